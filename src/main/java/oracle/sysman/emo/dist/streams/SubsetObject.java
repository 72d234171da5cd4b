/*
 * Holds one entry of a table subset list: a table name, its owning schema and a subset condition.
 * Each is a plain string that starts as null and changes only through its setter.
 */
package oracle.sysman.emo.dist.streams;

public class SubsetObject {
    private String tabName;
    private String owner;
    private String condition;
    
    public SubsetObject( ) {
        this.tabName     = null;
        this.owner       = null;
        this.condition   = null;
        
    }
    public String getTabName(){
        return(this.tabName);
    }
    
    public String getOwner(){
        return(this.owner);
    }
    
    public String getCondition(){
        return(this.condition);
    }
    
    public void setTabName(String name){
        tabName=name;
    }
    
    public void setOwner(String owner){
        this.owner=owner;
    }
    
    public void setCondition(String con){
        condition=con;
    }
}
