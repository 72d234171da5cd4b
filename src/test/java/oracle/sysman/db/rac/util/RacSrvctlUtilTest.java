/*
 * Checks the srvctl script lines that RacSrvctlUtil.appendServiceAddScripts writes for a service.
 * service fills in the settings both cases share, and each test adds the settings for a
 * policy-managed or an administrator-managed service before comparing the whole Perl text. The
 * policy-managed case calls do_service_add_su with server pool, cardinality and failover values.
 * The administrator-managed case calls do_service_add with the quoted preferred instances and,
 * when asked, follows it with a start call.
 */
package oracle.sysman.db.rac.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The service pages' srvctl script lines, built from the choices made on the create service page. */
class RacSrvctlUtilTest
{
  /**
   * Settings shared by both tests; the PDB name CDB$ROOT appears in both scripts with a backslash
   * before its dollar sign, so Perl does not interpolate it.
   */
  private static RacSrvctlUtilParams service(boolean policyManaged)
  {
    RacSrvctlUtilParams p = new RacSrvctlUtilParams();
    p.setPolicyManaged(policyManaged);
    p.setDbName("sales");
    p.setServiceName("oltp");
    p.setRoles("PRIMARY");
    p.setEdition("");
    p.setDbType(DatabaseType.RAC);
    p.setClbGoal("SHORT");
    p.setGoal("SERVICE_TIME");
    p.setAqHAEnabled("true");
    p.setDtpEnabled("false");
    p.setPdbName("CDB$ROOT");
    return p;
  }

  @Test
  void aPolicyManagedServiceGoesToItsServerPoolAndTheCdbRootIsEscapedOnceForPerl()
  {
    RacSrvctlUtilParams p = service(true);
    p.setServerGroup("online");
    p.setCardinality("UNIFORM");
    p.setFailOverType("SELECT");
    p.setFailOverMethod("BASIC");
    p.setFailOverDelay(5);
    p.setFailOverRetries(3);
    p.setPqName("");
    p.setPqPool("");
    // Failover delay and retries appear as bare numbers, and the empty pq name and pool appear as
    // empty quoted strings.
    assertEquals("$errCode=do_service_add_su(\"sales\",\"oltp\",\"online\",\"PRIMARY\",\"\",\"RAC\",\"UNIFORM\",\"SELECT\","
                 + "\"BASIC\",5,3,\"SHORT\",\"SERVICE_TIME\",\"true\",\"false\",\"\",\"\",\"CDB\\$ROOT\");\n",
                 RacSrvctlUtil.appendServiceAddScripts("", p));
  }

  @Test
  void anAdminManagedServiceNamesItsInstancesKeepsAnEmptyAvailableListAndStartsWhenAsked()
  {
    RacSrvctlUtilParams p = service(false);
    p.setPrefList(new Vector<>(java.util.List.of("sales1", "sales2")));
    p.setAvailList(new Vector<>());
    p.setTafPolicy("BASIC");
    // With startService set, a do_service_start line for the same database and service follows the
    // add line.
    p.setStartService(true);
    p.setInstanceList(new Vector<>(java.util.List.of("sales1")));
    // The preferred list becomes one argument, sales1,sales2, wrapped in escaped quotes, and the
    // empty available list becomes an empty string.
    assertEquals("$errCode=do_service_add(\"sales\",\"oltp\",\"PRIMARY\",\"\",\"RAC\",\"\\\"sales1,sales2\\\"\",\"\","
                 + "\"BASIC\",\"SHORT\",\"SERVICE_TIME\",\"true\",\"false\",\"CDB\\$ROOT\");\n"
                 + "$errCode=do_service_start(\"sales\",\"oltp\");\n",
                 RacSrvctlUtil.appendServiceAddScripts("", p));
  }
}
