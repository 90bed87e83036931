package caldatro.xbrl.tools.coreUI.src;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

import caldatro.xbrl.common.src.Configuration;

/**
 * Represents the Splash screen window
 */
public class SplashForm extends JWindow {
 private JPanel m_pictureBox;
 private JLabel m_statusInfo;
 private JLabel m_status;
 private JLabel productVersionLabel;
 private JLabel productLicenseLabel;
 private JLabel productRegistrationLabel;
 private JLabel m_productVersion;
 private JLabel m_productLicense;
 private JLabel m_registrationNumber;
 private JLabel m_copyRight;

 private String _productVersion;
 private String _productLicense;
 private String _registrationNumber;
 private String _copyRight;
 private String _statusInfo;
 private boolean _warnUser;


 /**
  * The window becomes visible as soon as it is built, before any text has been set.
  */
 public SplashForm(){
	 initializeComponent();
	 _warnUser = false;
	 setVisible(true);
 }
 public String getStatusInfo(){
	 return m_statusInfo.getText();
 }
 public void setStatusInfo(String value){
	 _statusInfo = value;
	 changeStatusText();
 }
 /**
  * Only stored; the label changes when changeRegistrationText is called, and that label starts
  * hidden.
  */
 public void setRegistrationNumber(String value){
	 _registrationNumber = value;
 }
 public String getRegistrationNumber(){
	 return m_registrationNumber.getText();
 }
 
 public void setProductVersion(String value){
	 _productVersion = value;
	 changeProductVersionText();
 }
 public String getProductVersion(){
	 return m_productVersion.getText();
 }

 public void setProductLicense(String value){
	 _productLicense = value;
 }
 public String getProductLicense(){
	 return m_productLicense.getText();
 }

 /**
  * Sets a flag only; the red colour is applied on the next changeProductLicenseText call and is
  * never turned off.
  */
 public void warnUser(){
	 _warnUser = true;
 }
 public void setCopyRight(String value){
	 _copyRight = value;
	 changeCopyRightText();
 }
 public String getCopyRight(){
	 return m_copyRight.getText();
 }
 /**
  * Any exception from setText is swallowed, and the label keeps its old text.
  */
 public void changeStatusText(){
	 try{
		 m_statusInfo.setText(_statusInfo);
	 }catch(Exception e){}
 }
 public void changeCopyRightText(){
	 try{
		 m_copyRight.setText(_copyRight);
	 }catch(Exception e){}
 }
 public void changeProductVersionText(){
	 try{
		 m_productVersion.setText(_productVersion);
	 }catch(Exception e){}
 }
 public void changeProductLicenseText(){
	 try{
		 m_productLicense.setText(_productLicense);
		 if(_warnUser){
			 m_productLicense.setForeground(Color.red);
		 }
	 }catch(Exception e){}
 }
 public void changeRegistrationText(){
	 try{
		 m_registrationNumber.setText(_registrationNumber);
	 }catch(Exception e){}
 }

 private void initializeComponent() {
	// On every repaint the core root is read again and the image reloaded. A trailing '/' or '\'
	// avoids a doubled separator: "/opt/core" and "/opt/core/" both give
	// "/opt/core/Images/NewSplash.jpg". The image is drawn first; because the panel is not opaque,
	// super.paintComponent does not fill the background over it.
	m_pictureBox = new JPanel(){
		protected void paintComponent(Graphics g) {
			String coreRoot =
				caldatro.xbrl.common.src.Configuration.getInstance().getCoreRoot();
			ImageIcon icon = null;
			if(coreRoot.endsWith("/") || coreRoot.endsWith("\\")){
				icon =
					new ImageIcon(coreRoot + "Images/NewSplash.jpg");
			}else{
				icon =
					new ImageIcon(coreRoot + "/Images/NewSplash.jpg");
			 }
			g.drawImage(icon.getImage(), 0, 0, null);
			super.paintComponent(g);
		}
	};
	m_pictureBox.setOpaque(false);
	m_statusInfo = new JLabel();
	m_status = new JLabel();
	productVersionLabel = new JLabel();
	productLicenseLabel = new JLabel();
	productRegistrationLabel = new JLabel();
	m_productVersion = new JLabel();
	m_productLicense = new JLabel();
	m_registrationNumber = new JLabel();
	m_copyRight = new JLabel();

	// With no layout manager, every component is shown only at the location and size set on it
	// below.
	getContentPane().setLayout(null);

	//
	// m_pictureBox
	//
	
	m_pictureBox.setLocation(0, 0);
	// This 544 x 325 size also becomes the window size further down.
	m_pictureBox.setSize(544, 325);
	//
	// m_statusInfo
	//
	m_statusInfo.setLocation(290, 146);
	m_statusInfo.setSize(312, 16);
	m_statusInfo.setForeground(Color.white);

	//
	// m_status
	//
	m_status.setLocation(240, 146);
	m_status.setSize(60, 16);
	m_status.setText("Status: ");
	m_status.setForeground(Color.white);
	//
	// productVersionLabel
	//
	productVersionLabel.setLocation(240, 112);
	productVersionLabel.setSize(130, 16);
	productVersionLabel.setText("Product Version:");
	productVersionLabel.setForeground(Color.white);
	//
	// productLicenseLabel
	//
	productLicenseLabel.setLocation(240, 116);
	productLicenseLabel.setSize(96, 16);
	productLicenseLabel.setText("Product License:");
	productLicenseLabel.setVisible(false);
	//
	// productRegistrationLabel
	//
	productRegistrationLabel.setLocation(240, 160);
	productRegistrationLabel.setSize(100, 23);
	productRegistrationLabel.setText("Registration #:");
	productRegistrationLabel.setVisible(false);
	//
	// m_productVersion
	//
	m_productVersion.setLocation(350, 112);
	m_productVersion.setSize(300, 16);
	m_productVersion.setForeground(Color.white);
	//
	// m_productLicense
	//
	m_productLicense.setForeground(Color.gray);
	m_productLicense.setLocation(350, 116);
	m_productLicense.setSize(312, 40);
	m_productLicense.setVisible(false);
	//
	// m_registrationNumber
	//
	m_registrationNumber.setForeground(Color.white);
		m_registrationNumber.setLocation(350, 160);
		m_registrationNumber.setSize(312, 48);
		m_registrationNumber.setVisible(false);
	//
	// m_copyRight
	//
	m_copyRight.setLocation(30, 290);
	m_copyRight.setSize(408, 16);
	setBackground(Color.white);
	// The window takes the picture panel's size and is centred with integer division: on a 1920 x
	// 1080 screen, x = 960 - 272 = 688 and y = 540 - 162 = 378.
	setSize(m_pictureBox.getSize());
	//Centralize the window.
	Dimension screenRect = Toolkit.getDefaultToolkit().getScreenSize();
	Point p = new Point (screenRect.width/2-getWidth()/2, screenRect.height/2-getSize().height/2);
	setLocation(p);
	
	// Swing paints components added earlier on top of those added later, so the picture panel is
	// added last and the labels stay visible above the image.
	getContentPane().add(m_registrationNumber);
	getContentPane().add(productRegistrationLabel);
		getContentPane().add(m_productLicense);
	getContentPane().add(m_productVersion);
	getContentPane().add(productLicenseLabel);
	getContentPane().add(productVersionLabel);
	getContentPane().add(m_status);
	getContentPane().add(m_statusInfo);
	getContentPane().add(m_copyRight);
	getContentPane().add(m_pictureBox);

 }

 public static void main(String[] args){
 	Splasher.init(true);
 }



}
