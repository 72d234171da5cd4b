/*
 * Holds the server and client trace settings of a network profile (level, directory, file name
 * and, for the client, a unique-file flag), lets callers edit them, and writes them back.
 * initialize stores the context and calls loadTraceInfo. That method works out which sides
 * (server, client) apply, builds the Profile from the context's Config and reads the parameters
 * into fields. Each setter marks the object as modified. save rewrites the parameters only for the
 * sides that apply, and only when something changed, then saves the profile. Run loadTraceInfo
 * with a context set before save or the default-directory getters, because they use m_context,
 * m_separator and m_profile.
 */
package oracle.sysman.emo.net.config.profile;

import oracle.net.config.Config;
import oracle.net.config.Profile;
import oracle.net.config.ProfileException;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.net.common.ConfigContext;
import oracle.sysman.emo.net.common.Host;
import oracle.sysman.emo.net.common.NetProperties;
import oracle.sysman.emo.net.config.NetworkObjectAttributes;

import org.apache.log4j.Category;

/**
 * Tracer class
 *
 * Public interface for loading/updating trace parameters in
 *  Profile. 
 *  
 */


public class Tracer extends NetworkObjectAttributes
        implements Cloneable
{
    private static final Category s_log = Category.getInstance("emo.net");

    /**
     * Server values as read from the profile or set by a caller. The level is upper-cased on load
     * and becomes "OFF" when the parameter is absent; the directory and file stay null when
     * absent.
     */
    private String           m_serverTrcLevel    = null;
    private String           m_serverDirName     = null;
    private String           m_serverFileName    = null;    
    
    private String           m_clientTrcLevel    = null;
    private String           m_clientDirName     = null;
    private String           m_clientFileName    = null;    
    /**
     * True when the profile has no TRACE_UNIQUE_CLIENT or has it set to ON; it is written as "ON"
     * or "OFF" on save.
     */
    private boolean          m_uniqueTrcFileName = false;

    /**
     * File separator of the host, set by loadTraceInfo and used only to build the default trace
     * directories.
     */
    private String           m_separator         = null; 

    private ConfigContext    m_context         = null;
    /**
     * Created by loadTraceInfo; it stays null until then, or when creating the Profile throws.
     */
    private Profile          m_profile         = null;

    /**
     * Set by the setters; while it is false, save neither edits nor saves the profile.
     */
    private boolean          m_isModified      = false;
    
    /**
     * Markers set by loadTraceInfo to "SERVER" and "CLIENT" when that side applies; null
     * otherwise. getServerConfig and getClientConfig turn them into "true" or "false".
     */
    private String   m_server = null; 
    private String   m_client = null;
    
/**
 * Sets the context and loads the trace information.
 */    
    public void initialize(ConfigContext ctx) 
    {
        // The context has to be stored first, because loadTraceInfo reads the config, host and net
        // properties from it.
        m_context = ctx;
        loadTraceInfo();
    }
    
/***************************************
*      Configuration     Methods       *
*                                      *
***************************************/
    public String getServerConfig()
    {
        // Returns a string rather than a boolean, and callers compare it with equals("true"). For
        // example, m_server "SERVER" gives "true" and null gives "false".
        if( m_server != null && m_server.trim().equals("SERVER") )
            return "true";
        return "false";    
    }

    public String getClientConfig()
    {
        if( m_client != null && m_client.trim().equals("CLIENT"))            
            return "true";
        return "false";    
    }
    
    /**
     * A null level counts as off, and the check ignores case: "off" gives true, while "USER" and
     * an empty string give false.
     */
    public static boolean isTraceLevelOff(String level)
    {      
        if (level == null)
        {
            return true;
        }        
        level = level.toUpperCase();
        if (level.equals("OFF"))
        {
            return true;
        }
        return false;
    }

/*****************************************
 *    NetworkObjectAttributes methods    *
 *      - save()                         *
 *****************************************/
    public void save(Config config)
      throws AdminObjectException
    {
         if (s_log.isDebugEnabled())
         {
            s_log.debug("Tracer : save() : IN");
            s_log.debug("Client Trace level    : "+ m_clientTrcLevel);
            s_log.debug("Client Trace Dir      : "+ m_clientDirName);
            s_log.debug("Client Trace FileName : "+ m_clientFileName);
            s_log.debug("Unique Trace FileName : "+ m_uniqueTrcFileName);
            s_log.debug("Server Trace Levet    : "+ m_serverTrcLevel);
            s_log.debug("Server Trace Dir      : "+ m_serverDirName);
            s_log.debug("Server Trace FileName : "+ m_serverFileName);
         }
         
         // When no setter changed anything since loading, this skips both the parameter updates
         // and the profile save.
         if(m_isModified)
         {
            // Update Server info in Profile
            if( getServerConfig().equals("true") )       
            {
              /* If trace is OFF, dont't set default directory and
                 trace file names*/
                 
                m_profile.remParameter("TRACE_LEVEL_SERVER");
                m_profile.remParameter("TRACE_DIRECTORY_SERVER");
                m_profile.remParameter("TRACE_FILE_SERVER");

                // All three server parameters were removed just above, so a cleared value does not
                // keep its old setting. A null or blank level leaves no server trace parameters at
                // all; "OFF" is written alone, without directory or file.
                if( (m_serverTrcLevel != null) &&
                    (m_serverTrcLevel.trim().length() > 0))
                {
                    m_profile.setParameter("TRACE_LEVEL_SERVER", m_serverTrcLevel);
                
                    if(!isTraceLevelOff(m_serverTrcLevel))
                    {    
                        // A blank directory or file name is not written, so that parameter stays
                        // absent from the profile.
                        if ((m_serverDirName != null) &&
                             (m_serverDirName.trim().length() > 0))
                        {
                            m_profile.setParameter("TRACE_DIRECTORY_SERVER", m_serverDirName);
                        }
                        if (m_serverFileName != null &&
                           m_serverFileName.trim().length() > 0)
                        {
                            m_profile.setParameter("TRACE_FILE_SERVER", m_serverFileName);
                        }
                    }
                }                
            }

            // Update CLIENT info in Profile
            if( getClientConfig().equals("true") )   
            {
                // The client side follows the same remove-then-rewrite pattern, with the
                // unique-file flag added.
                m_profile.remParameter("TRACE_LEVEL_CLIENT");
                m_profile.remParameter("TRACE_DIRECTORY_CLIENT");
                m_profile.remParameter("TRACE_FILE_CLIENT");
                m_profile.remParameter("TRACE_UNIQUE_CLIENT");                    
                if( (m_clientTrcLevel != null) &&
                    (m_clientTrcLevel.trim().length() > 0))
                {
                    m_profile.setParameter("TRACE_LEVEL_CLIENT", m_clientTrcLevel);

                    if(!isTraceLevelOff(m_clientTrcLevel))
                    {    
                        if( (m_clientDirName != null) &&
                            (m_clientDirName.trim().length() > 0))
                        {
                            m_profile.setParameter("TRACE_DIRECTORY_CLIENT", m_clientDirName);
                        }
                
                        if( (m_clientFileName != null) &&
                            (m_clientFileName.trim().length() > 0))
                        {
                            m_profile.setParameter("TRACE_FILE_CLIENT", m_clientFileName);
                        }
                    }
                }
                
                // Unlike the other client values, the flag is always written once the client side
                // applies, even when the level is blank or OFF.
                if( m_uniqueTrcFileName )
                {
                    m_profile.setParameter("TRACE_UNIQUE_CLIENT", "ON");                                    
                }
                else
                {
                    m_profile.setParameter("TRACE_UNIQUE_CLIENT", "OFF");                    
                }                                
            }  

            try 
            {
                // A failed save is rethrown below as an AdminObjectException that carries the
                // profile exception's message.
                m_profile.save(config, true);
            }
            catch (ProfileException pe)
            {
            String excpMesg= pe.getMessage();
            int idx = -1;
                if (excpMesg != null &&
                   ((idx = excpMesg.indexOf("java.io.FileNotFoundException")) >= 0 ))
                {
                    // Example: for "x java.io.FileNotFoundException: y", indexOf gives 2, which
                    // becomes 1. The code keeps "x" and resumes at index 32, so the result is "x
                    // y".
                    if (idx >0 ){
                        idx--;
                    }
                    // 31 is the length of the text (29 characters) plus the character before it
                    // and the one after it; when idx is 0 nothing comes before it, so the two
                    // characters after it are removed. A message ending early is cut at its end.
                    excpMesg = excpMesg.substring(0, idx) + excpMesg.substring(Math.min(idx + 31, excpMesg.length()));                    
                }
                // Thrown whether or not the class name was found; a null message stays null.
                throw new AdminObjectException(excpMesg);
            }
        }    
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Tracer : save() : OUT");
        }
    }
    
    /**************************************
     *           Data Methods             *
     *                                    *
    **************************************/

