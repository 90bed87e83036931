/*
 * Swing dialog that runs an XSL transform over an IDTS and writes the result to a file. The two
 * file paths and a render flag persist through Utility registry keys. The name/value rows of two
 * grids persist per transform path through TransformParameters, and TransformDTS_Load and
 * populateData refill the grids from them. The Transform button starts a thread whose
 * executeTransform checks the output path, downloads an http stylesheet to a temp file if needed,
 * saves the grids, then calls transformIntoLocationHandle and can open the result. Hiding the
 * dialog sets reloadOnActivate, so the next activation reloads the stored state.
 */
package caldatro.xbrl.tools.coreUI.src;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathProcessor;
import caldatro.xbrl.common.xml.xsl.saxon.src.SaxonContextXslTransformer;
import caldatro.xbrl.locationController.uriResolver.src.HttpUriResolver;
import caldatro.xbrl.locationController.xbrlLocationController.locationHandle.src.FileLocationHandle;
import caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src.FileChooserFileFilter;

/**
 * Serves as its own listener for button actions, table key presses and window events, and as the
 * Runnable behind the Transform button. Layout is absolute: every component is placed with
 * setBounds in a null-layout content pane.
 */
public class TransformDTS extends JDialog implements Runnable, ActionListener, KeyListener, WindowListener{
	/**
	 * Shown on the status bar and passed to listener.onStart when a transform begins.
	 */
	private final String c_statusMessage = "Transforming DTS";
	
	/**
	 * Left null by the one-argument constructor; the other constructor throws instead of accepting
	 * null.
	 */
	private IDTS dts;
	private ISimpleProgressNotify listener;
	/**
	 * Filled from the input grid by buttonCancelClicked through UpdateMaps and read by
	 * TransformDTS_Closing; null until the first Close.
	 */
	private HashMap h1;
	/**
	 * Filled from the output grid alongside h1, under the same rules.
	 */
	private HashMap h2;
	/**
	 * Root folder under which copyCSSFile looks for Patterns.css.
	 */
	private String coreRoot = Configuration.getInstance().getCoreRoot();
	
	private static String fileSeparator = System.getProperty("file.separator");
	/**
	 * Keys passed to Utility.readFromRegistry and writeToRegistry for the last transform path, the
	 * last output path and the render check box, which is stored as the string "true" or "false".
	 */
	private static final String c_registryLastTransformFilePath = "TransformDTS_LastTransformFilePath";
	private static final String c_registryLastOutputFilePath = "TransformDTS_LastOutputFilePath";
	private static final String c_registryRenderOutput = "TransformDTS_RenderOutput";
	private static final String c_registryRenderOutput_True = "true";
	private static final String c_registryRenderOutput_False = "false";
	/**
	 * Set from the stored output path each time the transform Browse button is clicked.
	 */
	private String outLastPath="";
	
private static final String c_title = "Transform DTS";
	
	Container contentPane = null;

	private Font lableFont = null;
	private Color gridColor = null;
	
	private JLabel     labelOutputFile;
	public JTextField textFieldTransformFile;
	private JButton    buttonTransformFile;
	private JLabel     labelTrasformFile;
	public JTextField textFieldOutputFile;
	private JButton    buttonOutputFile;
	private JButton    buttonIdParameter;
	public JCheckBox renderInViewer;
	private JPanel     inputParametersGroupBox;
	private JLabel     labelInputParameters;
	private JPanel     inputParametersGrid;
	private DefaultTableModel  inputParametersTableModel;
	public JTable inputParametersTable;
	private JPanel     outputParametersGroupBox;
	private JLabel     labelOutputProperties;
	private JPanel	   outputParametersGrid;
	private DefaultTableModel  outputParametersTableModel;
	public JTable outputParametersTable;
	private JButton    buttonTransform;
	private JButton    buttonCancel;
	private TransformParameters transformParameters;
	
	// The status bar
	private JLabel statusBar;	
	// The progress bar
	private JProgressBar progressBar;
	
	/**
	 * Background color of both grid headers.
	 */
	Color colorHeader = new Color(240,250,230);
	/**
	 * Row count that setNumRows gives both grids, padding with blank rows or cutting extra ones.
	 */
	private int emptyRows = 5;
	/**
	 * Cursor in effect when transformIntoLocationHandle starts; put back when that transform
	 * finishes without an exception.
	 */
	private Cursor saveCursor;
	private Cursor defaultCursor;
	private Cursor waitCursor;
	/**
	 * Set whenever the dialog hides and cleared by windowActivated once it has reloaded, so the
	 * reload happens once per showing.
	 */
	private boolean reloadOnActivate = false;
	
	Toolkit kit = Toolkit.getDefaultToolkit();
	/**
	 * System clipboard read by the paste listeners held in each grid table.
	 */
	Clipboard clipboard = kit.getSystemClipboard();
	/**
	 * Opens the dialog on its own through the one-argument constructor, so no DTS or progress
	 * listener is set.
	 */
	public static void main(String args[]){
		new TransformDTS(new JFrame()).setVisible(true);
	}
	
	/**
	 * Constructor
	 * 
	 * @param owner the owner of this dialog
	 */
	public TransformDTS(JFrame owner) {
		// Order matters here: components must exist before the grids are built, and the grids must
		// exist before TransformDTS_Load fills them. The status and progress bars created below
		// are new components that are not added to any window.
		initializeComponent(owner);
		transformParameters = new  TransformParameters();
		transformParameters.initialize();
		populateInputParametersGrid();
		populateOutputParametersGrid();
		TransformDTS_Load();
		statusBar = new JLabel();
		progressBar = new JProgressBar();
	}
	
