package oracle.sysman.emo.adm.olap.dimension;

import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.rsc.olap.DimensionMsg;
import oracle.sysman.emSDK.data.AbstractTwoDDataSource;
import oracle.sysman.emo.adm.olap.util;

/**
 * the tabular model for the right-hand side table, which lists dimension attributes.
 */
public class DimAttributesDataSource extends AbstractTwoDDataSource
{
  private static final int[] s_columnTypes =
  {
    0, 0, 0
  };

  //since these column headings depend upon whether the olap catalog is installed.  They no longer are final/fixed.
   private String[]                        s_columnNames;

  private DimAttributesUIDataSource      m_attribsUIDS = null;
  private Vector                         m_attributes = null;
  private Vector                         m_levels = null;


  private int    m_dimType = -1;
  private DimensionBean  m_dim = null;
  /** Indicates if olap catalog is currently installed */
  private boolean  m_olapServerInstalled = false;

  // for setting/getting information about a selected index of a row in a 
  // JTable containing dimension attributes
  private int    m_selectedIndex = 0;

  // Column Indice
  private static final int ATTRIB_NAME     = 0;
  private static final int ATTRIB_TYPE     = 1;
  private static final int ATTRIB_LEVELS   = 2;

  // ResourceBundle
  private ResourceBundle m_rbDim = ResourceBundle.getBundle(DimensionMsg.class.getName(), getLocale());
  private ResourceBundle m_rbDB  = ResourceBundle.getBundle(DBObjectMsg.class.getName(), getLocale());

  
  /**
   * The class constructor.
   */
  public DimAttributesDataSource(DimensionAttributes dimAttrs)
  {
    m_attributes = dimAttrs.m_attributes;
    m_levels = dimAttrs.m_levels;
    // The attribute and level vectors are shared with dimAttrs, not copied, so adding or removing
    // rows here changes that object's lists as well.
    m_dimType = dimAttrs.m_type;
    m_olapServerInstalled = dimAttrs.m_olapServerInstalled;
 
  }//DimAttributesDataSource

  /**
   * Returns the vector containing attribute data.
   * @return Vector of dimension attributes 
   */
  public Vector getDimAttribs()
  {
    return m_attributes;
  }

  public DimAttributesUIDataSource getDimAttributesUI()
  {
    if( m_attribsUIDS == null )
    {
      m_attribsUIDS = new DimAttributesUIDataSource(this);
    }
    return m_attribsUIDS;
  }//getDimAttributesUI
  
  /** 
   * get/set information about a selected index of a row in a 
   *JTable containing dimension attributes
   * @param sel Selection index of a table.
   */
  public void setSelectedIndex(int sel){m_selectedIndex = sel;}
  public int  getSelectedIndex(){return m_selectedIndex;}

  /**
   * JTable Model Interface methods
   * return the number of columns (i.e. 3)
   */
  @Override
  public int getColumnCount()
  {
    //since these are no longer constants, calculate count on the fly.

    return getColumnNames().length; 
  }//getColumnCount

  /** 
   * get the type of a column (at columnIndex)
   * @param columnIndex the column index
   */
  @Override
  public int getColumnType(int columnIndex)
  {
    return s_columnTypes[columnIndex];
  }//getColumnType

  /** 
   * get string names for column headers
   */
  @Override
  public String[] getColumnNames()
  {
    //Initialize on the fly, as the level column heading depends on whether the olap catalog is installed.
      
    s_columnNames = new String[3];
    // Rebuilt on every call so the levels heading follows the installed flag. The header reads the
    // source column version when installed, the plain level version otherwise.
    s_columnNames[ATTRIB_NAME]    = getDBMsgString("NAME");
    s_columnNames[ATTRIB_TYPE]    = getDBMsgString("TYPE");
    s_columnNames[ATTRIB_LEVELS]  =  m_olapServerInstalled ? getMsgString("LEVEL_SRC_COLS")
                                                           : getMsgString("LEVEL");
    return s_columnNames;
  }

