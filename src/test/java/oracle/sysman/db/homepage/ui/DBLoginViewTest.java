package oracle.sysman.db.homepage.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.db.pdb.ui.common.PDBPickerDialogPageModel;
import oracle.sysman.db.pdb.ui.common.PDBPickerRegionPageModel;
import oracle.sysman.db.pdb.ui.common.PDBPickerRegionView;
import oracle.sysman.emo.db.pdb.util.PDBPickerOption;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The database login page of the user's container (example/db-targets-pdb-pages.sql: sales, its root, HR and PAYROLL),
 * asked from its PDB status page: its PDB picker is handed an option for the container, and the PDB the picker returns
 * becomes the container the login is for; a cancelled picker leaves the root selected.
 */
class DBLoginViewTest
{
  private static final String MODEL = "db_homepage_loginDBBean";
  private static final String REGION = "pageFlowScope.pdbPickerRegionPageModel";
  private static final String DIALOG = "pageFlowScope.pdbPickerDialogPageModel";
  private static final String[] SETTINGS = {"console.repos.data", "console.page.request", "console.page.target", "console.page.view",
                                            "console.page.view." + MODEL + ".targetName", "console.page.view." + MODEL + ".targetType",
                                            "console.page.flow"};

  @AfterEach
  void clearSettings()
  {
    for (String setting : SETTINGS)
      System.clearProperty(setting);
  }

  /** What the login page's methods end with, the picker's dialog having chosen its table's row 1 (HR). */
  private static Object login(String... methodAndArgs) throws Exception
  {
    System.setProperty(SETTINGS[0], "example/db-targets-pdb.sql,example/db-targets-pdb-status.sql,example/db-targets-pdb-pages.sql");
    System.setProperty(SETTINGS[1], "page=db-pdb-status-config&target=sales.example.com&type=oracle_database");
    System.setProperty(SETTINGS[2], "sales.example.com,oracle_database");
    System.setProperty(SETTINGS[3], MODEL + "=" + DBLoginPageModelBean.class.getName() + ",picker=" + PDBPickerRegionView.class.getName());
    System.setProperty(SETTINGS[4], "sales.example.com");
    System.setProperty(SETTINGS[5], "oracle_database");
    System.setProperty(SETTINGS[6], "pdbPickerDialogPageModel=" + PDBPickerDialogPageModel.class.getName() + ",pdbPickerRegionPageModel="
                                    + PDBPickerRegionPageModel.class.getName());
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      return host.run(methodAndArgs);
    }
    finally
    {
      host.close();
    }
  }

  private static Object pick(String returned) throws Exception
  {
    return login("bean", DBLoginView.class.getName(), "preparePdbSelector," + REGION + ".setPdbPickerOption," + REGION
                 + ".setPdbPickerResultMap," + REGION + ".initializeData,viewScope.picker.selectionListener,returnFromPDBPicker,viewScope."
                 + MODEL + ".getSelectedContainerName", "c", "#{requestScope.pdbPickerOption}", "#{" + DIALOG + ".pdbPickerResultMap}",
                 "#{" + REGION + ".dbListTree},1", returned, "selectedContainer=id=container");
  }

  @Test
  void thePickerIsForTheContainerAndItsReturnedPdbBecomesTheSelectedContainer() throws Exception
  {
    PDBPickerOption option = (PDBPickerOption) login("bean", DBLoginView.class.getName(), "preparePdbSelector,viewScope." + MODEL
                                                     + ".getPdbPickerOption", "c");
    assertEquals("sales.example.com oracle_database", option.getTargetName() + " " + option.getTargetType());
    assertEquals("HR", pick("#{" + DIALOG + ".pdbPickerResultMap.pdbPickerResultKey}"));
    assertEquals("CDB$ROOT", pick("null"));
  }
}
