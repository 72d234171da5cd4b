package oracle.sysman.emo.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import console.host.Host;

import oracle.sysman.emo.util.EMLogger;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The backups, folders and file properties the browse pages read from obtool's listings (the
 * listing is given here as obtool prints it, after its exit code and an empty line).
 */
class BrowseObjectTest
{
  private Host host;

  @BeforeEach
  void open() throws Exception
  {
    System.setProperty("console.repos.data", "src/test/resources/oracle/sysman/emo/ob/osb-server.sql");
    host = new Host(new PrintStream(PrintStream.nullOutputStream()));
  }

  @AfterEach
  void close() throws Exception
  {
    System.clearProperty("console.repos.data");
    host.close();
  }

  @Test
  void eachCataloguedBackupKeepsItsOwnLevelAndVolume() throws Exception
  {
    List<BackupItem> backups = browse(
        "-----------------", "File section: 1", "Requested level: full",
        "Backup date & time: 2011/02/25.12:13:57", "Volume ID: ROX1", "Backup ID: 0006kp8s_1_1", "File number: 1",
        "-----------------", "File section: 1", "Requested level: incr",
        "Backup date & time: 2011/02/26.12:13:57", "Volume ID: ROX2", "Backup ID: 0007kp8s_1_1", "File number: 2",
        "-----------------").listCataloguedBackups(new String[] {"obclient1"}, null);
    assertEquals(2, backups.size());
    assertEquals("0006kp8s_1_1 full ROX1", backups.get(0).getBackupID() + " " + backups.get(0).getLevel() + " " + backups.get(0).getVolumeID());
    assertEquals("0007kp8s_1_1 incr ROX2", backups.get(1).getBackupID() + " " + backups.get(1).getLevel() + " " + backups.get(1).getVolumeID());
  }

  @Test
  void aFolderListingStartsWithTheFolderItself() throws Exception
  {
    ArrayList files = browse(
        "-----------------", "Name: [none]", "Last modified: 2010/01/31.13:37:48", "Size: 4096", "Backup ID: [none]",
        "-----------------", "Name: my-test.txt", "Mode & protection: -rw-rw----", "Last modified: 2010/01/29.08:03:35",
        "Size: 4", "Backup ID: [none]", "-----------------").getFolderContents("obclient1", "all", "/home");
    assertEquals(1, files.size());
    assertEquals("my-test.txt 4", ((FileItem) files.get(0)).getName() + " " + ((FileItem) files.get(0)).getSize());
  }

  @Test
  void eachBackupOfAFileGetsTheModeAndSizePrintedBeforeItsBackupId() throws Exception
  {
    ArrayList files = browse(
        "-----------------", "Mode & protection: -rw-rw----", "Last modified: 2010/02/17.13:26:34", "Size: 9612",
        "Backup ID: [none]", "Backup date & time: [none]",
        "-----------------", "Mode & protection: -rw-r-----", "Last modified: 2010/02/17.13:26:34", "Size: 9612",
        "Backup ID: 047gio_12_1", "Backup date & time: 2010/02/20.15:59:28", "Volume ID: Catalogue",
        "-----------------", "Mode & protection: -rw-rw-r--", "Last modified: 2010/03/17.13:26:34", "Size: 9700",
        "Backup ID: 047u4r_1_1", "Backup date & time: 2010/03/23.18:50:20", "Volume ID: PR2.600000",
        "-----------------").getFileProperties("obclient1", "something.xml", "/home", false);
    assertEquals(2, files.size());
    assertEquals("047gio_12_1 -rw-r----- 9612", describe((FileItem) files.get(0)));
    assertEquals("047u4r_1_1 -rw-rw-r-- 9700", describe((FileItem) files.get(1)));
  }

  private static String describe(FileItem file)
  {
    return file.getBackupID() + " " + file.getMode() + " " + file.getSize();
  }

  private BrowseObject browse(String... listing) throws Exception
  {
    ArrayList output = new ArrayList(Arrays.asList("0", ""));
    output.addAll(Arrays.asList(listing));
    return new BrowseObject(host.repository(), null, "osbdomain", null, null, "/tmp", new EMLogger("em.ob"))
    {
      @Override
      public ArrayList runObCommand(String command)
      {
        return output;
      }
    };
  }
}
