/*
 * Manages one XML schema registration for the admin framework. All user choices are kept in an
 * XMLSchemaAttributes object: the schema URL name, the owner, the source kind, the scope and the
 * storage type. In create mode, validate checks that input and fetches a URL source at once to
 * confirm it can be read. executeDDL runs SQL supplied by the caller. For user text or an uploaded
 * file, it writes the document into a temporary CLOB and binds that CLOB between the URL name and
 * the owner; for other sources it binds only those two values. getSubstitutedSQL builds the same
 * statement for display, with the values inlined. The setters must run before these steps, because
 * each step reads the current attributes.
 */
package oracle.sysman.emo.xdb.schema;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.CallableStatement;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.DataObject;
import oracle.cabo.ui.data.DataObjectList;
import oracle.cabo.ui.data.tree.SimpleTreeData;
import oracle.sql.CLOB;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.xdb.XDBErrMsg;
import oracle.sysman.db.rsc.xdb.XDBResMsg;
import oracle.sysman.db.rsc.xdb.XDBSchemaMsg;
import oracle.sysman.db.util.logging.Log4jLevel;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.xdb.XDBBaseSchemaObject;

/**
 * This is the object representing an XML schema registered in the database.
 */
public class XMLSchemaObject extends XDBBaseSchemaObject
{

  private static final String SCHEMADOC_EXP = "schemadoc => ?";

  /**
   * Created on the first getSQLGenerator call and reused on every later call.
   */
  private XMLSchemaSQLGenerator m_objSchemaSQLGen = null;
  /**
   * Created on the first getInitializer call and then reused, the same way as the SQL generator.
   */
  private XMLSchemaInitializer m_objSchemaInit = null;
  /**
   * Starts as "0". This class only stores and returns the value and never reads it itself.
   */
  private String m_strDeleteOption = "0";

  private static final String REGISTER_BINARYXML = "DBMS_XMLSCHEMA.REGISTER_BINARYXML";

  /**
   * Constructor for XMLSchemaObject.
   */
  public XMLSchemaObject()
  {
    super();
    // Every accessor below casts getCurrentAttributes() to XMLSchemaAttributes, so both attribute
    // sets must be of this type or those casts throw ClassCastException.
    setOriginalAttributes(new XMLSchemaAttributes());
    setCurrentAttributes(new XMLSchemaAttributes());
  }

  /**
   * @see oracle.sysman.emo.adm.EMObject#getSQLGenerator()
   */
  public EMObjectSQLGenerator getSQLGenerator()
  {
    if (m_objSchemaSQLGen == null)
    {
      m_objSchemaSQLGen = new XMLSchemaSQLGenerator();
    }
    return m_objSchemaSQLGen;
  }

  /**
   * @see oracle.sysman.emo.adm.EMObject#getInitializer()
   */
  public EMObjectInitializer getInitializer()
  {
    if (m_objSchemaInit == null)
    {
      m_objSchemaInit = new XMLSchemaInitializer();
    }
    return m_objSchemaInit;
  }

  /**
   * @see oracle.sysman.emo.adm.EMObject#initializeAll()
   */
  public void initializeAll() throws AdminObjectException
  {
    // A schema being created has nothing registered yet to load, so initialize() runs only for an
    // existing schema.
    if (!isCreating())
    {
      initialize();
    }
  }

