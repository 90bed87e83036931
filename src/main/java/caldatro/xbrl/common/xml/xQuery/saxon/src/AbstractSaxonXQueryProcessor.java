package caldatro.xbrl.common.xml.xQuery.saxon.src;

import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import javax.xml.transform.ErrorListener;
import javax.xml.transform.Result;
import javax.xml.transform.stream.StreamResult;

import net.sf.saxon.Controller;
import net.sf.saxon.event.SaxonOutputKeys;
import net.sf.saxon.expr.Expression;
import net.sf.saxon.expr.XPathContextMajor;
import net.sf.saxon.instruct.Bindery;
import net.sf.saxon.om.AxisIterator;
import net.sf.saxon.om.NodeInfo;
import net.sf.saxon.om.SingletonIterator;
import net.sf.saxon.query.DynamicQueryContext;
import net.sf.saxon.query.StaticQueryContext;
import net.sf.saxon.query.XQueryExpression;
import net.sf.saxon.trans.DynamicError;
import net.sf.saxon.trans.XPathException;

import caldatro.xbrl.common.src.Configuration;
import caldatro.xbrl.common.src.ILocationHandle;
import caldatro.xbrl.common.src.IVODocumentNodeWrapper;
import caldatro.xbrl.common.src.IVONodeWrapperFactory;
import caldatro.xbrl.common.src.VOConfiguration;
import caldatro.xbrl.common.xml.saxon.src.SaxonMapper;
import caldatro.xbrl.common.xml.saxon.src.SaxonXmlException;
import caldatro.xbrl.common.xml.src.IVONodeWrapper;
import caldatro.xbrl.common.xml.xPath.saxon.src.AbstractSaxonXPathProcessor;

/**
 * Runs XQuery files through Saxon against a wrapped input document. This object is also the error
 * listener of each configuration it creates.
 */
public abstract class AbstractSaxonXQueryProcessor extends AbstractSaxonXPathProcessor implements ErrorListener 
{
  /**
   * Compiled queries are shared by every instance and keyed by the expression string given to
   * process. No code in this class removes an entry.
   */
  private static HashMap m_cachedQueries = new HashMap();

  public AbstractSaxonXQueryProcessor()
  {
    super();
  }

  public AbstractSaxonXQueryProcessor(String nodeWrapperFactoryLogicalUri)
  {
    super(nodeWrapperFactoryLogicalUri);
  }




  /**
   * Initialize the controller of the dynamic context
   *
   * @param env the dynamic context
   * @param parameters the HashMap of parameters or null
   * @param controller the controller of the dynamic context
   */
  private void initializeController(DynamicQueryContext env,
                                    HashMap             parameters,
                                    Controller          controller)
  {
    // A null map sets no parameters, but the URI resolver and error listener are still copied.
    if (parameters != null)
    {
      Iterator    iterator   = parameters.entrySet().iterator();

      while (iterator.hasNext())
      {
        Map.Entry entry      = (Map.Entry)iterator.next();
        String    paramName  = (String)entry.getKey();
        Object    paramValue = entry.getValue();

        // Every value is passed as its toString() form, so a null value throws
        // NullPointerException.
        controller.setParameter(paramName, paramValue.toString());
      }
    }

    
    controller.setURIResolver(env.getURIResolver());
    controller.setErrorListener(env.getErrorListener());
  }

  protected void process(ILocationHandle inputLH,
      String expression,
      HashMap         parameters, 
      HashMap         outputProperties, 
      Result          result,
      String          context) throws SaxonXmlException
  {
    XQueryExpression        exp = null;
    // A new configuration is made on every call, even when the compiled query comes from the
    // cache.
    VOConfiguration config = (VOConfiguration)Configuration.getInstance().makeSaxonConfiguration();
    config.setErrorListener(this);

    StaticQueryContext      sqc = new StaticQueryContext(config);
    DynamicQueryContext     env = new DynamicQueryContext(config);

    // compiled queries are cached by the query file name
    if (m_cachedQueries.containsKey(expression))
    {
      // A cache hit skips mapping and compiling, so the query file is read only the first time its
      // name is seen. Later edits to that file are not picked up.
      exp = (XQueryExpression)m_cachedQueries.get(expression);
    }
    else
    {
      String            query = "";
      try
      {
        // If mapping fails, an exception is thrown without writing to result and without caching
        // anything.
        query = SaxonMapper.mapFile(expression);
      }
      catch(Exception ic)
      {
        throw new SaxonXmlException("memo://caldatro.com/Xbrl/Common/Xml/Saxon#InternalProcessingError", new String[] {ic.getMessage()});
      }
      
      try
      {
        // A compile error, which the error listener has already reported to the listeners as a
        // fatal error memo, returns without output. Nothing is cached, so the next call with this
        // name tries again.
        exp = sqc.compileQuery(query);
      }
      catch(net.sf.saxon.trans.XPathException xpe1)
      {
        xpe1.printStackTrace();
        return;
      }
      
      m_cachedQueries.put(expression, 
          exp);
    }
    Object document = inputLH.getDocument();
    String baseUri = inputLH.getNamespaceUri();
    IVONodeWrapperFactory factory = Configuration.getInstance().getNodeWrapperFactory(); 
    // The namespace URI of the location handle is used as the base URI of the wrapped document.
    IVODocumentNodeWrapper docWrapper = (IVODocumentNodeWrapper)factory.create(document, baseUri, m_wrapperFactoryLogicalUri, config);
    env.setContextNode(docWrapper);
    process(env, outputProperties, parameters, context, result, exp, sqc);
  }



