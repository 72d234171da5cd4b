/*
 * Prepares a relocation of servers into one chosen pool. On construction it reads every pool and
 * server from a ServerGroupsObject and starts the selection with the servers already active in the
 * target pool. The two list methods turn this into label/value rows for the unselected and
 * selected sides, tagging each server with the pool it is active in. getRelocateCommand renders
 * the current selection as a crsctl command line; the selection can be replaced through its setter
 * first, and the command uses whatever list is held at that moment.
 */
package oracle.sysman.has.serverGroups;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

import oracle.cabo.ui.data.DictionaryData;
import oracle.sysman.db.util.GenDataObjectList;
import oracle.sysman.has.util.HASUtil;

public class RelocateServersBean
{
  private String selectedSGName;
  private Vector allServers;
  private Vector allServerGroups;
  private ServerGroupsObject sgObject;
  /**
   * Starts as the target pool's active servers and is the server list written into the command.
   */
  private ArrayList<String> selectedServerList;
  
  

  public RelocateServersBean(ServerGroupsObject sgObject,
          String sgName)
  {
    this.sgObject = sgObject;
    this.selectedSGName = sgName;
    init();
  }
  
  /**
   * Turns on internal pools only while reading the lists, so hidden pools are included, then
   * restores the caller's setting.
   */
  private void init()
  {
    boolean temp = this.sgObject.getShowInternalPools();
    sgObject.setShowInternalPools(true);
    this.allServerGroups = sgObject.getAllServerGroupsList();
    this.allServers = sgObject.getAllServers();
    
    ServerGroup sg = sgObject.getSGByName(this.selectedSGName);
    this.selectedServerList = new ArrayList();
    
    if (HASUtil.isProperString(sg.getActiveServers()))
    {
      // Active servers are a single-space-separated string, e.g. "s1 s2" gives [s1, s2].
      String[] servers = sg.getActiveServers().split(" ");
      selectedServerList.addAll(new ArrayList(Arrays.asList(servers)));
    }
    
    sgObject.setShowInternalPools(temp);
  }
  
  /**
   * A server listed by several pools maps to the last one in allServerGroups order: with A active
   * on "s1 s2" and B on "s2", s2 maps to B.
   */
  HashMap<String, String> getServersMap()
  {
    //Key: server name, Value: name of the pool it is active in
    HashMap<String, String> serversMap = new HashMap();
    
    for (Object obj : allServerGroups)
    {
      ServerGroup sg = (ServerGroup)obj;
      String sgName = sg.getName();
      
      if (!HASUtil.isProperString(sg.getActiveServers()))
      {
        continue;
      }
      
      String[] sgServers = sg.getActiveServers().split(" ");
      
      for (String serverName : sgServers)
      {
        serversMap.put(serverName, sgName);
      }
    }
    
    return serversMap;
  }
  
  
  public GenDataObjectList getDisplayableServerList()
  {
    GenDataObjectList genList = new GenDataObjectList();
    HashMap<String, String> serversMap = getServersMap();
    
    // Works on a copy so removing servers leaves the stored full list unchanged.
    Vector<String> serverList = (Vector)this.allServers.clone();
    
    if (this.selectedServerList != null)
    {
      serverList.removeAll(this.selectedServerList);
    }
    
    //The servers that are assigned to Generic pool are not offered for relocation.
    //Remove them from the list.
    ServerGroup genericSG = this.sgObject.getSGByName("Generic");
    if (genericSG != null && HASUtil.isProperString(genericSG.getActiveServers()))
    {
      String[] genericServers = genericSG.getActiveServers().split(" ");
      serverList.removeAll(new ArrayList(Arrays.asList(genericServers)));
    }
    
    // For example, s3 active in poolA shows as "s3 (poolA)" with value s3, while a server active
    // nowhere shows just its name.
    for (String serverName : serverList)
    {
      DictionaryData ddata = new DictionaryData();
      //If this server belongs to any pool, display it in the format of: "serverName (poolName)",
      //Otherwise, display it as plain name.
      if (serversMap.get(serverName) != null)
      {
        ddata.put("text",  serverName + " (" + serversMap.get(serverName) + ")");
      }
      else
      {
        ddata.put("text",  serverName);
      }
      ddata.put("value", serverName);
      genList.addItem(ddata);
    }
    
    return genList;
  }
  
  public GenDataObjectList getDisplayableSelectedServerList()
  {
    GenDataObjectList genList = new GenDataObjectList();
    HashMap<String, String> serversMap = getServersMap();
    
    if (this.selectedServerList == null)
    {
      return genList;
    }
    
    for (String serverName : this.selectedServerList)
    {
      DictionaryData ddata = new DictionaryData();
      ddata.put("text",  serverName + " (" + serversMap.get(serverName) + ")");
      ddata.put("value", serverName);
      genList.addItem(ddata);
    }
    
    return genList;
  }
  

  public ArrayList<String> getSelectedServerList()
  {
    return this.selectedServerList;
  }


  public void setSelectedServerList(ArrayList<String> selectedServerList)
  {
    this.selectedServerList = selectedServerList;
  }


  public String getSelectedSGName()
  {
    return this.selectedSGName;
  }


  public void setSelectedSGName(String selectedSGName)
  {
    this.selectedSGName = selectedSGName;
  }

  
  public String getRelocateCommand()
  {
    return getRelocateCommand(false);
  }
  
  /**
   * With includeEval and servers [s1, s2] for pool P this gives "crsctl eval relocate server s1 s2
   * -to P"; otherwise it gives "crsctl relocate server s1 s2 -c P".
   */
  public String getRelocateCommand(boolean includeEval)
  {
    //crsctl relocate server ... -c ...
    StringBuilder sb = new StringBuilder();
    
    if (includeEval)
    {
      sb.append("crsctl eval relocate server ");
      sb.append(HASUtil.convertListToString(this.selectedServerList, " ")).append(" ")
        .append("-to ").append(this.selectedSGName);
    }
    else
    {
      sb.append("crsctl relocate server ");
      sb.append(HASUtil.convertListToString(this.selectedServerList, " ")).append(" ")
        .append("-c ").append(this.selectedSGName);
    }
    
    return sb.toString();
  }

}