  /**
  * @see oracle.sysman.emo.adm.EMObject#getHeader()
  */
  public String getHeader()
  {
    // Starts empty so that a null name is formatted as an empty string, not as "null".
    String displayText = "";

    ResourceBundle rb = ResourceBundle.getBundle(XDBSchemaMsg.class.getName(), getLocale());
    if (getName() != null)
    {
      displayText = getName();
    }
    // The arguments take the name before displayText is replaced. In any mode other than 0, 3 or
    // 2, the method returns the bare name, or "" when the name is null.
    Object[] args = { displayText };

    // modes: 0 = create, 3 = delete, 2 = view
    if (0 == getMode())
    {
      // The create header takes no name. For example, in mode 2 with the name "po.xsd", the view
      // header pattern is formatted with "po.xsd".
      displayText = rb.getString("XMLSCHEMA_CREATE_HEADER");
    }
    else if (3 == getMode())
    {
      MessageFormat fmt = new MessageFormat(rb.getString("XMLSCHEMA_DELETE_HEADER"));
      displayText = fmt.format(args);
    }
    else if (2 == getMode())
    {
      MessageFormat fmt = new MessageFormat(rb.getString("XMLSCHEMA_VIEW_HEADER"));
      displayText = fmt.format(args);
    }
    return displayText;
  }
  
  /**
   * check if the Schema is registered from URL
   * @return true if registered form URL else false
   */
  public boolean isFromFileAtURLRendered()
  {
    // The four source checks compare ignoring case, so "urlsource" also matches. Each one calls
    // equalsIgnoreCase on getResSource(), so a null source throws NullPointerException.
    return (getResSource().equalsIgnoreCase("URLSOURCE"));
  }

  public boolean isFromFileAtFSRendered()
  {
    return (getResSource().equalsIgnoreCase("FILESOURCE"));
  }

  public boolean isFromUserRendered()
  {
    return (getResSource().equalsIgnoreCase("USERSOURCE"));
  }

  public boolean isFromXMLDBRendered()
  {
    return (getResSource().equalsIgnoreCase("XMLDBSOURCE"));
  }

  public boolean isSchemaLocal()
  {
    // A scope of "PRIVATE", in any case, counts as local. Any other value, including "PUBLIC",
    // gives false.
    return (getResScope().equalsIgnoreCase("PRIVATE"));
  }

  /**
   * Returns the schema's delete option
   */
  public String getDeleteOption()
  {
    return m_strDeleteOption;    
  }
  
  /**
   * Method to set the delete option
   */
  public void setDeleteOption(String val)
  {
    // Stored as given, with no trimming and no check, unlike most setters in this class.
    m_strDeleteOption = val;
  }
  
   /**
   * Execute the schema registration statement
   */
  public void executeDDL(String sql) throws SQLException
  {
    logDebugMessage(" ###### XMLSchemaObject.executeDDL() called for sql:" + sql);

    // User-text and file sources go through the CLOB path. URL and XML DB sources go through the
    // other path, which binds only the URL name and the owner.
    if (isRegisterSchemaUsingCLOB())
    {
      logDebugMessage("RegisterSchema is being done using CLOB....");
      executeRegSchemaUsingCLOB(sql);
    }
    else
    {
      executeRegSchemaUsingBINARY(sql);
    }

    logDebugMessage(" ###### XMLSchemaObject.executeDDL() ended ......");
  }

