/*
 * Builds either a masking definition or a format library object tree from XML through SAX
 * callbacks. startDocument creates a fresh Definition and FormatCollection. startElement creates
 * child objects and hands new lists to their owners, keeping the most recently created column,
 * dependent column, format, entry and item in "current" fields. endElement gives the collected
 * text to one of those current objects, chosen by element name and by which fields are still null.
 * A MASKING_FORMAT_LIBRARY root switches to library mode, which changes how FORMAT, NAME,
 * DESCRIPTION and SENSITIVE_TYPE are handled and makes getMetadataObject return the collection.
 */
package oracle.sysman.dbTarget.db.masking.impexp;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;

import org.apache.log4j.Category;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MetadataXMLHandler extends DefaultHandler
{       
    /**
     * Text of the current element; characters() chunks are joined so text the parser delivers in
     * several pieces is kept whole.
     */
    private String m_chars;
    
    /**
     * Created in startDocument and filled in both modes, but only returned when library mode is
     * off.
     */
    private Definition m_definition; 
    
    private FormatCollection m_formatCollection;
    
    /**
     * Set only by the library root element; nothing in this class sets it back to false.
     */
    private boolean m_library = false;
   
    /**
     * The list fields are each created by a wrapper or parent element and handed to their owner at
     * once, then filled by later add calls on this same list object.
     */
    private ArrayList m_sscolumns;
    private ArrayList m_dependentColumns;
    private ArrayList m_formatEntries;
    private ArrayList m_arrayListItems;
    private ArrayList m_formats;

    /**
     * The current fields are replaced only when a new element of their kind starts and are never
     * cleared at its end, so they still point at the last object after its element closes.
     */
    private Column  m_sscolumn;
    private DependentColumn m_dependentColumn;
    
    private Format  m_format;
    private FormatEntry m_formatEntry;
    
    private ArrayListItem m_arrayListItem;
    
    private Connection m_connection = null;
    
    public MetadataXMLHandler(Connection  con)
    {
    	m_connection = con;
    }
    
    /**
     * Both fields are null until startDocument runs.
     */
    public MetadataDescriptionBuilder getMetadataObject()
    {
    	if (m_library == true)
    	{
    		return m_formatCollection;
    	}
    	
    	return  m_definition;
    }
    
    @Override
    public void startDocument()
    {       
       m_definition = new Definition(m_connection, null, null);
       
       m_formatCollection = new FormatCollection(m_connection); 
    }

    @Override
    public void startElement(String uri, String name, String qName,   Attributes attribs)
        throws SAXException
    {
    	// Clearing at each start tag means endElement sees only text gathered since the latest
    	// start tag, so for a leaf element it gets exactly that element's text.
    	m_chars = null;
    	
        // The version attributes are stored on the definition even for a library root.
        if ("MASKING_DEFINITION".equals(name) || "MASKING_FORMAT_LIBRARY".equals(name)) 
        {
        	m_definition.setMetaVer(attribs.getValue("META_VER"));
        	m_definition.setProdVer(attribs.getValue("PROD_VER"));
        	
        	if ("MASKING_FORMAT_LIBRARY".equals(name))
        	{
        		m_library = true;
        		m_formats = new ArrayList();
        		m_formatCollection.setFormats(m_formats);
        	}
        }
        
        if ("MASKING_COLUMNS".equals(name))
        {
        	m_sscolumns = new ArrayList();

        	m_definition.setSSColumns(m_sscolumns);
        }
        
        // Requires a preceding MASKING_COLUMN; otherwise m_sscolumn is null and this throws
        // NullPointerException.
        if ("DEPENDENT_COLUMNS".equals(name))
        {
        	m_dependentColumns = new ArrayList();
        	
        	m_sscolumn.setDependentColumns(m_dependentColumns);
        }
        
        if ("FORMATS".equals(name))
        {
        	m_formats = new ArrayList();
        	
        	m_sscolumn.setColumnFormats(m_formats);
        }
        
        // Requires a preceding FORMAT_ENTRY to own the item list.
        if ("ARRAYLIST_ITEMS".equals(name))
        {
        	m_arrayListItems = new ArrayList();
        	
        	m_formatEntry.setArrayListItems(m_arrayListItems);
        }
        
        if ("MASKING_COLUMN".equals(name)) 
        {
           // Requires MASKING_COLUMNS to have created the list first. Clearing m_formats makes the
           // next FORMAT without a FORMATS wrapper start a fresh list for this column.
           m_sscolumn = new Column(m_definition, null, null, null, null, null, null);
           m_sscolumns.add(m_sscolumn);
           m_formats = null;
        }
        
        if ("DEPENDENT_COLUMN".equals(name))
        {
        	m_dependentColumn = new DependentColumn(m_sscolumn, null, null, null, null, null);
        	m_dependentColumns.add(m_dependentColumn);
        }
        
        if ("FORMAT".equals(name))
        {
        	// In library mode a format stands alone with the connection and goes into the library
        	// list created at the root; otherwise it belongs to the current column.
        	if (m_library == true)
        	{
        		m_format = new Format(m_connection, null);
        	}
        	else
        	{
        		m_format = new Format(m_sscolumn);
        	}
        	
        	m_formatEntries = new ArrayList();
        	
        	m_format.setFormatEntries(m_formatEntries);
        	
        	// Handles FORMAT with no FORMATS wrapper. The list is reset at each column, so a later
        	// column without a wrapper gets its own list.
        	if (m_formats == null)
        	{
        		m_formats = new ArrayList();
        		
        		m_sscolumn.setColumnFormats(m_formats);
        	}
        	
        	m_formats.add(m_format);
        }
        
        if ("FORMAT_ENTRY".equals(name))
        {
        	// The numeric arguments start at -1 and the rest at null; child elements such as
        	// ORDER, START, END and FIXED_NUMBER overwrite them through setters in endElement.
        	m_formatEntry = new FormatEntry(m_format, -1, null, null, new BigDecimal(-1), new BigDecimal(-1), null, null, null, -1L, null, null, null, null, null);
        	m_formatEntries.add(m_formatEntry);
        }
        
        if ("ITEM".equals(name))
        {
        	m_arrayListItem = new ArrayListItem(m_formatEntry, null);
        	m_arrayListItems.add(m_arrayListItem);
        }
    }

  
    @Override
    public void characters(char[] ch, int start, int length)
        throws SAXException
    {
        // SAX may split one text node across several calls, so chunks are concatenated; an element
        // with no text leaves m_chars null.
        if (m_chars == null)
        {
            m_chars = new String(ch, start, length);
        }
        else
        {
            m_chars = m_chars + new String(ch, start, length);
        }
    }

   
    @Override
    public void endElement(String uri, String name, String qName)
        throws SAXException
    {    	
    	// Every element name is checked on its own; names shared by several owners, such as OWNER,
    	// TABLE and COLUMN, are resolved by the ordered checks and early returns below.
    	if ("DEFINITION_NAME".equals(name)) 
        {
           m_definition.setName(Utilities.getNullOrNonEmptyString(m_chars));
        }
    	
    	if ("ADM_NAME".equals(name))
        {
    	   m_definition.setAdmName(m_chars);
        }
    	
        if ("TARGET_NAME".equals(name)) 
        {
           m_definition.setTarget(m_chars);
        }
        
        if ("TARGET_TYPE".equals(name)) 
        {
           m_definition.setTargetType(m_chars);
        }

        // This check is not limited to definition mode, so in library mode a DESCRIPTION also sets
        // the definition's description as well as the current format's further down.
        if ("DESCRIPTION".equals(name)) 
        {
           m_definition.setDescription(m_chars);
        }
        
        if ("ADV_OPTION_DISABLE_LOGS".equals(name))
        {
        	m_definition.setDisableLogs(m_chars);
        }
        
        if ("ADV_OPTION_REFRESH_STATS".equals(name))
        {
        	m_definition.setRefreshStats(m_chars);
        }
        
        if ("ADV_OPTION_DROP_TEMP_TABLES".equals(name))
        {
        	m_definition.setDropTempTables(m_chars);
        }
               
        if ("PARALLEL_DEGREE".equals(name)) 
        {
           m_definition.setDegree(m_chars);
        }

        if ("DM_FLAGS".equals(name)) 
        {
           m_definition.setMaskFlags(m_chars);
        }

        if ("PRE_MASKING_SCRIPT".equals(name)) 
        {
           m_definition.setPreMaskingScript(m_chars);
        }

        if ("POST_MASKING_SCRIPT".equals(name)) 
        {
           m_definition.setPostMaskingScript(m_chars);
        }
        
        if ("RAT_COMPATIBLE".equals(name))
        {
        	m_definition.setRatCompatible(m_chars);
        }
        
        if ("ENSURE_RAT_COMPATIBLE".equals(name))
        {
        	m_definition.setEnsureRatCompatible(m_chars);
        }

        if ("SOURCE".equals(name)) 
        {
           // Text containing TEMPLATE in any letter case, e.g. "Sample Template", also turns on
           // this flag before the source text is stored.
           if (m_chars != null && m_chars.toUpperCase().contains("TEMPLATE") == true)
           {
        	   m_definition.setOracleDefined(true);
           }
        	
           m_definition.setSource(m_chars);
        }

        // column
        if ("OWNER".equals(name)) 
        {
           // OWNER fills the current column only while its owner is unset. After that it goes to a
           // CC, SU or CM entry that still lacks one, and last to the current dependent column,
           // whose owner is overwritten each time.
           if (m_sscolumn   != null && m_sscolumn.getOwner() == null)
           {
              m_sscolumn.setOwner(m_chars);

              return;
           }
           
           if (m_formatEntry != null &&
        		  ( "CC".equals(m_formatEntry.getType()) || "SU".equals(m_formatEntry.getType()) || "CM".equals(m_formatEntry.getType())) &&
        		  m_formatEntry.getOwner() == null)
           {
        	   m_formatEntry.setOwner(m_chars);
        	   return;
           }
           
           if (m_dependentColumn != null)
           {
        	   m_dependentColumn.setOwner(m_chars);
        	   return;
           }
        }

        if ("OBJECT_NAME".equals(name)) 
        {
           // The column takes OBJECT_NAME only while both its object name and its table are unset,
           // so a column that already has TABLE passes the value on to the next candidate.
           if (m_sscolumn   != null && m_sscolumn.getObjName() == null && m_sscolumn.getTable() == null)
           {
              m_sscolumn.setObjName(m_chars);

              return;
           }
           
           if (m_formatEntry != null &&
              ("CC".equals(m_formatEntry.getType()) || "SU".equals(m_formatEntry.getType())) &&
              m_formatEntry.getObject() == null)
           {
        	   m_formatEntry.setObjName(m_chars);
        	   return;
           }
           
           // Unlike OWNER and TABLE, the dependent column's object name and type are set only
           // once.
           if (m_dependentColumn != null && m_dependentColumn.getObject() == null)
           {
        	   m_dependentColumn.setObject(m_chars);
        	   return;
           }
        }

        if ("OBJECT_TYPE".equals(name)) 
        {
           if (m_sscolumn   != null && m_sscolumn.getObjType() == null)
           {
              m_sscolumn.setObjType(m_chars);

              return;
           }
           
           if (m_formatEntry != null &&
              ("CC".equals(m_formatEntry.getType()) || "SU".equals(m_formatEntry.getType())) &&
              m_formatEntry.getObjType() == null)
           {
        	   m_formatEntry.setObjType(m_chars);
        	   return;
           }
           
           if (m_dependentColumn != null && m_dependentColumn.getObjectType() == null)
           {
        	   m_dependentColumn.setObjectType(m_chars);
        	   return;
           }
        }

        if ("TABLE".equals(name)) 
        {
           if (m_sscolumn   != null && m_sscolumn.getTable() == null)
           {
              m_sscolumn.setTable(m_chars);

              return;
           }
           
           if (m_formatEntry != null &&
              ("CC".equals(m_formatEntry.getType()) || "SU".equals(m_formatEntry.getType())) &&
              m_formatEntry.getTable() == null)
           {
        	   m_formatEntry.setTable(m_chars);
        	   return;
           }
           
           // Without a current column, entry or dependent column, the value is dropped.
           if (m_dependentColumn != null)
           {
        	   m_dependentColumn.setTable(m_chars);
        	   return;
           }
        }

      
        if ("COLUMN".equals(name)) 
        {
           if (m_sscolumn   != null && m_sscolumn.getColumn() == null)
           {
              m_sscolumn.setColumn(m_chars);

              return;
           }
           
           if (m_formatEntry != null &&
              ("CC".equals(m_formatEntry.getType()) || "SU".equals(m_formatEntry.getType()) || "CM".equals(m_formatEntry.getType())) &&
              m_formatEntry.getColumn() == null)
           {
        	   m_formatEntry.setColumn(m_chars);
        	   return;
           }
           
           if (m_dependentColumn != null)
           {
        	   m_dependentColumn.setColumn(m_chars);
        	   
        	   return;
           }
        }

        if ("COLUMN_GROUP".equals(name)) 
        {
           if (m_sscolumn != null)
           {
              m_sscolumn.setColumnGroup(m_chars);

              return;
           }
        }

        
        if ("STATUS".equals(name))
        {
    	   if (m_sscolumn != null)
    	   {
    		   m_sscolumn.setEnable(m_chars);

              return;
    	   }
        }

        
        if (m_library == false)
        { 
        	// Outside library mode, SENSITIVE_TYPE is set on the current column and the current
        	// format, whichever of them exist.
        	if ("SENSITIVE_TYPE".equals(name)) 
        	{
        		//Sensitive type applies to column in ss as well to a format.
        		if (m_sscolumn != null)
        		{
        			m_sscolumn.setSensitiveType(m_chars);
        		}
        		
        		if (m_format != null)
        		{
        			m_format.setSensitiveType(m_chars);
        		}
        	}
        }
        
      
        if ("ITEM".equals(name))
        {
        	m_arrayListItem.setItem(m_chars);
        }
        
        if (m_library == true)
        {
        	// Library mode requires a FORMAT to have started before NAME; otherwise m_format is
        	// null and this throws NullPointerException.
        	if ("NAME".equals(name))
        	{
        		m_format.setName(Utilities.getNullOrNonEmptyString(m_chars));
        	}
        	
        	if ("DESCRIPTION".equals(name))
        	{
        		m_format.setDescription(m_chars);
        	}
        	else if ("SENSITIVE_TYPE".equals(name)) 
        	{
    			m_format.setSensitiveType(m_chars);
        	}
        }
        
        
        //Format entry related.
        if ("RULE_ORDER".equals(name))
        {
        	// A parse failure is swallowed and logged only at debug level, so the order keeps its
        	// earlier value; e.g. an empty RULE_ORDER gives parseInt(null), which throws
        	// NumberFormatException.
        	try
        	{
        		m_format.setFormatOrder(Integer.parseInt(m_chars));
        	}
        	catch (Exception e)
        	{
	       		if (s_log.isDebugEnabled())
	    		{
	    			s_log.debug(" Exception parsing rule order[:"+m_chars+"] msg:"+e.getMessage());
	    		}

        	}
        }
        if ("RULE_CONDITION".equals(name)) 
        {
           m_format.setFormatCondition(m_chars);
        }
        
        if ("ORDER".equals(name))
        {
        	try
        	{
        		m_formatEntry.setEntryOrder(Integer.parseInt(m_chars));
        	}
        	catch (Exception e)
        	{
	       		if (s_log.isDebugEnabled())
	    		{
	    			s_log.debug(" Exception parsing entry order[:"+m_chars+"] msg:"+e.getMessage());
	    		}
        	}
        }
        if ("TYPE".equals(name)) 
        {
           m_formatEntry.setType(m_chars);
        }
        
        if ("OPTION".equals(name)) 
        {
           m_formatEntry.setOption(m_chars);
        }
        
        if ("START".equals(name))
        {
        	try
        	{  
        		// Text that BigDecimal cannot parse, such as "5 ", leaves the low value at the -1
        		// it was built with.
        		m_formatEntry.setLow(new BigDecimal(m_chars));
        	}
        	catch (Exception e)
        	{
        		if (s_log.isDebugEnabled())
        		{
        			s_log.debug(" Exception for start:["+m_chars+"] msg:"+ e.getMessage());
        		}
        	}
        }
        
        // END and LENGTH both set the high value, so when both appear the later one wins.
        if ("END".equals(name) || "LENGTH".equals(name)) 
        {
        	try
        	{
        		m_formatEntry.setHigh(new BigDecimal(m_chars));
        	}
        	catch (Exception e)
        	{
        		if (s_log.isDebugEnabled())
        		{
        			s_log.debug(" Exception for end:["+m_chars+"] msg:"+e.getMessage());
        		}
        	}
        }
        
        if ("START_DATE".equals(name))
        {
        	try
        	{
        		m_formatEntry.setStartDate(Utilities.getDate(m_chars, null));
        	}
        	catch (Exception e)
        	{
        		if (s_log.isDebugEnabled())
        		{
        			s_log.debug(" Exception for start date[:"+m_chars+"] msg:"+ e.getMessage());
        		}
        	}
        }
        if ("END_DATE".equals(name)) 
        {       	
        	try
        	{
        		m_formatEntry.setEndDate(Utilities.getDate(m_chars, null));
        	}
        	catch (Exception e)
        	{
        		if (s_log.isDebugEnabled())
        		{
        			s_log.debug(" Exception for end date[:"+m_chars+"] msg:"+ e.getMessage());
        		}
        	}
        }
        if ("FIXED_STRING".equals(name))
        {
        	// For a CM entry, the first FIXED_STRING fills the column and any later one sets the
        	// fixed string; for other types it is always the fixed string.
        	if (m_formatEntry != null && "CM".equals(m_formatEntry.getType()) && m_formatEntry.getColumn() == null)
        	{
        		 m_formatEntry.setColumn(m_chars);
        	}
        	else
        	{
        		 m_formatEntry.setFixedString(m_chars);
        	}
        }
        
        if ("REGEXP".equals(name))
        {
        	// REGEXP is used only as the owner of a CM entry that has none yet; in every other
        	// case it is ignored.
        	if (m_formatEntry != null && "CM".equals(m_formatEntry.getType()) && m_formatEntry.getOwner() == null)
        	{
        		m_formatEntry.setOwner(m_chars);
        	}
        }
        
        if ("FIXED_NUMBER".equals(name)) 
        {
        	try
        	{
        		// Long.parseLong rejects decimals such as "1.5"; the -1 set at construction then
        		// stays.
        		m_formatEntry.setFixedNumber(Long.parseLong(m_chars));
        	}
        	catch (Exception e)
        	{
        		if (s_log.isDebugEnabled())
        		{
        			s_log.debug(" Exception for fixed number[:"+m_chars+"] msg:"+e.getMessage());
        		}
        	}
       }
        
        if ("UDF".equals(name))
        {
        	m_formatEntry.setUDF(m_chars);
        }
        
        if ("FORMAT_NAME".equals(name))
        {
        	m_formatEntry.setFormatName(m_chars);
        }
    }
    
    //Logging
    private Category s_log = Category.getInstance(MetadataXMLHandler.class);
    
    private Locator m_locator = null;
    
    @Override
    public void setDocumentLocator(Locator locator)
    {
    	m_locator = locator;
    }
}
