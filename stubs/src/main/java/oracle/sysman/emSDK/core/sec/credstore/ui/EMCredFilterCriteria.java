// Stand-in for the management server SDK class oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria (the server is not available here).
// Which credentials a search keeps: for a credential type, the values an attribute must (or must not) have.
package oracle.sysman.emSDK.core.sec.credstore.ui;

public class EMCredFilterCriteria {

    private final java.util.List<Object[]> criteria = new java.util.ArrayList<>();

    public enum FilterOption {
        EXCLUDE_CRED, INCLUDE_CRED;
    }

    public void setCriteria(String credType, String column, java.util.List values, oracle.sysman.emSDK.core.sec.credstore.ui.EMCredFilterCriteria.FilterOption option) {
        criteria.add(new Object[] {credType, column, values, option});
    }

    /** Whether the credential of the type passes every criterion set for its type (a value compared as text, case ignored). */
    public boolean accepts(String credType, oracle.sysman.emSDK.core.sec.credstore.EMCredential credential) throws oracle.sysman.emSDK.core.sec.credstore.EMCredentialException {
        for (Object[] c : criteria) {
            if (!c[0].equals(credType)) {
                continue;
            }
            char[] value = credential.getAttributeValue((String) c[1]);
            boolean listed = false;
            for (Object v : c[2] == null ? java.util.List.of() : (java.util.List<?>) c[2]) {
                listed |= value != null && String.valueOf(v).equalsIgnoreCase(new String(value));
            }
            if (listed != (c[3] == FilterOption.INCLUDE_CRED)) {
                return false;
            }
        }
        return true;
    }
}
