/*
 * Calls the SDBSQLBean queries and updates against an in-memory H2 database in Oracle mode, loaded
 * with the sample data, and reads the results back with plain JDBC. Methods that take a connection
 * are handed repos; executeQuery and executeUpdate close it only when their last flag is true.
 * Methods that take their connection from the security context need serve() just before each call.
 * The helpers rows and sql each open a connection of their own, and joined sorts the String[] rows
 * a query method returns.
 */
package oracle.sysman.db.sensitivedbs.model.applicationModule;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import console.host.Host;

import oracle.jbo.domain.Date;
import oracle.jbo.domain.Number;
import oracle.jbo.domain.Raw;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The repository queries and updates of the sensitive database pages. Most of them take the
 * connection from the security context and close it when done, so each such call is handed a
 * connection of its own, as the server does for each request: the repository is a named
 * in-memory database that outlives its connections.
 */
class SDBSQLBeanTest
{
  /**
   * Unique per test, so no test sees another's data.
   */
  private String url;
  private Host host;
  /**
   * The host's own repository connection, handed to the methods that take a connection; one test
   * leaves it closed.
   */
  private Connection repos;

  @BeforeEach
  void open() throws SQLException
  {
    // The random UUID makes a fresh database for each test. MODE=Oracle lets the Oracle functions
    // in the SQL run, and DB_CLOSE_DELAY=-1 keeps the database alive when its last connection
    // closes, which the methods that close their connection rely on.
    url = "jdbc:h2:mem:sdb" + UUID.randomUUID() + ";MODE=Oracle;DB_CLOSE_DELAY=-1";
    System.setProperty("console.repos.url", url);
    System.setProperty("console.repos.data", "example/adm-sample.sql");
    try
    {
      host = new Host(System.out);
      repos = host.repository();
    }
    finally
    {
      // The properties are cleared in finally, even when opening fails, so later tests in the same
      // JVM do not pick up this database.
      System.clearProperty("console.repos.url");
      System.clearProperty("console.repos.data");
    }
  }

  @AfterEach
  void close() throws SQLException
  {
    host.close();
    // Because of DB_CLOSE_DELAY=-1 the database would outlive the host, so SHUTDOWN on a new
    // connection drops it.
    try (Connection c = DriverManager.getConnection(url, "sysman", ""); Statement s = c.createStatement())
    {
      s.execute("SHUTDOWN");
    }
  }

  /** A new connection to the repository, handed to the code that asks the server for one. */
  private Connection serve() throws SQLException
  {
    // Each call opens a new connection, since the method it serves closes the one it gets.
    Connection c = DriverManager.getConnection(url, "sysman", "");
    EMSecurityContext.setConnection(c);
    return c;
  }

  private List<String> rows(String query) throws SQLException
  {
    try (Connection c = DriverManager.getConnection(url, "sysman", "");
         Statement s = c.createStatement(); ResultSet rs = s.executeQuery(query))
    {
      List<String> rows = new ArrayList<>();
      while (rs.next())
      {
        StringBuilder row = new StringBuilder();
        // Columns are joined with |, and StringBuilder appends a NULL value as the text null, e.g.
        // PSFT|N|SYSMAN|null.
        for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
          row.append(i > 1 ? "|" : "").append(rs.getString(i));
        rows.add(row.toString());
      }
      return rows;
    }
  }

  private static List<String> joined(List<?> rows)
  {
    // Sorting makes the check independent of the order the query returns; each row is a String[],
    // and a null element prints as null.
    return rows.stream().map(r -> String.join("|", Arrays.asList((String[]) r))).sorted().collect(Collectors.toList());
  }

  private void sql(String... statements) throws SQLException
  {
    try (Connection c = DriverManager.getConnection(url, "sysman", ""); Statement s = c.createStatement())
    {
      // A new JDBC connection is in auto-commit mode, so each statement is visible to other
      // connections at once.
      for (String st : statements)
        s.execute(st);
    }
  }

