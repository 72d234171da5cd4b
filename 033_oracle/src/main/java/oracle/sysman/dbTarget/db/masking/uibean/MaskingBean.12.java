package oracle.sysman.dbTarget.db.masking.uibean;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.db.rsc.reorg.ReorgMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;
import oracle.sysman.emo.trb.eng.TREngMaskScriptGenerator;

import org.apache.log4j.Category;

public class MaskingBean implements TREngGenerationListener
{
  //A non-negative value overrides m_maskFlags when setCommonProperties
  //passes the mask flags to the TREngMaskScriptGenerator.
  public static int  DM_FLAGS = 0;

  private boolean m_parallel = true;
  private String m_parallelDegreeOption = "d";
  private String m_parallelDegreeValue = "";

  //Default mask flags
  private long m_maskFlags = 14L;

  private boolean m_recompile   = false;
  private String  m_recompileOption  = "s";
  private String m_recompileParallelOption = "d";
  private String m_recompileParallelValue  = "";

  private static final Category s_log =
    Category.getInstance(MaskingBean.class);

  private String m_origGuid;
  private String m_owner = "";
  private ServletContext m_context;
  
  private Locale m_locale;
  private String  m_emUser;

  private RenderingItemList m_selectedColumns;

  private GenDataObjectList m_selectedChildColumns;

  //USER DEFINED DEPENDENT COLUMNS
  private RenderingItemList m_userDefinedDependents;

  // FILTERED COLUMNS PARALLEL TO SELECTED
  private RenderingItemList m_filteredColumns;
  private RenderingItemList m_filteredForeignColumns;
  private RenderingItemList m_filteredDependentColumns;

  // SEARCH CRITERIA
  private String  m_searchColumnsSchema              = "";
  private String  m_searchColumnsTable               = "";
  private String  m_searchColumnsColumn              = "";
  private String  m_searchColumnsComment             = "";
  private GenDataObjectList    m_searchColumns;
  private GenDataObjectList    m_searchColumnsHeaders;
  private GenDataObjectList    m_searchColumnsFormats;
  private int     m_searchColumnsValue               = 1;

  // RESULT OF SCRIPT GENERATION
  private Date  m_generationCompleteTime;
  private int     m_generationSeverity = 1;
  private String m_generationMessage = null;

  private String m_impactReport;
  private String m_scriptSummary = "";
  private StringBuffer m_fullScript;

  private TREngMaskScriptGenerator m_maskingObj = null;

  /**
   * The three flags below map to nologging, statistics regeneration and the inverse of
   * mapping-table preservation in setCommonProperties.
   */
  private boolean m_disableLogs = true;
  private boolean m_refreshStats = true;
  private boolean m_dropTempTables = true;

  private String     m_searchSensitiveType           	= "";

  private boolean m_isInlineMask = false;
  // Repository connection to be used in case of inline masking.
  private Connection m_inlineMaskRepCon = null;

  // Holds the script generation status after all DDL clean-up has been done.
  private int m_scriptGenStatus = 0;

  //SET COMMON PROPERTIES FOR MASKING OBJECT
  private void setCommonProperties (TREngMaskScriptGenerator tr)
  throws NumberFormatException
  {
    tr.setOnlineReorganization(false);

    // PARALLEL EXECUTION OPTION
    tr.setParallelExecution(m_parallel);
    if (m_parallel)
    {
      // Only option "v" reads a number. Parsing an empty or non-numeric value throws
      // NumberFormatException. -1 requests the default degree.
      if ("v".equals(m_parallelDegreeOption))
        tr.setParallelDegree(Integer.parseInt(m_parallelDegreeValue));
      else
        tr.setParallelDegree(-1); // default degree
    }

    // RECOMPILATION OPTIONS
    tr.setRecompile(m_recompile);
    if (m_recompile)
    {
      // An option other than "s" or "p" enables recompilation without setting any recompile
      // option.
      if ("s".equals(m_recompileOption))
        tr.setRecompileOption("s");
      else if ("p".equals(m_recompileOption))
      {
        tr.setRecompileOption("p");
        // Recompile parallel execution option?
        if ("v".equals(m_recompileParallelOption))
          tr.setRecompileParallelDegree(Integer.parseInt(m_recompileParallelValue));
        else
          tr.setRecompileParallelDegree(-1); // default degree
      }
    }

    //A non-negative DM_FLAGS overrides the bean's mask flags.
    if( DM_FLAGS < 0)
      tr.setMaskFlags(m_maskFlags);
    else
      tr.setMaskFlags(DM_FLAGS);

    tr.setNologging(m_disableLogs);
    tr.setTargetType(getTargetType());
    tr.setRegenerateCBOStats(m_refreshStats);
    // The mapping table is kept exactly when temporary tables are not dropped.
    tr.setPreserveMappingTable(!m_dropTempTables);

    // Always use 0 (zero) as the commit interval.
    tr.setCommitInterval(0);
  }

