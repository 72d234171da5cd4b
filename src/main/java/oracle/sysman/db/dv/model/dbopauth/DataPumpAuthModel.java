/*
 * Models one Data Vault Data Pump authorization for a grantee and turns its state into DBMS_MACADM
 * calls and role grant/revoke PL/SQL, collected in a JdbcPrepareStatement. The state is the
 * grantee, a full or partial option, schema and object patterns that default to "%", and flags for
 * the DV_OWNER and DV_DATAPUMP_NETWORK_LINK roles. buildCreateSQL emits role grants followed by
 * the authorize call. buildEditSQL compares against getOriginalObject() and adjusts roles; when
 * the authorization itself changed, it removes the old one and then appends buildCreateSQL's
 * statements. delete revokes roles, removes the authorization and executes at once.
 */
package oracle.sysman.db.dv.model.dbopauth;

import java.util.ResourceBundle;

import oracle.sysman.db.dv.model.DVBaseModel;
import oracle.sysman.db.dv.model.util.JdbcPrepareStatement;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

public class DataPumpAuthModel extends DVBaseModel implements Cloneable
{
    private String grantee = "";
    private String granteeType = "";
    private String schema = "%";
    private String object = "%";
    private boolean dvAdmin = false;
    private boolean dvNetworkLink = false;
    /**
     * Resolved from the DbDvUiMsg bundle key ADD_AUTH_TEXT in the model's locale when the object
     * is created; reset reloads it the same way.
     */
    private String addDialogTitle = ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",getLocale()).getString("ADD_AUTH_TEXT");

    private final static Log4jLogger s_log = Log4jLogger.getInstance(DataPumpAuthModel.class);

    private static final String FULL_OPTION     = "full";
    private static final String PARTIAL_OPTION  = "partial";

    private String option = PARTIAL_OPTION;
    
    /**
     * Each bound name is quoted with DBMS_ASSERT.ENQUOTE_NAME(?,FALSE), which wraps it in double
     * quotes without changing its case. The add and remove variants differ only in passing
     * grantee, grantee plus schema, or grantee plus schema plus object.
     */
    private static final String ADD_FULL_DBAUTH_SQL =
            "DVSYS.DBMS_MACADM.AUTHORIZE_DATAPUMP_USER(SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)); ";

    private static final String ADD_FULL_SCHEMAAUTH_SQL =
            "DVSYS.DBMS_MACADM.AUTHORIZE_DATAPUMP_USER(SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)); ";

    private static final String ADD_OBJECTAUTH_SQL =
            "DVSYS.DBMS_MACADM.AUTHORIZE_DATAPUMP_USER(SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)); ";

    private static final String REMOVE_FULL_DBAUTH_SQL =
            "DVSYS.DBMS_MACADM.UNAUTHORIZE_DATAPUMP_USER(SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)); ";

    private static final String REMOVE_FULL_SCHEMAAUTH_SQL =
            "DVSYS.DBMS_MACADM.UNAUTHORIZE_DATAPUMP_USER(SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)); ";

    private static final String REMOVE_OBJECTAUTH_SQL =
            "DVSYS.DBMS_MACADM.UNAUTHORIZE_DATAPUMP_USER(SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE),SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE)); ";

    /**
     * DDL such as GRANT cannot run directly in a PL/SQL block, so the role statements go through
     * EXECUTE IMMEDIATE with the quoted grantee concatenated in.
     */
    private static final String GRANT_DVADMIN_SQL =
            "EXECUTE IMMEDIATE 'GRANT DV_OWNER TO '|| SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE); ";

    private static final String REVOKE_DVADMIN_SQL =
            "EXECUTE IMMEDIATE 'REVOKE DV_OWNER FROM '||SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE);";

    private static final String GRANT_DV_DATAPUMP_NETWORK_LINK_SQL =
            "EXECUTE IMMEDIATE 'GRANT DV_DATAPUMP_NETWORK_LINK TO '|| SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE); ";

    private static final String REVOKE_DV_DATAPUMP_NETWORK_LINK_SQL =
            "EXECUTE IMMEDIATE 'REVOKE DV_DATAPUMP_NETWORK_LINK FROM '||SYS.DBMS_ASSERT.ENQUOTE_NAME(?,FALSE);";

