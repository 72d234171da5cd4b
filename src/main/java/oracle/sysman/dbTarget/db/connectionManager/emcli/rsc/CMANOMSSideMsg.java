/*
 * Resource bundle that maps each message key from CMANOMSSideMsgID to its default text;
 * getContents returns the shared static table.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli.rsc;

import java.util.ListResourceBundle;

public class CMANOMSSideMsg extends ListResourceBundle {
    @Override
    public Object[][] getContents() 
    {
        return m_contents;
    }

    final static Object m_contents[][] = {
                                          { CMANOMSSideMsgID.HELP_GROUP, "cman help group" },
                                         };
}
