/*
 * Plain value holder for one object of a materialized view group: its name, schema, type, status,
 * generation status and replication-support flag. It also carries settings for materialized views
 * only, such as row id, fast refresh, where clause, storage settings, refresh group and column
 * details. Setters store values as given, without checks. equals treats two instances as the same
 * object when their schema-qualified names and types match, ignoring case.
 */
package oracle.sysman.emo.dist.advRepl.mvgroup;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emo.dist.advRepl.setupmvg.StorageSettingsBean;

public class MVGObject
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.advRepl");

  private String name       = null;
  private String schema       = null;
  private String type      = null;
  private String status      = null;
  private String generationStatus       = null;
  /**
   * Read by both getGenerateReplSupport and isGenerateReplSupport, which return the same value.
   */
  private boolean generateReplSupport = false;

  //Fields specific to Materialized View.
  private boolean rowID                                   ;
  /**
   * These boolean settings start as false until a setter is called.
   */
  private boolean minCommunication                        ;
  private boolean updateable                              ;
  private boolean fastRefresh                             ;
  /**
   * Starts as the empty string while the other text fields start as null, so getWhereClause on a
   * fresh object returns "" rather than null.
   */
  private String whereClause                               = "";
  /**
   * Held by reference, so the bean passed to setStorageClause is the same instance
   * getStorageClause returns.
   */
  private StorageSettingsBean storageClause ;

  private String refreshGroup                            ;
  private String columnDetails                          ;

  public void setName(String name)
  {
    this.name = name;
  }

  public String getName()
  {
    return name;
  }

  public void setSchema(String schema)
  {
    this.schema = schema;
  }

  public String getSchema()
  {
    return schema;
  }

  public void setType(String type)
  {
    this.type = type;
  }

  public String getType()
  {
    return type;
  }

  public void setStatus(String status)
  {
    this.status = status;
  }

  public String getStatus()
  {
    return status;
  }

  public void setGenerationStatus(String generationStatus)
  {
    this.generationStatus = generationStatus;
  }

  public String getGenerationStatus()
  {
    return generationStatus;
  }


  public void setGenerateReplSupport(boolean generateReplSupport)
  {
    this.generateReplSupport = generateReplSupport;
  }

  public boolean getGenerateReplSupport()
  {
    return generateReplSupport;
  }


  /**
   * Overridden -- to test the Equality of 'this' MVGObject with another MVGObject.
   * @param obj    -  The other MVGObject Object to compare 'this' MVGObject with.
   */
  public boolean equals(Object obj)
  {

    // Starts as false, so comparing with null or with any object that is not an MVGObject returns
    // false.
    boolean isEqual = false;

    if ( obj  instanceof MVGObject)
    {
      MVGObject otherObject = (MVGObject)obj;
      // check the (1) schema-qualified name and (2) Type are equal ?
      String curr  = getSchema() + "." + getName() ;
      // Keys are built as schema + "." + name, so a null part becomes the text "null". For example
      // SCOTT.EMP matches scott.emp, and two objects with null schemas and equal names also match.
      String other  = otherObject.getSchema() + "." +  otherObject.getName();

      if(s_log.isDebugEnabled())
        s_log.debug("MVGObject.equals: curr: " + curr + " other: " + other);

      if (curr != null )
      {
        if ( curr.equalsIgnoreCase(other))
        {
            // Types are compared only after the names match. A null type on this object throws
            // NullPointerException here, while a null type on the other object just gives false.
            if ( getType().equalsIgnoreCase(otherObject.getType()))
              isEqual = true;
            else
              isEqual = false;
        }
        else
          isEqual = false;
      }
    }

    if(s_log.isDebugEnabled())
      s_log.debug("MVGObject.equals: returning: " + isEqual );

    return isEqual;
  }

  /**
   * Returns the same field as getGenerateReplSupport, in the is-prefix form of a boolean getter.
   */
  public boolean isGenerateReplSupport()
  {
    return generateReplSupport;
  }

  public void setRowID(boolean rowID)
  {
    this.rowID = rowID;
  }

  public boolean isRowID()
  {
    return rowID;
  }

  public void setMinCommunication(boolean minCommunication)
  {
    this.minCommunication = minCommunication;
  }

  public boolean isMinCommunication()
  {
   return minCommunication;
  }


  public void setUpdateable(boolean updateable)
  {
    this.updateable = updateable;
  }

  public boolean isUpdateable()
  {
    return updateable;
  }


  public void setFastRefresh(boolean fastRefresh)
  {
    this.fastRefresh = fastRefresh;
  }

  public boolean isFastRefresh()
  {
    return fastRefresh;
  }


  public void setWhereClause(String whereClause)
  {
    this.whereClause = whereClause;
  }

  public String getWhereClause()
  {
    return whereClause;
  }


  public void setStorageClause(StorageSettingsBean storageClause)
  {
    this.storageClause = storageClause;
  }

  public StorageSettingsBean getStorageClause()
  {
    return storageClause;
  }


  public void setRefreshGroup(String refreshGroup)
  {
    this.refreshGroup = refreshGroup;
  }

  public String getRefreshGroup()
  {
    return refreshGroup;
  }


  public void setColumnDetails(String columnDetails)
  {
    this.columnDetails = columnDetails;
  }

  public String getColumnDetails()
  {
    return columnDetails;
  }

}
