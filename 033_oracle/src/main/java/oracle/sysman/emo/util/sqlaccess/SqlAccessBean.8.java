package oracle.sysman.emo.util.sqlaccess;
import java.util.ArrayList;
import java.util.ResourceBundle;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;

public class SqlAccessBean  
{
  String              m_workloadTable        = null;
  String              m_task_description     = null;
  private int         m_recommendation_count = 0;
  String              m_hypo_schema          = null;
  String              m_wkld_repos           = null;
  ResourceBundle      m_rb                   = null;
  String              m_none                 = null;

  private String              m_selectionName = null;
  private SimpleChartDataSource m_sqlBreakdownDataSource = null;

  private String              m_summStorageChange = null;
  private String              m_summStorageChangeLabel = null;
  private String              m_notAvailable = null;
  private long                m_summStmtTotal = 0L;
  private long                m_summStmtInsert = 0L;
  private long                m_summStmtSelect = 0L;
  private long                m_summStmtUpdate = 0L;
  private long                m_summStmtDelete = 0L;
  private long                m_summStmtMerge = 0L;
  private long                m_summStmtSkipStats = 0L;
  private long                m_summStmtSkipPrivs = 0L;
  private String              m_summOrigCost = null;
  private String              m_summNewCost = null;

  private long                m_origCost = 0L;
  private long                m_newCost = 0L;

  private boolean m_bWorkloadVolatilitySelected = false;
  private boolean m_bWorkloadScopeSelected = false;

  /**
   * Selecting volatility turns DML costing off; clearing it turns it back on, so the two always
   * move together.
   */
  public void setWorkloadVolatilitySelected(boolean is_selected)
  {
    m_bWorkloadVolatilitySelected = is_selected;
    if(is_selected)
    {
      setDmlCosting("FALSE");
    }
    else
    {
      setDmlCosting("TRUE");
    }
  }

  /**
   * Any costing value other than TRUE, in any case, is reported as read-only.
   */
  public String getDmlCostingMsg()
  {
    if(getDmlCosting().equals("TRUE"))
    {
      return m_rb.getString("WKLD_MIXED");
    }
    else
    {
      return m_rb.getString("WKLD_READ_ONLY");
    }
  }

  public String getWorkloadScope()
  {
    return getValueOrDefault(11);
  }

  public void setWorkloadScope(String value)
  {
    setValue(11, value);
  }

  /**
   * The stored scope value is used directly as the resource key, so every scope value must exist
   * in m_rb.
   */
  public String getWorkloadScopeMsg()
  {
    return m_rb.getString(getWorkloadScope());
  }

  /**
   * Selection forces the scope to FULL and clearing it forces PARTIAL; getIsWorkloadFull reads the
   * stored value, not this flag.
   */
  public void setWorkloadScopeSelected(boolean is_selected)
  {
    m_bWorkloadScopeSelected = is_selected;
    if(is_selected)
    {
      setWorkloadScope("FULL");
    }
    else
    {
      setWorkloadScope("PARTIAL");
    }
  }

  public boolean getWorkloadScopeSelected()
  {
    return m_bWorkloadScopeSelected;
  }

  public boolean getIsWorkloadFull()
  {
    return getValueOrDefault(11).equals("FULL");
  }

  public String getIndexSchema()
  {
    return getValue(13);
  }

  /**
   * A null, empty or all-blank value reverts to the default instead of storing blanks; other
   * values are upper-cased except inside quotes.
   */
  public void setIndexSchema(String value)
  {
    if(value==null || value.trim().length()==0)
    {
      revertToDefault(13);
    }
    else
    {
      setValue(13, stringToUpperStringKeepQuote(value));
    }
  }

  /**
   * Both null and the unused-constant marker show as m_none.
   */
  public String getIndexSchemaMsg()
  {
    String value = getIndexSchema();
    if (value==null || value.equals("DBMS_ADVISOR.ADVISOR_UNUSED"))
    {
      return m_none;
    }
    else
    {
      return value;
    }
  }

  public String getIndexTablespace()
  {
    return getValue(12);
  }

  public void setIndexTablespace(String value)
  {
    if(value==null || value.trim().length()==0)
    {
      revertToDefault(12);
    }
    else
    {
      setValue(12, stringToUpperStringKeepQuote(value));
    }
  }

