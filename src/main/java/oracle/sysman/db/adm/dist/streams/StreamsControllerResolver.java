/*
 * Dispatches each Streams request to a PageHandler chosen by its URL path. getController looks the
 * path up in a static Hashtable shared by all resolver instances. On a miss it derives a class
 * name from the path, creates that class through its no-argument constructor, checks that it is a
 * PageHandler and caches it under the path. Every later request for the same path therefore reuses
 * that one instance. handleRequest and getNavigatorPath only resolve the handler and delegate to
 * it.
 */
package oracle.sysman.db.adm.dist.streams;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.nav.Link;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * This class resolves instances of controllers based on url
 */

public class StreamsControllerResolver extends PageHandler
{

  /**
   * Keyed by the exact path string, so two paths that map to the same class each get their own
   * instance.
   */
  private static Hashtable controllers = new Hashtable();
  private static final Log4jLogger s_log = Log4jLogger.getInstance("eml.streams");
  /**
   * Set while a path is being tokenized to add the em2go package and suffix to the final class
   * name, then reset when constructClassNameFromPath returns.
   */
  private boolean isEm2go = false;
  
  /**
   * Default constructor
   */
  public StreamsControllerResolver()
  {
  }

  /**
   * This method checks to see if a handler for the given url has been instantiated
   * If so, the handleRequest method of the handler is called. Else, a handler is
   * created, stored in the hashtable and the handleRequest method of the new handler
   * is called
   */
  public PageForward handleRequest(String url, Map attrs, Map hist, ServletContext sCtxt,
                                   HttpServletRequest req, HttpServletResponse resp)
  throws IOException, ServletException {
    if (s_log.isDebugEnabled()) s_log.debug("StreamsControllerResolver.handleRequest : IN ");

    // A path that cannot be resolved raises ServletException here, which propagates to the caller.
    PageHandler handler = getController(url);
    if (s_log.isDebugEnabled()) s_log.debug("StreamsControllerResolver : handler => " + handler);

    return handler.handleRequest(url, attrs, hist, sCtxt, req, resp);
  }

  /**
   * Returns the PageHandler instance corresponding to a given path
   * @param path
   * @return
   * @throws javax.servlet.ServletException
   */
  private PageHandler getController(String path) throws ServletException {
    if (s_log.isDebugEnabled()) s_log.debug("StreamsControllerResolver.getController IN");

    PageHandler controller = (PageHandler)controllers.get(path);
    if (s_log.isDebugEnabled()) s_log.debug("StreamsControllerResolver.getController controller => " + controller);
    if (controller != null)
      return controller;
    else {
      if (s_log.isDebugEnabled()) s_log.debug("Controller in the hash in null.Will create a new instance");
      String className = constructClassNameFromPath(path);
      Class controllerClass = null;
      Object controllerInstance = null;

      try {
        controllerClass = Class.forName(className);
        // newInstance requires an accessible no-argument constructor; the checked reflection
        // failures are each rethrown as ServletException naming the class.
        controllerInstance = controllerClass.newInstance();
      } catch (ClassNotFoundException cnfe) {
        throw new ServletException("Invalid URL: No controller \"" + className
                                     + "\" exists corresponding to path \"" + path + "\"");
      } catch (java.lang.IllegalAccessException iae) {
        throw new ServletException("IllegalAccessException when instantiating " + className);
      } catch (java.lang.InstantiationException e) {
        throw new ServletException("InstantiationException when instantiating " + className);
      }

      // A class that exists but is not a PageHandler is rejected and never cached.
      if (!(controllerInstance instanceof PageHandler))
        throw new ServletException("" + className +
                                     " is not an instance of PageHandler");

      controller = (PageHandler)controllerInstance;
      controllers.put(path, controller);
    }
    return controller;
  }

  /**
   * Returns the className corresponding to a path
   * @param path
   * @return
   */
  protected String constructClassNameFromPath(String path) {
    if (s_log.isDebugEnabled()) s_log.debug("StreamsControllerResolver.constructClassNameFromPath IN-->path="+path);
    String className = null;
    // Any path ending in "streams" resolves to StreamsController without tokenizing.
    if (path.endsWith("streams")) // A path ending in 'streams' maps to StreamsController
    {
      className = "oracle.sysman.db.adm.dist.streams.StreamsController";
      return className;
    }
    StringTokenizer pathTokenizer = new StringTokenizer(path, "/", false);
    StringBuffer className1 = new StringBuffer("oracle.sysman.db.adm.dist"); // Remaining tokens become subpackages; the last one names the controller class
    // The count is read before the loop because countTokens shrinks as tokens are consumed.
    int count = pathTokenizer.countTokens();
    for (int i = 0; i < count; i++) {
      if (i == 0 || i == 1) { // Skip the first two path tokens
        pathTokenizer.nextToken();
        continue;
      } else {
        String token = pathTokenizer.nextToken();
        // An "em2go" token is never appended itself; it only marks that the final class lives in
        // an em2go subpackage and gets the Em2go suffix.
        if ("em2go".equals(token))
        {
          isEm2go = true;
        }
        else
        {
          className1.append(".");
          // The last token's first letter is upper-cased and a suffix added, e.g.
          // "/a/b/streams/capture" gives oracle.sysman.db.adm.dist.streams.CaptureController, and
          // "/a/b/streams/em2go/capture" gives
          // oracle.sysman.db.adm.dist.streams.em2go.CaptureControllerEm2go.
          if (i == (count - 1)) {
            String firstOne = token.substring(0, 1);
            String restOfToken = "";
            // A one-character token keeps an empty remainder, so "x" becomes "XController";
            // StringTokenizer never yields empty tokens.
            if (token.length() > 1)
              restOfToken = token.substring(1);
            if (isEm2go)
            {
              className1.append("em2go.");
              token = firstOne.toUpperCase() + restOfToken + "ControllerEm2go";
            }
            else
            {
              token = firstOne.toUpperCase() + restOfToken + "Controller";
            }
          }
          className1.append(token);
        }
      }
    }
    className = className1.toString();
    if (s_log.isDebugEnabled()) s_log.debug("Returning class => " + className);
    if (s_log.isDebugEnabled()) s_log.debug("StreamsControllerResolver.constructClassNameFromPath OUT");
    // The flag is an instance field, so it is cleared here before the next path is processed.
    isEm2go = false;
    return className;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.svlt.PageHandler#getNavigatorPath(oracle.sysman.emSDK.svlt.PageInfo)
   */
  public Link[] getNavigatorPath(PageInfo pageInfo)
  {
    try
    {
      // Uses the same per-path cache as handleRequest, keyed by pageInfo.getPath().
      PageHandler handler = getController(pageInfo.getPath());
      return handler.getNavigatorPath(pageInfo);
    } catch (ServletException se)
    {
      if (s_log.isDebugEnabled()) s_log.debug("Exception " + se);
    }
    // When the controller cannot be resolved, the failure is logged and an empty navigator path is
    // returned instead of an exception.
    return new Link[0];
  }

}
