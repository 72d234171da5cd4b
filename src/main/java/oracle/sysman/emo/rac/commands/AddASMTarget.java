/*
 * Handles an event that adds an ASM instance target and stores it, with its cluster ASM parent, in
 * the repository. validateParameters reads the required OracleHome, SID and parentTargetName job
 * parameters and the optional ones into fields. initTargetInstance first fills a missing machine
 * name, port or Oracle home from local discovery. It then takes properties either from a sibling
 * ASM instance fetched from another agent or from those fields. processTargetToRepos writes an
 * "osm_cluster" entity and the instance entity, linked by three associations, in one
 * createEntities call, so it relies on the target instance that initTargetInstance built.
 */
package oracle.sysman.emo.rac.commands;

import java.sql.Connection;
import java.util.ArrayList;

import oracle.sysman.db.rac.util.CRSEventUtils;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.db.rac.util.Utils;
import oracle.sysman.emSDK.core.target.AssocInstance;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;

public class AddASMTarget extends EventBasedTargetHandler 
{

/**
 * Only when both sibTgtName and sibEmdUrl are given is a sibling "osm_instance" target looked up
 * to copy properties from.
 */
private String    sibTgtName;
private String    sibEmdUrl;
private String    oracleHome;
private String    machineName;
private String    port;
private String    sid;
/**
 * userName, password and role keep these defaults unless the matching job parameter is non-null.
 */
private String    userName = "ASMSNMP";
private String    password = "";
private String    role = "sysdba";
private String    parentTgtName;


@Override
protected CRSEventUtils.CommandResult validateParameters() {
  boolean retVal=super.validateParameters().isContinue();
  // If the base check already failed, retVal stays false here, so the required-parameter checks
  // below run only when the base check passed; a base failure alone yields INVALID_PARAM.
  retVal = retVal && ((this.oracleHome = getJobParamValue("OracleHome")) != null);
  // The && short-circuits, so once OracleHome is missing neither SID nor parentTargetName is read
  // and those fields stay null.
  retVal = retVal && ((this.sid = getJobParamValue("SID")) != null);
  retVal = retVal && ((this.parentTgtName = getJobParamValue("parentTargetName")) != null);
  
  if(retVal == false) {
    return CRSEventUtils.CommandResult.INVALID_PARAM;      
  }
  
  // Optional parameters
  if (getJobParamValue("Port") != null) {
    // Without a Port parameter, port stays null and validateAndPopulateAttrs may later fill it
    // from discovery.
    this.port = getJobParamValue("Port");
  }

  // Optional parameters
  this.machineName = getJobParamValue("MachineName");
  // These three are assigned directly, so they become null when the parameter is absent.
  this.sibTgtName = getJobParamValue("sibTargetName");
  this.sibEmdUrl = getJobParamValue("sibEmdUrl");
  if (getJobParamValue("UserName") != null) {
    this.userName = getJobParamValue("UserName");
  } 
  if (getJobParamValue("password") != null) {
    this.password = getJobParamValue("password");
  } 
  if (getJobParamValue("Role") != null) {
    this.role = getJobParamValue("Role");
  } 
  if(s_log.isDebugEnabled()){
    // The password is left out of the debug output.
    s_log.debug("sibTgtName "+this.sibTgtName+
                 " sibEmdUrl "+this.sibEmdUrl+
                 " oracleHome "+this.oracleHome+
                 " sid "+this.sid+
                 " machineName "+this.machineName+
                 " userName "+this.userName+
                 " role "+this.role
                );
  }
	
  // Every false case has already returned, so at this point retVal is true and the result is
  // SUCCESS.
  return (retVal) ? CRSEventUtils.CommandResult.SUCCESS: CRSEventUtils.CommandResult.INVALID_PARAM;
}

@Override
protected TargetInstance initTargetInstance() {
  //2. Init resp target instance locally
  validateAndPopulateAttrs();
  String targetName = getTargetName();
  String targetType = getTargetType();
  TargetInstance inst = new TargetInstance(targetType, targetName);

  inst.setDisplayName (targetName);
  try {
    	
    TargetProperties props = null;
    TargetInstance sibInst = null;
    if((this.sibTgtName!= null) && (this.sibEmdUrl !=null)){
      sibInst = getThisTargetFromThisAgent(this.sibTgtName, "osm_instance", this.sibEmdUrl);
    }

    if (sibInst != null) {
      if(s_log.isDebugEnabled()) {
        s_log.debug("Got sibbling asm instance target, setting sid " + sid +
                    " and machineName " + machineName);
      }
      // Every property of the sibling is reused except MachineName and SID, which are replaced
      // with this instance's values; OracleHome, Port and credentials therefore come from the
      // sibling.
      props = sibInst.getProperties();
      props.setValue("MachineName", machineName);
      props.setValue("SID", sid);
    }else {
        props =  constructTargetProperties();
    }
    inst.setProperties (props);
  } catch (Exception e) {
    // Failures are logged only at debug level, and inst is still returned, possibly with no
    // properties set.
    if(s_log.isDebugEnabled()) {
      s_log.debug ("Exception occured " + e.getMessage());
    }
  }

  // The EMD URL is set even when building the properties failed.
  inst.setEmdUrl(getEmdUrl());


  return inst;
}

/**
 * Builds the properties from the fields. An exception stops the remaining setValue calls, and the
 * partly filled object is returned.
 */
private TargetProperties constructTargetProperties() {
  if(s_log.isDebugEnabled()) {
    s_log.debug ("Constructing target properties manually");
  }
  TargetProperties props = new TargetProperties();
  try {
    props.setValue("OracleHome",oracleHome);
    props.setValue("MachineName",machineName);
    props.setValue("UserName",userName, false);
    props.setValue("password",password, false);
    props.setValue("Role",role, false);
    props.setValue("Port",port);
    props.setValue("SID",sid);
  }catch(Exception e) {
    if(s_log.isDebugEnabled()) {
      s_log.debug ("Exception occured " + e.getMessage());
    }
  }
  return props;
}

@Override
protected CRSEventUtils.CommandResult processTargetToRepos(Connection conn) {
  boolean success = true;
  ArrayList<ManageableEntity> entities = new ArrayList<ManageableEntity>();
  ArrayList<AssocInstance> associations = new ArrayList<AssocInstance>();
  
  //create the cluster ASM entity
  ManageableEntity clusteAsmME = new ManageableEntity("osm_cluster", this.parentTgtName);
  clusteAsmME.setAgent(this.getEmdUrl());
  entities.add(clusteAsmME);
  
  //clear the monitoring credentials
  //set the agent
  ManageableEntity instAsmME = TargetUtilFactory.instance().getTarget(getTargetInstance()).asManageableEntity();
  if(instAsmME.getMonitoringCredentials()!=null){
    instAsmME.getMonitoringCredentials().clear();
  }
  instAsmME.setAgent(this.getEmdUrl());
  
  // The cluster points to the instance through "cluster_contains" and "cluster_asm_instance", and
  // the instance points back through "cluster_member".
  AssocInstance assoc = new AssocInstance();
  assoc.setSource(clusteAsmME);
  assoc.setDestination(instAsmME);
  assoc.setAssocType("cluster_contains");
  associations.add(assoc);
  
  assoc = new AssocInstance();
  assoc.setSource(clusteAsmME);
  assoc.setDestination(instAsmME);
  assoc.setAssocType("cluster_asm_instance");
  associations.add(assoc);

  assoc = new AssocInstance();
  assoc.setSource(instAsmME);
  assoc.setDestination(clusteAsmME);
  assoc.setAssocType("cluster_member");
  associations.add(assoc);

  entities.add(instAsmME);
  // All three associations are attached to the cluster entity, including the one whose source is
  // the instance.
  clusteAsmME.setAssociations(associations.toArray(new AssocInstance[0] /* array type */));
  
  EntityManager em = EntityManager.instance();
  try {
    em.createEntities(conn, entities.toArray(new ManageableEntity[0] /* array type */));
  }catch(Throwable e) {
    success = false;
  } 
    return ((success)? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.REPOS_PROC_FAIL);
}

/**
 * Returns true without discovery when the machine name, port and Oracle home are all valid
 * strings. Otherwise discovery runs and only the invalid fields are filled. For example, with only
 * port missing, just port is taken from the discovered Port property.
 */
protected boolean validateAndPopulateAttrs() {
  if(!isTargetPropertiesMissing()) {
    return true;
  }

  ArrayList<TargetInstance> tgts = doTargetsDiscovery(null);
  
  TargetInstance inst = null;
  for(TargetInstance tgt : tgts) {
    // The type comparison ignores case, and the first matching target wins.
    if(tgt.getType().equalsIgnoreCase(getTargetType())) {
      inst = tgt;
      break;
    }
  }
  
  if(inst == null) {
    return false;
  }


  TargetProperties props = inst.getProperties();
    
  if (!Utils.isValidStringValue(oracleHome))
    oracleHome = props.getValue("OracleHome");
  
  if(!Utils.isValidStringValue(machineName) )
    machineName = props.getValue("MachineName");
    
  if(!Utils.isValidStringValue(port))
    port = props.getValue("Port");
  return true;
}

private boolean isTargetPropertiesMissing() {
  // SID is not part of this check, so a missing SID alone never triggers discovery.
  boolean retval = (!Utils.isValidStringValue(machineName)) || (!Utils.isValidStringValue(port)) || 
    (!Utils.isValidStringValue(oracleHome)) ;
  
  if(s_log.isDebugEnabled()) {
    s_log.debug ("Is missing properties ? " + retval);
  }
  
  return retval;
}

  @Override
  protected String getConfigType() {
    return "add";
  }

}
