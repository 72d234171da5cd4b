/*
 * Backs the page that creates, copies, edits or views a masking format template stored in the
 * repository. It builds on MaskingRule, which holds the rule-entry list. The constructor reads the
 * target from the request and builds navigation URLs and the submitForm JavaScript calls, then
 * initialize loads the template unless the mode is CREATE. The superclass entries list is mirrored
 * by m_ruleEntries, a list of display rows, and the add, edit and remove paths update both by
 * position. validated checks input before saveRuleTemplate updates or creates the template and
 * rewrites its entries numbered from 1, with any post-UDF entry last.
 */
package oracle.sysman.dbTarget.db.masking.uibean;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.sec.auth.LoginUtil;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.db.pdb.util.TargetUtils;

public class ManageRuleTemplateBean extends MaskingRule
{
  private static final Logger s_log = Logger.getLogger(ManageRuleTemplateBean.class);
  private HttpServletRequest m_request;
  private ServletContext m_context;
  private String m_target;
  private String m_targetType;
  /**
   * Servlet path that the template form posts to, built from the console servlet path.
   */
  private String m_ruleTemplateDest;
  private String m_console;
  private String m_cancelURL;
  private String m_titleStr;
  private MaskingRuleEntry m_currRuleEntry;
  /**
   * Holds the entry being created or edited; m_currRuleEntryIndex is the position that
   * saveEdittedRuleEntry writes it back to.
   */
  private boolean m_editingRuleEntry = false;
  private int m_currRuleEntryIndex = 0;
  private String m_templateName;
  /**
   * Name as loaded from the repository; editing() compares it with the current name to decide
   * whether the duplicate-name check runs.
   */
  private String m_origTemplateName;
  private String m_templateDesc;
  private String m_emUser;
  /**
   * Output type code: 1 character, 2 numeric, 3 date, and any other value is shown as
   * source-dependent. It stays -1 until loaded or computed.
   */
  private int m_intDataType = -1;
  private String m_sensitiveType = "";

  public ManageRuleTemplateBean(HttpServletRequest request,
    ServletContext context, String ruleGuid, int mode )  {
    this.m_request = request;
    this.m_context = context;
    this.m_console = EMServletUtil.getConsoleServletPath(context);
    this.m_locale = request.getLocale();
    this.m_rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    this.m_ruleGuid = ruleGuid;
    String[] targetInfo = getTargetInfo(this.m_request);
    this.m_target = targetInfo[0];
    this.m_targetType = targetInfo[1];
    this.m_ruleTemplateDest = this.m_console +  "/database/masking/manageRuleTemplate";
    this.m_cancelURL = MaskingLinkUtils.getDataMaskingFormatLibraryPageURL(context, m_target, m_targetType);
    this.m_emUser = LoginUtil.getUserName(request);
    // The mode is applied only when a rule guid is given; otherwise m_mode keeps whatever value
    // the superclass gives it.
    if (this.m_ruleGuid != null) {
        m_mode = mode;
    }
    String path = request.getContextPath() + "/";

    // Shared prefix of the generated JavaScript calls; with row index 3 the edit link becomes
    // submitForm('manageTemplateForm',true,{event:'editRuleEntry',columnRowIndex:'3'}).
    String submitForm = "submitForm('manageTemplateForm',true,{event:'";
    m_removeRuleIconSource = path + "images/remove_enabled.gif";
    m_editRuleIconSource = path + "images/configure_enabled.gif";

    m_removeRuleRowDest = submitForm +
      "removeRuleEntry" + "'," + "columnRowIndex" + ":'";

    m_editRuleRowDest = submitForm +
      "editRuleEntry" + "'," + "columnRowIndex" + ":'";

    // Produces submitForm('manageTemplateForm',true,{event:'fmtTypeChanged'}), posted when the
    // format type selection changes.
    m_onChangeDest = submitForm +
      "fmtTypeChanged" + "'})";
    this.initTree();
    this.initialize();
  }

