/*
 * Passes the user name, password and paths to OsbBaseObject and keeps its own copies of the name,
 * password and real path. It also builds, without running it, the command line that lists media
 * families in short form.
 */
package oracle.sysman.emo.ob;

import oracle.sysman.emo.hamanager.HALogger;

/**
 * A MediafamilyBaseObject class provides an interface to oracle secure backup media family commands.
 */

public class MediafamilyBaseObject extends OsbBaseObject {

    private String m_osb_username = null;
    private String m_osb_password = null;
    private String m_real_path    = null;
    
    /**
     * Constructor
    */
    public MediafamilyBaseObject(String OSBUsername, String OSBPassword, String realPath, HALogger logger) {    
        super(OSBUsername, OSBPassword, realPath, logger);
        m_osb_username = OSBUsername;
        m_osb_password = OSBPassword;
        m_real_path    = realPath;
    }
    
    /**
     * Constructor
    */
    public MediafamilyBaseObject(String OSBUsername, String OSBPassword, String realPath, String path, HALogger logger){    
        super(OSBUsername, OSBPassword, realPath, path, logger);
        // m_logger is not declared in this class. It is an inherited field that this constructor
        // sets after calling super.
        m_logger = logger;
        m_osb_username = OSBUsername;
        m_osb_password = OSBPassword;
        m_real_path    = realPath;
    }
    
    /**
     * Get the command for short listing
     * @return String the short listing command
     */
    public String getShortListingCommand(){
      // Only returns the command text; the caller runs it. The result is the CLI path followed by
      // --gui --user <escaped user> lsmf --short.
      StringBuffer obCommand = new StringBuffer(obCLIPath);
      obCommand.append(" ");
      obCommand.append("--gui");
      obCommand.append(" ");
      obCommand.append("--user");
      obCommand.append(" ");
      obCommand.append(escapeShellArg(obUsername));
      obCommand.append(" ");        
      obCommand.append("ls");
      obCommand.append("mf");
      obCommand.append(" ");
      obCommand.append("--short");

      return obCommand.toString();      
    }
}