  /**
   * Creates a non-library masking rule, owned by the edited owner when
   * editing and by the EM user otherwise.
   * @param conn          Connection to masking repository.
   * @param ruleName      Name of the rule.
   * @param subset        Subset value of the rule.
   * @param condition     Condition of the rule.
   * @param ssGuid        Script guid with which to associate the rule.
   * @param maskedSchema  Schema of the masked column.
   * @param maskedTable   Table of the masked column.
   * @param maskedColumn  Masked column.
   * @param otype         Object type of the masked table.
   * @return the result of CommandQueryHandler.createMaskingRule.
   */
  private String createNonLibraryMaskingRule(
     Connection conn, String ruleName, int subset, String condition
    ,String ssGuid, String maskedSchema, String maskedTable, String maskedColumn, String otype)
    throws SQLException
  {
    // The rule belongs to the owner being edited when editing, and to the EM user otherwise.
    String userName = "";
    if (editing() ){
      userName = m_owner;
    } else {
      userName = m_emUser;
    }

    return CommandQueryHandler.instance().createMaskingRule(conn, userName,
    ruleName, 0, "",0,0, subset, condition,
    ssGuid, maskedSchema, maskedTable, maskedColumn, otype);
  }

  /**
   * Gets script summary.
   *
   * @return the summary of the script set after a successful generation
   */
  public String getScriptSummary()
  {
    return m_scriptSummary;
  }

    /**
     * Spools out the full script.
     *
     */
  public void getFullScript(PrintWriter out)
  {
    getFullScriptFromRepository(out);
  }

    /**
     * Gets the full script.
     *
     * @return StringBuffer representing the script
     */
  public StringBuffer getFullScript()
  {
    // The script is fetched from the repository once and then served from this cache.
    if (m_fullScript == null)
    {
      m_fullScript = getFullScriptFromRepository();
    }
    return m_fullScript;
  }

  /**
   * Gets the sql scripts as vector.
   *
   * @return Vector representing the sql script(s), or null if the full
   * script has not been loaded
   */
  public java.util.Vector getSqlList()
  {
    // This returns null until getFullScript() has loaded the script. Otherwise the vector holds
    // the whole script as a single element.
    if (m_fullScript == null)
    {
      return null;
    }
    Vector vec = new Vector();
    vec.add(m_fullScript.toString());
    return vec;
  }