  public int getIntDataType() {
    return m_intDataType;
  }

  public String getBrowserTitle() {
    return CMUIUtils.getBrowserTitle(m_request, getTitleString(), getPageContext());
  }

  public String getTitleString() {
    return m_titleStr;
  }

  public String getPageContext() {
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    return CMUIUtils.getDisplayString(rb, "FORMAT_LIBRARY");
  }

  private void initialize() {
    initRuleTypes();
    
    // The title is held as a resource key here and replaced by its display text further down.
    if (m_mode == CREATE || m_mode == CREATE_LIKE) {
      m_titleStr = "CREATE_TEMPLATE";
    }
    else if (m_mode == EDIT) {
      m_titleStr = "EDIT_TEMPLATE";
    }
    else {
      m_titleStr = "VIEW_TEMPLATE";
    }

    this.m_templateName = "";
    this.m_templateDesc = "";
    m_sensitiveType = "";

    // CREATE_LIKE also loads the source template, so its entries and type are copied;
    // initFromRepository then clears the name.
    if (m_mode != CREATE && m_ruleGuid != null) {
      // Populate fields from repository
      initFromRepository();
    }

    // The repository load must come first, because VIEW and EDIT titles take the loaded template
    // name as their format argument.
    if (m_mode == VIEW || m_mode == EDIT) {
      m_titleStr = MessageFormat.format(CMUIUtils.getDisplayString(m_rb, m_titleStr), new Object[]{m_templateName});
    }
    else {
      m_titleStr = CMUIUtils.getDisplayString(m_rb, m_titleStr);
    }

    initSampleStrings();

    initSelectedRuleType();
  }

  public int getMode() {
    return m_mode;
  }

