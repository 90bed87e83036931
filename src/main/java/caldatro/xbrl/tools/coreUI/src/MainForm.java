package caldatro.xbrl.tools.coreUI.src;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import caldatro.xbrl.common.eventLogger.src.FileEventLogger;
import caldatro.xbrl.common.eventLogger.src.IEventLogger;
import caldatro.xbrl.common.eventLogger.src.XmlEventFormatter;
import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.localizer.src.MemoLocalizer;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src.FileChooserFileFilter;

/**
 * Main window of the workbench: loads a DTS from a file or a web address, validates it, transforms
 * it and generates its calculation trace. It listens to every job, shows the memos they raise and
 * writes them to XbrlProcessorLog.
 */
public class MainForm implements ISimpleProgressNotify, ActionListener {

	/** Title String */
	private static final String c_title = Utility.getProductName();
	private static final String c_registryTaxonomyLastPath = "TaxonomyLastPath";

	public JFrame frame;
	/** XML log of the memos of the start-up and of every job */
	public String XbrlProcessorLog;

	private JMenuItem openMenuItem;
	private JMenuItem webLoadMenuItem;
	private JMenuItem exitMenuItem;
	private JMenuItem validateMenuItem;
	private JCheckBoxMenuItem xbrlValidation;
	private JCheckBoxMenuItem frtaValidation;
	private JMenuItem transformMenuItem;
	private JMenuItem calTraceMenuItem;
	JTree dtsTree;
	JTextArea memoText;
	JLabel statusBar;
	private JProgressBar progressBar;

	WebLoad webLoad;
	TransformDTS transformDTS;
	CalTrace calTrace;

	/** The loaded DTS, null until a load succeeds */
	IDTS dts;
	/** Memos raised by the running job, written to the log when it stops */
	private ArrayList memoList = new ArrayList();

	/**
	 * @param exitOnClose true to end the program when the window is closed
	 */
	public MainForm(boolean exitOnClose) {
		String logFileFolder = System.getProperty("user.home");
		// if there is a "Application Data" (Windows), use it.
		if (new File(logFileFolder + "/Application Data").exists())
			logFileFolder = logFileFolder + "/Application Data";
		XbrlProcessorLog = CommonUtilities.getFullPath(logFileFolder + "/XbrlProcessorLog.xml");
		initComponents(exitOnClose);
	}

	private void initComponents(boolean exitOnClose) {
		frame = new JFrame(c_title);
		frame.setDefaultCloseOperation(exitOnClose ? JFrame.EXIT_ON_CLOSE : JFrame.DISPOSE_ON_CLOSE);

		JMenu fileMenu = new JMenu("File");
		fileMenu.setMnemonic('F');
		openMenuItem = addMenuItem(fileMenu, new JMenuItem("Open..."));
		webLoadMenuItem = addMenuItem(fileMenu, new JMenuItem("Web Load..."));
		fileMenu.addSeparator();
		exitMenuItem = addMenuItem(fileMenu, new JMenuItem("Exit"));

		JMenu toolsMenu = new JMenu("Tools");
		toolsMenu.setMnemonic('T');
		validateMenuItem = addMenuItem(toolsMenu, new JMenuItem("Validate"));
		xbrlValidation = (JCheckBoxMenuItem) addMenuItem(toolsMenu, new JCheckBoxMenuItem("XBRL Validation", true));
		frtaValidation = (JCheckBoxMenuItem) addMenuItem(toolsMenu, new JCheckBoxMenuItem("FRTA Validation", false));
		toolsMenu.addSeparator();
		transformMenuItem = addMenuItem(toolsMenu, new JMenuItem("Transform DTS..."));
		calTraceMenuItem = addMenuItem(toolsMenu, new JMenuItem("Generate Calculation Trace..."));

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		menuBar.add(toolsMenu);
		frame.setJMenuBar(menuBar);

		dtsTree = SwingUtils.getNewTree("No DTS loaded");
		memoText = new JTextArea();
		memoText.setEditable(false);
		memoText.setLineWrap(true);
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
			new JScrollPane(dtsTree), new JScrollPane(memoText));
		splitPane.setDividerLocation(260);

