package oracle.sysman.emo.hamanager;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

public class JMXCallbackProvider {

  public static final String ASBR_SERVICE_NAME = "OracleAS_Admin_Services:name=BackupRecoveryService";

  public static final String USER_NAME         = "username";
  public static final String PASSWORD          = "password";

  public static final String WORKLIST          = "WORKLIST";
  public static final String TO_FILES          = "TO_FILES";
  public static final String EXECUTION_ID      = "EXECUTION_ID";
  public static final String STATUS      = "STATUS";
  public static final String PROGRESS  = "PROGRESS";

  /**
   * Calls the named method either over JMX or, with no connection or URL and user, by reflection
   * on pojoService. String values matching the WORKLIST, TO_FILES, EXECUTION_ID, STATUS and
   * PROGRESS markers are replaced by the runtime arguments. The cbData paramValues array is
   * changed in place, so a second call with the same data no longer sees those markers.
   */
  public static Object executeCallback(JMXCallbackData cbData, String inputXmlString, HashMap filesMap, String executionId, String statusXML, String progressMessage, HALogger logger, Object pojoService) throws CallbackException {
  
    String   methodName          = cbData.getMethodName(); 
    String   serviceName         = cbData.getServiceName(); 
    String   jmxUrl              = cbData.getJmxUrl(); 
    String   jmxUser             = cbData.getJmxUser();
    String   jmxPassword         = cbData.getJmxPassword();
    if (cbData.isPasswordEncrypted()) {
      jmxPassword = HAUtil.decode(jmxPassword, cbData.getKeyFile(), cbData.getAlgorithm());
    }
    MBeanServerConnection jmxConnection    = cbData.getJmxConnection();
    String[] paramTypes          = cbData.getParamTypes();
    Object[] paramValues         = cbData.getParamValues();
    
    logger.debug("Inside Callbacks.executeCallback()");
    logger.debug("Callback Method: "+methodName);
    logger.debug("Callback Service Name: "+serviceName);
    logger.debug("Callback URL: "+jmxUrl);
    if ((methodName == null) || (methodName.length() == 0) ||
        (serviceName == null) || (serviceName.length() == 0)) {
      // Error HA-0002 is raised when the method or service name is missing.
      logger.debug(ResourceBundle.getBundle("oracle.sysman.emo.hamanager.rsc.HAMsgBundle").getString("HA-0002"));
      throw new CallbackException("0002");
    }
    
    Object obj = null;
    JMXConnector jmxc = null;
    
    // Set the value for the parameters marked 
    for (int i=0; i<paramValues.length; i++) {
      boolean inputXmlParam = false;
      if (WORKLIST.equals(paramValues[i])) {
        paramValues[i] = inputXmlString;
        inputXmlParam = true;
        logger.debug("Parameter value is set with inputXmlString");
      } else if (TO_FILES.equals(paramValues[i])) {
        paramValues[i] = filesMap;
        logger.debug("Parameter is set with map of hosts & files");
      } else if (EXECUTION_ID.equals(paramValues[i])) {
        paramValues[i] = executionId;
        logger.debug("Parameter value is set with executionId");
      } else if (STATUS.equals(paramValues[i])) {
        paramValues[i] = statusXML;
        logger.debug("Parameter value is set with statusXML");
      } else if (PROGRESS.equals(paramValues[i])) {
        paramValues[i] = progressMessage;
        logger.debug("Parameter vlaue is set with progress message");
      }
      // Strings are converted to the declared wrapper type so the call signature matches. A parse
      // failure here throws NumberFormatException before the try block, so it is not wrapped in
      // CallbackException. A null value throws NullPointerException.
      if (String.class.getName().equals(paramValues[i].getClass().getName())) {
        String strParamValue = (String) paramValues[i];
        if (Boolean.class.getName().equals(paramTypes[i])) {
          paramValues[i] = new Boolean(strParamValue);
        } else if (Long.class.getName().equals(paramTypes[i])) {
          paramValues[i] = new Long(strParamValue);
        } else if (Float.class.getName().equals(paramTypes[i])) {
          paramValues[i] = new Float(strParamValue);
        } else if (Integer.class.getName().equals(paramTypes[i])) {
          paramValues[i] = new Integer(strParamValue);
        }
      }
      // The input XML is masked in the log because it can be large.
      logger.debug("Parameter "+(i+1)+" Type: "+paramTypes[i]+" Value: "+(inputXmlParam?"<<Input XML>>":paramValues[i]));
    }

    try {
      // A URL with no user still goes to the local path. A user with no URL goes to the JMX path
      // and fails when the URL is parsed.
      if ((jmxConnection == null) && (jmxUrl == null || jmxUrl.trim().length() == 0 || 
          jmxUser == null || jmxUser.trim().length() == 0)) {
        logger.debug("No connection or credentials or targetname is supplied.");
        if (pojoService == null) {
          throw new CallbackException("0003");
        } else {
          logger.debug("Invoking callback using reflection.");
          obj = invokeLocalCallback(methodName, serviceName, paramValues, paramTypes, logger, pojoService);
        }
      } else {
        ObjectName                              asbrObjectName = new ObjectName(serviceName); 
        if (jmxConnection == null) {
          if (jmxUser == null) {
            logger.debug("Target details are given in the worklist to read Preferred Credentials from repository.");

            String targetName     = cbData.getTargetName();
            String targetType     = cbData.getTargetType();
            String credSetName    = cbData.getCredentialSetName();
            String emUser         = cbData.getEmUser();
          }
          // A new connector is opened on every call, and it is closed once the call is done.
          jmxc = openConnector(jmxUrl, jmxUser, jmxPassword, logger);
          jmxConnection = jmxc.getMBeanServerConnection();
        }
        logger.debug("Invoking the callback.");
        obj = jmxConnection.invoke(asbrObjectName, methodName, paramValues, paramTypes);
      }
      logger.debug("Return Value: "+obj);
    } catch (Exception e) {
     logger.error("Error executing callback.", e);
      throw new CallbackException(e);
    } finally {
      if (jmxc != null) {
        try {
          jmxc.close();
        } catch (Exception ce) {
          logger.debug("Error closing JMX connection: " + ce);
        }
      }
    }
    return obj;
  }

