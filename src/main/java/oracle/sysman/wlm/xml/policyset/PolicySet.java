/*
 * Wraps a JAXB policy-set root element so callers can read and edit its name, version, generated
 * and updated stamps, system structure, tiers, performance policies and performance classes, then
 * validate it against a schema and write it out as XML. Each accessor builds a new wrapper around
 * the live JAXB child node, so edits made through a returned Tier, PerformancePolicy or
 * PerformanceClass change the tree held here directly. Performance classes and policies are kept
 * in step: adding a named class adds a placeholder objective to each policy, a named policy gets
 * one objective per existing class, and deleting or renaming a class updates the objectives in
 * every policy.
 */
package oracle.sysman.wlm.xml.policyset;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBContext;

import oracle.sysman.wlm.client.DOMHelper;
import oracle.sysman.wlm.client.JAXBHelper;
import oracle.sysman.wlm.client.Util;
import oracle.sysman.wlm.client.WLMDocument;
import oracle.sysman.wlm.client.WLMDocumentType;
import oracle.sysman.wlm.client.WLMLibException;
import oracle.wlm.schemas.policyset.GeneratedType;
import oracle.wlm.schemas.policyset.ObjectFactory;
import oracle.wlm.schemas.policyset.PerfClassType;
import oracle.wlm.schemas.policyset.PerfPolicyType;
import oracle.wlm.schemas.policyset.SysStructureType;
import oracle.wlm.schemas.policyset.UpdatedType;
import oracle.wlm.schemas.policyset.WLMPolicySet;

public class PolicySet implements WLMDocument {

	/**
	 * Factory for new JAXB child nodes, passed on to every wrapper created here so they can build
	 * their own children.
	 */
	private ObjectFactory jaxbObjectFactory;
	/**
	 * The root element that all reads and writes go to; it is also what getRootNode returns and
	 * what validate and the marshal methods serialize.
	 */
	private WLMPolicySet jaxbNode;
	/**
	 * JAXB context used for validation and marshalling, and handed on to child wrappers.
	 */
	private JAXBContext  jaxbContext;
	
	public PolicySet(WLMPolicySet node, ObjectFactory objectFactory, JAXBContext context) {
		this.jaxbNode = node;
		this.jaxbObjectFactory = objectFactory;
		this.jaxbContext = context;
	}
	
	@Override
	public WLMDocumentType getDocumentType() {
		return WLMDocumentType.PolicySet;
	}
	
	public String getName() {
		return jaxbNode.getName();
	}
	
	public void setName(String myName) {
		jaxbNode.setName(myName);
	}

	public String getVersion() {
		return jaxbNode.getVersion();
	}
	
	public void setVersion(String myVersion) {
		jaxbNode.setVersion(myVersion);
	}
	
	/**
	 * Replaces any existing generated element with a new one stamped with the given user and the
	 * current time from Calendar.getInstance(), so the user and the time always change together.
	 */
	public void setGeneratedUser(String user) {
		GeneratedType gen = jaxbObjectFactory.createGeneratedType();
		Calendar now = Calendar.getInstance();
		gen.setByUser(user);
		gen.setTimeStamp(now);
		jaxbNode.setGeneratedType(gen);
	}
	
	/**
	 * Returns null rather than throwing when no generated element has been set yet;
	 * getGeneratedTimestamp behaves the same way.
	 */
	public String getGeneratedUser() {
		GeneratedType gen = jaxbNode.getGeneratedType();
		if (gen == null)
			return null;
		else
			return gen.getByUser();
	}
	
	public Calendar getGeneratedTimestamp() {
		GeneratedType gen = jaxbNode.getGeneratedType();
		if (gen == null)
			return null;
		else
			return gen.getTimeStamp();
	}
	
	/**
	 * Like getGeneratedUser, returns null when the document has no updated element.
	 */
	public String getUpdatedUser() {
		UpdatedType upd = jaxbNode.getUpdatedType();
		if (upd == null)
			return null;
		else
			return upd.getByUser();
	}
	
