/*
 * Runs the masking command-line verbs through the console host against sample repository data. The
 * tests cover the XML that the export writes, the listing of definitions on licensed databases,
 * and script generation stopping on a name's byte length or on the engine's reading of the
 * database. Each call to verb sets the data property from the data field, clears both buffers,
 * sends System.err into err and replaces the host. A test may therefore call verbs repeatedly and
 * switch data files in between, and it can query the last host's repository afterwards.
 */
package oracle.sysman.dbTarget.db.masking.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The masking verbs on the user's masking definitions (sample: example/db-change-masking.sql, MASK_HR_PII and
 * MASK_HR_TEST of database hrdb).
 */
class ExportMaskingDefinitionVerbTest
{
  /**
   * The host's output sink, reset before each call so that every check sees only that call's
   * output.
   */
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  /**
   * Receives System.err while a verb runs.
   */
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();
  private Host host;

  /**
   * Clears both properties a test may have set and closes the last host that verb created.
   */
  @AfterEach
  void clearSettings() throws Exception
  {
    System.clearProperty("console.repos.data");
    System.clearProperty("console.oms.version");
    host.close();
  }

  /**
   * A comma-separated list of data files that a test may extend before a call. JUnit builds a new
   * instance for each test, so every test starts from this default.
   */
  private String data = "example/db-change-masking.sql";

