/*
 * Static helpers for database migration jobs: they read large text properties, job types and child
 * executions of an execution from the connection of the current execution context, and they open
 * connections to remote target databases from stored credentials. Execution GUIDs are passed as
 * hex strings and turned into raw values by hextoraw in each query. Stored text is usually Base64
 * encoded, so readers pass it through decode, which can also uncompress it. Remote helpers open
 * their own connection through getRemoteDatabaseConnection and close it, together with their
 * statements, when they finish. Messages for users come from a resource bundle for the client
 * locale.
 */
package oracle.sysman.db.migration.model.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.sysman.db.migration.model.beans.DatabaseCredBean;
import oracle.sysman.db.provisioning.model.datapump.ExportDataFactory;
import oracle.sysman.db.provisioning.model.datapump.api.RemoteDatabaseConnection;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.Base64;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emdrep.jobs.procedure.util.ZipUtil;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.pafutil.PAFUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utility methods
 */
public class MigrationUtil
{
	private static final Logger s_logger =
			Logger.getLogger(MigrationUtil.class);
	/**
	 * Looks up one named large property of an execution; the GUID binds to parameter 1 and the
	 * property name to parameter 2.
	 */
	private static final String CLOB_PROP_QUERY = "select property_value from DB_DM_INSTANCE_LARGE_PROPS_E where EXECUTION_GUID = hextoraw(?) and property_name = ?";
	/**
	 * Has no name filter and ends with a space, so getAnalyzeDMProperties can append an "and
	 * property_name in (...)" clause straight after it.
	 */
	private static final String CLOB_MULT_PROP_QUERY = "select property_name, property_value from DB_DM_INSTANCE_LARGE_PROPS_E where EXECUTION_GUID = hextoraw(?) ";

    /**
     * Treats the stored value as Base64 text and decodes it without uncompressing.
     */
    public static String getDMMetadataProperty(String execGuid, String propertyName) throws Exception {
    	return getDMMetadataProperty(execGuid, propertyName, true);
    }
    
    /**
     * Only the first matching row is read, so this returns null when no row exists. Decoding null
     * also gives null, so callers must handle null either way.
     */
    public static String getDMMetadataProperty(String execGuid, String propertyName, boolean isEncoded) throws Exception {
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = null;
        String textualData = null;
        Clob clob;
        try {
        	conn = EMExecutionContext.getExecutionContext().getConnection();
        	pstmt = conn.prepareStatement(CLOB_PROP_QUERY);
            pstmt.setString(1, execGuid);
            pstmt.setString(2, propertyName);
            rs = pstmt.executeQuery();
            if (rs != null) {
                if (rs.next()) {
                    clob = rs.getClob("property_value");
                    // Clob positions start at 1, and the length is cast to int, so the whole value
                    // is read as one string.
                    textualData = clob.getSubString(1, (int)clob.length());
                }
            }
        } catch (SQLException ex) {
            s_logger.warning("Unable to fetch DM metadata property for execution guid  = " + execGuid + " , property_name = " + propertyName + ", " + ex.getMessage(), ex);
            throw new Exception("Unable to fetch DM metadata property for execution guid = " + execGuid + " , property_name = " + propertyName + ", " + ex.getMessage(), ex);
        } finally {
            // Closes the statement and result set only; the connection belongs to the execution
            // context and stays open.
            JDBCUtil.close(pstmt, rs);
        }
        if (isEncoded) {
        	textualData = decode(textualData, false);
        }
        return textualData;
    }
    
