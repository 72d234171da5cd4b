/*
 * Maps a request path to a controller class by a naming rule, creates it by reflection, caches it
 * per path, and passes the request to it. For example, "/net/login" skips the first token and
 * turns the last into "oracle.sysman.db.net.LoginController". An "em2go" token moves the class
 * into an em2go subpackage with the "ControllerEm2go" suffix. The static cache means each path's
 * controller instance is shared by every request that comes later.
 */
package oracle.sysman.db.net;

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

public class NetControllerResolver extends PageHandler
{
  /**
   * Shared by all resolver instances and keyed by the exact path string. Two first requests for
   * one path at the same time can each create a controller, and the last put stays.
   */
  private static Hashtable controllers = new Hashtable();
  
  private static final Category s_log           = Category.getInstance("eml.net");
  
  
  protected String constructClassNameFromPath(String path)
  { 
	if(s_log.isDebugEnabled())
    s_log.debug("NetControllerResolver.NetControllerResolver IN-->path="+path);
    StringTokenizer pathTokenizer =
      new StringTokenizer(path, "/", false);
      StringBuffer className =  new StringBuffer("oracle.sysman.db.net");
    // Middle tokens are appended unchanged, so "/net/a/b" gives
    // "oracle.sysman.db.net.a.BController". A path with one token or none adds no class name at
    // all.
    int count = pathTokenizer.countTokens();
    boolean isEm2go = false;
    /* The first token is skipped. So start the loop from second token */
    for(int i = 0 ; i < count ;i++)
    {
      if(i == 0)
      {
        pathTokenizer.nextToken();
        continue;
      }

      String token = pathTokenizer.nextToken();
      // "em2go" adds no package segment here; it only changes how the last token is turned into a
      // class name.
      if("em2go".equals(token))
      {
        isEm2go=true;
        continue;
      }
      className.append(".");
      if(i ==  count-1)
      {
        
        // Only the first character is upper-cased, so "login" becomes "LoginController"; a
        // one-character token has no remainder.
        String first = token.substring(0,1);
        String remaining = "";
        if(token.length() > 1)
        remaining = token.substring(1);
        if(isEm2go)
        {
          // "/net/em2go/login" gives "oracle.sysman.db.net.em2go.LoginControllerEm2go".
          className.append("em2go.");
          token = first.toUpperCase()+remaining+"ControllerEm2go";  
        }
        else
        token = first.toUpperCase()+remaining+"Controller";
      }
      className.append(token);
    }
    
    if(s_log.isDebugEnabled())
    s_log.debug("Returning class="+className);
    if(s_log.isDebugEnabled())
    s_log.debug("NetControllerResolver.NetControllerResolver IN");
    return className.toString();
  }

  private PageHandler getController(String path)
    throws ServletException
  {
	if(s_log.isDebugEnabled())
    s_log.debug("NetControllerResolver.getController IN");
    PageHandler controller = (PageHandler) controllers.get(path);
    if(s_log.isDebugEnabled())
    s_log.debug("NetControllerResolver.getController controller="+controller);
    if(controller != null)
      return controller;

    String className = constructClassNameFromPath(path);

    Class controllerClass = null;
    Object controllerInstance = null;

    
    try
    {
      // The class needs an accessible no-argument constructor. Each reflection failure becomes a
      // ServletException that names the class, and nothing is cached.
      controllerClass = Class.forName(className);
      controllerInstance = controllerClass.newInstance();
    }
    catch (ClassNotFoundException cnfe)
    {
      throw new ServletException("Invalid URL: No controller \"" + className
        + "\" exists corresponding to path \"" + path + "\"");
    }
    catch (java.lang.IllegalAccessException iae)
    {
      throw new ServletException("IllegalAccessException when instantiating " + className);
    }
    catch (java.lang.InstantiationException ie)
    {
      throw new ServletException("InstantiationException when instantiating " + className);
    }

    // A class that loads but is not a PageHandler is rejected before caching.
    if (!(controllerInstance instanceof PageHandler))
      throw new ServletException("" + className + " is not an instance of PageHandler");

    controller = (PageHandler) controllerInstance;
    controllers.put(path, controller);

    return controller;
  }

  public PageForward handleRequest(String path, Map properties,
    Map queryParams, ServletContext servlet,
    HttpServletRequest request,
    HttpServletResponse response) throws IOException,
      ServletException
    {
	  if(s_log.isDebugEnabled())
    s_log.debug("NetControllerResolver.handleRequest In");
    PageHandler handler = getController(path);
    if(s_log.isDebugEnabled())
    s_log.debug("NetControllerResolver.handleRequest handler="+handler);
    // The controller gets the same path, maps, context, request and response unchanged.
    return handler.handleRequest(path, properties, queryParams, servlet,
      request, response);
  }


}
