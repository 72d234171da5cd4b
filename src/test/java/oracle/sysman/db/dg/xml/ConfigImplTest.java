package oracle.sysman.db.dg.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintStream;

import console.host.Host;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.dg.util.ConfigInfo;
import oracle.sysman.db.dg.util.DBInfo;

import org.junit.jupiter.api.Test;

/** The broker's potential data loss list, read into the databases of the configuration. */
class ConfigImplTest
{
  @Test
  void aSiteNotInTheConfigurationLeavesTheNextSitesValue() throws Exception
  {
    Host host = new Host(new PrintStream(PrintStream.nullOutputStream()));
    try
    {
      ConfigImpl impl = new ConfigImpl((OracleConnection) host.repository(), null);
      ConfigInfo config = new ConfigInfo();
      DBInfo standby = new DBInfo();
      standby.setSiteID("3");
      standby.set10iVer(true);
      config.addDB(standby);

      impl.setPotentialDataLoss(config, null, "9=,5000,3=,2500");
      assertEquals(2.5, standby.getPotentialDataLoss());
    }
    finally
    {
      host.close();
    }
  }
}
