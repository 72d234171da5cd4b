/*
 * Presents an IncidentsDS as a SimpleTableUIDataSource. Cell values go through the superclass,
 * while links, images and formatted dates come straight from the wrapped data source by row and
 * column.
 */
package oracle.sysman.db.ob;

import oracle.sysman.emSDK.data.SimpleTableUIDataSource;

public class IncidentsUI extends SimpleTableUIDataSource {
    IncidentsDS ds;

    /**
     * IncidentsUI constructor.
     *
     * @param incidentsDS
     */
    public IncidentsUI(IncidentsDS incidentsDS) {
        super(incidentsDS);
        ds = incidentsDS;
        // Starts the view at the first row of the list.
        indexOfFirstVisibleRow = 0;
    }

    public Object getDataAt(int rowIndex, int columnIndex) {
        return super.getDataAt(rowIndex, columnIndex);
    }

    public String getUrlAt(int rowIndex, int columnIndex) {
        return ds.getUrlAt(rowIndex, columnIndex);
    }

    public String getImageAt(int rowIndex, int columnIndex) {
        return ds.getImageAt(rowIndex, columnIndex);
    }

    public String getFormattedDate(int rowIndex, int columnIndex) {
        return ds.getFormattedDate(rowIndex, columnIndex);
    }
}
