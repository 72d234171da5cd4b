package oracle.sysman.db.provisioning.model.pdb.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import console.host.Host;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.TargetList;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

import org.junit.jupiter.api.Test;

/** The snapshot profile's inputs loaded into the procedure configuration, on the repository's rows. */
class PdbSnapshotProfileLoaderTest
{
  @Test
  void withoutANamedDatabaseCredentialTheContainerGetsItsPreferredSysdbaCredential() throws Exception
  {
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try (Statement s = host.repository().createStatement())
    {
      s.execute("INSERT INTO MGMT_TARGETS (TARGET_GUID, TARGET_NAME, TARGET_TYPE, HOST_NAME) VALUES"
                + " (HEXTORAW('CDB1'), 'cdb1', 'oracle_database', 'db01.example.com'), (HEXTORAW('5DB1'), 'cdb1_PDB1', 'oracle_pdb', 'db01.example.com')");
      s.execute("INSERT INTO MGMT$TARGET (TARGET_GUID, TARGET_NAME, TARGET_TYPE) VALUES"
                + " (HEXTORAW('CDB1'), 'cdb1', 'oracle_database'), (HEXTORAW('5DB1'), 'cdb1_PDB1', 'oracle_pdb')");
      s.execute("INSERT INTO GC$ASSOC_INSTANCES (ASSOC_TYPE, SOURCE_ME_GUID, DEST_ME_GUID) VALUES ('app_composite_contains', HEXTORAW('CDB1'), HEXTORAW('5DB1'))");
      s.execute("INSERT INTO MGMT_NAMED_CREDENTIALS (CRED_GUID, CRED_OWNER, CRED_NAME, CRED_TYPE_NAME, TARGET_TYPE) VALUES"
                + " ('CDB10000000000000000000000000001', 'SYSMAN', 'CDB_HOST', 'HostCreds', 'host'),"
                + " ('CDB10000000000000000000000000002', 'SYSMAN', 'CDB_SYS', 'DBCreds', 'oracle_database')");
      s.execute("INSERT INTO MGMT_CREDENTIAL_ATTRIBUTES (CRED_GUID, ATTR_NAME, ATTR_VALUE) VALUES ('CDB10000000000000000000000000002', 'DBUserName', 'sys')");
      s.execute("INSERT INTO MGMT_PREFERRED_CREDENTIALS (EM_USER, TARGET_TYPE, TARGET_NAME, CRED_SET_NAME, CRED_GUID) VALUES"
                + " ('SYSMAN', 'oracle_database', 'cdb1', 'DBCredsSYSDBA', 'CDB10000000000000000000000000002')");
      // The list keeps the targets it creates, as the job system's does.
      TargetList cdbs = new TargetList()
      {
        @Override
        public Target createTarget(String name, String type)
        {
          Target t = super.createTarget(name, type);
          add(t);
          return t;
        }
      };
      ConfigData data = new ConfigData();
      data.getVariable("cdbTargetForPdbTemplateCreation").setValue(cdbs);
      Map<String, Object> input = new HashMap<>();
      input.put("REFERENCE_DATABASE", "cdb1_PDB1");
      input.put("REF_HOST_CREDENTIALS", "CDB_HOST:SYSMAN");

      new PdbSnapshotProfileLoader().loadData(input, data);

      EMCredentialReference dbCred = cdbs.get(0).getCredentials().get("src_database_creds");
      assertNotNull(dbCred);
      assertEquals("sys", String.valueOf(dbCred.getCredential().getAttributeValue("DBUserName")));
    }
    finally
    {
      host.close();
    }
  }
}
