/*
 * Builds the text of a script that sets up multi-master replication from a ReplicationSetupBean,
 * returned as a Vector of string blocks in the order they must run. getMasterSiteSetupSQLs walks
 * the bean's sites in several passes. It creates users at every site first. For multi-master
 * setups only, it then adds public links, private links, push schedules and optional propagator
 * links per site. Purge schedules and schema users come last. Each helper builds one block per
 * site and skips objects the site reports as already present. When addComment is false, the
 * helpers leave out both the comment lines and the CONNECT lines.
 */
package oracle.sysman.emo.dist.advRepl.setupmv;

import java.util.List;
import java.util.Map;
import java.util.Vector;

public class SetupSQLGenerator {
	
	// creates SQLs to setup a master site.  Returns vector of strings(sqls)
	public static Vector getMasterSiteSetupSQLs(ReplicationSetupBean msBean) {
		// Each element is one step for one site, and executing the elements in order runs the
		// setup in the order the steps depend on.
		Vector sqls = new Vector();			
		// Fixed to true, so every block from here carries comments and the CONNECT lines that
		// depend on them.
		boolean addComment = true;
		ReplicationSite site = null;
		// Taken once and reused by every pass, so each pass visits the sites in the same order:
		// the map's key iteration order.
		Object[] keys = msBean.getReplicationSites().keySet().toArray();
		
		sqls.add("/* Setting up a multi-master replication enviroment */\n\n");

		// Create replication users(admin, propagator) at master sites
		for (int i = 0; i < keys.length; i++) {
			site = msBean.getReplicationSite((String)keys[i]);
			String createUsersSQL = createReplicationUsers(site, addComment);
			sqls.add(createUsersSQL);
		}

		// create private/public links
		if (msBean.isMultiMaster()) {
			// Only multi-master setups get links and push schedules; otherwise the script holds
			// just users, purge jobs and schemas.
			for (int i = 0; i < keys.length; i++) {
				site = msBean.getReplicationSite((String)keys[i]);				
				String publicDBLinksSQLs = createPublicDBLinks(msBean, site, addComment);
				sqls.add(publicDBLinksSQLs);
				String privateDBLinksSQLs = createPrivateDBLinks(msBean, site, addComment, false);
				sqls.add(privateDBLinksSQLs);

				// schedule links
				String scheduleLinksSQLs = scheduleDBLinks(msBean, site, addComment);
				sqls.add(scheduleLinksSQLs);

				// create private dblinks to propagator if applicable
				if (!site.isPropagtorExist() && !site.getAdmin().equals(site.getPropagator()) && site.getPropagatorPasswd().trim().length() != 0) {
					// A second set of private links, owned by the propagator, is added only when
					// all three hold: the propagator is being created, it differs from the admin,
					// and its password is not blank after trimming.
					privateDBLinksSQLs = createPrivateDBLinks(msBean, site, addComment, true);
					sqls.add(privateDBLinksSQLs);
				} 	
			}
		}			
				
		// schedule purge
		for (int i = 0; i < keys.length; i++) {
			site = msBean.getReplicationSite((String)keys[i]);
			String purgeScheduleSQLs = schedulePurge(site, addComment);
			sqls.add(purgeScheduleSQLs);
		}
		
		// create all schemas
		for (int i = 0; i < keys.length; i++) {
			// Every site receives the same schema users from the bean's schema map.
			site = msBean.getReplicationSite((String)keys[i]);
			String createSchemasSQLS = createSchemas(msBean, site, addComment);
			sqls.add(createSchemasSQLS);
		}
				
		return sqls;
	}	
	
