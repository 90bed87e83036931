/*
 * Loads a taxonomy or instance for the processor and gathers the memos raised while doing so.
 * handleLoad checks the input, builds a location handle, and asks DTSDiscoverer for the entry
 * point. The handle is tied to a DiscreteMemoRegistry that has this object attached. Memos added
 * to that registry arrive through onProgress and build up in memoList, which callers read after
 * handleLoad returns. A null result means the input was rejected, no handle was made, or discovery
 * failed twice.
 */
package caldatro.xbrl.tools.xbrlProcessor.src;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.formatter.src.FormatterException;
import caldatro.xbrl.common.memo.registry.src.DiscreteMemoRegistry;
import caldatro.xbrl.common.memo.src.IMemo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.domain.xbrl21Domain.dts.src.DTSDiscoverer;
import caldatro.xbrl.locationController.factory.src.LocationHandleFactory;

public class Load implements ISimpleProgressNotify {
    /**
     * Holds each memo whose action was "Add", in arrival order. The list is never cleared, so one
     * Load instance suits one load.
     */
    private ArrayList memoList = new ArrayList();

    public ArrayList getMemoList() {
        return memoList;
    }

    /**
     * Loads a taxonomy using the DTS Discoverer or a data instance given it's
     * name.
     * 
     * @param fileName The name of the file to load; this can be a physical locator 
     * or uri.
     * @param type The type of file being loaded.
     * @return The loaded DTS.
     */
    public IDTS handleLoad(String fileName, int type) throws FormatterException {
        IDTS dts = null;

        // Cleared when the input is judged unusable; only then is nothing loaded and a console
        // message printed instead.
        boolean loadFile = true;

        File file = new File(fileName);
        // For http and https names only the URL syntax is checked. Constructing a URL does not
        // open a connection, so an unreachable address still passes here.
        if (fileName.startsWith("http://") || fileName.startsWith("https://")) {
            try {
                URL url = new URL(fileName);
            } catch (Exception ex) {
                loadFile = false;
            }
        } else {
            /* Check for file existence */
            fileName = file.getAbsolutePath();
            File f = new File(fileName);
            // A local name must point to an existing regular file. A directory or a missing path,
            // for example "data/missing.xml", is rejected.
            if (!f.exists() || !f.isFile()) {
                loadFile = false;
            }
        }

        if (loadFile) {
            DiscreteMemoRegistry discreteMemoRegistry = new DiscreteMemoRegistry();
            // Attaching makes this object's onProgress receive the registry's memos. The returned
            // cookie is the only way to detach it again.
            long cookie = discreteMemoRegistry.attach(this);
            ILocationHandle handle;

            handle = LocationHandleFactory.createNewLocationHandle(null,
                    fileName, type);
            // A null handle ends the load with a null result and no console message.
            if (handle == null)
                return null;

            handle.setMemoRegistry(discreteMemoRegistry);
            try {
                dts = DTSDiscoverer.establishEntryPoint(handle);
            } catch (Exception e) {
                /* Retry once before reporting the failure */
                try {
                    dts = DTSDiscoverer.establishEntryPoint(handle);
                } catch (Exception e1) {
                    // A second failure is wrapped in a CoreException and added to the registry.
                    // Through onProgress it reaches memoList, and dts stays null.
                    CoreException ce = new CoreException(
                            "memo://caldatro.com/Xbrl#SystemException");
                    ce.setInnerException(e1);
                    discreteMemoRegistry.add(ce);
                }
            } finally {
                // The listener is detached only when a DTS was obtained.
                if (dts != null) {
                    discreteMemoRegistry.detach(cookie);
                }
            }
        } else {
            // Rejected input returns null after this message, and memoList stays empty.
            System.out.println();
            System.out.println(CommonUtilities.formatString(
                    "{0} does not exist or is invalid input.",
                    new Object[] { fileName }));
        }
        return dts;
    }

    public void onStart(Object type, long start, long stop,
            boolean cancelAllowed, String message) {
    }

    public boolean onProgress(Object type, long rate, Object[] parameters) {
        // parameters[0] carries the memo and parameters[1] the action name. Only "Add" is kept and
        // other actions are ignored. The method returns true in every case.
        IMemo memo = (IMemo) parameters[0];

        String action = (String) parameters[1];
        if (action.equals("Add")) {
            synchronized (memoList) {
                memoList.add(memo);
            }
        }
        return true;
    }

    public void onStop(Object type, String message) {
    }

    public void cancel() {
    }

    public void pause(boolean state) {
    }

    public void onCancel(boolean propagate) {
    }

}
