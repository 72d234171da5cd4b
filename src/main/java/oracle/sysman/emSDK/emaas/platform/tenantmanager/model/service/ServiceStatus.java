/*
 * Reports the progress of one tenant operation: which operation, its start and estimated end
 * times, a URI for polling status, a target URI, an integer status code, and lifecycle messages.
 * An instance is built with one of the constructors or filled through setters, then serialized by
 * Jackson with null fields left out. Times and URIs are kept as strings and are not parsed or
 * checked here. toString renders all seven fields in a fixed order for logs.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.model.service;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.tenantmanager.model.tenant.TenantOperation;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Because of NON_NULL, a status built with the six-argument constructor has no target_uri key in
 * its JSON.
 */
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ServiceStatus implements Serializable
{
    /**
     * This field has no annotation, so its JSON key is op, from getOp and setOp.
     */
    private TenantOperation op;

    /**
     * The time is held as a String; this class applies no date format or parsing.
     */
    @JsonProperty("op_start_time")
    private String opStartTime;

    @JsonProperty("est_op_end_time")
    private String estOpEndTime;

    @JsonProperty("target_uri")
    private String targetUri;

    @JsonProperty("status_uri")
    private String statusUri;

    /**
     * A primitive int defaults to 0 when JSON has no status key or the no-arg constructor is used.
     * It is never null, so NON_NULL never drops it.
     */
    private int status;

    /**
     * The caller's list reference is kept as given, so later changes to that list show through
     * getMessages.
     */
    private List<LifeCycleMessage> messages;

    /**
     * Jackson and JAXB need this to create an empty instance before setting its fields.
     */
    public ServiceStatus()
    {
    }

    /**
     * Leaves targetUri null. Note the argument order: statusUri comes before the int status.
     */
    public ServiceStatus(TenantOperation op, String opStartTime, String estOpEndTime, String statusUri, int status, List<LifeCycleMessage> messages)
    {
    	this.op = op;
        this.opStartTime = opStartTime;
        this.estOpEndTime = estOpEndTime;
        this.statusUri = statusUri;
        this.status = status;
        this.messages = messages;
    }

    public ServiceStatus(TenantOperation op, String opStartTime, String estOpEndTime, String statusUri, int status, String targetUri, List<LifeCycleMessage> messages)
    {
        // The this(...) call must come first, so targetUri is set only after delegation. Here
        // targetUri follows status, e.g. (op, start, end, statusUri, 1, targetUri, msgs).
        this(op, opStartTime, estOpEndTime, statusUri, status, messages);
        this.targetUri = targetUri;
    }

    /**
     * @return the op
     */
    public TenantOperation getOp()
    {
        return op;
    }

    /**
     * @param op the op to set
     */
    public void setOp(TenantOperation op)
    {
        this.op = op;
    }

    /**
     * @return the opStartTime
     */
    public String getOpStartTime()
    {
        return opStartTime;
    }

    /**
     * @param opStartTime the opStartTime to set
     */
    public void setOpStartTime(String opStartTime)
    {
        this.opStartTime = opStartTime;
    }

    /**
     * @return the estOpEndTime
     */
    public String getEstOpEndTime()
    {
        return estOpEndTime;
    }

    /**
     * @param estOpEndTime the estOpEndTime to set
     */
    public void setEstOpEndTime(String estOpEndTime)
    {
        this.estOpEndTime = estOpEndTime;
    }

    /**
     * @return the targetUri
     */
    public String getTargetUri()
    {
        return targetUri;
    }

    /**
     * @param targetUri the targetUri to set
     */
    public void setTargetUri(String targetUri)
    {
        this.targetUri = targetUri;
    }

    /**
     * @return the statusUri
     */
    public String getStatusUri()
    {
        return statusUri;
    }

    /**
     * @param statusUri the statusUri to set
     */
    public void setStatusUri(String statusUri)
    {
        this.statusUri = statusUri;
    }

    /**
     * @return the status
     */
    public int getStatus()
    {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(int status)
    {
        this.status = status;
    }

    /**
     * @return the messages
     */
    public List<LifeCycleMessage> getMessages()
    {
        return messages;
    }

    /**
     * @param messages the messages to set
     */
    public void setMessages(List<LifeCycleMessage> messages)
    {
        this.messages = messages;
    }

    @Override
    public String toString()
    {
        // Each value goes through String.valueOf, so null fields print as null. A default instance
        // yields ServiceStatusRef{operation:null, operation start time:null, estimated end
        // time:null, status URI:null, target URI:null, status:0, messages:null}.
        StringBuffer buffer = new StringBuffer();
        buffer.append("ServiceStatusRef{");
        buffer.append("operation").append(":").append(this.op);
        buffer.append(", operation start time").append(":").append(this.opStartTime);
        buffer.append(", estimated end time").append(":").append(this.estOpEndTime);
        buffer.append(", status URI").append(":").append(this.statusUri);
        buffer.append(", target URI").append(":").append(this.targetUri);
        buffer.append(", status").append(":").append(this.status);
        // The list's own toString formats this, so each message's text comes from its own
        // toString.
        buffer.append(", messages").append(":").append(this.messages);
        buffer.append("}");

        return buffer.toString();
    }
}