  /**
   *get the row Count
   */
  @Override
  public int getRowCount()
  {
    if (m_attributes != null)
      return m_attributes.size();
    else
      return 0;
  }//getRowCount

  /**
   * get data at row, column location
   */
  @Override
  public Object getDataAt(int rowIndex, int columnIndex) 
  {
    DimAttribute attr  = null;
    if(m_attributes !=null)
       attr = (DimAttribute)m_attributes.elementAt(rowIndex);
    if(attr == null )
      return null;

    switch ( columnIndex )
    {
      case ATTRIB_NAME :
         return attr.attributeName;
      case ATTRIB_TYPE :
        	// Known type codes map to fixed English labels that bypass the resource bundles; any
        	// other code, including 1, shows as "Normal".
        	switch(attr.type)
		{
			case 2: return "Description";
			case 3: return "Long Description";
			case 4: return "Short Description";
			case 9: return "End Date";
			case 10: return "Time Span";
			default: return "Normal";
		}
      case ATTRIB_LEVELS :

        //list the referenced levels, separated by commas
           String fieldSeparator = "";
           StringBuffer sb = new StringBuffer();
           LevelAttributeName[] levelAttrs = attr.levelAttributeNames;
	   int length;
       if(levelAttrs != null && (length = levelAttrs.length) > 0)
        {
           for(int i=0;i < length;i++)
            {
              // Every referenced level name must resolve in the level list, or the lookup result
              // is dereferenced while null.
              DimLevel level = DimHelper.findLevel(m_levels,levelAttrs[i].levelName);        
              sb.append(fieldSeparator+level.levelName);

              //append any available levelAttributeName reference.
              if(m_olapServerInstalled)
                sb.append(" ["+levelAttrs[i].levelAttributeName+"]");

              fieldSeparator = ", ";
            }//for
         }//if
        // Example: two levels A and B with attribute names X and Y, catalog installed, give "A
        // [X], B [Y]". With no level references the localized NO_LEVEL_ATTRS text is shown instead
        // of an empty cell.
        return sb.length()>0 ? (Object)sb.toString() : (Object)getMsgString("NO_LEVEL_ATTRS");

      default : return null;
    }//switch
  }//getDataAt

  /** 
   * checks if the cell is read-only (row, col)
   * @param rowIndex the index of a row in a Jtable
   * @param columnIndex the column index 
   */
  public boolean isReadOnly(int rowIndex, int columnIndex)
  {
    //All cells are read-only.
      return true;
  }//isReadOnly

