/*
 * Builds the command-line controller context that registers one verb, create_database in the em
 * group at version 11.2.0.0.0.0, and supplies providers for two of the resources that verb asks
 * for.
 */
package oracle.sysman.emo.util.dbcreate.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

public class DBCreateOMSSideInventory
{

 public static DefaultCLIControllerContext getInventory()
 {
  DefaultVerbHandler dvh = new DefaultVerbHandler();
  VerbKey vk = new VerbKey("em" , "create_database" , "11.2.0.0.0.0");
  // The parameter types and resource names are listed in matching order: Connection with the
  // repository connection, String with the user, and PageInfo with page info.
  dvh.addVerb(vk,"oracle.sysman.emo.util.dbcreate.emcli.SubmitDBCreateDPVerb",
             new Class[]{Connection.class,String.class,PageInfo.class},
             new String[]{"oracle.sysman.emCLI.RepositoryConnection" ,
                         "oracle.sysman.emCLI.EMUser",
                         "oracle.sysman.emCLI.PageInfo"});

  DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh,dvh,dvh,dvh);
  context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection",
                                       new RepConnFromOMSVRP());
  context.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser",new EMUserVRP());
  return context;
 } 
}
