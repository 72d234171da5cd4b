package oracle.sysman.si.pdu.pojo.impl;

import java.util.ListResourceBundle;

/**
 * Messages of the PDU collectors (errors raised through {@link PduTargetUtils}).
 */
public class PduTargetMsg extends ListResourceBundle
{
  private static final Object[][] CONTENTS =
  {
      { "CANNOT_FIND_COUNT_OF_MODULES", "Cannot find the number of modules on page {0} of PDU {1} ({2})." },
      { "CANNOT_FIND_COUNT_OF_PHASES", "Cannot find the number of phases on page {0} of PDU {1} for module {2} ({3})." },
      { "CANNOT_FIND_NMS_PARAMS", "Cannot find the NMS parameters on page {0} of PDU {1} ({2})." },
      { "CANNOT_FIND_SNMP_ENABLED", "Cannot find whether SNMP is enabled on page {0} of PDU {1} ({2})." },
      { "CANNOT_FIND_SNMP_TRAP_SETTINGS", "Cannot find the SNMP trap settings on page {0} of PDU {1} ({2})." },
      { "CANNOT_FIND_SNMP_V3_ACCESS_PARAMS", "Cannot find the SNMP v3 access parameters on page {0} of PDU {1} ({2})." },
      { "CANNOT_FIND_TRAP_PARAMS", "Cannot find the trap receiver parameters on page {0} of PDU {1} ({2})." },
      { "CANNOT_FIND_TRAP_SETTINGS", "Cannot find the trap settings on page {0} of PDU {1} ({2})." },
      { "COMMUNITY_NOT_MATCHING", "The {0} entry of PDU {1} for agent host {2} holds another community than the one monitoring uses ({3})." },
      { "ERROR_LOADING_PDU_MODELS_FILE", "Error loading the PDU models file {0}." },
      { "GET_AGENT_IPS_EXCEPTION", "Cannot find the IP addresses of the agent host monitoring PDU {0}." },
      { "INCOMPLETE_SNMP_V3_AUTH_CREDENTIALS", "Incomplete SNMP v3 authentication credentials for PDU {0}: a user name and an authentication password are needed." },
      { "INVALID_DISPATCH_URL", "Invalid dispatch URL of PDU target: {0}." },
      { "IPS_COMMUNITIES_FULL", "All {0} entries of PDU {1} are used; none is left for the agent host {2}." },
      { "IPS_COMMUNITIES_FULL_NOTENOUGH_SLOTS", "The {0} table of PDU {1} has no room for the agent hosts: {2} needed, {3} empty, {4} missing ({5})." },
      { "PDU_UNREACHABLE", "PDU {0} cannot be reached ({1})." },
      { "PDU_V2_CANNOT_LOGIN", "Cannot log in to PDU {0} with the HTTP credentials given." },
      { "SHORT_SNMP_V3_AUTH_PASSWORD", "The SNMP v3 authentication password for PDU {0} is too short: at least {1} characters are needed." },
      { "SNMPV3_NOT_SUPPORTED", "PDU {0} does not support SNMP v3." },
      { "SNMP_NOT_REACHABLE", "PDU {0} does not answer SNMP requests ({1})." },
      { "SNMP_RESULT_NOT_EXPECTED", "Unexpected SNMP result for {0} from PDU {1} ({2})." },
      { "SNMP_RESULT_TOO_MANY_ROWS", "Too many rows in the SNMP result for {0} from PDU {1}." },
      { "SNMP_SETTINGS_WRONG_PORT", "The SNMP port {0} of PDU {1} is not the port {2} monitoring uses ({3})." },
      { "SNMP_SETTINGS_WRONG_TIMEOUT", "Wrong SNMP timeout {0} for PDU {1} ({2})." },
      { "SNMP_SETTINGS_WRONG_TRAP_PORT", "Wrong SNMP trap port {0} on PDU {1} ({2})." },
      { "SNMP_V3_ACCESS_FULL", "The SNMP v3 access table of PDU {0} is full ({1})." },
      { "SNMP_V3_CREDENTIALS_PRIVACY_NOT_SUPPORTED", "PDU {0} does not support SNMP v3 privacy (encryption)." },
      { "SNMP_V3_INVALID_CREDENTIALS_CONFIGURATION", "Invalid SNMP v3 credentials for PDU {0} ({1})." },
      { "SNMP_V3_NOT_SUPPORTED", "PDU {0} does not support SNMP v3 ({1})." },
      { "SNMP_V3_PRIVILEDGES_NOT_MATCHING", "The SNMP v3 user {0} of PDU {1} does not have the rights monitoring needs ({2})." },
      { "SNMP_V3_UNSUPPORTED_CIPHER", "PDU {0} does not support the SNMP v3 cipher chosen ({1})." },
      { "TOO_MANY_MODULES", "PDU {0} reports more modules than the {1} supported: {2}." },
      { "TRAP_HOSTS_SETUP_TABLE_SNMP_V3_USER_NOT_MATCHING", "The trap host table of PDU {0} names SNMP v3 user {1} instead of {2}." },
      { "UNSUPPORTED_JS_ARRAY", "Unsupported content of array {0} of PDU {1} on page {2}: {3} ({4})." },
      { "UNSUPPORTED_PDU_MODEL", "Unsupported model of PDU {0} ({1})." },
      { "WRONG_HTTP_CREDENTIALS", "Wrong HTTP credentials for PDU {0}." },
      { "ZERO_MODULES_PHASES", "PDU {0} reports no modules or phases ({1})." }
  };

  @Override
  protected Object[][] getContents()
  {
    return CONTENTS;
  }
}
