/*
 * Gathers what a page summarizing DV state for one database target shows: status and rule counts
 * from the initializer-filled attributes, header counts, overview pie charts, detailed time-series
 * charts and alerts. Each query is picked at call time from the database version (18c and later,
 * 12.2, or older) and from the view, type and time-window fields the page sets first, so setView
 * and the setLast* setters must run before initViolationChart or initViolatorChart. processChart
 * and processTimeChart turn result sets into chart grids, and processChartLink and
 * processTSChartLink add drill-down links; the results sit in fields that the getters return.
 * Every retrieval failure goes through handleFailedToRetriveException, which can set patchRequired
 * and so switch the count and alt-text getters to UNKNOWN. The class also enables or disables DV
 * and changes the login user's password.
 */
package oracle.sysman.emo.adm.security.dv;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.jdbc.OracleResultSet;
import oracle.sysman.db.rsc.sec.dv.DVMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.chart.EmChartImageMapDataSource;
import oracle.sysman.emSDK.chart.EmChartImageMapItem;
import oracle.sysman.emSDK.chart.SimpleChartDataSource;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.smap.AlertsDataSource;
import oracle.sysman.emo.smap.AlertsUIDataSource;
import oracle.sysman.emo.smap.DBInstanceInitializer;

import org.apache.log4j.Category;

/**
 * Extends DBObject, which holds the current and original attribute objects filled at
 * initialization. Everything else here (view, chart windows, chart results, alerts, passwords)
 * lives in instance fields, so results stay on this object until the next init call replaces them.
 */
public class DVHome extends DBObject {
    /**
     * The logger name is a fixed string, not the class name; most debug output below is guarded by
     * isDebugEnabled so the string building only happens when debug logging is on.
     */
    private static final Category s_log = Category.getInstance("dv.DVHome");

    /**
     * The user name to use when logging in
     */
    private String m_userName = "";

    /**
     * The data source for violations chart
     * @see oracle.sysman.emSDK.chart.SimpleChartDataSource
     */
    private SimpleChartDataSource m_sqlViolationsChart = null;
    /**
     * The data source for violators chart
     * @see oracle.sysman.emSDK.chart.SimpleChartDataSource
     */
    private SimpleChartDataSource m_sqlViolatorsChart = null;

    /**
     * The chart widget image map for violations chart.
     * @see oracle.sysman.emSDK.chart.EmChartImageMapItem
     */
    private EmChartImageMapItem[][]  m_sqlViolationsChartImageMap = null;
    /**
     * The chart widget image map for violators chart.
     * @see oracle.sysman.emSDK.chart.EmChartImageMapItem
     */
    private EmChartImageMapItem[][]  m_sqlViolatorsChartImageMap = null;

    /**
     * The chart widget image map data source for violations time series chart.
     * @see oracle.sysman.emSDK.chart.EmChartImageMapDataSource 
     */
    private EmChartImageMapDataSource m_violationsChartImageMapDataSource = null;
    /**
     * The chart widget image map data source for violators time series chart.
     * @see oracle.sysman.emSDK.chart.EmChartImageMapDataSource 
     */
    private EmChartImageMapDataSource m_violatorsChartImageMapDataSource = null;

    /**
     * Constant for REALM.
     */
    public static final String REALM = "REALMS";

    /**
     * Command_Rule constant
     */
    public static final String COMMAND_RULE = "COMMAND_RULE";

    /**
     * Users constant
     */
    public static final String USERS = "USERS";

    /**
     * Machines constant
     */
    public static final String MACHINES = "MACHINES";

    /**
     * Last hour constant
     */
    public static final double LAST1HR = 0.0416667;

    /**
     * Last 24 hours constant
     */
    public static final double LAST24HRS = 1;

    /**
     * Last 31 days constant
     */
    public static final double LAST31DAYS = 31;

    /**
     * Last 7 Days constant
     */
    public static final double LAST7DAYS = 7;

    /**
     * The last violation type.
     */
    private String lastViolationType   = "REALM";

    /**
     * The last violation over.
     */
    private double lastViolationOver = LAST1HR;
    
    /**
     * The last Violator type.
     */
    private String lastViolatorType   = USERS;

    /**
     * The last violator over.
     */
    private double lastViolatorOver = LAST1HR;

    /**
     * Constant for enabled status
     */
    public static final String ENABLED_STATUS = "ENABLED";

    /**
     * Constant for disabled status
     */
    public static final String DISABLED_STATUS = "DISABLED";

    /**
     * Constant for Database Version 18c
     */
	public static final String VERSION_18C = "18.0.0.0.0";

    /**
     * The number of violations in the last 'x' hr/day/month.
     */
    private String m_violationsCount = getMsg("UNKNOWN");

    /**
     * The number of policy changes in the last 'x' hr/day/month.
     */
    private String m_policyChangesCount = getMsg("UNKNOWN");
                                                            
    /**
     * Whether the patch is needed or not.
     */
    private boolean patchRequired = false;

    /**
     * Whether the initialization of the DVHome failed. If it is failed
     * there is some problem in retriving the data.
     */
    private boolean initFailed = false;

    /**
     * If initilization fails then this field stores the error message.
     */
    private String initializationError = "";                                           

    /**
     * The new password for the login user.
     */
    private String m_secretPassword = "";

    /**
     * The confirmation of the new password for the login user.
     */
    private String m_secretConfirmPassword = "";

    /**
     * Constructor
     */
    public DVHome() {
        // Both attribute slots start as fresh DVHomeAttributes objects. Every status and count
        // getter below casts getCurrentAttributes() to DVHomeAttributes, so whatever the
        // initializer stores there must stay of that class or those getters throw
        // ClassCastException.
        setCurrentAttributes(new DVHomeAttributes());
        // Nothing in this class reads the original attributes back; only the current set feeds the
        // getters.
        setOriginalAttributes(new DVHomeAttributes());
    }
    /*implementation for EMObject interface*/

    /**
     * @return <code>null</code>, there is no Database Vault object for which a SQL can be generated
     */
    public EMObjectSQLGenerator getSQLGenerator() {
        // With no SQL generator there is no generated statement step for this object; every change
        // it makes runs through its own methods such as enableDV, disableDV and changePassword.
        return null;
    }

    /**
     * Returns the inititalizer
     */
    public EMObjectInitializer getInitializer() {
        EMObjectInitializer ini;
        // The initialization type comes from DBObject; only 0 is mapped to an initializer here.
        int iniType = getInitializationType();
        // Only initialization type 0 has an initializer; every other type gets null.
        if (iniType == 0) {
            // DVHomeInitializer is taken from its getInstance accessor on each call rather than
            // built per object.
            ini = DVHomeInitializer.getInstance();
        } else {
            // For any other type the caller gets null and has to cope with having no initializer.
            ini = null;
        }
        return ini;
    }

    /**
     * Initialize the DVHome
     * @throws AdminObjectException
     */
    public void initialize() throws AdminObjectException {
        // Records the failure message before rethrowing, so the page can show it through
        // isInitFailed and getInitializationError.
        try {
            // The parent initialize does the loading. Only AdminObjectException is caught, so a
            // RuntimeException from the parent passes through without setting initFailed or the
            // error text.
            super.initialize();
        } catch (AdminObjectException aoe) {
            setInitFailed(true);
            setInitializationError(aoe.getMessage());
            // The same exception is rethrown, so the caller's own error handling still runs; the
            // two fields only add a message the page can show.
            throw aoe;
        }
    }

    /**
     * Initialize All the values 
     * @see oracle.sysman.emo.adm.DBObject#initializeAll()
     */
    public void initializeAll() throws AdminObjectException {
        // Delegates to initialize with nothing added, so it records failures the same way.
        initialize();
    }

    /**
     * Returns the database vault status as is in the database vault configuration.
     */
    public String getStatus() {
        DVHomeAttributes current = (DVHomeAttributes)getCurrentAttributes();
        // Returns the raw status as loaded; getNLSStatus uses this same value as a resource key.
        return current.m_status;
    }

    /**
     * Returns the NLS translated status
     */
    public String getNLSStatus() {
        DVHomeAttributes current = (DVHomeAttributes)getCurrentAttributes();
        // The status value itself is the bundle key. A status with no entry in DVMsg makes
        // getString throw MissingResourceException, and a null status makes it throw
        // NullPointerException.
        return getMsg(current.m_status);
    }

    /**
     * Returns the database instance name.
     */
    public String getInstanceName() {
        DVHomeAttributes current = (DVHomeAttributes)getCurrentAttributes();
        // Reads the instance name the initializer stored in the current attributes.
        return current.m_instanceName;
    }


    /**
     * Returns the host name.
     */
    public String getHost() {
        DVHomeAttributes current = (DVHomeAttributes)getCurrentAttributes();
        // Reads the host name the initializer stored in the current attributes.
        return current.m_host;
    }
    
    /**
     * Set the user name 
     * @param user user name
     */
    public void setLoginUserName(String user) {
        // Stored as given with no checks; changePassword validates and quotes it later through
        // quoteUserName.
        m_userName = user;
    }

    /**
     * Return the login user name.
     */
    public String getLoginUserName() {
        // Returns the raw login name; the quoting and upper-casing happen only in quoteUserName.
        return m_userName;
    }

    /**
     * Set the secret password used for changing the login user's password 
     * @param password the new password to be set.
     */
    public void setSecretPassword(String password) {
        // Kept in memory on this object only; changePassword reads it and rejects null or any
        // value that contains a double quote.
        m_secretPassword = password;
    }

    /**
     * get the secret password.
     */
    public String getSecretPassword() {
        // Read by changePassword when it builds the ALTER USER statement.
        return m_secretPassword;
    }    

    /**
     * Set the secret confirm password used for changing the login user's password 
     * @param password the new password to be set.
     */
    public void setSecretConfirmPassword(String password) {
        // Stored for the page; changePassword reads only the password, not this confirmation
        // value.
        m_secretConfirmPassword = password;
    }

    /**
     * get the secret confirm password.
     */
    public String getSecretConfirmPassword() {
        // Returns the confirmation exactly as it was set.
        return m_secretConfirmPassword;
    }    

    /**
     * Returns the enabled on time
     */
    public String getEnabledSince() {
        DVHomeAttributes current = (DVHomeAttributes)getCurrentAttributes();
        // Returned as the string the initializer stored; no date parsing or formatting is done
        // here.
        return current.m_enabledSince;
    }

    /**
     * Returns the no of active realms
     */
    public String getActiveRealmCount() {
        DVHomeAttributes current = (DVHomeAttributes)getCurrentAttributes();
        // Counts are kept as strings, so they go straight into the page text without number
        // formatting.
        return current.m_activeRealmCount;
    }

    /**
     * Returns the no of Active Command rule
     */
    public String getActiveCommandRuleCount() {
        DVHomeAttributes current = (DVHomeAttributes)getCurrentAttributes();
        // Returned as loaded; unlike the non-active counts this value is not normalized, so it can
        // be null or blank.
        return current.m_activeCommandRuleCount;
    }

    /**
     * Returns the no of realms, that are not active
     */
    public String getNonActiveRealmCount() {
        // A null, blank or "0" value is always reported as "0".
        DVHomeAttributes current = (DVHomeAttributes)getCurrentAttributes();
        // The null test must come first because equals and trim would throw on null. Example: a
        // value of "  " trims to length 0 and yields "0".
        if(current.m_nonActiveRealmCount == null || current.m_nonActiveRealmCount.equals("0") || current.m_nonActiveRealmCount.trim().length() == 0) {
            return "0";
        }
        return current.m_nonActiveRealmCount;
    }

    /**
     * Returns the no of command rules that are not active
     */
    public String getNonActiveCommandRuleCount() {
        DVHomeAttributes current = (DVHomeAttributes)getCurrentAttributes();
        // Same normalization as the realm variant: null, "0" or a blank string all return "0".
        if(current.m_nonActiveCommandRuleCount == null || current.m_nonActiveCommandRuleCount.equals("0") || current.m_nonActiveCommandRuleCount.trim().length() == 0) {
            return "0";
        }
        return current.m_nonActiveCommandRuleCount;
    }

    /**
     * Returns the Active Realm count and non Active Realm count
     */
     public String getRealmCount() {
        // Shows the counts as "active/non-active", for example "3/0".
        return getActiveRealmCount() + "/" + getNonActiveRealmCount();
     }

    /**
     * Returns the Active Command Rule count and non Active Command Rule count
     */       
     public String getCommandRuleCount() {
        // Same form as getRealmCount, for example "2/1" for two active command rules and one that
        // is not active.
        return getActiveCommandRuleCount() + "/" + getNonActiveCommandRuleCount();
     }


        /**
     * Get the the no of policy changes in the last 24 hours
     */
     public String getPolicyChangesInLast() throws DVException {
        // The default "0" is also what the method returns when there is no connection.
        String policyChangesCount = "0";
        String policyChangesCount2 = "0";
        // A null connection returns "0" without any query, so on the page a missing connection
        // looks the same as no policy changes.
        EMConnection con = getEMConnection();
        if(con == null) {
            return policyChangesCount;
        }
        PreparedStatement stmt = null;
        ResultSet result = null;
		// The version is checked once before the try block. The 18c test must come before the 12.2
		// test because an 18c database also passes the 12.2 check.
		boolean is18cOrAbove = con.isVersionEqualOrHigher(DVHome.VERSION_18C);
        try {
			if(is18cOrAbove) {
				// For 18c and later the count adds two counts: rows from the AUDSYS
				// configuration-audit view filtered by event_timestamp, and rows from the DVSYS
				// view filtered by timestamp, both over the same window.
				stmt = con.prepareStatement("select ((select count(*) from AUDSYS.DV$CONFIGURATION_AUDIT " + 
				"where event_timestamp between (SYSDATE-?) and SYSDATE  ) + " + 
				"(select count(*) from DVSYS.DV$CONFIGURATION_AUDIT where timestamp between (SYSDATE-?) and SYSDATE )) as count from dual");
				// Both placeholders get LAST24HRS, which is 1. SYSDATE arithmetic counts in days,
				// so each source covers SYSDATE-1 up to SYSDATE, the past 24 hours.
				stmt.setDouble(1, DVHome.LAST24HRS);
				stmt.setDouble(2, DVHome.LAST24HRS);
			} else if (con.isVersionEqualOrHigher("12.2.0.0.0"))
            {
                // Same sum as the 18c query, but the first view is read from SYS instead of
                // AUDSYS.
                stmt = con.prepareStatement("select ((select count(*) from SYS.DV$CONFIGURATION_AUDIT " +
                        "where event_timestamp between (SYSDATE-?) and SYSDATE  ) + " +
                        "(select count(*) from DVSYS.DV$CONFIGURATION_AUDIT where timestamp between (SYSDATE-?) and SYSDATE )) as count from dual");
                // Both parameters are bound as doubles because LAST24HRS is declared double; the
                // query subtracts them from SYSDATE.
                stmt.setDouble(1, DVHome.LAST24HRS);
                stmt.setDouble(2, DVHome.LAST24HRS);
            } else {
                // Before 12.2 there is no configuration-audit view, so the count falls back to DML
                // and session actions on objects owned by DVSYS and DVF in SYS.DBA_AUDIT_TRAIL.
                stmt = con.prepareStatement("select count(*) from " +
                    "SYS.DBA_AUDIT_TRAIL where " +
                    "timestamp between (SYSDATE-?) and SYSDATE AND" +
                    " ( ACTION_NAME IN ('INSERT','UPDATE','DELETE','MERGE','PURGE','TRUNCATE','SESSION REC') AND " +
                    "OWNER IN ('DVSYS','DVF') )");
                // The older query has a single placeholder. LAST24HRS is static, so this.LAST24HRS
                // reads the same constant as DVHome.LAST24HRS.
                stmt.setDouble(1,this.LAST24HRS);
            }
            // Each of the three queries is an ungrouped count, so it returns exactly one row.
            result = stmt.executeQuery();
            if(result.next()) {
                // getString returns the count as text, for example "12", which is the form the
                // header shows.
                policyChangesCount = result.getString(1);
            }
        } catch(Throwable t) {
            // Any Throwable, runtime errors included, becomes the DVException built by
            // handleFailedToRetriveException, which may also set patchRequired.
            throw handleFailedToRetriveException(t, "POLICY_CHANGES_COUNT");
        } finally {
            // Only the statement and result set are closed here; the connection from
            // getEMConnection stays open for the other queries.
            JDBCUtil.close(stmt, result);
        }
        // Returns "0" when the single row holds no value to replace the default.
        return policyChangesCount;
     }

