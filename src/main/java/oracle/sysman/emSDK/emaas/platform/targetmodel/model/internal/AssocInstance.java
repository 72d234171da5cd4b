/*
 * Mapped superclass holding the columns shared by association rows. It declares three @Id fields:
 * type, source ME id and destination ME id. Subclasses such as AssocInstanceHistory add their own
 * key column and IdClass. equals, hashCode and equalsNonTemporal all compare type, source,
 * destination and namespaceId. They ignore tag value, entity types, the side-loaded flag,
 * createdDate and the valid marker, so two rows that differ only in those fields count as the same
 * association.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Transient;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

@MappedSuperclass
public abstract class AssocInstance extends HistoryCandidate implements Serializable {
	private static final long serialVersionUID = 0L;

	public static final String MEMBERSHIP_ASSOCIATION = "internal_contains";

	/**
	 * Not persisted; every new instance, including one built by the provider on load, starts as
	 * valid until setValid changes it.
	 */
	@Transient
	private boolean valid = true;

	/**
	 * Only three of the key columns live here; a subclass supplies the rest, such as END_TIME_UTC
	 * in AssocInstanceHistory.
	 */
	@Id
	@Column(name = "ASSOC_TYPE")
	protected String assocType;

	@Column(name = "TAG_VALUE")
	protected String tagValue;

	@Id
	@Column(name = "SOURCE_ME_ID")
	protected String sourceMeId;

	@Column(name = "SOURCE_ENTITY_TYPE")
	protected String sourceEntityType;

	@Id
	@Column(name = "DEST_ME_ID")
	protected String destMeId;

	@Column(name = "DEST_ENTITY_TYPE")
	protected String destEntityType;

	@Column(name = "NAMESPACE_ID")
	protected String namespaceId;

	/**
	 * A primitive int, so a new instance holds 0 until it is set; the flag takes no part in
	 * equality.
	 */
	@Column(name = "IS_SIDELOADED")
	private int isSideLoaded;
	
	/**
	 * Declared non-null in the mapping, so it must be set before an instance is persisted; it
	 * takes no part in equality.
	 */
	@Column(name = "CREATED_DATE", nullable = false)
	protected Timestamp createdDate;

	@Transient
	public boolean isValid() {
		return this.valid;
	}

	@Transient
	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public String getAssocType() {
		return this.assocType;
	}

	public void setAssocType(String assocType) {
		this.assocType = assocType;
	}

	public String getTagValue() {
		return this.tagValue;
	}

	public void setTagValue(String tagValue) {
		this.tagValue = tagValue;
	}

	public String getSourceMeId() {
		return this.sourceMeId;
	}

	public void setSourceMeId(String sourceMeId) {
		this.sourceMeId = sourceMeId;
	}

	public String getSourceEntityType() {
		return this.sourceEntityType;
	}

	public void setSourceEntityType(String sourceEntityType) {
		this.sourceEntityType = sourceEntityType;
	}

	public String getDestMeId() {
		return this.destMeId;
	}

	public void setDestMeId(String destMeId) {
		this.destMeId = destMeId;
	}

	public String getDestEntityType() {
		return this.destEntityType;
	}

	public void setDestEntityType(String destEntityType) {
		this.destEntityType = destEntityType;
	}

	public void setNamespaceId(String namespaceId) {
		this.namespaceId = namespaceId;
	}

	public String getNamespaceId() {
		return this.namespaceId;
	}

	public void setCreatedDate(Timestamp createdDate) {
		this.createdDate = createdDate;
	}

	public Timestamp getCreatedDate() {
		return createdDate;
	}

	/**
	 * Reads the other side through its getters, so a subclass that overrides them changes the
	 * result. Example: two instances with the same type, source and destination but namespaces "a"
	 * and "b" are not equal.
	 */
	@Override
	public <T extends HistoryCandidate> boolean equalsNonTemporal(T other) {
		if (this == other)
			return true;
		if (other == null)
			return false;
		if (getClass() != other.getClass())
			return false;
		AssocInstance o = (AssocInstance) other;
		return ObjectUtils.equals(assocType, o.getAssocType()) && ObjectUtils.equals(sourceMeId, o.getSourceMeId())
				&& ObjectUtils.equals(destMeId, o.getDestMeId()) && ObjectUtils.equals(namespaceId, o.getNamespaceId());
	}

	@Override
	public int hashCode() {
		// Starts at 7 and folds in each field with multiplier 89, over the same four fields as
		// equals, so equal instances give equal hashes.
		int hash = 7;
		hash = 89 * hash + ObjectUtils.hashCode(this.assocType);
		hash = 89 * hash + ObjectUtils.hashCode(this.sourceMeId);
		hash = 89 * hash + ObjectUtils.hashCode(this.destMeId);
		hash = 89 * hash + ObjectUtils.hashCode(this.namespaceId);
		return hash;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final AssocInstance other = (AssocInstance) obj;
		if (!ObjectUtils.equals(this.assocType, other.assocType)) {
			return false;
		}
		if (!ObjectUtils.equals(this.sourceMeId, other.sourceMeId)) {
			return false;
		}
		if (!ObjectUtils.equals(this.destMeId, other.destMeId)) {
			return false;
		}
		if (!ObjectUtils.equals(this.namespaceId, other.namespaceId)) {
			return false;
		}
		return true;
	}

	public int getIsSideLoaded() {
		return isSideLoaded;
	}

	public void setIsSideLoaded(int isSideLoaded) {
		this.isSideLoaded = isSideLoaded;
	}
	
}
