package oracle.sysman.si.virt.pojo.ldoms.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;

import org.junit.jupiter.api.Test;

/** A guest domain and its console as the ldm command lists them (parseable output, fields split at '|'). */
class LdmConfigurationTest
{
  @Test
  void theDomainKeepsItsConsoleAndTheConsoleItsGroup()
  {
    String ldm = "DOMAIN|name=ldg1|state=active|flags=normal|cons=5000|ncpu=8\nVCONS|group=ldg1|service=primary-vcc0@primary|port=5000";
    assertEquals("5000", new DomainInfo(new MultiLineTokenizer(ldm, "\\|")).getConsolePortDevice());
    VconsInfo console = new VconsInfo(new MultiLineTokenizer(ldm, "\\|"));
    assertEquals("ldg1", console.getGroupName());
    assertEquals("primary-vcc0", console.getServiceName());
  }
}
