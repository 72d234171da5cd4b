package oracle.sysman.emo.xdb.acls;

import java.util.ArrayList;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

/**
 * Schema attributes of an access control list, with the file name stored in the inherited name
 * field.
 */
public class XDBACLAttributes extends SchemaAttributes implements Cloneable {
  /**
   * The ACL File location.
   */
  private String  m_strACLFileLocation = null;
  /**
  * A textual description of the ACL. 
  */
  private String m_strACLDesc = null;
  /**
   * The ACEs of the ACL
   */
  private ArrayList m_arrACE = null;
  
  public XDBACLAttributes()
  {
    m_arrACE = new ArrayList();    
  }
  
  /**
   * This method returns the ACL Filename
   * @return String
   */
  public String getACLFileName()
  {
    return this.name;
  }
  
  /**
   * Method to set the ACL Filename
   * @param val
   */
  public void setACLFileName(String val)
  {
    this.name = val;
  }

  /**
   * Method to get the ACL File location
   * @return String
   */
  public String getACLFileLocation()
  {
    return this.m_strACLFileLocation;
  }
  
  /**
   * Method to set the ACL File location
   * @param val
   */
  public void setACLFileLocation(String val)
  {
    this.m_strACLFileLocation = val;
  }

  /**
   * Method to get ACL Description
   * @return String
   */
  public String getACLDescription()
  {
    return this.m_strACLDesc;
  }  
  
  /**
   * Method to set the ACL Description
   * @param val
   */
  public void setACLDescription(String val)
  {
    this.m_strACLDesc = val;
  }
  
  /**
   * Method to get the ACE data
   * @return ArrayList
   */
  public ArrayList getACEData()
  {
    return this.m_arrACE;
  }
  
  /**
   * Method to set the ACE data
   * @param l
   * @see XDBACEData
   */
  public void setACEData(ArrayList l)
  {
    this.m_arrACE = l;
  }
  
  public String toString() 
  {
    StringBuffer buff = new StringBuffer();
    buff.append("ACL File name is: "+this.name);
    buff.append(",ACL File Owner is: "+this.getSchemaName());
    buff.append(",ACL File Location is: "+this.m_strACLFileLocation);
    buff.append(",ACL description is: "+this.m_strACLDesc);
    if(this.m_arrACE != null)
    {
      buff.append(",ACE is: "+m_arrACE);
    }
    return buff.toString();
  }
  
  /**
   * Two objects are equal when their entry lists are equal; name, location and description are not
   * compared. A null entry list on this side throws.
   */
  public boolean equals(Object obj) 
  {
    boolean same = false;
    if (this == obj) 
    {
      same = true;
    } 
    else if (obj instanceof XDBACLAttributes) 
    {
      XDBACLAttributes rhs = (XDBACLAttributes) obj;
      same = (this.m_arrACE.equals(rhs.m_arrACE));
    }
    return same;
  }
  
  /**
   * The copy shares the entry list with the original, so changing the list through one is seen by
   * the other.
   */
  public Object clone()
  	{
  		XDBACLAttributes attrObj = null;
  		attrObj = (XDBACLAttributes) super.clone();
  		return attrObj;
  	}
}
