// SKELETON stand-in for the vendor library class commonj.work.Work.
package commonj.work;

public interface Work {
}
