package oracle.sysman.emo.util.data;

import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.emSDK.data.TableUIDataSource;
import oracle.sysman.emSDK.data.TableUIDataSourceImpl;
import oracle.sysman.emo.util.UIXDataSource;

/*
 * Data source for the Load Data Preview Component. This class communicates
 * between the Load Data wizard and UIXPreview for Load. Data operations
 * on the previewing data are handled here.
 */
public class LoadPreviewDataDS extends UIXDataSource
{
	private LoadBean					m_loadBean;
	private ListDataObjectList			m_columnHeaders;
	private TableUIDataSourceImpl		m_tableUIDS;

	/*
	 * Constructor. Create an object of LoadPreviewDataDS which is used as an
	 * internal data source for the Load Data Preview component.
	 * 
	 * @param rows The rows in the data file to be displayed
	 * @param loadBean The LoadBean object connecting this data source and the
	 * Load Data wizard
	 */
	public LoadPreviewDataDS(List rows, LoadBean loadBean)
	{
		super(rows.size());
		
		m_loadBean = loadBean;
	}
	
	public void init(List rows)
	{
		//Get the column info
		int [] colTypes = new int[rows.size()];
		String [] colNames = new String[rows.size()];
		String [] row = null;
		for(int i = 0; i < rows.size(); i++)
		{
			row = (String [])rows.get(i);
			colTypes[i] = 0;
			colNames[i] = row [0];
		}
		
		//Create the table data source
		m_tableUIDS = new TableUIDataSourceImpl(colTypes);
		m_tableUIDS.setColumnNames(colNames);
	}
	
	/**
	 * Returns an object of TableUIDataSource. This is used by the UIXPreview
	 * table to populate the previewer.
	 * @return TableUIDataSource object
	 */
	public TableUIDataSource getTableUIDataSource()
	{
		return m_tableUIDS;
	}
	
	/**
	 * Applies the attributes set to the fields by the user.
	 * @param vec Vector containing the lines displayed in the data file
	 */
	public void applyAttributes(Vector vec)
	{
		m_tableUIDS.removeAllRows();
		
		if(m_loadBean.isCharacterDelimited())
			applyUsingCharacterDelimiter(vec);
		else if(m_loadBean.getFixedLengthDelimiter().equals("USE_RECORD_DELIMITER"))
			applyUsingRecordDelimiter(vec);
		else
			applyUsingRecordLength(vec);
	}
	
	//
	// Applies the attributes entered by the user if the field delimiter
	// is used
	private void applyUsingCharacterDelimiter(Vector vec)
	{
		//Get the delimiter and enclosure and load the records
		String fieldDel = m_loadBean.getFieldDelimiter();
		String fieldEnc = m_loadBean.getFieldEnclosure();
		if(fieldDel == null)
			fieldDel = "";
		if(fieldDel.trim().equals("<TAB>"))
			fieldDel = "\t";
		if(fieldEnc == null)
			fieldEnc = "";
			
		int rows = (vec.size() < 25) ? vec.size() : 25;
		m_tableUIDS.addRows(rows);
		
		LoadFieldAttributesDS ds = (LoadFieldAttributesDS)m_loadBean.getFieldAttributesTable();
		int dsLength = ds.getLength();
		String rec = null;
		String data=null, field=null;
		
		int index=0, maxFieldIdx=0;
		int fieldIdx = 0, col=0;
		for(int i = 0; i < rows; i++)
		{
			int idxStart=0;
			int idxEnd=0;
			rec = ((String)vec.elementAt(i)).trim();
			fieldIdx = 0;
			while(rec != null)
			{
				// process for enclosed data
				if(!fieldEnc.equals("") && rec.startsWith(fieldEnc, idxStart))
				{
					idxEnd = rec.indexOf(fieldEnc, idxStart+1);
					if (idxEnd > idxStart)
					{
						data = rec.substring(idxStart+1, idxEnd);
						rec = rec.substring(idxEnd);
						int idxDel;
						if (fieldDel.equals(""))
						{
							// for no field delimiter, the next data starts from the end of the enclosure
							idxDel = 0;
						} else
						{
							idxDel = rec.indexOf(fieldDel);
						}
						if (idxDel > -1)
						{
							try
							{
								//  reset start index for next enclosure
								rec = rec.substring(idxDel+1).trim();
								idxStart = 0;
							} catch (IndexOutOfBoundsException e)
							{
								rec = null;
							}
						} else
						{
							// end of start enclosure with no field delimiter at the end
							rec = null;
						}
					} else
					{
						// only the start enclosure found
						data = rec;
						rec = null;
					}
				} else if (fieldDel.equals(""))
				{
					// no field delimiter, enclosure all considered as data
					data = rec;
					rec = null;
				} else
				{
					idxEnd = rec.indexOf(fieldDel, idxStart);
					if (idxEnd == idxStart)
					{
						// no field data before delimiter
						data = "";
						try
						{
							//  reset start index for next delimiter
							rec = fieldDel.equals("\t") ? rec.substring(idxEnd+1) : rec.substring(idxEnd+1).trim();
							idxStart = 0;
						} catch (IndexOutOfBoundsException e)
						{
							rec = null;
						}
					} else if (idxEnd > idxStart)
					{
						// contain only field data before delimiter
						data = rec.substring(idxStart, idxEnd);			
						try
						{
							//  reset start index for next delimiter
							rec = fieldDel.equals("\t") ? rec.substring(idxEnd+1) : rec.substring(idxEnd+1).trim();
							idxStart = 0;
						} catch (Exception e)
						{
							rec = null;
						}
					} else 
					{
						// no field delimiter found
						data = rec;
						rec = null;
					}
				}
				// save data in the correct column position for the field index
				for(col = 0; col < dsLength; col++)
				{
					field = (String)ds.getDataAt(col, 0);
					if(field == null || field.equals(""))
						continue;
					index = Integer.parseInt(field);
					if(index - 1 == fieldIdx)
						break;
				}
				if(col != dsLength)
					m_tableUIDS.setDataAt(i, col, data);
					
				fieldIdx ++;           
			}
			if (maxFieldIdx < fieldIdx)
				maxFieldIdx = fieldIdx;
		}
		ds.setHighestDataFieldIdx(maxFieldIdx);
		return;
	}
	
