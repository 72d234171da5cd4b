package oracle.sysman.emo.adm.storage.controlfile;

import java.util.ResourceBundle;

import oracle.sysman.db.rsc.stor.ControlfileMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * ControlfileRecSectionsTableDS is the data source for the table of control file
 * record sections in the Control Files page.
 *
 */
public class ControlfileRecSectionsTableDS extends AbstractTwoDDataSource 
{

	/**
	 * Filled on the first call to getColumnNames and kept for the life of this data source, so a
	 * later locale change on the control file is not picked up.
	 */
	private String[]				    m_columnNames = null;		// translated strings
	/**
	 * Order matches the column indexes used by getDataAt: 0 type, 1 record size, 2 total, 3 used,
	 * 4 description.
	 */
	private static String[]				m_columnNameIDs = {	"TYPE",					//NLS
                                                            "RECORD_SIZE",			//NLS
                                                            "RECORDS_TOTAL",		//NLS
                                                            "RECORDS_USED",			//NLS
                                                            "DESCRIPTION" };		//NLS

	private int[]						m_columnTypes = {	0, 
															0,
															0,
															0,
															0	};

         protected Controlfile m_controlfile;
         private ControlfileRecSecTuple[] m_controlfileRecSecs;
	 private ControlfileRecSectionsTableUI	m_recsecTableUI;

	/**
	 * constructor
	 */
	public ControlfileRecSectionsTableDS(Controlfile controlfile) 
	{
		m_controlfile = controlfile;
		// The tuple array is captured once here; later changes to the control file's tuples are
		// not seen by this data source.
		m_controlfileRecSecs = controlfile.getControlfileRecSecTuples();
	}

	/*
	 * Gets the type of value of the given cell ( for formatting )
	 */
	public int getColumnType(int columnIndex) 
	{
		return m_columnTypes[columnIndex];
	}
	/**
	 * Gets the number of columns of the two dimension data source 
	 */
	public int getColumnCount() 
	{
		return m_columnNameIDs.length;
	}

	/**
	 * Gets the number of rows of the two dimension data source
	 */
	public int getRowCount() 
	{
		// Throws NullPointerException if the control file returned no tuple array.
		return m_controlfileRecSecs.length;
	}

	/**
	 * Gets the localized column names of the two dimension data source
	 */
	public String[] getColumnNames() 
	{
		if (m_columnNames == null)
		{
			m_columnNames = new String[m_columnNameIDs.length];
                        
			// Looks up each column ID in the ControlfileMsg bundle; a missing key throws
			// MissingResourceException.
			ResourceBundle rb = ResourceBundle.getBundle(ControlfileMsg.class.getName(),m_controlfile.getLocale());
                        
			for (int i = 0; i < m_columnNameIDs.length;i++)
			{
				m_columnNames[i] = rb.getString(m_columnNameIDs[i]);
			}

		}

		return m_columnNames;
	}

	public boolean isReadOnly(int rowIndex, int columnIndex) 
	{
		return true;
	}

	/** 
	 * To set the maximum length of an attribute value
	 */
	public int getMaximumLength(int columnIndex)
	{
		return 50;
	}

	/**
	 * Gets the data at the specified location
	 */
	public Object getDataAt(int rowIndex, int columnIndex) 
	{
		// Any column index outside 0 to 4 yields null.
		String item = null;
		
		if ( columnIndex == 0 ) {

			item = m_controlfileRecSecs[rowIndex].m_type;

		} else if (columnIndex == 1 ) {

			item = m_controlfileRecSecs[rowIndex].m_size;
		
		} else if ( columnIndex == 2) {

			item = m_controlfileRecSecs[rowIndex].m_total;

		} else if ( columnIndex == 3 ) {

			item = m_controlfileRecSecs[rowIndex].m_used;

		} else if ( columnIndex == 4 )  {

			item = m_controlfileRecSecs[rowIndex].m_description;

		}
		
		return item;
	}

	/**
	 * sets the data at the specified location
	 */
	public void setDataAt(int rowIndex, int columnIndex, Object obj) 
	{}

	/**
	 *	creates a UI Data source based on this Data Source
	 */
	public ControlfileRecSectionsTableUI getControlfileRecSectionsTableUI()
	{
		// Built once and reused, so every caller shares the same UI object.
		if ( m_recsecTableUI == null ) 
		{
			m_recsecTableUI = new ControlfileRecSectionsTableUI( this );
		}

		return m_recsecTableUI;
	}

}
