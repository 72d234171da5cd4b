/*
 * Holds the inputs for a service lookup: service name and version, an optional relationship name,
 * string characteristics, timing values in milliseconds and two flags. Every member after the
 * constructors is a plain getter or setter over a mutable field, so one instance can be filled in
 * step by step before use.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class LookupParam
{

    private String serviceName;
    private String serviceVersion;
    /**
     * The map is final but mutable: getCharacteristics returns this same map for callers to
     * change, and adding an existing key replaces its value.
     */
    private final Map<String, String> characteristics = new HashMap<String, String>();
    private String relationshipName;

    /**
     * Defaults are given in seconds and converted, so -1 second becomes -1000 ms and 31 seconds
     * become 31000 ms; the setters store their values as given, with no conversion.
     */
    private Long timeOut = TimeUnit.SECONDS.toMillis(Long.valueOf(-1));
    private Long waitTime = TimeUnit.SECONDS.toMillis(Long.valueOf(31));
    private boolean weakDependency = false;
    private boolean allInstance = false;

    public LookupParam() {
    }

    public LookupParam(String serviceName, String serviceVersion)
    {
        // Leaves relationshipName null.
        this(serviceName, serviceVersion, null);
    }

    public LookupParam(String serviceName, String serviceVersion, String relationshipName)
    {
        this.serviceName = serviceName;
        this.serviceVersion = serviceVersion;
        this.relationshipName = relationshipName;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public void setServiceName(String serviceName)
    {
        this.serviceName = serviceName;
    }

    public String getServiceVersion()
    {
        return serviceVersion;
    }

    public void setServiceVersion(String serviceVersion)
    {
        this.serviceVersion = serviceVersion;
    }

    public String getRelationshipName()
    {
        return relationshipName;
    }

    public void setRelationshipName(String relationshipName)
    {
        this.relationshipName = relationshipName;
    }

    public void addCharacteristic(String key, String value)
    {
        characteristics.put(key, value);
    }

    public void addAllCharacteristics(Map<String,String> characteristics)
    {
        // HashMap.putAll throws NullPointerException for a null map.
        this.characteristics.putAll(characteristics);
    }

    public Map<String, String> getCharacteristics()
    {
        return characteristics;
    }

    public boolean isAllInstance()
    {
        return allInstance;
    }

    public void setAllInstance(boolean allInstance)
    {
        this.allInstance = allInstance;
    }

    public Long getTimeOut()
    {
        return timeOut;
    }

    public void setTimeOut(Long timeOut)
    {
        this.timeOut = timeOut;
    }

    public Long getWaitTime()
    {
        return waitTime;
    }

    public void setWaitTime(Long waitTime)
    {
        this.waitTime = waitTime;
    }

    public boolean isWeakDependency()
    {
        return weakDependency;
    }

    public void setWeakDependency(boolean weakDependency)
    {
        this.weakDependency = weakDependency;
    }
}
