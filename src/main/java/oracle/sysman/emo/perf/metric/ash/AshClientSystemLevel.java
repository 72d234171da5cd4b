/*
 * Keys client class rows by client identifier alone, so rows from different wait classes share a
 * key; each new row copies its input.
 */
package oracle.sysman.emo.perf.metric.ash;

public class AshClientSystemLevel extends AshSystemLevel
{


   public Object getKey(AshData ashData)
   {
      AshClientClassData cData = (AshClientClassData)ashData;
      return cData.getClientID();
   }
   
   public AshData createRow(AshData ashData)
   {
      AshClientClassData cData = (AshClientClassData)ashData;
      return new AshClientClassData(cData);
   }

}
