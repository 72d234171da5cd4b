/*
 * Fills the table models of a replication setup flow (link schedules, purge schedules, users,
 * master sites and schemas) from a ReplicationSetupBean and from database queries. getInstance
 * hands out one shared instance. A static block registers the thin JDBC driver so that
 * getConnection can open connections by URL. The site helpers connect to a site as system with its
 * stored password and record propagator and rollback segment results on the ReplicationSite
 * objects. The populate methods add one row per entry with putDataAt at fixed column numbers, and
 * several of them set the row count from the last row index.
 */
package oracle.sysman.emo.dist.advRepl.setupmv;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleDriver;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.svc.ServiceUtil;
import oracle.sysman.emSDK.svc.conn.ConnectionService;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.dist.advRepl.util.ARScheduleBean;
import oracle.sysman.emo.dist.advRepl.util.LinkSchedule;

public class ReplicationSetupCommandHandler{

    private static final Log4jLogger s_log =
      Log4jLogger.getInstance("emo" + "." + "ReplicationSetupCommandHandler");
	private static ReplicationSetupCommandHandler instance = new ReplicationSetupCommandHandler();

	static{
			try{
				DriverManager.registerDriver(new OracleDriver());
			}catch (SQLException se){
    		  if (s_log.isDebugEnabled())
    		  {
    		      s_log.debug(se);
    		  }
			}
	}

	private ReplicationSetupCommandHandler(){
	}

	public static ReplicationSetupCommandHandler getInstance(){
		return instance;
	}

	/**
	 * Prefixes the site's connect string with the thin-driver URL scheme. props must already carry
	 * user and password, as both callers set them.
	 */
	protected Connection getConnection(
							ReplicationSite site,
							Properties props)
							throws SQLException{
			String srcConnStr = "jdbc:oracle:thin:@"+ site.getConnectString();
			return java.sql.DriverManager.getConnection(srcConnStr, props);
	}

	/**
	 * Runs CheckPropagator on the site. On a first row it stores the propagator name and the
	 * exists flag on the site and returns true. With no rows it returns false and leaves the site
	 * unchanged. Only the first row is read, and the connection, statement and result set are
	 * closed in finally whether the query succeeds or throws.
	 */
	private boolean isPropagatorExist(ReplicationSite site) throws SQLException{

		String query = ReplicationSetupSQLList.CheckPropagator;
		System.out.println("Checking Propagator for site : " + site.getSiteName());
		Properties props = new Properties();
		Connection conn = null;
		props.put("user", "system");
		props.put("password", site.getSystemPasswd());
		Statement stmt = null;
		ResultSet rs = null;
		try{
			conn = getConnection(site,props);
			stmt = conn.createStatement();
			rs = stmt.executeQuery(query);
			if(rs.next()){
				site.setPropagator(rs.getString(1));
				site.setPropagtorExist(true);
				return true;
			}else
				return false;
		}catch(SQLException ex){
			throw ex;
		}finally{
			JDBCUtil.close(conn,stmt,rs);
		}
	}

