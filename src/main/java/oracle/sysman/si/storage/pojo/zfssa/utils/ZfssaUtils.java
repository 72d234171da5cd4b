package oracle.sysman.si.storage.pojo.zfssa.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.diskshelf.DiskshelfTarget;
import oracle.sysman.emInternalSDK.si.target.metrics.ConnectTest;
import oracle.sysman.emInternalSDK.si.target.zfssadiskshelfserverakcli.ZfssaDiskshelfServerAkcliTarget;
import oracle.sysman.emInternalSDK.si.target.zfssadiskshelfserverwebsvc.ZfssaDiskshelfServerWebsvcTarget;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.agent.utils.pojo.snmpmgmt.AbstractSnmpManagement;
import oracle.sysman.si.common.AgentTargetUtils;
import oracle.sysman.si.storage.pojo.zfssa.ResponseUtil;
import oracle.sysman.si.storage.pojo.zfssa.helpers.akcli.ResponseHelper;

public final class ZfssaUtils {

  /**
   * Logger instance
   */
  private static final Logger logger = LoggerFactory.getLogger(ZfssaUtils.class);

  /**
   * Separator string to separate values in a composite id.
   */
  private static final String SEPARATOR          = "/";

  private static final String PROP_ON = "on";

  private static final int MAX_NUMBER_OF_HOPS = 40;
  private static final int TIMEOUT_MILLISEC = 300000;
  private static final String IPV4_ADDRESS_REGEX = "^(?:(?:25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9][0-9]|[0-9])\\.){3}(?:25[0-5]|2[0-4][0-9]|1[0-9][0-9]|[1-9][0-9]|[0-9])$"; 

  public static final String ALIAS_CREDS_USERNAME =
      "bean.cred.ZfssaHttpCredentialSet.AliasCredential.Alias";
  public static final String ALIAS_CREDS_PWD =
      "bean.cred.ZfssaHttpCredentialSet.AliasCredential.Password";
  
  public static final String SSH_CREDS_USERNAME =
      "bean.cred.ssh_creds_set.ssh_creds.username";
  public static final String SSH_CREDS_PWD =
      "bean.cred.ssh_creds_set.ssh_creds.userpass";
  
  private static final String USB_DEVICE_MAC_ADDRESS = "2:21:28:57:47:17";
  private static final String USB_DEVICE_NAME_PREFIX = "usb";
  
  private static final int DISKSHELF_ID_DYNPROP_RETRIES = 3;
  private static final int DISKSHELF_ID_DYNPROP_WAIT_BETWEEN_RETRIES_MILLIS = 2000;
  private static final String DYNPROP_DISKSHELF_ID = "bean.dynamic.property.DiskshelfIdentifier";
  
  private ZfssaUtils()
  {
    super();
  }

  /**
   * Computes storage container identifier for the given poolName and container name.
   * @param poolName Name of the pool
   * @param containerName Name of the container
   * @return Storage container identifier
   */
  public static String getStorageContainerIdentifier(String poolName, String containerName)
  {
    if(poolName == null || poolName.isEmpty())
      throw new IllegalArgumentException("Input poolName is null or empty in method getStorageContainerIdentifier of class ZfssaUtil");
    else if(containerName == null || containerName.isEmpty())
      throw new IllegalArgumentException("Input containerName is null or empty in method getStorageContainerIdentifier of class ZfssaUtil");
    else {
      StringBuilder containerId = new StringBuilder();
      // The result starts with the separator. Example: pool "p1" and container "c1" give "/p1/c1".
      containerId.append(SEPARATOR).append(poolName).append(SEPARATOR).append(containerName);
      return containerId.toString();
    }
  }

