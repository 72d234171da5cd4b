/*
 * Scans two changed-flag arrays backward together from lim0 and lim1 and turns each run of set
 * flags into a RecordChange. Each hunk is prepended to the list, so the list comes out in
 * ascending position order.
 */
package oracle.sysman.emo.util.diff;

class ForwardChange implements ChangeBuilder {

    public RecordChange change_builder(boolean changed0[], int lim0,
            boolean changed1[], int lim1) {
        int i0 = lim0, i1 = lim1;
        RecordChange rcLinkList = null;

        while (i0 >= 0 || i1 >= 0) {
            if (changed0[i0] || changed1[i1]) {
                int line0 = i0, line1 = i1;

                while (changed0[i0]) {
                    i0--;
                }
                while (changed1[i1]) {
                    i1--;
                }
                // The start is the index just before the run: with flags set at 3 and 4 and i0 =
                // 4, the start is 2 and the count is 2.
                rcLinkList = new RecordChange(i0, i1, line0 - i0, line1 - i1,
                        rcLinkList);
            }
            i0--;
            i1--;
        }
        return (rcLinkList);
    }
}
