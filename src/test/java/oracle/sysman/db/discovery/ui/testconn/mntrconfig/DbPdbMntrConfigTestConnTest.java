package oracle.sysman.db.discovery.ui.testconn.mntrconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import oracle.sysman.db.discovery.beans.mntrconfig.DbMntrConfigBean;
import oracle.sysman.db.discovery.target.PDBTargetEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The connection test of the PDB selected on the monitoring configuration page of its container
 * (example/sdk-jobs.sql, example/sdk-credentials.sql: sales on db01 with its monitoring credential).
 */
public class DbPdbMntrConfigTestConnTest
{
  private static final String[] SETTINGS = {"console.repos.data", "console.page.flow",
                                            "console.page.flow.bean_mntrconfigDb.targetName",
                                            "console.page.flow.bean_mntrconfigDb.targetType"};

  @AfterEach
  void clearSettings()
  {
    for (String setting : SETTINGS)
      System.clearProperty(setting);
  }

  /** Run in the page's context: the preferred connect string the test of the selected PDB connects with. */
  public static String preferredConnectString()
  {
    DbMntrConfigBean bean = (DbMntrConfigBean) RequestContext.getCurrentInstance().getPageFlowScope().get("bean_mntrconfigDb");
    bean.init();
    PDBTargetEntity pdb = new PDBTargetEntity(new TargetInstance("oracle_pdb", "sales_HR"));
    pdb.addProperty("PreferredConnectString", "db01.example.com:1521/hr.example.com", "Preferred Connect String", "N");
    bean.setSelectedPdb(pdb);
    return new DbPdbMntrConfigTestConn().getMonitorCredential().getPreferredConnectString();
  }

  @Test
  void theSelectedPdbsPreferredConnectStringIsTested() throws Exception
  {
    System.setProperty(SETTINGS[0], "example/sdk-jobs.sql,example/sdk-credentials.sql");
    System.setProperty(SETTINGS[1], "bean_mntrconfigDb=" + DbMntrConfigBean.class.getName());
    System.setProperty(SETTINGS[2], "sales");
    System.setProperty(SETTINGS[3], "oracle_database");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      assertEquals("db01.example.com:1521/hr.example.com",
                   host.run("call", DbPdbMntrConfigTestConnTest.class.getName(), "preferredConnectString"));
    }
    finally
    {
      host.close();
    }
  }
}
