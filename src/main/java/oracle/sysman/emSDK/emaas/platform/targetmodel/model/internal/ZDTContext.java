package oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.MappedSuperclass;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.PersistentUnit;

import org.codehaus.jackson.annotate.JsonIgnore;

/* ZDT guid and timestamp fields to be used to tag all rows*/
@MappedSuperclass
public abstract class ZDTContext extends PersistentUnit
{
    /**
     * These are short keys for the ZDT guid and timestamp, kept apart from the column names.
     */
    public static final String ZDT_GUID = "ZG";
    public static final String ZDT_TIMESTAMP = "ZT";


    @Column(name="ZDT_GUID")
    private String zdtGuid;
    @Column(name="ZDT_TIMESTAMP")
    private Timestamp zdtTimeStamp;

    /**
     * The ZDT context is read when the object is constructed, not when it is saved. Entities built
     * before setZDTContext, or on another thread, carry no tag.
     */
    public ZDTContext ()
    {
        //Take over the zdt context of the current thread
        setZdtContext();
    }
    //Converts the zdt context from ZDTThreadContext to ZDTContext
    private void setZdtContext()
    {
        // A null thread value leaves the field as it was, so a value set earlier is not cleared.
        if (ZDTThreadContext.getGuid() != null) {
            setZdtGuid(ZDTThreadContext.getGuid());
        }
        if (ZDTThreadContext.getTime() != null) {
            setZdtTimeStamp(ZDTThreadContext.getTime());
        }

    }
    @JsonIgnore
    public String getZdtGuid()
    {
        return zdtGuid;
    }
    @JsonIgnore
    public void setZdtGuid(String zdtGuid)
    {
        this.zdtGuid = zdtGuid;
    }
    @JsonIgnore
    public Timestamp getZdtTimeStamp()
    {
        return zdtTimeStamp;
    }
    @JsonIgnore
    public void setZdtTimeStamp(Timestamp zdtTimeStamp)
    {
        this.zdtTimeStamp = zdtTimeStamp;
    }


}
