/*
 * Presents a Vector of RACInstConfigUI objects as a read-only six-column table: target name, host
 * name, listener host, port, SID and preferred connect string. The constructor replaces the
 * default column titles with localized ones from two bundles. getDataAt maps each column index to
 * one wrapper getter, and sorting and column hiding both read values through that mapping. Sorting
 * reorders the caller's Vector in place, since the field holds the reference that was passed in.
 */
package oracle.sysman.db.conf;

import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.oracle_databaseMsg;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class RACInstTWODUIDS extends SimpleTableUIDataSource
{
	protected Vector racInstUIList = null;

	private String[] columnNames = new String[] { "Name", "Host", "Listener Machine Name", "Port", "SID", "Preferred Connect String" };

	protected boolean showLink = true;

	/**
	 * Static, so shared by every instance; only the first column, the name, has a type different
	 * from the rest.
	 */
	private static int[] columnTypes = new int[] { 100, 0, 0, 0, 0, 0 };

	public RACInstTWODUIDS(Vector racInstUIList, ResourceBundle bundle)
	{
		super();

		this.racInstUIList = racInstUIList;
		setIndexOfFirstVisibleRow(0);

		ResourceBundle metadataRb;
		metadataRb = NLSUtil.getBundle(NLSUtil.getClientLocale(), oracle_databaseMsg.class.getName());

	
		int i = 0;
		columnNames[i++] = bundle.getString("NAME");
		columnNames[i++] = bundle.getString("HOST_COL");
		columnNames[i++] = metadataRb.getString("MachineName_iprop");
		columnNames[i++] = bundle.getString("PORT");
		columnNames[i++] = bundle.getString("SID_COL");
		columnNames[i++] = bundle.getString("PREFERRED_CONN_STR");
		
	}

	public int getColumnType(int columnIndex)
	{
		return columnTypes[columnIndex];
	}

	public String getUrlAt(int row, int column)
	{
		RACInstConfigUI confUI = (RACInstConfigUI) racInstUIList.elementAt(row);

		// Only the name column is linked, and only when links are on and the wrapper is not in
		// edit mode or was initialized; row 3, for example, yields a submitForm call with
		// selectedRacInstanceIndex 3.
		if (column == 0 && showLink && (!confUI.getDBConfigObject().isEdit() || confUI.isInitied()))
		{
			return "javascript:submitForm('propForm',1,{'event':'editInstanceByClick', 'selectedRacInstanceIndex':" + String.valueOf(row) + "})";
		}

		return null;
	}

	public String[] getColumnNames()
	{
		return columnNames;
	}

	public int getColumnCount()
	{
		return columnNames.length;
	}

	public boolean isReadOnly(int rowIndex, int columnIndex)
	{
		return true;
	}

	public int getRowCount()
	{
		return (racInstUIList == null) ? 0 : racInstUIList.size();
	}

	public Object getDataAt(int rowIndex, int columnIndex)
	{
		RACInstConfigUI confUI = (RACInstConfigUI) racInstUIList.elementAt(rowIndex);

		return getDataAt(confUI, columnIndex);
	}

	public String getDataAt(RACInstConfigUI confUI, int columnIndex)
	{
		switch (columnIndex)
		{
		case 0:
			return confUI.getTargetName();
		case 1:
			return confUI.getHostName();
		case 2:
			return confUI.getHost();
		case 3:
			return confUI.getPort();
		case 4:
			return confUI.getSid();
		case 5:
			return confUI.getPreferredConnectString();
		default:
			return "";
		}
	}

	public void setShowLink(boolean show)
	{
		showLink = show;
	}

	public void sortBySid()
	{
		// Column 4 is the SID column in getDataAt.
		sort(4, true);
	}

	public void sort(int columnIndex, boolean ascending)
	{
		java.util.Collections.sort(this.racInstUIList, new InstComparator(columnIndex, ascending));
	}

	class InstComparator implements java.util.Comparator
	{
		int columnIndex;

		boolean ascending;

		public InstComparator(int columnIndex, boolean ascending)
		{
			this.columnIndex = columnIndex;
			this.ascending = ascending;
		}

		public void setAscending(boolean ascending)
		{
			this.ascending = ascending;
		}

		public int compare(Object o1, Object o2)
		{
			String s1 = getDataAt((RACInstConfigUI) o1, columnIndex);
			String s2 = getDataAt((RACInstConfigUI) o2, columnIndex);

			// Descending order swaps the operands instead of negating the result; cells are
			// compared with case-sensitive String.compareTo.
			if (ascending)
			{
				return s1.compareTo(s2);
			}
			else
			{
				return s2.compareTo(s1);
			}
		}
	}

	/**
	 * hide column for "Preferred Conn Str" when its data is null/empty.
	 */
	public boolean isColumnHidden(int columnIndex)
	{
		boolean hidden = false;

		// Only the preferred-connect-string column can be hidden; it shows once any row has a
		// non-empty value, and with zero rows it is hidden.
		if (columnIndex == 5)
		{
			// if all are empty strings, hide this column
			hidden = true;
			for (int i = 0; i < getRowCount(); i++)
			{
				String data = (String) getDataAt(i, columnIndex);
				if (data != null && data.length() > 0)
				{
					hidden = false;
					break;
				}
			}
		}

		return hidden;
	}

}
