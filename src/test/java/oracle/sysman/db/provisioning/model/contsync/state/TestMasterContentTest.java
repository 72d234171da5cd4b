package oracle.sysman.db.provisioning.model.contsync.state;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ProcedureConfiguration;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;

import org.junit.jupiter.api.Test;

/** The test master page's credentials as it saves them into the procedure's variables. */
class TestMasterContentTest
{
  @Test
  void preferredDatabaseCredentialsAreSavedAsTheSysdbaCredentialSet() throws Exception
  {
    ConfigData data = new ConfigData();
    data.getVar("REF_DB_CREDENTIALS").setValue(new ScalarValue());
    TestMasterContent content = new TestMasterContent(null);
    content.setDbCredsName("Preferred Credentials");

    content.saveStorageTestMasterDetails(new ProcedureConfiguration(null, data, "G1", "SYSMAN"));

    assertEquals("DBCredsSYSDBA", ((ScalarValue) data.getVar("REF_DB_CREDENTIALS").getValue()).getActualValue());
  }
}
