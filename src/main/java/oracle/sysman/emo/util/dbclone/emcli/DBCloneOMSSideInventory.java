package oracle.sysman.emo.util.dbclone.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;
import oracle.sysman.emSDK.svlt.PageInfo;

/*
 * OMS side inventory for database clone VERBS
 */
public class DBCloneOMSSideInventory
{
  /** Return a DefaultCLIControllerContext object for DBCLONE VERBs.
   *  <pre>
   *  Every DBCLONE VERB is added to the inventory.
   *
   *  Add:
   *   - clone_database: submits a database clone job
   *   - refresh_database: submits a database refresh job
   *   - the repository verb resource provider for the connection
   * </pre>
   * @return a DefaultCLIControllerContext object
   */
  public static DefaultCLIControllerContext getInventory()
  {
    // Builds the verb registry for this package. Each verb is bound to its handler class by name
    // and to three resources injected in constructor order: repository connection, EM user and
    // page info.
    DefaultVerbHandler dvh;

    dvh = new DefaultVerbHandler();

    // The "em" group and the version string form the verb key, so both must match what the client
    // sends for the verb to resolve.
    VerbKey vk = new VerbKey("em", "clone_database", "10.2.0.5.0.0");
    dvh.addVerb(vk,
      "oracle.sysman.emo.util.dbclone.emcli.SubmitDBCloneJobVerb",
      new Class[]
      { Connection.class, String.class, PageInfo.class},
      new String[]
      { "oracle.sysman.emCLI.RepositoryConnection",
        "oracle.sysman.emCLI.EMUser",
        "oracle.sysman.emCLI.PageInfo"});

    //REFRESH VERB
    vk = new VerbKey("em", "refresh_database", "10.2.0.5.0.0");
    // Same constructor signature and resource list as clone_database; the Class array and the
    // resource name array must stay aligned position by position.
    dvh.addVerb(vk,
      "oracle.sysman.emo.util.dbclone.emcli.DBCloneRefreshJobVerb",
      new Class[]
      { Connection.class, String.class, PageInfo.class},
      new String[]
      { "oracle.sysman.emCLI.RepositoryConnection",
        "oracle.sysman.emCLI.EMUser",
        "oracle.sysman.emCLI.PageInfo"});

    // One handler instance fills all four controller roles.
    DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh,
      dvh,
      dvh,
      dvh);

    // Register the connection verb resources that this implementation provides.
    context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection",
      new RepConnFromOMSVRP());

    // Without the provider registered above, the RepositoryConnection resource named in both verbs
    // could not be supplied.
    return context;
  }

}
