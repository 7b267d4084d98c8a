/*
 * Abstract tree node; each subclass supplies its child list, or null.
 */
package unnamed

/**
 * 可提供子节点列表的树节点
 */
abstract class TreeNode {
    abstract fun getChildren(): List<TreeNode>?

}
