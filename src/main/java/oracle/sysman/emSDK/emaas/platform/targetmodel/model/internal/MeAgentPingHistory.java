/*
 * JPA entity for the rows of EMS_ME_AGENT_PINGS_HIST, the history of one agent's ping results.
 * With @Multitenant and the tenant discriminator column, EclipseLink fills tenant_id from the
 * "tenant_id" context property and makes it part of the key, beside the three @Id fields matched
 * by MeAgentPingHistoryPK. The getters carry view annotations that choose what REST output shows.
 * @DefaultView getters appear in the default view and @LegacyView getters in the legacy view,
 * while the Swagger annotations only document the model.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.NamedNativeQueries;
import javax.persistence.NamedNativeQuery;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedViewDocOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * This is the history table for MeAgentPing. The key is made of tenant, meId, collectionTimeUtc
 * and status, so one agent can have many rows, one per collection time and status.
 */
@Entity
@NamedQueries( {
        // JPQL is tenant-filtered by EclipseLink's multitenant support. This query returns every
        // row for the agent, across all times and statuses, with no ORDER BY, so row order is
        // unspecified.
        @NamedQuery(name = "MeAgentPingHistory.findByMeId",
                query = "select o from MeAgentPingHistory o where o.meId = :meId")
})
@NamedNativeQueries({
        // Parameters are bound by position: meId first, then the earliest collection time to
        // include, which is inclusive, then the tenant id. Native SQL skips @Multitenant filtering,
        // so this query filters on tenant_id explicitly. Newest rows come first, and rowUpdatedUtc breaks ties.
        @NamedNativeQuery(name = "MeAgentPingHistory.findRecentHistoryByMeIdAndNonOlderThan",
                query = "SELECT o.*  " +
                        "FROM ems_me_agent_pings_hist o WHERE o.me_id = ? " +
                        "   AND o.collection_time_utc  >= ? " +
                        "   AND o.tenant_id = ? " +
                        "   order by o.collection_time_utc desc,o.row_updated_utc desc")
})

@Multitenant
@Table(name = "EMS_ME_AGENT_PINGS_HIST")
@TenantDiscriminatorColumn(name="tenant_id", contextProperty="tenant_id", primaryKey=true,discriminatorType= DiscriminatorType.INTEGER)
@IdClass(MeAgentPingHistoryPK.class)
@ApiConverted
@ExtendedViewDocOnly
@ApiModel(value = "EntityAgentPingHistory",
        description = "@(MODEL_ENTITY_AGENT_PING_HIST)")
public class MeAgentPingHistory extends ZDTContext implements Serializable{
    // This uses the same value as MeAgentPing.
    private static final long serialVersionUID = 5461737906883057989L;

    /**
     * Last collection time UTC
     */
    @Id
    @Column(name="COLLECTION_TIME_UTC", nullable = false)
    private java.sql.Timestamp collectionTimeUtc;

    /**
     * Last check time UTC
     */
    @Column(name = "LAST_CHECK_TIME_UTC")
    private java.sql.Timestamp lastCheckTimeUtc;

    /**
     * Soft delete flag for entity
     */
    @Column(name="IS_DELETED", nullable = false)
    private Integer isDeleted;

    /**
     * Management Entity ID of the Agent
     */
    @Column(name="ME_ID", nullable = false, length = 32)
    @Id
    private String meId;

    /**
     * MESSAGE
     */
    @Column(name="MESSAGE", length = 256)
    private String message;

    /**
     *  Row created UTC
     */
    @Column(name="ROW_CREATED_UTC", nullable = false)
    private java.sql.Timestamp rowCreatedUtc;


    /**
     * Row updated UTC
     */
    @Column(name="ROW_UPDATED_UTC", nullable = false)
    private java.sql.Timestamp rowUpdatedUtc;

    /**
     * Agent status AgentPingStatus
     */
    @Column(name="STATUS", nullable = false)
    @Id
    private MeAgentPing.AgentPingStatus status;

    /**
     * Agent work item
     */
    @Column(name="WORK_ITEM_ID", length = 128)
    private String workItemId;


    // JPA needs a no-argument constructor to build instances when it reads rows, and the
    // persistence layer then fills the fields.
    public MeAgentPingHistory() {
    }
    
