package oracle.sysman.emo.adm.security.user;

/**
 * Tablespace quota row with size and unit; settozero and unlimitedSet mark special quota choices.
 */
public class QuotaItem
{
	public String tablespace;
	public int size;
	public short sizeUnit;	
	public boolean settozero = false;
	public boolean unlimitedSet = false;
	
	public QuotaItem(){}
	
	public QuotaItem(String tablespace, int size, short sizeUnit)
	{
		this.tablespace = tablespace;
		this.size = size;
		this.sizeUnit = sizeUnit;
	}
	
	/**
	 * Matches on tablespace name ignoring case; a null tablespace throws, and hashCode is not
	 * overridden to match.
	 */
	public boolean equals(Object o)
	{
		if (!(o instanceof QuotaItem)) return false;
		QuotaItem q = (QuotaItem)o;
		if (tablespace.equalsIgnoreCase(q.tablespace)) return true;
		else return false;
	}
	
}
