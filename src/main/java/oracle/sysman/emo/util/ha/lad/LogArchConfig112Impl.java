/*
 * Provides the 11.2 rules for LOG_ARCHIVE_CONFIG. fetch reads the current parameter value in lower
 * case. It passes the value to parseDGConfigProperty, which pulls out the dg_config name list and
 * returns the rest. The remaining comma-separated keywords are then stored through setProperty.
 * validateProperty limits names to a fixed keyword list, and validateState rejects conflicting
 * pairs and too many names before a sync.
 */
package oracle.sysman.emo.util.ha.lad;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.StringTokenizer;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class LogArchConfig112Impl extends LogArchConfig {

	/**
	 * Must stay in ascending alphabetical order, because validateProperty looks names up with
	 * Arrays.binarySearch.
	 */
	private final static String[] validParameters = new String[] {DG_CONFIG, NODG_CONFIG, NORECEIVE, NOSEND, RECEIVE, SEND};
	private final static int MAX_DB_UNIQUE_NAMES = 30;
	
	@Override
	protected void fetch(EMConnection conn) throws SQLException {
		// Lower-casing in SQL lets the value be compared directly with the lower-case keyword
		// constants.
		String query = "SELECT lower(value) FROM v$parameter WHERE name='log_archive_config'";
		
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		
		String value = null;
		try {
			pstmt = conn.prepareStatement(query);
			rset = pstmt.executeQuery();
			if (rset.next()) {
				value = rset.getString(1);
			}
		} finally {
			JDBCUtil.close(pstmt, rset);
		}
		
		// value is null when no row comes back or the parameter is unset, and then nothing is
		// loaded.
		if (value != null) {
			// Parse DG_CONFIG property first
			value = parseDGConfigProperty(value);
			
			if (value != null && value.length() > 0) {
				StringTokenizer st = new StringTokenizer(value, ",");
				while (st.hasMoreTokens()) {
					String property = st.nextToken();
					property = property.trim();
					// Tokens that are not one of these keywords are ignored.
					if (property.equals(SEND) || property.equals(NOSEND) || 
						property.equals(RECEIVE) || property.equals(NORECEIVE)||
						property.equals(NODG_CONFIG)) {
						setProperty(property, "");		
					}
				}
			}
		}		
	}
	
	/**
	 * Stores each name inside dg_config=(...) and returns the input without that part. For
	 * example, "send,dg_config=(a,b),noreceive" stores a and b, then returns "send,noreceive".
	 */
	private String parseDGConfigProperty(String data) {
		if (data == null) return data;
		
		// Check for NODG_CONFIG - if so don't parse DG_CONFIG 
		int index1 = data.indexOf(NODG_CONFIG);
		// Checked first because "dg_config" is a substring of "nodg_config" and would otherwise
		// match it.
		if (index1 > -1) {
			m_logger.debug("LogArchConfig112Impl.parseDGConfigProperty - NODG_CONFIG found"); 
			return data;
		}
		
		index1 = data.indexOf(DG_CONFIG);
		if (index1 == -1) {
			m_logger.debug("LogArchConfig112Impl.parseDGConfigProperty - DG_CONFIG not found"); 
			return data;
		}
		m_logger.debug("LogArchConfig112Impl.parseDGConfigProperty - DG_CONFIG found"); 
		
		// Get DG_CONFIG=(db_unique_name_list) property
		int index2 = data.indexOf(")");
		// A comma right after ")" is included in the cut-out part, so the remainder does not keep
		// a doubled comma.
		if (data.substring(index2+1).startsWith(",")) {
			index2++;
		}
		
		String dgConfig = data.substring(index1, index2 + 1);
		m_logger.debug("LogArchConfig112Impl.parseDGConfigProperty DG_CONFIG=" + dgConfig);
		// Splitting on "=", "(", "," and ")" yields the dg_config keyword and each name, and the
		// keyword token is then skipped.
		StringTokenizer st = new StringTokenizer(dgConfig, "=(,)");
		while (st.hasMoreTokens()){
			String dbUniqueName = st.nextToken();
			dbUniqueName = dbUniqueName.trim();
			if (!DG_CONFIG.equals(dbUniqueName)) {
				m_logger.debug("LogArchConfig112Impl.parseDGConfigProperty db_unique_name=" + dbUniqueName); 
				setProperty(DG_CONFIG, dbUniqueName);
			}
		}
		
		return data.substring(0, index1) + data.substring(index2 + 1);
	}
	
	@Override
	protected void validateProperty(String name, String value)
			throws IllegalArgumentException {
		if (name != null && name.trim().length() > 0) {
			// A negative result means the name is not among the valid keywords.
			if (Arrays.binarySearch(validParameters, name) < 0) {
				throw new IllegalArgumentException(name + " is not a valid parameter. List of valid parameters: \n" + Arrays.toString(validParameters));
			} else if (SEND.equals(name) || NOSEND.equals(name) ||
					RECEIVE.equals(name) || NORECEIVE.equals(name) ||
					NODG_CONFIG.equals(name)) {
				validateNoValue(name, value);
			} else if (value == null) {
				throw new IllegalArgumentException(name + " is not a no-value parameter.");
			}
		} else {
			throw new IllegalArgumentException("Parameter name cannot be null or empty.");
		}
	}

	private static final void validateNoValue(String name, String value) {
		if (value != null && value.length() > 0) {
			throw new IllegalArgumentException(name + " is a no-value parameter.");
		}
	}

	@Override
	protected void validateState() {
		// Each check tests whether a property is present, so a "" marker counts as set.
		if (hasProperty(SEND) && hasProperty(NOSEND)) {
			throw new IllegalStateException("Both SEND and NOSEND cannot be set.");
		} else if (hasProperty(RECEIVE) && hasProperty(NORECEIVE)) {
			throw new IllegalStateException("Both RECEIVE and NORECEIVE cannot be set.");
		} else if (hasProperty(DG_CONFIG) && hasProperty(NODG_CONFIG)) {
			throw new IllegalStateException("Both DG_CONFIG and NODG_CONFIG cannot be set.");
		} else if (hasProperty(DG_CONFIG) && m_dbUniqueNames.size() > MAX_DB_UNIQUE_NAMES) {
			throw new IllegalArgumentException("DG_CONFIG list cannot contain more than 30 unique database names.");
		}
	}

}