    /**
     * Logs the failure and builds a DVException whose message names the property. Database error
     * code 942 also sets patchRequired, which makes the count getters report UNKNOWN from then on.
     */
    private DVException handleFailedToRetriveException(Throwable t, String forProperty) {
        // The full Throwable goes to the log so the stack trace is kept, while the message for the
        // page is built separately below.
        s_log.error("DVHome : Failed to retrieve " + forProperty + " - " + t.getMessage(), t );
        // forProperty is itself a resource key: getMsg(String,String) looks it up and puts its
        // text into the FAILED_TO_RETRIVE message as the first argument. Example:
        // "POLICY_CHANGES_COUNT" is resolved in DVMsg first, then formatted into the failure text.
        String errorMsg = getMsg("FAILED_TO_RETRIVE", forProperty);
        if(t instanceof SQLException) {
            if(s_log.isDebugEnabled()) {
                s_log.debug("DVHome :  Is instance of SQLException");
            }
            SQLException sqle = (SQLException)t;    
            // getErrorCode gives the vendor error number, the value the branch below tests.
            int oraErrorCode = sqle.getErrorCode();
            if(s_log.isDebugEnabled()) {
                s_log.debug("DVHome :  oraErrorCode - " + oraErrorCode);
            }
            // Only code 942 is singled out. Any other SQLException, or any Throwable that is not
            // an SQLException, keeps the FAILED_TO_RETRIVE message and leaves patchRequired
            // unchanged.
            if(oraErrorCode == 942) {
                // patch is required.
                setPatchRequired(true);
                // The message becomes the fixed patch text and no longer names the property that
                // failed.
                errorMsg = getMsg("PATCH_7329736");
            } 
        }
        // The exception is returned, not thrown, so callers write throw
        // handleFailedToRetriveException(...), which lets the compiler see that the catch block
        // ends the method.
        return new DVException(errorMsg);                
    }

    /**
     * Get the the no of voilations in the last 24 hours
     */
     public String getViolationsInLast() throws DVException {
        // Default returned when there is no connection or the query yields no row.
        String violationCount = "0";
        EMConnection con = getEMConnection();
        // As in getPolicyChangesInLast, no connection means "0" and no query.
        if(con == null) {
            return violationCount;
        }
        PreparedStatement stmt = null;
        ResultSet result = null;
		// Checked once; the 18c branch must be tested before the 12.2 branch because 18c also
		// meets the 12.2 check.
		boolean is18cOrAbove = con.isVersionEqualOrHigher(DVHome.VERSION_18C);
        try {
			if(is18cOrAbove) {
				// Counts enforcement audit rows with a non-zero return code in the DVSYS view
				// (returncode, timestamp) and in the AUDSYS view (dv_return_code,
				// event_timestamp), then adds the two counts.
				stmt = con.prepareStatement("select ((select count(*) from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-?) and SYSDATE) " + 
											"+ (select count(*) from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-?) and SYSDATE)) as count from dual");
				// Both sources get LAST24HRS, so the count covers the past day.
				stmt.setDouble(1, DVHome.LAST24HRS);
				stmt.setDouble(2, DVHome.LAST24HRS);
			} else if (con.isVersionEqualOrHigher("12.2.0.0.0"))
            {
                // Same as the 18c query except that the second view comes from SYS.
                stmt = con.prepareStatement("select ((select count(*) from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-?) and SYSDATE) " +
                        "+ (select count(*) from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-?) and SYSDATE)) as count from dual");
                stmt.setDouble(1, DVHome.LAST24HRS);
                stmt.setDouble(2, DVHome.LAST24HRS);
            } else {
                // Older databases have one source, dvsys.audit_trail$, filtered on the same
                // non-zero return code, with a single placeholder.
                stmt = con.prepareStatement("select count(*) from dvsys.audit_trail$ " +
                                        "where returncode <> 0 and " +
                                        "timestamp between (SYSDATE-?) and SYSDATE");
                // this.LAST24HRS is the static constant, 1 day.
                stmt.setDouble(1,this.LAST24HRS);
            }
            result = stmt.executeQuery();
            // The query returns a single row, so the loop keeps that one value.
            while(result.next()) {
                violationCount = result.getString(1);
            }
        } catch(Throwable t) {
            // Failures are reported under the VIOLATIONS_COUNT resource key.
            throw handleFailedToRetriveException(t, "VIOLATIONS_COUNT");
        } finally {
            JDBCUtil.close(stmt, result);
        }
        // Returned as the text of the count, as it came from the query.
        return violationCount;
     }

    /*end of EMObject interface*/
      
    public SimpleChartDataSource getViolationsDataSource() {
        // Null until initViolationChart finds rows. It is set back to null when a query returns
        // nothing, or when the view is neither OVERVIEW nor DETAILED.
        return m_sqlViolationsChart;
    }
    
    public SimpleChartDataSource getViolatorsDataSource() {
        // Follows the same rules as the violations data source, filled by initViolatorChart.
        return m_sqlViolatorsChart;
    }

    /**
     * Returns the last violation over attibute
     * @return lastViolationOver
     */
    public double getLastViolationOver() {
        // Read by initViolationChart, by the violations links and by both alt-text getters.
        return lastViolationOver;
    }

    public void setLastViolationOver(double lastViolationOver) {
        // In OVERVIEW the value is bound directly as the number of days before SYSDATE, so any
        // positive value works. In DETAILED only exact matches with LAST24HRS, LAST7DAYS or
        // LAST31DAYS change the query; any other value gets the one-hour query and HR1FORMAT.
        this.lastViolationOver = lastViolationOver;
    }

    public String getLastViolationType() {
        // Only COMMAND_RULE selects different queries and action codes. Any other value, including
        // the initial "REALM", gets the realm queries.
        return lastViolationType;
    }

    public void setLastViolationType(String lastViolationType){
        // The string set here also reaches the drill-down links unchanged as the violationType
        // parameter.
        this.lastViolationType = lastViolationType;
    }

    /**
     * Returns the last violator over attribute.
     * @return lastViolatorOver
     */
    public double getLastViolatorOver() {
        // Used for the OVERVIEW violators query and for the violators links. The DETAILED
        // violators queries take their window from lastViolationOver instead.
        return lastViolatorOver;
    }
    
    public void setLastViolatorOver(double lastViolatorOver) {
        // Bound as the day count in the overview violators query, so the violators pie can cover a
        // different window from the violations pie.
        this.lastViolatorOver = lastViolatorOver;
    }
    
    public String getLastViolatorType() {
        // Starts as USERS, which selects the user queries in both views.
        return lastViolatorType;
    }

    public void setLastViolatorType(String lastViolatorType){
        // In OVERVIEW only MACHINES switches to grouping by host. In DETAILED only USERS selects
        // the user queries, and every other value gets the host queries.
        this.lastViolatorType = lastViolatorType;
    }


  /**
   * change the user's password for which the action is executed.
   * @throws DVException In case the new password doesnt meet the 
   * norms or some other problem then it throws an expcetion.
   */
  public void changePassword() throws DVException {
    EMConnection conn = getEMConnection();
    Statement stmt = null;
      // The password comes from the field set by setSecretPassword; the confirmation field is not
      // consulted.
      String password = getSecretPassword();
      // the password is sent as a quoted identifier, which cannot contain a double quote
      if (password == null || password.indexOf('"') >= 0) {
          // The message is a fixed English string, not a resource from DVMsg.
          throw new DVException("Invalid password");
      }
      // Both the user name and the password are embedded as double-quoted identifiers. This relies
      // on the checks above that reject embedded double quotes.
      String sql = "ALTER USER " + quoteUserName(getLoginUserName()) + " IDENTIFIED BY \"" + password + "\"";
    try {
        // The statement runs on the unwrapped connection. An SQLException is rethrown as a
        // DVException carrying the database message.
        stmt = conn.getUnWrappedConnection().createStatement();
      // The update count that executeUpdate returns is ignored; for a DDL statement such as ALTER
      // USER it carries no row count of interest.
      stmt.executeUpdate(sql);
    } catch(SQLException se) {
        // Only the database message text is passed on; the SQLException object itself is not
        // attached.
        throw new DVException(se.getMessage());
    } finally {
            // Closes the statement whether or not the update succeeded; the unwrapped connection
            // is not closed here.
            JDBCUtil.close(stmt);
    }
  }

  /**
   * Returns the user name as a quoted identifier. A name that is not already
   * quoted is upper-cased, as the database does for unquoted identifiers.
   */
  private static String quoteUserName(String userName) throws DVException {
      // A null name is rejected before trim, which would otherwise throw NullPointerException.
      if (userName == null) {
          throw new DVException("Invalid user name");
      }
      // Whitespace around the name is dropped before the quoting test, so input with spaces around
      // a quoted name still counts as quoted.
      String name = userName.trim();
      // A lone double quote has length 1, so it is not treated as an already-quoted name; it is
      // upper-cased and then rejected for containing a quote.
      if (name.length() > 1 && name.startsWith("\"") && name.endsWith("\"")) {
          // A quoted name keeps its exact case: "dvAcct" in quotes becomes dvAcct and reaches the
          // SQL as "dvAcct".
          name = name.substring(1, name.length() - 1);
      } else {
          // Locale.ENGLISH keeps upper-casing independent of the JVM default locale; under a
          // Turkish default a lowercase i would turn into a dotted capital I.
          name = name.toUpperCase(Locale.ENGLISH);
      }
      // Rejects an empty result (for example input made of just two double quotes, which strips to
      // nothing), any double quote left inside such as a"b, and any NUL character.
      if (name.length() == 0 || name.indexOf('"') >= 0 || name.indexOf('\0') >= 0) {
          throw new DVException("Invalid user name");
      }
      // Because no quote can survive the check above, the result holds exactly two double quotes,
      // one at each end.
      return "\"" + name + "\"";
  }

    /*
     * eanble database vault 
     */
    public void enableDV() throws DVException {
        // The connection is used as returned by getEMConnection; this method adds no version or
        // status check before the call.
        EMConnection conn = getEMConnection();
        CallableStatement pcall = null;
        try {
            // The JDBC {call ...} escape lets the driver turn this into its native procedure call.
            // The procedure takes no arguments.
            pcall = conn.prepareCall("{call " + "DVSYS.DBMS_MACADM.ENABLE_DV" + "}" );                        
            // Success is assumed once the call returns; only an SQLException is turned into a
            // DVException with the database message.
            pcall.executeUpdate();
        } catch(SQLException e) {
            throw new DVException(e.getMessage());
        } finally {
            // Closes the callable statement on success and on failure.
            JDBCUtil.close(pcall);
    }
    }

    /**
     * disable database vault
     */
    public void disableDV() throws DVException {
        EMConnection conn = getEMConnection();
        CallableStatement pcall = null;
        try {
            // Mirror of enableDV, calling DISABLE_DV with no arguments.
            pcall = conn.prepareCall("{call " + "DVSYS.DBMS_MACADM.DISABLE_DV" + "}" );
            pcall.executeUpdate();
        } catch(SQLException e) {
            // The database message is passed on as the DVException text.
            throw new DVException(e.getMessage());
        } finally {
            JDBCUtil.close(pcall);
        }
    }

    /**
     * @return true if the database version on which this vault is pointed to
     * is higher or equal 12.1
     */
    public boolean isVersionEqualOrHigher121(){
          // Returns false with no connection, so callers treat an unreachable database the same as
          // an older version.
          EMConnection conn = getEMConnection();
		  if(conn == null) {
			  return false;
		  }
          // The comparison itself belongs to EMConnection; here it gets the short version string
          // "12.1".
          return (conn.isVersionEqualOrHigher("12.1"));
    }

    /**
     * @return true if the database version on which this vault is pointed to
     * is higher or equal 12.2
     */
    public boolean isVersionEqualOrHigher122(){
          // With no connection the answer is false, as in the 12.1 check.
          EMConnection conn = getEMConnection();
		  if(conn == null) {
			  return false;
		  }
          // Uses "12.2", while the query code elsewhere passes the longer "12.2.0.0.0" form.
          return (conn.isVersionEqualOrHigher("12.2"));
    }

