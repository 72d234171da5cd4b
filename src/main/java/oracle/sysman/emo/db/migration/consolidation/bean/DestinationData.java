/*
 * Base bean for the destination host of a consolidation, holding the host target's name and type
 * and a host credential with its owner. The offline and online destination beans extend it with
 * their own fields.
 */
package oracle.sysman.emo.db.migration.consolidation.bean;

public class DestinationData {

	String destHostTargetName;
	String destHostTargetType;
	String destHostCred;
	String destHostCredOwner;

	public String getDestHostCred() {
		return destHostCred;
	}

	public void setDestHostCred(String destHostCred) {
		this.destHostCred = destHostCred;
	}

	public String getDestHostCredOwner() {
		return destHostCredOwner;
	}

	public void setDestHostCredOwner(String destHostCredOwner) {
		this.destHostCredOwner = destHostCredOwner;
	}

	public void setDestHostTargetName(String destHostTargetName) {
		this.destHostTargetName = destHostTargetName;
	}

	public String getDestHostTargetName() {
		return destHostTargetName;
	}

	public void setDestHostTargetType(String destHostTargetType) {
		this.destHostTargetType = destHostTargetType;
	}

	public String getDestHostTargetType() {
		return destHostTargetType;
	}
}
