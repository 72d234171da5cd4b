package oracle.sysman.emo.adm.showdep;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

/** The dependents of a temporary tablespace group (sample: example/adm-users.sql, SCOTT's temporary tablespace TEMP). */
class TmptbsGroupDependQueryTest
{
  @Test
  void aUserDependsOnTheGroupAsItsTemporaryTablespace() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-users.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      TmptbsGroupDependQuery users = new TmptbsGroupDependQuery((EMConnection) host.repository());
      users.getDependents("TEMP", null);
      assertTrue(users.nextDependency());
      assertEquals(DependRow.TEMP_TABLESPACE, new DependRow(users).getReason());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
