/*
 * Sends XML requests to the SYS.DBMS_DRS.Do_Control_Raw procedure and hands the raw XML reply to a
 * StandbyXMLReader for parsing. Each query or command method builds a request with RequestXMLDoc
 * and runs it through executeSyncXML, either directly or through executeAsyncXML, which forwards
 * there. It then reads the result back from the same reader, as a value, a TableInfo converted
 * from a TableXMLDoc, or severity and error text. executeSyncXML can open its own connection and
 * collects the reply in pieces keyed by a request id. Its finally block closes the statement and
 * any connection it opened.
 */
package oracle.sysman.db.dg.xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OracleTypes;
import oracle.sysman.db.dg.util.DBInfo;
import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.db.dg.util.TableInfo;
import oracle.sysman.db.dg.util.VxxStandbyException;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.DBJobObject;
import oracle.xml.parser.v2.XMLDocument;
import oracle.xml.parser.v2.XMLParseException;

import org.xml.sax.SAXException;

public class StandbyImpl
{
    /** ****** program block constants declaration **********/

    private static int STARTUP = 1;
    private static int IMMEDIATE = 2;
    // define member protected variables
    protected short m_mode;

    // define protected variables

    protected ResourceBundle	m_DGBundle = null;
    /**  defines the logging message (if it's not NULL) */
    private String m_msg = null;
    /**
     * When true, each later executeSyncXML call tries to open a separate connection from the given
     * session's descriptor and credentials and to close it afterward; it stays set until
     * setNeedDedicatedConn changes it.
     */
    private boolean m_needDedicatedConn = false;

    // set protected message method

    protected void setMessage(String msg)
    {
        this.m_msg = msg;
    }

    protected String getMessage()
    {
        return (m_msg);
    }

    /**
     * Object id used when callers give none, as in getStatusInfo and the two-argument getProperty;
     * it is "0" unless overridden.
     */
    protected String getObjectID() {
        return "0";
    }

    // Constructor
    public StandbyImpl(ResourceBundle bundle)
    {
        // The bundle is passed to the reply parser and to TableInfo, and getStatus calls getString
        // on it, so it must be non-null when a not-running status is mapped.
        this.m_mode = 0;
        this.m_msg = null;
        m_DGBundle = bundle;
    }

	/**
	 * Delegates to executeSyncXML with a null context, so the call blocks until the whole reply is
	 * parsed into xr.
	 */
	protected String executeAsyncXML(StandbyXMLReader xr, XMLDocument inXMLDoc,
			boolean getStatus, OracleConnection session) throws VxxStandbyException
	{
        return executeSyncXML(xr, inXMLDoc, null, session);
	}

    //Indicates that this implementation should get a dedicated connection
    public void setNeedDedicatedConn(boolean val)
    {
        m_needDedicatedConn = val;
    }

	/**
	 * Same as the five-argument form with useIgnoreSession false, so the plain or context template
	 * is chosen.
	 */
	protected String executeSyncXML(StandbyXMLReader xr, XMLDocument inXMLDoc,
			String context, OracleConnection session) throws VxxStandbyException
	{
        return executeSyncXML(xr, inXMLDoc, context, session, false);
    }

