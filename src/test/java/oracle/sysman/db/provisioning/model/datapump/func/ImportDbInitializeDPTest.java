package oracle.sysman.db.provisioning.model.datapump.func;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ImportDbInitializeDPTest
{
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();

  @AfterEach
  void clearSettings()
  {
    System.clearProperty("console.repos.data");
  }

  @SuppressWarnings("unchecked")
  private Map<String, String> step(String... variables) throws Exception
  {
    out.reset();
    String[] args = new String[variables.length + 3];
    args[0] = "step";
    args[1] = ImportDbInitializeDP.class.getName();
    args[2] = "execute";
    System.arraycopy(variables, 0, args, 3, variables.length);
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      return (Map<String, String>) host.run(args);
    }
    finally
    {
      host.close();
    }
  }

  private String printed()
  {
    return out.toString(StandardCharsets.UTF_8);
  }

  @Test
  void hostRunsTheStepWhichLaysOutTheWorkDirectoryForTheHostsPlatform() throws Exception
  {
    System.setProperty("console.repos.data", "example/prov-import.sql");

    Map<String, String> set = step("TNS_SERVICE_NAME=pdb1_high", "IMPORT_ARGS_LIST=[schemas=HR]", "OCI_FILES_LIST=[exp01.dmp]",
                                   "INSTANT_CLIENT_LOC=C:\\ic", "WORKING_DIRECTORY=C:\\stage", "IMPORT_HOST_NAME=win1.example.com");

    assertTrue(printed().contains("Platform name : Microsoft Windows x64 (64-bit)"), printed());
    assertTrue(set.get("UNIQUE_WORK_DIR").matches("C:\\\\stage\\\\import_data_\\d+"), set.get("UNIQUE_WORK_DIR"));
    assertEquals(set.get("UNIQUE_WORK_DIR") + "\\datapump_import.log", set.get("DIRECTIVE_LOG_FILE"));
    assertEquals("stop", set.get("ERROR_MODE_DATAPUMP"));
    // The work directory is made on the host through its agent, which the job system reaches only on a server.
    assertTrue(printed().contains("ImportDbInitializeDP: Failed: Exception occured while generating target list:"), printed());

    set = step("TNS_SERVICE_NAME=pdb1_high", "IMPORT_ARGS_LIST=[schemas=HR]", "OCI_FILES_LIST=[exp01.dmp]",
               "INSTANT_CLIENT_LOC=/u01/ic", "WORKING_DIRECTORY=/u01/stage", "IMPORT_HOST_NAME=host1.example.com");
    assertEquals(set.get("UNIQUE_WORK_DIR") + "/datapump_import.log", set.get("DIRECTIVE_LOG_FILE"));
  }

  @Test
  void theHostsNamedCredentialComesFromTheRepositoryAndAnUnknownOneStopsTheStep() throws Exception
  {
    System.setProperty("console.repos.data", "example/prov-import.sql,example/sdk-credentials.sql");
    String[] input = {"TNS_SERVICE_NAME=pdb1_high", "IMPORT_ARGS_LIST=[schemas=HR]", "OCI_FILES_LIST=[exp01.dmp]",
                      "INSTANT_CLIENT_LOC=/u01/ic", "WORKING_DIRECTORY=/u01/stage", "IMPORT_HOST_NAME=host1.example.com", null};

    input[6] = "HOST_NAMED_CREDENTIAL=HOST1_ORACLE";
    step(input);
    assertTrue(printed().contains("Host credentials set successfully."), printed());

    input[6] = "HOST_NAMED_CREDENTIAL=HOST1_ORACL";
    step(input);
    assertTrue(printed().contains("Failed: Exception occured while generating target list: Error getting credential reference for "
                                  + "host1.example.com(host), provided credential name input (HOST1_ORACL): Named credential HOST1_ORACL "
                                  + "of SYSMAN does not exist."), printed());
    assertTrue(!printed().contains("Host credentials set successfully."), printed());
  }

  @Test
  void theFileListIsMandatoryUnlessTheImportIsOnlyValidated() throws Exception
  {
    step();
    assertTrue(printed().contains("Failed: Missing mandatory parameters: [TNS_SERVICE_NAME, IMPORT_ARGS_LIST, OCI_FILES_LIST]"), printed());

    step("VALIDATE_ONLY=y", "TNS_SERVICE_NAME=pdb1_high");
    assertTrue(printed().contains("Failed: Missing mandatory parameters: [IMPORT_ARGS_LIST]"), printed());
  }

  @Test
  void theHostMustBeGivenAndKnownToTheRepository() throws Exception
  {
    Map<String, String> set = step("VALIDATE_ONLY=y", "TNS_SERVICE_NAME=pdb1_high", "IMPORT_ARGS_LIST=[schemas=HR]",
                                   "TNS_CONN_DESC=(description=(address=(host=\"db.example.com\")))");
    assertTrue(printed().contains("Failed: Either IMPORT_HOST_NAME or (CLOUD_DB_TARGET_NAME and CLOUD_DB_TARGET_TYPE) must be provided"), printed());
    assertEquals("(description=(address=(host='db.example.com')))", set.get("TNS_CONN_DESC"));

    step("VALIDATE_ONLY=y", "TNS_SERVICE_NAME=pdb1_high", "IMPORT_ARGS_LIST=[schemas=HR]", "IMPORT_HOST_NAME=nohost.example.com");
    assertTrue(printed().contains("Failed: Unable to find the platform details for the given host :nohost.example.com"), printed());
  }

  @Test
  void aDescriptorWithItsOwnHttpsProxyGetsNoSecondOne() throws Exception
  {
    Map<String, String> set = step("VALIDATE_ONLY=y", "TNS_SERVICE_NAME=pdb1_high", "IMPORT_ARGS_LIST=[schemas=HR]", "USE_PROXY_IMPORT_DB=true",
                                   "HTTP_PROXY_HOST=proxy.example.com", "TNS_CONN_DESC=(description=(address=(https_proxy=p1)(host=\"db\")))");
    assertEquals("(description=(address=(https_proxy=p1)(host='db')))", set.get("TNS_CONN_DESC"));
  }
}
