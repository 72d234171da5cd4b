package oracle.sysman.emaas.cos.step.rest.proxyconfig;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.Proxy;

import javax.script.AbstractScriptEngine;
import javax.script.Bindings;
import javax.script.ScriptContext;
import javax.script.ScriptEngine;
import javax.script.ScriptEngineFactory;
import javax.script.SimpleBindings;

import org.junit.jupiter.api.Test;

class AutoProxyTest
{
  /** An auto proxy whose PAC script answers every lookup with the given result. */
  private static AutoProxy answering(final String pacResult) throws Exception
  {
    return new AutoProxy("http://pac.example.com/proxy.pac") {
      @Override
      protected String readAutoProxyFile(String autoProxyUrl)
      {
        return "";
      }

      @Override
      protected ScriptEngine initEngine(String autoProxyFileContent)
      {
        return new AbstractScriptEngine() {
          public Object eval(String script, ScriptContext context) { return pacResult; }
          public Object eval(Reader reader, ScriptContext context) { return pacResult; }
          public Bindings createBindings() { return new SimpleBindings(); }
          public ScriptEngineFactory getFactory() { return null; }
        };
      }
    };
  }

  @Test
  void theProxyPortIsTheOneThePacResultNames() throws Exception
  {
    Proxy proxy = answering("PROXY localhost:8080; DIRECT").getProxyForURL("db01.example.com", 80);
    assertEquals(8080, ((InetSocketAddress) proxy.address()).getPort());
  }

  @Test
  void aResultWithoutProxyEntryGivesNoProxy() throws Exception
  {
    assertNull(answering("SOCKS localhost:1080").getProxyForURL("db01.example.com", 80));
  }
}
