package oracle.sysman.db.provisioning.model.profilebuilder.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.emSDK.swlib.component.Component;

import org.junit.jupiter.api.Test;

/**
 * The profile builder's lookup of a profile by its name and folder in the software library (sample: example/sdk-jobs.sql,
 * example/prov-swlib.sql: General Purpose in Database Provisioning Profiles, sales_rman_backup in its folder 19.0.0.0.0).
 */
class ProfileBuilderComponentImplTest
{
  @Test
  void aProfileIsLookedUpInItsOwnFolderOnly() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,example/prov-swlib.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      String cls = ProfileBuilderComponentImpl.class.getName();
      Component found = (Component) host.run("call", cls, "getComponent", "sales_rman_backup", "Database Provisioning Profiles/19.0.0.0.0", "SUB_DbProfile");
      assertEquals("sales_rman_backup", found.getDisplayName());
      // a new folder under the one that holds General Purpose holds no profile yet
      assertNull(host.run("call", cls, "getComponent", "General Purpose", "Database Provisioning Profiles/Sales", "SUB_DbProfile"));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
