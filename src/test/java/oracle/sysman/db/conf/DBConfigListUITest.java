package oracle.sysman.db.conf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;

import console.host.Host;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emo.rac.discovery.DiscoveredTargetList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Matching the databases a discovery found against the names and credentials a caller gives. */
class DBConfigListUITest
{
  private Host host;

  @BeforeEach
  void open() throws Exception
  {
    host = new Host(System.out);
    host.repository();
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
  }

  private static TargetInstance database(String name, String sid) throws Exception
  {
    TargetInstance db = new TargetInstance("oracle_database", name);
    db.addProperty(new TargetProperty("SID", sid));
    return db;
  }

  @Test
  void aNamePrefixIsAddedOnceWhenTheSecondCredentialEntryMatches() throws Exception
  {
    TargetInstance sales = database("sales", "sales");
    DBConfigListUI bean = new DBConfigListUI();
    bean.discoveredTargetList = new DiscoveredTargetList();
    bean.discoveredTargetList.AddTargetInstanses(new TargetInstance[] { sales });

    HashMap<String, String> inputs = new HashMap<String, String>();
    inputs.put("TargetType", "oracle_database");
    inputs.put("MultiDBCredsProvided", "true");
    inputs.put("isDBNameProvided", "true");
    inputs.put("MultiDBCreds", "hr:dbsnmp,pw1,NORMAL;sales:dbsnmp,pw2,NORMAL");
    inputs.put("dbNamePrefix", "east_");

    assertTrue(bean.prepareTargetsResults(null, inputs));
    assertEquals("east_sales", sales.getName());
  }

  @Test
  void singleCredentialsAreUsedWhenTheCallerSaysNoMultipleCredentials() throws Exception
  {
    TargetInstance sales = database("sales", "sales");
    DBConfigListUI bean = new DBConfigListUI();
    bean.discoveredTargetList = new DiscoveredTargetList();
    bean.discoveredTargetList.AddTargetInstanses(new TargetInstance[] { sales });

    HashMap<String, String> inputs = new HashMap<String, String>();
    inputs.put("TargetType", "oracle_database");
    inputs.put("MultiDBCredsProvided", "false");
    inputs.put("isDBNameProvided", "true");
    inputs.put("DBName", "sales");
    inputs.put("UserName", "dbsnmp");
    inputs.put("password", "pw");

    assertTrue(bean.prepareTargetsResults(null, inputs));
    assertEquals("pw", sales.getProperty("password"));
  }
}
