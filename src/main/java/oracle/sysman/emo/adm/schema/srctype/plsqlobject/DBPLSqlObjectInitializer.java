package oracle.sysman.emo.adm.schema.srctype.plsqlobject;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.Attributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;

// This class is a singleton.
public class DBPLSqlObjectInitializer extends EMObjectInitializer
{
  /**
   * Lazily created by getInstance with no synchronization, so two threads racing on the first call
   * can each build an instance.
   */
  private static DBPLSqlObjectInitializer
      s_instance = null;
  
  public static DBPLSqlObjectInitializer getInstance()
  {
    if (s_instance == null)
      s_instance = new DBPLSqlObjectInitializer();
    return s_instance;
  }
  
  
  /**
     * Initialize a PLSqlObject given its name
     * @param attribute the attribute to be initialized
     * @param con the connection to use
     * @exception AdminObjectException if initialzation failed
     * @throws AdminObjectException
     */
    public void initialize(Attributes attribute, EMConnection con)  throws AdminObjectException
    {

        // Errors are only loaded when the object is not valid
        if(!initializeStatus(attribute, con))
          initializeErrors(attribute, con);
        // Source is loaded whether or not the object is valid, because initializeMethods below
        // reads the assembled source text.
        initializeSource(attribute, con);
        // Must run after initializeStatus and initializeSource, since it returns early unless
        // valid is set and it parses sourceCode.
        initializeMethods(attribute);
    }

    /**
     * Initialize status and errors of PLSql object
     * @param attribute  this is the pl/sql object
     * @param con   the jdbc connection to use
     * @exception   AdminObjectException   if initialzation fails
     * @throws AdminObjectException
     */
  
	public void initializeStatusAndErrors(Attributes attribute, EMConnection con)
	throws AdminObjectException
    {
	  PLSqlObjectAttributes attr = (PLSqlObjectAttributes)attribute;
        // Errors are cleared first so repeated calls do not append a second copy of the same
        // compilation errors.
        attr.removeAllErrors();
    
        if(!initializeStatus(attribute, con))
           initializeErrors(attribute, con);
    }
    
    /**
     * Initialize status of PLSql object
     * @param attribute  this is the pl/sql object
     * @param con
     * @return status VALID or not
     * @exception AdminObjectException if initialzation fails
     * @throws AdminObjectException
     */
    private boolean initializeStatus(Attributes attribute, EMConnection con) throws AdminObjectException
    {
      PreparedStatement stmt = null;
        ResultSet result = null;
        
        boolean valid = false;
        PLSqlObjectAttributes attr = (PLSqlObjectAttributes)attribute;
	    try
        {
            int i = 1;
            // A null connection is turned into an SQLException so it surfaces through the same
            // AdminObjectException path as a database failure.
            if (con == null)
              throw new SQLException();
            stmt = con.prepareStatement(getStatusInitializationSQL());
            // Bind order must match the placeholders owner, name, type in
            // getStatusInitializationSQL.
            stmt.setString(i++, attr.m_schemaName);
            stmt.setString(i++, attr.name);
            stmt.setString(i++, attr.getPlSqlObjectType());
            
            result = stmt.executeQuery();
            // No matching row leaves the attribute's valid flag untouched and returns false, so a
            // missing object is treated as not valid and its errors are queried.
            if(result.next())
            {
              int status = result.getInt(1);
              // The query maps 'VALID' to 1 and any other status to 0.
              valid = (status == 1);
              attr.setValid(valid);
            }
        }
        catch (SQLException e)
        {
            throw new AdminObjectException("Failed initialize PLSql object: " + 
                    e.getMessage());
        }
        finally
        {
            // Runs on success and failure so the statement and cursor are released even when the
            // query throws.
            JDBCUtil.close(stmt, result);
        }
        return valid;
    }
    