  @Test
  void hostReadsTheModelIdAndSuiteByName() throws Exception
  {
    // The host calls the static method by name with the text argument; the result is a list of
    // String[] rows, here the id 1 and the suite GENERIC.
    Object info = host.run("call", SDBSQLBean.class.getName(), "getAdmInfoForAdmName", "HR model");
    assertEquals(List.of("1|GENERIC"), joined((List<?>) info));
    // the code closes the handle it was given, the repository stays open for the next request
    assertFalse(repos.isClosed());
    // An unknown name gives null rather than an exception.
    assertNull(SDBSQLBean.getDdrmIdForAdmName("no such model"));
  }

  @Test
  void queriesAndUpdatesBindEachKindOfValue() throws Exception
  {
    Timestamp noon = Timestamp.valueOf("2024-05-01 12:00:00");
    // The String is bound for HEXTORAW and the Timestamp as a date-time; false leaves repos open
    // for the next call.
    SDBSQLBean.executeUpdate(repos, "INSERT INTO DB_DD_JOB_EXECUTIONS (JOB_ID, SCHEDULED_TIME) VALUES (HEXTORAW(?), ?)",
                             new Object[] { "0A0B", noon }, false);
    // An Integer, a Long, a null and a jbo Number are each bound; the null goes into COMMENTS.
    SDBSQLBean.executeUpdate(repos, "INSERT INTO DB_DD_APP_SIGNATURES (APP_SIG_ID, NAME, OWNER, COMMENTS, FLAGS) VALUES (?, ?, ?, ?, ?)",
                             new Object[] { 5, "EBS", 7L, null, new Number(9) }, false);
    assertFalse(repos.isClosed());
    // Five columns are selected but only 4 are asked for, so APP_SIG_ID is dropped from each row.
    // The binds mix a jbo Number, a Long and an Integer against the values stored above.
    ArrayList<?> found = SDBSQLBean.executeQuery(repos, "SELECT NAME, OWNER, COMMENTS, FLAGS, APP_SIG_ID FROM DB_DD_APP_SIGNATURES "
                                                 + "WHERE APP_SIG_ID = ? AND OWNER = ? AND FLAGS = ?",
                                                 new Object[] { new Number(5), 7L, 9 }, 4, false);
    // as many columns as asked for, each as text
    assertEquals(List.of("EBS|7|null|9"), joined(found));
    // A null parameter array runs the query with no binds, and true closes repos afterwards, as
    // the next line checks.
    assertEquals(List.of("0a0b|2024-05-01 12:00:00"), joined(SDBSQLBean.executeQuery(
      repos, "SELECT RAWTOHEX(JOB_ID), TO_CHAR(SCHEDULED_TIME, 'YYYY-MM-DD HH24:MI:SS') FROM DB_DD_JOB_EXECUTIONS", null, 2, true)));
    assertTrue(repos.isClosed());
  }

  @Test
  void signaturesAndTheirObjects() throws Exception
  {
    SDBSQLBean.insertSignature(repos, "EBS", "SYSMAN", "E-Business Suite");
    SDBSQLBean.insertSignature(repos, "PSFT", "SYSMAN", null);
    // Each insert picks its own id, so the two ids read back must differ.
    String ebs = rows("SELECT APP_SIG_ID FROM DB_DD_APP_SIGNATURES WHERE NAME = 'EBS'").get(0);
    String psft = rows("SELECT APP_SIG_ID FROM DB_DD_APP_SIGNATURES WHERE NAME = 'PSFT'").get(0);
    assertFalse(ebs.equals(psft));
    // IS_SYS_DEFINED is set to N, and a null comment stays NULL.
    assertEquals(List.of("EBS|N|SYSMAN|E-Business Suite", "PSFT|N|SYSMAN|null"),
                 rows("SELECT NAME, IS_SYS_DEFINED, OWNER, COMMENTS FROM DB_DD_APP_SIGNATURES ORDER BY NAME"));

    // a schema ("S") entry has no object name
    SDBSQLBean.insertSignatureObject(repos, ebs, "APPS", "ignored", "S");
    SDBSQLBean.insertSignatureObject(repos, ebs, "APPS", "FND_USER", "T");
    SDBSQLBean.insertSignatureObject(repos, psft, "SYSADM", "PSOPRDEFN", "T");
    // rows reads ids back as text, hence Integer.valueOf; this call renames EBS and replaces its
    // comment.
    SDBSQLBean.updateSignature(repos, Integer.valueOf(ebs), "Oracle EBS", "renamed");
    // PSFT's objects go first, then the signature itself, leaving only EBS and its two objects.
    SDBSQLBean.removeSignatureObjects(repos, Integer.valueOf(psft));
    SDBSQLBean.deleteSignatureById(repos, Integer.valueOf(psft));

    assertEquals(List.of("Oracle EBS|renamed"), rows("SELECT NAME, COMMENTS FROM DB_DD_APP_SIGNATURES"));
    // getSignatureId returns the id as text, equal to what rows read back for the renamed
    // signature.
    assertEquals(ebs, SDBSQLBean.getSignatureId("Oracle EBS"));
    // getSignatureObjects and deleteSignatureByName take their connection from the security
    // context, so each one gets a connection through serve().
    serve();
    // The S entry comes back with no object name, although one was passed to the insert.
    assertEquals(List.of("APPS|FND_USER|T", "APPS|null|S"), joined(SDBSQLBean.getSignatureObjects(Integer.valueOf(ebs))));
    serve();
    SDBSQLBean.deleteSignatureByName("Oracle EBS");
    assertEquals(List.of(), rows("SELECT * FROM DB_DD_APP_SIGNATURES"));
  }