	// schedule all the links in the passed site
	public static String scheduleDBLinks(ReplicationSetupBean setupBean, ReplicationSite currSite, boolean addComment) {
		StringBuffer tmp = new StringBuffer();
		Object[] keys = setupBean.getReplicationSites().keySet().toArray();
		ReplicationSite otherSite = null;
		// Used for any destination that has no entry in the site's customized schedules.
		oracle.sysman.emo.dist.advRepl.util.LinkSchedule defSch = setupBean.getDefaultLinkSchedule();
		// Looked up by the destination's global name; a value is compared with the admin name, so
		// it is taken to be the user owning an existing push job.
		Map availablePushJobs = currSite.getAvailablePushJobs();
		// Keyed by site name, not by global name as availablePushJobs is.
		Map customizedLinks = currSite.getCustomizedLinkSchedules();
		
		for (int j = 0; j < keys.length; j++) {
			otherSite = setupBean.getReplicationSite((String)keys[j]);
			String linkName = otherSite.getGlobalName();
					
			// A site never schedules a push to itself.
			if (!currSite.getSiteName().equals(otherSite.getSiteName())) {
				// check for other  push jobs from this site already at the site
				String logUser = (String)availablePushJobs.get(linkName);
				// A job already owned by this admin falls to the else branch and is scheduled
				// again; only a job owned by another user suppresses it.
				if (logUser != null && !logUser.equals(currSite.getAdmin())) {
					if (addComment) {
						tmp.append("/* A push job has already been scheduled at site ");
						tmp.append(" with link " + linkName + " by user " + logUser + "." );	
						tmp.append("Therefore it will not be re-scheduled by user \"" + currSite.getAdmin() + "\". */\n");	
					}	
				} else {
					if (addComment) {
						tmp.append("/* Scheduling link " + otherSite.getGlobalName() + " at site " + currSite.getSiteName() + "... */\n");
					}
		
					// default schedule
					oracle.sysman.emo.dist.advRepl.util.LinkSchedule sch = null;
					// A per-destination schedule overrides the default one.
					if (customizedLinks.containsKey(otherSite.getSiteName())) {
						sch = (oracle.sysman.emo.dist.advRepl.util.LinkSchedule)customizedLinks.get(otherSite.getSiteName());
					} else {
						sch = defSch;
					}

					tmp.append("BEGIN\n" + "\tDBMS_DEFER_SYS.SCHEDULE_PUSH(\n");
					tmp.append("\tdestination => '" + linkName + "',\n");
					tmp.append("\tinterval => '" + sch.getSchedule().getIntervalAsSql() + "',\n");
					// Only the exact value "AM_VALUE" yields AM; anything else, including an empty
					// value, yields PM.
					String amOrPm = (sch.getSchedule().getStartAmPmSB().equals("AM_VALUE")) ? "AM" : "PM";
					// For start hour 9, minute 30, second 0 and PM, the text is the start-date
					// text followed by " 9:30:0 PM". The format mask on the next line has the same
					// AM/PM token appended, so the two parts line up.
					String date = sch.getSchedule().getStartDateSB() + " " 
								+ sch.getSchedule().getStartHourSB() + ":" 
								+ sch.getSchedule().getStartMinuteSB() + ":" 
								+ sch.getSchedule().getStartSecondSB() + " "					
								+ amOrPm;
					tmp.append("\tnext_date => to_date('" + date + "','MON DD, YYYY HH:MI:SS " + amOrPm + "'),\n");
					// The boolean is concatenated as true or false, which reads as a PL/SQL
					// boolean literal.
					tmp.append("\tstop_on_error => " + sch.isStopOnError() + ",\n");
					tmp.append("\tdelay_seconds => " + sch.getDelaySeconds() + ",\n");
					tmp.append("\tparallelism => " + sch.getPropagationProc() + ");\n");		
					tmp.append("END;\n");
					// The lone slash on its own line makes SQL*Plus execute the preceding PL/SQL
					// block.
					tmp.append("/");
					
					tmp.append("\n\n");
				}
			}			
		}	

		return tmp.toString();
	}
	
