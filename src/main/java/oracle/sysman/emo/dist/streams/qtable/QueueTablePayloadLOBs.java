package oracle.sysman.emo.dist.streams.qtable;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.schema.SchemaObject;
import oracle.sysman.emo.adm.schema.utilities.LobSegmentAttributes;

/**
 * Holds the payload LOB settings of a queue table; its attributes live inside the parent queue
 * table's current and original attributes, so the parent must be a QueueTable.
 */
public class QueueTablePayloadLOBs extends ComponentDBObject
{
	/**
	 * Values for lobChoice, stored in QueueTablePayloadLOBsAttributes.
	 */
	public static final int DEFAULT_LOB		  = 0;
	public static final int SPECIFIC_LOB	  = 1;

	/*
	 * Streams-logger
	 */
	private static final Log4jLogger s_log = Log4jLogger.getInstance("emo.streams");


	/**
	 * One shared segment object, re-pointed at whichever lob index getLobSegment last selected.
	 */
	private QueueTableLob lob				  = null;
	private QueueTableLob defaultLob 		  = null;

    private QueueTablePayloadLOBsInitializer lobsInitializer = null;
    private PayloadLobList lobListUI;
	private String payloadObjectType = null;


	public QueueTablePayloadLOBs()
	{
	    lobListUI = null;
	}



	/**
	 * Created lazily and reused, so one initializer serves every call.
	 */
	public EMObjectInitializer getInitializer()
	{
	    if (lobsInitializer == null)
		{
	        lobsInitializer = new QueueTablePayloadLOBsInitializer();
		}

		return lobsInitializer;
	}



	public void initialize() throws AdminObjectException
	{
	    if (!isInitialized())
		{
			super.initialize();

			// Only a new queue table fills the lob list from the payload type; for an existing one
			// the list is taken as already populated.
			if( isCreating() )
			{
				DBObject parent = (DBObject) getParentAdminObject();

				// initialize the object on the first run
				EMConnection conn = parent.getEMConnection();
		        // Passes the parent's attributes, not this object's, because the initializer reads
		        // payload type and object type from the queue table and adds lobs to its payload
		        // LOBs attributes.
		        getInitializer().initialize(parent.getCurrentAttributes(), conn);
			}

			//******* Lob Segments ********
			QueueTablePayloadLOBsAttributes curr = (QueueTablePayloadLOBsAttributes) getCurrentAttributes();
			QueueTableOnePayloadLOBAttributes lob = null;
			int numLOBs = curr.getLobCount();

			for (int i = 0; i < numLOBs; i++)
		    {
		        lob = curr.getLobAt(i);

		        // Each call re-points the single shared segment at index i before initializing it,
		        // so the loop initializes segments one after another through the same object.
		        initLob(getLobSegment(i), isCreating() ? true : false);
			}

	        // The snapshot is taken after the lob loop so later edits can be compared against
	        // these values; clone copies each lob entry so the two do not share lob objects.
	        setOriginalAttributes((ComponentAttributes) curr.clone());

		}
	}



	/**
	 * Invoked to point the LobSegment at the lob with the given index.
	 * An index out of range leaves the selection unchanged.
	 *
	 * @param selectedLob The index of the lob to select.
	 *
	 * @return LobSegment used to reference the selected lob.
	 */
	public QueueTableLob getLobSegment(int selectedLob)
	{
		// Built once on first use and reused for every index.
		if (this.lob == null)
		   this.lob = new QueueTableLob((SchemaObject)this.getParentAdminObject());

		//Check if the lob index is in range
		if (selectedLob > -1 && selectedLob < this.getNumberOfLobs())
		{
			((QueueTablePayloadLOBsAttributes) this.getCurrentAttributes()).setSelectedLob(selectedLob);

			// All we want to do here is have the original lob (for compare with the modified lob)
			// reflect the new values in the form.  Both the modified lob and original lob are references
			// by this lob so the modified lob does not have to be set, just the orignial.  Since
			// this "lob" is just used to reference the current attributes.
			getLobAt(selectedLob);
			// Moves the original attributes' selection to the same index, so current and original
			// point at the matching lob for comparison.
			getOrigLob(selectedLob);
		}

		return this.lob;
	}


