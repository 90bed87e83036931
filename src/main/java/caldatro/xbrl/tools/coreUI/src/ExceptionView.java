/*
 * Shows a fixed-size dialog with the message and stack trace of the exception wrapped inside a
 * CoreException, and offers to close it or to start a support email. The owner constructor lays
 * out the components through initComponents, then fills the text fields and keeps the product
 * version, read from the processor jar under the core root, and the product name. actionPerformed
 * routes each button click by its source, and SendViaEmail_Click builds a percent-encoded mailto
 * command from the stored version, the product name and the shown text, then launches it through
 * cmd.
 */
package caldatro.xbrl.tools.coreUI.src;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.utility.src.CommonUtilities;

/**
 * This class reprsents a nice GUI interface for exception handling
 * in case of fatal errors. 
 */
public class ExceptionView extends JDialog implements ActionListener{
 private JButton EmailSupport;
 private JButton btnOk;
 private JLabel jLabel1;
 private JLabel jLabel2;
 private JPanel jPanel1;
 private JScrollPane jScrollPane1;
 private JTextField message;
 private JTextArea stackTrace;
 private String m_strLongVersion;
 private JLabel label2;
 private String m_productName;

 /**
  * Builds only the empty layout, so the message, stack trace, version and product name stay unset;
  * a support email sent from such a dialog carries the text "null" for the version and product
  * name.
  */
 public ExceptionView(){
	super();
	initComponents();
 }

 public ExceptionView(JFrame owner, CoreException ce){
	super(owner);
	initComponents();
	String jarFileUri = "";
	String coreRoot = Configuration.getInstance().getCoreRoot();
	// Only a trailing forward slash is checked, so "C:/core/" and "C:/core" both give
	// "C:/core/lib/XBRLProcessorSDK.jar".
	if(coreRoot.endsWith("/"))
		jarFileUri = coreRoot+"lib/XBRLProcessorSDK.jar";
	else
		jarFileUri = coreRoot + "/lib/XBRLProcessorSDK.jar";
	m_strLongVersion = Utility.getImplementationVersion(jarFileUri);


	// The dialog shows the inner exception rather than the CoreException itself, so ce must carry
	// a non-null inner exception or the next two lines throw.
	Exception ex = ce.getInnerException();
	stackTrace.setText(getStackTrace(ex));
	message.setText(ex.getMessage());
	m_productName = Utility.getProductName();
 }
 
/**
 * Formats the stack trace into a string to be displayed on gui.
 * @param	e		An exception that has the needed stack trace.
 * @return	String	The stack trace
 */
 protected String getStackTrace(Exception e){
	String trace = "";
	StackTraceElement[] stack = e.getStackTrace();
	if(stack != null){
		for(int i=0; i < stack.length; i++){
			trace += stack[i].toString() + "\n";
		}
		return trace;
	}
	return trace;
 }

 private void initComponents() {
	jPanel1 = new JPanel();
	message = new JTextField();
	jLabel1 = new JLabel();
	jLabel2 = new JLabel();
	jScrollPane1 = new JScrollPane();
	stackTrace = new JTextArea();
	EmailSupport = new JButton();
	btnOk = new JButton();

	// DISPOSE_ON_CLOSE makes closing the window release the dialog the same way the Close button
	// does.
	setDefaultLookAndFeelDecorated(false);
	setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE    );
	setResizable(false);
	setTitle("An internal error has occured");
	jPanel1.setBorder(BorderFactory.createTitledBorder("Detail"));
	message.setEditable(false);

	jLabel1.setText("Message:");
	jLabel2.setText("Stack Trace:");
	stackTrace.setColumns(20);
	stackTrace.setEditable(false);
	stackTrace.setRows(5);
	jScrollPane1.setViewportView(stackTrace);
	EmailSupport.setText("Send to support");
	EmailSupport.addActionListener(this);

