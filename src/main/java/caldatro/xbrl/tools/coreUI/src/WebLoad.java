/*
 * Builds a small non-modal dialog where the user types a web address into a text field, with OK
 * and Cancel buttons. The constructor calls initComponents once to place the label, field and
 * buttons at fixed pixel bounds, and actionPerformed routes clicks by comparing the event source
 * with the button fields. The text field is public, so callers can read the address typed into it.
 */
package caldatro.xbrl.tools.coreUI.src;

import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import caldatro.xbrl.common.src.Configuration;

/**
 * UI dialog to load a DTS schema via the web.
 * 
 * @see java.awt.event.ActionListener
 * @see javax.swing.JDialog
 *
 */
public class WebLoad extends JDialog implements ActionListener{

	Container contentPane = null;
	
	/** Title String */
	private static final String c_title = "Web Load";
	
	/** Schema path */
	private JLabel remoteFileUriLabel;
	public JTextField remoteFileUri;
	
	/** Buttons */
	JButton okButton;
	JButton cancelButton;
	
	/** Getting the local path of Xbrl Core */
	private String coreRoot = Configuration.getInstance().getCoreRoot();
	
	public WebLoad(JFrame owner) {
		// Passing false makes the dialog non-modal, so the owner frame stays usable while it is
		// shown.
		super(owner, c_title, false);
		initComponents();
	}
	
	/**
	* Initializes all components for Dialog.
	*/
	private void initComponents() {

		JDialog.setDefaultLookAndFeelDecorated(false); 
		// With a null layout, each component shows only where its setBounds call puts it.
		getContentPane().setLayout(null);
		
		this.setResizable(false);
		
		// Closing the window releases the dialog the same way the Cancel button does.
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.setSize(515,125);
		
		remoteFileUriLabel = new JLabel();
		remoteFileUriLabel.setText("Enter Web Address:");
		remoteFileUriLabel.setBounds(15, 25, 130, 20);
		remoteFileUriLabel.setFont(new Font("Microsoft Sans Serif", 0, 12));
		
		remoteFileUri = new JTextField();
		remoteFileUri.setText("");
		remoteFileUri.setBounds(145, 25, 350, 21);
		
		okButton = new JButton();
		okButton.setText("OK");
		okButton.setMnemonic('O');
		// The height comes from the button's preferred size so its text fits, while the width
		// stays fixed at 75.
		okButton.setBounds(325,55,75,okButton.getPreferredSize().height);
		okButton.addActionListener(this);
		
		cancelButton = new JButton();
		cancelButton.setText("Cancel");
		cancelButton.setMnemonic('c');
		cancelButton.setBounds(415,55,75,cancelButton.getPreferredSize().height);
		cancelButton.addActionListener(this);
		
		contentPane = getContentPane();
		contentPane.add(remoteFileUri);
		contentPane.add(remoteFileUriLabel);
		contentPane.add(okButton);
		contentPane.add(cancelButton);
	}

	/**
	* Handles events for all components of WebLoad dialog. 
	*/
	public void actionPerformed(ActionEvent ae){
		// Events are routed by reference identity, so only these two button instances are told
		// apart.
		if(ae.getSource()==okButton){
			
		}else if(ae.getSource()==cancelButton){
			dispose();
		}
	}

}
