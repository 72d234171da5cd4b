/*
 * Collects and checks the settings for a materialized-view replication setup, page by page: one
 * master site and a set of materialized-view sites, each keyed by "sid_host", plus schema
 * passwords, admin and propagator credentials, and purge and link schedules. The save methods copy
 * table rows into ReplicationSite objects. They reuse an existing object when its key is seen
 * again, and they swap in the new map only when the caller's error table is empty. The validation
 * and probe methods open JDBC connections through ReplicationSetupCommandHandler, log in as each
 * site's system user or as the supplied accounts, and record what they find on the sites. The
 * master must be saved before the materialized-view sites, the user list, the probes or the
 * summary, because those read masterSite without a null check.
 */
package oracle.sysman.emo.dist.advRepl.setupmv;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;

import oracle.sysman.db.rsc.advRepl.ARAdminMsg;
import oracle.sysman.db.rsc.advRepl.ARSetupMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emo.dist.advRepl.setup.ScheduleList;
import oracle.sysman.emo.dist.advRepl.setup.SchemaList;
import oracle.sysman.emo.dist.advRepl.util.ARScheduleBean;
import oracle.sysman.emo.dist.advRepl.util.LinkSchedule;
import oracle.sysman.emo.dist.advRepl.util.PurgeSchedule;

/**
 * Adds materialized-view-site handling to the shared setup bean; the locale, schedule reload
 * flags, default link schedule and setupSummary fields it uses are inherited.
 */
public class MVSiteSetupBean extends ReplicationSetupBean {
	
	/**
	 * Master rows keyed by sid + "_" + host; each error-free saveMasterSites call replaces this
	 * map with a new one.
	 */
	private Map replicationMasterSites = new HashMap();
	/**
	 * Materialized-view rows under the same key scheme as the master map, replaced whole by an
	 * error-free saveMVSites call.
	 */
	private Map replicationMVSites = new HashMap();
	/**
	 * Schema name to password, replaced only by an error-free saveSchemaList call.
	 */
	private Map schemasList = new HashMap();
	private EMConnection emConn;
	private boolean isGridControl;
	/**
	 * Default job name; validateEMJobOptions rejects it only when it is blank after trimming.
	 */
	private String jobName = "SETUP_MVSITES_JOB";
	private String adminName;
  private String adminPasswd;
  private static final Log4jLogger s_log
  								= Log4jLogger.getInstance("emo.MVSiteSetupBean");
  private EMCredentialReference hostCredentialReference = null;
	
  private String customizedSite;
  /**
   * Set by checkForModification when the saved site keys change, and cleared by callers through
   * setReloadUserList after they rebuild the user list.
   */
  private boolean reloadUserList;
  /**
   * Starts with the default admin name "MVADMIN" and a blank admin password. The locale must be set
   * here for the site and message lookups that use it.
   */
  public MVSiteSetupBean(Locale locale, EMConnection conn, boolean isGridControl) {
    this(conn, isGridControl);
    // locale is inherited, so it is assigned after the delegated constructor has set the
    // connection and mode.
    this.locale = locale;
    setAdminName("MVADMIN");
    setAdminPasswd("");
  }
	
	/**
	 * Leaves adminName and adminPasswd null, so they must be set before validateReplicationUsers
	 * trims them.
	 */
	public MVSiteSetupBean(EMConnection conn, boolean isGridControl) {
		emConn = conn;
		this.isGridControl = isGridControl;
	}
	
	/**
	 * Copies the connection details onto the site as given, with no checks; empty strings are
	 * stored as they are.
	 */
	private void setSiteAttributes(ReplicationSite site, String host, String port, String sid, String sysPasswd) {
		site.setHost(host);
		site.setPort(port);
		site.setSid(sid);
		site.setSystemPasswd(sysPasswd);
	}
  @Override
  public void setCustomizedSite(String siteName) {
    this.customizedSite = siteName;
  }
  
  @Override
  public String getCustomizedSite() {
    // Falls back to the master's name lazily; checkForModification resets the field to null when
    // the number of sites changes, so the next call picks up the current master.
    if(customizedSite == null) customizedSite = masterSite.getSiteName();
    return customizedSite;
  }
	/**
	 * Returns the live map rather than a copy; because a save replaces the map object, a reference
	 * held from before a save no longer reflects the bean.
	 */
	public Map getreplicationMVSites() {
		return replicationMVSites;
	}
	
	public Map getreplicationMasterSites() {
		return replicationMasterSites;
	}
	
	public Map getSchemaSites() {
		return schemasList;
	}
	
