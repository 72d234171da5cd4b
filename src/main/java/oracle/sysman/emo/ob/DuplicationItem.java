/*
 * Holds the settings of one duplication policy: name, comment, previous event, a migrate flag with
 * its text, four trigger strings, a rules list, a device pool list and a media families string.
 * Apart from getDevicePoolText, which joins the device pool into comma-separated text, the
 * accessors store and return their values as given.
 */
package oracle.sysman.emo.ob;

import java.util.ArrayList;

public class DuplicationItem {
    private String m_name;
    private String m_comment;
	private String m_old_event;	
	/**
	 * Migration is off until setMigrate(true) is called.
	 */
	private boolean m_migrate=false;
	private String m_migrate_text;
	private String m_trigger;
	private String m_trigger_event;
	private String m_trigger_units;
	private String m_trigger_type;
	private ArrayList m_rules;
	private ArrayList m_device_pool;
	private String m_media_families;
    
    public void setName(String name) { m_name = name; }
    public String getName() { return m_name; }
    
    public void setComment(String comment) { m_comment = comment; }
    public String getComment() { return m_comment; }
    
    public void setOldEvent(String old_event){ this.m_old_event=old_event; }    
    public String getOldEvent(){ return m_old_event; }
    
    public void setMigrate(boolean s) { m_migrate = s; }
    public boolean getMigrate() { return m_migrate; }
    
    public void setMigrateText(String s) { m_migrate_text = s; }
    public String getMigrateText() { return m_migrate_text; }
    
    public void setTrigger(String s) { this.m_trigger = s; }
    public String getTrigger() { return this.m_trigger; }

    public void setTriggerEvent(String s) { this.m_trigger_event = s; }
    public String getTriggerEvent() { return this.m_trigger_event; }

    public void setTriggerUnits(String s) { this.m_trigger_units = s; }
    public String getTriggerUnits() { return this.m_trigger_units; }

    public void setTriggerType(String s) { this.m_trigger_type = s; }
    public String getTriggerType() { return this.m_trigger_type; }

    public void setMediafamilies(String s) { this.m_media_families = s; }
    public String getMediafamilies() { return this.m_media_families; }
    
    public void setRules(ArrayList l) { m_rules = l; }
    public ArrayList getRules() { return m_rules; }
    
    public void setDevicePool(ArrayList dp) { m_device_pool=dp; }

    public ArrayList getDevicePool() { return m_device_pool;}
    /**
     * Joins the device pool entries with commas and no spaces, so ["d1","d2","d3"] gives
     * "d1,d2,d3". A null or empty pool gives "". Each entry is appended through String.valueOf, so
     * a null entry shows as "null".
     */
    public String getDevicePoolText(){
        StringBuffer dbuf=new StringBuffer();
        // The null check is part of the loop condition, so a null pool skips the loop.
        for (int i=0;m_device_pool!=null&&i<m_device_pool.size();i++){
            if (i==0) dbuf.append(m_device_pool.get(i));
            else{
            dbuf.append(",");
            dbuf.append(m_device_pool.get(i));
            }
        }
        return dbuf.toString();
    }
}
