/*
 * Serves the duplication list as a five-column sortable table. The constructor reads the column
 * headers from the resource bundle, populate loads the DuplicationItem rows once from a
 * DuplicationObject, and getDataAt maps each column index to an item getter. DuplicationUI wraps
 * this source for display. getSelectedElements reads the table's "selected" request parameter,
 * adds the UI's first visible row, and records the chosen row and item. populate must run before
 * getDataAt or getSelectedElements, since both index m_duplications directly, while getRowCount
 * alone treats a missing list as zero rows.
 */
package oracle.sysman.db.ob;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.data.SimpleTableUIDataSource;
import oracle.sysman.emSDK.svlt.PageInfo;
import oracle.sysman.emo.ob.DuplicationItem;
import oracle.sysman.emo.ob.DuplicationObject;
import oracle.sysman.emo.util.EMLogger;
import oracle.sysman.emo.util.rec.ftb.SortableDataSource;

import org.apache.log4j.Category;

public class DuplicationDS extends SortableDataSource {

    
    
    private static final Category m_logger = Category.getInstance("em.ob");           
    private String[] m_columnNames;    
    private DuplicationUI m_duplicationUI = null;    
    private ArrayList m_duplications = null;    
    private ArrayList m_mfs  = null;
    private DuplicationObject m_obj = null;    
    private HttpServletRequest m_request;
    private ResourceBundle m_bundle;
    private int m_selectedDuplicationIndex = 0;
    private DuplicationItem m_duplication_item = null;
    /**
     * Holds one entry per column, all with the same value; getColumnType indexes it directly, so
     * an index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] s_columnTypes;
    
    static{
       s_columnTypes = new int[5];

       s_columnTypes[0] = 0;
       s_columnTypes[1] = 0;
       s_columnTypes[2] = 0;
       s_columnTypes[3] = 0;
       s_columnTypes[4] = 0;
    }
    
    /**
     * These indexes must agree with the header order filled in by the constructor and with the
     * branches in getDataAt.
     */
    public static final int NAME_IDX = 0;
    public static final int TRIGGER_IDX = 1;
    public static final int MIGRATE_IDX = 2;
    public static final int MF_IDX = 3;
    public static final int DEVICES_IDX = 4;
    
    /**
     * public constructor;
     */
    public DuplicationDS(DuplicationObject obj,ResourceBundle bundle,HttpServletRequest req) {        
       super();
       m_obj = obj;
       
       m_request = req;
       m_bundle = bundle;


       // Each lookup throws MissingResourceException if the bundle lacks the key, so construction
       // fails instead of leaving a null header.
       m_columnNames = new String[5];
       m_columnNames[DuplicationDS.NAME_IDX] 
          = m_bundle.getString("NAME");
       m_columnNames[DuplicationDS.TRIGGER_IDX] 
          = m_bundle.getString("TRIGGER");
       m_columnNames[DuplicationDS.MIGRATE_IDX] 
          = m_bundle.getString("MIGRATE_COLUMN");
       m_columnNames[DuplicationDS.MF_IDX] 
          = m_bundle.getString("ASSIGNED_MEDIA_FAMILIES");
       m_columnNames[DuplicationDS.DEVICES_IDX] 
          = m_bundle.getString("DEVICE_POOL");
    }


    
    public int getSelectedDuplication(){
       return m_selectedDuplicationIndex;
    }
    
    @Override
    public int getColumnType(int columnIndex) {
       return s_columnTypes[columnIndex];
    }
    
    public SimpleTableUIDataSource getDuplicationUI() {
       
       // Built once and kept, so its first visible row, which getSelectedElements reads, carries
       // over between requests.
       if (m_duplicationUI == null) {
          m_duplicationUI = new DuplicationUI(this);
       }
       
       
       return m_duplicationUI;
    }
    
    @Override
    public String[] getColumnNames() {
       return m_columnNames;
    }
    
    @Override
    public int getRowCount() {       
       
       if(m_duplications == null)
          return  0;

       return m_duplications.size();
    }
    
    @Override
    public int getColumnCount() {
                  
       return m_columnNames.length;
    }

    @Override
    public ArrayList getAllItems() {
       
       return m_duplications;
    }	
    
