/*
 * Runs the command-line load-and-validate sequence and reports the results. The constructor opens
 * an XML event log at the output path. init runs core initialization, load reads the input through
 * Load, validate checks the loaded DTS through ValidateEngine, and close closes the log. The calls
 * must come in that order, because validate reads the dts field that load sets. Each stage prints
 * progress to the console. Every memo is printed as text through Driver and also written to the
 * event log.
 */
package caldatro.xbrl.tools.xbrlProcessor.src;

import java.io.PrintWriter;

import caldatro.xbrl.common.eventLogger.src.FileEventLogger;
import caldatro.xbrl.common.eventLogger.src.IEventLogger;
import caldatro.xbrl.common.eventLogger.src.XmlEventFormatter;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.src.FlyweightInfoMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.extensions.extensionFunctionServices.src.ExtensionFunctionException;
import caldatro.xbrl.nodeWrapperServices.src.NodeWrapperException;

public class Processor {
    //For getting strings from memos
    Driver driverClass = new Driver();

    private String inputFile;

    private boolean frtaFlag;

    public PrintWriter log;

    IEventLogger eventLogger;

    /**
     * Set by load and read by validate. It stays null until a load succeeds.
     */
    IDTS dts = null;

    /**
     * Keeps its earlier value when the input name matches none of the known suffixes: 0 on a first
     * call, or the previous type if load runs again.
     */
    int fileType = 0;

    public Processor(String inputFile, boolean frtaFlag, String outputFile) {
        this.inputFile = inputFile;
        this.frtaFlag = frtaFlag;
        
        /* Create event logger */
        eventLogger = new FileEventLogger();
        XmlEventFormatter formatter = new XmlEventFormatter();
        eventLogger.setFormatter(formatter);
        eventLogger.open(outputFile, false);
    }

    public boolean init() throws FormatterException, ExtensionFunctionException, NodeWrapperException {
        Initialize init = new Initialize();
        System.out.println();
        System.out.println();
        System.out.print("Initializing...");
        // The initialization result goes back to the caller. "done" is printed whether or not it
        // succeeded.
        boolean success = init.coreInitialize();
        System.out.print("done\n");
        
        return success;
    }

    public IDTS load() throws FormatterException {
        /* Decide type of file */
        if (inputFile.endsWith("xsd"))
            fileType = LocationHandleType.c_Taxonomy;
        else if (inputFile.endsWith("xml") || inputFile.endsWith("xbrl"))
            fileType = LocationHandleType.c_Instance;

        /* Load file */
        Load ld = new Load();
        System.out.print("Loading...");
        dts = ld.handleLoad(inputFile, fileType);
        // "done" is printed even when the result is null. Reasons for a failed load appear only as
        // memos below.
        System.out.print("done\n");

        /* Any memos? */
        if (ld.getMemoList().size() > 0) {
            System.out.println();
            System.out.println("Load error messages");
            System.out.println("===================");
        }
        
        // Memos are printed and logged in the order Load collected them.
        for (int i=0; i<ld.getMemoList().size();i++) {
            IMemo memo = (IMemo) ld.getMemoList().get(i); 
            String message = driverClass.getStringResource(memo);
            System.out.println(message);
            System.out.println();
            eventLogger.logEvent(memo);
        }
       
        return dts;
    }

    public void validate(boolean FRTAValidation) throws CoreException {
        ValidateEngine val = new ValidateEngine();

        System.out.print("Validating...");
        // XBRL validation is always requested, and only the FRTA setting comes from the argument.
        // ValidateEngine wraps any failure in a RuntimeException, so errors arrive unchecked
        // rather than as CoreException.
        val.validate(dts, true, FRTAValidation);
        System.out.print("done\n");

        /* Any memos? */
        if (val.getMemoList().size() > 0) {
            System.out.println();
            System.out.println("Validation error messages");
            System.out.println("=========================");
        }
        
        for (int i=0; i<val.getMemoList().size();i++) {
            IMemo memo = (IMemo) val.getMemoList().get(i); 
            String message = driverClass.getStringResource(memo);
            System.out.println(message);
            System.out.println();
            eventLogger.logEvent(memo);            
        }
        
        // A success entry is logged only when no memo at all was collected. Its single particle is
        // the physical URI of the entry node's primary location handle.
        if (val.getMemoList().size() == 0) {
            String[] particles = new String[1];
            particles[0] = dts.getEntryNode().getPrimaryLocationHandle().getPhysicalUri();
            IMemo newMemo = new FlyweightInfoMemo("Successfully validated", particles);
            eventLogger.logEvent(newMemo);           
        }
        
        if (val.getMemoList().size() == 0) {
            System.out.println();
            System.out.println("Successfully validated " + dts.getEntryNode().getPrimaryLocationHandle().getPhysicalUri() + ". ");
        }
    }

    public void outputResults() {

    }

    /**
     * Must be called once the run ends, so the event log opened in the constructor is closed.
     */
    public void close() {
        eventLogger.close();
    }

}
