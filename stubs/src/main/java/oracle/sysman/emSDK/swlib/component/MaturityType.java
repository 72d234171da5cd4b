// Stand-in for the management server SDK class oracle.sysman.emSDK.swlib.component.MaturityType (the server is not available here).
package oracle.sysman.emSDK.swlib.component;

/** The maturity levels of a software library entity, lowest to highest. */
public class MaturityType {
    private static final MaturityType UNTESTED = new MaturityType("UNTESTED", 0);
    private static final MaturityType BETA = new MaturityType("BETA", 1);
    private static final MaturityType PRODUCTION = new MaturityType("PRODUCTION", 2);

    private final String key;
    private final int level;

    private MaturityType(String key, int level) {
        this.key = key;
        this.level = level;
    }

    public static MaturityType getLowest() { return UNTESTED; }

    /** The maturity a revision's row names (MATURITY); none is the lowest. */
    static MaturityType fromKey(String key) throws ComponentException {
        for (MaturityType m : new MaturityType[] {UNTESTED, BETA, PRODUCTION}) {
            if (key == null || m.key.equalsIgnoreCase(key)) {
                return m;
            }
        }
        throw new ComponentException("No maturity " + key);
    }

    /** The next level up (the highest stays). */
    MaturityType next() { return level == 0 ? BETA : PRODUCTION; }

    public static MaturityType getHighest() { return PRODUCTION; }

    public boolean isHighest() { return this == PRODUCTION; }

    public boolean isLowest() { return this == UNTESTED; }

    public String getKey() { return key; }

    public String toString() { return key; }
}
