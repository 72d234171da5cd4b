/*
 * Reports tablespaces with segments flagged by the segsChunkSmlCnt alert column of problemSegTbsp,
 * joined by key_value to the current segsChunkSmlMessage metric value of the same target. Unlike
 * the max-extent report, it also limits the alert and metric rows themselves to oracle_database,
 * oracle_pdb and rac_database target types. validateParameters loads the first target's info and
 * stops with the CDB_REPORT message for a container database. The show flags hide content and
 * element headers for one.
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

public class TablespaceSegsNotExtendRenderBean extends DatabaseSpaceUsageRenderBean
{

  private static Category s_log = Category.getInstance(TablespaceSegsNotExtendRenderBean.class);

  public TablespaceSegsNotExtendRenderBean(String name)
  {
    super(name);
  }
  
  protected String getQueryString(
    ServletContext context,
    HttpServletRequest request,
    HashMap params,
    IPTarget[] targets)
  {
    // For an alert whose state is Warning and whose message_params is '3&...', SEVERITY is 20 and
    // SEGMENT_COUNT is '3'. A state outside the three listed gives a null severity. The same
    // target GUID token appears three times, so the alerts, the metrics and the target filter all
    // refer to one target.
    return " SELECT  decode(ac.alert_state, 'Critical', 25, 'Warning', 20, 'Clear', 15) AS SEVERITY, "+
    " ac.key_value AS TABLESPACE, "+ 
    " ac.collection_timestamp as ALERT_TRIGGERED, "+ 
    " substr(ac.message_params, 0, instr(ac.message_params, '&') - 1) as SEGMENT_COUNT, "+
    " mc.value AS SEGMENTS "+
    " FROM "+ 
    " mgmt$alert_current ac, "+
    " (SELECT target_guid, target_type, collection_timestamp, key_value, value "+
    " FROM mgmt$metric_current  WHERE target_guid=??EMIP_BIND_TARGET_GUID??"+
    " AND  metric_name='problemSegTbsp' AND metric_column='segsChunkSmlMessage') mc, "+ 
    " (SELECT target_guid "+
    " FROM mgmt$target  WHERE target_guid=??EMIP_BIND_TARGET_GUID??"+
    " AND  (target_type='rac_database' OR "+
    " target_type='oracle_pdb' OR "+
    " (target_type='oracle_database' AND TYPE_QUALIFIER3 != 'RACINST'))) t "+
    " WHERE  ac.target_guid=??EMIP_BIND_TARGET_GUID?? AND "+ 
    " (ac.target_type='oracle_database' OR ac.target_type='oracle_pdb' OR"+
    " ac.target_type='rac_database') AND  mc.target_guid = ac.target_guid AND "+
    " (mc.target_type='oracle_database' OR mc.target_type='oracle_pdb' OR"+
    " mc.target_type='rac_database') AND  ac.target_guid=t.target_guid AND "+
    " ac.metric_name='problemSegTbsp' AND "+
    " ac.metric_column='segsChunkSmlCnt' AND "+
    " mc.target_guid=t.target_guid AND "+ 
    " mc.key_value=ac.key_value  ";
  }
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
      // m_context is stored before the empty check, so it is set even when there are no targets.
      // In that case validation passes and no target info is set up.
      m_context = context;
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
