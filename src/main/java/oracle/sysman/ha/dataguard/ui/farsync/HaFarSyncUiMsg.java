package oracle.sysman.ha.dataguard.ui.farsync;

import java.util.ListResourceBundle;

/**
 * Texts for the create far sync wizard: its procedure, the checks of the storage and listener
 * settings of the far sync instance, and the storage checks the wizard runs through the standby
 * utilities with this bundle.
 */
public class HaFarSyncUiMsg extends ListResourceBundle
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
    {"CREATE_FARSYNC_DP_DESC", "Create a far sync instance for the Data Guard configuration"},
    {"ERR_MISSING_PROCEDURE_NAME", "Enter the name of the procedure."},
    {"ERR_MISSING_DATABASE_AREA_DETAILS", "Enter the database area of the far sync instance."},
    {"ERR_MISSING_RECOVERY_AREA_DETAILS", "Enter the fast recovery area of the far sync instance and its size."},
    {"ERR_MISSING_LISTENER_DETAILS", "Enter the name and the port of the listener of the far sync instance."},
    {"LISTENER_NAME_IN_USE_EXISTING_ERROR", "A listener with this name already exists on the host with another port."},
    {"LISTENER_PORT_IN_USE_EXISTING_ERROR", "The port is already used by another listener on the host."},
    {"LISTENER_NAMEORPORT_INVALID_ERROR", "The listener name may hold only letters, digits and underscores, and the port must be a number from 1024 to 65535."},
    {"LISTENER_PORT_NOT_FREE_ON_HOST_ERROR", "The port {0} is not free on the host."},
    {"FETCH_ROOH_POJO_FOR_OH_ERROR", "The read-only Oracle home details of the Oracle home \"{0}\" on host \"{1}\" could not be fetched. See the Management Server logs for more information."},
    {"ROOH_DB_AREA_ERROR", "The database area {0} is inside the read-only Oracle home."},
    {"ROOH_DB_AREA_WARN", "The database area {0} is inside the read-only Oracle home."},
    {"ROOH_FRA_ERROR", "The fast recovery area {0} is inside the read-only Oracle home."},
    {"ROOH_FRA_WARN", "The fast recovery area {0} is inside the read-only Oracle home."},

    // storage checks of the standby utilities
    {"NO_ASM_DISK_GROUP_FOUND_ON_DESTINATION_HOST_ERR", "The disk group {0} was not found on the ASM instance of the far sync host."},
    {"ASM_DISK_SIZE_NOT_ENOUGH_FOR_RECOVERY_AREA", "The disk group {0} has not enough free space for the fast recovery area."},
    {"DIR_PATH_INVALID_DBAREA", "The database area {0} is not a valid directory path."},
    {"DIR_PATH_INVALID_RECAREA", "The fast recovery area {0} is not a valid directory path."},
    {"INVALID_RECAREA_SIZE", "The fast recovery area size {0} is not valid."},
    {"NO_WRITE_PERMISSION_FOR_USER_ERROR", "The user {0} has no write permission on the directory {1}."},
    {"NO_REQUIRED_FREE_SPACE_ON_DIR_ERROR", "The fast recovery area needs {0} MB, but only {1} MB are free."},
    {"NO_FREE_SPACE_ON_DESTINATION", "The free space on host {0} for {1} could not be found."},
  };
}
