/*
 * Dispatches each request to a page handler chosen from the request path. `handleRequest` asks
 * `getController` for a handler and delegates the whole request to it. `getController` turns the
 * path into a class name via `constructClassNameFromPath`, then loads and instantiates that class
 * by reflection on each call. Certain path endings map to fixed controller classes. Any other path
 * is turned into a package and class name from its tokens, with the `isEm2go` flag set during that
 * walk and cleared before the name is returned.
 */
package oracle.sysman.db.adm.sec;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;

import org.apache.log4j.Category;

public class EntDBSecControllerResolver extends PageHandler
{
  /**
   * Keyed by request path and read in `getController`.
   */
  private static Hashtable controllers = new Hashtable();
  private static final Category s_log= Category.getInstance("entdb.EntDBSecControllerResolver");
  /**
   * Set when an "em2go" path token is seen, and reset at the end of `constructClassNameFromPath`.
   */
  private boolean isEm2go = false;

  /**
   *
   * @param path String
   * @param properties Map
   * @param queryParams Map
   * @param context ServletContext
   * @param request HttpServletRequest
   * @param response HttpServletResponse
   * @throws IOException
   * @throws ServletException
   * @return PageForward
   */
  public PageForward handleRequest(String path,
                                   Map         properties,
                                   Map         queryParams,
                                   ServletContext context,
                                   HttpServletRequest request,
                                   HttpServletResponse response)
                                   throws  IOException,
                                           ServletException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("EntDBSecControllerResolver.handleRequest : IN ");
    // Throws `ServletException` when no handler class can be loaded or instantiated for the path.
    PageHandler handler = getController(path);
          if (s_log.isDebugEnabled())
            s_log.debug("EntDBSecControllerResolver : handler => "+handler);
    return handler.handleRequest(path, properties, queryParams, context, request, response);
  }

  /**
   * form the controller object with the path specified
   * @param path String
   * @throws ServletException
   * @return PageHandler
   */
  private PageHandler getController(String path) throws ServletException
  {
    if (s_log.isDebugEnabled())
      s_log.debug("EntDBSecControllerResolver.getController IN");

    if (s_log.isDebugEnabled())
      s_log.debug("Path: "+path);

    PageHandler controller = (PageHandler)controllers.get(path);
          if (s_log.isDebugEnabled())
            s_log.debug("EntDBSecControllerResolver.getController controller => "+controller);

          if (s_log.isDebugEnabled())
            s_log.debug("Controller in the hash in null.Will create a new instance");

          // The class name is derived from the path on every call.
          String className = constructClassNameFromPath(path);
          Class controllerClass = null;
          Object controllerInstance = null;
          try
          {
            controllerClass = Class.forName(className);
            // `newInstance` needs an accessible no-argument constructor, otherwise
            // `IllegalAccessException` or `InstantiationException` is thrown and wrapped below.
            controllerInstance = controllerClass.newInstance();
          }
          catch(ClassNotFoundException e)
          {
            if(s_log.isDebugEnabled())
              s_log.debug(e);
            throw new ServletException("Invalid URL: "
                + "No controller \"" + className + "\" exists corresponding to path \"" + path + "\"");
          }
          catch(IllegalAccessException e)
          {
            if(s_log.isDebugEnabled())
              s_log.debug(e);
            throw new ServletException("IllegalAccessException when instantiating " + className);
          }
          catch(InstantiationException e)
          {
            e.printStackTrace();
            if(s_log.isDebugEnabled())
              s_log.debug(e);
            throw new ServletException("InstantiationException when instantiating " + className);
          }
          // Rejects classes that load but do not extend `PageHandler`.
          if(! (controllerInstance instanceof PageHandler))
          {
            throw new ServletException(className + " is not an instance of PageHandler");
          }
          controller = (PageHandler)controllerInstance;
          if (s_log.isDebugEnabled())
            s_log.debug(controller.getClass().getName());
    return controller;
  }

  /**
   * form the class (controller) name to be instantiated based on the path.
   * @param path String
   * @return the class name
   */
  protected String constructClassNameFromPath(String path)
  {
    if (s_log.isDebugEnabled())
      s_log.debug("EntDBSecControllerResolver.constructClassNameFromPath IN-->path="+path);

     // Fixed suffix mappings are checked first, and the first match returns. For example,
     // ".../EntDBSec/EUS/EUSComponents" yields `EUSComponentsController`.
     if(path.endsWith("EntDBSec/OIDLogin") || path.endsWith("EntDBSec"))
     {
       return "oracle.sysman.db.adm.sec.common.EntDBSecController";
     }
     else
     {
       if(path.endsWith("EntDBSec/EUS/EUSComponents"))
         return "oracle.sysman.db.adm.sec.eus.EUSComponentsController";
        else
        {
          if(path.endsWith("EntDBSec/EUS/EUSComponent"))
            return "oracle.sysman.db.adm.sec.eus.EUSComponentController";
        }
     }

     // Both the bare OLSOID path and its PolicyController path map to the same policy controller.
     if(path.endsWith("EntDBSec/OLSOID")||path.endsWith("EntDBSec/OLSOID/PolicyController"))
     {
       return "oracle.sysman.db.adm.sec.olsoid.PolicyController";
     }
     else
     {
        if(path.endsWith("EntDBSec/OLSOID/DataLabelController"))
          return "oracle.sysman.db.adm.sec.olsoid.DataLabelController";
        else
	  {
          if(path.endsWith("EntDBSec/AppCtxt"))
            return "oracle.sysman.db.adm.sec.appctxt.OIDAppCtxtController";
          else
          {
            if(path.endsWith("EntDBSec/OLSOID/UserProfileController"))
              return "oracle.sysman.db.adm.sec.olsoid.UserProfileController";
          }
        }
     }
    
    // Generic case: tokens are split on "/" with empty tokens dropped, and the first two are
    // skipped. "/console/database/security/audit" yields
    // "oracle.sysman.db.sec.security.AuditController".
    StringTokenizer pathTokenizer = new StringTokenizer(path,"/",false);
    StringBuffer className=new StringBuffer("oracle.sysman.db.sec");
    int count = pathTokenizer.countTokens();
    for(int i =0;i<count;i++)
    {
      if(i==0||i==1)  //skip the first two tokens
        pathTokenizer.nextToken();
      else
      {
        String token = pathTokenizer.nextToken();
        // An "em2go" token adds no package segment and marks the last token for the em2go form.
        // "/a/b/em2go/x/page" yields "oracle.sysman.db.sec.x.em2go.PageControllerEm2go".
        if("em2go".equals(token))
        {
          isEm2go = true;
          continue;
        }
        else
          className.append(".");
        // Only the last token is capitalized and given the Controller suffix.
        if(i==count-1)  
        {
          //extract the corresponding controller class name
          String first = token.substring(0,1);
          String remaining = "";
          // A one-character token like "p" becomes "PController"; tokens are never empty.
          if(token.length()>1)
            remaining = token.substring(1);
          if(isEm2go)
          {
            className.append("em2go.");
            token = first.toUpperCase()+remaining+"ControllerEm2go";
          }
          else
            token = first.toUpperCase()+remaining+"Controller";
        }
        className.append(token);
      }
    }
    if(s_log.isDebugEnabled())
      s_log.debug("Returning class => "+className);
    if(s_log.isDebugEnabled())
      s_log.debug("EntDBSecControllerResolver.constructClassNameFromPath OUT");
    // With fewer than three tokens the result is just "oracle.sysman.db.sec".
    isEm2go = false;
    return className.toString();
  }
}
