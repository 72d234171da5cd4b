/*
 * Backs the materialized view site setup pages. It fills table models for the site, schema, user,
 * link-schedule and purge-schedule tables, and turns the collected setup bean into a submitted
 * job. Propagator and rollback segment data are read by opening a thin JDBC connection to each
 * site as system, using the password held on its ReplicationSite. Target properties and job
 * submission go through the repository connection from the ConnectionService. submitAsJob gathers
 * per-site values into parallel arrays in the key order of the MV site map, asks
 * MVSetupSQLGenerator for each site's SQL, and passes them all as job variables.
 */
package oracle.sysman.emo.dist.advRepl.setupmv;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.sysman.db.util.ScheduleData;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.job.model.Variable;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.dist.advRepl.setup.ScheduleList;
import oracle.sysman.emo.dist.advRepl.setup.SchemaList;
import oracle.sysman.emo.dist.advRepl.util.ARScheduleBean;
import oracle.sysman.emo.dist.advRepl.util.LinkSchedule;
import oracle.sysman.emo.dist.advRepl.util.PurgeSchedule;

/**
 * The main controller class of the components of the setup page.
 * This is a singleton class.
 */
public class MVSiteSetupCommandHandler 
{
   /**
    * Created eagerly and returned by getInstance; the private constructor keeps any other instance
    * from being made, and the class holds no per-request fields.
    */
   private static MVSiteSetupCommandHandler instance = new MVSiteSetupCommandHandler();
   private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.ReplicationSetupCommandHandler");

   
// Register the DRIVER

static
{
  try {
	  	 
    // Registering the driver when the class loads lets DriverManager resolve the thin URLs built
    // in getConnection. A failure is only logged at debug level, so a later getConnection call is
    // where it would surface.
    DriverManager.registerDriver(new OracleDriver());

  } catch (SQLException se) { 
	   if (s_log.isDebugEnabled())
           s_log.debug("MVSiteSetupCommandHandler " + se.toString());
     }
}

   private MVSiteSetupCommandHandler()
   {
   }
   
   public static MVSiteSetupCommandHandler getInstance()      
   {
      return instance;
   }
   
   
   public Connection getConnection(ReplicationSite site,Properties props) throws SQLException
   {
    String dbUrl = "jdbc:oracle:thin:@";
    String srcConnStr = dbUrl + site.getHost() + ":" + site.getPort() + ":" + site.getSid();
    
    return(DriverManager.getConnection(srcConnStr,props));
   }
   
 /**
  * Fills the materialized view site list.
  * 
  * @param list within which to populate the data
  */
   public void populateMVSiteList(OracleConnection conn,MasterSiteList list, boolean isGridControl) throws SQLException
   {
      
      // In grid control mode the rows come from the repository query. Otherwise five blank rows
      // are added for manual entry and conn is not touched.
      if (isGridControl)
      {
          placeQueryFromMgmtTargets(conn, list);
      }
      else
      {
      	  list.add5Rows();
      }
   
   }
   
   /**
    * Same as the three-argument overload, except that outside grid control a master table gets a
    * single blank row instead of five.
    */
   public void populateMVSiteList(OracleConnection conn,MasterSiteList list, boolean isGridControl, boolean isMasterTable) throws SQLException
   {
      
      if (isGridControl)
      {
          placeQueryFromMgmtTargets(conn, list);
      }
      else
      {
      	  if(isMasterTable)
      	  {
      	  	list.addARow();
      	  }
      	  else
      	  	list.add5Rows();
      }
   
   }
   
   /**
    * Runs MVSetupSQLList.mvsitequery on the caller's connection and copies the first four result
    * columns into columns 0 to 3 of each new row.
    */
   private void placeQueryFromMgmtTargets(OracleConnection conn, MasterSiteList list) throws SQLException
    {
        String querry = null;
  
        Statement stmt = null;
        ResultSet rs = null;

        querry = MVSetupSQLList.mvsitequery;
	 
        try {
              stmt = conn.createStatement();
              rs = stmt.executeQuery(querry.toString());

              // row starts at -1, so the pre-increment puts the first result at index 0, the row
              // that addARow has just appended.
              int row = -1;
              while(rs.next()) {
                row++;
                list.addARow();

                list.putDataAt(row, 0, rs.getString(1));
		        list.putDataAt(row, 1, rs.getString(2));
		        list.putDataAt(row, 2, rs.getString(3));
		        list.putDataAt(row, 3, rs.getString(4));
              }

              // Row count is the number of rows filled, so an empty result stores 0 and one row
              // stores 1.
              list.setRowCount(row + 1);
            }
            catch (SQLException ex) {
                 throw ex;
            }
          	finally {
                // The finally block closes the statement and result set whether the loop ends
                // normally or the SQLException is rethrown; the connection stays open for the
                // caller.
                JDBCUtil.close(stmt, rs);
         }

        return;
   }
   
