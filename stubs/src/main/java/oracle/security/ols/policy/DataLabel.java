// Stand-in for the vendor label-security class oracle.security.ols.policy.DataLabel: a data label (name and tag). Reading
// its components from the directory needs the vendor's label-security directory client, which is not available here.
package oracle.security.ols.policy;

import java.util.List;

public class DataLabel {
    private final String name;
    private final String tag;

    public DataLabel(String name, String tag) {
        this.name = name;
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    private static UnsupportedOperationException unavailable() {
        return new UnsupportedOperationException("label-security directory operations need the vendor client, which is not available here");
    }

    public List<Label> getCompartments(Object dirContext, String realm, String policy) {
        throw unavailable();
    }

    public List<Label> getGroups(Object dirContext, String realm, String policy) {
        throw unavailable();
    }

    public Label getLevel(Object dirContext, String realm, String policy) {
        throw unavailable();
    }
}
