/*
 * Models the LOG_ARCHIVE_CONFIG database parameter as a set of keyword properties plus a list of
 * DB unique names for dg_config. getInstance picks a version-specific subclass and loads the
 * current value through fetch. Callers then change it with setProperty, removeProperty and
 * removeDGConfigName, and write it back with sync, which runs validateState, builds the value with
 * generateString and issues ALTER SYSTEM. The subclass supplies the parsing and the rules about
 * which properties are allowed and which may coexist.
 */
package oracle.sysman.emo.util.ha.lad;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.jdk.VersionUtil;
import oracle.sysman.emo.util.EMLogger;

public abstract class LogArchConfig {
	
	// Valid properties
	public static final String SEND     = "send";
	public static final String NOSEND   = "nosend";
	public static final String RECEIVE  = "receive";
	public static final String NORECEIVE= "noreceive";
	public static final String DG_CONFIG= "dg_config";
	public static final String NODG_CONFIG = "nodg_config";
	
	// Logger
	protected EMLogger m_logger = new EMLogger("oracle.sysman.emo.util.ha.lad.LogArchiveConfig");
	
	// Other valid properties
	private HashMap<String, String> m_properties = new HashMap<String, String>();
	
	// DB Unique Names
	protected ArrayList<String> m_dbUniqueNames = new ArrayList<String>();

	// SPFILE INUSE
	private Boolean m_isSpfileInUse;
	
	protected LogArchConfig() {
	}
	
	public static LogArchConfig getInstance(EMConnection conn) throws SQLException {
		String dbVersion = conn.getDBVersion();
		// For versions below 11.2 no instance is made, so fetch is skipped and null is returned.
		LogArchConfig inst = getInstance(dbVersion);
		if (inst != null) {
			inst.fetch(conn);
		}
		return inst;
	}
	
	public static LogArchConfig getInstance(String version) {
		LogArchConfig inst = null;
		// For example, "11.2" and "12.1" both compare at least equal to "11.2" and get the 11.2
		// implementation.
		if (VersionUtil.compareVersion(version, "11.2") >= 0) { 
			inst = new LogArchConfig112Impl();
		} 
		return inst;
	}
	
	public void setProperty(String name, Object value) throws IllegalArgumentException {
		
		// A null value is silently ignored rather than rejected.
		if (value == null) return;
		
		if (value instanceof String) {
			final String stringVal = (String)value;
			validateProperty(name, stringVal);
			// For dg_config the value is appended to the name list, and the map keeps only an
			// empty marker so generateString knows to emit the list. Setting dg_config does not
			// remove nodg_config, so both must not be present before sync, or validateState
			// throws.
			if (DG_CONFIG.equals(name)) {
				setDGConfigName(stringVal);
				m_properties.put(name, "");
			} else {
				m_properties.put(name, stringVal);
			}
			return;
		} else {
		    throw new IllegalArgumentException("Value can only be a String.");
		}
	}
	
	protected void setDGConfigName(String dbUniqueName) {
		if (!hasDGConfigName(dbUniqueName))
			m_dbUniqueNames.add(dbUniqueName.toLowerCase(Locale.US));
	}
	
	public Object getProperty(String name) {
		if (DG_CONFIG.equals(name)) {
		  // Returns the internal list itself, so changes made by the caller show up in the
		  // generated string.
		  return m_dbUniqueNames; 
		} else {
		  return m_properties.get(name);
		}
	}
	
	public boolean hasProperty(String name) {
		return m_properties.containsKey(name);
	}
	
	public boolean hasDGConfigName(String dbUniqueName) {
		return m_dbUniqueNames.contains(dbUniqueName.toLowerCase(Locale.US));
	}
	
	public int getDGConfigNameSize() {
		return m_dbUniqueNames.size();
	}

	public void removeProperty(String name) throws IllegalArgumentException {		
		// Removing dg_config also drops every stored DB unique name.
		if (DG_CONFIG.equals(name)) 
			m_dbUniqueNames.clear();
		
		m_properties.remove(name);
	}
	
	public void removeDGConfigName(Object value) throws IllegalArgumentException {
		if (value == null) return;

		if (value instanceof String) {
			final String stringVal = (String)value;
			validateProperty(DG_CONFIG, stringVal);
			removeDGConfigName(stringVal);
			// When the last name is removed, dg_config is replaced by nodg_config so the generated
			// value still states the Data Guard setting.
			if (getDGConfigNameSize() == 0) {
				removeProperty(DG_CONFIG);
				setProperty(NODG_CONFIG, "");
			}
			return;
		} else {
			throw new IllegalArgumentException("Value can only be a String.");
		}
	}
	                
