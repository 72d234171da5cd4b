package oracle.sysman.si.core.utils.agent.pojo.osutils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import console.host.SiSession;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LinuxOperatingSystemUtilsTest
{
  private static final String LINUX = LinuxOperatingSystemUtils.class.getName();

  @TempDir
  Path dir;

  @Test
  void aKernelNameIsSplitAtItsFirstHyphen() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://lx01.example.com\n"
        + "$ /bin/uname -a\nLinux lx01 5.15.0-91-generic #101 SMP x86_64\n");
    assertEquals("5.15.0", SiSession.run(file, "call", LINUX, "getOsRelease", "@si"));
    assertEquals("91-generic", SiSession.run(file, "call", LINUX, "getOsVersion", "@si"));
  }
}