  /** 
   * set data at row, column
   * @param rowIndex the index of a row in a Jtable
   * @param columnIndex the column Index
   * @param obj object to be set.
   */
  @Override
  public void setDataAt(int rowIndex, int columnIndex, Object obj)
  {
    DimAttribute attr = (DimAttribute)m_attributes.elementAt(rowIndex);
    switch( columnIndex )
    {
      case ATTRIB_NAME :
        
        attr.attributeName = (String)obj;
        break;

      case ATTRIB_TYPE :
        // The type column writes into description, not the type code.
        attr.description = (String)obj;
        break;
      case ATTRIB_LEVELS :
            //split the "level [source column]" list into its entries
            Vector levelCols = new Vector();
	    int numLevels;
            // The input must match the display format of getDataAt with the catalog installed. The
            // NO_LEVEL_ATTRS text means no levels, so nothing is added.
            if(((String)obj).equals(getMsgString("NO_LEVEL_ATTRS")))
            {
                numLevels = 0;
            }
            else
            {
                // Splits on commas only. The spaces after commas stay and are removed by trim
                // below, so level names and source columns must not contain commas.
                StringTokenizer tokenizer = new StringTokenizer((String)obj,",");
                numLevels = 0;
                while(tokenizer.hasMoreTokens())
                {
                    levelCols.addElement(tokenizer.nextToken());
                    numLevels++;
                 }//while
            }//if
            String levelName = null;
            String sourceCol = null;
 
            for(int i=0;i < numLevels;i++)
            {
              String levelCol = (String)levelCols.elementAt(i);
              // Every entry needs a "[source]" part. Without a bracket, leftPos is -1 and
              // substring throws. Example: "A [COL1]" yields level "A" and source "COL1".
              int leftPos = levelCol.indexOf("[");
              int rightPos = levelCol.indexOf("]");
              //get the levelName, trim out the leading/trailing blanks.
              levelName = levelCol.substring(0,leftPos-1);
              levelName = levelName.trim();
              sourceCol = levelCol.substring(leftPos+1,rightPos);
              LevelAttribute la = null;
              //other dimension attributes may refer to the same level.
              boolean addLevelAttribute = true;

              //must have a level and a corresponding source column to add attribute.
              DimLevel level = DimHelper.findLevel(m_levels, levelName);
              addLevelAttribute = (level != null);
              //only append if this level.sourceCol combination does not already exist.
              for(int j=0; addLevelAttribute && j < level.attrColumns.length; j++)
              {
                  la = level.attrColumns[j];
                  if(la.attrColumn.columnName.equals(sourceCol))
                  {
                      addLevelAttribute = false;
                      j = level.attrColumns.length;
                  }//if
              }//for

              if(addLevelAttribute)
              {
                  //create the LevelAttributeName with the names displayed in this dimension
                  // attribute's levels property and a new attribute name of the dimension.
                  LevelAttributeName lan = new LevelAttributeName();
                  lan.levelName = levelName;
                  lan.levelAttributeName = attr.attributeName;

                  // Also records the level under this attribute so the levels column shows it on
                  // the next read.
                  attr.levelAttributeNames = DimensionAttributes.appendLevelAttributeName(attr.levelAttributeNames, lan);

                  //create the new attribute that references the source level column and the level.name
                  LevelAttribute levAttr = DimensionAttributes.createLevelAttribute();
                  //find the table name to which the passed in column is a part.
                  DimColumn[] levelColumns = level.levelColumns;
                  int numCols = levelColumns.length;
                  // The table name is copied from the first level column whose name matches. If
                  // none matches, the table name stays at whatever createLevelAttribute set.
                  for(int k=0; k < numCols; k++)
                  {
                    if(sourceCol.equals(levelColumns[k].columnName))
                    {
                      levAttr.attrColumn.tableName = levelColumns[k].tableName;
                      k = numCols;
                    }//if
                  }//for
                  levAttr.attrColumn.columnName = sourceCol;
                  levAttr.attributeName = attr.attributeName;
                  // Only a level that was found gets here, so it is never null at this point.
                  if(level != null)
                  {
                    level.attrColumns = DimensionAttributes.appendAttribute(level.attrColumns,
                                                                            levAttr);
                  }
              } //if new level.sourceCol combination for levelattribute
            }//for
        break;

      default : break;
    }//switch
  }//setDataAt

  /** 
   * Checks to see if the column is shown in table and Editable 
   */
  public boolean isColumnHidden(int columnIndex)
  {
    // All columns are always shown.
    return false;
  }//isColumnHidden

  /**
   * Adds a DimAttribute object as a row to the dimension attributes. 
   * @param newDimAttrib is a DimAttribute object. 
   */
  public void addRow(DimAttribute newDimAttrib)
  {
     // Adds to the shared attribute list, so the owning DimensionAttributes sees the new row too.
     m_attributes.add(newDimAttrib);
  }//addRow

  /**
   * Removes a row from dimension attributes at a given index 
   * @param rowIndex the row to be removed
   */
  public void removeRowAt(int rowIndex)
  {
     m_attributes.removeElementAt(rowIndex);
  }//removeRowAt

  /**
   * Returns an existing dimension attribute (at given index)
   * @param rowIndex the row index
   * @return DimAttribute Dimension attribute at rowIndex
   */
  public DimAttribute getItem(int rowIndex)
  {
    DimAttribute dimAttr = null;
    // Returns null for an index past the end. A negative index is not guarded and throws.
    if ( getRowCount() > rowIndex )
    {
      dimAttr = (DimAttribute)m_attributes.get(rowIndex);
    }
    return dimAttr;
  }//getItem