	/*
     *  Called from Display Bean for persisting sites information
     */
	public void saveMasterSites(MasterSiteList uiDS, Hashtable errors) {
		// Built fresh on every save so that sites missing from the table drop out, while sites
		// whose key already exists keep their earlier object with its credentials and schedules.
		Map currentSites = new HashMap();
    ReplicationSite site;
		String key = "";
		// In Grid Control mode only the selected rows count; the column layout is 0 name, 1 SID, 2
		// port, 3 host, 4 system password.
		if (isGridControl) {
			if (uiDS.getNumSelected() > 0) {
				int[] selectedIdxs = uiDS.getSelectedIdxs();
				
				for (int i = 0; i<selectedIdxs.length; i++) {
					String host = (String)uiDS.getDataAt(selectedIdxs[i], 3);
					String sid = (String)uiDS.getDataAt(selectedIdxs[i], 1);
          String port = (String)uiDS.getDataAt(selectedIdxs[i], 2);
					String sysPasswd = (String)uiDS.getDataAt(selectedIdxs[i], 4);
          sysPasswd = (sysPasswd == null)?"":sysPasswd;
					// For example, SID "orcl" and host "db1" give the key "orcl_db1"; two rows
					// with the same SID and host share one site object.
					key = sid+"_"+host;
					
					site = (ReplicationSite)replicationMasterSites.get(key);
					// A key not seen before becomes the master through setMasterSite; if several
					// new rows are saved in one call, the last one processed remains the master.
					if (site == null) {
						site = new ReplicationSite(locale,false);
						site.setMasterSite(true);
						
						System.out.println(" [][][][][][][][][][[][][]][][][]][][]][][][][]][][][][][][" +site);
						setMasterSite(site);
					}	
					currentSites.put(key, site);
					// Grid Control rows take their display name from column 0, while the manual
					// path below names the site by its key.
					site.setSiteName((String)uiDS.getDataAt(selectedIdxs[i], 0));					
					setSiteAttributes(site, host, port, sid, sysPasswd);
				} //End: for (int i = 0; i<selectedIdxs.length; i++) {
			} // End:if (uiDS.getNumSelected() > 0) {
		} // End: if (isGridControl) {	
		else {
			// In manual mode every table row is read and nulls are turned into empty strings so
			// that the trims below cannot fail.
			int totalRows = uiDS.getRowCount();
			for (int i=0; i<totalRows; i++) {			
				String host = (String)uiDS.getDataAt(i, 3);
        host = (host == null)?"":host;
				String sid = (String)uiDS.getDataAt(i, 1);
        sid = (sid == null)?"":sid;
        String port = (String)uiDS.getDataAt(i, 2);
        port = (port == null)?"":port;
				String sysPasswd = (String)uiDS.getDataAt(i, 4);
        sysPasswd = (sysPasswd == null)?"":sysPasswd;

        // Only a row whose four fields are all blank is skipped; a row with some fields filled in
        // is saved even if others are empty.
        if (host.trim().length()==0 && sid.trim().length() ==0 && sysPasswd.trim().length() ==0 && port.trim().length() ==0)
        	continue;
				
				key = sid+"_"+host;
				
				site = (ReplicationSite)replicationMasterSites.get(key);
				if (site == null) {
					site = new ReplicationSite(locale,false);
					site.setMasterSite(true);
					
					System.out.println(" [][][][][][][][][][[][][]][][][]][][]][][][][]][][][][][][" +site);
					setMasterSite(site);
				}	
				currentSites.put(key, site);
				site.setSiteName(key);								
				setSiteAttributes(site, host, port, sid, sysPasswd);
			}
		}
    
		// The caller's error table decides the commit: when it holds any entry, the old map and
		// reload flags stay as they were.
		if (errors.isEmpty()) {
      checkForModification(currentSites.keySet(), replicationMasterSites.keySet());
			replicationMasterSites = currentSites;
		}		
	}
  
  /**
   * Compares the saved key sets. A different size resets the three reload flags and
   * customizedSite. The same size with different members, such as old {a,b} and new {a,c}, resets
   * only the flags. Identical sets change nothing.
   */
  private void checkForModification(Set current, Set old) {
    if(current.size() != old.size()) {
      reloadUserList = true;
      reloadLinkScheduleList = true;
      reloadPurgeScheduleList = true;
      customizedSite = null;
    }
    else if(!old.containsAll(current)) {
      reloadUserList = true;
      reloadLinkScheduleList = true;
      reloadPurgeScheduleList = true;  
    }
  }
	/*
     * Called from Display Bean for persisting sites information
     */
	public void saveMVSites(MasterSiteList uiDS, Hashtable errors) {
		Map currentSites = new HashMap();
    ReplicationSite site;
		String key = "";
		if (isGridControl) {
			if (uiDS.getNumSelected() > 0) {
				int[] selectedIdxs = uiDS.getSelectedIdxs();
				
				for (int i = 0; i<selectedIdxs.length; i++) {
					String host = (String)uiDS.getDataAt(selectedIdxs[i], 3);
					String sid = (String)uiDS.getDataAt(selectedIdxs[i], 1);
					String port = (String)uiDS.getDataAt(selectedIdxs[i], 2);
					String sysPasswd = (String)uiDS.getDataAt(selectedIdxs[i], 4);
					sysPasswd = (sysPasswd == null)?"":sysPasswd;
					key = sid+"_"+host;
					
					// Reuses the earlier site object for a known key, so schedules and credentials
					// saved on later pages survive a return to this page.
					site = (ReplicationSite)replicationMVSites.get(key);
					if (site == null) {
						site = new ReplicationSite(locale,false);
					}	
					currentSites.put(key, site);
					site.setSiteName((String)uiDS.getDataAt(selectedIdxs[i], 0));					
					setSiteAttributes(site, host, port, sid, sysPasswd);					
					
				} //End: for (int i = 0; i<selectedIdxs.length; i++) {
			} // End:if (uiDS.getNumSelected() > 0) {
		} // End: if (isGridControl) {	
		else {
			int totalRows = uiDS.getRowCount();
			for (int i=0; i<totalRows; i++) {			
				String host = (String)uiDS.getDataAt(i, 3);
                host = (host == null)?"":host;
				
				String sid = (String)uiDS.getDataAt(i, 1);
                sid = (sid == null)?"":sid;
				
				String port = (String)uiDS.getDataAt(i, 2);
                port = (port == null)?"":port;
				
				String sysPasswd = (String)uiDS.getDataAt(i, 4);
                sysPasswd = (sysPasswd == null)?"":sysPasswd;

                if (host.trim().length()==0 && sid.trim().length() ==0 && sysPasswd.trim().length() ==0 && port.trim().length()==0)
                	continue;  

                key = sid+"_"+host;
  				site = (ReplicationSite)replicationMVSites.get(key);
				if (site == null) {
					site = new ReplicationSite(locale,false);
				}	
				// This compares both the SID and the host with the master. The error is recorded,
				// but the loop goes
				// on saving the other rows. masterSite must already be set, or this throws
				// NullPointerException.
				if(sid.equals(masterSite.getSid()) && host.equals(masterSite.getHost())) {
					errors.put("mainText", " Same Site cannot be both Master Site and Materialized View site for Same Replicated Objects");
				}
				currentSites.put(key, site);    
				site.setSiteName(key);							
				setSiteAttributes(site,host, port, sid, sysPasswd);
			}
		}
    
			// The conflict error added in the manual loop lands in this same table, so one
			// conflicting row blocks the whole map swap.
			if (errors.isEmpty()) {
        checkForModification(currentSites.keySet(), replicationMVSites.keySet());
				replicationMVSites = currentSites;
			}		
	}	
	
