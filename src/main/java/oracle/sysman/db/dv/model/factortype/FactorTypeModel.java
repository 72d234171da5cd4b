/*
 * Models one factor type. initializeData reads its row from DVSYS.DV$FACTOR_TYPE by id and stores
 * a clone as the original snapshot. buildEditSQL compares the name and description with that
 * snapshot and queues a rename and/or a description update. buildCreateSQL queues the creation,
 * and delete removes the type by name through FactorTypeService. An id of -1 marks a type not yet
 * stored: isCreating reports it, and initializeData skips it.
 */
package oracle.sysman.db.dv.model.factortype;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;

public class FactorTypeModel extends DVBaseModel implements Cloneable{

    //---------------------------------------------
    // Instance Variables
    //---------------------------------------------
    private final static Log4jLogger s_log = Log4jLogger.getInstance(FactorTypeModel.class);
    private String description;
    private Long version;
    private String createdBy;
    private Date createDate;
    private String updatedBy;
    private Date updateDate;


    //---------------------------------------------
    // End Instance Variables
    //---------------------------------------------

    //---------------------------------------------
    // Accessor Methods
    //---------------------------------------------

//------------------------------------
    /*
     *  Setting up Accessor methods
     */
//------------------------------------
     

    public void setDescription(String description) {

        this.description = description;   
    }
    public String getDescription() {
        return description;
    }

    /**
     * The rename is queued before the description update, and the update binds the new name, so it
     * targets the renamed type. Example: the snapshot has name "A" with a null description, and
     * the live object has name "B" with description "x". This queues a rename from A to B, then an
     * update of B with "x". If nothing differs, the statement is empty.
     */
    @Override
    public JdbcPrepareStatement buildEditSQL(){
        
        JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement();

        FactorTypeModel origFactorType = (FactorTypeModel)getOriginalObject();

        // Update on the name field is implemented as a rename
        if(!this.getName().equals(origFactorType.getName())){
            
            String renameSQl = 
                " DVSYS.DBMS_MACADM.RENAME_FACTOR_TYPE(old_name => ?, new_name => ?); ";
            
            Object[] bindings = new Object[2];
            s_log.debug("orginal factor type is" + origFactorType.getName());
            bindings[0] = origFactorType.getName();
            bindings[1] = this.getName();
            
            jPrepStmt.addSqlString(renameSQl, bindings);
            s_log.debug("The rename SQL is "+ renameSQl);
            
        }
        
        // This is doing null check and an update all at once.
        
        if(!(ifNullReturnEmptyString(this.getDescription()).
                equals(ifNullReturnEmptyString(origFactorType.getDescription())))){
            
            String editSQL = 
                " DVSYS.DBMS_MACADM.UPDATE_FACTOR_TYPE(name => ?, description => ?); ";

            Object[] bindings = new Object[2];
            bindings[0] = this.getName();
            bindings[1] = ifNullReturnEmptyString(this.getDescription());
            
            jPrepStmt.addSqlString(editSQL, bindings);
            s_log.debug("The editSQL SQL is "+ editSQL);
        
        }
                
        return jPrepStmt;

    }
    
    @Override
    public JdbcPrepareStatement buildCreateSQL(){

        JdbcPrepareStatement jPrepStmt = new JdbcPrepareStatement();
        //Build the SQL

        String createSQL =
            " DVSYS.DBMS_MACADM.CREATE_FACTOR_TYPE(name => ?, description => ?); ";

        Object[] bindings = new Object[2];
        bindings[0] = this.getName();
        // A null description is sent as an empty string, the same normalization buildEditSQL
        // applies.
        bindings[1] = ifNullReturnEmptyString(this.getDescription());
        jPrepStmt.addSqlString(createSQL, bindings);
        
        s_log.debug("The createSQL SQL is "+ createSQL);
        
        return jPrepStmt;
        
    }
    
    public void setVersion(Long version) {

        this.version = version;
    }

    public Long getVersion() {
        return version;
    }

