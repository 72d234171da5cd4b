package oracle.sysman.emSDK.emaas.platform.tenantmanager.util;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.dependency.DependencyTracker;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.info.InstanceInfo;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.LookupManager;
import oracle.sysman.emSDK.emaas.platform.servicemanager.registry.lookup.PublicURLMapping;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.LogManager;
import oracle.sysman.emSDK.emaas.platform.tenantmanager.util.logging.Logger;

/**
 * Delegates every call to a LookupManager instance, which can be swapped out by withHandle or by
 * the recovery in getLookupClient.
 */
public class LookupManagerWrapperImpl implements ILookupManager
{
   private static final Logger LOGGER = LogManager.getLogger (LookupManagerWrapperImpl.class);

   LookupManagerWrapperImpl ()
   {
   }

   private LookupManager lookupManager = LookupManager.getInstance ();
   private InstanceInfo instanceInfo;


   @Override
   public ILookupManager withHandle (String handle)
   {
      // The manager returned by withHandle replaces the held one, and this wrapper is returned for
      // chaining.
      this.lookupManager = this.lookupManager.withHandle (handle);
      return this;
   }


   @Override
   public void initComponent (List <String> serviceUrls)
   {
      this.lookupManager.initComponent (serviceUrls);
   }


   @Override
   public void initComponent (File file) throws IOException
   {
      this.lookupManager.initComponent (file);
   }


   @Override
   public void initComponent (Properties props) throws IOException
   {
      this.lookupManager.initComponent (props);
   }


   @Override
   public void initComponent () throws IOException
   {
      this.lookupManager.initComponent ();
   }


   @Override
   public ILookupClient getLookupClient ()
   {
      // If the underlying manager has no lookup client, it is destroyed and replaced by a fresh
      // instance that is initialized from its default configuration; any handle set earlier
      // through withHandle is not reapplied to the replacement.
      if (this.lookupManager.getLookupClient () == null) {
         LOGGER.info ("Lookup client found null! Reinitializing lookup manager.");
         this.lookupManager.destroy ();
         this.lookupManager = LookupManager.getInstance ();
         try {
            this.lookupManager.initComponent ();
         }
         catch (IOException ex) {
            LOGGER.error ("Cannot initialize lookup manager.", ex);
         }

         // Initialization failure is only logged, so the wrapper returned below may still wrap a
         // null client.
         if (this.lookupManager.getLookupClient () == null) {
            LOGGER.error ("Lookup client still null after reinitializing log manager");
         }
      }

      return new LookupClientWrapperImpl (this.lookupManager.getLookupClient ());
   }


   @Override
   public void destroy ()
   {
      this.lookupManager.destroy ();
   }


   @Override
   public char[] getAuthorizationToken (InstanceInfo info)
   {
      // The given info is stored on this wrapper before the token is requested, so it stays set
      // for later calls.
      this.setInstaceInfo (info);
      return this.lookupManager.getAuthorizationAccessToken (this.instanceInfo);
   }

   public void setInstaceInfo (InstanceInfo info)
   {
      this.instanceInfo = info;
   }

   @Override
   public DependencyTracker getDependencyTracker ()
   {
      return this.lookupManager.getDependencyTracker ();
   }


   @Override
   public void initPublicURLMapping (PublicURLMapping publicUrlMapping)
   {
      this.lookupManager.initPublicURLMapping (publicUrlMapping);
   }


   @Override
   public PublicURLMapping getPublicURLMapping ()
   {
      return this.lookupManager.getPublicURLMapping ();
   }

}