  /**
   * Computes storage's part of file system config identifier for the given poolname, container and share name.
   * This is used to identify file system configuration.
   * @param poolName Name of the pool
   * @param containerName Name of the container
   * @param shareName Name of the share
   * @return  Storage part of the file system config identifier.
   */
  public static String getShareIdentifier(String poolName, String containerName, String shareName)
  {
    // Unlike the pool and container checks, this one trims, so a blank shareName is rejected. A
    // shareName with surrounding spaces is still appended untrimmed.
    if(shareName != null && shareName.trim().length() != 0)
    {
      String containerIdentifier = getStorageContainerIdentifier(poolName, containerName);
      StringBuilder identifier = new StringBuilder();
      identifier.append(containerIdentifier).append(SEPARATOR).append(shareName);
      return identifier.toString();
    }
    else
      throw new IllegalArgumentException("Input shareName is null or empty in method getShareConfigIdentifier of class ZfssaUtil");
  }
  

  /**
   * Compute the logical Identifier for lun / filesystem
   * @param poolName name of storage pool
   * @param projectName name of project
   * @param logicalName name of filesystem /lun
   * @return string that represents logical Identifier
   */
  public static String getLogicalIdentifier(String poolName, String projectName, String logicalName)
  {
    if (poolName == null || poolName.isEmpty())
      throw new IllegalArgumentException("poolName for storage pool is null or empty");
    if (projectName == null || projectName.isEmpty())
      throw new IllegalArgumentException("project name for storage pool is null or empty");
    if (logicalName == null || logicalName.isEmpty())
      throw new IllegalArgumentException("Volume name for storage pool is empty");

    StringBuilder sb = new StringBuilder();
    // There is no leading separator here, unlike the two-argument overload. Example:
    // "p1/proj/fs1".
    sb.append(poolName).append(SEPARATOR).append(projectName).append(SEPARATOR).append(logicalName);
    return sb.toString();
  }
  /**
   * Compute the logical Identifier for lun / filesystem
   * @param projectName name of project
   * @param logicalName name of filesystem /lun
   * @return string that represents logical Identifier
   */
  public static String getLogicalIdentifier(String projectName, String logicalName)
  {
    if (projectName == null || projectName.isEmpty())
      throw new IllegalArgumentException("project name for storage pool is null or empty");
    if (logicalName == null || logicalName.isEmpty())
      throw new IllegalArgumentException("Volume name for storage pool is empty");
    StringBuilder sb = new StringBuilder();
    // This form has a leading separator. Example: "/proj/fs1".
    sb.append(SEPARATOR).append(projectName).append(SEPARATOR).append(logicalName);
    return sb.toString();
  }
  
  /**
   * Get logical identifier for a snapshot object
   * @param id input id
   * @return logical id for snapshot
   */
  public static String getSnapshotLogicalIdentifier(String id)
  {
    // Runs only if id is non-null. Both steps work on the original id, and the start index of the
    // first '/' is taken from it before the "/local/" rewrite. Example: "p1/local/proj/snap"
    // becomes "p1/proj/snap", and then substring(2) gives "/proj/snap". If id has no '/', indexOf
    // gives -1 and substring throws StringIndexOutOfBoundsException.
    id = (null != id) ?  id.replaceAll("/local/", "/").substring(id.indexOf('/')) : null;
    return id;
  }
  
  /**
   * Utility method to get fail mode
   * @param failMode fail mode string
   * @return value
   */
  public static int getFailMode(final String failMode)
  {
    // Unknown strings map to 0, "continue" to 1 and "panic" to 2. A null failMode throws
    // NullPointerException.
    int value = 0;
    if(failMode.equalsIgnoreCase("panic"))
    {
      value = 2;
    }
    else if (failMode.equalsIgnoreCase("continue"))
    {
      value = 1;
    }
    return value;
  }
  
  /**
   * utility to get value for on or off
   * @param value string
   * @return int value
   */
  public static int getOnOrOffValue(String value)
  {
    // Any value other than "on" (case-insensitive) yields 0. A null value throws
    // NullPointerException.
    return value.equalsIgnoreCase(PROP_ON) ? 1 :0;
  }
  
  /**
   * Method to validate pool name
   * @param poolName pool name
   */
  public static void validatePoolName(String poolName)
  {
    if(poolName == null || poolName.trim().isEmpty())
      throw new IllegalArgumentException("Invalid input for poolName");
  }
  
