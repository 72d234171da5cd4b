/*
 * Collects, from SAX events over one metadata row document, an object's owner, name, modification
 * time and extra detail, then passes them with a hash of the generated DDL to the registered
 * CMProcessor. startDocument clears state; startElement raises one m_setting flag when a matching
 * element begins, characters appends text to the field whose flag is up, and endElement lowers it.
 * When flag is 2 or 4 the row is a dependent object and the three dependent methods replace that
 * logic. Parsing is cut short by throwing SAXException("Done parsing") once the needed values are
 * seen. processDocument then runs with rowXml, oneType and cmp set, and with m_srcConn set when an
 * mtime was captured.
 */
package oracle.sysman.dbTarget.db.changemgr.emo.util;

import java.io.StringReader;
import java.io.Writer;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.sql.Timestamp;

import oracle.sysman.emSDK.core.util.jdbc.EMConnection;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Event Handler for XML parser. It describes the actions to be taken when events of interest occur.
 */
public class CMDocumentHandler extends DefaultHandler {

public Writer out;
static int i = 1;
public StringBuffer  textBuffer;
public StringBuffer rowXmlBuffer;
public String rowXml;

/**
 * Processor that generates the DDL and receives the parse result; registerCMProcessor must be
 * called before processDocument.
 */
private CMProcessor cmp = null;

// elements for names/addnl information

private String            m_schemaName   = null ;
private String            m_objectName   = null ;
/**
 * Modification time text as it appears in the document; processDocument reformats it and converts
 * it to a Timestamp.
 */
private String            m_mtime        = null ;
/**
 * Extra detail: the master for a materialized view log, the second OWNER_NAME for a synonym, or
 * the column name for a dependent object.
 */
private String            m_addnlInfo    = null ;

// State information to know when setting the corresponding values

private boolean           m_settingSchemaName = false;
private boolean           m_settingObjectName = false;
private boolean           m_settingMtime = false;
private boolean           m_settingAddnlInfo = false;

/**
 * Only when true does processDocument pass schema, mtime and extra detail on; when false,
 * characters stops parsing at the first chunk of the object name.
 */
private boolean           isSchemaType = false;
/**
 * Metadata type name; startElement, endElement, characters and processDocument call equals on it,
 * so it must be set before parsing starts.
 */
private String            oneType = null;
/**
 * Row kind passed to reportParseResult; 2 and 4 mark dependent objects, which switch element
 * handling to the dependent methods and turn on the DDL transform.
 */
private int               flag  = 0;
public int getFlag() { return flag; }
public void setFlag(int flg) { flag = flg; }
private EMConnection m_srcConn = null;     // connection used to check the source database version
void setSourceConnection(EMConnection conn) { m_srcConn = conn; }

private boolean           m_failed= false;     // set when reporting a parse result fails or runs out of memory
boolean failed()          { return m_failed; }

public void setIsSchemaType(boolean isSchema) { isSchemaType = isSchema ;
}

public void setOneType(String otype)
{
   oneType = otype;
}

public String getSchemaName()
{
   return m_schemaName;
}
public String getObjectName()
{
   return m_objectName;
}
public String getMtime()
{
   return m_mtime;
}
public String getAddnlInfo()
{
   return m_addnlInfo;
}

public void registerCMProcessor(CMProcessor cmp) {
  this.cmp = cmp;
}

public void writeOutput(String s) throws SAXException
{
  if(rowXmlBuffer == null) rowXmlBuffer =  new StringBuffer();
  rowXmlBuffer.append(s);
}

public void createNewLine() throws SAXException
{
  if(rowXmlBuffer == null) rowXmlBuffer  = new StringBuffer();
  rowXmlBuffer.append(System.getProperty("line.separator"));

}

