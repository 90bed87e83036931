/*
 * Runs XBRL document validation from the command line. main checks the argument count, and
 * parseArgs parses the switches through init into static fields. parseArgs then picks a folder for
 * the log files and drives a Processor through init, load, validate and close. Malformed switches
 * surface as exceptions, whose messages parseArgs prints before the help text, while an unknown
 * switch ends the program from inside init. An instance, built separately, turns memos into
 * localized, severity-prefixed messages through a URI resolver and a formatter.
 */
package caldatro.xbrl.tools.xbrlProcessor.src;

import java.io.File;
import java.io.StringWriter;

import caldatro.xbrl.common.formatter.src.Formatter;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.formatter.src.IFormatter;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightFatalErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightInconsistentMemo;
import caldatro.xbrl.common.memo.src.FlyweightInfoMemo;
import caldatro.xbrl.common.memo.src.FlyweightWarningMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.memo.uriResolver.src.IURIResolver;
import caldatro.xbrl.common.memo.uriResolver.src.URIResolver;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.Utility;

/**
 * This is the class to implement XBRL document validation command line.
 *
 */

public class Driver
{
    /**
     * The parsed options are static and shared by every call; init overwrites only those whose
     * switch appears, so a repeated switch keeps its last value.
     */
    private static String m_inputFileName = "";
    private static String m_outputFileName = "";
    private static String m_FRTAOption = "";
    private static boolean m_FRTAFlag = false;

    protected IFormatter m_formatter;
    protected IURIResolver m_resolver;
    protected String m_language;
    /**
     * Set by parseArgs before the Processor is created, and read by Initialize when it writes
     * memos, so it must be assigned before core initialization runs.
     */
    public static String c_logFile = null;

    public Driver()
    {
        // A resolver failure prints the cause and ends the program with exit code -1, so no Driver
        // is returned without a resolver.
        try
        {
            m_resolver = new URIResolver();
        }
        catch (Exception e)
        {
            System.out.println();
            System.out.println("Failed to initialize localization. Please verify the integrity of localizer.xml: " +
                e.getMessage());
            System.exit(-1);
        }
        m_formatter = new Formatter();
        m_language = Configuration.getInstance().getLanguage();
    }

    public static void main(String[] args)
    {
        // One to three arguments pass, enough for -i, -o and -f once each; any other count only
        // prints help.
        if (args.length < 1 || args.length > 3)
            commandLineHelp();
        else
        {
            parseArgs(args);
        }
    }

    public static void parseArgs(String[] args)
    {
        // Lowercasing lets "-HELP" and "Help" match the help tokens below; init reads the switches
        // themselves from the original array.
        String arg = args[0].toLowerCase();

        Processor process = null;
        if (args == null || args.length < 1 || arg.equals("-?") || arg.equals("?") || arg.equals("-help") || arg.equals("help"))
            commandLineHelp();
        else
        {
            try
            {
                init(args, false);

                String logFileFolder = System.getProperty("user.home");
                // For a home folder /home/a, the log path becomes /home/a/Application
                // Data/XbrlProcessorLog.xml when that folder exists, and
                // /home/a/XbrlProcessorLog.xml otherwise.
                String appDataFolder = CommonUtilities.getFullPath(logFileFolder + "/" + "Application Data");
                // if there is a "Application Data" (Windows), use it.
                if (new File(appDataFolder).exists())
                    logFileFolder = appDataFolder;

                c_logFile = CommonUtilities.getFullPath(logFileFolder + "/" + "XbrlProcessorLog.xml");

                // A command line with no -i switch, or with only bare words lacking a - or /
                // prefix, leaves the input empty and ends here with help.
                if (m_inputFileName == null || m_inputFileName.length() == 0)
                {
                    commandLineHelp();
                    return;
                }
                if (m_outputFileName.equals(""))
                {
                    // Without -o, results go to XbrlValidator.log in the same folder chosen for
                    // the log.
                    m_outputFileName = CommonUtilities.getFullPath(logFileFolder + "/" + "XbrlValidator.log");
                }
                // The flag handed to the Processor is the field's current value, which is false on
                // a first run; the -f option is converted into m_FRTAFlag only after loading, just
                // before validate.
                process = new Processor(m_inputFileName, m_FRTAFlag, m_outputFileName);

                boolean initSuccess = process.init();
                if (!initSuccess)
                {
                    System.out.println("");
                    System.out.println("Failed to initialize: See " +c_logFile + " for errors.");
                    commandLineHelp();
                    return; // do not continue.
                }

                // A null DTS skips both validation and close.
                IDTS dts = process.load();
                if (dts != null)
                {
                    // init has already trimmed and lowercased the option, so "-f:ON" enables FRTA,
                    // while "off", any other word or a missing -f disables it.
                    if (m_FRTAOption.equals("on"))
                    {
                        m_FRTAFlag = true;
                    }
                    else
                    {
                        m_FRTAFlag = false;
                    }
                    process.validate(m_FRTAFlag);
                    process.close();
                }
            }
            catch (Exception e)
            {
                // if any unexpected exception occurs, just print it.
                System.out.println();
                // Argument errors arrive here wrapped by getOpenInput or getValidationType, so the
                // message names the offending argument, for example "Invalid argument: -i:".
                System.out.println("XbrlProcessor: Exception occurred: Details: " + e.getMessage());
                commandLineHelp();

            }
        }
    }

