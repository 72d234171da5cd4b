/*
 * SAX handler for the offline Data Pump request. It extends ConsolidationBaseXMLHandler and
 * collects element text in its own buffer. characters appends each chunk and copies the total into
 * the inherited value. startElement and endElement clear the buffer, so each element's text starts
 * empty. At a closing tag with non-empty text, the base handler runs first, then the text is
 * routed to the offline source or destination bean by element name, and getConsolidationDataList
 * returns the inherited list.
 */
package oracle.sysman.emo.db.migration.consolidation.client;

import java.util.List;

import oracle.sysman.emo.db.migration.consolidation.bean.ConsolidationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OfflineDestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OfflineSourceData;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class OfflineXMLHandler extends ConsolidationBaseXMLHandler
{
    private final String SCHEMA_LIST_SEPARATOR = ",";
    private final String SCHEMA_ITEM_SEPARATOR = ":";
    private static final String BLANK_STRING = "";
    
    private static final String REMAP_SCHEMA_LIST = "remapSchemaList"; 
    private static final String DEGREE_OF_PARALLELISM = "degreeOfParallelism"; 
    private static final String EXPORT_TYPE = "exportType";
    private static final String WORKING_DIR = "workingDirectory";
    private static final String IMPORT_DEGREE_PARALLELISM = "importDegreeOfParallelism";
    private static final String IMPORT_WORKING_DIR = "importWorkingDirectory";
    /**
     * Holds the text seen since the last start or end tag; value is refreshed from it on every
     * characters call.
     */
    private final StringBuilder textBuffer = new StringBuilder();
    

    public OfflineXMLHandler( String user, String executionMode, String locale) 
    {
        super( user, executionMode, locale,BLANK_STRING,false);
    }
 @Override
   public List<ConsolidationData> getConsolidationDataList()
    {
        return consList;
    }
 @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException 
    {
        super.startElement(uri, localName, qName, attributes);
        // Cleared after the base call, so the new element's text does not carry over anything read
        // before its start tag.
        textBuffer.setLength(0);
    }
 @Override
    public void endElement(String uri, String localName, String qName) throws SAXException 
    {   
        // Clearing here is harmless because value already holds this element's text. Any text
        // after the closing tag then builds from an empty buffer.
        textBuffer.setLength(0);
        if(ExecutionUtils.isEmpty(value))
        {
            //return if the value read is empty
            return;
        }
        super.endElement(uri, localName, qName);
        
	OfflineSourceData sourceData = (OfflineSourceData) data.getSourceData();
        OfflineDestinationData destinationData = (OfflineDestinationData) data.getDestinationData();
        
	// Routed to the destination whichever mapping is open.
	if(qName.equals(IMPORT_WORKING_DIR))
        {
		destinationData.setImportWorkingDirectory(value);
	}
        else if(qName.equals(IMPORT_DEGREE_PARALLELISM))
        {
	    destinationData.setImportDegreeOfParallelism(value);
	    
        }
        else if(qName.equals(WORKING_DIR))
        {
	    // Always the source working directory here, unlike the tablespace-transport handler, which
	    // routes it by mapping.
	    sourceData.setWorkingDirectory(value);
        }
        else if(qName.equals(EXPORT_TYPE))
        {
	    sourceData.setExportType(value);
        }
        else if(qName.equals(DEGREE_OF_PARALLELISM))
        {
            sourceData.setDegreeOfParallelism(value);
        }
        else if(qName.equals(ConsolidationClientConstants.EXP_DUMP_SIZE))
        {
            sourceData.setExpdumpsize(value);
        }
        else if(qName.equals(REMAP_SCHEMA_LIST))
        {
            // Same "export:import" pair format as the JSON path. An entry without ':' is
            // exported and imported under its whole name, as "name:name".
            String[] tempRemapSchemaList;
	    tempRemapSchemaList = value.split(SCHEMA_LIST_SEPARATOR);
	    for (String schemaItem : tempRemapSchemaList) 
	    {
                
		// Example: "HR:HR2" gives index 2, exports "HR" and imports "HR:HR2", while "SCOTT" gives
		// -1 and imports "SCOTT:SCOTT".
		int separatorIndex = schemaItem.indexOf(SCHEMA_ITEM_SEPARATOR);
		sourceData.getSchemaListToBeExported().add(separatorIndex < 0 ? schemaItem : schemaItem.substring(0, separatorIndex)); 
		sourceData.getSchemaListToBeImported().add(separatorIndex < 0 ? schemaItem + SCHEMA_ITEM_SEPARATOR + schemaItem : schemaItem);
	    }
        }
        else if(qName.equals(ConsolidationClientConstants.DB_CREDS))
        {
            String []credNameAndOwner = ExecutionUtils.getCredsSeparated(value, data.getEmUser());
            // Inside the source mapping this is the source sysdba credential; everywhere else it
            // is the destination database credential.
            if(sourceMapping)
            {
                    sourceData.setDbSysCredName(credNameAndOwner[0]);
                    sourceData.setDbSysCredOwner(credNameAndOwner[1]);
            }else 
            {
                destinationData.setDbCreds(credNameAndOwner[0]);
                destinationData.setDbCredsOwner(credNameAndOwner[1]);
            }            
        }
        else if(qName.equals(ConsolidationClientConstants.DB_HOST_CREDS))
        {
            // Split on every dbHostCreds element, but stored only inside the destination mapping.
            String []credNameAndOwner = ExecutionUtils.getCredsSeparated(value, data.getEmUser());
            if(destinationMapping)
            {
                    destinationData.setDestHostCred(credNameAndOwner[0]); 
		    destinationData.setDestHostCredOwner(credNameAndOwner[1]);
            }
        }
        else if(qName.equals(ConsolidationClientConstants.SPA_TASK_NAME))
        {
	    sourceData.setSpaTaskName(value);
        }
        else if(qName.equals(ConsolidationClientConstants.SQL_TUNING_SET_NAME))
        {
	    sourceData.setSqlTuningSetName(value);
        }
        else if(qName.equals(ConsolidationClientConstants.SPA_STAGING_SCHEMA_NAME))
        {
	    sourceData.setSpaStagingSchemaName(value);
        }
        else if(qName.equals(ConsolidationClientConstants.DB_SYSTEM_USR_CREDS))
        {
	    // The SYSTEM and DBSNMP credentials always go to the destination bean.
	    String []credNameAndOwner = ExecutionUtils.getCredsSeparated(value, data.getEmUser());
            destinationData.setDbSystemUserCreds(credNameAndOwner[0]); 
            destinationData.setDbSystemUserCredsOwner(credNameAndOwner[1]); 
        }
        else if(qName.equals(ConsolidationClientConstants.DB_DBSNMP_USR_CREDS))
        {
	    String []credNameAndOwner = ExecutionUtils.getCredsSeparated(value, data.getEmUser());
            destinationData.setDbDbsnmpUserCreds(credNameAndOwner[0]); 
            destinationData.setDbDbsnmpUserCredsOwner(credNameAndOwner[1]); 
        }
    }  
    
 /**
  * Collects all chunks of the current text node, since SAX may split one text node into several
  * calls. Whitespace between tags replaces the value.
  */
 @Override
    public void characters(char buf[], int offset, int len) throws SAXException 
    {
        textBuffer.append(buf, offset, len);
        value = textBuffer.toString();        
    }
}