  public String getIndexTablespaceMsg()
  {
    String value = getIndexTablespace();
    if (value==null || value.equals("DBMS_ADVISOR.ADVISOR_UNUSED"))
    {
      return m_none;
    }
    else
    {
      return value;
    }
  }

  public String getMvTablespace()
  {
    return getValue(14);
  }

  public void setMvTablespace(String value)
  {
    if(value==null || value.trim().length()==0)
    {
      revertToDefault(14);
    }
    else
    {
      setValue(14, stringToUpperStringKeepQuote(value));
    }
  }

  public String getMvTablespaceMsg()
  {
    String value = getMvTablespace();
    if (value==null || value.equals("DBMS_ADVISOR.ADVISOR_UNUSED"))
    {
      return m_none;
    }
    else
    {
      return value;
    }
  }

  public String getMvlogTablespace()
  {
    return getValue(19);
  }

  public void setMvlogTablespace(String value)
  {
    if(value==null || value.trim().length()==0)
    {
      revertToDefault(19);
    }
    else
    {
      setValue(19, stringToUpperStringKeepQuote(value));
    }
  }

  public String getMvlogTablespaceMsg()
  {
    String value = getMvlogTablespace();
    if (value==null || value.equals("DBMS_ADVISOR.ADVISOR_UNUSED"))
    {
      return m_none;
    }
    else
    {
      return value;
    }
  }

  public String getMvSchema()
  {
    return getValue(15);
  }

  public void setMvSchema(String value)
  {
    if(value==null || value.trim().length()==0)
    {
      revertToDefault(15);
    }
    else
    {
      setValue(15, stringToUpperStringKeepQuote(value));
    }
  }

  public String getMvSchemaMsg()
  {
    String value = getMvSchema();
    if (value==null || value.equals("DBMS_ADVISOR.ADVISOR_UNUSED"))
    {
      return m_none;
    }
    else
    {
      return value;
    }
  }

  public String getJournalLevel()
  {
    return getValueOrDefault(20);
  }

  public void setJournalLevel(String value)
  {
    setValue(20, value);
  }

  public String getJournalLevelMsg()
  {
    String journalLevel = getJournalLevel();
    // Each journal level is matched both by its number and by its name, since either form can be
    // stored.
    if("4".equals(journalLevel) || "INFORMATION".equals(journalLevel))
    {
      return m_rb.getString("J_BASIC");
    }
    else if("9".equals(journalLevel) || "INFORMATION6".equals(journalLevel))
    {
      return m_rb.getString("J_FULL");
    }
    else if("6".equals(journalLevel) || "INFORMATION3".equals(journalLevel))
    {
      return m_rb.getString("J_MODERATE");
    }
    else
    {
      return m_rb.getString("J_NONE");
    }
  }

  public String getExpiration()
  {
    return getValueOrDefault(29);
  }

  /**
   * The unlimited constant is stored as 10000 rather than as the constant name, so
   * getExpirationMsg only shows m_none when the constant itself reaches the store by another path.
   */
  public void setExpiration(String value)
  {
    if("DBMS_ADVISOR.ADVISOR_UNLIMITED".equals(value))
    {
      setValue(29, "10000");
    }
    else
    {
      setValue(29, value);
    }
  }

  public String getExpirationMsg()
  {
    String value = getExpiration();
    if (value==null || "DBMS_ADVISOR.ADVISOR_UNLIMITED".equals(value))
    {
      return m_none;
    }
    else
    {
      return value;
    }
  }

  /**
   * With forDisplay true the script also creates the task and carries explanatory block comments;
   * with it false, create_task is left out, so the executed form relies on an existing task.
   */
  public StringBuffer generateSQLScript (boolean forDisplay)
  {
    if(isVersionEqualOrHigher11g())
    {
      return generate11gOrHigherSQLScript(forDisplay);
    }
    else
    {
      return generate10gOrLowerSQLScript(forDisplay);
    }
  }

