/*
 * Backs a paged, one-column UI table of materialized view group names. The constructor sets a
 * block size of 25 and a comparator and sort status for each column. populate clears the rows and
 * passes this list to MVGroupSQLCommandUtil.populateMVGroupsList, which fills it. While rendering,
 * selectValue answers paging keys and per-row keys for the row at m_rowIndex, and getUrlAt builds
 * that row's view link from the stored target and type.
 */
package oracle.sysman.emo.dist.advRepl.mvgroup;

import java.sql.SQLException;
import java.util.Hashtable;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class MVGroupsList extends UIXDataSource {
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");
    private static final String baseURL = "/console/database/dist/advRepl/matViewGroup";
    private String target = null;
    private String type = null;
    private static final int NUM_COLS = 1; // column count
    public static final int MATVIEW_GROUP = 0;
    public static final int MAX_ROW_COUNT=2000;        
    public static final String NUM_ROWS = "numRows";
    public static final String BLOCK_SIZE = "blockTab";
    public static final String START_INDEX = "startIndex";
    public static final String SELECTED = "selected";
    /**
     * Holds one type code per column. MATVIEW_GROUP is 0 and the constructor tests for 1, so the
     * only column gets a string comparator.
     */
    private static int[] m_colTypes =
    {
        MATVIEW_GROUP
    };

    public MVGroupsList(String target, String type)
    {
        super(NUM_COLS);

        setBlockSize(25);

        if (s_log.isDebugEnabled())
            s_log.debug("********** MVGroupsList:MVGroupsList() ***************");

        setTarget(target);
        setType(type);
        for(int i=0; i<NUM_COLS; i++)
        {
            setColumnSortingStatus(i, 1);
            
            if(m_colTypes[i] == 1)
            {
                setComparator(i, new UIXDataSourceComparatorLong(i));
            }
            else
            {
                setComparator(i, new UIXDataSourceComparatorString(i));
            }
        }

        setColumnSortingStatus(MATVIEW_GROUP, 2);
    }

    public void populate(EMConnection emConnection) throws SQLException
    {
        // reset the list
        reset();

        // fill the list with the materialized view groups
        MVGroupSQLCommandUtil util = MVGroupSQLCommandUtil.getInstance();
        util.populateMVGroupsList(emConnection, this);
    }

    /**
     * Returns null for any key it does not recognise. select is compared with equals, so a null
     * key throws a NullPointerException.
     */
    public Object selectValue(RenderingContext context, Object select)
    {
        Object retObj = null;
        
        if (select.equals(BLOCK_SIZE))
        {
            retObj = super.getBlockSizeInteger();
        }
        else if (select.equals(NUM_ROWS))
        {
            retObj = new Integer(getRowCount());
        }
        else if (select.equals(START_INDEX))
        {
            retObj = new Integer(getStartIndex());
        }
        else if (select.equals(SELECTED))
        {
            // The per-row keys read from m_rowIndex, which is inherited and never set here.
            retObj = super.getSelected(m_rowIndex);
        }
        else if (select.equals("rowData"))
        {
            retObj = getRowData();
        }
        else if (select.equals("MATVIEW_GROUP"))
        {
            retObj = getDataAt(m_rowIndex, MATVIEW_GROUP);
        }
        else if (select.equals("MATVIEW_GROUP_URL"))
        {
            // Builds the link on each call instead of reading stored data.
            retObj = getUrlAt(m_rowIndex);
        }

        return retObj;
    }

    /**
     * Public wrapper over setDataAt, used by code outside the class to fill cells.
     */
    public void putDataAt(int row, int col, Object data)
    {
        setDataAt(row, col, data);
    }

    /**
     * Appends one empty row, which putDataAt can then fill.
     */
    public void addARow()
    {
        addRows(1);
    }

    /**
     * Builds the view URL from baseURL plus oname, objectType, event=view and otype. target and
     * type are added only when they are non-null, so for a row holding G1 with a null type, no
     * type parameter is sent. Hashtable.put rejects null values, so a row with no group name
     * throws a NullPointerException.
     */
    public String getUrlAt(int rowIndex)
    {
        String url = baseURL;
        Hashtable hash = new Hashtable();

        hash.put("oname", this.getDataAt(rowIndex, MATVIEW_GROUP));
        hash.put("objectType", "MATVIEW_GROUP");
        hash.put("event", "view");
        // These locals shadow the fields of the same name but hold the same values, read through
        // the getters.
        String target = getTarget();
        String type = getType();

        if(target != null)  hash.put("target", target);       
        if(type != null)    hash.put("type",   type);

        hash.put("otype", "MATVIEW_GROUP");

        url = URLUtil.getURL(url, hash);
      
        if (s_log.isDebugEnabled())
        {
            s_log.debug("MVGroupsList: getUrlAt(): RowIndex " + 
                        rowIndex + 
                        " URL " + 
                        url);
        }
        return url;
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
}
