/*
 * Backs the ADDM findings region of the database home page. regionPreTask stores the target name
 * and type and sets the localized region title. Each data getter then lazily builds one
 * DbHomePageAddmBean from that name, type and the database version, and delegates to it.
 * regionPreTask must run before either getter, because the bean is built from the stored fields.
 */
package oracle.sysman.db.homepage.view;

import java.util.List;
import java.util.ResourceBundle;

import oracle.sysman.db.homepage.ui.DbHomePageAddmBean;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.uifwk.view.region.RegionUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.rsc.ProxyUtil;

/** 
 * This class is used for the ADDM Performance Analysis section of the Database Homepage.
 */

public class DbHomeAddmRegion
{
  private String m_targetName;
  private String m_targetType;
  /**
   * Cached "Version" property of the target. It is null until read, or after the lookup threw
   * TargetException.
   */
  private String m_dbVersion;
  private DbHomePageAddmBean m_addmBean = null;

  public DbHomeAddmRegion()
  {
  }

  public String regionPreTask(String tn, String tp)
  {
    m_targetName = tn;
    m_targetType = tp;

    //Get the ResourceBundle
    ResourceBundle rb = ProxyUtil.getBundle("oracle.sysman.db.homepage.ui.DbHomepageUiMsg",EMExecutionContext.getExecutionContext().getLocale());
    RegionUtil.setRegionTitle(rb.getString("ADDM_PERF_ANALYSIS_LAST_RUN"));
    
    return "init_model";
  }

  private String initDbVersion()
  {
    // An empty cached version counts as unread, so the target lookup is repeated.
    if(m_dbVersion != null && !m_dbVersion.equals("")) return m_dbVersion;
    try
    {
      TargetInstance t = TargetManager.getInstance().getTargetInstance(m_targetName,m_targetType);
      m_dbVersion = t.getProperty("Version");
    }
    catch (TargetException e)
    {
      m_dbVersion = null;
    }
    return m_dbVersion;
  }

  public boolean getIsRac()
  {
    // Exact, null-safe match: a null type yields false.
    return "rac_database".equals(m_targetType);
  }

  public List getAddmFindingsTableDS()
  {
    if (m_addmBean == null)
    {
      if(m_dbVersion == null)
        initDbVersion();
      // Built once and shared by both getters. A later regionPreTask call does not rebuild it, and
      // a failed version lookup passes null here.
      m_addmBean = new DbHomePageAddmBean(m_targetName,m_targetType,m_dbVersion,true);
    }
    return m_addmBean.getAddmFindingsTableDS();
  }

  public boolean getOccurrencesColumnVisible()
  {
    if (m_addmBean == null)
    {
      if(m_dbVersion == null)
        initDbVersion();
      m_addmBean = new DbHomePageAddmBean(m_targetName,m_targetType,m_dbVersion,true);
    }
    return m_addmBean.getOccurrencesColumnVisible();
  }
}