	/**
	 * Invoked to retrieve the lobChoice.
	 *
	 * @return int The enumerated value for the lobChoice.  (DEFAULT_LOB, SPECIFIC_LOB)
	 */
	public int getLobChoice()
	{
	    return ((QueueTablePayloadLOBsAttributes)getCurrentAttributes()).getLobChoice();
	}



	/**
	 * Invoked to set the lobChoice.
	 *
	 * @param lobChoice The lob choice (DEFAULT_LOB, SPECIFIC_LOB).
	 *
	 */
	public void setLobChoice(int lobChoice)
	{
	    ((QueueTablePayloadLOBsAttributes)getCurrentAttributes()).setLobChoice(lobChoice);
	}



	/**
	 * Invoked to retrieve the number of lobs.
	 *
	 * @return int The number of lobs.
	 */
	public int getNumberOfLobs()
	{
	    return ((QueueTablePayloadLOBsAttributes)getCurrentAttributes()).getLobCount();
	}



	/**
	 *
	 * @param index The index to retrieve the value for the lob.
	 *
	 * @return QueueTableOnePayloadLOBAttributes The attributes for one lob.
	 */
	public QueueTableOnePayloadLOBAttributes getLobAt(int index)
	{
	    return ((QueueTablePayloadLOBsAttributes)getCurrentAttributes()).getLobAt( index );
	}


	/**
	 * Returns the lob at index from the original attributes and selects it there; returns null
	 * when the index is out of range, leaving the selection unchanged.
	 */
	public QueueTableOnePayloadLOBAttributes getOrigLob(int index)
	{
	    QueueTablePayloadLOBsAttributes orig = (QueueTablePayloadLOBsAttributes) this.getOriginalAttributes();

		QueueTableOnePayloadLOBAttributes origAttrs = null;

	    // All we want to do here is have the original lob (for compare with the modified lob)
	    // reflect the new values in the form.  Both the modified lob and original lob are references
	    // by this lob so the modified lob does not have to be set, just the orignial.  Since
	    // this "lob" is just used to reference the current attributes.
	    if (index < 0 || index > orig.getLobCount() - 1)
	    {
			return null;
	    }

	    QueueTableOnePayloadLOBAttributes attr = orig.getLobAt(index);
	    orig.setSelectedLob(index);

		origAttrs = attr;

	    return origAttrs;
	}



	/**
	 * Invoked to retrieve the DEFAULT LOB object for the table.
	 *
	 * @return LobSegment The attributes for the DEFAULT LOB.
	 */
	public QueueTableLob getDefaultLob()
	{
		// Built and initialized once, as a new segment, whatever the creating state; its name
		// field is disabled.
		if(this.defaultLob ==null)
		{
          this.defaultLob = new QueueTableLob((SchemaObject)this.getParentAdminObject());
          this.defaultLob.setDefaultQueueTableLob(true);
          initLob(this.defaultLob,true);
		  this.defaultLob.setLobNameDisabled(true);
		}
	    return this.defaultLob;
	}


	/**
	 * Invoked to retrieve the default lob segment attributes for this qtable.
	 *
	 * @return LobSegmentAttributes The default lob segment attributes.
	 */
	public LobSegmentAttributes getLobDefaultAttrs()
	{
		return ((QueueTablePayloadLOBsAttributes)getCurrentAttributes()).getLobDefaultAttrs();
	}

	/**
	 * Invoked to set the default lob segment attributes for this qtable.
	 *
	 * @return void
	 */
	public void setLobDefaultAttrs(LobSegmentAttributes value)
	{
		((QueueTablePayloadLOBsAttributes)getCurrentAttributes()).setLobDefaultAttrs(value);
	}

