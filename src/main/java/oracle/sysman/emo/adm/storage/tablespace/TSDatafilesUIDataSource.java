package oracle.sysman.emo.adm.storage.tablespace;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.db.rsc.stor.UnitsMsg;
import oracle.sysman.emSDK.core.util.ui.Cigar;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emo.adm.storage.datafile.Datafile;

/**
 * Table model for the datafiles of one tablespace. Every row index is resolved through the wrapped
 * TSDatafilesDataSource, and the per-column settings come from the static arrays at the end of the
 * class, which share the seven column positions of columnNameIDs.
 */
public class TSDatafilesUIDataSource extends SimpleTableUIDataSource 
{
	// Datafiles object for this table
	TSDatafilesDataSource m_tsDatafilesDataSource;
	private boolean  m_isView = false;
	private boolean  m_isCreating = false;
	// The servlet request
	HttpServletRequest  m_request;

    // Client locale
	Locale   m_locale = null;

    // flag is DB version >= 11g TB
    boolean m_versionGte11gTB = false;

    // ASM (OSM) target name
    String m_osmTarget = "";

	/********************************************************
	* Constructor.
	**********************************************************/
	public TSDatafilesUIDataSource(
		TSDatafilesDataSource      tsDatafilesDataSource,
		boolean                    viewMode,
		boolean creating)
	{
		// Initialize the base SimpleTableUIDataSource with the TSDatafilesDataSource as its delegate.
		super(tsDatafilesDataSource);

		m_tsDatafilesDataSource = tsDatafilesDataSource;
		m_isView = viewMode;
		m_isCreating = creating;
	}

    /**
     * Passes the locale on to the wrapped data source as well, so both format values the same way.
     * formatNumber reads this field, so it must be set before any row is rendered.
     */
    public void setLocale(Locale l)
    {
        m_locale = l;

        // set locale on the TSDatafilesDataSource
        m_tsDatafilesDataSource.setLocale(l);	
    }
	
    public Locale getLocale()
    {
        return m_locale;
    }
	
	public boolean isView()
	{
	    return m_isView;
	}

	/********************************************************
	* Returns the number of columns in this table.
	**********************************************************/
	public int getColumnCount()
	{
		return columnNameIDs.length;
	}

	/********************************************************
	* Returns the type of a column in this table.
	**********************************************************/
	public int getColumnType(
		int  columnIndex)
	{
		// The order of these checks decides the column types. An XML-initialized tablespace
		// overrides only column 0. A non-file-system tablespace then takes the ASM layout, even in
		// edit mode, before the view or edit arrays are consulted.
		if ( ((Tablespace)m_tsDatafilesDataSource.getDatafiles().getParentAdminObject()).isXmlInitialized() && columnIndex == 0)
		{
			return 0;
		}
		else if(!((Tablespace)m_tsDatafilesDataSource.getDatafiles().getParentAdminObject()).isFileSystemType())
        {
			return viewColumnTypesASM[columnIndex];
        }
		else if (m_isView)
		{
			return viewColumnTypes[columnIndex];
		}
        else if(columnIndex == 3 && EMServletUtil.isEm2goApp(m_request) )
        {
            return 1;
        }    
		else
		{
			return columnTypes[columnIndex];
		}
	}

	/********************************************************
	* Returns a flag to indicate whether or not this column
	* should be hidden in table view.
	**********************************************************/
	public boolean isColumnHidden(
		int  columnIndex)
	{
		// For an XML-initialized tablespace, only column 3 is hidden, and the creating flag is
		// ignored.
		if (((Tablespace)m_tsDatafilesDataSource.getDatafiles().getParentAdminObject()).isXmlInitialized() )
		{
			if ( columnIndex == 3 ) {
				return true;
			} else {
				return false;
			}
		}
		else if (columnIndex == 6)
		{
			return true;
		}
		else if(columnIndex == 3 || columnIndex == 5)
		{
		    if(m_isCreating)
			{
		    	return true;
			}
		    else
			{
		    	return false;
			}
		}
		else
		{
			return false;
		}
	}

