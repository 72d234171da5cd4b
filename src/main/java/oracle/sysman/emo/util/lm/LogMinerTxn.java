/*
 * Collects the LogMiner records of one database transaction as they are read from a result set,
 * and derives what a listing shows about it. addRec is the entry point. On the first record it
 * reads the start and commit SCNs and times from the current row. It then passes each record
 * through addSummary, counts it, and keeps it unless the per-transaction cap is exceeded.
 * addSummary tallies inserts, updates and deletes, switches the transaction to DDL on a DDL
 * operation, and builds a capped owner.table list; getTxnSummary later joins that list with the
 * tallies and caches the result.
 */
package oracle.sysman.emo.util.lm;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sql.RAW;

public class LogMinerTxn {
	/**
	 * Instance constants compared against m_type; getType and getIsDDL report any value other than
	 * DDL_TYPE as DML.
	 */
	public final int DDL_TYPE = 1;
	public final int DML_TYPE = 2;
	
	// Transaction properties
	private String m_user;
	private String m_sessionInfo;
	private Timestamp m_commitTime = null;
	private Timestamp m_startTime = null;
	private RAW m_xid;
    /**
     * Counts every record passed to addRec, including those dropped by the cap and not kept in
     * m_allRecs.
     */
    private int m_numRecs = 0;
	/**
	 * Filled by getTxnSummary on its first call and returned as is afterwards, so records added
	 * after that call no longer change the summary text.
	 */
	private String m_txnSumm;
	private String m_sscn = null;
	private String m_cscn = null;
		
	/**
	 * Stays null until the first addRec call, which is also the only time the start and commit
	 * SCNs and times are read from the row.
	 */
	private ArrayList              m_allRecs  = null;
	
	private boolean  m_bAllRecs = true;  // set to false when number of recs per txn > LOGMINER_MAX_RECS_PER_TXN.
	
	private int m_type = DML_TYPE;

	// keep track of which operations and tables
	private int m_insertOps = 0;
	private int m_deleteOps = 0;
	private int m_updateOps = 0;
	private int numTables   = 0;
	private String allOpers = null;
	/**
	 * Comma-separated owner.table list built by addSummary, or the redo SQL of a DDL operation
	 * once one is seen.
	 */
	private String allSchTables = "";
	private boolean doneTableSummary = false;
	private boolean m_bUser = false;
	private boolean m_bSessionInfo = false;
	private boolean m_bRemined = false;
	
			
	public void setType(int type) {
		m_type = type;
	}

	public String getType() {
		String type;
		if (m_type == DDL_TYPE) {
			type = "DDL";
		}
		else {
			type = "DML";
		}
		return type;
	}
	
	public void setNumRecs(int num) {
		m_numRecs = num;
	}

	public int getNumRecs() {
		return m_numRecs;
	}
	
	public Timestamp getCommitTime() {
		return m_commitTime;
	}

	public void setCommitTime(Timestamp time) {
		m_commitTime = time;
	}

	public Timestamp getStartTime() {
		return m_startTime;
	}

	public void setStartTime(Timestamp time) {
		m_startTime = time;
	}

	public void setXID(RAW xid) {
		m_xid = xid;
	}

	public String getXIDStr() {
		return m_xid == null ? "" : m_xid.stringValue();
	}

	public void setTxnSummary(String txnSumm) {
		m_txnSumm = txnSumm;
	}

