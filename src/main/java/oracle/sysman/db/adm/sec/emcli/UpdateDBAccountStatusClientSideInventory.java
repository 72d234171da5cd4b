/*
 * Builds a command line controller context that offers the update_db_account_status verb. One
 * handler registers the verb with its remote verb class, usage and summary message keys, help
 * group and option spec. The same handler then fills every role of a new context, and the help
 * group gets a localized title. Nothing is cached, so each call returns a fresh context.
 */
package oracle.sysman.db.adm.sec.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class UpdateDBAccountStatusClientSideInventory
{
  public static DefaultCLIControllerContext getInventory() 
    {
      DefaultVerbHandler dvh = new DefaultVerbHandler();

      // --- CliVerb 0
      NLSKey[] usage_keys = new NLSKey[2];
      NLSKey[] summary_keys = new NLSKey[1];
      // Every NLSKey below pairs this message class name with a key.
      String msgclass     = "oracle.sysman.db.adm.sec.emcli.DBCredsClientSideMsg";    
      String updatedbaccountstatusHelpGroup = "dbaccount_mgmt_help_group";

      VerbKey vk =new VerbKey("em","update_db_account_status","13.1.0.1.0.0");
      NLSKey usage               = new NLSKey(msgclass,"UPDATE_DBACCNT_USAGE");
      NLSKey summary             = new NLSKey(msgclass,"UPDATE_DBACCNT_SUMMARY");    
     
      // The option spec is passed in as a single comma-separated string, and the help group id
      // here must equal the one registered on the context below.
      dvh.addVerb(vk,"oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb",null,null,usage,summary,
    		  updatedbaccountstatusHelpGroup,"target_name=s,target_type:s,connect_as=s,user_name=s,action=s,validate_only:s,"+
                           "separator:sm,subseparator:sm"); 

      // The one handler is passed for all five roles that this constructor takes.
      DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh,dvh,dvh,dvh,dvh);
      NLSKey updatedbaccountstatusGroupName = new NLSKey(msgclass,"DBACCNT_MGMT_HELP_GROUP");
      context.registerHelpGroup(updatedbaccountstatusHelpGroup, updatedbaccountstatusGroupName );
      return context;
    }

}