  ///////////////////////////////////////////////////////////////////////////
  // TREngGenerationListener Implementation
  //
  public void generationComplete(int status) {}
  public void generationException(Exception e) {}
  public void generationComplete(int status, int severity, Exception e)
  {
    EMConnection repConn = null;

    s_log.debug("status/severity/exception: " + status + "/" + severity + "/" + e);

    m_generationCompleteTime = new Date();
    m_generationSeverity = severity;

    // Drop postgeneration tables upfront so that they are always
    // dropped even if there is an error in creating the impact
    // report.
    try {
      // This runs before the status check so the post-generation tables are dropped on every path.
      // A failure here forces status to 2, which sends control into the error branch below, and
      // that branch sets m_generationMessage again from e.
      dropPostGenTables();
    } catch(java.sql.SQLException ex) {
      status = 2;
      m_generationMessage = getDMMessage("ERRMSG_POST_GEN_DDL_FAILED", ex.getMessage());
      s_log.error(ex, ex);
    }

    // Only status 1 reaches post-processing. Severities 1 to 4 save the summary, the script and
    // the impact report. Severity 5 saves only the report and is turned into a failure. Any other
    // severity saves nothing and leaves status at 1.
    if (status == 1)
    {
      try {
        m_impactReport = m_maskingObj.getImpactReport();

        if (m_isInlineMask)
          repConn = (EMConnection)m_inlineMaskRepCon;
        else  {
          ConnectionService connSrv = (ConnectionService)ServiceUtil.getService(
           m_context , ConnectionService.class.getName() );
          repConn = (EMConnection)connSrv.getPrivateConnection();
        }

        if(severity == 1 ||
           severity == 2 ||
           severity == 3 ||
           severity == 4 )
        {
            Vector vec = m_maskingObj.getScriptSummary();
            StringBuffer scriptSummary = new StringBuffer(1000);

            for (int i=0; i<vec.size(); i++)
            {
              // Each entry is preceded by a newline, so the summary starts with one. For example,
              // entries "a" and "b" give "\na\nb".
              scriptSummary.append("\n" + vec.get(i) );

            }
            m_scriptSummary = scriptSummary.toString();
            m_maskingObj.saveScript(getSpoolName(), repConn, getJobSSGuid());

            MaskingImpactReportTable.persist(repConn, m_maskingObj, m_origGuid);

        }
        else if(severity == 5) {
          MaskingImpactReportTable.persist(repConn, m_maskingObj, m_origGuid);
          // A known error marks the generation as failed.
          status = 2;
          m_generationMessage = getDMMessage("ERRMSG_SCRIPT_GEN_KNOWN_ERROR", null);
        }
      }
      catch (Exception e1)
      {
        m_generationMessage = getDMMessage("ERRMSG_SCRIPT_GEN_POST_PROC_EXC", e1.getMessage());
        s_log.error(m_generationMessage, e1);
      } finally {
        // An inline-mask connection belongs to the caller and stays open. Only the private
        // connection fetched here is closed.
        if(! m_isInlineMask)
          JDBCUtil.close(repConn);
      }
    }
    else if (status == 2)
    {
      // Populate an error message
      if (e == null)
      {
        m_generationMessage = getDMMessage("ERRMSG_SCRIPT_GEN_UNKNOWN_ERROR", null);
      }
      else
      {
        String msg = (e.getMessage()==null)? e.toString():e.getMessage();
        m_generationMessage = getDMMessage("ERRMSG_SCRIPT_GEN_FAILED_WITH_EXC", msg);
        s_log.error(m_generationMessage, e);
      }
    }
    else
    {
      m_generationMessage = getDMMessage("ERRMSG_SCRIPT_GEN_UNKNOWN_STATUS", String.valueOf(status));
    }

    s_log.debug("%%% m_generationMessage " + m_generationMessage);

    cleanup();
    setProcessInProgress(false);
    // This is set last, after cleanup and after the in-progress flag is cleared.
    m_scriptGenStatus = status;
  }

  /*
   * Get the String associated with a message ID from the ReorgMsg
   * resource bundle.
   */
  public String getMessage(String id)
  {
    // ResourceBundle.getString throws MissingResourceException when the id is absent.
    ResourceBundle rb = ResourceBundle.getBundle(ReorgMsg.class.getName(), getLocale());

    return rb.getString(id);
  }

  /*
   * Returns the next value of the sequence queried by the given SQL, or a
   * time-based value if the query yields nothing.
   */
  private String getNextSequence(Connection repConn, String sql)
  {
    String nextSequence = null;

    try
    {
      ArrayList rows = CommandQueryHandler.instance().executeQuery(repConn,
                                                                   sql,
                                                                   null,
                                                                   1);

      if ((rows != null) && (rows.size() > 0))
      {
        String[] values = (String[])rows.get(0);

        nextSequence = values[0];
      }
    }
    catch (Exception e)
    {
      s_log.error("Error getting sequence (" + sql + "): " + e, e);
    }

    // The fallback prefix is chosen by an exact, case-sensitive match on the SQL text. Any other
    // query gets "UK". The result is the prefix followed by the current milliseconds, for example
    // "RNA" plus 13 digits.
    if ((nextSequence == null) || (nextSequence.length() == 0))
    {
      String sequenceType = "UK";

      if (sql.equals("select SYSMAN.dm_maptbl_seq.nextval from dual"))
      {
        sequenceType = "MDA";
      }
      else if (sql.equals("select sysman.dm_rule_name_seq.nextval from dual"))
      {
        sequenceType = "RNA";
      }
      else if (sql.equals("select sysman.dm_column_group_seq.nextval from dual"))
      {
        sequenceType = "CGA";
      }

      nextSequence = sequenceType + String.valueOf(System.currentTimeMillis());
    }
    else if (sql.equals("select sysman.dm_rule_name_seq.nextval from dual"))
    {
      nextSequence  = "RN" + nextSequence;
    }

    return nextSequence;
  }

