package oracle.sysman.emo.cmu;

/*
*
*****************************************************************************
* Node that contains references to child nodes
*
*/
class CMUtilBtreeBodyNode extends CMUtilBtreeNode
{
    /**
     * Slots 0 to 2 hold children in ascending key order and are filled from the left; slot 3 is
     * never written, so the loops can read m_children[i+1] at i == 2 without going out of bounds.
     */
    private CMUtilBtreeNode[] m_children;
    /**
     * Holds the smallest key under this node, which is the key of child 0; it is null once the
     * node has no children.
     */
    private CMUtilComparableObject m_key = null;

    /**
     * The node is full when all three usable child slots are filled.
     */
    protected boolean nodeFull() { return (m_children[2] != null); }

    public CMUtilComparableObject getKey()
    {
        return m_key;
    }

    protected void setKey(CMUtilComparableObject key)
    {
        m_key = key;
    }

    public CMUtilBtreeBodyNode()
    {
        m_children = new CMUtilBtreeNode[3+1];
        setKey(null);
    }

    /**
     * Retrieve the value associated with the given key.
     *
     * @param key  key for which to find the value
     * @return     value for the given key
     */
    public Object get(CMUtilComparableObject key)
    {
        Object result = null;

        // The search goes to the last child whose first key is not greater than the key. A key
        // smaller than every child key still goes to child 0.
        for (int i = 0; i < 3
                 && m_children[i] != null; i++)
        {
            if ((m_children[i+1] == null)
                || (key.compareTo(m_children[i+1].getKey()) < 0))
            {
                result = m_children[i].get(key);
                break;
            }
        }

        return result;
    }

    /**
     * Removes the element for the given key.
     *
     * @param key  the key to the element to remove
     *
     * @return the value for the key
     */
    public Object remove(CMUtilComparableObject key)
    {
        Object result = null;

        // The key is routed the same way as in get, so only one child is searched.
        for (int i = 0; i < 3
                 && m_children[i] != null; i++)
        {
            if ((m_children[i+1] != null)
                && (key.compareTo(m_children[i+1].getKey()) >= 0))
                continue;

            result = m_children[i].remove(key);

            if (result != null)
            {
                // A child reports itself empty with a null key, and it is then dropped from this
                // node.
                if (m_children[i].getKey() == null)
                {
                    //  The child has become empty. Remove the child and
                    //  shift all children after that one down
                    for (int j = i+1; j < 3; j++)
                        m_children[j-1] = m_children[j];

                    m_children[2] = null;
                }

                // Child 0 may have changed or been removed, so the key is taken again from it.
                if (m_children[0] == null)
                    m_key = null;
                else
                    m_key = m_children[0].getKey();
            }

            break;
        }

        return result;
    }

    /**
     * Puts the given element in the tree.
     *
     * @param be       btree element to store in the btree (with key and value)
     * @param unique   whether to enforce uniqueness of the key
     */
    public CMUtilBtreeNode put(CMUtilBtreeElement be, boolean unique)
        throws CMUtilUniquenessException
    {
        CMUtilBtreeNode newNode = null;

        // The element is routed the same way as in get, and a key below every child key goes to
        // child 0.
        for (int i = 0; i < 3
                 && m_children[i] != null; i++)
        {
            if ((m_children[i+1] != null)
                && (be.getKey().compareTo(m_children[i+1].getKey()) >= 0))
                continue;

            CMUtilBtreeNode newLeaf = m_children[i].put(be, unique);
            // Only child 0 can change this node's smallest key, so only it updates m_key.
            if (i == 0)
                m_key = m_children[i].getKey();

            // A non-null result is a split-off sibling of child i, so it is placed right after
            // child i.
            if (newLeaf != null)
                newNode = insertAt(newLeaf, i+1);
            break;
        }

        return newNode;
    }

    /**
     * Inserts the given node into this node at the given index,
     * splitting nodes as necessary.
     *
     * @param node   the node to insert into this node
     * @param index  index of where to insert node.  insert at 0 (also
     *               can use index as the number of elements)
     *
     * @return  null, or a new node if this node was split
     */
    public CMUtilBtreeNode insertAt(CMUtilBtreeNode node, int index)
    {
        CMUtilBtreeNode newNode = null;
        CMUtilBtreeNode temp;
        int i = index;

        // Children from index on are shifted right by one, and the entry pushed out of slot 2 can
        // only be null because the node is not full.
        if (nodeFull())
            newNode = splitNode(node, index);
        else
        {
            CMUtilBtreeNode tempNode = node;
            for (i = index; i < 3; i++)
            {
                temp = m_children[i];
                m_children[i] = tempNode;
                tempNode = temp;
            }

            if (index == 0)
                m_key = m_children[0].getKey();
        }

        return newNode;
    }

    /**
     * Splits this node.
     *
     * @param node the node to insert.
     * @param index index of where to insert new element.  if 0, insert as
     *              0th item.
     * @return a new body node.
     */
    private CMUtilBtreeNode splitNode(CMUtilBtreeNode node, int index)
    {
        CMUtilBtreeNode newNode;

        // A full node has three children and gets a fourth, so two stay here and two move out. For
        // index 0 or 1 the split moves down to 1, so two children move and the new node is added
        // here, giving 2 and 2.
        int split = 2;
        int newIndex = index - split;
        newNode = new CMUtilBtreeBodyNode();

        if (index < split)
            split--;

        // Turf half of old list
        for (int i = split; i < 3; i++)
        {
            ((CMUtilBtreeBodyNode)newNode).m_children[i-split] = m_children[i];
            m_children[i] = null;
        }
        ((CMUtilBtreeBodyNode)newNode).m_key =
            ((CMUtilBtreeBodyNode)newNode).m_children[0].getKey();

        // When index equals split, the new node is appended at the end of this node, which keeps
        // the shown order.
        if (index <= split)
            insertAt(node, index);
        else
            ((CMUtilBtreeBodyNode)newNode).insertAt(node, newIndex);

        return newNode;
    }


}
