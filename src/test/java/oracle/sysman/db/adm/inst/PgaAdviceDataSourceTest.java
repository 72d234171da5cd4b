package oracle.sysman.db.adm.inst;

import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.Test;

/** The PGA advice graph's data of a database whose advice view holds no rows (sample: example/adm-emo-memory.sql). */
class PgaAdviceDataSourceTest
{
  @Test
  void noAdviceRowsGiveAGraphWithoutAdvice() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-emo-memory.sql");
    Host host = new Host(System.out);
    try
    {
      PgaAdviceDataSource ds = new PgaAdviceDataSource(Locale.US);
      ds.populate((EMConnection) host.repository());
      assertFalse(ds.isAdviceAvailable());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }
}