    /**
     * Returns the raw, undecoded text of each requested property, keyed by property name. Names
     * with no row are simply absent from the map.
     */
    public static Map<String, String> getAnalyzeDMProperties(String execGuid, List<String> propertyNames) throws Exception {
    	Map<String, String> analyzeData = new HashMap<String, String>();
        String query = CLOB_MULT_PROP_QUERY;
        String filter = "and property_name in (";
        // One placeholder per name; with names A and B the filter becomes "and property_name in
        // (?,?)" after the trailing comma is cut off.
        for (String pname : propertyNames)
        {
        	filter += "?,";
        }
        filter = filter.substring(0, filter.length() - 1);
        filter += ")";
        query += filter;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = null;
        String textualData = null;
        Clob clob;
        try {
        	conn = EMExecutionContext.getExecutionContext().getConnection();
        	pstmt = conn.prepareStatement(query);
            pstmt.setString(1, execGuid);
            // Placeholder 1 holds the GUID, so the names bind to placeholders 2 through n+1 in
            // list order.
            int index = 2;
            for (String pname : propertyNames)
            {
            	pstmt.setString(index++, pname);
            }
            rs = pstmt.executeQuery();
            // Loops until rs.next() returns false; if two rows share a name, the later row
            // overwrites the earlier one in the map.
            while (rs != null) {
                if (rs.next()) {
                	String name = rs.getString("property_name");
                    clob = rs.getClob("property_value");
                    textualData = clob.getSubString(1, (int)clob.length());
                    analyzeData.put(name, textualData);
                } else {
                	break;
                }
            }
        } catch (SQLException ex) {
            s_logger.warning("Unable to fetch analyze data for execution guid  = " + execGuid +" " + ex.getMessage(), ex);
            throw new Exception("Unable to fetch  analyze data for execution guid = " + execGuid + " " + ex.getMessage(), ex);
        } finally {
            JDBCUtil.close(pstmt, rs);
        }
        return analyzeData;
    }
    
    /**
     * Same lookup as getDMMetadataProperty, fixed to the parsed Data Pump output property and
     * always Base64 decoded without uncompressing.
     */
    public static String getParsedErrorsText(String execGuid) throws Exception {
    	String propertyName = "PARSED_DATAPUMP_OUTPUT";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = null;
        String textualData = null;
        Clob clob;
        try {
        	conn = EMExecutionContext.getExecutionContext().getConnection();
        	pstmt = conn.prepareStatement(CLOB_PROP_QUERY);
            pstmt.setString(1, execGuid);
            pstmt.setString(2, propertyName);
            rs = pstmt.executeQuery();
            if (rs != null) {
                if (rs.next()) {
                	clob = rs.getClob("property_value");
                	textualData = clob.getSubString(1, (int)clob.length());
                }
            }
        } catch (SQLException ex) {
            s_logger.warning("Unable to fetch parsed errors for execution guid  = " + execGuid +" " + ex.getMessage(), ex);
            throw new Exception("Unable to fetch  parsed errors for execution guid = " + execGuid + " " + ex.getMessage(), ex);
        } finally {
            JDBCUtil.close(pstmt, rs);
        }
        textualData = decode(textualData, false);
        return textualData;
    }
    
    /**
     * Returns the job type recorded for the execution in the job history view, or null when the
     * execution has no row there.
     */
    public static String getDPName(String execGuid) throws Exception {
    	String query = "select JOB_TYPE from MGMT$JOB_EXECUTION_HISTORY where execution_id = hextoraw(?)";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = null;
        String dpName = null;
        try {
        	conn = EMExecutionContext.getExecutionContext().getConnection();
        	pstmt = conn.prepareStatement(query);
            pstmt.setString(1, execGuid);
            
            rs = pstmt.executeQuery();
            if (rs != null) {
                if (rs.next()) {
                	dpName = rs.getString(1);
                }
            }
        } catch (SQLException ex) {
            s_logger.warning("Unable to fetch DP Namefor execution guid  = " + execGuid +" " + ex.getMessage(), ex);
            throw new Exception("Unable to fetch  DP Name for execution guid = " + execGuid + " " + ex.getMessage(), ex);
        } finally {
            JDBCUtil.close(pstmt, rs);
        }
        return dpName;
    }
    
