package oracle.sysman.emo.config.netconfig;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.info.IInformationHandler;
import oracle.sysman.emo.util.rconfig.BaseStep;
import oracle.sysman.emo.util.rconfig.Credentials;
import oracle.sysman.emo.util.rconfig.StepExecutionException;
import oracle.sysman.emo.util.rconfig.XMLHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;

/**
 * Builds the listener request XML for one action and reads the listener attributes back, either
 * from a whole response document through XPath or element by element through startChild and
 * endChild.
 */
public class ListenerInfo extends BaseStep implements IInformationHandler
{
	private static final Logger s_log = Logger.getLogger(ListenerInfo.class);

	public static final String REQUEST_CLASS_NAME = "oracle.net.ca.cx.ConfigureListener";

	public static final  String LISTENER_CONFIGURE_REQUEST_NAME = "ConfigureListener";
	
	public static final String CREATE_LISTENER_STEP_NAME = "CreateListener";
	public static final String STOP_LISTENER_STEP_NAME = "StopListener";
	public static final String START_LISTENER_STEP_NAME = "StartListener";
	public static final String DELETE_LISTENER_STEP_NAME = "DeleteListener";
	public static final String GET_LISTENER_INFO_STEP_NAME = "GetListenerInfo";

	public static final String	ACTION_CREATE		= "create";
	public static final String	ACTION_START		= "start";
	public static final String	ACTION_STOP			= "stop";
	public static final String	ACTION_DELETE		= "delete";
	public static final String	ACTION_GET_INFO		= "GetInfo";

	public static final String	NETCX_XML_SCHEMA_LOCATION	= "http://www.oracle.com/rconfig " +
																		"/oracle/net/ca/cx/netcx.xsd ";

	public static final String	NODE_LISTENER_INSTALL_INFO	= "ListenerInstallInfo";
	public static final String	NODE_TYPICAL_INSTALL		= "TypicalInstall";
	public static final String	NODE_CUSTOM_INSTALL			= "CustomInstall";
	public static final String	NODE_LISTENER_INFO			= "ListenerInfo";
	public static final String	NODE_ENDPOINTS				= "Endpoints";
	public static final String	NODE_TCP				= "TCP";
	public static final String	NODE_PORT_INFO				= "PortInfo";
	public static final String	NODE_PORT					= "Port";
	public static final String	NODE_PORT_RANGE				= "PortRange";
	public static final String	NODE_LISTENER_NAME			= "ListenerName";
	
	public static final String NODE_HOME					= "Home";
	public static final String NODE_FILENAME				= "FileName";
	public static final String NODE_ISRUNNING				= "IsRunning";

	public static final String	ATTRIBUTE_NAME				= "name";
	public static final String	ATTRIBUTE_TYPE				= "type";
	public static final String	ATTRIBUTE_PORT				= "port";
	public static final String	ATTRIBUTE_STARTING_PORT		= "startingPort";
	public static final String	ATTRIBUTE_ENDING_PORT		= "endingPort";
	
	// Constants for Installer data.
	public static final String TYPICAL = "typical";
	public static final String CUSTOM = "custom";
	public static final String DEFAULT_LSNR_NAME ="LISTENER";
	
	public static final String DEFAULT_TCP_PORT = "1521";
	
	private Credentials windowsServiceCreds = null;
	
	// instance data
	private String m_action;
	private String m_installType;
	
	private String	m_name;
	private String	m_type;
	private String	m_home;
	private String	m_fileName;
	private ArrayList m_ports = new ArrayList();
	private boolean	m_isRunning;
	
	private String m_port;
	private String m_endPort;
		
	/**
	 * Create a step with the specified request name.
	 * 
	 * @param requestName
	 */
	public ListenerInfo(String requestName)
	{
		super(requestName);
	}

