package oracle.sysman.emo.util.dbcreate;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;

import oracle.sysman.emo.util.dbcreate.template.DBParameter;

import org.junit.jupiter.api.Test;

/** The create database wizard's bean: the locations it fills in from its variables. */
class DbCreateBeanTest
{
  @Test
  void aNameThatIsNoVariableLeavesTheRestOfThePath()
  {
    HostSpecificDetails host = new HostSpecificDetails();
    host.setHostTargetName("db01.example.com");
    host.setOracleHome("/u01/app/oracle/product/19c/dbhome_1");
    DbCreateBean bean = new DbCreateBean();
    bean.addHostTarget(host);
    bean.setGlobalDbName("sales");
    bean.initializeVariables();
    // the host has no base directory: its home stands in for it
    assertEquals("/u01/app/oracle/product/19c/dbhome_1/{DATA}/sales",
                 bean.replaceVariables("{ORACLE_BASE}/{DATA}/{DB_UNIQUE_NAME}"));
  }

  @Test
  void thePercentageOfHostMemoryIsTakenOfTheWholeSize()
  {
    DbCreateBean bean = new DbCreateBean();
    bean.setTotalHostMemory(8192);
    HashMap<String, String> misc = new HashMap<String, String>();
    misc.put("customSGA", "false");
    misc.put("percentageMemTOSGA", "40");
    bean.populateMemoryParameters(new HashMap<String, DBParameter>(), misc);
    // 40 percent of 8192 MB, not of 8100 MB
    assertEquals("3276", bean.getTotalMemory());
  }
}
