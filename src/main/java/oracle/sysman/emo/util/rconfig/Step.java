/*
 * Turns one rconfig request step into an XML request document, and reads the XML response back
 * into success, error and warning state. The constructor pulls the SID, the source and target
 * homes, the host and server pool lists, and the database, ASM, monitoring and Windows service
 * credentials from the shared RconfigObject. toXML lays these out as RConfig, then request, then
 * step elements. Subclasses can extend createChildren and must supply parseReturnValue.
 * parseDocument writes the reported rconfig version and a broker-files flag back into the same
 * RconfigObject, so later steps built from it see those values.
 */
package oracle.sysman.emo.util.rconfig;

import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Base of the concrete steps. The inherited _stepName and _requestName decide the element names
 * and which branches run throughout.
 */
public abstract class Step extends BaseStep {

  /**
   * Instance SID written into SourceDBInfo. setExecutionSID can replace it after construction, but
   * the key file name chosen in the constructor keeps the original value.
   */
  protected String _sid = null;
  private String _asmSID = null;
  /**
   * Set only for ConvertToRAC when the reported rconfig version is above 1.0; otherwise it stays
   * null.
   */
  private Credentials _dbMonitoringCreds = null;
  /**
   * Stays null unless the home is a Windows secured home and a service credential reference can be
   * read.
   */
  private Credentials windowsSecurityCreds = null;
  private boolean _isASM;
  private ResourceBundle _rconfigBundle;
  /**
   * New instance name, written as the instance attribute of each selected Node for
   * AddInstanceToRAC.
   */
  private String _addInstance = null;
  private RconfigObject _rconfigObj;
  /**
   * Replaced in the constructor by the RconfigObject value. POLICY, in any case, selects
   * ServerPoolList; any other value selects NodeList.
   */
  protected String _dbManagedType = "ADMIN";

  
  public Step(String requestName, RconfigObject rconfigObj)
  {
	super(requestName);
 
    _rconfigObj = rconfigObj;
    // The request XML uses ConvertASM as the element name for this step, so the name is rewritten
    // before any XML is built or parsed.
    if (_stepName.equals("ASMConvert")) {
      _stepName = "ConvertASM";
    }
    _sid = rconfigObj.getSID();
    _asmSID = rconfigObj.getASMSID();
    _oraclehome = rconfigObj.getOracleHome();
    _opOracleHome = rconfigObj.getOpOracleHome();

    // Clustered ASM conversion builds neither _dbCreds nor the Windows credentials.
    if (!_requestName.equals("ConvertToClusteredASM")) {

      String keyFileName = "rconfig.key";
      if (_sid != null)
        keyFileName = keyFileName = "rconfig_" + _sid + ".key";

      //12.1 version
      if (rconfigObj.isDB121orHigher()){  
        RConfigLogger.debug("db is 12.1 or higher");
        // Databases at 12.1 or above get the constructor variant that also takes Credentials.AES;
        // older ones use the shorter form.
        _dbCreds = new Credentials(rconfigObj.getTargetUserName(),rconfigObj.getTargetPassword(), rconfigObj.getTargetRole(), rconfigObj.getOpOracleHome(), keyFileName, rconfigObj.getTargetOS(), Credentials.AES);
      }  
      else{
        _dbCreds = new Credentials(rconfigObj.getTargetUserName(), rconfigObj.getTargetPassword(), rconfigObj.getTargetRole(), rconfigObj.getOpOracleHome(), keyFileName, rconfigObj.getTargetOS());
      }

      if(_rconfigObj.isWinSecHome())
      {
        String keyFileNameWin = "rconfig_win_"+_sid+".key";
        EMCredentialReference windowsSecurityCredsRef = _rconfigObj.getWinSvcCredRef();
        try
        {
          // A missing reference throws here only to reach the catch below, which logs it.
          // windowsSecurityCreds then stays null and construction carries on.
          if (windowsSecurityCredsRef == null) 
          {
            throw new Exception("Windows service credential is required.");
          }
          String userName = windowsSecurityCredsRef.getCredential().getTargetUsername();
          // The password comes from the credential's HostPassword attribute, and the Windows key
          // file is named after the SID, such as rconfig_win_orcl.key.
          String winSecPassword = new String(windowsSecurityCredsRef.getCredential().getAttributeValue("HostPassword"));

          if (rconfigObj.isDB121orHigher()) {
            windowsSecurityCreds = new Credentials(userName,winSecPassword, "windows_svc", rconfigObj.getOracleHome(),keyFileNameWin,rconfigObj.getTargetOS(), Credentials.AES);
          }
          else{
            windowsSecurityCreds = new Credentials(userName,winSecPassword, "windows_svc", rconfigObj.getOracleHome(),keyFileNameWin,rconfigObj.getTargetOS());
          }
        }
        catch (Exception e)
        {
          RConfigLogger.debug("", e);
        }
      }
      
    }
    // The version string must parse as a float when present. Version 1.1 enables monitoring
    // credentials, while the default 1.0 that parseDocument stores when a response has no version
    // does not.
    if (rconfigObj.getRconfigVersion()!= null && Float.parseFloat(rconfigObj.getRconfigVersion()) > 1.0 && _requestName.equals("ConvertToRAC"))
    {
      // A blank or missing role falls back to normal, and any role is lowercased, so SYSDBA
      // becomes sysdba.
      String targetMonitoringRole = "normal";
      if(rconfigObj.getTargetMonitoringRole() != null && rconfigObj.getTargetMonitoringRole().trim().length() != 0) {
        targetMonitoringRole = rconfigObj.getTargetMonitoringRole();
      }
      targetMonitoringRole = targetMonitoringRole.toLowerCase();

      if(rconfigObj.isDB121orHigher()) {
        _dbMonitoringCreds = new Credentials(rconfigObj.getTargetMonitoringUser(),rconfigObj.getTargetMonitoringPassword(), targetMonitoringRole, rconfigObj.getOpOracleHome(),"rconfig_dbmon.key", rconfigObj.getTargetOS(), Credentials.AES);
      }
      else{
        _dbMonitoringCreds = new Credentials(rconfigObj.getTargetMonitoringUser(),rconfigObj.getTargetMonitoringPassword(), targetMonitoringRole, rconfigObj.getOpOracleHome(),"rconfig_dbmon.key", rconfigObj.getTargetOS());
      }
    }


    _clusterHosts = rconfigObj.getClusterHosts();
    _hostItemlist = rconfigObj.getSelectedHostList();
    _serverPoolItemlist = rconfigObj.getSelectedServerPoolList();
    _dbManagedType = rconfigObj.getDbManagedType();
    _isASM = rconfigObj.getIsASMDatabase();
    _addInstance = rconfigObj.getNewInstanceName();

    // ASM credentials always use the sysdba role and the rconfig_asm.key file, for ASM databases
    // and clustered ASM conversion alike.
    if (_isASM || _requestName.equals("ConvertToClusteredASM")) {

      if(rconfigObj.isDB121orHigher()) {  
        _asmCreds = new Credentials(rconfigObj.getASMUserName(), rconfigObj.getASMPassword(), "sysdba", rconfigObj.getOpOracleHome(), "rconfig_asm.key", rconfigObj.getTargetOS(), Credentials.AES);
      }
      else{
        _asmCreds = new Credentials(rconfigObj.getASMUserName(), rconfigObj.getASMPassword(), "sysdba", rconfigObj.getOpOracleHome(), "rconfig_asm.key", rconfigObj.getTargetOS());
      }
    }
    _rconfigBundle = rconfigObj.getMsgBundle();

    // The three lists must be non-null here, since the log line calls size() on each.
    RConfigLogger.debug("initialized parameters to be sent: _sid=" + _sid + "_orahome=" + _oraclehome + "_isASM=" + _isASM 
    + "_hostItemlist.length" + _hostItemlist.size() + "_serverPoolItemlist.length" + _serverPoolItemlist.size() + "_clusterHosts.length" + _clusterHosts.size());
  }

