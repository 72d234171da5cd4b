/*
 * Supplies a read-only table of candidate instances to which a service can be relocated from the
 * instance given by setFromInstName. Callers set the service info, service name and source
 * instance, then call initTargetInstList to build m_targetInsts. The row count, the cell values,
 * hasTargetInsts and getTargetInstAt all read that list. Candidates are always stopped,
 * non-disabled instances. For a policy-managed database they are taken only when the source
 * instance is started. Otherwise they must be of the opposite preferred or available type to the
 * source instance.
 */
package oracle.sysman.emo.rac.services;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rac.util.SrvctlServiceInfo;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

public class RacRelocateTargetDataSource
  extends SimpleTableUIDataSource

{

  /**
   * Column indices must match the positions in columnNameID and columnTypes.
   */
  public final static int NODENAMECOL = 0;
  public final static int INSTNAMECOL = 1;
  public final static int STATUSCOL = 2;
  public final static int TYPECOL = 3;

  private String m_servName;
  private String m_fromInstName;
  private SrvctlServiceInfo m_serviceInfo;
  private Vector m_targetInsts;
  private ResourceBundle m_racMsgBundle;

  /*
    Need a resource bundle for column names
  */
  public RacRelocateTargetDataSource(ResourceBundle racBund)

  {
    m_racMsgBundle = racBund;
  }

  // Text for each column of table
  private static final String[] columnNameID =

  {
    "NODENAME",  // 0
    "INSTANCENAME",  // 1
    "STATUS",  // 2
    "CONFIGURATION"// 3
  };

  // Type for each column
  private static final int[] columnTypes =
  {
    0,  // 0
    0,  // 1
    0,  // 2
    0    // 3
  };

  public String[] getColumnNames()

  {
    String[] newcol = new String[columnNameID.length];
    for (int i = 0; i < columnNameID.length; i++)
    {
      if (columnNameID[i].equals(""))
        newcol[i] = "";

      else
        newcol[i] = m_racMsgBundle.getString(columnNameID[i]);
    }
    return newcol;
  }

  public Object getDataAt(
    int rowIndex,
    int columnIndex)
  {
    if (columnIndex == NODENAMECOL)
    {
      String nodeName = null;
      // Node names are resolved through the service info for each row. A null instance or an
      // unknown node shows as an empty string.
      String instName = (String)m_targetInsts.elementAt(rowIndex);
      if(instName != null)
        nodeName = m_serviceInfo.getNodeForInstance(instName);

      if(nodeName == null)
        nodeName = "";

      return nodeName;
    }

    else if (columnIndex == INSTNAMECOL)
      return (String)m_targetInsts.elementAt(rowIndex);

    else if (columnIndex == STATUSCOL)
    {
      // Always "Stopped", because initTargetInstList adds only instances from the service's
      // stopped list.
      return new String(
          "Stopped");
    }

    else if (columnIndex == TYPECOL)
    {
      // Shows "Preferred" or "Available" by the instance's membership for this service. If it is
      // neither, control falls through to the empty string.
      if (m_serviceInfo.isInstPref(
            m_servName,
            (String)m_targetInsts.elementAt(
              rowIndex)))
        return "Preferred";

      else if (m_serviceInfo.isInstAvail(
                 m_servName,
                 (String)m_targetInsts.elementAt(
                   rowIndex)))
        return "Available";
    }

    return "";
  }

  /**
   * Needs setServiceInfo, setServiceName and setFromInstName first. Each call replaces the
   * previous list.
   */
  public void initTargetInstList()

  {
    m_targetInsts = new Vector();

    Vector stopInsts = m_serviceInfo.getStoppedInsts(m_servName);
    boolean isFromInstPref;
    if(m_serviceInfo.getIsPolicyManagedDb()){
        // If the source instance is not started, the list stays empty and hasTargetInsts returns
        // false.
        if(m_serviceInfo.isInstStarted(m_servName, m_fromInstName)){
          // Load list with stopped instances that are not disabled
          for(int i = 0; i < stopInsts.size(); i++)
            {
            if(!m_serviceInfo.isInstDisabled(m_servName, (String)stopInsts.elementAt(i))){
                m_targetInsts.add(stopInsts.elementAt(i));
            }
          }
        }
    } else {
      // Add down, enabled instances of the opposite type (pref or avail) to the target vector
      isFromInstPref =
        m_serviceInfo.isInstPref(m_servName,m_fromInstName);

      for (int i = 0;i < stopInsts.size();i++)

      {
        if (isFromInstPref)

        {
          if (m_serviceInfo.isInstAvail(m_servName,
                                        (String)stopInsts.elementAt(
                                                        i))
             && !m_serviceInfo.isInstDisabled(m_servName,
                                             (String)stopInsts.elementAt(i)))
            m_targetInsts.add(stopInsts.elementAt(
                                i));
        }

        else if (m_serviceInfo.isInstPref(m_servName, (String)stopInsts.elementAt(i))
              && !m_serviceInfo.isInstDisabled(m_servName, (String)stopInsts.elementAt(i)))
          m_targetInsts.add(stopInsts.elementAt(
                              i));
      }
    }
  }

  public int getColumnCount()

  {
    return columnNameID.length;
  }

  public int getRowCount()

  {
    return m_targetInsts.size();
  }

  public int getColumnType(int columnIndex)

  {
    return columnTypes[columnIndex];
  }

  public boolean isReadOnly(
    int rowIndex,
    int columnIndex)

  {
    // Every cell is read-only, whatever the row or column.
    return true;
  }

  public void setServiceName(String servName)

  {
    m_servName = servName;
  }

  public String getServiceName()

  {
    return m_servName;
  }

  public void setFromInstName(
    String instName)

  {
    m_fromInstName = instName;
  }

  public String getFromInstName()

  {
    return m_fromInstName;
  }

  public void setServiceInfo(
    SrvctlServiceInfo serviceInfo)

  {
    m_serviceInfo = serviceInfo;
    // For debugging: just to be careful
    if(serviceInfo == null){
        if(s_log.isEnabledFor(Priority.ERROR))
          s_log.error("RacRelocateTargetDataSource.setServiceInfo: serviceInfo set to null");
    }
  }

  public SrvctlServiceInfo getServiceInfo()

  {
    return m_serviceInfo;
  }

  public boolean hasTargetInsts()

  {
    // Requires initTargetInstList to have run, since m_targetInsts is created there.
    return m_targetInsts.size() > 0;
  }

  public String getTargetInstAt(int index)

  {
    return (String)(m_targetInsts.elementAt(
                      index));
  }

  public boolean isColumnHidden(int columnIndex)

  {
    // The Type column is hidden for policy-managed databases. Every other column is always shown.
    if(m_serviceInfo.getIsPolicyManagedDb()){
      if(columnIndex == TYPECOL)
        return true;
    }
    return false;
  }

  // For debugging 
  private static Category s_log = 
    Category.getInstance("em.rac.services");

}
