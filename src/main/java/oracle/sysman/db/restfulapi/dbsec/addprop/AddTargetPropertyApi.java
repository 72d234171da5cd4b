/*
 * Exposes a JSON POST endpoint that defines a user target property in the repository and then sets
 * its value on database targets whose names start with a given prefix, copying the value to each
 * pluggable database and RAC instance under the chosen target. addProperty drives the flow: it
 * checks the input and calls addTargetProperty once. It then walks the rows from
 * getAllDBExecRacInst, asks isValueAlreadyset for each, and for the first target without a value
 * calls setTargetPropertyValue on it, on every name from getAllPdbs and, for rac_database, on
 * every name from getAllRacInstances. Every method runs against the shared repository connection
 * m_repConn, which initializeManager or addProperty opens.
 */
package oracle.sysman.db.restfulapi.dbsec.addprop;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.ArrayDescriptor;
import oracle.sql.STRUCT;
import oracle.sql.StructDescriptor;
import oracle.sysman.db.restfulapi.common.DbAbstractRestAPI;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

import org.codehaus.jettison.json.JSONObject;

/**
 * Resource root; together with the method's own path, the endpoint is POST
 * /db/targetprop/{version}/addprop.
 */
@Path("/db/targetprop/{version}")
public class AddTargetPropertyApi extends DbAbstractRestAPI {
    public AddTargetPropertyApi() {
    }

    private static final LoggerWrapper s_log = LoggerWrapper.getInstance(AddTargetPropertyApi.class);

    /**
     * Repository connection shared by every helper call in a request. It stays null if opening it
     * fails in initializeManager or addProperty, and the first helper then throws, which ends in a
     * 500 response from the outer catch in addProperty.
     */
    private Connection m_repConn = null;

    @Override
    public void initializeManager() throws Exception {
        // Failures are only logged, so initialization never fails here; addProperty tries again to
        // open the connection if this left the field null.
        try{
            m_repConn = EMExecutionContext.getExecutionContext().getConnection();
        } catch (Exception e) {
            s_log.error("Error while initializing connection to repos: " + e.getMessage(), e);
        }
    }

