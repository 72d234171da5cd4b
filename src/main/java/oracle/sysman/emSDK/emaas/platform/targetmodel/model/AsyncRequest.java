/*
 * Carries a request to process an asynchronous work item: the entity it acts on, a first detail,
 * an action, and a flag asking that the request not be processed. It is bound to and from
 * JSON/XML, and unknown incoming keys are ignored. With NON_NULL inclusion, a null entity, detail
 * or action is left out of the output, while the primitive stopRequest is always written. Equality
 * and hashing look only at action, detail1 and entity, so requests that differ only in stopRequest
 * or the detail strings are equal and hash alike.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.AsyncWorkItem;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@JsonPropertyOrder( {
    "EntityIdentifier", "includeMembers"
})
@ApiModel(value= "AsyncRequest", description = "@(MODEL_ASYNC_REQUEST)")
public class AsyncRequest {
    private EntityIdentifier entity;
    private AsyncWorkItem.WorkItemDetail1 detail1;
    private AsyncWorkItem.WorkItemAction action;
    private String detail2;
    private String detail3;
    // A primitive boolean, so it defaults to false when the JSON has no value for it and is never
    // dropped by the NON_NULL rule.
    private boolean stopRequest;

    @SuppressWarnings("unused")
    public AsyncRequest() {
    }

    // Sets only the three fields that take part in equality; stopRequest stays false and detail2
    // and detail3 stay null until their setters are called.
    public AsyncRequest(EntityIdentifier entity, AsyncWorkItem.WorkItemDetail1 detail1, AsyncWorkItem.WorkItemAction action) {
        this.entity = entity;
        this.detail1 = detail1;
        this.action = action;
    }

    @DefaultView
    @ApiModelProperty(value = "The entity on which the async work item has to be processed", required = false,
    example = "{entityId: 7FE951A0D972ED6559828CCD29F8380D}")
    public EntityIdentifier getEntity() {
        return entity;
    }

    public void setEntity(EntityIdentifier entity) {
        this.entity = entity;
    }

    @DefaultView
    @ApiModelProperty(value = "Specify the first detail of aync request action", required = false,
        example = "INCLUDE_MEMBERS")
    public AsyncWorkItem.WorkItemDetail1 getDetail1() {
        return detail1;
    }

    public void setDetail1(AsyncWorkItem.WorkItemDetail1 detail1) {
        this.detail1 = detail1;
    }

    @DefaultView
    @ApiModelProperty(value = "Specify the action to be performed for aync request", required = false,
        example = "DELETE")
    public AsyncWorkItem.WorkItemAction getAction() {
        return action;
    }

    public void setAction(AsyncWorkItem.WorkItemAction action) {
        this.action = action;
    }

    @DefaultView
    @ApiModelProperty(value = "This indicator is use to specify async request should not be processed. This is use for testcases", required = false,
    example = "true")
    public boolean isStopRequest() {
        return stopRequest;
    }

    public void setStopRequest(boolean stopRequest) {
        this.stopRequest = stopRequest;
    }

    @Override
    public String toString() {
        // Shows only entity and detail1, so two requests with different actions or stop flags
        // print the same text.
        return "AsyncRequest [entity=" + entity + ", detail1=" + detail1 + "]";
    }

    @Override
    public int hashCode() {
        // Folds action, detail1 and entity in that order with the multiplier 31, matching the
        // fields equals compares; for example, with all three null the result is
        // 31*(31*(31*1+0)+0)+0 = 29791.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((action == null) ? 0 : action.hashCode());
        result = prime * result + ((detail1 == null) ? 0 : detail1.hashCode());
        result = prime * result + ((entity == null) ? 0 : entity.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AsyncRequest other = (AsyncRequest) obj;
        // action and detail1 are compared by reference with ==, while entity goes through equals;
        // a null entity matches only another null entity.
        if (action != other.action)
            return false;
        if (detail1 != other.detail1)
            return false;
        if (entity == null) {
            if (other.entity != null)
                return false;
        } else if (!entity.equals(other.entity))
            return false;
        return true;
    }

}
