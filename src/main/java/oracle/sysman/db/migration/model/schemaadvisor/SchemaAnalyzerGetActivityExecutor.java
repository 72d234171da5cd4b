/*
 * Answers a status query for a schema advisor activity. The JSON request is read for an execution
 * id, the execution's numeric status is mapped to one of five response strings, and each string
 * picks the status code and message of the returned wrapper. Only a completed execution goes
 * further. Its stored parameters name an output log on a host, which is fetched with a host
 * credential, stripped of leading noise, split into pages, and each page split into a summary and
 * sections by line prefixes. When schema names were given, one remote database connection is
 * opened and each page that has an anchor and sections gets an extra section listing object types
 * that schema-mode export leaves out.
 */
package oracle.sysman.db.migration.model.schemaadvisor;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.ws.rs.core.Response;

import oracle.sysman.db.migration.model.util.MigrationUtil;
import oracle.sysman.emSDK.agent.client.TMFileOutput;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.pafutil.PAFUtil;
import oracle.sysman.emo.db.migration.clouddb.ActivityOpsRequestPayload;
import oracle.sysman.emo.db.migration.clouddb.MigrationActivityGetExecutor;
import oracle.sysman.emo.db.migration.fwk.MigrationResponsePayload;
import oracle.sysman.emo.db.migration.prereq.PrereqUtils;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.apache.commons.io.IOUtils;

/**
 * Holds no instance state; every method works only on its arguments, locals and the static
 * constants.
 */
public class SchemaAnalyzerGetActivityExecutor implements MigrationActivityGetExecutor<String, MigrationResponsePayload> {
	
	private final static Logger s_log = Logger.getLogger(SchemaAnalyzerGetActivityExecutor.class);
	
	//Execution status values
	private static final int SCHEDULED = 0;
	private static final int RUNNING = 1;
	private static final int ACTION_REQUIRED = 2; 
	private static final int PAUSED = 3;
	private static final int FAILED = 4;
	private static final int COMPLETED = 5;
	private static final int ABORTED = 6;
	/**
	 * Codes 7 and 8, and any other value not listed here, reach the default branch of
	 * getActivityStatus and yield RESP_STATUS_INVALID_STATUS.
	 */
	private static final int COMPLETED_WITH_ERROR = 9;
	private static final int NOT_FOUND = -1;
	
	//Execution status string values for the response
	private static final String RESP_STATUS_NYM = "Not Yet Completed";
	private static final String RESP_STATUS_FAILED = "Failed";
	private static final String RESP_STATUS_SUCCESS = "Success";
	private static final String RESP_STATUS_INVALID_EXEC_ID = "Invalid Execution Id";
	private static final String RESP_STATUS_INVALID_STATUS = "Invalid Status";
	
	/**
	 * Line prefixes that drive parsing: "== " opens the summary header, "-- " opens section
	 * headers, the first "===" marks where useful output begins, and "----" marks where sections
	 * begin after the summary.
	 */
	private static final String DASH_SECTION_IDENTIFIER = "-- ";
	private static final String DOUBLE_DASH_SECTION_IDENTIFIER = "== ";
	private static final String NEWLINE = "\n";
	/**
	 * Matches a whole trimmed line made of one character repeated two or more times, such as
	 * "=====" or "--"; a single character or an empty line does not match, so blank lines are
	 * kept.
	 */
	private static final String PATTERN_MATCH_SECTION_SEPERATORS = "(.)\\1+";
	private static final String FIRST_NON_NOISE = "===";
	private static final String SECTION_BEGIN_INDEX_IDENTIFIER = "----";
	/**
	 * Text after this prefix is the comma-separated schema list stored as the page anchor; split
	 * treats it as a regular expression, and it holds no special characters.
	 */
	private static final String PAGE_HEADER = "----- SCHEMAS ANALYZED: ";
	/**
	 * Also used as a regular expression in split; it has only '=' and spaces, so it matches
	 * literally.
	 */
	private static final String PAGE_SEPARATOR = "============================== PAGE ==============================";