	/**
	 * Preconditions: xr and inXMLDoc are non-null and session is open; the reply is parsed into
	 * xr, and each failure in the exchange is raised as a VxxStandbyException.
	 */
	protected String executeSyncXML(StandbyXMLReader xr, XMLDocument inXMLDoc,
            String context, OracleConnection session, boolean useIgnoreSession)
            throws VxxStandbyException {
    // executes a synchronous XML document
    // parameters:	xr - the StandbyXMLReader object that should be pre-constructed
    // inXMLDoc - the Request XML doc - the results will be parsed and stored in xr
    // context - optional context argument passed on to Do_Control_Raw
        ByteArrayOutputStream inDocStream = new ByteArrayOutputStream();
        String inDocString = "";

        // print the document to a stream
        ByteArrayOutputStream outDocStream = new ByteArrayOutputStream();
        OracleCallableStatement callStmt;
        boolean using_new_sess;
        // Connection actually used; it stays the caller's session unless a dedicated connection is
        // opened below.
        OracleConnection dsession;

        try {
            // Serializes the request once; the same bytes are sent with every piece of the
            // exchange.
            inXMLDoc.print(inDocStream);
            callStmt = null;
            using_new_sess = false;
            dsession = session;

        } catch(IOException e) {
            StandbyUtil.logger.error("xml print error: ");
            // A request that cannot be serialized is reported as a generic internal error with no
            // arguments.
            throw new VxxStandbyException(0, "INTERNAL_ERROR",
                new String[] {});
        }
        try {
            // possibly switch to a dedicated connection (for a RAC service descriptor the instance is pinned)
            if (m_needDedicatedConn) {
                try {
                    // The cast requires an EMConnection; a ClassCastException here is caught below
                    // like any other reconnect failure.
                    EMConnection emsess = (EMConnection)session;
                    String url = emsess.getConnectionDescriptor();
                    if (StandbyUtil.logger.isDebugEnabled())
                        StandbyUtil.logger.debug("StandbyImpl.executeSyncXML: conn desc = " + url);
                    // Only a descriptor with a (service_name clause and no instance_name is
                    // rewritten; sindex marks where the instance clause goes.
                    int sindex = url.toLowerCase().indexOf("(service_name");
                    if ((sindex != -1) &&
                        (url.toLowerCase().indexOf("instance_name") == -1)) {
                        StringBuffer urlbuf = new StringBuffer(url);
                        String inst = emsess.getInstanceName();
                        if (!StandbyUtil.checkEmpty(inst)) {
                            StringBuffer instbuf = new StringBuffer("(instance_name=").
                                append(inst).append(")");
                            // Inserts the clause just before (service_name, e.g.
                            // "(CONNECT_DATA=(SERVICE_NAME=s))" with instance "i1" becomes
                            // "(CONNECT_DATA=(instance_name=i1)(SERVICE_NAME=s))", tying the new
                            // connection to the session's instance.
                            urlbuf.insert(sindex, instbuf);
                            url = urlbuf.toString();
                            if (StandbyUtil.logger.isDebugEnabled())
                                StandbyUtil.logger.debug("StandbyImpl.executeSyncXML: modified RAC conn desc = " + url);
                        } else {
                            if (StandbyUtil.logger.isDebugEnabled())
                                StandbyUtil.logger.debug("StandbyImpl.executeSyncXML: cannot get inst name; aborting reconnect");
                            // A null url skips the reconnect, so the request runs on the caller's
                            // session.
                            url = null;
                        }
                    }
                    if (url != null) {
                        // Converts the descriptor to a JDBC URL and logs in with the session's own
                        // username, password and role.
                        url = ConnectionFactory.getJDBCURL(url, false, false);
                        dsession = DBJobObject.createConnection(url, emsess.getUsername(),
                                                emsess.getPassword(),
                                                emsess.getConnectingRole());
                        // Marks the connection as owned by this call so the finally block closes
                        // it; the caller's session is not closed here.
                        using_new_sess = true;
                        if (StandbyUtil.logger.isDebugEnabled())
                            StandbyUtil.logger.debug("StandbyImpl.executeSyncXML: created dedicated connection");
                    }
                } catch(Exception e) {
                    // A reconnect failure is only logged at debug level; dsession still holds the
                    // caller's session, so execution continues on it.
                    if (StandbyUtil.logger.isDebugEnabled())
                        StandbyUtil.logger.debug("StandbyImpl.executeSyncXML: SQLException creating dedicated connection: " +
                                 e.getMessage());
                }
            }
            // Text form of the request; it is bound as parameter 1 next, but setBytes replaces
            // that binding before the call executes.
            inDocString = inDocStream.toString();

            if (StandbyUtil.logger.isInfoEnabled())
            {
               // Only when info logging is on is the text trimmed and its newlines turned into
               // spaces; this flattened form is also what the method returns and attaches to
               // errors.
               inDocString = inDocString.trim().replace ('\n', ' ');
               StandbyUtil.logger.info ("Request: " + inDocString);

            }

            
            // special case - do_control_raw with an additional context arg
            
            String plsql = (useIgnoreSession ? DoControlRawIgnoreSession : DoControlRaw);
            // With a context, the context template is used unless useIgnoreSession is set, and
            // StandbyUtil.doSubs substitutes the context into the chosen template; without a
            // context the template is used as it stands.
            if (context != null){
                if (StandbyUtil.logger.isInfoEnabled())
                    StandbyUtil.logger.info ("StandbyImpl:executeXML: adding context " + context);
                Vector<String> subs = new Vector<String>();
                subs.add (context);
                plsql = (useIgnoreSession ? DoControlRawIgnoreSession : DoControlRawContext);
                plsql = StandbyUtil.doSubs (subs, plsql);
            }

            if (StandbyUtil.logger.isDebugEnabled())
                StandbyUtil.logger.debug ("StandbyImpl.executeSyncXML: plsql: " + plsql);

            // Prepared once and reused for every piece; binds 1 to 4 match the four placeholders
            // in each Do_Control_Raw template.
            callStmt = (OracleCallableStatement)dsession.prepareCall(plsql);
            callStmt.setString(1, inDocString);
            
            byte [] inDocBytes = inDocStream.toByteArray();
            // Initial value for the in/out reply parameter; after the first piece it holds the
            // previous piece's bytes.
            byte [] outDocBytes = new byte[4096];
            // Zero is sent as SQL NULL on the first call; after that, the id returned by the
            // previous call is passed back.
            int request_id = 0;
            int piece=1;
            // Clears errors held from an earlier use of the same reader so they don't carry into
            // this result.
            xr.clearPrevErrors();

            // Example: the first call sends a NULL id with piece 1 and gets back id 7 with part of
            // the reply; the second sends id 7 with piece 2; once the returned id is 0 or less,
            // the loop ends with all pieces appended in order.
            do {
                if (piece > 1)
                {
                    if (StandbyUtil.logger.isInfoEnabled())
                        StandbyUtil.logger.info ("StandbyImpl:executeXML: Sending XML string one more time");

                    // Drops the previous piece's bindings before all four parameters are bound
                    // again.
                    callStmt.clearParameters();
                }

                // The request bytes go out with every piece, not just the first.
                callStmt.setBytes(1, inDocBytes);
                callStmt.registerOutParameter (1, OracleTypes.RAW);

                callStmt.setBytes(2, outDocBytes);
                callStmt.registerOutParameter (2, OracleTypes.RAW);

                if (request_id == 0)
                    callStmt.setNull(3, OracleTypes.INTEGER);
                else
                    callStmt.setInt(3, request_id);
                
                callStmt.registerOutParameter (3, OracleTypes.INTEGER);
                
                callStmt.setInt(4,piece);
                callStmt.registerOutParameter (4, OracleTypes.INTEGER);
                callStmt.execute();

                // this is a raw output of xml return string
                outDocBytes = callStmt.getBytes(2);
                // Appends this piece; parsing waits until the last piece has arrived.
                outDocStream.write(outDocBytes);

                // A NULL out value reads as 0 through getInt, which also ends the loop.
                request_id = callStmt.getInt(3);
                piece++;
            } while (request_id > 0);

            // process the new document
            xr.parseDocFromByteArray(outDocStream.toByteArray(), m_DGBundle );

        } catch(VxxStandbyException e) {
            // Rethrown with the same id and message but no arguments, so callers such as getStatus
            // can still branch on exceptionId.
            StandbyUtil.logError ("StandbyImpl.executeAsyncXML: VxxStandbyException "
                                  + e.getMessage()); 

            throw new VxxStandbyException(e.exceptionId, e.getMessage(),
						    new String[] {});
        } catch(XMLParseException e) {
            StandbyUtil.logger.error("StandbyImpl.executeAsyncXML: xml parse error: ");
            // Parse errors carry the request and the raw reply text in one argument, separated by
            // a blank line.
            inDocString = inDocString + "\n\n" + outDocStream.toString();
            throw new VxxStandbyException(0, "Invalid XML: " + e.getMessage(),
                                new String[] {inDocString});
        } catch(SQLException e) {
            // SQL errors from prepareCall or the call itself keep only the request text as their
            // argument.
            StandbyUtil.logError("StandbyImpl.executeAsyncXML: SQLException: " + e.getMessage() );
            throw new VxxStandbyException(0, "SQL Exception: " + e.getMessage(),
                                new String[] {inDocString});
        } catch (SAXException e) {
            StandbyUtil.logger.error("StandbyImpl.executeAsyncXML: SAXException: ");
            throw new VxxStandbyException(0, "Invalid XML: " + e.getMessage(),
                                new String[] {inDocString});

        } catch (IOException e) {
            StandbyUtil.logger.error("StandbyImpl:executeAsyncXML: IOException");
            // Passes the I/O message on with no arguments.
            throw new VxxStandbyException(0, e.getMessage(), new String[] {});
        } finally {
            try {
                // Close errors are swallowed so they never replace an exception already thrown
                // from the try block.
                if (callStmt != null) {
                    callStmt.close();
                }
                if (using_new_sess && dsession != null) {
                    if (StandbyUtil.logger.isDebugEnabled())
                        StandbyUtil.logger.debug("StandbyImpl.executeSyncXML: closing dedicated connection");
                    dsession.close();
                }
            }
            catch(SQLException e) {  }
        }
        
        // Returns the request text (flattened if info logging is on), not the reply; results are
        // read from xr.
        return (inDocString);
    }

