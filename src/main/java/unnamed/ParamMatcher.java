/*
 * Defines a single-method test that reports whether a given input string matches.
 */
package unnamed;

public interface ParamMatcher {
    boolean matches(String input);
}
