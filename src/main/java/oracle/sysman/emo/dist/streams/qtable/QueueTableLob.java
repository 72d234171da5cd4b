/*
 * Gives a LOB segment view of a queue table's payload LOB settings without storing any attributes
 * itself. Every read and write goes to the QueueTablePayloadLOBs component of the parent
 * QueueTable. The defaultQTableLob flag picks either the default LOB attributes or those of the
 * currently selected LOB. The original-attribute methods also take the selection index from the
 * current attributes. With a non-default LOB and a selection out of range, getters return null and
 * setters change nothing. The parent must be a QueueTable, or the casts throw ClassCastException.
 */
package oracle.sysman.emo.dist.streams.qtable;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.utilities.LobSegment;
import oracle.sysman.emo.adm.schema.utilities.LobSegmentAttributes;

/**
 * Class holding attributes of a Lob Segment
 */

public class QueueTableLob extends LobSegment
  {  
    /**
     * Both accessor pairs, isDefaultQueueTableLob/setDefaultQueueTableLob and
     * isDefaultTableLob/setDefaultTableLob, read and write this one field.
     */
    private boolean defaultQTableLob = false;
    
    public boolean isDefaultQueueTableLob()
      {
        return defaultQTableLob;
      }
    
    public void setDefaultQueueTableLob(boolean isDefault)
      {
        defaultQTableLob = isDefault;
      }
    
    public QueueTableLob(SchemaObject schemaObject)
      {
        super(schemaObject);
      }
    
    // get the queueTableLob initialiser
    
    public EMObjectInitializer getInitializer()
      {
        // The initializer is created on the first call only, and later calls return that same
        // instance.
        if (super.getInitializer() == null)
          setInitializer(new QueueTableLobInitializer());

        return super.getInitializer();
      }
    
    public ComponentAttributes getCurrentAttributes()
      {
        ComponentAttributes currAttrs = null;
        
        QueueTablePayloadLOBs qTablePayloadLobs = ((QueueTable)getParentAdminObject()).getQueueTablePayloadLOBs();
        QueueTablePayloadLOBsAttributes payloadLobsAttrs = (QueueTablePayloadLOBsAttributes)qTablePayloadLobs.getCurrentAttributes();

        if (isDefaultQueueTableLob())
          {
            // default table lob
            currAttrs = payloadLobsAttrs.getLobDefaultAttrs();
          }
        else
          {
            // get currently selected lob
            int selectedLob = payloadLobsAttrs.getSelectedLob();

            // Valid indices run from 0 to getNumberOfLobs()-1; with 3 LOBs, an index of -1 or 3
            // fails the check, and the index serves only as this guard because getLobAttrs takes
            // no argument.
            if (selectedLob > -1 && selectedLob < qTablePayloadLobs.getNumberOfLobs())
              { 
                currAttrs = payloadLobsAttrs.getLobAttrs();
              }
          }        

        // The result is null for a non-default LOB whose selection index is out of range.
        return currAttrs;
      }

    public void setCurrentAttributes(ComponentAttributes segAttrs)
      {
        QueueTablePayloadLOBs qTablePayloadLobs = ((QueueTable)getParentAdminObject()).getQueueTablePayloadLOBs();
        QueueTablePayloadLOBsAttributes payloadLobsAttrs = (QueueTablePayloadLOBsAttributes)qTablePayloadLobs.getCurrentAttributes();

        QueueTableAttributes tableAttrs = (QueueTableAttributes)((QueueTable)getParentAdminObject()).getCurrentAttributes();

        if (isDefaultQueueTableLob())
          {
            // default table lob
            payloadLobsAttrs.setLobDefaultAttrs((LobSegmentAttributes)segAttrs);
          }
        else
          {
            // get currently selected lob
            int selectedLob = payloadLobsAttrs.getSelectedLob();

            // An out-of-range selection silently drops the given attributes.
            if (selectedLob > -1 && selectedLob < qTablePayloadLobs.getNumberOfLobs())
              { 
                payloadLobsAttrs.setLobAttrs((LobSegmentAttributes)segAttrs);
              }
          }
      
      }

    public ComponentAttributes getOriginalAttributes()
      {
        ComponentAttributes origAttrs = null;
        
        QueueTablePayloadLOBs qTablePayloadLobs = ((QueueTable)getParentAdminObject()).getQueueTablePayloadLOBs();
        QueueTablePayloadLOBsAttributes payloadLobsAttrs = (QueueTablePayloadLOBsAttributes)qTablePayloadLobs.getOriginalAttributes();

        // isDefaultTableLob reads the same flag as isDefaultQueueTableLob, so the current and
        // original sides always agree on which LOB they address.
        if (isDefaultTableLob())
          {
            // default table lob
            origAttrs = payloadLobsAttrs.getLobDefaultAttrs();
          }
        else
          {
            // get their currently selected lob
            int selectedLob = ((QueueTablePayloadLOBsAttributes)qTablePayloadLobs.getCurrentAttributes()).getSelectedLob();
            if (selectedLob > -1 && selectedLob < qTablePayloadLobs.getNumberOfLobs())
              { 
                qTablePayloadLobs.getLobAt(selectedLob);
                // A null result leaves origAttrs null, so a LOB with no original definition
                // reports no original attributes.
                QueueTableOnePayloadLOBAttributes origLob = qTablePayloadLobs.getOrigLob(selectedLob);
                
                // check if a lob has yet been defined originally
                if (origLob != null)
                  {              
                    origAttrs = payloadLobsAttrs.getLobAttrs();
                  }
              }
          }        

        return origAttrs;
      }

    public void setOriginalAttributes(ComponentAttributes segAttrs)
      {
        QueueTablePayloadLOBs qTablePayloadLobs = ((QueueTable)getParentAdminObject()).getQueueTablePayloadLOBs();
        // Writes go to the original attributes object, while the selection index below is still
        // read from the current attributes.
        QueueTablePayloadLOBsAttributes payloadLobsAttrs = (QueueTablePayloadLOBsAttributes)qTablePayloadLobs.getOriginalAttributes();

        if (isDefaultTableLob())
          {
            // default table lob
            payloadLobsAttrs.setLobDefaultAttrs((LobSegmentAttributes)segAttrs);
          }
        else
          {
            // get their currently selected lob
            int selectedLob = ((QueueTablePayloadLOBsAttributes)qTablePayloadLobs.getCurrentAttributes()).getSelectedLob();
            
            if (selectedLob > -1 && selectedLob < qTablePayloadLobs.getNumberOfLobs())
              { 
                qTablePayloadLobs.getLobAt(selectedLob);

                QueueTableOnePayloadLOBAttributes origLob = qTablePayloadLobs.getOrigLob(selectedLob);

                // check if a lob has yet been defined originally
                if (origLob != null)
                  { 
                    // Attributes are stored only when the selected LOB had an original definition;
                    // otherwise the call has no effect.
                    payloadLobsAttrs.setLobAttrs((LobSegmentAttributes)segAttrs);
                  }
              }
          }
      }

    public boolean isDefaultTableLob()
      {
        return defaultQTableLob;
      }

    public void setDefaultTableLob(boolean isDefaults)
      {
        defaultQTableLob = isDefaults;
      }
  }
