package oracle.sysman.emo.adm.instance.swrf;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.inst.DBMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * This class extends the AbstractTwoDDataSource class to reflect
 * the list of snapshots that can be viewed.
 */
public class SnapshotsDataSource extends AbstractTwoDDataSource
{
	public SnapshotsDataSource(ArrayList objs)
	{
		m_objects = objs;
		if (objs != null)
		{
			// Rows start sorted by capture time, ascending, in the caller's list. The list is not
			// copied.
			sort(2, true);
		}
	}

	public void setObjects(ArrayList objs)
	{
		// This does not re-sort or reset the sorting status, so the new list is shown in whatever
		// order it already has.
		m_objects = objs;
	}

	@Override
	public int getColumnCount()
	{
		return columnTypes.length;
	}

	@Override
	public int getColumnType(int columnIndex)
	{
		return columnTypes[columnIndex];
	}

	@Override
	public String[] getColumnNames()
	{
		ResourceBundle rb = ResourceBundle.getBundle(DBMsg.class.getName(), getLocale());	
		String[] newcol = new String[columnNames.length];
		for (int i=0;i<columnNames.length; i++)
	 	{
			// An empty column name means the hidden column. It gets an empty header and is not
			// looked up in the bundle.
			if(columnNames[i].equals("")) newcol[i]="";
			else newcol[i] = rb.getString(columnNames[i]);	
		}
		return newcol;
	}

	@Override
	public int getColumnSortingStatus(int columnIndex)
	{
		return sortingStatus[columnIndex];
	}

	@Override
	public int getRowCount()
	{
		return (m_objects == null) ? 0 : m_objects.size();
	}

	/**
	 * Finds the index of the first snapshot that is after the date set by the user.
	 *
	 * @param searchTime the time from where to search
	 * @return the row index
	 */
	public int findIndexForTime(Timestamp searchTime)
	{
		if(m_objects == null)
		{
			return 0;
		}
		// Sorting by capture time first is what makes a linear scan find the first matching row.
		// As a side effect, the grid's sort order changes.
		sort(2, true);
		int i;
		for(i=0; i<m_objects.size(); i++)
		{
			Timestamp currentTime = (Timestamp) getObjectAt(i)[2];
			if(currentTime.compareTo(searchTime) >= 0)
				break;
		}
		// If every snapshot is earlier than searchTime, this returns the row count, which is one
		// past the last row.
		return i;
	}

