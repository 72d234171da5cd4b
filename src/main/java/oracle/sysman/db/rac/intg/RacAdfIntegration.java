/*
 * Servlet-context setup for the RAC plugin. init maps the rac_database type to its homepage
 * outcome and its general-information region class, and names the model object kept for the RAC
 * and RAC PDB home views. It then adds the database group regions and registers
 * RACTargetNavRegistry with the context pane.
 */
package oracle.sysman.db.rac.intg;

import java.util.TreeSet;

import javax.servlet.ServletContext;

import oracle.sysman.emSDK.app.ApplicationManager;
import oracle.sysman.emSDK.app.viewpublishing.TargetHomepageViewActivityManager;
import oracle.sysman.emSDK.core.generalRegion.GeneralRegionManager;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.model.tgtctls.hlevel.em.RegistryHandler;

public class RacAdfIntegration extends Integration {

  public void init(ServletContext context) {
    ApplicationManager am = ApplicationManager.getInstance();
    TargetHomepageViewActivityManager manager = am.getTargetHomepageViewActivityManager();

    manager.registerViewActivityOutcome("rac_database", "goto_db-rac-home");
    GeneralRegionManager.setGeneralRegionClass("rac_database", "oracle.sysman.db.rac.model.region.geninfo.RacDbGeneralInformation");

    // Register the EM objects belonging to the RAC home views.
    am.registerEMObjectNamesForView("/db-rac-home",
                                    new String[] { "viewScope. db_homepage_racDbHomePageModel" });
    am.registerEMObjectNamesForView("/db-rac-pdb-home",
                                    new String[] { "viewScope. db_homepage_racDbHomePageModel" });

    // Adds the HA summary group region for the database and RAC database types.
    DBGroupsIntegration.addDBGroups(am);
    //Add Registry registration
        RegistryHandler rh = RegistryHandler.getInstance();
    
        // A TreeSet keeps the names sorted and free of duplicates.
        TreeSet<String> relations = new TreeSet<String>();
        relations.add("default-context");
            
        TreeSet<String> dependencies = new TreeSet<String>();
        dependencies.add("target-registry");
        dependencies.add("composite-registry");
        dependencies.add("default-context-registry");

        // The registry is tied to the default-context relation and given the three registries
        // listed above as its dependencies.
        rh.addRegistry(new RACTargetNavRegistry(), "ctxtpane",
                             "rac_databse-navigator-registry", relations,
                             dependencies);
  }
}
