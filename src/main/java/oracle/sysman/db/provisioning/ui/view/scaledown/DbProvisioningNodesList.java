/*
 * Holds one node row for the scale-down table: a host name, three integer status codes and a
 * selection flag that starts false. The constructor takes the statuses in hasStatus, asmStatus,
 * racStatus order, which differs from the field order, so callers must pass the ASM code before
 * the RAC code.
 */
package oracle.sysman.db.provisioning.ui.view.scaledown;

public class DbProvisioningNodesList {
	private String hostName;
	private int hasStatus = 0; 
	private int racStatus = 0; 
	private int asmStatus = 0; 
	private Boolean isSelected = false;

	public DbProvisioningNodesList(String hostName, int hasStatus, int asmStatus, int racStatus ){
		this.hostName = hostName;
		this.hasStatus = hasStatus;
		this.asmStatus = asmStatus;
		this.racStatus = racStatus;
	}
	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}

	public Boolean getIsSelected() {
		return isSelected;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHasStatus(int hasStatus) {
		this.hasStatus = hasStatus;
	}

	public int getHasStatus() {
		return hasStatus;
	}

	public void setAsmStatus(int asmStatus) {
		this.asmStatus = asmStatus;
	}

	public int getAsmStatus() {
		return asmStatus;
	}

	public void setRacStatus(int racStatus) {
		this.racStatus = racStatus;
	}

	public int getRacStatus() {
		return racStatus;
	}
}
