/*
 * Builds a CLI controller context that registers the get_db_profile verb, naming its implementing
 * class as a string together with the two constructor resources it needs, and registers the
 * providers that supply those resources.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;

/**
 * EMCLIVerbs get_db_profile OMS Side Inventory.
 *
 */
public class ShowDBProfileOMSSideInventory 
{
  /**
   * This returns an inventory of EMCLIVerbs get_db_profile OMS side
   * @return EMCLIVerbs get_db_profile Inventory
   */
  public static DefaultCLIControllerContext getInventory()
  {
    // Add a mapping  
    DefaultVerbHandler dvh = new DefaultVerbHandler();
    
    VerbKey vk = new VerbKey( "em", "get_db_profile", "13.1.0.1.0.0" );
    // The constructor argument types pair by position with the resource names: the Connection
    // receives the repository connection and the String receives the EM user.
    dvh.addVerb( vk ,
               "oracle.sysman.db.adm.sec.emcli.ShowDBProfileVerb" ,

               new Class[] { Connection.class, String.class },
               new String[] { "oracle.sysman.emCLI.RepositoryConnection" , "oracle.sysman.emCLI.EMUser" });
    DefaultCLIControllerContext context = new DefaultCLIControllerContext(
                                                                          dvh, dvh,
                                                                           dvh, dvh );
                                                                           
    // Each resource name here must match, character for character, a name used in the addVerb call
    // above.
    context.registerVerbResourceProvider( "oracle.sysman.emCLI.RepositoryConnection",
                                                  new RepConnFromOMSVRP() );
                                                  
    context.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser", new EMUserVRP());
    return context;
  }
}
