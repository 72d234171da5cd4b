package oracle.sysman.emo.net.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;

import oracle.net.config.Config;

import org.junit.jupiter.api.Test;

/** The directory login of the network administration pages. */
class ServiceNameFeatureTest
{
  @Test
  void aDirectoryLoginAuthenticatesTheStoreInUse() throws Exception
  {
    ServiceNameFeature feature = new ServiceNameFeature();
    Config config = new Config(null, 7, null);
    feature.initLDAPDataSource(config, new StringReader(
        "DIRECTORY_SERVERS=(ldap.example.com:389:636)\nDIRECTORY_SERVER_TYPE=OID\n"));

    assertTrue(feature.checkLDAPLogin(new String[] {"cn=orcladmin", "welcome1"}, null, null, config, null));
    assertTrue(feature.isAuthenticated());
  }
}