  public static Object executeCallback(JMXCallbackData cbData, String inputXmlString, HashMap filesMap, String executionId, String statusXML, String progressMessage, HALogger logger) throws CallbackException {
    return executeCallback(cbData, inputXmlString, filesMap, executionId, statusXML, progressMessage, logger, null);
  }

  public static MBeanServerConnection getConnection(String jmxUrl, String jmxUser, String jmxPassword, HALogger logger) throws Exception{
    MBeanServerConnection mbsc = null;
    try {
      HashMap env = new HashMap();
      env.put(JMXConnector.CREDENTIALS, new String[]{jmxUser, jmxPassword});
      JMXServiceURL url = new JMXServiceURL(jmxUrl);
      logger.debug("Obtaining JMX connection");
      JMXConnector jmxc = JMXConnectorFactory.connect(url, env);
      mbsc = jmxc.getMBeanServerConnection();
    } catch (Exception e) {
      logger.error("Error getting JMX connection.", e);
      throw e;
    }
    return mbsc;
  } 
  
  private static JMXConnector openConnector(String jmxUrl, String jmxUser, String jmxPassword, HALogger logger) throws Exception {
    HashMap env = new HashMap();
    env.put(JMXConnector.CREDENTIALS, new String[]{jmxUser, jmxPassword});
    JMXServiceURL url = new JMXServiceURL(jmxUrl);
    logger.debug("Obtaining JMX connection");
    return JMXConnectorFactory.connect(url, env);
  }

  public static Object invokeLocalCallback(String methodName, String serviceName, Object[] paramValues, String[] paramTypeNames, HALogger logger, Object pojoService) throws Exception {
    // Only the part after the first "=" is kept, for example "a:name=BackupRecoveryService"
    // becomes "BackupRecoveryService". It is used for logging only, because the method is looked
    // up on pojoService itself.
    serviceName = serviceName.substring(serviceName.indexOf("=")+1);
    logger.debug("Getting local reference to the Mbean "+serviceName);
    logger.debug("Preparing method parameter type array");
    Class paramTypes[] = new Class[paramTypeNames.length];
    for (int i=0; i < paramTypes.length; i++) {
      // Type names must be loadable classes, so primitive names such as "int" fail here.
      paramTypes[i] = Class.forName(paramTypeNames[i]);
    }
    logger.debug("Getting method object to invoke");
    Method methodObject = pojoService.getClass().getMethod(methodName, paramTypes);
    logger.debug("Invoking the method and returning the value");
    return methodObject.invoke(pojoService, paramValues);
  }
}