  /**
   * Only create mode (0) is checked; other modes add nothing to errors. Each error is keyed by a
   * localized field label, so a second error for the same label replaces the first.
   */
  public void validate(Hashtable errors)
  {
    int mode = getMode();
    if (0 == mode)
    {
      ResourceBundle dbMsgBundle = ResourceBundle.getBundle(
          DBObjectMsg.class.getName(), getLocale());
      ResourceBundle xmlSchBundle = ResourceBundle.getBundle(
          XDBSchemaMsg.class.getName(), getLocale());
      ResourceBundle xdbResBundle = ResourceBundle.getBundle(
              XDBResMsg.class.getName(), getLocale());
      ResourceBundle xdbMsgBundle = ResourceBundle.getBundle(
              XDBErrMsg.class.getName(), getLocale());
      String urlContent = null;
      // A null value and an empty string are both treated as missing.
      if (getSchemaName() == null || getSchemaName().length() == 0)
      {
        errors.put(dbMsgBundle.getString("OWNER"),
            getValidationMsg("SCHEMA_MUST_SPECIFY"));
      }
      if (getResURLName() == null || getResURLName().length() == 0)
      {
        errors.put(xmlSchBundle.getString("XMLSCHEMA_SCH_URL"),
            getValidationMsg("XMLSCHEMAURLNAME_MUST_SPECIFY"));
      }

      // For a URL source, a missing URL is reported first. Otherwise the URL is fetched right
      // away, and a null result becomes an invalid-URL error. A null result comes from a malformed
      // URL, an unsupported protocol or a read failure. Only whether the content is null is used;
      // the text itself is not kept.
      if (isFromFileAtURLRendered()
          && (getResURL() == null || getResURL().length() == 0))
      {
        errors.put(xdbResBundle.getString("XDBRES_URL"),
            getValidationMsg("XMLSCHEMAURL_MUST_SPECIFY"));
      }
      else if(isFromFileAtURLRendered())
      {
        urlContent = getContentsFromURL(
            getResURL()
        );
        if(null == urlContent)
        {
          errors.put(xdbResBundle.getString("XDBRES_URL"), 
              xdbMsgBundle.getString("INVALID_RESOURCE_URL"));
        }
      }

      // Only an empty path is caught here. Whether the file exists and where it lies is checked
      // later, when fillCLOBFromFile reads it.
      if (isFromFileAtFSRendered()
          && (getResFilePath() == null || getResFilePath().length() == 0))
      {
        errors.put(xdbResBundle.getString("XDBRES_PATHTOFILE"),
            getValidationMsg("XMLSCHEMALOCALFILE_MUST_SPECIFY"));
      }

      if (isFromUserRendered()
          && (getResContents() == null || getResContents().length() == 0))
      {
        errors.put(xdbResBundle.getString("XDBRES_CONTENTS"),
            getValidationMsg("XMLSCHEMACONTENTS_MUST_SPECIFY"));
      }

      if (isFromXMLDBRendered()
          && (getXmlDBResName() == null || getXmlDBResName().length() == 0))
      {
        errors.put(xdbResBundle.getString("XDBRES_COL_HEADER"),
            getValidationMsg("XMLSCHEMARES_MUST_SPECIFY"));
      }

    }

  }

  /**
   * Gets the resURLName
   * 
   * @return Returns a String
   */
  public String getResURLName()
  {
    return ((XMLSchemaAttributes) getCurrentAttributes()).getResURLName();
  }
  /**
   * Sets the resURLName
   * 
   * @param val
   *            The resURLName to set
   */
  public void setResURLName(String val)
  {
    // A null value is ignored, so the earlier value stays. A non-null value is trimmed first:
    // setResURLName("  /po.xsd ") stores "/po.xsd".
    if (val != null)
      ((XMLSchemaAttributes) getCurrentAttributes()).setResURLName(val.trim());
  }

  /**
   * Gets the resScope
   * 
   * @return Returns a String
   */
  public String getResScope()
  {
    return ((XMLSchemaAttributes) getCurrentAttributes()).getResScope();
  }
  /**
   * Sets the resScope
   * 
   * @param val
   *            The resScope to set
   */
  public void setResScope(String val)
  {
    ((XMLSchemaAttributes) getCurrentAttributes()).setResScope(val);
  }

  /**
   * Gets the resSource
   * 
   * @return Returns a String
   */
  public String getResSource()
  {
    return ((XMLSchemaAttributes) getCurrentAttributes()).getResSource();
  }
  /**
   * Sets the resSource
   * 
   * @param val
   *            The resSource to set
   */
  public void setResSource(String val)
  {
    if (val != null)
      ((XMLSchemaAttributes) getCurrentAttributes()).setResSource(val.trim());
  }

  /**
   * Gets the resURL
   * 
   * @return Returns a String
   */
  public String getResURL()
  {
    return ((XMLSchemaAttributes) getCurrentAttributes()).getResURL();
  }
  /**
   * Sets the resURL
   * 
   * @param val
   *            The resURL to set
   */
  public void setResURL(String val)
  {
    // Uses the same null and trim rule as the other text setters.
    if (val != null)
      ((XMLSchemaAttributes) getCurrentAttributes()).setResURL(val.trim());
  }

