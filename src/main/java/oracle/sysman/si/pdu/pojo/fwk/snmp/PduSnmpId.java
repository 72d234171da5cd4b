/*
 * Immutable pairing of a PDU version string with its SNMP base OID; both are stored exactly as
 * given, nulls included.
 */
package oracle.sysman.si.pdu.pojo.fwk.snmp;

public class PduSnmpId
{
    private final String pduVersion;
    private final String snmpBaseOid;


    public PduSnmpId(String pduVersion, String snmpBaseOid)
    {
        this.pduVersion = pduVersion;
        this.snmpBaseOid = snmpBaseOid;
    }

    public String getPduVersion()
    {
        return pduVersion;
    }

    public String getSnmpBaseOid()
    {
        return snmpBaseOid;
    }
}