  @Test
  void discoverySettingsAreSwitchedByName() throws Exception
  {
    // EBS and SIEBEL start at N, PSFT at Y, TDE at Y and the config flag at OFF, so each switch
    // below shows as a change.
    sql("INSERT INTO DB_DD_APP_SIGNATURES (APP_SIG_ID, NAME, AUTO_DISCOVER) VALUES (1, 'EBS', 'N')",
        "INSERT INTO DB_DD_APP_SIGNATURES (APP_SIG_ID, NAME, AUTO_DISCOVER) VALUES (2, 'PSFT', 'Y')",
        "INSERT INTO DB_DD_APP_SIGNATURES (APP_SIG_ID, NAME, AUTO_DISCOVER) VALUES (3, 'SIEBEL', 'N')",
        "INSERT INTO DB_DD_DATA_PROTECTIONS (PROTECTION_ID, NAME, AUTO_DISCOVER) VALUES (1, 'TDE', 'Y')",
        "INSERT INTO DB_DD_CONFIG (PARAM_NAME, PARAM_VALUE) VALUES ('auto_disc_md_jobs', 'OFF')");
    ArrayList<String> none = new ArrayList<>();
    // empty lists change nothing; each given name is switched
    SDBSQLBean.updateTargetDiscoveryCriteria(none, none, new ArrayList<>(List.of("EBS", "SIEBEL")), none, none, none);
    assertEquals(List.of("EBS|Y", "PSFT|Y", "SIEBEL|Y"), rows("SELECT NAME, AUTO_DISCOVER FROM DB_DD_APP_SIGNATURES ORDER BY 1"));
    serve();
    // The sixth list names protections: TDE turns from Y to N, and the signatures stay as they
    // were.
    SDBSQLBean.updateTargetDiscoveryCriteria(none, none, none, none, none, new ArrayList<>(List.of("TDE")));
    assertEquals(List.of("TDE|N"), rows("SELECT NAME, AUTO_DISCOVER FROM DB_DD_DATA_PROTECTIONS"));
    assertEquals(List.of("EBS|Y", "PSFT|Y", "SIEBEL|Y"), rows("SELECT NAME, AUTO_DISCOVER FROM DB_DD_APP_SIGNATURES ORDER BY 1"));

    serve();
    // The flag reads false while the config value is OFF. A fresh connection is served before each
    // call because each call closes the connection it takes.
    assertFalse(SDBSQLBean.getMDiscForTDiscValue());
    serve();
    SDBSQLBean.enableMDiscForTDisc();
    serve();
    assertTrue(SDBSQLBean.getMDiscForTDiscValue());
    serve();
    SDBSQLBean.disableMDiscForTDisc();
    // After enable and then disable, the stored value is OFF again, as it was at the start.
    assertEquals(List.of("OFF"), rows("SELECT PARAM_VALUE FROM DB_DD_CONFIG"));
  }

