/*
 * Holds one transaction's ID, user, commit SCN, commit time and its list of TxnOperation entries.
 * Hashing and equality use txnID alone, so two instances with the same ID match whatever their
 * other fields hold.
 */
package oracle.sysman.emo.util.rec.ftb;

import java.util.ArrayList;

public class TxnInfo {

	// create by constructor
	String txnID;
	String user;
	long commitSCN;
	String commitTime;
	ArrayList operations;
	
	public TxnInfo(String txnID){
		this.txnID = txnID;
	}
	
	public int hashCode(){
		return txnID.hashCode();
	}

	public boolean equals(Object obj){
		TxnInfo other = (TxnInfo)obj;
		return txnID.equals(other.txnID);
	}
	
	public String toString(){
		StringBuffer str = new StringBuffer();
		str.append(" txnID = ").append(txnID);
		str.append(" user = ").append(user);
		str.append(" commitSCN = ").append(commitSCN);
		str.append(" commitTime = ").append(commitTime);
		if(operations != null){
			for(int i = 0; i < operations.size(); i++){
				// Each operation's own text follows the commit time directly, separated only by
				// its leading space.
				str.append((TxnOperation)operations.get(i));
			}
		}
		return str.toString();
	}
	
}
