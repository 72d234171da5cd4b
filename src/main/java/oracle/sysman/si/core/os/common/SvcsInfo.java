package oracle.sysman.si.core.os.common;

import java.util.ArrayList;
import java.util.List;

/**
 * One OS service (an SMF service instance on Solaris, an init service on Linux): its identity,
 * state, processes and the services it depends on.
 */
public class SvcsInfo
{
  /** The states a service can be in. */
  public enum SvcStatus
  {
    ONLINE, OFFLINE, DISABLED, MAINTENANCE, DEGRADED, UNINITIALIZED, LEGACY_RUN, NOT_PRESENT
  }

  /** A dependency of the service on another one (parent). */
  public static class ServiceDependency
  {
    private final String parentId;
    private final String type;

    public ServiceDependency(String parentId, String type)
    {
      this.parentId = parentId;
      this.type = type;
    }

    public String getParentId()
    {
      return parentId;
    }

    /** The kind of dependency (REQUIRE_ALL, REQUIRE_ANY, OPTIONAL_ALL, EXCLUDE_ALL). */
    public String getType()
    {
      return type;
    }

    @Override
    public String toString()
    {
      return type + " " + parentId;
    }
  }

  private String serviceId;
  private String name;
  private String description;
  private String serviceEnabled;
  private String serviceState;
  private String nextServiceState;
  private String serviceTime;
  private Integer contractId;
  private String isInsecure = Boolean.FALSE.toString();
  private final List<Long> processes = new ArrayList<Long>();
  private final List<String> dependencies = new ArrayList<String>();

  public String getServiceId()
  {
    return serviceId;
  }

  public void setServiceId(String serviceId)
  {
    this.serviceId = serviceId;
  }

  public String getName()
  {
    return name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  /** "ENABLED" or "DISABLED"; null when not known. */
  public String getServiceEnabled()
  {
    return serviceEnabled;
  }

  public void setServiceEnabled(String serviceEnabled)
  {
    this.serviceEnabled = serviceEnabled;
  }

  public String getServiceState()
  {
    return serviceState;
  }

  public void setServiceState(String serviceState)
  {
    this.serviceState = serviceState;
  }

  public String getNextServiceState()
  {
    return nextServiceState;
  }

  public void setNextServiceState(String nextServiceState)
  {
    this.nextServiceState = nextServiceState;
  }

  /** The time the service entered its state, as shown by the system. */
  public String getServiceTime()
  {
    return serviceTime;
  }

  public void setServiceTime(String serviceTime)
  {
    this.serviceTime = serviceTime;
  }

  public Integer getContractId()
  {
    return contractId;
  }

  public void setContractId(Integer contractId)
  {
    this.contractId = contractId;
  }

  /** "true" when a process of the service listens on a network port; "false" otherwise. */
  public String getIsInsecure()
  {
    return isInsecure;
  }

  public void setIsInsecure(String isInsecure)
  {
    this.isInsecure = isInsecure;
  }

  /** The process ids of the service, in the order added, without duplicates. */
  public List<Long> getProcesses()
  {
    return processes;
  }

  public void addProcess(Long processId)
  {
    if (null != processId && !processes.contains(processId))
    {
      processes.add(processId);
    }
  }

  /** The dependency descriptions, as listed by the system. */
  public List<String> getDependencies()
  {
    return dependencies;
  }

  public void addDependency(String dependency)
  {
    if (null != dependency)
    {
      dependencies.add(dependency);
    }
  }

  @Override
  public String toString()
  {
    return "SvcsInfo[serviceId=" + serviceId + ", state=" + serviceState + ", nextState=" + nextServiceState
        + ", enabled=" + serviceEnabled + ", time=" + serviceTime + ", processes=" + processes + "]";
  }
}