		statusBar = new JLabel("Ready");
		progressBar = new JProgressBar(0, 100);
		JPanel statusPanel = new JPanel(new BorderLayout());
		statusPanel.add(statusBar, BorderLayout.CENTER);
		statusPanel.add(progressBar, BorderLayout.EAST);

		frame.getContentPane().add(splitPane, BorderLayout.CENTER);
		frame.getContentPane().add(statusPanel, BorderLayout.SOUTH);
		frame.setSize(760, 560);
		frame.setLocationRelativeTo(null);
		enableDTSActions();
	}

	private JMenuItem addMenuItem(JMenu menu, JMenuItem item) {
		item.addActionListener(this);
		menu.add(item);
		return item;
	}

	/**
	 * The DTS jobs are offered only once a DTS is loaded.
	 */
	private void enableDTSActions() {
		validateMenuItem.setEnabled(dts != null);
		transformMenuItem.setEnabled(dts != null);
		calTraceMenuItem.setEnabled(dts != null);
	}

	/**
	* Handles events for the menus and the OK button of the Web Load dialog.
	*/
	public void actionPerformed(ActionEvent ae) {
		try {
			if (ae.getSource() == openMenuItem) {
				openClicked();
			} else if (ae.getSource() == webLoadMenuItem) {
				webLoad = new WebLoad(frame);
				webLoad.okButton.addActionListener(this);
				webLoad.setLocationRelativeTo(frame);
				webLoad.setVisible(true);
			} else if (webLoad != null && ae.getSource() == webLoad.okButton) {
				webLoad.dispose();
				load(webLoad.remoteFileUri.getText().trim());
			} else if (ae.getSource() == exitMenuItem) {
				frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
			} else if (ae.getSource() == validateMenuItem) {
				validate();
			} else if (ae.getSource() == transformMenuItem) {
				transformClicked();
			} else if (ae.getSource() == calTraceMenuItem) {
				calTraceClicked();
			}
		} catch (Exception ex) {
			showException(ex);
		}
	}

	private void openClicked() {
		String lastPath = Utility.readFromRegistry(c_registryTaxonomyLastPath);
		JFileChooser openDialog = new JFileChooser(lastPath);
		openDialog.setDialogTitle("Open a Taxonomy, Linkbase or Instance");
		openDialog.setFileFilter(new FileChooserFileFilter(new String[]{"xsd", "xml", "xbrl"}));
		if (openDialog.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION) {
			String fileName = openDialog.getSelectedFile().getAbsolutePath();
			Utility.writeToRegistry(c_registryTaxonomyLastPath, fileName);
			load(fileName);
		}
	}

	/**
	 * Starts the Load job for a file path or web address: .xsd loads a taxonomy, anything else an
	 * instance. The DTS arrives in onStop.
	 * @return the thread running the job
	 */
	public Thread load(String fileName) {
		int type = fileName.toLowerCase().endsWith(".xsd") ? LocationHandleType.c_Taxonomy : LocationHandleType.c_Instance;
		Load load = new Load(this, frame, statusBar, progressBar);
		load.setInputData(fileName, type);
		statusBar.setText("Loading " + fileName);
		return start(load);
	}

	/**
	 * Starts the ValidateEngine job on the loaded DTS with the XBRL and FRTA switches.
	 * @return the thread running the job
	 */
	public Thread validate() {
		ValidateEngine validateEngine = new ValidateEngine(this, statusBar, progressBar);
		validateEngine.setInputData(dts, xbrlValidation.isSelected(), frtaValidation.isSelected());
		statusBar.setText("Validating");
		return start(validateEngine);
	}

	private Thread start(Runnable job) {
		memoText.setText("");
		progressBar.setIndeterminate(true);
		Thread jobThread = new Thread(job);
		jobThread.start();
		return jobThread;
	}

	void transformClicked() throws Exception {
		transformDTS = new TransformDTS(frame, dts, this, statusBar, progressBar);
		transformDTS.setLocationRelativeTo(frame);
		transformDTS.setVisible(true);
	}

	void calTraceClicked() throws CoreException {
		calTrace = new CalTrace(frame, dts, this, statusBar, progressBar);
		calTrace.setLocationRelativeTo(frame);
		calTrace.setVisible(true);
	}

	/**
	 * Shows an unexpected exception in the internal error dialog.
	 */
	void showException(Exception ex) {
		CoreException ce = new CoreException("memo://caldatro.com/Xbrl#SystemException");
		ce.setInnerException(ex);
		new ExceptionView(frame, ce).setVisible(true);
	}

	/**
	 * Shows the DTS documents under the entry document.
	 */
	private void showDTS() throws CoreException {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(dts.getEntryNode().getPrimaryLocationHandle().getPhysicalUri());
		Iterator nodes = dts.getAllDtsNodes().getEnumerator();
		while (nodes.hasNext())
			SwingUtils.addTreeNode(root, ((IDTSNode) nodes.next()).getPrimaryLocationHandle().getPhysicalUri());
		dtsTree.setModel(new JTree(root).getModel());
	}

	public void onStart(Object source, long minimum, long maximum, boolean showStopButton, String title) {
		progressBar.setIndeterminate(true);
	}

	/**
	 * Memos arrive as parameters[0]; removals are ignored.
	 */
	public boolean onProgress(Object source, long value, Object[] parameters) throws FormatterException {
		if (parameters != null && parameters.length > 1 && parameters[0] instanceof IMemo && !"Remove".equals(parameters[1])) {
			IMemo memo = (IMemo) parameters[0];
			synchronized (memoList) {
				memoList.add(memo);
			}
			memoText.append(new MemoLocalizer().localize(memo, Configuration.getInstance().getLanguage()) + "\n");
		}
		return true;
	}

	/**
	 * A job has stopped: Load passes the DTS it loaded (null on failure). The memos raised so far
	 * are written to the log.
	 */
	public void onStop(Object source, String statusMessage) throws FormatterException {
		if (source instanceof IDTS) {
			try {
				if (dts != null)
					DTSDiscoverer.close(dts);
				dts = (IDTS) source;
				showDTS();
			} catch (Exception ex) {
				showException(ex);
			}
			enableDTSActions();
		}
		synchronized (memoList) {
			if (memoList.size() > 0) {
				IEventLogger eventLogger = new FileEventLogger();
				eventLogger.setFormatter(new XmlEventFormatter());
				eventLogger.open(XbrlProcessorLog, true);
				for (int i = 0; i < memoList.size(); i++)
					eventLogger.logEvent((IMemo) memoList.get(i));
				eventLogger.close();
				memoList.clear();
			}
		}
		progressBar.setIndeterminate(false);
		statusBar.setText("Ready");
	}

	public void cancel() {
	}

	public void pause(boolean pause) {
	}

	/**
	 * Shows the splash while the core initialises, then the main window.
	 */
	public static void main(String[] args) {
		Splasher.init(false);
		Splasher.setProductVersion(Utility.c_productVersion);
		Splasher.setStatus("Initializing...");
		final Initialize initialize = new Initialize();
		boolean success = initialize.CoreInitialize();
		Splasher.close();
		MainForm mainForm = initialize.mForm;
		if (!success) {
			JOptionPane.showMessageDialog(mainForm.frame,
				"Failed to initialize: See " + mainForm.XbrlProcessorLog + " for errors.",
				c_title, JOptionPane.ERROR_MESSAGE);
			System.exit(1);
		}
		mainForm.frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					initialize.close();
				} catch (FormatterException ex) {
					ex.printStackTrace();
				}
			}
		});
		mainForm.frame.setVisible(true);
	}
}
