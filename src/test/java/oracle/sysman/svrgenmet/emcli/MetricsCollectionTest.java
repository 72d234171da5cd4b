package oracle.sysman.svrgenmet.emcli;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLTimeoutException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import org.junit.jupiter.api.Test;

/** Pushing the repository's thresholds to a target database. */
class MetricsCollectionTest
{
  @Test
  void aTimeoutWhileClearingAThresholdReachesTheCaller()
  {
    ClassLoader loader = getClass().getClassLoader();
    PreparedStatement statement = (PreparedStatement) Proxy.newProxyInstance(loader, new Class<?>[] { PreparedStatement.class }, (p, m, a) -> {
      if (m.getName().equals("executeQuery"))
        throw new SQLTimeoutException("timed out");
      return null;
    });
    Connection target = (Connection) Proxy.newProxyInstance(loader, new Class<?>[] { Connection.class },
                                                            (p, m, a) -> m.getName().equals("prepareStatement") ? statement : null);
    ComparisonMetric setting = new ComparisonMetric("load", "cpu", null, "GT", "GT", "80", "90", "", 1);
    Map<String, TargetMetric> onTarget = new HashMap<String, TargetMetric>();
    onTarget.put(setting.getHashKey(), new TargetMetric(null, setting, 3, 1, "", 0, ""));
    PrintStream out = new PrintStream(new ByteArrayOutputStream());
    ResourceBundle oms = ResourceBundle.getBundle(DBSvrGenAlertMetOMSSideMsg.class.getName(), Locale.ENGLISH);
    MetricsCollection collection = new MetricsCollection(out, "sales", "oracle_database", null, onTarget, false, Locale.ENGLISH, oms, null);
    assertThrows(SQLTimeoutException.class, () -> collection.fixThresholds(out, target, null, "sales1"));
  }
}
