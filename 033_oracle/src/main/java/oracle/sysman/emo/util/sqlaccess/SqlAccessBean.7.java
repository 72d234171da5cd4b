package oracle.sysman.emo.util.sqlaccess;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ResourceBundle;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

/*
 * Holds the SQL Access Advisor task parameters: loading them from a result set,
 * the workload filters, execution type, evaluation mode and DML costing.
 */
public class SqlAccessBean
{
  ResourceBundle m_rb = null;

  // SQL Filters
  boolean m_filterChecksDisabled = true;
  boolean m_workload_filter_selected = false;
  String m_none = null;

  private boolean m_bShowRetains = true;  // initialize to forcing retains to be shown
  private boolean m_bImpExitOnError = true;

  private boolean m_bCreationCost = true;
  private String m_includeUsers = "inc";
  private String m_includeActions = "inc";
  private String m_includeModules = "inc";
  private boolean m_bWorkloadVolatilitySelected = false;
  private boolean m_bWorkloadScopeSelected = false;

  /**
   * Reads name/value rows (column 1 name, column 2 value) and maps each known advisor task
   * parameter onto this bean; unknown names are ignored. A null parameter name throws
   * NullPointerException, which the SQLException handler does not catch. The statement and result
   * set are always closed on exit.
   */
  private void loadTaskParams(PreparedStatement stmt, ResultSet rset)
  {
    String param_name = null;
    String param_value = null;

    try

    {
      while (rset.next()) {
        param_name = rset.getString(1);
        param_value = rset.getString(2);

        if (param_name.equals("EXECUTION_TYPE")) {
          setExecutionType(param_value);
        } else if (param_name.equals("MODE")) {
          setAnalysisMode(param_value);
        } else if (param_name.equals("STORAGE_CHANGE")) {
          if (!"UNLIMITED".equals(param_value)) {
            try {
              Long oneTB = new Long("1099511627776");
              Long oneGB = new Long("1073741824");
              Long oneMB = new Long("1048576");

              // A null or non-numeric value throws here and lands in the catch below, which shows
              // the raw database string unconverted.
              Long value = new Long(param_value);
              // Picks the largest unit the byte count strictly exceeds and divides with integer
              // division, so the remainder is dropped: 3221225472 bytes gives 3 with a multiplier
              // of 1073741824, and exactly 1073741824 bytes falls to the MB branch as 1024.
              if (value > oneTB) {
                value = new Long(value.longValue() / oneTB.longValue());
                setStorageSize(value.toString());
                setSizeMultiplier("1099511627776");
              } else if (value > oneGB) {
                value = new Long(value.longValue() / oneGB.longValue());
                setStorageSize(value.toString());
                setSizeMultiplier("1073741824");
              } else {
                value = new Long(value.longValue() / oneMB.longValue());
                setStorageSize(value.toString());
                setDefaultOrigValue(17,true);
              }
            } catch (Exception e) {
              // If there's a problem converting the value to Long, take the raw value we got
              // from the database and just show that
              setStorageSize(param_value);
            }

            // Marked selected for every value except UNLIMITED, including values that failed to
            // parse.
            setStorageSizeSelected("yes");
          } else {
            setDefaultOrigValue(6,true);
          }
        } else if (param_name.equals("DML_VOLATILITY")) {
          setDmlCosting(param_value);
          // Volatility counts as selected only when DML costing is off, so the flag is the inverse
          // of the stored value.
          m_bWorkloadVolatilitySelected = "FALSE".equals(param_value);
        } else if (param_name.equals("ORDER_LIST")) {
          // translate to UI model
          if (param_value.indexOf("OPTIMIZER_COST") != -1)
            setAnalysisSqlOrderList("OPTIMIZER_COST");
          else if (param_value.indexOf("BUFFER_GETS") != -1)
            setAnalysisSqlOrderList("BUFFER_GETS");
          else if (param_value.indexOf("CPU_TIME") != -1)
            setAnalysisSqlOrderList("CPU_TIME");
          else if (param_value.indexOf("DISK_READS") != -1)
            setAnalysisSqlOrderList("DISK_READS");
          else if (param_value.indexOf("ELAPSED_TIME") != -1)
            setAnalysisSqlOrderList("ELAPSED_TIME");
          else if (param_value.indexOf("EXECUTIONS") != -1)
            setAnalysisSqlOrderList("EXECUTIONS");
        }
        // workload filters
        else if (param_name.equals("WORKLOAD_SCOPE")) {
          setWorkloadScope(param_value);
          m_bWorkloadScopeSelected = "FULL".equals(param_value);
        }
        else if (param_name.equals("DEF_INDEX_TABLESPACE")) {
          // UNUSED means no value was set, so the setting stays at its default and is flagged as
          // such rather than storing the literal.
          if (!"UNUSED".equals(param_value)) {
            setIndexTablespace(param_value);
          } else {
            setDefaultOrigValue(12,true);
          }
        }

        else if (param_name.equals("DEF_INDEX_OWNER")) {
          if (!"UNUSED".equals(param_value)) {
            setIndexSchema(param_value);
          } else {
            setDefaultOrigValue(13,true);
          }
        }

        else if (param_name.equals("DEF_MVIEW_TABLESPACE")) {
          if (!"UNUSED".equals(param_value)) {
            setMvTablespace(param_value);
          } else {
            setDefaultOrigValue(14,true);
          }
        }

        else if (param_name.equals("DEF_MVIEW_OWNER")) {
          if (!"UNUSED".equals(param_value)) {
            setMvSchema(param_value);
          } else {
            setDefaultOrigValue(15,true);
          }
        }
        else if (param_name.equals("JOURNALING")) {
          processJournalLevel(param_value);
        }
        else if (param_name.equals("DEF_MVLOG_TABLESPACE")) {
          if (!"UNUSED".equals(param_value)) {
            setMvlogTablespace(param_value);
          } else {
            setDefaultOrigValue(19,true);
          }
        }
        else if (param_name.equals("CREATION_COST")) {
          setCreationCost(param_value);
          m_bCreationCost = "TRUE".equals(param_value);
        }
        else if (param_name.equals("EVALUATION_ONLY")) {
          setEvaluationOnly(param_value);
        }
        else if (param_name.equals("SHOW_RETAINS")) {
          // Only FALSE changes these flags; any other value leaves the initial true in place, and
          // rows never clear a flag back.
          if (param_value.equals("FALSE"))
            m_bShowRetains = false;
        }
        else if (param_name.equals("IMP_EXIT_ON_ERROR")) {
          if (param_value.equals("FALSE"))
            m_bImpExitOnError = false;
        }
        else if (param_name.equals("DAYS_TO_EXPIRE")) {
          setExpiration(param_value);
        }
        else if (param_name.equals("ANALYSIS_SCOPE")) {
          setAnalysisScope(param_value);
          // set these filter recommendation types to match
          analysisScopeToRecommendationTypes(param_value);
        }
        else if (param_name.equals("RANKING_MEASURE")) {
          setAnalysisSqlRankingMeasure(param_value);
        }
        else if (param_name.equals("DEF_PARTITION_TABLESPACE")) {
          if (!"UNUSED".equals(param_value)) {
            setPartitionTablespace(param_value);
          } else {
            setDefaultOrigValue(32,true);
          }
        }
        else if (param_name.equals("TIME_LIMIT")) {
          setTotalTimeLimit(param_value);
        }
      }



      // Runs after all rows so it wins regardless of row order: an evaluation-only task always
      // shows retains, even if SHOW_RETAINS was FALSE.
      if (getIsEvalOnly())
        m_bShowRetains = true;
    }
    catch (SQLException e)
    {
      // A database error mid-read keeps whatever parameters were already applied and skips the
      // evaluation-only adjustment above.
      return;
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }
    
  // workload filters
  private void setAllWorkloadFilterSelections(boolean value) {
    // The same twelve filter slots appear in setAllWorkloadFilterDefaults and, apart from 5, in
    // getAllWorkloadFiltersDisabled; a filter added to one list likely belongs in the others.
    setSelected(5, value);
    setSelected(4, value);
    setSelected(7, value);
    setSelected(24, value);
    setSelected(8, value);
    setSelected(22, value);
    setSelected(26, value);
    setSelected(27, value);
    setSelected(0, value);
    setSelected(23, value);
    setSelected(1, value);
    setSelected(25, value);
  }
    
  private void setAllWorkloadFilterDefaults() {
    setDefaultOrigValue(5,true);
    setDefaultOrigValue(4,true);
    setDefaultOrigValue(7,true);
    setDefaultOrigValue(24,true);
    setDefaultOrigValue(8,true);
    setDefaultOrigValue(22,true);
    setDefaultOrigValue(26,true);
    setDefaultOrigValue(27,true);
    setDefaultOrigValue(0,true);
    setDefaultOrigValue(23,true);
    setDefaultOrigValue(1,true);
    setDefaultOrigValue(25,true);
  }
    
  /**
   * Slot 5 is not part of this test. Filters count as disabled either when checks are off or when
   * the SQL limit is unlimited and every list filter is unused.
   */
  private boolean getAllWorkloadFiltersDisabled() {
    if (m_filterChecksDisabled)
      return true;

    // Compares the effective value, so a slot that was never set is judged by its default.
    if ((getValueOrDefault(4).equals("DBMS_ADVISOR.ADVISOR_UNLIMITED")) &&
        (getValueOrDefault(7).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(24).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(8).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(22).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(26).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(27).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(0).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(23).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(1).equals("DBMS_ADVISOR.ADVISOR_UNUSED")) &&
        (getValueOrDefault(25).equals("DBMS_ADVISOR.ADVISOR_UNUSED"))) {
      // when all are unused, consider all as disabled
      return true;
    }
    
    return false;
  }
    
  public boolean getFilterChecksDisabled() {
    return m_filterChecksDisabled;
  }

  public boolean getWorkloadFilterSelected() {
    return m_workload_filter_selected;
  }
    
  public String getWorkloadSqlOrderList() {
    return getValueOrDefault(5);
  }
    
  /**
   * OPTIMIZER_COST reverts to the default instead of being stored and selected.
   */
  public void setWorkloadSqlOrderList(String value) {
    if (!"OPTIMIZER_COST".equals(value)) {
      setValue(5,value);
      setSelected(5,true);
    } else
      revertToDefault(5);
  }
    
  /**
   * With filter checks disabled the message reflects the default, not the stored value; the
   * effective value is used as a resource key, so it needs a matching bundle entry.
   */
  public String getWorkloadSqlOrderListMsg() {
    String value = null;
        
    if (m_filterChecksDisabled)
      value = getDefaultValue(5);
    else
      value = getValueOrDefault(5);


    return m_rb.getString(value);
  }
    
  public String getSqlLimit() {
    return getValue(4);
  }
    
  public void setSqlLimit(String value) {
    if ((value == null) || (value.trim().length()==0)) {
      revertToDefault(4);
    } else {
      setValue(4,value);
      setSelected(4,true);
    }
  }
    
  /**
   * Same as setSqlLimit but leaves the selection state untouched.
   */
  private void setSqlLimitNoSelect(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(4);
    else
      setValue(4,value);
  }
    
  public String getSqlLimitMsg() {
    String value = null;
        
    if (m_filterChecksDisabled) {
      value = getDefaultValue(4);
    } else
      value = getValueOrDefault(4);


    // Only the unlimited marker is translated; any other limit is returned as is.
    if ((value != null) && (value.equals("DBMS_ADVISOR.ADVISOR_UNLIMITED")))
      return m_rb.getString("SQLACCESS_UNLIMITED");

    return value;
  }
    
  public String getIncludeUsers() {
    return m_includeUsers;
  }
    
  /**
   * Include and exclude are exclusive: anything other than "inc", including null, selects the
   * exclude list.
   */
  public void setIncludeUsers(String value) {
    m_includeUsers = value;
        
    if ("inc".equals(m_includeUsers)) {
      setSelected(7,true);
      setSelected(24,false);
    } else {
      setSelected(7,false);
      setSelected(24,true);
    }
  }
    
  public String getValidUsernameList() {
    String value = getValue(7);
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return null;
    else
      return value;
  }
    
  public void setValidUsernameList(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(7);
    else {
      // The selection is set here only on 10gR1; otherwise the include setter is what decides
      // which list is selected.
      setValue(7,stringToUpperStringList(value));
            
      if (getIs10gR1())
        setSelected(7,true);
    }
  }
    
  public String getValidUsernameListMsg() {
    String value = null;
        
    // An unselected list reports its default, so the exclude list's message stays at the default
    // while include mode is on.
    if (m_filterChecksDisabled || !getSelected(7))
      value = getDefaultValue(7);
    else
      value = getValue(7);
        
    // Both null and the unused marker show as the none text, which stays null unless assigned
    // elsewhere.
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }
    
  public String getInvalidUsernameList() {
    String value = getValue(24);
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return null;
    else
      return value;
  }
    
  public void setInvalidUsernameList(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(24);
    else
      setValue(24,stringToUpperStringList(value));
  }
    
  public String getInvalidUsernameListMsg() {
    String value = null;
        
    if (m_filterChecksDisabled || !getSelected(24))
      value = getDefaultValue(24);
    else
      value = getValue(24);
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }
    
  // returns the include or exclude user list, depending on the include setting;
  // the setter fills both
  public String getUserFilterList() {
    if ("inc".equals(m_includeUsers))
      return getValue(7);
    else
      return getValue(24);
  }
    
  /**
   * Writes the same uppercased list into both the include and exclude slot so switching the
   * include setting keeps the user's entry; an empty value resets both.
   */
  public void setUserFilterList(String value) {
    if ((value == null) || (value.trim().length()==0)) {
      revertToDefault(7);
      revertToDefault(24);
    } else {
      String upString = stringToUpperStringList(value);
      setValue(7,upString);
      setValue(24,upString);
    }
  }
    
  public String getValidTableList() {
    return getValue(8);
  }
    
  public void setValidTableList(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(8);
    else {
      setValue(8,stringToUpperStringList(value));
      setSelected(8,true);
    }
  }
    
  /**
   * Unlike the user, action and module messages, the table and SQL-string messages do not check
   * the selected flag.
   */
  public String getValidTableListMsg() {
    String value = null;
        
    if (m_filterChecksDisabled) {
      value = getDefaultValue(8);
    } else {
      value = getValue(8);
    }
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }
    
  public String getInvalidTableList() {
    return getValue(22);
  }
    
  public void setInvalidTableList(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(22);
    else {
      setValue(22,stringToUpperStringList(value));
      setSelected(22,true);
    }
  }
    
  public String getInvalidTableListMsg() {
    String value = null;
        
    if (m_filterChecksDisabled) {
      value = getDefaultValue(22);
    } else {
      value = getValue(22);
    }
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }
        
  public String getValidSqlstringList() {
    return getValue(26);
  }
    
  public void setValidSqlstringList(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(26);
    else {
      setValue(26,stringToUpperStringList(value));
      setSelected(26,true);
    }
  }
    
  public String getValidSqlstringListMsg() {
    String value = null;
        
    if (m_filterChecksDisabled) {
      value = getDefaultValue(26);
    } else {
      value = getValue(26);
    }       
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }
    
        
  public String getInvalidSqlstringList() {
    return getValue(27);
  }
    
  public void setInvalidSqlstringList(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(27);
    else {
      setValue(27,stringToUpperStringList(value));
      setSelected(27,true);
    }
  }
    
  public String getInvalidSqlstringListMsg() {
    String value = null;
      
    if (m_filterChecksDisabled) {
      value = getDefaultValue(27);
    } else {
      value = getValue(27);
    }
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }
    
  public String getIncludeActions() {
    return m_includeActions;
  }
    
  public void setIncludeActions(String value) {
    m_includeActions = value;
        
    if ("inc".equals(m_includeActions)) {
      setSelected(0,true);
      setSelected(23,false);
    } else {
      setSelected(0,false);
      setSelected(23,true);
    }
  }
    
  public String getValidActionList() {
    return getValue(0);
  }
    
  public void setValidActionList(String value) {
    if ((value == null) || (value.trim().length()==0)) {
      revertToDefault(0);
    } else {
      setValue(0,stringToUpperStringList(value));
            
      if (getIs10gR1())
        setSelected(0,true);
    }
  }
    
  public String getValidActionListMsg() {
    String value = null;
        
    if (m_filterChecksDisabled || !getSelected(0))
      value = getDefaultValue(0);
    else
      value = getValue(0);
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }
        
  public String getInvalidActionList() {
    return getValue(23);
  }
    
  public void setInvalidActionList(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(23);
    else
      setValue(23,stringToUpperStringList(value));
  }
    
  public String getInvalidActionListMsg() {
    String value = null;
        
    if (m_filterChecksDisabled || !getSelected(23))
      value = getDefaultValue(23);
    else
      value = getValue(23);
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }
    
  // returns the include or exclude action list, depending on the include setting;
  // the setter fills both
  public String getActionFilterList() {
    if ("inc".equals(m_includeActions))
      return getValue(0);
    else
      return getValue(23);
  }
    
  public void setActionFilterList(String value) {
    if ((value == null) || (value.trim().length()==0)) {
      revertToDefault(0);
      revertToDefault(23);
    } else {
      String upString = stringToUpperStringList(value);
      setValue(0,upString);
      setValue(23,upString);
    }
  }
        
  public String getIncludeModules() {
    return m_includeModules;
  }
    
  public void setIncludeModules(String value) {
    m_includeModules = value;
        
    if ("inc".equals(m_includeModules)) {
      setSelected(1,true);
      setSelected(25,false);
    } else {
      setSelected(1,false);
      setSelected(25,true);
    }
  }
    
  public String getValidModuleList() {
    return getValue(1);
  }
    
  public void setValidModuleList(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(1);
    else {
      setValue(1,stringToUpperStringList(value));
            
      if (getIs10gR1())
        setSelected(1,true);
    }
  }
    
  public String getValidModuleListMsg() {
    String value = null;
    if (m_filterChecksDisabled || !getSelected(1))
      value = getDefaultValue(1);
    else
      value = getValue(1);
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }
        
  public String getInvalidModuleList() {
    return getValue(25);
  }
    
  public void setInvalidModuleList(String value) {
    if ((value == null) || (value.trim().length()==0))
      revertToDefault(25);
    else
      setValue(25,stringToUpperStringList(value));
  }
    
  public String getInvalidModuleListMsg() {
    String value = null;
                
    if (m_filterChecksDisabled || !getSelected(25))
      value = getDefaultValue(25);
    else
      value = getValue(25);
        
    if ((value == null) ||
        (value.equals("DBMS_ADVISOR.ADVISOR_UNUSED")))
      return m_none;
    else
      return value;
  }
    
  // returns the include or exclude module list, depending on the include setting;
  // the setter fills both
  public String getModuleFilterList() {
    if ("inc".equals(m_includeModules))
      return getValue(1);
    else
      return getValue(25);
  }
    
  public void setModuleFilterList(String value) {
    if ((value == null) || (value.trim().length()==0)) {
      revertToDefault(1);
      revertToDefault(25);
    } else {
      String upString = stringToUpperStringList(value);
      setValue(1,upString);
      setValue(25,upString);
    }
  }
    
  public String getExecutionType() {
    return getValueOrDefault(2);
  }
    
  public void setExecutionType(String value) {
    setValue(2,value);
  }
    
  /**
   * Evaluation-only takes precedence; after that, any execution type other than INDEX_ONLY or FULL
   * is reported as MVIEW_ONLY.
   */
  public String getExecutionTypeMsg() {
    String value = getEvaluationOnly();
        
    // an evaluation-only task overrides the execution type
    if (value.equals("TRUE")) {
      return m_rb.getString("EVALUATION_ONLY");
    }
        
    value = getExecutionType();
    if (value.equals("INDEX_ONLY"))
      return m_rb.getString("INDEX_ONLY");
    else if (value.equals("FULL"))
      return m_rb.getString("ALL_TYPES");
    else
      return m_rb.getString("MVIEW_ONLY");
  }
    
  // execution type as shown in the GUI, where evaluation-only is one of the choices
  public String getExecutionTypeGUI() {
    String value = getEvaluationOnly();
    if (value.equals("TRUE"))
      return "EVAL_ONLY";
    else
      return getExecutionType();
  }
    
  // execution type as set from the GUI, where evaluation-only is one of the choices
  public void setExecutionTypeGUI(String value) {
    if (value.equals("EVAL_ONLY"))
      setEvaluationOnly("TRUE");
    else {
      setValue(2,value);
      setEvaluationOnly("FALSE");
    }
  }
    
  public String getEvaluationOnly() {
    return getValueOrDefault(28);
  }
    
  public void setEvaluationOnly(String value) {
    setValue(28,value);
  }
    
  public String getAnalysisMode() {
    return getValueOrDefault(3);
  }
    
  public void setAnalysisMode(String value) {
    setValue(3,value);
  }
    
  /**
   * Only LIMITED is brief; every other mode shows as detailed.
   */
  public String getAnalysisModeMsg() {
    String value = getAnalysisMode();
        
    if (value.equals("LIMITED"))
      return m_rb.getString("BRIEF");
        
    return m_rb.getString("DETAILED");
  }
    
  public String getDmlCosting() {
    return getValueOrDefault(9);
  }
    
  public void setDmlCosting(String value) {
    setValue(9,value);
  }

  public boolean getWorkloadVolatilitySelected() {
    return m_bWorkloadVolatilitySelected;
  }
}
