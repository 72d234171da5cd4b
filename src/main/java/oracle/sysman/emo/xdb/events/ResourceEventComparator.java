/*
 * Orders ResourceEvent objects by one of four string columns, chosen by sortBy, through
 * XDBUtil.compareStringAscending. The SORT_BY values match ResourceEventDataSource's column
 * indexes, which its sort passes straight in.
 */
package oracle.sysman.emo.xdb.events;

import java.util.Comparator;

import oracle.sysman.emo.xdb.XDBUtil;

public class ResourceEventComparator implements Comparator
{

	public static final int SORT_BY_HANDLER = 0;
	public static final int SORT_BY_DESCRIPTION = 1;
	public static final int SORT_BY_LANGUAGE = 2;
	public static final int SORT_BY_EVENTS = 3;
	
	private int sortBy;
	private boolean ascending;

	public void setAcending(boolean acending)
	{
		this.ascending = acending;
	}

	public void setSortBy(int sortBy)
	{
		this.sortBy = sortBy;
	}

	public ResourceEventComparator(int sortBy, boolean ascending) 
	{
		setAcending(ascending);
		setSortBy(sortBy);
	}

	/*
	 * Compares two events by the selected column
	 * @see java.util.Comparator#compare(java.lang.Object,
	 *      java.lang.Object)
	 */
	public int compare(Object obj1, Object obj2)
	{
		ResourceEvent event1 = (ResourceEvent) obj1;
		ResourceEvent event2 = (ResourceEvent) obj2;
		String string1 = null;
		String string2 = null;
		
		// A sortBy outside 0 to 3 matches no case, so both strings stay null when they are
		// compared.
		switch (sortBy)
		{
		case SORT_BY_HANDLER:
			{
				string1 = event1.getHandler();
				string2 = event2.getHandler();
			}
			break;

		case SORT_BY_DESCRIPTION:
			{
				string1 = event1.getDescription();
				string2 = event2.getDescription();
			}
			break;

		case SORT_BY_LANGUAGE:
			{
				string1 = event1.getLanguage();
				string2 = event2.getLanguage();
			}
			break;

		case SORT_BY_EVENTS:
			{
				// Event lists are compared by their toString text.
				string1 = event1.getEvents().toString();
				string2 = event2.getEvents().toString();
			}
			break;
		}

		if (this.ascending)
		{
			return XDBUtil.compareStringAscending(string1, string2);
		}
		else
		{
			// Swapping the arguments gives descending order.
			return XDBUtil.compareStringAscending(string2, string1);
		}
	}
}
