/*
 * Builds the SQL for a one-row report of the database's current audit setting and its count of
 * failed logons between two bound dates. getQueryString picks the text in layers: a default for
 * old versions, a replacement chosen by the version checks for 12 and 10, then an override when
 * the audit trail is XML. That override also switches the view name that getDictionaryObjects
 * lists. So the list it returns depends on whether getQueryString has already run on the same
 * bean.
 */
package oracle.sysman.emo.util.reports.security.audit;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

/**
 * Report bean that counts failed logons in the chosen date range and shows the current audit_trail
 * setting.
 */
public class AuditTotalFailedLogonTableRenderBean  extends BaseAuditTableTargetRenderBean
{

  /**
   * Constructor
   *
   * @param pageSegName
   *          the segment instance name
   */
  public AuditTotalFailedLogonTableRenderBean(String pageSegName)
  {
    // Field initializers such as the dba_audit_session view name run only after this call returns,
    // by Java construction order, even though the field is declared below the constructor.
    super(pageSegName);
  }

  /* Dictionary view name */
  private String m_dataDictionaryView = "dba_audit_session";

  /**
   * Returns the data dictionary objects used by this report.
   *
   * @return
   */
  public String[] getDictionaryObjects()
  {
    // The first entry is whatever view the field names at call time: dba_audit_session until
    // getQueryString finds an XML trail, then dba_common_audit_trail for the rest of this bean's
    // life, since nothing sets it back.
    String[] returnValue = {m_dataDictionaryView, "V_$PARAMETER", "V_$INSTANCE"};
    // A fresh array is built on each call, so a caller that changes it does not alter later
    // results.
    return returnValue;
  }

