package oracle.sysman.emo.cmu;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.eng.TREngDependRow;
import oracle.sysman.emo.trb.eng.TREngStorage;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * This class represents the object that contains the objects of all kinds.
 */

public class CMFPObject extends CMFPRoot
{

/**
 * Class CMFPObject constructor.
 * 
 * @param cmfpClient a method to access information form the client
 */
public CMFPObject(CMFPClient cmfpClient)
{
  super(cmfpClient);
  m_exceptionOccurred = false;
  m_spaceTest = true;
  m_quotaTest = true;
  m_numExtentsTest = true;  
}



/**
 * Resets the actual used space of the given tablespace.
 *
 * @param tbspName  Tablespace name
 */
public void resetUsedSpace(String tbspName)
{
  try
  {
    CMFPSpaceUsage tsUse = (CMFPSpaceUsage)m_FPTablespacesHash.get(tbspName);
    
    // If the tablespace is not found (later it could have been dropped)
    if (tsUse == null)
      return;
      
    tsUse.resetUsedSpace();
  }
  catch (Exception e)
  {
    m_exceptionOccurred = true;
    
    if (s_log.isEnabledFor(Priority.INFO))  
      s_log.info("*** In resetUsedSpace: " + e.getMessage());
  }
}


/**
 * Updates space usage caused by removing one object from the source and
 * adding one object to the interim tablespace.
 * 
 *
 * @param tbspName  Tablespace name
 * @param interimName Interim tablespace name
 * @param localMgmtTypeSpecified  Flag indicating if the localMgmtType is specified
 * @param localMgmtType Local management type, if specified
 * @param uniformExtentSizeSpecified  Flag indicating if the uniformExtentSize is specified
 * @param uniformExtentSize Uniform extent size, if specified
 * @param uniformExtentUnitSpecified  Flag indicating if the uniformExtentUnit is specified
 * @param uniformExtentUnit Uniform extent unit, if specified
 */
public void updateSpaceUsage(String tbspName, String interimName, 
   boolean localMgmtTypeSpecified, int localMgmtType, 
   boolean uniformExtentSizeSpecified, int uniformExtentSize,
   boolean uniformExtentUnitSpecified, int uniformExtentUnit)
{
  try
  {
    // Get the tablespace
    CMFPSpaceUsage tsUse = getSpaceUsage(tbspName, interimName);

    tsUse.updateSpaceUsage(localMgmtTypeSpecified, localMgmtType, 
        uniformExtentSizeSpecified, uniformExtentSize, uniformExtentUnitSpecified, 
        uniformExtentUnit);
  }
  catch (Exception e)
  {
    m_exceptionOccurred = true;
    
    if (s_log.isEnabledFor(Priority.INFO))  
      s_log.info("*** In updateSpaceUsage: " + e.getMessage());
  }
}


/**
 * Prepare to handle tablespace being changed from DMT to ASSM. 
 *
 * @param tbspName  Tablespace name
 */
public void setAutoSegMgmt(String tbspName)
{
  try
  {
    // Get the tablespace
    CMFPSpaceUsage tsUse = getSpaceUsage(tbspName);

    tsUse.setChangingToAutoSegMgmt();
  }
  catch (Exception e)
  {
    m_exceptionOccurred = true;
    
    if (s_log.isEnabledFor(Priority.INFO))  
      s_log.info("*** In setAutoSegMgmt: " + e.getMessage());
  }
}


/**
 * Called for an object from this user and tablespace that needs to be added to space usage.
 *
 * Estimates and updates both required quotas and used space.
 *
 * @param tbspName  Tablespace name
 * @param userName  User name
 * @param dr  Dependent row for the object
 */
public void fitObjectInTS(String tbspName, String userName, TREngDependRow dr)
{
  fitObjectInTS(tbspName, userName, dr, null, null);  
}


/**
 * Called for an object from this user and tablespace that needs to be added to space usage.
 *
 * Estimates and updates both required quotas and used space.
 *
 * @param tbspName  Tablespace name
 * @param userName  User name
 * @param dr  Dependent row for the object
 * @param so  Storage object for the object
 */
public void fitObjectInTS(String tbspName, String userName, TREngDependRow dr,
   TREngStorage so)
{
  fitObjectInTS(tbspName, userName, dr, so, null);  
}


/**
 * Called for an object from this user and tablespace that needs to be added to space usage.
 *
 * Estimates and updates both required quotas and used space.
 *
 * @param tbspName  Tablespace name
 * @param userName  User name
 * @param dr  Dependent row for the object
 * @param so  Storage object for the object
 * @param mappedFromSchema  schema name on the source
 */
public void fitObjectInTS(String tbspName, String userName, TREngDependRow dr,
   TREngStorage so, String mappedFromSchema)
{
  // Exit on segmentless entries
  if (dr.getSegmentless())
  {
    return;
  }
  
  if (s_log.isEnabledFor(Priority.DEBUG))  
    s_log.debug("*** In CMFPObject.fitObjectInTS: " + 
        dr.getDepSchema() + "." + dr.getDepName() + " in " + tbspName + " for user " + 
        userName + " :partname " + dr.getPartitionName() + " :lob " + 
        dr.getLOBColName() + " :isOverflow " + dr.isIOTOverflow());
      
  // After any earlier exception the collected totals can no longer be trusted, so further objects
  // are ignored and the summary logs a single generic impact instead.
  if (m_exceptionOccurred)// could be in tablespacesHash or in usersHash
    return;// so don't do anything this time around
  
  try 
  {
    // Exit on LOB partitions
    if (dr.isLOB() && dr.isPartition())
      return;
 
    CMFPWorkItem wItem = null;

    CMFPSpaceUsage tsUse = getSpaceUsage(tbspName);
    CMFPQuotaUsage quotaUse = getQuotaUsage(userName);
    
    // A LOB going into a tablespace that prohibits LOBs stops processing here, so it is not
    // counted against space or quota.
    if (checkLOBinTS(dr, tsUse))
      return; // no need to do anything more, we have an error
    
    // Estimate space for tests except if they are all shut-down
    if (m_spaceTest || m_quotaTest || m_numExtentsTest)
    {
      // Work items are cached by key, so an object seen first on a drop and later on an add reuses
      // the same estimate object.
      wItem = (CMFPWorkItem)m_FPWorkItemsHash.get(CMFPWorkItem.getKey(dr));
      
      if (wItem == null)
      {
        wItem = new CMFPWorkItem(getCMFPClient(), dr, so);
        m_FPWorkItemsHash.put(CMFPWorkItem.getKey(dr), wItem);
      }
      else if (!wItem.newValuesSet() && so != null)
      {
        wItem.updateNewValues(so);
      }
      
      // 1 = add the object
      wItem.estimateSpace(1, tsUse, mappedFromSchema);
    }

    // test for used space
    if (m_spaceTest)
    {
      // The test runs before the increment, so the object is checked against the space that was
      // available before it was added. A failure marks the tablespace, and the space is charged
      // either way so that later objects see the shortfall.
      spaceTest(tsUse, wItem);
      tsUse.incrUsedSpace(wItem.getEstimatedSpace());
    }

    // test for quota
    if (m_quotaTest)
    {
      // Quota is checked and charged in the same order as space: test first, then charge even on
      // failure.
      quotaTest(quotaUse, tsUse, wItem);
      quotaUse.incrChargedQuota(tsUse.getName(), wItem.getEstimatedSpace());
    }

    // test for max extents, only for an autoallocated tablespace
    if (m_numExtentsTest && tsUse.getAllocation() == 1)
      numExtentsTest(wItem);
  }
  catch (Exception e)
  {
    m_exceptionOccurred = true;
    
    if (s_log.isEnabledFor(Priority.INFO))  
      s_log.info("*** In fitObjectInTS: " + e.getMessage());
  }
}


/**
 * Called for an object from this user and tablespace that needs to be removed from space usage.
 *
 * Estimates and updates both required quotas and used space.
 *
 * @param tbspName  Tablespace name
 * @param userName  User name
 * @param dr  Dependent row for the object to be removed
 */
public void removeObjectFromTS(String tbspName, String userName, TREngDependRow dr)
{
  removeObjectFromTS(tbspName, userName, dr, null);
}


/**
 * Called for an object from this user and tablespace that needs to be removed from space usage.
 *
 * Estimates and updates both required quotas and used space.
 *
 * @param tbspName  Tablespace name
 * @param userName  User name
 * @param dr  Dependent row for the object to be removed
 * @param mappedFromSchema  schema name on the source
 */
public void removeObjectFromTS(String tbspName, String userName, TREngDependRow dr,
    String mappedFromSchema)
{
  // Exit on segmentless entries
  if (dr.getSegmentless())
  {
    return;
  }
  
  if (s_log.isEnabledFor(Priority.DEBUG))  
    s_log.debug("*** In removeObjectFromTS: " + 
        dr.getDepSchema() + "." + dr.getDepName() + " in " + tbspName + " for user " + 
        userName + " :partname " + dr.getPartitionName() + " :lob " + 
        dr.getLOBColName() + " :isOverflow " + dr.isIOTOverflow());
      
  if (m_exceptionOccurred)// could be in tablespacesHash or in usersHash
    return;
  
  try 
  {
    // Exit on LOB partitions
    if (dr.isLOB() && dr.isPartition())
      return;
  
    CMFPWorkItem wItem = null;

    CMFPSpaceUsage tsUse = getSpaceUsage(tbspName);
    CMFPQuotaUsage quotaUse = getQuotaUsage(userName);

    // Estimate space if any of the tests is done
    if (m_spaceTest || m_quotaTest)
    {
      wItem = (CMFPWorkItem)m_FPWorkItemsHash.get(CMFPWorkItem.getKey(dr));
      
      if (wItem == null)
      {
        // Removals never pass storage values, so the item keeps whatever was set when it was
        // created.
        wItem = new CMFPWorkItem(getCMFPClient(), dr, null);
        m_FPWorkItemsHash.put(CMFPWorkItem.getKey(dr), wItem);
      }

      // 2 = drop the object
      wItem.estimateSpace(2, tsUse, mappedFromSchema);

      // test for quota
      if (m_quotaTest)
        quotaUse.decrChargedQuota(tsUse.getName(), wItem.getEstimatedSpace());
      
      // test for used space
      if (m_spaceTest)
        tsUse.decrUsedSpace(wItem.getEstimatedSpace());
    }
  }
  catch (Exception e)
  {
    m_exceptionOccurred = true;
    
    if (s_log.isEnabledFor(Priority.INFO))  
      s_log.info("*** In removeObjectFromTS: " + e.getMessage());
  }
}


/**
 * Generates a summary of tablespace and user related failure prediction 
 * problems and logs it in the CM repository, when all the objects had
 * been added.
 *
 */
public void logFailurePredictionSummary()
{
  logFailurePredictionSummary(false);
}


/**
 * Generates a summary of tablespace and user related failure prediction 
 * problems and logs it in the CM repository, when all the objects had
 * been added.
 * 
 * @param forDM Summary can be generated for Downtimeless Migration.
 */
public void logFailurePredictionSummary(boolean forDM)
{
  // special handling if an exception occurred processing information
  // we always just log one impact
  if (m_exceptionOccurred)
  {
    // The whole summary is replaced by this one impact with an empty object name, so partial
    // per-tablespace results are never reported.
    getCMFPClient().logImpact("0009", "0004", new CMUtilComment("7028"), 
            new CMUtilComment("7017"), 20, "");
    return;
  }
  
  // Generate the problems for all tablespaces
  CMFPSpaceUsage spaceUsage = null;

  Enumeration en = m_FPTablespacesHash.elements();

  while (en.hasMoreElements())
  {
    spaceUsage = (CMFPSpaceUsage)en.nextElement();
    spaceUsage.logFailurePredictionSummary(forDM);
  }
  
  // Generate the problems for all users
  CMFPQuotaUsage quotaUsage = null;

  en = m_FPUsersHash.elements();

  while (en.hasMoreElements())
  {
    quotaUsage = (CMFPQuotaUsage)en.nextElement();
    quotaUsage.logFailurePredictionSummary();
  }
}


// Private Section *****************************************************************************

/** 
 * Check that the tablespace has enough space for this object to go here 
 * 
 * @param tsUse the TS info
 * @param wItem the item to be examined
 */
private boolean spaceTest(CMFPSpaceUsage tsUse, CMFPWorkItem wItem)
{
  if (s_log.isEnabledFor(Priority.DEBUG)) 
  {  
    s_log.debug("*** In CMFPObject.spaceTest: tsUse.getMaxAvailSpace: " + 
      tsUse.getMaxAvailSpaceTheoretical() + ", wItem.m_estSpace: " + wItem.getEstimatedSpace());
  }
  
  boolean fit = true;

  int maxAvailSpace = tsUse.getMaxAvailSpaceTheoretical();
  int estSpace = wItem.getEstimatedSpace();

  if (maxAvailSpace < estSpace)
  {
    tsUse.setFailed();
    fit = false;
  }     

    return fit;
}

/**
 * Check that the user has enough quota to add this object in this tablespace.
 * 
 * @param quotaUse User's Quota info
 * @param tsUse The tablespace info
 * @param wItem Item to be checked
 */
private boolean quotaTest(CMFPQuotaUsage quotaUse, CMFPSpaceUsage tsUse, CMFPWorkItem wItem)
{
  if (s_log.isEnabledFor(Priority.DEBUG))  
    s_log.debug("*** In CMFPObject.quotaTest: avail quota: " + 
      quotaUse.getAvailableQuotaTheoretical(tsUse.getName()) + 
      ", wItem.m_estSpace: " + wItem.getEstimatedSpace());
    
  boolean fit = true;

  String tsName = tsUse.getName();

  if (quotaUse.isUnlimited() || quotaUse.isUnlimitedInTS(tsName))
    return true;

  int availableQuota = quotaUse.getAvailableQuotaTheoretical(tsName);
  int estSpace = wItem.getEstimatedSpace();

  if (availableQuota < estSpace)
  {
    quotaUse.setFailed(tsName);    
    fit = false;
  }
      
  return fit;
}

/**
 * Check that the maxextents for this object is sufficient to allow it to go in this tablespace
 * 
 * @param wItem Item to be checked
 */
private boolean numExtentsTest(CMFPWorkItem wItem)
{
  if (s_log.isEnabledFor(Priority.DEBUG))  
    s_log.debug("In CMFPObject.numExtentsTest: wItem.m_estNumExtents: " + 
      wItem.getEstimatedNumExtents());
  
  if (wItem.getMaxExtents().isUnlimited())
  {
    if (s_log.isEnabledFor(Priority.DEBUG))  
      s_log.debug("*** In CMFPObject.numExtentsTest: wItem.m_maxExtents is unlimited");
    
    return true;
  }
  
  boolean fit = true;

  int requiredExtents = wItem.getEstimatedNumExtents();
  int maxExtents = wItem.getMaxExtents().getInteger().intValue();

  if (maxExtents < requiredExtents)
  {
    getCMFPClient().logImpact("0009", "0010", 
                           new CMUtilComment("7006", String.valueOf(maxExtents)),
                           new CMUtilComment("7007", String.valueOf(requiredExtents)), 
                           wItem.getObjType(), wItem.getObjName());
    fit = false;
  }
  return fit;
}


/**
 * Check if the LOB data can be moved into the tablespace, record problem if
 * a problem was found.
 */
private boolean checkLOBinTS(TREngDependRow dr, CMFPSpaceUsage su) throws TRDBAccessException
{
  boolean wasChecked = su.getLobChecked();
  boolean lobProhibited = false;
  
  // No need to check NON-Lob objects
  if (dr.isLOB() && su.getLobProhibited())
  {
    // Generate a problem for this LOB
    if (!wasChecked)
    {
      getCMFPClient().logImpact("0009", "0002", new CMUtilComment("7029"), 
                   new CMUtilComment("7030"), 14, su.getOriginalName());
    }
    lobProhibited = true;
  }
    
  return lobProhibited;
}


// Retrieve this tablespace from local Hashtable or create new if necessary
private CMFPSpaceUsage getSpaceUsage(String tsName) throws TRDBAccessException
{
  return getSpaceUsage(tsName, null);  
}

// Retrieve this tablespace from local Hashtable or create new if necessary,
// passing the interim tablespace name on creation
private CMFPSpaceUsage getSpaceUsage(String tsName, String interimName) throws TRDBAccessException
{
  CMFPSpaceUsage spaceUsage = (CMFPSpaceUsage)m_FPTablespacesHash.get(tsName);
    
  // check if already had this tablespace
  if (spaceUsage == null)
  {
    //  create and remember spaceUsage if not already done
    spaceUsage = new CMFPSpaceUsage(tsName, interimName, getCMFPClient());
    // Stored under the name reported by the new object. A later lookup by tsName finds it only if
    // that name equals tsName.
    m_FPTablespacesHash.put(spaceUsage.getName(), spaceUsage);
  }
      
  return spaceUsage;
}


/**
 * Retrieves the quota usage of the given user name from local Hashtable o 
 * creates new one if necessary.
 */
private CMFPQuotaUsage getQuotaUsage(String userName) throws TRDBAccessException
{
  CMFPQuotaUsage quotaUsage = (CMFPQuotaUsage)m_FPUsersHash.get(userName);

  if (quotaUsage == null)
  {
    // generate and remember user usage info if not already done
    quotaUsage = new CMFPQuotaUsage(userName, getCMFPClient());
    // Creating the usage object runs queries against the target database. A failure propagates to
    // the caller, whose catch sets the exception flag.
    m_FPUsersHash.put(userName, quotaUsage);
  }
  
  return quotaUsage;
}


// Private Variables *****************************************************************

//log4j logger for cmu logging
private static final Category s_log = Category.getInstance("emo.cmu");

// Flag to stop processing if an exception occurred
private boolean m_exceptionOccurred = false;

// Which failure prediction tests to run
private boolean m_spaceTest    = true;
private boolean m_quotaTest    = true;
private boolean m_numExtentsTest = true;  

// Stores information about cmfpWorkItems (objects to deal with)
private Hashtable m_FPWorkItemsHash = new Hashtable(20);

// Stores information about tablespaces
private Hashtable m_FPTablespacesHash = new Hashtable(5);

// Stores information about users
private Hashtable m_FPUsersHash = new Hashtable(5);

};
