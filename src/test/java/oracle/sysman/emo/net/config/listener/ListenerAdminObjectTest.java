package oracle.sysman.emo.net.config.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The port of a listener's TCP address that the edit page shows. */
class ListenerAdminObjectTest
{
  @Test
  void theTcpPortIsNotTakenFromATcpsAddress(@TempDir Path dir) throws Exception
  {
    Path ora = Files.writeString(dir.resolve("listener.ora"), "LSNR =\n  (DESCRIPTION =\n"
        + "    (ADDRESS = (PROTOCOL = TCP)(HOST = db01.example.com)(PORT = 1600))\n"
        + "    (ADDRESS = (PROTOCOL = TCPS)(HOST = db01.example.com)(PORT = 2484))\n  )\n");
    ListenerAdminObject admin = new ListenerAdminObject();
    admin.setCurrentAttributes(ListenerBeanTest.listener(ora, "LSNR"));
    assertEquals("1600", admin.getChangedTCPPort("1700"));
  }
}
