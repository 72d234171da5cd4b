// Stand-in for the vendor network class oracle.net.common.addr.Address: one (ADDRESS=(PROTOCOL=..)(HOST=..)(PORT=..)) node.
package oracle.net.common.addr;

import oracle.net.nl.NVPair;

public class Address {
    private final NVPair pair;

    public Address(NVPair pair) {
        this.pair = pair;
    }

    /** The value of a parameter of the address (case-insensitive name), or null. */
    public String _getParameter(String name) {
        for (int i = 0; i < pair.getListSize(); i++) {
            NVPair p = pair.getListElement(i);
            if (p.getName() != null && p.getName().equalsIgnoreCase(name)) {
                return p.getRHSType() == NVPair.RHS_ATOM ? p.getAtom() : p.valueToString();
            }
        }
        return null;
    }

    public String getProtocol() {
        return _getParameter("PROTOCOL");
    }

    public NVPair getNVPair() {
        return pair;
    }

    public String toNVString() {
        return pair.toString();
    }

    public String toString() {
        return toNVString();
    }
}
