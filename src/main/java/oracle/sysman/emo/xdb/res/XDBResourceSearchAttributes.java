/*
 * Holds the criteria for a resource search as plain mutable fields, starting at the root folder
 * with subfolder search on and single selection, and toString joins them into one comma-separated
 * line.
 */
package oracle.sysman.emo.xdb.res;

/**
 * This class contains resource attributes pertaining to Search operation.
 */
public class XDBResourceSearchAttributes
{
  private String  m_strResType= null;
  /**
   * Starts as the root path "/" until setResFolderName stores another value.
   */
  private String  m_strResFolderName = "/";
  private boolean m_bSearchSubFolders = true;
  private String  m_strResName = null;
  private String  m_strSchemaName = null;
  /**
   * Any string passed to setSelectionMode is stored as given; nothing checks it against
   * "SINGLE_SELECTION" or any fixed set.
   */
  private String  m_strSelectionMode = "SINGLE_SELECTION";


  public String getResName()
  {
    return m_strResName;
  }

  public void setResName(String val)
  {
    m_strResName = val;
  }

  public String getSchemaName()
  {
    return m_strSchemaName;
  }

  public void setSchemaName(String val)
  {
    m_strSchemaName = val;
  }

  public String getResType()
  {
    return m_strResType;
  }

  public void setResType(String val)
  {
   m_strResType = val;
  }


  public String getResFolderName()
  {
    return m_strResFolderName;
  }

  public void setResFolderName(String val)
  {
    m_strResFolderName = val;
  }

  public boolean isSubFoldersSearch()
  {
    return m_bSearchSubFolders;
  }

  public void setSubFoldersSearch(boolean val)
  {
    m_bSearchSubFolders = val;
  }

  public String getSelectionMode()
  {
    return m_strSelectionMode;
  }

  public void setSelectionMode(String val)
  {
    m_strSelectionMode = val;
  }


  public String toString()
  {
    StringBuffer buff = new StringBuffer();
    // Fields still unset print as the text "null" through string concatenation, for example an
    // unset name gives ",Resource name is: null".
    buff.append("Search folder name is: "+ m_strResFolderName);
    buff.append(",Search sub folder is: "+m_bSearchSubFolders);
    buff.append(",Resource name is: "+m_strResName);
    buff.append(",Schema name is: "+m_strSchemaName);
    buff.append(",Resource type is: "+m_strResType);
    buff.append(",Selection mode is: "+m_strSelectionMode);

    return buff.toString();
  }


}
