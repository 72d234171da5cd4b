/*
 * Backs the pages that create, view, edit and compile a PL/SQL schema object, keeping its state in
 * a pair of PLSqlObjectAttributes (current and original) and turning it into localized labels,
 * status text and textbox sizes. Create, edit, drop and compile SQL come from the shared
 * PLSqlObjectSQLGenerator, loading comes from DBPLSqlObjectInitializer or DBPLSqlXmlInitializer,
 * and compile and status refresh run directly on the object's EMConnection. The wrapped flag is
 * computed by isSourceCodeWrapped and only read back by getDisabledFlag, which the generator
 * consults before producing edit SQL, so the check has to run first. commit skips the superclass
 * commit only for a compile event whose source is unchanged.
 */
package oracle.sysman.emo.adm.schema.srctype.plsqlobject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.schm.PLSqlObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.EMObjectXmlInitializer;
import oracle.sysman.emo.adm.schema.SchemaObject;

/**
 * PLSqlObject is the base class containing the implementation for PL/SQL objects.
 * PLSqlObject inherits from SchemaObject.  It implements those interfaces
 * necessary in order to support PL/SQL objects as schema objects.
 */
public abstract class PLSqlObject
    extends SchemaObject
{

    /**
     * Filled lazily by getSQLGenerator with the generator's shared instance.
     */
    private PLSqlObjectSQLGenerator m_PLSqlObjectSQLGenerator = null;
    /**
     * Chooses the label from getErrorButtonName; refreshStatus sets it to true whenever the object
     * is invalid.
     */
    private boolean m_showErrors = false;
    /**
     * Written only by isSourceCodeWrapped and read by getDisabledFlag, so it holds the result of
     * the most recent wrapped check, false before any check.
     */
    private boolean m_isWrapped = false;
    /**
     * Compared with "view" in getIsViewing and with "compile" in commit; empty until setEventType
     * is called.
     */
    protected String m_eventType = "";
    protected String m_header = "";

    public boolean getShowErrors()
    {
        return (m_showErrors);
    }

    public void setShowErrors(boolean show)
    {
        m_showErrors = show;
    }

    public String getErrorButtonName()
    {
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), this.getLocale());
        // The label names the action the button will take: HIDE_ERRORS while errors are shown,
        // SHOW_ERRORS otherwise.
        return (m_showErrors ? rb.getString("HIDE_ERRORS") : rb.getString("SHOW_ERRORS"));
    }

    public void setEventType(String event)
    {
        m_eventType = event;
    }

    public boolean getIsViewing()
    {
        // An object loaded from XML counts as viewing whatever the event type is.
        return ( m_eventType.equals("view") || isXmlInitialized());
    }

    /**
     * Only the current attribute set receives the type; the original set keeps a null type. The
     * schema name starts as the empty string.
     */
    public PLSqlObject(String plSqlObjectType)
    {
        setCurrentAttributes(new PLSqlObjectAttributes());
        setOriginalAttributes(new PLSqlObjectAttributes());
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        current.plSqlObjectType = plSqlObjectType;
        this.setSchemaName("");
    }

    public String getPlSqlObjectType()
    {
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        return current.plSqlObjectType;
    }

    /**
     * This methods that contructs the string to be displayed as a page title
     * @return String the page title
     */
    public String getDisplayName()
    {
        // Built as type, a space, schema, a dot and the display form of the name from
        // getObjectName.
        return getPlSqlObjectType()+" "+getSchemaName()+"."+getObjectName();
    }

   /**
    * set the session specific token that will validate the xmlinitialization
    * @param xsrfToken  XSRF token
    */
    @Override
    public void setXsrfToken(String xsrfToken)
    {
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        // The token is kept on the current attributes only, next to the rest of the object's
        // current state.
        current.xsrfToken = xsrfToken;
    }

    @Override
    public String getXsrfToken()
    {
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        return current.xsrfToken;
    }

    public boolean isValid()
    {
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        return current.valid;
    }

    public void setValid(boolean valid)
    {
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        current.setValid(valid);
    }

    public String getStatus()
    {
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), this.getLocale());
        // The localized word reflects the valid flag of the current attributes, which
        // refreshStatus reloads.
        return current.isValid() ? rb.getString("VALID") : rb.getString("INVALID");
    }

    public String getErrors()
    {
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        return current.getErrorsString();
    }

    public void addError(PLSqlObjectError error)
    {
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        // Errors go into the current attributes' vector; getErrors renders them one per line and
        // removeAllErrors clears the same vector.
        current.errors.addElement(error);
    }

    public void removeAllErrors()
    {
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        current.errors.removeAllElements();
    }

    private boolean m_isEditCreate = false;

    public void setFromEditCreate(boolean value)
    {
        m_isEditCreate = value;
    }

    public boolean isFromEditCreate()
    {
        return m_isEditCreate;
    }

    /**
     * Subclasses may override this to supply a creation template.
     * @return String
    */
    public String getSourceCodeTemplate()
    {
        return "";
    }

    public String getSourceCode()
    {
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        return current.getSourceCode();
    }

    public String getMethodsText()
    {
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        return current.methodsText;
    }

    public String getNumProcFunc()
    {
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        ResourceBundle rb = ResourceBundle.getBundle(PLSqlObjectMsg.class.getName(), this.getLocale());
        MessageFormat fmt = new MessageFormat(rb.getString("NUM_PROC_FUNC"), getLocale());
        // The counts are turned into strings first, so MessageFormat inserts them as plain digits
        // instead of formatting them as locale numbers.
        Object[] args = { "" + current.procedureCnt, "" + current.functionCnt };
        return fmt.format(args);
    }

    public void setWrappedSourceCode()
    {
        ResourceBundle rb = ResourceBundle.getBundle(PLSqlObjectMsg.class.getName(), this.getLocale());
        // Replaces the current source with a localized placeholder text.
        setSourceCode(rb.getString("SOURCECODE_WRAPPED_TXT"));
    }

    /**
     * Only the first line is checked for the word "wrapped". With no newline in the source the
     * stored flag is reset to false.
     */
    public boolean isSourceCodeWrapped()
    {
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        String sourceCode = current.getSourceCode();
        boolean isWrapped = false;
        m_isWrapped = false;
        int retIndex = sourceCode.indexOf("\n");
        if ( retIndex != -1)
        {
            String firstLine = sourceCode.substring(0, retIndex);
            // The match is a case-sensitive substring search on the first line only, so "wrapped"
            // anywhere before the first newline sets the flag.
            m_isWrapped = (firstLine.indexOf("wrapped") != -1);
        }
        return (m_isWrapped);
    }

    public boolean getDisabledFlag()
    {
        // Returns whatever the last isSourceCodeWrapped call stored; the generator's getEditSQL
        // uses this to refuse edits.
        return (m_isWrapped);
    }

    // Return the number of rows to be displayed in the creation textbox
    public String getNumRows()
    {
        int  numRows = 0;

        if ( !isXmlInitialized() )
        {
            PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
            String sourceCode = current.getSourceCode();
            String restStr = sourceCode;
            int retIndex = restStr.indexOf("\n");
            int len = restStr.length();
            // Counts newline characters by cutting the string just past each one. Example:
            // "a\nb\nc" counts 2, is raised to 5 and returns "6"; 9 newlines return "10". An
            // XML-initialized object uses -1, so it always gets the minimum, "6".
            while (retIndex != -1)
            {
                restStr = restStr.substring(retIndex+1, len);
                len = restStr.length();
                retIndex = restStr.indexOf("\n");
                ++numRows;
            }
        }
        else
        {
            numRows = -1;
        }

        if ( numRows < 5 )
        {
           numRows = 5;
        }

        return new Integer(numRows + 1).toString();
    }

    public boolean getDisplayMethods()
    {
        String type = getPlSqlObjectType();
        // Only packages and package bodies show the methods box, and only when the methods text is
        // not blank after trimming.
        if (!type.equals("PACKAGE") && !type.equals("PACKAGE BODY"))
        {
            return false;
        }
        return ((getMethodsText()).trim().length() > 0);
    }

    // Return the number of rows to be displayed in the methods textbox
    public String getNumMethodRows()
    {
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        int numRows = 0;
        String restStr = current.methodsText;
        int retIndex = restStr.indexOf("\n");
        int len = restStr.length();
        while (retIndex != -1)
        {
            restStr = restStr.substring(retIndex+1, len);
            len = restStr.length();
            retIndex = restStr.indexOf("\n");
            ++numRows;
        }

        // Example: fewer than 5 newlines become 3 and return "4"; 5 to 10 newlines return "6" to
        // "11"; more than 10 are capped and return "11".
        if ( numRows < 5 )
        {
           numRows = 3;
        }
        else if (numRows > 10)
        {
           numRows = 10;
        }

        return new Integer(numRows + 1).toString();
    }

    public void setSourceCode(String source)
    {
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        current.setSourceCode(source);
    }


    public String getObjectName()
    {
        // The name is stored in the form produced by prepForSQL in setObjectName and shown through
        // prepForDisplay, while getName, which the SQL generator uses, returns the stored form.
        return BeanUtils.prepForDisplay(this.getName());
    }

    public void setObjectName(String name)
    {
        this.setName(BeanUtils.prepForSQL(name));
    }

    public void appendSource(String source)
    {
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        // Appends straight to the field; a null argument appends the text "null", as Java string
        // concatenation does.
        current.sourceCode += source;
    }

    public void removeAllSource()
    {
        PLSqlObjectAttributes current = (PLSqlObjectAttributes) getCurrentAttributes();
        current.sourceCode = "";
    }

    @Override
    public EMObjectSQLGenerator getSQLGenerator()
    {
        if (m_PLSqlObjectSQLGenerator == null)
        {
            m_PLSqlObjectSQLGenerator = PLSqlObjectSQLGenerator.getInstance();
        }
        return m_PLSqlObjectSQLGenerator;
    }

    @Override
    public EMObjectInitializer getInitializer()
    {
        // Only initialization type 0 gets an initializer; every other type yields null.
        int iniType = getInitializationType();
        // initialization type 0 is served by the database initializer
        if (iniType == 0)
        {
            return DBPLSqlObjectInitializer.getInstance();
        }
        else
        {
            return null;
        }
    }

    public void compile()
    throws AdminObjectException
    {
        // The connection is checked before any SQL is built. Statements then run in order, and the
        // first SQLException stops the rest and is rethrown with its message.
        EMConnection conn = getEMConnection();
        if (conn == null)
        {
            throw new AdminObjectException("There is no existing database connection");
        }
        Vector stmts = ((PLSqlObjectSQLGenerator)this.getSQLGenerator()).getCompileSQLs(this);

        try
        {
            for (int i = 0; stmts != null && i < stmts.size(); i ++)
            {
                conn.executeDDL((String)stmts.elementAt(i));
            }
        }
        catch(SQLException e)
        {
            throw new AdminObjectException("Failed to compile: "+e.getMessage());
        }
    }

    public void refreshStatus()
    throws AdminObjectException
    {
        getEMConnection().getDBVersion();

        DBPLSqlObjectInitializer initializer =
            DBPLSqlObjectInitializer.getInstance();
        // Reloads status and errors into the current attributes, then shows errors exactly when
        // the object came back invalid.
        initializer.initializeStatusAndErrors(getCurrentAttributes(), getEMConnection());
        this.setShowErrors(!isValid());
    }

    @Override
    public String getHeader()
    {
        return ("");
    }

    @Override
    public String getDestination()
    {
        return ("");
    }

    public String getSelectSchemaDest()
    {
        // With the empty destination returned here the URL becomes
        // "javascript:launchLov('?event=selectSchema',700,500)"; a subclass that overrides
        // getDestination supplies the page.
        return "javascript:launchLov('" + getDestination()
            + "?event=selectSchema',700,500)";
    }

   /**
    * If an object has multiple dependencies, we initialize objects and their
    * dependencies here. Subtype should override.
    */
    @Override
    public void initializeAll() throws AdminObjectException
    {
      initialize();
    }

    @Override
    public EMObjectXmlInitializer getXmlInitializer()
    {
        return DBPLSqlXmlInitializer.instance();
    }

    public String getEditButtonText()
    {
        return "";
    }

    public String getEditEventName()
    {
        return "";
    }

    public String getSQLText()
    {
        String sql = "";
        Vector SQLs;

        // A creating object shows its create statements, any other shows its edit statements, each
        // followed by a newline; a null list gives the empty string.
        if (isCreating())
        {
            SQLs = this.getCreateSQLs();
        }
        else
        {
            SQLs = this.getEditSQLs();
        }
        if (SQLs != null)
        {
            for (int i = 0; i < SQLs.size(); i ++)
            {
                sql += (String)SQLs.elementAt(i)+"\n";
            }
        }
        return sql;
    }

    /**
     * Check if a schema object of the given owner, name and type exists
     * @return true if the schema object exists
     * @exception AdminObjectException if there is no connection or the query fails
     *
     */
    static public boolean objectExists(EMConnection conn, String schemaName,
        String objectName, String objectType)
        throws AdminObjectException
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        boolean exists = false;

        try
        {
            if (conn == null)
            {
                // A missing connection is raised as an SQLException so it reaches the same catch
                // and surfaces as an AdminObjectException.
                throw new SQLException();
            }
            stmt = conn.prepareStatement(
                    "SELECT count(*) FROM sys.dba_objects "+
                    "WHERE owner = ? AND object_name = ? AND object_type = ?");
            // Owner and name go through prepForSQL but the type is bound as given, so it must
            // already match the dictionary's form, such as "PACKAGE BODY". count(*) always returns
            // one row, and the result is true when the count is not zero.
            stmt.setString(1, BeanUtils.prepForSQL(schemaName));
            stmt.setString(2, BeanUtils.prepForSQL(objectName));
            stmt.setString(3, objectType);
            result = stmt.executeQuery();
            if (result.next())
            {
                exists = (result.getInt(1) != 0);
            }
        }
        catch (SQLException e)
        {
            throw new AdminObjectException(e.getMessage());
        }
        finally
        {
            // Statement and result set are closed on every path, including the failure paths.
            JDBCUtil.close(stmt,result);
        }
        return exists;
    }

    @Override
    public void validate(Hashtable errors)
    {
        // Each missing field adds its own key, and Hashtable.put replaces an earlier message
        // stored under the same key.
        if (getSourceCode() == null || getSourceCode().equals(""))
        {
            errors.put("sourceCode", getNLSMsg("PLSQLOBJ_NEED_SOURCE_CODE"));
        }
        if (getSchemaName() == null || getSchemaName().equals(""))
        {
            errors.put("schemaName", getNLSMsg("PLSQLOBJ_NEED_SCHEMA"));
        }
        if (getObjectName() == null || getObjectName().equals(""))
        {
            errors.put("objectName", getNLSMsg("PLSQLOBJ_NEED_NAME"));
        }
    }

    /**
     * Static, so one value is shared by every PLSqlObject instance: the static setter writes it
     * and the instance getter reads it.
     */
    protected static String counterpart_sourceCode = "";

  /**
  * The following two methods hold the source code of the counterpart object
  * (a Package Body depends on its Package to compile properly).
  */
    public static void setCounterPartSourceCode(String source)
    {
        counterpart_sourceCode = source;
    }

    public String getCounterPartSourceCode()
    {
        return (counterpart_sourceCode);
    }

      // override of commit in SchemaObject since as a schema object PL/SQL objects
      // have some special behavior.  The CREATE/ALTER is performed unless the object
      // is being compiled without any source changes.
    @Override
    public void commit()
    throws AdminObjectException
    {
            boolean isCompiling = false;
            isCompiling = m_eventType.equals("compile");
            // diff returns true when the current source matches the original.
            boolean nothingChanged = PLSqlObjectAttributes.diff ( this.getCurrentAttributes(), this.getOriginalAttributes());

            // The test reduces to !(isCompiling && nothingChanged). Example: a compile with edited
            // source commits, a compile with unchanged source returns without committing, and any
            // other event always commits.
            if (!(isCompiling && (!isCompiling || nothingChanged))  )
            {
                super.commit();
            }
            else if (nothingChanged && isCompiling)
            {
               // Nothing can be done since there are no source changes.
               return;
            }
    }

    public String getNLSMsg(String msgID)
    {
         // Messages come from the PLSqlObjectMsg bundle, not the DBObjectMsg bundle used for the
         // button and status labels.
         return super.getNLSMsg(PLSqlObjectMsg.class.getName(), msgID);
    }

    public String getNLSMsg(String msgID, Object[] args)
    {
         return super.getNLSMsg(PLSqlObjectMsg.class.getName(), msgID, args);
    }

    public boolean isCreatedObjectValid(String sname, String oname, String otype) throws SQLException
    {
        PreparedStatement stmt = null;
        ResultSet result = null;
        // Starts true and becomes false only when a row is found with a status other than VALID.
        // No row, a missing connection or any SQLException all give true. The names are bound as
        // passed, without the prepForSQL step used by objectExists.
        boolean valid = true;
        
        EMConnection conn = getEMConnection();
        try
        {
            if (conn == null)
            {
                throw new SQLException();
            }
            stmt = conn.prepareStatement(
                    "SELECT decode(status, 'VALID', 1, 0) "+
                    "FROM sys.dba_objects " +
                    "WHERE owner = ? AND object_name = ? AND object_type = ?");
            stmt.setString(1, sname);
            stmt.setString(2, oname);
            stmt.setString(3, otype);
            result = stmt.executeQuery();
            if (result.next())
            {
                valid = (result.getInt(1) != 0);
            }
            else
            {
                valid = true;
            }
        }
        catch (SQLException e)
        {
            return valid;
        }
        finally
        {
            JDBCUtil.close(stmt,result);
        }
        return valid;
   }
}