   /**
    * Fills the schema list of the master site.
    * 
    * @param list within which to populate the data
    */
      public void populateMSSchemaList(Connection conn,SchemaList list) throws SQLException
      {
      
           placeQueryForMasterSiteSchemas(conn, list);
      
      }
   
   /**
    * Runs MVSetupSQLList.schemalist and puts each schema name in column 0, with column 1 starting
    * as an empty string.
    */
   private void placeQueryForMasterSiteSchemas(Connection conn, SchemaList list) throws SQLException
   {
       Statement stmt = null;
       ResultSet rs = null;	

       try 
       {
	   	   String querry = MVSetupSQLList.schemalist;
           stmt = conn.createStatement();
           rs = stmt.executeQuery(querry.toString());

           int row = -1;
           while(rs.next()) {

           row++;
           list.addARow();
  	       list.putDataAt(row, 0, rs.getString(1));
	       list.putDataAt(row, 1, "");
           }

              // As in the site query, the count stored here is the number of rows added; no
              // schemas gives 0.
              list.setRowCount(row + 1);
            }
            catch (SQLException ex) {
                 throw ex;
            }
          	finally {
                JDBCUtil.close(stmt, rs);
         }

        return;
   }
   
 /**
  * Fills the user data for the user table.
  * 
  * @param list within which to populate the data
  */
   public void populateUserList(MVSiteSetupBean setupBean, UserList list) throws SQLException
   {
   
   // The site map is copied into a new HashMap and its keys taken as an array, so rows follow that
   // copy's iteration order.
   Map mvList = setupBean.getreplicationMVSites();
   
   HashMap sites = new HashMap();
   sites.putAll(mvList);
   Object[] keys = sites.keySet().toArray();
   	
   	int row = -1;
	ReplicationSite site = null;
   	list.reset();
   	boolean isPropExist = false;
   	for (int idx = 0;idx < keys.length;idx++)
   	{
		// Keys are cast to String and values to ReplicationSite, so the MV site map must hold
		// site-name keys with ReplicationSite values, or a ClassCastException ends the fill.
		site = (ReplicationSite) sites.get((String) keys[idx]);

		row++;
		list.addARow();
   		list.putDataAt(row, 0, site.getSiteName());
   		
   		// Any failure to reach the site, such as a wrong system password or an unreachable host,
   		// counts as no propagator, so the row keeps the entered propagator and password.
   		try	{
   			isPropExist = isPropagatorExist(site);
   		} catch (Exception ex) {
				isPropExist = false;
		}
   		
   		// This read comes after isPropagatorExist, so when a valid propagator was found the name
   		// shown is the one read from the site, not the one entered.
   		list.putDataAt(row, 1, site.getPropagator());
   		list.putDataAt(row, 3, new Boolean(isPropExist));
   		
   		// An existing propagator needs no password, so column 2 is blanked; column 3 holds the
   		// existence flag as a Boolean.
   		if (isPropExist)	
   			list.putDataAt(row, 2, "");	
   		else			
   			list.putDataAt(row, 2, site.getPropagatorPasswd());
   	}
   	
   	list.setRowCount(row + 1);
   }

