/*
 * Scans the flag arrays forward from 0, reading each flag at offset 1, and records each run of set
 * flags as a RecordChange that starts at the run's first index. Prepending yields the list in
 * descending order.
 */
package oracle.sysman.emo.util.diff;

class ReverseChange implements ChangeBuilder {

    public RecordChange change_builder(boolean changed0[], int lim0,
            boolean changed1[], int lim1) {
        int i0, i1;
        RecordChange rcLinkList = null;

        i0 = 0;
        i1 = 0;
        while (i0 < lim0 || i1 < lim1) {
            if (changed0[1 + i0] || changed1[1 + i1]) {
                int line0 = i0, line1 = i1;

                while (changed0[1 + i0]) {
                    i0++;
                }
                while (changed1[1 + i1]) {
                    i1++;
                }
                // With flags set at positions 3 and 4 (i0 = 2 and 3), the start is 2 and the count
                // is 2.
                rcLinkList = new RecordChange(line0, line1, i0 - line0, i1
                        - line1, rcLinkList);
            }
            i0++;
            i1++;
        }
        return (rcLinkList);
    }
}