	/**
	 * Rebuilds the link schedule list for the site named by getCustomizedSite. It adds one row per
	 * other site, using fromSite's customized LinkSchedule for that target when one is keyed by
	 * its name, and the default link schedule otherwise. Rows follow the key order of the sites
	 * map. For example, with sites A, B and C and A customized, B and C become rows 0 and 1.
	 */
	public void populateCustomizeLinkList(
								ReplicationSetupBean setupBean,
								ScheduleList list)
	{
		System.out.println("Populating ScheduleList for customize...!!!!!");
		Map sites = setupBean.getReplicationSites();
		Object keys[] = sites.keySet().toArray();
		int row = -1;
		list.reset();
		LinkSchedule defLinkSchedule = null;
		ARScheduleBean defSchBean = null;
		defLinkSchedule = setupBean.getDefaultLinkSchedule();
		defSchBean = defLinkSchedule.getSchedule();

		// getCustomizedSite must be a key of the sites map, because fromSite is used without a
		// null check.
		ReplicationSite fromSite = (ReplicationSite)sites.get(setupBean.getCustomizedSite());
		Map customizedLinkSch = fromSite.getCustomizedLinkSchedules();

		for(int idx =0; idx< keys.length; idx++){
			ReplicationSite site = (ReplicationSite)sites.get((String)keys[idx]);
			boolean isCustomizedSite = customizedLinkSch.containsKey(site.getSiteName());
			// Sites are compared by name, so the customized site itself never gets a row.
			boolean isToSite = !(site.getSiteName().equals(fromSite.getSiteName()));
			if(isToSite)
			{
				if(!isCustomizedSite)
				{//We have to load the default schedule
					System.out.println("Loading the default for  site:  " + site.getSiteName());
					row = row+1;
					list.addARow();
					list.putDataAt(row,0, site.getSiteName());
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
					list.putDataAt(row, 10, new Integer(defSchBean.getRepeatCountSB()));
					list.putDataAt(row, 11, defLinkSchedule.getDelaySeconds());
					list.putDataAt(row, 12, new Boolean(defLinkSchedule.isStopOnError()));
					list.putDataAt(row, 13, defLinkSchedule.getPropagationProc());
				}else{
					System.out.println("Customuized site:  " + site.getSiteName());
					row = row+1;
					list.addARow();
					list.putDataAt(row,0, site.getSiteName());
					LinkSchedule linkSchedule = (LinkSchedule)customizedLinkSch.get(site.getSiteName());
					ARScheduleBean schBean = linkSchedule.getSchedule();

					list.putDataAt(row, 1,schBean.getStartDateSB());
					list.putDataAt(row,2, schBean.getStartHourSB());
					list.putDataAt(row,3,schBean.getHoursSB());
					list.putDataAt(row,4,schBean.getStartMinuteSB());
					list.putDataAt(row, 5, schBean.getMinutesSB());
					list.putDataAt(row, 6, schBean.getStartSecondSB());
					list.putDataAt(row, 7, schBean.getSecondsSB());
					list.putDataAt(row, 16,schBean.getStartAmPmSB());
					list.putDataAt(row, 8, schBean.getIntervalsSB());
					list.putDataAt(row, 9 , schBean.getRepeatIntervalSB());
					list.putDataAt(row, 10,new Integer(schBean.getRepeatCountSB()));
					list.putDataAt(row, 11, linkSchedule.getDelaySeconds());

					list.putDataAt(row, 13, linkSchedule.getPropagationProc());
					list.putDataAt(row, 12, new Boolean(linkSchedule.isStopOnError()));
				}
			}
		}
	}



