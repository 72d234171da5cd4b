// Stand-in for the vendor directory SDK class oracle.ldap.util.discovery.DiscoveryHelper: finds the directory servers,
// their type and the default admin context in ldap.ora ($LDAP_ADMIN, $TNS_ADMIN or $ORACLE_HOME/network/admin).
package oracle.ldap.util.discovery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import oracle.net.nl.NLParamParser;
import oracle.net.nl.NVPair;

public class DiscoveryHelper {
    /** Result keys of discover. */
    public static final String DIR_SERVERS = "DIRECTORY_SERVERS";
    public static final String DIR_SERVER_TYPE = "DIRECTORY_SERVER_TYPE";
    public static final String DEF_ADMIN_CTXT = "DEFAULT_ADMIN_CONTEXT";

    private final int method;
    private final Map<String, String> properties = new HashMap<>();

    public DiscoveryHelper(int method) {
        this.method = method;
    }

    /** Sets a discovery property; returns its previous value. */
    public Object setProperty(String name, String value) {
        return properties.put(name, value);
    }

    public String getProperty(String name) {
        return properties.get(name);
    }

    private static File ldapOra() {
        for (String env : new String[] {"LDAP_ADMIN", "TNS_ADMIN"}) {
            String d = System.getenv(env);
            if (d != null && new File(d, "ldap.ora").isFile()) {
                return new File(d, "ldap.ora");
            }
        }
        String home = System.getenv("ORACLE_HOME");
        if (home != null) {
            File f = new File(home, "network/admin/ldap.ora");
            if (f.isFile()) {
                return f;
            }
        }
        return null;
    }

    private static ArrayList<String> values(NLParamParser p, String name) {
        ArrayList<String> out = new ArrayList<>();
        NVPair v = p.getNLPListElement(name);
        if (v == null) {
            return out;
        }
        if (v.getRHSType() == NVPair.RHS_ATOM) {
            out.add(v.getAtom().replaceAll("^\"|\"$", ""));
        } else {
            for (int i = 0; i < v.getListSize(); i++) {
                NVPair e = v.getListElement(i);
                String s = e.getRHSType() == NVPair.RHS_ATOM && e.getName() == null ? e.getAtom() : e.valueToString();
                out.add(s.replaceAll("^\"|\"$", ""));
            }
        }
        return out;
    }

    /** Fills the map with the discovered values (lists of strings); returns 0, or 1 when no ldap.ora could be read. */
    public int discover(HashMap result) {
        File f = ldapOra();
        if (f == null) {
            return 1;
        }
        NLParamParser p;
        try {
            p = new NLParamParser(f.getPath());
        } catch (Exception e) {
            return 1;
        }
        ArrayList<String> servers = new ArrayList<>();
        for (String s : values(p, "DIRECTORY_SERVERS")) {
            String[] parts = s.split(":");
            servers.add(parts.length >= 2 ? parts[0] + ":" + parts[1] : s);
        }
        result.put(DIR_SERVERS, servers);
        result.put(DIR_SERVER_TYPE, values(p, "DIRECTORY_SERVER_TYPE"));
        result.put(DEF_ADMIN_CTXT, values(p, "DEFAULT_ADMIN_CONTEXT"));
        return 0;
    }
}
