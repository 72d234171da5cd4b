package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.emInternalSDK.si.target.host.metrics.EcmOsInitServices;
import oracle.sysman.emInternalSDK.si.target.host.metrics.HmpConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException.FetchletExceptionType;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.LinuxOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixNmrCommands;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;

public class LinuxOSServiceHelper
{
  static Logger                     logger      = LoggerFactory.getLogger(LinuxOSServiceHelper.class);
  public static final String REGX_STATE = "(?<nextstate>[sS][a-zA-z]+)/(?<state>[a-zA-Z]+)[,]*";
  private static final String SVCS_REGEX = "^(?<svc>(.*[^\\(\\)]))\\s+(?<pid>(\\(.*\\))?)\\s*(?<is>(is))\\s*(?<status>(stopped)|(running)|(not running)|(installed)|" +
  		                                   "(obsolete)|(not configured)|(not operational)|(disabled))(\\.*)\\s*$";
  private final static String HMP_SERVICE_NAME    = "hwmgmtd";
  private final static String IPMI_SERVICE_NAME   = "ipmi";
  public final static String RUNNING_STATE = "running";

  public static List<SvcsInfo> getOSService(Properties requestEnv) throws FetchletException
  {
    /** Check if Upstart is installed i.e. /etc/dbus-1/system.d/Upstart.conf
        2 methods to get the services information 
        1. /sbin/initctl <-> Upstart supported
        2. /sbin/service <-> Upstart not installed - SysVinit scripts
    */
    if(!UnixOperatingSystemUtils.fileExists(requestEnv,"/etc/dbus-1/system.d/Upstart.conf"))
    { 
    	logger.warn("Upstart is not available on the system.");
    	return getSvcsFromInitService(requestEnv);
    }

    Map<String, SvcsInfo> svcsMap = new HashMap<String, SvcsInfo>();
  
    List<SvcsInfo> svcsInfoList = new LinkedList<SvcsInfo>();
    String output = Exec.exec(requestEnv,
                              UnixNmrCommands.getNmrCommand("SERVICE_LIST_LINUX"), null);
    if (ParserUtils.isNullOrEmpty(output))
    {
      throw new FetchletException(
                                  FetchletExceptionType.INTERNAL_EXCEPTION,
                                  "No result for command:" + "/sbin/initctl list");
    }
        
    List<Long> insecureProcessIds = getProcessesListeningOnPort(requestEnv);
    MultiLineTokenizer tok = new MultiLineTokenizer(output);
    MultiLineTokenizer.TokenizedLine strLine = null;
    SvcsInfo svcsInfo = null;
    String serviceId = null;
    
    while (tok.hasNext()) 
    {
      // Upstart lines are tried with the state in field 2 first; the loop stops at the first line
      // whose field 2 does not match the goal/state pattern, so a mismatch ends this pass rather
      // than skipping the line.
      strLine = tok.nextIfMatch(2, REGX_STATE);
      if(strLine == null)
    	  break;
      serviceId = strLine.getField(1);
      svcsInfo = getServiceDetails(strLine, 2, insecureProcessIds);
      addSvcsInfo(svcsMap, svcsInfo); 
    } //end of while 
    
    //reset the back at start 
    tok.seek(0);
    
    // Second pass reads the same output with the state in field 3, for lines carrying an extra
    // token before the state; services seen in both passes are merged by service id.
    while (tok.hasNext()) 
    {
      strLine = tok.nextIfMatch(3, REGX_STATE);
      if(strLine == null)
    	  break;
      svcsInfo = getServiceDetails(strLine, 3,insecureProcessIds);
      addSvcsInfo(svcsMap, svcsInfo);
    }
    
    svcsInfoList.addAll(svcsMap.values());
    
    return svcsInfoList;
  }
  
