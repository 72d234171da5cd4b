package oracle.sysman.db.adm.intg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import console.host.Host;

import oracle.sysman.emSDK.page.mtrx.AbstractMetricSettingsCustomizer.OperationType;
import oracle.sysman.emSDK.page.mtrx.MetricRecord;

import org.junit.jupiter.api.Test;

/** Pushing threshold changes to a read-write database (sample: example/adm-sitemap.sql). */
class AlertThresholdTargetUpdateNewTest
{
  @Test
  void aThresholdBlockTheTargetRejectsIsReportedAsAFailure() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-sitemap.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      try (Statement s = host.repository().createStatement())
      {
        s.executeUpdate("INSERT INTO MGMT_TARGET_PROPERTIES (TARGET_GUID, PROPERTY_NAME, PROPERTY_VALUE, PROPERTY_TYPE) "
                        + "VALUES (HEXTORAW('5174E000000000000000000000000001'), 'OpenMode', 'READ WRITE', 'INSTANCE')");
      }
      MetricRecord r = new MetricRecord();
      r.setMetricName("problemTbsp");
      r.setMetricColumn("pctUsed");
      r.setKeyValue("USERS");
      r.setWarningThreshold("85");
      r.setHasPush(1);
      AlertThresholdTargetUpdateNew update = new AlertThresholdTargetUpdateNew();
      update.getPolicies().put(OperationType.DELETE, new ArrayList<MetricRecord>());
      update.getPolicies().put(OperationType.ADD, new ArrayList<MetricRecord>(List.of(r)));
      update.getPolicies().put(OperationType.MODIFY, new ArrayList<MetricRecord>());
      // the target here runs no PL/SQL block, so the thresholds are not set
      assertEquals(-1, update.process(host.repository(), "mktg", "oracle_database"));
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
