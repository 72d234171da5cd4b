/*
 * Declares accessors for a reference record held as five values: an edge flag plus the SPT, PCN,
 * SPN and key strings.
 */
package oracle.wlm.schemas.histdata;

public interface PCRefType {

   public void setEdge(boolean value);
   public boolean isEdge();
   public void setSPT(String value);
   public String getSPT();
   public void setPCN(String value);
   public String getPCN();
   public void setSPN(String value);
   public String getSPN();
   public void setKey(String value);
   public String getKey();
}
