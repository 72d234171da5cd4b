// Stand-in for the vendor label-security class oracle.security.ols.policy.Label: a level, compartment or group of a
// policy (short name, long name, numeric tag, parent group).
package oracle.security.ols.policy;

public class Label implements Cloneable {
    private final String shortName;
    private final String longName;
    private final String tag;
    private final String parentName;

    public Label(String shortName, String longName, String tag) {
        this(shortName, longName, tag, null);
    }

    public Label(String shortName, String longName, String tag, String parentName) {
        this.shortName = shortName;
        this.longName = longName;
        this.tag = tag;
        this.parentName = parentName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLongName() {
        return longName;
    }

    public String getTag() {
        return tag;
    }

    public String getParentName() {
        return parentName;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
