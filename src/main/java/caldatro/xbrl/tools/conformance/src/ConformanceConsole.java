package caldatro.xbrl.tools.conformance.src;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.eventLogger.src.FileEventLogger;
import caldatro.xbrl.common.eventLogger.src.IEventLogger;
import caldatro.xbrl.common.eventLogger.src.XmlEventFormatter;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.utility.src.XMLTextWriter;
import caldatro.xbrl.common.utility.src.XMLUtils;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.nodeWrapperServices.src.NodeWrapperException;
import caldatro.xbrl.src.Xbrl;
import caldatro.xbrl.tools.conformance.sdk.src.TestConformance;

/**
 * <p>A console program to execute the test conformance tool.</p>
 * 
 */
public class ConformanceConsole implements ISimpleProgressNotify
{	
    /**
     * The name of the COREROOT environment variable.
     */
    private static final String c_coreRootEnv = "COREROOT";

    /**
     * The name of the log file, without any path information.
     */
    private static final String c_logFile = "ConformanceTool.xml";

	/** 
     * A buffered reader for accepting input in the event no
     * input is specified.
     */
    protected BufferedReader m_input = new BufferedReader(new InputStreamReader(System.in));

    /** 
     * A print stream for receiving output in the event no
     * output is specified.
     */
    protected PrintStream m_output = System.out;

    /** 
     * The base URI for processing the catalog file in the event no
     * base attribute is defined in the catalog XML file.
     */
    protected URI m_uriBase;

    /** 
     * The verbose flag for providing verbose output or not.
     */
    protected boolean m_verbose;

    /** 
     * The summary flag for providing summary output or not.
     */
    protected boolean m_summary = false;

    /** 
     * The FRTA flag for providing FRTA output or not.
     */
    protected boolean m_frta = false;

    /** 
     * The close variations flag for delaying close of variations until the end of test case.
     */
    protected boolean m_delayClose;

    /** 
     * The m_compressed flag for testing with compression/decompression.  Set to true by the constructor.
     */
    protected static boolean m_compressed;
    
    /** 
     * A collection of memos being accumulated as progress is executed.
     */
    protected ArrayList m_memos;

	/** 
     * Keep track of the path so that we can use it if necessary.
     */
    private static String path = null;

	/** 
     * An ArrayList of URLs to preload.  Initialized in the constructor,
     * filled from the command line and loaded in initialize().
     */
    protected ArrayList m_preloads;


    /**
     * Define the handler for initializing Xbrl library.
     */
	public ConformanceConsole()
	{
	    // initialize base uri to null
        m_uriBase = null;

        // initialize verbose flag to false
        m_verbose = false;

        // initialize memo collection
        m_memos = new ArrayList();

        // initialize compressed flag
        m_compressed = true;

        // initialize delay close
        m_delayClose = false;

        // initialize the test preload index
        m_preloads = new ArrayList();

	} // end constructor()

