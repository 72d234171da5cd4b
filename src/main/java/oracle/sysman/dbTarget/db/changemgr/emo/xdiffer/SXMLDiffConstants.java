package oracle.sysman.dbTarget.db.changemgr.emo.xdiffer;

/**
 * This class holds a set of xml tags related to the side by side diff process.
 */

public final class SXMLDiffConstants
{
    /**
     * 'src' as xml attribute
     */
    public static final String S_SRC = "src";

    /**
     * 'value1' as xml attribute
     */
    public static final String S_VALUE1 = "value1";

    /**
     * '1' as xml tag
     */
    public static final String S_SIDE1 = "1";

    /**
     * '2' as xml tag
     */
    public static final String S_SIDE2 = "2";

    /**
     * no_diff as message
     */
    public static final String S_NO_DIFF = "no_diff";

}
