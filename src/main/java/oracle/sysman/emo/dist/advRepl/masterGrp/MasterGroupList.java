/*
 * Table model for the master group list: each row has ten columns addressed by the index
 * constants, and callers fill it through putDataAt, addARow and setRowCount. selectValue maps the
 * page's binding keys to a cell of the current row or to a derived value. The derived values are
 * booleans computed from counts stored as strings, a composed change-status command, and a
 * localized quiesce or resume label. Keys it does not handle go to the superclass.
 */
package oracle.sysman.emo.dist.advRepl.masterGrp;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.advRepl.MasterGroupMsg;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * This class has constants to define column indices.
 * Locale details are also set.
 *
 */
public class MasterGroupList extends UIXDataSource
{
    public static final int COL_IDX_GRP_NAME = 0;
    public static final int COL_IDX_STATUS = 1;
    public static final int COL_IDX_DEF_SITE  = 2;
    public static final int COL_IDX_NUM_REPOBJECTS = 3;
    public static final int COL_IDX_ADMIN_REQ = 4;
    public static final int COL_IDX_ADMIN_ERRREQ = 5;
    public static final int COL_IDX_VIEW_URL = 6;
    public static final int COL_IDX_ADMINREQ_URL = 7;
    public static final int COL_IDX_ADMINERRREQ_URL = 8;
    public static final int COL_IDX_REPOBJECTLIST_URL = 9;

    private static final int NUM_COLS=10;
    private Locale locale;

    public MasterGroupList(Locale locale)
    {
        super(NUM_COLS);
        // Rows are shown ten at a time.
        super.setBlockSize(10);
        this.locale = locale;

        // Only the first four columns (name, status, definition site and object count) are given a
        // sorting status and a string comparator here; the remaining columns get none.
        setColumnSortingStatus(COL_IDX_GRP_NAME, 2);
        setComparator(COL_IDX_GRP_NAME, new UIXDataSourceComparatorString(COL_IDX_GRP_NAME));

        setColumnSortingStatus(COL_IDX_STATUS, 2);
        setComparator(COL_IDX_STATUS, new UIXDataSourceComparatorString(COL_IDX_STATUS));

        setColumnSortingStatus(COL_IDX_DEF_SITE, 2);
        setComparator(COL_IDX_DEF_SITE, new UIXDataSourceComparatorString(COL_IDX_DEF_SITE));

        setColumnSortingStatus(COL_IDX_NUM_REPOBJECTS, 2);
        setComparator(COL_IDX_NUM_REPOBJECTS, new UIXDataSourceComparatorString(COL_IDX_NUM_REPOBJECTS));
    }

