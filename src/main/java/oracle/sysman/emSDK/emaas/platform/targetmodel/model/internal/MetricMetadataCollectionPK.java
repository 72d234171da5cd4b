/*
 * Composite id class named by MetricMetadataCollection's @IdClass. Its two fields must match that
 * entity's @Id fields in name and type. Two keys are equal when their entity type and collection
 * type are both equal, and the hash code is built from the same pair.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

/**
 * The primary key class for the EMS_MD_COLL_TYPES database table.
 */

public class MetricMetadataCollectionPK implements Serializable
{

	private String	entityType;

	private String	collectionType;

	public MetricMetadataCollectionPK()
	{

	}

	public MetricMetadataCollectionPK(final String entityType, final String collectionType)
	{

		this.entityType = entityType;
		this.collectionType = collectionType;
	}

	public String getEntityType()
	{
		return this.entityType;
	}

	public void setEntityType(final String entityType)
	{
		this.entityType = entityType;
	}

	public String getCollectionType()
	{
		return this.collectionType;
	}

	public void setCollectionType(final String collectionType)
	{
		this.collectionType = collectionType;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (obj == null)
		{
			return false;
		}
		// Exact class match, so a subclass instance is never equal to this key.
		if (getClass() != obj.getClass())
		{
			return false;
		}

		final MetricMetadataCollectionPK other = (MetricMetadataCollectionPK) obj;
		
		return ObjectUtils.equals(this.entityType, other.entityType)
				&& ObjectUtils.equals(this.collectionType, other.collectionType);
	}

	@Override
	public int hashCode()
	{
		// Hashes exactly the fields that equals compares, so equal keys always get equal hash
		// codes.
		return  ObjectUtils.hash(this.entityType, this.collectionType);
	}

	@Override
	public String toString()
	{
		return "metricgroup.MetadataCollectionTypePK[entityType=" + this.entityType + ", collectionType=" + this.collectionType + " ]";
	}

}
