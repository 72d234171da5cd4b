/*
 * Holds the state for editing one Oracle Net configuration file at a time on a remote host, and
 * moves that file between the host and in-memory configuration objects. Callers set the Oracle
 * home and TNS admin directory and load credentials, then call loadContext with an admin type (0
 * listener.ora, 1 ldap.ora, 2 tnsnames.ora, 3 sqlnet.ora). loadContext reads the file through the
 * given IOHandler, parses it with the service-name feature, and records the type only when it
 * succeeds. saveConfig uses that recorded type to serialize the data back to the same remote file.
 * It applies file permissions once for files that loading had to start from an empty placeholder,
 * and failures surface as ContextException.
 */
package oracle.sysman.emo.net.common;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import oracle.net.common.dataStore.NetServiceDataStorer;
import oracle.net.config.Config;
import oracle.net.nl.NLParamParser;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.net.util.NetUtil;
import oracle.sysman.emo.net.util.ServiceNameFeatureInterface;

public class BaseWebConfigContext implements WebConfigContext
{
  /**
   * Each debug call is guarded by isDebugEnabled, so the message strings are built only when debug
   * logging is on.
   */
  private final static Log4jLogger s_log =
           Log4jLogger.getInstance("netadmin "
                                   + BaseWebConfigContext.class.getName());

  /**
   * Supplies the host name and the remote file separator used to build every path, and stores
   * credentials per Oracle home.
   */
  private Host m_host;

  private String m_oracleHome;

  private String m_tnsAdmin;

  /**
   * Type of the file last loaded: 0 listener.ora, 1 ldap.ora, 2 tnsnames.ora, 3 sqlnet.ora. -1
   * means nothing is loaded. loadContext resets it to -1 first and sets it only when returning 4,
   * so saveConfig never writes a file whose load failed.
   */
  private int m_adminType;

  /**
   * Set by loadContext when listener.ora or tnsnames.ora had to start from a two-space placeholder
   * stream. loadContext never clears it. The save methods clear it only when the permission change
   * did not fail, so a failed change is retried on the next save.
   */
  private boolean m_fileCreation = false;
  
  /**
   * Local directory for the session copy of sqlnet.ora, used when no service-name feature is
   * available.
   */
  private String m_sessionDir = "";
  /**
   * Same role as m_fileCreation but for sqlnet.ora; saveConfig clears it after a successful
   * permission change.
   */
  private boolean m_profileFileCreation = false;

  /**
   * Passed to every IOHandler call; set by loadDefaultCredentials or setCredentials.
   */
  private EMCredentialReference m_credentials;

  /**
   * loadContext does not clear this, so an earlier value remains when a later read yields no
   * stream or finds no file.
   */
  private NetProperties m_netProperties;

  /**
   * Null before the first load and after an LDAP load that returns 5. loadContext nulls it first,
   * so it never holds a Config from an earlier call.
   */
  private Config m_netConfig;

  private String m_pdpUserName;

  private boolean m_isRACOH = false;
  
  private String m_protocol;
  
  private String m_port;

  /**
   * Fetched from NetUtil on every loadContext. It does the parsing and writing of listener, LDAP,
   * local naming and profile data. It may be null, and each branch below checks for that.
   */
  ServiceNameFeatureInterface  m_serviceNameFeature;

  /**
   * Creates a context for the given host.
   */
  public BaseWebConfigContext(Host host)
  {
    m_host = host;

    // -1 marks that no file is loaded yet, so saveConfig writes nothing until loadContext
    // succeeds.
    m_adminType = -1;

  }

  public Host getHost()
  {
    return m_host;
  }

  public String getOracleHome()
  {
    return m_oracleHome;
  }

  public String getTNSAdmin()
  {
    return m_tnsAdmin;
  }

  public boolean isRACOH()
  {
    return m_isRACOH;
  }

  /**
   * The Oracle home is also the key for the host's credentials, so set it before
   * loadDefaultCredentials or setCredentials.
   */
  public void setOracleHome(String oHome)
  {

    m_oracleHome = oHome;

  }

  /**
   * Directory holding listener.ora, ldap.ora, tnsnames.ora and sqlnet.ora on the remote host. A
   * null value would make every path start with the text "null".
   */
  public void setTNSAdmin(String tnsAdmin)
  {
    m_tnsAdmin = tnsAdmin;
  }

