package oracle.sysman.emo.util.reorg;

import java.util.Vector;

import oracle.sysman.emo.trb.eng.TREngObject;

/**
 * Container class for each partitioned object and the corresponding partitions 
 * found in the catalog for the object in question. 
 */
public class ReorgPartitionedObject
{
  private TREngObject m_reorgObject;
  /**
   * Partitions start empty and are filled by callers through the returned vector.
   */
  private Vector      m_partitions;

  /**
   * Initializes the private members
   */
   public ReorgPartitionedObject (TREngObject obj)
   {
      m_reorgObject = obj;
      m_partitions = new Vector ();
   }

  /**
   * getReorgObject
   *
   * Returns a reference to the relevant object
   * @returns  TREngObject
   */
  public TREngObject getReorgObject()
  {
    return m_reorgObject;
  }

  /**
   * getPartitions
   *
   * Returns a reference to the partition list.
   * @returns  Vector
   */
  public Vector getPartitions()
  {
    // Returns the live vector, so changes made by callers change this object.
    return m_partitions;
  }
}
