package oracle.sysman.emo.util.testdb;

import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.HashMap;

import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emo.config.ConfigContext;

import org.junit.jupiter.api.Test;

/** The step that moves the test database's server parameter file into a disk group. */
class MigrateSPFileStepTest
{
  @Test
  void aMigrationThatFailsBeforeAnyRemoteCommandIsNotReportedAsSuccess() throws Exception
  {
    HashMap params = new HashMap();
    params.put("targetHost", "host1");
    params.put("targetOracleHome", "/u01/home");
    params.put("targetSID", "tdb");
    params.put("targetDbUniqueName", "tdb");
    params.put("dbCreateFileDest", "+DATA");
    params.put("sourceTargetName", "sales");
    params.put("sourceTargetType", "oracle_database");
    params.put("omsPerlPath", "/no/such/dir");
    ConfigContext context = new ConfigContext(new CommandManager() {}, params);

    assertNotEquals(0, new MigrateSPFileStep().execute(context));
  }
}
