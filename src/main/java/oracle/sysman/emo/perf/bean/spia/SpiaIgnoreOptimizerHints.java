/*
 * Sets up a SQL Performance Analyzer comparison of the _optimizer_ignore_hints parameter on top of
 * SpiaParameterChange. initParamInfo fixes the parameter metadata in m_paramInfo, which
 * getWorkflowJobCmd reads while assembling one PL/SQL anonymous block. That block saves the
 * parameter's current session value and runs a trial with the base value. If that trial completed,
 * it runs a second trial with the changed value and then a compare-performance execution,
 * restoring the saved value if anything raises. The base and changed display nodes are read-only
 * text inputs, built after setting the selected value to FALSE and TRUE respectively.
 */
package oracle.sysman.emo.perf.bean.spia;

import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.cabo.ui.UINode;
import oracle.cabo.ui.beans.form.FormElementBean;
import oracle.cabo.ui.beans.form.TextInputBean;
import oracle.sysman.db.rsc.inst.SPIAMsg;

public class SpiaIgnoreOptimizerHints extends SpiaParameterChange
{

  /**
   * A hidden parameter that v$parameter may not list; the generated block then assumes its current
   * value is FALSE.
   */
  public final static String IGNORE_HINTS_PARAMETER = "_optimizer_ignore_hints";

  private boolean ignoreHintsParameter;


  /**************************************************************************************
   *  Function: getWorkflowJobCmd                                                       *
   *  Description: retrieve the PL/SQL job command to run SPA			       *
   *************************************************************************************/

