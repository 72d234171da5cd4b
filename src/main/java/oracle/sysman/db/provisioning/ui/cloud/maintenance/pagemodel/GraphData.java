/*
 * Carries one graph entry's values as strings: count, product, platform, release, bug list,
 * databases, database count, host names and standby count. It extends CollectionModel, but every
 * row method is a stub that reports no rows, no current row and null keys, data and wrapped data,
 * and ignores what is set. The class therefore works only as a bean of these fields.
 */
package oracle.sysman.db.provisioning.ui.cloud.maintenance.pagemodel;

import org.apache.myfaces.trinidad.model.CollectionModel;

public class GraphData extends CollectionModel {
    private String count;
    private String product;
    private String platform;
    private String release;
    private String bugList;
    /**
     * The database and host text fields start empty and the counts start at "0", while count,
     * product, platform, release and bug list start null.
     */
    private String databases="";
    private String databaseCount="0";
    
    private String hostNames ="";

    public void setStandbyCount(String standbyCount) {
        this.standbyCount = standbyCount;
    }

    public String getStandbyCount() {
        return standbyCount;
    }
    /**
     * Stored as a string, like the other counts.
     */
    private String standbyCount = "0";
    
    public void setHostNames(String hostNames) {
        this.hostNames = hostNames;
    }

    public String getHostNames() {
        return hostNames;
    }

    /**
     * Leaves each field at its default.
     */
    public GraphData()
    {
        
    }
    
    /**
     * Copies each of the nine fields through the source's getters; because strings are immutable,
     * later setters on either object do not affect the other.
     */
    public GraphData( GraphData copy)
    {
        count = copy.getCount();
        product = copy.getProduct();
        platform = copy.getPlatform();
        release = copy.getRelease();
        bugList = copy.getBugList();
        databases = copy.getDatabases();
        databaseCount = copy.getDatabaseCount();
        hostNames = copy.getHostNames();
        standbyCount = copy.getStandbyCount();
    }
    
    /**
     * The row access below always gives a null key, zero rows, index 0 and no available row, and
     * its setters keep nothing, so iterating this model finds no rows.
     */
    @Override
    public Object getRowKey() {
        return null;
    }

    @Override
    public void setRowKey(Object o) {

    }

    @Override
    public boolean isRowAvailable() {
        return false;
    }

    @Override
    public int getRowCount() {
        return 0;
    }

    @Override
    public Object getRowData() {
        return null;
    }

    @Override
    public int getRowIndex() {
        return 0;
    }

    @Override
    public void setRowIndex(int i) {

    }

    @Override
    public Object getWrappedData() {
        return null;
    }

    @Override
    public void setWrappedData(Object object) {

    }
    
    public void setCount(String count) {
        this.count = count;
    }

    public String getCount() {
        return count;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getProduct() {
        return product;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlatform() {
        return platform;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getRelease() {
        return release;
    }

    public void setBugList(String bugList) {
        this.bugList = bugList;
    }

    public String getBugList() {
        return bugList;
    }

    public void setDatabases(String databases) {
        this.databases = databases;
    }

    public String getDatabases() {
        return databases;
    }

    public void setDatabaseCount(String databaseCount) {
        this.databaseCount = databaseCount;
    }

    public String getDatabaseCount() {
        return databaseCount;
    }
}
