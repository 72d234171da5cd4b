package oracle.sysman.dbTarget.db.masking.uibean;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emSDK.emd.comm.PDPRuntime;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;

import org.apache.log4j.Category;

public class MaskingBean implements TREngGenerationListener
{

  /*
  * Masking flags, one bit per option.
  */
private long m_maskFlags = 14L;

/**
* Recompile invalid objects after masking, default, false, not recompile.
*/
private boolean m_recompile = false;

/**
* Global log definition.
*/
private final static Category s_log =
  Category.getInstance(MaskingBean.class);


/**
* This is used to uniquely identify the masking job.
*/
private String m_origGuid;

/**
* The request used to display the masking edit and create pages.
*/
private HttpServletRequest m_request;

/**
 * The user logged in's Locale
 */
private Locale m_locale;

/**
* The selected columns.
*/
private RenderingItemList m_selectedColumns;

/**
* The headers that map to the columns the user has selected.
*/
private GenDataObjectList m_selectedColumnsHeaders;

/**
* The column formats to draw the columns of the grid showing columns selected
* for formatting.
*/
private GenDataObjectList m_selectedColumnsFormats;

/**
* The source for the configure icon for the table.
*/
private String m_configIconSource;

/**
* The source for the remove icon for the table.
*/
private String m_removeIconSource;

/**
* The list of child columns used to show the columns contained in the selected
* range of keys.
*/
private GenDataObjectList m_selectedChildColumns;

/**
* The dependnet columns that are defined by users.
*/
private RenderingItemList m_userDefinedDependents;

/**
* The storage requirements.
*/
private RenderingItemList m_storageRequirments;

/**
* The filtered columns.
*/
private RenderingItemList m_filteredColumns;

/**
* The filtered foreign keys.
*/
private RenderingItemList m_filteredForeignColumns;

/**
* The filtered dependent colums.
*/
private RenderingItemList m_filteredDependentColumns;

/**
* The masking rule mapping.
*/
private HashMap m_ruleMap;

/**
* The PDP runtime.
*/
private PDPRuntime m_pdpRuntime;


/**
* The PDP job type.
*/
private String m_pdpType;

/**
* The name of the masking job.
*/
private String m_jobName = "";

/**
* The seed entered by the user.
*/
private String m_seed = "";

/**
* The confirmation of the seed entered by the user.
*/
private String m_confirmSeed = "";

/**
* The hash value of the seed, "-1" when no usable seed is set.
*/
private String m_seedNumber = "-1";

/**
 * Counts the number of columns for any given table in one schema
 *
 * @param cols the table and its columns this one belongs to
 * @param owner the columns owner
 * @param table the table name for which we need to determine the number of columns
 *
 * @return number of columns
 */
private int getColumnCount(RenderingItemList cols, String owner, String table)
{
  DictionaryData oneCol = null;
  int count = 0;
  // A null list gives a count of zero.
  for (int i = 0; cols != null && i < cols.getMax(); i++)
  {
    oneCol = (DictionaryData) m_selectedColumns.getActualItem(i);

    String[] info = MaskingUtils.getDictionaryDataInfo(oneCol, 
      MaskingUtils.COLUMN_DICT_KEYS);

    // The first two info entries are compared with owner and table, so both arguments must be
    // non-null.
    if (owner.equals(info[0]) && table.equals(info[1])) 
    {
      count++;
    }
  }
  
  return count;
}


/**
* Check if masking database is created eligible for Data Masking pack.
* See if this database has Data Masking pack or not.
*
* @param repConn The repository connection.
* @param target  The database target name.
* @param type    The database target type.
*
* @return true if it has Datamasking Pack, otherwise, false.
*
*/
public static boolean maskingDatabaseValidated(Connection repConn, String target,
  String type)
{

  String guid = null;

  /* validate that the input arguments are valid */
  if (target != null && !target.trim().equals("") &&
      type != null && !type.trim().equals(""))
  {

    // A target counts as licensed when it is a pluggable database associated with a target holding
    // the 'db_mas' pack, or when it holds that pack itself and is not a container database (CDB
    // property 'YES'). Either branch is enough for the target guid to be returned.
    try
    {

      /* execute the query to see if the database is licensed for data masking */
      ArrayList rows = CommandQueryHandler.instance().
        executeQuery(repConn,
          "select t.target_guid from mgmt_targets t where t.target_name = ? and " +
          "t.target_type = ? and exists " +
          "(SELECT 1 FROM GC$ASSOC_INST_WITH_INVERSE WHERE  " +
          "SOURCE_ME_GUID IN (SELECT TARGET_GUID FROM MGMT_TARGETS  WHERE TARGET_TYPE='oracle_pdb') " +
          " AND t.target_guid = SOURCE_ME_GUID " +
          "AND DEST_ME_GUID IN  (SELECT TARGET_GUID FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas')) " +
          " UNION SELECT 1 FROM GC_LICENSED_TARGETS WHERE PACK_NAME IN ('db_mas') " +
          "AND TARGET_GUID=t.target_guid AND TARGET_GUID NOT IN ( SELECT ct.target_guid FROM " +
          "mgmt_targets ct, mgmt_target_properties c  WHERE C.property_name = 'CDB'  AND c.target_guid = ct.target_guid  " +
          " AND c.property_value = 'YES' ))",
          new String[] {target.trim(), type.trim()}, 1);

      /* check to see if any rows were returned, if so it found a match and the
         database has data masking */
      if (rows != null && rows.size() > 0)
      {
        guid = ((String[])rows.get(0))[0];
      }

    }
    catch (SQLException e)
    {
      // A SQL failure leaves guid null, so the target is reported as not licensed. The stack trace
      // is printed only when debug logging is on.
      if (s_log.isDebugEnabled())
      {
        e.printStackTrace();
      }
    }

    /* return the result of the query */
    return (guid != null && !guid.trim().equals(""));
  }
  else 
  {
    // A null or blank target or type returns false without querying.
    return false;
  }
}

/**
* Validates the job name, gathering the messages in a Hashtable.
*
* @param msgs    the messages that result from validation
* @param request the jsp request
* @param context the servlet context
*
*/
private void validateGenericJob(Hashtable msgs, HttpServletRequest request, 
  ServletContext context)
{
  // Messages are keyed by display label, so a later message under the same label replaces an
  // earlier one.
  ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(),
    m_locale);