	/**
	 * Each call swaps in a new updated element timestamped now, so calling it after an edit
	 * records the time of the latest change.
	 */
	public void setUpdatedUser(String user) {
		UpdatedType upd = jaxbObjectFactory.createUpdatedType();
		Calendar now = Calendar.getInstance();
		upd.setByUser(user);
		upd.setTimeStamp(now);
		jaxbNode.setUpdatedType(upd);
	}
	
	public Calendar getUpdatedTimestamp() {
		UpdatedType upd = jaxbNode.getUpdatedType();
		if (upd == null)
			return null;
		else
			return upd.getTimeStamp();
	}
	
	   /**
	    * Unlike the tier and policy lookups that return null, this throws when the structure
	    * element is absent; a document without one needs addSystemStructure first.
	    */
	   public SystemStructure getSystemStructure() throws WLMLibException {
		   
		   // do not use member nodes cached in classes
		   // but create them on the fly
		   SysStructureType jss = jaxbNode.getSysStructure();
		   if (jss == null)
			  throw new WLMLibException("getSystemStructure: no System Structure node");
		   
		   return new SystemStructure(jss, jaxbObjectFactory, jaxbContext);
	   }
	   
		/**
		 * Replaces any existing system structure with an empty one, discarding its contents, and
		 * returns a wrapper over the new node.
		 */
		public SystemStructure addSystemStructure() {
			SysStructureType jss = jaxbObjectFactory.createSysStructureType();
			jaxbNode.setSysStructure(jss);
			
			return new SystemStructure(jss, jaxbObjectFactory, jaxbContext);
		}
		
		/**
		 * After clearing, getSystemStructure throws until addSystemStructure is called again.
		 */
		public void deleteSystemStructure() {
			jaxbNode.setSysStructure(null);
		}

		/**
		 * AS tiers come first in document order, then the first DB tier; when no DB tier exists
		 * getDBTier returns null and that null is appended. Example: two AS tiers and no DB tier
		 * give a list of size three whose last element is null.
		 */
		public ArrayList<Tier> getAllTiers() {
			ArrayList<Tier> tl = getAllASTiers();
			tl.add(getDBTier());
			return tl;
		}
		
		/**
		 * Returns a new list on each call, so adding to or removing from it leaves the document
		 * alone; the Tier objects in it still share the underlying nodes.
		 */
		public ArrayList<Tier> getAllASTiers() {
			Tier tier = null;
			ArrayList<Tier> tl = new ArrayList<Tier>();
			List ll = jaxbNode.getASTier();
			Iterator it = ll.iterator();
			while(it.hasNext()) {
				oracle.wlm.schemas.policyset.TierType jtier = (oracle.wlm.schemas.policyset.TierType)it.next();
				tier = new Tier(jaxbObjectFactory, jaxbContext, jtier);
				tl.add(tier);
			}
			return tl;
		}

		/**
		 * Wraps every DB tier node but returns only the first one; an empty DB tier list yields
		 * null.
		 */
		public Tier getDBTier() {
			Tier tier = null;
			ArrayList<Tier> tl = new ArrayList<Tier>();
			List ll = jaxbNode.getDBTier();
			Iterator it = ll.iterator();
			while(it.hasNext()) {
				oracle.wlm.schemas.policyset.TierType jtier = (oracle.wlm.schemas.policyset.TierType)it.next();
				tier = new Tier(jaxbObjectFactory, jaxbContext, jtier);
				tl.add(tier);		
			}
			if (tl != null && tl.size() > 0)
				return tl.get(0);  // return the first one
			else
				return null;
		}

		/**
		 * Matches on exact, case-sensitive name and returns the first hit; throws when nothing
		 * matches, unlike getDBTier() which returns null.
		 */
		public Tier getDBTier(String tierName) throws WLMLibException {
			Tier tier = null;
			Boolean found = false;
			List ll = jaxbNode.getDBTier();
			Iterator it = ll.iterator();
			while(it.hasNext()) {
				oracle.wlm.schemas.policyset.TierType jtier = (oracle.wlm.schemas.policyset.TierType)it.next();
				if (jtier.getName().equals(tierName)) {
					tier = new Tier(jaxbObjectFactory, jaxbContext, jtier);
					found = true;
					break;
				}
			}
			
			if (found == false)
				throw new WLMLibException("DB Tier is not found");

			return tier;
		}
		
