/*
 * Points to one stored piece of step output through its object info, an index, a content location,
 * a request id and an optional slice name from SliceContext. Jackson writes only non-null fields
 * and ignores unknown ones on read, but the int index is always written because it can never be
 * null. StepExecutionResultImpl turns an instance into a JSON string to store as its result
 * location.
 */
package oracle.sysman.emaas.cos.internal.model.step;

import java.util.Objects;

import oracle.sysman.emInternalSDK.emaas.cos.step.SliceContext;
import oracle.sysman.emInternalSDK.platform.data.notification.model.Message;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonDeserialize;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown=true)
public class StepResultHDFSReference  implements SliceContext{

    @JsonDeserialize
    private int index;
    /**
     * Tells Jackson to build this field as Message.ObjectInfo when reading JSON.
     */
    @JsonDeserialize(as=Message.ObjectInfo.class)
    private Message.ObjectInfo objectInfo;
    @JsonDeserialize
    private String contentLocation;
    @JsonDeserialize
    private String reqGUID;
    @JsonDeserialize
    private String sliceName;

    /**
     * Leaves index at 0 and every reference field, slice name included, null.
     */
    public StepResultHDFSReference() {
    }

    /**
     * Sets every field except the slice name, which only setSliceName can set.
     */
    public StepResultHDFSReference(@JsonProperty("objectInfo") Message.ObjectInfo objectInfo,
                                   @JsonProperty("index") int index,
                                   @JsonProperty("contentLocation") String contentLocation,
                                   @JsonProperty("reqGUID")String reqGUID) {
        this.objectInfo = objectInfo;
        this.index = index;
        this.contentLocation = contentLocation;
        this.reqGUID = reqGUID;
    }

    public Message.ObjectInfo getObjectInfo() {
        return objectInfo;
    }

    public void setObjectInfo(Message.ObjectInfo objectInfo) {
        this.objectInfo = objectInfo;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getContentLocation() { return contentLocation;}

    public void setContentLocation(String contentLocation) {this.contentLocation = contentLocation;}

    public String getReqGUID() {return reqGUID;}

    public void setReqGUID(String reqGUID){this.reqGUID = reqGUID;}
    
    /**
     * Prints the object path, index, content location and request id, for example {p , 3 , loc ,
     * g}; the slice name is left out.
     */
    @Override
    public String toString() {
        // Writes null for the path when objectInfo is null, as after the no-argument
        // constructor.
        return "{" +
                (objectInfo == null ? null : objectInfo.getObjectPath()) +
                " , " +
                index +
                " , " +
                contentLocation +
                " , " +
                reqGUID +
                '}';
    }

    /**
     * Slice name is not compared here or in hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StepResultHDFSReference that = (StepResultHDFSReference) o;
        // The int index is boxed here, so Objects.equals compares values, and indexes 3 and 3
        // match. Because the slice name is ignored, two references that differ only in slice name
        // collapse into one entry in a hash set.
        return Objects.equals(that.objectInfo, objectInfo) &&
                Objects.equals(that.index, index) &&
                Objects.equals(that.contentLocation, contentLocation) &&
                Objects.equals(that.reqGUID, reqGUID);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares.
        return Objects.hash(objectInfo, index, contentLocation, reqGUID);
    }

	@Override
	public String getSliceName() {
		return sliceName;
	}

	@Override
	public void setSliceName(String sliceName) {
		this.sliceName = sliceName;
	}
}