  // Validate job name
  if (m_jobName != null && !m_jobName.trim().equals(""))
  {

    // Validate job name is globally unique
    Connection repConn = null;
    try
    {

      // Get the repository connection to validate that it meets the necessary conditions
      repConn = CMDBUtils.getRepConnection(request, context);

     // Checks if the given job name already exsits
      ArrayList rows = CommandQueryHandler.instance().
        executeQuery(repConn, "select job_name from mgmt$jobs where upper(job_name) = ?",
          new String[] {m_jobName.toUpperCase()}, 1);

      if (rows != null && rows.size() > 0)
      {
        // A duplicate name sets only the page message. Unlike the empty-name case, no field-level
        // attributes are set on the request.
        msgs.put(CMUIUtils.getDisplayString(rb, "JOB_NAME"),
          CMUIUtils.getDisplayString(rb, "ERR_UNIQUE_JOB_NAME"));
      }
    }
    catch (Throwable e)
    {
      // A failure during the lookup is only logged, so the name passes as unique.
      s_log.error(e,e);
    }
    finally
    {
      // Close the repository connection
      JDBCUtil.close(repConn);
    }
  }
  else
  {
    msgs.put(CMUIUtils.getDisplayString(rb, "JOB_NAME"),
      CMUIUtils.getDisplayString(rb, "ERR_EMPTY_JOB_NAME"));
    request.setAttribute("jobNameMsgType","error");
    request.setAttribute("jobNameMsg",CMUIUtils.getDisplayString(rb, "ERR_EMPTY_JOB_NAME"));
  }
}