	/**
	 * Constructor
	 * 
	 * @param owner the owner of this dialog
	 * @param dts the DTS to transform
	 * @param listener an instance of the progress listener
	 * @param statusBarParameter an instance of the status bar
	 * @param progressBarParameter an instance of the progress bar
	 */
	public TransformDTS(JFrame owner, IDTS dts, ISimpleProgressNotify listener, 
			JLabel statusBarParameter, JProgressBar progressBarParameter) throws Exception {
		// Titled and non-modal, so the owner window stays usable while the dialog is open.
		super(owner, c_title, false);
		initializeComponent(owner);
		transformParameters = new  TransformParameters();
		transformParameters.initialize();
		populateInputParametersGrid();
		populateOutputParametersGrid();
		TransformDTS_Load();
		// dts is checked only after the dialog has been built and its stored state loaded.
		if(dts == null)
		{
			throw new Exception("DTS is null");
		}
		this.dts = dts;
		this.listener = listener;
		this.statusBar = statusBarParameter;
		this.progressBar = progressBarParameter;
	}
	
	 /**
	  * Retrieve the last saved transformation file and transformation parameters
	  */
	private void TransformDTS_Load(){
		// This runs from the constructor and again on the first windowActivated after the dialog
		// was hidden. Grid contents are then rebuilt from the saved parameters.
		this.textFieldTransformFile.setText(Utility.readFromRegistry(c_registryLastTransformFilePath));
		this.textFieldOutputFile.setText(Utility.readFromRegistry(c_registryLastOutputFilePath));
		String renderOutput = Utility.readFromRegistry(c_registryRenderOutput);
		// Any stored value other than exactly "true" leaves the box cleared.
		if(renderOutput.equals(c_registryRenderOutput_True)){
			this.renderInViewer.setSelected(true);
		}
		else{
			this.renderInViewer.setSelected(false);
		}
		// The grids are cleared and refilled only when a transform path is stored; an empty path
		// leaves the padded empty grids as built.
		if(!this.textFieldTransformFile.getText().equals("")){
			verifyData(this.textFieldTransformFile.getText());
			populateData(this.textFieldTransformFile.getText());
		}
	}
	