    /**
     * Builds the violations chart for the current view. OVERVIEW gives a top-14 pie of realm or
     * command rule names, and DETAILED gives a time series for the top 5 names. Any other view
     * clears the chart. Failures are rethrown as TOP5VIOLATIONS errors.
     */
    public void initViolationChart() throws DVException {
        try {
            // Returns before touching any chart field, so with no connection the charts from an
            // earlier call stay in place.
            if(getEMConnection() == null) {
                return;
            }
            EMConnection conn = getEMConnection();
            // initialize Violations chart PiePlot
            Object[][] chart1 = null;
            String sqlViolations = null;
            // Computed once and reused for every query choice below; the 12.2 test is repeated
            // inline where needed.
            boolean is18cOrAbove = conn.isVersionEqualOrHigher(VERSION_18C);
            if(is18cOrAbove) {
                // Realm overview query for 18c: counts violations per object name for the
                // REALM_ACTION codes in each source, combines them with union all, sums per name,
                // orders by the total and keeps the first 14 rows. union all keeps both rows when
                // the two sources report the same name with the same count, where a plain union
                // would drop one.
                sqlViolations = "select * from (select action_object_name, sum(cnt) as cnt from ((select dv_action_object_name as action_object_name," +
                       "count(*) cnt from audsys.dv$enforcement_audit where dv_return_code <> 0 and dv_action_code in (10003,10004) and event_timestamp between " +
                        "(SYSDATE-?) and SYSDATE group by dv_action_object_name)  union all  (select action_object_name,count(*) cnt from dvsys.dv$enforcement_audit where" +
                        " returncode <> 0 and action in (10003,10004) and timestamp between (SYSDATE-?) and SYSDATE group by action_object_name) ) group by action_object_name " +
                        " order by cnt desc) where rownum <15";
            } else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
            {
                // Same as the 18c realm query, with the second source read from SYS instead of
                // AUDSYS; it also has two placeholders.
                sqlViolations = "select * from (select action_object_name, sum(cnt) as cnt from ((select dv_action_object_name as action_object_name," +
                        "count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0 and dv_action_code in (10003,10004) and event_timestamp between " +
                        "(SYSDATE-?) and SYSDATE group by dv_action_object_name)  union all  (select action_object_name,count(*) cnt from dvsys.dv$enforcement_audit where" +
                        " returncode <> 0 and action in (10003,10004) and timestamp between (SYSDATE-?) and SYSDATE group by action_object_name) ) group by action_object_name " +
                        " order by cnt desc) where rownum <15";
            } else {
                // Single-source realm query with one placeholder; processChart binds only the
                // first parameter for databases below 12.2.
                sqlViolations = "select action_object_name, cnt from "  +
                                "(select action_object_name,count(*) cnt " +
                                "from dvsys.audit_trail$ " +
                                "where returncode <> 0 and " +
                                "action in (10003,10004) " +
                                "and timestamp between (SYSDATE-?) and SYSDATE " +
                                "group by action_object_name " +
                                "order by cnt desc) where rownum <15";
            }
            
            // In the overview, the realm query above is replaced only when the chosen type is
            // COMMAND_RULE.
            if(getView() == OVERVIEW) {
                if(lastViolationType.equals(COMMAND_RULE)) {
					if(is18cOrAbove) {
						// Command-rule version of the realm overview query, using the
						// COMMAND_ACTION codes 10005, 10008 and 10011 and listing the DVSYS part
						// first; the union order does not change the sums.
						sqlViolations = "select * from (select action_object_name, sum(cnt) as cnt from ((select action_object_name,count(*) cnt from dvsys.dv$enforcement_audit" + 
                                        " where returncode <> 0 and action in (10005,10008,10011) and timestamp between (SYSDATE-?) and SYSDATE group by action_object_name )  union all " +
                                        " (select dv_action_object_name as action_object_name,count(*) cnt from audsys.dv$enforcement_audit where dv_return_code <> 0 and dv_action_code in " + 
										"(10005,10008,10011) and event_timestamp between (SYSDATE-?) and SYSDATE group by dv_action_object_name)) group by action_object_name " +
										" order by cnt desc) where rownum <15";
					} else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
                    {
                        // As the 18c command-rule query, with the second source from SYS.
                        sqlViolations = "select * from (select action_object_name, sum(cnt) as cnt from ((select action_object_name,count(*) cnt from dvsys.dv$enforcement_audit" +
                                        " where returncode <> 0 and action in (10005,10008,10011) and timestamp between (SYSDATE-?) and SYSDATE group by action_object_name )  union all " +
                                        " (select dv_action_object_name as action_object_name,count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0 and dv_action_code in " +
                                        "(10005,10008,10011) and event_timestamp between (SYSDATE-?) and SYSDATE group by dv_action_object_name)) group by action_object_name " +
                                        " order by cnt desc) where rownum <15";
                    } else {
                        // Single-source command-rule query for older databases, with one
                        // placeholder.
                        sqlViolations = "select action_object_name, cnt from "  +
                                        "(select action_object_name,count(*) cnt " +
                                        "from dvsys.audit_trail$ " +
                                        "where returncode <> 0 and " +
                                        "action in (10005,10008,10011) " +
                                        "and timestamp between (SYSDATE-?) and SYSDATE " +
                                        "group by action_object_name " +
                                        "order by cnt desc) where rownum <15";
                    }
                }
                // processChart binds lastViolationOver to each placeholder. Example: 7 gives
                // SYSDATE-7, the last seven days, and the result has at most six slices.
                chart1 = processChart(sqlViolations, lastViolationOver);
            } else if (getView() == DETAILED) {
                // The default DETAILED query covers the last hour in minute buckets. The blocks
                // below replace it for the 24-hour, 7-day and 31-day windows, and each window has
                // its own date format.
                String sql = "select action_object_name, TRUNC(TIMESTAMP, 'MI') , count(*) cnt from dvsys.audit_trail$ " +
                             "where  returncode <> 0 and " +
                             "action in (?,?,?) and timestamp between " +
                             "(SYSDATE-" + this.LAST1HR + ") and SYSDATE " +
                             "AND action_object_name IN (select action_object_name from (select action_object_name,count(*) cnt from dvsys.audit_trail$ " +
                             "where  returncode <> 0 and action in (?,?,?) " +
                             "and timestamp between (SYSDATE-" + this.LAST1HR + ") "+
                             "and SYSDATE group by action_object_name " + 
                             "order by cnt desc) where rownum <6) group by action_object_name,TRUNC(TIMESTAMP, 'MI') ORDER BY TRUNC(TIMESTAMP, 'MI')";
                // The 18c and 12.2 detailed queries rank each name by its total across buckets:
                // sum(sum(cnt)) over the name gives the total, for example buckets of 3 and 4 give
                // 7. dense_rank orders by total and breaks ties by name, so rnk < 6 keeps exactly
                // five names with all their buckets.
                if(is18cOrAbove) {
                    // this.LAST1HR is pasted into the text, not bound. Double.toString gives
                    // "0.0416667", so the window reads SYSDATE-0.0416667, about one twenty-fourth
                    // of a day. The six placeholders are the action codes, three for each source.
                    sql = "select action_object_name, TIMESTAMP, cnt from (select action_object_name, TIMESTAMP, cnt, dense_rank() over (order by tot desc, action_object_name) rnk from (select action_object_name, TIMESTAMP, sum(cnt) as cnt, sum(sum(cnt)) over (partition by action_object_name) tot from ((select action_object_name, TRUNC(TIMESTAMP, 'HH24') AS TIMESTAMP, " + 
                             "count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and action in (?,?,?) " + 
                             "and timestamp between (SYSDATE-" + this.LAST1HR + ") and SYSDATE group by action_object_name,TRUNC(TIMESTAMP, 'HH24'))  " +
                             "union all (select dv_action_object_name as action_object_name , TRUNC(EVENT_TIMESTAMP, 'HH24') as TIMESTAMP, count(*) cnt from " +
                             "audsys.dv$enforcement_audit where  dv_return_code <> 0 and dv_action_code in (?,?,?) and event_timestamp " +
                             "between (SYSDATE-" + this.LAST1HR + ") and SYSDATE group by dv_action_object_name,TRUNC(EVENT_TIMESTAMP, 'HH24'))) " +
                             "group by action_object_name,timestamp)) where rnk < 6  ORDER BY TIMESTAMP ";
                } else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
                {
                    // Same ranking query as for 18c, with the second source from SYS; it also has
                    // six action placeholders.
                    sql = "select action_object_name, TIMESTAMP, cnt from (select action_object_name, TIMESTAMP, cnt, dense_rank() over (order by tot desc, action_object_name) rnk from (select action_object_name, TIMESTAMP, sum(cnt) as cnt, sum(sum(cnt)) over (partition by action_object_name) tot from ((select action_object_name, TRUNC(TIMESTAMP, 'HH24') AS TIMESTAMP, " +
                            "count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and action in (?,?,?) " +
                            "and timestamp between (SYSDATE-" + this.LAST1HR + ") and SYSDATE group by action_object_name,TRUNC(TIMESTAMP, 'HH24'))  " +
                            "union all (select dv_action_object_name as action_object_name , TRUNC(EVENT_TIMESTAMP, 'HH24') as TIMESTAMP, count(*) cnt from " +
                            "sys.dv$enforcement_audit where  dv_return_code <> 0 and dv_action_code in (?,?,?) and event_timestamp " +
                            "between (SYSDATE-" + this.LAST1HR + ") and SYSDATE group by dv_action_object_name,TRUNC(EVENT_TIMESTAMP, 'HH24'))) " +
                            "group by action_object_name,timestamp)) where rnk < 6  ORDER BY TIMESTAMP ";
                }
                // Each window pairs a bucket size in the query with a pattern processTimeChart
                // uses to parse the bucket text: HR1FORMAT keeps minutes, HRS24FORMAT hours and
                // DAYS7FORMAT days.
                String dateFormat = HR1FORMAT;
                // Compared exactly with ==. Example: 1.0 set through setLastViolationOver matches
                // LAST24HRS, while 0.99 falls through to the one-hour query.
                if( lastViolationOver == LAST24HRS) {
                    dateFormat = HRS24FORMAT;
                    // Older-database query for 24 hours: hourly buckets from dvsys.audit_trail$,
                    // limited by a subquery to the five names with the most violations that day.
                    // Its six placeholders are three for the outer filter and three for the
                    // subquery.
                    sql = "select action_object_name, TRUNC(TIMESTAMP, 'HH24') , count(*) cnt from dvsys.audit_trail$ " +
                         "where  returncode <> 0 and " +
                         "action in (?,?,?) and timestamp between " +
                         "(SYSDATE-1) and SYSDATE " +
                         "AND action_object_name IN (select action_object_name from (select action_object_name,count(*) cnt from dvsys.audit_trail$ " +
                         "where  returncode <> 0 and action in (?,?,?) " +
                         "and timestamp between (SYSDATE-1) "+
                         "and SYSDATE group by action_object_name " + 
                         "order by cnt desc) where rownum <6) group by action_object_name,TRUNC(TIMESTAMP, 'HH24') ORDER BY TRUNC(TIMESTAMP, 'HH24')";
                    if(is18cOrAbove) {
                        // Ranking query for the past day with SYSDATE-1 written into the text; the
                        // action codes are still bound.
                        sql = "select action_object_name, TIMESTAMP, cnt from (select action_object_name, TIMESTAMP, cnt, dense_rank() over (order by tot desc, action_object_name) rnk from (select action_object_name, TIMESTAMP, sum(cnt) as cnt, sum(sum(cnt)) over (partition by action_object_name) tot from ((select action_object_name, TRUNC(TIMESTAMP, 'HH24') AS TIMESTAMP, " + 
                             "count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and action in (?,?,?) " + 
                             "and timestamp between (SYSDATE-1) and SYSDATE group by action_object_name,TRUNC(TIMESTAMP, 'HH24'))  " +
                             "union all  (select dv_action_object_name as action_object_name , TRUNC(EVENT_TIMESTAMP, 'HH24') as TIMESTAMP, count(*) cnt from " +
                             "audsys.dv$enforcement_audit where  dv_return_code <> 0 and dv_action_code in (?,?,?) and event_timestamp " +
                             "between (SYSDATE-1) and SYSDATE group by dv_action_object_name,TRUNC(EVENT_TIMESTAMP, 'HH24'))) " +
                             "group by action_object_name,timestamp)) where rnk < 6  ORDER BY TIMESTAMP ";
                    } else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
                    {
                        // As above, with the second source from SYS.
                        sql = "select action_object_name, TIMESTAMP, cnt from (select action_object_name, TIMESTAMP, cnt, dense_rank() over (order by tot desc, action_object_name) rnk from (select action_object_name, TIMESTAMP, sum(cnt) as cnt, sum(sum(cnt)) over (partition by action_object_name) tot from ((select action_object_name, TRUNC(TIMESTAMP, 'HH24') AS TIMESTAMP, " +
                                "count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and action in (?,?,?) " +
                                "and timestamp between (SYSDATE-1) and SYSDATE group by action_object_name,TRUNC(TIMESTAMP, 'HH24'))  " +
                                "union all  (select dv_action_object_name as action_object_name , TRUNC(EVENT_TIMESTAMP, 'HH24') as TIMESTAMP, count(*) cnt from " +
                                "sys.dv$enforcement_audit where  dv_return_code <> 0 and dv_action_code in (?,?,?) and event_timestamp " +
                                "between (SYSDATE-1) and SYSDATE group by dv_action_object_name,TRUNC(EVENT_TIMESTAMP, 'HH24'))) " +
                                "group by action_object_name,timestamp)) where rnk < 6  ORDER BY TIMESTAMP ";
                    }
                } else if (lastViolationOver == LAST7DAYS) {
                    // Day buckets for the seven-day window.
                    dateFormat = DAYS7FORMAT;
                    // Older seven-day query: buckets truncated to the day for the five names with
                    // the most violations in that week.
                    sql = "select action_object_name, TRUNC(TIMESTAMP, 'DD') , count(*) cnt from dvsys.audit_trail$ " +
                            "where returncode <> 0 and " +
                            "action in (?,?,?) and timestamp between " +
                            "(SYSDATE-7) and SYSDATE " +
                            "AND action_object_name IN (select action_object_name from (select action_object_name,count(*) cnt from dvsys.audit_trail$ " +
                            "where returncode <> 0 and action in (?,?,?) " +
                            "and timestamp between (SYSDATE-7) "+
                            "and SYSDATE group by action_object_name " + 
                            "order by cnt desc) where rownum <6) group by action_object_name,TRUNC(TIMESTAMP, 'DD') ORDER BY TRUNC(TIMESTAMP, 'DD')";
                    if(is18cOrAbove) {
                        // This query buckets by hour even over seven days, so one name can have up
                        // to 168 buckets (7 × 24).
                        sql = "select action_object_name, TIMESTAMP, cnt from (select action_object_name, TIMESTAMP, cnt, dense_rank() over (order by tot desc, action_object_name) rnk from (select action_object_name, TIMESTAMP, sum(cnt) as cnt, sum(sum(cnt)) over (partition by action_object_name) tot from ((select action_object_name, TRUNC(TIMESTAMP, 'HH24') AS TIMESTAMP, " + 
                         "count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and action in (?,?,?) " + 
                         "and timestamp between (SYSDATE-7) and SYSDATE group by action_object_name,TRUNC(TIMESTAMP, 'HH24') " +
                         " union all select dv_action_object_name as action_object_name , TRUNC(EVENT_TIMESTAMP, 'HH24') as TIMESTAMP, " +
                         "count(*) cnt from audsys.dv$enforcement_audit where  dv_return_code <> 0 and dv_action_code in (?,?,?) " +
                         "and event_timestamp between (SYSDATE-7) and SYSDATE group by dv_action_object_name,TRUNC(EVENT_TIMESTAMP, 'HH24'))) " + 
                         "group by action_object_name,TIMESTAMP)) where rnk < 6  ORDER BY TIMESTAMP ";
					} else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
                    {
                        // Same seven-day ranking query with the second source from SYS.
                        sql = "select action_object_name, TIMESTAMP, cnt from (select action_object_name, TIMESTAMP, cnt, dense_rank() over (order by tot desc, action_object_name) rnk from (select action_object_name, TIMESTAMP, sum(cnt) as cnt, sum(sum(cnt)) over (partition by action_object_name) tot from ((select action_object_name, TRUNC(TIMESTAMP, 'HH24') AS TIMESTAMP, " +
                                "count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and action in (?,?,?) " +
                                "and timestamp between (SYSDATE-7) and SYSDATE group by action_object_name,TRUNC(TIMESTAMP, 'HH24') " +
                                " union all select dv_action_object_name as action_object_name , TRUNC(EVENT_TIMESTAMP, 'HH24') as TIMESTAMP, " +
                                "count(*) cnt from sys.dv$enforcement_audit where  dv_return_code <> 0 and dv_action_code in (?,?,?) " +
                                "and event_timestamp between (SYSDATE-7) and SYSDATE group by dv_action_object_name,TRUNC(EVENT_TIMESTAMP, 'HH24'))) " +
                                "group by action_object_name,TIMESTAMP)) where rnk < 6  ORDER BY TIMESTAMP ";
                    }
                } else if (lastViolationOver == LAST31DAYS) {
                    // The 31-day window reuses DAYS7FORMAT; its older query also buckets by day.
                    dateFormat = DAYS7FORMAT;
                    // Older 31-day query: day buckets for the top five names over SYSDATE-31 to
                    // SYSDATE.
                    sql = "select action_object_name, TRUNC(TIMESTAMP, 'DD') , count(*) cnt from dvsys.audit_trail$ " +
                            "where returncode <> 0 and action in (?,?,?) and " +
                            "timestamp between (SYSDATE-31) " +
                            "and SYSDATE AND action_object_name IN (select action_object_name from " +
                            "(select action_object_name,count(*) cnt from dvsys.audit_trail$ " +
                            "where returncode <> 0 and action in (?,?,?) and " +
                            "timestamp between (SYSDATE-31) and SYSDATE " +
                            "group by action_object_name order by cnt desc) where rownum <6) " +
                            "group by action_object_name,TRUNC(TIMESTAMP, 'DD') ORDER BY TRUNC(TIMESTAMP, 'DD')";
                    if(is18cOrAbove) {
                        // 31-day ranking query for 18c, with hourly buckets from both sources.
                        sql = "select action_object_name, TIMESTAMP, cnt from (select action_object_name, TIMESTAMP, cnt, dense_rank() over (order by tot desc, action_object_name) rnk from (select action_object_name, TIMESTAMP, sum(cnt) as cnt, sum(sum(cnt)) over (partition by action_object_name) tot from ((select action_object_name, TRUNC(TIMESTAMP, 'HH24') AS TIMESTAMP, " + 
                             "count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and action in (?,?,?) " + 
                             "and timestamp between (SYSDATE-31) and SYSDATE group by action_object_name,TRUNC(TIMESTAMP, 'HH24') " +
                             " union all select dv_action_object_name as action_object_name , TRUNC(EVENT_TIMESTAMP, 'HH24') as TIMESTAMP, " +
                             "count(*) cnt from audsys.dv$enforcement_audit where  dv_return_code <> 0 and dv_action_code in (?,?,?) " +
                             "and event_timestamp between (SYSDATE-31) and SYSDATE group by dv_action_object_name,TRUNC(EVENT_TIMESTAMP, 'HH24'))) " + 
                             "group by action_object_name,timestamp)) where rnk < 6  ORDER BY TIMESTAMP ";
					} else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
                    {
                        // Same 31-day ranking query with the second source from SYS.
                        sql = "select action_object_name, TIMESTAMP, cnt from (select action_object_name, TIMESTAMP, cnt, dense_rank() over (order by tot desc, action_object_name) rnk from (select action_object_name, TIMESTAMP, sum(cnt) as cnt, sum(sum(cnt)) over (partition by action_object_name) tot from ((select action_object_name, TRUNC(TIMESTAMP, 'HH24') AS TIMESTAMP, " +
                                "count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and action in (?,?,?) " +
                                "and timestamp between (SYSDATE-31) and SYSDATE group by action_object_name,TRUNC(TIMESTAMP, 'HH24') " +
                                " union all select dv_action_object_name as action_object_name , TRUNC(EVENT_TIMESTAMP, 'HH24') as TIMESTAMP, " +
                                "count(*) cnt from sys.dv$enforcement_audit where  dv_return_code <> 0 and dv_action_code in (?,?,?) " +
                                "and event_timestamp between (SYSDATE-31) and SYSDATE group by dv_action_object_name,TRUNC(EVENT_TIMESTAMP, 'HH24'))) " +
                                "group by action_object_name,timestamp)) where rnk < 6  ORDER BY TIMESTAMP ";
                    }
                }
                // The action string tells processTimeChart which action codes to bind to the
                // placeholders.
                String action = REALM_ACTION;
                // action is preset to REALM_ACTION, so only an exact COMMAND_RULE switches to the
                // command-rule codes; every other type keeps the realm codes.
                if(lastViolationType.equals(REALM)) {
                    action = REALM_ACTION;
                } else if (lastViolationType.equals(COMMAND_RULE) ) {
                    // COMMAND_ACTION makes processTimeChart bind the three command-rule codes in
                    // both sets.
                    action = COMMAND_ACTION;
                }
                // Returns the filled grid, or null when no rows came back.
                chart1 = processTimeChart(sql,dateFormat,action);
            } else {
                // A view value other than OVERVIEW or DETAILED leaves chart1 null, so the
                // empty-result check below clears the same two fields again.
                m_sqlViolationsChart = null;
                m_sqlViolationsChartImageMap = null;
            }
            // An empty result clears the pie data and image map, so the page can show its
            // alternative text instead.
            if(chart1 == null || chart1.length == 0) {
                m_sqlViolationsChart = null;
                m_sqlViolationsChartImageMap = null;
            } else {
                // In OVERVIEW the rows are label, count, count. In DETAILED they are key, Date,
                // count, one row per key and date.
                m_sqlViolationsChart = new SimpleChartDataSource(chart1);      
                // A pie image map is built for OVERVIEW and a time-series link source for
                // DETAILED.
                if(getView() == OVERVIEW) {
                    // Built from the same rows in the same order, so link i belongs to slice i.
                    m_sqlViolationsChartImageMap = processChartLink(chart1, getLastViolationOver(), lastViolationType);
                } else {
                    // A DETAILED run refreshes only this link source; m_sqlViolationsChartImageMap
                    // keeps whatever an earlier overview run stored, and overview runs leave this
                    // field alone.
                    m_violationsChartImageMapDataSource = processTSChartLink(chart1, getLastViolationOver(), lastViolationType);
                }
            }
        } catch(Throwable t) {
            // Failures in any step, query choice, processing or link building, are reported under
            // TOP5VIOLATIONS. The chart fields then hold either the previous values or those set
            // before the failing step.
            throw handleFailedToRetriveException(t, "TOP5VIOLATIONS");
        }
    }
    
