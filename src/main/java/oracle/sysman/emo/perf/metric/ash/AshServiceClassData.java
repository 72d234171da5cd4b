package oracle.sysman.emo.perf.metric.ash;

/*
   DESCRIPTION
     An extension of the AshClassData class.  This implementation 
     adds a database service identifier to the aggregate ASH data being 
     tracked.
  
   PUBLIC CONSTRUCTOR FUNCTIONS
     void AshServiceClassData( AshServiceClassData )
     void AshServiceClassData( AshServiceEventData )
     
   PUBLIC FUNCTIONS
     long getService()
     boolean isMatching( AshData )
*/

public class AshServiceClassData extends AshClassData
{
  protected long m_service;

  public AshServiceClassData(AshServiceClassData cData)
  {
    super(cData);
    m_service = cData.getService();
  }

  public AshServiceClassData(AshServiceEventData eData)
  {
    super(eData);
    m_service = eData.getService();
  }

  public long getService()
  {
    return m_service;
  }

  /**
   * Matching is by service id alone; the parent class data is not compared.
   */
  public boolean isMatching (AshData iData)
  {
    if (iData instanceof AshServiceClassData)
    {
      AshServiceClassData eData = (AshServiceClassData)iData;
      return (getService() == eData.getService());
    }
    else if (iData instanceof AshServiceEventData)
    {
      AshServiceEventData eData = (AshServiceEventData)iData;
      return (getService() == eData.getService());
    }
    else
      return false;
  }
}