/** 
 * Loads the TRACE information from the 
 * config DB. 
 */
    public void loadTraceInfo()
   {

        if (s_log.isDebugEnabled())
         {
            s_log.debug("Tracer : loadTraceInfo () :  IN" );
         }
        
        // The host's file separator is stored here for the default-directory getters, which build
        // paths from it.
        Config config = m_context.getConfig();  
        Host   host   = m_context.getHost();  
        m_separator = host.getFileSeparator();
        m_context.getOracleHome();
        
        // Which is Server/Client ?
        NetProperties netProperties = m_context.getNetProperties();
        // When the context has no net properties, or neither component is reported installed, both
        // markers stay null and the block below sets both.
        if( netProperties != null )
        {
            if( netProperties.isComponentInstalled("SERVER") )
                m_server = "SERVER";
            if( netProperties.isComponentInstalled("CLIENT") )    
                m_client = "CLIENT";
            if (s_log.isDebugEnabled())
            {
                s_log.debug("Tracer : loadTraceInfo () :  Istalled Component : " 
                                + m_server );
                 s_log.debug("Tracer : loadTraceInfo () :  Istalled Component : " 
                                + m_client );
            }
        }

         // If client-server both are not installed, treat it as both installed.     
         if( m_server == null && m_client == null)
         {
             m_server = "SERVER";
             m_client = "CLIENT";                 
         }

        try 
        {
            // If this fails, the exception is printed, m_profile stays null, and the trace
            // settings are left unloaded.
            m_profile = new Profile(config);    
        }
        catch (ProfileException e)
        {
            if (s_log.isDebugEnabled())
            {
                 s_log.debug("ProfileException error num = "+ e.errno);
            }    
            e.printStackTrace();
            return;
        }
        if(s_log.isDebugEnabled())
        {
            s_log.debug("Profile created : " + m_profile);
        }
        
        // Upper-casing lets later equals checks against the fixed level names match. For example,
        // "admin" is held as "ADMIN", and a missing level is held as "OFF".
        m_serverTrcLevel  = m_profile.getParameter("TRACE_LEVEL_SERVER");
        if(m_serverTrcLevel == null)
        {
            m_serverTrcLevel = "OFF";
        }
        else 
        {        
            m_serverTrcLevel = m_serverTrcLevel.toUpperCase();
        }
        m_serverDirName   = m_profile.getParameter("TRACE_DIRECTORY_SERVER");
        m_serverFileName  = m_profile.getParameter("TRACE_FILE_SERVER");
        
        m_clientTrcLevel  = m_profile.getParameter("TRACE_LEVEL_CLIENT");
        if(m_clientTrcLevel == null)
        {
            m_clientTrcLevel = "OFF";        
        }
        else 
        {        
            m_clientTrcLevel  = m_clientTrcLevel.toUpperCase();
        }
        m_clientDirName   = m_profile.getParameter("TRACE_DIRECTORY_CLIENT");
        m_clientFileName  = m_profile.getParameter("TRACE_FILE_CLIENT");
        String uniqueTrc = m_profile.getParameter("TRACE_UNIQUE_CLIENT");
        // Any value other than ON in any case, for example "OFF" or "yes", gives false; a missing
        // parameter gives true.
        m_uniqueTrcFileName = (uniqueTrc == null || 
                uniqueTrc.equalsIgnoreCase("ON")) ? true : false;
        
        if (s_log.isDebugEnabled())
	{
            s_log.debug("Tracer : loadTraceInfo OUT");
	}
    }

