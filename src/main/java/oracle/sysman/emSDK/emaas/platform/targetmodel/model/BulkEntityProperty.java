package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedViewDocOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyIgnore;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.LegacyView;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@ApiConverted
@ExtendedViewDocOnly
@ApiModel(value= "BulkEntityProperty", description = "@(MODEL_BULK_ENTITY_PROPERTY)")
public class BulkEntityProperty
{
    /**
     * The deprecated meIds accessors and the entityIds accessors share this one field, so setting
     * either replaces the list both return.
     */
    private List<String>                 meIds;
    /**
     * Maps property name to the property value applied to every listed entity.
     */
    private Map<String, EntityProperty> properties;

    public BulkEntityProperty()
    {
        super();
    }
    
    public BulkEntityProperty(List<String> meIds, Map<String, EntityProperty> properties)
    {
        super();
        // The caller's list and map are stored directly, so later changes to them show through
        // this object.
        this.meIds = meIds;
        this.properties = properties;
    }

    /**
     * Get the list of meIds for which the supplied properties must be set
     * @return list of meIds
     * @deprecated replaced by {@link #getEntityIds()}
     */
    @LegacyView
    @Deprecated
    public List<String> getMeIds()
    {
        return meIds;
    }

    /**
     * Set the list of meIds
     * @param meIds
     * @deprecated replaced by {@link #setEntityIds(List)}
     */
    @Deprecated
    public void setMeIds(List<String> meIds)
    {
        this.meIds = meIds;
    }

    /**
     * Get the list of entityIds for which the supplied properties must be set
     * @return list of entityIds
     */
    @DefaultView
    @LegacyIgnore
    @ApiModelProperty( value = "The list of entity ids for which the properties will be set", required = true )
    public List<String> getEntityIds()
    {
        // Same list as getMeIds, shown under a different name in the default view.
        return meIds;
    }
    
    /**
     * Set the list of entityIds 
     * @param entityIds
     */
    public void setEntityIds(List<String> entityIds)
    {
        this.meIds = entityIds;
    }

    /**
     * Get the properties which must be set on the supplied meIds
     * @return the properties by name
     */
    @DefaultView
    @ApiModelProperty( value = "The properties which will be set", required = true )
    public Map<String, EntityProperty> getProperties()
    {
        return properties;
    }

    
    /**
     * Set the properties which must be set on the supplied meIds
     * @param properties
     */
    public void setProperties(Map<String, EntityProperty> properties)
    {
        this.properties = properties;
    }

}