  protected String getWorkflowJobCmd()
  {
    String cmd =
      "declare "+
      "sts_name         VARCHAR2(30) := '" +getStsNameForSql()+"'; "+
      "sts_owner        VARCHAR2(30) := '" +getStsOwnerForSql()+"'; "+
      "task_name        VARCHAR2(30) := '" +getTaskNameForSql()+"'; "+
      "task_desc        VARCHAR2(256) := '" +getTaskDescriptionForSql()+"'; " ;

    // Unlimited time or explain-plan-only runs get no per-SQL time limit;
    // otherwise the limit is passed in seconds.

    if ("UNLIMITED".equals(getPerSqlTimeLimitSelected()) ||
        getCreationMethodSelected().equals("PLAN_ANY"))
    {
      // PLAN_ANY takes the explain-plan type even when UNLIMITED was also chosen;
      // getCreationMethodSelected is dereferenced here, so it must not return null.
      if(getCreationMethodSelected().equals("PLAN_ANY")) {
        cmd += "execution_type   VARCHAR2(30) := '"+SpiaExecution.PLAN_EXECUTION_TYPE+"'; ";
      } else {
        cmd += "execution_type   VARCHAR2(30) := '"+SpiaExecution.TEST_EXECUTION_TYPE+"'; ";
      }
      cmd += "persql_timelimit VARCHAR2(30):= NULL; ";
    }
    else if ("FIVEMINS".equals(getPerSqlTimeLimitSelected()))
    {
      cmd += "execution_type   VARCHAR2(30) := '"+SpiaExecution.TEST_EXECUTION_TYPE+"'; ";
      // Five minutes expressed as 300 seconds.
      cmd += "persql_timelimit VARCHAR2(30):= '300'; ";
    }
    else
    {
      cmd += "execution_type   VARCHAR2(30) := '"+SpiaExecution.TEST_EXECUTION_TYPE+"'; ";
      // For a custom limit, MINUTE and HOUR are converted to seconds, so 2 HOUR becomes 7200, and
      // any other unit leaves the entered number unchanged. With MINUTE or HOUR, a non-numeric
      // entry throws NumberFormatException before the rest of the command is built.
      String unit = getTimeLimitPerSQLUnit();
      String timeLimit = getTimeLimitPerSQL();
      if ("MINUTE".equals(unit))
        timeLimit = Long.toString(Long.parseLong(timeLimit)*60);
      else if ("HOUR".equals(unit))
        timeLimit = Long.toString(Long.parseLong(timeLimit)*3600);

      cmd += "persql_timelimit VARCHAR2(30):= '" +escapeQuotes(timeLimit)+"'; ";
    }

    // curval starts as NULL and cnt holds the number of v$parameter matches. The body sets curval
    // to 'FALSE' when the hidden parameter is not listed. Any other unlisted name makes the
    // following select raise NO_DATA_FOUND, leaving curval NULL, so the handler skips the restore
    // and re-raises. pvalue1 and pvalue2 are copies so that quoting can change them without
    // touching the originals.
    cmd += "compare_metric   VARCHAR2(30) := '" +escapeQuotes(getSelectedComparisonMetric())+"'; " +
      "param_name       VARCHAR2(256) := '" +escapeQuotes(getParameterName())+"'; "+
      "param_value1     VARCHAR2(32767) := '" +escapeQuotes(getBaseValue())+"'; "+
      "param_value2     VARCHAR2(32767) := '" +escapeQuotes(getChangedValue())+"'; "+
      "curval VARCHAR2(32767) := NULL; "   +
      "tname    VARCHAR2(30) := task_name; "+
      "ename1   VARCHAR2(30); "    +
      "ename2   VARCHAR2(30); "    +
      "ename3   VARCHAR2(30); "    +
      "edesc    VARCHAR2(256); "   +
      "pvalue1  VARCHAR2(32767) := param_value1; " +
      "pvalue2  VARCHAR2(32767) := param_value2; " +
      "l_status VARCHAR2(30); " +
      "cnt NUMBER; " +
  "begin " ;

    // getting the current value of parameter
    cmd += " SELECT COUNT(*) "+
           " INTO cnt " +
        " FROM v$parameter "+
           "WHERE name = param_name; " +
           " IF( cnt = 0 AND param_name = '" +IGNORE_HINTS_PARAMETER +"' ) "+
           " THEN "+
           " curval := 'FALSE'; "+
           " ELSE "+
           "SELECT value into curval " +
           "FROM v$parameter " +
           "WHERE name = param_name; " +
           "END IF; " ;

    // quote the values for string type parameters
    if (m_paramInfo.type == 2)
    {
      // With the type 1 set by initParamInfo this is skipped, and ALTER SESSION receives values
      // unquoted, as in _optimizer_ignore_hints = TRUE. Type 2 would wrap each value, turning abc
      // into 'abc'.
      cmd +=  "pvalue1 := '''' || pvalue1 || ''''; "+
              "pvalue2 := '''' || pvalue2 || ''''; "+
              "curval       := '''' || curval       || ''''; ";
    }

    // The task as a whole gets no time limit, while LOCAL_TIME_LIMIT applies persql_timelimit to
    // each statement (NULL when there is none). The parameter name is wrapped in double quotes so
    // a name starting with an underscore is accepted. The second trial and the comparison each run
    // only when dba_advisor_tasks shows the task COMPLETED for the logged-in owner. The restore to
    // curval happens only in the handler, which then re-raises so the job still fails.
    cmd +=
  "dbms_sqlpa.set_analysis_task_parameter(tname, 'TIME_LIMIT', 'UNLIMITED'); "+
      "dbms_sqlpa.set_analysis_task_parameter(tname, 'LOCAL_TIME_LIMIT', persql_timelimit); "+
      "execute immediate 'alter session set ' || '\"' || param_name || '\"' || ' = ' || pvalue1; " +
      "edesc := 'parameter ' || param_name || ' set to ' || pvalue1; "+
      "ename1 := dbms_sqlpa.execute_analysis_task(task_name => tname, "+
                     "execution_type => execution_type, "+
                     "execution_name => '" +escapeQuotes(getInitialTrialName())+"', "+
                     "execution_desc => substr(edesc, 1, 256)); "+
      "select status into l_status from sys.dba_advisor_tasks "+
      "where task_name = tname and owner = '"+ escapeQuotes(getLoggedInUserName())+"'; "+
      "IF (l_status = 'COMPLETED') THEN "+
      "execute immediate 'alter session set ' || '\"' || param_name || '\"' || ' = ' || pvalue2; "+
      "edesc := 'parameter ' || param_name || ' set to ' || pvalue2; "+
      "ename1 := dbms_sqlpa.execute_analysis_task(task_name => tname, "+
                     "execution_type => execution_type, "+
                     "execution_name => '" +escapeQuotes(getSecondTrialName())+"', "+
                     "execution_desc => substr(edesc, 1, 256)); "+
    "END IF; "+
      "select status into l_status from sys.dba_advisor_tasks "+
      "where task_name = tname and owner = '"+ escapeQuotes(getLoggedInUserName())+"'; "+
      "IF (l_status = 'COMPLETED') THEN "+
      "ename3 := dbms_sqlpa.execute_analysis_task(task_name => tname, " +
                 "execution_type => 'compare performance', "+
      "execution_params => dbms_advisor.argList( " +
                 "'comparison_metric', compare_metric)); " +
      "END IF; " +
      "EXCEPTION "+
        "WHEN OTHERS THEN "+
          "IF (tname IS NOT NULL AND param_name IS NOT NULL AND curval IS NOT NULL) THEN "+
            "execute immediate 'alter session set ' || '\"' || param_name || '\"' || ' = ' || curval; "+
          "END IF; "+
          "RAISE; "+
    "end; ";

    return cmd;
  }