  /**
   * Only SQL_REPOSITORY, and CACHE with the administer STS privilege, use the 11g-style set
   * scripts; every other option, and CACHE without the privilege, falls back to the 10g workload
   * script.
   */
  private StringBuffer generate11gOrHigherSQLScript(boolean forDisplay)
  {
    String workload_opt = getWorkloadOption();
    StringBuffer sql = null;

    if(workload_opt.equals("SQL_REPOSITORY"))
    {
      sql = generate11gOrHigherSQLScriptForSTSWorkload(forDisplay);
    }
    else if(workload_opt.equals("CACHE"))
    {
      if(isAdministerStsPrivilege())
      {
        sql = generate11gOrHigherSQLScriptForCacheWorkload(forDisplay);
      }
      else
      {
        sql = generate10gOrLowerSQLScript(forDisplay);
      }
    }
    else
    {
      sql = generate10gOrLowerSQLScript(forDisplay);
    }

    return sql;
  }

  private StringBuffer generate11gOrHigherSQLScriptForSTSWorkload(boolean forDisplay)
  {
    // Every caller-supplied value in the generated block goes through escapeLiteral; any new
    // literal added here must do the same, or a quote in a task name or description ends the
    // literal early.
    StringBuffer sql =
      new StringBuffer("DECLARE \n\n taskname varchar2(30) := '" + escapeLiteral(getTaskID()) +"';");
    sql.append("\n task_desc varchar2(256) := '" + escapeLiteral(m_task_description) + "';");
    sql.append("\n task_or_template varchar2(30) := '" + escapeLiteral(m_selectionName) + "';");
    sql.append("\n task_id number := 0;");
    sql.append("\n num_found number;");
    sql.append("\n sts_name varchar2(256) := '" +
                 escapeLiteral(removeQuotes(getTablenameFromTableDef(m_wkld_repos))) + "';");
    sql.append("\n sts_owner varchar2(30) := '" +
                 escapeLiteral(removeQuotes(getSchemaFromTableDef(m_wkld_repos))) + "';");
    sql.append("\n\n BEGIN");

    if (forDisplay)
    {
      sql.append("\n /* Create Task */");
      sql.append("\n dbms_advisor.create_task(DBMS_ADVISOR.SQLACCESS_ADVISOR,task_id,taskname,task_desc,task_or_template);");
    }

    if (forDisplay)
    {
      sql.append("\n /* Reset Task */");
    }
    // Reset runs on every script, display or not; only create_task is limited to the display
    // version, so the executed script expects the task to exist already.
    sql.append("\n dbms_advisor.reset_task(taskname);");

    if (forDisplay)
    {
      sql.append("\n /* Delete Previous STS Workload Task Link */");
    }
    // Counting the link first keeps the delete from being called when no link exists, so the block
    // can be rerun for the same task and workload name.
    sql.append("\n select count(*) into num_found from user_advisor_sqla_wk_map where task_name = taskname and workload_name = sts_name;");
    sql.append("\n IF num_found > 0 THEN");
    sql.append("\n dbms_advisor.delete_sts_ref(taskname, sts_owner, sts_name);");
    sql.append("\n END IF;");

    if (forDisplay)
    {
      sql.append("\n /* Link STS Workload to Task */");
    }
    sql.append("\n dbms_advisor.add_sts_ref(taskname,sts_owner, sts_name);");

    if (forDisplay)
    {
      sql.append("\n /* Set STS Workload Parameters */");
    }

    // The order of the parameter groups is kept the same in all script builders: workload groups
    // go before the execute call, task groups after them.
    addAllParametersToSQL(sql, 0, false);
    addAllParametersToSQL(sql, 7, false);

    if (forDisplay)
    {
      sql.append("\n /* Set Task Parameters */");
    }
    addAllParametersToSQL(sql, 9, false);
    addAllParametersToSQL(sql, 2, false);
    addAllParametersToSQL(sql, 3, false);

    if (forDisplay)
    {
      sql.append("\n /* Execute Task */");
    }
    sql.append("\n dbms_advisor.execute_task(taskname);");

    sql.append("\n END;");

    return sql;
  }

