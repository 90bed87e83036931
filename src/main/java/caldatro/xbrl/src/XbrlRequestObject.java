/*
 * Tracks one requested XBRL document through a life cycle of loading its DTS, validating it,
 * transforming it with an XSL stylesheet and closing it, with each step allowed or refused by the
 * current dtsStatus code. Every status change goes through setStatus, which signals each listener
 * registered through attach so a view can redraw and read getStatus. Memos raised by the attached
 * memo registry, the XSL transformer and createMemo all come back through this object's own
 * onProgress and collect in the memos list. loadDTS has to reach the loaded state before
 * validateDTS, transformDTS, sortNodes or closeDTS do anything. The static executingTransforms map
 * is shared by all instances, so a transform aimed at an output path another run already claimed
 * writes to a temporary file instead.
 */
package caldatro.xbrl.src;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.memo.registry.src.IMemoRegistry;
import caldatro.xbrl.common.memo.src.FlyweightErrorMemo;
import caldatro.xbrl.common.memo.src.FlyweightFatalErrorMemo;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.IDTSNode;
import caldatro.xbrl.common.src.IDTSResultSet;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.LocationHandleType;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.common.utility.src.TimeSpan;
import caldatro.xbrl.common.xml.xPath.src.IContextXPathProcessor;
import caldatro.xbrl.common.xml.xsl.saxon.src.SaxonContextXslTransformer;
import caldatro.xbrl.common.xml.xsl.src.TransformParameters;
import caldatro.xbrl.domain.src.DomainState;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.ParsedQuery;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;
import caldatro.xbrl.locationController.uriResolver.src.HttpUriResolver;
import caldatro.xbrl.locationController.xbrlLocationController.locationHandle.src.FileLocationHandle;
import caldatro.xbrl.validation.src.ValidatorEngine;

public class XbrlRequestObject implements ISimpleProgressNotify {

	/**
	 * Working folder. A relative output file is resolved against it.
	 */
	private static String s_currentDir = System.getProperty("user.dir");
	/**
	 * Static counter shared by every instance; attach increments it under the class lock, so the
	 * first cookie handed out is 1 and no two listeners in the process get the same cookie.
	 */
	private static long m_cookie = 0;
	/**
	 * Number shown in the "Found #n" status text; only findAgain sets it.
	 */
	private int m_findCount = 0;
	/**
	 * Listeners keyed by their Long cookie; the constructor wraps it as a synchronized map, and
	 * code that walks it also locks it explicitly.
	 */
	protected Map m_listeners = null;

	/**
	 * Holds one dtsStatus code; getStatus and the isLoadable, isLoaded, isValidatable and
	 * isTransformable checks all read it.
	 */
	private int dtsState;
	/**
	 * True from the start of a load, validation or transform until its finally block clears it.
	 */
	private boolean isRunning;

	private String fullRequestedUri;
	private String shortRequestedUri;
	/**
	 * Keeps the placeholder text until a load finds an entry node, then holds that node's physical
	 * URI; closing doesn't reset it.
	 */
	private String resolvedUri = "not resolved";
	/**
	 * A LocationHandleType code, passed to the location handle factory and named by
	 * getUriTypeDescription.
	 */
	private int uriType;
	private IDTS dts;
	private ILocationHandle locationHandle;

	/**
	 * Attached to this object for the length of a load or validation, so the memos it receives are
	 * forwarded into memos.
	 */
	private IMemoRegistry memoRegistry = new DiscreteMemoRegistry();
	/**
	 * DTS nodes in reverse topological order; null before the first load and after closeDTS.
	 */
	private IDTSResultSet nodes;
	/**
	 * onProgress appends to it under its own lock; validateDTS keeps earlier entries, while
	 * transformDTS and closeDTS empty it.
	 */
	private ArrayList memos = new ArrayList();
	/**
	 * Keys have the form "query~count" and values are iterators over that query's results, filled
	 * once per load.
	 */
	private Hashtable typedObjects = new Hashtable();
	private IDTSResultSet allObjects = null;
	private int objectCount = 0;
	private int expectedObjectCount = -1;

