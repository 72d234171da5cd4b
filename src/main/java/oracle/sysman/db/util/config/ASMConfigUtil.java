package oracle.sysman.db.util.config;

import java.io.BufferedReader;
import java.io.StringReader;
import java.io.StringWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import oracle.sysman.db.rsc.rconfig.RconfigMsg;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.RemoteCtrl;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.comm.RemoteOperationResult;
import oracle.sysman.emo.config.dbconfig.DiskAttributes;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.rconfig.Response;

import org.apache.log4j.Category;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Provides utility method for ASM Configuration
 */
public class ASMConfigUtil
{

	/**
	 * Every debug call below is guarded by isDebugEnabled so the string concatenation, including
	 * whole XML documents and command output, is skipped when debug logging is off.
	 */
	private static final Category s_log = Category.getInstance(ASMConfigUtil.class);
	// perl file used to execute the ASM configuration assistant commands
	private static final String ASM_CONFIG_PL = "asmConfig.pl";
	// common perl file used to execute the ASM configuration assistant commands
	private static final String CONFIG_COMMON_PL = "config_common.pl";
	/**
	 * Lazily created in getInstance, which is synchronized so concurrent first calls cannot build
	 * two instances.
	 */
	private static ASMConfigUtil thisInstance=null;


	/**
	 * Private so instances come only from getInstance.
	 */
	private ASMConfigUtil()
	{
	}


	/**
	 * Creates a rconfig schema compliant xml element
	 *
	 * @param doc
	 *            Document object in which this element needs to be added
	 * @param name
	 *            The tag name of the element
	 * @param parent
	 *            The parent node if any
	 * @return The new element added in the xml tree
	 */
	private static Element createElement(Document doc, String name, Element parent)
	{
		// The "n:" prefix ties every element to the rconfig namespace that createRequestXML
		// declares on the root; an element created without it would fall outside that namespace.
		Element newElement = doc.createElement("n:" + name);

		// A null parent makes the element the document root, so only the first call on a document
		// may pass null.
		if (parent == null)
			doc.appendChild(newElement);
		else
			parent.appendChild(newElement);

		return newElement;
	}

	/**
	 * Creates a text node
	 *
	 * @param doc
	 * @param text
	 * @param parent
	 * @return
	 */
	private static Node createTextNode(Document doc, String text, Element parent)
	{
		// A null value becomes an empty text node, so a missing home or disk string still yields
		// the element, just empty.
		Node textNode = doc.createTextNode(replaceNullValue(text));
		parent.appendChild(textNode);
		return textNode;
	}

	private static String replaceNullValue(String str)
	{
		String retVal = str;

		if (str == null)
		{
			retVal = "";
		}

		return retVal;
	}


