package oracle.sysman.emo.xdb.acls;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.xdb.XDBResMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.xdb.XDBBaseSchemaObject;
import oracle.sysman.emo.xdb.XDBUtil;

/**
 *     <p><b>Class description</b></p>
 *     XDBACLObject is the XDBACL class in the EM Object Framework. It contains the logic required
 *     for Creating and Editing the Access Control List. This class contains information that needs to
 *     to be shared within the ADM package.
 *
 *     <p><b>Notes</b></p>
 *     If any objects or information needs to be shared within the ADM package, it should be contained
 *     in this class, and get and set methods should be created in this class for them.
 */
public class XDBACLObject extends XDBBaseSchemaObject
{
  //	 ********************************* static members *********************************

  // Contains the mappings of Privilege names (keys) to the equivalent resource IDs (values)
  private static Hashtable m_objhashPrivsToIDs = null;

  // Contains the list of resource IDs referenced while creating the hashtable of mappings
  private static final String[] m_arrIDs =
    {
      "XDBRES_ACL_ALL", "XDBRES_ACL_DAVALL", "XDBRES_ACL_DAVREAD", "XDBRES_ACL_DAVWRITE",
      "XDBRES_ACL_DAVREADACL", "XDBRES_ACL_DAVWRITEACL", "XDBRES_ACL_READPROPS",
      "XDBRES_ACL_READCONTENTS", "XDBRES_ACL_UPDATE", "XDBRES_ACL_LINK", "XDBRES_ACL_UNLINK",
      "XDBRES_ACL_LINKTO", "XDBRES_ACL_UNLINKFROM", "XDBRES_ACL_READACL", "XDBRES_ACL_WRITEACL_REF",
      "XDBRES_ACL_UPDATEACL", "XDBRES_ACL_RESOLVE", "XDBRES_ACL_DAVLOCK", "XDBRES_ACL_DAVUNLOCK",
    };

    // *********************************instance members *********************************

  // The SQLGenerator for the XDBACL object
  private XDBACLSQLGenerator m_objSQLGen = null;
  // The EMObjectInitializer for the XDBACL object
  private XDBACLInitializer m_objSQLInit =null;

  private XDBACEUIXBean m_objUIXBean = null;

  private XDBACLShowDepUIXBean m_objShowDepUIXBean = null;

  /**
         * Constructor for the class
         */
  public XDBACLObject()
  {
    super();
    setCurrentAttributes(new XDBACLAttributes());
    setOriginalAttributes(new XDBACLAttributes());
  } // end constructor

  /**
         * @return  The SQLGenerator for this class. This cannot be null
         */
    public EMObjectSQLGenerator getSQLGenerator()
    {
        if (m_objSQLGen == null)
            m_objSQLGen = new XDBACLSQLGenerator();
        return m_objSQLGen;
    }

    /**
         * @return The getInitializer for this class. This cannot be null
         */
    public EMObjectInitializer getInitializer()
    {
        if (m_objSQLInit == null)
            m_objSQLInit = new XDBACLInitializer();
        m_objSQLInit.setLocale(getLocale());
        return m_objSQLInit;
    } // end getInitializer()

    public XDBACEUIXBean getACEBean()
    {
      if (m_objUIXBean == null)
      {
        m_objUIXBean = new XDBACEUIXBean(this);
      }
      return m_objUIXBean;
    }

    public XDBACLShowDepUIXBean getShowDepBean()
    {
      if (m_objShowDepUIXBean == null)
        m_objShowDepUIXBean = new XDBACLShowDepUIXBean(this);

      return m_objShowDepUIXBean;
    }

    public void initializeAll() throws AdminObjectException
    {
       // do not initialize in case of create mode
       if (!isCreating())
        initialize();
    }

    public String getHeader()
    {
      String dispText = "";
      ResourceBundle rb = ResourceBundle.getBundle(XDBResMsg.class.getName(), getLocale());
      // we are extracting the name to be displayed in the header from the current
      // attributes..
      if (getName() != null)
         dispText = getName();
      // Here the name is embedded in all the headers that we construct so initialize an object array
      // with the name to be substituted in all headers.
      Object[] args = {dispText};

      // get the mode of the object (0 = create, 1 = edit, 2 = view, 3 = delete)
      int mode = getMode();
      if (0 == mode)
      {
            dispText = rb.getString("XDBRES_ACL_CREATEHEADER");
      }
      else
      {
        MessageFormat fmt = null;
        switch(mode)
        {
          case 1:
                fmt = new MessageFormat(rb.getString("XDBRES_ACL_EDITHEADER"));
                break;
          case 2:
                fmt = new MessageFormat(rb.getString("XDBRES_ACL_VIEWHEADER"));
                break;
          case 3:
                fmt = new MessageFormat(rb.getString("XDBRES_ACL_DELETEHEADER"));
                break;
        }
        dispText = fmt.format(args);
      }
      return dispText;
    }

