/*
 * Posts JSON bodies to DataGuardApi's role-change endpoints through Host's rest mode and checks
 * the 500 answer each refusal gets. The failed helper builds the expected body: status Failed, and
 * a message whose value is the error text quoted again inside the JSON string, hence the escaped
 * quotes around it.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.dg;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Data Guard role changes refuse a request before submitting anything (targets: example/perf-rest.sql). */
class DataGuardApiTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/perf-rest.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  private Object post(String path, String body) throws Exception
  {
    return host.run("rest", DataGuardApi.class.getName(), "POST", "db/dataguard/" + path, body);
  }

  private static String failed(String message)
  {
    return "500\n{\"status\":\"Failed\",\"message\":\"\\\"" + message + "\\\"\"}";
  }

  @Test
  void theDatabaseMustBeNamedTypedAndKnown() throws Exception
  {
    String prefix = "Error while submitting the procedure that converts the standby database: ";
    // The parameters are checked in turn: the name first, then the type, then whether a target of
    // that name and type exists; sales isn't known as a rac_database.
    assertEquals(failed(prefix + "Specify the parameter dbTargetName."), post("convertStandby", "{\"convertToDbRole\":\"snapshot\"}"));
    assertEquals(failed(prefix + "Specify the parameter dbTargetType."), post("convertStandby", "{\"dbTargetName\":\"sales\"}"));
    assertEquals(failed(prefix + "The target sales of type rac_database was not found."),
                 post("convertStandby", "{\"dbTargetName\":\"sales\",\"dbTargetType\":\"rac_database\"}"));
  }

  @Test
  void aSwitchoverChecksThePrimaryBeforeTheStandby() throws Exception
  {
    // The standby name nosuch is never reached, because the primary's missing type is reported
    // first.
    assertEquals(failed("Error while submitting the switchover procedure: Specify the parameter primaryTargetType."),
                 post("switchover", "{\"primaryTargetName\":\"sales\",\"standbyTargetName\":\"nosuch\"}"));
  }

  @Test
  void aNamedCredentialMustExist() throws Exception
  {
    // The target hr exists as given, so this refusal comes from the named credential.
    assertEquals(failed("Error while submitting the procedure that converts the standby database: The credential NC_SYS:ADMIN is not valid or does not exist."),
                 post("convertStandby", "{\"dbTargetName\":\"hr\",\"dbTargetType\":\"oracle_database\",\"dbCredName\":\"NC_SYS:ADMIN\"}"));
  }
}
