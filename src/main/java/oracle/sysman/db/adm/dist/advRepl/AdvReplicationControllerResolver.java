package oracle.sysman.db.adm.dist.advRepl;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.svlt.PageForward;
import oracle.sysman.emSDK.svlt.PageHandler;

/**
 * Convenience class that finds and delegates to another PageHandler instance.
 * Uses the path of the URL to determine the appropriate PageHandler class,
 * creating a new instance using reflection if there is no already cached
 * instance of that PageHandler.
 */
public class AdvReplicationControllerResolver extends PageHandler {
    private static Hashtable controllers = new Hashtable();
    private static final Log4jLogger s_log = Log4jLogger.getInstance("dist.advRepl");

    /**
     * Reply to the request by creating (if necessary) and delegating to the
     * approriate PageHandler object.
     *
     * @throws ServletException if the path does not correspond to a valid
     * PageHandler class. <i>or</i> an exception was thrown during
     * the handling of the request.
     */
    public PageForward handleRequest(String path, Map properties,
                                     Map queryParams,
                                     ServletContext context,
                                     HttpServletRequest request,
                                     HttpServletResponse response)
        throws IOException, ServletException {

        if ( s_log.isDebugEnabled() )
          s_log.debug("AdvReplicationControllerResolver.handleRequest : IN " );
        PageHandler handler = getController(path);
        
        System.out.println("AdvRepl Resolver : Got Hanldler --> " + handler );
        
        if ( s_log.isDebugEnabled() )
           s_log.debug("AdvReplicationControllerResolver : handler => "+handler);
        return handler.handleRequest(path,properties,queryParams,context,request,response);
    }

    /**
     * Get the appropriate PageHandler
     *
     * @param path
     */
    private PageHandler getController(String path)
        throws ServletException {
        if ( s_log.isDebugEnabled() )
          s_log.debug("AdvReplicationControllerResolver.getController : IN");
        PageHandler controller = (PageHandler)controllers.get(path);

        if ( s_log.isDebugEnabled() )
          s_log.debug("AdvReplicationControllerResolver.getController controller => "+controller);
        if (controller != null)
            return controller;
        if ( s_log.isDebugEnabled() )
          s_log.debug("Controller in the hash in null.Will create a new instance");
        String className = constructClassNameFromPath(path);

        Class controllerClass = null;
        Object controllerInstance = null;

        try {
            controllerClass = Class.forName(className);
       
            controllerInstance = controllerClass.newInstance();
        }
        catch (ClassNotFoundException e) {
            throw new ServletException("Invalid URL: " +
                                       "No controller \"" + className +
                                       "\" exists corresponding to path \"" + path + "\"");
        }
        catch (IllegalAccessException e) {
            throw new ServletException("IllegalAccessException when instantiating " + className);
        }
        catch (InstantiationException e) {
            throw new ServletException("InstantiationException when instantiating " + className);
        }
   
        if (!(controllerInstance instanceof PageHandler))
            throw new ServletException(className + " is not an instance of PageHandler");
   
        controller = (PageHandler) controllerInstance;

        controllers.put(path,controller);

        return controller;
    }

    /**
     * Builds the controller class name from the path: the first two path
     * segments are skipped, the remaining ones are appended to the base
     * package, and the last one is capitalized and suffixed with "Controller".
     *
     * @param path the request path
     *
     * @return the fully qualified controller class name
     */
    protected String constructClassNameFromPath(String path) {
        if ( s_log.isDebugEnabled() )
          s_log.debug("AdvReplicationControllerResolver.constructClassNameFromPath : IN path="+path );

        System.out.println("Creating Class Name for Path " + path);
        StringTokenizer pathTokenizer = new StringTokenizer(path, "/", false);
        StringBuffer className = new StringBuffer("oracle.sysman.db.adm.dist" );
        int count = pathTokenizer.countTokens();

        for (int i=0; i < count; i++) {
            if (i == 0 || i == 1) {
                pathTokenizer.nextToken();
                continue;
            }

            String token = pathTokenizer.nextToken();
            className.append(".");
            if (i == count - 1) {
                String first = token.substring(0,1);
                String remaining = "";

                if (token.length() > 1)
                    remaining=token.substring(1);
                token = first.toUpperCase() + remaining + "Controller";
            }

            className.append(token);
        }

        if ( s_log.isDebugEnabled() )
          s_log.debug("AdvReplicationControllerResolver.constructClassNameFromPath OUT :"+className.toString() );

        return className.toString();
    }
}
