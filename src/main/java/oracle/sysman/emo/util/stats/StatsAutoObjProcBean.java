/*
 * Lists the tables, indexes and their partitions that the most recent GATHER_STATS_JOB run worked
 * on, read from the dictionary tables and shown in a sortable, selectable table. The constructor
 * sets up the four columns and their comparators. init must run next: it builds a filtered query
 * from the search fields of a StatsBean, fills at most 2000 rows with translated labels, and
 * reports problems through the errors table and its return value. The rendering layer then reads
 * cells for the current row through selectValue, and convertTypeToCode turns a displayed type
 * label back into a search code.
 */
package oracle.sysman.emo.util.stats;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.stats.StatsMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * used to display a list of objects handled by the most recent run of the
 * automatic statistics gathering job.
 */

public class StatsAutoObjProcBean extends StatsUID
{
    private final static Log4jLogger s_log = Log4jLogger.getInstance(StatsAutoObjProcBean.class);

    private String   m_alternateText; // No objects found text.
    /**
     * Locale for the StatsMsg labels in init; the error path falls back to the default locale when
     * this is null.
     */
    private Locale   m_locale = null;
    private NumberFormat m_numberFormat = null;

    /**
     * Type flag for each column, passed to the superclass; the constructor installs a numeric
     * comparator for 1 and a string comparator otherwise, so with all zeros every column here
     * sorts as text.
     */
    static private int[] m_colTypes =
    {
        0,
        0,
        0,
        0
    };

    /**
     * Header names in column order; the position of each entry must match the SELECTION_ index of
     * the same column.
     */
    private String[] m_colNames =
    {
        "Object Type",
        "Name",
        "Object Status",
        "Reason"
    };

    /**
     * Per-column values handed unchanged to the superclass constructor, one per column.
     */
    static private int[] m_colItemCount =
    {
        -1, -1, -1, -1
    };

    /**
     * Column indices used with setDataAt, getDataAt, sort and the sorting status calls; they
     * follow the order of m_colNames.
     */
    public final static int SELECTION_OBJECT_TYPE   = 0;
    public final static int SELECTION_NAME          = 1;
    public final static int SELECTION_OBJECT_STATUS = 2;
    public final static int SELECTION_REASON        = 3;

     public StatsAutoObjProcBean()
    {
    }

    /**
     * selectType is passed to the superclass and is what selectValue later returns for
     * "selectType"; the locale drives the resource bundle lookups in init.
     */
    public StatsAutoObjProcBean(String selectType, Locale locale)
    {
        super(m_colTypes, m_colItemCount, selectType);

        m_locale = locale;
        m_numberFormat = NumberFormat.getNumberInstance(locale);
        m_numberFormat.setMinimumFractionDigits(2);
        m_numberFormat.setMaximumFractionDigits(2);

        this.setColumnNames(m_colNames);

        // Every column starts with sorting status 1 and gets a comparator that matches its
        // m_colTypes flag.
        for(int i = 0; i < m_colNames.length; ++i)
        {
            this.setColumnSortingStatus(i, 1);

            if(m_colTypes[i] == 1)
            {
                this.setComparator(i, new StatsUIDComparatorNumeric(i));
            }
            else
            {
                this.setComparator(i, new StatsUIDComparatorString(i));
            }
        }
    }