  /**
   * Method to get substring before specified separator
   * @param s input string
   * @param separator separator string
   * @return input string before separator
   */
  public static String getSubstringOnSeparator(String s, String separator)
  {
    if(s != null)
    {
      int idx = s.indexOf(separator);
      if(idx == -1)
        return s;
      else
        return s.substring(0, idx);
    }
    else
      return s;
  }
  
  /**
   * parses input id and extracts the loc-id value
   * @param id input id, the loc-id follows its last '-'
   * @return loc-id without leading zeros as an int
   */
  public static int getInternalLocId(String id)
  {
    // With no '-', lastIndexOf returns -1 and the whole id is used. A non-numeric tail throws
    // NumberFormatException, and a null id throws NullPointerException.
    String locId = id.substring(id.lastIndexOf("-") + 1);
    // Strips leading zeros but keeps one final zero. The lookahead (?!$) stops an all-zero value
    // from becoming an empty string, which parseInt would reject. Example: "node-007" gives "7",
    // and "node-000" gives "0".
    locId = locId.replaceFirst("^0+(?!$)", "");
    return Integer.parseInt(locId);
  }

  /**
   * Returns the IP address of the zfssa storage server on which this target is present. 
   * @param requestEnv request env passed to the fetchlet
   * @return ipAddress
   * @throws FetchletException
   */
  public static String getStorageServerIpAddress(final Properties requestEnv) 
      throws FetchletException {
    // Temporary targets get a fixed placeholder address, and no lookup is done for them.
    if (AgentTargetUtils.isTemporaryTarget(requestEnv))
      return "0.0.0.0";
    
    String ip = requestEnv.getProperty("bean.dynamic.property.StorageServerIpAddress");
    // Falls back to resolving the host of dispatch.url only when the dynamic property is absent. A
    // null or malformed URL lands in the generic catch.
    if(ip == null){
      String dispUrl = requestEnv.getProperty("dispatch.url");
      try {
        URI uri = new URI(dispUrl);
        String ipAddr =  uri.getHost();
        InetAddress iAddr = InetAddress.getByName(ipAddr);
        ip  = iAddr.getHostAddress();
      } catch (UnknownHostException e) {
        throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to obtain the IP address when calculating SnmpAgentIpAddress", e);
      } catch (Exception e) {
        throw new FetchletException(FetchletException.FetchletExceptionType.ALERTABLE_EXCEPTION, "Failed to get the dispatch.url when calculating SnmpAgentIpAddress", e);
      }
    }
      
    // Under the Java API, getHostAddress does not return null. This branch only guards a null
    // taken from the property path.
    if(ip == null)
      ip = "";
    return ip;
  }
  
  /**
   * Returns the SNMP port on the zfssa storage server.  
   * @param requestEnv request env passed to the fetchlet
   * @return port
   * @throws FetchletException
   */
  public static String getSnmpPort(final Properties requestEnv)
      throws FetchletException {
    if (AgentTargetUtils.isTemporaryTarget(requestEnv)) {
      return "161";
    }

    String portStr = requestEnv.getProperty("SNMPPort");
    if(portStr == null || portStr.isEmpty()){
        return "161";
    }

    // The parse only validates the value. The original string is returned as it is, and any
    // non-integer value falls back to the default port 161.
    try {
        Integer.parseInt(portStr);
        return portStr;
    } catch (Exception e) {
      return "161";
    }

  }
  
  /**
   * Returns the value of property IsSnmpV3 on the zfssa storage server.  
   * @param requestEnv request env passed to the fetchlet
   * @return isSnmpV3 value
   * @throws FetchletException
   */
  public static String getIsSnmpV3(final Properties requestEnv)
      throws FetchletException {
    if (AgentTargetUtils.isTemporaryTarget(requestEnv)) {
      return "false";
    }

    String version = AbstractSnmpManagement.getSnmpVersion(requestEnv);
    // The values differ in case ("TRUE" versus "false"). Callers comparing the result must allow
    // for that.
    return "v3".equals(version) ? "TRUE" : "false";
  }
  
