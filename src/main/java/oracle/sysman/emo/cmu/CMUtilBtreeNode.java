package oracle.sysman.emo.cmu;

/*
*
*****************************************************************************
* A node of the btree: a body node (references to child nodes) or a leaf
* node (the elements).  A node knows its smallest key; a put that splits a
* full node returns the new sibling node for the parent to insert.
*
*/
abstract class CMUtilBtreeNode
{
    /**
     * True when the node has no room left.
     */
    protected abstract boolean nodeFull();

    /**
     * The smallest key under this node, or null when the node is empty.
     */
    public abstract CMUtilComparableObject getKey();

    /**
     * Retrieve the value associated with the given key.
     *
     * @param key  key for which to find the value
     * @return     value for the given key, or null
     */
    public abstract Object get(CMUtilComparableObject key);

    /**
     * Removes the element for the given key.
     *
     * @param key  the key to the element to remove
     * @return the value for the key, or null when there was none
     */
    public abstract Object remove(CMUtilComparableObject key);

    /**
     * Puts the given element in the tree.
     *
     * @param be       btree element to store in the btree (with key and value)
     * @param unique   whether to enforce uniqueness of the key
     * @return the node split off this one, or null when there was room
     */
    public abstract CMUtilBtreeNode put(CMUtilBtreeElement be, boolean unique)
        throws CMUtilUniquenessException;
}