  /**
   * Gets the resFilePath
   * 
   * @return Returns a String
   */
  public String getResFilePath()
  {
    return ((XMLSchemaAttributes) getCurrentAttributes()).getResFilePath();
  }
  /**
   * Sets the resFilePath
   * 
   * @param val
   *            The resFilePath to set
   */
  public void setResFilePath(String val)
  {
    if (val != null)
      ((XMLSchemaAttributes) getCurrentAttributes()).setResFilePath(val.trim());
  }

  /**
   * Gets the resContents
   * 
   * @return Returns a String
   */
  public String getResContents()
  {
    return ((XMLSchemaAttributes) getCurrentAttributes()).getResContents();
  }
  /**
   * Sets the resContents
   * 
   * @param val
   *            The resContents to set
   */
  public void setResContents(String val)
  {
    // The schema text is trimmed as well, so leading and trailing whitespace never reaches the
    // CLOB.
    if (val != null)
      ((XMLSchemaAttributes) getCurrentAttributes()).setResContents(val.trim());
  }

  /**
   * Gets the xmlDBResName
   * 
   * @return Returns a String
   */
  public String getXmlDBResName()
  {
    return ((XMLSchemaAttributes) getCurrentAttributes()).getXmlDBResName();
  }
  /**
   * Sets the xmlDBResName
   * 
   * @param val
   *            The xmlDBResName to set
   */
  public void setXmlDBResName(String val)
  {
    if (val != null)
      ((XMLSchemaAttributes) getCurrentAttributes())
          .setXmlDBResName(val.trim());
  }

  /**
   * Gets the genObjTypes
   * 
   * @return Returns a boolean
   */
  public boolean isGenObjTypes()
  {
    XMLSchemaAttributes attributes = (XMLSchemaAttributes) getCurrentAttributes();
    String registerFor = attributes.getRegisterFor();
    // The literal is the receiver, so a null registerFor gives false instead of throwing.
    return "OBJECT-RELATIONAL".equalsIgnoreCase(registerFor);
  }

  /**
   * Gets the genObjTables
   * 
   * @return Returns a boolean
   */
  public boolean isGenObjTables()
  {
    return ((XMLSchemaAttributes) getCurrentAttributes()).isGenObjTables();
  }
  /**
   * Sets the genObjTables
   * 
   * @param val
   *            The genObjTables to set
   */
  public void setGenObjTables(boolean val)
  {
    ((XMLSchemaAttributes) getCurrentAttributes()).setGenObjTables(val);
  }

  /**
   * Gets the ignoreRegErrors
   * 
   * @return Returns a boolean
   */
  public boolean isIgnoreRegErrors()
  {
    return ((XMLSchemaAttributes) getCurrentAttributes()).isIgnoreRegErrors();
  }
  /**
   * Sets the ignoreRegErrors
   * 
   * @param val
   *            The ignoreRegErrors to set
   */
  public void setIgnoreRegErrors(boolean val)
  {
    ((XMLSchemaAttributes) getCurrentAttributes()).setIgnoreRegErrors(val);
  }

  /**
   * This value is compared ignoring case, with "OBJECT-RELATIONAL" in isGenObjTypes and with
   * "BINARY" in isBinaryXML.
   */
  public String getRegisterFor()
  {
    return ((XMLSchemaAttributes) getCurrentAttributes()).getRegisterFor();
  }

  /**
   * Sets the registerFor type.
   * 
   * @param registerFor
   *            The registerFor value (OBJECT-Relational or Binary) to set
   */
  public void setRegisterFor(String registerFor)
  {
    ((XMLSchemaAttributes) getCurrentAttributes()).setRegisterFor(registerFor);
  }
  
