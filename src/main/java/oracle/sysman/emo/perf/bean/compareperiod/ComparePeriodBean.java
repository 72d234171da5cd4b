/*
 * Builds XML text for a period comparison screen from the AWR history views. Each public static
 * method runs a query from ComparePeriodSQLList on an EMConnection and writes the rows into a
 * StringBuffer by hand. The request-level entry points (getTimePickerXML, getMetaDataXML,
 * getDatabaseMetaDataXML) get the connection from LoginController using the target and type
 * request parameters. They wrap the fragments in a data root element and delegate to the fragment
 * builders. Each fragment builder logs and swallows its exceptions and returns the text built so
 * far, so a failed query gives a short or empty fragment rather than an exception. The instance
 * methods only supply a flex key and a URL parameter suffix built from the target name and type.
 */
package oracle.sysman.emo.perf.bean.compareperiod;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.adm.LoginController;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.adm.DBMonitoringObject;

public class ComparePeriodBean extends DBMonitoringObject {
    private static final Logger s_log = Logger.getLogger(ComparePeriodBean.class.getName());
    
    public String getHeader() { 
        return null;
    }
    
    public void init(EMConnection c) throws Exception { }
    
    /**
     * The key is the fixed prefix followed by the URL-encoded target name, so beans for the same
     * target produce the same key.
     */
    public String getFlexKey() { 
        String key = getTargetName();
        return "ComparePeriodBean@@" + URLUtil.encode(key);
    }

    /**
     * Returns a query-string fragment that begins with an ampersand so it can follow existing
     * parameters; both values are URL-encoded, e.g. target db1 and type oracle_database give
     * &target=db1&type=oracle_database.
     */
    public String getParams() {
        return "&target=" + URLUtil.encode(getTargetName()) + "&type=" + URLUtil.encode(getTargetType());
    }

