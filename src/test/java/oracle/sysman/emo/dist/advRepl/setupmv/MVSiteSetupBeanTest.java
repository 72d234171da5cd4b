package oracle.sysman.emo.dist.advRepl.setupmv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emo.dist.advRepl.setup.ScheduleList;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The materialized view site setup wizard's bean: the sites, users and purge schedules it keeps from
 * the wizard's pages. The master is the database sales on db01.example.com (example/sdk-jobs.sql).
 */
class MVSiteSetupBeanTest
{
  private final MVSiteSetupBean bean = new MVSiteSetupBean(Locale.US, null, false);
  private final Hashtable errors = new Hashtable();

  private static MasterSiteList sites(String sid, String host)
  {
    MasterSiteList list = new MasterSiteList(Locale.US);
    list.addARow();
    list.putDataAt(0, 1, sid);
    list.putDataAt(0, 2, "1521");
    list.putDataAt(0, 3, host);
    list.putDataAt(0, 4, "manager");
    return list;
  }

  @BeforeEach
  void master()
  {
    bean.saveMasterSites(sites("sales", "db01.example.com"), errors);
  }

  @Test
  void mvSiteOnAnotherHostMayShareTheMastersSid()
  {
    bean.saveMVSites(sites("sales", "db02.example.com"), errors);

    assertTrue(errors.isEmpty(), errors.toString());
    assertTrue(bean.getreplicationMVSites().containsKey("sales_db02.example.com"));
  }

  @Test
  void userListIsSavedWhenEveryCandidateMasterAccountLogsIn() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      host.repository().close();
      bean.saveMVSites(sites("mv1", "db02.example.com"), errors);
      UserList users = new UserList(Locale.US);
      users.addARow();
      users.putDataAt(0, 0, "mv1_db02.example.com");
      users.putDataAt(0, 1, "MVADMIN");
      users.putDataAt(0, 2, "");

      bean.saveUserList(users);

      ReplicationSite mv = (ReplicationSite)bean.getreplicationMVSites().get("mv1_db02.example.com");
      assertEquals("MVADMIN_DB01_EXAMPLE_COM", mv.getValidAccountName());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }

  @Test
  void unreadablePurgeStartDateIsReported()
  {
    bean.saveMVSites(sites("mv1", "db02.example.com"), errors);
    ScheduleList purge = new ScheduleList(Locale.US);
    purge.addARow();
    purge.putDataAt(0, 0, "mv1_db02.example.com");
    purge.putDataAt(0, 1, "next Monday");
    purge.putDataAt(0, 10, "1");

    bean.savePurgeScheduleList(purge, errors);

    assertFalse(errors.isEmpty());
  }
}