/**
* Validate masking job current step data.
*
* @param  request  - Http request.
* @param  context  - the servlet context.
* @param  step     - the step to validate.
*
* @return True if masking job current step data is validated, otherwise false.
*/
private boolean validateJobStep(HttpServletRequest request, 
  ServletContext context, int step) throws SQLException
{

  // The job name is checked on every step. Script location, script name and seed are checked only
  // on step 3, and the tablespace only on step 5.
  Hashtable msgs = new Hashtable();
  ResourceBundle rb =
    ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);


  // Validate the generic job information
  validateGenericJob(msgs, request, context);

  // Validate script file directory and name.
  if (step == 3)
  {
    // Validate script file directory
    if (getScriptDirectory().equals(""))
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "SCRIPT_DIRECTORY"),
      CMUIUtils.getDisplayString(rb, "ERRMSG_NO_SCRIPT_FILE_LOCATION"));
      request.setAttribute("scriptDirectoryMsgType","error");
      request.setAttribute("scriptDirectoryMsg",CMUIUtils.getDisplayString(rb, "ERRMSG_NO_SCRIPT_FILE_LOCATION"));
    }

    // Validate Script file name
    if (getScriptNameOnly().equals(""))
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "SCRIPT_NAME"),
      CMUIUtils.getDisplayString(rb, "ERRMSG_NO_SCRIPT_FILE_NAME"));
      request.setAttribute("scriptNameOnlyMsgType","error");
      request.setAttribute("scriptNameOnlyMsg",CMUIUtils.getDisplayString(rb, "ERRMSG_NO_SCRIPT_FILE_NAME"));
    }

    // Validates seed.
    m_seedNumber = "-1";
    // m_seedNumber was just reset to "-1", so it holds a hash only when both seed entries are
    // present, equal and hashable. A skipped or failed check never keeps an earlier hash.
    if (isRenderSeedField())
    {
      // The seed checks run in order: missing seed, then missing confirmation, then mismatch. Only
      // the first failing check is reported in one pass.
      if (m_seed == null || m_seed.length() == 0)
      {
        msgs.put(CMUIUtils.getDisplayString(rb, "SEED"),
          CMUIUtils.getDisplayString(rb, "SEED_REQUIRED"));
        request.setAttribute("secretSeedMsgType","error");
        request.setAttribute("secretSeedMsg",CMUIUtils.getDisplayString(rb, "SEED_REQUIRED"));
      }
      else if (m_confirmSeed == null || m_confirmSeed.length() == 0)
      {
        msgs.put(CMUIUtils.getDisplayString(rb, "CONFIRM_SEED"),
          CMUIUtils.getDisplayString(rb, "CONFIRM_SEED_REQUIRED"));
        request.setAttribute("secretConfirmSeedMsgType","error");
        request.setAttribute("secretConfirmSeedMsg",CMUIUtils.getDisplayString(rb, "CONFIRM_SEED_REQUIRED"));
      }
      else if (!m_seed.equals(m_confirmSeed))
      {
        msgs.put(CMUIUtils.getDisplayString(rb, "CONFIRM_SEED"),
          CMUIUtils.getDisplayString(rb, "SEEDS_DO_NOT_MATCH"));
        request.setAttribute("secretConfirmSeedMsgType","error");
        request.setAttribute("secretConfirmSeedMsg",CMUIUtils.getDisplayString(rb, "SEEDS_DO_NOT_MATCH"));
      }
      else
      {
        m_seedNumber = MaskingUtils.getSeedHashValue(m_seed, s_log);

        // A hash of "-1" is treated as an unusable seed, which matches the field's "no usable
        // seed" value.
        if (m_seedNumber.equals("-1"))
        {
          msgs.put(CMUIUtils.getDisplayString(rb, "SEED"),
            CMUIUtils.getDisplayString(rb, "UNABLE_TO_USE_SEED"));
          request.setAttribute("secretSeedMsgType","error");
          request.setAttribute("secretSeedMsg",CMUIUtils.getDisplayString(rb, "UNABLE_TO_USE_SEED"));
        }
      }
    }
  }
  if (step == 5)
  {
    // Validates if the tablespace selected is present.
    if (!validateTableSpace())
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "TABLESPACE_NAME"),
        CMUIUtils.getDisplayString(rb, "MSKERR_TBSP_NOT_PRESENT"));
      request.setAttribute("tableSpaceNameMsgType","error");
      request.setAttribute("tableSpaceNameMsg",CMUIUtils.getDisplayString(rb, "MSKERR_TBSP_NOT_PRESENT"));
    }
  }

  /* if there are errors, display them */
  if (msgs == null || msgs.isEmpty())
  {
    // No messages means the step passes. Otherwise the collected messages are set up on the
    // request and false is returned.
    return true;
  }
  else
  {
    CMUIUtils.setupMessaging(request, rb,
      msgs, "error", null, "EXAMINE_ERRORS_MAIN");
    return false;
  }
}

