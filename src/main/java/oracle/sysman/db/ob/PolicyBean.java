/*
 * Holds one group of policy settings: three strings (text, name, heading), a raw list of policy
 * entries, a resource bundle, and one PolicyItem slot per named policy, each reached through a
 * setter and a getter. Values enter through setters, the bundle through the constructor, and leave
 * through getters unchanged, with one exception. The six getters from getAlgorithm to
 * getRequireencryptablemedia first search the policy list with indexOf on a fixed key. On a hit
 * they overwrite their slot with the list element before returning it, so for those six the list
 * takes precedence over setters and setPolicy should come before reading them.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.ResourceBundle;

import oracle.sysman.emo.ob.PolicyItem;

/**
 * Only the one-argument constructor is declared, so Java supplies no no-argument constructor and
 * every instance is created with a bundle, which may be null. Nothing in the class is
 * synchronized, and six getters write fields, so an instance shared between threads can see those
 * slots change during reads.
 */
public class PolicyBean
{  
  
  /**
   * Free-form strings with no validation; null, empty or duplicate values are stored and returned
   * as given.
   */
  private String m_text;
  private String m_name;
  private String m_heading;
  /**
   * Raw, untyped list read only by the six lookup getters and held by reference, not copied. A
   * matched element is cast to PolicyItem, so any element indexOf matches must be a PolicyItem or
   * the cast throws ClassCastException.
   */
  private ArrayList m_policy;
  /**
   * Set from the constructor argument and replaceable by setObBundle; it is only stored here and
   * returned by getObBundle.
   */
  private ResourceBundle m_obBundle;
  
