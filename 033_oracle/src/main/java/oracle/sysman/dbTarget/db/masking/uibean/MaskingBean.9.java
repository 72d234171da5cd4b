package oracle.sysman.dbTarget.db.masking.uibean;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.rsc.dm.DataMaskingMsg;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMUIUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.table.GenDataObjectList;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;

import org.apache.log4j.Category;

/**
 * Holds the per-session state behind the masking definition pages: the selected columns, their
 * masking rules, their dependents and the change lists. It also passes itself to MaskingRule.clone
 * as a listener.
 */
public  class MaskingBean implements TREngGenerationListener
{
  private static final Category s_log = Category.getInstance(MaskingBean.class);

  /** Indicate whether or not the MaskingBean is configuring a batch of columns or not */
  private boolean m_bulkMode = false;

  private EMConnection m_targetConn;

  private String      m_defName = "";

  /** Java servlet request object. */
  private HttpServletRequest m_request;

  private ServletContext     m_context;

  private Locale             m_locale;

  /** Contains all the columns selected from the available columns list */
  private RenderingItemList m_selectedColumns;

  /** Denotes the columns that have been changed after edit mode */
  private RenderingItemList m_changedColumns;

  /** Denotes the columns whose enable status has been changed after edit mode */
  private RenderingItemList m_changedColumnsStatus;

  /** Keyed by the owner/table/column triplet of each selected column. */
  private Hashtable         m_columnHT = null;

  /** Contains all the child data mappings that have been selected by the user and applied */
  private GenDataObjectList m_selectedChildColumns;

  /** Contains all the user-defined dependents that have been selected by the user and applied */
  private RenderingItemList m_userDefinedDependents;

  private RenderingItemList   m_filteredColumns;
  // contains the set of all columns that should (based on user criteria) appear in the editable
  // selected columns table

  /** contains the columns exist in the currently launched search */
  private GenDataObjectList m_searchColumns;

  /**
   * Keys come from makeRuleMapKey in bulk saves and from the table name plus column name
   * elsewhere, so lookups only find entries stored under the same form.
   */
  private HashMap           m_ruleMap; //rule map key as key, MaskingRule as data value

  /** The currently or last configured MaskingRule object */
  private MaskingRule       m_currMaskingRule;

  /** Search columns selected by user for bulk configuration */
  private GenDataObjectList m_bulkSelectedColumns;

  /** Impact report table */
  private MaskingImpactReportTable    m_impactReportTable;

  /**
   * editing() treats the value 1 as edit mode.
   */
  private int m_mode = 0;
  /**
   * Compared, after trimming, with m_defName to tell editing an existing definition from saving it
   * under a new name.
   */
  private String m_origDefName = "";

