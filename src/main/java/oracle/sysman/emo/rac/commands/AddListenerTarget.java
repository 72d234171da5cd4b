/*
 * Handles an event that adds a listener target. validateParameters requires LsnrName, reads the
 * other listener settings, and treats any targetExist parameter as meaning the target already
 * exists. doPreProcessing then turns off config recording for existing targets and runs discovery,
 * which can stop processing, report an update or modify action, or fill still-null fields from the
 * discovered listener. initTargetInstance builds the properties from those fields, and
 * processTargetToRepos writes one entity with no associations.
 */
package oracle.sysman.emo.rac.commands;

import java.sql.Connection;
import java.util.ArrayList;

import oracle.sysman.db.rac.util.CRSEventUtils;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.comm.EnvVariable;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;

public class AddListenerTarget extends EventBasedTargetHandler {

private String    listenerOraDir;
private String    lsnrName;
private String    machineName;
private String    oracleHome;
private String    port;
private String    protocol;
/**
 * True whenever a targetExist parameter is present, whatever its value.
 */
private boolean   targetExist;
/**
 * Cleared by doPreProcessing for existing targets and combined with the base class's answer in
 * isRecordConfigActivity.
 */
private boolean   record = true;

  
@Override
protected CRSEventUtils.CommandResult validateParameters() {
  
  boolean retVal=super.validateParameters().isContinue();
  // LsnrName is the only required parameter; all the others may stay null.
  retVal = retVal && ((this.lsnrName = getJobParamValue("LsnrName")) != null);


  if(retVal == false) {
    return CRSEventUtils.CommandResult.INVALID_PARAM;      
  }
  this.oracleHome = getJobParamValue("OracleHome");
  this.machineName = getJobParamValue("Machine");
  this.port = getJobParamValue("Port");
  this.listenerOraDir = getJobParamValue("ListenerOraDir");
  this.protocol = getJobParamValue("Protocol");
  this.targetExist = ((getJobParamValue("targetExist") != null) ? true : false);
  if(s_log.isDebugEnabled()) {
    s_log.debug("lsnrName "+this.lsnrName+
                 " oracleHome "+this.oracleHome+
                 " machineName "+this.machineName+
                 " listenerOraDir "+this.listenerOraDir+
                 " prtocol "+this.protocol+
                 " targetExist "+this.targetExist
                );
  }
  
  return (retVal ? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.INVALID_PARAM);
}

@Override
protected CRSEventUtils.CommandResult doPreProcessing() 
{
  // record is cleared before discovery runs, so it stays false even if discovery returns a
  // failure.
  if(this.targetExist == true){
    this.record = false;
  }
    
  if(s_log.isDebugEnabled()) {
    s_log.debug("About to invoke discovery to evaluate if add or modify");
  }
  return this.validateAndPopulateAttrs();
}

@Override
protected TargetInstance initTargetInstance() {
  //init target instance based on the collected parameters.
  String targetName = getTargetName();
  String targetType = getTargetType();
  TargetInstance inst = new TargetInstance(targetType, targetName);
  inst.setDisplayName (targetName);
  try {
    	
    // Any field that neither the job nor discovery supplied is stored as null.
    TargetProperties props  = new TargetProperties();
        
    props.setValue("ListenerOraDir", this.listenerOraDir);
    props.setValue("LsnrName", this.lsnrName);
    props.setValue("Machine", this.machineName);
    props.setValue("OracleHome", this.oracleHome);
    props.setValue("Port", this.port);
    props.setValue("Protocol", this.protocol);
     
    inst.setProperties (props);
  } catch (Exception e) {
    
    // On an exception the instance is still returned, possibly without properties.
    if(s_log.isDebugEnabled()) {
      s_log.debug ("Exception occured " + e.getMessage());
    }
  }
  
  inst.setEmdUrl(getEmdUrl());
  return inst;
}


@Override
protected CRSEventUtils.CommandResult processTargetToRepos(Connection conn) {
  boolean success = true;
  // Only this one listener entity is created, with no associations.
  ManageableEntity me = TargetUtilFactory.instance().getTarget(this.getTargetInstance()).asManageableEntity();
  try
  {
    EntityManager.instance().createEntities(conn /*jdbc connection */, 
                                                        new ManageableEntity[]{me});
  } catch (Exception ex)
  {
    success = false;
    s_log.error("Listener target :"+this.getTargetName()+" create failed due to :"+ex.getMessage());
  }
  return ((success)? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.REPOS_PROC_FAIL);
}


protected CRSEventUtils.CommandResult validateAndPopulateAttrs()
{
  // Discovery is run with a single environment variable, LsnrName, set to this listener's name.
  EnvVariable[] addEnv = new EnvVariable[]{new EnvVariable("LsnrName", this.lsnrName)};
  
  if(s_log.isDebugEnabled()) {
    s_log.debug("About to invoke target discovery");
  }
  ArrayList<TargetInstance> tgts = doTargetsDiscovery(addEnv);
  
  TargetInstance inst = null;
  for(TargetInstance tgt : tgts) {
    // The first discovered target whose type matches, ignoring case, is used; if none matches,
    // INIT_TARGET_FAIL is returned.
    if(!tgt.getType().equalsIgnoreCase(getTargetType())) {
      continue;
    }
    if (s_log.isDebugEnabled()) 
    {
      s_log.debug("Got instance target from discovery");
    }
    inst = tgt; 
    break;
  }
  
  if(inst == null) {
    return CRSEventUtils.CommandResult.INIT_TARGET_FAIL;
  }

  TargetProperties props = inst.getProperties();
    
  // To identify if it's an oci target or oradb listener, check if the oracle home is defined 
  String oh = props.getValue("OracleHome");  
  String disPortVal = null;

  // This branch needs targetExist plus a discovered OracleHome that is defined, not "undefined",
  // and equal, ignoring case, to the job's OracleHome. A null job OracleHome never matches, so it
  // falls through to filling fields.
  if((this.targetExist == true)&& ((oh != null) && (!"undefined".equals(oh)) && 
     (oh.equalsIgnoreCase(this.oracleHome)))) {

    disPortVal = props.getValue("Port");    

    // For example, job port 1521 with discovered 1521 gives ACTION_UPDATE, while job port 1522, or
    // no job port, with discovered 1521 gives ACTION_MODIFY carrying "PORT=1521".
    if ((port != null) && disPortVal.equals(this.port)) {
      if(s_log.isDebugEnabled()) {
        s_log.debug("Listener port same action: update");
      }
      return CRSEventUtils.CommandResult.ACTION_UPDATE;
    } 
    else {
      CRSEventUtils.CommandResult result = CRSEventUtils.CommandResult.ACTION_MODIFY;
      result.setSpecialVal("PORT=" + disPortVal);
      if(s_log.isDebugEnabled()) {
        s_log.debug("Listener not port equal action: modify");
      }
      
      return result;
    }
  }

  // Only null fields are filled from discovery; values given by the job are kept.
  if(this.oracleHome == null) {
    this.oracleHome = props.getValue("OracleHome");
  }
  if(this.port == null) {
    this.port = props.getValue("Port");
  }
  if(this.machineName == null) {
    this.machineName = props.getValue("Machine");
  }
  if(this.listenerOraDir == null) {
    this.listenerOraDir = props.getValue("ListenerOraDir");
  }
  if(this.protocol == null) {
    this.protocol = props.getValue("Protocol");
  }
  
  return CRSEventUtils.CommandResult.SUCCESS;
}

@Override
protected boolean isRecordConfigActivity() 
{
  // Recording happens only when the base class allows it and the target did not already exist.
  boolean recordAct = (super.isRecordConfigActivity() && this.record);
  if(s_log.isDebugEnabled())
     s_log.debug("Record activity ?:"+recordAct);
  return  recordAct;
}
    
@Override
  protected String getConfigType() {
  // "add" is returned even when discovery chose the update or modify action.
  return "add";
}
    
}