  public void setRACOH(boolean isRACOH)
  {
    m_isRACOH = isRACOH;
  }
  
  /**
   * Method to set Protocol 
   * @param protocol
   */
   
  public void setProtocol(String protocol)
  {
     m_protocol = protocol;
  }
  
  public String getProtocol()
  {
     return m_protocol;
  }
  
  /**
   * Method to set port
   * @param port
   */
   
  public void setPort(String port)
  {
     m_port = port;
  }
  
  public String getPort()
  {
     return m_port;
  }
  /**
   * Get Stream from remote host.
   * 
   * @throws ContextException
   */
  public InputStream getStream(IOHandler ioHandler, String filename)
    throws ContextException
  {
    // Builds OH/network/tools/<filename> with the remote separator. For example, home OH and
    // filename NetProperties give OH/network/tools/NetProperties on a host using "/".
    String remotePath =
      m_oracleHome + m_host.getFileSeparator() + "network"
        + m_host.getFileSeparator() + "tools" + m_host.getFileSeparator()
        + filename;

    try
    {
      return ioHandler.getFileStream(m_host.getHostName(), remotePath,
                                     m_credentials);
    }
    catch (Exception e)
    {
      // A read failure on a file that does not exist is reported as a null stream. Only a failure
      // on an existing file becomes a ContextException, carrying just the cause's message.
      if (ioHandler.fileExists(m_host.getHostName(), remotePath, m_credentials))
        throw new ContextException(e.getMessage());
      else
        return null;
    }
  }

