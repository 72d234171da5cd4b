// Stand-in for the vendor network-layer class oracle.net.nl.NVNavigator; finds pairs by name (ignoring case) in a pair tree.
package oracle.net.nl;

public class NVNavigator {
    public NVPair findNVPair(NVPair pair, String name) {
        if (pair == null) {
            return null;
        }
        for (int i = 0; i < pair.getListSize(); i++) {
            NVPair c = pair.getListElement(i);
            if (c.getName() != null && c.getName().equalsIgnoreCase(name)) {
                return c;
            }
        }
        return null;
    }

    public NVPair findNVPairRecurse(NVPair pair, String name) {
        if (pair == null) {
            return null;
        }
        if (pair.getName() != null && pair.getName().equalsIgnoreCase(name)) {
            return pair;
        }
        for (int i = 0; i < pair.getListSize(); i++) {
            NVPair found = findNVPairRecurse(pair.getListElement(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
