/*
 * Turns a Vector of DeclarativeTransBean objects into a four-column paged table that the UIX
 * renderer reads. populate resets the inherited state and then appends one row per bean, holding
 * its declarative type, step number, description and the bean itself. The renderer then calls
 * selectValue with a key, and that call reads the current row m_rowIndex. The EMConnection passed
 * to the constructor is only stored and handed back.
 */
package oracle.sysman.emo.dist.streams.rules;

import java.util.Vector;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.util.UIXDataSource;

public class DeclarativeTransList extends UIXDataSource
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");
  private String selectedAttribute =null;
  private EMConnection emConnection = null;

  private static final int NUM_COLS = 4;
  public static final int DECLARATIVE_TYPE = 0;
  public static final int STEP_NUMBER     = 1;
  public static final int DESCRIPTION = 2;
  /**
   * This column holds the whole bean so that a row keeps its source object, but selectValue has no
   * key that returns it.
   */
  public static final int DT_BEAN = 3;

  public DeclarativeTransList(EMConnection emConnection)
  {
    super(NUM_COLS);
    setBlockSize(10);

    if( s_log.isDebugEnabled() )
      s_log.debug(" DeclarativeTransList:DeclarativeTransList() ");
    
    setEmConnection(emConnection);
  }

  public void populate( Vector dtList )
  {

    // The reset runs before the null check, so a null list still clears the inherited state and
    // then returns with nothing added.
    super.reset();
    if(dtList == null)
    {
      if( s_log.isDebugEnabled() )
        s_log.debug(" E R R O R ::::: DeclarativeTransList:populate:: dtList IS NULL  ");
      return;
    }
    
    if( s_log.isDebugEnabled() )
      s_log.debug("DeclarativeTransList:populate:: dtList.size()  " + dtList.size() );

    for( int rowNum = 0; rowNum < dtList.size(); rowNum++ )
    {
      if( s_log.isDebugEnabled() )
        s_log.debug("Setting data to the UIXDatasource. rowNum: " + rowNum );
      // The cast throws ClassCastException if an element is not a DeclarativeTransBean.
      DeclarativeTransBean dtBean = (DeclarativeTransBean) dtList.elementAt( rowNum );
      // The row is added before its cells are set so that index rowNum exists for putDataAt, and
      // rows are filled in list order starting at zero.
      addARow();
      putDataAt(rowNum, DECLARATIVE_TYPE, dtBean.getDeclarativeType());
      putDataAt(rowNum, STEP_NUMBER, dtBean.getStepNumber()  );
      putDataAt(rowNum, DESCRIPTION, dtBean.getDescription());
      putDataAt(rowNum, DT_BEAN, dtBean);
    }
  }

   // callback method to retrive data
  public Object selectValue(RenderingContext context, Object select)
  {
    Object retObj = null;

    if( select.equals("DECLARATIVE_TYPE") )
    {
      retObj = getDataAt( m_rowIndex, DECLARATIVE_TYPE);
    }
    else if( select.equals("STEP_NUMBER") )
    {
      retObj = getDataAt( m_rowIndex, STEP_NUMBER);
    }
    else if( select.equals("DESCRIPTION") )
    {
      retObj = getDataAt( m_rowIndex, DESCRIPTION);
    }
    else if( select.equals("blockTab")  )             retObj = super.getBlockSizeInteger();
    else if( select.equals("numRows")  )              retObj = new Integer(getRowCount());
    else if( select.equals("startIndex")  )           retObj = new Integer(getStartIndex());
    else if( select.equals("selected") )              retObj = super.getSelected(m_rowIndex);
    else if( select.equals("rowData") )               retObj = getRowData();

    return retObj;
  }

  public void putDataAt( int row, int col, Object data )
  {
    setDataAt(row, col, data);
  }

  public void addARow()
  {
    addRows(1);
  }

  public EMConnection getEmConnection()
  {
    return emConnection;
  }

  public void setEmConnection(EMConnection emConnection)
  {
    this.emConnection = emConnection;
  }

  public void reset()
 {
    super.reset();
 }

}
