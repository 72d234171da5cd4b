package oracle.sysman.emo.adm.instance.rsrcpln;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** A resource plan's definition read from the target's dictionary (sample: example/adm-emo-rsrc.sql, plan DAYTIME). */
class RsrcplnBeanTest
{
  private static Object run(String method) throws Exception
  {
    return run("example/adm-emo-rsrc.sql", method);
  }

  private static Object run(String data, String method) throws Exception
  {
    System.setProperty("console.repos.data", data);
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      return host.run("bean", RsrcplnBean.class.getName(), method, "EMConnection=@repos", "rsrcplnName=DAYTIME");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }

  @Test
  void hostWritesThePlanWithItsDirectivesAndSwitchesToTheActivePlan() throws Exception
  {
    String sql = String.join("\n", ((List<?>) run("getDefinitionSQLs")).stream().map(String::valueOf).toArray(String[]::new));
    assertTrue(sql.contains("dbms_resource_manager.create_plan( plan => 'DAYTIME', comment => 'Daytime work'"), sql);
    assertTrue(sql.contains("group_or_subplan => 'REPORTS',\n\tcomment => 'Reports by day',"), sql);
    assertTrue(sql.contains("mgmt_p1 => 30,"), sql);
    assertTrue(sql.contains("active_sess_pool_p1 => 4,"), sql);
    assertTrue(sql.contains("group_or_subplan => 'OTHER_GROUPS',"), sql);
    // DAYTIME is the instance's top plan (V$RSRC_PLAN): the definition switches to it
    assertTrue(sql.contains("dbms_resource_manager.switch_plan( plan_name => 'DAYTIME' , sid => 'sales'"), sql);
  }

  @Test
  void thePlansGroupsAreThoseOfItsSubplanTreeEachOnce() throws Exception
  {
    // BATCH is a group of subplan BATCH_PLAN only (START WITH plan = ? CONNECT BY PRIOR group_or_subplan = plan)
    assertEquals(List.of("BATCH", "OTHER_GROUPS", "REPORTS"), run("getAvailGroupNames"));
  }

  @Test
  void theDefinitionKeepsADirectivesAllocationsBelowLevelOne() throws Exception
  {
    // OTHER_GROUPS also gets all of level 2
    Path level2 = Files.createTempFile("rsrcpln-level2", ".sql");
    Files.writeString(level2, "UPDATE DBA_RSRC_PLAN_DIRECTIVES SET CPU_P2 = 100 WHERE PLAN = 'DAYTIME' AND GROUP_OR_SUBPLAN = 'OTHER_GROUPS';\n");
    try
    {
      String sql = String.join("\n", ((List<?>) run("example/adm-emo-rsrc.sql," + level2, "getDefinitionSQLs")).stream().map(String::valueOf).toArray(String[]::new));
      assertTrue(sql.contains("mgmt_p1 => 50, mgmt_p2 => 100, mgmt_p3 => NULL,"), sql);
    }
    finally
    {
      Files.delete(level2);
    }
  }
}