	// creates private dblinks at the passed site connecting to all other sites
	public static String createPrivateDBLinks(ReplicationSetupBean setupBean, ReplicationSite currSite, boolean addComment, boolean isPropagator) {
		StringBuffer tmp = new StringBuffer();
		Object[] keys = setupBean.getReplicationSites().keySet().toArray();
		ReplicationSite otherSite = null;
		String siteName =  currSite.getSiteName();
		Map privateLinks = currSite.getAvailPrivateDBLinks();
		// isPropagator chooses whose credentials both connect and own the links, the propagator's
		// or the admin's.
		String user = (isPropagator) ? currSite.getPropagator() : currSite.getAdmin();
		String passwd = (isPropagator) ? currSite.getPropagatorPasswd(): currSite.getAdminPasswd();

		for (int j = 0; j < keys.length; j++) {
			otherSite = setupBean.getReplicationSite((String)keys[j]);
			
			if (!currSite.getSiteName().equals(otherSite.getSiteName())) {
				String linkName = otherSite.getGlobalName();
				
				// The CONNECT is repeated before each link, one per other site.
				if (addComment) {
					tmp.append("/*  Connecting to site " + siteName + " as user " 
						+ user + "...*/\n");
					tmp.append("CONNECT " + user + "/" 
							+ passwd 
							+ "@" + currSite.getConnectString() + ";\n\n");
				}
				
				// create the link unless this user already owns it
				if (privateLinks == null || !linkName.equals((String)privateLinks.get(user))) {					
					// The map holds one link name per user, so the statement is skipped only when
					// this link equals that name; a null map skips nothing. No USING clause is
					// written, and getMasterSiteSetupSQLs emits the public links of the same names
					// just before these.
					tmp.append("CREATE DATABASE LINK " + linkName  
					        	+ " CONNECT TO \"" + user + "\" IDENTIFIED BY \"" 
					        	+ passwd + "\";\n\n");
				}					
			}
		}
		
		return tmp.toString();		
	}
	
	// creates public dblinks connecting the passed site to all other sites
	public static String createPublicDBLinks(ReplicationSetupBean setupBean, ReplicationSite currSite, boolean addComment) {

		StringBuffer tmp = new StringBuffer();
		Object[] keys = setupBean.getReplicationSites().keySet().toArray();
		ReplicationSite otherSite = null;
		String siteName =  currSite.getSiteName();
		// Used without a null check, so the site must supply a list, possibly empty.
		List existingPublicDBLinks = currSite.getAvailPublicDBLinks();
		
		for (int j = 0; j < keys.length; j++) {
			otherSite = setupBean.getReplicationSite((String)keys[j]);
			if (!currSite.getSiteName().equals(otherSite.getSiteName())) {
				String linkName = otherSite.getGlobalName();	
				// Matched with String equality, so the stored names must use the same case as the
				// global names.
				if (!existingPublicDBLinks.contains(linkName)) {			
					if (addComment) {
						tmp.append("/*  Connecting to site " + siteName + " as user SYSTEM...*/\n");
						tmp.append("CONNECT SYSTEM/" + currSite.getSystemPasswd() 
							+ "@" + currSite.getConnectString() + "\n\n");
					}
					
					if (addComment) {
						tmp.append("/* Creating public link " + linkName  
							+ " at site " + siteName +  "... */\n");
					}
					// The public link is named after the other site's global name and reaches it
					// through that site's connect string.
					tmp.append("CREATE PUBLIC DATABASE LINK \"" + linkName  
						+ "\" USING '" + otherSite.getConnectString() + "';\n\n");
				} else {
					if (addComment) {
                        tmp.append("/* Public link " + linkName + " already exist at site " + siteName + "...*/\n\n");
                    }	
				}
			}
		}
		
		return tmp.toString();
	}	
	
