/*
 * Builds the query for the current tablespace used-percentage alerts of one database target and
 * decides which targets may run it. validateParameters keeps the servlet context, loads target
 * info for the first target, and refuses container databases before deferring to the parent's
 * checks. The SQL's ??EMIP_BIND_TARGET_GUID?? markers stand for that target's GUID. Its target
 * filter admits RAC databases, PDBs, and single-instance databases whose TYPE_QUALIFIER3 is not
 * RACINST.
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

/**
 * Current tablespace used-percentage alerts; accepts either of the seeded
 * metric names for tablespace usage.
 */
public class TablespaceUsedPctCurrentAlertsRenderBean extends DatabaseSpaceUsageRenderBean
{

  private static Category s_log = Category.getInstance(TablespaceUsedPctCurrentAlertsRenderBean.class);

  public TablespaceUsedPctCurrentAlertsRenderBean(String name)
  {
    super(name);
  }
  
  /**
   * USED_PERCENT is parsed from message_params as in the history report and then rounded to 2
   * places. DAYS_OPEN is the age in days from sysdate, e.g. 36 hours gives 1.5.
   */
  protected String getQueryString(
    ServletContext context,
    HttpServletRequest request,
    HashMap params,
    IPTarget[] targets)
  {
    // Unlike the history query, this one has no date range and no ORDER BY, and value_param is
    // always the text after the first '&', even for Clear alerts. Example: message_params
    // "x&85.267 pct" gives value_param "85.267 pct", which is cut at the space to "85.267" and
    // rounded to 85.27.
    return "  SELECT     "+
      " decode(ac.alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY,  "+
      "   ac.key_value AS TABLESPACE,  "+
      "   round(substr(ac.value_param, 1,  "+
      "                (decode(instr(ac.value_param,' ',1),  "+
      "                 0, decode(instr(ac.value_param,'&',-1), 0, length(ac.value_param)+1,instr(ac.value_param,'&',-1)),  "+
      "                 instr(ac.value_param,' ',1)) -1)  "+
      "),2) AS USED_PERCENT,  "+
      "    ac.collection_timestamp as ALERT_TRIGGERED,  "+
      "    round(sysdate - ac.collection_timestamp,2) AS DAYS_OPEN  "+
      "  FROM  "+
      "    (SELECT target_guid, metric_name, metric_column,  "+
      "            key_value, alert_state,  "+
      "            substr(message_params, instr(message_params,'&',1)+1,  "+
      "                                   length(message_params)-1) as value_param,  "+
      "            collection_timestamp  "+
      "       FROM mgmt$alert_current) ac,  "+
      "    (SELECT target_guid  "+
      "       FROM mgmt$target  "+
      "       WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND  "+
      "             (target_type='rac_database' OR  "+
      "              target_type='oracle_pdb' OR  "+
      "               (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t  "+
      "  WHERE  "+
      "    ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND  "+
      "    ac.target_guid=t.target_guid AND  "+
      "    (ac.metric_name='problemTbsp' OR ac.metric_name='problemTbsp10iDct') AND  "+
      "    ac.metric_column='pctUsed'  ";

  }
  @Override
  public boolean validateParameters(
      ServletContext context,
      HttpServletRequest request,
      HashMap params,
      IPTarget[] targets)
    {
      // The context is stored before the empty-target return, so it is set in both cases.
      m_context = context;
      // With no targets, validation succeeds without target setup or the parent's checks.
      if (targets.length == 0)
      { 
        return true; 
      }
      // Only the first target is examined; any further targets do not affect this check.
      String targetName = targets[0].getName();
      String targetType = targets[0].getType();
      setupTargetInfo(context, request, targetName, targetType);
      // setupTargetInfo has already run, so getIsCdb is valid here; a CDB is refused with the
      // CDB_REPORT info message.
      if (getIsCdb())
      {
        ResourceBundle rb = NLSUtil.getBundle(StorageReportsMsg.class.getName(), request);
        setErrorWithString(request, rb.getString("CDB_REPORT"), "info");
        return false;
      }
      // Non-CDB targets return whatever the parent's validation returns.
      return super.validateParameters(context, request, params, targets);
    }
}
