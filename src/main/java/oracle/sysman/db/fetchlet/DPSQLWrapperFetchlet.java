package oracle.sysman.db.fetchlet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.config.Config;
import oracle.sysman.emSDK.agent.config.ConfigProperty;
import oracle.sysman.emSDK.agent.credential.Credential;
import oracle.sysman.emSDK.agent.datacollection.CollectionFactory;
import oracle.sysman.emSDK.agent.datacollection.CollectionResult;
import oracle.sysman.emSDK.agent.datacollection.CollectionRow;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionStringValue;
import oracle.sysman.emSDK.agent.datacollection.collectionvalue.CollectionValue;
import oracle.sysman.emSDK.agent.fetchlet.ExecuteFetchlet;
import oracle.sysman.emSDK.agent.fetchlet.Fetchlet;
import oracle.sysman.emSDK.agent.fetchlet.FetchletContext;
import oracle.sysman.emSDK.agent.fetchlet.FetchletExecutor;
import oracle.sysman.emSDK.agent.fetchlet.exception.FetchletException;
import oracle.sysman.emSDK.agent.logging.Logger;
import oracle.sysman.emSDK.agent.logging.LoggerFactory;

/**
 * Dynamic Property fetchlet
 * This is a wrapper fetchlet for SQL type. 
 * Given, SQL description in the request, gets the data using that SQL.
 * This wrapper processes, Dynamic Properties and then calls the 
 * actual SQL re metric. 
 * Specific processing done:
 * 1. checks inst status and computes database_role, looks at whether Far Sync or not. If Far Sync, then returns "" for table space nums.
 */
public class DPSQLWrapperFetchlet extends FetchletExecutor implements Fetchlet
{
    /**
     * Value separator
     */
    public static final String SEPARATOR = ";";

    /**
     * Logging
     */
    private static final Logger m_logger = LoggerFactory.getLogger(DPSQLWrapperFetchlet.class);

    // Query descriptor properties
    private static final String METRIC_QD_PROPERTY = "metric";
    private static final String DPNAME_QD_PROPERTY = "DynamicPropertyName";
    private static final String STATEMENT_QD_PROPERTY = "STATEMENT";
    private static final String FULL_LL_FILE_QD_PROPERTY = "FullLLFile";
    private static final String FULL_LL_FILE_STR = "FullLLFile"; 
    private static final String CDB_QD_PROPERTY = "CDB";
    // qd properties for EchoBackWithOverride to set default echo back value 
    private static final String DEFAULT_ECHOBACK_VALUE_QD_PROPERTY = "DefaultValue" ;
    private static final String OVERRIDE_EMD_PROP_QD_PROPERTY = "OverrideEmdPropertyName" ;
    private static final String NUM_ECHOBACK_VALUES_QD_PROPERTY = "NumValues" ;

    private static final String CDB_STR = "CDB" ;
    private static final String NONE_STR = "none" ;
    private static final String PLUS_STR = "+" ;
    private static final String TRUE_STR = "true";
    private static final String YES_STR = "YES" ;


    private static final String MOUNTED_STR = "MOUNTED";         
    private static final String FAR_SYNC_STR = "FAR SYNC";
    private static final String ROLE = "Role";
    private static final String SYSDBA = "SYSDBA";

    // metric types
    private static final String SQL_FETCHLET_ID = "SQL";

    //SQL
    private static final String statusSQL =   "SELECT status FROM v$instance";  
    private static final String dbRoleSQL =   "SELECT database_role FROM v$database";  
  
    // Dyn Prop types
    private static final String DP_TABLESPACENUMBERS = "TablespaceNumbers";
    private static final String DP_ECHOBACK_WITH_OVERRIDE = "EchoBackWithOverride";
    private static final String DP_GETNLSPARAM = "GetNLSParam"; //same treatment as TablespaceNumbers; for Far Sync we just send FALSE for the 2nd column. 
    private static final String DP_COMPUTEOVERLOADEDCATPROP = "ComputeOverloadedCatProp"; 


