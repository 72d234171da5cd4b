package oracle.sysman.emo.xdb.res;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.xdb.XDBResMsg;

/**
 * This class serves as a bean for the Resources to be selected by the user.
 * Resources could be file(s) or folder(s)
 */
public class XDBResourceSelectData
{
  //resource type unknown, if something goes wrong in setting type
  public static final int RESTYPE_UNKNOWN = -1;

  //resource type for FOLDER
  public static final int RESTYPE_FOLDER = 0;

  //resource type for FILE
  public static final int RESTYPE_FILE = 1;

  //resource name, in fully qualified form(from root to resource name)
  // e.g. /ora10g/forum.xsl
  private String m_strResName;

  //whether resource is FILE or FOLDER type
  private int m_iResType = RESTYPE_UNKNOWN;

  //resource owner, schema in which resource resides
  private String m_strResOwner;

  //return resource name
  public String getResName()
  {
    return m_strResName;
  }

  //sets resource name
  public void setResName(String name)
  {
    m_strResName = name;
  }

  /**
   * return the type of resource
   * @see #RESTYPE_UNKNOWN
   * @see #RESTYPE_FILE
   * @see #RESTYPE_FOLDER
   */
  public int getResType()
  {
    return m_iResType;
  }

  /**
   * sets the resource type
   * @see #RESTYPE_UNKNOWN
   * @see #RESTYPE_FILE
   * @see #RESTYPE_FOLDER
   */
  public void setResType(int type)
  {
    // The value is not checked. Anything other than the FOLDER or FILE constants displays as an
    // empty string.
    m_iResType = type;
  }

  //returns schema name
  public String getResOwner()
  {
    return m_strResOwner;
  }

  //sets schema name of resource
  public void setResOwner(String name)
  {
    m_strResOwner = name;
  }

  /**
   * return the display value for resource type,
   * an empty string for an unknown type
   * @see #RESTYPE_UNKNOWN
   * @see #RESTYPE_FILE
   * @see #RESTYPE_FOLDER
   */
  public String getDisplayValueForType()
  {
    // Stays empty for RESTYPE_UNKNOWN or any other value.
    String displayValue = "";

    // The bundle is looked up on every call using the JVM default locale, not a request locale.
    ResourceBundle rb = ResourceBundle.getBundle(XDBResMsg.class.getName(),Locale.getDefault());

    if(RESTYPE_FOLDER == m_iResType)
    {
       displayValue = rb.getString("XDBRES_FOLDER_COL_VALUE");
    }
    else if(RESTYPE_FILE == m_iResType)
    {
       displayValue = rb.getString("XDBRES_FILE_COL_VALUE");
    }

    return displayValue;
  }

  /**
   * Calls getDisplayValueForType, so every toString loads the message bundle.
   */
  public String toString()
  {
    StringBuffer buff = new StringBuffer();
    buff.append("[Owner is: ]");
    buff.append(getResOwner());
    buff.append("[Name is: ]");
    buff.append(getResName());
    buff.append("[type is: ]");
    buff.append(getResType());
    buff.append("[display value is: ]");
    buff.append(getDisplayValueForType());

    return buff.toString();
  }

}//end of class