   /**
    * Builds the violators chart in the same way as the violations chart, grouped by user name or
    * by host. A missing user name is shown as <INTERNAL>.
    */
   public void initViolatorChart() throws DVException {
       try {
           // The connection is fetched here and tested in the next step through a second
           // getEMConnection call.
           EMConnection conn = getEMConnection();
           // initialize Violators chart PiePlot
           if(getEMConnection() == null) {
               // As in initViolationChart, no connection means an early return, and the previous
               // violator chart fields stay as they were.
               return;
           }
           Object[][] chart2 = null;
		   // Computed once for all query choices in this method.
		   boolean is18cOrAbove = conn.isVersionEqualOrHigher(VERSION_18C);
           if(getView() == OVERVIEW) {
               // Older-database user overview: NVL turns a null username into <INTERNAL>, so such
               // rows form one labelled slice. The query has one placeholder.
               String sqlViolators = "select username, cnt from (select NVL(username,'<INTERNAL>') username , count(*) cnt from dvsys.audit_trail$ where returncode <> 0 and timestamp between (SYSDATE-?) and SYSDATE group by username order by cnt desc) where rownum <15";
               if(is18cOrAbove) {
                   // Combines DVSYS rows by username with AUDSYS rows by userid, each passed
                   // through NVL, then sums per name, orders by total and keeps up to 14 rows. Two
                   // placeholders, both set to lastViolatorOver.
                   sqlViolators = "select * from (select username, sum(cnt) as cnt  " + 
				                   "from (( select NVL(username,'<INTERNAL>') username, count(*) cnt from dvsys.dv$enforcement_audit " + 
				                   "where returncode <> 0 and timestamp between (SYSDATE-?) and SYSDATE group by NVL(username,'<INTERNAL>') ) " + 
				                   "union (select NVL(userid,'<INTERNAL>') as username , count(*) as cnt from audsys.dv$enforcement_audit " + 
								   "where dv_return_code <> 0 and event_timestamp between (SYSDATE-?) and SYSDATE  group by NVL(userid,'<INTERNAL>') ) ) " +
								   "group by username order by cnt desc) where rownum < 15";
               } else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
                {
                    // Same user query as for 18c, with the second source from SYS.
                    sqlViolators = "select * from (select username, sum(cnt) as cnt  " +
                            "from (( select NVL(username,'<INTERNAL>') username, count(*) cnt from dvsys.dv$enforcement_audit " +
                            "where returncode <> 0 and timestamp between (SYSDATE-?) and SYSDATE group by NVL(username,'<INTERNAL>') ) " +
                            "union (select NVL(userid,'<INTERNAL>') as username , count(*) as cnt from sys.dv$enforcement_audit " +
                            "where dv_return_code <> 0 and event_timestamp between (SYSDATE-?) and SYSDATE  group by NVL(userid,'<INTERNAL>') ) ) " +
                            "group by username order by cnt desc) where rownum < 15";
                }
               // The MACHINES type replaces the user query with a query grouped by host.
               if(lastViolatorType.equals(MACHINES)) {
                   // Older host overview grouped by userhost with no NVL, so a null host stays a
                   // null label; processChartLink builds no link item for that slice.
                   sqlViolators = "select userhost, cnt from (select userhost,count(*) cnt from dvsys.audit_trail$ where  returncode <> 0 and timestamp between (SYSDATE-?) and SYSDATE group by userhost order by cnt desc) where rownum <15";
                   if(is18cOrAbove) {
                       // Host query for 18c: userhost from DVSYS and host_name from AUDSYS, summed
                       // per host, top 14.
                       sqlViolators = "select * from (select userhost, sum(cnt) as cnt from ((select userhost,count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and timestamp between (SYSDATE-?) and SYSDATE group by userhost)  " + 
											 "union  (select host_name as userhost ,count(*) cnt from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-?) and SYSDATE group by host_name)) " + 
											 "group by userhost order by cnt desc) where rownum <15";
					} else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
                    {
                        // As above, with the second source from SYS.
                        sqlViolators = "select * from (select userhost, sum(cnt) as cnt from ((select userhost,count(*) cnt from dvsys.dv$enforcement_audit where  returncode <> 0 and timestamp between (SYSDATE-?) and SYSDATE group by userhost)  " +
                                "union  (select host_name as userhost ,count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-?) and SYSDATE group by host_name)) " +
                                "group by userhost order by cnt desc) where rownum <15";
                    }
               } 
               // The window is lastViolatorOver, bound to every placeholder, so it can differ from
               // the violations chart window.
               chart2 = processChart(sqlViolators, lastViolatorOver);        
           } else if (getView() == DETAILED) {
               // Both branches below set sql, dateFormat and action on every path, so these nulls
               // never reach processTimeChart.
               String sql = null;
               String dateFormat = null;
               String action = null;
               if(lastViolatorType.equals(USERS)) {
                   // One-hour default for older databases: minute buckets per user, limited to the
                   // five users with the most violations in the hour. LAST1HR is pasted into the
                   // text, so there are no placeholders.
                   sql = "select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') , count(*) cnt from dvsys.audit_trail$ " +
                        "where returncode <> 0 and timestamp between " +
						"(SYSDATE-" + this.LAST1HR + ") and SYSDATE AND NVL(username,'<INTERNAL>') IN " + 
						"(select NVL(username,'<INTERNAL>') username from (select NVL(username,'<INTERNAL>') username,count(*) cnt from dvsys.audit_trail$ " +
						"where returncode <> 0 and timestamp between (SYSDATE-" + this.LAST1HR + ") " + 
						"and SYSDATE group by NVL(username,'<INTERNAL>') order by cnt desc) where rownum <6) " +
						"group by NVL(username,'<INTERNAL>'),TRUNC(TIMESTAMP, 'MI') ORDER BY TRUNC(TIMESTAMP, 'MI')";
                    if(is18cOrAbove) {
                        // For 18c the DVSYS part buckets by minute, while the AUDSYS part uses
                        // TRUNC without a unit, which in the database truncates to the day. The
                        // outer rownum < 6 keeps at most five (user, bucket) rows.
                        sql = "select * from (select username,timestamp, sum(cnt) from (( select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') as timestamp " +
                            ", count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-" + this.LAST1HR + ") and SYSDATE " +
                            "group by NVL(username,'<INTERNAL>'), TRUNC(TIMESTAMP, 'MI') )  union  (select NVL(userid,'<INTERNAL>') as username , TRUNC(event_timestamp) " +
                            "as timestamp, count(*) as cnt  from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-" + this.LAST1HR + ") and SYSDATE  " +
                            "group by NVL(userid,'<INTERNAL>'), TRUNC(event_timestamp) ) ) group by username,timestamp ) where rownum < 6 order by timestamp ";
					} else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
                    {
                        // Same one-hour user query with the second source from SYS.
                        sql = "select * from (select username,timestamp, sum(cnt) from (( select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') as timestamp " +
                                ", count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-" + this.LAST1HR + ") and SYSDATE " +
                                "group by NVL(username,'<INTERNAL>'), TRUNC(TIMESTAMP, 'MI') )  union  (select NVL(userid,'<INTERNAL>') as username , TRUNC(event_timestamp) " +
                                "as timestamp, count(*) as cnt  from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-" + this.LAST1HR + ") and SYSDATE  " +
                                "group by NVL(userid,'<INTERNAL>'), TRUNC(event_timestamp) ) ) group by username,timestamp ) where rownum < 6 order by timestamp ";
                    }
                    // Minutes pattern for the one-hour window, replaced below when a longer window
                    // matches exactly.
                    dateFormat = HR1FORMAT;
                    // The time window for the detailed violators chart is taken from
                    // lastViolationOver, not from lastViolatorOver.
                    if( lastViolationOver == LAST24HRS) {
                        // Hour pattern for the 24-hour window.
                        dateFormat = HRS24FORMAT;
                        // Older 24-hour user query: hourly buckets for the five busiest users of
                        // the past day.
                        sql = "select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'HH24') , count(*) cnt from dvsys.audit_trail$ " +
                                     "where returncode <> 0 and " +
                                     "timestamp between (SYSDATE-1) " +
                                     "and SYSDATE AND NVL(username,'<INTERNAL>') IN " +
                                     "                (select NVL(username,'<INTERNAL>') username from (select NVL(username,'<INTERNAL>') username,count(*) cnt from dvsys.audit_trail$ " +
                                     "where returncode <> 0 and timestamp between (SYSDATE-1) " +
                                     "and SYSDATE group by NVL(username,'<INTERNAL>') order by cnt desc) where rownum <6)" +
                                     " group by NVL(username,'<INTERNAL>'),TRUNC(TIMESTAMP, 'HH24') ORDER BY TRUNC(TIMESTAMP, 'HH24') ";
                        if(is18cOrAbove) {
                            // 24-hour user query for 18c, with the same bucket units as the
                            // one-hour variant and SYSDATE-1.
                            sql = "select * from (select username,timestamp, sum(cnt) from (( select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') as timestamp " +
                                ", count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-1) and SYSDATE " +
                                "group by NVL(username,'<INTERNAL>'), TRUNC(TIMESTAMP, 'MI') )  union  (select NVL(userid,'<INTERNAL>') as username , TRUNC(event_timestamp) " +
                                "as timestamp, count(*) as cnt  from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-1) and SYSDATE  " +
                                "group by NVL(userid,'<INTERNAL>'), TRUNC(event_timestamp) ) ) group by username,timestamp ) where rownum < 6 order by timestamp ";
                        } else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
                        {
                            // As above, with the second source from SYS.
                            sql = "select * from (select username,timestamp, sum(cnt) from (( select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') as timestamp " +
                                    ", count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-1) and SYSDATE " +
                                    "group by NVL(username,'<INTERNAL>'), TRUNC(TIMESTAMP, 'MI') )  union  (select NVL(userid,'<INTERNAL>') as username , TRUNC(event_timestamp) " +
                                    "as timestamp, count(*) as cnt  from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-1) and SYSDATE  " +
                                    "group by NVL(userid,'<INTERNAL>'), TRUNC(event_timestamp) ) ) group by username,timestamp ) where rownum < 6 order by timestamp ";
                        }
                    } else if (lastViolationOver == LAST7DAYS) {
                        // Day pattern for the seven-day window.
                        dateFormat = DAYS7FORMAT;
                        // The tabs and runs of spaces inside this literal are only whitespace to
                        // SQL and do not change the query: day buckets for the five busiest users
                        // of the week.
                        sql = " select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'DD') , count(*) cnt      from dvsys.audit_trail$                                                               where \treturncode <> 0 AND                                                    \ttimestamp between (SYSDATE-7) AND SYSDATE AND                                  \tNVL(username,'<INTERNAL>') IN                                                                   (select NVL(username,'<INTERNAL>') username from (                     \t                \tselect NVL(username,'<INTERNAL>') username,count(*) cnt         \t        \tfrom dvsys.audit_trail$                                                \t\twhere \treturncode <> 0 and                                            \t\t\ttimestamp between (SYSDATE-7) and SYSDATE      \t                \tgroup by NVL(username,'<INTERNAL>')                                     \t\torder by cnt desc)                                                     where rownum <6)                                                       group by NVL(username,'<INTERNAL>') ,                                                 \tTRUNC(TIMESTAMP, 'DD')                                                          ORDER BY TRUNC(TIMESTAMP, 'DD')                                                      ";
                        if(is18cOrAbove) {
                            // Seven-day user query for 18c, built like the other 18c user queries,
                            // with SYSDATE-7.
                            sql = "select * from (select username,timestamp, sum(cnt) from (( select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') as timestamp , count(*) cnt from dvsys.dv$enforcement_audit " +
									"where returncode <> 0 and timestamp between (SYSDATE-7) and SYSDATE group by NVL(username,'<INTERNAL>'), TRUNC(TIMESTAMP, 'MI') )  union  " +
									"(select NVL(userid,'<INTERNAL>') as username , TRUNC(event_timestamp) as timestamp, count(*) as cnt  from audsys.dv$enforcement_audit where dv_return_code <> 0 " +
									"and  event_timestamp between (SYSDATE-7) and SYSDATE  group by NVL(userid,'<INTERNAL>'), TRUNC(event_timestamp) ) ) " + 
									"group by username,timestamp ) where rownum < 6 order by timestamp ";
                        } else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
                        {
                            // As above, with the second source from SYS.
                            sql = "select * from (select username,timestamp, sum(cnt) from (( select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') as timestamp , count(*) cnt from dvsys.dv$enforcement_audit " +
                                    "where returncode <> 0 and timestamp between (SYSDATE-7) and SYSDATE group by NVL(username,'<INTERNAL>'), TRUNC(TIMESTAMP, 'MI') )  union  " +
                                    "(select NVL(userid,'<INTERNAL>') as username , TRUNC(event_timestamp) as timestamp, count(*) as cnt  from sys.dv$enforcement_audit where dv_return_code <> 0 " +
                                    "and  event_timestamp between (SYSDATE-7) and SYSDATE  group by NVL(userid,'<INTERNAL>'), TRUNC(event_timestamp) ) ) " +
                                    "group by username,timestamp ) where rownum < 6 order by timestamp ";
                        }
                    } else if (lastViolationOver == LAST31DAYS) {
                        // The 31-day window also uses the day pattern.
                        dateFormat = DAYS7FORMAT;
                        // Older 31-day user query: day buckets for the top five users over 31
                        // days.
                        sql = "select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'DD') , count(*) cnt from dvsys.audit_trail$ " +
                             "where returncode <> 0 and " +
                             "timestamp between (SYSDATE-31) and SYSDATE " +
                             "AND NVL(username,'<INTERNAL>') IN (select NVL(username,'<INTERNAL>') from " +
                             "(select NVL(username,'<INTERNAL>') username,count(*) cnt from dvsys.audit_trail$ " +
                             "where returncode <> 0 and timestamp between (SYSDATE-31) " +
                             "and SYSDATE group by NVL(username,'<INTERNAL>') order by cnt desc) where rownum <6) " +
                             "group by NVL(username,'<INTERNAL>'),TRUNC(TIMESTAMP, 'DD') ORDER BY TRUNC(TIMESTAMP, 'DD') ";
                        if(is18cOrAbove) {
                            // 31-day user query for 18c, with SYSDATE-31.
                            sql = "select * from (select username,timestamp, sum(cnt) from (( select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') as timestamp " +
                                ", count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-31) and SYSDATE " +
                                "group by NVL(username,'<INTERNAL>'), TRUNC(TIMESTAMP, 'MI') )  union  (select NVL(userid,'<INTERNAL>') as username , TRUNC(event_timestamp) " +
                                "as timestamp, count(*) as cnt  from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-31) and SYSDATE  " +
                                "group by NVL(userid,'<INTERNAL>'), TRUNC(event_timestamp) ) ) group by username,timestamp ) where rownum < 6 order by timestamp ";
						} else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
                        {
                            // As above, with the second source from SYS.
                            sql = "select * from (select username,timestamp, sum(cnt) from (( select NVL(username,'<INTERNAL>') username, TRUNC(TIMESTAMP, 'MI') as timestamp " +
                                    ", count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-31) and SYSDATE " +
                                    "group by NVL(username,'<INTERNAL>'), TRUNC(TIMESTAMP, 'MI') )  union  (select NVL(userid,'<INTERNAL>') as username , TRUNC(event_timestamp) " +
                                    "as timestamp, count(*) as cnt  from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-31) and SYSDATE  " +
                                    "group by NVL(userid,'<INTERNAL>'), TRUNC(event_timestamp) ) ) group by username,timestamp ) where rownum < 6 order by timestamp ";
                        }
                    }
                    // USERS_ACTION makes processTimeChart bind nothing; none of the user queries
                    // has a placeholder.
                    action = USERS_ACTION;
               } else {
                   // One-hour host default for older databases: minute buckets for the five hosts
                   // with the most violations. No placeholders.
                   sql = "select userhost, TRUNC(TIMESTAMP, 'MI') , count(*) cnt from dvsys.audit_trail$ " + 
						"where returncode <> 0 and timestamp between " + 
						"(SYSDATE-" + this.LAST1HR + ") and SYSDATE " + 
						"AND userhost IN (select userhost from " + 
						"(select userhost,count(*) cnt " + 
						"from dvsys.audit_trail$ " + 
						"where  returncode <> 0 and " + 
						"timestamp between (SYSDATE-" + this.LAST1HR + ") and SYSDATE " + 
						"group by userhost order by cnt desc) where rownum <6) group by userhost,TRUNC(TIMESTAMP, 'MI') ORDER BY TRUNC(TIMESTAMP, 'MI')";
                   if(is18cOrAbove) {
                       // Sums minute buckets per host from both sources, orders by count and keeps
                       // the five largest (host, minute) rows, then orders those by time.
                       sql = " select * from (select userhost, timestamp , sum(cnt) as cnt from ((select userhost, TRUNC(TIMESTAMP, 'MI') as TIMESTAMP, " + 
                          "count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-" + this.LAST1HR + ") and SYSDATE " +
                          " group by userhost, TRUNC(TIMESTAMP, 'MI'))  union  (select host_name as userhost, TRUNC(EVENT_TIMESTAMP, 'MI')  as TIMESTAMP, " +
                          "count(*) cnt from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-" + this.LAST1HR + ") and SYSDATE " + 
                          "group by host_name, TRUNC(EVENT_TIMESTAMP, 'MI'))) group by userhost,timestamp order by cnt desc) where rownum <6  ORDER BY TIMESTAMP ";
                   } else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
                    {
                        // Same host query with the second source from SYS.
                        sql = " select * from (select userhost, timestamp , sum(cnt) as cnt from ((select userhost, TRUNC(TIMESTAMP, 'MI') as TIMESTAMP, " +
                                "count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-" + this.LAST1HR + ") and SYSDATE " +
                                " group by userhost, TRUNC(TIMESTAMP, 'MI'))  union  (select host_name as userhost, TRUNC(EVENT_TIMESTAMP, 'MI')  as TIMESTAMP, " +
                                "count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-" + this.LAST1HR + ") and SYSDATE " +
                                "group by host_name, TRUNC(EVENT_TIMESTAMP, 'MI'))) group by userhost,timestamp order by cnt desc) where rownum <6  ORDER BY TIMESTAMP ";
                    }
                   // Minutes pattern unless a longer window below matches exactly.
                   dateFormat = HR1FORMAT;
                   if( lastViolationOver == LAST24HRS) {
                       dateFormat = HRS24FORMAT;
                       // Older 24-hour host query: hourly buckets for the five busiest hosts.
                       sql = "select userhost, TRUNC(TIMESTAMP, 'HH24') , count(*) cnt from dvsys.audit_trail$ " + 
                            "where returncode <> 0 and " + 
                            "timestamp between (SYSDATE-1) " + 
                            "and SYSDATE AND userhost IN (select userhost from " + 
                            "(select userhost,count(*) cnt " + 
                            "from dvsys.audit_trail$ " + 
                            "where returncode <> 0 and timestamp between (SYSDATE-1) " + 
                            "and SYSDATE group by userhost order by cnt desc) where rownum <6) " + 
                            "group by userhost,TRUNC(TIMESTAMP, 'HH24') ORDER BY TRUNC(TIMESTAMP, 'HH24')";
                       if(is18cOrAbove) {
                            // 24-hour host query for 18c, with minute buckets and SYSDATE-1.
                            sql = " select * from (select userhost, timestamp , sum(cnt) as cnt from ((select userhost, TRUNC(TIMESTAMP, 'MI') as TIMESTAMP, " + 
                                "count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-1) and SYSDATE " +
                                " group by userhost, TRUNC(TIMESTAMP, 'MI') )  union  (select host_name as userhost, TRUNC(EVENT_TIMESTAMP, 'MI')  as TIMESTAMP, " +
                                "count(*) cnt from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-1) and SYSDATE " + 
								"group by host_name, TRUNC(EVENT_TIMESTAMP, 'MI'))) group by userhost,timestamp order by cnt desc) where rownum <6  ORDER BY TIMESTAMP ";
					} else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
                       {
                           // As above, with the second source from SYS.
                           sql = " select * from (select userhost, timestamp , sum(cnt) as cnt from ((select userhost, TRUNC(TIMESTAMP, 'MI') as TIMESTAMP, " +
                                   "count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-1) and SYSDATE " +
                                   " group by userhost, TRUNC(TIMESTAMP, 'MI') )  union  (select host_name as userhost, TRUNC(EVENT_TIMESTAMP, 'MI')  as TIMESTAMP, " +
                                   "count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-1) and SYSDATE " +
                                   "group by host_name, TRUNC(EVENT_TIMESTAMP, 'MI'))) group by userhost,timestamp order by cnt desc) where rownum <6  ORDER BY TIMESTAMP ";
                       }
                   } else if (lastViolationOver == LAST7DAYS) {
                       // Day pattern for the seven-day host window.
                       dateFormat = DAYS7FORMAT;
                       // Older seven-day host query: day buckets for the top five hosts.
                       sql = "select userhost, TRUNC(TIMESTAMP, 'DD') , count(*) cnt from dvsys.audit_trail$ " + 
                            "where  returncode <> 0 and " + 
                            "timestamp between (SYSDATE-7) and SYSDATE " +
                            "AND userhost IN (select userhost from " +
                            "(select userhost,count(*) cnt from dvsys.audit_trail$ " + 
                            "where  returncode <> 0 and timestamp between (SYSDATE-7) " +
                            "and SYSDATE group by userhost order by cnt desc) where rownum <6) " + 
                            "group by userhost,TRUNC(TIMESTAMP, 'DD') ORDER BY TRUNC(TIMESTAMP, 'DD')";
                       if(is18cOrAbove) {
                           // Seven-day host query for 18c, with SYSDATE-7.
                           sql = " select * from (select userhost, timestamp , sum(cnt) as cnt from ((select userhost, TRUNC(TIMESTAMP, 'MI') as TIMESTAMP, " +
                                   "count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-7) and SYSDATE " +
                                   " group by userhost, TRUNC(TIMESTAMP, 'MI'))  union  (select host_name as userhost, TRUNC(EVENT_TIMESTAMP, 'MI')  as TIMESTAMP, " +
                                   "count(*) cnt from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-7) and SYSDATE " + 
								   "group by host_name,TRUNC(EVENT_TIMESTAMP, 'MI'))) group by userhost,timestamp order by cnt desc) where rownum <6  ORDER BY TIMESTAMP ";
					} else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
                       {
                           // As above, with the second source from SYS.
                           sql = " select * from (select userhost, timestamp , sum(cnt) as cnt from ((select userhost, TRUNC(TIMESTAMP, 'MI') as TIMESTAMP, " +
                                   "count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-7) and SYSDATE " +
                                   " group by userhost, TRUNC(TIMESTAMP, 'MI'))  union  (select host_name as userhost, TRUNC(EVENT_TIMESTAMP, 'MI')  as TIMESTAMP, " +
                                   "count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-7) and SYSDATE " +
                                   "group by host_name,TRUNC(EVENT_TIMESTAMP, 'MI'))) group by userhost,timestamp order by cnt desc) where rownum <6  ORDER BY TIMESTAMP ";
                       }
                   } else if (lastViolationOver == LAST31DAYS) {
                       // The 31-day host window also uses the day pattern.
                       dateFormat = DAYS7FORMAT;
                       // Older 31-day host query: day buckets for the top five hosts.
                       sql = "select userhost, TRUNC(TIMESTAMP, 'DD') , count(*) cnt from dvsys.audit_trail$ " + 
                            "where  returncode <> 0 and " + 
                            "timestamp between (SYSDATE-31) and SYSDATE " +
                            "AND userhost IN (select userhost from " +
                            "(select userhost,count(*) cnt from dvsys.audit_trail$ " + 
                            "where  returncode <> 0 and timestamp between (SYSDATE-31) " +
                            "and SYSDATE group by userhost order by cnt desc) where rownum <6) " + 
                            "group by userhost,TRUNC(TIMESTAMP, 'DD') ORDER BY TRUNC(TIMESTAMP, 'DD')";
                       if(is18cOrAbove) {
                           // 31-day host query for 18c, with SYSDATE-31.
                           sql = " select * from (select userhost, timestamp , sum(cnt) as cnt from ((select userhost, TRUNC(TIMESTAMP, 'MI') as TIMESTAMP, " +
                                   "count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-31) and SYSDATE " +
                                   " group by userhost, TRUNC(TIMESTAMP, 'MI'))  union  (select host_name as userhost, TRUNC(EVENT_TIMESTAMP, 'MI')  as TIMESTAMP, " +
                                   "count(*) cnt from audsys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-31) and SYSDATE " + 
								   "group by host_name,TRUNC(EVENT_TIMESTAMP, 'MI'))) group by userhost,timestamp order by cnt desc) where rownum <6   ORDER BY TIMESTAMP ";
					} else if (conn.isVersionEqualOrHigher("12.2.0.0.0"))
                       {
                           // As above, with the second source from SYS.
                           sql = " select * from (select userhost, timestamp , sum(cnt) as cnt from ((select userhost, TRUNC(TIMESTAMP, 'MI') as TIMESTAMP, " +
                                   "count(*) cnt from dvsys.dv$enforcement_audit where returncode <> 0 and timestamp between (SYSDATE-31) and SYSDATE " +
                                   " group by userhost, TRUNC(TIMESTAMP, 'MI'))  union  (select host_name as userhost, TRUNC(EVENT_TIMESTAMP, 'MI')  as TIMESTAMP, " +
                                   "count(*) cnt from sys.dv$enforcement_audit where dv_return_code <> 0 and event_timestamp between (SYSDATE-31) and SYSDATE " +
                                   "group by host_name,TRUNC(EVENT_TIMESTAMP, 'MI'))) group by userhost,timestamp order by cnt desc) where rownum <6   ORDER BY TIMESTAMP ";
                       }
                   }
                   // this.MACHINES_ACTION reads the static constant; like USERS_ACTION it only
                   // selects the empty binding branch.
                   action = this.MACHINES_ACTION;
               }
               // Every path of both branches sets dateFormat, starting from HR1FORMAT, before this
               // call.
               chart2 = processTimeChart(sql, dateFormat,action);
           } else {
               m_sqlViolatorsChart = null;
               // Unknown views clear the pie fields here, and the empty-result check below clears
               // them again.
               m_sqlViolatorsChartImageMap = null;
           }
       
           // As with violations, an empty result clears the pie data and image map.
           if(chart2 == null || chart2.length == 0) {
               if(s_log.isDebugEnabled()) {
                   s_log.debug("Setting m_sqlViolatorsChart & m_sqlViolatorsChartImageMap as null");
               }
               m_sqlViolatorsChart = null;
               m_sqlViolatorsChartImageMap = null;
           } else {
               // Same column layout as the violations chart, with users or hosts as labels.
               m_sqlViolatorsChart = new SimpleChartDataSource(chart2);    
               if(getView() == OVERVIEW) {
                   // Links carry lastViolatorType, so a host slice sends violationType=MACHINES
                   // and a user slice violationType=USERS.
                   m_sqlViolatorsChartImageMap = processChartLink(chart2, getLastViolatorOver(), lastViolatorType);
               } else {
                   // Only the time-series link source is refreshed in DETAILED; the pie image map
                   // keeps its earlier value.
                   m_violatorsChartImageMapDataSource = processTSChartLink(chart2, getLastViolatorOver(), lastViolatorType);
               }
           }
       } catch(Throwable t) {
           // Failures are reported under the TOP5VIOLATORS key.
           throw handleFailedToRetriveException(t, "TOP5VIOLATORS");
       }
    }

