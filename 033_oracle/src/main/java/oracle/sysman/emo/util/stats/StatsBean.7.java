package oracle.sysman.emo.util.stats;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;
import oracle.sysman.emo.util.DBJobObject;

/**
 * Builds the PL/SQL block that stores the default statistics-gathering parameters through
 * dbms_stats, and runs it against the target connection. Only parameters whose edited value
 * differs from m_defaultParams are written.
 */
public class StatsBean extends DBJobObject implements StatsConstants
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("em.jobs");
  private StatsGatherOptions m_defaultParams;
  private String m_editDefaultsSQL;
  private boolean m_disableConfigure;
  /**
   * The input params from the Gather Statistics Page
   */
  private StatsGatherOptions m_gatherStatsOptions;
  private boolean m_showSQL = false;
  
  /**
   * Validate the input Make sure its within bounds
   * @param editDefaultsBean
   * @param errors
   */
  public void validateDefaultParams(StatsGatherOptions editDefaultsBean, 
      Hashtable<String, String> errors)
  {  
    if(editDefaultsBean.getPercentageMethod() != null && 
        editDefaultsBean.getPercentageMethod().equals("estimatePercentage"))
    {
      if(editDefaultsBean.getCurrentEstimate() != null && 
          !editDefaultsBean.getCurrentEstimate().equals(""))
      {
        // Integer.parseInt throws NumberFormatException on non-numeric text such as "abc" or
        // "12.5"; it is not caught here, so it reaches the caller instead of being added to
        // errors.
        int currentEstimate = Integer.parseInt(editDefaultsBean.getCurrentEstimate());
        // The accepted range is 1 to 100 inclusive; 0 and 101 are both rejected with the same
        // message.
        if(currentEstimate <= 0 ||
            currentEstimate > 100 )
          errors.put("defaultPercentage", getMessage("ESTIMATE_WARNING"));
      }
      else
      {
        // An estimate method with a blank or null estimate is reported as the same out-of-range
        // error.
        errors.put("defaultPercentage", getMessage("ESTIMATE_WARNING"));
      }
    }
    
    /**
     * The degree value is only validated when a defined parallel degree is chosen
     */
    if (editDefaultsBean.getParallelDegree() != null &&
        editDefaultsBean.getParallelDegree().equals("definedParallelDegree")) 
    {
      if(editDefaultsBean.getDegreeValue() != null &&
          !editDefaultsBean.getDegreeValue().equals(""))
      {
        int currentDegree = Integer.parseInt(editDefaultsBean.getDegreeValue());
        if(currentDegree <= 0 ||
            currentDegree > 100 )
          errors.put("defaultDegree", getMessage("DEGREE_WARNING"));
      }
      else
      {
        errors.put("defaultDegree", getMessage("DEGREE_WARNING"));
      }
    }
    // createHist is later dereferenced with toString() when binding, so it must never be null or
    // empty.
    if(editDefaultsBean.getCreateHist() == null ||
        editDefaultsBean.getCreateHist().equals(""))
      errors.put("defaultCreateHist", getMessage("CREATE_HIST_WARNING"));
    /**
     * This is 11g specific
     */
    if(getIfVersion11OrHigher())
    {
      // The stale percentage is checked only for version 11 or higher, because only those blocks
      // declare a stalePercentage variable. Its error key "10" is the one key that is not named
      // after its field.
      if(editDefaultsBean.getCurrentStalePercentage() != null &&
          !editDefaultsBean.getCurrentStalePercentage().equals(""))
      {
        int currentStalePercentage = Integer.parseInt(editDefaultsBean.getCurrentStalePercentage());
        if(currentStalePercentage <= 0 ||
            currentStalePercentage > 100 )
          errors.put("10", getMessage("STALE_PERCENTAGE_WARNING"));
      }
      else
      {
        errors.put("10", getMessage("STALE_PERCENTAGE_WARNING"));
      }
    }
  }

  /**
   * Save the Default Values; 
   * 
   * @param editDefaultsBean
   * 
   * @return status;
   */
  public String saveDefaultParams(StatsGatherOptions editDefaultsBean)
  {
    OracleCallableStatement stmt = null;
    Connection conn = null;
    String errorEdit = null;
    // The block must be built with ? placeholders, not inlined values, because the statement below
    // binds parameters by position.
    setShowSQL(false);
    String editSql = createEditDefaultsSql(editDefaultsBean);
    // An empty SQL string means no value differs from the current defaults, so there is nothing to
    // execute.
    if(editSql.length() == 0)
    {
      ResourceBundle msgs = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
      return msgs.getString("RESTORED_ORIGINAL");
    }
    try
    {
      conn = this.getTargetConnection();
      // The order added here must match the declaration order in the DECLARE block for the same
      // version. Binding is positional, so a reorder silently swaps values. Every declared
      // variable is bound, even for parameters whose set_param call was not emitted.
      Vector<String> params = new Vector<String>();
      int index = 0;
      if(getIfVersion11OrHigher())
      {
        params.add(editDefaultsBean.getCurrentEstimate());
        params.add(editDefaultsBean.getDegreeValue());
        params.add(editDefaultsBean.getCurrentGranularity());
        params.add(editDefaultsBean.getTargetObjectClass());
        params.add(editDefaultsBean.getCascade());
        params.add(editDefaultsBean.getInvalidateCur());
        params.add(editDefaultsBean.getCreateHist().toString());
        params.add(editDefaultsBean.getRetentionPeriod());
        params.add(editDefaultsBean.getCurrentStalePercentage());
        params.add(editDefaultsBean.getIncremental());
        params.add(editDefaultsBean.getPublish());
        // Version 12 or higher adds two more placeholders, making 13 in total; version 11 has 11
        // and lower versions have 8.
        if(getIfVersion12OrHigher())
        {
          params.add(editDefaultsBean.getConcurrent());
          params.add(editDefaultsBean.getGlobalTempTable());
        }
      }
      else
      {
        params.add(editDefaultsBean.getCurrentEstimate());
        params.add(editDefaultsBean.getDegreeValue());
        params.add(editDefaultsBean.getCurrentGranularity());
        params.add(editDefaultsBean.getTargetObjectClass());
        params.add(editDefaultsBean.getCascade());
        params.add(editDefaultsBean.getInvalidateCur());
        params.add(editDefaultsBean.getCreateHist().toString());
        params.add(editDefaultsBean.getRetentionPeriod());
      }
      stmt = (OracleCallableStatement)conn.prepareCall(editSql);
      for(String elm: params)
      {
        // JDBC parameter indexes start at 1, so the counter is incremented before each set.
        ++index;
        stmt.setString(index, elm);
      }
      stmt.execute();
      // Reloads m_defaultParams so the next comparison runs against the values just stored.
      initializeDefaults();
    }
    catch(Exception e){
      s_log.error(e.getMessage());
      MessageFormat mf = new MessageFormat(getMessage("EDIT_DEFAULTS_FAILED_EXC"));
      Object[] args = {e.getMessage()};
      // The failure message is returned rather than thrown; a null return means success.
      errorEdit = SqlUtil.cleanORAErrors(mf.format(args), getLocale());
      return errorEdit;
    }
    finally
    {
      // Only the statement is closed here. The connection from getTargetConnection is left open.
      JDBCUtil.close(stmt);
    }
    return errorEdit;
  }
  
  /**
   * Create a new bean for editing the defaults, filled with a copy of the
   * gather statistics options.
   */
  public StatsGatherOptions createEditDefaultBean()
  {
    StatsGatherOptions editDefaultsBean = new StatsGatherOptions();
    editDefaultsBean.setPercentageMethod(m_gatherStatsOptions.getPercentageMethod());
    editDefaultsBean.setCurrentEstimate(m_gatherStatsOptions.getCurrentEstimate());
    editDefaultsBean.setParallelDegree(m_gatherStatsOptions.getParallelDegree());
    editDefaultsBean.setDegreeValue(m_gatherStatsOptions.getDegreeValue());
    editDefaultsBean.setCurrentGranularity(m_gatherStatsOptions.getCurrentGranularity());
    editDefaultsBean.setCascade(m_gatherStatsOptions.getCascade());
    editDefaultsBean.setInvalidateCur(m_gatherStatsOptions.getInvalidateCur());
    editDefaultsBean.setCreateHist(m_gatherStatsOptions.getCreateHist());
    editDefaultsBean.setTargetObjectClass(m_gatherStatsOptions.getTargetObjectClass());
    editDefaultsBean.setRetentionPeriod(m_gatherStatsOptions.getRetentionPeriod());
    return editDefaultsBean;
  }
  
  /**
   * Return true if user name is not SYS
   */
  public boolean getNotHaveSysPrivs()
  {
    // The comparison ignores case, so "sys" also counts as SYS; a null user name yields true.
    if(getTargetUserName() != null && getTargetUserName().equalsIgnoreCase("SYS"))
      return false;
    return true;
  }
  
  /**
   * Get the Disabled state of Configure Button
   */
  public boolean getDisableConfigure()
  {
    return m_disableConfigure;
  }
  
  /**
   * Get the enabled state of Configure Button
   */
  public boolean getEnableConfigure()
  {
    return !m_disableConfigure;
  }
  
  /**
   * Return the  SQL to be displayed
   */
  public Vector getEditSQL()
  {
    Vector<String> sqlList = new Vector<String>();
    // This holds the last SQL built by createEditDefaultsSql10gOrLower. It can be null if nothing
    // has been built yet.
    sqlList.add(m_editDefaultsSQL);
    return sqlList;
  }
  /**
   * Create the sql for edit  Default Parameters
   */
  public String createEditDefaultsSql(StatsGatherOptions editDefaultsBean)
  {
    // Which builder runs depends on the target version, and that choice decides both the SQL shape
    // and the number of placeholders.
    if(getIfVersion11OrHigher())
      return (createEditDefaultsSql11gOrHigher(editDefaultsBean));
    return createEditDefaultsSql10gOrLower(editDefaultsBean);
  }
  
 
  /**
   * Create the Declaration part of the PL/SQL Block for  < 11g
   */
  private String getDeclareBlock10gOrLower(StatsGatherOptions editDefaultsBean)
  {
    StringBuffer sql = new StringBuffer();
    // In bind mode each variable is assigned ?; in show mode the raw values are pasted in
    // unquoted, so that text is only for display and is not meant to be executed.
    if(!getIsShowSQL())
    {
      sql.append("DECLARE \n");
      sql.append("    estimate           VARCHAR2(100) :=?; \n"
          + "    degreeValue            VARCHAR2(100) := ?; \n"
          + "    currentGranularity    VARCHAR2(100) := ?; \n"
          + "    targetObjectClass      VARCHAR2(100) := ?; \n"
          + "    cascade                VARCHAR2(100) := ?; \n"
          + "    invalidateCur          VARCHAR2(100) := ?; \n"
          + "    createHist             VARCHAR2(100) := ?; \n"
          + "    retentionPeriod        VARCHAR2(100) := ?; \n");
    }
    else
    {
      sql.append("DECLARE \n");
      sql.append("    estimate           VARCHAR2(100) := " + editDefaultsBean.getCurrentEstimate()
          + "; \n    degreeValue            VARCHAR2(100) := " + editDefaultsBean.getDegreeValue() 
          + "; \n    currentGranularity    VARCHAR2(100)  := " + editDefaultsBean.getCurrentGranularity() 
          + "; \n    targetObjectClass      VARCHAR2(100) := " + editDefaultsBean.getTargetObjectClass() 
          + "; \n    cascade                VARCHAR2(100) := " + editDefaultsBean.getCascade() 
          + "; \n    invalidateCur          VARCHAR2(100) := " + editDefaultsBean.getInvalidateCur() 
          + "; \n    createHist             VARCHAR2(100) := " + editDefaultsBean.getCreateHist().toString() 
          + "; \n    retentionPeriod        VARCHAR2(100) := " + editDefaultsBean.getRetentionPeriod()
          + "; \n");
    }
    return sql.toString();
  }

  /**
   * Create the Declaration part of the PL/SQL Block for 11g
   */
  private String getDeclareBlock11gOrHigher(StatsGatherOptions editDefaultsBean)
  {
    // Version 12 or higher needs the larger block with concurrent and global_temp_table_stats;
    // anything else falls through to the 11-parameter block.
    if(getIfVersion12OrHigher())
      return getDeclareBlock12gOrHigher(editDefaultsBean);
    StringBuffer sql = new StringBuffer();
    if(!getIsShowSQL())
    {
      sql.append("DECLARE \n");
      sql.append(" estimate                VARCHAR2(100) :=?; \n"
          + "    degreeValue             VARCHAR2(100) := ?; \n"
          + "    currentGranularity      VARCHAR2(100) := ?; \n"
          + "    targetObjectClass       VARCHAR2(100) := ?; \n"
          + "    cascade                 VARCHAR2(100) := ?; \n"
          + "    invalidateCur           VARCHAR2(100) := ?; \n"
          + "    createHist              VARCHAR2(100) := ?; \n"
          + "    retentionPeriod         VARCHAR2(100) := ?; \n"
          + "    stalePercentage         VARCHAR2(100) := ?; \n"
          + "    incremental             VARCHAR2(100) := ?; \n"
          + "    publish                 VARCHAR2(100) := ?; \n");
    }
    else
    {
      sql.append("DECLARE \n");
      sql.append(" estimate             VARCHAR2(100) := " + editDefaultsBean.getCurrentEstimate()
          + "; \n    degreeValue             VARCHAR2(100) := " + editDefaultsBean.getDegreeValue() 
          + "; \n    currentGranularity      VARCHAR2(100) := " + editDefaultsBean.getCurrentGranularity() 
          + "; \n    targetObjectClass       VARCHAR2(100) := " + editDefaultsBean.getTargetObjectClass() 
          + "; \n    cascade                 VARCHAR2(100) := " + editDefaultsBean.getCascade() 
          + "; \n    invalidateCur           VARCHAR2(100) := " + editDefaultsBean.getInvalidateCur() 
          + "; \n    createHist              VARCHAR2(100) := " + editDefaultsBean.getCreateHist().toString() 
          + "; \n    retentionPeriod         VARCHAR2(100) := " + editDefaultsBean.getRetentionPeriod()
          + "; \n    stalePercentage         VARCHAR2(100) := " + editDefaultsBean.getCurrentStalePercentage()
          + "; \n    incremental             VARCHAR2(100) := " + editDefaultsBean.getIncremental()
          + "; \n    publish                 VARCHAR2(100) := " + editDefaultsBean.getPublish() + "; \n");
    }
    return sql.toString();
  }

  /**
   * Create the declare block of the PL/SQL Block for 12g
   * 
   * @param editDefaultsBean
   */
  private String getDeclareBlock12gOrHigher(StatsGatherOptions editDefaultsBean)
  {
    StringBuffer sql = new StringBuffer();
    if(!getIsShowSQL())
    {
      sql.append("DECLARE \n");
      sql.append(" estimate                VARCHAR2(100) :=?; \n"
          + "    degreeValue             VARCHAR2(100) := ?; \n"
          + "    currentGranularity      VARCHAR2(100) := ?; \n"
          + "    targetObjectClass       VARCHAR2(100) := ?; \n"
          + "    cascade                 VARCHAR2(100) := ?; \n"
          + "    invalidateCur           VARCHAR2(100) := ?; \n"
          + "    createHist              VARCHAR2(100) := ?; \n"
          + "    retentionPeriod         VARCHAR2(100) := ?; \n"
          + "    stalePercentage         VARCHAR2(100) := ?; \n"
          + "    incremental             VARCHAR2(100) := ?; \n"
          + "    publish                 VARCHAR2(100) := ?; \n"
          + "    concurrent              VARCHAR2(100) := ?; \n"
          + "    global_temp_table_stats  VARCHAR2(100) := ?; \n");
    }
    else
    {
      sql.append("DECLARE \n");
      sql.append(" estimate             VARCHAR2(100) := " + editDefaultsBean.getCurrentEstimate()
          + "; \n    degreeValue             VARCHAR2(100) := " + editDefaultsBean.getDegreeValue()
          + "; \n    currentGranularity      VARCHAR2(100) := " + editDefaultsBean.getCurrentGranularity() 
          + "; \n    targetObjectClass       VARCHAR2(100) := " + editDefaultsBean.getTargetObjectClass() 
          + "; \n    cascade                 VARCHAR2(100) := " + editDefaultsBean.getCascade() 
          + "; \n    invalidateCur           VARCHAR2(100) := " + editDefaultsBean.getInvalidateCur() 
          + "; \n    createHist              VARCHAR2(100) := " + editDefaultsBean.getCreateHist().toString() 
          + "; \n    retentionPeriod         VARCHAR2(100) := " + editDefaultsBean.getRetentionPeriod()
          + "; \n    stalePercentage         VARCHAR2(100) := " + editDefaultsBean.getCurrentStalePercentage()
          + "; \n    incremental             VARCHAR2(100) := " + editDefaultsBean.getIncremental()
          + "; \n    publish                 VARCHAR2(100) := " + editDefaultsBean.getPublish()
          + "; \n    concurrent              VARCHAR2(100) := " + editDefaultsBean.getConcurrent()
          + "; \n    global_temp_table_stats VARCHAR2(100) := " + editDefaultsBean.getGlobalTempTable()
          + "; \n");
    }
    return sql.toString();
  }
  
  /**
   * Return true if you need to show PL/SQL with actual values
   */
  public boolean getIsShowSQL()
  {
    return m_showSQL;
  }
  
  /**
   * Set if you need to show PL/SQL with actual values
   * @param showSQL
   */
  public void setShowSQL(boolean showSQL)
  {
    m_showSQL = showSQL;
  }
  

  /**
   * Edit Default Parameters SQL
   * 
   * @return saved SQL for Default Parameter update
   * 
   * @param editDefaultsBean
   */
  public String createEditDefaultsSql10gOrLower(StatsGatherOptions editDefaultsBean)
  {
    StringBuffer sql = new StringBuffer();
    /**
     * Percentage Method
     * defaultPercentage = DBMS_STATS.AUTO_SAMPLE_SIZE, allRows = NULL,
     * otherwise the estimate value
     */
    if(!editDefaultsBean.getPercentageMethod().equals(m_defaultParams.getPercentageMethod()))
    {
      if(sql.length() == 0)
      {
        sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
        sql.append("\n BEGIN");
      }
      if(editDefaultsBean.getPercentageMethod() != null && editDefaultsBean.getPercentageMethod().equals("defaultPercentage"))
      {
        sql.append("\n dbms_stats.set_param(");
        // The AUTO_SAMPLE_SIZE name is passed inside quotes, as a string literal rather than the
        // package constant.
        sql.append("'estimate_percent', '");
        sql.append("DBMS_STATS.AUTO_SAMPLE_SIZE");
        sql.append("');");
      }
      else if(editDefaultsBean.getPercentageMethod() != null && editDefaultsBean.getPercentageMethod().equals("allRows"))
      {
        sql.append("\n dbms_stats.set_param(");
        sql.append("'estimate_percent', '");
        sql.append("NULL");
        sql.append("');");
      }
      else
      {
        sql.append("\n dbms_stats.set_param(");
        // Any other method binds the numeric estimate variable, which is the bound CurrentEstimate
        // text.
        sql.append("'estimate_percent', estimate");
        sql.append(");"); 
      }
    }
    /**
     * if percentage method is the same as default look for when val of edit def != default
     * For Estimate Percentage Radio Button
     */
    else
    {
      // When the method is unchanged, only a changed estimate value under "estimatePercentage"
      // needs writing. The other methods carry no value of their own.
      if(editDefaultsBean.getPercentageMethod() != null && editDefaultsBean.getPercentageMethod().equals("estimatePercentage") &&
          !editDefaultsBean.getCurrentEstimate().equals(m_defaultParams.getCurrentEstimate()))
      {
        if(sql.length() == 0)
        {
          sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
          sql.append("\n BEGIN");
        }
        sql.append("\n dbms_stats.set_param(");
        sql.append("'estimate_percent', estimate");
        sql.append(");");
      }
    } 
    /**
     * Parallel degree
     * defaultParallelDegree = DBMS_STATS.DEFAULT_DEGREE, autoParallelDegree = DBMS_STATS.AUTO_DEGREE,
     * nullDegree = NULL, otherwise the degree value
     */
    if(!editDefaultsBean.getParallelDegree().equals(m_defaultParams.getParallelDegree()))
    {
      if(sql.length() == 0)
      {
        sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
        sql.append("\n BEGIN");
      }
      if(editDefaultsBean.getParallelDegree() != null && editDefaultsBean.getParallelDegree().equals("defaultParallelDegree"))
      {
        sql.append("\n dbms_stats.set_param(");
        sql.append("'degree', '");
        sql.append("DBMS_STATS.DEFAULT_DEGREE");
        sql.append("');");
      }
      else if(editDefaultsBean.getParallelDegree() != null && editDefaultsBean.getParallelDegree().equals("autoParallelDegree"))
      {
        sql.append("\n dbms_stats.set_param(");
        sql.append("'degree', '");
        sql.append("DBMS_STATS.AUTO_DEGREE");
        sql.append("');");
      }
      else if(editDefaultsBean.getParallelDegree() != null && editDefaultsBean.getParallelDegree().equals("nullDegree"))
      {
        sql.append("\n dbms_stats.set_param(");
        // The quote pair produces the string 'NULL', not a SQL NULL.
        sql.append("'degree', 'NULL");
        sql.append("');");
      }
      else
      {
        sql.append("\n dbms_stats.set_param(");
        sql.append("'degree', degreeValue");
        sql.append(");"); 
      }
    }
    else
    {
      /**
       * For Degree Value Radio Button
       */
      if(editDefaultsBean.getParallelDegree() != null && editDefaultsBean.getParallelDegree().equals("definedParallelDegree") &&
          !editDefaultsBean.getDegreeValue().equals(m_defaultParams.getDegreeValue()))
      {
        if(sql.length() == 0)
        {
          sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
          sql.append("\n BEGIN");
        }
        sql.append("\n dbms_stats.set_param(");
        sql.append("'degree', degreeValue");
        sql.append(");");
      }
    } 
    /**
     * Granularity
     */
    if(!editDefaultsBean.getCurrentGranularity().equals(m_defaultParams.getCurrentGranularity()))
    {
      if(sql.length() == 0)
      {
        sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
        sql.append("\n BEGIN");
      }
      sql.append("\n dbms_stats.set_param(");
      sql.append("'granularity', currentGranularity");
      sql.append(");");
    }
    
    /**
     * Target Object Class, stored as autostats_target
     */
    if(editDefaultsBean.getTargetObjectClass() != null &&
        !editDefaultsBean.getTargetObjectClass().equals(m_defaultParams.getTargetObjectClass()))
    {
      if(sql.length() == 0)
      {
        sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
        sql.append("\n BEGIN");
      }
      sql.append("\n dbms_stats.set_param(");
      sql.append("'autostats_target', targetObjectClass");
      sql.append(");");
    }
    
    /**
     * Cascade
     */
    if(!editDefaultsBean.getCascade().equals(m_defaultParams.getCascade()))
    {
      if(sql.length() == 0)
      {
        sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
        sql.append("\n BEGIN");
      }
      sql.append("\n dbms_stats.set_param(");
      sql.append("'cascade', cascade");
      sql.append(");");
    }
    
    /**
     * Invalidate Cursor
     * TRUE and FALSE are inverted for no_invalidate, other values are passed through
     */
    if(!editDefaultsBean.getInvalidateCur().equals(m_defaultParams.getInvalidateCur()))
    {
      if(sql.length() == 0)
      {
        sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
        sql.append("\n BEGIN");
      }
      // The screen asks whether to invalidate cursors, but the parameter is no_invalidate, so TRUE
      // is stored as FALSE and FALSE as TRUE. For example, invalidateCur "TRUE" writes
      // no_invalidate 'FALSE'.
      if(editDefaultsBean.getInvalidateCur().equals("TRUE"))
      {
        sql.append("\n dbms_stats.set_param(");
        sql.append("'no_invalidate', '");
        sql.append("FALSE");
        sql.append("');");
      }
      else if(editDefaultsBean.getInvalidateCur().equals("FALSE"))
      {
        sql.append("\n dbms_stats.set_param(");
        sql.append("'no_invalidate', '");
        sql.append("TRUE");
        sql.append("');");
      }
      else
      {
        sql.append("\n dbms_stats.set_param(");
        sql.append("'no_invalidate', invalidateCur");
        sql.append(");");
      }
    }
    /**
     * Create Histogram, stored as method_opt
     */
    if(!editDefaultsBean.getCreateHist().equals(m_defaultParams.getCreateHist()))
    {
      if(sql.length() == 0)
      {
        sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
        sql.append("\n BEGIN");
      }
      sql.append("\n dbms_stats.set_param(");
      sql.append("'method_opt', createHist");
      sql.append(");");
    }
    /**
     * Statistics history retention period
     */
    if(editDefaultsBean.getRetentionPeriod() != null &&
        !editDefaultsBean.getRetentionPeriod().equals(m_defaultParams.getRetentionPeriod()))
    {
      if(sql.length() == 0)
      {
        sql.append(getDeclareBlock10gOrLower(editDefaultsBean));
        sql.append("\n BEGIN");
      }
      // Retention goes through its own dbms_stats procedure rather than set_param.
      sql.append("\n dbms_stats.alter_stats_history_retention(retentionPeriod");
      sql.append(");");
    }
    // END is added only if a BEGIN was written, so the result is either a complete block or an
    // empty string.
    if(sql.length() != 0)
      sql.append("\n END;");
    /**
     * Always store the sql so it can be shown; it is empty when nothing changed
     */
    m_editDefaultsSQL = sql.toString();
    return sql.toString();
  }
}
