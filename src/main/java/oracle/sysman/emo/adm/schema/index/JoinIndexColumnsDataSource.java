/*
 * Supplies a two-column table model for picking join index columns, headed by a fixed table label
 * and a localized column-name label. It reports two rows whose cells are all empty strings; every
 * cell is editable and limited to 40 characters. The constructor sets the locale, reads the
 * headers from the resource bundle and keeps the path. getJoinIndexColumnsUIDS then wraps this
 * model and that path in a UI data source.
 */
package oracle.sysman.emo.adm.schema.index;

import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.IndexMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

public class JoinIndexColumnsDataSource extends AbstractTwoDDataSource
{
	private static final int[] s_columnTypes= { 106, 106 };
	private final String[] s_columnNames;
	private JoinIndexColumnsUIDataSource  m_joinIndexColumnsUIDS = null;
	
	/**
	 * Creates a <EM>JoinIndexColumnsDataSource</EM> object.  The
	 * data source needs initialized data from various sources which is
	 * implemented in the constructor. Any initialization should
	 * occur in the constructor.
	 */
	 
	     private String m_path = "";
		
	public JoinIndexColumnsDataSource(String path, Locale locale)
	{

    // The locale is set first because the bundle lookups below read it back through getLocale.
    setLocale(locale);		

		// Initialize any additional objects
		ResourceBundle.getBundle( IndexMsg.class.getName(), getLocale() );
		final ResourceBundle rb_db = ResourceBundle.getBundle( DBObjectMsg.class.getName(), getLocale() );	
		
		s_columnNames = new String[]{ "Schema.Table", rb_db.getString( "COLUMN_NAME" ) };	
	  m_path = path;
	}
  public JoinIndexColumnsUIDataSource getJoinIndexColumnsUIDS()
  {
       // Built on the first call with an empty type and reused afterwards, so every caller shares
       // one UI data source.
       if( null == m_joinIndexColumnsUIDS )
       {
       	   m_joinIndexColumnsUIDS = new JoinIndexColumnsUIDataSource(this, m_path, "");      
       }
    return m_joinIndexColumnsUIDS;
  }
	
	//Methods required by the TwoDDataSource interface.

    public int getColumnCount()
    {
        return s_columnNames.length;
    }

    public int getColumnType( int columnIndex )
    {
        return s_columnTypes[columnIndex];
    }


    

    
    public String[] getColumnNames()
    {
        return s_columnNames;
    }

  public int getRowCount()
  {
  	return 2;
 	}

    
    
    public Object getDataAt( int rowIndex, int columnIndex )
    {
        return "";
    }

    public void setDataAt( int rowIndex, int columnIndex, Object obj )
    {
    	
    }
    


    public int getMaximumLength( int columnIndex )
    {
        return 40;
    }
    
    public boolean isReadOnly(int rowIndex, int columnIndex)
    {
   	    return false;	
    }
}
