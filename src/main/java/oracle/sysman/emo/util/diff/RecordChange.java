/*
 * Holds one node of a singly linked list of diff hunks: a delete start, an insert start and two
 * line counts. Its predicates classify the hunk as a change, a delete or an insert.
 */
package oracle.sysman.emo.util.diff;

class RecordChange {

    private RecordChange rcLinkList = null;
    private int iTotalInserted = -1;
    private int iTotalDeleted = -1;
    private int iDeleteLineAt = -1;
    private int iInsertLineAt = -1;

    /**
     * iDeleteLines becomes the deleted count, iInsertLines the inserted count, and rcoldlist
     * becomes the next node.
     */
    public RecordChange(int iDLine, int iILine, int iDeleteLines,
            int iInsertLines, RecordChange rcoldlist) {
        iDeleteLineAt = iDLine;
        iInsertLineAt = iILine;
        iTotalInserted = iInsertLines;
        iTotalDeleted = iDeleteLines;
        rcLinkList = rcoldlist;
    }

    public RecordChange getNextRecordChange() {
        return rcLinkList;
    }

    public int getTotalInserted() {
        return iTotalInserted;
    }

    public int getTotalDeleted() {
        return iTotalDeleted;
    }

    public int getDeleteLineAt() {
        return iDeleteLineAt;
    }

    public int getInsertLineAt() {
        return iInsertLineAt;
    }

    /**
     * Both counts positive means lines were replaced. All three predicates are false when either
     * start is negative or both counts are zero or less.
     */
    public boolean isChange() {
        return (iDeleteLineAt >= 0 && iInsertLineAt >= 0 && iTotalDeleted > 0 && iTotalInserted > 0);
    }

    public boolean isDelete() {
        return (iTotalInserted <= 0 && iTotalDeleted > 0 && iDeleteLineAt >= 0 && iInsertLineAt >= 0);
    }

    public boolean isInsert() {
        return (iTotalDeleted <= 0 && iTotalInserted > 0 && iDeleteLineAt >= 0 && iInsertLineAt >= 0);
    }
}
