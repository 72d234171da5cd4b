package oracle.sysman.dbprov.gis.emcli.verbs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Gold images and their versions are listed as a text table, one list of values per column. */
class TablePrinterTest
{
  @Test
  void aShorterLaterColumnLeavesItsLastCellsEmpty()
  {
    LinkedHashMap<String, LinkedList<String>> map = new LinkedHashMap<>();
    map.put("Image", new LinkedList<>(List.of("img1", "img2")));
    map.put("Status", new LinkedList<>(List.of("CURRENT")));
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    assertTrue(TablePrinter.printTableFromMap(map, 80, new PrintStream(out, true)));
    assertTrue(out.toString().contains("img2") && out.toString().contains("Total Rows: 2"), out.toString());
  }
}
