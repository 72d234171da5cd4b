/*
 * Runs lists of database shutdown and startup operations held as TableInfo rows, where column 0 is
 * the operation, column 1 an instance ID and column 3 a db_unique_name. Small helpers test or
 * rewrite a list before it is run. doClientOpMT groups rows by database, starts one BounceThread
 * per database and polls a counter on the shared ConfigBean until every thread has decremented it,
 * then rethrows any recorded error message. Each BounceThread installs the caller's security
 * context, sets the target pool's bypass flag for restart, and calls the four-argument doClientOp,
 * which resolves target info and credentials for each row and hands the work to DGRemoteCtrl.
 */
package oracle.sysman.db.dg.util;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.sysman.db.conn.DBMetaConnectionPool;
import oracle.sysman.db.dg.ConfigBean;
import oracle.sysman.db.dg.FailoverBean;
import oracle.sysman.db.dg.ReinstateBean;
import oracle.sysman.db.dg.StateBean;
import oracle.sysman.db.dg.SwitchoverBean;
import oracle.sysman.db.dg.SwitchoverJob;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.sec.targetauth.EMTargetLoginService;
import oracle.sysman.emSDK.svlt.PageInfo;

/**
 *  This class performs the client operations (database shutdowns and startups)
 *  specified in opList. This class helps implement the SwitchOverBean,
 *  FailoverBean and ReinstateBean.
 */
public class ClientOperation
{

   /** 
    *   check if a opList contains only operations of the given type
    */
   public static boolean isListType(TableInfo opList, String type)
   {
      // A null list gives false, but an empty list gives true because no row is there to reject
      // it.
      if (opList == null) return false;
      Vector rows = opList.getAllRows();
      for (int i = 0; i < rows.size(); i++)
      {
         String[] row = (String[])rows.elementAt(i);
         String operation = row[0];
         // The match ignores case, so a row "startup" passes for type "STARTUP"; the first row
         // that differs ends the scan with false.
         if (!operation.equalsIgnoreCase(type)) return false;
      }

      return true;
   }


   /** 
    *    parse the opList and convert it to a list of STARTUPs 
    *    all SHUTDOWN operations are converted to STARTUPs    
    */
   public static TableInfo convertToStartup(TableInfo opList, ResourceBundle bundle)
   {
      // A null input yields null rather than an empty list.
      if (opList == null) return null;
      Vector rows = opList.getAllRows();
      TableInfo newlist = new TableInfo(bundle);
        
      for (int i = 0; i < rows.size(); i++)
      {
         String[] row = (String[])rows.elementAt(i);
         // Only an exact SHUTDOWN, in any case, is rewritten; rows such as "STARTUP MOUNT" or
         // "REISSUE" are added unchanged and in their original order.
         if (row[0].equalsIgnoreCase("SHUTDOWN"))
            row[0] = "STARTUP";

         newlist.addValue(row);
      }
      return newlist;
   }


  /**  
    * Performs a list of operations on databases based on the opList parameter
    * opList is a TableInfo containing operations to be performed on RAC instances
    */ 
   public static void doClientOp(ConfigBean configBean, TableInfo opList) throws SQLException, VxxStandbyException
   {
      PageInfo pageInfo = configBean.getPageInfo();
      OracleConnection repSess = null;
      // Without page info there is no way to get a repository session, so repSess stays null and
      // the early return below applies.
      if (pageInfo != null)
      {
         repSess = StandbyUtil.getRepConnection(pageInfo);
      }
      // no repository connection available
      if (repSess == null)
      {
         // Logs and returns normally with nothing run; callers get no exception for this case.
         StandbyUtil.logger.error(
            "ClientOperation.doClientOp(): no repository session. Cannot perform client operation.");
         return;
      }
      doClientOp(configBean, opList, repSess);
   }