	@Override
	public MigrationResponsePayload execute(String input) throws Exception {
		
		ObjectMapper oMapper = new ObjectMapper();

		ActivityOpsRequestPayload payload = oMapper.readValue(input, ActivityOpsRequestPayload.class);
		
		//Check status of the activity.
		String activityStatus = this.getActivityStatus(payload.getExecutionId());
		
		//Based on the status, read the activity output and generate the appropriate response wrapper
		SchemaAdvisorReportWrapper advisorReport = null;
		
		// getActivityStatus returns only the five RESP_STATUS strings, so exactly one branch below
		// assigns advisorReport.
		if (activityStatus.equalsIgnoreCase(RESP_STATUS_SUCCESS)) {
			
			try {
				
				// Any failure while fetching or parsing the log becomes a 500 wrapper in the catch
				// below rather than an exception, so a completed execution with an unreadable
				// report still yields a payload.
				advisorReport = getSchemaAdvisorOutput(payload.getExecutionId());
				
				advisorReport.setStatusCode(Response.Status.OK.getStatusCode());
				advisorReport.setStatus(RESP_STATUS_SUCCESS);
				advisorReport.setStatusMessage("Schema Advisor successfully completed and generated the report.");
				
			}catch(Exception e) {
				
				advisorReport = new SchemaAdvisorReportWrapper();
				
				advisorReport.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
				advisorReport.setStatus(RESP_STATUS_FAILED);
				advisorReport.setStatusMessage("Error while reading the schema advisor report: " + e.getLocalizedMessage());
				
				s_log.severe("Error: " + e.getLocalizedMessage(),e);
				
			}
			
		}else if (activityStatus.equalsIgnoreCase(RESP_STATUS_NYM)){
			
			advisorReport = new SchemaAdvisorReportWrapper();
			// 204 tells the caller to poll again later; no report pages are set.
			advisorReport.setStatusCode(Response.Status.NO_CONTENT.getStatusCode());
			advisorReport.setStatus(RESP_STATUS_NYM);
			advisorReport.setStatusMessage("Schema Advisor is still executing.");
			
		}else if (activityStatus.equalsIgnoreCase(RESP_STATUS_FAILED)) {
			
			advisorReport = new SchemaAdvisorReportWrapper();
			advisorReport.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			advisorReport.setStatus(RESP_STATUS_FAILED);
			advisorReport.setStatusMessage("Error while reading the schema advisor report: Execution Failed");
			// Only this branch carries an error resource URL; the invalid-id and invalid-status
			// branches do not.
			advisorReport.setErrorResourceUrl(PAFUtil.getActivityTrackingUrl(payload.getExecutionId(), true));
			
		}else if(activityStatus.equalsIgnoreCase(RESP_STATUS_INVALID_EXEC_ID)) {
			
			advisorReport = new SchemaAdvisorReportWrapper();
			// An unknown id gives HTTP 404, but the status string is Failed rather than the mapped
			// string.
			advisorReport.setStatusCode(Response.Status.NOT_FOUND.getStatusCode());
			advisorReport.setStatus(RESP_STATUS_FAILED);
			advisorReport.setStatusMessage("Invalid execution id provided: " + payload.getExecutionId());
			
		}else if(activityStatus.equalsIgnoreCase(RESP_STATUS_INVALID_STATUS)) {
			
			advisorReport = new SchemaAdvisorReportWrapper();
			advisorReport.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
			advisorReport.setStatus(RESP_STATUS_INVALID_STATUS);
			advisorReport.setStatusMessage("Unknown status obtained for execution id: " + payload.getExecutionId());
			
		}
		
		return advisorReport;
	}
	