	//
	// Applies the attributes entered by the user if the record delimiter
	// is used.
	private void applyUsingRecordDelimiter(Vector vec)
	{
		//Get the record delimiter and parse the input lines with it
		String del = m_loadBean.getRecordDelimiter();
		StringTokenizer token;
		String rec = null;
		int i=0;
		
		if (del.equalsIgnoreCase("<CR>"))
		{
			for(i = 0; i < vec.size() && i < 25; i++)
			{
				rec = (String)vec.elementAt(i);
				applyFieldAttributesToRecord(rec, i);
			}
		} else
		{
			String input = "";
			if(vec.size() > 1)
			{
				for(i = 0; i < vec.size(); i++)
				{
					rec = (String)vec.elementAt(i);
					input += rec;
				}
			} else if(vec.size() == 1)
				input = (String)vec.elementAt(0);
			
			String [] recs = input.split(Pattern.quote(del));
			int n = 0;

			//Now apply the given field attributes to the records
			for(i = 0; i < recs.length && n < 25; i++)
			{
				rec = recs[i];
				if(rec.length() == 0)
					continue;
				applyFieldAttributesToRecord(rec, n++);
			}
		}
	}
	
	//
	// Applies the record length entered by the user if fixed length
	// data fields are used
	
	private void applyUsingRecordLength(Vector vec)
	{
		int recordLength = Integer.parseInt(m_loadBean.getRecordLength());
		
		String rec=null;
		int i=0;
		int row=0;
		for(i = 0; i < vec.size(); i++)
		{
			String dfrec = ((String)vec.elementAt(i)).trim();
			for(int idxStart=0; idxStart<dfrec.length(); idxStart+=recordLength)
			{
				try {
					int len = recordLength;
					if (idxStart+len>dfrec.length())
					{
						len = dfrec.length() - idxStart;
					}
					rec = dfrec.substring(idxStart,idxStart+len);
					applyFieldAttributesToRecord(rec, row++);
					if (row==25)
						return;				
				} catch (Exception e)
				{
					break;
				}
			}
		}
	}

	//
	// Apply the attributes of the field, that is its datatype, length, and position
	// in the record when breaking down the record into fields.
	private void applyFieldAttributesToRecord(String rec, int row)
	{
		int rows = m_tableUIDS.getRowCount();
		if(rows < row + 1)
			m_tableUIDS.addRows(row + 1 - rows);
		LoadFieldAttributesDS ds = (LoadFieldAttributesDS)m_loadBean.getFieldAttributesTable();
		int length=0;

		int idxStart = 0;
		int idxEnd = 0;
		for(int i = 0; i < ds.getLength(); i++) 
		{
			//	 Read the attributes of each field from its field attributes table			
			String idx = (String)ds.getDataAt(i, 3);
			if (idx == null || idx.equals(""))
			{
				m_tableUIDS.setDataAt(row, i, "");
				continue;
			} 
			idxStart = Integer.valueOf(idx);
			idxStart--;
			length = Integer.valueOf((String)ds.getDataAt(i, 4));
			idxEnd = idxStart + length;

			//  control the start and end point so the data is substring correctly
			if (idxStart >= rec.length())
			{
				// the start index is already beyond the length of data
				continue;
			} else if (idxEnd > rec.length())
			{
				// present the end point if beyond data to avoid exception
				String data = rec.substring(idxStart);
				m_tableUIDS.setDataAt(row, i, data);
				continue;
			}
			//Now apply the attributes to the field
			try {
				String data = rec.substring(idxStart, idxEnd);
				m_tableUIDS.setDataAt(row, i, data);
			} catch (Exception e)
			{
				// stop position attributes if exception is thrown
				return;
			}
			
		}
	}
	
	@Override
	public Object selectValue(RenderingContext context, Object select)
	{
	    // default, we simply return null.
	    Object retVal = null;
	    if (select.equals("rowData"))
	    {
	      retVal = getRowData();
	    }
	    else if (select.equals("colData"))
	    {
	      retVal = m_columnHeaders;
	    }
	    else if (select.equals("numRows"))
	    {
	      retVal = new Integer(getLength());
	    }
	    else if (select.equals("startIndex"))
	    {
	      retVal = new Integer(getStartIndex());
	    }

	    return retVal;
	}
}