	/**
	 * Sets the listener action and the matching step name.
	 * 
	 * @param action one of create, start, stop, delete or GetInfo
	 * @throws Exception if the action is not known
	 */
	public void setAction(String action) throws Exception
	{
		// Matching is case-insensitive, so "Create" and "CREATE" both select the create step; the
		// action is stored only after a known value has set the step name.
		if (ACTION_CREATE.equalsIgnoreCase(action)) {
			_stepName = CREATE_LISTENER_STEP_NAME;
		} else if (ACTION_START.equalsIgnoreCase(action)) {
			_stepName = START_LISTENER_STEP_NAME;
		} else if (ACTION_STOP.equalsIgnoreCase(action)) {
			_stepName = STOP_LISTENER_STEP_NAME;
		} else if (ACTION_DELETE.equalsIgnoreCase(action)) {
			_stepName = DELETE_LISTENER_STEP_NAME;
		} else if (ACTION_GET_INFO.equalsIgnoreCase(action)) {
			_stepName = GET_LISTENER_INFO_STEP_NAME;
		} else {
			// An unknown or null action throws here and leaves both the step name and the action
			// unchanged.
			throw new Exception("Invalid listener action \"" + action + "\".");
		}

		m_action = action;
	}

	public void setInstallType(String installType)
	{
		m_installType = installType;
	}

	public void setName(String lsnrName)
	{
		m_name = lsnrName;
	}

	/**
	 * 
	 * @param port
	 */
	public void setPort(String port)
	{
		m_port = port;
	}
	
	public void setEndPort(String endPort)
	{
		m_endPort = endPort;
	}
	
	/**
	 * Get the name attribute of this listener
	 * 
	 * @return String : name of the listener
	 */
	public String getName()
	{
		return m_name;
	}

	/**
	 * Get the type attribute 
	 * 
	 * @return String : type 
	 */
	public String getType()
	{
		return m_type;
	}

	/**
	 * Get the home directory of this listener
	 * 
	 * @return String : listener home directory
	 */
	public String getHome()
	{
		return m_home;
	}

	/**
	 * Set the ListenerInfo object with the home directory of this listener
	 * 
	 * @param String home
	 */
	public void setHome(String home)
	{
		m_home = home;
	}

	/**
	 * Get the file name of this listener
	 * 
	 * @return String : file name of this listener
	 */
	public String getFileName()
	{
		return m_fileName;
	}

	/**
	 *  Gets the ArrayList of Endpoints value. 
	 *  Endpoints includes just TCP endpoints at present
	 *  ArrayList includes TCP (port) entries
	 * @return ArrayList of port numbers listener running on 
	 */
	public List getPorts()
	{
		return m_ports;
	}

	/**
	 *  Set the Endpoints value of this listener 
	 *  
	 * @param ArrayList list of TCP ports for this listener
	 */
	public void setPorts(ArrayList ports)
	{
		m_ports = ports;
	}	
	
	/**
	 * Gets the Boolean value of isRunning 
	 * @return boolean true if running, false if not running
	 */
	public boolean isRunning()
	{
		return m_isRunning;
	}

