/*
 * Holds one row of the JobStatistics table metric as ten string columns, with Id marked as the key
 * column. Values are set once through the constructor, since no setters are declared, and are read
 * back through getters whose ColumnAttributes annotations give each column's name and type. The
 * NAME_ constants feed both those annotations and COLUMN_NAMES, so each column name is written in
 * one place. Equality, hashing and the text form all cover the same ten fields, so instances
 * compare by value and can serve as set members or map keys.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(name="JobStatistics", type="TABLE")
public class JobStatistics implements Serializable {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    /**
     * Same text as the name in the class's MetricAttributes annotation.
     */
    public static final String METRIC_GROUP_NAME = "JobStatistics";
    /**
     * Column values are kept as received: any of them may be null, and nothing here checks their
     * format, so createTime and version stay plain text and are not parsed.
     */
    protected String id = null;
    protected String active = null;
    protected String destination = null;
    protected String manifest = null;
    protected String status = null;
    protected String statusUpdate = null;
    protected String type = null;
    protected String user = null;
    protected String version = null;
    protected String createTime = null;
    
    /**
     * Column names as the metric declares them; each differs from its Java property name only in
     * the leading capital, and each is used by one getter annotation and once in COLUMN_NAMES.
     */
    public static final String NAME_Id = "Id";
    public static final String NAME_Active = "Active";
    public static final String NAME_Destination = "Destination";
    public static final String NAME_Manifest = "Manifest";
    public static final String NAME_Status = "Status";
    public static final String NAME_StatusUpdate = "StatusUpdate";
    public static final String NAME_Type = "Type";
    public static final String NAME_User = "User";
    public static final String NAME_Version = "Version";
    public static final String NAME_CreateTime = "CreateTime";

    /**
     * The ConstructorProperties list names the parameters in order so java.beans tooling can match
     * properties to constructor arguments; if the parameters are reordered, this list must change
     * the same way or values land in the wrong property.
     */
    @ConstructorProperties({"id","active","destination","manifest","status","statusUpdate","type","user","version","createTime"})
    public JobStatistics (String id, 
                          String active, 
                          String destination, 
                          String manifest, 
                          String status, 
                          String statusUpdate, 
                          String type, 
                          String user, 
                          String version, 
                          String createTime) {
        this.id = id;
        this.active = active;
        this.destination = destination;
        this.manifest = manifest;
        this.status = status;
        this.statusUpdate = statusUpdate;
        this.type = type;
        this.user = user;
        this.version = version;
        this.createTime = createTime;
    }
    /**
     * Id is the only column marked as a key, so rows of this table are told apart by Id alone.
     */
    @ColumnAttributes(
        isKey="TRUE",
        name=NAME_Id, 
        type="STRING")
    public String getId() {
        return id;
    }
    @ColumnAttributes(
        name=NAME_Active, 
        type="STRING")
    public String getActive() {
        return active;
    }
    @ColumnAttributes(
        name=NAME_Destination, 
        type="STRING")
    public String getDestination() {
        return destination;
    }
    @ColumnAttributes(
        name=NAME_Manifest, 
        type="STRING")
    public String getManifest() {
        return manifest;
    }
    @ColumnAttributes(
        name=NAME_Status, 
        type="STRING")
    public String getStatus() {
        return status;
    }
    @ColumnAttributes(
        name=NAME_StatusUpdate, 
        type="STRING")
    public String getStatusUpdate() {
        return statusUpdate;
    }
    @ColumnAttributes(
        name=NAME_Type, 
        type="STRING")
    public String getType() {
        return type;
    }
    @ColumnAttributes(
        name=NAME_User, 
        type="STRING")
    public String getUser() {
        return user;
    }
    @ColumnAttributes(
        name=NAME_Version, 
        type="STRING")
    public String getVersion() {
        return version;
    }
    @ColumnAttributes(
        name=NAME_CreateTime, 
        type="STRING")
    public String getCreateTime() {
        return createTime;
    }
    /**
     * Same column order as the constructor parameters and the getters.
     */
    public static final String[] COLUMN_NAMES = {
        NAME_Id,
        NAME_Active,
        NAME_Destination,
        NAME_Manifest,
        NAME_Status,
        NAME_StatusUpdate,
        NAME_Type,
        NAME_User,
        NAME_Version,
        NAME_CreateTime};
    /**
     * Prints every field as name=value separated by commas, with a null field shown as the text
     * null; the closing bracket goes on its own line, e.g. JobStatistics=[id=7,...,createTime=null
     * then a newline and ].
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("JobStatistics=[");
        sb.append("id=");
        sb.append(this.getId());
        sb.append(",");
        sb.append("active=");
        sb.append(this.getActive());
        sb.append(",");
        sb.append("destination=");
        sb.append(this.getDestination());
        sb.append(",");
        sb.append("manifest=");
        sb.append(this.getManifest());
        sb.append(",");
        sb.append("status=");
        sb.append(this.getStatus());
        sb.append(",");
        sb.append("statusUpdate=");
        sb.append(this.getStatusUpdate());
        sb.append(",");
        sb.append("type=");
        sb.append(this.getType());
        sb.append(",");
        sb.append("user=");
        sb.append(this.getUser());
        sb.append(",");
        sb.append("version=");
        sb.append(this.getVersion());
        sb.append(",");
        sb.append("createTime=");
        sb.append(this.getCreateTime());
        sb.append("\n]");
        return sb.toString();
    }
    /**
     * Value equality over all ten fields: the exact-class test means a subclass instance never
     * equals a plain JobStatistics, and Objects.equals treats two nulls as equal, so two rows with
     * every field null compare equal.
     */
    public boolean equals(Object object){
        if(object== null){
            return false;
        }else if(getClass() != object.getClass()){
            return false;
        }else{
            JobStatistics other = (JobStatistics) object;
            //id
            if(!Objects.equals(this.id, other.id)){
                return false;
            }
            //active
            if(!Objects.equals(this.active, other.active)){
                return false;
            }
            //destination
            if(!Objects.equals(this.destination, other.destination)){
                return false;
            }
            //manifest
            if(!Objects.equals(this.manifest, other.manifest)){
                return false;
            }
            //status
            if(!Objects.equals(this.status, other.status)){
                return false;
            }
            //statusUpdate
            if(!Objects.equals(this.statusUpdate, other.statusUpdate)){
                return false;
            }
            //type
            if(!Objects.equals(this.type, other.type)){
                return false;
            }
            //user
            if(!Objects.equals(this.user, other.user)){
                return false;
            }
            //version
            if(!Objects.equals(this.version, other.version)){
                return false;
            }
            //createTime
            if(!Objects.equals(this.createTime, other.createTime)){
                return false;
            }
        }
        // Reached only when the class matched and every field matched.
        return true;
    }
    public int hashCode(){
        // Hashes the same ten fields that equals compares, so rows that compare equal always get
        // equal hash codes; null fields are allowed and count as zero inside Objects.hash.
        return Objects.hash(id,
            active,
            destination,
            manifest,
            status,
            statusUpdate,
            type,
            user,
            version,
            createTime);
    }

}
