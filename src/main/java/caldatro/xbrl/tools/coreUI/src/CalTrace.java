package caldatro.xbrl.tools.coreUI.src;

import java.io.File;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.jdesktop.layout.GroupLayout;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.domain.query.src.IDTSQuery;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSPath;
import caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src.FileChooserFileFilter;
import caldatro.xbrl.validation.src.FunctionUriResolverArgs;
import caldatro.xbrl.validation.src.IFunctionUriResolver;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import caldatro.xbrl.validation.src.ValidationState;

/**
 * This is the calculation trace dialogue box view.
 * 
 */
@SuppressWarnings("serial")
public class CalTrace extends javax.swing.JDialog implements java.lang.Runnable, java.awt.event.ActionListener, java.awt.event.WindowListener {

    /**
     * Selects calculation arcs classified by the summation-item arcrole. formatString fills {0}
     * and {1} from the array.
     */
    private IDTSQuery s_summationItemArcsPath = new DTSPath(CommonUtilities.formatString("/'{0}'[/^-'{1}'/'http://www.xbrl.org/2003/arcrole/summation-item'", new Object[] { "http://www.xbrl.org/2003/linkbase#calculationArc",
            "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies" }));
    /**
     * Same shape as the summation query, but for the aggregator-contributor arcrole used by the
     * dimensional trace.
     */
    private IDTSQuery s_aggregatorContributorArcsPath = new DTSPath(CommonUtilities.formatString("/'{0}'[/^-'{1}'/'http://xbrl.org/int/dim/arcrole/aggregator-contributor'", new Object[] { "http://www.xbrl.org/2003/linkbase#calculationArc",
            "relationship://caldatro.com/Xbrl/Relationship#ArcroleClassifies" }));
    /**
     * Used only as an existence check for item facts before tracing.
     */
    private IDTSQuery s_factItemsPath = new DTSPath(CommonUtilities.formatString("/'{0}'", new Object[] { "domain://caldatro.com/Xbrl/Instance#ItemFact" }));

    public DiscreteMemoRegistry discreteMemoRegistry;
    private ISimpleProgressNotify listener;
    private String filePath = "";
    //--- Holding the roles of the dts concerned
    private Iterator roles = null;
    //--- Holding pairs of dts functions and their executioners
    private HashMap m_functions;
    private IDTS dts;
    /**
     * This dialog view is for generating calculation trace. It takes user inputs like options for the type of trace
     * and the ouput file's name and disk location.
     * 
     * @param parent
     *            JFrame The parent of this view
     * @param dts
     *            the IDTS object the ouput file's name is generated from
     * @param listener
     *            ISimpleProgressNotify
     * @param statusBar
     *            JLabel the display label for showing current status
     * @param progressBar
     *            JProgressBar the display progress bar
     * @throws CoreException
     */
    public CalTrace(javax.swing.JFrame parent, IDTS dts, ISimpleProgressNotify listener, javax.swing.JLabel statusBar, javax.swing.JProgressBar progressBar) throws CoreException {
        super(parent, c_title, false);
        initComponents();
        // Runs before defaultTraceFilePath is assigned, so any fallback here sets the field to
        // null. The default path set a few lines below then replaces whatever was read from the
        // registry.
        CalTrace_Load();
        discreteMemoRegistry = new DiscreteMemoRegistry();
        this.listener = listener;
        this.statusBar = statusBar;
        this.progressBar = progressBar;
        statusBar.setText("Initializing");
        this.dts = dts;
        // Must exist before loadSystemFunctions fills it.
        m_functions = new HashMap();
        filePath = dts.getEntryNode().getPrimaryLocationHandle().getPhysicalUri();
        loadSystemFunctions();
        int index = filePath.lastIndexOf(".");
        // Swaps the extension of the entry file for a suffix. For example, "C:\data\report.xml"
        // becomes "C:\data\report_calculation-trace.xml".
        defaultTraceFilePath = (index < 0 ? filePath : filePath.substring(0, index)) + "_calculation-trace.xml";
        traceFilePath.setText(defaultTraceFilePath);
        try {
            // If the lookup fails, roles stays null and handleTrace passes null as the input set.
            roles = dts.find("/'domain://caldatro.com/Xbrl/Taxonomy#Role'").getEnumerator();
        }
        catch (CoreException e) {
            //--- catch the case we didn't get "role" from core
            e.printStackTrace();
        }
        statusBar.setText("Ready");
    }// end of constructor

