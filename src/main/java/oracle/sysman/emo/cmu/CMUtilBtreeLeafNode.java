package oracle.sysman.emo.cmu;

/*
*
*****************************************************************************
* A leaf node.   Contains data, sibling links.
*
*/
class CMUtilBtreeLeafNode extends CMUtilBtreeNode
{
    private CMUtilBtree m_btree = null;
    private CMUtilBtreeLeafNode m_nextLeaf = null;
    private CMUtilBtreeLeafNode m_prevLeaf = null;
    /**
     * There are five slots filled from the left in ascending key order, and null marks the end.
     */
    private CMUtilBtreeElement[] m_entries;

    protected CMUtilBtreeLeafNode getNextLeaf() { return m_nextLeaf; }
    protected CMUtilBtreeLeafNode getPrevLeaf() { return m_prevLeaf; }
    protected CMUtilBtreeElement[] getEntries() { return m_entries; }

    /**
     * The leaf is full when the last of its five slots is filled.
     */
    protected boolean nodeFull() { return (m_entries[4] != null); }

    public CMUtilComparableObject getKey()
    {
        if (m_entries[0] == null)
            return null;
        else
            return m_entries[0].getKey();
    }

    CMUtilBtreeLeafNode(CMUtilBtree btree)
    {
        m_btree = btree;
        m_entries = new CMUtilBtreeElement[4+1];
    }

    /**
     * Retrieve the value associated with the given key.
     *
     * @param key  key for which to find the value
     * @return     value for the given key
     */
    public Object get(CMUtilComparableObject key)
    {
        int comp;
        CMUtilBtreeElement be;
        Object result = null;

        for (int i = 0; i < 4+1; i++)
        {
            // retrieve entry
            be = m_entries[i];
            if (be == null)
                break;

            // compare the searched key with the entry's key
            comp = key.compareTo(be.getKey());
            // Entries are sorted, so the search stops at the first entry whose key is greater than
            // the key.
            if (comp == 0)
            {
                result = be.getValue();
                break;
            }
            else if (comp < 0)
                break;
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
        int comp;
        CMUtilBtreeElement be;
        Object result = null;

        for (int i = 0; i < 4+1; i++)
        {
            be = m_entries[i];
            if (be == null)
                break;

            comp = key.compareTo(be.getKey());
            if (comp == 0)
            {
                result = be.getValue();

                // The later entries are shifted left so the filled slots stay packed from the
                // left.
                for (int j = i+1; j < 4+1; j++)
                    m_entries[j-1] = m_entries[j];
                m_entries[4] = null;

                //  Check if this node is now empty.  If it is, pull
                //  myself out of the chain.
                if (m_entries[0] == null)
                {
                    // An empty leaf is unlinked from the sibling chain, and getKey now returns
                    // null so the parent drops it. m_first is updated when this was the first
                    // leaf.
                    if (m_prevLeaf != null)
                        m_prevLeaf.m_nextLeaf = m_nextLeaf;
                    else
                        m_btree.m_first = m_nextLeaf;
                    if (m_nextLeaf != null)
                        m_nextLeaf.m_prevLeaf = m_prevLeaf;
                }
                break;
            }
            else if (comp < 0)
                break;
        }

        return result;
    }

    /**
     * Puts the given element in the tree.
     *
     * @param ne       btree element to store in the btree (with key and value)
     * @param unique   whether to enforce uniqueness of the key
     */
    public CMUtilBtreeNode put(CMUtilBtreeElement ne, boolean unique)
        throws CMUtilUniquenessException
    {
        int i = 0;
        CMUtilBtreeElement be;

        for (i = 0; i < 4+1; i++)
        {
            be = m_entries[i];
            if (be == null)
                break;

            int comp = ne.getKey().compareTo(be.getKey());
            // With unique false, an equal key is placed before the existing entries with that key.
            if (unique && (comp == 0))
                throw new CMUtilUniquenessException(CMUtilMsgs.getMsgs().getString("1001"));

            if (comp <= 0)
                break;
        }

        return insertAt(ne, i);
    }
    /**
     * Inserts given value at given index
     */
    private CMUtilBtreeNode insertAt(CMUtilBtreeElement newElement, int index)
    {
        CMUtilBtreeNode newNode = null;
        CMUtilBtreeElement temp;
        int i = index;

        if (nodeFull())
            newNode = splitNode(newElement, index);
        else
        {
            CMUtilBtreeElement tempElement = newElement;
            for (i = index; i < 4+1; i++)
            {
                temp = m_entries[i];
                m_entries[i] = tempElement;
                tempElement = temp;
            }
        }

        return newNode;
    }

    /**
     * Splits this node.
     *
     * @param newEntry  new element to insert
     * @param index     index of where to insert new element
     *
     * @return a new leaf node.
     */
    private CMUtilBtreeNode splitNode(CMUtilBtreeElement newEntry, int index)
    {
        CMUtilBtreeLeafNode newLeaf;

        // A full leaf has five entries and gets a sixth, so three stay here and three move out.
        // For an index below 3, the split drops to 2, so three entries move and the new one is
        // added here, giving 3 and 3.
        int split = 3;
        int newIndex = index - split;

        // Turn 'new' leaf node into the sibling node after this
        newLeaf = new CMUtilBtreeLeafNode(m_btree);
        // The new leaf is linked in directly after this one, so enumeration stays in key order.
        newLeaf.m_nextLeaf = m_nextLeaf;
        if (m_nextLeaf != null)
            m_nextLeaf.m_prevLeaf = newLeaf;
        m_nextLeaf = newLeaf;
        newLeaf.m_prevLeaf = this;

        // Move one more entry out when the new one goes into this leaf
        if (index < split)
            split--;

        // Turf half of old list
        for (int i = split; i < 4+1; i++)
        {
            newLeaf.m_entries[i-split] = m_entries[i];
            m_entries[i] = null;
        }

        if (index <= split)
            insertAt(newEntry, index);
        else
            newLeaf.insertAt(newEntry, newIndex);

        return newLeaf;
    }
}
