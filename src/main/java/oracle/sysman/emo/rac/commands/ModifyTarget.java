package oracle.sysman.emo.rac.commands;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import oracle.sysman.db.rac.util.CRSEventUtils;
import oracle.sysman.db.rac.util.TargetUtilFactory;
import oracle.sysman.emSDK.core.target.EntityManager;
import oracle.sysman.emSDK.core.target.ManageableEntity;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;

public class ModifyTarget extends EventBasedTargetHandler
{

   private ArrayList<TargetProperty> crsdProperties;

   @Override
   protected CRSEventUtils.CommandResult doPreProcessing()
   {

      // Expects a comma-separated name=value list, e.g. "a=1,b=2" gives two attributes.
      String modPropsNV = this.getJobParamValue("crsdAtrrs");

      if (s_log.isDebugEnabled())
      {
         s_log.debug("Modify attributes list  : " + modPropsNV);
      }

      if (modPropsNV == null || "".equals(modPropsNV))
         return CRSEventUtils.CommandResult.INVALID_PARAM;

      this.initCrsdAttributesParamData(modPropsNV);

      if (this.crsdProperties == null)
         return CRSEventUtils.CommandResult.INVALID_PARAM;

      return CRSEventUtils.CommandResult.SUCCESS;
   }

   @Override
   protected CRSEventUtils.CommandResult processTargetToRepos(Connection conn)
   {
      boolean success = true;
      ManageableEntity me = TargetUtilFactory.instance().getTarget(
            this.getTargetInstance()).asManageableEntity();
      try
      {
         EntityManager.instance().saveProperties(conn,
               new ManageableEntity[]
               { me });
      }
      catch (Exception e)
      {
         s_log.debug("Error occured during save: " + e.getMessage());
         success = false;
         //todo, figure out when to return what
      }

      // success is set to false when the save fails, so a failed save reports REPOS_PROC_FAIL.
      return (success ? CRSEventUtils.CommandResult.SUCCESS : CRSEventUtils.CommandResult.REPOS_PROC_FAIL);
   }

   @Override
   protected TargetInstance initTargetInstance()
   {
      TargetInstance inst = new TargetInstance(this.getTargetType(), this.getTargetName());
      inst.setEmdUrl(this.getEmdUrl());
      inst.setHost(this.getHost());

      TargetProperties tgtProps = inst.getProperties();
      // Copies the parsed CRSD attributes onto the new instance; requires doPreProcessing to have
      // parsed them first.
      for (TargetProperty prop : this.crsdProperties)
         tgtProps.setProperty(prop);
      return inst;
   }

   @Override
   protected String getConfigType()
   {
      return "modify";
   }

   /**
    * Modify event will have CRSD attributes
    * @param attrString
    */
   private void initCrsdAttributesParamData(String attrString)
   {
      // Blank or null input leaves crsdProperties unset, so doPreProcessing reports INVALID_PARAM.
      if (null == attrString || "".equals(attrString.trim()))
         return;

      HashMap<String, String> attrs = new HashMap<String, String>();
      try
      {
         String[] nameValArr = attrString.split(",");

         for (String nameVal : nameValArr)
         {
            // Splits on the first '=' only, so a value may itself contain '='. A pair with no '='
            // at all yields a one-element array and nv[1]
            // throws, which the catch below turns into an abandoned parse.
            String nv[] = nameVal.split("=", 2); // Max subs upto 2
            if ("".equals(nv[0]) || "".equals(nv[1]))
               continue;
            attrs.put(nv[0], nv[1]);
         }

         // No usable pairs means no property list is built; crsdProperties stays as it was.
         if (attrs.size() == 0)
            return;

         TargetProperty prop = null;
         EventAttrToTargetPropMapping attrMap = new EventAttrToTargetPropMapping(
               this.getTargetType());
         ArrayList<EventAttrToTargetPropMapping.AttrToPropsBean> props = attrMap.getMap(attrs);

         // Rebuilt from scratch, so each call replaces earlier properties rather than merging with
         // them.
         this.crsdProperties = new ArrayList<TargetProperty>();
         for (EventAttrToTargetPropMapping.AttrToPropsBean bean : props)
         {
            prop = new TargetProperty(bean.getTgtPropName(), bean
                  .getTgtPropVal());
            prop.setDynamic(bean.getIsDynamic());
            this.crsdProperties.add(prop);
         }

      }
      catch (RuntimeException e)
      {
         if (s_log.isDebugEnabled())
            s_log.debug("Exception occurred : " + e.getMessage());
      }
   }

   /**
    * This flag causes configuration activity to not be
    * recorded.
    */
   @Override
   protected boolean isRecordConfigActivity()
   {
      return false;
   }
}
