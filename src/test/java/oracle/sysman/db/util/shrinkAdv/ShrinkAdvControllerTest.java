package oracle.sysman.db.util.shrinkAdv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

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
  private static String page(String... events) throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-shrink.sql");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    try
    {
      List<String> args = new ArrayList<>(List.of("page", ShrinkAdvController.class.getName()));
      for (String event : events)
        args.add(event.startsWith("?") ? event + "&target=sales&type=oracle_database" : event);
      host.run(args.toArray(new String[0]));
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    return bytes.toString();
  }

  private static List<String> search(String name) throws Exception
  {
    String out = page("?event=doLoad", "?event=addTablespace", "?event=addTablespaceSearch&searchObjectName=" + name,
                      "shrinkAdvTablespaceBean");
    // the list's rows: the cells' data, name, contents, extent and segment space management, size, used and % used (MB)
    List<String> cells = new ArrayList<>();
    for (String line : out.split("\n"))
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

  @Test
  void theAgentListOfTheJobsScheduleOpens() throws Exception
  {
    assertTrue(page("?event=doLoad", "?event=selectAgent").contains("database/instance/scheduler/schdl/selectAgent"));
  }
}
