/*
 * Carries one backup device's details for display and editing: descriptive strings such as type,
 * name, host, vendor, firmware, library and serial number, plus three flags for selection, pending
 * change and inventory. Every accessor stores or returns its field as given, with no checks, so
 * every string starts null and every flag starts false.
 */
package oracle.sysman.emo.ob;

public class DevicesItem {
    private String m_Type;
    private String m_Text;
    private String m_Name;
    private String m_DTE;
    private String m_Status;
    private String m_State;
    private String m_Host = null;
    private String m_Vendor = null;
    private String m_Firmware = null;
    private String m_Clean;
    private String m_Library;
    private String m_SerialNumber;
    private boolean m_selected;
    /**
     * The dirty and inventory flags start false; nothing in this class changes them except their
     * own setters.
     */
    private boolean m_dirty=false;
    private boolean m_inv=false;

    public void setName(String name) { m_Name = name; }
    public String getName() { return m_Name; }
    
    
    public void setType(String type) { m_Type = type; }
    public String getType() { return m_Type; }
    
    public void setText(String t) { m_Text = t; }
    public String getText() { return m_Text; }
    
    public void setDTE(String dte) { m_DTE = dte; }
    public String getDTE() { return m_DTE; }
    
    
    public void setStatus(String status) { m_Status = status; }
    public String getStatus() { return m_Status; }
    
    
    public void setState(String state) { m_State = state; }
    public String getState() { return m_State; }
    
    
    public void setVendor(String vendor) { m_Vendor = vendor; }
    public String getVendor() { return m_Vendor; }
    
    public void setHost(String host) { m_Host = host; }
    public String getHost() { return m_Host; }
    
    public void setFirmware(String firmware) { m_Firmware = firmware; }
    public String getFirmware() { return m_Firmware; }
    
    public void setClean(String clean) { m_Clean = clean; }
    public String getClean() { return m_Clean; }
    
    
    public void setLibrary(String library) { m_Library = library; }
    public String getLibrary() { return m_Library; }
    
    
    public void setSerialNumber(String s) { m_SerialNumber = s; }
    public String getSerialNumber() { return m_SerialNumber; }
    
    
    /**
     * The selection flag is kept apart from the dirty flag; selecting an item does not mark it
     * changed.
     */
    public boolean getSelected() { 
		return m_selected; 
	}
    
    public void setSelected(boolean selected) { 
		m_selected = selected; 
	}
    
    public boolean getDirty() { 
		return m_dirty; 
	}
    
    public void setDirty(boolean dirty) { 
    	m_dirty = dirty; 
	}
    
    
    /**
     * The getter and setter names say "Inventory" while the field is m_inv.
     */
    public boolean getInventory() { 
		return m_inv; 
	}
    
    public void setInventory(boolean inv) { 
    	m_inv = inv; 
	}
}
