/*
 * Builds a sortable table of column statistics for a report page, on top of the row storage
 * inherited from StatsUID. The constructor fixes the nine columns and picks a comparator for each.
 * init builds one query, or two joined by UNION ALL, binds the search keys and the filter values
 * that constructSQL collected, loads at most 2000 rows and sorts them by name. selectValue then
 * hands the renderer cell values, table state or the empty-table text, keyed by string and read at
 * the inherited m_rowIndex.
 */
package oracle.sysman.emo.util.stats;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stats.StatsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

/**
 * This is a report column backing BEAN 
 */
public class StatsReportColumnBean extends StatsUID {

    private final static Log4jLogger s_log = Log4jLogger.getInstance(StatsReportColumnBean.class);

    /**
     * Shown by selectValue under "alternateText"; init resets it to the NO_OBJECT_FOUND message on
     * each call.
     */
    private String m_alternateText;
    private Locale m_locale = null;
    /**
     * Built in the constructor from its locale, with exactly two fraction digits; left null by the
     * no-argument constructor.
     */
    private NumberFormat m_numberFormat = null;
    // column types: 0 = string, 1 = numeric
    private static int m_colTypes[] = {
        /* 0 */0, /* 1 */1,
        /* 2 */1, /* 3 */1,
        /* 4 */1, /* 5 */0,
        /* 6 */1, /* 7 */0,
        /* 8 */1,};
    /**
     * One entry per column, each -1, passed to the StatsUID constructor together with m_colTypes,
     * so both arrays must keep the same column order.
     */
    private static int m_colItemCount[] = {
        /* 0 */-1, /* 1 */-1,
        /* 2 */-1, /* 3 */-1,
        /* 4 */-1, /* 5 */-1,
        /* 6 */-1, /* 7 */-1,
        /* 8 */-1,};

    /**
     * Order must match the SELECTION_* indices; the constructor loops over this array's length and
     * reads m_colTypes at each index, so m_colTypes needs at least as many entries.
     */
    private String m_colNames[] = {"Name", "Number of Distinct", "Density", "Average Column Length",
            "Sample Size", "Last Analyzed", "Number of NULLs", "Histogram", "Number of Buckets"};

    /**
     * Column indices used both for the cells in rows and for the column names, sort status and
     * comparators.
     */
    public static final int SELECTION_COL_NAME = 0;
    public static final int SELECTION_NUM_DISTINCT = 1;
    public static final int SELECTION_DENSITY = 2;
    public static final int SELECTION_AVERAGE_LENGTH = 3;
    public static final int SELECTION_SAMPLE_SIZE = 4;
    public static final int SELECTION_LAST_ANALYZED = 5;
    public static final int SELECTION_NUM_NULLS = 6;
    public static final int SELECTION_HISTOGRAM = 7;
    public static final int SELECTION_NUM_BUCKETS = 8;

    /**
	 *
	 * Constructor of this report column bean
	 * @param selectType
	 * @param locale
	 *
	 */
    public StatsReportColumnBean(String selectType, Locale locale) {
        // Only static arrays can be passed here, because instance fields such as m_colNames cannot
        // be read before the superclass constructor returns.
        super(m_colTypes, m_colItemCount, selectType);

        m_blockSize = 25;
        this.m_locale = locale;
        m_numberFormat = NumberFormat.getNumberInstance(this.m_locale);
        // set min and max fraction digits to 2
        m_numberFormat.setMinimumFractionDigits(2);
        m_numberFormat.setMaximumFractionDigits(2);

        setColumnNames(m_colNames);

        // Every column is marked with sort status 1, then given a comparator by type: numeric
        // columns 1, 2, 3, 4, 6 and 8 compare as numbers, column 5 (type 0) compares as a date
        // using the locale, and columns 0 and 7 compare as strings.
        for (int i = 0; i < m_colNames.length; i++) {
            setColumnSortingStatus(i, 1);

            // set comparator in all column
            if (m_colTypes[i] == 1) {
                setComparator(i, new StatsUIDComparatorNumeric(i));
            }
            else if (i == SELECTION_LAST_ANALYZED) {
                setComparator(i, new StatsUIDComparatorDate(locale, i));
            }
            else {
                setComparator(i, new StatsUIDComparatorString(i));
            }
        }
    }

