/*
 * Starts and stops the Xbrl core for the UI and writes the memos reported during startup to the
 * main form's log file. CoreInitialize checks the core root, attaches this object to
 * discreteMemoRegistry so that onProgress appends each reported memo to memoList while
 * Xbrl.initialize runs, then logs those memos as XML events. close attaches to a fresh registry
 * for the shutdown. The other progress callbacks do nothing.
 */
package caldatro.xbrl.tools.coreUI.src;

import java.util.ArrayList;

import javax.swing.JOptionPane;

import caldatro.xbrl.common.eventLogger.src.FileEventLogger;
import caldatro.xbrl.common.eventLogger.src.IEventLogger;
import caldatro.xbrl.common.eventLogger.src.XmlEventFormatter;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.src.Xbrl;

/**
 * This class is used to perform Initialization tasks.
 * This class is for internal use of this package and is not meant for those
 * who are not familiar with the internals of Core Library.
 */
public class Initialize implements ISimpleProgressNotify {
	public DiscreteMemoRegistry discreteMemoRegistry;
	private ArrayList memoList;
	MainForm mForm;
	public Initialize() {
		// The MainForm supplies both the parent frame for error dialogs and the log file path used
		// when memos are written.
		mForm = new MainForm(true);
		discreteMemoRegistry = new DiscreteMemoRegistry();
		memoList = new ArrayList();
	}
	public boolean CoreInitialize() {
		boolean success;
		success = false;
		try {
			String coreroot = Configuration.getInstance().getCoreRoot();
			// A null or empty core root stops here with false before Xbrl.initialize is reached.
			if (coreroot == null || coreroot.equals("")){
				JOptionPane.showMessageDialog(
					mForm.frame,
					"COREROOT must point to the installation folder of Core",
					"Core Initialization",
					JOptionPane.ERROR_MESSAGE);
				return success;
			}
			// Attaching must come before Xbrl.initialize so its memos reach onProgress; clearing
			// the list keeps a repeated call from logging an earlier run's memos.
			discreteMemoRegistry.attach(this);
				memoList.clear();
			success = Xbrl.initialize(discreteMemoRegistry);
			// The log file is opened only when at least one memo was reported.
			if (memoList.size() > 0) {
				IEventLogger eventLogger = new FileEventLogger();
				XmlEventFormatter formatter = new XmlEventFormatter();
				eventLogger.setFormatter(formatter);
				eventLogger.open(mForm.XbrlProcessorLog, false);
			
				for(int i = 0; i < memoList.size(); i++){
					IMemo memo = (IMemo)memoList.get(i);
					eventLogger.logEvent(memo);
				}
				eventLogger.close();
			}
		} catch (Exception ex) {
			success = false;
		}
		return success;
	}

	public void close() throws FormatterException {
		IMemoRegistry memoRegistry = new DiscreteMemoRegistry();
		// Memos reported during shutdown also arrive in onProgress and are added to memoList, but
		// nothing here writes them out; the cookie from attach is used to detach once shutdown has
		// returned.
		long cookie = memoRegistry.attach(this);
		Xbrl.shutdown(memoRegistry);
		memoRegistry.detach(cookie);
	}

	/* (non-Javadoc)
	 * @see caldatro.xbrl.common.src.ISimpleProgressNotify#onStart(java.lang.Object, long, long, boolean, java.lang.String)
	 */
	public void onStart(
		Object instance,
		long minimum,
		long maximum,
		boolean showStopButton,
		String title) {
	}

	/* (non-Javadoc)
	 * @see caldatro.xbrl.common.src.ISimpleProgressNotify#onProgress(java.lang.Object, long, java.lang.Object[])
	 */
	public boolean onProgress(Object instance, long value, Object[] parameters) {
		// Expects the memo as the first parameter; adding to the list holds its lock.
		IMemo memo = (IMemo) parameters[0];
		synchronized (memoList) {
			memoList.add(memo);
		}
		return true;
	}

	/* (non-Javadoc)
	 * @see caldatro.xbrl.common.src.ISimpleProgressNotify#onStop(java.lang.Object, java.lang.String)
	 */
	public void onStop(Object instance, String statusMessage) {
		
	}

	/* (non-Javadoc)
	 * @see caldatro.xbrl.common.src.ISimpleProgressNotify#cancel()
	 */
	public void cancel() {
		
	}

	/* (non-Javadoc)
	 * @see caldatro.xbrl.common.src.ISimpleProgressNotify#pause(boolean)
	 */
	public void pause(boolean pause) {
		
	}

	public void onCancel(boolean b) {
	}

}
