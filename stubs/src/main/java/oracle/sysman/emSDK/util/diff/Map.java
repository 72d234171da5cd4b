// Stand-in for the management server SDK class oracle.sysman.emSDK.util.diff.Map (the server is not available here).
package oracle.sysman.emSDK.util.diff;

/** One block of a line diff: the lines of the first text (from 0) that the lines of the second replace. */
public class Map {
    private final int start1;
    private final int total1;
    private final int start2;
    private final int total2;

    Map(int start1, int total1, int start2, int total2) {
        this.start1 = start1;
        this.total1 = total1;
        this.start2 = start2;
        this.total2 = total2;
    }

    public int getObject1LineStartAt() {
        return start1;
    }

    public int getObject1TotalLine() {
        return total1;
    }

    public int getObject2LineStartAt() {
        return start2;
    }

    public int getObject2TotalLine() {
        return total2;
    }

    /** Lines of the first text that the second lacks. */
    public boolean isDelete() {
        return total2 == 0;
    }

    /** Lines of the second text that the first lacks. */
    public boolean isInsert() {
        return total1 == 0;
    }
}
