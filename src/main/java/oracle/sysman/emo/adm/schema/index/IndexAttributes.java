/*
 * Holds the settings and statistics of one database index. Most values are public fields that are
 * assigned directly, for example by DBIndexXmlInitializer. The path, asynchronous and type
 * settings sit behind getters and setters. Numeric fields use UNINITIALIZED (-1) to mean no value,
 * and clone copies the nested column, spatial, segment and partition attributes into the new
 * object.
 */
package oracle.sysman.emo.adm.schema.index;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

import oracle.sysman.emo.adm.schema.SchemaAttributes;
import oracle.sysman.emo.adm.schema.SchemaObjectSegmentAttributes;
import oracle.sysman.emo.adm.schema.partitions.DataPartitionsAttributes;

public class IndexAttributes extends SchemaAttributes
{
   private static final long serialVersionUID = 1L;
   public String m_status;
   public String m_isAutoIndex;

   /**
    * True for an index on a table; the XML initializer clears it for an index on a cluster, and
    * then m_onSchemaName and m_onObjectName name the cluster.
    */
   public boolean m_bOnTable;
   public String m_onSchemaName;
   public String m_onObjectName;

   private boolean m_onPartitioned;
   private boolean m_bOnIOT;

   public boolean m_bUnique;
   public boolean m_bNosort;
   public boolean m_bPartitioned;
   public boolean m_bReverse;
   public boolean m_bBitmapJoin;
   public boolean m_bFunctionalIndex;
   public boolean m_bFunctionalIndexEnabled;

   public boolean m_bOnline;
   public boolean m_bComputeStatistics;
   public boolean m_bUsable;

   private boolean m_bHidePartitions=false;

   private DataPartitionsAttributes m_idxPartAttr = null;

   private boolean m_bInitializeAll = false;

   public boolean m_bCompress;
   /**
    * Key-compression prefix length: 0 after construction, or -1 (UNINITIALIZED) after XML
    * initialization when no parseable value is given.
    */
   public int m_prefixLength;

   /**
    * Stays UNINITIALIZED until setAdvancedCompress stores a value.
    */
   public int m_iAdvancedCompress = UNINITIALIZED;

   public boolean m_bParallel;
   public boolean m_bDefaultDegree;
   /**
    * Holds a real degree only when m_bParallel is true and m_bDefaultDegree is false; otherwise it
    * is UNINITIALIZED.
    */
   public int m_degree;

   public boolean m_bDefaultInstancesNumber;
   public int m_instancesNumber;

   /**
    * Null until assigned; isFunctionalIndex reads from it.
    */
   public IndexColumnsAttributes m_indColAttr = null;
   public IndexSpatialAttributes m_indSpatialAttr = null;

   private boolean m_bSpatialIndex;

   /**
    * Optimizer statistics are kept as the strings read from the index description, not as numbers.
    */
   public String m_lastAnalyzed;
   public String m_blevel;
   public String m_distinctKeys;
   public String m_clusteringFactor;
   public String m_leafBlocks;
   public String m_avgLeafBlocksPerKey;
   public String m_avgDataBlocksPerKey;
   public String m_numRows;
   public String m_sampleSize;
   /**
    * Calendar fixed to the US locale, whatever the default locale is.
    */
   public Calendar m_analysisCalendar = new GregorianCalendar(Locale.US);

   public static final int UNINITIALIZED = -1;

	private boolean asynchronousIndex;
	private String pathTable;
	private String pathTablespace;
	private String pathSubsetting = "includeAll";
	private String pathSubsettingPaths;
	private String asynchronousIndexType;
	/**
	 * Defaults to "bTreeIndex"; DBIndexXmlInitializer changes it to "bitmapIndex" only for bitmap
	 * indexes.
	 */
	private String indexType = "bTreeIndex";
	private String xmlTypeColumnName;

	private String frequency;
	private int interval = 1;

	private boolean pathSubsettingRequired;
	private boolean pathTableRequired;
	private boolean pathTablespaceRequired;

	public String getXmlTypeColumnName() {
		return xmlTypeColumnName;
	}

	public void setXmlTypeColumnName(String xmlColumnName) {
		this.xmlTypeColumnName = xmlColumnName;
	}

	public boolean isPathSubsettingRequired() {
		return pathSubsettingRequired;
	}

	public void setPathSubsettingRequired(boolean pathSubsettingRequired) {
		this.pathSubsettingRequired = pathSubsettingRequired;
	}

	public boolean isPathTableRequired() {
		return pathTableRequired;
	}

	public void setPathTableRequired(boolean pathTableRequired) {
		this.pathTableRequired = pathTableRequired;
	}

	public boolean isPathTablespaceRequired() {
		return pathTablespaceRequired;
	}

	public void setPathTablespaceRequired(boolean pathTablespaceRequired) {
		this.pathTablespaceRequired = pathTablespaceRequired;
	}

	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public void setIndexType(String indexType) {
		this.indexType = indexType;
	}

	public String getIndexType () {
		return indexType;
	}

	public String getAsynchronousIndexType() {
		return asynchronousIndexType;
	}

	public void setAsynchronousIndexType(String asynchronousIndexType) {
		this.asynchronousIndexType = asynchronousIndexType;
	}

	public String getPathSubsetting() {
		return pathSubsetting;
	}

	public void setPathSubsetting(String pathSubsetting) {
		this.pathSubsetting = pathSubsetting;
	}

