package oracle.sysman.emo.db.datamigration;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The data transfer procedure's clean-up (POST) after a transfer between two cloud hosts
 * (sample: example/sdk-jobs.sql, SYSMAN's HOST_SALES for db01.example.com).
 */
class DataMigrationDPFuncTest
{
  @Test
  void cloudToCloudCleanupRemovesTheSourceKeyStagedOnTheDestination() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.run("step", DataMigrationDPFunc.class.getName(), "execute", "IS_SOURCE_OPC=Y", "IS_DESTINATION_OPC=Y",
               "SRC_HOST=opc1.example.com", "SRC_HOST_CREDS=", "DEST_HOST=db01.example.com", "DEST_HOST_CREDS=HOST_SALES",
               "FORWARDER_HOST=", "FORWARDER_HOST_CREDS=", "FORWARDER_STAGE_LOCATION=", "PRIVATE_KEY_DEST=",
               "PRIVATE_KEY_SRC=/tmp/.id_rsa_1", "POST");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    String log = out.toString(StandardCharsets.UTF_8);
    // the key of the cloud source was put on the destination host, which is where it is removed
    assertTrue(log.contains("Cleaning up files in Host: db01.example.com Location: [/tmp/.id_rsa_1]"), log);
  }
}
