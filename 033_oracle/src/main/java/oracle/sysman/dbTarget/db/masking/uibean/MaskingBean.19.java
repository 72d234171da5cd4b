package oracle.sysman.dbTarget.db.masking.uibean;

import java.math.BigDecimal;
import java.sql.Connection;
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

/**
 * UI bean for data masking. Handles saving and validating group masks,
 * and adding or removing columns from a masking group.
 */
public class MaskingBean implements TREngGenerationListener
{
  private EMConnection      m_targetConn;
  private HttpServletRequest m_request;
  private ServletContext    m_context;
  private Locale            m_locale;
  private RenderingItemList m_selectedColumns;
  private String            m_currParentOwner;
  private String            m_currParentTable;
  private HashMap           m_ruleMap;
  private MaskingRule         m_currMaskingRule;

  private String m_maskGroup = null;
  /**
   * validateGroupMask rejects this default, so a format has to be chosen before saving.
   */
  private String m_maskGroupFormat = "FORMAT_TYPE_UNKNOWN";
  private GenDataObjectList m_maskGroupAddColumns = null;
  private String            m_maskGroupTable = null;
  private String            m_maskGroupShuffle = null;
  private GenDataObjectList m_maskGroupColumns;
  private GenDataObjectList m_maskGroupColumnsAdded;
  private GenDataObjectList m_maskGroupColumnsRemoved;

