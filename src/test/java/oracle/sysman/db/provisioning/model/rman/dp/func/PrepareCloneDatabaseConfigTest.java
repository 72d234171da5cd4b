/*
 * Runs the clone preparation step through a console Host and checks its printed output. With a
 * source database named and typed, the step prints the target and credential name and starts
 * preparing references before it fails. Without a name or a type, it fails naming the first one
 * missing. step builds the host's argument array from the variables it is given.
 */
package oracle.sysman.db.provisioning.model.rman.dp.func;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

class PrepareCloneDatabaseConfigTest
{
  /** Runs the step through the host with the procedure's variables; returns what it printed. */
  private static String step(String... variables) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // Three leading slots hold the command, the step class and the method, followed by each
    // variable as NAME=VALUE; with no variables the array has length 3.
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
    // Read after close, so the buffer holds everything the host printed.
    return out.toString(StandardCharsets.UTF_8);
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
    // With no variables the name check fails first; giving only the name moves the failure on to
    // the type, so the name is checked before the type.
    assertTrue(step().contains("Failed: Source Target Name is empty. You must specify a valid Source DB target name."));
    assertTrue(step("SRC_DB_TARGET_NAME=sales").contains(
        "Failed: Source Target type is empty. You must specify a valid Source DB target type."));
  }
}
