package oracle.sysman.ha.sbrm.ui.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.PrintStream;
import java.sql.SQLException;

import javax.faces.validator.ValidatorException;

import console.host.Host;

import oracle.sysman.ha.sbrm.ui.HaSbrmUiMsg;
import oracle.sysman.sbrm.impl.parser.generated.LocationType;

import org.junit.jupiter.api.Test;

/**
 * The storage settings of a backup configuration: what the page's fields make of the configuration's
 * disk and tape backup sections (sample: example/ha-osb.sql for the secure backup domains).
 */
class HaConfigDetailStorageBeanTest
{
  /** The bundle the page takes its texts from (it loads it by name). */
  static final String TEXTS = HaSbrmUiMsg.class.getName();

  @Test
  void hostTurnsTheDiskFieldsIntoTheDiskBackupSection() throws Exception
  {
    Object disk = new Host(System.out).run("bean", HaConfigDetailStorageBean.class.getName(), "getDiskBackup",
                                           "backupLocation=C:\\backup\\sales", "parallelism=4", "DBDiskBackupType=imageCopy");
    assertEquals("<DiskBackup xmlns=\"http://www.oracle.com/sbrm\"><DBDiskBackup parallelism=\"4\" type=\"imageCopy\">"
                 + "<DiskLocation defaultLocation=\"false\"><Location os=\"windows\" path=\"C:\\backup\\sales\"/></DiskLocation>"
                 + "</DBDiskBackup></DiskBackup>", String.valueOf(disk));
  }

  @Test
  void theLocationsSystemIsTakenFromItsPathWhenItIsFirstGivenAndAnEmptyOneIsTheDefault()
  {
    HaConfigDetailStorageBean bean = new HaConfigDetailStorageBean();
    bean.setBackupLocation("/u02/backup/sales");
    LocationType location = (LocationType) bean.getDiskBackup().getDBDiskBackup().getDiskLocation().getLocation().get(0);
    assertEquals("unix", location.getOs());
    bean.setBackupLocation("D:\\backup");
    assertEquals("D:\\backup", bean.getBackupLocation());
    assertEquals("unix", location.getOs());

    HaConfigDetailStorageBean empty = new HaConfigDetailStorageBean();
    empty.setBackupLocation("");
    assertEquals("", empty.getBackupLocation());
    assertEquals(Boolean.TRUE, empty.getDiskBackup().getDBDiskBackup().getDiskLocation().isDefaultLocation());
  }

  @Test
  void aMissingNumberIsRefusedAndLeavesZero()
  {
    HaConfigDetailStorageBean bean = new HaConfigDetailStorageBean();
    assertEquals("1", bean.getParallelism());
    ValidatorException e = assertThrows(ValidatorException.class, () -> bean.setParallelism(null));
    assertEquals("Enter a number.", e.getFacesMessage().getDetail());
    assertEquals("0", bean.getParallelism());
    assertThrows(NumberFormatException.class, () -> bean.setTapeDrives("two"));
  }

  @Test
  void theMediaManagerChoiceReadsBackAsChosen()
  {
    HaConfigDetailStorageBean bean = new HaConfigDetailStorageBean();
    bean.setUseOSB("useOSB");
    assertEquals("useOSB", bean.getUseOSB());
    bean.setUseOSB("useTPTV");
    assertEquals("useTPTV", bean.getUseOSB());
  }

  @Test
  void theSecureBackupDomainBringsItsHostAndNoSelectionDropsIt() throws SQLException
  {
    System.setProperty("console.repos.data", "example/ha-osb.sql");
    Host host = new Host(new PrintStream(PrintStream.nullOutputStream()));
    try
    {
      host.repository();
      HaConfigDetailStorageBean bean = new HaConfigDetailStorageBean();
      bean.setDomainTargetName("osb_prod");
      bean.setTapeDrives("2");
      assertEquals("backup01.example.com", bean.getTapeBackup().getOSBAdminServer().getHost());
      assertEquals("osb_server", bean.getTapeBackup().getOSBAdminServer().getDomainTargetType());
      assertEquals("2", bean.getTapeDrives());

      bean.setDomainTargetName("No Selection");
      assertNull(bean.getTapeBackup().getOSBAdminServer());
      // with no domain chosen the page offers the first entry of its list, the placeholder
      assertEquals("No Selection", bean.getDomainTargetName());
    }
    finally
    {
      System.clearProperty("console.repos.data");
      host.close();
    }
  }
}