  /**
   * Fixes the metadata instead of querying it: type 1 and session-modifiable TRUE. Storing it in
   * m_paramInfo decides whether getWorkflowJobCmd quotes the values.
   */
  public ParamInfo initParamInfo() throws SQLException {
    ParamInfo info=null;

    info = new ParamInfo(getParameterName());

    info.type = 1;
    info.issesModifiable = "TRUE";


    m_paramInfo =info;
    return info;
  }

  public String getParameterName()
  {
    return IGNORE_HINTS_PARAMETER;
  }
  

  private String pageTitle;
  /**
   * Method Description: This method sets PageTitle. 
   * 
   * @param pageTitle  
   */
  public void setPageTitle(String pageTitle)
  {
    this.pageTitle = pageTitle;
  }

  /**
   * Method Description: This method gets the localized PageTitle
   * 
   * @return pageTitle
   */
  public String getPageTitle()
  {
    // Reloads the localized title on every call and overwrites the field, so a value passed to
    // setPageTitle is replaced the next time this runs.
    ResourceBundle rb = ResourceBundle.getBundle(SPIAMsg.class.getName(), getLocale());
    this.pageTitle = rb.getString("IGNORE_HINTS_PARAMETER");
    return pageTitle;
  }

  /**
   * @param ignoreHintsParameter The ignoreHintsParameter to set.
   */
  public void setIgnoreHintsParameter(boolean ignoreHintsParameter)
  {
    this.ignoreHintsParameter = ignoreHintsParameter;
  }

  /**
   * @return Returns the ignoreHintsParameter.
   */
  public boolean isIgnoreHintsParameter()
  {
    return ignoreHintsParameter;
  }
  
  
  /**************************************************************************************
   *  Function: getBaseDisplayNode                                                      *
   *  Description: get the read-only display node for the base value                   *
   *************************************************************************************/

  public UINode getBaseDisplayNode() {

    FormElementBean uiBaseNode = null;

    // The selected value is left at FALSE after this call and at TRUE after getChangedDisplayNode,
    // so whichever ran last decides the shared state.
    setSelectedParamValue("FALSE");
    uiBaseNode = getInputTextNode();
    uiBaseNode.setName("baseValue");
    return uiBaseNode;
  }

  /**************************************************************************************
   *  Function: getChangedDisplayNode                                                   *
   *  Description: get the read-only display node for the changed value                *
   *************************************************************************************/

  public UINode getChangedDisplayNode() {

    FormElementBean uiChangedNode = null;

    setSelectedParamValue("TRUE");
    uiChangedNode = getInputTextNode();
    uiChangedNode.setName("changedValue");
    return uiChangedNode;
  }
  
  /**************************************************************************************
   *  Function: getInputTextNode                                                        *
   *  Description: get the read-only input component to display a parameter value      *
   *************************************************************************************/

  protected  FormElementBean getInputTextNode()
  {
    TextInputBean textBean;
    // The cast assumes the superclass returns a TextInputBean; any other FormElementBean throws
    // ClassCastException.
    textBean = (TextInputBean)super.getInputTextNode();
    textBean.setReadOnly(true);
    return textBean;
  }

  /**
   * Doubles single quotes so the value can be placed inside a PL/SQL string literal.
   */
  private static String escapeQuotes(String value)
  {
    // A null value returns null, which string concatenation then writes into the command as the
    // text null. Example: O'Brien becomes O''Brien.
    if (value == null)
      return null;
    StringBuffer buf = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++)
    {
      char c = value.charAt(i);
      if (c == '\'')
        buf.append('\'');
      buf.append(c);
    }
    return buf.toString();
  }

}
