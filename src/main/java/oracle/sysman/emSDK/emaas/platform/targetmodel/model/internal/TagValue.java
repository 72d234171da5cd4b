/*
 * Maps EMS_TAG_VALUES, the allowed values for each tag key, keyed by tenant id, key and value. As
 * in TagKey, tenantId is a plain key column, and each named query also returns tenant -1 rows, so
 * those values are shared by all tenants. The Ordered queries sort by key, then value: rows (env,
 * prod), (app, x) and (env, dev) come back as (app, x), (env, dev), (env, prod). TagValuePK is the
 * id class, getKey builds one from the current fields, and cloneMe makes a shallow copy.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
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
 * findByKey filters on a single key. findByKeys and findByKeysOrdered bind a collection such as
 * [env, app] to :tagKeys for the IN list.
 */
@Entity
@IdClass(TagValue.TagValuePK.class)
@NamedQueries( { @NamedQuery(name="TagValue.findAll", query="select o from TagValue o where (o.tenantId = -1 or o.tenantId = :tenantId)"),
	             @NamedQuery(name="TagValue.findAllOrdered", query="select o from TagValue o where (o.tenantId = -1 or o.tenantId = :tenantId) order by o.tagKey, o.tagValue"),
                 @NamedQuery(name="TagValue.findByPk", query="select o from TagValue o where (o.tenantId = -1 or o.tenantId = :tenantId) and o.tagKey = :tagKey and o.tagValue = :tagValue"),
                 @NamedQuery(name="TagValue.findByKey", query="select o from TagValue o where (o.tenantId = -1 or o.tenantId = :tenantId) and o.tagKey = :tagKey"),
                 @NamedQuery(name="TagValue.findByKeys", query="select o from TagValue o where (o.tenantId = -1 or o.tenantId = :tenantId) and o.tagKey in :tagKeys"),
                 @NamedQuery(name="TagValue.findByKeysOrdered", query="select o from TagValue o where (o.tenantId = -1 or o.tenantId = :tenantId) and o.tagKey in :tagKeys order by o.tagKey, o.tagValue")})
@Table(name="EMS_TAG_VALUES")
public class TagValue extends ZDTContext implements Serializable, Cloneable {
	@Id
	@Column(name="TENANT_ID")
	private Long tenantId;
	
	@Id
	@Column(name="KEY")
	private String tagKey;
	
	@Id
	@Column(name="VALUE")
	private String tagValue;
	
	@Column(name="ROW_CREATED_UTC")
	private Timestamp rowCreatedUtc;
	
	public TagValue() {}
	// Sets only the key and the value; tenantId and rowCreatedUtc stay null until set.
	public TagValue(String tagKey, String tagValue) {
		this.tagKey   = tagKey;
		this.tagValue = tagValue;
	}
	// There is no updated-time column here, so only the creation time is kept.
	public TagValue(Long tenantId, String tagKey, String tagValue, Timestamp rowCreatedUtc) {
		this.tenantId = tenantId;
		this.tagKey = tagKey;
		this.tagValue = tagValue;
		this.rowCreatedUtc = rowCreatedUtc;
	}
	
	public final Long getTenantId() {
		return tenantId;
	}
	public void setTenantId(Long tenantId) {
		this.tenantId = tenantId;
	}
	
	public final String getTagKey() {
		return tagKey;
	}
	public void setTagKey(String tagKey) {
		this.tagKey = tagKey;
	}
	
	public final String getTagValue() {
		return tagValue;
	}
	public void setTagValue(String tagValue) {
		this.tagValue = tagValue;
	}
	public final Timestamp getRowCreatedUtc() {
		return rowCreatedUtc;
	}
	public void setRowCreatedUtc(Timestamp rowCreatedUtc) {
		this.rowCreatedUtc = rowCreatedUtc;
	}
	
    // Builds a new key from the current fields on each call; its tenantId is null if the entity's
    // tenant was never set.
    public TagValuePK getKey() {
    	return new TagValuePK(tenantId, tagKey, tagValue);
    }

	// Shallow copy through Object.clone, so rowCreatedUtc is shared with the original; any
	// CloneNotSupportedException is rethrown unchecked.
	public TagValue cloneMe() {
		try {
			return (TagValue) super.clone();
		} catch(CloneNotSupportedException e) {
			throw new IllegalArgumentException("Can not clone " + getClass());
		}
	}
	
	@Override
	public String toString() {
		// Formatter prints a null tenantId as null under %d.
		return String.format("[ Tenant: %d, Key: %s, Value: %s, Created Time: %s ]",
				             tenantId, tagKey, tagValue, rowCreatedUtc);
	}

    // Field names and types match the three @Id fields of TagValue, as JPA's IdClass contract
    // requires.
    public static class TagValuePK {
		private Long   tenantId;
		private String tagKey;
		private String tagValue;
		
		public TagValuePK() {}
		public TagValuePK(Long tenantId, String tagKey, String tagValue) {
			this.tenantId = tenantId;
			this.tagKey   = tagKey;
			this.tagValue = tagValue;
		}
		
		public Long getTenantId() {
			return tenantId;
		}
		public void setTenantId(Long tenantId) {
			this.tenantId = tenantId;
		}
		public String getTagKey() {
			return tagKey;
		}
		public void setTagKey(String tagKey) {
			this.tagKey = tagKey;
		}
		public String getTagValue() {
			return tagValue;
		}
		public void setTagValue(String tagValue) {
			this.tagValue = tagValue;
		}
		
		/**
		 * A constant 161 plus ObjectUtils.hash of all three fields; equal keys hash alike.
		 */
		@Override
		public int hashCode() {
	        int hash = 7;
	        return 23 * hash + ObjectUtils.hash(tenantId, tagKey, tagValue);
		}
		
		@Override
		public boolean equals(Object obj) {
	        // A null or unrelated object yields false. All three fields must match, so (1, env,
	        // prod) and (1, env, dev) are different keys.
	        if(obj instanceof TagValuePK) {
	        	TagValuePK other = (TagValuePK)obj;
	            return ObjectUtils.equals(other.tenantId,tenantId)
        	            && ObjectUtils.equals(other.tagKey,tagKey)
        	            && ObjectUtils.equals(other.tagValue,tagValue);
	        }
	        return false;
		}
	}
}
