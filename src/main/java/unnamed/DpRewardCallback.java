/*
 * Declares no members of its own and only extends BaseCallback.
 */
package unnamed;

public interface DpRewardCallback extends BaseCallback {
}
