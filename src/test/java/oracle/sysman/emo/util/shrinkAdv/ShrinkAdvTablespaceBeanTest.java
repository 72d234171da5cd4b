package oracle.sysman.emo.util.shrinkAdv;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import console.host.Host;

import org.junit.jupiter.api.Test;

/** The advisor's tablespace search (sample: example/adm-shrink.sql and a full tablespace). */
class ShrinkAdvTablespaceBeanTest
{
  @Test
  void aTablespaceWithNoFreeExtentsIsListedAsFull() throws Exception
  {
    System.setProperty("console.repos.data", "example/adm-shrink.sql,src/test/resources/shrink-full.sql");
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    Host host = new Host(new PrintStream(bytes, true));
    try
    {
      String q = "&target=sales&type=oracle_database";
      host.run(new String[] { "page", "oracle.sysman.db.util.shrinkAdv.ShrinkAdvController", "?event=doLoad" + q,
                              "?event=addTablespace" + q, "?event=addTablespaceSearch&searchObjectName=FULLTS" + q,
                              "shrinkAdvTablespaceBean" });
    }
    finally
    {
      host.close();
      System.clearProperty("console.repos.data");
    }
    String out = bytes.toString();
    assertTrue(out.matches("(?s).*data=FULLTS,.*data=50\\.0,.*data=50\\.0,.*data=100\\.0,.*"), out);
  }
}
