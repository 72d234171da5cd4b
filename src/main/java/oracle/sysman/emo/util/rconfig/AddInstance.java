/*
 * Step that adds an instance to a cluster database. createChildren writes SourceDBHome holding the
 * inherited _oraclehome, then a SourceDBInfo instance element built from _sid, the database
 * credentials and the Windows security credentials, then a NodeList filled by createNodeList. It
 * does not call super.createChildren, so the base class's children are not added to this step's
 * element.
 */
package oracle.sysman.emo.util.rconfig;

import javax.xml.transform.TransformerException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Add Instance to Cluster Database step
 */
public class AddInstance extends Step {

	private String _port;

	private String _prefix;

	private String _recoveryAreaLocation;

	private String _datafilesLocation;

	private String _newStorageType;

	public AddInstance(RconfigObject rconfigObj, String requestName) {
		super(requestName, rconfigObj);

	}

	/**
	 * Parses the return value from AddInstance operation
	 */
	@Override
	protected void parseReturnValue(Document source)
			throws TransformerException {

		String xpReturnValue = _xpBase + "/ReturnValue";

	}

	/**
	 * Creates Parameters for AddInstance Runtime Step
	 */
	@Override
	protected void createChildren(Document document, Element step)
			throws StepExecutionException {

		Element oracleHome = XMLHelper.createElement(document,
				"SourceDBHome", step);

		XMLHelper.createTextNode(document, _oraclehome, oracleHome);
		createInstanceElement(document, "SourceDBInfo",
				_sid, getDBCredentials(), null, getWindowsSecurityCreds(), step);

		Element nodelist = XMLHelper.createElement(document,
				"NodeList", step);

		// The NodeList element must already be attached to step before it is filled, so that its
		// Node children end up inside the request.
		createNodeList(document, nodelist);

	}

}
