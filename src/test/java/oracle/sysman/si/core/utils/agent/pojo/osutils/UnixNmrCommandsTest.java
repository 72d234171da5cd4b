package oracle.sysman.si.core.utils.agent.pojo.osutils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.host.Host;

import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrException;

import org.junit.jupiter.api.Test;

class UnixNmrCommandsTest
{
  @Test
  void hostRunsTheMainThatListsEveryMacroWithItsCommand() throws Exception
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    PrintStream out = System.out;
    System.setOut(new PrintStream(bytes, true, StandardCharsets.UTF_8));
    try
    {
      new Host(out).run("main", UnixNmrCommands.class.getName());
    }
    finally
    {
      System.setOut(out);
    }
    String[] lines = bytes.toString(StandardCharsets.UTF_8).split("\\R");
    assertEquals("POWERTOP_SOLARIS11 = /usr/bin/powertop -d 1 -t 1", lines[0]);
    assertTrue(java.util.List.of(lines).contains("FMADM_FAULTY_SOLARIS = /usr/sbin/fmadm faulty"));
  }

  @Test
  void ipmitoolCommandsAreTakenFromTheMacrosOnlyOnTheAgentsOwnHost()
  {
    assertArrayEquals(new String[] { "/usr/bin/ipmitool sunoem cli \"show /SYS\"", null },
                      UnixNmrCommands.getIpmitoolNmrCommand("ssh", "/usr/bin/ipmitool sunoem cli \"show /SYS\"", null));

    String[] show = UnixNmrCommands.getIpmitoolNmrCommand("hmp", "/usr/bin/ipmitool", "show /SYS");
    assertEquals("/usr/bin/ipmitool sunoem cli \"show /SYS\"", show[0]);
    assertTrue(show[1].endsWith(" HMP_CLI_SHOW_LINUX /SYS"), show[1]);

    // a version request skips the show macro that comes first
    String[] version = UnixNmrCommands.getIpmitoolNmrCommand("hmp", "/usr/bin/ipmitool", "version");
    assertTrue(version[1].endsWith(" HMP_CLI_VERSION_LINUX version"), version[1]);
  }

  @Test
  void aLocalFruRequestTakesTheFruMacro()
  {
    assertArrayEquals(new String[] { "/usr/bin/ipmitool fru print", NmrCommand.getNmrPath() + " IPMITOOL_FRU_LINUX" },
                      UnixNmrCommands.getIpmitoolNmrCommand("local", "/usr/bin/ipmitool", "fru print"));
    assertEquals("/usr/bin/ipmitool sunoem cli \"show  /SYS\"",
                 UnixNmrCommands.getIpmitoolNmrCommand("local", "/usr/bin/ipmitool", "show /SYS")[0]);
  }

  @Test
  void anUnknownMacroOrIpmitoolIsRefused()
  {
    NmrException e = assertThrows(NmrException.class, () -> UnixNmrCommands.getNmrCommand("NO_SUCH_MACRO"));
    assertEquals("Unable to find NMR macro NO_SUCH_MACRO", e.getMessage());
    e = assertThrows(NmrException.class, () -> UnixNmrCommands.getIpmitoolNmrCommand("local", "/opt/none/ipmitool", null));
    assertEquals("Cannot find NMR macro for /opt/none/ipmitool null", e.getMessage());
  }
}
