package oracle.sysman.emo.xdb.res;

/**
 * Wrapper class for the hierarchical data in the hierarchical
 * data grid, search results.
 */
public class XDBResHGridAttributes
{
  //resource name
  private String m_strResName       = null;
  //resource owner
  private String m_strResOwner      = null;
  //Date created
  private String m_strDateCreated   = null;
  //Date modifed
  private String m_strDateModified  = null;
  //boolean indicating if the resource is folder.
  private boolean m_bFolder          = false;
  //is this resources a root node.
  private boolean m_bRoot            = false;
  //Display name of the resource
  private String m_strDisplayName    = null;

  /**
   * All fields start null or false, so a bare instance is a non-root file with no name until the
   * setters are called.
   */
  public XDBResHGridAttributes()
  {
  }

  /**
   * get the resource name.
   * @return resource name.
   */
  public String getResName()
  {
    return m_strResName;
  }

  /**
   * set the resource name.
   * @param strName resouce name.
   */
  public void setResName(String strName)
  {
    m_strResName = strName;
  }

  /**
   * get the resource owner.
   * @return resource owner.
   */
  public String getResOwner()
  {
    return m_strResOwner;
  }

  /**
   * set the resource owner.
   * @param strOwner resource owner.
   */
  public void setResOwner(String strOwner)
  {
    m_strResOwner = strOwner;
  }

  /**
   * get the date created.
   * @return date resource was created.
   */
  public String getDateCreated()
  {
    return m_strDateCreated;
  }

  /**
   * set the date created.
   * @param strDate date created.
   */
  public void setDateCreated(String strDate)
  {
    m_strDateCreated = strDate;
  }

  /**
   * get the date modified.
   * @return date resource was last modified.
   */
  public String getDateModified()
  {
    return m_strDateModified;
  }

  /**
   * set the date modified.
   * @param strDate date modified.
   */
  public void setDateModified(String strDate)
  {
    m_strDateModified = strDate;
  }

  /**
  * is the resource a folder.
  * @return true resource represented is a folder.
  */
  public boolean isFolder()
  {
    return m_bFolder;
  }

  /**
   * set the resource as a folder
   * value - navigate to it's contents.
   */
  public void setFolder(boolean bFolder)
  {
    // A folder row can be drilled into; XDBResHGridBean uses this flag to decide whether a child
    // node gets an expand control.
    m_bFolder = bFolder;
  }

  /**
  * indicates if this is a root node.
  * @return true this node is a root node.
  */
  public boolean isRoot()
  {
    return m_bRoot;
  }

  /**
   * set this node to be a root node.
   * @param bRoot
   */
  public void setRoot(boolean bRoot)
  {
    // Root nodes get no view link when XDBResHGridBean builds their tree node.
    m_bRoot = bRoot;
  }

  /**
  * get the display name for this node.
  * @return a display name
  */
  public String  getDisplayName()
  {
    return m_strDisplayName;
  }

  /**
  * sets the display name for this node.
  */
  public void setDisplayName(String strDispName)
  {
      m_strDisplayName = strDispName;
  }

  /**
   * Overriden toString method.
   * @return a textual represenatation of the object.
   */
  public String  toString()
  {
    StringBuffer buff = new StringBuffer();
    buff.append("Resource name:[" + m_strResName + "]");
    buff.append(",Display name:["+ m_strDisplayName + "]");
    buff.append(",Resource owner:[" + m_strResOwner + "]");
    buff.append(",Date created:[" + m_strDateCreated + "]");
    buff.append(",Date modified:[" + m_strDateModified + "]");
    buff.append(",folder:[" + m_bFolder + "]");
    buff.append(",root:[" + m_bRoot + "]");
    return buff.toString();
  }

  /**
   * &nbsp;
   * <P><TT><B>Class Method</B></TT></P>
   * <P>Returns a new instance of the Root representing a 
   * folder named /. This will be considered as the top level 
   * parent node under which all the folders and its contents
   * will be added as child nodes.
   */
  public static XDBResHGridAttributes getRootInstance()
  {
      // The second assignment replaces the first fresh instance, so only one object is returned
      // and configured.
      XDBResHGridAttributes resAttribs = new XDBResHGridAttributes();
      resAttribs = new XDBResHGridAttributes();
      // The root is named "/" but has no display name set, unlike the root built in
      // XDBResHGridBean.createRootNode.
      resAttribs.setResName("/");
      resAttribs.setRoot(true);
      resAttribs.setFolder(true);
      return resAttribs;
  }
}
