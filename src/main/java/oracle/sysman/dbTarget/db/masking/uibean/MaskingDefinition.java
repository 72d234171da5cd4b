/*
 * Backs the read-only pages for one data masking definition, keyed by the ss_guid request
 * parameter. The constructor resolves the target and loads the definition's general settings from
 * its repository row, decoding a bit-flag column into recompile, decrypt and random-number
 * options. It then builds the columns, jobs, dependents and related-columns table beans and the
 * navigation URLs. The page next calls findCurrMaskingRule, which loads either one column's rule
 * (cached per owner, table and column) with its entry rows, or a column group, whose shared format
 * and per-column rows initMaskGroupColumns reads from each column's rule tree. The search setters
 * plus filterColumns rebuild the column-related tables.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.cmu.CMUtilAssertionException;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

import org.apache.log4j.Category;

/**
 * Holds page state across requests; updateRequest and updateContext swap in the latest request and
 * context, which later repository connections are opened from.
 */
public class MaskingDefinition
{
  private HttpServletRequest m_request;

  private ServletContext m_context;

  private Locale m_locale;

  private ResourceBundle m_rb;

  private String m_titleStr;

  private String m_console;

  private String m_definitionDest;

  /**
   * Definition key from the ss_guid parameter; passed to the general-info and column-rule queries
   * (converted there by hextoraw) and appended to the navigation URLs.
   */
  private String m_ssGuid;

  private String m_defName;

  /**
   * Left at 0 when column 13 of the definition row is null; otherwise parsed from it and used to
   * look up m_admName in the repository.
   */
  private int m_admId;

  private String m_admName;

  private String m_target;

  private String m_targetType;

  private String m_targetGuid;

  private String m_description;

  private String m_postMaskingScript = null;

  private String m_preMaskingScript  = null;

  /**
   * Set from MaskingUtils.checkDesignerPrivs at the end of the constructor and exposed inverted by
   * isNoDesignerPrivs.
   */
  private boolean m_hasDesignerPrivilege;
  
  // General settings
  private boolean m_disableLogs   = false;
  private boolean m_refreshStats  = false;
  private boolean m_dropTempTables  = false;
  
  /**
   * Decoded in initGeneral from bit 0x80000 of the mask-flags column; false when that column is
   * empty.
   */
  private boolean m_decrypt  = false;
  /**
   * True only when a target connection exists and reports version 10.0 or higher.
   */
  private boolean m_renderRandomNumberGeneration = false;
  /**
   * Null until initGeneral reads a definition row; then "USE_DBMS_CRYPTO" when flag bit 0x10 is
   * set, else "USE_DBMS_RANDOM", including when the flag column is empty.
   */
  private String  m_randomNumberGeneratorOption  = null;
  
  /**
   * With these defaults, a bean whose definition row was not found reports parallel with the
   * default degree.
   */
  private boolean m_parallel = true;
  private String m_parallelDegreeOption = "d"; // "d" for default, "v" for value.
  /**
   * Holds degree text only when m_parallelDegreeOption is "v"; getParallelDegreeValue returns ""
   * in every other case.
   */
  private String m_parallelDegreeValue  = "";

  /**
   * Turned on by initGeneral when flag bit 0x20 (serial) or 0x40 (parallel) is set; if both are
   * set, serial wins.
   */
  private boolean m_recompile = false;
  private String  m_recompileOption = "s"; // "s" for serial, "p" for parallel.
  private String  m_recompileParallelOption = "d"; // "d" for default, "v" for value.
  /**
   * Decimal text of the degree packed into flag bits 7 to 13; stays empty when that field is 0.
   */
  private String m_recompileParallelValue  = "";

  // Search filter fields
  private String m_searchColumnsSchema    = "";
  /**
   * Search filters; the schema, table, column and sensitive-type setters trim input and store ""
   * for null.
   */
  private String m_searchColumnsTable     = "";
  private String m_searchColumnsColumn    = "";
  private String m_searchSensitiveType    = "";
  private String m_searchObjectType       = "";
  
  /**
   * Used only by filterColumns to log failures.
   */
  private static final Category s_log = Category.getInstance(MaskingDefinition.class);

  private boolean m_ratCompatible = false;

  /**
   * Package-visible target database connection used by getColumnDataType; may be null, which the
   * constructor checks before asking for its version.
   */
  EMConnection         m_targetConn;

  private ColumnsTableUI m_columnsTable;

  private RelatedColumnsTableUI m_relatedColumnsTable;

  private DependentsTableUI m_dependentsTable;

  private MaskingJobsTableUI m_maskingJobsTable;

  // to mask data destination
  private String m_maskDataDest;

  // to create like data destination
  private String m_maskDataDestCreateLike;

  // to edit data destination
  private String m_maskDataDestEdit;

  // to masking definition
  private String m_maskDataDestOK;

  /**
   * Page to return to from the view masking rule page, built from the definition destination,
   * target, target type and ss_guid.
   */
  private String m_returnURL;

  /**
   * Rule shown on the view page; set by the three-argument findCurrMaskingRule, possibly to null
   * when the column has no rules or loading fails.
   */
  private MaskingRule m_currMaskingRule;

  /**
   * Stored for the page; no method here reads it besides its getter.
   */
  private int m_selectedRuleIndex;

  /**
   * Rebuilt by setCurrRuleEntries from the current rule; null until a rule with an entry list is
   * found.
   */
  private GenDataObjectList m_ruleEntries;

  private GenDataObjectList m_ruleEntriesHeaders;

  private GenDataObjectList m_ruleEntriesFormats;

  private GenDataObjectList m_relatedColumns;
  private GenDataObjectList m_searchObjectTypeOptions;

  /**
   * Scroller position; reset to 1 whenever the entry list is rebuilt so the table starts at its
   * first row.
   */
  private int m_ruleEntriesValue = 1; // used for scroller

  /**
   * Cache of loaded MaskingRule objects keyed by MaskingUtils.getTripletKeyString(owner, table,
   * column); created on first use by getRuleDefinitions.
   */
  private HashMap m_ruleDefinitions;

  // destination root url
  private static final String s_definitionDestRoot = "/database/masking/viewDefinition";