	public String getTxnSummary(ResourceBundle rb) {
		if (m_txnSumm != null) {
			return m_txnSumm;
		}
		// Records that are not INSERT, UPDATE or DELETE, such as start or commit records, make up
		// the rest. For example, 5 records with 1 update and 2 inserts give 2 others, and the
		// bundle texts U_FORMAT1, I_FORMAT1 and O_FORMAT1 appear with counts 1, 2 and 2 inside the
		// parentheses.
		int otherOps = m_numRecs - (m_updateOps + m_insertOps + m_deleteOps);
		String operSumm = "(";
		if (m_updateOps > 0) {
			operSumm = operSumm + m_updateOps + " " + rb.getString("U_FORMAT1");
		}
		if (m_insertOps > 0) {
			// The length test adds a separator only when something already follows the opening
			// parenthesis.
			if (operSumm.length() > 1) {
				operSumm = operSumm + ", ";
			}
			operSumm = operSumm + m_insertOps + " " + rb.getString("I_FORMAT1");
		}
		if (m_deleteOps > 0) {
			if (operSumm.length() > 1) {
				operSumm = operSumm +", ";
			}
			operSumm = operSumm + m_deleteOps + " " + rb.getString("D_FORMAT1");
		}
		if (otherOps > 0) {
			if (operSumm.length() > 1) {
				operSumm = operSumm + ", ";
			}
			operSumm = operSumm + otherOps + " " + rb.getString("O_FORMAT1");
		}
		// With no counted operations the result is an empty string rather than "()".
		if (operSumm.equals("(")) {
			operSumm = "";
		}
		else {
			operSumm = operSumm = operSumm + ")";
		}
				
		// append operation summary to table summary
		if (m_type == DDL_TYPE) {
			m_txnSumm = allSchTables;
		}
		else {
			m_txnSumm = allSchTables + " " + operSumm;
		}
		if (m_txnSumm != null) {
			return m_txnSumm;
		}
		return rb.getString("NA");
	}

	public void setUser(String user) {
		if (user == null) {
			m_user = "";
		}
		else {
			m_user = user;
		}
	}
	
	public String getUser() {
		return m_user;
	}
	
	public void addRec(LogMinerRec rec, ResultSet rs, boolean addAll) {
		try {
			// Columns 10 to 13 of the current row give the start SCN, commit SCN, start time and
			// commit time, and column 3 the user and column 8 the session info.
			if (m_allRecs == null) {
				m_allRecs  = new  ArrayList();
				setStartSCN(rs.getString(10));
				setStartTime(rs.getTimestamp(12));
				// while you are at it, get commit SCN and timestamp
				setCommitSCN(rs.getString(11));
				setCommitTime(rs.getTimestamp(13));			
			}
			if (m_bUser == false) {
				setUser (rs.getString(3));
			}
			if (m_bSessionInfo == false) {
				setSessionInfo (rs.getString(8));
			}				
		} catch (SQLException e) {
		}
					
		// Even if reading the row threw a SQLException, which is ignored above, the record is
		// still summarized, counted and kept.
		addSummary(rec.getTableOwner(), rec.getTableName(), rec.getOper(), rec.getSQLRedo());
		// The count rises before the cap test. With a cap of 100, records 1 to 100 are kept; the
		// 101st and later are dropped and mark the transaction as not fully mined, while the count
		// keeps growing. Passing addAll keeps every record.
		m_numRecs++;
		// If there are more than LOGMINER_MAX_RECS_PER_TXN, set a flag and
		// do not keep the rest of the records.
		if (m_numRecs > LogMinerConstants.LOGMINER_MAX_RECS_PER_TXN && ! addAll) {
			m_bAllRecs = false;
		}
		else {
			m_allRecs.add(rec);
		}
		// The parent link is set on dropped records too.
		rec.addParent(this);
	}
	
	public boolean areAllRecordsMined() {
		return m_bAllRecs;
	}

	// no re-mine button once the transaction has been re-mined
	public boolean getNeedsRemineButton() {
		return !m_bRemined;
	}

	public boolean hasBeenRemined() {
		return m_bRemined;
	}

	public void setRemined(boolean val) {
		m_bRemined = val;
	}
	
	public boolean getIsDDL() {
		if (m_type == DDL_TYPE) {
			return true;
		}
    	return false;
	}
	

