/*
 * Checks the state that calls through Host.run leave in the page context: a lock that lasts across
 * calls, a page-flow bean built from system properties, and the page-flow scope read back through
 * Trinidad's RequestContext. The first word given to run picks how the rest is used: "call" names
 * a class and method, and "bean" names a bean and method followed by name=value arguments. Each
 * test sets console.* properties before it runs, and close() clears them and closes the host after
 * every test so that one test's settings never reach the next.
 */
package console.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import oracle.sysman.db.system.model.beans.CreateDbSysModel;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The ADF and JSF context of a page, as the host sets it. */
class PageContextTest
{
  /**
   * The host prints into an in-memory buffer that these tests never read, because they check only
   * the values returned.
   */
  private final Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));

  @AfterEach
  void close() throws Exception
  {
    // The host is closed first, and then both properties are cleared whether the test set them or
    // not, since clearing an unset property does nothing.
    host.close();
    for (String s : List.of("console.repos.data", "console.page.flow"))
      System.clearProperty(s);
  }

  @Test
  void aLockIsKeptInThePagesMetadataSession() throws Exception
  {
    String lock = "oracle.webcenter.lock.LockService";
    // isLocked answers false before any lock exists, so the true checked later can come only from
    // createLock.
    assertEquals(false, host.run("call", lock, "isLocked", "dbsys", "sales1"));
    // The lifetime "60" is passed as a string like every host argument, and the key that comes
    // back is a 36-character string.
    String key = (String) host.run("call", lock, "createLock", "dbsys", "sales1", "60");
    assertEquals(36, key.length());
    assertEquals(true, host.run("call", lock, "isLocked", "dbsys", "sales1"));
    // a second lock on the same object is refused with the service's own exception
    assertThrows(oracle.webcenter.lock.LockedException.class, () -> host.run("call", lock, "createLock", "dbsys", "sales1", "60"));
  }

  @Test
  void aPageFlowBeanIsFoundByItsNameWithTheSettingsProperties() throws Exception
  {
    // console.page.flow maps a bean name to a class as name=class, and
    // console.page.flow.<name>.<property> sets one property of that bean, here model's
    // description.
    System.setProperty("console.page.flow", "model=" + CreateDbSysModel.class.getName());
    System.setProperty("console.page.flow.model.description", "sales system");
    try
    {
      Object model = host.run("call", "oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil", "getEMObject", "model", "true");
      assertEquals("sales system", ((CreateDbSysModel) model).getDescription());
    }
    finally
    {
      // Only the description is cleared here, because close() clears console.page.flow itself.
      System.clearProperty("console.page.flow.model.description");
    }
  }

  @Test
  void theTrainFindsItsPrimaryDatabaseForTheModelInPageFlowScope() throws Exception
  {
    // The repository is loaded from this sample file, which holds the SALES target that the train
    // looks up.
    System.setProperty("console.repos.data", "example/start-targets.sql");
    System.setProperty("console.page.flow", "pageModel_createDbSys=" + CreateDbSysModel.class.getName());
    // The name=value arguments go to initializeTaskFlow, and afterwards the model sits in
    // page-flow scope under the name given in console.page.flow.
    host.run("bean", "oracle.sysman.db.system.ui.CreateDbSysTrainBean", "initializeTaskFlow", "priDbName=SALES", "priDbType=oracle_database");
    CreateDbSysModel model = (CreateDbSysModel) RequestContext.getCurrentInstance().getPageFlowScope().get("pageModel_createDbSys");
    assertEquals("SALES", model.getPrimaryDB().getTarget().getTargetName());
  }
}
