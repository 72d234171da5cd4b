/*
 * Maps the current response state of an entity to a row of EMS_ME_RESPONSES, one per meId per
 * tenant, and also serves as a REST model. Jackson drops null properties on output and ignores
 * unknown ones on input, and the view annotations choose which getters appear: the default view
 * shows entityId rather than meId, and the message timestamps appear only in the extended view.
 * Those two timestamps are @Transient and are never written to the table.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.DiscriminatorType;
import javax.persistence.Entity;
import javax.persistence.IdClass;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedViewDocOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;
import org.eclipse.persistence.annotations.Multitenant;
import org.eclipse.persistence.annotations.TenantDiscriminatorColumn;

/**
 * Latest responses entity
 */@ApiModel(value = "EntityResponseLatest", description = "@(MODEL_ENTITY_RESPONSE_LATEST)")
@ExtendedViewDocOnly
@ApiConverted
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@XmlRootElement
@Entity(name = "MeResponseLatest")
@IdClass(MeResponseLatestPK.class)
@Multitenant
@Table(name = "EMS_ME_RESPONSES")
@TenantDiscriminatorColumn(name = "tenant_id", contextProperty ="tenant_id", primaryKey = true, discriminatorType = DiscriminatorType.INTEGER)
public class MeResponseLatest extends MeResponse implements Serializable {
    private static final long serialVersionUID = 0L;

    /**
     * Plain column, not part of the key, so changing it updates the single row for this meId.
     */
    @Column(name = "END_TIME_UTC")
    private Timestamp endTime;

    @Transient
    private Timestamp msgEnqueueTime;

    @Transient
    private Timestamp msgDequeueTime;

    @Override
    @LegacyView
    public MeResponseLatestPK getKey() {
        // Key is meId alone, so every latest record for the same entity and tenant targets the
        // same row.
        return new MeResponseLatestPK(meId);
    }

    @DefaultView
    @LegacyIgnore
    @ApiModelProperty(value = "The entity id", example = "an entity id", required = true)
    public String getEntityId() {
        // Returns the same meId value under the entityId name.
        return meId;
    }

    @Override
    @DefaultView
    @ApiModelProperty(value = "The end-time of this response state", example = "23-11-2017T00:11:33.444Z", required = false)
    public Timestamp getEndTime() {
        return endTime;
    }

    @Override
    public void setEndTime(Timestamp endTime) {
        this.endTime = endTime;
    }

    /**
     * Transient, so this value is present only on an object where it was set in memory, never on
     * one loaded from the table.
     */
    @ExtendedView
    @ApiModelProperty(value = "The timestamp at which kafka message representing entity information was enqueued", required = false)
    public Timestamp getMsgEnqueueTime() {
        return msgEnqueueTime;
    }

    public void setMsgEnqueueTime(Timestamp msgEnqueueTime) {
        this.msgEnqueueTime = msgEnqueueTime;
    }

    @ExtendedView
    @ApiModelProperty(value = "The timestamp at which kafka message representing entity information was dequeued", required = false)
    public Timestamp getMsgDequeueTime() {
        return msgDequeueTime;
    }

    public void setMsgDequeueTime(Timestamp msgDequeueTime) {
        this.msgDequeueTime = msgDequeueTime;
    }

    @Override
    public String toString() {
        return getKey().toString();
    }

}
