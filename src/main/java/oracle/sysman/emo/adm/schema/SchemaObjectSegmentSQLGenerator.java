/*
 * Builds the segment-attribute text of a schema object's create or edit SQL by comparing the
 * segment's current attributes with its original ones. getCreateSQL and getEditSQL both call
 * getSegmentSQL, which appends clauses in a fixed order: tablespace, columnar compression,
 * PCTFREE, PCTUSED, INITRANS, MAXTRANS, edit-mode tablespace, STORAGE, LOGGING and general
 * compression. When creating, or when all storage SQL is shown, most clauses are printed whenever
 * their value is set. When editing, most clauses appear only if the value differs from the
 * original. The two compression flags are instance state that getSegmentSQL rewrites for table
 * parents, so their values carry over between calls on the same generator.
 */
package oracle.sysman.emo.adm.schema;

import oracle.sysman.db.adm.util.BeanUtils;
import oracle.sysman.emSDK.admObj.BaseAdminObject;
import oracle.sysman.emo.adm.EMObjectSQLGenerator;
import oracle.sysman.emo.adm.schema.index.Index;
import oracle.sysman.emo.adm.schema.table.Table;

/**
 * The SegmentSQLGenerator class generates the segment clauses of a Schema Object,
 * such as tablespace, compression, pctfree, pctused, initrans, maxtrans, storage and logging
 */
public class SchemaObjectSegmentSQLGenerator extends EMObjectSQLGenerator
{
  /**
   * Tablespace name that means "use the default"; a current name equal to it suppresses the
   * create-mode TABLESPACE clause.
   */
  public static final String DEFAULT = "<Default>";
  public static final String TABLESPACE = " TABLESPACE ";
  public static final String PCTFREE = " PCTFREE ";
  public static final String PCTUSED = " PCTUSED ";
  public static final String INITRANS = " INITRANS ";
  public static final String MAXTRANS = " MAXTRANS ";
  public static final String STORAGE = " STORAGE ";
  /**
   * The spacing inside these keyword constants keeps concatenated clauses separated without extra
   * separators.
   */
  public static final String OPEN_PAREN = " (";
  public static final String CLOSE_PAREN = ") ";
  public static final String LOGGING = " LOGGING ";
  public static final String NOLOGGING = " NOLOGGING ";
  public static final String COMPRESS = " COMPRESS ";
  public static final String NOCOMPRESS = " NOCOMPRESS ";
  public static final String COMPRESS_DIRECT_LOAD = " COMPRESS FOR DIRECT_LOAD OPERATIONS ";
  public static final String COMPRESS_ALL = " COMPRESS FOR ALL OPERATIONS ";
  public static final String MOVE =  " MOVE ";

  // Newer compression syntax
  public static final String COMPRESS_DIRECT_LOAD_NEW = " COMPRESS BASIC ";
  public static final String COMPRESS_ALL_NEW = " COMPRESS FOR OLTP ";

  /* Warehouse Compression options for tables */
  public static final String COMPRESS_QUERY = " COMPRESS FOR QUERY ";
  public static final String COMPRESS_QUERY_LOW = " COMPRESS FOR QUERY LOW ";
  public static final String COMPRESS_QUERY_HIGH = " COMPRESS FOR QUERY HIGH ";
  public static final String COMPRESS_ARCHIVE = " COMPRESS FOR ARCHIVE ";
  public static final String COMPRESS_ARCHIVE_LOW = " COMPRESS FOR ARCHIVE LOW ";
  public static final String COMPRESS_ARCHIVE_HIGH = " COMPRESS FOR ARCHIVE HIGH ";
  /**
   * These suffixes have no leading space because they are appended after a constant that already
   * ends in one, e.g. " COMPRESS FOR QUERY LOW " + "ROW LEVEL LOCKING ".
   */
  public static final String COMPRESS_ROW_LEVEL_LOCKING = "ROW LEVEL LOCKING ";
  public static final String COMPRESS_LEVEL_HIGH = "HIGH ";
  public static final String COMPRESS_LEVEL_LOW = "LOW ";

  public static final String COMPRESS_ADVANCED_LOW = " COMPRESS ADVANCED LOW ";
  public static final String COMPRESS_ADVANCED_HIGH = " COMPRESS ADVANCED HIGH ";
  public static final String SPACE = " ";

  /**
   * Gates compress codes 2 to 7 and 14 to 17. Without it those codes append nothing.
   */
  private boolean m_bAdvancedCompressOption = false;
  /**
   * Picks the newer keywords for codes 1 and 2 (" COMPRESS BASIC ", " COMPRESS FOR OLTP ") over
   * the "FOR ... OPERATIONS" forms, and only when the advanced option is also on.
   */
  private boolean m_bNewCompressionSyntax = false;

