package oracle.sysman.emo.db.migration.job;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emo.config.ConfigContext;

import org.junit.jupiter.api.Test;

/**
 * The migration's clean-up of the export directory on the source host: the step hands the job
 * system the Perl script that removes it.
 */
class CleanupStepTest
{
  private static ConfigContext sourceCleanup(CommandManager manager)
  {
    HashMap<String, Object> params = new HashMap<>();
    params.put("configType", "CONFIG_TYPE_MIG_SRC_CLEANUP");
    params.put("targetDatabase", "sales");
    params.put("targetType", "oracle_database");
    params.put("exportDir", "/u01/exp");
    return new ConfigContext(manager, params);
  }

  @Test
  void cleanupSucceedsWhenItsScriptIsHandedOnAndFailsWhenItIsNot() throws Exception
  {
    CommandManager agent = new CommandManager()
    {
      @Override
      public EMCredentialReference getCredentialReference(String usage, Object target)
      {
        return new EMCredentialReference();
      }

      @Override
      public Object requestRemoteCommand(String command, String[] args, ByteArrayInputStream script, Object target,
                                         EMCredentialReference credential, String type)
      {
        return null;
      }
    };
    assertEquals(0, new CleanupStep().execute(sourceCleanup(agent)));
    // without an agent the script cannot be run
    CommandManager noAgent = new CommandManager()
    {
      @Override
      public EMCredentialReference getCredentialReference(String usage, Object target)
      {
        return new EMCredentialReference();
      }
    };
    assertEquals(-1, new CleanupStep().execute(sourceCleanup(noAgent)));
  }
}
