package oracle.sysman.db.dv.model.dbopauth.ilm;

import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.util.logging.Log4jLogger;

/**
 * The <code>ILMAuthModel</code> presents the model to the Lifecycle manager's authorized users  view layer.
 */

public class ILMAuthModel extends DVBaseModel implements Cloneable
{
    /**
     * Schema, object and object type default to "%", the wildcard value; action starts empty until
     * reset() sets it to "ILM".
     */
    private String grantee = "";
    private String schema = "%";
    private String object = "%";
    private String objectType = "%";
    private String action = "";


    /*
     * string to be used as the label of the add authorized users dialog
     */
    private String addDialogTitle = ResourceBundle.getBundle (
                    "oracle.sysman.db.dv.ui.DbDvUiMsg",getLocale()).
                getString("ADD_AUTH_TEXT");


    private final static Log4jLogger s_log = Log4jLogger.getInstance(ILMAuthModel.class);

    /**
     * sets the title of the add authorized user dialog
     *
     * @param addDialogTitle: The title of the add authorized user dialog label
     */
    public void setAddDialogTitle(String addDialogTitle)
    {
        this.addDialogTitle = addDialogTitle;
    }

    /**
     * get the title of the add authorized user dialog
     *
     * @return dialog title
     */
    public String getAddDialogTitle()
    {
        return addDialogTitle;
    }

    /**
     * sets the grantee
     *
     * @param grantee: the authorized user to be added
     */
    public void setGrantee(String grantee)
    {
        this.grantee = grantee;
    }

    /**
     * get the grantee
     *
     * @return user
     */
    public String getGrantee()
    {
        return grantee;
    }


    /**
     *reset
     */
    public void reset()
    {
        // An id of -1 together with the default field values returns the model to the state used
        // for a new authorization.
        setId(-1L);
        setGrantee("");
        setSchema("%");
        setObject("%");
        setObjectType("%");
        setAction("ILM");
        setAddDialogTitle(ResourceBundle.getBundle (
                    "oracle.sysman.db.dv.ui.DbDvUiMsg",getLocale()).
                getString("ADD_AUTH_TEXT"));
    }
    
      /**
     * sets the schema string
     *
     * @param schema : the schema value for the name to be added
     */
    public void setSchema(String schema)
    {
        // Null, empty or blank input is stored as "%", so the getter never returns null or blank
        // for schema, object or object type.
        if (schema == null || schema.trim().equals("")){
            this.schema = "%";
            }
        else this.schema=schema;
    }

    /**
     * get the schema string
     * 
     *
     */
    
    public String getSchema()
    {
        return schema;
    }
    
    /**
     * sets the object string
     *
     * @param object : the object value for the name to be added
     */
    public void setObject(String object)
    {
        if (object == null || object.trim().equals("")){
            this.object = "%";
            }
        else this.object=object;
    }

    /**
     * get the object string
     * 
     *
     */
    
    public String getObject()
    {
        return object;
    }
    
    /**
     * sets the objectType string
     *
     * @param objectType: the objectType value for the name to be added
     */
    public void setObjectType(String objectType)
    {
        if (objectType == null || objectType.trim().equals("")){
            this.objectType = "%";
            }
        else this.objectType=objectType;
    }

    /**
     * get the objectType string
     * 
     *
     */
    
    public String getObjectType()
    {
        return objectType;
    }
    /**
     * sets the action string
     *
     * @param action: the action value for the name to be added
     */
    
    
    public void setAction(String action)
    {
        // Unlike the other setters, null is stored as given; hasAnyAuthAttributesChanged would
        // then throw if the original model's action were null.
        this.action = action;
    }

    /**
     * get the action string
     * 
     *
     */
    
    public String getAction()
    {
        return action;
    }
    
    /**
     * check if any attributes have been changed
     * parameters for DBMS_MACADM.authorise_maintenance_user procedure
     * @return boolean value
     */

