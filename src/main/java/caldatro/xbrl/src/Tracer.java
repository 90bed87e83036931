package caldatro.xbrl.src;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.XMLFormatter;

/**
 * Tracer allow trace to be outputted to console or file
 */
public class Tracer
{
    /**
     * The logger is static and shared, so printLine works before any Tracer is constructed.
     */
    public static Logger logger = Logger.getLogger("caldatro.xbrl.src");

    private static ConsoleHandler console = null;

    private static FileHandler fileHandler = null;

    private static SimpleDateFormat sdf = new SimpleDateFormat("ddMMMyyyyy");

    Date today;
    
    public Tracer()
    {
        today = null;
        today = new Date();
        console = new ConsoleHandler();

        try
        {
            XMLFormatter xmlfrmtr = new XMLFormatter();
            // The file name depends only on the day. A handler left by an earlier Tracer is
            // detached from the shared logger and closed before the new one is added.
            if (fileHandler != null)
            {
                logger.removeHandler(fileHandler);
                fileHandler.close();
                fileHandler = null;
            }
            fileHandler = new FileHandler("log4Date" + sdf.format(today) + ".xml");
            fileHandler.setFormatter(xmlfrmtr);
            logger.addHandler(fileHandler);
        }
        catch (IOException ioe)
        {
            logger.warning("Could not create a file...");
        }

    }

    /**
     * Method to print the given message to the logger.
     *
     * @param message The text to print
     */
    public static void printLine(String message)
    {
        logger.info(message);
    }

    public static void flush()
    {
        // No file handler exists if no Tracer was created or the file could not be opened
        if (fileHandler != null)
        {
            fileHandler.flush();
        }
    }
}
