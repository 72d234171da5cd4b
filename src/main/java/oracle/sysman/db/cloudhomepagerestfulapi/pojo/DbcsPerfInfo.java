/*
 * Carries one performance graph as a grid, returned by the perf endpoints: column labels, row
 * labels and a list of value rows, plus a CPU core count and a maximum value.
 */
package oracle.sysman.db.cloudhomepagerestfulapi.pojo;

import java.util.ArrayList;

import oracle.sysman.db.cloudhomepagerestfulapi.common.DbcsRESTfulResource;

public class DbcsPerfInfo extends DbcsRESTfulResource {

    private ArrayList<String> colLabels = new ArrayList<String>();
    private ArrayList<String> rowLabels = new ArrayList<String>();
    /**
     * Each setter replaces a list by reference, so later changes to a list the caller still holds
     * show up in this object.
     */
    private ArrayList<ArrayList<Float>> values = new ArrayList<ArrayList<Float>>();

    /**
     * The starting value -1 marks the core count and maximum as not set; the setters store any
     * value as given, with no range check.
     */
    private int m_cpuCores = -1;
    private float m_maxValue = -1;

    public DbcsPerfInfo() {
    }

    public void setColLabels(ArrayList<String> colLabels) {
        this.colLabels = colLabels;
    }

    public ArrayList<String> getColLabels() {
        return colLabels;
    }

    public void setRowLabels(ArrayList<String> rowLabels) {
        this.rowLabels = rowLabels;
    }

    public ArrayList<String> getRowLabels() {
        return rowLabels;
    }

    public void setValues(ArrayList<ArrayList<Float>> values) {
        this.values = values;
    }

    public ArrayList<ArrayList<Float>> getValues() {
        return values;
    }

    public void setCpuCores(int m_cpuCores) {
        this.m_cpuCores = m_cpuCores;
    }

    public int getCpuCores() {
        return m_cpuCores;
    }

    public void setMaxValue(float m_maxValue) {
        this.m_maxValue = m_maxValue;
    }

    public float getMaxValue() {
        return m_maxValue;
    }
}
