/*
 * Holds the form data for one standby shard. It starts in the physical standby role and keeps the
 * primary shard it pairs with and the shardspace and shardgroup select-item choices. It also holds
 * host, GSM user and ASM credential selection beans, which are replaced each time the host name is
 * set.
 */
package oracle.sysman.ha.gds.ui.lcm;

import java.util.ArrayList;

import javax.faces.model.SelectItem;

import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.AsmCredSelectionBean;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.GsmUserCredSelectionBean;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.HostCredSelectionBean;

public class StandbyShardDataBean extends ShardDataBean
{
  private static final Logger m_log = Logger.getLogger(StandbyShardDataBean.class);
  
  /**
   * Null until setHostName is first called.
   */
  private HostCredSelectionBean hostCredSelectionBean;
  /**
   * Choice lists start empty, not null. Their setters store the caller's list reference as given.
   */
  private ArrayList<SelectItem> shardSpaceChoices = new ArrayList<SelectItem>();
  private ArrayList<SelectItem> shardGroupChoices = new ArrayList<SelectItem>();
  private PrimaryShardDataBean primaryShard = null;
  private AsmCredSelectionBean asmSysCredSelectionBean;
  
  public StandbyShardDataBean()
  {
    // Sets the role at construction, so a new instance reports physical standby before any other
    // property is filled in.
    super.setRole("physical standby");
  }
  
  @Override
  public void setHostName(String hostName)
  {
    super.setHostName(hostName);
    // Setting a host discards any credential selections made for an earlier host, because all
    // three selection beans are replaced; the host bean is keyed by the new host name.
    hostCredSelectionBean = new HostCredSelectionBean(hostName);
    setGsmUserCredSelectionBean(new GsmUserCredSelectionBean());
    asmSysCredSelectionBean = new AsmCredSelectionBean();
  }
 
  public HostCredSelectionBean getHostCredSelectionBean()
  {
    return hostCredSelectionBean;
  }
  
  public AsmCredSelectionBean getAsmSysCredSelectionBean()
  {
    return asmSysCredSelectionBean;
  }

  public void setPrimaryShard(PrimaryShardDataBean primaryShard)
  {
    this.primaryShard = primaryShard;
  }
  
  public PrimaryShardDataBean getPrimaryShard()
  {
    return primaryShard;
  }
  
  public void setShardSpaceChoices(ArrayList<SelectItem> shardSpaceChoices)
  {
    this.shardSpaceChoices = shardSpaceChoices;
  }
  
  public ArrayList<SelectItem> getShardSpaceChoices()
  {
    return shardSpaceChoices;
  }
  
  public void setShardGroupChoices(ArrayList<SelectItem> shardGroupChoices)
  {
    this.shardGroupChoices = shardGroupChoices;
  }
  
  public ArrayList<SelectItem> getShardGroupChoices()
  {
    return shardGroupChoices;
  }
}
