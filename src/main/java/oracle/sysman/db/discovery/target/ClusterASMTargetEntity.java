/*
 * Extends the ASM entity to cover a cluster ASM target, with its instance targets held as child
 * targets. Its getManageableEntities skips the parent class's credential stripping: it converts
 * the cluster instance first and then each child through TargetUtilFactory. It keeps its own
 * parent field, which hides the superclass field. createAndGetACopy clones the instance and the
 * children but not the parent.
 */
package oracle.sysman.db.discovery.target;

import java.util.ArrayList;
import java.util.List;

import oracle.sysman.db.rac.util.Target;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;

/**
 * TargetEntity Object for cluster ASM and its ASM instances
 */
public class ClusterASMTargetEntity extends ASMTargetEntity {
    /**
     * Hides the field of the same name in ASMTargetEntity; the overriding accessors below read and
     * write only this one.
     */
    private TargetInstance parentTargetInstance;
    
    /**
     * 
     * @param tgtInstance
     * @param parentInstance
     */
    public ClusterASMTargetEntity(TargetInstance tgtInstance, TargetInstance parentInstance)
    {
        // The one-argument super constructor leaves the parent unset; the overriding setter then
        // stores the value in this class's field.
        super(tgtInstance); 
        setParentTargetInstance(parentInstance);      
    }

    /**
     * 
     * @param ti
     */
    public ClusterASMTargetEntity(TargetInstance ti)
    {
       super(ti);    
    }
    
    /**
     * Returns the cluster ASM entity followed by the entities of its child targets
     */
    @Override
    public List<ManageableEntity> getManageableEntities(){
        List<ManageableEntity> re = new ArrayList<ManageableEntity>();
        Target tgt = TargetUtilFactory.instance().getTarget(getTgtInstance());
        ManageableEntity me = tgt.asManageableEntity();
        // The instance GUID is copied only when one is set; otherwise the entity keeps whatever
        // asManageableEntity produced.
        if(getTgtInstance().getGUID() != null)
        	me.setEntityGuid(getTgtInstance().getGUID());
        re.add(me);
        for(TargetInstance i: getChildTargets()){
            Target r = TargetUtilFactory.instance().getTarget(i);
            // Child entities get no GUID copy, unlike the cluster entity.
            ManageableEntity rme = r.asManageableEntity();
            re.add(rme);
        }
        return re;
    }    

    public void addChildTargets(List<TargetInstance> tilist){
        getChildTargets().addAll(tilist);
    }

    @Override
    public void addChildTarget(TargetInstance ti){
        getChildTargets().add(ti);
    }
    
    @Override
    public void setParentTargetInstance(TargetInstance parentTargetInstance)
    {
        this.parentTargetInstance = parentTargetInstance;
    }
    
    @Override
    public TargetInstance getParentTargetInstance()
    {
        return parentTargetInstance;
    }
    
    public ClusterASMTargetEntity createAndGetACopy() throws CloneNotSupportedException{

        // The copy gets cloned instance and child targets only, so its parent is null and its
        // status is 0. A failing clone propagates as CloneNotSupportedException.
        ClusterASMTargetEntity copyInstance = new ClusterASMTargetEntity ((TargetInstance) getTgtInstance().clone());
        for(TargetInstance childTgt: getChildTargets()){        
            copyInstance.addChildTarget((TargetInstance) childTgt.clone());
        }

        return copyInstance;
    }
}