  /**
   * Returns what host.run returns, which the tests compare as the verb's exit code.
   */
  private Object verb(String... args) throws Exception
  {
    System.setProperty("console.repos.data", data);
    out.reset();
    err.reset();
    PrintStream before = System.err;
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    // The previous host is closed before a new one is made, so at most one is open at a time.
    if (host != null)
    {
      host.close();
    }
    host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      return host.run(args);
    }
    finally
    {
      // Restores System.err even when run throws, while the host stays open for the test to
      // inspect and for the after-each step.
      System.setErr(before);
    }
  }

  @Test
  void theExportWritesTheDefinitionWithItsAdmAndOptions() throws Exception
  {
    // the release of the management server that writes it
    System.setProperty("console.oms.version", "13.5.0.0.0");
    // Exit code 0 means the definition was found and written. Only the opening of the PROD_VER
    // attribute is checked, not its value.
    assertEquals(0, verb("verb", ExportMaskingDefinitionVerb.class.getName(), "execute", "@repos", "SYSMAN", "?target=hrdb",
                         "-definition_name=MASK_HR_PII", "@out", "@err"));
    String xml = out.toString(StandardCharsets.UTF_8);
    assertTrue(xml.startsWith("<MASKING_DEFINITION META_VER=\"1.0\" PROD_VER=\""), xml);
    assertTrue(xml.contains("\">\n<DEFINITION_NAME>MASK_HR_PII</DEFINITION_NAME>\n"
                              + "<ADM_NAME>HR model</ADM_NAME>\n<TARGET_NAME>hrdb</TARGET_NAME>\n<TARGET_TYPE>oracle_database</TARGET_TYPE>\n"
                              + "<DESCRIPTION>Mask salaries and e-mails</DESCRIPTION>\n"), xml);
    assertTrue(xml.contains("<PARALLEL_DEGREE>DEFAULT</PARALLEL_DEGREE>\n<DM_FLAGS>14</DM_FLAGS>\n"), xml);
    // its masked columns, read with Oracle's (+) joins, each with its format
    assertTrue(xml.contains("<MASKING_COLUMN>\n<OWNER>HR</OWNER>\n<TABLE>EMPLOYEES</TABLE>\n<OBJECT_TYPE>TABLE</OBJECT_TYPE>\n<COLUMN>EMAIL</COLUMN>\n"
                            + "<COLUMN_GROUP></COLUMN_GROUP>\n<SENSITIVE_TYPE>EMAIL_ID</SENSITIVE_TYPE>\n<STATUS>1</STATUS>\n<FORMATS>\n<FORMAT>\n"
                            + "<RULE_ORDER>1</RULE_ORDER>\n<RULE_CONDITION><![CDATA[\n1=1\n]]></RULE_CONDITION>\n<FORMAT_ENTRY>\n<ORDER>1</ORDER>\n<TYPE>FS</TYPE>\n"
                            + "<FIXED_STRING><![CDATA[masked@example.com]]></FIXED_STRING>\n</FORMAT_ENTRY>\n</FORMAT>\n</FORMATS>\n"), xml);
    // the SALARY column's format: random numbers in its range
    assertTrue(xml.contains("<TYPE>RN</TYPE>\n<START>1000</START>\n<END>20000</END>\n"), xml);
    // a definition the repository doesn't hold
    assertEquals(1, verb("verb", ExportMaskingDefinitionVerb.class.getName(), "execute", "@repos", "SYSMAN", "?target=hrdb",
                         "-definition_name=NOSUCH", "@out", "@err"));
  }

  @Test
  void theListShowsTheDefinitionsOfLicensedDatabasesWithTheirStatus() throws Exception
  {
    // read with Oracle's (+) joins; only definitions of databases whose masking pack is licensed are listed
    assertEquals(1, verb("verb", ListMaskingDefinitionsVerb.class.getName(), "execute", "@repos", "SYSMAN", " ", "@out", "@err"));
    // With only the base data the listing exits 1, and adding the licence file lets both hrdb
    // definitions through with exit 0.
    data = "example/db-change-masking.sql,example/db-change-masking-licence.sql";
    assertEquals(0, verb("verb", ListMaskingDefinitionsVerb.class.getName(), "execute", "@repos", "SYSMAN", " ", "@out", "@err"));
    // The first output line is skipped, and subList(1, 3) takes exactly the next two rows.
    assertEquals(List.of("MASK_HR_PII   HR model                hrdb    Script Not Generated",
                         "MASK_HR_TEST  HR model                hrdb    Masking Job Succeeded"),
                 List.of(out.toString(StandardCharsets.UTF_8).split("\n")).subList(1, 3));
  }

  @Test
  void generatingTheScriptChecksTheNamesBytesThenTheEngineReadsTheDatabaseUpToDbmsMetadata() throws Exception
  {
    // hrdb's licence, address, release and credential HR_DB; the name's length in bytes from the database (LENGTHB)
    data = "example/db-change-masking.sql,example/db-change-subset-generate.sql,example/db-change-masking-long-name.sql";
    // Exit code 5 is a failed generation; MASK_HR_PII's name passes the byte check, so the failure
    // comes from the engine, as the impact entry below shows.
    assertEquals(5, verb("verb", GenerateMaskingScriptVerb.class.getName(), "execute", "@repos", "SYSMAN", "?target=hrdb",
                         "-definition_name=MASK_HR_PII -credential_name=HR_DB", "@out", "@err"));
    assertEquals("Script generation failed due to the following reasons: \nScript not generated.\nImpact Report not available.\n",
                 out.toString(StandardCharsets.UTF_8));
    // the engine read hrdb's dictionary into its temporary tables up to each table's definition, which the database's
    // DBMS_METADATA package gives: the reason in the definition's impact report
    try (ResultSet rs = host.repository().createStatement().executeQuery("SELECT FIRST_TEXT FROM MGMT_DM_IMPACT_ENTRIES"))
    {
      // Exactly one impact entry exists: its text starts with the stop message and names the
      // DBMS_METADATA.OPEN call, and the second rs.next() confirms there is no other row.
      assertTrue(rs.next() && rs.getString(1).startsWith("The reorganization was stopped: ") && rs.getString(1).contains("DBMS_METADATA.OPEN(?)"));
      assertFalse(rs.next());
    }
    // 38 characters, 42 bytes
    assertEquals(5, verb("verb", GenerateMaskingScriptVerb.class.getName(), "execute", "@repos", "SYSMAN", "?target=hrdb",
                         "-definition_name=GEH\u00c4LTER_\u00dcBERSTUNDEN_PR\u00c4MIEN_ZUSCHL\u00c4GE -credential_name=HR_DB", "@out", "@err"));
    // Four of the name's letters are escaped non-ASCII characters counting two bytes each, so 38
    // characters make 42 bytes, over the 40-byte limit, and the check stops the verb first.
    assertTrue(out.toString(StandardCharsets.UTF_8).startsWith("Data Masking definiton name exceeds 40 Bytes\n"), out.toString(StandardCharsets.UTF_8));
  }
}
