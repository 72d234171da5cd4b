/*
 * Each test passes a caller's argument form through Host.run and checks either the returned value
 * or what the host printed. The host prints into a kept buffer that printed() reads back. Tests
 * needing repository data set console.repos.data before the run, and close clears it afterwards.
 */
package console.host;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The argument forms and kinds the server's callers use, given through the start. */
class ArgumentFormsTest
{
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  /**
   * The PrintStream flushes automatically, so printed() sees all output written by the time a
   * check runs.
   */
  private final Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));

  @AfterEach
  void close() throws Exception
  {
    host.close();
    // Cleared after every test, so a test that sets no data file does not read the previous test's
    // file.
    System.clearProperty("console.repos.data");
  }

  private String printed()
  {
    return out.toString(StandardCharsets.UTF_8);
  }

  @Test
  void theOverloadWhoseParametersTakeTheRepositoryIsCalled() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-targets-discovery.sql");
    // With the discovery data loaded, the call is expected to answer "crs1".
    assertEquals("crs1", host.run("call", "oracle.sysman.db.rac.util.ClusterUtil", "isRacInstanceOrHost", "@repos", "db02.example.com", "host"));
  }

  @Test
  void aPolicyIsBuiltFromItsIdAndRules() throws Exception
  {
    // The single argument carries the policy id "p1" followed by its rules. Setting both minLength
    // and maxLength to 14 pins the generated password to exactly 14 chars.
    char[] password = (char[]) host.run("call", "oracle.iam.passwordmgmt.domain.generator.RandomPasswordGenerator", "generatePassword",
                                        "p1,minLength=14,maxLength=14");
    assertEquals(14, password.length);
  }

  @Test
  void aVerbsListValuedOptionKeepsItsCommas() throws Exception
  {
    // The whole option string is one argument, so "-serverPoolList=pool1,pool2" must reach the
    // verb as one value. The expected result is return code 6 with the invalid-target message
    // printed.
    Object rc = host.run("verb", "oracle.sysman.emo.util.rconfig.emcli.SubmitRconfigJobVerb", "execute", "@repos", "sysman", "null",
        "-sourceTargetName=sales -sysdbaCreds=SYS_SALES -hostCreds=HOST_SALES -racConfigType=POLICY_MANAGED -serverPoolList=pool1,pool2",
        "@out", "@out");
    assertEquals(6, rc);
    assertTrue(printed().contains("Invalid database target"), printed());
  }

  @Test
  void everyVerbGetsTheInputFilesContent() throws Exception
  {
    System.setProperty("console.repos.data", "example/sdk-jobs.sql");
    // The input file is given in the form "data:PATH". The checks show that its content reached
    // the verb: the missing-file message is absent, and only DATABASE_TYPE is reported as missing.
    host.run("verb", "oracle.sysman.dbprov.clonemgmt.emcli.DBCloneMgmtController", "execute", "@repos", "SYSMAN", "null",
             "-createFullClone -target_name=sales -target_type=oracle_database -clone_type=LIVE -input_file=data:example/prov-clone-input.properties",
             "@out", "@out");
    assertFalse(printed().contains("-input_file mandatory"), printed());
    // the file's properties are checked: the clone's name is there, its type is not
    assertTrue(printed().contains("Property \"DATABASE_TYPE\" mandatory."), printed());
    assertFalse(printed().contains("GLOBAL_DB_NAME"), printed());
  }

  @Test
  void aJobCommandGetsItsParametersAndTheJobOwnersConnection() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-targets-discovery.sql");
    // Parameters are given as NAME=VALUE arguments, and the command's result is expected to be the
    // int array {4, 10}.
    int[] result = (int[]) host.run("command", "oracle.sysman.emo.commands.ForceMetricCollection", "ForceMetricCollection",
                                    "targetName=db01.example.com", "targetType=host", "metricName=Load");
    assertArrayEquals(new int[] { 4, 10 }, result);
    // the agent's address comes from the repository through the job owner's connection
    assertTrue(printed().contains("Error:The management agent https://db01.example.com:3872/emd/main/ is not available"), printed());
  }

  @Test
  void aSingletonReadsAPropagation() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-change-propagation.sql");
    assertEquals("ENABLED", host.run("bean", "oracle.sysman.emo.dist.streams.propagate.PropagateCommandHandler", "checkPropagateStatus",
                                     "@repos", "ORDERS_PROP"));
  }

  @Test
  void aListArgumentIsItsItems() throws Exception
  {
    String tm = "oracle.sysman.emSDK.emaas.platform.targetmodel.util.TMUtil";
    // "name" is in the allowed list "name,type", so the call returns null. "owner" is not, so it
    // returns a message ending in "[name, type]", which shows the comma-separated argument arrived
    // as two items.
    assertNull(host.run("call", tm, "checkOrderByQueryParams", "name:desc", "name,type", "false"));
    assertTrue(((String) host.run("call", tm, "checkOrderByQueryParams", "owner:desc", "name,type", "false")).endsWith("[name, type]"));
  }

  @Test
  void aDottedPropertysObjectIsOfTheBeansTypeArgument() throws Exception
  {
    // The dotted name sets defaultProfile on the bean's configObject, so getDefaultProfile is
    // expected to return "p1".
    assertEquals("p1", host.run("bean", "oracle.sdpinternal.messaging.management.config.ProfilesMXBeanImpl", "getDefaultProfile",
                                "configObject.defaultProfile=p1"));
  }
}
