package oracle.sysman.svrgenmet.emcli;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

/** The fix of a cluster database's thresholds and those of its instances. */
class RacDbTargetTest
{
  @Test
  void aClusterDatabaseAndInstancesAlreadyInSyncCountAsFixed()
  {
    ResourceBundle oms = ResourceBundle.getBundle(DBSvrGenAlertMetOMSSideMsg.class.getName(), Locale.ENGLISH);
    PrintStream out = new PrintStream(new ByteArrayOutputStream());
    RacDbTarget target = new RacDbTarget(out, out, null, "hr", "rac_database", false, true, Locale.ENGLISH, oms, null);
    target.racDatabase = new MetricsCollection(out, "hr", "rac_database", new HashMap<>(), new HashMap<>(), false, Locale.ENGLISH, oms, null);
    target.instancesMap = new HashMap<>();
    target.instancesMap.put("hr1", new MetricsCollection(out, "hr_hr1", "oracle_database", new HashMap<>(), new HashMap<>(), false, Locale.ENGLISH, oms, null));
    assertTrue(target.fix());
  }
}
