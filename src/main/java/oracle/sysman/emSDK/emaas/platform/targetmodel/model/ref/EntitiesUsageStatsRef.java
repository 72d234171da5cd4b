/*
 * Carries the usage figures for one entity of one tenant (association count, tag count and last
 * update time), all held as strings. Jackson writes them as JSON in the listed order and drops
 * null fields. Instances are filled through one of three constructors or the setters.
 * lastUpdateTime has no setter and is set only by the five-argument constructor.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model.ref;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * A reference to all entity Usage Stats object
 */

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"tenantId", "entityId", "associationCount", "tagCount","lastUpdateTime"})

public class EntitiesUsageStatsRef implements ResourceRef
{
    private String tenantId;
    private String entityId;
    private String associationCount;
    private String tagCount;
    private String lastUpdateTime;

    public EntitiesUsageStatsRef(){
        //empty constructor
    }
    // Takes tenantId first and entityId second; the counts and lastUpdateTime stay null and so are
    // left out of serialized output.
    public EntitiesUsageStatsRef(String tenantId, String entityId)
    {
        this.entityId = entityId;
        this.tenantId = tenantId;
    }

    public EntitiesUsageStatsRef(String tenantId,String entityId,String associationCount,String tagCount,String lastUpdateTime)
    {

        this.tenantId=tenantId;
        this.entityId=entityId;
        this.associationCount=associationCount;
        this.tagCount=tagCount;
        this.lastUpdateTime=lastUpdateTime;
    }

    public String getTenantId()
    {
        return tenantId;
    }
    public void setTenantId(String tenantId)
    {
        this.tenantId=tenantId;
    }

    // Declared final, so a subclass cannot override this getter or getAssociationCount.
    public final String getEntityId()
    {
        return entityId;
    }

    public void setEntityId(String entityId)
    {
        this.entityId = entityId;
    }

    public final String getAssociationCount()
    {
        return associationCount;
    }

    public void setAssociationCount(String associationCount)
    {
        this.associationCount = associationCount;
    }

    public String getTagCount()
    {
        return tagCount;
    }

    public void setTagCount(String tagCount)
    {
        this.tagCount = tagCount;
    }

    public String getLastUpdateTime()
    {
        return lastUpdateTime;
    }

    @Override
    public String toString()
    {
        // Null fields print as null; for example, tenant t1, entity e1, counts 3 and 2 and time x
        // give [ TenantId: t1,entityId: e1, associationCount: 3,TagCount: 2, Last Updated Time: x
        // ].
        return String.format(
            "[ TenantId: %s," + "entityId: %s, " + "associationCount: %s," + "TagCount: %s, " + "Last Updated Time: %s" + " ]",
            tenantId, entityId, associationCount, tagCount, lastUpdateTime);
    }

    // Always returns null, so under NON_NULL serialization no canonical link appears for this
    // type.
    @Override
    public String getCanonicalLink()
    {
        return null;
    }

}
