package oracle.sysman.db.provisioning.ui.pagemodel.profilebuilder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import oracle.sysman.db.provisioning.model.beans.profilebuilder.DatabaseInstanceModel;
import oracle.sysman.db.provisioning.model.profilebuilder.SelectDatabaseModel;
import oracle.sysman.db.provisioning.ui.beans.profilebuilder.ProfileBuilderDbUIDetails;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The database profile wizard's database page: the databases of the host chosen on its host page, with its
 * credential regions (sample: example/prov-profile-databases.sql).
 */
class SelectDatabasePageModelTest
{
  private static final String[] SETTINGS = {"console.repos.data", "console.page.flow", "console.page.flow.db_profile_selhost_pagemodel.hostName"};

  @AfterEach
  void clearSettings()
  {
    for (String setting : SETTINGS)
      System.clearProperty(setting);
  }

  @Test
  void hostListsTheDatabasesOfTheChosenHost() throws Exception
  {
    System.setProperty(SETTINGS[0], "example/prov-profile-databases.sql");
    System.setProperty(SETTINGS[1], "db_profile_selhost_pagemodel=" + SelectHostPageModel.class.getName()
                                    + ",db_profile_selorhome_pagemodel=" + SelectOracleHomesPageModel.class.getName()
                                    + ",db_profile_seldb_model=" + SelectDatabaseModel.class.getName());
    System.setProperty(SETTINGS[2], "db01.example.com");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      SelectDatabasePageModel page = (SelectDatabasePageModel) host.run("bean", SelectDatabasePageModel.class.getName(), "initializeData");
      List<ProfileBuilderDbUIDetails> databases = page.getDbUIDetailsList();
      assertEquals(1, databases.size());
      assertEquals("sales db01.example.com sales", databases.get(0).getName() + " " + databases.get(0).getHost() + " "
                                                   + databases.get(0).getSid());
    }
    finally
    {
      host.close();
    }
  }

  @Test
  void homeLocationLeavesOutTheDatabasesWithoutAHome() throws Exception
  {
    System.setProperty(SETTINGS[0], "example/prov-profile-databases.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      List<?> databases = (List<?>) host.run("bean", SelectDatabaseModel.class.getName(), "getDatabaseInstances",
                                             "hostName=db01.example.com,oracleHomeLocation=/u01/app/oracle/product/19c");
      assertEquals(1, databases.size());
      assertEquals("sales", ((DatabaseInstanceModel) databases.get(0)).getName());
    }
    finally
    {
      host.close();
    }
  }
}
