/*
 * Holds the setup data for a shard in the primary role. It adds rack placement, a host credential
 * reference, its own standby list and per-target credential selectors to the shared shard fields.
 * The constructor fixes the role to "primary". setTargetName must run before the two
 * credential-selection getters return anything other than null, because it is the only place those
 * selectors are built.
 */
package oracle.sysman.ha.gds.ui.lcm;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.DbCredSelectionBean;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.DbHostCredSelectionBean;
import oracle.sysman.ha.gds.ui.lcm.createShard.cred.GsmUserCredSelectionBean;

public class PrimaryShardDataBean extends ShardDataBean
{
  private static final Logger m_log = Logger.getLogger( PrimaryShardDataBean.class );

  private String rack = "";

  private EMCredentialReference dbHostCredRef;

  /**
   * Raw list kept apart from the inherited standby lists; addStandbyShard appends to it and
   * setStandbyShardList replaces it outright.
   */
  private List standbyShardList = new ArrayList();

  private DbCredSelectionBean dbCredSelectionBean;

  private DbHostCredSelectionBean dbHostCredSelectionBean;

  public PrimaryShardDataBean()
  {
    super.setRole( "primary" );
  }

  public void setName( String name )
  {
    super.setName( name );
  }

  public DbCredSelectionBean getDbCredSelectionBean()
  {
    return dbCredSelectionBean;
  }

  public DbHostCredSelectionBean getDbHostCredSelectionBean()
  {
    return dbHostCredSelectionBean;
  }

  public void setDbHostCredRef( EMCredentialReference dbHostCredRef )
  {
    this.dbHostCredRef = dbHostCredRef;
  }

  public EMCredentialReference getDbHostCredRef()
  {
    return dbHostCredRef;
  }

  public void addStandbyShard( StandbyShardDataBean standbyShard )
  {
    standbyShardList.add( standbyShard );
  }

  /**
   * Returns the stored list itself, so changes made through the result show up in this bean.
   */
  public List<StandbyShardDataBean> getStandbyShardList()
  {
    return standbyShardList;
  }

  public void setStandbyShardList( List standbyShardList )
  {
    this.standbyShardList = standbyShardList;
  }

  /**
   * Each call rebuilds both database selectors for the new target and replaces the inherited GSM
   * user selector with a fresh one, dropping any selection made before.
   */
  public void setTargetName( String targetName )
  {
    super.setTargetName( targetName );
    dbCredSelectionBean = new DbCredSelectionBean( targetName );
    dbHostCredSelectionBean = new DbHostCredSelectionBean( targetName );
    setGsmUserCredSelectionBean( new GsmUserCredSelectionBean() );
  }

  public void setRack( String rack )
  {
    this.rack = rack;
  }

  public String getRack()
  {
    return rack;
  }
}
