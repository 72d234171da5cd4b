package oracle.sysman.db.datasecurity.model.redaction;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * A data redaction policy of the data security pages: the DBMS_REDACT block its page shows for
 * the policy as defined or changed (sample policy: example/db-change-redaction.sql).
 */
class DRPolicyModelTest
{
  private Host host;

  @AfterEach
  void close() throws Exception
  {
    if (host != null)
      host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostShowsTheBlockThatCreatesANewPolicy() throws Exception
  {
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    Object sql = host.run("bean", DRPolicyModel.class.getName(), "getSql", "objectSchema=HR", "objectName=EMPLOYEES",
                          "policyName=EMP_POL", "policyExpression=SYS_CONTEXT('USERENV','SESSION_USER') != 'HR_MGR'",
                          "policyState=NEW");
    assertEquals("BEGIN\n\n\t BEGIN  DBMS_REDACT.ADD_POLICY  (OBJECT_SCHEMA => 'HR',  object_name => 'EMPLOYEES',  "
                 + "policy_name => 'EMP_POL',  expression => 'SYS_CONTEXT(''USERENV'',''SESSION_USER'') != ''HR_MGR'''); END; "
                 + "\n\nEND;", sql);
  }

  @Test
  void aLoadedPolicyShowsOnlyTheColumnsChangedAndEachWithItsFunction() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-redaction.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    DRPolicyModel policy = new DRPolicyModel("HR", "EMPLOYEES", "EMP_POL");
    policy.setPolicyState(DRPolicyModel.VIEW_POLICY_STATE);
    DataRedactionMgr.initializeDRPolicy(policy, (EMConnection) host.repository());
    // Unchanged columns add only a line break each.
    assertEquals("BEGIN\n\n\t\n\n\n\n\nEND;", policy.getSql());

    policy.markForUpdate();
    policy.setPolicyExpression("1=1");
    DRPolicyColumnModel ssn = column(policy, "SSN");
    ssn.setState(DRPolicyColumnModel.EXISTING_MODIFIED_COLUMN);
    ssn.getColumnMaskingAttributes().setValue("UpTo", "7");
    column(policy, "BONUS").setState(DRPolicyColumnModel.EXISTING_DELETED_COLUMN);
    String policyPart = "\t BEGIN  DBMS_REDACT.ALTER_POLICY  (OBJECT_SCHEMA => 'HR',  object_name => 'EMPLOYEES',  policy_name => 'EMP_POL',  "
                        + "action => DBMS_REDACT.MODIFY_EXPRESSION, expression => '1=1'); END; \n\n";
    String bonus = "\t BEGIN  DBMS_REDACT.ALTER_POLICY  (OBJECT_SCHEMA => 'HR',  object_name => 'EMPLOYEES',  policy_name => 'EMP_POL', "
                   + "action => DBMS_REDACT.DROP_COLUMN, column_name => '\"BONUS\"');  END; \n";
    String ssnSql = "BEGIN  DBMS_REDACT.ALTER_POLICY  (OBJECT_SCHEMA => 'HR',  object_name => 'EMPLOYEES',  policy_name => 'EMP_POL',  "
                 + "action => DBMS_REDACT.MODIFY_COLUMN,  column_name => '\"SSN\"',  function_type => DBMS_REDACT.PARTIAL , "
                 + "function_parameters => VVVFVVFVVVV,VVV-VV-VVVV,*,1,7);  END; \n";
    // Columns in name order: BONUS dropped, EMAIL and SALARY unchanged, SSN modified.
    assertEquals("BEGIN\n\n" + policyPart + bonus + "\n\n" + ssnSql + "\nEND;", policy.getSql());
  }

  @Test
  void aDroppedPolicyIsDroppedByName()
  {
    DRPolicyModel policy = new DRPolicyModel("HR", "EMPLOYEES", "O'HARA_POL");
    policy.markForDelete();
    assertEquals("BEGIN\n\n\t BEGIN  DBMS_REDACT.DROP_POLICY  (OBJECT_SCHEMA => 'HR',  object_name => 'EMPLOYEES',  "
                 + "policy_name => 'O'HARA_POL'); END; \n\nEND;", policy.getSql());
    assertEquals("it''s", policy.escapeSingleQuote("it's"));
  }

  @Test
  void aLabelThatDoesNotDominateIsTestedAgainstTheChosenPolicy()
  {
    DRPolicyModel policy = new DRPolicyModel("HR", "EMPLOYEES", "EMP_POL");
    assertEquals("DOMINATES(sa_utl.numeric_label('OLS_POL'), char_to_label('OLS_POL','PII_DATA')) != 1",
                 policy.getOlsPolicyExpression("PII_DATA", "OLS_POL", DRPolicyModel.DR_DOES_NOT_DOMINATE_OP));
  }

  private static DRPolicyColumnModel column(DRPolicyModel policy, String name)
  {
    for (DRPolicyColumnModel c : policy.getDRPolicyColumns().getPolicyCols())
      if (c.getColName().equals(name))
        return c;
    throw new AssertionError("no column " + name);
  }
}
