/*
 * Supplies the English display text for a database and Grid Infrastructure provisioning procedure
 * as a Java resource bundle keyed by plain strings. The class adds nothing to ListResourceBundle
 * beyond its key/value table. The library calls getContents when the bundle is first queried,
 * copies the pairs into its own lookup map, and serves later getString or getObject calls from
 * that map. ResourceBundle.getBundle finds this bundle by its fully qualified class name, so the
 * package and class name together form the base name callers must pass. Entries cover parameter,
 * phase, directive, step and job names, most followed by a matching key ending in _DESC that holds
 * the longer description.
 */
package oracle.sysman.db.provisioning.model.sidb.dp.rb;

import java.util.ListResourceBundle;

// This is an englist Resource bundle
public class DbProvisioningSIDBMsg extends ListResourceBundle
{

  /**
   * ListResourceBundle calls this, not application code, and it hands back the shared static table
   * itself rather than a copy. The library reads index 0 of each inner array as the key and index
   * 1 as the value. A null key or value throws NullPointerException, and a key that is not a
   * String throws ClassCastException, so every row must hold a non-null String key and a non-null
   * value.
   */
  protected Object[][] getContents()
  {
    // Returning the same array on every call is enough here because the library only reads it. The
    // library fills its lookup map in table order using put. If a key appeared twice, the later
    // row's text would be the one displayed.
    return contents;
  }