    /**
     * Runs an overview query that returns (label, count) rows ordered by count, and folds them
     * into at most six pie slices with the columns label, count, count. It returns null when there
     * are no rows and throws SQLException when the connection is null or closed.
     */
    private Object[][] processChart(String sql, double param)throws SQLException{
        if(s_log.isDebugEnabled()) {
            s_log.debug("DVHome : processChart - IN");
            s_log.debug("DVHome : sql - " + sql);
            s_log.debug("DVHome : param - " + param);
        }
        HashMap dataT = new HashMap();
        Object[][] objtemp = null;
        Object[][] obj = null;
        PreparedStatement stmt = null;
        OracleResultSet result = null;
        EMConnection conn = null;
        int i = -1;
        conn = getEMConnection();
        // A closed connection is treated like a missing one: the method ends in the SQLException
        // below, not with an empty chart.
        if ((conn != null) && !(conn.isClosed())) {
            try {
                stmt = conn.prepareStatement(sql);
                // The window in days is the first placeholder in every overview query.
                stmt.setDouble(1,param);
				// Queries for 12.2 and later, which includes 18c, have a second placeholder for
				// the second audit source. The older query has only one placeholder.
				if(conn.isVersionEqualOrHigher("12.2.0.0.0"))
				{
					stmt.setDouble(2,param);
				}
                // The cast expects the driver to return an OracleResultSet; only the standard
                // getString and getDouble are used on it.
                result = (OracleResultSet)stmt.executeQuery();
                // The overview queries return at most 14 rows because of the "rownum <15" clause,
                // so 15 slots are enough.
                objtemp = new Object[15][2];
                while(result.next()) {
                    i++;
                    // Column 1 is the label (a realm or rule name, a user or a host); column 2 is
                    // its count.
                    objtemp[i][0] = result.getString(1);
                    // getDouble returns 0 for a SQL NULL count, so every row read here has a
                    // non-null Double.
                    objtemp[i][1] = new Double(result.getDouble(2));
                    if(s_log.isDebugEnabled()) {
                        s_log.debug("DVHome : objtemp["+i+"][0] - " + objtemp[i][0]);
                        s_log.debug("DVHome : objtemp["+i+"][1] - " + objtemp[i][1]);
                    }
                }
            } finally {
                // Closed in finally, so a failed query still releases the statement and result set
                // before the exception leaves.
                JDBCUtil.close(stmt, result);                
            }
            if(s_log.isDebugEnabled()) {
                s_log.debug("DVHome : i =" + i);
            }
            // i is the index of the last row read, and -1 means the query returned no rows, in
            // which case the method returns null.
            if(i != -1) {
                // Keeps up to five rows as they are and reserves a sixth row for "Others". For
                // example, 8 rows (i = 7) give a 6-row array, and rows 5 to 7 are summed into the
                // sixth row.
                if(i < 5) {
                    // With i below 5 there are at most five rows, so the array is exactly the rows
                    // read, with no Others row. Example: 3 rows (i = 2) give a 3-row array.
                    obj = new Object[i+1][3];
                }else {
                    // Six or more rows give five named slices plus one Others slot. With exactly
                    // six rows (i = 5) the sixth row alone makes up Others.
                    obj = new Object[6][3];
                }
                double sumOfOthers = 0;
                for(int j=0; j<=i; j++) {
                    //put the top 5 entries in the array.
                    if(j<5) {
                        obj[j][0] =  objtemp[j][0];
                        obj[j][1] =  objtemp[j][1];
                        // Columns 1 and 2 both hold the count.
                        obj[j][2] =  objtemp[j][1];
                    } else {
                        //if there are more than 5 rows in the resultset add the rest in "others"
                        if(objtemp[j][1] == null) {
                            continue;
                        }
                        // Adds up rows 5 to i. Example: counts 4, 2 and 1 in rows 5 to 7 give an
                        // Others total of 7.
                        sumOfOthers += ((Double)objtemp[j][1]).doubleValue();
                    }
                }
                if(s_log.isDebugEnabled()) {
                    s_log.debug("DVHome : sumOfOthers - " + sumOfOthers);
                }
                // The "Others" row is filled only when the remaining counts sum to something other
                // than zero. Otherwise row 5 stays null.
                if(obj.length == 6 && sumOfOthers != 0) {
                    // new String makes a separate instance, but processChartLink compares labels
                    // with equals, so only the text "Others" matters.
                    obj[5][0] = new String("Others");
                    obj[5][1] = new Double(sumOfOthers);
                    obj[5][2] = new Double(sumOfOthers);
                }
                if(s_log.isDebugEnabled()) {
                    for(int j=0; j<obj.length; j++) {
                        s_log.debug("DVHome : obj["+j+"][0] - " + obj[j][0]);
                        s_log.debug("DVHome : obj["+j+"][1] - " + obj[j][1]);
                    }
                }
            } else {
                obj = null;
            }
        } else {
            if(s_log.isDebugEnabled()) {
                s_log.debug("DVHome :  Connection is closed or null");
            }
            // Thrown rather than returning null, so the caller's catch reports it as a retrieval
            // failure instead of showing an empty chart.
            throw new SQLException("EMConnection is closed.");
        }
        return obj;
    }

