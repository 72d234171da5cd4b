// Stand-in for the vendor directory SDK helper oracle.ldap.util.Util; identity types and DN helpers over JNDI.
package oracle.ldap.util;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;

public final class Util {
    public static final int IDTYPE_SIMPLE = 0;
    public static final int IDTYPE_DN = 1;
    public static final int IDTYPE_GUID = 2;

    private Util() {
    }

    /** The DN in lower case with the spaces around separators removed. */
    public static String normalizeDN(String dn) {
        if (dn == null) {
            return null;
        }
        try {
            return new LdapName(dn).toString().toLowerCase().replaceAll("\\s*([,=+])\\s*", "$1");
        } catch (InvalidNameException e) {
            return dn.trim().toLowerCase();
        }
    }
}