  /**
   * The six slots from here through m_requireencryptablemedia double as caches: their getters copy
   * a matching list element into them, so a slot keeps the last match even after the list changes
   * or is cleared.
   */
  private PolicyItem m_algorithm;
  private PolicyItem m_enablehardwareencryption;
  private PolicyItem m_encryption;
  private PolicyItem m_keytype;
  private PolicyItem m_rekeyfrequency;
  private PolicyItem m_requireencryptablemedia;
  /**
   * From here to the end, each slot is written only by its own setter and the constructor's reset,
   * and its getter reads it back unchanged; the policy list never fills them.
   */
  private PolicyItem m_auditlogins;
  private PolicyItem m_windowscontrolcertificateservice;
  private PolicyItem m_obixdmaxupdaters;
  private PolicyItem m_obixdrechecklevel;
  private PolicyItem m_obixdupdaternicevalue;
  private PolicyItem m_checkserialnumbers;
  private PolicyItem m_discovereddevicestate;
  private PolicyItem m_errorrate;
  private PolicyItem m_maxacsejectwaittime;
  private PolicyItem m_maxdriveidletime;
  private PolicyItem m_duplicateovernetwork;
  private PolicyItem m_duplicationjobpriority;
  private PolicyItem m_duplicationoptions;
  private PolicyItem m_asciiindexrepository;
  private PolicyItem m_autoindex;
  private PolicyItem m_earliestindexcleanuptime;
  private PolicyItem m_generatendmpindexdata;
  private PolicyItem m_indexcleanupfrequency;
  private PolicyItem m_latestindexcleanuptime;
  private PolicyItem m_maxindexbuffer;
  private PolicyItem m_saveasciiindexfiles;
  private PolicyItem m_barcodesrequired;
  private PolicyItem m_blockingfactor;
  private PolicyItem m_maxblockingfactor;
  private PolicyItem m_overwriteblanktape;
  private PolicyItem m_overwriteforeigntape;
  private PolicyItem m_overwriteunreadabletape;
  private PolicyItem m_volumeretaintime;
  private PolicyItem m_writewindowtime;
  private PolicyItem m_authenticationtype;
  private PolicyItem m_backupev;
  private PolicyItem m_backuptype;
  private PolicyItem m_dmahosts;
  /**
   * m_password and m_username, like the other slots, hold whatever PolicyItem reference was passed
   * in; the bean neither copies nor masks them, so every caller of the getter sees the same
   * object.
   */
  private PolicyItem m_password;
  private PolicyItem m_port;
  private PolicyItem m_protocolversion;
  private PolicyItem m_restoreev;
  private PolicyItem m_username;
  private PolicyItem m_winsserver;
  private PolicyItem m_autohistory;
  private PolicyItem m_autolabel;
  private PolicyItem m_backupimagerechecklevel;
  private PolicyItem m_backupoptions;
  private PolicyItem m_databuffersize;
  private PolicyItem m_disablerds;
  private PolicyItem m_fullbackupcheckpointfrequency;
  private PolicyItem m_incrbackupcheckpointfrequency;
  private PolicyItem m_mailfrom;
  private PolicyItem m_mailport;
  private PolicyItem m_mailserver;
  private PolicyItem m_maxcheckpointrestarts;
  private PolicyItem m_positionqueryfrequency;
  private PolicyItem m_progressupdatefrequency;
  private PolicyItem m_restartablebackups;
  private PolicyItem m_restoreoptions;
  private PolicyItem m_rmanresourcewaittime;
  private PolicyItem m_rmanrestorestartdelay;
  private PolicyItem m_tcpipbufsize;
  private PolicyItem m_windowsskipcdfs;
  private PolicyItem m_windowsskiplockedfiles;
  private PolicyItem m_applybackupsfrequency;
  private PolicyItem m_defaultstarttime;
  private PolicyItem m_maxdataretries;
  private PolicyItem m_pollfrequency;
  private PolicyItem m_retainbackupmetrics;
  private PolicyItem m_autocertissue;
  private PolicyItem m_certkeysize;
  private PolicyItem m_encryptdataintransit;
  private PolicyItem m_loginduration;
  private PolicyItem m_minuserpasswordlen;
  private PolicyItem m_securecomms;
  private PolicyItem m_trustedhosts;
  private PolicyItem m_autorunmmjobs;
  private PolicyItem m_autovolumerelease;
  private PolicyItem m_invretrydelay;
  private PolicyItem m_maxinvretrytime;
  private PolicyItem m_minwritablevolumes;
  private PolicyItem m_offsitecustomerid;
  private PolicyItem m_reportretaintime;
  

  
   /**
    * Builds an empty bean around the given bundle. Every other field, including the policy list,
    * starts null, so any getter called before its setter returns null, and the six lookup getters
    * skip their search until setPolicy supplies a list.
    */
   public PolicyBean(ResourceBundle obBundle)  
   {
    m_text = null;
    m_name=null;
    m_heading=null;
    m_policy=null;
    // m_obBundle is nulled along with everything else; its real value is written only after the
    // whole reset, at the end of the constructor.
    m_obBundle = null;
    m_algorithm = null;
    m_enablehardwareencryption = null;
    m_encryption = null;
    m_keytype = null;
    m_rekeyfrequency = null;
    m_requireencryptablemedia = null;
    m_auditlogins = null;
    m_windowscontrolcertificateservice = null;
    m_obixdmaxupdaters = null;
    m_obixdrechecklevel = null;
    m_obixdupdaternicevalue = null;
    m_checkserialnumbers = null;
    m_discovereddevicestate = null;
    m_errorrate = null;
    m_maxacsejectwaittime = null;
    m_maxdriveidletime = null;
    m_duplicateovernetwork = null;
    m_duplicationjobpriority = null;
    m_duplicationoptions = null;
    m_asciiindexrepository = null;
    m_autoindex = null;
    m_earliestindexcleanuptime = null;
    m_generatendmpindexdata = null;
    m_indexcleanupfrequency = null;
    m_latestindexcleanuptime = null;
    m_maxindexbuffer = null;
    m_saveasciiindexfiles = null;
    m_barcodesrequired = null;
    m_blockingfactor = null;
    m_maxblockingfactor = null;
    m_overwriteblanktape = null;
    m_overwriteforeigntape = null;
    m_overwriteunreadabletape = null;
    m_volumeretaintime = null;
    m_writewindowtime = null;
    m_authenticationtype = null;
    m_backupev = null;
    m_backuptype = null;
    m_dmahosts = null;
    m_password = null;
    m_port = null;
    m_protocolversion = null;
    m_restoreev = null;
    m_username = null;
    m_winsserver = null;
    m_autohistory = null;
    m_autolabel = null;
    m_backupimagerechecklevel = null;
    m_backupoptions = null;
    m_databuffersize = null;
    m_disablerds = null;
    m_fullbackupcheckpointfrequency = null;
    m_incrbackupcheckpointfrequency = null;
    m_mailfrom = null;
    m_mailport = null;
    m_mailserver = null;
    m_maxcheckpointrestarts = null;
    m_positionqueryfrequency = null;
    m_progressupdatefrequency = null;
    m_restartablebackups = null;
    m_restoreoptions = null;
    m_rmanresourcewaittime = null;
    m_rmanrestorestartdelay = null;
    m_tcpipbufsize = null;
    m_windowsskipcdfs = null;
    m_windowsskiplockedfiles = null;
    m_applybackupsfrequency = null;
    m_defaultstarttime = null;
    m_maxdataretries = null;
    m_pollfrequency = null;
    m_retainbackupmetrics = null;
    m_autocertissue = null;
    m_certkeysize = null;
    m_encryptdataintransit = null;
    m_loginduration = null;
    m_minuserpasswordlen = null;
    m_securecomms = null;
    m_trustedhosts = null;
    m_autorunmmjobs = null;
    m_autovolumerelease = null;
    m_invretrydelay = null;
    m_maxinvretrytime = null;
    m_minwritablevolumes = null;
    m_offsitecustomerid = null;
    m_reportretaintime = null;

    // Must stay after the resets above: moving it earlier would let the m_obBundle = null reset
    // overwrite the argument and leave the bundle null. A null argument is accepted without a
    // check.
    m_obBundle = obBundle;
  }


