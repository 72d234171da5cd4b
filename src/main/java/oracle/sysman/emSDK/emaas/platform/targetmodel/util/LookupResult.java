/*
 * Collects the instances and URIs found by a lookup in two independent lists. Only code in this
 * package can construct it or add URIs, and the single-value accessors return the first element of
 * their list.
 */
package oracle.sysman.emSDK.emaas.platform.targetmodel.util;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;

public class LookupResult
{
    private final List<InstanceInfo> instances = new ArrayList <InstanceInfo>();
    private final List<String> uris = new ArrayList <String>();

    LookupResult()
    {
    }

    LookupResult(InstanceInfo instance)
    {
        addInstance(instance);
    }

    /**
     * Returns null when no instance was added, the same as getInstance.
     */
    public InstanceInfo getServiceInstance()
    {
        if(!instances.isEmpty())
        {
            return instances.get(0);
        }

        return null;
    }

    /**
     * Unlike getServiceInstance, throws IllegalArgumentException instead of returning null when no
     * instance was added.
     */
    public String getServiceName()
    {
        if(!instances.isEmpty())
        {
            return instances.get(0).getServiceName();
        }

        throw new IllegalArgumentException("No InstanceInfo Found");
    }

    public String getServiceVersion()
    {
        if(!instances.isEmpty())
        {
            return instances.get(0).getVersion();
        }

        throw new IllegalArgumentException("No InstanceInfo Found");

    }

    public String getUri()
    {
        if(!uris.isEmpty())
        {
            return uris.get(0);
        }

        return null;
    }

    /**
     * Appends rather than replaces, so after two calls getUri still returns the first URI.
     */
    void setUri(String uri)
    {
        addUri(uri);
    }

    void addUri(String uri)
    {
        uris.add(uri);
    }

    public InstanceInfo getInstance()
    {
        if(!instances.isEmpty())
        {
            return instances.get(0);
        }

        return null;
    }
 
    final public void addInstance(InstanceInfo instance)
    {
        instances.add(instance);
    }

    /**
     * Returns the live list, so a caller's changes show up in later calls.
     */
    public List<InstanceInfo> getInstances()
    {
        return instances;
    }

    public List<String> getUris()
    {
        return uris;
    }
}
