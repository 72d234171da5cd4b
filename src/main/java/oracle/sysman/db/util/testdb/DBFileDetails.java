/*
 * Holds the details of one database file as Strings: source and destination names, tablespace,
 * status, size, file and group numbers, and container name. Every value starts as null until its
 * setter is called, and even numeric values such as size and file number are kept as text. clone
 * gives a copy that can be changed without touching the original.
 */
package oracle.sysman.db.util.testdb;

import org.apache.log4j.Category;

public class DBFileDetails implements Cloneable
{
  /**
   * The logger uses the TestDBUtil category, so clone messages appear under that class's log
   * output.
   */
  private static final Category s_log = Category.getInstance(TestDBUtil.class);
  
  private String sourceName     = null;
  private String tableSpace     = null;
  private String status         = null;
  private String fileSize       = null;
  private String destName       = null;
  private String fileNumber     = null;
  private String groupNumber    = null;
  private String containerName  = null;
  
  public void setSourceName( String sourceName )
  {
    this.sourceName = sourceName;
  }
  
  public String getSourceName( )
  {
    return sourceName;
  }
  
  public void setTableSpace( String tableSpace )
  {
    this.tableSpace = tableSpace;
  }
  
  public String getTableSpace( )
  {
    return tableSpace;
  }
  
  public void setStatus( String status )
  {
    this.status = status;
  }
  
  public String getStatus( )
  {
    return status;
  }
  
  public void setFileSize( String fileSize )
  {
    this.fileSize = fileSize;
  }
  
  public String getFileSize( )
  {
    return fileSize;
  }
  
  public void setDestName( String destName )
  {
    this.destName = destName;
  }
  
  public String getDestName( )
  {
    return destName;
  }
  
  public void setFileNumber( String fileNumber )
  {
    this.fileNumber = fileNumber;
  }
  
  public String getFileNumber( )
  {
    return fileNumber;
  }
  
  public void setGroupNumber( String groupNumber )
  {
    this.groupNumber = groupNumber;
  }
  
  public String getGroupNumber( )
  {
    return groupNumber;
  }
  
  public void setContainerName( String containerName )
  {
    this.containerName = containerName;
  }
  
  public String getContainerName( )
  {
    return containerName;
  }
  
  /**
   * Object.clone copies each field, and since they are immutable Strings, setters on the copy
   * never affect the original. If cloning throws, the error is logged only at debug level and null
   * is returned.
   */
  public Object clone()
  {
    Object clone = null;
    try
    {
        clone = super.clone();
    }
    catch(Exception e)
    {
      if(s_log.isDebugEnabled())
      {
        s_log.debug("DBFileDetails.clone(): Error while cloning the object.", e);
      }
    }
    return clone;
  } 
}
