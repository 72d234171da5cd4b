package oracle.sysman.dbTarget.db.masking.uibean;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.dbTarget.db.changemgr.emo.comm.RenderingItemList;
import oracle.sysman.dbTarget.db.changemgr.emo.util.CMDBUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.trb.eng.TREngColumnRule;
import oracle.sysman.emo.trb.eng.TREngGenerationListener;
import oracle.sysman.emo.trb.eng.TREngRuleEntry;
import oracle.sysman.emo.trb.eng.TREngSSColumn;

import org.apache.log4j.Category;

public class MaskingBean implements TREngGenerationListener
{
  // Private data member
  private boolean m_parallel = true;
  private String m_parallelDegreeOption = "d"; // "d" for default, "v" for user-defined value
  private String m_parallelDegreeValue = "";
  // General
  private long m_maskFlags = 14L;
   // Recompile
  private boolean m_recompile = false;
  private String m_recompileOption = "s"; // "s" for serial recompile, "p" for parallel recompile
  private String m_recompileParallelOption = "d"; // "d" for default, "v" for user-defined value
  private String m_recompileParallelValue = "";

  private static final Category s_log = Category.getInstance(MaskingBean.class);

  private String m_origGuid;
  private String m_defGuid;

  private String m_target;
  private String m_targetType;
  private String m_targetGuid;
  private EMConnection m_targetConn;
  private EMConnection m_reposConn;

  private String m_defName     = "";
  private String m_description ;
  private String m_owner       = "";

  private boolean m_ratCompatible = false;
  private boolean m_ensureRatCompatible = false;

  private HttpServletRequest m_request;
  private ServletContext m_context;

  private String m_emUser;

  private RenderingItemList m_selectedColumns;
  private RenderingItemList m_changedColumns; 
  private RenderingItemList m_changedColumnsStatus; 
  private RenderingItemList m_userDefinedDependents;

  private HashMap m_ruleMap;

  /**
   * Modes used here are 1 for edit, 3 for view-only and 999 for schedule. Any other value creates
   * a new definition.
   */
  private int m_mode = 0;

  private String m_origDefName  = "";
  private StringBuffer m_preMaskingScript = null;
  private StringBuffer m_postMaskingScript = null;

  private boolean m_disableLogs  = true;
  private boolean m_refreshStats = true;
  private boolean m_dropTempTables = true;

  private int m_admId = -1;
  private String m_admName = "";

  private boolean m_isInlineMask = false;

  public String createMaskingDefinition() throws Throwable
  {
    if (m_mode == 3)
      return m_origGuid; // View mode;  No change.

    return saveMaskingDefinitionAndRules();
  }

