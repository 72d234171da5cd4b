/*
 * Builds storage clause text from SchemaObjectStorageClauseAttributes. getCreateSQL and getEditSQL
 * cast the admin object to SchemaObjectStorageClause and pass its current attributes, and for an
 * edit also its original attributes, to getCreateStorageClause or getEditStorageClause. The create
 * form writes every set field, while the edit form writes only fields that differ from the
 * original, and writes INITIAL and FREELIST GROUPS only when creating or new. getSpatialStorageSQL
 * writes the extent settings alone. Every keyword constant has a space on each side, so the pieces
 * join without extra separators.
 */
package oracle.sysman.emo.adm.schema;

import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;

public class SchemaObjectStorageClauseSQLGenerator extends EMObjectSQLGenerator
{
   public static final String FREELISTS = " FREELISTS ";
   public static final String FREELIST_GROUPS = " FREELIST GROUPS ";
   public static final String BUFFER_POOL = " BUFFER_POOL ";
   public static final String INITIAL = " INITIAL ";
   public static final String NEXT = " NEXT ";
   public static final String MINEXTENTS = " MINEXTENTS ";
   public static final String MAXEXTENTS_UNLIMITED = " MAXEXTENTS UNLIMITED ";
	public static final String MAXEXTENTS = " MAXEXTENTS ";
   public static final String PCTINCREASE = " PCTINCREASE ";
   public static final String KB = "K";
   public static final String MB = "M";
	
   public void SchemaObjectStorageClauseSQLGenerator()
   {
   }		
	   
   public String getCreateSQL(BaseAdminObject object)
   {
      // Throws ClassCastException if the object is not a SchemaObjectStorageClause.
      SchemaObjectStorageClause sc = (SchemaObjectStorageClause)object;
      SchemaObjectStorageClauseAttributes curr = (SchemaObjectStorageClauseAttributes)sc.getCurrentAttributes();
      return getCreateStorageClause(curr);
   }
   
   public String getEditSQL(BaseAdminObject object)
   {
      SchemaObjectStorageClause sc = (SchemaObjectStorageClause)object;
      SchemaObjectStorageClauseAttributes curr = (SchemaObjectStorageClauseAttributes)sc.getCurrentAttributes();
      SchemaObjectStorageClauseAttributes orig = (SchemaObjectStorageClauseAttributes)sc.getOriginalAttributes();
      // Passes false for both isCreating and isNew, so edit SQL from this path never holds INITIAL
      // or FREELIST GROUPS.
      return getEditStorageClause( curr, orig, false, false);
   }

   /**
    * Example: initial 64 with unit 2, next unset, min 1, unlimited set, pct -1, one free list, one
    * group and pool DEFAULT give INITIAL 64K MINEXTENTS 1 MAXEXTENTS UNLIMITED FREELISTS 1
    * FREELIST GROUPS 1 BUFFER_POOL DEFAULT, with doubled spaces where two padded keywords meet.
    */
   public String getCreateStorageClause(SchemaObjectStorageClauseAttributes curr)
   {
      StringBuffer sql = new StringBuffer();
		if (curr.getInitExtentSize() != SchemaObjectStorageClauseAttributes.UNINITIALIZED)
		{
			 sql = sql.append(INITIAL).append(sizeClause( curr.getInitExtentSize(), curr.getInitExtentSizeUnit()));
		}

		if (curr.isExtentsAvailable())
		{			
		   if (curr.getNextExtentSize() != SchemaObjectStorageClauseAttributes.UNINITIALIZED)
		   {
				sql = sql.append(NEXT).append (sizeClause( curr.getNextExtentSize(), curr.getNextExtentSizeUnit()));
		   }

	   	if (curr.getMinExtents() != SchemaObjectStorageClauseAttributes.UNINITIALIZED)
		   {
				sql = sql.append(MINEXTENTS).append(curr.getMinExtents());
		   }
			
			// Unlimited takes precedence, so MAXEXTENTS n is written only while unlimited is off.
			if (curr.getUnlimitedMaxExtents())
			{
				sql = sql.append(MAXEXTENTS_UNLIMITED);
			}
			else
			{
		   	if (curr.getMaxExtents() != SchemaObjectStorageClauseAttributes.UNINITIALIZED)
			   {
					sql = sql.append(MAXEXTENTS).append(curr.getMaxExtents());
			   }
			}

			if (curr.getPctIncrease() != SchemaObjectStorageClauseAttributes.UNINITIALIZED)
		   {
				sql = sql.append(PCTINCREASE).append(curr.getPctIncrease());
		   }
		}
		
		if (curr.isFreeListsAvailable())
		{	      
	      if (curr.getFreeLists() != SchemaObjectStorageClauseAttributes.UNINITIALIZED)
		   {
	      	sql = sql.append(FREELISTS).append(curr.getFreeLists());
	      }
	      
	      if (curr.getFreeListGroups() != SchemaObjectStorageClauseAttributes.UNINITIALIZED)
		   {
			   sql = sql.append(FREELIST_GROUPS).append(curr.getFreeListGroups());
	   	}
		}
		// Appended with no check, so a create clause always ends with the buffer pool keyword and
		// name.
		sql = sql.append(BUFFER_POOL).append(curr.getBufferPool());
		return sql.toString();
    }
 
