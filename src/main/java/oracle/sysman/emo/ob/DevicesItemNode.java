/*
 * A tree node for device display, either a media server or a drive according to its type. The
 * child list starts null and must be created with initChildNodes or setChildNodes before
 * addChildNodes appends to it.
 */
package oracle.sysman.emo.ob;

import java.util.ArrayList;
import java.util.List;

public class DevicesItemNode {
    private String name;
    private String text=null;
    private ArrayList selected_drives=null;
    /**
     * Defaults to 0, which is NODE_TYPE_MEDIA_SERVER.
     */
    private int type=0;
    private ArrayList attributes=null;
    private List childNodes=null;

    public static final int NODE_TYPE_MEDIA_SERVER = 0;
    public static final int NODE_TYPE_DRIVE = 1;

    public void setName(String name){
    	this.name=name;
    }
    
    public String getName(){
    	return this.name;
    }
    
    public void setText(String text){
    	this.text=text;
    }
    
    public String getText(){
    	return this.text;
    }
    
    public void setSelectedDrives(ArrayList s){
    	selected_drives=s;
    }
    
    public ArrayList getSelectedDrives(){
    	return this.selected_drives;
    }

    public void setType(int t){
    	type=t;
    }
    
    public int getType(){
    	return type;
    }
    
    public void setAttributes(ArrayList b){
    	this.attributes=b;
    }
    
    public ArrayList getAttributes(){
     return this.attributes;
    }
    
    /**
     * Replaces any current child list with a new empty one, so earlier children are dropped.
     */
    public void initChildNodes(){
        List childNodes=new ArrayList(); 
        this.childNodes=childNodes;
    }
    
    public void setChildNodes(List childNodes){
     this.childNodes=childNodes;
    }
    
    public List getChildNodes(){
    	return this.childNodes;
    }

    /**
     * Appends to the current list as is; this needs a non-null list from initChildNodes or
     * setChildNodes.
     */
    public void addChildNodes(DevicesItemNode itemNode){
        this.childNodes.add(itemNode);
    }
}
