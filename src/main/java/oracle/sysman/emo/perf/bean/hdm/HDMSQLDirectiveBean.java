/*
 * Backs a page that creates, edits or views a directive for one SQL statement. It holds the
 * directive name, the SQL id and two thresholds as strings, plus a plan hash value and a target
 * for linking to SQL details. createDirective runs DBMS_ADDM.insert_sql_directive on the bean's
 * connection and records a success or error message, which getMessage returns. getHeader and
 * isEditable choose the page mode from isCreating and the editing flag. Texts come from the HDMMsg
 * bundle, which is reloaded whenever the locale changes.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.sql.CallableStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.LinkingUtil;
import oracle.sysman.db.rsc.inst.HDMMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.perf.bean.sql.SqlUtil;

public class HDMSQLDirectiveBean extends DBObject
{
  String m_directiveName = null;
  String m_sqlId = null;

  ResourceBundle m_rb = null;
  /**
   * Defaults to "0"; createDirective also sends a null or empty value as "0".
   */
  private String m_activeSessions  = "0";
  private String m_responseTimeMicro = "0";
  /**
   * createDirective resets this flag and m_message at the start of each call, then sets them from
   * that call's outcome.
   */
  private boolean m_bError = false;
  private String m_message = "";
  /**
   * Used only when building the SQL details link.
   */
  private String m_contextPath = "";
  private String m_sqlPlanHashValue = "";
  private String m_targetName = null;
  private String m_targetType = null;
  /**
   * Together with isCreating, this flag selects the create, edit or view mode.
   */
  private boolean m_bEditingDirective = false;

  public HDMSQLDirectiveBean( EMConnection conn )
  {
    super();
    setEMConnection(conn);
    // The bundle follows the locale at construction; setLocale reloads it.
    m_rb = ResourceBundle.getBundle(HDMMsg.class.getName(), getLocale());
  }

  /**
  * @return null; this bean has no initializer.
   */
  public EMObjectInitializer getInitializer()
  {
    return null;
  }
  public void setDirectiveName( String directiveName){
    m_directiveName = directiveName;
  }

  public String getDirectiveName(){
     return m_directiveName;
  }

  public void setSqlID( String sqlId){
    m_sqlId = sqlId;
  }

  public String getSqlID(){
     return m_sqlId;
  }

  public void setSqlPlanHashValue( String sqlPlanHashValue )
  {
    m_sqlPlanHashValue = sqlPlanHashValue;
  }

  /**
   * Set the locale and reload the resource bundle
   * @param l the new locale
   */
  public void setLocale(Locale l)
  {
    super.setLocale( l );
    // The reload comes after super.setLocale so that getLocale already returns the new locale.
    m_rb = ResourceBundle.getBundle( HDMMsg.class.getName(), getLocale());
  }
  /**
  *  the base url of the current page.
  */
  public void setContextPath( String cp)
  {
    m_contextPath = cp;
  }


  public void initializeAll()
    throws AdminObjectException
  {
    // init has an empty body, so initializing loads nothing.
    init(getEMConnection());
  }

  public void init(EMConnection conn){}

  /**
   * @return active sessions value
   */
  public String getActiveSessions()
  {
    return m_activeSessions;
  }
  /**
   * sets active sessions
   */
  public void setActiveSessions( String val)
  {
    m_activeSessions = val;
  }


  /**
   * @return response time value
   */
  public String getResponseTime()
  {
    return m_responseTimeMicro;
  }
  /**
   * sets response time
   */
  public void setResponseTime( String val)
  {
    m_responseTimeMicro = val;
  }


  public EMObjectSQLGenerator getSQLGenerator()
  {
    return null;
  }


  public String getHeader()
  {
    // Creating takes precedence over the editing flag. The create header passes only the SQL id as
    // {0}; the edit and view headers pass the name as {0} and the SQL id as {1}.
    if(isCreating()){
      MessageFormat mf = new MessageFormat(m_rb.getString( "CREATE_SQL_DIRECTIVE"));
      String s[] = {getSqlID()};
      return mf.format(s);
    }else if(isEditingDirective()){
      MessageFormat mf = new MessageFormat(m_rb.getString( "EDIT_SQL_DIRECTIVE"));
      String s[] = {getDirectiveName(),getSqlID()};
       return mf.format(s);
    }else{
      MessageFormat mf = new MessageFormat(m_rb.getString( "VIEW_SQL_DIRECTIVE"));
      String s[] = {getDirectiveName(),getSqlID()};
       return mf.format(s);
    }

  }

  public boolean isEditable(){
    return (isCreating() || isEditingDirective());
  }

  public boolean isEditingDirective(){
    return m_bEditingDirective;
  }

  public void setEditingDirective( boolean val){
    m_bEditingDirective = val;
  }

  public boolean createDirective()
  {
    // Call DBMS_ADDM.insert_sql_directive(NULL, directiveName, sqlId, actSess, respTime);
    CallableStatement stmt = null;
    String sql =  null;

    try
    {
      m_message = "";
      m_bError = false;
      // The first procedure argument is a NULL literal; the four bind positions carry the name,
      // SQL id, active sessions and response time, in that order.
      sql = "BEGIN DBMS_ADDM.insert_sql_directive(NULL,:1,:2,:3,:4);END;";
      stmt = getEMConnection().prepareCall(sql);
      stmt.setString(1, getDirectiveName());
      stmt.setString(2, getSqlID());
      String actSessions = getActiveSessions();
      // A blank form field is sent as "0"; both thresholds are bound as strings.
      if( actSessions == null || actSessions.equals("")) actSessions = "0";
      String responsetime = getResponseTime();
      if( responsetime == null || responsetime.equals("")) responsetime ="0";
      stmt.setString(3,actSessions);
      stmt.setString(4,responsetime);

      stmt.execute();


      String successMsg = "";
      // Editing runs the same insert call; only the success text differs.
      if( m_bEditingDirective ){
        successMsg =  m_rb.getString("DIRECTIVE_EDIT_SUCCESS");
      }else{
        successMsg = m_rb.getString("DIRECTIVE_CREATE_SUCCESS");
      }
      MessageFormat mf = new MessageFormat(successMsg);
      String s[] = {getDirectiveName()};
      m_message =  mf.format(s);
    }
    catch (SQLException e)
    {
      MessageFormat mf = new MessageFormat( m_rb.getString("DIRECTIVE_CREATE_ERROR"));
      String s[] = {getDirectiveName()};
      m_message = mf.format(s);
      // The database error text is appended after a space, filtered through SqlUtil.cleanORAErrors
      // for the current locale.
      m_message += SqlUtil.cleanORAErrors(" " + e.getMessage(), getLocale());
      m_bError = true;
    }   finally
    {
      // The statement is closed on both the success and error paths; the connection itself stays
      // open.
      JDBCUtil.close(stmt);
    }
    // Returns false only when a SQLException was caught; other runtime exceptions propagate after
    // the finally block has run.
    return !m_bError;
  }

  public String getMessage(){
    return m_message;
  }

  public String getTargetName()
  {
    return m_targetName;
  }
  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }
  public String getTargetType()
  {
    return m_targetType;
  }
  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getSqlDetailsUrl()
  {
    // The link uses the stored SQL id and plan hash value, which defaults to empty, with the
    // target name and type from the setters, which default to null.
    return LinkingUtil.getSQLDetailsURL10g(m_contextPath, getTargetName(),
                                           getTargetType(), m_sqlId, m_sqlPlanHashValue,
                                           "HIST_CUST", null, null,
                                           null, null, null, "1");
  }
}
