package oracle.sysman.emo.util.dbclone.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The clone template: written by createTemplate and read back by parseTemplate. */
class TemplateManagerTest
{
  @TempDir
  Path dir;

  private static ArrayList list(String[]... rows)
  {
    ArrayList list = new ArrayList();
    list.add("name");
    list.add(null);
    list.add(null);
    for (String[] row : rows)
      list.add(row);
    return list;
  }

  private static TemplateAttributes template()
  {
    TemplateAttributes attr = new TemplateAttributes();
    attr.commAttr = new CommonAttributes();
    attr.commAttr.dbName = "SALES";
    attr.maxInfo = new ControlFileMaxInfo();
    attr.datafileList = list(new String[] { "/u01/oradata/users01.dbf", "USERS", "ONLINE", "100", "/u01/oradata/users01.dbf", "4" });
    attr.controlFileList = list(new String[] { "/u01/oradata/control01.ctl", "/u01/oradata/control01.ctl", null });
    attr.logFileList = list(new String[] { "1", "/u01/oradata/redo01.log", "51200", "/u01/oradata/redo01.log", "CURRENT" });
    attr.tempFileList = list(new String[] { "/u01/oradata/temp01.dbf", "TEMP", "ONLINE", "2048", "/u01/oradata/temp01.dbf", "1", "NO", "0", "0" });
    attr.directoryObjList = list();
    attr.externalFileList = list();
    attr.tablespaceList = list();
    attr.archivedLogDestList = list();
    return attr;
  }

  private static String write() throws Exception
  {
    String file = TemplateManager.createTemplate(template());
    Path.of(file).toFile().deleteOnExit();
    return file;
  }

  @Test
  void theFileNamesAreReadBackAsTheyWereWritten() throws Exception
  {
    TemplateAttributes read = TemplateManager.parseTemplate(write());
    assertEquals("/u01/oradata/users01.dbf", ((String[]) read.datafileList.get(3))[0]);
    assertEquals("/u01/oradata/control01.ctl", ((String[]) read.controlFileList.get(3))[0]);
    assertEquals("/u01/oradata/redo01.log", ((String[]) read.logFileList.get(3))[1]);
    assertEquals("/u01/oradata/temp01.dbf", ((String[]) read.tempFileList.get(3))[0]);
  }

  @Test
  void aTemplateThatFailsToParseLeavesTheNextParseIntact() throws Exception
  {
    String written = write();
    String text = Files.readString(Path.of(written));
    Path broken = Files.writeString(dir.resolve("broken.xml"), text.substring(0, text.indexOf("</DataFiles>")));
    assertThrows(Exception.class, () -> TemplateManager.parseTemplate(broken.toString()));

    assertEquals("SALES", TemplateManager.parseTemplate(written).commAttr.dbName);
  }
}