  /**
   * Builds a TREngSSColumn for each enabled selected column and stores it on the column's
   * DictionaryData under TRENG_SS_COLUMN. For editioning views, rules and conditions are resolved
   * to the base table.
   */
  private void setTREngSSColumnForMasking()
  {
    if (m_selectedColumns == null)
      return;

    DictionaryData oneColumn = null;
    MaskingRule    mr = null; // MaskingRule
    String         columnKey = null;
    String[]       info = null;
    int            dist = -1;
    TREngRuleEntry[] entries = null;
    TREngColumnRule[] rules = null;
    TREngSSColumn  sscolumn = null;
    String         condition = null;
    boolean        isUnique = false;
    boolean        hasDependents = false;
    String[]       row = null;
    ArrayList      data = null;
    String         vcol = null;
    String         tcol = null;

    for (int i = 0; i < m_selectedColumns.getMax(); i++)
    {
      oneColumn = (DictionaryData)m_selectedColumns.getActualItem(i);
      info = MaskingUtils.getDictionaryDataInfo(oneColumn, MaskingUtils.COLUMN_DICT_KEYS);

      if (info[4].equals("0"))
        continue; // Not enabled

      columnKey = makeRuleMapKey(info);
      mr        = (MaskingRule)m_ruleMap.get(makeRuleMapKey(info));

      int subsetCnt = mr.getCurrSubsetCount();
      // Returning here, instead of continuing, leaves every later column without a TRENG_SS_COLUMN
      // entry.
      if (subsetCnt < 1)
      {
        s_log.error(" ERROR: Invalid format.  Subset count =" + subsetCnt);
        return;
      }
      rules = new TREngColumnRule[subsetCnt];

      // Subsets are numbered from 1 both in MaskingRule and in TREngColumnRule.
      for (int j = 0; j < subsetCnt; j++)
      {
        entries   = MaskingRule.createTREngRuleEntries(mr, j + 1);

        condition = mr.getConditionForSubset(j + 1);

        if (info[5].equals("EDITIONING_VIEW"))
        {
          // resolve rule entry if masking editioning view columns
          TREngRuleEntry engmr = entries[0];
          // For rule type 10, the fixed string is treated as a view column name and replaced by
          // its base table column. On any lookup failure the view name is kept.
          if ( engmr.m_ruleTypeId == 10 && engmr.m_fixedString != null)
          {
            try
            {
              data = CommandQueryHandler.instance().executeQuery(m_targetConn,
              " select table_column_name "+
              " from dba_editioning_view_cols evc "+
              " where evc.owner=?"+
              " and evc.view_name=? "+
              " and evc.view_column_name=? ",
              new String[]{info[0], info[1], engmr.m_fixedString},1);
              row  = (String[])data.get(0);
              engmr.m_fixedString = row[0];
            }
            catch (Exception e)
            {
            }

          }
          // For rule type 18, the fixed string is a SQL expression whose view column references
          // are translated to base table columns. If the view has no mapped columns, it is left
          // unchanged.
          if ( engmr.m_ruleTypeId == 18 )
          {
            PreparedStatement psmt = null;
            ResultSet rs=null;
            try
            {
              psmt = m_targetConn.prepareStatement( " select view_column_name, table_column_name "+
              " from dba_editioning_view_cols evc "+
              " where evc.owner=?"+
              " and evc.view_name=? ") ;
              psmt.setString(1, info[0]);
              psmt.setString(2, info[1]);
              rs = psmt.executeQuery();
              HashMap<String, String> mappingCols = new HashMap<String, String>();
              if( rs !=null)
              {
                while(rs.next())
                {
                  mappingCols.put(rs.getString(1),rs.getString(2));
                }
              }
              if(mappingCols.size() > 0)
              {
                SQLExpression se = new SQLExpression(engmr.m_fixedString);   
                engmr.m_fixedString = se.translateToBaseObj(mappingCols);   
              }
            }
            catch (SQLException ex)
            {
              if (s_log.isDebugEnabled())
                s_log.debug(ex.getMessage(), ex);
            } finally {
              JDBCUtil.close(psmt, rs);
            }

          }


          if ( condition != null && ! condition.equals( MaskingRule.DEFAULT_CONDITION ) )
          {
            // need to check which views and view columns are involved, and replace them with corresponding table columns
            try
            {
              data = CommandQueryHandler.instance().executeQuery(m_targetConn,
              " select view_column_name, table_column_name "+
              " from dba_editioning_view_cols evc "+
              " where evc.owner=?"+
              " and evc.view_name=? ",
              new String[]{info[0], info[1]},2);

            }
            catch (Exception e)
            {
            }

            // This runs once per view/table column pair, so the condition is rewritten against
            // every mapped column of the view.
            for ( int k=0; k<data.size(); k++)
            {
              row  = (String[])data.get(k);
              vcol = row[0];
              tcol = row[1];

              // Each run of operator characters gets a leading space, so "SAL>100" becomes "SAL
              // >100". The column patterns below need whitespace right after the column name.
              String pattern = "[<>!=+-/*,()]+";
              String value = " $0";
              condition = condition.replaceAll(pattern, value);

              // view column at the beginning of the condition
              pattern = "^(?i)[\"]?("+vcol+")[\"]?[\\s]";
              value = " \"" + tcol + "\" ";
              condition = condition.replaceAll(pattern, value);

              // view column elsewhere in the condition
              pattern = "(?i)(![a-z0-9A-Z_-] | [\\s\"]*)("+vcol+")[\"]?[\\s]";
              condition = condition.replaceAll(pattern, value);
            } // end of deal with replacing columns
          } // end of having condition
        }

        rules[j] = new TREngColumnRule(j + 1, condition, null, entries);
      
        if (s_log.isDebugEnabled())
          s_log.debug(" Created TREngColumnRule column=" + info[0] + "." + info[1] + "." + info[2] + ", subset=" + (j+1) + ", condition=" + condition + ", entry size=" + entries.length);
      }

      // These lookups use info before it is switched to the base table below, so for an editioning
      // view they query the view's own owner, name and column.
      dist = getDistinctValue(m_targetConn, info[0], info[1], info[2]);
      isUnique = hasUniqueIndex(m_targetConn, info[0], info[1], info[2]);
      Integer fkcnt = (Integer) oneColumn.selectValue(null, "FOREIGN_KEY_COLUMNS");
      Integer depcnt = (Integer) oneColumn.selectValue(null, "DEPENDENT_COLUMNS");
      // A column counts as having dependents if either the foreign key count or the dependent
      // column count is positive. A missing value counts as zero.
      if (fkcnt != null && fkcnt.intValue() > 0 || depcnt != null && depcnt.intValue() > 0 ) {
        hasDependents = true;
      } else {
        hasDependents = false;
      }
      if (s_log.isDebugEnabled())
        s_log.debug("column " + info[0] + "." + info[1] + "." + info[2] + " isUnique? " + isUnique
         + " hasDependents? " + hasDependents);

      // Now, IMPORTANT use base table instead of view
      if (info[5].equals("EDITIONING_VIEW"))
      {
        // info[6]: base table, info[7]: base table column
        info[1] = info[6];
        info[2] = info[7];
      }
      sscolumn = new TREngSSColumn(info[0], info[1], info[2], info[3], dist, rules);

      String dataType = (String)oneColumn.selectValue(null,"DATA_TYPE");

      // Both an empty data type and the literal text "null" trigger a lookup in the database. If
      // that lookup fails, the empty or null value is passed on as is.
      if (dataType == null || dataType.trim().equals("") || dataType.trim().equalsIgnoreCase("null"))   //NULL value
      {
        // Get data type from database
        try 
        {
          dataType = CommandQueryHandler.instance().getColumnDataType(m_targetConn, info[0], info[1], info[2]);
        } 
        catch (SQLException e) 
        {
          if (s_log.isDebugEnabled())
            s_log.debug(" Failed to get data type: " + info[0] + "." + info[1] + "." + info[2] + ". Reason: " + e.getMessage());
        }
      }
      sscolumn.setDataType(dataType);
      // 2 possible cases for in-place masking: simple shuffle without a map table,
      // actual shuffle from a shadow table.
      // The first is used if there are no references, the target column is not unique
      // and the masking is not inline
      sscolumn.setShuffleWithoutMapTbl( !isUnique && !hasDependents && !m_isInlineMask );
      sscolumn.setParent(hasDependents);
      sscolumn.setHasSSDM(mr.getHasSSDM());

      // Put the TRSSColumn into the DictionaryData instance
      oneColumn.put("TRENG_SS_COLUMN", sscolumn);
    }
  }