    /**
     * The query has no ORDER BY, so when a parent has several children, any one of them may be
     * returned; use getChildExecGuids to get them all.
     */
    public static String getChildExecGuid(String execGuid) throws Exception {
    	String query = "SELECT execution_guid FROM GC$PAF_ALL_EXECUTIONS WHERE parent_execution_guid = hextoraw(?)";
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        Connection conn = null;
        String childExecGuid = null;
        try {
        	conn = EMExecutionContext.getExecutionContext().getConnection();
        	pstmt = conn.prepareStatement(query);
            pstmt.setString(1, execGuid);
            
            rs = pstmt.executeQuery();
            if (rs != null) {
                if (rs.next()) {
                	childExecGuid = rs.getString(1);
                }
            }
        } catch (SQLException ex) {
            s_logger.warning("Unable to fetch child execution for execution guid  = " + execGuid +" " + ex.getMessage(), ex);
            throw new Exception("Unable to fetch  child execution for execution guid = " + execGuid + " " + ex.getMessage(), ex);
        } finally {
            JDBCUtil.close(pstmt, rs);
        }
        return childExecGuid;
    }
    
    public static Map<String, String> getChildExecGuids(String execGuid) throws Exception {
        return PAFUtil.getChildExecGuids(execGuid);
    }
    
    /**
     * Treats the matched value as Base64 text by default.
     */
    public static String parseDPDataXML(String xmlContent, String varName) throws Exception
    {
    	return parseDPDataXML( xmlContent, varName, true);
    }
    
    /**
     * Returns the value attribute of the first scalar element whose name attribute matches
     * varName, ignoring case. If nothing matches, varValue stays "", and with decoding on, decode
     * turns that into null.
     */
    public static String parseDPDataXML(String xmlContent, String varName, boolean isBaseEncoded) throws Exception
    {
    	String varValue = "";
    	// The XML text is turned into bytes as US-ASCII before parsing.
    	InputStream inputStream = new ByteArrayInputStream(xmlContent.getBytes(Charset.forName("US-ASCII")));
    	DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Keep external entities and DTDs out of the parsed document
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		Document document = builder.parse(inputStream);
		// Merges adjacent text nodes so the tree has a standard form before it is searched.
		document.getDocumentElement().normalize();
		NodeList nList = document.getElementsByTagName("scalar");
		for (int temp = 0; temp < nList.getLength(); temp++)
		{
			Node node = nList.item(temp);
			if (node.getNodeType() == Node.ELEMENT_NODE)
			{
				Element eElement = (Element)node;
				String name = eElement.getAttribute("name");
				if (name != null && name.equalsIgnoreCase(varName))
				{
				String value = eElement.getAttribute("value");
				// Logs the value as stored, before any decoding.
				s_logger.info(varName + "=" + value);
				varValue = value;
				break;
				}
			}
		}
		if(isBaseEncoded) {
			return decode(varValue, false);
		}
		return varValue;
    }
    
    private static String extract(ResultSet rs) throws Exception {
        if (!rs.next()) return "";
        StringBuilder b = new StringBuilder();
        for (int i=0; i<16; i++) {
        	String s = rs.getString("data"+i);
        	if (s == null) break;
        	b.append(s);
        }
        return decode(b.toString(), true);
    }
    
    /**
     * Returns null for null or empty input. With uncompress set, the decoded bytes are unzipped
     * and read as UTF-8. Otherwise they become a string in the platform default charset.
     */
    public static String decode(String encodedStr, boolean uncompress) throws Exception
    {
		if (ConfigDataUtil.isNullOrEmpty(encodedStr))
			return null;
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		new Base64().decode(new StringReader(encodedStr), byteStream);
		
		if (uncompress)
		{
		byte[] decodedBytes = ZipUtil.uncompress(byteStream.toByteArray());
		return new String(decodedBytes, "UTF-8");
		}
		else
		{
			return byteStream.toString();
		}
    }
    
