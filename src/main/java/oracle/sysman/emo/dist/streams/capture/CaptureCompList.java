/*
 * Feeds a UIX table with one row per capture component, in eight string-sorted columns at ten rows
 * per page. populate clears the rows and copies each CaptureCompObject into the columns named by
 * the index constants. The renderer then calls selectValue with a key, and the current row index
 * kept by the parent picks the cell. The database and component names only label the list.
 */
package oracle.sysman.emo.dist.streams.capture;

import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/*
 * 
 * The class CaptureCompList holds the datasource (including row number and block size
 * specifications), needed by UIX to display arrays of values.
 * 
 */

public class CaptureCompList extends UIXDataSource {
	/**
	 * Logger instance
	 */
	private static final Log4jLogger s_log = Log4jLogger
			.getInstance("eml.streams.capture");

	// column indexes used with the setDataAt()/getDataAt() methods
	// defined in UIXDataSource
	public final static int TYPE_INDEX = 0;

	public final static int SID_INDEX = 1;

	public final static int SIDURL_INDEX = 2;

	public final static int SERIALNUM_INDEX = 3;

	public final static int STATUS_INDEX = 4;

	public final static int STATE_INDEX = 5;

	public final static int EVENT_INDEX = 6;

	public final static int INSTID_INDEX = 7;

	/**
	 * Must equal the number of column index constants and the length of m_colTypes, since the
	 * constructor loop reads m_colTypes for each index below it.
	 */
	private static final int NUM_COLS = 8;

	/**
	 * Row count from the last populate call, reported by getSize and the numRows key.
	 */
	private int SIZE = 0;

	private String m_dbName = "";

	private String m_compName = "";

	private String m_compType = "";

	private String m_dbType = "";

	/**
	 * A 1 would select a numeric comparator; all entries are 0, so every column sorts as a string.
	 */
	private static int[] m_colTypes =

	{ 0, 0, 0, 0, 0, 0 ,0,0};

	// constructor
	public CaptureCompList(String dbName,String dbType, String name, String type) {
		// get the table column count (NUM_COLS)
		super(NUM_COLS);
		// setup the initial "page" size(set to 10 entries/records per page)
		super.setBlockSize(10);

		// The Type column gets sorting status 2 after this loop, so that later call has to stay
		// after it or the loop would set it back to 1.
		for (int i = 0; i < NUM_COLS; i++) {
			// set the sorting status of the column header
			setColumnSortingStatus(i, 1);
			// set the type of sorting
			if (m_colTypes[i] == 1)
				setComparator(i, new UIXDataSourceComparatorLong(i));
			else
				setComparator(i, new UIXDataSourceComparatorString(i));
		}
		// set a different sorting status on the Type column
		 setColumnSortingStatus(TYPE_INDEX, 2);

		m_dbName = dbName;
		m_compName = name;
		m_compType = type;
		m_dbType=dbType;
	}

	/**
	 * Empty input leaves no rows and SIZE 0. An element that is not a CaptureCompObject throws
	 * ClassCastException part way through, after the earlier rows were filled.
	 */
	public void populate(Vector data) {
		reset();

		// size of array
		int size = data.size();

		// remember the number of rows
		SIZE = size;

		for (int i = 0; i < size; i++) {
			// The row must exist before setDataAt writes into row i, which lines up with element i
			// because reset emptied the list first.
			addARow();

			CaptureCompObject obj = (CaptureCompObject) data.elementAt(i);

			setDataAt(i, TYPE_INDEX, obj.getType());

			setDataAt(i, SID_INDEX, obj.getSID());
			setDataAt(i, SIDURL_INDEX, obj.getSIDUrl());
			setDataAt(i, SERIALNUM_INDEX, obj.getSerialNum());
			setDataAt(i, STATUS_INDEX, obj.getStatus());

			setDataAt(i, STATE_INDEX, obj.getState());
			setDataAt(i, EVENT_INDEX, obj.getEvent());
			setDataAt(i, INSTID_INDEX, obj.getInstId());
		}
	}

	public int getSize() {
		return SIZE;
	}

	/**
	 * Unknown keys return null; for example, key sid on the third row returns the SID copied from
	 * element 2.
	 */
	public Object selectValue(RenderingContext ctx, Object select) {
		Object retObj = null;

		if (select.equals("type"))
			retObj = getDataAt(m_rowIndex, TYPE_INDEX);
		else if (select.equals("sid"))
			retObj = getDataAt(m_rowIndex, SID_INDEX);
		else if (select.equals("sidurl"))
			retObj = getDataAt(m_rowIndex, SIDURL_INDEX);
		else if (select.equals("serial"))
			retObj = getDataAt(m_rowIndex, SERIALNUM_INDEX);
		else if (select.equals("status"))
			retObj = getDataAt(m_rowIndex, STATUS_INDEX);
		else if (select.equals("state"))
			retObj = getDataAt(m_rowIndex, STATE_INDEX);
		else if (select.equals("instid"))
			retObj = getDataAt(m_rowIndex, INSTID_INDEX);
		else if (select.equals("event"))
			retObj = getDataAt(m_rowIndex, EVENT_INDEX);
		
		else if (select.equals("blockSize"))
			retObj = super.getBlockSizeInteger();
		else if (select.equals("numRows"))
			retObj = new Integer(SIZE);
		else if (select.equals("startIndex"))
			retObj = new Integer(super.getStartIndex());
		else if (select.equals("rowData"))
			retObj = super.getRowData();
		return retObj;
	}

	public void addARow() {
		super.addRows(1);
	}

	/**
	 * The database type is not part of this label.
	 */
	public String toString() {
		return "CaptureCompList:" + m_dbName + ":" + m_compName + ":"
				+ m_compType;
	}

	public String getDBName() {
		return m_dbName;
	}

	public void setDBName(String dbName) {
		m_dbName = dbName;
	}

	public String getCompName() {
		return m_compName;
	}

	public void setCompName(String compName) {
		m_compName = compName;
	}

	public String getCompType() {
		return m_compType;
	}

	public void setCompType(String compType) {
		m_compType = compType;
	}

}