  /**
   * Validates whether the correlation is possible for given MAC address
   * 
   * @param mac MAC address
   * @param device device name
   * @return boolean: true if MAC address is valid otherwise false.
   */
  public static boolean isMACValidForCorrelation(final String mac, final String device)
  {
    boolean valid = false;

    // An empty or null mac is never valid. Otherwise the MAC is rejected if it contains the fixed
    // USB device address, or if the device name starts with "usb". A null device only skips the
    // name check.
    if (mac != null && !mac.isEmpty())
      valid = !(mac.contains(ZfssaUtils.USB_DEVICE_MAC_ADDRESS) || (device != null && device.startsWith(ZfssaUtils.USB_DEVICE_NAME_PREFIX)));

    return valid;
  }
  
  /**
   * Returns valid Long value for the input. If input is null, empty
   * or "-" it returns null. 
   * This method doesn't handle the thrown exception.
   * @param value
   * @return Long value or null
   * @throws NumberFormatException If the string does not contain a parsable long.
   * 
   */
  public static Number getValidLongValue(String value)
  {
    // Note the "-" case: a single dash means no value and yields null. Any other unparsable text
    // throws NumberFormatException.
    return (value == null || value.isEmpty() || value.equals("-")) ? null : Long.parseLong(value);
  }
  
  /**
   * Returns valid Double value for the input. If input is null, empty
   * or "-" it returns null.
   * This method doesn't handle the thrown exception.
   * @param value
   * @return Double value or null
   * @throws NumberFormatException If the string does not contain a parsable double.
   */
  public static Number getValidDoubleValue(String value)
  {
    return (value == null || value.isEmpty() || value.equals("-")) ? null : Double.parseDouble(value);
  }
  
  /**
   * Parses the AKCLI response action string to extract component 
   * names for cluster state time series target
   * @param action
   * @return list of component names
   */
  public static String[] getComponentLabelsFromActionString (String action)
  {
    String componentLabels=null;
    // Group 3 is the text between the last "found:...'" match and the quote before "Please". The
    // greedy groups mean that with several quotes, the last matching pair wins. Example:
    // "...found: 'a,b' Please..." gives "a,b".
    Pattern pattern = Pattern.compile("(.*)(found:.*')(.*)('.*Please.*)");
    Matcher matcher = pattern.matcher(action);

    if(matcher.find()){
         componentLabels = matcher.group(3);
    }

    if(componentLabels!=null) {
        // Only the joined string is trimmed. Elements after the split can still carry spaces
        // around the commas.
        return componentLabels.trim().split(",");
    }
    // Returns null, not an empty array, when the action text does not match.
    return null;
  }
  
  /**
   * Gets the failed test connection msg.
   * @param requestEnv requestEnv
   * @return overall msg for test connection fail
   */
  public static String getTestConnectionFailedMsg(Properties requestEnv)
  {
    String dispatchUrl = requestEnv.getProperty("dispatch.url", null);
    String zfssaserverIp = "N/A";
    String agentIp = "N/A";
    String msg = null;
    if (null != dispatchUrl)
    {
      try {
        URI uri = new URI(dispatchUrl);
        zfssaserverIp =  uri.getHost();
        // A failure to find the agent IP is swallowed on purpose so the message can still be
        // built. In that case agentIp stays "N/A".
        try {
          agentIp = getAgentHostIp(zfssaserverIp);
        } catch (FetchletException f) {
        }
      } catch (URISyntaxException e) {
      }
    }
    // Used as a user-facing message. The fragments are joined without spaces after the periods.
    msg = "Test connection to ZFSSA Server (IP: " + zfssaserverIp 
         + ") over agent (IP: "+ agentIp + ") has failed."
         + "ZFSSA Server is down or you have entered invalid DNS name/IP Address."
         + "Please check and try again";
    return msg;
  }
  