	public void addSummary(String owner, String table, String oper, String sqlRedo) {
		if (allOpers == null) {
			allOpers = oper;
		}
		// keep counts for each type of operation (Insert, Update, Delete)
		// set type to DDL if it is a DDL op
		if (oper.equals("INSERT")) {
			m_insertOps++;
		}
		else if (oper.equals("UPDATE")) {
			m_updateOps++;
		}
		else if (oper.equals("DELETE")) {
			m_deleteOps++;
		}
		else if (oper.equals("DDL")) {
			// A DDL operation replaces any table list with its redo SQL, and the DDL type then
			// stops further tables from being added.
			allSchTables = sqlRedo;
			m_type = DDL_TYPE;
		}
		// The counts above are updated before this return, so operations keep being tallied after
		// the table list is closed.
		if (doneTableSummary) {
			return;
		}
		// DDL transactions and records without owner or table add no table to the summary.
		if (m_type == DDL_TYPE || owner == null || owner.equals("") || table == null || table.equals("")) {
			return;
		}
		// construct the summary with a limit on tables.
		String key = owner + "." + table;
		// Example with a cap of 3: tables A, B and C are appended; the next new table adds ", ..."
		// and closes the list, and later tables are ignored.
		if (allSchTables.indexOf(key) == -1) {
			if (numTables < LogMinerConstants.LOGMINER_MAX_TABLES_PER_SUMMARY) {
				if (allSchTables.length() > 0) {
					allSchTables = allSchTables + ", ";
				}
				allSchTables = allSchTables + key;
				numTables++;				
			}
			else if (numTables == LogMinerConstants.LOGMINER_MAX_TABLES_PER_SUMMARY)  {
				allSchTables = allSchTables + ", ...";
				doneTableSummary = true;				
			}
		}
	}

	public ArrayList getOperations() {
		// Returns the internal list itself, or null before the first addRec, so changes made by
		// the caller affect this transaction.
		return m_allRecs;
	}
	
	public void setSessionInfo(String sess) {
		m_sessionInfo = sess;		
	}
    
    public String getStringFromSession (String str) {
    	if (m_sessionInfo ==  null) {
    		return "";
    	}
    	int idx = m_sessionInfo.indexOf(str);
    	if (idx == -1) {
    		return "";
    	}
    	// The value runs from the end of the key to the next space. For session info
    	// "OS_username=u1 Machine_name=m1 ", getSessionOSUser gives "u1"; a value at the very end
    	// with no trailing space gives "".
    	int idx2 = m_sessionInfo.indexOf(' ',idx);
    	if (idx2 == -1) {
    		return "";
    	}
    	return m_sessionInfo.substring(idx+str.length(),idx2);
    }
    
    public String getSessionOSUser() {    	
    	return getStringFromSession ("OS_username=");
    }
    
    public String getSessionMachineName() {
    	return getStringFromSession ("Machine_name=");
    }

    public String getSessionInfo () {
    	return m_sessionInfo;
    }
 
	public void  setCommitSCN(String scn) {
		m_cscn = scn;
	}
	
	public String getCommitSCN() {
		// An explicit commit SCN wins. Otherwise it is the SCN of the last kept record, which is
		// not the transaction's final record once the cap has dropped any. The result is "0" when
		// no record is kept.
		if (m_cscn != null) {
			return m_cscn;
		}
		if ((m_allRecs != null) && m_allRecs.size()>0) {
			LogMinerRec last = (LogMinerRec)m_allRecs.get(m_allRecs.size()-1);
			if (last != null) {
				return last.getSCN();
			}			
		}
		return "0";
	}

	public void setStartSCN(String scn) {
		m_sscn = scn;
	}
	
	public String getStartSCN() {
		// Same fallback as getCommitSCN, but using the first kept record.
		if (m_sscn != null) {
			return m_sscn;
		}
		if ((m_allRecs != null) && m_allRecs.size()>0) {
			LogMinerRec first = (LogMinerRec)m_allRecs.get(0);
			if (first != null) {
				return first.getSCN();
			}			
		}
		return "0";
	}

	// A transaction which has one start record and one commit record is an
	// empty transaction and need not be displayed.
	public boolean emptyTxn() {
		// the number of records is a good filter to quickly reject a transaction
		if (m_numRecs != 2) {
			return false;
		}
		// With exactly two counted records, the transaction is empty only when the first is START
		// and the last is COMMIT.
		if ((m_allRecs != null) && m_allRecs.size()>0) {
			LogMinerRec first = (LogMinerRec)m_allRecs.get(0);
			LogMinerRec last = (LogMinerRec)m_allRecs.get(m_allRecs.size()-1);
			if ((last != null) && (first != null) && last.getOper().equals("COMMIT") && first.getOper().equals("START")) {
				return true;
			}			
		}		
		return false;
	}
}