  /**
   * Save changes made to a rule from the edit rule column page.
   *
   */
  public void saveConfiguredRule()
  {
    DictionaryData     col;
    Object             newRule = null;

    // With no rule map or no rule being configured there is nothing to save.
    if (m_ruleMap == null || m_currMaskingRule == null)
    {
	    return;
    }
    else if (m_bulkMode && m_bulkSelectedColumns != null)
    {
      String[] info;
      String   key;
      String   dataType;

      for (int i = 0; i < m_bulkSelectedColumns.getMax(); i++)
      {
        col      = (DictionaryData) m_bulkSelectedColumns.getActualItem(i);
        info     = MaskingUtils.getDictionaryDataInfo(col, MaskingUtils.COLUMN_DICT_KEYS);
        dataType = (String) col.selectValue(null, "DATA_TYPE");
        key      = makeRuleMapKey(info);
        // Each column in the batch gets its own clone of the configured rule, carrying that
        // column's own table, column and data type.
        newRule  = m_currMaskingRule.clone(MaskingUtils.getFullTableName(info[0], info[1]), 
                                           info[2], dataType, null, -1, m_locale, this);
        m_ruleMap.put(key , newRule);
      }
    }
    else
    {
      // Same key form as findCurrMaskingRule, so a saved rule is found again when the column is
      // reopened.
      String             key    = m_currMaskingRule.getTableName() + m_currMaskingRule.getColumnName();
      String[]           info;
      // The clone is what gets stored, not m_currMaskingRule itself.
      newRule = m_currMaskingRule.clone();
      m_ruleMap.put(key , newRule);
      col = null;
      for (int i = 0; i < m_selectedColumns.getMax(); i++)
      {
        col = (DictionaryData)m_selectedColumns.getActualItem(i);
        info   = MaskingUtils.getDictionaryDataInfo(col, MaskingUtils.COLUMN_DICT_KEYS);
        // Matches the configured rule's owner, table and column against each selected column and
        // records the match as changed.
        if (m_currMaskingRule.getOwnerString().equals(info[0]) && m_currMaskingRule.getTableString().equals(info[1]) && m_currMaskingRule.getColumnName().equals(info[2]))
        {
          if (m_changedColumns == null)
          {
            // Created on first use, with the selected-columns headers and formats, so it renders
            // like the selected columns table.
            m_changedColumns = new RenderingItemList(true, 10);
            MaskingUtils.setColumnInfo(m_changedColumns, (GenDataObjectList)getSelectedColumnsHeaders(), (GenDataObjectList)getSelectedColumnsFormats(), MaskingDescriptors.S_SELECTED_COLUMNS_IDS);
          }
          m_changedColumns.addItem(m_selectedColumns.getActualItem(i));
        }
      }
    }
    
    if (s_log.isDebugEnabled())
    {
      s_log.debug(" saveConfiguredRule() ::: ");
      ((MaskingRule)newRule).dumpMaskingRule();
    }

    // Ends the batch so a later save does not reapply the rule to the same columns.
    m_bulkSelectedColumns = null;

    // Clears every checkbox once the rule is saved.
    for (int i = 0; i < m_selectedColumns.getMax(); i++)
    {
      col = (DictionaryData)m_selectedColumns.getActualItem(i);
      col.put("selected", Boolean.FALSE);
    }
    
  } /* public void saveConfiguredRule() */

  public void doBulkRemoveSelectedColumns()
  {
    // Must run before the loop, which reads the "selected" flag of each item in m_selectedColumns.
    mapSelections(m_filteredColumns, m_selectedColumns, "selectedColumnsTable");
    DictionaryData     col;
    Boolean            B;
    boolean            selected = false;
    String             columnKey = null;

    for (int i = 0; i < m_selectedColumns.getMax(); i++)
    {
      col = (DictionaryData) m_selectedColumns.getActualItem(i);
      B   = (Boolean) col.selectValue(null, "selected");
      if (B != null && B.booleanValue())
      {
        selected = true;
        //remove
        removeSelectedChildren((String) col.selectValue(null, "OWNER"),(String) col.selectValue(null, "TABLE_NAME"),(String) col.selectValue(null, "COLUMN_NAME"));
        removeUserDefinedDependents((String) col.selectValue(null, "OWNER"),(String) col.selectValue(null, "TABLE_NAME"),(String) col.selectValue(null, "COLUMN_NAME"));
        
        if (m_changedColumns == null)
        {
          m_changedColumns = new RenderingItemList(true, 10);
          MaskingUtils.setColumnInfo(m_changedColumns, (GenDataObjectList)getSelectedColumnsHeaders(), (GenDataObjectList)getSelectedColumnsFormats(), MaskingDescriptors.S_SELECTED_COLUMNS_IDS);
        }
        m_changedColumns.addItem(m_selectedColumns.getActualItem(i));

        // col still refers to the removed item, so the key lookups below keep working.
        m_selectedColumns.removeActualItem(i);

        //delete from m_columnHT
        columnKey = MaskingUtils.getTripletKeyString((String) col.selectValue(null, "OWNER"),(String) col.selectValue(null, "TABLE_NAME"),(String) col.selectValue(null, "COLUMN_NAME"));
        
        if ( columnKey != null)
        {
          m_columnHT.remove(columnKey);
        }

        if (m_ruleMap != null)
        {
          m_ruleMap.remove(makeRuleMapKey(MaskingUtils.getDictionaryDataInfo(col, MaskingUtils.COLUMN_DICT_KEYS)));
        }

        // removeActualItem shifts later items down one place. Without this the item right after a
        // removed one would be skipped.
        i--; // adjust for the removal
      }
    }


    // Nothing was checked. The message is shown and m_filteredColumns is left as it was.
    if (!selected)
    {
      //one needs to be selected
      CMUIUtils.setupMessaging(m_request, ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale), "info", null, "MUST_SELECT_AT_LEAST_ONE");
      return;
    }

