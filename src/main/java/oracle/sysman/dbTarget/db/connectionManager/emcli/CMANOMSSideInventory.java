/*
 * Builds the command-line controller context that exposes two connection manager verbs on the
 * management-server side. One DefaultVerbHandler records each verb by key and class name, along
 * with a constructor taking a String and a Connection and the two resource names that verb needs.
 * That one handler fills all four handler slots of the context. Resource providers for both names
 * are then registered on the context before it is returned.
 */
package oracle.sysman.dbTarget.db.connectionManager.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class CMANOMSSideInventory 
{

    public static DefaultCLIControllerContext getInventory() 
    {
        DefaultVerbHandler verbHandler = new DefaultVerbHandler();

        VerbKey verbKey = null;
        verbKey = new VerbKey("em", "cman_control", "13.2.1.0.0"); //$NON-NLS-1$ //$NON-NLS-2$
        verbHandler.addVerb(verbKey, "oracle.sysman.dbTarget.db.connectionManager.emcli.CMANControlVerb", new Class[] { String.class, Connection.class }, //NOI18N
                                            new String[] { "oracle.sysman.emCLI.EMUser",//NOI18N 
                                                            "oracle.sysman.emCLI.RepositoryConnection"} ); //$NON-NLS-1$

		verbKey = new VerbKey("em", "cman_list_services", "13.2.1.0.0"); //$NON-NLS-1$ //$NON-NLS-2$
        verbHandler.addVerb(verbKey, "oracle.sysman.dbTarget.db.connectionManager.emcli.CMANListDbServicesVerb", new Class[] { String.class, Connection.class }, //NOI18N
                                            new String[] { "oracle.sysman.emCLI.EMUser",//NOI18N 
                                                            "oracle.sysman.emCLI.RepositoryConnection"} ); //$NON-NLS-1$  

        DefaultCLIControllerContext context = new DefaultCLIControllerContext(verbHandler, verbHandler, verbHandler, verbHandler);

        // Each resource name given in the addVerb calls above gets its provider here, keyed by the
        // same string, so the two spellings must match exactly.
        context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection", new RepConnFromOMSVRP());  //$NON-NLS-1$
        context.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser",new EMUserVRP()); //NOI18N

        return context;
    }
    
}
