// Stand-in for the management server SDK class oracle.sysman.emInternalSDK.core.model.metrics.GcMetricLatest (the server is not available here).
package oracle.sysman.emInternalSDK.core.model.metrics;

import java.io.Serializable;

/** The latest collected value of one metric column of one entity (and key). */
public class GcMetricLatest implements Serializable
{
    private static final long serialVersionUID = 1L;

    protected String entityGuid;
    protected String entityType;
    protected String entityName;
    protected String metricGroupName;
    protected String metricColumnName;
    protected String keyPart1;
    protected String keyPart2;
    protected String keyPart3;
    protected String keyPart4;
    protected String keyPart5;
    protected String value;
    protected java.util.Date collectionTime;

    public GcMetricLatest()
    {
    }

    public String getEntityGuid() { return entityGuid; }
    public void setEntityGuid(String v) { entityGuid = v; }
    public String getEntityType() { return entityType; }
    public void setEntityType(String v) { entityType = v; }
    public String getEntityName() { return entityName; }
    public void setEntityName(String v) { entityName = v; }
    public String getMetricGroupName() { return metricGroupName; }
    public void setMetricGroupName(String v) { metricGroupName = v; }
    public String getMetricColumnName() { return metricColumnName; }
    public void setMetricColumnName(String v) { metricColumnName = v; }
    public String getKeyPart1() { return keyPart1; }
    public void setKeyPart1(String v) { keyPart1 = v; }
    public String getKeyPart2() { return keyPart2; }
    public void setKeyPart2(String v) { keyPart2 = v; }
    public String getKeyPart3() { return keyPart3; }
    public void setKeyPart3(String v) { keyPart3 = v; }
    public String getKeyPart4() { return keyPart4; }
    public void setKeyPart4(String v) { keyPart4 = v; }
    public String getKeyPart5() { return keyPart5; }
    public void setKeyPart5(String v) { keyPart5 = v; }
    public String getValue() { return value; }
    public void setValue(String v) { value = v; }
    public java.util.Date getCollectionTime() { return collectionTime; }
    public void setCollectionTime(java.util.Date v) { collectionTime = v; }
}
