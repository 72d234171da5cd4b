/*
 * Shows a JavaObject's resolver list as a two-column table of match name and schema, reading from
 * the bean's list on every call rather than caching rows. Edits set the row's resolver and then
 * pass the same value to the bean by row index. The schema column offers PUBLIC followed by the
 * bean's schemas. setReadOnly switches every cell to read-only with plain column types. A UI
 * wrapper is built on first request and reused, and list-of-values parameters are kept for
 * package-private getters.
 */
package oracle.sysman.emo.adm.schema.java;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class ResolverDataSource extends AbstractTwoDDataSource
{
  private int    m_selectedIndex = 0;

  private String m_target        = null;
  private String m_type          = null;
  private String m_pageName      = null;
  private String m_sname         = null;
  private String m_oname         = null;

  private static final String[] columnNames =
  {
    "NAME",
    "SCHEMA"
  };

  /**
   * Column 1 differs from column 0 only while editable; in read-only mode getColumnType uses
   * columnTypesForView for both columns.
   */
  private static final int[] columnTypes =
  {
    0,
    106
  };

  private static final int[] columnTypesForView =
  {
    0, 0
  };

  private ResolverUIDataSource m_resolversUIDS = null;

  private String javaObjectType                = null;

  JavaObject javaObjectBean;
  boolean readOnly = false;
  String contextPath;

  public void setSelectedIndex(int index) {m_selectedIndex = index;}
  public int getSelectedIndex()           {return(m_selectedIndex);}

  public ResolverDataSource(JavaObject javaObject, String type, String path)
  {
    javaObjectBean = javaObject;
    javaObjectType = type;
    contextPath = path;
  }

  /**
   * Builds the wrapper on the first call and returns that same instance afterwards, using the type
   * and path given at construction.
   */
  public ResolverUIDataSource getResolverUI()
  {
    if(m_resolversUIDS == null)
    {
      m_resolversUIDS = new ResolverUIDataSource(this, javaObjectType, contextPath);
    }
    return(m_resolversUIDS);
  }

  public int getColumnCount() {
    // Fixed at 2 to match columnNames and both column type arrays.
    return(2);
  }

  public String[] getColumnNames() {
    ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(),getLocale());
    String[] newcol = new String[columnNames.length];
    // this localizes the column names
    for(int i = 0; i < columnNames.length; i++) {
        if (columnNames[i].equals("")) {
            newcol[i] = "";
        } else {
            newcol[i] = rb.getString(columnNames[i]);
        }
    }
    return newcol;
  }

  public int getRowCount() {
    return(javaObjectBean.getResolverList().size());
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    // Row indexes map straight to list positions, so row 0 is the first resolver in the list.
    JavaResolver jres = javaObjectBean.getResolverList().resolverAtIndex(rowIndex);
    Object value = null;
    switch(columnIndex)
    {
      case 0:
        value = jres.matchname;
        break;
      case 1:
        value = jres.schemaname;
        break;
      default:
        value = null;
    }
    return value;
  }

  public int getColumnType(int columnIndex)
  {
    return(readOnly ? columnTypesForView[columnIndex] : columnTypes[columnIndex]);
  }
  private boolean objectToBoolean(Object obj) {
    if(obj instanceof Boolean)
      return ((Boolean)obj).booleanValue();
    else if(obj instanceof Integer)
      return ( ((Integer)obj).intValue() != 0) ;
    else {
      String str = obj.toString();
      return str.equalsIgnoreCase("true")||str.equalsIgnoreCase("on");
    }
  }


  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    JavaResolver jres = javaObjectBean.getResolverList().resolverAtIndex(rowIndex);
    switch(columnIndex)
    {
      case 0:
        jres.matchname = (String)obj;
        // The bean gets the same value by index, so row indexes must fit in a short for the cast
        // to keep them.
        javaObjectBean.setResolverName((short)rowIndex, jres.matchname);
        break;
      case 1:
        jres.schemaname = (String)obj;
        javaObjectBean.setResolverSchema((short)rowIndex, jres.schemaname);
        break;
      default:
    }
  }



  /**
   * Example: a schema list of A and B gives PUBLIC, A, B, with PUBLIC always first. Entries are
   * cast to String, so the schema list must hold only strings. Every other column returns null,
   * which means no value list.
   */
  public String[] getEnumValues(int columnIndex)
  {
     switch (columnIndex) {
     case 1:
     //schema
       Object[] strings = javaObjectBean.getSchemaList().toArray();
       int size = javaObjectBean.getSchemaList().size();
       String[]  returnValue = new String[size + 1];
       returnValue[0] = "PUBLIC";
       for ( int i = 0; i < size; i++) {
           returnValue[i+1] = (String)strings[i];
       }
       return(returnValue);
     default:
       return null;
     }
  }

  // When set, all columns are read-only and shown with the view column types.
  public void setReadOnly(boolean b)
  {
    readOnly = b;
  }

  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    // Ignores row and column: the single readOnly flag decides every cell.
    return readOnly;
  }

  public int getMaximumLength(int columnIndex) {
    return 60;
  }

  public String getResolverDestination()
  {
    // Appends a fixed path to the context path given at construction; for example, "/em" gives
    // "/em/console/database/schema/java".
    return(contextPath + "/console/database/schema/java");
  }

  /**
   * These values are only stored and read back through the package-private getters below.
   */
  public void setLOVParams(String target, String type, String pageName, String sname, String oname)
  {
    m_target   = target;
    m_type     = type;
    m_pageName = pageName;
    m_sname    = sname;
    m_oname    = oname;
  }

  String getTarget()
  {
    return(m_target);
  }

  String getType()
  {
    return(m_type);
  }

  String getPageName()
  {
    return(m_pageName);
  }

  String getSname()
  {
    return(m_sname);
  }

  String getOname()
  {
    return(m_oname);
  }

}
