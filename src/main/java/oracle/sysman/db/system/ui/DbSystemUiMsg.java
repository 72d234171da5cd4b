package oracle.sysman.db.system.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the create/edit database system train (CreateDbSysTrainBean): train stop labels, page
 * titles and the messages shown after validation and submit. Some messages are completed by the
 * caller: PRI_DB_CARD_ERR is followed by " <system name>." or ".", STD_BY_DB_CARD_ERR by ".".
 */
public class DbSystemUiMsg extends ListResourceBundle
{
    static final Object[][] contents = {
        // train stops
        {"GENERAL", "General"},
        {"MEMBER_TARGETS", "Members"},
        {"REVIEW", "Review"},

        // titles
        {"CREATE_DB_SYSTEM_TITLE", "Create Database System"},
        {"EDIT_DB_SYSTEM_TITLE", "Edit Database System"},
        {"DATABASE", "Database"},

        // submit outcome
        {"DB_SYS_CREATE_SUCCESS", "The database system has been created successfully."},
        {"DB_SYS_MODIFY_SUCCESS", "The database system has been modified successfully."},
        {"DB_SYS_CREATE_SUCCESS_WARN",
         "The database system has been created, but some of its associations could not be added."},
        {"DB_SYS_MODIFY_SUCCESS_WARN",
         "The database system has been modified, but some of the modifications could not be saved."},
        {"DB_SYS_CREATE_FAIL", "The database system could not be created."},
        {"DB_SYS_MODIFY_FAIL", "The database system could not be modified."},

        // validation of the general step
        {"DB_SYS_EMPTY", "Enter a name for the database system."},
        {"PRI_DB_EMPTY", "Select the primary database of the database system."},
        {"DB_SYS_RAC_INS_SEL_ERR",
         "A cluster database instance was selected. Select the cluster database as the primary database."},
        {"DB_SYS_STD_BY_SEL_ERR",
         "A standby database was selected. Select the primary database of the Data Guard configuration."},
        {"PRI_DB_CARD_ERR", "The selected primary database is already a member of the database system"},
        {"DB_SYS_EXIST_ERR", "A target with this name already exists. Enter a different name for the database system."},

        // validation of the members step
        {"STD_BY_DB_CARD_ERR", "A selected standby database is already a member of another database system"}};

    public Object[][] getContents()
    {
        return contents;
    }
}
