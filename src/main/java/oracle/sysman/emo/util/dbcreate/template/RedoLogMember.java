package oracle.sysman.emo.util.dbcreate.template;

/**
 * RedoLogMember holds the name, path and ordinal of a redo log member.
 */
public class RedoLogMember {
    /** RedoLogMember Name */
    public String memberName;

    /** RedoLogMember Path */
    public String path;

    /** RedoLogMember ordinal*/
    public int ordinal;

    
    /**
     * Creates a redo log member with the given name, path and ordinal.
     */
    public RedoLogMember(String mName, String mPath, int ord) {
        // Values are stored as given; RedoLogGroup builds members only with a non-null name and
        // path.
        memberName = mName;
        path = mPath;
        ordinal = ord;
    }

}
