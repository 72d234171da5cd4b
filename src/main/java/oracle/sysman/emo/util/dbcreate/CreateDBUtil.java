package oracle.sysman.emo.util.dbcreate;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.rac.util.RacDatabaseUtil;
import oracle.sysman.db.util.dbclone.DBCloneUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.Attachment;
import oracle.sysman.emSDK.swlib.component.Component;
import oracle.sysman.emSDK.swlib.component.ComponentManager;
import oracle.sysman.emSDK.swlib.component.ComponentManagerFactory;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyDictionary;
import oracle.sysman.emSDK.swlib.component.properties.EntityPropertyType;
import oracle.sysman.emSDK.swlib.context.ProvisioningRequest;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.SwlibProvisionContext;
import oracle.sysman.emo.config.info.InformationParser;
import oracle.sysman.emo.config.info.InformationRequest;
import oracle.sysman.emo.config.info.InformationResponse;
import oracle.sysman.emo.config.info.InformationStep;
import oracle.sysman.emo.config.netconfig.ListenerInfo;
import oracle.sysman.emo.config.netconfig.ListenerInfoList;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.TargetUtil;
import oracle.sysman.emo.config.validation.DatabaseInfo;
import oracle.sysman.emo.config.validation.ValidationRequest;
import oracle.sysman.emo.config.validation.ValidationResponse;
import oracle.sysman.emo.config.validation.ValidationStep;
import oracle.sysman.emo.util.dbcreate.template.TemplateInfo;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class CreateDBUtil
{

  private final static Logger s_log = Logger.getLogger(CreateDBUtil.class);

  public final static String COMPONENTS_PATH = "COMP_Components";
  public final static int DB_UNIQUE_NAME_MAX_LENGTH = 30;

  public final static int GDB_UNIQUE_NAME_MAX_LENGTH = 128;
  public final static int SID_MAX_LENGTH_UNIX = 12;

  static public final int SID_MAX_LENGTH_UNIX_RAC=8;

  private static final String ASSOC_TYPE_HOSTED_BY = "hosted_by";

  private static final String[] VARIABLES_CHECKED_FOR_LOCK={"ARCHIVE_LOG_MODE",
	"BLOCK_SIZE",
	"COMMON_DB_SID",
	"COMMON_GLOBAL_DB_NAME",
	"CONNECTION_MODE",
	"CPU_COUNT",
	"CUSTOM_SCRIPTS",
	"CUSTOM_SCRIPTS_EXIST",
	"DB_CHARSET",
	"DB_FILE_LOC",
	"DB_STORAGE_TYPE",
	"DB_TEMPLATE",
	"DB_TEMPLATE_STAGE",
	"DB_TEMPLATE_URN",
	"FILE_LOC_SAME_AS_TEMPLATE",
	"FLASH_REC_AREA",
	"FLASH_REC_AREA_SIZE",
	"MEMORY_MANAGEMENT_TYPE",
	"NATIONAL_CHARSET",
	"NUM_OF_SERVERS",
	"DATABASE_FEATURES",
	"PROCESSES",
	"REGISTER_LISTENER_LIST",
	"USE_FLASH_RECOVERY",
	"USE_OMF"};
	
 private static Locale locale = NLSUtil.getClientLocale();
 private static ResourceBundle configBundle = ResourceBundle.getBundle("oracle.sysman.db.config.ui.DbConfigUiMsg", locale);
	
	

  /**
   * This method parses Information returned from Swlib and stores
   * the information and parameter definitions(if specified) in the
   * template information bean.
   * @param bean          The bean to store info in
   * @param urn           URN of the entity
   * @param connection    EMConnection
   * @throws Exception    Any exception thrown as a result of missing mandatory input
   *                      or due to any errors during parsing
   */
  public static void parseEntityAttachement(DbCreateBean bean, URN urn, EMConnection connection) throws Exception
  {
    StringBuffer buf = new StringBuffer();

    try
    {
      Attachment attach = null;
      SwlibProvisionContext ctx = new SwlibProvisionContext(connection);
      ProvisioningRequest.setContext(ctx);
      ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
      Component component = cmgr.getComponent(urn);

      // Only the last attachment of the component is kept; earlier ones are skipped.
      Iterator<Attachment> attachIter = component.getAttachments().iterator();
      while (attachIter.hasNext())
      {
        attach = (Attachment)attachIter.next();
      }

      InputStream inputStream = null;
      if (attach != null)
        inputStream = attach.getInputStream();

      // A component with no attachments, or one whose stream is null, ends up here. The catch
      // below logs it and passes it on to the caller.
      if (inputStream == null)
        throw new Exception("Attachment is null");


      InputStreamReader  inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
      buf = new StringBuffer();
      BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
      String line;
      int count = 0;
      while ((line = bufferedReader.readLine()) != null)
      {
        // Wrap the attachment contents in an Information element so that
        // they can be parsed like information output
        count ++;
        // A first line not starting with "<?xml" goes after the opening Information tag; a first
        // line starting with "<?xml" has its declaration dropped and the rest of the line put after
        // the opening tag, so a leading declaration is not pushed inside the wrapper.
        if (count == 1 && !line.startsWith("<?xml"))
        {
          buf.append("<Information name=\"oracle.sysman.assistants.dbca.dbcx.validation.TemplateValidation\">");
          buf.append(line);
        }
        else if (count == 1 && line.startsWith("<?xml"))
        {
          buf.append("<Information name=\"oracle.sysman.assistants.dbca.dbcx.validation.TemplateValidation\">");
          buf.append(line.substring(line.indexOf("?>") + 2));
        }
        else
        {
          buf.append(line);
        }

      }

      bufferedReader.close();
    }
    catch (Exception e)
    {
      s_log.severe("error while getting attachment",e);
      throw e;
    }
    // This runs only when reading succeeded; a read failure is passed on to the caller above.
    buf.append("</Information>");

    // The syntax check runs on the attachment body without the Information wrapper, while the full
    // wrapped text goes to the parser.
    validateXMLSyntax(removeInforMationtag(buf.toString()));

    validateTemplate(bean , buf.toString());

  }


  /**
   * Parses info XML with TemplateInfo as the handler for the TemplateValidation entry. Parse
   * errors are only logged, and the bean's template info is then left unchanged.
   */
  public static void validateTemplate(DbCreateBean bean, String infoXML)
  {

    try
    {
      InformationParser parser = new InformationParser();

      TemplateInfo templateInformation = new TemplateInfo();

      Hashtable infoHandlerMap = new Hashtable();
      infoHandlerMap.put("oracle.sysman.assistants.dbca.dbcx.validation.TemplateValidation", templateInformation);

      parser.parseInformation(infoXML, infoHandlerMap);

      bean.setTemplateInfo(templateInformation);
    }
    catch(Exception e)
    {
      s_log.severe("Error while parsing the selected template ", e);
    }

  }


  /**
   * Checks well-formedness only: there is no validation and entity references are not expanded.
   * Any failure is thrown to the caller.
   */
  public static void validateXMLSyntax(String xml) throws SAXException, Exception
  {

    DocumentBuilderFactory factory =
              DocumentBuilderFactory.newInstance();
    factory.setValidating(false);
    factory.setNamespaceAware(true);
    factory.setExpandEntityReferences(false);
    DocumentBuilder builder = factory.newDocumentBuilder();
    // Never resolve external entities or DTDs
    builder.setEntityResolver(new EntityResolver()
    {
      public InputSource resolveEntity(String publicId, String systemId)
      {
        // Each external entity or DTD resolves to empty content, so no outside resource is fetched
        // while parsing.
        return new InputSource(new StringReader(""));
      }
    });
    builder.parse( new InputSource( new StringReader( xml ) ) );


  }

  private static String removeInforMationtag(String text)
  {
        if (text != null)
        {
          text = text.substring((text.indexOf('>')), (text.length() - 1) );
          // Drops the leading '>' and everything from the last '<' on, so ">body</I" becomes
          // "body". Text without '>' or '<' makes substring throw.
          text = text.substring(1, text.lastIndexOf('<'));
        }

        return text;
  }

   /*
    * For a given template installed on the reference host, this method sets up and launches
    * a Validation request to the host.
    * The resultant ValidationResponse is parsed by the appropriate Info handler, the TemplateInfo.
    * If the Software is not installed on the reference host, this method returns.
    */
  public static void validateTemplate(DbCreateBean bean)
  {
    try
    {
      // Runs only when software is installed; otherwise nothing is set on the bean.
      if(bean.isSoftwareInstalled())
      {

        HostSpecificDetails referenceHost = bean.getReferenceHost();

        ValidationRequest request = new ValidationRequest();

        ValidationStep step = new ValidationStep("ValidationRequest");
        step.setValidationName("TemplateValidation");
        step.setFixup(false);

        DatabaseInfo sourceDbInfo = new DatabaseInfo(referenceHost.getOracleHome());

        step.setSourceDbInfo(sourceDbInfo);

        HashMap params = new HashMap();

        params.put("templateName",bean.getDatabaseTemplate());

        step.setParameters(params);

        ArrayList validationIds = new ArrayList();
        validationIds.add("oracle.sysman.assistants.dbca.dbcx.validation.TemplateValidation");

        step.setValidationTaskIds(validationIds);

        TemplateInfo templateInfo = new TemplateInfo();

        Hashtable infoHandlerMap = new Hashtable();
        infoHandlerMap.put("oracle.sysman.assistants.dbca.dbcx.validation.TemplateValidation", templateInfo);
        step.setInfoHandlerMap(infoHandlerMap);


        ArrayList steps = new ArrayList();
        steps.add(step);

        request.setValidationSteps(steps);

        ValidationResponse response = ConfigUtil.performValidation(referenceHost.getHostTargetName(),
                                                                   "host",
                                                                   referenceHost.getHostCredsBean(),
                                                                   referenceHost.getOracleHome(),
                                                                   request,
                                                                   "CONFIG_TYPE_DBCONFIGURE",
                                                                   bean.getDatabaseVersion(),
                                                                   bean.getOmsPerlPath());

        // Parsing the response fills templateInfo through the handler map set on the step, so the
        // bean gets it only after this call.
        response.parseXML();

        bean.setTemplateInfo(templateInfo);
      }
    }
    catch(Exception e )
    {
      s_log.severe(" exceptoin while validating template info "+e);
    }

  }



  /**
   * Asks the host, via the given Oracle home, for its listeners. Any failure of the request or
   * parse goes to the caller.
   */
  public static ArrayList<ListenerInfo> getListeners(String hostTargetName,
                                   String oracleHome,
                                   oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference hostCreds,
                                   String dbVersion,
                                   String omsPerlPath
                                   ) throws Exception
  {
    InformationRequest request             = new InformationRequest();
    InformationStep step                   = new InformationStep("ListenerList");
    step.setInformationCheckName("ListenerListInfo");

    DatabaseInfo sourceDbInfo              = new DatabaseInfo(oracleHome);

    step.setSourceDbInfo(sourceDbInfo);

    ListenerInfoList infoHandler           = new ListenerInfoList();
    Hashtable infoHandlerMap               = new Hashtable();
    infoHandlerMap.put("oracle.net.ca.cx.GetListenerInfo", infoHandler);
    step.setInfoHandlerMap(infoHandlerMap);
    ArrayList steps                        = new ArrayList();
    steps.add(step);
    request.setInformationSteps(steps);


    InformationResponse response           = ConfigUtil.requestInformation(hostTargetName,
                                                 hostCreds,
                                                 oracleHome,
                                                 request,
                                                 "CONFIG_TYPE_DBCONFIGURE",
                                                 dbVersion,
                                                 omsPerlPath);
    response.parseXML();
    return (infoHandler.getListenerInfoList());
  }





  /**
   * Returns null when the URN cannot be found or the component manager fails. Context setup errors
   * are logged, and the lookup is still tried.
   */
  public static URN getSWLibURN(String displayName, EMConnection conn)
  {

	  URN urn = null;
      SwlibProvisionContext ctx = null;


      try
      {
          ctx = new SwlibProvisionContext(conn);
          ProvisioningRequest.setContext(ctx);
      }
      catch(Exception e)
      {

          s_log.severe("exception while setting swlib context "+e);

      }

      try
      {

        ComponentManager cmgr = ComponentManagerFactory.getInstance().getComponentManager();
        urn = cmgr.getURNForInternalPath(displayName);

      }
      catch(Exception ce)
      {
		  s_log.severe("exception while getting ComponentManager for swlib "+ce);
      }

    return urn;


  }
  /*
   * For performing Pre-create checks it is required to know whether the SID exists in the
   * OEM repository for any other target.
   * This needs to be checked during the process of
   * creating a Database. This will ensure that the Sid for the database we are creating is unique
   * across all targets of the given type hosted on the given host.
   */
  public static boolean isSidExistingInRepos(
                                     String sid,
                                     String hostTargetName,
                                     String destTargetType
                                     )throws Exception
  {
    String sidString        = "sid";
    List<String> hostTargetList = TargetUtil.getTargetList(hostTargetName, "host", destTargetType, ASSOC_TYPE_HOSTED_BY);
    for(String target:hostTargetList)
    {
      Map<String, String> targetProperties = TargetUtil.getTargetProperties(target, destTargetType);
      if(targetProperties.containsKey(sidString)||
         targetProperties.containsKey(sidString.toUpperCase()))
      {
        // Looks up the lower-case key first and falls back to the upper-case one.
        String dbSid = targetProperties.get(sidString)==null?
                        targetProperties.get(sidString.toUpperCase()):
                        targetProperties.get(sidString);
        if(dbSid!=null&&!dbSid.equals(""))
        {
          if(dbSid.equalsIgnoreCase(sid))
          {
            return true;
          }
        }
      }
    }
    return false;
  }

  /*
   * For performing Pre-create checks it is required to know whether the Service Name exists in the
   * OEM repository for any other target.
   * This needs to be checked during the process of
   * creating a Database. This will ensure that the service name for the database we are creating is unique
   * across all targets of the given type hosted on the given host.
   */
  public static boolean isServiceNameExistingInRepos(
                                     String serviceName,
                                     String hostTargetName,
                                     String destTargetType
                                     )throws Exception
  {
    String serviceNameString        = "ServiceName";
    List<String> hostTargetList = TargetUtil.getTargetList(hostTargetName, "host", destTargetType, ASSOC_TYPE_HOSTED_BY);
    for(String target:hostTargetList)
    {
      Map<String, String> targetProperties = TargetUtil.getTargetProperties(target, destTargetType);
      if(targetProperties.containsKey(serviceNameString)||
         targetProperties.containsKey(serviceNameString.toUpperCase()))
      {
        String dbServiceName = targetProperties.get(serviceNameString)==null?
                        targetProperties.get(serviceNameString.toUpperCase()):
                        targetProperties.get(serviceNameString);
        if(dbServiceName!=null&&!dbServiceName.equals(""))
        {
          if(dbServiceName.equalsIgnoreCase(serviceName))
          {
            return true;
          }
        }
      }
    }
    return false;
  }


  /**
   * @param serviceName RacOneNode ServiceName
   * @param hosts     Hosts selected for creation of the database.
   * @param destTargetType, destination target type
   * @return If true, given serviceName exists in repo. If false, given serviceName does not 
   *          exist in the repo.
   * @throws IllegalArgumentException if the given service name is invalid, or if no target hosts are given.
   * @throws Exception if the operation fails. 
   */
  public static boolean isServiceNameExistingAcrossHosts(String serviceName, 
                                                         String[] hosts, String destTargetType) throws Exception {
    if (isNullOrEmpty(serviceName)) {
      throw new IllegalArgumentException("Service name is invalid: '" + serviceName + "'");
    }
    if (hosts == null || hosts.length == 0) {
      throw new IllegalArgumentException("No hosts targets are given.");
    }
    for (String host : hosts) {
      if (isServiceNameExistingInRepos(serviceName, host,destTargetType)) {
        return true;
      }
    }
    return false;
  }
  /*
   * For performing Pre-create checks it is required to know whether the Listener name and port exists in the
   * OEM repository for any other target, which is hosted on the same node as the database.
   * This needs to be checked during the process of
   * creating a Database. This will ensure that the Listener name and port for the database we are creating is unique
   * for any other target, which is hosted on the same node
   */
  public static boolean isListenerExistingInRepos(
                                     String listenerName,
                                     String port,
                                     String hostTargetName
                                     )throws Exception
  {
    String portString                    = "Port";
    List<String> hostTargetList          = TargetUtil.getTargetList(hostTargetName, "host", "oracle_listener", ASSOC_TYPE_HOSTED_BY);
    for(String target:hostTargetList)
    {
      if(target.equals(listenerName))
      {
        return true;
      }
      else
      {
        Map<String, String> targetProperties = TargetUtil.getTargetProperties(target, "oracle_listener");
        if(targetProperties.containsKey(portString)||
           targetProperties.containsKey(portString.toUpperCase()))
        {
          String dbPort = targetProperties.get(portString)==null?
                          targetProperties.get(portString.toUpperCase()):
                          targetProperties.get(portString);
          if(dbPort!=null&&!dbPort.equals(""))
          {
            if(dbPort.equalsIgnoreCase(port))
            {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  /**
   * Determines if the given listener name and the port are defined as a listern target on any of the 
   * given hosts.
   * 
   * @param listener The name of the listener
   * @param port The port number of the listener
   * @param hosts The host targets to be verified for existence of given listener name and port.
   * @return If true, the given listener name is defined on given port across the given hosts. If false, 
   *          given listener name is not defined on the given port on any of the given hosts. 
   * @throws IllegalArgumentException If the given listener name or port is invalid, 
   *          or if no target hosts are given.
   * @throws Exception if the operation fails. 
   */
  public static boolean isListenerExistingAcrossHosts(String listener, String port, String[] hosts)
        throws Exception {
    if (isNullOrEmpty(listener)) {
      throw new IllegalArgumentException("Listener name is invalid: '" + listener + "'");
    }
    if (isNullOrEmpty(port)) {
      throw new IllegalArgumentException("Listener port is invalid: '" + port + "'");
    }
    if (hosts == null || hosts.length == 0) {
      throw new IllegalArgumentException("No hosts targets are given.");
    }
    
    for (String host:hosts) {
      if(isListenerExistingInRepos(listener, port, host)){
        return true;
      }
    }
    return false;
  }

  /**
   * This will return property value for the template with property name.
   * @param tmplUrn, Template urn
   * @param property, Property name
   * @return String, Property value
   */
  public static String getTemplatePropertyValue(URN tmplUrn, String property)
  {
    EMConnection conn = null;
    SwlibProvisionContext ctx = null;
    String propertyValue = "";
    try {
        conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
        ctx = new SwlibProvisionContext(conn);
        ProvisioningRequest.setContext(ctx);
    }
    catch(Exception e)
    {
        s_log.severe("exception while setting swlib context in getTemplatePropertyValue()"+e);
    }

    ComponentManager cmgr = null;
    try
    {

        cmgr = ComponentManagerFactory.getInstance().getComponentManager();
        Component comp = cmgr.getComponent(tmplUrn);
        EntityPropertyDictionary epd = comp.getEntityPropertyDictionary();
        EntityPropertyType propertyValueEP = (EntityPropertyType)epd.getType(property);
        propertyValue = (String)propertyValueEP.getInitialValue();
    }
    catch(Exception ce)
    {
        s_log.severe("exception while getting ComponentManager for swlib in getTemplatePropertyValue"+ce);
    }
    return propertyValue;
  }

  /**
   * This will check template major version with DB.
   * @param templateVersion, Template Version
   * @param dbVersion, Database version
   * @param templateTypeValue, Template Type Value
   * @return boolean, For matching it will return true, else return false.
   */
  public static boolean isTemplateVersionSameAsDB(String templateVersion, String dbVersion, String templateTypeValue)
  {
     boolean matches = true;
     String[] templateMajorVersion = null;
     String majorVersion = "";
     String firstDigit = "";
     if(templateVersion!= null && !templateVersion.trim().equals("")) {
         templateMajorVersion = templateVersion.split("\\.");
         for (int idx = 0 ; idx< templateMajorVersion.length; idx++)
         {
             if (idx == 0)
             {
                 majorVersion = templateMajorVersion[idx];
                 firstDigit = templateMajorVersion[idx];
             }
             else if (idx == 1)
             {
                 majorVersion = (majorVersion + "." + templateMajorVersion[idx]);
             }
         }
     }
     int returnVal = 0;
     if(templateTypeValue!= null && !templateTypeValue.trim().equals("") && templateTypeValue.equalsIgnoreCase("Structure")) {
       returnVal = VersionUtil.compareVersion(majorVersion, dbVersion);
     }
     else if(templateTypeValue!= null && !templateTypeValue.trim().equals("") && templateTypeValue.equalsIgnoreCase("Structure and Data")) {
       returnVal = VersionUtil.compareVersion(templateVersion, dbVersion);
     }
     // When the major number is above 12 and the first comparison failed, only the first part is
     // compared. So "19.3.0" with a dbVersion of "19" still matches. A null or empty
     // templateVersion leaves firstDigit empty, and parseInt throws only if this condition is
     // reached.
     if(returnVal != 0 && Integer.parseInt(firstDigit) > 12)
     {
        returnVal = VersionUtil.compareVersion(firstDigit, dbVersion);
     }
     if (returnVal != 0)
        matches = false;
     return matches;
  }

  /**
   * This will check template version with DB.
   * @param tmplUrn, Template urn
   * @param dbVersion, Database version
   * @return boolean, For matching it will return true, else return false.
   */
  public static boolean isTmplVersionSameAsDB(URN tmplUrn, String dbVersion)
  {
    EMConnection conn = null;
    SwlibProvisionContext ctx = null;
    boolean matches = true;
    try {
        conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
        ctx = new SwlibProvisionContext(conn);
        ProvisioningRequest.setContext(ctx);
    }
    catch(Exception e)
    {
        s_log.severe("exception while setting swlib context in isTmplVersionSameAsDB()"+e);
    }

    ComponentManager cmgr = null;
	String templateVersion = null;
	String templateTypeValue = null;
    try
    {

        cmgr = ComponentManagerFactory.getInstance().getComponentManager();
        Component comp = cmgr.getComponent(tmplUrn);
        EntityPropertyDictionary epd = comp.getEntityPropertyDictionary();
        EntityPropertyType version = (EntityPropertyType)epd.getType("PRODUCT_VERSION");
        EntityPropertyType templatetype = (EntityPropertyType)epd.getType("TEMPLATE_TYPE");
        if(version!= null) {
          templateVersion = (String)version.getInitialValue();
        }
        if(templatetype!= null) {
          templateTypeValue = (String)templatetype.getInitialValue();
        }
		
		String majorVersion = "";
		if(templateVersion == null)
        {
		    throw new Exception("Template Version is null");
        }

        String[] templateMajorVersion = templateVersion.split("\\.");
        for (int idx = 0 ; idx< templateMajorVersion.length; idx++)
        {
            if (idx == 0)
            {
                majorVersion = templateMajorVersion[idx];
            }
            else if (idx == 1)
            {
                majorVersion = (majorVersion + "." + templateMajorVersion[idx]);
            }
        }
        int returnVal = 0;
        if(templateTypeValue!= null && !templateTypeValue.trim().equals("") && templateTypeValue.equalsIgnoreCase("Structure")) {
          returnVal = VersionUtil.compareVersion(majorVersion, dbVersion);
        }
        else if(templateTypeValue!= null && !templateTypeValue.trim().equals("") && templateTypeValue.equalsIgnoreCase("Structure and Data")) {
          returnVal = VersionUtil.compareVersion(templateVersion, dbVersion);
        }
        if (returnVal != 0)
          matches = false;
    }
    catch(Exception ce)
    {
        s_log.severe("exception while getting ComponentManager for swlib "+ce);
    }
    return matches;


  }

  /**
   * Validates a database unique name.
   *
   * @param dbUniqueName the database unique name
   * @param numOfServers number of servers selected for creation of the database
   * @param isRAC flag telling whether it's a database for RAC
   * @throws Exception if the db unique name does not meet the restrictions
   */
  public static void validateDbUniqueName(String dbUniqueName,int numOfServers, boolean isRAC) throws Exception
  {

    if (!isAsciiAlphabet(dbUniqueName.charAt(0)))
       throw new Exception(configBundle.getString("DBNAME_CHAR_INVALID"));
    if (!DBCloneUtil.isDbnameValid(dbUniqueName))
       throw new Exception(configBundle.getString("DBNAME_CHAR_INVALID"));
    if ( isRAC || numOfServers<=1){
        if (dbUniqueName.length() > DB_UNIQUE_NAME_MAX_LENGTH)
           throw new Exception(configBundle.getString("DBNAME_TOO_LONG"));

    }else if ((dbUniqueName + numOfServers).length() > DB_UNIQUE_NAME_MAX_LENGTH )
   	   throw new Exception(configBundle.getString("DBNAME_TOO_LONG"));   

    return;
  }

    /**
     * Validates a database global name
     * @param gdbName the database global name
     * @param numOfServers number of servers selected for creation of the database
     * @param isRAC flag telling whether it's a database for RAC
     * @throws Exception if the database global name does not meet the restrictions
     */
  public static void validateGlobalDbName(String gdbName,int numOfServers, boolean isRAC) throws Exception
  {
    if (gdbName==null || gdbName.trim().equals(""))
      throw new Exception(configBundle.getString("SPECIFY_GDB_NAME"));
    if (!isAsciiAlphabet(gdbName.charAt(0)))
      throw new Exception(configBundle.getString("DBNAME_CHAR_INVALID"));
    if ( isRAC || numOfServers<=1){
        if (gdbName.length() > GDB_UNIQUE_NAME_MAX_LENGTH)
           throw new Exception(configBundle.getString("DBNAME_TOO_LONG"));

    }else if ((gdbName + numOfServers).length() > GDB_UNIQUE_NAME_MAX_LENGTH )
   	   throw new Exception(configBundle.getString("DBNAME_TOO_LONG"));
   
    return;
  }

  /**
   * The limit is 8 characters for RAC and 12 otherwise. The server-count suffix check only applies
   * when isRAC is false and there is more than one server.
   */
  public static void validateSid(String sid,int numOfServers, boolean isRAC) throws Exception
  {
    if (sid==null || sid.trim().equals(""))
      throw new Exception(configBundle.getString("SPECIFY_DB_SID"));
    if (!isSidCharValid(sid))
      throw new Exception(configBundle.getString("SID_CHAR_INVALID"));
    int maxAllowedForSid=isRAC?SID_MAX_LENGTH_UNIX_RAC:SID_MAX_LENGTH_UNIX;
    if (sid.length()>maxAllowedForSid)
      throw new Exception(MessageFormat.format(configBundle.getString("SID_TOO_LONG"), new String[]{""+maxAllowedForSid}));
    if (isRAC||numOfServers<=1) return;
    if ((sid+numOfServers).length()>maxAllowedForSid)
      throw new Exception(MessageFormat.format(configBundle.getString("SID_TOO_LONG"), new String[]{""+maxAllowedForSid}));
    return;

  }

  /**
   * Rejects a service name whose first dot-separated part equals the global name's first part,
   * ignoring case. So "orcl.x" fails against "ORCL.example". globalDbName must not be null.
   */
  public static void validateRacOneDb(String serviceName,String globalDbName) throws Exception
  {
    if (serviceName==null || serviceName.trim().equals(""))
      throw new Exception(configBundle.getString("SPECIFY_RACONE_SERVICENAME"));
    String [] serviceNameToken = serviceName.trim().split("\\.");
    String [] globalDbNameToken = globalDbName.trim().split("\\.");
    if (serviceNameToken[0].equalsIgnoreCase(globalDbNameToken[0]))
    {
        String exceptionMessage=MessageFormat.format(configBundle.getString("SPECIFY_NONDEF_RACONE_SERVICENAME"),
                                   new String[]{serviceName.trim(),globalDbName.trim()});
        throw new Exception(exceptionMessage);
    }
    return;
  }
 
  /**
   * The first character must be an ASCII letter and the rest must be alphanumeric. sid must not be
   * empty.
   */
  public static boolean isSidCharValid(String sid)
  {
	  char first=sid.charAt(0);
	  if (!isAsciiAlphabet(first))
		  return false;
	  for(int i=1; i<sid.length(); i++)
	    {
		  char ch=sid.charAt(i);
		  if(!DBCloneUtil.isAsciiAlphanumeric(ch))
		    return false;
		  
	    }
	  return true;
  }
  
  public static boolean isNullOrEmpty(String str)
  {
    if(str==null||str.trim().equals(""))
      return true;

    return false;
  }
  public static String getSWLibURNString(String displayName, EMConnection conn)
  {
    String urnString = null;
    URN compURN = getSWLibURN(displayName, conn);
    if (compURN != null)
      urnString =  compURN.toString();
    return urnString;
  }

  public static boolean doesHostHaveDbMgmtPlugin(String hostTargetName) throws Exception
  {
    return TargetUtil.doesHostHaveDbMgmtPlugin(hostTargetName);
  }

  /**
   * This will return CPU COUNT number for the given host target.
   * @param hostTargetName, Target Name
   * @return int, CPU COUNT number
   */
  public static int getCpuCount(String hostTargetName)
  {
     PreparedStatement stmt = null;
     int cpuCount = 0;
     ResultSet result = null;
     try {
          EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
          String cpuCountQuery = "SELECT MEM, PHYSICAL_CPU_COUNT, LOGICAL_CPU_COUNT, CPU_COUNT FROM MGMT$OS_HW_SUMMARY WHERE target_name=? AND target_type='host'";
          stmt = reposConn.prepareStatement(cpuCountQuery);
          stmt.setString(1, hostTargetName);
          result = stmt.executeQuery();
          // If several rows come back, the last row's CPU_COUNT wins. No row, or any error,
          // returns 0.
          while(result.next())
          {
              cpuCount = result.getInt(4);
          }
     }
     catch (Exception e) {
         s_log.severe("Error while computing cpu count ", e.toString());
     }
     finally {
        JDBCUtil.close(stmt, result);
     }
    return cpuCount;
  }

  /**
   * This will return platform name for the given target.
   * @param name, Target name
   * @param type, Target type
   * @return String, Platform name
   */
  public static String getPlatformNameForTarget(String name, String type) throws SQLException
  {
      String plName = "";
      PreparedStatement stmt = null;
      ResultSet result = null;
      try {
          EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
          String platQuery = "select a.platform_name name from  MGMT$ARU_PLATFORMS a, MGMT$OS_SUMMARY b, MGMT$TARGET c where (c.target_name) =? AND c.target_type= ? and c.host_name = b.host and b.platform_id = a.platform_id";
          stmt = reposConn.prepareStatement(platQuery);
          stmt.setString(1, name);
          stmt.setString(2, type);
          result = stmt.executeQuery();
          while(result.next())
          {
              plName = result.getString(1);
          }
      }
      catch (Exception e) {
          s_log.severe("Error while getting platform ", e.toString());
      }
      finally {
         JDBCUtil.close(stmt, result);
      }
      
     return plName;
  }

  /**
   * This will return Memory number for the given target.
   * @param hostTargetName, Host Target Name
   * @return int, Memory size number.
   */
  public static int getMemorySize(String hostTargetName)
  {
     PreparedStatement stmt = null;
     int memorySize = 0;
     ResultSet result = null;
     try {
          EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
          String memSizeQuery = "SELECT MEM FROM MGMT$OS_HW_SUMMARY WHERE target_name=? AND target_type='host'";
          stmt = reposConn.prepareStatement(memSizeQuery);
          stmt.setString(1, hostTargetName);
          result = stmt.executeQuery();
          if(result.next())
          {
              memorySize = result.getInt(1);
          }
     }
     catch(Exception e )
     {
        s_log.severe("Error while computing host memory for host : " + hostTargetName,e.toString());
     }
     finally {
        JDBCUtil.close(stmt, result);
     }
    return memorySize;
  }

  /**
   * This will return MaxShmMemory number for the given target.
   * @param hostTargetName, Target Name
   * @return int, MaxShmMemory number in MB.
   */
  public static int getShmmax(String hostTargetName)
  {
     PreparedStatement stmt = null;
     int shmmax = 0;
     ResultSet result = null;
     try {
          EMConnection reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
          String shmmaxSizeQuery = "select value from  MGMT$OS_KERNEL_PARAMS where name like 'kernel.shmmax%' and target_name=? and target_type='host' ";
          stmt = reposConn.prepareStatement(shmmaxSizeQuery);
          stmt.setString(1, hostTargetName);
          result = stmt.executeQuery();
          if(result.next())
          {
              long shmmaxLong = result.getLong(1);
              // The value is bytes converted to whole MB by rounding down. For example, 4294967295
              // becomes 4095.
              shmmax = new Long((shmmaxLong/(1024 * 1024))).intValue();
          }
     }
     catch(Exception e )
     {
        s_log.severe("Error while computing shmmax for host : " + hostTargetName,e.toString());
     }
     finally {
        JDBCUtil.close(stmt, result);
     }
    return shmmax;
  }


  /**
   * Returns 1900 when validation throws. It returns 1901 when any filled-in listed variable, the
   * CDB section, or the credential section is unlocked, and 1902 otherwise.
   */
  public static int validateDBCreateProcConfig(ConfigData procConfig)
  {
    try
    {
       DbCreateDPUtil.validateProcConfig(procConfig, true);

       boolean isAllVarsLocked = isAllVariablesLocked
           (procConfig, VARIABLES_CHECKED_FOR_LOCK);

       // 1901: not all configuration locked, 1902: validated, 1900: validation failed
       if((!isAllVarsLocked)||!isCDBSectionLocked(procConfig)||!isDBCredsSectionLocked(procConfig))
	 return 1901;
       else
	 return 1902;
    }
    catch(Exception e)
    {
	s_log.fine(e.getMessage(), e);
	return 1900;
   }
  }


  public static void dumpCreateDbDpVars(ConfigData configData)
  {
	  String[] dumpParamList={
		"COMMON_GLOBAL_DB_NAME",
		"COMMON_DB_SID",
		"DATABASE_VERSION",
		"DATABASE_TYPE",
		"DB_TEMPLATE",
		"DB_TEMPLATE_STAGE",
		"DB_TEMPLATE_URN",
		"RAC_CONFIG_TYPE",
		"DB_TEMPLATE_IN_SWLIB",
		"DB_STORAGE_TYPE",
		"FILE_LOC_SAME_AS_TEMPLATE",
		"DB_FILE_LOC",
		"USE_FLASH_RECOVERY",
		"FLASH_REC_AREA",
		"ARCHIVE_LOG_MODE",
		"MEMORY_MANAGEMENT_TYPE",
		"MEM_MGMT_TYPICAL",
		"LISTENER_NAME",
		"LISTENER_PORT",
		"JOB_NEED_CONFIG_OPS",
		"JOB_NEED_PREREQ"
	  };

	  /** Note that only ScalarVar Vars are printed in FINE logging. **/
	  /** Dump Create Database Dp Variables Name and Values. **/
	  for(int i=0; i<dumpParamList.length; i++)
	  {
		  // Every listed variable must exist in configData, or getVar(...).getValue() throws.
		  if (configData.getVar(dumpParamList[i]).getValue() == null)
		  {
			  s_log.fine("Create Database Dp Variable Name: "+dumpParamList[i]+" value: null");
		  }
		  else
		  {
			  s_log.fine("Create Database Dp Variable Name: "+dumpParamList[i]+" value: "+((ScalarValue)(configData.getVar(dumpParamList[i]).getValue())).getActualValue());
		  }
	  }
  }
  
  private static boolean isVariableNullOrEmpty(String varName, ConfigData configData)
  {

        if(configData.getVar(varName).getValue()!=null&&
            ((ScalarValue)configData.getVar(varName).getValue()).getActualValue()!=null&&
            !((ScalarValue)configData.getVar(varName).getValue()).getActualValue().trim().equals(""))
           return false;

        return true;


  }

  private static boolean isAllVariablesLocked(
			ConfigData data, String[] vars) throws Exception
  {
    for(String varName:vars)
    {
    	// Empty variables are skipped, so only variables that have a value have to be locked.
    	if(!isVariableNullOrEmpty(varName, data))
		{
	    	boolean locked=data.isVariableLocked(varName);
	    	if (!locked)
	    		return false;
		}
    }

    return true;
  }
  
  private static boolean isCDBSectionLocked(ConfigData data)
  {
	  /*
	   * if CDB section hasn't been filled in the job wizard, return true
	   * directly 
	   */
	  if (!isVariableNullOrEmpty("DB_CONSOLIDATE", data))
	  {
		  if (!data.isVariableLocked("DB_CONSOLIDATE"))
			  return false;
		  
		  // A CDB with default PDBs also needs PDB_NAME_PREFIX locked. In every other case, a
		  // locked DB_CONSOLIDATE is enough.
		  if ("Y".equals(((ScalarValue)data.getVar("DB_CONSOLIDATE").getValue()).getActualValue()))
		  {
			  if (!isVariableNullOrEmpty("IS_CREATE_DEFAULT_PDBS", data))
			  {
			           String createDefPDBs = 
						((ScalarValue)data.getVar("IS_CREATE_DEFAULT_PDBS").getValue()).getActualValue();
			           if ("Y".equals(createDefPDBs))
				            return data.isVariableLocked("PDB_NAME_PREFIX");
			  }
		  }
	  }
	  
	  return true;
  }
  
  private static boolean isDBCredsSectionLocked(ConfigData data)
  {
	  if (!isVariableNullOrEmpty("DB_ADMIN_PASSWORD_SAME", data))
	  {
		String samePWD = ((ScalarValue)data.getVar("DB_ADMIN_PASSWORD_SAME").getValue()).getActualValue();
		if ("Y".equals(samePWD))
			return data.isVariableLocked("COMMON_DB_SYS_PASSWORD");
	  }
	  
	  // Otherwise the SYS, SYSTEM and DBSNMP passwords must all be locked
	  return data.isVariableLocked("COMMON_DB_SYS_PASSWORD")
	  	&&data.isVariableLocked("COMMON_DB_SYSTEM_PASSWORD")
	  	&&data.isVariableLocked("COMMON_DB_DBSNMP_PASSWORD");
	   
  }
  
  public static boolean isAsciiAlphabet(char ch)
  {
	  return (ch>='A'&&ch<='Z')||(ch>='a'&&ch<='z');
  }
  
  
  /**
   * Returns the first key for embedded RAC, the second for embedded non-RAC, and the third
   * whenever not embedded, regardless of isRac.
   */
  public static String getCorrelationKey(boolean isRac, boolean isEmbeddedMode)
  {
	  if(isEmbeddedMode)
	  {
		  if(isRac)
			  return "EM-05501";
		  else
			  return "EM-05502";
	  }
	  else
		  return"EM-05503";
  }
  
  /** 
   * This will get Node Name for host target.
   * 
   * @param hostName Host target name
   * @return Node Name
   */
  public static String getNodeNameForHost(String hostName)
  {
      String nodeName = null;
      String sql = "{ ? = call emd_rac.GET_NODENAME_FOR_HOST_TARGET(?)}";
      EMConnection reposConn = null;
      OracleCallableStatement ocs = null;
      try
      {
    	  reposConn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
    	  ocs = (OracleCallableStatement) reposConn.prepareCall(sql);
          ocs.registerOutParameter(1, java.sql.Types.VARCHAR);
          ocs.setString(2, hostName);
          ocs.execute();
          nodeName = ocs.getString(1);
          // An empty node name is returned as null, the same as when the call fails.
          if (nodeName == null || nodeName.equals(""))
        	  return null;
          return nodeName;
      }
      catch (SQLException sqle)
      {
            s_log.severe("Error while trying to get node name from repos.", sqle);
      }
      finally{
    	  // This closes the execution context's repository connection along with the statement.
    	  JDBCUtil.close(reposConn, ocs);
      }
      return null;
  }

  /**
   * This method receives a credential owner name and credential name and
   * tries to build a credential reference which can be used for host target access.
   *
   * @param credOwner Owner of the credential.
   * @param credName Name of the credential.
   * @return Credential reference
   * @throws EMCredentialException If credentials could not be accessed
   * @throws Exception General Purpose Exception during other failures
   */
  public static EMCredentialReference getHostTargetCredRef(String credOwner, String credName) throws Exception
  {
      EMCredentialReference ref = null;
      try
      {
          EMSecurityContext sc = EMSecurityContext.getSecurityContext();
          if(credOwner == null)
          {
              credOwner = sc.getEMUser();
          }
          ref = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(credOwner, credName, null, null);
          
          String targetType = ref.getCredential().getTargetType();
          if(!targetType.equals("host") && !targetType.equals("cluster"))
          {
              throw new Exception("Named Credential " + credName + " cannot be used for host access");
          }
          return ref;
      }
      catch(Exception e)
      {
          s_log.severe("Error occured while fetching the named credentials. " + e);
          throw e;
      }
  }
  
  /**
   * This method receives a credential owner name and credential name and
   * tries to build a credential reference which can be used for DB target access.
   *
   * @param credOwner Owner of the credential.
   * @param credName Name of the credential.
   * @return Credential reference
   * @throws EMCredentialException If credentials could not be accessed
   * @throws Exception General Purpose Exception during other failures
   */
  public static EMCredentialReference getDBUserCredRef(
          String credOwner, String credName) throws EMCredentialException, Exception
  {
      EMCredentialReference ref = null;
      try
      {
          EMSecurityContext sc = EMSecurityContext.getSecurityContext();
          if(credOwner == null)
          {
             credOwner = sc.getEMUser();
          }
          ref = EMCredentialObjectFactory.createCredentialReferenceUsingNamedCred(credOwner, credName, null, null);
          String targetType = ref.getCredential().getTargetType();
          if(!targetType.equals("oracle_database") &&
             !targetType.equals("rac_database")&&
             !targetType.equals("oracle_pdb"))
          {
              throw new Exception("Named Credential " + credName + " cannot be used for database access");
          }
          return ref;
      }
      catch (Exception e)
      {
          s_log.severe("Error occured while fetching the named credentials. " + e);
          throw e;
      }
  }

  /**
   * 
   * @param racTargetName, The RAC database target name
   * @return Master Instance Name for the RAC Database
   * @throws SQLException when call to RacDatabaseUtil's method fails
   */
  public static String getMasterInstanceForRACDatabase(String racTargetName) throws SQLException
  {
      EMConnection conn = (EMConnection) EMExecutionContext.getExecutionContext().getConnection();
      String instance_name = null;
      String sid = null;

      Hashtable instancesHash = RacDatabaseUtil.getInstNamesMap(conn, racTargetName, "rac_database");
      Enumeration enumeration = instancesHash.keys();

      // the instance monitored by the master agent
      String masterInstance = RacDatabaseUtil.getInstOnMasterAgent(conn, racTargetName);

      while(enumeration.hasMoreElements())
      {
          sid = (String)enumeration.nextElement();
          instance_name = (String)instancesHash.get(sid);

          // Returns masterInstance only if it is among the target's instance names; otherwise the
          // result is null.
          if(masterInstance!=null && instance_name.equals(masterInstance))
          {
              return masterInstance ;
          }
      }
      return null;
  }
  /**
   * 
   * @param targetDatabaseName, target name of the Database whose host name is to be determined
   * @return String, host target name for the database target passed in
   * @throws TargetException, Repository call failed to retrieve host target name for the DB
   */
  public static String getHostNameForTargetDatabase(String targetDatabaseName) throws TargetException
  {
       return TargetManager.getInstance().getHostForTarget(targetDatabaseName, "oracle_database").getName();

  }
  /**
   * 
   * @return ResourceBundle, Reource bundle required for config job
   */
  public static ResourceBundle getConfigJobMsgBundle()
  {
      Locale locale  = NLSUtil.getClientLocale();
      return ResourceBundle.getBundle("oracle.sysman.db.rsc.config.ConfigJobMsg", locale);
  }
  
  /**
   * If several rows come back, the last SID wins, and null means none was found. The statement and
   * result set are closed before returning.
   */
  public static String getInstanceSIDonHost(Connection conn, String dbTargetName,
          String hostName) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rset = null;
    String instanceSID = null;
    String sql = "SELECT property_Value "
            + "FROM MGMT$TARGET_PROPERTIES "
            + "WHERE target_guid =  "
            + " (SELECT target_guid  "
            + " FROM mgmt_targets  "
            + " WHERE target_name IN  "
            + "   (SELECT assoc_target_name  "
            + "   FROM mgmt$target_associations  "
            + "   WHERE source_target_name = ?  "
            + "   AND assoc_def_name       = 'rac_instance'  "
            + "   )  "
            + " AND host_name = ?  "
            + " ) AND PROPERTY_NAME = 'SID' ";

    try
    {
      stmt = conn.prepareStatement(sql);
      stmt.setString(1, dbTargetName);
      stmt.setString(2, hostName);
      rset = stmt.executeQuery();
      while (rset.next())
      {
        instanceSID = rset.getString(1);
      }
    }
    finally
    {
      JDBCUtil.close(stmt, rset);
    }
    return instanceSID;
  }
  
  public static boolean isExadata(Connection conn, String hostTargetName) throws SQLException
  {
	    boolean isExa = false;
	    String prop = null;
	    PreparedStatement stmt = null;
	    ResultSet rset = null;
	    String sql = "SELECT category_prop_3 FROM mgmt_targets WHERE target_name= ? AND target_type='host'";
	    try
	    {
	      stmt = conn.prepareStatement(sql);
	      stmt.setString(1,hostTargetName);
	      rset = stmt.executeQuery();
	      while (rset.next())
	      {
	        prop = rset.getString(1);
	        // Each row overwrites the result, so only the last row decides it.
	        isExa = (prop != null && prop.equalsIgnoreCase("InfinibandHost"));
	      }
	    }
	    finally
	    {
	      JDBCUtil.close(stmt, rset);
	    }
	    return isExa;
  }
}
