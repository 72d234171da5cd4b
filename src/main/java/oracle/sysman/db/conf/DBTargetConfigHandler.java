/*
 * Chooses the console page used to add, configure or delete a database-type target and builds its
 * URL with URLUtil.getURL from the caller's variables map. Add and modify put adf.tfId and
 * adf.tfDoc into that same map, which changes the caller's map, and point at the task-flow page.
 * Delete joins the console servlet path to a fixed page name. The cluster type and any unhandled
 * type go to the parent handler's modify URL.
 */
package oracle.sysman.db.conf;

import java.util.Map;

import javax.servlet.ServletContext;
import javax.servlet.ServletRequest;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.tgt.TargetConfigHandler;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class DBTargetConfigHandler extends TargetConfigHandler
{
    private static Log4jLogger m_log = Log4jLogger.getInstance("db.conf");
     private static String CONFIG_PAGE_OLD = "database/config";
     /**
      * Base path for every add and modify URL; which task flow it opens depends only on the
      * adf.tfId and adf.tfDoc values placed in the parameters.
      */
     private static String CONFIG_PAGE = "/em/faces/adf.task-flow";
     private static String DELETE_PAGE = "rac/conf/racTargetDelete";

     private static String MODE        = "mode";
     private static String ADD         = "add";
     private static String EDIT        = "edit";

     private static String EVENT       = "event";
     private static String DO_LOAD     = "doLoad";
     /**
      * Map keys that carry the chosen task flow's id and its definition document path into the
      * URL.
      */
     private static String ADF_TFID     = "adf.tfId";
     private static String ADF_TFDOC    = "adf.tfDoc";


     /**
      * Each id and document pair must change together, since the document file name repeats the
      * id.
      */
     private static String DB_CONFIG_TFID    = "db-oracle_database-mntrconfig-task-flow";
     private static String DB_CONFIG_TFDOC     =  "/WEB-INF/db/discovery/mntrconfig/db-oracle_database-mntrconfig-task-flow.xml";

     private static String ATP_CONFIG_TFID    = "db-oracle_cloud_atp-mntrconfig-task-flow";
     private static String ATP_CONFIG_TFDOC     =  "/WEB-INF/db/discovery/mntrconfig/db-oracle_cloud_atp-mntrconfig-task-flow.xml";

     private static String ADW_CONFIG_TFID    = "db-oracle_cloud_adw-mntrconfig-task-flow";
     private static String ADW_CONFIG_TFDOC     =  "/WEB-INF/db/discovery/mntrconfig/db-oracle_cloud_adw-mntrconfig-task-flow.xml";

     private static String DB_RAC_CONFIG_TFID    = "db-rac_database-mntrconfig-task-flow";
     private static String DB_RAC_CONFIG_TFDOC     =  "/WEB-INF/db/discovery/mntrconfig/db-rac_database-mntrconfig-task-flow.xml";

     private static String DB_ADD_TFID    = "db-discovery-guided-task-flow";
     private static String DB_ADD_TFDOC     =  "/WEB-INF/db/discovery/guideddiscovery/db-discovery-guided-task-flow.xml";

    /**
     * Hands the flag to TargetConfigHandler's matching constructor unchanged.
     */
    public DBTargetConfigHandler(boolean defaultPageNeeded) {
         super(defaultPageNeeded);
    }

    public DBTargetConfigHandler() {
    }

    /**
       Returns URL that brings up "Add Target" page.

       @param servletContext Servlet Context
       @param servletRequest request object
       @param variables      parameters
    */
    public String getAddURL(ServletContext servletContext,
                            ServletRequest servletRequest,
                            Map variables) {
        // Map.put replaces any tfId or tfDoc already in the caller's map, so the guided discovery
        // flow always wins.
        variables.put(ADF_TFID, DB_ADD_TFID);
        variables.put(ADF_TFDOC, DB_ADD_TFDOC);
        return URLUtil.getURL(CONFIG_PAGE, variables, null, true);
    }

    /**
       Returns URL that brings up a "Modify Target" page.
       Usually called when someone clicks on a configure link
       against a given target.
       Returns the monitoring configuration task flow for database,
       cloud ATP/ADW and RAC database targets.
       Else, calls super.getModifyURL()

       @param servletContext Servlet Context
       @param servletRequest request object
       @param variables      parameters
      @return String     URL
    */
    @Override
    public String getModifyURL(ServletContext servletContext,
                               ServletRequest servletRequest,
                               Map variables ) {
      // Null when the map has no "type" key. The constant-first equals calls below then return
      // false instead of throwing, and the null type reaches the final else.
      String type = (String)variables.get("type");
      // Cluster is checked first and goes straight to the parent, so it never gets a task-flow URL
      // here.
      if ("cluster".equals(type))
      {
        return super.getModifyURL(servletContext, servletRequest, variables);
      }
      else if ("oracle_database".equals(type))
      {
        // For type oracle_database, the map gains the database monitoring task-flow id and
        // document, then both are placed on CONFIG_PAGE.
        variables.put(ADF_TFID, DB_CONFIG_TFID);
        variables.put(ADF_TFDOC, DB_CONFIG_TFDOC);
        return URLUtil.getURL(CONFIG_PAGE, variables, null, true);
      }
      else if ("oracle_cloud_atp".equals(type))
      {
        // The cloud ATP type uses its own task-flow id and document on the same CONFIG_PAGE base.
        variables.put(ADF_TFID, ATP_CONFIG_TFID);
        variables.put(ADF_TFDOC, ATP_CONFIG_TFDOC);
        return URLUtil.getURL(CONFIG_PAGE, variables, null, true);
      }
      else if ("oracle_cloud_adw".equals(type))
      {
        // The cloud ADW type follows the same pattern with its own id and document.
        variables.put(ADF_TFID, ADW_CONFIG_TFID);
        variables.put(ADF_TFDOC, ADW_CONFIG_TFDOC);
        return URLUtil.getURL(CONFIG_PAGE, variables, null, true);
      }
      else if ("rac_database".equals(type))
      {
        // The RAC database type follows the same pattern with its own id and document.
        variables.put(ADF_TFID, DB_RAC_CONFIG_TFID);
        variables.put(ADF_TFDOC, DB_RAC_CONFIG_TFDOC);
        return URLUtil.getURL(CONFIG_PAGE, variables, null, true);
      }
      else
      {
      // Any other type, including a missing one, gets the parent handler's modify URL.
      return super.getModifyURL(servletContext, servletRequest, variables);
    }
    }

    /**
       Returns URL that brings up "Delete Target" page.

       @param servletContext Servlet Context
       @param servletRequest request object
       @param variables      parameters
      @return String     URL
    */
    public String getDeleteURL(ServletContext servletContext,
                               ServletRequest servletRequest,
                               Map variables ) {
        String url = "";
        String type = "", id = "";
        id = (String) variables.get("target");
        type = (String) variables.get("type");
        String returnURL = (String) variables.get("returnUrl");

        // The delete page is located under the servlet path from EMServletUtil. The whole
        // variables map, including its target and type entries, is passed to URLUtil.getURL
        // unchanged.
        url = URLUtil.getURL(EMServletUtil.getConsoleServletPath(servletContext) + "/" + DELETE_PAGE, variables, null, true);

        return url;
    }
}
