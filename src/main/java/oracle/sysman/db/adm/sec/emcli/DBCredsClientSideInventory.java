/*
 * Registers the update_db_password verb with its remote verb class, its usage and summary keys in
 * the DBCredsClientSideMsg bundle, and a declared option list. It then wraps the single handler in
 * a controller context and gives the verb's help group a label.
 */
package oracle.sysman.db.adm.sec.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class DBCredsClientSideInventory
{

	public static DefaultCLIControllerContext getInventory()
	{
		DefaultVerbHandler dvh = new DefaultVerbHandler();
		NLSKey[] usage_keys = new NLSKey[2];
		NLSKey[] summary_keys = new NLSKey[1];
		String msgclass = 
		"oracle.sysman.db.adm.sec.emcli.DBCredsClientSideMsg";
		String dbCredsHelpGroup = "dbaccount_mgmt_help_group";
		
		VerbKey vk = new VerbKey("em", "update_db_password", "10.2.0.5.0.0");
		NLSKey usage =new NLSKey(msgclass, "UPDATE_DB_PASSWORD_USAGE");
		NLSKey summary = new NLSKey(msgclass, "UPDATE_DB_PASSWORD_SUMMARY");
		// The last argument lists the accepted options, separated by commas. Each name is followed
		// by a type suffix after either '=' or ':', and both separators are used.
		dvh.addVerb(vk, "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null,
				usage, summary, dbCredsHelpGroup, 
				"target_name=s,target_type:s,user_name=s,old_password=sz," +
				"new_password=sz,retype_new_password=sz,unlock:s," +
				"change_all_references:s,change_at_target:s,role:s," +
				"connect_as:s,copy_password_file:s,host_creds:s,validate_only:s,separator:sm,subseparator:sm");

	
		 DefaultCLIControllerContext context = 
		 new DefaultCLIControllerContext(dvh, dvh, dvh, dvh, dvh);
		 NLSKey dbCredsGroupName = new NLSKey(msgclass, "DBACCNT_MGMT_HELP_GROUP");
		 context.registerHelpGroup(dbCredsHelpGroup, dbCredsGroupName);
		
		
		 return context;
	                    
	}

	}
