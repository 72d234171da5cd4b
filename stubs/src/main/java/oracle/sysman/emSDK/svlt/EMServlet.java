// Stand-in for the management server SDK class oracle.sysman.emSDK.svlt.EMServlet (the server is not available here).
package oracle.sysman.emSDK.svlt;

import javax.servlet.http.HttpServlet;

/**
 * The console servlet that serves the pages; it puts itself on each request as the attribute of its class name, and
 * the pages read its ServletConfig (from its init) from there.
 */
public class EMServlet extends HttpServlet {
}
