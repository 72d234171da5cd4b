package oracle.sysman.emo.rac.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import oracle.sysman.db.rac.util.CRSEventUtils.CommandResult;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.CommandManager;

import org.junit.jupiter.api.Test;

/** The cluster event handlers, run as the event job runs them (no agent here, no repository connection). */
class EventBasedTargetHandlerTest
{
  private static final CommandManager MGR = new CommandManager() {};

  private static HashMap<String, String> params(String... nv)
  {
    HashMap<String, String> p = new HashMap<>(Map.of("emdUrl", "https://node1:3872/emd/main", "target", "sales_sales1",
        "type", "oracle_database", "clusterName", "crs1", "hostName", "node1.example.com", "nodeName", "node1"));
    for (int i = 0; i < nv.length; i += 2)
      p.put(nv[i], nv[i + 1]);
    return p;
  }

  @Test
  void aFailedBaseCheckIsInvalidParamEvenWithTheHandlersOwnParameters()
  {
    Map<String, CommandResult> results = new TreeMap<>();
    for (EventBasedTargetHandler h : new EventBasedTargetHandler[] { new AddASMTarget(), new AddHostToClusterTarget(),
        new AddListenerTarget(), new AddRacInstanceTarget(), new CleanListenerTargetDefAgent(), new CleanTargeDefAgent(),
        new RelocateListener(), new RelocateRacTarget() })
    {
      HashMap<String, String> p = params("OracleHome", "/u01/app/db", "SID", "sales1", "parentTargetName", "sales",
          "parentEmdUrl", "https://node2:3872/emd/main", "LsnrName", "LISTENER", "compositeTargetName", "sales",
          "srcEmdUrl", "https://node2:3872/emd/main", "srcHost", "node2.example.com");
      p.remove("nodeName");
      results.put(h.getClass().getSimpleName(), h.process("evt", p, MGR));
    }
    results.values().removeIf(CommandResult.INVALID_PARAM::equals);
    assertEquals(Map.of(), results);
  }

  @Test
  void aStepThatThrowsIsNotReportedAsSuccess()
  {
    EventBasedTargetHandler h = new EventBasedTargetHandler() {
      protected TargetInstance initTargetInstance() { return new TargetInstance(); }
      protected CommandResult processTargetToRepos(Connection c) { return CommandResult.SUCCESS; }
      protected String getConfigType() { return "add"; }
      protected boolean isRecordConfigActivity() { return false; }
      protected CommandResult doPostProcessing(Connection c) { throw new IllegalStateException("post processing failed"); }
    };
    assertEquals(CommandResult.UNKOWN, h.process("evt", params(), MGR));
  }

  @Test
  void interestsEqualButForCaseHashAlike()
  {
    assertEquals(Interest.getInstance("add", "rac_database").hashCode(), Interest.getInstance("ADD", "RAC_DATABASE").hashCode());
  }

  @Test
  void aFailedRemovalOfTheInstanceIsReported()
  {
    assertEquals(CommandResult.AGENT_PROC_FAIL, new CleanTargeDefAgent().process("evt",
        params("compositeTargetName", "sales", "compositeTargetType", "rac_database", "SID", "sales1"), MGR));
  }

  @Test
  void aModifiedValueKeepsItsEqualsSignsAndAFailedSaveIsReported()
  {
    ModifyTarget h = new ModifyTarget();
    assertEquals(CommandResult.REPOS_PROC_FAIL, h.process("evt", params("crsdAtrrs", "ORACLE_HOME=/u01/app/db=1"), MGR));
    assertEquals("/u01/app/db=1", h.getTargetInstance().getProperty("oracleHome"));
  }
}
