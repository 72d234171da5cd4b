package oracle.sysman.emo.util.dbclone;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Locale;

import oracle.sysman.db.dg.util.EditNetworkFiles;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

import org.apache.log4j.Category;

/**
 * Prepares and updates the network configuration files (listener.ora,
 * tnsnames.ora, sqlnet.ora) on the destination host of a DB clone.
 */
public class DBCloneNetConfigHandler
{
    protected DBCloneAttributes m_cloneAttributes = null;
    private static final Category m_logger = Category.getInstance("em.jobs.dbclone");

    protected String m_localListenerName = null;
    protected String m_destPort = null;
    protected String m_destProtocol = null;
    protected String m_listenerHost = null;
    private NetworkConfig m_netConfig = null;

    // m_destListenerFilePath contains the real path name of the target host listener.ora file.
    private String m_destListenerFilePath = null;
    // m_destTnsnamesFilePath contains the real path name of the target host tnsnames.ora file.
    private String m_destTnsnamesFilePath = null;

    // m_tempListenerFilePath contains the path name of the current temporary listener.ora file.
    private String m_tempListenerFilePath = null;
    // m_tempTnsnamesFilePath contains the path name of the current temporary tnsnames.ora file.
    private String m_tempTnsnamesFilePath = null;   


    public DBCloneNetConfigHandler(DBCloneAttributes inClo)
    {
	m_cloneAttributes = inClo;
    }

    protected String getLocalListenerName()
    {
        return m_localListenerName;
    }

    protected String getDefaultNetworkFilePath(String oraHomePath, String comName)
    {
        // An explicitly configured network file location takes precedence
        // over the default '/network/admin' directory.
        if(m_cloneAttributes.getNetConfigFileLocation() != null)
            return m_cloneAttributes.getNetConfigFileLocation() + comName;

        int s = 0;
        int b = 0;

        // Whichever separator appears last decides the style, so "/u01/app/oracle" yields
        // "/u01/app/oracle/network/admin/listener.ora" and "C:\oracle\db" yields the backslash
        // form. When neither is present both indices are -1 and the method returns null.
        s = oraHomePath.lastIndexOf('/');
        b = oraHomePath.lastIndexOf('\\');
        
        if (s > b)
        {
            return oraHomePath + "/network/admin/" + comName;
        }
        else if (b > s)
        {
            return oraHomePath + "\\network\\admin\\" + comName;
        }
        // No path separator found in the Oracle home.
        return null;
    }

    protected boolean processNetCofigExistingListener()
    {
        /**
         * An existing listener is used without editing the network files,
         * either when the v$ views are used on 10.2 or higher without a new
         * listener, or for an RMAN duplicate in GRID_INFRA whose listener
         * is not on port 1521 or is on port 1521 with protocol TCPS.
         * In those cases the local listener is given as an address string.
         */
        if ((!m_cloneAttributes.getUseRMANDuplicate() && m_cloneAttributes.is102OrHigher() && 
                !m_cloneAttributes.getIsNewListener()) ||  (m_cloneAttributes.getUseRMANDuplicate() &&
                m_cloneAttributes.getListenerSelection().equals("GRID_INFRA") && (!m_cloneAttributes.getListenerPort().equals("1521") ||
                (m_cloneAttributes.getListenerPort().equals("1521") && m_cloneAttributes.getListenerProtocol().toUpperCase().equals("TCPS")))) )
        {
          m_destPort = m_cloneAttributes.getListenerPort();
          m_destProtocol = m_cloneAttributes.getListenerProtocol();          
          // A missing listener host falls back to the destination host name.
          m_listenerHost = (m_cloneAttributes.getListenerHost()==null)?m_cloneAttributes.getDestHostName():(m_cloneAttributes.getListenerHost());
        
          // The address is wrapped in single quotes because it is used as a literal local listener
          // value. With protocol TCP, host "h1" and port "1522" it becomes
          // '(ADDRESS=(PROTOCOL=TCP)(HOST=h1)(PORT=1522))'.
          m_localListenerName = 
            new StringBuffer("'(ADDRESS=(PROTOCOL=").
            append(m_destProtocol).
            append(")(HOST=").
            append(m_listenerHost).
            append(")(PORT=").
            append(m_destPort).
            append("))'").toString(); 

          // The listener file path is derived from the listener Oracle home here, not from the
          // destination Oracle base home used later.
          m_cloneAttributes.setListenerFile(getDefaultNetworkFilePath(m_cloneAttributes.getListenerOracleHome(), "listener.ora"));
          return true; 
        }
        else 
            return false; 
    }

