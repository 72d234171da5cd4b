/*
 * Pairs an instance status value, held as the decimal string of an integer, with how many
 * instances have it; compareTo orders objects by that parsed value, lowest first.
 */
package oracle.sysman.db.rac.homepg;

/**
 * Class to hold instance status by count
 *
 */
public class StatusCount implements java.lang.Comparable
{
	private int count;
	private String statusValue;
	
	public StatusCount(int count, String statusValue)
	{
		this.count=count;
		this.statusValue=statusValue;
	}
	
	public int getCount()
	{
		return this.count;
	}
	
	public void setCount(int count)
	{
		this.count=count;
	}
	
	public String getStatusValue()
	{
		return this.statusValue;
	}

	public int getStatusInt()
	{
		// Parses on each call; a non-numeric statusValue throws NumberFormatException, which then
		// also fails compareTo.
		return Integer.valueOf(statusValue).intValue();
	}
	
	public int compareTo(Object inObj)
	{
		//sort in ascending order of the numeric status value
		int retVal=0;
		if(this.getStatusInt() < ((StatusCount)(inObj)).getStatusInt())
		{
			retVal=-1;
		}
		else if(this.getStatusInt() > ((StatusCount)(inObj)).getStatusInt())
		{
			retVal=1;
		}
		return retVal;
	}
}
