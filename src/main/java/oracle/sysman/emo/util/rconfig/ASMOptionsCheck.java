package oracle.sysman.emo.util.rconfig;

import javax.xml.transform.TransformerException;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * ASMOptionsCheck is the step to check given container options for
 * ASM is consistent
 */
public class ASMOptionsCheck extends Step {
	private static final Category m_logger = Category.getInstance("em.jobs");


	// Port for listener options element
	private String _port;

	private String _diskgroupdiscovery;
	
	public static final String LOCAL_STORAGE_SHARED = "SHARED_ACROSS_NODES";

	public ASMOptionsCheck(RconfigObject rconfigObj, String requestName) 	{
		
		super(requestName, rconfigObj);
		_port = rconfigObj.getListenerPort();
		_diskgroupdiscovery = rconfigObj.getDiskGroupDiscoveryString();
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

		super.createChildren(document, step);
		
		Element listener = 
			XMLHelper.createElement(document, "Listener", step );
		listener.setAttribute("port", _port);
		Element diskgroupdiscovery = null;
		// ASMDiskString is left out entirely when no discovery string was configured, rather than
		// written empty.
		if (_diskgroupdiscovery != null) {
			diskgroupdiscovery = 
				XMLHelper.createElement(document, "ASMDiskString", step);
			XMLHelper.createTextNode(document, _diskgroupdiscovery, diskgroupdiscovery);
		}

	}

}
