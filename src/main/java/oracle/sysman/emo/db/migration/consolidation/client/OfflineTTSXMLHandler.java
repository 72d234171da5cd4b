/*
 * SAX handler for the offline tablespace-transport request. It extends ConsolidationBaseXMLHandler
 * and reuses its inherited data, value and mapping flags. At each closing tag with non-empty text
 * it first lets the base handler process the element, then stores the text in the offline source
 * or destination bean by element name. The inherited sourceMapping and destinationMapping flags
 * decide where shared element names such as workingDirectory and sysdbaCreds go.
 */
package oracle.sysman.emo.db.migration.consolidation.client;

import oracle.sysman.emo.db.migration.consolidation.bean.OfflineDestinationData;
import oracle.sysman.emo.db.migration.consolidation.bean.OfflineSourceData;
import oracle.sysman.emo.db.migration.consolidation.execution.impl.ExecutionUtils;

import org.xml.sax.SAXException;

public class OfflineTTSXMLHandler extends ConsolidationBaseXMLHandler
{
    private static final String BLANK_STRING = "";
    private static final String WORKING_DIR = "workingDirectory";
    private static final String TS_LIST = "tableSpaceList";
    private static final String PHASE = "phase";
    private static final String PDB_NAME = "pdbName";
    private static final String PDB_ADMIN_NAME = "pdbAdminName";
    private static final String PDB_ADMIN_PWD = "pdbAdminPassword";
    private static final String STORAGE_DIR = "storageDirectory";
    private static final String HOST_NAME = "hostName";

    public OfflineTTSXMLHandler( String user, String executionMode, String locale) 
    {
        super( user, executionMode, locale,BLANK_STRING,false);
    }
   
 @Override
    public void endElement(String uri, String localName, String qName) throws SAXException 
    {   
        // Returns before the super call, so elements with empty text reach neither the base
        // handler nor the routing below.
        if(ExecutionUtils.isEmpty(value))
        {
            //return if the value read is empty
            return;
        }
        super.endElement(uri, localName, qName);
        
	// Casts on every non-empty element, so the beans must be the offline classes even for elements
	// that set nothing here.
	OfflineSourceData sourceData = (OfflineSourceData) data.getSourceData();
        OfflineDestinationData destinationData = (OfflineDestinationData) data.getDestinationData();
        
	// Inside the source mapping this is the export working directory; anywhere else it becomes the
	// destination import working directory.
	if(qName.equals(WORKING_DIR))
        {
            if(sourceMapping)
            {
                sourceData.setWorkingDirectory(value);
            }else 
            {
                destinationData.setImportWorkingDirectory(value);
            }
	}
        else if(qName.equals(PHASE))
        {
	    sourceData.setPhase(value);
        }
        else if(qName.equals(PDB_NAME))
        {
	    sourceData.setPdbName(value);
        }
        else if(qName.equals(PDB_ADMIN_NAME))
        {
	    sourceData.setPdbAdminName(value);
        }
        else if(qName.equals(PDB_ADMIN_PWD))
        {
	    sourceData.setPdbAdminPwd(value);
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
        else if(qName.equals(STORAGE_DIR))
        {
            destinationData.setStorageDirectory(value);
        }
        else if(qName.equals(ConsolidationClientConstants.ASM_CRED_NAME))
        {
            // The ASM credential always goes to the destination, whichever mapping is open.
            String []credNameAndOwner = ExecutionUtils.getCredsSeparated(value, data.getEmUser());
	    destinationData.setAsmCredName(credNameAndOwner[0]); 
	    destinationData.setAsmCredOwner(credNameAndOwner[1]);            
        }
        else if(qName.equals(ConsolidationClientConstants.STORAGE_TYPE))
        {
	    destinationData.setDatabaseStorageType(value);
        }
        else if(qName.equals(HOST_NAME))
        {
	    destinationData.setHostName(value);
        }
        else if(qName.equals(ConsolidationClientConstants.DB_CREDS))
        {
            String []credNameAndOwner = ExecutionUtils.getCredsSeparated(value, data.getEmUser());
            // Anything outside the source mapping, not only inside the destination mapping, is
            // stored as the destination database credential.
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
            // Used only inside the destination mapping; a dbHostCreds element in the source
            // mapping sets nothing in this handler.
            if(destinationMapping)
            {
                String []credNameAndOwner = ExecutionUtils.getCredsSeparated(value, data.getEmUser());
                destinationData.setDestHostCred(credNameAndOwner[0]); 
		destinationData.setDestHostCredOwner(credNameAndOwner[1]);                
            }
	   
	}
        else if(qName.equals(ConsolidationClientConstants.DEGREE_OF_PARALLELISM))
        {
            sourceData.setDegreeOfParallelism(value);
        }
        else if(qName.equals(ConsolidationClientConstants.EXP_DUMP_SIZE))
        {
            sourceData.setExpdumpsize(value);
        }
    }  
 
}