	/**
	 * "N/A" until a timed step finishes, then a string such as "250ms"; validationTime works the
	 * same way.
	 */
	private String loadTime = "N/A";
	private String validationTime = "N/A";
	/**
	 * A null xslFile or outputFile makes transformDTS look the value up in TransformParameters; an
	 * explicit setter value takes priority.
	 */
	private String xslFile = null;
	private String outputFile = null;
	/**
	 * Rows hold a name in column 1 and a value in column 2; transformDTS reads their row counts
	 * directly, so both tables have to be set before a transform reaches that step.
	 */
	private JTable inputParametersDataTable;
	private JTable outputPropertyDataTable;
	private HashMap inputParameterMap;
	private HashMap outputPropertyMap;
	/**
	 * transformDTS overwrites this on every run from TransformParameters, using false when the
	 * document has no entry there.
	 */
	private boolean renderOutput;

	/**
	 * Output paths claimed by running or finished transforms in any instance; values are always
	 * null, and entries leave only through clearExecutingTransforms.
	 */
	private static HashMap executingTransforms = new HashMap();

	public XbrlRequestObject(String uri, int type) {

		m_listeners = Collections.synchronizedMap(new HashMap());
		this.fullRequestedUri = uri;
		this.uriType = type;
		// The short name is the text after the last backslash: "C:\\docs\\a.xml" gives "a.xml",
		// while a URI with no backslash gets index -1 + 1 = 0 and is kept whole.
		int pathEnd = this.fullRequestedUri.lastIndexOf("\\") + 1;
		this.shortRequestedUri = this.fullRequestedUri.substring(pathEnd);

		// Starting in the queued state lets isLoadable accept the first loadDTS.
		this.dtsState = dtsStatus.queued;
	}

	/**
	 * Releases every claimed output path, so later transforms can write to those names directly
	 * again.
	 */
	public static void clearExecutingTransforms() {
		executingTransforms.clear();

	}

	public void clearMemos() {
		if (this.memos != null)
			this.memos.clear();
	}

	public void setExpectedObjectCount(int count) {
		this.expectedObjectCount = count;
	}

	public String getOutputFile() {
		return this.outputFile;
	}

	public void setOutputPropertiesDataTable(JTable dt) {

		this.outputPropertyDataTable = dt;
	}

	public void setInputParametersDataTable(JTable dt) {
		this.inputParametersDataTable = dt;
	}

	public void setRenderOutput(boolean flag) {
		this.renderOutput = flag;
	}

	public void setOutput(String outputUri) {
		this.outputFile = outputUri;
	}

	public void setXsl(String xslUri) {
		this.xslFile = xslUri;
	}

	public String getXsl() {
		return this.xslFile;
	}

	/**
	 * Sends a bare progress call with null parameters, which only says the state changed; the
	 * listener reads getStatus itself.
	 */
	private void refreshObservers() throws FormatterException {
		synchronized (m_listeners) {
			// Keys are copied first because the lock is reentrant, so a listener that detaches
			// itself from inside onProgress on this thread can't disturb the loop.
			Object[] keys = this.m_listeners.keySet().toArray();

			for (int i = 0; i < keys.length; i++) {

				Long key = (Long) keys[i];

				ISimpleProgressNotify listener = (ISimpleProgressNotify) this.m_listeners
						.get(key);

				if (listener != null) {
					listener.onProgress(this, -1, null);
				}

			}
		}

	}

	public String getShortRequestedUri() {
		return this.shortRequestedUri;
	}

	public String getFullRequestedUri() {
		return this.fullRequestedUri;
	}

	public String getResolvedUri() {
		return this.resolvedUri;
	}

	/**
	 * Turns dtsState into a display label; a code outside the switch shows as "unknown", and the
	 * found state includes the find count, for example "Found #3" when m_findCount is 3.
	 */
	public String getStatus() {
		String status = "unknown";
		switch (this.dtsState) {
		case dtsStatus.queued:
			status = "Queued";
			break;
		case dtsStatus.loading:
			status = "Loading";
			break;
		case dtsStatus.loaded:
			status = "Loaded";
			break;
		case dtsStatus.failedload:
			status = "Failed Load";
			break;
		case dtsStatus.validating:
			status = "Validating";
			break;
		case dtsStatus.validated:
			status = "Validated";
			break;
		case dtsStatus.failedValidation:
			status = "Failed Validation";
			break;
		case dtsStatus.transforming:
			status = "Transforming";
			break;
		case dtsStatus.transformed:
			status = "Transformed";
			break;
		case dtsStatus.failedtransform:
			status = "Failed Transform";
			break;
		case dtsStatus.closing:
			status = "Closing";
			break;
		case dtsStatus.closed:
			status = "Closed";
			break;
		case dtsStatus.sleeping:
			status = "Sleeping";
			break;
		case dtsStatus.found:
			status = CommonUtilities.formatString("Found #{0}",
					new Object[] { new Long(this.m_findCount) });
			break;
		default:
			break;

		}
		return status;
	}

