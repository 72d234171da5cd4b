package oracle.sysman.si.agent.utils.pojo.snmp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.credential.Credential;

import org.junit.jupiter.api.Test;

/** The SNMP helper's conversions and request environments. */
class SnmpHelperTest
{
  @Test
  void aUdpAddressShowsItsTwoBytePort()
  {
    assertEquals("192.168.0.1/161", SnmpHelper.toSnmpUDPAddress("C0A8000100A1"));
    assertEquals("10.0.0.2/1162", SnmpHelper.toSnmpUDPAddress("0A000002048A"));
  }

  @Test
  void aCommunityForAnotherVlanLeavesTheCallersCredentialAlone()
  {
    Properties credProps = new Properties();
    credProps.setProperty(SnmpHelper.RO_COMMUNITY_PROPNAME, "public");
    Map<String, Credential> credMap = new HashMap<String, Credential>();
    credMap.put(SnmpHelper.SNMPFETCHLET_CREDMAP_ENTRY_PROPNAME,
                new SnmpHelper.SnmpCredential("monCreds", SnmpHelper.SNMPV1_CRED_TYPE, credProps));
    Properties env = new Properties();
    env.put(SnmpHelper.BEAN_EXEC_CREDMAP_PROP, credMap);

    Properties vlanEnv = SnmpHelper.updateCommunityString(env, "public@10");

    @SuppressWarnings("unchecked")
    Map<String, Credential> vlanCreds = (Map<String, Credential>) vlanEnv.get(SnmpHelper.BEAN_EXEC_CREDMAP_PROP);
    assertEquals("public@10", vlanCreds.get(SnmpHelper.SNMPFETCHLET_CREDMAP_ENTRY_PROPNAME).getProperties()
                                       .getProperty(SnmpHelper.RO_COMMUNITY_PROPNAME));
    assertEquals("public", credMap.get(SnmpHelper.SNMPFETCHLET_CREDMAP_ENTRY_PROPNAME).getProperties()
                                  .getProperty(SnmpHelper.RO_COMMUNITY_PROPNAME));
  }
}
