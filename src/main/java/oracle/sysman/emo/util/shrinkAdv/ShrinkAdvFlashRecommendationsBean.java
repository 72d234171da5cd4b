/*
 * Loads segment reorganization recommendations from the database into the sortable, paged row
 * store inherited from ShrinkAdvUID, and hands the values to the UI through selectValue. Rows come
 * from one of two queries: initAllFlashRecs reads the dbms_space.asa_recommendations table
 * function, while initFlashRec joins one advisor task's findings, objects and actions and takes
 * I/O figures out of each finding's text with parseIoAdvInfo. Both fill the same nine columns,
 * store each row's load position in OBJECT_ID, label every kept row with the REORGANIZE action and
 * sort by I/O requests. Selected rows are later turned into DBObject descriptors by
 * getReorgObjects, which runs extra dictionary queries for LOB segments, or are copied into
 * another bean. The row index m_rowIndex decides which row the per-row selectValue keys and
 * getTablespaceURL read.
 */
package oracle.sysman.emo.util.shrinkAdv;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.shrinkAdv.ShrinkAdvMsg;
import oracle.sysman.db.util.DBJobParams;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.util.stgAdv.DBObject;

import org.apache.log4j.Category;

/**
 * State lives in instance fields and the inherited row store, so each init call changes what later
 * selectValue, getRowId, getReorgObjects and copySelectedRows calls see on the same instance.
 */
public class ShrinkAdvFlashRecommendationsBean extends ShrinkAdvUID
{
  private static final Category s_log =
      Category.getInstance(ShrinkAdvFlashRecommendationsBean.class);
  /**
   * Target name and type are copied unchanged into every URL this class builds, so they must be
   * set before any link is rendered.
   */
  private String m_target = null;
  private String m_type = null;
  /**
   * Returned by the "displaySelection" key; stays true until setDisplaySelection changes it.
   */
  private boolean m_displaySelection = true;
  private String m_pageName = null;
  /**
   * Of these three flags, only m_hasReorgRecommendations is ever assigned in the code here, and
   * nothing sets it back to false, so once a load keeps one row it stays true for later loads on
   * the same instance.
   */
  private boolean m_hasShrinkRecommendations = false;
  private boolean m_hasReorgRecommendations = false;
  private boolean m_hasCompressRecommendations = false;
  /**
   * One locale number format with exactly two fraction digits serves two jobs: parsing the I/O
   * thresholds typed into the search fields, and formatting the SIZE, IO_REQ and IO_WAIT cells for
   * display.
   */
  private NumberFormat m_numberFormat = null;
  private Locale m_locale = null;
  /**
   * Loaded once per constructor for the constructor's locale; setLocale replaces the number format
   * but does not reload this bundle, so action labels keep the old language.
   */
  private ResourceBundle m_resources = null;
  /**
   * Prefix for the tablespace link in getTablespaceURL; it is only filled by setContextPath.
   */
  private String m_contextPath = null;

  // column types: 0 = string, 1 = numeric
  private static int[] m_colTypes = {0, 0, 0, 1, 1, 1, 0, 0, 0};
  /**
   * One entry per column, like m_colTypes; both arrays go to the superclass constructor and must
   * be as long as m_colNames, because the constructor loop reads m_colTypes with the same index i.
   */
  private static int[] m_colItemCount = {-1, -1, -1, -1, -1, -1, -1, -1, -1};
  /**
   * Attribute names handed to setColumnNames in this order, giving nine columns that match the
   * nine index constants below.
   */
  private String m_colNames[] = {
    "recomSchemaAttr",
    "recomObjectNameAttr",
    "recomActionsAttr",
    "recomIOReqAttr",
    "recomIOWaitAttr",
    "recomSizeAttr",
    "recomObjectTypeAttr",
    "recomTsAttr",
    "recomObjIdAttr"
  };

  /**
   * Column positions used with setDataAt and getDataAt; every row writes all nine, and OBJECT_ID
   * keeps the row's position at load time even after sorting moves it.
   */
  public static final int SCHEMA_NAME = 0;
  public static final int OBJECT_NAME = 1;
  public static final int ACTIONS = 2;
  public static final int SIZE  = 3;
  public static final int IO_REQ  = 4;
  public static final int IO_WAIT = 5;
  public static final int OBJECT_TYPE = 6;
  public static final int TABLESPACES_NAME = 7;
  public static final int OBJECT_ID = 8;

  /**
   * Maps the segment type text held in the OBJECT_TYPE column to the integer code passed into
   * DBObject; getDBObject needs the row's type to be one of these nine keys, since get returns
   * null for any other and unboxing that null throws NullPointerException.
   */
  public final static HashMap S_SEG_STRINGS_TO_CODE = new HashMap();

  static {
    // Maps segment type names to their numeric segment type codes
    S_SEG_STRINGS_TO_CODE.put("TABLE", new Integer(1));
    S_SEG_STRINGS_TO_CODE.put("INDEX", new Integer(2));
    S_SEG_STRINGS_TO_CODE.put("TABLE PARTITION", new Integer(3));
    S_SEG_STRINGS_TO_CODE.put("TABLE SUBPARTITION", new Integer(9));
    S_SEG_STRINGS_TO_CODE.put("INDEX PARTITION", new Integer(4));
    S_SEG_STRINGS_TO_CODE.put("INDEX SUBPARTITION", new Integer(10));
    S_SEG_STRINGS_TO_CODE.put("LOB", new Integer(7));
    S_SEG_STRINGS_TO_CODE.put("LOB PARTITION", new Integer(8));
    S_SEG_STRINGS_TO_CODE.put("LOB SUBPARTITION", new Integer(11));
  }


