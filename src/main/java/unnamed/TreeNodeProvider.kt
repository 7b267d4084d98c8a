/*
 * Contract for objects that expose a TreeNode, or null when they have none.
 */
package unnamed

interface TreeNodeProvider {
    fun getNode(): TreeNode?
}
