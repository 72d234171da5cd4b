/*
 * Holds one row of the MemoryUsage table metric: seven numeric columns covering total, free and
 * used memory in megabytes, their percentages, and a ZFS file data amount with its percentage. No
 * column is marked as a key. Every value, percentages included, comes in through the single
 * constructor; nothing here derives one value from another, so callers must pass figures that
 * agree with each other. Getters expose the columns with their ColumnAttributes, and equality,
 * hashing and the text form cover all seven fields.
 */
package oracle.sysman.emInternalSDK.si.target.zfssastorageserver.metrics;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

import oracle.sysman.emInternalSDK.core.model.config.si.ColumnAttributes;
import oracle.sysman.emInternalSDK.core.model.config.si.MetricAttributes;

/**
 * The MetricAttributes here also sets forceCache TRUE, numCacheValues 24 and usageType
 * COLLECT_UPLOAD, options the other metric classes in this package leave out.
 */
@XmlAccessorType(XmlAccessType.PROPERTY)
@MetricAttributes(forceCache="TRUE", name="MemoryUsage", numCacheValues="24", type="TABLE", usageType="COLLECT_UPLOAD")
public class MemoryUsage implements Serializable {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    public static final String METRIC_GROUP_NAME = "MemoryUsage";
    /**
     * Nothing checks that used plus free equals total or that the two percentages add to 100; for
     * total 4096 and used 3072 the caller itself passes free 1024, used 75 and free 25.
     */
    protected Number totalMemoryInMB = null;
    protected Number freeMemoryInMB = null;
    protected Number usedMemoryInMB = null;
    protected Number usedMemoryPct = null;
    protected Number freeMemoryPct = null;
    protected Number zfsFileData = null;
    protected Number zfsFileDataPct = null;
    
    public static final String NAME_TotalMemoryInMB = "TotalMemoryInMB";
    public static final String NAME_FreeMemoryInMB = "FreeMemoryInMB";
    public static final String NAME_UsedMemoryInMB = "UsedMemoryInMB";
    public static final String NAME_UsedMemoryPct = "UsedMemoryPct";
    public static final String NAME_FreeMemoryPct = "FreeMemoryPct";
    public static final String NAME_ZfsFileData = "ZfsFileData";
    public static final String NAME_ZfsFileDataPct = "ZfsFileDataPct";

