/*
 * Orders NFSClient rows for the clients table by the text of one column (choice, value or netmask)
 * in either direction, using XDBUtil.compareStringAscending.
 */
package oracle.sysman.emo.xdb.config;

import java.util.Comparator;

import oracle.sysman.emo.xdb.XDBUtil;

public class NFSClientComparator implements Comparator {

  public static final int SORT_BY_ELEMENT_NAME =0;
  public static final int SORT_BY_ELEMENT_VALUE =1;
  public static final int SORT_BY_NFS_NETMASK =2;
  
  private int sortBy;
  private boolean ascending;
  
  public void setAcending(boolean flag){
      ascending=flag;
  }
  
  public void setSortBy(int colIndex){
      sortBy=colIndex;
  }
  
  public NFSClientComparator(int colIndex, boolean flag) {
      setAcending(flag);
      setSortBy(colIndex);
  }
  
  public int compare (Object o1,Object o2){
      NFSClient client1 = (NFSClient)o1;
      NFSClient client2 = (NFSClient)o2;
      String s1=null;
      String s2=null;
      // An index that is none of the three constants leaves both strings null, so the result is
      // whatever compareStringAscending gives for two nulls.
      switch(sortBy){
        case SORT_BY_ELEMENT_NAME :
          s1=client1.getChoice();
          s2=client2.getChoice();
          break;  
        case SORT_BY_ELEMENT_VALUE :
          s1=client1.getValue();
          s2=client2.getValue();
          break;
          
        case SORT_BY_NFS_NETMASK:
          s1=client1.getNetMask();
          s2=client2.getNetMask();
          break;

      }
      if(ascending) {
        return  (XDBUtil.compareStringAscending(s1,s2));
      }else{
          // Descending order swaps the arguments rather than negating the result.
          return (XDBUtil.compareStringAscending(s2,s1));
        }
      
    
  }

  /*
   * Compares two row objects when both are NFS clients.
   */
  
  public int compare (NFSBaseRowObject o1,NFSBaseRowObject o2){
    // Rows of any other type compare as equal and give 0.
    if( o1 instanceof NFSClient && o2 instanceof NFSClient ){
        NFSClient nfsClient1=(NFSClient)o1;
        NFSClient nfsClient2=(NFSClient)o2;
      return  compare((Object)nfsClient1,(Object)nfsClient2);
      
    }
    return 0; //OBJECT MISMATCH
  }
}