  /**
   * Builds the bean in a fixed order: locale and bundle, console paths, target name, connection
   * and ss_guid, then initGeneral before the table beans, so m_targetType and the settings are
   * loaded before the URLs that carry the target type. A SQLException from loading is printed and
   * rethrown; any other Throwable is printed and construction goes on with whatever was set up by
   * then.
   */
  public MaskingDefinition(HttpServletRequest request, ServletContext context, EMConnection targetConn) 
    throws SQLException, CMUtilAssertionException
  {
    m_request = request;
    m_context = context;
    m_locale  = request.getLocale();

    m_rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    m_console = EMServletUtil.getConsoleServletPath(context);
    m_definitionDest = m_console + s_definitionDestRoot;

    // Only the target name is kept; the type returned with it is ignored, and m_targetType comes
    // from the definition row instead.
    String[] targetInfo = getTargetInfo(m_request);
    m_target = targetInfo[0];

    m_targetConn = targetConn;

    // Null when the parameter is missing; the concatenated return URL then carries the text
    // "null".
    m_ssGuid = m_request.getParameter("ss_guid");
    
    // m_targetType has not been read yet, so getTargetType() returns null and this URL has
    // type=null until it is rebuilt after initGeneral.
    m_returnURL = m_definitionDest + "?target=" + m_target + "&type=" + getTargetType() +"&" + "ss_guid" + "=" + m_ssGuid;

    // initGeneral must run first; each table initializer then hands this bean to its data source.
    try 
    {
      initGeneral();
      initColumnsTable();
      initMaskingJobsTable();
      initDependentsTable();
      initRelatedColumnsTable();
    } 
    catch (SQLException e) 
    { 
      // Printed and rethrown so the caller sees that the definition could not be loaded.
      e.printStackTrace();
      throw e;
    }
    catch (Throwable t)
    { 
      // Anything else, such as a NumberFormatException from parsing the definition row, is printed
      // but not rethrown, so the steps below still run and tables not yet built stay null.
      t.printStackTrace();
    } //catch

    // Return URL might have changed (target type is read in initGeneral)
    m_returnURL = m_definitionDest + "?target=" + m_target + "&type=" + getTargetType() +"&" + "ss_guid" + "=" + m_ssGuid;

    // URLs for use by Create a Masking Definition page

    // use existing definition - we bring all params
    HashMap prop = new HashMap();
    // The three URLs built below share the masking servlet path and the same target, type and
    // ss_guid parameters, differing only in the event value.
    prop.put("target", getTarget());
    prop.put("type", getTargetType());
    prop.put("event", "useExistingDefinition");
    prop.put("ss_guid", getSSGuid());
    m_maskDataDest = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context)+"/database/masking/masking", prop);

    // create Like definition - we bring all params
    prop = new HashMap();
    prop.put("target", getTarget());
    prop.put("type", getTargetType());
    prop.put("event", "createLikeDefinition");
    prop.put("ss_guid", getSSGuid());
    m_maskDataDestCreateLike = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context)+"/database/masking/masking", prop);

    // edit definition page - we bring all params
    prop = new HashMap();
    prop.put("target", getTarget());
    prop.put("type", getTargetType());
    prop.put("event", "editDefinition");
    prop.put("ss_guid", getSSGuid());
    m_maskDataDestEdit = URLUtil.getURL(EMServletUtil.getConsoleServletPath(context)+"/database/masking/masking", prop);

    // url for OK button
    m_maskDataDestOK = MaskingLinkUtils.getDataMaskingDefinitionsPageURL(context);

    // Designer privileges
    m_hasDesignerPrivilege = MaskingUtils.checkDesignerPrivs(m_ssGuid);

    // A null connection also leaves isRenderRandomNumberGeneration false.
    if (m_targetConn != null && m_targetConn.isVersionEqualOrHigher("10.0"))
      m_renderRandomNumberGeneration = true;
    else
      m_renderRandomNumberGeneration = false;

 }

  //////////////////////////////////////////////
  // General methods used by various UI beans //
  //////////////////////////////////////////////

  public HttpServletRequest getRequestObject()
  {
    return m_request;
  }

  public ServletContext getContextObject(){
    return m_context;
  }

  public Locale getLocale() { return m_locale; }

  public String getSSGuid() { return m_ssGuid; }

  public String getDefName() { return m_defName; }

  public int getAdmId() { return m_admId; }

  public String getAdmName() { return m_admName; }

  public String getTarget() { return m_target; }

  public String getTargetType() { return m_targetType; }

  public String getTargetGuid() { return m_targetGuid; }

  public EMConnection getTargetConnection() { return m_targetConn; }


  /**
   * Opens a repository connection from the current request and context; methods in this class
   * close each connection they obtain this way with JDBCUtil.close in a finally block.
   */
  public Connection getReposConnection()
    throws SQLException
  {
    return CMDBUtils.getRepConnection(m_request, m_context);
  }

  public String getDescription() { return m_description; }

  public String getPreMaskingScript() { return m_preMaskingScript; }
  public String getPostMaskingScript() { return m_postMaskingScript; }

  public void setRatCompatible(boolean b) { m_ratCompatible = b; }
  public boolean getRatCompatible() { return m_ratCompatible; }

  public boolean getRecompile() { return m_recompile; }
  
  /**
   * Serial when recompile is on and the option is "s"; parallel is any recompile that is not
   * serial.
   */
  public boolean getRecompileSerial() { return getRecompile() && "s".equals(m_recompileOption); }
  public boolean getRecompileParallel() { return getRecompile() && !getRecompileSerial(); }
  
  /**
   * Example: flags with bit 0x40 and degree 8 in bits 7 to 13 give options "p" and "v", so
   * getRecompileParallelVal is true, getRecompileParallelDefault false, and
   * getRecompileParallelValue returns "8".
   */
  public boolean getRecompileParallelDefault() { return getRecompile() && getRecompileParallel() && "d".equals(m_recompileParallelOption); }
  public boolean getRecompileParallelVal() { return getRecompile() && getRecompileParallel() && !getRecompileParallelDefault(); }
 
  /**
   * Checks the raw option fields rather than the derived getters; returns "" for serial recompile,
   * default degree, or recompile off.
   */
  public String getRecompileParallelValue()
  {
    if (m_recompile && "p".equals(m_recompileOption) && "v".equals(m_recompileParallelOption))
      return m_recompileParallelValue;
    else
      return "";
    
  } // getRecompileParallelValue

  public boolean getDisableLogs() { return m_disableLogs ; }
  public boolean getRefreshStats() { return m_refreshStats ; }
  public boolean getDropTempTables() { return m_dropTempTables ; }

  public boolean getDecrypt() { return m_decrypt; }

  
  public boolean isRenderRandomNumberGeneration(){ return m_renderRandomNumberGeneration; }

  public String getRandomNumberGeneratorOption(){ return m_randomNumberGeneratorOption; }
 
  public boolean getParallel() { return m_parallel; }
  public String getParallelDegreeOption() { return m_parallelDegreeOption; }
  
  /**
   * Callers get a degree only when parallel is on with an explicit value.
   */
  public String getParallelDegreeValue()
  {
    if (m_parallel && "v".equals(m_parallelDegreeOption))
      return m_parallelDegreeValue;
    else
      return "";
    
  } // getParallelDegreeValue
  
  // For the Default/Value button
  public boolean getDefaultDegree() { return "d".equals(m_parallelDegreeOption); }
  /**
   * Both derive from the option alone, not from m_parallel; with parallel off initGeneral sets
   * option "d", so getDefaultDegree is true.
   */
  public boolean getParallelDegree() { return !getDefaultDegree(); }

  public String getBrowserTitle()
  {
    return CMUIUtils.getBrowserTitle(m_request, getTitleString(), getPageContext());
  }

  public String getTitleString() { return m_titleStr; }

  /**
   * Loads the bundle again for the current locale rather than using m_rb; the result is the
   * context string passed to getBrowserTitle.
   */
  public String getPageContext()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    return CMUIUtils.getDisplayString(rb, "DATA_MASKING_DEFINITIONS");
  }

  public void setTitleString(String titleStr) { m_titleStr = titleStr; }

  /**
   * Later repository connections and getEyeGlasses use the request set here.
   */
  public void updateRequest(HttpServletRequest request) { m_request = request; }

  public void updateContext(ServletContext context){ m_context = context; }

  public String getDefinitionDestination() { return m_definitionDest; }

  public ColumnsTableUI getColumnsTable() { return m_columnsTable; }

  /**
   * Replaces the columns table with a new one over a fresh data source bound to this bean;
   * filterColumns calls it again after the search fields change.
   */
  private void initColumnsTable() throws SQLException
  {
    ColumnsTwoDS ds = new ColumnsTwoDS(this);
    m_columnsTable = new ColumnsTableUI(ds);
  } // initColumnsTable

  /**
   * Reads the first row returned for m_ssGuid and maps columns by position: 0 name, 2 description,
   * 4 target GUID, 5 to 7 Y/N general options, 8 parallel degree, 9 post-masking script, 10 mask
   * flags, 11 pre-masking script, 12 the m_ratCompatible flag, 13 m_admId, 15 target type. When no
   * row comes back, every field keeps its initial value and m_targetType stays null.
   */
  private void initGeneral() throws SQLException
  {
    Connection repConn = null; 
    ArrayList rows = null;
    long maskFlags = 0;
    
    try 
    {
      repConn = CMDBUtils.getRepConnection(m_request, m_context);

      rows = CommandQueryHandler.instance().getDefinitionGeneralInfo(repConn, m_ssGuid);
      // A null or empty result is not treated as an error.
      if (rows != null && rows.size()>0) 
      {
        String[] cols = (String[])rows.get(0);
        m_defName = cols[0];
        m_description = cols[2];

        m_targetGuid = cols[4];

        // Y/N columns compare case-insensitively; any other value, including null, gives false.
        m_disableLogs = "Y".equalsIgnoreCase(cols[5]);
        m_refreshStats = "Y".equalsIgnoreCase(cols[6]);
        m_dropTempTables = "Y".equalsIgnoreCase(cols[7]);
        
        // Order of precedence is serial recompile, parallel recompile (only one applies)
        if (cols[10] != null && !cols[10].equals(""))
        {
          // Example: "1088" is 0x440; bit 0x20 is clear and 0x40 is set, so recompile is parallel,
          // and (1088 >> 7) & 0x7f = 8 gives an explicit degree of 8. Non-numeric text throws
          // NumberFormatException here.
          maskFlags = new Long(cols[10]).longValue();
          if ((maskFlags & 0x20L) != 0)
          {
            m_recompile = true;
            m_recompileOption = "s";
            // degree is n/a for serial
          }
          else if ((maskFlags & 0x40L) != 0)
          {
            long degree;
            m_recompile = true;
            m_recompileOption = "p";
            // Assume default if not set
            degree = (maskFlags >> 7) & 0x7fL;
            // Seven bits give a stored degree from 0 to 127, with 0 meaning the default degree.
            if (degree == 0) // default
              m_recompileParallelOption = "d";
            else // explicit value
            {
              m_recompileParallelOption = "v";
              m_recompileParallelValue = Long.toString(degree);
              
            } // v

          } // recompile
        }  // rules

        // Decoded even when the flag column was empty; maskFlags is then 0 and decrypt is false.
        m_decrypt =  ((maskFlags & 0x80000L) != 0); 

        // An empty flag column likewise selects USE_DBMS_RANDOM.
        if ((maskFlags & 0x10L) != 0)
          m_randomNumberGeneratorOption = "USE_DBMS_CRYPTO";
        else
          m_randomNumberGeneratorOption = "USE_DBMS_RANDOM";

        // Column 8 holds "DEFAULT" or a number; "4" gives parallel with explicit degree "4", while
        // "0" or a negative number turns parallel off.
        if ("DEFAULT".equals(cols[8]))
        {
          m_parallel              = true;
          m_parallelDegreeOption  = "d";
          m_parallelDegreeValue   = "";
        }
        else
        {
          // A null or non-numeric value throws NumberFormatException, leaving the rest of the
          // row's fields unread.
          int degree = Integer.parseInt(cols[8]);
          if (degree > 0)
          { 
            m_parallel              = true;
            m_parallelDegreeOption  = "v";
            m_parallelDegreeValue   = cols[8];

          } // > 0
          else
          {
            m_parallel              = false;
            m_parallelDegreeOption  = "d";
            m_parallelDegreeValue   = "";
          }

        } // else

        // Null script columns keep the initial null.
        if (cols[9] != null) m_postMaskingScript = cols[9];

        if (cols[11] != null) m_preMaskingScript = cols[11];

        m_ratCompatible = "Y".equalsIgnoreCase(cols[12]);

        // When present, the name is resolved through a second repository query on the same
        // connection.
        if (cols[13] != null) 
        {
          m_admId = Integer.parseInt(cols[13]);
          m_admName = CommandQueryHandler.getAdmName(repConn, m_admId);
        } //if
        
        // Only source of m_targetType; the rebuilt return URL and the create, create-like and edit
        // URLs depend on it.
        if (cols[15] != null) m_targetType = cols[15];
        
      }// if
      
    } // try
    catch (SQLException e)
    {
      throw e;
    } // catch
    finally
    {
      // Closed on every path, including the rethrow above.
      JDBCUtil.close(repConn);
    } //finally
    
  } // initGeneral

  public String getMaskDataDestOK(){
    return m_maskDataDestOK;
  }

  public String getMaskDataDestEdit(){
    return m_maskDataDestEdit;
  }

  public String getMaskDataDestCreateLike(){
    return m_maskDataDestCreateLike;
  }

  public String getMaskDataDest(){
    return m_maskDataDest;
  }

  public void setMaskDataDest(String d){
    m_maskDataDest = d;
  }

  public MaskingJobsTableUI getMaskingJobsTable() { return m_maskingJobsTable; }

  /**
   * Built once here; filterColumns does not rebuild the jobs table.
   */
  private void initMaskingJobsTable() throws SQLException
  {
    MaskingJobsTwoDS ds = new MaskingJobsTwoDS(this);
    m_maskingJobsTable = new MaskingJobsTableUI(ds);
  }

  public DependentsTableUI getDependentsTable(){ return m_dependentsTable; }

  public RelatedColumnsTableUI getRelatedColumnsTable(){ return m_relatedColumnsTable; }

  private void initRelatedColumnsTable() throws SQLException
  {
    m_relatedColumnsTable = new RelatedColumnsTableUI(new RelatedColumnsTwoDS(this));
  }

  /**
   * Also supplies m_relatedColumns from its data source, so getRelatedColumns reflects the latest
   * dependents table.
   */
  private void initDependentsTable() throws SQLException, CMUtilAssertionException
  {
    DependentsTwoDS ds = new DependentsTwoDS(this);
    m_dependentsTable = new DependentsTableUI(ds);
    m_relatedColumns = ds.getRelatedColumns();
  }

  public GenDataObjectList getRelatedColumns() { return m_relatedColumns; }
  
  public MaskingRule getCurrMaskingRule(){ return m_currMaskingRule; }

  /**
   * Lazily creates an empty map, so callers never get null.
   */
  HashMap getRuleDefinitions()
  {
    if (m_ruleDefinitions == null)
    {
      m_ruleDefinitions = new HashMap();
    }
    return m_ruleDefinitions;
  }

  /**
   * Package-visible; replacing the map changes which rules findCurrMaskingRule finds cached, and
   * null makes the next getRuleDefinitions start a new empty map.
   */
  void setRuleDefinitions(HashMap rules)
  {
    m_ruleDefinitions = rules;
  }

  public void setSelectedRuleIndex(int i){
    m_selectedRuleIndex = i;
  }

  public int getSelectedRuleIndex(){
    return m_selectedRuleIndex;
  }

  /**
   * Reads owner, table, column and group from columns 0, 1, 3 and 5 of the columns data-source row
   * at index, then dispatches as the four-argument overload does.
   */
  public void findCurrMaskingRule(int index)
  {
    ColumnsTwoDS ds = (ColumnsTwoDS)getColumnsTable().getTwoDDataSource();
    String owner    = (String)ds.getDataAt(index, 0);
    String table    = (String)ds.getDataAt(index, 1);
    String column   = (String)ds.getDataAt(index, 3);
    String group    = (String)ds.getDataAt(index, 5);
    findCurrMaskingRule(owner, table, column, group);
  } //findCurrMaskingRule

  public void findCurrMaskingRule(String owner, String table, String column, String group)
  {
    // A null or empty group means a single-column rule; clearing m_maskGroup makes isMaskGroup
    // false and isSingleColumn true.
    if (group == null || group.length() == 0)
    {
      m_titleStr = CMUIUtils.getDisplayString(m_rb, "VIEW_COLUMN_MASK");
      m_maskGroup = null;
      findCurrMaskingRule(owner, table, column);
    }
    else // Show group masking rule
    {
      // Group case stores owner and table for initMaskGroupColumns, which queries each member
      // column by them; the column argument is not used on this path.
      m_titleStr = CMUIUtils.getDisplayString(m_rb, "VIEW_GROUP_MASK");
      m_maskGroupOwner = owner;
      m_maskGroupTable = table;
      m_maskGroup = group;
      initMaskGroupColumns();
    }
  }

  /**
   * Looks the rule up in the cache; on a miss it queries the rule templates for the column,
   * ordered by rule_order, builds a MaskingRule from them and caches it. It then makes the result
   * current and rebuilds the entry rows.
   */
  public void findCurrMaskingRule(String owner, String table, String column)
  {
    ArrayList subsetRules;

    String ruleKey = MaskingUtils.getTripletKeyString(owner, table, column);
    MaskingRule mr = (MaskingRule)getRuleDefinitions().get(ruleKey);
    if (mr == null)
    {
      Connection repConn = null;
      try
      {
        repConn = CMDBUtils.getRepConnection(m_request, m_context);

        // Joins column rules to their templates for this definition and column; each row comes
        // back as guid, order and condition strings.
        String stmt = "select cr.rule_guid as rule_guid, rt.rule_order as rule_order, rt.rule_condition as rule_condition from mgmt_dm_column_rules cr, mgmt_dm_ruletemplates rt   where cr.rule_guid = rt.rule_guid and cr.ss_guid = hextoraw(?) and cr.object_schema = (?) and cr.object_name = (?) and column_name = (?) order by rule_order";

        subsetRules = CommandQueryHandler.instance().executeQuery(repConn, stmt, new String[] { getSSGuid(), owner, table, column }, 3);

        if (subsetRules != null && subsetRules.size() > 0)
        {
          SubsetRuleObject [] robjs = new SubsetRuleObject[subsetRules.size()];
          for (int i=0; subsetRules != null && i < subsetRules.size(); i++)
          {
            String [] subsetRule = (String [])subsetRules.get(i);
            // The order is parsed as an integer; a non-numeric value throws and lands in the catch
            // below.
            robjs[i] = new SubsetRuleObject(subsetRule[0], Integer.parseInt(subsetRule[1]), subsetRule[2]);
          } // for
          mr = MaskingRule.createMaskingRule(repConn, owner, table, column, null, robjs, -1, m_locale, null);
        }  // if
      } // try
      catch (Exception e)
      {
        // Failures are printed only; mr is assigned only at the end, so it stays null and nothing
        // is cached.
        e.printStackTrace();
      }
      finally
      {
        JDBCUtil.close(repConn);
      } // finally
      // Only found rules are cached, so a column without rules is queried again on every call.
      if (mr != null) getRuleDefinitions().put(ruleKey, mr);
    } //if
    // The current rule is replaced even with null before the entry rows are rebuilt.
    m_currMaskingRule = mr;
    setCurrRuleEntries();
  } // findCurrMaskingRule

  public DataObjectList getRuleEntries()
  {
    return m_ruleEntries;
  }

  /**
   * Turns each entry of the current rule into a row keyed like the headers: a 1-based order, the
   * rule type mapped through the resource bundle, the description text and the subset sequence.
   * Returns without touching m_ruleEntries when there is no current rule or it has no entry list.
   */
  private void setCurrRuleEntries()
  {
    if (m_currMaskingRule == null) return;
    ArrayList entries = m_currMaskingRule.getRuleEntries();
    if (entries == null) return;
    m_ruleEntries = new GenDataObjectList(true, 25);
    m_ruleEntriesValue = 1;  // display from top
    DictionaryData oneRow;
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    for (int i=0; i<entries.size(); i++)
    {
      MaskingRuleEntry e = (MaskingRuleEntry)entries.get(i);
      oneRow = new DictionaryData();
      oneRow.put("ENTRY_ORDER", String.valueOf(i+1));
      oneRow.put("RULE_TYPE", CMUIUtils.getDisplayString(rb, String.valueOf(e.getRuleType())));
      // String.valueOf turns a null description into the text "null".
      oneRow.put("DEFINITION_DESCRIPTION", String.valueOf(e.getDefinitionDescription()));
      oneRow.put("SUBSET", e.getSubsetSequence());
      m_ruleEntries.addItem(oneRow);
    } // for
  } // setCurrRuleEntries

  public int getRuleEntriesValue()
  {
    return m_ruleEntriesValue;
  }

  public void setRuleEntriesValue(int v)
  {
    m_ruleEntriesValue = v;
  }

  public int getRuleEntriesMaxValue()
  {
    // 0 before any rule with entries has been shown.
    return m_ruleEntries == null ? 0 : m_ruleEntries.getMax();
  }


  public DataObjectList getRuleEntriesHeaders()
  {
    // Built on first use and reused afterwards, with the locale in effect at that time.
    if (m_ruleEntriesHeaders == null) initRuleEntriesHeaders();
    return m_ruleEntriesHeaders;
  } //getRuleEntriesHeaders


  public DataObjectList getRuleEntriesFormats()
  {
    if (m_ruleEntriesFormats == null) initRuleEntriesFormats();
    return m_ruleEntriesFormats;
  } //getRuleEntriesFormats


  /**
   * Four unsortable headers, in the same order as the four keys of each entry row and the four
   * formats.
   */
  private void initRuleEntriesHeaders()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    m_ruleEntriesHeaders = new GenDataObjectList(false);
    DictionaryData d = new DictionaryData();
    d.put("text", CMUIUtils.getDisplayString(rb, "ENTRY_ORDER"));
    d.put("sort", "no");
    m_ruleEntriesHeaders.addItem(d);
    d = new DictionaryData();
    d.put("text", CMUIUtils.getDisplayString(rb, "RULE_TYPE"));
    d.put("sort", "no");
    m_ruleEntriesHeaders.addItem(d);
     d = new DictionaryData();
    d.put("text", CMUIUtils.getDisplayString(rb, "DEFINITION_DESCRIPTION"));
    d.put("sort", "no");
    m_ruleEntriesHeaders.addItem(d);
    d = new DictionaryData();
    d.put("text", CMUIUtils.getDisplayString(rb, "SUBSET"));
    d.put("sort", "no");
    m_ruleEntriesHeaders.addItem(d);
 } //initRuleEntriesHeaders


  /**
   * Create the rule entry data formats.
   */
  private void initRuleEntriesFormats()
  {
    // Widths add up to 100%: 15, 20, 55 and 10 for order, type, description and subset.
    m_ruleEntriesFormats = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();

    column.put("columnDataFormat", "textFormat");
    column.put("width", "15%");
    m_ruleEntriesFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "20%");
    m_ruleEntriesFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "55%");
    m_ruleEntriesFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "10%");
    m_ruleEntriesFormats.addItem(column);
  } // initRuleEntriesFormats

  /**
   * Read after the constructor's rebuild, so it carries the target type from the definition row.
   */
  public String getViewMaskingRuleReturnURL(){ return m_returnURL; }

  ////////////////////////////////////////////////////////
  // Code used for viewing group masking rule page //
  ////////////////////////////////////////////////////////

  public String getMaskGroupOwner() { return m_maskGroupOwner; }

  public String getMaskGroupTable() { return m_maskGroupTable; }

  public String getMaskGroupFormat() { return m_maskGroupFormatForDisplay; }

  public String getMaskGroupMaskingTable() { return m_maskGroupMaskingTable; } 

  public String getMaskGroupShuffleColumns() { return m_maskGroupShuffleColumns; } 

  public DataObjectList getMaskGroupColumns() { return m_maskGroupColumns; }

  /**
   * isMaskGroup and isSingleColumn are always opposites, both decided by whether m_maskGroup is
   * non-empty.
   */
  public boolean isMaskGroup()
  {
    if (m_maskGroup == null || m_maskGroup.length() == 0) return false;
    return true;
  } 
  
  public boolean isSingleColumn()
  {
    if (m_maskGroup == null || m_maskGroup.length() == 0) return true;
    return false;
  } 

  /**
   * These render checks read m_maskGroupFormat as set by initMaskGroupColumns; while it is
   * "FORMAT_TYPE_UNKNOWN" all three return false.
   */
  public boolean isRenderMaskTableLOV()
  {
    if ("TABLE_COLUMN".equals(m_maskGroupFormat) || 
        "SUBSTITUTE".equals(m_maskGroupFormat))
    {
      return true;
    }
    
    return false;
    
  } // isRenderMaskTableLOV
  
  public boolean isRenderGroupShuffleColumns()
  {
    return "SHUFFLE".equals(m_maskGroupFormat);
  } // isRenderGroupShuffleColumns
  
  public boolean isRenderUserDefinedFunctionLOV() 
  { 
    if ("USER_DEFINED_FUNCTION".equals(m_maskGroupFormat))
    {
      return true;
    }
    return false;
  } // isRenderUserDefinedFunctionLOV() 

  // Extract information from top level, for display purpose only. We don't modify the rule
  public void initMaskGroupColumns()
  {
    // Rebuilds the group view: for each columns-table row in m_maskGroup it loads that column's
    // rules, reads the default-condition format from the rule's tree and adds one display row. The
    // first column with a recognised format fixes the group format for all later columns.
    ArrayList subsetRules;
    
    String [] subsetRule;
    
    // Returns before resetting any group state when there is no columns table or data source.
    if (m_columnsTable == null) return;
    ColumnsTwoDS columnsTwoDS = (ColumnsTwoDS)m_columnsTable.getTwoDDataSource();
    if (columnsTwoDS == null) return;
    
    ResourceBundle rb   = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    ResourceBundle dbrb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), m_locale);
    
    // Tree nodes carry localized text, so formats are identified by comparing against labels from
    // the same bundles and locale.
    String  textConditions                = CMUIUtils.getDisplayString(rb, "ROOT_NODE_TEXT"),
            textDefaultCondition          = CMUIUtils.getDisplayString(rb, "DEFAULT_CONDITION"),
            textShuffle                   = CMUIUtils.getDisplayString(rb, "SHUFFLE"),
            textTableColumn               = CMUIUtils.getDisplayString(rb, "TABLE_COLUMN"),
            textSubstitute                = CMUIUtils.getDisplayString(rb, "SUBSTITUTE"),
            textPreserveOriginalData      = CMUIUtils.getDisplayString(rb, "PRESERVE_ORIG_DATA"),
            textUDF                       = CMUIUtils.getDisplayString(rb, "USER_DEFINED_FUNCTION"),
            textUnknown                   = CMUIUtils.getDisplayString(rb, "FORMAT_TYPE_UNKNOWN"),
            textYes                       = CMUIUtils.getDisplayString(dbrb, "YES"),
            textNo                        = CMUIUtils.getDisplayString(dbrb, "NO"),
            column,
            valueConditions,
            valueDefaultCondition,
            valueFormat;
     DictionaryData root, 
                    defcondnode,
                    defcondfmt,
                    maskGroupColumn;
     GenDataObjectList defcondnodes,
                       defcondfmts;

    String paramMaskingColumn,
           paramPackage,
           paramFunction,
           paramPreserveOriginalData,
           paramGroup;
    
    Connection repConn = null;
    try
    {
      repConn = CMDBUtils.getRepConnection(m_request, m_context);

      // Reset before the loop, so a group whose columns match no known format reports the unknown
      // format.
      m_maskGroupFormat           = "FORMAT_TYPE_UNKNOWN";
      m_maskGroupFormatForDisplay = null;
      m_maskGroupMaskingTable     = null;
      m_maskGroupShuffleColumns   = null;
    
      m_maskGroupColumns = new GenDataObjectList(true, 10);
      // MaskingUtils.setColumnInfo receives the header and format lists, which the getters build
      // on first use, plus the group column ids.
      MaskingUtils.setColumnInfo(m_maskGroupColumns,
                                 (GenDataObjectList) getMaskGroupColumnsHeaders(),
                                 (GenDataObjectList) getMaskGroupColumnsFormats(),
                                 MaskingDescriptors.S_MASK_GROUP_COLUMNS_IDS);

      for (int i=0; i < m_columnsTable.getRowCount(); i++)
      {
        paramGroup = (String)columnsTwoDS.getDataAt(i, columnsTwoDS.getColumnIdx("COLUMN_GROUP"));
        // m_maskGroup must be set; a null value throws here and ends the method through the catch
        // below.
        if (m_maskGroup.equals(paramGroup))
        {
          column = (String)columnsTwoDS.getDataAt(i, columnsTwoDS.getColumnIdx("COLUMN_NAME"));

          String stmt = "select cr.rule_guid as rule_guid, rt.rule_order as rule_order, rt.rule_condition as rule_condition from mgmt_dm_column_rules cr, mgmt_dm_ruletemplates rt   where cr.rule_guid = rt.rule_guid and cr.ss_guid = hextoraw(?) and cr.object_schema = (?) and cr.object_name = (?) and column_name = (?) order by rule_order";

          // Same query as the single-column path, using the group's stored owner and table; rules
          // built here are not put in m_ruleDefinitions.
          subsetRules = CommandQueryHandler.instance().executeQuery(repConn, stmt, new String[] { getSSGuid(), m_maskGroupOwner, m_maskGroupTable, column }, 3);
      
          // Group columns without any rules get no row.
          if (subsetRules != null && subsetRules.size() != 0) 
          {
            SubsetRuleObject [] robjs = new SubsetRuleObject[subsetRules.size()];
            for (int j=0; j < subsetRules.size(); j++)
            { 
              subsetRule = (String [])subsetRules.get(j);
              robjs[j] = new SubsetRuleObject(subsetRule[0], Integer.parseInt(subsetRule[1]), subsetRule[2]); 
            } // for
            MaskingRule newRule = MaskingRule.createMaskingRule(repConn, m_maskGroupOwner, m_maskGroupTable, column, null, robjs, -1, m_locale, null);// Tree data
            // The tree is read as root (conditions label), its first child (default condition),
            // then that node's first child (format), each by its text value; a missing nodes list
            // throws and ends the loop.
            root = (DictionaryData)newRule.getTreeData();
          
            valueConditions = (String)root.selectValue(null, "text");
            defcondnodes    = (GenDataObjectList)root.selectValue(null, "nodes");
            defcondnode     = (DictionaryData)defcondnodes.getActualItem(0);
            valueDefaultCondition = (String)defcondnode.selectValue(null, "text");
            defcondfmts     = (GenDataObjectList)defcondnode.selectValue(null, "nodes");
            defcondfmt      = (DictionaryData)defcondfmts.getActualItem(0);
            valueFormat     = (String)defcondfmt.selectValue(null, "text");
            
            // Defaults used when the tree does not match: empty parameters and preserve-original
            // set to the localized No.
            paramMaskingColumn = "";
            paramPackage = "";
            paramFunction= "";
            paramPreserveOriginalData = textNo;
            paramGroup = "";
            // Parameters are taken only when the root and first child carry exactly the expected
            // localized labels.
            if (valueConditions.equals(textConditions) && valueDefaultCondition.equals(textDefaultCondition))
            {
              // Example: if the first matching column shows the Shuffle label, the group becomes
              // SHUFFLE with its firstInput as shuffle columns, and a later column showing
              // Substitute does not change that. An unrecognised label leaves the format unknown,
              // so the next column gets a chance.
              if (m_maskGroupFormat.equals("FORMAT_TYPE_UNKNOWN"))
              {
                if (valueFormat.equals(textShuffle))
                {
                  m_maskGroupFormat = "SHUFFLE";
                  m_maskGroupFormatForDisplay = textShuffle;
                  paramGroup = (String)defcondfmt.selectValue(null, "firstInput");
                  if (paramGroup == null) paramGroup = "";
                  m_maskGroupShuffleColumns = paramGroup; 
                } 
                else if (valueFormat.equals(textTableColumn))
                {
                  m_maskGroupFormat = "TABLE_COLUMN";
                  m_maskGroupFormatForDisplay = textTableColumn;
                  String paramMaskingTable = (String)defcondfmt.selectValue(null, "firstInput");
                  // An empty or missing first input leaves m_maskGroupMaskingTable null.
                  if (paramMaskingTable != null && paramMaskingTable.length() > 0) m_maskGroupMaskingTable = paramMaskingTable; 
                }      
                else if (valueFormat.equals(textSubstitute))
                {
                  m_maskGroupFormat = "SUBSTITUTE";
                  m_maskGroupFormatForDisplay = textSubstitute;
                  String paramMaskingTable = (String)defcondfmt.selectValue(null, "firstInput");
                  if (paramMaskingTable != null && paramMaskingTable.length() > 0) m_maskGroupMaskingTable = paramMaskingTable; 
                }   
                else if (valueFormat.equals(textUDF))
                {
                  m_maskGroupFormat = "USER_DEFINED_FUNCTION";
                  m_maskGroupFormatForDisplay = textUDF;
                }
                else
                {
                  m_maskGroupFormatForDisplay = textUnknown;
                }
              } // m_maskGroupFormat not yet set
              // Per-column parameters follow the group format, not this column's own format text.
              if (m_maskGroupFormat.equals("TABLE_COLUMN") || m_maskGroupFormat.equals("SUBSTITUTE"))
              {
                paramMaskingColumn = (String)defcondfmt.selectValue(null, "secondInput");
                if (paramMaskingColumn == null) paramMaskingColumn = "";
              }
              else if (m_maskGroupFormat.equals("USER_DEFINED_FUNCTION"))
              {
                paramPackage  = (String)defcondfmt.selectValue(null, "firstInput");
                paramFunction = (String)defcondfmt.selectValue(null, "secondInput");
                // Null and the "<Standalone>" marker both become empty strings for display.
                if (paramPackage == null || paramPackage.equals("<Standalone>")) paramPackage = "";
                if (paramFunction == null || paramFunction.equals("<Standalone>")) paramFunction = "";
              }
              // Compared against this column's own format text, so only a column showing the
              // preserve-original label gets Yes.
              if (valueFormat.equals(textPreserveOriginalData)) paramPreserveOriginalData = textYes; 
            } //if
            maskGroupColumn = new DictionaryData();

            // Values line up by position with the keys; the LOV scripts embed i, the columns-table
            // row index, not the position in this list.
            MaskingUtils.putDictionaryDataInfo(maskGroupColumn,
                                               new String[]{"COLUMN_NAME", 
                                                            "DATA_TYPE", 
                                                            "MASKING_COLUMN", 
                                                            "PACKAGE", 
                                                            "FUNCTION", 
                                                            "onClickPackageLOV", 
                                                            "onClickFunctionLOV", 
                                                            "PRESERVE_ORIG_DATA",
                                                            "RULE"},
                                               new Object[]{column, 
                                                            getColumnDataType(m_maskGroupOwner, m_maskGroupTable, column),
                                                            paramMaskingColumn,
                                                            paramPackage,
                                                            paramFunction,
                                                            // LOV ids are unique per row
                                                            "startLov('maskGroupColumnsTbl:maskColumnPackage:"+i+"','ListPackage')", 
                                                            "launchFunctionLOV('maskGroupColumnsTbl:maskColumnPackage:"+i+"','"+i+"')", 
                                                            paramPreserveOriginalData,
                                                            
                                                            newRule});
            m_maskGroupColumns.addItem(maskGroupColumn);
          }// if
        } // if
      }// for
    } // try
    catch (Exception e)
    {
      // Rows and format settings gathered before the failure stay in place.
      e.printStackTrace();
      return;
    } // catch
    finally
    {
      JDBCUtil.close(repConn);
    }
  } // initMaskGroupColumns

  public DataObjectList getMaskGroupColumnsHeaders()
  {
    if (m_maskGroupColumnsHeaders == null) initMaskGroupColumnsHeaders();
    return m_maskGroupColumnsHeaders;
  } // getMaskGroupColumnsHeaders

  public DataObjectList getMaskGroupColumnsFormats()
  {
    if (m_maskGroupColumnsFormats == null) initMaskGroupColumnsFormats();
    return m_maskGroupColumnsFormats;
  } // getMaskGroupColumnsFormats

  /**
   * Eight headers, the first five sortable; they pair by position with the eight formats from
   * initMaskGroupColumnsFormats.
   */
  private void initMaskGroupColumnsHeaders()
  {
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    m_maskGroupColumnsHeaders = new GenDataObjectList(false);
    DictionaryData col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "COLUMN_NAME"));
    col.put("sort", "yes");
    m_maskGroupColumnsHeaders.addItem(col);
    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "DATA_TYPE"));
    col.put("sort", "yes");
    m_maskGroupColumnsHeaders.addItem(col);
    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "MASKING_COLUMN"));
    col.put("sort", "yes");
    m_maskGroupColumnsHeaders.addItem(col);
    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "PACKAGE"));
    col.put("sort", "yes");
    m_maskGroupColumnsHeaders.addItem(col);
    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "FUNCTION"));
    col.put("sort", "yes");
    m_maskGroupColumnsHeaders.addItem(col);
    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "PRESERVE_ORIG_DATA"));
    col.put("sort", "no");
    m_maskGroupColumnsHeaders.addItem(col);
    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "REMOVE"));
    col.put("sort", "no");
    m_maskGroupColumnsHeaders.addItem(col);
    col = new DictionaryData();
    col.put("text", CMUIUtils.getDisplayString(rb, "RULE"));
    col.put("sort", "no");
    m_maskGroupColumnsHeaders.addItem(col);
  } // initMaskGroupColumnsHeaders

  /**
   * Every column uses text format except the seventh (icon button) and eighth (object name),
   * matching the Remove and Rule headers.
   */
  private void initMaskGroupColumnsFormats()
  {
    m_maskGroupColumnsFormats = new GenDataObjectList(false);
    DictionaryData col = new DictionaryData();
    col.put("columnDataFormat", "textFormat");
    m_maskGroupColumnsFormats.addItem(col);
    col = new DictionaryData();
    col.put("columnDataFormat", "textFormat");
    m_maskGroupColumnsFormats.addItem(col);
    col = new DictionaryData();
    col.put("columnDataFormat", "textFormat");
    m_maskGroupColumnsFormats.addItem(col);
    col = new DictionaryData();
    col.put("columnDataFormat", "textFormat");
    m_maskGroupColumnsFormats.addItem(col);
    col = new DictionaryData();
    col.put("columnDataFormat", "textFormat");
    m_maskGroupColumnsFormats.addItem(col);
    col = new DictionaryData();
    col.put("columnDataFormat", "textFormat");
    m_maskGroupColumnsFormats.addItem(col);
    col = new DictionaryData();
    col.put("columnDataFormat", "iconButtonFormat");
    m_maskGroupColumnsFormats.addItem(col);
    col = new DictionaryData();
    col.put("columnDataFormat", "objectNameFormat");
    m_maskGroupColumnsFormats.addItem(col);
  } // initMaskGroupColumnsFormats


  /**
   * Queries the target's sensitive-info view through m_targetConn for the first matching row and
   * builds a display type from data_type plus a size. Numeric types take precision and scale,
   * NCHAR and NVARCHAR2 take char_length, VARCHAR2 and CHAR take char_length only on 9.0 or later
   * targets, and everything else data_length. Any failure, including a null connection, yields "".
   */
  private String getColumnDataType(String owner, String table, String column)
  {
    ArrayList rows;
    String dataType = "", size;
    int    cLength;
    
    try 
    {
      String [] colinfo = { owner, table, column };
  
      rows = CommandQueryHandler.instance().executeQuery(
        m_targetConn,"select data_type, data_length, data_precision, data_scale, char_length \n"+
        "  from db_ddrm_sensitive_info \n" +
        "where as_name = ? \n" +
        "  and object_name = ? \n" +
        "  and column_name = ?", colinfo, 10);
      size = null;
      cLength = -1;
      // No matching row returns "".
      if (rows != null && rows.size() > 0)
      {
        String[] row = (String[])rows.get(0);
        dataType = row[0];
        // A character length of 0 or less makes the branches below fall through to data_length.
        cLength = MaskingUtils.safeParseInt(row[4]);
        if ("NUMBER".equals(dataType) || "FLOAT".equals(dataType))
        {
          size = MaskingUtils.getNumericSizeString(row[2], row[3]);  
        }
        else if (("NCHAR".equals(dataType) || "NVARCHAR2".equals(dataType)) && cLength > 0)
        {
          size = String.valueOf(cLength);  
        }
        else if (("VARCHAR2".equals(dataType) || "CHAR".equals(dataType)) && cLength > 0 &&  
                 m_targetConn.isVersionEqualOrHigher("9.0"))
        {
          // Use char_length for VARCHAR2/CHAR on 9.0 and later
          size = String.valueOf(cLength);  
          
        } // if
        else
        {
          size = row[1];
        }
        
        // Date types are returned bare, without a size suffix.
        if (! MaskingUtils.isDateType(dataType))
        {
          size = MaskingUtils.getSizeString(size);
          dataType = dataType + size;
        }
      } // if
    } // try

    catch(Exception e)
    {
      dataType = "";
      e.printStackTrace();
    }
    return dataType;
  } // getColumnDataType


  /**
   * Needs a current rule; with none set, this throws NullPointerException.
   */
  public String getDataType()
  {
    return getColumnDataType(m_currMaskingRule.getOwnerString(), m_currMaskingRule.getTableString(), m_currMaskingRule.getColumnName());
  } // getDataType


  /**
   * Image path is relative to the web application's context path taken from the current request.
   */
  public String getEyeGlasses() { return m_request.getContextPath() + "/images/eyeglasses.gif"; }

  /**
   * Returns {target, type} from the target and type parameters, or from cmeTarget and cmeType when
   * TargetUtils reports a consolidated database. Any exception from that check is ignored and the
   * plain parameters are kept.
   */
  private static String[] getTargetInfo(HttpServletRequest request)
  {
    String [] targetInfo = new String[2];
    String target, targetType;
    
    target = request.getParameter("target");
    targetType = request.getParameter("type");
    
    targetInfo[0] = target;
    targetInfo[1] = targetType;

    try
    {
      // For a consolidated database, use the cmeTarget and cmeType parameters instead
      if (TargetUtils.isConsolidatedDB(target, targetType))
      {
        target = request.getParameter("cmeTarget");
        targetType = request.getParameter("cmeType");
    
        targetInfo[0] = target;
        targetInfo[1] = targetType;
      }
    } // try
    catch (Exception oops) {} //catch


    return targetInfo;
    
  } // getTargetInfo
  
  public void setSearchSensitiveType(String type)
  {
    m_searchSensitiveType = (type == null) ? "" : type.trim();
  } //setSearchSensitiveType
  
  public String getSearchSensitiveType()
  {
    return m_searchSensitiveType;
  } //getSearchSensitiveType


  public String getSearchColumnsSchema()
  {
    return m_searchColumnsSchema;
  } //getSearchColumnsSchema

  /**
   * Unlike the other search setters, stores the value as given, without trimming or mapping null.
   */
  public void setSearchObjectType(String m_searchObjectType)
  {
    this.m_searchObjectType = m_searchObjectType;
  }

  public String getSearchObjectType()
  {
    return m_searchObjectType;
  }
  
  public void setSearchColumnsSchema(String s)
  {
    m_searchColumnsSchema = (s == null) ? "" : s.trim();
  } //setSearchColumnsSchema
  
  public String getSearchColumnsTable()
  {
    return m_searchColumnsTable;
  } //getSearchColumnsTable

  public void setSearchColumnsTable(String t)
  {
    m_searchColumnsTable = (t == null) ? "" : t.trim();
  } //setSearchColumnsTable
  
  public String getSearchColumnsColumn()
  {
    return m_searchColumnsColumn;
  } //getSearchColumnsColumn
  
  public void setSearchColumnsColumn(String c)
  {
    m_searchColumnsColumn = (c == null) ? "" : c.trim();
  } //setSearchColumnsColumn
 
  /**
   * Only the exact string "show" turns filters on; null or anything else hides them.
   */
  public void setHideShowFilters(String hideShow)
  {
    if ("show".equals(hideShow))
    {
      m_showFilters = true;
    }
    else
    {
      m_showFilters = false;
    }
  } //setHideShowFilters  

  public void setShowFilters(boolean show)
  {
    m_showFilters = show;
  } //setShowFilters
  
  public boolean getShowFilters()
  {
    return m_showFilters ;
  } //getShowFilters

  /**
   * Rebuilds the columns, dependents and related-columns tables after the search fields change,
   * leaving the jobs table as is. Failures are logged and printed, not thrown, and any table not
   * reached keeps its previous instance.
   */
  public void filterColumns()
  {
    // Re-initialize the following tables with the new filter
    try 
    {
      initColumnsTable();
      initDependentsTable();
      initRelatedColumnsTable();
    } 
    catch (SQLException e) 
    { 
      s_log.error(e);
      e.printStackTrace();
    }
    catch (Throwable t)
    { 
      s_log.error(t);
      t.printStackTrace();
    } //catch
  
  } // filterColumns

  public boolean isNoDesignerPrivs() { return ! m_hasDesignerPrivilege; }
  
  // Group masking rule view state
  private String m_maskGroupOwner = null;
  /**
   * State for the group masking rule view, filled by findCurrMaskingRule and initMaskGroupColumns.
   */
  private String m_maskGroupTable = null;
  private String m_maskGroup = null;
  /**
   * One of FORMAT_TYPE_UNKNOWN, SHUFFLE, TABLE_COLUMN, SUBSTITUTE or USER_DEFINED_FUNCTION, kept
   * unlocalized for the render checks; m_maskGroupFormatForDisplay holds the label.
   */
  private String m_maskGroupFormat = "FORMAT_TYPE_UNKNOWN";
  private String m_maskGroupFormatForDisplay = null;
  private String m_maskGroupMaskingTable = null; 
  private String m_maskGroupShuffleColumns = null; 
  /**
   * Set by setHideShowFilters and setShowFilters.
   */
  private boolean m_showFilters = false;
  private GenDataObjectList m_maskGroupColumns;
  private GenDataObjectList m_maskGroupColumnsHeaders;
  private GenDataObjectList m_maskGroupColumnsFormats;

  /**
   * A list set here is returned as is, and the default options are not built.
   */
  public void setSearchObjectTypeOptions(GenDataObjectList m_searchObjectTypeOptions)
  {
    this.m_searchObjectTypeOptions = m_searchObjectTypeOptions;
  }

  /**
   * Built once on first call unless a list was set; "All" maps to "%", "Table" to "Table" and
   * "Edition View" to "EDITION%".
   */
  public GenDataObjectList getSearchObjectTypeOptions()
  {
    if (m_searchObjectTypeOptions == null)
    {
      DictionaryData option;
      
      m_searchObjectTypeOptions = new GenDataObjectList();

      option = new DictionaryData();
      option.put("text",  "All");
      option.put("value", "%");
      m_searchObjectTypeOptions.addItem(option);
      
      option = new DictionaryData();
      option.put("text",  "Table");
      option.put("value", "Table");
      m_searchObjectTypeOptions.addItem(option);

      option = new DictionaryData();
      option.put("text",  "Edition View");
      option.put("value", "EDITION%");
      m_searchObjectTypeOptions.addItem(option);    
      
    } // m_searchObjectTypeOptions == null


    return m_searchObjectTypeOptions;
    
  } // getSearchObjectTypeOptions
  
  
} // class MaskingDefinition
