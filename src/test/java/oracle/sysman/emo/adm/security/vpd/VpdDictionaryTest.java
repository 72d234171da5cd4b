package oracle.sysman.emo.adm.security.vpd;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Locale;

import console.host.Host;

import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.DBObjectCommandException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Contexts, policies and policy groups read from the target's dictionary (sample: src/test/resources/vpd/vpd.sql). */
class VpdDictionaryTest
{
  private Host host;

  private EMConnection repository(String data) throws Exception
  {
    if (data != null)
      System.setProperty("console.repos.data", data);
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    return (EMConnection) host.repository();
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void aContextWithAnUnderscoreLoadsItsOwnPackage() throws Exception
  {
    EMConnection conn = repository("src/test/resources/vpd/vpd.sql");
    AppsContextAttributes attributes = new AppsContextAttributes();
    attributes.setName("HR_CTX");
    new AppsContextInitializer(Locale.US).initialize(attributes, conn);
    assertEquals("HR.HR_CTX_PKG", attributes.getFullPackageName());
  }

  @Test
  void exactlyTheLimitOfContextsIsNotCutOff() throws Exception
  {
    EMConnection conn = repository("src/test/resources/vpd/vpd.sql");
    try (Statement stmt = conn.createStatement())
    {
      stmt.execute("INSERT INTO DBA_CONTEXT SELECT 'CTX' || X, 'APP', 'APP_PKG', 'ACCESSED LOCALLY' FROM SYSTEM_RANGE(1, 1998)");
    }
    AppsContextList list = new AppsContextList(Locale.US, "oracle_database", "sales");
    list.populate(conn);
    assertEquals(2000, list.getRowCount());
    assertFalse(list.isExcessRows());
  }

  @Test
  void aPolicyWithAnUnderscoreLoadsItsOwnFunction() throws Exception
  {
    EMConnection conn = repository("src/test/resources/vpd/vpd.sql");
    Policy policy = new Policy();
    policy.setName("EMP_POL");
    policy.setPolicyGroupName("SYS_DEFAULT");
    policy.setSchemaName("HR");
    policy.setObjectName("EMPLOYEES");
    policy.getInitializer().initialize(policy.getCurrentAttributes(), conn);
    assertEquals("HR.EMP_FN", policy.getPolicyOwnerAndFunction());
  }

  @Test
  void aGroupWithoutItsObjectListsItsPolicies() throws Exception
  {
    EMConnection conn = repository("src/test/resources/vpd/vpd.sql");
    PolicyGroup group = new PolicyGroup();
    group.setName("SYS_DEFAULT");
    group.getInitializer().initialize(group.getCurrentAttributes(), conn);
    assertEquals(2, group.getPolicyList().size());
  }

  @Test
  void aGroupWhosePoliciesCannotBeCountedIsNotDeleted() throws Exception
  {
    EMConnection conn = repository(null);
    AdminObjectContext context = new AdminObjectContext();
    context.setContextAttribute("policyGroupPolicyName", "SYS_DEFAULT");
    context.setContextAttribute("policySchemaName", "HR");
    context.setContextAttribute("policyObjectName", "EMPLOYEES");
    assertThrows(DBObjectCommandException.class,
                 () -> PolicyGroupCommandHandler.getInstance().validateParameters(conn, context));
  }

  @Test
  void aPolicyFunctionThatCannotBeLookedUpFailsValidation() throws Exception
  {
    Connection lost = repository(null);
    lost.close();
    Policy policy = new Policy();
    policy.setEMConnection((EMConnection) lost);
    policy.setLocale(Locale.US);
    policy.setName("EMP_POL");
    policy.setObjectSchemaName("HR.EMPLOYEES");
    policy.setPolicyOwnerAndFunction("HR.EMP_FN");
    Hashtable errors = new Hashtable();
    policy.validate(errors);
    assertEquals(1, errors.size());
  }
}
