/*
 * Holds the state of a location page: the selected row and name, heading, text, comment, report
 * type, a date range and report rows, plus a cached LocationDS and ReportDS. Both data sources are
 * built on first get from the bundle given to the constructor and the request passed to that get.
 * They are reused until their setters replace them, so values set after creation do not reach an
 * existing source.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Date;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emo.ob.LocationItem;
import oracle.sysman.emo.ob.LocationObject;

import org.apache.log4j.Category;

public class LocationBean {

    private static final Category m_logger = Category.getInstance("em.ob");
    private LocationObject m_locationObject = null;
    private LocationDS m_locationDataSource = null;
    private ReportDS m_reportDataSource = null;
    private String m_selected = null;
    /**
     * Selected row index, 0 until setSelectedLocation is called.
     */
    private int m_selectedLocation = 0;
    private String m_text = null;
    private String m_heading = null;
    private String m_location_name = null;
    private String m_comment = null;
    private String m_report_type = null;
    private LocationItem m_location_item = null;
    private ResourceBundle m_obBundle = null;
    /**
     * Bounds of the date range; this bean only stores them and does not compare them with each
     * other.
     */
    private Date m_from_date = null;
    private Date m_to_date = null;
    private ArrayList m_rows = null;

    public LocationBean(ResourceBundle obBundle) {
        m_obBundle = obBundle;
    }

    public void setSelected(String selected) {
        m_selected = selected;
    }

    public String getSelected() {
        return m_selected;
    }

    public void setSelectedLocation(int selectedLocation) {
        m_selectedLocation = selectedLocation;
    }

    public int getSelectedLocation() {
        return m_selectedLocation;
    }

    public void setText(String text) {
        m_text = text;
    }

    public void setHeading(String heading) {
        m_heading = heading;
    }

    public String getHeading() {
        return m_heading;
    }

    public String getText() {
        return m_text;
    }

    public String getLocation() {
        return m_location_name;
    }

    public void setLocation(String location) {
        m_location_name = location;
    }

    public void setComment(String comment) {
        m_comment = comment;
    }

    public String getComment() {
        return m_comment;
    }

    public void setReportType(String reportType) {
        m_report_type = reportType;
    }

    public String getReportType() {
        return m_report_type;
    }

    public void setLocationDataSource(LocationDS ds) {
        m_locationDataSource = ds;
    }

    /**
     * Returns the location data source, creating it if none exists.
     *
     * @param request
     * @return
     */
    public LocationDS getLocationDataSource(HttpServletRequest request) {
        // Built from m_locationObject. The request is used only on this first creation, and later
        // calls return the cached source whatever request they pass.
        if (m_locationDataSource == null) {
            m_locationDataSource = new LocationDS(m_locationObject, m_obBundle, request);
        }
        return m_locationDataSource;
    }

    public void setReportDataSource(ReportDS ds) {
        m_reportDataSource = ds;
    }

    /**
     * Returns the report data source, creating it if none exists.
     *
     * @param request
     * @return
     */
    public ReportDS getReportDataSource(HttpServletRequest request) {
        // Takes the rows from setRows at creation time, so setRows must be called first; a later
        // setRows leaves the cached source as it was.
        if (m_reportDataSource == null) {
            m_reportDataSource = new ReportDS(m_rows, "location", m_obBundle, request);
        }
        return m_reportDataSource;
    }

    public LocationItem getLocationItem() {
        return m_location_item;
    }

    public void setRows(ArrayList rows) {
        m_rows = rows;
    }

    public void setLocationItem(LocationItem locationItem) {
        m_location_item = locationItem;
    }

    public Date getFromDate() {
        return m_from_date;
    }

    public void setFromDate(Date fromDate) {
        m_from_date = fromDate;
    }

    public Date getToDate() {
        return m_to_date;
    }

    public void setToDate(Date toDate) {
        m_to_date = toDate;
    }

}