    //now search through the filtered columns and remove the selected ones.
    for (int i = 0; i < m_filteredColumns.getMax(); i++)
    {
      col = (DictionaryData) m_filteredColumns.getActualItem(i);
      B   = (Boolean) col.selectValue(null, "selected");
      if (B != null && B.booleanValue())
      {
        m_filteredColumns.removeActualItem(i);
        i--; //shift the pointer back
      }
    }

    // If the table was scrolled past the rows that remain, show the last page of up to 10 rows.
    // With 25 rows left, start is 15 and the value becomes 16. With 4 rows left, start is 0 and
    // the value becomes 1.
    if (m_filteredColumns != null && getSelectedColumnsValue() > m_filteredColumns.getMax())
    {
      //set the visble table if necessary for end-of-table
      int start = m_filteredColumns.getMax() - 10;

      if (start < 0)
      {
        start = 0;
      }
      m_filteredColumns.setStart(start);

      setSelectedColumnsValue(start+1);
    }
  }

  /**
   * Replaces the changed column in m_changedColumnStatus list in order to handle multiple enable/disable actions for the same column.
   * @param col a DictionaryData column item
   */
  public void replaceChangedColumnsStatus(DictionaryData col)
  {
    // Keeps at most one entry per owner/table/column in m_changedColumnsStatus, and the newest one
    // is placed last. Callers must create the list first. col's owner, table and column must be
    // non-null.
    String[] info = MaskingUtils.getDictionaryDataInfo(col, MaskingUtils.COLUMN_DICT_KEYS);
    String colOwner = info[0];
    String colTable = info[1];
    String colColumn = info[2];

    for (int i = 0; i < m_changedColumnsStatus.getMax(); i++)
    {
      DictionaryData changedCol = (DictionaryData) m_changedColumnsStatus.getActualItem(i);

      info = MaskingUtils.getDictionaryDataInfo(changedCol, MaskingUtils.COLUMN_DICT_KEYS);
      String owner = info[0];
      String table = info[1];
      String column = info[2];

      if (colOwner.equals(owner) && colTable.equals(table) && colColumn.equals(column))
      {
        //remove col from list of changed columns
        m_changedColumnsStatus.removeActualItem(i);
        i--;
      }
    }
    m_changedColumnsStatus.addItem(col);
  }

  /**
   * Sets the enable status of all columns shown in the editable page.
   *
   */
  public void doEnableDisableAll(String enbl)
  {
    // Applies to every row in the editable table, checked or not, and carries the status over to
    // child mappings and user-defined dependents.
    for (int i = 0; i < m_filteredColumns.getMax(); i++)
    {
      DictionaryData col = (DictionaryData) m_filteredColumns.getActualItem(i);
      if (m_changedColumnsStatus == null)
      {
        m_changedColumnsStatus = new RenderingItemList(true, 10);
        MaskingUtils.setColumnInfo(m_changedColumnsStatus, (GenDataObjectList)getSelectedColumnsHeaders(), (GenDataObjectList)getSelectedColumnsFormats(), MaskingDescriptors.S_SELECTED_COLUMNS_IDS);
      }
      col.put("ENABLE", enbl); //mark the status of column
      replaceChangedColumnsStatus(col);

      //mark status of foreign key columns too
      changeStatusOfDependents(m_selectedChildColumns, (String) col.selectValue(null, "OWNER"),(String) col.selectValue(null, "TABLE_NAME"),(String) col.selectValue(null, "COLUMN_NAME"), enbl);
      //mark status of dependents too   
      changeStatusOfDependents(m_userDefinedDependents, (String) col.selectValue(null, "OWNER"),(String) col.selectValue(null, "TABLE_NAME"),(String) col.selectValue(null, "COLUMN_NAME"), enbl);
    }
  }
  
  /**
   * Sets the enable status of the selected columns 
   * 
   */
  public void doBulkEnableDisableSelectedColumns(String enbl)
  {
    mapSelections(m_filteredColumns, m_selectedColumns, "selectedColumnsTable");
    DictionaryData     col;
    Boolean            B;
    boolean            selected = false;
    for (int i = 0; i < m_selectedColumns.getMax(); i++)
    {
      col = (DictionaryData) m_selectedColumns.getActualItem(i);
      B   = (Boolean) col.selectValue(null, "selected");
      if (B != null && B.booleanValue())
      {
        selected = true;
        if (m_changedColumnsStatus == null)
        {
          m_changedColumnsStatus = new RenderingItemList(true, 10);
          MaskingUtils.setColumnInfo(m_changedColumnsStatus, (GenDataObjectList)getSelectedColumnsHeaders(), (GenDataObjectList)getSelectedColumnsFormats(), MaskingDescriptors.S_SELECTED_COLUMNS_IDS);
        }

        col.put("ENABLE", enbl);
        replaceChangedColumnsStatus(col);

        //mark status of foreign key columns and dependents too
        changeStatusOfDependents(m_selectedChildColumns, (String) col.selectValue(null, "OWNER"),(String) col.selectValue(null, "TABLE_NAME"),(String) col.selectValue(null, "COLUMN_NAME"), enbl);
        changeStatusOfDependents(m_userDefinedDependents, (String) col.selectValue(null, "OWNER"),(String) col.selectValue(null, "TABLE_NAME"),(String) col.selectValue(null, "COLUMN_NAME"), enbl);

      }
    }

    if (!selected)
    {
      //one needs to be selected
      CMUIUtils.setupMessaging(m_request, ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale), "info", null, "MUST_SELECT_AT_LEAST_ONE");
      return;
    }

    //now search through the filtered columns and mark the status of the selected ones.
    for (int i = 0; i < m_filteredColumns.getMax(); i++)
    {
      col = (DictionaryData) m_filteredColumns.getActualItem(i);
      B   = (Boolean) col.selectValue(null, "selected");
      if (B != null && B.booleanValue())
      {
        col.put("ENABLE", enbl); //mark the status of column
        
      }
    }

    if (m_filteredColumns != null && getSelectedColumnsValue() > m_filteredColumns.getMax())
    {
      //set the visble table if necessary for end-of-table
      int start = m_filteredColumns.getMax() - 10;

      if (start < 0)
      {
        start = 0;
      }
      m_filteredColumns.setStart(start);

      setSelectedColumnsValue(start+1);
    }
  }

  /** Getter for BulkSelectedColumns
    * @return m_bulkSelectedColumns
    */
  public GenDataObjectList getBulkSelectedColumns()
  {
    return m_bulkSelectedColumns;
  }

  /** Determines if selected columns make sense for BulkMaster 
    * if the selected columns do not contain the same data type 
    * this is a problem, cannot have various data types in same batch
    */
  public boolean validatedBulkSelectedColumns()
  {
    boolean              validated = true;
    String               messageType = null;
    String               messageId = null;
    StringBuffer         invalidBulkColumns = new StringBuffer();
    Hashtable            msgs = new Hashtable();
    ResourceBundle       rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    // Checks run in this order: empty batch, then columns missing from the target, then mixed data
    // types. Only the first failure is reported.
    if (m_bulkSelectedColumns == null || m_bulkSelectedColumns.getMax() == 0)
    {
      messageType = "info";
      messageId = "MUST_SELECT_AT_LEAST_ONE";
      validated = false;
    }
    else if (!CommandQueryHandler.instance().columnsExist(m_targetConn, m_bulkSelectedColumns, invalidBulkColumns, MaskingUtils.COLUMN_DICT_KEYS) && invalidBulkColumns.toString().trim().length() > 0)
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "COLUMNS"), CMUIUtils.getDisplayString(rb, "ERR_INVALID_MASKED_COLUMNS")+invalidBulkColumns.toString());
      validated = false;
    }
    else if (incompatibleDataTypes(m_bulkSelectedColumns))
    {
      messageType = "error";
      messageId = "INCOMPATIBLE_DATATYPE_ERROR";
      validated = false;
      // The batch is dropped, so the user must select the columns again.
      m_bulkSelectedColumns=null;
    }

    if (!validated)
    {
      //setup (error) messages
      if (messageId != null)
      {
        CMUIUtils.setupMessaging(m_request, rb, messageType, null, messageId);
      }
      else if (msgs != null && !msgs.isEmpty())
      {
        CMUIUtils.setupMessaging(m_request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
      }
    }
    return validated;
  }
  
  /**
   * Checks whether the columns in the list have different mapped data types
   * @param list the columns of the bulk configuration batch
   * @return true if any column's data type differs from the first one's
   */
  private static boolean incompatibleDataTypes(GenDataObjectList list)
  {
    boolean boolIncompatible = false;
    DictionaryData oneItem = null;
    String dataTypeMaster = null; // For storing the data type of first element
    String dataTypeCurrent = null; // For storing the data type of the next element
    
    // A single column cannot conflict. An empty list skips the loop and also returns false.
    if (list != null && list.getMax() == 1)
    {
      return boolIncompatible;
    }
    
    for (int ctr = 0; ctr < list.getMax(); ctr++)
    {
      boolean boolVal;
      oneItem = (DictionaryData) list.getActualItem(ctr);
      if (ctr == 0) // retrieve the data type of the first element in the list
      {
        // Types are compared after mapping, so different raw types that map to the same value
        // count as compatible.
        dataTypeMaster = MaskingUtils.getMappedDataType((String) oneItem.selectValue(null, "DATA_TYPE"));
      }
      else // compare the next data type with the first element in the bulk list
      {
        dataTypeCurrent = MaskingUtils.getMappedDataType((String) oneItem.selectValue(null, "DATA_TYPE"));
        boolVal = dataTypeCurrent.equals(dataTypeMaster);
        if (!boolVal)
        {
          return true;
        }
      }
    }
    return boolIncompatible;
  }

  /** 
   * RAT Format Validate    
   * 
   * @param invalidRatColumns default:(StringBuffer)
   *
   * @return boolean
   */ 
