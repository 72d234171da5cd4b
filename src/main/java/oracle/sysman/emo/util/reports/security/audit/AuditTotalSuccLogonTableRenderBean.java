/*
 * Builds the SQL for a one-row report of the current audit setting and the number of successful
 * logons plus logoffs between two bound dates. getQueryString chooses the text in layers: a
 * default for old versions, a replacement for 10 and 11, another for 12 and later, then an
 * override when the audit trail is XML, which is itself replaced again on 12 and later. The XML
 * override also switches the view name that getDictionaryObjects lists. So callers see the common
 * view only after getQueryString has run on this bean.
 */
package oracle.sysman.emo.util.reports.security.audit;

import java.util.HashMap;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;

/**
 * Report bean that counts successful logons and logoffs in the chosen date range and shows the
 * current audit_trail setting.
 */
public class AuditTotalSuccLogonTableRenderBean extends BaseAuditTableTargetRenderBean
{

  /* Dictionary view name */
  private String m_dataDictionaryView = "dba_audit_session";
    /**
   * Constructor
   *
   * @param pageSegName page segment instance name
   */
  public AuditTotalSuccLogonTableRenderBean(String pageSegName)
  {
    // The initializer for the dba_audit_session view name runs only after this call returns, since
    // Java runs field initializers after the superclass constructor.
    super(pageSegName);
  }

  /**
   * Returns the data dictionary objects used by this report.
   *
   * @return
   */
 public String[] getDictionaryObjects()
  {
    // The first entry follows the field: dba_audit_session until getQueryString finds an XML
    // trail, then dba_common_audit_trail. Nothing resets it on this bean, so the list never goes
    // back.
    String[] returnValue = { m_dataDictionaryView, "V_$PARAMETER", "V_$INSTANCE" };
    // A new array is built on every call, so changing it has no effect on the bean or on later
    // calls.
    return returnValue; 
  }