  /**
   * The parameter shares the field's name, so the this. qualifier is what makes the assignment
   * reach the field; without it the parameter would be assigned to itself and the field would stay
   * null. The same holds for every setter below.
   */
  public void setText(String m_text)
  {this.m_text = m_text;}
  /**
   * Returns the stored string as is; null until setText is called.
   */
  public String getText()
  {return m_text;}
  
  public void setName(String m_name)
  {this.m_name = m_name;}
  public String getName()
  {return m_name;}
    
  public void setHeading(String m_heading)
  {this.m_heading = m_heading;}
  public String getHeading()
  {return m_heading;}
  
  /**
   * Stores the caller's list itself, not a copy. Elements the caller adds or removes later are
   * seen by the next lookup getter call; passing null turns the lookups off but leaves previously
   * cached matches in their slots.
   */
  public void setPolicy(ArrayList m_policy)
  {this.m_policy = m_policy;}
  /**
   * Returns the same list object held by the bean, so changes made through the returned reference
   * also change what the lookup getters find.
   */
  public ArrayList getPolicy()
  {return m_policy;}
  
  /**
   * Replaces the bundle given to the constructor; null is accepted.
   */
  public void setObBundle(ResourceBundle m_obBundle)
  {this.m_obBundle = m_obBundle;}
  public ResourceBundle getObBundle()
  {return m_obBundle;}  
 
  /**
   * A value stored here is what getAlgorithm returns only while the list yields no match; once a
   * match exists, the next getAlgorithm call replaces it.
   */
  public void setAlgorithm(PolicyItem m_algorithm)
  {this.m_algorithm = m_algorithm;}
  /**
   * Gets its result in three steps: if a list is set, indexOf scans it from the front with equals
   * against the key algorithm and gives the first matching index or -1; on a hit, indexOf runs the
   * same scan again to get that index for get, and the element is cast and stored in m_algorithm;
   * finally the slot is returned. Example: with four entries and a match at index 2, the slot
   * becomes entry 2; with no match, the slot's previous value comes back unchanged.
   */
  public PolicyItem getAlgorithm()
  {
    // The null test comes first and && short-circuits, so indexOf is never called on a missing
    // list; without it getAlgorithm would throw NullPointerException before setPolicy runs.
    if(m_policy!=null && m_policy.indexOf("algorithm")!=-1)
      m_algorithm = (PolicyItem) m_policy.get(m_policy.indexOf("algorithm"));
    return m_algorithm;
  }

   /**
    * Same precedence rule as setAlgorithm: a match in the list wins on the next
    * getEnablehardwareencryption call.
    */
   public void setEnablehardwareencryption(PolicyItem m_enablehardwareencryption)
  {this.m_enablehardwareencryption = m_enablehardwareencryption;}
  /**
   * Same lookup as getAlgorithm with the key enablehardwareencryption. A hit is kept in the slot,
   * so if setPolicy(null) is called later this getter keeps returning the old match rather than
   * null.
   */
  public PolicyItem getEnablehardwareencryption()
  {
    if(m_policy!=null && m_policy.indexOf("enablehardwareencryption")!=-1)
      m_enablehardwareencryption = (PolicyItem) m_policy.get(m_policy.indexOf("enablehardwareencryption"));
    return m_enablehardwareencryption;
  }
  
   public void setEncryption(PolicyItem m_encryption)
  {this.m_encryption = m_encryption;}
  /**
   * Keyed on encryption. Because indexOf compares with equals, only an element equal to the whole
   * key matches; the search for encryption does not find the longer key enablehardwareencryption,
   * and the reverse also holds.
   */
  public PolicyItem getEncryption()
  {
    if(m_policy!=null && m_policy.indexOf("encryption")!=-1)
      m_encryption = (PolicyItem) m_policy.get(m_policy.indexOf("encryption"));
    return m_encryption;
  }
  