  public boolean isSuccess()
  {
    return _isSuccess;
  }
  
  public String getError()
  {
    return _error;
  }

  /**
   * May be null after parseDocument when the standby handling clears the list.
   */
  public List getWarnings()
  {
    return _warnings;
  }

  /**
   * Builds the request document, serializes it with an identity Transformer into a string, and
   * returns that string. Parse or transform failures are wrapped in StepExecutionException.
   */
  public String toXML() throws StepExecutionException {
    try
    {
      DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();

      dfactory.setNamespaceAware(true);
      DocumentBuilder builder = dfactory.newDocumentBuilder();
      Document document = builder.newDocument();

      RConfigLogger.debug(" javax.xml.parsers.DocumentBuilderFactory property:"+System.getProperty("javax.xml.parsers.DocumentBuilderFactory"));
      RConfigLogger.debug("DocumentBuilderFactory ImplClassName: " +dfactory.getClass().getName());

      Element rconfig = XMLHelper.createElement(document, "RConfig", null);
      // The namespace declarations are set as plain attributes on the root, so they appear in the
      // output exactly as written.
      rconfig.setAttribute("xmlns", "http://www.oracle.com/rconfig");
      rconfig.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
      rconfig.setAttribute("xsi:schemaLocation", "http://www.oracle.com/rconfig rconfig.xsd");

      Element request = XMLHelper.createElement(document, _requestName, rconfig);
      Element step = XMLHelper.createElement(document, _stepName, request);

      // Pre-config checks are skipped only when the flag is YES, in any case, and standby file
      // management is on. getSkipPreConfigChecks must not return null.
      if (_rconfigObj.getSkipPreConfigChecks().equalsIgnoreCase("YES") && _rconfigObj.getStandbyFileManagement())
      {
        step.setAttribute("skipPreConfigChecks", "YES");
      }

      // Only this one request and step pair gets the verify attribute. Other steps in prepare mode
      // are sent unchanged.
      if (_rconfigObj.isPrepareConfigMode() && _requestName.equals("ConvertToRAC") && _stepName.equals("Convert"))
      {
        step.setAttribute("verify", "ONLY");
      }
      // Subclasses add their own elements by overriding createChildren. It runs after the step
      // attributes are set and before serialization.
      createChildren(document, step);

      TransformerFactory tfactory = TransformerFactory.newInstance();
      Transformer transformer = tfactory.newTransformer();

      DOMSource source = new DOMSource(document);
      StringWriter writer = new StringWriter(); 
      StreamResult result = new StreamResult(writer);

      transformer.transform(source, result);

      writer = (StringWriter) result.getWriter();
      StringBuffer buf = writer.getBuffer();

      String outputXML = buf.toString();
      RConfigLogger.debug("Default Output XML:" + outputXML);

      // put the name attribute of each Node ahead of its instance attribute
      if (_requestName.equals("DeleteInstanceFromRAC") || _requestName.equals("AddInstanceToRAC"))
      {
                // The serializer can write the instance attribute before name, and this swaps
                // them. For example, <Node instance="orcl2" name="host1"/> becomes <Node
                // name="host1" instance="orcl2"/>. Only self-closing Node elements with exactly
                // these two attributes and no spaces inside the values match; others are left as
                // they are.
                outputXML = outputXML.replaceAll("<Node\\s+instance=(\\S*)\\s+name=(\\S*)\\s*/>","<Node name=$2 instance=$1/>");
                RConfigLogger.debug("Output XML after applying regex manipulation : " + outputXML);
      }
      
      return outputXML;
    }
    catch (ParserConfigurationException pe)
    {
      RConfigLogger.debug("Exception during creation of XML:", pe);
      throw new StepExecutionException(pe);
    }
    catch (TransformerConfigurationException pe)
    {
      RConfigLogger.debug("Exception during creation of XML:", pe);
      throw new StepExecutionException(pe);
    }
    catch (TransformerException pe)
    {
      RConfigLogger.debug("Exception during creation of XML:", pe);
      throw new StepExecutionException(pe);
    }
  }

