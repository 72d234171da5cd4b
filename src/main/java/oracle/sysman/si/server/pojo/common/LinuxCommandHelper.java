/*
 * Tells whether an Exadata host uses RoCE networking. It first checks that the Exadata hardware
 * tool exists on the target, then runs it through the agent's executor and asks for the
 * interconnect type. isFileExists runs a shell test and reports presence only for the exact output
 * "1". The NmrCommand that isROCE looks up is kept in a public static field that all callers
 * share.
 */
package oracle.sysman.si.server.pojo.common;

import java.util.Properties;

import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;
import oracle.sysman.si.core.utils.agent.pojo.executor.Exec;
import oracle.sysman.si.core.utils.agent.pojo.osutils.UnixNmrCommands;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.CommandResult;
import oracle.sysman.si.core.utils.agent.pojo.sessionmgmt.pojo.NmrCommand;

public class LinuxCommandHelper
{
	static Logger logger = LoggerFactory.getLogger(LinuxCommandHelper.class);
	public static final String EXADATA_HW_CMD = "/usr/sbin/exadata.img.hw";
    public static final String EXADATA_TYPE_CMD = "EXADATA_HW_CMD";
    /**
     * Null until isROCE finds the tool; it is reassigned on each such call.
     */
    public static NmrCommand nmrExadataCmd = null;
    
    public static boolean isROCE(Properties requestEnv) throws FetchletException{
        String cmdOut = "ib";
        boolean isROCE = false;
        String[] nmrCommand;
        try{
            // If the tool is absent, false is returned and no command runs.
            if(isFileExists(requestEnv,EXADATA_HW_CMD)){
                nmrExadataCmd = UnixNmrCommands.getNmrCommand(EXADATA_TYPE_CMD);

                nmrCommand = new String[] { nmrExadataCmd.getCmd()+" --get is-roce-or-ib" };
                final String[] cmdPath = new String[] {NmrCommand.getNmrPath() + " " + nmrExadataCmd.getMacroName() };
                CommandResult result = Exec.execCommandResult(requestEnv, nmrCommand, cmdPath, "", 120L,false,false);
                cmdOut = result.getStdout();
                // True needs both exit code 0 and output containing lowercase "roce"; any other
                // output, such as "ib", gives false.
                if(result.getExitCode() == 0 && !cmdOut.isEmpty() && cmdOut.contains("roce")){
                    isROCE = true;
                 }
            }
        return isROCE;
        }catch (FetchletException e){
            logger.error("Not able to execute "+EXADATA_HW_CMD + " --get is-roce-or-ib due to exception : "+e.getMessage());
            throw e;
        }
        
    }
    
    public static boolean isFileExists(final Properties requestEnv, final String file)throws FetchletException{
        boolean fileExists=false;        

        // The shell prints 1 for an existing regular file and 0 otherwise. Null or any output
        // other than exactly "1" counts as absent.
        String cmdOutput=Exec.exec(requestEnv,"[ -f "+file+" ] && echo 1 || echo 0",true,true);
        if (cmdOutput!=null && cmdOutput.equals("1")){
            fileExists=true;
        }
        return fileExists;
    }
}
