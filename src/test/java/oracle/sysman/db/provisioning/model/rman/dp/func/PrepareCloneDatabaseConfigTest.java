package oracle.sysman.db.provisioning.model.rman.dp.func;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PrepareCloneDatabaseConfigTest
{
  /** Runs the step through the host with the procedure's variables; returns what it printed. */
  private static String step(String... variables) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    String[] args = new String[variables.length + 3];
    args[0] = "step";
    args[1] = PrepareCloneDatabaseConfig.class.getName();
    args[2] = "execute";
    System.arraycopy(variables, 0, args, 3, variables.length);
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run(args);
    }
    finally
    {
      host.close();
    }
    return out.toString(StandardCharsets.UTF_8);
  }

  /** The clone of sales (example/sdk-jobs.sql) to the given hosts, with the given host credentials. */
  private static String cloneTo(String hosts, String... variables) throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    List<String> all = new ArrayList<String>(Arrays.asList("SRC_DB_TARGET_NAME=sales", "SRC_DB_TARGET_TYPE=oracle_database",
        "SRC_DB_SYSDBA_NAMED_CRED=SYS_SALES", "SRC_HOST_NORMAL_NAMED_CRED=HOST_SALES", "COMMON_DB_SID=salescl", "TARGET_HOST_LIST=" + hosts));
    all.addAll(Arrays.asList(variables));
    return step(all.toArray(new String[0]));
  }

  @AfterEach
  void clear()
  {
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostRunsTheCloneStepWhichReadsTheSourceBeforeItsCredentials() throws Exception
  {
    String printed = step("SRC_DB_TARGET_NAME=sales", "SRC_DB_TARGET_TYPE=oracle_database", "SRC_HOST_NORMAL_NAMED_CRED=HOSTCRED");
    assertTrue(printed.contains("DB Target Name: sales"), printed);
    assertTrue(printed.contains("Host Credential Name HOSTCRED"), printed);
    assertTrue(printed.contains("*** Preparing Host and DB Cred Ref ***"), printed);
    // The source's host and credentials come from the management server, so the step stops there.
    assertTrue(printed.contains("PrepareCloneDatabaseConfig: Failed: "), printed);
  }

  @Test
  void theSourceDatabaseMustBeNamedAndTyped() throws Exception
  {
    assertTrue(step().contains("Failed: Source Target Name is empty. You must specify a valid Source DB target name."));
    assertTrue(step("SRC_DB_TARGET_NAME=sales").contains(
        "Failed: Source Target type is empty. You must specify a valid Source DB target type."));
  }

  @Test
  void theFirstOfSeveralHostCredentialsIsTheFirstHosts() throws Exception
  {
    String printed = cloneTo("db01.example.com,db02.example.com", "HOST_NORMAL_NAMED_CRED=HOST_SALES,HOST_DB02");
    assertTrue(printed.contains("Host Named Credential : HOST_SALES"), printed);
  }

  @Test
  void aHostWithoutCredentialsReachesTheStepsOwnChecks() throws Exception
  {
    String printed = cloneTo("db02.example.com");
    assertTrue(printed.contains("Host Named Credential : null"), printed);
    assertTrue(printed.contains("PrepareCloneDatabaseConfig: Failed: "), printed);
  }
}
