/*
 * Supplies the SQL for a per-tablespace summary of daily free-space rollups between a start date
 * and an end date. The summary covers only tablespaces that have a current free-space alert on the
 * target. validateParameters resolves the first target first, and the CDB flag it sets decides
 * whether the report is refused and whether the content and headers are shown.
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

public class TablespaceFreeSpaceHistoricAlertsRenderBean
  extends DatabaseSpaceUsageRenderBean
{

private static Category s_log;
static {
    s_log = Category.getInstance(TablespaceFreeSpaceHistoricAlertsRenderBean.class);
}

public TablespaceFreeSpaceHistoricAlertsRenderBean (String prefix)
{
  super(prefix);
}


protected String getQueryString(ServletContext servletContext, HttpServletRequest req, HashMap params, IPTarget[] targets)
{
  // Each current bytesFree alert is paired with the daily rows for the same metric, column and
  // tablespace key inside the date bounds. The pairs are collapsed by GROUP BY into one row per
  // tablespace, giving the mean of the daily averages, the lowest minimum and the highest maximum,
  // each rounded to 2 places. Both the t subquery and the explicit type tests on ac and md must
  // pass.
  return " SELECT "+
      " ac.key_value AS TABLESPACE, "+
      " round(avg(md.average),2) AS AVERAGE, "+
      " round(min(md.minimum),2) AS MINIMUM, "+
      " round(max(md.maximum),2) AS MAXIMUM "+
      " FROM "+
      " mgmt$alert_current ac, "+
      " mgmt$metric_daily md, "+
      " (SELECT target_guid "+ 
      " FROM mgmt$target "+
      " WHERE target_guid=??EMIP_BIND_TARGET_GUID?? AND "+ 
      "   (target_type='rac_database' OR "+
      "   target_type='oracle_pdb' OR "+
      "     (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t "+
      " WHERE "+
      " ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND "+
      " (ac.target_type='oracle_database' OR ac.target_type='rac_database' OR ac.target_type='oracle_pdb') AND "+
      " md.target_guid = ac.target_guid AND "+
      " (md.target_type='oracle_database' OR md.target_type='oracle_pdb' OR md.target_type='rac_database') AND "+
      " t.target_guid = ac.target_guid AND "+
      " (ac.metric_name='problemTbsp' OR ac.metric_name='problemTbsp10iDct') AND "+
      " ac.metric_column='bytesFree' AND "+
      " md.target_guid = ac.target_guid AND "+
      " md.metric_name = ac.metric_name AND "+
      " md.metric_column = ac.metric_column AND "+
      " md.key_value = ac.key_value AND "+
      " md.rollup_timestamp >= ??EMIP_BIND_START_DATE?? AND "+
      " md.rollup_timestamp <= ??EMIP_BIND_END_DATE?? "+
      " GROUP BY ac.key_value "+
      " ";
} // end of getQueryString

/**
 * Returns FALSE for a CDB, so the summary body is not rendered for that target.
 */
public Boolean getShowContent()
{
    Boolean bRet=Boolean.TRUE;

    if (getIsCdb())
        bRet=Boolean.FALSE;

    return bRet;
}

/**
 * Headers follow the same CDB rule as the content.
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
  // Set ahead of the empty-target check, so it is kept even when validation returns early.
  m_context = servletContext;

  // An empty target array is accepted without any lookup.
  if (targets.length==0)
    return true;

  String name = targets[0].getName();
  String type = targets[0].getType();

  // The target info for the first target has to be loaded here before getIsCdb can be read.
  setupTargetInfo(servletContext, request, name, type);

  // A CDB gets an "info" message from the CDB_REPORT key, and false stops the query from running.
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