  /**
   * Same document as toXML(), plus a dataMove attribute. stopOrResume must be non-null, and any
   * value other than the two markers (compared in any case) adds no attribute.
   */
  public String toXML(String stopOrResume) throws StepExecutionException {
    // builds the request xml and marks it to stop or resume after the data copy
    try
    {
      DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();

      dfactory.setNamespaceAware(true);
      DocumentBuilder builder = dfactory.newDocumentBuilder();
      Document document = builder.newDocument();

      RConfigLogger.debug(" javax.xml.parsers.DocumentBuilderFactory property:"+System.getProperty("javax.xml.parsers.DocumentBuilderFactory"));
      RConfigLogger.debug("DocumentBuilderFactory ImplClassName: " +dfactory.getClass().getName());

      Element rconfig = XMLHelper.createElement(document, "RConfig", null);
      rconfig.setAttribute("xmlns", "http://www.oracle.com/rconfig");
      rconfig.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
      rconfig.setAttribute("xsi:schemaLocation", "http://www.oracle.com/rconfig rconfig.xsd");

      Element request = XMLHelper.createElement(document, _requestName, rconfig);
      Element step = XMLHelper.createElement(document, _stepName, request);

      if (_rconfigObj.getSkipPreConfigChecks().equalsIgnoreCase("YES") && _rconfigObj.getStandbyFileManagement())
      {
        step.setAttribute("skipPreConfigChecks", "YES");
      }

      if (_rconfigObj.isPrepareConfigMode() && _requestName.equals("ConvertToRAC") && _stepName.equals("Convert"))
      {
        step.setAttribute("verify", "ONLY");
      }
      if(stopOrResume.equalsIgnoreCase("STOP_AFTER_COPY")) {
        step.setAttribute("dataMove", "STOP_AFTER_COPY");
      }
      else if(stopOrResume.equalsIgnoreCase("RESUME_AFTER_COPY")) {
          step.setAttribute("dataMove", "RESUME_AFTER_COPY");
      }
      createChildren(document, step);

      TransformerFactory tfactory = TransformerFactory.newInstance();
      Transformer transformer = tfactory.newTransformer();

      DOMSource source = new DOMSource(document);
      StringWriter writer = new StringWriter(); 
      StreamResult result = new StreamResult(writer);

      transformer.transform(source, result);

      writer = (StringWriter) result.getWriter();
      StringBuffer buf = writer.getBuffer();

      String outputXML = buf.toString();
      RConfigLogger.debug("Default Output XML:" + outputXML);

      // put the name attribute of each Node ahead of its instance attribute
      if (_requestName.equals("DeleteInstanceFromRAC") || _requestName.equals("AddInstanceToRAC"))
      {
                // Mirrors the attribute swap in toXML().
                outputXML = outputXML.replaceAll("<Node\\s+instance=(\\S*)\\s+name=(\\S*)\\s*/>","<Node name=$2 instance=$1/>");
                RConfigLogger.debug("Output XML after applying regex manipulation : " + outputXML);
      }
      
      return outputXML;
    }
    catch (ParserConfigurationException pe)
    {
      RConfigLogger.debug("Exception during creation of XML:", pe);
      throw new StepExecutionException(pe);
    }
    catch (TransformerConfigurationException pe)
    {
      RConfigLogger.debug("Exception during creation of XML:", pe);
      throw new StepExecutionException(pe);
    }
    catch (TransformerException pe)
    {
      RConfigLogger.debug("Exception during creation of XML:", pe);
      throw new StepExecutionException(pe);
    }
  }