    /**
         * Generates the ACL document, including its ACEs, as XML.
         */

  public String getDataAsXML()
  {
    StringBuffer buff = new StringBuffer();

    buff.append("<acl ");
    if (getACLDescription() != null && getACLDescription().length() > 0)
    {
      buff.append("description=");
      buff.append("\"");
      buff.append(getACLDescription());
      buff.append("\"");
    }

    buff.append("\n xmlns=\"http://xmlns.oracle.com/xdb/acl.xsd\"\n");
    buff.append(" xmlns:dav=\"DAV:\"\n");
    buff.append(" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" ");

    // Databases of version 9.2.0.8 or higher get the schema location with both namespace and location
    if (getEMConnection().isVersionEqualOrHigher("9.2.0.8"))
    {
      buff.append(" xsi:schemaLocation=\"http://xmlns.oracle.com/xdb/acl.xsd http://xmlns.oracle.com/xdb/acl.xsd\"\n");
    }
    else
    {
      buff.append(" xsi:schemaLocation=\"http://xmlns.oracle.com/xdb/acl.xsd\"\n");
    }

    buff.append(">\n");
    buff.append(getACEBean().getDataAsXML());
    buff.append("</acl>");

    logDebugMessage(" XDBACLObject.getDataAsXML() returned: "+ buff.toString());
    return buff.toString();
  }

  public boolean isResFileType()
  {
    return true;
  }

  /* Validate the values. */
  public void validate(Hashtable errors)
  {
        logDebugMessage(" ##### XDBACLObject.validate called... ");
        int mode = getMode();

        ResourceBundle dbMsgBundle = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());
        ResourceBundle xdbResBundle = ResourceBundle.getBundle(XDBResMsg.class.getName(), getLocale());

      if (0 == mode)
      {
        /* Check the schema name */
        if ((getSchemaName() == null) || (getSchemaName().length() == 0))
          {
            errors.put(dbMsgBundle.getString("OWNER"), getValidationMsg("SCHEMA_MUST_SPECIFY"));
          }

        /* Check the ACL name */
        if ((getACLFileName() == null) || (getACLFileName().length() == 0))
          {
            errors.put(xdbResBundle.getString("XDBRES_ACL_FILENAME"), getValidationMsg("ACLFILENAME_MUST_SPECIFY"));
          }
        else if (getACLFileName() != null && !getACLFileName().endsWith(".xml"))
          {
            errors.put(xdbResBundle.getString("XDBRES_ACL_FILENAME"), getValidationMsg("ACLFILENAME_EXTN_XML"));
          }

        /* Check the ACL folder */
        if ((getACLFileLocation() == null) || (getACLFileLocation().length() == 0))
          {
            errors.put(xdbResBundle.getString("XDBRES_ACL_FOLDER"), getValidationMsg("ACLFOLDER_MUST_SPECIFY"));
          }

        /* Check the ACL acedata */
        if ((getACEData() == null) || (getACEData().size() < 1))
          {
            errors.put(xdbResBundle.getString("XDBRES_ACL_ACE_PLURAL"), getValidationMsg("ACLACEDATA_MUST_SPECIFY"));
          }

      }// end of create mode
      else if (1 == mode)
      {
        /* Check the ACL acedata */
        if ((getACEData() == null) || (getACEData().size() < 1))
        {
            errors.put(xdbResBundle.getString("XDBRES_ACL_ACE_PLURAL"), getValidationMsg("ACLACEDATA_MUST_SPECIFY"));
        }
      }

        logDebugMessage(" ##### XDBACLObject.validate completed... ");
    }

  /**
     * method get the show dependent edit header
     */

  public String getShowDepHeader()
  {
    return getShowDepBean().getHeader();
  }

    public ArrayList getACEData()
    {
        return ((XDBACLAttributes)getCurrentAttributes()).getACEData();
    }