	protected void removeDGConfigName(String dbUniqueName) {
		if (hasDGConfigName(dbUniqueName))
			m_dbUniqueNames.remove(dbUniqueName.toLowerCase(Locale.US));
	}

	public boolean sync(EMConnection conn)
			throws IllegalStateException, SQLException {
		return sync(conn, true);
	}

	public boolean sync(EMConnection conn, boolean inMemoryOnly)
		throws IllegalStateException, SQLException {
		
		validateState();
		boolean res = false;
		PreparedStatement pstmt = null;
		try {
			
			// With inMemoryOnly the statement has no scope clause. Otherwise " scope=both" is
			// added only when an SPFILE is in use, and nothing is added for a PFILE.
			String sql = new StringBuilder("ALTER SYSTEM SET LOG_ARCHIVE_CONFIG").
					append("=").
					append(this.generateString()).
					append(inMemoryOnly ? "" : checkIsSpfileInUse(conn) ? " scope=both" : "").toString();
			
			m_logger.debug("sync sql=" + sql);
			pstmt = conn.prepareStatement(sql);
			pstmt.execute();
			// Only reached if execute did not throw, since SQL errors propagate to the caller.
			res = true;
			m_logger.debug("Result of sync operation is: " + res);
			
		} finally {
			JDBCUtil.close(pstmt);
		}
		return res;
	}
	
	
	public boolean checkIsSpfileInUse(EMConnection conn) throws SQLException {
		
		// Queried once per instance, and later calls return the cached answer.
		if (null == m_isSpfileInUse) {
			Statement stmt = null;
			ResultSet result = null;
			try {
				stmt = conn.createStatement();
				result = stmt.executeQuery("SELECT DECODE(value, NULL, 'PFILE', 'SPFILE') FROM v$parameter WHERE name = 'spfile'");
	            if (result.next()) {
	                String status = result.getString(1);
	                m_isSpfileInUse = status.equalsIgnoreCase("SPFILE");
	            }
	        }
			finally
			{
				JDBCUtil.close(stmt, result);
			}
		}	
		return m_isSpfileInUse;
	}

	public final String generateString() {

		StringBuilder sb = new StringBuilder();
		sb.append("'");
		// HashMap iteration order decides the order of keywords in the result. For example, send
		// plus dg_config with names a and b yields 'send,dg_config=(a,b)' or
		// 'dg_config=(a,b),send'.
		final Set<Map.Entry<String, String>> propertySet = m_properties.entrySet();
		for (final Iterator<Map.Entry<String, String>> propertyEntries = propertySet.iterator(); propertyEntries.hasNext();) {
			final Map.Entry<String, String> propertyEntry = propertyEntries.next();
			if (DG_CONFIG.equals(propertyEntry.getKey()) && !m_dbUniqueNames.isEmpty()) {
				sb.append(propertyEntry.getKey());
				sb.append("=(");
				for (Iterator<String> nameEntries = m_dbUniqueNames.iterator(); nameEntries.hasNext();) {
					// Single quotes are doubled because the whole value is wrapped in single
					// quotes inside the SQL text.
					sb.append(nameEntries.next().replace("'", "''"));
					if (nameEntries.hasNext()) {
						sb.append(",");
					} else {
						sb.append(")");
					}
				}
			} else {
				sb.append(propertyEntry.getKey());
			}
			if (propertyEntries.hasNext()) {
				sb.append(",");
			}
		}
		sb.append("'");
		return sb.toString();
	}
	
	protected abstract void fetch(EMConnection conn) throws SQLException;
	protected abstract void validateProperty(String name, String value) throws IllegalArgumentException;
	protected abstract void validateState() throws IllegalStateException;

	public boolean clearLogArchConfig(EMConnection conn) throws SQLException{
		
		return this.clearLogArchConfig(conn, true);
	}
	/**
	 * Clears the Log Archive Config parameter
	 * @param conn
	 * @throws SQLException
	 * @return
	 */
	public boolean clearLogArchConfig(EMConnection conn, boolean inMemoryOnly) throws SQLException {
		boolean result;
		PreparedStatement pstmt = null;
		try {
			// Sets the parameter to an empty string, using the same scope rule as sync.
			String sql =  new StringBuilder("ALTER SYSTEM SET LOG_ARCHIVE_CONFIG").
					append("='' ").
					append(inMemoryOnly ? "" : checkIsSpfileInUse(conn) ? " scope=both" : "").toString();
			m_logger.debug(sql);
			pstmt = conn.prepareStatement(sql);
			pstmt.execute();
			result = true;
			m_logger.debug("Result of clearLogArchConfig is: " + result);
		} finally {
			JDBCUtil.close(pstmt);
		}
		return result;
		
	}
	
}
