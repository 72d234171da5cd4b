/*
 * Adapts a map of database display records into a sortable, paged table model that a UIX page
 * reads cell by cell. updateDBDisplayList stores the map, populate rebuilds one row per map entry
 * from each DB and its SCN metric data, and the rows are then sorted on the current SCN column.
 * During rendering, selectValue answers each named request for the current row with a cell value,
 * a tooltip, an icon path or a link. For tooltips and links it re-reads the DB by the key stored
 * in the row, so the stored map and the table rows must stay in step.
 */
package oracle.sysman.emo.dblinks;

import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorLong;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

/**
 * A table model whose column indexes are the int constants below; it holds filter strings, search
 * state and resource bundles alongside the rows kept by the base class.
 */
public class DBList extends UIXDataSource
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance("DB");
    /**
     * Reset to false at the start of each populate; only read and written through its accessors
     * here.
     */
    private boolean excessRows = false;
    /**
     * Stays false until the first populate finishes, which switches the empty-table text from "no
     * search done" to "no data available".
     */
    private boolean searchConducted = false;
    private Locale locale = null;

    /**
     * Maps a string key to a DB; populate builds rows from it and later lookups use the key stored
     * in DISPLAYDB_KEY, so replacing it without repopulating leaves stale keys in the rows.
     */
    private HashMap dbDisplayMap = null;

    /**
     * Holds the caller's array as given; nothing in this class reads it apart from the getter.
     */
    int selectedIndices[];
    /**
     * The five search-name strings are only stored and handed back through selectValue; populate
     * does not filter on them.
     */
    String databaseSearchName = null;
    String hostSearchName = null;
    String versionSearchName = null;
    String remHeadRoomSearchName = null;
    String scnGrowthRateSearchName = null;

    private ResourceBundle rb;
    private ResourceBundle dbRb;
    private PageInfo pageInfo;

    /**
     * Must equal the count of column constants, 0 through 14, and the length of m_colTypes, since
     * the constructor indexes that array for every column.
     */
    private static final int NUM_COLS = 15;

    /**
     * Column indexes into each row; they also index m_colTypes, so adding a column means updating
     * NUM_COLS and that array together.
     */
    public static final int DATABASE = 0;
    public static final int STATUS = 1;
    public static final int TARGET_TYPE = 2;
    public static final int VERSION = 3;
    public static final int HOST = 4;
    public static final int CURRENT_SCN = 5;
    public static final int SCN_GROWTH_RATE = 6;
    public static final int REMAINING_HEADROOM = 7;
    public static final int MAX_JUMP = 8;
    public static final int MAX_JUMP_TIME = 9;
    public static final int CUR_SCN_COMPAT = 10;
    public static final int MAX_SCN_COMPAT = 11;
    public static final int AUTO_ROLLOVER_STATUS  = 12;
    public static final int SCN_IGROWTH_RATE = 13;
    public static final int DISPLAYDB_KEY = 14;

    //Setting max row count in the table to 2000.
    public static final int MAX_ROW_COUNT = 2000;

    /**
     * One entry per column index: 1 gives the column a long comparator, 0 a string comparator, so
     * CURRENT_SCN through MAX_JUMP, CUR_SCN_COMPAT, MAX_SCN_COMPAT and SCN_IGROWTH_RATE sort
     * numerically.
     */
    private static int m_colTypes[] = {0, 0, 0, 0, 0, 1, 1, 1, 1, 0, 1, 1, 0, 1, 0};
    
    //shows the remaining headroom in terms of SCN compat functionalities
    private boolean showSCNCompatFunc = false;

    /**
     * Takes its bundles, page info, locale and the SCN-compat display flag from the bean once;
     * later bean changes are not seen here.
     */
    public DBList(DBLinkViewerBean bean)
    {
        super(NUM_COLS);

        // Read by the headroom tooltip: when true, the rate suffix is never added.
        showSCNCompatFunc = bean.getShowSCNCompatProp();
    
        rb = bean.getMessageBundle();
        dbRb = bean.getDBMessageBundle();
        pageInfo = bean.getPageInfo();
        locale = bean.getLocale();

        // The block size is reported to the page through the "blockTab" request in selectValue.
        setBlockSize(50);

        if(s_log.isDebugEnabled())
            s_log.debug("********** DBList ***************");

        // Every column gets sorting status 1 and a comparator matched to its type from m_colTypes.
        for(int ind = 0; ind < NUM_COLS; ind++)
        {
            // CURRENT_SCN's status is overwritten with 3 after this loop, so the override has to
            // stay after it.
            setColumnSortingStatus(ind, 1);
            //Use UIXDataSourceComparatorLong comparator for numeric columns
            if(m_colTypes[ind] == 1)
            {
                setComparator(ind, new UIXDataSourceComparatorLong(ind));
            }
            else
            {
                setComparator(ind, new UIXDataSourceComparatorString(ind));
            }
        }

        //Default sort is done on CURRENT_SCN column
        setColumnSortingStatus(CURRENT_SCN, 3);
    }

    /**
     * Setters and getters for the search names; the page reads them back through the matching
     * selectValue keys.
     */
    public void setDatabaseSearchName(String databaseSearchName)
    {
        this.databaseSearchName = databaseSearchName;
    }
    public String getDatabaseSearchName()
    {
        return databaseSearchName;
    }

    public void setHostSearchName(String hostSearchName)
    {
        this.hostSearchName = hostSearchName;
    }
    public String getHostSearchName()
    {
        return hostSearchName;
    }

    public void setVersionSearchName(String versionSearchName)
    {
        this.versionSearchName = versionSearchName;
    }
    public String getVersionSearchName()
    {
        return versionSearchName;
    }

    public void setRemHeadRoomSearchName(String remHeadRoomSearchName)
    {
        this.remHeadRoomSearchName = remHeadRoomSearchName;
    }
    public String getRemHeadRoomSearchName()
    {
        return remHeadRoomSearchName;
    }

    public void setScnGrowthRateSearchName(String scnGrowthRateSearchName)
    {
        this.scnGrowthRateSearchName = scnGrowthRateSearchName;
    }
    public String getScnGrowthRateSearchName()
    {
        return scnGrowthRateSearchName;
    }

    public void setExcessRows(boolean excessRows)
    {
        this.excessRows = excessRows;
    }
    public boolean isExcessRows()
    {
        return excessRows;
    }
    public void setSearchConducted(boolean searchConducted)
    {
        this.searchConducted = searchConducted;
    }
    public boolean isSearchConducted()
    {
        return searchConducted;
    }

    /**
     * Replaces the locale taken from the bean; the headroom tooltip lowercases its threshold word
     * with it.
     */
    public void setLocale(Locale locale)
    {
        this.locale = locale;
    }

    public Locale getLocale()
    {
        return locale;
    }

    /**
     * Rebuilds the table from the stored display map: clears all rows, then appends one row per
     * map entry in the map's iteration order, which has no defined order, so callers sort
     * afterwards. A null map throws here.
     */
    public void populate()
    {
        reset();

        setExcessRows(false);

        // Starts at -1 and is incremented before each row is added, so the first entry fills row 0
        // and rowNum always matches the newly added row.
        int rowNum = -1;

        HashMap<String, DB> dbDispMap = getDbDisplayMap();
        DB displayDB = null;
        String key = null;
        Iterator i = dbDispMap.keySet().iterator();

        while(i.hasNext())
        {
            key = (String) i.next();

            displayDB = (DB) dbDispMap.get(key);

            rowNum++;

            addARow();

            // The descriptive columns are written before the try, so they are present even when
            // the metric reads below throw.
            putDataAt(rowNum, DBList.DATABASE, displayDB.getTargetName());
            putDataAt(rowNum, DBList.STATUS, displayDB.getStatus());
            putDataAt(rowNum, DBList.TARGET_TYPE, displayDB.getTargetType());
            putDataAt(rowNum, DBList.HOST, displayDB.getHost());
            putDataAt(rowNum, DBList.VERSION, displayDB.getVersion());

            try
            {
                // Each metric is shown only when in range, otherwise null: the SCN must be above
                // zero, while growth, intrinsic growth and headroom accept zero; for example scn 0
                // gives null but growth 0 gives 0.
                long scn               = displayDB.getScnMetricData().getCurrentSCN();
                displayDB.getScnMetricData().getRate();
                long growth            = displayDB.getScnMetricData().getAvgGrowthRate();
                long igrowth           = displayDB.getScnMetricData().getScnGrowthRateVal();
                long head              = displayDB.getScnMetricData().getHeadroom();
                long maxj              = displayDB.getScnMetricData().getMaxJump();
                // A null max-jump timestamp leaves ts null, which the MAX_JUMP_TIME column turns
                // into "n/a", just as a negative max jump does for MAX_JUMP.
                Timestamp maxjts       = displayDB.getScnMetricData().getMaxJumpTime(); //     get the timestamp object.
                String ts = null;
                if(maxjts != null)
                {
                    ts = maxjts.toString();   //      convert it to string to display in the table
                }
                
                //SCN
                putDataAt(rowNum, DBList.CURRENT_SCN, (scn>0)?Long.valueOf(scn):null);
                //SCN Growth Rate
                putDataAt(rowNum, DBList.SCN_GROWTH_RATE, growth>=0?Long.valueOf(growth):null);
                //iGrowth Rate
                putDataAt(rowNum, DBList.SCN_IGROWTH_RATE,igrowth>=0?Long.valueOf(igrowth):null);
                //Headroom
                putDataAt(rowNum, DBList.REMAINING_HEADROOM, head>=0?Long.valueOf(head):null);
                //MaxJump
                putDataAt(rowNum, DBList.MAX_JUMP, maxj>=0?Long.valueOf(maxj):"n/a");     //set maxj value to n/a if not available.
                //MaxJumpTime
                putDataAt(rowNum, DBList.MAX_JUMP_TIME, ts != null ? ts : "n/a");     //set maxjts value to n/a if not available.
                // The int compat values are widened to long; zero or negative values are stored as
                // the text "0*" rather than a number.
                long cur_scn_compat = (new Integer(displayDB.getScnMetricData().getCurrentScnCompat())).longValue();
                long max_scn_compat = (new Integer(displayDB.getScnMetricData().getMaxScnCompat())).longValue();
                //CurScnCompat
                putDataAt(rowNum, DBList.CUR_SCN_COMPAT, (cur_scn_compat>0)? Long.valueOf(cur_scn_compat) : "0*");
                //MaxScnCompat
                putDataAt(rowNum, DBList.MAX_SCN_COMPAT, (max_scn_compat>0)? Long.valueOf(max_scn_compat) : "0*");
                //AutoRollover
                String auto_roll_status = displayDB.getScnMetricData().getAutoRolloverStatus();
                // The row key is written last, so it is only set when every metric read before it
                // succeeded.
                putDataAt(rowNum, DBList.AUTO_ROLLOVER_STATUS, auto_roll_status!=null ? auto_roll_status : "n/a");
                //Putting displayDB key in the table
                putDataAt(rowNum, DBList.DISPLAYDB_KEY, key);
            }
            catch(Exception e)
            {
                // metric results are not available, so the remaining metric columns are left unset
            }
        }

        // Marks that at least one populate has run, even if the map was empty and no rows were
        // added.
        searchConducted = true;
    }

    /**
     * Answers one named value for the row at m_rowIndex, the current row index inherited from the
     * base class; select must be non-null and an unknown name returns null.
     */
    public Object selectValue(RenderingContext context, Object select)
    {
        // Tooltip, image and link branches that look up the DB by the row's DISPLAYDB_KEY depend
        // on that key being in the current display map.
        Object retObj = null;

        if(select.equals("database"))
        {
            retObj = getDataAt(m_rowIndex, DBList.DATABASE);
        }
        else if(select.equals("targetNameUrl"))
        {
            // Both "targetNameUrl" and "dbNameURL" return the target's home link from getUrlAt.
            retObj = getUrlAt(m_rowIndex);
        }
        else if(select.equals("scnGrowthRateUrl"))
        {
            // Each metric link pairs a metric column with its metric group; a null result means
            // the value is shown as plain text.
            retObj = getMetricUrlAt(m_rowIndex, pageInfo, "scn_total_growth", "scn_growth_statistics");
        }
        else if(select.equals("scnIGrowthRateUrl"))
        {
            retObj = getMetricUrlAt(m_rowIndex, pageInfo, "scn_intrinsic_growth_rate", "scn_instance_statistics");
        }
        else if(select.equals("currentSCNUrl"))
        {
            retObj = getMetricUrlAt(m_rowIndex, pageInfo, "current_scn", "scn_growth_statistics");
        }
        else if(select.equals("scnMaxJumpUrl"))
        {
            retObj = getMetricUrlAt(m_rowIndex, pageInfo, "scn_max_jump", "scn_max_statistics");
        }
        else if(select.equals("curScnCompatUrl"))
        {
            retObj = getMetricUrlAt(m_rowIndex, pageInfo, "cur_scn_compat", "scn_growth_statistics");
        }
        else if(select.equals("maxScnCompatUrl"))
        {
            retObj = getMetricUrlAt(m_rowIndex, pageInfo, "max_scn_compat", "scn_growth_statistics");
        }
        else if(select.equals("statusTip"))
        {
            // Maps the trimmed status code to a message: "1" up, "0" down, "2" error, "3" and "4"
            // agent unreachable, "5" blackout, "11" up with warning; null, blank, "6" and any
            // other code give unknown.
            String status = (String) getDataAt(m_rowIndex, DBList.STATUS);
            if(status == null || status.trim().equals(""))
                retObj = rb.getString("UNKNOWN");
            else if(status.trim().equalsIgnoreCase("1"))
                retObj = rb.getString("UP");
            else if(status.trim().equals("0"))
                retObj = rb.getString("DOWN");
            else if(status.trim().equals("2"))
                retObj = rb.getString("ERROR");
            else if(status.trim().equals("3"))
                retObj = rb.getString("AGENT_UNR");
            else if(status.trim().equals("4"))
                retObj = rb.getString("AGENT_UNR");
            else if(status.trim().equals("5"))
                retObj = rb.getString("BLACKOUT");
            else if(status.trim().equals("6"))
                retObj = rb.getString("UNKNOWN");
            else if(status.trim().equals("11"))
                retObj = rb.getString("UP_WARN");
            else
                retObj = rb.getString("UNKNOWN");
        }
        /*
        *       <MetricCollection :Start>
        *       This section fetches data for metric collection time
        */
        else if(select.equals("currentSCNTime"))
        {
            // Collection times come from the DB's metric data, not from the table row, so they
            // reflect the stored map rather than the sorted cell values.
            String key = (String) getDataAt(m_rowIndex, DBList.DISPLAYDB_KEY);
            DB db = (DB) getDbDisplayMap().get(key);
            retObj = db.getScnMetricData().getCollectionTime();

        }
        else if(select.equals("currentIGrowthTime"))
        {
            String key = (String) getDataAt(m_rowIndex, DBList.DISPLAYDB_KEY);
            DB db = (DB) getDbDisplayMap().get(key);
            retObj = db.getScnMetricData().getIntrinsicCollectionTime();

        }
        /*
        *       <MetricCollection :End>
        */

        else if(select.equals("targetTypeTip"))
        {
            // Only "oracle_database" and "rac_database" get specific labels from the database
            // bundle; any other or null type falls back to the general unknown message.
            String targetType = (String) getDataAt(m_rowIndex, DBList.TARGET_TYPE);
            if(targetType != null && targetType.trim().equals("oracle_database"))
                retObj = dbRb.getString("DATABASE_INSTANCE");
            else if(targetType != null && targetType.trim().equals("rac_database"))
                retObj = dbRb.getString("CLUSTER_DATABASE");
            else
                retObj = rb.getString("UNKNOWN");
        }
        else if(select.equals("status"))
        {
            // Same status codes as the tooltip, mapped to icon paths; unlike the tooltip, "6" gets
            // its own icon instead of the unknown one.
            String status = (String) getDataAt(m_rowIndex, DBList.STATUS);
            if(status == null || status.trim().equals(""))
                retObj = ("/em/images/unavailableind_status.gif");
            else if(status.trim().equals("1"))
                retObj = ("/em/images/targetup_ena.png");
            else if(status.trim().equals("0"))
                retObj = ("/em/images/targetdown_ena.png");
            else if(status.trim().equals("2"))
                retObj = ("/em/images/metric_collection_error_16.png");
            else if(status.trim().equals("3"))
                retObj = ("/em/images/agentunreachable_active.gif");
            else if(status.trim().equals("4"))
                retObj = ("/em/images/agentunreachable_active.gif");
            else if(status.trim().equals("5"))
                retObj = ("/em/images/blackout_16.png");
            else if(status.trim().equals("6"))
                retObj = ("/em/images/pending_16.png");
            else if(status.trim().equals("11"))
                retObj = ("/em/images/upwarning_ena.png");
            else
                retObj = ("/em/images/unknown.gif");
        }
        else if(select.equals("MaxJumpNoDataTip"))
        {
            // A negative max jump returns the override recommendation message instead of a number;
            // otherwise the raw long is returned.
            String key = (String) getDataAt(m_rowIndex, DBList.DISPLAYDB_KEY);
            DB db = (DB) getDbDisplayMap().get(key);
            long maxj = db.getScnMetricData().getMaxJump();
            //A negative value means no max jump data is available.
            if(maxj < 0)
            {
                retObj =  rb.getString("RECOMMEND_OVERRIDE_MSG");
            }
            else
            {
                retObj =  maxj;
            }
        }
        else if(select.equals("MaxJumpTimeNoDataTip"))
        {
            String key = (String) getDataAt(m_rowIndex, DBList.DISPLAYDB_KEY);
            DB db = (DB) getDbDisplayMap().get(key);
            Timestamp maxjts = db.getScnMetricData().getMaxJumpTime();
            //A null timestamp means no max jump time data is available.
            if(maxjts == null)
            {
                retObj =  rb.getString("RECOMMEND_OVERRIDE_MSG");
            }
            else
            {
                retObj =  maxjts.toString();
            }
        }
        else if(select.equals("CurrentScnCompatTip"))
        {
            // Only exactly zero yields the patch-missing message; any other value, including a
            // negative one, is returned as a number, whereas the table cell shows "0*" for
            // anything not above zero.
            String key = (String) getDataAt(m_rowIndex, DBList.DISPLAYDB_KEY);
            DB db = (DB) getDbDisplayMap().get(key);
            long cur_scn_compat = (new Integer(db.getScnMetricData().getCurrentScnCompat())).longValue();
            if(cur_scn_compat == 0)
                retObj =  rb.getString("SCN_COMPAT_PATCH_MISSING_MESSAGE");
            else
                retObj =  cur_scn_compat;
        }
        else if(select.equals("MaxScnCompatTip"))
        {
            String key = (String) getDataAt(m_rowIndex, DBList.DISPLAYDB_KEY);
            DB db = (DB) getDbDisplayMap().get(key);
            long max_scn_compat = (new Integer(db.getScnMetricData().getMaxScnCompat())).longValue();
            if(max_scn_compat == 0)
                retObj =  rb.getString("SCN_COMPAT_PATCH_MISSING_MESSAGE");
            else
                retObj =  max_scn_compat;
        }

        else if(select.equals("AutoRolloverTip"))
        {
            // Returns the rollover status as stored, which may be null, while the table cell shows
            // "n/a" in that case.
            String key = (String) getDataAt(m_rowIndex, DBList.DISPLAYDB_KEY);
            DB db = (DB) getDbDisplayMap().get(key);
            String autoroll_status = db.getScnMetricData().getAutoRolloverStatus();
            retObj =  autoroll_status;
        }

        else if(select.equals("remainingHeadroomTip"))
        {
	    String key = (String) getDataAt(m_rowIndex, DBList.DISPLAYDB_KEY);
            DB db = (DB) getDbDisplayMap().get(key);
            // Reads headroom from the row, so a null here means populate stored null for a
            // negative headroom or left the cell unset after a metric failure.
            Long head = (Long) getDataAt(m_rowIndex, DBList.REMAINING_HEADROOM);

            // The rate note is shown only for a DB reporting is11R2DB, with a valid rate, when
            // SCN-compat display is off, and, checked below, when no compat patch is available.
            boolean showRate = db.is11R2DB() && db.getScnMetricData().getIsValidRate() && !showSCNCompatFunc;
            // A rate of exactly 32768 selects the K_32 message; every other value keeps K_16.
            int rate = db.getScnMetricData().getRate();
            String rateStr = rb.getString("K_16");
            if(rate == 32768)
                rateStr = rb.getString("K_32");

            // With no headroom the DB's unknown-reason text is shown, or the general unknown
            // message if it has none.
            if(head == null)
            {
                String reason = db.getUnkReason();
                if(reason == null) reason = rb.getString("UNKNOWN");
                retObj = reason;
            }
            else
            {
                // Thresholds are checked critical first, each inclusive: with critical 1000 and
                // warning 10000, headroom 500 gives critical, 1000 critical, 5000 warning and
                // 20000 OK.
                String threshold = rb.getString("OK");
                if(head <= db.getScnHealthCriticalThreshold())
                {
                    threshold = rb.getString("CRITICAL");
                }
                else if(head <= db.getScnHealthWarningThreshold())
                {
                    threshold = rb.getString("WARNING");
                }
                String showRateStr = "";
                if(showRate && !db.isScnCompatPatchAvailable())
                {
                    showRateStr = MessageFormat.format(rb.getString("USING_RATE"), (Object[]) new String[] {rateStr});
                }
                // Fills SCN_HEALTH_INFO with the headroom digits and the lowercased threshold
                // word, then appends the rate note or an empty string.
                String info =
                    MessageFormat.format(rb.getString("SCN_HEALTH_INFO"),
                                         (Object[]) new String[] {Long.toString(head), threshold.toLowerCase(locale)});

                retObj = info + showRateStr;
            }
        }
        else if(select.equals("remainingHeadroomImg"))
        {
            // Uses the same inclusive critical-then-warning order as the headroom tooltip, so the
            // icon and tooltip text agree; null headroom gets the unknown icon.
            Long head = (Long) getDataAt(m_rowIndex, DBList.REMAINING_HEADROOM);
            String key = (String) getDataAt(m_rowIndex, DBList.DISPLAYDB_KEY);
            DB db = (DB) getDbDisplayMap().get(key);

            if(head == null)
                retObj = ("/em/images/sysdash_unknown.gif");
            else if(head <= db.getScnHealthCriticalThreshold())
                retObj = ("/em/images/criticalind_status.gif");
            else if(head <= db.getScnHealthWarningThreshold())
                retObj = ("/em/images/warningind_status.gif");
            else
                retObj =("/em/images/okind_status.gif");
        }
        else if(select.equals("targetType"))
        {
            // Icon choice follows the same two known target types as the type tooltip; anything
            // else gets the unavailable icon.
            String targetType = (String) getDataAt(m_rowIndex, DBList.TARGET_TYPE);
            if(targetType != null && targetType.trim().equals("oracle_database"))
                retObj = ("/em/images/database_ena.png");
            else if(targetType != null && targetType.trim().equals("rac_database"))
                retObj = ("/em/images/dbcluster_md_qualifier.png");
            else
                retObj = ("/em/images/unavailableind_status.gif");
        }
        else if(select.equals("host"))
        {
            retObj = getDataAt(m_rowIndex, DBList.HOST);
        }
        else if(select.equals("version"))
        {
            retObj = getDataAt(m_rowIndex, DBList.VERSION);
        }

        else if(select.equals("scnGrowthRate"))
        {
            retObj = getDataAt(m_rowIndex, DBList.SCN_GROWTH_RATE);
        }
        else if(select.equals("currentSCN"))
        {
            retObj = getDataAt(m_rowIndex, DBList.CURRENT_SCN);
        }
        else if(select.equals("scnIGrowthRate"))
        {
            retObj = getDataAt(m_rowIndex, DBList.SCN_IGROWTH_RATE);
        }
        else if(select.equals("remainingHeadroom"))
        {
            retObj = getDataAt(m_rowIndex, DBList.REMAINING_HEADROOM);
        }
        else if(select.equals("maxJump"))
        {
            retObj = getDataAt(m_rowIndex, DBList.MAX_JUMP);
        }
        else if(select.equals("maxJumpTime"))
        {
            retObj = getDataAt(m_rowIndex, DBList.MAX_JUMP_TIME);
        }
        else if(select.equals("curScnCompat"))
        {
            retObj = getDataAt(m_rowIndex, DBList.CUR_SCN_COMPAT);
        }
        else if(select.equals("maxScnCompat"))
        {
            retObj = getDataAt(m_rowIndex, DBList.MAX_SCN_COMPAT);
        }
        else if(select.equals("autoRollover"))
        {
            retObj = getDataAt(m_rowIndex, DBList.AUTO_ROLLOVER_STATUS);
        }

        else if(select.equals("dbNameURL"))
        {
            retObj = getUrlAt(m_rowIndex);
        }
        else if(select.equals("databaseSearchName"))
        {
            // The search names are returned exactly as last set, possibly null.
            retObj = getDatabaseSearchName();
        }
        else if(select.equals("hostSearchName"))
        {
            retObj = getHostSearchName();
        }
        else if(select.equals("versionSearchName"))
        {
            retObj = getVersionSearchName();
        }
        else if(select.equals("remHeadRoomSearchName"))
        {
            retObj = getRemHeadRoomSearchName();
        }
        else if(select.equals("scnGrowthRateSearchName"))
        {
            retObj = getScnGrowthRateSearchName();
        }
        // EXTERNAL TABLE VARIABLES
        else if(select.equals("blockTab"))
        {
            // The remaining keys serve the table itself: block size, row count, start index,
            // selection state, the row data and the empty-table text.
            retObj = super.getBlockSizeInteger();
        }
        else if(select.equals("numRows"))
        {
            retObj = new Integer(getRowCount());
        }
        else if(select.equals("startIndex"))
        {
            retObj = new Integer(getStartIndex());
        }
        else if(select.equals("selected"))
        {
            retObj = super.getSelected(m_rowIndex);
        }
        else if(select.equals("rowData"))
        {
            retObj = getRowData();
        }
        else if(select.equals("tableAlternateText"))
        {
            retObj = getTableAlternateText();
        }

        // Stays null when no branch matched the requested name.
        return retObj;
    }

    /**
     * Stores the given array itself, so later changes to it by the caller show through the getter.
     */
    public void setSelectedIndices(int selectedIndices[])
    {
        this.selectedIndices = selectedIndices;
    }

    public int[] getSelectedIndices()
    {
        return selectedIndices;
    }

    /**
     * Thin wrappers that give populate row-level names over the base class's setDataAt, addRows
     * and reset.
     */
    public void putDataAt(int row, int col, Object data)
    {
        setDataAt(row, col, data);
    }

    public void addARow()
    {
        addRows(1);
    }

    public void reset()
    {
        super.reset();
    }

    /**
     * Builds a metric-details page link for the row's DB; it returns null for a DB that is not an
     * EM target, a missing name or type, or a compat column without the compat patch. The link is
     * built from the pageInfo field taken from the bean.
     */
    public String getMetricUrlAt(int rowIndex, PageInfo paeInfo, String metricCol, String metric)
    {
        // A row without a stored key, or a key absent from the current map, gives a null DB and
        // this method throws.
        String key = (String) getDataAt(rowIndex, DBList.DISPLAYDB_KEY);
        DB db = (DB) getDbDisplayMap().get(key);
        //Return null if the target is not an EM target
        if(!db.getIsEMTarget())
            return null;

        String targetName = db.getTargetName();
        String targetType = db.getTargetType();

        if((targetName == null) || (targetType == null))
            return null;

        if((metricCol.equals("cur_scn_compat") || metricCol.equals("max_scn_compat")) && !db.isScnCompatPatchAvailable())
            return null;   //return null as we need to render it as text and not as links
            
        String url = null;

        //Set page type accordingly...
        String pageType = "sdk-core-metric-details";

        // The four properties name the target, its type, the metric column and the metric group
        // for the metric-details page.
        HashMap<String, String> props = new HashMap<String, String>();

        props.put("target" , targetName);
        props.put("type" , targetType);
        props.put("metricColumn", metricCol);
        props.put("metric", metric);

        try
        {
            // Any failure while building the page URL is caught, so the method returns null and
            // the value is shown as text.
            url = IntegrationManager.getPageURL(pageInfo.getServletContext(), pageInfo.getServletRequest(),
                                                pageType, props);
            if(s_log.isDebugEnabled())
                s_log.debug("DBList: getMetricUrlAt(): URL" + url);
        }
        catch (Exception e)
        {
            if(s_log.isDebugEnabled())
                s_log.error("Exception: getMetricUrlAt()", e);
        }

        return url;
    }


    /**
     * Builds the link to the target's home page: instance targets use the instance sitemap,
     * "rac_database" targets the cluster sitemap, and both receive the same event, target, type
     * and page-one parameters.
     */
    public String getUrlAt(int rowIndex)
    {
        Hashtable<String, String> hash = new Hashtable<String, String>();
        // Default path for single-instance databases; replaced only when the type is exactly
        // "rac_database".
        String url = "/console/database/instance/sitemap";
        String key = (String) getDataAt(rowIndex, DBList.DISPLAYDB_KEY);
        DB db = (DB) getDbDisplayMap().get(key);
     
        //  Return null if the target is not an EM target
        if(!(db.getIsEMTarget()))
          return null;

        String targetName = db.getTargetName();
        String targetType = db.getTargetType();

        if((targetName == null) || (targetType == null))
            return null;

        else
        {
           if (targetType.equals("rac_database")){
            url = "/console/rac/racSitemap";
            }
            hash.put("event", "doLoad");

            if(targetName != null)
            {
                hash.put("target", targetName);
            }

            if(targetType != null)
            {
                hash.put("type", targetType);
            }

            hash.put("pageNum", "1");

            // URLUtil joins the base path with the parameter table into the final link.
            return URLUtil.getURL(url, hash);
        }
    }

    /**
     * Only swaps the map reference; rows keep their old keys until populate runs again.
     */
    public void setDbDisplayMap(HashMap dbDisplayMap)
    {
        this.dbDisplayMap = dbDisplayMap;
    }

    public HashMap getDbDisplayMap()
    {
        return dbDisplayMap;
    }

    /**
     * Chooses the empty-table message from searchConducted, so it reads "no search done" only
     * before the first populate.
     */
    private String getTableAlternateText()
    {
        if(!searchConducted)
            return rb.getString("NO_SEARCH_DONE");

        return rb.getString("NO_DATA_AVAILABLE");
    }

    /**
     * The order matters: the map must be stored before populate reads it, and sorting must follow
     * populate because rows arrive in the map's unordered iteration order.
     */
    public void updateDBDisplayList(HashMap dbMap)
    {
        setDbDisplayMap(dbMap);
        populate();
        // Sorts the freshly built rows on the current SCN column, the same column the constructor
        // marks as the default sort.
        sort(CURRENT_SCN, false);
    }

    //Not yet implemented: always returns an empty string for EM targets
    public String getAlertLogUrl(int rowIndex)
    {
    	String nameTmp = "/console/database/monitoring/alertLogContent";
    	
        // Fetches the row's DB the same way as the URL builders, returning null when it is not an
        // EM target.
        String key = (String) getDataAt(rowIndex, DBList.DISPLAYDB_KEY);
        DB db = (DB) getDbDisplayMap().get(key);
        //Return null if the target is not an EM target
        if(!db.getIsEMTarget())
            return null;

        String targetName = db.getTargetName();
        String targetType = db.getTargetType();

	Hashtable<String, String> props = new Hashtable<String, String>();
	
	Hashtable<String, String> eventName = new Hashtable<String, String>();
	
	props.put("type",targetType);
	
	props.put("target",targetName);
	
	eventName.put("event","doLoad");
	
	return "";

    }
}
