/*
 * Holds one dataset entry taken from the dataset listing: its name, the directory it sits in, free
 * text, a previous event string, a selection flag and a temporary-copy flag with an original name.
 * The directory is normalized as it is stored and read, so trailing slashes and the literal
 * "null/" do not reach callers. Two entries are equal when their directory plus '/' plus name
 * match.
 */
package oracle.sysman.emo.ob;

import java.util.ArrayList;

public class DatasetItem {
    private String m_name;
    private String m_dir;
    private ArrayList m_dirs;
    private String m_text;
    private String m_oldevent;
    private boolean m_selected;
    
    private boolean isTemp =false;
    private String  origName =null;
    
    
    public void setName(String s) { m_name = s; }
    public String getName() { return m_name; }
    
    /**
     * Only one trailing slash is removed, so "a/b/" becomes "a/b" and a root "/" becomes the empty
     * string.
     */
    public void setDir(String dir) {
    	if(dir != null && dir.length()>0 && dir.endsWith(Character.toString('/')))
    		dir = dir.substring(0,dir.length()-1); 	
        m_dir = dir; 
    }
    /**
     * The literal "null/" counts as no directory, and null is written back into the field, so
     * later reads also see null.
     */
    public String getDir() { 
    	if("null/".equals(m_dir))
    		m_dir=null;
    	return m_dir; 
    }
    
    /**
     * Unlike setDir, every trailing slash is stripped, so "a//" gives "a", and the result is
     * stored back into the field.
     */
    public String getDisplayDir() {
    	if(m_dir==null||"null/".equals(m_dir)){
    		m_dir=null;
    	}else{
	    	while(m_dir.endsWith(Character.toString('/'))){
	    		m_dir = m_dir.substring(0,m_dir.length()-1); 
	    	}    	
    	}
    	return m_dir; 
    }
    
    public void setDirs(ArrayList dirs) { m_dirs = dirs; }
    public ArrayList getDirs() { return m_dirs; }
    
    public void setText(String s) { m_text = s; }
    public String getText() { return m_text; }
    
    public void setSelected(boolean selected) { m_selected = selected; }
    public boolean getSelected() { return m_selected; }
    
    public String getOldEvent(){ return m_oldevent; }
    public void setOldEvent(String oe){ this.m_oldevent = oe; }
    
    public void setIsTemp(boolean isTemp) { this.isTemp = isTemp; }
    public boolean getIsTemp() { return this.isTemp; }
    
    public void setOrigName(String origName) { this.origName = origName; }
    public String getOrigName() { return this.origName; }
    
    /**
     * A null directory counts as empty, so a null-directory item named "x" and an item built with
     * setDir("/") and name "x" both give "/x" and are equal.
     */
    public boolean equals(Object input){
    	boolean equals=true;
    	DatasetItem objInput=(DatasetItem)input;
    	String fullName = (getDir()==null?"":getDir())+'/'+getName();
        String fullNameInput = (objInput.getDir()==null?"":objInput.getDir())+'/'+objInput.getName();
        return fullName.equals(fullNameInput);
        
    }
}
