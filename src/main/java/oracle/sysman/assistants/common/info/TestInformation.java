/*
 * Returns a fixed XML fragment with a description and two node entries, both marked UP, and
 * ignores the config context.
 */
package oracle.sysman.assistants.common.info;

import oracle.sysman.assistants.common.cfgdata.ConfigContext;
import oracle.sysman.assistants.common.validationfwk.InformationTask;

public class TestInformation extends InformationTask
{
	/*
	 * (non-Javadoc)
	 * 
	 * @see oracle.sysman.assistants.common.validationfwk.InformationTask#extractInformation(oracle.sysman.assistants.common.cfgdata.ConfigContext)
	 */

	public String extractInformation(ConfigContext configCtx)
	{

		// create buffer to return
		StringBuffer buffer = new StringBuffer("");

		buffer.append("<Description>" + getInfoDescription() + "</Description>");		

		// The node names and statuses are constants, so no cluster lookup happens.
		buffer.append("<Node name=\"localNode\" status=\"UP\"/>");
		buffer.append("<Node name=\"remoteNode\" status=\"UP\"/>");

		return buffer.toString();
	}

	public String getInfoDescription()
	{
		return "Test Information";
	}

}
