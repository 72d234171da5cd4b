/*
 * Turns report requests into database report XML by one of two routes. Feature names containing
 * "ash/viewer/perf/" go to a fixed set of ASH viewer calls. Each of these builds a list of typed,
 * validated parameters from the HTTP request and calls a package function with only the parameters
 * the request supplied, bound by name. Every other feature name becomes a report reference passed
 * to dbms_report.get_report, with request or map parameters appended. Both routes read the single
 * CLOB result into a String. The ASH route also chooses between sys.dbms_ash and the monitoring
 * user's omc_ash_viewer package, based on database and package versions.
 */
package oracle.sysman.emo.perf.bean.reports;

import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.conn.HTTPDBConnection;
import oracle.sysman.db.rac.util.RacTargetUtil;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Keeps no instance state: each call builds its own parameter objects and statements, so one
 * instance can serve many requests.
 */
public class CommonXMLReportGenerator implements XMLReportGenerator {

    private static final Log4jLogger  s_log                           = Log4jLogger.getInstance(CommonXMLReportGenerator.class);

    /**
     * MessageFormat template; {0} is replaced by the package name before the statement is
     * prepared, so the name is part of the SQL text, not a bind value.
     */
    private static final String       GET_ASH_PACKAGE_VERSION         = "SELECT {0}.getVersion() FROM DUAL";
    /**
     * The single bind value is the full report reference, built in
     * queryXMLReportForSQLMonitoringTab.
     */
    private static final String       GET_REPORT                      = "SELECT dbms_report.get_report(?) FROM DUAL";
    /**
     * Lowest omc_ash_viewer version accepted by isOMCPackageInstalledAndProperVersion; lower or
     * unreadable versions fall back to the other package.
     */
    private static final Float        MIN_OMC_ASH_PACKAGE_VERSION     = new Float(37.1);
    /**
     * These two feature names get an inst_id parameter added for cluster instances when the caller
     * gave none.
     */
    private static final String       SQL_MONITORING_LIST             = "sqlmonitor/list";
    private static final String       SQL_MONITORING_HIST_LIST        = "arc/list";
    /**
     * Request parameter key checked and filled for the list features above.
     */
    private static final String       INST_ID                         = "inst_id";

    /**
     * Convenience form with no HTTP request; the parameter map is then the only parameter source
     * for the SQL monitoring route.
     */
    @Override
    public String generateXMLReport(EMConnection conn, String featureName, Map<String, String[]> parameterMap) throws SQLException  {
        return generateXMLReport(conn, null, featureName, parameterMap);
    }

    /**
     * Routes by a substring test, so any feature containing "ash/viewer/perf/" takes the ASH
     * route, even one it does not know, which then yields null; every other name goes to
     * dbms_report.
     */
    @Override
    public String generateXMLReport (EMConnection conn, HttpServletRequest request, String featureName, Map<String, String[]> parameterMap) throws SQLException {
    	if(featureName.contains("ash/viewer/perf/")) {
    		return queryXMLReportForAshAnalyticsTab(featureName, conn, request);
    	} else {
    		return queryXMLReportForSQLMonitoringTab(featureName, conn, request, parameterMap);
    	}
    }
    
    /**
     * Maps each of the nine exact ASH feature names to its builder; matching is case-sensitive and
     * exact.
     */
    private String queryXMLReportForAshAnalyticsTab (String featureName, EMConnection conn, HttpServletRequest request) throws SQLException {
    	switch(featureName) {
	    	case "ash/viewer/perf/timepicker/realtime":
	    		return getTimePickerRealTime(conn, request);
	    	case "ash/viewer/perf/ashdata/realtime":
	    		return getAshDataRealTime(conn, request);
	    	case "ash/viewer/perf/ashdata/historical":
	    		return getAshDataHistorical(conn, request);
	    	case "ash/viewer/perf/ashdata/incremental":
	    		return getAshDataIncremental(conn, request);
	    	case "ash/viewer/perf/timepicker/incremental":
	    		return getTimePickerIncremental(conn, request);
	    	case "ash/viewer/perf/timepicker/historical":
	    		return getTimePickerHistorical(conn, request);
	    	case "ash/viewer/perf/histogram/realtime":
	    		return getHistogramRealTime(conn, request);
	    	case "ash/viewer/perf/histogram/historical":
	    		return getHistogramHistorical(conn, request);
	    	case "ash/viewer/perf/histogram/incremental":
	    		return getHistogramIncremental(conn, request);
	    	// Unknown ASH features return null, unlike the SQL monitoring route, which returns an
	    	// empty string when no row comes back.
	    	default:
	    		if(s_log.isDebugEnabled()) {
	    			s_log.debug("generateXMLReport unknown feature:"+featureName);
	    		}
	    		return null;
    	}
    }
    
