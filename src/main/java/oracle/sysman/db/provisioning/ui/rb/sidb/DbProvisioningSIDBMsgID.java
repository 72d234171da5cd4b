/*
 * Gives the keys of DbProvisioningSIDBMsg compile-time String names. Each constant's value equals
 * its Java name, and each value has exactly one row in that bundle, so a lookup with any of them
 * finds its text. Because javac copies these values into the classes that use them, changing a
 * value means recompiling those callers.
 */
package oracle.sysman.db.provisioning.ui.rb.sidb;

/**
 * Class that contains constants for Database Provisioning messages keys.
 * Should be consistent with what is defined in DbProvisioningSIDBMsg.java
 */
public class DbProvisioningSIDBMsgID {
    // Page Names
    public static final String SIDB_DEPLOY_TASKFLOW_PROCESS_NAME = "SIDB_DEPLOY_TASKFLOW_PROCESS_NAME";
    public static final String SIDB_SELECTHOST_PAGE_NAME = "SIDB_SELECTHOST_PAGE_NAME";
    public static final String SIDB_CONFIGURE_PAGE_NAME = "SIDB_CONFIGURE_PAGE_NAME";
    public static final String SIDB_SCHEDULE_PAGE_NAME = "SIDB_SCHEDULE_PAGE_NAME";
    public static final String SIDB_REVIEW_PAGE_NAME = "SIDB_REVIEW_PAGE_NAME";
    public static final String SIDB_CONFIGURE_PAGE_DESC = "SIDB_CONFIGURE_PAGE_DESC";
    public static final String SIDB_REVIEW_PAGE_TABLE_DEST_SUMMARY_TEXT = "SIDB_REVIEW_PAGE_TABLE_DEST_SUMMARY_TEXT";
    public static final String SIDB_REVIEW_PAGE_TABLE_SRC_SUMMARY_TEXT = "SIDB_REVIEW_PAGE_TABLE_SRC_SUMMARY_TEXT";
    public static final String SIDB_REVIEW_PAGE_TABLE_ASM_SUMMARY_TEXT = "SIDB_REVIEW_PAGE_TABLE_ASM_SUMMARY_TEXT";
    /**
     * This key and the column-header key below map to the same text, but they are separate rows,
     * so each can be changed on its own.
     */
    public static final String SIDB_REVIEW_PAGE_CONFIG_COMPLIANCE_CS_ASSOC_TITLE = "SIDB_REVIEW_PAGE_CONFIG_COMPLIANCE_CS_ASSOC_TITLE";
    public static final String SIDB_REVIEW_PAGE_CONFIG_COMPLIANCE_CS_COLUMN_HEADER = "SIDB_REVIEW_PAGE_CONFIG_COMPLIANCE_CS_COLUMN_HEADER";
    public static final String SIDB_REVIEW_PAGE_CONFIG_COMPLIANCE_TGT_TYPE_NAME = "SIDB_REVIEW_PAGE_CONFIG_COMPLIANCE_TGT_TYPE_NAME";

}
