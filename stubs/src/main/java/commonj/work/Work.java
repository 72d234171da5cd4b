// Stand-in for the vendor library class commonj.work.Work (the library is not available here).
package commonj.work;

public interface Work {
}