    public Object selectValue(RenderingContext context, Object select)
    {
        Object retObj = null;
        // A null key is treated as an empty string, so the equals chain does not throw and the key
        // falls through to the superclass.
        if (select == null)
            select = "";

        // Cells are read from the row at m_rowIndex, the row currently being rendered.
        if (select.equals("grpName"))
            retObj = getDataAt(m_rowIndex, COL_IDX_GRP_NAME);
        else if (select.equals("replicationStatus"))
            retObj = getDataAt(m_rowIndex, COL_IDX_STATUS);
        else if (select.equals("masterDefSite"))
            retObj = getDataAt(m_rowIndex, COL_IDX_DEF_SITE);
        else if (select.equals("numReplicatedObj"))
            retObj = getDataAt(m_rowIndex, COL_IDX_NUM_REPOBJECTS);
        else if (select.equals("numAdminNormReq"))
            retObj = getDataAt(m_rowIndex, COL_IDX_ADMIN_REQ);
        else if (select.equals("numAdminErrReq"))
            retObj = getDataAt(m_rowIndex, COL_IDX_ADMIN_ERRREQ);
        else if (select.equals("grpViewUrl"))
            retObj = getDataAt(m_rowIndex, COL_IDX_VIEW_URL);
        else if (select.equals("repObjectListUrl"))
            retObj = getDataAt(m_rowIndex, COL_IDX_REPOBJECTLIST_URL);
        else if (select.equals("admReqUrl"))
            retObj = getDataAt(m_rowIndex, COL_IDX_ADMINREQ_URL);
        else if (select.equals("admErrReqUrl"))
            retObj = getDataAt(m_rowIndex, COL_IDX_ADMINERRREQ_URL);
        else if (select.equals("isRowAvailable"))
            retObj = getRowCount()==0 ? new Boolean(false) : new Boolean(true);
        else if (select.equals("changeStatus"))
            retObj = "changeStatus&"+(String)getDataAt(m_rowIndex, COL_IDX_GRP_NAME) + "&" +
            (String)getDataAt(m_rowIndex, COL_IDX_STATUS);
        else if (select.equals("isRepObjExist"))
        {
            // Returns true only when the stored count is exactly the text "0"; for example, "0"
            // gives true and "5" gives false.
            String numRepObjs = (String)getDataAt(m_rowIndex, COL_IDX_NUM_REPOBJECTS);
            if(numRepObjs.equalsIgnoreCase("0"))
                retObj = new Boolean(true);
            else
                retObj = new Boolean(false);
        }
        else if (select.equals("isErrReqExist"))
        {
            // This is the opposite test: true whenever the error request count is anything other
            // than "0".
            String num = (String)getDataAt(m_rowIndex, COL_IDX_ADMIN_ERRREQ);
            if (num.equalsIgnoreCase("0"))
                retObj = new Boolean(false);
            else
                retObj = new Boolean(true);
        }
        else if (select.equals("isNormReqExist"))
        {
            // Returns true only when the normal request count is "0".
            String num = (String)getDataAt(m_rowIndex, COL_IDX_ADMIN_REQ);
            if (num.equalsIgnoreCase("0"))
                retObj = new Boolean(true);
            else
                retObj = new Boolean(false);
        } 
        else if (select.equals("replicationActivity"))
        {
        	// A status of NORMAL (in any case) shows the QUIESCE label; any other status shows
        	// RESUME, using the message bundle for the list's locale.
        	ResourceBundle rb = ResourceBundle.getBundle(MasterGroupMsg.class.getName(), locale);
            String status = (String)getDataAt(m_rowIndex, COL_IDX_STATUS);            
            if( status.equalsIgnoreCase("NORMAL"))
            	retObj = rb.getString("QUIESCE");
            else 
            	retObj = rb.getString("RESUME");
        }
        else if (select.equals("isRepActityDisabled"))
        {
        	// The action is enabled (false) only when the definition-site column holds "YES"; any
        	// other value disables it.
        	String isDefSite = (String)getDataAt(m_rowIndex, COL_IDX_DEF_SITE);
        	if ( isDefSite.equalsIgnoreCase("YES"))            	
        		retObj = new Boolean(false);
        	else
        		retObj = new Boolean(true);
        }	
        else
            retObj = super.selectValue(context, select);
        return retObj;
    }

    /**
     * These methods delegate to the superclass so callers can fill the list cell by cell and grow
     * it one row at a time.
     */
    public void putDataAt(int row, int col, Object data)
    {
        setDataAt(row, col, data);
    }

    public void addARow()
    {
        addRows(1);
    }

    public void setRowCount(int row)
    {
        setRowCountInteger(row);
    }

    public int getBlockSize()
    {
        return super.getBlockSize();
    }

    public void reset()
    {
        super.reset();
    }

    public void remove(String name)
    {
        // Only the first row whose group name matches is removed, and the loop stops right away
        // because the removal shifts the indices of later rows.
        int totalRows = getRowCount();
        for( int i=0; i<totalRows; ++i )
        {
            if( name.equals((String)getDataAt(i, MasterGroupList.COL_IDX_GRP_NAME)))
            {
                removeRow( i );
                break;
            }
        }
    }
}
