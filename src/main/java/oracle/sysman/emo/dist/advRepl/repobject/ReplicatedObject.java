/*
 * Represents one replicated object being viewed or edited. Its properties live in two
 * ReplicatedObjectAttributes snapshots set up by the constructor, and every getter and setter here
 * works on the current snapshot only. The initializer, the SQL generator and the column groups are
 * each created on first request and then reused. The type checks here read the object type from
 * the current attributes, so that type must be set before they are called.
 */
package oracle.sysman.emo.dist.advRepl.repobject;

import java.util.Hashtable;

import oracle.sysman.emSDK.admObj.AdminObjectException;
import oracle.sysman.emo.adm.DBObject;
import oracle.sysman.emo.adm.EMObjectInitializer;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

/**
 *	This class represents Replicated Objects in adv. repl.
 *DBObject is the super class of this class.
 */
	public class ReplicatedObject extends DBObject {

		/**
		 * Created lazily by getInitializer with this object's locale.
		 */
		private RepObjectInitializer repObjectInitializer = null;
		private RepObjectSQLGenerator sqlGenerator = null;
		/**
		 * Stays null until getColumnGroups first runs.
		 */
		protected ColumnGroups columnGrps ; /*object to hold all column groups and their columns*/
		private boolean tableObj; /*indicates if object type is of type table*/
		private boolean hideShow; /*when false nodes are collapsed other wise not*/
		private boolean tableObjOrPackBody; /*indicates package body stype for alter object */

		/**
		 * Current and original snapshots start as separate empty instances, so later edits to the
		 * current one can be compared against the original.
		 */
		public ReplicatedObject(){
				setCurrentAttributes(new ReplicatedObjectAttributes());
				setOriginalAttributes (new ReplicatedObjectAttributes()); 			
		}
		
		protected void initCreating () {
			
		}

		public EMObjectInitializer getInitializer() 
		{
			if(repObjectInitializer == null)
			{
					repObjectInitializer = new RepObjectInitializer(getLocale());
			}
			return repObjectInitializer;
		}

		/**
		 * Loads existing state only when editing an object. While creating one, nothing is loaded.
		 */
		public void initializeAll() 
			throws AdminObjectException {
			if(!isCreating()) {
					initialize();
 			}
		}

		public EMObjectSQLGenerator getSQLGenerator() 
		{
			if (sqlGenerator == null) {
					sqlGenerator = new RepObjectSQLGenerator();
			}
			return sqlGenerator;
		}
		
		public void validate(Hashtable errors) 
		{
		}

		public void setSname(String sname) {
			((ReplicatedObjectAttributes) getCurrentAttributes()).setSname(sname);
		}

		public String getSname() {
			return ((ReplicatedObjectAttributes) getCurrentAttributes()).getSname();
		}

		public void setOname(String oname) {
			((ReplicatedObjectAttributes) getCurrentAttributes()).setOname(oname);
		}

		public String getOname() {
			return ((ReplicatedObjectAttributes) getCurrentAttributes()).getOname();
		}
		
		public void setObjType(String otype) {
			((ReplicatedObjectAttributes) getCurrentAttributes()).setObjType(otype);
		}

		public String getObjType() {
			return ((ReplicatedObjectAttributes) getCurrentAttributes()).getObjType();
		}

		public void setDescription(String description) {
			((ReplicatedObjectAttributes) getCurrentAttributes()).setDescription(description);
		}

		public String getDescription() {
			return ((ReplicatedObjectAttributes) getCurrentAttributes()).getDescription();
		}

		public void setStatus(String status) {
			((ReplicatedObjectAttributes) getCurrentAttributes()).setStatus(status);
		}

		public String getStatus() {
			return ((ReplicatedObjectAttributes) getCurrentAttributes()).getStatus();
		}

		public void setDdlText(String ddlText) {
			((ReplicatedObjectAttributes) getCurrentAttributes()).setDdlText(ddlText);
		}

		public String getDdlText() {
			return ((ReplicatedObjectAttributes) getCurrentAttributes()).getDdlText();
		}

		public void setGname(String gname) {
				((ReplicatedObjectAttributes) getCurrentAttributes()).setGname(gname);
		}

		public String getGname() {
			return ((ReplicatedObjectAttributes) getCurrentAttributes()).getGname();
		}

		public boolean isTableObj() {
			// Case-insensitive match on "TABLE". Calling this with no object type set throws
			// NullPointerException.
			if(this.getObjType().equalsIgnoreCase("TABLE")) {
				return true;
			}
			else {
				return false;
			}
		}

		public void setHideShow(boolean hideShow) {
			this.hideShow =  hideShow;
		}

		public boolean isHideShow() {
			return hideShow;
		}

		public boolean isTableObjOrPackBody() {

			// TABLE and PACKAGE BODY match in any case, but PROCEDURE matches only in exact upper
			// case.
			if(this.getObjType().equalsIgnoreCase("TABLE") 
								|| this.getObjType().equalsIgnoreCase("PACKAGE BODY")
								|| this.getObjType().equals("PROCEDURE")) {
				return true;
			}
			else {
				return false;
			}
		}

		/**
		 * These flags are set as a side effect of ReplicatedObjectAttributes.equals, so they
		 * reflect the last comparison that was run.
		 */
		public boolean isDescChanged() {
			return ((ReplicatedObjectAttributes) getCurrentAttributes()).isDescChanged();
		}

		public boolean isDdlChanged() {
			return ((ReplicatedObjectAttributes) getCurrentAttributes()).isDdlChanged();
		}

		public void setGenRepSupport(boolean genRepSupport) {
			((ReplicatedObjectAttributes) getCurrentAttributes()).setGenRepSupport( genRepSupport);
		}

		public boolean isGenRepSupport() {
			return ((ReplicatedObjectAttributes) getCurrentAttributes()).isGenRepSupport();
		}

		public void setGenerationStatus(String generationStatus) {
				((ReplicatedObjectAttributes) getCurrentAttributes()).setGenerationStatus(generationStatus);	
		}

		public String getGenerationStatus() {
			return ((ReplicatedObjectAttributes) getCurrentAttributes()).getGenerationStatus();
		}

		/**
		 * The first call builds the groups and runs setup(this) once. Later calls return the same
		 * instance without setting it up again.
		 */
		public ColumnGroups getColumnGroups() {
				if (columnGrps == null) {
						columnGrps = new ColumnGroups();
						columnGrps.setup(this);						
				}
				return columnGrps;
		}
}
