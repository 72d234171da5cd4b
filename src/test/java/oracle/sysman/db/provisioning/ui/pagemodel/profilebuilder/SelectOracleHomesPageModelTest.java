package oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.db.provcommon.ui.util.DbProvCommonUIUtil;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The database profile wizard's Oracle homes page, entered again after the host page changed.
 */
class SelectOracleHomesPageModelTest
{
  private static final String[] SETTINGS = {"console.page.flow", "console.page.flow.db_profile_selhost_pagemodel.platformId"};

  @AfterEach
  void clearSettings()
  {
    for (String setting : SETTINGS)
      System.clearProperty(setting);
  }

  @Test
  void workDirFollowsTheHostPlatform() throws Exception
  {
    System.setProperty(SETTINGS[0], "db_profile_selhost_pagemodel=" + SelectHostPageModel.class.getName());
    System.setProperty(SETTINGS[1], "233");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      SelectOracleHomesPageModel page = (SelectOracleHomesPageModel) host.run("bean", SelectOracleHomesPageModel.class.getName(), "initializeData");
      assertEquals("C:\\temp", page.getWorkDir());
      ((SelectHostPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selhost_pagemodel", true)).setPlatformId("226");
      page.initializeData();
      assertEquals("/tmp", page.getWorkDir());
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void existingGoldImageChoiceStaysOnReentry() throws Exception
  {
    System.setProperty(SETTINGS[0], "db_profile_selhost_pagemodel=" + SelectHostPageModel.class.getName());
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      SelectOracleHomesPageModel page = (SelectOracleHomesPageModel) host.run("bean", SelectOracleHomesPageModel.class.getName(), "initializeData");
      ((SelectHostPageModel) DbProvCommonUIUtil.getEMObject("db_profile_selhost_pagemodel", true)).getDbOperationData().setValue(true);
      page.initializeData();
      page.setExistingDbImage(true);
      page.initializeData();
      assertEquals(false, page.isCreateDBGoldImage());
    }
    finally
    {
      host.close();
    }
  }
}
