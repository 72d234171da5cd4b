/*
 * Collects the target instances and warnings that handlers produce, and prints them as one XML
 * document. printXml wraps both lists in the head tag and indents them one level, writing all
 * targets first and then all warnings. Each element prints itself through the XmlPrintWriter held
 * by the TargetsXmlWriter.
 */
package oracle.sysman.db.util.discover.srvm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import oracle.sysman.db.util.discover.srvm.xml.TargetsXmlWriter;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.xml.XmlPrintWriter;

public class DiscoveryOutput {

	private static final Logger logger = Logger.getLogger("global");
	/**
	 * The getters return these live lists, not copies, and the add methods append to them in call
	 * order.
	 */
	private List<DiscoveryWarning> m_warnings = new ArrayList<DiscoveryWarning>();
	private List<TargetInstance> m_tgtInstances = new ArrayList<TargetInstance>();

	public DiscoveryOutput() {
	}

	public void addTargetInstance(TargetInstance instance) {
		m_tgtInstances.add(instance);
	}

	public void addWarning(String scriptname, String warnMsg) {
		m_warnings.add(new DiscoveryWarning(scriptname, warnMsg));
	}

	public void addWarnings(List<DiscoveryWarning> warns) {
		m_warnings.addAll(warns);
	}

	public void addTargetInstances(List<TargetInstance> instances) {
		m_tgtInstances.addAll(instances);
	}

	public List<TargetInstance> getTargetInstances() {
		return m_tgtInstances;
	}

	public List<DiscoveryWarning> getWarnings() {
		return m_warnings;
	}

	/**
	 * Each target writes its own XML to the underlying writer, in the order the targets were
	 * added.
	 */
	private void _printTargets(TargetsXmlWriter targetsXmlWriter) {
		XmlPrintWriter writer = targetsXmlWriter.getWriter();
		Iterator it = m_tgtInstances.iterator();
		TargetInstance tgtInst = null;
		while (it.hasNext()) {
			tgtInst = (TargetInstance) it.next();
			tgtInst.printXml(writer);
		}
	}

	private void _printWarnings(TargetsXmlWriter targetsXmlWriter) {
		XmlPrintWriter writer = targetsXmlWriter.getWriter();
		Iterator it = m_warnings.iterator();
		DiscoveryWarning warn = null;
		while (it.hasNext()) {
			warn = (DiscoveryWarning) it.next();
			warn.printXml(writer);
		}
	}

	/**
	 * indentIn and indentOut must stay paired around the body so the closing head tag is written
	 * at the outer level. With both lists empty, only the opening and closing head tags are
	 * written.
	 */
	public void printXml(TargetsXmlWriter targetsXmlWriter) {
		targetsXmlWriter.beginHeadTag();
		targetsXmlWriter.indentIn();

		_printTargets(targetsXmlWriter);
		_printWarnings(targetsXmlWriter);

		targetsXmlWriter.indentOut();
		targetsXmlWriter.endHeadTag();
	}

}