  /**
   * Sets up locale, resources and number format, but registers no column names, types or
   * comparators; only the five-argument constructor configures the table columns.
   */
  public ShrinkAdvFlashRecommendationsBean(String target,
                                        String type,
                                        Locale locale,
                                        String pageName)
  {
    m_target = target;
    m_type = type;
    m_locale = locale;
    m_pageName  = pageName;

    // ResourceBundle.getBundle throws MissingResourceException when no ShrinkAdvMsg bundle can be
    // found for the locale or its fallbacks.
    m_resources = ResourceBundle.getBundle( ShrinkAdvMsg.class.getName(),
                          locale);
    m_numberFormat = NumberFormat.getNumberInstance(locale);
    // Fixing both minimum and maximum at two gives, for example, 3 formatted as "3.00" and
    // 1234.567 as "1,234.57" in a US locale.
    m_numberFormat.setMinimumFractionDigits(2);
    m_numberFormat.setMaximumFractionDigits(2);
  }

  /**
   * Full constructor used when the table is rendered with selection; selectType is passed to the
   * superclass, which getSelectType later returns.
   */
  public ShrinkAdvFlashRecommendationsBean(String selectType,
                                        String target,
                                        String type,
                                        Locale locale,
                                        String pageName)
  {
    // The column type and count arrays are static because an argument to super cannot read
    // instance fields; m_colNames, an instance field, can only be set after this call.
    super(m_colTypes, m_colItemCount, selectType);
    m_target = target;
    m_type = type;
    m_locale = locale;
    m_pageName  = pageName;
    m_resources = ResourceBundle.getBundle( ShrinkAdvMsg.class.getName(),
                          locale);
    m_numberFormat = NumberFormat.getNumberInstance(locale);
    m_numberFormat.setMinimumFractionDigits(2);
    m_numberFormat.setMaximumFractionDigits(2);

    setColumnNames(m_colNames);

    // Every column is marked sortable; the three numeric columns (positions 3, 4 and 5) get the
    // numeric comparator, so sizes 9 and 10 sort as numbers rather than as text, where "10" would
    // come before "9".
    for(int i = 0; i < m_colNames.length; i++)
    {
      setColumnSortingStatus(i, 1);
      if (m_colTypes[i] == 1)
      {
        setComparator(i, new ShrinkAdvUIDComparatorNumeric(i));
      }
      else
      {
        setComparator(i, new ShrinkAdvUIDComparatorString(i));
      }

    }
  }

  /**
   * Rebuilds the number format for the new locale with the same two-decimal rule; m_resources is
   * left on the constructor's locale.
   */
  public void setLocale(Locale locale)
  {
    m_locale = locale;
    m_numberFormat = NumberFormat.getNumberInstance(locale);
    m_numberFormat.setMinimumFractionDigits(2);
    m_numberFormat.setMaximumFractionDigits(2);
  }

  private String getContextPath(){
    return m_contextPath;
  }

  public void setContextPath(String contextPath){
    m_contextPath = contextPath;
  }

  /**
   * True only when the page name equals one of two entries of DBJobParams.pageNames, positions 117
   * and 120; a null page name gives false.
   */
  public boolean getShowTaskInformation()
  {
    if (m_pageName != null &&
           (m_pageName.equals(DBJobParams.pageNames[117])
            || m_pageName.equals(DBJobParams.pageNames[120])))
    {
      return true;
    }
    return false;
  }

  /**
   * Looks up the table and column that own a LOB segment, matched by owner, segment name and
   * tablespace; returns {table_name, column_name}.
   */
  public String[] getLobInfo(PageInfo pageInfo,
                             String owner,
                             String lobName,
                             String tablespaceName)
  {
    PreparedStatement statement = null;
    ResultSet result = null;
    String[] lobInfo = new String[2];
    EMConnection connection = null;

    pageInfo.getServletRequest();

    try
    {
       connection = getEMConnection(pageInfo);

       String sql = "select table_name, column_name from dba_lobs " +
                    "where owner=? and segment_name=? and tablespace_name=?";

       statement = connection.prepareStatement(sql);
       statement.setString(1, owner);
       statement.setString(2, lobName);
       statement.setString(3, tablespaceName);
       result = statement.executeQuery();


      int tableNameIndex = result.findColumn("table_name");
      int columnNameIndex = result.findColumn("column_name");

      int numRowsRetrieved = -1;

      // Each matching row overwrites the array, so with several matches the last row wins; with
      // none, both entries stay null.
      while ((result != null) && (result.next()))
      {
         lobInfo[0] = result.getString(tableNameIndex);
         lobInfo[1] = result.getString(columnNameIndex);
      }
    }
    catch(SQLException ex)
    {
      // A query failure is logged and the partly filled or empty array is returned, so callers see
      // null entries rather than an exception.
      s_log.error(ex.getMessage());
      return lobInfo;
    }
    finally
    {
      // Runs on every exit, including the early return from the catch block, closing the statement
      // and result set.
      JDBCUtil.close(statement, result);
    }
    return lobInfo;
  }

  /**
   * Looks up a LOB partition by table owner, LOB name, LOB partition name and tablespace; returns
   * {table_name, column_name, partition_name}, with the same last-row-wins and null-on-no-match
   * rules as getLobInfo.
   */
  public String[] getLobPartitionInfo(PageInfo pageInfo,
                             String owner,
                             String lobName,
                             String lobPartitionName,
                             String tablespaceName)
  {
    PreparedStatement statement = null;
    ResultSet result = null;
    String[] lobInfo = new String[3];
    EMConnection connection = null;

    pageInfo.getServletRequest();

    try
    {
       connection = getEMConnection(pageInfo);

       String sql = "select table_name, column_name, partition_name from " +
                    "dba_lob_partitions " +
                    "where table_owner = ? and lob_name = ? and " +
                    "lob_partition_name = ? and tablespace_name = ? ";


       statement = connection.prepareStatement(sql);
       statement.setString(1, owner);
       statement.setString(2, lobName);
       statement.setString(3, lobPartitionName);
       statement.setString(4, tablespaceName);
       result = statement.executeQuery();


      int tableNameIndex = result.findColumn("table_name");
      int columnNameIndex = result.findColumn("column_name");
      int partitionNameIndex = result.findColumn("partition_name");

      int numRowsRetrieved = -1;

      while ((result != null) && (result.next()))
      {
         lobInfo[0] = result.getString(tableNameIndex);
         lobInfo[1] = result.getString(columnNameIndex);
         lobInfo[2] = result.getString(partitionNameIndex);
      }
    }
    catch(SQLException ex)
    {
      s_log.error(ex.getMessage());
      return lobInfo;
    }
    finally
    {
      JDBCUtil.close(statement, result);
    }
    return lobInfo;
  }

