/*
 * Lookup manager operations exposed through an interface: several initComponent variants, handle
 * selection, access to the lookup client, dependency tracking and public URL mapping, plus
 * authorization tokens.
 */
package oracle.sysman.emSDK.emaas.platform.tenantmanager.util;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.dependency.DependencyTracker;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.PublicURLMapping;

/**
 * Interface for LookupManager, so that another instance can be set in {@link LookupManagerFactory}.
 */
public interface ILookupManager {
    
    public void initComponent(List<String> keysAndUris);

    public void initComponent(File keysAndUrisFile) throws IOException;

    public void initComponent(Properties keysAndUris) throws IOException;

    public void initComponent() throws IOException;

    public ILookupManager withHandle(String handle);

    public ILookupClient getLookupClient();

    public void destroy();

    /**
     * HTTPWrapper.httpRequest sends any non-null result as the Authorization header value and
     * skips the header when the result is null.
     */
    public char[] getAuthorizationToken(InstanceInfo info);

    public DependencyTracker getDependencyTracker();

    /**
     * FriendlyUrlProvider is one PublicURLMapping implementation that can be registered here.
     */
    public void initPublicURLMapping(PublicURLMapping publicURLMapping);

    public PublicURLMapping getPublicURLMapping();
    
}
