package oracle.sysman.dbprov.clonemgmt.handler;

import java.sql.Connection;
import java.util.Locale;

import oracle.sysman.dbprov.clonemgmt.handler.api.DbCloneMgmtPropHandler;
import oracle.sysman.dbprov.clonemgmt.handler.impl.CloneAsPdbHandler;
import oracle.sysman.dbprov.clonemgmt.handler.impl.CloneDbPropHandler;
import oracle.sysman.dbprov.clonemgmt.handler.impl.CloneToCloudPropHandler;
import oracle.sysman.dbprov.clonemgmt.handler.impl.CreateTestMasterPropHandler;
import oracle.sysman.dbprov.clonemgmt.handler.impl.DeleteDbPropHandler;
import oracle.sysman.dbprov.clonemgmt.handler.impl.DisableTestMasterPropHandler;
import oracle.sysman.dbprov.clonemgmt.handler.impl.EnableTestMasterPropHandler;
import oracle.sysman.dbprov.clonemgmt.handler.impl.FullClonePropHandler;
import oracle.sysman.dbprov.clonemgmt.handler.impl.RefreshDbPropHandler;
import oracle.sysman.dbprov.clonemgmt.handler.impl.SnapClonePropHandler;
import oracle.sysman.dbprov.clonemgmt.handler.impl.SparseClonePropHandler;

/**
 * Picks the property handler of a clone management verb by the verb's name (the same names the
 * property printer switches on). It is reached only through getInstance().
 */
public class DbCloneMgmtHandlerFactory
{
  private static final DbCloneMgmtHandlerFactory s_instance = new DbCloneMgmtHandlerFactory();

  private DbCloneMgmtHandlerFactory()
  {
  }

  public static DbCloneMgmtHandlerFactory getInstance()
  {
    return s_instance;
  }

  /**
   * Creates a new handler for the verb, bound to the repository connection, the user's locale and
   * the user.
   *
   * @throws IllegalArgumentException when no handler serves the verb
   */
  public DbCloneMgmtPropHandler getHandler(Connection reposConn, Locale locale, String emUser,
                                           String verbName)
  {
    if (verbName == null)
    {
      throw new IllegalArgumentException("No verb name given");
    }
    switch (verbName)
    {
      case "createFullClonePDB":
        return new CloneAsPdbHandler(reposConn, locale, emUser);
      case "createFullClone":
        return new FullClonePropHandler(reposConn, locale, emUser);
      case "createTestMaster":
        return new CreateTestMasterPropHandler(reposConn, locale, emUser);
      case "createCloneDB":
        return new CloneDbPropHandler(reposConn, locale, emUser);
      case "createSnapClone":
        return new SnapClonePropHandler(reposConn, locale, emUser);
      case "createSnapshotClone":
        return new SparseClonePropHandler(reposConn, locale, emUser);
      case "cloneToCloud":
        return new CloneToCloudPropHandler(reposConn, locale, emUser);
      case "enableTestMaster":
        return new EnableTestMasterPropHandler(reposConn, locale, emUser);
      case "disableTestMaster":
        return new DisableTestMasterPropHandler(reposConn, locale, emUser);
      case "refreshDatabase":
        return new RefreshDbPropHandler(reposConn, locale, emUser);
      case "deleteDatabase":
        return new DeleteDbPropHandler(reposConn, locale, emUser);
      default:
        throw new IllegalArgumentException("No property handler for verb " + verbName);
    }
  }
}
