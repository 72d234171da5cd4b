package oracle.sysman.db.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The SQL and PL/SQL formatter of the console (CallFormatter, a class with a main, on SQLForm). */
class CallFormatterTest
{
  @Test
  void hostRunsTheMainThatFormatsTheSamplePackageAsHtml() throws Exception
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    PrintStream before = System.out;
    System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    try
    {
      new Host(before).run("main", CallFormatter.class.getName());
    }
    finally
    {
      System.setOut(before);
    }
    String html = out.toString(StandardCharsets.UTF_8);
    assertTrue(html.startsWith("DefaultOptions:"), html);
    // keywords get the keyword colour, the quoted package name stays as written
    assertTrue(html.contains("<span style=\"color: #648c8c; font-size: 11pt; font-family: Courier New\">PACKAGE</span>"), html);
    assertTrue(html.contains("BODY&nbsp;&quot;MIGRATION_TRANSFORMER&quot;"), html);
  }

  @Test
  void clausesGoOnNumberedLinesWithTheirConditionsAligned()
  {
    String sql = new CallFormatter().formatDefault(
      "select e.ename, d.dname from emp e, dept d where e.deptno = d.deptno and e.sal > 1000 order by e.ename");
    assertEquals(String.join("\n",
                             "001  SELECT",
                             "002     e.ename, d.dname",
                             "003      FROM",
                             "004     emp e, dept d",
                             "005     WHERE",
                             "006     e.deptno = d.deptno AND",
                             "007     e.sal    > 1000",
                             "008  ORDER BY",
                             "009     e.ename"),
                 sql.stripTrailing());
  }

  @Test
  void literalsAndIdentifiersKeepTheirCase()
  {
    String sql = new CallFormatter().formatDefault("select ename from emp where job = 'clerk'");
    assertTrue(sql.contains("SELECT"), sql);
    assertTrue(sql.contains("'clerk'"), sql);
    assertTrue(sql.contains("ename"), sql);
  }

  @Test
  void aLongConcatenationIsFormattedNotLost()
  {
    String sql = new CallFormatter().format(
      "select q1 || q2 || q3 || q4 || q5 || q6 || q7 || q8 || q9 || q10 || q11 || q12 || q13 from t");
    assertTrue(sql.contains("|| q13"), sql);
    assertTrue(sql.contains("FROM"), sql);
  }

  @Test
  void codeOutputStartsWithItsDeclaration()
  {
    SQLForm form = new SQLForm();
    form.setFormatLanguage("Java StringBuffer");
    assertEquals("StringBuffer SQL = new StringBuffer();\nSQL.append(\"SELECT a FROM t\");",
                 form.formatSQLAsString("select a from t").strip());
  }
}