private boolean ratMaskingFormatsValidation(StringBuffer invalidRatColumns)
{
    int                    i;
    DictionaryData         oneCol;
    boolean                valid = true;
    String []              info;
    String                 owner;
    String                 table;
    String                 column;
    MaskingRule            r;
    int                    size;
    MaskingRuleEntry[]     entries;
    MaskingRuleEntry       mr;


	// No selected columns fails the check. No rules at all passes it.
	if (m_selectedColumns == null || m_selectedColumns.getMax() == 0)
      return false;

	if (m_ruleMap == null || m_ruleMap.isEmpty())
      return true;

	@SuppressWarnings("unused")
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);
	for (i = 0, oneCol = null; i < m_selectedColumns.getMax(); i++)
	{
      oneCol = ((DictionaryData)
                   m_selectedColumns.getActualItem(i));

      info = MaskingUtils.getDictionaryDataInfo(oneCol, MaskingUtils.COLUMN_DICT_KEYS);
      owner   = info[0];
      table   = info[1];
      column = info[2];

      //also determine if it has a masking rule associated with it
      r        = (MaskingRule) m_ruleMap.get(makeRuleMapKey(info));

      // Columns without a rule or without rule entries have nothing to check.
      if (r == null || r.getRuleEntries() == null || r.getRuleEntries().size() <= 0)
      	continue;

      //masking rules with more then 1 mapping generate an error
      size     = r.getCurrSubsetCount();
      // Columns whose fifth dictionary value is "0" are not checked further.
      if (info[4].equals("0"))
    	  continue;

      // More than one subset makes the column invalid. The same column can be appended again by
      // the entry check below.
      if (size > 1)
      {
        invalidRatColumns.append(MaskingUtils.getTripletKeyString(info[0], info[1], info[2]));
        valid = false;
      }

	//rat does not allow shuffle or sql expression 
	entries  = r.getMaskingRuleEntriesForSubset(1);
	for (int k = 0; (entries != null) && (k < entries.length); k++)
	{
	  mr = entries[k];
	  if (mr == null)
        continue;
	  String type =mr.getRuleType();
	  if("SHUFFLE".equals(type) || "SQL_EXPRESSION".equals(type) ){
		  invalidRatColumns.append(MaskingUtils.getTripletKeyString(info[0], info[1], info[2]));
	        valid = false;
	  }
			
	}
      	
	  }
	 return valid;
}