   /**
    * Checks whether a valid propagator is registered at the given site
    * and records it on the site if so.
    */
   private boolean isPropagatorExist(ReplicationSite site) throws SQLException
   {
       // NVL turns a null username into a single space, so a VALID row with no name still counts
       // as an existing propagator.
       String query = "select NVL(username, ' ') from sys.defpropagator where status = 'VALID'";
       Properties props = new Properties();
       Connection conn = null;
       props.put("user","system");
       props.put("password",site.getSystemPasswd());
       Statement stmt = null;
       ResultSet rs = null;
       try {
           conn = getConnection(site,props);
           stmt = conn.createStatement();
           rs   = stmt.executeQuery(query);
           // Only the first VALID row is used. With no rows the site is left unchanged and false
           // is returned.
           if (!rs.next())
               return false;
           // These updates to the site are what submitAsJob later reads through getPropagator and
           // isPropagtorExist when it decides on propagator links.
           site.setPropagator(rs.getString(1));
           site.setPropagtorExist(true);
           return true;
       } catch (SQLException ex) {
           throw ex;
       } finally {
           // This method opened its own connection, so unlike the list queries it closes the
           // connection along with the statement and result set.
           JDBCUtil.close(conn, stmt, rs);
       }
   }

/**
 * Fills the schema data for the schema table.
 * 
 * @param list within which to populate the data
 */
   public void populateSchemaList(SchemaList list)
   {
   	
   	System.out.println("Populating SchemaList...!!!!!");
   	
   	// Adds five blank rows for entering schemas by hand.
   	list.addRows(5);

   }
   
/**
 * Fills the link scedule for a link of all the mv sites on customizing.
 * 
 * @param list within which to populate the data
 */   
   public void populateCustomizeLinkList(MVSiteSetupBean setupBean, ScheduleList list)
   	{
   	
   	System.out.println("Populating ScheduleList for customize...!!!!!");
   		
   	// Every MV site row gets the same default link schedule from the bean; only column 0, the site
   	// name, differs between rows.
   	Map sites = setupBean.getreplicationMVSites();
   	Object[] keys = sites.keySet().toArray();
	LinkSchedule 	defLinkSchedule = null;
	ARScheduleBean	defSchBean		= null;
	
   	int row = -1;
   	list.reset();
   	
   	defLinkSchedule = setupBean.getDefaultLinkSchedule();
	defSchBean		= defLinkSchedule.getSchedule();
	
	// The first key of the master site map is read without a check, so the map must hold at least
	// one entry or indexing keys1 throws.
	Object[] keys1 = setupBean.getreplicationMasterSites().keySet().toArray();

		ReplicationSite fromSite = (ReplicationSite) setupBean.getreplicationMasterSites().get((String) keys1[0]);		
   	
   	for (int idx = 0;idx < keys.length;idx++)
   	{
	   ReplicationSite site = (ReplicationSite) sites.get((String) keys[idx]);

	   row++;
	   list.addARow();
	   list.putDataAt(row, 0, site.getSiteName());
	   // Columns 1 to 10 hold the schedule parts, with the AM/PM choice placed out of sequence in
	   // column 16. Columns 11 to 13 hold the link's delay, its stop-on-error flag as a Boolean,
	   // and the propagation procedure.
	   list.putDataAt(row, 1, defSchBean.getStartDateSB());
	   list.putDataAt(row, 2, defSchBean.getStartHourSB());
	   list.putDataAt(row, 3, defSchBean.getHoursSB());
	   list.putDataAt(row, 4, defSchBean.getStartMinuteSB());
	   list.putDataAt(row, 5, defSchBean.getMinutesSB());
	   list.putDataAt(row, 6, defSchBean.getStartSecondSB());
	   list.putDataAt(row, 7, defSchBean.getSecondsSB());
	   list.putDataAt(row, 16, defSchBean.getStartAmPmSB());
	   list.putDataAt(row, 8, defSchBean.getIntervalsSB());
	   list.putDataAt(row, 9, defSchBean.getRepeatIntervalSB());
	   // The repeat count is stored boxed as an Integer in column 10, as in the purge table.
	   list.putDataAt(row, 10, new Integer(defSchBean.getRepeatCountSB()));
	   list.putDataAt(row, 11, defLinkSchedule.getDelaySeconds());
	   list.putDataAt(row, 12, new Boolean(defLinkSchedule.isStopOnError()));
	   list.putDataAt(row, 13, defLinkSchedule.getPropagationProc());

	}
   
   }
   