  /**
   * Loads the template header, its entries, sample data and the display table in that order. The
   * inner join on sensitive type means a template with no matching type row leaves the name,
   * description and type empty and the output type at -1, though its entries are still read. Any
   * failure is rethrown as RuntimeException, and the connection is closed in every case.
   */
  private void initFromRepository() {
    Connection repConn = null;
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try {
      repConn = CMDBUtils.getRepConnection(m_request, m_context);
      stmt = repConn.prepareStatement("select rt.rule_name, rt.rule_owner, st.name as sensitive_type, rt.description, rt.output_type, rt.is_library from mgmt_dm_ruletemplates rt, db_ddrm_sensitive_types st where rt.rule_guid = hextoraw(?) and rt.sensitive_type_id=st.type_id");
      stmt.setString(1, m_ruleGuid);
      rs = stmt.executeQuery();
      if (rs.next()) {
        m_templateName = rs.getString("rule_name");
        m_origTemplateName = m_templateName;
        m_sensitiveType = rs.getString("sensitive_type");
        m_templateDesc = rs.getString("description");
        m_intDataType = rs.getInt("output_type");
      }
      // Only the editable name is cleared; m_origTemplateName keeps the source name, but editing()
      // still returns false outside EDIT mode.
      if (m_mode == CREATE_LIKE) {
        this.m_templateName = "";
      }

      // The entry loader takes an array of rule objects, so this template's guid is wrapped as the
      // single element.
      SubsetRuleObject[] robjs = new SubsetRuleObject[1];
      robjs[0] = new SubsetRuleObject(m_ruleGuid, 1, null);
      initEntriesForMaskingRule(repConn, this, robjs, m_locale);

      setSampleData();
      initRuleEntriesTable();
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    finally {
      JDBCUtil.close(repConn, stmt, rs);
    }
  }

  public String getOwner() {
    return this.m_emUser;
  }

  public String getTemplateName()
  {
    return this.m_templateName;
  } 

  public void setTemplateName(String n)
  {
    this.m_templateName = n;
  } 

  @Override
  public String getSensitiveType() {
    return this.m_sensitiveType;
  } 
  
  @Override
  public void setSensitiveType(String t)
  {
    this.m_sensitiveType = t;
  } 

  public String getTemplateDesc()
  {
    return this.m_templateDesc;
  } 
  
  public void setTemplateDesc(String d)
  {
    this.m_templateDesc = d;
  } 

  public String getTarget() {
    return this.m_target;
  }

  public String getTargetType() {
    return this.m_targetType;
  }

  public void updateRequest(HttpServletRequest request) {
    this.m_request = request;
  }

  public void updateContext(ServletContext context) {
    this.m_context = context;
  }
  
  /**
   * Initialize m_ruleTypes with all rule types.
   */
  @Override
  protected void initRuleTypes() {
    m_ruleTypes = new GenDataObjectList(false);
    MaskingUtils.populateGenList(m_locale, m_ruleTypes, MaskingDescriptors.S_RULE_TYPES_ALL, null);
  }

  public DataObjectList getRuleEntriesTable() {
    return m_ruleEntries;
  }

  /**
   * Post-UDF input stays disabled while the display table has no rows.
   */
  public boolean getDisablePostUdf() {
    return m_ruleEntries == null || m_ruleEntries.getMax() == 0;
  }

  public boolean getShowPostUdf() {
    return getEditable() || getUsePostUDF();
  }

  /**
   * Rebuilds the display rows from the entries list. The post-UDF entry gets no row and only sets
   * the post-UDF name, so row positions match entry positions only while that entry comes after
   * all the others, as saveRuleTemplate stores it.
   */
  private void initRuleEntriesTable()
  {
    ArrayList entries = getRuleEntries();
    if (entries == null) {
      return;
    }

    m_ruleEntries = new RenderingItemList(true, 25);
    // Resets the table's navigation value to 1 for the freshly built list.
    m_ruleEntriesValue = 1;

    for (int i = 0; i < entries.size(); ++i) {
      MaskingRuleEntry e = (MaskingRuleEntry)entries.get(i);
      if (e != null && !e.getIsPostUDF()) {
        DictionaryData oneRow = new DictionaryData();
        oneRow.put("RULE_TYPE", CMUIUtils.getDisplayString(m_rb, String.valueOf(e.getRuleType())));
        oneRow.put("DEFINITION_DESCRIPTION", String.valueOf(e.getDefinitionDescription()));
        m_ruleEntries.addItem(oneRow);
      }
      else if (e != null && e.getIsPostUDF()) {
        setPostUDFName(e.getUdf());        
      }
    }
  }

  public String getRuleTemplateDest() {
    return this.m_ruleTemplateDest;
  }

  public String getEditRuleIconSource() {
    return this.m_editRuleIconSource;
  }

  public String getRemoveRuleIconSource() {
    return this.m_removeRuleIconSource;
  }

  /**
   * Appends the row index being rendered to the prepared edit call; it returns null until the
   * display table exists.
   */
  public String getEditRuleRowDest() {
    int rowIndex = 0;

    if (this.m_ruleEntries == null) {
      return null;
    }

    rowIndex = this.m_ruleEntries.getRenderingRowIndex();

    return this.m_editRuleRowDest + rowIndex + "'})";
  }

  public String getRemoveRuleRowDest() {
    int rowIndex = 0;

    if (this.m_ruleEntries == null) {
      return null;
    }

    rowIndex = this.m_ruleEntries.getRenderingRowIndex();

    return this.m_removeRuleRowDest + rowIndex + "'})";
  }

  /**
   * The new entry only becomes the current one; it joins the list when addOneRuleEntry is called.
   */
  public void createRuleEntry() {
    MaskingRuleEntry ruleEntry = new MaskingRuleEntry(m_selectedRuleType, m_locale, "");
    setCurrentRuleEntry(ruleEntry);
  }

  /**
   * Writes a clone of the working entry back at m_currRuleEntryIndex, then replaces the display
   * row at that same index so the table shows the new type and description.
   */
  public void saveEdittedRuleEntry() {
    if (m_currRuleEntry == null || getRuleEntries() == null) return;

    setRuleEntry(m_currRuleEntryIndex, (MaskingRuleEntry)m_currRuleEntry.clone());

    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    DictionaryData newEntry = new DictionaryData();
    newEntry.put("RULE_TYPE", CMUIUtils.getDisplayString(rb, String.valueOf(m_currRuleEntry.getRuleType())));
    newEntry.put("DEFINITION_DESCRIPTION", String.valueOf(m_currRuleEntry.getDefinitionDescription()));
    m_ruleEntries.setItem(newEntry, m_currRuleEntryIndex);
  }

  /**
   * Edits work on a clone, re-initialized, of the stored entry, and the stored one changes only
   * through saveEdittedRuleEntry. The index must be within the entries list or get throws; if the
   * stored element is null, the index is still recorded but the current entry is left as it was.
   */
  public void setCurrentRuleEntryByIndex(int index) {
    m_currRuleEntryIndex = index;

    MaskingRuleEntry currRuleEntry = null;
    ArrayList entries = getRuleEntries();

    if (entries != null) {
      MaskingRuleEntry re = (MaskingRuleEntry)entries.get(m_currRuleEntryIndex);
      if (re != null) {
        currRuleEntry = (MaskingRuleEntry)re.clone();
        currRuleEntry.initialize();
        setCurrentRuleEntry(currRuleEntry);
      }
    }
  }

  public void setCurrentRuleEntry(MaskingRuleEntry re) {
    m_currRuleEntry = re;
  }

  public boolean getEditingRuleEntry() {
    return m_editingRuleEntry;
  }

  public void setEditingRuleEntry(boolean b) {
    m_editingRuleEntry = b;
  }

  /**
   * Appends the working entry to the superclass list and a matching display row, creating the
   * display list when the template started with none.
   */
  public void addOneRuleEntry() {
    if (m_currRuleEntry == null) {
      return;
    }

    super.addOneEntry(m_currRuleEntry);

    if (m_ruleEntries == null) {
        m_ruleEntries = new RenderingItemList(true, 25);
    }
    DictionaryData newEntry = new DictionaryData();
    newEntry.put("RULE_TYPE", CMUIUtils.getDisplayString(m_rb, String.valueOf(m_currRuleEntry.getRuleType())));
    newEntry.put("DEFINITION_DESCRIPTION", String.valueOf(m_currRuleEntry.getDefinitionDescription()));
    m_ruleEntries.addItem(newEntry);
  }

  public MaskingRuleEntry getCurrRuleEntry() {
    return m_currRuleEntry;
  }

  public String getCancelManageTemplateURL() {
    return m_cancelURL;
  }

  public int getRuleEntriesValue() {
    return m_ruleEntriesValue;
  }

  public void setRuleEntriesValue(int v) {
    m_ruleEntriesValue = v;
  }

  public int getRuleEntriesMaxValue() {
    return (m_ruleEntries == null) ? 0 : m_ruleEntries.getMax();
  }

  /**
   * Built once per bean, so the column set fixed by the mode at first use stays unchanged.
   */
  public DataObjectList getRuleEntriesHeaders() {
    if (m_ruleEntriesHeaders == null) {
      initRuleEntriesHeaders();
    }

    return m_ruleEntriesHeaders;
  }

  public DataObjectList getRuleEntriesFormats() {
    if (m_ruleEntriesFormats == null) {
      initRuleEntriesFormats();
    }

    return m_ruleEntriesFormats;
  }

  /**
   * VIEW mode gets two header columns and other modes four; the count must stay equal to the
   * columns built in initRuleEntriesFormats.
   */
  private void initRuleEntriesHeaders() {
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    m_ruleEntriesHeaders = new GenDataObjectList(false);
    DictionaryData d = new DictionaryData();
    d.put("text", CMUIUtils.getDisplayString(rb, "RULE_TYPE"));
    d.put("sort", "no");
    m_ruleEntriesHeaders.addItem(d);

    d = new DictionaryData();
    d.put("text", CMUIUtils.getDisplayString(rb, "DEFINITION_DESCRIPTION"));
    d.put("sort", "no");
    m_ruleEntriesHeaders.addItem(d);

    if (m_mode != VIEW) {
      d = new DictionaryData();
      d.put("text", CMUIUtils.getDisplayString(rb, "EDIT"));
      d.put("sort", "no");
      m_ruleEntriesHeaders.addItem(d);

      d = new DictionaryData();
      d.put("text", CMUIUtils.getDisplayString(rb, "REMOVE"));
      d.put("sort", "no");
      m_ruleEntriesHeaders.addItem(d);
    }
  }

  /**
   * Widths come to 70% in VIEW mode and 100% (15+55+15+15) with the edit and remove icon columns.
   */
  private void initRuleEntriesFormats() {
    m_ruleEntriesFormats = new GenDataObjectList(false);
    DictionaryData column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "15%");
    m_ruleEntriesFormats.addItem(column);

    column = new DictionaryData();
    column.put("columnDataFormat", "textFormat");
    column.put("width", "55%");
    m_ruleEntriesFormats.addItem(column);

    if (m_mode != VIEW) {
      column = new DictionaryData();
      column.put("columnDataFormat", "iconButtonFormat");
      column.put("width", "15%");
      m_ruleEntriesFormats.addItem(column);

      column = new DictionaryData();
      column.put("columnDataFormat", "iconButtonFormat");
      column.put("width", "15%");
      m_ruleEntriesFormats.addItem(column);

    }
  }

