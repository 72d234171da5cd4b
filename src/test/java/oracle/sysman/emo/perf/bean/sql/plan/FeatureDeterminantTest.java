package oracle.sysman.emo.perf.bean.sql.plan;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The plan features a database login has (sample: example/adm-users.sql, a 19c instance). */
class FeatureDeterminantTest
{
  @Test
  void aLoginThatCannotReadVDollarSqlGetsThePlanFeaturesWithoutTheCachedCursorPlan() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-users.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      // this database has no v$sql view for the login
      FeatureDeterminant det = new FeatureDeterminant(new Properties(), host.repository());
      assertTrue(det.vetoFeature(VetoableFeature.CACHEDCURSORPLAN));
      det.dispose();
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
