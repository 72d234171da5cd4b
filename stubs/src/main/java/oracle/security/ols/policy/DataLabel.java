// Stand-in for the vendor library class oracle.security.ols.policy.DataLabel (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.ols.policy;

public class DataLabel {

    public java.util.List<Label> getCompartments(Object a0, String a1, String a2) {
        throw new UnsupportedOperationException("DataLabel.getCompartments needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public java.util.List<Label> getGroups(Object a0, String a1, String a2) {
        throw new UnsupportedOperationException("DataLabel.getGroups needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public Label getLevel(Object a0, String a1, String a2) {
        throw new UnsupportedOperationException("DataLabel.getLevel needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public String getName() {
        throw new UnsupportedOperationException("DataLabel.getName needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public String getTag() {
        throw new UnsupportedOperationException("DataLabel.getTag needs the vendor library oracle.security.ols.policy, which is not available here");
    }
}
