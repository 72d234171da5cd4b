package oracle.sysman.emo.adm.instance.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import console.host.Host;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.util.check.CheckFailedException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProgramTest
{
  private Host host;

  @BeforeEach
  void repository()
  {
    System.setProperty("console.repos.data", "example/adm-emo-instance.sql");
    host = new Host(new PrintStream(new ByteArrayOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    host.close();
    System.clearProperty("console.repos.data");
  }

  @Test
  void hostWritesTheProgramWithItsArgumentsFromTheDictionary() throws Exception
  {
    Object sqls = host.run("bean", Program.class.getName(), "getDefinitionSQLs", "EMConnection=@repos", "schemaName=HR", "name=PURGE_LOGS");
    assertEquals(List.of("BEGIN\n"
                         + "  DBMS_SCHEDULER.CREATE_PROGRAM(\n    program_name=>'\"HR\".\"PURGE_LOGS\"',\n"
                         + "    program_action=>'\"HR\".\"PURGE_OLD_LOGS\"',\n    program_type=>'STORED_PROCEDURE',\n"
                         + "    number_of_arguments=>2,\n    comments=>'Deletes log rows older than the given days',\n"
                         // a program with arguments is created disabled, its arguments defined, then it is enabled
                         + "    enabled=>FALSE);\n"
                         + "  DBMS_SCHEDULER.DEFINE_PROGRAM_ARGUMENT(\n    program_name=>'\"HR\".\"PURGE_LOGS\"',\n"
                         + "    argument_name=>'\"DAYS\"',\n    argument_position=>1,\n    argument_type=>'NUMBER',\n"
                         + "    default_value=>'30',\n    out_argument=>FALSE);\n"
                         + "  DBMS_SCHEDULER.DEFINE_PROGRAM_ARGUMENT(\n    program_name=>'\"HR\".\"PURGE_LOGS\"',\n"
                         + "    argument_name=>'\"LOG_TABLE\"',\n    argument_position=>2,\n    argument_type=>'VARCHAR2',\n"
                         + "    default_value=>'APP_LOG',\n    out_argument=>FALSE);\n"
                         + "  DBMS_SCHEDULER.ENABLE(\n    name=>'\"HR\".\"PURGE_LOGS\"');\nEND;"), sqls);
  }

  @Test
  void aNewProgramNeedsASimpleName()
  {
    CheckFailedException e = assertThrows(CheckFailedException.class, () -> host.run("bean", Program.class.getName(),
        "getCreateSQLs", "EMConnection=@repos", "creating=true", "schemaName=HR", "name=NIGHTLY STATS"));
    assertEquals("The name NIGHTLY STATS is not valid.", e.getMessage());
  }

  @Test
  void aNewBlockProgramQuotesItsActionAndKeepsItsEnabledFlag()
  {
    Program program = new Program();
    program.setCreating(true);
    program.setSchemaName("HR");
    program.setProgramName("cleanup");
    program.setProgramType("PLSQL_BLOCK");
    program.setPLSQLBlock("BEGIN DELETE FROM logs WHERE kind = 'tmp'; END;");
    program.setEnabled("TRUE");
    program.setComment("It's nightly");
    String sql = (String) program.getCreateSQLs().get(0);
    assertTrue(sql.contains("program_name=>'\"HR\".\"CLEANUP\"'"), sql);
    assertTrue(sql.contains("program_action=>'BEGIN DELETE FROM logs WHERE kind = ''tmp''; END;'"), sql);
    assertTrue(sql.contains("number_of_arguments=>0"), sql);
    assertTrue(sql.contains("comments=>'It''s nightly'"), sql);
    assertTrue(sql.contains("enabled=>TRUE"), sql);
  }

  @Test
  void disablingAnExistingProgramIsItsOnlyStatement() throws Exception
  {
    Program program = new Program();
    program.setEMConnection((EMConnection) host.repository());
    program.setSchemaName("HR");
    program.setName("NIGHTLY_STATS");
    program.initializeAll();
    assertEquals(new Vector(), program.getEditSQLs());

    program.setEnabled("FALSE");
    Vector sqls = program.getEditSQLs();
    assertEquals(1, sqls.size());
    assertTrue(((String) sqls.get(0)).contains("DBMS_SCHEDULER.DISABLE(\n    name=>'\"HR\".\"NIGHTLY_STATS\"',\n    force=>TRUE);"),
               (String) sqls.get(0));
  }

  @Test
  void anExecutablesArgumentOrderTypedWithALeadingZeroKeepsTheArgument() throws Exception
  {
    try (Statement st = host.repository().createStatement())
    {
      st.execute("INSERT INTO ALL_SCHEDULER_PROGRAMS VALUES ('HR', 'ARCHIVE_LOGS', 'EXECUTABLE', '/bin/archive', 1, 'FALSE', NULL)");
      st.execute("INSERT INTO ALL_SCHEDULER_PROGRAM_ARGS VALUES ('HR', 'ARCHIVE_LOGS', 'LOG_DIR', 1, 'VARCHAR2', '/tmp', 'FALSE')");
    }
    Program program = new Program();
    program.setEMConnection((EMConnection) host.repository());
    program.setSchemaName("HR");
    program.setName("ARCHIVE_LOGS");
    program.initializeAll();

    program.getArguments().setDataAt(0, 1, "01");
    // the same argument at the same position: nothing is redefined or dropped
    assertEquals(new Vector(), program.getEditSQLs());
  }

  @Test
  void eachProgramTypeNeedsItsAction()
  {
    Program program = new Program();
    program.setCreating(true);
    program.setProgramType("STORED_PROCEDURE");
    Hashtable errors = new Hashtable();
    program.validate(errors);
    assertTrue(errors.containsKey("objectName"));
    assertTrue(errors.containsKey("storedProcedure"));

    program.setProgramName("P1");
    program.setStoredProcedure("DO_IT");
    errors.clear();
    program.validate(errors);
    assertTrue(errors.isEmpty(), errors.toString());
  }
}
