/*
 * Turns a configuration step into an XML request string and holds the state that subclasses fill
 * in. toXML builds an RConfig root carrying namespace and schema attributes, then a request
 * element named by the request name, then a step element named after the runtime class's simple
 * name. It passes the step element to the subclass's createChildren and serializes the tree with a
 * Transformer. The helpers append server pool, node, instance and credential elements from the
 * lists given through the setters, so a subclass must set those lists before calling the helpers.
 * The outcome is read back through isSuccess, getError and getWarnings, and parseDocument is the
 * subclass hook for reading a response document.
 */
package oracle.sysman.emo.util.rconfig;

import java.io.StringWriter;
import java.util.List;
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

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class BaseStep
{

  public static String SUCCESS               = "Operation Succeeded";
  public static String FAILURE               = "Operation Failed";
  public static String EXCEPTION             = "Got Exception";
  public static String UNKNOWN_FAILURE       = "Unknown Failure";
  public static String NO_RETURN_VALUE       = "There is no return value for this step";

  protected Credentials _dbCreds = null;
  protected Credentials _asmCreds = null;

  protected String  _oraclehome = null;
  protected List    _hostItemlist;
  protected List    _serverPoolItemlist;
  protected List    _newServerPoolItemlist;
  protected Vector  _clusterHosts;

  protected boolean _isSuccess;
  protected String  _xpBase        = null;
  protected String  _requestName   = null;
  protected String  _stepName      = null;
  protected String  _error         = null;
  protected List    _warnings      = null;
  protected int     _resultCode    = 1;
  protected String  _opOracleHome;

  protected XPath xpath = null;

  public BaseStep(String requestName)
  {
    _requestName = requestName;
    // Removes the package prefix and its dot from the runtime class name, so ClusterCheck in this
    // package becomes "ClusterCheck"; toXML uses this as the step element's tag name.
    _stepName = getClass().getName().replaceFirst(getClass().getPackage().getName() + ".", "");
  }

  public boolean isSuccess()
  {
    return _isSuccess;
  }

  public String getError()
  {
    return _error;
  }

  public List getWarnings()
  {
    return _warnings;
  }

  public String toXML() throws StepExecutionException
  {
    try
    {
      DocumentBuilderFactory dfactory = DocumentBuilderFactory.newInstance();
      // Namespace awareness is set on the factory, but the root's xmlns declarations below are
      // written as plain attributes rather than through the namespace API.
      dfactory.setNamespaceAware(true);
      DocumentBuilder builder = dfactory.newDocumentBuilder();
      Document document = builder.newDocument();

      // A null parent makes this element the root of the document.
      Element rconfig = XMLHelper.createElement(document, "RConfig", null);
      rconfig.setAttribute("xmlns", "http://www.oracle.com/rconfig");
      rconfig.setAttribute("xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
      // Subclasses can override getSchemaLocation to change this value; the base value pairs the
      // rconfig namespace with rconfig.xsd.
      rconfig.setAttribute("xsi:schemaLocation", getSchemaLocation());

      Element request = XMLHelper.createElement(document, _requestName, rconfig);
      // The base hook returns null, so the className attribute appears only when a subclass
      // overrides getRequestClassName.
      if (getRequestClassName() != null)
      {
        request.setAttribute("className", getRequestClassName());
      }

      Element step = XMLHelper.createElement(document, _stepName, request);
      // The base isVerifyOnlyMode always returns false, so verify="ONLY" is written only by
      // subclasses that override it.
      if (isVerifyOnlyMode())
        step.setAttribute("verify", "ONLY");

      // The subclass must add all step content here, before the tree is serialized below.
      createChildren(document, step);

      // Use a Transformer for output
      TransformerFactory tfactory = TransformerFactory.newInstance();
      // A Transformer created without a stylesheet copies the DOM to the output unchanged, using
      // default output settings.
      Transformer transformer = tfactory.newTransformer();

      DOMSource source = new DOMSource(document);

      StringWriter writer = new StringWriter();
      StreamResult result = new StreamResult(writer);
      transformer.transform(source, result);

      // The result hands back the same StringWriter that was passed in, so its buffer holds the
      // whole serialized document.
      writer = (StringWriter) result.getWriter();
      StringBuffer buf = writer.getBuffer();
      return buf.toString();
    }
    catch (ParserConfigurationException pe)
    {
      // Each of the three checked XML exceptions is logged and wrapped, so callers only have to
      // handle StepExecutionException.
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

  protected String getRequestClassName()
  {
    return null;
  }

  protected String getSchemaLocation()
  {
    return "http://www.oracle.com/rconfig rconfig.xsd";
  }

  public abstract void parseDocument(Document source) throws StepExecutionException;

  protected abstract void createChildren(Document document, Element step) throws StepExecutionException;

  /**
   * Adds one ExistingServerPool element for each selected item; _serverPoolItemlist must be set
   * first, because its size is read without a null check.
   */
  protected void createServerPoolList(Document document, Element serverPoollist)
  {

    RConfigLogger.debug("ServerPoolItemlist.size()=" + _serverPoolItemlist.size());
    for (int i = 0; i < _serverPoolItemlist.size(); i++)
    {
      RConfigLogger.debug("ServerPoolItemlist.get=" + _serverPoolItemlist.get(i));
      ServerPoolListItem splitem = (ServerPoolListItem) _serverPoolItemlist.get(i);
      // Unselected pools are logged and left out of the request.
      if (!splitem.getSelected())
      {
        RConfigLogger.debug("Not Selected:::" + splitem.getName());
        continue;

      }

      Element node = XMLHelper.createElement(document, "ExistingServerPool", serverPoollist);
      node.setAttribute("name", splitem.getName());
      // RIM and LEAF, in any letter case, both map to category="rim"; "Leaf" gives "rim", while a
      // null or any other category leaves the attribute off.
      if (splitem.getCategory() != null && (splitem.getCategory().equalsIgnoreCase("RIM") || splitem.getCategory().equalsIgnoreCase("LEAF")))
        node.setAttribute("category", "rim");

    }
    RConfigLogger.debug("Leaving createServerPoolList of Step.java");
  }

  /**
   * Unlike the existing-pool list, items are not filtered on their selection flag; every item with
   * a name becomes a NewServerPool element that carries its cardinality as given.
   */
  protected void createNewServerPoolList(Document document, Element serverPoollist)
  {

    RConfigLogger.debug("NewServerPoolItemlist.size()=" + _newServerPoolItemlist.size());
    for (int i = 0; i < _newServerPoolItemlist.size(); i++)
    {
      RConfigLogger.debug("NewServerPoolItemlist.get=" + _newServerPoolItemlist.get(i));
      ServerPoolListItem splitem = (ServerPoolListItem) _newServerPoolItemlist.get(i);

      // Pools without a name are skipped
      if (splitem.getName() == null || splitem.getName().equals(""))
        continue;

      Element node = XMLHelper.createElement(document, "NewServerPool", serverPoollist);
      node.setAttribute("name", splitem.getName());
      node.setAttribute("cardinality", splitem.getCardinality());
      if (splitem.getCategory() != null && (splitem.getCategory().equalsIgnoreCase("RIM") || splitem.getCategory().equalsIgnoreCase("LEAF")))
        node.setAttribute("category", "rim");

    }
    RConfigLogger.debug("Leaving createNewServerPoolList of Step.java");
  }

  /**
   * The overloads form a chain that ends in the eleven-argument version; this one passes no DB
   * type, global name or unique name, and marks the credentials as encrypted.
   */
  protected Element createInstanceElement(Document document, String instanceType, String strSID, Credentials sysCreds, Credentials monitoringCreds, Element step)
   throws StepExecutionException
  {
    return createInstanceElement(document, instanceType, null, strSID, null, null, sysCreds, monitoringCreds, true, step);
  }

  protected Element createInstanceElement(Document document, String instanceType, String strSID, String gdbName, String dbUnqName, Credentials sysCreds, Credentials monitoringCreds, boolean credsEncrypted, Element step)
   throws StepExecutionException
  {
    return createInstanceElement(document, instanceType, null, strSID, gdbName, dbUnqName, sysCreds, monitoringCreds, credsEncrypted, step);
  }

  protected Element createInstanceElement(Document document, String instanceType, String dbType, String strSID, String gdbName, String dbUnqName, Credentials sysCreds, Credentials monitoringCreds, boolean credsEncrypted, Element step)
   throws StepExecutionException
  {
    // Callers that do not mention container databases get isCDB false, so no ISCDB attribute is
    // written.
    return createInstanceElement(document, instanceType, dbType, strSID, gdbName, dbUnqName, false, sysCreds, monitoringCreds, credsEncrypted, step);
  }

  /**
   * Creates the instance element, marking it as a container database when isCDB is set.
   */
  protected Element createInstanceElement(Document document, String instanceType, String dbType, String strSID, String gdbName, String dbUnqName, boolean isCDB, Credentials sysCreds, Credentials monitoringCreds, boolean credsEncrypted, Element step)
   throws StepExecutionException
  {
    // SID, GDBName and DBUniqueName are written only when non-blank after trimming, but the
    // untrimmed value is what gets stored.
    try
    {
      Element instance = XMLHelper.createElement(document, instanceType, step);
      if (strSID != null && !strSID.trim().equals(""))
        instance.setAttribute("SID", strSID);
      if (gdbName != null && !gdbName.trim().equals(""))
        instance.setAttribute("GDBName", gdbName);
      if (dbUnqName != null && !dbUnqName.trim().equals(""))
        instance.setAttribute("DBUniqueName", dbUnqName);

      if (dbType != null && !dbType.trim().equals(""))
      {
        // Maps the UI type keys to request values: dbTypeRACONE becomes RAC_ONE, and any
        // unrecognized key adds no DBType attribute.
        if(dbType.equals("dbTypeSI"))
          instance.setAttribute("DBType", "SI");
        else if(dbType.equals("dbTypeRAC"))
          instance.setAttribute("DBType", "RAC");
        else if(dbType.equals("dbTypeRACONE"))
            instance.setAttribute("DBType", "RAC_ONE");
        else if(dbType.equals("dbTypeSIHA"))
            instance.setAttribute("DBType", "SIHA");
      }

      // Add isCDB to instance element
      if(isCDB)
        instance.setAttribute("ISCDB", "true");
        
      // System credentials are appended before monitoring credentials, so their Credentials
      // elements appear in that order inside the instance.
      if (sysCreds != null)
        addCreds(document, instance, sysCreds, credsEncrypted);

      if (monitoringCreds != null)
        addCreds(document, instance, monitoringCreds, credsEncrypted);

      return instance;
    }
    catch (Exception e)
    {
      // Any exception, runtime ones included, is wrapped so callers see only
      // StepExecutionException.
      throw new StepExecutionException(e);
    }
  }

  protected void addCreds(Document document, Element instance, Credentials creds) throws StepExecutionException
  {
    // When encryption is not specified, the credentials are treated as encrypted.
    addCreds(document, instance, creds, true);
  }

  protected void addCreds(Document document, Element instance, Credentials creds, boolean encrypted) throws StepExecutionException
  {
    try
    {
      // Children are written in this order: User, Password, then PasswordKeyFile and Algorithm on
      // the encrypted path only, and Role last.
      Element cred = XMLHelper.createElement(document, "Credentials", instance);

      Element user = XMLHelper.createElement(document, "User", cred);
      XMLHelper.createTextNode(document, creds.getUser(), user);

      Element password = XMLHelper.createElement(document, "Password", cred);
      CDATASection cdata;

      // The encrypted path writes the encrypted password and adds the key file and algorithm
      // needed to read it; the plain path writes the clear password with encrypted="false".
      if (encrypted)
      {
        RConfigLogger.debug("Using encrypted password");
        password.setAttribute("encrypted", "true");
        // A CDATA section keeps characters such as < and & in the password as literal text, so
        // they are not escaped.
        cdata = document.createCDATASection(creds.getEncryptedPassword());
        RConfigLogger.debug("Using createCDATAsection for password");
        password.appendChild(cdata);

        Element passKeyFile = XMLHelper.createElement(document, "PasswordKeyFile", cred);
        XMLHelper.createTextNode(document, creds.getRemoteKeyFile(), passKeyFile);

        Element algorithm = XMLHelper.createElement(document, "Algorithm", cred);
        XMLHelper.createTextNode(document, creds.getAlgorithm(), algorithm);
      }
      else
      {
        password.setAttribute("encrypted", "false");
        cdata = document.createCDATASection(creds.getPassword());
        password.appendChild(cdata);
      }
      Element role = XMLHelper.createElement(document, "Role", cred);
      XMLHelper.createTextNode(document, creds.getRole(), role);
    }
    catch (Exception e)
    {
      throw new StepExecutionException(e);
    }
  }

  /**
   * Adds one Node element for each selected host; _hostItemlist must be set before this is called,
   * because its size is read without a null check.
   */
  protected void createNodeList(Document document, Element nodelist)
  {

    RConfigLogger.debug("HostItemList.size()=" + _hostItemlist.size());
    for (int i = 0; i < _hostItemlist.size(); i++)
    {
      RConfigLogger.debug("HostItemlist.get=" + _hostItemlist.get(i));
      HostListItem hlitem = (HostListItem) _hostItemlist.get(i);
      if (!hlitem.getSelected())
      {
        RConfigLogger.debug("Not Selected:::" + hlitem.getName());
        continue;
      }
      RConfigLogger.debug("Selected:::" + hlitem.getName() + "::" + hlitem.getInstanceName());
      Element node = XMLHelper.createElement(document, "Node", nodelist);
      node.setAttribute("name", hlitem.getName());
    }
    RConfigLogger.debug("Leaving createNodeList of Step.java");
  }

  public Credentials getDBCredentials()
  {
    return _dbCreds;
  }

  public Credentials getASMCredentials()
  {
    return _asmCreds;
  }

  public String getRequestName()
  {
    return _requestName;
  }

  /**
   * This class never assigns xpath, so this returns null unless a subclass sets it.
   */
  public XPath getXPath()
  {
    return xpath;
  }
  
  public void setServerPoolItemlist(List serverPoolItemlist) {
    
    _serverPoolItemlist = serverPoolItemlist;
  }
    
  public List getServerPoolItemlist() {
    
    return _serverPoolItemlist;
  }
  
  public void setHostItemlist(List hostItemlist) {
    _hostItemlist = hostItemlist;
  }
  
  public List getHostItemlist() {
    return _hostItemlist;
  }

  /**
   * Whether the step should be run in verify-only mode.
   * 
   * @return true if verify-only
   */
  public boolean isVerifyOnlyMode()
  {
    return false;
  }

  public void setNewServerPoolItemlist(List _newServerPoolItemlist)
  {
    this._newServerPoolItemlist = _newServerPoolItemlist;
  }

  public List getNewServerPoolItemlist()
  {
    return _newServerPoolItemlist;
  }
}
