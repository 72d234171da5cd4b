/*
 * Edits Oracle Net files on a remote host for a standby setup. Each edit copies a file from the
 * host to a local temporary file through DBCloneVerify, changes that copy with the listener and
 * alias calls inherited from NetworkConfig, then backs up the remote original and writes the copy
 * back. For listener.ora, addStaticService must run before installListenerFile, because it sets
 * listenerFile, tempListenerFile and mListener, which installListenerFile then uploads and
 * restarts. For tnsnames.ora, addTNSAlias and getExistingAliases fetch the file on first use, and
 * putTNSFile sends it back. The listenerFile and tempListenerFile fields hold whichever remote
 * path and local copy was fetched last, by either path.
 */
package oracle.sysman.db.dg.util;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.net.config.ConfigException;
import oracle.net.config.DescriptionConfig;
import oracle.net.config.Listener;
import oracle.net.config.ListenerException;
import oracle.net.config.ServiceAlias;
import oracle.sysman.db.rac.util.RacSrvctlUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emo.util.DBStateResult;
import oracle.sysman.emo.util.DBStateUtil;
import oracle.sysman.emo.util.DBVerifyRemoteOp;
import oracle.sysman.emo.util.dbclone.DBCloneVerify;
import oracle.sysman.emo.util.dbclone.NetworkConfig;

public class EditNetworkFiles extends NetworkConfig 
{
   private Connection      repConn;
   private String          destHost;
   private String          oHome;
   private String          oBaseHome;
   private String          serviceName;
   private String          instName;
   private String          netLoc;
   private String          tempListenerFile;
   private String          listenerFile;
   private String          mListener;

   //GI home related vars
   private String          clusterName;
   private String          clusterHome;
   private String          omsPerlPath;
   private String          tempCWListenerFile;

   /**
    * Value of filename slot 0 captured at construction; getTNSFile treats any other non-null value
    * in slot 0 as proof that tnsnames.ora was already fetched.
    */
   private String          m_defaultTnsFile;
   private EMCredentialReference ecr = null;
   private Locale mLocale;
   private ResourceBundle mBundle;
   private boolean       isGIHomeListener = false;
   /**
    * Alias names cached by getExistingAliases on its first successful call.
    */
   private String []     m_existingAliases;

   static public final String LSNR_FILE_NAME = "listener.ora";
   static public final String TNSNAMES_FILE_NAME = "tnsnames.ora";
   static public final String GLOBAL_DBNAME = "GLOBAL_DBNAME";

