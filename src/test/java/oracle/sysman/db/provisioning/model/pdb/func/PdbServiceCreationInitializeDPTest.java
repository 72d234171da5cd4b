package oracle.sysman.db.provisioning.model.pdb.func;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The first step of the PDB service creation on a cluster container database (racdb of
 * rac-pdb-service.sql): it turns the credential names into their GUIDs for the later steps.
 */
class PdbServiceCreationInitializeDPTest
{
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();

  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
  }

  @Test
  @SuppressWarnings("unchecked")
  void theGridCredentialOfAClusterContainerIsStoredAsItsGuid() throws Exception
  {
    System.setProperty("console.repos.data", "src/test/resources/oracle/sysman/db/provisioning/model/pdb/func/rac-pdb-service.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    Map<String, String> set;
    try
    {
      set = (Map<String, String>) host.run("step", PdbServiceCreationInitializeDP.class.getName(), "execute",
                                           "DB_TARGET_NAME=racdb", "DB_TARGET_TYPE=rac_database", "PDB_SERVICE_NAME=hrsvc",
                                           "PDB_SERVICE_TARGET_NAME=hr", "DBCRED=RAC_SYS", "HOSTCRED=HOST_RAC", "GICRED=GI_RAC");
    }
    finally
    {
      host.close();
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    assertEquals("AAC000000000000000000000000000H1", set.get("HOSTCRED"), printed);
    assertEquals("AAC000000000000000000000000000G1", set.get("GICRED"), printed);
  }
}