  /**
   * serviceId is referred to a unique key for a given service
   * Be very careful while changing this key to any other field, else the merging would be messed up with more fields.
   * @param svcsMap map of serviceId to SvcsInfo
   * @param svcsInfo the service to add or merge
   */
  private static void addSvcsInfo(Map svcsMap, SvcsInfo svcsInfo)
  {
	  // A null entry is ignored, so callers can pass the result of getServiceDetails unchecked.
	  if(svcsInfo == null)return;
	  
    String serviceId = svcsInfo.getServiceId();
    SvcsInfo oldObj = null;
    if(svcsMap.containsKey(serviceId))
    {
      // An existing entry is kept and enriched: insecure only ever turns on, and process ids from
      // the new entry are appended to it.
      oldObj = (SvcsInfo)svcsMap.get(serviceId);
      //compare the property
      if(Boolean.TRUE.toString().equalsIgnoreCase(svcsInfo.getIsInsecure()))
        oldObj.setIsInsecure(Boolean.TRUE.toString());
        
      List<Long> processIdList =  svcsInfo.getProcesses();
      if(null != processIdList && !processIdList.isEmpty())
        for (Long processId : processIdList)
        	oldObj.addProcess(processId);
      
      svcsMap.put(serviceId, oldObj);
    }
    else
    {
      svcsMap.put(serviceId,svcsInfo);
    }
  }
  
  private static SvcsInfo getServiceDetails(MultiLineTokenizer.TokenizedLine strLine, int stateField, List<Long> insecureProcessIds) throws FetchletException
  {
    SvcsInfo svcsInfo = null;
    String svcsName   = null;
    String svcsDesc   = null;
    String stateStr   = null;
    String state      = null;
    String nextState  = null;
    String goal       = null;
    Long processId    = null;
    
    if(strLine != null)
    {
      svcsName  = strLine.getField(1);
      // The description is the service name with every hyphen turned into a space, e.g.
      // "network-interface" gives "network interface".
      svcsDesc  = svcsName.replaceAll("-", " ");
      stateStr  = strLine.getField(stateField);
      state     = ParserUtils.parseStringByPattern(stateStr, REGX_STATE, "state");
      goal      = ParserUtils.parseStringByPattern(stateStr, REGX_STATE, "nextstate");
      if(state!=null && goal != null)
        nextState = getNextState(state, goal);
      // A process id is read only when the line has exactly two fields beyond the state field; any
      // other count leaves the service without a process.
      if(strLine.getNumberOfFields() == stateField +2 )
       processId = ParserUtils.parseLong(strLine.getField(stateField +2));
      
      svcsInfo = new SvcsInfo();
      svcsInfo.setServiceId(svcsName);
      svcsInfo.setName(svcsName);
      svcsInfo.setDescription(svcsDesc);
      svcsInfo.setServiceState(state);
      svcsInfo.setNextServiceState(nextState);
      if(processId != null)
      {
    	// A service is marked insecure only when its own process id appears among the processes
    	// holding a listening socket.
    	if(insecureProcessIds.contains(processId))
    	  svcsInfo.setIsInsecure(Boolean.TRUE.toString());
        svcsInfo.addProcess(processId);
      }
    }
    
    return svcsInfo;
  }
  