  /**
   * Looks up a LOB subpartition and returns {table_name, column_name, partition_name}, where
   * partition_name is the table partition of the parent LOB partition.
   */
  public String[] getLobSubPartitionInfo(PageInfo pageInfo,
                             String owner,
                             String lobName,
                             String lobSubPartitionName,
                             String tablespaceName)
  {
    PreparedStatement statement = null;
    ResultSet result = null;
    String[] lobInfo = new String[3];
    EMConnection connection = null;

    pageInfo.getServletRequest();

    try
    {
       connection = getEMConnection(pageInfo);

       // The subpartition view is joined to the partition view on owner, table, column, LOB name
       // and LOB partition name, because the table partition name is read from the parent
       // partition row.
       String sql = " select sp.table_name, sp.column_name, " +
                    " p.partition_name " +
                    " from dba_lob_subpartitions sp, " +
                    " dba_lob_partitions p " +
                    " where sp.table_owner = ? and sp.lob_name = ?" +
                    " and sp.lob_subpartition_name = ?" +
                    " and sp.tablespace_name = ?" +
                    " and sp.table_owner = p.table_owner" +
                    " and sp.table_name = p.table_name" +
                    " and sp.column_name = p.column_name" +
                    " and sp.lob_name = p.lob_name" +
                    " and sp.lob_partition_name = p.lob_partition_name";


       statement = connection.prepareStatement(sql);
       statement.setString(1, owner);
       statement.setString(2, lobName);
       statement.setString(3, lobSubPartitionName);
       statement.setString(4, tablespaceName);
       result = statement.executeQuery();


      int tableNameIndex = result.findColumn("table_name");
      int columnNameIndex = result.findColumn("column_name");
      int partitionNameIndex = result.findColumn("partition_name");

      int numRowsRetrieved = -1;

      while ((result != null) && (result.next()))
      {
         lobInfo[0] = result.getString(tableNameIndex);
         lobInfo[1] = result.getString(columnNameIndex);
         lobInfo[2] = result.getString(partitionNameIndex);
      }
    }
    catch(SQLException ex)
    {
      s_log.error(ex.getMessage());
      return lobInfo;
    }
    finally
    {
      JDBCUtil.close(statement, result);
    }
    return lobInfo;
  }

