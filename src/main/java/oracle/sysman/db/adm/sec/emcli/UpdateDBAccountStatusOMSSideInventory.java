/*
 * Builds the EM CLI controller context that registers the update_db_account_status verb by class
 * name, with a constructor taking a Connection and a String.
 */
package oracle.sysman.db.adm.sec.emcli;

import java.sql.Connection;

import oracle.sysman.emSDK.emCLI.DefaultCLIControllerContext;
import oracle.sysman.emSDK.emCLI.DefaultVerbHandler;
import oracle.sysman.emSDK.emCLI.EMUserVRP;
import oracle.sysman.emSDK.emCLI.RepConnFromOMSVRP;
import oracle.sysman.emSDK.emCLI.VerbKey;

public class UpdateDBAccountStatusOMSSideInventory
{
	public static DefaultCLIControllerContext getInventory()
    {
		DefaultVerbHandler       dvh  = new DefaultVerbHandler();
        VerbKey vk = new VerbKey("em", "update_db_account_status", "13.1.0.1.0.0");
        dvh.addVerb(vk, "oracle.sysman.db.adm.sec.emcli.UpdateDBAccountStatusVerb",
                new Class[] {Connection.class, String.class},
                new String[] {"oracle.sysman.emCLI.RepositoryConnection","oracle.sysman.emCLI.EMUser"});

		DefaultCLIControllerContext context = new DefaultCLIControllerContext(dvh, dvh, dvh, dvh);
        // Each provider fills the constructor argument registered under the same key: the
        // repository connection and the EM user name.
        context.registerVerbResourceProvider("oracle.sysman.emCLI.RepositoryConnection", new RepConnFromOMSVRP());
        context.registerVerbResourceProvider("oracle.sysman.emCLI.EMUser", new EMUserVRP());
        return context;
	}
}