  /**
   * Derives the next service state from the current state and the goal.
   */
  private static String getNextState(String state, String goal) throws FetchletException
  {
    String START_GOAL  = "start";
    String STOP_GOAL = "stop";
    
    // The goal decides which table applies; a start goal with a state not listed falls through to
    // the invalid-state exception below.
    if(START_GOAL.equalsIgnoreCase(goal))
    {
    	if("waiting".equalsIgnoreCase(state) || "post-stop".equalsIgnoreCase(state))
    		return "STARTING";
    	if("starting".equalsIgnoreCase(state) )
    		return "PRE_START";
    	if("pre-start".equalsIgnoreCase(state) )
    		return "SPAWNED";
    	if("spawned".equalsIgnoreCase(state) )
    		return "POST-START";
    	if("post-start".equalsIgnoreCase(state) || "pre-stop".equalsIgnoreCase(state))
    		return "RUNNING";
    	if("running".equalsIgnoreCase(state))
    		return "STOPING";  
    	if("stopping".equalsIgnoreCase(state))
    		return "KILLED"; 
    	if("post-stop".equalsIgnoreCase(state))
    		return "POST-STOP"; 
    }
    else if(STOP_GOAL.equalsIgnoreCase(goal))
    {
    	// Under a stop goal every listed state maps to a fixed value and any other state returns a
    	// default, so only the start goal can reach the final throw.
    	if("waiting".equalsIgnoreCase(state) )
    		return "N/A"; // next stop wont be invoked
    	if("running".equalsIgnoreCase(state) )
    		return "STOPING";
    	if("stopping".equalsIgnoreCase(state))
    		return "KILLED";
    	if("killed".equalsIgnoreCase(state))
    		return "POST-STOP";
    	if("post-stop".equalsIgnoreCase(state))
    		return "WAITING"; 
    	return "STOPOPING";
    }
    else
    {
      // Any goal other than start or stop is rejected, so a line matching the pattern with an
      // unexpected goal aborts the whole listing.
      throw new FetchletException(
          FetchletExceptionType.INTERNAL_EXCEPTION,
          "Invalid goal found from next state: "+ goal);
    }
      throw new FetchletException(
          FetchletExceptionType.INTERNAL_EXCEPTION,
          "Invalid state found from next state: "+ state);
  }
  
  public static List<Long>  getProcessesListeningOnPort(Properties requestEnv) throws FetchletException
  {
    final String REGX_PROCESSID = "(?<processid>\\d+)/.+";
    List<Long> processesList = new ArrayList<Long>();
    
    /**
     * The output of netstat command looks like this.
     * Active Internet connections (only servers)
     * Proto Recv-Q Send-Q Local Address               Foreign Address             State       PID/Program name
     * tcp        0      0 localhost:ipp               *:*                         LISTEN      661/cupsd
     * tcp        0      0 localhost:rpcbind           *:*                         LISTEN      2856/rpcbind
     * tcp6       0      0 [::]:rpcbind                [::]:*                      LISTEN      2856/rpcbind
     * tcp6       0      0 [::]:4567                   [::]:*                      LISTEN      2469/mysqld
     * ...
     */
    String output = Exec.exec(requestEnv, "/bin/netstat -tulpn | /bin/grep -i LISTEN");
    if (ParserUtils.isNullOrEmpty(output))
    {
      throw new FetchletException(
                                  FetchletExceptionType.INTERNAL_EXCEPTION,
                                  "No result for command:" + "/bin/netstat -tulpn | /bin/grep -i LISTEN");
    }
    MultiLineTokenizer tok = new MultiLineTokenizer(output);
    MultiLineTokenizer.TokenizedLine strLine = null;
    String processStr = null;
    Long processId = null;
     while (tok.hasNext())
     {
       strLine = tok.next();
       // Every listening line must have at least seven fields, the seventh being "PID/Program
       // name"; a shorter line fails the whole scan.
       if (strLine.getNumberOfFields() < 7)
       {
         throw new FetchletException(
             FetchletExceptionType.INTERNAL_EXCEPTION,
             "The number of fields is not matching as expected value - 7, it is "+strLine.getNumberOfFields() + "output is : "+strLine.getJoinFields());
       }
       processStr = strLine.getField(7);
       // Netstat prints "-" in place of PID/program when the owning process is not visible, so
       // such sockets are skipped.
       if(!processStr.startsWith("-"))
       {
         processId = ParserUtils.parseLong(ParserUtils.parseStringByPattern(processStr, REGX_PROCESSID, "processid"));
         // Ids are kept unique, since one process often listens on several sockets, e.g.
         // 2856/rpcbind on both tcp and tcp6.
         if(!processesList.contains(processId))
           processesList.add(processId);
       }
     }
    return processesList;
  }