  /**
   * Reloads the table from dbms_space.asa_recommendations using the search fields of the given
   * ShrinkAdvBean; returns "warning" when showFindings is set and more than 2000 rows match,
   * otherwise null. SQL errors outside threshold parsing propagate to the caller.
   */
  public String initAllFlashRecs(PageInfo pageInfo
                 , boolean showManual
                 , boolean allRuns
                 , boolean showFindings
                 , Hashtable errors
                 , ShrinkAdvBean bean)
      throws SQLException
  {
      PreparedStatement statement = null;
      ResultSet result = null;

      String returnType = null;
      EMConnection connection = null;

      HttpServletRequest request = pageInfo.getServletRequest();
      NLSUtil.getBundle(ShrinkAdvMsg.class.getName(), request);

      // Both the selection list and the row store are replaced, so selections from an earlier load
      // are dropped before the new rows arrive.
      m_selectedRowsList = new ArrayList();
      rows = new Vector();

      try
      {
        String searchSchema = SearchKeyUtils.convertSearchKey(bean.getSearchSchema());
        String searchObjectName = SearchKeyUtils.convertSearchKey(bean.getSearchObjectName());
        String searchPartition = SearchKeyUtils.convertSearchKey(bean.getSearchPartitionName());
        String searchTablespace = SearchKeyUtils.convertSearchKey(bean.getSearchTablespace());

        String searchIOReq = bean.getSearchIOReq();
        String searchIOWait = bean.getSearchIOWait();

        // An empty threshold becomes "0", which makes the ioreqpm >= ? and iowaitpm >= ? filters
        // match any non-negative value.
        if(searchIOReq == null || searchIOReq.equals(""))
        {
          searchIOReq = "0";
        }

        if(searchIOWait == null || searchIOWait.equals(""))
        {
          searchIOWait = "0";
        }

        // Parsing uses the locale format, so in a German locale "1,5" reads as 1.5; input with no
        // leading number, such as "abc", throws ParseException, which is logged and leaves the
        // threshold at 0.
        float searchIOReqFloat = 0.0f;
        try
        {
          searchIOReqFloat = m_numberFormat.parse(searchIOReq).floatValue();
        }
        catch(ParseException ex)
        {
          s_log.error(ex.getMessage());
        }

        float searchIOWaitFloat = 0.0f;
        try
        {
          searchIOWaitFloat = m_numberFormat.parse(searchIOWait).floatValue();
        }
        catch(ParseException ex)
        {
          s_log.error(ex.getMessage());
        }

        connection = getEMConnection(pageInfo);

        // The three table function arguments are bound first, then tablespace, owner and segment
        // name as LIKE patterns, then the two I/O thresholds; only rows with mesg_id '47' are
        // read.
        String sql = "SELECT tablespace_name, segment_owner, segment_name, "
             + "segment_type, partition_name, allocated_space, ioreqpm, iowaitpm, "
             + "recommendations FROM "
             + "table(dbms_space.asa_recommendations(?, ?, ?))"
             + "WHERE tablespace_name LIKE ? and segment_owner LIKE ? and segment_name LIKE ? and ioreqpm >= ? and iowaitpm >= ? and mesg_id = '47'"
             ;

        // The partition filter is appended only when a partition search key was entered. The bind
        // below must test the same condition, or the bind count will not match the placeholders.
        if(bean.getSearchPartitionName() != null && !bean.getSearchPartitionName().equals(""))
        {
          StringBuffer sqlBuf = new StringBuffer(sql);
          sqlBuf.append("and partition_name LIKE ? ");
          sql = sqlBuf.toString();
        }

        statement = connection.prepareStatement(sql);

        // Each flag is bound as the text "TRUE" or "FALSE", produced from the Boolean's string
        // form in upper case.
        statement.setString(1, new Boolean(allRuns).toString().toUpperCase());
        statement.setString(2, new Boolean(showManual).toString().toUpperCase());
        statement.setString(3, new Boolean(showFindings).toString().toUpperCase());

        statement.setString(4, searchTablespace);
        statement.setString(5, searchSchema);
        statement.setString(6, searchObjectName);
        statement.setFloat(7, searchIOReqFloat);
        statement.setFloat(8, searchIOWaitFloat);

        // Placeholders 1 to 8 are fixed, so the optional partition pattern, when present, is bound
        // as number 9.
        int numInput = 9;
        if(bean.getSearchPartitionName() != null && !bean.getSearchPartitionName().equals(""))
        {
          statement.setString(numInput++, searchPartition);
        }

        result = statement.executeQuery();

        int tsNameIndex = result.findColumn("tablespace_name");
        int ownerNameIndex = result.findColumn("segment_owner");
        int segNameIndex = result.findColumn("segment_name");
        int partNameIndex = result.findColumn("partition_name");
        int typeIndex = result.findColumn("segment_type");
        int allocatedSpaceIndex = result.findColumn("allocated_space");
        int ioReqIndex = result.findColumn("ioreqpm");
        int ioWaitIndex = result.findColumn("iowaitpm");
        int recommIndex = result.findColumn("recommendations");

        // Starting at -1 and incrementing before use gives the first row index 0, matching the row
        // just added by addRows(1).
        int numRowsRetrieved = -1;
        Float allocatedSpace = null;
        Float ioReq = null;
        Float ioWait = null;
        while ((result != null) && (result.next()))
        {
          numRowsRetrieved++;
          // With showFindings false, all rows are kept; with it true, rows 0 to 1999 are kept and
          // the 2001st row takes the else branch. For example, 2500 matches give 2000 rows plus
          // the warning.
          if(!showFindings || ((numRowsRetrieved +1) <= 2000))
          {
            addRows(1);
            String tbName = result.getString(tsNameIndex);
            String schemaName = result.getString(ownerNameIndex);
            String segName = result.getString(segNameIndex);
            String partName = result.getString(partNameIndex);

            // Partitioned segments are shown as "segment.partition", for example "SALES.P1";
            // getDBObject later splits this at the first dot.
            if(partName != null && !partName.equals(""))
            {
              segName = segName + "." + partName;
            }

            String type = result.getString(typeIndex);

            String space = result.getString(allocatedSpaceIndex);
            allocatedSpace = null;
            if(space != null && !space.equals(""))
            {
              // Float.parseFloat throws an unchecked NumberFormatException for text that is not a
              // number, and it would leave this method uncaught.
              allocatedSpace = Float.parseFloat(space);
            }

            String ioReqStr = result.getString(ioReqIndex);
            String ioWaitStr = result.getString(ioWaitIndex);
            ioReq = null;
            // Only the exact text "0" is treated as no value and stored as null, which renders as
            // an empty cell; "0.0" would still be stored as 0.
            if(ioReqStr != null && !ioReqStr.equals("") && !ioReqStr.equals("0"))
            {
              ioReq = Float.valueOf(ioReqStr);
            }

            ioWait = null;
            if(ioWaitStr != null && !ioWaitStr.equals("") && !ioWaitStr.equals("0"))
            {
              ioWait = Float.valueOf(ioWaitStr);
            }

            result.getString(recommIndex);

            setDataAt(numRowsRetrieved, TABLESPACES_NAME, tbName);
            setDataAt(numRowsRetrieved, SCHEMA_NAME, schemaName);
            setDataAt(numRowsRetrieved, OBJECT_NAME, segName);
            setDataAt(numRowsRetrieved, OBJECT_TYPE, type);
            setDataAt(numRowsRetrieved, IO_REQ, ioReq);
            setDataAt(numRowsRetrieved, IO_WAIT, ioWait);
            setDataAt(numRowsRetrieved, SIZE, allocatedSpace);
            // Set for each kept row so the hasReorgRecommendations keys report true once any row
            // was loaded.
            m_hasReorgRecommendations = true;
            setDataAt(numRowsRetrieved, ACTIONS, m_resources.getString("REORGANIZE"));
            // Stores the load position, such as 0 for the first row; getRecDest puts it in the
            // action link, and getRowId finds the row again after sorting.
            setDataAt(numRowsRetrieved, OBJECT_ID, new Integer(numRowsRetrieved));
          }
          else
          {
              // The message pattern gets 2000 for both of its arguments, the text goes under
              // "mainText" in errors, and the loop stops, so the remaining rows are never read.
              String errStr   = bean.getMessage("RESULTSET_SIZE_EXCEEDED");
              String[] args   = {Integer.toString(2000),
                                      Integer.toString(2000)};
              MessageFormat msgFormat = new MessageFormat(errStr);
              errors.put("mainText", msgFormat.format(args));
              returnType="warning";
              break;
          }
        }

        // sort by IO Requests in descending order
        sort(IO_REQ, false);
      }
      finally
      {
        JDBCUtil.close(statement, result);
      }

      // Null when every matching row fit, "warning" when the 2000-row cap was hit.
      return returnType;
  }

