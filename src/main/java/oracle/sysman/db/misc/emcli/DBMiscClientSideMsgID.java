/*
 * Constants whose values equal the three keys in DBMiscClientSideMsg's contents table.
 */
package oracle.sysman.db.misc.emcli;

public interface DBMiscClientSideMsgID
{
    public static final String MISC_HELP_GROUP = "MISC_HELP_GROUP";
    public static final String DB_FLASH_UI_USAGE = "DB_FLASH_UI_USAGE";
    public static final String DB_FLASH_UI_SUMMARY = "DB_FLASH_UI_SUMMARY";
}
