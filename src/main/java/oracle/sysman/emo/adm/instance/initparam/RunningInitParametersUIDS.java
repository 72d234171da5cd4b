package oracle.sysman.emo.adm.instance.initparam;

import oracle.sysman.emSDK.core.util.jdk.VersionUtil;

public class RunningInitParametersUIDS extends InitParametersUIDataSource
{
   protected String m_targetName = null;

   /**
    * Column type codes for versions before 10, listed by index. They must follow the column order
    * of RunningInitParametersTwoDDS.
    */
   protected static int[] columnTypes =
   {
      100,  // column 1 - param name
      102,  // column 2 - help
      100,  // column 3 - revisions
      108,  // column 4 - value
      0,    // column 5 - type
      101,  // column 6 - basic
      101,  // column 7 - default
      101,  // column 8 - dynamic
      0     // column 9 - category
   };
  
   // columnTypes_GTE10 is used for a 10g or later database. The biggest difference between
   // this array and the columnTypes array is that we add one additional column for
   // the comment field that we display in each row.
   protected static int[] columnTypes_GTE10 =
   {
      100,  // column1 - parameter name
      102,  // column2 - help icon
      100,  // column3 - revisions
      108,  // column4 - value
      108,  // column5 - comment
      0,    // column6 - type
      101,  // column7 - basic
      101,  // column8 - modified
      101,  // column9 - dynamic
      0     // column10 - category
   };

   public RunningInitParametersUIDS(RunningInitParametersTwoDDS ds, String targetName)
   {
      super(ds);
      m_targetName = targetName;
    
   }

   public int getColumnType(int columnIndex)
   {
      return((VersionUtil.compareVersion( ( ( InitParametersTwoDDataSource ) ds).getDBVersion(), "10" ) < 0 )
             ? columnTypes[columnIndex]
             : columnTypes_GTE10[columnIndex]);
   }

   /**
    * The fixed indexes get 203 and all others get 201. The indexes after column 4 are shifted
    * down by one before version 10, which has no comment column.
    */
   public int getColumnAlignment(int columnIndex)
   {
      int shift = (VersionUtil.compareVersion( ( ( InitParametersTwoDDataSource ) ds).getDBVersion(), "10" ) < 0 ) ? 1 : 0;
      return((columnIndex == 1) ||
             (columnIndex == 2) ||
             (columnIndex == 8 - shift) ||
             (columnIndex == 6 - shift) || (columnIndex == 7 - shift))
             ? 203 : 
              201;
   }

   /**
    * Before version 10, column 4 is Type. It does not get a text bean and falls through to the raw
    * value below.
    */
   public Object getDataAt(int rowIndex, int columnIndex)
   {
      // value and comment columns are rendered as input beans
      if ((columnIndex == 3) || (columnIndex == 4))
      {
         String name = String.valueOf(columnIndex);
         OneInitParameterAttribute att = (OneInitParameterAttribute) sortingList.get(rowIndex);
         if (att.type.equalsIgnoreCase("boolean") && (columnIndex == 3))
         {
            return(getUINodeForTYPE_BOOLEAN(name,(String) ds.getRowDataAt(sortingList.get(rowIndex), columnIndex), isReadOnly(rowIndex, columnIndex)));
         }
         else 
         // If the Parameter has multiple Values, it defaults to Select List with the Pairs of existing valid Parameters Values 
         if (att.hasValidParameterValues && ( columnIndex == 3 ) )
         {
            return(getUINodeForTYPE_DROPDOWN(name, (String)ds.getRowDataAt(sortingList.get(rowIndex), columnIndex) ,att.validParameterValues, isReadOnly(rowIndex,columnIndex)));
         }
         else if ( ( columnIndex == 3 ) || ( ( columnIndex == 4 ) && (VersionUtil.compareVersion(( ( InitParametersTwoDDataSource ) ds).getDBVersion(), "10" ) >= 0)))
         {
            final int LEN = 25;

            return(getUINodeForTYPE_TEXT(name,(String) ds.getRowDataAt(sortingList.get(rowIndex), columnIndex), LEN, isReadOnly(rowIndex, columnIndex)));
         }
      }
      return(ds.getRowDataAt(sortingList.get(rowIndex), columnIndex));
   }

   public String getImageAt(int row, int column)
   {
      if (column == 1)
      {
         // getRowDataAt returns "" when there is no helpID, so an empty cell here means no help
         // icon is shown.
         if ( !getDataAt( row, column ).equals( "" ) )
            return HELP_ICON ;
         else
            return null ;
      }
      return(super.getImageAt(row, column));
   }

   public String getUrlAt(int row, int column)
   {
      if ( column == 1 )
      {
         OneInitParameterAttribute att = (OneInitParameterAttribute)sortingList.get(row);
         return getHelpIconURL( att.helpID );
      }
      if (column == 2)
      {
         OneInitParameterAttribute att = (OneInitParameterAttribute)sortingList.get(row);
         // target and paramName are concatenated into the link without any encoding.
         if (att.historicalChanges >= 1)
            return("initParameterHistory?event=doLoad&target=" + m_targetName + "&type=oracle_database&showDefault=true&paramName=" + att.name + "&dynamic="+ att.isDynamic);
      }
      return null;
   }

   public boolean isColumnHidden(int columnIndex)
   {
      if (columnIndex == 2)
      {
         return(true);
      }
      return(false);
   }


}