  /**
    Use XPATH to parse response output XML.
   */
  public void parseDocument(Document source)
    throws StepExecutionException
    {
      try
      {
        // xpath and _xpBase are fields rather than locals, so the values they hold when this
        // method ends are still set when parseReturnValue runs.
        xpath = XPathFactory.newInstance().newXPath();

        _xpBase = "/RConfig/";

        String xpVersion = "/RConfig/@version";

        // A missing version attribute evaluates to an empty string, which falls back to 1.0. The
        // stored value drives the monitoring-credential check in the constructor of steps built
        // later from the same RconfigObject.
        String  rconfigVersion = (String)xpath.evaluate(xpVersion, source.getDocumentElement(), XPathConstants.STRING);
        if(rconfigVersion != null)
        {
         rconfigVersion = rconfigVersion.trim();
        }
        if (rconfigVersion == null || rconfigVersion.trim().length() == 0){
            //default rconfigVersion
            rconfigVersion = "1.0";
        }
        _rconfigObj.setRconfigVersion(rconfigVersion);

        // With _xpBase still /RConfig/, this path is /RConfig//Response, which matches a Response
        // element at any depth below RConfig.
        String xpResponse = _xpBase + "/Response";
        NodeList nodes = (NodeList)xpath.evaluate(xpResponse, source.getDocumentElement(), XPathConstants.NODESET);
        if (nodes!=null && nodes.getLength()>0) {
          //error in XML
          RConfigLogger.debug("Parsed error upfront before getting request name");
        } else {
          //check request name
          _xpBase = "/RConfig/" + _requestName;
          // Otherwise the path narrows to the request element and then to the step element, such
          // as /RConfig/ConvertToRAC/Convert/Response.
          xpResponse = _xpBase + "/Response";
          nodes = (NodeList)xpath.evaluate(xpResponse, source.getDocumentElement(), XPathConstants.NODESET);
          if(nodes!=null && nodes.getLength()>0)
          {
            RConfigLogger.debug("Parsed error upfront before getting request name");
          }
          else{
            _xpBase = _xpBase + "/" + _stepName;
            xpResponse = _xpBase + "/Response";
          }
        }
        String xpResult = xpResponse + "/Result";
        // Evaluated as a string, an XPath node set yields the text of its first node in document
        // order, so only the first Result is read.
        String result = ((String)xpath.evaluate(xpResult, source.getDocumentElement(), XPathConstants.STRING)).trim();
        RConfigLogger.debug("Parsed Result:" + result);

        String xpResultCode = xpResponse+"/Result/@code";
        String _resultCodeStr =(String) xpath.evaluate( xpResultCode, source.getDocumentElement(), XPathConstants.STRING);

        // The code attribute must hold an integer, possibly padded with spaces. Zero means
        // success; anything else takes the ErrorDetails branch.
        _resultCode = Integer.parseInt(_resultCodeStr.trim());
        RConfigLogger.debug("Parsed Result:" + _resultCode);

        if(_resultCode == 0) {
          _isSuccess = true;
          String xpWarning = xpResponse + "/Warnings/Warning";
          nodes = (NodeList)xpath.evaluate(xpWarning, source.getDocumentElement(), XPathConstants.NODESET);
          if(nodes == null)
          {
            return;
          }

          _warnings = new LinkedList();
          RConfigLogger.debug("nodes.length=" + nodes.getLength());          
          for(int i = 0; i < nodes.getLength(); i++) {
            Element  node = (Element)nodes.item(i);
            // Each Warning element must have a child node, and the value of its first child is
            // taken as the warning text.
            String warning = node.getFirstChild().getNodeValue();
            _warnings.add(warning);
            RConfigLogger.debug("warning=" + warning);
          }
          RConfigLogger.debug("Parsed Warnings, no of warnings=" + _warnings.size());
          
          // These two standby checks run in this order. When both warnings are present, this block
          // records that the broker files must be moved before it sets _warnings to null.
          if(_rconfigObj.getIsStandby() && (_warnings!=null) && (_warnings.indexOf("NOT_ENOUGH_UNDO_FOR_STANDBY")!=-1)) {
            if(_warnings.indexOf("DG_BROKER_FILES_NOT_SHARED")!=-1) {
              _rconfigObj.setMoveDGBrokerFiles("YES");
            }
            //ignore special warning in the case of Standby creation
            _warnings = null;
            _isSuccess = true;
          }

          // Reached only when the block above left the list intact, that is, for a standby whose
          // warnings include the broker message but not the undo one.
          if(_rconfigObj.getIsStandby() && (_warnings!=null) && (_warnings.indexOf("DG_BROKER_FILES_NOT_SHARED")!=-1)) {
            //set _rconfigObj.moveDGBrokerFiles to yes
            _rconfigObj.setMoveDGBrokerFiles("YES");
            //ignore special warning in the case of Standby creation
            _warnings = null;
            _isSuccess = true;
          }

          // ReturnValue is looked up beside Response under the base path, not inside it.
          String xpReturnType = _xpBase + "/ReturnValue/@type";
          
          String xpReturnTypeStr = (String) xpath.evaluate(xpReturnType, source.getDocumentElement(), XPathConstants.STRING);

          // A ReturnValue of type exception turns success into failure, with the bundle prefix
          // followed by the returned text. Any other type goes to the subclass parser.
          if(xpReturnTypeStr != null && xpReturnTypeStr.equalsIgnoreCase("exception")) {
            String xpReturn = _xpBase + "/ReturnValue";  
            String retValue = (String) xpath.evaluate(xpReturn, source.getDocumentElement(), XPathConstants.STRING);
            _error = _rconfigBundle.getString("ERROR_GETTING_RETURN_VALUE") + retValue;
            _isSuccess = false;
          }
          else{
            parseReturnValue(source);
          }
        } else {
          String xpError = xpResponse + "/ErrorDetails";
          _error = (String)xpath.evaluate(xpError, source.getDocumentElement(), XPathConstants.STRING);
          RConfigLogger.debug("Parsed ErrorDetails:" + _error);

        // Errors carrying both the XML-24534 code and "not expected" get the bundle's
        // COMPATIBILITY_ERROR text in front; other errors are kept as returned.
        if (_error!=null && _error.indexOf("XML-24534: (Error)")!=-1 && _error.indexOf("not expected")!=-1){
          //compatibility error
           String prefix = _rconfigBundle.getString("COMPATIBILITY_ERROR");
           _error = prefix + _error;
         }
        }

      }
      catch(TransformerException te)
      {
      RConfigLogger.debug("Exception during xpath evaluation:",te);
      throw new StepExecutionException(te);
      }
      catch (XPathExpressionException xpe)
      {
        
          RConfigLogger.debug("Exception during xpath evaluation:", xpe);
          throw new StepExecutionException(xpe);
      }
      // Reached after every path that does not throw, except the early return when the warning
      // node set is null.
      RConfigLogger.debug("Document successfully parsed");      
    } 

