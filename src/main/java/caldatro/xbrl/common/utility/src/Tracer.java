package caldatro.xbrl.common.utility.src;

import java.io.File;
import java.io.IOException;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.XMLFormatter;

/**
 * This static logger is shared by all instances, and each file constructor replaces the file
 * handler an earlier one added to it.
 */
public class Tracer {
	public static Logger logger = Logger.getLogger("caldatro.xbrl.validation");

	private static ConsoleHandler console = null;

	private static FileHandler fileHandler = null;

	private String type = null;

	private String fileName = null;

	Tracer() {
		console = new ConsoleHandler();

	}

	Tracer(File file) {
		fileName = file.getPath();
		// The extension is the text after the last dot; "xml" selects XMLFormatter and anything
		// else selects SimpleFormatter.
		type = file.getName().substring(file.getName().lastIndexOf('.') + 1);

		XMLFormatter xmlFormatter = new XMLFormatter();
		SimpleFormatter simpleFormatter = new SimpleFormatter();

		// A handler left by an earlier Tracer is detached from the shared logger and closed first.
		if (fileHandler != null) {
			logger.removeHandler(fileHandler);
			fileHandler.close();
			fileHandler = null;
		}

		try {
			fileHandler = new FileHandler(fileName);
		} catch (SecurityException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		if (type.equals("xml"))
			fileHandler.setFormatter(xmlFormatter);
		else
			fileHandler.setFormatter(simpleFormatter);
		logger.addHandler(fileHandler);

	}

	public static void printLine(String message) {
		logger.info(message);
	}

	public static void printLine(String message, TextWriterTraceListener trace) {
		if (trace != null)
			trace.logger.debug(message);
		else {
			logger.info(message);
		}
	}

	public static void flush() {
		// Flushes only the handler created by the latest file constructor.
		if (fileHandler != null)
			fileHandler.flush();
	}

}
