/*
 * Checks that a local file or an http(s) address is reachable, then runs DTS discovery from it and
 * reports the outcome to the listener. setInputData must be called before execute or run, because
 * both read fileName and type. During discovery the listener is attached to a new memo registry,
 * so errors arrive as memos and the finished DTS, or null, arrives through onStop. run lets the
 * job execute on its own thread.
 */
package caldatro.xbrl.tools.coreUI.src;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.pooling.src.AbstractJob;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.locationController.src.LocationControllerException;

/**
 * This class performs the DTS loading
 */
public class Load extends AbstractJob implements Runnable{
	private ArrayList memoList;
	private JLabel statusBar;
	private JProgressBar progressBar;
	private JFrame owner;
	private int type;
	private String fileName;
	private ISimpleProgressNotify listener;
	
	/**
	 * The same listener receives both the memos raised during discovery and the final onStop call.
	 */
	public Load(ISimpleProgressNotify listener, JFrame owner, JLabel statusBar, JProgressBar pBar){
		this.memoList = new ArrayList();
		this.owner = owner;
		this.statusBar = statusBar;
		this.progressBar = pBar;
		this.listener = listener;
	}
	/**
	 * type is handed on unchanged to LocationHandleFactory when the location handle is built.
	 */
	public void setInputData(String fileName, int type){
		this.fileName = fileName;
		this.type = type;
	}
	/**
	 * Checks if the file trying to be loaded is a web URI.
	 * If it is, the method sends http requests to the specified URI
	 * before loading the file.
	 * It then uses the {@link DTSDiscoverer#establishEntryPoint(ILocationHandle)}
	 * to establish the entry point and perform the DTS discovery process.
	 */
	public void execute() throws FormatterException {
		boolean loadFile = true;
		IDTS dts = null;
		// Only these two prefixes are treated as web addresses; every other name is checked as a
		// local path.
		if(fileName.startsWith("http://") || fileName.startsWith("https://")){
			URL connectToURL = null;
			URLConnection connection = null;
			try {
				connectToURL = new URL(fileName);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
				// A malformed address ends the job at once with a null DTS.
				this.listener.onStop(null, "");
				return;
			}
			try {
				connection = connectToURL.openConnection();
			} catch (IOException e) {
			}	
			// If openConnection failed, connection is null, so the cast yields null and
			// getResponseCode throws a NullPointerException, which lands in the catch below with
			// the same message.
			HttpURLConnection httpConnection = (HttpURLConnection)connection;
			try{
				// Any status other than 200, for example 404, is thrown and caught just below, so
				// the user sees the same dialog and loading is skipped. The connection is only
				// used for this check; the file is read later through the location handle.
				if(httpConnection.getResponseCode() != HttpURLConnection.HTTP_OK){
					throw new LocationControllerException(
						"memo://caldatro.com/Xbrl/LocationController/XbrlLocationController/#UnableToFindFile",
						new Object[]{fileName});
				}
			}catch(Exception ex){
				JOptionPane.showMessageDialog(
					this.owner,
					"Web address cannot be resolved : " + fileName,
					"Error in loading",
					JOptionPane.ERROR_MESSAGE);
				loadFile = false;
			}finally{
				if(httpConnection != null)
					httpConnection.disconnect();
			}
		}else{
			// A local name only has to exist; nothing here checks that it is readable or is a
			// file.
			File schemaFile = new File(fileName);
			boolean fileExists = schemaFile.exists();
			if(!fileExists){
				JOptionPane.showMessageDialog(
					this.owner,
					"Failed to find file: " + fileName,
					"Error in loading",
					JOptionPane.ERROR_MESSAGE);
				loadFile = false;
			}
		}
		if(loadFile){
			// A new registry per load, with the listener attached, so memos raised during
			// discovery reach the listener's onProgress.
			DiscreteMemoRegistry discreteMemoRegistry = new DiscreteMemoRegistry();
			long cookie = discreteMemoRegistry.attach(this.listener);
			ILocationHandle handle =
				LocationHandleFactory.createNewLocationHandle(null, fileName, type);
			handle.setMemoRegistry(discreteMemoRegistry);
			try {
				dts = DTSDiscoverer.establishEntryPoint(
					handle);
			} catch (CoreException ce) {
				discreteMemoRegistry.add(ce);
			} catch (Exception ex){
				CoreException e = new CoreException("memo://caldatro.com/Xbrl#SystemException");
				e.setInnerException(ex);
				discreteMemoRegistry.add(e);
			} finally{
				// The registry is detached only when a DTS was produced; onStop then receives the
				// DTS, or null after a failure.
				if(dts != null)
					discreteMemoRegistry.detach(cookie);
				this.listener.onStop(dts, "");
			}
		}else
			this.listener.onStop(null, "");

	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		try {
			this.execute();
		} catch (FormatterException e) {
			// A FormatterException from execute is only printed, so the thread ends quietly.
			e.printStackTrace();
		}
	}

}
