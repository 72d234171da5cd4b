package oracle.sysman.emo.net.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.svlt.PageInfo;

import org.junit.jupiter.api.Test;

/** Loading and saving a host's listener.ora through the remote file handler. */
class BaseWebConfigContextTest
{
  @Test
  void aListenerFileThatExistsButCannotBeReadFailsTheLoadAndIsNotSavedBlank() throws Exception
  {
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {HttpServletRequest.class}, (p, m, a) -> null);
    Host host = new Host(new PageInfo(null, null, null, null, request, null), "db01.example.com",
        "/u01/app/oracle/product/19c", "/u01/app/oracle/product/19c/network/admin");
    List<String> saved = new ArrayList<>();
    IOHandler io = (IOHandler) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {IOHandler.class},
        (p, m, a) -> {
          switch (m.getName())
          {
            case "getFileStream":
              if (((String) a[1]).endsWith("listener.ora"))
                throw new ContextException("Connection reset");
              return null;
            case "fileExists":
              return Boolean.TRUE;
            case "saveFile":
              saved.add((String) a[1]);
              return Boolean.TRUE;
            default:
              return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
          }
        });
    BaseWebConfigContext context = new BaseWebConfigContext(host);
    context.setOracleHome("/u01/app/oracle/product/19c");
    context.setTNSAdmin("/u01/app/oracle/product/19c/network/admin");

    assertThrows(ContextException.class, () -> context.loadContext(io, 0));
    context.saveConfig(io);
    assertEquals(List.of(), saved);
  }
}
