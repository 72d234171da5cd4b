/*
 * Runs code through a Host that writes to an in-memory buffer and checks both the values returned
 * and what was printed. The modes used are "rest" for a REST controller, "verb" for a command
 * verb, "call" with a page query, "bean" with name=value properties, and "step" for a model step.
 * Each test names its repository sample through console.repos.data, along with other console.* or
 * feature properties, and close() clears all four and closes the host after every test. printed()
 * decodes the buffer as UTF-8, so it holds everything the host has printed up to that moment.
 */
package console.host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * What the start hands the code as the server does: a handle of its own on the repository for each
 * caller, the repository for every kind, the page's target and contexts; and how it prints beans.
 */
class ServerPartTest
{
  /**
   * This buffer backs the host's auto-flushing print stream, so printed() sees output as soon as
   * the host writes it.
   */
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final Host host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));

  @AfterEach
  void close() throws Exception
  {
    host.close();
    for (String s : List.of("console.repos.data", "console.page.target", "console.page.request", "oracle.sysman.db.restfulapi.executesql.repository.query.enable"))
      System.clearProperty(s);
  }

  /**
   * The whole buffer is read on each call, so assertions that call it several times all see the
   * same accumulated text.
   */
  private String printed()
  {
    return out.toString(StandardCharsets.UTF_8);
  }

  @Test
  void aRestResourceAnswersEveryRequestThoughItClosesItsConnection() throws Exception
  {
    System.setProperty("console.repos.data", "example/perf-rest.sql");
    // The feature property is set alongside the repository sample before any request is sent, and
    // close() clears it again.
    System.setProperty("oracle.sysman.db.restfulapi.executesql.repository.query.enable", "true");
    // The same request is sent three times on one host, and each must answer 200 with the same
    // count, so a resource that closes its connection after a request must not leave the next
    // request without one.
    for (int i = 0; i < 3; i++)
      assertEquals("200\n{\"Result\":[{\"N\":3}]}", host.run("rest", "oracle.sysman.db.restfulapi.dbsql.SQLExecutorController", "POST",
          "emws/oracle.sysman.db/executesql/repository/query/v1", "{\"sqlStatement\":\"select count(*) n from mgmt_targets where target_type like '%database'\"}"));
  }

  @Test
  void discoveryRunsEachStanzaOnAnOpenRepository() throws Exception
  {
    System.setProperty("console.repos.data", "example/db-targets-discovery.sql");
    // "@repos" and "@out" are the host's own handles, and the print stream is given as both output
    // arguments so that all of the verb's messages land in printed().
    host.run("verb", "oracle.sysman.db.discovery.DBDiscoverVerb", "execute", "@repos",
             "-input_file=db_discovery_file:example/db-targets-discovery-db01.txt", "@out", "@out");
    // The word "closed" must not appear anywhere in the output, which shows that every stanza
    // found its repository open; the output is also the failure message.
    assertFalse(printed().contains("closed"), printed());
    assertTrue(printed().contains("No Targets have been added on db01.example.com"), printed());
  }

  @Test
  void aPageOfTheTargetReadsItsDataThroughTheTargetsConnection() throws Exception
  {
    // The two sample files are listed comma-separated in one property, giving the AWR data and the
    // SALES target together.
    System.setProperty("console.repos.data", "example/perf-awr.sql,example/start-targets.sql");
    // The "?target=...&type=..." argument is the page request, and it picks the target whose
    // connection the bean reads through.
    String xml = (String) host.run("call", "oracle.sysman.emo.perf.bean.compareperiod.ComparePeriodBean", "getMetaDataXML",
                                   "?target=SALES&type=oracle_database");
    assertTrue(xml.contains("<baseline>\n<name>MONDAY_PEAK</name>"), xml);
    // a target the repository doesn't hold has no connection
    xml = (String) host.run("call", "oracle.sysman.emo.perf.bean.compareperiod.ComparePeriodBean", "getMetaDataXML",
                            "?target=NOSUCH&type=oracle_database");
    // An unknown target still yields a well-formed data document, only an empty one, rather than
    // an exception.
    assertEquals("<data>\n</data>\n", xml);
  }

  @Test
  void aPageBeanKnowsItsTargetAndAMonitoringObjectItsConnection() throws Exception
  {
    // console.page.target gives the page's target as name,type.
    System.setProperty("console.page.target", "sales db,oracle_database");
    System.setProperty("console.repos.data", "example/perf-sqltune.sql");
    System.setProperty("console.page.request", "report_id=42");
    // getParams appends the console.page.request parameters after the target and type, and the
    // space in "sales db" comes out form-encoded as "+".
    assertEquals("&target=sales+db&type=oracle_database&report_id=42", host.run("bean", "oracle.sysman.db.rtADDM.RealTimeADDMBean", "getParams"));
    // The sqlTuningSet value gives the owner and a quoted name, separated by a dot, for the bean
    // to look up in the sample repository.
    assertEquals("Monday peak statements", host.run("bean", "oracle.sysman.emo.perf.bean.sqlt.SQLTuningSet", "getSTSDescription",
                                                     "sqlTuningSet=scott.\"Peak_Hour\""));
  }

  @Test
  void theTargetDatabasesVersionIsTheInstancesSoALockedUserStaysLocked() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-users.sql");
    // EMConnection=@repos hands the bean the repository connection, and only the first definition
    // statement is checked for the trailing ACCOUNT LOCK.
    List<?> sqls = (List<?>) host.run("bean", "oracle.sysman.emo.adm.security.user.User", "getDefinitionSQLs", "EMConnection=@repos", "name=SCOTT");
    assertTrue(sqls.get(0).toString().endsWith(" ACCOUNT LOCK"), sqls.get(0).toString());
  }

  @Test
  void aStepsTargetListPrintsItsTargets() throws Exception
  {
    // host.print writes the returned bean into the buffer, where its target list shows up as a
    // tab-separated "values" line of ListedTarget entries.
    host.print(host.run("step", "oracle.sysman.ha.dbru.model.func.GetOpenTarget", "execute", "STOP_AFTER_FIRST_SWITCHOVER=YES",
                        "primaryTarget={sales:oracle_database}"));
    assertTrue(printed().contains("values\t[ListedTarget{name=sales, type=oracle_database"), printed());
  }
}
