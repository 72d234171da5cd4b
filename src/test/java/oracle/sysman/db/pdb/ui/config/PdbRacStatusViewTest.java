package oracle.sysman.db.pdb.ui.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The RAC PDB status page of sales (example/db-targets-pdb-pages.sql): its PDB table's selection feeds the instance
 * table.
 */
class PdbRacStatusViewTest
{
  private static final String MODEL = "db_pdb_pdbRacStatusPageModel";
  private static final String[] SETTINGS = {"console.repos.data", "console.page.view", "console.page.view." + MODEL + ".targetName",
                                            "console.page.view." + MODEL + ".targetType"};

  @AfterEach
  void clearSettings()
  {
    for (String setting : SETTINGS)
      System.clearProperty(setting);
  }

  @Test
  void anEmptySelectionLeavesNoInstances() throws Exception
  {
    System.setProperty(SETTINGS[0], "example/db-targets-pdb.sql,example/db-targets-pdb-status.sql,example/db-targets-pdb-pages.sql");
    System.setProperty(SETTINGS[1], MODEL + "=" + PdbRacStatusPageModel.class.getName());
    System.setProperty(SETTINGS[2], "sales.example.com");
    System.setProperty(SETTINGS[3], "oracle_database");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      assertEquals(List.of(), host.run("bean", PdbRacStatusView.class.getName(),
                                       "onSelection,viewScope." + MODEL + ".getInstancesForPDBList", "#{viewScope." + MODEL + ".pdbList}"));
    }
    finally
    {
      host.close();
    }
  }
}
