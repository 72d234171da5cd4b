/*
 * Describes a single resource graph as a column label array, a row label array, a float value
 * matrix and a maximum value.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.pojo;

import oracle.sysman.db.cloudhomepagerestfulapi.common.DbcsRESTfulResource;

public class ResourcesGraphInfo extends DbcsRESTfulResource {

    /**
     * There are no explicit defaults: maxValue starts at 0, the arrays stay null until set, and
     * the setters keep the caller's arrays by reference.
     */
    private float maxValue;
    private String[] m_cols;
    private String[] m_Rows;
    private float[][] m_values;
    
    public ResourcesGraphInfo() {

    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setCols(String[] m_cols) {
        this.m_cols = m_cols;
    }

    public String[] getCols() {
        return m_cols;
    }

    public void setRows(String[] m_Rows) {
        this.m_Rows = m_Rows;
    }

    public String[] getRows() {
        return m_Rows;
    }

    public void setValues(float[][] m_values) {
        this.m_values = m_values;
    }

    public float[][] getValues() {
        return m_values;
    }
}