/**
 * Validate PDP info.
 *
 * Currently only PDP generated pre/post masking SQL
 * script is validated. If PDP pre/post script exists
 * error is displayed and data masking job can't be
 * scheduled. 
 *
 * @param request
 * @param context
 */
public boolean validatePDP(HttpServletRequest request, ServletContext context)
{
  Hashtable msgs = new Hashtable();
  ResourceBundle rb =
    ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

  // Validate that PDP script(incompatible step) 
  // can't be assigned with pre/post script.
  Connection repConn = null;
  try
  {
    repConn = CMDBUtils.getRepConnection(request, context);
    StringBuffer[] prePostMaskingScript = CommandQueryHandler.instance().
      readPrePostMaskingScript(repConn, m_origGuid);

    // Pre and post scripts are rejected only when a PDP runtime or PDP type is set. Index 0 holds
    // the pre-masking script and index 1 the post-masking script.
    if ((m_pdpRuntime != null || m_pdpType != null) &&
        prePostMaskingScript[0] != null &&
        prePostMaskingScript[0].length() >0)
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "PRE_MASK_SCRIPT"),
        CMUIUtils.getDisplayString(rb, "ERR_PRE_MASK_SCRIPT_WITH_PDP"));
    }
    if ((m_pdpRuntime != null || m_pdpType != null) &&
        prePostMaskingScript[1] != null &&
        prePostMaskingScript[1].length() > 0)
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "POST_MASK_SCRIPT"),
        CMUIUtils.getDisplayString(rb, "ERR_POST_MASK_SCRIPT_WITH_PDP"));
    }
  }
  catch (Exception ex)
  {
    // A failure to read the scripts is only logged, so no message is added and validation passes.
    s_log.error(ex, ex);
  }
  finally
  {
    // Close the repository connection
    JDBCUtil.close(repConn);
  }


  /* if there are errors, display them */
  if (msgs == null || msgs.isEmpty())
  {
    return true;
  }
  else
  {
    CMUIUtils.setupMessaging(request, rb,
                             msgs, "error", null, "EXAMINE_ERRORS_MAIN");
    return false;
  }
}

/**
* Check if the user of the target connection possesses the permissions
* needed to run masking.
*
* @param tgtConn  the target database connection.
* @return         true if the user has the permissions, otherwise false
*/
public boolean dbUserHasMaskingPrivileges(EMConnection tgtConn)
{
  /* if the dbconn is null, simply return false */
  if (tgtConn == null)
  {
    return false;
  }

  /* initialize parameters for the checkMaskPermissions method */
  boolean hasPrivs = false;

  /* test the permissions for the database connection passed */
  try
  {
    // useRandom is true exactly when bit 0x10 is clear. The default flags of 14 leave that bit
    // clear, so useRandom holds unless the bit is set.
    boolean useRandom = (m_maskFlags & 0x10L) == 0;
    // Any exception from the permission check leaves hasPrivs false, so a failed check reads as
    // missing privileges.
    hasPrivs = TREngTurboReorg.checkMaskPermissions(tgtConn, m_locale, useRandom, m_recompile);
  }
  catch (Exception e)
  {
    /* the privileges are then reported as missing */
  }
  /* return the value */
  return hasPrivs;
}

/**
* Get mask flags to use in the GUI.
* @return m_maskFlags - the flags.
*/
public long getMaskFlags()
{
  return m_maskFlags;
}

public int getSelectedIndex()
{
  // Step values start at 1 and indexes at 0; step 3 gives index 2.
  return getStepValue() - 1;
}

public int getMaxStepValue()
{
  return 4;
}

