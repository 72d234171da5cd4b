package oracle.sysman.emo.db.pdb;

import java.util.Comparator;

/**
 * This class is to modify the default PDB status comparator
 * to change the priority of one of the status. Application
 * using this comparator will be responsible for passing the
 * status to give higher priority. 
 */
public class PDBUpStatusPriorityComparator implements Comparator<PluggableDB> {

	/**
	 * The priority status is mapped to this value so it sorts ahead of real statuses below 100.
	 */
	private static final int MAX_STATUS = 100;
	private int m_priorityStatus = 1;


	public PDBUpStatusPriorityComparator(){}

	public PDBUpStatusPriorityComparator(int priorityStatus) {
		this.m_priorityStatus = priorityStatus;
	}

	@Override
	public int compare(PluggableDB pdb1, PluggableDB pdb2) {
		int status1 = pdb1.getStatus();
		int status2 = pdb2.getStatus();

		if(status1 == m_priorityStatus){
			status1 = MAX_STATUS;
		}
		if(status2 == m_priorityStatus){
			status2 = MAX_STATUS;
		}

		// Reversed subtraction gives descending order, so the priority status comes first.
		return status2 - status1;
	}

}
