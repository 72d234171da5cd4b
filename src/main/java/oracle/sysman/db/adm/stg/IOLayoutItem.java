/*
 * Holds one node of an I/O layout graph. Nodes refer to each other by integer index rather than by
 * reference, and sizes and counts are kept as strings. Child indexes keep insertion order and may
 * repeat, while addParent keeps the parent list free of duplicates. replaceChildId collapses a
 * child by moving its children into this node's list, which a caller can use with LayoutItemList
 * to flatten the graph.
 */
package oracle.sysman.db.adm.stg;

import java.util.Vector;

public class IOLayoutItem
{
    private String m_name;
    private int m_index;
    private String m_type;
    private String m_description;
    /**
     * Defaults until set: no sub-elements, size 100, stripe size 0 and an empty element size.
     */
    private String m_numSubElements = "0";
    private String m_size = "100";
    private String m_stripeSize = "0";
    private String m_elementSize = "";
    /**
     * Both lists hold Integer indexes of other items, never the items themselves.
     */
    private Vector m_childIndexList;
    private Vector m_parentIndexList;
    private boolean m_bGrandChildrenDataAvailable = false;
    private boolean m_bNonZeroSizeChildren = false;
    
    IOLayoutItem(String name, int index, String type, String description)
    {
        m_childIndexList = new Vector();
        m_parentIndexList = new Vector();
        m_name = name;
        m_index = index;
        m_type = type;
        m_description = description;
    }
    /**
     * This constructor and the name-only one leave the unset fields among name, type and
     * description null.
     */
    IOLayoutItem(int index)
    {
        m_childIndexList = new Vector();
        m_parentIndexList = new Vector();
        m_index = index;
    }
    IOLayoutItem(String name, int index)
    {
        m_childIndexList = new Vector();
        m_parentIndexList = new Vector();
        m_name = name;
        m_index = index;
    }

    public String getName()
    {
        return m_name;
    }
    public void setName(String name)
    {
        m_name = name;
    }
    public String getType()
    {
        return m_type;
    }
    public void setType(String type)
    {
        m_type = type;
    }
    public int getIndex()
    {
        return m_index;
    }
    public String getDescription()
    {
        return m_description;
    }
    public void setDescription(String description)
    {
        m_description = description;
    }
    public String getNumSubElements()
    {
        return m_numSubElements;
    }
    public void setNumSubElements(String numSubelements)
    {
        m_numSubElements = numSubelements;
    }
    public String getSize()
    {
        return m_size;
    }
    public void setSize(String size)
    {
        m_size = size;
    }
    public String getStripeSize()
    {
        return m_stripeSize;
    }
    public void setStripeSize(String stripeSize)
    {
        m_stripeSize = stripeSize;
    }
    public String getElementSize()
    {
        return m_elementSize;
    }
    public void setElementSize(String elementSize)
    {
        m_elementSize = elementSize;
    }
    public void addChild(int index)
    {
        // No duplicate check, so adding the same index twice makes getChildrenCount count it
        // twice.
        m_childIndexList.addElement(new Integer(index));
    }
    public boolean isChild(int index)
    {
        // Linear scan that returns true on the first matching child index.
        for (int i = 0; i < getChildrenCount(); i++)
            if (index == getChildAt(i))
                return true;
        return false;
    }
    public int getChildrenCount()
    {
        return m_childIndexList.size();
    }
    public int getChildAt(int index)
    {
        // Takes a list position, not an item index; a position out of range makes Vector throw.
        return ((Integer)m_childIndexList.elementAt(index)).intValue();
    }
    public void removeChildAt(int index)
    {
        m_childIndexList.removeElementAt(index);
    }
    // replaces item.getIndex() in m_childIndexList with the indexes of item's children
    public void replaceChildId(IOLayoutItem item)
    {
        // The scan stops at the first match, so only one occurrence is removed; if none matches,
        // nothing is removed but the children are still appended. Example: children [3, 5, 7] and
        // an item 5 with children [8, 9] give [3, 7, 8, 9], because the new indexes go at the end
        // rather than at 5's place.
        int childIndex = -1;
        int currIndex = 0;
        for (currIndex = 0;currIndex < m_childIndexList.size(); currIndex++)
        {
            childIndex = ((Integer)m_childIndexList.elementAt(currIndex)).intValue();
            if (childIndex == item.getIndex())
                break;
        }
        // Re-checked after the loop because a scan that finds nothing leaves childIndex at the
        // last element's value, or at -1 for an empty list.
        if (childIndex == item.getIndex())
            m_childIndexList.removeElementAt(currIndex);

        for (int i = 0; i < item.getChildrenCount(); i++)
            this.addChild(item.getChildAt(i));
    }
    public void addParent(int index)
    {
        // An index already present is ignored, so calling addParent(2) twice leaves one entry.
        for (int i = 0; i < m_parentIndexList.size(); i++)
        {
            int parentIndex = ((Integer)m_parentIndexList.elementAt(i)).intValue();
            if (parentIndex == index)
                return;
        }
        m_parentIndexList.addElement(new Integer(index));
    }
    public int getParentCount()
    {
        return m_parentIndexList.size();
    }
    public int getParentAt(int index)
    {
        return ((Integer)m_parentIndexList.elementAt(index)).intValue();
    }
    public void setGrandChildrenDataAvailable(boolean val)
    {
        // Only stored here; this class never sets or reads it on its own.
        m_bGrandChildrenDataAvailable = val;
    }
    public boolean getGrandChildrenDataAvailable()
    {
        return m_bGrandChildrenDataAvailable;
    }
}