public DataObjectList getSelectedColumnsHeaders()
{
  // Built once on first access and reused after that.
  if (m_selectedColumnsHeaders == null)
  {
    initSelectedColumnsHeaders();
  }

  return m_selectedColumnsHeaders;
}

public DataObjectList getSelectedColumnsFormats()
{
  if (m_selectedColumnsFormats == null)
  {
    initSelectedColumnsFormats();
  }
  return m_selectedColumnsFormats;
}

/**
 * Headers pair by position with the entries of initSelectedColumnsFormats. Both lists hold eleven
 * entries in the same order, so adding, removing or moving one means changing the other.
 */
private void initSelectedColumnsHeaders()
{
  ResourceBundle rb =
    ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

  m_selectedColumnsHeaders = new GenDataObjectList(false);

  DictionaryData col;

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "OWNER"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "TABLE"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "OBJECT_TYPE"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "COLUMN"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);
  
  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "SENSITIVE_COLUMN_TYPE"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "COLUMN_GROUP"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "DATA_TYPE"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "FORMAT"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "FOREIGN_KEY_COLUMNS"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "DEPENDENT_COLUMNS"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);

  col = new DictionaryData();
  col.put("text", CMUIUtils.getDisplayString(rb, "ENABLE"));
  col.put("sort", "yes");
  m_selectedColumnsHeaders.addItem(col);
}


