/*
 * Immutable SNMPv3 user credentials: a user name, authentication and privacy algorithms, and their
 * passwords. The security level is derived once in the constructor from which passwords are
 * non-empty. Nulls are replaced by defaults, so after construction no field is null, and objects
 * built from nulls or from the explicit defaults are equal. Equality, hashing and matching use all
 * six fields, and the reported version is always V3.
 */
package oracle.sysman.si.pdu.pojo.fwk.snmp;

import java.io.Serializable;

public class SnmpV3Credentials implements SnmpCredentials, Serializable
{
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -5104849860310422127L;

    /**
     * These defaults replace null constructor arguments; the algorithms are filled in even when no
     * password uses them.
     */
    public static final String DEFAULT_USER = "";
    public static final String DEFAULT_AUTH_PASSWORD = "";
    public static final String DEFAULT_PRIV_PASSWORD = "";
    public static final SnmpV3AuthAlgorithm DEFAULT_AUTH_ALG = SnmpV3AuthAlgorithm.MD5;
    public static final SnmpV3PrivacyAlgorithm DEFAULT_PRIV_ALG = SnmpV3PrivacyAlgorithm.DES;


    private final String userName;
    private final SnmpV3SecurityLevel securityLevel;

    private final SnmpV3AuthAlgorithm authAlgorithm;
    private final String authPassword;

    private final SnmpV3PrivacyAlgorithm privacyAlgorithm;
    private final String privacyPassword;


    // The security level follows from which passwords are set
    public SnmpV3Credentials(String userName, SnmpV3AuthAlgorithm authAlgorithm, String authPassword, SnmpV3PrivacyAlgorithm privacyAlgorithm,
                             String privacyPassword)
    {
        // Only null is replaced; a blank string given by the caller is kept as is.
        this.userName = ((userName == null) ? DEFAULT_USER : userName);
        this.authAlgorithm = ((authAlgorithm == null) ? DEFAULT_AUTH_ALG : authAlgorithm);
        this.authPassword = ((authPassword == null) ? DEFAULT_AUTH_PASSWORD : authPassword);
        this.privacyAlgorithm = ((privacyAlgorithm == null) ? DEFAULT_PRIV_ALG : privacyAlgorithm);
        this.privacyPassword = ((privacyPassword == null) ? DEFAULT_PRIV_PASSWORD : privacyPassword);

        // An empty auth password gives NO_AUTH_NO_PRIV even when a privacy password is set.
        // Otherwise an empty privacy password gives AUTH_NO_PRIV, and anything else gives
        // AUTH_PRIV. For example, ("u", null, "a", null, null) yields AUTH_NO_PRIV with MD5 and
        // DES.
        securityLevel = ("".equals(this.authPassword) ? SnmpV3SecurityLevel.NO_AUTH_NO_PRIV
                                                      : ("".equals(this.privacyPassword)
                                                         ? SnmpV3SecurityLevel.AUTH_NO_PRIV
                                                         : SnmpV3SecurityLevel.AUTH_PRIV));
    }





    public String getUserName()
    {
        return userName;
    }

    public SnmpV3SecurityLevel getSecurityLevel()
    {
        return securityLevel;
    }

    public SnmpV3AuthAlgorithm getAuthAlgorithm()
    {
        return authAlgorithm;
    }

    public String getAuthPassword()
    {
        return authPassword;
    }

    public SnmpV3PrivacyAlgorithm getPrivacyAlgorithm()
    {
        return privacyAlgorithm;
    }

    public String getPrivacyPassword()
    {
        return privacyPassword;
    }





    @Override
    public boolean isCredentialsMatching(SnmpCredentials anotherCreds)
    {
        // Plain equality, so community credentials never match, and any field difference, a
        // password included, is a mismatch.
        return equals(anotherCreds);
    }

    @Override
    public SnmpVersion getForVersion()
    {
        // Constant, since the class has no version field, unlike the community credentials.
        return SnmpVersion.V3;
    }




    @Override
    public boolean equals(Object object)
    {
        if (this == object)
            return true;

        if (!(object instanceof SnmpV3Credentials))
            return false;

        final SnmpV3Credentials other = (SnmpV3Credentials) object;
        // Fields are compared null-safely one by one, and the first difference returns false.
        if (!(userName == null ? other.userName == null : userName.equals(other.userName)))
            return false;
        if (!(securityLevel == null ? other.securityLevel == null : securityLevel.equals(other.securityLevel)))
            return false;
        if (!(authAlgorithm == null ? other.authAlgorithm == null : authAlgorithm.equals(other.authAlgorithm)))
            return false;
        if (!(authPassword == null ? other.authPassword == null : authPassword.equals(other.authPassword)))
            return false;
        if (!(privacyAlgorithm == null ? other.privacyAlgorithm == null : privacyAlgorithm.equals(other.privacyAlgorithm)))
            return false;
        if (!(privacyPassword == null ? other.privacyPassword == null : privacyPassword.equals(other.privacyPassword)))
            return false;

        return true;
    }


    @Override
    public int hashCode()
    {
        // Hashes the same six fields as equals, in the same order, so equal credentials hash
        // alike.
        final int PRIME = 37;
        int result = 1;
        result = PRIME * result + ((userName == null) ? 0 : userName.hashCode());
        result = PRIME * result + ((securityLevel == null) ? 0 : securityLevel.hashCode());
        result = PRIME * result + ((authAlgorithm == null) ? 0 : authAlgorithm.hashCode());
        result = PRIME * result + ((authPassword == null) ? 0 : authPassword.hashCode());
        result = PRIME * result + ((privacyAlgorithm == null) ? 0 : privacyAlgorithm.hashCode());
        result = PRIME * result + ((privacyPassword == null) ? 0 : privacyPassword.hashCode());
        return result;
    }
}
