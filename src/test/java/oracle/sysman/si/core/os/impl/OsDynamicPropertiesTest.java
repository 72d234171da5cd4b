/*
 * Checks how the OS dynamic properties tell what kind of virtual server a discovered OS runs in,
 * from session transcripts. It covers a guest domain, a control domain, a non-global zone, a Linux
 * hypervisor guest and a bare Linux host, and the value returned when the dispatch scheme is not
 * served. Variants are written to a temporary directory, either rewritten from the sample
 * discovery transcript or typed in as a few commands.
 */
package oracle.sysman.si.core.os.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import console.host.SiSession;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OsDynamicPropertiesTest
{
  private static final String PROPS = OsDynamicProperties.class.getName();
  private static final Path SAMPLE = Path.of("example/si-discovery.txt");

  @TempDir
  Path dir;

  @Test
  void hostFindsTheGuestDomainTheDiscoveredOsRunsIn() throws Exception
  {
    // The sample gives LDOM, and the virtual server name ldg1.
    assertEquals("LDOM", SiSession.run(SAMPLE, "call", PROPS, "getOsVirtualServer", "@si"));
    assertEquals("ldg1", SiSession.run(SAMPLE, "call", PROPS, "getOsVirtualServerName", "@si"));
  }

  @Test
  void theControlDomainIsNoVirtualServerButANonGlobalZoneIs() throws Exception
  {
    // The same sample with the host renamed and control=true gives NO, so the control domain
    // counts as no virtual server.
    Path control = SiSession.write(dir, Files.readString(SAMPLE).replace("sol02.example.com", "primary.example.com")
        .replace("control=false", "control=true"));
    assertEquals("NO", SiSession.run(control, "call", PROPS, "getOsVirtualServer", "@si"));

    Path zone = SiSession.write(dir, "dispatch.url=ssh://web01.example.com\n$ /bin/uname -s\nSunOS\n"
        + "$ /usr/bin/zonename\nweb01\n");
    // On SunOS a zonename output of web01 makes the OS a ZONE, and the name is that zonename.
    assertEquals("ZONE", SiSession.run(zone, "call", PROPS, "getOsVirtualServer", "@si"));
    assertEquals("web01", SiSession.run(zone, "call", PROPS, "getOsVirtualServerName", "@si"));
  }

  @Test
  void aLinuxGuestIsAXenGuestUnlessItsUuidIsTheHosts() throws Exception
  {
    Path domu = SiSession.write(dir, "dispatch.url=ssh://vm1.example.com\n$ /bin/uname -s\nLinux\n"
        + "$ /bin/cat /sys/hypervisor/uuid\n0004fb00-0006-0000-5a1c-3e2f8b9d0c11\n");
    // A Linux host that reports a hypervisor uuid like this one is a DOMU.
    assertEquals("DOMU", SiSession.run(domu, "call", PROPS, "getOsVirtualServer", "@si"));

    Path dom0 = SiSession.write(dir, "dispatch.url=ssh://ovs1.example.com\n$ /bin/uname -s\nLinux\n"
        + "$ /bin/cat /sys/hypervisor/uuid\n00000000-0000-0000-0000-000000000000\n");
    assertEquals("NO", SiSession.run(dom0, "call", PROPS, "getOsVirtualServer", "@si"));

    // With no uuid in the transcript, a Linux host is no virtual server.
    Path bare = SiSession.write(dir, "dispatch.url=ssh://metal1.example.com\n$ /bin/uname -s\nLinux\n");
    assertEquals("NO", SiSession.run(bare, "call", PROPS, "getOsVirtualServer", "@si"));
  }

  @Test
  void aSchemeTheOsPropertiesDontServeLeavesTheOsUnsupported() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=hmp://sp1.example.com\n$ /bin/uname -s\nSunOS\n");
    // The hmp scheme is not served, so getOsName returns the class's UNSUPPORTED value even though
    // uname answers.
    assertEquals(OsDynamicProperties.UNSUPPORTED, SiSession.run(file, "call", PROPS, "getOsName", "@si"));
  }
}