	/**
	 * Adds one row per site in key order, taken from that site's own purge schedule. Columns 1 to
	 * 10 and 16 follow the same layout as the link list. Column 11 holds the delay, 14 the chosen
	 * rollback segment and 15 the available choices.
	 */
	public void populatePurgeScheduleList(ReplicationSetupBean setupBean, ScheduleList list) throws SQLException
	{
		Map sites = setupBean.getReplicationSites();
		Object keys[] = sites.keySet().toArray();
		System.out.println("Populating ScheduleList...!!!!!");
		int row = -1;
		list.reset();
		boolean isPropExist = false;
		oracle.sysman.emo.dist.advRepl.util.PurgeSchedule purgeSchedule = null;
		ARScheduleBean defSch = null;
		for(int idx =0; idx< keys.length; idx++){
			ReplicationSite site = (ReplicationSite)sites.get((String)keys[idx]);
			row = row+1;
			list.addARow();
			list.putDataAt(row,0, site.getSiteName());
			purgeSchedule = site.getPurgeSchedule();
			defSch = purgeSchedule.getSchedule();

			list.putDataAt(row, 	1, defSch.getStartDateSB());
			list.putDataAt(row, 	2, defSch.getStartHourSB());
			list.putDataAt(row, 	3, defSch.getHoursSB());
			list.putDataAt(row, 	4, defSch.getStartMinuteSB());
			list.putDataAt(row, 	5, defSch.getMinutesSB());
			list.putDataAt(row, 	6, defSch.getStartSecondSB());
			list.putDataAt(row, 	7, defSch.getSecondsSB());
			list.putDataAt(row, 16, defSch.getStartAmPmSB());
			list.putDataAt(row, 	8, defSch.getIntervalsSB());
			list.putDataAt(row, 	9, defSch.getRepeatIntervalSB());
			list.putDataAt(row, 	10, new Integer(defSch.getRepeatCountSB()));
			list.putDataAt(row, 	11, purgeSchedule.getDelaySeconds());


			// Rollback segments are fetched only once per site and kept on the site, so later
			// fills do not reconnect. A SQLException here stops the fill partway through.
			if(site.getAvailableRollBackSegs() == null)
				site.setAvailableRollBackSegs(getRollBackSegments(site));
			list.putDataAt(row, 15, site.getAvailableRollBackSegs());
			list.putDataAt(row, 14, purgeSchedule.getRollbackSegment());
		}
		// row holds the last index, so row+1 is the count. With no sites, row stays -1 and the
		// count becomes 0.
		list.setRowCount(row+1);
	}

	/**
	 * Returns "Default" followed by every rollback segment name on the site, so a site with two
	 * segments gives three entries with "Default" first.
	 */
	private String[] getRollBackSegments(ReplicationSite site) throws SQLException{
		System.out.println("Getting Rollback segments for Site: " + site.getSiteName());
		String query =  ReplicationSetupSQLList.LoadRollbackSegment;
		List segments = new ArrayList();
		Properties props = new Properties();
		Connection conn = null;
		props.put("user", "system");
		props.put("password", site.getSystemPasswd());
		Statement stmt = null;
		ResultSet rs = null;
		try{
			conn = getConnection(site,props);
			stmt = conn.createStatement();
			rs = stmt.executeQuery(query);
			segments.add("Default");
			while(rs.next())
				segments.add(rs.getString(1));
			String[] tmp = new String[segments.size()];
			return (String[])segments.toArray(tmp);
		}catch(SQLException ex){
			throw ex;
		}finally{
			JDBCUtil.close(conn,stmt,rs);
		}
	}

	/**
	 * Adds one row per site: the site name, the propagator in column 1, whether it exists in
	 * column 3, a password in column 2 and a customized-link summary in column 5. It also removes,
	 * from each site's customized link schedules, any entry whose target is no longer a key of the
	 * sites map, and that change stays on the bean.
	 */
	public void populateUserList(
				ReplicationSetupBean setupBean,
				UserList list) throws SQLException
	{
		Map sites = setupBean.getReplicationSites();
		Object keys[] = sites.keySet().toArray();
		System.out.println("Populating User list...!!!!!");
		int row = -1;
		list.reset();

		boolean isPropExist = false;
		for(int idx =0; idx< keys.length; idx++){
			ReplicationSite site = (ReplicationSite)sites.get((String)keys[idx]);
			row = row+1;
			list.addARow();
			list.putDataAt(row,0, site.getSiteName());
			// Connects to each site in turn, so a SQLException from any site aborts the fill and
			// keeps only the rows added before it.
			isPropExist = this.isPropagatorExist(site);
			list.putDataAt(row, 1,site.getPropagator());
			list.putDataAt(row, 3, new Boolean(isPropExist));

			Map customizedSchedules = site.getCustomizedLinkSchedules();
			// The keys are copied to an array first, so entries can be removed from the map inside
			// the loop without iterating the map itself.
			Object[] customizedSites = customizedSchedules.keySet().toArray();
			for (int j=0; j<customizedSites.length; j++)
			{
				if (!isSitePresent(keys, customizedSites[j]))
					customizedSchedules.remove(customizedSites[j]);
			}
			// When no customized links remain, column 5 shows a message localized to the bean's
			// locale instead of an empty summary.
			if (customizedSchedules.isEmpty())
			{
			  if (s_log.isDebugEnabled())
			  {
			    s_log.debug(" +++++ #####: populateUserList-> setupBean.getLocale(): " + setupBean.getLocale());
				}
        ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.rsc.advRepl.ARSetupMsg",setupBean.getLocale());
			  list.putDataAt(row, 5, rb.getString("NO_CUSTOMIZED_LINK_FOUND"));
			}
			else
				list.putDataAt(row, 5, getCustomizedSchedulesAsText(customizedSchedules));
			// An existing propagator needs no password, so column 2 is blank; otherwise the site's
			// stored propagator password is shown.
			if (isPropExist)
        list.putDataAt(row, 2, "");
      else
        list.putDataAt(row, 2, site.getPropagatorPasswd());
		}
		list.setRowCount(row+1);
	}