  public boolean isAdvancedCompressOption()
  {
    return m_bAdvancedCompressOption;
  }

  public void setAdvancedCompressOption(boolean bAdvancedCompressOption){
    m_bAdvancedCompressOption = bAdvancedCompressOption;
  }

  public boolean isNewCompressionSyntax(){	
	  return m_bNewCompressionSyntax; 
  }
	
  public void setNewCompressionSyntax(boolean bNewCompressionSyntax){	
	  m_bNewCompressionSyntax = bNewCompressionSyntax; 
  }

  @Override
  public String getCreateSQL(BaseAdminObject object)
  {
    // Create mode: clauses are printed whenever their value is set, even if it matches the
    // original.
    return getSegmentSQL(object, true);
  }

  @Override
  public String getEditSQL(BaseAdminObject object)
  {
    // Edit mode: showAllStorageSQL is false, so most clauses appear only when their value differs
    // from the original.
    return getSegmentSQL(object, false);
  }

  /**
   * This function determines if all the create clauses need to be shown,
   * i.e. if the initial values are default, then the create clauses shown can be reduced.
   * @param attrs
   * @param isCreating
   * @return true if all the storage clauses are to be shown
   */
  public boolean showAllStorageSQL(SchemaObjectSegmentAttributes attrs, boolean isCreating)
  {
    // Always false when editing. When creating, it is false only if the default initial values are
    // used, which reduces the clauses to the ones that changed.
    return isCreating && !attrs.isDefaultInitUsed();
  }