	/**
	 * Returns the document xr built from the last parsed reply; callers check its type, such as
	 * TableXMLDoc, before converting it.
	 */
	protected StandbyXMLDoc getXMLDoc(StandbyXMLReader xr)
	{
        return xr.getXMLDoc();
    }

	protected String getValue(StandbyXMLReader xr)
	{
        return xr.getValue();
    }

	protected String getValueErrorText(StandbyXMLReader xr)
	{
        return xr.getValueErrorText();
    }

    public String getPropertyUsingID(String propName, String objectID, OracleConnection oconn)
        throws VxxStandbyException
    {
        return (getProperty(propName, objectID, oconn));
    }
    
	/**
	 * Builds a property request for objectID, runs it, and returns the value the reader extracted;
	 * failures propagate as VxxStandbyException.
	 */
	protected String getProperty(String propName, String objectID, OracleConnection oconn)
			throws VxxStandbyException
	{
    // gets a property of the given object
    // parameters:	propName - name of the property
    // objectID - id of the object
		String value;
		StandbyXMLReader xr = new StandbyXMLReader();
        XMLDocument inDoc = RequestXMLDoc.buildPropertyRequest(propName,
																objectID);
		executeAsyncXML(xr, inDoc, false, oconn);
		value = getValue(xr);
		return value;
	}

