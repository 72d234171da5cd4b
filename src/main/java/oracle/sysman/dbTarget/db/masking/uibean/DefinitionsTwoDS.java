/*
 * Loads the masking definitions that are in scope from the repository and serves them as table
 * rows, with links, tooltips and status checks for each row. The constructor copies the search
 * settings and builds localized column headers. It then runs one query whose filter and single
 * binding both come from the search type and value. populate stores each result column by
 * position, turns the status code into localized text and sorts on the definition name. Later
 * per-row calls find cells by column id through getColumnIdx, so they rely on the select list
 * matching the descriptor order.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;

import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMLinkUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;

import org.apache.log4j.Category;

public class DefinitionsTwoDS extends MaskingTwoDSBase
{
  /**
   * Chooses the filtered column: APPLICATION_DATA_MODEL filters on the data model name, and any
   * other value filters on the definition name.
   */
  private String m_searchType;
  private String m_searchValue;
  private static Category s_log = 
    Category.getInstance("DefinitionsTwoDS.class");
  private oracle.sysman.dbTarget.db.masking.uibean.MaskingDefinitions m_definitions;
  /**
   * Script status of the row last checked by isScriptGenerated or isDumpScriptGenerated; stays 0
   * until one of them runs.
   */
  private int m_generateScriptStatus;

  public DefinitionsTwoDS(oracle.sysman.dbTarget.db.masking.uibean.MaskingDefinitions definitions)
    throws SQLException
  {
    this.m_definitions = definitions;
    // The search fields must be set before initializeRows, because both the SQL text and its
    // binding are built from them.
    this.m_searchType = definitions.getSearchType();
    this.m_searchValue = definitions.getSearchValue();
    // The column ids have to exist before rows are loaded, since populate finds the status and
    // column-count positions through getColumnIdx.
    initializeEmptyTable(definitions.getLocale());
    initializeRows();
  }

  protected void initializeEmptyTable(Locale locale)
  {
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), locale);
    // This id order decides how result-set positions are read, so it must line up with the select
    // list of getMaskingDefinitionsSQL.
    this.m_columnIds = oracle.sysman.dbTarget.db.masking.uibean.MaskingDescriptors.S_DEFINITIONS_TWODS_IDS;
    this.m_columnTypes = oracle.sysman.dbTarget.db.masking.uibean.MaskingDescriptors.S_DEFINITIONS_TWODS_TYPES;
    this.m_columnNames = new String[this.m_columnIds.length];

    int n = this.m_columnIds.length;
    for (int i = 0; i < n; i++) {
      this.m_columnNames[i] = CMUIUtils.getDisplayString(rb, 
        this.m_columnIds[i]);
    }

    // Both helpers size their arrays from m_columnIds, so they run only after the ids are
    // assigned.
    initializeSortingStatus();
    initializeColumnAlignment();
  }

  protected void initializeColumnAlignment()
  {
    this.m_columnAligns = new int[this.m_columnIds.length];
    int n = this.m_columnIds.length;
    for (int i = 0; i < n; i++)
      this.m_columnAligns[i] = (!"MASKING_JOBS"
        .equals(this.m_columnIds[i]) && !"TOTAL_COLUMNS"
        .equals(this.m_columnIds[i]) ? 200 : 
        202);
  }

  protected void initializeRows() throws SQLException
  {
    populate(getMaskingDefinitionsSQL(), getBindings());
  }

  private String getMaskingDefinitionsSQL()
  {
    // Both status columns use the same CASE expression. Traced through it, a definition with no
    // full script and no execution gets 1, which convertStatusIDToText shows as
    // STATUS_SCRIPT_NOT_GENERATED, and a masking job whose status_internal is 5 gets 3, shown as
    // STATUS_MASKING_JOB_SUCCEEDED. populate turns only the column at STATUS into text, so the
    // other copy can keep the numeric code.
    StringBuffer sqlStmt = new StringBuffer(
      "select ss.ss_name, ss.ss_owner, ddrm.name, ss.source_name, ss.description, tc.column_cnt as total_columns, case when ss.full_script is null and exec.status_internal  is null then 1 when ss.script_date < ss.modify_date and exec.status_internal  is null then 1 when ss.script_date > ss.modify_date and exec.status_internal  is null then 2 when exec.status_internal = 5 and (exec.job_type = 'DataMaskingScriptGeneration') then 2 when exec.status_internal = 2 and (exec.job_type = 'DataMaskingScriptGeneration') then 8 when exec.status_internal = 1 and (exec.job_type = 'DataMaskingScriptGeneration') then 9 when exec.status_internal = 4 and (exec.job_type = 'DataMaskingScriptGeneration') then 10 when exec.status_internal = 3 and (exec.job_type = 'DataMaskingScriptGeneration') then 10 when exec.status_internal = 5 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  3 when exec.status_internal = 2 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  4 when exec.status_internal = 1 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  5 when exec.status_internal = 4 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  6 when exec.status_internal = 3 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  6 else 7 end status1, exec.end_time as masking_jobs, ss.ss_guid, exec.timezone_region, job.job_name, exec.execution_id, case when ss.full_script is null and exec.status_internal  is null then 1 when ss.script_date < ss.modify_date and exec.status_internal  is null then 1 when ss.script_date > ss.modify_date and exec.status_internal  is null then 2 when exec.status_internal = 5 and (exec.job_type = 'DataMaskingScriptGeneration') then 2 when exec.status_internal = 2 and (exec.job_type = 'DataMaskingScriptGeneration') then 8 when exec.status_internal = 1 and (exec.job_type = 'DataMaskingScriptGeneration') then 9 when exec.status_internal = 4 and (exec.job_type = 'DataMaskingScriptGeneration') then 10 when exec.status_internal = 3 and (exec.job_type = 'DataMaskingScriptGeneration') then 10 when exec.status_internal = 5 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  3 when exec.status_internal = 2 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  4 when exec.status_internal = 1 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  5 when exec.status_internal = 4 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  6 when exec.status_internal = 3 and (exec.job_type = 'DataMasking' or exec.job_type = 'AtSourceMasking') then  6 else 7 end status2,t.target_type, ");

    sqlStmt.append(" dm_jobs.spa_task_name ,");
    sqlStmt.append("dm_jobs.spa_task_owner , ");

    // script_status packs two flags: 3 when both the full script and the inline mask exist, 2 for
    // the full script only, 1 for the inline mask only and 0 for neither; isScriptGenerated and
    // isDumpScriptGenerated read it.
    sqlStmt.append(" case when ss.full_script is not null and ss.inline_mask is not null then 3 ")
      .append("      when ss.full_script is not null then 2 ")
      .append("      when ss.inline_mask is not null then 1 ")
      .append(" else 0 end script_status ");

    sqlStmt.append(" from mgmt$jobs job, mgmt$job_execution_history exec, mgmt_dm_scopespecs ss,");
    sqlStmt.append("mgmt_targets t, db_ddrm_defs ddrm, ");
    // Only enabled columns are counted; a definition with none has no tc row, which the outer join
    // turns into null and populate shows as 0.
    sqlStmt.append("(select ss_guid, count(column_name) as column_cnt from mgmt_dm_ss_columns where enable = 1 group by ss_guid) tc,");

    // row_number over submission_ts descending numbers each definition's executions newest first;
    // the seq = 1 condition below keeps only the latest one.
    sqlStmt.append(" (select ss_guid, execution_id, row_number() over (partition by ss_guid order by submission_ts desc) as seq ,spa_task_name, spa_task_owner from mgmt_dm_job_executions) dm_jobs");

    sqlStmt.append(" where");
    // The (+) markers are Oracle outer joins, so definitions with no execution, job or enabled
    // column still appear, with nulls in those columns.
    sqlStmt.append(" job.job_id (+) = exec.job_id ");
    sqlStmt.append("and exec.execution_id (+) = dm_jobs.execution_id ");
    sqlStmt.append("and dm_jobs.ss_guid (+) = ss.ss_guid ");
    sqlStmt.append("and dm_jobs.seq (+) = 1 ");
    sqlStmt.append("and tc.ss_guid (+) = ss.ss_guid ");
    sqlStmt.append("and ddrm.ddrm_id = ss.ddrm_id ");
    sqlStmt.append("and ss.source_id = t.target_guid ");
// Allowed sources are pluggable database targets associated with a target licensed for the db_mas
// pack, plus licensed targets that are not container databases.
sqlStmt.append("and t.target_guid in((select SOURCE_ME_GUID from GC$ASSOC_INST_WITH_INVERSE");
sqlStmt.append(" where SOURCE_ME_GUID in (select target_guid from mgmt_targets where target_type='oracle_pdb')");
sqlStmt.append(" and DEST_ME_GUID in (select target_guid from gc_licensed_targets  where pack_name in ('db_mas')))");

sqlStmt.append(" UNION");

sqlStmt.append(" (select target_guid from gc_licensed_targets where pack_name in ('db_mas') ");

sqlStmt.append(" and target_guid not in ( SELECT ct.target_guid FROM mgmt_targets ct, ");
sqlStmt.append(" mgmt_target_properties c WHERE C.property_name = 'CDB' ");

sqlStmt.append(" AND c.target_guid = ct.target_guid  ");
sqlStmt.append(" AND c.property_value = 'YES' )))");

    // getBindings repeats this exact-match test; both must decide alike so the placeholder and its
    // value agree.
    String secureString = CMUIUtils.getSecureString(this.m_searchValue, true);
    boolean exactMatch = CMUIUtils.getExactMatchBinding(secureString) != null;

    // Exactly one placeholder is appended on every path, which matches the single binding that
    // getBindings returns for every search type.
    if (exactMatch) {
      if ("APPLICATION_DATA_MODEL".equals(this.m_searchType))
      {
        sqlStmt.append(" and ddrm.name = ?");
      } else {
        sqlStmt.append(" and ss.ss_name = ?");
      }
    }
    else if ("APPLICATION_DATA_MODEL".equals(this.m_searchType))
    {
      // Case-insensitive prefix search: the column is upper-cased here, and getBindings
      // upper-cases the value and appends %, so a search for hr binds HR% and matches Hr_Mask.
      sqlStmt.append(" and upper(ddrm.name) like ?");
    } else {
      sqlStmt.append(" and upper(ss.ss_name) like ? ");
    }

    return sqlStmt.toString();
  }

  private String[] getBindings()
  {
    String secureString = CMUIUtils.getSecureString(this.m_searchValue, true);
    // A null search value becomes empty, so the prefix binding is just % and every definition in
    // scope matches.
    if (secureString == null) {
      secureString = "";
    }

    String exactMatchString = CMUIUtils.getExactMatchBinding(secureString);
    boolean exactMatch = exactMatchString != null;

    this.m_definitions.getEMUser();
    // With an exact match the value from getExactMatchBinding is bound as it is; otherwise the
    // upper-cased prefix pattern is bound.
    if ("APPLICATION_DATA_MODEL".equals(this.m_searchType))
    {
      return new String[] { exactMatch ? exactMatchString : 
        new StringBuilder().append(secureString.toUpperCase()).append("%").toString() };
    }if ("MASKING_DEFINITION".equals(this.m_searchType)) {
      return new String[] { exactMatch ? exactMatchString : 
        new StringBuilder().append(secureString.toUpperCase()).append("%").toString() };
    }
    // Any other search type filters on the definition name, with the same single placeholder.
    return new String[] { exactMatch ? exactMatchString : 
      new StringBuilder().append(secureString.toUpperCase()).append("%").toString() };
  }

  /**
   * Opens a repository connection from the request and servlet context, binds every value as a
   * string starting at position 1, and hands the result set to the other populate. The finally
   * block closes the connection, statement and result set whether or not the query fails.
   */
  private void populate(String call, String[] bindings)
    throws SQLException
  {
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet result = null;

    try
    {
      repConn = CMDBUtils.getRepConnection(this.m_definitions
        .getRequestObject(), this.m_definitions
        .getContextObject());
      stmt = repConn.prepareStatement(call);
      for (int i = 0; i < bindings.length; i++)
        stmt.setString(i + 1, bindings[i]);

      result = stmt.executeQuery();

      if (result != null)
        populate(repConn, result);
    }
    catch (SQLException e) {
      e.printStackTrace();
      // The SQLException is rethrown after printing, so the constructor fails instead of leaving
      // an empty table.
      throw e;
    }
    finally {
      JDBCUtil.close(repConn, stmt, result);
    }
  }

  /**
   * Gives the tooltip text for a cell: a localized VIEW_JOB_DETAILS label for the most recent
   * masking column, otherwise the cell value itself; a negative row or out-of-range column yields
   * null.
   */
  public String getShortDescAt(int rowIndex, int columnIndex)
  {
    if ((rowIndex >= 0) && (columnIndex >= 0) && 
      (columnIndex < this.m_columnIds.length)) {
      String id = this.m_columnIds[columnIndex];

      getColumnIdx("ss_guid");

      if ("MOST_RECENT_MASKING".equals(id)) {
        ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class
          .getName(), 
          this.m_definitions
          .getLocale());

        return CMUIUtils.getDisplayString(rb, "VIEW_JOB_DETAILS");
      }

      return (String)getDataAt(rowIndex, columnIndex);
    }
    return null;
  }

  /**
   * Reads every row of the query result into m_rows, keeping one Object per result column at the
   * same position.
   */
  protected void populate(Connection repConn, ResultSet result) throws SQLException
  {
    ResultSetMetaData md = result.getMetaData();
    int statusColumnIndex = getColumnIdx("STATUS");
    int columnColumnIndex = getColumnIdx("TOTAL_COLUMNS");
    int c = md.getColumnCount();
    int[] t = new int[c];
    for (int i = 0; i < c; i++) {
      // The status cell holds localized text instead of the query's number, so it is registered as
      // java.sql.Types.OTHER (1111) rather than its reported type before initializeComparator sees
      // the types.
      if (i == statusColumnIndex)
        t[i] = 1111;
      else {
        t[i] = md.getColumnType(i + 1);
      }
    }
    initializeComparator(t);

    this.m_rows = new ArrayList();
    while (result.next()) {
      Object[] oneRow = new Object[c];
      for (int i = 0; i < c; i++) {
        // Cells of type java.sql.Types.DATE (91) and TIMESTAMP (93) are kept as Timestamp objects,
        // which getRealDataAt later formats with the row's time zone.
        if ((t[i] == 91) || (t[i] == 93))
        {
          oneRow[i] = result.getTimestamp(i + 1);
        }
        else if (i == statusColumnIndex) {
          oneRow[i] = convertStatusIDToText(result.getString(i + 1));
        }
        else if (i == columnColumnIndex) {
          // A missing or empty column count is stored as the string 0.
          if ((result.getString(i + 1) == null) || 
            (result.getString(i + 1).isEmpty()))
            oneRow[i] = "0";
          else
            oneRow[i] = result.getString(i + 1);
        }
        else
        {
          oneRow[i] = result.getString(i + 1);
        }
      }
      this.m_rows.add(oneRow);
    }

    // Each load leaves the rows ordered on the definition name column.
    sort(getColumnIdx("MASKING_DEFINITION"), true);
  }

  /**
   * Builds the link for a cell from other cells in the same row. The database column links to the
   * database home page, and the definition name and column count link to the definition view page.
   * The job and SPA columns link only when their conditions hold, and every other case returns
   * null.
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    if ((rowIndex >= 0) && (columnIndex >= 0) && 
      (columnIndex < this.m_columnIds.length)) {
      String id = this.m_columnIds[columnIndex];
      int clmindex = -1;
      String target = null; String ssGuid = null; String type = null;
      if ("DATABASE".equals(id)) {
        target = (String)getDataAt(rowIndex, columnIndex);

        clmindex = getColumnIdx("ss_guid");
        ssGuid = (String)getDataAt(rowIndex, clmindex);

        clmindex = getColumnIdx("TARGET_TYPE");
        type = (String)getDataAt(rowIndex, clmindex);
        return CMLinkUtils.getDatabaseHomeURL(this.m_definitions.getRequestObject(), 
          this.m_definitions.getContextObject(), target, type);
      }if (("MASKING_DEFINITION".equals(id)) || ("TOTAL_COLUMNS".equals(id))) {
        clmindex = getColumnIdx("DATABASE");
        target = (String)getDataAt(rowIndex, clmindex);

        clmindex = getColumnIdx("ss_guid");
        ssGuid = (String)getDataAt(rowIndex, clmindex);

        clmindex = getColumnIdx("TARGET_TYPE");
        type = (String)getDataAt(rowIndex, clmindex);
        return oracle.sysman.dbTarget.db.masking.uibean.MaskingLinkUtils.getViewDefinitionPageURL(this.m_definitions.getContextObject(), target, type, ssGuid);
      }if ("STATUS".equals(id)) {
        String execId = null; String jobName = null; String mostRecentMaskingDate = null;

        clmindex = getColumnIdx("execId");
        execId = (String)getDataAt(rowIndex, clmindex);

        clmindex = getColumnIdx("JOB_NAME");
        jobName = (String)getDataAt(rowIndex, clmindex);

        clmindex = getColumnIdx("MOST_RECENT_MASKING");
        mostRecentMaskingDate = (String)getDataAt(rowIndex, clmindex);
        // The status links to the job only while there is an execution and a job but no masking
        // end time yet.
        if ((execId != null) && (jobName != null) && (mostRecentMaskingDate == null))
        {
          return CMLinkUtils.getCMJobNameURL(this.m_definitions.getContextObject(), execId, jobName);
        }

      }
      else if ("MOST_RECENT_MASKING".equals(id)) {
        String execId = null; String jobName = null;

        clmindex = getColumnIdx("execId");
        execId = (String)getDataAt(rowIndex, clmindex);

        clmindex = getColumnIdx("JOB_NAME");
        jobName = (String)getDataAt(rowIndex, clmindex);
        if ((execId != null) && (jobName != null)) {
          return CMLinkUtils.getCMJobNameURL(this.m_definitions.getContextObject(), execId, 
            jobName);
        }

      }
      else if ("SPA_TASK_NAME".equals(id)) {
        String taskName = null; String owner = null; String mostRecentMaskingDate = null;

        clmindex = getColumnIdx("SPA_TASK_NAME");
        taskName = (String)getDataAt(rowIndex, clmindex);

        clmindex = getColumnIdx("OWNER");
        owner = (String)getDataAt(rowIndex, clmindex);

        clmindex = getColumnIdx("DATABASE");
        target = (String)getDataAt(rowIndex, clmindex);
        // The SPA link always uses the oracle_database type, whatever the row's target type is.
        type = "oracle_database";

        clmindex = getColumnIdx("MOST_RECENT_MASKING");
        mostRecentMaskingDate = (String)getDataAt(rowIndex, clmindex);
        // The SPA summary link is given only when a task name exists and the most recent masking
        // has a date.
        if ((taskName != null) && (mostRecentMaskingDate != null)) {
          return getSpaURL(this.m_definitions.getContextObject(), taskName, owner, target, type);
        }

      }

    }

    return null;
  }

  /**
   * Builds the SPA summary page URL under the console servlet path from the task, owner, target
   * and type, with the fixed parameters status Completed and event view; it reads no instance
   * state.
   */
  public static String getSpaURL(ServletContext context, String taskName, String owner, String target, String type)
  {
    HashMap props = new HashMap(3, 1.0F);
    props.put("SPIATaskOwner", owner);
    props.put("status", "Completed");
    props.put("event", "view");
    props.put("target", target);
    props.put("type", type);
    props.put("SPIATaskName", taskName);

    return URLUtil.getURL(
      EMServletUtil.getConsoleServletPath(context) + "/database/instance/SPIASummary", 
      props);
  }

  public String getGuidAtTable(int rowIndex)
  {
    int clmindex = getColumnIdx("ss_guid");
    return (String)getDataAt(rowIndex, clmindex);
  }

  public Object getRealDataAt(int rowIndex, int columnIndex)
  {
    // Gives the display value. Date cells, including the Timestamp values populate stores, are
    // formatted with the row's tz_region value and the definitions' locale. Links give their
    // trimmed text, and anything else gives its trimmed string form.
    Object data = CMUIUtils.getSafeDataAt(this.m_rows, rowIndex, 
      columnIndex);
    if (data == null)
    {
      return null;
    }if (data instanceof Date)
    {
      return CMUIUtils.getFormattedReposUTCWithTZ(
        (Date)data, 
        (String)getDataAt(rowIndex, getColumnIdx(
        "tz_region")), this.m_definitions.getLocale());
    }if ((data instanceof Link)) {
      return ((Link)data).getText().trim();
    }
    return data.toString().trim();
  }

  /**
   * Maps the codes produced by the query's status CASE to localized labels; null is treated as 0,
   * which, like any code outside 1 to 10, gives STATUS_UNKNOWN.
   */
  private String convertStatusIDToText(String statusID)
  {
    if (statusID == null) {
      statusID = "0";
    }

    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class
      .getName(), 
      this.m_definitions
      .getLocale());

    if (statusID.equals("1")) {
      return rb.getString("STATUS_SCRIPT_NOT_GENERATED");
    }
    if (statusID.equals("2")) {
      return rb.getString("STATUS_SCRIPT_GENERATED");
    }
    if (statusID.equals("3")) {
      return rb.getString("STATUS_MASKING_JOB_SUCCEEDED");
    }
    if (statusID.equals("4")) {
      return rb.getString("STATUS_MASKING_JOB_EXECUTING");
    }
    if (statusID.equals("5")) {
      return rb.getString("STATUS_MASKING_JOB_SCHEDULED");
    }
    if (statusID.equals("6")) {
      return rb.getString("STATUS_MASKING_JOB_FAILED");
    }
    if (statusID.equals("7")) {
      return rb.getString("STATUS_MASKING_JOB_SUBMITTED");
    }
    if (statusID.equals("8")) {
      return rb.getString("STATUS_SCRIPT_GENERATING");
    }
    if (statusID.equals("9")) {
      return rb.getString("STATUS_SCRIPT_GEN_SCHEDULED");
    }
    if (statusID.equals("10")) {
      return rb.getString("STATUS_SCRIPT_GEN_FAILED");
    }
    return rb.getString("STATUS_UNKNOWN");
  }

  /**
   * Returns the value cached by the last isScriptGenerated or isDumpScriptGenerated call, so call
   * one of those for the row first; it is 0 before either runs.
   */
  public int getscriptStatus() {
    return this.m_generateScriptStatus;
  }

  /**
   * True when the full script exists (script status 2 or 3), unless the status code is 1, script
   * not generated. For example, status 2 with script status 3 gives true, and script status 1
   * gives false.
   */
  public boolean isScriptGenerated(int rowIndex)
  {
    int scriptStatusClmindex = getColumnIdx("SCRIPT_STATUS");
    int statusClmIndex = getColumnIdx("STATUS_ID");
    String statusID = (String)CMUIUtils.getSafeDataAt(this.m_rows, rowIndex, 
      statusClmIndex);

    String scriptStatusTxt = (String)CMUIUtils.getSafeDataAt(this.m_rows, rowIndex, 
      scriptStatusClmindex);
    // The script status cell must hold a decimal integer; otherwise parseInt throws
    // NumberFormatException before the cache is updated.
    int scriptStatus = Integer.parseInt(scriptStatusTxt);
    this.m_generateScriptStatus = scriptStatus;
    if (statusID == null) {
      statusID = "0";
    }
    if (statusID.equals("1")) {
      return false;
    }
    if (scriptStatus >= 2) {
      return true;
    }
    return false;
  }

  /**
   * Same checks as isScriptGenerated, but true when the inline mask exists (script status 1 or 3),
   * again except when the status code is 1.
   */
  public boolean isDumpScriptGenerated(int rowIndex)
  {
    int scriptStatusClmindex = getColumnIdx("SCRIPT_STATUS");
    int statusClmIndex = getColumnIdx("STATUS_ID");
    String statusID = (String)CMUIUtils.getSafeDataAt(this.m_rows, rowIndex, 
      statusClmIndex);

    String scriptStatusTxt = (String)CMUIUtils.getSafeDataAt(this.m_rows, rowIndex, 
      scriptStatusClmindex);
    int scriptStatus = Integer.parseInt(scriptStatusTxt);
    this.m_generateScriptStatus = scriptStatus;
    if (statusID == null) {
      statusID = "0";
    }
    if (statusID.equals("1")) {
      return false;
    }
    if ((scriptStatus == 1) || (scriptStatus == 3)) {
      return true;
    }
    return false;
  }

  /**
   * Code 6 is the failed masking job status; a failed script generation has code 10 and is not
   * counted here.
   */
  public boolean isPreviousJobFailed(int rowIndex)
  {
    int statusClmIndex = getColumnIdx("STATUS_ID");
    String statusID = (String)CMUIUtils.getSafeDataAt(this.m_rows, rowIndex, 
      statusClmIndex);
    return "6".equals(statusID);
  }

  public String getExecutionID(int rowIndex) {
    int clmindex = getColumnIdx("execId");
    return (String)getDataAt(rowIndex, clmindex);
  }

  /**
   * Codes 8 and 9 mean script generation is running or scheduled; a missing status counts as not
   * in progress.
   */
  public boolean isScriptGenerationInProgress(int rowIndex)
  {
    int statusClmIndex = getColumnIdx("STATUS_ID");
    String statusID = (String)CMUIUtils.getSafeDataAt(this.m_rows, rowIndex, 
      statusClmIndex);
    if (statusID == null) {
      return false;
    }return (statusID.equals("8")) || (statusID.equals("9"));
  }
}