   public void setKeytype(PolicyItem m_keytype)
  {this.m_keytype = m_keytype;}
  /**
   * Keyed on keytype. If the list holds two matching elements, indexOf returns the lower index
   * both times, so the later duplicate is never returned.
   */
  public PolicyItem getKeytype()
  {
    if(m_policy!=null && m_policy.indexOf("keytype")!=-1)
      m_keytype = (PolicyItem) m_policy.get(m_policy.indexOf("keytype"));
    return m_keytype;
  }
  
   /**
    * Overridden on the next getRekeyfrequency call whenever the list yields a match.
    */
   public void setRekeyfrequency(PolicyItem m_rekeyfrequency)
  {this.m_rekeyfrequency = m_rekeyfrequency;}
  /**
   * Keyed on rekeyfrequency. A hit at index k costs k+1 equals calls per scan and the scan runs
   * twice, so with ten entries and a match at index 3 that is 8 comparisons; a miss scans all ten
   * once.
   */
  public PolicyItem getRekeyfrequency()
  {
    if(m_policy!=null && m_policy.indexOf("rekeyfrequency")!=-1)
      m_rekeyfrequency = (PolicyItem) m_policy.get(m_policy.indexOf("rekeyfrequency"));
    return m_rekeyfrequency;
  }
  
