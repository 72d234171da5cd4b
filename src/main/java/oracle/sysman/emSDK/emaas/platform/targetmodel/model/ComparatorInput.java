/*
 * Holds the input for a comparison: a table name, a ZDT GUID and a from/to ZDT time pair. All four
 * are plain strings with no parsing or checks. Each getter and setter is bound to an upper-case
 * JSON key, so the wire format uses TABLE_NAME, ZDT_GUID, FROM_ZDT_TIME and TO_ZDT_TIME instead of
 * the camel-case field names.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
public class ComparatorInput {

    private String tableName;

    private String zdtGuid;
    
    /**
     * Both time bounds are kept as raw strings; nothing here checks their format or that from
     * comes before to.
     */
    private String fromZdtTime;

    private String toZdtTime;

    @JsonProperty("TABLE_NAME")
    public String getTableName() {
        return tableName;
    }

    @JsonProperty("TABLE_NAME")
    public void setTableName(String TABLE_NAME) {
        this.tableName = TABLE_NAME;
    }

    @JsonProperty("ZDT_GUID")
    public String getZdtGuid() {
        return zdtGuid;
    }

    @JsonProperty("ZDT_GUID")
    public void setZdtGuid(String ZDT_GUID) {
        this.zdtGuid = ZDT_GUID;
    }

    @JsonProperty("FROM_ZDT_TIME")
    public String getFromZdtTime() {
        return fromZdtTime;
    }

    @JsonProperty("FROM_ZDT_TIME")
    public void setFromZdtTime(String FROM_ZDT_TIME) {
        this.fromZdtTime = FROM_ZDT_TIME;
    }

    @JsonProperty("TO_ZDT_TIME")
    public String getToZdtTime() {
        return toZdtTime;
    }

    @JsonProperty("TO_ZDT_TIME")
    public void setToZdtTime(String TO_ZDT_TIME) {
        this.toZdtTime = TO_ZDT_TIME;
    }

}
