/*
 * Holds an expression string and the compiled object that a subclass's compile method builds from
 * it. It also holds the prefix resolver given at construction and three variable maps. Calling
 * setExpression stores the text and, unless setCompile(false) was called first, compiles it at
 * once, so the flag must be set before the expression. Subclasses supply compile, getContext and
 * getConfiguration, while the variable maps are only stored and returned here.
 */
package caldatro.xbrl.common.src;

import java.util.HashMap;

import caldatro.xbrl.common.exception.src.CoreException;

public abstract class AbstractCompiledExpression implements ICompiledExpression{

    private String m_expression;
    private Object m_compiledExpression;
    /**
     * Defaults to true, so a new instance compiles on every setExpression until setCompile(false)
     * is called.
     */
    private boolean m_compile=true;
    private IPrefixResolver m_resolver;
    protected HashMap m_valuedVariables;
    protected HashMap m_variableMap;
    protected HashMap m_unvaluedVariables;
    
    
    public AbstractCompiledExpression(IPrefixResolver resolver) {
    	super();
    	m_resolver=resolver;
    }
    
    /**
     * @see ICompiledExpression#getExpression()
     */
    public String getExpression(){
        return m_expression;
    }
    
    /**
     * @see ICompiledExpression#declareVariables(HashMap)
     */
    public void declareVariables(HashMap variableMap){
        // Keeps the caller's map itself, not a copy, so later changes to it show through
        // getDeclaredVariables.
        m_unvaluedVariables=variableMap;
    }
    
    /**
     * @see ICompiledExpression#getDeclaredVariables()
     */
    public HashMap getDeclaredVariables(){
        return m_unvaluedVariables;
    }
    
    
    /**
     * @see ICompiledExpression#getVariableValues()
     */
    public HashMap getVariableValues(){
        return m_valuedVariables;
    }
    
    /**
     * @see ICompiledExpression#setVariableValues(HashMap,IDTS,ILocationHandle)
     */
    public void setVariableValues(HashMap variableMap,IDTS dts,ILocationHandle lh)throws CoreException{
        // The DTS and location handle are not used at this level; the map is stored just as the
        // one-argument overload does.
        m_valuedVariables=variableMap;
    }
    
    /**
     * @see ICompiledExpression#setVariableValues(HashMap)
     */
    public void setVariableValues(HashMap variableMap) {
        m_valuedVariables=variableMap;
    }
    
    /**
     * Sets the variable map
     * @param variableMap The variable map
     */
    public void setVariables(HashMap variableMap){
        m_variableMap=variableMap; 
    }
    
    /**
     * Compile the expression 
     * @param expression the expression to compile
     * @return The compiled expression
     */
    protected abstract Object compile(String expression)throws CoreException;
    
    /**
     * @see ICompiledExpression#setExpression(String)
     */
    public void setExpression(String expression)throws CoreException{
        m_expression=expression;
        // The text is recorded before compiling. If compile throws CoreException, getExpression
        // returns the new text while getCompiledExpression keeps the previous result, or null if
        // there was none.
        if(m_compile)
            m_compiledExpression=compile(expression);
    }
    
    /**
     * @see ICompiledExpression#setCompile(boolean)
     */
    public void setCompile(boolean compile){
        m_compile=compile;
    }
    
    /**
     * @see ICompiledExpression#getCompiledExpression()
     */
    public Object getCompiledExpression(){
        return m_compiledExpression;
    }
    
    /**
     * @see ICompiledExpression#getResolver()
     */
    public IPrefixResolver getResolver(){
    	return m_resolver;
    }

    /**
     * @see ICompiledExpression#getContext()
     */
    public abstract Object getContext();
    
    
    /**
     * @see ICompiledExpression#getConfiguration()
     */
    public abstract Object getConfiguration();
    
    
    /**
     * @see ICompiledExpression#iterate(IDTS)
     */
    public Object iterate(IDTS dts){
        // Returns null unless a subclass overrides it.
        return null;
    }
}
