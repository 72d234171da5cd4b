/*
 * Supplies the patching module's log, error and user-interface text as a Java ListResourceBundle,
 * keyed by string constants that callers pass to getString or getObject. ResourceBundle.getBundle
 * with this class's full name as base name loads it, and any locale-specific bundle of the same
 * base name, if one exists, falls back to it for keys it lacks. All data sits in one static
 * two-column table, and getContents hands that table to the bundle machinery, which builds its key
 * lookup from it. Message codes come as groups of keys: the bare code holds the message, and the
 * same code with _TYPE, _LEVEL, _CAUSE_1 and _ACTION_1 appended holds its severity, level, cause
 * and suggested action.
 */
package oracle.sysman.db.patch.rb;

import java.util.ListResourceBundle;

import oracle.sysman.emSDK.util.logging.MessageType;

/**
 * This Class contains all the strings that are to be logged or printed.
 */
public class PatchingLogMsg extends ListResourceBundle
{

  /**
   * Each row is a pair of a key and its value, and ListResourceBundle rejects a null key or a null
   * value with a NullPointerException. Most values are strings, but each _TYPE row holds a
   * MessageType object, so those keys must be read with getObject, because getString would throw
   * ClassCastException. Braced digits are MessageFormat placeholders, and a doubled quote there
   * prints as one: formatting the RECOMMENDATION text with the argument X gives Use the 'X'
   * deployment procedure. Adjacent literals joined with + become one constant string at compile
   * time, with nothing added between the pieces.
   */
  static final Object[][] contents = {
      { "SWITCHBACK_SIDB_REMEDY_MSG",
          "Switchback cannot be performed, as \" {0} \" is running from \" {1} \" on host" + "\" {2} \".\n" },

      { "SWITCHBACK_GIRAC_ERROR_MSG",
          "Database instance \" {0} \" of the RAC database \" {1} \" is not running from \" {2} \".\n" },

      { "SWITCHBACK_GIRAC_REMEDY_MSG",
          "Switchback cannot be performed, as \" {0} \" is running from \" {1} \" on host" + "\" {2} \".\n" },

      { "SWITCHBACK_SIDB_ERROR_MSG", "Database instance \" {0} \" is not running from \" {1} \".\n" },

      { "RAC_TARGETLIST_NOT_PRESENT", "The RAC target list \"{0}\" is not present in the runtime data.\n" },

      { "CLUSTER_ASM_TARGETLIST_NOT_PRESENT", "The Cluster ASM target list \"{0}\" is not present in the runtime data.\n" },

      { "GETTING_LISTENERS", "Obtaining the listeners running from home \"{0}\" ...\n" },

      { "RAC_TGT_DETAILS", "Processing target \"{0}\" on Oracle home \"{1}\", host \"{2}\":\n" },

      { "ASM_INSTANCES_FROM_RAC",
          "The following ASM instances are running from host ({0}), Oracle home ({1}):\n" + "{2}\n" },

      { "PATCHSET_WITH_CLUSTER_ASM_ROLLING",
          "The patchset is selected for patching an Oracle Cluster ASM in rolling mode." },

      { "PATCHSET_WITH_CLUSTER_ASM_ROLLING_RECOMM",
          "RECOMMENDATION: Use the ''{0}'' deployment procedure to apply the patchset." },

      { "PATCH_CLUSTER_ASM_ALL_NODES", "Patch Oracle Cluster ASM - All Nodes" },

      { "PATCH_CLUSTER_ASM_ALL_NODES_DESCR",
          "Procedure for patching an Oracle Cluster ASM in the all nodes mode (supports the application of patchsets too). This procedure supports the patching of shared Oracle home Cluster ASM installations. All the selected instances are patched in parallel. This is applicable for version 10.1, 10.2, and higher, up to 11.2. Major upgrades, for example, Oracle Database 10.1 to 10.2, are not supported." },

      { "PATCHSET_WITH_DATAGUARD", "Patchsets cannot be deployed on database instances that are Data Guard enabled." },

      { "PATCHSET_WITH_RAC_ROLLING", "The patchset is selected for patching an Oracle RAC database in rolling mode." },

      { "PATCHSET_WITH_RAC_ROLLING_RECOMM",
          "RECOMMENDATION: Use the ''{0}'' deployment procedure to apply the patchset." },

      { "PATCH_RAC_DB_ROLLING", "Patch Oracle RAC Database - Rolling" },

      { "PRD_ROLLING_DESCR",
          "Procedure for patching an Oracle RAC database in rolling mode with Critical Patch Updates and interim patches. This procedure is not applicable for installations registered with different clusterware. This procedure does not support the patching of shared Oracle home RAC database installations. This procedure is applicable for version 10.1, 10.2, "
              + "and higher." + "Note: Major upgrades, for example, Oracle Database 10.1 to 10.2, are not supported." },

      { "PATCH_RAC_DB_ALL_NODES", "Patch Oracle RAC Database - All Nodes" },

      { "PRD_ALL_NODES_DESCR",
          "Procedure for patching an Oracle RAC database (supports the application of patchsets too). This procedure supports the patching of shared Oracle home RAC database installations. All the selected instances are patched in parallel. This procedure is not applicable for installations registered with different clusterware. This procedure is applicable "
              + "for version 10.1, 10.2, and higher."
              + "Note: Major upgrades, for example, Oracle Database 10.1 to 10.2, are not supported." },

      { "PATCH_CRS_ROLLING", "Patch Oracle Clusterware - Rolling" },

      { "CRS_ROLLING_DESCR",
          "Procedure for patching Oracle Clusterware in rolling mode. This procedure is used to apply patches when each node of the cluster has its own CRS home. This procedure is applicable for version 10.1 , 10.2, and higher. Note: Major upgrades, for example, Oracle Database 10.1 to 10.2, are not supported." },

      { "PATCH_CRS_ALL_NODES", "Patch Oracle Clusterware - All Nodes" },

      { "CRS_ALL_NODES_DESCR",
          "Procedure for patching Oracle Clusterware in all nodes mode. This procedure can be used for patching shared Oracle home clusterware as well. Major upgrades, such as from Oracle Database 10.1 to 10.2, are not supported." },

      { "PATCH_CLUSTER_ASM_ROLLING", "Patch Oracle Cluster ASM - Rolling" },

      { "PATCH_CLUSTER_ASM_ROLLING_DESCR",
          "Procedure for patching Oracle Cluster ASM in rolling mode with Critical Patch Updates, and interim patches. All the selected instances are patched serially. This procedure does not support the patching of shared Oracle home cluster "
              + "ASM installations. This procedure is applicable for version 10.1, 10.2, and higher, up to 11.2. Major upgrades, "
              + "for example, Oracle Database 10.1 to 10.2, are not supported." },

      { "NOT_SUPP_STANDBY", "Database targets \"{0}\" are logical standby instances, and are not supported for patching.\n" },

      { "NOT_SUPP_RAC_LOGICAL_STANDBY",
          "RAC targets \"{0}\" are logical standby instances, and are not supported for patching." },

      { "ASM_DB_SAME_HOME",
          "ASM and Oracle Database are running from the same Oracle home. To patch this ASM target,"
              + " create a new plan, add the database targets to the plan,"
              + " then proceed with the patching.\n" },

      { "ALL_INSTANCES_FROM_HOME_NOT_SELECTED", "All instances from the Oracle home are not selected." },

      { "CRS_ON_WINDOWS",
          "Patching Oracle Clusterware/Grid Infrastructure on the Microsoft Windows platform is not supported." },

      { "CRS_LESS_THAN_PATCHSET_LEVEL",
          "The Oracle Clusterware software must be of the same version, or of a higher version than the Oracle "
              + "software in the Oracle RAC home. Upgrade the Oracle Clusterware software before you upgrade the Oracle RAC software." },

      { "ASM_LESS_THAN_PATCH SET_LEVEL", "The ASM must be of the same version, or of a higher version than the managed databases." },

      { "CRS_LESS_THAN_PATCHSET_LEVEL_FOR_CLUSTER_ASM",
          "The Oracle Clusterware software must be of the same version, or of a higher version than the Oracle "
              + "software in the Oracle Cluster ASM Oracle home. Upgrade the Oracle Clusterware software before you upgrade the Oracle Cluster ASM software." },

      { "CRS_PATCH_NOT_VALID", "Patches \"{0}\" are not Grid Infrastructure Patch Set Updates or Exadata Bundle Patches." },

      { "OH_TGT_NAME_EMPTY", "The target name could not be retrieved for Oracle home {0}." },

      { "OH_TGT_RETRIEVAL_FAILED", "An error occurred while retrieving the target name for Oracle home {0}. {1}" },

      { "PREREQ_NAME_ROLLING_INSTALLABLE", "Check if the Patch can be applied in Rolling Mode" },

      { "PREREQ_DESC_ROLLING_INSTALLABLE", "Check whether the patches selected are installable in rolling mode or not." },

      { "NON_ROLLING_PATCH_SELECTED_FOR_ROLLING",
          "The following patches are not supported for application in rolling mode: \"{0}\"." },

      { "NON_ROLLING_PATCH_SELECTED_FOR_ROLLING_REMEDY",
          "Change the \"How to Patch\" deployment option to \"Parallel\" in the patch plan." },

      { "TGT_NOT_MANAGED_BY", "Target \"{0}\" is not managed by \"{1}\"." },

      { "NON_ROLLING_PATCH_SELECTED_FOR_ROLLING_SUCCESS",
          "All the selected patches are supported for application in rolling mode." },

      { "EM-01918", "The associated RAC target is not found for the database instance \"{0}\"." },

      { "EM-01918_TYPE", MessageType.ERROR },

      { "EM-01918_LEVEL", "1" },

      { "EM-01918_CAUSE_1", "The RAC targets are not configured properly." },

      { "EM-01918_ACTION_1",
          "Recompute the properties for the agent with the target having the 'Up' status.\n"
              + "(i) Run the following commands on the agent of the target: \n" + "$ emctl stop agent\n"
              + "$ emctl start agent\n" + "(ii) Run the following command: " + " $ emctl reload agent dynamicproperties\n" },

      { "EM-01919", "The cluster target running on the node \"{0}\" is not found." },

      { "EM-01919_TYPE", MessageType.ERROR },

      { "EM-01919_LEVEL", "1" },

      { "EM-01919_CAUSE_1", "The cluster target is not configured properly." },

      { "EM-01919_ACTION_1",
          "Recompute the properties for the agent with the target having the 'Up' status.\n"
              + "(i) Run the following commands on the agent of the target: \n" + "$ emctl stop agent\n"
              + "$ emctl start agent\n" + "(ii) Run the following command: " + " $ emctl reload agent dynamicproperties\n" },

      { "EM-01922", "RAC databases running out of shared Oracle homes cannot be patched in rolling mode." },

      { "EM-01922_TYPE", MessageType.ERROR },

      { "EM-01922_LEVEL", "1" },

      { "EM-01922_CAUSE_1", "RAC databases with shared Oracle homes cannot be patched in rolling mode." },

      { "EM-01922_ACTION_1",
          "Select the parallel mode from the 'How to Patch' section of the Deployment Options page." },

      { "EM-01923",
          "The RAC database \"{0}\" has a \"shared + non-shared\" Oracle home. This is not a supported RAC configuration." },

      { "EM-01923_TYPE", MessageType.ERROR },

      { "EM-01923_LEVEL", "1" },

      { "EM-01923_CAUSE_1", "A RAC target with a \"shared + non-shared Oracle Home\" is not a supported configuration." },

      { "EM-01923_ACTION_1", "Choose either only shared or only non-shared Oracle Home RAC targets for patching." },

      { "EM-01925",
          "Database \"{0}\" is an instance of RAC \"{1}\". To patch RAC instances, add RAC targets into the patch plan." },

      { "EM-01925_TYPE", MessageType.ERROR },

      { "EM-01925_LEVEL", "1" },

      { "EM-01925_CAUSE_1", "The selected database is a RAC instance." },

      { "EM-01925_ACTION_1", "Create a patch plan for RAC database targets." },

      { "EM-01926",
          "Oracle home \"{0}\" on host \"{1}\" is part of the cluster." + " To patch the instance running from this "
              + "Oracle home, add the RAC database targets into the patch plan." },

      { "EM-01926_TYPE", MessageType.ERROR },

      { "EM-01926_LEVEL", "1" },

      { "EM-01926_CAUSE_1", "The selected database is running from an Oracle home which is part of the cluster." },

      { "EM-01926_ACTION_1", "Create a patch plan for RAC database targets." },

      { "EM-01928",
          "The database targets \"{0}\" are standby instances of a Data Guard "
              + "configuration, and are not supported for patching." },

      { "EM-01928_TYPE", MessageType.ERROR },

      { "EM-01928_LEVEL", "1" },

      { "EM-01928_CAUSE_1", "Database targets are not supported for patching." },

      { "EM-01928_ACTION_1", "Contact Oracle Support for more details." },

      { "EM-01929", "The RAC database instances \"{0}\" are not properly associated with the RAC database." },

      { "EM-01929_TYPE", MessageType.ERROR },

      { "EM-01929_LEVEL", "1" },

      { "EM-01929_CAUSE_1", "The RAC Database Instances are not properly discovered." },

      { "EM-01929_ACTION_1",
          "On the host, the following target is discovered: \n"
              + " a. Ensure that the RAC target is discovered properly in the targets.xml file.\n"
              + " b. The database instance is associated properly to the RAC target in targets.xml." },

      { "EM-01930",
          "The RAC databases \"{0}\" have an incorrect monitoring mode, "
              + "their monitoring is not mediated by the OMS." },

      { "EM-01930_TYPE", MessageType.ERROR },

      { "EM-01930_LEVEL", "1" },

      { "EM-01930_CAUSE_1", "Database targets are not supported for patching." },

      { "EM-01930_ACTION_1",
          "The targets are not discovered properly. Remove these targets from the Cloud Control console, "
              + "then rediscover them on all the agents in the cluster." },

      { "EM-01932", "Shared Clusterware targets cannot be patched in rolling mode." },

      { "EM-01932_TYPE", MessageType.ERROR },

      { "EM-01932_LEVEL", "1" },

      { "EM-01932_CAUSE_1", "Clusterware targets with shared Oracle Homes cannot be patched in rolling mode." },

      { "EM-01932_ACTION_1", "Change the \"How to Patch\" deployment option to \"Parallel\" in the patch plan." },

      { "EM-01933", "RAC targets with shared and non-shared Oracle homes are being patched in one session." },

      { "EM-01933_TYPE", MessageType.ERROR },

      { "EM-01933_LEVEL", "1" },

      { "EM-01933_CAUSE_1",
          "Some of the RAC targets have shared Oracle homes, and others have non-shared Oracle homes." },

      { "EM-01933_ACTION_1",
          "Patch only shared Oracle home RAC targets or non-shared Oracle home RAC targets in a single session." },

      { "EM-01934",
          "Patches {0} need to execute SQL/PL SQL files in the upgrade mode, "
              + "whereas other patches need to execute these files in the normal mode. "
              + "This combination is not supported in the same patching session." },

      { "EM-01934_TYPE", MessageType.ERROR },

      { "EM-01934_LEVEL", "1" },

      { "EM-01934_CAUSE_1",
          "Patches {0} need to execute SQL/PL SQL files in the upgrade mode, "
              + "whereas other patches need to execute these files in the normal mode."
              + " This combination is not supported in the same patching session." },

      { "EM-01934_ACTION_1",
          "In a single patching session, select only those patches which have the same SQL/PL SQL execution mode." },

      { "EM_01935", "Patch {0} has SQL scripts that need to be run in the upgrade mode." },

      { "EM_01935_TYPE", MessageType.ERROR },

      { "EM_01935_LEVEL", "1" },

      { "EM_01935_CAUSE_1", "Patch {0} has SQL scripts that need to be run in the upgrade mode." },

      { "EM_01935_ACTION_1", "Change the \"How to Patch\" deployment option to \"Parallel\" in the patch plan." },

      { "EM-01936", "The database instances are running out of the Oracle home targets." },

      { "EM-01937", "RAC targets having a \"shared + non-shared Oracle Home\" are not supported for applying a CRS Bundle Patch." },

      { "EM-01937_TYPE", MessageType.ERROR },

      { "EM-01937_LEVEL", "1" },

      { "EM-01937_CAUSE_1", "RAC targets having a \"shared + non-shared Oracle Home\" are not supported for applying a CRS Bundle Patch." },

      { "EM-01937_ACTION_1", "Choose either only shared Oracle home RAC targets, or only non-shared Oracle home RAC targets for applying a CRS Bundle Patch." },

      { "EM_01939", "A shared cluster ASM cannot be patched in rolling mode." },

      { "EM_01939_TYPE", MessageType.ERROR },

      { "EM_01939_LEVEL", "1" },

      { "EM_01939_CAUSE_1", "Cluster ASM targets with shared Oracle homes cannot be patched in rolling mode." },

      { "EM_01939_ACTION_1", "Change the \"How to Patch\" deployment option to \"Parallel\" in the patch plan." },

      { "EM_01940",
          "ASM \"{0}\" is an instance of the cluster ASM \"{1}\". To patch cluster ASM instances,"
              + " use the \"Patch Oracle Cluster ASM\" deployment procedure." },

      { "EM_01941", "Cluster ASM targets with shared and non-shared Oracle homes are being patched in a single session." },

      { "EM_01941_TYPE", MessageType.ERROR },

      { "EM_01941_LEVEL", "1" },

      { "EM_01941_CAUSE_1",
          "Some of the cluster ASM targets have shared Oracle homes, whereas others have non-shared Oracle homes." },

      { "EM_01941_ACTION_1",
          "Patch only shared Oracle home cluster ASM targets, or only non-shared Oracle home cluster ASM targets in a single session." },

      { "EM_01942", "The Grid Infrastructure Patch Set Updates \"{0}\" cannot be applied on Oracle Database targets." },

      { "EM_01942_TYPE", MessageType.ERROR },

      { "EM_01942_LEVEL", "1" },

      { "EM_01942_CAUSE_1", "Grid Infrastructure Patch Set Updates are selected to patch Oracle Database targets." },

      { "EM_01942_ACTION_1",
          "Create a new patch plan, then select the Oracle Restart targets to patch the Oracle Restart and the Oracle Database targets that are managed by the selected Oracle Restart targets." },

      { "EM_01943", "The Grid Infrastructure Patch Set Updates \"{0}\" cannot be applied on RAC database targets." },

      { "EM_01943_TYPE", MessageType.ERROR },

      { "EM_01943_LEVEL", "1" },

      { "EM_01943_CAUSE_1", "Grid Infrastructure Patch Set Updates are selected to patch RAC database targets." },

      { "EM_01943_ACTION_1", "Create a new patch plan, then select the Oracle Clusterware targets to patch the Oracle Clusterware and the RAC database targets managed by the selected Oracle Clusterware targets." },

      { "EM_01944", "The patches \"{0}\" are online patches and are not supported for application from Enterprise Manager." },

      { "EM_01944_TYPE", MessageType.ERROR },

      { "EM_01944_LEVEL", "1" },

      { "EM_01944_CAUSE_1", "Online patches are not supported for application from Enterprise Manager." },

      { "EM_01944_ACTION_1", "Apply the patches manually." },

      { "EM_01945", "Some of the prerequisite checks failed." },

      { "EM_01945_TYPE", MessageType.ERROR },

      { "EM_01945_LEVEL", "1" },

      { "EM_01945_CAUSE_1", "" },

      { "EM_01945_ACTION_1", "Check the diagnostic log file for more information." },

      { "EM-01857", "This listener cannot be migrated." },

      { "EM-01857_TYPE", MessageType.ERROR },

      { "EM-01857_LEVEL", "1" },

      { "EM-01857_CAUSE_1", "There are other targets running from the Oracle home." },

      { "EM-01857_ACTION_1", "Either migrate all the other targets to a different Oracle home, or do not migrate the listener." },

      { "WARNING_DBPLUGIN_SUPPORT_REQD",
          "Support for out of place patching for targets of version 12.1.0.1.0 and above is not available. Contact Oracle Support, "
              + "and deploy the required patches to obtain this feature." },

      { "WARNING_OPLAN_TWELVE_REQD",
          "Support for out of place patching is disabled, as it requires OPlan 12.1.0.1.0 or above. Upgrade the OPlan software present in the OMS Oracle home "
              + "to the latest version by obtaining Patch 11846294 from My Oracle Support." },

      { "IMPACT_PARTIAL_ADD_TO_PLAN_HAS",
          "The selected patch impacts the following Oracle High Availability Service targets. The patch will be applied to all of these targets." },

      { "IMPACT_PARTIAL_ADD_TO_PLAN_RAC",
          "The selected patch impacts the following database instance targets. The patch will be applied to all of these targets." },

      { "TRADITIONAL_PATCHING_SUPPORT_END",
          "Patching the Oracle Database 12.2 and above using Patch Plans is deprecated and is now only supported via Fleet Maintenance. "
              + "For more information review NOTE: 2237521.1 - ANNOUNCEMENT: Patching the Oracle Database 12.2 using Enterprise Manager " + "Requires the EM DB Plug-in 13.2.2 and Fleet Maintenance." },

      { "IMPACT_CREATE_PLAN",
          "The selected patch impacts the following Oracle High Availability Service and "
              + "database instance targets. The patch will be applied to all of these targets." },

      { "IMPACT_STANDBY_DIFF_HOME",
          "There are standby database targets belonging to the same "
              + "Data Guard configuration of the selected database targets. You can choose to patch only the selected targets by clicking Add Original Only." },

      { "OPLAN_CONFIG_CHECK_ERROR", "An error occurred while checking the " + "OPlan configuration support. Check emoms.log for details." },

      { "OPLAN_NOT_COMPATIBLE_ERROR",
          "The current version of the OPlan software present in the OMS home "
              + "is not compatible. Download the latest OPlan software from My Oracle Support, "
              + "using patch 11846294, replace it under OMS_HOME/OPatch, then restart the OMS." },

      { "CREATE_HOST_TARGET", "Creating target for host - {0} \n" },

      { "CREATE_HOME_TARGET", "Creating target for home - {0} \n" },

      { "PREREQ_NAME_OPATCH_PRESENT", "Check if the required OPatch component is present" },

      { "PREREQ_DESC_OPATCH_PRESENT", "Check if the required OPatch component is present in Software Library" },

      { "PREREQ_MESG_V_OPATCH_PRESENT", "The version of the required OPatch component is null." },

      { "PREREQ_MESG_P_OPATCH_PRESENT", "The platform of the required OPatch component is null." },

      { "PREREQ_REMEDY_DETAILS_OPATCH_PRESENT", "Refresh the Oracle home inventory of target {0}." },

      { "PREREQ_MESG_OPATCH_SWLIB_SUCCESS", "The required OPatch component was found in Software Library." },

      { "PREREQ_MESG_OPATCH_SWLIB_FAILED", "The required OPatch component is not present in Software Library." },

      { "PREREQ_REMEDY_DETAILS_OPATCH_SWLIB", "Run the OPatch Update job to obtain the latest OPatch component." },

      { "PREREQ_NAME_OH_NEW", "Check if all the Oracle homes are new, or existing" },

      { "PREREQ_DESC_OH_NEW",
          "Check if the Oracle homes provided for migration are all new homes to be created, or are existing homes." },

      { "PREREQ_MESG_F_OH_NEW", "Some of the destination Oracle homes are new, whereas others are existing Oracle homes." },

      { "PREREQ_MESG_S_OH_NEW", "All the destination Oracle homes are of same type." },

      { "PREREQ_REMEDY_DETAILS_OH_NEW",
          "Use separate patch plans for the cases where you want the old Oracle home to be "
              + "cloned, the clone to be patched, and the targets to be migrated to the "
              + "cloned home, and separate patch plans for the cases where you want only the migration to be performed." },

      { "PREREQ_NAME_OPLAN_SUP", "Check if OPlan can support the selected target-patch configuration." },

      { "PREREQ_DESC_OPLAN_SUP", "Check if OPlan can support out of place patching for the selected patches on the selected targets." },

      { "PREREQ_MESG_OPLAN", "Encountered an error while checking the OPlan support." },

      { "PREREQ_MESG_OOP_SUP", "OPlan supports out of place patching of the selected patches on the selected targets." },

      { "PREREQ_REMEDY_DETAILS_OPLAN", "Check the OMS logs and retry the operation." },

      { "PREREQ_MESG_F_OPLAN_SUP", "OPlan does not support the selected target-patch configuration." },

      { "PREREQ_REMEDY_DETAILS_OPLAN_SUP",
          "Either upgrade the OPlan software present in the OMS home by downloading the "
              + "latest OPlan software using patch 11846294 from My Oracle Support, or "
              + "patch the target using the in place mode by selecting \" In Place\" in "
              + "the \"How to Patch\" section of the Deployment Options page." },

      { "PREREQ_MESG_PATCH_BP", "The selected patch does not have bundle.xml metadata." },

      { "PREREQ_REMEDY_DETAILS_PATCH_BP", "Select a Bundle Patch or a GI PSU." },

      { "PREREQ_NAME_PREF_CRED", "Check if the named credentials set as preferred credentials are visible at the host level" },

      { "PREREQ_DESC_PREF_CRED",
          "Check if the named credentials set as preferred credentials are visible at the host level and can be used." },

      { "PREREQ_MESG_F_PREF_CRED",
          "The named credential {0} set for HostCredsNormal is neither a "
              + "global credential, nor was it created in the instance scope for host {1}." },

      { "PREREQ_MESG_S_PREF_CRED", "The given credentials are valid." },

      { "PREREQ_REMEDY_DETAILS_PREF_CRED",
          "Use Override Credentials, or specify a named credential that is in the instance scope for host {0}." },

      { "OOP_DISABLED_MSG", "Out of place patching is disabled due to the following reason : {0}" },

      { "PATCHMODE_DISABLED_MSG", "The How To Patch section is disabled due to the following reason: {0}." },

      { "GIRAC_OOP_DP_NAME", "Patch Oracle GI and RAC Databases" },

      { "GIRAC_OOP_DP_DESCR",
          "Dynamically generated deployment procedure for patching Cluster and Cluster Databases." },

      { "SIDB_FROM_RAC_HOME", "The selected single instance database runs from an Oracle home that has a cluster database as well." },

      { "SIDB_DG_ENABLED", "The single instance database is Data Guard enabled." },

      { "VERSION_LESS_THAN_102", "The single instance database is of version less than 10.2" },

      { "PRE_SHUTDOWN_GI", "Pre-GI Shutdown" },

      { "PRE_SHUTDOWN_GI_DESCR", "Prior to the GI stack shut down" },

      { "POST_STARTUP_GI", "Post-GI Startup" },

      { "POST_STARTUP_GI_DESCR", "Post the GI stack start up" },

      { "PRE_SHUTDOWN_RAC", "Pre-RAC Shutdown" },

      { "PRE_SHUTDOWN_RAC_DESCR", "Prior to the RAC shut down" },

      { "POST_STARTUP_RAC", "Post-RAC Startup" },

      { "POST_STARTUP_RAC_DESCR", "Post the RAC start up" },

      { "PRE_APPLY_PATCHES_TO_GI", "Pre-Apply GI Patches" },

      { "PRE_APPLY_PATCHES_TO_GI_DESCR", "Prior to the application of patches to the GI stack" },

      { "POST_APPLY_PATCHES_TO_GI", "Post-Apply GI Patches" },

      { "POST_APPLY_PATCHES_TO_GI_DESCR", "Post the application of patches to the GI stack" },

      { "PRE_APPLY_PATCHES_TO_RAC", "Pre-Apply RAC Patches" },

      { "PRE_APPLY_PATCHES_TO_RAC_DESCR", "Prior to the application of patches to the RAC" },

      { "POST_APPLY_PATCHES_TO_RAC", "Post-Apply RAC Patches" },

      { "POST_APPLY_PATCHES_TO_RAC_DESCR", "Post the application of patches to the RAC" },

      { "PRE_APPLY_SQL", "Pre-Apply SQL" },

      { "PRE_APPLY_SQL_DESCR", "Prior to the application of SQL" },

      { "POST_APPLY_SQL", "Post-Apply SQL" },

      { "POST_APPLY_SQL_DESCR", "Post the application of SQL" },

      { "PRE_ROLLBACK_PATCHES_TO_GI", "Pre-Rollback GI Patches" },

      { "PRE_ROLLBACK_PATCHES_TO_GI_DESCR", "Prior to the rollback of patches to the GI stack" },

      { "POST_ROLLBACK_PATCHES_TO_GI", "Post-Rollback GI Patches" },

      { "POST_ROLLBACK_PATCHES_TO_GI_DESCR", "Post the rollback of patches to the GI stack" },

      { "PRE_ROLLBACK_PATCHES_TO_RAC", "Pre-Rollback RAC Patches" },

      { "PRE_ROLLBACK_PATCHES_TO_RAC_DESCR", "Prior to the rollback of patches to the RAC" },

      { "POST_ROLLBACK_PATCHES_TO_RAC", "Post-Rollback RAC Patches" },

      { "POST_ROLLBACK_PATCHES_TO_RAC_DESCR", "Post the rollback of patches to the RAC" },

      { "PRE_ROLLBACK_SQL", "Pre-Rollback SQL" },

      { "PRE_ROLLBACK_SQL_DESCR", "Prior to the rollback of SQL" },

      { "POST_ROLLBACK_SQL", "Post-Rollback SQL" },

      { "POST_ROLLBACK_SQL_DESCR", "Post the rollback of SQL" },

      { "ORAHOME_DESCR", "oraHome" },

      { "HOMETYPE_DESCR", "homeType" },

      { "DESTOH_DESCR", "destOH" },

      { "DBINSTANCES_DESCR", "dbInstances" },

      { "LABEL_HOME_NOR_NLSID", "Normal Oracle Home Credential" },

      { "LABEL_HOME_PRIV_NLSID", "Privilege Oracle Home Credential" },

      { "PRE_SHUTDOWN_GI_CUSTOM_DIRECTIVE_STEP", "Pre-Shutdown GI Directive Step" },

      { "PRE_SHUTDOWN_GI_CUSTOM_DIRECTIVE_STEP_DESCR", "Custom step to run user specific scripts before the GI shut down." },

      { "POST_STARTUP_GI_CUSTOM_DIRECTIVE_STEP", "Post-Start Up GI Directive Step" },

      { "POST_STARTUP_GI_CUSTOM_DIRECTIVE_STEP_DESCR", "Custom step to run user specific scripts after the GI start up" },

      { "PRE_SHUTDOWN_RAC_CUSTOM_DIRECTIVE_STEP", "Pre-Shutdown RAC Directive Step" },

      { "PRE_SHUTDOWN_RAC_CUSTOM_DIRECTIVE_STEP_DESCR", "Custom step to run user specific scripts before the RAC shut down" },

      { "POST_STARTUP_RAC_CUSTOM_DIRECTIVE_STEP", "Post-Start Up RAC Directive Step" },

      { "POST_STARTUP_RAC_CUSTOM_DIRECTIVE_STEP_DESCR", "Custom step to run user specific scripts after the RAC start up" },

      { "PRE_APPLY_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP", "Pre-Apply Patches to GI Directive Step" },

      { "PRE_APPLY_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP_DESCR", "Custom step to run user specific scripts before applying the patches to GI" },

      { "POST_APPLY_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP", "Post-Apply Patches to GI Directive Step" },

      { "POST_APPLY_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP_DESCR", "Custom step to run user specific scripts after applying the patches to GI" },

      { "PRE_APPLY_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP", "Pre-Apply Patches to RAC Directive Step" },

      { "PRE_APPLY_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP_DESCR", "Custom step to run user specific scripts before applying the patches to RAC" },

      { "POST_APPLY_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP", "Post-Apply Patches to RAC Directive Step" },

      { "POST_APPLY_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP_DESCR", "Custom step to run user specific scripts after applying the patches to RAC" },

      { "PRE_APPLY_SQL_CUSTOM_DIRECTIVE_STEP", "Pre-Apply SQL Directive Step" },

      { "PRE_APPLY_SQL_CUSTOM_DIRECTIVE_STEP_DESCR", "Custom step to run user specific scripts before applying SQL" },

      { "POST_APPLY_SQL_CUSTOM_DIRECTIVE_STEP", "Post-Apply SQL Directive Step" },

      { "POST_APPLY_SQL_CUSTOM_DIRECTIVE_STEP_DESCR", "Custom step to run user specific scripts after applying SQL" },

      { "PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP", "Pre-Rollback Patches to GI Directive Step" },

      { "PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP_DESCR", "Custom step to run user specific scripts before rolling back the patches to GI" },

      { "POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP", "Post-Rollback Patches to GI Directive Step" },

      { "POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_DIRECTIVE_STEP_DESCR", "Custom step to run user specific scripts after rolling back the patches to GI" },

      { "PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP", "Pre-Rollback Patches to RAC Directive Step" },

      { "PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP_DESCR", "Custom step to run user specific scripts before rolling back the patches to RAC" },

      { "POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP", "Post-Rollback Patches to RAC Directive Step" },

      { "POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_DIRECTIVE_STEP_DESCR", "Custom step to run user specific scripts after rolling back the patches to RAC" },

      { "PRE_ROLLBACK_SQL_CUSTOM_DIRECTIVE_STEP", "Pre-Rollback SQL Directive Step" },

      { "PRE_ROLLBACK_SQL_CUSTOM_DIRECTIVE_STEP_DESCR", "Custom step to run user specific scripts before rolling back SQL" },

      { "POST_ROLLBACK_SQL_CUSTOM_DIRECTIVE_STEP", "Post-Rollback SQL Directive Step" },

      { "POST_ROLLBACK_SQL_CUSTOM_DIRECTIVE_STEP_DESCR", "Custom step to run user specific scripts after rolling back SQL" },

      { "PRE_SHUTDOWN_GI_CUSTOM_HOST_STEP", "Pre-Shutdown GI Host Command Step" },

      { "PRE_SHUTDOWN_GI_CUSTOM_HOST_STEP_DESCR", "Custom step to run user commands before the GI shut down" },

      { "POST_STARTUP_GI_CUSTOM_HOST_STEP", "Post-Start Up GI Host Command Step" },

      { "POST_STARTUP_GI_CUSTOM_HOST_STEP_DESCR", "Custom step to run user commands after the GI start up" },

      { "PRE_SHUTDOWN_RAC_CUSTOM_HOST_STEP", "Pre-Shutdown RAC Host Command Step" },

      { "PRE_SHUTDOWN_RAC_CUSTOM_HOST_STEP_DESCR", "Custom step to run user commands before the RAC shut down" },

      { "POST_STARTUP_RAC_CUSTOM_HOST_STEP", "Post-Start Up RAC Host Command Step" },

      { "POST_STARTUP_RAC_CUSTOM_HOST_STEP_DESCR", "Custom step to run user commands after the RAC start up" },

      { "PRE_APPLY_PATCHES_TO_GI_CUSTOM_HOST_STEP", "Pre-Apply Patches to GI Host Command Step" },

      { "PRE_APPLY_PATCHES_TO_GI_CUSTOM_HOST_STEP_DESCR", "Custom step to run user commands before applying patches to GI" },

      { "POST_APPLY_PATCHES_TO_GI_CUSTOM_HOST_STEP", "Post-Apply Patches to GI Host Command Step" },

      { "POST_APPLY_PATCHES_TO_GI_CUSTOM_HOST_STEP_DESCR", "Custom step to run user commands after applying patches to GI" },

      { "PRE_APPLY_PATCHES_TO_RAC_CUSTOM_HOST_STEP", "Pre-Apply Patches to RAC Host Command Step" },

      { "PRE_APPLY_PATCHES_TO_RAC_CUSTOM_HOST_STEP_DESCR", "Custom step to run user commands before applying patches to RAC" },

      { "POST_APPLY_PATCHES_TO_RAC_CUSTOM_HOST_STEP", "Post-Apply Patches to RAC Host Command Step" },

      { "POST_APPLY_PATCHES_TO_RAC_CUSTOM_HOST_STEP_DESCR", "Custom step to run user commands after applying patches to RAC" },

      { "PRE_APPLY_SQL_CUSTOM_HOST_STEP", "Pre-Apply SQL Host Command Step" },

      { "PRE_APPLY_SQL_CUSTOM_HOST_STEP_DESCR", "Custom step to run user commands before applying SQL" },

      { "POST_APPLY_SQL_CUSTOM_HOST_STEP", "Post-Apply SQL Host Command Step" },

      { "POST_APPLY_SQL_CUSTOM_HOST_STEP_DESCR", "Custom step to run user commands after applying SQL" },

      { "PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_HOST_STEP", "Pre-Rollback Patches to GI Host Command Step" },

      { "PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_HOST_STEP_DESCR", "Custom step to run user commands before rolling back patches to GI" },

      { "POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_HOST_STEP", "Post-Rollback Patches to GI Host Command Step" },

      { "POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_HOST_STEP_DESCR", "Custom step to run user commands after rolling back patches to GI" },

      { "PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_HOST_STEP", "Pre-Rollback Patches to RAC Host Command Step" },

      { "PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_HOST_STEP_DESCR", "Custom step to run user commands before rolling back patches to RAC" },

      { "POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_HOST_STEP", "Post-Rollback Patches to RAC Host Command Step" },

      { "POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_HOST_STEP_DESCR", "Custom step to run user commands after rolling back patches to RAC" },

      { "PRE_ROLLBACK_SQL_CUSTOM_HOST_STEP", "Pre-Rollback SQL Host Command Step" },

      { "PRE_ROLLBACK_SQL_CUSTOM_HOST_STEP_DESCR", "Custom step to run user commands before rolling back SQL" },

      { "POST_ROLLBACK_SQL_CUSTOM_HOST_STEP", "Post-Rollback SQL Host Command Step" },

      { "POST_ROLLBACK_SQL_CUSTOM_HOST_STEP_DESCR", "Custom step to run user commands after rolling back SQL" },

      { "PRE_SHUTDOWN_GI_CUSTOM_MANUAL_STEP", "Pre-Shutdown GI Manual Step" },

      { "PRE_SHUTDOWN_GI_CUSTOM_MANUAL_STEP_DESCR", "Custom step to perform a manual operation before the GI shut down" },

      { "POST_STARTUP_GI_CUSTOM_MANUAL_STEP", "Post-Start Up GI Manual Step" },

      { "POST_STARTUP_GI_CUSTOM_MANUAL_STEP_DESCR", "Custom step to perform a manual operation after the GI start up" },

      { "PRE_SHUTDOWN_RAC_CUSTOM_MANUAL_STEP", "Pre-Shutdown RAC Manual Step" },

      { "PRE_SHUTDOWN_RAC_CUSTOM_MANUAL_STEP_DESCR", "Custom step to perform a manual operation before the RAC shut down" },

      { "POST_STARTUP_RAC_CUSTOM_MANUAL_STEP", "Post-Start Up RAC Manual Step" },

      { "POST_STARTUP_RAC_CUSTOM_MANUAL_STEP_DESCR", "Custom step to perform a manual operation after the RAC start up" },

      { "PRE_APPLY_PATCHES_TO_GI_CUSTOM_MANUAL_STEP", "Pre-Apply Patches to GI Manual Step" },

      { "PRE_APPLY_PATCHES_TO_GI_CUSTOM_MANUAL_STEP_DESCR", "Custom step to perform a manual operation before applying patches to GI" },

      { "POST_APPLY_PATCHES_TO_GI_CUSTOM_MANUAL_STEP", "Post-Apply Patches to GI Manual Step" },

      { "POST_APPLY_PATCHES_TO_GI_CUSTOM_MANUAL_STEP_DESCR", "Custom step to perform a manual operation after applying patches to GI" },

      { "PRE_APPLY_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP", "Pre-Apply Patches to RAC Manual Step" },

      { "PRE_APPLY_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP_DESCR", "Custom step to perform a manual operation before applying patches to RAC" },

      { "POST_APPLY_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP", "Post-Apply Patches to RAC Manual Step" },

      { "POST_APPLY_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP_DESCR", "Custom step to perform a manual operation after applying patches to RAC" },

      { "PRE_APPLY_SQL_CUSTOM_MANUAL_STEP", "Pre-Apply SQL Manual Step" },

      { "PRE_APPLY_SQL_CUSTOM_MANUAL_STEP_DESCR", "Custom step to perform a manual operation before applying SQL" },

      { "POST_APPLY_SQL_CUSTOM_MANUAL_STEP", "Post-Apply SQL Manual Step" },

      { "POST_APPLY_SQL_CUSTOM_MANUAL_STEP_DESCR", "Custom step to perform a manual operation after applying SQL" },

      { "PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_MANUAL_STEP", "Pre-Rollback Patches to GI Manual Step" },

      { "PRE_ROLLBACK_PATCHES_TO_GI_CUSTOM_MANUAL_STEP_DESCR", "Custom step to perform a manual operation before rolling back patches to GI" },

      { "POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_MANUAL_STEP", "Post-Rollback Patches to GI Manual Step" },

      { "POST_ROLLBACK_PATCHES_TO_GI_CUSTOM_MANUAL_STEP_DESCR", "Custom step to perform a manual operation after rolling back patches to GI" },

      { "PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP", "Pre-Rollback Patches to RAC Manual Step" },

      { "PRE_ROLLBACK_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP_DESCR", "Custom step to perform a manual operation before rolling back patches to RAC" },

      { "POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP", "Post-Rollback Patches to RAC Manual Step" },

      { "POST_ROLLBACK_PATCHES_TO_RAC_CUSTOM_MANUAL_STEP_DESCR", "Custom step to perform a manual operation after rolling back patches to RAC" },

      { "PRE_ROLLBACK_SQL_CUSTOM_MANUAL_STEP", "Pre-Rollback SQL Manual Step" },

      { "PRE_ROLLBACK_SQL_CUSTOM_MANUAL_STEP_DESCR", "Custom step to perform a manual operation before rolling back SQL" },

      { "POST_ROLLBACK_SQL_CUSTOM_MANUAL_STEP", "Post-Rollback SQL Manual Step" },

      { "POST_ROLLBACK_SQL_CUSTOM_MANUAL_STEP_DESCR", "Custom step to perform a manual operation after rolling back SQL" },

      { "TGT_NOT_PART_OF_GI", "Target \"{0}\" is not a part of the cluster setup." },

      { "CRS_ADDED_TO_RAC_PLAN", "The cluster target cannot be added to a RAC Plan." },

      { "COL_HDR_CLUSTER", "Cluster" },

      { "COL_HDR_CLUSTER_HOME", "Cluster Oracle Home" },

      { "COL_HDR_CLUSTER_NODES", "Cluster Nodes" },

      { "COL_HDR_TGT", "Target" },

      { "TGT_EM_REPOS", "Target \"{0}\" is the repository of this OMS. Patching this target is not supported. Use OMS Update Manager." },

      { "CRS_PATCH_NOT_VALID_REMEDY",
          "Create a patch plan for the respective database targets instead of the "
              + "cluster target or the Oracle High Availability Service target, or, select a "
              + "Grid Infrastructure Patch Set Update or an Exadata Bundle Patch to deploy on this target." },

      { "UPGRADE_DEPL_PROC_EXCEPTION",
          "[ERROR] An error occurred while upgrading the value of the \"Deployment Procedure\" option {0}.\n" },

      { "UPGRADE_DEPL_PROC_NO_PLAN_FOUND",
          "[INFO] None of the patch plans require the \"Deployment Procedure\" deployment option upgrade.\n" },

      { "UPGRADE_DEPL_PROC_IN_PROGRESS", "[INFO] - Upgrading the \"Deployment Procedure\" option for plan \"{0}\".\n" },

      { "UPGRADE_DEPL_PROC_SUCCESS",
          "[INFO] - Successfully upgraded the \"Deployment Procedure\" option for plan \"{0}\".\n\n" },

      { "PATCHSET_WITH_DATAGUARD_REMEDY", "Manually deploy the patchset on the selected targets." },

      { "CLUSTER_HOME_CREDS", "Cluster Oracle Home Credentials" },

      { "RAC_HOME_CREDS", "RAC Oracle Home Credentials" },

      { "RESTART_HOME_CREDS", "Oracle Restart Credentials" },

      { "DATABASE_HOME_CREDS", "Database Oracle Home Credentials" },

      { "MAJOR_UPGRADE_NOT_SUP",
          "The patch plan does not support this patchset update. Launch the Upgrade Database procedure. To locate "
              + "this procedure, from the Enterprise menu, select Provisioning and Patching, then select Database Provisioning." },

      { "DOWNTIME_MESSAGE_GIRAC_PARALLEL_OOP",
          "You have chosen to perform an out of place patching operation in parallel "
              + "mode. In this case, the deploy operation will shut down all the nodes, "
              + "switch the selected instances from the original Oracle homes to the "
              + "newly cloned and patched Oracle homes of the nodes, start up all the "
              + "nodes, then run the SQL scripts (if needed). There is downtime of the "
              + "entire system, as all the nodes are shut down and patched at the same "
              + "time, collectively." },

      { "DOWNTIME_MESSAGE_GIRAC_PARALLEL_INPLACE",
          "You have chosen to perform an in place patching operation in parallel "
              + "mode. In this case, the deploy operation will shut down all the nodes, "
              + "apply the patches, start up all the nodes, then run the SQL scripts "
              + "(if needed). There is downtime of the entire system, as all the nodes are "
              + "shut down and patched at the same time, collectively." },

      { "DOWNTIME_MESSAGE_GIRAC_ROLLING_OOP",
          "You have chosen to perform an out of place patching operation in rolling"
              + " mode. In this case, the deploy operation will shut down one node at"
              + " a time, switch the selected instances from the original Oracle home"
              + " to the newly cloned and patched Oracle home of that node, start up the "
              + "node, run the SQL scripts (if needed), then repeat the process on each of"
              + " the other nodes. There is no downtime of the entire system, as only one "
              + "node is patched at a time." },

      { "DOWNTIME_MESSAGE_GIRAC_ROLLING_INPLACE",
          "You have chosen to perform an in place patching operation in rolling mode."
              + " In this case, the deploy operation will shut down one node at a time,"
              + " apply the patches, start up the node, run the SQL scripts (if needed),"
              + " then repeat the process on each of the other nodes. There is no downtime"
              + " of the entire system, as only one node is patched at a time." },

      { "DOWNTIME_MESSAGE_OOP",
          "You have chosen to perform an out of place patching operation. In this "
              + "case, the deploy operation will shut down the instance, switch the selected "
              + "instance from the original Oracle home to the newly cloned and patched "
              + "Oracle home, start up the instance, then run the SQL scripts (if needed)." },

      { "DOWNTIME_MESSAGE_INPLACE",
          "You have chosen to perform an in place patching operation. In this case, "
              + "the deploy operation will shut down the instance, apply the patches, "
              + "start up the instance, then run the SQL scripts (if needed)." },
      { "DOWNTIME_MESSAGE_GENERAL",
          "In this case, the deploy operation will shut down the instances, apply the patches, "
              + "start up the instances, then run the SQL scripts (if needed)." },

      { "DOWNTIME_MESSAGE_ROLLING",
          "You have chosen to patch your targets in rolling mode. In this case, The"
              + " deploy operation will shut down one node at a time, patch the Oracle"
              + " home of that node, start up the node, run the SQL scripts (if needed), "
              + "then repeat the process on each of the other nodes. There is no downtime"
              + " of the entire system, as only one node is patched at a time." },

      { "DOWNTIME_MESSAGE_PARALLEL",
          "You have chosen to patch your targets in parallel mode. In this case, "
              + "the deploy operation will shut down all the nodes, apply the patches, "
              + "start up all the nodes, then run the SQL scripts (if needed). There is "
              + "downtime of the entire system, as all the nodes are shut down and patched "
              + "at the same time, collectively." },

      { "WARN_PRIMARY_GETS_IMPACTED",
          "<b>This plan patches the standby databases. Additionally, the corresponding primary databases are automatically added to this plan, to "
              + "complete the application of SQL for the patch.</b> Oracle recommends that you patch the standby databases first, before "
              + "patching the primary databases. For more information, refer the My Oracle Support note <a href=\""
              + "https://support.oracle.com/oip/faces/secure/km/DocumentDisplay.jspx?id=1265700.1" + "\">1265700.1</a>." },

      { "WARN_STANDBY_IS_NOT_PATCHED",
          "<b>This plan patches the primary databases. The corresponding standby "
              + "databases have not been patched.</b> Oracle recommends that you patch the standby databases first, "
              + "before patching the primary databases. For more information, refer the My "
              + "Oracle Support note <a href=\"" + "https://support.oracle.com/oip/faces/secure/km/DocumentDisplay.jspx?id=1265700.1"
              + "\">1265700.1</a>." },

      { "INFO_STANDBY_FIRST",
          "<b>This plan patches the standby databases.</b> Oracle recommends that you patch the standby databases "
              + "first, before patching the primary databases. For more information, refer the My "
              + "Oracle Support note <a href=\"" + "https://support.oracle.com/oip/faces/secure/km/DocumentDisplay.jspx?id=1265700.1"
              + "\">1265700.1</a>." },

      { "START_BLACKOUT_CRS_CRS_DESCR", "Starts the blackout of the clusterware instance on the current Oracle home." },

      { "START_BLACKOUT", "Start Blackout" },

      { "STOP_BLACKOUT_CRS_AN_DESCR", "Stops the blackout of the clusterware instance on the current Oracle home." },

      { "STOP_BLACKOUT", "Stop Blackout" },

      { "START_BLACKOUT_DESCR", "Starts the blackout of the database instance on the current Oracle home." },

      { "STOP_BLACKOUT_DESCR", "Stops the blackout of the Oracle database instances running out of an Oracle home." },

      { "STOP_DB_CONSOLE_NAME", "Stop DB Console" },

      { "STOP_DB_CONSOLE_DESC", "Stop the database console process" },

      { "START_DB_CONSOLE_NAME", "Start DB Console" },

      { "START_DB_CONSOLE_DESC", "Start the database Console process" },

      { "EDIT_ORA_TAB", "Edit oratab file" },

      { "EDIT_ORA_TABDESCR", "Edit the oratab file to update the destination Oracle home location" },

      { "PRE_OOP_PROCESS", "Out of Place Patching Analysis" },

      { "PRE_OOP_PROCESS_DESCR", "Run the analysis checks for performing out of place patching." },

      { "PRE_INP_PROCESS", "In-Place Patching Analysis" },

      { "PRE_INP_PROCESS_DESCR", "Run the analysis checks for performing in place patching." },

      { "POST_OOP_PROCESS", "Out of Place Patching Post Process" },

      { "POST_OOP_PROCESS_DESCR",
          "Post the out of place patching operation, update the target properties, discover the new Oracle homes, and refresh the inventory." },

      { "POST_INP_PROCESS", "In-Place Patching Post Process" },

      { "POST_INP_PROCESS_DESCR", "Post the in place patching operation, refresh the inventory." },

      { "SWITCH_STACK_GI_NAME", "Switch the stack to the cloned Oracle home" },

      { "SWITCH_STACK_GI_DESC",
          "This step initiates downtime, shuts down the GI stack running from the old Oracle home, and restarts it from the new cloned home." },

      { "START_PDBS", "Start Pluggable Databases for SQL Restore" },

      { "START_PDBS_PRESHUTDOWN", "Start Pluggable Databases for SQL Rollback" },

      { "START_PDBS_DESCR", "Starts the pluggable databases in the respective container cluster databases in READ WRITE mode." },

      { "PRIV_VALIDATION_REMEDY",
          " Remedy: 1. Check if the Credential is valid. 2. Check If PDP is properly configured in EM. "
              + "3. Check if sudo is properly configured on the host." },

      { "DB_SYS_CREATE_MSG",
          "Database System Target cannot be patched. Create the patch plan for the Cluster Database or "
              + "the Database Instance, which is part of the selected Database System." },

      { "INFO_ALL_PATCHED",
          "<b>Patches are applied successfully " + "to the primary databases and its standby databases.</b>" },

      { "INFO_PRIMARY_IS_BEING_PATCHED",
          "<b>This plan patches the primary databases. The corresponding standby "
              + "databases have already been patched.</b> Oracle recommends that you patch the standby databases "
              + "first, before patching the primary databases. For more information, refer "
              + "the My Oracle Support note <a href=\"" + "https://support.oracle.com/oip/faces/secure/km/DocumentDisplay.jspx?id=1265700.1"
              + "\">1265700.1</a>." },

      { "INFO_CNP_ALL_PATCHING",
          "<b>You have chosen to patch both the primary and " + "standby databases.</b> For more information, "
              + "refer the My Oracle Support note <a href=\"" + "https://support.oracle.com/oip/faces/secure/km/DocumentDisplay.jspx?id=1265700.1"
              + "\">1265700.1</a>." },

      { "INFO_CNP_PRIMARY_ONLY",
          "<b>You have chosen to patch only the primary databases.</b> For more "
              + "information, refer the My Oracle Support note <a href=\""
              + "https://support.oracle.com/oip/faces/secure/km/DocumentDisplay.jspx?id=1265700.1" + "\">1265700.1</a>." },

      { "INFO_CNP_STANDBY_ONLY",
          "<b>You have chosen to patch only the standby databases.</b> For more "
              + "information, refer the My Oracle Support note <a href=\""
              + "https://support.oracle.com/oip/faces/secure/km/DocumentDisplay.jspx?id=1265700.1" + "\">1265700.1</a>." },

      { "WARNING_RAC_ONE_NOT_SUPPORTED", "There are databases of type RAC OneNode." },

      { "GI_DB_ROLLING_OOP", "Out of Place Patching of Oracle Cluster and Database - Rolling" },

      { "GI_ONLY_ROLLING_OOP", "Out of Place Patching of Oracle Cluster - Rolling" },

      { "DB_ONLY_ROLLING_OOP", "Out of Place Patching of Oracle Database - Rolling" },

      { "GI_DB_PARALLEL_OOP", "Out of Place Patching of Oracle Cluster and Database - Parallel" },

      { "GI_ONLY_PARALLEL_OOP", "Out of Place Patching of Oracle Cluster - Parallel" },

      { "DB_ONLY_PARALLEL_OOP", "Out of Place Patching of Oracle Database - Parallel" },

      { "GI_DB_ROLLING_INP", "In-Place Patching of Oracle Cluster and Database - Rolling" },

      { "GI_ONLY_ROLLING_INP", "In-Place Patching of Oracle Cluster - Rolling" },

      { "DB_ONLY_ROLLING_INP", "In-Place Patching of Oracle Database - Rolling" },

      { "GI_DB_PARALLEL_INP", "In-Place Patching of Oracle Cluster and Database - Parallel" },

      { "GI_ONLY_PARALLEL_INP", "In-Place Patching of Oracle Cluster - Parallel" },

      { "DB_ONLY_PARALLEL_INP", "In-Place Patching of Oracle Database - Parallel" },

      { "SIHA_DB_ROLLING_OOP", "Out of Place Patching of Oracle Restart and Database - Rolling" },

      { "SIHA_ONLY_ROLLING_OOP", "Out of Place Patching of Oracle Restart - Rolling" },

      { "SIHA_DB_PARALLEL_OOP", "Out of Place Patching of Oracle Restart and Database - Parallel" },

      { "SIHA_ONLY_PARALLEL_OOP", "Out of Place Patching of Oracle Restart - Parallel" },

      { "SIHA_OOP_DP_NAME", "Patch Oracle Restart and Single Instance Databases" },

      { "SIHA_OOP_DP_DESCR", "Dynamically generated deployment procedure for patching Oracle restart and Single Instance Databases." },

      { "COPY_FILES_DBS_LOC", "Copy required files from Source to Destination Oracle Home" },

      { "STOP_DB_SERVICES", "Stop Database Services" },

      { "START_DB_SERVICES", "Start Database Services" },

      { "UNLOCK_GI_CLONE_HOME", "Unlock the Grid Infrastructure Oracle Home" },

      { "UNLOCK_GI_CLONE_HOME_DESCR", "Unlocks the Grid Infrastructure Oracle Home." },

      { "REMOVE_ROOT_SH_FROM_DB_CLONE_HOME", "Removing root.sh from the cloned oracle home" },

      { "REMOVE_ROOT_SH_FROM_DB_CLONE_HOME_DESCR",
          "Removes root.sh from the cloned oracle home and changing the ownership of cloned oracle home to that of source oracle home." },

      { "ISSUE_MULTI_SIHA_NOT_SUPPORTED", "Multiple Restart targets cannot be patched using same patch plan." },

      { "COPY_GI_STANDALONE_CONFIG_FILES", "Copy the required configuration files" },

      { "COPY_GI_STANDALONE_CONFIG_FILES_DESCR", "Copy the required configuration files from the source oracle home to the destination oracle home." },

      { "PREREQ_NAME_VALIDATE_CANDIDATE_OH", "Validate the list of patches of the destination Oracle home provided." },

      { "PREREQ_DESC_VALIDATE_CANDIDATE_OH",
          "Validates whether the destination Oracle home can be used for out of place patching of the Grid Infrastructure or databases." },

      { "PREREQ_MESG_VALIDATE_CANDIDATE_OH_PLAN_OP_SUCCESS",
          "The destination Oracle home provided is valid and can be used for out of place patching of the Grid Infrastructure or databases." },

      { "PREREQ_MESG_VALIDATE_CANDIDATE_HOME", "Invalid destination Oracle home." },

      { "PREREQ_REMEDY_DETAILS_VALIDATE_CANDIDATE_HOME",
          "Provide valid destination Oracle home(s) that are discovered and promoted in the Enterprise Manager."
              + " The destination Oracle home(s) should be pre-patched with the required patch(s)." },

      { "PREREQ_MESG_VALIDATE_CANDIDATE_OH_SUCCESS", "Destination Oracle homes are valid." },

      { "PREREQ_REMEDY_DETAILS_VALIDATE_CANDIDATE_HOME1",
          "The destination Oracle home provided {0} is invalid as it is not pre-patched with all the "
              + "required patches ({1}). " },

      { "PREREQ_REMEDY_EXCEPTION_VALIDATE_CANDIDATE_HOME",
          "Exception occurred during the step execution. Please refer to Management Server logs for more details." },

      { "COPY_GI_CONFIG_FILES", "Copy parameter configuration files" },

      { "COPY_GI_CONFIG_FILES_DESCR",
          "Copy the required parameter configuration files for the Grid Infrastructure services from the source Oracle home to the destination Oracle home." },

      { "CLONE_GI_HOME", "Clone Grid Infrastructure Oracle Home" },

      { "CLONE_GI_HOME_DESCR", "Clones the Grid Infrastructure Oracle home." },

      { "COPY_MORE_GI_CONFIG_FILES", "Copy installation files" },

      { "COPY_MORE_GI_CONFIG_FILES_DESCR",
          "Copies the required installation files for the Grid Infrastructure services from the source Oracle home to destination Oracle home." },

      { "COPY_GI_LOG_CONFIG_FILES", "Copy log files" },

      { "COPY_GI_LOG_CONFIG_FILES_DESCR",
          "Copies the required log files for the Grid Infrastructure services from the source Oracle home to destination Oracle home." },

      { "CLONE_RAC_HOME", "Clone Cluster Database Oracle Home" },

      { "CLONE_RAC_HOME_DESCR", "Clones the cluster database Oracle home software." },

      { "CLONE_SIDB_HOME", "Clone Oracle Database Oracle Home" },

      { "CLONE_SIDB_HOME_DESCR", "Clones the Oracle database Oracle home software." },

      { "OPLAN_COPY_SKIPPED", "Collect Configuration Information For Clone Oracle Home" },

      { "OPLAN_COPY_SKIPPED_DESCR", "Collects configuration information for cloning an Oracle home,if required." },

      { "REASON_SIHA_CUSTOMIZATION_DISABLED", "Customization is not supported for Oracle Restart targets." },

      { "RESTORE_SQL", "Restore SQLs on Cluster Databases" },

      { "RESTORE_SQL_DESCR", "Restores the SQLs on the cluster databases." },

      { "ROLLBACK_SQL", "Rollback SQLs on Cluster Databases" },

      { "ROLLBACK_SQL_DESCR", "Rolls back the SQLs on cluster databases." },

      { "OPLAN_ROLLBACK_SKIPPED", "Custom Restore SQLs on Cluster Databases" },

      { "OPLAN_ROLLBACK_SKIPPED_DESCR", "Restores the SQLs on cluster databases. This step may be skipped in cases where the SQLs are already restored in previous steps." },

      { "OPLAN_RESTORE_SKIPPED", "Custom Rollback SQLs on Cluster Databases" },

      { "OPLAN_RESTORE_SKIPPED_DESCR",
          "Rolls back the SQLs on cluster databases. This step may be skipped in cases where the SQLs are already rolled back in previous steps." },

      { "RESTORE_SQL_SIDB", "Restore SQLs on Oracle Databases" },

      { "RESTORE_SQL_SIDB_DESCR", "Restores the SQLs on Oracle databases." },

      { "ROLLBACK_SQL_SIDB", "Rollback SQLs on Oracle Databases" },

      { "ROLLBACK_SQL_SIDB_DESCR", "Rolls back the SQLs on Oracle databases." },

      { "OPLAN_ROLLBACK_SKIPPED_SIDB", "Custom Restore SQLs on Oracle Databases" },

      { "OPLAN_ROLLBACK_SKIPPED_SIDB_DESCR", "Restores the SQLs on Oracle databases. This step may be skipped in cases where the SQLs are already restored in previous steps." },

      { "OPLAN_RESTORE_SKIPPED_SIDB", "Custom Rollback SQLs on Oracle Databases" },

      { "OPLAN_RESTORE_SKIPPED_SIDB_DESCR",
          "Rolls back the SQLs on Oracle databases. This step may be skipped in cases where the SQLs are already rolled back in previous steps." },

      { "START_PDBS_SIDB", "Start Pluggable Databases in Oracle Databases" },

      { "START_PDBS_SIDB_DESCR", "Starts pluggable databases in the respective container Oracle databases in READ WRITE mode." },

      { "UNSUPPORTED_PLAN_PATCHING_FOR_DB",
          "Database patching is not supported via conventional patch plan based methodology. The recommended approach is to use Fleet Management. "
              + "Refer to Oracle documentation for more information on Fleet Management. " } };

  /**
   * Returns the content of the PatchingLogMsg.
   *
   * @return The content.
   */
  @Override
  public Object[][] getContents()
  {
    // Returns the shared static table itself rather than a copy; ListResourceBundle reads it when
    // it first needs a key and builds its own lookup map from the rows. A key found neither here
    // nor in a parent bundle makes getString or getObject throw MissingResourceException, and the
    // match is exact and case-sensitive.
    return contents;
  }

}
