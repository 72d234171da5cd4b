package oracle.sysman.db.pdb.ui.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.sysman.db.config.ui.progress.ProgressHandler;
import oracle.sysman.db.pdb.model.config.PDBStatusBean;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The PDB status page of the user's container (example/db-targets-pdb-pages.sql: sales, a 19c container database with
 * HR open read write and PAYROLL mounted): its table shows each PDB with the open mode the container reports, and its
 * Open read write runs, through the progress dialog, the container's ALTER PLUGGABLE DATABASE for the row selected.
 */
class PdbStatusViewTest
{
  private static final String DATA = "example/db-targets-pdb.sql,example/db-targets-pdb-status.sql,example/db-targets-pdb-pages.sql";
  private static final String MODEL = "db_pdb_pdbStatusPageModel";
  private static final String[] SETTINGS = {"console.repos.data", "console.page.view", "console.page.view." + MODEL + ".targetName",
                                            "console.page.view." + MODEL + ".targetType"};

  @AfterEach
  void clearSettings()
  {
    for (String setting : SETTINGS)
      System.clearProperty(setting);
  }

  @Test
  void theTableListsEachPdbWithItsOpenMode() throws Exception
  {
    System.setProperty(SETTINGS[0], DATA);
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      @SuppressWarnings("unchecked")
      List<PDBStatusBean> rows = (List<PDBStatusBean>) host.run("bean", PdbStatusPageModel.class.getName(), "getPdbList",
                                                                "targetName=sales.example.com", "targetType=oracle_database");
      assertEquals(List.of("HR READ WRITE UP", "PAYROLL MOUNTED DOWN"),
                   rows.stream().map(r -> r.getDatabase().getName() + " " + r.getOpenMode() + " " + r.getRealTimeStatus())
                       .collect(Collectors.toList()));
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void openReadWriteAltersTheSelectedPdbOnTheContainerAndRefusesNoSelection() throws Exception
  {
    System.setProperty(SETTINGS[0], DATA);
    System.setProperty(SETTINGS[1], MODEL + "=" + PdbStatusPageModel.class.getName() + ",db_pdb_statusProgressHandler="
                                    + ProgressHandler.class.getName());
    System.setProperty(SETTINGS[2], "sales.example.com");
    System.setProperty(SETTINGS[3], "oracle_database");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true));
    try
    {
      host.run("bean", PdbStatusView.class.getName(), "onSelection,openReadWrite", "#{viewScope." + MODEL + ".pdbList},1", "openRW");
      assertTrue(out.toString().startsWith("ERROR: Error during operation: PAYROLL: Syntax error in SQL statement \"ALTER [*]PLUGGABLE"
                                           + " DATABASE \"\"PAYROLL\"\" OPEN READ WRITE INSTANCES=ALL\""), out.toString());
      out.reset();
      host.run("bean", PdbStatusView.class.getName(), "openReadWrite", "openRW");
      assertEquals("ERROR: Open close PDB instruction: Open close PDB instruction", out.toString().trim());
    }
    finally
    {
      host.close();
    }
  }
}
