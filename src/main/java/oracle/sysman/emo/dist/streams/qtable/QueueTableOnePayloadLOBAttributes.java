/*
 * Holds the storage settings of one payload LOB attribute of a queue table, linked to a parent
 * that supplies default LOB settings. The settings are created lazily from the parent's defaults
 * and kept tagged with this attribute's name.
 */
package oracle.sysman.emo.dist.streams.qtable;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.schema.utilities.LobSegmentAttributes;

public class QueueTableOnePayloadLOBAttributes extends ComponentAttributes 
{
   private QueueTablePayloadLOBsAttributes parentAttrs = null;
   private LobSegmentAttributes lobAttrs = null;
   private String lobAttrName = null;

   public  QueueTableOnePayloadLOBAttributes()
   {
      
   }
   
   public  QueueTableOnePayloadLOBAttributes(QueueTablePayloadLOBsAttributes parentAttrs)
   {
      this.parentAttrs = parentAttrs;
   }

   public Object clone()
   {
      QueueTableOnePayloadLOBAttributes obj = null;

      obj = (QueueTableOnePayloadLOBAttributes)super.clone();
      // Gives the copy its own clone of the LOB settings instead of sharing the same object.
      if (obj.lobAttrs != null)
         obj.lobAttrs = (LobSegmentAttributes)lobAttrs.clone();

      return obj;
   }

   public LobSegmentAttributes getLobAttrs()
   {
      // On first access, with no settings yet and parent defaults present, stores a clone of the
      // defaults. Later calls re-stamp the current LOB name, so a rename shows up here. Returns
      // null when there is no parent or no defaults.
      if (lobAttrs == null && getQueueTablePayloadLOBsAttrs() != null
            && getQueueTablePayloadLOBsAttrs().getLobDefaultAttrs() != null)
         setLobAttrs((LobSegmentAttributes)(parentAttrs.getLobDefaultAttrs().clone()));
      else if (lobAttrs != null)
         lobAttrs.setLobItem(getLobAttrName());
      return lobAttrs;
   }

   public void setLobAttrs(LobSegmentAttributes value)
   {
      lobAttrs = value;
      // Keeps the LOB item in step with this attribute's name.
      if (lobAttrs != null)
         lobAttrs.setLobItem(getLobAttrName());
   }

   public String getLobAttrName()
   {
      return lobAttrName;
   }

   public void setLobAttrName(String lobAttrName)
   {
      this.lobAttrName = lobAttrName;
   }
   
   public QueueTablePayloadLOBsAttributes getQueueTablePayloadLOBsAttrs()
   {
       return parentAttrs;
   }

   public void setQueueTablePayloadLOBsAttrs(QueueTablePayloadLOBsAttributes value)
   {
      parentAttrs = value;
   }
}