	/**
	 * @param args
	 */
	public static void main(String[] args) 
	{
        // Any exception not handled inside ends the program with exit code -1 after printing its
        // message.
        try
        {
            // Verify correct set up of COREROOT
            String coreRoot = Configuration.getInstance().getCoreRoot();
            // An empty core root is rejected as well, since every %COREROOT% in the arguments is
            // replaced with this value.
            if (coreRoot == null || coreRoot.equals(""))
            {
                System.out.println("The environment variable " + c_coreRootEnv + " is not defined.");
                System.out.println("COREROOT must point to the installation folder of Core.");
                System.out.println("");
                return;
            }

			// create a console object
            ConformanceConsole console = new ConformanceConsole();

			// We must have between one and six command line arguments.
			if(args.length < 1 || args.length > 6) 
			{
				// Zero arguments or more than six print help and return with exit code 0.
				console.commandLineHelp();
				return;
			} // end if the number of command line arguments is out of range

			// Execute command line and take action to initialize Xbrl library
            if (!console.initialize(args, true))
            {
                // The first pass applies no options. It only rejects empty arguments and a bare
                // "-" or "/", which throw to the outer catch and exit with -1. It returns false
                // only after -? printed help, so the program exits with 0.
                System.exit(0);
            }

            // Initialize Xbrl environment and instance variables.  Bail if error
            boolean success = true;
            try
            {
                // The second pass applies every option, initializes the Xbrl library with the
                // compression feature already set, writes the log and runs the preloads. An
                // exception here returns without calling shutdown.
                success = console.initialize(args, false);
            }
            catch (Exception ex)
            {
                System.out.println (ex.getMessage());
                // The message alone is printed, and no log file is written for a thrown exception.
                return;
            }

            // Let user know that initialize has failed
            if (!success)
            {
                System.out.println("");
                // The log file is only written when initialization produced memos, so a failure
                // without memos leaves no file to consult.
                System.out.println("Failed to initialize: See " + c_logFile + " for errors.");
                return;
            }

            // create a test conformance object
			TestConformance conformance = new TestConformance(console.getBaseUri());
			
			// All four flags must be copied to the conformance object before execute runs.
			conformance.setVerboseFlag (console.getVerbose());

			conformance.setSummaryFlag (console.getSummary());

			conformance.setFRTAFlag (console.getFRTA());

			conformance.setDelayCloseFlag (console.getDelayClose());

			// Without an -i file that opens, help is printed instead of a run.
			if (path == null)
			{
				console.commandLineHelp();
				return;
			}
			System.out.println("Path:\t" + path);

			//execute test conformance object
			XMLTextWriter w = new XMLTextWriter (console.getOutputReader());

			conformance.execute (new XMLUtils().loadXMLFile(path),w);

            // Terminate.  This will remove the memory resources, etc.
            console.shutdown();

            // terminate the program
            System.exit(0);
            
		} // end try()
		catch (Exception except)
		{
            // display the exception
			System.out.println(except.getMessage());

            // flush the output stream to make ready for exit
            System.out.flush();

            // halt the program on an exception
            System.exit(-1);

		} // end catch()

	} // end main()

    /**
     * Shut down the Xbrl library
     * @throws FormatterException
     */
    public void shutdown() throws FormatterException
    {
        // Memos raised during shutdown reach onProgress through the registry attached below. They
        // are only printed if shutdown fails.
        System.out.println ("Shutting down...");

        // Opt to monitor the progress of the shutdown operation
        IMemoRegistry memoRegistry = new DiscreteMemoRegistry();

        // Subscribe to receive notification of progress
        long cookie = 0;

        // Attach this as the progress handler to receive notification of progress
        cookie = memoRegistry.attach(this);

        // Shut down the Xbrl library
        boolean success = Xbrl.shutdown(memoRegistry);

        // done monitoring progress
        memoRegistry.detach(cookie);

        // Inform the user that shutdown failed
        if (!success)
        {
            // Because the list is not cleared before shutdown, this prints memos left over from
            // initialization as well as those from shutdown.
            for (int i=0; i<m_memos.size(); i++)
            {
                IMemo memo = (IMemo) m_memos.get(i);
                System.out.println("Error: " + memo.getMemoURI());
            }
        }
    }

    /**
     * Disable compression for conformance testing.
     */
    private static void disableCompression()
    {
        try
        {
            Configuration configInstance = Configuration.getInstance();

            // Get logical uri dictionary to use with memory scheme
            HashMap resolutions = configInstance.getLogicalUriDictionary();

            // remove the resolutions that point to compressed files
            Iterator keyEnum = resolutions.keySet().iterator();
            while (keyEnum.hasNext())
            {
                String key = (String) keyEnum.next();
                String val = (String) resolutions.get(key);
                // Only resolutions whose value ends in ".cdf" are removed. Keys that map to other
                // files stay in the dictionary.
                if (val.endsWith(".cdf"))
                {
                    resolutions.remove(key);
                }
            }
        }
        catch (Exception e)
        {
            // A failure while editing the dictionary is printed without a newline, and the
            // remaining entries are left as they are.
            System.out.print(e.getMessage());
        }
    }

