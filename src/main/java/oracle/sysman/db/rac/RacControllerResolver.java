/*
 * Dispatches each page request to a controller class derived from the page path. The path is
 * turned into a class name under oracle.sysman.db.rac, and that class is instantiated by
 * reflection on first use. The instance is then cached in a static table keyed by path, so every
 * later request for that path, from any session, reuses the same object. Before delegating,
 * controllers that implement ICDBContextCheck receive the CDB and PDB flags for the current
 * request.
 */
package oracle.sysman.db.rac;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.adm.DBController;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emo.adm.ICDBContextCheck;

public class RacControllerResolver extends PageHandler
{
  /**
   * A static cache from page path to controller instance, shared by all resolver instances;
   * entries are added but never removed.
   */
  private static Hashtable controllers = new Hashtable();

  private String constructClassNameFromPath(String path)
  {
    // Example: "/rac/perform/consumer/consDetailActivity" gives the tokens rac, perform, consumer,
    // consDetailActivity. The first is skipped, giving
    // "oracle.sysman.db.rac.perform.consumer.ConsDetailActivityController". A one-token path
    // yields just "oracle.sysman.db.rac".
    StringTokenizer pathTokenizer = new StringTokenizer(path, "/", false);
    StringBuffer className = new StringBuffer("oracle.sysman.db.rac");
    String token = null;
    int i = 0;
    int count = pathTokenizer.countTokens();

    for(i=0;i<count;i++)
    {
      if(i==0)
        token = pathTokenizer.nextToken(); // skip the first path component
      else
      {
        className.append(".");
        token = pathTokenizer.nextToken();

        if (i==count-1)
        {
          // Last Token. Modify to contain an uppercase first char and also put Controller at end
          String s1,s2;

          // The last token's first character is upper-cased; for a one-character token, s2 stays
          // empty and the result is that letter plus "Controller".
          s1 = token.substring(0,1);
          s2 = "";
          if (token.length() > 1)
            s2 = token.substring(1);
          token = s1.toUpperCase() + s2 + "Controller";
        }
        else
        {
          // Both branches map the token to itself, so every middle token is appended unchanged.
          if ("cluster".equals(token))
            token = "cluster";
          else if ("conf".equals(token))
            token = "conf";
        }

        className.append(token);
      }
    }

    return className.toString();
  }

  private PageHandler getController(String path) throws ServletException
  {
    // Returns the cached instance for a path seen before; reflection runs only on a cache miss.
    PageHandler controller = (PageHandler) controllers.get(path);
    if (controller != null)
      return controller;

    String className = constructClassNameFromPath(path);
    Class controllerClass = null;
    Object controllerInstance = null;
    try
    {
      controllerClass = Class.forName(className);
      controllerInstance = controllerClass.newInstance();
    }
    catch(ClassNotFoundException e)
    {
      // No controller class exists for this path
      throw new ServletException("Invalid URL: No controller \"" + className + "\" exists corresponding to path \"" + path + "\"");
    }
    catch(IllegalAccessException e)
    {
      throw new ServletException("IllegalAccessException when instantiating " + className );
    }
    catch(InstantiationException e)
    {
      throw new ServletException("InstantiationException when instantiating " + className );
    }

    // A class that loads but is not a PageHandler is rejected and never cached, so each later
    // request for that path retries the lookup and fails again.
    if (controllerInstance instanceof PageHandler)
      controller = (PageHandler)controllerInstance;
    else
      throw new ServletException("" + className + " is not an instance of PageHandler" );

    controllers.put(path, controller);
    
    return controller;
  }
  
  public PageForward handleRequest(String pageName, Map pageProperties,
                                   Map sessionObjects, ServletContext application,
                                   HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException
  {
    // The page name doubles as the path used to derive and cache the controller.
    PageHandler controller = getController(pageName);
    // The CDB and PDB flags are set on the shared controller instance for every request; the
    // controller keeps them per request thread.
    if(controller instanceof ICDBContextCheck)
    {
      ((ICDBContextCheck) controller).setCDB(DBController.isCDB(request));
      ((ICDBContextCheck) controller).setPDB(DBController.isPDB(request));
    }
    return controller.handleRequest(pageName,
                                    pageProperties,
                                    sessionObjects,
                                    application,
                                    request,
                                    response);

  }
}
