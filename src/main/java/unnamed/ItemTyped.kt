package unnamed

interface ItemTyped {
    /**
     * Implementations pick the Int code, and nothing here restricts its range.
     */
    val itemType: Int

}
