/*
 * Node container that carries the extent array TSLayout lays out.
 */
package oracle.sysman.emo.adm.storage.tablespace.tblviewer;

import oracle.viz.iview.ds.NodeContainer;

public class TSNodeContainer extends NodeContainer {
   private boolean debug = false;

   private void log(boolean debug, String s)
   {
      if(debug)
      {
         System.out.print("TSNodeC: ");
         System.out.println(s);
      }
   }

   protected TSNodeContainer()
   {
      super();

      log(debug, "TSNodeContainer()");
   }

   protected ExtentEntry []extents = null;

   /**
    * Null until setExtents is called; TSLayout reads its length, so extents must be set before
    * layout.
    */
   public ExtentEntry []getExtents()
   {
      return extents;
   }

   protected void setExtents(ExtentEntry[] extents)
   {
      this.extents = extents;
   }
}
