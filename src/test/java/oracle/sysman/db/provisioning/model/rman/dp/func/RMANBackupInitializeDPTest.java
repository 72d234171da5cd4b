package oracle.sysman.db.provisioning.model.rman.dp.func;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The backup profile's first step, for a database the console does not manage (its details given by hand). */
class RMANBackupInitializeDPTest
{
  @Test
  void aDatabaseWithoutItsVersionIsRefused() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("step", RMANBackupInitializeDP.class.getName(), "execute", "DB_TARGET_AVAILABLE=false", "ORACLE_DB_SID=orcl",
               "DATABASE_NAME=orcl", "RMAN_BACKUP_LOCATION=/u01/backup", "CONTROL_FILE_NAME=control.ctl", "INIT_FILE_NAME=initorcl.ora");
    }
    finally
    {
      host.close();
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.contains("RMANBackupInitializeDP: Failed: Database Version Required"), printed);
  }
}