  @Override
  public void setReloadUserList(boolean reloadUserList) {
    this.reloadUserList = reloadUserList;
  }

  @Override
  public boolean isReloadUserList() {
    return reloadUserList;
  }
	//User Credentials Taken here
	@Override
	public void saveUserList(UserList uiDS) {
		int totalRows = uiDS.getRowCount();
		String propUser = "";
		String propPasswd= "";
    
		for (int i=0; i<totalRows; i++) {
			propUser = (String) uiDS.getDataAt(i, 1);
			propPasswd = (String) uiDS.getDataAt(i, 2);
			String key = (String)uiDS.getDataAt(i, 0);
      ReplicationSite site = null;
			if(replicationMasterSites.containsKey(key)) {
				site = (ReplicationSite)replicationMasterSites.get(key);
      }
      else if(replicationMVSites.containsKey(key)) {
        site = (ReplicationSite)replicationMVSites.get(key);
      }
      if(site != null) {
				System.out.println(" Inside Setting valid username for admin "+ site.getSiteName()+ "    " + getAdminName());
				// Every matched site gets the same admin name and password held by this bean, not
				// a per-row value.
				site.setAdmin(getAdminName());
				site.setAdminPasswd(getAdminPasswd());
				site.setPropagator(propUser);
				site.setPropagatorPasswd(propPasswd);
				// getValidMasterAccount runs once for each matched row, and each run can open up
				// to ten trial connections to the master.
				site.setValidAccountName(getValidMasterAccount());
			}
		}
	}
	
	@Override
	public void setAdminName(String adminName) {
		this.adminName = adminName;
	}
	
	@Override
	public String getAdminName() {
		return adminName;
	}
	
	@Override
	public void setAdminPasswd(String adminPasswd) {
		this.adminPasswd = adminPasswd;
	}
	
	@Override
	public String getAdminPasswd() {
		return adminPasswd;
	}
	
	/**
	 * Stores the caller's map reference as given; it is used directly by the summary.
	 */
	public void setSchemasList(Map schemas) {
		this.schemasList = schemas;
	}
	
	public Map getSchemasList() {
		return this.schemasList;
	}
	
	/**
	 * Reads only the selected rows. A pair with both fields blank is skipped, a pair with exactly
	 * one field blank records BLANK_SCHEMA_PASSWORD and stops, and a complete pair is checked by
	 * logging in to the master. With nothing selected, schemasList is left untouched.
	 */
	public void saveSchemaList(SchemaList uiDS, Hashtable errors) {
		HashMap schemas = new HashMap();
		String passwd = "";
		
		if(uiDS.getNumSelected() > 0) {
			int[] selectedIdxs = uiDS.getSelectedIdxs();
			
			for (int i = 0; i<selectedIdxs.length; i++) {
				String schema = (String)uiDS.getDataAt(selectedIdxs[i], 0);
				passwd = (String)uiDS.getDataAt(selectedIdxs[i], 1);
				// Store valid schemas only.
				if ((schema != null) && (passwd != null)) {						
					if (schema.trim().length()!=0 && passwd.trim().length() != 0) {
						// A failed login adds an error but the pair is still put into the local
						// map; the error alone keeps that map from being committed.
						validateSchemaExistance(schema,passwd,errors);
						schemas.put(schema,passwd);
						
					} else {
						if (schema.trim().length() == 0 && passwd.trim().length() == 0) {
							continue;
						}
						else {
							ResourceBundle rb = ResourceBundle.getBundle(ARSetupMsg.class.getName(), locale);
							errors.put("mainText", rb.getString("BLANK_SCHEMA_PASSWORD"));
							// Stops at the first half-filled row, so rows after it are not
							// checked.
							break;
						}
						
						
					}
				}
			}
			if(errors.isEmpty()) {
				schemasList = schemas;
			}
		}		
	}
	
