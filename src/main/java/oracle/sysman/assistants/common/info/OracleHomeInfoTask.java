/*
 * Builds an XML fragment that describes the source Oracle home named in the config context. It
 * appends, in fixed order, a description, the Oracle base, the inventory home name and the
 * version. It then adds a Nodes list when the home reports cluster nodes. All parts go into one
 * buffer, and the fragment has no enclosing root element.
 */
package oracle.sysman.assistants.common.info;

import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.util.CommonOsUtils;
import oracle.sysman.assistants.common.validationfwk.InformationTask;
import oracle.sysman.assistants.util.InventoryUtil;
import oracle.sysman.assistants.util.OracleHome;
import oracle.sysman.assistants.util.OsUtilsBase;

public class OracleHomeInfoTask extends InformationTask
{
	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.sysman.assistants.common.validationfwk.InformationTask#extractInformation(oracle.sysman.assistants.common.cfgdata.ConfigContext)
	 */
	public String extractInformation(ConfigContext configCtx)
	{

		// get the platform type
		OsUtilsBase.getOsUtils();

		// This one path is used for the base, home name, version and node lookups.
		String strHome = configCtx.getSourceHome();
		// create temp oracle home object
		OracleHome tempOH = new OracleHome(strHome);


		// create buffer to return
		StringBuffer buffer = new StringBuffer("");

		buffer.append("<Description>" + getInfoDescription() + "</Description>");		

		buffer.append("<OracleBase>");
		buffer.append(CommonOsUtils.getBaseFromOrabase(strHome));
		buffer.append("</OracleBase>");

		buffer.append("<HomeName>");
		buffer.append(InventoryUtil.getHomeName(strHome));
		buffer.append("</HomeName>");

		buffer.append("<Version>");
		// The version is appended as returned, and StringBuffer writes a null as the text "null".
		String ver = tempOH.getVersion();
		buffer.append(ver);
		buffer.append("</Version>");

		try
		{
			
			// Any exception from the node lookup is swallowed. The fragment is then returned with
			// the home details but without a Nodes element.
			String cluster_nodes[] = tempOH.getNodeNames(null);
			// A null or empty array adds no Nodes element at all, not even an empty one. For
			// example, nodes "n1" and "n2" give <Nodes><Node name="n1"/><Node name="n2"/></Nodes>.
			if(cluster_nodes != null && cluster_nodes.length > 0)
			{
				buffer.append("<Nodes>");
				for (int iNum = 0; iNum < cluster_nodes.length; iNum++)
					buffer.append("<Node name=\"").append(cluster_nodes[iNum]).append("\"/>");
				buffer.append("</Nodes>");
			}
		}
		catch (Exception e)
		{
		}

		return buffer.toString();
	}

	public String getInfoDescription()
	{
		return "Oracle Home Information";
	}
}
