package oracle.sysman.dbprov.dbimport.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
 * DBimportClientSideInventory is responsible to load the command information.
 * There is one verb that is handled by this inventory: dbimport
 */
public class DBImportClientSideInventory {
	
	/*
	 * Registers the verbs with EMCLI together with their summary and usage messages
	 * and the help group they belong to.
	 */	
    public static DefaultCLIControllerContext getInventory()
    {    	
       //Create verb handler	
       DefaultVerbHandler dvh = new DefaultVerbHandler();
       // These start as null and are reassigned for each verb; every verb here gets its own new
       // NLSKey and VerbKey objects.
       NLSKey usage = null;
       NLSKey summary = null;
       VerbKey vk =  null;
       //Name of the resource bundle from where UI NLS messages can be picked up
       String msgclass = "oracle.sysman.dbprov.dbimport.emcli.DBImportClientSideMsg"; 
       // Help Verb group
       String dbcgroup = "DBImport_help_group";
    
       // DBImport Verb
       usage = new NLSKey( msgclass, DBImportClientSideMsgID.DBImport_USAGE);
       summary = new NLSKey( msgclass, DBImportClientSideMsgID.DBImport_SUMMARY );
       // The verb name "dbimport" is what users type after emcli. The version string is passed to
       // VerbKey exactly as written.
       vk =  new VerbKey ( "em", "dbimport", "12.2.0.0.0.0");
       // FileArgRemoteVerb is named by class name as a string, so it is only resolved when EMCLI
       // loads it. Renaming or moving that class will not cause a compile error here. The usage
       // and summary keys must exist in DBImportClientSideMsg, and dbcgroup must match the group
       // registered below.
       dvh.addVerb( vk,"oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null, usage, summary, dbcgroup);
          
       // The same handler instance fills all four handler roles of the context, so every verb
       // added to dvh above is visible through this context.
       DefaultCLIControllerContext context = new DefaultCLIControllerContext( dvh, dvh, dvh, dvh);
       //Add a NLS string for the help verb group
       NLSKey dbcGroupName = new NLSKey( msgclass, DBImportClientSideMsgID.DBImport_HELP_GROUP );
       // Register the group
       context.registerHelpGroup( dbcgroup,dbcGroupName);
       // The help group is registered after the context is built, because registerHelpGroup is a
       // method of the context. The group name key resolves through the same bundle as the verb
       // texts.
       return context;
    }

}