  /**
   * Adds one column and its masking rules to the masking definition.
   */
  private void addColumnAndRules(Connection repConn, String ssGuid, DictionaryData oneColumn) throws SQLException
  {
    MaskingRuleEntry[] ruleEntries = null;
    MaskingRule mr = null;
    String ruleGuid = null;
    int    sensitiveTypeId = -1;
    int    enabled = 1;
    String objType = null;

    String[] info = MaskingUtils.getDictionaryDataInfo(oneColumn, MaskingUtils.COLUMN_DICT_KEYS);
    // Column info
    sensitiveTypeId = Integer.parseInt((String)oneColumn.selectValue(null, "SENSITIVE_COLUMN_TYPE_ID"));
    enabled = Integer.parseInt(info[4]);
    objType = info[5];
    CommandQueryHandler.instance().addSSColumn(repConn, ssGuid, info[0], info[1], info[2], info[3], objType, sensitiveTypeId, enabled);

    if ( m_ruleMap != null )
    {
      mr = (MaskingRule)m_ruleMap.get(makeRuleMapKey(info));
      // A column without an entry in the rule map is saved with no rules.
      if (mr != null)
      {
        int subsetCnt = mr.getCurrSubsetCount();

        for (int j = 0; j < subsetCnt; j++)
        {
          // Each subset gets its own non-library rule, named from the next value of the sequence.
          // Entries within a subset are numbered from 1.
          ruleGuid = createNonLibraryMaskingRule(repConn, getNextSequence(repConn, "select sysman.dm_rule_name_seq.nextval from dual"), j+1, mr.getConditionForSubset(j+1), ssGuid, info[0], info[1], info[2], objType);
          
          ruleEntries = mr.getMaskingRuleEntriesForSubset(j+1);

          for (int k = 0; k < ruleEntries.length; k++)
          {
            CommandQueryHandler.instance().addRuleEntry(repConn, ruleGuid, k+1, ruleEntries[k], objType);
          }
        }
      }
    }
  }