    /**
     * ConstructorProperties names the seven parameters in order for java.beans tooling; that order
     * matches COLUMN_NAMES, so a new column goes in the same place in the parameters, this list
     * and COLUMN_NAMES.
     */
    @ConstructorProperties({"totalMemoryInMB","freeMemoryInMB","usedMemoryInMB","usedMemoryPct","freeMemoryPct","zfsFileData","zfsFileDataPct"})
    public MemoryUsage (Number totalMemoryInMB, 
                        Number freeMemoryInMB, 
                        Number usedMemoryInMB, 
                        Number usedMemoryPct, 
                        Number freeMemoryPct, 
                        Number zfsFileData, 
                        Number zfsFileDataPct) {
        this.totalMemoryInMB = totalMemoryInMB;
        this.freeMemoryInMB = freeMemoryInMB;
        this.usedMemoryInMB = usedMemoryInMB;
        this.usedMemoryPct = usedMemoryPct;
        this.freeMemoryPct = freeMemoryPct;
        this.zfsFileData = zfsFileData;
        this.zfsFileDataPct = zfsFileDataPct;
    }
    /**
     * Each getter sets help, isKey and _transient explicitly to NO_HELP, FALSE and FALSE; since no
     * getter sets isKey TRUE, rows are not told apart by a key column.
     */
    @ColumnAttributes(
        help="NO_HELP", 
        isKey="FALSE", 
        name=NAME_TotalMemoryInMB, 
        _transient="FALSE", 
        type="NUMBER")
    public Number getTotalMemoryInMB() {
        return totalMemoryInMB;
    }
    @ColumnAttributes(
        help="NO_HELP", 
        isKey="FALSE", 
        name=NAME_FreeMemoryInMB, 
        _transient="FALSE", 
        type="NUMBER")
    public Number getFreeMemoryInMB() {
        return freeMemoryInMB;
    }
    @ColumnAttributes(
        help="NO_HELP", 
        isKey="FALSE", 
        name=NAME_UsedMemoryInMB, 
        _transient="FALSE", 
        type="NUMBER")
    public Number getUsedMemoryInMB() {
        return usedMemoryInMB;
    }
    @ColumnAttributes(
        help="NO_HELP", 
        isKey="FALSE", 
        name=NAME_UsedMemoryPct, 
        _transient="FALSE", 
        type="NUMBER")
    public Number getUsedMemoryPct() {
        return usedMemoryPct;
    }
    @ColumnAttributes(
        help="NO_HELP", 
        isKey="FALSE", 
        name=NAME_FreeMemoryPct, 
        _transient="FALSE", 
        type="NUMBER")
    public Number getFreeMemoryPct() {
        return freeMemoryPct;
    }
    @ColumnAttributes(
        help="NO_HELP", 
        isKey="FALSE", 
        name=NAME_ZfsFileData, 
        _transient="FALSE", 
        type="NUMBER")
    public Number getZfsFileData() {
        return zfsFileData;
    }
    @ColumnAttributes(
        help="NO_HELP", 
        isKey="FALSE", 
        name=NAME_ZfsFileDataPct, 
        _transient="FALSE", 
        type="NUMBER")
    public Number getZfsFileDataPct() {
        return zfsFileDataPct;
    }
    /**
     * Seven names in constructor order.
     */
    public static final String[] COLUMN_NAMES = {
        NAME_TotalMemoryInMB,
        NAME_FreeMemoryInMB,
        NAME_UsedMemoryInMB,
        NAME_UsedMemoryPct,
        NAME_FreeMemoryPct,
        NAME_ZfsFileData,
        NAME_ZfsFileDataPct};
    /**
     * Renders all seven fields as name=value pairs; a null field appears as the text null, and the
     * closing bracket sits on a new line.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MemoryUsage=[");
        sb.append("totalMemoryInMB=");
        sb.append(this.getTotalMemoryInMB());
        sb.append(",");
        sb.append("freeMemoryInMB=");
        sb.append(this.getFreeMemoryInMB());
        sb.append(",");
        sb.append("usedMemoryInMB=");
        sb.append(this.getUsedMemoryInMB());
        sb.append(",");
        sb.append("usedMemoryPct=");
        sb.append(this.getUsedMemoryPct());
        sb.append(",");
        sb.append("freeMemoryPct=");
        sb.append(this.getFreeMemoryPct());
        sb.append(",");
        sb.append("zfsFileData=");
        sb.append(this.getZfsFileData());
        sb.append(",");
        sb.append("zfsFileDataPct=");
        sb.append(this.getZfsFileDataPct());
        sb.append("\n]");
        return sb.toString();
    }
    /**
     * Numbers compare through their own equals, so 2048 held as an Integer and as a Long differ,
     * and so do 50.0 and 50; two rows match only when each column has the same type and value or
     * is null in both rows.
     */
    public boolean equals(Object object){
        if(object== null){
            return false;
        }else if(getClass() != object.getClass()){
            return false;
        }else{
            MemoryUsage other = (MemoryUsage) object;
            //totalMemoryInMB
            if(!Objects.equals(this.totalMemoryInMB, other.totalMemoryInMB)){
                return false;
            }
            //freeMemoryInMB
            if(!Objects.equals(this.freeMemoryInMB, other.freeMemoryInMB)){
                return false;
            }
            //usedMemoryInMB
            if(!Objects.equals(this.usedMemoryInMB, other.usedMemoryInMB)){
                return false;
            }
            //usedMemoryPct
            if(!Objects.equals(this.usedMemoryPct, other.usedMemoryPct)){
                return false;
            }
            //freeMemoryPct
            if(!Objects.equals(this.freeMemoryPct, other.freeMemoryPct)){
                return false;
            }
            //zfsFileData
            if(!Objects.equals(this.zfsFileData, other.zfsFileData)){
                return false;
            }
            //zfsFileDataPct
            if(!Objects.equals(this.zfsFileDataPct, other.zfsFileDataPct)){
                return false;
            }
        }
        return true;
    }
    /**
     * Hashes the same seven fields that equals compares, so rows that compare equal get the same
     * hash code.
     */
    public int hashCode(){
        return Objects.hash(totalMemoryInMB,
            freeMemoryInMB,
            usedMemoryInMB,
            usedMemoryPct,
            freeMemoryPct,
            zfsFileData,
            zfsFileDataPct);
    }

}