	/**
	 * Initialize the component
	 */
	private void initializeComponent(JFrame owner) {
			
		// Shared font for the labels of the dialog.
		lableFont = new java.awt.Font("Microsoft Sans Serif", 0, 11);
		gridColor = new java.awt.Color(128,128,128);
		labelOutputFile             = new javax.swing.JLabel();
		textFieldTransformFile           = new javax.swing.JTextField();
		buttonTransformFile                  = new javax.swing.JButton();
		labelTrasformFile      = new javax.swing.JLabel();
		textFieldOutputFile          = new javax.swing.JTextField();
		buttonOutputFile           = new javax.swing.JButton();
		buttonIdParameter         = new javax.swing.JButton();
		renderInViewer             = new javax.swing.JCheckBox();
		inputParametersGroupBox            = new javax.swing.JPanel();
		labelInputParameters               = new javax.swing.JLabel();
		inputParametersGrid                = new javax.swing.JPanel();
		outputParametersGroupBox           = new javax.swing.JPanel();
		labelOutputProperties              = new javax.swing.JLabel();
		outputParametersGrid               = new javax.swing.JPanel();
		buttonTransform    = new javax.swing.JButton();
		buttonCancel        = new javax.swing.JButton();
		
		// The content pane gets a null layout below, so every component is placed by its bounds
		// and the fixed 535x575 size set at the end must cover them all.
		JDialog.setDefaultLookAndFeelDecorated(false);
		// The window close button is handled by windowClosing, which hides the dialog instead of
		// disposing it, so the same instance can be shown again.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		setResizable(false);
		setModal(false);
		addWindowListener(this);
		contentPane = getContentPane();
		contentPane.setLayout(null);
	
		labelOutputFile.setText("Transform File");
		labelOutputFile.setFont(lableFont);
		contentPane.add(labelOutputFile);
		labelOutputFile.setBounds(8, 8, 87, 16);
	
		contentPane.add(textFieldTransformFile);
		textFieldTransformFile.setBounds(90, 8,325, 20);
	
		buttonTransformFile.setText("Browse...");
		contentPane.add(buttonTransformFile);
		buttonTransformFile.setBounds(425, 8, 90, 23);
		buttonTransformFile.addActionListener(this);

		labelTrasformFile.setText("Output File");
		labelTrasformFile.setFont(lableFont);
		contentPane.add(labelTrasformFile);
		labelTrasformFile.setBounds(8, 40, 80, 16);
	
		contentPane.add(textFieldOutputFile);
		textFieldOutputFile.setBounds(90, 40, 325, 20);
	
		buttonOutputFile.setText("Browse...");
		contentPane.add(buttonOutputFile);
		buttonOutputFile.setBounds(425, 40, 90, 23);
		buttonOutputFile.addActionListener(this);
	
		buttonIdParameter.setText("Refresh");
		buttonIdParameter.setDisplayedMnemonicIndex(0);
		contentPane.add(buttonIdParameter);
		buttonIdParameter.setBounds(8, 72, 82, 23);
		buttonIdParameter.addActionListener(this);
	
		renderInViewer.setText("Render in external viewer");
		contentPane.add(renderInViewer);
		renderInViewer.setBounds(92, 72, 180, 24);
	
		inputParametersGroupBox.setLayout(null);
		String textForlabelInputParameters = "You can enter the name of one or more parameters you wish to pass to the XSLT," +
			" and the value of the parameter/s. The parameter value/s are passed to the parameter/s in the selected XSLT. " +
			"The value you enter for the parameter can be an XPath expression or a text string.";
		// The long help text goes through SwingUtils.getWordWrap with a width close to the label's
		// 496-pixel bounds.
		labelInputParameters.setText(SwingUtils.getWordWrap(textForlabelInputParameters, 495));
		labelInputParameters.setFont(lableFont);
		inputParametersGroupBox.add(labelInputParameters);
		labelInputParameters.setBounds(8, 10, 496, 60);

		javax.swing.border.Border border1 = javax.swing.BorderFactory.createTitledBorder("Input Parameters");
		inputParametersGroupBox.add(inputParametersGrid);
		inputParametersGroupBox.setBorder(border1);
		inputParametersGrid.setBounds(8, 65, 500, 110);
		inputParametersGrid.setBorder(BorderFactory.createEtchedBorder());
		inputParametersGrid.setLayout(new BorderLayout());
		// Preferred size is the furthest right and bottom edge of any child plus the right and
		// bottom insets.
		java.awt.Dimension containerSize = new java.awt.Dimension();
	
		// Example: the label ends at 8+496=504 by 10+60=70 and the grid at 8+500=508 by
		// 65+110=175, so the size is 508 by 175 before insets.
		for(int i = 0; i < inputParametersGroupBox.getComponentCount(); i++) 
			{
				java.awt.Rectangle bounds = inputParametersGroupBox.getComponent(i).getBounds();
				containerSize.width = Math.max(bounds.x + bounds.width, containerSize.width);
				containerSize.height = Math.max(bounds.y + bounds.height, containerSize.height);
			}
			java.awt.Insets insets = inputParametersGroupBox.getInsets();
			containerSize.width  += insets.right;
			containerSize.height += insets.bottom;
			inputParametersGroupBox.setPreferredSize(containerSize);
		
			contentPane.add(inputParametersGroupBox);
			// A null-layout parent places children by their bounds only, so these bounds, not the
			// preferred size above, decide where the box sits and how large it is.
			inputParametersGroupBox.setBounds(8, 104, 512, 181);
	
			outputParametersGroupBox.setLayout(null);
			String textForlabelOutputProperties = "You can enter the name of one or more output properties you wish to use in the XSLT, " +
					"and the value of the property/s. An output property with name=indent and value=\"yes\" is equivalent to an xsl:output " +
					"declaration indent=\"yes\" in the stylesheet. An output parameter specified in this dialog overrides one specified within the " +
					"stylesheet." +
					"The value you enter for the property can be an XPath expression  or a text string."; 
			labelOutputProperties.setText(SwingUtils.getWordWrap(textForlabelOutputProperties, 515));
			labelOutputProperties.setFont(lableFont);
			outputParametersGroupBox.add(labelOutputProperties);
			labelOutputProperties.setBounds(8, 10, 495, 80);

			javax.swing.border.Border border2 = javax.swing.BorderFactory.createTitledBorder("Output Properties");
			outputParametersGroupBox.add(outputParametersGrid);
			outputParametersGroupBox.setBorder(border2);
			outputParametersGrid.setBounds(8, 88, 500, 112);
			outputParametersGrid.setBorder(BorderFactory.createEtchedBorder());
			outputParametersGrid.setLayout(new BorderLayout());
			
			java.awt.Dimension containerSize1 = new java.awt.Dimension();
			
			// Same sizing rule as the input box: the grid at (8,88) sized 500x112 gives 508 by
			// 200, which is larger than the label's 503 by 90.
			for(int i = 0; i < outputParametersGroupBox.getComponentCount(); i++) 
			{
				java.awt.Rectangle bounds = outputParametersGroupBox.getComponent(i).getBounds();
				containerSize1.width = Math.max(bounds.x + bounds.width, containerSize1.width);
				containerSize1.height = Math.max(bounds.y + bounds.height, containerSize1.height);
			}
			java.awt.Insets insets1 = outputParametersGroupBox.getInsets();
			containerSize1.width  += insets1.right;
			containerSize1.height += insets1.bottom;
			outputParametersGroupBox.setPreferredSize(containerSize1);
			
			contentPane.add(outputParametersGroupBox);
			outputParametersGroupBox.setBounds(8, 296, 512, 208);
	
			buttonTransform.setText("Transform");
			buttonTransform.setMnemonic('T');
			contentPane.add(buttonTransform);
			buttonTransform.setBounds(325, 510, 107, 23);
			buttonTransform.addActionListener(this);

			buttonCancel.setText("Close");
			buttonCancel.setMnemonic('C');
			contentPane.add(buttonCancel);
			buttonCancel.setBounds(445, 510, 72, 23);
			buttonCancel.addActionListener(this);
		
			java.awt.Dimension panelSize= new java.awt.Dimension();
			for(int i = 0; i < contentPane.getComponentCount(); i++) 
			{
				java.awt.Rectangle bounds = contentPane.getComponent(i).getBounds();
				panelSize.width = Math.max(bounds.x + bounds.width, panelSize.width);
				panelSize.height = Math.max(bounds.y + bounds.height, panelSize.height);
			}
			java.awt.Insets insetsPanel = contentPane.getInsets();
			panelSize.width  += insetsPanel.right;
			panelSize.height += insetsPanel.bottom;
			
			// Fixed size; the bottom buttons end at y 533 and x 517, inside 535x575.
			setSize(535, 575);
			// Kept so each transform can put the normal cursor back when it ends.
			defaultCursor = getCursor();
			waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
	} 
	
	/**
	 * Called whenever an action is performed
	 */
	public void actionPerformed(ActionEvent ae) {
		
		// Dispatch compares the event source with each button by identity; any other source is
		// ignored.
		if (ae.getSource() == buttonOutputFile) {
			buttonOutputFileClicked();
		} else if (ae.getSource() == buttonTransformFile) {
			buttonTransformFileClicked();
		}
		else if(ae.getSource() == buttonCancel){
			buttonCancelClicked();
		}
		else if(ae.getSource() == buttonTransform){
			buttonTransformClicked();
		}
		else if(ae.getSource() == buttonIdParameter){
			buttonIdParameterClicked();
		}		
	}
	
