package oracle.sysman.emo.ob;

/**
 * Constants shared by the backup (obtool) objects and the backup pages.
 */
public class ObConstants
{
    /**
     * Single quote, the character a non-Windows shell argument is wrapped in.
     */
    public static final char TB_SQ = '\'';

    /**
     * Starting text of a new dataset script: comment lines only (lines starting with "#" are
     * skipped when the script is parsed), showing the statements a dataset holds.
     */
    public static final String DS_TEMPLATE =
        "# Dataset script\n" +
        "#\n" +
        "# Name each host to back up, and the paths on it to include or exclude:\n" +
        "#\n" +
        "# include host <host name> {\n" +
        "#     include path \"<path to back up>\" {\n" +
        "#         exclude path \"<path to leave out>\"\n" +
        "#     }\n" +
        "# }\n" +
        "#\n" +
        "# Add \"include catalog\" to back up the backup catalog as well.\n";

    private ObConstants()
    {
    }
}
