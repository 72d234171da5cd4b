package oracle.sysman.emo.net.config.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.net.config.AddressConfig;
import oracle.net.config.Config;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.net.common.ConfigContext;
import oracle.sysman.emo.net.common.Host;
import oracle.sysman.emo.net.common.addr.ProtocolAddress;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Adding an address to a listener of listener.ora. */
class ListenerBeanTest
{
  static ListenerBean listener(Path ora, String name) throws Exception
  {
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(ListenerBeanTest.class.getClassLoader(),
        new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> null);
    Host host = new Host(new PageInfo(null, null, null, null, request, null), "db01.example.com", "/u01/app/oracle", null);
    Config config = new Config(null, 7, null);
    config.setFilename(3, ora.toString());
    ConfigContext context = (ConfigContext) Proxy.newProxyInstance(ListenerBeanTest.class.getClassLoader(),
        new Class<?>[] { ConfigContext.class }, (p, m, a) -> switch (m.getName()) {
          case "getConfig" -> config;
          case "getHost" -> host;
          case "getOracleHome" -> "/u01/app/oracle";
          default -> null;
        });
    return new ListenerBean(context, name);
  }

  private static String ports(ListenerBean bean)
  {
    StringBuilder sb = new StringBuilder();
    for (Object a : (Vector<?>) bean.getAddresses())
      sb.append(((ProtocolAddress) a).getParam("PORT")).append(' ');
    return sb.toString().trim();
  }

  @Test
  void anAddressAddedBesideTopLevelAddressesKeepsThem(@TempDir Path dir) throws Exception
  {
    Path ora = Files.writeString(dir.resolve("listener.ora"),
        "LSNR1 =\n  (ADDRESS = (PROTOCOL = TCP)(HOST = db01.example.com)(PORT = 1521))\n"
        + "  (ADDRESS = (PROTOCOL = TCP)(HOST = db01.example.com)(PORT = 1522))\n"
        + "LSNR2 =\n  (ADDRESS_LIST =\n    (ADDRESS = (PROTOCOL = TCP)(HOST = db01.example.com)(PORT = 1523))\n  )\n");
    ListenerBean lsnr1 = listener(ora, "LSNR1");
    ListenerBean lsnr2 = listener(ora, "LSNR2");
    lsnr1.addAddress(new AddressConfig("(ADDRESS=(PROTOCOL=TCP)(HOST=db01.example.com)(PORT=1600))", null));
    lsnr2.addAddress(new AddressConfig("(ADDRESS=(PROTOCOL=TCP)(HOST=db01.example.com)(PORT=1600))", null));
    assertEquals("1600 1521 1522", ports(lsnr1));
    assertEquals("1600 1523", ports(lsnr2));
  }
}
