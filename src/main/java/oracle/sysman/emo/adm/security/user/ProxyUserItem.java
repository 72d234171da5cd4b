package oracle.sysman.emo.adm.security.user;

/**
 * Proxy user row; equality and ordering use only the name, so a null name throws in both.
 */
public class ProxyUserItem implements Comparable
{
	public String name;
	public boolean isSelected = false;
	public boolean tobedeleted = false;
	
	public ProxyUserItem(){}
	
	public ProxyUserItem(String name)
	{
		this.name = name;		
	}
	public boolean equals(Object pr)
	{
		if (!(pr instanceof ProxyUserItem)) return false;
		// equals takes no account of case, though QuotaItem compares tablespaces ignoring case.
		if (((ProxyUserItem)pr).name.equals(this.name)) return true;
		return false;	
	}
	public int compareTo(Object o)
	{
		ProxyUserItem item = (ProxyUserItem)o;
		return name.compareTo(item.name);
	}
	
	/**
	 * Copies the name and both flags, unlike the list clone, which copies names only.
	 */
	public Object clone()
	{
		ProxyUserItem copyToItem = new ProxyUserItem();
		copyToItem.name = name;
		copyToItem.isSelected = isSelected;
		copyToItem.tobedeleted = tobedeleted;
		return copyToItem;
	}
}