	/**
	 * The new state is stored before listeners are told, so a listener calling getStatus sees the
	 * new value.
	 */
	private void setStatus(int newState) throws FormatterException {
		this.dtsState = newState;
		this.refreshObservers();
	}

	/**
	 * Returns false while no DTS is loaded.
	 */
	public boolean isRoot(IDTSNode dtsNode) throws CoreException {
		boolean isRoot = false;

		if (this.dts != null) {
			isRoot = this.dts.isRootSchema(dtsNode);
		}
		return isRoot;
	}

	/**
	 * Runs only from the closed, queued or failedload states. The registry is attached to this
	 * object so that memos raised during discovery arrive through onProgress. It is detached in
	 * finally on every path. Any other exception, including one from a listener, is printed, and a
	 * load still in the loading state is marked failed.
	 */
	public void loadDTS() {
		try {
			if (isLoadable()) {
				// isRunning is set before the status change so listeners redrawing on "Loading"
				// already see the request as running.
				isRunning = true;
				this.setStatus(dtsStatus.loading);

				long cookie = this.memoRegistry.attach(this);

				try {
					// Each load builds a fresh location handle from the requested URI and type.
					this.locationHandle = LocationHandleFactory
							.createNewLocationHandle(null, this.fullRequestedUri,
									this.uriType);

					this.locationHandle.setMemoRegistry(this.memoRegistry);

					// loadTime covers only establishEntryPoint; sorting and object counting
					// afterwards are not included.
					Date start = new Date();
					this.dts = DTSDiscoverer
							.establishEntryPoint(this.locationHandle);
					TimeSpan elapsed = CommonUtilities.diffDates(new Date(),
							start);
					this.loadTime = CommonUtilities.formatString("{0}ms",
							new Object[] { new Integer(
									(int) elapsed.totalMilliseconds) });

					// A DTS without an entry node is treated as a failed load, and no memo is
					// added from here.
					if (this.dts.getEntryNode() != null) {
						this.resolvedUri = this.dts.getEntryNode()
								.getLocationHandle().getPhysicalUri();
						this.nodes = DTSDiscoverer
								.findReverseTopologicallySortedDtsNodes(this.dts);

						// Typed objects and the object count are filled before the loaded state is
						// set, so listeners reacting to "Loaded" already see the counts.
						this.loadTypedObjectsArray();
						this.determineDtsObjectCount();

						this.setStatus(dtsStatus.loaded);

					} else {
						this.setStatus(dtsStatus.failedload);
					}

				} catch (CoreException e) {
					this.setStatus(dtsStatus.failedload);
					// The exception is added while the registry is still attached, so it reaches
					// memos before the finally block detaches it.
					this.memoRegistry.add(e);
				} finally {
					this.isRunning = false;
					this.memoRegistry.detach(cookie);
				}

			}
		} catch (Exception e) {
			this.isRunning = false;
			// Only a run that got as far as the loading state is marked failed; a failure while
			// reporting that state is ignored so the original trace still prints.
			if (this.dtsState == dtsStatus.loading) {
				try {
					this.setStatus(dtsStatus.failedload);
				} catch (Exception fe) {
				}
			}
			e.printStackTrace();
		}
	}

