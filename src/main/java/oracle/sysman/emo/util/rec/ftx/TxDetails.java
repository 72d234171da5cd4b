package oracle.sysman.emo.util.rec.ftx;

import java.util.ArrayList;

/**
 * Details of a single transaction: its identifier, logon user, start and
 * commit SCNs and times, and the list of operations it performed.
 */
public class TxDetails {

	private final String m_xid;
	
	private final long m_startScn;
	
	private final long m_commitScn;
	
	private final String m_logonUser;
	
	private final String m_startTime;
	
	private final String m_commitTime;
	
	/**
	 * Never assigned in this class, so getDatabaseName returns null unless set elsewhere.
	 */
	private String m_databaseName;
	
	/**
	 * The list is stored as passed, not copied, so later changes by the caller show through
	 * getOperations.
	 */
	private final ArrayList m_operations;
	
	// session information about the session that made this change
	private String m_sessionInfo;
	
	/**
	 * SCNs are primitives and default to nothing; the strings and list may be null and are kept as
	 * given.
	 */
	public TxDetails(
		String xid,
		String logonUser,
		long startScn, 
		long commitScn,
		String startTime,
		String commitTime,
		ArrayList operations) {
		
		m_xid = xid;
		m_logonUser = logonUser;
		m_startScn = startScn;
		m_commitScn = commitScn;
		m_startTime = startTime;
		m_commitTime = commitTime;
		m_operations = operations;
	}

	/**
	 * Gets the xid of this transaction.
	 * 
	 * @return transaction identifier
	 */
	public String getXid() {
		return m_xid;
	}
	
	/**
	 * Gets the scn of the start of the transaction.
	 * 
	 * @return scn of the start of transaction.
	 */
	public long getStartScn() {
		return m_startScn;
	}

	/**
	 * Gets the scn of the commit operation.
	 * 
	 * @return scn of the commit operation.
	 */
	public long getCommitScn() {
		return m_commitScn;
	}
		
	/**
	 * Gets the name of the user who performed the transaction.
	 * 
	 * @return user's name
	 */
	public String getUser() {
		return m_logonUser;
	}

	/**
	 * Gets the start time.
	 *
	 * @return start time.
	 */	
	public String getStartTime() {
		return m_startTime;
	}
	
	/**
	 * Gets the string representation of time of the commit.
	 * 
	 * @return time of the commit operation.
	 */
	public String getCommitTime() {
		return m_commitTime;
	}
	
	public ArrayList getOperations() {
		return m_operations;
	}
	
	public String getDatabaseName() {
		return m_databaseName;
	}
	
	public String getSessionInfo() {
		return m_sessionInfo;
	}
	public void setSessionInfo(String sessionInfo) {
		m_sessionInfo = sessionInfo;
	}
	
	/**
	 * Counts operations, treating a null list as zero; each operation is taken to carry one undo
	 * statement.
	 */
	public int getUndoSqlSize() {
		return (m_operations == null) ? 0 : m_operations.size();
	}
	
}
