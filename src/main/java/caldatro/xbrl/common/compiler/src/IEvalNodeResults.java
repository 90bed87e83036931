/*
 * Declares the same five members as EvalNodeResults, which does not implement it.
 */
package caldatro.xbrl.common.compiler.src;

public interface IEvalNodeResults {
    
    public abstract void setResults(Object results);
    
    public abstract Object getResults();
    
    public abstract boolean isIntegerResult();
    
    public abstract boolean isNodeSetResult();
    
    public abstract boolean isBooleanResult();
    
}
