package oracle.sysman.emo.util.rconfig;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

/**
 * Reads the ExistingListenerPort from the ASM check result to decide whether a listener already
 * exists.
 */
public class ASMClusterCheck extends Step {

	// Status of the listener, true if the listener exists
	private boolean _listenerStatus = false;

	// Hosts to configure
	private String _nodesToConfigure = null;

	// Existing port if ExistingListenerPort is defined in the outputXML
	private String _existingPort = null;

	/**
	 * Constructs an ASM cluster check step
	 * 
	 * @param rconfigObj
	 * @param requestName
	 */
	public ASMClusterCheck(RconfigObject rconfigObj,
			String requestName) {
		super(requestName, rconfigObj);

	}

	/**
	 * Returns listeners existence status
	 * 
	 * @return true if found listeners in the cluster
	 */
	public boolean getListenerStatus() {
		return _listenerStatus;
	}

	/**
	 * Returns listener port in the existing listener
	 * 
	 * @return the existing listener port
	 */
	public String getExistingPort() {
		return _existingPort;
	}

	/**
	 * Parses the return value from ASMCheck Configuration check operation
	 */
	@Override
	protected void parseReturnValue(Document source)
			throws XPathExpressionException {

		String xpReturnValue = _xpBase + "/ReturnValue";

		// Get exisitng port
		String xpExistingPort = xpReturnValue
		+ "/ExistingListenerPort";
		XPath xpath = XPathFactory.newInstance().newXPath();

		// An XPath STRING result is an empty string, not null, when the element is missing, which
		// is why length() below decides the status.
		_existingPort = (String) xpath.evaluate(
				xpExistingPort, source.getDocumentElement(),
				XPathConstants.STRING);

		if (_existingPort != null) {
			_existingPort = _existingPort.trim();
		}
		RConfigLogger.debug("Existing Listener Port in XObject:"
				+ _existingPort);

		// True only when a non-blank port was returned; e.g. " 1521 " trims to "1521" and gives
		// true, while a missing element gives false.
		_listenerStatus = _existingPort.length() != 0;
		
		return;
	}

	/**
	 * Returns nodes that has to be configured
	 * 
	 * @return the nodes to configure
	 */
	public String getNodesToConfigure() {
		return _nodesToConfigure;
	}

}
