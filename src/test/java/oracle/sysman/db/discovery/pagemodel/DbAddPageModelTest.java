/*
 * Checks the database add page models. Host, in "bean" mode, calls getPropertiesList on
 * DbAddPageModel and prints eight property rows, and the first is Oracle Home Path with an empty
 * value. Adding a pluggable database row on either the single-instance or the RAC model gives a
 * second row equal to the first. The RAC model starts in Auto mode with one instance row.
 */
package oracle.sysman.db.discovery.pagemodel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;

import console.host.Host;

import org.junit.jupiter.api.Test;

class DbAddPageModelTest
{
  @Test
  void hostShowsThePropertyRowsOfTheAddPage() throws Exception
  {
    // The buffer collects what Host prints, and it is decoded with UTF-8, the same charset the
    // PrintStream wrote with.
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(buf, true, "UTF-8"));
    host.print(host.run("bean", DbAddPageModel.class.getName(), "getPropertiesList"));
    // The test expects each printed row on its own line, so eight lines mean eight rows.
    String[] rows = buf.toString("UTF-8").split("\n");
    assertEquals(8, rows.length);
    assertEquals("Oracle Home Path", parse(rows[0]).get("Name"));
    assertEquals("", parse(rows[0]).get("Value"));
  }

  @Test
  void addedPluggableRowsHaveTheSameEmptyCellsAsTheFirst()
  {
    // The same checks run on both page models, and the else branch reaches the RAC model through
    // its own type.
    for (Object model : new Object[] { new DbAddPageModel(), new RACDbAddPageModel() })
    {
      List<HashMap<String, String>> rows;
      if (model instanceof DbAddPageModel)
      {
        ((DbAddPageModel) model).addPluggabledbRow();
        rows = ((DbAddPageModel) model).getPluggabledbsList();
      }
      else
      {
        ((RACDbAddPageModel) model).addPluggabledbRow();
        rows = ((RACDbAddPageModel) model).getPluggabledbsList();
      }
      assertEquals(2, rows.size());
      // An added row equals the first: it has the same keys and the same empty cells.
      assertEquals(rows.get(0), rows.get(1));
      assertEquals("", rows.get(1).get("Service Name"));
    }
  }

  @Test
  void racPageStartsInAutoModeWithOneInstanceRow() throws Exception
  {
    Host host = new Host(System.out);
    assertEquals("Auto", host.run("bean", RACDbAddPageModel.class.getName(), "getPdbManageMode"));
    assertEquals(1, ((List<?>) host.run("bean", RACDbAddPageModel.class.getName(), "getRacInstancesList")).size());
  }

  /**
   * Turns a row printed as "{Name=Oracle Home Path, Value=}" into a map. The braces are dropped,
   * the pairs are split on ", ", and each pair is split at its first '='. So "Value=" becomes key
   * "Value" with value "".
   */
  private static HashMap<String, String> parse(String row)
  {
    HashMap<String, String> m = new HashMap<>();
    for (String kv : row.replaceAll("[{}]", "").split(", "))
    {
      int i = kv.indexOf('=');
      m.put(kv.substring(0, i), kv.substring(i + 1));
    }
    return m;
  }
}