	// Horizontally the two labels share a column, then a 31 px gap, then the message field at a
	// fixed 332 px and the scroll pane growing from 332 px; the support button sits right-aligned
	// below. Vertically the message is baseline-aligned with its label and the scroll pane is
	// fixed at 249 px.
	GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
	jPanel1.setLayout(jPanel1Layout);
	jPanel1Layout.setHorizontalGroup(
		jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
		.add(jPanel1Layout.createSequentialGroup()
		.addContainerGap()
		.add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
		.add(jPanel1Layout.createSequentialGroup()
		.add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
		.add(jLabel1)
		.add(jLabel2))
		.add(31, 31, 31)
		.add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
		.add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE)
		.add(message, GroupLayout.PREFERRED_SIZE, 332, GroupLayout.PREFERRED_SIZE))
		.addContainerGap(11, Short.MAX_VALUE))
		.add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
		.add(EmailSupport)
		.addContainerGap()))));

	jPanel1Layout.setVerticalGroup(
		jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
		.add(jPanel1Layout.createSequentialGroup()
		.addContainerGap()
		.add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
		.add(message, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.add(jLabel1))
		.add(15, 15, 15)
		.add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
		.add(jLabel2)
		.add(jScrollPane1, GroupLayout.PREFERRED_SIZE, 249, GroupLayout.PREFERRED_SIZE))
		.add(16, 16, 16)
		.add(EmailSupport)
		.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

	btnOk.setText("Close");
	btnOk.addActionListener(this);
	
	// The detail panel fills the dialog width, and the Close button sits right-aligned below it,
	// 28 px from the edge.
	GroupLayout layout = new GroupLayout(getContentPane());
	getContentPane().setLayout(layout);
	layout.setHorizontalGroup(
		layout.createParallelGroup(GroupLayout.LEADING)
		.add(layout.createSequentialGroup()
		.addContainerGap()
		.add(layout.createParallelGroup(GroupLayout.LEADING)
		.add(layout.createSequentialGroup()
		.add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		.addContainerGap())
		.add(GroupLayout.TRAILING, layout.createSequentialGroup()
		.add(btnOk)
		.add(28, 28, 28)))));
	
	layout.setVerticalGroup(
		layout.createParallelGroup(GroupLayout.LEADING)
		.add(layout.createSequentialGroup()
		.addContainerGap()
		.add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
		.addPreferredGap(LayoutStyle.RELATED, 11, Short.MAX_VALUE)
		.add(btnOk)
		.addContainerGap()));

	// Must run after both layouts are set, because it sizes the dialog from their preferred sizes
	// and the dialog is not resizable afterwards.
	pack();
 }

 /**
  * Opens an empty dialog on the event thread, with no exception shown.
  */
 public static void main(String args[]) {
	EventQueue.invokeLater(new Runnable() {
		public void run() {
			new ExceptionView().setVisible(true);
		}
	});
 }

 /**
  * An overload taking a boolean, not an override of Window.dispose(), so the Close button's call
  * to dispose() still releases the window.
  */
 protected void dispose(boolean disposing) {

 }
 private void btnOk_Click(){
	 this.dispose();
 }
private void SendViaEmail_Click() {
	try{
		String strMailTo = "support@examplesoft.example";
		// Subject and template are written already percent-encoded (%20 space, %0D carriage
		// return, %23 for '#'); the placeholders {0} to {3} receive values passed through
		// encodeMailField, so spaces, line breaks or '&' in the stack trace cannot break the query
		// string.
		String strSubject = "Examplesoft%20Support" ;
		String strBody =
		CommonUtilities.formatString(
			"Product%20Version:%20{0}%0D" +
			"%0DProduct%20Name:%20{1}%0D" +
			"%0DPlease%20fill%20out%20the%20following%20details:%0D" +
			"%0DOperating%20System:%0D" +
			"Language:%0D"+
			"Microsoft%20J%23%20version:%0D" +
			"Microsoft%20.NET%20version:%0D" +
			"Do%20you%20have%20other%20Examplesoft%20products%20installed?%0D" +
			"Other:%0D" +
			"%0DMessage:%20{2}%0D" +
			"%0DStack%20Trace:%20{3}%0D" +
			"%0DPlease%20outline%20the%20steps%20to%20reproduce%20the%20problem:%0D%0D%0D"
			 +
			"Please%20send%20this%20email%20to%20support@examplesoft.example.",
			new Object[]{
				encodeMailField(m_strLongVersion),
				encodeMailField(m_productName),
				encodeMailField(message.getText()),
				encodeMailField(stackTrace.getText())});

		// The command goes through cmd /c start, which opens the mailto URL with the handler
		// registered for it. The URL is quoted so cmd does not take its '&' as a command
		// separator; the empty "" before it is start's window title.
		String strMailToUrl =
			CommonUtilities.formatString(
				"cmd /c start \"\" \"mailto:{0}?Subject={1}&Body={2}\"",
				new Object[]{strMailTo, strSubject, strBody});
	
		//get command object
		Runtime r = Runtime.getRuntime();
		// The launched process is neither waited on nor checked, so only a failure to start it, or
		// an encoding failure above, reaches the catch.
		Process p = r.exec(strMailToUrl);
	}
	
	catch(Exception ex){
		// Every failure in the method gets the same message, whatever its cause.
		JOptionPane.showMessageDialog(
			this,
			"No default email client installed, or failed to launch email client.",
			"Email Support",
			JOptionPane.ERROR_MESSAGE);

	}

 }

/**
 * String.valueOf turns null into the text "null". URLEncoder form-encodes spaces as '+', which
 * this turns into %20; a literal '+' is already %2B by then and is kept. Example: "a b&c" becomes
 * "a%20b%26c".
 */
private static String encodeMailField(String value) throws UnsupportedEncodingException {
	return URLEncoder.encode(String.valueOf(value), "UTF-8").replaceAll("\\+", "%20");
}

/**
 * Compares the event source by identity, so events from any other component are ignored.
 */
public void actionPerformed(ActionEvent arg0) {
	Object c = arg0.getSource();
	if(c == EmailSupport)
		SendViaEmail_Click();
	else if(c == btnOk){
		btnOk_Click();
	}
}

}
