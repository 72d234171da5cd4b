/*
 * Records the latest ping state of an agent, one row per agent id and tenant, with times for
 * collection, last check, creation and update. Two selection queries use the status and those
 * times to return agents whose checks are overdue. One branch takes UP agents not checked since a
 * cutoff; the other takes agents in other states not updated since a reverse-ping checkpoint.
 * EclipseLink fills and filters the tenant_id column from the tenant_id property for JPQL, while
 * the native query takes the tenant id as its last parameter. The constants hold the agent types
 * checked and bounds for the ping timer and upload-stopped settings.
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

import scala.actors.threadpool.Arrays;

/**
 * The tenant discriminator column is part of the primary key and is filled and filtered by
 * EclipseLink from the tenant_id context property. No entity field holds it, and that property
 * must be set before rows are read or written.
 */
@Entity
@NamedQueries( {
		// findAgentsNotPinged considers only UP, UPLOAD_STOPPED and DIAG_WORK_FAILED rows
		// collected before the check time. Among them it takes UP rows neither updated nor checked
		// since that time, where a null last check counts as never checked. It also takes rows in
		// the two other states not updated since the reverse-ping checkpoint. AND binds tighter
		// than OR, so the status tests after the checkpoint belong to that second branch. Results
		// are ordered by meId.
		@NamedQuery(name = "MeAgentPing.findAll", query = "select o from MeAgentPing o"),
		@NamedQuery(name = "MeAgentPing.findByMeId", query = "select o from MeAgentPing o where o.meId = :meId"),
		@NamedQuery(name = "MeAgentPing.findAgentsNotPinged",
                query = "select o from MeAgentPing o where " +
                        "(o.status = :statusUp or o.status = :statusUploadStopped or o.status = :statusDiagWorkFailed) " +
                        "and o.collectionTimeUtc < :checkBeforeTimeUTC " +
                        "and ( " +
                        "(o.rowUpdatedUtc < :checkBeforeTimeUTC " +
                        "       and (o.lastCheckTimeUtc IS NULL or " +
                        "            o.lastCheckTimeUtc < :checkBeforeTimeUTC)" +
                        "        and  o.status = :statusUp)" +
                        "     or (o.rowUpdatedUtc < :reversePingCheckPointTS)" +
                        "        and  o.status != :statusUp" +
                        "        and  o.status != :statusDown)" +
                        " order by o.meId")
})
@NamedNativeQueries({

        // Multitenant filtering does not rewrite native SQL, so the tenant id is bound explicitly.
        // The positional parameters, in order, are: collection-time cutoff, row-update cutoff,
        // last-check cutoff, status for the first branch, reverse-ping row-update cutoff, two
        // statuses for the second branch, and tenant id. No outer status filter applies, so which
        // rows qualify rests wholly on the statuses bound at positions four, six and seven, as
        // stored in the column.
        @NamedNativeQuery(name = "MeAgentPing.findAgentsNotPinging",
                query = "SELECT o.*  " +
                        "FROM ems_me_agent_pings o WHERE o.collection_time_utc  < ? " +
                        "   and ( (o.row_updated_utc < ? " +
                        "and (o.last_check_time_utc is NULL " +
                        "     or o.last_check_time_utc < ?) " +
                        "and o.status = ?) " +
                        "or ((o.row_updated_utc < ?)" +
                        "     and o.status in(?,?) )) " +
                        "   and o.tenant_id = ? " +
                        "   order by o.me_id "),
})

@Multitenant
@Table(name = "EMS_ME_AGENT_PINGS")
@TenantDiscriminatorColumn(name="tenant_id", contextProperty="tenant_id", primaryKey=true,discriminatorType= DiscriminatorType.INTEGER)
@IdClass(MeAgentPingPK.class)
@ApiConverted
@ExtendedViewDocOnly
@ApiModel(value = "EntityAgentPing",
        description = "@(MODEL_ENTITY_AGENT_PING)")
public class MeAgentPing extends ZDTContext implements Serializable{
    private static final long serialVersionUID = 5461737906883057989L;

    // STATUS carries no @Enumerated, so under the JPA default the ordinal is stored: DOWN is 0, UP
    // is 1, and so on. Reordering or inserting constants changes the meaning of existing rows.
    public enum AgentPingStatus {DOWN,UP,REVERSE_PING_SUBMITTED,UPLOAD_STOPPED,DIAG_WORK_FAILED};



    /** Entity types to ping in loop */
    public static final String[] AGENT_TYPES_FOR_PING_CHECK =
            new String[]{"Lama",
                         "ApmJavaASAgent",
                         "omc_apm_dotnet_agent",
                         "omc_apm_nodejs_agent",
                         "Gateway",
                         "Harvester",
                         "omc_apm_php_agent",
                         "omc_apm_ruby_agent",
                    };