    public String[] getStatusInfo(OracleConnection oconn)
    {
        // Request failures come back inside the returned array rather than as exceptions.
        return (getStatus(getObjectID(), oconn));
    }

    public String[] getStatusInfoID(String objectID, OracleConnection oconn)
    {
        return (getStatus(objectID, oconn));
    }

    public TableInfo getStatusDetails(OracleConnection oconn, DBInfo info) 
        throws VxxStandbyException
    {
      return (getStatusDetails(oconn, info.getObjectID()));
    }

    /**
     * Requests the StatusSummary property; a TableXMLDoc reply is converted to a TableInfo, and
     * any other reply yields an empty TableInfo built with the bundle.
     */
    public TableInfo getStatusDetails(OracleConnection oconn, String id) 
        throws VxxStandbyException
    {
		StandbyXMLReader xr = new StandbyXMLReader();
		XMLDocument inDoc = RequestXMLDoc.buildPropertyRequest("StatusSummary", id);
		executeAsyncXML(xr, inDoc, true, oconn);

		StandbyXMLDoc outDoc = getXMLDoc(xr);
        TableInfo table = new TableInfo(m_DGBundle);						
        if (outDoc != null && outDoc instanceof TableXMLDoc) {
            TableXMLDoc tableXMLDoc = (TableXMLDoc)outDoc;
            // convert the TableXMLDoc into a TableInfo object
            table = tableXMLDoc.getInfoObject();
        } else {
            if (StandbyUtil.logger.isInfoEnabled())
                StandbyUtil.logger.info ("StandbyImpl::getStatusDetails - returning an empty table");
        }
        return table;
    }
    
