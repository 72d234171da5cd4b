/*
 * Maps a pair of strings, asn and peerAsn, for a storage server target both to a read-only, cached
 * JPA entity and to a RAW config metric. Both values are stored exactly as read from the ASN and
 * PEER_ASN columns, with no checks or conversion. Equality and hashing combine the inherited
 * target's GUID with both strings.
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
@Entity( name = "OracleSiZfssaStorageServer_StorageServerPeerConfig" )
@MetricAttributes(name="StorageServerPeerConfig", type="RAW", config="TRUE")
@ReadOnly
@XmlAccessorType(XmlAccessType.PROPERTY)
@Cacheable( true )
@Table( name = "MGMT$SI_STRG_ZFSSA_PEER_CFG" )
public class StorageServerPeerConfig extends ConfigMetric implements Serializable
{
	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME="StorageServerPeerConfig";

	/**
	 * JPA needs a no-argument constructor to create the rows it reads; here it stays protected.
	 */
	protected	StorageServerPeerConfig()
	{

	}

	@Column( name = "ASN" )
	protected	String 	asn	= null;

	@Column( name = "PEER_ASN" )
	protected	String 	peerAsn	= null;

	public static final String NAME_Asn="Asn";
	public static final String NAME_PeerAsn="PeerAsn";

	public static final String ENTITY_NAME = "OracleSiZfssaStorageServer_StorageServerPeerConfig";

	/**
	 * The property list matches the parameter order, so asn comes first and peerAsn second;
	 * because both are strings, swapped arguments compile and silently swap the columns.
	 */
	@ConstructorProperties(value={"asn", "peerAsn"})
	public StorageServerPeerConfig(String asn, String peerAsn)
	{
		this.asn = asn;
		this.peerAsn = peerAsn;
	}

	@ColumnAttributes(name="Asn", columnName="ASN", type="STRING")
	public String getAsn()
	{
		return this.asn;
	}

	@ColumnAttributes(name="PeerAsn", columnName="PEER_ASN", type="STRING")
	public String getPeerAsn()
	{
		return this.peerAsn;
	}

	public static final String[] COLUMN_NAMES = { "Asn", "PeerAsn" };

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("StorageServerPeerConfig=[");
		sb.append("asn=");
		sb.append(getAsn());
		sb.append(",");
		sb.append("peerAsn=");
		sb.append(getPeerAsn());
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
		final StorageServerPeerConfig other = (StorageServerPeerConfig) object;
		// A missing target counts as a null GUID instead of causing a failure, so two target-less
		// rows with the same pair of values are equal.
		if(!Objects.equals((this.target==null)?null:this.target.getTargetGuid(), (other.target==null)?null:other.target.getTargetGuid()))
		{
			return false;
		}
		if(!Objects.equals(this.asn, other.asn))
		{
			return false;
		}
		if(!Objects.equals(this.peerAsn, other.peerAsn))
		{
			return false;
		}
		return true;
	}
	@Override
	public int hashCode()
	{
		// Hashes the same GUID and two strings that equals compares, so equal rows always hash
		// alike.
		return Objects.hash((this.target==null)?null:this.target.getTargetGuid(), asn, peerAsn);
	}
}
