/*
 * This English bundle declares nothing of its own, so every message comes from
 * DBCreateCloneOMSSideMsg.
 */
package oracle.sysman.emo.util.dbrefresh.clone.emcli;

public class DBCreateCloneOMSSideMsg_en extends DBCreateCloneOMSSideMsg
{
    public DBCreateCloneOMSSideMsg_en ()
    {
        super() ;
    }
}