	/**
	 * Initialize the host environment
	 * @param args A list of command line arguments
     * @param help When true, only get the help information
     * @return false when help was printed; otherwise whether initialization succeeded.
     * @throws FormatterException
	 */
	public boolean initialize (String[] args, boolean help) throws FormatterException, 
        ExtensionFunctionException, NodeWrapperException, CommandLineException
	{
        // Indicate that initialize succeeded unless a problem occurs
        boolean success = true;

        // save away the core root location
        String coreRoot = Configuration.getInstance().getCoreRoot();

		// Take action on each command line argument
		for (int k=0; k<args.length; k++)
		{
            // take the command line argument
            String argument = args[k];

            // create an array list
            String arrArgGetName [] = {argument};

            // adjust the argument to reflect %COREROOT% substitution
            argument = argument.replace("%COREROOT%", coreRoot);

			// Disallow a zero length argument
            if (argument.length() < 1)
                throw new CommandLineException ("memo://caldatro.com/Xbrl/Tools/Conformance#ZeroLengthCommandLineArgument", 
                    arrArgGetName);

            // Try to execute arguments preceded by - or /
            if (argument.charAt(0) == '-' || argument.charAt(0) == '/')
			{
                // Argument must have something after the - or /
                if (argument.length() < 2)
                    throw new CommandLineException ("memo://caldatro.com/Xbrl/Tools/Conformance#UnspecifiedCommandArgument", 
                        arrArgGetName);

                // Process the options unless only help was requested
                if (!help)
                {
                    // take action on the command line argument
                    switch (argument.charAt(1))
                    {
                        // Options are chosen by their second character alone, so "-base:x" acts
                        // like "-b:x" and "/v" like "-v". Unknown letters, '?' in this pass, and
                        // arguments without a leading - or / are ignored. A repeated option
                        // overwrites the earlier value, except -p, which accumulates.
                        case 'b':
                            m_uriBase = getBaseUriOption(argument);
                            break;
                        case 'c':
                            // m_compressed is static and the constructor sets it to true. -c can
                            // only turn it off, and any text after -c is ignored.
                            m_compressed = getCompressedFlag(argument);
                            break;
                        case 'd':
                            m_delayClose = getDelayCloseFlag(argument);
                            break;
                        case 'f':
                            m_frta = getFRTAFlag(argument);
                            break;
                        case 'i':
							// argument checking is done in the method
                            m_input = getOpenInput(argument);
                            break;
                        case 'o':
							// argument checking is done in the method
                            m_output = getOpenOutput(argument);
                            break;
                        case 'p':
							// Collect a document to preload
                            String preload = getPreload(argument);
                            // A null from getPreload, meaning a bare "-p", is skipped so the
                            // preload list holds only real paths.
                            if (preload != null)
                            {
                                m_preloads.add(preload);
                            }
                            break;
                        case 's':
                            m_summary = getSummaryFlag(argument);
                            break;
                        case 'v':
                            m_verbose = getVerboseFlag(argument);
                            break;
                    }
                }

                // Provide command line help to user
                else if (argument.charAt(1) == '?')
                {
                    commandLineHelp();
                    // Returning here stops the help pass, so arguments after -? are not checked
                    // for empty values.
                    return false;
                }
            }
        }

        // Take action unless we are providing help to user
        if (!help)
        {
            // Start out with no memos
            m_memos.clear();

            // Opt to monitor the progress of the initialize operation
            IMemoRegistry memoRegistry = new DiscreteMemoRegistry();

            // Subscribe to receive notification of progress
            long cookie = 0;

            // Attach this as the progress handler to receive notification of progress
            cookie = memoRegistry.attach(this);

		    // The feature is set before Xbrl.initialize so it is already in place when the library
		    // starts. It is never set back to false, even if compression is wanted later.
		    if(!m_compressed)
	            Configuration.getInstance().setFeature("http://caldatro.com/Xbrl#disableCompression", true); 			

            // Initialize the Xbrl library
            success = Xbrl.initialize(memoRegistry);

            // done monitoring progress
            memoRegistry.detach(cookie);

            // Log any memos accumulated during initialization
            if (m_memos.size() > 0)
            {
                // Create a logger
                IEventLogger eventLogger = null;

                // create an event logger for logging events to a file
                eventLogger = new FileEventLogger ();

                // create an xml formatter
                XmlEventFormatter formatter = null;

                // create an xml event formatter
                formatter = new XmlEventFormatter();

                // attach the formatter
                eventLogger.setFormatter(formatter);

                // open the log file in the current directory
                eventLogger.open (c_logFile, false);

                // iterate the accumulated memos and log them
                for (int i=0; i<m_memos.size(); i++)
                {
                    // Record the memos to a memo logger
                    IMemo memo = (IMemo) m_memos.get(i);

                    // send the memo to the logger
                    eventLogger.logEvent (memo);
                } 

                // close the log
                eventLogger.close();
            }

            // preload the test conformance documents
            for (int i=0; i<m_preloads.size(); i++)
            {
                // Preloads run in command-line order and even when initialization reported
                // failure. A preload failure is printed but does not change the returned success
                // value.
                preload((String)m_preloads.get(i));
            }
        }

        // Report whether initialization succeeded
        return success;
    }