  /**
   * Validate and save the mask group.
   */
  public boolean saveGroupMask(HttpServletRequest request)
  {
    if (!validateGroupMask(request))
      return(false);

    boolean         invalidRuleFound = false;
    ResourceBundle  rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), 
                                                  m_locale);
    String          textConditions = CMUIUtils.getDisplayString(rb, "ROOT_NODE_TEXT");
    String          textDefaultCondition = CMUIUtils.getDisplayString(rb, "DEFAULT_CONDITION");
    String          textBlankEntry = CMUIUtils.getDisplayString(rb, "BLANK_ENTRY"); 
    

    if (m_ruleMap == null)
      m_ruleMap = new HashMap();

    if (m_maskGroupFormat.equals("SHUFFLE"))
    {
      // Walk the table of group columns.
      for (int i=0; i<m_maskGroupColumns.getMax(); i++)
      {
        DictionaryData maskGroupColumn = (DictionaryData)m_maskGroupColumns.getActualItem(i);
        if (maskGroupColumn != null)
        {
          MaskingRule rule = (MaskingRule)maskGroupColumn.selectValue(null, "RULE");
          if (rule != null)
          {
            DictionaryData root = (DictionaryData)rule.getTreeData();
            String valueConditions  = (String)root.selectValue(null, "text");
            
            GenDataObjectList defcondnodes = (GenDataObjectList) root.selectValue(null, "nodes");
            DictionaryData    defcondnode = (DictionaryData)defcondnodes.getActualItem(0);
            String valueDefaultCondition = (String) defcondnode.selectValue(null, "text"); 
            
            GenDataObjectList defcondfmts = (GenDataObjectList) defcondnode.selectValue(null, "nodes");
            DictionaryData    defcondfmt = (DictionaryData)defcondfmts.getActualItem(0);
            String valueFormat = (String) defcondfmt.selectValue(null, "text"); 
            
            // Only a rule whose tree still has the localized root and default-condition labels is
            // rewritten, so the labels must have been built with the same locale as m_locale. Any
            // other rule keeps its entries and is not put in m_ruleMap.
            if ( valueConditions.equals(textConditions) && valueDefaultCondition.equals(textDefaultCondition) )
            {
              if (!valueFormat.equals(textBlankEntry)) 
                rule.removeRuleEntryByOrder(0,0);

              // The suffix i is the position in m_maskGroupColumns, counting null slots too. It
              // must match the row number used when the table was rendered, or the wrong row's
              // checkbox is read.
              String parameterName = "maskGroupColumnsTbl:preserveOriginalData:" + i;

              String parameterValue = request.getParameter(parameterName);

              boolean preserveOriginalData = false;
              MaskingRuleEntry ruleEntry;
              if (parameterValue != null && parameterValue.trim().equals("selected"))
              {
                ruleEntry = new MaskingRuleEntry("PRESERVE_ORIG_DATA", 
                                                 m_locale, rule.getDataType());
                preserveOriginalData = true;
              }
              else
              {
                ruleEntry = new MaskingRuleEntry("SHUFFLE", 
                                                 m_locale, rule.getDataType());
                BigDecimal bd = new BigDecimal(0);
                ruleEntry = new MaskingRuleEntry("SHUFFLE",
                                                 null, bd, bd, null, null, m_maskGroupShuffle,
                                                 bd, null, null, null, null,
                                                 m_locale, m_maskGroupShuffle, 
                                                 null, null, rule.getDataType());
              }
              ruleEntry.initUIInputs();
              rule.addRuleEntry(ruleEntry, defcondnode, false, true);
              defcondnode.put("cclause", MaskingRule.DEFAULT_CONDITION);

              // Preserved columns skip validation and always get their message cleared. A failed
              // row is still saved below, and the loop goes on so every row gets its own message.
              if (!preserveOriginalData && !rule.validateRule(request, m_targetConn, null))
              {
                maskGroupColumn.put("maskingColumnMessageType", "error");
                maskGroupColumn.put("maskingColumnMessageText", CMUIUtils.getDisplayString(rb, "MSKGRPERR_INCOMP_DATA_TYPE"));
                invalidRuleFound = true;
              }
              else
              {
                maskGroupColumn.put("maskingColumnMessageType", "");
                maskGroupColumn.put("maskingColumnMessageText", "");
              }
            
              // Update the rule.
              m_currMaskingRule = rule;
              saveConfiguredRule();
               
              // The key comes from the row's column fields, so a later save of the same column
              // replaces its earlier rule.
              String[] info = MaskingUtils.getDictionaryDataInfo(maskGroupColumn, MaskingUtils.COLUMN_DICT_KEYS); 
              m_ruleMap.put(makeRuleMapKey(info), rule);              
            }
          }
        }
      }
    }
    else if (m_maskGroupFormat.equals("TABLE_COLUMN") ||
             m_maskGroupFormat.equals("SUBSTITUTE"))
    {
      // Walk the table of group columns.
      for (int i=0; i<m_maskGroupColumns.getMax(); i++)
      {
        DictionaryData maskGroupColumn = (DictionaryData)m_maskGroupColumns.getActualItem(i);
        if (maskGroupColumn != null)
        {
          MaskingRule rule = (MaskingRule)maskGroupColumn.selectValue(null, "RULE");
          if (rule != null)
          {
            DictionaryData root = (DictionaryData)rule.getTreeData();
            String valueConditions  = (String)root.selectValue(null, "text");
            
            GenDataObjectList defcondnodes = (GenDataObjectList) root.selectValue(null, "nodes");
            DictionaryData    defcondnode = (DictionaryData)defcondnodes.getActualItem(0);
            String valueDefaultCondition = (String) defcondnode.selectValue(null, "text"); 
            
            GenDataObjectList defcondfmts = (GenDataObjectList) defcondnode.selectValue(null, "nodes");
            DictionaryData    defcondfmt = (DictionaryData)defcondfmts.getActualItem(0);
            String valueFormat = (String) defcondfmt.selectValue(null, "text"); 
            
            if ( valueConditions.equals(textConditions) && valueDefaultCondition.equals(textDefaultCondition) )
            {
              if (!valueFormat.equals(textBlankEntry)) 
                rule.removeRuleEntryByOrder(0,0);

              String parameterName = "maskGroupColumnsTbl:preserveOriginalData:" + i;

              String parameterValue = request.getParameter(parameterName);

              boolean preserveOriginalData = false;
              MaskingRuleEntry ruleEntry;              
              if (parameterValue != null && parameterValue.trim().equals("selected"))
              {
                ruleEntry = new MaskingRuleEntry("PRESERVE_ORIG_DATA", 
                                                 m_locale, rule.getDataType());
                preserveOriginalData = true;
              }  
              else
              {
                // Get each of the inputs from the request.
                parameterName = "maskGroupColumnsTbl:maskTableColumn:" + i;
                // No null check here. validateGroupMask has already rejected the request unless
                // every row index from 0 to getMax() has a non-blank maskTableColumn.
                String maskingColumn = request.getParameter(parameterName).trim();
                
                String ruleType;
                if (m_maskGroupFormat.equals("TABLE_COLUMN"))
                  ruleType = "TABLE_COLUMN";
                else
                  ruleType = "SUBSTITUTE";

                // Create a new entry.
                BigDecimal bd = new BigDecimal(0);
                ruleEntry = new MaskingRuleEntry(ruleType,
                                                 null, bd, bd, null, null, null,
                                                 bd, m_maskGroupTable, maskingColumn, 
                                                 null, null, m_locale, m_maskGroupTable, 
                                                 maskingColumn, null, rule.getDataType());
                                                
                // Keep the column data in step with the value from the request.
                maskGroupColumn.put("MASKING_COLUMN", maskingColumn);                                
              }
              ruleEntry.initUIInputs();
              rule.addRuleEntry(ruleEntry, defcondnode, false, true);
              defcondnode.put("cclause", MaskingRule.DEFAULT_CONDITION);

              if (!preserveOriginalData && !rule.validateRule(request, m_targetConn, null))
              {
                maskGroupColumn.put("maskingColumnMessageType", "error");
                maskGroupColumn.put("maskingColumnMessageText", CMUIUtils.getDisplayString(rb, "MSKGRPERR_INCOMP_DATA_TYPE"));
                invalidRuleFound = true;
              }
              else
              {
                maskGroupColumn.put("maskingColumnMessageType", "");
                maskGroupColumn.put("maskingColumnMessageText", "");
              }
            
              // Update the rule.
              m_currMaskingRule = rule;
              saveConfiguredRule();
              
              String[] info = MaskingUtils.getDictionaryDataInfo(maskGroupColumn, MaskingUtils.COLUMN_DICT_KEYS); 
              m_ruleMap.put(makeRuleMapKey(info), rule);                         
            }
          }
        }
      }
    }
    else if (m_maskGroupFormat.equals("USER_DEFINED_FUNCTION"))
    {
      // Walk the table of group columns.
      for (int i=0; i<m_maskGroupColumns.getMax(); i++)
      {
        DictionaryData maskGroupColumn = (DictionaryData)m_maskGroupColumns.getActualItem(i);
        if (maskGroupColumn != null)
        {
          MaskingRule rule = (MaskingRule)maskGroupColumn.selectValue(null, "RULE");
          if (rule != null)
          {
            DictionaryData root = (DictionaryData)rule.getTreeData();
            String valueConditions  = (String)root.selectValue(null, "text");
            
            GenDataObjectList defcondnodes = (GenDataObjectList) root.selectValue(null, "nodes");
            DictionaryData    defcondnode = (DictionaryData)defcondnodes.getActualItem(0);
            String valueDefaultCondition = (String) defcondnode.selectValue(null, "text"); 
            
            GenDataObjectList defcondfmts = (GenDataObjectList) defcondnode.selectValue(null, "nodes");
            DictionaryData    defcondfmt = (DictionaryData)defcondfmts.getActualItem(0);
            String valueFormat = (String) defcondfmt.selectValue(null, "text"); 
            
            if ( valueConditions.equals(textConditions) && valueDefaultCondition.equals(textDefaultCondition) )
            {
              if (!valueFormat.equals(textBlankEntry)) 
                rule.removeRuleEntryByOrder(0,0);

              String parameterName = "maskGroupColumnsTbl:preserveOriginalData:" + i;

              String parameterValue = request.getParameter(parameterName);

              boolean preserveOriginalData = false;
              MaskingRuleEntry ruleEntry;
              if (parameterValue != null && parameterValue.trim().equals("selected"))
              {
                ruleEntry = new MaskingRuleEntry("PRESERVE_ORIG_DATA", 
                                                 m_locale, rule.getDataType());
                preserveOriginalData = true;
              }
              else
              {
                // Get each of the inputs from the request.
                parameterName = "maskGroupColumnsTbl:maskColumnFunction:" + i;
                String maskingFunction = request.getParameter(parameterName).trim();
                parameterName = "maskGroupColumnsTbl:maskColumnPackage:" + i;
                String maskingPackage = request.getParameter(parameterName).trim();
                String maskingUDF;
                // With no package the function name is used alone, e.g. package "PKG" and function
                // "F" give "PKG.F", and package "" with "F" gives "F". The package is stored as
                // "", never null.
                if (maskingPackage != null && maskingPackage.trim().length() != 0)
                  maskingUDF = maskingPackage + "." + maskingFunction;
                else 
                {
                  maskingPackage = "";
                  maskingUDF = maskingFunction;
                }  
                
                // Create a new entry.
                BigDecimal bd = new BigDecimal(0);
                ruleEntry = new MaskingRuleEntry("USER_DEFINED_FUNCTION",
                                                    null, bd, bd, null, null, null, bd, null, 
                                                    null, maskingUDF, null,
                                                    m_locale, maskingPackage, maskingFunction, null, 
                                                    rule.getDataType());
                
                // Keep the column data in step with the values from the request.
                maskGroupColumn.put("PACKAGE", maskingPackage);
                maskGroupColumn.put("FUNCTION", maskingFunction);                                           
              }
              ruleEntry.initUIInputs();
              rule.addRuleEntry(ruleEntry, defcondnode, false, true);
              defcondnode.put("cclause", MaskingRule.DEFAULT_CONDITION);

              // Function rows report errors under the maskingFunction keys. The other formats use
              // the maskingColumn keys.
              if (!preserveOriginalData && !rule.validateRule(request, m_targetConn, null))
              {
                maskGroupColumn.put("maskingFunctionMessageType", "error");
                maskGroupColumn.put("maskingFunctionMessageText", CMUIUtils.getDisplayString(rb, "MSKGRPERR_INVALID_FUNCTION"));
                invalidRuleFound = true;
              }
              else
              {
                maskGroupColumn.put("maskingFunctionMessageType", "");
                maskGroupColumn.put("maskingFunctionMessageText", "");
              }
            
              // Update the rule.
              m_currMaskingRule = rule;
              saveConfiguredRule();
              
              String[] info = MaskingUtils.getDictionaryDataInfo(maskGroupColumn, MaskingUtils.COLUMN_DICT_KEYS); 
              m_ruleMap.put(makeRuleMapKey(info), rule);
            }
          }
        }
      }
    }
    
    if (invalidRuleFound)
    {
      return(false);
    }
    
    // If we successfully saved the mask group, we need to update
    // the columns that have been added to the group.
    if (m_maskGroupColumnsAdded != null && m_maskGroupColumnsAdded.getMax() > 0)
    {
      for (int i=0; i<m_maskGroupColumnsAdded.getMax(); i++)
      {
        DictionaryData columnAddedData = (DictionaryData)m_maskGroupColumnsAdded.getActualItem(i);
        if (columnAddedData != null)
        {
          String columnAddedName = (String)columnAddedData.selectValue(null, "text");
        
          if (columnAddedName != null)
          {
            for (int j=0; j<m_selectedColumns.getMax(); j++)
            {
              DictionaryData columnData = (DictionaryData)m_selectedColumns.getActualItem(j);
              if (columnData != null)
              {
                String owner = (String)columnData.selectValue(null, "OWNER");
                String table = (String)columnData.selectValue(null, "TABLE_NAME");
                String column = (String)columnData.selectValue(null, "COLUMN_NAME");
                // Only columns of the current parent owner and table are matched, and only the
                // first match is updated.
                if (m_currParentOwner.equals(owner) && m_currParentTable.equals(table) && columnAddedName.equals(column))
                {
                  columnData.put("COLUMN_GROUP", m_maskGroup);
                  break;
                }
              }
            }
          }
        }
      }
    }  
           
    // If we successfully saved the mask group, we need to update
    // the columns that have been removed from the group.
    if (m_maskGroupColumnsRemoved != null && m_maskGroupColumnsRemoved.getMax() > 0)
    {
      for (int i=0; i<m_maskGroupColumnsRemoved.getMax(); i++)
      {
        DictionaryData columnRemovedData = (DictionaryData)m_maskGroupColumnsRemoved.getActualItem(i);
        if (columnRemovedData != null)
        {
          String columnRemovedName = (String)columnRemovedData.selectValue(null, "text");
        
          if (columnRemovedName != null)
          {
            for (int j=0; j<m_selectedColumns.getMax(); j++)
            {
              DictionaryData columnData = (DictionaryData)m_selectedColumns.getActualItem(j);
              if (columnData != null)
              {
                String owner = (String)columnData.selectValue(null, "OWNER");
                String table = (String)columnData.selectValue(null, "TABLE_NAME");
                String column = (String)columnData.selectValue(null, "COLUMN_NAME");
                if (m_currParentOwner.equals(owner) && m_currParentTable.equals(table) && columnRemovedName.equals(column))
                {
                  columnData.put("COLUMN_GROUP", "");
                  
                  // The rule for a column that left the group is dropped, so it no longer comes
                  // back from m_ruleMap.
                  m_ruleMap.remove(makeRuleMapKey(MaskingUtils.getDictionaryDataInfo(columnData, MaskingUtils.COLUMN_DICT_KEYS)));
                 
                  break;
                }
              }
            }
          }
        }
      }
    }
    
    return(true);
  }

  /**
   * Validate the mask group.
   */
  private boolean validateGroupMask(HttpServletRequest request)
  {
    Hashtable      msgs = new Hashtable();
    ResourceBundle rb = ResourceBundle.getBundle(DataMaskingMsg.class.getName(), m_locale);

    // Check Columns.
    if (m_maskGroupColumns == null || m_maskGroupColumns.getMax() == 0)
    {
      msgs.put(CMUIUtils.getDisplayString(rb, "COLUMNS"), CMUIUtils.getDisplayString(rb, "MSKGRPERR_NO_COLUMNS"));
    }
    // Check Format type
    else if (m_maskGroupFormat.equals("TABLE_COLUMN") ||
        m_maskGroupFormat.equals("SUBSTITUTE"))
    {
      if (m_maskGroupTable == null || m_maskGroupTable.equals(""))
        msgs.put(CMUIUtils.getDisplayString(rb, "MASKING_TABLE"), CMUIUtils.getDisplayString(rb, "MSKGRPERR_NO_MASKING_TABLE"));
      else
      {
        // Stops at the first blank masking column. Messages are keyed by field label, so at most
        // one message per field is shown.
        for (int i=0; i<m_maskGroupColumns.getMax(); i++)
        {
          String parameterName = "maskGroupColumnsTbl:maskTableColumn:" + i;
          
          // Get each of the inputs from the request.  If any are null,
          // add to the messages.
          String maskingColumn = request.getParameter(parameterName);
          if (maskingColumn == null || maskingColumn.trim().length() == 0)
          {
            msgs.put(CMUIUtils.getDisplayString(rb, "MASKING_COLUMN"), CMUIUtils.getDisplayString(rb, "MSKGRPERR_NO_MASKING_COLUMN"));
            break;
          }
        }
      }
    }
    else if (m_maskGroupFormat.equals("FORMAT_TYPE_UNKNOWN"))
      msgs.put(CMUIUtils.getDisplayString(rb, "RULE_TYPE"), CMUIUtils.getDisplayString(rb, "MSKGRPERR_NO_FORMAT_TYPE"));

    // Report any errors found.
    if (msgs != null && !msgs.isEmpty())
    {
      // Errors go into the request for the page to show. Nothing in the bean changes on this path.
      CMUIUtils.setupMessaging(request, rb, msgs, "error", null, "EXAMINE_ERRORS_MAIN");
      
      return(false);
    }
    
    return(true);
  }

  /**
   * Add a column to the mask group.
   */
  public void addColumnToGroup(String columnToAddName)
  {
    Connection repConn = null; 
    String columnToAddDataType = null;
    
    try
    {
      repConn = CMDBUtils.getRepConnection(m_request, m_context);

      // Row of the new table entry.
      int groupTableRow = m_maskGroupColumns.getMax();

      for (int i=0; i<m_maskGroupAddColumns.getMax(); i++)
      {
        DictionaryData columnData = (DictionaryData)m_maskGroupAddColumns.getActualItem(i);
        if (columnData != null)
        {
          String columnName = (String)columnData.selectValue(null, "text");
          // If the name is not in the add list, the data type stays null and the rule is still
          // created with it.
          if (columnToAddName.equals(columnName))
          {
            columnToAddDataType = (String)columnData.selectValue(null, "dataType");
            break;        
          }
        }
      }
      
      // Create a new rule for the column.
      SubsetRuleObject[] robjs = new SubsetRuleObject[1];
      robjs[0] = new SubsetRuleObject(null, 1, null);

      MaskingRule newRule = MaskingRule.createMaskingRule(repConn, m_currParentOwner, m_currParentTable,
                                                 columnToAddName, columnToAddDataType, robjs, 
                                                 -1, m_locale, this);

      DictionaryData maskGroupColumn = new DictionaryData();
      // The key array and the value array must stay in the same order and length. Each key gets
      // the value at the same position.
      MaskingUtils.putDictionaryDataInfo(maskGroupColumn, 
                                         new String[] { "COLUMN_NAME", 
                                                        "DATA_TYPE", 
                                                        "MASKING_COLUMN",
                                                        "PACKAGE",
                                                        "FUNCTION",
                                                        "onClickPackageLOV", 
                                                        "onClickFunctionLOV",
                                                        "PRESERVE_ORIG_DATA", 
                                                        "STATUS",
                                                        "REMOVE",
                                                        "RULE" },
                                         new Object[] { columnToAddName, 
                                                        columnToAddDataType, 
                                                        "",
                                                        "","",
                                                        "startLov('maskGroupColumnsTbl:maskColumnPackage:" + groupTableRow + "','ListPackage')",
                                                        "launchFunctionLOV('maskGroupColumnsTbl:maskColumnPackage:" + 
                                                        groupTableRow + "','" + groupTableRow + "')",
                                                        "notselected", 
                                                        getConfigIconGroupEnableSource("1"),
                                                        "submitForm('defineGroupMask',true,{event:'removeColumnFromGroup',column:'" + columnToAddName + "'})",
                                                        newRule } );
                                                        
      // The row is added only after the rule is built. If rule creation throws, the table and all
      // three lists stay unchanged.
      m_maskGroupColumns.addItem(maskGroupColumn);

      // Records the column as added, cancels any pending removal of it, and takes it off the list
      // of columns still available to add.
      addColumnToList(m_maskGroupColumnsAdded, columnToAddName, columnToAddDataType);
      removeColumnFromList(m_maskGroupColumnsRemoved, columnToAddName);

      removeColumnFromList(m_maskGroupAddColumns, columnToAddName);
    }
    catch(Exception e)
    {
      // Errors are printed and swallowed, so the caller cannot tell whether the column was added.
      e.printStackTrace();
    }

    finally
    {
      // The repository connection is only needed for building the rule and is closed on every
      // path.
      JDBCUtil.close(repConn);
    }
  }

  /**
   * Remove a column from the mask group.
   */
  public void removeColumnFromGroup(String columnToRemoveName)
  {
    // A null name changes nothing.
    if (columnToRemoveName == null)
      return;
      
    String columnToRemoveType = null;
    
    for (int i=0; i<m_maskGroupColumns.getMax(); i++)
    {
      DictionaryData columnData = (DictionaryData)m_maskGroupColumns.getActualItem(i);
      if (columnData != null)
      {
        String columnName = (String)columnData.selectValue(null, "COLUMN_NAME");
        if (columnToRemoveName.equals(columnName))
        {
          columnToRemoveType = (String)columnData.selectValue(null, "DATA_TYPE");
          
          // Only the first row with this name is removed.
          m_maskGroupColumns.removeActualItem(i);
          
          // The column becomes pending removal and available to add again. Any pending addition of
          // it is cancelled, which keeps it out of the added list.
          addColumnToList(m_maskGroupColumnsRemoved, columnToRemoveName, columnToRemoveType);
          addColumnToList(m_maskGroupAddColumns, columnToRemoveName, columnToRemoveType);
          removeColumnFromList(m_maskGroupColumnsAdded, columnToRemoveName);
          break;
        }
      }
    }
  }
}
