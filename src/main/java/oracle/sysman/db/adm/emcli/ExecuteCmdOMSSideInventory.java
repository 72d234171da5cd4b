/*
 * Builds the command-line controller context for the OMS-side execute_sql verb. It binds the verb
 * to a handler class named by string and lists three parameter types with three resource names,
 * matched by position. It also registers the provider that supplies the repository connection
 * resource.
 */
package oracle.sysman.db.adm.emcli;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 * Registers the "execute_sql" verb for running on the OMS side.
 */
public class ExecuteCmdOMSSideInventory  
{
  public static DefaultCLIControllerContext getInventory()
  { 
    DefaultVerbHandler dvh = new DefaultVerbHandler();

    VerbKey vk = new VerbKey("em", "execute_sql", "10.2.0.5.0.0");

    // Position 0 (Connection) takes RepositoryConnection, position 1 (String) takes EMUser and
    // position 2 (PageInfo) takes PageInfo, so both arrays must stay the same length and order.
    dvh.addVerb(vk, 
                 "oracle.sysman.db.adm.emcli.ExecuteCmdVerb", 
                 new Class[] {java.sql.Connection.class, java.lang.String.class, PageInfo.class},
                 new String[] {"oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo"});

    // The one handler fills all four constructor roles.
    DefaultCLIControllerContext dcc = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
    // Provide the repository connection to the verb
    dcc.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection", new RepConnFromOMSVRP());

    return dcc;
  }
}
