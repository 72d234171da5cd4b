/*
 * Holds usage counts for one entity of one tenant: how many associations and tags it has, and when
 * they were last updated. Jackson leaves out null fields, skips unknown input properties and
 * writes fields in a fixed order. The context and index inherited from PersistentUnit are not part
 * of the JSON. In this class only the five-argument constructor sets lastUpdateTime, because it
 * has no setter.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.model;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonPropertyOrder;
import org.codehaus.jackson.map.annotate.JsonSerialize;

@XmlRootElement
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"tenantId", "entityId", "associationCount", "tagCount", "lastUpdateTime"})

public class OmcEntitiesUsageStats extends PersistentUnit implements Serializable, Cloneable
{
    private Long               tenantId;
    private String             entityId;
    // Both counts start at 0 rather than null, so the no-argument and two-argument constructors
    // still give objects that write 0 under NON_NULL. The five-argument constructor replaces them
    // with whatever it is passed, null included.
    private Long               associationCount = 0L;
    private Long               tagCount         = 0L;
    private String             lastUpdateTime;

    public OmcEntitiesUsageStats()
    {
    }

    // Only the identity fields are set here. Both counts stay 0 and lastUpdateTime stays null, so
    // lastUpdateTime is left out of the JSON.
    public OmcEntitiesUsageStats(Long tenantId, String entityId)
    {
        this.entityId = entityId;
        this.tenantId = tenantId;
    }

    public OmcEntitiesUsageStats(Long tenantId, String entityId, Long associationCount, Long tagCount, String lastUpdateTime) {
        this.tenantId = tenantId;
        this.entityId = entityId;
        this.associationCount = associationCount;
        this.tagCount = tagCount;
        this.lastUpdateTime = lastUpdateTime;
    }

    public Long getTenantId()
    {
        return tenantId;
    }

    public void setTenantId(Long tenantId)
    {
        this.tenantId = tenantId;
    }

    public final String getEntityId()
    {
        return entityId;
    }

    public void setEntityId(String entityId)
    {
        this.entityId = entityId;
    }

    public final Long getAssociationCount()
    {
        return associationCount;
    }

    public void setAssociationCount(Long associationCount)
    {
        this.associationCount = associationCount;
    }

    public Long getTagCount()
    {
        return tagCount;
    }

    public void setTagCount(Long tagCount)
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
        // Nulls print as "null", for example "[ TenantId: 7,entityId: e1, associationCount:
        // 0,TagCount: 0, Last Updated Time: null ]".
        return String.format("[ TenantId: %s,entityId: %s, associationCount: %s,TagCount: %s, Last Updated Time: %s ]", tenantId, entityId, associationCount, tagCount, lastUpdateTime);
    }
}