    /**
     * When help is true nothing is parsed and true is returned; otherwise each argument is
     * examined in order and its value stored in the static fields.
     */
    protected static boolean init(String[] args, boolean help) throws Exception
    {
        if (!help)
        {
            if (args.length < 1)
                throw new Exception("Input source is not specified");

            for (int i = 0; i < args.length; i++)
            {
                String arg = args[i];
                if (arg.length() < 1)
                {
                    continue;// just ignore zero length string.
                }
                else if (arg.charAt(0) == '-' || arg.charAt(0) == '/')
                {
                    // A lone "-" or "/" has no switch letter and is rejected with a
                    // CommandLineException; words without either prefix are skipped silently.
                    if (arg.length() < 2)
                    {
                        throw new CommandLineException("memo://caldatro.com/Xbrl/Tools/Conformance#UnspecifiedCommandArgument", new String[]{arg});
                    }

                    if (!help)
                    {
                        // Only the second character selects the switch, so "/i:a.xml" equals
                        // "-i:a.xml", and "-input:a.xml" is read as -i but then fails in
                        // getOpenInput because its third character is not ':' or '='.
                        switch (arg.charAt(1))
                        {
                            case 'i':
                                m_inputFileName = getOpenInput(arg);
                                m_inputFileName = m_inputFileName.trim();
                                break;
                            case 'o':
                                m_outputFileName = getOpenInput(arg);
                                m_outputFileName = m_outputFileName.trim();
                                break;
                            case 'f':
                                m_FRTAOption = getValidationType(arg);
                                m_FRTAOption = m_FRTAOption.trim().toLowerCase();
                                break;
                            case '?':
                                //this help printed outside of init(help = true)
                                break;
                            // An unknown letter such as -x prints help and exits with -1 without
                            // returning to parseArgs.
                            default:
                                System.out.println();
                                System.out.println("" + arg.charAt(0) + arg.charAt(1) + " is not valid argument");
                                commandLineHelp();
                                System.exit(-1);
                        }
                    }
                    else if (arg.charAt(1) == '?')
                    {
                        commandLineHelp();
                        return false;
                    }
                }
            }
        }
        else // if deals with -?
            return true;

        return true;
    }

