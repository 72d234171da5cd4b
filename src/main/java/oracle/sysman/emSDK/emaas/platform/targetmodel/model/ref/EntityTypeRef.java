/*
 * Carries a reference to one manageable entity type as a serializable bean: its names, its
 * category, a target flag, a count of matching entities, an entity class and a canonical link.
 * Callers fill it through one of four constructors or through setters, and Jackson, JAXB and
 * Swagger read it through the annotated getters. Null fields are left out of JSON output, so
 * whatever a constructor or setter leaves null is dropped from the serialized form, while the
 * primitive target flag is always written.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.xml.bind.annotation.XmlRootElement;

import oracle.sysman.emSDK.emaas.platform.targetmodel.model.ManageableEntityType;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ApiConverted;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.DefaultView;
import oracle.sysman.emSDK.emaas.platform.targetmodel.rest.ExtendedView;

import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * POJO representing a manageable entity type.
 *
 * EntityTypeRef
 *
 *
 */
@ApiConverted
@XmlRootElement
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({ "entityType", "entityTypeDisplayName", "category", "categoryDisplayName", "isTarget", "count", "canonicalLink" })
@ApiModel(value = "EntityTypeRef", description = "@(MODEL_MANAGEABLE_ENTITY_REF)" )
public class EntityTypeRef implements ResourceRef
{

    private String entityType = null;

    private String entityTypeDisplayName = null;

    private String canonicalLink = null;

    private String category = null;

    private String categoryDisplayName = null;

    // Primitive with a default of true, so an instance built by the no-argument constructor
    // reports itself as a target, and unlike the boxed fields this value can never be dropped as
    // null during serialization.
    private boolean isTarget = true;

    // Boxed so that an unknown count can stay null and be omitted from JSON rather than showing as
    // zero.
    private Integer count = null;

    // Not named in the property order list, so Jackson writes it after the listed properties; only
    // the constructors that take it and its setter give it a value.
    private ManageableEntityType.ManageableEntityClass entityClass = null;

    // No-argument form for bean-style deserializers; every reference field starts null and the
    // target flag starts true.
    public EntityTypeRef()
    {
        super();
    }

    // Leaves both the category display name and the entity class null, so neither appears in the
    // JSON output.
    public EntityTypeRef(String newEntityType, String newEntityTypeDisplayName, String newCanonicalLink, String newCategory, boolean newIsTarget, Integer newCount)
    {
        super();
        entityType = newEntityType;
        entityTypeDisplayName = newEntityTypeDisplayName;
        canonicalLink = newCanonicalLink;
        category = newCategory;
        isTarget = newIsTarget;
        count = newCount;
    }

    // Differs from the next overload only in the type of its seventh parameter, so a call passing
    // a literal null there is ambiguous and does not compile without a cast to String or to the
    // entity class type.
    public EntityTypeRef(String newEntityType, String newEntityTypeDisplayName, String newCanonicalLink, String newCategory, boolean newIsTarget, Integer newCount, String newCategoryDisplayName)
    {
        super();
        entityType = newEntityType;
        entityTypeDisplayName = newEntityTypeDisplayName;
        canonicalLink = newCanonicalLink;
        category = newCategory;
        isTarget = newIsTarget;
        count = newCount;
        categoryDisplayName = newCategoryDisplayName;
    }
    
    // Sets the entity class but leaves the category display name null.
    public EntityTypeRef(String newEntityType, String newEntityTypeDisplayName, String newCanonicalLink, String newCategory, boolean newIsTarget, Integer newCount, ManageableEntityType.ManageableEntityClass newEntityClass )
    {
        super();
        entityType = newEntityType;
        entityTypeDisplayName = newEntityTypeDisplayName;
        canonicalLink = newCanonicalLink;
        category = newCategory;
        isTarget = newIsTarget;
        count = newCount;
        entityClass = newEntityClass;
    }

    // The only constructor that fills every field.
    public EntityTypeRef(String newEntityType, String newEntityTypeDisplayName, String newCanonicalLink, String newCategory, boolean newIsTarget, Integer newCount, ManageableEntityType.ManageableEntityClass newEntityClass, String newCategoryDisplayName )
    {
        super();
        entityType = newEntityType;
        entityTypeDisplayName = newEntityTypeDisplayName;
        canonicalLink = newCanonicalLink;
        category = newCategory;
        isTarget = newIsTarget;
        count = newCount;
        entityClass = newEntityClass;
        categoryDisplayName = newCategoryDisplayName;
    }

    public void setCanonicalLink(String newLink)
    {
        canonicalLink = newLink;
    }

    @Override
    @DefaultView
    @ApiModelProperty(value="The canonical link to the referenced entity type", required=true)
    public String getCanonicalLink()
    {
        return canonicalLink;
    }

    public void setEntityType(String newEntityType)
    {
        entityType = newEntityType;
    }

    @DefaultView
    @ApiModelProperty(value="The name of the referenced entity type", example="entity_type", required=true)
    public String getEntityType()
    {
        return entityType;
    }

    public void setEntityTypeDisplayName(String newEntityTypeDisplayName)
    {
        entityTypeDisplayName = newEntityTypeDisplayName;
    }

    @DefaultView
    @ApiModelProperty(value="The display name of the referenced entity type", example="Entity Type", required=true)
    public String getEntityTypeDisplayName()
    {
        return entityTypeDisplayName;
    }

    public void setCategory(String newCategory)
    {
        category = newCategory;
    }

    @DefaultView
    @ApiModelProperty(value="The category of the referenced entity type", example="Databases", required=true)
    public String getCategory()
    {
        return category;
    }

    @DefaultView
    @ApiModelProperty(value="The category display name of the referenced entity type", example="Databases", required=true)
    public String getCategoryDisplayName()
    {
        return categoryDisplayName;
    }

    public void setCategoryDisplayName(String newCategoryDN)
    {
        categoryDisplayName = newCategoryDN;
    }

    public void setIsTarget(boolean newIsTarget)
    {
        isTarget = newIsTarget;
    }

    // Named isIsTarget so that bean introspection strips the is prefix and exposes the property as
    // isTarget, matching the name in the property order list; it is the only getter here tagged
    // with the extended view.
    @ExtendedView
    @ApiModelProperty(value="Indicates if the referenced entity type is a target type", example="true", required=false)
    public boolean isIsTarget()
    {
        return isTarget;
    }

    public void setCount(Integer newCount)
    {
        count = newCount;
    }

    // May return null when no count was supplied, so a caller unboxing it to int must check first.
    @DefaultView
    @ApiModelProperty(value="The number of entities found for the referenced entity type", example="42", required=true)
    public Integer getCount()
    {
        return count;
    }

    @DefaultView
    @ApiModelProperty(value="The entity class of the referenced entity type", example="TARGET", required=true)
    public ManageableEntityType.ManageableEntityClass getEntityClass()
    {
        return entityClass;
    }

    public void setEntityClass(ManageableEntityType.ManageableEntityClass newEntityClass)
    {
        entityClass = newEntityClass;
    }
}
