/*
 * Registers the emcli verb em convert_to_cluster_database and builds the controller context that
 * serves it. The verb is bound by class name to SubmitRconfigJobVerb. Its repository connection,
 * EM user and page info are supplied by named resources, and the repository connection comes from
 * a registered provider.
 */
package oracle.sysman.emo.util.rconfig.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

public class RconfigOMSSideInventory 
{
  public static DefaultCLIControllerContext getInventory()
  {
    DefaultVerbHandler dvh = new DefaultVerbHandler();

    VerbKey vk = new VerbKey("em", "convert_to_cluster_database", "11.2.0.0.0.0");
    // The class array lists the same parameter types, in the same order, as the
    // SubmitRconfigJobVerb constructor. Each resource name sits at the position of the argument it
    // names, so reordering one array without the other would mismatch the injected values.
    dvh.addVerb(vk, "oracle.sysman.emo.util.rconfig.emcli.SubmitRconfigJobVerb", new Class[] { Connection.class, String.class, PageInfo.class}, new String[] { "oracle.sysman.emCLI.RepositoryConnection", "oracle.sysman.emCLI.EMUser", "oracle.sysman.emCLI.PageInfo"});

    DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
    // Only the repository connection resource gets an explicit provider here.
    context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection", new RepConnFromOMSVRP());

    return context;
  }
}