  private StringBuffer generate11gOrHigherSQLScriptForCacheWorkload(boolean forDisplay)
  {
    StringBuffer sql =
      new StringBuffer("DECLARE \n\n taskname varchar2(30) := '" + escapeLiteral(getTaskID()) +"';");
    sql.append("\n task_desc varchar2(256) := '" + escapeLiteral(m_task_description) + "';");
    sql.append("\n task_or_template varchar2(30) := '" + escapeLiteral(m_selectionName) + "';");
    sql.append("\n task_id number := 0;");
    sql.append("\n num_found number;");
    // The STS name is derived from the task ID, e.g. task ID T1 gives T1_sts, so each run replaces
    // the set left by the previous run of the same task.
    sql.append("\n sts_name varchar2(256) := '" + escapeLiteral(getTaskID()) + "_sts';");
    sql.append("\n sts_cursor dbms_sqltune.sqlset_cursor;");
    sql.append("\n\n BEGIN");

    if (forDisplay)
    {
      sql.append("\n /* Create Task */");
      sql.append("\n dbms_advisor.create_task(DBMS_ADVISOR.SQLACCESS_ADVISOR,task_id,taskname,task_desc,task_or_template);");
    }

    if (forDisplay)
    {
      sql.append("\n /* Reset Task */");
    }
    sql.append("\n dbms_advisor.reset_task(taskname);");

    if (forDisplay)
    {
      sql.append("\n /* Delete Previous STS Workload Task Link */");
    }
    // The link is removed before the set is deleted, since the set is still referenced by the task
    // while the link exists.
    sql.append("\n select count(*) into num_found from user_advisor_sqla_wk_map where task_name = taskname and workload_name = sts_name;");
    sql.append("\n IF num_found > 0 THEN");
    sql.append("\n dbms_advisor.delete_sqlwkld_ref(taskname,sts_name,1);");
    sql.append("\n END IF;");

    if (forDisplay)
    {
      sql.append("\n /* Delete Previous STS */");
    }
    sql.append("\n select count(*) into num_found from user_advisor_sqlw_sum where workload_name = sts_name;");
    sql.append("\n IF num_found > 0 THEN");
    sql.append("\n dbms_sqltune.delete_sqlset(sts_name);");
    sql.append("\n END IF;");

    if (forDisplay)
    {
      sql.append("\n /* Create STS */");
    }
    sql.append("\n dbms_sqltune.create_sqlset(sts_name, 'Obtain workload from cursor cache');");

    if (forDisplay)
    {
      sql.append("\n /* Select all statements in the cursor cache. */");
    }
    // The cursor is opened, loaded and closed inside the same block, so sts_cursor never escapes
    // the script.
    sql.append("\n OPEN sts_cursor FOR");
    sql.append("\n     SELECT VALUE(P)");
    sql.append("\n     FROM TABLE(dbms_sqltune.select_cursor_cache) P;");

    if (forDisplay)
    {
      sql.append("\n /* Load the statements into STS. */");
    }
    sql.append("\n dbms_sqltune.load_sqlset(sts_name, sts_cursor);");
    sql.append("\n CLOSE sts_cursor;");

    if (forDisplay)
    {
      sql.append("\n /* Link STS Workload to Task */");
    }
    sql.append("\n dbms_advisor.add_sqlwkld_ref(taskname,sts_name,1);");

    if (forDisplay)
    {
      sql.append("\n /* Set STS Workload Parameters */");
    }

    addAllParametersToSQL(sql, 0, false);
    addAllParametersToSQL(sql, 7, false);

    if (forDisplay)
    {
      sql.append("\n /* Set Task Parameters */");
    }
    addAllParametersToSQL(sql, 9, false);
    addAllParametersToSQL(sql, 2, false);
    addAllParametersToSQL(sql, 3, false);

    if (forDisplay)
    {
      sql.append("\n /* Execute Task */");
    }
    sql.append("\n dbms_advisor.execute_task(taskname);");

    sql.append("\n END;");

    return sql;
  }

