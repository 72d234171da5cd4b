package oracle.sysman.db.dg.crt;

import java.sql.SQLException;
import java.util.ResourceBundle;

import oracle.sysman.db.dg.util.StandbyUtil;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

/**
 * This class is used to create the table of objects unsupported by logical
 * standby, used for the logical standby creation wizard.
 */

public class LogicalTableUI extends SimpleTableUIDataSource
{
   /**
    * Hold the sql error.
    *
    */
   private String sqlError;

   private EMConnection prmySess;

   // used for invoking simple 2-column table
   public static final int REGULAR  = 0;

   // used for 4-column table with column and datatype
   public static final int EXPANDED = 1;

   /**
    * Constructor.
    *
    */
   public LogicalTableUI()
   {

   }

   /**
    * Constructor.
    *
    * @param _bundle the ResourceBundle
    */
   public LogicalTableUI(ResourceBundle _bundle, EMConnection sess, int type)
   {
      prmySess = sess;
      if (type == REGULAR)
      {
         // REGULAR shows owner and table; any other type value gets the four-column expanded view.
         setTwoDDataSource(new DBData(_bundle));
      }
      else
      {
         setTwoDDataSource(new DBData2(_bundle));
      }
      setIndexOfFirstVisibleRow(0);
   }

   /**
    * initcolumntype
    *
    * @param columnIndex the column position.
    * @return the column type.
    */

   public int getColumnType(int columnIndex)
   {
      return super.getColumnType(columnIndex);
   }

   /**
    * Get the image associated with a cell.
    *
    * @param rowIndex the row index.
    * @param columnIndex the column index.
    * @return the location of the image.
    */
   public String getImageAt(int rowIndex, int columnIndex)
   {
      switch (columnIndex)
      {
         default:
            return null;
      }
   }

   /**
    * Get the url associated with the cell.
    *
    * @param rowIndex the row index.
    * @param columnIndex the column index.
    * @return the url is it exists.
    */
   public String getUrlAt(int rowIndex, int columnIndex)
   {
      switch (columnIndex)
      {
         default:
            return null;
      }
   }

   /**
    * gets a short description at location.
    *
    * @param rowIndex the row index.
    * @param columnIndex the cloumn index.
    * @return the description.
    */
   public String getShortDescAt(int rowIndex, int columnIndex)
   {
      // The cast works for both data sources because DBData2 extends DBData, and it always returns
      // null.
      return ((DBData) twoDDataSource).getShortDescAt(rowIndex, columnIndex);
   }

   /**
    * Get the sql error.
    *
    * @return the sql error is it exists.
    */
   public String getSQLError()
   {
      return sqlError;
   }

   private class DBData extends SimpleTableUIDataSource
   {
      public static final int OWNER = 0;

      public static final int TABLE = 1;

      public static final int COLUMN = 2;

      public static final int DATA_TYPE = 3;

      public ResourceBundle msgBundle;

      public String[] columnNames;

      public String[][] result;

      public DBData(ResourceBundle _bundle)
      {
         msgBundle = _bundle;
         // setMsgs must run before runQuery, because the column count passed to the query comes
         // from columnNames; DBData2 overrides setMsgs to request four columns.
         setMsgs();
         runQuery();
      }

      public void runQuery()
      {
         try
         {
            // On failure result stays null, and getRowCount and getDataAt then report an empty
            // table; the error is stored on the outer table.
            result = StandbyUtil.executeMultiColQuery(prmySess, getSql(), getColumnCount());
         }
         catch (SQLException e)
         {
            sqlError = e.getMessage();
         }
         catch (Exception e)
         {
            sqlError = e.getMessage();
         }
      }

      protected void setMsgs()
      {
         columnNames = new String[2];
         columnNames[0] = msgBundle.getString("ADD_DRWIZ_LOGICAL_SUPPORT_OWNER");
         columnNames[1] = msgBundle.getString("ADD_DRWIZ_LOGICAL_SUPPORT_TABLENAME");

      }

      protected String getSql()
      {
         String stmt = "SELECT OWNER, TABLE_NAME from SYS.DBA_LOGSTDBY_UNSUPPORTED "
               + "order by OWNER";

         // 11g and later use a different view
         boolean is11g = prmySess.isVersionEqualOrHigher("11.1.0");
         // Checked from newest to oldest: 11.1.0 and up, then 10.0.0 and up; older releases keep
         // the DBA_LOGSTDBY_UNSUPPORTED query.
         if (is11g)
         {
            stmt = "SELECT OWNER, TABLE_NAME from SYS.DBA_LOGSTDBY_UNSUPPORTED_TABLE "
                  + "order by OWNER";
         }
         else
         {
            boolean is10i = prmySess.isVersionEqualOrHigher("10.0.0");
            if (is10i)
            {
               stmt = "select owner, table_name from LOGSTDBY_UNSUPPORTED_TABLES order by OWNER";
            }
         }

         return stmt;
      }

      public int getColumnCount()
      {
         return columnNames.length;
      }

      public int getColumnType(int columnIndex)
      {
         return columnTypes[columnIndex];
      }

      public String[] getColumnNames()
      {
         return columnNames;
      }

      public int getColumnSortingStatus(int columnIndex)
      {
         return 0;
      }

      public int getRowCount()
      {
         if (result == null)
         {
            return 0;
         }
         return result.length;
      }

      public Object getDataAt(int rowIndex, int columnIndex)
      {
         if (result == null)
         {
            return null;
         }
         return result[rowIndex][columnIndex];
      }

      public void setDataAt(int rowIndex, int columnIndex, Object obj)
      {
      }

      public boolean isReadOnly(int rowIndex, int columnIndex)
      {
         return true;
      }

      public void sort(int columnIndex, boolean ascending)
      {
      }

      // column types
          public final int[] columnTypes =
          {
              0, 0, 0, 0
          };

      /**
       * The maximum length of information a cell can hold.
       *
       * @param columnIndex the column index.
       * @return the maximum length.
       */
      public int getMaximumLength(int columnIndex)
      {
         switch (columnIndex)
         {
            case 0:
               return 50;
            case 1:
               return 50;
            case 2:
               return 20;
            case 3:
               return 30;
            default:
               return 20;
         }
      }

      /**
       * Get the short description in a cell.
       *
       * @param rowIndex the row index.
       * @param columnIndex the column index.
       * @return the description.
       */
      public String getShortDescAt(int rowIndex, int columnIndex)
      {
         return null;
      }
   }

   private class DBData2 extends DBData
   {
      public DBData2(ResourceBundle _bundle)
      {
         super(_bundle);
      }


      /**
       * Sets the messages.
       *
       */
      protected void setMsgs()
      {
         columnNames = new String[4];
         columnNames[0] = msgBundle.getString("ADD_DRWIZ_LOGICAL_SUPPORT_OWNER");
         columnNames[1] = msgBundle.getString("ADD_DRWIZ_LOGICAL_SUPPORT_TABLENAME");
         columnNames[2] = msgBundle.getString("ADD_DRWIZ_LOGICAL_SUPPORT_COLUMN");
         columnNames[3] = msgBundle.getString("ADD_DRWIZ_LOGICAL_SUPPORT_DATA_TYPE");
      }

      protected String getSql()
      {
         // Uses the same view at every version, because only this view supplies the column and
         // datatype fields.
         return "SELECT OWNER, TABLE_NAME, COLUMN_NAME, DATA_TYPE from SYS.DBA_LOGSTDBY_UNSUPPORTED "
               + "order by OWNER";
      }
   }

}
