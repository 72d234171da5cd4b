package oracle.sysman.emo.xdb.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.StringReader;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;

/**
 * An export path row written as XML reads back the same through the page's own parser.
 */
class NFSExportPathTest
{
  @Test
  void aPathWithAnAmpersandReadsBackWhole()
  {
    NFSExportPath path = new NFSExportPath();
    path.setPath("/public/R&D");
    path.setMode("read-write");
    NFSExportsParser parser = new NFSExportsParser();
    parser.setReader(new StringReader("<nfs-export>" + path.getXML() + "</nfs-export>"));
    ArrayList paths = parser.getExportPathList();
    assertEquals(1, paths.size());
    assertEquals("/public/R&D", ((NFSExportPath) paths.get(0)).getPath());
  }
}
