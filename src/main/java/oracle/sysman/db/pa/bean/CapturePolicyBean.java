package oracle.sysman.db.pa.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A privilege capture (privilege analysis policy) of DBMS_PRIVILEGE_CAPTURE: its name,
 * description and type (DATABASE, ROLE, CONTEXT or ROLE_AND_CONTEXT), the roles and condition it
 * captures by, whether it is enabled ("Y"/"N"), and the figures the policy list shows for it.
 */
public class CapturePolicyBean implements Serializable
{
  private static final long serialVersionUID = 1L;

  /** The capture types and the values DBMS_PRIVILEGE_CAPTURE.CREATE_CAPTURE takes for them. */
  private static final Map<String, Integer> TYPE_MAP = new HashMap<String, Integer>();
  static
  {
    TYPE_MAP.put("DATABASE", Integer.valueOf(1));
    TYPE_MAP.put("ROLE", Integer.valueOf(2));
    TYPE_MAP.put("CONTEXT", Integer.valueOf(3));
    TYPE_MAP.put("ROLE_AND_CONTEXT", Integer.valueOf(4));
  }

  private String name;
  private String description;
  private String type;
  private String enabled;
  private String condition;
  private String rolesString;
  private List<String> selectedRoles = new ArrayList<String>();
  private String firstCaptureStartTime;
  private String lastCaptureEndTime;
  private String totalCaptureDuration;
  private JobInfo mostRecentJob;
  private int unUsedObjectPrivileges;
  private int unUsedPublicPrivileges;
  private int unUsedSystemPrivileges;
  private int succeededJobs;
  private int failedJobs;
  private int scheduledJobs;
  private int usersInCapture;

  /** The capture types by name, with the numbers CREATE_CAPTURE takes for them. */
  public Map getTypeMap()
  {
    return TYPE_MAP;
  }

  /** The roles the capture is by, for binding as SYS.ROLE_NAME_LIST. */
  public String[] getRolesArray()
  {
    List<String> roles = selectedRoles;
    if (roles == null || roles.isEmpty())
    {
      roles = splitRoles(rolesString);
    }
    return roles.toArray(new String[roles.size()]);
  }

  /** The roles, each in double quotes, comma separated: how the create statement shows them. */
  public String getDoubleQuotedRolesString()
  {
    StringBuilder sb = new StringBuilder();
    for (String role : getRolesArray())
    {
      if (sb.length() > 0)
      {
        sb.append(',');
      }
      sb.append('"').append(role).append('"');
    }
    return sb.toString();
  }

  /** The condition as CREATE_CAPTURE takes it: trimmed, and null when none is given. */
  public String getConditionForExecute()
  {
    if (condition == null)
    {
      return null;
    }
    String c = condition.trim();
    return (c.length() == 0 || c.equals("null")) ? null : c;
  }

  private static List<String> splitRoles(String roles)
  {
    List<String> list = new ArrayList<String>();
    if (roles != null)
    {
      for (String r : roles.split(","))
      {
        r = r.trim();
        if (r.startsWith("\"") && r.endsWith("\"") && r.length() > 1)
        {
          r = r.substring(1, r.length() - 1);
        }
        if (r.length() > 0)
        {
          list.add(r);
        }
      }
    }
    return list;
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

  public String getType()
  {
    return type;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getEnabled()
  {
    return enabled;
  }

  public void setEnabled(String enabled)
  {
    this.enabled = enabled;
  }

  public String getCondition()
  {
    return condition;
  }

  public void setCondition(String condition)
  {
    this.condition = condition;
  }

  public String getRolesString()
  {
    return rolesString;
  }

  public void setRolesString(String rolesString)
  {
    this.rolesString = rolesString;
  }

  public List<String> getSelectedRoles()
  {
    return selectedRoles;
  }

  public void setSelectedRoles(List<String> selectedRoles)
  {
    this.selectedRoles = selectedRoles;
  }

  public String getFirstCaptureStartTime()
  {
    return firstCaptureStartTime;
  }

  public void setFirstCaptureStartTime(String firstCaptureStartTime)
  {
    this.firstCaptureStartTime = firstCaptureStartTime;
  }

  public String getLastCaptureEndTime()
  {
    return lastCaptureEndTime;
  }

  public void setLastCaptureEndTime(String lastCaptureEndTime)
  {
    this.lastCaptureEndTime = lastCaptureEndTime;
  }

  public String getTotalCaptureDuration()
  {
    return totalCaptureDuration;
  }

  public void setTotalCaptureDuration(String totalCaptureDuration)
  {
    this.totalCaptureDuration = totalCaptureDuration;
  }

  public JobInfo getMostRecentJob()
  {
    return mostRecentJob;
  }

  public void setMostRecentJob(JobInfo mostRecentJob)
  {
    this.mostRecentJob = mostRecentJob;
  }

  public int getUnUsedObjectPrivileges()
  {
    return unUsedObjectPrivileges;
  }

  public void setUnUsedObjectPrivileges(int unUsedObjectPrivileges)
  {
    this.unUsedObjectPrivileges = unUsedObjectPrivileges;
  }

  public int getUnUsedPublicPrivileges()
  {
    return unUsedPublicPrivileges;
  }

  public void setUnUsedPublicPrivileges(int unUsedPublicPrivileges)
  {
    this.unUsedPublicPrivileges = unUsedPublicPrivileges;
  }

  public int getUnUsedSystemPrivileges()
  {
    return unUsedSystemPrivileges;
  }

  public void setUnUsedSystemPrivileges(int unUsedSystemPrivileges)
  {
    this.unUsedSystemPrivileges = unUsedSystemPrivileges;
  }

  public int getSucceededJobs()
  {
    return succeededJobs;
  }

  public void setSucceededJobs(int succeededJobs)
  {
    this.succeededJobs = succeededJobs;
  }

  public int getFailedJobs()
  {
    return failedJobs;
  }

  public void setFailedJobs(int failedJobs)
  {
    this.failedJobs = failedJobs;
  }

  public int getScheduledJobs()
  {
    return scheduledJobs;
  }

  public void setScheduledJobs(int scheduledJobs)
  {
    this.scheduledJobs = scheduledJobs;
  }

  public int getUsersInCapture()
  {
    return usersInCapture;
  }

  public void setUsersInCapture(int usersInCapture)
  {
    this.usersInCapture = usersInCapture;
  }
}
