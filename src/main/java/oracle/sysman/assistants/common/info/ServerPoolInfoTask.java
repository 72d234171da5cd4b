/*
 * Lists the cluster's server pools as XML. Each pool becomes a ServerPool element with its name
 * and its maximum size as cardinality, inside a ServerPools root. Pools named "free" in any case,
 * and pools that HAUtils reports as legacy, are left out.
 */
package oracle.sysman.assistants.common.info;

import java.util.Iterator;
import java.util.List;

import oracle.cluster.server.ServerGroup;
import oracle.ops.mgmt.trace.Trace;
import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.InformationTask;
import oracle.sysman.assistants.util.hasi.HAUtils;

public class ServerPoolInfoTask extends InformationTask
{
	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.sysman.assistants.common.validationfwk.InformationTask#extractInformation(oracle.sysman.assistants.common.cfgdata.ConfigContext)
	 */
	public String extractInformation(ConfigContext configCtx)
	{

		StringBuffer buffer = new StringBuffer("<ServerPools>");
		// An exception stops the loop but is only traced. The closing tag is still appended, so
		// the result keeps the pools gathered so far. If the failure comes before any pool, the
		// result is "<ServerPools></ServerPools>".
		try
		{
			List instances = HAUtils.getInstance().getServerGroups();
			Iterator iter = instances.iterator();

			// Iterate through all the ServerGroups
			while (iter.hasNext())
			{
				// An element that is not a ServerGroup throws here and ends the listing through
				// the catch below.
				ServerGroup sg = (ServerGroup) iter.next();

				String servername = sg.getUserAssignedName();
				Trace.out("Server Pool: " + servername);
				//excluded the Free and the Legacy_xxx Server Pools
				if (servername.equalsIgnoreCase("free") 
						|| HAUtils.getInstance().isLegacyTypeServerGroup(servername))
					continue;
				else
					buffer.append("<ServerPool name=\"" + servername + "\" cardinality=\"" + sg.getMaxSize() +"\"/>");
			}
		}
		catch (Exception e)
		{
			Trace.out("Exception getting server pools: " + e.getMessage());
		}
		buffer.append("</ServerPools>");
		return buffer.toString();
	}

	/**
	 * Unlike the other tasks, extractInformation does not use this description, so the fragment
	 * has no Description element.
	 */
	public String getInfoDescription()
	{
		return "Server Pool Information";
	}
}
