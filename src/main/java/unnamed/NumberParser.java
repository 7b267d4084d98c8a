/*
 * Parses with Float.parseFloat after trimming. For example, " 2.5 " gives 2.5, while null or "abc"
 * returns def as a float.
 */
package unnamed;

public class NumberParser {

    /**
     * 解析数字（可带小数），空或无法解析时返回 def
     */
    public static float parseOrDefault(String s, int def) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
