package oracle.sysman.dbTarget.db.changemgr.emo.util.test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import console.host.Host;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The change management differ run on two table definitions the user gives (sample:
 * example/db-change-emp-1.xml and -2.xml), checked against the table schema it holds.
 */
class DifferTestTest
{
  private static String run(String... files) throws Exception
  {
    ByteArrayOutputStream text = new ByteArrayOutputStream();
    PrintStream before = System.out;
    System.setOut(new PrintStream(text, true, StandardCharsets.UTF_8));
    try
    {
      String[] args = new String[files.length + 2];
      args[0] = "main";
      args[1] = DifferTest.class.getName();
      System.arraycopy(files, 0, args, 2, files.length);
      new Host(before).run(args);
    }
    finally
    {
      System.setOut(before);
    }
    return text.toString(StandardCharsets.UTF_8);
  }

  @Test
  void hostComparesTheTwoDefinitionsAndMarksEachDifferenceOnTheSecond() throws Exception
  {
    String out = run("example/db-change-emp-1.xml", "example/db-change-emp-2.xml");
    String result = out.substring(out.indexOf("Result document:"));
    assertTrue(result.contains("<TABLESPACE_NAME src=\"1\">USERS</TABLESPACE_NAME>"), result);
    assertTrue(result.contains("<UNIQUE_KEY_CONSTRAINT_LIST src=\"1\">"), result);
    // Columns match by name: NAME and EMP_ID swapped places, SALARY was dropped and EMAIL added.
    assertTrue(result.contains("<COL_LIST><COL_LIST_ITEM><COLUMN_NAME>NAME</COLUMN_NAME><DATA_TYPE>VARCHAR2</DATA_TYPE><LENGTH value1=\"30\">60</LENGTH><NULLABLE>Y</NULLABLE></COL_LIST_ITEM>"
                               + "<COL_LIST_ITEM><COLUMN_NAME>EMP_ID</COLUMN_NAME><DATA_TYPE>NUMBER</DATA_TYPE><PRECISION>6</PRECISION><NULLABLE>N</NULLABLE></COL_LIST_ITEM>"
                               + "<COL_LIST_ITEM src=\"1\"><COLUMN_NAME>SALARY</COLUMN_NAME><DATA_TYPE>NUMBER</DATA_TYPE><PRECISION>8</PRECISION><SCALE>2</SCALE><NULLABLE>Y</NULLABLE></COL_LIST_ITEM>"
                               + "<COL_LIST_ITEM><COLUMN_NAME>HIRE_DATE</COLUMN_NAME><DATA_TYPE>DATE</DATA_TYPE><NULLABLE>Y</NULLABLE></COL_LIST_ITEM>"
                               + "<COL_LIST_ITEM src=\"2\"><COLUMN_NAME>EMAIL</COLUMN_NAME><DATA_TYPE>VARCHAR2</DATA_TYPE><LENGTH>100</LENGTH><NULLABLE>Y</NULLABLE></COL_LIST_ITEM></COL_LIST>"), result);
  }

  @Test
  void aDefinitionWithoutARequiredElementIsNamedByTheDiffer(@TempDir Path dir) throws Exception
  {
    Path second = dir.resolve("emp.xml");
    Files.writeString(second, "<TABLE><OWNER>HR</OWNER><COL_LIST/></TABLE>");
    String out = run("example/db-change-emp-1.xml", second.toString());
    assertTrue(out.contains("Required element <TABLE_NAME> not found on side 2"), out);
  }

  @Test
  void theSchemaDirectoryIsWhereTheSchemasItIncludesAreRead(@TempDir Path dir) throws Exception
  {
    Files.writeString(dir.resolve("main.xsd"), "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><xsd:include schemaLocation=\"table.xsd\"/></xsd:schema>");
    Files.writeString(dir.resolve("table.xsd"), "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><xsd:element name=\"TABLE\"/></xsd:schema>");
    String out = run("example/db-change-emp-1.xml", "example/db-change-emp-2.xml", dir.resolve("main.xsd").toString(), dir.toString());
    String result = out.substring(out.indexOf("Result document:"));
    assertTrue(result.contains("<TABLESPACE_NAME src=\"1\">USERS</TABLESPACE_NAME>"), out);
  }

  @Test
  void aDefinitionFileThatIsMissingEndsTheRunWithAFailureStatus() throws Exception
  {
    Process p = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                                   "-cp", System.getProperty("java.class.path"), Host.class.getName(), "main",
                                   DifferTest.class.getName(), "example/db-change-emp-1.xml", "example/no-such-definition.xml")
      .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    assertEquals(1, p.waitFor());
  }
}
