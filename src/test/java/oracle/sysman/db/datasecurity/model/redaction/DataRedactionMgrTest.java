/*
 * Tests DataRedactionMgr against a repository filled from a SQL sample. initializeDRPolicy
 * completes a DRPolicyModel from the connection with its policy expression and its columns, each
 * with a masking model. getMaskingModel builds one column's masking model from a data type, a
 * function type and parameters. Each test gets a new Host and repository connection before it
 * runs, and both are closed afterwards.
 */
package oracle.sysman.db.datasecurity.model.redaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Reading a redaction policy and its columns from the target (sample: example/db-change-redaction.sql). */
class DataRedactionMgrTest
{
  /**
   * Owns the repository connection; it is made new before each test and closed after it.
   */
  private Host host;
  /**
   * The Host's repository, cast to EMConnection because initializeDRPolicy reads through that
   * type.
   */
  private EMConnection conn;

  @BeforeEach
  void repository() throws Exception
  {
    // Set before the Host is built and its repository opened, so the connection is created over
    // this sample.
    System.setProperty("console.repos.data", "example/db-change-redaction.sql");
    // Host output goes into a byte array that nothing reads, which keeps test runs quiet.
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
    conn = (EMConnection) host.repository();
  }

  @AfterEach
  void close() throws Exception
  {
    // The host is closed before the property is cleared, so a later test class cannot open a
    // repository over this sample by mistake.
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void aPolicyIsReadWithEachColumnsFunctionAndParameters() throws Exception
  {
    // The names are passed in lower and mixed case and still find the policy.
    DRPolicyModel policy = DataRedactionMgr.initializeDRPolicy(new DRPolicyModel("hr", "Employees", "emp_pol"), conn);
    assertEquals("SYS_CONTEXT('USERENV','SESSION_USER') != 'HR_MGR'", policy.getPolicyExpression());

    List<DRPolicyColumnModel> cols = policy.getDRPolicyColumns().getPolicyCols();
    // Columns come back in alphabetical order, so the indexes used below are fixed: 0 BONUS, 1
    // EMAIL, 2 SALARY, 3 SSN.
    assertEquals(List.of("BONUS", "EMAIL", "SALARY", "SSN"), cols.stream().map(DRPolicyColumnModel::getColName).toList());
    assertInstanceOf(DRFullColumnMaskingModel.class, cols.get(0).getColumnMaskingAttributes());
    assertEquals("regexp_pattern         => (.+)@(.+),regexp_replace_string  => xxxx@\\2,regexp_position        => 1,"
                 + "regexp_occurrence      => 0,regexp_match_parameter => i",
                 cols.get(1).getColumnMaskingAttributes().getSqlWithParamValues());
    // SALARY's partial masking parameters come back as the single value string 9,1,3.
    assertEquals("function_parameters => 9,1,3", cols.get(2).getColumnMaskingAttributes().getSqlWithParamValues());
    assertEquals("function_parameters => VVVFVVFVVVV,VVV-VV-VVVV,*,1,5", cols.get(3).getColumnMaskingAttributes().getSqlWithParamValues());
    // A column read from the target is marked EXISTING_COLUMN, not as a new column.
    assertEquals(DRPolicyColumnModel.EXISTING_COLUMN, cols.get(3).getState());

  }

  @Test
  void anUnknownOrIncompletePolicyIsRefused()
  {
    // A policy name the target does not have fails with the message Invalid Policy.
    Exception e = assertThrows(Exception.class,
                               () -> DataRedactionMgr.initializeDRPolicy(new DRPolicyModel("HR", "EMPLOYEES", "NO_POL"), conn));
    assertEquals("Invalid Policy", e.getMessage());
    // An empty object name is refused with the same message even though the policy name exists.
    e = assertThrows(Exception.class, () -> DataRedactionMgr.initializeDRPolicy(new DRPolicyModel("HR", "", "EMP_POL"), conn));
    assertEquals("Invalid Policy", e.getMessage());
  }

  @Test
  void partialParametersFitTheColumnTypeOrTheDefaultsStay()
  {
    // A DATE column keeps its partial parameter string whole.
    DRColumnMaskingModel date = DataRedactionMgr.getMaskingModel("DATE", "PARTIAL", "m1d1y2001", null);
    assertEquals("function_parameters => m1d1y2001", date.getSqlWithParamValues());

    // Two values fit no type's parameter list: the number defaults are kept.
    DRColumnMaskingModel number = DataRedactionMgr.getMaskingModel("NUMBER", "PARTIAL", "9,1", null);
    assertEquals("function_parameters => 0,null,null", number.getSqlWithParamValues());

    // The map key RegexPattern is not taken up: the pattern and replace string stay null, and
    // position 1, occurrence 0 and match parameter i keep their defaults.
    DRColumnMaskingModel regex = DataRedactionMgr.getMaskingModel("VARCHAR2", "REGEX", null,
                                                                   Map.of("RegexPattern", "\\d"));
    assertEquals("regexp_pattern         => null,regexp_replace_string  => null,regexp_position        => 1,"
                 + "regexp_occurrence      => 0,regexp_match_parameter => i", regex.getSqlWithParamValues());

    // The function type matches in lower case, and a null data type still gives the random model.
    assertInstanceOf(DRRandomColumnMaskingModel.class, DataRedactionMgr.getMaskingModel(null, "random", null, null));
    // A function type with no masking model gives null, not an exception.
    assertNull(DataRedactionMgr.getMaskingModel("NUMBER", "SHUFFLE", null, null));
  }
}
