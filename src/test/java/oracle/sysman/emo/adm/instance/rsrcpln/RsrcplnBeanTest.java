package oracle.sysman.emo.adm.instance.rsrcpln;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** A resource plan's definition read from the target's dictionary (sample: example/adm-emo-rsrc.sql, plan DAYTIME). */
class RsrcplnBeanTest
{
  private static Object run(String method) throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-emo-rsrc.sql");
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
}