    /**
     * Returns the model to the defaults used for a new authorization. The network-link flag is
     * cleared too, because setDvAdmin(false) also clears it.
     */
    public void reset()
    {
        setId(-1L);
        setGrantee("");
        setGranteeType("");
        setSchema("%");
        setObject("%");
        setDvAdmin(false);
        setOption(PARTIAL_OPTION);
        setAddDialogTitle(ResourceBundle.getBundle("oracle.sysman.db.dv.ui.DbDvUiMsg",getLocale()).getString("ADD_AUTH_TEXT"));
    }

    public String getSchema()
    {
        return schema;
    }

    /**
     * Null, empty or whitespace-only input stores "%", so schema is never null or empty. For
     * example, "  " becomes "%", while " HR" is kept as given, untrimmed.
     */
    public void setSchema(String schema)
    {
        if(schema != null && !schema.trim().equals(""))
        {
            this.schema = schema;
        }
        else
        {
            this.schema = "%";
        }
    }

    public String getObject()
    {
        return object;
    }

    /**
     * Follows the same rule as setSchema: any blank value is stored as the "%" wildcard.
     */
    public void setObject(String object)
    {
        if(object != null && !object.trim().equals(""))
        {
            this.object = object;
        }
        else
        {
            this.object = "%";
        }
    }

    public boolean isDvAdmin()
    {
        return dvAdmin;
    }

    /**
     * Also sets the network-link flag to the same value, so a later setDvNetworkLink call is
     * needed to choose it independently.
     */
    public void setDvAdmin(boolean dvAdmin)
    {
        this.dvAdmin = dvAdmin;
        setDvNetworkLink(dvAdmin);
    }

    @Override
    protected Object clone()
    {
        // Makes a copy through the superclass. If cloning is refused, the failure is only logged
        // at debug level and null is returned.
        DataPumpAuthModel clone = null;
        try
        {
            clone = (DataPumpAuthModel)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            s_log.debug("Cloning of DataPumpModel failed" + e);
        }

        return clone;
    }

    public void setGrantee(String grantee)
    {
        this.grantee = grantee;
    }

    public String getGrantee()
    {
        return grantee;
    }

    public void setGranteeType(String granteeType)
    {
        this.granteeType = granteeType;
    }

    public String getGranteeType()
    {
        return granteeType;
    }

    /**
     * Choosing "full" resets schema and object to "%"; any other value leaves them untouched.
     */
    public void setOption(String option)
    {
        this.option = option;
        if(FULL_OPTION.equals(option))
        {
            setSchema("%");
            setObject("%");
        }
    }

    public String getOption()
    {
        return option;
    }

    /**
     * Reports whether the authorization itself differs from the original. It returns false when
     * there is no original and true when the option differs; otherwise it returns true if grantee,
     * schema or object differ. Role flags are not compared because buildEditSQL handles them
     * separately. Example: an original partial HR/% edited to HR/EMP gives true.
     */
    private boolean hasAnyAuthAttributesChanged()
    {
        DataPumpAuthModel originalModel = (DataPumpAuthModel)getOriginalObject();
        boolean changed = false;

        if(originalModel == null)
        {
            return false;
        }

        if(!originalModel.getOption().equals(getOption()))
        {
            return true;
        }

        if(   originalModel.getGrantee().equals(getGrantee())
           && originalModel.getSchema().equals(getSchema())
           && originalModel.getObject().equals(getObject()))
        {
            return false;
        }
        else
        {
            return true;
        }
        
    }

