/*
 * Orders NFSExportPath rows by their path or mode string, ascending or descending, so that
 * Collections.sort can reorder a table's rows. The string comparison is done by
 * XDBUtil.compareStringAscending. Descending order is produced by swapping its arguments.
 */
package oracle.sysman.emo.xdb.config;

import java.util.Comparator;

import oracle.sysman.emo.xdb.XDBUtil;

public class NFSExportPathComparator implements Comparator
{
	public static final int SORT_BY_NFS_PATH = 0;
        public static final int SORT_BY_NFS_MODE = 1;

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

	public NFSExportPathComparator(int sortBy, boolean ascending)
	{
		setAcending(ascending);
		 setSortBy(sortBy);
	}

	public int compare (Object obj1, Object obj2)
	{
		NFSExportPath path1 = (NFSExportPath) obj1;
		NFSExportPath path2 = (NFSExportPath) obj2;
		String string1 = null;
		String string2 = null;

		// A sortBy other than the two constants leaves both strings null, and those nulls are
		// passed on to compareStringAscending.
		switch (sortBy)
		{
			case SORT_BY_NFS_PATH :
			{
				string1 = path1.getPath();
				string2 = path2.getPath();
                                break;
			}
			case SORT_BY_NFS_MODE :
			{
				string1 = path1.getMode();
				string2 = path2.getMode();
				break;
			}
		}

		if (ascending)
		{
			return XDBUtil.compareStringAscending(string1, string2);
		}
		// Swapping the arguments reverses the ascending result; for example, paths a and b compare
		// as b against a.
		return XDBUtil.compareStringAscending(string2, string1);
	}

	/**
	 * If either row is not an NFSExportPath, the rows compare as equal (0) and keep their relative
	 * order under a stable sort.
	 */
	public int compare (NFSBaseRowObject rowObject1, NFSBaseRowObject rowObject2)
	{
		if (rowObject1 instanceof NFSExportPath &&
		    rowObject2 instanceof NFSExportPath)
		{
			NFSExportPath path1 = (NFSExportPath) rowObject1;
			NFSExportPath path2 = (NFSExportPath) rowObject2;
			return compare((Object) path1, (Object) path2);
		}
		return 0;
	}
}