    /**
     * Binds the report reference as the only placeholder; the caller owns and closes the returned
     * statement.
     */
    private PreparedStatement createStatementWithBindParameters(EMConnection conn,
    														   String query,
    														   String reportRef) throws SQLException {
        PreparedStatement stmt = conn.prepareStatement(query);
        stmt.setString(1, reportRef);
        return stmt;
    }

    /**
     * Returns an empty string when the query gives no row or a null CLOB; SQL errors propagate to
     * the caller.
     */
    private String queryXMLReportForSQLMonitoringTab (String featureName, EMConnection conn, HttpServletRequest request, Map<String, String[]> parameterMap) throws SQLException {
        String resultXML = "";
        // The report reference always starts with the "/orarep/" prefix followed by the feature
        // name, e.g. "/orarep/sqlmonitor/list".
        String reportRef = "/orarep/" + featureName;
        // The servlet API's own parameter map is immutable, so a copy is made to allow inst_id to
        // be added; without a request, the caller's map is used as given, and the put below never
        // runs on it because it also requires a request.
        Map<String, String[]> requestParamMappings = (request != null ) ? request.getParameterMap().entrySet().stream()                                                                                            
        		.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)) : parameterMap;
        // Only the two list features are filled in, and only when the request did not already name
        // an instance; getInstId returns null for targets that are not cluster instances, so
        // nothing is added then.
        if ((SQL_MONITORING_LIST.equals(featureName) || SQL_MONITORING_HIST_LIST.equals(featureName)) && request != null
                && requestParamMappings.get(INST_ID)==null) {
            String instId = getInstId(conn, request);
            if (instId != null) {
            	requestParamMappings.put(INST_ID, new String []{instId});
            }
        }
        // A null fragment leaves the reference as prefix plus feature name.
        String queryParamFragment = ReportXmlBean.buildQueryParameterString(requestParamMappings);
        if (queryParamFragment != null) {
            reportRef = reportRef + queryParamFragment;
        }

        if (s_log.isDebugEnabled())
            s_log.debug("generateXMLReport reportRef:" + reportRef);

        // Statement and result set are closed by try-with-resources in reverse order, even when
        // reading the CLOB fails.
        try ( PreparedStatement  stmt = createStatementWithBindParameters(conn, GET_REPORT, reportRef);
              ResultSet         rset = stmt.executeQuery(); ) {
            if (rset.next()) {
                Clob data = null;
                // HTTPDBConnection results are read as a String and copied into a new
                // connection-created Clob; other connections return the Clob directly, so both
                // branches are read the same way below.
                if (conn instanceof HTTPDBConnection) {
                    data = conn.createClob();
                    data.setString(1, rset.getString(1));
                }
                else {
                    data = rset.getClob(1);
                }
                if (data != null) {
                    // CLOB positions start at 1, and the length is cast to int, so the whole value
                    // is read only up to Integer.MAX_VALUE characters; free releases the Clob once
                    // its text is copied.
                    resultXML = data.getSubString(1, (int)data.length());
                    data.free();
                }
            }
        }        
        return resultXML;
    }
    
    /**
     * One named argument of an ASH package function. A value is set from the request or the
     * default, checked by a type-specific predicate, and bound only if the request supplied it.
     * assignValueFromQueryParamValue must run before isValid, shouldBePartOfQuery or binding,
     * because it sets the state they read.
     */
    private static abstract class AshParameter {
    	
    	private boolean 			isMandatory;
    	private String              parameterName;
    	private String 				defaultValue;
    	/**
    	 * True only when the request carried this parameter; this decides both inclusion in the
    	 * SQL argument list and binding.
    	 */
    	private boolean             wasInQueryParameters;
    	/**
    	 * Protected so subclasses can bind it in their own SQL type.
    	 */
    	protected String			value;
    	private Predicate<String> 	validator;
    	/**
    	 * Stays false until validate runs the predicate; a mandatory parameter that is missing is
    	 * never tested, so it stays invalid.
    	 */
    	private boolean 			isValid;
    	/**
    	 * Filled only on failure and read directly by AshPackageQuery when it builds the error
    	 * response.
    	 */
    	private String  			errorMessagePart;
    	private String 				validationErrorMessage;
    	
    	private AshParameter(String parameterName, boolean isMandatory, String defaultValue, Predicate<String> validator, String validationErrorMessage) {
    		this.isMandatory = isMandatory;
        	this.parameterName = parameterName;
    		this.defaultValue = defaultValue;
    		this.validator = validator;
    		this.validationErrorMessage = validationErrorMessage;
    	}
    	
    	/**
    	 * Mandatory and absent fails with no predicate test; otherwise the predicate judges the
    	 * current value, which may be the default, e.g. a NumberAshParameter with default null
    	 * passes because isValidNumber accepts null.
    	 */
    	private void validate() {
    		if(isMandatory && !wasInQueryParameters) {
    			errorMessagePart = "\n" + parameterName + " should be provided \n";
    			return;
    		}
    		else {
    			isValid = validator.test(value);
    			if(!isValid) {
    				errorMessagePart = "\nInvalid entry ! " + parameterName + " " +  validationErrorMessage + "\n";
    			}
    			return;
    		}
    	}
    	
    	/**
    	 * Produces PL/SQL named notation, e.g. "show_sql=> ?", so arguments can be omitted or
    	 * given in any order and the database applies its own defaults for those left out.
    	 */
    	private String generateParameterText() {
    		return parameterName +"=> ?";
    	}
    	
    	private boolean shouldBePartOfQuery() {
    		return wasInQueryParameters;
    	}
    	
    	/**
    	 * A null request value means the parameter was absent: the default is stored only so
    	 * validation has something to check, and it is never sent because wasInQueryParameters
    	 * stays false. Any non-null value, including an empty string, counts as supplied.
    	 */
    	public void assignValueFromQueryParamValue(String value) {
    		wasInQueryParameters = (value != null);
    		if(!wasInQueryParameters) {
    			this.value = this.defaultValue;
    		} else {
    			this.value = value;
    		}
    		validate();
    	}
    	
    	public boolean isValid() {
    		return isValid;
    	}
    	
    	/**
    	 * Default binding as a string; NumberAshParameter overrides this to bind an integer.
    	 */
    	protected void insertStatementParamValue(PreparedStatement stmt, int position) throws SQLException {
    		stmt.setString(position, this.value);
    	}
    	
    	/**
    	 * Integer.parseInt accepts an optional sign and decimal digits only: "-5" passes, while
    	 * "5.0", " 5" and "3000000000" (beyond int range) fail.
    	 */
    	private static boolean isStringInt(String s)
    	{
    	    try
    	    {
    	        Integer.parseInt(s);
    	        return true;
    	    } catch (NumberFormatException ex)
    	    {
    	        return false;
    	    }
    	}
    	
    	/**
    	 * A new formatter per call keeps it confined to one thread, since SimpleDateFormat is not
    	 * thread-safe. The pattern expects year-month-day hour:minute:second followed by a dot and
    	 * six fraction digits.
    	 */
    	private static boolean isTimeStampValid(String inputString) {
    		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS");
    		try 
    		{
    		    format.parse(inputString);
    		    return true;
    		} 
    		catch (Exception e) 
    		{
    			return false;
    		}
    	}
    	
    	/**
    	 * An empty value passes, which matches the empty default used by every time parameter
    	 * below.
    	 */
    	private static boolean isValidTime(String inputValue) {
    		if(inputValue.isEmpty() || inputValue == null) return true;
    		else if(!isTimeStampValid(inputValue)) {
    			return false;
    		}
    		return true;
    	}
    	
    	/**
    	 * Rejects the empty string, which also keeps isYesOrNo from reading a first character that
    	 * does not exist.
    	 */
    	private static boolean isValidYesNo(String inputValue) {
    		if(!inputValue.isEmpty() && inputValue != null) {
        		if(isYesOrNo(inputValue)) return true;
        	}
        	return false;
    	}
    	
    	/**
    	 * Only the first character is examined, in either case, so "Y", "n", "yes" and "no" all
    	 * pass, while "true" fails.
    	 */
    	private static boolean isYesOrNo(String s) {
    		char c = s.charAt(0);
    		switch(c) {
    			case 'N':
    				return true;
    			case 'Y':
    				return true;
    			case 'y':
    				return true;
    			case 'n':
    				return true;
    			default:
    				return false;
    		}
    	}
    	
    	/**
    	 * Passes empty strings and anything Integer.parseInt rejects: "medium" and "5.0" pass,
    	 * "42" and "-7" fail.
    	 */
    	private static boolean isValidString(String inputValue) {
    		return (inputValue.equals("")  || inputValue.isEmpty() || inputValue == null || !isStringInt(inputValue));
    	}
    	
    	/**
    	 * An empty value is rejected, because binding it as a number would fail. A null value
    	 * passes, as it only arises as a default, and defaults are not sent in the query.
    	 */
    	private static boolean isValidNumber(String inputValue) {
			return inputValue == null || isStringInt(inputValue);
    	}
    }
    
    /**
     * Text parameter whose value must not parse as an int; it is bound with setString.
     */
    class StringAshParameter extends AshParameter {
    	private StringAshParameter(String parameterName, boolean isMandatory, String defaultValue) {
    		super(parameterName, isMandatory, defaultValue, input -> AshParameter.isValidString(input), 
    				"should be non-numeric");
    	}
    }
    
    /**
     * Integer parameter; validation guarantees that Integer.valueOf succeeds when the value is
     * bound.
     */
    class NumberAshParameter extends AshParameter {
    	private NumberAshParameter(String parameterName, boolean isMandatory, String defaultValue) {
    		super(parameterName, isMandatory, defaultValue, input -> AshParameter.isValidNumber(input), 
    				"should be numeric");
    	}
    	
    	/**
    	 * Binds the parsed int, e.g. request value "600" becomes setInt(position, 600); a null
    	 * value is bound as a SQL NULL of type VARCHAR.
    	 */
    	@Override
    	protected void insertStatementParamValue(PreparedStatement stmt, int position) throws SQLException {
    		if(this.value == null) { 
    			stmt.setNull(position, java.sql.Types.VARCHAR);
    		} else {
    		    stmt.setInt(position, Integer.valueOf(this.value));
    		}
    	}
    }
    
    /**
     * Flag parameter; the value is bound as the string supplied, without normalising case.
     */
    class YesNoAshParameter extends AshParameter {
    	public static final String NO = "n";
    	public static final String YES = "y";
    	
    	private YesNoAshParameter(String parameterName, boolean isMandatory, String defaultValue) {
    		super(parameterName, isMandatory, defaultValue, input -> AshParameter.isValidYesNo(input), 
    				"should be in n/y");
    	}
    }
    
    /**
     * Timestamp parameter bound as a string; the database parses the text itself.
     */
    class TimeAshParameter extends AshParameter {
    	private TimeAshParameter(String parameterName, boolean isMandatory, String defaultValue) {
    		super(parameterName, isMandatory, defaultValue, input -> AshParameter.isValidTime(input), 
    				"should be in timestamp");
    	}
    }
    
    /**
     * Runs one ASH package function. execute fills each parameter from the request, returns an
     * error XML if any check fails, and otherwise builds the call text, binds the supplied values
     * and reads the CLOB result.
     */
    private class AshPackageQuery {
    	private List<AshParameter> params;
    	private String ashSQLMethod;    	
    	
    	AshPackageQuery(String ashMethodName, List<AshParameter> params) {
    		this.ashSQLMethod = ashMethodName;
    		this.params = params;
    	}
    	
    	/**
    	 * reduce without an identity yields an Optional that is empty for an empty list; every
    	 * list built in this class has seven or more entries, so get always has a value.
    	 */
    	private boolean errorValidatingParameters() {
    		return !(params.stream()
    					   .map(ap -> ap.isValid())
    					   .reduce(Boolean::logicalAnd).get());
    	}
    	
    	/**
    	 * Must keep the same order and filter as addBindParametersToStatement, or values would be
    	 * bound to the wrong named arguments. Example: only time_since_sec and show_sql supplied
    	 * gives "time_since_sec=> ?, show_sql=> ?".
    	 */
    	private String generateASHMethodParameterList() {
    		return params.stream()
    				     .filter(p -> p.shouldBePartOfQuery())
    				     .map(p -> p.generateParameterText())
    				     .collect(Collectors.joining(", "));
    	}
    	
    	/**
    	 * The placeholder index advances only for included parameters, so with parameters 1 and 3
    	 * of a list supplied they bind to positions 1 and 2.
    	 */
    	void addBindParametersToStatement(PreparedStatement stmt) throws SQLException {
    		int paramIndex = 1;
    		for(int i = 0; i < params.size(); i++) {
    			AshParameter param = params.get(i);
    			if(param.shouldBePartOfQuery()) {
    				param.insertStatementParamValue(stmt, paramIndex++);
    			}
    		}
    	}
    	
    	/**
    	 * Same CLOB handling as the SQL monitoring route; an empty result set gives an empty
    	 * string.
    	 */
    	private String extractXMLFromResultSet(EMConnection conn, ResultSet rset) throws SQLException {
    		String xmlFromClob = "";
    		if (rset.next()) {
                Clob data = null;
                if (conn instanceof HTTPDBConnection) {
                    data = conn.createClob();
                    data.setString(1, rset.getString(1));
                }
                else {
                    data = rset.getClob(1);
                }
                if (data != null) {
                    xmlFromClob = data.getSubString(1, (int)data.length());
                    data.free();
                }
            }
    		return xmlFromClob;
    	}
    	
    	/**
    	 * Joins the messages of all invalid parameters inside one mesg element of type oraerr, so
    	 * the caller receives XML instead of a query result.
    	 */
    	private String generateXMLResponseForInvalidParameters() {
    		String parameterValidationErrorMessages = params.stream()
    							                            .filter(p -> !p.isValid())
    							                            .map(p -> p.errorMessagePart)
    							                            .collect(Collectors.joining("\n"));
    		return "<mesg type=\"oraerr\">"+parameterValidationErrorMessages+"</mesg>";
    	}

    	/**
    	 * Only package, function and argument names enter the SQL text; request values travel as
    	 * binds. Example: "SELECT sys.dbms_ash.getTimePickerRealTime(time_since_sec=>
    	 * ?).getClobVal(2,2) AS output FROM dual".
    	 */
    	private String createAshMethodSQLQuery(EMConnection conn, HttpServletRequest request) {
    		String query = "SELECT "+ computeAshPackageName(conn, request) + "." + ashSQLMethod + "("+ this.generateASHMethodParameterList() +").getClobVal(2,2) AS output FROM dual";
    		s_log.debug("createAshMethodSQLQuery :: " + query);
    		return query;
    	}
    	
    	/**
    	 * Prepared through prepareCall, with the binds applied before the caller executes it.
    	 */
    	private PreparedStatement createStatementWithBindParameters(EMConnection conn,
    			                                                   String query) throws SQLException {
    		PreparedStatement stmt = conn.prepareCall(query);
    		addBindParametersToStatement(stmt);
    		return stmt;
    	}
    	
    	/**
    	 * Never throws: any failure, including validation-stage exceptions, is logged with the
    	 * query text (null if it was not yet built) and an empty string is returned.
    	 */
    	String execute(EMConnection conn, HttpServletRequest request) {
    		String resultXML = "";
    		String query = null;
    		try {
    		// Parameter names are read from the request as they stand, so a request parameter must
    		// match the name exactly to be sent.
    		params.stream()
    			  .forEach(ap -> ap.assignValueFromQueryParamValue(request.getParameter(ap.parameterName)));
    		// Validation happens before any package lookup or SQL, so a bad value costs no
    		// database round trip.
    		if(errorValidatingParameters()) {
    			return generateXMLResponseForInvalidParameters();
    		}
    		query = createAshMethodSQLQuery(conn, request);
    		try (PreparedStatement  stmt = createStatementWithBindParameters(conn, query);
    		     ResultSet          rset = stmt.executeQuery()) {
    			resultXML = extractXMLFromResultSet(conn, rset);
    		}
    		} catch (Exception e) {
    			// Only the message is logged, not the stack trace.
    			s_log.error(MessageFormat.format("Unexpected exception executing SQL: {0}, Error: {1}", query, e.getMessage()));
    		}
    		return resultXML;
    	}
    }
    
    /**
     * Real-time time picker over the last time_since_sec seconds; the 3600 default is only
     * validated, never sent, as are all defaults in these builders.
     */
    private String getTimePickerRealTime(EMConnection conn, HttpServletRequest request) throws SQLException {
    	List<AshParameter> params = Arrays.asList(
                								new NumberAshParameter("time_since_sec", false, "3600"),
                								new YesNoAshParameter("show_sql", false, "n"),
                								new YesNoAshParameter("verbose_xml", false, "n"),
                								new NumberAshParameter("instance_number", false, null),
                								new YesNoAshParameter("awr_info", false, "n"),
                								new YesNoAshParameter("ignore_cpu_history", false, "n"),
                								new StringAshParameter("resolution", false, "medium"),
                								new YesNoAshParameter("include_bg", false, "n")
                							);
    	// The first argument is the package function name placed in the SQL text.
    	AshPackageQuery query = new AshPackageQuery("getTimePickerRealTime", params);
    	return query.execute(conn, request);
    }
    
    /**
     * Incremental time picker from begin_time_utc with an optional bucket_size.
     */
    private String getTimePickerIncremental(EMConnection conn, HttpServletRequest request) throws SQLException {
    	List<AshParameter> params = Arrays.asList(
								                        new TimeAshParameter("begin_time_utc", false, ""),
								                        new NumberAshParameter("bucket_size", false, null),
								                        new YesNoAshParameter("show_sql", false, "n"),
								                        new YesNoAshParameter("verbose_xml", false, "n"),
								                        new NumberAshParameter("instance_number", false, null),
								                        new YesNoAshParameter("awr_info", false, "n"),
								                        new StringAshParameter("resolution", false, "medium"),
								                        new YesNoAshParameter("include_bg", false, "n")
								                );
		AshPackageQuery query = new AshPackageQuery("incrementTimePicker", params);
		
		return query.execute(conn, request);
    }
    
    /**
     * Historical time picker for a dbid, either by begin and end times or by time_since_sec.
     */
    private String getTimePickerHistorical(EMConnection conn, HttpServletRequest request) throws SQLException {
    	List<AshParameter> params = Arrays.asList(
                								new NumberAshParameter("dbid", false, null),
                								new TimeAshParameter("begin_time_utc", false, ""),
                								new TimeAshParameter("end_time_utc", false, ""),
                								new NumberAshParameter("time_since_sec", false, "86400"),
                								new YesNoAshParameter("show_sql", false, "n"),
                								new YesNoAshParameter("verbose_xml", false, "n"),
                								new NumberAshParameter("instance_number", false, null)
                						);
    	AshPackageQuery query = new AshPackageQuery("getTimePickerHistorical", params);
    	return query.execute(conn, request);
    }
    
    /**
     * Incremental ASH data from begin_time_utc, with the extra minimize_cost flag and filter_list
     * text.
     */
    private String getAshDataIncremental(EMConnection conn, HttpServletRequest request) throws SQLException {
    	List<AshParameter> params = Arrays.asList(
								                        new StringAshParameter("filter_list", false, ""),
								                        new TimeAshParameter("begin_time_utc", false, ""),
								                        new NumberAshParameter("bucket_size", false, null),
								                        new YesNoAshParameter("show_sql", false, "n"),
								                        new YesNoAshParameter("verbose_xml", false, "n"),
								                        new YesNoAshParameter("include_bg", false, "n"),
								                        new NumberAshParameter("instance_number", false, null),
								                        new YesNoAshParameter("minimize_cost", false, "n"),
								                        new StringAshParameter("resolution", false, "medium")
								                );
		AshPackageQuery query = new AshPackageQuery("incrementData", params);
		return query.execute(conn, request);
    }
    
    /**
     * Real-time ASH data over the last time_since_sec seconds.
     */
    private String getAshDataRealTime(EMConnection conn, HttpServletRequest request) throws SQLException {
    	List<AshParameter> params = Arrays.asList(
														new StringAshParameter("filter_list", false, ""),
														new NumberAshParameter("time_since_sec", false, "3600"),
														new YesNoAshParameter("show_sql", false, "n"),
														new YesNoAshParameter("verbose_xml", false, "n"),
														new YesNoAshParameter("include_bg", false, "n"),
														new NumberAshParameter("instance_number", false, null),
														new YesNoAshParameter("minimize_cost", false, "n"),
														new StringAshParameter("resolution", false, "medium")
												);
    	AshPackageQuery query = new AshPackageQuery("getDataRealTime", params);
    	return query.execute(conn, request);
    }
    
    /**
     * Historical ASH data with the widest argument list: dbid, time window, flags and resolution.
     */
    private String getAshDataHistorical(EMConnection conn, HttpServletRequest request) throws SQLException {
    	List<AshParameter> params = Arrays.asList(
                                                        new NumberAshParameter("dbid", false, null),
                                                        new StringAshParameter("filter_list", false, ""),
                                                        new TimeAshParameter("begin_time_utc", false, ""),
                                                        new TimeAshParameter("end_time_utc", false, ""),
                                                        new NumberAshParameter("time_since_sec", false, "86400"),
                                                        new YesNoAshParameter("show_sql", false, "n"),
                                                        new YesNoAshParameter("verbose_xml", false, "n"),
                                                        new YesNoAshParameter("include_bg", false, "n"),
                                                        new NumberAshParameter("instance_number", false, null),
                                                        new YesNoAshParameter("minimize_cost", false, "n"),
                                                        new StringAshParameter("resolution", false, "medium")
                                                );
    	AshPackageQuery query = new AshPackageQuery("getDataHistorical", params);
    	return query.execute(conn, request);
    }
    
    /**
     * Real-time histogram; the ignore_cpu_history flag appears here but not in the data builders.
     */
    private String getHistogramRealTime(EMConnection conn, HttpServletRequest request) throws SQLException {
    	List<AshParameter> params = Arrays.asList(
    													new StringAshParameter("filter_list", false, ""),
    													new NumberAshParameter("time_since_sec", false, "3600"),
    													new YesNoAshParameter("show_sql", false, "n"),
    													new YesNoAshParameter("verbose_xml", false, "n"),
    													new YesNoAshParameter("include_bg", false, "n"),
    													new NumberAshParameter("instance_number", false, null),
    													new YesNoAshParameter("ignore_cpu_history", false, "n"),
    													new StringAshParameter("resolution", false, "medium")
    											);
    	AshPackageQuery query = new AshPackageQuery("getHistogramRealTime", params);
    	return query.execute(conn, request);
    }
    
    /**
     * Historical histogram with the same window arguments as historical data.
     */
    private String getHistogramHistorical(EMConnection conn, HttpServletRequest request) throws SQLException {
    	List<AshParameter> params = Arrays.asList(
                                                        new NumberAshParameter("dbid", false, null),
                                                        new StringAshParameter("filter_list", false, ""),
                                                        new TimeAshParameter("begin_time_utc", false, ""),
                                                        new TimeAshParameter("end_time_utc", false, ""),
                                                        new NumberAshParameter("time_since_sec", false, "86400"),
                                                        new YesNoAshParameter("show_sql", false, "n"),
                                                        new YesNoAshParameter("verbose_xml", false, "n"),
                                                        new YesNoAshParameter("include_bg", false, "n"),
                                                        new NumberAshParameter("instance_number", false, null),
                                                        new YesNoAshParameter("ignore_cpu_history", false, "n"),
                                                        new StringAshParameter("resolution", false, "medium")
                                                );
    	AshPackageQuery query = new AshPackageQuery("getHistogramHistorical", params);
    	return query.execute(conn, request);
    }
    
    /**
     * Incremental histogram from begin_time_utc with an optional bucket_size.
     */
    private String getHistogramIncremental(EMConnection conn, HttpServletRequest request) throws SQLException {
    	List<AshParameter> params = Arrays.asList(
								                        new StringAshParameter("filter_list", false, ""),
								                        new TimeAshParameter("begin_time_utc", false, ""),
								                        new NumberAshParameter("bucket_size", false, null),
								                        new YesNoAshParameter("show_sql", false, "n"),
								                        new YesNoAshParameter("verbose_xml", false, "n"),
								                        new YesNoAshParameter("include_bg", false, "n"),
								                        new NumberAshParameter("instance_number", false, null),
								                        new StringAshParameter("resolution", false, "medium")
								                );
		AshPackageQuery query = new AshPackageQuery("incrementHistogram", params);
		return query.execute(conn, request);
    }
    
    /**
     * Runs on every ASH call and can issue up to two version queries plus a repository credential
     * lookup.
     */
    private String computeAshPackageName(EMConnection conn, HttpServletRequest request) {
        String dbPackageName = "sys.dbms_ash";
        String omcPackageName = computeSchemaName(request) + ".omc_ash_viewer";

        // Below 18.0.0.0.0 the omc_ash_viewer package is used with no version check.
        boolean isVersion18Plus = conn.isVersionEqualOrHigher("18.0.0.0.0");
        String packageName = (isVersion18Plus ? dbPackageName : omcPackageName); // this will get updated if we find employ OMC package

        // From 18 on, sys.dbms_ash is used unless omc_ash_viewer is at least the minimum version
        // and newer than dbms_ash. Example: omc 37.2 against dbms_ash 37.1 picks omc; omc 36.0
        // keeps dbms_ash; omc 37.2 with an unreadable dbms_ash version also picks omc.
        if (isVersion18Plus) {
            Float omcAshPackageVersion = getAshPackageVersion(conn, request, omcPackageName);
            // The dbms_ash version is queried only when the omc package qualifies.
            if (isOMCPackageInstalledAndProperVersion(omcAshPackageVersion)) {
                Float dbAshPackageVersion = getAshPackageVersion(conn, request, dbPackageName);
                if (isOMCPackageNewer(omcAshPackageVersion, dbAshPackageVersion)) {
                    packageName = omcPackageName;
                }
            }
        }
        return packageName;
    }

    /**
     * Takes the target name and type from the "target" and "type" request parameters.
     */
    private String computeSchemaName(HttpServletRequest request) {
        String targetName = request.getParameter("target");
        String type = request.getParameter("type");
        return getSchemaName(targetName, type);
    }

    /**
     * Falls back to DBSNMP when no monitoring credential is found or the lookup throws; the result
     * is always upper-cased so it matches the stored schema name.
     */
    private static String getSchemaName(String targetName, String targetType) {
        EMConnection reposConn = (EMConnection) Utils.getReposConnection();
        String monitoringSchema = "DBSNMP";   //default monitor user;
        String role = "normal";   //default role;

        try {
        	EMCredentialService service = EMSecurityContext.getCredentialService();
            // Looks up the "DBCredsMonitoring" credential for the target in the repository and
            // reads its user name and role.
            EMCredential monitoringCredential  = service.getMonitoringCredential(reposConn, targetName, targetType, "DBCredsMonitoring");
            if(monitoringCredential != null) {
                monitoringSchema = new String(monitoringCredential.getAttributeValue("DBUserName"));
                role = new String(monitoringCredential.getAttributeValue("DBRole"));
            }
        }
        catch(Exception ex) {
            s_log.info("Error getting Monitoring Credential, use default DBSNMP instead : " + ex.toString());
        }
        // A SYSDBA role forces DBSNMP even when a different user name was found.
        if("SYSDBA".equalsIgnoreCase(role))
            monitoringSchema = "DBSNMP";

        return monitoringSchema.toUpperCase();

    }

    /**
     * Returns null when the query fails, which is how a missing package shows up; the statement
     * and result set are closed in every case.
     */
    private Float getAshPackageVersion(EMConnection conn, HttpServletRequest request, String packageName) {
        Float version = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        try {
            // Example: "sys.dbms_ash" yields "SELECT sys.dbms_ash.getVersion() FROM DUAL".
            String query = MessageFormat.format(GET_ASH_PACKAGE_VERSION, packageName);
            stmt = conn.prepareStatement(query);
            rs = stmt.executeQuery();
            if (rs.next()) {
                version = Float.parseFloat(rs.getString(1));
            }
        } catch (SQLException e) {
            // The request is read only when debug logging is on, to name the target in the
            // message.
            if (s_log.isDebugEnabled()) {
                String targetName = request.getParameter("target");
                String type = request.getParameter("type");
                s_log.debug(MessageFormat.format("{0}.getVersion was not found on target {1} ({2}). Error: {3}",
                                                 packageName, targetName, type, e.getMessage()));
            }
            version = null;
        } finally {
            JDBCUtil.close(stmt, rs);
        }
        return version;
    }

    /**
     * Float comparison: 37.1 passes, 37.0 fails, null fails.
     */
    private boolean isOMCPackageInstalledAndProperVersion(Float omcAshPackageVersion) {
        return (omcAshPackageVersion != null && omcAshPackageVersion.compareTo(MIN_OMC_ASH_PACKAGE_VERSION) >= 0);
    }

    /**
     * Also true when the dbms_ash version is null, so a readable, qualifying omc package wins over
     * a dbms_ash version that cannot be read.
     */
    private boolean isOMCPackageNewer(Float omcAshPackageVersion, Float dbAshPackageVersion) {
        return (isOMCPackageInstalledAndProperVersion(omcAshPackageVersion)
                && (dbAshPackageVersion == null
                        || (dbAshPackageVersion != null && omcAshPackageVersion.compareTo(dbAshPackageVersion) > 0)));
    }

    /**
     * Returns the connection's instance number as text only for cluster instances; non-cluster
     * targets, a missing repository connection or a failed lookup give null.
     */
    private static String getInstId(EMConnection conn, HttpServletRequest request) {
        EMConnection reposConn = (EMConnection) Utils.getReposConnection();
        if (reposConn == null) {
            s_log.error("Unable to establish repository connection");
            return null;
        }
        String targetName = request.getParameter("target");
        String instId = null;
        // Cluster membership is decided from the repository by the "target" request parameter.
        if (RacTargetUtil.isClusterInstance(reposConn, targetName)) {
            try {
                instId = String.valueOf(conn.getInstanceNumber());
            } catch (SQLException e) {
                s_log.error(MessageFormat.format("Unexpected exception getting instance number for database {0}: {1}",
                        targetName,
                        e.getMessage()));
                return null;
            }
        }
        return instId;
    }

}
