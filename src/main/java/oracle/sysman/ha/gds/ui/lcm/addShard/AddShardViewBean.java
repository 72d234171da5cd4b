/*
 * Backs the add-shard pages: it loads a sharded database's configuration, lets the user pick
 * databases as new primary or standby shards, validates their credentials and turns them into a
 * model bean that carries one generated command script per shard. setOperation fixes the flow, and
 * setGdsDataBean or updateDataBean loads the catalog data, primary shards and existing standbys;
 * the selector SQL and the shardspace and shardgroup choices are all derived from that loaded
 * state. Each shard is edited through currentShard, which the popup, selector-return, radio and
 * credential handlers share. A shard is queued in shardList once its popup closes with a name.
 * onNext validates the queue and names the procedure before getModelBean assembles the scripts.
 */
package oracle.sysman.ha.gds.ui.lcm.addShard;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIViewRoot;
import javax.faces.context.FacesContext;
import javax.faces.event.ActionEvent;
import javax.faces.event.ValueChangeEvent;
import javax.faces.model.SelectItem;

import oracle.adf.view.rich.component.rich.input.RichSelectBooleanRadio;
import oracle.adf.view.rich.event.DialogEvent;
import oracle.jdbc.OracleConnection;
import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.ui.EMCredsSegmentBean;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.model.tgtsel.TargetSelectorTarget;
import oracle.sysman.emSDK.model.tgtsel.filter.AbstractTargetFilter;
import oracle.sysman.emSDK.model.tgtsel.filter.SQLTargetFilter;
import oracle.sysman.emSDK.pagemodel.tgtsel.AbstractTargetSelectorColumn;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorSearchBean;
import oracle.sysman.emSDK.pagemodel.tgtsel.TargetSelectorUIBean;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.VersionUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.table.TableUtilBean;
import oracle.sysman.emSDK.view.tgtsel.TargetSelectorUtils;
import oracle.sysman.emSDK.view.util.AdfUtil;
import oracle.sysman.emo.util.DBJobObject;
import oracle.sysman.ha.gds.ui.GdsSessionBean;
import oracle.sysman.ha.gds.ui.SDBDataBean;
import oracle.sysman.ha.gds.ui.ShardGdsDataBean;
import oracle.sysman.ha.gds.ui.ShardgroupDataBean;
import oracle.sysman.ha.gds.ui.ShardspaceDataBean;
import oracle.sysman.ha.gds.ui.lcm.PrimaryShardDataBean;
import oracle.sysman.ha.gds.ui.lcm.ShardDataBean;
import oracle.sysman.ha.gds.ui.lcm.StandbyShardConfigBean;
import oracle.sysman.ha.gds.ui.lcm.StandbyShardDataBean;
import oracle.sysman.ha.gds.ui.util.HaGdsUiUtil;
import oracle.sysman.ha.gds.ui.util.HaGdsUtil;

import org.apache.myfaces.trinidad.context.RequestContext;
import org.apache.myfaces.trinidad.event.ReturnEvent;
import org.apache.myfaces.trinidad.event.SelectionEvent;
import org.apache.myfaces.trinidad.model.ChildPropertyTreeModel;
import org.apache.myfaces.trinidad.model.TreeModel;
import org.apache.myfaces.trinidad.render.ExtendedRenderKitService;
import org.apache.myfaces.trinidad.util.Service;

/**
 * Extends StandbyShardConfigBean and overrides its target-selector hooks and its per-shardspace
 * shard lookups; m_gdsRB, getShardspaceChoices and getShardgroupChoices are inherited from that
 * base.
 */
public class AddShardViewBean extends StandbyShardConfigBean
{
  public static final String BEAN_NAME = "addShardViewBean";

  /* Line separator placeholder used in the generated gdsctl scripts */
  private static final Object NEW_LINE = "::NL::";

  /**
   * Name of the sharded database target that shards are added to; set by setGdsDataBean or
   * updateDataBean and checked for emptiness in onNext.
   */
  private String gdsTarget = "";

  //the shard data of inserted target
  private ArrayList<PrimaryShardDataBean> primaryShardList = new ArrayList<PrimaryShardDataBean>();
  /**
   * Shards queued in this session, in the order their popups were confirmed; entries are
   * PrimaryShardDataBean or StandbyShardDataBean depending on the flow, and getModelBean writes
   * one script per entry.
   */
  private ArrayList<ShardDataBean> shardList = new ArrayList<ShardDataBean>();
  /**
   * Built lazily by getPrimaryShardsTreeModel and then kept.
   */
  private TreeModel primaryShardTreeModel = null;
  /**
   * Standbys already configured in the sharded database, loaded by setGdsDataBean; the standby
   * selector SQL excludes their target names.
   */
  List<StandbyShardDataBean> existingStandbyShardList = new ArrayList<StandbyShardDataBean>();
  /**
   * Shardspaces offered for a new primary shard, rebuilt by prepareShardspaceList.
   */
  ArrayList<ShardspaceDataBean> shardspaceList = new ArrayList<ShardspaceDataBean>();

  /**
   * The shard being edited in the add popup or selected in the table. It is shared by the popup,
   * selector-return, value-change, credential and remove handlers, and it is cast to the standby
   * or primary subtype according to the flow, so its runtime type must match the flow.
   */
  private ShardDataBean currentShard = null;
  

  /**
   * Shard director target whose host, home, name and plugin home getModelBean uses; updateDataBean
   * defaults it to the first choice, and setGdsDataBean sets it from the bean's selected director.
   */
  private String gsmTarget = "";

  private Schedule schedule;
  /**
   * Starts true and turns false once a sharded database is loaded; apart from its setter, nothing
   * here sets it back to true.
   */
  private boolean gdsNotSelected = true;
  private EMCredsSegmentBean credsSegmentBean;
  private ShardGdsDataBean gdsDataBean = null;
  /**
   * Replaced by each prepareShardSelector call and by the value the selector dialog returns.
   */
  private TargetSelectorUIBean m_shardSelectorUIBean = new TargetSelectorUIBean();
  private List<SelectItem> gsmTargets = new ArrayList<SelectItem>();
  private SDBDataBean sdbDataBean = null;
  /**
   * operation drives the two flow flags through setOperation; deploy starts true only in the
   * standby flow and is passed on to the model bean.
   */
  private String operation = null;
  private boolean addPrimaryShards = false;
  private boolean addStandbyShards = false;
  private boolean deploy = false;
  private ArrayList<StandbyShardDataBean> standbyShardList = new ArrayList<StandbyShardDataBean>();
  private final Logger s_log = Logger.getLogger(AddShardViewBean.class);
  /**
   * Set by onNext to a timestamped default and carried into the model bean.
   */
  private String procedureName = "";
  
  /**
   * Created on demand by their getters and set back to null after each credential popup closes, so
   * every popup starts from a fresh segment.
   */
  private EMCredsSegmentBean gsmUserCredSegBean;
  private EMCredsSegmentBean gsmRootUserCredSegBean;
  

