package oracle.sysman.db.audit.service;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.sysman.db.audit.bean.AuditPolicy;

import org.junit.jupiter.api.Test;

/** The unified audit policy DDL that the audit settings page builds from the policy the user defines. */
class AuditPolicyServiceTest
{
  private final AuditPolicyService service = AuditPolicyService.getInstance("sales", "oracle_database");

  @Test
  void aPolicyListsPrivilegesComponentAndStandardActionsObjectsRolesAndItsCondition()
  {
    AuditPolicy p = new AuditPolicy();
    p.setName("HR_AUDIT");
    p.setPrivileges(List.of("CREATE ANY TABLE", "DROP ANY TABLE"));
    p.addActionToComponent("Database Vault", "Realm Violation on R1,R2");
    p.addActionToComponent("Standard", "DELETE");
    p.addActionToComponent("standard", "UPDATE");
    p.getObjectActions().add(p.new ObjectAction("EMP", "HR", "SELECT", "TABLE"));
    p.setRoles(List.of("HR_ROLE"));
    p.setCondition("SYS_CONTEXT('USERENV','SESSION_USER') = 'SCOTT'");
    p.setEvaluatePer(AuditPolicy.EvaluationType.Session);
    assertEquals("create audit policy HR_AUDIT privileges CREATE ANY TABLE,DROP ANY TABLE "
                 + "actions component = DV Realm Violation on R1,Realm Violation on R2 actions DELETE,UPDATE ,"
                 + "SELECT on HR.\"EMP\" roles HR_ROLE when SYS_CONTEXT('USERENV','SESSION_USER') = 'SCOTT' evaluate per Session",
                 service.createPolicy(p));
  }

  @Test
  void objectActionsAloneStartTheActionListAndTheScopeSetsTheContainer()
  {
    AuditPolicy p = new AuditPolicy();
    p.setName("DIR_READS");
    p.getObjectActions().add(p.new ObjectAction("DATA_DIR", "SYS", "READ", "DIRECTORY"));
    p.addActionToComponent("Direct path API", "ALL ACTIONS");
    p.setCondition("none");
    p.setEvaluatePer(AuditPolicy.EvaluationType.Instance);
    p.setPolicyScope("common");
    assertEquals("create audit policy DIR_READS actions component = direct_load all actions READ on directory SYS.\"DATA_DIR\"  container = ALL",
                 service.createPolicy(p));

    p.setPolicyScope("local");
    assertEquals(true, service.createPolicy(p).endsWith(" container = CURRENT"));
  }

  /** sales' policies (example/db-change-audit-policies.sql): HR_DP audits all standard actions and the Data Pump export. */
  @Test
  void aPolicyAuditingAllStandardActionsIsReadWithItsOtherComponents() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-audit-policies.sql");
    Host host = new Host(new PrintStream(new ByteArrayOutputStream()));
    try
    {
      host.repository();
      List<String> components = List.of("Datapump[EXPORT]", "Standard[ALL ACTIONS]");
      assertEquals(components, components(service.getAuditPolicy("HR_DP")));
      assertEquals(components, components(service.getAll().get(0)));
      assertEquals(List.of("EXPORT", "IMPORT"), service.getCompActionsList("Datapump"));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
  }

  private static List<String> components(AuditPolicy p)
  {
    return p.getComponentActions().stream().map(c -> c.getComponent() + c.getSystemActions()).collect(Collectors.toList());
  }
}
