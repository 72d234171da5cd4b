/*
 * Singleton that picks the entity class from the target type string, falling back to TargetEntity
 * for any other type. The two-argument form passes existingTarget only to the RAC, database and
 * fallback classes. PDB, listener, ASM instance and cluster ASM entities get their one-argument
 * constructors, so the flag is dropped for those.
 */
package oracle.sysman.db.discovery.target;

import oracle.sysman.emSDK.emd.dtd.TargetInstance;

public class TargetEntityFactory
{
  /**
   * Created eagerly when the class loads, and every caller shares it.
   */
  private static final TargetEntityFactory inst = new TargetEntityFactory();
  
  public static TargetEntityFactory getInstance()
  {
    return inst;
  }
  
  public ITargetEntity getTargetEntity(TargetInstance tgtInstance)
  {
    String tgtType = tgtInstance.getType();
    ITargetEntity targetEntity;
    // The literal sits on the left of equals, so a null type reaches the final else and yields a
    // plain TargetEntity.
    if ("rac_database".equals(tgtType))
    {
      targetEntity = new RacDbTargetEntity(tgtInstance);
    }
    else if ("oracle_database".equals(tgtType))
    {
      targetEntity = new DbTargetEntity(tgtInstance);
    }
    else
    {
      if ("oracle_pdb".equals(tgtType))
      {
        targetEntity = new PDBTargetEntity(tgtInstance);
      }
      else
      {
        if ("oracle_listener".equals(tgtType))
        {
          targetEntity = new LsnrTargetEntity(tgtInstance);
        }
        else
        {
          if ("osm_instance".equals(tgtType))
          {
            targetEntity = new ASMTargetEntity(tgtInstance);
          }
          else
          {
            if ("osm_cluster".equals(tgtType))
            {
              targetEntity = new ClusterASMTargetEntity(tgtInstance);
            }
            else
            {
              targetEntity = new TargetEntity(tgtInstance);
            }
          }
        }
      }
    }
    return targetEntity;
  }
  
  /**
   * Same mapping as the one-argument form; the existingTarget flag is passed only where the chosen
   * constructor accepts it.
   */
  public ITargetEntity getTargetEntity(TargetInstance tgtInstance, boolean existingTarget)
  {
    String tgtType = tgtInstance.getType();
    ITargetEntity targetEntity;
    if ("rac_database".equals(tgtType))
    {
      targetEntity = new RacDbTargetEntity(tgtInstance, existingTarget);
    }
    else
    {
      if ("oracle_database".equals(tgtType))
      {
        targetEntity = new DbTargetEntity(tgtInstance, existingTarget);
      }
      else
      {
        if ("oracle_pdb".equals(tgtType))
        {
          // existingTarget is not passed here, so the PDB entity is built as if it were new.
          targetEntity = new PDBTargetEntity(tgtInstance);
        }
        else
        {
          if ("oracle_listener".equals(tgtType))
          {
            targetEntity = new LsnrTargetEntity(tgtInstance);
          }
          else
          {
            if ("osm_instance".equals(tgtType))
            {
              targetEntity = new ASMTargetEntity(tgtInstance);
            }
            else
            {
              if ("osm_cluster".equals(tgtType))
              {
                targetEntity = new ClusterASMTargetEntity(tgtInstance);
              }
              else
              {
                targetEntity = new TargetEntity(tgtInstance, existingTarget);
              }
            }
          }
        }
      }
    }
    return targetEntity;
  }
}
