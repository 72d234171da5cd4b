package oracle.sysman.db.datasecurity.model.tde;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import console.host.Host;

import oracle.sysman.db.datasecurity.tde.Keystore;
import oracle.sysman.db.datasecurity.tde.MasterKey;

import org.junit.jupiter.api.Test;

/**
 * The TDE home page of a database: its keystore, master keys and tablespace encryption jobs, read from the database
 * (sample: example/db-change-tde.sql: sales, 19c, not a container database, with an open password keystore).
 */
class TDEHomeModelTest
{
  @Test
  void theHomePageShowsTheKeystoreAndItsMasterKeysNewestFirst() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-tde.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      TDEHomeModel home = (TDEHomeModel) host.run("bean", TDEHomeModel.class.getName(), "initializeData", "targetName=sales",
                                                  "targetType=oracle_database");
      // not a container database: the session's container is the database itself
      assertEquals("SALES", home.getContainerName());
      Keystore keystore = home.getTdeSummary().getKeystore();
      assertEquals("OPEN", keystore.getStatus());
      assertEquals("/u01/app/oracle/admin/sales/wallet", keystore.getLocation());
      List<MasterKey> keys = keystore.getMasterKeys();
      assertEquals(List.of("rekey 2024", "initial"), List.of(keys.get(0).getTag(), keys.get(1).getTag()));
      // the key's creation time in the session's time zone
      assertEquals(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault()).format(Instant.parse("2024-02-01T09:00:00Z")),
                   keys.get(0).getCreationTimestamp());
      assertEquals("rekey 2024", home.getTdeSummary().getCurrentMasterKeyInUse().getTag());
      assertEquals("EN_TS_SECURE_DATA", home.getCompletedJobs().get(0).getJobName());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }

  @Test
  void aDatabaseWithAnOlderCompatibleSettingIsFlaggedByThatSetting() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-tde.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      try (Statement st = host.repository().createStatement())
      {
        st.executeUpdate("UPDATE V$PARAMETER SET VALUE = '12.1.0.2' WHERE NAME = 'compatible'");
      }
      TDEHomeModel home = (TDEHomeModel) host.run("bean", TDEHomeModel.class.getName(), "initializeData", "targetName=sales",
                                                  "targetType=oracle_database");
      // a 19c database: its compatible setting is below 12.2.0.2, and it is 11.1 or later
      assertFalse(home.isCompatibleVersionEqualorHigher12202());
      assertTrue(home.isDBVersionEqualOrGreaterThan111());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }

  @Test
  void aDatabaseWithoutAKeystoreHasNoKeyInUse() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-tde.sql,example/db-change-tde-unconfigured.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      TDEHomeModel home = (TDEHomeModel) host.run("bean", TDEHomeModel.class.getName(), "initializeData", "targetName=sales",
                                                  "targetType=oracle_database");
      assertFalse(home.getTdeSummary().getKeystore().isInUse());
      assertNull(home.getTdeSummary().getCurrentMasterKeyInUse());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
