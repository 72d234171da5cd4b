package oracle.sysman.emo.adm.schema.table;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectContext;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.DBObjectCommandException;
import oracle.sysman.emo.adm.DBObjectCommandHandler;

public class XmlTypeCommandHandler
	extends DBObjectCommandHandler 
	implements XmlTypeSQLList, XmlTypeConstants
{
	private Log4jLogger cat;
	/**
	 * One lazily created handler, shared by every caller of getInstance.
	 */
	private static XmlTypeCommandHandler handler = null;
	/**
	 * avoiding the creation of similar object again and again, this method
	 * returns the instance of the class
	 * @return XmlTypeCommandHandler
	 */
	public static XmlTypeCommandHandler getInstance() 
	{
		if (handler == null)
		    handler = new XmlTypeCommandHandler();
		return handler;
	}
	
	
	private XmlTypeCommandHandler()
	{
		super();
		this.cat = Log4jLogger.getInstance("oracle.sysman.emo.adm.schema.table");
	}
	
	/** Getter for a particular table or column inside the table wethere 
	* it is xml type or not and its List object containing all xml details of  the type
	*  (XmlTypeTableAttributes - see XmlTypeTableAttributes below ), it is supposed to be
	*  invoked from both RefreshImpl of xml table and xml column
	* @param con DB Connection
	* @param schemaName Schema Name
	* @param tableName  Table name
	* @return list  we will have the table attribute in the first location of the list
	* 
	*/
    private List[] getXmlTypeDetails(EMConnection con, String schemaName, 
        String tableName, boolean xmlColumn) 
        throws AdminObjectException
    {
        //For getting the result set.
        List[] returnedList = new ArrayList[2];    
        String sql = null;    
        ResultSet rs = null;
        PreparedStatement prepStmt = null;

        // Only the column view has the "col" column that processXmlTypeDetailResult reads when
        // xmlColumn is true.
        if(xmlColumn)
        {
        	sql = "SELECT  column_name col, xmlschema url,schema_owner urlowner,element_name element,storage_type from sys.dba_xml_tab_cols where owner = ? and table_name = ?";
        }
        else
        {
        	sql = "SELECT  xmlschema url,schema_owner urlowner,element_name element, storage_type from sys.dba_xml_tables where owner = ? and table_name = ?";
        }

        //Populating the attributes from the result set.
        try {
            prepStmt = con.prepareStatement(sql);
            prepStmt.setString(1, schemaName);
            prepStmt.setString(2, tableName);
            rs = prepStmt.executeQuery();
            processXmlTypeDetailResult(con, rs, returnedList, xmlColumn);
            
        } catch (SQLException exp) {
            cat.debug(
                "XmlTypeCommandHandler.initiXmlTypeTableAttribs-->Exception " +
                exp.getMessage());
            throw new AdminObjectException(exp.getMessage());
        } finally {
            JDBCUtil.close(prepStmt, rs);
        }
        return returnedList;
    }

    private void processXmlTypeDetailResult(EMConnection con, ResultSet rs, List[] returnedList, boolean xmlColumn) 
    	throws SQLException
    {
        while (rs.next()) {
            XmlTypeTableAttributes xmlAttribs = new XmlTypeTableAttributes();
            
            xmlAttribs.setSchemaURL(rs.getString("url"));
            xmlAttribs.setSchemaOwner(rs.getString("urlowner"));
            xmlAttribs.setSchemaElement(rs.getString("element"));
            // The version comes from the connection, not from the row.
            xmlAttribs.setDBVersion(con.getDBVersion());
    
            String url = xmlAttribs.getSchemaURL();
    
            // A non-blank schema URL marks the XML as schema-based and enables the storage options
            // toggle.
            if ((url != null) && !(url.trim().equals(""))) {
                xmlAttribs.setXmlSchemaType(XmlTypeConstants.SCHEMA_BASED_ONE);
                xmlAttribs.setShowStorageOptionsToggle("yes");            
            } else {
                xmlAttribs.setXmlSchemaType(XmlTypeConstants.SCHEMA_BASED_NONE);
            }
    
            // Now the attributes are initialized, now set 
            // initialized = true
            xmlAttribs.setInitialized(true);
            
            String storageType = rs.getString("storage_type");
            xmlAttribs.setStorageType(storageType);
            
            if (returnedList[0] == null)
            {
            	returnedList[0]  = new ArrayList();
            }
            returnedList[0].add(xmlAttribs); //getting the table attribute.
            if(xmlColumn)
            {
            	if (returnedList[1] == null)
            	{
            		returnedList[1]  = new ArrayList();
            	}
            	returnedList[1].add(rs.getString("col")); //getting the column name. 
            }
        }
    }
    
    /** Checks whether the given table is an XMLType table
    * @param con DB Connection
    * @param schemaName Schema Name
    * @param tableName  Table name
    * 
    */
    public boolean isXMLTypeTable(EMConnection con, String schemaName
        , String tableName)
    {
        String sql=null;
        ResultSet rs = null;
        PreparedStatement prepStmt = null;
        boolean returnValue = false;
    
        //getting the result set
        try
        {
            sql = "SELECT TABLE_TYPE type from sys.dba_all_tables where owner = ? and table_name = ?";
            prepStmt = con.prepareStatement(sql);
            prepStmt.setString(1, schemaName);
            prepStmt.setString(2, tableName);
            rs = prepStmt.executeQuery();
            
            if(rs.next())            
            {
            		String type = rs.getString("type");
            		// "XMLTYPE" is the same value as XML_TABLE_TYPE.
            		if(type != null && type.trim().equals("XMLTYPE"))
            			returnValue = true;            		
            }            
        }
        catch (SQLException exp) 
    	{
    		cat.debug("Exception in isXMLTypeTable message is : " +  exp.getMessage());    		 
    	}
    	finally
    	{
    		JDBCUtil.close(prepStmt, rs);
    	}
    	return returnValue;
    }

	protected String getDeleteSQL(AdminObjectContext adminObjectContext)
		throws DBObjectCommandException
	{
		// Delete yields no statement for XMLType objects; removal happens by dropping the table.
		return null; //no direct delete possible. Drop the whole table.
	}
    
	
    /**  Method used to populate the various attributes in the 
    *  XmlTypeTableAttributes object from the database.
    * 
    * @param con -  EMConnection: connection object to DB
    * @return xmlTableAttr: XmlTypeTableAtributes object containing all the attributes. 
    *  @throws AdminObjectException  : In case the api has errors.
    */
    public XmlTypeTableAttributes initiXmlTypeTableAttribs( EMConnection con, String schemaName
        , String tableName )
        throws AdminObjectException
    {
		List[] detailList =  getXmlTypeDetails(con, schemaName, tableName, XmlTypeCommandHandler.XML_TABLE_FLAG);
		if(detailList[0] != null)
		{
			XmlTypeTableAttributes attribs = ((XmlTypeTableAttributes)(detailList[0]).get(0));
    		attribs.setDBVersion(con.getDBVersion());    		
    		return attribs;		        
		}    	
    	return null;
    }
    
    /**  this method us used for getting list contain name (column name) and map pair (xml attrib details) 
    *   it is used in XmlTypeTableRefresh Impl
    *  @param con EMConnection object  
    *  @param schemaName String Object
    * @param tableName String Object
    * @return List[] : the xml attribute details at index 0 and the XML column names at index 1.
    */
    public List[] getXmlColumnsDetail(EMConnection con, String schemaName, String tableName)
    						throws AdminObjectException
    {
    	return getXmlTypeDetails(con, schemaName, tableName, XmlTypeCommandHandler.XML_COLUMN_FLAG);
    }
    
     /**
     * To parse Xml schemas for the given Xml Url provide a list of eleemnts
     * parsed from it.
     * @param con: the databse conncetion object
     * @param xmlURL: The xml schema url
     * @param urlOwner: The xml schema owner.
     * @throws AdminObjectException  : In case the sql has errors.
     * @return : Collection a collection of Items representing the all the elemnts present
     * in the XMl Schems which is pointed out in the arguments.
     */
    public Collection parseXmlElements(EMConnection con, 
                                      String xmlURL, 
                                      String urlOwner)
                                      throws AdminObjectException
   {    
    String[] binding = new String[2];
    String sql = null;
    ResultSet rs = null;
    PreparedStatement stmt = null;
    Vector elemCollec = null;
    binding[0] = xmlURL;
    binding[1] = urlOwner;
    //Executing the  sql for getting all elements within a given xml schema.
    try 
    {  if( con.isVersionEqualOrHigher(11.0+"") ) 
      {
         sql = "SELECT c.extract('/element/@name', 'xmlns=\"http://www.w3.org/2001/XMLSchema\"').getstringval() Elements FROM table(xmlsequence((SELECT  s.schema.extract('/schema/element', 'xmlns=\"http://www.w3.org/2001/XMLSchema\"') FROM dba_xml_schemas s WHERE s.schema_Url = ? AND (s.owner = ?)))) c";
      }
      else
      {
        sql = "SELECT c.extract('/element/@name', 'xmlns=\"http://www.w3.org/2001/XMLSchema\"').getstringval() Elements FROM table(xmlsequence((SELECT  s.schema.extract('//schema/element') FROM dba_xml_schemas s WHERE s.schema_Url = ? AND (s.owner = ?)))) c";   
      }
      stmt = con.prepareStatement(sql);
      stmt.setString(1,binding[0]);
      stmt.setString(2,binding[1]);
      rs = stmt.executeQuery();
      while(rs.next())
      { 
        if(elemCollec == null)
        { 
         elemCollec = new Vector();
        }//end of if(elemCollec == null)
        String elements = rs.getString("Elements");
        elemCollec.add(elements);
      }//end of while loop     
      if(elemCollec == null)
      { 
        cat.debug("No elements found for XML Schema : " + xmlURL);
        throw new AdminObjectException("ERR_NO_SCHEMA_ELEMENTS");
      }
    }//end of try 
    catch(SQLException exp)
   {
     cat.debug("XmlTypeCommandHandler.parseXmlElements-->Exception " + exp.getMessage());
     throw new AdminObjectException(exp.getMessage());
   }
    finally
   {
      JDBCUtil.close(stmt,rs);
   }
  return elemCollec;
 }//end of method parseXmlElements
    
    

     /***
      * This method eetrives the storage type of the XML Table/Column,
      * 
      * @param con database connection object
      * @param owner database schema owner
      * @param tableName name of  the relational table or object on which xmltable or xml column is created 
      * @return the storage type,  like BINARY,  CLOB / OBJECT-RELATIONAL ,  CLOB 
      * @throws AdminObjectException
      */

     public String getStorageType(EMConnection con, String owner, String tableName)
     								       throws AdminObjectException
     {             
          // LIKE means "%" or "_" in either argument acts as a wildcard. Only the first row by
          // owner and table name is read.
          String sql = "SELECT owner, table_name, xmlschema, element_name, storage_type FROM SYS.DBA_XML_TABLES WHERE owner like ? AND table_name like ? ORDER BY 1, 2"; 
          PreparedStatement statement = null;
          ResultSet resultSet = null;
               
          try
          {
               statement = con.prepareStatement(sql);
               statement.setString(1, owner);
               statement.setString(2, tableName);
               resultSet = statement.executeQuery();
               if(!resultSet.next())
                    return null;
               
              String storageType = resultSet.getString("storage_type");
              return storageType;
          }
          catch (SQLException e)
          {
                throw new AdminObjectException(e.getMessage());
          }
          finally
          {
              JDBCUtil.close(statement, resultSet);     
          }
     }//end of method getStorageType
     
     
     
     /***
    *  This method determines what storage  type is allowed for the schema.
    *  (if  Schema Based XMLType is used) 
    *  
    * 
    * @param con database connection object
    * @param xmlURL xml schema url
    * @param urlOwner owner of the schema
    * @return the storage type,  like BINARY, CLOB / OBJECT-RELATIONAL ,  CLOB 
    * @throws AdminObjectException
    */
    
     public String getStorageTypeAllowedFor(EMConnection con, String xmlURL, String urlOwner)
                                                                   throws AdminObjectException
     {             
          // This initial text is always replaced below.
          String sql="SELECT owner \"Owner\",  schema_url \"Namespace\", decode( local, 'NO', 'YES', 'NO') \"Public\"  , decode( BINARY, 'YES', 'BINARY', decode( extract(schema,'/schema/element/@oraxdb:SQLType',' xmlns=\"http://www.w3.org/2001/XMLSchema\" xmlns:oraxdb=\"http://xmlns.oracle.com/xdb\"'), 'CLOB', 'CLOB', 'CLOB / OBJECT-RELATIONAL'))  \"StorageType\"  FROM SYS.DBA_XML_SCHEMAS WHERE owner LIKE ? and schema_url LIKE ? ORDER BY 1, 2";
          // The BINARY column is read only from 11.0 on. Older versions map the SQLType attribute
          // alone to CLOB or CLOB / OBJECT-RELATIONAL.
          if(con.isVersionEqualOrHigher(11.0+"")) 
          {
              sql="SELECT owner \"Owner\",  schema_url \"Namespace\", decode( local, 'NO', 'YES', 'NO') \"Public\"  , decode( BINARY, 'YES', 'BINARY', decode( extract(schema,'/schema/element/@oraxdb:SQLType',' xmlns=\"http://www.w3.org/2001/XMLSchema\" xmlns:oraxdb=\"http://xmlns.oracle.com/xdb\"'), 'CLOB', 'CLOB', 'CLOB / OBJECT-RELATIONAL'))  \"StorageType\"  FROM SYS.DBA_XML_SCHEMAS WHERE owner LIKE ? and schema_url LIKE ? ORDER BY 1, 2";
          }  
          else
          {
              sql="SELECT owner \"Owner\",  schema_url \"Namespace\", decode( local, 'NO', 'YES', 'NO') \"Public\"  , decode( extract(schema,'/schema/element/@oraxdb:SQLType',' xmlns=\"http://www.w3.org/2001/XMLSchema\" xmlns:oraxdb=\"http://xmlns.oracle.com/xdb\"'), 'CLOB', 'CLOB', 'CLOB / OBJECT-RELATIONAL')  \"StorageType\"  FROM SYS.DBA_XML_SCHEMAS WHERE owner LIKE ? and schema_url LIKE ? ORDER BY 1, 2";
          }
          PreparedStatement statement = null;
          ResultSet resultSet = null;
           
          try
          {
               statement = con.prepareStatement(sql);
               // The owner is bound first because it is the first placeholder, even though the URL
               // is the first parameter.
               statement.setString(1, urlOwner);
               statement.setString(2, xmlURL);               
               resultSet = statement.executeQuery();
               // Only the first schema by owner and URL is used; no match gives null.
               if(!resultSet.next())
                    return null;
               
               String storageType = resultSet.getString("StorageType");
               return storageType;
          }
          catch (SQLException e)
          {
               throw new AdminObjectException(e.getMessage());
          }
          finally
          {
               JDBCUtil.close(statement, resultSet);     
          }
     }//end of method getStorageTypeAllowedFor
     
    /** 
    *  To check whether a given element exists in back end
    *  @param con EMConnection object  
    *  @param schemaURL String Object
    *  @param urlOwner String Object
    *  @param element String Object
    *  @return boolean true if given element exists , false if not 
    */
     public boolean checkElementExistInSchema(EMConnection con, String schemaURL
         , String urlOwner, String element)
     {
         String[] binding = new String[3];
         String sql=null;
         ResultSet rs = null;
         PreparedStatement stmt = null;
         boolean eleExist = false;
     
         binding[0] = schemaURL;
         binding[1] = urlOwner;
         binding[2] = element;
         
         try
         {
            // Matches top-level element names exactly and is case-sensitive. Unlike
            // parseXmlElements, it uses the namespace-qualified path on every version.
            sql = "SELECT  count(*) count FROM table(xmlsequence((SELECT  s.schema.extract('/schema/element', 'xmlns=\"http://www.w3.org/2001/XMLSchema\"') FROM dba_xml_schemas s WHERE s.schema_Url = ? AND (s.owner = ?)))) c where c.extract('/element/@name', 'xmlns=\"http://www.w3.org/2001/XMLSchema\"').getstringval() = ?";             
            stmt = con.prepareStatement(sql);
            stmt.setString(1, binding[0]);
            stmt.setString(2, binding[1]);
            stmt.setString(3, binding[2]);
            rs = stmt.executeQuery();
            if(rs.next())
            {
                int count = rs.getInt("count");
                if(count > 0)                
                    eleExist = true;                
                else            
                    eleExist = false;                
            }
         }
         catch(SQLException exp)
         {
           cat.debug("XmlTypeCommandHandler.checkElementExistInSchema-->Exception " + exp.getMessage());
           eleExist = false;
         }
        finally
        {
           JDBCUtil.close(stmt,rs);
        }
         return eleExist;
     }

}
