/*
 * Supplies the English display strings for the trigger create, edit and view screens as a
 * ListResourceBundle, mapping string keys to labels, validation messages and MessageFormat-style
 * headers. ResourceBundle reads the table through getContents and serves getString lookups from
 * it. A key that is absent from the table makes getString throw MissingResourceException.
 */
package oracle.sysman.db.rsc.schm;

import java.util.ListResourceBundle;

public class TriggerMsg extends ListResourceBundle
{
    /**
     * Returns the shared static table itself. ListResourceBundle builds its lookup map from these
     * rows, and a null key or value in any row would make that load fail with
     * NullPointerException.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Keys are plain literals with no constants class behind them, so callers must spell them
     * exactly, as in "TRIGGER_NEED_BODY". Both header entries take {0} and {1}: formatting "Edit
     * Trigger: {0}.{1}" with APP and TRG1 gives "Edit Trigger: APP.TRG1". The creation warning
     * takes only {0}.
     */
    static final Object[][] contents = {
			{"VIEW_TRIGGER","View Trigger"},
			{"CREATE_TRIGGER","Create Trigger"},
			{"EDIT_TRIGGER","Edit Trigger"},
			{"ENABLE","Enable"},
			{"TRIGGER_BODY","Trigger Body"},
			{"TRIGGER_ON","Trigger On"},
			{"WHEN","When"},
			{"EVENT","Event"},
			{"TRIGGER_FOR_EACH_ROW","Trigger for each row"},
			{"UPDATE_OF_COLUMNS","Update of Columns"},
			{"REFNG_OLD_AS", "Referencing Old as"},
			{"REFNG_NEW_AS", "Referencing New as"},
			{"CONDITION", "Condition"},
			{"TRIGGERING_STMT", "Triggering Statement"},
			{"REFERENCING","Referencing"},
			{"OLD_AS","Old as"},
			{"NEW_AS","New as"},
			{"UPDATE_COL_ERROR", "Table name must be specified first"},
			{"FIRE_TRIGGER","Fire Trigger"},
			{"FIRE_TRIGGER_ON_EVENT","Fire Trigger On Event"},
			{"BEFORE", "Before"},
			{"AFTER", "After"},
			{"INSERT", "Insert"},
			{"DELETE", "Delete"},
			{"UPDATE", "Update"},
			{"REPLACE_IF_EXISTS", "Replace If Exists"},
			{"ON_TABLE", "Table: "},
			{"ON_VIEW", "View: "},
			{"ON_SCHEMA", "Schema: "},
			{"COLUMN", "Column"},
			{"TRIGGER_FIRE_EVENT", "Fire Trigger?"},
			{"TRIGGER_EVENT_TYPE", "Event Type"},
		    {"TRIGGER_COMPILE_SUCCESS","The trigger has been compiled successfully."},
            {"TRIGGER_COMPILE_ERROR","The trigger has been compiled with errors."},
			{"TRIGGER_MODIFY_SUCCESS","The trigger has been modified successfully."},
			{"TRIGGER_NEED_BODY","Trigger body must be specified."},
			{"TRIGGER_NEED_SCHEMA","Schema must be specified."},
			{"TRIGGER_NEED_NAME","Trigger name must be specified."},
			{"TRIGGER_NEED_EVENT","At least one trigger event need to be specified."},
			{"TRIGGER_NEED_VIEW_NAME","View name must be specified."},
			{"TRIGGER_NEED_TABLE_NAME","Table name must be specified."},
			{"EDIT_TRIGGER_HEADER", "Edit Trigger: {0}.{1}"},  
            {"VIEW_TRIGGER_HEADER", "View Trigger: {0}.{1}"},  
			{"SUCCESS_CREATE_TRIGGER_WITH_WARNING","Trigger {0} has been created with compilation errors."},
		};
}
