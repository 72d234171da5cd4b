/*
 * Supplies the English user-interface text for a database provisioning wizard as a Java resource
 * bundle, mapping fixed string keys to labels, tooltips, table headers, page descriptions and
 * validation or error messages. The text covers task selection, host and credential setup,
 * operating system groups, software locations, storage and cluster settings, and review pages.
 * ListResourceBundle calls getContents the first time it needs to look up a key, and later lookups
 * by key come from that loaded data. A key that is not in the table and not in any parent bundle
 * makes getString throw MissingResourceException. Many values are MessageFormat-style patterns
 * whose {0}, {1} and {2} slots the caller must fill.
 */
package oracle.sysman.db.provisioning.ui.rb.common;

import java.util.ListResourceBundle;

/**
 * Resource Bundle for DB Provisioning Plug-in related messages that can be used/displayed in all UIs
 */
public class DbProvisioningCommonMsg extends ListResourceBundle {
  /**
   * Each row is a {key, value} pair, and ListResourceBundle needs every key to be a non-null
   * String and every value to be non-null. If a key appears twice, one entry silently replaces the
   * other, so new keys must be unique. Values built with + are joined at compile time into one
   * constant. Example: MessageFormat.format on DB_PROV_VAL_DUPE_ASM_MESG with "d1", "DATA" and
   * "FRA" gives "ASM Disk d1 cannot be assigned to Disk Group DATA as it is already assigned to
   * FRA". Under MessageFormat, the doubled quotes in DB_PROV_TGT_PDP_NOT_SET print as single
   * quotes. The array is package-visible and mutable.
   */
  static final Object[][] contents = {
      /*-- Tasks -----*/
      { "DB_PROV_TASK_SEL_DEPLOY_GI", "Deploy Grid Infrastructure" },
      { "DB_PROV_TASK_SEL_DEPLOY_GI_SHORT",
          "This operation deploys Grid Infrastructure and prepares it for configuration at a later time." },
      { "DB_PROV_TASK_SEL_DEPLOY_SIHA", "Deploy Grid Infrastructure for standalone server" },
      { "DB_PROV_TASK_SEL_DEPLOY_DB", "Deploy Database software" },
      { "DB_PROV_TASK_SEL_CONFIG_SIHA", "Configure Grid Infrastructure" },
      { "DB_PROV_TASK_SEL_CONFIG_SIHA_SHORT",
          "This operation configures Grid Infrastructure. Note: You cannot use this option to configure a previously deployed software." },
      { "DB_PROV_TASK_SEL_CONFIG_DB", "Create a new database" },
      { "DB_PROV_TASK_SEL_RAC_DATABASE", "Create a new RAC database (11.2.0.1.0 and above)" },
      { "DB_PROV_TASK_SEL_RAC_ONE_NODE", "Create a new RAC One Node database (11.2.0.2.0 and above)" },
      { "DB_PROV_TASK_SEL_STORAGE", "Select Storage" },
      { "DB_PROV_TASK_SEL_CLUSTER_AND_STORAGE", "Select Cluster Type and Storage" },
      { "DB_PROV_TASK_CONFIG_GI", "Configure Cluster" },

      { "DB_PROV_TASK_SEL_HEADER", "Select tasks to perform" },
      { "DB_PROV_TASK_SEL_DESC", "Specify the tasks to perform as part of the provisioning process." },
      { "DB_PROV_TASK_SEL_DEPLOY_HEADER", "Deploy software" },
      { "DB_PROV_TASK_SEL_CONFIG_HEADER", "Configure software" },
      { "DB_PROV_TASK_SEL_PLATFORM", "Platform" },
      { "DB_PROV_TASK_SEL_VERSION", "Version" },

      { "DB_PROV_TASK_GI_VERSION", "Grid Infrastructure Version" },
      { "DB_PROV_TASK_DB_VERSION", "Database Version" },
      { "DB_PROV_TASK_CLUSTER_NAME", "Cluster Name" },

      { "NOT_RELINK_BINARIES", "Do not relink binaries at deployment time" },
      { "NOT_RELINK_BINARIES_TIP", "You can choose to not relink binaries if the path is same as source" },

      { "DB_PROV_TASK_SEL_PREREQUISITES_TEXT_HEADER", "Pre-requisites" },
      { "DB_PROV_TASK_SEL_PREREQUISITES_TEXT_DESC",
          "Based on the operations you have selected to perform, the following pre-requisites need to be satisfied." },
      { "DB_PROV_TASK_SEL_PREREQUISITES_TEXT_DESC_ITEM_1",
          "Oracle Grid Infrastructure software should be present on the selected hosts" },
      { "DB_PROV_TASK_SEL_PREREQUISITES_TEXT_DESC_ITEM_2", "Only one ASM instance is permitted on each host" },
      { "DB_PROV_TASK_SEL_PREREQUISITES_TEXT_DESC_ITEM_3",
          "Oracle Grid Infrastructure and Database software should be present on the selected hosts" },
      { "DB_PROV_TASK_SEL_PREREQUISITES_TEXT_DESC_ITEM_4",
          "Oracle Database software should be present on the selected hosts" },

      { "DB_PROV_SELECT_HOSTS_TASK", "Setup hosts" },
      { "DB_PROV_DEPLOY_SOFTWARE_TASK", "Deploy software" },
      { "DB_PROV_CONFIG_GI_TASK", "Configure Grid Infrastructure" },
      { "DB_PROV_CREATE_DB_TASK", "Create databases" },
      { "DB_PROV_CLONE_DB_TASK", "Clone database" },
      { "DB_PROV_SUBSET_MASK_TASK", "Subset and mask" },
      { "DB_PROV_POLICIES_TASK", "Specify policies" },
      { "DB_PROV_CONFIG_STD_TASK", "Compliance Standards" },

      { "DB_PROV_TASK_TABLE_HEADER", "Task" },
      { "DB_PROV_STATUS_TABLE_HEADER", "Status" },

      /*------- Target Selection ---------*/
      { "DB_PROV_TGT_SEL_HEADER", "Select hosts" },
      { "DB_PROV_TGT_SEL_DESC", "Select destination hosts" },

      { "DB_PROV_ADD", "Add" },
      { "DB_PROV_ADD_DESC", "Add new targets" },
      { "DB_PROV_DELETE", "Remove" },
      { "DB_PROV_DELETE_DESC", "Remove selected targets" },
      { "DB_PROV_VALIDATE_GI", "Check Availability" },
      { "DB_PROV_VALIDATE_VIP_DESC", "Validate the virtual hostname" },
      { "DB_PROV_VALIDATE_CLUSTER_DESC", "Validate the cluster name" },
      { "DB_PROV_VALIDATE_PORT_DESC", "Validate the scan port" },
      { "DB_PROV_VALIDATE_SCAN_DESC", "Validate the scan name" },
      { "DB_PROV_VALIDATE_NETWORK_DESC", "Validate the network" },
      { "DB_PROV_VALIDATE_FS_DESC", "Validate the file system" },
      { "DB_PROV_VALIDATE_GENERIC_SUC", "Successfully validated" },

      { "DB_PROV_SAVE", "Save" },

      //Target Table
      { "DB_PROV_NAME", "Name" },
      { "DB_PROV_LAST_COLLECTION", "Last Collection" },
      { "DB_PROV_EMD_URL", "EMD URL" },
      { "DB_PROV_HOST_NAME", "Host Name" },
      { "DB_PROV_TARGET_NAME", "Target Name" },
      { "DB_PROV_TIMEZONE", "Timezone" },
      { "DB_PROV_DISPLAY_NAME", "Display name" },
      { "DB_PROV_OPERATING_SYSTEM", "Operating System" },

      { "DB_PROV_TGT_SEL_EMPY_TARGET_TEXT", "No targets selected. To select new target(s) use 'Add...' option." },
      { "DB_PROV_TGT_SEL_SUMMARY", "Specify Destination Host Settings" },
      { "DB_PROV_TGT_SEL_ERR_TEXT", "Please select at least one target to provision Oracle Database." },

      /*------ Credentials ----*/

      { "DB_PROV_OS_GROUP_HEADER", "Operating system groups" },

      { "DB_PROV_CREDS_DATABASE_USER", "Oracle Database" },
      { "DB_PROV_CREDS_ASM_USER", "Oracle Grid Infrastructure" },
      { "DB_PROV_CREDS_USER_LABEL_TEXT", "Oracle Home User" },
      { "DB_PROV_CREDS_NAMED_CREDS_TEXT", "Normal user" },
      { "DB_PROV_PRIV_CREDS_NAMED_CREDS_TEXT", "Privileged user" },
      { "DB_PROV_CREDS_HEADER", "Operating system users" },

      { "DB_PROV_OS_GROUP_TABLE_HEADER_GROUP", "Group label" },
      { "DB_PROV_OS_GROUP_TABLE_HEADER_GROUP_NAME", "OS Group name" },
      { "DB_PROV_OS_GROUP_TABLE_HEADER_GROUP_ID", "Group ID" },

      { "DB_PROV_GROUPS_TABLE_SUMMARY_TEXT", "Creating OS Groups" },
      { "DB_PROV_OS_GROUP_INVENTORY", "Inventory Group (OINSTALL)" },
      { "DB_PROV_OS_GROUP_ASMDBA", "ASM Database Administrator (ASMDBA)" },
      { "DB_PROV_OS_GROUP_ASMOPER", "ASM Instance Operator (ASMOPER) (Optional)" },
      { "DB_PROV_OS_GROUP_ASMADMIN", "ASM Instance Administrator (OSASM)" },
      { "DB_PROV_OS_GROUP_OPER", "Database Operator (OSOPER) (Optional)" },
      { "DB_PROV_OS_GROUP_DBA", "Database Administrator (OSDBA)" },
      { "DB_PROV_OS_GROUP_OSBACKUPDBA", "OSBACKUPDBA group for Oracle Database (OSBACKUPDBA)" },
      { "DB_PROV_OS_GROUP_OSDGDBA", "OSDGDBA group for Oracle Data Guard (OSDGDBA)" },
      { "DB_PROV_OS_GROUP_OSKMDBA", "OSKMDBA group for Encryption Key Management (OSKMDBA)" },
      { "DB_PROV_OS_GROUP_OSRACDBA", "OSRACDBA group for Real Application Cluster Administrator (OSRACDBA)" },

      { "DB_PROV_OS_GROUP_CREATE_NEW", "Automatically create missing groups on the destination hosts" },
      { "DB_PROV_OS_GROUP_CREATE_NEW_WITH_ID", "Create groups with the specified group IDs only" },
      { "DB_PROV_OS_GROUP_CHECK_WITH_ID", "Ensure that groups exist with the specified group ID only" },

      { "DB_PROV_OS_GROUP_HEADER_TEXT", "Specify OS groups" },
      { "DB_PROV_OS_GROUP_HEADER_DESC_TEXT",
          "Specify the operating system groups required to provision the software. Local groups will be automatically created if they do not exist on the system. The primary group of the users will also be changed to the 'Inventory group (OINSTALL)' if necessary." },

      { "DB_PROV_OS_USER_HEADER_TEXT", "Specify OS users" },
      { "DB_PROV_OS_USER_HEADER_DESC_TEXT",
          "Specify the operating system users you want to use to provision the software." },

      { "DB_PROV_CREDS_CREATE_NEW_SUMMARY_TEXT",
          "Add a new named credential for non-privileged operations used on all selected targets" },
      { "DB_PROV_CREDS_CREATE_NEW_PRIV_SUMMARY_TEXT",
          "Add a new named credential for privileged operations used on all selected targets" },
      { "DB_PROV_CREDS_TABLE_SUMMARY_TEXT", "Host Credentials used for deploying the software" },
      { "DB_PROV_CREDS_UNSELECTED_TEXT", "Empty Credential List" },
      /*------ Software Locations ----*/

      { "DB_PROV_SW_LOC_HEADER_TEXT", "Select software locations" },
      { "DB_PROV_SW_LOC_HEADER_DESC_TEXT",
          "Select software source and specify destination settings for all hosts" },
      { "DB_PROV_SW_LOC_SOURCE_HEADER_TEXT", "Source" },
      { "DB_PROV_SW_LOC_SOURCE_INSTHOME_REFHOST_NAME_TEXT", "Source host" },
      { "DB_PROV_SW_LOC_SOURCE_INSTHOME_FILES_TO_EXCLUDE", "Files to exclude" },
      {
          "DB_PROV_SW_LOC_SOURCE_HEADER_INSTHOME_DESC_TEXT",
          "The selected Installed Home(s) for Oracle Grid Infrastructure and/or Oracle Database  is provided." },
      {
          "DB_PROV_SW_LOC_SOURCE_HEADER_DESC_TEXT",
          "Select the software library location from where the Oracle Grid Infrastructure and/or Oracle Database software must be provisioned." },
      { "DB_PROV_SW_LOC_DESTINATION_HEADER_TEXT", "Destination" },
      {
          "DB_PROV_SW_LOC_DESTINATION_HEADER_DESC_TEXT",
          "Specify the locations to deploy Oracle Grid Infrastructure and/or the Oracle Database Software." },
      { "DB_PROV_SW_LOC_ADDL_PARAMS_HEADER_TEXT", "Additional Parameters" },
      { "DB_PROV_SW_LOC_ADDL_PARAMS_HEADER_DESC_TEXT", "" },
      { "DB_PROV_SW_LOC_TEXT", "Software library location" },
      { "DB_PROV_COMMON_WORKING_DIRECTORY", "Working Directory" },
      { "DB_PROV_DISPATCH_DIRECTORY", "Root Dispatcher Location" },
      { "DB_PROV_COMMON_WINDOWS_SECURITY", "Windows Security" },
      { "DB_PROV_COMMON_INSTALLER_PARAMS", "Database Installer Parameters" },
      { "DB_PROV_GI_INSTALLER_PARAMS", "Grid Infrastructure Installer Parameters" },
      { "DB_PROV_COMMON_GRID_INFRASTRUCTURE", "Grid Infrastructure" },
      { "DB_PROV_COMMON_ORACLE_DATABASE", "Oracle Database" },
      { "DB_PROV_SW_LOC_GI_DESC_TEXT", "Software library location for Grid Infrastructure" },
      { "DB_PROV_SW_LOC_DB_DESC_TEXT", "Software library location for Oracle Database" },
      { "DB_PROV_COMMON_ORACLE_BASE_DATABASE", "Oracle Base for Database" },
      { "DB_PROV_COMMON_ORACLE_BASE_GRID_INFRASTRUCTURE", "Oracle Base for Grid Infrastructure" },
      { "DB_PROV_COMMON_ORACLE_HOME_DATABASE", "Database Home" },
      { "DB_PROV_COMMON_ORACLE_HOME_GRID_INFRASTRUCTURE", "Grid Infrastructure Home" },
      { "DB_PROV_COMMON_BROWSE", "Browse" },
      { "DB_PROV_EDIT", "Edit" },
      /*------ Configure GI ----*/
      { "DB_PROV_CONFIGURE_ASM_HEADER", "Configure ASM" },
      { "DB_PROV_CONFIGURE_ASM_DESC", "Specify Grid Infrastructure Configuration Details" },

      { "DB_PROV_ASM_STORAGE_HEADER", "Configure Automatic Storage Management (ASM)" },
      { "DB_PROV_ASM_STORAGE_DESC", "Create ASM Disk groups" },

      { "DB_PROV_NULL_ASM_TITLE", "ASM Disks List Null" },
      { "DB_PROV_NULL_ASM_MESG", "The ASM disks list is null" },

      { "DB_PROV_INVALID_VERSION_TITLE", "Version invalid" },
      { "DB_PROV_INVALID_VERSION_MESG", "The Version is invalid, please input the valid version like 11.2.0.3.0" },

      { "DB_PROV_ASM_STORAGE_TABLE_SUMMARY", "ASM Disk groups" },
      { "DB_PROV_CHOOSE_DISK", "Select" },
      { "DB_PROV_ASM_ADD_NEW_DISKGROUP_HEADER", "Add/Edit ASM Disk Group" },
      { "DB_PROV_ASM_TABLE_DISK_GROUP_NAME_HEADER", "Disk Group Name" },
      { "DB_PROV_ASM_TABLE_DISK_LIST_HEADER", "Disk List" },
      { "DB_PROV_ASM_TABLE_DISK_REDUNDANCY_HEADER", "Redundancy" },
      { "DB_PROV_SPFILE_LOC_HEADER", "Server Parameter File Location" },

      { "DB_PROV_ASM_TABLE_EMPTY_TEXT", "No ASM Disk Groups specified. To add ASM Disk Group(s) use 'Add...' option." },
      {
          "DB_PROV_SPFILE_LOC_DESC",
          "Starting from ASM version 11.2 it is recommended that the parameter file is stored in a disk group. You can specify a disk group to store the parameter file by choosing one of the disk groups." },
      { "DB_PROV_ASM_PASSWORD_HEADER", "Specify Password" },
      { "DB_PROV_ASM_PASSWORD_DESC", "Provide password for ASMSNMP and SYS users" },
      { "DB_PROV_ASM_PASSWORD", "ASM Password" },
      { "DB_PROV_ASM_CONFIRM_PASSWORD", "Confirm Password" },
      //Listener
      { "DB_PROV_ASM_LISTENER_HEADER", "Listener" },
      { "DB_PROV_ASM_LISTENER_DESC",
          "The ASM instances will be registered with the default listener running from the Oracle Home" },

      { "DB_PROV_ASM_LISTENER_PORT", "Listener Port" },
      { "DB_PROV_ASM_LISTENER_PORT_TIP", "Specify a custom port. If left empty, port 1521 or next available port is taken" },

      { "DB_PROV_ASM_OCR_VDSK", "OCR/Voting Disk" },
      { "DB_PROV_ASM_OCR_VDSK_TIP", "Select the Disk Group to store the cluster registry and voting disk files." },

      { "DB_PROV_ASM_GIMR_DG", "GIMR Disk Group" },
      { "DB_PROV_ASM_GIMR_DG_TIP", "Select the Disk Group to store the GIMR files." },

      { "DB_PROV_CONFIG_GIMR", "Configure GIMR" },

      { "DB_PROV_ASM_ASMFD", "ASM Filter Driver" },
      { "DB_PROV_ASM_ASMFD_TIP",
          "Oracle ASMFD can be installed along with Oracle Grid Infrastructure from version 12.2.0.1 onwards. You can choose ASMFD if selected ASM disks are not on NFS." },
      { "DB_PROV_CONFIG_ASMFD", "Configure ASM Filter Driver" },

      { "DB_PROV_EMPTY_COMPONENT", "No component selected" },
      //Cancel dialog
      { "DB_PROV_CONFIRM_CANCEL", "Cancel" },
      { "DB_PROV_CANCEL_EXPLANATION", "Are you sure you want to cancel?" },

      /**** Review Page -- Text ****/
      { "DB_PROV_REVIEW_HEADER_DESC_TEXT", "Review the information below and submit the procedure." },
      { "DB_PROV_REVIEW_SELECTED_HOST_TEXT", "Hosts" },
      { "DB_PROV_REVIEW_SELECTED_TASKS_TEXT", "Destination locations" },
      { "DB_PROV_REVIEW_CREDENTIALS_TEXT", "Selected named credentials" },
      /*------ Schedule and Notification related tabs ----*/
      { "DB_PROV_SCH_HDR", "Schedule" },
      { "DB_PROV_NOTIFICATION_HDR", "Notification" },

      /*** Procedure Instance Details **/
      { "DB_PROV_PROC_HDR_INSTANCE_HDR", "Deployment Instance Details" },
      { "DB_PROV_INSTANCE_NAME", "Deployment Instance" },
      { "DB_PROV_INSTANCE_NAME_DESC", "Specify a name for deployment instance. Allowed characters are a-z,A-Z,0-9,_,-, ,:,/" },
      { "DB_PROV_INSTANCE_INVALID_ERR_MSG", "Deployment instance name contains invalid characters." },
      { "DB_PROV_INSTANCE_EMPTY_ERR_MSG", "Deployment instance name cannot be empty." },
      { "DB_PROV_INSTANCE_LENGTH_ERR_MSG", "Deployment instance name length exceeds 64 char." },

      /**** Custom Properties Related ****/
      { "DB_PROV_CUSTOM_PROPS_PAGE_NAME", "Custom properties" },
      {
          "DB_PROV_CUSTOM_PROPS_PAGE_DESC",
          "Provide the values for the custom properties or variables specified in the Deployment Procedure." },
      { "DB_PROV_CUSTOM_PROPS_PAGE_UNBOUND_PROC_VARS_TEXT", "Unbound Procedure Variables" },
      { "DB_PROV_CUSTOM_PROPS_PAGE_UNBOUND_STEP_VARS_TEXT", "Unbound Step/Directive Variables" },
      { "DB_PROV_ORACLE_HOME_TEXT", "Oracle Home" },
      { "DB_PROV_ORACLE_HOME_NAME_TEXT", "Oracle Home Name" },
      { "DB_PROV_ORACLE_BASE_TEXT", "Oracle Base" },
      { "DB_PROV_LOCK_DESC_TEXT", "Lock/Unlock the value" },
      { "DB_PROV_SAVE_DESC_TEXT", "Save to Configured Deployment Procedure" },
      { "DB_PROV_SAVE_TEXT", "Save" },
      { "DB_PROV_SUBMIT_TEXT", "Submit" },
      { "DB_PROV_TIP_TEXT", "TIP" },
      /*** Validation Messages ****/
      { "DB_PROV_VAL_DB_OB_TITLE", "DB Oracle Base not specified." },
      { "DB_PROV_VAL_DB_OB_MESG", "Database Oracle Base is not specified." },
      { "DB_PROV_VAL_SIHA_OB_TITLE", "SIHA Oracle Base not specified." },
      { "DB_PROV_VAL_SIHA_OB_MESG", "Grid Infrastructure Oracle Base is not specified." },
      { "DB_PROV_VAL_DB_OH_TITLE", "DB Oracle Home not specified." },
      { "DB_PROV_VAL_DB_OH_MESG", "Database Home is not specified." },
      { "DB_PROV_VAL_SIHA_OH_TITLE", "SIHA Oracle Home not specified." },
      { "DB_PROV_VAL_SIHA_OH_MESG", "Grid Infrastructure Oracle Home is not specified." },

      { "DB_PROV_VAL_NOT_SPECIFIED_TITLE", "{0} is not specified." },
      { "DB_PROV_VAL_SIHA_COMP_TITLE", "GI source not specified." },
      { "DB_PROV_VAL_SIHA_COMP_MESG", "Grid Infrastructure Source Component is not specified." },
      { "DB_PROV_VAL_DB_COMP_TITLE", "DB source is not specified." },
      { "DB_PROV_VAL_DB_COMP_MESG", "Database Source Component is not specified." },
      { "DB_PROV_VAL_WORKDIR_TITLE", "Work Directory not specified" },

      { "DB_PROV_VAL_LOC_TITLE", "{0} Invalid location specified." },
      { "DB_PROV_VAL_LOC_BASE_INVALID",
          "{0} is not a valid filesystem path on host {1}. It is not writable by current user." },

      { "DB_PROV_VAL_LOC_HOME_INVALID",
          "{0} is not a valid filesystem path on host {1}. It is not writable by current user or it contains directories or files." },

      { "DB_PROV_VAL_LOC_MESG",
          "{0} is not a valid filesystem path. One or more characters in {0} are invalid. Only alphabets numbers hyphen, underscore, colon, comma, period are allowed." },
      { "DB_PROV_VAL_LOC_PATH_TITLE", "{0} is not a valid filesystem path." },
      { "DB_PROV_VAL_LOC_PATH_MESG",
          "The file system path {0} is being used by another target on host {1}. Specify a different file system path." },
      { "DB_PROV_VAL_LOC_DUPE_TITLE", "Check duplicate entry." },
      { "DB_PROV_VAL_LOC_DUPE_MESG", "Each location specified should be unique. Duplicate entries were found." },

      { "DB_PROV_VAL_NO_USER_TITLE", "OS credentials not specified." },
      { "DB_PROV_VAL_NO_USER_MESG", "OS credentials not specified for normal or privileged users." },
      { "DB_PROV_VAL_NO_PREF_USER_TITLE", "Preferred host credentials not specified." },
      {
          "DB_PROV_VAL_NO_PREF_USER_WARN_MESG",
          "The preferred host credentials are not set for normal or privileged users. This will cause the deployment procedure to fail at the initialization step. To launch the deployment procedure, set the preferred host credentials.\nDo you want to ignore this warning and continue?" },
      {
          "DB_PROV_VAL_NO_PREF_USER_ERR_MESG",
          "The preferred host credentials are not set for normal or privileged users. Set the preferred host credentials." },

      { "DB_PROV_VAL_DUPE_ASM_TITLE", "Duplicated Disk Name" },
      { "DB_PROV_VAL_DUPE_ASM_MESG",
          "ASM Disk {0} cannot be assigned to Disk Group {1} as it is already assigned to {2}" },

      { "DB_PROV_VAL_LESS_DISK_TITLE", "Insufficient ASM Disks" },
      {
          "DB_PROV_VAL_LESS_DISK_MESG",
          "The number of disks chosen are not sufficient for the redundancy chosen. For a redundancy level {0} at least {1} ASM disks are recommended." },

      { "DB_PROV_VAL_LESS_VOTING_DISK_MESG",
          "{0} - at least {1} locations should be specified for OCR and voting disk" },

      { "DB_PROV_VAL_BAD_DISK_GRPOUP_TITLE", "Invalid Disk Group Name" },
      {
          "DB_PROV_VAL_BAD_DISK_GRPOUP_MESG",
          "Invalid Disk Group Name. A valid name starts with an alphabet and consists of alpha-numeric characters, hyphen or underscore.A maximum length of 30 characters is allowed" },

      { "DB_PROV_VAL_DUPE_GROUP_NAME_TITLE", "Duplicate ASM Diskgroup name" },
      { "DB_PROV_VAL_DUPE_GROUP_NAME_MESG", "A Disk Group with the name {0} already exists." },

      { "DB_PROV_VAL_NO_DG_INFO", "Diskgroup information not provided" },

      {"DB_PROV_VAL_NO_ASM_PWD_TITLE", "Password Not found."},
      {"DB_PROV_VAL_NO_ASM_PWD_MESG", "ASM password not specified"},

      {"DB_PROV_VAL_NOMATCH_ASM_PWD_TITLE", "Passwords do not match"},
      {"DB_PROV_VAL_NOMATCH_ASM_PWD_MESG", "ASM Password and Confirm Password fields do not match"},

      { "DB_PROV_VAL_NOTASK_TITLE", "No Task Selection" },
      { "DB_PROV_VAL_NOTASK_MESG", "Select one or more tasks." },
      { "DB_PROV_VAL_NOASM_BITS_TITLE", "Must Deploy SIHA" },

      { "DB_PROV_VAL_NOASM_BITS_MESG", "To configure Oracle ASM it is mandatory to deploy Oracle Grid Infrastructure binaries." },

      { "DB_PROV_VAL_NODB_BITS_TITLE", "Must Deploy Database" },
      { "DB_PROV_VAL_NODB_BITS_MESG",
          "To configure an Oracle Database instance it is mandatory to deploy Oracle Database binaries." },

      { "DB_PROV_VAL_VERION_NOTSUPPORT_TITLE", "Version is not supported" },
      { "DB_PROV_VAL_VERION_NOTSUPPORT_MESG",
          "Grid Infrastructure Version should not lower than Database Version." },

      { "DB_PROV_VAL_NOTARG_TITLE", "No Targets Selected" },
      { "DB_PROV_VAL_NOTARG_MESG", "Select one or more targets to proceed" },

      { "DB_PROV_VAL_NOPLATFORMID_TITLE", "Platform Id Unknown" },
      {
          "DB_PROV_VAL_NOPLATFORMID_MESG",
          "Platform id of selected target is null or unknown, please refresh the target host and try again" },

      { "DB_PROV_VAL_NOCVU_TITLE", "CVU not available." },
      { "DB_PROV_VAL_NOCVU_MESG",
          "Cluster Verification Utility Component is missing for platform {0} and RDBMS version {1}. Click Next to ignore warning and proceed. " },

      { "DB_PROV_VAL_GNAME_TITLE", "Invalid Group Name" },
      {
          "DB_PROV_VAL_GNAME_MESG",
          "Invalid {0} Group Name should start with an alphabet and can only contain alphanumeric characters , Hyphen character or an Underscore character" },

      { "DB_PROV_VAL_GID_TITLE", "Invalid Group ID" },
      {
          "DB_PROV_VAL_GID_MESG",
          "Group ID must be valid number lesser than 65536. Alternatively the value "
              + "AUTO" + " implies that the DP assigns a UID" },

      { "DB_PROV_VAL_NO_GNAME_TITLE", "Group Name not specified" },
      { "DB_PROV_VAL_NO_GNAME_MESG", "Group Name not specified for {0}" },

      { "DB_PROV_VAL_NO_PRODUCT_VERSION_TITLE", "Product Version property not specified" },
      { "DB_PROV_VAL_NO_PRODUCT_VERSION_MESG", "Product Version property not specified for {0}" },

      { "DB_PROV_VAL_RAC_ONE_NODE_NOT_SUPPORT_VERSION_TITLE",
          "Product Version is not support to Create RAC One Node database" },
      { "DB_PROV_VAL_RAC_ONE_NODE_NOT_SUPPORT_VERSION_MESG",
          "Create a new RAC One Node database is only support for 11.2.0.2.0 and above, "
              + "but the Shiphome and GoldImage in software library selection is less than 11.2.0.2.0." },

      { "DB_PROV_VAL_INVALID_PORT_TITLE", "Invalid Listener port" },
      { "DB_PROV_VAL_INVALID_PORT_MESG", "Listener port should be a valid number between 1024 and 65536" },
      /*  DB_PROV_REFRESH_HOST_CONFIG  */
      { "DB_PROV_REFRESH_HOST_CONFIG", "Refresh Hosts" },
      { "DB_PROV_REFRESH_HOST_CONFIG_DESC", "Triggers snapshot collection for the hosts" },
      { "REFRESH_HOST_JOB_TITLE", "Refresh Host Config Job" },
      {
          "REFRESH_HOST_JOB_ID_TEXT",
          "<html>Job <a href=\"{0}\" target=\"_blank\">{1}</a>"
              + " has been submitted successfully.</html>" },
      {
          "REFRESH_HOST_JOB_TEXT",
          "<html>Job {0} has been submitted successfully. Please check the Job Activity page for more details.</html>" },
      /*  ANALYZE_THIS  */
      { "ANALYZE_THIS_TEXT", "Analyze" },
      { "ANALYZE_THIS_DESC", "Submits the procedure with prereq only mode enabled" },

      /*** Common to all Wiz ***/
      { "DB_PROV_PROV_PROFILE_HEADER", "Select provisioning profile" },
      {
          "DB_PROV_PROV_PROFILE_DESC",
          "Provisioning profile allows you to record inputs and use them later while performing "
              + "deployments using standard values. Selecting a profile at this stage allows you to "
              + "pre-populate the interview with previously saved values of deployment and configuration parameters." },

      { "DB_PROV_PROV_PROFILE_OPTION_SELECT", "Select a Provisioning Profile" },
      { "DB_PROV_PROV_PROFILE_OPTION_NO_SELECT", "Do not use a Provisioning Profile" },
      { "DB_PROV_PROV_PROFILE_TABLE_HEADER_NAME", "Name" },
      { "DB_PROV_PROV_PROFILE_TABLE_SUMMARY", "The available Profiles that can be used for Provisioning" },
      { "DB_PROV_PROV_PROFILE_TABLE_HEADER_VERSION", "Version" },
      { "DB_PROV_PROV_PROFILE_TABLE_HEADER_DESC", "Description" },

      { "DB_PROV_OS_USERS_COLUMN_USERNAME", "Username" },

      { "DB_PROV_ADDITIONAL_PARAMETER_TIP_TEXT", "Database Installer Parameters" },
      { "DB_PROV_GI_ADDITIONAL_PARAMETER_TIP_TEXT", "Grid Infrastructure Installer Parameters" },
      { "DB_PROV_ADDITIONAL_PARAMETER_INVALID_ERR_MSG", "Allowed characters are a-z,A-Z,0-9,_,-, ,:,/\"" },

      { "DB_PROV_ASM_STORAGE_ASM_PASSWORD_TIP", "This password is used for the SYS and ASMSNMP accounts." },
      {
          "DB_PROV_ASM_STORAGE_ASM_DISKGROUP_NAME_TIP",
          "Specify the valid name of the disk group. A valid name starts with an letter and consists of alpha-numeric characters, hyphen or underscore. A maximum length of 30 characters is allowed." },
      {
          "DB_PROV_ASM_STORAGE_ASM_DISKGROUP_LIST_TIP",
          "Specify the disks belonging to the disk group e.g., /asm/disk1,/asm/disk2 or ORCL:EMD_01,ORCL:EMD_02." },
      {
          "DB_PROV_ASM_STORAGE_ASM_DISKGROUP_REDUNDANCY_TIP",
          "Specify the redundancy level. Normal Redundancy Level requires three disks and High Redundancy Level requires five disks. " },

      { "ADVANCED_DISK_GROUP_ATTR", "Advanced Disk Group Attributes" },
      { "ALLOCATION_UNIT_SIZE", "Allocation Unit Size (MB)" },
      { "ALLOCATION_UNIT_SIZE_TIP",
          "An allocation unit (AU) is the fundamental unit in which contiguous disk space is allocated to ASM files. ASM file extent size is a multiple of AUs. The AU size cannot be modified later." },

      { "ASM_COMPATIBILITY", "ASM Compatibility" },
      { "DATABASE_COMPATIBILITY", "Database Compatibility" },
      { "ADVM_COMPATIBILITY", "ADVM Compatibility" },
      { "DB_PROV_VAL_BAD_ASM_COMPAT_TITLE", "Compatibility version invalid" },
      { "DB_PROV_VAL_BAD_ASM_COMPAT_MESG",
          "Compatibility version invalid, it should >= 10.1.0.0.0 and <= the clusterware version you are provisioning." },
      { "DB_PROV_VAL_BAD_ADVM_COMPAT_TITLE", "ADVM Compatibility version invalid" },
      { "DB_PROV_VAL_BAD_ADVM_COMPAT_MESG",
          "ADVM Compatibility version invalid, it should >= 11.2.0.0.0 and <= the clusterware version you are provisioning." },

      { "DB_PROV_COMMON_BROWSE_GI_COMP",
          "Select a Oracle Grid Infrastructure Gold Image or Shiphome component from software library" },
      { "DB_PROV_COMMON_BROWSE_DB_COMP",
          "Select a Oracle Database Gold Image or Shiphome component from software library" },

      { "DB_PROV_GI_HOME_SHARED", "Shared Grid Infrastructure Home" },
      { "DB_PROV_RAC_HOME_SHARED", "Shared Database Home" },
      { "DB_PROV_COMMON_ORACLE_BASE_GRID_INFRASTRUCTURE_TIP",
          "Specify a Oracle Base location for Oracle Grid Infrastructure" },
      { "DB_PROV_COMMON_ORACLE_HOME_GRID_INFRASTRUCTURE_TIP",
          "Specify a Oracle Home Location for Oracle Grid Infrastructure . Please make sure that Oracle Home Location for Oracle Grid Infrastructure is not inside the Oracle Base Location." },
      { "DB_PROV_COMMON_ORACLE_HOME_SIHA_TIP",
          "Specify a location for storing Oracle software files separate from configuration files in the Oracle base directory. This software directory is the Oracle Grid Infrastructure home directory." },
      { "DB_PROV_COMMON_ORACLE_BASE_DATABASE_TIP",
          "Specify a Oracle Base Location for Oracle Database.Oracle recommends you to specify a Oracle Base location which is not inside Grid base or Grid home. " },
      { "DB_PROV_COMMON_ORACLE_HOME_DATABASE_TIP",
          "Specify a Oracle Home Location for Oracle Database. Oracle recommends installing Oracle software within the Oracle base directory." },

      { "DB_PROV_COMMON_ORACLE_HOME_DATABASE_WARN",
          "The selected Oracle home is outside of Oracle base.\nOracle recommends installing Oracle software within the Oracle base directory. Adjust the Oracle home or Oracle base accordingly.\nAre you sure you want to continue?" },
      { "DB_PROV_COMMON_WARNING", "Warning" },
      { "DB_PROV_COMMON_OK", "OK" },
      { "DB_PROV_COMMON_CANCEL", "Cancel" },

      { "DB_PROV_PRIV_CREDS_NAMED_CREDS_NORMAL_TIP", "Select a named credential for normal user" },
      { "DB_PROV_PRIV_CREDS_NAMED_CREDS_PRIV_TIP", "Select a named credential for privileged user" },
      { "DB_PROV_COMMON_WORKING_DIRECTORY_TIP", "Specify a working directory available on all selected targets" },
      { "DB_PROV_DISPATCH_LOC_TIP", "Specify a location for root dispatcher scripts" },
      { "DB_PROV_PRE_STAGE_TIP",
          "Select this option if all the root scripts are staged to root dispatcher location already" },

      {
          "DB_PROV_CRED_OPTION_TEXT",
          "If you select Preferred Credentials, the provisioning job will use the preferred credentials for each target. You must set the preferred credentials for all targets before using this option. If you select Override Preferred Credentials, the provisioning job will use a single set of credentials for all targets of each type. "
      },
      { "DB_PROV_CRED_OPTION_TYPE", "Type" },
      { "DB_PROV_CRED_OPTION_USE_PREF_CRED", "Use Preferred Credentials" },
      { "DB_PROV_CRED_OPTION_OVERRIDE_PREF_CRED", "Override Preferred Credentials" },

      { "DB_PROV_SSH_SETUP_HEADER", "SSH connectivity" },
      { "DB_PROV_SSH_CHECKBOX_TEXT", "Select this option if SSH connectivity is not set up on your system." },
      { "DB_PROV_SSH_CHECKBOX_NAME", "Setup SSH connectivity" },

      { "DB_PROV_SWLIB_ENTITY_SELECTOR_GI_HEADER", "Search and Select: Oracle Grid Infrastructure Components" },
      { "DB_PROV_SWLIB_ENTITY_SELECTOR_DB_HEADER", "Search and Select: Oracle Database Components" },

      { "DB_PROV_ASM_DISK_ADD_SUMMARY", "Add new disk groups" },
      { "DB_PROV_ASM_DISK_EDIT_SUMMARY", "Modify the selected disk groups" },
      { "DB_PROV_ASM_DISK_DELETE_SUMMARY", "Remove the selected disk groups" },

      {
          "DB_PROV_CREDS_NAMED_CREDS_SUMMARY_TEXT",
          "Credentials used for performing non-privileged operations on targets like installation of software" },
      {
          "DB_PROV_PRIV_CREDS_NAMED_CREDS_SUMMARY_TEXT",
          "Credentials used for performing privileged operations on targets like execution of root scripts" },
      {
          "DB_PROV_CREDS_DETAILS_TEXT",
          "Normal Credentials are the host operating system credentials that are used to install the software. Privileged Credentials are the host operating system credentials used to perform privileged actions such as executing a root script." },

      { "DB_PROV_REVIEW_SELECTED_SOFTWARE_TEXT", "Software Images" },
      { "DB_PROV_REVIEW_SELECTED_GROUP_TEXT", "Operating System Groups" },

      { "DB_PROV_ASM_VIEW_DISK_SEARCH_OPTION", "Search for Suitable Disks" },
      { "DB_PROV_ASM_VIEW_DISK_DISCOVERY_FORMAT", "Disk Discovery String" },
      { "DB_PROV_ASM_VIEW_DISK_SEARCH", "Search" },
      { "DB_PROV_ASM_DISK_TABLE_EMPTY_TEXT", "No Disks Found" },
      { "DB_PROV_ASM_DISK_TABLE_HEADER_DISK", "Disks" },
      { "DB_PROV_ASM_DISK_TABLE_HEADER_SIZE", "Size(MB)" },
      { "DB_PROV_ASM_DISK_MANUAL_OPTION", "Specify Disks Manually" },

      { "DB_PROV_REVIEW_HOST_LIST_TABLE_SUMMARY", "Lists the selected target hosts" },

      { "DB_PROV_PROFILE_TABLE_EMPTY_TEXT", "No Profiles found" },
      /*---------------------Network Settings---------------*/
      { "DB_PROV_BASIC_SETTINGS", "Basic Settings" },
      { "DB_PROV_INTERFACE_ADD_NETWORK_HEADER", "Add New Network Interface" },
      { "DB_PROV_INTERFACE_NAME", "Interface Name" },
      { "DB_PROV_INTERFACE_SUBNET", "Subnet" },
      { "DB_PROV_INVALID_INTERFACE_SUBNET", "Invalid Interface/Subnet Name" },
      { "DB_PROV_CLUSTER_NAME", "Cluster Name" },
      { "DB_PROV_SCAN_NAME", "SCAN Name" },
      { "DB_PROV_SCAN_PORT", "SCAN Port" },
      { "DB_PROV_GNS_SETTINGS", "GNS Settings" },
      { "DB_PROV_CONFIGURE_GNS", "Configure Grid Naming Service (GNS)" },
      { "DB_PROV_GNS_SUB_SYTEM", "GNS Sub Domain" },
      { "DB_PROV_GNS_VIP_ADDRESS", "GNS VIP Address" },
      { "DB_PROV_CONFIGURE_AUTO_VIP", "Configure nodes Virtual IPs as assigned by DHCP" },
      { "DB_PROV_VIRTUAL_HOSTNAMES", "Virtual Host Names" },
      { "DB_PROV_HOSTNAME", "Hostname" },
      { "DB_PROV_VIRTUAL_HOSTNAME", "Virtual Hostname" },
      { "DB_PROV_ROLE", "Role" },
      { "DB_PROV_VIP_NOT_APPLICABLE", "Not Applicable" },
      { "DB_PROV_GI_NETWORK", "Network" },
      { "DB_PROV_USAGE", "Usage" },
      { "DB_PROV_FILE_SYSTEM_STORAGE", "File System Storage" },
      { "DB_PROV_SPECIFY_OCR_LOCS", "Specify Oracle Clusterware Registry(OCR) Locations" },
      { "DB_PROV_OCR_REDUNDANCY", "OCR Redundancy" },
      { "DB_PROV_OCR_LOC_1", "OCR Location 1" },
      { "DB_PROV_OCR_LOC_2", "OCR Location 2" },
      { "DB_PROV_OCR_LOC_3", "OCR Location 3" },
      { "DB_PROV_SPECIFY_VDSK_LOCS", "Specify Voting Disk Locations" },
      { "DB_PROV_VDSK_REDUNDANCY", "Voting Disk Redundancy" },
      { "DB_PROV_VDSK_LOC_1", "Voting Disk Location 1" },
      { "DB_PROV_VDSK_LOC_2", "Voting Disk Location 2" },
      { "DB_PROV_VDSK_LOC_3", "Voting Disk Location 3" },

      { "DB_PROV_STORAGE_OPTIONS", "Storage Options" },
      { "DB_PROV_CLUSTER_OPTIONS", "Cluster Options" },

      { "DB_PROV_SELECT_STORAGE_TYPE_GI", "Select storage type for Grid Infrastructure" },
      { "DB_PROV_AUTOMATIC_STORAGE_MANAGEMENT", "Automatic Storage Management" },
      { "DB_PROV_FILE_SYSTEM", "File System" },
      { "DB_PROV_STANDARD_ASM", "Standard" },
      { "DB_PROV_FLEX_ASM", "Flex" },
      { "DB_PROV_STANDARD_CLUSTER", "Standard Cluster" },
      { "DB_PROV_FLEX_CLUSTER", "Flex Cluster" },
      { "DB_PROV_SELECT_STORAGE_TYPE_DB", "Select storage type for Database" },
      { "DB_PROV_SELECT_CLUSTER_TYPE_GI", "Select Cluster type for GI" },

      /*------ Configure Task Page -----*/
      { "DB_PROV_CONFIGURE_TABLE_TASK_NO", "Task No." },
      { "DB_PROV_CONFIGURE_TASK_INCOMPLETE_ERR_MSG", "Task {0} is not configured. Configure the task to proceed" },
      { "DB_PROV_CONFIGURE_TASK_INCOMPLETE_ERR_MSG_TITLE", "Incomplete Task" },

      { "DB_PROV_SELECT_HOSTS_TASK_DESC", "Task to set up users and groups required for Provisioning" },
      {
          "DB_PROV_DEPLOY_SOFTWARE_TASK_DESC",
          "Task to provide source and destination software locations required for Provisioning" },
      {
          "DB_PROV_CONFIG_GI_TASK_DESC",
          "Task to provide ASM and Grid Infrastructure configuration data used in Provisioning" },
      { "DB_PROV_CREATE_DB_TASK_DESC", "Task to provide data for creating a Database on target hosts" },
      { "DB_PROV_CLONE_DB_TASK_DESC", "Task to provide data for cloning an existing database on target hosts" },
      { "DB_PROV_POLICIES_TASK_DESC", "Task to set policies on the new targets" },
      { "DB_PROV_SUBSET_MASK_TASK_DESC", "Task to set the required subsets and mask data for new targets" },

      { "DB_PROV_TASK_CONFIGURED_STATUS_DESC", "Task is configured with required values" },
      { "DB_PROV_TASK_UNCONFIGURED_STATUS_DESC", "Task is yet to be configured with values" },
      { "DB_PROV_TASK_LOCKED_STATUS_DESC", "Task is configured with required values and locked " },

      { "DB_PROV_TGT_PLUGIN_NOT_AVAILABLE", "The plug-in(s) {0} is not available in hosts {1}." },
      { "DB_PROV_TGT_PLUGIN_NOT_AVAILABLE_TITLE", "Missing Plug-ins" },
      {
          "DB_PROV_TGT_PDP_NOT_SET",
          "Privilege Delegation Provider (PDP) is not set for host(s): {0}. " +
              "You may set the Privilege Delegation settings for the host using ''Setup > Security > Privilege Delegation''." },
      { "DB_PROV_TGT_PDP_NOT_SET_TITLE", "PDP Settings" },

      /*------ Configuration Standards ----*/

      { "DB_PROV_CONFIG_STD_HEADER_TEXT", "Configuration Standards" },
      { "DB_PROV_CONFIG_STD_SI_DATABASE", "Oracle Database" },
      {
          "DB_PROV_CONFIG_STD_DESC",
          "Associate a Compliance Standard with the database(s) that will be created as part of this procedure." },
      { "DB_PROV_CONFIG_STD_ORACLE_HOME", "Oracle Home" },
      { "DB_PROV_CONFIG_STD_NONE_CHOICE", "None" },
      { "DB_PROV_CONFIG_STD_TABLE_STD_TEXT", "Target Type" },
      { "DB_PROV_CONFIG_STD_TABLE_PROD_TEXT", "Compliance Standard" },
      { "DB_PROV_CONFIG_STD_SI_DATABASE_DESC",
          "Compliance Standard to be associated with the database created as part of deployment" },

      { "DB_PROV_VAL_GI_HOME_IN_BASE", "Oracle Home specified inside Oracle Base" },
      {
          "DB_PROV_VAL_GI_HOME_IN_BASE_MESG",
          "The Oracle Home {0} is inside the Oracle Base. Please specify a different directory for Oracle Home." },
      {
          "DB_PROV_VAL_GI_HOME_IN_BASE_SI_MESG",
          "The Oracle Home {0} should be in parallel with the Oracle Base. "
              + "For example, if the Oracle Base is /u01/app/gridbase, then the Oracle Home should be /u01/app/11.2.0/grid" },

      { "DB_PROV_VAL_DB_HOME_NOT_IN_BASE", "Oracle Home not specified inside Oracle Base" },
      {
          "DB_PROV_VAL_DB_HOME_NOT_IN_BASE_MESG",
          "The Oracle Home {0} for Oracle Database is not inside the Oracle Base. Oracle Database Home should be inside a Oracle Base." },

      { "DB_PROV_VAL_DB_HOME_IN_GI", "Oracle Home specified in Grid Infrastructure Base/Home" },
      {
          "DB_PROV_VAL_DB_HOME_IN_GI_MESG",
          "The Oracle Home or Base {0} for Oracle Database is inside the Oracle Grid Infrastructure Base/Home. Please choose another directory." },

      /*------ Review Page ----*/
      {"DB_PROV_REVIEW_SWLIB_IMAGE_PROD_HEADER", "Product"},

      {"DB_PROV_TRAIN_LAUNCH_PAGE_HEADER", "Database Provisioning"},
      {"DB_PROV_NEXT_BTN_ID",  "Next"},

      {"DB_PROV_NET_INTERF_SUMMARY","The table has the list of network interfaces associated with the selected hosts "
                                     + "for Oracle RAC Database provisioning"},

      {"DB_PROV_INTERFACE_USAGE", "Select the type of usage of the interface"},

      { "DB_PROV_ERR_TGT_DUPLICATE", "The selected target list has duplicate hosts" },
      
      {"DB_PROV_REFHOST_CREDS_DATABASE_USER", "Reference Database Home"},
      {"DB_PROV_REFHOST_CREDS_ASM_USER", "Reference Grid Infrastructure Home"},
      
      {"DB_PROV_TGT_SEL_FILTER_PLATFORM", "Platform"},
      
      
       //Pre-requisite tab
      { "PREREQ_ONLY_HDR", "Prerequisite Options" },
      { "PREREQ_ONLY_DP", "Pause the procedure to allow me to analyze results after performing prerequisite checks" },
      { "PREREQ_ONLY_DP_REVIEW", "Pause after prerequisites" },
      {"PREREQ_ONLY_DP_DISABLED", "Disabled"},
      {"PREREQ_ONLY_DP_ENABLED", "Enabled"},
      
      { "DB_PROV_VALID_VERSION_TITLE", "Check Software component Versions" },
      { "DB_PROV_VALID_VERSION_MESG",
          "Database Component version should be lower or equal to the Grid Infrastructure Component version. Database Component version is {0}, but Grid Infrastructure Component version is {1}" },
      
      { "DB_PROV_VALID_PLATFORM_TITLE", "Check Software component Platforms" },
      { "DB_PROV_VALID_PLATFORM_MESG",
          "The Platform for Database Component and Grid Infrastructure Component should be the same. Database Component platform is {0}, but Grid Infrastructure Component platform is {1}" },
      
      { "DB_PROV_VALID_OUIPLATFORM_MESG",
        "The Platform for the host and the components being provisioned should be the same. host platform id is {0} , but component platform id is {1}" },
      
      {"DBPROV_PROF_LAUNCH_ERR", "Error in Profile Launch"},
      {"DBPROV_PROF_LAUNCH_ERR_MSG", "Unable to launch the selected profile"},
      {"DBPROV_PROF_LAUNCH_ERR_DETAILS", "There's no proper Deployment Procedure associated to the selected profile\nor you don't have the permission to launch the associated Deployment Procedure\nof the selected profile."},
      
      {"DBPROV_PROF_NOT_SUPPORT_ERR_MSG", "The selected profile is not supported"},
      {"DBPROV_PROF_NOT_SUPPORT_ERR_MSG_DETAILS", " The selected profile is not supported in this Deployment Procedure"},
      
      { "DBPROV_WIN_SEC_HEADER", "Windows security options" },
      { "DB_PROV_ERROR_REPOS_VAL", "Error accessing repository for validation"},
      { "DB_PROV_CREATE_DATABASE_UI_LAUNCH_ERR", "Error in Create Database Task Launch"},
      { "DB_PROV_SAVE_PROC_CONFIG_ERR", "Error in Saving of a Procedure Configuration"},
      { "DBPROV_WIN_SEC_GRID_HEADER", "Windows Security Options for Grid Infrastructure Home" },
      { "DBPROV_WIN_SEC_DB_HEADER", "Windows Security Options for Database Home" },
      { "WINSEC_REGION_HDR_TXT", "Windows Security Option" },
      { "WINSEC_REGION_HDR_LOCK", "Click to lock/unlock the Windows security options."},
      { "WINSEC_REGION_HELP_TXT", "Oracle recommends installation on Windows system be done in a more secure fashion by running all the services as a named Oracle service user with a limited privilege. This will limit the services from becoming a loophole in case of a security attack. You may still opt-out of this by selecting the check box below."},
      { "ERROR_WHILE_SAVE_UI_VAR_TO_BACKEND","The variables you are trying to edit are locked. To edit "
                                             + "the values of these variables, unlock the deployment procedure variables. "
                                             + "If you still see an error, contact My Oracle Support." },
      { "ERROR_WHILE_LAUNCH_SW_SELECTOR","The Software Library entity selector cannot be opened. Verify "
                                         + "that the properties for components you are using for database provisioning "
                                         + "are set correctly and then try again. If you still see an error, "
                                         + "contact My Oracle Support."},
      { "ERROR_WHILE_RETURN_FROM_SW_SELECTOR","The Software Library entity selector encountered an error. "
                                              + "Verify that the properties for installation media components you are "
                                              + "using for database provisioning are set correctly and then try again."
                                              + " If you still see an error, contact My Oracle Support." },
      {"CRED_ERROR_WHILE_APPLY_NEW_INPUT","Enterprise Manager encountered an error while fetching the credentials from "
                                          + "the database. Please try again. If you still see an error, contact My Oracle Support."},
      {"CRED_ERROT_WHILE_RETURN_FROM_CRED_DIALOG","The credentials you have configured cannot be saved. "
                                                  + "Verify that the credential properties are set up correctly and try again."
                                                  + " If you still see an error, contact My Oracle Support."},
      {"DB_ERROT_WHILE_RETURN_FROM_CRED_DIALOG","Enterprise Manager encountered an error while updating the database "
                                                  + "with the credentials you configured. Please try again. If you still see "
                                                  + "an error, contact My Oracle Support." },
      {"CRED_ACCESS_PERMISSION_REFUSED_ERROR_TITLE", "Credentials Access Permission Refused"},
      {"CRED_ACCESS_PERMISSION_REFUSED_ERROR_MESSAGE", "You don't has the permission to access all of the currently "
                                                       + "configured credentials.\nPlease re-configure the credentials or a"
                                                       + "pply for the access permission from DP designer.\n"
                                                       + " If you still see an error, contact My Oracle Support."}  ,
      
      { "DEPLOY_CONFIG_GI","Deploy software and configure " } ,
      { "DEPLOY_GI","Deploy software only " } ,
      { "NONE","Do not provision " } ,
      {"EXISTING_GI","Use existing Grid Infrastructure"},
      { "DEPLOY_DB","Deploy software only " } ,
      { "DEPLOY_CONFIG_DB","Deploy software and create a database " },
      { "DEPLOY_CONFIG_RAC_DB","Deploy software and create a RAC database " } ,
      { "DEPLOY_CONFIG_RAC_ONENODE","Deploy software and create a RAC One Node database " },
      
      {"DB_PROV_PROFILE_SELECT_LBL", "Provisioning Profile (Optional)"},
      {"DB_PROV_PROFILE_SELECT_NOSELECT", "None"},
      {"DB_PROV_PROFILE_SELECT_CLEAR_HDR", "Clear"},
      {"DB_PROV_PROFILE_SELECT_CLEAR", "Clear the selected profile"},
      {"DB_PROV_PROFILE_SELECT_SHORTDESC", "Select a provisioning profile" },
      {"DB_PROV_LINSTENER_USER", "Enter the username for node listener:"},
      {"DB_PROV_LINSTENER_TEXT", "A low privileged user name needs to be specified for the node listener configuration on the node."},
      {"DB_PROV_NO_LISTENER_USER", "Please specify a valid Listener User Name. A low privileged user name needs to be specified for the listener configuration on the node."},
      {"DB_PROV_NO_LISTENER_USER_TITLE", "Listener User Name not specified"},
      {"DB_PROV_NO_VALID_LISTENER_USER_TITLE", "Listener User Name can not be specified as 'nobody'"},
      {"EM-05452", "DB Provisioning Error"},
      {"EM-05453", "DB Upgrade Error"},
      {"DB_PROV_NO_CURRENT_VERSION_DETAILS", " The selected profile contains an image that has no 'Current' version. In case this is a test system, you may chose to proceed using a draft version. For all other deployments, it is recommended to mark the version as 'Current' for compliance purposes."},
      {"DB_PROV_VERSION_WARNING", "A {0} version has been selected"},
      {"DB_PROV_VERSION_SELECTOR_TITLE", "All available versions for image "},
      {"DB_PROV_VERSION_SELECTOR_MSG", "Choose one of the available versions to provisioning"},
      {"DB_PROV_VERSION_SELECTOR_IMAGENAME", "Image name" },
      {"DB_PROV_VERSION_SELECTOR_VERSIONNAME", "Version name"},
      {"DB_PROV_VERSION_SELECTOR_POSITOIN", "Version" },
      {"DB_PROV_VERSION_SELECTOR_STATUS", "Status" },
      {"DB_PROV_VESION_TAB_SUMMARY", "version selection table"},
      {"DB_PROV_SW_LOC_VERSION_HEADER_DESC_TEXT", "Select the version to be deployed for Oracle Grid Infrastructure and/or Oracle Database software."},
      {"DB_PROV_SW_LOC_VERSION_HEADER_DESC_TIP", "It is recommended to always use the 'Current' version. You may choose other versions for testing purposes."},
      {"DB_PROV_MANAGE_GI_VERSION", "Manage Grid Infrastructure Image -"},
      {"DB_PROV_MANAGE_DB_VERSION", "Manage Database Image -"},
      {"DB_PROV_NULL_TEXT", ""},
      {"EXECUTE_CHECK_PREREQ", "Execute System Prerequisite checks"},
      {"EXECUTE_CHECK_PREREQ_FAILURE", "System Prerequisite Checks Failures"},
      {"EXECUTE_CHECK_CVU", "Execute Cluster Verification Utility(CVU)checks"},
      {"EXECUTE_CHECK_CVU_FAILURE", "CVU checks Failures"},
      {"CHECK_FAILURE_IGNORE", "Can be ignored"},
      {"CHECK_FAILURE_STOP", "Stop Execution"},
      {"CVU_LOCATION", "Use Cluster Verification Utility(CVU) from"},
      {"EXECUTE_CVU_OH", "Oracle Home"},
      {"EXECUTE_CVU_ARU", "Component Downloaded from ARU"},
      {"EXECUTE_CVU_CUSTOM", "Custom CVU Component"},
      {"CVU_CUSTOM_LABEL", "Choose custom component"},
      {"CUSTOM_CVU_DESC", "Select CVU component"},
      {"EXECUTE_CVU_OH_TIP", "Applicable for versions 12.2 and higher. Not applicable for stand alone database."},
      {"EXECUTE_CVU_ARU_TIP", "Applicable for versions 12.1 and lower."},
      {"EXECUTE_CVU_CUSTOM_TIP", "Override the default CVU component."},
      {"CUSTOM_CVU_COMP_NOSELECT", "No component selected"},
      {"ADDITIONAL_PARAM_INVALID_VALUES", "{0} has invalid values.Only alpha-numeric,underscore,space,double quotes are allowed"}
  };

  /**
   * Called by ListResourceBundle when the bundle first needs its lookup map. After that, lookups
   * use the cached map, not this array.
   */
  @Override
  protected Object[][] getContents() {
    // Returns the shared static array itself rather than a copy. This method is only called for
    // the one-time load, so the lack of a copy matters only if the array is changed before that
    // load.
    return contents;
  }
}
