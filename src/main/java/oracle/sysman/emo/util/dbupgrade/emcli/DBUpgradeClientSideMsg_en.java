package oracle.sysman.emo.util.dbupgrade.emcli;

/**
 * English bundle that adds no entries of its own. Every lookup for the English locale falls
 * through to DBUpgradeClientSideMsg, which is its superclass.
 */
public class DBUpgradeClientSideMsg_en extends DBUpgradeClientSideMsg
{
    /**
     * Constructor must stay public and argument-free for ResourceBundle.getBundle to load this
     * class.
     */
    public DBUpgradeClientSideMsg_en()
    {
        // No-op
        // Use default implementation of DBUpgradeClientSideMsg
    }
}
