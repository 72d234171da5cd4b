/*
 * Backs a UIX table of database targets, one row per DB bean, with columns for name, health rate,
 * type, connect descriptor, TNS admin location, named credential choices and the chosen
 * credential, plus the bean itself. Callers hand over the bean list with setdbList, then populate
 * copies each bean into a new row, and update rewrites one existing row after its bean changes.
 * selectValue answers the renderer's per-cell lookups by mapping key strings to columns of the
 * current row, and computes VALID_RATE from the bean's SCN metric. The class also holds page-wide
 * state: selected row indices, a common credential list and choice, and a common TNS admin
 * location.
 */
package oracle.sysman.emo.dblinks;

import java.util.ArrayList;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class OverrideDBList extends UIXDataSource
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance("OverrideDBList");
    /**
     * reset clears this list in place, so a list passed to setdbList is emptied as well.
     */
    private ArrayList<DB> dbList = null;
    int[] selectedIndices;
    /**
     * Must equal the highest column index plus one; the constants below run from 0 to 8.
     */
    private static final int NUM_COLS = 9;
    public static final int TARGET = 0;
    public static final int HEALTH_RATE = 1;
    public static final int TARGET_TYPE = 2;
    public static final int CONNECT_DESC = 3;
    public static final int DB_BEAN = 4;
    public static final int TNS_ADMIN_LOC = 5;
    public static final int DB_NAMED_CREDS = 6;
    public static final int DB_CREDS_LOV_URL = 7;
    public static final int SELECTED_DB_CREDS = 8;

    private ArrayList<String> commonDBCredList = null;
    private String selectedCommonDBCred = null;
    private String commonTNSAdminLoc = null;

    /**
     * One entry per column; a value of 1 selects a long comparator, so with all zeros every column
     * sorts as a string.
     */
    private static int[] m_colTypes =
    { 
        0, 0, 0, 0, 0, 0, 0, 0, 0
    };

    public OverrideDBList()
    {
        super(NUM_COLS);
        setBlockSize(50);
        if (s_log.isDebugEnabled())
        {
            s_log.debug("********** OverrideDBList:OverrideDBList() ***************");
        }
        dbList = new ArrayList<DB>();

        for (int i = 0; i < NUM_COLS; i++)
        {
            setColumnSortingStatus(i, 1);

            // column type 1 is numeric (long)
            if (m_colTypes[i] == 1)
            {
                setComparator(i, new UIXDataSourceComparatorLong(i));
            }
            else
            {
                setComparator(i, new UIXDataSourceComparatorString(i));
            }

        }

        // TARGET is given a different sorting status from the one set for every column in the
        // loop.
        setColumnSortingStatus(TARGET, 2);
        // The named credentials cell holds the choice list, so that column sorts by the chosen name.
        setComparator(DB_NAMED_CREDS, new UIXDataSourceComparatorString(SELECTED_DB_CREDS));

    }

    /**
     * Row i is filled right after one row is added, so indices line up only when the table starts
     * empty, as it does after construction or reset.
     */
    public void populate()
    {
        for (int i = 0; i < dbList.size(); i++)
        {
            DB db = dbList.get(i);

            addARow();

            putDataAt(i, TARGET, db.getTargetName());
            putDataAt(i, HEALTH_RATE, db.getHealthRateParam());
            putDataAt(i, CONNECT_DESC, db.getNewMappedConnStr());
            putDataAt(i, TARGET_TYPE, db.getTargetType());
            putDataAt(i, DB_BEAN, db);
            putDataAt(i, TNS_ADMIN_LOC, db.getTnsAdminLoc());
            // The credential names are stored as an array to feed the choice list in that cell.
            putDataAt(i, DB_NAMED_CREDS, db.getDbNamedCreds().toArray());
            putDataAt(i, SELECTED_DB_CREDS, db.getDbCredName());

        }
    }

    /**
     * A negative index or null bean is ignored; the row must already exist, as populate creates
     * it.
     */
    public void update(int rowIndex, DB db)
    {
        if (rowIndex >= 0)
        {
            if (db != null)
            {
                putDataAt(rowIndex, TARGET, db.getTargetName());
                putDataAt(rowIndex, HEALTH_RATE, db.getHealthRateParam());
                putDataAt(rowIndex, CONNECT_DESC, db.getNewMappedConnStr());
                putDataAt(rowIndex, TARGET_TYPE, db.getTargetType());
                putDataAt(rowIndex, DB_BEAN, db);
                putDataAt(rowIndex, TNS_ADMIN_LOC, db.getTnsAdminLoc());
                putDataAt(rowIndex, DB_NAMED_CREDS, db.getDbNamedCreds().toArray());
                putDataAt(rowIndex, SELECTED_DB_CREDS, db.getDbCredName());

            }
        }
    }

    @Override
    public Object selectValue(RenderingContext context, Object select)
    {
        Object retObj = null;

        // The bean for the row index held by the base class is read before dispatching, since only
        // VALID_RATE uses it.
        DB db = (DB) getDataAt(m_rowIndex, DB_BEAN);

        if (select.equals("TARGET"))
        {
            retObj = getDataAt(m_rowIndex, TARGET);
        }

        else if (select.equals("HEALTH_RATE"))
        {
            retObj = getDataAt(m_rowIndex, HEALTH_RATE);
        }

        else if (select.equals("TARGET_TYPE"))
        {
            retObj = getDataAt(m_rowIndex, TARGET_TYPE);
        }
        else if (select.equals("CONNECT_DESCRIPTOR"))
        {
            retObj = getDataAt(m_rowIndex, CONNECT_DESC);
        }
        else if (select.equals("TNSADMINLOC"))
        {
            retObj = getDataAt(m_rowIndex, TNS_ADMIN_LOC);
        }
        else if (select.equals("DB_CREDS"))
        {
            retObj = getDataAt(m_rowIndex, DB_NAMED_CREDS);
        }
        else if (select.equals("dbCredUrl"))
        {
            retObj = getDataAt(m_rowIndex, DB_CREDS_LOV_URL);
        }
        else if (select.equals("selectedDbCredName"))
        {
            retObj = getDataAt(m_rowIndex, SELECTED_DB_CREDS);
        }
        else if (select.equals("blockTab"))
        {
            retObj = super.getBlockSizeInteger();
        }
        else if (select.equals("numRows"))
        {
            retObj = new Integer(getRowCount());
        }
        else if (select.equals("startIndex"))
        {
            retObj = new Integer(getStartIndex());
        }
        else if (select.equals("selected"))
        {
            retObj = super.getSelected(m_rowIndex);
        }
        else if (select.equals("rowData"))
        {
            retObj = getRowData();
        }
        else if (select.equals("VALID_RATE"))
        {

            // True when there is no SCN metric or the database is not 11R2; otherwise the negation
            // of getIsValidRate, so a valid rate gives false. The result is returned as a Boolean.
            ScnMetric scn = db.getScnMetricData();
            if (scn != null)
            {
                if (!db.is11R2DB())
                {
                    return true;
                }

                return !scn.getIsValidRate();
            }
            else
            {
                return true;
            }

        }

        // An unrecognised key yields null.
        return retObj;

    }

    public void putDataAt(int row, int col, Object data)
    {
        setDataAt(row, col, data);
    }

    public void addARow()
    {
        super.addRows(1);
    }

    @Override
    public void reset()
    {
        // The base table is reset first, then the bean list is emptied so a later populate starts
        // from both empty.
        super.reset();

        if (getdbList() != null)
        {
            getdbList().clear();
        }
    }

    public void setSelectedIndices(int[] selectedIndices)
    {
        this.selectedIndices = selectedIndices;
    }

    public int[] getSelectedIndices()
    {
        return selectedIndices;
    }

    public void setdbList(ArrayList<DB> dbList)
    {
        this.dbList = dbList;
    }

    public ArrayList<DB> getdbList()
    {
        return dbList;
    }

    @Override
    public Integer getBlockSizeInteger()
    {
        return super.getBlockSizeInteger();
    }

    public void setCommonDBCredList(ArrayList<String> commonDBCredList)
    {
        this.commonDBCredList = commonDBCredList;
    }

    public ArrayList<String> getCommonDBCredList()
    {
        return commonDBCredList;
    }

    public void addCommonDBCred(String c)
    {
        // Names are dropped when no list has been set, so setCommonDBCredList must be called
        // first.
        if (commonDBCredList != null)
        {
            commonDBCredList.add(c);
        }
    }

    public void setSelectedCommonDBCred(String selectedCommonDBCred)
    {
        this.selectedCommonDBCred = selectedCommonDBCred;
    }

    public String getSelectedCommonDBCred()
    {
        return selectedCommonDBCred;
    }

    public void setCommonTNSAdminLoc(String commonTNSAdminLoc)
    {
        this.commonTNSAdminLoc = commonTNSAdminLoc;
    }

    public String getCommonTNSAdminLoc()
    {
        return commonTNSAdminLoc;
    }
}
