package oracle.sysman.si.core.utils.agent.pojo.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Map;

import console.host.SiSession;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Solaris11DataLinkHelperTest
{
  @TempDir
  Path dir;

  @Test
  void fixedAggregationAddressStartingWithALetterIsKeptWhole() throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://sol1.example.com\n"
        + "$ /usr/sbin/dladm show-link -p -o LINK,CLASS,MTU,STATE,BRIDGE,OVER\naggr1:aggr:1500:up::net0 net1\n"
        + "$ /usr/sbin/dladm show-aggr -p -x -o LINK,PORT,ADDRESS\naggr1::0\\:14\\:4f\\:1\\:2\\:3\n"
        + "$ /bin/uname -v\n11.4\n"
        + "$ /usr/sbin/dladm show-aggr -p -P -o LINK,MODE,POLICY,LACPACTIVITY,LACPTIMER,ADDRPOLICY\n"
        + "aggr1:trunk:L4:off:short:fixed=a0:14:4f:1:2:3\n");
    Map<?, ?> lags = (Map<?, ?>) SiSession.run(file, "call", Solaris11DataLinkHelper.class.getName(), "getLAGConfigMap", "@si");
    assertEquals("a0:14:4f:01:02:03", ((LinkAggregation.Config) lags.get("aggr1")).getAddressInfo().getAddress());
  }
}
