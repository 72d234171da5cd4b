/*
 * Holds one user's name with running totals of transactions and LogMiner records, which updateTxns
 * and updateRecs add to.
 */
package oracle.sysman.emo.util.lm;

public class LogMinerUser {
	private String user;
	private int numTxns;
	private int numRecs;
	
	public LogMinerUser (String _user, int _numTxns, int _numRecs) {
		user = _user;
		numTxns = _numTxns;
		numRecs = _numRecs;
	}
	
	public void updateTxns(int txns) {
		numTxns += txns;
	}
	
	public void updateRecs(int recs) {
		numRecs += recs;
	}

	public String getUser() {
		return user;
	}
	
	public int getNumTxns() {
		return numTxns;
	}
	
	public int getNumRecs() {
		return numRecs;
	}
}
