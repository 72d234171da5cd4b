/*
 * Common view of SNMP credentials: a matching test and the protocol version served.
 */
package oracle.sysman.si.pdu.pojo.fwk.snmp;

public interface SnmpCredentials
{

    boolean isCredentialsMatching(SnmpCredentials anotherCreds);

    SnmpVersion getForVersion();

}
