/*
 * Describes a collection interval as a unit from ScheduleUnit plus an integer count, such as unit
 * Min with value 5. Both parts are plain properties set by the constructor or the setters, and
 * equality and hashing use both.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.ObjectUtils;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@ApiConverted
@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"unit", "value"})
@ApiModel(value = "CustomMetricCollectionSchedule", description = "@(MODEL_CUSTOM_METRIC_COLLECTION_SCHEDULE)")
public class CustomMetricCollectionSchedule {

    // Four units. Jackson reads and writes enum values by their constant names, so the names as
    // spelled here are the accepted JSON text and renaming one changes the format.
    public static enum ScheduleUnit {

        Sec, Min, Hour, Day
    }

    private ScheduleUnit unit;
    // value is a boxed Integer, so it may be null, and NON_NULL then omits it from JSON. Nothing
    // here checks its range, so zero or negative counts are stored as given.
    private Integer value;

    public CustomMetricCollectionSchedule() {
    }

    public CustomMetricCollectionSchedule(ScheduleUnit unit, Integer value) {
        this.unit = unit;
        this.value = value;
    }

    @DefaultView
    @ApiModelProperty(value = "The interval unit", example = "MINUTES", required = true)
    public ScheduleUnit getUnit() {
        return unit;
    }

    public void setUnit(ScheduleUnit unit) {
        this.unit = unit;
    }

    @DefaultView
    @ApiModelProperty(value = "The duration", example = "5", required = true)
    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        // Starts at 7. After unit the value is 97 × 7 = 679 plus unit's hash, which is then
        // multiplied by 97 again before value's hash is added.
        int hash = 7;
        hash = 97 * hash + ObjectUtils.hashCode(this.unit);
        hash = 97 * hash + ObjectUtils.hashCode(this.value);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final CustomMetricCollectionSchedule other = (CustomMetricCollectionSchedule) obj;
        if (!ObjectUtils.equals(this.unit, other.unit)) {
            return false;
        }
        if (!ObjectUtils.equals(this.value, other.value)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "CustomMetricCollectionSchedule{" + "unit=" + unit + ", value=" + value + '}';
    }

}
