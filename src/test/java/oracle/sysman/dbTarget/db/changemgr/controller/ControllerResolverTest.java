/*
 * Checks how ControllerResolver maps a change management page path to a controller class name, and
 * that handleRequest rejects a path whose controller class does not exist with a ServletException
 * naming that class. One resolver instance serves both tests.
 */
package oracle.sysman.dbTarget.db.changemgr.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import javax.servlet.ServletException;

import org.junit.jupiter.api.Test;

/** Which change management page controller serves a page path. */
class ControllerResolverTest
{
  private final ControllerResolver resolver = new ControllerResolver();

  @Test
  void thePathsLastPartNamesTheControllerAndTheMiddleItsPackage() throws Exception
  {
    String pkg = "oracle.sysman.dbTarget.db.changemgr.controller.";
    // The last segment with its first letter upper-cased plus "Controller" names the class, and a
    // segment between changemgr and it becomes a subpackage. Some pages share a controller
    // (captureWizard, compareAgain, synchAgainStep, cpView), while cpCreateItemsFromComp and
    // cpItemList keep their own. A missing leading slash or a doubled slash gives the same result.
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
  void aPathWithoutAControllerIsAnInvalidUrl()
  {
    // The path alone makes the call fail; every other argument is passed as null.
    ServletException e = assertThrows(ServletException.class,
                                      () -> resolver.handleRequest("/database/changemgr/noSuchPage", null, null, null, null, null));
    // The message ends with the class name built from the last segment, noSuchPage becoming
    // NoSuchPageController.
    assertEquals("Invalid URL: No controller exists for this path - oracle.sysman.dbTarget.db.changemgr.controller.NoSuchPageController",
                 e.getMessage());
  }
}