    /**
     * Returns null when any of the four period bounds is missing. The bounds are epoch-millisecond
     * strings that the fragment builders parse, and a bound that fails to parse only empties that
     * builder's fragment. For each period the average-active-session series is written before its
     * snapshots, inside base and comparison elements, followed by the selectable date range and a
     * time zone offset.
     */
    public static String getTimePickerXML(HttpServletRequest request) {
	StringBuffer strbuf = new StringBuffer();

	String bStartTime = request.getParameter("bStartTime");
	String bEndTime = request.getParameter("bEndTime");
	String cStartTime = request.getParameter("cStartTime");
	String cEndTime = request.getParameter("cEndTime");
	if (bStartTime == null || bEndTime == null || cStartTime == null
		|| cEndTime == null) {
	    return null;
	}
	String target = request.getParameter("target");
	String type = request.getParameter("type");
	// The same connection serves both periods, so the base and comparison queries read through one
	// login.
	EMConnection conn = LoginController.getEMConnection(request, target, type);

	strbuf.append("<data>\n");

	strbuf.append("<base>\n");
	strbuf.append(getAvgActiveSessXML(conn, bStartTime, bEndTime));
	strbuf.append(getTimePickerSnapshotXML(conn, bStartTime, bEndTime));
	strbuf.append("</base>\n");
	strbuf.append("<comparison>\n");
	strbuf.append(getAvgActiveSessXML(conn, cStartTime, cEndTime));
	strbuf.append(getTimePickerSnapshotXML(conn, cStartTime, cEndTime));
	strbuf.append("</comparison>\n");
	// Medium US date style has no time part, so the range ends are shown as calendar dates only.
	DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US);
	// the selectable range starts 500 days before now
	long startTimeRange = new Date().getTime() - 43200000000L;
	long days = (new Date().getTime() - startTimeRange)/86400000;
	strbuf.append("<firstAvailableDate>"+df.format(new Date(startTimeRange))+"</firstAvailableDate>\n");
	// The last available date is today, so together with the start the picker spans the 500 days
	// up to now.
	strbuf.append("<lastAvailableDate>"+df.format(new Date())+"</lastAvailableDate>\n");
	// The offset is a constant literal written into every response; it is not computed from the
	// server or database time zone.
	strbuf.append("<TZOffset>-28800000</TZOffset>\n");
	strbuf.append("</data>\n");
	return strbuf.toString();
    }

    /**
     * Lists the snapshots whose end time falls between the two bounds for the connection's
     * database id and instance number, in snap id order. The bounds are epoch milliseconds as
     * strings, turned into JDBC timestamps, and every time written out is epoch milliseconds too.
     * No wrapper element is added, so the caller nests these snapshot elements inside base or
     * comparison.
     */
    public static String getTimePickerSnapshotXML(EMConnection conn, String startTimeStr, String endTimeStr) {
        ResultSet rset = null;
        PreparedStatement stmt = null;
        StringBuffer strbuf = new StringBuffer();

        try {
            long startTime = Long.parseLong(startTimeStr);
            long endTime = Long.parseLong(endTimeStr);

            String query = ComparePeriodSQLList.getTimePickerSS;
            stmt = conn.prepareStatement(query);
            // Bind order must match the placeholders of getTimePickerSS: start, end, dbid,
            // instance number.
            stmt.setTimestamp(1, new Timestamp(startTime));
            stmt.setTimestamp(2, new Timestamp(endTime));
            stmt.setLong(3, conn.getDBID());
            stmt.setInt(4, conn.getInstanceNumber());
            rset = stmt.executeQuery();

            while (rset.next()) {
                strbuf.append("<snapshot>\n");
                int snapId = rset.getInt(1);
                strbuf.append("<snapid>");strbuf.append((new Integer(snapId).toString()));strbuf.append("</snapid>\n");
                long startupTime = (rset.getTimestamp(2)).getTime();
                strbuf.append("<startupTime>");strbuf.append((new Long(startupTime).toString()));strbuf.append("</startupTime>\n");
                long time = (rset.getTimestamp(3)).getTime();
                strbuf.append("<time>");strbuf.append((new Long(time).toString()));strbuf.append("</time>\n");
                strbuf.append("</snapshot>\n");
            }
        }
        catch(Exception e) {
            // Any failure, including a bound that is not a number, is logged and the text built so
            // far is returned; a parse failure gives an empty string.
            s_log.severe(e.getMessage(), e);
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
        return strbuf.toString();
    }
    
    /**
     * Returns one sd element per metric summary row whose end time lies between the bounds, with
     * the end time in epoch milliseconds and the average value. Only the two timestamps are bound:
     * the query itself fixes instance number 1 and has no dbid filter, so the connection's
     * instance and dbid do not narrow it.
     */
    public static String getAvgActiveSessXML(EMConnection conn, String startTimeStr, String endTimeStr) {
        ResultSet rset = null;
        PreparedStatement stmt = null;
        StringBuffer strbuf = new StringBuffer();
        
        try {
            long startTime = Long.parseLong(startTimeStr);
            long endTime = Long.parseLong(endTimeStr);
            
            String query = ComparePeriodSQLList.getAvgActiveSessSql;
            stmt = conn.prepareStatement(query);
            stmt.setTimestamp(1, new Timestamp(startTime));
            stmt.setTimestamp(2, new Timestamp(endTime));
            rset = stmt.executeQuery();
            
            while (rset.next()) {
                strbuf.append("<sd>\n");
                long resultTime = (rset.getTimestamp(1)).getTime();
                strbuf.append("<time>");strbuf.append((new Long(resultTime).toString()));strbuf.append("</time>\n");
                double persec = rset.getDouble(2);
                // Double.toString gives e.g. 2.5 for two and a half sessions, and exponent form
                // for very small or very large values.
                strbuf.append("<a>");strbuf.append((new Double(persec).toString()));strbuf.append("</a>\n");
                strbuf.append("</sd>\n");
            }
        }
        catch(Exception e) {
            s_log.severe(e.getMessage(), e);
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
        return strbuf.toString();
    }
    

    /**
     * Assembles snapshots, instances, baselines and database ids for the connection's own
     * database. If getDBID throws, the error is logged and the three dbid-filtered queries run
     * with 0.
     */
    public static String getMetaDataXML(HttpServletRequest request) {
	StringBuffer strbuf = new StringBuffer();
	String target = request.getParameter("target");
	String type = request.getParameter("type");
	EMConnection conn = LoginController.getEMConnection(request, target, type);
	long dbId = 0;
	try {
	    dbId = conn.getDBID();
	}
	catch (Exception e) {
	    s_log.severe(e.getMessage(), e);
	}
	strbuf.append("<data>\n");
	strbuf.append(getSnapshotXML(conn, dbId));
	strbuf.append(getInstancesXML(conn, dbId));
	strbuf.append(getBaselinesXML(conn, dbId));
	strbuf.append(getDBAndInstanceIdsXML(conn));
	strbuf.append("</data>\n");
	return strbuf.toString();
    }

    /**
     * Works like getMetaDataXML but for the database id named by the dbId request parameter, and
     * it has no databases section. A missing or non-numeric dbId is logged and 0 is used, because
     * Long.parseLong also throws on null.
     */
    public static String getDatabaseMetaDataXML(HttpServletRequest request) {
	StringBuffer strbuf = new StringBuffer();
	String target = request.getParameter("target");
	String type = request.getParameter("type");
	EMConnection conn = LoginController.getEMConnection(request, target, type);
	String dbIdString = request.getParameter("dbId");
	long dbId = 0;
	try {
	    dbId = Long.parseLong(dbIdString);
	}
	catch (Exception e) {
	    s_log.severe(e.getMessage(), e);
	}
	strbuf.append("<data>\n");
	strbuf.append(getSnapshotXML(conn, dbId));
	strbuf.append(getInstancesXML(conn, dbId));
	strbuf.append(getBaselinesXML(conn, dbId));
	strbuf.append("</data>\n");
	return strbuf.toString();
    }

    /**
     * Lists every snapshot for the given database id and the connection's instance number, wrapped
     * in a snapshots element, with times in epoch milliseconds. The dbid comes from the caller,
     * while the instance number always comes from the connection.
     */
    public static String getSnapshotXML(EMConnection conn, long dbId) {
        ResultSet rset = null;
        PreparedStatement stmt = null;
        StringBuffer strbuf = new StringBuffer();
        
        try {
            String query = ComparePeriodSQLList.getAllSnapshots;
            stmt = conn.prepareStatement(query);
            stmt.setLong(1, dbId);
            stmt.setInt(2, conn.getInstanceNumber());
            rset = stmt.executeQuery();
            
            // The opening tag is written only after the query has run, so a failed query returns
            // an empty string.
            strbuf.append("<snapshots>\n");
            while (rset.next()) {
                strbuf.append("<snapshot>\n");
                int snapId = rset.getInt(1);
                strbuf.append("<id>");strbuf.append((new Integer(snapId).toString()));strbuf.append("</id>\n");
                long time = (rset.getTimestamp(2)).getTime();
                strbuf.append("<time>");strbuf.append((new Long(time).toString()));strbuf.append("</time>\n");
                strbuf.append("</snapshot>\n");
            }
            strbuf.append("</snapshots>\n");
        }
        catch(Exception e) {
            s_log.severe(e.getMessage(), e);
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
        return strbuf.toString();
    }
    
    
    /**
     * Lists the distinct instance numbers recorded for the database id, preceded by a synthetic
     * entry whose id and name are both all.
     */
    public static String getInstancesXML(EMConnection conn, long dbId) {
        ResultSet rset = null;
        PreparedStatement stmt = null;
        StringBuffer strbuf = new StringBuffer();
        
        try {
            String query = ComparePeriodSQLList.getInstances;
            stmt = conn.prepareStatement(query);
            stmt.setLong(1, dbId);
            rset = stmt.executeQuery();
            
            strbuf.append("<instances>\n");
            // The all entry is what lets getReportXML in ComparePeriodReportBean run a
            // whole-database comparison, which it does when both the base and the comparison
            // instance ids are all.
            strbuf.append("<instance>\n");
            strbuf.append("<id>");strbuf.append("all");strbuf.append("</id>\n");
            strbuf.append("<name>");strbuf.append("all");strbuf.append("</name>\n");
            strbuf.append("</instance>\n");
            
            while (rset.next()) {
                strbuf.append("<instance>\n");
                long instanceId = rset.getLong(1);
                // The instance number serves as both id and name, e.g. instance 2 gives id 2 and
                // name 2.
                strbuf.append("<id>");strbuf.append((new Long(instanceId).toString()));strbuf.append("</id>\n");
                strbuf.append("<name>");strbuf.append((new Long(instanceId).toString()));strbuf.append("</name>\n");
                strbuf.append("</instance>\n");
            }
            strbuf.append("</instances>\n");
        }
        catch(Exception e) {
            s_log.severe(e.getMessage(), e);
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
        return strbuf.toString();
    }

    /**
     * Writes a default element holding the connection's database id, then one database element per
     * distinct dbid in the snapshot history, with no filter. The dbId variable holds the default
     * first and then each row's value in turn.
     */
    public static String getDBs(EMConnection conn) {
	ResultSet rset = null;
	PreparedStatement stmt = null;
	StringBuffer strbuf = new StringBuffer();

	try {
	    String query = ComparePeriodSQLList.getDBs;
	    stmt = conn.prepareStatement(query);

	    long dbId = conn.getDBID();
	    rset = stmt.executeQuery();

	    strbuf.append("<databases>\n");
	    strbuf.append("<default>\n");
	    strbuf.append("<id>");
	    strbuf.append(new Long(dbId).toString());
	    strbuf.append("</id>\n");
	    strbuf.append("</default>\n");
	    while (rset.next()) {
		strbuf.append("<database>\n");
		dbId = rset.getLong(1);
		strbuf.append("<dbid>");
		strbuf.append((new Long(dbId).toString()));
		strbuf.append("</dbid>\n");
		strbuf.append("</database>\n");
	    }
	    strbuf.append("</databases>\n");
	}
	catch (Exception e) {
	    s_log.severe(e.getMessage(), e);
	}
	finally {
	    JDBCUtil.close(stmt, rset);
	}
	return strbuf.toString();
    }
 
    /**
     * Works like getDBs but writes one database element per distinct pair of dbid and instance
     * number, ordered by dbid and then instance, and ends with an entry whose dbid and instanceId
     * are empty. The query has no bind parameters, so it covers every database in the snapshot
     * history.
     */
    public static String getDBAndInstanceIdsXML(EMConnection conn) {
	ResultSet rset = null;
	PreparedStatement stmt = null;
	StringBuffer strbuf = new StringBuffer();

	try {
	    String query = ComparePeriodSQLList.getDBAndInstances;
	    stmt = conn.prepareStatement(query);

	    long dbId = conn.getDBID();
	    long instanceId = 0;
	    rset = stmt.executeQuery();

	    strbuf.append("<databases>\n");
	    strbuf.append("<default>\n");
	    strbuf.append("<id>");
	    strbuf.append(new Long(dbId).toString());
	    strbuf.append("</id>\n");
	    strbuf.append("</default>\n");
	    while (rset.next()) {
		strbuf.append("<database>\n");
		dbId = rset.getLong(1);
		strbuf.append("<dbid>");
		strbuf.append((new Long(dbId).toString()));
		strbuf.append("</dbid>\n");
		instanceId = rset.getLong(2);
		strbuf.append("<instanceId>");
		strbuf.append((new Long(instanceId).toString()));
		strbuf.append("</instanceId>\n");
		strbuf.append("</database>\n");
	    }
	    // The empty entry is written after the rows even when there are none, unless an exception
	    // occurs first.
	    strbuf.append("<database>\n");
	    strbuf.append("<dbid></dbid>\n");
	    strbuf.append("<instanceId></instanceId>\n");
	    strbuf.append("</database>\n");
	    strbuf.append("</databases>\n");
	}
	catch (Exception e) {
	    s_log.severe(e.getMessage(), e);
	}
	finally {
	    JDBCUtil.close(stmt, rset);
	}
	return strbuf.toString();
    }
    

    /**
     * A trailing baseline with an empty name is always appended after the real ones; names are
     * XML-escaped before insertion.
     */
    public static String getBaselinesXML(EMConnection conn, long dbId) {
        ResultSet rset = null;
        PreparedStatement stmt = null;
        StringBuffer strbuf = new StringBuffer();
        
        try {
            String query = ComparePeriodSQLList.getBaselines;
            stmt = conn.prepareStatement(query);
            // Baselines are filtered by database id only, not by instance.
            stmt.setLong(1, dbId);
            rset = stmt.executeQuery();
            
            strbuf.append("<baselines>\n");
            while (rset.next()) {
                strbuf.append("<baseline>\n");
                String name = rset.getString(1);
                // Baseline names are the only free text written here, hence the escaping. A null
                // name comes back from escapeXml as null, which StringBuffer.append writes as the
                // text null.
                strbuf.append("<name>");strbuf.append(escapeXml(name));strbuf.append("</name>\n");
                strbuf.append("</baseline>\n");
            }
            strbuf.append("<baseline>\n");
            strbuf.append("<name></name>\n");
            strbuf.append("</baseline>\n");
            strbuf.append("</baselines>\n");
        }
        catch(Exception e) {
            s_log.severe(e.getMessage(), e);
        }
        finally {
            JDBCUtil.close(stmt, rset);
        }
        return strbuf.toString();
    }

    /**
     * Replaces the five XML special characters with entities and copies all other characters, e.g.
     * A&B <x> becomes A&amp;B &lt;x&gt;; null is returned unchanged.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return s;
        }
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '"': out.append("&quot;"); break;
                case '\'': out.append("&apos;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