		/**
		 * The same exact-name search as getDBTier(String), but over the AS tier list and with its
		 * own error text.
		 */
		public Tier getASTier(String tierName) throws WLMLibException {
			Tier tier = null;
			Boolean found = false;
			List ll = jaxbNode.getASTier();
			Iterator it = ll.iterator();
			while(it.hasNext()) {
				oracle.wlm.schemas.policyset.TierType jtier = (oracle.wlm.schemas.policyset.TierType)it.next();
				if (jtier.getName().equals(tierName)) {
					tier = new Tier(jaxbObjectFactory, jaxbContext, jtier);
					found = true;
					break;
				}
			}
			if (found == false)
				throw new WLMLibException("AS Tier is not found");

			return tier;
		}

		
		/**
		 * The new tier node is appended unnamed to the end of the DB tier list; the by-name
		 * lookups and deletes compare names, so it needs a name set through the returned wrapper.
		 */
		public Tier addDBTier() {
			oracle.wlm.schemas.policyset.TierType jtier = jaxbObjectFactory.createTierType();
			List ll = jaxbNode.getDBTier();
			ll.add(jtier);
			return new Tier(jaxbObjectFactory, jaxbContext, jtier);
		}

		public Tier addASTier() {
			oracle.wlm.schemas.policyset.TierType jtier = jaxbObjectFactory.createTierType();
			List ll = jaxbNode.getASTier();
			ll.add(jtier);
			return new Tier(jaxbObjectFactory, jaxbContext, jtier);
		}
		
		/**
		 * Removes the first DB tier node whose name equals the given tier's name, which need not
		 * be the node the wrapper holds; when the wrapper has no node, nothing happens and nothing
		 * is thrown. It reads myTier.jaxbNode directly, so that field must stay visible in this
		 * package.
		 */
		public void deleteDBTier(Tier myTier) throws WLMLibException {
			Boolean found = false;
			if (myTier.jaxbNode != null) {
				String tn = myTier.getName();
				List ll = jaxbNode.getDBTier();
				Iterator it = ll.iterator();
				while(it.hasNext()) {
					oracle.wlm.schemas.policyset.TierType jast = (oracle.wlm.schemas.policyset.TierType)it.next();
					// Breaking right after remove stops the loop from advancing an iterator over a
					// list that was changed outside it, which for standard lists would throw
					// ConcurrentModificationException.
					if (jast.getName().equals(tn)) {
						ll.remove(jast);
						found = true;
						break;
					}
				}
				if (found == false)
					throw new WLMLibException("Matching DB Tier is not found");
			}
		}
		
		/**
		 * Mirrors deleteDBTier over the AS tier list, with the same name matching and the same
		 * silent return for a wrapper without a node.
		 */
		public void deleteASTier(Tier myTier) throws WLMLibException {
			Boolean found = false;
			
			if (myTier.jaxbNode != null) {
				String tn = myTier.getName();
				List ll = jaxbNode.getASTier();
				Iterator it = ll.iterator();
				while(it.hasNext()) {
					oracle.wlm.schemas.policyset.TierType jast = (oracle.wlm.schemas.policyset.TierType)it.next();
					if (jast.getName().equals(tn)) {
						ll.remove(jast);
						found = true;
						break;
					}
				}
				if (found == false)
					throw new WLMLibException("Matching AS Tier is not found");
			}
		}
	
		/**
		 * A new list of wrappers in document order; changing the list does not change the
		 * document.
		 */
		public ArrayList<PerformancePolicy> getAllPerformancePolicies() {
			ArrayList<PerformancePolicy> ppl = new ArrayList<PerformancePolicy>();
			List ll = jaxbNode.getPerfPolicy();
			Iterator it = ll.iterator();
			while(it.hasNext()) {
				PerfPolicyType jpp = (PerfPolicyType)it.next();
				PerformancePolicy pp = new PerformancePolicy(jpp, jaxbObjectFactory, jaxbContext);
				ppl.add(pp);
			}
			return ppl;
		}
		
