/*
 * Builds the command-line client inventory for the single verb validate_server_generated_alerts.
 * getInventory gets the message class name, help-group id, verb prefix, verb name and version from
 * constants in DBSvrGenAlertMetVerbConstants through toString. It registers the verb with its
 * usage and summary keys on one handler. It then wraps the handler in a controller context and
 * names the help group there.
 */
package oracle.sysman.svrgenmet.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class DBSvrGenAlertMetClientSideInventory  
{

  /**
   * Registers the server generated alert metric verbs and their help group.
   */
	public static DefaultCLIControllerContext getInventory()
	    {

		// Create verb handler
		DefaultVerbHandler dvh = new DefaultVerbHandler();
		// each service has its own message class
		String MSGCLASS = DBSvrGenAlertMetVerbConstants.VerbClasses.DBSvrGenAlertMetClientSideMsg.toString();
        String SVRGENMET_HELP_GROUP = DBSvrGenAlertMetVerbConstants.VerbNames.svrgenmet_help_group.toString();
  
        
     // Add validate_server_generated_alerts verb
		  NLSKey usage = new NLSKey(MSGCLASS, "VALIDATE_SVR_GEN_ALERT_METRICS_USAGE");
          NLSKey summary = new NLSKey(MSGCLASS, "VALIDATE_SVR_GEN_ALERT_METRICS_SUMMARY");
          // The first argument is the verb prefix, the second the verb name, and the third the
          // version, all taken from the constants class.
          VerbKey vkey = new VerbKey(DBSvrGenAlertMetVerbConstants.VerbNames.em.toString(), DBSvrGenAlertMetVerbConstants.VerbNames.validate_server_generated_alerts.toString() , DBSvrGenAlertMetVerbConstants.VerbVersions.R121GR3.toString());

          // The help-group id passed here must be the same string registered on the context below,
          // so that the verb is listed under that group.
          dvh.addVerb(vkey, "oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null,
        		null,  usage,  summary,  SVRGENMET_HELP_GROUP);
		  
		 DefaultCLIControllerContext context = 
		      new DefaultCLIControllerContext(dvh, dvh, dvh, dvh); 
		 
		 // The display-name key is the literal SVRGENMET_HELP_GROUP, which the message bundle maps
		 // to the group title. The first argument of registerHelpGroup is the id string from the
		 // verb constants.
		 NLSKey SimMgrGroupName = new NLSKey(MSGCLASS, "SVRGENMET_HELP_GROUP");
		 context.registerHelpGroup(SVRGENMET_HELP_GROUP, SimMgrGroupName);
		 
		 
		 return context; 
	   }

}
