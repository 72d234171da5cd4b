package oracle.sysman.emo.util.data;

import java.util.Vector;

/**
 * Table bean for the selected tablespaces; selections are stored in the parent SelTablespaces
 * bean, not here.
 */
public class SelTablespacesTableBean extends SelTableBean
{


  private SelTablespaces m_parentBean = null;

  public void setParentBean( Object parentBean )
  {
    // Must be called with a SelTablespaces before any other method, since they all delegate to it.
    m_parentBean = (SelTablespaces) parentBean;
  }
  /**
 *  Gets the parentBean object
 *
 * @return    The parentBean value
 */
  public Object getParentBean()
  {
    return m_parentBean;
  }


  public String getString( String MsgID )
  {     
    return m_parentBean.getString( MsgID );
  }

  /**
  *  Sets the selObjects attribute
  * @param  objects  The new selObjects value
  */
  public String setSelObjects( Vector objects )
  {       
    // The parent is updated first, then the table model is pointed at the same Vector so both show
    // one list.
    m_parentBean.setSelectedTablespaces( objects );
    if ( null!= m_tableDataSource )
    {
      m_tableDataSource.setTableData( objects );
    }
    // Always returns null.
    return null;
  }

  /**
  *  Returns the selObjects attribute set by method setSelObjects()
  *
  * @return    The selObjects value
  */
  public Vector getSelObjects()
  {            
    return m_parentBean.getSelectedTablespaces();
  }

  /**
  *  Sets the availObjects attribute
  *
  * @param  objects  The new availObjects value
  */
  public void setAvailObjects( Vector objects )
  {
      m_parentBean.setAvailableTablespaces( objects );
  }

  /**
  *  Gets the availObjects attribute
  *
  * @return    The availObjects value
  */
  public Vector getAvailObjects()
  {      
    return m_parentBean.getAvailableTablespaces();
  }

  /**
  *  Column names to be shown in the table
  *
  * @return    The columnNames value
  */
  public String[] getColumnNames()
  {
    // A single column; the heading is a message looked up through the parent bean.
    String[] columnNames = new String[ 1 ];
    columnNames[ 0 ] = getString( "TABLESPACE" );
    return columnNames;
  }

  /**
  *  number of columns in the table
  *
  * @return    The columnCount value
  */
  public int getColumnCount()
  {
    return 1;
  }


  /**
  *  Gets the SelTableUIDataSource object, creates one if it doesn't exist.
  *
  * @return    The SelTableUIDataSource value
  */
  public SelTableUIDataSource getTablespaceTable(boolean viewOnly)
  {    
    // Creates the data sources once and reuses them; later calls only refresh the view-only flag
    // and reload the selection from the parent.
    if ( m_tableUIDataSource == null  )
    {      
      m_tableDataSource = new SelTableDataSource( getSelObjects(), this );
      m_tableDataSource.setViewOnly(viewOnly);
      m_tableUIDataSource = new SelTableUIDataSource( m_tableDataSource );      
    }
    else
    {
      m_tableDataSource.setViewOnly(viewOnly);
      m_tableDataSource.setTableData(getSelObjects());
    }
    
    return m_tableUIDataSource;
  }
  
  public SelTableUIDataSource getTablespaceTable()
  {
    return getTablespaceTable(false);   
  }

}
