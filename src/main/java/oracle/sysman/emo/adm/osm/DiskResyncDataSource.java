/*
 * Table model for a disk resync form, with one row per disk holding its name and a rebalance power
 * string, every row starting at the same default power. Callers edit powers with setPower and read
 * them back with getDisksRebalancePower, either bare for validation or paired with the disk name.
 */
package oracle.sysman.emo.adm.osm;

import java.util.ArrayList;
import java.util.HashMap;

public class DiskResyncDataSource extends TableDataSource
{

	final static public int S_NUM_COLS = 2;
	final static public String DISK_NAME = "diskName";
	final static public String REBALANCE_POWER = "rebalancePower";

	private static final int[] s_columnTypes = {0, 0};

	private static final String[] s_columnIDs = {DISK_NAME, REBALANCE_POWER};

	public static final int DISK_NAME_INDEX = 0;

	public static final int DISK_POWER_INDEX = 1;

	private String defaultRebalancePower = null;    

	private String m_rebalancePower = null;

	private ArrayList<String> m_rpowerList = null;

	private final static String S_SORT_DISK_COLUMN = "sortDisk";

	private final static String S_SORT_POWER_COLUMN = "sortPower";

	private static final HashMap s_colIndexMap = new HashMap(2);

	static
	{
		s_colIndexMap.put(DISK_NAME, new Integer(DISK_NAME_INDEX));
		s_colIndexMap.put(REBALANCE_POWER, new Integer(DISK_POWER_INDEX));
	}

	private static final HashMap s_sortIndexMap = new HashMap(1);

	static
	{
		s_sortIndexMap.put(S_SORT_DISK_COLUMN, new Integer(DISK_NAME_INDEX));
		s_sortIndexMap.put(S_SORT_POWER_COLUMN, new Integer(DISK_POWER_INDEX));
	}

	private String[] m_disks = null;


	/**
	 * Rows are not built here; initialize must be called first. A null default power becomes the
	 * text null, because it is concatenated with an empty string.
	 */
	public DiskResyncDataSource(String[] disks, String defaultPower)
	{
		super(null, s_columnTypes, s_colIndexMap, s_sortIndexMap);
		m_disks = disks;
		m_rebalancePower = defaultPower + "";
	}

	public void setPower(int row, String power)
	{
		setDataAt(row, DISK_POWER_INDEX, power);
	}

	/**
	 * Adds one row before filling it, so row r exists when setDataAt runs, then sorts ascending by
	 * disk name. An index error is logged and the rows built so far are kept.
	 */
	public void initialize()
	{
		try
		{
			for (int r = 0; r < m_disks.length; r++)
			{
				addRows(1);
				setDataAt(r, DISK_NAME_INDEX, m_disks[r]);
				setDataAt(r, DISK_POWER_INDEX, m_rebalancePower);
			}
		}
		catch (ArrayIndexOutOfBoundsException ae)
		{
			s_log.error("Error populating the disks table :" + ae);
		}
		initializeColumnSortStatus();
		sort(DISK_NAME_INDEX, true);
	}
	
	public ArrayList<String> getAllDisksRebalancePower(){
		return m_rpowerList;
	}
	public void setAllDisksRebalancePower(ArrayList rPower){
		m_rpowerList = rPower;
	}	
	public String getRebalancePower(){
		return m_rebalancePower;
	}
	public void setRebalancePower(String rPower){
		m_rebalancePower = rPower;
	}
	// API to collect the rebalance power values from table
	public ArrayList<String> getDisksRebalancePower(boolean forValidate)
	{

		String disk = null;
		String rebalPower = null;

		ArrayList<String> diskrp = new ArrayList<String> ();

		// Reads rows in their current sorted order. forValidate returns only the powers; otherwise
		// each entry looks like d1,4 for disk d1 at power 4.
		for (int r = 0; r < getRowCount(); r++)
		{
			disk = (String) getDataAt(r, DISK_NAME_INDEX);
			rebalPower = (String)getDataAt(r, DISK_POWER_INDEX);
			if (forValidate){
				diskrp.add(rebalPower);
			}
			else
				diskrp.add(disk+","+rebalPower);

		}
		return diskrp;

	}
	

}
