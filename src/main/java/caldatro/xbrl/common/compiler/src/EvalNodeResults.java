/*
 * Wraps one untyped evaluation result and tests its runtime type: Integer, Iterator for a node
 * set, or Boolean. A null result makes all three tests false.
 */
package caldatro.xbrl.common.compiler.src;

import java.io.Serializable;
import java.util.Iterator;

public class EvalNodeResults implements Serializable {
    
    Object m_results = null;
    
    public void setResults(Object results) {
        m_results = results;
    }
    
    public Object getResults(){
        return m_results;
    }
    
    public boolean isIntegerResult(){
        return (( m_results instanceof Integer ) ? true : false);
    }
    
    public boolean isNodeSetResult(){
        return (( m_results instanceof Iterator ) ? true : false );
    }
    
    public boolean isBooleanResult(){
        return (( m_results instanceof Boolean ) ? true : false );
    }
}
