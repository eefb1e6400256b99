// Stand-in for the host platform's Log, on java.util.logging.
package kd.bos.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {

	private final Logger logger;

	Log(String name) {
		logger = Logger.getLogger(name);
	}

	public void info(String msg, Object... args) {
		logger.log(Level.INFO, msg, args);
	}

	public void error(String msg) {
		logger.severe(msg);
	}
}