    /**
     * Role statements come first, each bound to the original grantee. Removal and re-creation of
     * the authorization follow only when it changed; with nothing changed, the returned statement
     * is empty.
     */
    @Override
    public JdbcPrepareStatement buildEditSQL()
    {
        JdbcPrepareStatement stmt = new JdbcPrepareStatement();
        EMConnection conn = getEMConnection(getTargetName(), getTargetType());
        // Expects an original object to be present; its grantee is the one bound for the role
        // changes below.
        DataPumpAuthModel originalModel = (DataPumpAuthModel)getOriginalObject();
        String[] bindVarValues = new String[1];
        bindVarValues[0] = originalModel.getGrantee();

        // Admin role changed
        if(isDvAdmin() != originalModel.isDvAdmin())
        {
            // Revoke DV_OWNER                                     
            if(originalModel.isDvAdmin())
            {
                // The DV_OWNER revoke targets the original grantee, even if the grantee was
                // edited.
                stmt.addSqlString(REVOKE_DVADMIN_SQL, bindVarValues);
            }
            // Grant DV_OWNER; for a changed grantee the create statements grant it to the new one
            else if(originalModel.getGrantee().equals(getGrantee()))
            {
                stmt.addSqlString(GRANT_DVADMIN_SQL, bindVarValues);
            }
            
        }

        // Datapump Network Role was changed
        if(conn.isVersionEqualOrHigher("12.1.0.0.0")
           && (originalModel.isDvAdmin() != isDvAdmin()
               || originalModel.isDvNetworkLink() != isDvNetworkLink()))
        {
            // Grant DV_DATAPUMP_NETWORK_LINK
            if(isDvNetworkLink())
            {
                // Only grant DV_DATAPUMP_NETWORK_LINK if DV_OWNER is not granted.
                if(!isDvAdmin())
                {
                    // Runs only on 12.1.0.0.0 or higher. Like the DV_OWNER statements, it binds
                    // the original grantee.
                    stmt.addSqlString(GRANT_DV_DATAPUMP_NETWORK_LINK_SQL, bindVarValues);
                }
            }
            // Revoke DV_DATAPUMP_NETWORK_LINK
            else
            {
                // Only revoke DV_DATAPUMP_NETWORK_LINK if DV_OWNER was not granted.
                if(!originalModel.isDvAdmin())
                {
                    // Trace: an original admin with the network link is edited to neither. The
                    // DV_OWNER revoke is added above, and this revoke is skipped because the
                    // original was an admin, matching buildCreateSQL, which never grants the
                    // network role to an admin.
                    stmt.addSqlString(REVOKE_DV_DATAPUMP_NETWORK_LINK_SQL, bindVarValues);
                }
            }
            
        }

        // The authorization is never altered in place: a change of option, grantee, schema or
        // object becomes a removal of the original followed by an add from the current values.
        if(hasAnyAuthAttributesChanged())
        {
            // Revoke original datapump auth
            // Full DV owned objects auth
            if(originalModel.getOption().equals(FULL_OPTION))
            {
                bindVarValues = new String[1];
                bindVarValues[0] = originalModel.getGrantee();
                stmt.addSqlString(REMOVE_FULL_DBAUTH_SQL, bindVarValues);
            }
            else
            {
                // Schema or object auth
                if(originalModel.getSchema() != null && !originalModel.getSchema().equals(""))
                {
                    // The setters store "%" for blank values, so an original partial authorization
                    // on schema HR with no object is removed as grantee, HR and "%".
                    if(originalModel.getObject() != null && !originalModel.getObject().equals(""))
                    {
                        bindVarValues = new String[3];
                        bindVarValues[0] = originalModel.getGrantee();
                        bindVarValues[1] = originalModel.getSchema();
                        bindVarValues[2] = originalModel.getObject();
                        stmt.addSqlString(REMOVE_OBJECTAUTH_SQL, bindVarValues);
                    }
                    else
                    {
                        bindVarValues = new String[3];
                        bindVarValues[0] = originalModel.getGrantee();
                        bindVarValues[1] = originalModel.getSchema();
                        stmt.addSqlString(REMOVE_FULL_SCHEMAAUTH_SQL, bindVarValues);
                    }
                }
            }

            // Build create new datapump auth
            JdbcPrepareStatement createStmt = buildCreateSQL();
            // The create statements, including any role grants to the current grantee, are
            // appended after the removal, so the old authorization is gone before the new one is
            // added.
            stmt.addSqlString(createStmt.getActualSqlString(), createStmt.getBindVarValues());
        }
        
        return stmt;
    }

