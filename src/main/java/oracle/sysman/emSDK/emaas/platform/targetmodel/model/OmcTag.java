/*
 * One tag: a key, a value and an optional creation time, written to JSON in that order with nulls
 * left out. OmcResourceTag.addTag reads only its key and value. The getters are final, so
 * subclasses cannot change what the JSON views see. creationTime has no setter, so in this class
 * only the three-argument constructor sets it. NO_VALUE is a public string constant offered to
 * callers.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ReadOnly;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"key", "value", "creationTime"})
@ApiConverted
@ApiModel(value = "Tag", description = "@(MODEL_TAG)")
public class OmcTag extends PersistentUnit implements Serializable, Cloneable
{
    public static final String NO_VALUE     = "__no_value__";
    private String        key;
    private String        value;
    private String        creationTime;

    public OmcTag()
    {
    }

    // Leaves creationTime null, so it is left out of the JSON.
    public OmcTag(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    // The only constructor that sets creationTime. The value is stored as the string it is given.
    public OmcTag(String key, String value, String creationTime)
    {
        this.key = key;
        this.value = value;
        this.creationTime = creationTime;
    }

    @DefaultView
    @ApiModelProperty(value = "The unique tag key", required = true)
    public final String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    @DefaultView
    @ApiModelProperty(value = "The value associated with the tag key", required = true)
    public final String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @DefaultView
    @ReadOnly
    @ApiModelProperty(value = "The time when this tag was first created", required = false)
    public final String getCreationTime()
    {
        return creationTime;
    }

    @Override
    public String toString()
    {
        // Nulls print as "null", for example "[ Key: env, Value: prod, Created Time: null ]".
        return String.format("[ Key: %s, Value: %s, Created Time: %s ]", key, value, creationTime);
    }
}
