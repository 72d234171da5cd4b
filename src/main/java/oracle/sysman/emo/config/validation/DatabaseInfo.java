package oracle.sysman.emo.config.validation;

import java.util.HashMap;

import oracle.sysman.emo.util.rconfig.Credentials;

/**
 * Plain holder of one database's settings for a validation step. The constructors set only the
 * home and optionally the info and database types; everything else stays null or default until
 * set.
 */
public class DatabaseInfo 
{

  //Constants representing the kind of home the Database Information object resides in
  public final static int DB_INFO_TYPE_DATABASE = 0;

  /**
   * Value for infoType when the database lives in a clustered ASM home rather than a database
   * home.
   */
  public final static int DB_INFO_TYPE_ASM = 1;

  //Constants represnting the Database types
  public final static int DB_TYPE_SI = 0;

  public final static int DB_TYPE_RAC = 1;

  /**
   * Values for dbType. No setter or constructor checks that a value is one of these three.
   */
  public final static int DB_TYPE_SIHA = 2;
  
  private String dbHome       = null;

  private String dbSid        = null;

  private String gdbName      = null;

  private String dbUniqueName = null;

  //Indicates if this Database Information is source or target 
  //db type for the operation
  private boolean dbCentric = false;

  //Indicates if this Database Information is source or target (must be target)
  //db type for the operation.  This is used in conjunction with the dbCentric attribute.
  // For instance; if dbCentric is "true" and serviceCentric is "true" then the target
  // database type for this validation operation is service.  However, if dbCentric is 
  // "true" and serviceCentric is false then the target database type for this validation
  // operation is database.
  private boolean serviceCentric = false;
  
  /**
   * Whether this database is a container database; false unless setCDB is called.
   */
  private boolean bCDB = false;

  //provides a handle to the Database User Credentials if not explicitly 
  //supplied in place of named credentials.  Supplied if named-credentials not specified
  private HashMap dbCreds = new HashMap();

  //provides a handle to the Database User Named Credentials. Supplied if credentials
  //not explicitly specified instead of named credentials. 
  private Credentials creds = null;

  //Specifies if this Database Information object represents a Database homed in a
  //Database home or represents a database homed in a clustered ASM home
  private int infoType = DB_INFO_TYPE_DATABASE;

  //Specifies the database type that can be SI, RAC or SIHA
  private int dbType = DB_TYPE_SI;

  //Specifies the version of the Database
  private String version = null;
  
  /**
   * Leaves infoType as DB_INFO_TYPE_DATABASE and dbType as DB_TYPE_SI.
   */
  public DatabaseInfo(String home)
  {
    this.dbHome = home;
  }

  public DatabaseInfo(String home, int infoType)
  {
    this.dbHome = home;
    this.infoType = infoType;
  }

  public DatabaseInfo(String home, int infoType, int dbType)
  {
    this.dbHome = home;
    this.infoType = infoType;
    this.dbType = dbType;
  }
  
  public void setDbHome(String dbHome)
  {
    this.dbHome = dbHome;
  }
  
  public String getDbHome()
  {
    return dbHome;
  }

  public void setDbSid(String dbSid)
  {
    this.dbSid = dbSid;
  }

  public String getDbSid()
  {
    return dbSid;
  }

  public void setGdbName(String gdbName)
  {
    this.gdbName = gdbName;
  }
  
  public String getGdbName()
  {
    return gdbName;
  }
  
  public void setDbUniqueName(String dbUniqueName) 
  {
    this.dbUniqueName = dbUniqueName;
  }

  public String getDbUniqueName() 
  {
    return dbUniqueName;
  }

  public void setDbCentric(boolean dbCentric) 
  {
    this.dbCentric = dbCentric;
  }

  public boolean isDbCentric() 
  {
    return dbCentric;
  }

  public void setServiceCentric(boolean serviceCentric)
  {
    this.serviceCentric = serviceCentric;
  }

  public boolean isServiceCentric()
  {
    return serviceCentric;
  }
  
  /**
   * Stores the caller's map itself, so later changes by the caller show through here. Passing null
   * replaces the empty default map.
   */
  public void setDbCreds(HashMap dbCreds) 
  {
    this.dbCreds = dbCreds;
  }

  /**
   * Returns the live map, not a copy; a new object starts with an empty map, never null.
   */
  public HashMap getDbCreds() 
  {
    return dbCreds;
  }
 
  public void setCreds(Credentials creds) 
  {
    this.creds = creds;
  }

  public Credentials getCreds() 
  {
    return creds;
  }

  public void setDbType(int dbType) 
  {
    this.dbType = dbType;
  }

  public int getDbType() 
  {
    return dbType;
  }

  public void setVersion(String version) 
  {
    this.version = version;
  }

  public String getVersion() 
  {
    return version;
  }

  public void setInfoType(int infoType) 
  {
    this.infoType = infoType;
  }

  public int getInfoType() 
  {
    return infoType;
  }
  
  public void setCDB(boolean bCDB)
  {
    this.bCDB = bCDB;
  }
  
  public boolean isCDB()
  {
    return bCDB;
  }
}
