/*
 * Compiles XQuery text into Saxon expression trees using a static query context built on a Saxon
 * configuration taken from the global configuration singleton. The constructor creates the
 * configuration and the context, then copies in the resolver's namespace prefixes. Each call to
 * compile uses that context and resets it once compilation succeeds.
 */
package caldatro.xbrl.common.xml.xQuery.xQuery10.saxon.src;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sf.saxon.Configuration;
import net.sf.saxon.query.StaticQueryContext;
import net.sf.saxon.query.XQueryExpression;
import net.sf.saxon.trans.StaticError;

import caldatro.xbrl.common.src.AbstractCompiledExpression;
import caldatro.xbrl.common.src.IPrefixResolver;

public class SaxonXQuery10CompiledExpression extends AbstractCompiledExpression
{
	private StaticQueryContext m_context;
	private Configuration m_conf;
	private HashMap m_valuedVariables = new HashMap();

	public SaxonXQuery10CompiledExpression(IPrefixResolver resolver)
	{
		super(resolver);
		m_conf = caldatro.xbrl.common.src.Configuration.getInstance().makeSaxonConfiguration();
		m_context = new StaticQueryContext(m_conf);
		// With a null resolver, no prefixes are copied, so queries can use only the bindings the
		// context already has.
		if (resolver != null)
			initializeContext(resolver);
	}

	@Override
	public Object getContext(){ return m_context;}
	@Override
	public Object getConfiguration(){ return m_conf;}
	  
	protected void initializeContext(IPrefixResolver resolver)
	{
	    Iterator e = resolver.getPrefixes();

	    while (e.hasNext())
	    {
	        Map.Entry de = (Map.Entry) e.next();
	        String prefix = (String) de.getKey();
	        String ns = (String) de.getValue();

	        // A prefix the context already resolves keeps its current URI, so a resolver entry
	        // never overrides it. For example, if the context already binds "xs", the resolver's
	        // "xs" entry is skipped.
	        if (m_context.checkURIForPrefix(prefix) == null){
	        	try {
					m_context.declarePassiveNamespace(prefix,ns,false);
				} catch (StaticError e1) {
					// A failed declaration is only printed, and the loop goes on with the next
					// prefix.
					e1.printStackTrace();
				}
	        }
	    }
	}

	/**
	 * Compiles the XQuery expression; returns null if compilation fails.
	 */
	@Override
	protected Object compile(String expression)
	{
		Object o = null;
		try
		{
			XQueryExpression xqueryExpression = m_context.compileQuery(expression);
			// The underlying Expression is returned, not the XQueryExpression wrapper.
			o = xqueryExpression.getExpression();
			// This reset is reached only when compilation succeeds; any exception skips it and
			// leaves o as null.
			m_context.reset();
		}
		catch (Exception e)
		{
		}

		return o;
	}
	
}