    /**
     * Runs a time-series query whose rows are (series key, time string, count). It returns a
     * rows-by-3 grid of key, Date and Double, or null when the query returns no rows. The
     * connection must be open, otherwise an SQLException is thrown.
     */
    public Object[][] processTimeChart(String sql,String timeInterval, String action)throws SQLException{
        // The trace is gathered in this buffer and logged once in the finally block, only when
        // debug is enabled.
        StringBuffer debugStr = new StringBuffer();
        Object[][] finalObj = null;
        try {
            // uniqueXaxis collects series keys and uniqueYaxis collects dates. Both are HashMaps,
            // so their key order is hash order, not query order; only the dates are sorted later.
            HashMap uniqueXaxis = new HashMap();
            HashMap uniqueYaxis = new HashMap();
            if(s_log.isDebugEnabled()){
                debugStr = new StringBuffer("DVHome : processTimeChart - IN");
                debugStr.append(" \n ");
                debugStr.append("sql - " + sql);
                debugStr.append(" \n ");
                debugStr.append(" timeInterval - " + timeInterval);
                debugStr.append(" \n ");
                debugStr.append(" action - " + action);
                debugStr.append(" \n ");
            }
            // Starts with room for 100 result rows and grows when a query returns more rows than
            // this.
            Object[][] objtemp = new Object[100][3];
            Object[][] obj = null;
            PreparedStatement stmt = null;
            OracleResultSet result = null;
            Connection conn = getEMConnection();
            // Unlike processChart, i starts at 0 and ends as the number of rows read.
            int i = 0;
            conn = getEMConnection();
            if ((conn == null || conn.isClosed())) {
                if(s_log.isDebugEnabled()) {
                    s_log.debug("DVHome :  Connection is closed or null");
                }
                // A null or closed connection fails before any statement is prepared.
                throw new SQLException("EMConnection is closed.");
            }
            
            try {
                stmt = conn.prepareStatement(sql);
                // The realm and command queries have six placeholders, two sets of three for the
                // two audit sources. For realms, the three slots in each set are filled with
                // REALM_ACTION1, REALM_ACTION2 and REALM_ACTION2, because there are only two realm
                // action codes.
                if(action.equals(REALM_ACTION)) {
                    // For the older realm queries the two sets of three are the outer filter and
                    // the top-five subquery; for the newer ones they are the two audit sources.
                    stmt.setInt(1,REALM_ACTION1);
                    stmt.setInt(2,REALM_ACTION2);
                    stmt.setInt(3,REALM_ACTION2);
					stmt.setInt(4,REALM_ACTION1);
					stmt.setInt(5,REALM_ACTION2);
					stmt.setInt(6,REALM_ACTION2);
                } else if(action.equals(COMMAND_ACTION)) {
                    // Command rules have three codes, so each set gets COMMAND_ACTION1,
                    // COMMAND_ACTION2 and COMMAND_ACTION3 in that order.
                    stmt.setInt(1,COMMAND_ACTION1);
                    stmt.setInt(2,COMMAND_ACTION2);
                    stmt.setInt(3,COMMAND_ACTION3);
					stmt.setInt(4,COMMAND_ACTION1);
					stmt.setInt(5,COMMAND_ACTION2);
					stmt.setInt(6,COMMAND_ACTION3);
                } else if (action.equals(USERS_ACTION) || action.equals(MACHINES_ACTION)) {
                }
                // For user and host queries nothing is bound, because those queries have no
                // placeholders. An action string that matches no branch also binds nothing.
                result = (OracleResultSet)stmt.executeQuery();
                while(result.next()) {
                    // When the buffer is full it doubles: the 101st row grows it from 100 to 200
                    // slots. arraycopy moves the existing row references, and the rows past the
                    // old length are fresh empty arrays.
                    if(i == objtemp.length) {
                        Object[][] grown = new Object[objtemp.length * 2][3];
                        System.arraycopy(objtemp, 0, grown, 0, objtemp.length);
                        objtemp = grown;
                    }
                    objtemp[i][0] = result.getString(1);
                    objtemp[i][1] = result.getString(2);
                    // getDouble returns 0 for a SQL NULL, so the count column is never null for a
                    // row read.
                    objtemp[i][2] = new Double(result.getDouble(3));
                    if(s_log.isDebugEnabled()) {
                        debugStr.append(i + "|" + objtemp[i][0] + "|" + objtemp[i][1] + "|" + objtemp[i][2]);
                        debugStr.append(" \n ");
                    }
                    i++;
                }
            } finally {
                JDBCUtil.close(stmt, result);                
            }
            if(s_log.isDebugEnabled()) {
                debugStr.append("i - " + i);
                debugStr.append(" \n ");
            }
            // At least one row was read; with none the method returns null and the caller clears
            // the chart.
            if(i > 0) {
                // One slot per row read; rows that fail the null or parse checks stay as all-null
                // entries.
                obj = new Object[i][3];
                // SimpleDateFormat is lenient by default, and parse(String) reads only a matching
                // leading part of the text, so anything after the pattern is ignored. Example:
                // with yyyy-MM-dd, any time part after the day is dropped.
                SimpleDateFormat df = new SimpleDateFormat(timeInterval);
                for(int j=0; j<i; j++) {    
					// Rows with a null key, time or count are skipped and leave their obj slot
					// empty.
					if(objtemp[j][0] != null && objtemp[j][1] != null 
							&& objtemp[j][2] != null) {
							Date date = null;
							boolean isDateParsable = false;
							try {
								// The second column is read as a string and must match the pattern
								// in timeInterval. A row that cannot be parsed is logged and left
								// out of obj, so it never appears in the grid.
								date = df.parse(objtemp[j][1].toString());	
								isDateParsable = true;
							} catch(ParseException pe) {
								s_log.error("Unable to parse date : " + objtemp[j][1] + "with formatter : " + timeInterval, pe);
							}
							if(isDateParsable) {
	                        	obj[j][0] = objtemp[j][0];
		                		obj[j][1] = date;
		                		obj[j][2] = objtemp[j][2];
		                		// uniqueXaxis maps series key to date and uniqueYaxis maps date to
		                		// key, so their key sets give the distinct series and the distinct
		                		// dates. A later row overwrites the stored value but not the key.
		                		uniqueXaxis.put(obj[j][0],obj[j][1]);
		                		uniqueYaxis.put(obj[j][1],obj[j][0]);
							}
					}
                }
                // Distinct series keys, in HashMap iteration order; this order sets the order of
                // the blocks in the grid.
                Object[] uniqueXaxisObj = uniqueXaxis.keySet().toArray(); 
               // Distinct parsed dates; equal Date values collapse into one key.
               Object[] uniqueYaxisObj = uniqueYaxis.keySet().toArray();
               // Dates are sorted so that the time axis of the grid runs in chronological order.
               Arrays.sort(uniqueYaxisObj);
               // build a full grid: every series key paired with every (sorted) date
                   finalObj = new Object[uniqueXaxisObj.length*uniqueYaxisObj.length][3];
              // xCounter moves to the next key after each block, so it ends equal to the number of
              // keys.
              int xCounter = 0;
               // Fills column 0 in blocks of uniqueYaxisObj.length rows, and each block takes the
               // next series key.
               for(int l=0; l<finalObj.length; l=l+uniqueYaxisObj.length) {
                                 
                   for(int m=0; m<uniqueYaxisObj.length; m++){
                       int index = l+m;
                       finalObj[index][0]= uniqueXaxisObj[xCounter];
                   }
                   xCounter ++;
               }
                   
              // Fills column 1 by repeating the sorted date list once inside each block of the
              // grid.
              for(int l=0; l<finalObj.length; l=l+uniqueYaxisObj.length) {
                  // yCounter restarts at 0 in each block, so every key sees the dates in the same
                  // sorted order.
                  int yCounter = 0;                    
                  for(int m=0; m<uniqueYaxisObj.length; m++){
                      finalObj[l+m][1]= uniqueYaxisObj[yCounter];
                      yCounter = yCounter + 1;
                  }
              }

               // Copies each parsed count into the grid cell whose key matches and whose date
               // agrees down to the minute. Seconds are not compared.
               for(int l=0; l<finalObj.length; l++){               
                   // Every grid cell is checked against every parsed row, so the cost is grid rows
                   // × data rows; a later matching row overwrites an earlier one in the same cell.
                   for(int j=0; j<obj.length; j++) {
                       
                       // An empty obj slot has a null key, which never equals a grid key, so that
                       // slot is never matched.
                       if(finalObj[l][0].equals(obj[j][0]) ){
                           Date finalObjDate = (Date)finalObj[l][1];
                           Date objDate = (Date)obj[j][1];
                           // getDate is the day of the month, getMonth counts from 0 and getYear
                           // from 1900, all in the JVM default time zone; together they mean the
                           // same calendar minute.
                           if(finalObjDate.getDate() == objDate.getDate() && finalObjDate.getMonth() == objDate.getMonth() 
                              && finalObjDate.getYear() == objDate.getYear() && finalObjDate.getHours() == objDate.getHours()
                              && finalObjDate.getMinutes() == objDate.getMinutes())
                           {
                           finalObj[l][2] = obj[j][2];
                           // These trace entries are appended whatever the log level; the finally
                           // block prints them only when debug is on.
                           debugStr.append("\n>>>"+l+". "+ finalObj[l][0] + "|" + finalObj[l][1] + "|" + finalObj[l][2]);
                           } else {
                               debugStr.append("\n<<<"+j+ ". " + obj[j][0] + "|" + obj[j][1] + "|" + obj[j][2]);
                           }
                       }
                   }                 
               }
                
               debugStr.append(" \n ");
               // A grid cell with no matching row gets a count of 0, so every series has a value
               // at every date.
               for(int h=0; h<finalObj.length; h++) {
                   if(finalObj[h][2] == null) {
                       finalObj[h][2] = new Double(0);
                   }
                   if(s_log.isDebugEnabled()) {
                       debugStr.append(h + "|" + finalObj[h][0] + "|" + finalObj[h][1] + "|" + finalObj[h][2]);
                       debugStr.append(" \n ");
                   }
               }
            } else {
                finalObj = null;
                if(s_log.isDebugEnabled()) {
                    debugStr.append("No Violators, returning null ");
                    debugStr.append(" \n ");
                }
            }
        } finally {
            if(s_log.isDebugEnabled()) {
               // Runs in finally, so the trace is logged even when an exception leaves the method,
               // showing how far processing got.
               s_log.debug("DVHome : "+ debugStr);
            }
        }
        return finalObj;
    }