    /**
     * Needs JSON with target_name, addTargetProperty, property_name and property_value. It returns
     * 400 if any is missing, 500 on any exception and 200 otherwise, with a text message
     * describing what was done.
     */
    @POST
    @Path("/addprop")
    @Consumes("application/json")
    public Response addProperty(@PathParam("version") String version, String inputjson) {
        Response response = null;

        //var for holding the info of the current db target (name and type)
        String db_target_name = null;
        String db_target_type = null;
        String successMsg = null;
        try {
            // Malformed JSON throws here and reaches the outer catch as a 500. optString yields an
            // empty string for absent keys, so the empty() check below treats missing and
            // blank-valued keys alike.
            JSONObject json = new JSONObject(inputjson);
            String i_targetName = json.optString("target_name");
            String i_addTargetProperty = json.optString("addTargetProperty");
            String i_propertyName = json.optString("property_name");
            String i_propertyValue = json.optString("property_value");
            // All four inputs are required; the 400 body echoes what was received so the caller
            // can see which one was empty.
            if (empty(i_targetName) || empty(i_addTargetProperty)||empty(i_propertyName)||empty(i_propertyValue)){
                String error = "Missing required parameter. Input passed target_name=" + i_targetName +"addTargetProperty="+i_addTargetProperty+
                                        "propertyName="+i_propertyName+"propertyValue="+i_propertyValue;
                s_log.error(error);
                response = Response.status(Response.Status.BAD_REQUEST).entity(error).build();
                return response;
            }
            //if there is no connection yet, initialize it before using
            if (null == m_repConn){
                try{
                    m_repConn = EMExecutionContext.getExecutionContext().getConnection();
                } catch (Exception e) {
                    s_log.error("Error while initializing connection to repos: " + e.getMessage(), e);
                }
            }
            //the property is only added and set when addTargetProperty is "y"
            if(i_addTargetProperty.equalsIgnoreCase("y")){
                List<String> allPdbs = new ArrayList<String>();
                List <String> allRacInsts = new ArrayList<String>();
                boolean isAlreadyset =false;
                String property_name = i_propertyName;
                String property_value = i_propertyValue;
                // The property definition is created before any target is read, and this call
                // commits and leaves autocommit off on the connection. A failure here skips every
                // later step and returns 500.
                addTargetProperty(m_repConn,i_propertyName);

                // Grows with each target name set below and becomes the 200 body once propagation
                // finishes.
                successMsg = "Target property  \" "+i_propertyName+"\" is added for the ";
                List<Map<String, Object>> targetNamesandTypes = new ArrayList<Map<String, Object>>();
                /* Step-1: Get the list of db target names and types (single instance and rac databases,
                 *         rac instances excluded) whose name starts with the given target name.
                 */
                targetNamesandTypes = getAllDBExecRacInst(m_repConn, i_targetName);
                // Each row is a map from column name to value, so the two names are found by
                // scanning keys for TARGET_NAME and TARGET_TYPE as built by getAllDBExecRacInst.
                if (targetNamesandTypes != null && targetNamesandTypes.size() > 0 ){
                    for (Map<String, Object> tgtList : targetNamesandTypes) {
                        for (Map.Entry<String, Object> rowEntry : tgtList.entrySet()) {
                            if (rowEntry.getKey().toString().equals("TARGET_NAME")){
                               db_target_name = rowEntry.getValue().toString();
                            }
                            if (rowEntry.getKey().toString().equals("TARGET_TYPE")){
                               db_target_type = rowEntry.getValue().toString();
                            }
                        }
                        s_log.debug("REST API CALL : target name : "+db_target_name+ "target_value : "+db_target_type);
                        /* Step-2: Check if the target prop is already set for this target;
                         *         if so, remember the message and go on with the next target.
                         */
                        isAlreadyset = isValueAlreadyset(m_repConn,db_target_name,db_target_type,property_name);
                        // The first target found without a value gets it and the method returns at
                        // once, so later matches are left alone. Example: matches A (set), B
                        // (unset), C (unset) gives B set, with its PDBs and instances, and C
                        // untouched.
                        if (!isAlreadyset) {
                           /* Step-3: Set the target property for the target_name, target_type */
                           try {
                                setTargetPropertyValue(m_repConn,db_target_name,db_target_type,property_name, property_value);
                                successMsg = successMsg+"target : "+db_target_name+" target_type : "+db_target_type;
                                /* Step-4: Get all the pdbs of db (in case of cdb) and set the same property value as cdb */
                                allPdbs = getAllPdbs(m_repConn,db_target_name,db_target_type);
                                for (String name :allPdbs){
                                     setTargetPropertyValue(m_repConn,name,"oracle_pdb", property_name, property_value);
                                     successMsg = successMsg+" and pdb target : "+name;
                                     s_log.debug("REST API CALL : the pdb name : "+ name);
                                }
                                /* Step-5: Get all the rac instances if the target type is rac_database and set the same property value */
                                if (db_target_type.equals("rac_database")){
                                    allRacInsts = getAllRacInstances(m_repConn,db_target_name);
                                    for (String name :allRacInsts){
                                        setTargetPropertyValue(m_repConn,name,"oracle_database", property_name, property_value);
                                        successMsg = successMsg+" and rac instance  : "+name;
                                        s_log.debug("REST API CALL : the rac insatnces : "+name);
                                    }
                                }
                                response = Response.ok(successMsg).build();
                                return response;
                           }catch (Exception ex){
                                s_log.error("AddTargetProperty REST failed", ex);
                                String msg = "Add Target Property REST failed " + ex.getMessage();
                                response= Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(msg).build();
                                return response;
                           }
                        } else {
                            response = Response.ok("Property " + property_name+ "is already set for target_name = " + db_target_name + "  and target_type = " +db_target_type).build();
                        }
                    }
                } else {
                    // An empty match list is still a 200, with a message naming the prefix.
                    response = Response.ok("No DB targets found matching targetNameLike " + i_targetName).build();
                }
            } else {
                // Any value other than "y" (in any case) skips all database work and still answers
                // 200.
                response = Response.ok("Add Target Property value is = "+i_addTargetProperty+" =so not setting the target property for the target"+i_targetName).build();
            }
        } catch (Exception e) {
            s_log.error("Error occured during add_property with error :" + e.getMessage());
            response = Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity(e.getMessage()).build();
        }
        return response;
    }
/* get the db targets (oracle_database and rac_database, rac instances excluded)
 * whose name starts with the given target name
 */
    public List<Map<String, Object>> getAllDBExecRacInst(Connection conn, String targetName) throws Exception {
        // Null or empty input would turn into a bare "%" pattern matching every database target,
        // so it is refused here.
        if (targetName == null || targetName.isEmpty()){
            throw new Exception("Invalid target name");
        }
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "select target_name,target_type from mgmt$target where target_name like ? "
                    +"AND (target_type='oracle_database' OR target_type='rac_database') "
                    +"AND target_guid NOT IN (SELECT rinst.target_guid FROM mgmt$target rac "
                    +"JOIN gc$assoc_instances gai ON gai.source_me_guid = rac.target_guid "
                    +"JOIN mgmt$target rinst ON gai.dest_me_guid = rinst.target_guid "
                    +"WHERE gai.assoc_type = 'cluster_contains' AND rinst.target_type = 'oracle_database' "
                    +"AND rac.target_type='rac_database') "
                    +"order by target_name";
        try {
            stmt = conn.prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, targetName + "%");
            rs = stmt.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            int columns = md.getColumnCount();
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            Map<String, Object> row;
            while (rs.next()) {
                // Keys are the column names from the result metadata, which addProperty then
                // matches against TARGET_NAME and TARGET_TYPE.
                row = new HashMap<String, Object>(columns);
                for (int i = 1; i <= columns; ++i) {
                    row.put(md.getColumnName(i), rs.getObject(i));
                }
                rows.add(row);
            }
            // Result set and statement are closed on both the success and the error path. Any
            // failure is rethrown as an SQLException carrying the original message.
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            return rows;
        } catch (Exception se) {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            s_log.error("Unable to retreive target name from repos " + se.getMessage());
            throw new SQLException("Unable to target name from repos" + se.getMessage());
        }
    }

    /**
     * True only for null or zero length; a string of spaces counts as present.
     */
    private static boolean empty(final String s){
         if( s == null){
             return true;
         }
         if( s.length() == 0)
         {
             return true;
         }
         return false;
    }
    /*  setTargetPropertyValue: takes the target name, target type, the property name and its value and
     *   sets the property with the given value for the given target.
     */
    private void setTargetPropertyValue(Connection conn,String targetName, String targetType,String propName, String propValue) throws Exception{
        s_log.debug("setTargetProperty() targetName: " + targetName + " targetType: " + targetType + " property name: " + propName + " value: "+ propValue);
        // The property is built with type "INSTANCE"; its getters supply the name, type and value
        // placed into the struct below.
        TargetProperty tprd = new TargetProperty(propName, propValue, "INSTANCE");
        TargetProperty[] targetArray={tprd};
        TargetProperty targetProperty = new TargetProperty();
        CallableStatement statement = null;
        String updatePropertyQuery = "{call mgmt_properties.batch_set_user_target_property(?,?,?,?)}";
        try {
            statement = conn.prepareCall(updatePropertyQuery);
            String MGMT_TARGET_PROPERTY_OBJ_ARRAY = "MGMT_TARGET_PROPERTY_OBJ_ARRAY";

            // Both descriptors are resolved by type name over the connection, so those object
            // types must exist in the repository schema or this throws SQLException.
            ArrayDescriptor descriptor = ArrayDescriptor.createDescriptor(MGMT_TARGET_PROPERTY_OBJ_ARRAY, conn);
            StructDescriptor structDescriptor = StructDescriptor.createDescriptor("MGMT_TARGET_PROPERTY_OBJ", conn);

            STRUCT[] targetPropArray = new STRUCT[targetArray.length];
            for (int i=0; i < targetArray.length; ++i)
            {
                TargetProperty tgtProperty = targetArray[i];

                // Attributes are positional and must follow the attribute order of the
                // MGMT_TARGET_PROPERTY_OBJ type; swapping two would store values in the wrong
                // fields.
                Object[] propAttributes = {targetName,
                                           targetType,
                                           tgtProperty.getName(),
                                           tgtProperty. getType(),
                                           tgtProperty.getValue()};
                STRUCT propObject = new STRUCT(structDescriptor, conn, propAttributes);
                targetPropArray[i] = propObject;
            }
            ARRAY arr = new ARRAY(descriptor, conn, targetPropArray);
            Integer recordsUpdated = 0;
            STRUCT errorRecord = targetPropArray[0];
            String[] excludeArray = new String[0];
            ARRAY excludePropertiesArray = new ARRAY(descriptor, conn,
                                                              excludeArray);

            // Binds the procedure's four positional parameters in order: the property array,
            // integer 0, the first struct built above, and long 0.
            statement.setArray(1, arr);
            statement.setInt(2, 0);
            statement.setObject(3, errorRecord);
            statement.setLong(4, 0);
            statement.execute();
        } catch (SQLException sqle) {
            s_log.error("Error occured while updating target properties", sqle);
            throw new Exception(sqle);
        } finally {
                 JDBCUtil.close(statement);
        }
    }
    /* isValueAlreadyset: takes the database target name, target type and property display name
     * and returns true if a value is already set for that property
     */
    private boolean isValueAlreadyset(Connection conn,String tgtName, String tgtType, String ptpName)throws Exception{
        boolean isSet = false;
        String propVal = null;
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "select PROPERTY_VALUE from mgmt$target_properties where target_name = ? and TARGET_TYPE = ? and PROPERTY_NAME = (SELECT DISTINCT(PROPERTY_NAME) FROM MGMT_TARGET_PROP_DEFS WHERE PROPERTY_DISPLAY_NAME= ?)";
        try {
            stmt = conn.prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, tgtName);
            stmt.setString(2,tgtType);
            stmt.setString(3,ptpName);
            rs = stmt.executeQuery();
            // With several rows the last value read decides the result.
            while(rs.next()){
                 propVal = rs.getString(1);
            }
            // No rows, or only a null value, both count as not set, so addProperty will go on to
            // set the property.
            if(propVal != null){
                 isSet = true;
            }
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            s_log.debug("REST API CALL : isValueAlreadyset value"+isSet);
            return isSet;

        } catch (Exception ex) {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            s_log.error("Unable to get property value from repos "+ ex.getMessage());
            throw new Exception("Unable to get peoperty value from repos "+ ex.getMessage());
        }
   }
    /* getAllPdbs: takes the database target name , target type and gets all the pdb names in it
    */
    public ArrayList<String> getAllPdbs(Connection conn,String tgtName,String tgtType) throws Exception {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "SELECT pdb.target_name PDB_TARGET_NAME "
                   + "FROM mgmt$target cdb "
                   + "JOIN gc$assoc_instances gai ON gai.source_me_guid = cdb.target_guid "
                   + "JOIN mgmt$target pdb ON gai.dest_me_guid = pdb.target_guid "
                   + "WHERE gai.assoc_type = 'app_composite_contains' AND pdb.target_type = 'oracle_pdb' "
                   + "AND cdb.target_name= ? AND cdb.target_type= ? ";
        try {
            stmt = conn.prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, tgtName);
            stmt.setString(2,tgtType);
            rs = stmt.executeQuery();
            ResultSetMetaData rsmd = rs.getMetaData();
            int columnCount = rsmd.getColumnCount();
            int i;
            ArrayList<String> pdbNames = new ArrayList<String>(columnCount);
            while (rs.next()) {
                for (i=1; i <= columnCount; i++) {
                    pdbNames.add(rs.getString(i));
                }
            }
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            return pdbNames;
        } catch (Exception se) {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            s_log.error("Unable to get pdb's  from repos " + se.getMessage());
            throw new Exception("Unable to get pdb's from repos" + se.getMessage());
        }
    }

    /* getAllRacInstances: takes the rac database target name and gets all the rac instances of it
    */
    public ArrayList<String> getAllRacInstances(Connection conn,String tgtName) throws Exception {
        PreparedStatement stmt = null;
        ResultSet rs = null;
        String sql = "SELECT rinst.target_name RINSTANCE_TARGET_NAME "
                    +"FROM mgmt$target rac "
                    +"JOIN gc$assoc_instances gai ON gai.source_me_guid = rac.target_guid "
                    +"JOIN mgmt$target rinst ON gai.dest_me_guid = rinst.target_guid "
                    +"WHERE gai.assoc_type = 'cluster_contains' AND rinst.target_type = 'oracle_database' "
                    +"AND rac.target_name= ? AND rac.target_type='rac_database'";
        try {
            stmt = conn.prepareStatement(sql);
            stmt.clearParameters();
            stmt.setString(1, tgtName);
            rs = stmt.executeQuery();
            ResultSetMetaData rsmd = rs.getMetaData();
            int columnCount = rsmd.getColumnCount();
            int i;
            ArrayList<String> racInsts = new ArrayList<String>(columnCount);
            while (rs.next()) {
                for (i=1; i <= columnCount; i++) {
                    racInsts.add(rs.getString(i));
                }
            }
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            return racInsts;
        } catch (Exception se) {
            JDBCUtil.close(rs);
            JDBCUtil.close(stmt);
            s_log.error("Unable to get rac instances  from repos " + se.getMessage());
            throw new Exception("Unable to get instances from repos" + se.getMessage());
        }
    }
    /* addTargetProperty: registers a new user target property with the given name
     * for the oracle_database, rac_database and oracle_pdb target types.
     */
    public void addTargetProperty(Connection conn, String propName) throws Exception {
        OracleCallableStatement stmt = null;
        int columns;
        String ADD_PROPERTY = "begin mgmt_properties.add_user_target_property(?,?,?,?,?,?,?,?,?,?); end; ";
        final String SMP_EMD_STRING_ARRAY = "SMP_EMD_STRING_ARRAY";
        s_log.debug("REST API CALL : addTargetProperty : "+ propName);

        try {
            // Autocommit is turned off for this call and left off on the connection afterwards.
            conn.setAutoCommit(false);
            // These three types match the ones addProperty later sets values on: databases, RAC
            // databases and PDBs.
            Object[] obj = { "oracle_database", "rac_database", "oracle_pdb" };

            stmt = (OracleCallableStatement) m_repConn.prepareCall(ADD_PROPERTY);
            stmt.clearParameters();
            // The index advances after each bind, so the ten binds must stay in the procedure's
            // parameter order. The name goes to positions 1 and 3, the type list to 2, nulls to 4
            // and 5, and zeros to 6 through 10.
            columns = 1;
            stmt.setString(columns++, propName);
            JDBCUtil.setArray(conn, stmt, columns++, SMP_EMD_STRING_ARRAY, obj);
            stmt.setString(columns++, propName);
            stmt.setString(columns++, null);
            stmt.setString(columns++, null);
            stmt.setInt(columns++, 0);
            stmt.setInt(columns++, 0);
            stmt.setInt(columns++, 0);
            stmt.setInt(columns++, 0);
            stmt.setInt(columns++, 0);
           stmt.execute();
            conn.commit();
        } catch (SQLException se) {
            s_log.error("exception while adding the target property " + se.getMessage());
            throw new Exception("exception while adding the target property" + se.getMessage());
        } finally {
            JDBCUtil.close(stmt);
        }
    }
}
