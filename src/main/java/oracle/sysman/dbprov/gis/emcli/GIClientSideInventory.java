/*
 * Builds the command-line controller context for three software maintenance verbs. Each verb gets
 * a pair of localized message keys and a verb key, and is added to one shared verb handler. That
 * handler then backs the new context, which also registers the help group the verbs were filed
 * under and is returned.
 */
package oracle.sysman.dbprov.gis.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class GIClientSideInventory
{
    /**
     * Registers the software maintenance verbs and their help group.
     * @return DefaultCLIControllerContext
     */
    public static DefaultCLIControllerContext getInventory()
    {
        // One handler collects every verb and later fills all four handler roles of the context.
        DefaultVerbHandler dvh = new DefaultVerbHandler();

        NLSKey usage = null;
        NLSKey summary = null;
        VerbKey vk = null;
        // Every NLSKey reads its text from this message class; gigroup links each verb to the help
        // group registered at the end.
        String msgclass = "oracle.sysman.dbprov.gis.emcli.GIClientSideMsg";
        String gigroup = "software_maintenance_help_group";
        
        usage = new NLSKey(msgclass, "SOFTWARE_MAINTENANCE_SUMMARY");
        summary = new NLSKey(msgclass, "SOFTWARE_MAINTENANCE_USAGE");
        vk = new VerbKey("em", "db_software_maintenance", "11.2.0.0.0.0");
        
       // Each verb runs through FileArgRemoteVerb, with null for the next two arguments.
       dvh.addVerb(vk, 
               "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb",
               null,
               null,
               usage,
               summary,
                gigroup); 
       
       // The same three variables are reassigned for each verb.
       usage = new NLSKey(msgclass, "SWITCH_DATABASE_USAGE");
       summary = new NLSKey(msgclass, "SWITCH_DATABASE_SUMMARY");
       vk = new VerbKey("em", "switch_database", "11.2.0.0.0.0");

       dvh.addVerb(vk,
                   "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb",
                   null,
                   null,
                   usage,
                   summary,
                   gigroup);
     
       usage = new NLSKey(msgclass, "SWITCH_GRIDINFRASTRUCTURE_USAGE");
       summary = new NLSKey(msgclass, "SWITCH_GRIDINFRASTRUCTURE_SUMMARY");
       vk = new VerbKey("em", "switch_gridinfrastructure", "11.2.0.0.0.0");

       dvh.addVerb(vk,
                   "oracle.sysman.emSDK.emCLI.verb.FileArgRemoteVerb",
                   null,
                   null,
                   usage,
                   summary,
                   gigroup);
       
      // All verbs are added before the context is built.
      DefaultCLIControllerContext context = 
         new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);

      NLSKey dbcGroupName = new NLSKey(msgclass, "SOFTWARE_MAINTENANCE_HELP_GROUP");
      // This string must match the gigroup value given to addVerb, or the verbs are not filed
      // under this group.
      context.registerHelpGroup(gigroup,
                                dbcGroupName);
      
      return context;
    }       
};