  /**
   * Get Stream from remote host.
   * 
   * @throws ContextException
   */
  public InputStream getAdminStream(IOHandler ioHandler,  int adminType)
    throws ContextException
  {
     // Only admin type 2 (tnsnames.ora) is handled; every other type returns null without touching
     // the host.
     InputStream adminStream = null;
     String remotePath;
     if ( adminType == 2)
     {
        remotePath = m_tnsAdmin + m_host.getFileSeparator() +"tnsnames.ora";

        try
        {
          int size = ioHandler.getFileSize(m_host.getHostName(),remotePath,
                                           m_credentials);
          // A missing file and an empty file are treated alike: both leave the stream null instead
          // of raising, so callers must check for null.
          if ( size > 0 )
          {
            if(s_log.isDebugEnabled())
            {
              s_log.debug("File =" + remotePath + " exists");
            }
            adminStream = ioHandler.getFileStream(m_host.getHostName(), 
                                                remotePath,
                                                m_credentials);
          }
          else
          {
            if(s_log.isDebugEnabled())
            {
              s_log.debug("File =" + remotePath + " Does NOT exists or file size is 0 bytes");
        
            }
          } 
          if(s_log.isDebugEnabled())
          {
            s_log.debug("Value of LOCAL_NAMING_ADMIN stream: "+ adminStream);
          } 
       }
       catch ( Exception  e )
       {
           // Any failure here, including one from getFileSize, is rethrown as ContextException.
           throw new ContextException(e.getMessage());
       }
     } // adminType == 2
     return adminStream;
  }
  // Profile, Ldap and local naming admins create their respective data stores
  // here
  /**
   * loads the config object associated with the provided admin type.
   * @param adminType - the admin type to load
   * @throws ContextException
   */
  public int loadContext(IOHandler ioHandler, int adminType)
    throws ContextException
  {
    // 4 is the success code. It drops to 5 only when the LDAP branch finds no usable ldap.ora;
    // every other outcome is either 4 or an exception.
    int returnCode = 4;

    if (s_log.isDebugEnabled())
    {
      s_log.debug("BaseWebConfigContext.loadContext IN--> adminType"
                  + adminType);
      s_log
        .debug("BaseWebConfigContext Implements: "
                + "HttpSessionBindingListener");
    }
    String remotePath = null;
    // Clear the previous load first, so a failure part way leaves the type at -1 and saveConfig
    // does nothing for it.
    m_serviceNameFeature =  null;
    m_adminType = -1;
    m_netConfig = null;
    InputStream tnsnamesStream = null;

    try
    {
      try
      {
        // NetProperties is read first for every admin type, and from the Oracle home rather than
        // the TNS admin directory.
        remotePath =
          m_oracleHome + m_host.getFileSeparator() + "network"
            + m_host.getFileSeparator() + "tools" + m_host.getFileSeparator()
            + "NetProperties";
        InputStream netPropStream =
          ioHandler.getFileStream(m_host.getHostName(), remotePath,
                                  m_credentials);
        if (netPropStream != null)
        {
          m_netProperties = new NetProperties(netPropStream);
        }

        if (s_log.isDebugEnabled() && m_netProperties != null)
        {
          s_log.debug("Server installed ="
                      + m_netProperties.isComponentInstalled("SERVER"));
        }
      }
      catch (IOException ioe)
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("*****IOException accured while reading :" + remotePath);
          s_log.debug(ioe.getMessage());
          ioe.printStackTrace();
        }
        // An IOException is always fatal; the outer catch turns it into a ContextException.
        throw ioe;
      }
      catch (Exception e)
      {
        // Other failures are fatal only if the file exists. With no file, the load goes on with
        // whatever m_netProperties already held.
        if (s_log.isDebugEnabled() && m_netProperties != null)
        {
          s_log.debug("Exception in e creating net properties", e);
        }
        // a missing NetProperties file is tolerated
        if (ioHandler.fileExists(m_host.getHostName(), remotePath,
                                 m_credentials))
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("Exception accured while reading :" + remotePath);
            s_log.debug(e.getMessage());
            e.printStackTrace();
          }
          throw e;

        }

      }

      // The branches below test this for null because both parsing and later writing depend on it.
      m_serviceNameFeature = NetUtil.getServiceNameFeatureInterface();

      // profile (sqlnet.ora)
      if (adminType == 3)
      {
         // Admin type 3, sqlnet.ora. Without a feature, the remote file is copied to this local
         // session path; with one, it is streamed and parsed in memory.
         String localFileName =
           m_sessionDir+File.separator+ "sqlnet.ora";
         if ( s_log.isDebugEnabled()) {
           s_log.debug("Profile cononical path :" + localFileName);
         }

         remotePath =  m_tnsAdmin + m_host.getFileSeparator()
            + "sqlnet.ora";

         boolean status = false;
         InputStream profileStream = null;

         if  ( ioHandler.fileExists(m_host.getHostName(), remotePath,
                                    m_credentials) ) 
         {

           if ( s_log.isDebugEnabled() )
           {
             s_log.debug("Profile file  :" + remotePath + " exists"); 
           }
           if ( m_serviceNameFeature == null )
           {
             status = ioHandler.getFile(m_host.getHostName(), remotePath,
                                        localFileName,
                                        m_credentials);
           }
           else
           {
             profileStream = ioHandler.getFileStream(m_host.getHostName(), remotePath,
                                        m_credentials);
           }
         }
         else
         {
           if ( s_log.isDebugEnabled() )
           {
             s_log.debug("Profile file  :" + remotePath + " Does not exists"); 
           }
         }  
      // A new Config replaces the one cleared above, whether or not the remote file exists.
      m_netConfig = new Config(m_oracleHome, 7,
                               null);

      // A missing sqlnet.ora is parsed from a two-space placeholder so an empty profile can be
      // edited, and saveConfig later applies 0640 to the file it writes. The same happens when the
      // file exists but no feature is available, because that path copies to a local file and
      // leaves the stream null.
      if(profileStream == null)
        {
          profileStream = new ByteArrayInputStream(
              new String("  ").getBytes("UTF-8"));
         m_profileFileCreation =true;  
        }  
          
      if (m_serviceNameFeature != null && profileStream != null)
      {
        // The profile gets no remote filename on the Config, unlike the listener and tnsnames
        // branches. saveConfig builds the sqlnet.ora path itself.
        m_netConfig.setFilename(2, null); 
        m_serviceNameFeature.initProfile(m_netConfig, new InputStreamReader(
              profileStream, "UTF-8"));
       }
      } // profile

      // listener (listener.ora)
      if (adminType == 0)
      {
        // Admin type 0, listener.ora. The stream is opened only when a feature exists, so without
        // one the branch always takes the placeholder and marks the file for creation.
        remotePath = m_tnsAdmin + m_host.getFileSeparator() + "listener.ora";

         InputStream lsnrStream = null; 

         boolean status = false;

         try
         {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("Getting File =" + remotePath);
          }
          m_netConfig = new Config(m_oracleHome, 7,
              null);

          if(m_serviceNameFeature != null ) 
          {
           lsnrStream = ioHandler.getFileStream(m_host.getHostName(), remotePath,
                                  m_credentials);
          }
           if(lsnrStream == null )
           { 
             lsnrStream = new ByteArrayInputStream(
               new String("  ").getBytes("UTF-8"));
             m_fileCreation = true;
           }
          if (m_serviceNameFeature != null && lsnrStream != null)
          {
            // The remote path is recorded on the Config before initListener parses the stream into
            // it.
            m_netConfig.setFilename(3,
             remotePath); 
            m_serviceNameFeature.initListener(m_netConfig,new InputStreamReader(
               lsnrStream, "UTF-8"));
         }
       }catch(IOException io)
        {
          // A read error on an existing listener.ora is fatal. If the file is absent, the branch
          // starts from the placeholder and marks it for creation, and an error while parsing the
          // placeholder is only logged.
          if (ioHandler.fileExists(m_host.getHostName(), remotePath, m_credentials))
            throw io;
          lsnrStream = new ByteArrayInputStream(
            new String("  ").getBytes("UTF-8"));
          m_fileCreation = true;

          try
          {
            if (m_serviceNameFeature != null && lsnrStream != null)
            {
             m_netConfig.setFilename(3, remotePath); 
             m_serviceNameFeature.initListener(m_netConfig,new InputStreamReader(
                 lsnrStream, "UTF-8"));
            }
          }
          catch (Exception e)
          {
            if (s_log.isDebugEnabled())
            {
              s_log
                .debug("Listener entries may not be available in listener.ora : "
                       + e.getMessage());
            }
          }
        }
       catch (ContextException e)
       {
          // A ContextException follows the same rule: fatal for an existing file, otherwise a
          // fresh listener.ora is prepared.
          if (ioHandler.fileExists(m_host.getHostName(), remotePath, m_credentials))
            throw e;
          if (s_log.isDebugEnabled())
          {
            s_log
              .debug("Caught Context Exception ,creating new listener.ora file "
                     + e.toString());
          }
          lsnrStream = new ByteArrayInputStream(
          new String("  ").getBytes("UTF-8"));
          m_fileCreation = true;

          try
          {
            if (m_serviceNameFeature != null && lsnrStream != null)
            {
              m_netConfig.setFilename(3, remotePath); 
              m_serviceNameFeature.initListener(m_netConfig,new InputStreamReader(
                 lsnrStream, "UTF-8"));
            }
          }
          catch (Exception ej)
          {
             if (s_log.isDebugEnabled())
             {
               s_log.debug("Creating new listener.ora file failed : "
                           + ej.getMessage());
             }
           }
         } 
        catch (Exception ex)
        {
          // Any other exception, such as one from initListener on real content, is logged and
          // rethrown, then wrapped by the outer catch.
          if (s_log.isDebugEnabled())
          {
            s_log.debug("Listener entries may not be available in listener.ora : "
                        + ex.getMessage());
          }
          throw ex;
         } 
        } 
      else
        {
          // ldap (ldap.ora)
          if (adminType == 1)
            {
             // Admin type 1, ldap.ora. Unlike listener and tnsnames, a missing or empty file is
             // not replaced by a placeholder.
             remotePath =
               m_tnsAdmin + m_host.getFileSeparator() + "ldap.ora";

              InputStream ldapStream = null;
              try
              {
                int size = ioHandler.getFileSize(m_host.getHostName(),
                                                 remotePath, m_credentials);
                if(size > 0)
                {
                  if(s_log.isDebugEnabled())
                  {
                    s_log.debug("File =" + remotePath + " exists");
                  }
                  ldapStream =
                    ioHandler.getFileStream(m_host.getHostName(), remotePath,
                                            m_credentials);
                }
                else
                {
                  if(s_log.isDebugEnabled())
                  {
                    s_log.debug("File =" + remotePath + " Does NOT exists or file size is 0 bytes");
                  }
                }
                if(s_log.isDebugEnabled())
                {
                  s_log.debug("Value of LDAP_FILENAME stream: "+ ldapStream);
                }
              }
              catch (Exception e)
              {
                if (s_log.isDebugEnabled())
                  s_log.debug("ldap data store CANNOT BE CREATED SUCCESSFULLY: "
                              + e.getMessage());
                // Rethrown as-is; the outer catch wraps it in a ContextException.
                throw e;
              }

              // Only real content builds a Config. Otherwise m_netConfig stays null and the method
              // returns 5 with the type left at -1.
              if(ldapStream != null){
            m_netConfig = new Config(m_oracleHome, 7,
                null);

                if (s_log.isDebugEnabled())
                  s_log.debug("Creating ldap data store");

              // m_serviceNameFeature is checked here before use.
              if (m_serviceNameFeature == null)
                throw new ContextException("Service name feature is not available to read "
                                           + remotePath);
              // Parses ldap.ora into the Config. saveConfig has no branch for type 1, so this data
              // is only read, never written back.
              m_serviceNameFeature.initLDAPDataSource(m_netConfig, new InputStreamReader(ldapStream,
                "UTF-8"));
                if (s_log.isDebugEnabled())
              s_log.debug("ldap data store CREATED SUCCESSFULLY");
              }else{
                returnCode = 5;
              }
            
            } 
        else
           {
              // Local Naming (tnsnames.ora)
               if (adminType == 2)
               {
                 // Admin type 2, tnsnames.ora, read only when its size is above zero, so an empty
                 // file and a missing one both end up as the placeholder below.
                 remotePath =
                   m_tnsAdmin + m_host.getFileSeparator() + "tnsnames.ora";

                 try
                 {
                  int size =  ioHandler.getFileSize(m_host.getHostName(),
                    remotePath, m_credentials);
                  if ( size > 0 )
                  {
                     tnsnamesStream = ioHandler.getFileStream(m_host.getHostName(), remotePath,
                         m_credentials);
                  }
                  if(s_log.isDebugEnabled())
                  {
                     s_log.debug("Value of LOCAL_NAMING_ADMIN stream: "+ tnsnamesStream);
                  }
                 }catch ( Exception e )
                 {
                     throw e;
                 } 

                 // This Config gets a null Oracle home, unlike the other branches.
                 m_netConfig = new Config(null, 7,
                     null);


                 if (s_log.isDebugEnabled())
                 {
                   s_log.debug("Creating file data store");
                 }

                 // Marks the file for creation, so saveConfig applies 0644 permissions after the
                 // first write.
                 if(tnsnamesStream == null )
                      {
                         tnsnamesStream = new ByteArrayInputStream(
                                                                   new String("  ").getBytes("UTF-8"));
                         m_fileCreation = true;
                        }  


                 if (m_serviceNameFeature != null && tnsnamesStream != null)
                 {
                   m_netConfig.setFilename(0, remotePath); 
                   // Parses into the feature's own data store rather than the Config; saveConfig
                   // later writes tnsnames from the feature, not from m_netConfig. The cast below
                   // raises ClassCastException, wrapped as ContextException, if that store is not
                   // a NetServiceDataStorer.
                   m_serviceNameFeature.initFileDataSource(
                                  new InputStreamReader(tnsnamesStream,"UTF-8"));
                   ((NetServiceDataStorer)m_serviceNameFeature.getDataStore())
                    .getNetServiceHandler();

                 }

                 if (s_log.isDebugEnabled())
                 {
                    s_log
                      .debug("file data store CREATED SUCCESSFULLY");
                 }

               }  // local naming

            } // ldap

         } // listener

    }// try

    catch (Exception e)
    {
      // Every failure leaves this method as a ContextException carrying only the cause's message.
      throw new ContextException(e.getMessage());
    }

    if (s_log.isDebugEnabled())
    {
      s_log.debug("BaseWebConfigContext.loadContext : OUT-->"
                  + " serviceNameFeature :" + m_serviceNameFeature);

    }
    // An admin type outside 0–3 also reaches here with code 4 and is recorded, though nothing
    // beyond NetProperties was read for it.
    if(returnCode == 4)
    {
      m_adminType = adminType;
    }

    return returnCode;

  }

  /**
   * loads the credentials associated with the host's oracle home into the context.
   * 
   * @param ioHandler
   *          not used
   */
   
  public void loadDefaultCredentials(WebIOHandler ioHandler)
  {
     // Looks up credentials by the current Oracle home, so setOracleHome must come first.
     m_credentials = m_host.getCredentials(m_oracleHome);
  }

  /**
   * Saves the ADMIN fields to the file identifed by the set admin type.
   * 
   * @throws ContextException
   */
  public void saveConfig(IOHandler ioHandler)
    throws ContextException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("BaseWebConfigContext.saveConfig IN admintype="
                  + this.m_adminType);
    }

    // Listener and tnsnames share this path, and sqlnet.ora has its own below. Any other type,
    // including -1 and LDAP, writes nothing.
    if (m_adminType == 0
        || m_adminType == 2)
    {
      String remotePath = null;
      String fileName = null;
      int permission = 0;

      StringWriter writer = new StringWriter();

      try
      {
        if (s_log.isDebugEnabled())
        {
          s_log.debug("service name feature =" + m_serviceNameFeature);
        }

        // Checked before any write, so the writer is never saved empty for lack of a feature.
        if (m_serviceNameFeature == null)
        {
          throw new ContextException("Service name feature is not available");
        }

        if (m_adminType == 0)
        {
          remotePath =
            m_tnsAdmin + m_host.getFileSeparator() + "listener.ora";

          if (m_serviceNameFeature != null)
          {
            m_serviceNameFeature.writeListenerToStream(m_netConfig,writer);

            if (s_log.isDebugEnabled())
            {
              s_log.debug("Writing listener stream to remotePath = "
                          + remotePath);
            }

          }
          fileName = remotePath;
          // 0640 is an octal literal, decimal 416: owner read-write, group read. It is applied
          // only when the file started from a placeholder.
          permission = 0640; // addReadPermission

        }
        else
        {
          if (m_adminType == 2)
          {
            remotePath = m_tnsAdmin + m_host.getFileSeparator() 
                        + "tnsnames.ora";

            if (m_serviceNameFeature != null)
            {
              m_serviceNameFeature.writerTnsnamesToStream(writer);

              if (s_log.isDebugEnabled())
              {
                s_log.debug("Writing tnsnames stream to remotePath = "
                            + remotePath);
              }

            }

            fileName = remotePath;
            // 0644, decimal 420, also lets all other users read tnsnames.ora.
            permission = 0644; // addReadPermission

          }
        }

        ByteArrayInputStream fStream = null;
        byte[] toWrite = null;
        long fileLength = 0;
        boolean reloadListenerContext = false;
        try
        {
           // The feature was checked above, so the writer holds the serialized config.
           toWrite = writer.getBuffer().toString().getBytes("UTF-8");
           // An all-whitespace listener.ora is still written; it is then reloaded so the in-memory
           // Config is rebuilt from what was just saved.
           if ( m_adminType == 0)
           {
              String contents = writer.getBuffer().toString();
              if ( contents == null || contents.trim().length() == 0 )
              {
                 reloadListenerContext = true; 
                 if ( s_log.isDebugEnabled())
                 {
                     s_log.debug("listener.ora became ZERO BYTES need to relaod");
                 }
              }
          }
        }
        catch (UnsupportedEncodingException ew)
        {
          toWrite = writer.getBuffer().toString().getBytes();
        }

          fStream = new ByteArrayInputStream(toWrite);
          fileLength = toWrite.length;
        // The save status is only logged; a false result neither raises nor skips the permission
        // step.
        boolean status =
          ioHandler.saveFile(m_host.getHostName(), remotePath, 
                             fStream, fileLength,
                             m_credentials);
         if ( m_adminType == 0 && reloadListenerContext )
         { 
            // Reloading resets the type to -1 first. If the reload fails, its ContextException is
            // wrapped again below and m_adminType stays -1.
            loadContext(ioHandler,0);
            if ( s_log.isDebugEnabled())
            {
               s_log.debug("RELOADED the context since listener.ora became ZERO BYTES");
            }
          }

        if (s_log.isDebugEnabled())
        {
          s_log.debug("RemoteSave status: " + status);
        }

        // Permissions are applied only to files that loadContext started from a placeholder. The
        // flag stays set on failure, so the next save tries again.
        if ( m_fileCreation )
        { 
          boolean isChanged = ioHandler.changePermissions(m_host.getHostName(),
                                  fileName, permission,m_credentials); 
          if (isChanged)
           {
            if (s_log.isDebugEnabled())
            {
              s_log.debug("Permissions changed succesfully !!!");
            }
            m_fileCreation = false;
            }  
          }

      }
      catch (Exception e)
      {
        if (s_log.isDebugEnabled())
        { 
           s_log.debug("exception in save config",e);
        }
        throw new ContextException(e.getMessage());
      }

    }
    else
    {
      if (m_adminType == 3)
      {
        try 
        {
          String fileName = null;
          int permission = 0;
          // Fetched again rather than taken from m_serviceNameFeature. With a feature, the
          // Config's parameter data is serialized; otherwise the local session copy is uploaded.
          ServiceNameFeatureInterface serviceNameFeature = NetUtil.getServiceNameFeatureInterface();
          String remotePath = m_tnsAdmin + m_host.getFileSeparator()
              + "sqlnet.ora";

          if (serviceNameFeature != null)
          {
            StringWriter writer = new StringWriter();
            // m_netConfig is non-null here, because type 3 is recorded only after the profile
            // branch built it.
            NLParamParser l_nlpa = m_netConfig.getNlpa(2);
            l_nlpa.writeToStream(writer, "sqlnet.ora", remotePath);
            if (s_log.isDebugEnabled())
            {
              s_log.debug("Writing profile stream to remotePath  :" + remotePath);
            }
            ByteArrayInputStream fStream = null;
            byte[] toWrite = null;
            long fileLength = 0;
            try
            {
              toWrite = writer.getBuffer().toString().getBytes("UTF-8");
            }
            catch (UnsupportedEncodingException ew)
            {
               toWrite = writer.getBuffer().toString().getBytes();
             }

              fStream = new ByteArrayInputStream(toWrite);
              fileLength = toWrite.length;
            boolean status =
              ioHandler.saveFile(m_host.getHostName(), remotePath, 
                                 fStream, fileLength,
                                 m_credentials);

            if (s_log.isDebugEnabled())
            {
              s_log.debug("sqlnet.ora remote save status  :" + status);
            }
            fileName = remotePath;
            permission = 0640; // addReadPermission
            // Applied only when the profile started from a placeholder, and the flag is cleared
            // only when the change succeeds.
            if ( m_profileFileCreation )
            {
              boolean isChanged = ioHandler.changePermissions(m_host.getHostName(),
                                  fileName, permission,m_credentials); 
              if (isChanged)
              {
                if (s_log.isDebugEnabled())
                {
                  s_log.debug("sqlnet.ora permissions changed succesfully....");
              }
              m_profileFileCreation = false;
            }  
            }//END: OF IF mProfilefileCreation 
         }
         else 
         {
           String localFileName =
          m_sessionDir+File.separator+ "sqlnet.ora";
         // Uploads the local copy made during loadContext; its result is not checked.
         ioHandler.saveFile(m_host.getHostName(), remotePath, localFileName,m_credentials);
         }//END: OF IF else if serviceNameFeature
        }
        catch (Exception e)
        {
            // The stack trace is printed unconditionally here before wrapping, unlike the other
            // branches.
            e.printStackTrace();
           throw new ContextException(e.getMessage());
        }
      }//ProfileType end 

    }
  }

  /**
   * Saves the ADMIN fields to the file identifed by the set admin type.
   * 
   * @throws ContextException
   */
  public void saveConfig(IOHandler ioHandler,ArrayList hostTargetList)
    throws ContextException
  {
    if (s_log.isDebugEnabled())
    {
      s_log.debug("BaseWebConfigContext.saveConfig IN admintype="
                  + this.m_adminType);
    }

    // Only listener.ora is written to the listed hosts; other admin types do nothing here. The
    // content comes once from m_netConfig, and the same bytes go to every host at the same path,
    // built from this context's TNS admin directory and separator.
    if (m_adminType == 0)
    {
      { 
        String remotePath = null;
        String fileName = null;
        int permission = 0;

        StringWriter writer = new StringWriter();

        try
        {
          if (s_log.isDebugEnabled())
          {
            s_log.debug("service name feature =" + m_serviceNameFeature);
          }

          { 
            remotePath =
            m_tnsAdmin + m_host.getFileSeparator() + "listener.ora";

            // Unlike the single-host save, a null feature raises nothing here; the writer stays
            // empty and the loop treats it as blank content.
            if (m_serviceNameFeature != null)
            {
               m_serviceNameFeature.writeListenerToStream(m_netConfig,writer);

               if (s_log.isDebugEnabled())
               {
                 s_log.debug("Writing listener stream to remotePath = "
                         + remotePath);
               }
            }
            fileName = remotePath;
            permission = 0640; // addReadPermission
        }
        // Read once before the loop so every host gets the same permission decision.
        // permissionsPending records whether any host's change failed.
        boolean fileCreation = m_fileCreation;
        boolean permissionsPending = false;
        for( int i=0;i<hostTargetList.size();i++ )
        { 
          // Each entry must be a String; any other type throws ClassCastException, which ends the
          // loop and is wrapped as ContextException.
          String host_name = (String)hostTargetList.get(i);
          if (s_log.isDebugEnabled())
          {
             s_log.debug(" Host Name = " + host_name);
          }
          ByteArrayInputStream fStream = null;
          byte[] toWrite = null;
          long fileLength = 0;
          boolean reloadListenerContext = false;
          try
          {
             toWrite = writer.getBuffer().toString().getBytes("UTF-8");
             String contents = writer.getBuffer().toString();
             if ( contents == null || contents.trim().length() == 0 )
             {
                reloadListenerContext = true; 
                if ( s_log.isDebugEnabled())
                {
                   s_log.debug("listener.ora became ZERO BYTES need to relaod");
                }

              }
          }
          catch (UnsupportedEncodingException ew)
          {
             toWrite = writer.getBuffer().toString().getBytes();
          }

            fStream = new ByteArrayInputStream(toWrite);
            fileLength = toWrite.length;
          
          // The status is only logged. An exception stops the remaining hosts, and hosts already
          // written keep the new file.
          boolean status = ioHandler.saveFile(host_name, remotePath,
                                              fStream, fileLength,
                                              m_credentials);
          // The reload reads from this context's own host, not host_name, and runs once per host
          // when the content is blank. The writer was filled before the loop and the reload does
          // not change it, so later hosts get the same content.
          if (  reloadListenerContext )
          { 
            loadContext(ioHandler,0);
            if ( s_log.isDebugEnabled())
            {
               s_log.debug("RELOADED the context since listener.ora became ZERO BYTES");
            }
          }

          if (s_log.isDebugEnabled())
          {
            s_log.debug("RemoteSave status: " + status);
          }

          if ( fileCreation )
          { 
             boolean isChanged = ioHandler.changePermissions(host_name,
                                  fileName, permission,m_credentials);

              if (isChanged)
              {
                 if (s_log.isDebugEnabled())
                 {
                    s_log.debug("Permissions changed succesfully !!!");
                 }
              }
              else
              {
                 permissionsPending = true;
              }  
            }
          } // END : For loop
          // Example: with three hosts where the second permission change fails, the flag stays set
          // for a retry. With an empty list nothing is written, and a set flag is cleared.
          if ( fileCreation && !permissionsPending )
          {
            m_fileCreation = false;
          }
       }
      catch (Exception e)
      {
        if (s_log.isDebugEnabled())
        { 
           s_log.debug("exception in save config",e);
        }
        throw new ContextException(e.getMessage());
       }

       }
    }
  }
  
  /**
   * Null until loadContext builds a Config; see loadContext for which branches do.
   */
  public Config getConfig()
  {
    return m_netConfig;
  }

  /**
   * Returns the credentials used for remote file access
   */
  public EMCredentialReference getCredentials()
  {
    return m_credentials;
  }

  /**
   * Checks the credentials already held, which are null until loadDefaultCredentials or
   * setCredentials runs.
   */
  public boolean verifyExistingCredentials(WebIOHandler ioHandler)
    throws ContextException
  {
    return verifyCredentials(ioHandler, m_credentials);

  }

  /**
   * Delegates to the handler with this context's host name, Oracle home and TNS admin directory,
   * so those should be set first.
   */
  public boolean verifyCredentials(WebIOHandler ioHandler,
                                   EMCredentialReference credRef)
    throws ContextException
  {
    return ioHandler.verifyCredentials(credRef, m_host.getHostName(),
                                       m_oracleHome, m_tnsAdmin);

  }

  /**
   * Stores the reference both in the host, keyed by the current Oracle home, and in this context.
   * The host is where loadDefaultCredentials looks it up.
   */
  public void setCredentials(WebIOHandler ioHandler,
                             EMCredentialReference credRef)
  {

    m_host.setCredentials(m_oracleHome, credRef);

    m_credentials = credRef;

  }

  public NetProperties getNetProperties()
  {
    return m_netProperties;
  }

  /**
   * Refreshed on each loadContext, so it belongs to the last loaded file type.
   */
  public ServiceNameFeatureInterface  getServiceNameFeatureInterface()
  {
    return m_serviceNameFeature;
  }

  /**
   * Stays -1 until loadContext returns 4.
   */
  public int getConfigType()
  {
    return m_adminType;

  }

  /**
   * Not supported; always returns null.
   * 
   * @throws ContextException
   */
  public String getLocalFile(IOHandler ioHandler, String filename)
  throws ContextException
  {
    return null;
  }
}