    /**
     * Get the data for the table from the database.
     * @param errors  A Hashtable to filled in the case of an error
     * @return    A String value to specify the error type.
     */
    public String init(PageInfo pageInfo, Hashtable errors, StatsBean bean)
    {
        // Returns null on success, "warning" when the 2000-row cap is hit and "error" on a
        // SQLException; the errors table gets "mainText" in both cases and "titleText" only for
        // errors.
        PreparedStatement statement      = null;
        ResultSet result                 = null;
        String[] bindings                = null;
        String returnType                = null;
        EMConnection conn = null;
        pageInfo.getServletRequest();


        // Clear out any previously selected rows
        m_selectedRowsList = new ArrayList<>();
        // Loaded on every call so the empty-table text reflects the bean's messages even when no
        // rows come back.
        m_alternateText = bean.getMessage("NO_OBJECT_FOUND");
        // Set up the rows Vector
        rows = new Vector<>();

        // Values for the extra "?" placeholders, in the order they are appended to the SQL; they
        // are bound after the schema and object name values.
        Vector<String> param = new Vector<String>();

        try
        {
           conn = getEMConnection(pageInfo);

           String searchType = bean.getSearchType();

          // escape special chars
          String searchSchema     = SearchKeyUtils.convertSearchKey(bean.getSearchSchema());
          String searchObjectName = SearchKeyUtils.convertSearchKey(bean.getSearchObjectName());
          String searchPartitionName = SearchKeyUtils.convertSearchKey(bean.getSearchPartitionName());
          String searchSubPartitionName = SearchKeyUtils.convertSearchKey(bean.getSearchSubPartitionName());
          String searchObjectStatus = bean.getObjectStatus();
          String minMajorVer = Integer.toString(2001);
          StringBuffer sql;


            // Both branches build the same query and differ only in the user dictionary table they
            // join: sys."_BASE_USER" from version 12 on, sys.user$ before that. Any change to the
            // columns or filters has to be made in both strings.
            if (conn!=null && conn.isVersionEqualOrHigher("12")){ // v12 up ...
                // The outer query keeps seven columns in a fixed order that the row loop reads by
                // position: type, owner, name, partition, subpartition, status and reason. The
                // inner subquery takes the session of the latest GATHER_STATS_JOB run by
                // actual_start_date, keeps its session_id only when it holds nothing but digits
                // and commas, and splits it at the comma into sid and serial#, so only stats
                // targets handled by that session are returned. For the partition column, a
                // subpartition row looks up the name of its parent object through st.bo#. A
                // staleness of -99 or lower is labelled MISSING and anything else STALE.
                sql = new StringBuffer(" select * from (select /*+ dynamic_sampling(4) dynamic_sampling_est_cdn */ "
                        + " case  when o.type# in (1,20,35) then 'INDEX' "
                        + " when o.type# in (2,19,34) then 'TABLE' "
                        + " else 'UNKNOWN' "
                        + " end OBJECT_TYPE, "
                        + " u.name OWNER, "
                        + " o.name OBJECT_NAME, "
                        + " case "
                        + " when o.type# in (19,20) then o.subname "
                        + " when o.type# in (34,35) then "
                        + " (select po.subname from sys.obj$ po where po.obj#=st.bo#) "
                        + " else null "
                        + " end PARTITION, "
                        + " case "
                        + " when o.type# in (34,35) then o.subname "
                        + " else null "
                        + " end SUBPARTITION, "
                        + " case st.status "
                        + " when 0 then 'PENDING' "
                        + " when 1 then 'BEING PROCESSED' "
                        + " when 2 then 'COMPLETED' "
                        + " when 3 then decode(bitand(st.flags,8),8,'TIMEOUT','ERROR') "
                        + " else null end STATUS, "
                        + " case "
                        + " when st.staleness <= -99 then 'MISSING' "
                        + " else 'STALE' end REASON "
                        + " from "
                        + " sys.stats_target$ st, sys.obj$ o, sys.\"_BASE_USER\" u, "
                        + " (select /*+ no_unnest */ "
                        + " regexp_replace(session_id,',.*') sid, "
                        + " regexp_replace(session_id,'.*,') serial# "
                        + " from "
                        + "   (select case "
                        + " when regexp_replace(session_id,'[0-9,]') is null "
                        + " then session_id "
                        + " else null "
                        + " end session_id "
                        + " from "
                        + "    dba_scheduler_job_run_details "
                        + " where "
                        + "   job_name='GATHER_STATS_JOB' "
                        + " order by actual_start_date DESC ) "
                        + " where   rownum < 2) s "
                        + " where "
                        + " st.obj# = o.obj# "
                        + " and o.owner# = u.user# "
                        + " and st.status != 4 "
                        + " and st.sid = s.sid "
                        + " and st.serial# = s.serial# ) where OWNER Like ?  and OBJECT_NAME LIKE ? ");

            }else { // v11 or less
                sql = new StringBuffer(" select * from (select /*+ dynamic_sampling(4) dynamic_sampling_est_cdn */ "
                    + " case  when o.type# in (1,20,35) then 'INDEX' "
                    + " when o.type# in (2,19,34) then 'TABLE' "
                    + " else 'UNKNOWN' "
                    + " end OBJECT_TYPE, "
                    + " u.name OWNER, "
                    + " o.name OBJECT_NAME, "
                    + " case "
                    + " when o.type# in (19,20) then o.subname "
                    + " when o.type# in (34,35) then "
                    + " (select po.subname from sys.obj$ po where po.obj#=st.bo#) "
                    + " else null "
                    + " end PARTITION, "
                    + " case "
                    + " when o.type# in (34,35) then o.subname "
                    + " else null "
                    + " end SUBPARTITION, "
                    + " case st.status "
                    + " when 0 then 'PENDING' "
                    + " when 1 then 'BEING PROCESSED' "
                    + " when 2 then 'COMPLETED' "
                    + " when 3 then decode(bitand(st.flags,8),8,'TIMEOUT','ERROR') "
                    + " else null end STATUS, "
                    + " case "
                    + " when st.staleness <= -99 then 'MISSING' "
                    + " else 'STALE' end REASON "
                    + " from "
                    + " sys.stats_target$ st, sys.obj$ o, sys.user$ u, "
                    + " (select /*+ no_unnest */ "
                    + " regexp_replace(session_id,',.*') sid, "
                    + " regexp_replace(session_id,'.*,') serial# "
                    + " from "
                    + "   (select case "
                    + " when regexp_replace(session_id,'[0-9,]') is null "
                    + " then session_id "
                    + " else null "
                    + " end session_id "
                    + " from "
                    + "    dba_scheduler_job_run_details "
                    + " where "
                    + "   job_name='GATHER_STATS_JOB' "
                    + " order by actual_start_date DESC ) "
                    + " where   rownum < 2) s "
                    + " where "
                    + " st.obj# = o.obj# "
                    + " and o.owner# = u.user# "
                    + " and st.status != 4 "
                    + " and st.sid = s.sid "
                    + " and st.serial# = s.serial# ) where OWNER Like ?  and OBJECT_NAME LIKE ? ");

            }

           // When searchType is null, only the schema, name and status filters apply.
           if (searchType != null){
           // Plain tables and plain indexes are kept apart from partitions by requiring both
           // partition columns to be NULL.
           if(searchType.equals("tables")){
               sql.append(" and OBJECT_TYPE LIKE 'TABLE'");
               sql.append(" and PARTITION IS NULL ");
               sql.append(" and SUBPARTITION IS NULL ");
           }
           else if(searchType.equals("tableParts")){
               sql.append(" and OBJECT_TYPE LIKE 'TABLE'");
               sql.append(" and PARTITION LIKE ?");
               param.add(searchPartitionName);

               if (bean.getSearchSubPartitionName() != null && !bean.getSearchSubPartitionName().equals("")){
                   sql.append(" and SUBPARTITION LIKE ?");
                   param.add(searchSubPartitionName);
               }
           }
           else if(searchType.equals("indexes")){
               sql.append(" and OBJECT_TYPE LIKE 'INDEX'");
               sql.append(" and PARTITION IS NULL ");
               sql.append(" and SUBPARTITION IS NULL ");
           }
           else if(searchType.equals("indexParts")){
               sql.append(" and OBJECT_TYPE LIKE 'INDEX'");
               sql.append(" and PARTITION LIKE ?");
               param.add(searchPartitionName);
               if (bean.getSearchSubPartitionName() != null && !bean.getSearchSubPartitionName().equals("")){
                   sql.append(" and SUBPARTITION LIKE ?");
                   param.add(searchSubPartitionName);
               }
           }
           else {
               if (bean.getSearchPartitionName() != null && !bean.getSearchPartitionName().equals("")){
                   sql.append(" and PARTITION LIKE ?");
                   param.add(searchPartitionName);
               }
               if (bean.getSearchSubPartitionName() != null && !bean.getSearchSubPartitionName().equals("")){
                   sql.append(" and SUBPARTITION LIKE ?");
                   param.add(searchSubPartitionName);
               }
           }
           }
           // Only the five status values produced by the query add a filter; any other value,
           // including null, leaves every status in the result.
           if (searchObjectStatus != null && searchObjectStatus.equals("PENDING")){
               sql.append(" and STATUS LIKE '");
               sql.append("PENDING");
               sql.append("'");
           }
           else if (searchObjectStatus != null && searchObjectStatus.equals("BEING PROCESSED")){
               sql.append(" and STATUS LIKE '");
               sql.append("BEING PROCESSED");
               sql.append("'");
           }
           else if (searchObjectStatus != null && searchObjectStatus.equals("COMPLETED")){
               sql.append(" and STATUS LIKE '");
               sql.append("COMPLETED");
               sql.append("'");
           }
           else if (searchObjectStatus != null && searchObjectStatus.equals("TIMEOUT")){
               sql.append(" and STATUS LIKE '");
               sql.append("TIMEOUT");
               sql.append("'");
           }
           else if (searchObjectStatus != null && searchObjectStatus.equals("ERROR")){
               sql.append(" and STATUS LIKE '");
               sql.append("ERROR");
               sql.append("'");
           }

           // A null conn reaches here when getEMConnection returns null, since the version check
           // above then falls through to the older query.
           statement = conn.prepareStatement( sql.toString() );
           statement.setFetchSize(100);
           // Placeholders are filled in SQL order: 1 is the owner pattern, 2 the object name
           // pattern, then one per param entry. For example, a "tableParts" search with a
           // subpartition key binds owner, name, partition and subpartition as 1 to 4.
           int index = 0;

           index++;
           statement.setString(index, searchSchema);
           index++;
           statement.setString(index, searchObjectName);

           for (String elm : param) {
               index++;
               statement.setString(index, elm);
           }

           result = statement.executeQuery();
           // Starts at -1 so that the first row fetched becomes index 0, matching the row index
           // used by setDataAt.
           int numRowsRetrieved = -1;
           // Display labels for type, status and reason come from the StatsMsg bundle in this
           // bean's locale.
           ResourceBundle rb = ResourceBundle.getBundle(StatsMsg.class.getName(), m_locale);
            while ((result != null) && (result.next()))
            {
                // The cap keeps indices 0 to 1999, so 2000 rows are filled; on the 2001st row
                // numRowsRetrieved is 2000, the test fails and the else branch stops the loop.
                ++numRowsRetrieved;

                // If too many results are returned, push them off into the
                // ether.
                if ((numRowsRetrieved + 1) <= 2000)
                {
                    // The row is added before its cells are set so that setDataAt has a slot at
                    // numRowsRetrieved.
                    addRows(1);

                    String type = result.getString(1);
                    String owner = result.getString(2);
                    // Each name part that contains a dot is quoted first, so the dotted path built
                    // below still splits into the right parts.
                    if (owner != null && owner.indexOf(".") >= 0){
                        owner = BeanUtils.addQuotes(owner); //added to deal with objects with a . in name
                    }
                    String name = result.getString(3);
                    if (name != null && name.indexOf(".") >= 0){
                        name = BeanUtils.addQuotes(name); //added to deal with objects with a . in name
                    }
                    String partitionName = result.getString(4);
                    if (partitionName != null && partitionName.indexOf(".") >= 0){
                        partitionName = BeanUtils.addQuotes(partitionName); //added to deal with objects with a . in name
                    }
                    String subPartitionName = result.getString(5);
                    if (subPartitionName != null && subPartitionName.indexOf(".") >= 0){
                        subPartitionName = BeanUtils.addQuotes(subPartitionName); //added to deal with objects with a . in name
                    }
                    String objectStatus = result.getString(6);
                    String reason = result.getString(7);
                    // Builds owner.name, then .partition and .subpartition when present; owner
                    // SCOTT, table EMP and partition P1 give SCOTT.EMP.P1.
                    StringBuffer objName = new StringBuffer(owner);
                    objName.append(".");
                    objName.append(name);
                    if (partitionName != null && !partitionName.equals("")){
                        objName.append(".");
                        objName.append(partitionName);
                    }
                    if (subPartitionName != null && !subPartitionName.equals("")){
                        objName.append(".");
                        objName.append(subPartitionName);
                    }
                    setDataAt(numRowsRetrieved, SELECTION_NAME, objName.toString());
                    // The type label is chosen from the most specific part present: a subpartition
                    // name gives the sub-partition label, else a partition name gives the
                    // partition label, else the plain label. An UNKNOWN type from the query
                    // matches neither branch and leaves the type cell unset.
                    if (type != null && type.equals("TABLE")){
                        if (subPartitionName != null && !subPartitionName.equals("")){
                            setDataAt(numRowsRetrieved, SELECTION_OBJECT_TYPE, rb.getString("TABLE_SUB_PARTS"));
                        }
                        else if (partitionName != null && !partitionName.equals("")){
                            setDataAt(numRowsRetrieved, SELECTION_OBJECT_TYPE, rb.getString("TABLE_PARTS"));
                        }
                        else{
                            setDataAt(numRowsRetrieved, SELECTION_OBJECT_TYPE, rb.getString("TABLES"));
                        }
                    }

                    if (type != null && type.equals("INDEX")){
                        if (subPartitionName != null && !subPartitionName.equals("")){
                            setDataAt(numRowsRetrieved, SELECTION_OBJECT_TYPE, rb.getString("INDEX_SUB_PARTS"));
                        }
                        else if (partitionName != null && !partitionName.equals("")){
                            setDataAt(numRowsRetrieved, SELECTION_OBJECT_TYPE, rb.getString("INDEX_PARTS"));
                        }
                        else{
                            setDataAt(numRowsRetrieved, SELECTION_OBJECT_TYPE, rb.getString("INDEXES"));
                        }
                    }
                    // Status and reason strings from the query are trimmed and mapped to bundle
                    // keys; an unmatched or null value leaves that cell unset.
                    if (objectStatus != null && objectStatus.trim().equals("PENDING")){
                        setDataAt(numRowsRetrieved, SELECTION_OBJECT_STATUS, rb.getString("PENDING"));
                    }
                    else if (objectStatus != null && objectStatus.trim().equals("BEING PROCESSED")){
                        setDataAt(numRowsRetrieved, SELECTION_OBJECT_STATUS, rb.getString("BEING_PROC"));
                    }
                    else if (objectStatus != null && objectStatus.trim().equals("COMPLETED")){
                        setDataAt(numRowsRetrieved, SELECTION_OBJECT_STATUS, rb.getString("COMPLETED"));
                    }
                    else if (objectStatus != null && objectStatus.trim().equals("TIMEOUT")){
                        setDataAt(numRowsRetrieved, SELECTION_OBJECT_STATUS, rb.getString("TIMEOUT"));
                    }
                    else if (objectStatus != null && objectStatus.trim().equals("ERROR")){
                        setDataAt(numRowsRetrieved, SELECTION_OBJECT_STATUS, rb.getString("ERROR"));
                    }
                    if (reason != null && reason.trim().equals("STALE")){
                        setDataAt(numRowsRetrieved, SELECTION_REASON, rb.getString("STALE"));
                    }
                    else if (reason != null && reason.trim().equals("MISSING")){
                        setDataAt(numRowsRetrieved, SELECTION_REASON, rb.getString("MISSING"));
                    }
                    
               }
                // Too many results, so do nothing with the data returned,
                // and set the return value to WARNING, saying that only a
                // limited number of results were returned.
                else
                {
                    // The message is filled with 2000 for both of its arguments, the same number
                    // as the row cap above.
                    String errStr = bean.getMessage("RESULTSET_SIZE_EXCEEDED");
                    String[] args = {Integer.toString(2000),
                    Integer.toString(2000)};
                    MessageFormat msgFormat = new MessageFormat(errStr);

                    errors.put("mainText", msgFormat.format(args));

                    // Rows already filled are kept and are still sorted after the break.
                    returnType = "warning";

                    break;
                }
            }

            // Rows are sorted on the name column with the flag true, and that column is then given
            // sorting status 2.
            sort(SELECTION_NAME, true);
            setColumnSortingStatus(SELECTION_NAME, 2);
        }
        catch(SQLException ex)
        {

            s_log.error( ex.getMessage() );
            // Uses the DBObjectMsg bundle for the title, while the database error text itself
            // becomes the main text.
            ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale != null ? m_locale : Locale.getDefault());

            errors.put("titleText", rb.getString("ERRORS"));
            errors.put("mainText", ex.getMessage());

            returnType = "error";
        }
        finally
        {
            // Closes the statement and result set on every path, including after the early break.
            JDBCUtil.close(statement, result);
        }

