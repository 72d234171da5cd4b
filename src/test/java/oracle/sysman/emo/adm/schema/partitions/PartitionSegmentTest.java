package oracle.sysman.emo.adm.schema.partitions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.schema.Policy;
import oracle.sysman.emo.adm.schema.table.Table;

import org.junit.jupiter.api.Test;

/** A partition's new storage tiering (ADO) policy, checked against the target's tablespaces (sample: example/adm-users.sql). */
class PartitionSegmentTest
{
  @Test
  void onlyATablespaceTheTargetLacksFailsAStorageTieringPolicy() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-users.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      Table table = new Table();
      table.setEMConnection((EMConnection) host.repository());
      PartitionSegment segment = new PartitionSegment();
      segment.setTableBean(table);
      assertEquals(0, errors(segment, "USERS").size());
      assertEquals(1, errors(segment, "NOSUCH").size());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }

  private static Hashtable errors(PartitionSegment segment, String tablespace)
  {
    Policy policy = new Policy();
    policy.setSetting(Policy.Setting.NEW);
    policy.setType(Policy.Type.STORAGE);
    policy.setTablespace(tablespace);
    Hashtable errors = new Hashtable();
    segment.validatePolicy(policy, errors);
    return errors;
  }
}