	/**
	 * Helper method to parse the response document
	 *
	 * @param doc
	 * @param inputObj
	 * @param requestType
	 * @throws Exception
	 */
	private void parseDocument(Document doc, ASMConfigObject inputObj, String requestType)
			throws Exception
	{
		// Stays false unless the result code is 0 and no exception return value is found; this is
		// the value stored as step success.
		boolean requestSuccess = false;
		// get resource bundle
		ResourceBundle rb = ResourceBundle.getBundle(RconfigMsg.class.getName(), inputObj
				.getLocale());

		try
		{
			XPath xpathAPI = XPathFactory.newInstance().newXPath();
			String xpathBase = "/RConfig/";
			String versionxpath = xpathBase + "@version";
			String freeformversion = (String) xpathAPI.evaluate(versionxpath, doc
					.getDocumentElement(), XPathConstants.STRING);
			// An absent version attribute evaluates to an empty string, which is then defaulted to
			// "1.0" below.
			if (freeformversion != null)
				freeformversion = freeformversion.trim();

			if (freeformversion == null || freeformversion.trim().length() == 0)
				freeformversion = "1.0";

			inputObj.setRconfigVersion(freeformversion);

			// The double slash makes this match a Response anywhere below the root, so a nested
			// step Response also lands in this first branch.
			String xpath = xpathBase + "/Response";

			NodeList nl = (NodeList) xpathAPI.evaluate(xpath, doc.getDocumentElement(),
					XPathConstants.NODESET);
			// A Response directly below the root or the request means the
			// request failed upfront; otherwise it is nested in the step tag.
			if (nl != null && nl.getLength() > 0)
			{
				if(s_log.isDebugEnabled())
				{
					s_log.debug("Parsed error upfront before getting request name");
				}
			} else {

				// Second probe: a Response directly under CreateASM means rconfig failed before
				// reaching the step.
				xpathBase = "/RConfig/CreateASM";
				xpath = xpathBase + "/Response";

				nl = (NodeList) xpathAPI.evaluate(xpath, doc.getDocumentElement(),
					XPathConstants.NODESET);
				if (nl != null && nl.getLength() > 0)
				{
					if(s_log.isDebugEnabled())
					{
						s_log.debug("Parsed error upfront before getting request name");
					}
				} else
				{
				// Neither probe matched, so the result is read from the step element, e.g.
				// /RConfig/CreateASM/ASMClusterCheck/Response.
				xpathBase += "/" + requestType;
				xpath = xpathBase + "/Response";
				}
			} // end else for response parsing

			// parse error code
			String xpathResult = xpath + "/Result";
			// xpathBase now points at the level holding Response, so ReturnValue below is read
			// beside Response, not inside it.
			String result = ((String) xpathAPI.evaluate(xpathResult, doc.getDocumentElement(),
					XPathConstants.STRING)).trim();
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Parsed Result:" + result);
			}
			String xpathErrorCode = xpathResult + "/@code";
			String errorCode = (String) xpathAPI.evaluate(xpathErrorCode, doc.getDocumentElement(),
					XPathConstants.STRING);
			// A missing code attribute gives an empty string and parseInt throws, which reaches
			// the outer catch and is rethrown wrapped.
			int error = Integer.parseInt(errorCode.trim());
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Parsed Result:" + error);
			}
			// error = 0 signifies success of request operations
			if (error == 0)
			{
				// Success so far; a ReturnValue of type "exception" can still turn it back to
				// false.
				requestSuccess = true;
				String xpathWarnings = xpath + "/Warnings/Warning";
				NodeList warningNL = (NodeList) xpathAPI.evaluate(xpathWarnings, doc
						.getDocumentElement(), XPathConstants.NODESET);

				if (warningNL == null)
				{
					// An XPath NODESET result is an empty list rather than null when nothing
					// matches, so this return is not the usual path and processing continues with
					// zero warnings.
					return;
				}

				if(s_log.isDebugEnabled())
				{
					s_log.debug("nodes.length=" + warningNL.getLength());
				}

				ArrayList warnings = new ArrayList();
				Element node = null;
				String warning;

				for (int i = 0; i < warningNL.getLength(); i++)
				{
					node = (Element) warningNL.item(i);
					// Assumes every Warning has a child node; an empty Warning element would throw
					// here.
					warning = node.getFirstChild().getNodeValue();
					warnings.add(warning);
					if(s_log.isDebugEnabled())
					{
						s_log.debug("warning=" + warning);
					}
				}

				inputObj.setRconfigWarnings(warnings);

				if(s_log.isDebugEnabled())
				{
					s_log.debug("Parsed Warnings, no of warnings=" + warnings.size());
				}

				// parse return value
				String returnType = xpathBase + "/ReturnValue/@type";
				String returnVal = (String) xpathAPI.evaluate(returnType, doc.getDocumentElement(),
						XPathConstants.STRING);

				// A ReturnValue typed "exception" is treated as failure even though the result
				// code was 0.
				if (returnVal != null && returnVal.equalsIgnoreCase("exception"))
				{
					returnType = xpathBase + "/ReturnValue";
					returnVal = (String) xpathAPI.evaluate(returnType, doc.getDocumentElement(),
							XPathConstants.STRING);
					String errorMsg = rb.getString("ERROR_GETTING_RETURN_VALUE") + returnVal;
					inputObj.setRconfigError(errorMsg);
					requestSuccess = false;
				} else if(requestSuccess)
				{
					parseStepSpecificDataValue(doc, inputObj, requestType, xpathBase, xpathAPI);
				}


			} else
			{
				// A non-zero code stores the ErrorDetails text, which is empty when that element
				// is missing.
				String xpathErrorDetails = xpath;
				xpathErrorDetails += "/ErrorDetails";
				String eDetails = (String) xpathAPI.evaluate(xpathErrorDetails, doc
						.getDocumentElement(), XPathConstants.STRING);

				if(s_log.isDebugEnabled())
				{
					s_log.debug("Parsed ErrorDetails:" + eDetails);
				}

				// provide a better formatted error message for
				// RCONFIG compatibility exceptions
				if (eDetails != null && eDetails.indexOf("XML-24534: (Error)") != -1
						&& eDetails.indexOf("not expected") != -1)
				{
					String moreDetailedMsg = rb.getString("COMPATIBILITY_ERROR");
					eDetails = moreDetailedMsg + eDetails;
				}

				inputObj.setRconfigError(eDetails);
			}