	/********************************************************
	* Returns the list of display names for this table's columns.
	**********************************************************/
	public String[] getColumnNames()
	{
		// The localized names are built once and cached, using the client locale of the request
		// current at that first call. m_request must therefore be set before the first call, and a
		// later locale change does not rebuild them.
		if (columnNames == null)
		{
			columnNames = new String[columnNameIDs.length];
			ResourceBundle  rb = ResourceBundle.getBundle( TablespaceMsg.class.getName(), NLSUtil.getClientLocale(m_request));
			for (int i = 0; i < columnNameIDs.length; i++)
			{
				String  nameMsgID = columnNameIDs[i];
				columnNames[i] = rb.getString(nameMsgID);
			}
		}
		return columnNames;
	}

    public boolean isReadOnly(
        int  rowIndex,
        int  columnIndex)
    {
        return true;
    }

	/**
	 * Only itemIndex 5 produces text: the used space in MB, rounded half-up to two decimals. Every
	 * other item returns null.
	 */
	public Object getDataAt(
		int  rowIndex,
		int  columnIndex,
		int  itemIndex)
	{
		OneTSDatafileAttributes  attr = m_tsDatafilesDataSource.getDatafiles().getDatafileAt(rowIndex);
		if (itemIndex == 5){
			 // USED_WITH_MB column
			 float usedMB = attr.m_used;

			 // When the size unit is not MB, m_used is taken to be in KB. For example, 1536 KB /
			 // 1024 gives 1.5 MB, which is shown as "1.50".
			 if (!(attr.m_bMBSizeUnit)){
				usedMB = attr.m_used / 1024.0F;
			 }

			 // BigDecimal of a float carries the float's binary error, so the rounding step is
			 // what fixes the value at two decimal places.
			 BigDecimal bdUsed = new BigDecimal(usedMB);	
			 return formatNumber(bdUsed.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
		}
		return null;
	}

	/**
	 * Returns the image sources for the usage bar. The Cigar data is recomputed on every call,
	 * once for each item. Items 0 to 3 come from that data, and item 4 is a spacer image under the
	 * context path.
	 */
	public String getImageAt(
		int  rowIndex,
		int  columnIndex,
		int  itemIndex)
	{
        OneTSDatafileAttributes  attr = m_tsDatafilesDataSource.getDatafiles().getDatafileAt(rowIndex);
		Hashtable                data = new Hashtable();
		float usedMB = attr.m_used;
		if (!(attr.m_bMBSizeUnit)){
			usedMB = attr.m_used / 1024.0F;
		}
        // Used and total are both passed in MB. Total is derived from the size and its unit
        // through Datafile.getMBytes.
        Cigar.getCigarData(m_request, data,
							 String.valueOf(usedMB),
							 String.valueOf(Datafile.getMBytes(attr.m_size, attr.m_sizeUnit)));

       switch (itemIndex)
       {
           case 0:
                    return (String) data.get("img0Src");
           case 1:
                    return (String) data.get("img1Src");
           case 2:
                    return (String) data.get("img2Src");
           case 3:
                    return (String) data.get("img3Src");
           case 4:
                    return  (m_request.getContextPath() + "/cabo/images/t.gif");
           default:
                    return null;
       }
	}
    
	/**
	 * Same computation as getImageAt. Item 4, the spacer, has a fixed width of 10.
	 */
	public String getImageWidthAt (
					   int  rowIndex,
					   int  columnIndex,
					   int itemIndex)
	{
        OneTSDatafileAttributes  attr = m_tsDatafilesDataSource.getDatafiles().getDatafileAt(rowIndex);
		Hashtable                data = new Hashtable();
		float usedMB = attr.m_used;
		if (!(attr.m_bMBSizeUnit)){
			usedMB = attr.m_used / 1024.0F;
		}
		Cigar.getCigarData(m_request, data,
							 String.valueOf(usedMB),
							 String.valueOf(Datafile.getMBytes(attr.m_size, attr.m_sizeUnit)));

        switch (itemIndex)
        {
            case 0:
                     return (String) data.get("img0Width");
            case 1:
                     return (String) data.get("img1Width");
            case 2:
                     return (String) data.get("img2Width");
            case 3:
                     return (String) data.get("img3Width");
            case 4:
                     return  ("10");
            default:
                     return null;
        }
	}

    /**
     * Same computation as getImageAt. The spacer, item 4, reuses the height of image 0 so the bar
     * keeps one height.
     */
    public String getImageHeightAt (
        int  rowIndex,
        int  columnIndex,
        int itemIndex)
    {
        OneTSDatafileAttributes  attr = m_tsDatafilesDataSource.getDatafiles().getDatafileAt(rowIndex);
        Hashtable                  data = new Hashtable();
		float usedMB = attr.m_used;
		if (!(attr.m_bMBSizeUnit)){
			usedMB = attr.m_used / 1024.0F;
		}
        Cigar.getCigarData(m_request, data,
							 String.valueOf(usedMB),
							 String.valueOf(Datafile.getMBytes(attr.m_size, attr.m_sizeUnit)));

        switch (itemIndex)
        {
            case 0:
                     return (String) data.get("img0Height");
            case 1:
                     return (String) data.get("img1Height");
            case 2:
                     return (String) data.get("img2Height");
            case 3:
                     return (String) data.get("img3Height");
            case 4:
                     return  (String)(data.get("img0Height"));
            default:
                     return null;
        }
    }
    
	/********************************************************
	* Returns the number of items in a cell for this table.
	**********************************************************/
	public int getItemCount(
		int  columnIndex)
	{
		// column 3 holds the usage bar images
        if(columnIndex == 3)
    	{
            // Six items make up the usage bar: four images and a spacer (items 0 to 4) plus the
            // text at item 5. This count must match the length of itemTypes and the item cases in
            // the getImage*At and getDataAt methods.
            return 6;
    	}   
		return super.getItemCount(columnIndex);
	}

	/********************************************************
	* Returns space between items in the cells for this column.
	**********************************************************/
	public int getItemSpacing(
		int columnIndex)
	{
		return 0;
	}

	/********************************************************
	* Returns the type of an item in this table.
	**********************************************************/
	public int getItemType(
		int  columnIndex,
		int  itemIndex)
	{
		if (columnIndex == 3)
		{
		    // itemTypes has exactly six entries, so itemIndex must be in the range 0 to 5.
		    return itemTypes[itemIndex];
		}
			return super.getItemType(columnIndex, itemIndex);
	}


	/********************************************************
	* Returns the alignment of a column for this table.
	**********************************************************/
	public int getColumnAlignment(
		int  columnIndex)
	{
		if (columnIndex == 3 || columnIndex == 5)
		{
			return 201;
		}
		else if ( columnIndex == 4 )
		{
			return 202;
		}
		else
		{
			return super.getColumnAlignment(columnIndex);
		}
	}

	/********************************************************
	* Returns the maximum length, in columns, of a single line
	* of text for an InputText or TextArea.
	**********************************************************/
	public int getMaximumLength(
		int  columnIndex)
	{
		if (columnIndex == 0)
		{
			return 20;
		}
		else if (columnIndex == 1)
		{
			return 45;
		}
		else
		{
			return super.getMaximumLength(columnIndex);
		}
	}

	/********************************************************
	* Returns the list of items in a multi-select-list column.
	**********************************************************/
	public String[] getEnumValues(
		int columnIndex)
	{
		// The unit list is cached on first use. Its contents, and its locale, are fixed by the
		// tablespace version and the request current at that call.
		if (fileSizeUnits == null)
		{
			ResourceBundle  rb = ResourceBundle.getBundle( UnitsMsg.class.getName(), NLSUtil.getClientLocale(m_request));

			// 10i and higher also offer GB and TB units
			if(((Tablespace)m_tsDatafilesDataSource.getDatafiles().getParentAdminObject()).isVersion10iOrHigher()) 
				{
					fileSizeUnits = new String[bftfileSizeUnitIDs.length];
					for (int i = 0; i < bftfileSizeUnitIDs.length; i++)
						{
							fileSizeUnits[i] = rb.getString(bftfileSizeUnitIDs[i]);
						}
				}
			else
				{
					fileSizeUnits = new String[fileSizeUnitIDs.length];
					for (int i = 0; i < fileSizeUnitIDs.length; i++)
					{
						fileSizeUnits[i] = rb.getString(fileSizeUnitIDs[i]);
					}
				}
		}

		return fileSizeUnits;
	}

    /********************************************************
	 * Set the servlet request.
     **********************************************************/

    public void setRequest(HttpServletRequest request)
    {
       m_request = request;
    }

	/**
	 * ********************************************************
	 *  Get URL of the column
	 *  @param rowIndex - row index for this cell
	 *  @param columnIndex - column index for this cell
	 * ********************************************************
	 */
	public String getUrlAt(
		int  rowIndex,
		int  columnIndex)
	{
		if( m_isView )
		{
			return getViewUrlAt( rowIndex, columnIndex);
		}
		else
		{
			return getEditUrlAt( rowIndex, columnIndex);
		}
	}

    /**
     * In edit mode, column 1 links to the ASM disk group page only when the version is 11g TB or
     * later and the value starts with "+". Otherwise column 1 has no link (null), other columns
     * except 0 get "" and column 0 links back to the tablespace page with the row selected.
     */
    public String getEditUrlAt(int rowIndex, int columnIndex)
    {

		// ASM link
    	if (columnIndex == 1)
		{
			// OSM link, check if this datafile is on ASM
    		if (this.isVersionGte11gTB() && isOsmType((String)getDataAt(rowIndex,columnIndex))) 
			{
		 		HashMap  osmProp = new HashMap();             // Initializes property bag
				osmProp.put("osmTarget", getOsmTarget());
    			osmProp.put("oname", getDiskgroupName((String)getDataAt(rowIndex,columnIndex)));
    			osmProp.put("event","edit");

    			return URLUtil.getURL(m_request.getContextPath()+"/console/database/osm/diskGroup", osmProp, null, true);
        	}
			return null;
		}
	
		if (columnIndex != 0)
			return "";

		
        // for file name column
        HashMap   props = new HashMap();
        String url = "";
       	props.put("event", "dfEditLink");
	props.put("datafilesTable:selected", String.valueOf(rowIndex));
        // The em2go app uses its own page name and URL prefix. Both checks must agree so the event
        // lands on a matching page.
        if(EMServletUtil.isEm2goApp(m_request) )
        {       
            props.put("pageName", "/database/em2go/storage/tablespace/generalPage");
        }
        else
        {
            props.put("pageName", "/database/storage/tablespace/generalPage");
        }

        if(EMServletUtil.isEm2goApp(m_request) )
        {
            url = ((Tablespace)m_tsDatafilesDataSource.getDatafiles().getParentAdminObject()).resolveURLPrefix("/database/em2go/storage/tablespace");
        }
        else
        {
            url = ((Tablespace)m_tsDatafilesDataSource.getDatafiles().getParentAdminObject()).resolveURLPrefix("/database/storage/tablespace");
        }
        return URLUtil.getURL(url, props); 
    }


	public String getViewUrlAt(
		int  rowIndex,
		int  columnIndex)
	{
		// ASM link
    	if (columnIndex == 1)
		{
			// OSM link, check if this datafile is on ASM
    		if (this.isVersionGte11gTB() && isOsmType((String)getDataAt(rowIndex,columnIndex))) 
			{
		 		HashMap  osmProp = new HashMap();             // Initializes property bag
				osmProp.put("osmTarget", getOsmTarget());
    			osmProp.put("oname", getDiskgroupName((String)getDataAt(rowIndex,columnIndex)));
    			osmProp.put("event","edit");

    			return URLUtil.getURL(m_request.getContextPath()+"/console/database/osm/diskGroup", osmProp, null, true);
        	}
			return null;
		}
	
		if (columnIndex != 0)
			return "";

		// In view mode, column 0 links to the datafile view page. The datafile name is passed as
		// oname.
		Tablespace parent = (Tablespace)m_tsDatafilesDataSource.getDatafiles().getParentAdminObject();
		// no link for disk group files while the tablespace is being created
		OneTSDatafileAttributes attr = m_tsDatafilesDataSource.getDatafiles().getDatafileAt(rowIndex);
        if (attr.m_diskGroup!=null && parent.isCreating()) return null;

		// for file name column
		HashMap   props = new HashMap();
		String url = "";
		props.put("oname", m_tsDatafilesDataSource.getDatafiles().getDatafileObjectAt(rowIndex).getDatafileName());
		props.put("event", "view");
		props.put("otype", "DATAFILE");
		props.put("fromTablespace", "fromTablespace");
		url = ((Tablespace)m_tsDatafilesDataSource.getDatafiles().getParentAdminObject()).resolveURLPrefix("/database/storage/datafile");

	return URLUtil.getURL(url, props);
	}

	/**
	 * Per-column type codes, indexed by column position, seven entries each. They must stay
	 * aligned with columnNameIDs.
	 */
	private static final int[]  columnTypes =
			       {
					   100,
					   0,
					   1,
					   103,
					   1,
					   0,
					   1
			       };
	private static final int[]  viewColumnTypes =
			       {
					   100,
					   0,
					   1,
					   103,
					   0,
					   1,
					   1
			       };
			       
		  private static final int[]  viewColumnTypesASM =
			       {
					   100,
					   100,
					   1,
					   103,
					   0,
					   1,
					   1
			       };

	private String[]  columnNames = null;

	// column header keys, sizes shown in MB
	private static final String[]  columnNameIDs =
			       {
					     "FILE_NAME",
					   "FILE_DIR",
					     "SIZE_WITH_MB",
					   "USED_WITH_MB",
					    "MAX_SIZE_WITH_MB",
					     "AUTOEXTENSIBLE",
					     "INCREMENT_KB"
			       };

	/**
	 * Per-item types for the column 3 cell. Items 0 to 4 are images and item 5 is text, matching
	 * getItemCount.
	 */
	private int[]       itemTypes =
			       {
					   101,
					   101,
					   101,
					   101,
					   101,
					   0,
			       };

	private String[]    fileSizeUnits = null;

	private static final String[]  fileSizeUnitIDs =
			       {
					   "KBYTES",
					   "MBYTES"
			       };

	// units offered for 10i and higher
	private static final String[]  bftfileSizeUnitIDs =
			       {
					   "KBYTES",
					   "MBYTES",
					   "GBYTES",
					   "TBYTES"
			       };


   /**
    * Formats a number to the locale of this bean. This method provides
    * behavior equivalent to calling formatNumber(value, 2, 2);
    *
    * @param  value - float value to be formatted.
    * 
    * @return String value of the passed-in float, formatted with 2
    * decimal places.
    */
   protected final String formatNumber(float value) {
      return formatNumber(value, 2, 2);
   }


   /**
    * Formats a number to the locale of this bean. This method
    * can be used to explicity set the minimum and maximum
    * number of decimal places.
    *
    * @param   minFractionDigits - number of decimal places to be shown
    *                              if the actual stored value has fewer
    *                              decimal places than the minimum. The
    *                              value will be padded using zeroes.
    * @param   maxFractionDigits - number of decimal places to be shown
    *                              if the actual stored value has more
    *                              decimal places than the maximum.
    *
    * @param  value              - float value to be formatted.
    *
    * @return String value of the passed-in float, formatted with
    * a minimum of minFractionDigits and a maximum of maxFractionDigits
    * digits after the decimal point.
    */
   protected final String formatNumber(float value, int minFractionDigits, int maxFractionDigits) {
      // A new formatter is created on every call. A null locale from getLocale is passed straight
      // to DecimalFormat.getInstance.
      NumberFormat fmt = DecimalFormat.getInstance(getLocale());
      fmt.setMaximumFractionDigits(maxFractionDigits);
      fmt.setMinimumFractionDigits(minFractionDigits);
      return fmt.format(value);
   }


		/**
		 * Takes the text between the first character and the first separator. For example,
		 * "+DATA/db/f1.dbf" gives "DATA". The separator is "/" if present, otherwise "\". A name
		 * without either separator, or null, gives "".
		 */
		public String getDiskgroupName(String datafileName)
	{
		if (datafileName==null) return "";
		String fileSeparator = (datafileName.length()>0 && datafileName.indexOf("/")!=-1) ? "/" : "\\";
		int index = datafileName.indexOf(fileSeparator);
		if (index >= 0)
		{
			return datafileName.substring(1, index);
		} 
		else 
		{
			return "";
		}

	}

	// Utility to guess if a datafile in on OSM or a traditional file
	public boolean isOsmType(String datafile)
	{
		// A leading "+" marks a name as being on ASM. Null gives false.
		return ((datafile!=null) && (datafile.startsWith("+")));
	} 

	
    /**
     * Sets the version 11g TB flag.
     */
	public void setVersionGte11gTB(boolean versionGte11gTB)
	{
        m_versionGte11gTB = versionGte11gTB;
	}

    /**
     * Gets the version 11g TB flag,
     *
     * @return
     *    true if the database version is >= 11g TB, false otherwise.
     */
	public boolean isVersionGte11gTB()
	{
        return m_versionGte11gTB;
	}
	
	/**
	 * Sets the ASM (OSM) target name.
	 */
	public void setOsmTarget(String target) 
	{
		m_osmTarget = target;
	}

	/**
	 * Gets the ASM (OSM) target name.
	 */
	public String getOsmTarget() 
	{
		return m_osmTarget;
	}

	
}