  private StringBuffer generate10gOrLowerSQLScript(boolean forDisplay)
  {
    StringBuffer sql =
      new StringBuffer("DECLARE \n\n taskname varchar2(30) := '" + escapeLiteral(getTaskID()) +"';");
    String workload_opt = getWorkloadOption();

    sql.append("\n task_desc varchar2(256) := '" + escapeLiteral(m_task_description) + "';");
    sql.append("\n task_or_template varchar2(30) := '" + escapeLiteral(m_selectionName) + "';");
    sql.append("\n task_id number := 0;");
    // The workload name is the task ID plus _wkld, e.g. T1_wkld, and is deleted and recreated on
    // every run.
    sql.append("\n wkld_name varchar2(30) := '" + escapeLiteral(getTaskID()) + "_wkld';");
    sql.append("\n saved_rows number := 0;");
    sql.append("\n failed_rows number := 0;");
    sql.append("\n num_found number;");

    // Declarations must match the branch chosen below: each import branch assigns only the
    // variables declared here for its own workload option, and CACHE needs none.
    if(workload_opt.equals("USER_DEFINED"))
    {
      sql.append("\n wkld_table varchar2(128);");
      sql.append("\n wkld_owner varchar2(30);");
    }
    else if (workload_opt.equals("HYPOTHETICAL"))
    {
      sql.append("\n hypo_schema varchar2(512);");
    }
    else if (workload_opt.equals("SQL_REPOSITORY"))
    {
      sql.append("\n sts varchar2(256);");
      // sts_owner is declared only where the import call below takes an owner argument; both
      // checks must stay in step or the block fails to compile.
      if (getIs10gR2OrHigher())
      {
        sql.append("\n sts_owner varchar2(30);");
      }
    }
    sql.append("\n\n BEGIN");

    if (forDisplay)
    {
      sql.append("\n /* Create Task */");
      sql.append("\n dbms_advisor.create_task(DBMS_ADVISOR.SQLACCESS_ADVISOR,task_id,taskname,task_desc,task_or_template);");
    }

    if (forDisplay)
    {
      sql.append("\n /* Reset Task */");
    }
    sql.append("\n dbms_advisor.reset_task(taskname);");

    if (forDisplay)
    {
      sql.append("\n /* Delete Previous Workload Task Link */");
    }
    sql.append("\n select count(*) into num_found from user_advisor_sqla_wk_map where task_name = taskname and workload_name = wkld_name;");
    sql.append("\n IF num_found > 0 THEN");
    sql.append("\n dbms_advisor.delete_sqlwkld_ref(taskname,wkld_name);");
    sql.append("\n END IF;");

    if (forDisplay)
    {
      sql.append("\n /* Delete Previous Workload */");
    }
    sql.append("\n select count(*) into num_found from user_advisor_sqlw_sum where workload_name = wkld_name;");
    sql.append("\n IF num_found > 0 THEN");
    sql.append("\n dbms_advisor.delete_sqlwkld(wkld_name);");
    sql.append("\n END IF;");

    if (forDisplay)
    {
      sql.append("\n /* Create Workload */");
    }
    sql.append("\n dbms_advisor.create_sqlwkld(wkld_name,null);");

    if (forDisplay)
    {
      sql.append("\n /* Link Workload to Task */");
    }
    sql.append("\n dbms_advisor.add_sqlwkld_ref(taskname,wkld_name);");

    if (forDisplay)
    {
      sql.append("\n /* Set Workload Parameters */");
    }

    // Workload parameters must be set after the workload is linked and before the import call
    // below.
    addAllParametersToSQL(sql, 0, true);
    addAllParametersToSQL(sql, 10, true);
    // Group 7 is added only from 10g Release 2 on, matching the version split used for sts_owner.
    if (getIs10gR2OrHigher())
    {
      addAllParametersToSQL(sql, 7, true);
    }
    addAllParametersToSQL(sql, 3, true);

    // Every option other than the four listed here creates an empty workload and imports nothing.
    if(workload_opt.equals("CACHE"))
    {
      sql.append("\n dbms_advisor.import_sqlwkld_sqlcache(wkld_name,'REPLACE',2,saved_rows,failed_rows);");
    }
    else if(workload_opt.equals("USER_DEFINED"))
    {
      sql.append("\n wkld_owner := '");
      sql.append(escapeLiteral(removeQuotes(getSchemaFromTableDef(m_workloadTable))));
      sql.append("';");
      sql.append("\n wkld_table := '");
      sql.append(escapeLiteral(removeQuotes(getTablenameFromTableDef(m_workloadTable))));
      sql.append("';");
      sql.append("\n dbms_advisor.import_sqlwkld_user(wkld_name,'REPLACE',wkld_owner,wkld_table,saved_rows,failed_rows);");
    }
    else if(workload_opt.equals("HYPOTHETICAL"))
    {
      sql.append("\n hypo_schema := '");
      sql.append(escapeLiteral(m_hypo_schema));
      sql.append("';");
      sql.append("\n dbms_advisor.set_sqlwkld_parameter(wkld_name,'VALID_TABLE_LIST',hypo_schema);");
      sql.append("\n dbms_advisor.import_sqlwkld_schema(wkld_name,'REPLACE',2,saved_rows,failed_rows);");
    }
    else if(workload_opt.equals("SQL_REPOSITORY"))
    {
      if (getIs10gR1())
      {
        sql.append("\n sts := '");
        sql.append(escapeLiteral(removeQuotes(getTablenameFromTableDef(m_wkld_repos))));
        sql.append("';");
        sql.append("\n dbms_advisor.import_sqlwkld_sts(wkld_name,sts,'REPLACE',2,saved_rows,failed_rows);");
      }
      else
      {
        sql.append("\n sts := '");
        sql.append(escapeLiteral(removeQuotes(getTablenameFromTableDef(m_wkld_repos))));
        sql.append("';");
        sql.append("\n sts_owner := '");
        sql.append(escapeLiteral(removeQuotes(getSchemaFromTableDef(m_wkld_repos))));
        sql.append("';");
        sql.append("\n dbms_advisor.import_sqlwkld_sts(wkld_name,sts_owner,sts,'REPLACE',2,saved_rows,failed_rows);");
      }
    }

    if (forDisplay)
    {
      sql.append("\n /* Set Task Parameters */");
    }
    // _MARK_IMPLEMENTATION is only set for 10g Release 1.
    if (getIs10gR1())
    {
      sql.append("\n dbms_advisor.set_task_parameter(taskname,'_MARK_IMPLEMENTATION','FALSE');");
    }
    // Only group 9 or group 8 is written, chosen by version; the STS and cache builders always use
    // 9.
    if(isVersionEqualOrHigher11g())
    {
      addAllParametersToSQL(sql, 9, false);
    }
    else
    {
      addAllParametersToSQL(sql, 8, false);
    }
    addAllParametersToSQL(sql, 2, false);
    addAllParametersToSQL(sql, 3, false);

    if (forDisplay)
    {
      sql.append("\n /* Execute Task */");
    }
    sql.append("\n dbms_advisor.execute_task(taskname);");

    sql.append("\n END;");

    return sql;
  }

