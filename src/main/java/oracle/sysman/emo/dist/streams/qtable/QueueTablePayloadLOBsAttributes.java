package oracle.sysman.emo.dist.streams.qtable;

import java.util.Vector;

import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.schema.utilities.LobSegmentAttributes;

/**
 * This is the QueueTablePayloadLOB Attributes class. This object contains 
 * lob attributes for each lob in the queue table.
 */

public class QueueTablePayloadLOBsAttributes extends ComponentAttributes
{
	/**
	 * Defaults to DEFAULT_LOB.
	 */
	private int		     lobChoice     = QueueTablePayloadLOBs.DEFAULT_LOB;  // Determines which lob to use for the queue.
	private Vector	     lobList       = new Vector();
	private LobSegmentAttributes lobDefaultAttrs = null;
	/**
	 * Index into lobList used by getLobAttrs and setLobAttrs; not checked when set, so readers
	 * range-check it.
	 */
	private int selectedLob;

	
	public QueueTablePayloadLOBsAttributes()
	{
		lobDefaultAttrs = null;
		selectedLob = 0;
	}
	
	
	
	/**
	 * Clones the object.
	 * @param none
	 */
	public Object clone() 
	{
	    QueueTablePayloadLOBsAttributes clone = null;
		// Apart from lobList and the default attributes, fields are copied by super.clone.
		clone = (QueueTablePayloadLOBsAttributes)super.clone();
				
		clone.lobList = new Vector();

		for( int i = 0; i < this.lobList.size(); i++ ) 
		{
           QueueTableOnePayloadLOBAttributes lob = (QueueTableOnePayloadLOBAttributes) this.lobList.elementAt(i);
           clone.lobList.addElement (lob.clone());
        }
		
	    // The check on clone's value holds whenever this one is non-null, because super.clone
	    // copied the reference; the default attributes are then deep-copied.
	    if(clone.getLobDefaultAttrs() != null && this.getLobDefaultAttrs()!= null )
	    	clone.setLobDefaultAttrs((LobSegmentAttributes)this.getLobDefaultAttrs().clone());
				
		return clone;
	}

	
	/**
	 * Retrieves the default lob segment attributes for this table.
	 *
	 * @return LobSegmentAttributes The default lob segment attributes.
	 */
	public LobSegmentAttributes getLobDefaultAttrs()
	{
		return this.lobDefaultAttrs;
	}
	/**
	 * Sets the default lob segment attributes for this table.
	 *
	 * @param value The default lob segment attributes.
	 *
	 * @return void
	 */
	public void setLobDefaultAttrs(LobSegmentAttributes value)
	{
	    this.lobDefaultAttrs = value;
	}

	
	/**
	 * Retrieves the currently selected lob index. This current lob is the value that was
	 * last seen by the LobSegment UI.
	 * 
	 * @return int The current lob being modified.
	 */
	public int getSelectedLob()
	{
	    return this.selectedLob;
	}
	
	
	
	/**
	 * Sets the selected lob index.
	 * 
	 * @param value The current lob being modified.
	 */
	public void setSelectedLob(int value)
	{
	    this.selectedLob = value;
	}
	
	
	
	public LobSegmentAttributes getLobAttrs()
	{
		LobSegmentAttributes lobAttrs = null;
		
		// With an empty list getLobCount() - 1 is -1, so every index is rejected and null is
		// returned.
		if (this.selectedLob < 0 || this.selectedLob > this.getLobCount() - 1)
		{
			return null;
		}
		
		QueueTableOnePayloadLOBAttributes lob = this.getLobAt(this.selectedLob);
		if (lob != null)
		{
			lobAttrs = lob.getLobAttrs();
		}
	    
		return lobAttrs;			
	}
	
	
	
	public void setLobAttrs(LobSegmentAttributes value)
	{
		// Out-of-range selection makes this a silent no-op.
		if (this.selectedLob < 0 || this.selectedLob > this.getLobCount()- 1)
		{
			return;
		}
		
		QueueTableOnePayloadLOBAttributes lob = this.getLobAt(this.selectedLob);
		if (lob != null)
		{
			lob.setLobAttrs(value);
		}	
	}
	
	
	
	public int getLobCount()
	{
	    return this.lobList.size();
	}
	
	
	
	public QueueTableOnePayloadLOBAttributes getLobAt(int index)
	{
		QueueTableOnePayloadLOBAttributes lob = null;
		
		// Out-of-range indexes yield null instead of throwing.
		if (index > -1 && index < lobList.size())
		{
			lob = (QueueTableOnePayloadLOBAttributes) this.lobList.elementAt(index);
		}
		
		return lob;
	}
	
	
	
	public void addLob(QueueTableOnePayloadLOBAttributes oneAttr)
	{
		lobList.addElement(oneAttr);
		// Each added lob becomes the selected one, so after a bulk load the last lob is selected.
		setSelectedLob(lobList.size() - 1);
	}
	
	
	
	public int getLobChoice()
	{
	    return this.lobChoice;
	}
	
	
	
	public void setLobChoice(int lobChoice)
	{
	    this.lobChoice = lobChoice;
	}
	
}
