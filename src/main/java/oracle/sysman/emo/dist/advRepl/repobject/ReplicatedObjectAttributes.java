/*
 * Holds the editable properties of a replicated object, plus its column group attributes when the
 * object is a table. equals is used as a change check rather than a plain equality test: it
 * compares this snapshot with another one and records whether the description or DDL text differ.
 * clone copies the column group attributes of a table so that the two snapshots can be edited
 * independently.
 */
package oracle.sysman.emo.dist.advRepl.repobject;

import oracle.sysman.db.util.logging.Log4jLogger;
import oracle.sysman.emSDK.admObj.Attributes;

/**
 * 	The representation of replicated objects.
 *	This object contains a reference of column group attributes if the replicated object is of type table.
 */

public class ReplicatedObjectAttributes extends Attributes
{
  private static final Log4jLogger s_log = Log4jLogger.getInstance("ReplicatedObjectAttributes.class");

  private String gname;
  private String sname;
  private String oname;
  private String objType;
  private String description;
  private String status;
  private String ddlText;
  private boolean genRepSupport;
  private String generationStatus;
  private ColumnGroupsAttributes columnGroupsAttr; /*object to hold all column groups and their columnGroupAttributes*/
  private boolean descChanged;
  private boolean ddlChanged;
	
  public void setSname(String sname){
		this.sname = sname;
  }

  public String getSname(){
		return sname;
  }

  public void setOname(String oname){
		this.oname = oname;
  }

  public String getOname(){
		return oname;
  }
  
  public void setObjType(String objType){
		this.objType = objType;
  }

  public String getObjType(){
		return objType;
  }

  public void setDescription(String description){
		this.description = description;
  }

  public String getDescription(){
		return description;
  }

  public void setStatus(String status){
		this.status = status;
  }

  public String getStatus(){
		return status;
  }

  public void setDdlText(String ddlText){
		this.ddlText = ddlText;
  }

  public String getDdlText(){
		return ddlText;
  }

	/**
	 *	Sets the master group name.
	 */
	public void setGname(String gname) {
		this.gname = gname;
	}

	/**
	 *	Returns the master group name to which this object belongs.
	 */
	public String getGname(){
		return gname;
	}

	/**
	 * Returns false when the description or DDL changed, when generation of replication support is
	 * requested, or, for a table, when its column groups differ. A non-ReplicatedObjectAttributes
	 * argument returns true. The result updates descChanged and ddlChanged on this instance.
	 */
	public boolean equals(Object obj) 
	{
		if(s_log.isDebugEnabled())			
			s_log.debug("MasterGroupAttributes.equals: IN . Comapring Current and Original Attributes .....");
	
		if((obj instanceof ReplicatedObjectAttributes))
		{
			ReplicatedObjectAttributes origAttr = (ReplicatedObjectAttributes) obj;

			descChanged = false;
			ddlChanged = false;

			// - - - - - - - - - - - - - - - - Check for description change - - - - - - - - - - - - - - - - 
			if(origAttr.getDescription() == null)
			{
				// An original null counts as unchanged when the current value is null or blank.
				// For example, null against "  " is not a change.
				if(this.getDescription() != null  && this.getDescription().trim().length()!=0)
				{
					descChanged = true;
				}
			}
			else
			{
				// A non-null original is compared exactly. For example, "" against a current null
				// counts as a change.
				if(!origAttr.getDescription().equals(this.getDescription()))
				{
					descChanged = true;
				}
			}

			// - - - - - - - - - - - - - - - - Check for DDL text change - - - - - - - - - - - - - - - - 
			if(origAttr.getDdlText() == null)
			{
				if(this.getDdlText() != null  && this.getDdlText().trim().length()!=0)
				{
					ddlChanged = true;
				}
			}
			else
			{
				if(!origAttr.getDdlText().equals(this.getDdlText()))
				{
					ddlChanged = true;
				}
			}

			boolean colGrpsAttrChanged = false;

			if(this.getObjType().equalsIgnoreCase("TABLE"))
			{
				colGrpsAttrChanged = isColumnGroupsAttrChanged(origAttr);
				System.out.println("ColumnGroupsAttributes Changed: " + colGrpsAttrChanged);
			}

			// If genRepSupport is set, equals always reports a difference, so a save is triggered
			// even when nothing else changed.
			if(descChanged || ddlChanged || (this.isGenRepSupport()== true) || colGrpsAttrChanged)
			{
				return false;
			}
		}
		
		return true;
	}
   
	private boolean isColumnGroupsAttrChanged(ReplicatedObjectAttributes orgRepObjAttr)
	{
		ColumnGroupsAttributes orgColGrpsAttr = orgRepObjAttr.getColumnGroupsAttr();

		// With no column group attributes on this side, the groups count as unchanged. Otherwise
		// the result depends on ColumnGroupsAttributes.equals.
		if(this.getColumnGroupsAttr() == null)
		{
			return false;
		}

		if(this.getColumnGroupsAttr().equals(orgColGrpsAttr) == true)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	public boolean isDescChanged()
	{
		return descChanged;
	}

	public boolean isDdlChanged()
	{
		return ddlChanged;
	}

  public void setGenRepSupport(boolean genRepSupport){
		this.genRepSupport = genRepSupport;
  }

  public boolean isGenRepSupport(){
		return this.genRepSupport;
  }

  public void setGenerationStatus(String generationStatus){
		this.generationStatus = generationStatus;
  }

  public String getGenerationStatus(){
		return generationStatus;
  }

	public void setColumnGroupsAttr(ColumnGroupsAttributes columnGroupsAttr){
		this.columnGroupsAttr = columnGroupsAttr;
	}

	public ColumnGroupsAttributes getColumnGroupsAttr(){
		return columnGroupsAttr;
	}

	public Object clone() 
	{
		ReplicatedObjectAttributes objClone = null;
		// super.clone gives a shallow copy. For a table, the column group attributes are then
		// cloned as well, so edits to one snapshot's groups do not show in the other. Like equals,
		// this expects objType to be non-null.
		objClone = (ReplicatedObjectAttributes) super.clone();

		if(this.getObjType().equalsIgnoreCase("TABLE") && objClone.columnGroupsAttr != null)
		{
			 objClone.columnGroupsAttr = (ColumnGroupsAttributes) this.columnGroupsAttr.clone();
		}
		return objClone;
	}
}
