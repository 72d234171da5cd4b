package oracle.sysman.db.util.shrinkAdv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The shrink advisor's tablespace search: each tablespace's size and what its free extents leave used, from the
 * database's dictionary (sample: example/adm-shrink.sql: USERS locally managed, SYSTEM dictionary managed, an undo
 * tablespace).
 */
class ShrinkAdvControllerTest
{
  private static List<String> search(String name) throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-shrink.sql");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    try
    {
      String p = "&target=sales&type=oracle_database";
      host.run("page", ShrinkAdvController.class.getName(), "?event=doLoad" + p, "?event=addTablespace" + p,
               "?event=addTablespaceSearch" + p + "&searchObjectName=" + name, "shrinkAdvTablespaceBean");
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    // the list's rows: the cells' data, name, contents, extent and segment space management, size, used and % used (MB)
    List<String> cells = new ArrayList<>();
    for (String line : bytes.toString().split("\n"))
      if (line.startsWith("rows\t"))
      {
        Matcher m = Pattern.compile("ShrinkAdvUIDCell\\{items=(?:null|\\[.*?\\]), data=([^,]*),").matcher(line);
        while (m.find())
          cells.add(m.group(1));
      }
    return cells;
  }

  @Test
  void theTablespacesComeWithTheirSizeAndUseMostUsedFirstAndTheUndoLeftOut() throws Exception
  {
    assertEquals(List.of("SYSTEM", "PERMANENT", "DICTIONARY", "MANUAL", "200.0", "180.0", "90.0", "0",
                         "USERS", "PERMANENT", "LOCAL", "AUTO", "100.0", "60.0", "60.0", "1"), search(""));
    assertEquals(List.of("USERS", "PERMANENT", "LOCAL", "AUTO", "100.0", "60.0", "60.0", "0"), search("USERS"));
  }
}