	@Override
	public Object getDataAt(int rowIndex, int columnIndex)
	{
		if (columnIndex == 2)
		{
		  DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, getLocale());
		  return formatter.format((Timestamp)getObjectAt(rowIndex)[columnIndex]);
		}
		else if(columnIndex == columnTypes.length - 1) // the hidden last column carries the snap ID
		{
			return getObjectAt(rowIndex)[0];
		}
		return getObjectAt(rowIndex)[columnIndex];
	}

  public int getSnapIDAt(int rowIndex)
  {
    return ((Integer) getObjectAt(rowIndex)[0]).intValue();
  }

  /**
   * Removes rows up to and including the specified snap ID.
	 * The removed rows can be kept and restored with <code>restoreRemovedRows</code>.
   *
   * @param snapID the highest snap ID to remove
	 * @see #restoreRemovedRows
   */
  public void removeRowsBefore(int snapID)
  {
    sort(0, true); // sort on snap ID
    // Sorting by snap ID first means the rows to remove form a prefix, so removing from the front
    // of the list stops at the first higher ID.
    while(m_objects.size() > 0 && getSnapIDAt(0) <= snapID)
    {
			// remember the snapshot being removed
			m_removedSnapshots.add(m_objects.get(0));
      m_objects.remove(0);
    }
  }

  /**
   * Remove rows after the instance shutdown, this is rows from the first one
   * whose start time differs from the specified snapshot onwards.
	 * The removed rows can be kept and restored with <code>restoreRemovedRows</code>.
   *
   * @param begin snapshot whose startup time the rows are compared against
	 * @see #restoreRemovedRows
   */
	public void removeAfterInstanceShutdown(Object[] begin)
  {
		Timestamp t = getStartupTime(begin);
		int i=0;
		boolean found_shutdown = false;
		for(i=0;i<m_objects.size(); i++)
		{
			// The rows are compared in their current order, so the result depends on how the list
			// was last sorted. A null startup time in begin throws NullPointerException.
			if(!t.equals(getStartupTime(getObjectAt(i)))) 
      {
        // found when instance started on a different time (instance shutdown
        // between snapshots)
        found_shutdown = true;
        break;
      }
		}
    if(!found_shutdown)
      return;

    // Every row from the first mismatch to the end is removed, including any later rows whose
    // startup time matches begin again.
    while(i < m_objects.size())
		{
			// remember the snapshot being removed
			m_removedSnapshots.add(m_objects.get(i));
      m_objects.remove(i);
    }
	}
  
	/**
	 * Restores any rows previously removed with <code>removeRowsBefore</code>
	 * or <code>removeAfterInstanceShutdown</code>.
	 */
  public void restoreRemovedRows()
  {
		while(m_removedSnapshots.size() > 0)
		{
			m_objects.add(m_removedSnapshots.get(0));
			m_removedSnapshots.remove(0);
		}

		// Restored rows are appended to the end, so the list is re-sorted by capture time. Any
		// earlier sort the user chose is lost.
		sort(2, true); // reorder with the restored rows
  }

  /**
   * Returns the array element (snapshot) with the specified snap ID.
   *
   * @param snapid the snap ID previously obtained with <code>getSnapIDAt</code>
   */
  public Object[] getObjectForSnapID(int snapid)
  {
		for(int i=0; i<m_objects.size(); i++)
		{
      Object[] o = getObjectAt(i);
			if(snapid == getSnapID(o).intValue())
				return o;
		}
		return null;
  }

  /**
   * Returns the array element (snapshots) stored at the specified index.
   *
   * @param row the row index to find the element in
   *
   * @return the snapshot at the given index
   */
  public Object[] getObjectAt(int row)
  {
    return (Object[]) m_objects.get(row);
  }

	public boolean isReadOnly(int rowIndex, int columnIndex)
	{
		return true;
	}

	@Override
	public void sort(int columnIndex, boolean ascending)
	{
		Collections.sort(m_objects, new SnapshotsComparator(columnIndex, ascending));
		for (int i=0; i<sortingStatus.length; i++)
		{
			// As used here, status 1 means unsorted, 2 ascending and 3 descending. The hidden last
			// column stays at 0, never sortable.
			if (sortingStatus[i] != 0)
				sortingStatus[i] = 1;
		}
		sortingStatus[columnIndex] = ascending ? 2 : 3;
	}

  /**
	 * Utility method encapsulating some ugly object stuff
	 * from our snapshot array.
	 */
	public static Integer getSnapID(Object[] o)
	{
		// A null row gives 0 instead of throwing an exception, so callers see 0 for an unset
		// snapshot.
		Integer result = new Integer(0); // return 0 for all unknown
		if(o != null)
			result = (Integer) o[0];
		return result;
	}

  /**
   * Utility method encapsulating some ugly object stuff
   * from our snapshot array.
	 */
	public static Timestamp getCaptureTime(Object[] o)
	{
		return (Timestamp) o[2];
	}

  /**
	 * Utility method encapsulating some ugly object stuff
	 * from our snapshot array.
	 */
	public static boolean getIsBaseline(Object[] o)
	{
		String s = (String) o[4];
		// A row counts as a baseline snapshot when its baseline name at index 4 is present and not
		// empty.
		return (s != null && !s.equals(""));
	}
  
	/**
	 * Utility method encapsulating some ugly object stuff
	 * from our snapshot array.
	 */
	public static Timestamp getStartupTime(Object[] o)
	{
		return (Timestamp)o[5];
	}

	private ArrayList m_objects;
	private ArrayList m_removedSnapshots = new ArrayList();
	private int[] columnTypes = { 100, 1, 0, 0, 101, 105 };

	private int[] sortingStatus = { 1, 1, 1, 1, 1, 0 };

	private String[] columnNames = {
		"ID",
		"INSTANCE_NUMBER",
		"CAPTURE_TIME",
		"COLLECTION_LEVEL",
		"WITHIN_BASELINE_RANGE",
		""	// last column, not visible
	};

}