  public String getResFilePathFileName()
  {
    return ((XMLSchemaAttributes) getCurrentAttributes()).getResFilePathFileName();
  }
  
  public void setResFilePathFileName(String resFilePathFileName)
  {
    // Uses the same rule as the other setters: null is skipped and anything else is trimmed.
    if(resFilePathFileName != null)
      ((XMLSchemaAttributes) getCurrentAttributes()).setResFilePathFileName(resFilePathFileName.trim());
  }

  /**
   * The sql must have three placeholders, bound in this order: the schema URL name, the schema
   * document CLOB and the owner.
   */
  protected void executeRegSchemaUsingCLOB(String sql) throws SQLException
  {
    logDebugMessage(" #### XMLSchemaObject.executeRegSchemaUsingCLOB() called ......");
    CLOB tempCLOB = null;
    EMConnection conn = getEMConnection();
    CallableStatement callStmt = null;

    try
    {
      logDebugMessage(" Using CLOB.DURATION_SESSION for CLOB.createTemporary...");
      // 10 is the session duration
      tempCLOB = CLOB.createTemporary(conn.getUnWrappedConnection(), false,
          10);

      // The document is written into the CLOB before the statement is prepared. If writing fails,
      // the finally block still frees the CLOB.
      fillCLOB(tempCLOB);

      logDebugMessage("Preparing callable statement....");
      callStmt = conn.prepareCall(sql);
      logDebugMessage("Prepared callable statement...");
      callStmt.setString(1, getResURLName());
      callStmt.setClob(2, tempCLOB);
      callStmt.setString(3, getSchemaName());

      logDebugMessage("Execute the statement....");
      callStmt.executeUpdate();
      logDebugMessage("Executed the statement...");
    }
    finally
    {
      // The statement is closed and the temporary CLOB is freed whether or not the execution
      // succeeded.
      JDBCUtil.close(callStmt);
      callStmt = null;
      if (tempCLOB != null)
      {
        CLOB.freeTemporary(tempCLOB);
        tempCLOB = null;
      }
    }

    logDebugMessage(" #### XMLSchemaObject.executeRegSchemaUsingCLOB() ended ......");
  }

  /**
   * @see {@link oracle.sysman.emo.adm.EMObject#executeDDL(String)}
   */
  protected void executeRegSchemaUsingBINARY(String sql) throws SQLException
  {
    logDebugMessage(" #### XMLSchemaObject.executeRegSchemaUsingBINARY() called ......");
    EMConnection conn = getEMConnection();
    CallableStatement callStmt = null;

    try
    {
      logDebugMessage("Preparing callable statement....");
      callStmt = conn.prepareCall(sql);
      logDebugMessage("Prepared callable statement...");
      callStmt.setString(1, getResURLName());
      callStmt.setString(2, getSchemaName());
      logDebugMessage("Execute the statement....");
      callStmt.executeUpdate();
      logDebugMessage("Executed the statement...");
    }
    finally
    {
      JDBCUtil.close(callStmt);
      callStmt = null;
    }
    logDebugMessage(" #### XMLSchemaObject.executeRegSchemaUsingBINARY() ended ......");
  }