  /**
   * A single entry of one of the checked kinds gets a warning naming its rule type and no sample.
   * Otherwise samples are computed over a repository connection, in numeric form when the output
   * type is 2. An SQLException turns into a warning instead of a failure.
   */
  public void setSampleData() {
    Connection repConn = null;
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
    ArrayList entries = getRuleEntries();
    if (entries != null && entries.size() == 1) {
      MaskingRuleEntry e = (MaskingRuleEntry)entries.get(0);
      if ((e.getIsSH() || e.getIsPR() || e.getIsDR() || e.getIsNV() || e.getIsTR() || e.getIsSS()) ) {
        CMUIUtils.setupMessaging(m_request, rb, "warn", null, "SAMPLE_UNAVAILABLE_FOR_FORMAT",
          new String[]{CMUIUtils.getDisplayString(rb, e.getRuleType())});
        return;
      }
    }
    try {
      repConn = CMDBUtils.getRepConnection(m_request, m_context);
      setMaskedSamples(m_request, m_context, repConn, getIntDataType() == 2);
    }
    catch (SQLException e) {
      CMUIUtils.setupMessaging(m_request, rb, "warn", null, "SAMPLE_UNAVAILABLE_INFO");
    }
    finally {
      JDBCUtil.close(repConn);
    }
  }

