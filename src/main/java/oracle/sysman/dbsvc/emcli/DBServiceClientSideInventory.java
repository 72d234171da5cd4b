/*
 * Builds the emcli controller context for the four database service verbs. Each verb is added to
 * one handler with a verb key, the RemoteVerb class name, usage and summary message keys from one
 * bundle class, and a shared help group id. The handler is then wrapped in a context, and the
 * group id is registered there with its display text key. All verbs are added before the context
 * is built, and only the context is returned.
 */
package oracle.sysman.dbsvc.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.NLSKey;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class DBServiceClientSideInventory
{
    /**
     * Gets all supported CLI verbs
     *
     * @return Default CLI Controller Context
     */
    public static DefaultCLIControllerContext getInventory()
            {
        // One handler collects every verb and later fills all four handler arguments of the
        // context.
        DefaultVerbHandler dvh = new DefaultVerbHandler();
        // Bundle class name shared by every NLSKey below; the key strings used here are entries in
        // DBServiceClientSideMsg.
        String MSGCLASS = DBServiceVerbConstants.VerbClasses.DBServiceClientSideMsg.toString();
        // Group id, not display text: every verb is filed under it, and it is registered with the
        // DBSERVICE_HELP_GROUP text key at the end.
        String DBSVC_HELP_GROUP = DBServiceVerbConstants.VerbNames.dbservice_help_group.toString();

        // VERB - GET_DB_SYS_DETAILS_FROM_DBNAME
        NLSKey usage = new NLSKey(MSGCLASS, "GET_DB_SYS_DETAILS_FROM_DBNAME_USAGE");
        NLSKey summary = new NLSKey(MSGCLASS, "GET_DB_SYS_DETAILS_FROM_DBNAME_SUMMARY");
        // Verb key is namespace, verb name and version; each of the four verbs passes a different
        // VerbVersions constant.
        VerbKey vkey = new VerbKey(DBServiceVerbConstants.VerbNames.em.toString(),
                DBServiceVerbConstants.VerbNames.get_db_sys_details_from_dbname.toString(),
                DBServiceVerbConstants.VerbVersions.R121GR1.toString());
        // Every verb here gets the same RemoteVerb class name and null for the two arguments after
        // it.
        dvh.addVerb(vkey, "oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage,
                summary, DBSVC_HELP_GROUP);

        // VERB - SET_DB_SERVICE_PROPERTIES
        usage = new NLSKey(MSGCLASS, "SET_DB_SERVICE_PROPERTIES_USAGE");
        summary = new NLSKey(MSGCLASS, "SET_DB_SERVICE_PROPERTIES_SUMMARY");
        vkey = new VerbKey(DBServiceVerbConstants.VerbNames.em.toString(),
                DBServiceVerbConstants.VerbNames.set_db_service_properties.toString(),
                DBServiceVerbConstants.VerbVersions.R121GR2.toString());
        dvh.addVerb(vkey, "oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage,
                summary, DBSVC_HELP_GROUP);

        // VERB - CONFIG_DB_SERVICE_TARGET
        usage = new NLSKey(MSGCLASS, "CONFIG_DB_SERVICE_TARGET_USAGE");
        summary = new NLSKey(MSGCLASS, "CONFIG_DB_SERVICE_TARGET_SUMMARY");
        vkey = new VerbKey(DBServiceVerbConstants.VerbNames.em.toString(),
                DBServiceVerbConstants.VerbNames.config_db_service_target.toString(),
                DBServiceVerbConstants.VerbVersions.R121GR3.toString());
        dvh.addVerb(vkey, "oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage,
                summary, DBSVC_HELP_GROUP);

        // VERB - RENAME_PDB
        usage = new NLSKey(MSGCLASS, "RENAME_PDB_USAGE");
        summary = new NLSKey(MSGCLASS, "RENAME_PDB_SUMMARY");
        vkey = new VerbKey(DBServiceVerbConstants.VerbNames.em.toString(),
                DBServiceVerbConstants.VerbNames.rename_pdb.toString(),
                DBServiceVerbConstants.VerbVersions.R132GR1.toString());
        dvh.addVerb(vkey, "oracle.sysman.emSDK.emCLI.verb.RemoteVerb", null, null, usage,
                summary, DBSVC_HELP_GROUP);

        DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh,
                dvh);
        NLSKey dbServiceGroupName = new NLSKey(MSGCLASS, "DBSERVICE_HELP_GROUP");
        // Links the group id used in every addVerb call to its displayed title.
        context.registerHelpGroup(DBSVC_HELP_GROUP, dbServiceGroupName);

        return context;

            }
}
