package oracle.sysman.emo.adm.storage.tablespace;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.db.rsc.stor.TablespaceMsg;
import oracle.sysman.db.rsc.stor.UnitsMsg;
import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emSDK.admObj.ComponentAttributes;
import oracle.sysman.emo.adm.ComponentDBObject;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 * Extent management settings of a tablespace.
 */


public class TSExtentMgmt extends ComponentDBObject
  {

     // SQL generator for this object
     private TSExtentMgmtSQLGenerator  m_TSExtentMgmtSQLGenerator = null;


     // Instance of TSExtentMgmtUI
     private TSExtentMgmtUI m_tsExtentMgmtUI = null;



     /**
      * *******************************************************
	  * Whether the tablespace is local managed or not.
      ********************************************************
      */
     public void setLocal(
		boolean  bLocal)
        {
		// Extent management settings of the tablespace. They are stored inside the parent
		// Tablespace's attributes, so state held by this object and by the parent cannot drift
		// apart.
		TSExtentMgmtAttributes current = (TSExtentMgmtAttributes) getCurrentAttributes();

		// Returns early when nothing changes, so the temporary-tablespace adjustment runs only on
		// a real switch.
		if (current.m_bLocal == bLocal)
		{
			return;
		}

		current.m_bLocal = bLocal;

		TablespaceAttributes tablespaceAttr = getTablespaceAttributes();

		// adjust other value if necessary
		boolean bTemp = tablespaceAttr.m_bTemp;
		// Only when creating a temporary tablespace does switching to local management force the
		// temporary extent defaults and mode 5.
		if(isCreating() && bTemp)
		{
			if(current.m_bLocal)
			{
				// check if we should adjust extent mgmt stuff
				adjustExtentMgmtForTemporaryLocalTS();
			}
		}
	}


     /**
      * ******************************************************* 
	  * Whether the tablespace is local managed or not.
      ********************************************************
      */
     public boolean isLocal()
     {
		TSExtentMgmtAttributes current = (TSExtentMgmtAttributes) getCurrentAttributes();

		return current.m_bLocal;
     }


    /**
      * ******************************************************* 
	  * Returns whether the tablespace is converted local mngd tablespace. 
      ********************************************************
      */	
     public boolean isConvertedLocalMgmtTbsp()
     {
		// local management flag set and allocation type 2
		return ((getAllocation() == 2)&& isLocal());
     }


 
   /**
    ************************************************************
    Get the extent allocation type.

    @returns  The extent allocation type.
    ************************************************************
    */
    public int getAllocation()
	{           
		TSExtentMgmtAttributes current = (TSExtentMgmtAttributes) getCurrentAttributes();

        return current.m_allocation;
	}

   /**
    ************************************************************
    Set the extent allocation type.

    @param allocation The extent allocation type.
    ************************************************************
    */
    public void setAllocation(int allocation)
	{
		TSExtentMgmtAttributes current = (TSExtentMgmtAttributes) getCurrentAttributes();

		current.m_allocation = allocation;
	}


    /**
     * *******************************************************
     * Method getSizeWithUnitLabel.
     *
     * @return The SIZE label string with unit, i.e. INITIALZE SIZE (BYTES)
     **********************************************************
     */
    public String getSizeWithUnitLabel()
    {
        ResourceBundle   rb          = ResourceBundle.getBundle( TablespaceMsg.class.getName(), ((Tablespace)getParentAdminObject()).getLocale());

        Object[] args =
        {
            ( Object ) getUniAllocSizeUnit()
        };

        MessageFormat  fmt = new MessageFormat (
                       rb.getString( "SIZE_WITH_UNITS" ), ((Tablespace)getParentAdminObject()).getLocale());

        return fmt.format( args );
    }

    /**************************************************************
    Get the extent allocation size.

    @returns  The extent allocation size.
    *****************************************************************
    */
    public String getUniAllocSize()
        {
		TSExtentMgmtAttributes current = (TSExtentMgmtAttributes) getCurrentAttributes();

        return BeanUtils.suppressValues(current.m_uniAllocSize);
        }

    /**
     * *******************************************************
     * Method SetUniAllocSize.
     * @param uniAllocSize        The uniAllocSize to set
     * @throws NumberFormatException if input is not a valid number
     **********************************************************
     */

    public void setUniAllocSize(
            String uniAllocSize)
            throws NumberFormatException
    {

		TSExtentMgmtAttributes current = (TSExtentMgmtAttributes) getCurrentAttributes();

        try
        {
            // NumberFormatException is rethrown with a localized message in the parent
            // Tablespace's locale. The original exception is not kept as the cause.
            current.m_uniAllocSize = BeanUtils.suppressValues(uniAllocSize);
        }
        catch (NumberFormatException e)
        {
            ResourceBundle rb =
                ResourceBundle.getBundle( TablespaceMsg.class.getName(), ((Tablespace)getParentAdminObject()).getLocale() );
    
            String errMsg = rb.getString("ERROR_ENTER_VALID_NUMBER");
    
            NumberFormatException newE = new NumberFormatException(errMsg);
    
            throw newE;
        }
    }



   /**
    ************************************************************
    Get the extent allocation size unit.

    @returns  The localized label of the extent allocation size
              unit. The default is bytes.
    ************************************************************
    */
    public String getUniAllocSizeUnit()
  {

		TSExtentMgmtAttributes current = (TSExtentMgmtAttributes) getCurrentAttributes();

        // Unit code 2 selects KBYTES and 3 selects MBYTES. Any other value, including 1, shows
        // BYTES.
        String unitMsgID = "BYTES";
        switch (current.m_uniAllocSizeUnit)
        {
            case 2:
                unitMsgID = "KBYTES";
                break;
            case 3:
                unitMsgID = "MBYTES";
                break;
            default:
                break;
        }

        ResourceBundle rb =
            ResourceBundle.getBundle( UnitsMsg.class.getName(), ((Tablespace)getParentAdminObject()).getLocale() );

        return rb.getString(unitMsgID);
    }

   /**
    ************************************************************
    Set the extent allocation size unit.

    @param uniAllocSizeUnit The localized label of the extent
                   allocation size unit. Unknown labels
                   select bytes.
    ************************************************************
    */
    public void setUniAllocSizeUnit(String uniAllocSizeUnit)
    {
		TSExtentMgmtAttributes current = (TSExtentMgmtAttributes) getCurrentAttributes();

        ResourceBundle rb =
            ResourceBundle.getBundle( UnitsMsg.class.getName(), ((Tablespace)getParentAdminObject()).getLocale() );

        // The label is matched against localized strings, so it must come from the same locale as
        // the parent Tablespace. A null label throws NullPointerException, and any unmatched label
        // stores 1, which is bytes.
        if (uniAllocSizeUnit.equals(rb.getString("KBYTES")))
        {
            current.m_uniAllocSizeUnit = 2;
        }
        else if  (uniAllocSizeUnit.equals(rb.getString("MBYTES")))
        {
            current.m_uniAllocSizeUnit = 3;
        }
        else
        {
            current.m_uniAllocSizeUnit = 1;
        }
    }

     public boolean isAutoSegmentSpaceMgmt()
     {
		TSExtentMgmtAttributes current = (TSExtentMgmtAttributes) getCurrentAttributes();

		return current.m_bAutoSegmentMgmt;
	}

    public void setAutoSegmentSpaceMgmt(boolean val)
    {
		TSExtentMgmtAttributes current = (TSExtentMgmtAttributes) getCurrentAttributes();

		 current.m_bAutoSegmentMgmt = val;
    }

    /**
     * *******************************************************
     * Method getSQLGenerator.
     *
     * @return EMObjectSQLGenerator
     **********************************************************
     */
    public EMObjectSQLGenerator getSQLGenerator()
    {
		String  dbVersion = null; 

		if (m_TSExtentMgmtSQLGenerator == null)
		{
            m_TSExtentMgmtSQLGenerator =
                TSExtentMgmtSQLGenerator.getInstance();
        }

		return m_TSExtentMgmtSQLGenerator;
	}


	// adjust extent management values for temp tablespace
	public void adjustExtentMgmtForTemporaryTS(boolean isTemp)
	{
		TSExtentMgmtAttributes current = (TSExtentMgmtAttributes) getCurrentAttributes();

		if(isTemp)
		{
			// Temporary defaults are applied only when allocation is still 0. Values already
			// chosen are kept.
			if(current.m_allocation == 0)
			{
				// default temp values
				current.m_allocation = 1;  
				current.m_uniAllocSize = 1; 
				current.m_uniAllocSizeUnit = 3;
			} 
		}
		else
		{	// switching from temp to non
			// Defaults are restored only if the values are exactly the temporary defaults, which
			// is allocation 1, size 1 and unit 3. Any values the user changed are left alone.
			if(current.m_allocation == 1 &&
				current.m_uniAllocSize == 1 &&
				current.m_uniAllocSizeUnit == 3)
			{
			  // switch back to default values for non-temp
				current.m_allocation = 0; 
				current.m_uniAllocSize = -1;  
				current.m_uniAllocSizeUnit = 2; 	
			}
		}
	}
	

	// adjust extent management values for local temp tablespace
	public void adjustExtentMgmtForTemporaryLocalTS()
	{
		TSExtentMgmtAttributes current = (TSExtentMgmtAttributes) getCurrentAttributes();

		if(current.m_allocation == 0)
		{
			// default temp values
			current.m_allocation = 1;  
			current.m_uniAllocSize = 1; 
			current.m_uniAllocSizeUnit = 3;
		} 

		TablespaceAttributes tablespaceAttr = getTablespaceAttributes();
	
		// Local temporary tablespaces are forced into tablespace mode 5.
		if( tablespaceAttr.m_mode != 5)
		{
			tablespaceAttr.m_mode = 5;
		}
	}


	public TablespaceAttributes getTablespaceAttributes()
	{
		return (TablespaceAttributes) getParentAdminObject().getCurrentAttributes();
	}


	/**
	 * Makes sure both the current and the original parent attributes hold an extent management
	 * object. Without this, the getters below would return null.
	 */
	protected void setCurrentAndOriginal()
     {
	//parent "Tablespace" takes care of original and current here
	Tablespace tablespace = (Tablespace)getParentAdminObject();

	TablespaceAttributes curTablespaceAttr = (TablespaceAttributes) tablespace.getCurrentAttributes();
	if(curTablespaceAttr.m_tsStorageAttr.m_extentMgmtAttr == null)
	{
			curTablespaceAttr.m_tsStorageAttr.m_extentMgmtAttr = new TSExtentMgmtAttributes();
	}

    TablespaceAttributes oriTablespaceAttr = (TablespaceAttributes) tablespace.getOriginalAttributes();
	if(oriTablespaceAttr.m_tsStorageAttr.m_extentMgmtAttr == null)
	{
		oriTablespaceAttr.m_tsStorageAttr.m_extentMgmtAttr = new TSExtentMgmtAttributes();
	}
    }

   /**
    * ******************************************************* 
    * This method is responsible for giving back the current
    * ComponentAttributes associated with this 
    * ComponentDBObject
    *
    * @return the Current ComponentAttributes Object
    ********************************************************
    */
    public ComponentAttributes getCurrentAttributes()
    {
	//parent "Tablespace" takes care of original and current here
		Tablespace tablespace = (Tablespace)getParentAdminObject();
		return ((TablespaceAttributes) tablespace.getCurrentAttributes()).m_tsStorageAttr.m_extentMgmtAttr;
     }

   /**
    * ******************************************************* 
    * This method is responsible for giving back the original
    * ComponentAttributes associated with this 
    * ComponentDBObject
    *
    * @return the Original ComponentAttributes Object
    ********************************************************
    */
    public ComponentAttributes getOriginalAttributes()
    {
	//parent "Tablespace" takes care of original and current here
		Tablespace tablespace = (Tablespace)getParentAdminObject();
		return ((TablespaceAttributes) tablespace.getOriginalAttributes()).m_tsStorageAttr.m_extentMgmtAttr;
    }

   /**
    * ******************************************************* 
    * This method is responsible for setting the current
    * ComponentAttributes associated with this 
    * ComponentDBObject
    *
    * @param obj - New current ComponentAttributes Object
    ********************************************************
    */
    public void setCurrentAttributes(ComponentAttributes obj)
    {
	//parent "Tablespace" takes care of original and current here
		Tablespace tablespace = (Tablespace)getParentAdminObject();
		((TablespaceAttributes) tablespace.getCurrentAttributes()).m_tsStorageAttr.m_extentMgmtAttr = (TSExtentMgmtAttributes)obj;
    }

   /**
    * ******************************************************* 
    * This method is responsible for setting the original
    * ComponentAttributes associated with this 
    * ComponentDBObject
    *
    * @param obj - New original ComponentAttributes Object
    ********************************************************
    */
    public void setOriginalAttributes(ComponentAttributes obj)
    {
	//parent "Tablespace" takes care of original and current here
		Tablespace tablespace = (Tablespace)getParentAdminObject();
		((TablespaceAttributes) tablespace.getOriginalAttributes()).m_tsStorageAttr.m_extentMgmtAttr = (TSExtentMgmtAttributes)obj;
    }

    public void initialize()
    throws AdminObjectException
    {
		// Initializes the parent first, then copies current into original, so a freshly loaded
		// object starts out unmodified.
		if (isEditing() && !isInitialized())
		{
			((DBObject)getParentAdminObject()).initialize();
				
			// make the original same as the current
			setOriginalAttributes( (ComponentAttributes) getCurrentAttributes().clone() );

			setModified(false);
			setInitialized(true);
		}
    }

	/**
     * *******************************************************
     * Method getInitializer.
     *
     * @return EMObjectInitializer
     **********************************************************
     */
    public EMObjectInitializer getInitializer()
    {
        // Returns null because loading is done by the parent Tablespace, as initialize() shows.
        return null;
    }





  /**
		* *******************************************************
		* Get the single instance of TSExtentMgmtUI that is associated with
		* this TableSpace.
		* @return -  TSExtentMgmtUI
		********************************************************
		**/
	   public TSExtentMgmtUI getTSExtentMgmtUI()
	   {
		  // Created lazily, so there is only one UI object for each instance.
		  if (m_tsExtentMgmtUI == null)
		  {
		 m_tsExtentMgmtUI = new TSExtentMgmtUI(this);
		  }
		  

		  return m_tsExtentMgmtUI;
	   }  



}
