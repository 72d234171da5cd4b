/*
 * Holds the English text for screens that apply a label policy to tables and schemas: enforcement
 * options, labeling functions, predicates, confirmations and validation messages. getContents
 * returns the static table below, and ResourceBundle loads it once into a key lookup that serves
 * each later getString. Some keys are written as literals and some through PolicyApplMsgID
 * constants, which hold the same strings, so both spellings address one entry. PolicyApplMsg_en
 * inherits this table unchanged, so an English locale gets the same text.
 */
package oracle.sysman.db.rsc.sec.ols;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be supplied; key lookup, fallback to
 * a parent bundle and key enumeration come from the superclass.
 */
public class PolicyApplMsg extends ListResourceBundle {

  /**
   * Returns the shared static array itself rather than a copy. The superclass reads it when
   * building its lookup table, so every row needs a non-null key and a non-null value.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Rows built from PolicyApplMsgID fields take their key from those fields when this class is
   * initialized. Those fields, from ENFORCEMENT_OPTIONS_HEADER to SCHEMA_PAGE_STATUS, are not
   * final, so the key is whatever value they hold at that moment. Texts with {0}, {1} and {2} come
   * back with the braces untouched, and the caller substitutes them in order: CONFIRMATION_MESSAGE
   * with "P1", "table" and "S.T" reads "Are you sure you want to revoke policy P1 from table S.T
   * ?". Each key may appear only once, since lookup keeps one text per key.
   */
  static final Object[][] contents = {
      {"APPLY", "Apply"},
      {"TABLES", "Tables"},
      {"SCHEMA", "Schema"},
      {"TABLES_SEARCH_TIP",
          "Specify a schema and table to filter the data that is displayed in your results set"},
      {"SCHEMAS_SEARCH_TIP",
          "Specify a schema to filter the data that is displayed in your results set"},
      {"ADD_TABLE", "Add Table"},
      {"ADD_SCHEMA", "Add Schema"},
      {"EDIT_TABLE", "Edit Table: {0}"},
      {"EDIT_SCHEMA", "Edit Schema: {0}"},
      { "VIEW_TABLE", "View Table: {0}" },
      { "VIEW_SCHEMA", "View Schema: {0}" },
      {PolicyApplMsgID.TABLE, "Table"},
      {PolicyApplMsgID.HIDE_COLUMN, "Hide Policy Column"},
      {PolicyApplMsgID.HIDE_COLUMN_MSG, "Select to hide the policy column in the table."},
      {PolicyApplMsgID.ENABLED, "Enabled"},
      { PolicyApplMsgID.ENFORCEMENT_OPTIONS_HEADER, "Policy Enforcement Options" },
      { PolicyApplMsgID.ALL_CONTROL, "(ALL_CONTROL)" },
      { PolicyApplMsgID.NO_CONTROL, "Apply No Policy Enforcement (NO_CONTROL)"},
      { PolicyApplMsgID.DEFAULT_ENFORCEMENT, "Use Default Policy Enforcement"},
      { PolicyApplMsgID.APPLY_ENFORCEMENT, "Apply Specified Policy Enforcement On Table"},
      { PolicyApplMsgID.READ_CONTROL, "For all queries (READ_CONTROL)"},
      { PolicyApplMsgID.INSERT_CONTROL, "For Insert operations (INSERT_CONTROL)"},
      { PolicyApplMsgID.UPDATE_CONTROL, "For Update Operations (UPDATE_CONTROL)"},
      { PolicyApplMsgID.DELETE_CONTROL, "For Delete operations (DELETE_CONTROL)"},
      { PolicyApplMsgID.LABEL_DEFAULT, "Use session's default label for label column update (LABEL_DEFAULT)"},
      { PolicyApplMsgID.LABEL_UPDATE, "Operations that update the label column (LABEL_UPDATE)" },
      { PolicyApplMsgID.LABEL_UPDATE_TIP, "If LABEL_UPDATE is selected, then to modify a label, the user must have one or more of these privileges: WRITEUP,WRITEDOWN,WRITEACROSS"},
      { PolicyApplMsgID.CHECK_CONTROL, "Update and Insert operations so that they are read accessible (CHECK_CONTROL)" },
      { PolicyApplMsgID.CHECK_CONTROL_TIP, "It prevents a labeling function from modifying a row's label to include a level, group, or compartment that the modifying user would be prevented from accessing." },
      {PolicyApplMsgID.TABLE_PAGE_STATUS,"Applying a policy to a table enforces the specified options like read, write etc based on the user authorizations and the label on the data row.  "
          + "A policy column is added to the table. This column can store the label associated with the data row When a policy is applied to the table. It is enabled by default"},
      {PolicyApplMsgID.SCHEMA_PAGE_STATUS, "This operation applies the specified policy to all of the existing tables in a schema ( that is those which do not already have the policy applied) and enables the policy for these tables. "
          + "Then, whenever a new table is created in the schema, the policy is automatically applied to that table, using the schema's default options. No changes are made to existing tables in the schema that already have the policy applied."},
      {"ENFORCEMENT_OPTION", "Enforcement Option"},
      {"LABELING_FUNCTION_HEADER", "Labeling Function"},
      {
        "LABELING_FUNCTION_INST",
          "Specify a labeling function to automatically compute the label to be associated with a new or updated row. That function will thereafter always "
              + "be invoked to provide the data labels written under that policy, because active labeling functions take precedence over any alternative means of "
              + "supplying a label."},
      {"FUNCTION_WITH_PARAMS", "Function with parameters"},
      {"FUNCTION_WITH_PARAMS_TIP", "Example: my_func(:new.dept, :new.status)"},
      {"PREDICATE", "Predicate"},
      {
        "PREDICATE_INST",
          "Specify an additional predicate to combine( using AND or OR) with the label-based predicate for READ_CONTROL"},
      {"PREDICATE_TIP", "Example: empno>1000"},
      {"V_ENFORCEMENT_OPTION", "No enforcement options selected. Select NO_CONTROL option if no enforcement are to be applied."},
      {"V_IS_REQUIRED", "{0} is required."}, 
      {"CONFIRMATION_MESSAGE", "Are you sure you want to revoke policy {0} from {1} {2} ?"},
      {"TABLE_DISABLE_CONF_MESSAGE", "Disabling application of policy to this table will leave it unprotected by this policy. Are you sure you want to disable the policy application? "
      },
      {"SCHEMA_DISABLE_CONF_MESSAGE", "Disabling application of policy to this schema will leave tables in it unprotected by this policy. Are you sure you want to disable the policy application? "
      },
      {"DROP_COLUMN", "Drop column"},
      {"DROP_COLUMN_MSG", "If CHECKED, then the policy's column will be dropped from the table, otherwise, it will remain."},
      {"SUCCESS_APPL_OBJ", "Policy applied to {0} {1} successfully"},
      {"TABLE_NAME_FORMAT", "Table name should be of the form schema.name"}

  };
}
