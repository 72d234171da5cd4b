package oracle.sysman.si.core.utils.agent.pojo.osutils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Locale;

import console.host.SiSession;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UnixOperatingSystemUtilsTest
{
  @TempDir
  Path dir;

  @Test
  void theLocaleIsTakenFromTheLangLineOnly() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://sol01.example.com\n"
        + "$ /usr/bin/locale | grep LANG\nLANG=en_US.UTF-8\nLANGUAGE=en_US:en\n");
    Locale locale = (Locale) SiSession.run(file, "call", UnixOperatingSystemUtils.class.getName(), "getLocale", "@si");
    assertEquals("en_us", locale.getLanguage());
  }

  @Test
  void anAbsoluteLinkTargetIsItsOwnAbsolutePath()
  {
    String target = "/sys/devices/pci0000:00/0000:00:19.0";
    assertEquals(target, new LinuxOperatingSystemUtils.NetDevSymlinkInfo("/sys/class/net/eth0/device", target)
        .getAbsoluteRealPath());
  }
}
