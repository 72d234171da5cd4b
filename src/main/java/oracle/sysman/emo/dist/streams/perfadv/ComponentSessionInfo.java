package oracle.sysman.emo.dist.streams.perfadv;

import java.util.Hashtable;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * Sortable session table for the components, 25 rows per page, with a link column built from each
 * row's session data.
 */
public class ComponentSessionInfo extends UIXDataSource
{
	private static final Log4jLogger   s_log    = Log4jLogger.getInstance("emo.streams");
	
	public ComponentSessionInfo(EMConnection emConn, String componentType)
	{
	    super(NUM_COLS);
	    if (s_log.isDebugEnabled())
	    	s_log.debug("ComponentSessionInfo:ComponentSessionInfo():: IN");

		setBlockSize(25);

	    setEmConnection(emConn);

        // As in ComponentInfo, m_colTypes must have NUM_COLS entries, one per column number below,
        // or the loop fails with an out-of-bounds error.
        for (int i = 0; i < NUM_COLS; i++)
        {
            setColumnSortingStatus(i, 1);
            if (m_colTypes[i] == 1)
                setComparator(i, new UIXDataSourceComparatorLong(i));
            else
                setComparator(i, new UIXDataSourceComparatorString(i));
        }

        setColumnSortingStatus(NAME, 2);
	    if (s_log.isDebugEnabled())
	    	s_log.debug("ComponentSessionInfo:ComponentSessionInfo():: OUT");
    }

	public EMConnection getEmConnection()
	{
		return emConnection;
	}

	public void setEmConnection(EMConnection emConnection)
	{
		this.emConnection = emConnection;
	}

	public EMConnection getReposConnection()
	{
		return reposConnection;
	}

	/**
	 * Must be set before SESSION_ID_URL is requested, since the URL lookup queries target name and
	 * type through this connection.
	 */
	public void setReposConnection(EMConnection reposConnection)
	{
		this.reposConnection = reposConnection;
	}

	/**
	 * Returns the value for the given column id in the current row, or the
	 * table's paging and selection data; "RenderingContext" is not used.
	 */
    @Override
    public Object selectValue(RenderingContext rc, Object select) 
    {
    	Object retObj = null;

        if ( select.equals("NAME") )
            retObj = getDataAt(m_rowIndex, NAME);
        else if (select.equals("COMPONENT_DB"))
            retObj = getDataAt(m_rowIndex, COMPONENT_DB);
        else if ( select.equals("TYPE") )
            retObj = getDataAt(m_rowIndex, TYPE);
        else if ( select.equals("SUB_COMPONENT_TYPE") )
            retObj = getDataAt(m_rowIndex, SUB_COMPONENT_TYPE);
        else if ( select.equals("SESSION_ID") )
            retObj = getDataAt(m_rowIndex, SESSION_ID);
        else if ( select.equals("SESSION_ID_URL") )
			retObj = getSessionIDUrlAt(m_rowIndex);
        else if ( select.equals("SESSION_SERIAL_NUM") )
            retObj = getDataAt(m_rowIndex, SESSION_SERIAL_NUM);
        else if ( select.equals("IDLE") )
            retObj = getDataAt(m_rowIndex, IDLE);
        else if ( select.equals("FLOW_CONTROL") )
        	retObj = getDataAt(m_rowIndex, FLOW_CONTROL);
        else if ( select.equals("TOP_WAIT_EVENT_I") )
        	retObj = getDataAt(m_rowIndex, TOP_WAIT_EVENT_I);
        else if ( select.equals("TOP_WAIT_EVENT_II") )
        	retObj = getDataAt(m_rowIndex, TOP_WAIT_EVENT_II);
        else if ( select.equals("TOP_WAIT_EVENT_III") )
        	retObj = getDataAt(m_rowIndex, TOP_WAIT_EVENT_III);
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

		return retObj;
    }
	/**
	 * Puts the data at the given row and column.
	 */
    public void putDataAt(int row, int col, Object data)
    {
        setDataAt(row, col, data);
    }