	private String getActivityStatus(String executionId) throws Exception{
		
		// Reads the status through the repository connection of the current execution context; the
		// switch covers each constant declared above.
		int status = ConfigUtil.getExecutionStatus(EMExecutionContext.getExecutionContext().getConnection(), executionId);
		
		switch(status) {
		
		case NOT_FOUND:
			
			return RESP_STATUS_INVALID_EXEC_ID;
		
		// Scheduled, running, waiting for action and paused all count as not yet completed, so the
		// caller keeps polling.
		case SCHEDULED:
		case RUNNING:
		case ACTION_REQUIRED:
		case PAUSED:
			
			return RESP_STATUS_NYM;
		
		// Aborted and completed-with-error are reported the same as failed.
		case FAILED:
		case ABORTED:
		case COMPLETED_WITH_ERROR:
			
			return RESP_STATUS_FAILED;
			
		case COMPLETED:
			
			return RESP_STATUS_SUCCESS;
			
		default:
			
			return RESP_STATUS_INVALID_STATUS;
			
		}
	}	
	
	
	private SchemaAdvisorReportWrapper getSchemaAdvisorOutput(String executionId) throws Exception{
		
		try {
			
			// The execution's stored parameters supply the log path, host and credential name;
			// getScalarValue gives null for any that are absent or not scalar.
			Map<String, Object> dataMap = ConfigDataUtil.getExecutionDataMap(executionId);
			
		    String opFileName = getScalarValue(dataMap,"OUTPUT_LOG_FILE");
		    String host = getScalarValue(dataMap, "DB_HOST");
		    String hostCred = getScalarValue(dataMap, "HOST_NAMED_CREDENTIAL");
		    
		    // The credential name is not checked here; whatever value it has is passed on to the
		    // credential lookup.
		    if (ConfigDataUtil.isNullOrEmpty(opFileName)) {
		    	throw new Exception("Unable to get output file name from execution: " + executionId);
		    }
		    
		    if (ConfigDataUtil.isNullOrEmpty(host)) {
		    	throw new Exception("Unable to get host target name from execution: " + executionId);
		    }
		    
		    String schAdvrOp = readOutputFile(opFileName, host, hostCred);
		    
		    // Parsing and the custom section both run inside this try, so their errors are
		    // rewrapped with the execution id and become a 500 wrapper in execute.
		    SchemaAdvisorReportWrapper report = this.parseSchemaAdvisorResult(schAdvrOp);
		    addCustomSection(report, dataMap);
		    return report;
		    
		}catch(Exception e) {
			
			throw new Exception("Error: Unable to get the execution data for execution["+executionId+"]: " + e.getLocalizedMessage(), e);
		}
		
	}

	/**
	 * Without SCHEMA_NAMES in the execution data the report is returned untouched and no database
	 * connection is opened.
	 */
	private void addCustomSection(SchemaAdvisorReportWrapper report, Map<String, Object> dataMap) throws Exception {
		if(report == null) {
			return;
		}
		String schemaNames = getScalarValue(dataMap,"SCHEMA_NAMES");
		if(ConfigDataUtil.isNullOrEmpty(schemaNames)) {
			return;
		}
		String dbCredName = this.getScalarValue(dataMap, "DATABASE_CREDENTIAL");
		String dbTargetName = this.getScalarValue(dataMap, "SOURCE_TARGET");
		String dbTargetType = this.getScalarValue(dataMap, "SOURCE_TARGET_TYPE");
		// One connection serves all pages and is closed in the finally block even when a query
		// fails.
		Connection conn = MigrationUtil.getRemoteDatabaseConnection(dbCredName, dbTargetName, dbTargetType);
		try {
			List<SchemaAdvisorReport> pages = report.getReportPages();
			for(SchemaAdvisorReport page: pages) {
				String anchor = page.getAnchor();
				if(anchor == null) {
					continue;
				}
				// The anchor is split on commas, e.g. "HR, SCOTT" gives "HR" and " SCOTT";
				// addObjectTypes trims and upper-cases each before binding.
				String []schemas = anchor.split(",");
				addObjectTypes(schemas, page, conn);
			}
		} finally {
			if (conn != null) {
				conn.close();
			}
		}
		
	}
 
