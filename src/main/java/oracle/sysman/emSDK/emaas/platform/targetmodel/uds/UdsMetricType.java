package oracle.sysman.emSDK.emaas.platform.targetmodel.uds;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricColumnType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.MetricGroupType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.DateUtil;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A metric of a user-defined entity type: one value column, its data type ("number", "string",
 * "timestamp", ...), the dimensions it is keyed by and, for out-of-box metrics, the metric group
 * that holds it.
 */
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@JsonPropertyOrder({"metric", "type", "group", "dimensions", "createdOn"})
@ApiModel(value = "UdsMetricType", description = "@(UDS_MODEL_METRIC_TYPE)")
public class UdsMetricType {

    public static final String TYPE_NUMBER = "number";
    public static final String TYPE_STRING = "string";
    public static final String TYPE_TIMESTAMP = "timestamp";
    public static final String TYPE_RAW = "raw";
    public static final String TYPE_CLOB = "clob";

    private String       metric;
    private String       type;
    private String       group;
    private List<String> dimensions = new ArrayList<>(1);
    private String       createdOn;

    public UdsMetricType() {}

    @DefaultView
    @ApiModelProperty(value = "The metric name", example = "cpuUtil", required = true)
    public String getMetric() {
        return metric;
    }

    public void setMetric(String metric) {
        this.metric = metric;
    }

    @DefaultView
    @ApiModelProperty(value = "The data type of the metric", example = "number", required = false)
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @DefaultView
    @ApiModelProperty(value = "The metric group of an out-of-box metric", required = false)
    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    @DefaultView
    @ApiModelProperty(value = "The dimensions of the metric", required = false)
    public List<String> getDimensions() {
        return dimensions;
    }

    public void setDimensions(List<String> dimensions) {
        this.dimensions = dimensions;
    }

    @JsonIgnore
    public String getCreatedOn() {
        return createdOn;
    }

    // Stored as an ISO formatted string; the getter returns that text, not a Date.
    public void setCreatedOn(Date createdOn) {
        this.createdOn = DateUtil.getISOTimeFmt(createdOn);
    }

    /**
     * The UDS data type for a column class or database type name (NUM, NUMBER, STR, VARCHAR2, TS,
     * TIMESTAMP, DATE, RAW, CLOB); an unknown name is returned in lower case, null stays null.
     */
    public static String getDataType(String columnType) {
        if (columnType == null) {
            return null;
        }
        String t = columnType.trim().toUpperCase(Locale.ENGLISH);
        switch (t) {
            case "NUM":
            case "NUMBER":
            case "FLOAT":
            case "INTEGER":
                return TYPE_NUMBER;
            case "STR":
            case "STRING":
            case "VARCHAR":
            case "VARCHAR2":
            case "CHAR":
                return TYPE_STRING;
            case "TS":
            case "TIMESTAMP":
            case "DATE":
                return TYPE_TIMESTAMP;
            case "RAW":
                return TYPE_RAW;
            case "CLOB":
                return TYPE_CLOB;
            default:
                return t.toLowerCase(Locale.ENGLISH);
        }
    }

    private static MetricColumnType.MetricColumnClass toColumnClass(String type) {
        if (TYPE_NUMBER.equals(type)) {
            return MetricColumnType.MetricColumnClass.NUM;
        }
        if (TYPE_TIMESTAMP.equals(type)) {
            return MetricColumnType.MetricColumnClass.TS;
        }
        if (TYPE_RAW.equals(type)) {
            return MetricColumnType.MetricColumnClass.RAW;
        }
        if (TYPE_CLOB.equals(type)) {
            return MetricColumnType.MetricColumnClass.CLOB;
        }
        return MetricColumnType.MetricColumnClass.STR;
    }

    /**
     * The metric group of the target model API for this metric: the dimensions as string key
     * columns followed by the metric column. The group is named after the group when set, else
     * after the metric.
     */
    public MetricGroupType toMetricGroupType() {
        MetricGroupType mgType = new MetricGroupType();
        String mgName = (group != null) ? group : metric;
        mgType.setMetricGroupName(mgName);
        mgType.setInternalMetricGroupName(mgName);
        mgType.setMetricGroupDisplayName(mgName);

        List<MetricColumnType> columns = new ArrayList<>();
        if (dimensions != null) {
            for (String dimension : dimensions) {
                MetricColumnType keyColumn = new MetricColumnType();
                keyColumn.setMetricColumnName(dimension);
                keyColumn.setInternalMetricColumnName(dimension);
                keyColumn.setMetricColumnDisplayName(dimension);
                keyColumn.setMetricColumnClass(MetricColumnType.MetricColumnClass.STR);
                keyColumn.setIsKey(true);
                columns.add(keyColumn);
            }
        }
        MetricColumnType valueColumn = new MetricColumnType();
        valueColumn.setMetricColumnName(metric);
        valueColumn.setInternalMetricColumnName(metric);
        valueColumn.setMetricColumnDisplayName(metric);
        valueColumn.setMetricColumnClass(toColumnClass(type));
        valueColumn.setIsKey(false);
        columns.add(valueColumn);
        mgType.setColumnList(columns);
        return mgType;
    }

    /**
     * The metric of a metric group: its first non-key column, keyed by the group's key columns.
     */
    public static UdsMetricType from(MetricGroupType mgType) {
        UdsMetricType udsMetricType = new UdsMetricType();
        udsMetricType.setGroup(mgType.getMetricGroupName());
        udsMetricType.setCreatedOn(mgType.getCreatedTime());
        List<String> dims = new ArrayList<>();
        List<MetricColumnType> columns = mgType.getColumnList();
        if (columns != null) {
            for (MetricColumnType column : columns) {
                if (column.getIsKey()) {
                    dims.add(column.getMetricColumnName());
                } else if (udsMetricType.getMetric() == null) {
                    udsMetricType.setMetric(column.getMetricColumnName());
                    udsMetricType.setType(column.getMetricColumnClass() == null ? null
                            : getDataType(column.getMetricColumnClass().name()));
                }
            }
        }
        if (udsMetricType.getMetric() == null) {
            udsMetricType.setMetric(mgType.getMetricGroupName());
        }
        udsMetricType.setDimensions(dims);
        return udsMetricType;
    }

    @Override
    public String toString() {
        return "UdsMetricType{metric=" + metric + ", type=" + type + ", group=" + group + ", dimensions=" + dimensions + '}';
    }
}
