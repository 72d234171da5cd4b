package oracle.sysman.db.dbreplay.model;

import oracle.jbo.client.Configuration;
import oracle.sysman.db.dbreplay.model.am.common.DbReplayAppModel;

/**
 * Creates and releases the database replay application module for code that runs outside a page
 * (the command-line verbs, jobs).
 */
public final class DbReplayModelUtil
{
  private DbReplayModelUtil()
  {
  }

  /** A new root instance of the database replay application module. */
  public static DbReplayAppModel createApplicationModule()
  {
    return (DbReplayAppModel) Configuration.createRootApplicationModule(DbReplayModelConstants.AM_ID,
                                                                        DbReplayModelConstants.AM_CTX);
  }

  /** Releases (and removes) an instance of {@link #createApplicationModule}; null is ignored. */
  public static void releaseApplicationModule(DbReplayAppModel am)
  {
    if (am != null)
    {
      Configuration.releaseRootApplicationModule(am, true);
    }
  }
}