		/**
		 * Exact, case-sensitive name match returning the first hit; throws when no policy has that
		 * name.
		 */
		public PerformancePolicy getPerformancePolicy(String myName) throws WLMLibException {
			List ll = jaxbNode.getPerfPolicy();
			PerformancePolicy pp = null;
			Boolean found = false;
			
			Iterator it = ll.iterator();
			while(it.hasNext()) {
				PerfPolicyType jpp = (PerfPolicyType)it.next();
				if (jpp.getName().equals(myName)) {
					pp = new PerformancePolicy(jpp, jaxbObjectFactory, jaxbContext);
					found = true;
					break;
				}
			}
			if (found == false)
				throw new WLMLibException("Matching Performance Policy not found");
			
			return pp;
		}
		
		/**
		 * Non-throwing counterpart of getPerformancePolicy, used by addPerformancePolicy(String)
		 * to reject duplicate names.
		 */
		public boolean hasPerformancePolicy(String myName) {
			List ll = jaxbNode.getPerfPolicy();
			Boolean found = false;
			
			Iterator it = ll.iterator();
			while(it.hasNext()) {
				PerfPolicyType jpp = (PerfPolicyType)it.next();
				if (jpp.getName().equals(myName)) {
					found = true;
					break;
				}
			}
			return found;
		}
		
		/**
		 * Appends an unnamed policy with no objectives, skipping the duplicate check and the
		 * per-class defaults that the named overload applies.
		 */
		public PerformancePolicy addPerformancePolicy() {
			PerfPolicyType jpp = jaxbObjectFactory.createPerfPolicyType();
			List ll = jaxbNode.getPerfPolicy();
			ll.add(jpp);
			return new PerformancePolicy(jpp, jaxbObjectFactory, jaxbContext);
		}
		
		/**
		 * The duplicate check runs before anything is added, so a rejected name leaves the
		 * document untouched; after that the policy is appended, named, and given one default
		 * objective per existing class. Example: with classes A and B, adding policy P yields P
		 * with two average-response-time objectives that refer to A and B.
		 */
		public PerformancePolicy addPerformancePolicy(String myName) throws WLMLibException {
			if (hasPerformancePolicy(myName) == true)
				throw new WLMLibException("Performance Policy: " + myName + " already exists");
			PerformancePolicy pp = addPerformancePolicy();
			pp.setName(myName);
			addPerfObjectivesToPerfPolicy(pp);
			return pp;
		}

		/**
		 * The new policy already holds a default objective for every class before the source
		 * objectives are copied in; each copied objective replaces the default for its class.
		 * Measure-only flags are not copied.
		 */
		public PerformancePolicy clonePerformancePolicy(PerformancePolicy pp, String newPPName) throws WLMLibException {
			// Throws before anything is copied if newPPName is already taken, because
			// addPerformancePolicy(String) checks for duplicates.
			PerformancePolicy npp = addPerformancePolicy(newPPName);
			
			ArrayList<PerformanceObjective> pol = pp.getAllPerformanceObjectives();
			Iterator it = pol.iterator();
			while(it.hasNext()) {
				PerformanceObjective po = (PerformanceObjective)it.next();
				// Removing the default objective first keeps one objective per class; without it
				// the copy would sit beside the default added for the same class.
				npp.deletePerformanceObjectiveIfExists(po.getPerformanceClassRef());
				PerformanceObjective npo = npp.addPerformanceObjective();
				npo.setRank(po.getRank());
				npo.setMode(po.getMode());
				npo.setPerformanceClassRef(po.getPerformanceClassRef());
				npo.setValue(po.getValue());
			}
			
			return npp;
		}
		
