/*
 * Static JDBC helpers: logError writes one row through the INSERT_ERROR block of GefCDbSqlList and
 * then closes its statement, and the close overloads all funnel into one three-argument method
 * that skips nulls.
 */
package oracle.sysman.db.gefcommon.pojo.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import oracle.jdbc.OracleCallableStatement;

/**
 * This class contains the bare basic common routines like
 * 1. closing connection
 * 2. logging error to gef_error table
 * 3. versioning
 *
 */
public class GefCommonUtils {

	//	version of GEF
	private static final String GEF_INTERNAL_VERSION = "0.1";
	public static final String ORACLE_JDBC_THIN_DRIVER_URL_PREFIX = "jdbc:oracle:thin:@";

	/**
	 * making the constructor private
	 */
	private GefCommonUtils() {
	}

	/**
	 * @return the internal GEF version
	 */
	public static String getGEFVersion() {
		return GEF_INTERNAL_VERSION;
	}

	//	common logging function; failures while logging are ignored
	public static final void logError(Connection conn
									 ,String sourceId
			                         ,String emId
			                         ,String analyticId
			                         ,String module
			                         ,String message)
    {
         // Declared before the try so the finally block can close it; if prepareCall fails it
         // stays null and close skips it.
         OracleCallableStatement cs = null;
         try
         {
             cs = (OracleCallableStatement) conn.prepareCall(GefCDbSqlList.INSERT_ERROR);
             // Indices follow the placeholders of INSERT_ERROR: source_id, em_id, analytic_id,
             // module, error_msg; both date columns are filled by the database.
             cs.setString(1, sourceId);
             cs.setString(2, emId);
             cs.setString(3, analyticId);
             cs.setString(4, module);
             cs.setString(5, message);
             // The block runs as an autonomous transaction and commits itself, so the error row
             // survives a later rollback by the caller.
             cs.execute();
         } catch(Exception e)
         {}
         finally
         {
             GefCommonUtils.close(cs);
         }
    }



	public static final void close(ResultSet r) {
		close(null, null, r);
	}

	public static final void close(Statement s) {
		close(null, s, null);
	}


	public static final void close(Connection c) {
		close(c, null, null);
	}

	public static final void close(Connection c, Statement s) {
		close(c, s, null);
	}

	public static final void close(Statement s, ResultSet r) {
		close(null, s, r);
	}

	/**
	 * Closes the result set, then the statement, then the connection, each in its own try so one
	 * failure does not stop the rest.
	 */
	public static final void close(Connection c, Statement s, ResultSet r) {
		if (r != null) {
			try { r.close(); } catch (SQLException ex) { }
		}
		if (s != null) {
			try { s.close(); } catch (SQLException ex) { }
		}
		if (c != null) {
			try { c.close(); } catch (SQLException ex) { }
		}
	}

	public static final void forceTransactionRollback(Connection c) {
		if (c != null) {
			try { c.rollback(); } catch (SQLException ex) { }
		}
	}

}
