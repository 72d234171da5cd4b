/*
 * Composite key for entity history, made of meId, meClass and endTime, so one entity can have
 * several history rows that differ by end time. hashCode and equals use all three fields, while
 * toString leaves out meClass.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntityType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * Model object representing the ManageableEntityHistory entity PK for the model layer.
 *
 */
public class ManageableEntityHistoryPK implements Serializable {

	private static final long serialVersionUID = 0l;

	private String meId;

	private Timestamp endTime;

	private ManageableEntityType.ManageableEntityClass meClass;

	/**
	 * No-argument constructor for reflective creation; the other constructor takes meClass before
	 * endTime, unlike the field order.
	 */
	public ManageableEntityHistoryPK() {
		// empty constructor

	}

	public ManageableEntityHistoryPK(final String meId, final ManageableEntityType.ManageableEntityClass meClass,
			final Timestamp endTime) {
		this.meId = meId;
		this.endTime = endTime;
		this.meClass = meClass;
	}

	public String getMeId() {
		return this.meId;
	}

	public void setMeId(final String meId) {
		this.meId = meId;
	}

	public Timestamp getEndTime() {
		return this.endTime;
	}

	public void setEndTime(final Timestamp endTime) {
		this.endTime = endTime;
	}

	public ManageableEntityType.ManageableEntityClass getMeClass() {
		return this.meClass;
	}

	public void setMeClass(final ManageableEntityType.ManageableEntityClass meClass) {
		this.meClass = meClass;
	}

	@Override
	public int hashCode() {

		// Folds the three field hashes into a running value that starts at 7 and is multiplied by
		// 19 before each addition; if all three hashes were 0, the result would be 7*19*19*19 =
		// 48013.
		int hash = 7;
		hash = 19 * hash + ObjectUtils.hashCode(this.meId);
		hash = 19 * hash + ObjectUtils.hashCode(this.meClass);
		hash = 19 * hash + ObjectUtils.hashCode(this.endTime);
		return hash;

	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		}
		// Requires an exact class match, then compares the fields in the same order hashCode uses
		// them; the first mismatch returns false.
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final ManageableEntityHistoryPK other = (ManageableEntityHistoryPK) obj;
		if (!ObjectUtils.equals(this.meId, other.meId)) {
			return false;
		}
		if (!ObjectUtils.equals(this.meClass, other.meClass)) {
			return false;
		}
		if (!ObjectUtils.equals(this.endTime, other.endTime)) {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		return "ManageableEntityHistoryPK [" + this.meId + " : " + this.endTime + "]";
	}
}