		/**
		 * Gives the policy one objective per current class with mode AVERAGE_RESP_TIME; rank,
		 * value and measure-only keep whatever the new objective starts with, unlike
		 * addPerfObjectivesForPerfClass, which sets all three.
		 */
		void addPerfObjectivesToPerfPolicy(PerformancePolicy perfPolicy) {
			ArrayList<PerformanceClass> pcl = this.getAllPerformanceClasses();
			
			for ( int i = 0; i < pcl.size(); i++) {
				PerformanceClass pc = pcl.get(i);
				PerformanceObjective po = perfPolicy.addPerformanceObjective();
				po.setPerformanceClassRef(pc.getName());
				// set the default mode
				po.setMode(ModeType.AVERAGE_RESP_TIME);
			}
		}
		
		/**
		 * Removes only the first policy with that exact name, together with the objectives inside
		 * it, and throws if there is none.
		 */
		public void deletePerformancePolicy(String policyName) throws WLMLibException {
			Boolean found = false;
			List ll = jaxbNode.getPerfPolicy();
			Iterator it = ll.iterator();
			while(it.hasNext()) {
				PerfPolicyType jpp = (PerfPolicyType)it.next();
				if (jpp.getName().equals(policyName)) {
					ll.remove(jpp);
					found = true;
					break;
				}
			}
			if (found == false)
				throw new WLMLibException("Performance Policy: " + policyName + " not found");
		}
		
		/**
		 * Deletes by name, so it removes the first policy whose name matches the wrapper's name.
		 */
		public void deletePerformancePolicy(PerformancePolicy perfPolicy) throws WLMLibException {
			deletePerformancePolicy(perfPolicy.getName());
		}
		
		/**
		 * Renames the class, then points each policy's objective for oldName at newName so that
		 * references still match the class; getPerformanceClass throws for an unknown oldName
		 * before anything changes, and policies with no objective for oldName are skipped.
		 */
		public void renamePerformanceClass(String oldName, String newName) throws WLMLibException {
			PerformanceClass pc = this.getPerformanceClass(oldName);
			pc.setName(newName);
			
			ArrayList<PerformancePolicy> ppl = getAllPerformancePolicies();
			for ( int i = 0; i < ppl.size(); i++) {
				PerformancePolicy pp = ppl.get(i);
				PerformanceObjective po = pp.getPerformanceObjective(oldName);
				if (po != null) {
					po.setPerformanceClassRef(newName);
				}
			}
		}
		
		/**
		 * Exact, case-sensitive name match; throws when no class has that name.
		 */
		public PerformanceClass getPerformanceClass(String myName) throws WLMLibException {
			List ll = jaxbNode.getPerfClass();
			PerformanceClass pc = null;
			Boolean found = false;
			
			Iterator it = ll.iterator();
			while(it.hasNext()) {
				PerfClassType jpc = (PerfClassType)it.next();
				if (jpc.getName().equals(myName)) {
					pc = new PerformanceClass(jpc, jaxbObjectFactory, jaxbContext);
					found = true;
					break;
				}
			}
			
			if (found == false)
				throw new WLMLibException("Performance Class not found");

			return pc;
		}

		/**
		 * Non-throwing counterpart of getPerformanceClass, used by addPerformanceClass(String) to
		 * reject duplicate names.
		 */
		public boolean hasPerformanceClass(String myName) {
			List ll = jaxbNode.getPerfClass();
			Boolean found = false;
			
			Iterator it = ll.iterator();
			while(it.hasNext()) {
				PerfClassType jpc = (PerfClassType)it.next();
				if (jpc.getName().equals(myName)) {
					found = true;
					break;
				}
			}
			return found;
		}
		/**
		 * A new list of wrappers in document order; changing the list does not change the
		 * document.
		 */
		public ArrayList<PerformanceClass> getAllPerformanceClasses() {
			ArrayList<PerformanceClass> pcl = new ArrayList<PerformanceClass>();
			List ll = jaxbNode.getPerfClass();
			Iterator it = ll.iterator();
			while(it.hasNext()) {
				PerfClassType jpc = (PerfClassType)it.next();
				PerformanceClass pc = new PerformanceClass(jpc, jaxbObjectFactory, jaxbContext);
				pcl.add(pc);
			}
			return pcl;
		}