    /**
     * populate the duplications
     * @throws Exception 
     */
    public void populate(EMConnection repConn,String targetName,
			 EMCredentialReference ec,EMCredentialReference osb_ec,String realPath) throws Exception
    {
       try
       {
          // The object and the lists load only when absent, so repeat calls reuse the first result
          // instead of querying again.
          if(m_obj == null){
	      m_obj = new DuplicationObject(repConn,m_bundle,
				    targetName,ec,osb_ec,realPath,
				    new EMLogger("em.ob"));
          }	    				   
	      if(m_duplications == null) {
		  m_duplications = m_obj.getDuplications();
		  m_mfs = m_obj.getMfs();
	      }
	      
          super.populate();            
        }
        catch (Exception e)
        {
           throw e;
        }
    }
    
    @Override
    public Object getDataAt(int rowIndex, int columnIndex) {
    
		DuplicationItem objItem = 
			(DuplicationItem)m_duplications.get(rowIndex);
     
		if(columnIndex == DuplicationDS.NAME_IDX)
			return objItem.getName();

		if(columnIndex == DuplicationDS.TRIGGER_IDX)
			return objItem.getTrigger();

		if(columnIndex == DuplicationDS.MIGRATE_IDX)
			return objItem.getMigrateText();

		if(columnIndex == DuplicationDS.MF_IDX)
			return objItem.getMediafamilies();

		// An item with no device pool text shows the bundle's global pool label; otherwise the
		// cell shows getDevicePool, not the text that was tested.
		if(columnIndex == DuplicationDS.DEVICES_IDX){
 	             if(objItem.getDevicePoolText() == null 
			  || objItem.getDevicePoolText().length() == 0){
			 return m_bundle.getString("DEVICE_POOL_GLOBAL");
 		     }
			return objItem.getDevicePool();
		}

		// Any column index beyond the five known ones returns the whole item.
		return objItem;
    }

	/**
	 * Example: with source "dupTable", a parameter "dupTable:selected" with value "2" and a first
	 * visible row of 10 selects row 12, provided the list has more than 12 rows, and returns that
	 * row's name. A row past the end is ignored, which keeps the earlier selection and returns an
	 * empty string. A non-numeric value throws NumberFormatException. When several parameters
	 * match, the last one enumerated wins.
	 */
	public String getSelectedElements(PageInfo pageInfo, String string){
		HttpServletRequest request = pageInfo.getServletRequest();
		int firstVisibleRow = this.getDuplicationUI().getIndexOfFirstVisibleRow();
		
		ArrayList result = new ArrayList();
		String results = "";
		String lengthParam = request.getParameter(string + ":" + "length");
		int length = 0;

		if(lengthParam != null){
			length = (Integer.valueOf(lengthParam)).intValue();
		}

		Enumeration theEnum = request.getParameterNames();
		
		String name = null;
		String index;
		StringTokenizer tokenizer;
		
		while(theEnum.hasMoreElements()){
			
      		name = (String)theEnum.nextElement();
			
      		// A name with no ":" after the source is skipped.
      		tokenizer = new StringTokenizer(name,":");
			
      		if(!string.equals(tokenizer.nextToken()) || !tokenizer.hasMoreTokens())
				continue;
			
			if(!"selected".equals(tokenizer.nextToken()))
			        continue;
			
			index = request.getParameter(name);

			int idx = Integer.valueOf(index).intValue() + firstVisibleRow;
			if(idx < m_duplications.size()){
				m_selectedDuplicationIndex = idx;
				DuplicationItem item = (DuplicationItem)m_duplications.get(idx);
				results = item.getName();
				m_duplication_item = item;
			}
		}
		return results;
	}

	public DuplicationItem getDuplicationItem(){
		return m_duplication_item;
	}


	
	/**
	 * Stops at the first item whose name equals the argument and stores it as the current item.
	 * With no match, the item stored before, possibly null, is returned unchanged.
	 */
	public DuplicationItem getItemFromName(String rot){

		for(int i = 0;m_duplications != null&&i<m_duplications.size();i++){
			DuplicationItem objItem = 
				(DuplicationItem)m_duplications.get(i);
			if( objItem.getName() != null 
			    && objItem.getName().equals(rot)){
			    m_duplication_item = objItem;
			    break;
			}
		}
		return m_duplication_item;
	}



/**
 * Adds "none" in place to a missing or empty list, so the list held here, which came from the
 * DuplicationObject, gains that entry. Later calls see one element and add nothing more.
 */
public ArrayList getMfNames(){
    if(m_mfs == null){
	m_mfs = new ArrayList();
	m_mfs.add("none");
    }else if(m_mfs.size() == 0){
	m_mfs.add("none");
    }
    return m_mfs;
    }
}
