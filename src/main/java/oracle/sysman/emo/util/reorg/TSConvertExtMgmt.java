package oracle.sysman.emo.util.reorg;

import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.stor.UnitsMsg;

/**
 * Holds tablespace extent and segment space management choices entered by the user, with texts
 * looked up in the bean's locale.
 */
public class TSConvertExtMgmt 
{
	private ReorgBean m_obj;
	
	/** 
	  * Constructor; Calls initialize(), which sets the default
   * values of the fields in this class.
	  */
	public TSConvertExtMgmt(ReorgBean obj)
	{
		m_obj = obj;
		initialize();
	}
	
	/**
	 * Initialize the default values
	 * <p>
	 */
	public void initialize(){
		// Defaults: extent type 1, size 0, unit 2 (kilobytes), segment type 2, which
		// getAutoSegmentSpaceMgmt reports as automatic.
		m_extentMgmtType = UNIFORM;
		m_uniformExtentSize = 0;
		m_uniformExtentUnit = 2;
		m_segmentMgmtType = USER;
	}
	
	/** 
	 * Method that gets the values of entered uniform extent size
	 * 
	 * @return Uniform extent size
	 */
	public int getUniformExtentSize() 
	{
		return m_uniformExtentSize;
	}
	
	/** 
	 * Method that sets the value of uniform extent size
	 * 
	 * @param uexntSize uniform extent size 
	 */
	
	public void setUniformExtentSize(String uexntSize) 
	{
		try
		{
			// Null or empty input is treated as zero; any NumberFormatException also leaves the
			// size at zero.
			if(null == uexntSize || 0 == uexntSize.length())
			{
				uexntSize = "0";
			}
			m_uniformExtentSize = BeanUtils.suppressValues(uexntSize);
		}
		catch (NumberFormatException e) 
		{
			m_uniformExtentSize = 0;
		}
	}
	
	/** Method that gets the flag which determines whether automatic segment space managment is set
	 * 
	 * @return boolean 
	 */
	
	public boolean getAutoSegmentSpaceMgmt()
	{
		// Segment type 2 is automatic; 1 is what setAutoSegmentSpaceMgmt(false) stores.
		return (2 == m_segmentMgmtType);
	}			

	/** 
	 * Method that sets the type of segment space management
	 * 
	 * @param autoSegSpcMgmt whether segment space management is automatic
	 */
	public void setAutoSegmentSpaceMgmt(boolean autoSegSpcMgmt) 
	{
		
		m_segmentMgmtType = 1;
		
		if(autoSegSpcMgmt)
		{
		  m_segmentMgmtType = 2;		
		}
	}	
	
	/** 
	 * Method that gets the value indicating the type of segment space management
	 * 
	 * @return int The type of segment space management
	 */
	
	public int getSegmentSpaceMgmtType()
	{
		return m_segmentMgmtType;
	}
	
	public String[] getExtentMgmtTypes()
	{
		return extentMgmtTypeChoices;
	}
	
	public int getExtentMgmtType() 
	{
		return m_extentMgmtType;
	}
	
	
	public String getExtentMgmtTypeText() 
	{
		// Type 1 maps to "AUTOMATIC" and every other value to "UNIFORM".
		String typeText = localExtentMgmtTypeChoices[1];
		if (1 == m_extentMgmtType)
		{
			typeText = localExtentMgmtTypeChoices[0];
		}
		return typeText;
	}
	
	public void setExtentMgmtType(String type) 
	{
		// Anything other than "AUTOMATIC" is stored as 2; a null type throws.
		m_extentMgmtType = 2;

		if (type.equals(localExtentMgmtTypeChoices[0]))
		{
			m_extentMgmtType = 1;
		}
	}

	public int getUniAllocSizeUnit() 
	{
		return m_uniformExtentUnit;
	}
	
	public String getUniAllocSizeUnitText() 
	{
		String[] choices = getSizeUnitChoices();     
		// Any unit value other than 2 or 3, including 1, is shown as bytes.
		String unitText = choices[BYTES_IDX];
		// unit values are 1 (bytes), 2 (kilobytes) and 3 (megabytes)
		switch(m_uniformExtentUnit)
		{
			case 2:				
				unitText = choices[KBYTES_IDX];
				break;
			case 3:
				unitText = choices[MBYTES_IDX];
				break;
		}
		return unitText;
	} 
	
	public void setUniAllocSizeUnit(String uniAllocSizeUnit) 
	{
		String[] choices = getSizeUnitChoices();       
		if (uniAllocSizeUnit.equals(choices[KBYTES_IDX]))
		{
			m_uniformExtentUnit = 2;
		}
		else if (uniAllocSizeUnit.equals(choices[MBYTES_IDX]))
		{
			m_uniformExtentUnit = 3;
		}
		else
		{
			// Strings that match neither the kilobyte nor megabyte text fall back to bytes.
			m_uniformExtentUnit = 1;
		}
	}
	
	public String[] getSizeUnitChoices() 
	{			
		// Built once per instance with the bean's locale at first call; later locale changes are
		// not picked up.
		if (sizeUnitChoices == null) 
		{
			ResourceBundle unitsRb = ResourceBundle.getBundle(UnitsMsg.class.getName(), m_obj.getLocale());
			sizeUnitChoices = new String[MBYTES_IDX + 1];
			sizeUnitChoices[BYTES_IDX] = unitsRb.getString("BYTES");
			sizeUnitChoices[KBYTES_IDX] = unitsRb.getString("KBYTES");
			sizeUnitChoices[MBYTES_IDX] = unitsRb.getString("MBYTES");
		}
		return sizeUnitChoices;
	} 
	
	private String [] sizeUnitChoices = null;
	
	private static final String [] extentMgmtTypeChoices = {"EXTENT_LOCAL","EXTENT_DICTIONARY"};
	
	private static final String [] localExtentMgmtTypeChoices = {"AUTOMATIC","UNIFORM","USER"};
	
	private int m_extentMgmtType = 0;
	
	private int m_uniformExtentSize = 0;
	
	private int m_uniformExtentUnit = 0;
	
	private int m_segmentMgmtType = 0;
	
	private static final int AUTOMATIC  = 0;
	
	private static final int UNIFORM    = 1;
	
	private static final int USER       = 2;
	
	private static final int BYTES_IDX      = 0;
	
	private static final int KBYTES_IDX     = 1;
	
	private static final int MBYTES_IDX     = 2;	
	
}
