/*
 * Runs the upgrade initialization step through a console Host and checks its printed output. The
 * database list and destination version are echoed before the step fails on the missing source
 * type. Without the list or the version, the step fails naming the first one missing. step puts
 * the command, step class and method in front of the given variables.
 */
package oracle.sysman.db.provupgrade.model.func;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

class DbProvUpgradeInitializeDPTest
{
  /** Runs the step through the host with the procedure's variables; returns what it printed. */
  private static String step(String... variables) throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    String[] args = new String[variables.length + 3];
    args[0] = "step";
    args[1] = DbProvUpgradeInitializeDP.class.getName();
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

  @Test
  void hostRunsTheStepWhichChecksTheUpgradesSourceDetailsInTurn() throws Exception
  {
    // DATABASE_LIST is one comma-separated value and is printed back unchanged.
    String printed = step("DATABASE_LIST=sales,hr", "DESTINATION_DB_VERSION=19.0.0.0.0");
    assertTrue(printed.contains("List of databases for upgrade are: sales,hr"), printed);
    assertTrue(printed.contains("All databases will be upgraded to version: 19.0.0.0.0"), printed);
    assertTrue(printed.contains("DbProvUpgradeInitializeDP: Failed: Source type not specified for upgrade. "
                                + "The variable SOURCE_FOR_DATABASE_SOFTWARE is empty."), printed);
  }

  @Test
  void theDatabasesAndTheirNewVersionMustBeGiven() throws Exception
  {
    // With no variables the failure is on DATABASE_LIST; with only the list given it moves to
    // DESTINATION_DB_VERSION, which shows the order of the checks.
    assertTrue(step().contains("Failed: No databases specified for upgrade. The variable DATABASE_LIST is empty."));
    assertTrue(step("DATABASE_LIST=sales").contains(
        "Failed: Destination database version not specified. The variable DESTINATION_DB_VERSION is empty."));
  }
}