  /**
   * Configures the host credential segment in edit mode with an empty target name. If
   * applyInputSettings fails, the error is only logged and the bean is still created with the
   * partly configured segment.
   */
  public AddShardViewBean()
  {
    credsSegmentBean = EMCredentialObjectFactory.createCredsSegmentBean("crednameselection1");
    credsSegmentBean.setTitle(null);
    credsSegmentBean.setInstruction(null);
    credsSegmentBean.setShowBorder(true);
    credsSegmentBean.setStripeName("TARGETS"); 
    credsSegmentBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);                                                                                                              
    credsSegmentBean.setSearchByCredSet(false); 
    credsSegmentBean.setTarget("", "host"); 
    credsSegmentBean.setAlwaysSaveNewCred(true);
    try
    {
      credsSegmentBean.setAuthenticatingTargetType("host");
      credsSegmentBean.applyInputSettings();
    } 
    catch (EMCredentialException e)
    {
      s_log.severe("Exception when creating credsegbean" + e.getMessage());
    }
 }

  public void setGdsTarget(String gdsTarget)
  {
    this.gdsTarget = gdsTarget;
  }

  public String getGdsTarget()
  {
    return gdsTarget;
  }
  
  public void setGsmTarget(String gsmTarget)
  {
    this.gsmTarget = gsmTarget;
  }

  public String getGsmTarget()
  {
    return gsmTarget;
  }
  

  
  public void setGdsNotSelected(boolean gdsNotSelected)
  {
    this.gdsNotSelected = gdsNotSelected;
  }
  
  public boolean isGdsNotSelected()
  {
    return gdsNotSelected;
  }


  /**
   * Loads everything the pages need for the chosen sharded database; a null bean, or one without a
   * target name, is ignored. The connection name is the target name itself for
   * gds_sharded_database targets, and otherwise the configuration name looked up for the target.
   * The bean is filled in place, and then the SDB data, primary shards and existing standbys are
   * read on the same session connection. Call setOperation first: the check that throws when no
   * primary exists runs only if addStandbyShards is already true.
   */
  public void setGdsDataBean(ShardGdsDataBean gdsDataBean) throws Exception
  {
    if(gdsDataBean != null)
    {
      if (gdsDataBean.getTargetName() != null)
      {
        gdsNotSelected = false;
        //set selected gsm as well
        if (gdsDataBean.getSelectedGsm() != null)
          gsmTarget = gdsDataBean.getSelectedGsm().getTargetName();

        String name;
        if(gdsDataBean.getTargetType().equals("gds_sharded_database"))
          name = gdsDataBean.getTargetName();
        else
          name = HaGdsUtil.getSdbConfigNameForShardedDb(gdsDataBean.getTargetName());
 
        // The connection comes from the session bean, keyed by name and type, and this method does
        // not close it.
        GdsSessionBean sessionBean = (GdsSessionBean)AdfUtil.resolveVariable("ha_gds_sessionBean");
        Connection dbConn =  sessionBean.getConnection(name,"gds_sharded_database");

        this.gdsDataBean = gdsDataBean;
        HaGdsUtil.initShardGdsBean(name,dbConn,this.gdsDataBean);

        // gdsTarget is the connection name for gds_sharded_database targets and the picked
        // target's own name otherwise; the shard queries below are keyed by it.
        if(gdsDataBean.getTargetType().equals("gds_sharded_database"))
          gdsTarget = name;  //for sdb case
        else
          gdsTarget = this.gdsDataBean.getTargetName();  //for sharded db case
      
         sdbDataBean = HaGdsUtil.getShardGdsSdbData(name);

         primaryShardList =  HaGdsUtil.getPrimaryShardList(gdsTarget,dbConn);

         // An empty primary list aborts the standby flow here, because every standby must later be
         // matched to a primary.
         if (primaryShardList.size() == 0 && addStandbyShards) 
         {
           throw new Exception(m_gdsRB.getString("NO_PRIMARY_SHARDS_IN_SDB"));
         }

         existingStandbyShardList = HaGdsUtil.getStandbyShardList(gdsTarget, dbConn);

         // Matches each primary with its standbys from the two standby lists; the result becomes
         // the existingStandbyShards property, which getPrimaryShardsTreeModel uses as the child
         // list.
         for (PrimaryShardDataBean primaryShard:primaryShardList)
         {
           List<StandbyShardDataBean> standbysInPrimary = HaGdsUtil.getStandbyShardInPrimary(primaryShard,standbyShardList, existingStandbyShardList);
           primaryShard.setExistingStandbyShards(standbysInPrimary);
         }
      } 
    }
  }

  @Override
  public ShardGdsDataBean getGdsDataBean()
  {
    return gdsDataBean;
  }

  public void setGsmTargets(List<SelectItem> gsmTargets)
  {
    this.gsmTargets = gsmTargets;
  }

 
  /**
   * Returns a fresh list of every queued shard cast to StandbyShardDataBean. Every entry must be a
   * standby, as in the standby flow, or the cast throws ClassCastException.
   */
  public ArrayList<StandbyShardDataBean> getStandbyShardList()
  {
    ArrayList<StandbyShardDataBean> standbyShardList = new ArrayList<StandbyShardDataBean>();
    for(ShardDataBean shard: shardList)
    {
      standbyShardList.add ((StandbyShardDataBean)shard);
    }
    return standbyShardList;
  }

  /**
   * currentShard is a single field: setCurrentStandbyShard, setCurrentShard and the typed getters
   * all read or write it, and a typed getter throws ClassCastException if the field holds the
   * other subtype.
   */
  public void setCurrentStandbyShard(StandbyShardDataBean currentStandbyShard)
  {
    this.currentShard = currentStandbyShard;
  }

  public StandbyShardDataBean getCurrentStandbyShard()
  {
    return (StandbyShardDataBean)currentShard;
  }

  public PrimaryShardDataBean getCurrentPrimaryShard()
  {
    return (PrimaryShardDataBean)currentShard;
  }

  /**
   * Maps the operation name onto the flow flags. 'addPrimaryShardsAdmin' sets addPrimaryShards;
   * 'addStandbyShardsAdmin' sets addStandbyShards and deploy. Flags are only ever set to true
   * here, so any other value, including null, leaves them as they were.
   */
  public void setOperation(String operation)
  {
    this.operation  = operation;

    if (operation != null && operation.equals("addPrimaryShardsAdmin"))
      addPrimaryShards = true;
    else if (operation != null && operation.equals("addStandbyShardsAdmin"))
    {  
      addStandbyShards = true;
      deploy  = true;
    }
  }

  public String getOperation()
  {
    return this.operation;
  }

  public boolean isAddPrimaryShards()
  {
    return addPrimaryShards;
  }
  
  public boolean isAddStandbyShards()
  {
    return addStandbyShards;
  }

  public void setDeploy(boolean deploy)
  {
    this.deploy = deploy;
  }

  public boolean isDeploy()
  {
    return deploy;
  }

  @Override
  protected List<String> getPropertiesToFetch()
  {
    return Collections.emptyList();
  }

  /**
   * The list is always new and empty when tested, so the result is exactly one type,
   * gds_sharded_database, and the target picker lists only that type.
   */
  @Override
  protected List<String> getTargetTypesToFetch()
  {
    List<String> targetTypes =  new ArrayList<String>();
    if(targetTypes == null || targetTypes.size() <= 0)
    {
      targetTypes.add("gds_sharded_database");
    }
    return targetTypes;
  }

  @Override
  protected List<AbstractTargetFilter> getTargetSelFilter()
  {
    return Collections.emptyList();
  }

  @Override
  protected List<TargetSelectorUIBean.TABLE_COLUMN> getStandardColumns()
  {
    return null;
  }

  @Override
  protected List<String> getUIComponents()
  {
    return Collections.emptyList();
  }

  @Override
  protected List<AbstractTargetSelectorColumn> getAdditionalColumns()
  {
    return Collections.emptyList();
  }

  /**
   * Called with the picker's selection and uses only its first target, so the list must hold at
   * least one. It sets gdsTarget, reloads the shard director choices and preselects the first,
   * then loads the data bean through the session connection named as in setGdsDataBean. Unlike
   * setGdsDataBean, it does not reload the primary or standby shard lists.
   */
  @Override
  protected void updateDataBean(List<TargetSelectorTarget> targetList)
  {
    String targetName = targetList.get(0).getTargetName();
    setGdsTarget(targetName);

    gsmTargets = HaGdsUiUtil.getGsmTargets(targetName);
    if(gsmTargets != null)
      setGsmTarget((String)gsmTargets.get(0).getValue());

    gdsNotSelected = false;    

    //for SDB this is catalog name & for sharded db it is the target name.
    String name;
    if(targetList.get(0).getTargetType().equals("gds_sharded_database"))
      name = targetName;
    else
      name = HaGdsUtil.getSdbConfigNameForShardedDb(targetName);

    GdsSessionBean sessionBean = (GdsSessionBean)AdfUtil.resolveVariable("ha_gds_sessionBean");
    Connection dbConn =  sessionBean.getConnection(name,"gds_sharded_database");
    this.gdsDataBean = HaGdsUtil.getShardGdsData(targetName,dbConn);
  }

  /** Escapes single quotes so a target name can be placed inside a SQL string literal. */
  private static String escapeSqlLiteral(String value)
  {
    // Doubling quotes keeps a name such as db'x inside its literal as 'db''x'. Null passes
    // through, and StringBuffer then appends it as the text null.
    return value == null ? null : value.replace("'", "''");
  }

  /**
   * Builds the same hidden SQL filter as prepareShardSelector, with two differences: the base
   * query always lists oracle_pdb, and the standby branch always unions the container-hosted PDBs,
   * whatever the catalog version. The extra wrapping select adds one level of parentheses, which
   * each branch closes with ') )'.
   */
  public void prepareShardSelectorOriginal(ActionEvent ae)
  {
    m_shardSelectorUIBean = new TargetSelectorUIBean();
    TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
    List<String> targetTypes = new ArrayList<String>();
    if(targetTypes == null || targetTypes.size() <= 0)
    {
      targetTypes.add("oracle_database");
      targetTypes.add("rac_database");
      //For 18c or higher version, we support the PDB as shard member
      if(isCatalogDBVersionGE18c())
      {
        targetTypes.add("oracle_pdb");
      }
    }
    targetSelectorSearchBean.setTargetTypes(targetTypes);
    targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypes);

    //Hidden SQL filter that keeps already added shards and unsuitable databases out of the selector
    List<AbstractTargetFilter> sqlFilter = new ArrayList<AbstractTargetFilter>();
    StringBuffer sbr = new StringBuffer("");
    sbr.append("select target_guid from (select target_guid, target_name  from ( ");
    sbr.append("select t.target_guid, t.target_name from mgmt_targets t, mgmt_target_properties p where t.target_type in ('oracle_database', 'rac_database' ,'oracle_pdb') ");
    sbr.append(" and t.target_guid = p.target_guid and p.property_name = 'Version' and p.property_value > '12.2.0.0.0'");
    sbr.append(" and " + ((addPrimaryShards==true)?"NOT ":"")+"EXISTS (select target_guid from mgmt$ha_dg_target_summary d where d.target_guid = t.target_guid and d.role != 'PRIMARY')");

    //Filter added shard
    if(shardList != null && shardList.size() != 0)
    {
      sbr.append(" and t.target_name not in (");
      for (ShardDataBean addedShard: shardList)
      {
        sbr.append("'").append(escapeSqlLiteral(addedShard.getTargetName())).append("', ");
      }
      // Same trimming of the final ', ' as in prepareShardSelector.
      sbr = new StringBuffer(sbr.substring(0, sbr.length()-2));
      sbr.append(" ) ");
    }       

    //filter the primary - only if its add shards operation
    if (addPrimaryShards)
    {
      if(primaryShardList != null && primaryShardList.size() != 0)
      {
        sbr.append(" and t.target_name not in (");
        for (ShardDataBean primaryShard:primaryShardList)
        {
          sbr.append("'").append(escapeSqlLiteral(primaryShard.getTargetName())).append("', ");
        }
        sbr = new StringBuffer(sbr.substring(0, sbr.length()-2));
        sbr.append(" ) ");
      }
      sbr.append(") )");

      sbr.append(" minus ( "); 
      sbr.append("SELECT t.target_guid " 
      +"FROM mgmt_targets t, " 
      +" mgmt_target_properties p " 
      +"WHERE t.target_type ='oracle_database' " 
      +"AND t.target_guid    = p.target_guid " 
      +"AND (p.property_name  = 'CDB' " 
      + "AND p.property_value = 'YES') " 
      +"union " 
      +"SELECT t.target_guid " 
      +"FROM mgmt_targets t, " 
      +"  mgmt_target_properties p " 
      +"WHERE t.target_type ='oracle_pdb' " 
      +"AND t.target_guid    = p.target_guid " 
      +"AND (p.property_name  = 'Name' " 
      + "AND p.property_value = 'CDB$ROOT') " 
      +" union select dest_me_guid from gc_assoc_instances g, mgmt$ha_dg_target_summary d where g.source_me_guid= d.target_guid and d.role != 'PRIMARY' and assoc_type ='app_composite_contains' union " 
      +" SELECT  gc.dest_me_guid\n" 
      +"  FROM mgmt_targets t, GC_ASSOC_INSTANCES gc, mgmt_target_properties p \n" 
      +"  WHERE t.target_type ='oracle_database' \n" 
      +"  AND t.target_guid    = p.target_guid \n" 
      +"  and gc.ASSOC_TYPE='app_composite_contains' and gc.source_me_guid=t.target_guid\n" 
      +"  AND (p.property_name  = 'DataGuardStatus' AND p.property_value = 'Physical Standby') " 
      + ")");
    }
    else
    {
       //UNION - for the standby add shards case, we already have a select with the set of target_guid and target_names
       sbr.append(" UNION ");

       //select the PDB list as well
       sbr.append("select t.target_guid , t.target_name from mgmt_targets t, (select dest_me_guid pdb_target_guid from gc$assoc_instances gc where source_me_guid IN (select t.target_guid from mgmt_targets t, mgmt_target_properties p where t.target_type in ('oracle_database', 'rac_database') and t.target_guid = p.target_guid and p.property_name = 'Version' and p.property_value > '12.2.0.0.0' and EXISTS (select target_guid from mgmt$ha_dg_target_summary d where d.target_guid = t.target_guid and d.role != 'PRIMARY') ) and gc.assoc_type = 'app_composite_contains')"
       +" where t.target_guid = pdb_target_guid");
       // Closes both the base select and its wrapper before the standby-name filter, so that
       // filter also applies to the PDB rows from the UNION.
       sbr.append(" ) )");

       //filter by existing standby shards
       if(existingStandbyShardList != null && existingStandbyShardList.size() != 0)
       {
          sbr.append(" where target_name not in (");
          for (ShardDataBean existingStandbyShard:existingStandbyShardList)
          {
             sbr.append("'").append(escapeSqlLiteral(existingStandbyShard.getTargetName())).append("', ");
          }
          sbr = new StringBuffer(sbr.substring(0, sbr.length()-2));
          sbr.append(" ) ");  
        } 

        //select for all non-cdb$root on CDB
        sbr.append(" MINUS ");
        sbr.append("("). append("SELECT t.target_guid " 
          +" FROM mgmt_targets t, " 
          +" mgmt_target_properties p " 
          +" WHERE t.target_type  ='oracle_database' " 
          +" AND t.target_guid    = p.target_guid " 
          +" AND (p.property_name = 'CDB' " 
          +" AND p.property_value = 'YES') " 
          +" UNION "
          +"SELECT t.target_guid " 
          +" FROM mgmt_targets t, " 
          +" mgmt_target_properties p "
          +"WHERE t.target_type  ='oracle_pdb' " 
          +" AND t.target_guid    = p.target_guid " 
          +" AND (p.property_name = 'Name' " 
          +" AND p.property_value = 'CDB$ROOT')").append(")");
     }

    s_log.finest("Generated SQL " + sbr);

    sqlFilter.add(new SQLTargetFilter(new String(sbr)));
    targetSelectorSearchBean.setHiddenFilters(sqlFilter);

    m_shardSelectorUIBean.setSearchBean(targetSelectorSearchBean);
    m_shardSelectorUIBean.setSingleSelect(true);//Only accept one value 

    TargetSelectorUtils.setTargetSelectorParameters(m_shardSelectorUIBean);
  }

  /**
   * Prepares a single-select target picker whose hidden SQL filter yields the target_guid values
   * that may be chosen as the next shard. The shape is select target_guid from ( candidates )
   * [name filter] minus ( excluded guids ). Candidates are databases, plus PDBs when the catalog
   * is at 18 or later, whose Version property is above '12.2.0.0.0' as text. The filter reads
   * shardList, primaryShardList and existingStandbyShardList, so it reflects the shards queued up
   * to this call.
   */
  public void prepareShardSelector(ActionEvent ae)
    {
        m_shardSelectorUIBean = new TargetSelectorUIBean();
        TargetSelectorSearchBean targetSelectorSearchBean = new TargetSelectorSearchBean();
        List<String> targetTypes = new ArrayList<String>();
        // targetTypes is created empty just above, so this branch always runs; the picker offers
        // oracle_database and rac_database, plus oracle_pdb when the catalog is at 18 or later.
        if (targetTypes == null || targetTypes.size() <= 0)
        {
            targetTypes.add("oracle_database");
            targetTypes.add("rac_database");
            //For 18c or higher version, we support the PDB as shard member
            if(isCatalogDBVersionGE18c())
            {
                targetTypes.add("oracle_pdb");
            }
        }
        targetSelectorSearchBean.setTargetTypes(targetTypes);
        targetSelectorSearchBean.setTargetTypesToChooseFrom(targetTypes);

        //Hidden SQL filter that keeps already added shards and unsuitable databases out of the selector
        List<AbstractTargetFilter> sqlFilter = new ArrayList<AbstractTargetFilter>();
        StringBuffer sbr = new StringBuffer("");
        sbr.append("select target_guid from ( ");
        
        // The candidate query mirrors the picker's type list, so PDB rows appear only when the
        // catalog version admits them.
        if(isCatalogDBVersionGE18c()) {
           sbr.append("select t.target_guid, t.target_name from mgmt_targets t, mgmt_target_properties p where t.target_type in ('oracle_database', 'rac_database' ,'oracle_pdb') ");
           sbr.append(" and t.target_guid = p.target_guid and p.property_name = 'Version' and p.property_value > '12.2.0.0.0'");
        }else{ 
           sbr.append("select t.target_guid, t.target_name from mgmt_targets t, mgmt_target_properties p where t.target_type in ('oracle_database', 'rac_database' ) ");
           sbr.append(" and t.target_guid = p.target_guid and p.property_name = 'Version' and p.property_value > '12.2.0.0.0'");
        }  

        // In the primary flow, NOT EXISTS keeps databases that have no mgmt$ha_dg_target_summary
        // row whose role differs from PRIMARY. In the standby flow, EXISTS keeps only databases
        // that have such a row. A database listed there with any non-PRIMARY role therefore passes
        // in the standby flow and is dropped in the primary flow.
        sbr.append(" and " + ((addPrimaryShards == true) ? "NOT " : "") + "EXISTS (select target_guid from mgmt$ha_dg_target_summary d where d.target_guid = t.target_guid and d.role != 'PRIMARY')");

        //Filter added shard
        if (shardList != null && shardList.size() != 0)
        {
            sbr.append(" and t.target_name not in (");
            for (ShardDataBean addedShard : shardList)
            {
                sbr.append("'").append(escapeSqlLiteral(addedShard.getTargetName())).append("', ");
            }
            // Drops the trailing ', ' after the last entry. For names A and B the buffer ends with
            // "'A', 'B', ", which becomes "'A', 'B'" before ' ) ' closes the list. The list is
            // opened only when it has at least one name, so an empty IN list is never produced.
            sbr = new StringBuffer(sbr.substring(0, sbr.length() - 2));
            sbr.append(" ) ");
        }       

        //filter the primary - only if its add shards operation
        if (addPrimaryShards)
        {
            if (primaryShardList != null && primaryShardList.size() != 0)
            {
                sbr.append(" and t.target_name not in (");
                for (ShardDataBean primaryShard : primaryShardList)
                {
                    sbr.append("'").append(escapeSqlLiteral(primaryShard.getTargetName())).append("', ");
                }
                sbr = new StringBuffer(sbr.substring(0, sbr.length() - 2));
                sbr.append(" ) ");
            }
            sbr.append(" ) ");

            sbr.append(" minus ( ");
            sbr.append("SELECT t.target_guid "
                    + "FROM mgmt_targets t, "
                    + " mgmt_target_properties p "
                    + "WHERE t.target_type ='oracle_database' "
                    + "AND t.target_guid    = p.target_guid "
                    + "AND (p.property_name  = 'CDB' "
                    + "AND p.property_value = 'YES') "
                    + "union "
                    + "SELECT t.target_guid "
                    + "FROM mgmt_targets t, "
                    + "  mgmt_target_properties p "
                    + "WHERE t.target_type ='oracle_pdb' "
                    + "AND t.target_guid    = p.target_guid "
                    + "AND (p.property_name  = 'Name' "
                    + "AND p.property_value = 'CDB$ROOT') "
                    + " union select dest_me_guid from gc_assoc_instances g, mgmt$ha_dg_target_summary d where g.source_me_guid= d.target_guid and d.role != 'PRIMARY' and assoc_type ='app_composite_contains' union "
                    + " SELECT  gc.dest_me_guid\n"
                    + "  FROM mgmt_targets t, GC_ASSOC_INSTANCES gc, mgmt_target_properties p \n"
                    + "  WHERE t.target_type ='oracle_database' \n"
                    + "  AND t.target_guid    = p.target_guid \n"
                    + "  and gc.ASSOC_TYPE='app_composite_contains' and gc.source_me_guid=t.target_guid\n"
                    + "  AND (p.property_name  = 'DataGuardStatus' AND p.property_value = 'Physical Standby') " + ")");
        } else
        {
            //UNION - for the standby add shards case, we already have a select with the set of target_guid and target_names
           if(isCatalogDBVersionGE18c()) {
             // Standby flow with a catalog at 18 or later: adds PDBs contained in a non-PRIMARY
             // database whose version is 12.2 or later. The instr term requires the first dot to
             // come after position 2, so the major part has at least two characters. For example,
             // '19.3.0.0.0' passes with its dot at 3, while '9.2.0.8.0', which compares above
             // '12.2.0.0.0' as text, is dropped.
             sbr.append(" UNION ");
           //select the PDB list as well
            sbr.append("select t.target_guid , t.target_name from mgmt_targets t, (select dest_me_guid pdb_target_guid from gc$assoc_instances gc where source_me_guid IN (select t.target_guid from mgmt_targets t, mgmt_target_properties p where t.target_type in ('oracle_database', 'rac_database') and t.target_guid = p.target_guid and p.property_name = 'Version' and p.property_value >= '12.2.0.0.0' and instr(p.property_value||'.','.')>2 and EXISTS (select target_guid from mgmt$ha_dg_target_summary d where d.target_guid = t.target_guid and d.role != 'PRIMARY')  ) and gc.assoc_type = 'app_composite_contains' )"
                + "where t.target_guid = pdb_target_guid ");
           }
            // Closes the candidate subquery, so the standby-name filter that follows applies to
            // both UNION branches.
            sbr.append("  )");

            //filter by existing standby shards
            if (existingStandbyShardList != null && existingStandbyShardList.size() != 0)
            {
                // Names of standbys already in the sharded database are removed by matching the
                // subquery's target_name column.
                sbr.append(" where target_name not in (");
                for (ShardDataBean existingStandbyShard : existingStandbyShardList)
                {
                    sbr.append("'").append(escapeSqlLiteral(existingStandbyShard.getTargetName())).append("', ");
                }
                sbr = new StringBuffer(sbr.substring(0, sbr.length() - 2));
                sbr.append(" ) ");
            }

            //select for all non-cdb$root on CDB
            sbr.append(" MINUS ");
            // The MINUS removes the CDBs themselves and PDBs named CDB$ROOT, leaving non-CDB
            // databases and ordinary PDBs.
            sbr.append("(").append("SELECT t.target_guid "
                    + " FROM mgmt_targets t, "
                    + " mgmt_target_properties p "
                    + " WHERE t.target_type  ='oracle_database' "
                    + " AND t.target_guid    = p.target_guid "
                    + " AND (p.property_name = 'CDB' "
                    + " AND p.property_value = 'YES') "
                    + " UNION "
                    + "SELECT t.target_guid "
                    + " FROM mgmt_targets t, "
                    + " mgmt_target_properties p "
                    + "WHERE t.target_type  ='oracle_pdb' "
                    + " AND t.target_guid    = p.target_guid "
                    + " AND (p.property_name = 'Name' "
                    + " AND p.property_value = 'CDB$ROOT')").append(")");
        }

        s_log.finest("Generated SQL " + sbr);

        // new String(sbr) gives the filter a snapshot of the buffer. The picker is single-select,
        // so returnFromShardSelector reads only the first selected target.
        sqlFilter.add(new SQLTargetFilter(new String(sbr)));
        targetSelectorSearchBean.setHiddenFilters(sqlFilter);

        m_shardSelectorUIBean.setSearchBean(targetSelectorSearchBean);
        m_shardSelectorUIBean.setSingleSelect(true);//Only accept one value 

        TargetSelectorUtils.setTargetSelectorParameters(m_shardSelectorUIBean);
    }
  
  /**
   * Copies the picked target into currentShard, which addShardPopupListener must already have
   * created. PDBs take Name and ServiceName from the PDB properties, along with their container
   * data and the pdbShard flag; other databases take DBName as their name. Both then take SID,
   * Version, OracleHome, Port, and MachineName as the host. A standby inherits its primary's
   * shardspace, and a standby with no matching primary throws. A null selection changes nothing.
   */
  public void returnFromShardSelector(ReturnEvent e) throws Exception
  {
    TargetSelectorUIBean bean = (TargetSelectorUIBean)e.getReturnValue();
    m_shardSelectorUIBean = bean;

    if(bean.getSelectedTargets() != null)
    {
      TargetSelectorTarget selectedTarget = (TargetSelectorTarget)bean.getSelectedTargets().get(0);
      String targetName = selectedTarget.getTargetName();
      String targetType = selectedTarget.getTargetType();

      //currentShard is set from the addShard button
      currentShard.setTargetName(targetName);
      currentShard.setTargetType(targetType);

      Map<String,String> properties = null;

      if(targetType.equalsIgnoreCase("oracle_pdb"))
      {
        properties = HaGdsUtil.getPDBTargetProperties(targetName,targetType);    
       
        currentShard.setName(properties.get("Name"));
        currentShard.setServiceName(properties.get("ServiceName"));

        currentShard.setCdbData(HaGdsUtil.getCBDForPDB(targetName));
        currentShard.setPdbShard(true);
      }
      else
      {
        properties = HaGdsUtil.getDBTargetProperties(targetName,targetType);    

        currentShard.setName(properties.get("DBName"));
      }  

      currentShard.setSid(properties.get("SID"));
      currentShard.setVersion(properties.get("Version"));
      currentShard.setOracleHome(properties.get("OracleHome"));
      currentShard.setPort(properties.get("Port"));
      currentShard.setHostName(properties.get("MachineName"));

      if(addStandbyShards)
      {     
        PrimaryShardDataBean primaryShardForCurrentStandby = null;
        // Matches the standby to one of the loaded primaries; both the shardspace and the
        // shardgroup choices follow from that primary.
        primaryShardForCurrentStandby = HaGdsUtil.getPrimaryForStandby((StandbyShardDataBean)currentShard,primaryShardList); 

        if(primaryShardForCurrentStandby == null)
        {
          String msg = MessageFormat.format(m_gdsRB.getString("NO_PRIMARY_EXISTS_FOR_STANDBY"),currentShard.getTargetName()); 
          throw new Exception(msg);
        }

        currentShard.setShardSpace(primaryShardForCurrentStandby.getShardSpace()); 
        
        // With user sharding, no shardgroup is set for standbys; the generated script uses
        // -shardspace and -deploy_as instead.
        if(!gdsDataBean.isUserSharding())
        {
          ShardspaceDataBean shardSpace = gdsDataBean.getShardspace(primaryShardForCurrentStandby.getShardSpace());
          ArrayList<SelectItem> shardgroupChoices = HaGdsUiUtil.getShardgroupUiChoices(getShardgroupChoices(shardSpace));
          ((StandbyShardDataBean)currentShard).setShardGroupChoices(shardgroupChoices);
        }
      }

      //update the shardOh & Shardgroup
      ArrayList<String> comps = new ArrayList<String>();
      // Partial refresh of the popup fields that depend on the picked target; ids not found in the
      // current view are skipped, because findComponent returns null for them.
      comps.add("emT:pc1:shardOh");
      comps.add("emT:pc1:shardGroup");
      comps.add("emT:pc1:selectShardspace");
      comps.add("emT:pc1:shardSpace");
      comps.add("emT:pc1:advncset");
      
      UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
      for(String comp : comps) {
        UIComponent uiComp = viewRoot.findComponent(comp);
        if (uiComp != null) {
          RequestContext.getCurrentInstance().addPartialTarget(uiComp);
        }
      } 
    }
  }

  /**
   * Converts whatever prepareShardspaceList last stored into choice items; before its first call,
   * that is an empty list.
   */
  public List<SelectItem> getShardspaceList()
  {
      return HaGdsUiUtil.getShardspaceUiChoices(shardspaceList);
  }
  
  /**
   * Rebuilds shardspaceList from the data bean's shardspaces; with no data bean it stays empty.
   * Filtering happens only in a user-sharded primary flow: a shardspace is skipped when another
   * queued shard (not currentShard) or an existing primary already uses it. Example: with
   * shardspaces A, B and C, an existing primary in A and a queued shard in B, only C remains; if
   * that queued shard in B is currentShard itself, B stays.
   */
  public List<ShardspaceDataBean> prepareShardspaceList()
  {
    SelectItem item = null;
    shardspaceList = new ArrayList<ShardspaceDataBean>();
    if(gdsDataBean != null)
    {
      l1:
      for(ShardspaceDataBean shardspace: gdsDataBean.getShardspaceList()) 
      { 
        if (gdsDataBean.isUserSharding() && addPrimaryShards)
        {
           for (ShardDataBean shard : shardList)
           {
              if (currentShard != null && shard != currentShard && shardspace.getName().equals(shard.getShardSpace()))
              {
                 continue l1;
              }
           }
           // also skip shardspaces already used by the existing primary shards
           for (ShardDataBean shard : primaryShardList)
           {
              if(shardspace.getName().equals(shard.getShardSpace()))
                 continue l1;
           }           
        }
        shardspaceList.add(shardspace); 
      } 
    }
         
    return shardspaceList;
  }

  /**
   * Handles a shardspace change in the popup by storing the new shardspace on currentShard and
   * recomputing the shardgroup. In the primary flow, currentShard takes the shardgroup deployed as
   * PRIMARY and no choice list is built. In the standby flow, only shardgroups holding no standby
   * of the same primary, existing or queued, are offered: with sg1, sg2 and sg3, an existing
   * standby in sg1 and a queued one in sg2, only sg3 remains. An empty standby result posts an
   * error and returns before the partial refresh.
   */
  public void updateShardgroup(ValueChangeEvent ve)
  {
    //set the shardspace
    currentShard.setShardSpace((String)ve.getNewValue());

    //set the corresponding shardgroups
    String newShardspace = (String)ve.getNewValue();
    ArrayList<SelectItem> shardgroupChoices = new ArrayList<SelectItem>();
    
    for(ShardspaceDataBean shardspace:gdsDataBean.getShardspaceList())
    {
      if(shardspace.getName().equals(newShardspace))
      {
        l1:
        for(ShardgroupDataBean shardgroup: shardspace.getShardgroupList())
        {
          // If several shardgroups are deployed as PRIMARY, the last one in the list wins.
          if(addPrimaryShards && "PRIMARY".equals(shardgroup.getDeployAs()))
            currentShard.setShardGroup(shardgroup.getName()); //deploy as primary

          if(addStandbyShards)
          {
            //deploy as standby for the current primary, offer only shardgroups without a standby of that primary
            PrimaryShardDataBean primaryForCurrentStandby = HaGdsUtil.getPrimaryForStandby((StandbyShardDataBean)currentShard,primaryShardList); 
             

            // With no matching primary, nothing is excluded and every shardgroup of the shardspace
            // is offered.
            if(primaryForCurrentStandby != null)
            {
              for(StandbyShardDataBean standbySibling: primaryForCurrentStandby.getExistingStandbyShards())
              {
                  if(shardgroup.getName().equals(standbySibling.getShardGroup()))
                    continue l1;
              }
              //check against the newly added standbys also
              for(StandbyShardDataBean standbySibling :primaryForCurrentStandby.getStandbyShardList())
              {
                  if(shardgroup.getName().equals(standbySibling.getShardGroup()))
                    continue l1;
              }
            }

            SelectItem item = new SelectItem();
            item.setLabel(shardgroup.getName());
            item.setValue(shardgroup.getName());
            
            shardgroupChoices.add(item);                         
          } 
        }
     }   
   } 

   if(addStandbyShards)
   {
     //If no more shardgroups, error               
     if(shardgroupChoices.size() == 0)
     {
       String msg = m_gdsRB.getString("NO_MORE_STANDBY_SHARDGROUPS");
       AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
       HaGdsUtil.refreshPage();
       return;
     }

     ((StandbyShardDataBean)currentShard).setShardGroupChoices(shardgroupChoices);
   }

    UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
    UIComponent comp =viewRoot.findComponent("emT:pc1:shardGroup");
    RequestContext.getCurrentInstance().addPartialTarget(comp);
  }


  /**
   * Shared listener for the six connect-descriptor radios: the component id decides which flag to
   * set. Only the radio that becomes selected acts, so the deselect event from its partner changes
   * nothing. getModelBean reads these flags; a default flag, or an empty string, falls back to the
   * looked-up descriptor.
   */
  public void handleConnectStrValueChange(ValueChangeEvent  e)
  {
    UIComponent comp = e.getComponent(); 
    String id = comp.getId();
    
    if(id.equals("useDefaultConnectDesc") &&  ((RichSelectBooleanRadio)comp).isSelected())
      currentShard.setUseDefaultConnectStr(true);
    else if(id.equals("specifyConnectDesc") &&  ((RichSelectBooleanRadio)comp).isSelected())
      currentShard.setUseDefaultConnectStr(false);
    else if(id.equals("useDefaultCDBConnectDesc") &&  ((RichSelectBooleanRadio)comp).isSelected())
      currentShard.setUseDefaultCdbConnectStr(true);
    else if(id.equals("specifyCDBConnectDesc") &&  ((RichSelectBooleanRadio)comp).isSelected())
      currentShard.setUseDefaultCdbConnectStr(false);

    else if(id.equals("useDefaultPDBConnectDesc") &&  ((RichSelectBooleanRadio)comp).isSelected())
      currentShard.setUseDefaultPdbConnectStr(true);
    else if(id.equals("specifyPDBConnectDesc") &&  ((RichSelectBooleanRadio)comp).isSelected())
      currentShard.setUseDefaultPdbConnectStr(false);
  }


  public void setCredsSegmentBean(EMCredsSegmentBean credsSegmentBean)
  {
    this.credsSegmentBean = credsSegmentBean;
  }

  public EMCredsSegmentBean getCredsSegmentBean()
  {
    return credsSegmentBean;
  }

  /**
   * Recomputed from gdsTarget on every call instead of returning the stored gsmTargets field, so
   * the list follows the currently selected sharded database.
   */
  public List<SelectItem> getGsmTargets()
  {
    return HaGdsUiUtil.getGsmTargets(gdsTarget);
  }

  public void setShardList(ArrayList<ShardDataBean> shardList)
  {
    this.shardList = shardList;
  }

  public ArrayList<ShardDataBean> getShardList()
  {
    return shardList;
  }

  /**
   * Returns the loaded primaries whose shardspace equals the given name; the comparison is
   * case-sensitive and the loaded order is kept.
   */
  @Override
  protected List<PrimaryShardDataBean> getPrimaryShardList(String shardspace)         
  {
    List<PrimaryShardDataBean> primaryShardListForShardspace =  new ArrayList<PrimaryShardDataBean>();
    
    for(PrimaryShardDataBean primaryShard:primaryShardList)          
    {                                         
       if(primaryShard.getShardSpace().equals(shardspace))
         primaryShardListForShardspace.add(primaryShard);      
    }                                         
                                       
    return primaryShardListForShardspace;  
  }

  /**
   * Scans only queued shards and skips primary entries by type, so unlike getStandbyShardList() it
   * can run in either flow.
   */
  @Override
  public List<StandbyShardDataBean> getStandbyShardList(String shardspace)
  {
     List<StandbyShardDataBean> standbyShardListForShardspace =  new ArrayList<StandbyShardDataBean>();

     for(ShardDataBean standbyShard:shardList)
     {
        if(standbyShard instanceof StandbyShardDataBean && standbyShard.getShardSpace().equals(shardspace))
          standbyShardListForShardspace.add((StandbyShardDataBean)standbyShard);
     }

     return standbyShardListForShardspace;
  }

  /**
   * Returns the existing standbys loaded by setGdsDataBean that sit in the given shardspace.
   */
  @Override
  public List<StandbyShardDataBean> getExistingStandbyShardList(String shardspace)
  {
     List<StandbyShardDataBean> existingStandbyShardListForShardspace =  new ArrayList<StandbyShardDataBean>();

     for(StandbyShardDataBean standbyShard:existingStandbyShardList)
     {
        if(standbyShard.getShardSpace().equals(shardspace))
          existingStandbyShardListForShardspace.add(standbyShard);
     }

      return existingStandbyShardListForShardspace;
  }


  public void setCurrentShard(ShardDataBean currentShard)
  {
    this.currentShard = currentShard;
  }

  public ShardDataBean getCurrentShard()
  {
    return currentShard;
  }

  /**
   * Built on the first call over the primaryShardList held at that moment, with each primary's
   * existingStandbyShards as children. Later calls return the same model, so the tree shows the
   * list as it was at its first call.
   */
  public TreeModel getPrimaryShardsTreeModel()
  {
    if (primaryShardTreeModel == null) //lazy init
      primaryShardTreeModel = new ChildPropertyTreeModel(primaryShardList, "existingStandbyShards");

    return primaryShardTreeModel;
  }


  /**
   * Starts a new shard: currentShard becomes a fresh standby or primary bean according to the
   * flow, gets a preset shardspace and shardgroup, and the popup is opened by script. In the
   * standby flow, the first inherited shardspace choice is preselected, along with its first
   * shardgroup when user sharding is off. When no shardspace is left, an error is posted and the
   * popup is not opened, although currentShard has already been replaced.
   */
  public void addShardPopupListener(ActionEvent ae)
  {
    if(addStandbyShards)
    {
      currentShard = new StandbyShardDataBean();

      //set the choices for shardspace
      ArrayList<ShardspaceDataBean> shardspaceChoices = getShardspaceChoices();

      //If no more shardgroups, error 
      if(shardspaceChoices == null || shardspaceChoices.size() == 0)
      {
        String msg = m_gdsRB.getString("NO_MORE_STANDBY_SHARDGROUPS");
        AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
        HaGdsUtil.refreshPage();
        return;
      }

      ((StandbyShardDataBean)currentShard).setShardSpaceChoices(HaGdsUiUtil.getShardspaceUiChoices(shardspaceChoices));
      currentShard.setShardSpace(shardspaceChoices.get(0).getName());

      if(!gdsDataBean.isUserSharding())
      { 
        //set the choices for shardgroup
        ArrayList<ShardgroupDataBean> shardgroupChoices = getShardgroupChoices(shardspaceChoices.get(0));
        ((StandbyShardDataBean)currentShard).setShardGroupChoices(HaGdsUiUtil.getShardgroupUiChoices(shardgroupChoices));
        currentShard.setShardGroup(shardgroupChoices.get(0).getName());
      }
    }
    else  
    {
      currentShard = new PrimaryShardDataBean();
      prepareShardspaceList();
      if(shardspaceList.size() == 0)
      {
         String msg = m_gdsRB.getString("NOT_ENOUGH_SHARDSPACES");
         AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
         HaGdsUtil.refreshPage();
         return;
      }

      // The shardspace list is non-empty here. Its first entry is preselected, and without user
      // sharding its primary shardgroup is preselected too.
      currentShard.setShardSpace(shardspaceList.get(0).getName());

      //select the primary shardgroup of the first shardspace
      if(!gdsDataBean.isUserSharding())
        currentShard.setShardGroup(shardspaceList.get(0).getPrimaryShardgroup().getName());
    }

    launchAddShardPopup();
  }

  /**
   * Shows the popup on the client by adding a script to the response; the id must match the popup
   * in the page, including the emT:pc1 prefix that the partial refreshes also use.
   */
  public void launchAddShardPopup()
  {
    StringBuilder jsResponse = new StringBuilder();
    jsResponse.append("AdfPage.PAGE.findComponent('emT:pc1:addShardPopup').show();");
    FacesContext fc = FacesContext.getCurrentInstance();
    ExtendedRenderKitService service =
    (ExtendedRenderKitService)Service.getRenderKitService(fc, ExtendedRenderKitService.class);
    service.addScript(fc, jsResponse.toString());
  }

  /**
   * True under system sharding, or in the standby flow once a target is picked, because
   * returnFromShardSelector then copies the shardspace from the primary.
   */
  public boolean isShowShardspaceText()
  {
    boolean showShardspaceText=false;
    if(gdsDataBean.isSystemSharding())
      showShardspaceText=true;

    if(addStandbyShards && currentShard.getTargetName() != null)
      showShardspaceText=true;

    return showShardspaceText;
  }

  /**
   * Shows the shardspace chooser only in a primary flow without system sharding; system sharding
   * always hides it.
   */
  public boolean isShowShardspaceOptions()
  {
    boolean showShardspaceOptions=false;
    if(gdsDataBean.isSystemSharding())
      showShardspaceOptions=false;
    else if (addPrimaryShards)
      showShardspaceOptions=true;

    return showShardspaceOptions;
  }

  /**
   * Queues currentShard when the popup closes, whatever the dialog outcome. The name is set only
   * once a target is picked in returnFromShardSelector, so a popup closed without a pick posts an
   * error instead. The same object is added, so later edits through currentShard change the queued
   * entry.
   */
  public void returnFromPrimaryShardPopup(DialogEvent de)
  {
    if(currentShard.getName() != null) 
    {
      shardList.add(currentShard);
    }
    else
    {
      String msg = m_gdsRB.getString("NO_SHARDS_SELECTED");
      AdfUtil.passMessage(AdfUtil.MESSAGE_TYPE.ERROR, msg, msg);
      HaGdsUtil.refreshPage();
    }

    UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
    UIComponent uiComp = viewRoot.findComponent("emT:pc1:removeShards");
    RequestContext.getCurrentInstance().addPartialTarget(uiComp);
  }


  /**
   * Creates, on first call, a segment for entering a new credential that authenticates as
   * oracle_database, keyed to currentShard's target type, so currentShard must be set first. The
   * segment is cached until a credential popup handler clears it. On EMCredentialException the
   * error is logged and the partly set up segment is returned, or null if creation itself failed.
   */
  public EMCredsSegmentBean getGsmUserCredSegBean()
  {
    if (gsmUserCredSegBean == null)
    {
      try
      {
        gsmUserCredSegBean = EMCredentialObjectFactory.createCredsSegmentBean("gsmuser_crednameselection");
        gsmUserCredSegBean.setTarget("", currentShard.getTargetType()); 
        gsmUserCredSegBean.setAuthenticatingTargetType("oracle_database");
        gsmUserCredSegBean.setTitle("");
        gsmUserCredSegBean.setInstruction("");
        gsmUserCredSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        gsmUserCredSegBean.setStripeName("TARGETS");
        gsmUserCredSegBean.setNewCredAllowed(true);
        //To provide password verification capability
        gsmUserCredSegBean.setPasswordVerificationAllowed(true);
        gsmUserCredSegBean.setSearchByCredName(false);
        gsmUserCredSegBean.setSearchByCredSet(false);
        gsmUserCredSegBean.setAlwaysSaveNewCred(true);
        gsmUserCredSegBean.applyInputSettings();
      }
      catch(EMCredentialException e)
      {
        s_log.severe("Error initiating credential segment for new GSMUSER credential " + e.getMessage());
      }
    }
    return gsmUserCredSegBean;
  }


  /**
   * On OK, saves the credential entered in gsmUserCredSegBean through the session's connection and
   * commits. It then refreshes currentShard's GSMUSER credential choices and the shard table so
   * the new credential can be selected. EMCredentialException is rethrown with its own localized
   * message; SQL and job credential errors get a generic one. The connection is closed and the
   * segment cleared in every case, so the next popup starts fresh.
   */
  public void onAddGsmCredsPopupButtonPress(DialogEvent de) throws Exception
  {
    if (de.getOutcome() == DialogEvent.Outcome.ok) {
      OracleConnection conn = null;
      try
      {
        EMSecurityContext.getSecurityContext();
        conn = (OracleConnection)EMSecurityContext.getConnection();

        HaGdsUtil.saveCredentials(conn, gsmUserCredSegBean);

        conn.commit();

        //set the credential in the currently selected target
        currentShard.getGsmUserCredSelectionBean().refreshApplicableCreds();
        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        UIComponent uiComp = viewRoot.findComponent("emT:pc1:shrdTbl");
        RequestContext.getCurrentInstance().addPartialTarget(uiComp);

      }
      catch (SQLException | EMCredentialException | CredentialException ex)
      {
        s_log.severe("Error saving new credential " + ex.getMessage());
        if (ex instanceof EMCredentialException)
          throw new Exception(ex.getLocalizedMessage());
        else
          throw new Exception(m_gdsRB.getString("CANNOT_SAVE_CRED"));
      }
      finally 
      {
        JDBCUtil.close(conn);
        gsmUserCredSegBean = null;
      }
    }
    gsmUserCredSegBean = null;
  }

  /**
   * Same flow as onAddGsmCredsPopupButtonPress, but for the GSMROOTUSER segment, and it refreshes
   * currentShard's root-user credential choices instead.
   */
  public void onAddGsmRootCredsPopupButtonPress(DialogEvent de) throws Exception
  {
    if (de.getOutcome() == DialogEvent.Outcome.ok) {
      OracleConnection conn = null;
      try
      {
        EMSecurityContext.getSecurityContext();
        conn = (OracleConnection)EMSecurityContext.getConnection();

        HaGdsUtil.saveCredentials(conn, gsmRootUserCredSegBean);

        conn.commit();

        //set the credential in the currently selected target
        currentShard.getGsmRootUserCredSelectionBean().refreshApplicableCreds();
        UIViewRoot viewRoot = FacesContext.getCurrentInstance().getViewRoot();
        UIComponent uiComp = viewRoot.findComponent("emT:pc1:shrdTbl");
        RequestContext.getCurrentInstance().addPartialTarget(uiComp);

      }
      catch (SQLException | EMCredentialException | CredentialException ex)
      {
        s_log.severe("Error saving new credential " + ex.getMessage());
        if (ex instanceof EMCredentialException)
          throw new Exception(ex.getLocalizedMessage());
        else
          throw new Exception(m_gdsRB.getString("CANNOT_SAVE_CRED"));
      }
      finally 
      {
        JDBCUtil.close(conn);
        gsmRootUserCredSegBean = null;
      }
    }
    gsmRootUserCredSegBean = null;
  }

  /**
   * Same lazy setup as getGsmUserCredSegBean, for the GSMROOTUSER credential segment.
   */
  public EMCredsSegmentBean getGsmRootUserCredSegBean()
  {
    if (gsmRootUserCredSegBean == null)
    {
      try
      {
        gsmRootUserCredSegBean = EMCredentialObjectFactory.createCredsSegmentBean("gsmrootuser_crednameselection");
        gsmRootUserCredSegBean.setTarget("", currentShard.getTargetType()); 
        gsmRootUserCredSegBean.setAuthenticatingTargetType("oracle_database");
        gsmRootUserCredSegBean.setTitle("");
        gsmRootUserCredSegBean.setInstruction("");
        gsmRootUserCredSegBean.setMode(EMCredsSegmentBean.CredSegmentMode.CREDS_SEGMENT_MODE_EDIT_MODE);
        gsmRootUserCredSegBean.setStripeName("TARGETS");
        gsmRootUserCredSegBean.setNewCredAllowed(true);
        //To provide password verification capability
        gsmRootUserCredSegBean.setPasswordVerificationAllowed(true);
        gsmRootUserCredSegBean.setSearchByCredName(false);
        gsmRootUserCredSegBean.setSearchByCredSet(false);
        gsmRootUserCredSegBean.setAlwaysSaveNewCred(true);
        gsmRootUserCredSegBean.applyInputSettings();
      }
      catch(EMCredentialException e)
      {
        s_log.severe("Error initiating credential segment for new GSMROOTUSER credential " + e.getMessage());
      }
    }
    return gsmRootUserCredSegBean;
  }


  /**
   * Makes the selected table row currentShard only when exactly one row is selected; zero or
   * several selected rows leave it unchanged.
   */
  public void setSelectedShard(SelectionEvent se){
    List tableList = TableUtilBean.getSelectedRowData(se);
    if(tableList != null && tableList.size() == 1){
      currentShard = (ShardDataBean)tableList.get(0); //TODO: Handle multiple selection if required
    }
  }

  /**
   * Removes currentShard from the queue (the first match by equals), then makes the first
   * remaining shard current. When the queue becomes empty, currentShard still refers to the
   * removed shard.
   */
  public void removeShard(ActionEvent ae)
  {
    shardList.remove(currentShard);

   if(shardList != null && shardList.size() != 0)
     currentShard = shardList.get(0);
  }

  public void setSchedule(Schedule schedule)
  {
    this.schedule = schedule;
  }
  
  public Schedule getSchedule()
  {
    return schedule;
  }
  
  public void setProcedureName(String procedureName)
  {
    this.procedureName  = procedureName;
  }
  
  public String getProcedureName()
  {
    return this.procedureName;
  }

  /**
   * Null counts as empty; onNext relies on this check before iterating the queue.
   */
  public boolean isShardListEmpty()
  {
    if(shardList == null || shardList.size() == 0)
      return true;
    else
      return false;
  }
   
  /**
   * Default procedure name with a 12-hour timestamp: the pattern MM_dd_yyyy_hh_mm_aaa gives month,
   * day, year, hour, minute and the AM/PM marker joined by underscores, using the default locale
   * and time zone.
   */
  private String getDefaultInstanceName()                                                                                                        
  {                                                                                                                                              
    SimpleDateFormat sdf = new SimpleDateFormat("MM_dd_yyyy_hh_mm_aaa");                                                                         
    return "Add Shards_"+ sdf.format(new Date());                                                                                       
  }  


  /**
   * called on press of next on shardlist
   * returns null, to remain on the same page
   */
  public String onNext() throws Exception
  {
    
    // The checks run in order, and the first failure throws with a localized message: a sharded
    // database must be chosen, the queue must be non-empty, and every queued shard needs a GSMUSER
    // credential.
    if(gdsTarget == null || "".equals(gdsTarget))
    {
       throw new Exception(m_gdsRB.getString("SELECT_GDS_TARGET"));
    }    

    if(isShardListEmpty())
      throw new Exception(m_gdsRB.getString("ADD_AT_LEAST_ONE_SHARD"));

    //new check for each of the shards being added
    for(ShardDataBean shard: shardList)                                   
    {                                                                     
      if (shard.getGsmUserCredSelectionBean().getCurrentCredential() == null)
      {
        String msg = MessageFormat.format(m_gdsRB.getString("NO_GSMUSER_CRED_SELECTED"), shard.getTargetName());
        throw new Exception(msg);
      }
              
      // The credential reference is resolved against the shard's own target with oracle_database
      // as the authenticating type, and the stored user name must be GSMUSER, compared ignoring
      // case.
      EMCredentialReference credRef = shard.getGsmUserCredSelectionBean().getCurrentCredential().getCredRef(shard.getTargetName(),shard.getTargetType(),"oracle_database");                 
                 //oracle_pdb is not a valid type to set ta subtarget property of credentials
      EMCredential cred = credRef.getCredential();                        
      if(!"GSMUSER".equalsIgnoreCase(cred.getTargetUsername()))
      {                                                                   
        throw new Exception(MessageFormat.format(m_gdsRB.getString("SPECIFY_VALID_GSMUSER_CRED_FOR_SHARD"),shard.getName()));
      }                                                                   
    
      // A GSMROOTUSER credential is required only for PDB shards when both the catalog and the
      // shard are at version 19 or later; for example, a 19 PDB under an 18 catalog skips this
      // check.
      if(shard.isPdbShard() &&  (isCatalogDBVersionGE19c()) && (VersionUtil.compareVersions(shard.getVersion(), "19.0")>=0))
      {
        //checking for getGsmRootUserCredSelectionBean and its values
        if (shard.getGsmRootUserCredSelectionBean().getCurrentCredential() == null)
        {
          String msg = MessageFormat.format(m_gdsRB.getString("NO_GSMROOTUSER_CRED_SELECTED"), shard.getTargetName());
          throw new Exception(msg);
        }
        EMCredentialReference gsmRootUserCredRef = shard.getGsmRootUserCredSelectionBean().getCurrentCredential().getCredRef(shard.getTargetName(),shard.getTargetType(),"oracle_pdb");
        EMCredential gsmRootUserCred = gsmRootUserCredRef.getCredential();

        if(!"GSMROOTUSER".equalsIgnoreCase(gsmRootUserCred.getTargetUsername()))
        {
          throw new Exception(MessageFormat.format(m_gdsRB.getString("SPECIFY_VALID_GSMROOTUSER_CRED_FOR_SHARD"),shard.getName()));
        }
      }

    } 

    // Reached only when every shard passes; returning null keeps the page in place with
    // procedureName set.
    procedureName = getDefaultInstanceName();
    return null;
  }
  
  /**
   * Assembles the submission model: the procedure name, the shard director host with its host
   * credential, home and plugin home, the data bean, the deploy flag, the admin credential, the
   * schedule and the flow. For each queued shard it writes a command script into the shard bean
   * itself; conn is used only to look up default connect descriptors. Credential lookups go
   * through the security context's credential service and may throw EMCredentialException.
   */
  public AddShardModelBean getModelBean(Connection conn) throws EMCredentialException, SQLException
  {
    AddShardModelBean modelBean = new AddShardModelBean();                                                                                         
    modelBean.setProcedureName(procedureName);                                                                                                      

    String gsmHost = HaGdsUtil.getGsmHostTarget(gsmTarget);
    modelBean.setGsmHost(gsmHost);

    //set the host credential of the selected shard director
    EMSecurityContext.getSecurityContext();
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredentialReference shdirHostCredRef = cs.getCredentialReference(gdsDataBean.getSelectedGsm().getHostCredGuid());
    modelBean.setGsmHostCred(shdirHostCredRef);

    String gsmOracleHome = HaGdsUtil.getGsmOracleHome(gsmTarget);

    modelBean.setGdsDataBean(gdsDataBean);
    modelBean.setDeploy(deploy);

    //set the gsmOracleHome;
    modelBean.setGsmOracleHome(gsmOracleHome);

    //Get the gds agent plugin home
    String agentPluginHome = HaGdsUtil.getAgentPluginHome(gsmTarget,"gds_shard_director");
    modelBean.setGsmHostAgentPluginHome(agentPluginHome);

    //Create the script for adding shard
    StringBuffer script = new StringBuffer("");

    // Built once and placed first in every script, so each shard's script selects the same shard
    // director.
    String setShDirCmd = "set gsm -gsm "+ HaGdsUtil.getGsmName(gsmTarget)+ " ";

    //Create the script
    EMSecurityContext.getSecurityContext();
    EMCredentialReference gdsAdminCredRef = EMSecurityContext.getCredentialService().getCredentialReference(gdsDataBean.getAdminCredGuid());
    
    EMCredential gdsAdminCred = gdsAdminCredRef.getCredential();
    
    // Set the GDS admin cred to the modelbean
    modelBean.setGdsAdminCredential(gdsAdminCred);
    
    // Each iteration starts a new buffer, so scripts do not accumulate across shards. Example,
    // without user sharding, for a non-PDB shard in sg1 with a CPU threshold of 70: set gsm -gsm
    // <name>, NEW_LINE, connect <user>@'<desc>', NEW_LINE, add shard -connect '<desc>' -shardgroup
    // sg1 -cpu_threshold 70.
    for(ShardDataBean shard: shardList)  
    {
      //Create the script for adding shard
      script = new StringBuffer(""); 

      script.append(setShDirCmd);
      script.append(NEW_LINE);

      //connect to gds catalog
      if ((gdsAdminCred.getTargetUsername() != null) && (gdsDataBean.getCatalogDataBean().getConnDesc() != null))
      {
        script.append("connect "+gdsAdminCred.getTargetUsername() +"@'"+gdsDataBean.getCatalogDataBean().getConnDesc()+"'");
        script.append(NEW_LINE);
      }

      //connection strings are wrapped in single quotes for gdsctl
      String connectStr ="";
      // PDB shards need two commands: add cdb for the container, then add shard naming that cdb.
      // Each descriptor is the user-given string unless the default flag is set or the string is
      // null or empty; in those cases it is looked up through conn for the container or the PDB
      // target.
      if(shard.getTargetType().equalsIgnoreCase("oracle_pdb"))
      {
        //0. add cdb : shard could be a part of cdb which is not added -eg: cdb may not have target shard host or target agent down
        //simply add cdb  -connect ?;
        script.append("add cdb -connect ");

        if(shard.isUseDefaultCdbConnectStr() || (shard.getCdbConnectString() == null) || "".equals(shard.getCdbConnectString()))
          connectStr = DBJobObject.getConnectDescriptor(shard.getCdbData().getTargetName(),shard.getCdbData().getTargetType(),conn);  
        else //use specified connectStr
          connectStr = shard.getCdbConnectString();

        script.append("'"+connectStr+"'");
        script.append(NEW_LINE);

        //1. add shard -cdb <cdb_name>  -connect ?
        script.append("add shard -cdb "+shard.getCdbData().getName() + " -connect ");

        if(shard.isUseDefaultPdbConnectStr() || (shard.getPdbConnectString() == null) || "".equals(shard.getPdbConnectString()))
          connectStr = DBJobObject.getConnectDescriptor(shard.getTargetName(),shard.getTargetType(),conn);  
        else  //user specified
          connectStr = shard.getPdbConnectString();

        script.append("'"+connectStr+"'");       
      }

      else
      {
        script.append("add shard -connect ");

        connectStr ="";
        if(shard.isUseDefaultConnectStr() || (shard.getConnectString() == null) || "".equals(shard.getConnectString()))
          connectStr = DBJobObject.getConnectDescriptor(shard.getTargetName(),shard.getTargetType(),conn);
        else
          connectStr = shard.getConnectString();

        script.append("'"+connectStr+"'");
      }   

      // User sharding places the shard by shardspace and a role taken from the flow; otherwise
      // only the shardgroup is given.
      if(gdsDataBean.isUserSharding())
      {
         script.append(" -shardspace "+shard.getShardSpace());
         if(addPrimaryShards)
           script.append(" -deploy_as primary ");
         else
           script.append(" -deploy_as standby ");
      }
      else
      {
        script.append(" -shardgroup "+ shard.getShardGroup());          
      }

      // Thresholds are optional and passed through as typed; null or empty omits the option.
      if(shard.getCpuUtilThreshold() != null && !"".equals(shard.getCpuUtilThreshold()) )
      {
        script.append(" -cpu_threshold "+shard.getCpuUtilThreshold());
      }

      if(shard.getDiskThreshold() != null && !"".equals(shard.getDiskThreshold()))
      {
        script.append(" -disk_threshold "+shard.getDiskThreshold());
      }

      // The finished script is stored on the shard bean, and these same shardList objects are
      // handed to the model bean just below.
      shard.setGdsctlScript(new String(script));
    }

    modelBean.setShardList(shardList);
    modelBean.setSchedule(schedule);
    modelBean.setAddPrimaryShards(addPrimaryShards);

    return modelBean;
  }

  public void setSdbDataBean(SDBDataBean sdbDataBean)
  {
    this.sdbDataBean = sdbDataBean;
  }

  public SDBDataBean getSdbDataBean()
  {
    return sdbDataBean;
  }
  
    /**
     * Holds the last computed result. With no data bean loaded, the getter returns the previous
     * value, which is false at first; otherwise it is true when compareVersions ranks the catalog
     * version at or above 18.0.
     */
    private boolean catalogDBVersionGE18c=false;
    
    public boolean isCatalogDBVersionGE18c(){
        if(gdsDataBean != null){
            catalogDBVersionGE18c = (VersionUtil.compareVersions(gdsDataBean.getCatalogDataBean().getCatalogDBVersion(), "18.0")>=0);
        }
        return catalogDBVersionGE18c;    
    }
    
    /**
     * Same caching as catalogDBVersionGE18c, but against 19.0; onNext uses it for the GSMROOTUSER
     * check.
     */
    private boolean catalogDBVersionGE19c=false;

    public boolean isCatalogDBVersionGE19c()
    {
       if(gdsDataBean != null)
       {
           catalogDBVersionGE19c = (VersionUtil.compareVersions(gdsDataBean.getCatalogDataBean().getCatalogDBVersion(), "19.0")>=0);
       }
       return catalogDBVersionGE19c;
    }
    
    /**
     * Mirrors currentShard's PDB flag; when currentShard is null, the last value seen is returned.
     */
    private boolean pdbShard=false;
  public boolean isPdbShard(){
      if(currentShard != null){
          pdbShard = currentShard.isPdbShard();
      }
      return pdbShard;
  }
  
}
