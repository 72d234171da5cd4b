/*
 * A sortable, paged table of per-component performance values, such as latency, rates, bandwidth
 * and queue size, in 16 columns addressed by the public index constants. The constructor sets a
 * page size and picks a numeric or string comparator for each column from m_colTypes. A filler
 * adds rows with addARow and writes cells with putDataAt, and the page reads cells back by column
 * id through selectValue. The stored connection is only held and returned.
 */
package oracle.sysman.emo.dist.streams.perfadv;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class ComponentInfo extends UIXDataSource
{

	private static final Log4jLogger   s_log    = Log4jLogger.getInstance("emo.streams");
	
    public ComponentInfo(EMConnection emConn, String componentType) 
	{
	    // NUM_COLS is a static constant, so it can be used in the super call. The loop below reads
	    // m_colTypes[i] for each i below NUM_COLS, so that array needs at least NUM_COLS entries
	    // or construction throws ArrayIndexOutOfBoundsException.
	    super(NUM_COLS);
	    if (s_log.isDebugEnabled())
	    	s_log.debug("ComponentInfo:ComponentInfo():: IN");

	    // Twenty-five rows per page; selectValue reports this as "blockTab".
	    setBlockSize(25);

	    setEmConnection(emConn);
	    for (int i = 0; i < NUM_COLS; i++)
	    {
	        // Every column first gets status 1, and NAME is given status 2 after the loop. Doing
	        // that before the loop would let the loop reset NAME to 1.
	        setColumnSortingStatus(i, 1);
	        // The comparator follows the column's type flag. For example, LATENCY (index 3, flag
	        // 1) sorts with the long comparator, and BOTTLENECK (index 4, flag 0) with the string
	        // comparator.
	        if (m_colTypes[i] == 1)
	            setComparator(i, new UIXDataSourceComparatorLong(i));
	        else
	            setComparator(i, new UIXDataSourceComparatorString(i));
	    }
	    setColumnSortingStatus(NAME, 2);
	    if (s_log.isDebugEnabled())
	    	s_log.debug("ComponentInfo:ComponentInfo():: OUT");
	}

	public EMConnection getEmConnection()
	{
		return emConnection;
	}

	public void setEmConnection(EMConnection emConnection)
	{
		this.emConnection = emConnection;
	}

	/**
	 * Returns the value for the given column id in the current row, or the
	 * table's paging and selection data; "RenderingContext" is not used.
	 */
    @Override
    public Object selectValue(RenderingContext rc, Object select) 
    {
    	Object retObj = null;
        // select must be non-null, since equals is called on it. Ids are matched exactly and
        // case-sensitively, and an id that matches no branch returns null. Cell lookups read the
        // inherited current row m_rowIndex, while "numRows", "startIndex" and "blockTab" describe
        // the whole table.
        if ( select.equals("NAME") )
            retObj = getDataAt(m_rowIndex, NAME);
        else if ( select.equals("COMPONENT_DB") )
            retObj = getDataAt(m_rowIndex, COMPONENT_DB);
        else if ( select.equals("STREAMS_PATH_ID") )
            retObj = getDataAt(m_rowIndex, STREAMS_PATH_ID);
        else if ( select.equals("LATENCY") )
            retObj = getDataAt(m_rowIndex, LATENCY);
        else if ( select.equals("BOTTLENECK") )
        	retObj = getDataAt(m_rowIndex, BOTTLENECK);
        else if ( select.equals("CAPTURE_RATE") )
        	retObj = getDataAt(m_rowIndex, CAPTURE_RATE);
        else if ( select.equals("ENQUEUE_RATE") )
        	retObj = getDataAt(m_rowIndex, ENQUEUE_RATE);
        else if ( select.equals("BYTES_SEND") )
            retObj = getDataAt(m_rowIndex, BYTES_SEND);
        else if ( select.equals("TYPE") )
            retObj = getDataAt(m_rowIndex, TYPE);
        else if ( select.equals("SEND_RATE") )
            retObj = getDataAt(m_rowIndex, SEND_RATE);
        else if ( select.equals("BANDWIDTH") )
        	retObj = getDataAt(m_rowIndex, BANDWIDTH);
        else if ( select.equals("MESSAGE_APPLY_RATE") )
        	retObj = getDataAt(m_rowIndex, MESSAGE_APPLY_RATE);
        else if ( select.equals("TRANSACTION_APPLY_RATE") )
        	retObj = getDataAt(m_rowIndex, TRANSACTION_APPLY_RATE);
        else if ( select.equals("SPILL_RATE") )
            retObj = getDataAt(m_rowIndex, SPILL_RATE);
        else if ( select.equals("CURRENT_QUEUE_SIZE") )
        	retObj = getDataAt(m_rowIndex, CURRENT_QUEUE_SIZE);
        else if ( select.equals("blockTab") )
		    retObj = super.getBlockSizeInteger();
        else if ( select.equals("numRows") )
		    retObj = new Integer(getRowCount());
        else if ( select.equals("startIndex") )
		    retObj = new Integer(getStartIndex());
        else if ( select.equals("selected") )
		    retObj = super.getSelected(m_rowIndex);
        else if ( select.equals("rowData") )
        	retObj = getRowData();

		if (s_log.isDebugEnabled())
		{
			// Logs every lookup with its result, which shows which ids returned null while a page
			// renders.
			s_log.debug("ComponentInfo:selectValue():: select: "+select +" retObj: "+retObj);
		}
		return retObj;
    }
	/**
	 * Puts the data at the given row and column.
	 */
    public void putDataAt(int row, int col, Object data)
    {
        // A public entry point that lets callers outside the class write cells through the
        // inherited setDataAt.
        setDataAt(row, col, data);
    }

	/**
	 * Adds one row to the table.
	 */
    public void addARow()
    {
    	addRows(1);
    }

    private EMConnection emConnection = null;
	/**
	 * Below NUM_COLS represents the number of columns in the table. 
	 */
    private static final int NUM_COLS        = 16;

	/* In below constants NAME to CURRENT_QUEUE_SIZE represent column nos.
	 */
    public static final int NAME  = 0;
    public static final int COMPONENT_DB  = 1;
    public static final int STREAMS_PATH_ID  = 2;
    public static final int LATENCY  = 3;
    public static final int BOTTLENECK = 4;
    public static final int CAPTURE_RATE = 5;
    public static final int ENQUEUE_RATE = 6;
    public static final int BYTES_SEND = 7;
    public static final int SEND_RATE_TO_APPLY = 8;
    public static final int TYPE = 9;
    public static final int SEND_RATE = 10;
    public static final int BANDWIDTH = 11;
    public static final int MESSAGE_APPLY_RATE = 12;
    public static final int TRANSACTION_APPLY_RATE = 13;
    public static final int SPILL_RATE = 14;
    /**
     * The last index is NUM_COLS - 1. A new column needs its index here, a larger NUM_COLS and a
     * matching m_colTypes entry, or the constructor loop reads past the array.
     */
    public static final int CURRENT_QUEUE_SIZE = 15;

	/**
	 * Below is the array of types of the table's columns. 
	 * We fill values as 0 for column containing string values, 1 for column containing long values.
	 * (This information is used for sorting later on.)
	 */
    private static int[] m_colTypes =
        { 0,			/* NAME */
		  0,			/* COMPONENT_DB NAME*/
          0,             /* STREAMS_PATH_ID */
          1,            /* LATENCY */
          0,            /* BOTTLENECK */
          1,            /* CAPTURE_RATE */
          1,            /* ENQUEUE_RATE */
          1,            /* BYTES_SEND */
          1,            /* SEND_RATE_TO_APPLY */
          0,             /* TYPE */
          1,            /* SEND_RATE */
          1,            /* BANDWIDTH */
          1,            /* MESSAGE_APPLY_RATE */
          1,            /* TRANSACTION_APPLY_RATE */
          1,            /* SPILL_RATE */
          1             /* CURRENT_QUEUE_SIZE */
        };

}
