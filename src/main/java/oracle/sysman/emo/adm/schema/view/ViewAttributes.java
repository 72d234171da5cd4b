package oracle.sysman.emo.adm.schema.view;

import java.util.Vector;

import oracle.sysman.emo.adm.schema.SchemaAttributes;

/** This class contains all the attributes used to create or alter a view. All Schema bean classes 
 *  maintain a clone of these attributes when the Schema bean is fetched or saved. 
 **/

public class ViewAttributes extends SchemaAttributes implements Cloneable
{
  String  m_queryText = "";
  String m_status = "";
  String  m_aliases = "";

  boolean         m_bReplace              = false;
  boolean         m_bForce                = false;
  boolean         m_bReadOnly             = false;
  boolean         m_bWithCheckOption      = false;
  boolean         m_bRestriction          = false;
  String          m_constraint            = "";
  Vector          m_columnNames           = null;
  Vector          m_columnDatatypes       = null;

  String          m_objectTypeSchema      = "";
  String          m_objectTypeName        = "";
  // 1 = defined using an object type, 2 = defined using XMLType
  private int     m_defineTypeUsing	  = 1;
  private XmlTypeViewAttributes m_xmlViewAttribs = null;
  boolean         m_bUseOID               = false;
  boolean         m_bObjectIDDefault      = false;
  Vector          m_objectIDAttrList = new Vector();
  Vector		  m_availObjectIDAttrList = null;

  Vector m_errors = null;

  public ViewAttributes()
  {
    // Set this to empty so that propagating a Read Only or Write Only permission to the same type of attribute in Dpl or Job
    // Does not fail unnecessarily, since we don't set schema name when we set read only or write only
    m_schemaName =  "";
  }

  /**
   * This method returns a deep clone of the Bean 
   **/
  public Object clone() 
  {
    ViewAttributes attr = null;

    attr = (ViewAttributes)super.clone();

    if (attr != null) 
    {
	  if(m_xmlViewAttribs != null)
		attr.setXmlViewAttribs((XmlTypeViewAttributes)getXmlViewAttribs().clone());
      if (m_errors != null) 
      {
        attr.m_errors = new Vector();
        int size = m_errors.size();

        for (int i=0; i<size; i++) 
        {
          ObjectError objError = (ObjectError)m_errors.elementAt(i);
          ObjectError newObjError = new ObjectError(objError.lineNum, objError.columnNum, objError.errorText);
          attr.m_errors.addElement(newObjError);
        }
      }
      if (m_columnNames != null) 
      {
        attr.m_columnNames = new Vector();
        int size = m_columnNames.size();

        for (int i=0; i<size; i++) 
        {
          String colName = (String)m_columnNames.elementAt(i);
          attr.m_columnNames.addElement(colName);
        }
      }
      if (m_columnDatatypes != null) 
      {
        attr.m_columnDatatypes = new Vector();
        int size = m_columnDatatypes.size();

        for (int i=0; i<size; i++) 
        {
          String dataTypes = (String)m_columnDatatypes.elementAt(i);
          attr.m_columnDatatypes.addElement(dataTypes);
        }
      }
      if (m_objectIDAttrList != null) 
      {
        attr.m_objectIDAttrList = new Vector();
        int size = m_objectIDAttrList.size();

        for (int i=0; i<size; i++) 
        {
          String oidAttribute = (String)m_objectIDAttrList.elementAt(i);
          attr.m_objectIDAttrList.addElement(oidAttribute);
        }
      }
      if (m_availObjectIDAttrList != null) 
      {
        attr.m_availObjectIDAttrList = new Vector();
        int size = m_availObjectIDAttrList.size();

        for (int i=0; i<size; i++) 
        {
          String oidAttribute = (String)m_availObjectIDAttrList.elementAt(i);
          attr.m_availObjectIDAttrList.addElement(oidAttribute);
        }
      }
    }

    return attr;
  }


  /**
   * Returns the state of view definition
   * @return m_defineUsing the state TYPE or XMLTYPE
   */
	public int getDefineTypeUsing() 
	{
		return m_defineTypeUsing;
	}

  /**
   * API to set the attribute {@link #m_defineTypeUsing}, the view definition uses
   * @param m_defineTypeUsing the m_defineTypeUsing to set
   */
	public void setDefineTypeUsing(int m_defineTypeUsing) 
	{
		this.m_defineTypeUsing = m_defineTypeUsing;
	}

  /**
   * Returns the XML View attributes
   * @return m_xmlViewAttribs the XML view attributes
   */
	public XmlTypeViewAttributes getXmlViewAttribs() 
	{
		if(m_xmlViewAttribs == null)
			m_xmlViewAttribs = new XmlTypeViewAttributes();
		return m_xmlViewAttribs;
	}

  /**
   * Sets the XML view attribute 
   * @param xmlViewAttribs the XML view attributes to set
   */
	public void setXmlViewAttribs(XmlTypeViewAttributes xmlViewAttribs) 
	{
		this.m_xmlViewAttribs = xmlViewAttribs;
	}
}