  /**
   * Each branch assigns the whole string, so the last one to run wins. For example, a target
   * passing the 12 check with an XML trail ends with the nested 12 query inside the XML block. A
   * target passing the 10 check but not the 12 check, without XML, keeps the 10 branch query.
   * Every variant yields one row with CURRENT_AUDIT_SETTING and TOTAL_FAILED_LOGINS, as the cross
   * join of two single-row subqueries. The ??EMIP_BIND_START_DATE?? and ??EMIP_BIND_END_DATE??
   * markers stay in the text; nothing here fills them.
   */
  protected String getQueryString(ServletContext sc, HttpServletRequest request,
      HashMap userParams, IPTarget[] targets)
  {
    // Default for versions before 10, filtering on the plain timestamp column with exclusive
    // bounds.
    String query = "select a.CURRENT_AUDIT_SETTING, b.TOTAL_FAILED_LOGINS from "
        + "(select value as CURRENT_AUDIT_SETTING from v$parameter where name = 'audit_trail') a, "
        + "(select count(*) as TOTAL_FAILED_LOGINS from dba_audit_session where returncode<>0 and  "
        + "timestamp > ??EMIP_BIND_START_DATE?? and timestamp < ??EMIP_BIND_END_DATE??) b";


    // From 12 on, failed logons are the sum of the unified trail count and the legacy session
    // count, so both sources are reported.
    if(this.isDBVersionGTE("12", sc, request, userParams, targets))
    {
      // The setting column is derived from v$option. It is 'Unified' when Unified Auditing is
      // TRUE. When it is FALSE, the column is the audit_trail value, prefixed with 'Unified +
      // Legacy : ' if AUDIT_UNIFIED_ENABLED_POLICIES has any row. Otherwise it is 'NA'. With
      // FALSE, two enabled policies and audit_trail DB, it reads 'Unified + Legacy : DB'. In the
      // sum, the unified count uses inclusive date bounds and the legacy count uses exclusive
      // ones.
      query = "select a.CURRENT_AUDIT_SETTING, b.TOTAL_FAILED_LOGINS from "
          + " (SELECT "
          + "                         (CASE "
          +"                           WHEN ((SELECT COUNT(*) "
          +"                             FROM v$option "
          +"                             WHERE parameter  ='Unified Auditing' "
          +"                             AND UPPER(value) = 'TRUE' ) = 1) "
          +"                           THEN 'Unified' "
          +"                           WHEN ((SELECT COUNT(*) "
          +"                             FROM v$option "
          +"                             WHERE parameter  ='Unified Auditing' "
          +"                             AND UPPER(value) = 'FALSE') = 1) "
          +"                           THEN "
          +"                             CASE "
          +"                               WHEN ((SELECT COUNT(*) FROM AUDIT_UNIFIED_ENABLED_POLICIES) > 0) "
          +"                               THEN "
          +"                                   (SELECT CONCAT ('Unified + Legacy : ', value)  from v$parameter where name='audit_trail') "
          +"                               ELSE "
          +"                                    (SELECT VALUE FROM V$PARAMETER WHERE NAME='audit_trail' ) "
          +"                             END "
          +"                           ELSE 'NA' "
          +"                         END) AS   CURRENT_AUDIT_SETTING "
          +"                       FROM dual) a,  "
          + "(select (select count(*)  from unified_audit_trail  "
          + "where return_code<>0 and  "
          + "event_timestamp >= ??EMIP_BIND_START_DATE?? and  "
          + "event_timestamp <= ??EMIP_BIND_END_DATE??) "
          + "+ "
          + "(select count(*)  from dba_audit_session  "
          + "where returncode<>0 and  "
          + "timestamp > ??EMIP_BIND_START_DATE?? and timestamp < ??EMIP_BIND_END_DATE??)  "
          +"as TOTAL_FAILED_LOGINS "
          + "from dual) b";
    }
    else if(this.isDBVersionGTE("10", sc, request, userParams, targets))
    {
      // 10 and 11 filter on extended_timestamp with inclusive bounds, unlike the pre-10 default.
      query = "select a.CURRENT_AUDIT_SETTING, b.TOTAL_FAILED_LOGINS from "
          + "(select value as CURRENT_AUDIT_SETTING from v$parameter where name = 'audit_trail') a, "
          + "(select count(*) as TOTAL_FAILED_LOGINS from dba_audit_session where returncode<>0 and  "
          + "extended_timestamp >= ??EMIP_BIND_START_DATE?? and  extended_timestamp <= ??EMIP_BIND_END_DATE??) b";

    }

    // An XML trail overrides the version-based query chosen above, since XML records are read only
    // through dba_common_audit_trail.
    if (this.isAuditTrailXML(sc, request, userParams, targets))
    {
      // From here on getDictionaryObjects reports dba_common_audit_trail in place of
      // dba_audit_session.
      m_dataDictionaryView = "dba_common_audit_trail";

    // Only rows with statement_type LOGON and a nonzero returncode are counted, within inclusive
    // extended_timestamp bounds. The setting column is the plain audit_trail value, as in the
    // queries for older versions.
    query = "select a.CURRENT_AUDIT_SETTING, b.TOTAL_FAILED_LOGINS from "
        + "(select value as CURRENT_AUDIT_SETTING from v$parameter where name = 'audit_trail') a, "
        + "(select count(*) as TOTAL_FAILED_LOGINS from dba_common_audit_trail where returncode <> 0 " +
            "and statement_type like 'LOGON' and  "
        + "extended_timestamp >= ??EMIP_BIND_START_DATE?? and  extended_timestamp <= ??EMIP_BIND_END_DATE??) b";

    // On 12 or later with an XML trail, the unified count is added to the legacy XML trail logon
    // count.
    if(this.isDBVersionGTE("12", sc, request, userParams, targets))
    {
      // Same setting expression as the earlier version 12 query; here both added counts use
      // inclusive bounds.
      query = "select a.CURRENT_AUDIT_SETTING, b.TOTAL_FAILED_LOGINS from "
          + " (SELECT "
          + "                         (CASE "
          +"                           WHEN ((SELECT COUNT(*) "
          +"                             FROM v$option "
          +"                             WHERE parameter  ='Unified Auditing' "
          +"                             AND UPPER(value) = 'TRUE' ) = 1) "
          +"                           THEN 'Unified' "
          +"                           WHEN ((SELECT COUNT(*) "
          +"                             FROM v$option "
          +"                             WHERE parameter  ='Unified Auditing' "
          +"                             AND UPPER(value) = 'FALSE') = 1) "
          +"                           THEN "
          +"                             CASE "
          +"                               WHEN ((SELECT COUNT(*) FROM AUDIT_UNIFIED_ENABLED_POLICIES) > 0) "
          +"                               THEN "
          +"                                   (SELECT CONCAT ('Unified + Legacy : ', value)  from v$parameter where name='audit_trail') "
          +"                               ELSE "
          +"                                    (SELECT VALUE FROM V$PARAMETER WHERE NAME='audit_trail' ) "
          +"                             END "
          +"                           ELSE 'NA' "
          +"                         END) AS   CURRENT_AUDIT_SETTING "
          +"                       FROM dual) a, "
          + "( select (select count(*) from unified_audit_trail where return_code <> 0 and  "
          + "event_timestamp >= ??EMIP_BIND_START_DATE?? and  event_timestamp <= ??EMIP_BIND_END_DATE??) + "
          + "  (select count(*) from dba_common_audit_trail where returncode <> 0 and statement_type like 'LOGON' and  "
          + "extended_timestamp >= ??EMIP_BIND_START_DATE?? and  extended_timestamp <= ??EMIP_BIND_END_DATE??) "
          + "as TOTAL_FAILED_LOGINS from dual) b";
         }
    }

    // Never null, because the default query is assigned at declaration and every branch only
    // replaces it.
    return query;
  }
}
