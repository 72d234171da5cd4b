/*
 * Hooks the Data Guard pages into the servlet layer when the integration starts: init gets the
 * page handler registry for the servlet context, maps two page paths to new controller objects,
 * attaches named credential UI segments to those same paths, and finally obtains the integration
 * manager for that context. destroy does nothing.
 */
package oracle.sysman.db.dg.intg;

import javax.servlet.ServletContext;

import oracle.sysman.db.dg.DataguardController;
import oracle.sysman.db.dg.crt.CreateConfigController;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svlt.PageHandlerManager;

public class DgIntegration extends Integration {

  public void init(ServletContext sle) {
    PageHandlerManager phm = PageHandlerManager.getInstance(sle);
    phm.setPageHandler("database/dataguard/create", new CreateConfigController());
    phm.setPageHandler("database/dataguard", new DataguardController());

    // Segments are attached by path string, so each path must match one registered above exactly.
    // All ten segments share one segment type and differ only in the credential name given last:
    // two go on the main path and eight on the create path.
    phm.addPageSegment ("database/dataguard",
                        "CREDENTIALS_SDK_UI_SEGMENT",
                        "prmyDBHostCreds");
    phm.addPageSegment ("database/dataguard",
                        "CREDENTIALS_SDK_UI_SEGMENT",
                        "stbyDBCreds");

    phm.addPageSegment ("database/dataguard/create",
                        "CREDENTIALS_SDK_UI_SEGMENT",
                        "srcDBHostCreds");
    phm.addPageSegment ("database/dataguard/create",
                        "CREDENTIALS_SDK_UI_SEGMENT",
                        "destHostCreds");
    phm.addPageSegment ("database/dataguard/create",
                        "CREDENTIALS_SDK_UI_SEGMENT",
                        "stbyDBCreds");
    phm.addPageSegment ("database/dataguard/create",
                        "CREDENTIALS_SDK_UI_SEGMENT",
                        "winSvcHostCreds");
    phm.addPageSegment ("database/dataguard/create",
                        "CREDENTIALS_SDK_UI_SEGMENT",
                        "asmInstCreds");
    phm.addPageSegment ("database/dataguard/create",
                        "CREDENTIALS_SDK_UI_SEGMENT",
                        "destGIHostCreds");
    phm.addPageSegment ("database/dataguard/create",
                        "CREDENTIALS_SDK_UI_SEGMENT",
                        "destForwarderCreds");
    phm.addPageSegment ("database/dataguard/create",
                        "CREDENTIALS_SDK_UI_SEGMENT",
                        "srcForwarderCreds");

    // The returned manager is not kept; the call is made only for its effect on the given context.
    IntegrationManager.getInstance(sle);
  }

  public void destroy(ServletContext sle) {
  }
}