   /**
    * Compares each field of curr with orig. A field set back to -1 is never written, so clearing a
    * value emits nothing for it, and with no differences the result is an empty string.
    */
   public String getEditStorageClause(SchemaObjectStorageClauseAttributes curr,
										SchemaObjectStorageClauseAttributes orig, boolean isCreating, boolean isNew)
   {
      StringBuffer sql = new StringBuffer();		
		
      // Example: orig initial 64 with unit 2 and curr 1 with unit 3 write INITIAL 1M when isNew is
      // true, and nothing for INITIAL when both flags are false.
      if ((isCreating || isNew) &&
				curr.getInitExtentSize() != SchemaObjectStorageClauseAttributes.UNINITIALIZED && 
				(curr.getInitExtentSize() != orig.getInitExtentSize() ||
				curr.getInitExtentSizeUnit() != orig.getInitExtentSizeUnit()))
      {
			sql = sql.append(INITIAL).append(sizeClause( curr.getInitExtentSize(), curr.getInitExtentSizeUnit()));
      }

		if (curr.isExtentsAvailable())
		{
	      if (curr.getNextExtentSize() != SchemaObjectStorageClauseAttributes.UNINITIALIZED && 
					(curr.getNextExtentSize() != orig.getNextExtentSize() ||
					curr.getNextExtentSizeUnit() != orig.getNextExtentSizeUnit()))
	      {
				sql = sql.append(NEXT).append(sizeClause( curr.getNextExtentSize(), curr.getNextExtentSizeUnit()));
			}
      
			if (curr.getMinExtents() != SchemaObjectStorageClauseAttributes.UNINITIALIZED &&
					curr.getMinExtents() != orig.getMinExtents())
		   {				
				sql = sql.append(MINEXTENTS).append(curr.getMinExtents());
		   }

			// Switching from unlimited back to a numeric maximum writes the set number; otherwise
			// only a changed number is written, and never while unlimited stays chosen.
			if (curr.getUnlimitedMaxExtents() && !orig.getUnlimitedMaxExtents())
			{
				sql = sql.append(MAXEXTENTS_UNLIMITED);
			}
			else
			{
	      	if (!curr.getUnlimitedMaxExtents() && curr.getMaxExtents() != SchemaObjectStorageClauseAttributes.UNINITIALIZED &&
						(curr.getMaxExtents() != orig.getMaxExtents() || orig.getUnlimitedMaxExtents()))
		      {
				   sql = sql.append(MAXEXTENTS).append(curr.getMaxExtents());
				}
			}
      			

			if (curr.getPctIncrease() != SchemaObjectStorageClauseAttributes.UNINITIALIZED &&
					curr.getPctIncrease() != orig.getPctIncrease())
		   {				
				sql = sql.append(PCTINCREASE).append(curr.getPctIncrease());
		   }
		}
      
		if(curr.isFreeListsAvailable())
		{	
	     // FREELISTS is written for any changed count whatever the two flags are, unlike FREELIST
	     // GROUPS below.
	     if (curr.getFreeLists() != orig.getFreeLists() && 
					(curr.getFreeLists() != SchemaObjectStorageClauseAttributes.UNINITIALIZED))
	   	{
	         sql = sql.append(FREELISTS).append(curr.getFreeLists());
	      }

	      if ((isCreating || isNew) && curr.getFreeListGroups() != orig.getFreeListGroups() && 
					(curr.getFreeListGroups() != SchemaObjectStorageClauseAttributes.UNINITIALIZED))
	      {
	         sql = sql.append(FREELIST_GROUPS).append(curr.getFreeListGroups());
			}
		}
	
      // equals is called on the current pool, so it must not be null, and an orig pool of null
      // counts as a change.
      if (!curr.getBufferPool().equals(orig.getBufferPool()))
	   {
         sql = sql.append(BUFFER_POOL).append(curr.getBufferPool());
      }
      return sql.toString();
   }

   /**
    * Returns an empty string for null attributes, and unlike getCreateStorageClause it never
    * writes free lists or a buffer pool.
    */
   public String getSpatialStorageSQL(SchemaObjectStorageClauseAttributes curr)
   {
      StringBuffer sql = new StringBuffer();
      sql.append("");

	    if(curr == null)
			return sql.toString();
			
			if (curr.getInitExtentSize() != SchemaObjectStorageClauseAttributes.UNINITIALIZED)
		   {
		    	sql = sql.append(INITIAL).append(sizeClause( curr.getInitExtentSize(), curr.getInitExtentSizeUnit()));
			}

		if (curr.isExtentsAvailable())
		{			
		   if (curr.getNextExtentSize() != SchemaObjectStorageClauseAttributes.UNINITIALIZED)
		   {
				sql.append(NEXT).append(sizeClause( curr.getNextExtentSize(), curr.getNextExtentSizeUnit()));
		   }

	   	if (curr.getMinExtents() != SchemaObjectStorageClauseAttributes.UNINITIALIZED)
		   {
				sql.append(MINEXTENTS).append(curr.getMinExtents());
		   }
			
			if (curr.getUnlimitedMaxExtents())
			{
				sql.append(MAXEXTENTS_UNLIMITED);
			}
			else
			{
		   	if (curr.getMaxExtents() != SchemaObjectStorageClauseAttributes.UNINITIALIZED)
			   {
					sql.append(MAXEXTENTS).append(curr.getMaxExtents());
			   }
			}

			if (curr.getPctIncrease() != SchemaObjectStorageClauseAttributes.UNINITIALIZED)
		   {
				sql.append(PCTINCREASE).append(curr.getPctIncrease());
		   }
		}
      return sql.toString();
   }

   /**
    * Shared by all three builders. sizeClause(512, 3) gives 512M, and any unit code other than 2
    * or 3 gives the bare number 512.
    */
   public static String sizeClause(int size, short sizeUnit)
   {
      StringBuffer sql = new StringBuffer();

      sql = sql.append(size);
      // size unit codes: 2 = kilobytes, 3 = megabytes
      if(sizeUnit == 2)
         sql = sql.append(KB);
      else if(sizeUnit == 3)
         sql = sql.append(MB);

      return sql.toString();
   }
}
