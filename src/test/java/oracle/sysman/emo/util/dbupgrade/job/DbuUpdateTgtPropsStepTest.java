package oracle.sysman.emo.util.dbupgrade.job;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emo.config.ConfigContext;

import org.junit.jupiter.api.Test;

/** The upgrade's step that records the new home of the database in the repository. */
class DbuUpdateTgtPropsStepTest
{
  @Test
  void withoutARepositoryConnectionNothingIsSavedAndTheStepFails() throws Exception
  {
    HashMap<String, Object> params = new HashMap<>();
    params.put("targetOracleHome", "/u01/app/oracle/product/21c");
    params.put("sourceTargetName", "sales");
    params.put("sourceTargetType", "oracle_database");
    params.put("newListenerPort", "1521");
    // the job owner's connection is not there
    CommandManager noRepository = new CommandManager()
    {
    };
    assertEquals(-1, new DbuUpdateTgtPropsStep().execute(new ConfigContext(noRepository, params)));
  }
}
