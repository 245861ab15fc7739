/*
 * Keeps one shared, process-wide list of Diagnostic entries that callers append to, read or swap
 * out through a single instance.
 */
package quaritra.diagnostic;

import java.util.ArrayList;
import java.util.List;

public class DiagnosticListCache {
	
	/**
	 * The JVM initializes this holder on the first getInstance call, so the instance is built
	 * lazily and exactly once.
	 */
	private static class DiagnosticListCacheHolder {
		static DiagnosticListCache instance = new DiagnosticListCache();
	}
	
	public static DiagnosticListCache getInstance(){
		return DiagnosticListCacheHolder.instance;
	}

	private List<Diagnostic> list = new ArrayList<Diagnostic>();

	public List<Diagnostic> getList() {
		return list;
	}

	public void setList(List<Diagnostic> list) {
		this.list = list;
	}
	
	public void add(Diagnostic diagnostic) {
		this.list.add(diagnostic);
	}

}