    // Checks membership in AGENT_TYPES_FOR_PING_CHECK through a list view of the array built on
    // each call, matching by string equality, so "Lama" qualifies while "lama" does not. Every
    // type in AGENT_TYPES_FOR_REVERSE_PING_CHECK also appears in the ping list, so all of those
    // types pass this check too.
    public static boolean isForPing(String entityType) {
        return Arrays.asList(AGENT_TYPES_FOR_PING_CHECK).contains(entityType);
    };
    /** Entity types to first ping in reverse direction */
    public static final String[] AGENT_TYPES_FOR_REVERSE_PING_CHECK =
            new String[]{"Lama",
                         "Gateway",
                         "Harvester"};

    /** default value */
    public static final int AGENT_PING_TIMER_FREQUENCY_DEFAULT = 2;
    /** min value */
    public static final int AGENT_PING_TIMER_FREQUENCY_MIN = 1;
    /** max value */
    public static final int AGENT_PING_TIMER_FREQUENCY_MAX = 5;

    /** default value */
    public static final int AGENT_PING_UPLOAD_STOPPED_TIME_DEFAULT = 30;
    /** min value */
    public static final int AGENT_PING_UPLOAD_STOPPED_TIME_MIN = 3;
    /** max value */
    public static final int AGENT_PING_UPLOAD_STOPPED_TIME_MAX = 300;

    /** Max result number of query native sql */
    public static final int AGENT_PING_QUERY_MAX_RESULT = 5000;

    /** Query parameter value that refers to all availability statuses */
    public static final String ALL_AVAILABILITY_STATUSES = "ALL";
    /** Entity attribute name*/
    public static final String AGENT_BASED_AVAILABILITY = "agentBasedAvailability";
    /** agent minimum version default*/
    public static final String AGENT_HB_MIN_VERSION_DEFAULT = "1.37.0";

    /**
     * Last collection time UTC
     */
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
     * Management Entity ID of the Agent, combination of ME_ID and TENENT_ID serves as primary key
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
    private AgentPingStatus status;

    /**
     * Agent work item
     */
    @Column(name="WORK_ITEM_ID", length = 128)
    private String workItemId;


    // No-argument constructor for JPA; every field starts as null.
    public MeAgentPing() {
    }
    
    // Parameter order differs from field order. After meId and message come collection time,
    // status, last-check time, creation time, update time and the delete flag. Three timestamps in
    // a row make swapped arguments easy to miss. workItemId is not taken and stays null.
    public MeAgentPing(String meId,
                       String message,
                       java.sql.Timestamp collectionTimeUtc,
                       AgentPingStatus status,
                       java.sql.Timestamp lastCheckedTimeUTC,
                       java.sql.Timestamp rowCreatedUtc,
                       java.sql.Timestamp rowUpdatedUtc,
                       Integer isDeleted) {
        this.collectionTimeUtc = collectionTimeUtc;
        this.isDeleted = isDeleted;
        this.meId = meId;
        this.message = message;
        this.rowCreatedUtc = rowCreatedUtc;
        this.rowUpdatedUtc = rowUpdatedUtc;
        this.status = status;
        this.lastCheckTimeUtc = lastCheckedTimeUTC;
    }
    
    // Both selection queries require this time to be earlier than their collection-time cutoff.
    @DefaultView
    @ApiModelProperty(value = "The collection time of the ping status",
            example = "2016-01-23T00:11:22.333Z",
            required = true)
    public java.sql.Timestamp getCollectionTimeUtc() {
        return collectionTimeUtc;
    }

    public void setCollectionTimeUtc(java.sql.Timestamp collectionTimeUtc) {
        this.collectionTimeUtc = collectionTimeUtc;
    }

    // May be null; both selection queries treat a null last check like one older than the cutoff.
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

    // Integer soft-delete flag; neither selection query filters on it.
    @DefaultView
    @ApiModelProperty(value = "Indicates if the agent is deleted", example = "0",
        required = true)
    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    // getMeId and getEntityId read the same field, and setMeId and setEntityId write it, so both
    // names are aliases for one key value annotated for different views.
    @LegacyView
    @Deprecated
    public String getMeId() {
        return meId;
    }

    @Deprecated
    public void setMeId(String meId) {
        this.meId = meId;
    }

    @DefaultView
    @LegacyIgnore
    @ApiModelProperty(value = "The agent entity id", example = "entity id",
        required = true)
    public String getEntityId() {
        return meId;
    }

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

    @LegacyView
    public java.sql.Timestamp getRowCreatedUtc() {
        return rowCreatedUtc;
    }

    public void setRowCreatedUtc(java.sql.Timestamp rowCreatedUtc) {
        this.rowCreatedUtc = rowCreatedUtc;
    }

    @LegacyView
    public java.sql.Timestamp getRowUpdatedUtc() {
        return rowUpdatedUtc;
    }

    public void setRowUpdatedUtc(java.sql.Timestamp rowUpdatedUtc) {
        this.rowUpdatedUtc = rowUpdatedUtc;
    }

    // The selection queries split agents by this value together with the timestamps, so changing
    // it moves an agent between their two branches or out of both.
    @DefaultView
    @ApiModelProperty(value = "The agent ping status", example = "UP",
        required = true)
    public AgentPingStatus getStatus() {
        return status;
    }

    public void setStatus(AgentPingStatus status) {
        this.status = status;
    }

    // Not set by the full constructor; only this setter fills it.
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
