/*
 * Maps each row of MGMT$SI_SNMP_CONFIG to a read-only JPA entity, cached for up to five minutes
 * (60 * 5 * 1000 = 300000 ms). Each entity records an SNMP agent URI, agent IP address and the
 * enabled and trap-enabled flags as configuration metric group SnmpConfig, with isMaster set to
 * FALSE. Unlike the sensor entities, it has no relations and declares no id column or id class of
 * its own. Equality and hashing combine the inherited target's GUID with the four column values.
 */
package oracle.sysman.emInternalSDK.si.target.metrics;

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
 * SnmpConfig JPA entity class
 * 
 * METRIC GROUP NAME:       SnmpConfig
 */
@Entity(name = "Common_" + SnmpConfig.METRIC_GROUP_NAME) // Unique name for JPA model
@ReadOnly
@Cacheable(true)
@Cache(expiry = 60 * 5 * 1000)
@Table(name = "MGMT$SI_SNMP_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(config = "TRUE", isMaster = "FALSE", name = SnmpConfig.METRIC_GROUP_NAME, type = "RAW")
public class SnmpConfig extends ConfigMetric implements Serializable {

	private static final long serialVersionUID = 1L;
  
	public static final String METRIC_GROUP_NAME = "SnmpConfig";
	
	/**
	 * JPA needs a no-argument constructor to build instances from rows; other callers use the
	 * four-argument constructor.
	 */
	protected SnmpConfig() { }

	@Column(name = "AGENT_URI") 
	protected String agentUri = null;
	/**
	 * The field name differs from the AGENT_IP column; the logical name AgentIPAddress follows the
	 * field, not the column.
	 */
	@Column(name = "AGENT_IP") 
	protected String agentIPAddress = null;
	/**
	 * Both flags stay as the raw column text; nothing here turns them into booleans, so callers
	 * must compare the strings.
	 */
	@Column(name = "ENABLED") 
	protected String snmpEnabled = null;
	@Column(name = "TRAP_ENABLED") 
	protected String snmpTrapEnabled = null;
	
	public static final String NAME_AgentUri = "AgentUri";
	public static final String NAME_AgentIPAddress = "AgentIPAddress";
	public static final String NAME_SnmpEnabled = "SnmpEnabled";
	public static final String NAME_SnmpTrapEnabled = "SnmpTrapEnabled";

	
	public static final String ENTITY_NAME = "OracleSiServer_" + METRIC_GROUP_NAME;

	/**
	 * Maps parameters, in order, to the getter properties; keep it, the parameter list and
	 * COLUMN_NAMES in the same order.
	 */
	@ConstructorProperties(value = {"agentUri", "agentIPAddress", "snmpEnabled", "snmpTrapEnabled"})
	public SnmpConfig(String agentUri,
				String agentIPAddress,
				String snmpEnabled,
				String snmpTrapEnabled
				) {
	
		this.agentUri = agentUri;
		this.agentIPAddress = agentIPAddress;
		this.snmpEnabled = snmpEnabled;
		this.snmpTrapEnabled = snmpTrapEnabled;

	}


	  /**
	   * No getter is marked isKey, unlike the sensor classes.
	   */
	  @ColumnAttributes(columnName = "AGENT_URI", name = "AgentUri", type = "STRING")
	public String getAgentUri() {
		return this.agentUri;
	}
	  @ColumnAttributes(columnName = "AGENT_IP", name = "AgentIPAddress", type = "STRING")
	public String getAgentIPAddress() {
		return this.agentIPAddress;
	}
	  @ColumnAttributes(columnName = "ENABLED", name = "SnmpEnabled", type = "STRING")
	public String getSnmpEnabled() {
		return this.snmpEnabled;
	}
	  @ColumnAttributes(columnName = "TRAP_ENABLED", name = "SnmpTrapEnabled", type = "STRING")
	public String getSnmpTrapEnabled() {
		return this.snmpTrapEnabled;
	}
	
	/**
	 * Same order as the constructor parameters and toString.
	 */
	public static final String[] COLUMN_NAMES = { NAME_AgentUri, NAME_AgentIPAddress, NAME_SnmpEnabled, NAME_SnmpTrapEnabled };
	
	/**
	 * Prints only the four columns, not the target, then a newline and ]; an unset field shows as
	 * null.
	 */
	@Override
	public String toString(){		
		StringBuilder sb = new StringBuilder();
		sb.append("SnmpConfig=[");
		sb.append("agentUri=");
		sb.append(getAgentUri());
		sb.append(",");
		sb.append("agentIPAddress=");
		sb.append(getAgentIPAddress());
		sb.append(",");
		sb.append("snmpEnabled=");
		sb.append(getSnmpEnabled());
		sb.append(",");
		sb.append("snmpTrapEnabled=");
		sb.append(getSnmpTrapEnabled());

		sb.append("\n]");
		return sb.toString();
	}
	
	@Override
	public boolean equals(Object object) {

		if (object == null) {
			return false;
		}

		// The exact class test means an instance never equals one of a subclass, which keeps
		// equals symmetric.
		if (getClass() != object.getClass()) {
			return false;
		}

		SnmpConfig other = (SnmpConfig) object;
		// Targets are compared only by GUID, with a missing target counted as a null GUID. Two
		// rows with equal values under the same GUID therefore match.
		if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}
		if (!Objects.equals(this.agentUri, other.agentUri)) {
			return false;
		}
		if (!Objects.equals(this.agentIPAddress, other.agentIPAddress)) {
			return false;
		}
		if (!Objects.equals(this.snmpEnabled, other.snmpEnabled)) {
			return false;
		}
		if (!Objects.equals(this.snmpTrapEnabled, other.snmpTrapEnabled)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Hashes exactly what equals compares, with a null target handled the same way, so equal
		// objects share a hash.
		return Objects
				.hash(this.target == null ? null : this.target.getTargetGuid(), agentUri, agentIPAddress, snmpEnabled, snmpTrapEnabled);
	}

}
