/*
 * Runs the subset export and import verbs through a Host over a repository built from two SQL
 * samples. The verb's output and System.err are both captured in byte buffers. The setup method
 * builds a fresh Host and redirection for each test, and the teardown restores System.err, closes
 * the Host and clears the property. The run helper empties both buffers before every call, so each
 * assertion sees only the latest verb's text. The import test saves the export's own output to a
 * temporary file and feeds that file back in.
 */
package oracle.sysman.dbTarget.db.subset.emcli;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import console.host.Host;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A subset definition exported as XML and imported back (export_subset_definition, import_subset_definition), on the
 * user's definitions (example/db-change-subset-list.sql, example/db-change-subset-model.sql: HR_SMALL of ADM HR model on
 * database hrdb, its application, rules and rule parameter).
 */
class SubsetModelVerbsTest
{
  /**
   * Shared by every run of one test; run resets it, so it holds a single verb's output at a time.
   */
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final ByteArrayOutputStream err = new ByteArrayOutputStream();
  private Host host;
  private PrintStream systemErr;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/db-change-subset-list.sql,example/db-change-subset-model.sql");
    // Kept so close can put the real stream back; otherwise later tests would keep writing into
    // this test's buffer.
    systemErr = System.err;
    // Autoflush and UTF-8 match how the assertions decode the buffer, so nothing is left unflushed
    // when err is read.
    System.setErr(new PrintStream(err, true, StandardCharsets.UTF_8));
    host = new Host(new PrintStream(out, true, StandardCharsets.UTF_8));
  }

  @AfterEach
  void close() throws Exception
  {
    System.setErr(systemErr);
    host.close();
    System.clearProperty("console.repos.data");
  }

  private Object run(Class<?> verb, String command) throws Exception
  {
    out.reset();
    err.reset();
    // Unlike the clone and profile tests, the user comes before "@repos" here and there is no
    // "null" argument.
    return host.run("verb", verb.getName(), "execute", "SYSMAN", "@repos", command, "@out", "@err");
  }

  @Test
  void theExportPrintsTheDefinitionFromItsRows() throws Exception
  {
    // The XML is checked by fragments, so the layout, attribute order and whitespace around them
    // are free to change.
    assertEquals(0, run(SubsetExportModelVerb.class, "-subset_name=HR_SMALL"));
    String xml = out.toString(StandardCharsets.UTF_8);
    assertTrue(xml.contains("<SUBSET_DEFINITION NAME=\"HR_SMALL\">"), xml);
    assertTrue(xml.contains("<SOURCE>USER_DEFINED</SOURCE>") && xml.contains("<ADM_NAME>HR model</ADM_NAME>")
               && xml.contains("<TARGET_NAME>hrdb</TARGET_NAME>") && xml.contains("<SELECTED_APP>HR</SELECTED_APP>"), xml);
    assertTrue(xml.contains("<CLAUSE>DEPTNO = :dept</CLAUSE>") && xml.contains("<PARAM_NAME>dept</PARAM_NAME>"), xml);

    // An unknown subset gives exit code 4 and writes its message to System.err, not to the verb's
    // output.
    assertEquals(4, run(SubsetExportModelVerb.class, "-subset_name=NOSUCH"));
    assertEquals("Invalid model name", err.toString(StandardCharsets.UTF_8).trim());
  }

  @Test
  void theImportReadsTheExportBackAndStopsAtTheDatabasesLicence(@TempDir Path dir) throws Exception
  {
    run(SubsetExportModelVerb.class, "-subset_name=HR_SMALL");
    // The saved file's absolute path is put after file_cont: in the command, so the import reads
    // the exact text the export just printed.
    Path file = Files.writeString(dir.resolve("hr_small.xml"), out.toString(StandardCharsets.UTF_8));
    String command = "-file=hr_small.xml -input_file=file_cont:" + file + " -adm_name=\"HR model\" -target_name=hrdb"
                     + " -target_type=oracle_database -db_cred_name=HR_DB -subset_name=";

    // the new definition's database must be one of its ADM's whose masking and subsetting pack is licensed; the
    // sample records no licence
    assertEquals(4, run(SubsetImportModelVerb.class, command + "HR_SMALL_COPY"));
    // This error is read from out, unlike the export's error, which is read from err.
    assertEquals("Invalid target name type", out.toString(StandardCharsets.UTF_8).trim());

    // HR_TEST must already exist in the sample, and this run reports the name and not the licence,
    // although the target is the same. So the duplicate-name check comes before the target check.
    assertEquals(4, run(SubsetImportModelVerb.class, command + "HR_TEST"));
    assertEquals("A subset definition of this name already exists: HR_TEST", out.toString(StandardCharsets.UTF_8).trim());
  }
}