   /**
    * Fills the purge scedule of all the mv sites on customizing.
    * 
    * @param list within which to populate the data
    */   
   public void populatePurgeScheduleList(MVSiteSetupBean setupBean, ScheduleList list) throws SQLException
   {
   	
   	// Unlike the link table, each row here uses the site's own purge schedule, so every MV site
   	// must have one set or the getSchedule call fails.
   	Map sites = setupBean.getreplicationMVSites();
   	System.out.println("Populating ScheduleList...!!!!!"+sites.toString());   		
   	Object[] keys = sites.keySet().toArray();
	
   	int row = -1;
   	list.reset();

	PurgeSchedule purgeSchedule = null;
	ARScheduleBean defSch = null;
	
   	for (int idx = 0;idx < keys.length;idx++)
   	{
		ReplicationSite site = (ReplicationSite) sites.get((String) keys[idx]);
		row++;
		list.addARow();
	    list.putDataAt(row, 0, site.getSiteName());
	    purgeSchedule = site.getPurgeSchedule();
	    defSch = purgeSchedule.getSchedule();
	    list.putDataAt(row, 1, defSch.getStartDateSB());
	    list.putDataAt(row, 2, defSch.getStartHourSB());
	    list.putDataAt(row, 3, defSch.getHoursSB());
	    list.putDataAt(row, 4, defSch.getStartMinuteSB());
	    list.putDataAt(row, 5, defSch.getMinutesSB());
	    System.out.println(" INSIDE 11 "+defSch.getStartSecondSB());
	    list.putDataAt(row, 6, defSch.getStartSecondSB());
	    list.putDataAt(row, 7, defSch.getSecondsSB());
	    list.putDataAt(row, 16, defSch.getStartAmPmSB());
	    list.putDataAt(row, 8, defSch.getIntervalsSB());
	    list.putDataAt(row, 9, defSch.getRepeatIntervalSB());
	    list.putDataAt(row, 10, new Integer( defSch.getRepeatCountSB()));
	    list.putDataAt(row, 11, purgeSchedule.getDelaySeconds());
		// Rollback segments are fetched from a site only while none are cached on the
		// ReplicationSite, so rebuilding the table does not reconnect. A SQLException from the
		// fetch aborts the whole fill.
		if (site.getAvailableRollBackSegs() == null)
		{
			site.setAvailableRollBackSegs( getRollBackSegments( site ) );
		}

	    // Column 15 holds the available segment choices and column 14 the segment selected in the
	    // purge schedule.
	    list.putDataAt(row, 15, site.getAvailableRollBackSegs());
	    list.putDataAt(row, 14, purgeSchedule.getRollbackSegment());
	}
   	
   	list.setRowCount(row + 1);
   }
   
   /** 
    * Fetches the rollback segments of a given database
    */
    private String[] getRollBackSegments(ReplicationSite site) throws SQLException
    {
    	System.out.println("Getting Rollback segments for Site: "+site.getSiteName());
        // Connects as system with the site's stored password and lists every rollback segment name
        // in the site's dictionary.
        String query = "select segment_name from sys.dba_rollback_segs";
        List segments = new ArrayList();
        
        Properties props = new Properties();
        
        props.put("user","system");
        props.put("password",site.getSystemPasswd());
        String[] tmp = null;
        Connection conn = null;
        Statement stmt = null;
        ResultSet rs = null;
    		try {
    		
    			conn = getConnection(site,props);
                stmt = conn.createStatement();
                rs   = stmt.executeQuery(query);
                // "Default" is added before the query rows, so it is always at index 0; a site
                // with two segments yields an array of length 3.
                segments.add("Default");
    			while (rs.next())
    			{
    				segments.add(rs.getString(1));
    			}
    			// Passing a String array of the right size makes toArray fill and return a
    			// String[] instead of an Object[].
    			tmp = new String[ segments.size() ];
    			
    			return ( (String[]) segments.toArray(tmp) );
                
   			} catch (SQLException ex) {
				throw ex;	
		} finally {
				JDBCUtil.close(conn, stmt, rs);
			  }
			  
   }
   
