/*
 * Lists the SNMPv3 authentication algorithms, each known by three names: a code, an external name
 * and an internal name. There is a reverse lookup for each form.
 */
package oracle.sysman.si.pdu.pojo.fwk.snmp;

public enum SnmpV3AuthAlgorithm
{
    MD5("0", "MD5", "usmHMACMD5AuthProtocol"),
    SHA("1", "SHA", "usmHMACSHAAuthProtocol");

    private final String code;
    private final String extName;
    private final String intName;


    private SnmpV3AuthAlgorithm(String code, String extName, String intName)
    {
        this.code = code;
        this.extName = extName;
        this.intName = intName;
    }

    public String getCode()
    {
        return code;
    }

    public String getExtName()
    {
        return extName;
    }

    public String getIntName()
    {
        return intName;
    }

    /**
     * Linear scan over values(); an unknown or null argument returns null, so "1" gives SHA while
     * "2" gives null.
     */
    public static SnmpV3AuthAlgorithm fromCode(String code)
    {
        for (SnmpV3AuthAlgorithm algorithm : SnmpV3AuthAlgorithm.values())
            if (algorithm.code.equals(code))
                return algorithm;
        return null;
    }

    /**
     * The comparison is case-sensitive, so "sha" is not found, only "SHA".
     */
    public static SnmpV3AuthAlgorithm fromExtName(String extName)
    {
        for (SnmpV3AuthAlgorithm algorithm : SnmpV3AuthAlgorithm.values())
            if (algorithm.extName.equals(extName))
                return algorithm;
        return null;
    }

    public static SnmpV3AuthAlgorithm fromIntName(String intName)
    {
        for (SnmpV3AuthAlgorithm algorithm : SnmpV3AuthAlgorithm.values())
            if (algorithm.intName.equals(intName))
                return algorithm;
        return null;
    }


}
