/*
 * Persists past values of a resource tag in EMS_RESOURCE_TAGS_HIST, reusing the tenant, resource
 * class, key, four identifiers and value from ResourceTag and adding an end time. The end time is
 * part of the primary key, so one tag can have one row per end time. The nested
 * ResourceTagHistoryPK mirrors those eight key fields, and getKey builds one from the entity's
 * current values. The findAll query returns rows of the given tenant together with rows whose
 * tenant id is -1.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * An entity class capturing a snapshot of historical values associated with a particular resource tag key-value pair
 * 
 * See {@link ResourceTag} for the full context of this tagging system. Multiple historical tags may exist for the same
 * resource tag. There is also an end-time associated to each tag.
 * 
 */
@Entity
@Table(name = "EMS_RESOURCE_TAGS_HIST")
@IdClass(ResourceTagHistory.ResourceTagHistoryPK.class)
@NamedQueries({ @NamedQuery(name = "ResourceTagHistory.findAll", query = "select o from ResourceTagHistory o where (o.tenantId = -1 or o.tenantId = :tenantId)") })
public class ResourceTagHistory extends ResourceTag {

    // As an Id field, this timestamp is what tells the history rows of one tag apart from each
    // other.
    @Id
    @Column(name = "END_TIME_UTC")
    private Timestamp endTime;

    /**
     * Sole content-free constructor
     */
    public ResourceTagHistory() {
    }

    @Override
    public ResourceTagHistoryPK getKey() {
	// Builds a fresh key on each call from the getters, so later setter calls on the entity do not
	// change a key already returned.
	ResourceTagHistoryPK rTagPK = new ResourceTagHistoryPK(getTenantId(), getResourceClass(), getTagKey());

	rTagPK.setIdentifier1(getIdentifier1());
	rTagPK.setIdentifier2(getIdentifier2());
	rTagPK.setIdentifier3(getIdentifier3());
	rTagPK.setIdentifier4(getIdentifier4());

	// End time is copied last; leaving it out would make the keys of different history rows for
	// the same tag compare equal.
	rTagPK.setEndTime(getEndTime());

	return rTagPK;
    }

    @Override
    public Timestamp getEndTime() {
	return this.endTime;
    }

    @Override
    public void setEndTime(Timestamp endTime) {
	this.endTime = endTime;
    }

    /**
     * 
     * Define the state which constitutes equality among temporal entities
     * 
     * @param other
     *            Other object against which this instance is compared.
     * @return always true
     */
    @Override
    public <T extends HistoryCandidate> boolean equalsNonTemporal(T other) {
	// The argument is never read, so any other candidate, or null, is reported as equal in
	// non-temporal state.
	return true;
    }

    /**
     * Composite primary key class for {@link ResourceTagHistory}.
     * 
     */
    public static class ResourceTagHistoryPK {
	/**
	 * JPA needs a public no-argument constructor on an id class so the provider can build keys
	 * itself.
	 */
	public ResourceTagHistoryPK() {
	}

	public ResourceTagHistoryPK(Long tenantId, Integer resourceClass, String tagKey) {
	    this.tenantId = tenantId;
	    this.resourceClass = resourceClass;
	    this.tagKey = tagKey;
	}

	private Long tenantId;
	private Integer resourceClass;
	private String tagKey;

	/**
	 * Each identifier defaults to a single space, like the ResourceTag defaults, so keys built
	 * without setting identifiers still match entities left at their defaults.
	 */
	private String identifier1 = " ";
	private String identifier2 = " ";
	private String identifier3 = " ";
	private String identifier4 = " ";
	private Timestamp endTime;

	public Long getTenantId() {
	    return this.tenantId;
	}

	public void setTenantId(Long tenantId) {
	    this.tenantId = tenantId;
	}

	public Integer getResourceClass() {
	    return this.resourceClass;
	}

	public void setResourceClass(Integer resourceClass) {
	    this.resourceClass = resourceClass;
	}

	public String getTagKey() {
	    return this.tagKey;
	}

	public void setTagKey(String key) {
	    this.tagKey = key;
	}

	public String getIdentifier1() {
	    return this.identifier1;
	}

	public void setIdentifier1(String identifier1) {
	    this.identifier1 = identifier1;
	}

	public String getIdentifier2() {
	    return this.identifier2;
	}

	public void setIdentifier2(String identifier2) {
	    this.identifier2 = identifier2;
	}

	public String getIdentifier3() {
	    return this.identifier3;
	}

	public void setIdentifier3(String identifier3) {
	    this.identifier3 = identifier3;
	}

	public String getIdentifier4() {
	    return this.identifier4;
	}

	public void setIdentifier4(String identifier4) {
	    this.identifier4 = identifier4;
	}

	public Timestamp getEndTime() {
	    return this.endTime;
	}

	public void setEndTime(Timestamp endTime) {
	    this.endTime = endTime;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
	    // The result is 469 plus the ObjectUtils hash of the eight key fields, since 67 * 7 = 469;
	    // equals compares those same eight fields.
	    int hash = 7;
	    return 67 * hash + ObjectUtils.hash(this.tenantId, this.resourceClass, this.tagKey, this.identifier1, this.identifier2, this.identifier3, this.identifier4, this.endTime);
	}

	@Override
	public boolean equals(Object obj) {
	    // Any object that is not a ResourceTagHistoryPK, null included, falls through to false.
	    if (obj instanceof ResourceTagHistoryPK) {
		ResourceTagHistoryPK other = (ResourceTagHistoryPK) obj;

		return (ObjectUtils.equals(this.tenantId, other.tenantId) && ObjectUtils.equals(this.resourceClass, other.resourceClass) && ObjectUtils.equals(this.tagKey, other.tagKey)
			&& ObjectUtils.equals(this.identifier1, other.identifier1) && ObjectUtils.equals(this.identifier2, other.identifier2)
			&& ObjectUtils.equals(this.identifier3, other.identifier3) && ObjectUtils.equals(this.identifier4, other.identifier4) && ObjectUtils.equals(this.endTime, other.endTime));
	    }
	    return false;
	}
    }
}