    // workItemId is not set here and stays null. The argument order matches the MeAgentPing
    // constructor.
    public MeAgentPingHistory(String meId,
                              String message,
                              java.sql.Timestamp collectionTimeUtc,
                              MeAgentPing.AgentPingStatus status,
                              java.sql.Timestamp lastCheckedTimeUTC,
                              java.sql.Timestamp rowCreatedUtc,
                              java.sql.Timestamp rowUpdatedUtc,
                              Integer isDeleted) {
        // collectionTimeUtc, isDeleted, meId, rowCreatedUtc, rowUpdatedUtc and status map to
        // columns declared nullable = false. Passing null for any of them gives an entity that the
        // mapping says cannot be stored.
        this.collectionTimeUtc = collectionTimeUtc;
        this.isDeleted = isDeleted;
        this.meId = meId;
        this.message = message;
        this.rowCreatedUtc = rowCreatedUtc;
        this.rowUpdatedUtc = rowUpdatedUtc;
        this.status = status;
        // The parameter lastCheckedTimeUTC is stored in lastCheckTimeUtc, the LAST_CHECK_TIME_UTC
        // column.
        this.lastCheckTimeUtc = lastCheckedTimeUTC;
    }
    
    // The example value is Swagger documentation only and has no effect on the stored value.
    @DefaultView
    @ApiModelProperty(value = "The collection time of the ping status",
            example = "2016-01-23T00:11:22.333Z",
            required = true)
    public java.sql.Timestamp getCollectionTimeUtc() {
        return collectionTimeUtc;
    }

    // collectionTimeUtc is part of the composite key, so set it before the entity is persisted
    // rather than changing it on a stored row.
    public void setCollectionTimeUtc(java.sql.Timestamp collectionTimeUtc) {
        this.collectionTimeUtc = collectionTimeUtc;
    }

    @DefaultView
    @ApiModelProperty(value = "The last check time",
            example = "2017-01-23T00:11:22.333Z",
        required = true)
    public java.sql.Timestamp getLastCheckTimeUtc() {
        return lastCheckTimeUtc;
    }

    public void setLastCheckTimeUtc(java.sql.Timestamp lastCheckTimeUtc) {
        this.lastCheckTimeUtc = lastCheckTimeUtc;
    }

    // Neither named query filters on IS_DELETED, so rows flagged as deleted still come back from
    // both lookups.
    @DefaultView
    @ApiModelProperty(value = "Indicates if the agent is deleted", example = "0",
        required = true)
    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    // This reads the same field as getEntityId and is shown only in the legacy view.
    @LegacyView
    @Deprecated
    public String getMeId() {
        return meId;
    }

    // Writes the same key field as setEntityId.
    @Deprecated
    public void setMeId(String meId) {
        this.meId = meId;
    }

    // @LegacyIgnore keeps this getter out of the legacy view. Legacy output therefore carries the
    // id once, under meId, and default output carries it under entityId.
    @DefaultView
    @LegacyIgnore
    @ApiModelProperty(value = "The agent entity id", example = "entity id",
        required = true)
    public String getEntityId() {
        return meId;
    }

    // meId is part of the composite key, so change it only before the entity is persisted.
    public void setEntityId(String meId) {
        this.meId = meId;
    }

    @DefaultView
    @ApiModelProperty(value = "The agent status message", example = "message",
        required = true)
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    // This and getRowUpdatedUtc carry only @LegacyView, so the default view leaves out the row
    // timestamps.
    @LegacyView
    public java.sql.Timestamp getRowCreatedUtc() {
        return rowCreatedUtc;
    }

    public void setRowCreatedUtc(java.sql.Timestamp rowCreatedUtc) {
        this.rowCreatedUtc = rowCreatedUtc;
    }

    // ROW_UPDATED_UTC is the second sort key in findRecentHistoryByMeIdAndNonOlderThan. It orders
    // rows that share a collection time.
    @LegacyView
    public java.sql.Timestamp getRowUpdatedUtc() {
        return rowUpdatedUtc;
    }

    public void setRowUpdatedUtc(java.sql.Timestamp rowUpdatedUtc) {
        this.rowUpdatedUtc = rowUpdatedUtc;
    }

    // No @Enumerated is given here, and JPA's default for an enum field is ordinal storage. In
    // that case, reordering the constants of MeAgentPing.AgentPingStatus would change what stored
    // STATUS values mean.
    @DefaultView
    @ApiModelProperty(value = "The agent ping status", example = "UP",
        required = true)
    public MeAgentPing.AgentPingStatus getStatus() {
        return status;
    }

    // status is part of the composite key, like meId and collectionTimeUtc.
    public void setStatus(MeAgentPing.AgentPingStatus status) {
        this.status = status;
    }

    // workItemId is the one optional property (required = false) and the one column left nullable.
    // A row built with the full constructor has it null until this setter runs.
    @DefaultView
    @ApiModelProperty(value = "The work item id related to last work ", example = "work item id",
            required = false)
    public String getWorkItemId() {
        return workItemId;
    }

    public void setWorkItemId(String workItemId) {
        this.workItemId = workItemId;
    }

}
