/*
 * Holds the details of one backup session: three Long session keys, text fields for name, status,
 * device, times, sizes, keep settings, level, tag and flags, two Double measures, and a derived
 * boolean. Most setters store their argument as given. The three byte-count setters instead trim
 * whitespace and ignore null. setTag also raises isEMBasedIbackup when the tag has the prefix it
 * tests, so the flag depends on the order and history of setTag and setIsEMBasedIbackup calls.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.backup;

public class BackupDetails 
{
  private Long sessionKey;
  private Long sessionRecID;
  private Long sessionStamp;

  private String name;
  private String status;
  private String inputType;
  private String outputDeviceType;
  private String startTime;
  private String endTime;
  private String timeTaken;
  /**
   * Sizes and rates are held as text rather than numbers, so no arithmetic or unit check happens
   * in this class.
   */
  private String inputBytes;
  private String outputBytes;
  private String media;
  private String keepUntil;
  private String keep;
  private String keepOptions;
  private Double compressionRatio;
  private String incrementalLevel;
  private Double elapsedSeconds;
  private String tag;
  private String compressed;
  private String encrypted;
  private String outputBytesPerSec;

  /**
   * Starts false and can be set directly or raised by setTag; setTag never lowers it.
   */
  private boolean isEMBasedIbackup = false;

  /**
   * A null argument is ignored and leaves any earlier value in place; otherwise leading and
   * trailing whitespace is trimmed, so "  12.5M " is stored as "12.5M".
   */
  public void setOutputBytesPerSec(String outputBytesPerSec)
  {
    if(outputBytesPerSec != null)
    {
      this.outputBytesPerSec = outputBytesPerSec.trim();
    }
  }
  
  public String getOutputBytesPerSec()
  {
    return outputBytesPerSec;
  }

  public void setSessionKey (Long sessionKey)
  {
    this.sessionKey = sessionKey;
  }
  
  public Long getSessionKey ()
  {
    return this.sessionKey;
  }

  public void setSessionRecID (Long sessionRecID)
  {
    this.sessionRecID = sessionRecID;
  }
  
  public Long getSessionRecID ()
  {
    return this.sessionRecID;
  }

  public void setSessionStamp (Long sessionStamp)
  {
    this.sessionStamp = sessionStamp;
  }
  
  public Long getSessionStamp ()
  {
    return this.sessionStamp;
  }

  public void setName (String name)
  {
	  this.name = name;
  }
  
  public String getName ()
  {
	  return this.name;
  }
  
  public void setStatus (String status)
  {
	  this.status = status;
  }
  
  public String getStatus ()
  {
	  return this.status;
  }
  
  public void setInputType (String inputType)
  {
	  this.inputType = inputType;
  }
  
  public String getInputType ()
  {
	  return this.inputType;
  }
  
  public void setOutputDeviceType (String outputDeviceType)
  {
	  this.outputDeviceType = outputDeviceType;
  }
  
  public String getOutputDeviceType ()
  {
	  return this.outputDeviceType;
  }
  
  public void setStartTime (String startTime)
  {
	  this.startTime = startTime;
  }
  
  public String getStartTime ()
  {
	  return this.startTime;
  }
  
  public void setEndTime (String endTime)
  {
	  this.endTime = endTime;
  }
  
  public String getEndTime ()
  {
	  return this.endTime;
  }
  
  public void setTimeTaken (String timeTaken)
  {
	  this.timeTaken = timeTaken;
  }
  
  public String getTimeTaken ()
  {
	  return this.timeTaken;
  }
  
  public void setInputBytes (String inputBytes)
  {
	  // Same rule as setOutputBytesPerSec: null keeps the old value, and anything else is stored
	  // trimmed.
	  if(inputBytes != null)
  	  {
		this.inputBytes = inputBytes.trim();
  	  }
  }
  
  public String getInputBytes ()
  {
	  return this.inputBytes;
  }
  
  public void setOutputBytes (String outputBytes)
  {
	  // Null keeps the previous value, so setOutputBytes(" 2G ") followed by setOutputBytes(null)
	  // leaves "2G".
	  if(outputBytes != null)
  	  {
		this.outputBytes = outputBytes.trim();
  	  }
  }
  
  public String getOutputBytes ()
  {
	  return this.outputBytes;
  }

  public void setMedia (String media)
  {
	  this.media = media;
  }
  
  public String getMedia ()
  {
	  return this.media;
  }
  
  public void setKeepUntil (String keepUntil)
  {
	  this.keepUntil = keepUntil;
  }
  
  public String getKeepUntil ()
  {
	  return this.keepUntil;
  }
  
  public void setKeep (String keep)
  {
	  this.keep = keep;
  }
  
  public String getKeep ()
  {
	  return this.keep;
  }
  
  public void setKeepOptions (String keepOptions)
  {
	  this.keepOptions = keepOptions;
  }
  
  public String getKeepOptions ()
  {
	  return this.keepOptions;
  }
  
  public void setCompressionRatio (Double compressionRatio)
  {
	  this.compressionRatio = compressionRatio;
  }
  
  public Double getCompressionRatio ()
  {
	  return this.compressionRatio;
  }
  
  public void setIncrementalLevel (String incrementalLevel)
  {
	  this.incrementalLevel = incrementalLevel;
  }
  
  public String getIncrementalLevel ()
  {
	  return this.incrementalLevel;
  }
  
  public void setElapsedSeconds (Double elapsedSeconds)
  {
	  this.elapsedSeconds = elapsedSeconds;
  }
  
  public Double getElapsedSeconds ()
  {
	  return this.elapsedSeconds;
  }
  
  public void setTag (String tag)
  {
	  this.tag = tag;
	  // The prefix test is case-sensitive and runs only for a non-null tag; for example
	  // "EM_IBKUP_0423" sets the flag to true, while a later "weekly" or null tag stores the new
	  // tag but leaves the flag true.
	  if(tag != null)
	  {
	    if (tag.startsWith("EM_IBKUP_"))
          setIsEMBasedIbackup (true);
	  }
  }
  
  public String getTag ()
  {
	  return this.tag;
  }
  
  public void setCompressed (String compressed)
  {
	  this.compressed = compressed;
  }
  
  public String getCompressed ()
  {
	  return this.compressed;
  }
  
  public void setEncrypted (String encrypted)
  {
	  this.encrypted = encrypted;
  }
  
  public String getEncrypted ()
  {
	  return this.encrypted;
  }

  /**
   * Overrides whatever setTag derived, so a call made after setTag wins; a later setTag can only
   * set the flag back to true.
   */
  public void setIsEMBasedIbackup(boolean isIBackup)
  {
    this.isEMBasedIbackup = isIBackup;
  }
  
  public boolean getIsEMBasedIbackup ()
  {
	return this.isEMBasedIbackup;
  }

}