  /**
   * Each row pairs a lookup key with its English text, and the comment above each row names its
   * role, such as parameter, phase, directive, step or job. Values built with + are compile-time
   * constants joined into one string, so a fragment's trailing space is what separates the words.
   * For example, "Prerequisites " + "on destination targets" gives "Prerequisites on destination
   * targets". Several distinct keys carry the same text: SIHA_DIR_PREPARE_CLONE_ZIP and
   * SIHA_PHASE_PREPARE_CLONE_ZIP_NAME both read "Oracle Grid Infrastructure Archive", so editing
   * one row changes only the lookups that use that key. Keys match exactly and are case-sensitive.
   * Requesting a key found neither here nor in a parent bundle throws MissingResourceException.
   */
  static final Object[][] contents =
  {

     { "SIDBDP",
       "Provision Oracle Database"
      }
   ,
     { "DBPROV_APPLICATION_DESC",
       "Database Provisioning"
      }
   ,
     { "SIDBDP_DESC",
       "This procedure provisions the Oracle Grid Infrastructure for Standalone Server and Oracle Single Instance Database on the selected hosts."
      }
   ,
     /*****************************************************************************************
      Tokens for Grid Infrastructure Home Provisioning Application
      *****************************************************************************************/

     // parameter displayed name
     { "SIHA_TARGET_LIST",
       "Target list for Single Instance Grid Infrastructure Deployment"
     }
   ,
     // parameter description
     { "SIHA_TARGET_LIST_DESC",
       "Target List of selected hosts for deployment of Single Instance Grid Infrastructure 11g Release 2"
     }
   ,
     // parameter displayed name
     { "SIHA_TARGET_LIST_OS_CREDS",
       "Source Host Credentials"
     }
   ,
     // parameter description
     { "SIHA_TARGET_LIST_OS_CREDS_DESC",
       "Source Host Credentials for the selected host for Single Instance Grid Infrastructure deployment"
     }

   ,
     // parameter displayed name
     { "SIHA_TARGET_LIST_ROOT_CREDS",
       "Source Host Root Credentials"
     }
   ,
     // parameter description
     { "SIHA_TARGET_LIST_ROOT_CREDS_DESC",
       "Source Host Root Credentials for the selected host for Single Instance Grid Infrastructure deployment"
     }

   ,
     // parameter displayed name
     { "SIHA_REFHOST_OS_CREDS",
       "Reference Host Credentials"
     }
   ,
     // parameter description
     { "SIHA_REFHOST_OS_CREDS_DESC",
       "Reference Host Credentials for the selected host for Single Instance Grid Infrastructure deployment"
     }

   ,
     // parameter displayed name
     { "SIHA_REFHOST_ROOT_CREDS",
       "Reference Host Root Credentials"
     }
   ,
     // parameter description
     { "SIHA_REFHOST_ROOT_CREDS_DESC",
       "Reference Host Root Credentials for the selected host for Single Instance Grid Infrastructure deployment"
     }

   ,
     // parameter displayed name
     { "SIHA_REF_HOST",
       "Reference host of Single Instance Grid Infrastructure"
     }
   ,
     // parameter description
     { "SIHA_REF_HOST_DESC",
       "Reference host from where the Single Instance Grid Infrastructure will be used for cloning"
     }

   ,
     // parameter displayed name
     { "SIHA_STAGE_HOST_LIST",
       "Target List of one of the selected host used for staging the SIHA Gold image"
     }
   ,
     // parameter description
     { "SIHA_STAGE_HOST_LIST_DESC",

       "Target List of one of the selected host used for staging the SIHA Gold image from the software library"
     }

   ,
     // parameter description
     { "SIDB_TARGET_LIST_DESC",

       "Target List of selected hosts for deployment of Single Instance Database"

     }

   ,
     // parameter displayed name
     { "SIDB_TARGET_LIST_OS_CREDS",
       "Source Host Credentials"
     }
   ,
     // parameter description
     { "SIDB_TARGET_LIST_OS_CREDS_DESC",
       "Source Host Credentials for the selected host for Single Instance Database deployment"
     }

   ,
     // parameter displayed name
     { "SIDB_TARGET_LIST_ROOT_CREDS",
       "Source Host Root Credentials"
     }
   ,
     // parameter description
     { "SIDB_TARGET_LIST_ROOT_CREDS_DESC",
       "Source Host Root Credentials for the selected host for Single Instance Database deployment"
     }

   ,
     // parameter displayed name
     { "SIDB_REFHOST_OS_CREDS",
       "Reference Host Credentials"
     }
   ,
     // parameter description
     { "SIDB_REFHOST_OS_CREDS_DESC",
       "Reference Host Credentials for the selected host for Single Instance Database deployment"
     }

   ,
     // parameter displayed name
     { "SIDB_REFHOST_ROOT_CREDS",
       "Reference Host Root Credentials"
     }
   ,
     // parameter description
     { "SIDB_REFHOST_ROOT_CREDS_DESC",
       "Reference Host Root Credentials for the selected host for Single Instance Database deployment"
     }

   ,
     // parameter displayed name
     { "SIDB_REF_HOST",
       "Reference host of Single Instance Database"
     }
   ,
     // parameter description
     { "SIDB_REF_HOST_DESC",
       "Reference host from where the Single Instance Database will be used for cloning"
     }

   ,
     // parameter displayed name
     { "SIDB_STAGE_HOST_LIST",
       "Target List of one of the selected host used for staging the SIDB Gold image"
     }
   ,
     // parameter description
     { "SIDB_STAGE_HOST_LIST_DESC",

       "Target List of one of the selected host used for staging the SIDB Gold image from the software library"
     }

   ,
     // Phase name
     { "SIHA_PHASE_DEST_USER_PERMISSION_CHECKS",
       "Oracle Grid Infrastructure Destination User Permission Checks"
     }

   ,
     // Phase description

     { "SIHA_PHASE_DEST_USER_PERMISSION_CHECKS_DESC",
       "Executes the necessary user permission check Prerequisites " +
       "on destination targets using Oracle Home user credentials"
     }

   ,
     // step name
     { "SIHA_VERIFY_STAGE_LOC_PERMISSION_HOST_CMD_STEP",
       "Check if Staging Area Path is writable"
     }
   ,
     // step name
     { "SIHA_VERIFY_STAGE_LOC_PERMISSION_HOST_CMD_STEP_REFHOST",
       "Check if Staging Area Path is writable for the reference host"
     }
   ,
     // step name
     { "SIHA_VERIFY_SUDO_ACCESS_HOST_CMD_STEP",
       "Check sudo permission"
     }

   ,
     // step name
     { "SIHA_VERIFY_DISK_HOST_CMD_STEP",
       "Check if disk is usable"
     }
   ,
     // step name
     { "SIHA_DIR_HDR_PREP_CREATE_DIR",
       "Prepare Create directory"
     }

   ,
     // step name
     { "SIHA_DIR_HDR_PREP_CREATE_DIR_ROOT",
       "Prepare Create directory for privileged user"
     }

   ,

     // Phase name
     { "SIHA_PHASE_REFERENCE_USER_PERMISSION_CHECKS",
       "Oracle Grid Infrastructure Reference User Permission Checks"
     }

   ,

     // Phase description
     { "SIHA_PHASE_REFERENCE_USER_PERMISSION_CHECKS_DESC",
       "Runs the necessary user permission check Prerequisites " +
       "using Oracle Grid Infrastructure reference host user credentials."
     }

   ,
     // directive name
     { "SIHA_DIR_PREPARE_CLONE_ZIP",
       "Oracle Grid Infrastructure Archive"
     }

   ,
     // directive description
     { "SIHA_DIR_PREPARE_CLONE_ZIP_DESC",
       "Prepares an archive of the Grid Infrastructure Oracle home. The " +
       "Grid Infrastructure Oracle home from the reference host is used to " +
       "prepare the archive."
     }

   ,
     // phase name
     { "SIHA_PHASE_STAGE_SHARED_LOCATION",
       "Oracle Grid Infrastructure Create new stage location"
     }
   ,
     // phase description
     { "SIHA_PHASE_STAGE_SHARED_LOCATION_DESC",
       "Creates a new stage location which can be used later as a source for provisioning Oracle Grid Infrastructure"

     }

   ,
     // directive name
     { "SIHA_CREATE_NEW_STAGE_LOC_INST_HOME",
       "Create new stage location from Installed home"
     }
   ,
     // directive description
     { "SIHA_CREATE_NEW_STAGE_LOC_INST_HOME_DESC",

       "Creates a new stage location using the zipped up binary of the source oracle home."

     }

   ,
     // directive name
     { "SIHA_CREATE_NEW_STAGE_LOC_SFT_LIB",
       "Create new stage location from Software Library"
     }
   ,
     // directive description
     { "SIHA_CREATE_NEW_STAGE_LOC_SFT_LIB_DESC",

       "Creates a new stage location using the binary available in Software Library."
     }

   ,
     // phase name
     { "SIHA_PHASE_DEPLOY",
       "Deploy the Oracle Grid Infrastructure Software"
     }
   ,

     // phase description
     { "SIHA_PHASE_DEPLOY_DESC",
       "Deploys the Oracle Grid Infrastructure software on the selected hosts."
     }
   ,
     // directive name
     { "SIHA_DIR_STAGE_PREREQ_NAME",
       "Stage Prerequisite component"
     }
   ,
     // directive description
     { "SIHA_DIR_STAGE_PREREQ_DESC",
       "Stages Prerequisite component on selected target hosts."
     }

   ,
     // directive name
     { "SIHA_DIR_OSD_STAGE_PREREQ_NAME",
       "Stage platform specific Prerequisite component"
     }
   ,
     // directive description
     { "SIHA_DIR_OSD_STAGE_PREREQ_DESC",
       "Stages platform specific Prerequisite component on selected target hosts."
     }

   ,
     // directive name
     { "SIHA_DIR_PREREQ_NAME",
       "Execute Prerequisite Checks"
     }
   ,
     // directive description
     { "SIHA_DIR_PREREQ_DESC",
       "Executes the prerequisite checks on the hosts on which the " +
       "database is being provisioned.  This step is performed on Unix " +
       "platforms. This step may fail if one or more of the prerequisites " +
       "are not met. Failure to execute this step will not cause the " +
       "deployment procedure to fail."
     }

   ,
     // step name
     { "SIHA_DIR_HDR_EXE_CHECK_IF_FIXUP_REQ",
       "Check if Fixes are Required"
     }

   ,
     // step description
     { "SIHA_DIR_HDR_EXE_CHECK_IF_FIXUP_REQ_DESC",
       "Check if the nodes need to be fixed."
     }

   ,
     // directive display name
     { "SIHA_DIR_PREREQ_EXECUTION_NAME",
       "Execute System Fixes"
     }

   ,
     // directive description
     { "SIHA_DIR_PREREQ_EXECUTION_DESC",
       "Performs system level fixes based on the prerequisite check " +
       "failures in the previous step.  This step is performed on Unix " +
       "operating systems. This step is skipped if the 'Execute Prerequisite " +
       "Checks' step is disabled or if execution is successful. " +
       "(*** requires sudo privileges as root ***)"

     }

   ,
     // directive display name
     { "SIHA_DIR_PREREQ_ONLY_EXECUTION_NAME",
       "Verify Prerequisite Checks"
     }
   , { "COMMON_PERL_MODULE",
       "Transfer Common Perl Module"
     }
   , { "COMMON_PERL_MODULE_DESC",
       "Transfer a Perl Module from Software Library to each target host. All steps that invoke perl will consume this Module."
     }
   , { "COMMON_PHASE_DEPLOY",
       "Initialize Runtime Objects"
     }
   , { "COMMON_PHASE_DEPLOY_DESC",
       "Objects that are shared by all steps are transferred to target hosts."
     }
   ,
     // directive description
     { "SIHA_DIR_PREREQ_ONLY_EXECUTION_DESC",
       "Executes the prerequisite checks on the nodes to provision " +
       "the cluster. Any failure in this step indicate that one or more " +
       "prerequisite checks have not been fixed automatically and need " +
       "manual intervention. It is recommended that you fix the problem " +
       "and then retry this step in the failed nodes. This step is performed " +
       "on Unix operating systems. " +
       "This step is skipped if the 'Execute Prerequisite Checks' step is " +
       "disabled or if execution is successful."
     }

   ,
     // step name
     { "DIR_HDR_RAW_DISK_PERM",
       "Update Raw Disks Permissions"
     }
   ,
     // step description
     { "DIR_HDR_RAW_DISK_PERM_DESC",
       "Updates the permissions on the raw devices specified by the user " +
       "for ASM configuration (***requires root privileges***)."
     }
   ,
     // Job name
     { "SIHA_JOB_COPY_CLONE_ZIP",
       "Copy Grid Infrastructure Archive"
     }

   ,
     // Job description
     { "SIHA_JOB_COPY_CLONE_ZIP_DESC",
       "Copies the Grid Infrastructure archive from the reference host to " +
       "the destination hosts that require Grid Infrastructure Oracle home " +
       "for provisioning."
     }

   ,
     // directive description
     { "SIHA_DIR_UNZIP_CLONE_ZIP_DESC",
       "Stages the Grid Infrastructure archive to the Grid Infrastructure " +
       "Oracle home location on destination hosts."
     }

   ,
     // step name
     { "SIHA_COMP_STAGE_SETUP",

       "Setup Grid Infrastructure Stage Area"
     }
   ,
     // step description

     { "SIHA_COMP_STAGE_SETUP_DESC",

       "Sets up the staging area for a Grid Infrastructure installation " +
       "from the shiphome."
     }

   ,
     // directive name
     { "SIHA_DIR_PRE_ROOT_NAME",
       "Execute pre-installation root scripts"

     }

   ,
     // directive description
     { "SIHA_DIR_PRE_ROOT_DESC",
       "Runs the preinstallation root scripts as part of system preparation. " +
       "This step is run for specific platforms like AIX " +
       "(***requires root privileges***)."

     }

   ,
     // directive name
     { "SIHA_DIR_DEPLOY_SIHA",
       "Install/Clone Oracle Grid Infrastructure"

     }

   ,
     // directive name
     { "SIHA_DIR_DEPLOY_SIHA18",
       "Deploy Oracle Grid Infrastructure"

     }

   ,
     // directive description
     { "SIHA_DIR_DEPLOY_SIHA_DESC",
       "Lays down Oracle Grid Infrastructure software bits."
     }
   ,
     // directive description
     { "SIHA_DIR_DEPLOY_SIHA18_DESC",
       "Lays down Oracle Grid Infrastructure software bits version 18 onwards."
     }

   ,

     // directive name
     { "SIHA_DIR_ATTACH_HOME_NAME",
       "Attach home to central inventory"
     }

   ,
     // directive description
     { "SIHA_DIR_ATTACH_HOME_DESC",
       "Registers the Oracle home with the central inventory. " +

       "This is a special step for cases where environments are hardened and " +
       "compilers and linkers are not available on production machines. " +
       "Note: This step can only be used for UNIX as long as cloning is " +
       "performed from the source Oracle home whose path is the same as that " +
       "of the target. This step does not work for different paths."
     }


   ,
     { "DIR_UPDATE_OH_TIMESTAMP_SIHA",
       "Update Oracle Home Installation Time"
     }

   ,
     // step description
     { "DIR_UPDATE_OH_TIMESTAMP_SIHA_DESC",
       "Updates Oracle home installation time with current time stamp."
     }


   ,
     // step name
     { "DIR_HDR_RUN_KFOD",
       "Verify Raw Devices Checks"
     }
   ,
     // step description
     { "DIR_HDR_RUN_KFOD_DESC",
       "Runs the cleanup checks on the raw devices specified by the user " +
       "for ASM configuration. Any failure in this step indicates that " +
       "the specified raw devices are not clean."
     }
   ,

     // directive name
     { "SIHA_DIR_ROOT_SCRIPTS",
       "Root scripts"

     }

   ,
     // directive description
     { "SIHA_DIR_ROOT_SCRIPTS_DESC",
       "Runs oraInstroot.sh and root.sh scripts (***requires root privileges***)."

     }

   ,
     // directive name
     { "DIR_SIHA_ROOT_SCRIPTS",
       "Runs roothas.pl"

     }

   ,
     // directive description
     { "DIR_SIHA_ROOT_SCRIPTS_DESC",
       "Runs roothas.pl (***requires root privileges***)."
     }

   ,
     // directive name
     { "DIR_SIHA_ROOT_SCRIPTS_WINDOWS",
       "Configure Oracle Restart For Windows"

     }

   ,
     // directive description
     { "DIR_SIHA_ROOT_SCRIPTS_WINDOWS_DESC",
       "Runs roothas.pl."
     }

   ,
     // directive name
     { "SIHA_DIR_UPDATE_NODELIST_SCRIPT",
       "Update Inventory Script"

     }

   , { "SIHA_DIR_UPDATE_NODELIST_SCRIPT_DESC",
       "Executes the script to update inventory with nodelist"
     }

   ,
     { "DIR_RUN_NETCA_CONF_TOOLS",
       "Configure listener"
     }

   ,
     { "DIR_RUN_NETCA_CONF_TOOLS_DESC",
       "Runs Network Configuration Assistant tools on the destination hosts"
     }

   ,

     // directive name
     { "SIHA_DIR_RUN_ASMCA_CONF_TOOLS",
       "Configure ASM"
     }

   ,
     // directive description
     { "SIHA_DIR_RUN_ASMCA_CONF_TOOLS_DESC",
       "Runs ASM Configuration Assistant tools on the destination hosts"
     }

   ,
     // directive name

     { "SIHA_DIR_CLEANUP_STAGE_AREA",
       "Clean up Grid Infrastructure Stage Area"
     }

   ,
     // directive description
     { "SIHA_DIR_CLEANUP_STAGE_AREA_DESC",
       "Runs a script that cleans up the temporary Grid Infrastructure " +
       "staging area that was set up for provisioning the Grid Infrastructure."
     }

   ,
     /*****************************************************************************************
      Tokens for Prerequisite Deployment Procedure
      *****************************************************************************************/

     // deploment procedure name
     { "DBPROV_PREREQDP_NAME",
       "Oracle Grid Infrastructure and Oracle Database Prerequisites Procedure"
     }

   ,
     // deploment procedure description
     { "DBPROV_PREREQDP_DESC",
       "This procedure executes the prerequisites to determine if a single " +
       "instance high availability and/or database home along with the " +
       "configuration of automatic storage management and/or a database on " +
       "the selected hosts can be performed."
     }

   ,
     // parameter displayed name

     { "SIHA_PREREQ_TARGET_LIST",
       "Target List for Single Instance High Availability prereq execution"
     }
   ,
     // parameter description
     { "SIHA_PREREQ_TARGET_LIST_DESC",
       "Target List for Single Instance High Availability prereq execution on the selected nodes"
     }
   ,

     // parameter displayed name

     { "SIDB_PREREQ_TARGET_LIST",
       "Target List for Single Instance Database prerequisite execution"
     }
   ,
     // parameter description
     { "SIDB_PREREQ_TARGET_LIST_DESC",
       "Target List for Single Instance Database prereq execution on the selected nodes"
     }
   ,


     // SIHA prerequisite checks phase name
     { "SIHA_PHASE_PREREQ",
       "Prerequisites for Grid Infrastructure Software"
     }
   ,
     // SIHA prerequisite checks phase description
     { "SIHA_PHASE_PREREQ_DESC",
       "Execute the prerequisites for Grid Infrastructure Software"
     }
   ,
     // SIDB prerequisite checks phase name
     { "SIDB_PHASE_PREREQ",
       "Prerequisites for the Oracle Database Software"
     }
   ,
     // SIDB prerequisite checks phase description
     { "SIDB_PHASE_PREREQ_DESC",
       "Executes the prerequisites for the Oracle Database Software"
     }
   , { "DDBPROV_APPLICATION_NG",
       "Database Provisioning"
     }
   , { "DBPROV_INIT_DP_NAME",
       "Initialize Deployment Procedure"
     }
   , { "DBPROV_INIT_DP_DESC",
       "Initializes the current Deployment Procedure execution. This step cannot be ignored or skipped."
     }
   , { "SIHA_PHASE_PREPARE_CLONE_ZIP_NAME",
       "Oracle Grid Infrastructure Archive"
     }
   , { "SIHA_PHASE_PREPARE_CLONE_ZIP_DESC",
       "Grid Infrastructure Oracle home from the reference host is archived."
     }
   , { "SIDB_PHASE_PREPARE_CLONE_ZIP_NAME",
       "Oracle Database Archive"
     }
   , { "SIDB_PHASE_PREPARE_CLONE_ZIP_DESC",
       "Database Oracle home from the reference host is archived."
     }
   , { "SIDB_DIR_PREPARE_CLONE_ZIP",
       "Oracle Database Archive"
     }
   , { "DIR_PREPARE_CLONE_ZIP_DESC",
       "Prepares an archive of the Database Oracle home. The " +
       "Database Oracle home from the reference host is used to " +
       "prepare the archive."
     }
   , { "SIDB_DIR_HDR_PREP_CREATE_DIR_ROOT",
       "Prepare Create directory for privileged user"
     }
   ,
     // 11.2 or greater prerequisite checks
     { "SIDB_PHASE_PREREQ_112",
       "Prerequisites for the Oracle Database Software"
     }
   ,
     // 11.2 or greater prerequisite checks phase description
     { "SIDB_PHASE_PREREQ_112_DESC",
       "Executes the prerequisites for 11.2.0.1.0 and above Oracle Database Software."
     }
   ,
     // Lesser than 11.2 prerequisite checks
     { "SIDB_PHASE_PREREQ_102",
       "Prerequisites for the Oracle Database Software"
     }
   ,
     // Lesser than 11.2 prerequisite checks phase description
     { "SIDB_PHASE_PREREQ_102_DESC",
       "Executes the prerequisites for lesser than 11.2.0.1.0 Oracle Database Software."
     }
   ,
     // Database Provisioning phase
     { "SIDB_PHASE_DEPLOY",
       "Deploy the Oracle Database Software"

     }
   ,
     // phase description
     { "SIDB_PHASE_DEPLOY_DESC",

       "Deploys the Oracle Database software on the selected hosts."
     }
   ,
     // SIDB common host credentials
     { "SIDB_COMMON_HOST",
       "Target List Common to Database and GI deployments"
     }
   ,
     { "SIDB_COMMON_HOST_DESC",
      "Steps that need to be performed regardless of deployment use case use these credentials."
     }

    };

}
