/*
 * Holds the statement-audit form's state and checks it before use. The available and selected
 * statement options live in an AuditStmtItemAttributes object that replaces the base class's
 * attributes. The user, proxy and session settings are read through BaseAuditItem's getters on
 * that same object. validate reports into the caller's table a missing user or proxy name, a
 * malformed proxy list or an empty selection. In session mode it also warns about selected options
 * that are absent from the fixed DML list the constructor builds. initCreating fills the option
 * lists through the statement initializer.
 */
package oracle.sysman.emo.adm.security.audit;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.sec.AuditMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.EMObjectInitializer;

/**
 * AuditStatementItem is an Extended DBObject that represents Statement
 * Privileges and options that can be audited
 */
public class AuditStatementItem
        extends BaseAuditItem
        implements AuditConstants
{
    public static final String TEXT_KEY = "textKey";
    public static final String VALUE_KEY = "valueKey";

    // List of DML statements for validation purpose
    private ArrayList DMLStmtList = null;

    /**
     * create a default autid option
     */
    public AuditStatementItem()
    {
        // The base constructor has already installed AuditAttributes objects, and these replace
        // them. BaseAuditItem's getters cast the same object to AuditAttributes, so the
        // replacement has to serve both that cast and the AuditStmtItemAttributes casts in this
        // class.
        setCurrentAttributes(new AuditStmtItemAttributes());
        setOriginalAttributes(new AuditStmtItemAttributes());
        // Must run before validate, because getDDLStmtsFromSelected reads DMLStmtList without
        // checking it for null.
        populateDMLStmtList();
    }

    public String getDeleteHeader()
    {
        // The header text comes from the AuditMsg bundle for the item's own locale.
        ResourceBundle rb = ResourceBundle.getBundle(AuditMsg.class.getName(),
                                                     getLocale());
        return rb.getString("DELETE_STMT_AUDIT_OPTION_HDR");
    } // end of getDeleteHeader

    protected void initCreating()
    {
        // Loads the statement audit option lists into the current attributes, using the statement
        // initializer and the item's connection.
        try
        {
            ((DBAuditStatementInitializer) getInitializer()).initStmtAuditOptions(getCurrentAttributes(), getEMConnection());
        }
        catch (AdminObjectException ex)
        {}
    }

    public EMObjectInitializer getInitializer()
    {
        return DBAuditStatementInitializer.getInstance();
    }

    public void setAvailStatementOptions(Vector v)
    {
        ((AuditStmtItemAttributes) getCurrentAttributes()).m_availStmtOptions = v;
    }

    public Vector getAvailStatementOptions()
    {
        return ((AuditStmtItemAttributes) getCurrentAttributes()).m_availStmtOptions;
    }

    public void setSelectedStatementOptions(Vector v)
    {
        ((AuditStmtItemAttributes) getCurrentAttributes()).m_selectedStmtOptions = v;
    }

    public Vector getSelectedStatementOptions()
    {
        return ((AuditStmtItemAttributes) getCurrentAttributes()).m_selectedStmtOptions;
    }

    private void populateDMLStmtList()
    {
        // contains matches these names exactly and case-sensitively, so any selected option not
        // spelled exactly like an entry here counts as non-DML in the session warning.
        DMLStmtList = new ArrayList();
        DMLStmtList.add("USE EDITION");
        DMLStmtList.add("UPDATE TABLE");
        DMLStmtList.add("DEBUG PROCEDURE");
        DMLStmtList.add("GRANT MINING MODEL");
        DMLStmtList.add("SELECT TABLE");
        DMLStmtList.add("EXECUTE LIBRARY");
        DMLStmtList.add("EXECUTE PROCEDURE");
        DMLStmtList.add("INSERT TABLE");
        DMLStmtList.add("LOCK TABLE");
        DMLStmtList.add("NETWORK");
        DMLStmtList.add("DELETE TABLE");
        DMLStmtList.add("SELECT SEQUENCE");
        DMLStmtList.add("COMMENT TABLE");
        DMLStmtList.add("SELECT MINING MODEL");
    }

    private String getDDLStmtsFromSelected()
    {
        // Joins, in selection order, the selected options missing from DMLStmtList with ", ". For
        // ["SELECT TABLE", "CREATE TABLE", "ALTER SYSTEM"] it returns "CREATE TABLE, ALTER
        // SYSTEM". When every option is DML it returns "", which validate treats as no warning.
        // Each element is cast to String.
        StringBuffer str = new StringBuffer();
        Vector selStmtOptions = getSelectedStatementOptions();
        // isFirst keeps the separator off the front of the joined text.
        boolean isFirst = true;

        for (int i = 0; i < selStmtOptions.size(); i++)
        {
            if (!DMLStmtList.contains((String) selStmtOptions.get(i)))
            {
                if (isFirst)
                {
                    str.append((String) selStmtOptions.get(i));
                    isFirst = false;
                }
                else
                {
                    str.append(", " + (String) selStmtOptions.get(i));
                }
            }
        }

        return str.toString();
    }

    public void validate(Hashtable errors)
    {
        // Messages go into errors under the keys "byUserName", "byProxyName" and
        // "selectedStatementOptions", and a later put with the same key replaces an earlier one.
        // Nothing is thrown, so an untouched table means no problems were found.
        ResourceBundle rb = ResourceBundle.getBundle(AuditMsg.class.getName(),
                                                     getLocale());

        // make sure there is a user specified if user/proxy is specified
        if (getUseUserProxy().equals("byUser"))
        {
            String userName = getByUserName();

            if ((userName == null) || (userName.trim().length() == 0))
            {
                errors.put("byUserName", rb.getString("NEED_USER_NAME"));
            }
        }

        if (getUseUserProxy().equals("byProxy"))
        {
            String proxyName = getByProxyName();

            if ((proxyName == null) || (proxyName.trim().length() == 0))
            {
                errors.put("byProxyName", rb.getString("NEED_PROXY_NAME"));
            }
            else
            {
                // The proxy value is a comma list, and each entry is checked by
                // isValidProxyFormat. "a(b), c(d)" splits into "a(b)" and " c(d)", and both pass
                // after trimming. "a(b)," leaves an empty last entry, which fails.
                int commaIndex = proxyName.indexOf(",");
                if (commaIndex != -1)
                {
                    while (commaIndex != -1)
                    {
                        if (!isValidProxyFormat(proxyName.substring(0,
                                                                    commaIndex)))
                        {
                            errors.put("byProxyName",
                                       rb.getString("INVALID_PROXY_NAME_FORMAT"));
                            // After the break commaIndex is still non-negative, so the last-entry
                            // check below is skipped and only one error is recorded.
                            break;
                        }

                        proxyName = proxyName.substring(commaIndex + 1);
                        commaIndex = proxyName.indexOf(",");
                    }

                    // the entry after the last comma
                    if ((commaIndex == -1) && !isValidProxyFormat(proxyName))
                    {
                        errors.put("byProxyName",
                                   rb.getString("INVALID_PROXY_NAME_FORMAT"));
                    }
                }
                else
                {
                    if (!isValidProxyFormat(proxyName))
                    {
                        errors.put("byProxyName",
                                   rb.getString("INVALID_PROXY_NAME_FORMAT"));
                    }
                }
            }
        }

        // make sure there are selected statements
        if (getSelectedStatementOptions().size() == 0)
        {
            errors.put("selectedStatementOptions",
                       rb.getString("NEED_STATEMENTS"));
        }

        // when auditing by session, warn about selected options that are not DML statements
        if ((getSelectedStatementOptions().size() > 0) && getSessAccBy().equals("SESSION"))
        {
            // Reached only when something is selected and session accounting is "SESSION". The
            // non-DML names are joined into the single argument for the DDL_STMT_WARN pattern.
            String ddlOptions = getDDLStmtsFromSelected();
            if ((ddlOptions != null) && (!(ddlOptions.equals(""))))
            {
                Object[] args = new Object[1];
                args[0] = ddlOptions;
                // The empty key keeps this warning apart from the per-field error entries.
                errors.put("",
                           MessageFormat.format(rb.getString("DDL_STMT_WARN"),
                                                args));
            }
        }
    }
}