		/**
		 * Appends an unnamed class and adds no objectives to the policies, unlike the named
		 * overload.
		 */
		public PerformanceClass addPerformanceClass() {
			PerfClassType jpc = jaxbObjectFactory.createPerfClassType();
			List ll = jaxbNode.getPerfClass();
			ll.add(jpc);
			return new PerformanceClass(jpc, jaxbObjectFactory, jaxbContext);
		}

		/**
		 * The duplicate check comes first, so a rejected name changes nothing; then the class is
		 * appended and named, and each existing policy gets a placeholder objective. Example: with
		 * policies P1 and P2, adding class C gives both an objective for C with rank Lowest, value
		 * 0.0 and measure-only set.
		 */
		public PerformanceClass addPerformanceClass(String pcName) throws WLMLibException {
			if (hasPerformanceClass(pcName))
				throw new WLMLibException("Performance Class: " + pcName + " already exists.");
			
			PerformanceClass pc = addPerformanceClass();
			pc.setName(pcName);
			addPerfObjectivesForPerfClass(pcName);
			return pc;
		}

		void addPerfObjectivesForPerfClass(String pcName) {
			ArrayList<PerformancePolicy> ppl = getAllPerformancePolicies();
			for ( int i = 0; i < ppl.size(); i++) {
				PerformancePolicy pp = ppl.get(i);
				// Clearing any leftover objective for this class name first means a stale one is
				// replaced rather than duplicated.
				pp.deletePerformanceObjectiveIfExists(pcName);
				PerformanceObjective po = pp.addPerformanceObjective();
				po.setPerformanceClassRef(pcName);
				// set the default mode
				po.setMode(ModeType.AVERAGE_RESP_TIME);
				po.setRank(RankType.Lowest);
				po.setMeasureOnly(true);
				po.setValue(0.0d);
			}
		}
		
		/**
		 * The class node is removed first, and the method throws if it is absent, so objectives
		 * are touched only for a class that existed; then every objective referring to it is
		 * dropped across all policies.
		 */
		public void deletePerformanceClass(String pcName) throws WLMLibException {
			List ll = jaxbNode.getPerfClass();
			Boolean found = false;
			
			Iterator it = ll.iterator();
			while(it.hasNext()) {
				PerfClassType jpc = (PerfClassType)it.next();
				if (jpc.getName().equals(pcName)) {
					ll.remove(jpc);
					found = true;
					break;
				}
			}
			if (found == false)
				throw new WLMLibException("Performance Class: " + pcName + " not found");
			deletePerfObjectivesForPerfClass(pcName);
		}

		public void deletePerformanceClass(PerformanceClass perfClass) throws WLMLibException {
			deletePerformanceClass(perfClass.getName());
		}

		/**
		 * In each policy, removes every objective whose class reference equals pcName, not just
		 * the first.
		 */
		void deletePerfObjectivesForPerfClass(String pcName) throws WLMLibException {
			ArrayList<PerformancePolicy> ppl = getAllPerformancePolicies();
			Iterator it = ppl.iterator();
			while(it.hasNext()) {
				PerformancePolicy pp = (PerformancePolicy)it.next();
				ArrayList<PerformanceObjective> pol = pp.getAllPerformanceObjectives();
				Iterator it2 = pol.iterator();
				while(it2.hasNext()) {
					PerformanceObjective po = (PerformanceObjective)it2.next();
					if (po.getPerformanceClassRef().equals(pcName)) {
						pp.deletePerformanceObjective(po);
					}
				}
			}
		}

		/**
		 * Flattens classifiers in nesting order (each class, then each of its work request
		 * classes, then their classifiers) into a new list.
		 */
		public ArrayList<Classifier> getAllClassifiers() {
			ArrayList<Classifier> clfl = new ArrayList<Classifier>();
			
			ArrayList<PerformanceClass> pcl = getAllPerformanceClasses();
			Iterator it = pcl.iterator();
			while(it.hasNext()) {
				PerformanceClass pc = (PerformanceClass)it.next();
				ArrayList<WorkRequestClass> wrcl = pc.getAllWorkRequestClasses();
				Iterator it2 = wrcl.iterator();
				while(it2.hasNext()) {
					WorkRequestClass wrc = (WorkRequestClass)it2.next();
					ArrayList<Classifier> cll = wrc.getAllClassifiers();
					Iterator it3 = cll.iterator();
					while(it3.hasNext()) {
						Classifier clf = (Classifier)it3.next();
						clfl.add(clf);
					}
				}
			}
			
			return clfl;
		}

