package oracle.sysman.db.pdb.ui.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The PDB selection page of the user's container (example/db-targets-pdb-pages.sql: sales, its root, HR up and PAYROLL
 * down), asked from its PDB status page: Continue with the PDB chosen in the picker's table goes to that page of the
 * PDB, or, for a PDB that is down, to its status page with the page's message; Cancel goes back to the container.
 */
class PDBSelectionViewTest
{
  private static final String MODEL = "db_pdb_pdbSelectionPageModel";
  private static final String REGION = "pageFlowScope.pdbPickerRegionPageModel";
  private static final String[] SETTINGS = {"console.repos.data", "console.page.request", "console.page.target", "console.page.view",
                                            "console.page.view." + MODEL + ".targetName", "console.page.view." + MODEL + ".targetType",
                                            "console.page.flow"};

  @AfterEach
  void clearSettings()
  {
    for (String setting : SETTINGS)
      System.clearProperty(setting);
  }

  /** The page's lines for a run of its methods after the picker's table selected a row (none: no row chosen). */
  private static String page(String method, String row) throws Exception
  {
    System.setProperty(SETTINGS[0], "example/db-targets-pdb.sql,example/db-targets-pdb-status.sql,example/db-targets-pdb-pages.sql");
    System.setProperty(SETTINGS[1], "page=db-pdb-status-config&target=sales.example.com&type=oracle_database");
    System.setProperty(SETTINGS[2], "sales.example.com,oracle_database");
    System.setProperty(SETTINGS[3], MODEL + "=" + PDBSelectionPageModel.class.getName() + ",picker=" + PDBPickerRegionView.class.getName());
    System.setProperty(SETTINGS[4], "sales.example.com");
    System.setProperty(SETTINGS[5], "oracle_database");
    System.setProperty(SETTINGS[6], "pdbPickerRegionPageModel=" + PDBPickerRegionPageModel.class.getName());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true));
    try
    {
      host.run("bean", PDBSelectionView.class.getName(), REGION + ".setPdbPickerOption," + REGION + ".setPdbPickerResultMap,"
               + REGION + ".initializeData,viewScope.picker.selectionListener," + method, "#{viewScope." + MODEL + ".pdbPickerOption}",
               "#{viewScope." + MODEL + ".pdbPickerResultMap}", "#{" + REGION + ".dbListTree}" + row, "c");
      return out.toString().trim();
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void continueGoesToTheChosenPdbOrItsStatusPageAndCancelBackToTheContainer() throws Exception
  {
    assertEquals("redirect: /em/faces/db-pdb-status-config?page=db-pdb-status-config&type=oracle_pdb&target=sales.example.com_HR",
                 page("onContinue", ",1"));
    assertEquals("ERROR: The selected pluggable database is closed.: The selected pluggable database is closed.\n"
                 + "redirect: /em/faces/db-pdb-status-config?pdbName=PAYROLL&type=oracle_database&target=sales.example.com",
                 page("onContinue", ",2"));
    assertEquals("ERROR: PDB not selected: PDB not selected", page("onContinue", ""));
    assertEquals("redirect: /em/console/database/instance/sitemap?event=doLoad&type=oracle_database&target=sales.example.com",
                 page("onCancel", ",1"));
  }

  /** The picker region's level selector stays offered once the user picks the single PDB level; an option without a target type is no RAC database. */
  @Test
  void thePickerRegionKeepsItsLevelsAndTakesAnOptionWithoutTargetType() throws Exception
  {
    System.setProperty(SETTINGS[0], "example/db-targets-pdb.sql,example/db-targets-pdb-status.sql,example/db-targets-pdb-pages.sql");
    System.setProperty(SETTINGS[1], "page=db-pdb-status-config&target=sales.example.com&type=oracle_database");
    System.setProperty(SETTINGS[2], "sales.example.com,oracle_database");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true));
    try
    {
      String region = PDBPickerRegionPageModel.class.getName(), methods = "setPdbPickerOption,setPdbPickerResultMap,initializeData,";
      assertEquals(true, host.run("bean", region, methods + "setPdbLevel,isShowContainerLevels",
                                  "showContainerLevels=true,targetName=sales.example.com,targetType=oracle_database", "a=b", "true"));
      assertEquals(false, host.run("bean", region, methods + "getDisplayInstances", "multiSelect=true", "a=b"));
    }
    finally
    {
      host.close();
    }
  }
}
