/*
 * Supplies the text for the standby database creation pages as a list resource bundle of key and
 * message pairs. The table starts as the static contents array and can be extended at run time:
 * setContents puts a caller's rows in front of the current ones until setInitialized(true) closes
 * it, and getContents returns whatever merged array is current. Several messages take positional
 * arguments such as {0}, {1} and {2} that the caller fills in when formatting the text.
 */
package oracle.sysman.db.dg.rsc;

import java.util.ListResourceBundle;

/**
 * Each instance holds its own table reference, and merging builds a new array instead of writing
 * into the old one, so rows added through one bundle object leave the static array and every other
 * instance unchanged.
 */
public class DGCloneMsg extends ListResourceBundle {

  /**
   * The static contents array is assigned when the class is initialized, which happens before any
   * instance field initializer runs, so this reference already points at the full static table
   * even though contents is declared further down.
   */
  private Object[][] rcontents = contents;
  /**
   * False on a new instance, so merging is open until setInitialized is called with true.
   */
  private boolean m_initialized = false;

  @Override
  public Object[][] getContents() {
    // Returns the current merged table, not always the static one, so rows added by setContents
    // show up here together with the built-in messages.
    return rcontents;
  }

  /**
   * A null pcontents throws NullPointerException at its length. An empty one still produces a new
   * array holding the same rows. The rows themselves are stored by reference, not duplicated.
   * Every call made while the flag is false adds another set in front, so calling twice with the
   * same rows stores them twice. Nothing here sets the flag, so only setInitialized can stop later
   * merges.
   */
  public void setContents(Object[][] pcontents) {
    // Put the provided contents ahead of the current contents, only if it is
    // not initialized already.

    if (m_initialized) {
      // Once the flag is set, the call is silently ignored and throws nothing, so the caller's
      // rows are simply dropped.
      return;
    }

    // The new array only needs room for the row references. For example, 3 supplied rows and 90
    // current rows give 93 slots: indices 0 to 2 take the supplied rows and indices 3 to 92 take
    // the current ones.
    Object[][] _rcontents = new Object[rcontents.length + pcontents.length][];
    // i is declared outside the first loop because the second loop keeps using it as the next free
    // slot.
    int i;
    for (i=0; i<pcontents.length; i++) {
      _rcontents[i] = pcontents[i];
    }
    for (int j=0; j<rcontents.length; j++) {
      // i starts at pcontents.length here, so the current rows keep their order and land directly
      // after the supplied ones without gaps.
      _rcontents[i] = rcontents[j];
      i++;
    }
    // The new table is swapped in only after both copies are done, so getContents never sees a
    // half-filled array from this instance.
    rcontents = _rcontents;
  }

  /**
   * The Boolean argument is unboxed into the primitive field, so passing null throws
   * NullPointerException. Passing false opens merging again after it was closed.
   */
  public void setInitialized(Boolean val) {
    m_initialized = val;
  }