/**to get the current rat version of the db*
 */ 
   private int getDbRatVersion(EMConnection target)
     {    
       Statement st      = null;
       ResultSet rs     = null;
       int  version     =-1;    
       
       try
	     {                   
	     // The finally block still runs on this early return.
	     if (target==null) {
			s_log.error("Error While checking for Rat version :Connection null");
			return -1;
		}
	
	
	st = target.createStatement();
	rs = st.executeQuery("select dbms_rat_mask.get_rat_version from dual");
	     // Only the first row is read.
	     while(rs.next())
	       {
	         version=rs.getInt(1);
	         break;
	       }
	     }
	   catch (SQLException  ex) 
	     {
	       // ORA-00904 (invalid identifier) yields -1 without logging. Other SQL errors are
	       // logged, and version stays -1 unless it had been read already.
	       if (ex.toString().indexOf("ORA-00904") >= 0) {	         
	         return -1;
	       }
	       else {
	         s_log.error(ex, ex);
	       }	       
	     }
	   finally 
	     {                  
	       JDBCUtil.close(st, rs);
	     }
	 return version;  
   }
   
   
     
    

  /** Getter for BulkMode
    * @return m_bulkMode
    */
  public boolean getBulkMode()
  {
    return m_bulkMode;
  }  

  /** Setter for BulkMode
    * @param mode 
    */
  public void setBulkMode(boolean mode)
  {
    m_bulkMode = mode;
  }
  
  /**  
    * @param list data object list
    */
  public void setBulkSelectedColumns(GenDataObjectList list)
  {
    DictionaryData col;
    Boolean        B;

    // A reference comparison picks the table name under which the checkbox states are saved.
    if (list == m_searchColumns)
    {
      saveSelections(list, "searchColumns");
    }
    else
    {
      saveSelections(list, "selectedColumnsTable");
    }
    // Rebuilt on every call from the "selected" flags of the given list.
    m_bulkSelectedColumns = new GenDataObjectList(false);
    for (int i = 0; i < list.getMax(); i++)
    {
      col = (DictionaryData) list.getActualItem(i);
      B   = (Boolean) col.selectValue(null, "selected");
      if (B != null && B.booleanValue())
      {
        m_bulkSelectedColumns.addItem(col);
      }
    }
  }
  
  
  /** Finds the current MaskingRule for a table column
    * @param tableName String
    * @param columnName String
    * @param dataType String
    * @return MaskingRule the found rule, or null on error
    */
  public MaskingRule findCurrMaskingRule(String tableName, String columnName, String dataType)
  {
    Connection               repConn = null;
    MaskingRule              rule = null;
    
    try
    {
      // The repository connection is closed in every case. Any exception is logged and null is
      // returned.
      repConn = CMDBUtils.getRepConnection(m_request,m_context);
      rule = findCurrMaskingRule(repConn,tableName, columnName, dataType);
    }
    catch ( Exception ex )
    {
      s_log.error(ex, ex);
    }
    finally
    {
      JDBCUtil.close(repConn);
    }
    
    return rule;
  }


  /** Finds the current MaskingRule for a table column
    * @param repConn Connection
    * @param tableName String
    * @param columnName String
    * @param dataType String
    * @return MaskingRule m_currMaskingRule
    */

  public MaskingRule findCurrMaskingRule(Connection repConn, String tableName, String columnName, String dataType)
  {
    MaskingRule              r = null;
    // Same key form as the non-bulk save in saveConfiguredRule.
    String                   key = tableName + columnName;
    
    if (m_ruleMap == null)
    {
      m_ruleMap = new HashMap();
    }
    
    // A blank or literal "null" data type is looked up on the target. If that fails, the value
    // passed in is kept.
    if (dataType == null || dataType.trim().equals("")|| dataType.trim().equalsIgnoreCase("null"))
    {
      try
      {
          dataType = CommandQueryHandler.instance().getColumnDataType(m_targetConn, MaskingUtils.getOwnerString(tableName),
                                                                          MaskingUtils.getTableString(tableName), columnName);
      }
      catch (SQLException e)
      {
        // the data type could not be determined; continue without it
        if (s_log.isDebugEnabled())
        {
          s_log.debug(" Failed to get data type: " + tableName + "." + columnName + ". Reason: " + e.getMessage());
        }
      }
    }
    
    if (!m_ruleMap.containsKey(key))
    {
      //retrieve the masking rule for the column
      m_currMaskingRule = getColMaskingRules(repConn,
                                             MaskingUtils.getOwnerString(tableName), 
                                             MaskingUtils.getTableString(tableName), 
                                             columnName,
                                             dataType);
    }
    else 
    {
      
      r = (MaskingRule)m_ruleMap.get(key);
    
      // The data type is set on the stored rule as well, and only a clone is handed out as
      // m_currMaskingRule. Edits reach the map only through saveConfiguredRule.
      r.setDataType(dataType);
      
      m_currMaskingRule = (MaskingRule)r.clone();
      
      if (s_log.isDebugEnabled())
      {
        s_log.debug(" findCurrMaskingRule() ::: ");
        m_currMaskingRule.dumpMaskingRule();
      }
    }

    return m_currMaskingRule;
  }

  
  /** Getter for m_impactReportTable
    * @return the results table global
    */
  public MaskingImpactReportTable getImpactReportTable()
  {
    // Created once and reused for the life of the bean.
    if (m_impactReportTable == null)
    {
      m_impactReportTable = new MaskingImpactReportTable(this);
    }

    return m_impactReportTable;
  }

  /**
   * Counts distinct table names from the selected columns plus the child tables of foreign key and
   * user-defined dependents. Owners are ignored, so tables with the same name under different
   * owners count once. Null items are skipped.
   */
  public String getTotalSelectedTables()
  {
    HashMap tnames;
    DictionaryData d;
    String tname = null;

    tnames = new HashMap();

    //count the tables in m_selectedColumns
    for (int i = 0; m_selectedColumns != null && i < m_selectedColumns.getMax(); i++)
    {
      tname = null;
      d = (DictionaryData) m_selectedColumns.getActualItem(i);

      if (d != null)
      {
        tname = (String) d.selectValue(null, "TABLE_NAME");
      }

      if (tname != null && !tnames.containsKey(tname))
      {
        tnames.put(tname, tname);
      }
    }

    //count the tables in m_selectedChildColumns
    for (int i = 0; m_selectedChildColumns != null && i < m_selectedChildColumns.getMax(); i++)
    {
      tname = null;
      d = (DictionaryData) m_selectedChildColumns.getActualItem(i);

      if (d != null)
      {
        tname = (String) d.selectValue(null, "CHILD_TABLE");
      }

      if (tname != null && !tnames.containsKey(tname))
      {
        tnames.put(tname, tname);
      }
    }

    //count the tables in m_userDefinedDependents
    for (int i = 0; m_userDefinedDependents != null && i < m_userDefinedDependents.getMax(); i++)
    {
      tname = null;
      d = (DictionaryData) m_userDefinedDependents.getActualItem(i);

      if (d != null)
      {
        tname = (String) d.selectValue(null, "CHILD_TABLE");
      }

      if (tname != null && !tnames.containsKey(tname))
      {
        tnames.put(tname, tname);
      }
    }

    return String.valueOf(tnames.size());
  }

  /**
   * A plain sum of the three lists with no de-duplication. A column that appears in two lists is
   * counted twice.
   */
  public String getTotalSelectedColumns()
  {
    int    selectedColumns = ((m_selectedColumns == null) ? 0 : m_selectedColumns.getMax());
    int    fkColumns = ((m_selectedChildColumns == null) ? 0 : m_selectedChildColumns.getMax());
    int    depColumns = ((m_userDefinedDependents == null) ? 0 : m_userDefinedDependents.getMax());

    return String.valueOf(selectedColumns + fkColumns + depColumns);
  }
  /** Is this definition being edited or just viewed
    **/
  private boolean editing()
  {
    boolean editing = m_mode == 1 && m_origDefName != null && m_defName != null && m_origDefName.trim().equals(m_defName.trim());
    return editing;
  }

}