	public static String schedulePurge(ReplicationSite site, boolean addComment) {
		StringBuffer tmp = new StringBuffer();
		String siteName =  site.getSiteName();
    	
    	// If a purge job already exists, the block holds only the explanatory comment, or only
    	// blank lines when addComment is false.
    	if (site.isPurgeScheduleExist()) {
    		if (addComment) {
	    		tmp.append("/* A purge job has already been scheduled at site " + siteName + " by user ");
    			tmp.append(site.getLoggedUser() + ".\n");
    			tmp.append("Therefore it will not be re-scheduled by user \"" + site.getAdmin() + "\". */\n");
    		}    		
    	} else {
			oracle.sysman.emo.dist.advRepl.util.PurgeSchedule purgeSch = site.getPurgeSchedule();		
			if (addComment) {
	    		tmp.append("/*  Connecting to site " + siteName + " as user " + site.getAdmin() + "...*/\n");
						tmp.append("CONNECT " + site.getAdmin() + "/" + site.getAdminPasswd()
								+ "@" + site.getConnectString() + "\n\n");
	    	}
	    	
	    	if (addComment) {
	    		tmp.append("/* Scheduling purge at site " + siteName + "... */\n");
	    	}
	    	tmp.append("BEGIN\n\t" + "DBMS_DEFER_SYS.SCHEDULE_PURGE(\n\t");	
	    	// The start date is built the same way as in scheduleDBLinks: "AM_VALUE" maps to AM
	    	// and anything else to PM.
	    	String amOrPm = (purgeSch.getSchedule().getStartAmPmSB().equals("AM_VALUE")) ? "AM" : "PM";
    		String date = purgeSch.getSchedule().getStartDateSB() + " " 
    					+ purgeSch.getSchedule().getStartHourSB() + ":" 
    					+ purgeSch.getSchedule().getStartMinuteSB() + ":" 
    					+ purgeSch.getSchedule().getStartSecondSB() + " "					
    					+ amOrPm;    			
	    	tmp.append("next_date => to_date('" + date + "','MON DD, YYYY HH:MI:SS " + amOrPm + "'),\n\t");
			tmp.append("interval => '" + purgeSch.getSchedule().getIntervalAsSql() + "',\n\t");
			tmp.append("delay_seconds =>"+ purgeSch.getDelaySeconds() + ",\n\t");
			// The choice "Default" is written as an empty rollback segment string; any other value
			// is quoted as given.
			if (purgeSch.getRollbackSegment().equals("Default")) 
				tmp.append("rollback_segment => '');\n");	
			else
				tmp.append("rollback_segment => '" + purgeSch.getRollbackSegment() + "');\n");	
			tmp.append("END;\n");	
			tmp.append("/");
			tmp.append("\n");		
    	}
		
    	// The trailing blank lines are added in both branches.
    	tmp.append("\n\n");
    	return tmp.toString();		
	}
	
	public static String createSchemas(ReplicationSetupBean setupBean, ReplicationSite site, boolean addComment) {
		StringBuffer tmp = new StringBuffer();
		// Maps schema name to password; the value is written into IDENTIFIED BY.
		Map schemas = setupBean.getSchemas();
		
		// A null or empty map yields an empty block, with no CONNECT line.
		if (schemas == null || schemas.isEmpty()) {
			return tmp.toString();
		}
		
		Object[] schemaNames = schemas.keySet().toArray();
		String siteName =  site.getSiteName();
					
		// A single SYSTEM connection covers every schema created at this site.
		if (addComment) {
			tmp.append("/*  Connecting to site " + siteName + " as user SYSTEM...*/\n");
			tmp.append("CONNECT SYSTEM/" + site.getSystemPasswd() + "@" 
					+ site.getConnectString() + ";\n\n");
		}

		for (int j = 0; j< schemaNames.length; j++) {
					
			if (addComment) {
				tmp.append("/* Creating user " + (String)schemaNames[j] + " at site  " 
								+ siteName + " */\n");
			}
			// No existence check is made, so each schema is created at every site each time the
			// script is generated.
			tmp.append("CREATE USER \"" + (String)schemaNames[j] + "\" IDENTIFIED BY \"" 
							+ schemas.get(schemaNames[j]) + "\";\n");
								
			// Every schema gets the same fixed privilege list, including the snapshot privileges.
			tmp.append("grant alter session to \"" + (String)schemaNames[j] + "\";\n");
			tmp.append("grant create cluster to \"" + (String)schemaNames[j] + "\";\n");
			tmp.append("grant create database link to \"" + (String)schemaNames[j] + "\";\n");
			tmp.append("grant create sequence to \"" + (String)schemaNames[j] + "\";\n");
			tmp.append("grant create session to \"" + (String)schemaNames[j] + "\";\n");
			tmp.append("grant create synonym to \"" + (String)schemaNames[j] + "\";\n");
			tmp.append("grant create table to \"" + (String)schemaNames[j] + "\";\n");
			tmp.append("grant create view to \"" + (String)schemaNames[j] + "\";\n");
			tmp.append("grant create procedure to \"" + (String)schemaNames[j] + "\";\n");
			tmp.append("grant create trigger to \"" + (String)schemaNames[j] + "\";\n");
			tmp.append("grant unlimited tablespace to \"" + (String)schemaNames[j] + "\";\n");
			tmp.append("grant create type to \"" + (String)schemaNames[j] + "\";\n");
			tmp.append("grant create any snapshot to \"" + (String)schemaNames[j] + "\";\n");
			tmp.append("grant alter any snapshot to \"" + (String)schemaNames[j] + "\";\n");	
			tmp.append("\n\n");						
		} 
		
		return tmp.toString();		
	}