  /**
   * Loads rows from one advisor task's INFORMATION findings, applying the bean's name filters in
   * SQL and its I/O thresholds in Java after parsing each finding's more_info text.
   */
  public String initFlashRec(PageInfo pageInfo
                 , Hashtable errors
                 , String taskId
                 , ShrinkAdvBean bean)
      throws SQLException
  {
      PreparedStatement statement = null;
      ResultSet result = null;

      String returnType = null;
      EMConnection connection = null;

      HttpServletRequest request = pageInfo.getServletRequest();

      // An empty or null task id returns null before the row store is touched, so rows from a
      // previous load remain in place.
      if((taskId == null) || (taskId.equals("")))
      {
         return returnType;
      }

      NLSUtil.getBundle(ShrinkAdvMsg.class.getName(), request);

      try
      {
        connection = getEMConnection(pageInfo);

        String searchSchema = SearchKeyUtils.convertSearchKey(bean.getSearchSchema());
        String searchObjectName = SearchKeyUtils.convertSearchKey(bean.getSearchObjectName());
        String searchPartition = SearchKeyUtils.convertSearchKey(bean.getSearchPartitionName());
        String searchTablespace = SearchKeyUtils.convertSearchKey(bean.getSearchTablespace());


        String searchIOReq = bean.getSearchIOReq();
        String searchIOWait = bean.getSearchIOWait();

        if(searchIOReq == null || searchIOReq.equals(""))
        {
          searchIOReq = "0";
        }

        if(searchIOWait == null || searchIOWait.equals(""))
        {
          searchIOWait = "0";
        }

        float searchIOReqFloat = 0.0f;
        try
        {
          searchIOReqFloat = m_numberFormat.parse(searchIOReq).floatValue();
        }
        catch(ParseException ex)
        {
          s_log.error(ex.getMessage());
        }

        float searchIOWaitFloat = 0.0f;
        try
        {
          searchIOWaitFloat = m_numberFormat.parse(searchIOWait).floatValue();
        }
        catch(ParseException ex)
        {
          s_log.error(ex.getMessage());
        }

        // A task id that is not a plain integer makes Integer.parseInt throw
        // NumberFormatException, which is unchecked and leaves this method.
        int taskIdInt = Integer.parseInt(taskId);

        // Owner, segment, partition and tablespace come from attr1 to attr4 of the advisor object,
        // each cut to 31 characters; only actions with command_id '47' are joined in.
        String sql = " select fnd.message message, "
                   + " fnd.more_info, "
                   + " obj.type type, "
                   + " substr(obj.attr1, 1, 31) owner, "
                   + " substr(obj.attr2, 1, 31) segname, "
                   + " substr(obj.attr3, 1, 31) partname, "
                   + " substr(to_char(obj.attr4), 1, 31) tablespace_name, "
                   + " act.command_id "
                   + " from dba_advisor_findings fnd, "
                   + " dba_advisor_objects obj, "
                   + " dba_advisor_actions act "
                   + " where fnd.task_id = ? "
                   + " and fnd.task_id = obj.task_id and fnd.object_id = obj.object_id "
                   + " and fnd.type = 'INFORMATION' "
                   + " and obj.task_id = act.task_id "
                   + " and obj.object_id = act.object_id "
                   + " and obj.attr1 LIKE ? "
                   + " and obj.attr2 LIKE ? "
                   + " and obj.attr4 LIKE ? "
                   + " and command_id = '47' ";

        // The optional partition filter binds as placeholder 5, and only when a partition search
        // key was given. The bind below must use the same test.
        if(bean.getSearchPartitionName() != null && !bean.getSearchPartitionName().equals(""))
        {
          StringBuffer sqlBuf = new StringBuffer(sql);
          sqlBuf.append("and obj.attr3 LIKE ? ");
          sql = sqlBuf.toString();
        }

        statement = connection.prepareStatement(sql);

        // The task id binds as 1, then owner, segment and tablespace patterns as 2 to 4, leaving 5
        // for the optional partition pattern.
        statement.setInt(1, taskIdInt);

        statement.setString(2, searchSchema);
        statement.setString(3, searchObjectName);
        statement.setString(4, searchTablespace);

        int numInput = 5;
        if(bean.getSearchPartitionName() != null && !bean.getSearchPartitionName().equals(""))
        {
          statement.setString(numInput++, searchPartition);
        }

        result = statement.executeQuery();

        int tsNameIndex = result.findColumn("tablespace_name");
        int ownerNameIndex = result.findColumn("owner");
        int segNameIndex = result.findColumn("segname");
        int partNameIndex = result.findColumn("partname");
        int typeIndex = result.findColumn("type");
        int moreInfoIndex = result.findColumn("more_info");
        int messageIndex = result.findColumn("message");
        int commandIndex = result.findColumn("command_id");

        int numRowsRetrieved = -1;

        while ((result != null) && (result.next()))
        {
           String moreInfo = result.getString(moreInfoIndex);

           // Without more_info text the array keeps three nulls, and the checks below turn each
           // null into 0.
           Float[] ioInfo = new Float[3];
           if(moreInfo != null && !moreInfo.equals(""))
           {
            ioInfo = parseIoAdvInfo(moreInfo);
           }

           float ioReq = 0.0f;
           if(ioInfo[0] != null)
           {
             ioReq = ioInfo[0].floatValue();
           }

           float ioWait = 0.0f;
           if(ioInfo[1] != null)
           {
             ioWait = ioInfo[1].floatValue();
           }

           float size = 0.0f;
           if(ioInfo[2] != null)
           {
             size = ioInfo[2].floatValue();
           }

           // A row is kept when each threshold is 0, the row's value is 0, or the value is
           // strictly greater than the threshold. With an I/O request threshold of 10, values 12
           // and 0 pass, while 10 and 5 are dropped.
           if((searchIOWaitFloat == 0.0f ||
                (ioWait == 0.0f) ||
                (ioWait > searchIOWaitFloat)) &&
                  ((searchIOReqFloat == 0.0f) ||
                        (ioReq == 0.0f) ||
                        (ioReq > searchIOReqFloat)))
           {
              // The row is added before the counter moves, so a row is only written when it passed
              // the filter, and the indexes stay 0, 1, 2 with no gaps.
              addRows(1);
              numRowsRetrieved++;

              String tbName = result.getString(tsNameIndex);
              String schemaName = result.getString(ownerNameIndex);
              String segName = result.getString(segNameIndex);
              String partName = result.getString(partNameIndex);

              if(partName != null && !partName.equals(""))
              {
                segName = segName + "." + partName;
              }

              String type = result.getString(typeIndex);
              result.getInt(commandIndex);
              result.getString(messageIndex);

              setDataAt(numRowsRetrieved, TABLESPACES_NAME, tbName);
              setDataAt(numRowsRetrieved, SCHEMA_NAME, schemaName);
              setDataAt(numRowsRetrieved, OBJECT_NAME, segName);
              setDataAt(numRowsRetrieved, OBJECT_TYPE, type);
              // Values are stored as Float even when zero, so a missing figure here displays as
              // "0.00", unlike initAllFlashRecs, which stores null.
              setDataAt(numRowsRetrieved, IO_REQ, new Float(ioReq));
              setDataAt(numRowsRetrieved, IO_WAIT, new Float(ioWait));
              setDataAt(numRowsRetrieved, SIZE, new Float(size));
              m_hasReorgRecommendations = true;
              setDataAt(numRowsRetrieved, ACTIONS, m_resources.getString("REORGANIZE"));
              setDataAt(numRowsRetrieved, OBJECT_ID, new Integer(numRowsRetrieved));
            }
        }

        // sort by IO Requests in descending order
        sort(IO_REQ, false);

      }
      finally
      {
        JDBCUtil.close(statement, result);
      }

      return returnType;
  }


