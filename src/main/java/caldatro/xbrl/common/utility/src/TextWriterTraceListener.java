/*
 * Writes trace messages to a single file through a log4j logger, as plain text or HTML depending
 * on the file's extension. The constructor creates the parent directories, picks the layout and
 * attaches an appender. printLine then logs at DEBUG, and close detaches the appenders so the
 * logger stops writing.
 */
package caldatro.xbrl.common.utility.src;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.FileAppender;
import org.apache.log4j.HTMLLayout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;

public class TextWriterTraceListener {
	public Logger logger = null;

	public String type = null;

	public File file = null;

	/**
	 * Shared by all instances; atomic increments give each constructor call a distinct number even
	 * when constructors run on several threads.
	 */
	private static final AtomicInteger INSTANCE_COUNT = new AtomicInteger();

	public TextWriterTraceListener(File file) {
		if (!file.exists() && file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}

		// The text after the last dot is the type, so "run.log.html" gives "html"; the later
		// checks are case-sensitive, so "HTML" matches neither layout and no appender is added.
		int index = file.getName().lastIndexOf('.');
		if (index != -1) {
			type = file.getName().substring(index + 1);
		} else {
			type = "txt";
			// A name with no extension is deleted and replaced by the same path plus ".txt", e.g.
			// "trace" becomes "trace.txt".
			file.delete();
			file = new File(file.getAbsolutePath() + ".txt");
		}

		// log4j returns one logger per name, so each instance gets its own name and close removes
		// only this instance's appenders.
		logger = Logger.getLogger(getClass().getName() + ".class"
				+ INSTANCE_COUNT.incrementAndGet());
		this.file = file;

		if (type.equals("txt")) {
			SimpleLayout layout = new SimpleLayout();

			FileAppender appender = null;
			try {
				// The false argument truncates an existing file instead of appending to it.
				appender = new FileAppender(layout, file.getAbsolutePath(),
						false);
			} catch (Exception e) {
				e.printStackTrace();
			}
			logger.addAppender(appender);
			logger.setLevel(Level.DEBUG);
		}
		if (type.equals("html")) {
			HTMLLayout layout = new HTMLLayout();
			FileOutputStream output = null;
			WriterAppender appender = null;
			try {
				output = new FileOutputStream(file.getAbsolutePath());
				appender = new WriterAppender(layout, output);
			} catch (Exception e) {
				e.printStackTrace();
			}
			logger.addAppender(appender);
			logger.setLevel(Level.DEBUG);

		}
	}

	public void printLine(String message) {
		logger.debug(message);
	}

	public void close() {
		logger.removeAllAppenders();
	}

	public static void main(String[] args) {
		TextWriterTraceListener t1 = new TextWriterTraceListener(new File(
				"001.html"));
		t1.logger.debug("Here is some DEBUG");
		t1.close();
		TextWriterTraceListener t2 = new TextWriterTraceListener(new File(
				"002.html"));
		t2.logger.info("Here is some INFO");
		t2.close();
	}
}