  private void deleteColumnAndRules(Connection repConn, String ssGuid, DictionaryData oneColumn) throws SQLException
  {
    String[] info = MaskingUtils.getDictionaryDataInfo(oneColumn, MaskingUtils.COLUMN_DICT_KEYS);
    CommandQueryHandler.instance().deleteSSColumnAndRules(repConn, ssGuid, info[0], info[1], info[2]);
  }

  private String saveMaskingDefinitionAndRules() throws Throwable 
  {
    Connection repConn = null;
    String  owner = "";
    int     admId = 0;

    try 
    {
      // Schedule mode uses the bean's repository connection and stored ADM id. The finally block
      // leaves that connection open, because the bean does not own it here.
      if (m_mode == 999) // Schedule mode
      {
        repConn = m_reposConn;
        admId = m_admId;
      }
      else {
        repConn = CMDBUtils.getRepConnection(m_request, m_context);
        admId = CommandQueryHandler.getAdmId(repConn, m_admName);
      }

      if (m_mode == 1) // Edit
      {
        // The definition itself is only updated when it was edited.
        if (checkEdited())
        {
          owner = m_owner;
          CommandQueryHandler.instance().updateMaskingDefinition(repConn, m_origGuid, owner, m_defName, admId, m_target, m_targetType, m_description);
        }

        // Each changed column is deleted first and then re-added only if it is still selected. A
        // column removed from the selection therefore stays deleted.
        if (m_changedColumns != null) // changed or deleted columns
        {
          for (int i = 0; i < m_changedColumns.getMax(); i++) {
            DictionaryData changedColumn = (DictionaryData) m_changedColumns
                .getActualItem(i);
            String[] changedColInfo = MaskingUtils.getDictionaryDataInfo(
                changedColumn, MaskingUtils.COLUMN_DICT_KEYS);
            deleteColumnAndRules(repConn, m_origGuid, changedColumn);
            for (int j = 0; j < m_selectedColumns.getMax(); j++) {
              DictionaryData col = (DictionaryData) m_selectedColumns
                  .getActualItem(j);
              String[] info = MaskingUtils.getDictionaryDataInfo(col,MaskingUtils.COLUMN_DICT_KEYS);
              if ((info[0].equals(changedColInfo[0]))
                  && (info[1].equals(changedColInfo[1]))
                  && (info[2].equals(changedColInfo[2]))) {
                addColumnAndRules(repConn, m_origGuid, col);
              }
            }
          }
        }
        if (m_changedColumnsStatus != null) // Update column status
        {
          for (int i = 0; i < m_changedColumnsStatus.getMax(); i++) {
            DictionaryData changedColumn = (DictionaryData) m_changedColumnsStatus
                .getActualItem(i);
            String[] changedColInfo = MaskingUtils.getDictionaryDataInfo(
                changedColumn, MaskingUtils.COLUMN_DICT_KEYS);
            CommandQueryHandler.instance().modifySSColumn(repConn, m_origGuid,
                changedColInfo[0], changedColInfo[1], changedColInfo[2],
                changedColInfo[4]);
          }
        }
      }
      else  // create a new definition
      {
        owner = m_emUser;
        m_defGuid = CommandQueryHandler.instance().createMaskingDefinition(repConn, owner, m_defName, admId, m_target, m_targetType, m_description);

        // Add columns in the selections
        for (int i = 0; i < m_selectedColumns.getMax(); i++) {
          DictionaryData oneColumn = (DictionaryData) m_selectedColumns
              .getActualItem(i);
          addColumnAndRules(repConn, m_defGuid, oneColumn);
        }
      }

      // RAT compatibility is evaluated after the columns are saved and before the advanced options
      // that persist it are written.
      setRatCompatible(findRatCompatible());

      // writeAdvOptions opens its own repository connection from the request and servlet context,
      // so it is skipped in schedule mode.
      if (m_mode != 999) // Advanced Options.
        writeAdvOptions();

      return m_defGuid;
    } 
    catch (Throwable  e) 
    {
      if (s_log.isDebugEnabled())
        e.printStackTrace();

      // The original Throwable is rethrown unchanged, and the stack trace is printed only when
      // debug logging is on.
      throw e;
    }
    finally
    {
      if (m_mode != 999)
        JDBCUtil.close( repConn );
    }
  }