	/**
	 * Runs two queries on the source database and renders their rows as text in a new section
	 * placed before the page's last section.
	 */
	private void addObjectTypes(String[] schemas, SchemaAdvisorReport page, Connection conn) throws SQLException {
		List<String []> objectTypesInSchemas = new ArrayList<String[]>();
		List<String> allObjectTypes = new ArrayList<String>();
		
		if(schemas == null || schemas.length == 0 ) {
			return;
		}
		
		StringBuilder schemasSB = new StringBuilder("owner in (");
		
		// one bind placeholder per schema
		for(String sch: schemas) {
			
			schemasSB.append("?,");
			
		}
		
		// For two schemas the loop leaves "owner in (?,?,"; dropping the last character and adding
		// ")" gives "owner in (?,?)". The empty check above guarantees at least one placeholder,
		// so the cut never reaches the prefix.
		String schemasStr = schemasSB.substring(0, schemasSB.length() - 1);
		
		schemasStr += ")";
		
		// Lists each object in the bound schemas whose type belongs to the set defined by
		// GET_ALL_OBJECT_TYPES.
		String GET_OBJECT_TYPES_IN_SCHEMAS = "select object_name, object_type, owner from all_objects where "+schemasStr+" and object_type in (\n"+
		" select distinct(regexp_substr(object_path, '[^/]+$', 1, 1)) as object_type from database_export_objects minus\n"+
		"(select distinct(regexp_substr(object_path, '[^/]+$', 1, 1)) from schema_export_objects )\n"+
		")";
		
		// A type is the text after the last '/' of object_path (for "A/B/C" that is "C"); the set
		// is the types found among database export objects minus those found among schema export
		// objects.
		String GET_ALL_OBJECT_TYPES = "select distinct(regexp_substr(object_path, '[^/]+$', 1, 1)) as object_type from database_export_objects minus\n"+
				"(select distinct(regexp_substr(object_path, '[^/]+$', 1, 1)) from schema_export_objects )";
		
		PreparedStatement pStmt = null;
		ResultSet rs = null;
		try {
			pStmt = conn.prepareStatement(GET_ALL_OBJECT_TYPES);
			rs = pStmt.executeQuery();
			if(rs != null) {
				while(rs.next()) {
					String name = rs.getString(1);
					allObjectTypes.add(name);
				}
			}
			// The first statement and result set are closed before the variables are reused, so
			// the finally block only has to close the second pair.
			JDBCUtil.close(pStmt, rs);
			pStmt = conn.prepareStatement(GET_OBJECT_TYPES_IN_SCHEMAS);
			// Bind indexes are 1-based, so schema i goes to placeholder i + 1.
			for(int i = 0; i < schemas.length; i++) {
				pStmt.setString(i + 1, schemas[i].trim().toUpperCase());
			}
			rs = pStmt.executeQuery();
			if(rs != null) {
				while(rs.next()) {
					String nameAndTypeAndOwner[] = new String[3];
					nameAndTypeAndOwner[0] = rs.getString(1);
					nameAndTypeAndOwner[1] = rs.getString(2);
					nameAndTypeAndOwner[2] = rs.getString(3);
					objectTypesInSchemas.add(nameAndTypeAndOwner);
				}
			}
		}
		finally {
			JDBCUtil.close(pStmt, rs);
		}
		StringBuilder sb = new StringBuilder();
		sb.append("1) In Schema-mode, following object types will not be migrated.\n\n");
		// Types are laid out three per line: a newline follows indexes 2, 5, 8 and so on.
		for(int i = 0; i < allObjectTypes.size(); i++) {
			sb.append(pad(allObjectTypes.get(i))+"\t");
			if((i+1)%3 == 0) {
				sb.append("\n");
			}
		}
		sb.append("\n\n");
		// The object table is written only when some object matched; the type list is always
		// written, even when empty.
		if(!objectTypesInSchemas.isEmpty()) {
			sb.append("2) Selected schemas have following objects that will not be migrated in schema-mode.\n\n");
			sb.append(pad("Object Name")+"\t"+pad("Object Type")+"\t"+pad("Owner")+"\n");
			sb.append(pad("------------")+"\t"+pad("------------")+"\t"+pad("-----")+"\n");
			for(String objectTypeAndOwner[]: objectTypesInSchemas) {
				sb.append(pad(objectTypeAndOwner[0])+"\t"+pad(objectTypeAndOwner[1])+"\t"+pad(objectTypeAndOwner[2])+"\n");
			}
		}
		List<SchemaAdvisorReportSection> sections = page.getSections();
		// The queries above still run for such pages, but nothing is added to them.
		if (sections == null || sections.isEmpty()) {
			return;
		}
		SchemaAdvisorReportSection newSection = new SchemaAdvisorReportSection();
		// The number is the count of existing sections, so a page with five sections gets "SECTION
		// 5" before its last section is moved behind it.
		newSection.setHeader("SECTION " +sections.size() + ": ADDITIONAL CHECKS BY ENTERPRISE MANAGER");
		newSection.setContent(sb.toString());
		// The last existing section is taken off and put back after the new one, so the added
		// section always sits just before the closing section; pages without sections are skipped above.
		SchemaAdvisorReportSection endSection = sections.remove(sections.size() - 1);
		sections.add(newSection);
		sections.add(endSection);
	}


