package oracle.sysman.emo.perf.bean.lock;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import oracle.sysman.db.adm.inst.LockController;

import org.junit.jupiter.api.Test;

/** The database's top locks page (sample: example/adm-pages.sql, sales). */
class TopLockTest
{
  @Test
  void locksThatCannotBeReadShowWhy() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/adm-pages.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      // no monitoring credentials are set for sales, so its lock metric cannot be read
      host.run("page", LockController.class.getName(), "?event=doLoad&target=sales&type=oracle_database", "lockBean.errorMessage");
      assertEquals("/database/instance/lock/topLocks\noracle.sysman.emSDK.core.sec.credstore.EMCredentialException: "
                   + "No monitoring credentials DBCredsMonitoring are set for sales (oracle_database).\n",
                   out.toString(StandardCharsets.UTF_8));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
