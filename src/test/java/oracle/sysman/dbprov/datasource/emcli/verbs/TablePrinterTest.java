package oracle.sysman.dbprov.datasource.emcli.verbs;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Data sources are listed as a text table that splits the screen width between the columns. */
class TablePrinterTest
{
  @Test
  void manyColumnsOnANarrowScreenAreStillPrinted()
  {
    LinkedHashMap<String, LinkedList<String>> map = new LinkedHashMap<>();
    for (String column : List.of("A", "B", "C", "D", "E", "F"))
      map.put(column, new LinkedList<>(List.of("x" + column)));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    assertTrue(assertTimeoutPreemptively(Duration.ofSeconds(5), () -> TablePrinter.printTableFromMap(map, 11, new PrintStream(out, true))));
    assertTrue(out.toString().contains("Total Rows: 1"), out.toString());
  }
}
