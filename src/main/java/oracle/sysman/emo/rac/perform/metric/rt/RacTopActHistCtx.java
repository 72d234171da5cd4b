/*
 * Holds the key for a top-activity history request: a database id, a service hash, a start and end
 * time, and an aggregation choice. All fields are set once in the constructor and there are no
 * setters. The hash code is computed once from those values and cached. Two instances are equal
 * only when both have a non-null aggregation choice and every value matches. Start time, end time
 * and service hash must be non-null, because both hashing and equality unbox or call toString on
 * them.
 */
package oracle.sysman.emo.rac.perform.metric.rt;

public class RacTopActHistCtx
{
  private Long m_serviceHash =null;
	private Long m_startTime   =null;
	private Long m_endTime     =null;
	private long m_dbId=0L;
	private String m_aggChoice=null;
	//for caching purpose
	private int hashCodeVal;
  
	/**
	 * Uses an empty aggregation choice rather than null, so instances built this way can still
	 * compare equal.
	 */
	public RacTopActHistCtx(long targetId, Long serviceHash, Long startTime, Long endTime)
	{
	   this(targetId,serviceHash,startTime,endTime,"");
	}
	
/**
	 * @param targetId database id
	 * @param serviceHash
	 * @param startTime
	 * @param endTime
	 * @param aggChoice
	 */
	public RacTopActHistCtx(long targetId,Long serviceHash, Long startTime, Long endTime,String aggChoice)
	{
		m_dbId           =targetId;
		m_serviceHash    =serviceHash;
		m_startTime      =startTime;
		m_endTime        =endTime;
		m_aggChoice      =aggChoice;
		// Must run after all fields are assigned, since calculateHash reads them through the
		// getters.
		hashCodeVal      =calculateHash();
	}
	
	public long getDbId()
	{
		  return m_dbId;
	}

  public Long getServiceHash()
  {
    return m_serviceHash;
  }

  public Long      getStartTime()
  {
    return m_startTime;
  }

  public Long      getEndTime()
  {
    return m_endTime;
  }
  
  public String getAggChoice()
  {
    return m_aggChoice;
  }
  
  public boolean equals(Object obj)
  {
  	 	
    if(obj == null)
    {
       return false; 
    }
    
    if(!(this.getClass().equals(obj.getClass())))
    {
       return false; 
    }
    
    RacTopActHistCtx compObj = (RacTopActHistCtx)obj;

 	// If either aggregation choice is null the objects are never equal, not even an instance
 	// compared with itself.
 	if(getAggChoice() != null && compObj.getAggChoice() != null)
 	{
 		
 		if(   (getDbId()    == compObj.getDbId())    
 			   &&
 			 (getAggChoice().equals(compObj.getAggChoice()))
        &&
       (getStartTime().longValue() == compObj.getStartTime().longValue())
       &&
       (getEndTime().longValue() == compObj.getEndTime().longValue())
       &&
       (getServiceHash().longValue() == compObj.getServiceHash().longValue())
       )
     {
        return true; 
     }else
     {
	    	return false;
	     } 	
 	}
	  return false;   
  } 
 
 public int  hashCode()
 {
   return hashCodeVal; 
 }

 private int calculateHash()
 {
   int tmpHash=0; 
   
   // Concatenates the values with no separator; for example, dbId 5, choice "", start 100, end
   // 200, service 7 gives "51002007". Different tuples can produce the same string, which only
   // causes a hash collision because equals still compares each value.
   tmpHash      =(Long.toString(getDbId())+
                  getAggChoice()+
  					          getStartTime().toString()+
                  getEndTime().toString()+
                  getServiceHash().toString()).hashCode();
   return tmpHash;
 }
 
}
