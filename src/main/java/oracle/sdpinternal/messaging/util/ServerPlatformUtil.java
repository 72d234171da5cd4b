package oracle.sdpinternal.messaging.util;

import java.security.AccessController;

import oracle.jrf.PortabilityLayerException;
import oracle.jrf.ServerPlatformSupport;
import oracle.jrf.ServerPlatformSupportFactory;

import weblogic.invocation.ComponentInvocationContextManager;
import weblogic.management.configuration.ClusterMBean;
import weblogic.management.configuration.DomainMBean;
import weblogic.management.configuration.PartitionMBean;
import weblogic.management.configuration.ResourceGroupMBean;
import weblogic.management.configuration.ServerMBean;
import weblogic.management.configuration.TargetMBean;
import weblogic.management.provider.ManagementService;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrivilegedActions;

public class ServerPlatformUtil
{
  /**
   * This holds one virtual target name per partition, worked out lazily on the first
   * getServerName() call in that partition.
   */
  private static VirtualTargetPartitionLocal sVirtualTargetPartitionLocal = new VirtualTargetPartitionLocal();
  
  public static String getDomainName()
  {
    try
    {
      return getPlatformSupport().getDomainName();
    }
    catch (PortabilityLayerException ple) 
    {
      return null;
    }
  }
  
  public static String getClusterName()
  {
    // In an MT domain, servers do not belong to a cluster
    if (isMt()) 
    {
      return null;
    }

    try
    {
      return getPlatformSupport().getClusterName();
    }
    catch (PortabilityLayerException ple) 
    {
      return null;
    }
  }

  /**
   * Returns the name of the server, which refers to virtual target name or container name.
   * This can only be invoked from within an application.
   * @return server name
   * @throws RuntimeException if not invoked from within an application
   */
  public static String getServerName()
  {
    // The application deployment name is needed to find the resource group, and with it the
    // virtual target.
    if (getAppDeployName() == null)
    {
      throw new RuntimeException("getServerName() can only be invoked from within an application.");
    }
    // If in MT domain, then serverName = target name
    if (isMt())
    {
      return getVirtualTargetName();
    }
    // else non-MT domain, serverName = server instance name
    return getContainerName();
  }

  /**
   * Returns the container name as reported by the server platform.
   * @return container name, or null if it cannot be determined
   */
  public static String getContainerName()
  {
    try
    {
      return getPlatformSupport().getServerName();
    }
    catch (PortabilityLayerException ple) 
    {
      return null;
    }
  }

  /**
   * Returns the virtual target name (only applicable within multitenant domain).
   * @return virtual target name
   */
  private static String getVirtualTargetName() {
    // This may return null if no effective target of the app's resource group includes this
    // container.
    return sVirtualTargetPartitionLocal.get();
  }

  /**
   * Returns true if the serverName param is name of a server instance or a virtual target.
   * @param serverName
   * @return true if a dedicated server instance or a virtual target otherwise returns false.
   */
  public static boolean isExistingServerName(final String serverName) {
    if (isMt()) {
      return isExistingVirtualTargetName(serverName);
    } else {
      return getDomainMBean().lookupServer(serverName) != null;
    }
  }

  private static boolean isExistingVirtualTargetName(final String targetName) {
    return getDomainMBean().lookupVirtualTarget(targetName) != null;
  }

  public static boolean isExistingClusterName(final String clusterName)
  {
    // In an MT domain, servers do not belong to a cluster
    if (isMt())
    {
      return false;
    }

    return getDomainMBean().lookupCluster(clusterName) != null;
  }

  public static String getClusterNameByServerName(final String serverName)
  {
    // In an MT domain, servers do not belong to a cluster
    if (isMt())
    {
      return null;
    }

    String clusterName = null;
    final ServerMBean server = getDomainMBean().lookupServer(serverName);
    if (server != null)
    {
      final ClusterMBean cluster = server.getCluster();
      if (cluster != null)
      {
        clusterName = cluster.getName();
      }
    }
    return clusterName;
  }

  /**
   * Returns the deployed application name for the request.
   * @return application name, or null if it cannot be determined
   */
  public static String getAppDeployName()
  {
    try
    {
      return getPlatformSupport().getApplication().getDeploymentName();
    }
    catch (PortabilityLayerException ple)
    {
      return null;
    }
  }

  public static String getPartitionId()
  {
    return ComponentInvocationContextManager
        .getInstance()
        .getCurrentComponentInvocationContext()
        .getPartitionId();
  }
  
  public static String getPartitionName()
  {
    try
    {
      return getPlatformSupport().getPartitionName();
    }
    catch (PortabilityLayerException ple)
    {
      return null;
    }
  }

  public static boolean isMt()
  {
    // Partition ID "0" is treated as the non-MT case. Any other ID selects the MT paths in this
    // class.
    return !getPartitionId().equals("0");
  }
    
  private static String getVirtualTargetNameInternal() {
    String targetName = null;
    // This assumes the current partition name resolves to an existing partition. A null lookup
    // would fail on the next loop.
    final PartitionMBean partition = getDomainMBean().lookupPartition(getPartitionName());

    final String appDeployName = getAppDeployName();
    ResourceGroupMBean resourceGroup = null;
    // The loop does not break, so if several resource groups hold the deployment, the last one
    // found wins.
    for (ResourceGroupMBean rg : partition.getResourceGroups()) {
      if (rg.lookupAppDeployment(appDeployName) != null) {
        resourceGroup = rg;
      }
    }
    if (resourceGroup != null) {
      final TargetMBean[] targets = resourceGroup.findEffectiveTargets();
      final String containerName = getContainerName();
      // The first target whose server names include this container is chosen. For example, with
      // targets A and B, if only B lists this container, the result is "B".
      for (TargetMBean target: targets) {
        if (target.getServerNames().contains(containerName)) {
          return target.getName();
        }
      }
    }
    return targetName;
  }
  
  private static DomainMBean getDomainMBean()
  {
    // The domain MBean is read with the kernel identity, obtained under doPrivileged, so lookups
    // do not depend on the caller's permissions.
    return ManagementService
        .getRuntimeAccess(getKernelIdentity())
        .getDomain();
  }
  
  private static AuthenticatedSubject getKernelIdentity()
  {
    return (AuthenticatedSubject) AccessController.doPrivileged(PrivilegedActions.getKernelIdentityAction());
  }  
  
  /**
   * The holder class defers creating the factory until getPlatformSupport() is first called. A
   * failure there surfaces as a RuntimeException during class initialisation, and later calls then
   * fail too.
   */
  private static class PlatformHolder 
  {
    private static ServerPlatformSupport sPlatformSupport;
    
    static
    {
      try
      {
        sPlatformSupport = ServerPlatformSupportFactory.getInstance();
      }
      catch (PortabilityLayerException ple)
      {
        throw new RuntimeException(ple);
      }
    }
  } 

  private static ServerPlatformSupport getPlatformSupport() 
  {
    return PlatformHolder.sPlatformSupport;
  } 
  
  /**
   * Partition local to maintain a mapping of partition:virtual-target name
   */
  private static class VirtualTargetPartitionLocal extends PartitionLocal<String> {
    
    /**
     * This is run under the PartitionLocal lock, so each partition computes its target name at
     * most once while the result is non-null.
     */
    @Override
    protected String initialValue() {
      return getVirtualTargetNameInternal();
    }
  }
}
