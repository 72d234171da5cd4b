package oracle.sysman.emo.util.sqlaccess;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.StringTokenizer;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class SqlAccessBean
{
  boolean m_bHaveTaskParams = false;
  private boolean m_bShowRetains = true;

  private boolean m_bCreationCost = true;
  private boolean m_bWorkloadVolatilitySelected = false;
  private boolean m_bWorkloadScopeSelected = false;

  /********************************************************************************
   * Reads the task's EM_DATA parameter and restores the bean's settings from
   * its "|"-separated values.
   *******************************************************************************/
  private void initParamValuesFromEMData(String task_id)
  {
    EMConnection conn = getEMConnection();
    ResultSet rset=null;
    PreparedStatement stmt = null;
    String EMData = null;
    boolean bIsHypo = false;
    boolean b10GR2OrHigher = false;
    boolean b11GR1OrHigher = false;
    final String sql = "SELECT parameter_value FROM dba_advisor_parameters WHERE "
        + "task_id = :1 AND parameter_name = 'EM_DATA'";

    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, task_id);
      rset = stmt.executeQuery();
      if (rset.next())
      {
        EMData = rset.getString(1);
      }
    }
    catch (SQLException ex)
    {
      // no exception expected
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    
    // parse EM_DATA
    if (EMData != null)
    {
      StringTokenizer tokenizer = new StringTokenizer(EMData, "|");
      int count = tokenizer.countTokens();
      // The token count picks the layout. 33 tokens carries every group below, 29 lacks the last
      // four fields, and 18 lacks both trailing groups. Any other count returns with nothing set
      // and m_bHaveTaskParams still false. StringTokenizer drops empty fields between "|"
      // separators, so one empty value lowers the count and can force that early return.
      if (count == 33)
      {
        // 11gr1
        b11GR1OrHigher = true;
        b10GR2OrHigher = true;
      }
      else if (count == 29)
      {
        // 10gr2
        b10GR2OrHigher = true;
      }
      else if (count != 18)
      {
        // unexpected EM_DATA string - it should have been one of the above
        // possible values
        return;
      }
      // the first value is the name/identifier, the second the workload type
      String oneParam = tokenizer.nextToken();
      // This overwrites the first token on purpose. Only the second token, the workload type, is
      // used.
      oneParam = tokenizer.nextToken();
      if (oneParam != null && oneParam.length() > 0)
      {
        // Each branch consumes exactly one more token, so every later field is read at the same
        // position whatever the workload type is.
        if (oneParam.equals("CACHE"))
        {
          setWorkloadOption(oneParam);
          // next parameter is empty
          oneParam = tokenizer.nextToken();
        }
        else if (oneParam.equals("USER_DEFINED"))
        {
          setWorkloadOption(oneParam);
          // next parameter is table name
          setWorkloadTable(tokenizer.nextToken());
        }
        else if (oneParam.equals("SQL_REPOSITORY"))
        {
          setWorkloadOption(oneParam);
          // next parameter is sts name
          setWkldRepos(tokenizer.nextToken());
        }
        else if (oneParam.equals("HYPOTHETICAL"))
        {
          setWorkloadOption(oneParam);
          // next parameter is schema name
          setHypoSchema(tokenizer.nextToken());
          // The table-list field further down checks this flag, so the workload type must always
          // be parsed before that field.
          bIsHypo = true;
        }
        else
        {
          // empty
          oneParam = tokenizer.nextToken();
        }
      }

      oneParam = tokenizer.nextToken();
      setDmlCosting(oneParam);
      // The volatility option counts as selected when the DML costing value is "FALSE".
      m_bWorkloadVolatilitySelected = "FALSE".equals(oneParam);
      
      oneParam = tokenizer.nextToken();
      setWorkloadScope(oneParam);
      // The scope option counts as selected only for the value "FULL".
      m_bWorkloadScopeSelected = "FULL".equals(oneParam); 
      
      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNLIMITED".equals(oneParam))
      {
        setWorkloadFilterSelected(true);
        setSqlLimit(oneParam);
      }
      else
      {
        // Each unset field marks its own fixed index as default. loadWorkloadParams uses the same
        // index per field, so keep the two in step.
        setDefaultOrigValue(4, true);
      }
      oneParam = tokenizer.nextToken();
      if (!"OPTIMIZER_COST".equals(oneParam))
      {
        setWorkloadFilterSelected(true);    
        setWorkloadSqlOrderList(oneParam);
      }  
      else
      {
        setDefaultOrigValue(5, true);
      }

      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
      {
        setWorkloadFilterSelected(true);
        setValidUsernameList(oneParam);
        setSelected(7, true);
      }
      else
      {
        setDefaultOrigValue(7, true);
      }

      oneParam = tokenizer.nextToken();
      // for hypo, the table list is not used as a filter
      if (bIsHypo || "DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
      {
        setDefaultOrigValue(8, true);
      }
      else
      {
        setWorkloadFilterSelected(true);
        setValidTableList(oneParam);
      }

      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
      {
        setWorkloadFilterSelected(true);
        setValidActionList(oneParam);
        setSelected(0, true);
      }
      else
      {
        setDefaultOrigValue(0, true);
      }

      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
      {
        setWorkloadFilterSelected(true);
        setValidModuleList(oneParam);
        setSelected(1, true);
      }
      else
      {
        setDefaultOrigValue(1, true);
      }

      oneParam = tokenizer.nextToken();
      setExecutionType(oneParam);

      oneParam = tokenizer.nextToken();
      setAnalysisMode(oneParam);

      // storage size, shown in TB, GB or MB
      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNLIMITED".equals(oneParam))
      {
        try
        {
          // The raw value is in bytes. It is shown in the largest unit it strictly exceeds, and
          // integer division drops any fraction. For example, 3298534883328 gives "3" with the TB
          // multiplier, and 1610612736 gives "1" with the GB multiplier. Exactly 1073741824 is not
          // greater than one GB, so it becomes "1024" in MB.
          Long oneTB = new Long("1099511627776");
          Long oneGB = new Long("1073741824");
          Long oneMB = new Long("1048576");
          Long value = new Long(oneParam);
          if (value.longValue() > oneTB.longValue())
          {
            value = new Long(value.longValue() / oneTB.longValue());
            setStorageSize(value.toString());
            setSizeMultiplier("1099511627776");
          }
          else if (value.longValue() > oneGB.longValue())
          {
            value = new Long(value.longValue() / oneGB.longValue());
            setStorageSize(value.toString());
            setSizeMultiplier("1073741824");
          }
          else
          {
            value = new Long(value.longValue() / oneMB.longValue());
            setStorageSize(value.toString());
            // MB is the default unit, so no multiplier is set here and index 17 is marked default
            // instead.
            setDefaultOrigValue(17, true);
          }
          
        }
        catch (Exception ex)
        {
          // A value that is not a number is kept as it is, with no unit conversion.
          setStorageSize(oneParam);
        }
        // This is set whether or not the value parsed as a number.
        setStorageSizeSelected("yes");
      }
      else
      {
        setDefaultOrigValue(6, true);
      }

      oneParam = tokenizer.nextToken();
      setAnalysisSqlOrderList(oneParam); 

      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        setIndexTablespace(oneParam);
      else
        setDefaultOrigValue(12, true);

      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        setIndexSchema(oneParam);
      else
        setDefaultOrigValue(13, true);

      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        setMvTablespace(oneParam);
      else
        setDefaultOrigValue(14, true);

      oneParam = tokenizer.nextToken();
      if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        setMvSchema(oneParam);
      else
        setDefaultOrigValue(15, true);
      
      // Both the 33 and 29 token layouts carry these fields. They are read in a fixed order right
      // after the MV schema field.
      if (b10GR2OrHigher)
      {
        oneParam = tokenizer.nextToken();
        if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
          setMvlogTablespace(oneParam);
        else
          setDefaultOrigValue(19, true);

        oneParam = tokenizer.nextToken();
        setJournalLevel(oneParam);

        oneParam = tokenizer.nextToken();
        setCreationCost(oneParam);
        m_bCreationCost = "TRUE".equals(oneParam);

        oneParam = tokenizer.nextToken();
        if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        {
          setWorkloadFilterSelected(true);
          setInvalidTableList(oneParam);
        }
        else
          setDefaultOrigValue(22, true);

        oneParam = tokenizer.nextToken();
        if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        {
          setWorkloadFilterSelected(true);
          setInvalidActionList(oneParam);
          setSelected(23, true);
        }
        else
          setDefaultOrigValue(23, true);

        oneParam = tokenizer.nextToken();
        if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        {
          setWorkloadFilterSelected(true);
          setInvalidUsernameList(oneParam);
          setSelected(24, true);
        }
        else
          setDefaultOrigValue(24, true);

        oneParam = tokenizer.nextToken();
        if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        {
          setWorkloadFilterSelected(true);
          setInvalidModuleList(oneParam);
          setSelected(25, true);
        }
        else
          setDefaultOrigValue(25, true);

        oneParam = tokenizer.nextToken();
        if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        {
          setWorkloadFilterSelected(true);
          setValidSqlstringList(oneParam);
        }
        else
          setDefaultOrigValue(26, true);

        oneParam = tokenizer.nextToken();
        if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
        {
          setWorkloadFilterSelected(true);
          setInvalidSqlstringList(oneParam);
        }
        else
          setDefaultOrigValue(27, true);

        oneParam = tokenizer.nextToken();
        setEvaluationOnly(oneParam);

        oneParam = tokenizer.nextToken();
        setExpiration(oneParam);
      }
      // Only the 33 token layout carries these four fields. They follow the group above, which has
      // been read because b10GR2OrHigher is also true here.
      if (b11GR1OrHigher)
      {
        oneParam = tokenizer.nextToken();
        setAnalysisScope(oneParam);
        // Besides storing the scope, this derives the recommendation types from the same value.
        analysisScopeToRecommendationTypes(oneParam);

        oneParam = tokenizer.nextToken();
        setAnalysisSqlRankingMeasure(oneParam);
        
        oneParam = tokenizer.nextToken();
        if (!"DBMS_ADVISOR.ADVISOR_UNUSED".equals(oneParam))
          setPartitionTablespace(oneParam);
        else
          setDefaultOrigValue(32, true);
        
        oneParam = tokenizer.nextToken();
        setTotalTimeLimit(oneParam);
      }
      // Evaluation-only tasks force "Retain" on whatever the bean held before.
      if (getIsEvalOnly())
      {
        // always show "Retain"
        m_bShowRetains = true;
      }
      // This is set only after a complete parse. A failed query or a rejected count leaves it
      // unchanged.
      m_bHaveTaskParams = true;
    }
  }

  /**
   * Reads parameter rows of name and value from rset and closes both stmt and rset when done. Rows
   * may arrive in any order. Names that are not matched are ignored.
   */
  private void loadWorkloadParams(PreparedStatement stmt, ResultSet rset, boolean bIsDefTemplate)
  {
    // determine workload type based on the value of "DEF_DATA_SOURCE" parameter
    String param_name = null;
    String param_value = null;
    // This local is never read.
    boolean bHaveTableList = false;

    // got to store the table list if it exists, so when everything else is
    // in place, the method will figure out exactly what to do with the list - 
    // hypothetical workload or user-defined workload
    String validTableList = null;
    
    try
    {
      // Several names map to one setting, for example ACTION_LIST and VALID_ACTION_LIST. When both
      // appear, the later row wins.
      while (rset.next())
      {
        param_name = rset.getString(1);
        param_value = rset.getString(2);
        if (param_name.equals("DEF_DATA_SOURCE"))
        {
          // The workload type comes from this row. The table list cannot be applied until it is
          // known, which is why validTableList is deferred.
          processSourceParam(param_value);
          continue;
        }
        if (param_name.equals("ACTION_LIST")
              || param_name.equals("VALID_ACTION_LIST"))
        {
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);
            setValidActionList(param_value);
            setSelected(0, true);
          }
          else
          {
            setDefaultOrigValue(0, true);
          }
        }
        else if (param_name.equals("MODULE_LIST")
              || param_name.equals("VALID_MODULE_LIST"))
        {
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);
            setValidModuleList(param_value);
            setSelected(1, true);
          }
          else
          {
            setDefaultOrigValue(1, true);
          }
        }
        else if (param_name.equals("SQL_LIMIT"))
        {
          if (!"UNLIMITED".equals(param_value))
          {
            // A default template holding the value 10000 records the limit without marking the
            // filter as selected.
            if (bIsDefTemplate && "10000".equals(param_value))
            {
              setSqlLimitNoSelect(param_value);
              setDefaultOrigValue(4, true);
            }
            else
            {
              setWorkloadFilterSelected(true);       
              setSqlLimit(param_value);
            }
          }
          else
          {
            setDefaultOrigValue(4, true);
          }
        }
        else if (param_name.equals("ORDER_LIST"))
        {
          // This is a substring match tested in a fixed order, and the first hit wins.
          // OPTIMIZER_COST is treated as the default. A value matching none of these leaves the
          // order setting unchanged.
          if (param_value.indexOf("OPTIMIZER_COST") != -1)
          {
            setDefaultOrigValue(5, true);
          }
          else if (param_value.indexOf("BUFFER_GETS") != -1)
          {
            setWorkloadFilterSelected(true);          
            setWorkloadSqlOrderList("BUFFER_GETS");
          }
          else if (param_value.indexOf("CPU_TIME") != -1)
          {
            setWorkloadFilterSelected(true);          
            setWorkloadSqlOrderList("CPU_TIME");
          }
          else if (param_value.indexOf("DISK_READS") != -1)
          {
            setWorkloadFilterSelected(true);          
            setWorkloadSqlOrderList("DISK_READS");
          }
          else if (param_value.indexOf("ELAPSED_TIME") != -1)
          {
            setWorkloadFilterSelected(true);          
            setWorkloadSqlOrderList("ELAPSED_TIME");
          }
          else if (param_value.indexOf("EXECUTIONS") != -1)
          {
            setWorkloadFilterSelected(true);          
            setWorkloadSqlOrderList("EXECUTIONS");
          }
        }
        else if (param_name.equals("USERNAME_LIST")
                    || param_name.equals("VALID_USERNAME_LIST"))
        {
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);       
            setValidUsernameList(param_value);
            setSelected(7, true);
          }
          else
          {
            setDefaultOrigValue(7, true);
          }
        }
        else if (param_name.equals("VALID_TABLE_LIST")
                    && !"UNUSED".equals(param_value))
        {
          // save the valid table list instead of processing it. Later on,
          // the list is applied either as a table list filter or as the
          // schema of a hypothetical workload
          validTableList = param_value;
        }
        else if (param_name.equals("JOURNALING"))
        {
          processJournalLevel(param_value);
        }
        else if (param_name.equals("INVALID_TABLE_LIST"))
        {
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);       
            setInvalidTableList(param_value);
          }
          else
          {
            setDefaultOrigValue(22, true);
          }  
        }
        else if (param_name.equals("INVALID_ACTION_LIST"))
        {
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);       
            setInvalidActionList(param_value);
            setSelected(23, true);
          }
          else
          {
            setDefaultOrigValue(23, true);
          }  
        }
        else if (param_name.equals("INVALID_USERNAME_LIST"))
        {
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);       
            setInvalidUsernameList(param_value);
            setSelected(24, true);
          }
          else
          {
            setDefaultOrigValue(24, true);
          }  
        }
        else if (param_name.equals("INVALID_MODULE_LIST"))
        {
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);       
            setInvalidModuleList(param_value);
            setSelected(25, true);
          }
          else
          {
            setDefaultOrigValue(25, true);
          }  
        }
        else if (param_name.equals("VALID_SQLSTRING_LIST"))
        {
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);
            setValidSqlstringList(param_value);
          }
          else
          {
            setDefaultOrigValue(26, true);
          }  
        }
        else if (param_name.equals("INVALID_SQLSTRING_LIST"))
        {
          if (!"UNUSED".equals(param_value))
          {
            setWorkloadFilterSelected(true);
            setInvalidSqlstringList(param_value);
          }
          else
          {
            setDefaultOrigValue(27, true);
          }  
        }
 
      }
    }
    catch (SQLException ex)
    {
      // no exception expected
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    // This runs after all rows are read, so the workload type from DEF_DATA_SOURCE is settled. For
    // a hypothetical workload the list names the schema, not a filter.
    if (validTableList != null)
    {
      if (!getIsWorkloadHypo())
      {
        setWorkloadFilterSelected(true);
        setValidTableList(validTableList);
      }
      else
      {
        setDefaultOrigValue(8, true);
        setHypoSchema(validTableList);
      }
    }
    else
    {
      setDefaultOrigValue(8, true);
    }
  }

  /**
   * The highest journal level seen so far. It starts at -1 and is not reset between calls on this
   * bean.
   */
  private int m_prevJournalLevel = -1;
  
  /**
   * Maps a journal level given by name or by digit to the range 0 to 9. For example, "WARNING" and
   * "3" both give 3.
   */
  private void processJournalLevel(String levelStr)
  {
    int journalLevel = -1;
    if (levelStr.equals("UNUSED") || levelStr.equals("0"))
      journalLevel = 0;
    else if (levelStr.equals("FATAL") || levelStr.equals("1"))
      journalLevel = 1;
    else if (levelStr.equals("ERROR") || levelStr.equals("2"))
      journalLevel = 2;
    else if (levelStr.equals("WARNING") || levelStr.equals("3"))
      journalLevel = 3;
    else if (levelStr.equals("INFORMATION") || levelStr.equals("4"))
      journalLevel = 4;
    else if (levelStr.equals("INFORMATION2") || levelStr.equals("5"))
      journalLevel = 5;
    else if (levelStr.equals("INFORMATION3") || levelStr.equals("6"))
      journalLevel = 6;
    else if (levelStr.equals("INFORMATION4") || levelStr.equals("7"))
      journalLevel = 7;
    else if (levelStr.equals("INFORMATION5") || levelStr.equals("8"))
      journalLevel = 8;
    else if (levelStr.equals("INFORMATION6") || levelStr.equals("9"))
      journalLevel = 9;
    // An unrecognised string stays at -1. It can never exceed the stored level, so it changes
    // nothing.
    if (journalLevel > m_prevJournalLevel)
    {
      // only a higher journal level replaces the current one
      resetParam(20);
      setJournalLevel(String.valueOf(journalLevel));
      m_prevJournalLevel = journalLevel;
    }
  }
  
  /**
   * paramValue is a comma-separated list of sources and only the last entry is used. The first ":"
   * field of that entry is skipped and the next one becomes sourceValue. The CACHE test looks only
   * at the last entry, while the USER, STS and SCHEMA tests look at the whole paramValue.
   */
  private void processSourceParam(String paramValue)
  {
    // for hypo workload, "DEF_DATA_SOURCE" should be set to something like
    // "1:SCHEMA:MY_OWN". For tuning set, "1:STS:SH:MY_OWN" 
    // for workload over cache, "1:CACHE::
    StringTokenizer tokenizer = new StringTokenizer(paramValue, ",");
    String lastSource = null;
    while (tokenizer.hasMoreTokens())
    {
      // use the last one
      lastSource = tokenizer.nextToken();
    }
    tokenizer = new StringTokenizer(lastSource, ":");
    // skip the first, which is "1"
    tokenizer.nextToken();
    String sourceValue= "";
    // An entry with a single field leaves sourceValue empty.
    if (tokenizer.countTokens() > 0)
      sourceValue = tokenizer.nextToken();
    if (lastSource.indexOf("CACHE") != -1)
    {
      setWorkloadOption("CACHE");
    }
    else if (paramValue.indexOf("USER") != -1)
    {
      setWorkloadOption("USER_DEFINED");
      setWorkloadTable(addQuotes(sourceValue));
    }
    else if (paramValue.indexOf("STS") != -1)
    {
      setWorkloadOption("SQL_REPOSITORY");
      setWkldRepos(addQuotes(sourceValue));
    }
    else if (paramValue.indexOf("SCHEMA") != -1)
    { 
      // hypothetical workload
      setWorkloadOption("HYPOTHETICAL");
    }
  }
}
