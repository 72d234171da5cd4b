/*
 * Maps each row of the batch load request table to a JPA entity that records the outcome of one
 * work item operation for one agent, exposed to JSON and Swagger through its annotated getters.
 * EclipseLink multitenancy adds a tenant_id discriminator column, fills it from the tenant_id
 * context property and limits reads to that tenant, so the property must be set on the persistence
 * context before use. Within a tenant, a row is identified by work item id plus agent id, mirrored
 * by WorkItemResultPK. The status and incomplete-operation queries reach these rows through
 * EntityWorkRequest rows that share the workItemId.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedViewDocOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * On read, JSON properties unknown to this class are skipped. On write, every property is included
 * even when its value is null, so keys such as agentAckTime appear with a null value.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.ALWAYS)
@javax.persistence.Entity
@Table(name = "EMS_OMC_ME_LOAD_BATCH_REQUEST")
@NamedQueries(
  {
    // findWorkItemStatus returns the results for one entity name, entity type and operation,
    // sorted by loadTime ascending, so the newest load comes last. findIncompleteWorkOps uses the
    // same join but drops rows whose status is 30 or 40, and it has no ordering. If several
    // EntityWorkRequest rows share a workItemId, a result row appears once per match.
    @NamedQuery(
      name = "WorkItemResult.findAll",
      query = "select o from WorkItemResult o"),
    @NamedQuery(
      name = "WorkItemResult.findByWorkItemId",
      query = "select o from WorkItemResult o where o.workItemId = :workItemId"),

    @NamedQuery(
      name = "WorkItemResult.findWorkItemStatus",
      query =
        "SELECT op FROM EntityWorkRequest me, WorkItemResult op "
        + " WHERE me.workItemId = op.workItemId "
        + "AND me.entityName = :entityName "
        + "AND me.entityType = :entityType "
        + "AND op.workItemOp = :workItemOp order by op.loadTime"),
    @NamedQuery(name = "WorkItemResult.findIncompleteWorkOps",
                query = "SELECT op FROM EntityWorkRequest me, WorkItemResult op "
                        + " WHERE me.workItemId = op.workItemId "
                        + "AND op.workItemOp = :workItemOp "
                        + "AND op.workItemStatus NOT IN (30, 40) "
                        + "AND me.entityName = :entityName "
                        + "AND me.entityType = :entityType")
  })
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id",
                           contextProperty = "tenant_id",
                           primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
@IdClass(WorkItemResult.WorkItemResultPK.class)
@ExtendedViewDocOnly
@ApiConverted
@ApiModel(value = "WorkItemResult",
          description = "@(MODEL_WORK_ITEM_RESULT)")
public class WorkItemResult implements Serializable
{

  // no-arg constructor needed by JPA
  public WorkItemResult()
  {

  }

  // The parameter order is operation, load time, work item id, agent id, status, acknowledge time.
  // The two int and two String parameters can be swapped without any compiler error.
  public WorkItemResult(int op,
                        Date loadTime,
                        String workItemId,
                        String agentMeId,
                        int workItemStatus,
                        Date agentAckTime)
  {
    this.workItemOp = op;
    this.loadTime = loadTime;
    this.workItemId = workItemId;
    this.agentMeId = agentMeId;
    this.workItemStatus = workItemStatus;
    this.agentAckTime = agentAckTime;
  }

  private static final long serialVersionUID = 0L;

  @Column(name = "WORK_ITEM_OP")
  private int workItemOp;

  @Column(name = "LOAD_TIME")
  @Temporal(TemporalType.TIMESTAMP)
  private Date loadTime;

  // Together with agentMeId and the tenant discriminator column, which is declared a primary key
  // as well, this forms the row key. Names and types must match WorkItemResultPK.
  @Id
  @Column(name = "WORK_ITEM_ID")
  private String workItemId;


  @Id
  @Column(name = "AGENT_ME_ID")
  private String agentMeId;

  // Plain int, so an unset instance reports 0. The incomplete-operations query treats any value
  // other than 30 and 40 as still open.
  @Column(name = "WORK_ITEM_STATUS")
  private int workItemStatus;

  @Column(name = "AGENT_ACK_TIME")
  @Temporal(TemporalType.TIMESTAMP)
  private Date agentAckTime;

  @DefaultView
  @ApiModelProperty(value = "The work item operation id",
                    example = "42",
                    required = true)
  public int getWorkItemOp()
  {
    return workItemOp;
  }

  public void setWorkItemOp(int workItemOp)
  {
    this.workItemOp = workItemOp;
  }

  // Reads the same field as getAgentEntityId, so the legacy and default views always show the same
  // agent id.
  @LegacyView
  @Deprecated
  public String getAgentMeId()
  {
    return agentMeId;
  }

  public void setAgentMeId(String agentMeId)
  {
    this.agentMeId = agentMeId;
  }

  @DefaultView
  @LegacyIgnore
  @ApiModelProperty(value = "The agent entity id of this work item",
                    example = "agent entity id",
                    required = true)
  public String getAgentEntityId()
  {
    return agentMeId;
  }

  // Writes the same field as setAgentMeId, so when both are called, the value from the last call
  // is kept.
  public void setAgentEntityId(String agentId)
  {
    this.agentMeId = agentId;
  }

  // Key holder for the id class. It has a no-arg constructor and a two-argument one.
  public static class WorkItemResultPK implements Serializable
  {
    /**
     * Must keep the entity's Id field names and types for the id class mapping to resolve.
     */
    private String workItemId;
    private String agentMeId;

    public WorkItemResultPK()
    {
    }

    public WorkItemResultPK(String workItemId, String agentMeId)
    {
      this.workItemId = workItemId;
      this.agentMeId = agentMeId;
    }

    /**
     * Folds the fields in order with multiplier 67. For example, with field hashes 1 and 2: 7
     * becomes 67 × 7 + 1 = 470, then 67 × 470 + 2 = 31492.
     */
    @Override
    public int hashCode()
    {
      int hash = 7;
      hash = 67 * hash + ObjectUtils.hashCode(workItemId);
      hash = 67 * hash + ObjectUtils.hashCode(agentMeId);
      return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
      if (obj == null) {
        return false;
      }
      // Compares exact runtime classes, so a subclass instance with equal fields is not equal. The
      // identity check that follows only skips the field comparison.
      if (getClass() != obj.getClass()) {
        return false;
      }
      if (this == obj) {
        return true;
      }
      final WorkItemResultPK other = (WorkItemResultPK) obj;
      if (!ObjectUtils.equals(workItemId, other.workItemId)) {
        return false;
      }
      if (!ObjectUtils.equals(agentMeId, other.agentMeId)) {
        return false;
      }

      return true;
    }


    public String getWorkItemId()
    {
      return workItemId;
    }

    public void setWorkItemId(String workItemId)
    {
      this.workItemId = workItemId;
    }

    public String getAgentMeId()
    {
      return agentMeId;
    }

    public void setAgentMeId(String agentMeId)
    {
      this.agentMeId = agentMeId;
    }
  }

  // Builds a new key from the current field values on each call, so a key taken earlier does not
  // follow later changes to the entity.
  @LegacyView
  public WorkItemResultPK getKey()
  {
    return new WorkItemResultPK(workItemId,
                                getAgentMeId());
  }

  @DefaultView
  @ApiModelProperty(value = "The load time of the work item",
                    example = "23-11-2017T00:11:22.333Z",
                    required = true)
  public Date getLoadTime()
  {
    return loadTime;
  }

  public void setLoadTime(Date loadTime)
  {
    this.loadTime = loadTime;
  }

  @DefaultView
  @ApiModelProperty(value = "The work item id",
                    example = "work item id",
                    required = true)
  public String getWorkItemId()
  {
    return workItemId;
  }

  public void setWorkItemId(String workItemId)
  {
    this.workItemId = workItemId;
  }

  @DefaultView
  @ApiModelProperty(value = "The work item status",
                    example = "0",
                    required = true)
  public int getWorkItemStatus()
  {
    return workItemStatus;
  }

  public void setWorkItemStatus(int status)
  {
    this.workItemStatus = status;
  }

  @DefaultView
  @ApiModelProperty(value = "The work item agent acknowledge time",
                    example = "23-11-2017T00:11:22.333Z",
                    required = true)
  public Date getAgentAckTime()
  {
    return agentAckTime;
  }

  public void setAgentAckTime(Date agentAckTime)
  {
    this.agentAckTime = agentAckTime;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    // Puts each label on its own line, for multi-line log output.
    sb.append("WorkItemResult {")
      .append("\nWorkItemId = ")
      .append(workItemId)
      .append("\nagentMeId = ")
      .append(agentMeId)
      .append("\nLoadTime = ")
      .append(loadTime)
      .append("\nWorkItemId = ")
      .append(workItemId)
      .append("\nWorkItemStatus = ")
      .append(workItemStatus)
      .append("\nAgentAckTime = ")
      .append(agentAckTime)
      .append("\n}");
    return sb.toString();
  }


}
