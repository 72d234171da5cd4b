/*
 * Supplies the SQL for a report of tablespaces with an open free-space alert on one database
 * target. For each alert it returns the alert state as a number, the free-space figure taken from
 * the alert message, when the alert was raised and how many days it has been open.
 * validateParameters resolves the first target through the inherited setupTargetInfo. The CDB flag
 * that call sets makes validateParameters refuse the report with an informational message, and it
 * also drives the two getters that hide the body and the headers.
 */
package oracle.sysman.emo.util.reports.storage;

import java.util.HashMap;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.reports.StorageReportsMsg;
import oracle.sysman.emInternalSDK.ip.render.reg.IPTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.apache.log4j.Category;

public class TablespaceFreeSpaceCurrentAlertsRenderBean
  extends DatabaseSpaceUsageRenderBean
{

private static Category s_log;
static {
    s_log = Category.getInstance(TablespaceFreeSpaceCurrentAlertsRenderBean.class);
}

public TablespaceFreeSpaceCurrentAlertsRenderBean (String prefix)
{
  super(prefix);
}


protected String getQueryString(ServletContext servletContext, HttpServletRequest req, HashMap params, IPTarget[] targets)
{
  // FREE_BYTES reads value_param, which is the message text after its first '&'. It takes that
  // text up to the first space, or else up to its last '&', or else to the end. For value_param
  // "12.345 x" the space is at position 7, so substr(1,6) gives "12.345", rounded to 12.35. Rows
  // come back only if the target passes the type filter in the t subquery.
  return "  SELECT "+
      "     decode(ac.alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY, "+
      "     ac.key_value AS TABLESPACE, "+
      "     round(substr(ac.value_param, 1, "+
      "                 (decode(instr(ac.value_param,' ',1), "+
      "                  0, decode(instr(ac.value_param,'&',-1), 0, length(ac.value_param)+1,instr(ac.value_param,'&',-1)), "+
      "                  instr(ac.value_param,' ',1)) -1) "+
      ") ,2) AS FREE_BYTES, "+
      "     ac.collection_timestamp as ALERT_TRIGGERED, "+
      "     round(sysdate - ac.collection_timestamp,2) AS DAYS_OPEN "+
      "   FROM "+
      "     (SELECT target_guid, metric_name, metric_column, "+
      "             key_value, alert_state, "+
      "             substr(message_params, instr(message_params,'&',1)+1, "+
      "                                    length(message_params)-1) as value_param, "+
      "             collection_timestamp "+
      "        FROM mgmt$alert_current) ac, "+
      "     (SELECT target_guid "+ 
      "        FROM mgmt$target "+
      "        WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND "+ 
      "              (target_type='rac_database' OR "+
      "               target_type='oracle_pdb' OR "+
      "                (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t "+
      "   WHERE "+
      "     ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND "+
      "     ac.target_guid=t.target_guid AND "+
      "     (ac.metric_name='problemTbsp' OR ac.metric_name='problemTbsp10iDct') AND "+
      "     ac.metric_column='bytesFree' "+
      " ";
} // end of getQueryString

/**
 * Hides the report body for a CDB target, using the same flag that makes validateParameters refuse
 * it.
 */
public Boolean getShowContent()
{
    Boolean bRet=Boolean.TRUE;

    if (getIsCdb())
        bRet=Boolean.FALSE;

    return bRet;
}

/**
 * Hides the element headers under the same CDB condition as the content.
 */
public Boolean getShowElemHeaders()
{
    Boolean bRet=Boolean.TRUE;

    if (getIsCdb())
        bRet=Boolean.FALSE;

    return bRet;
}

public boolean validateParameters (ServletContext servletContext,
             HttpServletRequest request,HashMap queryParams,IPTarget[] targets)
{
  // Stored before the early return, so the context is recorded even when no target is supplied.
  m_context = servletContext;

  // With no targets there is nothing to look up, and the report is accepted as valid.
  if (targets.length==0)
    return true;

  String name = targets[0].getName();
  String type = targets[0].getType();

  // Only the first target is examined, and it must be resolved here before getIsCdb is read.
  setupTargetInfo(servletContext, request, name, type);

  // A CDB is refused with an "info" message from the CDB_REPORT key instead of running the alert
  // query.
  if (getIsCdb())
  {
    ResourceBundle _s_msgBundle;

    _s_msgBundle= NLSUtil.getBundle(StorageReportsMsg.class.getName(), request);
    setErrorWithString(request, _s_msgBundle.getString("CDB_REPORT"),"info");
    return false;
  }

  return super.validateParameters (servletContext, request, queryParams, targets);
}

} // end of class
