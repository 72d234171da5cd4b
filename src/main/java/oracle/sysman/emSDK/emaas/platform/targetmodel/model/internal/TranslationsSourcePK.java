/*
 * Composite key class for TranslationsSource that holds its three @Id values under the same field
 * names; equality and hashing use all three.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

public class TranslationsSourcePK implements Serializable
{

	private String tableName;

	private String metadataType;

	private String nlsName;

	public TranslationsSourcePK()
	{
	}

	/**
	 * The metadata argument is stored as metadataType.
	 */
	public TranslationsSourcePK(String tableName, String metadata, String nlsName)
	{
		this.tableName = tableName;
		this.metadataType = metadata;
		this.nlsName = nlsName;
	}

	public String getTableName()
	{
		return tableName;
	}

	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}

	public String getMetadataType()
	{
		return metadataType;
	}

	public void setMetadataType(String metadataType)
	{
		this.metadataType = metadataType;
	}

	public String getNlsName()
	{
		return nlsName;
	}

	public void setNlsName(String nlsName)
	{
		this.nlsName = nlsName;
	}

	@Override
	public int hashCode()
	{
		// Starts at 7, then for each field multiplies by 17 and adds that field's
		// ObjectUtils.hashCode; if all three were 0, the result would be 7·17·17·17 = 34391.
		int hash = 7;
		hash = 17 * hash + ObjectUtils.hashCode(this.tableName);
		hash = 17 * hash + ObjectUtils.hashCode(this.metadataType);
		hash = 17 * hash + ObjectUtils.hashCode(this.nlsName);
		return hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// The classes must match exactly, so an instance of a subclass never equals this one.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final TranslationsSourcePK other = (TranslationsSourcePK) obj;
		if (!ObjectUtils.equals(this.tableName, other.tableName)) {
			return false;
		}
		if (!ObjectUtils.equals(this.metadataType, other.metadataType)) {
			return false;
		}
		if (!ObjectUtils.equals(this.nlsName, other.nlsName)) {
			return false;
		}
		return true;
	}

}
