package oracle.sysman.emo.adm.instance.rsrcgrp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Vector;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A consumer group's definition read from the target's dictionary (sample: example/adm-emo-rsrc.sql). */
class RsrcgrpBeanTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/adm-emo-rsrc.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostWritesTheGroupWithItsSwitchGrantsAndTheInitialGroupOfItsUser() throws Exception
  {
    String grant = "dbms_resource_manager_privs.grant_switch_consumer_group('%s','REPORTS',case '%s' when 'false' then false when 'true' then true else false end);\n";
    assertEquals(List.of("BEGIN\nBEGIN\ndbms_resource_manager.clear_pending_area();\ndbms_resource_manager.create_pending_area();\n"
                         + "dbms_resource_manager.create_consumer_group(consumer_group => 'REPORTS',comment => 'Long-running reports' , cpu_mth => 'ROUND-ROBIN');\n"
                         + "dbms_resource_manager.submit_pending_area();\nBEGIN\n"
                         // users first (sorted), then roles; only HR may grant it on
                         + String.format(grant, "HR", "true") + String.format(grant, "SCOTT", "false") + String.format(grant, "ANALYST", "false")
                         + "END;END;\nBEGIN\ndbms_resource_manager.set_initial_consumer_group('HR','REPORTS');\nEND;END;"),
                 List.of(String.join("\n", ((List<?>) host.run("bean", RsrcgrpBean.class.getName(), "getDefinitionSQLs", "EMConnection=@repos",
                                                                "rsrcgrpName=REPORTS")).stream().map(String::valueOf).toArray(String[]::new))));
  }

  @Test
  void aNewGroupsPageCanReadTheSchedulingPoliciesFirst()
  {
    assertEquals(List.of("Round Robin", "Run to Completion"), new RsrcgrpBean().getRsrcgrpGroupBean().getSchedulingPolicies());
  }

  @Test
  void theAvailableUsersAreSortedAgainAfterAFilterReplacedThem()
  {
    RsrcgrpAvailUsersTableBean bean = new RsrcgrpAvailUsersTableBean();
    bean.setParentBean(new RsrcgrpBean());
    RsrcgrpAvailUsersTableDataSource table = new RsrcgrpAvailUsersTableDataSource(users("HR", "SCOTT"), bean);
    table.sort(RsrcgrpAvailUsersTableDataSource.USER_COL, true);
    table.setTableData(users("SCOTT", "ADAMS", "HR"));
    table.sort(RsrcgrpAvailUsersTableDataSource.USER_COL, false);
    assertEquals(List.of("SCOTT", "HR", "ADAMS"), List.of(table.getDataAt(0, 0), table.getDataAt(1, 0), table.getDataAt(2, 0)));
  }

  private static Vector users(String... names)
  {
    Vector users = new Vector();
    for (String name : names)
      users.add(new RsrcgrpUserAttributes(name));
    return users;
  }
}