  private void writeAdvOptions() throws SQLException, IOException
  {
    Connection repConn = null;
    String ssGuid = getJobSSGuid();
    String degree = "DEFAULT";

    // The stored degree is "DEFAULT", the user's value, or "-1" when parallel execution is
    // disabled.
    if (m_parallel) {
      if ("v".equals(m_parallelDegreeOption)) {
        degree = m_parallelDegreeValue;
      }
    } 
    else {
      degree = "-1";
    }

    // 0x20: serial recompile, 0x40: parallel recompile, 0x3f80: recompile degree (bits 7-13)
    if (m_recompile && "s".equals(m_recompileOption)) {
      m_maskFlags = m_maskFlags | 0x20L;
      m_maskFlags = m_maskFlags & ~0x40L;
      m_maskFlags = m_maskFlags & ~0x3f80L;
    } 
    else if (m_recompile && "p".equals(m_recompileOption)) {
      m_maskFlags = m_maskFlags | 0x40L;
      m_maskFlags = m_maskFlags & ~0x20L;
      if ("v".equals(m_recompileParallelOption)) {
        int recompileDegree = Integer.parseInt(m_recompileParallelValue);
        m_maskFlags = m_maskFlags & ~0x3f80L;
        // The degree is shifted into bits 7-13, so a degree of 4 adds 4 << 7 = 512 (0x200). Only a
        // degree from 0 to 127 stays inside the 0x3f80 field.
        m_maskFlags = m_maskFlags
            | (long) (recompileDegree << 7);
      } else {
        m_maskFlags = m_maskFlags & ~0x3f80L;
      }
    } else {
      m_maskFlags = m_maskFlags & ~0x40L;
      m_maskFlags = m_maskFlags & ~0x20L;
      m_maskFlags = m_maskFlags & ~0x3f80L;
    }

    try
    {
      repConn = CMDBUtils.getRepConnection(m_request, m_context);
      CommandQueryHandler.instance().writeAdvOptions(repConn,
                                                     ssGuid,
                                                     m_disableLogs,
                                                     m_refreshStats,
                                                     m_dropTempTables,
                                                     degree,
                                                     m_maskFlags,
                                                     getPostMaskingScript(),
                                                     getPreMaskingScript(),
                                                     getRatCompatible(),
                                                     getEnsureRatCompatible()
                                                     );
    }
    finally 
    {
      JDBCUtil.close( repConn );
    }
  }

  private boolean findRatCompatible()
  {
    // do we know which version of RAT the current masking job is compatible with?
    int version = getDbRatVersion(m_targetConn);
    // True only when the target's RAT version is known (not -1), is at most 1, and the formats
    // pass validation. The validation messages are discarded.
    if (version != -1 && version <= 1) {
      if (ratMaskingFormatsValidation(new StringBuffer()))
        return true;
    }
    return false;
  }

  /**
   * Loads the stored definition into the bean's fields by column position, with cols[15] holding
   * the target type. On SQLException it only logs, and the fields keep their defaults.
   */
  private void initDefinitionGeneralInfo()
  {
    ArrayList rows = null;
    try {
      rows = CommandQueryHandler.instance().getDefinitionGeneralInfo(m_reposConn, m_origGuid);
      if (rows != null && rows.size() > 0) {
        String[] cols = (String[])rows.get(0);
        m_origDefName = cols[0];
        m_target      = cols[1];
        m_targetType  = cols[15];
        m_description = cols[2];
        m_owner       = cols[3];
        m_targetGuid  = cols[4];
        m_disableLogs = "Y".equalsIgnoreCase(cols[5]);
        m_refreshStats = "Y".equalsIgnoreCase(cols[6]);
        m_dropTempTables = "Y".equalsIgnoreCase(cols[7]);

        // Mirrors writeAdvOptions: "DEFAULT" is parallel with the default degree, a non-negative
        // number is a user-defined degree, and a negative value such as "-1" means parallel is
        // off.
        if ("DEFAULT".equals(cols[8])) {
          m_parallel = true;
          m_parallelDegreeOption = "d";
          m_parallelDegreeValue = "";
        } else {
          int degree = Integer.parseInt(cols[8]);
          if (degree >= 0) {
            m_parallel = true;
            m_parallelDegreeOption = "v";
            m_parallelDegreeValue = cols[8];
          } else {
            m_parallel = false;
            m_parallelDegreeOption = "d";
            m_parallelDegreeValue = "";
          }
        }
        if (cols[9] != null)
          m_postMaskingScript = new StringBuffer(cols[9]);

        if (cols[10] != null && !cols[10].equals("")) {
          m_maskFlags = (new Long(cols[10])).longValue();
          // The serial bit is tested first, so if both recompile bits were stored, serial wins.
          if ((m_maskFlags & 0x20L) != 0) {
            m_recompile = true;
            m_recompileOption = "s";
          } else if ((m_maskFlags & 0x40L) != 0) {
            m_recompile = true;
            m_recompileOption = "p";
            // This is the inverse of the encoding in writeAdvOptions. For flags 0x240 (576), the
            // 0x40 bit is set and the degree is (576 >> 7) & 0x7f = 4. A degree of 0 means the
            // default parallel degree.
            long degree = (m_maskFlags >> 7) & 0x7fL;
            if (degree == 0)
              m_recompileParallelOption = "d";
            else 
            {
              m_recompileParallelOption = "v";
              m_recompileParallelValue = Long.toString(degree);
            }
          }
        }
        if (cols[11] != null)
          m_preMaskingScript = new StringBuffer(cols[11]);
        if (cols[12].equalsIgnoreCase("Y"))
          m_ensureRatCompatible = true;
        if (cols[13] != null) {
          m_admId = Integer.parseInt(cols[13]);
          m_admName = CommandQueryHandler.getAdmName(m_reposConn, m_admId);
        }

        if (cols[14].equalsIgnoreCase("Y"))
          m_ratCompatible = true;
      }
    }
    catch (SQLException e)
    {
      s_log.error("MaskingBean.initDefinitionGeneralInfo() exception: ", e);
    }
  }

