package oracle.sysman.db.diag.dump;

/*
To add new message ids please add name of message id as variable name and use UPPERCASE for message id name. Make sure to put value of constant also same as that of value Message Id declaration related to DumpMsg.contents
*/
public class DumpMsgID {
    /**
     * The value must equal the constant name and the key used in DumpMsg.contents, or the bundle
     * lookup finds no message.
     */
    public static final String DATABASE_DUMP_DESC = "DATABASE_DUMP_DESC";

    public static final String ASM_DUMP_DESC = "ASM_DUMP_DESC";

    /**
     * Private constructor so the class only serves as a holder of constants.
     */
    private DumpMsgID() {
    }
}