	// creates users(admin and propagator) in the passed site		
	public static String createReplicationUsers(ReplicationSite site, boolean addComment) {
		StringBuffer tmp = new StringBuffer();
		String siteName =  site.getSiteName();
		String adminName =  site.getAdmin();
			
		if (addComment) {
			tmp.append("/*  Connecting to site " + siteName + " as user SYSTEM...*/\n");
			tmp.append("CONNECT SYSTEM/" + site.getSystemPasswd() + "@" 
					+ site.getConnectString() + ";\n\n");
		}

		// creating replication administrator if not exist
		if (!site.isAdminExist()) {
			// The admin is created only when the site reports it missing, but the grants below are
			// emitted in either case.
			if (addComment) {
				tmp.append("/* Creating replication administrator at site  " 
							+ siteName + " */\n");
			
				tmp.append("/* Creating user " + adminName + " at site  " + siteName + " */\n");
			}	
			tmp.append("CREATE USER \"" 
						+ adminName + "\" IDENTIFIED BY \"" + site.getAdminPasswd() + "\";\n\n");
		}
		
		if (addComment) {
			tmp.append("/* Granting admin privileges to " + adminName + " at site " + siteName + " */\n");
		}
		// The admin-any-schema grant and the three table and dictionary grants apply to new and
		// existing admins alike.
		tmp.append("BEGIN\n" 
				+ "\tDBMS_REPCAT_ADMIN.GRANT_ADMIN_ANY_SCHEMA(\n"
				+ "\t\tusername => '\"" + adminName + "\"');\nEND;\n");	
		tmp.append("/");
		tmp.append("\n");
		
		tmp.append("grant comment any table to \"" + adminName + "\";\n");
		tmp.append("grant lock any table to \"" + adminName + "\";\n");
		tmp.append("grant select any dictionary to \"" + adminName + "\";\n\n");	

		String propagator =  site.getPropagator();
										
		// creating propagator
		if (!site.isPropagtorExist()) {			
			// Only a missing propagator is created and registered; an existing one just receives
			// the execute grant at the end.
			if (addComment) {
				tmp.append("/* Creating propagator at site  " 
									+ siteName + " */\n");			
				tmp.append("/* Creating user " + propagator + " at site  " + siteName + " */\n");
			}
			
			// When the propagator is the admin, no second user is created, but the admin is still
			// registered as propagator.
			if (!propagator.equals(adminName)) {
				tmp.append("CREATE USER \"" + propagator + "\" IDENTIFIED BY \"" + site.getPropagatorPasswd() + "\";\n");
			}
			
			if (addComment) {
				tmp.append("/* Registering propagator " + propagator + " at site " + siteName + " */\n");
			}
			tmp.append("BEGIN\n" + "\tDBMS_DEFER_SYS.REGISTER_PROPAGATOR(username => '\"" + propagator + "\"');\nEND;\n");		
			tmp.append("/");
			tmp.append("\n");			
		}
		
		if (addComment) {
			tmp.append("/* Granting privileges to " + propagator + " at site " + siteName + " */\n");
		}
		// Granted unconditionally, whether the propagator was just created or already existed.
		tmp.append("grant execute any procedure to \"" + propagator + "\";\n\n");						
		return tmp.toString();
	}	
}
