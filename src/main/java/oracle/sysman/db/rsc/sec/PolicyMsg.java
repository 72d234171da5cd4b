/*
 * Supplies English display text for the virtual private database policy pages as one fixed table
 * of key and text pairs. ListResourceBundle calls getContents and, on the first lookup, loads
 * every pair into an internal map. After that, getString or getObject returns the text for an
 * exact, case-sensitive key, falls back to a parent bundle if one is set, and throws
 * MissingResourceException when no bundle has the key. Nothing here fills in arguments, so entries
 * containing {0} or {1} reach the caller with the braces intact. The only state is the static
 * table, which every instance shares.
 */
package oracle.sysman.db.rsc.sec;

import java.util.ListResourceBundle;

/**
 * The class name carries no locale suffix, so ResourceBundle.getBundle treats it as the base
 * bundle for that name. It is chosen when no locale-specific class or properties file matches, and
 * it becomes the parent of any suffixed variant, such as one ending in _fr. Keys that such a
 * variant leaves out are then still answered from this table. Moving or renaming the class changes
 * the base name that every caller must pass to getBundle.
 */
public class PolicyMsg extends ListResourceBundle {

	/**
	 * Each row is a two-element array of key and text. While building its map, ListResourceBundle
	 * casts each key to String and throws NullPointerException on a null key or text, so a
	 * malformed row fails at the first lookup. Rows go into the map in order, so a repeated key
	 * would keep the later text. The + joins are compile-time constants, so each piece needs its
	 * own separating space, and runs of spaces are kept exactly as written. Example:
	 * MessageFormat.format applied to the MANAGE_POLICY_GROUP_HDR text with the arguments Policy
	 * Group and G1 yields Manage Policy Group: G1.
	 */
	static final Object[][] contents = {
			{"VIRTUAL_PRIVATE_DATABASE_POLICIES", "Virtual Private Database Policies"},
		    {"VPD_POLICY_GEN_INFO",
					"Virtual Private Database Policies enable to build applications that "
							+ "enforce row-level security policies at the object (table, view or "
							+ "synonym) level by attaching security policies to objects and dynamically "
							+ "appending predicates (WHERE clauses) to SQL statements that query them."},
			{"VPD_POLICY_INFO",
				"Security Policies can be applied to Tables, Views or Synonyms "
					+ "(Synonyms to tables and views only) to provide row level security also "
					+ "known as Fine Grained Access Control (FGAC)."},
			{"VPD_POLICY_GROUP_INFO",
				"A Policy Group is a set of security policies applied to a table, view or "
					+ "synonym that belong to an application. Application contexts ( known "
					+ "as driving context) indicate the policy group in effect for a user "
					+ "session and thus together implement Partitioned Fine Grained Access "
					+ "(PFGAC)."},
			{"SEARCH_INFO_MAIN_PAGE", "Specify an object name to list the policies "
						+ "associated with it. Optionally provide a policy name to filter the "
						+ "data that is displayed in the result."},
			{"SEARCH_INFO_GROUP_MAIN_PAGE", "Specify an object name to list the policy groups "
						+ "associated with it. Optionally provide a policy group name to filter "
						+ "the data that is displayed in the result."},
		    {"DRIVING_CONTEXT_INFO",
					"This table shows the list of the various Driving contexts and their "
							+ "attributes associated with the schema object to which the selected "
							+ "policy group in the above table applies. One or few of these would "
							+ "decide if the policy group selected above would be enforced."},
			{"ADV_OPTIONS", "Advanced"}, {"POLICY_NAME", "Policy Name"},
			{"OBJECT_NAME", "Object Name"}, {"ADD_POLICY", "Add Policy"},
			{"SCHEMA_NAME", "Schema Name"}, {"OBJECT_TYPE", "Object Type"},
			{"GROUP_POLICIES", "Group Policies"}, {"OBJECT", "Object"},
		    {"SCHEMA", "Schema"}, {"NO_ITEMS_FOUND", "No items Found"},
			{"POLICY_GROUP", "Policy Group"},
			{"POLICY_GROUP_NAME", "Policy Group Name"},
			{"MANAGE_POLICY_GROUP_HDR", "Manage {0}: {1}"}, {"POLICY", "Policy"},
			{"ENABLE_DISABLE", "Enable/Disable"},
			{"MANAGE_POLICY_GROUP", "Manage"},
			{"MANAGE_POL_LIST",
					"Select a object (table, view or synonym) and choose a unique group name for the selected object."},
			{"POLICY_LIST_SUMMARY", "Policy List Table"},
			{"EXMP_FOR_OBJECT_NAME", "Example: Schema Name.Object Name"},
			{"EXMP_FOR_FUNCTION", "Example: Schema.Policy Function"},
			{"ENABLED", "Enabled"}, {"ENABLE", "Enable"},
			{"NO_COLUMNS_FOUND", "No Columns Found"},
			{"POLICY_TYPE", "Policy Type"},
			{"ENABLE_TIP", "Check this box to enable the policy after creation"},
			{"STATIC_POLICY_TIP", "Check this box to create the policy as a static policy "},
			{"POLICY_FUNCTION", "Policy Function"}, {"ENFORCEMENT", "Enforcement"},
			{"OPERATION_TYPE", "Operation Type"},
			{"UPDATE_CHECK", "Update Check"},
			{"STATIC_POLICY", "Static Policy"},
			{"LONG_PREDICATE", "Long Predicate"},
			{"INFO_MANAGE_POLICIES", "Choose to add or remove policies from a group below."},
			{"SECURITY_RELEVANT_COLUMNS", "Security Relevant Columns"},
			{"COLUMN_MASKING_BEHAVIOR", "Column Masking Behavior"},
			{"INSERT", "INSERT"}, {"UPDATE", "UPDATE"}, {"DELETE", "DELETE"}, {"SELECT", "SELECT"},
			{"INDEX", "INDEX"}, {"NO_SEARCH_DONE", "No Search Done"}, {"NO_POLICIES_FOUND", "No Policies Found"},
			{"SCHEMA_OBJECT_NAME_FORMAT", "The format is incorrect, the format should be Schema.Object Name"},
			{"NAME", "Name"}, {"TYPE", "Type"}, {"OEM", "Oracle Enterprise Manager ({0}) - "},
			{"VPD_POLICY","VPD_POLICY"},{"MANAGE_GROUP_POLICIES","Manage Group Policies"},{"GENERAL","General"},
			{"INFO_POLICY_FUNCTION","Specify a policy function  to return a predicate for "
					+ "filtering the data.The function can also reside in a package."},
			{"TIP_LONG_PREDICATE","Check this box to allow policy function to return a predicate "
					+ "with a length up to 32k. Default is 4k."},
			{"OVERVIEW_POLICY_TYPES","Overview Of Policy Types"},
			{"INFO_STATIC","STATIC - For this type of policies the policy function is executed "
					+ "once and then the predicate is cached in the SGA (System Global Area) for "
					+ "fast performance. Applies to only one object."},
			{"INFO_SHARED_STATIC","SHARED_STATIC - Same as STATIC except that the server first looks "
					+ "for a cached predicate generated by the same policy function of the same "
					+ "policy type. Shared across multiple objects. "},
			{"INFO_CONTEXT_SENSITIVE","CONTEXT_SENSITIVE - For this type of policies, the "
					+ "server re-evaluates the policy function at statement execution time if it "
					+ "detects context changes. Server always executes the policy function on "
					+ "statement parsing and does not cache the value returned by the function. "
					+ "Applies to only one object."},
			{"INFO_SHARED_CONTEXT_SENSITIVE","SHARED_CONTEXT_SENSITIVE - For this type of "
					+ "policy the policy function is executed when the object to which it is "
					+ "associated is referenced for the first time in a database session. "
					+ "Predicates (WHERE clauses) are then cached in the private session memory "
					+ "UGA (User Global Area). Server first looks for a cached predicate and does "
					+ "not execute the policy function until session private application context "
					+ "changes occur. Shared across multiple objects."},
			{"INFO_DYNAMIC","DYNAMIC - For this type of policy server assumes the predicate may "
					+ "be affected by any system or session environment at any time. So the "
					+ "policy function is executed every time a policy protected database "
					+ "object is accessed. Applies to only one object."},
			{"INFO_OPERATION_TYPES","Select operation types to which the policy applies. It "
					+ "can be any combination of SELECT, INSERT, UPDATE, INDEX and DELETE. "},
			{"INFO_OPERATION_TYPES_9I","Select operation types to which the policy applies. It "
					+ "can be any combination of SELECT, INSERT, UPDATE and DELETE. "},
			{"CHECK_OPTION","Insert/Update Check (CHECK OPTION)"},
			{"TIP_CHECK_OPTION","Check this to allow changes to the row if they are still "
					+ "visible to the user after update. Can be specified only if INSERT or UPDATE "
					+ "options are specified."},
			{"INFO_SEC_REL_COLS","Specify security relevant columns if the policy being created "
					+ "is meant to apply Column-Level Virtual Private Database (VPD)."},
			{"COLUMN_MASKING","Enable Column Masking Behavior"},
		    {"TIP_COLUMN_MASKING","Check this box to enable Column Masking Behavior of "
		    		+ "Column-Level Virtual Private Database."},
			{"OVERVIEW_CLVPD","Overview of Column Level VPD and Column Masking"},
			{"CONTAINER_LINE1","Column-Level Virtual Private Database (VPD) enforces row level "
					+ "security policies only when a particular column or columns are accessed in "
					+ "the user's query. These columns containing sensitive information are marked "
					+ "as Security Relevant Columns. Column-level VPD applies to tables and views, "
					+ "but not to synonyms. "},
			{"CONTAINER_LINE2","It can be configured to produce two distinct behaviors as follows:"},
			{"CONTAINER_LINE3","- Default Behavior which restricts the number of rows returned for a query "
					+ "that    references  columns containing sensitive information."},
		    {"CONTAINER_LINE4","- Column-Masking Behavior of Column-Level VPD displays all rows including "
		    		+ "those that    reference sensitive columns unlike the default behavior of "
		    		+ "Column-Level VPD which    restricts the number of rows returned. However, the "
		    		+ "sensitive columns display as NULL    values."},
		    {"CONTAINER_LINE5","The following considerations apply to column-masking:"},
		    {"CONTAINER_LINE6"," - Column-masking applies only to SELECT statements."},
		    {"CONTAINER_LINE7"," - Column-masking conditions generated by the policy function "
		    		+ "must be a simple Boolean      expressions, unlike regular VPD predicates. "},
		    {"CONTAINER_LINE8"," - For applications that perform calculations, or do not expect "
		    		+ "NULL values standard      column-level VPD should be used."},
		    {"CONTAINER_LINE9"," - Column-masking used with UPDATE AS SELECT will update only the "
		    		+ "columns that      users are allowed to see."},
		    {"CONTAINER_LINE10"," - For some queries, column-masking may prevent some rows from displaying."},
		    {"TIP_UPDATE_CHECK","(Allows changes to row only if they are still visible to the "
		    		+ "user after update)"},
		    {"ALL_VPD_POLICIES_DESC_TEXT_NLSID","Lists all Tables and Views with VPD"},
		    {"NO_SELECTION_DETECTED","No selection detected. Please select and retry"},
		    {"POLICY_GROUPS","Policy Groups"},
		    {"POLICY_NANE_NOT_NULL","Policy name can not be empty"},
			{"POLICY_GROUP_NAME_NOT_NULL","Policy Group name can not be empty"},
			{"OBJECT_NAME_NOT_NULL","Object name can not be empty"},
			{"POLICY_FUNCTION_NOT_NULL","Policy Function can not be empty"},
			{"POLICY_FUNCTION_FORMAT","The format is incorrect, the format should be Schema.Policy Function"},
			{"POLICY_FUNCTION_NOT_FOUND","Policy Function is not found"},
			{"OBJECT_NAME_NOT_FOUND","Object name is not found"},
			{"USER_NO_PRIVILEGES","The user does not have the privileges to create/delete policies"},
			{"ALL_POLICY_ADM","All Policy Administrators"},
			{"ALL_TABLES_WITH_OLS_POLICIES","All Tables with OLS Policies"},
			{"ALL_VPD_POLICIES","All VPD Policies"},
			{"OLS_NOT_INSTALLED","Oracle Label Security is not installed on this database."},
            {"OBJECT_OWNER","Object Owner"},
            {"TABLE_NAME","Table Name"},
            {"TABLE_OPTIONS","Enforcement Options"},
            {"GRANTEE","Grantee"},
            {"COLUMN_NAME","Column Name"},
            {"POLICIES_PRESENT_UNDER_POLICYGROUP","Cannot delete the policy group {0} as it includes one or more policies"}
	};

	/**
	 * This override is the only member a ListResourceBundle subclass must supply. The superclass
	 * methods handleGetObject, getKeys and keySet all work from the map built out of this result,
	 * so adding a message takes only a new row in the table. The method is called when that map is
	 * first needed, not on every lookup. A bundle instance that has already answered a lookup
	 * therefore keeps the rows it loaded at that point.
	 */
	@Override
	public Object[][] getContents() {
		// Returns the static array itself rather than a copy, so every instance and every caller
		// of getContents sees the same rows. Text containing a single quote, such as
		// CONTAINER_LINE1 with user's, shows the quote as written when read directly.
		// MessageFormat, however, treats a lone single quote as the start of quoted text, so such
		// an entry passed through it would need the quote doubled.
		return contents;
	}
}