	/**
	 * Below addARow can be used by the caller to indicate to add a row. 
	 */
    public void addARow()
    {
    	addRows(1);
    }

    public String getTarget()
    {
		return target;
    }

	public void setTarget(String target)
    {
		this.target = target;
    }

    public String getType()
    {
		return type;
    }

	public void setType(String type)
    {
		this.type = type;
    }

	/*
	 * Builds the session details URL for the row, or null when the target is
	 * unknown, session data is missing, or the target is a RAC database.
	 */
	private String getSessionIDUrlAt(int rowIndex)
	{
		String url = "";
		// The casts assume these cells hold Strings; any other stored type fails with
		// ClassCastException.
		String sessionid = (String)getDataAt(rowIndex, SESSION_ID);
		String sessionSerialNum = (String)getDataAt(rowIndex, SESSION_SERIAL_NUM);
		String compDB = (String)getDataAt(rowIndex, COMPONENT_DB);
		PerfAdvisorSQLUtil.getInstance();
		// The result is read as a two-element array: index 0 is the target name, index 1 the
		// target type.
		String[] dbTargetType = PerfAdvisorSQLUtil.getEMTargetNameAndType(compDB, this.getReposConnection());

		String targetName = dbTargetType[0];
		String targetType = dbTargetType[1];
		Hashtable params = new Hashtable();

		// A null part or a RAC database target yields a null link instead of a session details
		// URL.
		if (targetName == null || targetType == null || sessionid == null ||  sessionSerialNum == null || targetType.trim().equalsIgnoreCase("rac_database"))
		{
			url = null;
		}
		else
		{
			url = "/em/console/database/instance/sessionDetails";
			params.put("event", "doLoad");
			params.put("SID", sessionid);
			params.put("serialNum", sessionSerialNum);
			params.put("viewBy", "userLocks");
			params.put("source", "locks");
			params.put("target", targetName);
			params.put("type", targetType);
			url = URLUtil.getURL(url, params);
		}
		return url;
	}

	private EMConnection emConnection = null;
	private EMConnection reposConnection = null;
	private String target = null;
	private String type = null;

	/**
	 * NUM_COLS is the number of columns in the session table.
	 * SESSION_ID and SESSION_SERIAL_NUM are used to build the SESSION_ID_URL link.
	 */
    private static final int NUM_COLS  = 12;

    public static final int NAME                  = 0;
    public static final int COMPONENT_DB          = 1;
    public static final int TYPE                  = 2;
    public static final int SUB_COMPONENT_TYPE    = 3;
    public static final int IDLE                  = 4;
    public static final int FLOW_CONTROL          = 5;
    public static final int TOP_WAIT_EVENT_I      = 6;
    public static final int TOP_WAIT_EVENT_II     = 7;
    public static final int TOP_WAIT_EVENT_III    = 8;
    /**
     * SESSION_ID sorts as a long while SESSION_SERIAL_NUM sorts as a string, though both are read
     * back as Strings for the URL.
     */
    public static final int SESSION_ID            = 9;
    public static final int SESSION_ID_URL        = 10;
    public static final int SESSION_SERIAL_NUM    = 11;

    /**
	 * m_colTypes is the array of types of the session table's columns. 
	 * We fill values as 0 for string components and 1 for long components.
	 * This is used to pick each column's sort comparator.
	 */
    private static int[] m_colTypes =
        { 0,			/* NAME */
		  0,			/* COMPONENT_DB*/
		  0,			/* TYPE */
          0,			/* SUB_COMPONENT_TYPE*/
          1,			/* IDLE */
          1,			/* FLOW_CONTROL*/
          0,			/* TOP_WAIT_EVENT_I */
          0,			/* TOP_WAIT_EVENT_II */
          0,			/* TOP_WAIT_EVENT_III */
          1,			/* SESSION_ID */
          0,			/* SESSION_ID_URL*/
          0           /* SESSION_SERIAL_NUM */
        };
}
