package oracle.sysman.db.rsc.advRepl;

import java.util.ListResourceBundle;

/**
 * Texts for the materialized view group pages of advanced replication. Keys come from
 * MVGroupMsgID.
 */
public class MVGroupMsg extends ListResourceBundle
{
  /**
   * Returns the shared table of key and text rows; ListResourceBundle reads it once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is a key and its English text. Keys are spelled exactly as the callers look them up.
   * Texts with {0}, {1} ... are MessageFormat patterns whose arguments the callers pass.
   */
  static final Object[][] contents =
  {
    {MVGroupMsgID.ADD_OBJECTS, "Add Objects"},
    {MVGroupMsgID.ADD_OBJECTS_MSG, "Add objects."},
    {MVGroupMsgID.ADMIN_OVERVIEW_HEADER, "Administration Overview"},
    {MVGroupMsgID.ASYNCHRONOUS, "Asynchronous"},
    {MVGroupMsgID.AVAILABLE_MG, "Available Mg"},
    {MVGroupMsgID.CREATE, "Create"},
    {MVGroupMsgID.CREATE_MVG_STEP1_MSG, "Create mvg step 1."},
    {MVGroupMsgID.CREATE_NEW_REFRESH_GROUP, "Create New Refresh Group"},
    {MVGroupMsgID.CUSTOMIZE_MV, "Customize Materialized View"},
    {MVGroupMsgID.DESCRIPTION, "Description"},
    {MVGroupMsgID.EDIT, "Edit"},
    {MVGroupMsgID.ERR_MASTERSITE, "Error mastersite."},
    {MVGroupMsgID.ERR_PROPMODE, "Error propmode."},
    {MVGroupMsgID.FAST_REFRESH, "Fast Refresh"},
    {MVGroupMsgID.GENERAL, "General"},
    {MVGroupMsgID.GENERATE_REPLICATION_SUPPORT, "Generate Replication Support"},
    {MVGroupMsgID.GENERATION_STATUS, "Generation Status"},
    {MVGroupMsgID.JOB_NAME, "Job Name"},
    {MVGroupMsgID.LINK_TO_MASTER, "Link to Master"},
    {MVGroupMsgID.MASTER_GROUP_OBJECTS, "Master Group Objects"},
    {MVGroupMsgID.MATERIALIZED_VIEW, "Materialized View"},
    {MVGroupMsgID.MATERIALIZED_VIEWS, "Materialized Views"},
    {MVGroupMsgID.MATVIEW_GROUP, "Matview Group"},
    {MVGroupMsgID.MATVIEW_GROUP_MSG, "Matview group."},
    {MVGroupMsgID.MIN_COMM, "Minimum Comm"},
    {MVGroupMsgID.MVGROUPS_LIST_TABLE, "Mvgroups List Table"},
    {MVGroupMsgID.MVGROUP_HEADER, "Mvgroup"},
    {MVGroupMsgID.MVGROUP_OBJECTSLIST_TABLE, "Mvgroup Objectslist Table"},
    {MVGroupMsgID.OBJECTS, "Objects"},
    {MVGroupMsgID.OBJECT_NAME, "Object Name"},
    {MVGroupMsgID.PASSWORD, "Password"},
    {MVGroupMsgID.PROPAGATION_MODE, "Propagation Mode"},
    {MVGroupMsgID.REFRESH_GROUPS, "Refresh Groups"},
    {MVGroupMsgID.ROW_ID, "Row ID"},
    {MVGroupMsgID.SCHEMA, "Schema"},
    {MVGroupMsgID.STATUS, "Status"},
    {MVGroupMsgID.SYNCHRONOUS, "Synchronous"},
    {MVGroupMsgID.TABLE_SELECTION, "Table Selection"},
    {MVGroupMsgID.TYPE, "Type"},
    {MVGroupMsgID.UPDATABLE, "Updatable"},
    {MVGroupMsgID.USE_STORAGE_CLAUSE, "Use Storage Clause"},
    {MVGroupMsgID.WHERE_CLAUSE, "Where Clause"},
  };
}
