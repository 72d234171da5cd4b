/*
 * Holds one read-only row of the MGMT$SI_SVR_HOST_POLICY_CONFIG table as a policy name and value,
 * tied to a target through the ConfigMetric base. JPA loads rows through the protected
 * constructor, and the public constructor builds the same pair directly. The getters, toString,
 * equals and hashCode read those two fields, and equals and hashCode also read the target GUID.
 * Keys holds the composite identity, target plus policy name, and cached entities expire after
 * 300000 milliseconds, that is five minutes.
 */
package oracle.sysman.emInternalSDK.si.target.server.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Cacheable;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.ConfigMetric;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

import org.eclipse.persistence.annotations.Cache;
import org.eclipse.persistence.annotations.ReadOnly;

@Entity(name = "OracleSiServer_HostPolicyConfig")
@ReadOnly
@IdClass(HostPolicyConfig.Keys.class)
@Cacheable(true)
@Cache(expiry = 300000)
@Table(name = "MGMT$SI_SVR_HOST_POLICY_CONFIG")
@XmlAccessorType(XmlAccessType.PROPERTY) // we want the getters to be used for marshalling
@MetricAttributes(config = "TRUE", name = "HostPolicyConfig", type = "RAW")
public class HostPolicyConfig extends ConfigMetric implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String METRIC_GROUP_NAME = "HostPolicyConfig";

	/**
	 * JPA needs a no-argument constructor to create instances when it reads rows; being protected,
	 * it stays out of general use.
	 */
	protected HostPolicyConfig() {
	}

	/**
	 * Its name must match policyName in Keys, because JPA pairs IdClass fields with the entity's
	 * id attributes by name.
	 */
	@Column(name = "POLICY_NAME")
	@Id
	protected String policyName = null;

	@Column(name = "POLICY_VALUE")
	protected String policyValue = null;

	public static final String NAME_PolicyName = "PolicyName";
	public static final String NAME_PolicyValue = "PolicyValue";
	public static final String ENTITY_NAME = "OracleSiServer_HostPolicyConfig";

	/**
	 * Property names are listed in constructor parameter order, so reordering the parameters means
	 * reordering this list.
	 */
	@ConstructorProperties({
    	"policyName",
    	"policyValue"
    })
	public HostPolicyConfig(String policyName, String policyValue) {

		super();

		this.policyName = policyName;
		this.policyValue = policyValue;
	}


	@ColumnAttributes(columnName = "POLICY_NAME", isKey = "TRUE", name = "PolicyName", type = "STRING")
	public String getPolicyName() {
		return policyName;
	}


	@ColumnAttributes(columnName = "POLICY_VALUE", name = "PolicyValue", type = "STRING")
	public String getPolicyValue() {
		return policyValue;
	}



    public static final String[] COLUMN_NAMES = {
    	NAME_PolicyName,
    	NAME_PolicyValue
    };


	@Override
	public String toString() {

		// Produces, for example, HostPolicyConfig=[policyName=A,policyValue=B, then a newline and
		// the closing bracket; null values print as null.
		StringBuilder sb = new StringBuilder();

		sb.append("HostPolicyConfig=[");

		sb.append("policyName=");
		sb.append(getPolicyName());
		sb.append(",");

		sb.append("policyValue=");
		sb.append(getPolicyValue());
		sb.append("\n]");

		return sb.toString();
	}


	@Override
	public boolean equals(Object object) {
		if (object == null) {
			return false;
		}

		if (this.getClass() != object.getClass()) {
			return false;
		}

		final HostPolicyConfig other = (HostPolicyConfig)object;

		// Targets are compared by GUID only, and a missing target counts as a null GUID, so two
		// rows without targets match on name and value alone.
		if (!Objects.equals(this.target == null ? null : this.target.getTargetGuid(), other.target == null ? null : other.target.getTargetGuid())) {
			return false;
		}
		if (!Objects.equals(this.policyName, other.policyName)) {
			return false;
		}
		if (!Objects.equals(this.policyValue, other.policyValue)) {
			return false;
		}
		return true;
	}


	@Override
	public int hashCode() {
		// Hashes the same three values that equals compares, so equal objects always share a hash
		// code.
		return Objects.hash(this.target == null ? null : this.target.getTargetGuid(), this.policyName, this.policyValue);
	}

	/**
	 * Composite key class; its equals and hashCode cover the target string and policy name but
	 * never the value.
	 */
	public static class Keys implements Serializable {

		private static final long serialVersionUID = 0L;

		protected String target;

		protected String policyName;


		public Keys() {
		}

		public Keys(String target, String policyName) {
			this.target = target;
			this.policyName = policyName;
		}

		public String getTarget() {
			return this.target;
		}


		public String getPolicyName() {
			return this.policyName;
		}


		@Override
		public boolean equals(Object object) {
			if (object == null) {
				return false;
			}
			if (getClass() != object.getClass()) {
				return false;
			}

			final Keys other = (Keys)object;
			return	Objects.equals(this.target, other.target) &&
					Objects.equals(this.policyName, other.policyName);
		}


		@Override
		public int hashCode() {
			return Objects.hash(this.target, this.policyName);
		}

	}

}