    public String[] getStatus(DBInfo dbInfo, OracleConnection oconn)
    {
        return (getStatus(dbInfo.getObjectID(), oconn));
    }
    
    // get the status; note that returning an array of string is really a hack; in reality we should be
    // creating an error object since the status now returns several other bits of information
	private String[] getStatus(String objectID, OracleConnection oconn)
	{
		// Layout: [0] severity, [1] message text, [2] error number as a string; it starts as a
		// success with error 0, so a clean reply needs no change.
		String[] errors = new String[3];
        errors[0] = "SUCCESS";
        errors[1] = "Normal";
        errors[2] = "0";

        StandbyXMLReader xr = new StandbyXMLReader();
		XMLDocument inDoc = RequestXMLDoc.buildGetStatusRequest(objectID);
		try {
			executeAsyncXML(xr, inDoc, true, oconn);
		} catch (VxxStandbyException e) {
      // just continue with the error text - the executeAsyncXML would have
      // already set it
			errors[0] = xr.getSeverity();
			errors[1] = xr.getValueErrorText();
			errors[2] = Integer.toString(xr.getErrorNum());
			// Exception id 16555 swaps the text for the bundle's INACTIVE message and the severity
			// for "Unknown", keeping the reader's error number.
			if (e.exceptionId == 16555) {
				//ORA-16555: Resource Not Running
				errors[1] = m_DGBundle.getString("INACTIVE");
				errors[0] = "Unknown"; 
			}
		}
		// Warnings come without an exception, so they are checked separately; with no exception
		// id, the not-running case is found by searching the text for "ORA-16555".
		if (xr.IsWarning()) {
			errors[0] = xr.getSeverity();
			errors[1] = xr.getValueErrorText();
			errors[2] = Integer.toString(xr.getErrorNum());
			if (errors[1].indexOf("ORA-16555") != -1) {
				//ORA-16555: Resource Not Running
				errors[1] = m_DGBundle.getString("INACTIVE");
				errors[0] = "Unknown"; 
			}
		}

		return errors;
	}
  /**
  * gets a property from the current object
  */
	public String getProperty(String propName, OracleConnection oconn)
			throws VxxStandbyException
	{   
        // Uses getObjectID() as the target, so it is "0" unless that method is overridden.
        return (getProperty(propName, getObjectID(), oconn));
    }
	
