/*
 * Specializes RacClusterDBDataSource by returning component type osm_cluster from getCompType.
 */
package oracle.sysman.emo.rac.cluster;

import java.util.ArrayList;

public class ClusterASMDataSource extends RacClusterDBDataSource
{
  
  public ClusterASMDataSource(ArrayList objs)
  {
    super(objs);
  }

  @Override
  protected String getCompType()
  {
    return "osm_cluster";
  }
  
}
