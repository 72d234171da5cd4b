package oracle.sysman.emo.config.command;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.emo.config.IConfig;

/**
 * Finds the configuration handler (IConfig) of a config type, the "configType" parameter of a
 * configuration job. Handlers are named by class and made on demand, so that a handler is loaded
 * only by the jobs that use it; each call gives a new handler.
 */
public final class CommandHandlerIntg
{
  private static final String MIGRATION_HANDLER =
    "oracle.sysman.emo.db.migration.job.MigrationCommandHandler";

  private static final Map<String, String> s_handlers = new HashMap<String, String>();

  static
  {
    s_handlers.put("CONFIG_TYPE_RCONFIG", "oracle.sysman.emo.util.rconfig.RACConfig");
    s_handlers.put("CONFIG_TYPE_DBUPGRADE", "oracle.sysman.emo.util.dbupgrade.job.DbuMainCmdHandler");
    s_handlers.put("CONFIG_TYPE_CREATE_ASM", "oracle.sysman.emo.config.dbconfig.ASMConfig");
    s_handlers.put("CONFIG_TYPE_CREATE_TEMPLATE", "oracle.sysman.emo.config.dbconfig.CreateTemplateConfig");
    s_handlers.put("CONFIG_TYPE_PDBDELETE", "oracle.sysman.emo.db.pdb.config.DeletePDBConfig");
    s_handlers.put("CONFIG_TYPE_PDBUNPLUG", "oracle.sysman.emo.db.pdb.config.UnplugPDBConfig");
    s_handlers.put("CONFIG_TYPE_STANDALONEDB_EXPORT", MIGRATION_HANDLER);
    s_handlers.put("CONFIG_TYPE_STANDALONEDB_IMPORT", MIGRATION_HANDLER);
    s_handlers.put("CONFIG_TYPE_POST_PDB_MIGRATE", MIGRATION_HANDLER);
    s_handlers.put("CONFIG_TYPE_MIG_TARGET_CONFIG", MIGRATION_HANDLER);
    s_handlers.put("CONFIG_TYPE_MIG_SRC_CLEANUP", MIGRATION_HANDLER);
  }

  private CommandHandlerIntg()
  {
  }

  /**
   * The handler of configType, or null when no handler is known for it.
   *
   * @throws Exception when the handler class cannot be loaded or made
   */
  public static IConfig getCommandHandler(String configType) throws Exception
  {
    String className = (configType == null) ? null : s_handlers.get(configType.trim());
    if (className == null)
    {
      return null;
    }
    return (IConfig) Class.forName(className).getDeclaredConstructor().newInstance();
  }
}