  /**
   * Builds, in this order: the source and target home elements, SourceDBInfo, ASMInfo where it
   * applies, and then either ServerPoolList or NodeList.
   */
  protected void createChildren(Document document, Element step)
  throws StepExecutionException
  {
    RConfigLogger.debug("Entering createChildren of Step.java");
    // Clustered ASM conversion names the homes SourceASMHome and TargetASMHome. All other requests
    // use the DB names with the same two values.
    if (_requestName.equals("ConvertToClusteredASM")) {
            Element oracleHome = XMLHelper.createElement(document, "SourceASMHome", step);
            XMLHelper.createTextNode(document, _oraclehome, oracleHome);

            Element new_oracleHome = XMLHelper.createElement(document, "TargetASMHome", step);
            XMLHelper.createTextNode(document, _opOracleHome, new_oracleHome);
    }
    else {
            Element oracleHome = XMLHelper.createElement(document, "SourceDBHome", step);
            XMLHelper.createTextNode(document, _oraclehome, oracleHome);

            Element new_oracleHome = XMLHelper.createElement(document, "TargetDBHome", step);
            XMLHelper.createTextNode(document, _opOracleHome, new_oracleHome);
    }
    if(!_requestName.equals("ConvertToClusteredASM")) {
       createInstanceElement(document, "SourceDBInfo",_sid, _dbCreds, _dbMonitoringCreds, windowsSecurityCreds, step);
    }
    // ASMInfo needs an ASM SID; without one it is left out even for an ASM database. This
    // six-argument call resolves to the inherited overload, not the seven-argument one below, so
    // no Windows credentials are added here.
    if(_asmSID != null && (_isASM || _requestName.equals("ConvertToClusteredASM") ))
    {
      RConfigLogger.debug("isASM : "+_isASM);
      createInstanceElement(document, "ASMInfo", _asmSID, _asmCreds, null, step);
    }
    // The null-safe comparison means a null managed type also falls to NodeList.
    if("POLICY".equalsIgnoreCase(_dbManagedType))
    {
      Element serverPoollist = XMLHelper.createElement(document, "ServerPoolList", step);
      createServerPoolList(document, serverPoollist);
    }
    else
    {
      Element nodelist = XMLHelper.createElement(document, "NodeList", step);
      createNodeList(document, nodelist);
    }
    RConfigLogger.debug("Leaving createChildren of Step.java");
  }