	/**
	 * Renders each link schedule as two lines: the target site name, then "  - " followed by the
	 * start date and time, interval, delay, stop-on-error and propagation procedure. Labels come
	 * from bundles in each schedule's own locale, which is why the bundles are looked up once per
	 * entry. The start time joins hour, minute and second with colons. The interval prints the
	 * repeat count, a space and then the repeat interval.
	 */
	public String getCustomizedSchedulesAsText(Map input){
		StringBuffer text = new StringBuffer();
			Object[] keys = input.keySet().toArray();

			ARScheduleBean schBean = null;
			LinkSchedule linkSchedule = null;
			ResourceBundle rb = null;
			ResourceBundle dbrb = null;
			for(int i=0; i<keys.length; i++){
				linkSchedule = (LinkSchedule)input.get((String)keys[i]);
				schBean = linkSchedule.getSchedule();
				  if (s_log.isDebugEnabled())
				  {
				    s_log.debug(" +++++ #####: getCustomizedSchedulesAsText-> schBean.getLocale(): " + schBean.getLocale());
					}
      	rb = ResourceBundle.getBundle("oracle.sysman.db.rsc.advRepl.ARSetupMsg",schBean.getLocale());
      	dbrb = ResourceBundle.getBundle("oracle.sysman.db.rsc.DBObjectMsg",schBean.getLocale());
				text.append((String)keys[i] + "\n");
			text.append("  - " + rb.getString("START_DATE") + ": ");
				text.append(				schBean.getStartDateSB() + " ");
				text.append(				schBean.getStartHourSB() + ":");
				text.append(				schBean.getStartMinuteSB() + ":");
				text.append(				schBean.getStartSecondSB() + " ");
				// Any value other than the literal "AM_VALUE" prints as PM, and a null value makes
				// this call throw a NullPointerException.
				text.append(				(schBean.getStartAmPmSB().equals
								("AM_VALUE") ? "AM" : "PM"));
				text.append(", " + rb.getString("INTERVAL") + ": ");
				text.append(	schBean.getRepeatCountSB() + " ");
				text.append(	schBean.getRepeatIntervalSB());
				text.append(", " + rb.getString("DELAY_SEC") + ": ");
				text.append(linkSchedule.getDelaySeconds());
				text.append(", " + rb.getString("STOP_ON_ERR") + ": ");
				if(linkSchedule.isStopOnError())
					text.append(rb.getString("YES"));
				else
					text.append(rb.getString("NO"));
				text.append(", " + rb.getString("PROP_PROC") + ": " + linkSchedule.getPropagationProc());

				text.append("\n");
				}
			return text.toString();
		}

		/**
		 * Linear search by string equality. Every element and the target must be Strings, or the
		 * casts throw.
		 */
		private boolean isSitePresent(Object o[], Object toBeFound) {
			for (int i=0; i<o.length; i++)
			{
				if (((String)o[i]).equals(((String)toBeFound)))
					return true;
			}
			return false;
		}


