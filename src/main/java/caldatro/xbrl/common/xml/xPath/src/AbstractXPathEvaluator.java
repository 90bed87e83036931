/*
 * Abstract base for evaluating XPath against XML nodes. Subclasses either evaluate a query string
 * or client against a node, or compile an expression with createExpression. createExpression takes
 * a prefix resolver, the expression text and extra parameters. The compiled form is then read as a
 * node set, a single object, a string, a number or a boolean. The base itself holds only a
 * location handle, set by setLocationHandle and cleared by close.
 */
package caldatro.xbrl.common.xml.xPath.src;

import java.util.HashMap;
import java.util.Iterator;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.src.ICompiledExpression;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IPrefixResolver;
import caldatro.xbrl.common.xml.src.AbstractXmlProvider;

public
abstract
class		AbstractXPathEvaluator
extends		AbstractXmlProvider
implements	IXPathEvaluator
	{
	/**
	 * Null until setLocationHandle is called, and null again after close. It is protected so
	 * subclasses can read it.
	 */
	protected ILocationHandle	m_lh	;

	public abstract Iterator    evaluate                (   Object              xmlNode                 ,
                                                            IXPathClient        xPathClient             )
			throws		EmptyResultXPathExpression								,
						XPathException											,
						CoreException 											;

	public abstract Iterator    evaluate                (   Object              xmlNode                 ,
                                                            String              xPathQuery              )
			throws		EmptyResultXPathExpression								,
						CoreException 											;

    public abstract Object      evaluateSingle          (   Object              xmlDoc                  ,
                                                            ICompiledExpression compiledExpression     )
			throws		CoreException											;

    public abstract Iterator    evaluateNodeSet         (   Object              xmlDoc                  ,
                                                            ICompiledExpression compiledExpression     )
			throws		CoreException 											;

   	public abstract String  	evaluateString          (   Object              xmlDoc                  ,
														    ICompiledExpression compiledExpression     )
			throws		CoreException 											;

    /**
     * NumberFormatException is unchecked, so listing it only documents that a result may not
     * convert to a number.
     */
    public abstract double		evaluateNumber          (   Object              xmlDoc                  ,
                                                            ICompiledExpression compiledExpression     )
			throws		CoreException											,
						NumberFormatException 									;

    public abstract boolean  	evaluateBoolean         (   Object              xmlDoc                  ,
                                                            ICompiledExpression compiledExpression     )
			throws		CoreException 											;

	public abstract ICompiledExpression createExpression(	IPrefixResolver		prefixResolver			,
															String				xPathExpression			,
															HashMap				additionalParameters	)
			throws		CoreException											;

	public void	setLocationHandle	(	ILocationHandle	lh	)
		{
		m_lh	= lh;
		}

	/**
	 * Drops only the handle held here. setLocationHandle can supply a new one afterwards.
	 */
	public void	close	()
		{
		m_lh	= null;
		}
	}
