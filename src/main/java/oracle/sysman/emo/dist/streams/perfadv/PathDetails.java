/*
 * Holds the details of one replication path as string fields, plus two Vectors and the database
 * connection used to load them. The populate method hands the held connection, this object and the
 * given path ID to PerfAdvisorSQLUtil, so setEmConnection has to be called before populate. Most
 * accessors read or replace a field directly. getIsPathInCCAModeWithDownstreamCapture is the
 * exception: it derives its answer from the CCA-mode flag and the downstream database name, and it
 * rewrites its backing field on every call.
 */
package oracle.sysman.emo.dist.streams.perfadv;

import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

/**
 * This bean class store the details of a path
 */
public class PathDetails
{
  private static final Log4jLogger s_log=Log4jLogger.getInstance("emo.streams");
  /**
   * Stays null until setEmConnection is called, and populate passes it on unchanged, so the
   * connection must be set first.
   */
  private EMConnection emConnection = null;
  
  /**
   * Every String field here starts as "" rather than null, so its getter returns an empty string
   * until a setter is called.
   */
  private String pathID = "";
  private String sourceComponentDB = "";
  private String destComponentDB = "";
  private String sourceComponentDBVersion = "";
  private String destComponentDBVersion = "";
  private String pathName = "";
  private String downstreamDB = "";
  private String bottleneckIdentifiedInPath = "";
  private String bottleneckCompName = "";
  private String bottleneckCompType = "";
  private String bottleneckCompDB = "";
  private String pathLatency = "";
  private String pathThroughput = "";
  /**
   * Both Vectors start empty. Their getters return the stored object itself, so a caller who adds
   * elements changes this bean's contents. Their setters replace the reference, and that can
   * include null.
   */
  private Vector streamsCompsVector = new Vector();
  private Vector alertVec = new Vector();
  private String isPathInCCAMode = "";
  /**
   * No setter writes this field; getIsPathInCCAModeWithDownstreamCapture overwrites it on every
   * call, so a stored value never outlives the next call.
   */
  private String isPathInCCAModeWithDownstreamCapture = "";
  private String isPathHavingErrorComponents = "";

  
  /**
   * @return the emConnection
   */
  public EMConnection getEmConnection()
  {
    return emConnection;
  }

  /**
   * @param emConnection
   *          the emConnection to set
   */
  public void setEmConnection(EMConnection emConnection)
  {
    this.emConnection = emConnection;
  }
  
  /** 
   * This method populates the path Details from the repos
   * @param pathID
   * @throws SQLException 
   */
  public void populate(String pathID)throws SQLException
  {
    PerfAdvisorSQLUtil sqlCommandUtil = PerfAdvisorSQLUtil.getInstance();
    // Passes the pathID argument, not the pathID field, together with this object and the held
    // connection. The field is not read here and is not updated by this method itself.
    sqlCommandUtil.populatePathDetails(this.getEmConnection(), this, pathID);
  }

  public String getPathID()
  {
    return pathID;
  }

  public void setPathID(String pathID)
  {
    this.pathID = pathID;
  }

  public String getSourceComponentDB()
  {
    return sourceComponentDB;
  }

  public void setSourceComponentDB(String sourceComponentDB)
  {
    this.sourceComponentDB = sourceComponentDB;
  }

  public String getDestComponentDB()
  {
    return destComponentDB;
  }

  public void setDestComponentDB(String destComponentDB)
  {
    this.destComponentDB = destComponentDB;
  }

  public String getPathName()
  {
    return pathName;
  }

  public void setPathName(String pathName)
  {
    this.pathName = pathName;
  }

  public String getDownstreamDB()
  {
    return downstreamDB;
  }

  public void setDownstreamDB(String downstreamDB)
  {
    this.downstreamDB = downstreamDB;
  }
  
  public String getBottleneckIdentifiedInPath()
  {
    return bottleneckIdentifiedInPath;
  }

  public void setBottleneckIdentifiedInPath(String bottleneckIdentifiedInPath)
  {
    this.bottleneckIdentifiedInPath = bottleneckIdentifiedInPath;
  }
  
  public String getBottleneckCompName()
  {
    return bottleneckCompName;
  }

