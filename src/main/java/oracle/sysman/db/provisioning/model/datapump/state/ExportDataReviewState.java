/*
 * Reads the settings of an export procedure and keeps them for review: when an input parameter is
 * set, it pulls the parallelism degree, dump directories, log directory, export type and included
 * schemas out of that parameter's ConfigData and stores them in fields. Getters only return what
 * the last setInputParam stored and never read the configuration themselves. Missing variables and
 * malformed directory strings are logged instead of thrown, so the affected field stays null or
 * its list comes out shorter.
 */
package oracle.sysman.db.provisioning.model.datapump.state;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.provcommon.model.provisioningflow.exception.ProcedureVariableNotFoundException;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonProcedureUtil;
import oracle.sysman.db.provcommon.pojo.util.DbProvCommonUtil;
import oracle.sysman.db.provisioning.model.datapump.beans.DatabaseDirectoryObject;
import oracle.sysman.db.provisioning.model.profilebuilder.api.ProfileContentInputParam;
import oracle.sysman.emInternalSDK.core.provapp.metadata.exception.ProvAppIllegalDataFormatException;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ListValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.util.logging.Logger;

public class ExportDataReviewState {
    private ProfileContentInputParam m_inputParam = null;
    private List<String> m_schemaList = null;
    private String m_degreeOfParallelism = null;
    private List<DatabaseDirectoryObject> m_dumpDirList = null;
    private DatabaseDirectoryObject m_logDir = null;
    private String m_exportType = null;
    private static final Logger s_logger = Logger.getLogger(ExportDataReviewState.class);
    
    public ExportDataReviewState(){
        
    }
    
    /**
     * The parameter must not be null, because initialize calls getConfigData on it at once; every
     * stored value is re-read from that configuration right away.
     */
    public void setInputParam(ProfileContentInputParam inputParam){
    	m_inputParam = inputParam;
        initialize();
    }
    public ProfileContentInputParam getInputParam() {
        return m_inputParam;
    }
    
    private void initialize() {
    	ConfigData configData = m_inputParam.getConfigData();
    	m_degreeOfParallelism = DbProvCommonProcedureUtil.getVariableValueAsString(configData, "DEGREE_OF_PARALLELISM");
    	initializeDumpDirectories(configData);
    	initializeLogDirectory(configData);
    	initializeExportType(configData);
        try {
        	// If SCHEMA_INCLUDE_LIST is missing, the exception is only logged and m_schemaList
        	// keeps whatever it held before. The directory fields behave differently because they
        	// are reset before they are read.
        	m_schemaList = getListValue(configData, "SCHEMA_INCLUDE_LIST");
        } catch (ProcedureVariableNotFoundException e) {
            s_logger.severe("Procedure variable not found. "+e.getMessage(), e);
        }
    }

    private void initializeExportType(ConfigData configData) {
       m_exportType = DbProvCommonProcedureUtil.getVariableValueAsString(configData, "EXPORT_TYPE");
    }

    private void initializeLogDirectory(ConfigData configData) {
       // Reset first, so that a blank or unparsable LOG_FILE_DIRECTORY cannot leave behind a
       // directory from an earlier parameter.
       m_logDir = null;
       String logdirname = DbProvCommonProcedureUtil.getVariableValueAsString(configData, "LOG_FILE_DIRECTORY");
       if (!DbProvCommonUtil.isNullOrEmpty(logdirname)) {
           try {
            m_logDir = DatabaseDirectoryObject.createDirectoryObject(logdirname);
        } catch (ProvAppIllegalDataFormatException e) {
            s_logger.severe("Exception occured while parsing directory object. "+e.getMessage(), e);
        }
       }
    } 
    private void initializeDumpDirectories(ConfigData configData) {
        List<String> dirList = null;
        m_dumpDirList = null;
        try {
        	dirList = getListValue(configData, "DUMP_DIRECTORY_LIST");
        	// An absent or empty list leaves m_dumpDirList null rather than empty, so callers of
        	// getDumpDirList must check for null.
        	if (dirList != null && !dirList.isEmpty()) {
        		m_dumpDirList = new ArrayList<DatabaseDirectoryObject>();
        		for (String dir : dirList) {
        			// A malformed entry is logged and skipped, so three entries with one bad one
        			// give a list of two.
        			try {
        				DatabaseDirectoryObject dirObj = DatabaseDirectoryObject.createDirectoryObject(dir);
        				m_dumpDirList.add(dirObj);
        			} catch (ProvAppIllegalDataFormatException e) {
        				s_logger.severe("Directory object in incorrect format. "+e.getMessage(), e);
        			}
        		}
        	}
        } catch (ProcedureVariableNotFoundException e) {
        	s_logger.severe("Procedure variable not found. "+e.getMessage(), e);
        }
    }
    
    /**
     * Casts the variable's value to a list of scalars and copies each actual value into a new
     * string list. It returns null, not an empty list, when the source list is null or empty. The
     * unchecked cast assumes the variable really holds a ListValue of ScalarValue.
     */
    @SuppressWarnings("unchecked")
	private List<String> getListValue(ConfigData configData, String variableName) throws ProcedureVariableNotFoundException
    {
        Variable<?> var = configData.getVar(variableName);
        ListValue<ScalarValue> listVal = (ListValue<ScalarValue>) var.getValue();
        List<ScalarValue> scalarValueList =  listVal.getValues();
        List<String> stringValueList = null;
        
        if(scalarValueList != null && scalarValueList.size()>0)
        {
            stringValueList = new ArrayList<String>(scalarValueList.size());
            for(ScalarValue scalarValue : scalarValueList)
                stringValueList.add(scalarValue.getActualValue());
        }
        return stringValueList;
    }
    
    /**
     * Returns null when no schema list was stored. Otherwise the stored names are joined through
     * implodeList with a comma separator.
     */
    public String getSchemaList() {
        String value = null;
        if (m_schemaList != null)
            value = DbProvCommonUtil.implodeList(m_schemaList, ",");
            
        return value;
    }
   
    public String getDegreeOfParallelism() {
        return m_degreeOfParallelism;
    }

    public List<DatabaseDirectoryObject> getDumpDirList() {
        return m_dumpDirList;
    }

    public DatabaseDirectoryObject getLogDir() {
        return m_logDir;
    }

    public String getExportType() {
        return m_exportType;
    }
    
}