	/**
	 * Logs in to the master site with the schema's own credentials. Success just closes the
	 * connection; failure records the user under "titleText" and the driver message under the
	 * user's name, so with several failures "titleText" holds the last one.
	 */
	private void validateSchemaExistance(String user, String password, Hashtable errors) {
		Properties props = new Properties();
		Connection conn = null;
		props.put("user", user);
		props.put("password", password);
		
		try {
			conn = ReplicationSetupCommandHandler.getInstance().getConnection(masterSite, props);			
		} catch (SQLException ex) {
			errors.put("titleText", user);
			errors.put(user, ex.getMessage());
			return;
		} finally {
			JDBCUtil.close(conn);
		}	
					
	}
	
	
	/**
	 * Each row is matched to a materialized-view site by its key in column 0, and that key must be
	 * present in the map because the site is used without a null check. The start fields come from
	 * columns 1, 2, 4, 6 and 16, the interval from column 9, the repeat count from column 10, the
	 * delay from column 11 and the rollback segment from column 14.
	 */
	public void savePurgeScheduleList(ScheduleList uiDS, Hashtable errors) {
		int totalRows = uiDS.getRowCount();
		ReplicationSite site = null;
		for (int i=0; i<totalRows; i++) {
			String date = (String)uiDS.getDataAt(i, 1) ;
			String startHR = (String)uiDS.getDataAt(i, 2);
			String startMIN = (String)uiDS.getDataAt(i, 4) ;
			String startSEC = (String)uiDS.getDataAt(i, 6) ;
			String amOrPm = (String)uiDS.getDataAt(i, 16) ;
			String interval = (String)uiDS.getDataAt(i, 9) ;
			// Column 10 may hold a non-String value, so it goes through string concatenation and
			// Integer; text that is not a number throws NumberFormatException, which this method
			// does not catch.
			String repeatFreq = new Integer((uiDS.getDataAt(i, 10))+"").toString();
			String delaySecond = (String)uiDS.getDataAt(i, 11) ;
			String rollBackSegment = (String)uiDS.getDataAt(i, 14) ;
			
			String key = (String)uiDS.getDataAt(i, 0);
			site = (ReplicationSite)replicationMVSites.get(key);
			
			PurgeSchedule purgeSchedule = site.getPurgeSchedule();
			ARScheduleBean sch = purgeSchedule.getSchedule();
			
			// The setters run in order, so a ParseException from an early one skips the rest for
			// that row; each row's error message overwrites the previous "mainText".
			try {
				sch.setStartDateSB(date);       
				sch.setStartHourSB(startHR);      
				sch.setStartMinuteSB(startMIN);    
				sch.setStartSecondSB(startSEC);    
				sch.setStartAmPmSB(amOrPm);      			
				sch.setRepeatIntervalSB(interval); 
				sch.setRepeatCountSB(new Integer(repeatFreq)); 	
			} catch (ParseException e) {				
				errors.put("mainText", e.getMessage());
			}			
			
			// Delay and rollback segment are stored even when the schedule fields failed to parse.
			purgeSchedule.setDelaySeconds(delaySecond);
			purgeSchedule.setRollbackSegment(rollBackSegment);
			
			
		
		}
		
	}
	
	
	@Override
	public Hashtable validateEMJobOptions(PageInfo pageInfo) {
		Hashtable errors = new Hashtable();
		
		// Trimming makes a name made only of spaces count as blank.
		if (jobName.trim().length() == 0) {
			ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(),
                                              pageInfo.getServletRequest());
			errors.put("mainText", rb.getString("BLANK_JOB_NAME"));

			return errors;
		}			
		