    /**
     * Entry point for data collection
     */
    public CollectionResult getMetric(Properties request, ArrayList<ColumnDesc> columnDesc, CollectionFactory factory, FetchletContext context, TargetID targetID, Map<String, Credential> credentialMap, ExecuteFetchlet executeFetchlet) throws FetchletException
    {
        CollectionResult results = null;
               
        if (m_logger.isDebugEnabled())
            m_logger.debug("Entered inside getMetric() method in DPSQLWrapperFetchlet.java)");

        String metric = request.getProperty(METRIC_QD_PROPERTY);
        String dpName = request.getProperty(DPNAME_QD_PROPERTY);


        if(m_logger.isDebugEnabled()){
            m_logger.debug(" Metric is " + metric);
            m_logger.debug(" DP Name is " + dpName); 
            // The whole request is logged, including the SQL statement and any other properties it
            // carries.
            m_logger.debug(" Request is " + request); // includes the SQL statement
        }

        // With no DynamicPropertyName the method returns null and no SQL is run at all.
        if(dpName !=  null){
            //check user role, inst status, db_role first
            if(DP_TABLESPACENUMBERS.equals(dpName)   || DP_GETNLSPARAM.equals(dpName))
                results = getDynPropsOnOpen(request,dpName,columnDesc,factory,context,targetID, credentialMap,executeFetchlet);
            else if (DP_COMPUTEOVERLOADEDCATPROP.equals(dpName)) {
                results = getComputeOverloadedCatProp (request,dpName,columnDesc,factory,context,targetID, credentialMap,executeFetchlet);
            }else if (DP_ECHOBACK_WITH_OVERRIDE.equals(dpName)) {
                    results = getEchoBackWithOverride (request,dpName,columnDesc,factory,context,targetID, credentialMap,executeFetchlet);
            } else{// FOr all other cases, delegate to SQL metric. 
                // Any other dynamic property name runs the request's own STATEMENT through the SQL
                // fetchlet unchanged.
                results = executeFetchlet.executeFetchlet(SQL_FETCHLET_ID, request);
            }
        }
        return results;
    }

    /**
     * Echoes back the EMD property override, or the default value when there is none,
     * into NumValues columns of a single row.
     */
    private CollectionResult getEchoBackWithOverride(Properties request, String dpName , ArrayList<ColumnDesc> columnDesc, CollectionFactory factory, FetchletContext context, TargetID targetID, Map<String, Credential> credentialMap, ExecuteFetchlet executeFetchlet ) throws FetchletException{
        CollectionResult results  = null;

        //  1st look at whether an override to the dynamic property is overridden at the EMD property level and use that. 
        String overrideEmdProperty = request.getProperty(OVERRIDE_EMD_PROP_QD_PROPERTY);
        String overrideValue = null;
        if (overrideEmdProperty!= null) {
            ConfigProperty<String>  overrideProp = Config.newStringProperty(overrideEmdProperty, null);              
            if (null != overrideProp) {
                overrideValue = overrideProp.get();  // Note this may be null, which is fine as that is already default value 
                // A blank or whitespace-only override counts as unset, so DefaultValue is used
                // instead.
                if (overrideValue!=null && overrideValue.trim().length()<1)
                    overrideValue = null;  //treat empty value as deafult value
            }
        }

        String defaultValue = null ;
        if (overrideValue != null)
            defaultValue = overrideValue ; 
        else 
            defaultValue = request.getProperty(DEFAULT_ECHOBACK_VALUE_QD_PROPERTY);

        String numValues= request.getProperty(NUM_ECHOBACK_VALUES_QD_PROPERTY);
        int numValsInt = 1 ;
        if (numValues != null) {
            try{
                // A value that does not parse keeps the count at 1, so one column is still
                // written.
                numValsInt = Integer.parseInt(numValues);
            }catch(Exception ee) {
                if (m_logger.isDebugEnabled()){
                    m_logger.debug("getEchoBackWithOverride: NumValues "  + " QueryDescriptor property has value "  + numValues + " that does not convert to number. " + ee + " So defaulting to 1."); 
                }
            }
        }
        String overriddenPropVal = null;
        results = factory.newTableCollectionResult();
        CollectionRow thisRow = factory.newCollectionRow();
        results.addCollectionRow(thisRow);
        // The value can still be null when neither an override nor DefaultValue exists; it is
        // stored as given.
        String resultStr = defaultValue;
        // Every column gets the same value; with NumValues "3" and DefaultValue "x" the row is x,
        // x, x. A zero or negative count leaves the row with no columns.
        for( int i = 0 ; i  < numValsInt ; i++ ) {                        
            thisRow.setCollectionColumn(new CollectionStringValue(resultStr), i); 
        }
        return results;
    }
    /**
     * Combines the FullLLFile and CDB query descriptor flags into a single value:
     * "FullLLFile", "CDB", "FullLLFile+CDB" or "none".
     */
    public CollectionResult getComputeOverloadedCatProp(Properties request, String dpName , ArrayList<ColumnDesc> columnDesc, CollectionFactory factory, FetchletContext context, TargetID targetID, Map<String, Credential> credentialMap, ExecuteFetchlet executeFetchlet ) throws FetchletException{
        CollectionResult results  = null;
        String CDB = request.getProperty(CDB_QD_PROPERTY);
        String FullLLFile = request.getProperty(FULL_LL_FILE_QD_PROPERTY); 
        StringBuilder sb = new StringBuilder() ; 
        // FullLLFile must equal "true" and CDB must equal "YES", both ignoring case; e.g.
        // FullLLFile=TRUE and CDB=yes gives "FullLLFile+CDB", neither set gives "none".
        if (FullLLFile!=null &&  FullLLFile.equalsIgnoreCase(TRUE_STR)) {
            sb.append(FULL_LL_FILE_STR);
        }
        if (CDB!=null &&  CDB.equalsIgnoreCase(YES_STR)) {
            // The plus separator is added only when FullLLFile already wrote something, so CDB
            // alone yields just "CDB".
            if (sb.length()>0) sb.append(PLUS_STR);
            sb.append(CDB_STR);
        }
        if (sb.length()<1) // neither flag set
            sb.append(NONE_STR);
        String resultStr = sb.toString();                     
        //return result
        results = factory.newTableCollectionResult();
        CollectionRow thisRow = factory.newCollectionRow();
        results.addCollectionRow(thisRow);
        thisRow.setCollectionColumn(new CollectionStringValue(resultStr), 0);                 
        return results; 
    }

