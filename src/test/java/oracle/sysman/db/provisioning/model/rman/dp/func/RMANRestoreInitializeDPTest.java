package oracle.sysman.db.provisioning.model.rman.dp.func;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The restore set-up of a live clone of sales onto its host db01.example.com (src/test/resources/rman-restore-host.sql). */
class RMANRestoreInitializeDPTest
{
  @AfterEach
  void clear()
  {
    System.clearProperty("console.repos.data");
    System.clearProperty("console.plugin.oracle.sysman.db.minVersion");
  }

  @Test
  void withNeitherDatabaseTypeNorTargetNameTheTargetNameIsTheSid() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql,src/test/resources/rman-restore-host.sql");
    System.setProperty("console.plugin.oracle.sysman.db.minVersion", "13.5.1.0.0");
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    Map<?, ?> set;
    try
    {
      set = (Map<?, ?>) host.run("step", RMANRestoreInitializeDP.class.getName(), "execute", "TARGET_HOST_LIST=db01.example.com",
                                 "ENABLE_LIVE_CLONE=true", "WORK_DIR_LOC=/tmp/work", "COMMON_DB_SID=salescl", "COMMON_GLOBAL_DB_NAME=salescl",
                                 "ORACLE_HOME=/u01/app/oracle/product/19c/dbhome_1", "HOST_NORMAL_NAMED_CRED=HOST_SALES",
                                 "DB_STORAGE_TYPE=FS", "DATA_FILE_LOCATION=/u01/data", "DB_ADMIN_PASSWORD_SAME=true", "DATABASE_PASSWORDS=secret");
    }
    finally
    {
      host.close();
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.contains("RMANRestoreInitializeDP: Succeeded"), printed);
    assertEquals("salescl", set.get("DB_TARGET_NAME"));
  }
}
