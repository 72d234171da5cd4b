/*
 * Static helpers read statement text and execution plans from the database's shared-SQL views,
 * normalize and hash statement text, and attach problem assessments to SqlEntity objects. Text
 * fetching comes in two forms. One form queries a single cursor. The batched form runs one query
 * and regroups its rows by address/hash pair. setFullSqlTexts and getSqlExplainPlans each wrap a
 * temporary FeatureDeterminant around an EMConnection and dispose it when done. Plan rows, whether
 * they come from a plan factory or a MetricResult, are linked into a SqlPlanStepEntity tree
 * through a list indexed by step id. Class loading configures a separate JDBC logger and creates a
 * ConnectionFactory that tags each new connection with a module name.
 */
package oracle.sysman.emo.perf.bean.sql.plan;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.cabo.servlet.BajaContext;
import oracle.sysman.db.uix.DBUtil;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionEvent;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionFactory;
import oracle.sysman.emSDK.core.util.jdbc.ConnectionListener;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emo.perf.bean.sql.SqlEntity;
import oracle.sysman.emo.perf.bean.sql.eval.SqlEvaluator;
import oracle.sysman.emo.perf.bean.sql.eval.SqlProblem;
import oracle.sysman.emo.perf.bean.sql.eval.SqlProblemClass;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorSession;
import oracle.sysman.emo.perf.metric.eng.MetricCollectorTarget;
import oracle.sysman.emo.perf.metric.rt.DbExplainPlan;
import oracle.sysman.emo.perf.metric.rt.DbExplainPlanContext;

import org.apache.log4j.PropertyConfigurator;

/**
 * Only the single static instance below is created in this class; it exists so the
 * ConnectionFactory has a listener to call connectionOpened on.
 */