	/**
	 * A CoreException from the validator is stored as a memo. The finally block sets the failed
	 * validation state when this run added an error, fatal error or exception memo, and the
	 * validated state otherwise. Any other exception is dropped.
	 */
	public void validateDTS() {
		if (isValidatable()) {
			try {
				this.isRunning = true;
				this.setStatus(dtsStatus.validating);
				long cookie = this.memoRegistry.attach(this);
				// Marks where this run's memos start, because memos from earlier runs stay in the
				// list; with 4 old entries and 3 new ones, only indexes 4 to 6 decide the outcome.
				int memoCount = this.memos.size();

				// The handle is pointed at the registry again so problems raised while the
				// validator reads documents through it become memos.
				this.locationHandle.setMemoRegistry(this.memoRegistry);

				try {
					ValidatorEngine validator = new ValidatorEngine();
					validator.setMemoRegistry(this.memoRegistry);
					Date start = new Date();
					validator.validate(this.dts);
					TimeSpan elapsed = CommonUtilities.diffDates(new Date(),
							start);
					// Updated only when validate returns normally; after a CoreException the
					// previous time remains.
					this.validationTime = CommonUtilities.formatString(
							"{0}ms",
							new Object[] { new Integer(
									(int) elapsed.totalMilliseconds) }); 

				}
				catch (CoreException e) {
					this.memoRegistry.add(e);
				} finally {
					this.isRunning = false;
					boolean failed = false;
					// Warnings and other memo types don't fail validation; a single error, fatal
					// error or exception added during this run does.
					for (int i = memoCount; i < this.memos.size(); i++)
						failed = failed || this.memos.get(i) instanceof FlyweightErrorMemo
								|| this.memos.get(i) instanceof FlyweightFatalErrorMemo
								|| this.memos.get(i) instanceof CoreException;
					this.setStatus(failed ? dtsStatus.failedValidation : dtsStatus.validated);
					this.memoRegistry.detach(cookie);
				}
			} catch (Exception e) {
			}

		}

	}

