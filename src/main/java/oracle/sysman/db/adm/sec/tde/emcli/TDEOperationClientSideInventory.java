/*
 * Builds a command line controller context that offers the tde verb, following the same steps as
 * the account status inventory. It registers the verb on one handler with its remote verb class,
 * message keys, help group and a long option spec. That handler is then passed for every role of a
 * new context, and the help group gets its localized title.
 */
package oracle.sysman.db.adm.sec.tde.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class TDEOperationClientSideInventory
{
  public static DefaultCLIControllerContext getInventory() 
    {
      DefaultVerbHandler dvh = new DefaultVerbHandler();

      // --- CliVerb 0
      NLSKey[] usage_keys = new NLSKey[2];
      NLSKey[] summary_keys = new NLSKey[1];
      // This message class holds the usage, summary and help group keys used below.
      String msgclass     = "oracle.sysman.db.adm.sec.tde.emcli.TDEOperationClientSideMsg";    
      String tdeOperationHelpGroup = "tde_operation_mgmt_help_group";

      VerbKey vk =new VerbKey("em","tde","13.3.0.0");
      NLSKey usage               = new NLSKey(msgclass,"TDE_OPERATION_USAGE");
      NLSKey summary             = new NLSKey(msgclass,"TDE_OPERATION_SUMMARY");   
      
      // The options cover the target, connection, operation, tablespace, keystore, wallet, backup,
      // output format and validation; noheader and script end in ! rather than a :s or =s value
      // suffix.
      dvh.addVerb(vk,"oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb",
            null,null,usage, summary, tdeOperationHelpGroup,
                       "target_name:s,target_type:s,connect_as:s,operation=s,tablespace:s,algorithm:s,keystore_status:s,"+
                       "keystore_type:s,keep:s,wallet_password:s,wallet_new_password:s,wallet_location:s,backup_location:s,backup_id:s,backup_location:s,"+
                       "encrypted:s,limit_rows:s,noheader!,script!,format:s,master_key_tag:s,host_creds:s,validate_only:s,separator:sm,subseparator:sm"); 

      DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh,dvh,dvh,dvh,dvh);

      NLSKey tdeOperationGroupName = new NLSKey(msgclass,"TDE_OPERATION_MGMT_HELP_GROUP");
      // This links the group id given to addVerb with its display name key, so that help output
      // can title the group.
      context.registerHelpGroup(tdeOperationHelpGroup, tdeOperationGroupName );
      return context;
    }

}