	/**
	 * This method is a top level method for parsing an ListenerInfo XML document to
	 * extract out ListenerInfo attributes
	 * 
	 * @param Document -
	 *            ListenerInfo XML document
	 * @return None
	 */
	public void parseDocument(Document source) throws StepExecutionException
	{
		try {
			xpath = XPathFactory.newInstance().newXPath();
			// XML document response attributes
			String xpResponse;
			NodeList nodes;

			_xpBase = "/RConfig";
			/* Response XML path */
			xpResponse = _xpBase + "/Response";

			nodes = (NodeList) xpath.evaluate(xpResponse, source.getDocumentElement(), XPathConstants.NODESET);
			// Three response layouts are tried in turn: /RConfig/Response, then under the request
			// name, then under the request name and step name. The third path is used without
			// checking that it matches anything.
			if (nodes == null || nodes.getLength() == 0) {
				// Not a valid path
				_xpBase = _xpBase + "/" + _requestName;
				xpResponse = _xpBase + "/Response";
				nodes = (NodeList) xpath.evaluate(xpResponse, source.getDocumentElement(), XPathConstants.NODESET);

				if (nodes == null || nodes.getLength() == 0) {
					// Try with appending the step name too.
					_xpBase = _xpBase + "/" + _stepName;
					xpResponse = _xpBase + "/Response";
				}
			}
			
			/* Result XML path */
			String xpResult = xpResponse + "/Result";

			// XPath string evaluation gives an empty string, not null, when nothing matches, so
			// the trim is safe even when no Result element exists.
			String result = (String) xpath.evaluate(xpResult, source.getDocumentElement(), XPathConstants.STRING);
			result = result.trim();
			s_log.info(xpResult + ": " + result);

			/* Result code XML path */
			String xpResultCode = xpResponse + "/Result/@code";

			String resultCodeStr = (String) xpath.evaluate(xpResultCode, source.getDocumentElement(),
					XPathConstants.STRING);

			// A missing or non-numeric code attribute makes parseInt throw, and that surfaces as a
			// StepExecutionException from the catch below.
			_resultCode = Integer.parseInt(resultCodeStr.trim());

			s_log.info(xpResultCode + ": " + _resultCode);

			if (_resultCode == 0) {
				_isSuccess = true;
				/* Warnings XML path */
				String xpWarning = xpResponse + "/Warnings/Warning";

				nodes = (NodeList) xpath.evaluate(xpWarning, source.getDocumentElement(), XPathConstants.NODESET);

				Element node;

				// A NODESET result is an empty list rather than null when nothing matches, so
				// _warnings is always replaced with a fresh list on success.
				if (nodes != null) {
					s_log.info(xpWarning + ": No. of nodes = " + nodes.getLength());
					_warnings = new LinkedList<String>();
					for (int i = 0; i < nodes.getLength(); i++) {
						node = (Element) nodes.item(i);
						// Warning message
						String warning = node.getFirstChild().getNodeValue();
						_warnings.add(warning);
						s_log.info(xpWarning + " " + (i + 1) + ": " + warning);

					}
				}

				/* ReturnValue XML path */
				String xpReturnType = _xpBase + "/ReturnValue/@type";

				String xpReturnTypeStr = (String) xpath.evaluate(xpReturnType, source.getDocumentElement(),
						XPathConstants.STRING);

				s_log.info(xpReturnType + ": " + xpReturnTypeStr);

				// Check if return value is an exception
				if (xpReturnTypeStr != null && xpReturnTypeStr.equalsIgnoreCase("exception")) {
					String xpReturn = _xpBase + "/ReturnValue";
					String retValue = (String) xpath.evaluate(xpReturn, source.getDocumentElement(),
							XPathConstants.STRING);
					_error = "Error getting a return value: " + retValue;
					_isSuccess = false;
					s_log.info(xpReturnType + ": Exception = " + _error);
				} else {
					parseReturnValue(source);
				}
			} else {
				String xpError = xpResponse + "/ErrorDetails";

				_error = (String) xpath.evaluate(xpError, source.getDocumentElement(), XPathConstants.STRING);
				// schema validation errors point to an incompatible Oracle Home
				if (_error!= null && _error.indexOf("XML-24534: (Error)")!=-1 && _error.indexOf("not expected") !=-1)
				{
					String prefix = "Oracle Home of target database is not compatible. ";
					_error = prefix + _error;
				}
				s_log.info(xpError + ": " + _error);
			}
		} catch (Exception cause) {

			throw new StepExecutionException("Exception during xpath evaluation.", cause);
		}
		s_log.info("Document successfully parsed");
	}