  protected Element createInstanceElement(Document document, String instanceType,  String strSID, Credentials sysCreds, Credentials monitoringCreds, Credentials windowsSecurityCreds, Element step)
  throws StepExecutionException
  {
    try
    {
      Element instance = super.createInstanceElement(document, instanceType, _sid, _dbCreds, _dbMonitoringCreds, step);
      // The check uses the parameter, which shadows the field of the same name.
      if(windowsSecurityCreds != null) {
        addCreds(document, instance, windowsSecurityCreds, true);
      }  
      return instance;
      }
      catch(Exception e)
      {
        throw new StepExecutionException(e);
      }
  } 
  /**
   * Writes one Node per selected host and skips the rest. Each written Node costs two repository
   * queries through getNodeName.
   */
  protected void createNodeList(Document document, Element nodelist)
  {
    RConfigLogger.debug("HostItemList.size()=" + _hostItemlist.size());
    for(int i = 0; i < _hostItemlist.size(); i++) 
    {
      RConfigLogger.debug ("HostItemlist.get=" + _hostItemlist.get(i));
      HostListItem hlitem = (HostListItem)_hostItemlist.get(i);
      if(!hlitem.getSelected())
      {
        RConfigLogger.debug("Not Selected:::" + hlitem.getName());
      }
      else{
        RConfigLogger.debug("Selected:::" + hlitem.getName() + "::" + hlitem.getInstanceName());
        Element node = XMLHelper.createElement(document, "Node", nodelist);
        // getNodeName can return null here when its lookup fails or finds nothing.
        node.setAttribute("name", getNodeName(hlitem.getName()));
        // DeleteInstanceFromRAC writes each host's own instance name, and only when it has one.
        // AddInstanceToRAC writes the same new instance name on every Node. Other requests write
        // no instance attribute.
        if(_requestName.equals("DeleteInstanceFromRAC")){
          if(hlitem.getInstanceName()!=null) {
            node.setAttribute("instance", hlitem.getInstanceName());
          }
        } 
        else if(_requestName.equals("AddInstanceToRAC")){
          node.setAttribute("instance",_addInstance);
        }
      }
    } 
    RConfigLogger.debug("Leaving createNodeList of Step.java");
  }
 