  private void addInfConsColumns(Connection repConn, String ssGuid)
  {
    if (m_userDefinedDependents == null || m_userDefinedDependents.getMax() == 0)
      return;

    if (repConn == null || ssGuid == null)
      return;

    DictionaryData d = null;

    try 
    {
      for (int i=0; i<m_userDefinedDependents.getMax(); i++)
      {
        d = (DictionaryData)m_userDefinedDependents.getActualItem(i);
        // The guid is passed as hex text and converted with hextoraw. The first failure ends the
        // loop, and it does not undo calls already made.
        CommandQueryHandler.instance().executeCall(repConn,
                                                   "begin mgmt_dm.add_infcons_column(hextoraw(?),?,?,?,?,?,?); end;",
                                                   new String[] {ssGuid,
                                                                 (String)d.selectValue(null,"CHILD_OWNER"),
                                                                 (String)d.selectValue(null,"CHILD_TABLE"),
                                                                 (String)d.selectValue(null,"CHILD_COLUMN"),
                                                                 (String)d.selectValue(null,"PARENT_OWNER"),
                                                                 (String)d.selectValue(null,"PARENT_TABLE"),
                                                                 (String)d.selectValue(null,"PARENT_COLUMN")
                                                   });

          if (s_log.isDebugEnabled())
            s_log.debug("Add Informal Constraint Column [" +i+"] = "+
                      (String)d.selectValue(null,"CHILD_OWNER")+"."+
                      (String)d.selectValue(null,"CHILD_TABLE")+"."+
                      (String)d.selectValue(null,"CHILD_COLUMN"));
      }

      if (s_log.isDebugEnabled())
        s_log.debug("All informal constraint columns added (committed).");
    }
    catch(Exception e)
    {
      if (s_log.isDebugEnabled())
        e.printStackTrace();
    }
  }

  /**
   * Organizing columns by their parent tables
   */
  private void addColumnToTable(LinkedHashMap tableMap, String owner, String table, String column, TREngSSColumn sscolumn)
  {
    // Validate input parameters
    if ( (owner == null) || (table == null) || (column == null) || (sscolumn == null) )
      return;

    // Find the physical table name
    String tabKey = MaskingUtils.getFullTableName(owner, table);

    // Get all columns for the table
    Hashtable sscolumns = (Hashtable)tableMap.get(tabKey);
    // LinkedHashMap keeps tables in the order their first column was added. A repeated column name
    // replaces the earlier TREngSSColumn.
    if (sscolumns == null)
    {
      sscolumns = new Hashtable();
      tableMap.put(tabKey, sscolumns);
    
      if (s_log.isDebugEnabled())
        s_log.debug(" [Masking Vector] Add column=" + column + " to table = " + tabKey);
    }

    sscolumns.put(column, sscolumn);
  }
}
