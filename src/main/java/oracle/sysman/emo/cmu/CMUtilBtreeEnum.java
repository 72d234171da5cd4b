package oracle.sysman.emo.cmu;

/*
*
*****************************************************************************
* This class wraps a btree by enumerating it (by allowing the
* enumeration of this class) and will optionally enumerate by a
* filter (by CMUtilComparableObjects)
*
*/
public class CMUtilBtreeEnum
{
    private CMUtilComparableObject m_filter = null;
    private CMUtilBtree m_btree;
    private CMUtilBtreeLeafNode m_currentLeaf;
    /**
     * Index into the entries of the current leaf. The value -1 means the position is before the
     * first entry.
     */
    private int m_currentEntry;

    //  NOTE: constructing either type positions the enumeration
    //  just before the first element; call nextElement to get it.

    public CMUtilBtreeEnum(CMUtilBtree btree)
    {
        m_btree = btree;
        m_currentLeaf = btree.getFirst();
        m_currentEntry = -1;
    }

    public CMUtilBtreeEnum(CMUtilBtree btree, CMUtilComparableObject filter)
    {
        this(btree);
        m_filter = filter;
    }

    private CMUtilBtreeElement moveCurrentNext()
    {
        // empty tree or enumeration already finished
        if (m_currentLeaf == null)
            return null;

        m_currentEntry ++;
        // Leaves are filled from the left, so the first null entry, or the end of the array, marks
        // the end of this leaf.
        if ((m_currentEntry >= 4+1)
            || (m_currentLeaf.getEntries()[m_currentEntry] == null))
        {
            // overflow
            m_currentEntry = 0;
            // Moving to the next leaf assumes its slot 0 is filled. remove unlinks leaves that
            // become empty, which keeps this true.
            m_currentLeaf = m_currentLeaf.getNextLeaf();
        }

        if (m_currentLeaf != null)
            return m_currentLeaf.getEntries()[m_currentEntry];
        else
            return null;
    }

    private CMUtilBtreeElement moveCurrentPrev()
    {
        // At entry 0 of the first leaf the position becomes -1, so the next call to
        // moveCurrentNext returns that same entry 0 again.
        if (m_currentEntry == 0)
        {
            // underflow
            if (m_currentLeaf.getPrevLeaf() == null)
            {
                // nowhere to go
                m_currentEntry = -1;
            }
            else
            {
                m_currentLeaf = m_currentLeaf.getPrevLeaf();
                m_currentEntry = 4;
                // This finds the last filled entry in the previous leaf, which holds at least one
                // entry since empty leaves are unlinked.
                while ((m_currentLeaf.getEntries()[m_currentEntry]
                        == null)
                       && (m_currentEntry >= 0))
                    m_currentEntry --;
            }
        }
        else
        {
            // normal case
            m_currentEntry--;
        }

        if ((m_currentLeaf == null) || (m_currentEntry < 0))
            return null;
        else
            return m_currentLeaf.getEntries()[m_currentEntry];
    }

    private CMUtilBtreeElement getCurrent()
    {
        if ((m_currentLeaf == null) || (m_currentEntry < 0))
            return null;
        else
            return m_currentLeaf.getEntries()[m_currentEntry];
    }

    public CMUtilBtreeElement nextElement()
    {
        CMUtilBtreeElement next;
        next = moveCurrentNext();
        if (m_filter != null)
        {
            // Only entries whose key compares equal to the filter are returned, and the whole tree
            // is still walked.
            while ((next != null)
                   && (next.getKey().compareTo(m_filter) != 0))
                next = moveCurrentNext();
        }

        return next;
    }

    //  Removes the element last returned by nextElement and steps
    //  back, so that the following nextElement call continues with
    //  the element after the removed one.
    public void removeCurrentElement()
    {
        CMUtilBtreeElement curr;
        curr = getCurrent();
        if (curr != null)
        {
            // The position must step back before the remove, because the remove shifts the leaf's
            // entries left over the current slot.
            moveCurrentPrev();
            m_btree.remove(curr.getKey());
        }
    }
}
