package oracle.sysman.db.system.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import console.host.Host;

import oracle.sysman.db.system.model.beans.ASMStorageTarget;
import oracle.sysman.db.system.model.beans.CreateDbSysModel;
import oracle.sysman.db.system.model.beans.DbSystemMemTarget;
import oracle.sysman.db.system.model.beans.DbSystemTree;
import oracle.sysman.db.system.model.beans.DbTarget;
import oracle.sysman.db.system.model.beans.InstMemTarget;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.junit.jupiter.api.Test;

class CreateDbSysTrainBeanTest
{
  @Test
  void hostShowsTheEditTitle() throws Exception
  {
    assertEquals("Edit Database System",
                 new Host(System.out).run("bean", CreateDbSysTrainBean.class.getName(), "getDbSysTitle", "event=Edit"));
  }

  @Test
  void editFindsTheSystemsPrimaryInTheRepository() throws Exception
  {
    // the system SALES_sys relies on its key component, SALES (example/db-system-edit.sql)
    System.setProperty("console.repos.data", "example/start-targets.sql,example/db-system-edit.sql");
    System.setProperty("console.page.flow", "pageModel_createDbSys=" + CreateDbSysModel.class.getName());
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      host.print(host.run("bean", CreateDbSysTrainBean.class.getName(), "initializeTaskFlow", "event=Edit", "target=SALES_sys"));
      CreateDbSysModel model = (CreateDbSysModel) RequestContext.getCurrentInstance().getPageFlowScope().get("pageModel_createDbSys");
      assertEquals("db01.example.com", model.getPrimaryDB().getTarget().getHostName());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
      System.clearProperty("console.page.flow");
    }
    String printed = out.toString(StandardCharsets.UTF_8);
    assertTrue(printed.contains("m_priDbName\tSALES\n") && printed.contains("m_missingPriDB\tfalse\n"), printed);
  }

  @Test
  void anEmptySystemNameKeepsTheFirstStep() throws Exception
  {
    System.setProperty("console.repos.data", "example/start-targets.sql,example/db-system-edit.sql");
    System.setProperty("console.page.flow", "pageModel_createDbSys=" + CreateDbSysModel.class.getName());
    Host host = new Host(new PrintStream(new ByteArrayOutputStream(), true, StandardCharsets.UTF_8));
    try
    {
      host.run("bean", CreateDbSysTrainBean.class.getName(), "initializeTaskFlow", "event=Edit", "target=SALES_sys");
      CreateDbSysTrainBean bean = new CreateDbSysTrainBean();
      bean.setEvent("Edit");
      bean.setTarget("SALES_sys");
      bean.initializeTaskFlow();
      bean.setTarget("");
      assertEquals(null, bean.doNext());
      assertEquals(1, bean.getCurrentStep());
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
      System.clearProperty("console.page.flow");
    }
  }

  @Test
  void onlyTheExactEditEventGivesTheEditTitle()
  {
    CreateDbSysTrainBean bean = new CreateDbSysTrainBean();
    assertEquals("Create Database System", bean.getDbSysTitle());
    bean.setEvent("edit");
    assertEquals("Create Database System", bean.getDbSysTitle());
  }

  @Test
  void databaseTreesHangInstancesOrListenersUnderTheDatabase()
  {
    CreateDbSysTrainBean bean = new CreateDbSysTrainBean();

    DbTarget single = new DbTarget(target("hr", "oracle_database"));
    single.getListeners().add(listener("LISTENER_h1", "scott"));
    DbSystemTree node = bean.prepareTree(single);
    assertFalse(node.isRac());
    assertEquals("oracle_database", node.getDisplayType());
    DbSystemTree lstr = node.getChildren().get(0);
    assertEquals("LISTENER_h1", lstr.getListenerName());
    assertEquals("hr", lstr.getParentName());
    assertEquals("oracle_database", lstr.getParentType());
    assertEquals("scott", lstr.getCreatedBy());

    DbTarget rac = new DbTarget(target("sales", "rac_database"));
    rac.setRac(true);
    rac.setRacClusterName("cl1");
    InstMemTarget inst = new InstMemTarget(target("sales_1", "oracle_database"));
    inst.getListeners().add(listener("LISTENER_n1", null));
    rac.getRacInsts().add(inst);
    rac.getRacInsts().add(new InstMemTarget(target("sales_2", "oracle_database")));
    node = bean.prepareTree(rac);
    assertTrue(node.isRac());
    assertEquals("cl1", node.getClusterName());
    assertEquals(2, node.getChildren().size());
    DbSystemTree instNode = node.getChildren().get(0);
    assertTrue(instNode.isRacInst());
    assertEquals("sales", instNode.getParentRacName());
    assertEquals("sales_1", instNode.getTargetName());
    assertEquals("sales_1", instNode.getChildren().get(0).getParentName());
    assertTrue(node.getChildren().get(1).getChildren().isEmpty());
  }

  @Test
  void storageTreesHangAsmInstancesOrListenersUnderTheStorage()
  {
    CreateDbSysTrainBean bean = new CreateDbSysTrainBean();

    ASMStorageTarget asm = new ASMStorageTarget(target("+ASM_h1", "osm_instance"));
    asm.getListeners().add(listener("LISTENER_h1", null));
    DbSystemTree node = bean.prepareTree(asm);
    assertFalse(node.isClusterAsm());
    assertEquals("+ASM_h1", node.getChildren().get(0).getParentName());

    ASMStorageTarget clustered = new ASMStorageTarget(target("+ASM_cl1", "osm_cluster"));
    clustered.setClusterAsm(true);
    clustered.setAsmClusterName("cl1");
    List<InstMemTarget> insts = new ArrayList<>();
    insts.add(new InstMemTarget(target("+ASM1_n1", "osm_instance")));
    clustered.setAsmInsts(insts);
    node = bean.prepareTree(clustered);
    assertTrue(node.isClusterAsm());
    assertEquals("cl1", node.getClusterName());
    assertEquals("osm_cluster", node.getDisplayType());
    assertTrue(node.getChildren().get(0).isAsmIns());
    assertEquals("+ASM_cl1", node.getChildren().get(0).getParentOsmName());
  }

  private static TargetSelectorTarget target(String name, String type)
  {
    TargetSelectorTarget target = new TargetSelectorTarget();
    target.setTargetName(name);
    target.setDisplayName(name);
    target.setTargetType(type);
    target.setHostName("h1.example.com");
    return target;
  }

  private static DbSystemMemTarget listener(String name, String createdBy)
  {
    DbSystemMemTarget lstr = new DbSystemMemTarget(name, name, "oracle_listener", "h1.example.com");
    lstr.setCreatedBy(createdBy);
    return lstr;
  }
}
