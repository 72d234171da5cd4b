/*
 * Carries a stored entity's type, attributes, contents, access and modification dates and path,
 * with identity defined by type and path only.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.io.Serializable;
import java.util.Date;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class DataStoreEntity implements Serializable {

	private String entityType;
	private DataStoreEntityAttribute entityAttributes;
	private String entityContents;
	private Date lastAccesDate;
	private Date lastModDate;
	private String path;

	public String getEntityType() {
		return entityType;
	}

	public void setEntityType(String entityType) {
		this.entityType = entityType;
	}

	public DataStoreEntityAttribute getEntityAttributes() {
		return entityAttributes;
	}

	public void setEntityAttributes(DataStoreEntityAttribute entityAttributes) {
		this.entityAttributes = entityAttributes;
	}

	public String getEntityContents() {
		return entityContents;
	}

	public void setEntityContents(String entityContents) {
		this.entityContents = entityContents;
	}

	public Date getLastAccesDate() {
		return lastAccesDate;
	}

	public void setLastAccesDate(Date lastAccesDate) {
		this.lastAccesDate = lastAccesDate;
	}

	public Date getLastModDate() {
		return lastModDate;
	}

	public void setLastModDate(Date lastModDate) {
		this.lastModDate = lastModDate;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Built from the same two fields that equals compares, so equal entities hash alike. Changing
	 * type or path while an instance sits in a hash set leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		return 31 * ObjectUtils.hash(getEntityType(), getPath());
	}
	
	/**
	 * instanceof lets subclasses compare equal. Attributes, contents and dates are ignored, so two
	 * reads of the same path with different contents count as equal.
	 */
	@Override
	public boolean equals(Object obj){
		if(obj instanceof DataStoreEntity){
			DataStoreEntity entry = (DataStoreEntity)obj;
			return ObjectUtils.equals(entry.entityType, this.getEntityType()) && ObjectUtils.equals(entry.path, this.getPath());
		}
		return false;		
	}
	
	/**
	 * Leaves out attributes and contents.
	 */
	@Override
	public String toString() {
		return "[Entity: " + entityType
				+ ". Last Access Date: " + lastAccesDate
				+ ". Last Modified Date: " + lastModDate + ". URI: " + path
				+ "]";
	}
}