	  /**
	   * Submit the job for processing
	   */
	  public String[] submitAsJob(Object bean, PageInfo pageInfo) throws Exception
	  {
	    System.out.println(" isnide Submit as job in handler "+bean);
	 	String[] jobInfo = null;
	 	boolean addComment = false;
	 	
	 	// For any bean that is not an MVSiteSetupBean, nothing is built or submitted and null is
	 	// returned.
	 	if(bean instanceof MVSiteSetupBean)
	 	{
	 		System.out.println(" inside bean instance ");
			  MVSiteSetupBean repBean = (MVSiteSetupBean)bean;

			  // All per-site arrays below are sized by the MV site count and filled at the loop
			  // index i. So entry i of each array, such as systemPasswds, connectStrings or
			  // schedulePurgeSQLs, belongs to the same site, taken in the key order of that map.
			  String[] siteNames       = new String[repBean.getreplicationMVSites().size()];
			  siteNames = (String[]) repBean.getreplicationMVSites().keySet().toArray(siteNames);
			  
			  String[] systemPasswds   = new String[siteNames.length];
			  String[] propagatorPasswds 		= new String[siteNames.length];
			  String[] propagators 		= new String[siteNames.length];			  
			  String[] connectStrings  = new String[siteNames.length];
			  String[] createRepUserSQLs = new String[siteNames.length];
			  String[] schedulePurgeSQLs       = new String[siteNames.length];
			  String[] createSchemasSQLs       = new String[siteNames.length];
			  String[] createPublicLinksSQLs  = new String[siteNames.length];
			  String[] createPvtLinksRepadminSQLs   = new String[siteNames.length];
			  String[] createPvtLinksPropagatorSQLs   = new String[siteNames.length];
			  String[] scheduleLinksSQLs       = new String[siteNames.length];
			  String[] validAccountName = new String[siteNames.length];
			  String[] createUserAccountSQLs = new String[siteNames.length];
			  String[] mvadmin = new String[siteNames.length];
			  String[] mvadminPasswrds = new String[siteNames.length];

					
			  Map schemas = repBean.getSchemasList();
					
			  // schem and schemPass are parallel: index j holds a schema name from the schemas map
			  // and the password mapped to it.
			  String[] schem = new String[schemas.size()];
			  String[] schemPass = new String[schemas.size()];
			  String[] schemaSQLs = new String[schemas.size()];
			  
			  if ( schemas != null && ! schemas.isEmpty() )
			  {
			  	Object[] schemaNames = schemas.keySet().toArray();
			  	
					for (int j = 0; j < schemaNames.length; j++)
					{
						schem[j] = (String)schemaNames[j];
						schemPass[j] = (String)schemas.get(schem[j]);
					}
			 }

			 
			 ReplicationSite site = null;

			 Object[] keys = repBean.getreplicationMVSites().keySet().toArray();
			 for (int i = 0;i < keys.length;i++)
			 {
			  site = (ReplicationSite) repBean.getreplicationMVSites().get((String) keys[i]);
			  systemPasswds[i] = site.getSystemPasswd();
			  connectStrings[i] = site.getConnectString();
			  propagators[i] = site.getPropagator();
			  propagatorPasswds[i] = site.getPropagatorPasswd();
			  validAccountName[i] = site.getValidAccountName();
			  mvadmin[i] = site.getAdmin();
				mvadminPasswrds[i] = site.getAdminPasswd();             

			  // addComment stays false, so each generator call is made with it off. Each call's
			  // result goes into the slot for site i.
			  createRepUserSQLs[i] = MVSetupSQLGenerator.createAdminAndPropUsers(repBean,site,addComment);
			  createPublicLinksSQLs[i] = MVSetupSQLGenerator.createPropUsers(repBean,site,addComment);
			  createUserAccountSQLs[i] = MVSetupSQLGenerator.createUserAccountInMasterSite(site,repBean,addComment);

			  schedulePurgeSQLs[i] = MVSetupSQLGenerator.createPurgeSchedules(site,repBean,addComment);

			  createPvtLinksRepadminSQLs[i] = MVSetupSQLGenerator.createPrivateDBLinks(site,repBean,addComment);
			  scheduleLinksSQLs[i] = MVSetupSQLGenerator.linkSchedule(site,repBean,addComment);

			  // Propagator database links are generated only when no valid propagator was found on
			  // the site, the propagator differs from the MV admin, and a non-blank propagator
			  // password was entered. Otherwise createPvtLinksPropagatorSQLs[i] stays null.
			  if (!site.isPropagtorExist())
			   {
				   if ( !((site.getAdmin()).equals(site.getPropagator())))
				   {
					   if ( (site.getPropagatorPasswd().trim()).length() != 0)
		 	   			{
							propagators[i] = site.getPropagator();
							propagatorPasswds[i] = site.getPropagatorPasswd();
							createPvtLinksPropagatorSQLs[i] = MVSetupSQLGenerator.createPropDBLinks(site,repBean,addComment);
						}
					}
				}

				createSchemasSQLs[i] = MVSetupSQLGenerator.createSchemas(repBean,site, addComment);

		 }

		 //set variables/parameters for job
		  HttpServletRequest request = pageInfo.getServletRequest();
		  // The servlet context and request supply the repository connection, and the credential
		  // service saves the host credential into that repository.
		  ServletContext ctx = pageInfo.getServletContext();

		  EMSecurityContext.getSecurityContext();
		  EMCredentialService cs = EMSecurityContext.getCredentialService();

		  ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(ctx,ConnectionService.class.getName());
		  Connection reposConn = (Connection)connSrvc.getConnection(request);

		  EMCredentialReference credRef = repBean.getHostCredentialReference();
		  String jobName = repBean.getJobName();

		  // Creates a new job of type SetupMVSites with the bean's job name, aimed at the bean's
		  // target and target type.
		  Job job = Job.createForNew(jobName, "SetupMVSites", "Setup Materialized View Sites for Replication");

		  String type = request.getParameter("type");
		  String targetName = request.getParameter("target");

		  Target target = new JobTarget(repBean.getTarget(),repBean.getTargetType());

		      job.addTarget(target);
		  Schedule schedule = null;
			      
			      // With the LATER option the schedule is built from the bean's schedule data;
			      // otherwise schedule stays null and is passed to setSchedule as it is.
			      if(repBean.getSubmitJobOption().equals("LATER"))
			      {
					  ScheduleData schData = new ScheduleData(repBean.getSubmitJobSchedule());
					  schedule = schData.getSchedule();
			      }
			      
			      job.setSchedule(schedule);

			      // The credential reference is saved in the repository first and then attached to
			      // the target under the name advreplHostCreds.
			      cs.saveCredentialReference(reposConn,credRef);
			      job.addJobCredential(target,"advreplHostCreds",credRef);

			      List<Variable> variables = new ArrayList();	      
				  String[] srcDBInfo = getSrcDBInfo(targetName,pageInfo);
				  
			      // Each array variable keeps the per-site index order built above, and the master
			      // site values use the fixed user SYSTEM with the bean's password, connect string
			      // and link name.
			      variables.add(new JobVariable("systemUser","SYSTEM"));
			      variables.add(new JobVariable("systemPasswds",systemPasswds));
			      variables.add(new JobVariable("propagators",propagators));					 
			      variables.add(new JobVariable("propagatorPasswds",propagatorPasswds));
			      variables.add(new JobVariable("repAdminUser",repBean.getAdminName()));
			      variables.add(new JobVariable("repAdminPasswd",repBean.getAdminPasswd()));
			      variables.add(new JobVariable("connectStrings",connectStrings));
			      variables.add(new JobVariable("createRepUsers",createRepUserSQLs));
			      variables.add(new JobVariable("schedulePurgeJobs",schedulePurgeSQLs));
			      variables.add(new JobVariable("createSchemas",createSchemasSQLs));			          
			      variables.add(new JobVariable("createPublicDBLinks",createPublicLinksSQLs));
			      variables.add(new JobVariable("createPvtLinksRepadmin",createPvtLinksRepadminSQLs));
			      variables.add(new JobVariable("scheduleLinks",scheduleLinksSQLs));
			      variables.add(new JobVariable("createPvtLinksPropagtor",createPvtLinksPropagatorSQLs));
			      variables.add(new JobVariable("validAccountName",validAccountName));
			      variables.add(new JobVariable("createUserAccounts",createUserAccountSQLs));
			      variables.add(new JobVariable("ms_username","SYSTEM"));
			      variables.add(new JobVariable("ms_password",repBean.getMasterSiteSystemPassword()));
			      variables.add(new JobVariable("ms_connectString",repBean.getMasterSiteConnectLinkString()));
			      variables.add(new JobVariable("ms_linkName",repBean.getMasterLinkName()));
				  variables.add(new JobVariable("mvadminPasswrds",mvadminPasswrds));
				  variables.add(new JobVariable("mvadmin",mvadmin));
				  variables.add(new JobVariable("sch",schem));
				  variables.add(new JobVariable("schPass",schemPass));
				  variables.add(new JobVariable("createSchemasLinks",schemaSQLs));			
			      // oracle_home and oracle_sid come from the target properties of the bean's
			      // target, at indexes 0 and 1 of getSrcDBInfo's result.
			      String[] srcInfo = getSrcDBInfo(repBean.getTarget(),pageInfo);
			      variables.add(new JobVariable("oracle_home",srcInfo[0]));
			      variables.add(new JobVariable("oracle_sid",srcInfo[1]));

			      job.addVariables(variables);

			      // The job is submitted and then committed on the same repository connection; the
			      // job and execution ids are read from the job after submission.
			      JobManager.instance().submitJob(reposConn,job);

			      String jobID = job.getJobId();       
			      String executionID = job.getExecutionId();

			      reposConn.commit();
			      
			      // The caller gets the job id, execution id and job name at indexes 0, 1 and 2.
			      jobInfo = new String[3]; 
			      jobInfo[0]=jobID;
			      jobInfo[1]=executionID;
			      jobInfo[2]=jobName;
			      
			 }
	     return jobInfo;
	    }


