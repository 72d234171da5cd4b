package oracle.sysman.emo.db.pdb.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The first step of the PDB deletion procedure: it turns the container databases the user chose,
 * each with its comma-separated PDB names, into the procedure's execution list of one entry for
 * each PDB (sample: example/db-targets-pdb.sql).
 */
class PDBDeleteDpUtilTest
{
  private static final String SALES = "cdbForPDBDelete={sales.example.com:oracle_database;ORACLE_HOME_LOC=/u01/app/oracle/product/19c/dbhome_1;"
                                      + "HOST_TARGET_NAME=db01.example.com;HOST_TARGET_TYPE=host;DATABASE_VERSION=19.0.0.0.0;";

  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Host host;

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  @SuppressWarnings("unchecked")
  private Map<String, String> step(String... variables) throws Exception
  {
    System.setProperty("console.repos.data", "example/db-targets-pdb.sql");
    try
    {
      host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
      String[] args = new String[variables.length + 3];
      args[0] = "step";
      args[1] = PDBDeleteDpUtil.class.getName();
      args[2] = "execute";
      System.arraycopy(variables, 0, args, 3, variables.length);
      return (Map<String, String>) host.run(args);
    }
    finally
    {
      System.clearProperty("console.repos.data");
    }
  }

  private String log()
  {
    return out.toString(StandardCharsets.UTF_8);
  }

  @Test
  void hostRunsTheStepAndItListsEachPdbOfTheContainer() throws Exception
  {
    Map<String, String> set = step(SALES + "CSV_PDB_NAME=HR, PAYROLL;CSV_IS_PDB_SMF_DELETE=N,N}");
    assertEquals("[sales.example.com (oracle_database), sales.example.com (oracle_database)]", set.get("cdbPDBTargetList"));
    // the names are trimmed
    assertTrue(log().contains("Created execution list for PDB: \"HR\". Snap Cloned: \"+N\"\n"
                              + "Created execution list for PDB: \"PAYROLL\". Snap Cloned: \"+N\"\n"
                              + "PDBDeleteDpUtil: Succeeded"), log());
    assertTrue(log().contains("Database Version: 19.0.0.0.0"), log());
  }

  @Test
  void snapshotFlagsCountOnlyWhenThereIsOneForEachPdb() throws Exception
  {
    step(SALES + "CSV_PDB_NAME=HR,PAYROLL;CSV_IS_PDB_SMF_DELETE=Y}");
    // one flag for two PDBs: neither is taken as a snapshot clone
    assertTrue(log().contains("\"HR\". Snap Cloned: \"+N\"") && log().contains("\"PAYROLL\". Snap Cloned: \"+N\""), log());
  }

  @Test
  void theStepFailsWithoutContainersOrWithoutTheirVersion() throws Exception
  {
    step();
    assertTrue(log().contains("PDBDeleteDpUtil: Failed: No Container Database targets found"), log());
    close();
    out.reset();
    // without its version the Oracle home of the container has to be asked, which needs its host's credentials
    Map<String, String> set = step("cdbForPDBDelete={sales.example.com:oracle_database;CSV_PDB_NAME=HR;ORACLE_HOME_LOC=/u01;HOST_TARGET_NAME=db01.example.com}");
    assertTrue(log().contains("PDBDeleteDpUtil: Failed: Error while getting version from Oracle Home"), log());
    assertEquals("[]", set.get("cdbPDBTargetList"));
  }
}
