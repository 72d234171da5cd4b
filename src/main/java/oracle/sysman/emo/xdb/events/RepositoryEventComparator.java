/*
 * Orders RepositoryEvent objects by one of five string columns, chosen by sortBy, through
 * XDBUtil.compareStringAscending. The SORT_BY values match the column indexes of
 * RepositoryEventDataSource, which passes its column index straight in.
 */
package oracle.sysman.emo.xdb.events;

import java.util.Comparator;

import oracle.sysman.emo.xdb.XDBUtil;

public class RepositoryEventComparator implements Comparator
{

	public static final int SORT_BY_RESOURCE_CONFIG = 0;
	public static final int SORT_BY_HANDLER = 1;
	public static final int SORT_BY_DESCRIPTION = 2;
	public static final int SORT_BY_LANGUAGE = 3;
	public static final int SORT_BY_EVENTS = 4;
	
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

	public RepositoryEventComparator(int sortBy, boolean ascending) 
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
		RepositoryEvent event1 = (RepositoryEvent) obj1;
		RepositoryEvent event2 = (RepositoryEvent) obj2;
		String string1 = null;
		String string2 = null;
		
		// A sortBy outside 0 to 4 matches no case, so both strings stay null when they are
		// compared.
		switch (sortBy)
		{
			case SORT_BY_RESOURCE_CONFIG:
			{
				string1 = event1.getResourceConfig();
				string2 = event2.getResourceConfig();
			}
			break;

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
				// Event lists are compared by their toString text, so the order follows that text
				// rather than the number of events.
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
			// Swapping the arguments gives descending order without negating the result.
			return XDBUtil.compareStringAscending(string2, string1);
		}
	}
}
