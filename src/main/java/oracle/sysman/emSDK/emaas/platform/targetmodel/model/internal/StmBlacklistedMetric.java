/*
 * Maps EMS_STM_BLACKLISTED_METRICS, where each row pairs an entity type with a metric group name;
 * the two fields together form the key described by StmBlacklistedMetricPK. The entity has no
 * tenant discriminator, so its rows are not filtered by tenant. @Cache keeps loaded rows in the
 * EclipseLink shared cache.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.xml.bind.annotation.XmlRootElement;

import org.eclipse.persistence.annotations.Cache;

/**
 * The persistent class for the EMS_STM_BLACKLISTED_METRICS database table. It tracks blacklisted metric
 * group names per entity type.
 */
@Entity
@Table(name = "EMS_STM_BLACKLISTED_METRICS")
@XmlRootElement
@IdClass(StmBlacklistedMetricPK.class)
@NamedQueries({
	// Returns a list of mgName strings, not entities; an entity type with no rows gives an empty
	// list.
	@NamedQuery(name = "StmBlacklistedMetric.findNamesByEntityType", query = "SELECT o.mgName FROM StmBlacklistedMetric o WHERE o.entityType=:entityType ")
      })
@Cache
public class StmBlacklistedMetric implements Serializable
{
	private static final long serialVersionUID = 1L;

	@Id
	@Column(name = "ENTITY_TYPE")
	private String entityType;
	@Id
	@Column(name = "MG_NAME")
	private String mgName;

	public StmBlacklistedMetric()
	{
	}

	// Copies both key fields from the given key object.
	public StmBlacklistedMetric(StmBlacklistedMetricPK stmBlacklistedMetricPK)
	{
		this.entityType = stmBlacklistedMetricPK.getEntityType();
		this.mgName = stmBlacklistedMetricPK.getMgName();
	}

	public StmBlacklistedMetric(String entityType, String mgName)
	{
		this.entityType = entityType;
		this.mgName = mgName;
	}

	public String getEntityType()
	{
		return entityType;
	}

	public void setEntityType(String entityType)
	{
		this.entityType = entityType;
	}

	public String getMgName()
	{
		return mgName;
	}

	public void setMgName(String mgName)
	{
		this.mgName = mgName;
	}

}
