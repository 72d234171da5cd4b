/*
 * Mutable pair of a table name and its owner; both start null, and the accessors store and return
 * values without checks.
 */
package oracle.sysman.emo.dist.streams;

public class TableObject
{
     private String tabName =null;
     private String owner =null;

     public String getTableName()
     {
           return tabName;
     }

     public String getOwner()
     {
           return owner;
     }

     public void setTableName(String tab)
     {
           tabName = tab;
     }

     public void setOwner(String owner)
     {
           this.owner = owner;
     }
}
