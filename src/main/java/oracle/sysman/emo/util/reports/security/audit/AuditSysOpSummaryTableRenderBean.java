/*
 * Builds a one-row summary of startup, shutdown and connect audit records made with SYSDBA or
 * SYSOPER, next to the current audit setting. validateParameters runs the base checks and then
 * requires version 10.2 or later, an XML audit trail and audit_sys_operations set to TRUE. It
 * stops at the first failure, and after the base checks each failure posts an info message. Each
 * helper check opens its own connection through getConnection, runs one v$ query and closes
 * everything in finally. getQueryString then picks a legacy-only statement or, on 12 and later,
 * one that adds the unified trail.
 */
package oracle.sysman.emo.util.reports.security.audit;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.sec.AuditMsg;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class AuditSysOpSummaryTableRenderBean extends BaseAuditTableTargetRenderBean
{

  private String m_dataDictionaryView = "dba_common_audit_trail"; 
  private String m_unifiedAuditView = null;
  public AuditSysOpSummaryTableRenderBean( String name )
  {
    super( name );
  }
  
   /**
	 * Return string array containing views/tables/synonyms that this
	 * bean queries.
	 * 
	 * @return an array of strings.
	 */
	public String[] getDictionaryObjects() {
        	String[] returnValue = {m_unifiedAuditView, 
                                  m_dataDictionaryView, 
                                  "V_$INSTANCE", 
                                  "V_$PARAMETER"}; 
		return returnValue;                      
	}


  /**
   * The order matters. The audit trail value is read for the message only after the version check
   * passes, and the sys operations check runs only once the trail is XML. Each failure after the
   * base checks returns false with an "info" message from the AuditMsg bundle.
   */
  public boolean validateParameters( ServletContext context, HttpServletRequest request,
                                     HashMap params, IPTarget[] targets )
  {
    if ( !super.validateParameters( context, request, params, targets ) )
    {
      return false;
    }

    ResourceBundle rb = NLSUtil.getBundle( AuditMsg.class.getName(), request );
    if ( !isDBVersionGTE102( context, request, params, targets ) )
    {

      setErrorWithString( request, rb.getString( "NEEDS_102_DB_MSG" ), "info" );
      return false;
    }

    if ( !isAuditTrailXML( context, request, params, targets ) )
    {
      // The message is filled with the current audit_trail value, which is an empty string when
      // getAuditTrail cannot read one.
      MessageFormat fmt =
        new MessageFormat( rb.getString( "SYS_OP_REPORT_INVALID_SETTING_MSG" ) );
      Object[] args = { getAuditTrail( context, request, params, targets ) };
      setErrorWithString( request, fmt.format( args ), "info" );
      return false;
    }  

    if ( !isSysOpAuditOn( context, request, params, targets ) )
    {
      setErrorWithString( request, rb.getString( "NEED_SYS_OP_AUDIT_TURN_ON" ), "info" );
      return false;
    }
    return true;
  }
  /**
   * Returns true only when the first v$parameter row for audit_sys_operations equals TRUE,
   * ignoring case. No row, or any exception, including one from a null value, gives false. The
   * loop returns on its first row, so it never runs a second pass.
   */
  public boolean isSysOpAuditOn( ServletContext context, HttpServletRequest request,
                                 HashMap params, IPTarget[] targets )
  {
    Connection conn = null;
    Statement stmt = null;
    ResultSet result = null;

    String query = "select value from v$parameter where name='audit_sys_operations'";
    try
    {
      conn = getConnection( context, request );
      stmt = conn.createStatement();
      result = stmt.executeQuery( query );
      while ( result.next() )
      {
        String value = result.getString( 1 );
        return (value.compareToIgnoreCase( "TRUE" ) == 0);
      }
    }
    catch ( Exception e )
    {
      return false;
    }
    finally
    {
      closeConnection( conn, stmt, result );
    }

    return false;
  }
  /**
   * Returns true unless VersionUtil.compareVersion returns -1 for the instance version against
   * 10.2, so 10.2 itself passes. No row, or any exception, gives false.
   */
  public boolean isDBVersionGTE102( ServletContext context, HttpServletRequest request, HashMap params, IPTarget[] targets )
  {

    Connection conn = null;
    Statement stmt = null;
    ResultSet result = null;

    String query = "select version from v$instance";

    try
    {
      conn = getConnection( context, request );
      stmt = conn.createStatement();
      result = stmt.executeQuery( query );

      while ( result.next() )
      {

        String ver = result.getString( 1 );

        return (VersionUtil.compareVersion( ver, "10.2" ) != -1);
      }
    }
    catch ( Exception e )
    {
      return false;
    }
    finally
    {

      closeConnection( conn, stmt, result );

    }
    return false;
  }

  /**
   * Returns the audit_trail parameter value. When there is no row or the query throws, the
   * exception is swallowed and the empty initial value is returned. Only the validation message
   * uses the result.
   */
  private String getAuditTrail( ServletContext context, HttpServletRequest request,
                                HashMap params, IPTarget[] targets )
  {
    String trail = "";
    Connection conn = null;
    Statement stmt = null;
    ResultSet result = null;

    String query = "select value from v$parameter where name='audit_trail'";

    try
    {
      conn = getConnection( context, request );
      stmt = conn.createStatement();
      result = stmt.executeQuery( query );

      if ( result.next() )
      {
        trail = result.getString( 1 );
      }
    }
    catch ( Exception e )
    {

    }
    finally
    {
      closeConnection( conn, stmt, result );
    }

    return trail;
  }
  protected String getQueryString( ServletContext context, HttpServletRequest request,
                                   HashMap params, IPTarget[] targets )
  {
    if (isDBVersionGTE102( context, request, params, targets ) ) {
      m_dataDictionaryView  = "dba_common_audit_trail";                                             
    }

    // The legacy statement cross-joins four subqueries. Each count subquery yields one row, so the
    // result is one row when v$parameter holds an audit_trail row. The counts use strict bounds on
    // extended_timestamp with no time zone shift, so events exactly at a bound are not counted.
    String sql =
      "select a.CURRENT_AUDIT_SETTING, b.TOTAL_STARTUP_OP, " +
      "    c.TOTAL_SHUTDOWN_OP, d.TOTAL_CONNECT_OP from " +
      "(select value CURRENT_AUDIT_SETTING from v$parameter where name='audit_trail' ) a, " +
      "(select count(*)" + "  TOTAL_STARTUP_OP from sys.dba_common_audit_trail " +
      "  where sql_text in ('STARTUP','ALTER DATABASE OPEN') " +
      " and os_privilege in ('SYSDBA','SYSOPER') and " + " extended_timestamp > " +
      EMIP_BIND_START_DATE + " and extended_timestamp < " +
      EMIP_BIND_END_DATE + ") b," +

      "(select count(*)" +
      "  TOTAL_SHUTDOWN_OP from dba_common_audit_trail " +
      "  where sql_text='SHUTDOWN' " + " and os_privilege in ('SYSDBA','SYSOPER') and " +
      " extended_timestamp > " + EMIP_BIND_START_DATE + " and extended_timestamp < " +
      EMIP_BIND_END_DATE + ") c," + "(select count(*)" +
      "  TOTAL_CONNECT_OP from dba_common_audit_trail where " +
      "  sql_text='CONNECT' " + " and os_privilege in ('SYSDBA','SYSOPER') and " +
      " extended_timestamp > " + EMIP_BIND_START_DATE + " and extended_timestamp < " +
      EMIP_BIND_END_DATE + ") d ";
    
    // On 12 and later, each count is the sum of a unified trail count and the legacy count,
    // selected from dual so the four-way join still yields one row. Unified rows match on the
    // first 4000 characters of sql_text, read through dbms_lob.substr, and check
    // system_privilege_used instead of os_privilege.
    if ( isDBVersionGTE("12", context, request, params, targets) ) {
      // CURRENT_AUDIT_SETTING comes from v$option. It is 'Unified' when Unified Auditing is TRUE.
      // When it is FALSE, it is the audit_trail value, prefixed with 'Unified + Legacy : ' if any
      // unified policy is enabled. Otherwise it is 'NA'. For example, FALSE with two enabled
      // policies and audit_trail DB gives 'Unified + Legacy : DB'.
      sql =
      "select a.CURRENT_AUDIT_SETTING, b.TOTAL_STARTUP_OP, " +
      "    c.TOTAL_SHUTDOWN_OP, d.TOTAL_CONNECT_OP from " +
      " (SELECT " +
      "                         (CASE " +
      "                           WHEN ((SELECT COUNT(*) " +
      "                             FROM v$option " +
      "                             WHERE parameter  ='Unified Auditing' " +
      "                             AND UPPER(value) = 'TRUE' ) = 1) " +
      "                           THEN 'Unified' " +
      "                           WHEN ((SELECT COUNT(*) " +
      "                             FROM v$option " +
      "                             WHERE parameter  ='Unified Auditing' " +
      "                             AND UPPER(value) = 'FALSE') = 1) " +
      "                           THEN " +
      "                             CASE " +
      "                               WHEN ((SELECT COUNT(*) FROM AUDIT_UNIFIED_ENABLED_POLICIES) > 0) " +
      "                               THEN " +
      "                                   (SELECT CONCAT ('Unified + Legacy : ', value)  from v$parameter where name='audit_trail') " +
      "                               ELSE  " +
      "                                    (SELECT VALUE FROM V$PARAMETER WHERE NAME='audit_trail' ) " +
      "                             END " +
      "                           ELSE 'NA' " +
      "                         END) AS   CURRENT_AUDIT_SETTING " +
      "                       FROM dual) a, " +
      "( select (select count(*)" + " from unified_audit_trail  " +
      " where dbms_lob.substr( sql_text, 4000, 1 ) " +
      " in ('STARTUP','ALTER DATABASE OPEN') " +
      " and system_privilege_used in ('SYSDBA','SYSOPER') and " + 
      " event_timestamp > " + EMIP_BIND_START_DATE + " and event_timestamp < " +
      EMIP_BIND_END_DATE + ") + (select count(*)" +
      " from sys.dba_common_audit_trail" +
      "  where sql_text in ('STARTUP','ALTER DATABASE OPEN') " +
      " and os_privilege in ('SYSDBA','SYSOPER') and " + " extended_timestamp > " +
      EMIP_BIND_START_DATE + " and extended_timestamp < " +
      EMIP_BIND_END_DATE + ") as TOTAL_STARTUP_OP" + " from dual) b, " +
 
      "(select (select count(*) " + "from unified_audit_trail   " +
       "where dbms_lob.substr( sql_text, 4000, 1 ) " +
      "='SHUTDOWN' " +
      " and system_privilege_used in ('SYSDBA','SYSOPER') and " + 
      " event_timestamp > " + EMIP_BIND_START_DATE + " and event_timestamp < " +
      EMIP_BIND_END_DATE + ") + (select count(*)" +
      "  from dba_common_audit_trail " +
      "  where sql_text='SHUTDOWN' " + " and os_privilege in ('SYSDBA','SYSOPER') and " +
      " extended_timestamp > " + EMIP_BIND_START_DATE + " and extended_timestamp < " +
      EMIP_BIND_END_DATE + ") as TOTAL_SHUTDOWN_OP" + " from dual) " +
      " c," +
      "(select (select count(*) " +
      "from unified_audit_trail " +
      "where   dbms_lob.substr( sql_text, 4000, 1 ) " +
      "='CONNECT' " +
      " and system_privilege_used in ('SYSDBA','SYSOPER') and " + 
      " event_timestamp > " + EMIP_BIND_START_DATE + " and event_timestamp < " +
      EMIP_BIND_END_DATE + ") + ( select count(*)" +
      " from dba_common_audit_trail where " +
      " sql_text='CONNECT' " + " and os_privilege in ('SYSDBA','SYSOPER') and " +
      " extended_timestamp > " + EMIP_BIND_START_DATE + " and extended_timestamp < " +
      EMIP_BIND_END_DATE + ") as TOTAL_CONNECT_OP" +
      " from dual) d ";
    }

    return sql;
  }

}
