/*
 * Hooks the change-management pages into the servlet page framework when the integration starts.
 * init gets the PageHandlerManager for the context and registers one ControllerResolver under the
 * "database/changemgr" handler key. It then calls addSynchPageSegments for each listed synch,
 * capture, compare, recapture, repeat and spec-list page, so each of them gets the same credential
 * segments. destroy does nothing, so nothing registered in init is removed here.
 */
package oracle.sysman.dbTarget.db.changemgr.controller.intg;

import javax.servlet.ServletContext;

import oracle.sysman.dbTarget.db.changemgr.controller.ControllerResolver;
import oracle.sysman.emSDK.intg.Integration;
import oracle.sysman.emSDK.intg.IntegrationManager;
import oracle.sysman.emSDK.svlt.PageHandlerManager;

public class CMIntegration extends Integration {

  /*
   * Constructor
   */
  public CMIntegration() {
  }

  public void init (ServletContext context) {
    
    // Every registration below goes through this one manager instance, fetched for the given
    // servlet context.
    PageHandlerManager phm = PageHandlerManager.getInstance(context);

    // A single resolver object is shared by everything routed through the database/changemgr
    // handler key.
    ControllerResolver resolver = new ControllerResolver();
    phm.setPageHandler("database/changemgr", resolver);
    
    addSynchPageSegments("database/changemgr/synch/synch", phm);
    addSynchPageSegments("database/changemgr/synch/synchAgainMode", phm);
    addSynchPageSegments("database/changemgr/synch/synchAgainJob", phm);    
    addSynchPageSegments("database/changemgr/synch/synchStep", phm);
    addSynchPageSegments("database/changemgr/synch/synchWizObjects", phm);
    addSynchPageSegments("database/changemgr/synch/synchWizMode", phm);
    addSynchPageSegments("database/changemgr/synch/synchWizJob", phm);
    addSynchPageSegments("database/changemgr/synch/synchWizObjects", phm);
    addSynchPageSegments("database/changemgr/capture/capture", phm);
    addSynchPageSegments("database/changemgr/capture/captureWizSource", phm);
    addSynchPageSegments("database/changemgr/capture/captureWizObjects", phm);    
    addSynchPageSegments("database/changemgr/capture/captureWizJobOpt", phm);
    addSynchPageSegments("database/changemgr/recaptureNow", phm);
    addSynchPageSegments("database/changemgr/repeatNow", phm);
    addSynchPageSegments("database/changemgr/specList", phm);
    addSynchPageSegments("database/changemgr/compare/compare", phm);
    addSynchPageSegments("database/changemgr/compare/compareWizObjects", phm);

    IntegrationManager.getInstance(context);
  }

  public void destroy(ServletContext context) {
  }

  /**
   * add credential UI segments into some pages
   *
   * @param path path name of the page
   * @param phm  PageHandlerManager reference
   */
  private void addSynchPageSegments(String path, PageHandlerManager phm) {
    // All three segments are added under this one id and differ only by name, so each page
    // receives the entries dbCred1, dbCred2 and hostCred.
    String segId = "CREDENTIALS_SDK_UI_SEGMENT";
    phm.addPageSegment(path, segId, "dbCred1");
    phm.addPageSegment(path, segId, "dbCred2");
    phm.addPageSegment(path, segId, "hostCred");
  }

}