	/**
	 * Right-pads with spaces to 30 characters; longer strings come back unchanged, e.g. "INDEX"
	 * gains 25 spaces.
	 */
	private String pad(String s) {
		int n = s.length();
		StringBuilder sb = new StringBuilder(s);
		while(n < 30) {
			n++;
			sb.append(" ");
		}
		return sb.toString();
	}


	/**
	 * Returns the actual value only when the key maps to a ScalarValue; a missing key, a null
	 * value or any other type gives null.
	 */
	private String getScalarValue(Map<String, Object> map, String key) {

		if(map.containsKey(key)) {

			Object o = map.get(key);
			String val = null;
			if (o != null && o instanceof ScalarValue) {
				ScalarValue sv = (ScalarValue)o;
				val = sv.getActualValue();
				return val;
			}

		}

		return null;
	}

	/**
	 * Parses the schema analyzer output
	 * @param output
	 * @return
	 */
	private SchemaAdvisorReportWrapper parseSchemaAdvisorResult(String output) throws Exception{
		SchemaAdvisorReportWrapper reports = new SchemaAdvisorReportWrapper();
		// removeNoise throws when no "===" occurs, which stops parsing of the whole output.
		output = removeNoise(output);
		String[] pages = output.split(PAGE_SEPARATOR);
		List<SchemaAdvisorReport> reportList = new ArrayList<SchemaAdvisorReport>();
		for (String page : pages) {
			if (!ConfigDataUtil.isNullOrEmpty(page)) {
				// Each page is parsed on its own and parseOutputLog catches errors from its
				// section parsing, so a bad page gets a 500 status while the others keep their
				// content.
				SchemaAdvisorReport report = parseOutputLog(page);
				reportList.add(report);
			}
		}
		reports.setReportPages(reportList);

		return reports;
	}


	private String readOutputFile(String opFileName, String hostName, String credName) throws Exception {

		try {
			// The credential is resolved as a host credential of the HostCredsNormal set for the
			// given host.
			EMCredentialReference credRef = ConfigDataUtil.getCredentialReference(credName, hostName, "host", "HostCredsNormal");

			TMFileOutput tmop = PrereqUtils.getRemoteFile(null, null, hostName, credRef, opFileName);

			InputStream ios = tmop.getStream();
			String myString = null;
			try {
				// The whole file is read into memory as UTF-8, and the stream is closed in the
				// finally block even when decoding fails.
				myString = IOUtils.toString(ios, "UTF-8");
			}finally {
				ios.close();
			}
			return myString;
		} catch (EMCredentialException emce) {
			s_log.severe("Error while dereferencing credials for host: " + hostName, emce);
			throw new Exception ("Error while dereferencing credentials for host["+hostName+"]: " + emce.getLocalizedMessage(), emce);

		}catch (SQLException sqle) {
			s_log.severe("Error while dereferencing credials for host: " + hostName, sqle);
			throw new Exception ("Error while dereferencing credials for host["+hostName+"]: " + sqle.getLocalizedMessage(), sqle);
		}catch(IOException ioe) {
			s_log.severe("Error while reading schema advisor report ["+hostName+":"+ opFileName+"]:" + ioe.getLocalizedMessage(), ioe);
			throw new Exception("Error while reading schema advisor report located at["+hostName+":"+ opFileName+"]:" + ioe.getLocalizedMessage(), ioe);
		}catch(Exception e) {
			s_log.severe("Unknown error while reading schema advisor report ["+hostName+":"+ opFileName+"]:" + e.getLocalizedMessage(), e);
			throw new Exception ("Unknown error while reading schema advisor report ["+hostName+":"+ opFileName+"]:" + e.getLocalizedMessage(), e);
		}
	}

