/*
 * Maps one IP address of a storage server target both to a read-only, cached JPA entity and to a
 * RAW config metric. Rows are created by the persistence layer through the protected no-argument
 * constructor or built directly with the one-argument constructor. Equality and hashing combine
 * the inherited target's GUID with the address string.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

/**
 * EclipseLink drops cached instances after 300000 milliseconds, and ReadOnly tells it never to
 * write changes to these entities back to the table.
 */
@Cache( expiry = 300000 )
@Entity( name = "OracleSiZfssaStorageServer_StorageServerIPAddress" )
@MetricAttributes(name="StorageServerIPAddress", type="RAW", config="TRUE")
@ReadOnly
@XmlAccessorType(XmlAccessType.PROPERTY)
@Cacheable( true )
@Table( name = "MGMT$SI_STRG_ZFSSA_IP_ADDRESS" )
public class StorageServerIPAddress extends ConfigMetric implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME="StorageServerIPAddress";

	/**
	 * JPA needs a no-argument constructor to create the rows it reads; making it protected keeps
	 * other code from building rows with no address.
	 */
	protected	StorageServerIPAddress()
	{

	}

	@Column( name = "IP_ADDRESS" )
	protected	String 	IPAddress	= null;

	public static final String NAME_IPAddress="IPAddress";

	public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_StorageServerIPAddress";

	@ConstructorProperties(value={"IPAddress"})
	public StorageServerIPAddress(String IPAddress)
	{
		this.IPAddress = IPAddress;
	}

	@ColumnAttributes(name="IPAddress", columnName="IP_ADDRESS", type="STRING")
	public String getIPAddress()
	{
		return this.IPAddress;
	}

	public static final String[] COLUMN_NAMES = { "IPAddress" };

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("StorageServerIPAddress=[");
		sb.append("IPAddress=");
		sb.append(getIPAddress());
		sb.append("\n]");
		return sb.toString();
	}

	@Override
	public boolean equals(Object  object)
	{
		if(object == null)
		{
			return false;
		}
		if(this.getClass() != object.getClass())
		{
			return false;
		}
		final StorageServerIPAddress other = (StorageServerIPAddress) object;
		// A missing target counts as a null GUID instead of causing a failure, so two rows without
		// targets and with the same address are equal.
		if(!Objects.equals((this.target==null)?null:this.target.getTargetGuid(), (other.target==null)?null:other.target.getTargetGuid()))
		{
			return false;
		}
		if(!Objects.equals(this.IPAddress, other.IPAddress))
		{
			return false;
		}
		return true;
	}
	@Override
	public int hashCode()
	{
		// Uses the same GUID and address as equals, so equal rows always hash alike.
		return Objects.hash((this.target==null)?null:this.target.getTargetGuid(), IPAddress);
	}
}