	// Get the base uri option
	protected URI getBaseUriOption (String argument) throws CommandLineException
	{
        // assume the argument does not specify a base uri
        if (argument.length() == 2) return null;

        // create an array list
        String arrArgGetName [] = {argument};

        // Error on unspecified argument or invalid argument
        if (argument.charAt(2) != ':' && argument.charAt(2) != '=')
            throw new CommandLineException ("memo://caldatro.com/Xbrl/Tools/Conformance#UnspecifiedCommandArgument", arrArgGetName);

        // Error on colon with no argument
        if (argument.length() < 4)
            throw new CommandLineException ("memo://caldatro.com/Xbrl/Tools/Conformance#InvalidArgument", arrArgGetName);

        // get the uri
        StringBuffer uri = new StringBuffer (argument.substring(3));

		// Replace any reverse slashes with forward slash
        String formattedUri = uri.toString().replaceAll("\\\\", "/");

		// Append a / if neither it nor a \ is the last character in the string
		if(!formattedUri.endsWith("\\") && !formattedUri.endsWith("/")) 
		{
            // For example, "-b:C:\tests\suite" becomes "C:/tests/suite/". Backslashes are replaced
            // first, and then a trailing slash is added so that relative test-case paths resolve
            // inside the folder.
            formattedUri = formattedUri.concat("/");
		} // end if neither / or \ is the last character

        URI retUri = null;
        try {
             // A malformed URI only prints a stack trace and returns null. That is the same value
             // as a bare "-b", which leaves the base from the catalog file in force.
             retUri = new URI (formattedUri);
        } // end catch (URISyntaxException)
        catch (URISyntaxException urise)
        {
            urise.printStackTrace();
        }
    
        // return the base uri
		return retUri;
	}

