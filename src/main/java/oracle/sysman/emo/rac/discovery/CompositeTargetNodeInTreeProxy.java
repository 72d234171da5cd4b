/*
 * Tree node for a discovered composite target. The constructor builds one member node per child
 * target and marks which members already exist; it sets the node expanded or collapsed only when
 * it has children. Name, type and host come from the wrapped target when one is set, and from the
 * attribute table otherwise. The name is editable, and edits go to the target's display name. The
 * node also exposes to the renderer flags for the group list and system input, a configure icon
 * chosen by whether the main target has a password, and true metric and config flags.
 */
package oracle.sysman.emo.rac.discovery;

import java.util.List;
import java.util.ResourceBundle;

import oracle.cabo.ui.data.ListDataObjectList;
import oracle.sysman.db.rsc.conf.DBConfigMsg;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class CompositeTargetNodeInTreeProxy extends BaseTargetNodeInTreeProxy
{
  private DiscoveredCompositeTarget targetRef = null;
  private Boolean selected = null;
	private Boolean selectable = new Boolean(true);
  private ListDataObjectList children = null;
  private String configIconDest = null;
  /**
   * Becomes true once any child target already exists; getDisableLov uses it to lock the group
   * list.
   */
  private boolean existsinRep=false;
  private boolean disableLov = false;
  private boolean disableSystemInput = false;

  public CompositeTargetNodeInTreeProxy( DiscoveredCompositeTarget target, Boolean selected, boolean expanded )
  {
    this.targetRef = target;
    // A null argument means selected by default.
    if( selected != null )
      this.selected = selected;
    else
      this.selected = new Boolean( true );
    
    // A target with no children leaves children and the expandable state null, so the node renders
    // as a leaf and expand and collapse leave it alone.
    if( target != null && target.hasChildTargets() )
    {
        	children = new ListDataObjectList();
          
          List<TargetInstance> childTargets = target.getChildTargets();
              for( int i = 0; i < childTargets.size(); i++ )
              {
                
                TargetInstance tgt = childTargets.get(i);
                MemberTargetNodeInTreeProxy mt = new MemberTargetNodeInTreeProxy(tgt);
                mt.setExistingInst(target.isExistingTarget(tgt));
                if(target.isExistingTarget(tgt) == true){
                   existsinRep =true;
                }
                children.addItem( mt );
              }
    
          if( expanded )
            setExpandable("expanded");
          else
            setExpandable("collapsed");
		}
	}
  
  public String getName()
  {
    if( targetRef == null )
      return super.getName();
    
    String name = targetRef.getTargetName();
    //If a composite target is a container DB, then append the Label 'CONTAINER_DB_LBL'.
    
      
    if (targetRef.isContainerDatabase())
    {
        ResourceBundle rb = NLSUtil.getBundle(NLSUtil.getClientLocale(),DBConfigMsg.class.getName());
        String cdbLbl = rb.getString("CONTAINER_DB_LBL");
        return name + " (" + cdbLbl+ ")";
    }
    
    return name;
  }
  
  public void setName( String name )
  {
    // With a target set, the new value goes to the target's display name, not to the attribute
    // table.
    if( targetRef == null )
      super.setName( name );
    else
      targetRef.setTargetDisplayName( name );
  }
  
  public boolean isNameReadonly()
  {
    return false;
  }
  
  public String getType()
  {
    if( targetRef == null )
      return super.getType();
    
    return targetRef.getTargetType();
  }

  public String getHost()
  {
    if( targetRef == null )
      return super.getHost();

    return targetRef.getTargetHostsInString(", ");
  }

  public ListDataObjectList getChildren()
  {
    return children;
  }
  
  public Boolean getSelected()
  {
    return selected;
  }
  
  public void setSelected( boolean selected )
  {
    this.selected = new Boolean( selected );
  }

  public Boolean getSelectable()
  {
    return selectable;
  }
  
  /**
   *  Make the node selectable or not.
   */
  public void setSelectable( boolean selectable )
  {
    this.selectable = new Boolean( selectable );
  }
  
  public Object getTargetRef()
  {
    return targetRef;
  }
  
  public void addChild( BaseTargetNodeInTreeProxy child )
  {
    if( children == null )
      children = new ListDataObjectList();
    
    children.addItem(child);
  }
  
  public void setTargetRef( DiscoveredCompositeTarget target )
  {
    targetRef = target;
  }

  public void setChildren( ListDataObjectList children )
  {
    this.children = children;
  }
  
  public void copyData( CompositeTargetNodeInTreeProxy source )
  {
    // The source's target and children list are shared by reference, so later changes to that list
    // show in both nodes.
    setTargetRef( (DiscoveredCompositeTarget )source.getTargetRef() );  
    setChildren( source.getChildren() );
  }
  
  public Boolean isConfigurable()
  {
  	return Boolean.TRUE;
  }

  public Boolean getShowGroupLov()
  {
    return Boolean.TRUE;
  }

  public Boolean getDisableLov()
  {
    // Once a child exists in the repository and a group name is set, disableLov latches true and
    // stays true even if the group name is later cleared.
    if(existsinRep && getGroupName()!=null){
      disableLov = true;
      return Boolean.TRUE;
    }
    if(disableLov){
      return Boolean.TRUE;
    }
    return Boolean.FALSE;
  }

  public Boolean getShowSystemInput()
  {
    return Boolean.TRUE;
  }

  public Boolean getDisableSystemInput()
  {
    return disableSystemInput;
  }
  public void setDisableSystemInput(boolean disableSystemInput){
    this.disableSystemInput = disableSystemInput;
  }
  public Boolean hasMetric()
  {
    return Boolean.TRUE;
  }
  
  public void setConfigIcon( String dest )
  {
    configIconDest = dest;
  }
  
  public String getConfigIcon()
  {
    // An icon set through setConfigIcon takes precedence. Otherwise a missing or blank password
    // property on the main target selects the configure_required icon.
    if( configIconDest != null )
      return configIconDest;
    
    if( targetRef == null )
      return null;
    TargetProperties properties = targetRef.getMainTarget().getProperties();
    String pwd = properties.getValue("password");
    if( pwd == null || pwd.trim().equals("") )
      return "/em/images/database/config/configure_required.gif";//$NON-NLS-1$
    else
      return "/em/images/database/config/configure.gif";//$NON-NLS-1$
  }

}
