package oracle.sysman.dbprov.dbprofile.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
 * DbProfileClientSideInventory is responsible to load the command information
 * The verbs that are handled by this plugin are
 * create_dbprofile : To create the database profile.
 * describe_dbprofile_input : Describe the database profile input variables
 * delete_dbprofile : Delete a database profile
 * list_dbprofiles : List the database profile details
 * edit_dbprofile : Edit the schedule and purge policy of a database profile
 * refresh_dbprofile : Create a new snapshot of a database profile
 */
public class DbProfileClientSideInventory {

    /**
     * Registers the six database profile verbs under one help group and returns the context EMCLI
     * uses to find them. The verbs are added in the order listed in the class comment.
     */
    public static DefaultCLIControllerContext getInventory() {

        //Create verb handler
        DefaultVerbHandler dvh = new DefaultVerbHandler();
        // These are reassigned for each verb block below. Each block creates new key objects
        // rather than changing the previous ones.
        NLSKey usage = null;
        NLSKey summary = null;
        VerbKey vk =  null;
        //Name of the resource bundle from where UI NLS messages can be picked up
        String msgclass = "oracle.sysman.dbprov.dbprofile.emcli.DbProfileClientSideMsg"; 
        // Help Verb group
        String dbcgroup = "dbprofile_help_group";

        // Create DbProfile Verb
        usage = new NLSKey( msgclass, DbProfileClientSideMsgID.CREATE_DBPROFILE_USAGE);
        summary = new NLSKey( msgclass, DbProfileClientSideMsgID.CREATE_DBPROFILE_SUMMARY );
        // Only create_dbprofile uses FileArgRemoteVerb, because it takes a -input_file argument.
        // The other five verbs use RemoteVerb.
        vk =  new VerbKey ( "em", "create_dbprofile", "11.2.0.0.0.0" );
        dvh.addVerb( vk,"oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb", null, null, usage, summary, dbcgroup );
        
        // Describe Profile Input Verb
        usage = new NLSKey( msgclass, DbProfileClientSideMsgID.DESCRIBE_PROFILE_USAGE);
        summary = new NLSKey( msgclass, DbProfileClientSideMsgID.DESCRIBE_PROFILE_SUMMARY );
        vk =  new VerbKey ( "em", "describe_dbprofile_input", "11.2.0.0.0.0" );
        // The verb names in these VerbKeys are what users type. The UPDATE_PROFILE message keys
        // are paired with the verb named edit_dbprofile, not with a verb called update.
        dvh.addVerb( vk,"oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage, summary, dbcgroup );
        
        // Delete Profile Verb
        usage = new NLSKey( msgclass, DbProfileClientSideMsgID.DELETE_PROFILE_USAGE);
        summary = new NLSKey( msgclass, DbProfileClientSideMsgID.DELETE_PROFILE_SUMMARY );
        vk =  new VerbKey ( "em", "delete_dbprofile", "11.2.0.0.0.0" );
        dvh.addVerb( vk,"oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage, summary, dbcgroup );

        // List Profiles Verb
        usage = new NLSKey( msgclass, DbProfileClientSideMsgID.LIST_PROFILES_USAGE);
        summary = new NLSKey( msgclass, DbProfileClientSideMsgID.LIST_PROFILES_SUMMARY );
        vk =  new VerbKey ( "em", "list_dbprofiles", "11.2.0.0.0.0" );
        dvh.addVerb( vk,"oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage, summary, dbcgroup );

        // Edit Profile Verb
        usage = new NLSKey( msgclass, DbProfileClientSideMsgID.UPDATE_PROFILE_USAGE);
        summary = new NLSKey( msgclass, DbProfileClientSideMsgID.UPDATE_PROFILE_SUMMARY );
        vk =  new VerbKey ( "em", "edit_dbprofile", "11.2.0.0.0.0" );
        // The edit verb's usage text in the bundle also documents -version and -retain, next to
        // -schedule and -purge_policy.
        dvh.addVerb( vk,"oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage, summary, dbcgroup );

        // Refresh Profile Verb
        usage = new NLSKey( msgclass, DbProfileClientSideMsgID.REFRESH_PROFILE_USAGE);
        summary = new NLSKey( msgclass, DbProfileClientSideMsgID.REFRESH_PROFILE_SUMMARY );
        vk =  new VerbKey ( "em", "refresh_dbprofile", "11.2.0.0.0.0" );
        dvh.addVerb( vk,"oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage, summary, dbcgroup );

        
        // One handler serves all four roles, as in the dbimport inventory.
        DefaultCLIControllerContext context = new DefaultCLIControllerContext( dvh, dvh, dvh, dvh);
        //Add a NLS string for the help verb group
        NLSKey dbcGroupName = new NLSKey( msgclass, "DBPROFILE_HELP_GROUP" );
        // Register the group
        context.registerHelpGroup( dbcgroup,dbcGroupName);
        // The group name key is written as a literal string here. It must match the
        // "DBPROFILE_HELP_GROUP" row in DbProfileClientSideMsg and the constant of the same value
        // in DbProfileClientSideMsgID. The dbcgroup id passed here must match the group given to
        // every addVerb call above, so that all six verbs are listed under this one help heading.
        return context;
    }

}
