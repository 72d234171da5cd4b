package oracle.sysman.emo.util.reorg;

import java.util.ResourceBundle;
import java.util.Vector;

import oracle.sysman.db.rsc.reorg.ReorgMsg;
import oracle.sysman.emo.trb.eng.TREngImpactEntry;
import oracle.sysman.emo.trb.eng.TREngTurboReorg;

/**
    Table which displays the impact report entries of a
    <CODE>TREngTurboReorg</CODE>.
*/
public class ReorgImpactReportTable
    extends ReorgUIDS
{
  private ReorgBean         m_reorgBean;
  private TREngTurboReorg   m_reorgObject;

  /**
   * The array is static and shared by all instances. Its length of 5 sets the number of columns
   * and must match the COL_* positions below.
   */
  private static int[] m_colTypes         = {0, 0, 0, 0, 0};
  private String[] m_colNames             = null;

  /** Table column position: object's name*/
  protected static final int COL_OBJECT_NAME      = 0;
  /** Table column position: object's type*/
  protected static final int COL_OBJECT_TYPE      = 1;
  /** Table column position: message severity*/
  protected static final int COL_MESSAGE_SEVERITY = 2;
  /** Table column position: message type*/
  protected static final int COL_MESSAGE_TYPE     = 3;
  /** Table column position: message*/
  protected static final int COL_MESSAGE          = 4;

  //---------------------------------------------------------------------------------
  //constructor
  /**
      Create a new ReorgImpactReportTable object from the Vector of impact report
      entries associated with the TREngTurboReorg.

      @param    reorgBean     ReorgBean
      @param    obj           TREngTurboReorg
  */
  public ReorgImpactReportTable(ReorgBean reorgBean, TREngTurboReorg obj)
  {
    // The superclass is built before the null check, so an instance made from null arguments still
    // has its columns defined but no names and no rows.
    super(m_colTypes);

    // if we are passed nulls then we can not do any work
    if ((reorgBean == null) || (obj == null))
    {
      return;
    }

    m_reorgBean   = reorgBean;
    m_reorgObject = obj;
    ResourceBundle rb = ResourceBundle.getBundle(ReorgMsg.class.getName(),
        reorgBean.getLocale());

    // Set up column names, sorting and comparators
    m_colNames = new String[m_colTypes.length];
    m_colNames[COL_OBJECT_NAME]      = rb.getString("IR_OBJECT_NAME");
    m_colNames[COL_OBJECT_TYPE]      = rb.getString("IR_OBJECT_TYPE");
    m_colNames[COL_MESSAGE_SEVERITY] = rb.getString("IR_MESSAGE_SEVERITY");
    m_colNames[COL_MESSAGE_TYPE]     = rb.getString("IR_MESSAGE_TYPE");
    m_colNames[COL_MESSAGE]          = rb.getString("IR_MESSAGE");
    setColumnNames(m_colNames);
    for (int i = 0; i < m_colNames.length; i++)
    {
      // Every column is sortable and compared as a string.
      setColumnSortingStatus(i, 1);
      setComparator(i, new ReorgUIDSComparatorString(i));
    }

    populateTable();
    setIndexOfFirstVisibleRow(0);
  }

  //---------------------------------------------------------------------------------
  //populateTable
  /**
        This method transforms the vector of <CODE>TREngImpactEntry</CODE>s into the
        contents of the table.
  */
  private void populateTable()
  {
    Vector vec = m_reorgObject.getImpactReportEntries();

    addRows(vec.size());

    for (int i = 0; i < vec.size(); i++)
    {
      TREngImpactEntry entry = (TREngImpactEntry)vec.elementAt(i);

      // Object's name
      setDataAt(i, COL_OBJECT_NAME, entry.getName());
      // Object's type
      setDataAt(i, COL_OBJECT_TYPE, TREngTurboReorg.typeIndextoName(entry.getObjectType()));

      // Message severity
      setDataAt(i, COL_MESSAGE_SEVERITY,
          m_reorgObject.getMsgs().getString(entry.getSeverity()));

      // Message type
      setDataAt(i, COL_MESSAGE_TYPE,
          m_reorgObject.getMsgs().getString(entry.getMessageType()));

      // Message text
      String msg = entry.getFirstText();
      // The second line of text is added after a newline only when it is present. If the first
      // text is null, the result begins with the literal "null".
      if (entry.getSecondText() != null)
      {
        msg = msg + "\n" + entry.getSecondText();
      }
      setDataAt(i, COL_MESSAGE, msg);
    }
  }
}
