package oracle.sysman.db.diag.dump;

import java.util.ListResourceBundle;

/**
 * Resource bundle holding the dump messages
 */
public class DumpMsg extends ListResourceBundle {

    /**
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each row is a message id paired with its text. Ids must match the DumpMsgID constant values
     * exactly, since lookups go by that string key.
     */
    static final Object[][] contents = {
        // LOCALIZE THIS
        {"oracle.core.ojdl.logging.MessageIdKeyResourceBundle", ""},

        // please add message list here with this format {Message Id, Message in user appropriate locale}
        {DumpMsgID.DATABASE_DUMP_DESC, "Database dump used to dump some state information about the database target."},
        {DumpMsgID.ASM_DUMP_DESC, "ASM dump used to dump some state information about the asm target."},
    };
}