	/**
	 * Starts from the current output path: JFileChooser opens in that path's folder, using the
	 * parent when the path is not a directory, and preselects the file. On approve, the chosen
	 * path is shown and stored at once.
	 */
	public void buttonOutputFileClicked(){
		JFileChooser saveDlg = new JFileChooser();
		FileChooserFileFilter fileFilter = new FileChooserFileFilter("Transformation output(*.*)|*.*");
		saveDlg.setFileFilter(fileFilter);
		saveDlg.setDialogTitle("Save a transformation output");
		if(!this.textFieldOutputFile.getText().equals("")){

			File fi = new File(this.textFieldOutputFile.getText());
			saveDlg.setCurrentDirectory(fi);
			saveDlg.setSelectedFile(fi);
			
		}
		int retVal = saveDlg.showSaveDialog(TransformDTS.this);
		if(retVal == JFileChooser.APPROVE_OPTION){
			this.textFieldOutputFile.setText(saveDlg.getSelectedFile().getPath());
			Utility.writeToRegistry(c_registryLastOutputFilePath,this.textFieldOutputFile.getText()); 	
		}	
	}
	
	/**
	 * Opens in the folder of the last stored transform path. On approve with an existing file, it
	 * stores and shows the absolute path, then clears both grids and refills them from any
	 * parameters saved for that path. Any exception is swallowed, so the fields keep whatever
	 * state they had reached.
	 */
	public void buttonTransformFileClicked(){
		try{
			String lastPath = Utility.readFromRegistry(c_registryLastTransformFilePath);
			outLastPath = Utility.readFromRegistry(c_registryLastOutputFilePath);
			
			JFileChooser xslLoad = new JFileChooser();
			FileChooserFileFilter xslFileFilter = new FileChooserFileFilter("XSL Transform File (*.xsl)|*.xsl");
			xslLoad.setDialogTitle("Select an XSL Transformation File");
			if(!lastPath.equals("")){
				xslLoad.setCurrentDirectory(new File(lastPath).getParentFile());
			}
			int retVal= xslLoad.showOpenDialog(TransformDTS.this);
			if(retVal == JFileChooser.APPROVE_OPTION ){
				if( xslLoad.getSelectedFile().exists()){
					lastPath = xslLoad.getSelectedFile().getAbsolutePath();
					Utility.writeToRegistry(c_registryLastTransformFilePath, lastPath);
					this.textFieldTransformFile.setText(xslLoad.getSelectedFile().getAbsolutePath());
					verifyData(xslLoad.getSelectedFile().getAbsolutePath());
					populateData(xslLoad.getSelectedFile().getAbsolutePath());
				}
				else{
					JOptionPane.showMessageDialog(this,"Transformation file doesn't exist","Transformation",JOptionPane.PLAIN_MESSAGE);
				}
			}
		}catch(Exception e){
		
		}
	}
	
	/**
	 * Saves the current grids under the transform path shown, stores both paths and the render
	 * flag, then hides the dialog rather than disposing it.
	 */
	public void buttonCancelClicked(){
		// The grids are read into fresh h1 and h2 maps on every close.
		h1 = new HashMap();
		h2 = new HashMap();
		UpdateMaps(h1,h2);
		
		transformParameters.add(this.textFieldTransformFile.getText(),h1,h2);
		saveTransformParameters();
		
		Utility.writeToRegistry(c_registryLastTransformFilePath, this.textFieldTransformFile.getText());
		Utility.writeToRegistry(c_registryLastOutputFilePath, this.textFieldOutputFile.getText());
		// Stored as the constant strings so that TransformDTS_Load can compare the value with
		// "true".
		String renderOutput = this.renderInViewer.isSelected() ? c_registryRenderOutput_True : c_registryRenderOutput_False;
		Utility.writeToRegistry(c_registryRenderOutput, renderOutput);
		this.getOwner().setFocusable(true);
		// The next windowActivated reloads from what was just stored.
		reloadOnActivate = true;
		this.setVisible(false);
	}
	
	/**
	 * Update given HashMaps with values from grid tables
	 * @param h1
	 * @param h2
	 */
	public void UpdateMaps(HashMap h1, HashMap h2){
		// Reads column 1 as the name and column 2 as the value; column 0 is the non-editable
		// marker column. A row is skipped when either cell is not a String, such as the null cells
		// that setNumRows pads with, or when either is blank after trimming. A name repeated
		// across rows keeps the later row's value. Example: an output row " indent " with " yes "
		// puts indent=yes into h2. A null map stops the method before any row is read.
		if(h1==null || h2==null){
			return;
		}

		if (inputParametersTable.getRowCount() != 0) {
			for (int i = 0; i < inputParametersTable.getRowCount(); i++) {
				Object[] row = new Object[] { inputParametersTable.getValueAt(i, 1),	inputParametersTable.getValueAt(i, 2),	};
				if ((row[0] instanceof String) && (row[1] instanceof String)) {
					String name = ((String)row[0]).trim();
					String xpath = ((String)row[1]).trim();
					if((name.length() !=0 ) && (xpath.length() != 0)){
						h1.put(name, xpath);
					}
					
				}
			}
		}
		
		if(outputParametersTable.getRowCount()!=0){
			for (int i = 0; i < outputParametersTable.getRowCount(); i++) {
				Object[] row = new Object[] {
					outputParametersTable.getValueAt(i, 1),
					outputParametersTable.getValueAt(i, 2),
				};
				if ((row[0] instanceof String) && (row[1] instanceof String)) {
					String name = ((String)row[0]).trim();
					String xpath = ((String)row[1]).trim();
					if((name.length() !=0 ) && (xpath.length() != 0)){
						h2.put(name, xpath);
					}
				}
			}
		}
	}
	