	/**
	 * Invoked to retrieve the currently defined attributes.
	 *
	 * @return ComponentAttributes The current attribute settings for this lob.
	 */
	public ComponentAttributes getCurrentAttributes()
	{
		// Reads through the parent every time, so a replaced attributes object on the queue table
		// is seen at once.
		QueueTable qTable = (QueueTable)getParentAdminObject();
		QueueTableAttributes qTableAttrs = (QueueTableAttributes) qTable.getCurrentAttributes();
	    return qTableAttrs.getQueueTablePayloadLOBsAttributes();
	}



	/**
	 * Invoked to store the currently defined attributes for this lob.
	 *
	 * @param obj The current attribute settings for this lob.
	 */
	public void setCurrentAttributes(ComponentAttributes obj)
	{
		QueueTable qTable = (QueueTable)getParentAdminObject();
		QueueTableAttributes qTableAttrs = (QueueTableAttributes) qTable.getCurrentAttributes();
    	qTableAttrs.setQueueTablePayloadLOBsAttributes((QueueTablePayloadLOBsAttributes)obj);
	}



	/**
	 * Invoked to retrieve the originally defined attributes.
	 *
	 * @return ComponentAttributes The original attribute settings for this lob.
	 */
	public ComponentAttributes getOriginalAttributes()
	{
		QueueTable qTable = (QueueTable)getParentAdminObject();
		QueueTableAttributes qTableAttrs = (QueueTableAttributes) qTable.getOriginalAttributes();
	    return qTableAttrs.getQueueTablePayloadLOBsAttributes();
	}



	/**
	 * Invoked to store the originally defined attributes for this lob.
	 *
	 * @param obj The original attribute settings for this lob.
	 */
	public void setOriginalAttributes(ComponentAttributes obj)
	{
		// Stores into the parent's original attributes, which are compared against the current
		// ones.
		QueueTable qTable = (QueueTable)getParentAdminObject();
		QueueTableAttributes qTableAttrs = (QueueTableAttributes) qTable.getOriginalAttributes();
    	qTableAttrs.setQueueTablePayloadLOBsAttributes((QueueTablePayloadLOBsAttributes)obj);
	}


	/**
	 * Retrieve the list of lob attribute names.
	 *
	 * @return PayloadLobList the list used for display of the lobs on screen.
	 */
    public PayloadLobList getLobListUI()
	{
	    // Built once from the lob count at first call; lobs added later do not appear in this
	    // list.
	    if (this.lobListUI == null)
		{
		    this.lobListUI = new PayloadLobList();

			for ( int i = 0; i < getNumberOfLobs(); i++ )
		    {
		        QueueTableOnePayloadLOBAttributes attr = getLobAt ( i );
		        String lobAttrName = attr.getLobAttrName();

		        this.lobListUI.addARow();
		        this.lobListUI.putDataAt(i, 0, lobAttrName);
		    }
		}

	    return this.lobListUI;
	}



	/**
	 * Retrieve the currently selected lob index.
	 *
	 * @return int The currently selected lob index.
	 */
	public int getSelectedLob()
	{
	    int index = ((QueueTablePayloadLOBsAttributes)getCurrentAttributes()).getSelectedLob();
		// Index 0 is returned for any out-of-range value, and a stored 1 or more only if it is
		// below the lob count; with no lobs this returns 0.
		if (index <1 || index >= getNumberOfLobs())
		   index = 0;

	    return index;
	}



	/**
	 * Set the value for the selected lob index.
	 *
	 * @param index The currently selected lob index.
	 */
	public void setSelectedLob(int index)
	{
		((QueueTablePayloadLOBsAttributes)getCurrentAttributes()).setSelectedLob(index);
	}