	/**
	 * This method fetches and sets the Listener attributes on an ListenerInfo
	 * object
	 * 
	 * @param Document -
	 *            ListenerInfo XML document
	 * @return None
	 */
	protected void parseReturnValue(Document document) throws StepExecutionException
	{
		// Does nothing unless parseDocument has already set _isSuccess, so calling it on its own
		// before a parse reads nothing.
		if (_isSuccess) {
			try {
				/* ReturnValue XML path */
				// Listener info element path

				String xpListenerInfo = new StringBuilder().append(_xpBase).append("/").append("ReturnValue").append(
						"/").append(ListenerInfo.NODE_LISTENER_INFO).toString();

				// listener type attribute path
				String xpListenerType = new StringBuilder().append(xpListenerInfo).append("/@").append(
						ATTRIBUTE_TYPE).toString();

				m_type = (String)(xpath.evaluate(xpListenerType, document.getDocumentElement(),
						XPathConstants.STRING));

				s_log.info(xpListenerType + ": " + m_type);

				// listener name attribute path
				String xpListenerName = new StringBuilder().append(xpListenerInfo).append("/@").append(ATTRIBUTE_NAME)
						.toString();
				m_name = (String) (xpath.evaluate(xpListenerName, document.getDocumentElement(),
						XPathConstants.STRING));

				s_log.info(xpListenerName + ": " + m_name);
				
				// listener home element path
				String xpListenerHome = new StringBuilder().append(xpListenerInfo).append("/").append(NODE_HOME).toString();
				m_home = (String) (xpath.evaluate(xpListenerHome, document.getDocumentElement(),
						XPathConstants.STRING));

				s_log.info(xpListenerHome + ": " + m_home);
				
				// listener fileName element path
				String xpListenerFileName = new StringBuilder().append(xpListenerInfo).append("/").append(NODE_FILENAME).toString();
				m_fileName = (String) (xpath.evaluate(xpListenerFileName, document.getDocumentElement(),
						XPathConstants.STRING));

				s_log.info(xpListenerFileName + ": " + m_fileName);
				
				// listener Endpoints element path, only TCP endpoints are read
				String xpListenerEndpoints = new StringBuilder().append(xpListenerInfo).append("/").append(NODE_ENDPOINTS).toString();
				
				String xpTCP = new StringBuilder().append(xpListenerEndpoints).append("/").append(NODE_TCP).toString();

				NodeList nodes = (NodeList) xpath.evaluate(xpTCP, document.getDocumentElement(),
						XPathConstants.NODESET);

				Element tcp;

				if (nodes != null) {
					s_log.info(xpTCP + ": No. of Nodes = " + nodes.getLength());

					for (int i = 0; i < nodes.getLength(); i++) {
						tcp = (Element) nodes.item(i);
						String port = tcp.getAttribute(ATTRIBUTE_PORT);
						// Appends to the existing list, so parsing twice into one object
						// accumulates the ports of both documents. A TCP element without a port
						// attribute adds an empty string.
						m_ports.add(port);
						s_log.info(xpTCP + " " + (i + 1) + ": Port = " + port);
					}
				}
				
				// listener IsRunning element
				String xpListenerIsRunning = new StringBuilder().append(xpListenerInfo).append("/").append(NODE_ISRUNNING).toString();
				// The element text is read as a string; only "true", ignoring case and surrounding
				// whitespace, counts as running.
				m_isRunning = Boolean.parseBoolean(((String) (xpath.evaluate(xpListenerIsRunning, document.getDocumentElement(),
						XPathConstants.STRING))).trim());

				s_log.info(xpListenerIsRunning + ": " + m_isRunning);
				
			} catch (Exception cause) {
				throw new StepExecutionException("Exception during xpath evaluation.", cause);
			}
			s_log.info("Listener information parsed successfully.");
		}

	}