	/**
	 * Each click starts a new thread running run, which keeps the transform off the event thread.
	 * executeTransform disables this button while it works.
	 */
	public void buttonTransformClicked(){
		Thread activeThread = new Thread(this);		
		activeThread.start();
	}
	
	/**
	 * The Refresh button reloads the grids from the parameters saved for the path in the transform
	 * field, but only when that path exists as a local file. An http path or a missing file leaves
	 * the grids unchanged, and exceptions are swallowed.
	 */
	public void buttonIdParameterClicked(){
		String file;
		file = this.textFieldTransformFile.getText();
		
		try {
			if(new File(file).exists()){
				populateData(file);
			}
		} 
		catch (Exception e) {}
	}
	
	/**
	 * Thread entry point started by buttonTransformClicked.
	 */
	public void run(){
		executeTransform();
	}
	
	/**
	 * The checks run in order, and each failure returns early with a message: an output path is
	 * given and writable, the path ends in "xsl", and the stylesheet can be reached, either
	 * downloaded over http or found locally. Only then is the old output deleted, both paths and
	 * grids saved, and the transform run. The finally block always re-enables Transform, restores
	 * the cursor and deletes any temp download.
	 */
	protected void executeTransform(){
		File tempXsl = null;
		try{
			
			this.buttonTransform.setEnabled(false);
			String outputFile = this.textFieldOutputFile.getText();
			String xslFile = this.textFieldTransformFile.getText();
			// An empty output path stops here; the finally block still re-enables the button.
			if(outputFile.equals("")){
				JOptionPane.showMessageDialog(this,"Please select a valid output file.","Transformation",JOptionPane.PLAIN_MESSAGE);
				return;
			}
			// The output file is opened for appending as a writability probe. The finally block
			// removes the probe if the file did not exist before; an existing output is deleted
			// only once the transform file has been validated.
			File oFile = new File(outputFile);
			// Recorded before the probe so that the finally block can tell a file the probe
			// created from one that was already there.
			boolean outputExisted = oFile.exists();
			try{
				// Opened in append mode, so the probe does not truncate an existing output.
				PrintWriter pw = new PrintWriter(new FileOutputStream(new File(outputFile), true));
				pw.close();
			}
			catch(Exception e){
				JOptionPane.showMessageDialog(this,"Please select a valid output file.","Transformation",JOptionPane.PLAIN_MESSAGE);				
				return;
			}
			finally{
				File f  = new File(outputFile);
				if(!outputExisted && f.exists()){
					f.delete();
				}
			}
			if(!xslFile.endsWith("xsl")){
				JOptionPane.showMessageDialog(this,"Not a valid transformation file.","Transformation",JOptionPane.PLAIN_MESSAGE);
				return;
			}
	
			// Keeps the path as entered, because xslFile may be replaced by the resolved URL and
			// then by the temp file path.
			String originalFile = xslFile;
			//check if it is a http file
			String httpXsl = HttpUriResolver.isRecognizedUri(xslFile);
			// A non-null result from HttpUriResolver.isRecognizedUri is used as the URL to
			// download; null sends the path to the local file check below.
			if (httpXsl!=null){
				xslFile = httpXsl;
				URL connectToURL = null;
				URLConnection connection = null;	
				// A malformed URL has its stack trace printed and ends the transform without
				// showing a dialog.
				try{connectToURL = new URL(xslFile); 
					connection = null;}
				catch(MalformedURLException e1) { e1.printStackTrace(); return;}
				try{connection = connectToURL.openConnection();}
				catch(IOException e2){}
				
				// A status other than 200 throws an IOException, which the catch below turns into
				// the "cannot be resolved" message.
				HttpURLConnection httpConnection = (HttpURLConnection)connection;
				try
				{
					if(httpConnection.getResponseCode()!=HttpURLConnection.HTTP_OK){
						throw new IOException(xslFile);
					}
					else{
						this.statusBar.setText("Downloading from web...");
						// The download goes to a new temporary file, line by line, so line endings
						// become the platform's. The finally block deletes it after the transform.
						tempXsl = File.createTempFile("tmp", ".xsl");
						xslFile = tempXsl.getPath();
						// open transform file for writing
						PrintWriter sw = new PrintWriter(xslFile, "UTF-8");
						// Written as UTF-8, the same encoding used to decode the response.
						BufferedReader br = null;
						try{
							InputStream receiveStream = httpConnection.getInputStream();
							InputStreamReader isr = new InputStreamReader(receiveStream,"UTF-8");
							br = new BufferedReader(isr);
							String s = "";
							// A response whose last line has no terminator gains one, because
							// println ends every line.
							while ( (s = br.readLine()) != null){
								sw.println(s);
							}
						}
						finally{
							if(br != null){
								br.close();
							}
							sw.close();
						}
				
					}
				}
				catch(Exception e){
					// Any failure from the status check through the download lands here, including
					// failure to create the temp file; the outer finally still deletes any temp
					// file that exists.
					JOptionPane.showMessageDialog(this, "HTTP address cannot be resolved: " + xslFile,
							"Error in loading Transform file", JOptionPane.PLAIN_MESSAGE);	
					return;
				}
			}
			else
				if(!new File(xslFile).exists()){
					// A non-http path must exist as a local file.
					JOptionPane.showMessageDialog(this,CommonUtilities.formatString("{0} could not be found.", new Object[]{ xslFile}) ,"Transformation",JOptionPane.PLAIN_MESSAGE);
					return;
				}
			
			// The output path is stored in absolute form. The transform path as entered is what
			// gets stored and used as the parameter key.
			File f = new File(outputFile);
			// The old output is removed so that the existence and size check after the transform
			// reflects only this run.
			if(f.exists()){
				f.delete();
			}
			outputFile = f.getAbsolutePath();
			Utility.writeToRegistry(c_registryLastOutputFilePath,outputFile);
			Utility.writeToRegistry(c_registryLastTransformFilePath, originalFile);
			// dt1 takes the input grid and dt2 the output grid; they are saved under the path as
			// entered, before the transform runs.
			HashMap dt1 = new HashMap();
			HashMap dt2 = new HashMap();
			UpdateMaps(dt1, dt2);
			transformParameters.add(originalFile, dt1, dt2);
			saveTransformParameters();
	
			try{
				java.lang.String statusMessage = this.c_statusMessage;
				statusBar.setText(statusMessage);
				listener.onStart(null, 0, 100, false, statusMessage);	
				// dt2, the output grid, goes in as properties and dt1, the input grid, as
				// parameters, in the order transformIntoLocationHandle expects.
				transformIntoLocationHandle(this.dts, xslFile, outputFile, dt2, dt1);
				listener.onStop(null, "");
				statusBar.setText("Ready");
				
				File fi = new File(outputFile);
				// transformIntoLocationHandle swallows its own exceptions, so success is judged
				// here by the output file existing with non-zero length. A missing or empty file
				// gives the "Failed to render" message.
				if(fi.exists() && fi.length() != 0){
					if(this.renderInViewer.isSelected()){
						try{
							URL url = new URL("file://"+outputFile);
							Utility.openURL(url);
							setCursor(defaultCursor);
						}
						catch(java.net.MalformedURLException murle){
							JOptionPane.showMessageDialog(null, "Problem while getting connected to requested page ","MalformedURL", JOptionPane.ERROR_MESSAGE);
						}
						catch(Exception e){
							JOptionPane.showMessageDialog(this,"There is no application associated to render your transformed document with specified file for this operation.","Transformation",JOptionPane.PLAIN_MESSAGE);				
						}
					}
				}
				else{
					JOptionPane.showMessageDialog(this,"Failed to render: "+outputFile+". Please see generated messages.","Transformation",JOptionPane.PLAIN_MESSAGE);				
				}
				
			}
			catch(CoreException e){
				// CoreException and any other exception show the same message text.
				JOptionPane.showMessageDialog(this,CommonUtilities.formatString("Internal Error: {0}", new Object[]{e.getMessage()}) ,"Transformation",JOptionPane.PLAIN_MESSAGE);				
			}
			catch(Exception e){
				JOptionPane.showMessageDialog(this,CommonUtilities.formatString("Internal Error: {0}", new Object[]{e.getMessage()}) ,"Transformation",JOptionPane.PLAIN_MESSAGE);				
			}
		}
		catch(Exception e){
			JOptionPane.showMessageDialog(this,CommonUtilities.formatString("Internal Error: {0}", new Object[]{e.getMessage()}) ,"Transformation",JOptionPane.PLAIN_MESSAGE);
		}
		finally{
			// remove the temporary transform file downloaded from the web
			if(tempXsl != null && tempXsl.exists()){
				tempXsl.delete();
			}
			this.buttonTransform.setEnabled(true);
    		this.setCursor(this.defaultCursor);
		}
	}
	
