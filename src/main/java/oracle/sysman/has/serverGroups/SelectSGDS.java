/*
 * Table data source for choosing server pools; it hides the pool named Generic and reports type 0
 * for each of its seven columns.
 */
package oracle.sysman.has.serverGroups;

import java.util.ResourceBundle;
import java.util.Vector;

public class SelectSGDS extends ServerGroupsTable {

	// type of each column
	public static final int[] s_columnTypes = new int[] {
		0, 0,
		0, 0,
		0, 0, 0};

	public SelectSGDS(ServerGroupsObject sgo, ResourceBundle hasBundle,
			ResourceBundle sdkBundle, boolean m_useFiltering) {
		super(sgo, hasBundle, sdkBundle, m_useFiltering);
	}

	@Override
	public int getColumnType(int col) {
		return s_columnTypes[col];
	}

	/**
	 * Set the result of the filter to the entire list
	 */
	public void setFilteredResultToFullResult() {
		setFilteredServerGroupsList(getServerGroupsList());
	}
	
	@Override
	public Vector getServerGroupsList() {
		// When Generic is in the list, a copy without it is returned and the parent's list is left
		// unchanged; setFilteredResultToFullResult uses this view too.
		ServerGroup genericSG = getServerGroupsObject().getSGByName("Generic");
		if(genericSG != null && super.getServerGroupsList() != null
				&& super.getServerGroupsList().contains(genericSG)){
			Vector clonedList = (Vector) (super.getServerGroupsList().clone());
			clonedList.remove(genericSG);
			return clonedList;
		}
		return super.getServerGroupsList();
	}

}
