package oracle.sysman.db.dg.func;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The far sync procedure's step that adds the far sync to the broker configuration: on the user's
 * variables and target lists with their credentials (example/ha-dg-steps.sql) it adds the far sync
 * database to the repository and logs in to it, then stops at the PL/SQL that only the far sync
 * instance runs.
 */
class AddFSToDGConfigTest
{
  @Test
  void theFarSyncIsAddedToTheRepositoryThenItsInstanceIsNeeded() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/ha-dg-steps.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("step", AddFSToDGConfig.class.getName(), "execute", "SOURCE_DB_TARGET_NAME=sales",
               "SOURCE_DB_TARGET_TYPE=oracle_database", "SOURCE_SID=sales", "SOURCE_HOST=db01.example.com", "FS_SID=salesfs",
               "FS_DB_UNIQUE_NAME=salesfs", "FS_EM_TARGET_NAME=salesfs", "FS_HOST=db01.example.com", "FS_LISTENER_PORT=1522",
               "FS_OH=/u01/app/oracle/product/19c/dbhome_1", "IS_NEW_CONFIG=false",
               "primaryDatabase={sales:oracle_database;cred.src_db_cred=SALES_SYSDBA;cred.src_host_cred=DB01_ORACLE}",
               "farSyncHost={db01.example.com:host;cred.dest_host_cred=DB01_ORACLE}");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    String log = out.toString(StandardCharsets.UTF_8);
    assertTrue(log.contains("Far sync added to EM: salesfs.\nFar Sync Update Standby Redo Logs: salesfs"), log);
    assertTrue(log.contains("AddFSToDGConfig: Failed: Syntax error in SQL statement \"BEGIN"), log);
    assertTrue(log.contains("sys.dbms_backup_restore.clearOnlineLogNames()"), log);
  }
}