	protected boolean isAbsoluteUri(String foundUri){
    	//Check if it is absolute
    	String patternSource = ".+:";
    	Pattern p = Pattern.compile(patternSource);
    	Matcher m = p.matcher(foundUri);
    	return m.find();
	}
    
	
	/**
	 * Copies Patterns.css from coreRoot/XslFiles, or, when it is absent there, from
	 * coreRoot/resources/XslFiles/public, into the output file's folder under the same name. Any
	 * exception is swallowed.
	 */
	private void copyCSSFile(String outputFile){
		try{
		File cssFile;
		
		cssFile = new File(CommonUtilities.getFullPath(coreRoot + "/XslFiles/Patterns.css"));
      
		if(!cssFile.exists()){
			cssFile = new File(CommonUtilities.getFullPath(coreRoot + "/resources/XslFiles/public/Patterns.css"));
		}
		String outputFileDir =  new File(outputFile).getParent();
		String cssCopyFilePath = CommonUtilities.getFullPath(outputFileDir+"/Patterns.css");
		CommonUtilities.copyFile(cssFile ,new File(cssCopyFilePath));
		}
		catch(Exception e){
			
		}
	}
	/**
	 * Removes Patterns.css from the output file's folder if it is present; any exception is
	 * swallowed.
	 */
	private void deleteCSSFile(String outputFile){
		// delete the css file next to the output file
		try{
		String outputFileDir =  new File(outputFile).getParent();
		String cssFilePath = CommonUtilities.getFullPath(outputFileDir+"/Patterns.css");
		File f = new File(cssFilePath);
		if(f.exists())
			f.delete();
		}
		catch(Exception e){
			
		}
	}
	
