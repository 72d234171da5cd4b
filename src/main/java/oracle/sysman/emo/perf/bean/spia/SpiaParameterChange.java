package oracle.sysman.emo.perf.bean.spia;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.ChoiceBean;
import oracle.cabo.ui.beans.form.FormElementBean;
import oracle.cabo.ui.beans.form.OptionBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.adm.util.SearchKeyUtils;
import oracle.sysman.db.rsc.inst.SPIAMsg;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sch.ScheduleBean;

/**
  This class provides the mechanism to create a tuning task to analyze
  the impact on SQL performance based upon a change in the database
  configuration.  The workflow job is a PLSQL block:
    - change the database parameter in the session
    - back to back run of the parent SQL tuning set
*/

public class SpiaParameterChange extends SpiaTask

{

  protected String getWorkflowJobCmd()
  {
    // get common parameters
    String cmd = "declare sts_name         VARCHAR2(30) := '" +
      this.getStsNameForSql() + "'; sts_owner        VARCHAR2(30) := '" +
      this.getStsOwnerForSql() + "'; task_name        VARCHAR2(30) := '" +
      this.getTaskNameForSql() + "'; task_desc        VARCHAR2(256) := '" +
      this.getTaskDescriptionForSql() + "'; ";

    // get execution type & time limit values
    if (!("UNLIMITED".equals(this.getPerSqlTimeLimitSelected())) &&
        !getCreationMethodSelected().equals("PLAN_ANY"))
    {
      if ("FIVEMINS".equals(this.getPerSqlTimeLimitSelected()))
      {
        cmd += "execution_type   VARCHAR2(30) := 'TEST EXECUTE'; ";
        cmd += "persql_timelimit VARCHAR2(30):= '300'; ";
      }
      else
      {
        cmd += "execution_type   VARCHAR2(30) := 'TEST EXECUTE'; ";
        String unit = this.getTimeLimitPerSQLUnit();
        String timeLimit = this.getTimeLimitPerSQL();
        if ("MINUTE".equals(unit))
        {
          timeLimit = Long.toString((Long.parseLong(timeLimit) * 60));
        }
        else if ("HOUR".equals(unit))
        {
          timeLimit = Long.toString((Long.parseLong(timeLimit) * 3600));
        }
        cmd += "persql_timelimit VARCHAR2(30):= '" + timeLimit + "'; ";
      }
    }
    else
    {
      // UNLIMITED or PLAN_ANY creation method selected
      if (getCreationMethodSelected().equals("PLAN_ANY"))
      {
        cmd += "execution_type   VARCHAR2(30) := 'EXPLAIN PLAN'; ";
      }
      else
      {
        cmd += "execution_type   VARCHAR2(30) := 'TEST EXECUTE'; ";
      }
      // ignore local time limit
      cmd += "persql_timelimit VARCHAR2(30):= NULL; ";
    }

    // add compare metric to identify workload-level and sql-level changes
    cmd += "compare_metric   VARCHAR2(30) := '" +
      this.getSelectedComparisonMetric() + "'; ";

    // add parameter name
    cmd += "param_name       VARCHAR2(256) := '" +
      escapeSqlLiteral(this.getParameterName()) + "'; ";

    // value1 and value2 should not be quoted; 32767 is max length for
    // these values
    cmd += "param_value1     VARCHAR2(32767) := '" +
      escapeSqlLiteral(this.getBaseValue()) +
      "'; param_value2     VARCHAR2(32767) := '" +
      escapeSqlLiteral(this.getChangedValue()) + "'; ";

    // declare additional variables for BEGIN EXECUTE END logic
    cmd += "curval VARCHAR2(32767) := NULL; " +
      "tname    VARCHAR2(30) := task_name; " +
      "ename1   VARCHAR2(30); " +
      "ename2   VARCHAR2(30); " +
      "ename3   VARCHAR2(30); " +
      "edesc    VARCHAR2(256); " +
      "pvalue1  VARCHAR2(32767) := param_value1; " +
      "pvalue2  VARCHAR2(32767) := param_value2; " +
      "l_status VARCHAR2(30); ";

    // start PLSQL block for EXECUTION
    cmd += "begin ";

    // get current value for parameter to be changed
    cmd += "SELECT value INTO curval FROM v$parameter WHERE name = " +
      "param_name; ";

    // check if parameter data type is CHARACTER
    if (m_paramInfo.type == 2)
    {
      // correct way to escape data with quotes in PLSQL
      cmd += "pvalue1 := '''' || pvalue1 || ''''; " +
        "pvalue2 := '''' || pvalue2 || ''''; " +
        "curval       := '''' || curval       || ''''; ";
    }

    // start BEGIN EXECUTE .. END process
    cmd += "dbms_sqlpa.set_analysis_task_parameter(tname, " +
      "'TIME_LIMIT', 'UNLIMITED'); ";
    cmd += "dbms_sqlpa.set_analysis_task_parameter(tname, " +
      "'LOCAL_TIME_LIMIT', persql_timelimit); ";

    // check if the param_name starts with an underscore
    cmd += "IF substr(param_name,1,1) = '_' THEN  " +
      "param_name := '\"' || param_name || '\"'; END IF; ";

    // execute SQL to change the parameter
    cmd += "execute immediate 'alter session set ' || param_name || " +
      "' = ' || pvalue1; edesc := 'parameter ' || param_name || " +
      "' set to ' || pvalue1; " +
      "ename1 := dbms_sqlpa.execute_analysis_task(task_name => tname, " +
      "execution_type => execution_type, " +
      "execution_name => '" + this.getInitialTrialName() + "', " +
      "execution_desc => substr(edesc, 1, 256)); ";

    cmd += "select status into l_status from sys.dba_advisor_tasks " +
      "where task_name = tname and owner = '" +
      this.getLoggedInUserName() + "'; ";

    // execution of second trial
    cmd += "IF (l_status = 'COMPLETED') THEN " +
      "execute immediate 'alter session set ' || param_name || " +
      "' = ' || pvalue2; edesc := 'parameter ' || param_name || " +
      "' set to ' || pvalue2; " +
      "ename1 := dbms_sqlpa.execute_analysis_task(task_name => tname, " +
      "execution_type => execution_type, " +
      "execution_name => '" + this.getSecondTrialName() + "', " +
      "execution_desc => substr(edesc, 1, 256)); END IF; ";

    cmd += "select status into l_status from sys.dba_advisor_tasks " +
      "where task_name = tname and owner = '" +
      this.getLoggedInUserName() + "'; ";

    cmd += "IF (l_status = 'COMPLETED') THEN " +
      "ename3 := dbms_sqlpa.execute_analysis_task(task_name => tname, " +
      "execution_type => 'compare performance', execution_params => " +
      "dbms_advisor.argList( " +
      "'comparison_metric', compare_metric)); END IF; ";

    cmd += "EXCEPTION WHEN OTHERS THEN " +
      "IF (tname IS NOT NULL AND param_name IS NOT NULL AND " +
      "curval IS NOT NULL) THEN " +
      "execute immediate 'alter session set ' || param_name || " +
      "' = ' || curval; END IF; RAISE; ";

    // end PLSQL block
    cmd += "end; ";

    return cmd;
  }


