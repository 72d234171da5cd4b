/*
 * Holds the editable settings of one table column: name, datatype, size, precision, nullability,
 * encryption, key and constraint flags, and per-column LOB, spatial, XMLTYPE and IMC options.
 * setDatatype feeds setColumnType, which derives the numeric type code that later decides which
 * nested settings apply. Code 1 gates getSecureLobCol, and code 7 makes getXmlTypeAttribs create
 * XMLTYPE settings and getLobAttrs label the LOB with the CLOB name. LOB settings are copied
 * lazily from the parent's defaults, so the parent should be set before the first getLobAttrs
 * call.
 */
package oracle.sysman.emo.adm.schema.table;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.schema.utilities.LobSegmentAttributes;

public class OneTableColumnAttributes extends ComponentAttributes
  implements TableConst
{
  /**
   * Parent column collection whose LOB defaults getLobAttrs copies; it stays null after the
   * no-argument constructor until setTableColumnsAttrs is called.
   */
  TableColumnsAttributes m_tableColumnsAttrs = null;
  private String m_columnName = "";
  private String m_defaultValue = "";
  private String m_encrypted = "";
  private String m_comment = "";
  private String m_datatype = DATA_TYPES[0];
  /**
   * Type code derived by setColumnType: 0 for a listed datatype, 1 for the three entries treated
   * as LOB, 5 for unknown names, 6 for spatial names and 7 for XMLTYPE; setNonStandardColumnType
   * may later replace a 5.
   */
  private short m_columnType = 0;
  /**
   * Starts at -1 until setLength stores a value; m_precision and m_colID start at -1 in the same
   * way.
   */
  private short m_size = -1;
  private short m_precision = -1;
  private byte m_charUsed = 0;
  private boolean m_bAllowNull = true;
  private boolean m_bAllowEncrypted = false;
  private boolean m_bPrimaryKeyCol = false;
  private boolean m_bUniqueKeyCol = false;
  private boolean IMCEnabled;
  private String IMCCompression;
  private boolean imcInitialized;
  /**
   * m_Algo stays null until setAlgo normalizes a name; db_Algo starts as SET and only
   * setAlgo("AES192") switches it to NOT_SET.
   */
  private String m_Algo = null;
  private String db_Algo = "SET";
  private String m_schemaName = "";
  private LobSegmentAttributes m_lobAttrs = null;
  private TableSpatialAttributes m_spatialAttrs = null;
  private XmlTypeTableAttributes m_xmlTypeAttribs = null;
  private String m_nestedTblName = "";
  private boolean m_bNewNested = true;
  /* encryption salt */
  private boolean m_salt = true;
  
  private String m_constraintName = null;
  private boolean m_bGeneratedConstraintName = false;
  private boolean m_bNewConstraint = true;
  private boolean m_bDisabledConstraint = false;
  private boolean m_bNew = true;
  private short m_ordinal = 0;
  private short m_colID = -1;
  private boolean m_bChanged = false;
  private int encryptChange = 0;

  private String clobNameForXMLTypeColumn = "";

  private Log4jLogger cat =
     Log4jLogger.getInstance("oracle.sysman.emo.adm.schema.table");

  // default constructor 
  public OneTableColumnAttributes()
  {
  }

  public OneTableColumnAttributes(TableColumnsAttributes parentAttrs)
  {
    m_tableColumnsAttrs = parentAttrs;
  }

  /**
   * Copies the nested LOB, spatial and XMLTYPE settings so that editing them on the copy leaves
   * this column's settings untouched; absent ones are skipped.
   */
  public Object clone()
  {
    OneTableColumnAttributes obj = null;
    obj = (OneTableColumnAttributes) super.clone();
    if (obj.m_lobAttrs != null)
    {
      obj.m_lobAttrs = (LobSegmentAttributes) m_lobAttrs.clone();
    }
    if (obj.m_spatialAttrs != null)
    {
      obj.m_spatialAttrs = (TableSpatialAttributes) m_spatialAttrs.clone();
    }
    if ( m_xmlTypeAttribs != null )
      obj.setXmlTypeAttribs((XmlTypeTableAttributes)m_xmlTypeAttribs.clone());
    
    return obj;
  }

  public TableColumnsAttributes getTableColumnsAttrs()
  {
    return m_tableColumnsAttrs;
  }


  public void setTableColumnsAttrs(TableColumnsAttributes value)
  {
    m_tableColumnsAttrs = value;
  }

  public String getColumnName()
  {
    return m_columnName;
  }

  public void setColumnName(String columnName)
  {
    // A null name becomes empty and any other loses surrounding whitespace, so " EMP_ID " is
    // stored as "EMP_ID"; existing LOB settings pick up the new name only on the next getLobAttrs
    // call.
    if(columnName != null) {
      m_columnName = columnName.trim();
    }  
    else 
      m_columnName = ""; 
  }

  public String getDefaultValue()
  {
    return m_defaultValue;
  }

  public void setDefaultValue(String value)
  {
    m_defaultValue = value;
  }

  public String getComment()
  {
    return m_comment;
  }

  public void setComment(String value)
  {
    m_comment = value;
  }

  public String getDatatype()
  {
    return m_datatype;
  }

  public void setDatatype(String value)
  {
    m_datatype = value;
    setColumnType(m_datatype);
  }

  public short getColumnType()
  {
    return m_columnType;
  }

  public void setColumnType(String datatype)
  {
    short colType = 0;
    // The empty-bodied loop leaves colType at the matching index, or at DATA_TYPES.length when
    // nothing matches; a null datatype throws NullPointerException here.
    for (colType = 0; 
           (colType < DATA_TYPES.length) && (!datatype.equals(DATA_TYPES[colType])); colType++) ;

    // Index checks run before name checks, so a listed name at 13 to 15 gives 1 and then XMLTYPE
    // gives 7 whether or not it is listed; an unlisted "SDO_GEOMETRY" gives 6 and an unlisted
    // "MYTYPE" gives 5.
    if ((colType == 13) || (colType == 14) || (colType == 15))
    {
        m_columnType = 1;// treated as LOB
    }
    else if (datatype.equals("XMLTYPE"))
    {
        m_columnType = 7;
    }
    else if (colType < DATA_TYPES.length)
        m_columnType = 0;
    else if ((datatype.equals("MDSYS.SDO_GEOMETRY")) || (datatype.equals("SDO_GEOMETRY")) ||
             (datatype.equals("MDSYS.SDO_ORDINATE_ARRAY")) || (datatype.equals("SDO_ORDINATE_ARRAY")))
          m_columnType = 6; // spatial datatype
     else
        m_columnType = 5;
  }
  
  /* this is introduced to deal with internal oracle datatypes that are not supported in UI */
  public void setNonStandardColumnType(short colType)
  { 	   
    // Only a code outside 0, 1, 6 and 7, such as the 5 given to unlisted names, may be replaced,
    // and only by another code outside that set: from 5, a call with 3 stores 3, while a call with
    // 1 or 7 is ignored.
    if((m_columnType != 0) && (m_columnType != 1) && (m_columnType != 6) && (m_columnType != 7))
    {
	    if((colType != 0) && (colType != 1) && (colType != 7 ) && ( colType != 6))
	    {
	    	m_columnType = colType; // allowed only if we had coerced a blank datatype assuming its a character and newvalue is not lob  
	    }
    }
  }
  

  public short getLength()
  {
    return m_size;
  }

  public void setLength(short value)
  {
    m_size = value;
  }

  public short getPrecision()
  {
    return m_precision;
  }

  public void setPrecision(short value)
  {
    m_precision = value;
  }

  public byte getCharUsed()
  {
    return m_charUsed;
  }

  public void setCharUsed(byte value)
  {
    m_charUsed = value;
  }

  public boolean getAllowNull()
  {
    return m_bAllowNull;
  }

  public void setAllowNull(boolean value)
  {
    m_bAllowNull = value;
  }

  /* encryption salt 
     java side method for this
     table level encryption salt is dependent upon the 
     column level encryption salt
     even if a single column exists without salt, the entire
     table cannot use salt */
  
  
  public boolean getColSalt()
  {
	 return m_salt;
  }
  
  public void setColSalt(boolean value)
  {
	  m_salt = value;
  }

  public String getAlgo()
  {
    return m_Algo;
  }

  public void setAlgo(String value)
  {
	
    // Only the exact short code AES192 sets db_Algo to NOT_SET; the chain below maps both display
    // labels and short codes to the short code, so "AES 256 bits key" gives AES256 and leaves
    // db_Algo as SET.
    if(value.equals("AES192")) 
       {
    	m_Algo = "AES192" ;
    	db_Algo = "NOT_SET"; // default value will be cleared
       }
    if((value.equals("AES 192 bits key")) ||  (value.equals("AES192")) )
      m_Algo = "AES192" ;
    else if((value.equals("AES 128 bits key")) || (value.equals("AES128")))
	m_Algo = "AES128";
    else if((value.equals("AES 256 bits key")) || (value.equals("AES256")))
	 m_Algo = "AES256" ;
    else if((value.equals("3 Key Triple DES 168 bits key")) || (value.equals("3DES168")))
	 m_Algo = "3DES168" ;
    else if((value.equals("ARIA 128 bits key")) || (value.equals("ARIA128")) )
      m_Algo = "ARIA128" ;
    else if((value.equals("ARIA 192 bits key")) || (value.equals("ARIA192")))
	 m_Algo = "ARIA192" ;
    else if((value.equals("ARIA 256 bits key")) || (value.equals("ARIA256")))
	 m_Algo = "ARIA256" ;
    else if((value.equals("SEED 128 bits key")) || (value.equals("SEED128")) )
      m_Algo = "SEED128" ;
    else if((value.equals("GOST 256 bits key")) || (value.equals("GOST256")))
	 m_Algo = "GOST256" ;
    else
    {
    	// Any unrecognised name falls back to AES192 without changing db_Algo; a null value throws
    	// NullPointerException at the first equals.
    	m_Algo = "AES192";
    }
  }

  /**
   * Returns the inverse of the stored flag, as the UI control logic
   * expects 'false' by default.
   */
  public boolean getAllowEncrypted()
  {
    // After setAllowEncrypted(true) this returns false, and a fresh object returns true.
    return !m_bAllowEncrypted;
  }

  public void setAllowEncrypted(boolean value)
  {
    m_bAllowEncrypted = value;
  }

  public boolean getNewConstraint()
  {
    return m_bNewConstraint;
  }

  public void setNewConstraint(boolean value)
  {
    m_bNewConstraint = value;
  }

  public boolean getDisabledConstraint()
  {
    return m_bDisabledConstraint;
  }

  public void setDisabledConstraint(boolean value)
  {
    m_bDisabledConstraint = value;
  }

  public boolean getPrimaryKeyCol()
  {
    return m_bPrimaryKeyCol;
  }

  public void setPrimaryKeyCol(boolean value)
  {
    m_bPrimaryKeyCol = value;
  }

  public boolean getUniqueKeyCol()
  {
    return m_bUniqueKeyCol;
  }

  public void setUniqueKeyCol(boolean value)
  {
    m_bUniqueKeyCol = value;
  }

  public boolean getSecureLobCol()
  {
    // Reads the field directly, so it does not trigger the lazy copy in getLobAttrs; it is true
    // only for type code 1 with LOB settings whose secure flag is set.
    return (m_lobAttrs == null)?false:(m_columnType == 1)?m_lobAttrs.getSecureLob():false;
  }
  
  public String getSchemaName()
  {
    return m_schemaName;
  }

  public void setSchemaName(String value)
  {
    // Null or whitespace-only input is stored as empty; other input is kept untrimmed, so " HR "
    // stays " HR ". setNestedTableName applies the same rule.
    if((value == null) || ((value != null) && (value.trim().length() == 0)))
      value = "";

    m_schemaName = value;
  }

  public LobSegmentAttributes getLobAttrs()
  {
    // The first call without LOB settings copies the parent's defaults if both exist, and
    // setLobAttrs labels the copy with the column name even for type 7; later calls relabel it
    // with the CLOB name for type 7 or the current column name otherwise. With no parent or no
    // defaults this returns null.
    if((m_lobAttrs == null) && (getTableColumnsAttrs() != null) &&
       (getTableColumnsAttrs().getLobDefaultAttrs() != null)) {
      setLobAttrs((LobSegmentAttributes) getTableColumnsAttrs().getLobDefaultAttrs().clone());
      
    } 
    else
    {
      if (m_lobAttrs!=null)
      {
        if(getColumnType() == 7)
        {
          m_lobAttrs.setLobItem(getClobNameForXMLTypeColumn());
        }
        else
        {
          m_lobAttrs.setLobItem(getColumnName());
        }
      }
    }
    
    return m_lobAttrs;
  }

  public void setLobAttrs(LobSegmentAttributes value)
  {
    m_lobAttrs = value;
    if(m_lobAttrs != null) {
      m_lobAttrs.setLobItem(getColumnName());
    }  
  }

  public TableSpatialAttributes getSpatialAttrs()
  {
    return m_spatialAttrs;
  }

  public void setSpatialAttrs(TableSpatialAttributes value)
  {
    m_spatialAttrs = value;
  }

  public String getNestedTableName()
  {
    return m_nestedTblName;
  }

  public void setNestedTableName(String value)
  {
    if((value == null) || ((value != null) && (value.trim().length() == 0)))
      value = "";

    m_nestedTblName = value;
  }

  public boolean getNewNested()
  {
    return m_bNewNested;
  }

  public void setNewNested(boolean value)
  {
    m_bNewNested = value;
  }

  public String getConstraintName()
  {
    return m_constraintName;
  }

  public void setConstraintName(String value)
  {
    m_constraintName = value;
  }

  public boolean getGeneratedConstraintName()
  {
    return m_bGeneratedConstraintName;
  }

  public void setGeneratedConstraintName(boolean value)
  {
    m_bGeneratedConstraintName = value;
  }

  public boolean getNew()
  {
    return m_bNew;
  }

  public void setNew(boolean value)
  {
    m_bNew = value;
  }

  public boolean getChanged()
  {
    return m_bChanged;
  }

  public void setChanged(boolean value)
  {
    m_bChanged = value;
  }

  public short getOrdinal()
  {
    return m_ordinal;
  }

  public void setOrdinal(short value)
  {
    m_ordinal = value;
  }

  public short getColID()
  {
    return m_colID;
  }

  public void setColID(short value)
  {
    m_colID = value;
  }

  /**
  * Returns the m_xmlTypeAttribs.
  * @return XmlTypeTableAttributes
  */
  public XmlTypeTableAttributes getXmlTypeAttribs()
  {
    // Default XMLTYPE settings are created on first access for type 7 only; other types return
    // whatever setXmlTypeAttribs stored, possibly null.
    if ( m_xmlTypeAttribs == null && getColumnType() == 7 )
    {
      m_xmlTypeAttribs = new XmlTypeTableAttributes(true);
    }
    if ( m_xmlTypeAttribs != null )
      m_xmlTypeAttribs.setFromDatabase(!getNew());
    return m_xmlTypeAttribs;
  }

  /**
   * Method setXmlTypeAttribs.
   * @param m_xmlTypeAttribs
   */
  public void setXmlTypeAttribs(XmlTypeTableAttributes m_xmlTypeAttribs) {
    this.m_xmlTypeAttribs = m_xmlTypeAttribs;
  }

  /**
   * Returns the clobNameForXMLTypeColumn.
   * @return String
   */
  public String getClobNameForXMLTypeColumn() {
    return clobNameForXMLTypeColumn;
  }

  /**
   * Sets the clobNameForXMLTypeColumn.
   * @param clobNameForXMLTypeColumn The clobNameForXMLTypeColumn to set
   */
  public void setClobNameForXMLTypeColumn(String clobNameForXMLTypeColumn) {
    this.clobNameForXMLTypeColumn = clobNameForXMLTypeColumn;
  }

  public void setIMCEnabled(boolean IMCEnabled) {
    this.IMCEnabled = IMCEnabled;
  }

  public boolean isIMCEnabled() {
    return IMCEnabled;
  }

  public void setIMCCompression(String IMCCompression) {
    this.IMCCompression = IMCCompression;
  }

  public String getIMCCompression() {
    return IMCCompression;
  }

  public void setImcInitialized(boolean imcInitialized) {
      this.imcInitialized = imcInitialized;
  }

  public boolean isImcInitialized() {
      return imcInitialized;
  }
}