	/**
	 * Transforms the document behind the DTS entry node's primary location handle with xslFile,
	 * writing to outputFile, and passes both maps and the DTS unique id to process. The progress
	 * listener is attached to the transformer for the call and detached afterwards through the
	 * returned cookie. Exceptions are only printed, so callers learn of failure from the output
	 * file.
	 */
	protected void transformIntoLocationHandle(IDTS dts, String xslFile, String outputFile, 
			HashMap properties, HashMap parameters){
		try 
		{
			saveCursor = getCursor();
			// Wait cursor for the transform; put back at the end on success, and otherwise by the
			// finally block in executeTransform.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			ILocationHandle outputLH = new FileLocationHandle(outputFile);

			ILocationHandle inputLH = dts.getEntryNode().getPrimaryLocationHandle();
			// the DTS unique id is passed as the transformation context
			String context = dts.getUniqueId();

			// the node wrapper factory is hard coded
			String nodeWrapperFactoryLogicalUri = "factory://caldatro.com/Xbrl/NodeWrapperServices#Xerces";
			
			IContextXPathProcessor xpathProcessor = null;
			long cookie = 0;
			// The Saxon transformer is created only when the path contains ".xsl" or ends in
			// "xsl". Otherwise xpathProcessor stays null.
			if(xslFile.indexOf(".xsl") != -1 || xslFile.endsWith("xsl")){
				// Reached from executeTransform, the path always ends in "xsl", either through
				// that method's check or through the temp file's suffix, so the transformer is
				// always created on that route.
				xpathProcessor = new SaxonContextXslTransformer(nodeWrapperFactoryLogicalUri);
				// The cookie returned by attach is what detach needs to remove this same listener.
				cookie = ((SaxonContextXslTransformer)xpathProcessor).attach(this.listener);
			}
			
			this.listener.onStart(null,-1, -1, true,null);
			// transform the file
			xpathProcessor.process(inputLH, outputLH, xslFile, parameters, properties, context);
			
			this.listener.onStop(null, null);
			
			if(xpathProcessor != null){
				((SaxonContextXslTransformer)xpathProcessor).detach(cookie);
			}
			setCursor(saveCursor);
		} 
		catch (Exception ex) 
		{
			System.out.println(ex.getMessage());
		}
	}
	
	/**
	 * Builds the input grid: a model with a blank marker column plus Name and XPath, a table whose
	 * column 0 cannot be edited, and emptyRows blank rows. The header is added to the top of the
	 * BorderLayout panel because no scroll pane supplies it.
	 */
	public void populateInputParametersGrid(){
		inputParametersTableModel = new DefaultTableModel(new String[][]{},new String[] { "", "Name",  "XPath"}) ;
		inputParametersTable= new JTable(inputParametersTableModel){
			public boolean isCellEditable(int mRowIndex, int mColIndex) {
				return mColIndex != 0;
			}
		    // Puts clipboard text into the selected cell; content that is not text makes a beep,
		    // and failures are printed to standard error.
		    ActionListener pasteListener = new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					Transferable clipData = clipboard.getContents(clipboard);
					if (clipData != null) {
						try {
							if(clipData.isDataFlavorSupported(DataFlavor.stringFlavor)){
				            	String s = (String)(clipData.
			                            getTransferData(DataFlavor.stringFlavor));
				            	inputParametersTable.setValueAt(s, inputParametersTable.getSelectedRow(), inputParametersTable.getSelectedColumn());
							}
							else{
				            	kit.beep();
							}
						}
						catch (Exception e) {
							System.err.println("Problems getting data:" + e);
						}
					}
				}
			};
		};
		
		this.inputParametersTable.addKeyListener(this);
		// Padding rows hold null cells, which UpdateMaps skips.
		this.inputParametersTableModel.setNumRows(emptyRows);
		TableCellRenderer renderer = new CustomTableCellRenderer();
		// DefaultTableModel reports Object as the class of every column, so this renderer covers
		// all cells, not only column 0.
		inputParametersTable.setDefaultRenderer(inputParametersTableModel.getColumnClass(0), renderer);

		inputParametersGrid.add(inputParametersTable.getTableHeader(), BorderLayout.NORTH);
		inputParametersGrid.add(inputParametersTable);
		inputParametersTable.setGridColor(this.gridColor);
		
