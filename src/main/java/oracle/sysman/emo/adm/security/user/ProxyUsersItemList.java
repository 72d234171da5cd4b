package oracle.sysman.emo.adm.security.user;

import oracle.sysman.emInternalSDK.core.util.jdk.SortedList;

/**
 * Sorted list of proxy user items ordered by name under NAME_MASK.
 */
public class ProxyUsersItemList extends SortedList implements Cloneable
{
    public static final int NAME_MASK        = 0x0001;

    public ProxyUsersItemList()
    {
        super( NAME_MASK );
    }

	public int compareWithMask( Object item1, Object item2, int mask )
	{
		int retVal = 0;
		// A non-ProxyUserItem argument prints the trace and returns 0, so such items compare as
		// equal and are not reported.
		try
		{
    		ProxyUserItem obj1 = (ProxyUserItem)item1 ;
			ProxyUserItem obj2 = (ProxyUserItem)item2 ;
			if ( retVal == 0 && ( mask & NAME_MASK ) > 0 )
    		{
    			retVal = obj1.name.compareTo(obj2.name);
    		}    		
		}
		catch(ClassCastException e)
		{
   			e.printStackTrace() ;
    	}
		return retVal;
	}

	/**
	 * Used to reject anything but a ProxyUserItem; the cast throws ClassCastException.
	 */
	public void checkInstanceOf( Object item ) throws ClassCastException
	{
		ProxyUserItem obj = (ProxyUserItem)item;
	}

	/**
	 * Looks an item up by name through the list's search; null when absent.
	 */
	public ProxyUserItem findByName(String name)
    {
    	ProxyUserItem item = new ProxyUserItem();
    	item.name = name;
        int index = super.search(item);
        if( index < 0 )
        {
            return null;
        }
        return (ProxyUserItem)elementData[index];
    }
    
  	/**
  	 * Overloads equals and does not override it: lists match only when they hold the same names in
  	 * the same order.
  	 */
  	public boolean equals(ProxyUsersItemList list2) 
  	{
  		boolean isEqual = true;
        if (list2 == null || size() != list2.size())
        {
        	isEqual = false;
        }
        else
        {
        	for (int i = 0; i < size(); i++) 
        	{ 
  				if (compare(elementAt(i),list2.elementAt(i))!=0) 
  				{
  					isEqual = false;
  					break;
  				}  
  			}
        }
        return isEqual;
  	}    
    
    /**
     * Shallow copy by name: the new items start unselected and not marked for deletion.
     */
    public Object clone()
    {
    	ProxyUsersItemList clone = new ProxyUsersItemList();
    	for (int i = 0; i < this.size(); i++)
    	{
    		ProxyUserItem copyToItem = new ProxyUserItem();
    		ProxyUserItem copyFromItem  = (ProxyUserItem)this.elementAt(i);
    		copyToItem.name = copyFromItem.name;
    		clone.addElement(copyToItem);
    	}
    	return clone;     		
    }    
}