		return errors;
	}
	
	@Override
	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
	
	@Override
	public String getJobName() {
		return jobName;
	}
	
	
	//For Summary Display
	@Override
	public void setSetupSummary(StringBuffer setupSummary) {
		this.setupSummary = setupSummary;
	}
	
	@Override
	public String getSetupSummary() {
		// Rebuilt on every call, so anything stored through setSetupSummary is replaced before it
		// is returned.
		setupSummary = generateSummaryText();
		return setupSummary.toString();
	}
	
	/**
	 * Lays out the master name, then one block per materialized-view site with its admin,
	 * propagator, master-site account, purge schedule and link schedule, then a comma-separated
	 * list of schemas. Labels come from the ARSetupMsg and ARAdminMsg bundles in the bean's
	 * locale.
	 */
	private StringBuffer generateSummaryText() {
		StringBuffer buffer = new StringBuffer();		
		
		ResourceBundle arSetupRB = ResourceBundle.getBundle(ARSetupMsg.class.getName(), getLocale());
		ResourceBundle arAdminRB = ResourceBundle.getBundle(ARAdminMsg.class.getName(),getLocale());

		String msite = arSetupRB.getString("SL_MASTERSITE");
		String mvsite = arSetupRB.getString("SETUP_MV_STEP1_MVSITE");
		
		String admin= arSetupRB.getString("ADMIN");
		String propagator = arSetupRB.getString("PROPAGATOR");
		String receiver = arSetupRB.getString("RECEIVER");
		String startDate  = arSetupRB.getString("START_DATE");
		String interval= arSetupRB.getString("INTERVAL");
		String delaySec= arSetupRB.getString("DELAY_SEC");
		String rollBackSegment= arSetupRB.getString("ROLLBACK_SEG");
		String schLinks= arSetupRB.getString("SCHED_LINKS");
		String propProcs = arSetupRB.getString("PROP_PROC");
		String stopOnError = arSetupRB.getString("STOP_ON_ERR");
		String schemaRep = arSetupRB.getString("SCHEMAS_TO_REPLICATE");
		String masterSiteAccount = arSetupRB.getString("MASTER_SITE_ACCOUNT");		
		String purgeSch = arAdminRB.getString("PURGE_SCHEDULE");

		ReplicationSite site1 = getMasterSite();
		buffer.append("\n\n");
		buffer.append(msite + ": ");
		buffer.append(site1.getSiteName());
		buffer.append("\n\n");
		// Sites appear in HashMap iteration order, not in the order the user entered them.
		Object[] keys = replicationMVSites.keySet().toArray();
		ReplicationSite site = null;
		LinkSchedule linkSchedule = null;
		defaultLinkSchedule.getSchedule();
		PurgeSchedule purgeSchedule = null;
		ARScheduleBean schBean = null;		
		
		// Computed once before the loop, so every site block shows the same account name; this
		// call may open up to ten trial connections to the master.
		String accountName = getValidAccountName();		
		for(int idx=0; idx < keys.length; idx++) {
			site = (ReplicationSite)replicationMVSites.get((String)keys[idx]);
			// Blank lines go between site blocks, not before the first one.
			if(idx != 0) 
				buffer.append("\n\n");
			buffer.append(mvsite + ": ");
			buffer.append(site.getSiteName());
			buffer.append("\n");
			buffer.append("\t" + admin + ": ");
			buffer.append("\t" );
			buffer.append(site.getAdmin());
			buffer.append("\n");
			buffer.append("\t" + propagator + "/" + receiver + ": ");
			buffer.append("\t" );
			buffer.append(site.getPropagator());
			buffer.append("\n\n");
			buffer.append("\t" + masterSiteAccount +  ":  ");
			buffer.append("\t");
			buffer.append(accountName);			
			
			buffer.append("\n\n");
			
			purgeSchedule = site.getPurgeSchedule();
			schBean = purgeSchedule.getSchedule();
			
			buffer.append("\t" + purgeSch + ":\n");
			buffer.append("\t" + startDate + ":");
			buffer.append("\t" );
			buffer.append(schBean.getStartDateSB());	
			buffer.append(" ");
			buffer.append(schBean.getStartHourSB());	
			buffer.append(":");
			buffer.append(schBean.getStartMinuteSB());	
			buffer.append(":");
			buffer.append(schBean.getStartSecondSB());	
			buffer.append(" ");
			// Only the exact value "AM_VALUE" prints AM; any other value, including an empty one,
			// prints PM.
			if((schBean.getStartAmPmSB()).equals("AM_VALUE"))
				buffer.append("AM");
			else
				buffer.append("PM");
			buffer.append("\n");
			buffer.append("\t" + interval + ":\t" );
			buffer.append("\t" );
			buffer.append(schBean.getRepeatCountSB());						
			buffer.append(" ");
			buffer.append(schBean.getRepeatIntervalSB());	
			
			buffer.append("\n");
			buffer.append("\t" + delaySec + ":");
			buffer.append("\t");
			buffer.append(purgeSchedule.getDelaySeconds());
			buffer.append("\n");
			buffer.append("\t "+ rollBackSegment + ":");
			buffer.append("\t" );
			buffer.append(purgeSchedule.getRollbackSegment());
			buffer.append("\n");
			buffer.append("\n");
			
			// With applyAllSites every site shows the default link schedule; otherwise a site's
			// modified schedule is used, falling back to the default when the site has none.
			if (getApplyAllSites())
          			linkSchedule = defaultLinkSchedule;
          		else {
			    		linkSchedule= site.getModifiedScheduleLink();
					if(linkSchedule == null)
						linkSchedule = defaultLinkSchedule;
          		} 
			schBean = linkSchedule.getSchedule();
			
			buffer.append("\t" + schLinks + ":\n");
			buffer.append("\t" + startDate + ":");
			buffer.append("\t" );
			buffer.append(schBean.getStartDateSB());
			buffer.append(" ");
			buffer.append(schBean.getStartHourSB());	
			buffer.append(":");
			buffer.append(schBean.getStartMinuteSB());	
			buffer.append(":");
			buffer.append(schBean.getStartSecondSB());	
			buffer.append(" ");
			if((schBean.getStartAmPmSB()).equals("AM_VALUE"))
				buffer.append("AM");
			else
				buffer.append("PM");
			
			buffer.append("\n");
			buffer.append("\t" + interval + ":\t" );
			buffer.append("\t" );
			buffer.append(schBean.getRepeatCountSB());						
			buffer.append(" ");
			buffer.append(schBean.getRepeatIntervalSB());	
			
			buffer.append("\n");
			buffer.append("\t" + delaySec + ":");
			buffer.append("\t");
			buffer.append(linkSchedule.getDelaySeconds());
			buffer.append("\n");
			buffer.append("\t" + propProcs + ":");
			buffer.append("\t");
			// When applyAllSites is true, linkSchedule already refers to defaultLinkSchedule, so
			// both branches read the same object.
			if(getApplyAllSites())
				buffer.append(defaultLinkSchedule.getPropagationProc());
			else
				buffer.append(linkSchedule.getPropagationProc());
			buffer.append("\n");
			buffer.append("\t" + stopOnError + ":");
			buffer.append("\t\t");
			
			if(getApplyAllSites())
				buffer.append(defaultLinkSchedule.isStopOnError());
			else
				buffer.append(linkSchedule.isStopOnError());
			buffer.append("\n");
			buffer.append("\n");
    		} //End for loop
			
			buffer.append("\n\n");
			buffer.append(schemaRep + ":");
			buffer.append("\n");
			
			// Joins the names with commas and no trailing comma; for schemas A and B the line is
			// "A,B" in HashMap order, and an empty map leaves the line blank.
			keys = schemasList.keySet().toArray();			
			for(int i=0; i < keys.length; i++) {
				buffer.append((String)keys[i]);
				if(i+1 < keys.length) {
					buffer.append(",");
				}
			}
			
      return buffer;
		}
		
		/**
		 * Starts true, so the summary shows the shared default link schedule until a page turns it
		 * off.
		 */
		private boolean	applyAllSites = true;
		
		public void setApplyAllSites(boolean state) {
			applyAllSites = state;
		}
		
		public boolean getApplyAllSites() {
			return applyAllSites;
		}		

  @Override
  public void checkAdminUserExist() {
  checkMasterSiteAdminUserExist();
		Object[] keys = getreplicationMVSites().keySet().toArray();
		PreparedStatement stmt = null;
    ResultSet rs = null;
		
		for(int idx=0; idx<keys.length; idx++) {						
      ReplicationSite site = (ReplicationSite)getreplicationMVSites().get((String)keys[idx]);

			Properties props = new Properties();
			Connection conn = null;

			props.put("user", "system");
			props.put("password", site.getSystemPasswd());
			
			try {
				conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);
				
				stmt = conn.prepareStatement("select count(*) from all_users where username= ?");
				stmt.setString(1, site.getAdmin());
				rs = stmt.executeQuery();
				// Stays -1 when no row comes back, which the test below treats as "no admin".
				int count= -1;

				 while(rs.next()) count = rs.getInt(1);				
				if(count > 0)
					site.setAdminExist(true);
				else 
					site.setAdminExist(false);

			} catch (SQLException ex) {
        if(s_log.isDebugEnabled())
          s_log.debug(ex);
			} finally {
				// Closed inside the loop, so every site gets its own connection, statement and
				// result set.
				JDBCUtil.close(conn, stmt, rs);
      }
    }
  }  
  
  /**
   * Same count query as for the materialized-view sites, run against the master with its system
   * password and its admin name.
   */
  public void checkMasterSiteAdminUserExist() {
  		PreparedStatement stmt = null;
      ResultSet rs = null;
      		
      Properties props = new Properties();
      Connection conn = null;

      props.put("user", "system");
      props.put("password",masterSite.getSystemPasswd());
			
      try {
        conn = ReplicationSetupCommandHandler.getInstance().getConnection(masterSite, props);
				
        stmt = conn.prepareStatement("select count(*) from all_users where username= ?");
        stmt.setString(1, masterSite.getAdmin());
        rs = stmt.executeQuery();
        int count= -1;

        while(rs.next()) count = rs.getInt(1);				
				
        if(count > 0)
          masterSite.setAdminExist(true);
        else 
          masterSite.setAdminExist(false);
				
      } catch (SQLException ex) {
        if(s_log.isDebugEnabled())
          s_log.debug(ex);
			} finally {
				JDBCUtil.close(conn, stmt, rs);
      }
  }
	
	@Override
	public Hashtable validateReplicationUsers(PageInfo pageInfo) {
		Hashtable errors = new Hashtable();
		
			if(adminName.trim().length() == 0 ||
							adminPasswd.trim().length() == 0) {
				ResourceBundle rb = NLSUtil.getBundle(ARSetupMsg.class.getName(),												
								pageInfo.getServletRequest());
				errors.put("mainText", rb.getString("BLANK_ADMIN_USER_PASSWD"));
				return errors;
			}
		
		validatePropagators(errors);
		if (!errors.isEmpty()) {
			return errors;
		}	
		
			return errors;
	}	
	/**
	 * Set only through setNewAdminUser; kept apart from isNewAdminUser, which the account-name
	 * probes set.
	 */
	private boolean newAdminUser = false;
	
	/**
	 * Package-visible flag set to true when an account-name probe finds a candidate that cannot
	 * log in.
	 */
	boolean isNewAdminUser;
	
	/**
	 * Assigned by saveMasterSites or setMasterSite; most methods here use it without a null check.
	 */
	private ReplicationSite masterSite;
	
	public void setNewAdminUser() {
		newAdminUser = true;
	}
	
	public boolean getNewAdminUser() {
		return newAdminUser;
	}					
	
	/**
	 * The master check runs first, and its failure does not stop this loop. Here only sites marked
	 * as having an existing propagator with a non-empty password are tried, and the first failed
	 * login records the message under the site name and ends the scan.
	 */
	private void validatePropagators(Hashtable errors) {
		validateMasterPropagators(errors);				
		
		Object[] keys = getreplicationMVSites().keySet().toArray();
		
		for(int idx=0; idx<keys.length; idx++) {						
			ReplicationSite site = (ReplicationSite)getreplicationMVSites().get((String)keys[idx]);
			
			// Only existing propagators with a supplied password are checked
			if (site.isPropagtorExist() && site.getPropagatorPasswd().length() != 0) {
				Properties props = new Properties();
				Connection conn = null;
				
				props.put("user", site.getPropagator());
				props.put("password", site.getPropagatorPasswd());
				
				try {
					conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);
				} catch (SQLException ex) {
					errors.put(site.getSiteName(), ex.getMessage());
					return;
				} finally {
					JDBCUtil.close(conn);
				}
			}
		}
	}		
	
	private void validateMasterPropagators(Hashtable errors) {
						
			// A propagator that does not exist yet, or one with an empty password, is not tested.
			if (masterSite.isPropagtorExist() && masterSite.getPropagatorPasswd().length() != 0) {
				Properties props = new Properties();
				Connection conn = null;
				
				props.put("user", masterSite.getPropagator());
				props.put("password", masterSite.getPropagatorPasswd());
				
				try {
					conn = ReplicationSetupCommandHandler.getInstance().getConnection(masterSite, props);
				} catch (SQLException ex) {
					errors.put(masterSite.getSiteName(), ex.getMessage());
					return;
				} finally {
					JDBCUtil.close(conn);
				}
			}
		
	}		
	
	@Override
	public void checkPrivateDBLinks() {
		// Loads the master's private links as the admin and, when the propagator name differs by a
		// case-sensitive comparison, also as the propagator.
		getPrivateLinks(masterSite, masterSite.getAdmin(), masterSite.getAdminPasswd());
		if(!(masterSite.getAdmin().equals(masterSite.getPropagator()))) {
			getPrivateLinks(masterSite,masterSite.getPropagator(), masterSite.getPropagatorPasswd());
		}
  }		
  
  /**
   * Logs in to the site as the given user and reads user_db_links, which lists the links owned by
   * the connected user. A SQL failure is only logged, and the site's map stays as it was.
   */
  private void getPrivateLinks(ReplicationSite site, String user, String passwd) {
    Statement stmt = null;
    ResultSet rs = null;
		
    Properties props = new Properties();
    Connection conn = null;
    props.put("user", user);
    props.put("password",passwd);
    // Starts from the site's existing map so results from several users build up in one map.
    Map tmp = (site.getAvailPrivateDBLinks() == null) ? new HashMap() : site.getAvailPrivateDBLinks();
    
    try {
      conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);
      
      stmt = conn.createStatement();
      // The admin's links are loaded only once per site. Calls as another user add that user's
      // links to the same map. The map is keyed by the link owner's username, so several links
      // under one owner keep only the last.
      if(site.getAvailPrivateDBLinks() == null || !user.equals(site.getAdmin())) {      
        rs = stmt.executeQuery("select username, db_link from  user_db_links");
        
        while (rs.next()) {
          tmp.put(rs.getString(1), rs.getString(2));
        }
        site.setAvailPrivateDBLinks(tmp);
			}
    } catch (SQLException ex) {
      if(s_log.isDebugEnabled())
      s_log.debug(ex);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
      }
			
		
  }
	
  @Override
  public void checkPurgeScheduleExist() {		
		Object[] keys = getreplicationMVSites().keySet().toArray();
		
		Statement stmt = null;
    ResultSet rs = null;
			    
   	for(int idx=0; idx<keys.length; idx++) {						
      ReplicationSite site = (ReplicationSite)getreplicationMVSites().get((String)keys[idx]);
						
			Properties props = new Properties();
      Connection conn = null;

      props.put("user", "system");
      props.put("password",site.getSystemPasswd());
			try {
         conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);
         stmt = conn.createStatement();

         rs = stmt.executeQuery("select log_user from sys.dba_jobs where what like '%sys.dbms_defer_sys.purge%'");
        if(rs.next()) {
        	site.setPurgeScheduleExist(true);
         	site.setLoggedUser(rs.getString(1));
        }
        else
           site.setPurgeScheduleExist(false);
     	} catch (SQLException ex) {
      		if(s_log.isDebugEnabled())
           		s_log.debug(ex);
		} finally {
			JDBCUtil.close(conn, stmt, rs);
      	}
        
    }          
  }	
    
  @Override
  public void checkPushJobAvailability() {				
			Object[] keys =  getreplicationMVSites().keySet().toArray();								   
	    PreparedStatement stmt = null;
	    ResultSet rs = null;
			    
      Connection conn = null;
                
			for(int i=0; i < keys.length; i++) {								    
	      try {										
		      ReplicationSite site = (ReplicationSite)getreplicationMVSites().get((String)keys[i]);
									
				Properties props = new Properties();
					 props.put("user", "SYSTEM");
					 props.put("password",site.getSystemPasswd());							
					Map tmp = new HashMap();	
					
		     	conn = ReplicationSetupCommandHandler.getInstance().getConnection(site, props);							
		     	
					stmt = conn.prepareStatement("select log_user from sys.dba_jobs where what like ?");	
					System.out.println("<----------------------------------------->" +stmt);
					// For a global name "MV1.DB" the pattern is
					// "%sys.dbms_defer_sys.push%MV1.DB%"; under LIKE, any "_" in the name matches
					// any single character.
					stmt.setString(1, "%sys.dbms_defer_sys.push%" + site.getGlobalName() + "%");
		        	rs = stmt.executeQuery();
		        	if(rs.next()){
		        		tmp.put(site.getGlobalName(), rs.getString(1));
		        		System.out.println("For Link " + site.getGlobalName() +" the Log User : " +rs.getString(1));
				 }
		        else {
		         		tmp.put(site.getGlobalName(), null);
		         }
		        site.setAvailablePushJobs(tmp);
	        
	        } catch (SQLException ex) {
	      		if(s_log.isDebugEnabled())
	      			s_log.debug(ex);
			} finally {
				// Closed on each pass; conn is declared outside the loop, so each pass overwrites
				// it with a new connection.
				JDBCUtil.close(conn, stmt, rs);
	      	}
        }     
    	}		
    	    
    	/**
    	 * Builds a base name from this bean's adminName and the master host with dots turned into
    	 * underscores, then tries logging in with user and password both set to base+1 through
    	 * base+10. Any SQLException counts as a free name. For example, "MVADMIN" on host
    	 * "db1.x.com" gives "MVADMIN_DB1_X_COM1" when the first login fails. If all ten logins
    	 * succeed, the uppercased base is returned with no suffix.
    	 */
    	public String getValidAccountName() {  		
    		Properties props = new Properties();
    		Connection conn = null;
    		
    		String host = masterSite.getHost();
    		String check = adminName + "_" + host.replace('.', '_');

    		for(int count=1;count<=10; count++) {

        		System.out.println(" INSIDE FOR ++++++++++++++LOOP " +  count);
        		try {
        			props.put("user", check+ count);
        			props.put("password",check+ count);    		
        			conn = ReplicationSetupCommandHandler.getInstance().getConnection(masterSite, props);
        			System.out.println(" VALUE OF CONN :" + conn );

        		} catch (SQLException ex) {                		
        			// conn object is null => there is no account with this value
              setIsNewAdminUser(true);
              System.out.println(" RETURNING  " + check + count);
              return (check+count).toUpperCase();
        		} finally {
        			JDBCUtil.close(conn);
        		}
    		}
        return check.toUpperCase();
    	}
        
  public boolean isNewAdminUser() {
    return isNewAdminUser;
  }
  
  public void setIsNewAdminUser(boolean isNewAdminUser) {
    this.isNewAdminUser = isNewAdminUser;
  }
  
  public ReplicationSite getMasterSite() { 
  	return masterSite;
  }
  
  public void setMasterSite(ReplicationSite masterSite) {
  	this.masterSite = masterSite;
  }
  
  /**
   * These pass-throughs read masterSite directly, so a master must be saved first.
   */
  public String getMasterSiteName() {
  	return masterSite.getSiteName();
  }
  
  public String getMasterLinkName() {
  	return masterSite.getGlobalName();
  }
  
  public String getMasterSiteConnectLinkString() {
  	return masterSite.getConnectString();
  }
  
  public String getMasterSiteSystemPassword() {
  	return masterSite.getSystemPasswd();
  }
  
  

 /**
  * Probes candidates as getValidAccountName does, but uses the master site's admin name and caps
  * the length. The first candidate that cannot log in sets isNewAdminUser and is returned in upper
  * case.
  */
 private String getValidMasterAccount() {  		
		Properties props = new Properties();
		Connection conn = null;
		String adminName = masterSite.getAdmin();
		String host = masterSite.getHost();
		String check = adminName + "_" + host.replace('.', '_');
		
		for(int count=1;count<=10; count++) {
    		try {
    			props.put("user", check+ count);
    			props.put("password",check+ count);    		
    			conn = ReplicationSetupCommandHandler.getInstance().getConnection(masterSite, props);
    		} catch (SQLException ex) {                		
    			// conn object is null => there is no account with this value
    			System.out.println(" RETURNING  " + check + count);
    			setIsNewAdminUser(true);
          // A base longer than 28 characters is cut to 28 before the counter is added, so a
          // 35-character base gives 29 characters at count 1 and 30 at count 10.
          if((check != null) && (check.length() > 28)) {
            String accName = ((check.toUpperCase()).substring(0,28));
            accName = accName + count;
            return accName;
          }  
          else
            return (check+count).toUpperCase();
    		} finally {
    			JDBCUtil.close(conn);
    		}
		}		
      // This is reached only when all ten candidates accept a login. It returns the base name,
      // cut to 30 characters when it is longer.
      return (check.length() > 30) ? (check.toUpperCase()).substring(0,30) : check.toUpperCase();
	}		
    	
    	
    /**
     * Holds a host credential reference for callers to read back; nothing else in this bean reads
     * it.
     */
    public void setHostCredentialReference(EMCredentialReference hostCredentialReference) {
        this.hostCredentialReference = hostCredentialReference;
    }

    public EMCredentialReference getHostCredentialReference() {
        return hostCredentialReference;
    }
    
    
}