	/**
	 * This method sets instance variables based on start element
	 * 
	 * @param uri :
	 *            Namespace URI
	 * @param localName :
	 *            local name
	 * @param qName
	 *            qualified name
	 * @param attributes :
	 *            attributes of start element
	 * 
	 * @return None
	 */
	public void startChild(String uri, String localName, String qName, Attributes attributes, String chData)
	{
		// SAX path: type and name come from attributes at the start of ListenerInfo, while Home,
		// FileName and IsRunning are taken from character data when their elements end.
		if (ListenerInfo.NODE_LISTENER_INFO.equalsIgnoreCase(localName)) {
			m_type = attributes.getValue(ATTRIBUTE_TYPE);
			m_name = attributes.getValue(ATTRIBUTE_NAME);
		}
		else if(NODE_HOME.equalsIgnoreCase(localName)) {
			
		} else if(NODE_FILENAME.equalsIgnoreCase(localName)) {
			
		} else if(NODE_ENDPOINTS.equalsIgnoreCase(localName)){
			
		} else if (NODE_TCP.equalsIgnoreCase(localName)) {
			// A TCP element without a port attribute adds null to the list.
			m_ports.add(attributes.getValue(ATTRIBUTE_PORT));
		} else if(NODE_ISRUNNING.equalsIgnoreCase(localName)) {
			
		}		
	}

