package oracle.sysman.emo.ob;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import console.host.Host;

import org.junit.jupiter.api.Test;

/**
 * The obtool command line a file system backup page builds from its choices.
 */
class BackupBaseObjectTest
{
  private static final String OSB_HOME = "/usr/local/oracle/backup";

  @Test
  void hostBuildsTheBackupCommandFromThePagesChoices() throws Exception
  {
    Object cmd = new Host(System.out).run("bean", BackupBaseObject.class.getName(), "getObBackupCommand",
                                          "admin", "secret", "/tmp", OSB_HOME, "null",
                                          "OSB-FS-FAMILY", "full", "null", "100", "null", "false", "fs-home.ds,fs-etc.ds",
                                          "null", "false", "null", "null");
    assertEquals(OSB_HOME + "/bin/obtool --gui --user 'admin' backup --level 'full' --family 'OSB-FS-FAMILY' --unprivileged"
                 + " --priority '100' --dataset 'fs-home.ds,fs-etc.ds' --go", cmd);
  }

  @Test
  void theDefaultFamilyIsLeftOutAndTransientEncryptionAsksForThePassphrase()
  {
    String cmd = backup().getObBackupCommand("system default", null, "tape1", null, "7days", "true", "db.ds",
                                             "transient", true, "aes256", "secret");
    assertEquals(OSB_HOME + "/bin/obtool --gui --user 'admin' backup --privileged --expirerequest '7days' --restrict 'tape1'"
                 + " --encryption 'transient' --storekey --algorithm 'aes256' --querypassphrase --dataset 'db.ds' --go", cmd);
  }

  @Test
  void valuesAreQuotedForTheHostsShellAndNoDatasetGivesNoCommand()
  {
    BackupBaseObject unix = backup();
    assertEquals(OSB_HOME + "/bin/obtool --gui --user 'admin' backup --unprivileged --dataset 'it'\\''s.ds' --go",
                 unix.getObBackupCommand(null, null, null, null, null, "false", "it's.ds", null, false, null, null));
    BackupBaseObject windows = backup();
    windows.setPlatform("Windows");
    assertEquals(OSB_HOME + "/bin/obtool --gui --user \"admin\" backup --unprivileged --dataset \"a\\\"b.ds\" --go",
                 windows.getObBackupCommand(null, null, null, null, null, "false", "a\"b.ds", null, false, null, null));
    assertNull(unix.getObBackupCommand("none", "full", null, null, null, "false", "", null, false, null, null));
  }

  @Test
  void anInstallHomeEndingInASeparatorGetsNoSecondOne()
  {
    assertEquals(OSB_HOME + "/bin/obtool", new BackupBaseObject("admin", "secret", "/tmp", OSB_HOME + "/", null).getCLIPath());
  }

  private static BackupBaseObject backup()
  {
    return new BackupBaseObject("admin", "secret", "/tmp", OSB_HOME, null);
  }
}
