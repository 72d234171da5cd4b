/*
 * Builds the URL of the recovery catalog settings page for a target taken from the current
 * request. getJetUrl reads the target and type request parameters through BackupReportUiUtil's
 * page info, looks up the matching target instance, and passes target, type and host name to
 * URLUtil to build the final URL. isShowClassicRCSMenuItem reads a configuration flag.
 */
package oracle.sysman.ha.recoverycatalog;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.model.RefreshListener;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.LevelWrapper;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.util.rec.bkpmgt.BackupReportUiUtil;

public class RecoveryCatalogSettingsViewBean implements RefreshListener
{

  /**
   * Receives the DEBUG message that records each URL getJetUrl builds.
   */
  private static Logger m_logger = Logger.getLogger("oracle.sysman.ha.recoverycatalog.RecoveryCatalogSettingsViewBean.class");
  private String m_target;
  private String m_type;

  public RecoveryCatalogSettingsViewBean()
  {
    PageInfo pageInfo = BackupReportUiUtil.getPageInfo();
    String target=pageInfo.getServletRequest().getParameter("target");
    String type = pageInfo.getServletRequest().getParameter("type");
    if ((target != null) && (!target.isEmpty()) && (type != null) && (!type.isEmpty())){
     
   }
  }

  public void initializeData()
  {
  
  }

  public void reset()
  {
  
  }
  /**
   * TargetException from the target lookup is passed on to the caller. The target and type request
   * parameters are read again when filling props, so the values put in the map are the same ones
   * used for the lookup.
   */
  public String getJetUrl() throws TargetException 
  {
     PageInfo pageInfo = BackupReportUiUtil.getPageInfo();
     TargetInstance tgtInst=null;
     String url="/db/app/ha/html/recoveryCatalogSettings.html";
     Map<String,String> props = new HashMap<String,String>();

     String targetName=pageInfo.getServletRequest().getParameter("target");
     String targetType=pageInfo.getServletRequest().getParameter("type");
     tgtInst=TargetManager.getInstance().getTargetInstance(targetName, targetType);
 
     props.put("target",pageInfo.getServletRequest().getParameter("target"));
     props.put("type",pageInfo.getServletRequest().getParameter("type"));
     // When no target instance is found, hostName is put into the map as null rather than left
     // out.
     props.put("hostName",(tgtInst!=null?tgtInst.getHost():null));
     String jurl= URLUtil.getURL(url, props);
     m_logger.log(LevelWrapper.DEBUG,"JetUrl : "+ jurl);
  
     return jurl;
  }
  
  /**
   * Returns false when the configuration property is not set.
   */
  public boolean isShowClassicRCSMenuItem()
  {
    return ConfigManager.getInstance().getBooleanProperty("oracle.sysman.db.showClassicRecoveryCatalogSettingsMenu", false);
  }

}
