/*
 * Builds a sortable, paged table of apply transactions for the streams UI. Each row is filled from
 * one TxnObject, and each column is addressed by one of the *_INDEX constants. The row data lives
 * in the StrmUIXDataSource base. The constructor sets up a comparator for every column. populate()
 * then replaces all rows, and selectValue() serves one cell of the current row, or the table-level
 * values, by key. Column headers are built lazily from the ApplyMsg and StreamsMsg resource
 * bundles once a locale is set.
 */
package oracle.sysman.emo.dist.streams;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.streams.ApplyMsg;
import oracle.sysman.db.rsc.streams.StreamsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class TxnList extends StrmUIXDataSource  
{ 
	private static final Log4jLogger s_log = Log4jLogger.getInstance( "eml.streams.apply" );

	//===========================================================
	//                     CONSTANTS
	//===========================================================

	public static final int TXNID_INDEX             = 0;
	public static final int SESSIONID_INDEX     	= 1;
	public static final int TOTAL_MSGCNT_INDEX      = 2;
	public static final int CUM_MSGCNT_INDEX        = 3;
	public static final int FIRST_SCN_INDEX         = 4;
	public static final int LAST_SCN_INDEX 		    = 5;
	public static final int FIRST_MSGTIME_INDEX     = 6;
	public static final int LAST_MSGTIME_INDEX      = 7;
	public static final int SESSIONIDURL_INDEX      = 8;


	/**
	 * Must stay equal to the number of *_INDEX constants, since it sizes the base table, the
	 * comparator loop and the header array.
	 */
	private static final int NUM_COLS = 9;
	
    //===========================================================
    //                     DATA MEMBERS
    //===========================================================
    private int  SIZE = 0;

	private String m_dbName         = "";
    private String m_compName       = "";
    private String m_compType       = "";
    private String m_dbType			= "";
	private boolean m_showSid       = false;
	private boolean m_allowTxnDetails = true;
	/**
	 * One entry per column in index order, where 1 marks a numeric column. Only TOTAL_MSGCNT (2)
	 * and CUM_MSGCNT (3) are numeric, and populate() stores those as Long to match.
	 */
	private static int[] m_colTypes = {0, 0, 1, 1, 0, 0, 0, 0, 0};

	//===========================================================
	//                     PUBLIC CONSTRUCTORS
	//===========================================================

    public TxnList(String dbName, String dbType, String name, String type)
	{
		// Creates the base table with NUM_COLS columns and 10 as its second argument, then sets
		// the block size to 10 as well.
		super(NUM_COLS, 10);
        super.setBlockSize(10);
        
		for(int i=0; i<NUM_COLS; i++)
		{
			// Every column starts with sorting status 1, and its comparator type follows
			// m_colTypes.
			setColumnSortingStatus(i, 1);
			// column type 1 holds numeric values, all others are compared as strings
			if (m_colTypes[i] == 1)
				setComparator(i, new UIXDataSourceComparatorLong(i) );
			else
				setComparator(i, new UIXDataSourceComparatorString(i) );
		}
		
        // Runs after the loop so that the first-message-time column ends with status 2 instead of
        // the 1 given to every column.
        setColumnSortingStatus(FIRST_MSGTIME_INDEX, 2);
        
        m_dbName = dbName;
        m_compName = name;
        m_compType = type;
        
        m_dbType = dbType;
        m_showSid = false;
        
        // Transaction details start disabled. Callers turn them on through setAllowTxnDetails.
        m_allowTxnDetails = false;
        
    }

    public void populate(Vector data) 
    {
        // Clears earlier rows first, so each call replaces the table rather than adding to it. An
        // empty vector leaves zero rows and SIZE 0.
        reset();
        int size = data.size();
        
        SIZE = size;    
     
        for(int i=0; i<size; i++)
        {
            // The row must exist before setDataAt can address row i, because rows are added one
            // per loop step.
            addARow();
           	// Every element must be a TxnObject, or the cast throws ClassCastException partway
           	// through the fill.
           	TxnObject obj = (TxnObject)data.elementAt(i);
            setDataAt(i, TXNID_INDEX, obj.getTxnID());
            // Counts are wrapped in Long so the UIXDataSourceComparatorLong set for these columns
            // compares them as numbers.
            setDataAt(i, TOTAL_MSGCNT_INDEX, new Long(obj.getTotalMsgCount()));
            setDataAt(i, CUM_MSGCNT_INDEX, new Long(obj.getCumulativeMsgCount()));
            setDataAt(i, FIRST_SCN_INDEX, obj.getFirstSCN());
            setDataAt(i, FIRST_MSGTIME_INDEX, obj.getFirstMsgTime());
            setDataAt(i, LAST_SCN_INDEX, obj.getLastSCN());
            setDataAt(i, LAST_MSGTIME_INDEX, obj.getLastMsgTime());
            setDataAt(i, SESSIONID_INDEX, obj.getSessionId());
            setDataAt(i, SESSIONIDURL_INDEX, obj.getSessionIdUrl());
        }
    }

    public int getSize()
    {
        return SIZE;        
    }


	//===========================================================
	//                     VALUE SELECTION  
	//===========================================================

	public Object selectValue(RenderingContext ctx, Object select)
	{
		// Cell keys read from m_rowIndex, the current row held by the base class. Table-level keys
		// ignore it, and unknown keys go to the base selectValue.
		Object retObj = null;

		if (select.equals("txnID"))
			retObj = getDataAt(m_rowIndex, TXNID_INDEX);
        else if (select.equals("firstSCN"))
            retObj = getDataAt(m_rowIndex, FIRST_SCN_INDEX);
        else if (select.equals("totalMsgCnt"))
        {
            Object l = getDataAt(m_rowIndex, TOTAL_MSGCNT_INDEX);
            
             // A stored count of -1 is shown as "n/a". Any other Long, or a non-Long or null
             // value, is returned as it is. For example, -1 gives "n/a" and 42 gives 42L.
             if ((l != null) && (l instanceof Long))
            {
            	Long l1 = (Long) l;
            	
            	if (l1.longValue() == -1)
            		retObj = "n/a";
            	else
            		retObj = l;
            }
            else
            	retObj = l;
        }
        else if (select.equals("cumMsgCnt"))
            retObj = getDataAt(m_rowIndex, CUM_MSGCNT_INDEX);
        else if (select.equals("firstMsgTime"))
            retObj = getDataAt(m_rowIndex, FIRST_MSGTIME_INDEX);
        else if (select.equals("lastSCN"))
            retObj = getDataAt(m_rowIndex, LAST_SCN_INDEX);
        else if (select.equals("lastMsgTime"))
            retObj = getDataAt(m_rowIndex, LAST_MSGTIME_INDEX);
        else if (select.equals("sessionId"))
            retObj = getDataAt(m_rowIndex, SESSIONID_INDEX);
        else if (select.equals("sessionIdUrl"))
        	retObj = getDataAt(m_rowIndex, SESSIONIDURL_INDEX);
		else if (select.equals("blockSize"))
			retObj = super.getBlockSizeInteger();  
		else if (select.equals("numRows"))
			retObj = new Integer(SIZE);   
		else if (select.equals("startIndex"))
			retObj = new Integer(getStartIndex());  
		else if (select.equals("rowData"))
			retObj = getRowData();
		
		else retObj = super.selectValue(ctx, select);

		return retObj;
	}
	
    //===========================================================
    //             PUBLIC INSTANCE METHODS
    //===========================================================

    public void addARow()
    {
        // Adds exactly one row to the base table. populate() depends on this to keep row i in step
        // with loop index i.
        addRows(1);
    }

   //===========================================================
   //                Public Overrides
   //===========================================================
    public String toString()
    {
        // Identifies the list by database, component name and component type, for example
        // "TxnList:DB1:APPLY1:apply".
        return "TxnList:" + m_dbName + ":"  + m_compName + ":"  + m_compType;
    }


    public String getDBName()
    {
    	return m_dbName;
    }
    
    public void setDBName(String s)
    {
    	m_dbName = s;
    }


    public String getCompName()
    {
    	return m_compName;
    }
    
    public void setCompName(String s)
    {
    	m_compName = s;
    }

    public String getCompType()
    {
    	return m_compType;
    }
    
    public void setCompType(String s)
    {
    	m_compType = s;
    }

    public boolean getShowSid()
    {
    	return m_showSid;
    }
    
    public void setShowSid(boolean s)
    {
    	m_showSid = s;
    }
    
    public boolean getAllowTxnDetails()
    {
    	return m_allowTxnDetails;
    }
    
    public void setAllowTxnDetails(boolean s)
    {
    	m_allowTxnDetails = s;
    }
        
    public String[] getColumnNames()
    {
		// Headers are built once and cached in m_columnNames. Until a locale is available this
		// returns null, or whatever array is already cached.
		if ((m_columnNames == null) && (getLocale() != null))
		{
			// Transaction ID, session ID and first SCN headers come from the apply bundle. The
			// remaining headers come from the shared streams bundle.
			ResourceBundle   rb = ResourceBundle.getBundle( ApplyMsg.class.getName(), getLocale() );
			ResourceBundle   rbs = ResourceBundle.getBundle( StreamsMsg.class.getName(), getLocale() );
			
			m_columnNames = new String[NUM_COLS];
			m_columnNames[TXNID_INDEX]          = rb.getString("TXN_ID");
            m_columnNames[SESSIONID_INDEX]      = rb.getString("SESSION_ID");
            m_columnNames[TOTAL_MSGCNT_INDEX]   = rbs.getString("TOTAL_MSG_COUNT");
            m_columnNames[CUM_MSGCNT_INDEX]     = rbs.getString("CUMULATIVE_MSG_COUNT");
            m_columnNames[FIRST_SCN_INDEX]      = rb.getString("FIRST_SCN");
            m_columnNames[LAST_SCN_INDEX]       = rbs.getString("LAST_SCN");
            m_columnNames[FIRST_MSGTIME_INDEX]  = rbs.getString("FIRST_MSG_TIME");
            m_columnNames[LAST_MSGTIME_INDEX]   = rbs.getString("LAST_MSG_TIME");
		}

        return m_columnNames;
    }

    

}
