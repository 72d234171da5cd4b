/*
 * Tracks a list being edited as six lists: the original items, items added, modified and deleted,
 * the items shown after filtering, and the full working set without deletions. Callers keep these
 * lists in step through the getters and setters; the class never moves items between them itself.
 * Building from a list seeds the original, displayed and total lists with separate copies. Clone
 * rebuilds all six lists around the total list, and equality looks only at the displayed list.
 */
package oracle.sysman.emo.adm.security.vpd;

import java.util.ArrayList;
import java.util.List;

//This class basically deals with the objects to be added, deleted etc. from the list.

public class ListUtil implements Cloneable{

   //original objects in the list
   private List origObjs = new ArrayList();

   //newly added objects in the radio buttom list
   private List newObjs = new ArrayList();

   //modified objects in the radiobutton list
   private List modifiedObjs = new ArrayList();

   //deleted objects in the radiobutton list
   private List deletedObjs = new ArrayList();

   //In memory objects that is currently being displayed.These
   //also include the filtered objects.
   private List displayedList = new ArrayList();

   //the complete list in memory - including original objs,
   //new objs and modified objs (excluding the deleted objects)
   private List totalList = new ArrayList();

   public ListUtil(){
   }

   /**
    * The argument must be an ArrayList because it is cast before copying. Each of the three lists
    * gets its own shallow copy, so later edits to one don't show in the others or in the caller's
    * list.
    */
   public ListUtil(List origObjects){

      setOrigObjs((List)((ArrayList)origObjects).clone());
      setDisplayedList((List)((ArrayList)origObjects).clone());
      setTotalList((List)((ArrayList)origObjects).clone());

   }

   public List getOrigObjs(){

      return origObjs;
   }
   public void setOrigObjs(List origObjs){
      this.origObjs = origObjs;
   }

   public List getNewObjs(){
      return newObjs;
   }
   public void setNewObjs(List newObjs){
      this.newObjs = newObjs;
   }

   public List getModifiedObjs(){
      return modifiedObjs;
   }
   public void setModifiedObjs(List modifiedObjs){
      this.modifiedObjs = modifiedObjs;
   }


   public List getDeletedObjs(){
      return deletedObjs;
   }
   public void setDeletedObjs(List deletedObjs){
      this.deletedObjs = deletedObjs;
   }


   public List getDisplayedList(){
      return displayedList;
   }
   public void setDisplayedList(List displayedList){
      this.displayedList = displayedList;
   }

   /**
    * Walks the total list and copies each element once, making a new instance for a String and
    * sharing any other object. That same copy goes into every category whose list contains the
    * element by equals, so the clone's lists share element objects.
    */
   public Object clone(){

      ListUtil obj = null;

      try{

         obj = (ListUtil)super.clone();

         }
         catch(CloneNotSupportedException e){
                 }

        List newOrigObjs = new ArrayList();
        List newNewObjs = new ArrayList();
        List newModifiedObjs = new ArrayList();
        List newDeletedObjs = new ArrayList();
        List newDisplayedList = new ArrayList();
        List newTotalList = new ArrayList();

        for(int i=0; i < getTotalList().size(); i++){

           Object candidate = getTotalList().get(i);
           Object newCandidate = candidate;

           if(candidate instanceof String){

       newCandidate = new String((String)candidate);

           }

           newTotalList.add(newCandidate);


           if(origObjs.contains(candidate))
              newOrigObjs.add(newCandidate);

           if(newObjs.contains(candidate))
              newNewObjs.add(newCandidate);

           if(modifiedObjs.contains(candidate))
              newModifiedObjs.add(newCandidate);

           if(deletedObjs.contains(candidate))
              newDeletedObjs.add(newCandidate);

           if(displayedList.contains(candidate))
              newDisplayedList.add(newCandidate);


        }

        // Deleted items are absent from the total list, so they are added here. An original item
        // that is neither in the total list nor deleted is not carried into the clone.
        for(int i=0; i < deletedObjs.size(); i++){

           Object candidate = deletedObjs.get(i);

           if(!getTotalList().contains(candidate)){
              newDeletedObjs.add(candidate);

              if(origObjs.contains(candidate))
                 newOrigObjs.add(candidate);
           }
        }

        obj.setDeletedObjs(newDeletedObjs);
        obj.setDisplayedList(newDisplayedList);
        obj.setModifiedObjs(newModifiedObjs);
        obj.setNewObjs(newNewObjs);
        obj.setOrigObjs(newOrigObjs);
        obj.setTotalList(newTotalList);

      return obj;


   }//clone()



 /**
  * Two instances are equal when both displayed lists are null or the lists hold equal elements in
  * the same order. The other five lists are ignored, so the same displayed items with different
  * deletions still compare equal.
  */
 public boolean equals(Object obj){

     if(obj instanceof ListUtil){

        ListUtil otherList = (ListUtil)obj;

        if(getDisplayedList() == null){
       if(otherList.getDisplayedList() != null)
         return false;
        }
        else if(!getDisplayedList().equals(otherList.getDisplayedList()))
           return false;

        return true;
     }

     return false;
  }

  public List getTotalList(){
     return totalList;
  }

  public void setTotalList(List totalList){
    this.totalList = totalList;
  }




}
