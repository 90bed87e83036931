/*
 * Pool of re-indexing locks whose size is passed unchanged to AbstractObjectPool.
 */
package caldatro.xbrl.domain.reindex.src;

import java.io.Serializable;

import caldatro.xbrl.common.pooling.src.AbstractObjectPool;

/**
 * Pool for re-index locks
 */

public class ReIndexingLockPool extends AbstractObjectPool implements Serializable{

    /**
     * Creates a new instance of ReIndexingLockPool
     */
    public ReIndexingLockPool(int size) {
        super(size);
    }

    @Override
    protected Object createObject(long id) {
        // Creation ignores id and yields null; isAvailable reports false for any object.
        return null;
    }

    @Override
    protected void disposeObject(Object object) {
    }

    @Override
    protected boolean isAvailable(Object object) {
        return false;
    }
}
