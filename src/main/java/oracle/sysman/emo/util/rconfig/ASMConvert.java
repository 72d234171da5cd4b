/*
 * Step for the ASM convert request. The constructor copies the listener port, disk group discovery
 * string and agent home from the RconfigObject. createChildren adds the base class's children to
 * the step element first, then appends these values: a Listener element with a port attribute,
 * ASMDiskString text and Agent_Home text. The values are captured at construction, so later
 * changes to the RconfigObject do not reach the request.
 */
package oracle.sysman.emo.util.rconfig;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * ASM convert runtime step
 */
public class ASMConvert extends Step {
	

	// Port for listener options element
	private String _port;

	private String _diskGroupDiscoveryString;

	private String _agentHome;

	public ASMConvert(RconfigObject rconfigObj, String requestName) {
		super(requestName, rconfigObj);
		_port = rconfigObj.getListenerPort();
		_diskGroupDiscoveryString = rconfigObj
				.getDiskGroupDiscoveryString();
		_agentHome = rconfigObj.getAgentHome();
	}

	/**
	 * Parses the return value from Convert operation
	 */
	@Override
	protected void parseReturnValue(Document source)
			throws TransformerException {

		String xpReturnValue = _xpBase + "/ReturnValue";

	}

	/**
	 * Creates Parameters for Convert Runtime Step
	 */
	@Override
	protected void createChildren(Document document, Element step)
			throws StepExecutionException {

		// Base children are added first so that they come before the ASM elements.
		super.createChildren(document, step);

		Element listener = XMLHelper.createElement(document,
				"Listener", step);
		listener.setAttribute("port", _port);

		Element diskGroupDiscoveryString = XMLHelper.createElement(document,
				"ASMDiskString", step);
		XMLHelper.createTextNode(document, _diskGroupDiscoveryString,
				diskGroupDiscoveryString);
		Element agentHome = XMLHelper.createElement(document,
				"Agent_Home", step);
		XMLHelper.createTextNode(document, _agentHome, agentHome);

	}

}