  /**
   * Get the sql by substituting the '?' in the give sql with actual values
   */
  public String getSubstitutedSQL(String sql)
  {
    // On the CLOB path, the document is built exactly as it is for execution, then read back as a
    // string for display.
    if (isRegisterSchemaUsingCLOB())
    {
      CLOB tempCLOB = null;
      EMConnection conn = getEMConnection();
      CallableStatement callStmt = null;
      String resourceContent = "";

      try
      {
        logDebugMessage(" Using CLOB.DURATION_SESSION for CLOB.createTemporary...");
        tempCLOB = CLOB.createTemporary(conn.getUnWrappedConnection(), false,
            10);
        // getSubString counts from 1, so the call reads from the first character through the whole
        // length of the CLOB.
        fillCLOB(tempCLOB);

        //get the resource contents
        resourceContent = tempCLOB.getSubString(1L, (int) tempCLOB.length());

      }
      catch (SQLException se)
      {
        // A read failure leaves an empty document, so the SQL can still be displayed and the error
        // is only logged.
        resourceContent = "";
        logException("Exception while reading the schema document for showSQL",
            se, Log4jLevel.DEBUG);
      }
      finally
      {
        JDBCUtil.close(callStmt);
        callStmt = null;
        if (tempCLOB != null)
        {
          try
          {
            // A failure to free the CLOB is ignored, so this display method never throws.
            CLOB.freeTemporary(tempCLOB);
          }
          catch (SQLException se)
          {
            //do nothing
          }
          tempCLOB = null;
        }
      }

      //now, substitute for the "?" for the schema document (only the given sql's "?", not one a value holds)
      String[] parts = sql.split("\\?", -1);
      // The values are wrapped in single quotes, and quotes inside them are not escaped. The sql
      // needs at least three "?" marks. For example, "f(?, ?, ?)" splits into ["f(", ", ", ", ",
      // ")"] and becomes "f('u', 'doc', 'o')".
      sql  = parts[0] + "'" + getResURLName() + "'" + parts[1] + "'" + resourceContent + "'" + parts[2] + "'" + getSchemaName() + "'" + parts[3];
    }
    else
    {

      // For example, "f(?, ?)" with URL name "u" becomes "f('u', ?)", and the next line turns it
      // into "f('u', 'o')". replaceFirst treats "$" and "\" in the replacement text as special
      // characters.
      sql  = sql.replaceFirst("\\?", "'" + getResURLName() + "'");
      // the owner's "?" is the last one: the schema document before it may hold a "?"
      sql  = sql.substring(0, sql.lastIndexOf('?')) + "'" + getSchemaName() + "'" + sql.substring(sql.lastIndexOf('?') + 1);
    }

    return sql;
  }

