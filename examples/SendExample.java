/*
 * Puts two diagnostics into the shared cache, then posts every cached diagnostic to the server
 * whose base URL is the first argument.
 */
import quaritra.diagnostic.Diagnostic;
import quaritra.diagnostic.DiagnosticListCache;
import quaritra.diagnostic.DiagnosticSender;

public class SendExample {

	public static void main(String[] args) {
		DiagnosticListCache cache = DiagnosticListCache.getInstance();
		cache.add(new Diagnostic(System.currentTimeMillis(), "INFO", "web-1", "startup", "service started"));
		cache.add(new Diagnostic(System.currentTimeMillis(), "WARN", "web-1", "disk", "disk 91% full & rising"));
		for (Diagnostic diagnostic : cache.getList()) {
			// Without an argument, args[0] throws ArrayIndexOutOfBoundsException before anything
			// is sent.
			DiagnosticSender.send(args[0], diagnostic);
		}
	}

}
