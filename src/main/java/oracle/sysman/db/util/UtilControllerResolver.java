/*
 * Dispatches each request to a PageHandler whose class name is built from the request path.
 * handleRequest asks getController for the handler, which first checks a static cache keyed by the
 * exact path; on a miss it builds the class name, loads and instantiates the class, and stores the
 * instance. Each distinct path therefore gets one handler instance, shared by every request and
 * every resolver instance.
 */
package oracle.sysman.db.util;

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

public class UtilControllerResolver 
extends PageHandler
{
  /**
   * Shared by all resolver instances and threads; Hashtable synchronizes each individual get and
   * put.
   */
  private static Hashtable controllers;
  static {
    controllers = new Hashtable();
  }
  
  
  /**
   * Example: "/app/foo/bar" splits into app, foo and bar; app is dropped, foo becomes a package
   * segment and bar becomes BarController, giving oracle.sysman.db.util.foo.BarController.
   * StringTokenizer skips empty segments, so repeated slashes act as one.
   */
  private String constructClassNameFromPath( String path )
  {
    StringTokenizer pathTokenizer = new StringTokenizer(path, "/", false);
    StringBuffer className = new StringBuffer("oracle.sysman.db.util");
    int count = pathTokenizer.countTokens();
    for ( int i = 0; i < count; i++ )
    {
      if ( i == 0 )
      {
        // throw away first token
        pathTokenizer.nextToken();    
      }
      else 
      {
        className.append(".");
        String token = pathTokenizer.nextToken();
        // At end of path, make token the controller class name
        if ( i == (count - 1))
        {
          // This will uppercase the first letter of the last token
          // before it is appended to the class name
          String firstLetterUpper = token.substring( 0, 1 );
          String remainder = "";
          if ( token.length() > 1 )
          {  
            remainder = token.substring(1);
          }  
          token = firstLetterUpper.toUpperCase() + remainder + "Controller"; 
        }
        className.append( token );
      }
    }
    
    return className.toString();
  }

  private PageHandler getController( String path )
    throws ServletException
  {
    PageHandler controller = (PageHandler)controllers.get(path);
    if ( controller != null ) 
    {
      return controller;
    }

    String className = this.constructClassNameFromPath(path);
    Class controllerClass = null;
    Object controllerInstance = null;
    try {
      // Loading without initialization lets the PageHandler check reject a class before its static
      // initializers run; newInstance then needs an accessible no-argument constructor.
      controllerClass = Class.forName( className, false,
                                       UtilControllerResolver.class.getClassLoader() );
      if ( !PageHandler.class.isAssignableFrom(controllerClass) )
      {
        throw new ServletException("" + className + " is not an instance of PageHandler" );
      }
      controllerInstance = controllerClass.newInstance();
    }
    catch (ClassNotFoundException cnfe )
    {
      throw new ServletException( "Invalid URL: No controller exists for this path" );
    }
    catch (IllegalAccessException iae )
    { 
      throw new ServletException( "IllegalAccessException when instantiating controller class" );
    }
    catch (InstantiationException ie )
    { 
      throw new ServletException( "InstantiationException when instantiating controller class" );
    }

    if ( !(controllerInstance instanceof PageHandler) )
    {
      throw new ServletException("" + className + " is not an instance of PageHandler" );
    } 

    controller = (PageHandler) controllerInstance;

    // Two paths that build the same class name still get separate instances, because the cache key
    // is the raw path.
    controllers.put(path, controller);
    return controller;  
  }

  public PageForward handleRequest (String path, Map properties, Map queryParams, ServletContext ctx, 
    HttpServletRequest request, HttpServletResponse response)
    throws IOException, ServletException 
  {
    PageHandler handler = getController(path);
    return handler.handleRequest(path, properties, queryParams, ctx, request, response);  
  }

}