  /**
   * Writes the template and its entries. It does nothing when the entries list is null, and any
   * failure is rethrown as RuntimeException after the connection is closed.
   */
  public void saveRuleTemplate() {
    Connection repConn = null;
    ArrayList entries;
    if ((entries = getRuleEntries()) == null) {
      return;
    }

    try {
      // Connect to repository
      repConn = CMDBUtils.getRepConnection(m_request, m_context);

      // Runs first so the output type saved with the template reflects the current entries.
      computeOutputType();   
      String ruleGuid = null;
      String type = m_sensitiveType;
      // A double-quoted sensitive type name is unquoted before its id is looked up.
      if (SearchKeyUtils.isDoubleQuoted(m_sensitiveType)) {
          type = SearchKeyUtils.stripDoubleQuotes(m_sensitiveType);
      }
      int typeId = CommandQueryHandler.getSensitiveTypeId(repConn, type);
      if (m_mode == EDIT) {
        CommandQueryHandler.instance().updateRuleTemplate(
          repConn, m_ruleGuid, m_templateName, typeId, m_templateDesc,
          m_intDataType, 1);

        // In EDIT mode the old entries are deleted and committed before all current entries are
        // written again, so positions restart at 1.
        removeRuleEntriesFromRule(repConn, m_ruleGuid);
        ruleGuid = m_ruleGuid;
      } else {
        // Any other mode creates a new template owned by the logged-in user and stores its entries
        // under the returned guid.
        ruleGuid = CommandQueryHandler.instance().createMaskingRule(
          repConn, this.m_emUser, m_templateName, typeId, m_templateDesc,
          m_intDataType, 1,
          1, null, null, null, null, null, null);
      }

      // Add entries to rule
      if (hasUTEntry(entries)) {
        // This drops the last element from the superclass list itself, not from a copy, so the
        // change outlasts the save.
        entries.remove(entries.size() - 1);
      }
      for (int ii = 0; ii < entries.size(); ii++) {
        CommandQueryHandler.instance().addRuleEntry(repConn, ruleGuid, ii + 1,
          (MaskingRuleEntry)entries.get(ii), null);
      }

      if (getUsePostUDF()) {
          BigDecimal bd = new BigDecimal(-1);
          // The post-UDF entry always goes in the position after the last regular entry; with
          // three entries it is written as entry 4.
          CommandQueryHandler.instance().addRuleEntry(repConn, ruleGuid, entries.size() + 1,
              new MaskingRuleEntry("POST_UDF", null, bd, bd, null, null, null, bd, null, null, m_postUDFName, null, null, null, null, "1", ""),null);  
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
    finally {
      JDBCUtil.close(repConn);
    }
  }

  /**
   * Runs the repository procedure that deletes all entries of the rule and commits. If anything
   * fails before the commit, the transaction is rolled back and the exception goes to the caller;
   * the statement is closed either way.
   */
  private void removeRuleEntriesFromRule(Connection conn, String ruleGuid) throws SQLException {
    OracleCallableStatement call = null;
    boolean committed = false;

    try {
      call = (OracleCallableStatement)conn.prepareCall("begin mgmt_dm.remove_rule_entries(hextoraw(?)); end;");
      call.setString(1, ruleGuid);
      call.execute();
      conn.commit();
      committed = true;
    }
    finally {
      if (!committed)
        JDBCUtil.forceTransactionRollback(conn);
      JDBCUtil.close(call);
    }
  }

  /**
   * Example: output type 3 shows the DATE text, while 0 or -1 fall through to SOURCE_DEP.
   */
  private String getOutputTypeDisplay() {
    String id = "SOURCE_DEP";
    if (m_intDataType == 2) {
      id = "NUMERIC";
    } else if (m_intDataType == 1) {
      id = "CHARACTER";
    } else if (m_intDataType == 3) {
      id = "DATE";
    }
    return CMUIUtils.getDisplayString(m_rb, id);
  }

  /**
   * Derives the output type from the entries: 0 when there are none, 1 when hasUTEntry reports
   * true, a post-UDF is used or there are several entries. For a single entry it is 2 for the
   * getIsRN, getIsFN or getIsRD kinds, 1 for getIsRS or getIsFS, and 3 for getIsDT; any other
   * single entry leaves 0.
   */
  private void computeOutputType()
  {
    ArrayList entries = getRuleEntries();
    m_intDataType = 0;

    if (entries == null || entries.size() == 0) return;

    if (hasUTEntry(entries) || this.getUsePostUDF()) {
      m_intDataType = 1;
    } else if (entries.size() > 1) {
      m_intDataType = 1;
    } else if (entries.size() == 1) {
      MaskingRuleEntry e = (MaskingRuleEntry)entries.get(0);
      if (e.getIsRN() || e.getIsFN() || e.getIsRD()) {
        m_intDataType = 2;
      } else if (e.getIsRS() || e.getIsFS()) {
        m_intDataType = 1;
      } else if (e.getIsDT()) {
        m_intDataType = 3;
      }
    }
  }

  /**
   * VIEW mode always passes. A post from the rule-entry page validates only the working entry,
   * after filling in its inputs for the format library; every other post validates the whole
   * format.
   */
  public boolean validated(HttpServletRequest request, ServletContext context) {
    if (VIEW == m_mode) {
      return true;
    }

    if ("/database/masking/ruleEntry".equals(request.getParameter("pageName"))) {
      if (m_currRuleEntry == null) return false;

      m_currRuleEntry.setDMInputsFmtLib();

      return super.validateRuleEntry(1, m_currRuleEntry, null, request, true, null);
    }

    return validateMaskingFormat(request, context);
  }

  /**
   * Gathers errors into a table keyed by field label, so a later message for the same field
   * replaces an earlier one; an empty name that also matches an existing row is reported only as
   * already existing. Database errors in the name or type checks are printed and add no message.
   * It returns true only when no message was gathered; otherwise it posts them as errors on the
   * request.
   */
  private boolean validateMaskingFormat(HttpServletRequest request, ServletContext context) {
    Connection repConn = null;
    Hashtable msgs = new Hashtable();
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    if ( m_templateName == null || m_templateName.trim().equals("")) {
       msgs.put(CMUIUtils.getDisplayString(rb,"NAME"), CMUIUtils.getDisplayString(rb, "ERR_EMPTY_FORMAT_NAME"));
    }
    try {
      repConn = CMDBUtils.getRepConnection(request, context);
      // The duplicate-name check is skipped only when an EDIT keeps its original name.
      if (!editing() && formatExists(repConn)) {  
         msgs.put(CMUIUtils.getDisplayString(rb,"NAME"), CMUIUtils.getDisplayString(rb, "ERR_MASKING_FORMAT_EXISTS"));
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      JDBCUtil.close(repConn);
    }

    if (m_sensitiveType == null || m_sensitiveType.trim().equals("")) {
      msgs.put(CMUIUtils.getDisplayString(rb,"SENSITIVE_COLUMN_TYPE"), CMUIUtils.getDisplayString(rb, "ERR_EMPTY_SENSITIVE_TYPE"));   
    }
    try {
      repConn = CMDBUtils.getRepConnection(request, context);
      String type = m_sensitiveType;
      if (SearchKeyUtils.isDoubleQuoted(m_sensitiveType)) {
          type = SearchKeyUtils.stripDoubleQuotes(m_sensitiveType);
      }
      int typeId = CommandQueryHandler.getSensitiveTypeId(repConn, type);
      // A negative id from the lookup marks a sensitive type not found in the repository.
      if (typeId < 0) {
        msgs.put(
          CMUIUtils.getDisplayString(rb,"SENSITIVE_COLUMN_TYPE"),
          CMUIUtils.getDisplayString(rb, "ERR_SENSITIVE_TYPE_NOT_EXISTS", new String[]{m_sensitiveType})
        );
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      JDBCUtil.close(repConn);
    }
    
    ArrayList entries = getRuleEntries();
    // A list whose only entry is the one hasUTEntry detects counts as having no entries.
    if ( entries == null || entries.size() == 0 || entries.size() == 1 && hasUTEntry(entries)) {
         msgs.put(CMUIUtils.getDisplayString(rb,"FORMAT_ENTRIES"), CMUIUtils.getDisplayString(rb, "ERR_NO_FORMAT_ENTRIES"));
    }

    if (msgs == null || msgs.isEmpty() ) {
      return true;
    }
    else {
      CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
      return false;
    }
  }

  /**
   * True only in EDIT mode when the name is unchanged apart from surrounding spaces; for example,
   * "Fmt A" saved as " Fmt A " still counts as editing, while a rename does not.
   */
  private boolean editing() {
    return m_mode == EDIT && m_origTemplateName != null 
           && m_templateName != null && m_origTemplateName.trim().equals(m_templateName.trim());
  }

  /**
   * Matches owner and name exactly as entered, so names differing only in surrounding spaces are
   * treated as different.
   */
  private boolean formatExists(Connection repConn) {
    PreparedStatement stmt = null;
    ResultSet rs = null;
    try {
      stmt = repConn.prepareStatement("select rule_name from mgmt_dm_ruletemplates where rule_owner = ? and rule_name = ?");
      stmt.setString(1, this.m_emUser);
      stmt.setString(2, m_templateName);
      rs = stmt.executeQuery();
      return rs.next();
    }
    catch (Exception e) {
      e.printStackTrace();
      // default to not allow creating format
      return true;
    }
    finally {
      JDBCUtil.close(stmt, rs);
    }
  }

  /**
   * A negative navigation result leaves the current table position unchanged.
   */
  public void handleRuleEntriesTableNavigation()
  {
    int ret = CMUIUtils.navigate(m_ruleEntries, this.m_request);
    if (ret >= 0) {
      m_ruleEntriesValue = ret;
    }
  }

  /**
   * Choosing shuffle, preserve, drop, null, truncate or SQL expression clears all entries.
   * Preserve, drop, null and truncate then get their single fixed entry with a matching row, while
   * shuffle and SQL expression leave the list empty. Choosing any other type clears the list only
   * when its sole entry is one of the checked kinds, so entries of ordinary types are kept.
   */
  public void handleFormatTypeChanged() {
    if (this.getShuffleSelected() || getPreserveSelected() || getDropSelected() || getNullSelected() || getTruncateSelected() || getSQLExprSelected()) { 
      resetRuleEntries();
 
      String typeID = null;
      if (getPreserveSelected()) {
        typeID = "PRESERVE_ORIG_DATA";
      }
      else if (getDropSelected()) {
        typeID = "DROP_DATA_ROWS";
      }
      else if (getNullSelected()) {
        typeID = "NULL_VALUE";
      }
      else if (getTruncateSelected()) {
        typeID = "TRUNCATE_DATA";
      }

      if (getSQLExprSelected() || getShuffleSelected()) {
        return;
      }
      MaskingRuleEntry entry = new MaskingRuleEntry(typeID, this.m_locale, "");
      DictionaryData data = new DictionaryData();
      data.put("RULE_TYPE", CMUIUtils.getDisplayString(m_rb, typeID));
      data.put("DEFINITION_DESCRIPTION", String.valueOf(entry.getDefinitionDescription()));
      m_ruleEntries.addItem(data);
      super.addOneEntry(entry);

    } 
    else {
      ArrayList entries = getRuleEntries();
      if (entries != null && entries.size() == 1) {
        MaskingRuleEntry entry = (MaskingRuleEntry)entries.get(0);
        if ((entry.getIsSH() || entry.getIsPR() || entry.getIsDR() || entry.getIsNV() || entry.getIsTR() || entry.getIsSQ() || entry.getIsCM()))
            resetRuleEntries();
      }
    } 
  }

  /**
   * Reads the target name and type from the request and, for a consolidated database, replaces
   * them with the cmeTarget and cmeType parameters. If that check throws, the original parameters
   * are kept.
   */
  private static String[] getTargetInfo(HttpServletRequest request) {
    String[] targetInfo = new String[2];
    targetInfo[0] = request.getParameter("target");
    targetInfo[1] = request.getParameter("type");
    try {
        if (TargetUtils.isConsolidatedDB(targetInfo[0], targetInfo[1])) {
            targetInfo[0] = request.getParameter("cmeTarget");
            targetInfo[1] = request.getParameter("cmeType");
        }
    } catch (Exception ex) {
        // ignore the exception
    }
    return targetInfo;
  }
}
