package oracle.sysman.emo.cmu;

import oracle.sysman.emo.trb.adap.TRDBAccess;
import oracle.sysman.emo.trb.adap.TRDBAccessException;
import oracle.sysman.emo.trb.eng.TREngTablespaceReorg;

/**
 * This abstract class is the root class for Failure Prediction
 */

public abstract class CMFPRoot
{

/**
 * CMFPRoot constructor
 * 
 * @param cmfpClient a method to access information form the client
 */
public CMFPRoot(CMFPClient cmfpClient)
{
  m_cmfpClient = cmfpClient;
}

/**
 * Return m_cmfpClient
 */
protected CMFPClient getCMFPClient()
{
  return m_cmfpClient;
}

/**
 * Return TRDBAccess of m_cmfpClient
 */
protected TRDBAccess getTargetDBAccess()
{
  return m_cmfpClient.getTargetDBAccess();
}

/**
 * Return interim tablespace name
 */
protected String getInterimTSName() throws TRDBAccessException
{
  String interimTSName = null;
  
  // Interim and target names exist only for a tablespace reorg client. Every other client gets
  // null.
  if (m_cmfpClient instanceof TREngTablespaceReorg)
    interimTSName = ((TREngTablespaceReorg)m_cmfpClient).getInterimTSName();

  return interimTSName;
}


/**
 * Return target tablespace name 
 */
protected String getTargetTSName()
{
  String targetTSName = null;
  
  if (m_cmfpClient instanceof TREngTablespaceReorg)
    targetTSName = ((TREngTablespaceReorg)m_cmfpClient).getTargetTablespace();

  return targetTSName;
}


// Help method

/**
 * Return a string representation of the size unit passed in sourceUnit.
 * 
 * @param sourceUnit Size units:
 *      1 = bytes;
 *      2 = kilobytes; 
 *      3 = megabytes;
 * @return The size unit as a string (B, KB, or MB).
 */
public static String getSizeUnitAsString(int sourceUnit)
{
  String sizeUnitAsString = null;

  switch (sourceUnit)
  {
    case 1:
      sizeUnitAsString = "B";
      break;
    case 2:
      sizeUnitAsString = "KB";
      break;
    case 3:
      sizeUnitAsString = "MB";
      break;
  }

  return sizeUnitAsString;
}


/**
 * Convert the size represented by size which is specified in units of sourceUnit
 * to kilobytes.
 * 
 * @param sourceUnit Size units:
 *      1 = bytes;
 *      2 = kilobytes; 
 *      3 = megabytes;
 */
public static int convertToKBytes(int sourceUnit, int size)
{
  switch (sourceUnit)
  {
    case 2:
      // size is already in the right units
      break;
    case 1:
      size = size/1024;
      break;
    case 3:
      size = size * 1024;
      break;
  }
  
  return size;
}



// Private Variables *********************************************

// Client of the failure prediction
private CMFPClient m_cmfpClient;



}; // End of class
