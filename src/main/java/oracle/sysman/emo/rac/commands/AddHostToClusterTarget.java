/*
 * Handles an event that adds a host to a cluster, with a separate path when the target type is
 * "has" (compared ignoring case). Both paths first resolve the parent "cluster" target through
 * initParentTarget, which stores it in parentTargetInst for processTargetToRepos to read, so
 * initTargetInstance must succeed first. The default path writes the cluster, the host and a
 * synthesized "has" entity, whose properties are cloned from the cluster minus scanName and
 * scanPort. The "has" path instead puts those cloned properties on the target instance itself,
 * then writes and commits the cluster and "has" entities. That path is reported as an "update" and
 * is not recorded as config activity.
 */
package oracle.sysman.emo.rac.commands;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;

import oracle.sysman.db.rac.util.CRSEventUtils;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class AddHostToClusterTarget extends EventBasedTargetHandler 
{

  /**
   * Both are required job parameters; parentEmdUrl is the fallback agent used to find the parent
   * cluster.
   */
  private String parentTgtName;
  private String parentEmdUrl;

/**
 * Set by initParentTarget and null until it succeeds; both repository paths dereference it or its
 * name.
 */
private TargetInstance parentTargetInst;



  @Override
  protected CRSEventUtils.CommandResult validateParameters() {
    //1. Validate basic parameters
    boolean retVal=super.validateParameters().isContinue();
    // A base validation failure leaves retVal false, so it yields INVALID_PARAM as well.
    retVal = retVal && ((parentTgtName = getJobParamValue("parentTargetName")) != null);
    // The && short-circuits, so parentEmdUrl is not read when parentTargetName is missing.
    retVal = retVal && ((parentEmdUrl = getJobParamValue("parentEmdUrl")) != null);
    
    if(s_log.isDebugEnabled()) {
      s_log.debug ("parentTgtName " + parentTgtName + " parentEmdUrl " + parentEmdUrl);
    }
    return (retVal ? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.INVALID_PARAM);
  }


  @Override
  protected TargetInstance initTargetInstance() {
  		if ("has".equalsIgnoreCase(getTargetType())) return this.initHASTgtInstance();
      //2. Init resp target instance locally
      boolean retVal=this.initParentTarget();
      // Returning null signals that the parent cluster could not be found on either agent.
      if(!retVal) return null;

      // The default-path instance carries only its type, name and EMD URL, with no properties.
      TargetInstance inst = new TargetInstance(this.getTargetType(), this.getTargetName());
      inst.setEmdUrl(getEmdUrl());

      return inst;
    }

   
    @Override
    protected CRSEventUtils.CommandResult processTargetToRepos(Connection conn) {
    	if ("has".equalsIgnoreCase(getTargetType())) return this.processHASTgtToRepos(conn);
      boolean success = true;
      ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();
      ArrayList<AssocInstance> associations = new ArrayList<AssocInstance>();
      // The cluster entity is built from the fetched parent target instance, not just from its
      // name.
      ManageableEntity clusterME = TargetUtilFactory.instance().getTarget(this.parentTargetInst).asManageableEntity();
      clusterME.setAgent(this.getEmdUrl());
      entities.add(clusterME);
      ManageableEntity hostME = TargetUtilFactory.instance().getTarget(this.getTargetInstance()).asManageableEntity();
      hostME.setAgent(this.getEmdUrl());
      // manually create a target of type "has" for this host
      ManageableEntity hasME = new ManageableEntity("has", "has_" + getHost());
      hasME.setAgent(this.getEmdUrl());
      hasME.setHostName(this.getHost());
      // Remove the scanName and scanPort properties from the "has" cloned tgt.
      try {
        // Cloning lets the two removals act on a separate properties object rather than on
        // parentTargetInst's own.
        TargetProperties hasTgtProps = (TargetProperties)this.parentTargetInst.getProperties().clone();
        hasTgtProps.removeProperty("scanName");
        hasTgtProps.removeProperty("scanPort");
	// elements() yields an Enumeration, which Collections.list turns into a list that can be
	// copied into a TargetProperty array.
	hasME.setProperties((TargetProperty []) Collections.list(hasTgtProps.elements()).toArray(new TargetProperty[0]));
      } catch (CloneNotSupportedException e) {
        // If cloning fails, the "has" entity is still added, just without properties.
        s_log.error("Failed to set properties for target: type=has, name=" + this.getTargetName(), e);
      }
      entities.add(hasME);
      
      // The cluster points to the host with "cluster_contains"; the host and the "has" entity each
      // point to the cluster with "cluster_instance".
      AssocInstance assoc = new AssocInstance();
      assoc.setSource(clusterME);
      assoc.setDestination(hostME);
      assoc.setAssocType("cluster_contains");
      associations.add(assoc);
      
      assoc = new AssocInstance();
      assoc.setSource(hostME);
      assoc.setDestination(clusterME);
      assoc.setAssocType("cluster_instance");
      associations.add(assoc);
      
      // Entities are passed in the order cluster, "has", host.
      entities.add(hostME);
      assoc = new AssocInstance();
      assoc.setSource(hasME);
      assoc.setAssocType("cluster_instance");
      assoc.setDestination(clusterME);
      associations.add(assoc);
      clusterME.setAssociations(associations.toArray(new AssocInstance[0] /* array type */));
      EntityManager em = EntityManager.instance();
      try {
        // Unlike processHASTgtToRepos, this path neither commits nor rolls back the connection
        // itself.
        em.createEntities(conn, entities.toArray(new ManageableEntity[0] /* array type */),
			 true);
      }catch(Throwable e) {
        success = false;
        s_log.error("Failed to add host to cluster: type=" + this.getTargetType() + ", name=" + this.getTargetName(), e);
      } 
      return ((success)? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.REPOS_PROC_FAIL);
    }

    /**
     * Tries getThisTargetFromAgent with only the name and type, and falls back to the agent at
     * parentEmdUrl; returns false when both yield null.
     */
    private boolean initParentTarget() {
      String type = "cluster";
      this.parentTargetInst = getThisTargetFromAgent(this.parentTgtName /* name of the gen target*/,
                                               type /* target type of the desired target*/
                                               );
    if(this.parentTargetInst == null) {
      if(s_log.isDebugEnabled()) {
     s_log.debug ("Parent (cluster) target does not exist on destination agent, getting from master agent");
     }
        this.parentTargetInst = getThisTargetFromThisAgent(this.parentTgtName,/* name of the gen target*/
                                                     type ,/* target type of the desired target*/
                                                     parentEmdUrl
                                                     );
    }
    if(this.parentTargetInst == null) {
          if(s_log.isDebugEnabled()) {
            s_log.debug ("Coud not retrive parent target : abort processing");
          }
          return false;
    }
    return true;
    }
    
    
       @Override
        protected String getConfigType() {
	  // The "has" path is reported as "update", every other type as "add".
	  return ("has".equalsIgnoreCase(getTargetType())) ? "update" : "add";
  }
    @Override
      protected boolean isRecordConfigActivity() {
      // The "has" path is never recorded; other types defer to the base class.
      return ("has".equalsIgnoreCase(getTargetType())) ? false : 
	super.isRecordConfigActivity();
    }


    private TargetInstance initHASTgtInstance() {
    	if (s_log.isDebugEnabled())
    	{
    	  s_log.debug("In AddHostToClusterTarget.initHASTgtInstance()");
    	}
      boolean retVal=this.initParentTarget();
      if(!retVal) return null;

      TargetInstance inst = new TargetInstance(this.getTargetType(), this.getTargetName());
      inst.setEmdUrl(this.getEmdUrl());

      // Unlike the default path, this instance also carries the host and the cluster's cloned
      // properties.
      inst.setHost(getHost());
      
      try {
	inst.setProperties((TargetProperties)this.parentTargetInst.getProperties().clone());
        // Remove the scanName and scanPort properties from the "has" cloned tgt.
        inst.getProperties().removeProperty("scanName");
        inst.getProperties().removeProperty("scanPort");
      } catch (CloneNotSupportedException e) {
         // On clone failure the instance is returned without properties instead of null.
         s_log.error("Failed to set properties for target: type=" + this.getTargetType() + ", name=" + this.getTargetName(), e);
      }

      return inst;
    }

    private CRSEventUtils.CommandResult processHASTgtToRepos(Connection conn) 
    {
    	if (s_log.isDebugEnabled())
    	{
    	  s_log.debug("In AddHostToClusterTarget.processHASTgtToRepos()");
    	}
      boolean success = true;
      ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();
      ArrayList<AssocInstance> associations = new ArrayList<AssocInstance>();
      // The cluster and host entities are built from their names alone. The host entity is never
      // added to the list and appears only as an association endpoint, so just the cluster and
      // "has" entities are created.
      ManageableEntity clusterME = new ManageableEntity("cluster", this.parentTgtName);
      clusterME.setAgent(this.getEmdUrl());
      entities.add(clusterME);
      
      ManageableEntity hostME = new ManageableEntity("host", getHost());
      hostME.setAgent(this.getEmdUrl());
      
      ManageableEntity hasME = TargetUtilFactory.instance().getTarget(this.getTargetInstance()).asManageableEntity();
      hasME.setAgent(this.getEmdUrl());
      entities.add(hasME);
      
      AssocInstance assoc = new AssocInstance();
      assoc.setSource(clusterME);
      assoc.setAssocType("cluster_contains");
      assoc.setDestination(hostME);
      associations.add(assoc);
      
      assoc = new AssocInstance();
      assoc.setSource(hostME);
      assoc.setAssocType("cluster_instance");
      assoc.setDestination(clusterME);
      associations.add(assoc);
      
      assoc = new AssocInstance();
      assoc.setSource(hasME);
      assoc.setAssocType("cluster_instance");
      assoc.setDestination(clusterME);
      associations.add(assoc);
      
      clusterME.setAssociations(associations.toArray(new AssocInstance[0] /* array type */));
	    
      try {
	EntityManager.instance().createEntities(conn, entities.toArray(new ManageableEntity[0]), true);
	// The commit happens here. Any Throwable triggers a rollback, and even if the rollback fails
	// the result is REPOS_PROC_FAIL.
	conn.commit();
      }catch(Throwable e) {
        success = false;
        s_log.error("Failed to promote HAS entity.", e);
        try {
          conn.rollback();
        }
        catch (SQLException sqe) {
          s_log.error("Failed to rollback promote HAS entity txn.", sqe);
        }
      } 
      return ((success)? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.REPOS_PROC_FAIL);
    }

} // end AddHostToClusterTarget class
