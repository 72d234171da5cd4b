/*
 * Serves a vector of Privilege objects as a one-column, read-only table model, taking the column
 * heading from a resource bundle for the current locale. The vector passed to the constructor is
 * kept, not copied, so sorting reorders the caller's list in place. Sorting also records
 * per-column sort state, which resort replays.
 */
package oracle.sysman.emo.adm.schema;

import java.util.Collections;
import java.util.Comparator;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
* Availble privileges for the object data source
*/
public class GrantObjPrivsPrivilegeDataSource extends AbstractTwoDDataSource
{
	private static final int[] privColumnTypes=
		{  
		0
	};
	private static final String[] privColumnNames=
		{
		"PRIVILEGE"
	};
	// 1 = not sorted, 2 = ascending, 3 = descending
	private int[] sortingStatus={  
			1, 
			1
	};
	
	private Vector m_privileges = new Vector();
	private final int COLUMN_COUNT=1; //change this value if new columns added or removed

	/**
	* Initialize the list of privileges available for the data object
	* @param objects the list of privileges  
	*/
	public GrantObjPrivsPrivilegeDataSource(Vector objects)
		{
		m_privileges = objects;  
		}

	/**
	* Get the list of privileges available for the data object
	* @return the list of privileges  
	*/
	public Vector getPrivileges()
		{
		return m_privileges;
		}
	
	// ------------------------ Implements TwoDTableModelMetaData ---------------------------------------
	public int getColumnCount()
		{
		return COLUMN_COUNT;
		}

	public int getColumnType(int columnIndex)
		{
		// Only column 0 is valid here, because the type array holds a single entry.
		return privColumnTypes[columnIndex];
		}
		
	public String[] getColumnNames()
		{
		ResourceBundle rb=ResourceBundle.getBundle(oracle.sysman.db.rsc.DBObjectMsg.class.getName(), getLocale());
		String[] newcol=new String[privColumnNames.length];
		
		for(int i=0;i<privColumnNames.length;i++)
		{
			// Heading names are bundle keys, and an empty key becomes an empty heading without a
			// bundle lookup.
			if (privColumnNames[i].equals(""))
				newcol[i]="";
			else
				newcol[i]=rb.getString(privColumnNames[i]);
		}
		return newcol;
		}

	public int getColumnSortingStatus(int index)
		{
		return sortingStatus[index];
		}
		
	// ----------------------------------- Implements TwoDTableModel -----------------------------------
	public int getRowCount()
		{
		return m_privileges.size();
		}

	public Object getDataAt(int rowIndex, int columnIndex)
		{
		switch(columnIndex)
			{
			case 0:
				// Each element must be a Privilege; any column other than 0 falls through and
				// yields null.
				return ((Privilege)m_privileges.elementAt(rowIndex)).getName();
			}
		return null;
		}

	public boolean isReadOnly(int rowIndex, int columnIndex)
		{
		return true;
		}

	public void sort(int columnIndex, boolean ascending)
		{
		// All states are reset first, so only the sorted column shows 2 or 3; for example, sort(0,
		// false) leaves {3, 1}.
		Collections.sort(m_privileges, new RowComparator(columnIndex,ascending));
		for(int i=0;i<sortingStatus.length;i++)
			sortingStatus[i]=1;
		sortingStatus[columnIndex]=ascending?2:3;
		}

	private void resort()
	{
		for(int i=0;i<sortingStatus.length;++i)
		{
			if(sortingStatus[i]!=1)
			{
				// Only the first entry that is not 1 is replayed, then the loop stops.
				sort(i,sortingStatus[i]==2);
				break;
			}
		}
	}

	class RowComparator implements Comparator
	{
		private int columnIndex;
		private boolean ascending;
		public RowComparator(int columnIndex,boolean ascending)
		{
			this.columnIndex=columnIndex;
			this.ascending=ascending;
		}
		public int compare(Object o1, Object o2)
		{
			// Rows are always ordered by name, whatever the column; descending order swaps the
			// operands of compareTo.
			String priv1=((Privilege)o1).getName();
			String priv2=((Privilege)o2).getName();
			if(ascending)
				return priv1.compareTo(priv2);

			return priv2.compareTo(priv1);
		}
		public boolean equals(Object obj)
		{
			if(!(obj instanceof RowComparator))
				return false;

			RowComparator c=(RowComparator)obj;
			// Two comparators are equal when both column and direction match.
			return c.columnIndex==columnIndex && c.ascending==ascending;
		}
	}

}