  /**
   * Gets the run state of a service from the exit code of /sbin/service.
   * @param requestEnv
   * @param serviceId
   * @return the service, or null if the service is not recognized
   * @throws FetchletException
 */
  public static EcmOsInitServices getOSInitService(Properties requestEnv, String serviceId)
      throws FetchletException
  {
    // Find out the service status
	CommandResult serviceStatus = Exec.execCommandResult(requestEnv, new String[]{"/sbin/service " + serviceId +" status "}, 200L, false, false);
	String runState = "";
	if(null != serviceStatus && serviceStatus.getExitCode() == 0)
	{
	  runState = RUNNING_STATE;
	}
	else
	{
	  // Exit codes 3 and 7 read as stopped, 2 as dead, 1 as dead unless the output says the
	  // service is unrecognized, anything else as unknown.
	  if(null == serviceStatus)
	    runState = "unknown";
	  else if(serviceStatus.getExitCode() == 3 || serviceStatus.getExitCode() == 7)
	    runState = "stopped";
	  else if(serviceStatus.getExitCode() == 1)
	  {
	    String out = serviceStatus.getStderr() + serviceStatus.getStdout();
	    // An unrecognized service gives null rather than an entry, which callers treat as not
	    // present.
	    if(out.contains("unrecognized service"))
        return null;
	    runState = "dead";
	  }
	  else if(serviceStatus.getExitCode() == 2) 
	    runState = "dead";	  
	  else
	    runState = "unknown";
	}
	// Only the id and run state are filled; the other two fields are left null.
	return new EcmOsInitServices(serviceId, runState, null, null);
  }

  public static List<EcmOsInitServices> getOSInitServices(Properties requestEnv)
      throws FetchletException
  {
    List<EcmOsInitServices> svcList = new ArrayList<EcmOsInitServices>();
    String result = Exec.exec(requestEnv, UnixNmrCommands.getNmrCommand("SERVICE_STATUS_LINUX"), null);
    Set<String> svcKey = new HashSet<String>();
    
    if (!ParserUtils.isNullOrEmpty(result))
    {
    	
       //MULTILINE so that ^ and $ match at each line of the output.
       Pattern svcsPattern = Pattern.compile(SVCS_REGEX,Pattern.MULTILINE);
       Matcher svcsMatcher = svcsPattern.matcher(result);
    
       // Each matching line yields a service and its status word; a name seen again is dropped so
       // the first status wins.
       while (svcsMatcher.find()) { 
    	  String svcName = svcsMatcher.group("svc");      
          if (!svcKey.contains(svcName)) {            
          	svcList.add(new EcmOsInitServices(svcName, svcsMatcher.group("status"),null,null));
          	svcKey.add(svcName); 
          }
       }
       return svcList;
    }
    else
    {
      throw new FetchletException(
          FetchletExceptionType.INTERNAL_EXCEPTION,
          "No result for command:" + "/sbin/service");
    }
  }
  
  private static String getStatusDetails(EcmOsInitServices service, String notPresentMsg)
  {
    if(service == null)
      return notPresentMsg;
    // Each present service adds "name:state," so the details read like
    // "hwmgmtd:running,ipmi:stopped,".
    return service.getInitProcess()+":"+service.getRunState()+",";
  }
  