	/**
	 * Builds one page: the anchor first, then a summary and sections, in one of three layouts
	 * chosen by which markers follow the first "== ".
	 */
	private SchemaAdvisorReport parseOutputLog(String opLogContent) throws Exception {
		SchemaAdvisorReport report = new SchemaAdvisorReport();
		// set the anchor
		String[] lines = opLogContent.split(NEWLINE);
		for (String line : lines) {
			// Only the first line holding the page header sets the anchor.
			if (line.contains(PAGE_HEADER)) {
				String schemaNames = line.split(PAGE_HEADER)[1];
				report.setAnchor(schemaNames);
				break;
			}
		}

		try {
			// Everything before the first "== " is dropped; if there is none, indexOf gives -1,
			// substring throws, and the catch below records the error on the page.
			opLogContent = opLogContent.substring(opLogContent.indexOf(DOUBLE_DASH_SECTION_IDENTIFIER), opLogContent.length());
			int sectionBeginIndex = opLogContent.indexOf(SECTION_BEGIN_INDEX_IDENTIFIER);
			// Without "----" there are no regular sections: text before the first "-- " is the
			// summary and the rest becomes one section, or with no "-- " at all the whole text is
			// the summary.
			if (sectionBeginIndex < 0) {
				if (opLogContent.contains(DASH_SECTION_IDENTIFIER)) {
					int summaryEndIndex = opLogContent.indexOf(DASH_SECTION_IDENTIFIER);
					// The text now starts with "== ", so parseSection always returns at least one
					// section here and the first one is the summary.
					report.setSummary(parseSection(opLogContent.substring(0, summaryEndIndex), DOUBLE_DASH_SECTION_IDENTIFIER).get(0));
					SchemaAdvisorReportSection noValidRecord = new SchemaAdvisorReportSection();
					noValidRecord.setHeader("No Eligble Objects");
					noValidRecord.setContent(opLogContent.substring(summaryEndIndex));
					List<SchemaAdvisorReportSection> sections = new ArrayList<SchemaAdvisorReportSection>(1);
					sections.add(noValidRecord);
					report.setSections(sections);
					return report;
				} else {
					report.setSummary(parseSection(opLogContent, DOUBLE_DASH_SECTION_IDENTIFIER).get(0));
					return report;
				}

			} else {
				// The summary is the text before "----"; sections are parsed from there on with
				// "-- " headers, and only this layout sets status 200 on the page.
				String summaryContent = opLogContent.substring(0, sectionBeginIndex);
				report.setSummary(parseSection(summaryContent, DOUBLE_DASH_SECTION_IDENTIFIER).get(0));
				String sectionContent = opLogContent.substring(sectionBeginIndex, opLogContent.length());
				List<SchemaAdvisorReportSection> sections = parseSection(sectionContent, DASH_SECTION_IDENTIFIER);
				report.setSections(sections);
				report.setStatusCode(Response.Status.OK.getStatusCode());
			}
		} catch (Exception e) {
			s_log.severe("Error while parsing the report for schemas: " + report.getAnchor(), e);
			report.setStatus("Error while parsing the report for schemas: " + report.getAnchor() + ". Msg: " + e.getLocalizedMessage());
			report.setStatusCode(Response.Status.INTERNAL_SERVER_ERROR.getStatusCode());
		}
		return report;
	}