	/**
	 * The order matters: resolve the output and XSL names, claim the output path, check that it
	 * can be written, then fetch or check the stylesheet and transform. The finally block removes
	 * the downloaded stylesheet on every path, including the early return.
	 */
	public void transformDTS() {

		if (isTransformable()) {
			File tempXsl = null;
			try {

				this.isRunning = true;
				this.setStatus(dtsStatus.transforming);

				// Unlike validateDTS, a transform clears all memos, so the list shows only this
				// run's problems.
				this.memos.clear();

				String httpXsl = null;

				// TransformParameters maps are read with the lowercased URI, so their entries
				// match only if stored in lowercase.
				String path = this.fullRequestedUri.toLowerCase();
				TransformParameters tp = TransformParameters.getInstance();

				if (this.outputFile == null) {
					if (tp.getOutputFiles().containsKey(path)) {
						this.outputFile = (String) tp.getOutputFiles().get(
								path);
					} else {
						// An empty output name is replaced by a temporary file below.
						this.outputFile = "";
					}
				}

				if (this.xslFile == null) {
					if (tp.getTransformFiles().containsKey(path)) {
						this.xslFile = (String) tp.getTransformFiles()
								.get(path);
					} else {
						// An empty stylesheet name fails the extension check below and ends as
						// "Invalid Transform file".
						this.xslFile = "";
					}
				}

				this.renderOutput = (tp.getRenderOutput().containsKey(path) ? ((Boolean) tp
						.getRenderOutput().get(path)).booleanValue() : false);

				// A path another transform already claimed gets a new temporary ".html" file; a
				// chosen path is deleted first so the length check after the transform reflects
				// only this run.
				if (this.outputFile.equals("")
						|| this.executingTransforms.containsKey(outputFile)) {
					this.outputFile = File.createTempFile("tmp", ".html")
							.getPath();
				} else {
					if (new File(this.outputFile).exists()) {
						new File(this.outputFile).delete();
					}
				}

				// The claim is made on the name before it is resolved against the working folder.
				this.executingTransforms.put(outputFile, null);

				try {
					// Opening and closing the file creates it empty, which proves the path can be
					// written before any download or transform starts.
					PrintWriter sw = new PrintWriter(new FileOutputStream(
							new File(this.outputFile)));
					sw.close();

				} catch (Exception ex) {

					this.createMemo("Invalid output file or access denied",
							new Object[] { this.outputFile });
					this.setStatus(dtsStatus.failedtransform);

					return;
				}

				// Only names ending in "xsl" pass, so "style.xsl" is accepted and "style.xslt" is
				// rejected.
				if (this.xslFile.endsWith("xsl")) {
					String originalFile = this.xslFile;
					// A non-null result is used as the address to fetch in place of the configured
					// name.
					httpXsl = HttpUriResolver.isRecognizedUri(this.xslFile);
					if (httpXsl != null) {


						this.xslFile = httpXsl;

						URL connectToURL = null;
						int responseCode;
						URLConnection connection = null;

						try {
							connectToURL = new URL(this.xslFile);
							connection = connectToURL.openConnection();

						} catch (IOException e) {
							// A malformed address or one that can't be opened leaves connection
							// null, and the read below reports it.
						}

						// A connection that isn't an HttpURLConnection throws ClassCastException
						// here, and the catch below turns it into the same unresolved-address
						// memo.
						HttpURLConnection httpConnection = (HttpURLConnection) connection;
						try {
							// A response other than 200 skips the download and leaves xslFile as
							// the remote address, which is then handed to the transformer
							// unchanged.
							responseCode = httpConnection.getResponseCode();
							// Download the remote stylesheet into a local temporary file
							if (responseCode == HttpURLConnection.HTTP_OK) {
								// The download goes to a new temporary file, which the finally
								// block deletes.
								tempXsl = File.createTempFile("tmp", ".xsl");
								this.xslFile = tempXsl.getPath();
								// The stylesheet is copied line by line as UTF-8, and println
								// writes each line ending as the platform line separator.
								PrintWriter sw = new PrintWriter(this.xslFile, "UTF-8");

								InputStream receiveStream = null;
								try {
									receiveStream = httpConnection
											.getInputStream();
									InputStreamReader isr = new InputStreamReader(
											receiveStream, "UTF-8");
									BufferedReader br = new BufferedReader(isr);
									String line = null;
									while ((line = br.readLine()) != null) {
										sw.println(line);
									}
									br.close();
								} finally {
									sw.close();
									if (receiveStream != null)
										receiveStream.close();
								}
							}
						} catch (Exception e) {
							this.createMemo("HTTP address cannot be resolved.",
									new Object[] { this.xslFile });
							this.setStatus(dtsStatus.failedtransform);
							return;
						}
					} else {
						if (!(new File(this.xslFile).exists())) {
							this.createMemo("Invalid transformation file.",
									new Object[] { this.xslFile });
							this.setStatus(dtsStatus.failedtransform);
							return;
						}
					}

					// Example: "out.html" with a working folder of "/home/u" becomes
					// "/home/u/out.html"; temporary files are already absolute and stay as they
					// are.
					File f = new File(this.outputFile);
					if (!f.isAbsolute())
						this.outputFile = this.s_currentDir + File.separator
								+ this.outputFile;

					HashMap outputProperties = null;
					HashMap inputParameters = null;


					// Rows whose name or value isn't a String are skipped and both are trimmed; an
					// empty table leaves the map argument null rather than empty.
					if (this.inputParametersDataTable.getRowCount() != 0) {
						this.inputParameterMap = new HashMap();
						for (int i = 0; i < this.inputParametersDataTable
								.getRowCount(); i++) {
							Object[] row = { this.inputParametersDataTable
									.getValueAt(i, 1) ,
									this.inputParametersDataTable.getValueAt(i,
											2) };
							if (row[0] instanceof String
									&& row[1] instanceof String) {
								String name = ((String) row[0]).trim();
								String xpath = ((String) row[1]).trim();
								this.inputParameterMap.put(name, xpath);
							}
						}
						inputParameters = inputParameterMap;
					}

					if (this.outputPropertyDataTable.getRowCount() != 0) {
						this.outputPropertyMap = new HashMap();

						for (int i = 0; i < this.outputPropertyDataTable
								.getRowCount(); i++) {
							Object[] row = { this.outputPropertyDataTable
									.getValueAt(i, 1) ,
									this.outputPropertyDataTable
											.getValueAt(i, 2) };
							if (row[0] instanceof String
									&& row[1] instanceof String) {
								String name = ((String) row[0]).trim();
								String xpath = ((String) row[1]).trim();
								this.outputPropertyMap.put(name, xpath);
							}
						}
						outputProperties = outputPropertyMap;
					}

					try {
						// transformIntoLocationHandle catches its own exceptions, so success is
						// judged from the output file afterwards.
						this.transformIntoLocationHandle(this.dts,
								this.xslFile, this.outputFile, outputProperties,
								inputParameters);
						File fi = new File(this.outputFile);
						// The writability check left an empty file, so success needs a length
						// above zero, not just an existing file.
						if (fi.exists() && fi.length() != 0) {
							this.setStatus(dtsStatus.transformed);
							if (this.renderOutput) {
								try {
									// openURL shows its own dialog for launch errors and does not
									// throw them here.
									this.openURL(new URL("file:////"
											+ this.outputFile));
								} catch (Exception ex) {
									this.setStatus(dtsStatus.failedtransform);
									this.createMemo("There is no application associated to render your transformed document with specified file for this operation.");
								}
							}
						} else {
							this.setStatus(dtsStatus.failedtransform);
							this.createMemo("Failed to render",
									new Object[] { this.outputFile });
						}

					} catch (CoreException e1) {
						this.setStatus(dtsStatus.failedtransform);
						this.createMemo(e1.getMessage());
					} catch (Exception e2) {
						this.setStatus(dtsStatus.failedtransform);
						this.createMemo(e2.getMessage());
					}
				} else {
					this.createMemo("Invalid Transform file",
							new Object[] { this.xslFile });
					this.setStatus(dtsStatus.failedtransform);
				}

			} catch (Exception e) {
				// toString keeps the exception class name in the memo alongside its message.
				this.createMemo(e.toString());
				try {
					this.setStatus(dtsStatus.failedtransform);
				} catch (Exception fe) {
				}
			} finally {
				if (tempXsl != null && tempXsl.exists())
					tempXsl.delete();

				this.isRunning = false;
			}
		}

	}
/**
 * Opens url in a browser chosen by the os.name property: through reflection on macOS, through the
 * command shell on Windows, and otherwise with the first browser from a fixed list that the system
 * can find. Any exception is shown in a modal dialog rather than thrown.
 */
public static void openURL(java.net.URL url)
{
	String urlString = url.toString();
    String errMsg = "Error attempting to launch web browser";
    String osName = System.getProperty("os.name");
    try 
    {
       if (osName.startsWith("Mac OS"))
       {
         // Reflection lets this compile and load on systems where that class is missing.
         Class fileMgr = Class.forName("com.apple.eio.FileManager");
         Method openURL = fileMgr.getDeclaredMethod("openURL", new Class[] {String.class});
         openURL.invoke(null, new Object[] {urlString});
       }
       else if (osName.startsWith("Windows"))
          Runtime.getRuntime().exec(new String[] {"cmd", "/c", "start", "iexplore", encodeUrlForCommandLine(urlString)});
       else 
       { 
          // Browsers are tried in this order; the first one whose "which" lookup exits with 0 is
          // used.
          String[] browsers = {"firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape" };
          String browser = null;
          for (int count = 0; count < browsers.length && browser == null; count++)
              if (Runtime.getRuntime().exec(new String[] {"which", browsers[count]}).waitFor() == 0)
                  browser = browsers[count];
          // Throwing here lands in the outer catch, which reports it in the dialog.
          if (browser == null)
             throw new Exception("Could not find web browser");
          else
          { 
              try
              {
            	  // Only spaces are escaped on this path, since exec with an argument array passes
            	  // the URL without a shell.
            	  urlString = urlString.replaceAll(" ", "%20");
                  Runtime.getRuntime().exec(new String[] {browser, urlString});
              }
              catch(RuntimeException e)
              {
            	  e.printStackTrace();
              }
          }
       }
    } 
    catch (Exception e) 
    {
       JOptionPane.showMessageDialog(null, errMsg + ":\n" + e.getLocalizedMessage());
    }
}