/** 
 * Get the server trace level.
 */
    public String getServerTraceLevel() {
        return m_serverTrcLevel;
    }

/** 
 * Set the server trace level.
 */
    public void setServerTraceLevel(String level) {
        
        // Marks the object modified even when the same level is set again; the other string
        // setters do the same.
        m_isModified = true;
        
        m_serverTrcLevel = level;
    }

/** 
 * Get the server default trace directory.
 */
    public String getDefaultServerDirName() 
    {
        // Built from the context's home path and the host separator. For example, home "/u01/app"
        // with "/" gives "/u01/app/network/trace". m_separator comes from loadTraceInfo, so that
        // must have run first.
        return (m_context.getOracleHome() + 
                 m_separator + "network" + m_separator + "trace");
    }

/** 
 * Get the trace directory.
 */
    public String getServerDirName() {
        return m_serverDirName;
    }

/** 
 * Set the trace directory.
 */
    public void setServerDirName(String dirName) {
        m_serverDirName = dirName;
        m_isModified = true;
    }

/**
 * Get the defalt trace file name.       
 */
    public String getDefaultServerFileName()
    {
        // A fixed name, not read from the profile.
        return "svr_pid.trc";
    }
        
/** 
 * Get the server trace File.
 */
    public String getServerFileName() {
        return m_serverFileName;
    }

