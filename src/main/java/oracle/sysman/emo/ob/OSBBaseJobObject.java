/*
 * Builds, but does not run, command strings for backup job operations: a long job listing, a
 * transcript fetch, a cancel and a reply. Each starts with the tool path, --gui and --user with
 * the escaped user name held by OsbBaseObject, and ends with the escaped job id. Both constructors
 * forward their arguments to the base class and keep their own copies of the logger, user name,
 * password and real path.
 */
package oracle.sysman.emo.ob;

import oracle.sysman.emo.hamanager.HALogger;

public class OSBBaseJobObject extends OsbBaseObject
{
	private HALogger m_logger = null;
	private String m_osb_username = null;
	private String m_osb_password = null;
	private String m_real_path = null;

    public OSBBaseJobObject(String OSBUsername, String OSBPassword, String realPath, HALogger logger) 
    {
        super(OSBUsername, OSBPassword, realPath, logger);
        m_logger = logger;
        m_osb_username = OSBUsername;
        m_osb_password = OSBPassword;
        m_real_path = realPath;
    }    
    
    
    /**
     * Same as the first constructor, but also forwards path to the base class.
     */
    public OSBBaseJobObject(String OSBUsername, String OSBPassword, String realPath, String path, HALogger logger)
    {
        super(OSBUsername, OSBPassword, realPath, path, logger);
        m_logger = logger;
        m_osb_username = OSBUsername;
        m_osb_password = OSBPassword;
        m_real_path = realPath;
    }
    
    

    /**
     * Produces an lsjob --long command for one job id, for the caller to run.
     */
    public String getJobStatusCommand(String jobID)
    {
        StringBuffer obCommand = new StringBuffer(obCLIPath);

        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");
        obCommand.append("ls");
        obCommand.append("job");
        obCommand.append(" ");
        obCommand.append("--long");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(jobID));

        return obCommand.toString();
    }

    /**
     * Produces a catxcr command for the job's transcript. The --head value is fixed at 200, and
     * only the escaped level and job id vary.
     */
    public String getJobTranscriptCommand(String jobID, String level)
    {
        StringBuffer obCommand = new StringBuffer(obCLIPath);

        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");
        obCommand.append("catxcr");
        obCommand.append(" ");
        obCommand.append("--head");
        obCommand.append(" 200 "); 
        obCommand.append("--level");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(level));
        obCommand.append(" ");
        obCommand.append(escapeShellArg(jobID));

        return obCommand.toString();
    }

    /**
     * Produces a canceljob command; the escaped job id is the only operand.
     */
    public String getCancelJobCommand(String jobID)
    {
        StringBuffer obCommand = new StringBuffer(obCLIPath);

        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");
        obCommand.append("cancel");
        obCommand.append("job");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(jobID));

        return obCommand.toString();
    }

    /**
     * Produces an rpyjob command. The reply text is escaped as a single argument so its spaces
     * stay together, and the job id follows it.
     */
    public String getReplyJobCommand(String jobID, String replyText)
    {
        StringBuffer obCommand = new StringBuffer(obCLIPath);

        obCommand.append(" ");
        obCommand.append("--gui");
        obCommand.append(" ");
        obCommand.append("--user");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(obUsername));
        obCommand.append(" ");
        obCommand.append("rpy");
        obCommand.append("job");
        obCommand.append(" ");
        obCommand.append("--reply");
        obCommand.append(" ");
        obCommand.append(escapeShellArg(replyText));
        obCommand.append(" ");
        obCommand.append(escapeShellArg(jobID));

        return obCommand.toString();
    }
}
