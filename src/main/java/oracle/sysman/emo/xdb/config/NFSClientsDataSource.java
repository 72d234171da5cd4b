package oracle.sysman.emo.xdb.config;

import java.util.Collections;
import java.util.Hashtable;
import java.util.ResourceBundle;

import oracle.sysman.db.rsc.xdb.XDBConfigMsg;
import oracle.sysman.db.rsc.xdb.XDBConfigMsgID;
import oracle.sysman.db.rsc.xdb.XDBErrMsg;
import oracle.sysman.db.rsc.xdb.XDBErrMsgID;
import oracle.sysman.emo.xdb.XDBRequestParams;

public class NFSClientsDataSource extends NFSBaseDataSource implements XDBConfigMsgID, XDBErrMsgID {

    private static final String[] COLUMN_IDS = {"ELEMENT_NAME", "ELEMENT_VALUE", "NFS_NETMASK", "XDBCONFIG_DELETE"};
    /**
     * Sort status per column, held by each instance; sort changes it.
     */
    private final int[] COULUMN_SORT_TYPES={1,
                                                   1,
                                                   1,
                                                   0
                                                };
    /**
     * The last column type shows the trash icon.
     */
    private static final int[] COLUMN_TYPES = {4, 0,
            0, 102
            // to display trash icon
    };

    /**
     * Constructor
     */
    public NFSClientsDataSource(XDBRequestParams requestParams, int permission) {
      super(requestParams, permission);
    }

    /**
     * This method returns the number of columns defined for NFS Clients Data Sources.
     */
    public int getColumnCount() {
      return COLUMN_IDS.length;
    }

    /**
     * This method will fetch the data for particular cell represented by <code>rowIndex</code> &
     * <code>columnIndex</code> using <code>NFSClient</code> object pointed by <code>rowIndex</code>
     * @param rowIndex - int
     * @param columnIndex - int
     * @return Object - data at <code>rowIndex</code> &<code>columnIndex</code>
     */
    public Object getDataAt(int rowIndex, int columnIndex) {
      // The row must be an NFSClient or the cast throws.
      NFSClient client = (NFSClient) rowData.get(rowIndex);

      switch (columnIndex) {

        case 0 : //Choice
          return getElementName(client); 

        case 1 : //Value
          return getElementValue(client);

        case 2 : //NetMask
          return client.getNetMask();
       
        default :
          // Column 3, the trash icon, has no data.
          return "";

      }
    }
    
    /**
     * This method will return value of element at rowIndex
     * @param NFSClient
     * @return String
     * @see #getDataAt(int,int)
     */
    private String getElementValue(NFSClient client) {
        // Order matches getElementName so name and value refer to the same field.
        if (client.getSubNet() != null)
            return client.getSubNet();
        else if (client.getDnsName() != null)
            return client.getDnsName();
        else
            return client.getAddress();
    }

    /**
     * This method will get name of element at rowIndex
     * @param NFSClient
     * @return String
     * @see #getDataAt(int,int)
     */
    private String getElementName(NFSClient client) {
        
        ResourceBundle rb = ResourceBundle.getBundle(XDBConfigMsg.class.getName(), getLocale());

        if (client.getSubNet() != null)
        {
          return rb.getString("NFS_SUB_NET");
        }
        else if (client.getDnsName() != null)
        {
          return rb.getString("NFS_DNS_NAME");
        }
        else
        {
          return rb.getString("NFS_ADDRESS");
        }
    }

    /**
     * This method returns the data type of columnIndex.
     */
    public int getColumnType(int columnIndex) {
      return COLUMN_TYPES[columnIndex];
    }

    /**
     * This method will return an empty Row Object
     */
    public NFSBaseRowObject getEmptyRowBean() {
      NFSClient client = new NFSClient();
      return client;
    }

    public String[] getColumnIDs() {
      return COLUMN_IDS;
    }

    public String getXML() {
      StringBuffer sb = new StringBuffer();
      // No rows means no nfs-clientgroup element; empty rows inside still add nothing.
      if (rowData.size() > 0) {

        sb.append(TagUtil.getStartTag("nfs-clientgroup"));
        for (int i = 0; i < rowData.size(); i++) {
          NFSClient client = (NFSClient) rowData.get(i);
          sb.append(client.getXML());
        }
        sb.append(TagUtil.getEndTag("nfs-clientgroup"));

      }
      return sb.toString();
    }

    /**
     * This method will set the Data at cell represented by rowIndex and columnIndex 
     *
     * @param rowIndex - int
     * @param columnIndex - int
     * @param data - Object Data to be set at cell represented by <code>rowIndex</code>
     * and <code>columnIndex</code>
     */
    public void setDataAt(int rowIndex, int columnIndex, Object data) {
      NFSClient client = (NFSClient) rowData.get(rowIndex);
      // The row needs the locale before setChoice or setValue look up labels.
      client.setLocale(getLocale());
      String selectedOption = (String) data;
      switch (columnIndex) {

        case 0 :
          client.setChoice(selectedOption);
          break;

        case 1 :
          client.setValue(selectedOption);
          break;

        case 2 :
          client.setNetMask(selectedOption);
          break;
        default :
          break;
      }
    }

    /**
     * Validates the client rows, requiring at least one non-empty row.
     * @param errors - Hashtable
     */
    public void validate(Hashtable errors) {
        
      // At least one non-empty row is required; empty rows are ignored only in that check.
      boolean allEmptyRows = true;
      
      for (int i = 0; i < rowData.size(); i++) {

        NFSClient nfsRow = (NFSClient) rowData.get(i);
        if (!nfsRow.isEmpty())
        {
          allEmptyRows = false;
          break;
        }
      }
      if (allEmptyRows)
      {
        ResourceBundle rbConfig = ResourceBundle.getBundle(XDBConfigMsg.class.getName(), requestParams.getLocale());
        ResourceBundle rbErr = ResourceBundle.getBundle(XDBErrMsg.class.getName(), requestParams.getLocale());
        errors.put(rbConfig.getString("NFS_CLIENTS_HEADER"), rbErr.getString("MINIMUM_ONE_CLIENT_MUST_BE_SPECIFIED"));
      }
      else
      {
        // Each row adds its errors to the same table, so a later row overwrites an earlier message
        // for the same field label.
        for (int i = 0; i < rowData.size(); i++) {

          NFSClient nfsRow = (NFSClient) rowData.get(i);
          nfsRow.validate(errors);
        }
      }
    }
    
    /**
     * This method will sort the Data a/c to given column.
     * @param colIndex - index at which data should be sorted.
     * @param ascending - boolean -  true if order is ascending
     */
    public void sort(int colIndex,boolean ascending){
      Collections.sort(rowData,new NFSClientComparator(colIndex,ascending));
      // Reset all sortable columns to unsorted, then mark the sorted column 2 for ascending or 3 for
      // descending.
      for(int i=0;i<COULUMN_SORT_TYPES.length;i++)
        if(COULUMN_SORT_TYPES[i]!=0)
          COULUMN_SORT_TYPES[i]=1;
      COULUMN_SORT_TYPES[colIndex] =(ascending)?2:3;
    }

    public int getColumnSortingStatus(int colIndex) {
    
      return COULUMN_SORT_TYPES[colIndex];
    }
}