	// Get the input object
	public BufferedReader getOpenInput (String argument) throws CommandLineException
	{
        // create an array list
        String arrArgGetName [] = {argument};

		// create a bufferedReader
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in)); 

        // If no argument is specified, return the standard input
        if (argument.length() == 2) return br;

        // Error on unspecified argument or invalid argument
        if (argument.charAt(2) != ':' && argument.charAt(2) != '=')
            throw new CommandLineException ("memo://caldatro.com/Xbrl/Tools/Conformance#UnspecifiedCommandArgument", arrArgGetName);

        // Error on colon with no argument
        if (argument.length() < 4)
            throw new CommandLineException ("memo://caldatro.com/Xbrl/Tools/Conformance#InvalidArgument", arrArgGetName);

		// save the path for later use
		path = argument.substring(3);

        // open the input file
        try
        {
            // The static path field is set before the open is attempted. If the file is missing,
            // its message is printed and path is cleared, so main prints help instead of a run.
            br = new BufferedReader(new FileReader(path));
        } // end catch (FileNotFoundException)
        catch (FileNotFoundException fnfe2)
        {
            System.out.println(fnfe2.getMessage());
            path = null;
        }

        // opened and return the input
		return br;
	}

	// Get the output object
	public PrintStream getOpenOutput (String argument) throws CommandLineException
	{
        // create an array list
        String arrArgGetName [] = {argument};

        // If no argument is specified, return the standard output
        if (argument.length() == 2) return System.out;

        // Error on unspecified argument or invalid argument
        if (argument.charAt(2) != ':' && argument.charAt(2) != '=')
            throw new CommandLineException ("memo://caldatro.com/Xbrl/Tools/Conformance#UnspecifiedCommandArgument", arrArgGetName);

        // Error on colon with no argument
        if (argument.length() < 4) throw new CommandLineException 
            ("memo://caldatro.com/Xbrl/Tools/Conformance#InvalidArgument");
        
        // save the output filepath in memory 
        String path = argument.substring(3);

        PrintStream output = null;

        // open the output file
        try
        {
            // The file is truncated because append is false. If it cannot be opened, an
            // InvalidArgument exception is thrown.
            output = new PrintStream (new FileOutputStream (path, false));  // do not append
        } // end catch (FileNotFoundException)
        catch (FileNotFoundException fnfe)
        {
            fnfe.printStackTrace();
            throw new CommandLineException ("memo://caldatro.com/Xbrl/Tools/Conformance#InvalidArgument", arrArgGetName);
        }

        // opened and return the output
		return output;
	}

	/**
	 * The argument text is never examined, so "-c", "-c:true" and "-cx" all turn compression off.
	 */
	public boolean getCompressedFlag(String argument)
	{
        // Always turn off compressed testing when executing compressed (-c)
        return false;
	}

	/**
	 * Like the other flag getters, this ignores the argument, so "-d:false" still delays the
	 * close.
	 */
	public boolean getDelayCloseFlag(String argument)
	{
        // Always delay close when executing delay close (-d)
        return true;
	}

	/**
	 * "-v:false" still enables verbose output, because only the option letter matters.
	 */
	public boolean getVerboseFlag(String argument)
	{
        // Always return verbose mode when executing verbose (-v)
        return true;
	}

	/**
	 * Any argument starting with -s or /s turns summary output on. It cannot be turned off from
	 * the command line.
	 */
	public boolean getSummaryFlag(String argument)
	{
        // Always return summary mode when executing summary (-s)
        return true;
	}

	/**
	 * A bare "-p" returns null and adds nothing. "-p:" with no path, or any third character other
	 * than ':' or '=', throws InvalidArgument. For example, "-p:a.xsd" yields "a.xsd".
	 */
	public String getPreload(String argument) throws CommandLineException
	{
        // create an array list
        String arrArgGetName [] = {argument};

        // No path is given
        if (argument.length() < 3)
            return null;

		// make sure a : or = is specified at the correct place
		if((argument.charAt(2) != ':') && (argument.charAt(2) != '='))
        {
            throw new CommandLineException ("memo://caldatro.com/Xbrl/Tools/Conformance#InvalidArgument");
        } // end if
    
		// the length of the entire argument must be at least 4 chars
		if(argument.length() < 4)
        {
            throw new CommandLineException ("memo://caldatro.com/Xbrl/Tools/Conformance#InvalidArgument");
        } // end if
    
        // return the colon qualified path specified on the command line.
		return argument.substring(3);
	} // end getPreload()

	/**
	 * Function that helps separate preloading test cases from test case execution.
	 * @param path The url to be preloaded by xbrl...
	 */
	public void preload(String path)
	{
        Xbrl xbrl = Xbrl.getInstance();

        try
        {
            // Report warning upon failure to load
            if (!xbrl.load(path))
            {
                // A false result from load is a reported failure. The library's memos are printed,
                // and the remaining preloads still run.
                System.out.println("Failed to preload " + path);

                // Get a list of error memos
                String [] memos = xbrl.getMemos();
                for (int i=0; i<memos.length; i++)
                {
                    String memo = memos [i];

                    // Print out the memo
                    System.out.println(memo);
                }

                // nothing more to do
                return;
            }

            // Report preload success to the user.
            System.out.println("Successfully preloaded " + path);
        }
        catch (Exception e)
        {
            // An exception from load is handled the same way as a false result, so one bad preload
            // does not stop the others.
            System.out.println("Failed to preload " + path);

            // Report the exception message
            System.out.println("Message: " + e.getMessage());
        }
	}

	/**
	 * Any argument starting with -f or /f turns FRTA on.
	 */
	public boolean getFRTAFlag(String argument)
	{
        // Always enforce the FRTA if -f
        return true;
	}

    // Help for command line arguments.
    protected void commandLineHelp()
    {
        // blank line
        System.out.println();

        System.out.println ("Command line options:");
        System.out.println ("=====================");
        System.out.println ("   -?         Print command line help to standard output");
        System.out.println ("   -b:<uri>   Specifies a base URI for locating test case files (overrides");
        System.out.println ("              the base attribute in the input file)");
        System.out.println ("   -i:<uri>   Input file (defaults to standard input)");
        System.out.println ("   -o:<path>  Output file (defaults to standard output)");
        System.out.println ("   -v\t      Verbose output (defaults to no verbose output)");
        System.out.println ("   -s\t      Summary output (defaults to no summary output)");
        System.out.println ("   -f\t      FRTA option (default is false)");
        System.out.println ("   -p:<uri>\t  Preload specifically for conformance testing");
        // Compression is on unless -c is given. Passing -c turns it off.
        System.out.println ("   -c         Compressed option (default is true)");
        System.out.println ("   -d         Delay close of variation until end of test case");

        // blank line
        System.out.println();
    }

    /**
     * Return the verbose output mode, true if verbose, false otherwise.
     * @return Verbose flag.  True if verbose output is desired, false otherwise
     */
    public boolean getVerbose()
    {
        return m_verbose;
    }

    /**
     * Return the summary output mode, true if summary, false otherwise.
     * @return Summary flag.  True if summary output is desired, false otherwise
     */
    public boolean getSummary()
    {
        return m_summary;
    }

    /**
     * Return the FRTA  mode, true if frta output is desired, false otherwise.
     * @return FRTA flag.  True if frta output is desired, false otherwise
     */
    public boolean getFRTA()
    {
        return m_frta;
    }

    /**
     * Return the Close Variation until end of Test Case mode, true if the close is delayed, false otherwise.
     * @return Close Variation until end of Test Case flag.  True if the close variation is desired at the end of the testcase, false otherwise
     */
    public boolean getDelayClose()
    {
        return m_delayClose;
    }

    /**
     * Return the Compressed mode, true if compressed is desired, false otherwise.
     * @return Compressed flag.  True if compressed is desired, false otherwise
     */
    public boolean getCompressed()
    {
        return m_compressed;
    }

    /**
     * Get the base Uri as specified on the command line.
     * @return The base Uri specified on the command line.  Otherwise null.
     */
    public URI getBaseUri()
    {
        return m_uriBase;
    }

    /**
     * Get the input reader as specified on the command line.
     * @return A buffered reader as specified on the command line or set by default.
     */
    public BufferedReader getInputReader()
    {
        return m_input; 
    }

    /**
     * Get the output reader as specified on the command line.  By default, it is the standard output.
     * @return A print stream as specified on the command line or set by default.
     */
    public PrintStream getOutputReader()
    {
        return m_output;
    }

    /**
     * Cancel the operation.
     */
    @Override
    public void cancel()
    {
    }

    /**
     * Pause the operation.
     * @param flag When true, indicates to pause the operation.  When false, indicates to resume the operation.
     */
    @Override
    public void pause(boolean flag)
    {
    }

    /**
     * Execute on start of progress.
     * @param type A type uniquely identifying the operation being performed.
     * @param min The minimum value.
     * @param max The maximum value.
     * @param cancelAllowed When true, indicates that the operation can be cancelled.
     * @param message A message pertaining to the operation.
     */
    @Override
    public void onStart(Object type, long min, long max, boolean cancelAllowed, String message)
    {
    }

    /**
     * Return true to continue operation, false to discontinue operation.
     * @param type A type uniquely identifying the operation being performed.
     * @param step The step through the operation.
     * @param parameters A parameter pertaining to the operation.
     * @return True to indicate that the operation should continue and false to indicate that the operation should terminate.
     */
    @Override
    public boolean onProgress(Object type, long step, Object [] parameters)
    {
        // get the event 
        IMemo memo = (IMemo) parameters[0];

        // record memos when not null
        if (memo != null)
        { 
            // Memos are kept across calls. initialize clears the list at its start, but shutdown
            // does not, so memos from initialization are still present during shutdown.
            m_memos.add(memo);
        }

        // continue processing no matter the nature of the memo
        return true;
    }

    /**
     * Execute on stop of progress.
     * @param type A type uniquely identifying the operation being performed.
     * @param message A message pertaining to the operation.
     */
    @Override
    public void onStop(Object type, String message)
    {
    }

} // end ConformanceConsole