  /**
   * The pre-10 default compares the plain timestamp column with exclusive bounds and no time zone
   * shift. The version checks pick the replacement. A target passing the 10 check but not the 12
   * check takes the first branch. One passing the 12 check fails that combined test and takes the
   * else-if. One failing both keeps the default. When the 10 check passes, the 12 check is made
   * twice, once in each condition. Every result is one row with CURRENT_AUDIT_SETTING and
   * TOTAL_SUCC_LOGINS. The ??EMIP_BIND_START_DATE??, ??EMIP_BIND_END_DATE?? and
   * ??EMIP_BIND_TIMEZONE_REGION?? markers stay in the text unfilled.
   */
  protected String getQueryString(ServletContext sc, HttpServletRequest request,
      HashMap userParams, IPTarget[] targets)
  {
    // AND binds tighter than OR, so this counts successful LOGON rows plus every LOGOFF% row,
    // whatever its return code.
    String query = "select a.CURRENT_AUDIT_SETTING, b.TOTAL_SUCC_LOGINS from "
        + "(select value as CURRENT_AUDIT_SETTING from v$parameter where name = 'audit_trail') a, "
        + "(select count(*) as TOTAL_SUCC_LOGINS from dba_audit_session where (action_name='LOGON' and returncode=0 "
        + "or action_name like 'LOGOFF%') and  "
        + "timestamp > ??EMIP_BIND_START_DATE?? and  timestamp < ??EMIP_BIND_END_DATE??) b";

    // Versions 10 and 11 only; 12 and later are handled by the next branch.
    if (this.isDBVersionGTE("10", sc, request, userParams, targets)
        && !this.isDBVersionGTE("12", sc, request, userParams, targets))
    {
      // extended_timestamp is shifted to the bound time zone region and cast to DATE so it
      // compares with the date binds, using inclusive bounds.
      query = "select a.CURRENT_AUDIT_SETTING, b.TOTAL_SUCC_LOGINS from "
          + "(select value as CURRENT_AUDIT_SETTING from v$parameter where name = 'audit_trail') a, "
          + "(select count(*) as TOTAL_SUCC_LOGINS from dba_audit_session where (action_name='LOGON' and " +
              "returncode=0 or action_name like 'LOGOFF%') and cast(( extended_timestamp  at time zone " +
              "TZ_OFFSET(??EMIP_BIND_TIMEZONE_REGION??) )as date) >= ??EMIP_BIND_START_DATE?? " +
              "and cast(( extended_timestamp  at time zone TZ_OFFSET(??EMIP_BIND_TIMEZONE_REGION??) ) " +
              "as date) <= ??EMIP_BIND_END_DATE??) b";
    }
    else if (this.isDBVersionGTE("12", sc, request, userParams, targets))
    {
      // From 12 on, the count sums the unified trail and the legacy dba_audit_session rows, each
      // with the same logon/logoff filter and zone shift.
      query = "select a.CURRENT_AUDIT_SETTING, b.TOTAL_SUCC_LOGINS from "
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
          + "(select (select count(*) from unified_audit_trail where (action_name='LOGON' and return_code=0 "
          + "or action_name like 'LOGOFF%') and "
          + "cast(( event_timestamp  at time zone TZ_OFFSET(??EMIP_BIND_TIMEZONE_REGION??) )as date) "
          + ">= ??EMIP_BIND_START_DATE?? "
          + "and cast(( event_timestamp  at time zone TZ_OFFSET(??EMIP_BIND_TIMEZONE_REGION??) ) "
          +"as date) <= ??EMIP_BIND_END_DATE??) "
          + "+ "
          + "(select count(*) from dba_audit_session where "
          + "(action_name='LOGON' and returncode=0 or action_name like 'LOGOFF%') and "
          + "cast(( extended_timestamp  "
          + "at time zone TZ_OFFSET(??EMIP_BIND_TIMEZONE_REGION??) )as date) >= ??EMIP_BIND_START_DATE?? "
          + "and cast(( extended_timestamp  at time zone TZ_OFFSET(??EMIP_BIND_TIMEZONE_REGION?? ) ) "
          +"as date) <= ??EMIP_BIND_END_DATE??) "
          +"as TOTAL_SUCC_LOGINS "
          +"from dual) "
          +"b";
      }

    // An XML trail overrides any version-based query chosen above.
    if (this.isAuditTrailXML(sc, request, userParams, targets))
    {
      // Set before the query is replaced, so after this call getDictionaryObjects lists
      // dba_common_audit_trail instead of dba_audit_session. It stays that way even if a later
      // call on the same bean finds no XML trail.
      m_dataDictionaryView = "dba_common_audit_trail";

    // The common view filters on statement_type plus action codes 100 to 102, in addition to the
    // logon/logoff rule.
    query = "select a.CURRENT_AUDIT_SETTING, b.TOTAL_SUCC_LOGINS from "
        + "(select value as CURRENT_AUDIT_SETTING from v$parameter where name = 'audit_trail') a, "
        + "(select count(*) as TOTAL_SUCC_LOGINS from dba_common_audit_trail where (statement_type ='LOGON' " +
            "and returncode = 0 or statement_type like 'LOGOFF%') "
        + "and action between 100 and 102 and "
        + "cast(( extended_timestamp  at time zone TZ_OFFSET(??EMIP_BIND_TIMEZONE_REGION??) ) " +
            "as date) >= ??EMIP_BIND_START_DATE?? and " +
            "cast(( extended_timestamp  at time zone TZ_OFFSET(??EMIP_BIND_TIMEZONE_REGION??) ) " +
            "as date) <= ??EMIP_BIND_END_DATE??) b";

    // On 12 or later, the unified part applies the same logon/logoff filter as the legacy
    // part.
    if (this.isDBVersionGTE("12", sc, request, userParams, targets))
    {
      // The setting column uses the v$option CASE. It is 'Unified' when Unified Auditing is TRUE,
      // whatever audit_trail holds. When it is FALSE, the column is the audit_trail value,
      // prefixed 'Unified + Legacy : ' when any unified policy is enabled. It is 'NA' when neither
      // check finds exactly one row. Both summed counts shift their timestamps to the bound zone,
      // cast to DATE and use inclusive bounds. Only the common-trail part is also limited to
      // action 100 to 102.
      query = "select a.CURRENT_AUDIT_SETTING, b.TOTAL_SUCC_LOGINS from "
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
          + "(select (select count(*) from unified_audit_trail where (action_name='LOGON' and return_code = 0 " +
              "or action_name like 'LOGOFF%') and cast(( " +
              "event_timestamp  at time zone TZ_OFFSET(??EMIP_BIND_TIMEZONE_REGION??) ) " +
              "as date) >= ??EMIP_BIND_START_DATE?? " +
              "and " +
              "cast(( event_timestamp  at time zone TZ_OFFSET(??EMIP_BIND_TIMEZONE_REGION??) ) " +
              "as date) <= ??EMIP_BIND_END_DATE??) + "
          + "(select count(*) from dba_common_audit_trail where " +
              "(statement_type ='LOGON' and returncode = 0 or statement_type like 'LOGOFF%') " +
              "and action between 100 and 102 and "
          + "cast(( extended_timestamp  at time zone TZ_OFFSET(??EMIP_BIND_TIMEZONE_REGION??) ) " +
              "as date) >= ??EMIP_BIND_START_DATE?? and cast(( extended_timestamp  at " +
              "time zone TZ_OFFSET(??EMIP_BIND_TIMEZONE_REGION??) ) as date) <= ??EMIP_BIND_END_DATE??) "
          +"as TOTAL_SUCC_LOGINS "
          +"from dual "
          +") "
          +"b";
      }
    }

    // Whichever assignment ran last is returned; the default set at declaration keeps the result
    // non-null.
    return query;
  }
}