    /**
     * Builds one clickable pie item per slice, each linking to the violation search filtered by
     * window, type and slice label. The "Others" slice gets an empty link. A slice with a null
     * label leaves its item null.
     */
    private EmChartImageMapItem[][] processChartLink(Object[][] piedata, double over, String type) throws SQLException {
        //get the chart links and add them to corresponding chart.
        EmChartImageMapItem[][]  m_pieChartImageMap = new EmChartImageMapItem [1][piedata.length];
        // One item slot per pie row; a row with a null label keeps a null slot.
        for (int i = 0; i < m_pieChartImageMap[0].length; i++) {
            // The drill-down link targets the violation summary with event searchViolations.
            // Values are appended as their string forms; for example LAST24HRS appends over=1.0
            // and LAST1HR over=0.0416667.
            StringBuffer url = new StringBuffer("/em/console/database/security/dv/DVViolationSummary?event=searchViolations&over=");
            url.append(over);
            url.append("&violationType=");
            url.append(type);
            url.append("&violationName=");
            // A null label would append "null", but no item is built for such a row below.
            url.append(piedata[i][0]);
            url.append("&target=");
            // The target name and type come from the fields set through setTargetName and
            // setTargetType.
            url.append(getTargetName());                                    
            url.append("&type=");
            url.append(getTargetType());
            if(s_log.isDebugEnabled()) {
                s_log.debug("DVHome : Desc - " + piedata[i][0]);
                s_log.debug("DVHome : Dest - " + url.toString());
            }
            // A null label, such as an Others row left unfilled by processChart, gets no item.
            if (piedata[i][0] != null) {
                int count = 0;
                try {
                    // A count that cannot be read as a Double is logged and shown as 0.
                    count = ((Double)piedata[i][1]).intValue();
                } catch(Exception e) {
                    s_log.error(e.toString(),e);
                }
                if(piedata[i][0].toString().equals("Others")) {
                    // The Others slice stands for several names, so its item gets an empty
                    // destination instead of a search link.
                    url = new StringBuffer("");
                }
                // The description joins the label and the whole count. Example: a slice HR with
                // 12.0 becomes "HR (12)"; intValue drops any fraction.
                m_pieChartImageMap[0][i] = new EmChartImageMapItem(piedata[i][0].toString() + " (" + count + ")",  url.toString());
            }
        }
        if(s_log.isDebugEnabled()) {
            for(int j=0; j<m_pieChartImageMap[0].length; j++) {
                if(m_pieChartImageMap[0][j] == null) {
                    continue;
                }
                s_log.debug("DVHome : Desc - " + m_pieChartImageMap[0][j].getDescription());
                s_log.debug("DVHome : Dest - " + m_pieChartImageMap[0][j].getDestination());
            }
        }
        return m_pieChartImageMap;
    }
    
    /**
     * Builds one legend item and one data item per distinct series key, in the order the keys
     * first appear in the grid, which is why a LinkedHashMap is used. Repeated rows for the same
     * key collapse to a single entry.
     */
    private EmChartImageMapDataSource processTSChartLink(Object[][] piedata, double over, String type) throws SQLException {
        // Holds two arrays for the time-series chart: legend items and data items, one per
        // distinct key.
        EmChartImageMapDataSource ecimds = new EmChartImageMapDataSource();
        HashMap distinctKey = new LinkedHashMap();
        for (int k = 0; k < piedata.length; k++) {
            StringBuffer url = new StringBuffer("/em/console/database/security/dv/DVViolationSummary?event=searchViolations&over=");
            url.append(over);
            url.append("&violationType=");
            url.append(type);
            url.append("&violationName=");
            url.append(piedata[k][0]);
            url.append("&target=");
            url.append(getTargetName());                                    
            url.append("&type=");
            url.append(getTargetType());
            // put replaces the link for a repeated key but keeps the key at its first position, so
            // each key appears once, in first-seen order.
            distinctKey.put(piedata[k][0], url);
        }
        // Each slot is replaced below by a one-element array, so the declared second column is not
        // used for filled slots.
        EmChartImageMapItem[][]  m_pieChartImageMap = new EmChartImageMapItem [distinctKey.size()][2]; 
        EmChartImageMapItem[] timeSeries1LegendItems = new EmChartImageMapItem[distinctKey.size()];
        int i = 0;
        Iterator iter =  distinctKey.keySet().iterator();
        while(iter.hasNext()) {
            Object key = iter.next();
            Object value = distinctKey.get(key);
            // A null key leaves its slot null, but i still advances so that the array stays
            // aligned with the key order.
            if (key != null && value != null) {
                  EmChartImageMapItem[] ecimi = new EmChartImageMapItem[1]; 
                  ecimi[0] =  new EmChartImageMapItem(key.toString(),value.toString());
                  // The same item object is shared by the legend array and the data array.
                  timeSeries1LegendItems[i] = ecimi[0];
                  m_pieChartImageMap[i] = ecimi;
            }
            i++;
        }
        if(s_log.isDebugEnabled()) {
            for(int j=0; j<m_pieChartImageMap.length; j++) {
                s_log.debug("DVHome : Desc - " + m_pieChartImageMap[j][0].getDescription());
                s_log.debug("DVHome : Dest - " + m_pieChartImageMap[j][0].getDestination());
            }
        }
        // Legend and data arrays have the same length and order, so legend entry i and data row i
        // describe the same key.
        ecimds.setLegendItems(timeSeries1LegendItems);        
        ecimds.setDataItems(m_pieChartImageMap);
        return ecimds;
    }

   /*ALERT STUFF*/
    private EMConnection repConn = null;
    /**
     * Public and replaced on every initAlerts call; getAlertsUIDataSource reads it only the first
     * time it builds the data sources.
     */
    public ArrayList m_alerts = null;
    private String targetName = null;
    private String targetType = null;
    private AlertsDataSource m_AlertsDataSource = null;
    private AlertsUIDataSource m_AlertsUIDataSource = null;
    /**
     * Stored for the alerts UI data source; the request given to initAlerts is a separate
     * argument.
     */
    private HttpServletRequest m_request = null;
    
    /**
     * Must be set before the first getAlertsUIDataSource call, because the request is copied into
     * the data source only once.
     */
    public void setRequest(HttpServletRequest request) {
        m_request = request;
    }
    private ServletContext m_context = null;
    /**
     * REALM_ACTION and COMMAND_ACTION list the same codes as the int constants below as text;
     * processTimeChart compares them with equals only to choose what to bind.
     */
    public static final String REALM_ACTION = "10003,10004";
    public static final String COMMAND_ACTION = "10005,10008,10011";
    /**
     * Marker strings that processTimeChart compares with equals; they are never bound into a
     * query.
     */
    public static final String USERS_ACTION = "00001";
    public static final String MACHINES_ACTION = "00002";
    /**
     * Bound with setInt into the action placeholders of the detailed queries.
     */
    public static final int REALM_ACTION1 = 10003;
    public static final int REALM_ACTION2 = 10004;
    /**
     * The three command-rule codes, bound in this order into each set of three placeholders.
     */
    public static final int COMMAND_ACTION1 = 10005;
    public static final int COMMAND_ACTION2 = 10008;
    public static final int COMMAND_ACTION3 = 10011;
    /**
     * SimpleDateFormat patterns; each must match the leading part of the bucket text the matching
     * query returns.
     */
    public static final String HR1FORMAT = "yyyy-MM-dd HH:mm";
    public static final String HRS24FORMAT = "yyyy-MM-dd HH";
    public static final String DAYS7FORMAT = "yyyy-MM-dd";
    public static final String DAYSALLFORMAT = "yyyy-MM";
    
    /**
     * View codes tested by getView. getViewMsgLink writes 1 for DETAILED and 0 for OVERVIEW into
     * its link, matching these values.
     */
    private static final int OVERVIEW = 0;
    private static final int DETAILED = 1;

    /**
     * Must be set before the first getAlertsUIDataSource call for the same reason as the request.
     */
    public void setContext(ServletContext context) {
        m_context = context;
    }
    /**
     * The alert data sources are built once, from m_alerts as it is at the first call. Later
     * changes to m_alerts are not seen after that.
     */
    public AlertsUIDataSource getAlertsUIDataSource() {
        if(m_AlertsUIDataSource == null) {
            m_AlertsDataSource  = new AlertsDataSource(m_alerts);
            // The locale comes from the parent object at build time and is not updated later.
            m_AlertsDataSource.setLocale(getLocale());
            m_AlertsUIDataSource = new AlertsUIDataSource(m_AlertsDataSource);
            // Paging starts at the first row.
            m_AlertsUIDataSource.setIndexOfFirstVisibleRow(0);
            // getContextPath is fixed to /em, matching the /em prefix of the links built in this
            // class.
            m_AlertsUIDataSource.setContextPath(getContextPath());
            m_AlertsUIDataSource.setServletRequest(m_request);
            m_AlertsUIDataSource.setServletContext(m_context);
        }
        return m_AlertsUIDataSource;
    }

    private String getContextPath()
    {
      return "/em";
    }