  /**
   * @param services
 * @return NOT_PRESENT if any service is missing, OFFLINE if any service is not running, else ONLINE
 */
  private static String getStatus(List<EcmOsInitServices> services)
  {
    boolean serviceIsOffline = false;
    for(EcmOsInitServices service : services)
    {
      // A null entry stands for a service that is not installed, and it wins over offline
      // regardless of list order.
      if(service == null){
        return SvcsInfo.SvcStatus.NOT_PRESENT.name();
      }

      // Any run state other than "running", including "dead" and "unknown", makes the overall
      // status offline.
      if(!service.getRunState().equals(RUNNING_STATE))
        serviceIsOffline = true;
      }
    
    return serviceIsOffline ? SvcsInfo.SvcStatus.OFFLINE.name() : SvcsInfo.SvcStatus.ONLINE.name();
  }
  /**
   * Check hardware management service and IPMI service. Collect the ipmi tool path, spHostname and relevant status messages.
   * Used to check hardware management service and IPMI service for related components, i.e.
   *  - Hardware Management Pack
   *  - IPMI service etc
   * @param requestEnv the environment information
   * @return the HmpConfig with the services status, status details, ipmitool path and SP hostname
   * @throws FetchletException
   */
  public static HmpConfig getHmpConfig(Properties requestEnv) throws FetchletException
  {
      String ipmitool = null;
      try
      {
    	  // A missing ipmitool is tolerated; the null path is still handed to the SP lookups
    	  // further down.
    	  ipmitool = LinuxOperatingSystemUtils.findHmpIpmitool(requestEnv);
      }
      catch (FetchletException fe)//we can ignore it.
      {
        logger.warn("HmpConfig unable to obtain ipmitool.");
      }
    
    List<EcmOsInitServices> requiredServices = new ArrayList<EcmOsInitServices>();
    String errorStr = "";
    //check for hardware management service
    EcmOsInitServices hmp = getOSInitService(requestEnv, HMP_SERVICE_NAME);
    // The not-installed texts are appended in order, so the hmp message ends with a comma to keep
    // the ipmi part separate.
    errorStr += getStatusDetails(hmp,"hmp-hwmgmt not installed,");
    // Null results are added on purpose so getStatus can report NOT_PRESENT.
    requiredServices.add(hmp);
               
    //Check for the ipmi service
    EcmOsInitServices ipmi = getOSInitService(requestEnv, IPMI_SERVICE_NAME);
    errorStr += getStatusDetails(ipmi,"OpenIPMI not installed");
    requiredServices.add(ipmi);
    
    //determine the status whether hmp services are properly installed and running.
    String status      = getStatus(requiredServices);  
    String spHostname  = null;
  
    try {
      // The SP name is first resolved from its IP address; failures here are only logged so the
      // hostname fallback still runs.
      String spIP = IlomHelper.getSpIpAddress(requestEnv, ipmitool);
      if( spIP != null) {
        spHostname = LinuxOperatingSystemUtils.getHostnameByIPAddress(requestEnv, spIP);
      }
    } catch (FetchletException fe) {
      logger.info("HmpConfig unable to obtain SP fqdn.");
    }

    if(spHostname == null ) {
      // if unable to obtain SP fqdn by IP address, 
      // then fall back to the SP hostname.
      try {
        // Used only when the IP path gave no name; if both fail the config carries a null SP
        // hostname.
        spHostname  = IlomHelper.getSpHostname(requestEnv, ipmitool);
      } catch (FetchletException fe) {
        logger.info("HmpConfig unable to obtain SP hostname.");
      }
    }

    return new HmpConfig(status, errorStr, ipmitool, spHostname);
  }

  public static List<SvcsInfo> getSvcsFromInitService(Properties requestEnv)
      throws FetchletException
  {
    List<SvcsInfo> svcsList = new ArrayList<SvcsInfo>();
    List<EcmOsInitServices> initServiceList = getOSInitServices(requestEnv);
    SvcsInfo svcsInfo = null;
    // The init-script path only fills name, id and state; description, next state, processes and
    // insecure flag stay unset.
    if (initServiceList!=null && !initServiceList.isEmpty())
    {
      for(EcmOsInitServices initSvcs : initServiceList)
       {
        svcsInfo = new SvcsInfo(); 
        svcsInfo.setName(initSvcs.getInitProcess());
        svcsInfo.setServiceId(initSvcs.getInitProcess());
        svcsInfo.setServiceState(initSvcs.getRunState());
        svcsList.add(svcsInfo);
       }
     }
    return svcsList;
  }
}