		/**
		 * In grid control mode, adds a row with name, SID, port and host for each row of the
		 * target repository query and then sets the row count. Otherwise it only adds five blank
		 * rows for manual entry. The password column is left empty in both cases. Only the
		 * statement and result set are closed, because the caller owns the connection.
		 */
		public void populateMasterSiteList(OracleConnection conn, MasterSiteList list, boolean isGridControl) throws SQLException{
			System.out.println("Populating MasterSiteList ....!!");
			Statement stmt = null;
			ResultSet rs = null;
			try{
				if(isGridControl){
			StringBuffer querry = new StringBuffer("");
			querry.append("select distinct targets.target_name, a.property_value ");
			querry.append(" SID,b.property_value ");
			querry.append(" Port,c.property_value ");
			querry.append(" Host ");
			querry.append(" from mgmt_target_properties a, mgmt_target_properties b, mgmt_target_properties c, MGMT_TARGETS targets");
			querry.append(" where ");
			querry.append("	targets.TARGET_GUID = a.TARGET_GUID  and ");
			querry.append("	targets.TARGET_TYPE='oracle_database' and ");
			querry.append(" a.property_name = 'SID' and b.property_name = 'Port' and	");
			querry.append("c.property_name = 'MachineName'");
			stmt = conn.createStatement();
			rs = stmt.executeQuery(querry.toString());
			int row = -1;
					while(rs.next()){
						row = row+1;
						list.addARow();
						list.putDataAt(row, 0, rs.getString(1));
						list.putDataAt(row, 1, rs.getString(2));
						list.putDataAt(row, 2, rs.getString(3));
						list.putDataAt(row, 3, rs.getString(4));
					}
					list.setRowCount(row+1);
				}else{
					list.add5Rows();
				}
			}catch(SQLException sqlex){
				throw sqlex;
			}finally{
				JDBCUtil.close(stmt,rs);
			}
		}

		/**
		 * Only adds five empty rows for the user to fill; no database is read.
		 */
		public void populateSchemaList(
			SchemaList list)
		{
			System.out.println("Populating SchemaList...!!!!!");
			list.addRows(5);
		}


  /**
   * Looks up the target by the request's type parameter and the given name and collects property
   * name and value pairs. It returns [OracleHome, SID, MachineName]. An entry is null when that
   * property is absent, and all three stay null when the query fails, because the error is only
   * logged. The connection comes from the request's connection service, and only the statement and
   * result set are closed here.
   */
  public String[] getSrcDBInfo(String name, PageInfo pageInfo) {
    String type = pageInfo.getServletRequest().getParameter("type");
    OracleConnection conn = null;
    PreparedStatement stmt = null;
    ResultSet rset = null;
    ServletContext ctx = pageInfo.getServletContext();
    HttpServletRequest request = pageInfo.getServletRequest();

    ConnectionService connSrvc =
        (ConnectionService)ServiceUtil.getService(ctx, ConnectionService.class.getName());

    Hashtable tab = new Hashtable();
    String home = null, sid = null, host = null;
    String data[] = new String[3];

    try {
      conn = (OracleConnection)connSrvc.getConnection(request);
      stmt = conn.prepareStatement(ReplicationSetupSQLList.getSrcDBInfo);
      stmt.setString(1, type);
      stmt.setString(2, name);
      rset = stmt.executeQuery();
      while (rset.next()) {
        String key = rset.getString(1);
        String value = rset.getString(2);
        tab.put(key, value);
      }

      data[0] = (String)tab.get("OracleHome");
      data[1] = (String)tab.get("SID");
      data[2] = (String)tab.get("MachineName");

    } catch (SQLException ex) {
      if (s_log.isDebugEnabled())
        s_log.debug("Error getting targetInformation " + ex.toString());
    } finally {
      try {
        if (rset != null)
          rset.close();
        if (stmt != null)
          stmt.close();
      } catch (SQLException ex) {
      }
    }
    return data;
  }

}