   public static void doClientOpMT(ConfigBean configBean, TableInfo opList, OracleConnection repSess, 
                                   ResourceBundle bundle)	  						
							throws SQLException, VxxStandbyException
   {
	// A null StateBean means no switchover progress output is written by the workers.
	doClientOpMT(configBean, opList, repSess, bundle,null);
   }
  /**  
    * Performs a list of operations on databases based on the opList parameter
    * opList is a TableInfo containing operations to be performed on RAC instances
    */ 
   public static void doClientOpMT(ConfigBean configBean, TableInfo opList, OracleConnection repSess, 
                                   ResourceBundle bundle,StateBean rcbean)
							throws SQLException, VxxStandbyException
   {

      // Returns before the counter and bounceError are reset, so those fields keep any values from
      // an earlier call.
      if (opList == null) return;
 
      if (StandbyUtil.logger.isDebugEnabled()) 
           StandbyUtil.logger.debug("ClientOperation.doClientOpMT(): begin");
       
      // group the operations by database
       Hashtable allOpLists = new Hashtable();

        Vector rows = opList.getAllRows();
        for (int i = 0; i < rows.size(); i++)
        {
          String row[] = (String[])rows.elementAt(i);
          ConfigInfo configInfo = configBean.getConfig();

          // we skip adding reissue and opening oplist stmts
          if (row[0].equalsIgnoreCase("REISSUE") || row[0].equalsIgnoreCase("OPENING")) 
          {
             if (StandbyUtil.logger.isInfoEnabled())
                   StandbyUtil.logger.info("ClientOperation.doClientOpMT(): skipping row " + row[0]);
             continue;
          }

          String instancelist = null;
          DBInfo dbInfo;
          // All rows are resolved before any thread starts, so one row with an unknown database or
          // instance throws and nothing in the list is run.
          if (configInfo.is21c())
          {
             String db_unique_name = row[3];
             dbInfo = configInfo.getDbInfo(db_unique_name);
             if (dbInfo == null) 
             {
                if (StandbyUtil.logger.isInfoEnabled())
                   StandbyUtil.logger.error("ClientOperation.doClientOpMT(): could not find db_unique_name " + db_unique_name);                
                throw new VxxStandbyException(
                      StandbyUtil.getMessage("DB_UNIQUE_NAME_NOT_FOUND", configBean.getBundle()));
             }
          } else {                  // Versions prior to Oracle 21c
             InstanceInfo instInfo = configInfo.getInstanceInfo(row[1]);
             if (instInfo == null) 
             {
                if (StandbyUtil.logger.isInfoEnabled())
                   StandbyUtil.logger.info("ClientOperation.doClientOpMT(): could not find instance ID " + 
                                          row[1]);                
                throw new VxxStandbyException(
                      StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR", configBean.getBundle()));
             }
             // Before 21c the database is the instance's parent; a missing parent is reported with
             // the instance name.
             dbInfo = (DBInfo)instInfo.getParent();
             if (dbInfo == null)
             {
                   Object[] args = new Object[1];
                   args[0] = instInfo.getInstanceName();
                   throw new VxxStandbyException(
                      StandbyUtil.getMessage("NO_PARENT_INFO", args, configBean.getBundle()));
             }
          }
          TableInfo dbList = (TableInfo)allOpLists.get(dbInfo.getName());
          // The first row seen for a database creates its sub-list; later rows for it are
          // appended.
          if (dbList == null)
          {
              dbList = new TableInfo(bundle);
              allOpLists.put(dbInfo.getName(),dbList);
          }
          dbList.addValue(row);
       }

       // Reset before any thread starts, since each worker decrements the counter and may write
       // bounceError.
       configBean.clientOpsInProg = 0;
       configBean.bounceError = null;
      
       Enumeration allDBListEnum = allOpLists.keys();
       while(allDBListEnum.hasMoreElements())
       {
         	String name = (String)allDBListEnum.nextElement();
		TableInfo dbList = (TableInfo)allOpLists.get(name);
                // Incremented on this thread before start(), so the wait loop below cannot see
                // zero while a worker is still uncounted.
                synchronized (configBean) { configBean.clientOpsInProg++; }
		// The context is read on the calling thread and passed in; the worker installs it on its
		// own thread.
		EMSecurityContext secContext =  EMSecurityContext.getSecurityContext();
		if (StandbyUtil.logger.isDebugEnabled()) 
		    StandbyUtil.logger.debug("ClientOperation.doClientOpMT(): creatomg a mew bounce thread");
		Thread thread = new Thread(new BounceThread(configBean, dbList, repSess,
				 	rcbean,secContext));
                thread.start();
		
       }
       // Polls every 2 seconds with no timeout and ignores interrupts; with three databases the
       // counter starts at 3 and the loop ends only after all three workers have reached their
       // finally blocks.
       while(opsInProg(configBean) > 0)
       {
                try
                {
                    Thread.sleep(2000);
                }
                catch (InterruptedException ie)
                {
                }
       }
       // Only the message text is kept, so the exception type and stack are lost, and if several
       // workers fail the last assignment wins.
       if(configBean.bounceError != null)
	 throw new VxxStandbyException(configBean.bounceError);
		
	
    }

    /**
     * Reads under the same monitor the increments and decrements use.
     */
    private static int opsInProg(ConfigBean bean)
    {
        synchronized (bean) { return bean.clientOpsInProg; }
    }

    /**
     * Runs the operations for one database on its own thread, sharing bean with the caller and the
     * other workers.
     */
    public static class BounceThread implements Runnable
    {
    	OracleConnection repSess;
    	ConfigBean bean;
    	TableInfo opList;
    	StateBean rcbean;
	EMSecurityContext m_secContext;
    	
 	/**
 	 * This form leaves rcbean null, so no switchover progress is reported.
 	 */
 	public BounceThread(ConfigBean _bean, TableInfo _opList, OracleConnection _repSess, 
		   EMSecurityContext secContext)
 	{
 		bean = _bean;
 		repSess = _repSess;
 		opList = _opList;
		m_secContext = secContext;
 	}
    	
 	public BounceThread(ConfigBean _bean, TableInfo _opList, OracleConnection _repSess, 
 			   StateBean _rcbean,EMSecurityContext secContext)
 	{
 		rcbean = _rcbean;
 		bean = _bean;
 		repSess = _repSess;
 		opList = _opList;
		m_secContext = secContext;
 	}

	public void run()
 	{
		// Set only when this thread turned the bypass flag on, so only that thread turns it back
		// off.
		boolean resetFlag = false;
		DBMetaConnectionPool connPoolObject = null;
		try
		{
			// Set the security context in this thread
                        if (m_secContext != null)
			{
                             EMSecurityContext.setSecurityContext(m_secContext);
			}
			// Uses the context just installed, or whatever this thread already holds when none was
			// passed.
			EMTargetLoginService tls = (EMSecurityContext.getSecurityContext()).getTargetLoginService();
			try
			{
				// Failing to get the pool is only logged; the operations still run without the
				// bypass flag.
				connPoolObject = 
							(DBMetaConnectionPool)tls.getTargetConnectionPool(bean.getTargetName(), bean.getTargetType());
				if (!connPoolObject.getByPassIsAliveForDBRestart())
				{
					 connPoolObject.setByPassIsAliveForDBRestart(true);
					 resetFlag = true;
				}
			}
			catch (Exception e)
			{
				StandbyUtil.logger.error("BounceThread.run(), Cannot get connection pool for " + 
						bean.getTargetName() + ":" + bean.getTargetType());
			}
			// Any exception from the operations is reduced to its message in bean.bounceError for
			// doClientOpMT to rethrow.
			ClientOperation.doClientOp(bean, opList, repSess,rcbean);
		}
		catch (Exception ex)
		{
			bean.bounceError = ex.getMessage() ;
		}
		finally
		{
			// Restores the pool flag only if this thread changed it, leaving a flag set by someone
			// else untouched.
			if ((connPoolObject != null) && (resetFlag))
			{
				connPoolObject.setByPassIsAliveForDBRestart(false);
			}
			// Decremented even on failure; skipping it would leave doClientOpMT polling forever.
			synchronized (bean) { bean.clientOpsInProg--; }
			// Clears the context so it does not stay on this thread after the work.
			EMSecurityContext.clearSecurityContext();
		}
	}
 	
     }
    /**
    * Performs a list of operations (bounces) subject to perl input
    * opList is a TableInfo containing operations to be performed on RAC instances
    */
   public static void doClientOp(ConfigBean configBean, TableInfo opList, 
                    OracleConnection repSess)
       throws SQLException, VxxStandbyException
   {
   	   // Passes a null StateBean, so no switchover progress output is written.
   	   doClientOp(configBean, opList, repSess,null);
   }
   /** 
    * Performs a list of operations (bounces) subject to perl input
    * opList is a TableInfo containing operations to be performed on RAC instances 
    */ 
   public static void doClientOp(ConfigBean configBean, TableInfo opList, 
                    OracleConnection repSess, StateBean rcbean)
       throws SQLException, VxxStandbyException
   {
       // Declared outside the row loop, so once a shutdown switches it to "abort" every later
       // shutdown row in the list also uses abort.
       String shutdown_opt = "immediate";

        if (opList == null) 
        {
           if (StandbyUtil.logger.isInfoEnabled())
              StandbyUtil.logger.info("ClientOperation.doClientOp(): null opList");
           return;
        }

        if (StandbyUtil.logger.isInfoEnabled())
           StandbyUtil.logger.info("ClientOperation: opList::" + opList.toString());

        // Rows run one after another on this thread; the first row that throws stops the list, and
        // rows already run are not undone.
        Vector rows = opList.getAllRows();
        for (int i = 0; i < rows.size(); i++)
        {
           String row[] = (String[])rows.elementAt(i);

           ConfigInfo configInfo = configBean.getConfig();
           String errname = null;
           String instancelist = null;
           DBInfo dbInfo;
           InstanceInfo instInfo = null;

           // On the 21c path instInfo stays null and dbInfo may be null, which the check below
           // handles.
           if (configInfo.is21c())
           {
              String db_unique_name = row[3];
              dbInfo = configInfo.getDbInfo(db_unique_name);
           } else                  // Versions prior to Oracle 21c
           {                       
              instInfo = configInfo.getInstanceInfo(row[1]);
              if (instInfo == null) 
              {
                 if (StandbyUtil.logger.isInfoEnabled())
                    StandbyUtil.logger.info("ClientOperation.doClientOp(): could not find instance ID " + 
                                          row[1]);                
                 throw new VxxStandbyException(
                     StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR", configBean.getBundle()));
              }
              dbInfo = (DBInfo)instInfo.getParent();
           }

           // Both paths report a missing database with the same host-credentials message, logging
           // row[1] even on the 21c path.
           if (dbInfo == null)
           {
              if (StandbyUtil.logger.isInfoEnabled())
                 StandbyUtil.logger.info("ClientOperation.doClientOp(): could not find db_unique_name " + row[1]);                
              throw new VxxStandbyException(
                     StandbyUtil.getMessage("NO_HOST_CREDENTIALS_ERROR", configBean.getBundle()));
           }

           StandbyTargetInfo sinfo, dbsinfo;
           dbsinfo = StandbyTargetService.getDBTargetInfo(repSess, dbInfo);
 
           // For RAC, rows without an instance (the 21c path) use the master EMD instance;
           // instancelist is that instance's SID, and the instance's target info is attached to
           // the database's. For non-RAC both infos are the same object and instancelist stays
           // null.
           if (dbInfo.isRAC())
           {
              if (instInfo == null)
                 instInfo = dbInfo.getMasterEMDInfo();

              sinfo = StandbyTargetService.getDBTargetInfo(repSess, instInfo);

              errname = instInfo.getSid();
              instancelist = instInfo.getSid();
              if (dbsinfo != null) dbsinfo.instInfo = sinfo;
           }
           else
           {
              sinfo = dbsinfo;
              errname = dbInfo.getName();
           }

           // sinfo and dbsinfo both non null
           if ((sinfo != null) && (dbsinfo != null))
           {
              String name = dbsinfo.targetName;
              String host = sinfo.hostName;
              String sid= sinfo.SID;
              Object [] osCreds =  null;
              try
              {
                 // If the host credential manager has nothing for the host, the "user" and
                 // "passwd" request parameters are tried; they fill only the first two slots of a
                 // four-slot array.
                 osCreds = configBean.getHostCredMgr().getCredentialsException(host);
              }
              catch(VxxStandbyException ex)
              {
                 PageInfo pageInfo = configBean.getPageInfo();
                 HttpServletRequest request = pageInfo.getServletRequest();
                 String user = request.getParameter("user");
                 if (user != null)
                 { 
                    osCreds =   new String[4];
                    osCreds[0] = user;
                    osCreds[1] = request.getParameter("passwd");
                    if (StandbyUtil.logger.isInfoEnabled())
                      StandbyUtil.logger.info("ClientOperation.doClientOp(): found host creds on URL");
                 }
                 else
                 {
                    if (StandbyUtil.logger.isInfoEnabled())
                      StandbyUtil.logger.info("ClientOperation.doClientOp(): could not find OS Creds for " + host);
                    Object[] args = new Object[1];
                    args[0] = host;
                    String msg = "The agent cannot be contacted on {0}. Please verify the agent is up and the credentials are valid for this agent.";
                     throw new VxxStandbyException(MessageFormat.format(msg, args));
                 }
              }
              String[] dbCreds= null;
              try
              {
                 // The request fallback applies only when DGTestMode is on and a "user" parameter
                 // is present, and then fills empty strings.
                 dbCreds =  (String[]) configBean.getDBCredMgr().getCredentialsException(name);
              }
              catch(VxxStandbyException ex)
              {
                 PageInfo pageInfo = configBean.getPageInfo();
                 HttpServletRequest request = pageInfo.getServletRequest();
                 if (StandbyUtil.getDGMode("DGTestMode") && request.getParameter("user") != null)
                 {
                    dbCreds =   new String[4];
                    dbCreds[0] = "";
                    dbCreds[1] ="";
                 }
                 else
                 {
                    if (StandbyUtil.logger.isInfoEnabled())
                       StandbyUtil.logger.info("ClientOperation.doClientOp(): could not find DB Creds for " + name);
                    Object[] args = new Object[1];
                    args[0] = name;
                    throw new VxxStandbyException(
                           StandbyUtil.getMessage("NO_DB_CREDENTIALS_ERROR", args, configBean.getBundle()));
                 }
              }
 
              // Reset for each row, so it reflects only whether the current row is a shutdown.
              boolean isEMShutdown = false;
              // Rows that are neither a shutdown nor STARTUP or STARTUP MOUNT still need
              // credentials above but then do nothing.
              String operation = row[0];
              // any operation containing SHUTDOWN is treated as a shutdown
              if (operation.toUpperCase().contains("SHUTDOWN") )
              {
                 isEMShutdown = true;
                 if (StandbyUtil.logger.isInfoEnabled())
                    StandbyUtil.logger.info("ClientOperation.doClientOp(): shutdown immediate instance "+ sid + 
                       " : " + sinfo.TNSAddress);
          
                 String[] presql = configBean.getDBCredMgr().getPreSql(name);           
                 StateBean statebean = configBean.getStateBean();
                 // The mode comes from the config bean's state bean, not from rcbean: switchover,
                 // failover or reinstate flows abort; others keep "immediate".
                 if (statebean != null &&
                     (statebean instanceof SwitchoverBean || statebean instanceof FailoverBean ||
                      statebean instanceof ReinstateBean))
                 {
                   shutdown_opt = "abort";
                 }
			
                 Object[] args = new Object[1];
                 args[0] = dbsinfo.targetName;
                 // Progress is written only when the caller passed a SwitchoverBean as rcbean.
                 if (rcbean instanceof SwitchoverBean)
                               ((SwitchoverBean)rcbean).writeJobOutput("SO_SHUTTING_DOWN_DATABASE",args);
                 if (StandbyUtil.logger.isDebugEnabled())
                               StandbyUtil.logger.debug("ClientOperation.doClientOpMT(): shutting down db," + 
                                         dbsinfo.targetName );
 
 	         DGRemoteCtrl.shutdownDB(repSess,
                                      dbInfo.is10i(), 
                                      shutdown_opt, 
                                      dbsinfo, 
                                      osCreds, 
                                      dbCreds, 
                                      presql,
                                      instancelist,
                                      configBean.getBundle(),
                                      configBean.getDBStatePerlPath(),
                                      configBean.getLoginUserName());
              }
              else if (operation.equalsIgnoreCase("STARTUP") || 
                       operation.equalsIgnoreCase("STARTUP MOUNT"))
              {
                 // Start mode worked through: not is10i gives "nomount", unless bouncePrimarySite
                 // names this database, which gives "mount" and clears the field so only the first
                 // such startup mounts; is10i with is110 and plain STARTUP gives "open"; is10i
                 // without is110, or STARTUP MOUNT, stays "mount".
                 String startop = "mount";
                 if (rcbean != null && rcbean instanceof SwitchoverJob)
                 {
                       Object[] args = new Object[1];
                       args[0] = dbsinfo.targetName;
                       String msg = StandbyUtil.getMessage("SO_STARTING_DATABASE", 
                                                              args, configBean.getBundle());
                       SwitchoverJob soj = (SwitchoverJob)rcbean;		
                       soj.writeOutput(msg);
                 }		  	  

                 if (!dbInfo.is10i())
                 {
                    startop = "nomount";
                    if (configBean.bouncePrimarySite != null && 
                        configBean.bouncePrimarySite.equals(dbInfo.getName()))
                    {
                       startop = "mount";
                       configBean.bouncePrimarySite = null;
                    }
                 }
                 else if (dbInfo.is110() && operation.equalsIgnoreCase("STARTUP"))
                                   startop = "open";
                 try
                 {   
                    // For a SwitchoverBean caller where configInfo.is11204() holds and the
                    // database is not RAC or configInfo.is120() is false, the mode becomes "force
                    // open" for STARTUP or "force mount" otherwise, after a 3-second pause.
                    if (rcbean != null && rcbean instanceof SwitchoverBean)
                    {
                       if (!isEMShutdown && 
                           configInfo.is11204() && 
                          ((dbInfo.isRAC() && !configInfo.is120() ) || 
                           !dbInfo.isRAC()))
                       {
                          if (operation.equalsIgnoreCase("STARTUP"))
                             startop = "force open";
                          else
                             startop = "force mount";

                          Thread.sleep(3000);
                       }
                    }
                 }
                 catch (InterruptedException ie)
                 {
                 }
                   
                 // Post-startup SQL comes from the database credential manager for the same target
                 // name as the credentials.
                 String[] postsql = configBean.getDBCredMgr().getPostSql(name);                                                
                 if (StandbyUtil.logger.isInfoEnabled())
                    StandbyUtil.logger.info("ClientOperation.doClientOp(): startup instance " + sid + " : "  + 
                                        sinfo.TNSAddress);


                 DGRemoteCtrl.startupDB( repSess,
                                       dbInfo.is10i(), 
                                       dbsinfo, 
                                       osCreds, 
                                       dbCreds,
                                       postsql,
                                       startop,
                                       instancelist,
                                       configBean.getBundle(),
                                       configBean.getDBStatePerlPath(),
                                       configBean.getLoginUserName());
              }
           }
           else
           {
              // errname is the instance SID for RAC rows and the database name otherwise, so the
              // message names what could not be found.
              if (StandbyUtil.logger.isInfoEnabled())
                 StandbyUtil.logger.info("ClientOperation.doClientOp(): could not find targetInfo for " + 
                                        errname);                

              Object[] args = new Object[1];
              args[0] = errname;
              throw new VxxStandbyException(
                    StandbyUtil.getMessage("DB_NOT_DISCOVERED", args, configBean.getBundle()));
           }
        }
   }


   /**
    * Checks if the opList contains a REISSUE operation
    */ 
   public static boolean containsReissue(TableInfo opList)
   {
      // A null or empty list gives false; any row whose operation is REISSUE, in any case, gives
      // true at once.
      if (opList == null) return false;
      Vector rows = opList.getAllRows();
      for (int i = 0; i < rows.size(); i++)
      {
         String[] row = (String[])rows.elementAt(i);
         if (row[0].equalsIgnoreCase("REISSUE"))
             return true;
      }
      return false;
   }


}
