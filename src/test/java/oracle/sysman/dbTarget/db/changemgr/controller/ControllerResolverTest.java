package oracle.sysman.dbTarget.db.changemgr.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.servlet.ServletException;

import console.host.Host;
import oracle.sysman.dbTarget.db.changemgr.controller.capture.CaptureController;

import org.junit.jupiter.api.Test;

/** Which change management page controller serves a page path. */
class ControllerResolverTest
{
  private final ControllerResolver resolver = new ControllerResolver();

  @Test
  void thePathsLastPartNamesTheControllerAndTheMiddleItsPackage() throws Exception
  {
    String pkg = "oracle.sysman.dbTarget.db.changemgr.controller.";
    assertEquals(pkg + "CMObjectListController", resolver.constructClassNameFromPath("/database/changemgr/cmObjectList"));
    assertEquals(pkg + "capture.CaptureController", resolver.constructClassNameFromPath("/database/changemgr/capture/captureWizard"));
    assertEquals(pkg + "compare.CompareController", resolver.constructClassNameFromPath("database//changemgr/compare/compareAgain"));
    assertEquals(pkg + "synch.SynchController", resolver.constructClassNameFromPath("/database/changemgr/synch/synchAgainStep"));
    assertEquals(pkg + "cp.CPCreateItemsController", resolver.constructClassNameFromPath("/database/changemgr/cp/cpCreateItemsFromComp"));
    assertEquals(pkg + "cp.CPItemListController", resolver.constructClassNameFromPath("/database/changemgr/cp/cpItemList"));
    assertEquals(pkg + "cp.CPController", resolver.constructClassNameFromPath("/database/changemgr/cp/cpView"));
    assertEquals(pkg + "DiffViewerController", resolver.constructClassNameFromPath("/database/changemgr/diffViewer"));
  }

  @Test
  void theCaptureWizardsTargetSearchStaysOnAPageOfItsOwnController() throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    String wizard = "&target=sales&type=oracle_database&cmCtxType=instance";
    try
    {
      host.run("page", CaptureController.class.getName(), "?event=launchCapture" + wizard,
               "?event=lovValidate&source=target&searchText=sales&pageName=/database/changemgr/capture/captureWizSource" + wizard);
    }
    finally
    {
      host.close();
    }
    String page = bytes.toString().trim();
    assertEquals("/database/changemgr/capture/captureWizSource", page);
    assertEquals(CaptureController.class.getName(), resolver.constructClassNameFromPath(page));
  }

  @Test
  void aPathWithoutAControllerIsAnInvalidUrl()
  {
    ServletException e = assertThrows(ServletException.class,
                                      () -> resolver.handleRequest("/database/changemgr/noSuchPage", null, null, null, null, null));
    assertEquals("Invalid URL: No controller exists for this path - oracle.sysman.dbTarget.db.changemgr.controller.NoSuchPageController",
                 e.getMessage());
  }
}