  /**
   * Reads three numbers from finding text: the value after "I/O Requests/min", "I/O Waits/min" and
   * "Segment Size (MB)". For each label it takes the text between the next ':' and the following
   * ','. For example, "I/O Requests/min: 12.5, I/O Waits/min: 3, Segment Size (MB): 40," gives
   * {12.5, 3.0, 40.0}. An entry stays null when its label, colon or trailing comma is missing or
   * the text is not a number, so a last value with no trailing comma is lost. A null argument
   * throws NullPointerException.
   */
  public static Float[] parseIoAdvInfo(String moreInfo)
  {
    Float[] ioInfo = new Float[3];

    String size = null;
    int index = 0;
    int fromIndex = 0;
    int indexOfFirstDelimiter = 0;
    int indexOfSecondDelimiter = 0;

    index = moreInfo.indexOf("I/O Requests/min");

    if(index >= 0)
    {
      fromIndex = index + "I/O Requests/min".length();
      indexOfFirstDelimiter = moreInfo.indexOf(":", fromIndex);
      // The comma search starts just after the colon; when no colon follows the label,
      // indexOfFirstDelimiter is -1 and the guard below skips the value.
      indexOfSecondDelimiter = moreInfo.indexOf(",", indexOfFirstDelimiter+1);

      if(indexOfFirstDelimiter > 0 && indexOfSecondDelimiter > 0)
      {
        size = moreInfo.substring(indexOfFirstDelimiter + 1, indexOfSecondDelimiter);
        try
        {
          // Float.parseFloat ignores leading and trailing whitespace, so " 12.5" between the
          // delimiters parses as 12.5.
          float size1 = Float.parseFloat(size);
          ioInfo[0] = new Float(size1);
        }
        catch(NumberFormatException ex)
        {
          ioInfo[0] = null;
        }
      }
    }

    index = moreInfo.indexOf("I/O Waits/min");

    if(index >= 0)
    {
      fromIndex = index + "I/O Waits/min".length();
      indexOfFirstDelimiter = moreInfo.indexOf(":", fromIndex);
      indexOfSecondDelimiter = moreInfo.indexOf(",", indexOfFirstDelimiter+1);

      if(indexOfFirstDelimiter > 0 && indexOfSecondDelimiter > 0)
      {
        size = moreInfo.substring(indexOfFirstDelimiter + 1, indexOfSecondDelimiter);
        try
        {
          float size2 = Float.parseFloat(size);
          ioInfo[1] = new Float(size2);
        }
        catch(NumberFormatException ex)
        {
          ioInfo[1] = null;
        }
      }
    }

    index = moreInfo.indexOf("Segment Size (MB)");

    if(index >= 0)
    {
      fromIndex = index + "Segment Size (MB)".length();
      indexOfFirstDelimiter = moreInfo.indexOf(":", fromIndex);
      indexOfSecondDelimiter = moreInfo.indexOf(",", indexOfFirstDelimiter+1);

      if(indexOfFirstDelimiter > 0 && indexOfSecondDelimiter > 0)
      {
        size = moreInfo.substring(indexOfFirstDelimiter + 1, indexOfSecondDelimiter);

        try
        {
          float size3 = Float.parseFloat(size);
          ioInfo[2] = new Float(size3);
        }
        catch(NumberFormatException ex)
        {
          ioInfo[2] = null;
        }
      }
    }

    return ioInfo;
  }

  /**
   * Maps a load position, as stored in OBJECT_ID, to the row's current index, searching only the
   * current page. getStartIndex is 1-based, so start 11 with block size 10 scans indexes 10 to 19.
   * Returns -1 when the row is not on that page.
   */
  public int getRowId(int id)
  {
    int startIndex = getStartIndex();
    int endIndex = startIndex - 1 + getBlockSize();

    for (int i=startIndex-1; i<endIndex; i++)
    {
      int objId = ((Integer) getDataAt(i, OBJECT_ID)).intValue();
      if(objId == id)
      {
        return i;
      }
    }
    return -1;
  }

