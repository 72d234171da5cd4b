/*
 * One-column, sortable table of names for UIX rendering. populate clears the rows and then lets
 * PolicySQLUtil.populateColumnsList fill them through putDataAt and addARow. selectValue maps
 * rendering keys to the current row's name, an empty-table message or the row count.
 */
package oracle.sysman.emo.adm.security.vpd;

import java.sql.SQLException;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;
import oracle.sysman.emo.util.UIXDataSourceComparatorString;

public class ColumnsList extends UIXDataSource
{
    private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.security.ols");

    private static int[] m_colTypes =
    {
        0
    };

    public static final int MAX_ROW_COUNT = 2000;

    public static final int NUM_COLS = 1;

    public static final int NAME_INDEX = 0;

    private String schemaSearchName  = null;
    private Locale locale = null;


   public ColumnsList(Locale locale) {

    super(NUM_COLS);

    // Ten rows are shown per page.
    setBlockSize(10);

    this.locale = locale;

    setComparator(NAME_INDEX, new UIXDataSourceComparatorString(NAME_INDEX));

    setColumnSortingStatus(NAME_INDEX, 2);

   }


    public String getColumnsAlterText()
    {
      // Loads the DBObjectMsg bundle on each call using the locale given to the constructor.
      ResourceBundle rb = ResourceBundle.getBundle(DBObjectMsg.class.getName(), locale);
      return rb.getString("NO_ITEMS_FOUND");
    }


    public void populate(EMConnection conn) throws SQLException
    {

      // Clearing first keeps a repeated populate from adding rows onto the previous results.
      reset();

      PolicySQLUtil util = PolicySQLUtil.getInstance();

        util.populateColumnsList(conn, this);

   }// end of populate



     public void setSchemaObjectName(String schObjName){

         schemaSearchName = schObjName;

     }


     public String getSchemaObjectName(){

       return schemaSearchName;

     }



  public Object selectValue(RenderingContext context, Object select)
    {
       Object retObj = null;

       // The select key must not be null. "NAME" reads the inherited current row index m_rowIndex,
       // and keys not listed here go to the superclass.
       if(select.equals("NAME"))

       retObj = getDataAt(m_rowIndex, NAME_INDEX);

       else if(select.equals("tableAlterText"))
          {

            retObj = getColumnsAlterText() ;
           }

       else if(select.equals("numRows"))

       retObj = new Integer(getRowCount());

       else

       retObj = super.selectValue(context, select);

       s_log.debug("******* The ret obj is "+ retObj);


        return retObj;
  }


    public void putDataAt(int row, int col, Object data)  {

      setDataAt(row, col, data);
    }

   public void addARow(){

         addRows(1);
   }


      public void removeRowByData(Object data, int colIndex) {

        // Null data removes nothing. Non-String data leaves strData null, which equals no cell.
        if ( data == null)
          return;

        String strData = null;

        if(data instanceof String)
          strData = (String)data;

       for(int i = 0; i < getLength(); i++) {

          if(((String)getDataAt(i,colIndex)).equals(strData)) {

                 removeRow(i);
                 // Index i is examined again after a removal because the length shrinks. Removing
                 // "B" from A,B,B,C deletes index 1 and then checks the next B at index 1.
                 i--;

          }

        }

   }// end of method
}
