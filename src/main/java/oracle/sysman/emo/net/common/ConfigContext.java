/*
 * Declares what one network configuration context must provide: where the configuration lives
 * (host, Oracle home, TNS admin directory, RAC flag, protocol and port), which kind of
 * administration it serves, and how its files are read and saved through an IOHandler.
 * Implementations also hand out the Config, NetProperties and service name feature objects they
 * hold. Every load, save and file access method can fail with a ContextException. The constants
 * name the standard configuration files, the administration type codes and two result codes.
 */
package oracle.sysman.emo.net.common;

import java.io.InputStream;
import java.util.ArrayList;

import oracle.net.config.Config;
import oracle.sysman.emo.net.util.ServiceNameFeatureInterface;

/**
 *  Context of a network configuration: its location, loading of the
 *  configuration files as well as the save operations.
 */


public interface  ConfigContext
{
   
    public   static final String   TNSNAMES_FILENAME  =   "tnsnames.ora";
    public   static final String   SQLNET_FILENAME    =   "sqlnet.ora";
    public   static final String   LISTENER_FILENAME  =   "listener.ora";
    public   static final String   LDAP_FILENAME      =   "ldap.ora";
    
    /**
     * Administration type codes run from -1 (UNDEFINED) through 5, one per kind of page that uses
     * a context.
     */
    public   static final int      UNDEFINED             = -1;
    public   static final int      LISTENER_ADMIN        =  0;
    public   static final int      LDAP_NAMING_ADMIN     =  1;
    public   static final int      LOCAL_NAMING_ADMIN    =  2;
    public   static final int      PROFILE_ADMIN         =  3;
    public   static final int      CONFIG_FILE_LOC       =  4;
    public   static final int      GROUP_COPY            =  5;
 
    /**
     * Result codes; 4 and 5 also appear above as CONFIG_FILE_LOC and GROUP_COPY, so a value's
     * meaning depends on which set it is read against.
     */
    public   static final int      SUCC                  =  4;
    public   static final int      NOT_SUPPORTED         =  5;
    
    public   Host   getHost();
    
    public   String getOracleHome();
    public   String getTNSAdmin();
    
    public   boolean   isRACOH();
    
    public   void   setOracleHome(String oracleHome);
    public   void   setTNSAdmin(String  tnsAdmin);
    
    public   void   setRACOH(boolean   racOh);
    
    public   void   setProtocol(String protocol);
    public   String     getProtocol();
    
    public   void   setPort(String port);
    public   String     getPort();
    
    
    public   int    getConfigType();
    
    public   int        loadContext(IOHandler   io,   int  configType)    throws   ContextException;
    public   void       saveConfig(IOHandler  io)      throws   ContextException;
    /**
     * The overload also receives a list of items to delete, passed alongside the IOHandler.
     */
    public   void       saveConfig(IOHandler  io,      ArrayList  delItems) throws ContextException;
 
    public   Config     getConfig();
    public   NetProperties   getNetProperties();
    public   ServiceNameFeatureInterface  getServiceNameFeatureInterface();

    public   InputStream    getStream(IOHandler  io, String   configFileCat)      throws   ContextException;
    public   String    getLocalFile(IOHandler  io, String   configFileCat)   throws   ContextException;
}