  /**
   * Returns the URL to current selected advisor action
   * @return URL
   */
  private String getRecDest(int m_rowIndex)
  {
    // The link carries the load position from OBJECT_ID, not the current index, so it stays valid
    // after the table is sorted.
    int objId = ((Integer) getDataAt(m_rowIndex, OBJECT_ID)).intValue();
    return getProblemsURL("flashReorgObject", Integer.toString(objId));
  }

  /**
  * Returns the URL to the shrink advisor page for the given event
  * @param event Event to be handled
  * @param rowId Object index of the row being handled
  * @return URL
  */
  private String getProblemsURL( String event,
                 String rowId)
  {
    // A null rowId leaves objIdx out of the URL; target, type and page name are always added.
    HashMap props = new HashMap();
    props.put("event", event);

    if (rowId != null)
    {
      props.put("objIdx", rowId);
    }

    props.put("target", m_target);
    props.put("type", m_type);
    props.put("pageName", m_pageName);

    return URLUtil.getURL("shrinkAdv", props);
  }

  /**
   * Links the current row's tablespace to the tablespace view page, passing TABLESPACE as the
   * object type.
   */
  private String getTablespaceURL()
  {
    HashMap props = new HashMap();
    String tablespaceName = (String) getDataAt(m_rowIndex, TABLESPACES_NAME);

    props.put("event", "view");
    props.put("target", m_target);
    props.put("type", m_type);
    props.put("oname", tablespaceName);
    props.put("otype", "TABLESPACE");

    // String concatenation turns an unset m_contextPath into the text "null", so setContextPath
    // must be called before this link is built.
    String tablespaceURL = m_contextPath + "/console/database/storage/tablespace";

    return URLUtil.getURL(tablespaceURL, props);
  }

  /**
   * Answers the UI's data requests by key. Table-level keys return row data, counts, sort states
   * and flags, while per-row keys read the row at m_rowIndex. Any key not listed returns null.
   */
  @Override
  public Object selectValue(RenderingContext context, Object select)
  {
      Object retVal = null;

      if ( select.equals("rowData"))
      {
          retVal =  getRowData();
      }
      else if ( select.equals("numRows"))
      {
          retVal = new Integer(getLength());
      }
      else if ( select.equals("startIndex"))
      {
          retVal = new Integer(getStartIndex());
      }
      else if ( select.equals("selectType"))
      {
          retVal = getSelectType();
      }
      else if ( select.equals("selected"))
      {
          // "isRendered" is the negation of "isDisabled" for the same row.
          retVal = new Boolean(isSelected(m_rowIndex));
      }
      else if ( select.equals("isDisabled"))
      {
          retVal = new Boolean(isDisabled(m_rowIndex));
      }
      else if ( select.equals("isRendered"))
      {
          retVal = new Boolean(!isDisabled(m_rowIndex));
      }
      else if ( select.equals("recomActionsLinkAttr"))
      {
          retVal = getRecDest(m_rowIndex);
      }
      else if ( select.equals("recomSortTsAttr"))
      {
          retVal = getColumnSortingStatusString(TABLESPACES_NAME);
      }
      else if ( select.equals("recomSortSchemaAttr"))
      {
          retVal = getColumnSortingStatusString(SCHEMA_NAME);
      }
      else if ( select.equals("recomSortObjectNameAttr"))
      {
          retVal = getColumnSortingStatusString(OBJECT_NAME);
      }
      else if ( select.equals("recomSortObjectTypeAttr"))
      {
          retVal = getColumnSortingStatusString(OBJECT_TYPE);
      }
      else if ( select.equals("recomSortSizeAttr"))
      {
          retVal = getColumnSortingStatusString(SIZE);
      }
      else if ( select.equals("recomSortCIOReqAttr"))
      {
          retVal = getColumnSortingStatusString(IO_REQ);
      }
      else if ( select.equals("recomSortIOWaitAttr"))
      {
          retVal = getColumnSortingStatusString(IO_WAIT);
      }
      else if ( select.equals("recomTsAttr"))
      {
          retVal = getDataAt(m_rowIndex, TABLESPACES_NAME);
      }
      else if ( select.equals("recomSortActionsAttr"))
      {
          retVal = getColumnSortingStatusString(ACTIONS);
      }
      else if ( select.equals("recomTsLinkAttr"))
      {
          retVal = getTablespaceURL();
      }
      else if ( select.equals("recomSchemaAttr"))
      {
          retVal = getDataAt(m_rowIndex, SCHEMA_NAME);
      }
      else if ( select.equals("recomObjectNameAttr"))
      {
          retVal = getDataAt(m_rowIndex, OBJECT_NAME);
      }
      else if ( select.equals("recomObjectTypeAttr"))
      {
          retVal = getDataAt(m_rowIndex, OBJECT_TYPE);
      }
      else if ( select.equals("recomSizeAttr"))
      {
          // Numeric cells are formatted with two decimals, so 1234.5 becomes "1,234.50" in a US
          // locale; a null cell returns null and renders empty.
          Float space = (Float) getDataAt(m_rowIndex, SIZE);

          if(space != null)
          {
            retVal = m_numberFormat.format(space.floatValue());
          }
      }
      else if ( select.equals("recomIOReqAttr"))
      {
        Float ioReq = (Float) getDataAt(m_rowIndex, IO_REQ);

        if(ioReq != null)
        {
          retVal = m_numberFormat.format(ioReq.floatValue());
        }
      }
      else if ( select.equals("recomIOWaitAttr"))
      {
        Float ioWait = (Float) getDataAt(m_rowIndex, IO_WAIT);

        if(ioWait != null)
        {
          retVal = m_numberFormat.format(ioWait.floatValue());
        }
      }
      else if ( select.equals("displaySelection"))
      {
        retVal = new Boolean(m_displaySelection);
      }
      else if (select.equals("showTaskInformation"))
      {
        retVal = new Boolean(getShowTaskInformation());
      }
      else if (select.equals("hasNoReorgRecommendations"))
      {
         retVal = new Boolean(!m_hasReorgRecommendations);
      }
      else if (select.equals("hasReorgRecommendations"))
      {
         retVal = new Boolean(m_hasReorgRecommendations);
      }

      return retVal;
  }