    /**
     * Expects a prefix, a ':' or '=' separator, and a value: "-i:a.xml" yields "a.xml". Any
     * malformed argument, including one shorter than three characters, is passed to the caller
     * as an unchecked exception.
     */
    private static String getOpenInput(String arg)
    {
        String physicalUri = "";

        try
        {
            if (!(arg.charAt(2) == ':' || arg.charAt(2) == '='))
            {
                throw new CommandLineException("memo://caldatro.com/Xbrl/Tools/Conformance#UnspecifiedCommandArgument", new String[]{arg});
            }

            // With the separator confirmed, length 3 means an empty value: "-i:" is rejected and
            // "-i:a" yields "a".
            if (arg.length() < 4)
            {
                throw new CommandLineException("memo://caldatro.com/Xbrl/Tools/Conformance#InvalidArgument", new String[]{arg});
            }
            physicalUri = arg.substring(3);
        }
        catch (Exception e)
        {
            // The wrapper keeps the CommandLineException, or the index error from a two-character
            // argument, as its cause.
            throw new RuntimeException("Invalid argument: " + arg, e);
        }

       return physicalUri;
    }

    /**
     * Same format as getOpenInput, but lowercased: "-f:On" yields "on". Malformed input is
     * passed to the caller as an unchecked exception.
     */
    private static String getValidationType(String arg)
    {
        String valFlag = "";
        try
        {
            if (!(arg.charAt(2) == ':' || arg.charAt(2) == '='))
            {
                throw new CommandLineException("memo://caldatro.com/Xbrl/Tools/Conformance#UnspecifiedCommandArgument", new String[]{arg});
            }

            if (arg.length() < 4)
            {
                throw new CommandLineException("memo://caldatro.com/Xbrl/Tools/Conformance#InvalidArgument", new String[]{arg});
            }

            // The value is not checked against On or Off; parseArgs treats anything other than
            // "on" as off.
            valFlag = arg.substring(3).toLowerCase();
        }
        catch (Exception e)
        {
            throw new RuntimeException("Invalid argument: " + arg, e);
        }

        return valFlag;
    }

    public String getStringResource(IMemo e) throws FormatterException
    {
        Object[] particles = e.getParticles();
        String substString = "";

        // Memo types not listed below keep the default label Error.
        String severity = "Error";
        if (e instanceof FlyweightErrorMemo)
            severity = "Error";
        else if (e instanceof FlyweightWarningMemo)
            severity = "Warning";
        else if (e instanceof FlyweightFatalErrorMemo)
            severity = "Fatal Error";
        else if (e instanceof FlyweightInfoMemo)
            severity = "Info";
        else if (e instanceof FlyweightInconsistentMemo)
            severity = "Inconsistent";

        String localizedString = m_resolver.getUnsubstitutedLocalizedString(e.getMemoURI(), m_language);

        if (localizedString.equals(e.getMemoURI()))
        {
            // the localizedString just as the memoUri, which means resource was not found; display the whole memo.
            StringWriter sw = new StringWriter();
            // The dumped memo is returned as written, without the severity prefix applied to
            // localized text.
            Utility.displayMemo(e, sw);
            substString = sw.toString();
        }
        else
        {
            substString = m_formatter.getSubstitutedString(localizedString, particles);
            // Text that already begins with the label is left alone: for a warning memo, "Missing
            // label" becomes "Warning : Missing label", while "Warning: Missing label" is kept as
            // is.
            if (!substString.startsWith(severity))
            {
                // append the severity level.
                substString = severity + " : " + substString;
            }
        }

        return substString;
    }

    /**
     * Prints to standard output only; callers decide whether to return or exit afterwards.
     */
    protected static void commandLineHelp()
    {
       System.out.println();
       System.out.println("Command line options");
       System.out.println("====================");
       System.out.println();
       System.out.println("-?               Print command line help to standard output.");
       System.out.println();
       System.out.println("-i:<uri>         Input location handle physical uri (required). ");
       System.out.println();
       System.out.println("-o:<uri>\t Output Location handle Physical uri (optional). ");
       System.out.println();
       System.out.println("-f:<On/Off>      Specifies whether FRTA validation is required or not,");
       System.out.println("\t\t by default it is set to 'Off' (optional).");
       System.out.println();

    }
}