   public EditNetworkFiles(Connection conn, String host, EMCredentialReference ecr, String home, String oraBaseHome, String service,
         String sid, String netloc, Locale locale, ResourceBundle bundle, boolean isGIHomeListener, String omsPerlPath, String clusterName,
         String clusterHome) 
            throws ConfigException
   {
      super("");
      this.ecr = ecr;
      this.repConn=conn; this.destHost=host;
      this.oHome=home;
      this.oBaseHome = oraBaseHome;
      // Network file paths are resolved under the base home, so an empty or null base home falls
      // back to the Oracle home.
      if (oBaseHome == null || "".equals(oBaseHome))
      {
        oBaseHome = oHome;
      }
      this.serviceName=service; 
      this.instName=sid;
      this.netLoc = netloc;
      if (StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("EditNetworkFiles: netLoc = " + netLoc);
      mLocale = locale;
      mBundle = bundle;
      this.isGIHomeListener = isGIHomeListener;
      this.omsPerlPath = omsPerlPath;
      this.clusterName = clusterName;
      this.clusterHome = clusterHome;
      m_defaultTnsFile = getFilename(0);
   }
   
   /**
    * Returns false when a static entry with the same SID and global name already exists, deleting
    * the fetched copy; returns true after adding the entry to the local copy only, since the
    * remote listener.ora is unchanged until installListenerFile runs.
    */
   public boolean addStaticService() throws VxxStandbyException
   {
      try {
         // A Grid Infrastructure listener's file is read from the cluster home; any other
         // listener's file is read from the Oracle base home.
         if (isGIHomeListener)
            listenerFile = getDefaultNetworkFilePath(clusterHome, LSNR_FILE_NAME);
         else
            listenerFile = getDefaultNetworkFilePath(oBaseHome, LSNR_FILE_NAME);
         tempListenerFile =  DBCloneVerify.getFileFromEMD(repConn, destHost, "host", ecr, 
           listenerFile, "listener", ".ora", mLocale);
         if (StandbyUtil.logger.isDebugEnabled()) 
             StandbyUtil.logger.debug("EditNetworkFiles.addStaticService(): Get file from EMD to EM: "+tempListenerFile);
         // Stores the local copy in filename slot 3, which the inherited listener calls below use.
         setFilename(3, tempListenerFile);

         // use the destination host as the best available address host
         setBestAddrHost(destHost);
         String[] listeners = getListeners();
         if (listeners == null || listeners.length < 1)
         {
            StandbyUtil.logger.error("EditNetworkFiles.addStaticService: no listener found in " + listenerFile);
            throw new VxxStandbyException(StandbyUtil.getMessage("INTERNAL_ERROR", mBundle));
         }

         if (StandbyUtil.logger.isDebugEnabled())
         {
            for (int i = 0; i < listeners.length; i ++)
               StandbyUtil.logger.debug("EditNetworkFiles.addStaticService(): Listener[" +
                                        i + "] = " + listeners[i]);
         }

         String first_listener = null;
         // Only TCP listeners on the destination host qualify, unless this is a Grid
         // Infrastructure listener, where every listener qualifies; the first one that qualifies
         // is kept as a fallback, and a matching static entry on any of them ends the method
         // early.
         for (int i= 0; i < listeners.length; i ++)
         {
            if (isTCPProtocol(listeners[i], destHost) || isGIHomeListener)
            {
               if (first_listener == null) first_listener = listeners[i];
               if (globalMatch(listeners[i], instName, serviceName))
               {
                  if (StandbyUtil.logger.isDebugEnabled())
                     StandbyUtil.logger.debug("EditNetworkFiles.addStaticService(): static entry " +
                                           "for service already exists for listener " + listeners[i]);
                  deleteTempFile();
                  return false;
               }
            }                 
         }
         // A Grid Infrastructure listener is always named LISTENER; otherwise a local listener is
         // preferred, then the first qualifying TCP listener, and having neither is an error.
         if (isGIHomeListener)
            mListener = "LISTENER";
         else
         {
            String loclistener = findLocalListener(listeners, destHost);
            if (loclistener != null)
            {
               if (StandbyUtil.logger.isDebugEnabled())
                  StandbyUtil.logger.debug("EditNetworkFiles.addStaticService(): using local listener: " + loclistener);
               mListener = loclistener;
            }
            else
            {
               if (first_listener == null)
               {
                  StandbyUtil.logger.error("EditNetworkFiles.addStaticService: no TCP listener found " +
                                           "in " + listenerFile);
                  throw new VxxStandbyException(StandbyUtil.getMessage("INTERNAL_ERROR", mBundle));
               }
               if (StandbyUtil.logger.isDebugEnabled())
                  StandbyUtil.logger.debug("EditNetworkFiles.addStaticService(): No local listener; " +
                                        "using first TCP listener found: " + first_listener);
               mListener = first_listener;
            }
         }
         addSidToListener(mListener, serviceName, oHome, instName);
         return true;
      } catch(Exception e)
      {
         deleteTempFile();
         StandbyUtil.logger.error("EditNetworkFiles.addStaticService() " + e.getMessage());
         StandbyUtil.logger.error(StandbyUtil.getStackTrace(e));
         throw new VxxStandbyException(e.getMessage());
      }
   }

   public void addTNSAlias(String address, String name) throws VxxStandbyException
   {
      addTNSAlias(address, name, null);
   }

   /**
    * The new alias goes into the local tnsnames copy only; putTNSFile must be called to write it
    * to the host.
    */
   public void addTNSAlias(String address, String name, String old_alias) throws VxxStandbyException
   {
      try
      {
         getTNSFile();
         if (StandbyUtil.logger.isDebugEnabled()) 
            StandbyUtil.logger.debug("EditNetworkFiles.addTNSAlias(): Adding alias for service " + name);

         if (!StandbyUtil.checkEmpty(old_alias))
         {
            if (StandbyUtil.logger.isDebugEnabled()) 
               StandbyUtil.logger.debug("EditNetworkFiles.addTNSAlias(): removing old alias " + old_alias);            
            try {
               // Failures while deleting the old alias are ignored, so an old alias that is not in
               // the file does not stop the new one being added.
               ServiceAlias.delete(m_netConfig, old_alias);
            }
            catch (Exception e) {}
         }
         ServiceAlias alias = new ServiceAlias(m_netConfig, name);
         DescriptionConfig desc = null;
         //construct the DESC using the Hostname on the address
         desc = new DescriptionConfig(address, null);
         Vector endpoints = new Vector();
         endpoints.addElement(desc);
         alias.setEndpoints(endpoints);
         alias.save(m_netConfig, true);
      }
      catch (Exception e)
      {
         StandbyUtil.logger.error("EditNetworkFiles.addTNSAlias(): " + e.getMessage());
         StandbyUtil.logger.error(StandbyUtil.getStackTrace(e));
         throw new VxxStandbyException(e.getMessage());
      }
   }

   /**
    * Runs at most once per instance. On the first call it backs up listener.ora and tnsnames.ora
    * on the host, using the current time in milliseconds as a suffix (for example
    * tnsnames.ora.1234567890123). It then fetches tnsnames.ora and points slot 0 at the local
    * copy. It also leaves listenerFile holding the remote tnsnames.ora path, which putTNSFile
    * later writes to.
    */
   private void getTNSFile()
      throws Exception
   {
      String tmpfile = getFilename(0);
      if (tmpfile != null && !tmpfile.equals(m_defaultTnsFile))
      {
         StandbyUtil.logger.debug("EditNetworkFiles.getTNSFile(): " + 
            "Already retrieved tnsnames file: " + tmpfile);
         return;
      }
            
      listenerFile = getDefaultNetworkFilePath(oBaseHome, TNSNAMES_FILE_NAME);
      String suffix = "." + String.valueOf(System.currentTimeMillis());
      String listenerFile_bk = listenerFile + suffix;
      if(StandbyUtil.logger.isDebugEnabled()) StandbyUtil.logger.debug("EditNetworkFiles.getTNSFile(): Start backupNetworkConfigFiles");
          
      String tmpLsnrFilePath = getDefaultNetworkFilePath(oBaseHome, LSNR_FILE_NAME);
      String sqlnetFilePath = getDefaultNetworkFilePath(oBaseHome, "sqlnet.ora");
      String tmpLsnrFilePath_bk = tmpLsnrFilePath + suffix;

      ArrayList params = null;
      params = DBCloneVerify.backupNetworkConfigFiles(repConn, destHost, "host", ecr, 
                    tmpLsnrFilePath, tmpLsnrFilePath_bk, 
                    listenerFile, listenerFile_bk, sqlnetFilePath, mLocale);
      // The result list holds the exit code, severity and message as strings; a non-zero exit code
      // aborts before any file is fetched, and a non-numeric code throws NumberFormatException
      // from parseInt.
      String exitval = (String)params.get(0);
      String severity = (String)params.get(1);
      String errmsg = (String)params.get(2);

      int errcode = Integer.parseInt(exitval);
      if (errcode != 0) 
      {
        StandbyUtil.logger.error("EditNetworkFiles.getTNSFile(): backupNetworkConfigFiles: " + errmsg);
        throw new VxxStandbyException(errmsg);
      } 
      if(StandbyUtil.logger.isDebugEnabled())StandbyUtil.logger.debug("EditNetworkFiles.getTNSFile(): listener.ora and tnsnames.ora files have been backed up.");
          
      tempListenerFile =  DBCloneVerify.getFileFromEMD(repConn, destHost, "host", ecr, 
                listenerFile, "tnsnames", ".ora", mLocale);
      if (StandbyUtil.logger.isDebugEnabled()) 
         StandbyUtil.logger.debug("EditNetworkFiles.getTNSFile(): Get file from EMD to EM: "+tempListenerFile);
      if (StandbyUtil.logger.isDebugEnabled()) 
         StandbyUtil.logger.debug("EditNetworkFiles.getTNSFile(): Get file from EMD to EM: "+tempListenerFile);
      setFilename(0, tempListenerFile);
   }

   /**
    * Does nothing unless tnsnames.ora was fetched and a remote path is known; otherwise it
    * overwrites the remote file with the local copy in slot 0.
    */
   public void putTNSFile()
      throws Exception
   {
      String file = getFilename(0);
      if (StandbyUtil.checkEmpty(file) || StandbyUtil.checkEmpty(listenerFile))
         return;
     
      if (StandbyUtil.logger.isDebugEnabled()) 
         StandbyUtil.logger.debug("EditNetworkFiles.putTNSFile(): Put file " + file + "from EM to EMD as " + listenerFile);
      DBCloneVerify.putFileToEMD(repConn, destHost, "host", ecr, getFilename(0), listenerFile, mLocale);
   }

   /**
    * Later calls return the cached array, so aliases added with addTNSAlias after the first call
    * do not appear in it.
    */
   public String[] getExistingAliases()
      throws VxxStandbyException
   {
      try
      {
         if (m_existingAliases == null)
         {
            getTNSFile();
            m_existingAliases = ServiceAlias.enumServiceAliases(m_netConfig, 
               null, false);
         }
      }
      catch (Exception e)
      {
         StandbyUtil.logger.error("EditNetworkFiles.getExistingAliases(): " + e.getMessage());
         StandbyUtil.logger.error(StandbyUtil.getStackTrace(e));
         throw new VxxStandbyException(e.getMessage());
      } 
      return m_existingAliases;
   } //getExistingAliases()

   /**
    * Same as the three-argument form with restart set to true.
    */
   public void installListenerFile(Connection repconn, String racPerlPath) throws VxxStandbyException
   {
      installListenerFile(repconn, racPerlPath, true);
   }

   public void deleteTempFile()
   {
      StandbyUtil.deleteFile(tempListenerFile);      
   }

   /**
    * Needs addStaticService to have run first. Grid Infrastructure listeners are rejected up front
    * when no credentials are set. Otherwise the remote file is backed up with a millisecond suffix
    * and replaced by the local copy. For Grid Infrastructure the listener is restarted through
    * srvctl, but only when restart is true; any other listener is started with startLsnr. The
    * finally block deletes the temporary copy on success and on failure.
    */
   public void installListenerFile(Connection repconn, String racPerlPath, boolean restart) throws VxxStandbyException
   {
      try {
         if (isGIHomeListener && ecr == null)
         {
            Object[] args = {clusterName, destHost};
            throw new VxxStandbyException(StandbyUtil.getMessage("NO_CLUSTER_CREDENTIALS_ERROR", args, mBundle));
         }
         String suffix = "." + String.valueOf(System.currentTimeMillis());
         String listenerfile_bk = listenerFile + suffix;
          
         if(StandbyUtil.logger.isDebugEnabled())
         {
            StandbyUtil.logger.debug("EditNetworkFiles.installListenerFile(): Start backupNetworkConfigFiles.");
         }
          
         ArrayList params = null;
         
         // -- call backupFile
         params = DBCloneVerify.backupFile(repconn, destHost, "host", ecr,
                                           listenerFile, listenerfile_bk, mLocale);

         String exitval = (String)params.get(0);
         String severity = (String)params.get(1);
         String errmsg = (String)params.get(2);

         int errcode = Integer.parseInt(exitval);
         // A failed backup stops the upload, so the remote file is never overwritten without a
         // copy.
         if (errcode != 0)
         {
            StandbyUtil.logger.error("EditNetworkFiles.installListenerFile(): backupNetworkConfigFiles: " + errmsg);
            throw new Exception(errmsg);
         }

         if (StandbyUtil.logger.isDebugEnabled())
         {
            StandbyUtil.logger.debug("EditNetworkFiles.installListenerFile(): listener.ora and tnsnames.ora files have been backed up.");
         }
         
         DBCloneVerify.putFileToEMD(repConn, destHost, "host", ecr, tempListenerFile, listenerFile, mLocale);
         
         if (isGIHomeListener)
         {
            String emdUrl = DBVerifyRemoteOp.getEmdURL(repConn, destHost, "host");  
             
            DBStateResult versResult = null;
            // The srvctl version is queried even when restart is false, so a failure here still
            // fails the call.
            versResult = DBStateUtil.getSRVCTLVersion(omsPerlPath, destHost, "host", clusterHome, ecr, mLocale);
            String srvctlVers = versResult.getSRVCTLVersion();
            
            if (restart)
            {
               RacSrvctlUtil.doRestartListener(srvctlVers, mListener, clusterHome, 
                                               emdUrl, ecr, racPerlPath, mLocale);
            }
         }
         else
         {
            DBCloneVerify.startLsnr(repConn, destHost, "host", ecr, oHome, instName, mListener, listenerFile, mLocale);
         }
      }
      catch (Exception e)
      {
         StandbyUtil.logger.error("EditNetworkFiles.installListenerFile(): " + e.getMessage());
         StandbyUtil.logger.error(StandbyUtil.getStackTrace(e));
         // Some exceptions have a null message, so their toString text is used instead.
         throw new VxxStandbyException(e.getMessage() != null ? e.getMessage() : e.toString());
      }
      finally
      {
         deleteTempFile();
      }
   }
   
   /**
    * Returns true only when a single SID_DESC of the named listener has SID_NAME equal to SID and
    * GLOBAL_DBNAME equal to service; both comparisons are exact and case-sensitive.
    */
   public boolean globalMatch(String listenerName, String SID, String service)
      throws Exception
   {
      Listener listener = null;
      try {
         listener = new Listener(m_netConfig, listenerName);
      }
      catch (ListenerException e)
      {
         StandbyUtil.logger.error("NetworkConfig.getSID_DESC(): ListenerException: " + e);
         throw e;
      }
      String[] sid_desc_list = listener.enumSID_DESCs();
      String sidName;
      for (int i=0; i<sid_desc_list.length; i++)
      {
         sidName = getValueFromSID_DESC(sid_desc_list[i], "SID_NAME");
         if (sidName != null && sidName.equals(SID))
         {
            String global_name = getValueFromSID_DESC(
               sid_desc_list[i], GLOBAL_DBNAME);
            if (global_name != null && global_name.equals(service))
               return true;
         }
      }
      return false;
   }

   private String getDefaultNetworkFilePath(String oracleHome, String name)
   {
      return getDefaultNetworkFilePath(oracleHome, name, netLoc, isGIHomeListener);
   }

   /**
    * Paths are resolved in order. In dev mode the result is oracleHome/work/name. For a non-Grid
    * listener with a netLoc that contains a separator, the result is netLoc plus name. Otherwise
    * the result is oracleHome/network/admin/name; for example, /u01/app/oracle with listener.ora
    * gives /u01/app/oracle/network/admin/listener.ora. If oracleHome holds no separator, each
    * constructName step returns null, so the result is null.
    */
   public static String getDefaultNetworkFilePath(String oracleHome, String name, String netLoc, boolean isGIHomeListener)
   {
      if (StandbyUtil.getDevMode())
         return oracleHome + "/work/" + name;

      if (!isGIHomeListener && !StandbyUtil.checkEmpty(netLoc))
      {
        String ret = constructName(netLoc, name);
        if (StandbyUtil.logger.isDebugEnabled())
          StandbyUtil.logger.debug("EditNetworkFiles: getDefaultNetworkFilePath(): "
                                   + ret);
        if (ret != null) return ret;
      }
      // construct path name from the oracle home
      String path = constructName(oracleHome, "network");
      path = constructName(path, "admin");
      return constructName(path, name);
   }

  /**
   * appends the name to the path, using the separator already found in
   * the path; returns null if the path contains no separator.
   */
  private static String constructName(String path, String name)
  {
    if (path == null || name == null)
      return null;
    int slash = 0;
    int backslash = 0;
      
    // When both separators appear, the one found later in the path wins; for example, C:\app/db
    // gets "/" appended.
    slash = path.lastIndexOf('/');
    backslash = path.lastIndexOf('\\');
    if (slash > backslash)
      return path + "/" + name;
    if (backslash > slash)
      return path + "\\" + name;
    return null;
  }

   /**
    * Reports false to the inherited NetworkConfig logic on every call.
    */
   @Override
   protected boolean forceNewListenerEntry()
   {
      return false;
   }
}
