package oracle.sysman.dbsvc.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
 * Builds the EM CLI context that maps each DB service verb to its implementing class.
 */
public class DBServiceOMSSideInventory
{
    public static DefaultCLIControllerContext getInventory()
    {
        //
        // Create a default verb handler that holds all the commands of the CLI
        //
        DefaultVerbHandler dvh = new DefaultVerbHandler();
        
        //
        // vk is the key into the default verb handler. It has three strings:
        // the verb name, the noun name and the version of the verb.
        //
        VerbKey vk;

        vk = new VerbKey(DBServiceVerbConstants.VerbNames.em.toString(), DBServiceVerbConstants.VerbNames.get_db_sys_details_from_dbname.toString(), DBServiceVerbConstants.VerbVersions.R121GR1.toString());
        // Each verb class is created by reflection through a constructor of (Connection, String).
        // The two resource keys here supply those arguments in that order, so they must match the
        // class's constructor signature.
        dvh.addVerb(vk, DBServiceVerbConstants.VerbClasses.GetDBDetailsFromDBNameVerb.toString(),new Class[] {java.sql.Connection.class, java.lang.String.class}, new String[] {"oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser"});

        vk = new VerbKey(DBServiceVerbConstants.VerbNames.em.toString(), DBServiceVerbConstants.VerbNames.set_db_service_properties.toString(), DBServiceVerbConstants.VerbVersions.R121GR2.toString());
        dvh.addVerb(vk, DBServiceVerbConstants.VerbClasses.SetDBServicePropertiesVerb.toString(),new Class[] {java.sql.Connection.class, java.lang.String.class}, new String[] {"oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser"});
        
        vk = new VerbKey(DBServiceVerbConstants.VerbNames.em.toString(), DBServiceVerbConstants.VerbNames.config_db_service_target.toString(), DBServiceVerbConstants.VerbVersions.R121GR3.toString());
        dvh.addVerb(vk, DBServiceVerbConstants.VerbClasses.ConfigDBServiceTargetVerb.toString(),new Class[] {java.sql.Connection.class, java.lang.String.class}, new String[] {"oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser"});
        
        vk = new VerbKey(DBServiceVerbConstants.VerbNames.em.toString(), DBServiceVerbConstants.VerbNames.rename_pdb.toString(), DBServiceVerbConstants.VerbVersions.R132GR1.toString());
        dvh.addVerb(vk, DBServiceVerbConstants.VerbClasses.RenamePDBVerb.toString(),new Class[] {java.sql.Connection.class, java.lang.String.class}, new String[] {"oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser"});

        //
        // Create the DefaultCLIControllerContext instance; the same default verb handler
        // is passed for all four parameters.
        //
        DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
        //
        // Register the verb resource providers that supply the verb constructor arguments.
        // 
        context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection", new RepConnFromOMSVRP());
        // Every key named in addVerb must have a provider registered here, or the verb cannot be
        // built.
        context.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser", new EMUserVRP());
        return context;
    }
    
}