	public String getPathSubsettingPaths() {
		return pathSubsettingPaths;
	}

	public void setPathSubsettingPaths(String pathSubsettingPaths) {
		this.pathSubsettingPaths = pathSubsettingPaths;
	}

	public String getPathTable() {
		return pathTable;
	}

	public void setPathTable(String pathTable) {
		this.pathTable = pathTable;
	}

	public String getPathTablespace() {
		return pathTablespace;
	}

	public void setPathTablespace(String pathTablespace) {
		this.pathTablespace = pathTablespace;
	}

	public boolean isAsynchronousIndex() {
		return asynchronousIndex;
	}

	public void setAsynchronousIndex(boolean asynchronousIndex) {
		this.asynchronousIndex = asynchronousIndex;
	}

	/*
    * Constructor for certain cases
    */
   public IndexAttributes()
   {
      // The defaults describe a serial, usable, uncompressed index on a table, with the
      // functional, partitioned-table and IOT flags off; degree and instances number start
      // UNINITIALIZED with their default flags true.
      m_bBitmapJoin = false;
      m_bOnTable = true;
      m_bNosort = false;
      m_bUsable = true;
      m_bCompress = false;
      m_prefixLength = 0;
      m_bParallel = false;
      m_bDefaultDegree = true;
      m_degree = UNINITIALIZED;
      m_bDefaultInstancesNumber = true;
      m_instancesNumber = UNINITIALIZED;
      m_bFunctionalIndex = false;
      m_bFunctionalIndexEnabled = false;
      m_onPartitioned = false;
      m_bOnIOT = false;

    }

   /**
    * @return the name
    */
   public String getName() {
       return name;
   }

   /**
    * @return the object schema
    */
  public String getObjectSchema(){
	   return m_onSchemaName;
  }

   /*
    * Obtains index's table name
    */
   public String getObjectName()
   {
      return m_onObjectName;
   }

   public boolean getOnPartitioned()
   {
      return m_onPartitioned;
   }
   public void setOnPartitioned(boolean value)
   {
     m_onPartitioned=value;
   }
   public boolean getOnIOT()
   {
      return m_bOnIOT;
   }
   public void setOnIOT(boolean value)
   {
     m_bOnIOT=value;
   }

   public int getAdvancedCompress()
   {
      return m_iAdvancedCompress;
   }

   public void setAdvancedCompress(int iCompress)
   {
      m_iAdvancedCompress = iCompress;
   }


   /*
    * Flag method to determine whether the index is on a function,
    * as reported by the index columns attributes.
    */
   public boolean isFunctionalIndex()
   {
      // Unlike m_bFunctionalIndex, which the XML initializer fills, this reads the flag from the
      // column attributes. m_indColAttr must be set first, because accessing a field on null
      // throws NullPointerException.
      return m_indColAttr.m_bFuncIdx;
   }

   /**
    * Cloner routine
    */
   @Override
   public Object clone()
   {
      //create new object
      IndexAttributes clone = null;

      //clone thru superclass
      clone = (IndexAttributes) super.clone();

      //clone inner objects: columns, spatial, segment and partitions attributes
      if ( m_indColAttr != null )
         clone.m_indColAttr = (IndexColumnsAttributes) this.m_indColAttr.clone();
      // The spatial and segment attributes, like the column attributes above, are replaced in the
      // copy by the result of their own clone(), and only when present.
      if ( m_indSpatialAttr != null )
         clone.m_indSpatialAttr = (IndexSpatialAttributes) this.m_indSpatialAttr.clone();
      if ( this.getSegmentAttributes() != null )
        clone.setSegmentAttributes((SchemaObjectSegmentAttributes)this.getSegmentAttributes().clone());
      // Partition attributes are copied with revert() on the original's object instead of clone(),
      // and only when the copy's field is non-null after the superclass copy.
      if ( clone.m_idxPartAttr != null )
        clone.m_idxPartAttr = (DataPartitionsAttributes) m_idxPartAttr.revert();
      // The spatial flag is set on the copy from the original.
      clone.m_bSpatialIndex = this.m_bSpatialIndex;
      return clone;
   }
   public IndexSpatialAttributes getSpatialAttr()
   {
	   return m_indSpatialAttr;
   }
   public DataPartitionsAttributes getDataPartitionsAttr()
   {
    return(m_idxPartAttr);
   }
   // Sets the partitions attributes
   public void setDataPartitionsAttr(DataPartitionsAttributes attrs)
   {
        // Stores the given object without copying it; clone later copies it through revert().
        m_idxPartAttr = attrs;
   }
   public boolean isSpatial()
   {
	   return m_bSpatialIndex;
   }
   public void setIsSpatial(boolean value)
   {
	   m_bSpatialIndex=value;
   }
   /**
    * Returns m_bPartitioned, which the XML initializer fills from the index description;
    * m_onPartitioned is a separate flag with its own getter.
    */
   public boolean isPartitioned()
   {
     return (m_bPartitioned);
   }
   public void setHidePartitions(boolean value)
	{
		this.m_bHidePartitions=value;
	}
   public boolean getHidePartitions()
   {
	   return(m_bHidePartitions);
   }
   public void setInitializeAll(boolean value)
	{
		this.m_bInitializeAll=value;
	}
   public boolean getInitializeAll()
   {
	   return(m_bInitializeAll);
   }
}