    //===========================================================
    // SAX DocumentHandler methods
    //===========================================================

public void startDocument () throws SAXException {
  // Clearing values and flags lets one handler serve successive documents, because the get...Set
  // checks treat any non-null value as already found.
  m_schemaName = null;
  m_objectName = null;
  m_mtime = null;
  m_addnlInfo = null;
  
  m_settingSchemaName = false;
  m_settingObjectName = false;
  m_settingMtime = false;
  m_settingAddnlInfo = false;
}

public void endDocument () throws SAXException {}

public void processDocument () {
  String schema = null;
  String mtime = null;
  String addnlInfo = null;
  Timestamp lastDDL = null;
  String hashKey = null;

  int objType = CMProcessor.MDAPITypeToIntType(oneType);


  if(isSchemaType){
     schema = getSchemaName();
     mtime = getMtime();
     addnlInfo = getAddnlInfo();
   }

  // An mtime exists only for schema types, so the version check is reached only for them.
  if (mtime != null){
    if(m_srcConn.isVersionEqualOrHigher("10.1") ||
            (m_srcConn.isVersionEqualOrHigher("9.2")
               && oneType.equals("MATERIALIZED_VIEW_LOG")))
    {
      // Replaces whatever separator sits at index 10 with a space, turning yyyy-mm-ddXhh:mm:ss
      // into yyyy-mm-dd hh:mm:ss; other sources keep the text unchanged.
      mtime = mtime.substring( 0, 10) + " " + mtime.substring( 11, mtime.length());
    }

    // Timestamp.valueOf accepts only the yyyy-mm-dd hh:mm:ss[.f] form.
    lastDDL = (Timestamp.valueOf(mtime));
  }


 try {

  StringReader sr = new StringReader(rowXml);
  int transform = 0;
  int transformObjType = objType;
  //set to 1 to transform. 4 is dependent data.
  if( flag ==2 || flag == 4 ){
    transform = 1;
    if(CMProcessor.isCommentableType(objType)) transformObjType = 1;
  }

  // The DDL is kept only long enough to derive hashKey; if generation or hashing throws, hashKey
  // stays null and the result is still reported below.
  String DDL = cmp.generateDDL( transform,  transformObjType, sr , 256);
  hashKey =  CMIOUtils.getEncodedKey(DDL);
  DDL =  null;

  // Materialized views and their logs are reported with no last DDL time.
  if ( oneType.equals ( "MATERIALIZED_VIEW_LOG" ) || oneType.equals ( "MATERIALIZED_VIEW" ) ) lastDDL = null;
 }catch (NoSuchAlgorithmException e) {
  e.printStackTrace();
 }catch( Throwable t ){
  t.printStackTrace();
 }

 String object = getObjectName();

 try{
   // A SQLException or OutOfMemoryError here sets m_failed, which callers read through failed().
   cmp.reportParseResult(flag, objType, schema, object, lastDDL, hashKey, rowXml, addnlInfo);
 }catch( SQLException sqe ){
   sqe.printStackTrace();
   m_failed = true;
 }catch( OutOfMemoryError oome ){
   m_failed = true;
 }

}

public void startElement (String namespaceURI, String localName, String qName, Attributes attrs) throws SAXException
{
   // flags 2 and 4 mark dependent objects, which are handled separately
   if( flag == 2 || flag == 4 ){
      startDependentElement(localName);
      return;
   }

    // Each branch claims an element only while its value is still unset, so only the first
    // matching OWNER_NAME, NAME or MTIME is captured; materialized view logs and profiles add
    // their own element names.
    if (  !getSchemaNameSet()  &&
            (CMMDDescriptors.s_ownerXpathSuffix.equals(localName)
                    || ( oneType.equals("MATERIALIZED_VIEW_LOG") && CMMDDescriptors.s_mownerXpathSuffix.equals(localName))
            )
      )
      m_settingSchemaName = true;


    else if ( !getObjectNameSet() &&
            ( CMMDDescriptors.s_objectXpathSuffix.equals(localName) ||
              ( oneType.equals("MATERIALIZED_VIEW_LOG") && CMMDDescriptors.s_mvLogNameXpathSuffix.equals(localName) ) ||
              ( oneType.equals("PROFILE") && CMMDDescriptors.s_profileXpathSuffix.equals(localName) ) )
            )
      m_settingObjectName = true;

    else if (!getMtimeSet() && CMMDDescriptors.s_mtimeXpathSuffix.equals(localName))
       m_settingMtime = true;

    else if ( !getAddnlInfoSet() && oneType.equals( "MATERIALIZED_VIEW_LOG" )
            && CMMDDescriptors.s_masterXpathSuffix.equals(localName))
       m_settingAddnlInfo = true;

    else if( getSchemaNameSet() //use this flag set because the schema  name will be set once.
        && CMMDDescriptors.s_ownerXpathSuffix.equals(localName)
                && oneType.equals("SYNONYM")) m_settingAddnlInfo = true;
}

/**
 * A value counts as set only after its element has closed; while its flag is up, further text
 * chunks keep appending.
 */
private boolean getSchemaNameSet(){ return ( m_schemaName != null  && !m_settingSchemaName ) ;  }
private boolean getObjectNameSet(){ return ( m_objectName != null  && !m_settingObjectName ) ;  }
private boolean getMtimeSet(){ return ( m_mtime != null  && !m_settingMtime ) ;  }
private boolean getAddnlInfoSet(){ return ( m_addnlInfo != null  && !m_settingAddnlInfo ) ;  }

private void startDependentElement (String localName) throws SAXException
{

  // Dependent rows capture owner, name and column name; reaching a CMNT element stops the parse.
  if(!getSchemaNameSet() && CMMDDescriptors.s_ownerXpathSuffix.equals(localName))
    m_settingSchemaName = true;
  else if ( !getObjectNameSet() &&
          CMMDDescriptors.s_objectXpathSuffix.equals(localName) )
    m_settingObjectName = true;
  else if( !getAddnlInfoSet() && CMMDDescriptors.s_colNameXpathSuffix.equals(localName) )
    m_settingAddnlInfo = true;
  else if( CMMDDescriptors.s_commentXpathSuffix.equals(localName) ){
    //throw the terminal exception to stop parsing the current dep object.
    throw new SAXException("Done parsing");
  }
}

private void endDependentElement (String localName) throws SAXException {
  if( CMMDDescriptors.s_ownerXpathSuffix.equals(localName) )
    m_settingSchemaName = false;
  else if(CMMDDescriptors.s_objectXpathSuffix.equals(localName) )
    m_settingObjectName = false;
  else if(CMMDDescriptors.s_colNameXpathSuffix.equals(localName) )
    m_settingAddnlInfo = false;
  else if( CMMDDescriptors.s_commentXpathSuffix.equals(localName) ){
    //throw the terminal exception to stop parsing the current dep object.
    throw new SAXException("Done parsing");
  }
}

public void endElement (String namespaceURI, String localName, String qName ) throws SAXException
{
  if( flag == 2  || flag == 4 ){
     endDependentElement(localName);
     return;
  }

  // The branch order matches startElement, but a flag is lowered whenever its element closes,
  // whether or not its value is already set.
  if (CMMDDescriptors.s_ownerXpathSuffix.equals(localName) ||
        (oneType.equals("MATERIALIZED_VIEW_LOG") && CMMDDescriptors.s_mownerXpathSuffix.equals(localName) ) )
       m_settingSchemaName = false;

    else if ( CMMDDescriptors.s_objectXpathSuffix.equals(localName) ||
            (oneType.equals("MATERIALIZED_VIEW_LOG") && CMMDDescriptors.s_mvLogNameXpathSuffix.equals(localName) )
            || (oneType.equals("PROFILE") && CMMDDescriptors.s_profileXpathSuffix.equals(localName) ) )
           m_settingObjectName = false;

    else if (CMMDDescriptors.s_mtimeXpathSuffix.equals(localName) )
       m_settingMtime = false;

    else if (oneType.equals("MATERIALIZED_VIEW_LOG") &&
                CMMDDescriptors.s_masterXpathSuffix.equals(localName) )
           m_settingAddnlInfo = false;

    else if( CMMDDescriptors.s_ownerXpathSuffix.equals(localName) && oneType.equals("SYNONYM") )
        m_settingAddnlInfo = false;

}

public void characters (char[] buf, int offset, int len) throws SAXException
{

  if( flag == 2 || flag == 4 ){
     charactersForDependent(buf,offset, len);
     return;
  }

  if (m_settingSchemaName) {
     String value =new String (buf, offset, len);
     // Text can arrive in several chunks, so each chunk is appended to what is already held.
     m_schemaName = (m_schemaName == null) ?  value : m_schemaName  + value;

  }
  else if (m_settingObjectName) {
      String value = new String (buf, offset, len);
      m_objectName = (m_objectName == null) ? value : m_objectName + value;
      // When only the name is needed, for a non-schema type or a DB_LINK, parsing stops after the
      // first chunk of the name.
      if( !isSchemaType || oneType.equals( "DB_LINK" ) ) {
         throw new SAXException("Done parsing");
      }
  }
  else if (m_settingMtime) {
      // Mtime chunks are appended; parsing stops here except for SYNONYM, which still needs its
      // target owner.
      String value = new String (buf, offset, len);
      m_mtime = (m_mtime == null) ? value : m_mtime + value;
      if ( !oneType.equals("SYNONYM")) throw new SAXException("Done parsing");
  }
  else if (m_settingAddnlInfo) {
      String value = new String (buf, offset, len);
      m_addnlInfo =(m_addnlInfo == null) ? value : m_addnlInfo + value;
      // For a synonym this owner is the last value wanted, so parsing ends here.
      if ( oneType.equals("SYNONYM")){
        throw new SAXException("Done parsing");
      }
  }

}

/**
 * Unlike characters, dependent text never stops the parse; only a CMNT element does.
 */
private void charactersForDependent(char[] buf, int offset, int len) throws SAXException {
  String value = new String(buf, offset, len);
  if(m_settingSchemaName)
     m_schemaName = (m_schemaName == null) ?  value : m_schemaName  + value;
  else if ( m_settingObjectName )
      m_objectName = (m_objectName == null) ? value : m_objectName + value;
  else if ( m_settingAddnlInfo )
       m_addnlInfo =(m_addnlInfo == null) ? value : m_addnlInfo + value;
}

public void echoText ()
    throws SAXException
{
  // Does nothing when no text is buffered; otherwise textBuffer is moved into rowXmlBuffer and
  // cleared so the same text is not written twice.
  if (textBuffer == null) {
      return;
  }
  writeOutput(textBuffer.toString());
  textBuffer = null;
}

}
