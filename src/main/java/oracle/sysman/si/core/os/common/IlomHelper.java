/*
 * Asks the service processor, through ipmitool, for its network IP address and host name. Each
 * method builds an ipmitool command with UnixNmrCommands and runs it with Exec.exec. It then
 * returns the first capture group of a regex applied to the output, or null without running
 * anything when the ipmitool path is null or blank.
 */
package oracle.sysman.si.core.os.common;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixNmrCommands;

public class IlomHelper {
   
    private static final String SHOW_SP_HOSTNAME="show /SP hostname";
    /**
     * Captures the token after "hostname = ", so the output "hostname = sp01" yields sp01.
     */
    private static final String REGEX_SP_HOSTNAME="hostname\\s=\\s(\\S+)";
    private static final String SHOW_SP_NETWORK_IPADDRESS = "show /SP/network ipaddress";
    private static final String REGEX_SP_NETWORK_IPADDRESS = "ipaddress\\s=\\s(\\S+)";
    private static final String UNSET_HOSTNAME = "(none)";

    
    /**
     *  get IPAddress of the service processor
     * @param requestEnv
     * @param ipmitool
     * @return ipAddress
     */
    public static String getSpIpAddress(Properties requestEnv,String ipmitool) throws FetchletException
    {    
        if( null != ipmitool && !ipmitool.trim().equals("")){
            String[] nmrCommand = UnixNmrCommands.getIpmitoolNmrCommand("hmp", ipmitool, SHOW_SP_NETWORK_IPADDRESS);        
            String output = Exec.exec(requestEnv, nmrCommand[0], nmrCommand[1]);
            return ParserUtils.parseStringByPattern(output, REGEX_SP_NETWORK_IPADDRESS, 1) ; 
        }
        else
            return null;
    }
    
    /**
     *  get Hostname of the service processor
     * @param requestEnv
     * @param ipmitool
     * @return spHostname
     */
    public static String getSpHostname(Properties requestEnv,String ipmitool) throws FetchletException {
        if( null != ipmitool && !ipmitool.trim().equals("")){
            String[] nmrCommand = UnixNmrCommands.getIpmitoolNmrCommand("hmp", ipmitool, SHOW_SP_HOSTNAME);        
            String output = Exec.exec(requestEnv, nmrCommand[0], nmrCommand[1]);
            String spHostname = ParserUtils.parseStringByPattern(output, REGEX_SP_HOSTNAME, 1) ;
            // An unset name, reported as "(none)" or "-", is returned as null, just as when no
            // ipmitool path is given.
            if(spHostname!=null && (spHostname.equals(UNSET_HOSTNAME) || spHostname.equals("-") ))
                spHostname = null;
            return spHostname;
        }
        else
            return null;              
    }
    
}
