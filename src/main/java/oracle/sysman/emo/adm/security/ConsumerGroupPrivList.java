/*
 * Sorted list of ConsumerGroupPriv items matched by group name alone by default. findByName
 * differs from that ordering by scanning linearly and ignoring case. findInitialConsumerGroup
 * picks out the group flagged as initial. clone builds new element objects so edits to a copy's
 * flags leave the original list untouched.
 */
package oracle.sysman.emo.adm.security;

import oracle.sysman.emInternalSDK.core.util.jdk.SortedList;

public class ConsumerGroupPrivList extends SortedList implements Cloneable
{
    public final static int NAME_MASK = 0x0001;
    public final static int GRANT_MASK = 0x0002;
    public final static int INITIAL_MASK = 0x0004;
    
    public ConsumerGroupPrivList()
    {
        // Only the group name has to match for equality
        super(NAME_MASK);
    }
    
    /**
     * Compares group name, then the grantable flag if GRANT_MASK is set, stopping at the first
     * difference. Non-ConsumerGroupPriv items compare as 0.
     */
    public int compareWithMask(Object item1, Object item2, int mask)
    {
        int retVal = 0;
        
        try
        {
            ConsumerGroupPriv obj1 = (ConsumerGroupPriv)item1;
            ConsumerGroupPriv obj2 = (ConsumerGroupPriv)item2;
            
            if(retVal == 0 && ((mask & NAME_MASK) > 0))
                retVal = obj1.groupName.compareTo(obj2.groupName);
            
            if(retVal == 0 && ((mask & GRANT_MASK) > 0))
                retVal = this.compareBool(obj1.isGrantable, obj2.isGrantable);
        }
        catch(ClassCastException e) {}
        return retVal;
    }
    
    public void checkInstanceOf(Object item)
                         throws  ClassCastException
    {
        ConsumerGroupPriv obj = (ConsumerGroupPriv)item;
    }
    
    /**
     * Walks the whole list instead of using the sorted search, so the match is case-insensitive:
     * "low_group" finds "LOW_GROUP". The first match in list order wins. A null name matches
     * nothing and returns null, but an element with a null group name throws NullPointerException.
     */
    public ConsumerGroupPriv findByName(String name)
    {
        ConsumerGroupPriv item = new ConsumerGroupPriv();
        item.groupName = name;
        
        for(int i = 0; i < size(); i++)
        {
            ConsumerGroupPriv tmpItem = (ConsumerGroupPriv) elementAt(i);
            
            if(tmpItem.groupName.equalsIgnoreCase(item.groupName))
            {
                return tmpItem;
            }
        }
        return null;
    }
    
    /**
     * Returns the first element in list order with isInitialGroup set, or null when none is
     * flagged or the list is empty.
     */
    public ConsumerGroupPriv findInitialConsumerGroup()
    {
        int count = this.size();
        
        for (int i = 0; i < count; i++)
        {
            ConsumerGroupPriv temp = (ConsumerGroupPriv)elementAt(i);
            if (temp.isInitialGroup)
            {
                return temp;
            }
        }
        return null;
    }
    
    /** Override clone() so we can do a deep copy (each element is cloned instead of
        copying references
     
    @return a deep copy of this list
                                                                                  */
    @Override
    public Object clone()
    {
        // Copies all five fields into a new ConsumerGroupPriv per element, so isOld and isSelected
        // carry over along with the name and flags.
        ConsumerGroupPrivList clone = new ConsumerGroupPrivList();
        
        for(int i = 0; i < size(); i++)
        {
            ConsumerGroupPriv copyToItem = new ConsumerGroupPriv();
            ConsumerGroupPriv copyFromItem = (ConsumerGroupPriv) elementAt(i);
            
            copyToItem.isOld         = copyFromItem.isOld;
            copyToItem.isSelected    = copyFromItem.isSelected;
            copyToItem.groupName    = copyFromItem.groupName;
            copyToItem.isGrantable   = copyFromItem.isGrantable;
            copyToItem.isInitialGroup   = copyFromItem.isInitialGroup;
            
            clone.addElement(copyToItem);
        }
        
        return clone;
    }
    
    // Only checks the element types; produces no output
    public void print()
    {
        ConsumerGroupPriv priv;
        
        for(int i = 0; i < elementCount; i++)
        {
            try
            {
                priv = (ConsumerGroupPriv)elementData[i];
            }
            catch(ClassCastException e) {}
        }
    }
    
}