   public void setRequireencryptablemedia(PolicyItem m_requireencryptablemedia)
  {this.m_requireencryptablemedia = m_requireencryptablemedia;}
  /**
   * Last of the six lookup getters, keyed on requireencryptablemedia; a getter added in this style
   * needs both the null test and the index test to behave like the others.
   */
  public PolicyItem getRequireencryptablemedia()
  {
    if(m_policy!=null && m_policy.indexOf("requireencryptablemedia")!=-1)
      m_requireencryptablemedia = (PolicyItem) m_policy.get(m_policy.indexOf("requireencryptablemedia"));
    return m_requireencryptablemedia;
  }
  /**
   * Like every setter from here on, this only stores the reference; passing null clears the slot
   * and no later call refills it.
   */
  public void setAuditlogins(PolicyItem m_auditlogins)
  {this.m_auditlogins = m_auditlogins;}
  /**
   * From this getter to the end, no getter consults m_policy: the slot is returned exactly as its
   * setter left it, null if never set, whatever the policy list contains.
   */
  public PolicyItem getAuditlogins()
  {
    return m_auditlogins;
  }
  public void setWindowscontrolcertificateservice(PolicyItem m_windowscontrolcertificateservice)
  {this.m_windowscontrolcertificateservice = m_windowscontrolcertificateservice;}
  public PolicyItem getWindowscontrolcertificateservice()
  {
    return m_windowscontrolcertificateservice;
  }
  public void setObixdmaxupdaters(PolicyItem m_obixdmaxupdaters)
  {this.m_obixdmaxupdaters = m_obixdmaxupdaters;}
  public PolicyItem getObixdmaxupdaters()
  {
    return m_obixdmaxupdaters;
  }
  public void setObixdrechecklevel(PolicyItem m_obixdrechecklevel)
  {this.m_obixdrechecklevel = m_obixdrechecklevel;}
  /**
   * Returns the slot unchanged; setObixdmaxupdaters and setObixdupdaternicevalue write separate
   * fields, so setting either never affects this value.
   */
  public PolicyItem getObixdrechecklevel()
  {
    return m_obixdrechecklevel;
  }
  public void setObixdupdaternicevalue(PolicyItem m_obixdupdaternicevalue)
  {this.m_obixdupdaternicevalue = m_obixdupdaternicevalue;}
  public PolicyItem getObixdupdaternicevalue()
  {
    return m_obixdupdaternicevalue;
  }
  public void setCheckserialnumbers(PolicyItem m_checkserialnumbers)
  {this.m_checkserialnumbers = m_checkserialnumbers;}
  public PolicyItem getCheckserialnumbers()
  {
    return m_checkserialnumbers;
  }
  public void setDiscovereddevicestate(PolicyItem m_discovereddevicestate)
  {this.m_discovereddevicestate = m_discovereddevicestate;}
  public PolicyItem getDiscovereddevicestate()
  {
    return m_discovereddevicestate;
  }
  public void setErrorrate(PolicyItem m_errorrate)
  {this.m_errorrate = m_errorrate;}
  public PolicyItem getErrorrate()
  {
    return m_errorrate;
  }
  /**
   * No unit or range is enforced here; the PolicyItem is stored whatever it contains.
   */
  public void setMaxacsejectwaittime(PolicyItem m_maxacsejectwaittime)
  {this.m_maxacsejectwaittime = m_maxacsejectwaittime;}
  public PolicyItem getMaxacsejectwaittime()
  {
    return m_maxacsejectwaittime;
  } 
  public void setMaxdriveidletime(PolicyItem m_maxdriveidletime)
  {this.m_maxdriveidletime = m_maxdriveidletime;}
  public PolicyItem getMaxdriveidletime()
  {
    return m_maxdriveidletime;
  }
  public void setDuplicateovernetwork(PolicyItem m_duplicateovernetwork)
  {this.m_duplicateovernetwork = m_duplicateovernetwork;}
  public PolicyItem getDuplicateovernetwork()
  {
    return m_duplicateovernetwork;
  }
  public void setDuplicationjobpriority(PolicyItem m_duplicationjobpriority)
  {this.m_duplicationjobpriority = m_duplicationjobpriority;}
  public PolicyItem getDuplicationjobpriority()
  {
    return m_duplicationjobpriority;
  }
  public void setDuplicationoptions(PolicyItem m_duplicationoptions)
  {this.m_duplicationoptions = m_duplicationoptions;}
  public PolicyItem getDuplicationoptions()
  {
    return m_duplicationoptions;
  }
  public void setAsciiindexrepository(PolicyItem m_asciiindexrepository)
  {this.m_asciiindexrepository = m_asciiindexrepository;}
  public PolicyItem getAsciiindexrepository()
  {
    return m_asciiindexrepository;
  }
  public void setAutoindex(PolicyItem m_autoindex)
  {this.m_autoindex = m_autoindex;}
  public PolicyItem getAutoindex()
  {
    return m_autoindex;
  }
  /**
   * setEarliestindexcleanuptime and setLatestindexcleanuptime store independently; the bean does
   * not check that the earliest value precedes the latest, so any ordering rule must be kept by
   * callers.
   */
  public void setEarliestindexcleanuptime(PolicyItem m_earliestindexcleanuptime)
  {this.m_earliestindexcleanuptime = m_earliestindexcleanuptime;}
  public PolicyItem getEarliestindexcleanuptime()
  {
    return m_earliestindexcleanuptime;
  }
  public void setGeneratendmpindexdata(PolicyItem m_generatendmpindexdata)
  {this.m_generatendmpindexdata = m_generatendmpindexdata;}
  public PolicyItem getGeneratendmpindexdata()
  {
    return m_generatendmpindexdata;
  }
  public void setIndexcleanupfrequency(PolicyItem m_indexcleanupfrequency)
  {this.m_indexcleanupfrequency = m_indexcleanupfrequency;}
  public PolicyItem getIndexcleanupfrequency()
  {
    return m_indexcleanupfrequency;
  }
  public void setLatestindexcleanuptime(PolicyItem m_latestindexcleanuptime)
  {this.m_latestindexcleanuptime = m_latestindexcleanuptime;}
  public PolicyItem getLatestindexcleanuptime()
  {
    return m_latestindexcleanuptime;
  }
  public void setMaxindexbuffer(PolicyItem m_maxindexbuffer)
  {this.m_maxindexbuffer = m_maxindexbuffer;}
  public PolicyItem getMaxindexbuffer()
  {
    return m_maxindexbuffer;
  }
  public void setSaveasciiindexfiles(PolicyItem m_saveasciiindexfiles)
  {this.m_saveasciiindexfiles = m_saveasciiindexfiles;}
  public PolicyItem getSaveasciiindexfiles()
  {
    return m_saveasciiindexfiles;
  }
  public void setBarcodesrequired(PolicyItem m_barcodesrequired)
  {this.m_barcodesrequired = m_barcodesrequired;}
  public PolicyItem getBarcodesrequired()
  {
    return m_barcodesrequired;
  }
  public void setBlockingfactor(PolicyItem m_blockingfactor)
  {this.m_blockingfactor = m_blockingfactor;}
  public PolicyItem getBlockingfactor()
  {
    return m_blockingfactor;
  }
  /**
   * Stored without comparison against m_blockingfactor, so the bean accepts a maximum of any value
   * relative to the blocking factor.
   */
  public void setMaxblockingfactor(PolicyItem m_maxblockingfactor)
  {this.m_maxblockingfactor = m_maxblockingfactor;}
  public PolicyItem getMaxblockingfactor()
  {
    return m_maxblockingfactor;
  }
  public void setOverwriteblanktape(PolicyItem m_overwriteblanktape)
  {this.m_overwriteblanktape = m_overwriteblanktape;}
  public PolicyItem getOverwriteblanktape()
  {
    return m_overwriteblanktape;
  }
  public void setOverwriteforeigntape(PolicyItem m_overwriteforeigntape)
  {this.m_overwriteforeigntape = m_overwriteforeigntape;}
  public PolicyItem getOverwriteforeigntape()
  {
    return m_overwriteforeigntape;
  }
  public void setOverwriteunreadabletape(PolicyItem m_overwriteunreadabletape)
  {this.m_overwriteunreadabletape = m_overwriteunreadabletape;}
  public PolicyItem getOverwriteunreadabletape()
  {
    return m_overwriteunreadabletape;
  }
  /**
   * Stored as given; no check ties m_volumeretaintime to m_writewindowtime.
   */
  public void setVolumeretaintime(PolicyItem m_volumeretaintime)
  {this.m_volumeretaintime = m_volumeretaintime;}
  public PolicyItem getVolumeretaintime()
  {
    return m_volumeretaintime;
  }
  public void setWritewindowtime(PolicyItem m_writewindowtime)
  {this.m_writewindowtime = m_writewindowtime;}
  public PolicyItem getWritewindowtime()
  {
    return m_writewindowtime;
  }
  public void setAuthenticationtype(PolicyItem m_authenticationtype)
  {this.m_authenticationtype = m_authenticationtype;}
  public PolicyItem getAuthenticationtype()
  {
    return m_authenticationtype;
  }
  public void setBackupev(PolicyItem m_backupev)
  {this.m_backupev = m_backupev;}
  public PolicyItem getBackupev()
  {
    return m_backupev;
  }
  public void setBackuptype(PolicyItem m_backuptype)
  {this.m_backuptype = m_backuptype;}
  public PolicyItem getBackuptype()
  {
    return m_backuptype;
  }
  public void setDmahosts(PolicyItem m_dmahosts)
  {this.m_dmahosts = m_dmahosts;}
  public PolicyItem getDmahosts()
  {
    return m_dmahosts;
  }
  /**
   * Keeps the caller's PolicyItem reference unchanged, so getPassword hands the same object to
   * every caller.
   */
  public void setPassword(PolicyItem m_password)
  {this.m_password = m_password;}
  public PolicyItem getPassword()
  {
    return m_password;
  }
  /**
   * The port is held as a PolicyItem, not a number, so no range check happens in this class.
   */
  public void setPort(PolicyItem m_port)
  {this.m_port = m_port;}
  public PolicyItem getPort()
  {
    return m_port;
  }
  public void setProtocolversion(PolicyItem m_protocolversion)
  {this.m_protocolversion = m_protocolversion;}
  public PolicyItem getProtocolversion()
  {
    return m_protocolversion;
  }
  public void setRestoreev(PolicyItem m_restoreev)
  {this.m_restoreev = m_restoreev;}
  public PolicyItem getRestoreev()
  {
    return m_restoreev;
  }
  public void setUsername(PolicyItem m_username)
  {this.m_username = m_username;}
  public PolicyItem getUsername()
  {
    return m_username;
  }
  public void setWinsserver(PolicyItem m_winsserver)
  {this.m_winsserver = m_winsserver;}
  public PolicyItem getWinsserver()
  {
    return m_winsserver;
  }
  public void setAutohistory(PolicyItem m_autohistory)
  {this.m_autohistory = m_autohistory;}
  public PolicyItem getAutohistory()
  {
    return m_autohistory;
  }
  public void setAutolabel(PolicyItem m_autolabel)
  {this.m_autolabel = m_autolabel;}
  public PolicyItem getAutolabel()
  {
    return m_autolabel;
  }
  public void setBackupimagerechecklevel(PolicyItem m_backupimagerechecklevel)
  {this.m_backupimagerechecklevel = m_backupimagerechecklevel;}
  public PolicyItem getBackupimagerechecklevel()
  {
    return m_backupimagerechecklevel;
  }
  public void setBackupoptions(PolicyItem m_backupoptions)
  {this.m_backupoptions = m_backupoptions;}
  public PolicyItem getBackupoptions()
  {
    return m_backupoptions;
  }
  public void setDatabuffersize(PolicyItem m_databuffersize)
  {this.m_databuffersize = m_databuffersize;}
  public PolicyItem getDatabuffersize()
  {
    return m_databuffersize;
  }
  public void setDisablerds(PolicyItem m_disablerds)
  {this.m_disablerds = m_disablerds;}
  public PolicyItem getDisablerds()
  {
    return m_disablerds;
  }
  /**
   * The full and incremental checkpoint frequencies are separate slots; setting one leaves the
   * other at its old value or null.
   */
  public void setFullbackupcheckpointfrequency(PolicyItem m_fullbackupcheckpointfrequency)
  {this.m_fullbackupcheckpointfrequency = m_fullbackupcheckpointfrequency;}
  public PolicyItem getFullbackupcheckpointfrequency()
  {
    return m_fullbackupcheckpointfrequency;
  }
  public void setIncrbackupcheckpointfrequency(PolicyItem m_incrbackupcheckpointfrequency)
  {this.m_incrbackupcheckpointfrequency = m_incrbackupcheckpointfrequency;}
  public PolicyItem getIncrbackupcheckpointfrequency()
  {
    return m_incrbackupcheckpointfrequency;
  }  
  public void setMailfrom(PolicyItem m_mailfrom)
  {this.m_mailfrom = m_mailfrom;}
  public PolicyItem getMailfrom()
  {
    return m_mailfrom;
  }
  /**
   * m_mailfrom, m_mailport and m_mailserver are set one at a time with no combined check, so a
   * reader may find some set and others still null.
   */
  public void setMailport(PolicyItem m_mailport)
  {this.m_mailport = m_mailport;}
  public PolicyItem getMailport()
  {
    return m_mailport;
  }
  public void setMailserver(PolicyItem m_mailserver)
  {this.m_mailserver = m_mailserver;}
  public PolicyItem getMailserver()
  {
    return m_mailserver;
  }  
  public void setMaxcheckpointrestarts(PolicyItem m_maxcheckpointrestarts)
  {this.m_maxcheckpointrestarts = m_maxcheckpointrestarts;}
  public PolicyItem getMaxcheckpointrestarts()
  {
    return m_maxcheckpointrestarts;
  }  
  public void setPositionqueryfrequency(PolicyItem m_positionqueryfrequency)
  {this.m_positionqueryfrequency = m_positionqueryfrequency;}
  public PolicyItem getPositionqueryfrequency()
  {
    return m_positionqueryfrequency;
  }
  public void setProgressupdatefrequency(PolicyItem m_progressupdatefrequency)
  {this.m_progressupdatefrequency = m_progressupdatefrequency;}
  public PolicyItem getProgressupdatefrequency()
  {
    return m_progressupdatefrequency;
  }
  public void setRestartablebackups(PolicyItem m_restartablebackups)
  {this.m_restartablebackups = m_restartablebackups;}
  public PolicyItem getRestartablebackups()
  {
    return m_restartablebackups;
  }
  public void setRestoreoptions(PolicyItem m_restoreoptions)
  {this.m_restoreoptions = m_restoreoptions;}
  public PolicyItem getRestoreoptions()
  {
    return m_restoreoptions;
  }
  /**
   * No relation is kept between m_rmanresourcewaittime and m_rmanrestorestartdelay; each setter
   * writes only its own field.
   */
  public void setRmanresourcewaittime(PolicyItem m_rmanresourcewaittime)
  {this.m_rmanresourcewaittime = m_rmanresourcewaittime;}
  public PolicyItem getRmanresourcewaittime()
  {
    return m_rmanresourcewaittime;
  }
  public void setRmanrestorestartdelay(PolicyItem m_rmanrestorestartdelay)
  {this.m_rmanrestorestartdelay = m_rmanrestorestartdelay;}
  public PolicyItem getRmanrestorestartdelay()
  {
    return m_rmanrestorestartdelay;
  }
  public void setTcpipbufsize(PolicyItem m_tcpipbufsize)
  {this.m_tcpipbufsize = m_tcpipbufsize;}
  public PolicyItem getTcpipbufsize()
  {
    return m_tcpipbufsize;
  }
  public void setWindowsskipcdfs(PolicyItem m_windowsskipcdfs)
  {this.m_windowsskipcdfs = m_windowsskipcdfs;}
  public PolicyItem getWindowsskipcdfs()
  {
    return m_windowsskipcdfs;
  }
  public void setWindowsskiplockedfiles(PolicyItem m_windowsskiplockedfiles)
  {this.m_windowsskiplockedfiles = m_windowsskiplockedfiles;}
  public PolicyItem getWindowsskiplockedfiles()
  {
    return m_windowsskiplockedfiles;
  }
  public void setApplybackupsfrequency(PolicyItem m_applybackupsfrequency)
  {this.m_applybackupsfrequency = m_applybackupsfrequency;}
  public PolicyItem getApplybackupsfrequency()
  {
    return m_applybackupsfrequency;
  }
  public void setDefaultstarttime(PolicyItem m_defaultstarttime)
  {this.m_defaultstarttime = m_defaultstarttime;}
  public PolicyItem getDefaultstarttime()
  {
    return m_defaultstarttime;
  }
  public void setMaxdataretries(PolicyItem m_maxdataretries)
  {this.m_maxdataretries = m_maxdataretries;}
  /**
   * Returns null until setMaxdataretries runs; the bean keeps no count of its own.
   */
  public PolicyItem getMaxdataretries()
  {
    return m_maxdataretries;
  }
  public void setPollfrequency(PolicyItem m_pollfrequency)
  {this.m_pollfrequency = m_pollfrequency;}
  public PolicyItem getPollfrequency()
  {
    return m_pollfrequency;
  }
  public void setRetainbackupmetrics(PolicyItem m_retainbackupmetrics)
  {this.m_retainbackupmetrics = m_retainbackupmetrics;}
  public PolicyItem getRetainbackupmetrics()
  {
    return m_retainbackupmetrics;
  }
  public void setAutocertissue(PolicyItem m_autocertissue)
  {this.m_autocertissue = m_autocertissue;}
  public PolicyItem getAutocertissue()
  {
    return m_autocertissue;
  }
  public void setCertkeysize(PolicyItem m_certkeysize)
  {this.m_certkeysize = m_certkeysize;}
  public PolicyItem getCertkeysize()
  {
    return m_certkeysize;
  }
  public void setEncryptdataintransit(PolicyItem m_encryptdataintransit)
  {this.m_encryptdataintransit = m_encryptdataintransit;}
  public PolicyItem getEncryptdataintransit()
  {
    return m_encryptdataintransit;
  }
  public void setLoginduration(PolicyItem m_loginduration)
  {this.m_loginduration = m_loginduration;}
  public PolicyItem getLoginduration()
  {
    return m_loginduration;
  }
  /**
   * Stored as given; the bean enforces no minimum or maximum itself.
   */
  public void setMinuserpasswordlen(PolicyItem m_minuserpasswordlen)
  {this.m_minuserpasswordlen = m_minuserpasswordlen;}
  public PolicyItem getMinuserpasswordlen()
  {
    return m_minuserpasswordlen;
  }
  public void setSecurecomms(PolicyItem m_securecomms)
  {this.m_securecomms = m_securecomms;}
  public PolicyItem getSecurecomms()
  {
    return m_securecomms;
  }
  public void setTrustedhosts(PolicyItem m_trustedhosts)
  {this.m_trustedhosts = m_trustedhosts;}
  public PolicyItem getTrustedhosts()
  {
    return m_trustedhosts;
  }
  public void setAutorunmmjobs(PolicyItem m_autorunmmjobs)
  {this.m_autorunmmjobs = m_autorunmmjobs;}
  public PolicyItem getAutorunmmjobs()
  {
    return m_autorunmmjobs;
  }
  public void setAutovolumerelease(PolicyItem m_autovolumerelease)
  {this.m_autovolumerelease = m_autovolumerelease;}
  public PolicyItem getAutovolumerelease()
  {
    return m_autovolumerelease;
  }
  /**
   * m_invretrydelay and m_maxinvretrytime are independent; nothing here checks that the delay fits
   * within the maximum time.
   */
  public void setInvretrydelay(PolicyItem m_invretrydelay)
  {this.m_invretrydelay = m_invretrydelay;}
  public PolicyItem getInvretrydelay()
  {
    return m_invretrydelay;
  }
  public void setMaxinvretrytime(PolicyItem m_maxinvretrytime)
  {this.m_maxinvretrytime = m_maxinvretrytime;}
  public PolicyItem getMaxinvretrytime()
  {
    return m_maxinvretrytime;
  }
  public void setMinwritablevolumes(PolicyItem m_minwritablevolumes)
  {this.m_minwritablevolumes = m_minwritablevolumes;}
  public PolicyItem getMinwritablevolumes()
  {
    return m_minwritablevolumes;
  }
  public void setOffsitecustomerid(PolicyItem m_offsitecustomerid)
  {this.m_offsitecustomerid = m_offsitecustomerid;}
  public PolicyItem getOffsitecustomerid()
  {
    return m_offsitecustomerid;
  }
  /**
   * Like the rest, this setter overwrites the slot on every call, so repeated calls keep only the
   * last value.
   */
  public void setReportretaintime(PolicyItem m_reportretaintime)
  {this.m_reportretaintime = m_reportretaintime;}
  /**
   * Returns the slot as stored: null if setReportretaintime was never called or was last passed
   * null.
   */
  public PolicyItem getReportretaintime()
  {
    return m_reportretaintime;
  }
  
}
