package oracle.sysman.emInternalSDK.db.conn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.Properties;

import org.junit.jupiter.api.Test;

class DBConnectionPropertiesTest
{
  @Test
  void storesWithoutAPasswordAreSetWithoutOne()
  {
    String[] names = { "TrustStore", "TrustStoreType", "KeyStore", "KeyStoreType" };
    for (String name : names)
      System.setProperty("em.targetauth.db.pki." + name, name.endsWith("Type") ? "JKS" : "/stores/" + name);
    try
    {
      Properties props = DBConnectionProperties.getInstance("dbsnmp", "secret", "normal", true).getProperties();
      assertEquals("/stores/TrustStore", props.getProperty("javax.net.ssl.trustStore"));
      assertEquals("/stores/KeyStore", props.getProperty("javax.net.ssl.keyStore"));
      assertFalse(props.containsKey("javax.net.ssl.trustStorePassword"));
      assertFalse(props.containsKey("javax.net.ssl.keyStorePassword"));
    }
    finally
    {
      for (String name : names)
        System.clearProperty("em.targetauth.db.pki." + name);
    }
  }
}