  //////////////////////////////////////////////////////////////////////////////////
  //
  // Column searching functions
  //
  //////////////////////////////////////////////////////////////////////////////////

  public String getSearchColumnsSchema() { return m_searchColumnsSchema; }
  /**
   * Null becomes "" and surrounding blanks are dropped, so later emptiness checks can compare
   * against "".
   */
  public void setSearchColumnsSchema(String s) { m_searchColumnsSchema = ( s == null ? "" : s.trim() ); }

  public String getSearchColumnsTable() { return m_searchColumnsTable; }
  public void setSearchColumnsTable(String t) { m_searchColumnsTable = ( t == null ? "" : t.trim() ); }

  public String getSearchColumnsColumn() { return m_searchColumnsColumn; }
  public void setSearchColumnsColumn(String c) { m_searchColumnsColumn = ( c == null ? "" : c.trim() ); }

  public String getSearchColumnsComment() { return m_searchColumnsComment; }
  public void setSearchColumnsComment(String c) { m_searchColumnsComment = ( c == null ? "" : c.trim() ); }
  public DataObjectList getSearchColumns() {
    return m_searchColumns;
  }

  public DataObjectList getSearchColumnsHeaders() {
    // Headers are built lazily on first request, using the bundle for m_locale.
    if (m_searchColumnsHeaders == null)
      initSearchColumnsHeaders();
    return m_searchColumnsHeaders;
  }
  public DataObjectList getSearchColumnsFormats() {
    if (m_searchColumnsFormats == null)
      initSearchColumnsFormats();
    return m_searchColumnsFormats;
  }

  public int getSearchColumnsValue()
  {
    return m_searchColumnsValue;
  }
  //Note: a delegate for column search result table
  public int getSearchColumnsMaxValue()
  {
    // This returns 0 until a search result list exists.
    return (m_searchColumns == null ? 0 : m_searchColumns.getMax());
  }
  public void setSearchColumnsValue(int value)
  {
    m_searchColumnsValue = value;
  }

  /**
   * This restores the search state to its initial values, with the range value set back to 1.
   */
  public void resetSearchColumns() {
    m_searchColumns = null;
    m_searchColumnsValue = 1;
    m_searchColumnsSchema = "";
    m_searchColumnsTable = "";
    m_searchColumnsColumn = "";
    m_searchColumnsComment = "";
    m_searchSensitiveType = "";
  }