			// Also reached on the non-zero error path, so success is always stored as false there.
			inputObj.setRconfigStepSuccess(requestSuccess);
		} catch (Exception e)
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Exception during parsing rconfig response:", e);
			}
			// Every failure, including a bad error code, leaves as a generic Exception wrapping
			// the cause.
			throw new Exception(e);
		}

		if (s_log.isDebugEnabled())
		{
			s_log.debug("Document successfully parsed");
		}
	}

	/**
	 * Parses the step specific return values and sets them on the input object
	 *
	 * @param doc
	 * @param step
	 * @throws Exception
	 *             Any exception thrown
	 */
	private void parseStepSpecificDataValue(Document doc, ASMConfigObject inputObj, String step, String xpathBase, XPath xpathAPI) throws Exception
	{

		// Only the cluster check step returns data; other step names are ignored.
		if (step.equals("ASMClusterCheck"))
		{
			String homeType = null;
			String[] nodes = null;
			String defaultPort = null;

			String xpathPort = xpathBase +"/ReturnValue"+ "/ExistingListenerPort";

			defaultPort = (String) xpathAPI.evaluate(xpathPort, doc
					.getDocumentElement(), XPathConstants.STRING);

			if (defaultPort != null)
				inputObj.setDefaultListenerPort(defaultPort.trim());

			xpathPort = xpathBase +"/ReturnValue"+ "/ASMHomeType";

			homeType = (String) xpathAPI.evaluate(xpathPort, doc
					.getDocumentElement(), XPathConstants.STRING);

			// Any home type other than exactly "CLUSTER_HOME", including a missing one, is treated
			// as a SIHA home.
			if (homeType != null && homeType.trim().equals("CLUSTER_HOME"))
				inputObj.setSihaHome(false);
			else
				inputObj.setSihaHome(true);

			xpathPort = xpathBase + "/ReturnValue" +"/NodeList" ;

			xpathPort += "/Node";

			NodeList nl = (NodeList) xpathAPI.evaluate(xpathPort, doc.getDocumentElement(),
					XPathConstants.NODESET);

			if (nl == null)
			{
				return;
			}

			if(s_log.isDebugEnabled())
			{
				s_log.debug("nodes.length=" + nl.getLength());
			}

			ArrayList nodeList = new ArrayList();
			Element node = null;
			String nodeName;

			for (int i = 0; i < nl.getLength(); i++)
			{
				node = (Element) nl.item(i);
				// Node names come from the name attribute; a Node without it adds an empty string.
				nodeName = node.getAttribute("name");
				nodeList.add(nodeName);
				if(s_log.isDebugEnabled())
				{
					s_log.debug("Node Name=" + nodeName);
				}
			}

			inputObj.setNodeList(nodeList);

		}
	}

	/**
	 * Gets the RConfig command corresponding to OS
	 */
	private String getRConfigCommand(String asmHome)
	{
		String command=asmHome+"/bin/rconfig";;

		String fileSep = null;


		// The separator style of asmHome selects the platform: any "/" means a Unix style path and
		// script, otherwise a backslash path to rconfig.bat. The initial assignment is always
		// overwritten.
		if(asmHome.indexOf("/") != -1)
		{
			fileSep = "/";
			command = asmHome + fileSep +"bin"+ fileSep + "rconfig";
		}
		else
		{
			fileSep = "\\" ;
			command =asmHome + fileSep +"bin"+ fileSep + "rconfig.bat";
		}


		return command;
	}

	/**
	 * Performs the remote RConfig operation on the ASM host and retrieves the response xml
	 */
	private Response performRConfigRemoteOp(EMConnection repConn, ASMConfigObject inputObj, String requestXML)
	{
		String[] arguments = null;
		RemoteCtrl emdClient = null;
		RemoteOperationResult remoteOpResult = null;
		try
		{
			emdClient = DBVerifyRemoteOp.createRemoteEMDClient(repConn, inputObj.getHost(),
							 "host");

			// Positional arguments passed to the remote operation with the request XML as standard
			// input; their order must match what the remote side expects.
			arguments=new String[4];

			arguments[0]="EMRCONFIG";
			arguments[1]=inputObj.getAsmHome();
			arguments[2]="SYNCJOB";
			arguments[3]= inputObj.getRconfigInvoker();

			remoteOpResult = ConfigUtil.executeRemoteOp(emdClient, inputObj.getHostCredsRef(),getRConfigCommand(inputObj.getAsmHome()),arguments, requestXML);

			Response retResponse = null;

			// print the output (result of command execution)
			String outputStr = remoteOpResult.getOutput();

			// Convert output into a Response object
			retResponse = new Response(outputStr);
			retResponse.setExitValue(remoteOpResult.getExitVal());
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Rconfig remote Op exit val: "
					+ remoteOpResult.getExitVal() + " and the output is : "+outputStr);
			}

			return retResponse;
		} catch (Exception e)
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("RemoteOperation ERROR:", e);
			}

			// Failures are returned, not thrown, as a Response carrying 2 and the exception
			// message, so callers must inspect the Response.
			return new Response(2, e.getMessage());
		}
	}

	/**
	 * Helper method to create the rconfig schema compliant XML for the verify home and
	 * verify options steps.
	 *
	 * @param inputObj
	 * @param requestType
	 * @return
	 * @throws Exception
	 */
	private String createRequestXML(ASMConfigObject inputObj, String requestType)
			throws Exception
	{

		try
		{

			DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();

			DocumentBuilder db = dfactory.newDocumentBuilder();

			Document doc = db.newDocument();

			// Builds a request like n:RConfig/n:CreateASM/n:ASMClusterCheck/n:SourceASMHome; the
			// step name also becomes the element that parseDocument later looks under.
			Element root = createElement(doc, "RConfig", null);

			// Set the default namespace for the document
			root.setAttribute("xmlns:n", "http://www.oracle.com/rconfig");

			// Set attributes required for schema validation
			root.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
			// Pairs the rconfig namespace with the schema file name as schemaLocation requires.
			root.setAttribute("xsi:schemaLocation", "http://www.oracle.com/rconfig rconfig.xsd");

			Element createASMNode = createElement(doc, "CreateASM", root);

			// step tag inside CreateASM request

			Element stepNode = createElement(doc, requestType, createASMNode);

			// The options check also sends the disk discovery string; ASMCreateOptions and unknown
			// types send only an empty step element.
			if(requestType.equals("ASMClusterCheck"))
			{
				Element sourceASMHome = createElement(doc, "SourceASMHome", stepNode);
				createTextNode(doc, inputObj.getAsmHome(), sourceASMHome);
			}
			else if(requestType.equals("ASMOptionsCheck"))
			{

				Element sourceASMHome = createElement(doc, "SourceASMHome", stepNode);
				createTextNode(doc, inputObj.getAsmHome(), sourceASMHome);

				Element sourceASMDiscoveryPath = createElement(doc, "ASMDiskString", stepNode);
				createTextNode(doc, inputObj.getDiskDiscoveryPath(), sourceASMDiscoveryPath);

			}
			else if(requestType.equals("ASMCreateOptions"))
			{

			}

			// TransformerFactory is used to create transformer object
			// Transformer object is used to transform an XML file.
			TransformerFactory tfactory = TransformerFactory.newInstance();
			Transformer serializer;
			serializer = tfactory.newTransformer();

			// DOMSource takes a DOM element as the input source for
			// transformation.
			DOMSource domSource = new DOMSource(doc);

			// StreamResult consumes the result of a transformation
			// and writes it out to a stream -- we use StringWriter
			// to write the XML to an in-memory string
			StringWriter strWriter = new StringWriter();
			StreamResult streamResult = new StreamResult(strWriter);

			// Transform the DOM to stream result
			serializer.transform(domSource, streamResult);

			// Returns the same writer passed in, so strWriter is unchanged.
			strWriter = (StringWriter) streamResult.getWriter();

			StringBuffer xmlAsSB = strWriter.getBuffer();

			String xmlStr = xmlAsSB.toString();

			if(s_log.isDebugEnabled())
			{
				s_log.debug("ASMConfigUtil.createRequestXML: Request type : " + requestType + " \n The requestXML: \n"
					+ xmlStr);
			}

			return xmlStr;
		} catch (ParserConfigurationException pe)
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Exception during creation of XML:", pe);
			}
			throw pe;
		} catch (TransformerConfigurationException pe)
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Exception during creation of XML:", pe);
			}
			throw pe;
		} catch (TransformerException pe)
		{
			if(s_log.isDebugEnabled())
			{
				s_log.debug("Exception during creation of XML:", pe);
			}
			throw pe;
		}
	}

	/**
	 * Synchronized so the null check and creation happen atomically.
	 */
	public static synchronized ASMConfigUtil getInstance()
	{
		if(thisInstance == null)
		{
			thisInstance = new ASMConfigUtil();
		}
		return thisInstance;
	}

	/**
	 * Checks if the specified host name is of type host in repository
	 *
	 * @param hostname -
	 *            Name of the host
	 * @return true if targetname is of type host
	 * @throws SQLException
	 */
	public boolean validateHostTarget(String hostName, EMConnection repConnection)
			throws SQLException
	{
		PreparedStatement ps = null;
		ResultSet rs = null;

		try
		{
			String sql = "select t.target_name from mgmt_targets t "
					+ " where t.target_type = 'host' and t.target_name = ?";

			ps = repConnection.prepareStatement(sql);
			ps.setString(1, hostName);
			rs = ps.executeQuery();

			// True when at least one host target has exactly this name.
			if (!rs.next())
				return false;
			else
				return true;
		} catch (SQLException e)
		{
			throw e;
		} finally
		{
			JDBCUtil.close(ps, rs);
		}

	}

	/**
	 * Fetches the list of Oracle homes for the Host
	 *
	 * @param homesList
	 * @param hostname
	 * @param reposConn
	 * @throws SQLException
	 */
	public static void populateOracleHomesList(OracleHomesList homesList, String hostname,
			EMConnection reposConn) throws SQLException
	{
		ResultSet rs = null;
		PreparedStatement ps = null;

		try
		{
			String query = ASMConfigSQLList.LIST_ORACLE_HOMES;

			ps = reposConn.prepareStatement(query);
			// The query compares UPPER(host_name), so the bound name is upper-cased to make the
			// match case-insensitive.
			ps.setString(1, hostname.toUpperCase());

			rs = ps.executeQuery();

			Vector results = new Vector();

			// Iterate over all the rows returned
			while (rs.next())
			{

				// Keeps only home location and version from columns 2 and 3; host name and OS name
				// are dropped.
				String[] tuple = new String[2];

				// Oracle home location
				tuple[0] = rs.getString(2);
				// Oracle home version
				tuple[1] = rs.getString(3);
				results.add(tuple);

			}
			// Populate the oracle homes list
			homesList.populate(results);

		} catch (SQLException e)
		{
			throw e;
		} finally
		{
			JDBCUtil.close(ps, rs);
		}

	}

	/**
	 * Runs config_common.pl and asmConfig.pl concatenated with a driver that calls getDisklist, on
	 * the ASM host through the agent, and stores the listed disks keyed by path.
	 */
	public static void populateDisksList(ASMConfigObject inputObj, EMConnection repConn) throws Exception
	{
		RemoteOperationResult result = null;
		// Local OMS paths, so the file separator of this JVM is used, unlike the remote "/" in the
		// perl command.
		String omsCommonConfigPerlPath = inputObj.getOmsPerlPath()+System.getProperty("file.separator")+"config"+System.getProperty("file.separator")+CONFIG_COMMON_PL;
		String omsAsmConfigPerlPath = inputObj.getOmsPerlPath()+System.getProperty("file.separator")+"config"+System.getProperty("file.separator")+ASM_CONFIG_PL;
		StringBuffer inputBuffer = new StringBuffer("");
		// The placeholder names the agent side perl binary; the "-" first argument makes perl read
		// the script from standard input.
		String command="%perlbin%/perl";
		String []arguments = null;
		String config_common_pl = DBVerifyRemoteOp.getFileContent(omsCommonConfigPerlPath);

		// A missing script file is skipped silently, leaving getDisklist possibly undefined
		// remotely.
		if (config_common_pl != null)
		{
			inputBuffer.append(config_common_pl);
		}

		String asm_pl = DBVerifyRemoteOp.getFileContent(omsAsmConfigPerlPath);

		if (asm_pl != null)
		{
			inputBuffer.append(asm_pl);
		}

		inputBuffer.append("my $oracleHome = $ARGV[0]; \n");
		inputBuffer.append("my $asmDiskString = $ARGV[1]; \n");
		inputBuffer.append("my $isVersionLessThan102 = $ARGV[2]; \n");
		inputBuffer.append("getDisklist($oracleHome, $asmDiskString, $isVersionLessThan102);\n");
		inputBuffer.append("exit 0;\n");

		if (inputObj.isVersionBelow102())
		{
			// The third script argument tells getDisklist which output format to produce for pre
			// 10.2 homes.
			arguments = new String[] { "-", inputObj.getAsmHome(),inputObj.getDiskDiscoveryPath(),"TRUE"};
		}
		else
		{
			arguments = new String[] { "-", inputObj.getAsmHome(),inputObj.getDiskDiscoveryPath(),"FALSE"};
		}

		String outputDelimeter = "###";

		RemoteCtrl emdClient = null;

		try
		{
			emdClient = DBVerifyRemoteOp.createRemoteEMDClient(repConn, inputObj.getHost(), "host");
		} catch (SQLException e)
		{
			if(s_log.isDebugEnabled()){
			 s_log.debug("EMDClient Error:", e);
			}
			throw e;
		}

		try
		{
			result = ConfigUtil.executeRemoteOp(emdClient, inputObj.getHostCredsRef(), command,
							arguments, inputBuffer.toString());
		} catch (Exception e)
		{
			if(s_log.isDebugEnabled()){
			 s_log.debug( "ASMConfigUtil.populateDisksList Error: ", e);
			}
			throw e;
		}

		int exitVal = result.getExitVal();

		// A non-zero exit turns the whole output into the exception message.
		if (exitVal != 0)
		{
		    String errMsg = result.getOutput();
		    if(s_log.isDebugEnabled())
		    {
		    	s_log.debug("ASMConfigUtil.populateDisksList Error: "+errMsg);
		    }
		    throw new Exception(errMsg);
		}

		String kfodoutput = result.getOutput();
		if(s_log.isDebugEnabled())
		{
			s_log.debug("Kfod Output: "+kfodoutput);
		}
		// Empty output leaves the disk list on inputObj unchanged.
		if( kfodoutput != null && !kfodoutput.trim().equals(""))
		{
			Hashtable diskHash = new Hashtable();
			BufferedReader reader = new BufferedReader ( new StringReader (kfodoutput));
			String line = null;
			while ( (line = reader.readLine())!= null)
			{
				StringTokenizer tokenizer = new StringTokenizer(line, " ");
				String size = null, header=null, path = null;

				// From 10.2 on each line is "size header path"; older homes print "size path" and
				// every disk is marked CANDIDATE. A line with too few tokens throws
				// NoSuchElementException.
				if(!inputObj.isVersionBelow102())
				{
					//This convention is as per kfod
					size = tokenizer.nextToken();
					header = tokenizer.nextToken();
					path = tokenizer.nextToken();
				}
				else
				{
					//This convention is as defined in the perl
					size = tokenizer.nextToken();
					header = "CANDIDATE";
					path = tokenizer.nextToken();
				}

				DiskAttributes attr = new DiskAttributes();
				attr.setPath(path);
				attr.setHeader(header);
				attr.setSize(size);
				// Keyed by path, so a duplicate path keeps only the last line's values.
				diskHash.put(path, attr);
			}

			inputObj.setDisksList(diskHash);
		}
	}


	/**
	 * Runs the ASM cluster check step of rconfig on the ASM host.
	 *
	 * @param repConn
	 * @param inputObj
	 * @return the rconfig response
	 */
	public Response verifyAsmHome(EMConnection repConn, ASMConfigObject inputObj) throws Exception
	{
		return performRConfigRemoteOp(repConn, inputObj, createRequestXML(inputObj, "ASMClusterCheck"));
	}

	public Response verifyAsmHomeOptions(EMConnection repConn, ASMConfigObject inputObj) throws Exception
	{
		return performRConfigRemoteOp(repConn, inputObj, createRequestXML(inputObj, "ASMOptionsCheck"));
	}


	/**
	 * Parses the response document generated by rconfig for the ASM cluster check step
	 *
	 * @param document
	 *            a <code>org.w3c.dom.Document</code> document of the rconfig response XML
	 * @param inputObj
	 *            a <code>ASMConfigObject</code> instance
	 * @throws Exception
	 *             if any error is encountered.
	 */
	public void parseVerifyAsmHomeResponse(Document document, ASMConfigObject inputObj) throws Exception
	{
		parseDocument(document, inputObj, "ASMClusterCheck");
	}

	/**
	 * Parses the response document generated by rconfig for the ASM options check step
	 *
	 * @param document
	 *            a <code>org.w3c.dom.Document</code> document of the rconfig response XML
	 * @param inputObj
	 *            a <code>ASMConfigObject</code> instance
	 * @throws Exception
	 *             if any error is encountered.
	 */
	public void parseVerifyAsmHomeOptionsResponse(Document document, ASMConfigObject inputObj) throws Exception
	{
		parseDocument(document, inputObj, "ASMOptionsCheck");
	}

	public void validateCreds(EMConnection reposConn, EMCredentialReference credRef, String targetName, String targetType, Locale locale) throws Exception
	{
		ArrayList returnVals = DBVerifyRemoteOp.verifyCredentials( reposConn, credRef, targetName, targetType, locale );
		// Index 2 of the returned list holds the error message; a non-blank value means the
		// credentials failed.
		String errMsg = (String)returnVals.get(2);
		if(errMsg != null && errMsg.trim().length() > 0)
		{
			throw new Exception(errMsg);
		}
	}


}