  private String getSegmentSQL(BaseAdminObject object, boolean isCreating)
  {
    boolean bPartitioned = false;
    // Clauses are appended in a fixed order, and each constant carries its own spacing. The result
    // is an empty string when no clause applies.
    StringBuffer clause = new StringBuffer();

    /* get the current and original segment attributes */
    SchemaObjectSegment segment = (SchemaObjectSegment) object;

    // The parent may be null, in which case objAttrs stays null and is still passed to
    // setStorageFlags below.
    SchemaObject obj = (SchemaObject) segment.getParentAdminObject();
    SchemaAttributes objAttrs = null;
    if (obj != null)
	 objAttrs = (SchemaAttributes) obj.getCurrentAttributes();

    // Only table parents update the compression flags. For other parents the flags keep whatever
    // values were last set on this generator.
    if ( ((SchemaObjectSegment)object).getParentAdminObject() instanceof Table )
    {
      // This can only turn the advanced option off. Once an index-organized table clears it, it
      // stays false for later calls until setAdvancedCompressOption(true) is called again.
      setAdvancedCompressOption( isAdvancedCompressOption() && !((Table)((SchemaObjectSegment)object).getParentAdminObject()).isIOT() );
      setNewCompressionSyntax( (((SchemaObjectSegment)object).isHybridColumnarCompressionEnabled() ||
                               ((SchemaObjectSegment)object).isEnhancedHybridColumnarCompressionEnabled()) );
      bPartitioned = ((Table)((SchemaObjectSegment)object).getParentAdminObject()).isPartitioned();
    }

    SchemaObjectSegmentAttributes current = (SchemaObjectSegmentAttributes) segment.getCurrentAttributes();
    SchemaObjectSegmentAttributes original = (SchemaObjectSegmentAttributes) segment.getOriginalAttributes();
    /*Now set the storage oriented flag values*/
    SchemaObjectSegmentInitializer segInit = (SchemaObjectSegmentInitializer)segment.getInitializer();
    // Runs before any clause is built, so the flags it sets on current are in place when the
    // checks below read them.
    if (segInit != null) segInit.setStorageFlags(objAttrs,current);
    
    /* Check if we need to show all the storage clause SQL */
    boolean showSQL = showAllStorageSQL(current, isCreating);

    /* Compare against empty attributes when there are no original ones */
    if (original == null) {
      // A fresh attribute object makes any current value that differs from its initial values
      // count as a change.
      original = new SchemaObjectSegmentAttributes();
    }

    /*
     * Print the table space clause
     * only if <Default> was not chosen during a create
     */
    if (current.getTblspcName() != null && current.getTblspcName().length() > 0 && !current.getTblspcName().equals(DEFAULT)
            && (showSQL || isCreating))
    {
         // Because showSQL implies isCreating, this clause is effectively printed only during a
         // create.
         clause = clause.append(TABLESPACE).append(BeanUtils.addQuotes(current.getTblspcName()));
      }

    //Columnar and row level locking compression, used with the advanced compress option (non-IOT)
    if(current.getCompress() > -1 && ((current.isOrganizationColumnar() || 
    	isCompressRowLevelLocking(current.getCompress())) && (isCreating || showSQL ||  
        (current.isCompressMoveTable() && !original.isCompressMoveTable()) ||
        (current.getCompress() != original.getCompress())))) 
    {
    	//Check for the advanced compress flag to use new compress clause
    	String sMove = current.isCompressMoveTable() ? MOVE : "";
    	// This block runs only for columnar segments or codes 14 to 17. Each code maps to one
    	// warehouse clause, and only when the advanced option is on: 3 gives QUERY LOW, 4 gives
    	// QUERY or QUERY HIGH, 5 to 7 give ARCHIVE variants, and 14 to 17 add ROW LEVEL LOCKING.
    	// For example, code 15 with the move flag set yields " MOVE  COMPRESS FOR QUERY HIGH ROW
    	// LEVEL LOCKING ". These codes match no branch in the later compress block, so nothing is
    	// printed twice.
    	if( isAdvancedCompressOption() && (current.getCompress() == 4)) {
    		if( current.isEnhancedHybridColumnarCompressionEnabled()) {
    			// For code 4, the enhanced hybrid columnar flag on current chooses HIGH over the
    			// plain QUERY form.
    			clause = clause.append(sMove + COMPRESS_QUERY_HIGH);
    		} else {
    			clause = clause.append(sMove + COMPRESS_QUERY);
    		}
    	} else if(isAdvancedCompressOption() && (current.getCompress() == 3)) {
    		clause = clause.append(sMove + COMPRESS_QUERY_LOW);
    	} else if(isAdvancedCompressOption() && (current.getCompress() == 5)) {
    		clause = clause.append(sMove + COMPRESS_ARCHIVE);
    	} else if(isAdvancedCompressOption() && (current.getCompress() == 6)) {
    		clause = clause.append(sMove + COMPRESS_ARCHIVE_LOW);
    	} else if(isAdvancedCompressOption() && (current.getCompress() == 7)) {
    		clause = clause.append(sMove + COMPRESS_ARCHIVE_HIGH);
    	} else if(isAdvancedCompressOption() && (current.getCompress() == 14)) {
    		clause = clause.append(sMove + COMPRESS_QUERY_LOW + COMPRESS_ROW_LEVEL_LOCKING);
    	} else if(isAdvancedCompressOption() && (current.getCompress() == 15)) {
    		clause = clause.append(sMove + COMPRESS_QUERY_HIGH + COMPRESS_ROW_LEVEL_LOCKING);
    	} else if(isAdvancedCompressOption() && (current.getCompress() == 16)) {
    		clause = clause.append(sMove + COMPRESS_ARCHIVE_LOW + COMPRESS_ROW_LEVEL_LOCKING);
    	} else if(isAdvancedCompressOption() && (current.getCompress() == 17)) {
    		clause = clause.append(sMove + COMPRESS_ARCHIVE_HIGH + COMPRESS_ROW_LEVEL_LOCKING);
    	}
    }

    // A value of -1 means unset. The clause also needs the availability flag, plus either show-all
    // or a change from the original.
    if (current.getPctFree() > -1)
    {
      if(current.isPctFreeAvailable() && (showSQL||(current.getPctFree()!=original.getPctFree())))
    	  clause = clause.append(PCTFREE).append(current.getPctFree());
    }
    if (current.getPctUsed() > -1 )
    {
    	if(current.isPctUsedAvailable() && (showSQL||(current.getPctUsed() != original.getPctUsed())))
    		clause = clause.append(PCTUSED).append(current.getPctUsed());
    }
    // INITRANS and MAXTRANS use 0 or below as unset, unlike PCTFREE and PCTUSED, which use -1.
    if (current.getInitTrans() > 0)
    {
      if (showSQL || (current.getInitTrans() != original.getInitTrans()))
        clause = clause.append(INITRANS).append(current.getInitTrans());
    }
    if (current.getMaxTrans() > 0)
    {
      if (showSQL || (current.getMaxTrans() != original.getMaxTrans()))
        clause = clause.append(MAXTRANS).append(current.getMaxTrans());
    }

    // add tablespace in edit mode, only if not available in create mode
    if (!isCreating
                                          && current.isEditTblspcAvailable()
                                          && !current.getTblspcName().equals(original.getTblspcName()))
    {
      // Edit-only counterpart of the create tablespace clause. It requires a non-null current
      // tablespace name and compares it with the original, so a change of tablespace alone is
      // enough to emit it.
      clause = clause.append(TABLESPACE).append(BeanUtils.addQuotes(current.getTblspcName())).append(SPACE);
    }

    /* Print the storage clause if needed */
    String storageClause = null;
    // The segment must have a storage clause whose generator is a
    // SchemaObjectStorageClauseSQLGenerator, or this cast fails.
    SchemaObjectStorageClauseSQLGenerator storageSQLGen =
      (SchemaObjectStorageClauseSQLGenerator) segment.getStorageClause().getSQLGenerator();

    if (!showSQL)
    {
      // Editing, or creating with default initial values, asks for only the storage parameters
      // that differ. isCreating and the new flag are passed so the storage generator can decide
      // for itself.
      storageClause =
        storageSQLGen.getEditStorageClause(current.getStorageAttributes(),original.getStorageAttributes(),
                                           isCreating,current.getNew());
    }
    else
      storageClause =
        storageSQLGen.getCreateStorageClause(current.getStorageAttributes());
    if (storageClause != null && storageClause.length() > 0)
    {
      // The storage text is wrapped as " STORAGE  (" + text + ") ", and only when it is non-empty.
      clause = clause.append(STORAGE).append(OPEN_PAREN).append(storageClause).append(CLOSE_PAREN);
    }

    if ((showSQL || (current.getLogging() != original.getLogging()))
        && (current.isLoggingAvailable()))
    {
      // Logging codes: 1 gives LOGGING, 0 gives NOLOGGING, and any other value (the default)
      // prints nothing.
      if (current.getLogging() == 1)
      {
        clause = clause.append(LOGGING);
      }
      else if (current.getLogging() == 0)
      {
        clause = clause.append(NOLOGGING);
      }
      else
      {
        // Do nothing for default
      }
    }

    // No compression clause for bitmap indexes
    boolean bCompressAllowed = true;
    // Bitmap-index parents suppress the general compress clause below. The columnar block above is
    // not affected by this check.
    if( ((SchemaObjectSegment)object).getParentAdminObject() instanceof Index )
    {
      if ( ((Index)((SchemaObjectSegment)object).getParentAdminObject()).isBitmapIndex() )
        bCompressAllowed = false;
    }

    /*
     * Print the compress clause when creating, when all clauses are shown,
     * or when the compression setting or move flag has changed
     */
    if(current.getCompress() > -1 && bCompressAllowed &&
    	(isCreating || showSQL || (current.isCompressMoveTable() && !original.isCompressMoveTable()) ||
             (current.getCompress() != original.getCompress())))
    {
      //Check for the advanced compress flag to use new compress clause
      String sMove = current.isCompressMoveTable() ? MOVE : "";
      // Code 1 is skipped when editing a columnar segment. Otherwise it prints COMPRESS BASIC
      // (advanced option with new syntax), COMPRESS FOR DIRECT_LOAD OPERATIONS (advanced option
      // only) or a plain COMPRESS.
      if(current.getCompress() == 1) {
        if ( isCreating || ! segment.isOrganizationColumnar() )
        {
          clause = clause.append(sMove +
                                 (isAdvancedCompressOption() ? (isNewCompressionSyntax() ? COMPRESS_DIRECT_LOAD_NEW :
                                                                                           COMPRESS_DIRECT_LOAD) :
                                                               COMPRESS));
        }
      } else if(current.getCompress() == 0) {
        // Code 0 prints NOCOMPRESS, with the MOVE prefix if the move flag is set.
        clause = clause.append(sMove + NOCOMPRESS);
      } else if(isAdvancedCompressOption() && current.getCompress() == 2) {
        // Code 2 needs the advanced option. Without it, nothing is printed.
        clause = clause.append(sMove +
                               (isNewCompressionSyntax() ? COMPRESS_ALL_NEW : COMPRESS_ALL) ); 
                               }
      else if(current.getCompress() == 12) {
        // Codes 12 and 13 need no advanced option and never receive the MOVE prefix.
        clause = clause.append(COMPRESS_ADVANCED_LOW);
      }
      else if(current.getCompress() == 13) {
        clause = clause.append(COMPRESS_ADVANCED_HIGH);
      }
                               
    }

    return clause.toString();
  }
  
  // Compression settings with row level locking
  private boolean isCompressRowLevelLocking(int iCompress)
  {
	  // Codes 14 to 17 are the row-level-locking variants that let the columnar block run even for
	  // non-columnar segments.
	  return (iCompress == 14 || iCompress == 15 )
	  || (iCompress == 16) || (iCompress == 17);	  
  }
}