  /**
   * From monitoring agent host list find one from where zfssa server is reachable and return that agent host network interface's IP.
   */ 
  private static String getAgentHostIp(String zfssaServerIpAddress) throws FetchletException {
    InetAddress zfssaInetAddress = null;
    String agentHostIpAddress = null;
    try {
    	zfssaInetAddress = InetAddress.getByName(zfssaServerIpAddress);
    } catch (UnknownHostException e) {
    	throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Cannot get inet address for ZFSSA Server IP address " + zfssaServerIpAddress);
    }
    try{
        Enumeration e = NetworkInterface.getNetworkInterfaces();
        long deadline = System.currentTimeMillis() + TIMEOUT_MILLISEC;
        //Find a network interface of the agent host from which the zfssa server is reachable
        while(e.hasMoreElements() && agentHostIpAddress == null)
        {
            NetworkInterface ifc = (NetworkInterface)e.nextElement();
            boolean status = false;
            long remaining = deadline - System.currentTimeMillis();
            if (remaining <= 0)
                break;
            try {
            // All probes share one TIMEOUT_MILLISEC (300000 ms, i.e. five minutes) budget, so a
            // full scan takes no longer than that. An IOException on any
            // single interface ends the whole search instead of moving to the next one.
            status = zfssaInetAddress.isReachable(ifc, MAX_NUMBER_OF_HOPS, (int) remaining);
            } catch (IOException f) {
                throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Monitoring agent host networkInterface is unreachable: " + ifc);
            }    
            if(status)
            {
                List<InterfaceAddress> ifcAddresses = ifc.getInterfaceAddresses();
                for(InterfaceAddress ifcAddr: ifcAddresses)
                {
                    InetAddress inetAddress = ifcAddr.getAddress();
                    String hostAddress = inetAddress.getHostAddress();
                    //we need one IPv4 address from network interface
                    if (Pattern.matches(IPV4_ADDRESS_REGEX, hostAddress)){
                        agentHostIpAddress = hostAddress;
                        break;
                    }
                }
            }
        }
     } catch (SocketException ex) {
    	 throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Cannot get monitoring agent host network interface for zfssa server " + zfssaServerIpAddress);
     }
     // This covers both cases: no interface reached the server, or none of the reaching interfaces
     // had an IPv4 address.
     if(agentHostIpAddress == null) {
    	 throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, "Cannot get monitoring agent host IP address for zfssa server " + zfssaServerIpAddress);
     }
     return agentHostIpAddress;
  }
    
  /**
   * Create ConnectTest instance based on credentials (AliasCredential)
   * 
   * If ZFSSA Server is response to given credentials then return 
   * success(i.e 1) ConnectTest instance 
   * else fail(i.e 0) ConnectTest instance
   * 
   * In case of fail, throws zfssa specific exception
   * 
   * @param  requestEnv
   * @return ConnectTest
   * @throws if credentials are not valid
   */
  public static ConnectTest getConnectTestForAliasCredential(Properties requestEnv) throws FetchletException 
  {
    String msg = null;
    try {
        // Both the alias username and the password must be present. If either is missing, the
        // failure message is thrown, and the catch below then rebuilds that same message.
        if(!((requestEnv.getProperty(ZfssaUtils.ALIAS_CREDS_USERNAME) == null) 
          || (requestEnv.getProperty(ZfssaUtils.ALIAS_CREDS_PWD) == null))) 
        {
            ResponseUtil helper = new ResponseUtil(requestEnv);
            // A status other than 1 falls through to ConnectTest(0) without throwing.
            if (helper.getResponse().getStatus().equals(1))
            {
                return new ConnectTest(1);
            }
        }
        else 
        {
          msg = getTestConnectionFailedMsg(requestEnv);
          throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, msg);
        }
    }
    catch(FetchletException ex) {
        String exMsg = ex.getMessage();
        // Known failure texts are turned into short user messages. Every other FetchletException
        // gets the generic connection-failed text.
        if(exMsg.contains("Error: Authentication failure occurred"))
        {
          msg = "Invalid credentials provided. Please provide correct credentials and try again";
          throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, msg);
        }
        else if(exMsg.contains("Error: Timed out waiting"))
        {
          msg = "Target is unreachable.Please check if the target is up";
          throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, msg);
        }
        msg = getTestConnectionFailedMsg(requestEnv);
        throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, msg);
    }
     
    return new ConnectTest(0);
  }
  
  public static ConnectTest getConnectTestForSshCredential(Properties requestEnv)
      throws FetchletException {
    String msg = null;
    try {
      // Missing SSH credentials do not throw here. They simply return ConnectTest(0).
      if (!((requestEnv.getProperty(ZfssaUtils.SSH_CREDS_USERNAME) == null)
          || (requestEnv.getProperty(ZfssaUtils.SSH_CREDS_PWD) == null))) {
        ResponseHelper helper = new ResponseHelper(requestEnv);
        if (helper.isResponding()) {
          return new ConnectTest(1);
        }
      }
    } catch (FetchletException ex) {
      String exMsg = ex.getMessage();
      // These texts are passed through unchanged so that specific messages raised by the helper
      // are kept.
      if (exMsg.contains("Invalid credentials provided") 
          || exMsg.contains("Target is unreachable")) {
        throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION,
            exMsg);
      }
      msg = getTestConnectionFailedMsg(requestEnv);
      throw new FetchletException(FetchletException.FetchletExceptionType.INTERNAL_EXCEPTION, msg);
    }
    return new ConnectTest(0);
  }
  
  public static String getDiskshelfId(final Properties requestEnv, final DiskshelfTarget accessPoint)
  {
    String diskshelfId = requestEnv.getProperty(DYNPROP_DISKSHELF_ID);
    
    // Only a missing property triggers recomputation. An empty value is returned as it is.
    if(diskshelfId == null)
    {
      // The dynamic property is missing, so compute the DiskshelfIdentifier again with retries.
      diskshelfId = recomputeDiskshelfIdWithRetries(requestEnv, accessPoint);
    }
    return diskshelfId;
  }
  
  private static String recomputeDiskshelfIdWithRetries(final Properties requestEnv, final DiskshelfTarget accessPoint)
  {
    int i = 0;
    for(; i < DISKSHELF_ID_DYNPROP_RETRIES; i++)
    {
      try
      {
  
        String diskshelfId = null;
        // Access points of any other type always yield null. They use up every retry and end in
        // the RuntimeException.
        if (accessPoint instanceof ZfssaDiskshelfServerAkcliTarget)
          diskshelfId = ((ZfssaDiskshelfServerAkcliTarget) accessPoint).getDiskshelfIdentifier(requestEnv);
        else if (accessPoint instanceof ZfssaDiskshelfServerWebsvcTarget)
          diskshelfId = ((ZfssaDiskshelfServerWebsvcTarget) accessPoint).getDiskshelfIdentifier(requestEnv);
        
        if(diskshelfId != null)
          return diskshelfId;
      }
      catch(Exception e)
      {
        // The counter is shown one-based. Example: the first failure logs "Retries: 1/3".
        logger.warn(String.
            format("Unable to collect DiskshelfIdentifier dynamic property. Retries: %s/%s",
                i + 1, DISKSHELF_ID_DYNPROP_RETRIES), e);
      }
      
      try
      {
        // The sleep also follows the last attempt. So the worst case is 3 attempts plus 3 × 2000
        // ms of waiting before the exception is thrown.
        Thread.sleep(DISKSHELF_ID_DYNPROP_WAIT_BETWEEN_RETRIES_MILLIS);
      }
      catch (InterruptedException e)
      {
        // An interrupt aborts the retries at once. The InterruptedException is wrapped, but the
        // thread's interrupt flag is not restored.
        throw  new RuntimeException(e);
      }
    }
    throw new RuntimeException("CorrelationIdentifier cannot be created because DiskshelfIdenfier dynamic property wasn't collected. " 
        + "Please check agent logs and verify that the target is accessible.");
  }
}