  /**
   * Doubles every single quote so the value can sit inside a single-quoted PL/SQL string literal,
   * e.g. O'Brien becomes O''Brien. A null value becomes the four-letter text "null" through
   * String.valueOf, not an empty literal.
   */
  private static String escapeLiteral(String value)
  {
    String text = String.valueOf(value);
    StringBuffer buf = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      buf.append(c);
      if (c == '\'')
      {
        buf.append(c);
      }
    }
    return buf.toString();
  }

  public int getSummRecCount()
  {
    return m_recommendation_count;
  }

  /**
   * m_notAvailable is returned while no storage change has been set.
   */
  public String getSummStorageChange()
  {
    return (m_summStorageChange==null)?m_notAvailable:m_summStorageChange;
  }

  public String getSummStorageChangeLabel()
  {
    return m_summStorageChangeLabel;
  }

  public long getSummStmtTotal()
  {
    return m_summStmtTotal;
  }

  public long getSummStmtInsert()
  {
    return m_summStmtInsert;
  }

  public long getSummStmtSelect()
  {
    return m_summStmtSelect;
  }

  public long getSummStmtUpdate()
  {
    return m_summStmtUpdate;
  }

  public long getSummStmtDelete()
  {
    return m_summStmtDelete;
  }

  public long getSummStmtMerge()
  {
    return m_summStmtMerge;
  }

  public long getSummStmtSkipStats()
  {
    return m_summStmtSkipStats;
  }

  public long getSummStmtSkipPrivs()
  {
    return m_summStmtSkipPrivs;
  }

  /**
   * Built once and cached; the single bar holds the original and new cost as Long values. If
   * construction throws, the field stays null and construction is tried again on the next call.
   */
  public SimpleChartDataSource getSqlBreakdownDataSource()
  {
    if (m_sqlBreakdownDataSource == null)
    {
      ArrayList costBars = new ArrayList(1);
      Long i = new Long(m_origCost);
      Long j = new Long(m_newCost);
      Object p1[] = {i, j};
      costBars.add(p1);
      try
      {
        m_sqlBreakdownDataSource = new SimpleChartDataSource(costBars);
      }
      catch (Exception e)
      {
        //leave as null
      }
    }
    return m_sqlBreakdownDataSource;
  }

  public String getOrigCostLabel()
  {
    return m_summOrigCost;
  }

  public String getNewCostLabel()
  {
    return m_summNewCost;
  }
}
