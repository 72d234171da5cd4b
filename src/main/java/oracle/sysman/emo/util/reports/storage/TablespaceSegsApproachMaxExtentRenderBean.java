/*
 * Reports tablespaces whose segments are flagged by the segsMaxExtsCnt alert column of the
 * problemSegTbsp metric, pairing each current alert with the matching segsMaxExtsMessage metric
 * value. The query ties the alert, metric and target sources to the same ??EMIP_BIND_TARGET_GUID??
 * token. Its target subquery admits only RAC, PDB and non-RACINST database targets.
 * validateParameters sets up target information and rejects a container database with an
 * informational message, and the two show flags also hide the report for one.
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

public class TablespaceSegsApproachMaxExtentRenderBean extends DatabaseSpaceUsageRenderBean
{

  private static Category s_log = Category.getInstance(TablespaceSegsApproachMaxExtentRenderBean.class);

  public TablespaceSegsApproachMaxExtentRenderBean(String name)
  {
    super(name);
  }
  
  protected String getQueryString(
    ServletContext context,
    HttpServletRequest request,
    HashMap params,
    IPTarget[] targets)
  {
    // Severity maps Critical, Warning and Clear to 25, 20 and 15, and any other state to null.
    // SEGMENT_COUNT is the text before the first '&' of message_params, so '7&x' gives '7'. Alert
    // and metric rows are matched on key_value, which is reported as TABLESPACE.
    return " SELECT  decode(ac.alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY,  "+
      "ac.key_value AS TABLESPACE,  ac.collection_timestamp as ALERT_TRIGGERED,  substr(ac.message_params, "+
      "0, instr(ac.message_params, '&') - 1) as SEGMENT_COUNT,  mc.value AS SEGMENTS  "+
      "FROM  mgmt$alert_current ac,  "+
      "(SELECT target_guid, collection_timestamp, key_value, value  "+
      "FROM mgmt$metric_current  WHERE target_guid=??EMIP_BIND_TARGET_GUID??"+
      " AND  metric_name='problemSegTbsp' AND metric_column='segsMaxExtsMessage') mc,"+
      " (SELECT target_guid  "+
      "FROM mgmt$target  WHERE target_guid=??EMIP_BIND_TARGET_GUID??"+
      " AND  (target_type='rac_database' OR "+
      " target_type='oracle_pdb' OR "+
      " (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t "+
      " WHERE  ac.target_guid=??EMIP_BIND_TARGET_GUID??"+
      " AND  ac.target_guid=t.target_guid AND "+
      " ac.metric_name='problemSegTbsp' AND "+
      " ac.metric_column='segsMaxExtsCnt' AND "+
      " mc.target_guid=t.target_guid AND "+
      " mc.key_value=ac.key_value ";
  }
  /**
   * Both show flags are false only for a container database.
   */
  public Boolean getShowContent()
  {
    if (getIsCdb())
    {
      return Boolean.FALSE;
    }
    return Boolean.TRUE;
  }
  public Boolean getShowElemHeaders()
  {
    if (getIsCdb())
    {
      return Boolean.FALSE;
    }
    return Boolean.TRUE;
  }
  @Override
  public boolean validateParameters(
      ServletContext context,
      HttpServletRequest request,
      HashMap params,
      IPTarget[] targets)
    {
      m_context = context;
      // With no targets this returns true without setting up target info. Otherwise only the first
      // target is used, and for a CDB it returns false before the superclass check runs.
      if (targets.length == 0)
      { 
        return true; 
      }
      String targetName = targets[0].getName();
      String targetType = targets[0].getType();
      setupTargetInfo(context, request, targetName, targetType);
      if (getIsCdb())
      {
        ResourceBundle rb = NLSUtil.getBundle(StorageReportsMsg.class.getName(), request);
        setErrorWithString(request, rb.getString("CDB_REPORT"), "info");
        return false;
      }
      return super.validateParameters(context, request, params, targets);
    }

}
