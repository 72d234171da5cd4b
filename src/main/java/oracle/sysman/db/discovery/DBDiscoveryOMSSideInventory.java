/*
 * Assembles the EM CLI controller context for database discovery: one handler receives the verb
 * built by DBDiscoverVerb plus two verbs registered by class name, and that handler fills every
 * slot of the returned context.
 */
package oracle.sysman.db.discovery;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class DBDiscoveryOMSSideInventory {

  public static DefaultCLIControllerContext getInventory(){

    DefaultVerbHandler dvh = new DefaultVerbHandler();
    dvh.addVerb(DBDiscoverVerb.createVerbDefinition());
    VerbKey vk = new VerbKey( "em", "add_cloud_db_target", "12.1.0.4.0.0" );
    // Each class-named verb takes a String and a Connection, matched in order to the EM user and
    // repository connection names.
    dvh.addVerb(vk, "oracle.sysman.db.discovery.DBDiscoverCloudVerb", new Class [] { String.class,
	Connection.class }, new String[] {"oracle.sysman.emCLI.EMUser","oracle.sysman.emCLI.RepositoryConnection"} );
	VerbKey vk2 = new VerbKey( "em", "add_avdf_target", "13.5.1.0.0.0" );
    dvh.addVerb(vk2, "oracle.sysman.db.discovery.AVDFDiscoverVerb", new Class [] { String.class,
	Connection.class }, new String[] {"oracle.sysman.emCLI.EMUser","oracle.sysman.emCLI.RepositoryConnection"} );	    
    return new DefaultCLIControllerContext(dvh, dvh, dvh, dvh, dvh);

  }

}
