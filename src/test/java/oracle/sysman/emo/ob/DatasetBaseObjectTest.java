package oracle.sysman.emo.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The dataset a file system backup creates and removes, built from the page's file systems.
 */
class DatasetBaseObjectTest
{
  private static final String OSB_HOME = "/usr/local/oracle/backup";

  @Test
  void aFileSystemWithNoExcludesGetsNoExcludeLine()
  {
    FileSystemObject fs = new FileSystemObject();
    fs.setHost("obclient1");
    fs.setFiles("/home");
    fs.setExcludes("");
    assertEquals("include host obclient1 {\n  include path \"/home\" \n }\n\n\n.\n",
                 dataset("admin").getDatasetText(new ArrayList(List.of(fs))).toString());
  }

  @Test
  void theUserIsQuotedInTheCreateAndRemoveCommands()
  {
    DatasetBaseObject ds = dataset("backup admin");
    assertEquals(OSB_HOME + "/bin/obtool --gui --user 'backup admin' mkds --nq --nocheck --input 'fs.ds'",
                 ds.getCreateDatasetCommand("fs.ds"));
    assertEquals(OSB_HOME + "/bin/obtool --gui --user 'backup admin' rmds --nq 'fs.ds'", ds.getRemoveDatasetCommand("fs.ds"));
  }

  private static DatasetBaseObject dataset(String user)
  {
    return new DatasetBaseObject(user, "secret", "/tmp", OSB_HOME, null);
  }
}