    /**
	 * This method is resposible for initializing a report column page <br>
     * 
	 * @param PageInfo
	 * @param Hashtable
	 * @param StatsBean
	 * 
	 * @return String
	 */
    public String init(PageInfo pageInfo, Hashtable<String, String> errors, StatsBean bean) {

        // Returns null on success, "warning" when rows were cut off at 2000 and "error" on an
        // SQLException, and puts the message text into errors under "mainText" (and "titleText"
        // for errors).
        PreparedStatement statement = null;
        ResultSet result = null;
        String[] bindings = null;

        String returnType = null;
        EMConnection connection = null;
        pageInfo.getServletRequest();
        // Selection and rows are replaced on every call, so loading again does not add to earlier
        // results.
        m_selectedRowsList = new ArrayList<>();

        // set a default message for an empty result
        m_alternateText = bean.getMessage("NO_OBJECT_FOUND");
        this.rows = new Vector<>();

        try {

            connection = this.getEMConnection(pageInfo);

            StringBuffer sql = new StringBuffer();
            String searchSchema = SearchKeyUtils.convertSearchKey(bean.getSearchSchema());
            String searchObjectName = SearchKeyUtils.convertSearchKey(bean.getSearchObjectName());
            String searchColumnName = SearchKeyUtils.convertSearchKey(bean.getSearchColumnName());

            boolean moreParam = false;

            // Filled by constructSQL with one value per "?" it appends, in append order, one list
            // for each query half.
            Vector<String> param1 = new Vector<String>();
            Vector<String> param2 = new Vector<String>();
            // A publish value of "NO" queries pending statistics only. "All" appends the pending
            // query to the published one with UNION ALL, and each half gets its own bind values.
            // Any other value, such as "YES", queries published statistics only.
            if ("NO".equals(bean.getPublish())) {
                sql = this.constructSQL(bean, StatsSQLList.GET_PENDING_COL_STATS, param1);
            }
            else {
                sql = this.constructSQL(bean, StatsSQLList.GET_COL_STATS, param1);
                if ("All".equals(bean.getPublish())) {
                    sql.append(" UNION ALL ").append(
                            this.constructSQL(bean, StatsSQLList.GET_PENDING_COL_STATS, param2));
                    moreParam = true;
                }
            }

            // set up the statement
            statement = connection.prepareStatement(sql.toString());
            statement.setFetchSize(100);

            // Each query half is bound as three search keys (schema, object, column) and then its
            // own filter values. For example, with LIKE filters for partition and subpartition and
            // the "analyzed" status, param1 holds three values, so they go to indexes 4 to 6;
            // under "All" the second half then starts at index 7.
            int index = 0;
            // set up parameters and bind
            index++;
            statement.setString(index, searchSchema);
            index++;
            statement.setString(index, searchObjectName);
            index++;
            statement.setString(index, searchColumnName);
            for (String elm : param1) {
                index++;
                statement.setString(index, elm);
            }
            if (moreParam) {

                index++;
                statement.setString(index, searchSchema);
                index++;
                statement.setString(index, searchObjectName);
                index++;
                statement.setString(index, searchColumnName);
                for (String elm : param2) {
                    index++;
                    statement.setString(index, elm);
                }
            }

            result = statement.executeQuery();

            // Starts at -1 so that the first increment gives row index 0, the row that addRows(1)
            // just created.
            int numRowsRetrieved = -1;
            String name = null;
            String type = null;
            String columnName = null;
            int numDistinct = 0;
            float density = 0;
            int numNulls = 0;
            float avgLength = 0;
            int sampleSize = 0;
            int numBuckets = 0;
            String histogram = null;
            Timestamp lastAnalyzed = null;
            ResourceBundle.getBundle(StatsMsg.class.getName(), m_locale);
            while (result != null && result.next()) {
                numRowsRetrieved++;
                // Allows 2000 rows; the 2001st row takes the else branch, which records a warning
                // and stops reading.
                if (numRowsRetrieved + 1 <= 2000) {
                    this.addRows(1);

                    type = result.getString(1);
                    columnName = result.getString(2);
                    // The display name joins the first two result columns with a dot.
                    name = type + "." + columnName;

                    numDistinct = result.getInt(3);
                    density = result.getFloat(4);

                    // Result columns are read by position: 3 distinct count, 4 density, 5 average
                    // length, 6 sample size, 7 last analyzed and 8 null count.
                    numNulls = result.getInt(8);
                    avgLength = result.getFloat(5);
                    sampleSize = result.getInt(6);
                    // Columns 9 and 10 are read only when publish is exactly "YES". In the other
                    // modes histogram stays null, so the histogram and bucket cells are never set.
                    if ("YES".equals(bean.getPublish())) {
                        histogram = result.getString(9);
                        numBuckets = result.getInt(10);
                    }
                    lastAnalyzed = result.getTimestamp(7);
                    // A row whose column name is null is still added and counted, but none of its
                    // cells are filled.
                    if (columnName != null) {
                        setDataAt(numRowsRetrieved, SELECTION_COL_NAME, name);
                        setDataAt(numRowsRetrieved, SELECTION_NUM_DISTINCT, new Integer(numDistinct));
                        setDataAt(numRowsRetrieved, SELECTION_DENSITY, new Float(density));
                        setDataAt(numRowsRetrieved, SELECTION_NUM_NULLS, new Integer(numNulls));
                        setDataAt(numRowsRetrieved, SELECTION_AVERAGE_LENGTH, new Float(avgLength));
                        setDataAt(numRowsRetrieved, SELECTION_SAMPLE_SIZE, new Integer(sampleSize));
                        if (histogram != null) {
                            setDataAt(numRowsRetrieved, SELECTION_HISTOGRAM, histogram);
                            setDataAt(numRowsRetrieved, SELECTION_NUM_BUCKETS, new Integer(numBuckets));
                        }
                        // The date is stored as a locale-formatted string, so the date comparator
                        // set up in the constructor has to parse it with a locale; a null date is
                        // stored as null.
                        if (lastAnalyzed != null) {
                            setDataAt(numRowsRetrieved, SELECTION_LAST_ANALYZED, NLSUtil.getFormattedDate(bean
                                    .getLocale(), lastAnalyzed));
                        }
                        else {
                            setDataAt(numRowsRetrieved, SELECTION_LAST_ANALYZED, lastAnalyzed);
                        }
                    }
                }
                else {
                    // Both message arguments are 2000. Rows loaded before the limit stay in the
                    // table and are still sorted below.
                    String errStr = bean.getMessage("RESULTSET_SIZE_EXCEEDED");
                    String args[] = {Integer.toString(2000),
                            Integer.toString(2000)};
                    MessageFormat msgFormat = new MessageFormat(errStr);
                    errors.put("mainText", msgFormat.format(args));
                    returnType = "warning"; // warning
                    break;
                }
            }
            // Runs after loading, whether or not the row limit was hit, and marks the name column
            // with sort status 2.
            this.sort(SELECTION_COL_NAME, true);
            setColumnSortingStatus(SELECTION_COL_NAME, 2);
        }
        catch (SQLException ex) {
            // The error title comes from the DBObjectMsg bundle and the main text is the driver's
            // message; any rows loaded before the failure stay in rows.
            s_log.error(ex.getMessage());
            ResourceBundle rb =
            ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);
            errors.put("titleText", rb.getString("ERRORS")); // popup warning window
            errors.put("mainText", ex.getMessage()); // popup warning window            
            returnType = "error";
        }
        finally {
            // Closes the statement and result set on every path, including after an error.
            JDBCUtil.close(statement, result);
        }
        return returnType;
    }

    /**
	 * Set the alternate text.
	 *
	 * @param String
	 */
    public void setAlternateText(String alternateText) {
        this.m_alternateText = alternateText;
    }

    /**
	 * This method is resposible for manipulating the data when rendering different
	 * components <p>
     * 
	 * @param RenderingContext
	 * @param Object
	 * @return Object
	 */
    @Override
    public Object selectValue(RenderingContext context, Object select) {

        Object retVal = null;

        // Keys are matched in order and any key not listed returns null. Cell keys read the row at
        // m_rowIndex, so that index must point at the row being drawn.
        if (select.equals("rowData")) {
            retVal = getRowData();
        }
        else if (select.equals("numRows")) {
            retVal = new Integer(getLength());
        }
        else if (select.equals("startIndex")) {
            retVal = new Integer(getStartIndex());
        }
        else if (select.equals("selectType")) {
            retVal = getSelectType();
        }
        else if (select.equals("selected")) {
            retVal = new Boolean(isSelected(m_rowIndex));
        }
        else if (select.equals("selectedIndex")) {
            retVal = new Integer(getSelectedRowIndex());
        }
        else if (select.equals("isDisabled")) {
            retVal = new Boolean(isDisabled(m_rowIndex));
        }
        // ============================================================================
        // return the cell data for both the ui page to render
        // ============================================================================
        else if (select.equals("densityAttr")) {
            retVal = getDataAt(m_rowIndex, SELECTION_DENSITY);
        }
        else if (select.equals("lastAnalyzed")) {
            retVal = getDataAt(m_rowIndex, SELECTION_LAST_ANALYZED);
        }
        else if (select.equals("columnNameAttr")) {
            retVal = getDataAt(m_rowIndex, SELECTION_COL_NAME);
        }
        else if (select.equals("numDistinctAttr")) {
            retVal = getDataAt(m_rowIndex, SELECTION_NUM_DISTINCT);
        }
        else if (select.equals("numNullsAttr")) {
            retVal = getDataAt(m_rowIndex, SELECTION_NUM_NULLS);
        }
        else if (select.equals("histogramAttr")) {
            retVal = getDataAt(m_rowIndex, SELECTION_HISTOGRAM);
        }
        else if (select.equals("numBucketsAttr")) {
            retVal = getDataAt(m_rowIndex, SELECTION_NUM_BUCKETS);
        }
        else if (select.equals("averageLengthAttr")) {
            retVal = getDataAt(m_rowIndex, SELECTION_AVERAGE_LENGTH);
        }
        else if (select.equals("sampleSizeAttr")) {
            retVal = getDataAt(m_rowIndex, SELECTION_SAMPLE_SIZE);
        }
        // ============================================================================

        else if (select.equals("alternateText")) {
            // Returns straight away, with the same effect as setting retVal.
            return m_alternateText;
        }
        else if (select.equals("sortColumnNameAttr")) {
            retVal = getColumnSortingStatusString(SELECTION_COL_NAME);
        }
        else if (select.equals("sortLastAnalyzedAttr")) {
            retVal = getColumnSortingStatusString(SELECTION_LAST_ANALYZED);
        }

        return retVal;
    }

    /**
	 * given the type of the selected object, return the corresponding type need for query
	 *
	 * @param String type
	 * @param StatBean bean
	 * @return String
	 */
    public String convertTypeToCode(String type, StatsBean bean) {
        // Compares the type with the bean's localized messages, so it matches only text in the
        // bean's own language. Column partitions and subpartitions both map to "columnParts", and
        // any other text maps to null.
        if (type == null)
            return null;
        if (type.equals(bean.getMessage("COLUMN_STATS")))
            return "column";
        if (type.equals(bean.getMessage("COLUMN_PARTS")))
            return "columnParts";
        if (type.equals(bean.getMessage("COLUMN_SUB_PARTS")))
            return "columnParts";
        return null;
    }

    /**
     * Appends filter clauses to the given query text and adds one entry to param for each "?"
     * appended, in the same order, so that init can bind them after the three search keys.
     */
    private StringBuffer constructSQL(StatsBean bean, String query, Vector<String> param) {

        // get search parameters
        bean.getSearchType();
        String searchPartitionName = SearchKeyUtils.convertSearchKey(bean.getSearchPartitionName());
        String searchSubPartitionName = SearchKeyUtils.convertSearchKey(bean.getSearchSubPartitionName());
        // get filtering parameters
        String reportLast = bean.getReportLast();
        String reportLastUnit = bean.getReportLastUnit();

        String objectStatus = bean.getObjectStatus();
        String lockStatus = bean.getLockStatus();

        String maxNumber = Integer.toString(2001);

        StringBuffer sql = new StringBuffer();

        sql.append(query);

        // append search filters
        if ("NULL%".equals(searchPartitionName)) {
            sql.append(" and partition_name IS NULL ");
        }
        else {
            sql.append(" and partition_name LIKE ?");
            param.add(searchPartitionName);
        }
        if ("NULL%".equals(searchSubPartitionName)) {
            sql.append(" and subpartition_name IS NULL ");
        }
        else {
            sql.append(" and subpartition_name LIKE ?");
            param.add(searchSubPartitionName);
        }
        
        // Only "YES" or "NO" filters on lock state; any other value, or null, adds no clause.
        if (lockStatus != null && lockStatus.equals("YES")) {
            //Short-cut    
            sql.append(" and stattype_locked IS NOT NULL ");
        }
        else if (lockStatus != null && lockStatus.equals("NO")) {
            //Short-cut      
            sql.append(" and stattype_locked IS NULL ");
        }
        // append filters
        if (objectStatus != null && objectStatus.equals("missing")) {
            //Short-cut for missing
            sql.append(" and missing_stats LIKE 'YES' ");
        }
        else if (objectStatus != null && objectStatus.equals("stale")) {
            //Short-cut for stale
            sql.append(" and stale_stats LIKE 'YES' ");
        }
        else if (objectStatus != null && objectStatus.equals("analyzed")) {
            //Short-cut for analyzed
            //if unit is hour, convert to day    		
            if (reportLastUnit != null && reportLastUnit.equals("hours")) {
                // The period is converted to days because the clause subtracts it from sysdate in
                // days. For example, "12" hours gives 12 / 24 = 0.5, bound as "0.5". reportLast
                // must parse as a float, or Float.parseFloat throws NumberFormatException.
                float reportPeriod = Float.parseFloat(reportLast);
                reportPeriod /= 24; // convert to days
                reportLast = Float.toString(reportPeriod);
            }
            //only stats that are not stale
            sql.append(" and stale_stats LIKE 'NO' ");
            //last analyze within timeframe
            sql.append(" and last_analyzed > sysdate - ?");
            param.add(reportLast);
        }
        return sql;
    }

    /**
     * Leaves the locale, the number format and the comparators unset, unlike the two-argument
     * constructor.
     */
    public StatsReportColumnBean() {

    }
}
