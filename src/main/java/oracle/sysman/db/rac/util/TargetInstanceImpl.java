/*
 * Wraps a TargetInstance as a Target, passing reads of name, type, host and properties through to
 * it. asManageableEntity builds a ManageableEntity once and caches it. The entity copies the
 * properties, host, agent URL and time zone, and adds a monitoring credential when
 * TargetUtilFactory supplies one. Equality and hashing use only type and name, so the wrapper
 * matches any Target with the same pair.
 */
package oracle.sysman.db.rac.util;

import java.util.Collections;
import java.util.HashMap;

import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emo.rac.discovery.NameValuePair;

class TargetInstanceImpl implements Target{
  private TargetInstance inst;
  private ManageableEntity me;
  
  public TargetInstanceImpl(TargetInstance inst) {
    this.inst = inst;
  }
  
  /**
   * The cached entity is returned on every later call, so only the first call does the copying.
   */
  public ManageableEntity asManageableEntity() {
    if (me != null) {
      return me;
    }
    
    me = new ManageableEntity(inst.getType(), inst.getName());
    
    HashMap map = getTargetCredentialMap();
    if(map != null) {
      me.setMonitoringCredentials(map);
    }
    
    TargetProperties tgtProps = inst.getProperties();
    // Turns the properties enumeration into the array form that setProperties takes.
    TargetProperty[] props = (TargetProperty[])Collections.list(tgtProps.elements()).toArray(new TargetProperty[0]);

    me.setProperties(props);
    me.setHostName(inst.getHost());
    me.setAgent(inst.getEmdUrl());
    me.setTimeZone(inst.getTZRegion()); 
    
    return me;
  }
  
  /**
   * Returns null when the factory finds no credential, which makes the caller skip
   * setMonitoringCredentials. Otherwise it returns a map with one entry.
   */
  private HashMap<String, EMCredential> getTargetCredentialMap() {
    HashMap map=null;
    NameValuePair<String, EMCredential> credsObject = TargetUtilFactory.instance().getMonitoringCredNameNCredentialObject(this);
    if (credsObject != null)
    {
      map = new HashMap();
      map.put(credsObject.getName(), credsObject.getValue());
    }
    
    return map;
  }

  public TargetInstance asTargetInstance() {
    return inst;
  }

  public String getName() {
    return inst.getName();
  }
  
  public String getType(){
    return inst.getType();
  }
  
  public String getHost() {
    return inst.getHost();
  }

  public String getPropertyValue(String name) {
    return inst.getProperty(name);
  }
  
  //This equals method is not perfect, because it is possible that 2 distinct objects can be equals.
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Name and type hashes are added, so equal name and type always give equal hashes, as equals
    // requires.
    result = prime * result + getName().hashCode() + getType().hashCode();
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    // A wrapper whose instance is null is equal only to itself.
    if (obj == null || inst== null) {
      return false;
    }
    // Any Target implementation can compare equal, not only this class.
    if (!(obj instanceof Target)) {
      return false;
    }
    Target other = (Target) obj;
    // every inst should have type & name
    return (getType().equals(other.getType())
        && getName().equals(other.getName()));
  }
}
