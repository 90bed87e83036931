/*
 * Runs request-object work on background threads: create builds an XbrlRequestObject from a URL
 * and process code, and load, validate, transform, close and findAgain each start a new thread
 * calling the matching method, then return at once. Nothing orders or joins these threads, so
 * callers must wait themselves before, say, validating a loaded DTS.
 */
package caldatro.xbrl.src;

import caldatro.xbrl.common.exception.src.CoreException;

public class XbrlMultithreadQueue {
    public XbrlRequestObject create(String url, int dtsProcess) {
        return new XbrlRequestObject(url, dtsProcess);
    }

    /**
     * Returns before loading finishes; no result or failure comes back to the caller.
     */
    public void load(final XbrlRequestObject ro) {
        final Thread t = new Thread(new Runnable() {
            public void run() {
                ro.loadDTS();
            }
        });
        t.start();
    }

    public void validate(final XbrlRequestObject ro) {
        final Thread t = new Thread(new Runnable() {
            public void run() {
                ro.validateDTS();
            }
        });
        t.start();
    }

    public void transform(final XbrlRequestObject ro) {
        final Thread t = new Thread(new Runnable() {
            public void run() {
                ro.transformDTS();
            }
        });
        t.start();
    }

    public void close(final XbrlRequestObject ro) {
        final Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    ro.closeDTS();
                } catch (CoreException e) {
                    // A CoreException from closing is kept as a memo on the same request object
                    // instead of escaping the thread.
                    ro.createMemo(e.toString());
                }
            }
        });
        t.start();
    }

    /**
     * Runs findAgain on the request object in a new thread
     * @param ro xbrl request object
     * @param findCount count passed on to the request object's findAgain
     */
    public void findAgain(final XbrlRequestObject ro, final int findCount) {
        final Thread t = new Thread(new Runnable() {
            public void run() {
                ro.findAgain(findCount);
            }
        });
        t.start();
    }
}
