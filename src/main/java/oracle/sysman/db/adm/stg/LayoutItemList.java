/*
 * Keeps IOLayoutItem objects in a Vector and finds them by their own index or by name. Both
 * lookups scan linearly, skip null entries and return the first match or null. The root is stored
 * separately, and nothing requires it to be in the list. removeElementWithIndex drops an item
 * together with every child reference to it.
 */
package oracle.sysman.db.adm.stg;

import java.util.Vector;

public class LayoutItemList extends Vector
{
    private IOLayoutItem m_root;
    
    public IOLayoutItem findLayoutItemWithIndex(int index)
    {
        IOLayoutItem item = null;
        for (int i = 0; i < size(); i++)
        {
            item = (IOLayoutItem)elementAt(i);
            if (item != null)
            {
                if (item.getIndex() == index)
                    return item;
            }
        }
        return null;
    }
    public IOLayoutItem findLayoutItemWithName(String name)
    {
        IOLayoutItem item = null;
        String itemName = null;
        for (int i = 0; i < size(); i++)
        {
            item = (IOLayoutItem)elementAt(i);
            if (item != null)
            {
                itemName = item.getName();
                if (itemName != null)
                {
                    if (itemName.equals(name))
                        return item;
                }
            }
        }
        return null;
    }
    public IOLayoutItem getLayoutItemAt(int index)
    {
        // Looks up by list position, unlike findLayoutItemWithIndex, which matches the item's own
        // index.
        return (IOLayoutItem)elementAt(index);
    }

    public void setRoot(IOLayoutItem item)
    {
        m_root = item;
    }
    public IOLayoutItem getRoot()
    {
        return m_root;
    }
    public void removeElementWithIndex(int index)
    {
        // First strips the index from every item's child list, then removes the first item
        // carrying that index; parent lists are left unchanged.
        IOLayoutItem item = null;
        for (int i = 0; i < size(); i++)
        {
            item = getLayoutItemAt(i);
            // walk backwards so removals do not skip entries
            for (int j = item.getChildrenCount() - 1; j >= 0; j--)
            {
                if (item.getChildAt(j) == index)
                    item.removeChildAt(j);
            }
        }
        for (int i = 0; i < size(); i++)
        {
            item = getLayoutItemAt(i);
            if (item.getIndex() == index)
            {
                removeElementAt(i);
                break;
            }
        }
    }

}