    /**
     * Returns an empty statement when the grantee is null or empty. Otherwise the order is the
     * DV_OWNER grant, then the network-link grant (12.1.0.0.0 or higher, not an admin, flag set),
     * then one authorize call. For "full" that call takes the grantee only; otherwise it takes
     * grantee, schema and object.
     */
    @Override
    public JdbcPrepareStatement buildCreateSQL()
    {
        JdbcPrepareStatement stmt = new JdbcPrepareStatement();
        String[] bindVarValues = new String[3];
        EMConnection conn = getEMConnection(getTargetName(), getTargetType());

        if(getGrantee() != null && !getGrantee().equals(""))
        {
            if(isDvAdmin())
            {
                bindVarValues = new String[1];
                bindVarValues[0] = getGrantee();
                stmt.addSqlString(GRANT_DVADMIN_SQL, bindVarValues);
            }

            if(conn.isVersionEqualOrHigher("12.1.0.0.0")
               && !isDvAdmin()
               && isDvNetworkLink())
            {
                bindVarValues = new String[1];
                bindVarValues[0] = getGrantee();
                stmt.addSqlString(GRANT_DV_DATAPUMP_NETWORK_LINK_SQL, bindVarValues);
            }

            if(getOption().equals(FULL_OPTION))
            {
                bindVarValues = new String[1];
                bindVarValues[0] = getGrantee();
                stmt.addSqlString(ADD_FULL_DBAUTH_SQL,
                                      bindVarValues);
            }
            else
            {
                // Because blank schema and object are stored as "%", a partial authorization on
                // schema HR with no object is sent as grantee, HR and "%".
                if(getSchema() != null && !getSchema().equals(""))
                {
                    if(getObject() != null && !getObject().equals(""))
                    {
                        bindVarValues = new String[3];
                        bindVarValues[0] = getGrantee();
                        bindVarValues[1] = getSchema();
                        bindVarValues[2] = getObject();
                        stmt.addSqlString(ADD_OBJECTAUTH_SQL,
                                              bindVarValues);
                    }
                    else
                    {
                        bindVarValues = new String[3];
                        bindVarValues[0] = getGrantee();
                        bindVarValues[1] = getSchema();

                        stmt.addSqlString(ADD_FULL_SCHEMAAUTH_SQL,
                                              bindVarValues);
                    }
                }
            }
        }

        return stmt;
    }

    /**
     * Builds the reverse of buildCreateSQL from the current values and executes it at once on the
     * target's connection. DV_OWNER is revoked for an admin; otherwise the network role is revoked
     * on 12.1.0.0.0 or higher when flagged, never both. Execution errors propagate as Exception.
     */
    public void delete() throws Exception
    {
        JdbcPrepareStatement stmt = new JdbcPrepareStatement();
        EMConnection conn = getEMConnection(getTargetName(), getTargetType());

        // Revoke the roles granted with the datapump auth
        if(isDvAdmin())
        {
            String[] bindVarValues = new String[1];
            bindVarValues[0] = getGrantee();
            stmt.addSqlString(REVOKE_DVADMIN_SQL, bindVarValues);
        }
        else if(conn.isVersionEqualOrHigher("12.1.0.0.0")
                && isDvNetworkLink())
        {
            String[] bindVarValues = new String[1];
            bindVarValues[0] = getGrantee();
            stmt.addSqlString(REVOKE_DV_DATAPUMP_NETWORK_LINK_SQL, bindVarValues);
        }

        // Remove the datapump auth
        if(getOption().equals(FULL_OPTION))
        {
            String[] bindVarValues = new String[1];
            bindVarValues[0] = getGrantee();
            stmt.addSqlString(REMOVE_FULL_DBAUTH_SQL, bindVarValues);
        }
        else
        {
            // Full Schema auth
            if((getSchema() != null && !getSchema().equals("")))
            {
                // Object auth
                if((getObject() != null && !getObject().equals("")))
                {
                    String[] bindVarValues = new String[3];
                    bindVarValues[0] = getGrantee();
                    bindVarValues[1] = getSchema();
                    bindVarValues[2] = getObject();
                    stmt.addSqlString(REMOVE_OBJECTAUTH_SQL, bindVarValues);
                }
                else
                {
                    String[] bindVarValues = new String[3];
                    bindVarValues[0] = getGrantee();
                    bindVarValues[1] = getSchema();

                    stmt.addSqlString(REMOVE_FULL_SCHEMAAUTH_SQL, bindVarValues);
                }
            }

        }

        stmt.executeQuery(getEMConnection(getTargetName(), getTargetType()));
    }

    public void setAddDialogTitle(String addDialogTitle)
    {
        this.addDialogTitle = addDialogTitle;
    }

    public String getAddDialogTitle()
    {
        return addDialogTitle;
    }

    /**
     * Static accessor that exposes the "partial" default option.
     */
    public static String getPARTIAL_OPTION()
    {
        return PARTIAL_OPTION;
    }

    public void setDvNetworkLink(boolean dvNetworkLink)
    {
        this.dvNetworkLink = dvNetworkLink;
    }

    public boolean isDvNetworkLink()
    {
        return dvNetworkLink;
    }

}
