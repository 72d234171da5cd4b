/*
 * Holds one system profile's descriptive values, its URN, a provisioning flag, a status string and
 * a StateType, and only stores and returns them. The constructor fills the name, version, notes,
 * description and internal profile path. Profile type, URN, provision flag, status and state type
 * start at null or false and change only through their setters, so callers reading them must allow
 * for those defaults.
 */
package oracle.sysman.db.provisioning.model.profilebuilder;

import oracle.sysman.emSDK.swlib.URN;
import oracle.sysman.emSDK.swlib.component.StateType;

/**
 * This class encapsulates the system profile
 *
 */
public class SystemProfileBean {

  private String   name;
  private String   version;
  private String   notes;
  private String   description;
  private String   internalProfilePath;
  private String   profileType;
  /**
   * URN from the software library API, stored by reference; null until setUrn is called.
   */
  private URN      urn;
  /**
   * False by default, since the constructor never sets it.
   */
  private boolean  enableProvision;
  private String   status;
  /**
   * Explicitly null and set only through setStateType, so a bean built by the constructor alone
   * returns null from getStateType.
   */
  private StateType m_stateType = null;
  
  /**
   * This is the constructor for SystemProfileBean
   * 
   * @param name
   * @param version
   * @param notes
   * @param description
   * @param internalProfilePath
   */
  public SystemProfileBean(String name, String version, String notes, String description, String internalProfilePath)
  {
    // Routing through the setters makes construction match later updates; none of them validates,
    // so nulls are stored as given.
    setName(name);
    setVersion(version);
    setNotes(notes);
    setDescription(description);
    setInternalProfilePath(internalProfilePath);
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setVersion(String version)
  {
    this.version = version;
  }

  public String getVersion()
  {
    return version;
  }

  public void setNotes(String notes)
  {
    this.notes = notes;
  }

  public String getNotes()
  {
    return notes;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public String getDescription()
  {
    return description;
  }

  public void setInternalProfilePath(String internalProfilePath)
  {
    this.internalProfilePath = internalProfilePath;
  }

  public String getInternalProfilePath()
  {
    return internalProfilePath;
  }

  public void setProfileType(String profileType)
  {
    this.profileType = profileType;
  }

  public String getProfileType()
  {
    return profileType;
  }

  public void setUrn(URN urn)
  {
    this.urn = urn;
  }

  public URN getUrn()
  {
    return urn;
  }

  public void setEnableProvision(boolean enableProvision)
  {
    this.enableProvision = enableProvision;
  }

  public boolean isEnableProvision()
  {
    return enableProvision;
  }

  public void setStateType(StateType stateType)
  {
    this.m_stateType = stateType;
  }

  /**
   * @return the stateType
   */
  public StateType getStateType()
  {
    return m_stateType;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  /**
   * @return the status
   */
  public String getStatus()
  {
    return status;
  }
  
}
