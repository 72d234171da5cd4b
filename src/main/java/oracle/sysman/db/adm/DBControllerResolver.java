/*
 * Resolves each request path to a controller class by rewriting the path into a class name under
 * oracle.sysman.db.adm. It then loads that class by reflection, caches one instance per path, and
 * forwards the request to it. Before forwarding, it records feature usage for a fixed set of paths
 * and passes the CDB and PDB flags to controllers that accept them. Because the instance for a
 * path is cached, every later request for that path shares the same controller object.
 */
package oracle.sysman.db.adm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.adm.util.FeatureUsageUtils;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emo.adm.ICDBContextCheck;

/**
 * PageHandler that maps a request path to a controller class below oracle.sysman.db.adm
 * and delegates the request to it.
 * For example, 
 * database/instance/servicesBase -> oracle.sysman.db.adm.inst.ServicesBaseController
 */

public class DBControllerResolver extends PageHandler
{
  /**
   * Maps each path string to its PageHandler instance. The map grows by one entry for each
   * distinct path that resolves to a controller, and entries are never removed.
   */
  private static Hashtable controllers = new Hashtable();
  /**
   * The keys are exact request paths with no leading slash, and each value is the feature name
   * passed to FeatureUsageUtils. The map is filled by an instance initializer of an anonymous
   * HashMap subclass.
   */
  public static final Map URL_FEATURE_MAP = new HashMap() {
    {
      put("database/instance/hdm", "Diagnostic");
      put("database/instance/waitDetails", "Diagnostic");      
      put("database/instance/sqlDetail", "Diagnostic");
      put("database/instance/sqlMonitor", "Tuning");
      put("database/instance/sqlMonitorDetail", "Tuning");      
      put("database/instance/autoSqlTune", "Tuning");
    }
  };

  /**
   * Construct the name of the controller class based on the path.  
   */
  protected String constructClassNameFromPath(String path) {
    // StringTokenizer drops empty tokens, so repeated or trailing slashes add no segments and
    // every token has at least one character. For "database/instance/servicesBase" there are three
    // tokens. "database" is skipped, "instance" becomes "inst", and "servicesBase" becomes
    // "ServicesBaseController", giving oracle.sysman.db.adm.inst.ServicesBaseController.
    StringTokenizer pathTokenizer = new StringTokenizer(path, "/", false);
    StringBuffer className = new StringBuffer("oracle.sysman.db.adm");
    int count = pathTokenizer.countTokens();
    for (int i = 0; i < count; i++) {
      // The first token is skipped. A path with a single token therefore yields just
      // "oracle.sysman.db.adm", which then fails to load as a class.
      if (i==0) {//skip the first token
        pathTokenizer.nextToken() ;
      } else {
        className.append(".");
        String token = pathTokenizer.nextToken();
        if (i == count - 1) { // last token, append "Controller"
          // "SPIAReportMail" maps directly to "SPIAReportController" rather than the
          // "SPIAReportMailController" the general rule would give.
          if ("SPIAReportMail".equals(token)) // special case
            token = "SPIAReportController";
          else {
            // Only the first character is upper-cased, using Locale.US, so the result does not
            // depend on the server locale; the rest of the token keeps its case.
            String first = token.substring(0, 1) ;
            String remaining = "";
            if (token.length() > 1) {
              remaining = token.substring(1);
            }
            token = first.toUpperCase(Locale.US) + remaining + "Controller";
          }
        } else if ("instance".equals(token))
          token = "inst";
        else if ("schema".equals(token))
          token = "schm";
        else if ("security".equals(token))
          token = "sec";
        else if ("showdep".equals(token))
          token = "dep";
        else if ("storage".equals(token))
          token = "stg";
        else if ("editor".equals(token))
          token = "edit";
        else if ("scheduler".equals(token))              
          token = "schr";
        className.append(token) ;
      }
    }
    return className.toString();
  }

  /**
   * For a given path, try to find the controller to respond
   */
  private PageHandler getController(String path) throws ServletException {
    // A cache hit returns the shared instance without building a class name or using reflection.
    PageHandler controller = (PageHandler)controllers.get(path);
    if (controller != null)
      return controller;
    String className = constructClassNameFromPath(path);
    Class controllerClass = null;
    Object controllerInstance = null;
    try {
      controllerClass = Class.forName(className);
      // newInstance needs an accessible constructor that takes no arguments; otherwise it raises
      // IllegalAccessException or InstantiationException, which are turned into ServletExceptions
      // below.
      controllerInstance = controllerClass.newInstance();
    } catch (ClassNotFoundException e) {
      throw new ServletException("Invalid URL: No controller exists for this path - " + className, e);
    } catch (IllegalAccessException e) {
      throw new ServletException("IllegalAccessException when instantiating controller class");
    } catch (InstantiationException e) {
      throw new ServletException("InstantiationException when instantiating controller class");
    }
    // A class that loads but does not extend PageHandler is rejected and not cached, so every
    // request for that path retries the load.
    if (controllerInstance instanceof PageHandler)
      controller = (PageHandler)controllerInstance;
    else
      throw new ServletException("" + className + " is not an instance of PageHandler");

    // store the instance in the hashtable for incoming requests with this path
    controllers.put(path, controller);
    return controller;
  }

  @Override
  public PageForward handleRequest(
    String path,
    Map pathParams,
    Map queryParams,
    ServletContext context,
    HttpServletRequest request,
    HttpServletResponse response)
  throws IOException, ServletException {
    
    // Feature usage is recorded before the controller is resolved, so it is logged even when
    // resolution then throws.
    logFeatureUrl(request, path);
    PageHandler handler = getController(path);
    
    // Only handlers which implement ICDBContextCheck get the CDB/PDB flags
    if (handler instanceof ICDBContextCheck) {
      ((ICDBContextCheck)handler).setCDB(DBController.isCDB(request));    
      ((ICDBContextCheck)handler).setPDB(DBController.isPDB(request));
    }

    // The flags are set on the shared cached instance just before this call, so they reflect the
    // current request at the time of delegation.
    return handler.handleRequest(path, pathParams, queryParams, context, request, response);
  }
  
  private void logFeatureUrl(HttpServletRequest request, String path) {
    // The lookup needs an exact key match; a path with extra segments or a leading slash is not
    // counted.
    String featureName = (String)URL_FEATURE_MAP.get(path);

    // feature usage is only logged for paths listed in URL_FEATURE_MAP
    if (featureName != null)
      FeatureUsageUtils.logFeatureUsage(request, featureName, true);
  }
}
