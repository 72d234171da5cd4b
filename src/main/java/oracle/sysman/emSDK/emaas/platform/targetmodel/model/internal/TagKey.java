/*
 * Maps EMS_TAG_KEYS, the catalog of tag keys, keyed by tenant id and key string. Here tenantId is
 * an ordinary key column, not a discriminator. Every named query accepts tenant -1 rows as well as
 * the caller's tenant, so keys stored under -1 are visible to all tenants. TagKeyPK is the id
 * class, getKey builds one from the current fields, and cloneMe makes a shallow copy through
 * Object.clone.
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
 * findByKeys binds a collection to :tagKeys for the IN list. findByKeyPrefix uses LIKE on the
 * parameter as given, so the caller supplies the wildcard; for example, 'env%' matches both 'env'
 * and 'environment'.
 */
@Entity
@IdClass(TagKey.TagKeyPK.class)
@NamedQueries( { @NamedQuery(name="TagKey.findAll", query="select o from TagKey o where (o.tenantId = -1 or o.tenantId = :tenantId)"),
				 @NamedQuery(name="TagKey.findByPk", query="select o from TagKey o where (o.tenantId = -1 or o.tenantId = :tenantId) and o.tagKey = :tagKey"),
				 @NamedQuery(name="TagKey.findByKeys", query="select o from TagKey o where (o.tenantId = -1 or o.tenantId = :tenantId) and o.tagKey in :tagKeys"),
                 @NamedQuery(name="TagKey.findByKeyPrefix", query="select o from TagKey o where (o.tenantId = -1 or o.tenantId = :tenantId) and o.tagKey like :keyPrefix")})
@Table(name="EMS_TAG_KEYS")
public class TagKey extends ZDTContext implements Serializable, Cloneable {
	@Id
	@Column(name="TENANT_ID")
	private Long tenantId;
	
	@Id
	@Column(name="KEY")
	private String tagKey;
	
	@Column(name="ROW_CREATED_UTC")
	private Timestamp rowCreatedUtc;
	
	@Column(name="ROW_UPDATED_UTC")
	private Timestamp rowUpdatedUtc;
	
	public TagKey() {}
	// Sets only the key; tenantId and both timestamps stay null.
	public TagKey(String tagKey) {
		this.tagKey = tagKey;
	}
	// rowUpdatedUtc starts equal to rowCreatedUtc, so a freshly built row reads as never updated.
	public TagKey(Long tenantId, String tagKey, Timestamp rowCreatedUtc) {
		this.tenantId = tenantId;
		this.tagKey = tagKey;
		this.rowCreatedUtc = rowCreatedUtc;
		this.rowUpdatedUtc = rowCreatedUtc;
	}
	// The getters are final, so subclasses cannot change how the mapped values are read.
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
	public final Timestamp getRowCreatedUtc() {
		return rowCreatedUtc;
	}
	public void setRowCreatedUtc(Timestamp rowCreatedUtc) {
		this.rowCreatedUtc = rowCreatedUtc;
	}
	public final Timestamp getRowUpdatedUtc() {
		return rowUpdatedUtc;
	}
	public void setRowUpdatedUtc(Timestamp rowUpdatedUtc) {
		this.rowUpdatedUtc = rowUpdatedUtc;
	}

	// Returns a new key object on each call; changing it leaves this entity untouched.
	public TagKeyPK getKey() {
		return new TagKeyPK(tenantId, tagKey);
	}

	// Object.clone copies fields shallowly, so the clone shares the same Timestamp objects with
	// this one. Any CloneNotSupportedException is rethrown unchecked, so callers need no try
	// block.
	public TagKey cloneMe() {
		try {
			return (TagKey) super.clone();
		} catch(CloneNotSupportedException e) {
			throw new IllegalArgumentException("Can not clone " + getClass());
		}
	}

	@Override
	public String toString() {
		// Formatter prints a null tenantId as null under %d instead of failing.
		return String.format("[ Tenant: %d, Key: %s, Created Time: %s, Updated Time: %s ]",
							 tenantId,
							 tagKey,
							 rowCreatedUtc,
							 rowUpdatedUtc);		
	}
	
	// Field names and types match TagKey's two @Id fields, as JPA requires of an IdClass.
	public static class TagKeyPK {
		private Long   tenantId;
		private String tagKey;
		
		public TagKeyPK() {}
		public TagKeyPK(Long tenantId, String tagKey) {
			this.tenantId = tenantId;
			this.tagKey   = tagKey;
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
		
		/**
		 * 7 times 23 adds a constant 161 to ObjectUtils.hash of both fields; equal keys still hash
		 * alike.
		 */
		@Override
		public int hashCode() {
	        int hash = 7;
	        return 23 * hash + ObjectUtils.hash(tenantId, tagKey);
		}
		
		@Override
		public boolean equals(Object obj) {
	        // A null or unrelated argument fails instanceof and falls through to false.
	        if(obj instanceof TagKeyPK) {
	        	TagKeyPK other = (TagKeyPK)obj;
	            return ObjectUtils.equals(other.tenantId,tenantId)
        	            && ObjectUtils.equals(other.tagKey,tagKey);
	        }
	        return false;
		}
		
	}
}
