/*
 * Holds the state of a disk group selection dialog: the available disk groups, one group's name,
 * size, free size and redundancy, flags that hide the size and redundancy columns, the group
 * chosen for return to the caller, and a type string that DGSelectorPageView compares with
 * "sparse" to choose the dialog title.
 */
package oracle.sysman.db.config.ui.regions;

import java.util.ArrayList;

import oracle.sysman.emo.config.dbconfig.DiskGroupAttributes;

public class DGSelectorPageModel 
{

	private ArrayList<DiskGroupAttributes> m_availableDGs = null;
	private String m_name;
	private String m_size;
	private String m_freeSize;
	private String m_redundancy;
	/**
	 * Boxed flags, but the setters turn null into false, so the primitive getters below never
	 * unbox null.
	 */
	private Boolean hideSizeColumn = false;
	private Boolean hideRedunColumn = false ;
	/**
	 * Filled by DGSelectorPageView from the table's selected row; stays null until a selection is
	 * read.
	 */
	private DiskGroupAttributes returnValue = null;
	private String m_diskgroupType ; /* *
									  * Distinguish sparse/normal diskgroup */
	
	public void initializeData()
	{
		
	}
	

	public void setAvailableDGs(ArrayList<DiskGroupAttributes> availDGs) {
		this.m_availableDGs = availDGs;
	}


	public ArrayList<DiskGroupAttributes> getAvailableDGs() {
		return m_availableDGs;
	}


	public void setName(String m_name) {
		this.m_name = m_name;
	}


	public String getName() {
		return m_name;
	}


	public void setSize(String m_size) {
		this.m_size = m_size;
	}


	public String getSize() {
		return m_size;
	}


	public void setFreeSize(String m_freeSize) {
		this.m_freeSize = m_freeSize;
	}


	public String getFreeSize() {
		return m_freeSize;
	}


	public void setRedundancy(String m_redundancy) {
		this.m_redundancy = m_redundancy;
	}


	public String getRedundancy() {
		return m_redundancy;
	}


	public void setReturnValue(DiskGroupAttributes returnValue) {
		this.returnValue = returnValue;
	}


	public DiskGroupAttributes getReturnValue() {
		return this.returnValue;
	}
	
	public void setHideSizeColumn( Boolean hideSizeColumn ) {
		// A null argument resets the flag to false rather than storing null.
		if( hideSizeColumn == null ) {
			this.hideSizeColumn = false ;
		} else {
		  this.hideSizeColumn = hideSizeColumn ;
		  
		}
	  
	  
    }
	
	public void setHideRedunColumn( Boolean hideRedunColumn ) {
		if( hideRedunColumn == null ) {
			this.hideRedunColumn = false ;
		} else {
		  this.hideRedunColumn = hideRedunColumn ;
		  
		}
	  
	  
    }
	public boolean isHideSizColumn(){
		return this.hideSizeColumn ;
	  }
	
	public boolean isHideRedColumn(){
		return this.hideRedunColumn ;
	  }
	
	public void setDiskgroupType(final String m_diskgroupType) {
		this.m_diskgroupType = m_diskgroupType;
	}


	public String getDiskgroupType() {
		return m_diskgroupType;
	}

	
}
