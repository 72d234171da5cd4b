// Stand-in for the test-script agent library class oracle.sysman.emd.fetchlets.ats.util.AliasRange (the library is not available here).
package oracle.sysman.emd.fetchlets.ats.util;

import java.util.ArrayList;
import java.util.List;

/** A databank alias and the record indexes assigned to it. */
public class AliasRange {
    private final String alias;
    private final List<Integer> assignments = new ArrayList<Integer>();

    public AliasRange(String alias) {
        this.alias = alias;
    }

    public String getAlias() { return alias; }
    public List<Integer> getAssignments() { return assignments; }
}
