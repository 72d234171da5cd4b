/*
 * Reports FMA telemetry and SNMP trap sink settings for a host, building on SnmpTrapHelper.
 * getTelemetryAlertConfig pairs the host name with an address in a single FMA telemetry record.
 * getSNMPTrapConfig takes the agent's IP and port from the EMD URL. It then runs the grep command
 * once for each sink keyword (trapsink, trap2sink, informsink), tokenizes the output and turns
 * matching lines into SNMPTrapConfig entries, marking those that point at that agent. All working
 * state is local to each call; the class holds only constants and a logger.
 */
package oracle.sysman.si.core.os.common;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import oracle.sysman.emInternalSDK.si.target.metrics.SNMPTrapConfig;
import oracle.sysman.emInternalSDK.si.target.metrics.TelemetryAlertConfig;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixOperatingSystemUtils;
import oracle.sysman.si.core.utils.agent.pojo.parsers.MultiLineTokenizer;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;

public class FmaSnmpTrapHelper extends SnmpTrapHelper {

    static Logger logger = LoggerFactory.getLogger(FmaSnmpTrapHelper.class);


    
    /**
     * Sink keywords passed to the grep command and compared, ignoring case, with the first field
     * of each output line.
     */
    public final static String SNMP_V1_TRAP_NAME  = "trapsink";
    public final static String SNMP_V2_TRAP_NAME  = "trap2sink";
    public final static String SNMP_INFORM        = "informsink";
    
    /**
     * Trap level stored on each entry: trapsink lines get V1, trap2sink lines get V2/V3 and
     * informsink lines get V1/V2/V3.
     */
    public final static String SNMP_TRAP_LEVEL_V1          = "V1";
    public final static String SNMP_TRAP_LEVEL_V2_V3       = "V2/V3";
    public final static String SNMP_TRAP_LEVEL_V1_V2_V3    = "V1/V2/V3";
    
    public final static String SNMP_TRAP_DEFAULT_COMMUNITY = "public";
    
    public final static String SNMP_TRAP_CREATEUSER = "createUser"; 
    public final static String SECURITY_LEVEL_NOAUTHPRIV = "NoAuthPriv"; 
    public final static String SECURITY_LEVEL_AUTHNOPRIV = "authNoPriv";
    public final static String SECURITY_LEVEL_AUTHPRIV   = "authPriv";
    
    /**
     * Source value stored in each telemetry record built here.
     */
    private static final String FMA_TELEMETRY_SOURCE = "FMA";
    
    /**
     * Splits a destination such as host:port; the ip group accepts only letters, digits and dots,
     * and the port group accepts only digits.
     */
    private static final String IPADRESS_REGEX     = "(?<ip>[a-zA-Z0-9.]+):(?<port>[0-9]+)";

    /**
     * Builds the FMA telemetry alert configuration for this host.
     *  
     * @param requestEnv  request environment
     * @param status  telemetry status
     * @return a list holding one TelemetryAlertConfig
     * @throws FetchletException
     */
    public static List<TelemetryAlertConfig> getTelemetryAlertConfig(Properties requestEnv, String status) throws FetchletException{       
        List<TelemetryAlertConfig> telemetryList = new ArrayList<TelemetryAlertConfig>();
        
        String hostName = null;
        String ipAddress = null;
        
        TelemetryAlertConfig fmaTelemeryAlert = null;
        
        hostName = UnixOperatingSystemUtils.getHostName(requestEnv);

        // A failed address lookup is only logged, so the record is still built, with a null IP
        // address.
        try{
            ipAddress = getIPAddressForTelemetry(requestEnv, hostName);
        }catch (FetchletException fe){
            logger.error("getTelemetryAlertConfig() FetchletException: can not get ipAddress.", fe);
        }       

        fmaTelemeryAlert = new TelemetryAlertConfig(hostName, ipAddress , FMA_TELEMETRY_SOURCE, status );
        telemetryList.add(fmaTelemeryAlert);       
        
        return telemetryList;
    }
    
    /**
     * Collects the SNMP trap sink configuration (V1, V2/V3 and inform sinks) and marks
     * the entries that point to the EM agent.
     *  
     * @param requestEnv  request environment
     * @param grepSnmpFileCmd  command that extracts the sink entries
     * @return list of SNMPTrapConfig
     * @throws FetchletException
     */
    public static List<SNMPTrapConfig> getSNMPTrapConfig(Properties requestEnv,NmrCommand grepSnmpFileCmd) throws FetchletException{       
        List<SNMPTrapConfig> snmpConfList = null;

        String agentPort = null;
        String agentIP = null;
        String hostName = null;
        //get EM Agent URL
        String EMD_URL = getEMDURL(requestEnv);           
        if(null != EMD_URL){
            URI uri = null;
            try {
                // A malformed URL is logged and leaves uri null, so agentIP and agentPort are
                // passed on as null.
                uri = new URI(EMD_URL);
            } 
            catch (URISyntaxException e) {
                logger.error("Can not parse EMD_URL: "+ EMD_URL, e);
            }
            if(uri != null ){
                // URI.getPort returns -1 when the URL has no port, so in that case agentPort
                // becomes the string "-1".
                agentPort = uri.getPort()+"";
                hostName = uri.getHost();
                agentIP=getIpForHostname(requestEnv, hostName);
            }                
        }
    
        snmpConfList=getAllSNMPTrapConfig(requestEnv,grepSnmpFileCmd,agentIP,agentPort);  
        
        return snmpConfList;
        
    }
    