  // double single quotes so the value stays inside its PLSQL string literal
  private static String escapeSqlLiteral(String value)
  {
    return value == null ? null : value.replace("'", "''");
  }


  public String createWorkflowJob(ScheduleBean schedule)
    throws SQLException
  {
    // need to create task
    this.createSpiaTask();
    // need to create job
    return this.submitWorkflowJob(schedule);
  }


  protected String submitWorkflowJob(ScheduleBean schedule)
    throws SQLException
  {
    // initialize m_paramInfo if it is null
    if (m_paramInfo == null)
    {
      m_paramInfo = this.initParamInfo();
    }
    String startDate = (schedule.getScheduleTypeSB().equals("now")) ?
      "sysdate" : schedule.getStartTIMESTAMPTZStr();
    String action = this.getWorkflowJobCmd();

    StringBuffer sql = new StringBuffer();
    sql.append("begin ");
    sql.append("DBMS_SCHEDULER.CREATE_JOB(");
    String jobName = this.getTaskNameForSql();
    sql.append("job_name => ?, ");
    sql.append("job_type => 'PLSQL_BLOCK', ");
    sql.append("job_action => ?, ");
    if (!(startDate.equals("sysdate")))
    {
      sql.append("start_date => " + startDate + ", ");
    }
    sql.append("auto_drop => FALSE, ");
    sql.append("comments => ?, ");
    sql.append("enabled => TRUE); ");
    sql.append("end;");

    PreparedStatement stmt = null;
    String status = null;

    try
    {
      stmt = this.getConnection().prepareStatement(sql.toString());
      stmt.setString(1, "\"" + jobName + "\"");
      stmt.setString(2, action);
      stmt.setString(3, jobName);
      stmt.execute();
    }
    finally
    {
      JDBCUtil.close(stmt);
    }
    return jobName;
  }


