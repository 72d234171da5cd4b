/*
 * Orders Path objects by name for sorting; descending order comes from swapping the arguments to
 * the same ascending string comparison.
 */
package oracle.sysman.emo.adm.schema.index;

import java.util.Comparator;

import oracle.sysman.emo.xdb.XDBUtil;

public class PathComparator implements Comparator
{
	public static final int SORT_BY_NAME=0;


	private int sortBy;
	private boolean ascending;

	public void setAcending( boolean acending )
	{
		ascending = acending ;
	}
	public void setSortBy( int sortBy )
	{
		this.sortBy = sortBy;
	}

	public PathComparator( int sortBy, boolean ascending )
	{
		setAcending( ascending );
		setSortBy( sortBy );
	}

	public int compare( Object obj1, Object obj2 )
	{
		Path path1 = (Path)obj1;
		Path path2 = (Path)obj2;

		String string1 = null;
		String string2 = null;

		// Only SORT_BY_NAME is handled; any other sortBy leaves both strings null, so every pair
		// compares equal.
		switch( sortBy )
		{
			case SORT_BY_NAME:
				string1 = path1.getName();
				string2 = path2.getName();
				break;
		}

		/* Two null names are equal; a null name sorts after any non-null name.
		 */
		if ((string1 == null) && (string2 == null))
			return 0;
		// These null checks run before the direction test, so null names sort last in both
		// ascending and descending order.
		if( string1 == null )
			return 1;
		if( string2 == null )
			return -1;

		if ( ascending )
			return XDBUtil.compareStringAscending( string1, string2);
		else
			return XDBUtil.compareStringAscending( string2, string1 );

	}
}
