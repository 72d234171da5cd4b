/*
 * Composite key for a manageable entity, made of meId and meClass, that also defines a sort order.
 * compareTo orders by meId first, with null ids before non-null ones, then breaks ties with
 * compareMeClass, which puts null classes last and otherwise orders by enum ordinal. hashCode uses
 * the same seed-7, multiplier-19 scheme as ManageableEntityHistoryPK over the two fields.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntityType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * PK class representing the ManageableEntity model object for the entity layer.
 *
 */
public class ManageableEntityPK implements Serializable, Comparable<ManageableEntityPK> {
	private static final long serialVersionUID = 0l;

	private String meId;

	private ManageableEntityType.ManageableEntityClass meClass;

	public ManageableEntityPK() {
		// empty constructor
	}

	public ManageableEntityPK(final String meId, final ManageableEntityType.ManageableEntityClass meClass) {
		this.meId = meId;
		this.meClass = meClass;
	}

	public String getMeId() {
		return this.meId;
	}

	public void setMeId(final String meId) {
		this.meId = meId;
	}

	public ManageableEntityType.ManageableEntityClass getMeClass() {
		return this.meClass;
	}

	public void setMeClass(final ManageableEntityType.ManageableEntityClass meClass) {
		this.meClass = meClass;
	}

	@Override
	public int hashCode() {
		int hash = 7;
		hash = 19 * hash + ObjectUtils.hashCode(this.meId);
		hash = 19 * hash + ObjectUtils.hashCode(this.meClass);
		return hash;
	}

	@Override
	public boolean equals(final Object obj) {
		if (obj == null) {
			return false;
		}
		if (this.getClass() != obj.getClass()) {
			return false;
		}
		final ManageableEntityPK other = (ManageableEntityPK) obj;
		if (!ObjectUtils.equals(this.meId, other.meId)) {
			return false;
		}
		if (!ObjectUtils.equals(this.meClass, other.meClass)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "ManageableEntityPK [" + this.meId + "," + this.meClass + "]";
	}

	@Override
	public int compareTo(final ManageableEntityPK o) {
		// Equal keys return 0 at once; a null argument is not equal, so it goes on to o.meId and
		// throws NullPointerException.
		if (this.equals(o)) {
			return 0;
		}

		if ((this.meId != null) && (o.meId != null)) {
			// Example: ids "a" and "b" give a negative result whatever the classes are; equal ids
			// fall through to the class comparison.
			final int result = this.meId.compareTo(o.meId);
			if (result != 0) {
				return result;
			}

			// Compare meClass
			return compareMeClass(this.meClass, o.meClass);
		}

		// Both ids are null, so only meClass decides
		if ((this.meId == null) && (o.meId == null)) {
			return compareMeClass(this.meClass, o.meClass);
		}

		// Nulls are less, so the other should be > ownId
		if (this.meId == null) {
			return -1;
		}

		if (o.meId == null) {
			return 1;
		}

		return compareMeClass(this.meClass, o.meClass);
	}

	private int compareMeClass(final ManageableEntityType.ManageableEntityClass meClass,
			final ManageableEntityType.ManageableEntityClass otherMeClass) {
		if ((meClass == null) && (otherMeClass == null)) {
			return 0;
		}

		// A null class sorts after any non-null one, the opposite of how compareTo places null
		// ids.
		if (meClass == null) {
			return 1;
		}

		if (otherMeClass == null) {
			return -1;
		}

		// Enum ordinals are non-negative and below the constant count, so this subtraction cannot
		// overflow; ordinals 2 and 0 give 2.
		return meClass.ordinal() - otherMeClass.ordinal();

	}

}