    private void initComponents() {
        jLabel1 = new javax.swing.JLabel();
        traceFilePath = new javax.swing.JTextField();
        btnBrowse = new javax.swing.JButton();
        normalCalculationTrace = new javax.swing.JRadioButton();
        dimensionalCalculationTrace = new javax.swing.JRadioButton();
        generateReport = new javax.swing.JButton();
        closeDialog = new javax.swing.JButton();

        // The group makes the two trace options mutually exclusive.
        traceButtons = new ButtonGroup();
        traceButtons.add(normalCalculationTrace);
        traceButtons.add(dimensionalCalculationTrace);

        setDefaultLookAndFeelDecorated(false);
        setResizable(false);
        addWindowListener(this);
        // Closing is handled in windowClosing, which only hides the dialog.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        jLabel1.setText("Trace File:");
        btnBrowse.setText("Browse");
        btnBrowse.addActionListener(this);
        normalCalculationTrace.setText("Calculation Trace");
        normalCalculationTrace.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        normalCalculationTrace.setMargin(new java.awt.Insets(0, 0, 0, 0));
        dimensionalCalculationTrace.setText("Dimensional Calculation Trace");
        dimensionalCalculationTrace.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        dimensionalCalculationTrace.setMargin(new java.awt.Insets(0, 0, 0, 0));
        generateReport.setText("Generate Report");
        generateReport.addActionListener(this);
        closeDialog.setText("Close");
        closeDialog.addActionListener(this);
        GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                layout.createSequentialGroup().addContainerGap().add(jLabel1).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
                        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(normalCalculationTrace).add(
                                layout.createSequentialGroup().add(
                                        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                                                layout.createSequentialGroup().add(dimensionalCalculationTrace).add(26, 26, 26).add(generateReport)).add(traceFilePath, GroupLayout.PREFERRED_SIZE, 298, GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                                        org.jdesktop.layout.LayoutStyle.RELATED).add(
                                        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(closeDialog, GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE).add(btnBrowse, GroupLayout.DEFAULT_SIZE,
                                                73, Short.MAX_VALUE)))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
                layout.createSequentialGroup().addContainerGap().add(
                        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jLabel1).add(btnBrowse).add(traceFilePath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).add(29, 29, 29).add(
                        normalCalculationTrace).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(
                        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(dimensionalCalculationTrace).add(generateReport).add(closeDialog)).addContainerGap(
                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        pack();
    }
    
    /**
     * actionPerformed() handles the clicking event for buttons
     */
    public void actionPerformed(java.awt.event.ActionEvent ae) {
        // Buttons are told apart by object identity of the event source.
        if (ae.getSource() == btnBrowse) {
            btnBrowseClicked();
        }
        else if (ae.getSource() == closeDialog) {
            closeDialog_Clicked();
        }
        else if (ae.getSource() == generateReport) {
            generateReport_Clicked();
        }
    }
    
    /**
     * This method handles the clicking of "Browse" button. 
     * It navigates to the file choosing dialog for the user to choose the target file 
     * and to save as.
     */
    private void btnBrowseClicked() {
        try {
            JFileChooser saveDlg = new JFileChooser();
            FileChooserFileFilter fileFilter = new FileChooserFileFilter(
                    "Calculation Trace File(*.xml)");
            saveDlg.setFileFilter(fileFilter);
            saveDlg.setDialogTitle("Save a Calculation Trace Report");
            if (traceFilePath.getText().equals(""))
                validateTraceFilePath();
            // Cuts the entry file path at its last separator. For example, "C:\data\report.xml"
            // gives the directory "C:\data".
            int index = filePath.lastIndexOf(fileSeparator);
            saveDlg.setCurrentDirectory(new File(filePath
                    .substring(0, index))); // Set current directory.
            saveDlg.showSaveDialog(this);
            if ((saveDlg.getSelectedFile() != null)
                    && (saveDlg.getSelectedFile().getAbsolutePath().length() > 0)) {
                // The chosen file is kept with the folder that was browsed to.
                traceFilePath.setText(saveDlg.getSelectedFile().getAbsolutePath());
                Utility.writeToRegistry(c_registryCalculationTraceLastPath,
                        traceFilePath.getText());
            }
        } catch (Exception exUnhandled) {
            exUnhandled.printStackTrace();
            JOptionPane.showMessageDialog(this, "The file chooser could not be opened.",
                    c_title, JOptionPane.ERROR_MESSAGE);
        }
    }
    

    private void closeDialog_Clicked() {
        reloadOnActivate = true;
        this.setVisible(false);
    }
    
    private void generateReport_Clicked() {
        // The trace runs on its own thread, so the dialog's event handling is not held up while
        // the report is built.
        Thread activeThread = new Thread(this);
        activeThread.start();
    }
    
    /**
     * executeCalculationTrace() handles the clicking event for generate
     * calculation trace. From registering the infomation to starting progress
     * bar status and working through methods toward the final validation.
     * @throws CoreException if cannot get dts information in calculation trace
     */
    private void executeCalculationTrace() throws CoreException {
        IXbrlDomain itemFact;
        IXbrlDomain arc;
        // Both buttons stay disabled while the trace runs, so a second run cannot start and the
        // dialog cannot be closed from its buttons. The finally block of the trace's try below
        // re-enables them on every exit from that try, including its early returns. The return
        // after a failed invokeAndWait comes before that try, so there they can stay disabled.
        final String[] selection = new String[2];
        try {
            javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    generateReport.setEnabled(false);
                    closeDialog.setEnabled(false);
                    // Normalizes the field first, so the path persisted and traced below is either a
                    // file in an existing folder or the default path.
                    validateTraceFilePath();
                    selection[0] = traceFilePath.getText();
                    selection[1] = dimensionalCalculationTrace.isSelected() ? c_registryCalculationTraceTypeDimensional
                            : c_registryCalculationTraceTypeNormal;
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        String traceFile = selection[0];
        String traceType = selection[1];
        // Persisted so CalTrace_Load restores the same path and type next time.
        Utility.writeToRegistry(c_registryCalculationTraceLastPath, traceFile);
        Utility.writeToRegistry(c_registryCalculationTraceLastType, traceType);

        try {
            // Both branches first require at least one item fact, then at least one arc with the
            // matching arcrole. A null from findSingle means none was found.
            if (traceType.equals(c_registryCalculationTraceTypeDimensional)) {
                // Check to see if there are any facts
                itemFact = (IXbrlDomain) dts.findSingle(s_factItemsPath);
                if (itemFact == null) {
                    JOptionPane
                            .showMessageDialog(
                                    this,
                                    "There are no reported item facts for processing aggregations in this DTS.",
                                    c_title, JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                arc = (IXbrlDomain) dts.findSingle(s_aggregatorContributorArcsPath);
                if (arc == null) {
                    JOptionPane.showMessageDialog(this,
                            "There are no aggregations to process in this DTS.", c_title,
                            JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            } else {
                // Check to see if there are any facts
                itemFact = (IXbrlDomain) dts.findSingle(s_factItemsPath);
                if (itemFact == null) {
                    JOptionPane
                            .showMessageDialog(
                                    this,
                                    "There are no reported item facts for processing calculations in this DTS.",
                                    c_title, JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                arc = (IXbrlDomain) dts.findSingle(s_summationItemArcsPath);
                if (arc == null) {
                    JOptionPane.showMessageDialog(this,
                            "There are no calculations to process in this DTS.", c_title,
                            JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            }
            String statusMessage = c_statusMessage;
            statusBar.setText(statusMessage);
            // Progress range is 0 to 100.
            listener.onStart(null, 0, 100, false, statusMessage);
            if (!handleTrace(traceFile, traceType)) {
                JOptionPane.showMessageDialog(this, "No calculation trace function is available.",
                        c_title, JOptionPane.INFORMATION_MESSAGE);
                statusBar.setText("Ready");
                return;
            }
            // Opens the trace file once the trace has run. Any exception from the trace or
            // from opening the file ends in the single message below.
            Utility.openURL(new java.net.URL("file:////" + traceFile));
            statusBar.setText("Ready");
        } catch (Exception ex) {
            ex.printStackTrace();
            javax.swing.JOptionPane
                    .showMessageDialog(
                            this,
                            "There is no application associated with this file type to render your calculation trace.",
                            "Calculation Trace",
                            javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
        } finally {
            generateReport.setEnabled(true);
            closeDialog.setEnabled(true);
            // Runs on every exit, including the early returns. After a successful trace,
            // handleTrace has already called onStop once.
            listener.onStop(null, "");
        }
    }// end of executeCalculationTrace()
    
    /**
     * loadSystemFunctions() handles the method of loading system functions
     */
    protected void loadSystemFunctions() {
        ValidationState validationState = ValidationState.getInstance();
        java.util.Iterator registeredFunctions = validationState.getFunctions();
        String function;
        Map.Entry entry;
        caldatro.xbrl.common.utility.src.Utility
                .resetIterator(registeredFunctions);
        while (registeredFunctions.hasNext()) {
            java.util.Iterator functions;
            entry = (Map.Entry) registeredFunctions.next();
            String key = (String) entry.getKey();
            IFunctionUriResolver resolver = (IFunctionUriResolver) entry
                    .getValue();
            functions = resolver.getAvailableFunctions();
            // A resolver with no function iterator contributes nothing.
            if (null == functions)
                continue;
            caldatro.xbrl.common.utility.src.Utility.resetIterator(functions);
            while (functions.hasNext()) {
                entry = (Map.Entry) functions.next();
                // The entry value, not its key, is the function name. verifyCommand lowercases the
                // command before lookup, so only names stored in lowercase can match.
                function = (String) entry.getValue();
                // When several resolvers expose the same name, the one iterated last owns it.
                if (m_functions.containsKey(function))
                    m_functions.remove(function);
                m_functions.put(function, resolver);
            }// End of while
        }// End of while
    }// End of loadSystemFunctions()
    
    
    /**
     * createArgs() will perform following action:
     * Creates an object of the type IFunctionUriResolverArgs.
     * @param  name the name of the function to be executed
     * @param  dts the DTS upon which the function is performed
     * @param  inputSet an IEnumerator object containing the input set to the
     *         current function call
     * @param  prevInputSet an IEnumerator object containing the input set to
     *         the previous function call
     * @param  args optional string arguments specific to the current function
     * @param  options function options
     * @param  prefixResolver resolves prefixes to namespaces
     * @param  memoRegistry reqistry for storing temporary results
     * @param  negate flag indicating whether the dts or the entire function
     *         was negated
     * @return Returns an IFunctionUriResolverArgs object containing the
     *         parameters mentioned above
     */      
    protected IFunctionUriResolverArgs createArgs(String name, 
		                                    IDTS dts, 
		                                    Iterator inputSet, 
		                                    Iterator prevInputSet, 
		                                    String[]args, 
		                                    HashMap options, 
		                                    IPrefixResolver prefixResolver, 
		                                    IMemoRegistry memoRegistry, 
		                                    boolean negate)
	{
	    // Callers get null instead of an exception if any setter throws.
	    FunctionUriResolverArgs functionArgs = null;
	    try
	    {
	        functionArgs = new FunctionUriResolverArgs();
	        functionArgs.setArgs(args);
	        functionArgs.setDTS(dts);
	        functionArgs.setName(name);
	        functionArgs.setOptions(options);
	        functionArgs.setInputSet(inputSet);
	        functionArgs.setPrevInputSet(prevInputSet);
	        functionArgs.setNegate(negate);
		    functionArgs.setPrefixResolver(prefixResolver);
	        functionArgs.setMemoRegistry( memoRegistry );
	    }
	    catch(Exception ex)
	    {
	        functionArgs = null;
	    }
	    return functionArgs;
	} // end of createArgs()
    
    /**
     * verifyCommand() verifies if the given command exist and return result as boolean.
     * @param  command the name of a specific method
     * @return true if the command is a registered system function
     */
     private boolean verifyCommand(String command) {
         /*
         驗證參數是否屬於系統函式，否則返回false
         * HashMap m_functions這個object裡面containsKey(命令字串的String型態) 
         * 如果沒有找到的話回傳false
         */
         //將所下的命令字串小寫化後比對
         if(!m_functions.containsKey(command.toLowerCase())) {
             return false;
         } else 
             return true;
     }// end of verifyCommand()
     
     /**
      * handleTrace() handles the validation of a command , pertaining to whether an
      * existing command
      * is properly given,and pass the prefixResolver and call executeMethod()
      * to perform the detailed function.
      * @param  input the trace file path
      * @param  traceType the tyep of trace function (aggregation or summantion)
      * @throws CoreException
      * @throws ParseException
      * @return true if command is executed successfully
      */
      private boolean handleTrace(String input, String traceType) throws CoreException, ParseException {
          boolean commandExists = false;
          String[] args;
          String command = null;
          IFunctionUriResolverArgs inputArgs;
          long cookie;
          IFunctionUriResolver resolver;
          //分析輸入字串取得參數
          args = extractParameters(input);
          // These fixed names must match function names registered in ValidationState, or no trace
          // is run.
          if (traceType.equals(c_registryCalculationTraceTypeDimensional))
              command = "hasinvalidaggregation"; // check this for no param..we don't need them
          else
              command = "hasinvalidcalculation"; // check this for no param..we don't need them

          //驗證指令是否存在
          if (commandExists = verifyCommand(command)) {
              IPrefixResolver prefixResolver = this.dts.getEntryNode().getLocationHandle().getPrefixResolver();
              // The listener stays attached for the duration of executeMethod. The detach below runs
              // however executeMethod ends.
              cookie = discreteMemoRegistry.attach(listener);

              inputArgs = createArgs(
                                     command,
                                     this.dts,
                                     this.roles,
                                     null,
                                     args,
                                     null,
                                     prefixResolver,
                                     discreteMemoRegistry,
                                     false);
              
              resolver = (IFunctionUriResolver) m_functions.get(command);
              try {
                  resolver.executeMethod(inputArgs);
              } finally {
                  discreteMemoRegistry.detach(cookie);
              }
              this.listener.onStop(null, "");
              return commandExists;
          } else {
              // False when no resolver is registered for the command. Nothing is executed and no
              // message is shown here.
              return commandExists;
          }
      }// end of handleTrace()
      
      /**
       * extractParameters() wraps the input as the single parameter
       * of the command.
       * @param  input the trace file path
       * @return returns command's parameters
       */
       private String[] extractParameters(String input) {
           String[] inputStr = new String[1];
           inputStr[0] = input;
           return inputStr;
       }
       
       /** Main routines */
       public void run() {
           // Other exceptions are caught inside executeCalculationTrace.
           try {
               this.executeCalculationTrace();
           } catch (CoreException e) {
               e.printStackTrace();
           }
       }//end of run()
       
       private javax.swing.JButton btnBrowse;
       private javax.swing.JButton closeDialog;
       private javax.swing.JRadioButton dimensionalCalculationTrace;
       private javax.swing.JButton generateReport;
       private javax.swing.JLabel jLabel1;
       private javax.swing.JRadioButton normalCalculationTrace;
       private javax.swing.JTextField traceFilePath;
       private ButtonGroup traceButtons;
       

       private javax.swing.JLabel statusBar;
       
       private javax.swing.JProgressBar progressBar;

       // =========================================================================
       // "Persistent" items
       // =========================================================================
       private static final String c_registryCalculationTraceLastPath = "CalculationTrace_LastTracePath";

       private static final String c_registryCalculationTraceLastType = "CalculationTrace_LastTraceType";

       private static final String c_registryCalculationTraceTypeNormal = "Normal";

       private static final String c_registryCalculationTraceTypeDimensional = "Dimensional";

       private final String c_statusMessage = "Performing Calculation Trace";

       private String coreRoot = Configuration.getInstance().getCoreRoot();
       private static String fileSeparator = System.getProperty("file.separator");

       private static String c_title = "Generate Calculation Trace";

       private String defaultTraceFilePath;

       private boolean reloadOnActivate = true;

       /**
        * Builds only the widgets. The DTS, listener, status bar and function map stay unset.
        */
       CalTrace() {
           super();
           initComponents();
       }

       /**
        * @param args
        *            the command line arguments
        */
       public static void main(String args[]) {
           // Creates and shows the dialog on the event dispatch thread.
           java.awt.EventQueue.invokeLater(new Runnable() {
               public void run() {
                   new CalTrace().setVisible(true);
               }
           });
       }

       private void CalTrace_Load() {
           traceFilePath.setText(Utility.readFromRegistry(c_registryCalculationTraceLastPath));
           validateTraceFilePath();
           String calTypeStr = Utility.readFromRegistry(c_registryCalculationTraceLastType);
           // Any stored value other than "Dimensional", including an empty one, selects the normal
           // trace.
           if (calTypeStr.equals(c_registryCalculationTraceTypeDimensional))
               dimensionalCalculationTrace.setSelected(true);
           else
               normalCalculationTrace.setSelected(true);
       }

       /**
        * A path is kept only if it is non-empty, names a file, and the folder that holds it already
        * exists (CommonUtilities.getPhysicalPath gives that folder). Otherwise, or on any exception, the field falls back to
        * defaultTraceFilePath.
        */
       private void validateTraceFilePath() {
           try {
               if (!traceFilePath.getText().equals("")) {
                   java.io.File fiTrace = new java.io.File(traceFilePath.getText());
                   if ((fiTrace.getPath() == null) || !(new java.io.File(CommonUtilities.getPhysicalPath(fiTrace.getPath()))).exists()
                           || (fiTrace.getName().equals("")))
                       traceFilePath.setText("");
               }
               if (traceFilePath.getText().equals(""))
                   traceFilePath.setText(defaultTraceFilePath);
           } catch (java.lang.Exception ex) {
               traceFilePath.setText(defaultTraceFilePath);
           }
       }

       private void CalTrace_Closing() {
           getOwner().setFocusable(true);
       }

       /**
        * Reloads the stored path and trace type when the dialog is first activated and again after
        * it was hidden, not when focus returns from a file chooser or message box.
        */
       public void windowActivated(java.awt.event.WindowEvent windowEvent) {
           if (reloadOnActivate) {
               reloadOnActivate = false;
               CalTrace_Load();
           }
       }

       public void windowClosed(java.awt.event.WindowEvent windowEvent) {
       }

       /**
        * Hides the dialog rather than disposing it, so the same instance and its state are reused
        * when shown again.
        */
       public void windowClosing(java.awt.event.WindowEvent windowEvent) {
           reloadOnActivate = true;
           this.setVisible(false);

       }

       public void windowDeactivated(java.awt.event.WindowEvent windowEvent) {

       }

       public void windowDeiconified(java.awt.event.WindowEvent windowEvent) {
       }

       public void windowIconified(java.awt.event.WindowEvent windowEvent) {
       }

       public void windowOpened(java.awt.event.WindowEvent windowEvent) {

       }
   }
