/*
 * Wraps EstimateSize for display and adds localized message text and placeholder values. The
 * constructor builds the estimator and loads the DBObjectMsg bundle for the given locale, setting
 * all three displayed sizes to the IO_TOP_UNAVAILABLE message. reinitialize copies fresh estimated
 * and allocated sizes from the estimator, and the reset methods restore the placeholder. The row
 * count and tablespace are forwarded to the estimator, so the next reinitialize uses them.
 */
package oracle.sysman.emo.adm.schema.utilities;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.DBObjectMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.SchemaObjectSegment;

public class EstimateSizeUI
{
  private ResourceBundle m_dbMsgs = null;
  EstimateSize m_estimateSize = null;
  private String            m_tablespaceName = null;
  /**
   * The constructor replaces these N/A defaults with the bundle's unavailable text.
   */
  private String            m_estimatedTableSize = "N/A";
  private String            m_freeSpaceAfterAllocationPct = "N/A";
  private String            m_spaceAllocated = "N/A";
  private SchemaObject             m_schemaObject = null;
  private SchemaObjectSegment m_segmentBean = null;
  private Locale m_clientLocale = null;

  /**
   *  @param schemaObject  the admin object
   *  @param segmentBean is the segment bean used for the admin object
   *  @param conn The database connection.
   */
  public EstimateSizeUI(SchemaObject schemaObject,
            SchemaObjectSegment segmentBean, EMConnection conn, Locale locale)
  {
    m_clientLocale = locale;
    m_schemaObject = schemaObject;
    m_segmentBean = segmentBean;
    m_tablespaceName = segmentBean.getRealTablespace();
    try
    {
      m_estimateSize = new EstimateSize(schemaObject, segmentBean, conn, locale);
    }
    catch(AdminObjectException ex)
    {
    }
    m_dbMsgs = ResourceBundle.getBundle(DBObjectMsg.class.getName(), locale);
    m_estimatedTableSize = m_dbMsgs.getString("IO_TOP_UNAVAILABLE");
    m_freeSpaceAfterAllocationPct = m_dbMsgs.getString("IO_TOP_UNAVAILABLE");
    m_spaceAllocated = m_dbMsgs.getString("IO_TOP_UNAVAILABLE");
  }
  public String getNLSMsg(String msgID, Object[] args)
  {
    // Looks up the pattern by key and fills its numbered placeholders from args, using the client
    // locale.
    MessageFormat msgFormat = new MessageFormat(m_dbMsgs.getString(msgID), getLocale());
    return msgFormat.format(args);
  }
  /**
   * Re-runs the estimate and refreshes the estimated and allocated sizes.
   * @throws AdminObjectException
   */
  public void reinitialize()
    throws AdminObjectException
  {
    // Free space after allocation is not refreshed here and keeps its placeholder text.
    m_estimateSize.reinitialize();
    m_estimatedTableSize = m_estimateSize.getEstimatedTableSize();
    m_spaceAllocated = m_estimateSize.getSpaceAllocated();
  }
  public String getEstimatedTableSize()
  {
    return m_estimatedTableSize;
  }
  public void resetEstimateTableSize()
  {
    m_estimatedTableSize = m_dbMsgs.getString("IO_TOP_UNAVAILABLE");
  }
  public String getSpaceAllocated()
  {
    return m_spaceAllocated;
  }
  public void resetSpaceAllocated()
  {
    m_spaceAllocated = m_dbMsgs.getString("IO_TOP_UNAVAILABLE");
  }
  public String getFreeSpaceAfterAllocationPct()
  {
    return m_freeSpaceAfterAllocationPct;
  }
  public int getProjectedRowCount()
  {
    return m_estimateSize.getProjectedRowCount();
  }
  public void setProjectedRowCount(int rowCount)
  {
    m_estimateSize.setProjectedRowCount(rowCount);
  }
  public String getEstimateSizeResultHeader()
  {
    Object[] args = {m_tablespaceName};
    // Formats the RESULT_OF_CREATING_TABLE message with the current tablespace name as its only
    // argument.
    return getNLSMsg("RESULT_OF_CREATING_TABLE", args);
  }
  public String getTablespaceName()
  {
    return m_tablespaceName;
  }
  public void setTablespaceName(String name)
  {
    // Updates both this copy, which the result header uses, and the estimator's copy, which the
    // table cost call uses.
    m_tablespaceName = name;
    m_estimateSize.setTablespaceName(name);
  }
  public Locale getLocale()
  {
    return m_clientLocale;
  }
}