    public void setCreatedBy(String createdBy) {

        this.createdBy = createdBy;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreateDate(Date createDate) {

        this.createDate = createDate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setUpdatedBy(String updatedBy) {

        this.updatedBy = updatedBy;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdateDate(Date updateDate) {

        this.updateDate = updateDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    @Override
    public boolean isCreating() {
        // An id of -1 means the object has no database row yet, so saving it should go through
        // buildCreateSQL rather than buildEditSQL.
        if (getId() == -1)
            return true;
        return false;
    }

    @Override
    public String toString() {

        StringBuffer buf = new StringBuffer("FactorTypeModel[");
        buf.append("id=");
        buf.append(getId());
        buf.append(",");
        buf.append("name=");
        buf.append(getName());
        buf.append(",");
        buf.append("description=");
        buf.append(description);
        buf.append(",");
        buf.append("version=");
        buf.append(version);
        buf.append(",");
        buf.append("createdBy=");
        buf.append(createdBy);
        buf.append(",");
        buf.append("createDate=");
        buf.append(createDate);
        buf.append(",");
        buf.append("updatedBy=");
        buf.append(updatedBy);
        buf.append(",");
        buf.append("updateDate=");
        buf.append(updateDate);
        buf.append(",");
        buf.append("]");
        return buf.toString();
    }

    // Clone method
    @Override
    protected Object clone(){
        // super.clone copies field references. The snapshot keeps the old values because the
        // setters replace references rather than change the referenced objects. If cloning is
        // refused, the error is logged and null is returned.
        FactorTypeModel clone = null;
        try{
            clone = (FactorTypeModel)super.clone();
        }catch(CloneNotSupportedException e){
            s_log.error("Cloning Failed" + e);
        }
        return clone;
        
    }

    public void initializeData() {
        EMConnection conn = getEMConnection();
        PreparedStatement pStatement = null;
        ResultSet rs = null;

        s_log.debug("calling initializeData....");

        // A new type has no row to read, so it returns before any query and takes no snapshot.
        // buildEditSQL cannot be used on such an object.
        if (getId() == -1)
            return;

        try {
            s_log.debug("querying database....");
            pStatement =
                    conn.prepareStatement("SELECT ID#,NAME,DESCRIPTION," + "VERSION,CREATED_BY,CREATE_DATE,"
                + "UPDATED_BY,UPDATE_DATE " + "FROM DVSYS.DV$FACTOR_TYPE WHERE ID#=?");

            pStatement.setLong(1, getId());

            rs = pStatement.executeQuery();

            // DATE columns are read through a UTC calendar, so the stored values are interpreted
            // as UTC rather than in the JVM's default zone.
            Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"), Locale.US);

            // The query filters on ID#, and each row read overwrites all fields. If no row
            // matches, the fields keep their prior values, and the snapshot below is still taken.
            while (rs.next()) {

                setId(rs.getLong("ID#"));
                setName(rs.getString("NAME"));
                setDescription(rs.getString("DESCRIPTION"));
                setVersion(rs.getLong("VERSION"));
                setCreatedBy(rs.getString("CREATED_BY"));
                setCreateDate(rs.getDate("CREATE_DATE", cal));
                setUpdatedBy(rs.getString("UPDATED_BY"));
                setUpdateDate(rs.getDate("UPDATE_DATE", cal));
            }

            // The snapshot is taken only after a successful query. On SQLException there is none,
            // and the error is rethrown to the caller.
            setOriginalObject(clone()); 
            
        } catch (SQLException e) {

            s_log.error("SQLException in initializeData" + e);
            throw new IllegalStateException("SQLException in initializeData", e);

        } finally {
            // The statement and result set are closed on both the success path and the failure
            // path.
            JDBCUtil.close(pStatement, rs);
        }

    }
    public boolean delete()
    throws Exception {
       // Deletes by the current name, not by id, and returns the service's result.
       return FactorTypeService.deleteFactorType(getEMConnection(), this.getName());
    }  

}