    public TableInfo enable(OracleConnection oconn, String id) throws VxxStandbyException
    {
		StandbyXMLReader xr = new StandbyXMLReader();
		// Sends an Enable command for id and converts a table reply the same way getStatusDetails
		// does, or returns an empty TableInfo.
		XMLDocument inDoc = RequestXMLDoc.buildDoCommandRequest("Enable", id);
		executeSyncXML(xr, inDoc, null, oconn);

		StandbyXMLDoc outDoc = getXMLDoc(xr);
        TableInfo table = new TableInfo(m_DGBundle);						
        if (outDoc != null && outDoc instanceof TableXMLDoc) {
            TableXMLDoc tableXMLDoc = (TableXMLDoc)outDoc;
            // convert the TableXMLDoc into a TableInfo object
            table = tableXMLDoc.getInfoObject();
        } else {
            if (StandbyUtil.logger.isInfoEnabled())
                StandbyUtil.logger.info ("StandbyImpl::enable - returning an empty table");
        }
        return table;
    }
  /**
  * sends a basic verify command for object "0"
  */
	public void verifyObject(OracleConnection oconn) throws VxxStandbyException
	{
    // sends a verify command - note that this is a very basic verify
		StandbyXMLReader xr = new StandbyXMLReader();
		// Uses the fixed id "0" whatever getObjectID returns; the parsed reply stays in xr, so
		// only failures reach the caller.
		XMLDocument inDoc = RequestXMLDoc.buildVerifyRequest("0");
		executeSyncXML(xr, inDoc, null, oconn);
	}
    
    
    public TableInfo getFSFOConditions(OracleConnection oconn, String id) 
        throws VxxStandbyException
    {
        StandbyXMLReader xr = new StandbyXMLReader();
        // Requests the FSFO_CONDITIONS property and converts a table reply like getStatusDetails.
        XMLDocument inDoc = RequestXMLDoc.buildPropertyRequest(StandbyXML.DRC.FSFO_CONDITIONS,
                                                               id);
        executeAsyncXML(xr, inDoc, true, oconn);

        StandbyXMLDoc outDoc = getXMLDoc(xr);
        TableInfo table = new TableInfo(m_DGBundle);                        
        if (outDoc != null && outDoc instanceof TableXMLDoc) {
            TableXMLDoc tableXMLDoc = (TableXMLDoc)outDoc;
            // convert the TableXMLDoc into a TableInfo object
            table = tableXMLDoc.getInfoObject();
        } else {
            if (StandbyUtil.logger.isInfoEnabled())
                StandbyUtil.logger.info ("StandbyImpl::getStatusDetails - returning an empty table");
        }
        return table;
    }

    /**
     * In these forms the first ? receives the function result, so their bind numbering is shifted
     * by one compared with DoControlRaw; %s marks text substituted before preparing.
     */
    public static String DoControlRawNB = "/* SKIPDataGuard %s */ \nBEGIN \n? := " +
                                        "SYS.DBMS_DRS.Do_Control_Raw(?); \nEND;";
    public static String GetResponseNB = "/* SKIPDataGuard %s */ \nBEGIN \n? := " +
                                        "SYS.DBMS_DRS.get_response_raw(?, ?); \nEND;";
    public static String CancelRequest = "/* SKIPDataGuard %s */ \nBEGIN \n" +
                                        "SYS.DBMS_DRS.cancel_request(?); \nEND;";
    public static String DeleteRequest = "/* SKIPDataGuard */ \nBEGIN \n" +
                                         "SYS.DBMS_DRS.delete_request(?); \nEND;";

    /**
     * The default template for executeSyncXML: four binds for request bytes, reply bytes, request
     * id and piece number, each registered as an in/out parameter.
     */
    public static String DoControlRaw = "/* DataGuard %s */ " +
                                        "BEGIN SYS.DBMS_DRS.Do_Control_Raw(?, ?, ?, ?); END;";

    /**
     * Used when a context is given; the context is substituted inside the quotes as SQL text
     * rather than bound as a parameter.
     */
    public static String DoControlRawContext = "/* DataGuard %s */ \nBEGIN \n" +
                                        "SYS.DBMS_DRS.Do_Control_Raw(?, ?, ?, ?,'%s'); \nEND;";

    /**
     * Passes the literal IGNORE_SESSION as the fifth argument; chosen whenever useIgnoreSession is
     * true, with or without a context.
     */
    public static String DoControlRawIgnoreSession = "/* DataGuard %s */ \nBEGIN \n" +
                                        "SYS.DBMS_DRS.Do_Control_Raw(?, ?, ?, ?,'IGNORE_SESSION'); \nEND;";
}
