package oracle.sysman.db.adm.intg;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.page.mtrx.MetricSettingsManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Registers threshold post-processing customizers for oracle_database, rac_database and
 * oracle_pdb. Which implementation is used depends on patchApplied().
 */
public class AlertIntegration extends Integration
{
  Logger g_log = Logger.getLogger(AlertIntegration.class);

  // Integration initializtion
  public void init(ServletContext context)
  {
    // registering the threshold customization processing for db targets
    // the implementation is chosen based on whether the platform has the fix for 13588621
    
    boolean isBugFixed = patchApplied();
    // All three target types always get the same implementation.
    if(isBugFixed)
    {
      // use new implementation
      g_log.info("AlertIntegration: register with new implementation AlertThresholdTargetUpdateNew", new Object[]{});
      MetricSettingsManager.addPostProcessCustomizer("oracle_database", new AlertThresholdTargetUpdateNew(), null);
      MetricSettingsManager.addPostProcessCustomizer("rac_database", new AlertThresholdTargetUpdateNew(), null);
      MetricSettingsManager.addPostProcessCustomizer("oracle_pdb", new AlertThresholdTargetUpdateNew(), null);
    }
    else
    {
      g_log.info("AlertIntegration: register with old implementation AlertThresholdTargetUpdate", new Object[]{});
      MetricSettingsManager.addPostProcessCustomizer("oracle_database", new AlertThresholdTargetUpdate(), null);
      MetricSettingsManager.addPostProcessCustomizer("rac_database", new AlertThresholdTargetUpdate(), null);
      MetricSettingsManager.addPostProcessCustomizer("oracle_pdb", new AlertThresholdTargetUpdate(), null);
    }
  }

  /**
   * any platform version outside 12.1.0.2.x is treated as having the fix
   * @return true if the fix for 13588621 is applied
   */
  private boolean patchApplied()
  {
    // The default is false, so a null version or an exception falls back to the old
    // implementation.
    boolean isApplied = false;
    
    try
    {
      String coreVersion = getCoreVersion();
      if(coreVersion == null)
      {
        g_log.info("AlertIntegration: did not get core version", new Object[]{});
        return isApplied;
      }
      
      // on 12.1.0.2.x check whether the fix for 13588621 is applied,
      // other versions are treated as including the fix
      
      if ( VersionUtil.compareVersion( coreVersion, "12.1.0.2.0" ) >= 0 && 
          VersionUtil.compareVersion( coreVersion, "12.1.0.3.0" ) < 0)
      {
        g_log.info("AlertIntegration: version is 12.1.0.2.x, check patch", new Object[]{});
        // this is the version having this bug, check whether 13588621 is applied
        // look for a class field 
        
        try
        {
          Class<?> metricSettingManager = Class.forName("oracle.sysman.emSDK.page.mtrx.MetricSettingsManager");
          // The field is only looked up, never read. Its presence alone marks the patch as
          // applied.
          metricSettingManager.getField("isPatch_13588621");
          g_log.info("AlertIntegration: patch for 13588621 is found", new Object[]{});
          isApplied = true;
        }
        catch(NoSuchFieldException nsfe)
        {
          g_log.info("AlertIntegration: patch for 13588621 is not found, the expected field is not present", new Object[]{});
          isApplied = false;
        }
      }
      else
      {
        g_log.info("AlertIntegration: platform is 12.1.0.3.0 and up", new Object[]{});
        isApplied = true;
      }
    }
    catch(Exception e)
    {
      g_log.warning("AlertIntegration: can not check for patch for 13588621 due to exception",e);
    }
    
    return isApplied;
  }
  
  private String getCoreVersion()
  {
    String version = ConfigManager.getReleaseVersion();
    g_log.info("AlertIntegration: the release version is " + version, new Object[]{});
    
    return version;
  }
}
