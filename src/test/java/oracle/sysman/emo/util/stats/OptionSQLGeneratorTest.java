/*
 * Checks the statistics-preference SQL generator in three ways: a single table-preference call
 * built through the host, the edit block built by comparing an option's original and current
 * attributes, and the escaping of literals in extended-statistics calls. The helper gives both
 * attribute sets the same table, so any difference between them comes only from what a test
 * changes afterwards.
 */
package oracle.sysman.emo.util.stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The optimizer statistics preferences of a table: the DBMS_STATS calls built from the options page. */
class OptionSQLGeneratorTest
{
  @Test
  void hostBuildsTheTablePreferenceCall() throws Exception
  {
    Object sql = new Host(System.out).run("bean", OptionSQLGenerator.class.getName(), "setTabPrefsSQL",
                                          "HR", "EMPLOYEES", "STALE_PERCENT", "'5'");
    // Schema and table are wrapped in double quotes inside the string literal. The preference
    // value is passed already quoted and appears as given.
    assertEquals("dbms_stats.set_table_prefs('\"HR\"', '\"EMPLOYEES\"', 'STALE_PERCENT', '5');\n", sql);
  }

  /** A table's options as read from the database (original) and as edited on the page (current). */
  private static Option table(String schema, String name)
  {
    Option option = new Option();
    // Both sets get the same schema and name. The generator compares the two sets and writes a
    // call only for a preference that differs.
    for (OptionAttributes a : List.of((OptionAttributes) option.getCurrentAttributes(), (OptionAttributes) option.getOriginalAttributes()))
    {
      a.m_schemaName = schema;
      a.name = name;
    }
    return option;
  }

  @Test
  void onlyTheChangedPreferencesAreWrittenInOneBlock()
  {
    Option option = table("HR", "EMP");
    // With identical sets the result is null, not an empty list.
    assertNull(OptionSQLGenerator.getSQLGenerator().getEditSQLs(option), "nothing changed, nothing to run");

    OptionAttributes current = (OptionAttributes) option.getCurrentAttributes();
    // Three current fields change. The "inherit" degree becomes a delete of the DEGREE preference,
    // and the estimate method with 25 becomes a set of ESTIMATE_PERCENT. The set comes before the
    // delete, and both sit in one BEGIN/END block.
    current.m_parallelDegree = "inherit";
    current.m_percentageMethod = "estimatePercentage";
    current.m_currentEstimate = "25";
    assertEquals(List.of("BEGIN\n"
                         + "dbms_stats.set_table_prefs('\"HR\"', '\"EMP\"', 'ESTIMATE_PERCENT', '25');\n"
                         + "dbms_stats.delete_table_prefs('\"HR\"', '\"EMP\"', 'DEGREE');\n"
                         + "END;\n"),
                 OptionSQLGenerator.getSQLGenerator().getEditSQLs(option));
  }

  @Test
  void aNewStalePercentageOfATableThatHasOneSetsTheStalePercentage()
  {
    Option option = table("HR", "EMP");
    OptionAttributes original = (OptionAttributes) option.getOriginalAttributes();
    OptionAttributes current = (OptionAttributes) option.getCurrentAttributes();
    // Both sets already hold the stale method, so only the percentage differs, 10 against 5. That
    // gives one set call carrying the new value.
    original.m_stalePercentage = current.m_stalePercentage = "estimatePercentage";  // as read from the table's preferences
    original.m_currentStalePercentage = "10";
    current.m_currentStalePercentage = "5";
    assertEquals(List.of("BEGIN\ndbms_stats.set_table_prefs('\"HR\"', '\"EMP\"', 'STALE_PERCENT', '5');\nEND;\n"),
                 OptionSQLGenerator.getSQLGenerator().getEditSQLs(option));
  }

  @Test
  void literalsAndExtendedStatisticsColumnsAreEscaped()
  {
    OptionSQLGenerator gen = OptionSQLGenerator.getSQLGenerator();
    // Each single quote inside the column expression is doubled to fit in the literal.
    assertEquals("c := sys.dbms_stats.create_extended_stats('\"HR\"', '\"EMP\"', '(UPPER(''x''))');\n",
                 gen.createExtendedStatsSQL("HR", "EMP", "(UPPER('x'))"));
    // A blank column expression yields an empty string and no drop call.
    assertEquals("", gen.dropExtendedStatsSQL("HR", "EMP", " "));
  }
}