    /**
     * Initialize errors of PLSql object
     * @param attribute  this is the pl/sql object
     * @param con
     * @throws AdminObjectException if intialization fails
     */
    private void initializeErrors(Attributes attribute, EMConnection con) throws AdminObjectException
    {
      PreparedStatement stmt = null;
        ResultSet result = null;
        
        PLSqlObjectAttributes attr = (PLSqlObjectAttributes)attribute;
	    try
        {
            int i = 1;
            if (con == null)
              throw new SQLException();
            stmt = con.prepareStatement(getErrorsInitializationSQL());
            stmt.setString(i++, attr.m_schemaName);
            stmt.setString(i++, attr.name);
            stmt.setString(i++, attr.getPlSqlObjectType());
            
            result = stmt.executeQuery();
            // Each row becomes one error, ordered by line as the query sorts them; errors are
            // appended, not replaced.
            while(result.next())
              initializeError(attr, result);
        }
        catch (SQLException e)
        {
            throw new AdminObjectException("Failed initialize PLSql object: " + 
                    e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
    }
    
    /**
     * Initialized a PLSql Object source error
     * @param attribute  this is the pl/sql object
     * @param result
     * @exception AdminObjectException
     * @see AdminObjectException
     * @throws AdminObjectException, SQLException
     */
    private void initializeError(PLSqlObjectAttributes attribute, ResultSet result)
    	throws AdminObjectException,SQLException
    {
        // Columns are line, position, text in the order selected by getErrorsInitializationSQL.
        PLSqlObjectError error = 
          new PLSqlObjectError(result.getInt(1), result.getInt(2), result.getString(3));
        attribute.addError(error);
    }
    
    /**
     * Initialize a PLSqlObject source
     * @param attribute
     * @param con
     * @throws AdminObjectException
     */
    private void initializeSource(Attributes attribute, EMConnection con) throws AdminObjectException
    {
      PreparedStatement stmt = null;
        ResultSet result = null;
        
        PLSqlObjectAttributes attr = (PLSqlObjectAttributes)attribute;
	    try
        {
            int i = 1;
            if (con == null)
              throw new SQLException();
            stmt = con.prepareStatement(getSourceInitializationSQL());
            // Source can run to many rows, one per line, so fetching 100 at a time reduces round
            // trips.
            stmt.setFetchSize(100);
            stmt.setString(i++, attr.m_schemaName);
            stmt.setString(i++, attr.name);
            stmt.setString(i++, attr.getPlSqlObjectType());
            

            result = stmt.executeQuery();
            while(result.next())
              initializeSource(attr, result);
        }
        catch (SQLException e)
        {
            throw new AdminObjectException("Failed initialize PLSql object: " + 
                    e.getMessage());
        }
        finally
        {
            JDBCUtil.close(stmt, result);
        }
        
         
    }

    public static void initializeMethods(Attributes attr)
    {
      PLSqlObjectAttributes attributes = (PLSqlObjectAttributes)attr;

      String otype = attributes.getPlSqlObjectType();
      // extracting methods only for packages
      if (!otype.equals("PACKAGE") && !otype.equals("PACKAGE BODY"))
        return;
      
      // checking if pl/sql code is wrapped
      boolean isWrapped = false;
      String source = attributes.sourceCode;
      // A source without any newline is never treated as wrapped, since only the text before the
      // first newline is checked.
      int retIndex = source.indexOf("\n");
      if (retIndex != -1)
      {
          String firstLine = source.substring(0, retIndex);
          isWrapped = firstLine.indexOf("wrapped") != -1;
      }

      // Wrapped source cannot be parsed and invalid source may not parse, so both keep the
      // previous method data.
      if (isWrapped || !attributes.valid)
      {
        return;
      }

      PLSqlObjectSourceParser parser = new PLSqlObjectSourceParser(source);
      Vector methodsVec = parser.getMethods();

      // Counts and text are reset here, only after the checks above pass, so each run rebuilds
      // them from scratch.
      attributes.procedureCnt = 0;
	  attributes.functionCnt = 0;
	  attributes.methodsText = "";
      int size = methodsVec.size();
      for (int i = 0; i < size; i++)
      {
        PLSqlObjectMethod method = (PLSqlObjectMethod)methodsVec.elementAt(i);
        // Each entry looks like "function f( a IN NUMBER, b OUT VARCHAR2);" followed by a newline;
        // methods without arguments get no parentheses.
        attributes.methodsText += method.m_methodType;
        attributes.methodsText += " "+ method.m_methodName;
        // Method types other than "function" and "procedure" are listed in methodsText but not
        // counted.
        if (method.m_methodType.equals("function"))
          attributes.functionCnt++;
        else if (method.m_methodType.equals("procedure"))
          attributes.procedureCnt++;
        if (method.m_arguments != null && method.m_arguments.length > 0 )
        {
          int argCount = method.m_arguments.length;
          attributes.methodsText += "( ";
          for (int j =0; j < argCount; j++)
          {
            PLSqlObjectArgument arg = method.m_arguments[j];
            attributes.methodsText += arg.m_argName + " " + arg.m_inOrOut + " " + arg.m_dataType;
            if (j != (argCount - 1))
              attributes.methodsText +=", ";
          }
          attributes.methodsText += ");";
        }
        attributes.methodsText = attributes.methodsText.trim();
        attributes.methodsText += "\n";
        
      }
      
    }
    
    /**
     * Initialized a PLSql Object source
     * @param attribute
     * @param result
     * @exception AdminObjectException
     * @see AdminObjectException
     */
    private void initializeSource(PLSqlObjectAttributes attribute, ResultSet result)
    	throws AdminObjectException,SQLException
 
    {
    	// Only the first row is cut at the object name; every later row is appended whole.
    	if(attribute.getSourceCode().equals(new String()))
    	{
    		String firstLine = result.getString(1);
    		String oName= BeanUtils.prepForDisplay(attribute.name);
    		int    objNamLen= 0;
    		
    		// Get the index of object name appearing in the first line.
    		int index = firstLine.toUpperCase(getLocale()).indexOf(BeanUtils.addQuotes(oName));
    			
    		if (index != -1)
    		{
    			objNamLen = BeanUtils.addQuotes(oName).length();
    		}
    		else
    		{
    			// Unable to find the object name in complete quoted form. 
    			index = firstLine.toUpperCase(getLocale()).indexOf(oName);
    			
    			if (index != -1)
    			{
    				objNamLen = oName.length();
    			}
    			else
    			{
    				// Unable to find the object name in Upper-case.
    				
    				// We believe it's lower-case or mixed-case. so, search
    				// for the exact case.
    				
    				index = firstLine.indexOf(oName);
    				if (index != -1)
    				{
    					objNamLen = oName.length();
    				}
    			}
        	}
    		
    		// If the name is not found at all, the first line is dropped entirely.
    		if (index != -1)
    		{
    			/* This block is executed if we find out the object name in first line
    			of the source code. Only the text following the object name is kept.*/
    			
    			index += objNamLen;
    			
    			// When the name ends the first line nothing is appended, so the source stays empty
    			// and the next row is also cut as a first line.
    			if(index < firstLine.length())
    			{
    				//Rest of the first line contains data
    				attribute.appendSourceCode(firstLine.substring(index));
				}
    		}
    	}
    	else
    	{
    		attribute.appendSourceCode(result.getString(1));
    	}   	
    }
        
    /**
     * SQL string used to read the status of the object.
     */
    protected String getStatusInitializationSQL() {
        return "SELECT decode(status, 'VALID', 1, 0)"+
               " FROM sys.dba_objects" +
               " WHERE owner = ? AND object_name = ? AND object_type = ?";
    }
    
    /**
     * SQL string used to read the source lines of the object.
     */
    protected String getSourceInitializationSQL() {
        // ORDER BY line keeps rows in source order, which the appending in initializeSource
        // depends on.
        return "SELECT text " +
               "FROM sys.dba_source " +
               "WHERE owner = ? AND name = ? AND type = ? " +
               "ORDER BY line";
    }
    
    /**
     * SQL string used to read the compilation errors of the object.
     */
    protected String getErrorsInitializationSQL() {
        return "SELECT line, position, text "+
               "FROM sys.dba_errors "+
               "WHERE owner = ? AND name = ? AND type = ? "+
               "ORDER BY line";
    }    
    
   

}
