/*
 * Abstract tree node for a discovery target. It stores name, type, host and other display values
 * in a per-node attribute table and exposes them through extra selectValue keys before falling
 * back to the base keys. Cells 0, 1 and 2 map to name, type and host, matching COMPARE_BY_NAME,
 * COMPARE_BY_TYPE and COMPARE_BY_HOST, and only the name cell can be writable. Per-row event and
 * field names join fixed prefixes to the node's unique ID. Subclasses override the Boolean flags,
 * the children and the target reference.
 */
package oracle.sysman.emo.rac.discovery;

import java.util.Hashtable;
import java.util.Vector;

import oracle.cabo.ui.RenderingContext;

public abstract class BaseTargetNodeInTreeProxy extends BaseNodeInTree
{
  public static final int COMPARE_BY_NAME          = 0;
  public static final int COMPARE_BY_TYPE          = 1;
  public static final int COMPARE_BY_HOST          = 2;

	public final static String confEventPrefix   	= "cr";
	public final static String metEventPrefix    	= "mr";
	public final static String monNamePrefix			  = "MLN";
		
  /**
   * Hashtable rejects null keys and values, so setting an attribute to null throws
   * NullPointerException. Getters return null for absent attributes.
   */
  private Hashtable attrs = new Hashtable();
  
  public String getName()
  {
    return (String )getAttributeValue( "name" );
  }

  public String getType()
  {
    return (String )getAttributeValue( "type" );
  }
  
  public String getHost()
  {
    return (String )getAttributeValue( "host" );
  }

  public void setName( String name )
  {
    setAttributeValue( "name", name );
  }

  public void setType( String type )
  {
    setAttributeValue( "type", type );
  }
  
  public void setHost( String host )
  {
    setAttributeValue( "host", host );
  }

  public boolean isNameReadonly()
  {
    return true;
  }
  
  public Object getTargetRef()
  {
    return null;
  }

  public Object selectValue(RenderingContext context, Object select)
  {
    String key = (String )select;
    if( key.equals( "name" ) ) return getName();
    if( key.equals( "type" ) ) return getType();
    if( key.equals( "host" ) ) return getHost();
    // The boolean is boxed because selectValue returns Objects. clusterName has no getter and is
    // read straight from the attribute table.
    if( key.equals( "nameReadonly" ) ) return new Boolean( isNameReadonly() );
    if( key.equals( "selMonLev" ) ) return getSelMonLev();
    if( key.equals( "monLevName" ) ) return getMonLevName();
    if( key.equals( "confEvent" ) ) return getConfEvent();
    if( key.equals( "metEvent" ) ) return getMetEvent();
    if( key.equals( "configurable" ) ) return isConfigurable();
    if( key.equals( "hasMetric" ) ) return hasMetric();
    if( key.equals( "confLink" ) ) return getConfLink();
    if( key.equals( "configIcon" ) ) return getConfigIcon();
    if( key.equals( "groupName" ) ) return getGroupName();
    if( key.equals( "racLovDest" ) ) return getRacLovDest();
    if( key.equals( "showGroupLov" ) ) return getShowGroupLov();
    if( key.equals( "disableLov" ) ) return getDisableLov();
    if( key.equals( "systemName" ) ) return getSystemName();
    if( key.equals( "monitorPassword" ) ) return getMonitorPassword();
    if( key.equals( "role" ) ) return getRole();
    if( key.equals( "showSystemInput" ) ) return getShowSystemInput();
    if( key.equals( "disableSystemInput" ) ) return getDisableSystemInput();
    if( key.equals( "clusterName" ) ) return ((String )getAttributeValue( "clusterName" ));

    return super.selectValue( context, select );
  }

  public String getCellAt(int index)
  {
    switch( index )
    {
      case 0:
        return getName();

      case 1:
        return getType();

      case 2:
        return getHost();

      default:
        return null;
    }
  }

  /**
   * Only cell 0 can be writable, and only when isNameReadonly returns false. The base
   * setNodesCellData relies on this to skip every other cell.
   */
  public boolean isReadonlyAt(int index)
  {
    if( 0 == index ) return isNameReadonly();
    return true;
  }

  public void setCellAt(int index, String value)
  {
    // Only cell 0 accepts a value; other indices are ignored.
    switch( index )
    {
      case 0:
        if( index == 0 )
          setName( value );
        break;
    }
	}
	
	public void getSelectedTargetRefs(Vector rst)
	{
    // Selected nodes are gathered from the whole subtree, collapsed or not. Each must be a
    // BaseTargetNodeInTreeProxy or the cast fails, and nodes whose target reference is null are
    // skipped.
    Vector nodeList = new Vector();
   	getSelectedNodes(nodeList);

    for( int i = 0; i < nodeList.size(); i++ )
    {
	    Object objRef = ((BaseTargetNodeInTreeProxy )nodeList.elementAt(i)).getTargetRef();
  	  if( objRef != null )
    		rst.addElement(objRef);
    }
  }
  
  public String getSelMonLev()
  {
    return (String )getAttributeValue( "selMonLev" );
  }
  
  public String getMonLevName()
  {
    // The three names below derive from the unique ID: ID 7 gives "MLN7", "cr7" and "mr7", so each
    // row gets distinct field and event names.
    return monNamePrefix + getUniqueID();
  }

  public void setSelMonLev( String selMonLev )
  {
    setAttributeValue( "selMonLev", selMonLev );
  }
  
  public String getConfEvent()
  {
    return confEventPrefix + getUniqueID();
  }

  public String getConfigIcon()
  {
    return null;
  }
  
  public String getConfLink()
  {
    // For ID 7 this yields javascript:iconButtonFunc( 'add', 'cr7' ).
    return "javascript:iconButtonFunc( 'add', '" + getConfEvent() + "' )";
  }
  
  public String getMetEvent()
  {
    return metEventPrefix + getUniqueID();
  }

  public Object getAttributeValue( Object key )
  {
    return attrs.get(key);
  }
  
  public void setAttributeValue( Object key, Object value )
  {
    attrs.put( key, value );
  }
  
  public void addChild( BaseTargetNodeInTreeProxy child )
  {
  }
  
  public Boolean isConfigurable()
  {
  	return Boolean.FALSE;
  }

  public Boolean hasMetric()
  {
    return Boolean.FALSE;
  }
  
  public String getGroupName()
  {
    return (String )getAttributeValue("groupName");
  }

  public String getSystemName()
  {
    return (String )getAttributeValue("systemName");
  }

  public String getMonitorPassword()
  {
    return (String )getAttributeValue("monitorPassword");
  }

  public String getRole()
  {
    return (String)getAttributeValue("role");
  }

  public String getRacLovDest()
  {
    // ROW_IDX must be stored as an Integer. With no ROW_IDX the result is an empty string; row 3
    // targets field discoveredTargets:groupName:3 with the ListGroups list.
    Integer rowIdx = (Integer )getAttributeValue("ROW_IDX");
    if( rowIdx != null )
      return "useRepositoryConn();startLov('discoveredTargets:groupName:" + rowIdx + "', 'ListGroups')";
    else
      return "";
  }

  public Boolean getShowGroupLov()
  {
    return Boolean.FALSE;
  }

  public Boolean getDisableLov()
  {
    return Boolean.FALSE;
  }

  public Boolean getShowSystemInput()
  {
    return Boolean.FALSE;
  }

  public Boolean getDisableSystemInput()
  {
    return Boolean.FALSE;
  }
}
