// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.model.target.ManageableEntity (the server is not available here).
package oracle.sysman.emInternalSDK.core.model.target;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

import oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest;

/** A manageable entity (a target or one of its components) with its latest metric values. */
@Entity
public class ManageableEntity implements Serializable
{
    private static final long serialVersionUID = 1L;

    @Id
    @Column(name = "ENTITY_GUID")
    protected String targetGuid;

    @Column(name = "ENTITY_TYPE")
    protected String entityType;

    @Column(name = "ENTITY_NAME")
    protected String entityName;

    @Transient
    protected List<GcMetricLatest> entityMetricLatestList = new ArrayList<>();

    /** The entity the component belongs to (where its configuration rows are listed). */
    @Transient
    protected ManageableEntity parentEntity;

    protected ManageableEntity()
    {
    }

    public String getTargetGuid() { return targetGuid; }
    public void setTargetGuid(String guid) { this.targetGuid = guid; }
    public String getEntityGuid() { return targetGuid; }
    public String getEntityType() { return entityType; }
    public void setEntityType(String entityType) { this.entityType = entityType; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String entityName) { this.entityName = entityName; }
    public List<GcMetricLatest> getEntityMetricLatestList() { return entityMetricLatestList; }
    public void setEntityMetricLatestList(List<GcMetricLatest> l) { this.entityMetricLatestList = l; }
    public ManageableEntity getParentEntity() { return parentEntity; }
    public void setParentEntity(ManageableEntity parent) { this.parentEntity = parent; }

    /**
     * The rows of one metric among the given latest values: one map per row (values of the same
     * entity and key parts), keyed by column name.
     */
    protected List<Map<String, GcMetricLatest>> getPerformanceMetricMap(String metricName, Collection<GcMetricLatest> latest)
    {
        Map<List<String>, Map<String, GcMetricLatest>> rows = new LinkedHashMap<>();
        if (latest != null)
        {
            for (GcMetricLatest m : latest)
            {
                if (m == null || !Objects.equals(metricName, m.getMetricGroupName()))
                    continue;
                List<String> key = java.util.Arrays.asList(m.getEntityName(), m.getKeyPart1(), m.getKeyPart2(),
                                                           m.getKeyPart3(), m.getKeyPart4(), m.getKeyPart5());
                rows.computeIfAbsent(key, k -> new LinkedHashMap<>()).put(m.getMetricColumnName(), m);
            }
        }
        return new ArrayList<>(rows.values());
    }

    /**
     * The configuration rows of the given type listed by listGetter (on the parent entity, else on
     * this one) whose idGetter value equals instance.
     */
    @SuppressWarnings("unchecked")
    protected <T> List<T> getTCconfigMetricByTypeAndInstance(Class<T> type, String listGetter, String idGetter, String instance)
    {
        List<T> result = new ArrayList<>();
        Object owner = parentEntity != null ? parentEntity : this;
        try
        {
            Method lm = owner.getClass().getMethod(listGetter);
            Object list = lm.invoke(owner);
            if (!(list instanceof Collection))
                return result;
            for (Object row : (Collection<Object>) list)
            {
                if (!type.isInstance(row))
                    continue;
                Object id = row.getClass().getMethod(idGetter).invoke(row);
                if (Objects.equals(id == null ? null : id.toString(), instance))
                    result.add((T) row);
            }
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("cannot read " + listGetter + "/" + idGetter + " of " + owner.getClass().getName(), e);
        }
        return result;
    }

    /** The number in a metric value, or null when there is none. */
    protected Number parseNumber(String value)
    {
        if (value == null || value.trim().isEmpty())
            return null;
        try
        {
            return new java.math.BigDecimal(value.trim());
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }
}
