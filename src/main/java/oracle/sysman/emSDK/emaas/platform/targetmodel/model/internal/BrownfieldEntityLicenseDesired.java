/*
 * Maps one row of EMS_HAC_BF_TARGET_LICENSES_D per tenant, target GUID and harvester ME id. The
 * row records two license values and the progress of a submission: work item, attempt count,
 * status, agent processing time and messages. EclipseLink's @Multitenant limits reads and writes
 * to the tenant_id value taken from the "tenant_id" context property, so that property must be set
 * on the persistence context before this entity is used. rowUpdatedTime has no setter and is
 * written only by the lifecycle callback.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;
import javax.persistence.Table;

import oracle.sysman.emSDK.emaas.platform.targetmodel.util.DateUtil;

import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

@Entity
@Table(name = "EMS_HAC_BF_TARGET_LICENSES_D")
@Multitenant
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty = "tenant_id", primaryKey = true, 
discriminatorType=DiscriminatorType.INTEGER)
@IdClass(BrownfieldEntityLicenseDesiredPK.class)
public class BrownfieldEntityLicenseDesired extends ZDTContext 
{
    @Id
    @Column(name = "TARGET_GUID", nullable = false)
    private String omrTargetGuid;
    
    @Id
    @Column(name = "HARVESTER_ME_ID", nullable = false)
    private String harvesterMeId;
    
    /**
     * The license, attempt count and status columns are boxed Integer, so an empty column reads
     * back as null rather than 0.
     */
    @Column(name = "LICENSE1")
    private Integer license1;
    
    @Column(name = "LICENSE2")
    private Integer license2;

    @Column(name = "WORK_ITEM_ID")
    private String workItemId;
    
    @Column(name = "SUBMISSION_TS_UTC")
    private Timestamp submissionTimestamp;
    
    @Column(name = "ATTEMPT_COUNT")
    private Integer attemptCount;
    
    @Column(name = "SUBMISSION_STATUS")
    private Integer submissionStatus;
    
    @Column(name = "AGENT_PROCESSING_TS_UTC")
    private Timestamp agentProcessingTimestamp;
    
    @Column(name = "MESSAGE")
    private String message;

    @Column(name = "MESSAGE_DETAILS")
    private String messageDetails;

    @Column(name = "ROW_UPDATED_UTC")
    private Timestamp rowUpdatedTime;

    /**
     * JPA calls this before the first insert and before each update it flushes, so ROW_UPDATED_UTC
     * always holds the time of the last write, and any value set on the field in other ways is
     * replaced on the next write.
     */
    @PreUpdate
    @PrePersist
    public void updateTimeStamps() {
        rowUpdatedTime = DateUtil.getCurrentUtcTimestamp();
    }

    public String getOmrTargetGuid() 
    {
        return omrTargetGuid;
    }

    public void setOmrTargetGuid(String omrTargetGuid) 
    {
        this.omrTargetGuid = omrTargetGuid;
    }

    public String getHarvesterMeId() 
    {
        return harvesterMeId;
    }

    public void setHarvesterMeId(String harvesterMeId) 
    {
        this.harvesterMeId = harvesterMeId;
    }

    public Integer getLicense1() 
    {
        return license1;
    }

    public void setLicense1(Integer license1) 
    {
        this.license1 = license1;
    }

    public Integer getLicense2() 
    {
        return license2;
    }

    public void setLicense2(Integer license2) 
    {
        this.license2 = license2;
    }

    public String getWorkItemId() 
    {
        return workItemId;
    }

    public void setWorkItemId(String workItemId) 
    {
        this.workItemId = workItemId;
    }

    public Timestamp getSubmissionTimestamp() 
    {
        return submissionTimestamp;
    }

    public void setSubmissionTimestamp(Timestamp submissionTimestamp) 
    {
        this.submissionTimestamp = submissionTimestamp;
    }

    public Integer getAttemptCount() 
    {
        return attemptCount;
    }

    public void setAttemptCount(Integer attemptCount) 
    {
        this.attemptCount = attemptCount;
    }

    public Integer getSubmissionStatus() 
    {
        return submissionStatus;
    }

    public void setSubmissionStatus(Integer submissionStatus) 
    {
        this.submissionStatus = submissionStatus;
    }

    public Timestamp getAgentProcessingTimestamp() 
    {
        return agentProcessingTimestamp;
    }

    public void setAgentProcessingTimestamp(Timestamp agentProcessingTimestamp) 
    {
        this.agentProcessingTimestamp = agentProcessingTimestamp;
    }

    public String getMessage() 
    {
        return message;
    }

    public void setMessage(String message) 
    {
        this.message = message;
    }

    public String getMessageDetails() 
    {
        return messageDetails;
    }

    public void setMessageDetails(String messageDetails) 
    {
        this.messageDetails = messageDetails;
    }

    public Timestamp getRowUpdatedTime() {
        return rowUpdatedTime;
    }

    /**
     * rowUpdatedTime is left out of this text.
     */
    @Override
    public String toString() 
    {
        return "BrownfieldEntityLicenseDesired [omrTargetGuid=" + omrTargetGuid + ", harvesterMeId=" + harvesterMeId + ", license1=" + 
                license1 + ", license2=" + license2 + ", workItemId=" + workItemId + ", submissionTimestamp=" + submissionTimestamp + 
                ", attemptCount=" + attemptCount + ", submissionStatus=" + submissionStatus + ", agentProcessingTimestamp=" + 
                agentProcessingTimestamp + ", message=" + message + ", messageDetails=" + messageDetails + "]";
    }
}
