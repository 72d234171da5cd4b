/*
 * Holds the key/value tags attached to one resource, which is either an entity or an association,
 * together with the ResourceIdentifier that picks it out. RESOURCE_CLASS gives each kind a numeric
 * id, a name, a table, a JPA entity class and arrays of column, key and identifier names. Tags
 * build up in a map through addTag or setTags, and hasTag and tagCount read that map without
 * showing up in the JSON. creationTime defaults to the ISO-formatted time the object was built.
 * tenantId is kept on the object but not written to the JSON.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.AssocInstance;
import oracle.sysman.emSDK.emaas.platform.targetmodel.model.internal.JpaManageableEntityLatest;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ReadOnly;
import oracle.sysman.emSDK.emaas.platform.targetmodel.util.DateUtil;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"resourceClass", "identifiers", "tags"})
@ApiConverted
@ApiModel(value = "ResourceTag", description = "@(MODEL_RESOURCE_TAG)")
public class OmcResourceTag extends PersistentUnit implements Serializable
{
    private Long                     tenantId;
    private RESOURCE_CLASS           resourceClass;
    private ResourceIdentifier       identifiers;

    // Both constants name the same table. In each constant the keys and identifiers arrays have
    // the same length: one for ENTITY ("me_id" and "identifier_1") and three for ASSOCIATION.
    public static enum               RESOURCE_CLASS {
        //    resource          id      name      table                    entity                                              columns                                                keys                            identifiers
        ENTITY(0, "ENTITY", "EMS_M_ENTITIES_1_36", JpaManageableEntityLatest.class, new String[] {"me_id", "entity_type", "entity_name", "namespace_id"}, new String[] {"me_id"}, new String[] {"identifier_1"}), ASSOCIATION(1, "ASSOCIATION", "EMS_M_ENTITIES_1_36",
                AssocInstance.class, new String[] {"assoc_type", "source_me_id", "dest_me_id"}, new String[] {"assoc_type", "source_me_id", "dest_me_id"}, new String[] {"identifier_1", "identifier_2",
                "identifier_3"});

        private final Integer      id;
        private final String       name;
        private final String       table;
        private final Class<?>     entity;
        private final String[]     columns;
        private final String[]     keys;
        private final String[]     identifiers;

        /**
         * The arrays are stored as passed, and the getters return those same arrays. A caller that
         * writes into one changes it for every later user of that constant, so callers must treat
         * them as read-only.
         */
        private RESOURCE_CLASS(Integer id, String name, String table, Class<?> entity, String columns[], String[] keys, String[] identifiers)
        {
            this.id = id;
            this.name = name;
            this.table = table;
            this.entity = entity;
            this.columns = columns;
            this.keys = keys;
            this.identifiers = identifiers;
        }

        public Integer getId()
        {
            return id;
        }

        public String getName()
        {
            return name;
        }

        public String getTable()
        {
            return table;
        }

        public Class<?> getEntity()
        {
            return entity;
        }

        public String[] getColumns()
        {
            return columns;
        }

        public String[] getKeys()
        {
            return keys;
        }

        public String[] getIdentifiers()
        {
            return identifiers;
        }
    }

    // Set when the object is constructed, and this includes the no-argument constructor Jackson
    // uses for input. An incoming creationTime then replaces it through the setter, so a
    // deserialized object carries the time it was read unless the input supplies one.
    private String                 creationTime = DateUtil.getISOTimeFmt(new Date());
    // Starts as an empty map so that addTag, hasTag and tagCount work at once. After
    // setTags(null), all three throw NullPointerException.
    private Map<String, String>    tags         = new HashMap<>();

    public OmcResourceTag()
    {
    }

    public OmcResourceTag(RESOURCE_CLASS resourceClass, ResourceIdentifier identifiers)
    {
        this.resourceClass = resourceClass;
        this.identifiers = identifiers;
    }

    // The ignore is on the getter, so the tenant id is never written to the JSON. It has to be set
    // in code through setTenantId.
    @JsonIgnore
    public final Long getTenantId()
    {
        return tenantId;
    }

    public void setTenantId(Long tenantId)
    {
        this.tenantId = tenantId;
    }

    @DefaultView
    @ApiModelProperty(value = "The resource class this tag is associated with", required = true, example = "ENTITY")
    public final RESOURCE_CLASS getResourceClass()
    {
        return resourceClass;
    }

    public void setResourceClass(RESOURCE_CLASS resourceClass)
    {
        this.resourceClass = resourceClass;
    }

    @DefaultView
    @ApiModelProperty(value = "The resource identifier object", required = false)
    public ResourceIdentifier getIdentifiers()
    {
        return identifiers;
    }

    public void setIdentifiers(ResourceIdentifier identifiers)
    {
        this.identifiers = identifiers;
    }

    @DefaultView
    @ReadOnly
    @ApiModelProperty(value = "The creation time of this resource tag", required = false)
    public String getCreationTime()
    {
        return creationTime;
    }

    public void setCreationTime(String creationTime)
    {
        this.creationTime = creationTime;
    }

    @DefaultView
    @ApiModelProperty(value = "The set of tags associated with the underlying resource as identified", required = false)
    public Map<String, String> getTags()
    {
        return tags;
    }

    public void setTags(Map<String, String> tags)
    {
        this.tags = tags;
    }

    // Copies the tag's key and value into the map, and its creation time is dropped. A repeated
    // key replaces the old value, and the old value is returned. For example, with {env=prod},
    // addTag of env/dev returns "prod" and leaves {env=dev}. A new key returns null.
    public String addTag(OmcTag tag)
    {
        return this.tags.put(tag.getKey(), tag.getValue());
    }

    @JsonIgnore
    public boolean hasTag()
    {
        return !this.tags.isEmpty();
    }

    @JsonIgnore
    public int tagCount()
    {
        return this.tags.size();
    }

    // Delegates to the identifier object. It throws NullPointerException when no identifiers were
    // set, as after the no-argument constructor.
    public boolean hasIdentifier()
        {
                return this.identifiers.hasIdentifier();
        }

    @Override
    public String toString()
    {
        // Leaves out tenantId and creationTime.
        return "[ ResourceClass: " + resourceClass + ", Identifiers: " + identifiers + ", Tags: " + tags + "]";
    }
}