  // reads the contents at the given URL, null if it cannot be read
  public static String getContentsFromURL(String urlString)
  {
    // A null URL returns null without any network access.
    if (urlString != null)
    {
      BufferedReader reader = null;
      StringBuffer buff = new StringBuffer();
      try
      {
        URL url = new URL(urlString);
        // Only a URL of the network (http, https, ftp) is fetched, not a file (file:, jar:) of the server.
        String protocol = url.getProtocol();
        if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol) && !"ftp".equalsIgnoreCase(protocol))
          throw new MalformedURLException("Unsupported protocol: " + protocol);
        // The stream is decoded as UTF-8 and read line by line. Every line gets '\n' added, so
        // "\r\n" line endings become "\n", and text without a final newline gains one.
        reader = new BufferedReader(new InputStreamReader(url.openStream(),
            "UTF-8"));
        String readLine = null;
        while ((readLine = reader.readLine()) != null)
        {
          buff.append(readLine).append('\n');
        }

      }
      catch (MalformedURLException urlExcp)
      {
        // This also catches the exception thrown for an unsupported protocol, so such a URL gives
        // null as well.
        return null;
      }
      catch (IOException ioExcp)
      {
        // Any read failure discards the partial content and returns null.
        return null;
      }
      finally
      {
        if (reader != null)
        {
          try
          {
            reader.close();
            reader = null;
          }
          catch (IOException ioExcp)
          {
            //do nothing
          }
        }
      }
      return buff.toString();
    }
    return null;
  }
  
  
  /**
   * Matches "USERSOURCE" and "FILESOURCE" ignoring case. A null source throws
   * NullPointerException.
   */
  private boolean isRegisterSchemaUsingCLOB()
  {
    boolean usingCLOB = false;

    String resSource = getResSource();
    if (resSource.equalsIgnoreCase("USERSOURCE")
        || resSource.equalsIgnoreCase("FILESOURCE"))
    {
      usingCLOB = true;
    }
    return usingCLOB;
  }

  private void fillCLOB(CLOB clobObj) throws SQLException
  {
    logDebugMessage(" ##### XMLSchemaObject.fillCLOB called.... ");

    String resSource = getResSource();

    // The source is compared with case-sensitive equals here. A source that differs only in case
    // still takes the CLOB path but writes nothing into the CLOB.
    if (resSource.equals("FILESOURCE"))
    {
      fillCLOBFromFile(clobObj);
    }
    else if (resSource.equals("USERSOURCE"))
    {
      fillCLOBFromUserText(clobObj);
    }

    logDebugMessage(" ##### XMLSchemaObject.fillCLOB ended.... ");
  }

  private void fillCLOBFromFile(CLOB clobObj) throws SQLException
  {
    logDebugMessage(" ###### XMLSchemaObject.fillCLOBFromFile() called....");
    if (clobObj != null)
    {
      // The CLOB writer is opened before the file, so the finally block can always close it.
      // Closing it completes the write.
      java.io.Writer outStream = clobObj.setCharacterStream(0L);
      logDebugMessage("Reading contents from file name:"
          + getResFilePath());

      char[] arrChars = null;
      File file = null;
      BufferedReader fileReader = null;
      try
      {
        file = new File(getResFilePath());
        // Only a file uploaded into the temporary folder (where XDBRootController.handleEvent stores uploads) is read.
        if (!file.getCanonicalFile().toPath().startsWith(new File(System.getProperty("java.io.tmpdir")).getCanonicalFile().toPath()))
          throw new IOException("The schema file is not in the upload folder: " + getResFilePath());
        fileReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));

        // Reads in chunks of the CLOB's buffer size. offset stays 0, so each read refills the
        // array from its start, and exactly the characters read are written.
        int bufSize = clobObj.getBufferSize();
        arrChars = new char[bufSize];
        int length = -1;
        int offset = 0;

        logDebugMessage("Reading from file in chunks of: " + bufSize);
        while ((length = fileReader.read(arrChars, offset, bufSize)) != -1)
        {
          outStream.write(arrChars, offset, length);
        }
      }
      catch (FileNotFoundException fileExcp)
      {
        // File errors are rethrown as SQLException, so callers handle one exception type. The
        // IOException from the folder check also ends up here.
        String errMsg = "File " + getResFilePath()
            + " not found, message is:" + fileExcp.getMessage();
        logMessage(errMsg, Log4jLevel.DEBUG);
        throw new SQLException(errMsg);
      }
      catch (IOException ioExcp)
      {
        String errMsg = "Error in reading from file, mesage is: "
            + ioExcp.getMessage();
        logMessage(errMsg, Log4jLevel.DEBUG);
        throw new SQLException(errMsg);
      }
      finally
      {
        try
        {
          // Close errors are ignored so that they do not hide an exception already being thrown.
          outStream.close();
        }
        catch (IOException ioExcp)
        {
          //do nothing
        }

        if (arrChars != null)
        {
          arrChars = null;
        }

        try
        {
          if (fileReader != null)
          {
            fileReader.close();
            fileReader = null;
          }
        }
        catch (IOException ioExcp)
        {
          //do nothing
        }

      }
      logDebugMessage("Successfully read contents from file name:"
          + getResFilePath());
    }//end of if
    logDebugMessage(" ###### XMLSchemaObject.fillCLOBFromFile() completed....");
  }

  private void fillCLOBFromUserText(CLOB clobObj) throws SQLException
  {
    logDebugMessage(" ###### XMLSchemaObject.fillCLOBFromUserText() called....");
    if (clobObj != null)
    {
      java.io.Writer outStream = clobObj.setCharacterStream(0L);

      try
      {
        logDebugMessage("Write " + getResContents()
            + " to CLOB ");

        // The whole text is written in one call. In create mode, validate has already rejected an
        // empty or missing text for this source.
        outStream.write(getResContents());

        logDebugMessage("Wrote successfully .....");
      }
      catch (IOException ioExcp)
      {
        logMessage(
            "IOException in filling CLOB from text, message is:"
                + ioExcp.getMessage(), Log4jLevel.DEBUG);
        throw new SQLException(
            "IOException in filling CLOB from text, message is:"
                + ioExcp.getMessage());
      }
      finally
      {
        try
        {
          // Closing the writer is what completes the CLOB content. Errors on close are swallowed.
          outStream.close();
        }
        catch (IOException e)
        {
          //do nothing
        }
      }

    }//end of if
    logDebugMessage(" ###### XMLSchemaObject.fillCLOBFromUserText() completed....");
  }

  /**
   * Builds the fragment "schemadoc => '...'" with the document inlined. For a source other than
   * user text or file, only "schemadoc => '" is returned.
   */
  private String getDisplaySQLForRegUsingCLOB()
  {
    StringBuffer buff = new StringBuffer();
    buff.append("schemadoc => '");
    String resSource = getResSource();
    if (resSource.equalsIgnoreCase("USERSOURCE"))
    {
      buff.append(getResContents());
      buff.append("'");
    }
    else if (resSource.equalsIgnoreCase("FILESOURCE"))
    {
      buff.append(readFromFile(getResFilePath()));
      buff.append("'");
    }
    return buff.toString();
  }

  /**
   * On any failure the error is logged and whatever was read so far is returned, possibly an empty
   * string. Unlike fillCLOBFromFile, FileReader decodes with the platform's default charset, not
   * UTF-8.
   */
  private String readFromFile(String fileName)
  {
    StringBuffer buff = new StringBuffer();
    BufferedReader buffReader = null;

    try
    {
      // Only a file uploaded into the temporary folder (where XDBRootController.handleEvent stores uploads) is read.
      if (!new File(fileName).getCanonicalFile().toPath().startsWith(new File(System.getProperty("java.io.tmpdir")).getCanonicalFile().toPath()))
        throw new IOException("The schema file is not in the upload folder: " + fileName);
      buffReader = new BufferedReader(new FileReader(fileName));
      String temp = null;
      while ((temp = buffReader.readLine()) != null)
      {
        // Each line is followed by '\n', so the text always ends in a newline when the file is not
        // empty.
        buff.append(temp).append('\n');
      }
    }
    catch (IOException ioExcp)
    {
      logException(
          "Exception while reading from file for showSQL", ioExcp,
          Log4jLevel.DEBUG);
    }
    finally
    {
      if (buffReader != null)
      {
        try
        {
          buffReader.close();
        }
        catch (IOException ioExcp)
        {
          //do nothing
        }
      }
    }
    return buff.toString();
  }

  /**
   * Presents one tree node as a single-item list. getLength returns 1 even when rootNode is null.
   */
  class NodeData implements DataObjectList
  {

    SimpleTreeData rootNode;

    /**
     * Constructor for Node Data.
     */
    NodeData(SimpleTreeData data)
    {
      super();
      rootNode = data;
    }

    public int getLength()
    {
      return 1;
    }

    public DataObject getItem(int index)
    {

      // Only index 0 returns the node. Any other index, or a null node, gives null.
      if ((rootNode == null) || (index >= 1) || index < 0)
      {
        return null;
      }

      return rootNode;
    }

  }//end of class NodeData
  
  /**
   * Determine if schema to be registered is binary or text
   */
  public boolean isBinaryXML()
  {
    // A null or different registerFor value gives false, in which case the schema is not treated
    // as binary.
    String registerFor = this.getRegisterFor();
    return "BINARY".equalsIgnoreCase(registerFor);    
  }
  
  /**
   * check if the the api needs to be executed on multiple databases 
   */
  public boolean isExecuteOnMultipleDatabasesRequired()
  {
    // Always false for this object, whatever its attributes hold.
    return false;
  }

}//end of class