private void initSelectedColumnsFormats()
{

  m_selectedColumnsFormats = new GenDataObjectList(false);

  DictionaryData column;

  column = new DictionaryData();
  column.put("columnDataFormat", "textFormat");
  column.put("width", "10%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "textFormat");
  column.put("width", "18%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "textFormat");
  column.put("width", "20%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "textFormat");
  column.put("width", "20%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "textFormat");
  column.put("width", "10%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "textFormat");
  column.put("width", "8%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "textFormat");
  column.put("width", "12%");
  m_selectedColumnsFormats.addItem(column);

  // The eighth entry, FORMAT, is drawn as an icon button. The last three entries (foreign key
  // columns, dependent columns, enable) are drawn as numbers.
  column = new DictionaryData();
  column.put("columnDataFormat",
    "iconButtonFormat");
  column.put("width", "8%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "numberFormat");
  column.put("width", "8%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "numberFormat");
  column.put("width", "8%");
  m_selectedColumnsFormats.addItem(column);

  column = new DictionaryData();
  column.put("columnDataFormat", "numberFormat");
  column.put("width", "8%");
  m_selectedColumnsFormats.addItem(column);
}

/**
 * This replaces any existing filtered list with a fresh copy of every selected column.
 */
public void initFilteredColumns()
{
  m_filteredColumns =
    new RenderingItemList(true, 10);

  // Define the columns to be displayed.
  MaskingUtils.setColumnInfo(m_filteredColumns,
    (GenDataObjectList) getSelectedColumnsHeaders(),
  (GenDataObjectList) getSelectedColumnsFormats(),
  MaskingDescriptors.S_SELECTED_COLUMNS_IDS);

  if (m_selectedColumns != null)
  {
    int j = 0;
    for (; j < m_selectedColumns.getMax(); ++j)
    {
      m_filteredColumns.addItem((DictionaryData) m_selectedColumns.getActualItem(
        j));
    }
  }
}

/**
 * This replaces any existing list with a fresh copy of every selected child column.
 */
public void initFilteredForeignColumns()
{
  m_filteredForeignColumns =
    new RenderingItemList(true, 10);

  MaskingUtils.setColumnInfo(m_filteredForeignColumns,
    (GenDataObjectList) getSelectedChildColumnsHeaders(),
  (GenDataObjectList) getSelectedChildColumnsFormats(),
  MaskingDescriptors.S_FOREIGN_KEY_COLUMNS_IDS);

  if (m_selectedChildColumns != null)
  {
    int j = 0;
    for (; j < m_selectedChildColumns.getMax(); ++j)
    {
      m_filteredForeignColumns.addItem((DictionaryData) 
        m_selectedChildColumns.getActualItem(j));
    }
  }
}

public void initFilteredDependentColumns()
{
  m_filteredDependentColumns =
    new RenderingItemList(true, 10);

  MaskingUtils.setColumnInfo(m_userDefinedDependents,
    (GenDataObjectList) getUserDefinedDependentColumnsHeaders(),
  (GenDataObjectList) getUserDefinedDependentColumnsFormats(),
  MaskingDescriptors.S_DEPENDENT_COLUMNS_IDS);

  if(m_userDefinedDependents != null)
  {
    int j = 0;
    for (; j < m_userDefinedDependents.getMax(); ++j)
    {
      m_filteredDependentColumns.addItem(
        (DictionaryData) m_userDefinedDependents.getActualItem(j));
    }
  }
}

public DataObjectList getSelectedColumns()
{
  return m_selectedColumns;
}

/**
 * Built lazily on first access; later calls return the same list until an init method rebuilds it.
 */
public DataObjectList getFilteredColumns()
{
  if (m_filteredColumns == null)
  {
    initFilteredColumns();
  }
  return m_filteredColumns;
}

public DataObjectList getFilteredForeignColumns()
{
  if (m_filteredForeignColumns == null)
  {
    initFilteredForeignColumns();
  }
  return m_filteredForeignColumns;
}

public DataObjectList getFilteredDependentColumns()
{
  if (m_filteredDependentColumns == null)
  {
    initFilteredDependentColumns();
  }
  return m_filteredDependentColumns;
}

public String getRemoveIconSource()
{
  if (m_removeIconSource == null)
  {
    // m_request must be set before this is called, since the path is built from its context path.
    m_removeIconSource = m_request.getContextPath() + "/" +
      "images/remove_enabled.gif";
  }
  return m_removeIconSource;
}

/**
 * The icon depends on the row being rendered. It shows configure_required when the row has neither
 * rule entries nor subset rules, and configure_enabled otherwise. With no filtered list it is
 * always configure_enabled.
 */
public String getConfigIconSource()
{
  if (m_configIconSource == null)
  {
    // Only the context-path prefix is cached; the image name is chosen on each call.
    m_configIconSource = m_request.getContextPath() + "/";
  }
  
  int rowIndex = 0;

  if (m_filteredColumns != null)
  {
    // The rendering row index is read here, so the result is meaningful only while the table is
    // drawing rows.
    rowIndex = m_filteredColumns.getRenderingRowIndex();
  
    DictionaryData d = (DictionaryData) m_filteredColumns.getItem(rowIndex);
  
    String[] info = MaskingUtils.getDictionaryDataInfo(d, MaskingUtils.COLUMN_DICT_KEYS);
  
    MaskingRule r = null;
    if(m_ruleMap != null && m_ruleMap.size() > 0)
    {
      // Rules are looked up by a key built from the row's column info.
      r = (MaskingRule)m_ruleMap.get(makeRuleMapKey(info));
    }
  
    if(r != null && r.getRuleEntries() != null && r.getRuleEntries().size() > 0)
    {
      return m_configIconSource + "images/configure_enabled.gif";
    }
  
    // Subset rules on the row also count as configured, even without masking rule entries.
    SubsetRuleObject[] robjs = (SubsetRuleObject[])d.selectValue(null, "SUBSET_RULES");
  
    if((robjs != null && robjs.length > 0))
    {
      return m_configIconSource + "images/configure_enabled.gif";
    }
  
    return m_configIconSource + "images/database/config/configure_required.gif";
  }
  else
  {
    return m_configIconSource + "images/configure_enabled.gif";
  }
}

/**
 * Returns null when there are no storage requirements or the current row has enough space. Each
 * row must hold a Boolean under REQ_SPACE_AVL.
 */
public String getWarningIcon()
{
    String loc = null;
    int rowIndex = 0;
    if(m_storageRequirments != null)
    {
      rowIndex = m_storageRequirments.getRenderingRowIndex();
      DictionaryData d = (DictionaryData) m_storageRequirments.getItem(rowIndex);
      boolean isReqSpaceAvl = ((Boolean)d.selectValue(null, "REQ_SPACE_AVL")).booleanValue();
      if(!isReqSpaceAvl)
      {
        loc = m_request.getContextPath() + "/images/warning_24.png";
      }
    }
    return loc;
}
}