	    /**
	     * Reads the OracleHome, SID and MachineName properties of the named target, using the
	     * target type from the request's type parameter, and returns them at indexes 0, 1 and 2.
	     */
	    public String[] getSrcDBInfo(String name,PageInfo pageInfo)
	    {
	      String type = pageInfo.getServletRequest().getParameter("type");      	    	 	 

	      OracleConnection conn = null;
	      PreparedStatement stmt = null;
	      ResultSet rset = null;

	      ServletContext ctx = pageInfo.getServletContext();
	      HttpServletRequest request = pageInfo.getServletRequest();
	      ConnectionService connSrvc = (ConnectionService)ServiceUtil.getService(ctx,ConnectionService.class.getName());

	   	   Hashtable tab = new Hashtable();
	   	   String home = null;
	       String sid = null;
		   String host = null;

	       String[] data = new String[3];

	       try 
	       {
	         conn = (OracleConnection)connSrvc.getConnection(request);    	  
	         // The two bound values are the target type and name. The inner query turns each
	         // matching target_guid into hex with RAWTOHEX for the comparison.
	         stmt = conn.prepareStatement("select property_name \"propname\", property_value \"propvalue\" from mgmt_target_properties where property_name IN ('OracleHome', 'SID', 'MachineName') and target_guid IN (select RAWTOHEX(target_guid) from mgmt_targets where target_type=? and target_name=?)");

	         stmt.setString(1,type);
	         stmt.setString(2,name);

	         rset=stmt.executeQuery();

	         while (rset.next())
		 	{
		         String key = rset.getString(1);
		         String value = rset.getString(2);
		     	 // Properties go into a Hashtable keyed by name, so a repeated name keeps its last
		     	 // value, and a null property value makes Hashtable.put throw.
		     	 tab.put(key,value);
		 	}
						
		 	// A property absent from the result leaves its slot null; a SQL error is thrown.
		 	data[0] = (String)tab.get("OracleHome");
	 	 	data[1] = (String)tab.get("SID");
		 	data[2] = (String)tab.get("MachineName");

			 }
	         catch (SQLException e) 
	         {
	           // SQL errors are wrapped in an unchecked exception, so callers such as submitAsJob
	           // get no checked SQLException from this method.
	           throw new RuntimeException(e);
			 }

	         finally 
	         {
	           // The result set and statement are closed in this order, and any SQLException from
	           // closing is ignored, so it cannot replace the returned data or the exception
	           // already in flight.
	           try 
	           {
	             if (rset != null) rset.close();	 
	             if (stmt != null) stmt.close();	 
	           } 
	           catch (SQLException e2) {
	           }
			 }	 
	      return data;

	   }

}
