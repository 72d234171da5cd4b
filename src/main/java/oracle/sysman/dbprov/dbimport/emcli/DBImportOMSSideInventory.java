/*
 * Builds the EMCLI context for the dbimport verb, which maps the verb key to the
 * SubmitDBImportDPVerb class by name and supplies the repository connection and EM user its
 * constructor takes.
 */
package oracle.sysman.dbprov.dbimport.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

public class DBImportOMSSideInventory
{
 
  /**
   * Registers the dbimport verb and its resource providers with the EMCLI framework.
   * @return the controller context holding the registered verb
   */
  public static DefaultCLIControllerContext getInventory() 
  {
      
      DefaultVerbHandler dvh = new DefaultVerbHandler();
      
      VerbKey vk = new VerbKey("em", "dbimport", "12.2.0.0.0.0");
      // Each resource name pairs by index with a constructor parameter type, so both arrays must
      // keep the constructor's order of Connection, String and PageInfo.
      dvh.addVerb(vk, "oracle.sysman.dbprov.dbimport.emcli.SubmitDBImportDPVerb",new Class[] {Connection.class, String.class, PageInfo.class}, new String[] { "oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo" });
      // One handler fills all four context roles.
      DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
      context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection", new RepConnFromOMSVRP());
      context.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser", new EMUserVRP());
      return context;
    }
}
