package oracle.sysman.si.server.pojo.common;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import console.host.SiSession;

import oracle.sysman.emInternalSDK.si.target.server.metrics.SPAlertConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPSecurityCertConfig;
import oracle.sysman.emInternalSDK.si.target.server.metrics.SPSecurityKeysConfig;
import oracle.sysman.si.server.pojo.impl.ServerIlomTargetImpl;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ILOMSpHelperTest
{
  private static final String ILOM = ServerIlomTargetImpl.class.getName();

  @TempDir
  Path dir;

  /** The rows of the method, the ILOM (one for each method, so that no stored answer is reused) answering with the output. */
  private List<?> rows(String method, String output) throws Exception
  {
    Path file = SiSession.write(dir, "dispatch.url=ssh://" + method + ".example.com\n" + output);
    return (List<?>) SiSession.run(file, "call", ILOM, method, "null", "null", "@si");
  }

  /** The answer of the ILOM's shell to the command. */
  private static String show(String target, String body)
  {
    String cmd = "show -l all -d properties " + target;
    return "$ " + cmd + "\n-> " + cmd + "\n\n" + body + "->\n";
  }

  @Test
  void aLongKeyIsKeptAndAKeyWithoutLengthIsListed() throws Exception
  {
    List<?> keys = rows("getSPSecurityKeysConfig", show("/SP/services",
        " /SP/services/ssh/keys/rsa\n    Properties:\n        length = 4096\n        publickey = AAAAB3Nza\n\n"
        + " /SP/services/ssh/keys/dsa\n    Properties:\n        fingerprint = (none)\n\n"));
    assertEquals(2, keys.size());
    for (Object k : keys)
      if (((SPSecurityKeysConfig) k).getName().endsWith("rsa"))
        assertEquals("AAAAB3Nza", ((SPSecurityKeysConfig) k).getPublicKey());
  }

  @Test
  void theHttpsCertificateGetsTheStatusOfTheSslNode() throws Exception
  {
    List<?> certs = rows("getSPSecurityCertConfig", show("/SP/clients", "") + show("/SP/services",
        " /SP/services/https/ssl/default_cert\n    Properties:\n        issuer = ilom\n\n"
        + " /SP/services/https/ssl\n    Properties:\n        cert_status = Using Default\n\n"));
    assertEquals(1, certs.size());
    assertEquals("Using Default", ((SPSecurityCertConfig) certs.get(0)).getCertStatus());
  }

  @Test
  void aRuleWithoutLevelHasNoLevel() throws Exception
  {
    List<?> rules = rows("getSPAlertConfig", show("/SP/alertmgmt/rules",
        " /SP/alertmgmt/rules/1\n    Properties:\n        type = email\n\n"
        + " /SP/alertmgmt/rules/2\n    Properties:\n        type = snmptrap\n        level = critical\n\n"));
    assertEquals(2, rules.size());
    for (Object r : rules)
      if (((SPAlertConfig) r).getAlertName().endsWith("/1"))
        assertEquals(null, ((SPAlertConfig) r).getAlertLevel());
  }
}