	public void endChild(String uri, String localName, String name, String chData)
	{

		if (ListenerInfo.NODE_LISTENER_INFO.equalsIgnoreCase(localName)) {
			
		} else if(NODE_HOME.equalsIgnoreCase(localName)) {
			m_home = chData;
			
		} else if(NODE_FILENAME.equalsIgnoreCase(localName)) {
			m_fileName = chData;
			
		} else if(NODE_ENDPOINTS.equalsIgnoreCase(localName)){
			
		} else if (NODE_TCP.equalsIgnoreCase(localName)) {
			
		}  else if(NODE_ISRUNNING.equalsIgnoreCase(localName)) {
			// Only text equal to "true", ignoring case, counts as running; anything else,
			// including null, gives false.
			m_isRunning = Boolean.parseBoolean(chData);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getSchemaLocation()
	{
		return NETCX_XML_SCHEMA_LOCATION;
	}

	/**
	 * {@inheritDoc}
	 */
	protected String getRequestClassName()
	{
		return REQUEST_CLASS_NAME;
	}

	/**
	 * Create children for the specified document.
	 * 
	 * 
	 * @param document
	 * @param step
	 * @throws StepExecutionException
	 */
	protected void createChildren(Document document, Element step) throws StepExecutionException
	{
		try {
			// GetInfo needs no child elements, and an action that was never set writes nothing.
			if (ACTION_CREATE.equalsIgnoreCase(m_action)) {
				createNewListenerXML(document, step);
			} else if (ACTION_START.equalsIgnoreCase(m_action)) {
				createStartListenerXML(document, step);
			} else if (ACTION_STOP.equalsIgnoreCase(m_action)) {
				createStopListenerXML(document, step);
			} else if (ACTION_DELETE.equalsIgnoreCase(m_action)) {
				createDeleteListenerXML(document, step);
			} else if (ACTION_GET_INFO.equalsIgnoreCase(m_action)) {
				// no child elements needed
			}
		} catch (Exception cause) {
			throw new StepExecutionException(cause);
		}
	}

	private void createNewListenerXML(Document document, Element parent) throws StepExecutionException
	{

		createListenerInstallInfoNode(document, parent);
		// add the Windows service credentials when they are set
			if (getWindowsServiceCreds()!=null)
				
				addCreds(document, parent, getWindowsServiceCreds(), false);	
	}

	private void createStartListenerXML(Document document, Element parent)
	{

		createListenerNameNode(document, parent);
	}

	private void createStopListenerXML(Document document, Element parent)
	{

		createListenerNameNode(document, parent);
	}

	private void createDeleteListenerXML(Document document, Element parent)
	{

		createListenerNameNode(document, parent);

	}

	private void createListenerInstallInfoNode(Document document, Element parent)
	{
		// Create the ListenerInstallInfo element.
		Element listenerInstallInfo = XMLHelper.createElement(document, NODE_LISTENER_INSTALL_INFO, parent);

		// Install type can be one of "custom" or "typical" option.
		if (CUSTOM.equalsIgnoreCase(m_installType)) {
			createCustomInstallNode(document, listenerInstallInfo);
		} else {
			createTypicalInstallNode(document, listenerInstallInfo);
		}
	}
	
	private void createCustomInstallNode(Document document, Element parent)
	{
		// Create the Custom Install element.
		Element customInstall = XMLHelper.createElement(document, NODE_CUSTOM_INSTALL, parent);

		createListenerInfoNode(document, customInstall);
	}

	private void createTypicalInstallNode(Document document, Element parent)
	{
		// Create the Typical Install element.
		Element typicalInstall = XMLHelper.createElement(document, NODE_TYPICAL_INSTALL, parent);
		
		// A typical install with no port leaves out PortInfo entirely, unlike the custom path,
		// which falls back to the default port.
		if(m_port != null && m_port.trim().length() > 0) {
			createPortInfoNode(document, typicalInstall);
		}
	}

	private void createListenerInfoNode(Document document, Element parent)
	{
		// Writes the default name back into m_name, so later getName calls return "LISTENER"
		// instead of the empty value.
		if(m_name == null || m_name.trim().length() == 0) {
			m_name = DEFAULT_LSNR_NAME;
		}
		
		//create elements 
		Element listenerInfo = XMLHelper.createElement(document, NODE_LISTENER_INFO, parent);
		listenerInfo.setAttribute(ATTRIBUTE_NAME, m_name);
		
		createEndpointsNode (document, listenerInfo);
	}

	private void createEndpointsNode(Document document, Element parent)
	{
		//create elements 
		Element endpoints = XMLHelper.createElement(document, NODE_ENDPOINTS, parent);
				
		createTCPNode (document, endpoints);
	}
	
	private void createTCPNode(Document document, Element parent)
	{
		//create elements 
		Element tcp = XMLHelper.createElement(document, NODE_TCP, parent);
			
		createPortInfoNode (document, tcp);
		
	}
	
	/**
	 *  Creates the PortInfo element, using the default port when none is set.
	 *  A port range is written when an end port is set, a single port otherwise.
	 */
	private void createPortInfoNode(Document document, Element parent)
	{
		// Also stores the default in m_port, so once the XML is built the field holds "1521"
		// rather than null.
		if(m_port == null || m_port.trim().length() == 0) {
			m_port = DEFAULT_TCP_PORT;
		}
		
		// Create element
		Element portInfo = XMLHelper.createElement(document, NODE_PORT_INFO, parent);
		
		// The range uses m_port as its start, which may be the default just assigned, for example
		// starting 1521 and ending at whatever end port was set.
		if( (m_endPort != null && m_endPort.trim().length() != 0) ) {
			createPortRangeNode (document, portInfo);
		}
		else {
			createPortNode(document, portInfo);
		}
		

	}
	
	private void createPortNode(Document document, Element parent)
	{
		// Create element
		Element port = XMLHelper.createElement(document, NODE_PORT, parent);
		
		XMLHelper.createTextNode(document, m_port, port);
	}
	
	private void createPortRangeNode(Document document, Element parent)
	{
		// Create Element
		Element portRange = XMLHelper.createElement(document, NODE_PORT_RANGE, parent);
		
		
		//set attributes
		portRange.setAttribute(ATTRIBUTE_STARTING_PORT, m_port );
		portRange.setAttribute(ATTRIBUTE_ENDING_PORT, m_endPort );
	}
	
	private void createListenerNameNode(Document document, Element parent)
	{
		// Blank or null names fall back to "LISTENER" and are saved in the field, as in
		// createListenerInfoNode.
		if(m_name == null || m_name.trim().length() == 0) {
			m_name = DEFAULT_LSNR_NAME;
		}
		
		//create listener name element 
		Element listenerName = XMLHelper.createElement(document, NODE_LISTENER_NAME, parent);
		XMLHelper.createTextNode(document, m_name, listenerName);
	}
	public void setWindowsServiceCreds(Credentials windowsServiceCreds)
	{
		this.windowsServiceCreds = windowsServiceCreds;
	}
	public Credentials getWindowsServiceCreds()
	{
		return windowsServiceCreds;
	}	
}