   /**
    * Loads the current alerts for targetName and targetType from the repository connection. If the
    * repository connection is null, the alert list is left empty. A null target connection is
    * reported as a failure.
    */
   public void initAlerts(HttpServletRequest request) throws DVException {
        if(s_log.isDebugEnabled()) {
            s_log.debug("DVHome :  initializeAlerts - IN");
            // The whole alert query text is logged in debug mode, together with the target name
            // and type below.
            s_log.debug("DVHome :  Alerts SQL - \nselect violation_level, message, b.collection_timestamp, d.value, d.collection_timestamp, c.metric_name, metric_column, b.key_value, c.metric_label, c.column_label, a.target_name, b.message_nlsid, b.message_params, NULL as impact, e.metric_label_nlsid, c.column_label_nlsid from mgmt_targets a, mgmt_current_violation b, mgmt_metrics c, mgmt_current_metrics d, (select category_prop_1, category_prop_2, category_prop_3, type_meta_ver,  category_prop_4, category_prop_5,metric_name, target_type,  metric_label_nlsid from mgmt_metrics where metric_column = ' ') e where a.target_guid = b.target_guid and b.policy_guid = c.metric_guid and b.policy_guid = d.metric_guid(+) and b.target_guid = d.target_guid(+) and e.target_type = a.target_type and e.metric_name = c.metric_name and b.key_value = d.key_value(+) and a.target_name = ? and a.target_type = ? and c.metric_name in ('DatabaseVaultCommandRuleViolation','DatabaseVaultRealmViolation','DatabaseVaultRealmConfigurationIssue','DatabaseVaultCommandRuleConfigurationIssue','DatabaseVaultPolicyChanges') and c.type_meta_ver = e.type_meta_ver AND c.type_meta_ver = a.type_meta_ver AND (c.category_prop_1 = a.category_prop_1 OR           c.category_prop_1 = ' ')      AND (c.category_prop_2 = a.category_prop_2 OR            c.category_prop_2 = ' ')      AND (c.category_prop_3 = a.category_prop_3 OR            c.category_prop_3 = ' ')      AND (c.category_prop_4 = a.category_prop_4 OR            c.category_prop_4 = ' ')      AND (c.category_prop_5 = a.category_prop_5 OR            c.category_prop_5 = ' ') AND (e.category_prop_1 = a.category_prop_1 OR          e.category_prop_1 = ' ')     AND (e.category_prop_2 = a.category_prop_2 OR          e.category_prop_2 = ' ')     AND (e.category_prop_3 = a.category_prop_3 OR          e.category_prop_3 = ' ')     AND (e.category_prop_4 = a.category_prop_4 OR          e.category_prop_4 = ' ')     AND (e.category_prop_5 = a.category_prop_5 OR          e.category_prop_5 = ' ') ORDER BY 1 desc");
            s_log.debug("DVHome :  Target Name - " + targetName);
            s_log.debug("DVHome :  Target Type - " + targetType);
        }
        PreparedStatement sqlStmt = null;
        ResultSet resultSet = null;
       // al is passed to DBInstanceInitializer.initializeAlerts for each row; this method never
       // adds to it directly.
       ArrayList al = new ArrayList();
        try {
            // The target connection is required even though the alert query runs on the repository
            // connection.
            if(getEMConnection() == null ) {
            if(s_log.isDebugEnabled()) {
                    s_log.debug("DVHome :  Connection - null");
                }
                throw new SQLException("Database Connection is null");
            }
            if(getRepConn()!= null) {
                // Joins the repository's target, current-violation, metric and current-metric
                // tables for this target, limited to five DV metric names. The (+) outer joins
                // keep violations that have no current metric value. Each category_prop pair
                // matches the target's value or the blank ' ', and rows are ordered by
                // violation_level descending.
                sqlStmt = getRepConn().prepareStatement("select violation_level, message, b.collection_timestamp, d.value, d.collection_timestamp, c.metric_name, metric_column, b.key_value, c.metric_label, c.column_label, a.target_name, b.message_nlsid, b.message_params, NULL as impact, e.metric_label_nlsid, c.column_label_nlsid from mgmt_targets a, mgmt_current_violation b, mgmt_metrics c, mgmt_current_metrics d, (select category_prop_1, category_prop_2, category_prop_3, type_meta_ver,  category_prop_4, category_prop_5,metric_name, target_type,  metric_label_nlsid from mgmt_metrics where metric_column = ' ') e where a.target_guid = b.target_guid and b.policy_guid = c.metric_guid and b.policy_guid = d.metric_guid(+) and b.target_guid = d.target_guid(+) and e.target_type = a.target_type and e.metric_name = c.metric_name and b.key_value = d.key_value(+) and a.target_name = ? and a.target_type = ? and c.metric_name in ('DatabaseVaultCommandRuleViolation','DatabaseVaultRealmViolation','DatabaseVaultRealmConfigurationIssue','DatabaseVaultCommandRuleConfigurationIssue','DatabaseVaultPolicyChanges') and c.type_meta_ver = e.type_meta_ver AND c.type_meta_ver = a.type_meta_ver AND (c.category_prop_1 = a.category_prop_1 OR           c.category_prop_1 = ' ')      AND (c.category_prop_2 = a.category_prop_2 OR            c.category_prop_2 = ' ')      AND (c.category_prop_3 = a.category_prop_3 OR            c.category_prop_3 = ' ')      AND (c.category_prop_4 = a.category_prop_4 OR            c.category_prop_4 = ' ')      AND (c.category_prop_5 = a.category_prop_5 OR            c.category_prop_5 = ' ') AND (e.category_prop_1 = a.category_prop_1 OR          e.category_prop_1 = ' ')     AND (e.category_prop_2 = a.category_prop_2 OR          e.category_prop_2 = ' ')     AND (e.category_prop_3 = a.category_prop_3 OR          e.category_prop_3 = ' ')     AND (e.category_prop_4 = a.category_prop_4 OR          e.category_prop_4 = ' ')     AND (e.category_prop_5 = a.category_prop_5 OR          e.category_prop_5 = ' ') ORDER BY 1 desc");
                // Bound by position. With a null name or type the equality test matches no row, so
                // the list stays empty.
                sqlStmt.setString(1, targetName);
                sqlStmt.setString(2, targetType);
                resultSet = sqlStmt.executeQuery();
                while (resultSet.next()) {
                    // Each row is handed over together with the target type, the locale and the
                    // request given to this call.
                    DBInstanceInitializer.initializeAlerts(resultSet, al,targetType,getLocale(),request);
                }
                } else {
                if(s_log.isDebugEnabled()) {
                    s_log.debug("DVHome :  initAlerts - Repos Connection - null");
                }
                }
           } catch (Throwable t) {
              // Any failure, including the null-connection SQLException thrown above, is reported
              // under DATABASE_VAULT_ALERTS.
              throw handleFailedToRetriveException(t, "DATABASE_VAULT_ALERTS");
           } finally {
                // m_alerts is replaced even when loading fails, so a failed load leaves an empty
                // or partial list.
                m_alerts = al;
                // An SQLException while closing is caught and dropped, so the outcome depends only
                // on the load itself.
                try {
                    if (sqlStmt != null) {
                        sqlStmt.close();
                    }
                    JDBCUtil.close(resultSet);
                } catch (SQLException e) {
                }
            }
    }
    public String getTargetName() {
        return targetName;
    }
    
    public String getTargetType() {
         return targetType;
    }
    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }
    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }
    /**
     * Null by default; with no repository connection initAlerts loads no alerts.
     */
    public EMConnection getRepConn() {
        return repConn;
    }
    public void setRepConn(EMConnection repConn) {
        this.repConn = repConn;
    }
    
    /**
     * Pie image map for violations; null after an empty result or an unknown view.
     */
    public EmChartImageMapItem[][] getSqlViolationsChartImageMap() {
        return m_sqlViolationsChartImageMap;
    }
    
    public EmChartImageMapItem[][]  getSqlViolatorsChartImageMap() {
        return m_sqlViolatorsChartImageMap;
    }

    /**
     * Set only by DETAILED runs of initViolationChart; overview runs and empty results do not
     * clear it.
     */
    public EmChartImageMapDataSource getViolationsChartImageMap() {
        return m_violationsChartImageMapDataSource;
    }
    
    /**
     * Set only by DETAILED runs of initViolatorChart, with the same rules as the violations link
     * source.
     */
    public EmChartImageMapDataSource  getViolatorsChartImageMap() {
        return m_violatorsChartImageMapDataSource;
    }

    /**
     * Starts in OVERVIEW, so a new object builds pie charts until setView changes it.
     */
    private int view = OVERVIEW;
    
    public int getView() {
        return view;
    }
    
    /**
     * Any int is accepted; values other than OVERVIEW and DETAILED make both chart methods clear
     * their pie fields and build nothing.
     */
    public void setView(int view) {
        this.view = view;
    }
    /**
     * Returns the view message. In case of OVERVIEW it returns DETAILED and vice versa.
     */
    public String getViewMsg() {
        String msg = null;
        ResourceBundle rb = null;

        // The bundle is looked up for the current locale on each call; the label returned names
        // the view to switch to.
        rb  = ResourceBundle.getBundle(DVMsg.class.getName(), getLocale());
        if(getView() == OVERVIEW) {
            msg = "DETAILED";
        } else {
            msg = "OVERVIEW";        
        }
        // A missing key makes getString throw MissingResourceException, which this method does not
        // catch.
        msg = rb.getString(msg);
        return msg;        
    }
   
    /**
     * returns the link rendered for the switching views between Detailed and Overview.
     */
    public String getViewMsgLink() {
        // Links to the opposite view: 1 (DETAILED) from the overview, and 0 otherwise.
        StringBuffer url = new StringBuffer("/em/console/database/security/dv/DV?event=changeView&view=");
            if(getView() == OVERVIEW) {
            url.append(1);
        } else {
            url.append(0);
        }
        url.append("&target=");
        // A null target name is appended as the text "null".
        url.append(getTargetName());                                    
        url.append("&type=");
        url.append(getTargetType());

        if(s_log.isDebugEnabled()) {
            s_log.debug("DVHome : Dest - " + url.toString());
        }

        return url.toString();
    }                                                          

    private String getMsg(String msgID) {
        // Looked up on every call; ResourceBundle caches loaded bundles, so this does not reload
        // the resource each time.
        ResourceBundle rb = ResourceBundle.getBundle(DVMsg.class.getName(), getLocale());
        return rb.getString(msgID);
    }
    /**
     * Example: getMsg("FAILED_TO_RETRIVE", "VIOLATIONS_COUNT") resolves both keys and puts the
     * second text into the first as argument 0.
     */
    private String getMsg(String msgID,String msgValueID1) {
      // The value argument is itself a resource key, and it is resolved before it is formatted
      // into the message.
      return new MessageFormat(getMsg(msgID)).format(new Object[]
      { getMsg(msgValueID1) });
    }

    /**
     * loads message attribute.
     * 
     * The message value is used as is and does not have its own resource.
     * @param msgID - resource key for the message value
     * @param msgValueID1 -  message value not a resource key
     * @return the message
     */
    private String getMsgNoResourceForValue(String msgID,String msgValueID1) {
      // The resource text is parsed as a MessageFormat pattern, so its single quotes act as
      // quoting; the value argument is inserted as given.
      return new MessageFormat(getMsg(msgID)).format(new Object[]
      { msgValueID1 });
    }

    /**
     * Refreshes both header counts and logs how long each query took, in whole seconds. A failure
     * in the first query leaves the policy change count as it was.
     */
    public void initCounts() throws DVException {
        long startTime = 0l;
        long violationsCountTime = 0l;
        long policyChangesTime = 0l;
        startTime = System.currentTimeMillis();
        // Violations are fetched first. If that throws, the method stops before the policy-change
        // query, and neither stored count changes.
        setViolationsCount(getViolationsInLast());
        // Integer division truncates, so a query that took 1900 ms logs 1, and anything under a
        // second logs 0.
        violationsCountTime = (System.currentTimeMillis() - startTime) /1000;
        startTime = System.currentTimeMillis();
        // Stores the string as returned, for example "0" when there was no connection.
        setPolicyChangesCount(getPolicyChangesInLast());
        policyChangesTime = (System.currentTimeMillis() - startTime) /1000;
        if(s_log.isDebugEnabled()) {
            s_log.debug("DVHome : initCounts() Time taken 'violationsCountTime' - " + violationsCountTime);        
            s_log.debug("DVHome : initCounts() Time taken 'policyChangesTime' - " + policyChangesTime);        
        }
    }

    /**
     * returns the Policy Changes. If a patch is needed then it returns Unknown.
     */
    public String getPolicyChangesCount() {
        // Once a required patch is detected, the stored count is hidden and UNKNOWN is shown.
        if(isPatchRequired()) {
            // Only the returned text changes; the stored count is kept and shows again if
            // patchRequired is cleared through its setter.
            return getMsg("UNKNOWN");
        }
        return m_policyChangesCount;
    }

    public void setPolicyChangesCount(String changesCount) {
        // Any string is stored; the getter may still hide it while patchRequired is true.
        m_policyChangesCount = changesCount;
    }

    /**
     * returns the Violations Count. If a patch is needed then it returns Unknown.
     */
    public String getViolationsCount() {
        if(isPatchRequired()) {
            return getMsg("UNKNOWN");
        }
        return m_violationsCount;
    }

    public void setViolationsCount(String count) {
        // Stored as given; getViolationsCount hides it while patchRequired is true.
        m_violationsCount = count;
    }

    /**
     * returns the Alt text for Violations chart. If a patch is needed then it returns 
     * Unknown.
     */
    public String getAltTextViolations() {
       // Reports UNKNOWN when a patch is required. Otherwise the text names the selected window,
       // and any value other than the three longer windows falls back to the one-hour text.
       String returnMsg = getMsg("UNKNOWN"); 
       try {
        if(!isPatchRequired()) {
            String violationsInLast = "VIOLATIONS_IN_LAST_1_HR";
            if(getLastViolationOver() == LAST24HRS) {
                violationsInLast = "VIOLATIONS_IN_LAST_24_HRS";
            } else if (getLastViolationOver() == LAST7DAYS) {
                violationsInLast = "VIOLATIONS_IN_LAST_7_DAYS";
            } else if (getLastViolationOver() == LAST31DAYS) {
                violationsInLast = "VIOLATIONS_IN_LAST_31_DAYS";
            }
            Object[] args = { getMsg(violationsInLast) };
            // The window text is itself a resource and goes into NO_VIOLATIONS_IN as its first
            // argument.
            returnMsg = new MessageFormat(getMsg("NO_VIOLATIONS_IN")).format(args);
        }
       } catch (RuntimeException e) {
           // A RuntimeException, such as a missing resource key, is logged, and the method still
           // returns the UNKNOWN text set before the try.
           s_log.error(e.toString(), e);
       }
       return returnMsg; 
    }

    /**
     * returns the Alt text for Violators chart. If a patch is needed then it returns
     * Unknown
     */    
     public String getAltTextViolators() {
        // Uses lastViolationOver, the violations window, to choose its text.
        String returnMsg = getMsg("UNKNOWN");
        try {
            if(!isPatchRequired()) {
                String violationsInLast = "VIOLATIONS_IN_LAST_1_HR";
                if(getLastViolationOver() == LAST24HRS) {
                    violationsInLast = "VIOLATIONS_IN_LAST_24_HRS";
                } else if (getLastViolationOver() == LAST7DAYS) {
                    violationsInLast = "VIOLATIONS_IN_LAST_7_DAYS";
                } else if (getLastViolationOver() == LAST31DAYS) {
                    violationsInLast = "VIOLATIONS_IN_LAST_31_DAYS";
                }
                Object[] args = { getMsg(violationsInLast) };
                // Same window text, formatted into NO_VIOLATORS_IN.
                returnMsg = new MessageFormat(getMsg("NO_VIOLATORS_IN")).format(args);                
            }
        } catch (RuntimeException e) {
            // As in getAltTextViolations, a runtime failure is logged and UNKNOWN is returned.
            s_log.error(e.toString(), e);    
        }
        
        return returnMsg;
    }

    /**
     * Returns true if retrieving the data failed because the database does not
     * have the required tables in place. The Patch Number is 7329736.
     */
     public boolean isPatchRequired() {
         // Set only through setPatchRequired; handleFailedToRetriveException sets it on error code
         // 942, and nothing in this class clears it.
         return patchRequired;
     }

    public void setPatchRequired(boolean patchRequired) {
        this.patchRequired = patchRequired;
    }

    /**
     * Set together with the error text by initialize when the parent initialization throws; a
     * later successful initialize does not reset either one.
     */
    public void setInitFailed(boolean initFailed) {
        this.initFailed = initFailed;
    }

    public boolean isInitFailed() {
        return initFailed;
    }

    public void setInitializationError(String initializationError) {
        // Holds the exception message, which may be null when the exception carried none.
        this.initializationError = initializationError;
    }

    public String getInitializationError(){
        return initializationError;
    }


    /**
     * Return true if ChangePasswordAction should be allowed.
     *
     * @return boolean
     */
    public boolean getShowChangePassword()
    {
      // isCDBEnabled and isRootContext come from the parent class; only a container database
      // outside its root context gives false.
      boolean returnValue = false;

      // Password change is offered in the root container of a CDB and in every non-CDB database.
      if (isCDBEnabled())
      {
        if (isRootContext())
        {
          // enable Change Password for the root container
          returnValue = true;
        }
        else
        {
          // disable Change Password for non-root containers
          returnValue = false;
        }
      }
      else
      { // for non CDB case, enable change password
        returnValue = true;
      }

      return returnValue;

    }
    

}