    /**
     * Returns null for null or empty input, and Base64 text otherwise.
     */
    public static String encode(String str) throws Exception
    {
		if (ConfigDataUtil.isNullOrEmpty(str))
			return null;
		return new Base64().encode(str);		
    }
    
    
    /**
     * Resolves the credential by name for the target as a normal database credential, then opens a
     * new connection that the caller must close.
     */
    public static Connection getRemoteDatabaseConnection(String dbCredName,	String targetName, String targetType) 
    		throws Exception {
    	EMCredentialReference dbCredRef = null;
    	RemoteDatabaseConnection rconn = null;
    	String emUser = EMExecutionContext.getExecutionContext().getEMUser();
    	Connection conn = null;
    	
    	try {
	    	dbCredRef = ConfigDataUtil.getCredentialReference(dbCredName, targetName, targetType, "DBCredsNormal");
	        // This exception is thrown inside the try, so the generic catch below wraps it and the
	        // caller sees the "Error while getting database credential" message with this text as
	        // the cause.
	        if (dbCredRef == null) {
	        	if(ConfigDataUtil.isNullOrEmpty(dbCredName)) {
	        		dbCredName = "Preferred Credential";
	        	}
	        	throw new Exception("Either the database credential '" + dbCredName + "' is not available or the current " +
	        			"user " + emUser+ " does not have view privileges for this credential.");
	        }
    	} catch (SQLException sqle) {
    		// SQL and credential-store errors are reported without the original exception as
    		// cause, and dbCredName is not replaced here, so an empty name stays empty in the
    		// message.
    		throw new Exception("Either the database credential '" + dbCredName + "' is not available or the current " +
    				"user " + emUser+ " does not have view privileges for this credential.");
    	} catch (EMCredentialException emce) {
    		throw new Exception("Either the database credential '" + dbCredName + "' is not available or the current " +
    				"user " + emUser+ " does not have view privileges for this credential.");
    	} catch (Exception e) {
    		if(ConfigDataUtil.isNullOrEmpty(dbCredName)) {
        		dbCredName = "Preferred Credential";
        	}
    		throw new Exception("Error while getting database credential for " + targetName +", credential name " + dbCredName 
    				+ " for user: " + emUser + ": " + e.getLocalizedMessage(), e);
		}
    	rconn = ExportDataFactory.instance().getRemoteDatabaseConnection(targetName, targetType, dbCredRef);
    	conn = rconn.createConnection();
    	return conn;
    }
    
    /**
     * Skips the credential lookup and opens a new connection straight from the given reference;
     * the caller must close it.
     */
    public static Connection getRemoteDatabaseConnection(EMCredentialReference dbCredRef,	String targetName, String targetType) 
    		throws Exception {
    	RemoteDatabaseConnection rconn = null;
    	Connection conn = null;
    	
	    rconn = ExportDataFactory.instance().getRemoteDatabaseConnection(targetName, targetType, dbCredRef);
	    conn = rconn.createConnection();
    	return conn;
    }
    
    /**
     * DDL cannot take a bound table name, so the name is bound as a string and passed through
     * DBMS_ASSERT.QUALIFIED_SQL_NAME, which raises an error for anything that is not a valid
     * qualified SQL name, before it is joined into the DROP statement.
     */
    public static void dropMasterTable(EMCredentialReference dbCredRef,	String dbTargetName, String dbTargetType, String masterTable) 
    		throws Exception {
    	Connection rconn = null;
    	PreparedStatement stmt = null;
    	try {
    	    String sql = "BEGIN EXECUTE IMMEDIATE 'DROP TABLE ' || SYS.DBMS_ASSERT.QUALIFIED_SQL_NAME(?); END;";
    	    rconn = getRemoteDatabaseConnection(dbCredRef, dbTargetName, dbTargetType);
    	    stmt = rconn.prepareStatement(sql);
    	    stmt.setString(1, masterTable);
    	    int deleteResponse = stmt.executeUpdate();
    	    
    	    s_logger.fine("Master table: "+masterTable+" has been dropped from database: "+dbTargetName+"("+dbTargetType+"). Drop statement response code: " +
    	    		deleteResponse);
    	} finally {
    		// Closes the remote connection this method opened, even when the drop fails.
    		JDBCUtil.close(rconn, stmt);
    	}
    }
    