  /**
   * Perform the actual transformation
   *
   * @param  env ,the dynamic context
   * @param  outputProperties ,the HashMap of output properties
   * @param  parameters ,the HashMap of stylesheet parameters
   * @param  result ,the result
   * @throws SaxonXmlException
   */
  protected void process(DynamicQueryContext env,
                         HashMap             outputProperties,
                         HashMap             parameters,
                         String context,
                         Result              result,
                         XQueryExpression exp,
                         StaticQueryContext sqc) throws SaxonXmlException
  {
    Controller controller   = exp.getController();

    initializeController(env, parameters, controller);

    Properties       props      = new Properties();

    if (outputProperties != null)
    {
      Iterator    iterator   = outputProperties.entrySet().iterator();

      while (iterator.hasNext())
      {
        Map.Entry entry     = (Map.Entry)iterator.next();
        String    key       = (String)entry.getKey();
        String    value     = (String)entry.getValue();

        props.put(key, value);

        try
        {
          SaxonOutputKeys.checkOutputProperty(key, value, controller.getConfiguration().getNameChecker());
        }
        catch (DynamicError dee)
        {
          throw new SaxonXmlException("memo://caldatro.com/Xbrl/Common/Xml/Saxon#InternalProcessingError");
        }
      }
    }
    NodeInfo          Node   = (NodeInfo)env.getContextItem();
    Bindery           bindery    = controller.getBindery();

    // Binds the values set in initializeController before the globals are pre-evaluated below.
    try {
      controller.defineGlobalParameters(bindery);
    } catch (XPathException xpe0) {
      throw new SaxonXmlException("memo://caldatro.com/Xbrl/Common/Xml/Saxon#InternalProcessingError", new String[] {xpe0.getMessage()});
    }

    XPathContextMajor xpc    = controller.newXPathContext();
    Controller    ctrl   = xpc.getController();
    // set the "context" parameter in the document root's user data
    if (!context.equals("nocontext"))
    {
      IVONodeWrapper nodeRoot = (IVONodeWrapper)Node.getRoot();
      controller.setUserData(nodeRoot, SaxonMapper.c_nodeUserDataKey, context);
      controller.setUserData(nodeRoot, SaxonMapper.c_factoryUserDataKey, m_wrapperFactoryLogicalUri);
    }
         
    try {
      // A failure while evaluating globals is only printed, and evaluation goes on.
      ctrl.preEvaluateGlobals(xpc);
    } catch (XPathException xpe1) {
      xpe1.printStackTrace();
    }
    xpc.openStackFrame(exp.getStaticContext().getStackFrameMap());

    if (Node != null)
    {
      // The context node becomes the single context item, and its root becomes the principal
      // source document. The iterator must stand on its item, else Saxon finds no context item.
      AxisIterator contextIterator = SingletonIterator.makeIterator(Node);
      contextIterator.next();
      xpc.setCurrentIterator(contextIterator);
      controller.setPrincipalSourceDocument(Node.getDocumentRoot());
    }

    // Checked before the destination is opened. Only a StreamResult that had no OutputStream of
    // its own is closed here, so a stream supplied by the caller stays open.
    boolean mustClose = (result instanceof StreamResult) && (((StreamResult)result).getOutputStream() == null);

    try
    {
      // If the destination cannot be set, an exception is thrown and the query does not run.
      xpc.changeOutputDestination(props, result, true, net.sf.saxon.Configuration.XQUERY, net.sf.saxon.om.Validation.PRESERVE, null);
    }
    catch (XPathException e2)
    {
      throw new SaxonXmlException("memo://caldatro.com/Xbrl/Common/Xml/Saxon#InternalProcessingError", new String[] {e2.getMessage()});
    }

    Expression       ex  = exp.getExpression();
    
    // A query error is rethrown with its message, after the receiver and any stream opened here
    // are closed.
    XPathException queryError = null;
    try
    {
      ex.process(xpc);
    }
    catch (XPathException e)
    {
      queryError = e;
    }
    try
    {
      // Closing the receiver ends the output. Errors here are only printed.
      xpc.getReceiver().close();
    }
    catch (XPathException e3)
    {
      e3.printStackTrace();
    }

    if (mustClose)
    {
      // The stream is read again here. If it is still null, nothing is closed.
      OutputStream os = ((StreamResult)result).getOutputStream();
      
      if(os != null)
      {
        try
        {
          os.close();
        }
        catch (IOException ioe)
        {
          if (queryError == null)
            throw new SaxonXmlException("memo://caldatro.com/Xbrl/Common/Xml/Saxon#InternalProcessingError");
          ioe.printStackTrace();
        }
      }
    }
    if (queryError != null)
      throw new SaxonXmlException("memo://caldatro.com/Xbrl/Common/Xml/Saxon#InternalProcessingError", new String[] {queryError.getMessage()});
  }
}