	/**
	 * Escapes characters the Windows command shell treats specially as %XX: a space (0x20) gives
	 * 0x120, hex "120", trimmed to "20", so "%20"; '&' (0x26) gives "%26". The 0x100 bit makes
	 * every listed ASCII character come out as exactly two digits.
	 */
	private static String encodeUrlForCommandLine(String urlString) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < urlString.length(); i++) {
			char c = urlString.charAt(i);
			if (" %&|<>^\"()!;,=".indexOf(c) != -1) {
				sb.append('%').append(
						Integer.toHexString(0x100 | c).substring(1)
								.toUpperCase());
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	public boolean isRunning() {
		return this.isRunning;
	}

	/**
	 * Prefixes the message with the short requested URI and feeds it through onProgress as an
	 * "Add", so it lands in memos like registry memos.
	 */
	protected void createMemo(String message) {
		message = CommonUtilities.formatString("[{0}] : {1}]", new Object[] {
				this.shortRequestedUri, message });
		IMemo memo = new FlyweightErrorMemo(message, new Object[0]);

		Object[] parameters = { memo, "Add" };
		this.onProgress(this, -1, parameters);

	}

	/**
	 * Same as the single-argument form, but the particles are passed to the memo with the message.
	 */
	protected void createMemo(String message, Object[] particles) {
		message = CommonUtilities.formatString("[{0}] : {1}]", new Object[] {
				this.shortRequestedUri, message });
		IMemo memo = new FlyweightErrorMemo(message, particles);
		Object[] parameters = { memo, "Add" };
		this.onProgress(this, -1, parameters);
	}

	protected boolean isAbsoluteUri(String foundUri) {

		String patternSource = ".+:";

		Pattern p = Pattern.compile(patternSource);
		Matcher m = p.matcher(foundUri);
		return m.find();

	}

	/**
	 * Reads the DTS entry document and writes the transform result to outputFile, using the DTS
	 * unique id as context. A Saxon transformer is created only when the stylesheet name contains
	 * ".xsl", and this object is attached to it for the duration of process so its memos arrive
	 * through onProgress. Exceptions are printed and not passed on.
	 */
	protected void transformIntoLocationHandle(IDTS dts, String xslFile,
			String outputFile, HashMap properties, HashMap parameters) {

		try {

			ILocationHandle outputLH = new FileLocationHandle(outputFile);
			ILocationHandle inputLH = dts.getEntryNode()
					.getPrimaryLocationHandle();
			String context = dts.getUniqueId();
			String nodeWrapperFactoryLogicalUri = "factory://caldatro.com/Xbrl/NodeWrapperServices#Xerces";

			IContextXPathProcessor xpathProcessor = null;
			long cookie = 0;
			if (xslFile.indexOf(".xsl") != -1) {
				xpathProcessor = new SaxonContextXslTransformer(
						nodeWrapperFactoryLogicalUri);
				cookie = ((SaxonContextXslTransformer) xpathProcessor)
						.attach(this);
			}

			xpathProcessor.process(inputLH, outputLH, xslFile, parameters,
					properties, context);

			if (xslFile.indexOf(".xsl") != -1)
				((SaxonContextXslTransformer) xpathProcessor).detach(cookie);

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Does nothing unless the state counts as loaded; ends in closed, which isLoadable accepts, so
	 * the document can be loaded again.
	 */
	public void closeDTS() throws CoreException {

		if (isLoaded()) {
			this.setStatus(dtsStatus.closing);
			this.dts.close();
			this.dts = null;
			this.nodes = null;
			this.memos.clear();
			this.typedObjects.clear();
			this.allObjects = null;
			this.objectCount = 0;
			this.setStatus(dtsStatus.closed);
		}

	}


	public int getMemoCount() {
		return this.memos.size();
	}

	public Iterator getMemos() {
		return this.memos.iterator();
	}

	public int getNodeCount() {

		if (this.nodes != null)
			return this.nodes.getCount();
		else
			return 0;
	}

	/**
	 * Returns null, not an empty iterator, when no DTS is loaded.
	 */
	public Iterator getNodes() {
		if (this.nodes != null)
			return this.nodes.getEnumerator();
		else
			return null;
	}

	public int getObjectCount() {
		return this.objectCount;
	}

	public Iterator getObjects() {
		if (this.allObjects != null)
			return this.allObjects.getEnumerator();

		else
			return null;
	}

	public String getLoadTime() {
		return this.loadTime;
	}

	public String getValidationTime() {

		return this.validationTime;

	}

	/**
	 * Runs each template dictionary key as a query against the DTS and stores the result iterator
	 * under key and count, for example "element~12" for 12 matches. Each stored iterator can be
	 * walked only once.
	 */
	private void loadTypedObjectsArray() throws CoreException {



		ArrayList keyArray = new ArrayList((Collection) DomainState.getInstance()
				.getTemplateDictionary().keySet());

		for (int i = 0; i < keyArray.size(); i++) {
			String key = (String) keyArray.get(i);
			ParsedQuery query = new ParsedQuery(key);
			IDTSResultSet found = this.dts.find(query);
			Iterator subobjects = found.getEnumerator();
			String fullKey = CommonUtilities.formatString("{0}~{1}",
					new Object[] { key,
							new Long(found.getCount()) });
			this.typedObjects.put(fullKey, subobjects);
		}
	}

	/**
	 * A null result from the "*" query leaves the previous objectCount in place.
	 */
	private void determineDtsObjectCount() throws CoreException {
		this.allObjects = this.dts.find(new ParsedQuery("*"));
		if (this.allObjects != null)
			this.objectCount = this.allObjects.getCount();
	}

	public Iterator getTypedObjects() {
		return this.typedObjects.entrySet().iterator();
	}

	public String getUriTypeDescription() {
		switch (this.uriType) {
		case LocationHandleType.c_Linkbase:
			return "Linkbase";
		case LocationHandleType.c_Taxonomy:
			return "Taxonomy";
		case LocationHandleType.c_Instance:
			return "Instance";
		default:
			return "Unknown";
		}

	}

	/**
	 * The validating, transforming, failed validation, failed transform and found states count
	 * as loaded.
	 */
	private boolean isLoaded() {
		switch (this.dtsState) {

		case dtsStatus.loaded:
		case dtsStatus.transformed:
		case dtsStatus.validated:
		case dtsStatus.validating:
		case dtsStatus.transforming:
		case dtsStatus.failedValidation:
		case dtsStatus.failedtransform:
		case dtsStatus.found:
			return true;
		default:
			return false;
		}

	}

	/**
	 * Loading is allowed only from queued, closed or failed load, so a running or loaded request
	 * is never loaded twice.
	 */
	private boolean isLoadable() {
		switch (this.dtsState) {

		case dtsStatus.closed:
		case dtsStatus.queued:
		case dtsStatus.failedload:
			return true;
		default:
			return false;
		}

	}

	/**
	 * Validating, transforming and found states are refused, so a second request during a running
	 * step does nothing.
	 */
	private boolean isTransformable() {
		switch (this.dtsState) {

		case dtsStatus.loaded:
		case dtsStatus.transformed:
		case dtsStatus.validated:
		case dtsStatus.failedValidation:
		case dtsStatus.failedtransform:

			return true;
		default:
			return false;
		}

	}

	/**
	 * Accepts the same five states as isTransformable.
	 */
	private boolean isValidatable() {
		switch (this.dtsState) {

		case dtsStatus.loaded:
		case dtsStatus.transformed:
		case dtsStatus.validated:
		case dtsStatus.failedValidation:
		case dtsStatus.failedtransform:

			return true;
		default:
			return false;
		}
	}

	/**
	 * Rebuilds the node order only while the state counts as loaded.
	 */
	public void sortNodes() throws CoreException {
		if (this.isLoaded())
			this.nodes = DTSDiscoverer.findReverseTopologicallySortedDtsNodes(this.dts);
	}

	/**
	 * Runs in any state, recounts every object and sets the found state; after that, validateDTS
	 * and transformDTS refuse to run until the DTS is closed and loaded again. A CoreException
	 * leaves the status and count unchanged.
	 */
	public void findAgain(int findCount) {
		this.m_findCount = findCount;
		try {
			this.determineDtsObjectCount();
			this.setStatus(dtsStatus.found);
		} catch (CoreException e) {
		}

	}

	/**
	 * Cancel, pause, start and stop notifications are ignored; only onProgress carries data here.
	 */
	@Override
	public void cancel() {

	}

	@Override
	public void pause(boolean flag) {

	}

	@Override
	public void onStart(Object type, long start, long stop,
			boolean cancelAllowed, String message) {

	}

	/**
	 * Expects an IMemo followed by an action string; only "Add" stores the memo, other actions are
	 * ignored, and the method always returns true.
	 */
	@Override
	public boolean onProgress(Object type, long rate, Object[] parameters) {
		IMemo memo = (IMemo) parameters[0];
		String action = (String) parameters[1];
		if (action.equals("Add")) {
			synchronized (this.memos) {
				this.memos.add(memo);
			}
		}
		return true;
	}

	@Override
	public void onStop(Object type, String message) {

	}

	/**
	 * Returns the cookie that detach needs to remove this listener.
	 */
	public long attach(ISimpleProgressNotify listener) {
		long cookie;
		synchronized (XbrlRequestObject.class) {
			m_cookie = m_cookie + 1;
			cookie = m_cookie;
		}
		synchronized (this.m_listeners) {
			this.m_listeners.put(new Long(cookie), listener);
		}
		return cookie;
	}

	/**
	 * Returns the cookie when an entry was removed and -1 when no listener had that cookie.
	 */
	public long detach(ISimpleProgressNotify listener, long cookie) {
		synchronized (this.m_listeners) {
			if (this.m_listeners.containsKey(new Long(cookie))) {
				this.m_listeners.remove(new Long(cookie));
			} else {
				cookie = -1;
			}
		}
		return cookie;
	}

}