  public void setBottleneckCompName(String bottleneckCompName)
  {
    this.bottleneckCompName = bottleneckCompName;
  }
  
  public String getBottleneckCompType()
  {
    return bottleneckCompType;
  }

  public void setBottleneckCompType(String bottleneckCompType)
  {
    this.bottleneckCompType = bottleneckCompType;
  }
  
  public String getBottleneckCompDB()
  {
    return bottleneckCompDB;
  }

  public void setBottleneckCompDB(String bottleneckCompDB)
  {
    this.bottleneckCompDB = bottleneckCompDB;
  }

  public String getPathLatency()
  {
    return pathLatency;
  }

  public void setPathLatency(String pathLatency)
  {
    this.pathLatency = pathLatency;
  }

  public String getPathThroughput()
  {
    return pathThroughput;
  }

  public void setPathThroughput(String pathThroughput)
  {
    this.pathThroughput = pathThroughput;
  }
  
  
  public Vector getAlertVec()
  {
    return alertVec;
  }

  public void setAlertVec(Vector alerts)
  {
    // Keeps the caller's Vector reference rather than a copy, so later changes the caller makes to
    // that Vector show through getAlertVec.
    this.alertVec = alerts;
  }

  /**
   * @return the streamsCompsVector
   */
  public Vector getStreamsCompsVector()
  {
    return streamsCompsVector;
  }

  /**
   * @param streamsCompsVector the streamsCompsVector to set
   */
  public void setStreamsCompsVector(Vector streamsCompsVector)
  {
    this.streamsCompsVector = streamsCompsVector;
  }

  /**
   * @return the isPathInCCAMode
   */
  public String getIsPathInCCAMode()
  {
    return this.isPathInCCAMode;
  }

  /**
   * @param isPathInCCAMode the isPathInCCAMode to set
   */
  public void setIsPathInCCAMode(String isPathInCCAMode)
  {
    this.isPathInCCAMode = isPathInCCAMode;
  }
  
  /**
   * @return "YES" if the path is in CCA mode and has a downstream database, otherwise "NO"
   */
  public String getIsPathInCCAModeWithDownstreamCapture()
  {
	String isCCAPath = getIsPathInCCAMode();
	String dsDB = getDownstreamDB();

    // Both values are null-checked before trim() runs, so a null in either makes the result "NO".
    // For example, a CCA flag of " yes " with downstream "DB2" passes both trimmed,
    // case-insensitive tests and yields "YES". A CCA flag of "YES" with a downstream name of "   "
    // trims to "" and yields "NO".
    if(isCCAPath != null && isCCAPath.trim().equalsIgnoreCase("YES") && dsDB != null && (!dsDB.trim().equalsIgnoreCase("")))
    {
      this.isPathInCCAModeWithDownstreamCapture = "YES";
    }
    else
    {
      this.isPathInCCAModeWithDownstreamCapture="NO";
    }
   // The returned value always comes from the computation just done, never from an earlier call.
   return this.isPathInCCAModeWithDownstreamCapture;
  }

  /**
   * @return the isPathHavingErrorComponents
   */
  public String getIsPathHavingErrorComponents()
  {
    return this.isPathHavingErrorComponents;
  }

  /**
   * @param isPathHavingErrorComponents the isPathHavingErrorComponents to set
   */
  public void setIsPathHavingErrorComponents(String isPathHavingErrorComponents)
  {
    this.isPathHavingErrorComponents = isPathHavingErrorComponents;
  }

/**
   * @param sourceComponentDBVersion the sourceComponentDBVersion to set
   */
	public void setSourceComponentDBVersion(String sourceComponentDBVersion) {
		this.sourceComponentDBVersion = sourceComponentDBVersion;
	}

	/**
	 * @return the sourceComponentDBVersion
	 */
	public String getSourceComponentDBVersion() {
		return sourceComponentDBVersion;
	}

	/**
	 * @param destComponentDBVersion the destComponentDBVersion to set
	 */
	public void setDestComponentDBVersion(String destComponentDBVersion) {
		this.destComponentDBVersion = destComponentDBVersion;
	}

	/**
	 * @return the destComponentDBVersion
	 */
	public String getDestComponentDBVersion() {
		return destComponentDBVersion;
	}
  
}
