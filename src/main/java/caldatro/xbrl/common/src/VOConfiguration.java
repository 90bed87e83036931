/*
 * Extends the Saxon Configuration with flags for dynamic type checking, static type checking and
 * caching, all true after construction. It also holds a DTS id, a node-wrapper factory URI and a
 * location handle that callers set and read back. The constructor also turns on Saxon's tracing of
 * external functions.
 */
package caldatro.xbrl.common.src;

public class VOConfiguration extends net.sf.saxon.Configuration {
    protected final boolean c_defaultTraceFlag = true ;
    protected final boolean c_defaultUseCache = true ;
    protected final boolean c_defaultDynamicTypeChecking = true ;
    protected final boolean c_defaultStaticTypeChecking = true ;


    private boolean dynamicTypeChecking;
    private boolean staticTypeChecking;
    private boolean caching;
    private String dtsId;
    private String nodeWrapperFactoryLogicalUri;
    private ILocationHandle lh;

    public VOConfiguration() {
        super();
        // The c_ defaults are instance fields, so their initializers have already run by the time
        // this body executes after super().
        this.setTraceExternalFunctions(c_defaultTraceFlag);
        caching = c_defaultUseCache;
        dynamicTypeChecking = c_defaultDynamicTypeChecking;
        staticTypeChecking = c_defaultStaticTypeChecking;
    }

    public void setDynamicTypeChecking(boolean flag) {
        dynamicTypeChecking = flag;
    }

    public boolean isDynamicTypeChecking() {
        return dynamicTypeChecking;
    }

    public void setStaticTypeChecking(boolean flag) {
        staticTypeChecking = flag;
    }

    public boolean isStaticTypeChecking() {
        return staticTypeChecking;
    }

    public void setCaching(boolean flag) {
        caching = flag;
    }

    public boolean isCaching() {
        return caching;
    }

    public void setDtsId(String dtsId) {
        this.dtsId = dtsId;
    }

    public String getDtsId() {
        return this.dtsId;
    }

    public void setNodeWrapperFactoryLogicalUri(String uri) {
        this.nodeWrapperFactoryLogicalUri = uri;
    }

    public String getNodeWrapperFactoryLogicalUri() {
        return this.nodeWrapperFactoryLogicalUri;
    }

    public void setLocationHandle(ILocationHandle lh) {
        this.lh = lh;
    }

    public ILocationHandle getLocationHandle() {
        return this.lh;
    }
    
    /**
     * Only the location handle is dropped; the flags, DTS id and factory URI keep their values.
     */
    public void clear()
    {
        lh = null;
    }

    
}
