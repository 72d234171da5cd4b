/*
 * Registers, at servlet context start-up, which page-scope objects the application manager should
 * manage for each view. init fills a list of five AMIntegrationIntf providers, with this class
 * first. It then asks each provider, in list order, for its map from view ID to object names.
 * Every entry of each map is passed to ApplicationManager.registerEMObjectNamesForView. This class
 * adds its own single entry through the same interface method it implements.
 */
package oracle.sysman.db.provisioning.ui.intg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import oracle.sysman.db.provisioning.ui.intg.common.DbProvisioningCommonIntegration;
import oracle.sysman.db.provisioning.ui.intg.profilebuilder.DbProfileBuilderIntegration;
import oracle.sysman.db.provisioning.ui.intg.rac.DbProvisioningRACIntegration;
import oracle.sysman.db.provisioning.ui.intg.sidb.DbProvisioningSIDBIntegration;
import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Db Provisioning UI integration.
 */
public class DbProvisioningUIIntegration extends Integration implements
        AMIntegrationIntf
{
  private static Logger m_log = Logger
          .getLogger(DbProvisioningUIIntegration.class);

  /**
   * List of implementers of AMIntegrationIntf
   */
  private List<AMIntegrationIntf> intfImplementors = new ArrayList<AMIntegrationIntf>();

  /**
   * initialize Db Provisioning Integration
   */
  public void init(ServletContext context)
  {

    m_log.info("DbProvisioningUIIntegration: init Method entry");
    m_log.info("  init inside DbProvisioningUIIntegration ");
    
    // The application manager is fetched once and reused for every registration in the loops
    // below.
    ApplicationManager am = ApplicationManager.getInstance();

    // Initialize/add intgerfaces implementors
    initIntfImplementors();
    String[] emObjectNames = null;
    String viewID = null;

    // initIntfImplementors appends to the field on each call, so each run of init adds five more
    // providers to the list.
    if (null != intfImplementors && intfImplementors.size() > 0)
    {
      for (int i = 0; i < intfImplementors.size(); ++i)
      {
        AMIntegrationIntf intf = intfImplementors.get(i);
        Map<String, String[]> regMap = intf.getEMObjectsForViewToRegister();

        // Within one provider, registrations follow that map's iteration order, and for a HashMap
        // that order is unspecified.
        Iterator<String> iterator = regMap.keySet().iterator();

        while (iterator.hasNext())
        {
          viewID = (String) iterator.next();
          // The array is passed on as the provider built it, so the order of its items is decided
          // by the provider.
          emObjectNames = regMap.get(viewID);
          // DEBUG
          m_log.finest("Registering " + viewID + " with " + emObjectNames);
          m_log.info(" Registering " + viewID + " with " + emObjectNames);
          am.registerEMObjectNamesForView(viewID, emObjectNames);

        }
      }
    }

    m_log.info("DbProvisioningUIIntegration: init Method exit");

  }

  /**
   * Initialize interface implementers
   */
  private void initIntfImplementors()
  {
    // Add this class
    intfImplementors.add(this);
    // Add Single Instance DB intg
    intfImplementors.add(new DbProvisioningSIDBIntegration());
    // Add Common intg
    intfImplementors.add(new DbProvisioningCommonIntegration());
    // Add Profile Builder intg
    intfImplementors.add(new DbProfileBuilderIntegration());
    // Add RAC intg
    intfImplementors.add(new DbProvisioningRACIntegration());

  }

  /**
   * @see oracle.sysman.db.provisioning.ui.intg.AMIntegrationIntf#getEMObjectsForViewToRegister()
   */
  public Map<String, String[]> getEMObjectsForViewToRegister()
  {
    // A new map is built on every call, so each caller gets its own map to read.
    Map<String, String[]> retMap = new HashMap<String, String[]>();
    String[] emObjectNames = null;
    String viewID = null;

    m_log.info("DbProvisioningUIIntegration: getEMObjectsForViewToRegister Method Entry");
    m_log.info("  init inside DbProvisioningUIIntegration ");

    viewID = "/view1";
    // !IMPORTANT! The first item of the array should be pageFlowScope name ie.
    // 'pageFlowScope.currentPageModelName' and second item has to be pageModel
    // beanName or viewbean if no pageModel exists.
    emObjectNames = new String[2];
    emObjectNames[0] = "pageFlowScope.managedBean1";
    emObjectNames[1] = "pageFlowScope.managedBean2";
    // This class returns only this one view ID; the others come from the providers added in
    // initIntfImplementors.
    retMap.put(viewID, emObjectNames);

    m_log.info("DbProvisioningUIIntegration: getEMObjectsForViewToRegister Method Exit "
            + retMap);
    return retMap;
  }

}
