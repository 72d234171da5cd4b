package oracle.sysman.emo.net.config.profile;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.http.HttpServletRequest;

import oracle.net.config.Config;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.net.common.ConfigContext;
import oracle.sysman.emo.net.common.Host;

/** A configuration context over a sqlnet.ora of the given text, on a host with one Oracle home. */
final class SqlnetContexts
{
  private SqlnetContexts()
  {
  }

  static ConfigContext context(Path dir, String sqlnet) throws Exception
  {
    Path file = Files.writeString(dir.resolve("sqlnet.ora"), sqlnet);
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(SqlnetContexts.class.getClassLoader(),
        new Class<?>[] { HttpServletRequest.class }, (p, m, a) -> null);
    Host host = new Host(new PageInfo(null, null, null, null, request, null), "db01.example.com", "/u01/app/oracle", null);
    Config config = new Config(null, 7, null);
    config.setFilename(2, file.toString());
    return (ConfigContext) Proxy.newProxyInstance(SqlnetContexts.class.getClassLoader(),
        new Class<?>[] { ConfigContext.class }, (p, m, a) -> switch (m.getName()) {
          case "getConfig" -> config;
          case "getHost" -> host;
          case "getOracleHome" -> "/u01/app/oracle";
          default -> null;
        });
  }
}