		/**
		 * getPerformanceClass throws for an unknown class before any classifier is removed.
		 */
		public void deleteAllClassifiers(String pcName, String wrcName) throws WLMLibException {
			PerformanceClass pc = getPerformanceClass(pcName);
			WorkRequestClass wrc = pc.getWorkRequestClass(wrcName);
			wrc.deleteAllClassifiers();
		}

		/**
		 * Scans every classifier without stopping at a match, so when several share the order
		 * value the last one in nesting order wins; returns null when none match.
		 */
		public Classifier getClassifierByOrder(int order) {
			Classifier result = null;
			ArrayList<PerformanceClass> pcl = getAllPerformanceClasses();
			Iterator it = pcl.iterator();
			while(it.hasNext()) {
				PerformanceClass pc = (PerformanceClass)it.next();
				ArrayList<WorkRequestClass> wrcl = pc.getAllWorkRequestClasses();
				Iterator it2 = wrcl.iterator();
				while(it2.hasNext()) {
					WorkRequestClass wrc = (WorkRequestClass)it2.next();
					ArrayList<Classifier> cll = wrc.getAllClassifiers();
					Iterator it3 = cll.iterator();
					while(it3.hasNext()) {
						Classifier clf = (Classifier)it3.next();
						if (clf.getOrder().intValue() == order) {
							result = clf;
						}
					}
				}
			}
			return result;		
		}

		/**
		 * Collects each classifier that Classifier.match accepts for param and operator, in the
		 * same nesting order as getAllClassifiers; an empty list means no match.
		 */
		public ArrayList<Classifier> getClassifiersByExpr(String param, String operator) {
			ArrayList<Classifier> result = new ArrayList<Classifier>();
			
			ArrayList<PerformanceClass> pcl = getAllPerformanceClasses();
			Iterator it = pcl.iterator();
			while(it.hasNext()) {
				PerformanceClass pc = (PerformanceClass)it.next();
				ArrayList<WorkRequestClass> wrcl = pc.getAllWorkRequestClasses();
				Iterator it2 = wrcl.iterator();
				while(it2.hasNext()) {
					WorkRequestClass wrc = (WorkRequestClass)it2.next();
					ArrayList<Classifier> cll = wrc.getAllClassifiers();
					Iterator it3 = cll.iterator();
					while(it3.hasNext()) {
						Classifier clf = (Classifier)it3.next();
						if (clf.match(param, operator)) {
							result.add(clf);
						}
					}
				}
			}
			
			return result;

		}

	@Override
	public void validate() throws WLMLibException {
		// Loads the schema resource under the key wlm.schema.policyset through Util and validates
		// the current tree against it; validateWithConstraints does the same with a different
		// schema resource.
		InputStream is = Util.getXMLSchemaAsStream("wlm.schema.policyset");
		DOMHelper.validate(jaxbContext, jaxbNode, is);
	}
	
	public void validateWithConstraints() throws WLMLibException {
		InputStream is = Util.getXMLSchemaAsStream("wlm.schema.policysetkey");
		DOMHelper.validate(jaxbContext, jaxbNode, is);
	}
	
	@Override
	public void marshalToFile(File f) throws WLMLibException {
		// Writes the tree without validating it; validate is a separate call.
		DOMHelper.formatXML(jaxbContext, jaxbNode);
		JAXBHelper.marshalToFile(jaxbContext, jaxbNode, f);		
	}
	
	@Override
	public String marshalToString() throws WLMLibException {
		DOMHelper.formatXML(jaxbContext, jaxbNode);
		return JAXBHelper.marshalToString(jaxbContext, jaxbNode);
	}
	
	   @Override
	   public WLMPolicySet getRootNode() {
		   return jaxbNode;
	   }
}