    private boolean hasAnyAuthAttributesChanged()
    {
        // With no original snapshot the model is treated as unchanged, so buildEditSQL produces no
        // statements.
        ILMAuthModel originalModel = (ILMAuthModel)getOriginalObject();
        if (originalModel == null)
            return false;

        // If all of the attributes are the same, then return false
        // If any of them are different, return true
        return ! (originalModel.getGrantee().equals(getGrantee() ) &&
                  originalModel.getSchema().equals(getSchema() ) &&
                  originalModel.getObject().equals(getObject() ) &&
                  originalModel.getObjectType().equals(getObjectType()) &&
                  originalModel.getAction().equals(getAction())
                  );
    }
    
    
    /**
     * buildEditSQL
     *
     * @return JdbcPrepareStatement : the return type
     */
    @Override
    public JdbcPrepareStatement buildEditSQL() 
    {
        JdbcPrepareStatement stmt = new JdbcPrepareStatement();
        ILMAuthModel originalModel = (ILMAuthModel)getOriginalObject();
        // An edit is done as an unauthorize of the old values followed by an authorize of the new
        // ones, both added to one statement in that order. If nothing changed, the returned
        // statement is empty.
        if(hasAnyAuthAttributesChanged())
        {
            // unauthorize the original values, then authorize the new ones
            String bindVarValues[] = new String[4];
            bindVarValues[0] = originalModel.getGrantee();
            bindVarValues[1] = originalModel.getSchema();
            bindVarValues[2] = originalModel.getObject();
            bindVarValues[3] = originalModel.getObjectType();
            stmt.addSqlString(REMOVE_ILMAUTH_SQL,bindVarValues);
            JdbcPrepareStatement createStmt = buildCreateSQL();
            // The create statement may itself be empty, because buildCreateSQL adds nothing when
            // schema or object is empty.
            stmt.addSqlString(createStmt.getActualSqlString(),createStmt.getBindVarValues());
        }
        return stmt;
    }


    /**
     * Grantee, schema and object are passed through ENQUOTE_NAME with FALSE, which quotes them
     * without changing case. The object type is bound as is, and the action is fixed to 'ILM'.
     */
    private static final String ADD_ILMAUTH_SQL = "DVSYS.DBMS_MACADM.AUTHORIZE_MAINTENANCE_USER(SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),?, 'ILM'); ";
    private static final String REMOVE_ILMAUTH_SQL = "DVSYS.DBMS_MACADM.UNAUTHORIZE_MAINTENANCE_USER(SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),?, 'ILM'); ";
    /**
     * buildCreateSQL
     *
     * @return JdbcPrepareStatement : the return type
     */
    @Override
    public JdbcPrepareStatement buildCreateSQL()
    {
        JdbcPrepareStatement stmt = new JdbcPrepareStatement();
        String bindVarValues[] = new String[4];
        // The setters turn blanks into "%", so this test only fails if the fields were set some
        // other way, for example by a subclass.
        if (getSchema() != null && !getSchema().equals("") && getObject() != null && !getObject().equals("")){
            bindVarValues[0] = getGrantee();
            bindVarValues[1] = getSchema();
            bindVarValues[2] = getObject();
            bindVarValues[3] = getObjectType();
            
             stmt.addSqlString(ADD_ILMAUTH_SQL,bindVarValues);
        }        
        return stmt;
    }



    /**
     * delete
     *
     * @exception Exception
     */
    public void delete() throws Exception {
        
        JdbcPrepareStatement stmt = new JdbcPrepareStatement();
        // If schema or object is empty, no statement is added, but the empty statement is still
        // executed on the target connection.
        if (getSchema() != null && !getSchema().equals("") && getObject() != null && !getObject().equals("")){
            String bindVarValues[] = new String[4];
            bindVarValues[0] = getGrantee();
            bindVarValues[1] = getSchema();
            bindVarValues[2] = getObject();
            bindVarValues[3] = getObjectType();
             stmt.addSqlString(REMOVE_ILMAUTH_SQL,bindVarValues);
        }
        stmt.executeQuery(getEMConnection(getTargetName(), getTargetType()));
    }
    
    /**
     * clone
     */
    @Override
    protected Object clone()
    {
        ILMAuthModel clone = null;
        try
        {
            // This is a shallow copy. The String fields are immutable, so sharing them between the
            // copy and the original is harmless. On failure null is returned after a debug log,
            // and no exception is thrown.
            clone = (ILMAuthModel) super.clone();
        }
        catch(CloneNotSupportedException e)
        {
            s_log.debug("Cloning of ILMModel failed" + e);
        }
        return clone;
    }

}