    public void setACEData(ArrayList l)
    {
        ((XDBACLAttributes)getCurrentAttributes()).setACEData(l);
    }

    public String getACLFileLocation()
    {
        return ((XDBACLAttributes)getCurrentAttributes()).getACLFileLocation();
    }

    public void setACLFileLocation(String val)
    {
        if (val != null)
            ((XDBACLAttributes)getCurrentAttributes()).setACLFileLocation(val.trim());
    }

    /**
     * Get the description (if any) of the object. The description is nothing but
     * the value for the description attribute
     */
    public String getACLDescription()
    {
        return ((XDBACLAttributes)getCurrentAttributes()).getACLDescription();
    }

    /**
     * Sets the description values for the ACL.The String is not checked for <B>null</B>
     * or an empty String
     */
    public void setACLDescription(String val)
    {
        ((XDBACLAttributes)getCurrentAttributes()).setACLDescription(val);
    }

    public String getACLFileName()
    {
      return XDBUtil.prepForDisplay(((XDBACLAttributes)getCurrentAttributes()).getACLFileName(), true);
    }

    public void setACLFileName(String val)
    {
        if (val != null)
            ((XDBACLAttributes)getCurrentAttributes()).setACLFileName(val.trim());
    }

  // This method returns the localized privilege names as a comma-separated string,
  // making it easy to put them in a displayable combo box.
  // Parameters:
  // locale - The locale to be used for getting the right message bundle that will be used
  // in generating the requested privilege names
  public static String getPrivilegeNames(Locale locale)
  {
    StringBuffer buff = new StringBuffer();
    // First, initialize the hashtable of privilege names and their
    // accompanying resource IDs.
    initPrivsToResIDs(locale);

    // We need to iterate through all the privilege names that are keys into our
    // hashtable, and then append them into a comma-separated string
    Enumeration privNamesEnum = m_objhashPrivsToIDs.keys();
    boolean first = true;
    while (privNamesEnum.hasMoreElements())
    {
      if (!first)
        buff.append(",");
      else
        first = false;
      buff.append(privNamesEnum.nextElement());
    }
    return buff.toString();
  }

  /** Commit changes to the core attributes */
  public void commit() throws AdminObjectException
  {
    logDebugMessage("XDBACLObject.commit() called... ");
    //This bundle is for getting generic string for all the modes like COMMITING_INFO etc.
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),getLocale());
    try
    {
      if (isEditing())
      {
        super.commit();
        m_objUIXBean.resetData();
        m_objUIXBean.setACEData(getACEData());
      }
      else
        super.commit();
      getEMConnection().commit();

    }//end of try
    catch(SQLException excp)
    {
      try
      {
        getEMConnection().rollback();
      }
      catch (SQLException rollbackExcp)
      {
      }
      logException("SQL Exception in committing XDBACLObject", excp, Log4jLevel.ERROR);
      MessageFormat fmt = new MessageFormat(rb.getString("FAILED_TO_COMMIT"));
      Object[] args = {excp.getMessage()};
      throw new AdminObjectException(fmt.format(args));
    }
    catch(AdminObjectException admexcp)
    {
      try
      {
        getEMConnection().rollback();
      }
      catch (SQLException rollbackExcp)
      {
      }
      logException("AdminObjectException in committing XDBACLObject", admexcp, Log4jLevel.ERROR);
      throw admexcp;
    }
    logDebugMessage("XDBACLObject.commit() ended... ");
  }

  // Takes a privilege name and returns the equivalent string resource ID for it
  public static Object getPrivilegeID(String privName)
  {
     return m_objhashPrivsToIDs.get(privName);
  }

  // Loads up the hashtable of mappings for privilege names to resource IDs
  private static synchronized void initPrivsToResIDs(Locale locale)
  {
    if (m_objhashPrivsToIDs == null)
    {
      m_objhashPrivsToIDs = new Hashtable();
      ResourceBundle rb = null;
      // if null value is passed, we will set the locale to the default value of the server
      if (locale == null)
        locale = Locale.getDefault();

      rb = ResourceBundle.getBundle(XDBResMsg.class.getName(), locale);

      for (int i=0 ; i < m_arrIDs.length ; i++)
      {
        m_objhashPrivsToIDs.put(rb.getString(m_arrIDs[i]), m_arrIDs[i]);
      }
    }
  }
}