    private static List<SNMPTrapConfig> getAllSNMPTrapConfig(Properties requestEnv,NmrCommand grepSnmpFileCmd, final String agentIP, final String agentPort) throws FetchletException{    
        List<SNMPTrapConfig> snmpConfList = new ArrayList<SNMPTrapConfig>();
        
        List<SNMPTrapConfig> trapList = null;
        
        // Sinks are queried in the order V1, V2/V3, inform, and results are appended in that
        // order; duplicates are removed within each query but not across queries.
        trapList = getSNMPTrapConfig(requestEnv,grepSnmpFileCmd,SNMP_TRAP_LEVEL_V1,SNMP_V1_TRAP_NAME, agentIP, agentPort);
        if(!trapList.isEmpty())
              snmpConfList.addAll(trapList);
        
        trapList = getSNMPTrapConfig(requestEnv,grepSnmpFileCmd,SNMP_TRAP_LEVEL_V2_V3,SNMP_V2_TRAP_NAME, agentIP, agentPort);
        if(!trapList.isEmpty())
              snmpConfList.addAll(trapList);

        trapList = getSNMPTrapConfig(requestEnv,grepSnmpFileCmd,SNMP_TRAP_LEVEL_V1_V2_V3,SNMP_INFORM, agentIP, agentPort);
        if(!trapList.isEmpty())
              snmpConfList.addAll(trapList);
        
        
        return snmpConfList;
    }
    /**
     * Parses the trap sink entries of the given kind from the output of grepSnmpFileCmd, then returns a collection of SNMPTrapConfig
     * @param requestEnv, grepSnmpFileCmd, trapLevel, trapsink, agentIP, agentPort
     * @return List of Trap Objects 
     * @throws FetchletException
     */
    private static List<SNMPTrapConfig> getSNMPTrapConfig(Properties requestEnv,
    		                                                 NmrCommand grepSnmpFileCmd,                                          
    		                                                 String trapLevel,
    		                                                 String trapsink,
    		                                                 String agentIP,
    		                                                 String agentPort) throws FetchletException {
	   List<SNMPTrapConfig> snmpConfList = new ArrayList<SNMPTrapConfig>();

       String trapName    =  null;
       String trapDest    = null;
       String trapPort    = null;
       String key         = null;
       // The destination, community and port are reset for each matching line.
       String communityString = null;
       Boolean isEmagent = null ;
       SNMPTrapConfig trapConfig = null;
   
       String output=null;    
       Set<String> keySet = new HashSet<String>();
       try {
           // The sink keyword is the only argument given to the command template, and the first
           // two elements of the result are handed to Exec.exec.
           String[] cmds=grepSnmpFileCmd.makeCommands(new String[]{trapsink});
           output = Exec.exec(requestEnv,cmds[0],cmds[1],true, false);          
           MultiLineTokenizer tok = new MultiLineTokenizer(output);
           MultiLineTokenizer.TokenizedLine strLine = null;
           while (tok.hasNext()) {
      	      strLine = tok.next();
      	      trapName = strLine.getField(1);
              // Lines whose first field is a different keyword are ignored.
              if (trapsink.equalsIgnoreCase(trapName)){
            	  trapDest = null;
            	  communityString = null;
            	  trapPort = null;
            	  // Lines with more than four fields, or only one, match none of these branches
            	  // and are skipped below.
            	  if(strLine.getNumberOfFields()==2) {
            		  trapDest = strLine.getField(2);
            		  
            	  }else if (strLine.getNumberOfFields()==3) {
            		  trapDest = strLine.getField(2);
            		  communityString = strLine.getField(3);
            	  }else if (strLine.getNumberOfFields()==4) {
            		  trapDest = strLine.getField(2);
            		  communityString = strLine.getField(3);
            		  trapPort=strLine.getField(4);             		  
            	  }
            	  // A line that set no destination above is skipped.
            	  if(trapDest == null) {
            		  continue;
            	  }
            	  if(trapDest.indexOf(":") > 0 ) {
            		  String regex = IPADRESS_REGEX;
            		  trapPort = ParserUtils.parseStringByPattern(trapDest, regex, "port");
            		  trapDest=trapDest.substring(0,trapDest.indexOf(":"));
            	  }
                  // An entry without a port is never marked as the agent; otherwise isEMAgent
                  // compares its destination and port with the agent's.
                  isEmagent = null != trapPort && isEMAgent(trapDest, trapPort, agentIP, agentPort);
                  // The key uses the line's own spelling of the keyword, so TRAPSINK and trapsink
                  // lines with the same target are both kept. Community is not part of the key, so
                  // a later repeat with a different community is dropped and the first entry wins.
                  key = trapName + " | " + trapDest + " | " + trapPort;
                  if(!keySet.contains(key)) {
                     trapConfig = new SNMPTrapConfig(trapName , trapLevel, trapDest, communityString, trapPort,
                    		 ParserUtils.convertBooleanToNumber(isEmagent));
                      snmpConfList.add(trapConfig);
                      keySet.add(key);
                  }
              }
           }
    
       } catch (FetchletException e) {
           // command failed: return what has been collected so far
            return snmpConfList;
       }
       return snmpConfList;
   }
    
}