  /**
   * Each row is a two-element pair of key and message text. DESTINATION_HOSTNAME_PROMPT appears
   * twice with the same text, so whichever entry a lookup keeps, the displayed text is the same.
   * OPTIONS_SAME_HOST_INSTRUCTION and its 9i variant are separate keys that carry identical text.
   * FILTER_MEMORY_TARGET takes four arguments; its {0} slot is meant to receive the text of
   * SHM_TOO_SMALL or SHM_NOT_ALLOCATED, since both are written to continue a sentence.
   */
  static final Object[][] contents =
  {

      {"DELETE_BS_MSG_PROMPT","Delete directory {0} after standby database creation. Minimum disk space required is {1} {2}."},
      
      {"RETAIN_BS_MSG_PROMPT","Retain directory {0} for a future standby database creation. Minimum disk space required is {1} {2}."},

      {"SELECT_DESTINATION_INSTRUCTION","Specify the host and Oracle Home where the standby database will be created. The host should be a discovered Enterprise Manager target and match the operating system of the primary database host. The Oracle Home should exist on the specified host and match the version of the primary database."},

      {"LOCATION_INSTRUCTION","Choose the locations for the standby database files. The file names and locations can be the same as the primary database, or the files can be placed into an Oracle Optimal Flexible Architecture (OFA) directory structure."},

      {"BACKUP_SET_LOCATION_INTRO","Choose the method that will be used to make the primary database backup files accessible to the standby host."},

      {"OPTIONS_DIFF_HOST_INSTRUCTION","Requires a temporary directory on the standby host to store the primary database backup files. This directory will be deleted after the standby database creation is complete."},

      {"OPTIONS_DIFF_HOST_INSTRUCTION2","Does not require a temporary directory on the standby host. The primary database backup will be directly accessed from the standby host."},

      {"NFS_MOUNT_OPTION","Directly access the primary host staging area from the standby host using a network pathname"},

      {"NFS_MOUNT_TIP","This is a network (e.g., NFS) pathname from which the standby host can access the primary host staging area."},

      {"SELECT_ORACLE_HOME_HEADER","Standby Database Location"},

      {"SOURCE_DBNAME_PROMPT","Primary Database"},

      {"SOURCE_HOSTNAME_PROMPT","Primary Host"},

      {"DESTINATION_HOSTNAME_PROMPT","Standby Host"},

      {"KEEP_SOURCE_DIR_PROMPT","Keep file names and locations the same as the primary database"},

      {"KEEP_SOURCE_DIR_HINT","The database files will be created using the same names and paths as the primary database. Click 'Customize' to customize the location for each database file."},

      {"DESTINATION_SID_PROMPT","Standby Database Attributes"},

      {"DEST_DB_NAME_HEADER","Standby Database"},

      {"DESTINATION_GLOBAL_NAME_PROMPT","Standby Database Name"},

      {"NEW_BACKUP_SET_PROMPT","Online Backup"},

      {"EXISTING_BACKUP_SET_PROMPT","Backup from a previous standby database creation"},

      {"COPY_DB_SA_TIP","Requires staging areas on both primary and standby hosts."},

      {"EXISTING_DB_PROMPT","Existing Backup"},

      {"CUSTOMIZE_LOC_INSTRUCTION","Specify the default database file directory structure. The standby database will reside on the destination host specified. If desired, the database file locations can be customized."},

      {"RMAN_BACKUP_SET_INSTRUCTION","A level 0 (full) or level 1 (incremental) RMAN backup can be used to create a standby database. The backup files in the specified location will be transferred and restored to an Oracle Home on the standby host."},

      {"OVERVIEW_TITLE","Standby Database Creation Overview"},

      {"OPTIONS_SAME_HOST_INSTRUCTION","Since the primary and standby databases are on the same host, the standby database files will be placed into an Oracle Optimal Flexible Architecture (OFA) directory structure. Click 'Customize' to modify individual file names."},

      {"OPTIONS_SAME_HOST_INSTRUCTION_9i","Since the primary and standby databases are on the same host, the standby database files will be placed into an Oracle Optimal Flexible Architecture (OFA) directory structure. Click 'Customize' to modify individual file names."},

      {"OPTIONS_OMF_SAME_HOST_INSTRUCTION","Since the primary database is using Oracle-managed files (OMF), the standby database will be configured to use OMF to ensure a symmetrical configuration. Default values have been selected for the required OMF locations on the standby host."},

      {"SOURCE_HOST_CREDENTIAL_HEADER","Primary Host Credentials"},

      {"DEST_HOST_CREDENTIAL_HEADER","Standby Host Credentials"},

      {"SOURCE_HOST_CREDENTIAL_INSTRUCTION","Enter the credentials of the user who owns the primary database Oracle server installation."},

      {"EXIST_BS_HOST_CREDENTIAL_INSTRUCTION","Enter the credentials of a user who can access the existing backup."},

      {"NEW_BACKUP_SET_INSTRUCTION","Specify a location on the primary host where a directory can be created to store the primary database backup files."},

      {"NEW_BACKUP_SET_INSTRUCTION_TIP","The directory can optionally be retained for future standby database creations."},

      {"EXISTING_BACKUP_SET_INSTRUCTION","Specify a directory on either the primary or standby host containing backup files retained from a previous standby database creation."},

      {"DATABASE_FILE_LOCATIONS_HEADER","Standby Database File Locations"},

      {"WARNING_TITLE_TEXT","Add Standby Database: Warning"},

      {"DEST_FILE_OVER_WRITE_SOURCE","The following files would overwrite the primary database files: "},

      {"OVERVIEW_NEW_BS","The standby database creation process runs as an Enterprise Manager job. Standby database {0} will be created by job {1} and added to the Data Guard configuration."},

      {"GLOBAL_DB_NAME_PROMPT","Database Name"},

      {"REVIEW_SOURCE_HEADER","Primary Database"},

      {"REVIEW_DESTINATION_HEADER","Standby Database"},

      {"DATABASE_FILES_HEADER","Standby Database File Locations"},

      {"DATABASE_FILES_HEADER_1","Standby Database Storage"},

      {"SHARE_SOURCE_WORKING_DIR","Share Primary Working Directory"},

      {"NETWORK_CONFIG_FILES_LOCATION_INSTRUCTION","Configuration information for the standby database will be added to the network configuration files in the specified directory on the standby host."},

      {"DESTINATION_HOSTNAME_PROMPT","Standby Host"},

      {"RMAN_BACKUP_SET_LOCATION_HINT","Contains an RMAN backup of the primary database."},

      {"DUPLICATE_INSTRUCTION","The primary database files will be copied directly to the standby database Oracle Home. No staging areas are required."},

      {"EXISTING_BACKUP_SET_LOCATION_HINT","This directory contains saved backup files from a previous standby database creation."},

      {"BACKUP_SET_LOCATION_HEADER","Standby Host Backup File Access"},

      {"TRANSFER_FILE_OPTION","Transfer files from the primary host staging area to a standby host staging area"},

      {"SOURCE_BS_LOCATION_LABEL","Primary Host Staging Area"},

      {"DEST_BS_LOCATION_LABEL","Standby Host Network Pathname"},

      {"COMPRESS_BACKUP_FILES_HINT","Compression reduces backup file size and transfer time, but it may also slow down datafile backup and restoration."},

              {"ASM_TARGET_NOT_EXIST_ERR","No ASM instance is being managed as an EM target on the selected standby host. To create a standby database on the selected host, an ASM instance must be added as an EM target."},

      {"SCHEDULE_INSTRUCTION","Specify a name, description, and start time for the backup job."},

      {"FILTER_MEMORY_TARGET","The primary database is using the memory_target initialization parameter. This parameter will be removed from the standby database {0}. The required shared memory size is {1} bytes, but the available size is {2} bytes. {3} Do you want to continue?"},

      {"SHM_TOO_SMALL","because the available shared memory allocated on the standby host is insufficient"},

      {"SHM_NOT_ALLOCATED","because no shared memory is allocated on the standby host"},

      {"USE_EXISTING_SGA_TARGET","The existing source database sga_target parameter setting ({0} bytes) will be used for the standby database instead of memory_target."},

      {"USE_EXISTING_SHARED_POOL_SIZE","The existing source database shared_pool_size parameter setting ({0} bytes) will be used for the standby database instead of memory_target."},

      {"ADD_SGA_PGA_TARGET","The following new parameters will be added to the standby database (sizes in bytes): {0}."},

      {"SOURCE_NAME","Primary Database Name"},

      {"NEW_NAME","Standby Database Name"},

      {"SOURCE_MEMBER","Primary Database Member"},

      {"DEST_MEMBER","Standby Database Member"},

      {"SOURCE_DIR_OBJ_PATH","Primary Directory Path"},

      {"DIR_OBJ_PATH","Standby Directory Path"},

      {"DEST_DIR_OBJ_NAME","Standby Directory Name"},

      {"DATABASE_NOT_OPEN","The target database is not open. The database must be open to add a standby database."},

      {"EXTERNAL_FILE_INSTRUCTION","External files are listed below for reference. To change the location of an external file on the standby database, change the corresponding directory object path above."},

              
      {"LISTENER_DB_HOME_INSTRUCTION","Specify the name and port of the listener that will be used for the standby database. If a new name and port are specified that are not in use by an existing listener, a new listener using the specified port will be created."},

              
      {"SRC_DB_PORT","Primary Database Port"},
      
      {"COL_TO_LOCATION","Standby Location"},

      {"COL_NAME","Name"},

      {"COL_MEMBER","Member"},

      {"VIEW_REDOLOGS_CONTROLFILES_INSTRUCTION","The primary database contains the following redo log files and control files."},

      {"SAME_DIR_PROMPT","Put all files in same directory"},

      {"CUSTOM_PROMPT","Put files in different directories"},
      
      {"DESTINATION_DBNAME_INSTRUCTION_PHYS","Provide an instance name for the new standby database."},

      {"DG_COMPRESS_FILES","Compress Backup Files"},

      {"ASM_STANDBY","A discovered ASM instance will be required on the standby host you choose below. You will be prompted to login to the ASM instance if necessary."},
      
      {"ASM_STANDBY_TIP","If there is no ASM instance running on the specified standby host, it must be created and discovered in order to proceed with standby database creation."},
      
      {"STORAGE_TIP","Choose whether the database files will be put on a conventional file system or on raw devices."},
      
      {"EXISTING_BACKUP_SET_HINT","A backup performed by the Add Standby Database wizard."},

      {"GI_RES_REG_INSTR","The standby host has Oracle Restart configured. Oracle Restart automatically starts the database when required."},

      {"ORACLE_RESTART_HEADER","Configure Standby Database with Oracle Restart"},

      {"REG_CLONE_DB_AS_RES","Configure Standby Database with Oracle Restart"}


  };
}
