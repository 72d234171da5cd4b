// Stand-in for the vendor network configuration class oracle.net.config.Profile; the sqlnet.ora parameters of a Config.
package oracle.net.config;

import oracle.net.nl.InvalidSyntaxException;
import oracle.net.nl.NLParamParser;
import oracle.net.nl.NVPair;

public class Profile {
    private static final int SQLNET = 2;

    private final Config config;

    public Profile() {
        this(new Config(null, 1, null));
    }

    public Profile(Config config) {
        this.config = config;
    }

    public Profile(Config config, boolean create, String comment) {
        this.config = config;
    }

    private NLParamParser params() {
        return config.getNlpa(SQLNET);
    }

    /** The value as written in the file: an atom, "(A, B)" for a comma list, or the nested pairs. */
    public String getParameter(String name) {
        NVPair p = params().getNLPListElement(name);
        if (p == null) {
            return null;
        }
        if (p.getRHSType() != NVPair.RHS_LIST) {
            return p.getAtom();
        }
        return p.getListType() == NVPair.LIST_COMMASEP ? "(" + p.valueToString().replace(",", ", ") + ")" : p.valueToString();
    }

    public void setParameter(String name, String value) {
        try {
            params().addNLPListElement(name + " = " + value);
        } catch (InvalidSyntaxException e) {
            throw new ProfileException("bad value for " + name + ": " + e.getMessage(), e);
        }
    }

    public void remParameter(String name) {
        params().removeNLPListElement(name);
    }

    public String[] getParameterNames() {
        return params().getNLPAllNames();
    }

    /** Writes sqlnet.ora to the file of the given config, when it has one. */
    public void save(Config target, boolean overwrite) {
        Config c = target != null ? target : config;
        if (c != config) {
            for (String n : getParameterNames()) {
                String v = getParameter(n);
                if (v != null) {
                    new Profile(c).setParameter(n, v);
                }
            }
        }
        c.save(SQLNET);
    }
}