    /**
     * Lists every credential in the remote database and marks the one named in the database's
     * DEFAULT_CREDENTIAL property.
     */
    public static List<DatabaseCredBean> getDatabaseCredentialList(EMCredentialReference dbCredRef,	
    		String dbTargetName, String dbTargetType) throws Exception {
    	Connection rconn = null;
    	Statement stmt = null;
    	ResultSet rset = null;
    	List<DatabaseCredBean> credList = new ArrayList<DatabaseCredBean>();
    	String defCredSql = "SELECT PROPERTY_VALUE FROM DATABASE_PROPERTIES WHERE PROPERTY_NAME = 'DEFAULT_CREDENTIAL'";
    	String sql = "SELECT OWNER, CREDENTIAL_NAME, USERNAME, WINDOWS_DOMAIN, COMMENTS, ENABLED FROM DBA_CREDENTIALS";
    	try {
    		String defCredName = "";
    		boolean defCredExists = false;
    		rconn = getRemoteDatabaseConnection(dbCredRef, dbTargetName, dbTargetType);
    		stmt = rconn.createStatement();
    		// The inner try closes the first result set before the same statement is used again
    		// for the credential query.
    		try {
    			rset = stmt.executeQuery(defCredSql);
    		
    		// If several rows came back, the last one would win.
    		while(rset.next()) {
    			defCredName = rset.getString("PROPERTY_VALUE");
    		}
    		if(!ConfigDataUtil.isNullOrEmpty(defCredName)) {
    			defCredExists = true;
    			// Upper-cased so the case-insensitive containment test below can use contains.
    			defCredName = defCredName.toUpperCase(Locale.US);
    		}
    		} finally {
    			JDBCUtil.close(rset);
    		}
    	    
    		rset = stmt.executeQuery(sql);
    	    
    	    while(rset.next()) {
    	    	DatabaseCredBean dbcred = new DatabaseCredBean();
    	    	String owner = rset.getString("OWNER");
    	    	dbcred.setOwner(owner);
    	    	String credentialName = rset.getString("CREDENTIAL_NAME");
    	    	// Names are stored as OWNER.CREDENTIAL_NAME, the same form a qualified default
    	    	// name takes.
    	    	dbcred.setCredentialName(owner.concat(".").concat(credentialName));
    	    	
    	    	// Containment is only a quick filter; the equality test below decides. Example:
    	    	// default CRED1, user from the credential reference APP, row APP.CRED1 gives
    	    	// defCred APP.CRED1 and is marked. Row APP.CRED10 passes contains but fails the
    	    	// equality test.
    	    	if(defCredExists && dbcred.getCredentialName().toUpperCase(Locale.US).contains(defCredName)){
    	    		String defCred = defCredName;
    	    		// An unqualified default name is taken to belong to the user of the connecting
    	    		// credential.
    	    		if(!defCredName.contains(".")){
    	    			String dbUser = ConfigUtil.getDBUsername(dbCredRef);
    	    			defCred = dbUser+"."+defCredName;
    				}	
					if (defCred.equalsIgnoreCase(dbcred.getCredentialName())) {
    					dbcred.setDefaultCredential(true);
    				}
    			}
    	    	dbcred.setUsername(rset.getString("USERNAME"));
    	    	dbcred.setWindowsDomanin(rset.getString("WINDOWS_DOMAIN"));
    	    	dbcred.setComments(rset.getString("COMMENTS"));
    	    	dbcred.setEnabled(rset.getString("ENABLED"));
    	    	credList.add(dbcred);
    	    }
    	} finally {
    		JDBCUtil.close(rconn, stmt, rset);
    	}
    	return credList;
    }
    
    /**
     * Looks up the message for the client locale. Missing bundles or keys, or any other error,
     * return msgID itself.
     */
    public static String getLocalizedMessage(String msgID, Object[] params) {
    	try {
    		ResourceBundle rb = ResourceBundle.getBundle("oracle.sysman.db.migration.model.DbMigrationModelMsg", NLSUtil.getClientLocale());
    		String msg = rb.getString(msgID);
    		// MessageFormat is applied only when there are parameters, so a message without
    		// parameters is returned exactly as stored, quotes included.
    		if ((params != null) && (params.length > 0)) {
    			msg = MessageFormat.format(msg, params);
    		}
    		return msg;
    	} catch (Exception e) {
    		return msgID;
    	}
    }
}