  /**
   * Find and returns the index wher there is DimAttribute of type LongDescription. 
   * @return listIndex List index.
   */
  public  int  getIndexLongDescription()
  {
    // Type code 3 is the one shown as "Long Description".
    return getFirstIndexContainsType(3);
  }//getIndexLongDescription

  /**
   * Find and returns the index wher there is DimAttribute of type ShortDescription>
   * @return listIndex List index.
   */
  public  int  getIndexShortDescription()
  {
    // Type code 4 is the one shown as "Short Description".
    return getFirstIndexContainsType(4);
  }//getIndexShortDescription

  /**
   * Find and returns the index of the first DimAttribute of the given type, or -1.
   * @return listIndex List index.
   */
  private  int  getFirstIndexContainsType(int attributeType)
  {
    // Returns the first matching row, or -1 when the list is null, empty, or has no attribute of
    // that type.
    int listIndex = -1;
    int size = 0;
    boolean find = false;
    DimAttribute aDimAttribute = null;

    if(m_attributes != null
       && (size = m_attributes.size()) > 0)
    {
      for(int i = 0; i < size && find != true; i++)
      {
        aDimAttribute = (DimAttribute)m_attributes.get(i);
        if(attributeType == aDimAttribute.type)
        {
          listIndex = i;
          find = true;
        }
      }
    }
    return listIndex;
  }//getFirstIndexContainsType

  /**
   * Check if there is a String for DimAttribute name. 
   * @param sName is the string to be search for.
   * @return boolean is found or not.
   */
  public boolean isNameExist(String sName)
  {
    int size = 0;
    boolean find = false;
    DimAttribute aDimAttribute = null;

    if(m_attributes != null
       && (size = m_attributes.size()) > 0
       && util.isValidString(sName))
    {
      for(int i = 0; i < size && find != true; i++)
      {
        aDimAttribute = (DimAttribute)m_attributes.get(i);
        // The match ignores case, so names differing only in case count as existing. Returns false
        // when the name fails util.isValidString.
        if(sName.equalsIgnoreCase(aDimAttribute.attributeName))
        {
          find = true;
        }
      }
    }
    return find;
  }//isNameExist

  public LevelAttributeName[] getLevelAttributesName()
  {
    // Uses the last stored selection, which must be a valid row index.
    DimAttribute attr = (DimAttribute)m_attributes.elementAt(m_selectedIndex);
    return attr.levelAttributeNames;
  }

  //Renames the level references held by the attributes list.
  public void modifyLevelName(String oldLevelName, String newLevelName)
  {
    DimAttribute attr = null;
    int length;
    if(oldLevelName != null && newLevelName != null
      && m_attributes != null && (length = m_attributes.size()) > 0)
    {
      for(int i=0; i < length; i++)
      {
          // Renames every reference to the old level, matched ignoring case. Attributes without
          // level attribute names are skipped.
          if((attr = (DimAttribute)m_attributes.elementAt(i)) != null
             && attr.levelAttributeNames != null
             && attr.levelAttributeNames.length > 0)
          {
              for(int j=0; j < attr.levelAttributeNames.length; j++)
              {
                  if(oldLevelName.equalsIgnoreCase(attr.levelAttributeNames[j].levelName))
                  {
                      attr.levelAttributeNames[j].levelName = newLevelName;
                  }//if
              }//for levelattributenames
          }//if attributes has levelattribute names to check
      }//for attributes
    }//if the data model is valid
  }//modifyLevelName

  public void setResourceBundle(ResourceBundle resourceBundle)
  {
    // A null bundle is ignored and the current one is kept.
    if ( resourceBundle != null )
        m_rbDim = resourceBundle;
  }//setResourceBundle

  public String getMsgString(String messageID)
  {
      return m_rbDim.getString(messageID);
  }//getMsgString

  public void setResourceBundleDB(ResourceBundle resourceBundle)
  {
    if ( resourceBundle != null )
        m_rbDB = resourceBundle;
  }

  public String getDBMsgString(String messageID)
  {
      return m_rbDB.getString(messageID);
  }

}//DimAttributesDataSource
