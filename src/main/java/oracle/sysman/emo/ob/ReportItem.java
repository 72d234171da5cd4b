/*
 * A plain holder for one entry of a backup report: each private field has one setter that stores
 * the value as given and one getter that returns it. Nothing here checks or converts values, so
 * every field stays null until its setter runs. ReportObject.parseDocument creates one instance
 * per row element and fills only the row fields (volume, barcode, move date, next location,
 * status, last location, expected location and missing date).
 */
package oracle.sysman.emo.ob;

import java.util.ArrayList;

public class ReportItem
{

  // Property accessors
  private ArrayList m_volumes_moved;

  /**
   * The list is kept by reference, not copied, so later changes the caller makes to it show
   * through getVolumesMoved; setRowList behaves the same way.
   */
  public void setVolumesMoved(ArrayList volumesMoved)
  {
    m_volumes_moved = volumesMoved;
  }

  public ArrayList getVolumesMoved()
  {
    return m_volumes_moved;
  }

  private String m_id;

  public void setId(String id)
  {
    m_id = id;
  }

  public String getId()
  {
    return m_id;
  }

  private String m_type;

  /**
   * m_type is separate from m_xml_type, which setReportType and getReportType use, so setting one
   * leaves the other unchanged.
   */
  public void setType(String type)
  {
    m_type = type;
  }

  public String getType()
  {
    return m_type;
  }

  private String m_status;

  /**
   * m_status is separate from m_row_status, which parseDocument fills from a row's status element,
   * so a parsed row leaves getStatus null.
   */
  public void setStatus(String status)
  {
    m_status = status;
  }

  public String getStatus()
  {
    return m_status;
  }

  private String m_text;

  public void setText(String text)
  {
    m_text = text;
  }

  public String getText()
  {
    return m_text;
  }

  private String m_xml_product;

  public void setProduct(String product)
  {
    m_xml_product = product;
  }

  public String getProduct()
  {
    return m_xml_product;
  }

  private String m_xml_location;

  public void setLocation(String location)
  {
    m_xml_location = location;
  }

  public String getLocation()
  {
    return m_xml_location;
  }

  private String m_xml_type;
  private String m_xml_customer_id;

  public void setCustomerID(String customerId)
  {
    m_xml_customer_id = customerId;
  }

  public String getCustomerID()
  {
    return m_xml_customer_id;
  }

  public void setReportType(String reportType)
  {
    m_xml_type = reportType;
  }

  public String getReportType()
  {
    return m_xml_type;
  }

  private ArrayList m_row_list;

  public void setRowList(ArrayList rowList)
  {
    m_row_list = rowList;
  }

  public ArrayList getRowList()
  {
    return m_row_list;
  }

  private String m_row_volume;

  public void setRowVolume(String rowVolume)
  {
    m_row_volume = rowVolume;
  }

  public String getRowVolume()
  {
    return m_row_volume;
  }

  private String m_row_barcode;

  public void setRowBarcode(String rowBarcode)
  {
    m_row_barcode = rowBarcode;
  }

  public String getRowBarcode()
  {
    return m_row_barcode;
  }

  private String m_row_next_location;

  public void setRowNextLocation(String rowNextLocation)
  {
    m_row_next_location = rowNextLocation;
  }

  public String getRowNextLocation()
  {
    return m_row_next_location;
  }

  private String m_row_move_date;

  public void setRowMoveDate(String rowMoveDate)
  {
    m_row_move_date = rowMoveDate;
  }

  public String getRowMoveDate()
  {
    return m_row_move_date;
  }

  /**
   * m_row_exception_location has no matching tag in ReportObject.parseDocument, so after parsing
   * it stays null unless a caller sets it.
   */
  private String m_row_status;
  private String m_row_exception_location;

  private String m_row_last_location;
  private String m_row_expected_location;
  private String m_row_missing_date;

  public void setRowExpectedLocation(String rowExpectedLocation)
  {
    m_row_expected_location = rowExpectedLocation;
  }

  public String getRowExpectedLocation()
  {
    return m_row_expected_location;
  }

  public void setRowLastLocation(String rowLastLocation)
  {
    m_row_last_location = rowLastLocation;
  }

  public String getRowLastLocation()
  {
    return m_row_last_location;
  }

  public void setRowMissingDate(String rowMissingDate)
  {
    m_row_missing_date = rowMissingDate;
  }

  public String getRowMissingDate()
  {
    return m_row_missing_date;
  }

  public void setRowExceptionLocation(String rowExceptionLocation)
  {
    m_row_exception_location = rowExceptionLocation;
  }

  public String getRowExceptionLocation()
  {
    return m_row_exception_location;
  }

  public void setRowStatus(String rowStatus)
  {
    m_row_status = rowStatus;
  }

  public String getRowStatus()
  {
    return m_row_status;
  }

}
