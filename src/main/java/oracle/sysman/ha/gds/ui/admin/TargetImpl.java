/*
 * A minimal Target that carries only a name and type, built by ShardsAdminBean to name the target
 * the removal job should delete. Both values are set once by the constructor.
 */
package oracle.sysman.ha.gds.ui.admin;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import oracle.sysman.emSDK.core.job.cred.exception.CredentialException;
import oracle.sysman.emSDK.core.job.procedure.configuration.Target;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueObject;
import oracle.sysman.emSDK.core.job.procedure.configuration.ValueType;
import oracle.sysman.emSDK.core.job.procedure.exception.LockedVariableException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;

public class TargetImpl implements Target
{
  private String targetName;
  private String targetType;

  public TargetImpl(String targetName, String targetType) 
  {
    this.targetName = targetName;
    this.targetType = targetType;
  }

  @Override
  public String getName() 
  { return targetName; }

  /**
   * No-op, so name and type change only through the constructor.
   */
  @Override
  public void setName(String name) 
  { }

  @Override
  public String getType() 
  { return targetType; }

  @Override
  public void setType(String type) 
  { }

  /**
   * Credentials are neither stored nor returned; the getter always yields an empty map.
   */
  @Override
  public void addCredential(String usage, EMCredentialReference ref) throws CredentialException 
  {}

  public EMCredentialReference removeCredential(String usage) 
  { return null; }

  public Map<String, EMCredentialReference> getCredentials() 
  { return Collections.emptyMap();  }

  /**
   * Properties are not kept: getProperty returns null, setProperty does nothing, and
   * getPropertyNames is empty.
   */
  @Override
  public ValueObject getProperty(String name) 
  { return null; }

  @Override
  public void setProperty(String name, ValueObject value) throws LockedVariableException 
  {}

  public Set<String> getPropertyNames() 
  { return Collections.emptySet(); }

  public ValueType getValueType() 
  { return null; }

  public boolean isTrusted() 
  { return false; }

  public void setTrusted(boolean value) 
  {}
}