    /**
	 * Set all lob attributes based on defaults set for all new lobs
	 *
	 * @param none
	 *
	 * @return void
	 */
	public void saveLobDefaults()
	{
		// Overwrites every lob's segment attributes with a copy of the defaults, keeping only each
		// lob's own segment name.
		QueueTablePayloadLOBsAttributes lobsAttrs = (QueueTablePayloadLOBsAttributes) getCurrentAttributes();
        // loop through all the lobsegment objects in the table
        // and set the lob segment attrs
        for(int colIdx=0; colIdx<lobsAttrs.getLobCount(); colIdx++)
        {
            QueueTableOnePayloadLOBAttributes currLobAttrs =lobsAttrs.getLobAt(colIdx);
			// Also changes the selected lob in both current and original attributes; after the
			// loop the last lob stays selected.
			QueueTableLob currLob = this.getLobSegment(colIdx);
            LobSegmentAttributes lobColAttrs = (LobSegmentAttributes)currLob.getCurrentAttributes();
			LobSegmentAttributes lobDefAttrs = lobsAttrs.getLobDefaultAttrs();

			LobSegmentAttributes newAttrs = null;
			String lobName = null;

            if(lobColAttrs != null )
            {
                lobName = lobColAttrs.getSegmentName();
            }

			// Throws NullPointerException if no default attributes have been set; the copy keeps
			// later edits to one lob from reaching the defaults or other lobs.
			newAttrs = (LobSegmentAttributes)lobDefAttrs.clone();
			// A lob with no prior attributes gets a null segment name.
			newAttrs.setSegmentName(lobName);
			currLob.setCurrentAttributes(newAttrs);
        }
	}



	/**
	 * Makes sure the parent queue table's current and original attributes
	 * both hold a payload lobs attributes object.
	 * @return none
	 */
	protected void setCurrentAndOriginal()
	{
	    QueueTable qTable = (QueueTable)getParentAdminObject();

	    /* Current Attributes */
	    QueueTableAttributes curQTabAttr = (QueueTableAttributes)qTable.getCurrentAttributes();
	    if(curQTabAttr.getQueueTablePayloadLOBsAttributes() == null)
	    {
			curQTabAttr.setQueueTablePayloadLOBsAttributes(new QueueTablePayloadLOBsAttributes());
		}

        /* Original Attributes */
	    QueueTableAttributes oriQTabAttr = (QueueTableAttributes)qTable.getOriginalAttributes();
	    if(oriQTabAttr.getQueueTablePayloadLOBsAttributes() == null)
	    {
			oriQTabAttr.setQueueTablePayloadLOBsAttributes(new QueueTablePayloadLOBsAttributes());
		}

	}

	/**
	 * Attributes are created only when the segment has none, so an existing segment keeps its
	 * values; tablespace changes are offered only for new segments.
	 */
	private void initLob(QueueTableLob lob, boolean newSegment)
	{
		LobSegmentAttributes lobAttrs = (LobSegmentAttributes)lob.getCurrentAttributes();

		if(lobAttrs == null)
		{
			lobAttrs = new LobSegmentAttributes();
			lob.setCurrentAttributes(lobAttrs);
			lob.setTablespace(((QueueTable)this.getParentAdminObject()).getTablespace());
			lobAttrs.setNew(newSegment);
			lobAttrs.setChangeTablespaceAvail(newSegment == true?true:false);
		}
		try
		{
			lob.storageNeedsInit();
			lob.initialize();
		}
		catch(AdminObjectException e)
		{
			// Initialization failures are only logged at debug level, and processing continues
			// with the next lob.
			if (s_log.isDebugEnabled())
			    s_log.debug("Exception thrown while initializing lob " + e.toString());

		}
	}

	/**
	 * Retrieve the payload object type
	 *
	 * @param void
	 *
	 * @return type The payload object type.
	 */
	public String getPayloadObjectType()
	{
		return payloadObjectType;
	}

	/**
	 * Set the payload object type
	 *
	 * @param type A type object.
	 *
	 * @return void
	 */
    public void setPayloadObjectType(String payloadObjectType)
	{
		this.payloadObjectType = payloadObjectType;
    }


    /**
     * Returns false only when creating and at least one payload lob exists.
     */
    public boolean isDefaultLobNotShown()
    {
     //the default lob is shown only while creating a queue table that has payload lobs
    	if (this.isCreating() && this.getNumberOfLobs()>0)
    		return false;
    	return true;
    }
}
