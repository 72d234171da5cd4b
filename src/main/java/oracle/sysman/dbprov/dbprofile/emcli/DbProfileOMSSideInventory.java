/*
 * Builds the command-line controller context for six database profile verbs, all under the "em"
 * namespace and the same version string. Each verb name is mapped to its implementing class, to
 * the constructor parameter types Connection, String and PageInfo, and to three resource names in
 * that same order, so each verb class needs a public constructor with exactly that signature.
 * After registration, the context gets resource providers for the repository connection and the EM
 * user resource names.
 */
package oracle.sysman.dbprov.dbprofile.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
* Database Profile verb inventory.
* This class is used to build key-value pairs of verb name and other meta data like the verb
* class and input parameter class list.
**/
public class DbProfileOMSSideInventory
{
    /**
     * Every call builds a new handler and context, so no registration state is shared between
     * callers.
     */
    public static DefaultCLIControllerContext getInventory()
    {
        DefaultVerbHandler dvh = new DefaultVerbHandler();

        VerbKey vk;

        // create_dbprofile
        vk = new VerbKey("em", "create_dbprofile", "11.2.0.0.0.0");
        // The first two verbs name their class by a string literal, which the compiler does not
        // check; the later verbs use Class.getName(), so renaming one of those classes updates the
        // registration too.
        dvh.addVerb(vk, "oracle.sysman.dbprov.dbprofile.emcli.CreateDbProfileVerb", new Class[] {Connection.class, String.class, PageInfo.class }, new String[] {"oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo"});

        // describe_dbprofile_input
        vk = new VerbKey("em", "describe_dbprofile_input", "11.2.0.0.0.0");
        dvh.addVerb(vk, "oracle.sysman.dbprov.dbprofile.emcli.DescribeProfileInputVerb", new Class[] {Connection.class, String.class, PageInfo.class }, new String[] {"oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo"});

        // delete_dbprofile
        vk = new VerbKey("em", "delete_dbprofile", "11.2.0.0.0.0");
        dvh.addVerb(vk, DeleteDbProfileVerb.class.getName(), new Class[] {Connection.class, String.class, PageInfo.class }, new String[] {"oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo"});

        // list_dbprofiles
        vk = new VerbKey("em", "list_dbprofiles", "11.2.0.0.0.0");
        dvh.addVerb(vk, ListDbProfilesVerb.class.getName(), new Class[] {Connection.class, String.class, PageInfo.class }, new String[] {"oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo"});

        // edit_dbprofile
        vk = new VerbKey("em", "edit_dbprofile", "11.2.0.0.0.0");
        // The verb name and the class name differ here: edit_dbprofile is served by
        // UpdateDbProfileVerb.
        dvh.addVerb(vk, UpdateDbProfileVerb.class.getName(), new Class[] {Connection.class, String.class, PageInfo.class }, new String[] {"oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo"});
        
        // refresh_dbprofile
        vk = new VerbKey("em", "refresh_dbprofile", "11.2.0.0.0.0");
        // refresh_dbprofile is served by ProfileSingleRefreshVerb.
        dvh.addVerb(vk, ProfileSingleRefreshVerb.class.getName(), new Class[] {Connection.class, String.class, PageInfo.class }, new String[] {"oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo"});
        
        DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
        // These resource names must match, character for character, the strings given in the
        // addVerb calls above.
        context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection", new RepConnFromOMSVRP());
        context.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser", new EMUserVRP());
        // The caller gets the context with all six verbs and both providers already registered.
        return context;
   }
}
