package oracle.sysman.si.supercluster.model.discovery.task.impl;

import java.util.ListResourceBundle;

/**
 * Message class for SiSuperclusterPromotionDefaultTaskMsg bundle
 */
public class SiSuperclusterPromotionDefaultTaskMsg extends ListResourceBundle 
{
   /**
    * Texts with placeholders go through MessageFormat, so an apostrophe in them is written twice
    * (''). In MSG_TASK_FAILURE_EX {0} is the duration and {1} the cause.
    */
   private Object[][] contents = 
   {
       { "MSG_DISC_WARNING_PARSE_FAILED", "Failed to parse the discovery warning. Reason: {0}" },
       { "MSG_DISC_NO_RESULT", "Discovery returned no result. Check the input information provided again." },
       { "MSG_DISC_FAILED", "Discovery failed. Check the input information provided again. Reason: {0}" },
       { "MSG_AGENT_PLUGIN_DEPLOY_FAILED",
            "Plug-in deployment on the agent failed. See the log for details and check " +
            "the status and version of the agent. Reason: {0}" },
       { "MSG_EXADATA_SNMP_SUBSCRIPTION_JOB_NA",
            "The Exadata plug-in is not updated to the latest version and the Exadata Cell SNMP subscription " +
            "will be skipped. See the SuperCluster documentation for details. If you decide to continue, you will have to " +
            "set up the SNMP subscription manually after discovery." },
       { "MSG_SYSTEM_MISSING", "Oracle SuperCluster target not found." },
       { "MSG_TARGET_PREPROMOTION_SUCCESS", "Pre-promotion of target {0} was set up. Duration: {1}." },
       { "MSG_TARGET_POSTPROMOTION_COMPLETED", "Post-promotion of target {0} was set up. Duration: {1}." },
       { "MSG_TARGET_POSTPROMOTION_SKIPPED", "Post-promotion of the targets was skipped because of previous errors." },
       { "MSG_TARGET_PROMOTION_SUCCESS", "Target promotion completed. {0} new targets were promoted. Duration: {1}." },
       { "MSG_TARGET_PROMOTION_FAILURE", "Promotion of target {0} failed. Reason: {1}" },
       { "MSG_TARGETS_PROMOTION_FAILURE", "Promotion of targets failed." },
       { "MSG_TARGETS_PROMOTION_FAILURE_EX", "Promotion of the targets failed. Reason: {0}" },
       { "MSG_TARGET_ALREADY_PROMOTED", "Target promotion skipped because {0} is already managed." },
       { "MSG_TARGETS_PROMOTION_SKIPPED", "Promotion of the targets was skipped because of previous errors." },
       { "MSG_TARGET_SKIPPED", "Target {0} was skipped because of other errors." },
       { "MSG_TARGET_ROLLED_BACK", "Changes of target {0} were rolled back because of other errors." },
       { "MSG_TARGETS_PLACEMENT_SUCCESS", "Adding targets to the SuperCluster engineered system racks completed." },
       { "MSG_TARGETS_PLACEMENT_SKIPPED", "Adding targets to the SuperCluster engineered system racks was skipped because of previous errors." },
       { "MSG_TARGETS_PLACEMENT_GEN_FAILURE", "Placement of targets on the rack failed. Reason: {0}" },
       { "MSG_TARGETS_PLACEMENT_FAILURE", "Placement of targets on the rack failed." },
       { "MSG_SYSTEM_RACK_ASSOCIATION_SUCCESS", "{0} associated with racks." },
       { "MSG_SYSTEM_RACK_ASSOCIATION_SKIPPED", "Association of the system with racks and targets was skipped because of previous errors." },
       { "MSG_SYSTEM_TARGET_ASSOCIATION_SKIPPED", "Association of {0} with targets was skipped because of previous errors." },
       { "MSG_SYSTEM_RACK_ASSOCIATION_FAILURE", "Association of {0} with racks failed." },
       { "MSG_SYSTEM_RACK_ASSOCIATION_GEN_FAILURE", "Association of {0} with racks failed. Reason: {1}" },
       { "MSG_PROMOTION_SUCCESS", "Oracle SuperCluster engineered system promotion task completed. Duration: {0}." },
       { "MSG_TASK_FAILURE", "Oracle SuperCluster engineered system promotion task failed. Duration: {0}." },
       { "MSG_TASK_FAILURE_EX", "Oracle SuperCluster engineered system promotion task failed. Reason: {1}. Duration: {0}" }
    };

   /**
    * Default constructor
    */
   public SiSuperclusterPromotionDefaultTaskMsg()
   {
      super();
   }

   /**
    * @see java.util.ListResourceBundle#getContents()
    */
   protected Object[][] getContents()
   {
      return contents;
   }

}
