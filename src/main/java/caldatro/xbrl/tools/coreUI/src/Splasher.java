package caldatro.xbrl.tools.coreUI.src;

import javax.swing.JDialog;

/**
 * @class Splasher
 */
public class Splasher implements java.lang.Runnable {
	/**
	 * @a SplashForm object
	 */
	public static volatile SplashForm m_splashForm = null;
	/**
	 * @a Thread object
	 */
	static volatile Thread m_splashThread = null;
	/**
	 * @value flag for warning user
	 */
	private static volatile boolean m_warnUser;
	static JDialog jd;

	/**
	 * @void run()
	 */
	public void run() {
		internalInit();
	}

	/**
	 * @void internalInit()
	 */
	static void internalInit() {
		m_splashForm = new SplashForm();
		m_warnUser = false;
	}
	/**
	 * @void showSplash()
	 */
	public static void showSplash() {
		m_splashForm.setVisible(true);
		
	}
	/**
	 * @void init(boolean warnUser)
	 */
	public static void init(boolean warnUser) {
		// A second init returns at once while a thread is recorded, so only one splash thread is
		// started until close clears the field.
		if (m_splashThread != null)
			return;
		m_warnUser = warnUser;
		m_splashThread = new Thread(new Splasher());
		// As a daemon, the thread does not keep the JVM running once the other threads end.
		m_splashThread.setDaemon(true);
		m_splashThread.start();
		m_splashThread.setPriority(Thread.MAX_PRIORITY);
		try {
			// The caller waits one second, giving the new thread time to create the form before
			// later calls read m_splashForm; an interruption is only printed.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @void close()
	 */
	public static void close() {
		// close does nothing unless both a thread and a form are recorded; dispose errors are
		// swallowed so the fields are still cleared.
		if (m_splashThread == null)
			return;

		if (m_splashForm == null)
			return;

		try {
			m_splashForm.dispose();
		} catch (Exception e) {
		}
		m_splashThread = null;
		m_splashForm = null;
	}

	/**
	 * @void setStatus(String value)
	 */
	public static void setStatus(String value) {
		if (m_splashForm == null)
			return;
		m_splashForm.setStatusInfo(value);
	}

	/**
	 * @a String getStatus()
	 */
	public static String getStatus() throws IllegalAccessException {
		if (m_splashForm == null) {
			throw new IllegalAccessException("Splash Form not on screen");
		}
		return m_splashForm.getStatusInfo();
	}

	/**
	 * @void setProductVersion(String value)
	 */
	public static void setProductVersion(String value) {
		if (m_splashForm == null)
			return;
		m_splashForm.setProductVersion(value);
	}

	/**
	 * @a String getProductVersion()
	 */
	public static String getProductVersion() throws IllegalAccessException {
		if (m_splashForm == null) {
			throw new IllegalAccessException("Splash Form not on screen");
		}
		return m_splashForm.getProductVersion();
	}

	/**
	 * @void setProductLicense(String value)
	 */
	public static void setProductLicense(String value) {
		if (m_splashForm == null)
			return;
		m_splashForm.setProductLicense(value);
		// When m_warnUser is set, each license update also calls warnUser on the form.
		if (m_warnUser) {
			m_splashForm.warnUser();
		}
	}

	/**
	 * @a String getProductLicense()
	 */
	public static String getProductLicense() throws IllegalAccessException {
		if (m_splashForm == null) {
			throw new IllegalAccessException("Splash Form not on screen");
		}
		return m_splashForm.getProductLicense();
	}

	/**
	 * @void setRegistrationNumber(String value)
	 */
	public static void setRegistrationNumber(String value) {
		if (m_splashForm == null)
			return;
		m_splashForm.setRegistrationNumber(value);
	}

	/**
	 * @a String getRegistrationNumber()
	 */
	public static String getRegistrationNumber() throws IllegalAccessException {
		if (m_splashForm == null) {
			throw new IllegalAccessException("Splash Form not on screen");
		}
		return m_splashForm.getRegistrationNumber();
	}

	/**
	 * @void setCopyRight(String value)
	 */
	public static void setCopyRight(String value) {
		if (m_splashForm == null)
			return;
		m_splashForm.setCopyRight(value);
	}

	/**
	 * @a String getCopyRight()
	 */
	public static String getCopyRight() throws IllegalAccessException {
		if (m_splashForm == null) {
			throw new IllegalAccessException("Splash Form not on screen");
		}
		return m_splashForm.getCopyRight();
	}

	public static void main(String[] args) {
		Splasher.init(true);
	}

}