    private CollectionResult getDynPropsOnOpen(Properties request, String dynpropOnOpen,ArrayList<ColumnDesc> columnDesc, CollectionFactory factory, FetchletContext context, TargetID targetID, Map<String, Credential> credentialMap, ExecuteFetchlet executeFetchlet) throws FetchletException{

        CollectionResult results  = null;

        //1st check user role,, inst status, db_role first  
        String origSQL = request.getProperty(STATEMENT_QD_PROPERTY);

        String role= request.getProperty(ROLE);
        if(m_logger.isDebugEnabled()){
            m_logger.debug("getDynPropsOnOpen: Role is " + role);
        }

        // Only a SYSDBA connection gets the status and role probes; any other role, including a
        // null one, goes straight to the original SQL.
        if (SYSDBA.equals(role)) {
            //if the role is sysdba                                    
            String dbStatus = null;
            String dbrole = null;
            // The shared request's STATEMENT is overwritten for each probe query; the original SQL
            // is put back only when the Far Sync short-circuit is not taken, so every path that
            // reaches the final execute runs origSQL again.
            request.setProperty(STATEMENT_QD_PROPERTY,statusSQL);                
            results = executeFetchlet.executeFetchlet(SQL_FETCHLET_ID, request);
            if (m_logger.isDebugEnabled())
                m_logger.debug("getDynPropsOnOpen: Status of db is " + results.printCollectionResult()); 
            dbStatus = getSingleValFromCollectionResult(results);
            // The role query runs only when the instance reports exactly MOUNTED (case-sensitive);
            // an OPEN or null status skips it and runs the original SQL.
            if(dbStatus != null && MOUNTED_STR.equals(dbStatus)){
                // get db role
                request.setProperty(STATEMENT_QD_PROPERTY,dbRoleSQL);                
                results = executeFetchlet.executeFetchlet(SQL_FETCHLET_ID, request);
                dbrole = getSingleValFromCollectionResult(results); 
                if (m_logger.isDebugEnabled())
                    m_logger.debug("getDynPropsOnOpen: Role of db is " + dbrole);
                //if Far Sync role, all is bypassed and we return empty values
                if(dbrole != null && FAR_SYNC_STR.equalsIgnoreCase(dbrole)){
                    results = factory.newTableCollectionResult();
                    CollectionRow thisRow = factory.newCollectionRow();
                    results.addCollectionRow(thisRow);

                    // A Far Sync row holds three empty columns for TablespaceNumbers and an empty
                    // value plus FALSE for GetNLSParam; other property names never reach here, so
                    // the row would stay empty.
                    if(DP_TABLESPACENUMBERS.equals(dynpropOnOpen)){
                        thisRow.setCollectionColumn(new CollectionStringValue(""), 0);                 
                        thisRow.setCollectionColumn(new CollectionStringValue(""), 1);                 
                        thisRow.setCollectionColumn(new CollectionStringValue(""), 2);
                    } 
                    else if (DP_GETNLSPARAM.equals(dynpropOnOpen))//same treatment as above 
                    {
                        thisRow.setCollectionColumn(new CollectionStringValue(""), 0);                 
                        thisRow.setCollectionColumn(new CollectionStringValue("FALSE"), 1);
                    }


                    // Returning here leaves STATEMENT set to the role query in the caller's
                    // request object.
                    return results; // no need to continue computation                                                   
                }
            }
            // restore the original statement before running it
            request.setProperty(STATEMENT_QD_PROPERTY,origSQL);
        }       
        // normal code path where , do what sql does normally                                    
        results = executeFetchlet.executeFetchlet(SQL_FETCHLET_ID, request);
        return results;
    }

    // only works where we pull top 1 col for top row in a collection result and turn that into string         
    private String getSingleValFromCollectionResult(CollectionResult results){
        results.CollectionResultRowCnt();
        Iterator<CollectionRow> i = results.getCollectionRow();
        // Only column 0 of the first row is read; an empty result gives null, which callers treat
        // as not matching any status or role.
        CollectionRow firstRow = i.hasNext() ? i.next() : null; // only the 1st row is used
        String retVal = null;
        if (null !=  firstRow) {                    
            CollectionValue thisVal = firstRow.getCollectionValueIdx(0);        
            if (null !=  thisVal){              
                retVal = thisVal.collectionStringValue();
            }
        }
        return retVal;
    }
}