//		Table Sizing Specifics
		inputParametersTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		inputParametersTable.getTableHeader().setReorderingAllowed(false);
		inputParametersTable.getTableHeader().setBackground(this.colorHeader);

		// Auto-resize is off, so these widths hold: 20+100+200 is 320 pixels inside the 500-pixel
		// panel.
		SwingUtils.setColumnWidth(inputParametersTable, 0, 20, false); 	 // Column 0
		SwingUtils.setColumnWidth(inputParametersTable, 1, 100, true); 	 // Column 1
		SwingUtils.setColumnWidth(inputParametersTable, 2, 200, true); 	 // Column 2
	}
	
	
	/**
	 * Same construction as the input grid, here for output properties.
	 */
	public void populateOutputParametersGrid(){
		outputParametersTableModel  = new DefaultTableModel(new String[][]{},new String[] { "", "Name", "XPath"}) ;
	    outputParametersTable= new JTable(outputParametersTableModel){
			public boolean isCellEditable(int mRowIndex, int mColIndex) {
				return mColIndex != 0;
			}
		    ActionListener pasteListener = new ActionListener() {
				public void actionPerformed(ActionEvent actionEvent) {
					Transferable clipData = clipboard.getContents(clipboard);
					if (clipData != null) {
						try {
							if(clipData.isDataFlavorSupported(DataFlavor.stringFlavor)){
				            	String s = (String)(clipData.
				                        getTransferData(DataFlavor.stringFlavor));
				            	outputParametersTable.setValueAt(s, outputParametersTable.getSelectedRow(), outputParametersTable.getSelectedColumn());
							}
							else{
				            	kit.beep();
							}
						}
						catch (Exception e) {
							System.err.println("Problems getting data:" + e);
						}
					}
				}
			};
		};
		
		this.outputParametersTable.addKeyListener(this);
		this.outputParametersTableModel.setNumRows(emptyRows);
		TableCellRenderer renderer = new CustomTableCellRenderer();
		outputParametersTable.setDefaultRenderer(outputParametersTableModel.getColumnClass(0), renderer);

		outputParametersGrid.add(outputParametersTable.getTableHeader(), BorderLayout.NORTH);
		outputParametersGrid.add(outputParametersTable);
		outputParametersTable.setGridColor(this.gridColor);
		
//		Table Sizing Specifics
		outputParametersTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		outputParametersTable.getTableHeader().setReorderingAllowed(false);
		outputParametersTable.getTableHeader().setBackground(this.colorHeader);

		SwingUtils.setColumnWidth(outputParametersTable, 0, 20, false); 	 // Column 0
		SwingUtils.setColumnWidth(outputParametersTable, 1, 100, true); 	 // Column 1
		SwingUtils.setColumnWidth(outputParametersTable, 2, 200, true); 	 // Column 2
		
	}
	
	/**
	 * Delete and clear Grids
	 * @param fileName
	 */
	public void verifyData(String fileName){
		// Empties both grids and ignores fileName. Rows are removed from the last index down so
		// that the indices not yet removed stay valid. Callers follow this with populateData,
		// which pads the grids back to emptyRows.
		int numRows  = inputParametersTableModel.getRowCount();
		for (int i = numRows-1; i>=0; i--) {
			inputParametersTableModel.removeRow(i);
			inputParametersTable.revalidate();
		}
		
		numRows = outputParametersTableModel.getRowCount();
		for (int i = numRows-1; i>=0; i--) {
			outputParametersTableModel.removeRow(i);
			outputParametersTable.revalidate();
		}
	}
	
	/** Saves the transformation parameters, and says so when they could not be saved. */
	private void saveTransformParameters(){
		if(!transformParameters.save())
			JOptionPane.showMessageDialog(this,CommonUtilities.formatString("The transformation parameters could not be saved to {0}.", new Object[]{TransformParameters.transformFileName}),"Transformation",JOptionPane.PLAIN_MESSAGE);
	}
	
	/**
	 * Saves the h1 and h2 maps as last filled by buttonCancelClicked under the current transform
	 * path; before any Close both are still null.
	 */
	private void TransformDTS_Closing (){
		transformParameters.add(this.textFieldTransformFile.getText(),h1,h2);
		saveTransformParameters();
		this.getOwner().setFocusable(true);
	}
	
	/**
	 * Looks up saved parameters by the lowercased path, so "C:\X\Report.xsl" is looked up as
	 * "c:\x\report.xsl". Each grid is cleared and refilled only when an entry exists; otherwise
	 * its current rows stay. Exceptions are swallowed.
	 */
	public void populateData(String inputFileName){
		try{
			inputFileName = inputFileName.toLowerCase();
			UriElement element= (UriElement)(transformParameters.getUriElements().get(inputFileName));
			if(element!=null){
				int numRows  = inputParametersTableModel.getRowCount();
				for (int i = numRows-1; i>=0; i--) {
					inputParametersTableModel.removeRow(i);
					inputParametersTable.revalidate();
				}
				if(element.getInputParameters()!=null){
					Iterator itr = (element.getInputParameters()).entrySet().iterator();
					while (itr.hasNext()) {
						Map.Entry me = (Map.Entry) itr.next();
						inputParametersTableModel.addRow(new String[]{"",(String)me.getKey(),(String)me.getValue()});
					}
				}
			}
			// setNumRows fixes the count at emptyRows: three saved entries get two blank rows
			// after them, and entries beyond the fifth are dropped from the grid.
			inputParametersTableModel.setNumRows(emptyRows);
			inputParametersTable.setGridColor(gridColor);
			
			// The same key is looked up again, so element2 is the same entry as element.
			UriElement element2= (UriElement)(transformParameters.getUriElements().get(inputFileName));
			if(element2!=null){
				int numRows  = outputParametersTableModel.getRowCount();
				for (int i = numRows-1; i>=0; i--) {
					outputParametersTableModel.removeRow(i);
					outputParametersTable.revalidate();
				}
				if(element2.getOutputParameters()!=null){
					Iterator itr = element2.getOutputParameters().entrySet().iterator();
					while (itr.hasNext()) {
						Map.Entry me = (Map.Entry) itr.next();
						outputParametersTableModel.addRow(new String[]{"",(String)me.getKey(),(String)me.getValue()});
					}
				}
			}
			outputParametersTableModel.setNumRows(emptyRows);
			outputParametersTable.setGridColor(gridColor);
		}
		catch(Exception e){
		}
	}
	
	
	public void keyReleased(KeyEvent e) {} 
	public void keyTyped(KeyEvent e) {} 
	
	/**
	 * When the key character equals VK_DELETE, the selected cell becomes the empty string, which
	 * UpdateMaps then skips as blank.
	 */
	public void keyPressed(KeyEvent ke){
		if(ke.getSource() instanceof JTable){
			JTable jt= (JTable)ke.getSource();
			if(ke.getKeyChar() == KeyEvent.VK_DELETE){				
				jt.setValueAt("", jt.getSelectedRow(), jt.getSelectedColumn());
			}
		}
	}
	
    public void mouseClicked(MouseEvent e) {}
    public void mouseExited(MouseEvent e) {}
    public void mousePressed(MouseEvent e) {}
    public void mouseReleased(MouseEvent e) {}
	
	@Override
	public void windowActivated(WindowEvent arg0) {
		// Reloads paths and grids when the dialog is activated after being hidden; see TransformDTS_Load.
		if(reloadOnActivate){
			reloadOnActivate = false;
			this.TransformDTS_Load();
		}
	}
	@Override
	public void windowClosed(WindowEvent arg0) {
		
	}
	/**
	 * Hides the dialog without saving the grids or paths, unlike the Close button. The next
	 * activation reloads the stored state, so unsaved edits are lost.
	 */
	@Override
	public void windowClosing(WindowEvent arg0) {
		reloadOnActivate = true;
		this.setVisible(false);
	}
	@Override
	public void windowDeactivated(WindowEvent arg0) {
		
	}
	@Override
	public void windowDeiconified(WindowEvent arg0) {
		
	}
	@Override
	public void windowIconified(WindowEvent arg0) {
		
	}
	@Override
	public void windowOpened(WindowEvent arg0) {
		
	}
		
}