	/**
	 * Drops everything before the first "==="; without that marker the whole content goes into the
	 * exception message.
	 */
	private String removeNoise(String content) throws Exception {
		int firstIndex = content.indexOf(FIRST_NON_NOISE);

		String trimmedop= null;
		if (firstIndex > -1 ) {
			trimmedop = content.substring(firstIndex, content.length());
		}else {
			StringBuilder sb = new StringBuilder();

			sb.append("Error occurred while executing schema report").append(NEWLINE);
			sb.append("content: ").append(NEWLINE);
			sb.append(content).append(NEWLINE);

			throw new Exception(sb.toString());
		}
		return trimmedop;
	}


	/**
	 * Parses the input text into Sections.
	 * 
	 * @param text
	 * @param sectionIdentifier
	 * @return 
	 */
	private List<SchemaAdvisorReportSection> parseSection(String text, String sectionIdentifier) {
		// Each chunk after the first begins with its identifier line; the first chunk holds any
		// text before it and, lacking a header, is dropped below.
		List<String> textSections = getSectionStringList(text, sectionIdentifier);
		LinkedList<SchemaAdvisorReportSection> sections = new LinkedList<SchemaAdvisorReportSection>();
		for (String textSection : textSections) {
			String[] lines = textSection.split(NEWLINE); 
			SchemaAdvisorReportSection section = new SchemaAdvisorReportSection();
			int headerStartIndex = -1;
			int headerEndIndex = -1;
			boolean isHeaderFound = false;
			StringBuffer content = new StringBuffer();
			// Content starts on the line after the header; lines before the header are never added
			// because isHeaderFound is still false for them.
			for (int i = 0; i < lines.length; i++) {
				// later lines starting with the identifier are not taken as content
				if (lines[i].startsWith(sectionIdentifier)) {
					if (!isHeaderFound) {
						headerStartIndex = i;
					} else {
						headerEndIndex = i;
					}
				}

				// find start and end of header
				if (!isHeaderFound && headerStartIndex > -1) {
					if (i==headerStartIndex && lines[i].startsWith(sectionIdentifier)) {
						String header = lines[i].substring(sectionIdentifier.length(), lines[i].length());
						section.setHeader(header.trim());
						isHeaderFound=true;
					}
				}

				if (isHeaderFound && headerEndIndex < i) {
					if (i >= headerStartIndex + 1) {
						content.append(lines[i]);
						content.append(NEWLINE);
					}
				}
			}
			// A section with only blank lines gets the content "None".
			if (content.toString().trim().equals("")) {
				section.setContent("None");
			} else {
				section.setContent(content.toString());
			}

			//skip sections without a header
			if(section.getHeader() != null) { 
				sections.add(section);
			}
		}

		return sections;
	}

	/**
	 * Parses the text contents into sections.
	 * @param text
	 * @param sectionIdentifier
	 * @return
	 */
	private List<String> getSectionStringList(String text, String sectionIdentifier){
		// Each line starting with the identifier closes the current chunk and opens a new one, so
		// the first chunk added is the text before it, often empty; dashLocation is always below i
		// when checked, so every such line splits.
		String[] temp = text.split(NEWLINE);
		List<String> textSections = new LinkedList<String>();
		int dashLocation = -1;
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < temp.length; i++) {
			// start of a new section
			if (temp[i].startsWith(sectionIdentifier) && dashLocation < i ) {
				dashLocation = i;

				// add to list of string values and clear sb
				textSections.add(sb.toString());
				sb = new StringBuffer(); 
			}

			// ignore separator lines made of a single repeated character
			if (!temp[i].trim().matches(PATTERN_MATCH_SECTION_SEPERATORS)) {
				sb.append(temp[i]);
				sb.append(NEWLINE);
			}

			// checking for end of array and add the last section
			if (i == temp.length-1) {
				// The last chunk is added after the final line; for empty text split yields one
				// empty line, so a single chunk holding one newline is returned.
				textSections.add(sb.toString());
			}
		}

		return textSections;
	}

}
