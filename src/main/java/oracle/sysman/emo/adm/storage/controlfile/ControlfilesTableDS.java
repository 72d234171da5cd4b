package oracle.sysman.emo.adm.storage.controlfile;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.stor.ControlfileMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * ControlfilesTableDS is the data source for the table of control file images
 * in the Control Files page.
 * 
 */
public class ControlfilesTableDS extends AbstractTwoDDataSource
{
	private String[]  				    m_columnNames = null;		// translated strings
                                                                                             
	/**
	 * Order matches the column indexes used by getDataAt: 0 status, 1 file name, 2 directory.
	 */
	private static String[]				m_columnNameIDs = {	"VALID",				//NLS
								      							"FILE_NAME",			//NLS
				    											"FILE_DIRECTORY" };		//NLS


	private int[]						columnTypes = {	0, 
														0,
														0	};

         
	private Controlfile			m_controlfile;
	private ControlfileImage[]		m_controlfiles;
	private ControlfilesTableUI		m_controlfilesTableUI = null;

	/**
	 * constructor
	 */
	public ControlfilesTableDS ( Controlfile controlfile ) 
	{
		m_controlfile = controlfile;
		// The image array is captured once here and is not refreshed.
		m_controlfiles = controlfile.getControlfileImages();
	}

	/**
	 * Gets the type of value of the given cell ( for formatting )
	 */
	public int getColumnType ( int columnIndex ) 
	{
		return columnTypes[columnIndex];
	}

	/**
	 * Gets the number of columns in the two dimensional data source
	 */
	public int getColumnCount ( ) 
	{
		return m_columnNameIDs.length;
	}

	/**
	 * Gets the number of rows in the two dimensional data source
	 */
	public int getRowCount ( ) 
	{
		return m_controlfiles.length;
	}

	/** 
	 * Returns the column names of the two dimension data source
	 */
	public String[] getColumnNames ( ) 
	{
		if ( m_columnNames == null )
		{
			m_columnNames = new String[m_columnNameIDs.length];
                        
			ResourceBundle rb = ResourceBundle.getBundle(ControlfileMsg.class.getName(),m_controlfile.getLocale());
                        
			for (int i = 0; i < m_columnNameIDs.length;i++)
			{
				m_columnNames[i] = rb.getString(m_columnNameIDs[i]);
			}

		}

		return m_columnNames;
	}
	
	public boolean isReadOnly ( int rowIndex, int columnIndex ) 
	{
		return true;
	}

	public int getMaximumLength ( int columnIndex )
	{
		// The status column is narrower than the file name and directory columns.
		if ( columnIndex == 0 )
		{
			return 30;
		} else {
			return 70;
		}
	}

	/**
	 * Gets the data at the specified location
	 */
	public Object getDataAt ( int rowIndex, int columnIndex ) 
	{
		// Any column index outside 0 to 2 yields an empty string.
		String	item = "";

		if ( columnIndex == 0 ) {

			item = m_controlfiles[rowIndex].m_status;

		} else if(columnIndex == 1) {
			
			item = m_controlfiles[rowIndex].m_name;

		} else if ( columnIndex == 2) {

			item = m_controlfiles[rowIndex].m_filepath;
		}

		return item;
	}

	/**
	 * sets data at the specified location
	 */
	public void setDataAt ( int rowIndex, int columnIndex, Object obj ) 
	{}

	/**
	 * creates a Table UI object based on this Data Source
	 */
	public ControlfilesTableUI getControlfilesTableUI()
	{
		if ( m_controlfilesTableUI == null ) 
		{
			m_controlfilesTableUI = new ControlfilesTableUI( this );
		}

		return m_controlfilesTableUI;

	}

}
