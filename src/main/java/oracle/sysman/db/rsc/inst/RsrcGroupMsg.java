/*
 * Supplies English text for the resource consumer group screens as a ListResourceBundle, with one
 * key for each constant in RsrcGroupMsgID, in the same order. getContents passes the static
 * key/text table to ListResourceBundle, which indexes it by key on first lookup.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

public class RsrcGroupMsg extends ListResourceBundle
{
    /**
     * Hands back the shared array, not a copy, so every lookup and every caller of this method
     * sees the same rows.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * NUM_SELECTED_TIP holds a {0} placeholder, so a caller must format it with
     * java.text.MessageFormat: formatting it with 3 gives "You have selected 3 rows from
     * previously viewed records." MessageFormat treats a single quote as an escape, so any
     * apostrophe added to that entry would have to be doubled. RSRC_GROUP_INSTR is built from
     * concatenated literals, which the compiler folds into one string. ROLES_PROMPT repeats the
     * ROLES text under its own key, so each can be reworded separately.
     */
    static final Object[][] contents =
    {
        {"GENERAL", "General"},                // Tab label
        {"ROLES", "Roles"},              // Tab label
        {"ROLES_PROMPT", "Roles"},     //@oraNLS.alias(ROLES)
        {"CONSUMER_GROUP", "Consumer Group"},      // statictext
        {"CONSUMER_GROUP_NAME", "Consumer Group Name"}, // prompt for name
        {"CONSUMER_GROUP_PROMPT", "Consumer Group"},      // prompt for name
        {"DESCRIPTION_PROMPT", "Description"},  //@locn
        {"USER", "User"},            // tableheader
        {"ADMIN_OPTION", "Admin Option"}, //@locn
        {"INITIAL_GROUP", "Initial Group"},     //@locn
        {"CURR_INITIAL_GROUP", "Current Initial Group"},     //@locn
        {"CURR_INIT_CONS_GROUP", "Current Initial Consumer Group"},     //@locn
        {"AVAILABLE_ROLES", "Available Roles"}, //@locn
        {"SELECTED_ROLES", "Selected Roles"}, //@locn
        {"AVAILABLE_USERS", "Available Users"}, //@locn
        {"SELECTED_USERS", "Users permitted to run in this Consumer Group"}, //@locn
        {"USERS", "Users"}, //@locn
        {"SELECT_USERS_HDR", "Select Users"}, 
        {"SELECT", "Select"},                                //@locn
        {"ADD", "Add"},                                      //@locn
        {"DELETE", "Delete"},                                //@locn
        {"REMOVE", "Remove"},                                //@locn
        {"NAME_ERROR", "A group name must be specified." }, //@locn
        {"NAME_SPACE_ERROR", "The group name may not contain spaces." }, //@locn
        {"NAME_QUOTE_ERROR", "The group name may not single quotes." }, //@locn        
        {"NAME_LEAD_NUMBER_ERROR", "The group name may not start with a number." }, //@locn        
        {"DUP_NAME_ERROR", "A group with this name already exists." }, //@locn
        {"GROUP_DELETE_ERROR", "A group that is owned by a plan cannot be deleted." }, //@locn
		 {"MANDATORY_GROUP_DELETE_ERROR", "A mandatory group cannot be deleted." }, //@locn
		{"GROUP_MODIFIED_MSG", "The resource group has been modified successfully." }, //@locn
        {"ENTER_SEARCH_FILTER_MSG", "Enter search criteria to filter the data that is displayed in the table." }, //@locn
        {"NUM_SELECTED_TIP", "You have selected {0} rows from previously viewed records." }, //@locn
        
        {"RSRC_CONS_GROUP_MGMT", "Resource Consumer Group Management" }, //@locn
		{"RSRC_GROUP_SELECT_USERS_TITLE", "Oracle Enterprise Manager - Resource Consumer Group Select Users" }, //@locn
		{"RSRC_GROUP_GENERAL_TITLE", "Oracle Enterprise Manager - Resource Consumer Group General" }, //@locn
		{"RSRC_GROUP_ROLES_TITLE", "Oracle Enterprise Manager - Resource Consumer Group Roles" }, //@locn
		{"RSRC_GROUP_VIEW_TITLE", "Oracle Enterprise Manager - Resource Consumer Group View" }, //@locn

        {"RSRC_GROUP_ROLES_INSTR",
         "Grant the selected roles the privilege to run sessions in this consumer group." }, //@locn
        {"RSRC_GROUP_SCHED_POLICY_INSTR",
         "Select a scheduling policy to specify how CPU is distributed amongst the sessions in the consumer group." }, //@locn
        {"SCHEDULING_POLICY", "Scheduling Policy" },            //@locn
        {"ROUND_ROBIN", "Round Robin" },                        //@locn
        {"RUN_TO_COMPLETION", "Run to Completion" },            //@locn

        {"RSRC_GROUP_INSTR",
         "Consumer Groups are user sessions that are grouped together "
          + "based on resource processing requirements. Each Consumer Group definition specifies the users "
          + "and roles that are allowed to switch into this Consumer Group." }, //@locn


    };
}
