package oracle.sysman.emo.perf.bean.compareperiod;

import java.io.BufferedReader;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.dbTarget.db.cawr.util.CAWRUtils;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.DBMonitoringObject;

public class ComparePeriodReportBean extends DBMonitoringObject {
    private static final Logger s_log = Logger.getLogger(ComparePeriodReportBean.class.getName());
    public static final String REPORT_REFERENCE_11204 = "/orarep/ComparePeriodReport/main?";

    public String getHeader() { 
        return null;
    }
    
    public void init(EMConnection c) throws Exception { }
    
    public String getFlexKey() { 
        String key = getTargetName();
        return "ComparePeriodReportBean@@" + URLUtil.encode(key);
    }

    public String getParams() {
        return "&target=" + URLUtil.encode(getTargetName()) + "&type=" + URLUtil.encode(getTargetType());
    }
    

    /**
     * Any failure is logged and the text built so far is returned, so a missing or non-numeric
     * snapshot id gives an empty string.
     */
    public static String getReportXML(HttpServletRequest request) {
	String target = request.getParameter("target");
	String type = request.getParameter("type");
	ResultSet rset = null;
	PreparedStatement stmt = null;
	boolean isCompareDB = false;
	StringBuffer result = new StringBuffer();

	String bDBIdString = request.getParameter("bDBId");
	String cDBIdString = request.getParameter("cDBId");
	// Boolean.valueOf yields false for a missing parameter and for any text other than true,
	// ignoring case.
	boolean isCentralAwr = Boolean.valueOf(request.getParameter("isCentralAwr")).booleanValue();
	EMConnection cawrConn = null;
	long bDBId = 0;
	long cDBId = 0;

	try {
	    EMConnection conn = LoginController.getEMConnection(request, target, type);
	    // A blank or missing database id falls back to the target connection's own dbid, so a
	    // comparison within the current database needs no ids.
	    if (bDBIdString != null && bDBIdString.length() != 0) {
		bDBId = Long.parseLong(bDBIdString);
	    }
	    else if (conn != null) {
		bDBId = conn.getDBID();
	    }

	    if (cDBIdString != null && cDBIdString.length() != 0) {
		cDBId = Long.parseLong(cDBIdString);
	    }
	    else if (conn != null) {
		cDBId = conn.getDBID();
	    }

	    // Both sides must be all for a database comparison; if only one is all, the parseLong
	    // below throws and the report comes back empty.
	    if ("all".equals(request.getParameter("bInstanceId"))
		    && "all".equals(request.getParameter("cInstanceId"))) {
		isCompareDB = true;
	    }

	    long bInstanceId = 0;
	    long cInstanceId = 0;
	    if (!isCompareDB) {
		bInstanceId = Long.parseLong(request.getParameter("bInstanceId"));
		cInstanceId = Long.parseLong(request.getParameter("cInstanceId"));
	    }
	    int bBeginSS = Integer.parseInt(request.getParameter("bBeginSS"));
	    int bEndSS = Integer.parseInt(request.getParameter("bEndSS"));
	    int cBeginSS = Integer.parseInt(request.getParameter("cBeginSS"));
	    int cEndSS = Integer.parseInt(request.getParameter("cEndSS"));

	    boolean isDbVersion11204OrHigher = false;

	    if (isCentralAwr) {
		cawrConn = CAWRUtils.getCentralAWRConnection();
		// From here on conn is the central connection, so both the version check and the query run
		// there.
		conn = cawrConn;
		if(conn.isVersionEqualOrHigher("11.2.0.4")) {
		    isDbVersion11204OrHigher = true;
		}
	    }
	    else {
		if(conn.isVersionEqualOrHigher("11.2.0.4")) {
		    isDbVersion11204OrHigher = true;
		}
	    }

	    if (isCompareDB) {
		if (isDbVersion11204OrHigher) {
		    stmt = conn.prepareStatement(ComparePeriodSQLList.getReportDatabase11);
		}
		else {
		    stmt = conn.prepareStatement(ComparePeriodSQLList.getReportDatabase);
		}
		// The order is base dbid, base begin and end snapshots, then the same three for the
		// comparison, matching the function's six or seven placeholders.
		stmt.setLong(1, bDBId);
		stmt.setInt(2, bBeginSS);
		stmt.setInt(3, bEndSS);
		stmt.setLong(4, cDBId);
		stmt.setInt(5, cBeginSS);
		stmt.setInt(6, cEndSS);
		if (isDbVersion11204OrHigher) {
		    stmt.setString(7, REPORT_REFERENCE_11204);
		}
	    }
	    else {
		if (isDbVersion11204OrHigher) {
		    stmt = conn.prepareStatement(ComparePeriodSQLList.getReportInstance11);
		}
		else {
		    stmt = conn.prepareStatement(ComparePeriodSQLList.getReportInstance);
		}
		// For an instance comparison each side also binds its instance number after its end
		// snapshot, giving eight or nine parameters.
		stmt.setLong(1, bDBId);
		stmt.setInt(2, bBeginSS);
		stmt.setInt(3, bEndSS);
		stmt.setLong(4, bInstanceId);
		stmt.setLong(5, cDBId);
		stmt.setInt(6, cBeginSS);
		stmt.setInt(7, cEndSS);
		stmt.setLong(8, cInstanceId);
		if (isDbVersion11204OrHigher) {
		    stmt.setString(9, REPORT_REFERENCE_11204);
		}
	    }

	    rset = stmt.executeQuery();

	    while (rset.next()) {
		Clob clob = rset.getClob(1);
		String line = null;
		BufferedReader reader = null;
		reader = new BufferedReader(clob.getCharacterStream());
		try {
		    // readLine drops line terminators, so the lines are joined with nothing between them
		    // and the report comes back as a single line.
		    while ((line = reader.readLine()) != null) {
			result.append(line);
		    }
		}
		finally {
		    reader.close();
		}
	    }
	}
	catch (Exception e) {
	    s_log.severe(e.getMessage(), e);
	}
	finally {
	    JDBCUtil.close(cawrConn, stmt, rset);
	}
	return result.toString();
    }

    public String getResourceBundle() {
	// Returns emx for a 12.1 or later connection, and true otherwise, including when there is no
	// connection.
	if (getConnection() != null && getConnection().isVersionEqualOrHigher("12.1")) {
	    return "emx";
	}
	else {
	    return "true";
	}
    }

    public String getSwfFileLoc() {
        return getSwfFileLoc(false);
    }

    /**
     * Picks the newer Flash file only for a 12.1 or later connection; no connection, a failed
     * central AWR lookup or an older version each give the older report file. The central
     * connection is opened just for this version check and closed in the finally block.
     */
    public String getSwfFileLoc(boolean isCentralAwr) {
	EMConnection conn = null;
	EMConnection cawrConn = null;

	try {
	    if (isCentralAwr) {
		try {
		    cawrConn = CAWRUtils.getCentralAWRConnection();
		    conn = cawrConn;
		}
		catch (Exception e) {
		    s_log.severe(e.getMessage(), e);
		    conn = null;
		}
	    }
	    else {
		conn = getConnection();
	    }

	    if (conn == null || !conn.isVersionEqualOrHigher("12.1")) {
		return "/database/flex/ComparePeriodReport.swf";
	    }
	    else {
		return "/database/flex/orarep/cpaddm/ComparePeriod.swf";
	    }
	}
	finally {
	    JDBCUtil.close(cawrConn);
	}
    }
}
