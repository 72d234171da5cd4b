package oracle.sysman.si.agent.utils.pojo.snmp;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The protocol names the SNMP credentials map to. */
class SnmpProtocolCredentialsTest
{
  private static SnmpProtocolCredentials v3(String authProto, String privProto)
  {
    return new SnmpProtocolCredentials("snmp://pdu1.example.com", "v3", "oemadmin", authProto, "authpass1",
        privProto, "privpass1", null, null, null);
  }

  @Test
  void aes128AsksForAes()
  {
    assertEquals("usmAES128PrivProtocol", v3("SHA", "AES128").getJdmkPrivacyProtocolName());
  }

  @Test
  void lowercaseNamesAskForTheNamedProtocols()
  {
    SnmpProtocolCredentials creds = v3("sha", "aes256");
    assertEquals("usmHMACSHAAuthProtocol", creds.getJdmkAuthProtocolName());
    assertEquals("usmAES256PrivProtocol", creds.getJdmkPrivacyProtocolName());
  }
}