    public void updateNetworkConfigFiles(boolean originalApproach) throws Exception
    {
        /**
         * if processNetCofigExistingListener() returns true then we will just return
         * from this method, because we dont need to perform any other network config operations.
         */
        if(processNetCofigExistingListener()) 
            return;

        Connection s_repConn = m_cloneAttributes.getRepConnection();

        String s_destTargetName = m_cloneAttributes.getDestHostName();
        String s_destTargetType = "host";
        EMCredentialReference destHostCredRef = m_cloneAttributes.getDestHostCredRef();
        String destOracleHome  = m_cloneAttributes.getDestOracleHome();           		
        String destOraBaseHome = m_cloneAttributes.getDestOracleBaseHome();
        String destGlobalDBName = m_cloneAttributes.getDestGlobalName();
        String destSid = m_cloneAttributes.getDestSid();
        Locale locale = m_cloneAttributes.getLocale();	  
        
        EditNetworkFiles editNetworkFiles = null;

        // These start as empty strings and are only assigned in original mode.
        String listenerFilePath = "";
        String tnsnamesFilePath = "";
        String sqlnetFilePath = "";
       
        m_listenerHost = (m_cloneAttributes.getListenerHost()==null)?s_destTargetName:(m_cloneAttributes.getListenerHost());
       
        String tempSqlnetFilePath = null;
        try
        {

          String[] listeners = new String[1];
          listeners[0]            = m_cloneAttributes.getListenerName();

          // A fresh NetworkConfig is built on every call, so entries from an earlier call are not
          // carried over.
          m_netConfig = new NetworkConfig("");

          // Prepare all network config files used in this job.
          if (originalApproach)
          {
            // Prepare listener.ora and tnsnames.ora files now.
            listenerFilePath = getDefaultNetworkFilePath(destOraBaseHome, "listener.ora");
            tnsnamesFilePath = getDefaultNetworkFilePath(destOraBaseHome, "tnsnames.ora");
            sqlnetFilePath = getDefaultNetworkFilePath(destOraBaseHome, "sqlnet.ora");
                
            // Backup files.
            final String suffix = "." +  String.valueOf(System.currentTimeMillis());
            final String backupListenerFile = listenerFilePath + suffix;
            final String backupTnsnamesFile = tnsnamesFilePath + suffix;
            if(m_logger.isDebugEnabled()) m_logger.debug("DBCloneObject.updateNetworkConfigFiles(): Start backupNetworkConfigFiles."); 
            ArrayList params = DBCloneVerify.backupNetworkConfigFiles(s_repConn, s_destTargetName, s_destTargetType,
                                                                      destHostCredRef, listenerFilePath, backupListenerFile, 
                                                                      tnsnamesFilePath, backupTnsnamesFile, sqlnetFilePath, locale);
            // The backup result is a list of exit value, severity and message in that order. A
            // non-numeric exit value makes parseInt throw NumberFormatException, which goes to the
            // catch below.
            String exitVal = (String)params.get(0);
            String severity = (String)params.get(1);
            String errMsg = (String)params.get(2);
            int errcode = Integer.parseInt(exitVal);

            // The files are only fetched and edited after a successful backup, so a failed backup
            // stops the job before anything on the destination changes.
            if(errcode != 0)
            {
               m_logger.error("DBCloneObject.updateNetworkConfigFiles(): backupNetworkConfigFiles: " + errMsg);
               throw new Exception(errMsg); 
            }
            else
            if(m_logger.isDebugEnabled()) m_logger.debug("DBCloneObject.updateNetworkConfigFiles(): listener.ora and tnsnames.ora files have been backed up."); 

                // Save listener.ora and tnsnames.ora file path for later update.
                m_destListenerFilePath = listenerFilePath;
                m_destTnsnamesFilePath = tnsnamesFilePath;
                
                // Get files from EMD to EM.
               
                m_tempListenerFilePath = DBCloneVerify.getFileFromEMD(s_repConn, s_destTargetName, s_destTargetType,
                                                                      destHostCredRef, listenerFilePath, "listener", ".ora", locale);
                m_tempTnsnamesFilePath = DBCloneVerify.getFileFromEMD(s_repConn, s_destTargetName, s_destTargetType,
                                                                      destHostCredRef, tnsnamesFilePath, "tnsnames", ".ora", locale);
                tempSqlnetFilePath     = DBCloneVerify.getFileFromEMD(s_repConn, s_destTargetName, s_destTargetType,
                                                                      destHostCredRef, sqlnetFilePath, "sqlnet", ".ora", locale);
                
                if(m_logger.isDebugEnabled()) 
                {
                m_logger.debug("DBCloneObject.updateNetworkConfigFiles(): Get file from EMD to EM: "  + m_tempListenerFilePath); 
                m_logger.debug("DBCloneObject.updateNetworkConfigFiles(): Get file from EMD to EM: "  + m_tempTnsnamesFilePath); 
                m_logger.debug("DBCloneObject.updateNetworkConfigFiles(): Get file from EMD to EM: "  + tempSqlnetFilePath); 
                
                String classpath = System.getProperty("java.class.path");
                        
                m_logger.debug("DBCloneObject.updateNetworkConfigFiles(): classpath: " + classpath);
                }

                // Update listener.ora and tnsnames.ora.
                m_netConfig.setBestAddrHost(m_listenerHost);

                // File kinds: 3 = listener.ora, 0 = tnsnames.ora, 2 = sqlnet.ora.
                m_netConfig.setFilename(3, m_tempListenerFilePath);
                m_netConfig.setFilename(0, m_tempTnsnamesFilePath);
                m_netConfig.setFilename(2, tempSqlnetFilePath);

                /**
                * Outside GRID_INFRA, the listener.ora file is only written when
                * the release is below 10.2, RMAN duplicate is used, or a new
                * listener is requested.
                */
            if( !m_cloneAttributes.getListenerSelection().equals("GRID_INFRA") && ( !m_cloneAttributes.is102OrHigher() || m_cloneAttributes.getUseRMANDuplicate() || m_cloneAttributes.getIsNewListener() ) )
            {
               if (m_cloneAttributes.getIsNewListener() )
               {
                  // Add an TCP entry in listener.ora.
                  m_netConfig.addTCPAddress(listeners[0], m_listenerHost, m_cloneAttributes.getListenerPort(), m_cloneAttributes.getListenerProtocol());
               }              
            
               m_netConfig.addSidToListener(listeners[0], destGlobalDBName, destOracleHome, destSid);
            }
            }

            // Add a local listener and TNS name entry for destination DB in tnsnames.ora
            // if is DG, or if not DG and either below 10.2 or RMAN Duplicate is used.
            if(m_cloneAttributes.getIsDG().equals("Y") || 
               (m_cloneAttributes.getIsDG().equals("N") && 
                (!m_cloneAttributes.is102OrHigher() || m_cloneAttributes.getUseRMANDuplicate()) ))
            {
               // With listener "LISTENER" and SID "orcl" the name is "LISTENER_ORCL". If the
               // listener name already ends with the SID (compared ignoring case), only a trailing
               // "_" is added, for example "LISTENER_ORCL_".
               String localListenerName = new StringBuffer(listeners[0]).append("_").
                                                           append((listeners[0].toLowerCase().endsWith(destSid.toLowerCase())) ? "" : destSid).
                                                           toString().toUpperCase();
               m_localListenerName = m_netConfig.appendDefaultDomain(localListenerName);
               if (m_logger.isDebugEnabled()) {
                 m_logger.debug("DBCloneObject.updateNetworkConfigFiles(): Local listener name in tnsnames.ora: " + m_localListenerName);
               }
               /**
                * On port 1521 without TCPS no local listener is used.
                * Otherwise a local listener entry is added, so that a non-1521
                * port or the TCPS protocol can be configured.
                */
             if (m_cloneAttributes.getListenerPort().equals("1521") && (!m_cloneAttributes.getListenerPort().equals("1521") || !m_cloneAttributes.getListenerProtocol().toUpperCase().equals("TCPS")))
               m_localListenerName = null;
             else if (originalApproach)
                m_netConfig.addLocalListenerEntry(listeners[0], m_localListenerName);
                 
             // In non-original mode the local listener name is still computed for
             // getLocalListenerName(), but nothing is added to the files.
             if (originalApproach && !(m_cloneAttributes.getListenerSelection().equals("GRID_INFRA") && m_cloneAttributes.getUseRMANDuplicate()) ) 
             m_netConfig.addTNSEntry(listeners[0], destGlobalDBName, false);
          }

          // In non-original mode no files were fetched, so there is nothing to upload or delete.
          if(originalApproach == false) return;

          // Update listener.ora and tnsnames.ora files in EMD.
          m_cloneAttributes.setListenerFile(m_destListenerFilePath); 
            /**
            * The listener.ora file is only uploaded when the release is below
            * 10.2, RMAN duplicate is used, or a new listener is requested.
            */
           if ( !m_cloneAttributes.is102OrHigher() || m_cloneAttributes.getUseRMANDuplicate() || m_cloneAttributes.getIsNewListener() )
            {
             updateListenerFile(s_repConn, s_destTargetName, s_destTargetType, 
                                    destHostCredRef, m_tempListenerFilePath, m_destListenerFilePath, locale);
            }

            // Only for DG or non-DG below 10.2 or RMAN Duplicate cases, we will perform tnsnames update operation.
               if(m_cloneAttributes.getIsDG().equals("Y") || 
                  (m_cloneAttributes.getIsDG().equals("N") && 
                   (!m_cloneAttributes.is102OrHigher() || m_cloneAttributes.getUseRMANDuplicate()) ))
                updateTNSFile(s_repConn, s_destTargetName, s_destTargetType, 
                                destHostCredRef, m_tempTnsnamesFilePath, m_destTnsnamesFilePath, locale);

            // Delete temp files.
            boolean temp_l_deleted = DBCloneObject.deleteFile(m_tempListenerFilePath);
            boolean temp_t_deleted = DBCloneObject.deleteFile(m_tempTnsnamesFilePath);
            boolean temp_s_deleted = DBCloneObject.deleteFile(tempSqlnetFilePath);
            if(m_logger.isDebugEnabled()) 
            {
            if (temp_l_deleted) 
                m_logger.debug("DBCloneObject.updateNetworkConfigFiles(): Temp listener.ora has been deleted.");
            if (temp_t_deleted) 
                m_logger.debug("DBCloneObject.updateNetworkConfigFiles(): Temp tnsnames.ora has been deleted.");
            if (temp_s_deleted) 
                m_logger.debug("DBCloneObject.updateNetworkConfigFiles(): Temp sqlnet.ora has been deleted.");
            m_logger.debug("DBCloneObject.updateNetworkConfigFiles(): Network files have been updated.");
            }
        }
        catch(Exception e)
        {
           // Temporary copies are removed on any failure and the exception is rethrown unchanged.
           // Temporary paths from an earlier call on the same instance are also deleted here.
           if (m_tempListenerFilePath != null) 
               DBCloneObject.deleteFile(m_tempListenerFilePath);
           if (m_tempTnsnamesFilePath != null) 
               DBCloneObject.deleteFile(m_tempTnsnamesFilePath);
           if (tempSqlnetFilePath != null)     
               DBCloneObject.deleteFile(tempSqlnetFilePath);
           
           m_logger.error("DBCloneObject.updateNetworkConfigFiles(): Exception: " + e.toString()); 
           throw e;
        }
  }

  /**
   * This method is to upload a tnsnames.ora file back to EMD side from EM side in updating.
   *
   */
   private void updateTNSFile(Connection conn, 
                                  String target, 
                                  String type, 
                                  EMCredentialReference cr,
                                  String tempfile,
                                  String destfile,
                                  Locale locale) throws Exception
   {
      DBCloneVerify.putFileToEMD(conn, target, type, cr, tempfile, destfile, locale);
   }
   
  /**
   * This method is to upload a file back to EMD side from EM side in updating.
   *
   */   
   private void updateListenerFile(Connection conn, 
                                   String target, 
                                   String type, 
                                   EMCredentialReference cr,
                                   String tempfile,
                                   String destfile,
                                   Locale locale) throws Exception
   {
      DBCloneVerify.putFileToEMD(conn, target, type, cr, tempfile, destfile, locale);
   }  
}

// End of file DBCloneNetConfigHandler.java
