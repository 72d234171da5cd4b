/*
 * Adapts directive rows to a three-column UI table (name, type and definition), with headers taken
 * from a resource bundle. Cell values come straight from the wrapped HDMDirectivesDataSource.
 * getUrlAt turns a row into a link to the console hdm page, carrying an event name and the row's
 * values as request properties. The context path, target name and target type setters must be
 * called before links are built, because getUrlAt reads them into every URL.
 */
package oracle.sysman.emo.perf.bean.hdm;

import java.util.HashMap;
import java.util.ResourceBundle;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.util.jdk.URLUtil;

public class HDMDirectivesUIDataSource extends SimpleTableUIDataSource
{

  HDMDirectivesDataSource   m_directivesDataSource;

  private String[]       ColumnNames;
                         
  private String         m_contextPath        = null;

  private String         m_targetName         = null;

  private String         m_targetType         = null;

  protected String       m_taskID             = "-1";

  // link column followed by two plain columns
  private static final int[]    columnTypes          = { 100,
                                                           0, 
                                                           0 
                                                         };
  /**
   * Empty by default, so SQL links carry an empty sqlPlanHashValue unless the caller sets a value
   * or null.
   */
  String                 m_contextAttribute   = "";
  
  public HDMDirectivesUIDataSource( HDMDirectivesDataSource directivesDataSource , ResourceBundle rb)
  {
    super(directivesDataSource);
    m_directivesDataSource = directivesDataSource;
    // The table starts showing from the first row.
    indexOfFirstVisibleRow = 0;
    initColumnNames(rb);
  }

  /*
   * Setter for private member variable
   */
  public void setContextPath(String cp)
  {
    m_contextPath = cp;
  }

  /*
   * Setter for private member variable
   */
  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  /*
   * Setter for private member variable
   */
  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public void setContextAttribute(String attribute)
  {
    m_contextAttribute = attribute;
  }

  /*
   * Initializes the column headers from the resource bundle
   */
  private void initColumnNames(ResourceBundle rb)
  {
    // ResourceBundle.getString throws MissingResourceException if any of these keys is absent. The
    // order here fixes the column order that columnTypes and getUrlAt rely on.
    ColumnNames = new String[] { rb.getString( "DIRECTIVE_NAME_COL_HEADER"),
                                  rb.getString( "DIRECTIVE_TYPE"),
                                  rb.getString( "DIRECTIVE_DEFINITION_HEADER")};

  }

  /*
   * Get the column type for given column
   */
  public int getColumnType( int columnIndex)
  {
    // Valid indexes are 0 to 2. Any other index throws ArrayIndexOutOfBoundsException.
    return columnTypes[columnIndex];
  }

  /*
   * Get the column names
   */
  public String[] getColumnNames()
  {
    return ColumnNames;
  }

  /*
   * Get the column count
   */
  public int getColumnCount()
  {
    return ColumnNames.length;
  }

  /*
   * Returns the link given the row and column
   */
  public String getUrlAt(int rowIndex, int columnIndex)
  {
    HashMap   props        = new HashMap();
    // Rows are expected as String[5] with the type label at index 4. Indexes 2 and 3 hold the
    // session figures passed on for column 0 links.
    String[]  rowData      = (String[]) m_directivesDataSource.m_directivesList.get(rowIndex);
    //get the directive name, instance_name
    String directiveName   = rowData[0];
    String contextName     = rowData[1];
    String directiveType   = rowData[4];
    String actSesn         = rowData[2];
    String pctActSesn      = rowData[3];
    
    // Parameter and segment names get no link at all.
    if(columnIndex == 0 &&
        (directiveType.equals( "Parameter") || directiveType.equals( "Segment"))) return null;
    
    // For a Finding row in column 0, the URL carries event=viewFindingDirective plus
    // directive_name, act_sess, pct_act_sess and finding_name. Any column other than 0 gets
    // event=showDirectives with only target and type.
    if (columnIndex == 0 &&
        directiveType.equals("Finding"))           
          props.put( "event", "viewFindingDirective");    
    else
    if (columnIndex == 0 &&
          directiveType.equals("SQL") )
      props.put( "event", "viewSQLDirective");    
    else          
      props.put( "event", "showDirectives");
    
    if (columnIndex == 0)
    {
        props.put( "directive_name", directiveName);
        props.put( "act_sess"      , actSesn);
        props.put( "pct_act_sess"  , pctActSesn);        
    }
    
    if (columnIndex == 0 &&
        directiveType.equals("Finding"))
        props.put( "finding_name", contextName);
   else
   if (columnIndex == 0 &&
         directiveType.equals("SQL"))
   {
       props.put( "sql_id", contextName);
       // A null context attribute leaves sqlPlanHashValue out of the URL entirely.
       if (m_contextAttribute != null)
           props.put("sqlPlanHashValue", m_contextAttribute);
   }
    props.put( "target", m_targetName);
    props.put( "type", m_targetType);   
    
    String url = m_contextPath + "/console/database/instance/hdm";
    URLUtil.getURL( url, props);
    return URLUtil.getURL( url, props);
  }
  
  /*
   * Returns the data given the row and column
   */
  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return m_directivesDataSource.getDataAt(rowIndex, columnIndex);
  }

  /*
   * Returns true if column is to be created hidden
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // Hides the type column unless the context type is -1, the mode that lists directives of every
    // kind together.
    if ( m_directivesDataSource.getContextType() != -1 &&
        columnIndex ==1)
      return true;
    
    return false;
  }

}