  @Test
  void aJobRunOrTheWholeJobIsDeleted() throws Exception
  {
    // The job is inserted with type 2 and IS_REPEATING 1; addAdmToJob then sets its DDRM_ID to 7.
    SDBSQLBean.insertJob(repos, "0A0B0C", "discovery", "SYSMAN", "nightly", 2, "1", 1);
    sql("INSERT INTO DB_DD_JOB_EXECUTIONS (JOB_ID, SCHEDULED_TIME) VALUES (HEXTORAW('0A0B0C'), TIMESTAMP '2024-05-01 12:00:00')",
        "INSERT INTO DB_DD_JOB_EXECUTIONS (JOB_ID, SCHEDULED_TIME) VALUES (HEXTORAW('0A0B0C'), TIMESTAMP '2024-05-02 12:00:00')");
    serve();
    SDBSQLBean.addAdmToJob("7", "0A0B0C");
    assertEquals(List.of("discovery|SYSMAN|nightly|2|7|1"),
                 rows("SELECT JOB_NAME, JOB_OWNER, JOB_DESCRIPTION, JOB_TYPE, DDRM_ID, IS_REPEATING FROM DB_DD_JOBS"));

    // The job id as a jbo Raw over the same hex as the inserted rows.
    Raw job = new Raw("0A0B0C");
    serve();
    // With a scheduled time, only the run at that time is deleted and the job itself stays.
    SDBSQLBean.deleteJobRun(job, new Date(Timestamp.valueOf("2024-05-01 12:00:00")));
    assertEquals(List.of("2024-05-02 12:00:00"), rows("SELECT TO_CHAR(SCHEDULED_TIME, 'YYYY-MM-DD HH24:MI:SS') FROM DB_DD_JOB_EXECUTIONS"));
    assertEquals(1, rows("SELECT * FROM DB_DD_JOBS").size());
    serve();
    // With null, the whole job is deleted.
    SDBSQLBean.deleteJobRun(job, null);
    assertEquals(List.of(), rows("SELECT * FROM DB_DD_JOBS"));
  }

  @Test
  void sensitiveColumnsOfATableInTheTargetsSchema() throws Exception
  {
    // The association ties model 1 and the target's reference id to the application schema HR,
    // stored in the target under HR_COPY. EMP has two sensitive columns and DEPT has one.
    sql("INSERT INTO DB_DDRM_TGT_ASSOCS (DDRM_ID, DDRM_REF_TGT_ID, APPL_SHORT_NAME, SCHEMA_NAME) VALUES (1, HEXTORAW('ABCD'), 'HR', 'HR_COPY')",
        "INSERT INTO DB_DDRM_SENSITIVE_TYPES (NAME, TYPE_ID) VALUES ('SSN', 1)",
        "INSERT INTO DB_DDRM_SENSITIVE_TYPES (NAME, TYPE_ID) VALUES ('SALARY', 2)",
        "INSERT INTO DB_DDRM_SENSITIVE_INFO (DDRM_ID, AS_NAME, OBJECT_NAME, COLUMN_NAME, TYPE_ID) VALUES (1, 'HR', 'EMP', 'SSN', 1)",
        "INSERT INTO DB_DDRM_SENSITIVE_INFO (DDRM_ID, AS_NAME, OBJECT_NAME, COLUMN_NAME, TYPE_ID) VALUES (1, 'HR', 'EMP', 'PAY', 2)",
        "INSERT INTO DB_DDRM_SENSITIVE_INFO (DDRM_ID, AS_NAME, OBJECT_NAME, COLUMN_NAME, TYPE_ID) VALUES (1, 'HR', 'DEPT', 'BUDGET', 2)");
    serve();
    // Asked by the target's schema HR_COPY, only EMP's columns come back, each with its type name.
    // The order is the query's own, since no sort is applied here.
    List<?> cols = SDBSQLBean.getSencolsWithTypes("1", new Raw("abcd"), "HR_COPY", "EMP");
    assertEquals(List.of("PAY|SALARY", "SSN|SSN"), cols.stream().map(r -> String.join("|", (String[]) r)).collect(Collectors.toList()));
    serve();
    // Asked by the application schema HR instead of the target's HR_COPY, nothing matches.
    assertEquals(List.of(), SDBSQLBean.getSencolsWithTypes("1", new Raw("abcd"), "HR", "EMP"));
  }
}
