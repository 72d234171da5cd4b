// Stand-in for the management server SDK class oracle.sysman.emSDK.admObj.AdminObjectContext (the server is not available here).
package oracle.sysman.emSDK.admObj;

import java.util.HashMap;
import java.util.Map;

public class AdminObjectContext implements Cloneable {

    private Map<String, Object> attributes = new HashMap<>();

    public Object getContextAttribute(String str) {
        return attributes.get(str);
    }

    public void setContextAttribute(String str, Object str2) {
        attributes.put(str, str2);
    }

    /** A copy holding the same attributes; later changes to either do not show in the other. */
    @Override
    public Object clone() {
        try {
            AdminObjectContext copy = (AdminObjectContext) super.clone();
            copy.attributes = new HashMap<>(attributes);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
