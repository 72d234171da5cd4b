package oracle.sysman.emo.adm.schema.refgroup;

/**
 * The class defines a materialized view of a refresh group and the attributes
 * retrieved from the database for that materialized view
 */
public class MViewInfo
{
   /**
   * Sets m_schema and m_name for the object
   * @param schema the name of the schema
   * @param name the name of the materialized view
   */
   public MViewInfo( String schema, String name )
   {
	   // Status, next date and job id stay null with this constructor.
	   m_schema = schema;
	   m_name = name;
   }
   /**
   * Sets all the attributes of MViewInfo.
   * @param schema - the name of the schema
   * @param name - the name of the materializedview
   * @param status the status of the mv (normal or broken)
   * @param next_date the next scheduled refresh date
   * @param job_id the job id
   */
   public MViewInfo( String schema, String name, String status, String next_date, String job_id )
   {
	   m_schema = schema;
	   m_name = name;
	   m_status = status;
	   m_nextDate = next_date;
	   m_jobID = job_id;
   }
   /**
    * Compares this MViewInfo with another MViewInfo passed as parameter
    * The method compares the schema and the name names
    * @param that object to compare with
    * @return true if the two objects are equals
    */
   public boolean equals( MViewInfo that )
   {
	   boolean equals;

	   // Identity is owner plus name only; status, date and job are ignored. This overloads rather
	   // than overrides Object.equals, so collections still use reference equality, and a null
	   // field throws.
	   equals = 	  this.m_schema.equals( that.m_schema )
		   		&&
		   		  this.m_name.equals( that.m_name );


	   return equals;
   }
   /**
    * Creates a new MViewInfo instance with the same attributes
    * @return the cloned object
    */
   public Object clone()
   {
	   MViewInfo clone;

	   // The fields are Strings, so sharing references gives an independent copy.
	   clone = new MViewInfo( this.m_schema,
			   		this.m_name,
					this.m_status,
					this.m_nextDate,
					this.m_jobID);

	   return clone;
   }
   /**
   * OWNER
   */
   public String m_schema = null;
   /**
   * NAME
   */
   public String m_name = null;
   /**
   * STATRUS
   */
   public String m_status = null;
   /**
   * NEXT_DATE
   */
   public String m_nextDate = null;
   /**
   * JOB_ID
   */
   public String m_jobID = null;
}
