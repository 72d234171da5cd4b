package oracle.sysman.emo.util.reports.security.audit;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.util.reports.ReportsUtil;

/**
 * This RenderBean is used to render the SYSDBA/SYSOPER operations audit report.
 * This report is applicable to versions >= 10.2
 */
public class AuditSysOpTableRenderBean extends BaseAuditTableTargetRenderBean
{
  /**
   * Variables
   */
  // Indicator specifying whether audit trail is xml
  private boolean m_bAuditTrailXML      = false;

  // Dictionary view name
  private String  m_dataDictionaryView  = null;

  /**
   * Constructor
   * 
   * @param pageSegName
   *          the segment instance name
   */
  public AuditSysOpTableRenderBean(
      String pageSegName)
  {
    // The flag and view name stay at their defaults until getQueryString runs.
    super(pageSegName);
  }

  /**
   * Returns the data dictionary objects used by this report.
   * 
   * @return
   */
  public String[] getDictionaryObjects()
  {
    // The common audit trail is always read, so it is always listed.
    String[] returnValue =
    { "dba_common_audit_trail", "V_$INSTANCE", "V_$PARAMETER" };
    return returnValue;
  }

  /**
   * Validates report parameters
   */
  public boolean validateParameters(
      ServletContext sc,
      HttpServletRequest request,
      HashMap userParams,
      IPTarget[] targets)
  {
    return super.validateParameters(sc, request, userParams, targets);
  }

  /**
   * Returns whether the audit trail was recorded as being in XML.
   * 
   * @return boolean
   */
  public boolean isAuditTrailXML()
  {
    return m_bAuditTrailXML;
  }

  /**
   * Returns true when the target database version is 10.2 or later.
   */
  public boolean isDBVersionGTE102(
      ServletContext sc,
      HttpServletRequest request,
      HashMap userParams,
      IPTarget[] targets)
  {
    Connection conn = null;
    Statement stmt = null;
    ResultSet result = null;

    // Set the query
    String query = "select version from v$instance";

    try
    {
      conn = getConnection(sc, request);
      stmt = conn.createStatement();
      // v$instance gives one row for the connected instance, so only the first row is read.
      result = stmt.executeQuery(query); // only one row returned

      // With no row the method falls through to the final return false.
      if (result.next())
      {
        String ver = result.getString(1);
        return (-1 != VersionUtil.compareVersion(ver, "10.2"));
      }
    }
    catch (Exception e) // on any failure, return false to stop running this report
    {
      // Any failure, including a failed connection, counts as "not 10.2 or later", which makes the
      // controller skip the report silently.
      return false;
    }
    finally
    {
      // Runs on every path, including the early returns inside try.
      closeConnection(conn, stmt, result);
    }
    return false;
  }

  /**
   * Stores the result of <code>isAuditTrailXML</code>.
   * 
   * @param sc
   * @param request
   * @param userParams
   * @param targets
   */
  private void setAuditTrailXML(
      ServletContext sc,
      HttpServletRequest request,
      HashMap userParams,
      IPTarget[] targets)
  {
    // Nothing in this class calls this setter, so isAuditTrailXML() keeps returning false unless
    // something else sets the flag.
    m_bAuditTrailXML = isAuditTrailXML(sc, request, userParams, targets);
  }

  /**
   * Returns the query specific to this report page.
   * 
   * @param sc
   * @param request
   * @param userParams
   * @param targets
   * @return
   */
 protected String getQueryString(
      ServletContext sc,
      HttpServletRequest request,
      HashMap userParams,
      IPTarget[] targets)
  {
    // Query strings
    String sql;

    // Set any class variables
    if (isAuditTrailXML(sc, request, userParams, targets))
    {
      // Side effect: the view stays set for later calls on this bean.
      m_dataDictionaryView = "dba_common_audit_trail";
    }

    // Set the query
    sql = "select db_user as USERNAME, os_user as OS_USERNAME, os_privilege as OS_PRIVILEGE, " +
       "sql_text as SQL_TEXT, audit_type as AUDIT_TYPE, " +
       "to_char(extended_timestamp,'YYYY-MM-DD HH24:MI:SS') as TIMESTAMP " +
       " FROM sys.dba_common_audit_trail " +
       "WHERE os_privilege in ('SYSDBA','SYSOPER') " +
     "and extended_timestamp > ??EMIP_BIND_START_DATE?? and extended_timestamp < ??EMIP_BIND_END_DATE??";

    // From 12 on, SYS operations may also go to the unified trail, so both trails are merged with
    // UNION, which also drops duplicate rows.
    if(isDBVersionGTE("12", sc, request, userParams, targets))
     {
      // sql_text is a LOB in both views; to_char and dbms_lob.substr cap it at 4000 characters so
      // the UNION branches have matching types.
      sql = "select db_user as USERNAME, os_user as OS_USERNAME, os_privilege as OS_PRIVILEGE, " +
         "to_char(sql_text) as SQL_TEXT, audit_type as AUDIT_TYPE, " +
         "to_char(extended_timestamp,'YYYY-MM-DD HH24:MI:SS') as TIMESTAMP " +
         " FROM sys.dba_common_audit_trail " +
         "WHERE os_privilege in ('SYSDBA','SYSOPER') " +
         "and extended_timestamp > ??EMIP_BIND_START_DATE?? and extended_timestamp < ??EMIP_BIND_END_DATE?? UNION " +
         "select dbusername as USERNAME, os_username as OS_USERNAME, SYSTEM_PRIVILEGE_USED  " +
         "as OS_PRIVILEGE,  dbms_lob.substr( sql_text, 4000, 1 ) as SQL_TEXT, AUDIT_TYPE, " +
         "to_char(event_timestamp,'YYYY-MM-DD HH24:MI:SS') as TIMESTAMP " +
         " FROM unified_audit_trail " +
         "WHERE system_privilege_used in ('SYSDBA','SYSOPER') " +
         "and event_timestamp > ??EMIP_BIND_START_DATE?? and event_timestamp < ??EMIP_BIND_END_DATE??";
    }

    // Return the query
    return sql;
  }

  /**
   * Synchronize the date column in the report list with the locale format of console
   * @param request
   * @param rs
   * @param columnNames
   * @param columnTypes
   * @param params
   * @throws SQLException
   * @return ArrayList
   */
  protected java.util.ArrayList processResultSet(HttpServletRequest request, ResultSet rs, String[]
      columnNames, String[] columnTypes, HashMap params) throws SQLException
  {
    java.util.ArrayList aList = super.processResultSet(request, rs, columnNames, columnTypes, params);
    // Zero-based index of TIMESTAMP in the select list: USERNAME 0, OS_USERNAME 1, OS_PRIVILEGE 2,
    // SQL_TEXT 3, AUDIT_TYPE 4, TIMESTAMP 5. It must change if the column order changes.
    int[] dateColIndex =
		{ 5 }; //TIMESTAMP column
    ReportsUtil.formatDateColumns(aList, dateColIndex, request.getLocale());
    return aList;
  }
}
