// Stand-in for the management server SDK class oracle.sysman.emSDK.swb.IDiagPredicate (the server is not available here).
// Conditions on a diagnostic repository relation's fields, as the caller sets them.
package oracle.sysman.emSDK.swb;

public class IDiagPredicate {
    private final java.util.List<String[]> m_conditions = new java.util.ArrayList<>();
    public IDiagPredicate() {}
    /** The time the given number of days ago, as a condition's value. */
    public String getTimeRangeInDays(int a0) throws DiagException {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT)
            .format(new java.util.Date(System.currentTimeMillis() - a0 * 86_400_000L));
    }
    /** Adds the condition on the field: its operator and value. */
    public void set(String a0, int a1, String a2) throws DiagException { m_conditions.add(new String[] {a0, Integer.toString(a1), a2}); }
}
