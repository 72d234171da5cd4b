/*
 * Supplies column names and cell values for the running-parameter table, with a layout chosen by
 * comparing getDBVersion to "10". Below 10 there are nine columns. From 10 on, a Comments column
 * is inserted at index 4, shifting type, basic, default or modified, dynamic and category right by
 * one. getRowDataAt maps each index to a row field using the same version test. isRowReadOnlyAt
 * lets only the value column, plus the comment column from 10 on, follow the row's isReadOnly
 * flag.
 */
package oracle.sysman.emo.adm.instance.initparam;

import java.util.ResourceBundle;

import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

public class RunningInitParametersTwoDDS extends
    InitParametersTwoDDataSource
{
  protected String[] columnNames = null;

  /**
   * Constructs a new <code>RunningInitParametersTwoDDS</code> instance.
   * @param paramsList The list of <code>OneInitParameterAttribute</code>
   *  objects which make up the data source.
   * @param msgBundle The <code>ResourceBundle</code> object which provides 
   *  localized strings for this instance.
   */
  public RunningInitParametersTwoDDS(InitParametersAttributesList paramsList, ResourceBundle msgBundle)
  {
    super(paramsList, msgBundle);

    
   
    if (VersionUtil.compareVersion(getDBVersion(), "10") < 0
       )
    {
      
      columnNames = new String[9];
      if (msgBundle == null)
      {
        columnNames[0] = "Name";
        columnNames[1] = "Help";
        columnNames[2] = "Revisions";
        columnNames[3] = "Value";
        columnNames[4] = "Type";
        columnNames[5] = "Basic";
        columnNames[6] = "Default";
        columnNames[7] = "Dynamic";
        columnNames[8] = "Category";
      }
      else
      {
        columnNames[0] = msgBundle.getString("NAME");
        columnNames[1] = msgBundle.getString("HELP");
        columnNames[2] = msgBundle.getString("REVISIONS");
        columnNames[3] = msgBundle.getString("VALUE");
        columnNames[4] = msgBundle.getString("TYPE");
        columnNames[5] = msgBundle.getString("BASIC");
        columnNames[6] = msgBundle.getString("DEFAULT");
        columnNames[7] = msgBundle.getString("DYNAMIC");
        columnNames[8] = msgBundle.getString( "CATEGORY" );
      }
    }
    else
    {
      columnNames = new String[10];
      if (msgBundle == null)
      {
        columnNames[0] = "Name";
        columnNames[1] = "Help";
        columnNames[2] = "Revisions";
        columnNames[3] = "Value";
        columnNames[4] = "Comments";
        columnNames[5] = "Type";
        columnNames[6] = "Basic";
        columnNames[7] = "Modified";
        columnNames[8] = "Dynamic";
        columnNames[9] = "Category";
      }
      else
      {
        columnNames[0] = msgBundle.getString("NAME");
        columnNames[1] = msgBundle.getString("HELP");
        columnNames[2] = msgBundle.getString("REVISIONS");
        columnNames[3] = msgBundle.getString("VALUE");
        columnNames[4] = msgBundle.getString("COMMENTS");
        columnNames[5] = msgBundle.getString("TYPE");
        columnNames[6] = msgBundle.getString("BASIC");
        columnNames[7] = msgBundle.getString("DEFAULT");
        columnNames[8] = msgBundle.getString("DYNAMIC");
        columnNames[9] = msgBundle.getString( "CATEGORY" );
      }
    }
    
    initRowComparators();
  }

  public void initRowComparators()
  {
    super.initRowComparators();

    // Help, revisions and the three Boolean columns of the chosen layout are flipped: columns 5, 6
    // and 7 below version 10, and 6, 7 and 8 from 10 on.
    setComparatorFlip(1, true);
    setComparatorFlip(2, true);
    if (VersionUtil.compareVersion(getDBVersion(), "10") < 0
       )
    {
      setComparatorFlip(5, true);
      setComparatorFlip(6, true);
      setComparatorFlip(7, true);
    }
    else
    {
      setComparatorFlip(6, true);
      setComparatorFlip(7, true);
      setComparatorFlip(8, true);
    }
  } 

  public String[] getColumnNames()
  {
    return(columnNames);
  }

  public Object getRowDataAt(Object row, int columnIndex)
  {
    OneInitParameterAttribute att = (OneInitParameterAttribute) row;
    // Column indexes that no case matches fall through the switch and return the empty string.
    Object st = "";

    switch (columnIndex)
    {
      // Name
      case 0: 

        st = att.name;
        break;

        // Help
        case 1: 
        
        // A null help ID yields "", which is what the UI source tests for when deciding whether to
        // show the help icon.
        if (att.helpID != null)
          st = att.helpID;
        break;
        
      // Revisions
        case 2:
          
        // Zero changes yields "", so the cell is blank instead of showing 0.
        if(att.historicalChanges > 0)
          st = new Integer(att.historicalChanges);
           
        break;
        
       // Value
        case 3:

        st = att.value;
        break;

       // Comment/Type
        case 4:

        if (VersionUtil.compareVersion(getDBVersion(), "10") < 0
           )
        {
          st = att.type;
        }
        else
        {
          st = att.updateComment;
        }
        break;

       // Type/Basic
        case 5:

        if (VersionUtil.compareVersion(getDBVersion(), "10") < 0
           )
        {
          st = new Boolean(att.isBasic);
        }
        else
        {
          st = att.type;
        }
        break;

       // Basic/Default
        case 6:

        if (VersionUtil.compareVersion(getDBVersion(), "10") < 0
           )
        {
          // True when the parameter is not at its default, so this column marks changed values.
          st = new Boolean(!att.isDefault);
        }
        else
        {
          st = new Boolean(att.isBasic);
        }
        break;

       // Modified/Dynamic
        case 7:

        if (VersionUtil.compareVersion(getDBVersion(), "10") < 0
           )
        {
          st = new Boolean(att.isDynamic > 0 );
        }
        else
        {
          // A row counts as modified when it is not default or its con_id is anything but "0", so
          // a default row with con_id "3" still shows true.
          st = new Boolean(!att.isDefault || !"0".equals(att.con_id));
        }
        break;

       // Dynamic/Category
        case 8:

        if (VersionUtil.compareVersion(getDBVersion(), "10") < 0
           )
        {
          // Category keys are translated through the message bundle; a missing key makes getString
          // throw MissingResourceException.
          st = getMsgBundle().getString(att.category) ;
        }
        else
        {
          st = new Boolean(att.isDynamic > 0 );
        }
        break;

       // Category
        case 9:

       st = getMsgBundle().getString(att.category) ;
        break;
    }
     
    return st;
  }

  public boolean isRowReadOnlyAt(Object row, int columnIndex)
  {
    // Only the value column and, from version 10 on, the comment column defer to the row's
    // isReadOnly flag. Before 10, column 4 holds the type and is always read-only.
    if ((columnIndex == 3) ||
       ((columnIndex == 4) && (VersionUtil.compareVersion(getDBVersion(), "10") >= 0))
       ) 
    {
      OneInitParameterAttribute att = (OneInitParameterAttribute) row;
      return att.isReadOnly;
    }
    else
    {
      return true;
    }
  }
}