  public void filterColumns()
  {
      // with no search criteria act as getting all the columns
      if(getSearchColumnsSchema().trim().equals("") && getSearchColumnsTable().trim().equals("")
         && getSearchSensitiveType().trim().equals("") && getSearchColumnsColumn().trim().equals("")
         && getSearchObjectType().trim().equals(""))
      {
        initFilteredColumns();
        initFilteredForeignColumns();
        initFilteredDependentColumns();
        return;

      }

      // get the filter pattern match
      String searchString = new StringBuilder(getSearchColumnsSchema().replaceAll("%", ".*").
                 trim().toUpperCase()).append(".*").append("%%").append(
                 getSearchColumnsTable().replaceAll("%", ".*").trim().toUpperCase()).append(".*").
                 append("%%").append(getSearchColumnsColumn().replaceAll("%", ".*").trim().
                 toUpperCase()).append(".*").append("%%").
                 append(getSearchSensitiveType().replaceAll("%", ".*").
                 trim().toUpperCase()).append(".*").append("%%").
                 append(getSearchObjectType().replaceAll("%", ".*").
                 trim().toUpperCase()).append(".*").
                 toString();

      // Double quotes are stripped, so quoted names compare by their bare text.
      searchString = searchString.replaceAll("\"", "");

      //set the column info of the filtered columns
      m_filteredColumns = new RenderingItemList(true, 10);
      MaskingUtils.setColumnInfo (m_filteredColumns,
       (GenDataObjectList)getSelectedColumnsHeaders(),
       (GenDataObjectList)getSelectedColumnsFormats(),
       MaskingDescriptors.S_SELECTED_COLUMNS_IDS);

      //set the column info of the selected child columns
      m_filteredForeignColumns = new RenderingItemList(true, 10);
      MaskingUtils.setColumnInfo (m_selectedChildColumns,
       (GenDataObjectList)getSelectedChildColumnsHeaders(),
       (GenDataObjectList)getSelectedChildColumnsFormats(),
       MaskingDescriptors.S_FOREIGN_KEY_COLUMNS_IDS);

      //set the column info of the user defined dependent columns
      m_filteredDependentColumns = new RenderingItemList(true, 10);
      MaskingUtils.setColumnInfo (m_userDefinedDependents,
       (GenDataObjectList)getUserDefinedDependentColumnsHeaders(),
       (GenDataObjectList)getUserDefinedDependentColumnsFormats(),
       MaskingDescriptors.S_DEPENDENT_COLUMNS_IDS);

      for(int j=0;j<m_selectedColumns.getMax();j++)
      {
        DictionaryData columnData = (DictionaryData)m_selectedColumns.getActualItem(j);
        if (columnData != null)
        {
           //get the values from columnData
            String tschema = ((String)columnData.selectValue(null, "OWNER")).trim().toUpperCase();
            String ttable = ((String)columnData.selectValue(null, "TABLE_NAME")).trim().toUpperCase();
            String tcolumn = ((String)columnData.selectValue(null, "COLUMN_NAME")).trim().toUpperCase();
            String ttype = ((String)columnData.selectValue(null, "SENSITIVE_COLUMN_TYPE")).trim().toUpperCase();
            String totype = ((String)columnData.selectValue(null, "OBJECT_TYPE")).trim().toUpperCase();

            // now append all together with the key seperater
            String searchString1 = (tschema+"%%"+ttable+"%%"+tcolumn+"%%"+ttype+"%%"+totype);

            //add the column if it matches the search pattern
            if(searchString1.matches(searchString))
            {
              m_filteredColumns.addItem(columnData);
            }
        }
      }
      // Child and user-defined dependent columns are kept only when their parent triplet key
      // equals the key of a column that passed the filter.
      for(int j=0;j<m_filteredColumns.getMax();j++)
      {
        DictionaryData columnData = (DictionaryData)m_filteredColumns.getActualItem(j);
        if(columnData!=null)
        {
          String key = MaskingUtils.getTripletKeyString(columnData,true);
          for(int k=0;k<m_selectedChildColumns.getMax();k++)
          {
            DictionaryData childData = (DictionaryData)m_selectedChildColumns.getActualItem(k);
            if(childData!=null&&key.equals(MaskingUtils.getTripletParentKeyString(childData)))
            {
              m_filteredForeignColumns.addItem(childData);
            }
          }
          for(int k=0;k<m_userDefinedDependents.getMax();k++)
          {
            DictionaryData childData = (DictionaryData)m_userDefinedDependents.getActualItem(k);
            if(childData!=null && key.equals(MaskingUtils.getTripletParentKeyString(childData)))
            {
              m_filteredDependentColumns.addItem(childData);
            }
          }
         }
      }

  }

  /**
   * Header order is owner, table, object type, column, sensitive type, data type, comment.
   * initSearchColumnsFormats must keep the same order, because the nth format applies to the nth
   * header.
   */
  private void initSearchColumnsHeaders() {
    ResourceBundle  rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    m_searchColumnsHeaders = new GenDataObjectList(false);

    DictionaryData col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "OWNER"));
    col.put("sort", "yes");
    m_searchColumnsHeaders.addItem(col);

    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "TABLE_NAME"));
    col.put("sort", "yes");
    m_searchColumnsHeaders.addItem(col);

    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "OBJECT_TYPE"));
    col.put("sort", "yes");
    m_searchColumnsHeaders.addItem(col);

    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "COLUMN_NAME"));
    col.put("sort", "yes");
    m_searchColumnsHeaders.addItem(col);

    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "SENSITIVE_COLUMN_TYPE"));
    col.put("sort", "yes");
    m_searchColumnsHeaders.addItem(col);

    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "DATA_TYPE"));
    col.put("sort", "yes");
    m_searchColumnsHeaders.addItem(col);

    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "COMMENT"));
    col.put("sort", "yes");
    m_searchColumnsHeaders.addItem(col);
  }

  /**
   * Widths follow the header order: 8, 15, 7, 12, 15, 10 and 30 percent, which totals 97%.
   */
  private void initSearchColumnsFormats() {
    m_searchColumnsFormats = new GenDataObjectList(false);

    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width",  "8%");
    m_searchColumnsFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width",  "15%");
    m_searchColumnsFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width",  "7%");
    m_searchColumnsFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width",  "12%");
    m_searchColumnsFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width",  "15%");
    m_searchColumnsFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width",  "10%");
    m_searchColumnsFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width",  "30%");
    m_searchColumnsFormats.addItem(column);
  }
}