public class SqlCollectionUtils implements SqlConstants, PlanConstants,
				ConnectionListener
{
	/* ------------------ column indicies ------------------ */

	public static final int USERNAME_COLUMN = 1;


	/**
	 * Length of the array returned by getViewDefinition; the four index constants below run from 0
	 * to 3 and must stay below this value.
	 */
	public static final int VIEW_DEF_ATTR_NUMBER = 4;

	/**
	 * View definition attribute array indexes - these are the attributes
	 * whose order must be traversed in the string array
	 * returned by the getViewDefinition() static method below
	 */

	public static final int VIEW_DEF_ATTR_TEXT = 0;
	public static final int VIEW_DEF_ATTR_READONLY = 1;
	public static final int VIEW_DEF_ATTR_BRESTRICTION = 2;
	public static final int VIEW_DEF_ATTR_WITHCHECKOPTION = 3;


	/**
	 * Appended after "Oracle Enterprise Manager." to form the module name that connectionOpened
	 * registers on each new connection.
	 */
	public static final String OEM_COMPONENT = "Metric Engine";

	/* ------------------ static member variables ------------------ */
	static String s_sqlPieceCommand = null;
	/**
	 * Both command caches start null and are filled on first use by their getters; the
	 * check-then-set is unsynchronized, so concurrent first calls may each build the same string.
	 */
	static String s_appNameCommand = null;
	/**
	 * Assigned in the static block below rather than here, because the block must also configure
	 * log4j before the logger is used.
	 */
	private static final Log4jLogger s_JDBClog;
	static Log4jLogger s_log = Log4jLogger.getInstance("em.db.perf.sql");
	// registers this class as listener for connection open events
	private static final SqlCollectionUtils s_instance = new SqlCollectionUtils();
	/**
	 * Static initializers run in textual order, so s_instance must stay declared above this line;
	 * otherwise the factory would be constructed with a null listener.
	 */
	private static final ConnectionFactory s_cxnFactory = new ConnectionFactory(s_instance);

	/**
	 * Prepares the JDBC logger's log4j settings inside the JVM system properties, then passes the
	 * whole property set to PropertyConfigurator. As a result, every log4j key present in the
	 * system properties at class load is applied, not only the keys set here.
	 */
	static
	{
		s_JDBClog = Log4jLogger.getInstance("oracle.sysman.emd.jdbc");
		// With additivity off, JDBC trace messages reach only the appenders attached to this
		// category and are not repeated by parent loggers.
		s_JDBClog.setAdditivity(false);
		//force additivity off for this logger
		Properties p = System.getProperties();
		Object jdbcCategory = p.get("log4j.category.oracle.sysman.emd.jdbc");
		// If no category is configured, the default is FATAL plus the file appender. If a category
		// is configured, its level is kept and only the appender is added. A non-String value is
		// left untouched.
		if(jdbcCategory==null)
		{
			//set the category to FATAL and attach an appender (JdbcAppender)
			p.put("log4j.category.oracle.sysman.emd.jdbc", "FATAL, JdbcAppender");
		}
		else
		{
			if(jdbcCategory instanceof String)
			{
				String jdbcMinusAppender = (String) jdbcCategory;
				// A value that already names JdbcAppender is left as is, so the appender is not
				// listed twice.
				if(jdbcMinusAppender.indexOf("JdbcAppender")==-1)
				{
					//append the Appender if it's not already there
					p.put("log4j.category.oracle.sysman.emd.jdbc", jdbcMinusAppender+", JdbcAppender");
				}
			}
		} //endif

		// The appender class, append flag and layout are overwritten unconditionally, while the
		// log file path below is only defaulted when absent.
		p.put("log4j.appender.JdbcAppender", "org.apache.log4j.FileAppender");
		if(p.get("log4j.appender.JdbcAppender.File")==null)
		{
			// A relative path, so the file lands in the JVM's working directory.
			p.put("log4j.appender.JdbcAppender.File", "./jdbcUsage.log");
		}
		// With Append false the log file is truncated each time this configuration is applied.
		p.put("log4j.appender.JdbcAppender.Append", "false");
		p.put("log4j.appender.JdbcAppender.layout",
							   "org.apache.log4j.PatternLayout");
		// Each line shows elapsed milliseconds right-aligned in six columns, the level
		// left-aligned in five, then the message.
		p.put("log4j.appender.JdbcAppender.layout.ConversionPattern", "%6r %-5p -- %m%n");

		PropertyConfigurator.configure(p);
	}

    /* ------------------ methods ------------------ */
    public static Log4jLogger getJdbcLog()
    {
        return s_JDBClog;
    }

    /**
     * The guard skips the logger call when debug is off, but callers still pay for building the
     * message string before the call.
     */
    public static void debugJdbc(String a_message)
    {
        if(s_JDBClog.isDebugEnabled())
        {
            s_JDBClog.debug(a_message);
        }
    }

    /**
     * Same guard as debugJdbc, at info level; getSqlFullText uses these info messages to trace
     * each cursor step.
     */
    public static void infoJdbc(String a_message)
	{
		if(s_JDBClog.isInfoEnabled())
		{
    		s_JDBClog.info(a_message);
	    }
	}



	/**
	 * Builds the lookup query once. Its two placeholders take the two- and three-character
	 * prefixes of a module name, and a row matching either prefix is returned.
	 */
	private static String getAppNameCommand()
	{
		if (s_appNameCommand == null)
		{
			StringBuffer appNameCommand = new StringBuffer("SELECT application_name ");
			appNameCommand.append("FROM fnd_application_vl ");
			appNameCommand.append("WHERE application_short_name = ? ");
			appNameCommand.append("OR application_short_name = ?");
			s_appNameCommand = appNameCommand.toString();
		}
		return s_appNameCommand;
	}

	/**
	 * The address placeholder is converted by HEXTORAW, so it expects hex text. The DECODE maps a
	 * negative hash_value to its unsigned form; for example, -1 becomes -1 + 2^32 = 4294967295.
	 * That lets the caller bind the unsigned hash. ORDER BY piece makes the concatenated rows
	 * reproduce the statement in order.
	 */
	static String getSQLPieceCommand()
	{
		if (s_sqlPieceCommand == null)
		{
			StringBuffer sqlPieceCommand = new StringBuffer("SELECT sql_text ");
			sqlPieceCommand.append("FROM v$sqltext_with_newlines ");
			sqlPieceCommand.append("WHERE address = HEXTORAW(?) AND ");
			sqlPieceCommand.append(
							   "DECODE(SIGN(hash_value), -1, hash_value + POWER(2, 32), hash_value) = ? ");
			sqlPieceCommand.append("ORDER BY piece");
			s_sqlPieceCommand = sqlPieceCommand.toString();
		}
		return s_sqlPieceCommand;
	}

	/**
	 * Builds one "address = ? AND hash = ?" disjunct per entry, so n entries yield 2n placeholders
	 * that getSqlFullTexts binds in the same order. Because AND binds tighter than OR, each pair
	 * stays grouped. Ordering by address, hash and piece keeps each statement's pieces contiguous,
	 * which is what the grouping loop in getSqlFullTexts relies on. setFullSqlTexts only calls
	 * this path with at least one entry.
	 */
	static String getSQLsPiecesCommand(ArrayList a_sqlParams)
	{
		StringBuffer sqlsPiecesCommand = new StringBuffer(
						"SELECT sql_text, address, hash_value ");
		sqlsPiecesCommand.append("FROM v$sqltext_with_newlines WHERE ");
        int size = a_sqlParams.size();
        for (int i = 0; i < size; i++) {
            String[] param = (String[])a_sqlParams.get(i);
            if (i > 0)
            {
              sqlsPiecesCommand.append(" OR ");
            }
			sqlsPiecesCommand.append("address = ");
			sqlsPiecesCommand.append("?");
			sqlsPiecesCommand.append(" AND ");
			sqlsPiecesCommand.append(
							  "DECODE(SIGN(hash_value), -1, hash_value + POWER(2, 32), hash_value) = ");
			sqlsPiecesCommand.append("?");
        }
		sqlsPiecesCommand.append(" ORDER BY address, hash_value, piece");
		return sqlsPiecesCommand.toString();
	}

	/**
	 * Returns the low four bits as a lowercase hex digit, for example 0xAB gives 'b'.
	 */
	private static char byteToAsciiLN(byte a_byte)
	{
		return Character.forDigit( (a_byte & 0xf), 16);
	}

	/**
	 * The byte is sign-extended to an int before the shift, so the mask drops the extra bits:
	 * (byte)0xAB is -85, 0xFFFFFFAB >>> 4 is 0x0FFFFFFA, and masking leaves 0xA, giving 'a'.
	 */
	private static char byteToAsciiHN(byte a_byte)
	{
		return Character.forDigit( (a_byte >>> 4 & 0xf), 16);
	}

	/**
	 * Returns "" for a null module or one shorter than three characters, since the three-character
	 * prefix needs at least that many. For "GLXYZ" the binds are "GL" and "GLX", and the first
	 * matching row's name is returned. If nothing matches, the result is "". If a_swallowException
	 * is true, a SQL error also yields "". Otherwise the error is rethrown after the finally block
	 * has closed the cursor.
	 */
	public static String getApplicationName(Connection a_jdbcConn, String a_module,
							  boolean a_swallowException) throws SQLException
	{
		PreparedStatement stmt = null;
		ResultSet rset = null;
		String appName = "";

		if (a_module == null || a_module.length() < 3)
		{
			return appName;
		}

		try
		{
			stmt    = a_jdbcConn.prepareStatement(getAppNameCommand());
			stmt.clearParameters();
			stmt.setString(1, a_module.substring(0, 2));
			stmt.setString(2, a_module.substring(0, 3));
			rset     = stmt.executeQuery();
			if (rset.next())
			{
				// If the column is null, JDBC returns null here, so callers can receive null
				// rather than "".
				appName = rset.getString(1);
			}
		}
		catch (SQLException sqle)
		{
            if(s_log.isEnabledFor(Log4jLevel.DEBUG))
            {
				s_log.debug("Unable to access Application Name lookup-table.");
            }
			if(!a_swallowException)
			{
				throw sqle;
			}
		}
		finally
		{
			try
			{
				if (rset != null)
				{
					rset.close();
				}
				if (stmt != null)
				{
					stmt.close();
				}
			}
			catch (Exception closeex)
			{
                if(s_log.isEnabledFor(Log4jLevel.ERROR))
                {
					s_log.error(closeex);
                }
			}
		}

		return appName;
	}

	/**
	 * Always swallows SQL errors. The empty catch only satisfies the checked signature, because
	 * the callee does not rethrow when given true.
	 */
	public static String getApplicationName(Connection a_jdbcConn, String a_module)
	{
		String applicationName = "";
		try
		{
			applicationName = getApplicationName(a_jdbcConn,a_module,true);
		}
		catch(SQLException e){}
		return applicationName;
	}

	/**
	 * Prepares and closes its own cursor on every call. It concatenates every returned piece into
	 * the text and returns "" if any exception occurs, after logging it.
	 */
	public static String getSqlFullText(Connection a_jdbcConn,
											   byte[] a_byteAddress,
											   String a_hashValue)
	{
		if (s_log.isEnabledFor(Log4jLevel.DEBUG))
		{
			s_log.debug("Assembling full text for cursor: " + a_hashValue);
		}
		ResultSet rset = null;
		String sqlFullText                = "";
		PreparedStatement assembleSqlStmt = null;
		try
		{
			String cmd = getSQLPieceCommand();
			debugJdbc(cmd);
			assembleSqlStmt = a_jdbcConn.prepareStatement(cmd);
			infoJdbc("SQL text piece SELECT cursor opened.");
			debugJdbc(":1 - "+a_byteAddress);
			debugJdbc(":2 - "+a_hashValue);
			assembleSqlStmt.clearParameters();
			assembleSqlStmt.setBytes(1, a_byteAddress);
			assembleSqlStmt.setString(2,a_hashValue);
			infoJdbc("SQL text piece SELECT cursor variables bound.");
			rset = assembleSqlStmt.executeQuery();
			infoJdbc("SQL text piece SELECT issued.");
			StringBuffer assembledSql = new StringBuffer("");
			while (rset.next())
			{
				assembledSql.append(rset.getString(1));
			}
			sqlFullText = assembledSql.toString();
		}
		catch (Exception e)
		{
            if(s_log.isEnabledFor(Log4jLevel.ERROR))
            {
				s_log.error(e);
            }
		}
		finally
		{
			try
			{
				if (assembleSqlStmt != null)
				{
					assembleSqlStmt.close();
				}
			}
			catch (Exception closeex)
			{
                if(s_log.isEnabledFor(Log4jLevel.ERROR))
                {
					s_log.error(closeex);
				}
			}
			try
			{
				if (rset != null)
				{
					rset.close();
				}
			}
			catch (Exception closeex)
			{
                if(s_log.isEnabledFor(Log4jLevel.ERROR))
                {
					s_log.error(closeex);
                }
			}
		}
		return sqlFullText;
	}

	/**
	 * Reuses the cursor held by a_det instead of preparing one, and binds the address as a hex
	 * string rather than bytes. Any failure is logged and yields "".
	 */
	public static String getSqlFullText(FeatureDeterminant a_det,
											   String a_hexAddress,
											   String a_hashValue)
	{
		if (s_log.isEnabledFor(Log4jLevel.DEBUG))
		{
			s_log.debug("Assembling full text for cursor: " + a_hashValue);
		}
		ResultSet rset = null;
		String sqlFullText                = "";
		PreparedStatement assembleSqlStmt = null;
		try
		{
			assembleSqlStmt = a_det.getAssembleSqlCursor();
			debugJdbc(":1 - " + a_hexAddress);
			debugJdbc(":2 - " + a_hashValue);
			assembleSqlStmt.clearParameters();
			assembleSqlStmt.setString(1, a_hexAddress);
			assembleSqlStmt.setString(2,a_hashValue);
			infoJdbc("SQL text piece SELECT cursor variables bound.");
			rset = assembleSqlStmt.executeQuery();
			infoJdbc("SQL text piece SELECT issued.");
			StringBuffer assembledSql = new StringBuffer("");
			while (rset.next())
			{
				assembledSql.append(rset.getString(1));
			}
			sqlFullText = assembledSql.toString();
		}
		catch (Exception e)
		{
            if(s_log.isEnabledFor(Log4jLevel.ERROR))
            {
				s_log.error(e);
            }
		}
		finally
		{
            JDBCUtil.close(assembleSqlStmt, rset);
		}
		return sqlFullText;
	}

	/**
	 * Returns null when the determinant has no connection. Otherwise it returns a map keyed
	 * "address_hash" whose values are the assembled statement texts. If the query fails part way,
	 * the map holds only the groups flushed before the failure. For example, rows (A,1,"sel"),
	 * (A,1,"ect"), (B,2,"x") give {"A_1"="select", "B_2"="x"}.
	 */
	public static HashMap getSqlFullTexts(FeatureDeterminant a_det,
											   ArrayList a_sqlParams)
	{
		Connection cxn = a_det.getConnection();
		if (cxn == null)
        {
            return null;
        }
		ResultSet rset = null;
		HashMap sqlsMap = new HashMap();

		String stmt = getSQLsPiecesCommand(a_sqlParams);
		PreparedStatement assembleSqlsStmt = null;
		try
		{
			debugJdbc(stmt);
			assembleSqlsStmt = cxn.prepareStatement(stmt);
			int size = a_sqlParams.size();
            assembleSqlsStmt.clearParameters();
            // Placeholder numbers follow getSQLsPiecesCommand: entry 0 fills 1 and 2, entry 1
            // fills 3 and 4, and so on; elements past the second in an entry are ignored.
            for (int i = 0; i < size; i++) {
                String[] param = (String[])a_sqlParams.get(i);
				// each parameter set has its own address/hash placeholder pair
				assembleSqlsStmt.setString(2 * i + 1, param[0]);
				assembleSqlsStmt.setString(2 * i + 2, param[1]);
			}
			rset = assembleSqlsStmt.executeQuery();
			infoJdbc("SQL text piece SELECT issued.");
			StringBuffer assembledSql = new StringBuffer("");
			String existingAddr = null;
			String existingHashValue = null;
			while (rset.next())
			{
				String text = rset.getString(1);
				String addr = rset.getString(2);
				// Null address or hash values become "" so that equals() comparisons and key
				// building never see null; such a row is keyed with an empty part, such as "_123".
				if (addr == null)
				{
					addr = "";
				}
				String hash = rset.getString(3);
				if (hash == null)
				{
					hash = "";
				}
				// The first row opens the first group; both trackers are null only before any row
				// has been read.
				if (existingAddr == null && existingHashValue == null) {
					existingAddr = addr;
					existingHashValue = hash;
					assembledSql = new StringBuffer(text);
				} else {
					// A row with the same address and hash continues the current statement. A
					// different pair stores the finished text under its key and starts a new
					// group.
					if (existingAddr.equals(addr) &&
						existingHashValue.equals(hash))
					{
						assembledSql.append(text);
					} else {
						String key = existingAddr + "_" + existingHashValue;
						sqlsMap.put(key, assembledSql.toString());
						existingAddr = addr;
						existingHashValue = hash;
						assembledSql = new StringBuffer(text);
					}
				}
			}
			// Stores the last open group, which the loop never flushes; when no rows came back
			// this is skipped and the map stays empty.
			if (existingAddr != null)
			{
				String key = existingAddr + "_" + existingHashValue;
				sqlsMap.put(key, assembledSql.toString());
			}
		}
		catch (Exception e)
		{
            if(s_log.isEnabledFor(Log4jLevel.ERROR))
            {
				s_log.error(e);
            }
		}
		finally
		{
            JDBCUtil.close(assembleSqlsStmt, rset);
		}
		return sqlsMap;
	}

	/**
	 * Works like the string-returning variant but writes the text into a_sql; on any failure
	 * a_sql's text is left as it was.
	 */
	public static void getSqlFullText(FeatureDeterminant a_det,
											 String a_hexAddress,
											 String a_hashValue,
											 SqlEntity a_sql)
	{
		if (s_log.isEnabledFor(Log4jLevel.DEBUG))
		{
			s_log.debug("Assembling full text for cursor: " + a_hashValue);
		}
		ResultSet rset = null;
		PreparedStatement assembleSqlStmt = null;
		try
		{
			assembleSqlStmt = a_det.getAssembleSqlCursor();
			debugJdbc(":1 - " + a_hexAddress);
			debugJdbc(":2 - " + a_hashValue);
			assembleSqlStmt.clearParameters();
			assembleSqlStmt.setString(1, a_hexAddress);
			assembleSqlStmt.setString(2,a_hashValue);
			infoJdbc("SQL text piece SELECT cursor variables bound.");
			rset = assembleSqlStmt.executeQuery();
			infoJdbc("SQL text piece SELECT issued.");
			StringBuffer assembledSql = new StringBuffer("");
			while (rset.next())
			{
				assembledSql.append(rset.getString(1));
			}
			a_sql.setSqlText(assembledSql.toString());
		}
		catch (Exception e)
		{
            if(s_log.isEnabledFor(Log4jLevel.ERROR))
            {
				s_log.error(e);
            }
		}
		finally
		{
            JDBCUtil.close(assembleSqlStmt, rset);
		}
	}

	/**
	 * Rewrites the buffer in place. Read index i runs ahead of write index modIndex, and the
	 * buffer is truncated to modIndex at the end. String literals, numbers and existing bind
	 * variables each become ":n" with a rising counter. For example, "select  a from t where x =
	 * 'ab' and y=5" becomes "SELECT A FROM T WHERE X = :1 AND Y=:2". Double-quoted identifiers are
	 * copied unchanged, case included.
	 */
	public static String normalizeSQL(StringBuffer a_oSQL)
	{
	   // Normalize white spaces
	   // Replace all white spaces with one single space
	   // Replace Strings withing ' ' with auto generated ":X" ala SQL Analyze
	   // Make the SQL Case Insensitive
	   boolean inSpaces = false;
	   // inIdentifier stops digits inside names such as T1 from being replaced, and hadNumber
	   // stops a second replacement straight after a number. Whitespace does not reset
	   // inIdentifier.
	   boolean inIdentifier = false;
	   boolean hadNumber = false;
	   // A short, so placeholders count up to 32767 before the counter wraps negative.
	   short bindVarCounter = 1;
	   int bindVarCounterLen = 0;
	   int  j = 0;
	   // Never passes i, so characters are only ever written at or behind the read position.
	   int modIndex = 0;

	   char ch ;
	   char lookahead;


	   for(int i = 0; i < a_oSQL.length(); i++)  {
		  ch = a_oSQL.charAt(i);
		  // At the end of the text the lookahead is a space, so a trailing sign or dot is never
		  // taken for the start of a number.
		  lookahead = (i + 1 < a_oSQL.length())
						  ? a_oSQL.charAt(i + 1) : ' ';

		  // Replace numeric values with :X tokens
		  // eg. select * from orders o where o.ordermode = 5
		  // eg. select * from orders o where o.salesrep_id = 130.25
		  // eg. select * from orders o where o.salesrep_id > -10.25
		  // eg. select * from orders o where o.salesrep_id = 5e20
		  // eg. select * from orders o where o.salesrep_id between 5e20 and 23434

		   if (ch == '\"') {
			 // Copies the opening quote and everything up to the closing quote unchanged; an
			 // unterminated identifier is copied to the end and ends the scan.
			 a_oSQL.setCharAt(modIndex++, ch);
			 inSpaces = false;
			 hadNumber = false;
			 i++;
			 for(j = i; j < a_oSQL.length(); j++) {
			   a_oSQL.setCharAt(modIndex++, a_oSQL.charAt(j));
			   if (a_oSQL.charAt(j) == '\"') {
				i =j;
				break;
			   }
			 }
			 if(j == a_oSQL.length())
			   i = j;
		   } else if (ch == '\'') {
			 // The quote is overwritten with ':' and the counter digits are inserted after it.
			 // That insertion shifts the rest of the buffer right, so i is advanced by the digit
			 // count plus one to land on the first character inside the literal.
			 a_oSQL.setCharAt(modIndex++, ':');
			 bindVarCounterLen = String.valueOf(bindVarCounter).length();
			 a_oSQL.insert(modIndex, bindVarCounter++);
			 modIndex += bindVarCounterLen;
			 inSpaces = false;
			 hadNumber = false;
			 i += bindVarCounterLen;
			 i++;
			 for(j = i; j < a_oSQL.length(); j++) {
				if (a_oSQL.charAt(j) == '\'') {
				  // A doubled quote is an escaped quote inside the literal, so both characters are
				  // skipped; only a single quote, or one at the end of the text, closes the
				  // literal.
				  if (((j + 1) == a_oSQL.length()) ||
						   (a_oSQL.charAt(j + 1) != '\'')) {
					i = j;
					break;
				  } else {
					++j;
				  }
				}
			 }
			 // An unterminated literal swallows the rest of the text.
			 if(j == a_oSQL.length())
			   i = j;

			  } else if (ch <= ' ') {
			 // Any run of control or space characters collapses to one space; later characters in
			 // the run are dropped.
			 if (inSpaces == false) {
			   a_oSQL.setCharAt(modIndex++, ' ');
			   inSpaces = true;
			 }
		  } else if (((ch >= '0' && ch <= '9') ||
						 (ch == '.' || ch == '-' || ch == '+') &&
						 (lookahead >= '0' && lookahead <= '9')) &&
						 !inIdentifier &&
						 !hadNumber) {

			 // Matches a digit, or a sign or dot followed by a digit, outside an identifier; "x-1"
			 // gives "X-:1", while "-10.25" becomes a single placeholder.
			 a_oSQL.setCharAt(modIndex++, ':');
			 bindVarCounterLen = String.valueOf(bindVarCounter).length();
			 a_oSQL.insert(modIndex, bindVarCounter++);
			 modIndex += bindVarCounterLen;
			 inSpaces = false;
			 hadNumber = true;
			 i += bindVarCounterLen;
			 // Consumes further digits and dots, plus an exponent such as e20 or E+5, so "5e20" or
			 // "1E-3" collapses to one placeholder.
			 for(j = i + 1; j < a_oSQL.length(); j++) {
				if ((a_oSQL.charAt(j) >= '0' && a_oSQL.charAt(j) <= '9') ||
					a_oSQL.charAt(j) == '.')
					i = j;
				 else if ((a_oSQL.charAt(j) == 'e' ||
							   a_oSQL.charAt(j) == 'E') &&
							   (j + 1) < a_oSQL.length() &&
							   (a_oSQL.charAt(j + 1) >= '0' &&
								a_oSQL.charAt(j + 1) <= '9')) {
					// Skips the e together with its first digit; later digits are taken by the
					// digit branch.
					i = ++j;
				 } else if ((a_oSQL.charAt(j) == 'e' ||
							  a_oSQL.charAt(j) == 'E') &&
							  (j + 2) < a_oSQL.length() &&
							  (a_oSQL.charAt(j + 1) == '+' ||
							   a_oSQL.charAt(j + 1) == '-') &&
							  (a_oSQL.charAt(j + 2) >= '0' &&
							   a_oSQL.charAt(j + 2) <= '9')) {
					// Skips the e, its sign and the first digit.
					i = (j = j + 2);
				 } else
					break;
			 }
		  } else if (ch == ':') {
			 // An existing bind such as ":abc" or ":1" is renumbered into the shared sequence; the
			 // name's letters and digits are skipped after the insertion shift.
			 a_oSQL.setCharAt(modIndex++, ':');
			 bindVarCounterLen = String.valueOf(bindVarCounter).length();
			 a_oSQL.insert(modIndex, bindVarCounter++);
			 modIndex += bindVarCounterLen;
			 i += bindVarCounterLen;
			 i++;
			 for(j = i; j < a_oSQL.length(); j++)
				if (Character.isLetterOrDigit(a_oSQL.charAt(j)))
					i = j;
				 else
					break;
			 inSpaces = false;
			 hadNumber = false;
		  } else {
			 inSpaces = false;
			 hadNumber = false;
			 // Everything else is copied upper-cased, which is what makes the result
			 // case-insensitive; the character's kind decides whether an identifier is now open.
			 a_oSQL.setCharAt(modIndex++, Character.toUpperCase(ch));
			 if (Character.isLetterOrDigit(ch) || (ch == '_' || ch == '$' ||
															   ch == '#'))
				 inIdentifier = true;
			 else
				 inIdentifier = false;

		  }

	   }

	   // Drops the unread tail left behind by the in-place compaction.
	   a_oSQL.setLength(modIndex);
	   return a_oSQL.toString();
	}

	/**
	 * Normalizes a copy built from the entity's text, so the entity itself keeps its original
	 * text.
	 */
	public static String normalizeSQL(SqlEntity a_sql)
	{
		return normalizeSQL(new StringBuffer(a_sql.getSqlText()));
	}

	/**
	 * Hashes the string's bytes in the platform default charset with SHA-1 and returns 40
	 * lowercase hex characters, high nibble first for each byte. Digest lookup failures surface as
	 * the declared Exception.
	 */
	public static String digestMessage(String a_message) throws Exception
	{
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		md.update(a_message.getBytes());
		byte[] byteArray = md.digest();
		StringBuffer sb = new StringBuffer(byteArray.length * 2);
		for (int i = 0; i < byteArray.length; i++)
		{
			sb.append(byteToAsciiHN(byteArray[i]));
			sb.append(byteToAsciiLN(byteArray[i]));
		}
		return sb.toString();
	}

	/**
	 * Plan fetching and the plan-related assessment passes below run only for command types this
	 * accepts.
	 */
	public static boolean isExplicable(int a_commandType)
	{
		// Oracle command types: INSERT, SELECT, UPDATE, DELETE, MERGE
		return (a_commandType == 2        ||
						a_commandType == 3        ||
						a_commandType == 6        ||
						a_commandType == 7        ||
						a_commandType == 189);
	}

	/**
	 * Asks the determinant's plan factory to refresh the plan. A SQLException propagates
	 * unchanged. Any other exception is retried once with getExplainPlanFactory(), but only when
	 * the first factory is a CachedExplainPlanFactory. A failure in that retry propagates to the
	 * caller.
	 */
	public static ArrayList[] explainSql(FeatureDeterminant a_det)
								throws Exception
	{
		if (s_log.isEnabledFor(Log4jLevel.DEBUG))
		{
			s_log.debug("Explaining SQL for " +
									   a_det.getSettings().getProperty("HashValue"));
		}

		ArrayList[] plan = null;
		PlanFactory factory = a_det.getPlanFactory();
		try
		{
			plan = factory.refreshExplainPlan(a_det);
		}
		catch(SQLException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			if(!(factory instanceof CachedExplainPlanFactory))
			{
				throw e;
			}
			factory = a_det.getExplainPlanFactory();
			plan = factory.refreshExplainPlan(a_det);
		}
		return plan;
	}

	/**
	 * Runs only on databases at version 9.0 or higher; otherwise a_plans is returned untouched. It
	 * collects the explicable statements that have no plan in a_plans under their
	 * address_hash_child key. Those are explained in one batch through a temporary determinant,
	 * which is disposed even if explaining throws. The new plans are merged into a_plans, and that
	 * same map is returned. For example, address "7A0", hash "123" and child 0 give the key
	 * "7A0_123_0".
	 */
	public static HashMap getSqlExplainPlans(ArrayList a_sqlList,
											 EMConnection a_cxn,
											 HashMap a_plans) throws Exception
	{
		if(a_cxn.isVersionEqualOrHigher("9.0"))
		{
			// extract address etc info from above list, put in array list
			int size = a_sqlList.size();
			ArrayList params = new ArrayList(size);
			for(int i = 0; i < size; i++)
			{
				SqlEntity sql = (SqlEntity) a_sqlList.get(i);
				int sqlCommand = sql.getCommandType();
				if(isExplicable(sqlCommand))
				{
					String planKey = getPlanKey(sql.getAddress(),
												sql.getHashValue(),
												sql.getChildNumber());
					ArrayList[] planData = (ArrayList[]) a_plans.get(planKey);

					if(planData == null)
					{
						String[] oneSetParams = new String[3];
						oneSetParams[0] = sql.getAddress();
						oneSetParams[1] = sql.getHashValue();
						int childNum = sql.getChildNumber();
						oneSetParams[2] = childNum+"";
						params.add(oneSetParams);
					}
				}
			}
			if(params.size() > 0)
			{
				FeatureDeterminant det =
					new FeatureDeterminant(new Properties(), a_cxn);
				try
				{
					HashMap newPlans = explainSqls(det, params);
					a_plans.putAll(newPlans);
				}
				finally
				{
					det.dispose();
				}
			}
		}
		return a_plans;
	}

	/**
	 * Statements whose text is 996 characters or longer have their full text fetched in one batch.
	 * The map keys use the "address_hash" form built by getSqlFullTexts. If no connection is
	 * available the map is null and every text is left unchanged.
	 */
	public static void setFullSqlTexts(ArrayList a_sqlList,
									   EMConnection a_cxn) throws Exception
	{
		HashMap sqlTextsMap = null;
		ArrayList sqlParams = new ArrayList();
		int size = a_sqlList.size();
		for(int i = 0; i < size; i++)
		{
			SqlEntity sql = (SqlEntity) a_sqlList.get(i);
			int sqlTextLen = sql.getSqlText().length();
			if(sqlTextLen >= 996)
			{
				String[] oneSetParams = new String[2];
				oneSetParams[0] = sql.getAddress();
				oneSetParams[1] = sql.getHashValue();
				sqlParams.add(oneSetParams);
			}
		}
		if(sqlParams.size() > 0)
		{
			sqlTextsMap = getFullSqlTexts(a_cxn, sqlParams);
			if(sqlTextsMap != null)
			{
				for(int i = 0; i < size; i++)
				{
					SqlEntity sql = (SqlEntity) a_sqlList.get(i);
					String fullText = (String) sqlTextsMap.get(
						sql.getAddress() + "_" + sql.getHashValue());
					if(fullText != null)
					{
						sql.setSqlText(fullText);
					}
				}
			}
		}
	}

	/**
	 * Unlike explainSql, this batch path has no fallback factory; any exception from
	 * refreshExplainPlans reaches the caller.
	 */
	public static HashMap explainSqls(FeatureDeterminant a_det, ArrayList a_params)
								throws Exception
	{
		if (s_log.isEnabledFor(Log4jLevel.DEBUG))
		{
			s_log.debug("Explaining SQLs ");
		}

		HashMap plans = null;
		PlanFactory factory = a_det.getPlanFactory();
		plans = factory.refreshExplainPlans(a_det, a_params);
		return plans;
	}

	/**
	 * Stores the text and parsing schema in the determinant's settings first, because
	 * explainSql(det) takes its input from the determinant. It then turns the returned rows into a
	 * step tree rooted at the row with id 0. Each other row finds its parent in the parents list
	 * by the id at position 13. A parent therefore has to appear before its children.
	 */
	public static void explainSql(FeatureDeterminant a_det, SqlEntity a_sql)
								throws Exception
	{
		a_det.addSetting("SqlText", a_sql.getSqlText());
		a_det.addSetting("ParsingSchema", a_sql.getParsingSchema());
		ArrayList[] planRows = explainSql(a_det);
		ArrayList   parents  = new ArrayList(planRows.length);
		for (int row = 0; row < planRows.length; row++)
		{
			ArrayList planRow = planRows[row];
			if (planRow != null)
			{
				int     id          = Integer.parseInt((String) planRow.get(12));
				String  operation   = (String) planRow.get(3);
				SqlPlanStepEntity step;
				if (id == 0 )
				{
					step = new SqlPlanStepEntity(a_sql, id, operation);
					a_sql.setPlan(step);
				}
				else
				{
					SqlPlanStepEntity parent =
										  (SqlPlanStepEntity) parents.get(
						Integer.parseInt((String) planRow.get(13)));
					step = new SqlPlanStepEntity(a_sql, parent, id, operation);
				}
				step.setOptions((String) planRow.get(4));
				step.setCost(Long.parseLong((String) planRow.get(15)));
				step.setCardinality(Long.parseLong((String) planRow.get(16)));
				step.setBytes(Long.parseLong((String) planRow.get(17)));
				step.setObjectOwner((String) planRow.get(6));
				step.setObjectName((String) planRow.get(7));
				step.setOptimizer((String) planRow.get(10));
				// Temp space is read only when the database version string starts with "9"; for
				// other versions that position is not read.
				if (a_det.getDatabaseVersion().startsWith("9"))
				{
					step.setTempSpace(Long.parseLong((String) planRow.get(26)));
				}
				// The list index equals the step id. For example, with size 2 and id 4, nulls fill
				// indexes 2 and 3 and the step lands at 4; an id already within range overwrites
				// that slot.
				int parentCount = parents.size();
				if (id >= parentCount)
				{
					// add nulls until index range
					while (parentCount++ < id)
					{
						parents.add(null);
					}
					parents.add(step);
				} else
				{
					parents.set(id, step);
				}
			}
		}
	}

	/**
	 * Assesses each statement, then records its highest problem severity and a comma-joined list
	 * of problem labels, or " " when there are none. A Throwable for one statement is swallowed
	 * silently and the loop moves on to the next statement.
	 */
	public static void assessSqls(ArrayList a_sqlList, EMConnection a_cxn,
								  BajaContext a_bajaContext,
								  String a_targetName, String a_targetType,
								  HashMap a_plans)
	{
		int size = a_sqlList.size();
		for(int i = 0; i < size; i++)
		{
			try
			{
				SqlEntity sql      = (SqlEntity) a_sqlList.get(i);
				String sqlAddr     = sql.getAddress();
				String sqlHash     = sql.getHashValue();
				// assessSql swallows its own errors, so this outer catch mainly guards the status
				// aggregation that follows.
				assessSql(a_bajaContext, a_targetName, a_targetType, a_cxn,
						  sql, sqlAddr, sqlHash, a_plans);
				ArrayList problems      = sql.getSqlProblems();
				int planProblemCount    = problems.size();
				int severity            = 0;
				StringBuffer problemCategories  = null;

				for (int k = 0; k < planProblemCount; k++)
				{
					SqlProblem p = (SqlProblem) problems.get(k);
					int reason   = p.getProblemClassCode();
					// Severity starts at 0, so a statement with no problems, or only non-positive
					// severities, records 0.
					int cs = (int) p.getProblemSeverity();
					if (cs > severity)
					{
						severity = cs;
					}
					if (problemCategories == null)
					{
						problemCategories =
											  new StringBuffer(SqlEntity.getTypeLabel(reason));
					} else
					{
						problemCategories.append(", ");
						problemCategories.append(
										 SqlEntity.getTypeLabel(reason));
					}
				}
				sql.setMaxSeverity(severity);
				String problemCatStr = null;
				if (problemCategories != null)
				{
					problemCatStr = problemCategories.toString();
				}
				if (problemCatStr == null || problemCatStr.length() == 0)
				{
					problemCatStr = " ";
				}
				sql.setProblemStatus(problemCatStr);
			} catch (Throwable t)
			{
			}
		}
	}

	/**
	 * Returns null when any argument is null or the view is not found. Otherwise it returns a
	 * four-element array laid out by the VIEW_DEF_ATTR constants, holding the query text and
	 * "yes"/"no" flags. Name and owner are matched exactly as passed. SQL errors are logged and
	 * rethrown after the cursor is closed.
	 */
	public static String[] getViewDefinition(Connection connection,
											 String viewOwner,
											 String viewName)
		throws SQLException
	{
		final String GET_VIEW_DEF_SQL =
			"SELECT " + 
				"text " +
			"FROM " +
				"dba_views " +
			"WHERE " +
				"view_name = ? AND owner = ?";

		ResultSet resultSet = null;
		PreparedStatement statement = null;
		String [] viewAttributes = null;

		// Be sure to check the arguments!
		if (connection != null &&
			viewOwner != null &&
			viewName != null)
		{
			try
			{
				statement = connection.prepareStatement(GET_VIEW_DEF_SQL);
				statement.setString(1, viewName);
				statement.setString(2, viewOwner);
				resultSet = statement.executeQuery();
				if(resultSet.next())
				{
					String text = resultSet.getString(1);

					int index;
					// Strips trailing NUL characters, for example "abc\0\0" becomes "abc"; text
					// made only of NULs ends with index 0 and is kept unchanged.
					for(index =  text.length();
						index > 0 && text.charAt(index - 1) == '\0';
						index -- )
					{ /*NOP*/ }
					if(index > 0)
					{
						text =  text.substring(0, index);
					}
		  
					ViewAttributes current = new ViewAttributes();

					parseViewQuery(current, text);

					viewAttributes = new String [VIEW_DEF_ATTR_NUMBER];
					
					viewAttributes[VIEW_DEF_ATTR_TEXT] = current.queryText;
					viewAttributes[VIEW_DEF_ATTR_READONLY] = current.readOnly;
					viewAttributes[VIEW_DEF_ATTR_BRESTRICTION] = 
						current.bRestriction;
					viewAttributes[VIEW_DEF_ATTR_WITHCHECKOPTION] = 
						current.withCheckOption;
				}
			}
			catch (SQLException e)
			{
		    	if(s_log.isEnabledFor(Log4jLevel.ERROR))
		    	{
					s_log.error("ERROR in getViewDefinition(): " +
						e.toString());
		    	}
		    	throw e;
			}
		    finally
		    {
                JDBCUtil.close(statement, resultSet);
		    }
		}
		return viewAttributes;
	}

	/**
	 * Adds problems to a_sql in two passes. The first pass evaluates the general classes against
	 * the statement alone. For explicable statements, the plan is then built from a_plans when
	 * that map is non-empty, and from the EXPLAIN_PLAN metric otherwise. The plan-related classes
	 * are evaluated after that. Every Throwable is swallowed silently. The inner catch lets a
	 * plan-stage failure keep the problems already added by the first pass.
	 */
	public static void assessSql(BajaContext bajaCtxt, String targetName,
								 String targetType, EMConnection a_cxn,
								 SqlEntity a_sql, String sqlAddr,
								 String sqlHash, HashMap a_plans)
	{
		try
		{
			// Both lookups come first, so if either throws, the whole assessment, including the
			// general pass, is skipped.
			MetricCollectorSession colSess =
								DBUtil.getCollectorSession(
				bajaCtxt.getServletRequest());
			MetricCollectorTarget collector =
								DBUtil.getCollectorTarget(
				bajaCtxt.getServletRequest(), targetName, targetType);
			// get explain plan statistics for current sql
			// first update plan with info from planner
			int sqlCommand = a_sql.getCommandType();
			int childNum = a_sql.getChildNumber();
			String sqlText = a_sql.getSqlText();
			// first, get only "general" problems not associated with
			// any particular plan operations
			SqlEvaluator judge = new SqlEvaluator();
			judge.addProblemClass(new SqlProblemClass(2));
			judge.addProblemClass(new SqlProblemClass(3));
			Iterator iter = judge.evaluate(a_sql).iterator();
			while (iter.hasNext())
			{
				SqlProblem problem = (SqlProblem) iter.next();
				a_sql.addSqlProblem(problem);
			}
			// Clears the classes so the later pass evaluates only the plan-related set.
			judge.removeAllProblemClasses();
			if(isExplicable(sqlCommand))
			{
				try
				{
					DbExplainPlanContext context =
						new DbExplainPlanContext(sqlAddr, sqlHash, childNum,
												 a_sql.getSqlText(),
												 a_sql.getParsingSchema());
					MetricResult result = null;
					// The plans map also goes into the context used for the metric lookup.
					context.setPlans(a_plans);
					if(a_plans != null && a_plans.size() > 0)
					{
						String planKey = getPlanKey(sqlAddr, sqlHash, childNum);
						ArrayList[] planData = (ArrayList[]) a_plans.get(planKey);
						result = DbExplainPlan.getPlanData(planData);
					}
					else
					{
						result = collector.getMetricResult(colSess,
												   "EXPLAIN_PLAN",
												   context);
					}
					if(result != null)
					{
						Vector rows = result.getValueRows();
						if(rows != null)
						{
							SqlPlanStepEntity step = null;
							int numRows = rows.size();
							ArrayList parents = new ArrayList(numRows);
							for(int i = 0; i < numRows; i++)
							{
								ValueRow row = (ValueRow) rows.elementAt(i);
								if(row != null)
								{
									// Values are read by column name; numeric values are truncated
									// to int or long by the casts.
									int id = (int) row.getNumValue("id");
									String operation = row.getValue("operation");

									if(id == 0)
									{
										step = new SqlPlanStepEntity(a_sql,
											id, operation);
										a_sql.setPlan(step);
									}
									else
									{
										SqlPlanStepEntity parent =
										(SqlPlanStepEntity) parents.get((int)row.getNumValue("parentId"));
										step = new SqlPlanStepEntity(a_sql,
												parent, id, operation);
									}

									step.setOptions(row.getValue("options"));
									step.setCost((long) row.getNumValue("cost"));
									step.setCardinality((long) row.getNumValue("cardinality"));
									step.setBytes((long) row.getNumValue("bytes"));
									step.setObjectOwner(row.getValue("objectOwner"));
									step.setObjectName(row.getValue("objectName"));
									step.setOptimizer(row.getValue("optimizer"));

									// Same id-indexed padding as in explainSql: the list grows
									// with nulls so that each step sits at the index equal to its
									// id.
									int parentCount = parents.size();
									if (id >= parentCount)
									{
										// add nulls until index range
										while (parentCount++ < id)
										{
											parents.add(null);
										}
										parents.add(step);
									}
									else
									{
										parents.set(id, step);
									}
								}
							}
							// The plan-related classes are evaluated only when a result with rows
							// came back, meaning after the tree has been attached to a_sql.
							judge.addProblemClass(new SqlProblemClass(4));
							judge.addProblemClass(new SqlProblemClass(5));
							judge.addProblemClass(new SqlProblemClass(6));
							judge.addProblemClass(new SqlProblemClass(7));
							judge.addProblemClass(new SqlProblemClass(8));
							judge.addProblemClass(new SqlProblemClass(10));
							iter = judge.evaluate(a_sql).iterator();
							while (iter.hasNext())
							{
								SqlProblem problem = (SqlProblem) iter.next();
								a_sql.addSqlProblem(problem);
							}
							judge.removeAllProblemClasses();
						}
					}
				} catch (Throwable t)
				{
				}
			}
		} catch (Throwable t)
		{
		}
	}

	/**
	 * Builds no plan; it runs both passes against whatever plan a_sql already holds. A failure is
	 * logged with its stack trace, and the status is still set from the problems gathered up to
	 * that point.
	 */
	public static void assessSql(BajaContext bajaCtxt, SqlEntity a_sql)
	{
		try
		{
			int sqlCommand = a_sql.getCommandType();
			int childNum = a_sql.getChildNumber();
			String sqlText = a_sql.getSqlText();
			// first, get only "general" problems not associated with
			// any particular plan operations
			SqlEvaluator judge = new SqlEvaluator();
			judge.addProblemClass(new SqlProblemClass(2));
			judge.addProblemClass(new SqlProblemClass(3));
			Iterator iter = judge.evaluate(a_sql).iterator();
			while (iter.hasNext())
			{
				SqlProblem problem = (SqlProblem) iter.next();
				a_sql.addSqlProblem(problem);
			}
			judge.removeAllProblemClasses();
			if(isExplicable(sqlCommand))
			{
				judge.addProblemClass(new SqlProblemClass(4));
				judge.addProblemClass(new SqlProblemClass(5));
				judge.addProblemClass(new SqlProblemClass(6));
				judge.addProblemClass(new SqlProblemClass(7));
				judge.addProblemClass(new SqlProblemClass(8));
				judge.addProblemClass(new SqlProblemClass(10));
				iter = judge.evaluate(a_sql).iterator();
				while (iter.hasNext())
				{
					SqlProblem problem = (SqlProblem) iter.next();
					a_sql.addSqlProblem(problem);
				}
				judge.removeAllProblemClasses();
			}
		} catch (Throwable t)
		{
			StringWriter stack = new StringWriter(1000);
			t.printStackTrace(new PrintWriter(stack));
			s_log.error(stack.toString());
		}
		_setProblemStatus(a_sql);
	}

	/**
	 * Same passes as assessSql(BajaContext, SqlEntity), but the status is set through
	 * _newSetProblemStatus, which skips problems with no label.
	 */
	public static void newAssessSql(BajaContext bajaCtxt, SqlEntity a_sql)
	{
		try
		{
			int sqlCommand = a_sql.getCommandType();
			int childNum = a_sql.getChildNumber();
			String sqlText = a_sql.getSqlText();
			// first, get only "general" problems not associated with
			// any particular plan operations
			SqlEvaluator judge = new SqlEvaluator();
			judge.addProblemClass(new SqlProblemClass(2));
			judge.addProblemClass(new SqlProblemClass(3));
			Iterator iter = judge.evaluate(a_sql).iterator();
			while (iter.hasNext())
			{
				SqlProblem problem = (SqlProblem) iter.next();
				a_sql.addSqlProblem(problem);
			}
			judge.removeAllProblemClasses();
			if(isExplicable(sqlCommand))
			{
				judge.addProblemClass(new SqlProblemClass(4));
				judge.addProblemClass(new SqlProblemClass(5));
				judge.addProblemClass(new SqlProblemClass(6));
				judge.addProblemClass(new SqlProblemClass(7));
				judge.addProblemClass(new SqlProblemClass(8));
				judge.addProblemClass(new SqlProblemClass(10));
				iter = judge.evaluate(a_sql).iterator();
				while (iter.hasNext())
				{
					SqlProblem problem = (SqlProblem) iter.next();
					a_sql.addSqlProblem(problem);
				}
				judge.removeAllProblemClasses();
			}
		} catch (Throwable t)
		{
			StringWriter stack = new StringWriter(1000);
			t.printStackTrace(new PrintWriter(stack));
			s_log.error(stack.toString());
		}
		_newSetProblemStatus(a_sql);
	}

	/**
	 * Records the highest problem severity and a ", "-joined list of labels in problem order; with
	 * no problems the severity is 0 and the status is " ". Unlike _newSetProblemStatus, null
	 * labels are not filtered here.
	 */
	private static void _setProblemStatus(SqlEntity a_sql)
	{
		ArrayList problems = a_sql.getSqlProblems();
		int planProblemCount = problems.size();
		int severity = 0;
		StringBuffer problemCategories = null;

		for (int k = 0; k < planProblemCount; k++)
		{
			SqlProblem p = (SqlProblem) problems.get(k);
			int reason = p.getProblemClassCode();
			int cs = (int) p.getProblemSeverity();
			if (cs > severity)
			{
				severity = cs;
			}
			if (problemCategories == null)
			{
				problemCategories =
								  new StringBuffer(SqlEntity.getTypeLabel(reason));
			} else
			{
				problemCategories.append(", ");
				problemCategories.append(
								 SqlEntity.getTypeLabel(reason));
			}
		}
		a_sql.setMaxSeverity(severity);
		String problemCatStr = null;
		if (problemCategories != null)
		{
			problemCatStr = problemCategories.toString();
		}
		if (problemCatStr == null || problemCatStr.length() == 0)
		{
			problemCatStr = " ";
		}
		a_sql.setProblemStatus(problemCatStr);
	}

    /**
     * Same as _setProblemStatus, except problems whose label is null still count toward severity
     * but add nothing to the list; if every label is null the status is " ".
     */
    private static void _newSetProblemStatus(SqlEntity a_sql)
    {
        ArrayList problems = a_sql.getSqlProblems();
        int planProblemCount = problems.size();
        int severity = 0;
        StringBuffer problemCategories = null;

        for (int k = 0; k < planProblemCount; k++)
        {
            SqlProblem p = (SqlProblem) problems.get(k);
            int reason = p.getProblemClassCode();
            int cs = (int) p.getProblemSeverity();
            if (cs > severity)
            {
                severity = cs;
            }
			String label = SqlEntity.getTypeLabel(reason);
			if(label != null) {
                if (problemCategories == null)
                {
                    problemCategories =
                                    new StringBuffer(label);
                } else
                {
                    problemCategories.append(", ").append(label);
                }
			}
        }
        a_sql.setMaxSeverity(severity);
        String problemCatStr = null;
        if (problemCategories != null)
        {
            problemCatStr = problemCategories.toString();
        }
        if (problemCatStr == null || problemCatStr.length() == 0)
        {
            problemCatStr = " ";
        }
        a_sql.setProblemStatus(problemCatStr);
    }



	/**
	 * Wraps the connection in a temporary determinant for one batched text fetch and disposes it
	 * even when the fetch throws; the result is null when the determinant has no connection.
	 */
	private static HashMap getFullSqlTexts(EMConnection a_cxn,
										   ArrayList a_sqlParams) throws Exception
	{
		HashMap sqlsMap = null;
		FeatureDeterminant det = null;
		try
		{
			det = new FeatureDeterminant(new Properties(), a_cxn);
			sqlsMap = SqlCollectionUtils.getSqlFullTexts(det, a_sqlParams);
		}
		finally
		{
			if(det != null)
			{
				det.dispose();
			}
		}
		return sqlsMap;
	}

	/**
	 * Splits the upper-cased text on whitespace and compares the last five tokens with the three
	 * known WITH clauses. Cut positions are found in the upper-cased copy but applied to the
	 * original text, so the query keeps its case. For example, "select * from t WITH CHECK OPTION
	 * CONSTRAINT c1" yields the query "select * from t" with readOnly "no" and both other flags
	 * "yes".
	 */
	private static void parseViewQuery(ViewAttributes current, String text)
	{
	  String YES = "yes";
	  String NO  = "no" ;

	  String upperText = text.toUpperCase();

	  // Tokenize the string into its constituent parts, so we can
	  // Identify the "WITH" clause.
	  StringTokenizer st  = new StringTokenizer(upperText);
	  Vector  tokens      = new Vector();

	  // Store the individual tokens in a vector
	  while (st.hasMoreTokens())
	  {
		tokens.addElement(st.nextToken());
	  }

	  // Get the "WITH" clause string for analysis
	  int numTokens = tokens.size();
	  String last1st = numTokens > 0 ? ((String)tokens.elementAt(numTokens - 1)).trim() : "";
	  String last2nd = numTokens > 1 ? ((String)tokens.elementAt(numTokens - 2)).trim() : "";
	  String last3rd = numTokens > 2 ? ((String)tokens.elementAt(numTokens - 3)).trim() : "";
	  String last4th = numTokens > 3 ? ((String)tokens.elementAt(numTokens - 4)).trim() : "";
	  String last5th = numTokens > 4 ? ((String)tokens.elementAt(numTokens - 5)).trim() : "";

	  // Analyze the tokens and set the
	  // various view definition parameters

	  // WITH CHECK OPTION CONSTRAINT <name>
	  if (last5th.equals("WITH") &&
		  last4th.equals("CHECK") &&
		  last3rd.equals("OPTION") &&
		  last2nd.equals("CONSTRAINT"))
	  {
		current.readOnly          = NO;
		current.bRestriction      = YES;
		current.withCheckOption   = YES;

		// Removes the constraint name first, so that the following lastIndexOf finds the clause's
		// WITH rather than a WITH inside the name.
		int index =  upperText.lastIndexOf(last1st);

		upperText = upperText.substring(0, index);

		index =  upperText.lastIndexOf("WITH");

		if(index != -1)
		{
		   current.queryText = text.substring(0, index);
		   current.queryText = current.queryText.trim();
		}
		else
		{
		  current.queryText = "";
		}

	  }
	  // WITH READ ONLY
	  else if ((last3rd.equals("WITH"))  &&
		  (last2nd.equals("READ"))      &&
		  (last1st.equals("ONLY")))
	  {
		current.readOnly          = YES;
		current.bRestriction      = YES;
		current.withCheckOption   = NO;

		// If no WITH can be found the query text is empty; the matched tokens make that case
		// unreachable here.
		int index =  upperText.lastIndexOf("WITH");

		if(index != -1)
		{
		   current.queryText = text.substring(0, index);
		   current.queryText = current.queryText.trim();
		}
		else
		{
		  current.queryText = "";
		}

	  } 
	  // WITH CHECK OPTION
	  else if ((last3rd.equals("WITH"))  &&
		  (last2nd.equals("CHECK"))      &&
		  (last1st.equals("OPTION")))
	  {
		current.readOnly          = NO;
		current.bRestriction      = YES;
		current.withCheckOption   = YES;

		int index =  upperText.lastIndexOf("WITH");

		if(index != -1)
		{
		   current.queryText = text.substring(0, index);
		   current.queryText = current.queryText.trim();
		}
		else
		{
		  current.queryText = "";
		}
	  }
	  // NO WITH CLAUSE
	  else
	  {
		// With no recognised clause, all three flags are "no" and the whole text, trimmed, is the
		// query.
		current.readOnly          = NO;
		current.withCheckOption   = NO;
		current.bRestriction      = NO;
		current.queryText         = text.trim();
	  }
	}

	/**
	  * This class is used as a container for the various "attributes"
	  * of an Oracle view, defined with a "WITH" clause at the end
	  * of its definition.
	  
	  * <br>The relevant definition attributes are read-only,
	  * bRestriction and with check option, plus the query text
	  * without the "WITH" clause.
	  */
	private static class ViewAttributes
	{
	  /**
	   * Each field holds "yes" or "no" as set by parseViewQuery and is copied into the array
	   * returned by getViewDefinition.
	   */
	  public String readOnly = null;
	  public String bRestriction = null;
	  public String withCheckOption = null;
	  public String queryText = null;
	}


    // -------------------------------------------------------------------------
    // METHOD : connectionOpened
    //
    /**
     * Called by the connection factory to notify connections listening
     * for connection open events.
     *
     * <br>Registers the Enterprise Manager module name on the new
     * connection.
     */
    public void connectionOpened(ConnectionEvent e) {
		Connection cxn = e.getConnection();
		CallableStatement stmt = null;
        try
		{
			stmt = cxn.prepareCall("CALL DBMS_APPLICATION_INFO.SET_MODULE(:1, :2)");
			stmt.clearParameters();
	    	StringBuffer moduleName = new StringBuffer("Oracle Enterprise Manager");
	    	moduleName.append('.');
	    	moduleName.append(OEM_COMPONENT);
			// The module registered is "Oracle Enterprise Manager.Metric Engine", and the action
			// argument is an empty string.
			stmt.setString(1, moduleName.toString());
			stmt.setString(2, "");
			stmt.execute();
		} catch (SQLException ex) {
			// We can't do anything to report this, so log it and ignore it.
			infoJdbc("application module registration failed");
		}
        finally
		{
			if(stmt != null)
			{
				try
				{
					stmt.close();
				} catch(SQLException ex)
				{
						// drop error, better to leave hanging cursor than to crash 
						// Or worse, use error in retry. Just note it for later diagnosis.
						infoJdbc("application module cursor close failed.");
				}
			}
		}
	}

	/**
	 * Nothing to undo on close, because connectionOpened keeps no per-connection state in this
	 * class.
	 */
	public void connectionClosing(ConnectionEvent e)
	{
	}

	/**
	 * Joins address, hash and child number with underscores, for example ("7A0", "123", 1) gives
	 * "7A0_123_1". getSqlExplainPlans and assessSql both look up a_plans with this key, so plans
	 * must have been stored under the same format.
	 */
	private static String getPlanKey(String a_sqlAddr, String a_sqlHash,
									 int a_childNum)
	{
		StringBuffer keyBuf = new StringBuffer(a_sqlAddr);
		keyBuf.append("_");
		keyBuf.append(a_sqlHash);
		keyBuf.append("_");
		keyBuf.append(a_childNum);
		return keyBuf.toString();
	}
}
