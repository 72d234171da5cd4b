// Stand-in for the vendor library class oracle.security.ols.policy.Label (the library is not available here: operations that would need it throw UnsupportedOperationException).
package oracle.security.ols.policy;

public class Label implements Cloneable {

    public Label(String a0, String a1, String a2) {
    }

    public Label(String a0, String a1, String a2, String a3) {
    }

    public String getLongName() {
        throw new UnsupportedOperationException("Label.getLongName needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public boolean getParentName() {
        throw new UnsupportedOperationException("Label.getParentName needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public String getShortName() {
        throw new UnsupportedOperationException("Label.getShortName needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    public String getTag() {
        throw new UnsupportedOperationException("Label.getTag needs the vendor library oracle.security.ols.policy, which is not available here");
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