        return returnType;
    }

    /**
     * Set the text to print out when no objects were found.
     * @param alternateText
     */
    public void setAlternateText(String alternateText)
    {
        m_alternateText = alternateText;
    }

    @Override
    public Object selectValue( RenderingContext context, Object select )
    {
        Object retVal = null;

        if(select.equals("rowData"))
        {
            retVal = getRowData();
        }
        else if(select.equals("numRows"))
        {
            retVal = new Integer(getLength());
        }
        else if(select.equals("startIndex"))
        {
            retVal = new Integer(getStartIndex());
        }

     // Selection related info
        else if(select.equals("selectType"))
        {
            retVal = getSelectType();
        }
     // Determine if the row is selected
        else if(select.equals("selected"))
        {
             retVal = new Boolean(isSelected(m_rowIndex));
        }
        else if(select.equals("selectedIndex"))
        {
            retVal = new Integer(getSelectedRowIndex());
        }
        else if(select.equals("sortSchemaAttr"))
        {
           // "sortSchemaAttr" and "schemaAttr" refer to the name column, which holds the full
           // owner-qualified object name.
           retVal = getColumnSortingStatusString(SELECTION_NAME);
        }
        else if(select.equals("sortObjectTypeAttr"))
        {
           retVal = getColumnSortingStatusString(SELECTION_OBJECT_TYPE);
        }
        else if(select.equals("sortReasonAttr"))
        {
           retVal = getColumnSortingStatusString(SELECTION_REASON);
        }
        else if(select.equals("sortObjectStatusAttr"))
        {
           retVal = getColumnSortingStatusString(SELECTION_OBJECT_STATUS);
        }

        else if(select.equals("isDisabled"))
        {
           retVal = new Boolean(isDisabled(m_rowIndex));
        }
        else if(select.equals("schemaAttr"))
        {
           retVal = getDataAt(m_rowIndex, SELECTION_NAME);
        }
        else if(select.equals("reasonAttr"))
        {
           retVal = getDataAt(m_rowIndex, SELECTION_REASON);
        }

        else if(select.equals("objectTypeAttr"))
        {
           retVal = getDataAt(m_rowIndex, SELECTION_OBJECT_TYPE);
        }
        else if(select.equals("objectStatusAttr"))
        {
           retVal = getDataAt(m_rowIndex, SELECTION_OBJECT_STATUS);
        }
        else if(select.equals("alternateText"))
        {
           return m_alternateText;
        }

       return retVal;
    }

    /**
     * Turns a displayed type label back into the search code used by init, comparing against the
     * bean's messages. Sub-partition labels give the same code as partition labels, and a null or
     * unmatched label returns null.
     */
    public String convertTypeToCode(String type, StatsBean bean){
        if(type == null){
            return null;
        }

        if (type.equals(bean.getMessage("TABLES")))
            return "tables";
        if (type.equals(bean.getMessage("INDEXES")))
            return "indexes";
        if (type.equals(bean.getMessage("TABLE_PARTS")))
            return "tableParts";
        if (type.equals(bean.getMessage("INDEX_PARTS")))
            return "indexParts";
        if (type.equals(bean.getMessage("TABLE_SUB_PARTS")))
            return "tableParts";
        if (type.equals(bean.getMessage("INDEX_SUB_PARTS")))
            return "indexParts";
        return null;
}
}
