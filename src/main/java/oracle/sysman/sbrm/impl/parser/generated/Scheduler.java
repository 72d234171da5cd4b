package oracle.sysman.sbrm.impl.parser.generated;

import javax.xml.bind.Element;

/**
 * JAXB-generated interface
 */
public interface Scheduler extends SchedulerType , Element {

}