  // initialize parameter information used for SQL statement generation
  public ParamInfo initParamInfo()
    throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    ParamInfo info = null;

    try
    {
      stmt = this.getConnection().prepareStatement
        ("SELECT type, isses_modifiable FROM v$parameter WHERE name = ?");
      stmt.setString(1, this.getParameterName());
      rset = stmt.executeQuery();
      if (rset.next())
      {
        info = new ParamInfo(this.getParameterName());
        info.type = rset.getInt(1);
        info.issesModifiable = rset.getString(2);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    m_paramInfo = info;
    return info;
  }


  public String getParameterName()
  {
    return m_parameterName;
  }


  public void setParameterName(String name)
  {
    name = name.trim();
    if (SearchKeyUtils.isDoubleQuoted(name))
    {
      name = SearchKeyUtils.stripDoubleQuotes(name);
    }
    m_parameterName = name;
  }


  private String m_displayType = null;

  public String getDisplayType()
  {
    return m_displayType;
  }


  public void setDisplayType(String displayType)
  {
    m_displayType = displayType;
  }


  public UINode getBaseDisplayNode()
  {
    FormElementBean uiBaseNode = null;

    if (m_validParamlist != null && m_validParamlist.size() > 1)
    {
      uiBaseNode = getDropDownNode();
    }
    else if (getParamType() != null && getParamType().indexOf("Boolean") > -1)
    {
      m_validParamlist.add("TRUE");
      m_validParamlist.add("FALSE");
      uiBaseNode = getDropDownNode();
    }
    else
    {
      uiBaseNode = getInputTextNode();
    }
    uiBaseNode.setName("baseValue");
    return uiBaseNode;
  }


  public UINode getChangedDisplayNode()
  {
    FormElementBean uiChangedNode = null;

    if (m_validParamlist != null && m_validParamlist.size() > 1)
    {
      uiChangedNode = getDropDownNode();
    }
    else if (getParamType() != null && getParamType().indexOf("Boolean") > -1)
    {
      m_validParamlist.add("TRUE");
      m_validParamlist.add("FALSE");
      uiChangedNode = getDropDownNode();
    }

    else
    {
      uiChangedNode = getInputTextNode();
    }
    uiChangedNode.setName("changedValue");
    return uiChangedNode;
  }


  private FormElementBean getDropDownNode()
  {
    // Create and initialize a drop down list of values based on the selection
    // of parameters.
    ChoiceBean choiceBean = new ChoiceBean();
    choiceBean.setRequired("yes");
    for (int i = 0; i < m_validParamlist.size(); i++)
    {
      String choice = (String)m_validParamlist.get(i);
      choiceBean.addIndexedChild(new OptionBean(choice, choice));
    }
    choiceBean.setSelectedValue(getSelectedParamValue());
    return choiceBean;
  }


  protected FormElementBean getInputTextNode()
  {
    TextInputBean textBean = new TextInputBean();
    textBean.setColumns(40);
    textBean.setRequired("yes");
    textBean.setText(getSelectedParamValue());
    return textBean;
  }

  ArrayList m_validParamlist = null;

  // This method fetches valid values for the chosen parameter
  public void generateDisplayNode() throws AdminObjectException
  {
    String  query = "select value from v$parameter_valid_values where name=?";

    PreparedStatement stmt = null;
    ResultSet rset = null;
    ParamInfo info = null;
    m_validParamlist = new ArrayList();
    try
    {
      stmt = this.getConnection().prepareStatement(query);

      stmt.setString(1, this.getParameterName());
      rset = stmt.executeQuery();
      while(rset.next())
        m_validParamlist.add(rset.getString(1));
      if (s_log.isDebugEnabled())
      {
        s_log.debug("EMSPA:SpiaParameterChange::generateDisplayNode, " +
          "Valid Parameter List constructed is:" + m_validParamlist);
      }
    }
    catch(SQLException sqle)
    {
      s_log.error("EMSPA:Error in retrieving valid parameter list: error msg:" +
                  sqle.getMessage() + ",exception:" + sqle);
      throw new AdminObjectException(sqle);
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
  }


  private String m_selectedParamValue = null;

  public String getSelectedParamValue()
  {
    return m_selectedParamValue;
  }


  public void setSelectedParamValue(String value)
  {
    if (SearchKeyUtils.isDoubleQuoted(value))
    {
      value = SearchKeyUtils.stripDoubleQuotes(value);
    }
    m_selectedParamValue = value;
  }


  private String m_paramType = null;

  public String getParamType()
  {
    return m_paramType;
  }


  public void setParamType(String value)
  {
    if (SearchKeyUtils.isDoubleQuoted(value))
    {
      value = SearchKeyUtils.stripDoubleQuotes(value);
    }
    m_paramType = value;
  }


  public String getBaseValue()
  {
    return m_baseValue;
  }


  public void setBaseValue(String value)
  {
    value = value.trim();
    if (SearchKeyUtils.isDoubleQuoted(value))
    {
      value = SearchKeyUtils.stripDoubleQuotes(value);
    }
    m_baseValue = value;
  }


  public String getChangedValue()
  {
    return m_changedValue;
  }


  public void setChangedValue(String value)
  {
    value = value.trim();
    if (SearchKeyUtils.isDoubleQuoted(value))
    {
      value = SearchKeyUtils.stripDoubleQuotes(value);
    }
    m_changedValue = value;
  }


  /**
    Override parent method to return compare metric based upon creation
    method. For the PLAN_ANY creation method only the optimizer cost
    may be used; otherwise the parent class options apply.
  */

  @Override
  public GenDataObjectList getComparisonMetricOptions()
  {
    if (getCreationMethodSelected().equals("PLAN_ANY"))
    {
      // Override with optimizer cost
      GenDataObjectList options = new GenDataObjectList(false);
      // set i18n message for OPTIMIZER_COST
      ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(),
                                                   this.getLocale());
      DictionaryData row = new DictionaryData();
      row.put("stext", rb.getString("OPTIMIZER_COST"));
      row.put("sval", "OPTIMIZER_COST");
      options.addItem(row);
      return options;
    }
    else
    {
      return super.getComparisonMetricOptions();
    }
  }


  @Override
  public String getSelectedComparisonMetric()
  {
    if (getCreationMethodSelected().equals("PLAN_ANY"))
    { // If the creation method selected is plan_any then the only comparison
      // metric can be optimizer_cost. This is being set explicitly in the bean
      // since the request can come through the API level and we need to ensure
      // that the backend object is picking this up correctly
      setSelectedComparisonMetric("OPTIMIZER_COST");
    }
    return super.getSelectedComparisonMetric();
  }


  public String getInitialTrialName()
  {
    return "INITIAL_SQL_TRIAL";
  }


  public String getSecondTrialName()
  {
    return "SECOND_SQL_TRIAL";
  }


  // Overriding the creation method list to offer execute and plan-only options
  @Override
  public GenDataObjectList getCreationMethodList()
  {
    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(),
                                                 this.getLocale());
    if (m_creationMethodList == null)
    {
      m_creationMethodList = new GenDataObjectList(false);
      DictionaryData row = new DictionaryData();

      // set i18n message
      row.put("stext", rb.getString("EXECUTE_ANY"));
      row.put("sval", "EXECUTE_ANY");
      m_creationMethodList.addItem(row);
      row = new DictionaryData();

      // set i18n message
      row.put("stext", rb.getString("PLAN_ANY"));
      row.put("sval", "PLAN_ANY");
      m_creationMethodList.addItem(row);
    }
    return m_creationMethodList;
  }


  private static Log4jLogger s_log =
    Log4jLogger.getInstance(SpiaParameterChange.class);
  protected ParamInfo m_paramInfo;
  private String m_parameterName;
  private String m_baseValue;
  private String m_changedValue;
  protected String m_creationMethodSelected = "EXECUTE_ANY";

}