/** 
 * Set the trace File       
 */
    public void setServerFileName(String fileName) {
       m_serverFileName = fileName;          
       m_isModified = true;    
    }

/** 
 * Get the trace level.
 */
    public String getClientTraceLevel() {
        return m_clientTrcLevel;
    }

/** 
 * Set the client trace level.
 */
    public void setClientTraceLevel(String level) {

        m_isModified = true;
        
        m_clientTrcLevel = level;
    }

/** 
 * Get the default client trace directory.
 */
    public String getDefaultClientDirName()
    {
        // Same path as the server default directory.
        return (m_context.getOracleHome() + 
                 m_separator + "network" + m_separator + "trace");
    }

/** 
 * Get the client trace directory.
 */
    public String getClientDirName() {
        return m_clientDirName;
    }

/** 
 * Set the client trace directory.
 */
    public void setClientDirName(String dirName) {
        m_clientDirName = dirName;
        m_isModified = true;
    }

/**
 * Get the defalt trace file name.       
 */
    public String getDefaultClientFileName()
    {
        return "sqlnet.trc";
    }
    
/** 
 * Get the client trace file.
 */
    public String getClientFileName() {
        return m_clientFileName;
    }
    
/** 
 * Set the trace file       
 */
    public void setClientFileName(String fileName) {
        m_clientFileName = fileName;
        m_isModified = true;
    }

/** 
 * Get unique name for trace file.
 */
    public boolean getUniqueTrcFileName() {
        return m_uniqueTrcFileName;
    }

/** 
 * Set unique name for trace file.
 */
    public void setUniqueTrcFileName(boolean used) 
    {
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Tracer.setUniqueTrcFileName : IN "+m_uniqueTrcFileName);
        }
        // Only a real change marks the object modified, unlike the string setters.
        if( m_uniqueTrcFileName != used )
        {
            m_uniqueTrcFileName = used;
            m_isModified = true;
        }
        if (s_log.isDebugEnabled())
        {
            s_log.debug("Tracer.setUniqueTrcFileName : OUT "+m_uniqueTrcFileName);
        }        
    }

}
