/*
 * Holds one immutable diagnostic record: the constructor sets all five fields once, and the
 * getters only read them. The constructor does no checks, so any field may be null.
 */
package quaritra.diagnostic;

public class Diagnostic {

	/**
	 * The unit is not enforced: the example passes System.currentTimeMillis(), while the tests
	 * pass small literals such as 5.
	 */
	private final long timestamp;
	private final String level;
	private final String host;
	private final String type;
	private final String message;

	public Diagnostic(long timestamp, String level, String host, String type, String message) {
		this.timestamp = timestamp;
		this.level = level;
		this.host = host;
		this.type = type;
		this.message = message;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getLevel() {
		return level;
	}

	public String getHost() {
		return host;
	}

	public String getType() {
		return type;
	}

	public String getMessage() {
		return message;
	}

}
