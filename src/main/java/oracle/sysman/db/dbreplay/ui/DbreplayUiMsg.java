package oracle.sysman.db.dbreplay.ui;

import java.util.ListResourceBundle;

/**
 * Texts of the database replay pages (task home, replay home, client connection step), read
 * through DbreplayUiUtil.getString, which formats them with MessageFormat when arguments are given.
 */
public class DbreplayUiMsg extends ListResourceBundle
{
    static final Object[][] contents = {
        // labels and titles
        {"VALUE_NA", "N/A"},
        {"REPLAY", "Replay"},
        {"TRIAL", "Replay"},
        {"TRIAL_NAME", "Replay Name"},
        {"TRIAL_DESCRIPTION", "Replay Description"},
        {"TASK_HDR", "Replay Task: {0}"},
        {"TRIAL_HDR", "Replay: {0}"},
        {"CREATE_TRIAL_TITLE", "Create Replay"},
        {"TR_REPLAY_HOME_PAGE", "Replay {0}"},
        {"TR_ELAPSED_SCALE_TITLE", "Elapsed Time (Think Time Scale {0})"},
        {"TRIAL_NO_ERROR", "No errors"},
        {"TRIAL_STOP_IMPORT", "Stop Import"},
        {"TRIAL_STOPPING_IMPORT", "Stopping Import"},
        {"TRIAL_STOP_REPLAY", "Stop Replay"},
        {"TRIAL_STOPPING_REPLAY", "Stopping Replay"},

        // deleting and finding entities: {0} the kind of entity, {1} its name(s)
        {"ENTITY_DELETE_TITLE", "Delete {0}"},
        {"TRIAL_DELETE_CONFIRM", "Are you sure you want to delete the following replays: {0}?"},
        {"TRIAL_DELETE_RUNNING_REPLAY_ERR",
         "The following replays cannot be deleted because a replay is in progress: {0}"},
        {"ENTITY_DELETE_SUC", "{0} deleted successfully: {1}"},
        {"ENTITY_DELETE_FAIL", "{0} could not be deleted: {1}"},
        {"ENTITY_NOT_FOUND", "{0} {1} was not found."},

        // stopping a replay: {0} the word "Replay", {1} the replay name
        {"REPLAY_STOPPED", "{0} {1} has been stopped."},
        {"REPLAY_STOPPED_FAILED", "{0} {1} could not be stopped."},

        // reports
        {"ERR_RETRIEVE_REPORT", "Failed to retrieve the report: {0}"},
        {"NO_REPORT_FOUND", "The report does not exist."},
        {"REPLAY_REPORT_JOB_DESC", "Retrieves the database replay reports"},
        {"SUBMIT_RETRIEVE_REPORT_JOB_FAILED", "Failed to submit the job that retrieves the replay reports: {0}"},

        // replay clients
        {"FAILED_TO_START_CLIENT", "Failed to start the replay client."},
        {"CLIENT_NOT_CONFIGURED", "The replay client is not configured."},
        {"ERR_POPULATING_CLIENT_CONNECTION_TBL", "An error occurred while populating the replay client connections table."},

        // validation
        {"ERR_REQUIRED_FIELD", "{0} is required."},
        {"ERR_INVALID_NAME", "{0} \"{1}\" is not a valid name."},
        {"ERR_VALUE_TOO_LONG", "{0} cannot be longer than {1} characters."},
        {"ERR_DUPLICATE_REPLAY_NAME", "A replay named \"{0}\" already exists in this task."},
        {"ERR_INVALID_REPLAY_DATABASE", "{0} is not a valid replay database."},
        {"ERR_INSUFFICIENT_TARGET_PRIVILEGE", "You do not have the privilege to operate on the database {0}."}};

    public Object[][] getContents()
    {
        return contents;
    }
}