  /**
   * Passes the cell array of each selected row, in selection order, to the target bean's addRow;
   * entries in m_selectedRowsList are Integer row indexes into rows.
   */
  public void copySelectedRows(ShrinkAdvRecommendationsBean selectedBean)
  {
      Iterator iter = m_selectedRowsList.iterator();

      while (iter.hasNext())
      {
        int rowNum = ((Integer) iter.next()).intValue();
        ShrinkAdvUIDCell[] theRow = (ShrinkAdvUIDCell[]) rows.get(rowNum);
        selectedBean.addRow(theRow);
      }
  }

  /**
   * Builds one DBObject per selected row, in selection order; LOB rows each run a dictionary query
   * through getDBObject.
   */
  public ArrayList getReorgObjects(PageInfo pageInfo)
  {
      Iterator iter = m_selectedRowsList.iterator();

      ArrayList objList = new ArrayList();
      while (iter.hasNext())
      {
        int rowNum = ((Integer) iter.next()).intValue();
        DBObject dbObject = getDBObject(rowNum, pageInfo);
        objList.add(dbObject);
      }

      return objList;
  }

  /**
   * Turns one row into a DBObject, splitting the displayed name back into segment and partition
   * and mapping the type to TABLE or INDEX. For LOB segments it looks up the owning table and
   * column.
   */
  public DBObject getDBObject(int rowNum, PageInfo pageInfo)
  {
      String lobSeg = null;
      String lobCol = null;
      String lobPartition = null;
      String tablespace = (String) getDataAt(rowNum, TABLESPACES_NAME);
      String owner = (String) getDataAt(rowNum, SCHEMA_NAME);
      String object = (String) getDataAt(rowNum, OBJECT_NAME);
      int posDot;
      String partition = null;

      // The name is split at the first dot, so "SALES.P1" gives object "SALES" and partition "P1";
      // a name with no dot leaves partition null.
      posDot = object.indexOf(".");

      if (object != null && posDot >= 0)
      {
        partition = object.substring(posDot+1);
        object = object.substring(0, posDot);

        if(partition != null)
        {
          partition = partition.trim();
        }
      }


      String origObjectType = (String) getDataAt(rowNum, OBJECT_TYPE);
      String objectType = null;

      // For table and index subpartitions the name after the dot is dropped and partition becomes
      // the empty string.
      if(origObjectType.equals("TABLE SUBPARTITION") ||
         origObjectType.equals("INDEX SUBPARTITION"))
      {
        partition = "";
      }

      // Table, table partition and subpartition, and all three LOB types count as TABLE; every
      // other type, including the index types, counts as INDEX.
      if(origObjectType != null &&
         (origObjectType.equals("TABLE PARTITION") ||
         origObjectType.equals("TABLE") ||
         origObjectType.equals("TABLE SUBPARTITION") ||
         origObjectType.equals("LOB") ||
         origObjectType.equals("LOB PARTITION") ||
         origObjectType.equals("LOB SUBPARTITION")))
      {
        objectType = "TABLE";
      }
      else
      {
          objectType = "INDEX";
      }

      // For a LOB row, the displayed name is the LOB segment; the query swaps it for the owning
      // table name, and lobSeg keeps the segment name.
      if (origObjectType.equals("LOB"))
      {
          lobSeg = object;
          String[] lobInfo = getLobInfo(pageInfo, owner, lobSeg, tablespace);
          object = lobInfo[0];
          lobCol = lobInfo[1];
      }

      // For a LOB partition, the name after the dot is the LOB partition name; the query returns
      // the table partition, which replaces it as partition while lobPartition keeps the LOB
      // partition.
      if (origObjectType.equals("LOB PARTITION"))
      {
          lobSeg = object;
          lobPartition = partition;
          String[] lobInfo =
            getLobPartitionInfo(pageInfo, owner, lobSeg, lobPartition, tablespace);
          object = lobInfo[0];
          lobCol = lobInfo[1];
          partition = lobInfo[2];
      }
      else if (origObjectType.equals("LOB SUBPARTITION"))
      {
          // For a LOB subpartition, the name after the dot is the subpartition name, stored in
          // lobPartition and used as the subpartition key of the lookup; partition becomes the
          // parent table partition.
          lobSeg = object;
          lobPartition = partition;
          String[] lobInfo =
            getLobSubPartitionInfo(pageInfo, owner, lobSeg, lobPartition, tablespace);
          object = lobInfo[0];
          lobCol = lobInfo[1];
          partition = lobInfo[2];
      }

      // Uses the type as displayed in the row, not the TABLE or INDEX value derived above, so LOB
      // rows get their own LOB codes.
      int segTypeCode = ((Integer) S_SEG_STRINGS_TO_CODE.get(origObjectType)).intValue();
      return new DBObject(object, objectType, segTypeCode, owner,
                                       tablespace, partition, lobSeg, lobCol, lobPartition);
  }

  /**
   * Builds the launch URL for the reorganization controller with ltype reorgObjects and lctx
   * schemaObjects, passing cancelURL through; the prefix comes from the request's context path,
   * not m_contextPath.
   */
  public String getReorgURL(PageInfo pageInfo, String cancelURL)
  {
     HttpServletRequest request = pageInfo.getServletRequest();

     HashMap props = new HashMap();
     props.put("event", "launch");
     props.put("ltype", "reorgObjects");
     props.put("target", m_target);
     props.put("type", m_type);
     props.put("lctx", "schemaObjects");
     props.put("cancelURL", cancelURL);

     String controllerURL = request.getContextPath() + "/console/database/reorg/reorg";

     return URLUtil.getURL(controllerURL, props);
  }

  /**
   * Changes only the value returned by the "displaySelection" key; the rows themselves are not
   * affected.
   */
  public void setDisplaySelection(boolean displaySelection)
  {
      m_displaySelection = displaySelection;
  }
}