  private String getXsltForAddDelete()
  {
    StringBuffer buffer = new StringBuffer("");
    buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    buffer.append("<xsl:stylesheet version=\"1.0\" xmlns:xsl=\"http://www.w3.org/1999/XSL/Transform\" > <xsl:output method=\"xml\" encoding=\"UTF-8\" standalone=\"no\" /><xsl:template match=\"@*|node()\"><xsl:copy><xsl:apply-templates select=\"@*|node()\" /></xsl:copy></xsl:template><xsl:template match=\"@instance\"><xsl:attribute name=\"name\"><xsl:value-of select=\".\"/></xsl:attribute><xsl:attribute name=\"instance\"><xsl:value-of select=\".\"/></xsl:attribute></xsl:template></xsl:stylesheet>");

    return buffer.toString();

  }


  /**
   * Subclasses read their step's ReturnValue here. It runs only for result code zero with a
   * ReturnValue type other than exception.
   */
  protected abstract void parseReturnValue(Document source) throws TransformerException, XPathExpressionException ;
  
  public Credentials getDbMonitoringCredentials()
  {
    return _dbMonitoringCreds;
  }

  /**
   * Changes the SID used in later XML without touching the credentials or key file names already
   * built from the old one.
   */
  public void setExecutionSID(String sid)
  {
   _sid = sid;
  }

  public Credentials getWindowsSecurityCreds() {
    return windowsSecurityCreds;
  }

  /**
   * Maps a host name to a node name in two steps: first the host's has target GUID from
   * mgmt_targets, then that target's NodeName property.
   */
  protected String getNodeName(String host) {
  	String GET_HAS_ON_HOST = "select target_guid from mgmt_targets where target_type='has' and host_name= ?"; 
  	String GET_NODE_NAME = "select PROPERTY_VALUE from MGMT$TARGET_PROPERTIES where TARGET_GUID = ? and PROPERTY_NAME = 'NodeName' ";
  	Connection conn = null;
  	PreparedStatement stmt = null;
  	ResultSet rset = null;
  	String hasTargetGuid = null;
  	String nodename = null;
  	
  	try {
  		// The connection comes from the execution context and is not closed here; only the
  		// statements and result sets are closed.
  		conn = EMExecutionContext.getExecutionContext().getConnection();
  		stmt = conn.prepareStatement(GET_HAS_ON_HOST);
  		stmt.setString(1,host);
  		rset = stmt.executeQuery();
  		// If several rows match, the last one wins. With none, the GUID stays null, which matches
  		// no row in the next SQL query, so null is returned.
  		while (rset.next()) {
  			hasTargetGuid = rset.getString(1);
  		}
  		// The first statement and result set are closed before their variables are reused for the
  		// second query, since the finally block closes only the second pair.
  		JDBCUtil.close(stmt,rset);
  		stmt = conn.prepareStatement(GET_NODE_NAME);	
  		stmt.setString(1,hasTargetGuid);
  		rset = stmt.executeQuery();
  		while (rset.next()) {
  			nodename = rset.getString(1);
  		}
  	}
  	catch (SQLException e) {
  		// A SQL failure is logged without the exception, and the method returns whatever was found
  		// so far, usually null.
  		RConfigLogger.debug("Error in Getting node list ");
  	}
  	finally {	
  		JDBCUtil.close(stmt,rset);
  	}
  	RConfigLogger.debug ("Node name for host : "+host+" is "+nodename);
  	return nodename;
  }

}
