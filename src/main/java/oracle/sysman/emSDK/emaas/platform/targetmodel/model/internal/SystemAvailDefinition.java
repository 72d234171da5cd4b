/*
 * Maps one row of EMS_SYSAVAIL_DEFINITION per system, holding the evaluator type for the system's
 * availability and a recompute timestamp. Rows are tenant-scoped: EclipseLink adds the tenant_id
 * discriminator to every JPQL query and makes it part of the primary key. It fills the
 * discriminator from the persistence context property of the same name. So systemId identifies a
 * row only within one tenant, and findById needs to filter on systemId alone.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * This table is used by Availability Service to track various System parameters: ems_sysavail_definition
 *
 */
@Entity(name = "SystemAvailDefinition")
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@NamedQueries({ @NamedQuery(name = "SystemAvailDefinition.findById", query = "select o from SystemAvailDefinition o where o.systemId = :systemId") })
@IdClass(SystemAvailDefinitionPK.class)
@Table(name = "EMS_SYSAVAIL_DEFINITION")
public class SystemAvailDefinition implements Serializable {
	private static final long serialVersionUID = 0L;

	// These are the evaluatorType values defined here; nothing in this class checks evaluatorType
	// against them.
	public static final String AVAILABILITY_ALL = "ALL";
	public static final String AVAILABILITY_ANY = "ANY";

	@Id
	@Column(name = "SYSTEM_ME_ID")
	protected String systemId;

	@Column(name = "EVALUATOR_TYPE")
	protected String evaluatorType;

	@Column(name = "RECOMP_TIME_UTC")
	protected Timestamp recomputeTime;

	// JPA needs this no-argument constructor to build instances from rows; all fields start null.
	public SystemAvailDefinition() {
	}

	// recomputeTime stays null, so a new definition has no recompute time until setRecomputeTime
	// is called.
	public SystemAvailDefinition(String systemId, String evaluatorType) {
		this.systemId = systemId;
		this.evaluatorType = evaluatorType;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getEvaluatorType() {
		return evaluatorType;
	}

	public void setEvaluatorType(String evaluatorId) {
		this.evaluatorType = evaluatorId;
	}

	public Timestamp getRecomputeTime() {
		return recomputeTime;
	}

	public void setRecomputeTime(Timestamp recomputeTime) {
		this.recomputeTime = recomputeTime;
	}

}
