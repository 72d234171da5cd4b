/*
 * Builds the EMCLI controller context for the data source verbs. One verb key is bound to a
 * handler class named by a string, with parallel arrays of argument types and resource names, and
 * the context then gets providers for the repository connection and user resources.
 */
package oracle.sysman.dbprov.datasource.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

public class DSOMSSideInventory
{
  public static DefaultCLIControllerContext getInventory()
  {

    DefaultVerbHandler dvh = new DefaultVerbHandler();

    VerbKey vk = new VerbKey( "em", "data_source_management", "11.2.0.0.0.0" );

    // These are parallel arrays: the type at position i takes its value from the resource name at
    // position i, so both arrays must be reordered together.
    dvh.addVerb( vk,
                 "oracle.sysman.dbprov.datasource.emcli.verbs.DSManagerVerb",
                 new Class[]
                 {
                   Connection.class,
                   String.class,
                   PageInfo.class
                 },
                 new String[]
                 {
                   "oracle.sysman.emCLI.RepositoryConnection",
                   "oracle.sysman.emCLI.EMUser" ,
                   "oracle.sysman.emCLI.PageInfo"
                  }
    );

    DefaultCLIControllerContext context = 
                                       new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
                                       
    // These resource names must equal the strings given to addVerb character for character.
    context.registerVerbResourceProvider( "oracle.sysman.emCLI.RepositoryConnection",
                                          new RepConnFromOMSVRP() );
                                          
    context.registerVerbResourceProvider( "oracle.sysman.emCLI.EMUser",
                                          new EMUserVRP() );
    
    return context;

  }

}
