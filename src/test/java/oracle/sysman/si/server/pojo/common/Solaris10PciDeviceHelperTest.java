package oracle.sysman.si.server.pojo.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Properties;
import java.util.stream.Collectors;

import oracle.sysman.emInternalSDK.si.target.server.metrics.PCIDeviceConfig;

import org.junit.jupiter.api.Test;

class Solaris10PciDeviceHelperTest
{
  @Test
  void eachTopLevelPciRootIsListed() throws Exception
  {
    String out = "  platform (upa, 1)\n"
        + "    pci (pciex, 400)\n      :devfs-path   /pci@400\n      :_class   pciex\n"
        + "    pci (pciex, 500)\n      :devfs-path   /pci@500\n      :_class   pciex\n";
    List<PCIDeviceConfig> devs = Solaris10PciDeviceHelper.parsePciDevs(out, null, new Properties());
    assertEquals(List.of("/pci@400", "/pci@500"),
        devs.stream().map(PCIDeviceConfig::getPciDevicePath).collect(Collectors.toList()));
  }
}
