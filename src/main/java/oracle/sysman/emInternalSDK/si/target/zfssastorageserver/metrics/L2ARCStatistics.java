/*
 * Holds one row of the L2ARCStatistics table metric, keyed by the Dataset string, with numeric
 * miss counts and byte sizes. There are two constructors: the five-argument one leaves missPct
 * null, and the six-argument one takes it from the caller. The MissPct getter also declares a
 * compute expression over the TotalMiss and TotalHitMiss columns. Getters carry the
 * ColumnAttributes that name and type each column, and the NAME_ constants feed both those
 * annotations and COLUMN_NAMES.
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
@MetricAttributes(name="L2ARCStatistics", type="TABLE")
public class L2ARCStatistics implements Serializable {
    /** serialVersionUID */
    private static final long serialVersionUID = 1L;
    public static final String METRIC_GROUP_NAME = "L2ARCStatistics";
    protected String dataset = null;
    /**
     * Numeric columns are held as Number, so any subclass such as Integer, Long or Double may be
     * stored, and any of them may be null.
     */
    protected Number totalMiss = null;
    protected Number totalHitMiss = null;
    protected Number missPct = null;
    protected Number averageBytes = null;
    protected Number peakBytes = null;
    
    public static final String NAME_Dataset = "Dataset";
    public static final String NAME_TotalMiss = "TotalMiss";
    public static final String NAME_TotalHitMiss = "TotalHitMiss";
    public static final String NAME_MissPct = "MissPct";
    /**
     * Unlike the other names, these two column names contain a space, so code matching columns by
     * name must use them exactly as written.
     */
    public static final String NAME_AverageBytes = "Average Bytes";
    public static final String NAME_PeakBytes = "Peak Bytes";

    /**
     * For callers that do not supply MissPct; the ConstructorProperties list omits missPct to
     * match the five parameters.
     */
    @ConstructorProperties({"dataset","totalMiss","totalHitMiss","averageBytes","peakBytes"})
    public L2ARCStatistics (String dataset, 
                            Number totalMiss, 
                            Number totalHitMiss, 
                            Number averageBytes, 
                            Number peakBytes) {
        this.dataset = dataset;
        this.totalMiss = totalMiss;
        this.totalHitMiss = totalHitMiss;
        // Set to null explicitly; only the six-argument constructor stores a value here.
        this.missPct = null;
        this.averageBytes = averageBytes;
        this.peakBytes = peakBytes;
    }

    /**
     * Full constructor; its ConstructorProperties list gives six names in parameter order, the
     * same order as COLUMN_NAMES.
     */
    @ConstructorProperties({"dataset","totalMiss","totalHitMiss","missPct","averageBytes","peakBytes"})
    public L2ARCStatistics (String dataset, 
                            Number totalMiss, 
                            Number totalHitMiss, 
                            Number missPct, 
                            Number averageBytes, 
                            Number peakBytes) {
        this.dataset = dataset;
        this.totalMiss = totalMiss;
        this.totalHitMiss = totalHitMiss;
        this.missPct = missPct;
        this.averageBytes = averageBytes;
        this.peakBytes = peakBytes;
    }
    @ColumnAttributes(
        isKey="TRUE",
        name=NAME_Dataset, 
        type="STRING")
    public String getDataset() {
        return dataset;
    }
    @ColumnAttributes(
        name=NAME_TotalMiss, 
        type="NUMBER")
    public Number getTotalMiss() {
        return totalMiss;
    }
    @ColumnAttributes(
        name=NAME_TotalHitMiss, 
        type="NUMBER")
    public Number getTotalHitMiss() {
        return totalHitMiss;
    }
    /**
     * The compute expression derives the percentage from the two counts: with TotalMiss 30 and
     * TotalHitMiss 200 it gives 30*100/200 = 15. The getter itself only returns the stored field,
     * so it returns null after the five-argument constructor.
     */
    @ColumnAttributes(
        computeExpr="((TotalMiss*100)/TotalHitMiss)",
        name=NAME_MissPct, 
        type="NUMBER")
    public Number getMissPct() {
        return missPct;
    }
    @ColumnAttributes(
        name=NAME_AverageBytes, 
        type="NUMBER")
    public Number getAverageBytes() {
        return averageBytes;
    }
    @ColumnAttributes(
        name=NAME_PeakBytes, 
        type="NUMBER")
    public Number getPeakBytes() {
        return peakBytes;
    }
    /**
     * Six columns including MissPct, in the order of the six-argument constructor.
     */
    public static final String[] COLUMN_NAMES = {
        NAME_Dataset,
        NAME_TotalMiss,
        NAME_TotalHitMiss,
        NAME_MissPct,
        NAME_AverageBytes,
        NAME_PeakBytes};
    /**
     * Builds name=value text separated by commas, showing a null field as the text null and
     * putting the closing bracket after a newline.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("L2ARCStatistics=[");
        sb.append("dataset=");
        sb.append(this.getDataset());
        sb.append(",");
        sb.append("totalMiss=");
        sb.append(this.getTotalMiss());
        sb.append(",");
        sb.append("totalHitMiss=");
        sb.append(this.getTotalHitMiss());
        sb.append(",");
        sb.append("averageBytes=");
        sb.append(this.getAverageBytes());
        sb.append(",");
        sb.append("peakBytes=");
        sb.append(this.getPeakBytes());
        sb.append("\n]");
        return sb.toString();
    }
    /**
     * Compares by exact class, then field by field with Objects.equals; Number subclasses compare
     * by type as well as value, so an Integer 5 and a Long 5 in the same column make two rows
     * unequal.
     */
    public boolean equals(Object object){
        if(object== null){
            return false;
        }else if(getClass() != object.getClass()){
            return false;
        }else{
            L2ARCStatistics other = (L2ARCStatistics) object;
            //dataset
            if(!Objects.equals(this.dataset, other.dataset)){
                return false;
            }
            //totalMiss
            if(!Objects.equals(this.totalMiss, other.totalMiss)){
                return false;
            }
            //totalHitMiss
            if(!Objects.equals(this.totalHitMiss, other.totalHitMiss)){
                return false;
            }
            //averageBytes
            if(!Objects.equals(this.averageBytes, other.averageBytes)){
                return false;
            }
            //peakBytes
            if(!Objects.equals(this.peakBytes, other.peakBytes)){
                return false;
            }
        }
        return true;
    }
    /**
     * Hashes the same fields that equals compares, so rows that compare equal get equal hash
     * codes.
     */
    public int hashCode(){
        return Objects.hash(dataset,
            totalMiss,
            totalHitMiss,
            averageBytes,
            peakBytes);
    }

}
