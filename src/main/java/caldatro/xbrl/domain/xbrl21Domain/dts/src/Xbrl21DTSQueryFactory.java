package caldatro.xbrl.domain.xbrl21Domain.dts.src;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.domain.query.queryRegistry.src.AbstractDTSQueryFactory;
import caldatro.xbrl.domain.query.src.IDTSQuery;

/**
 * A concrete implementation of a factory object which creates query objects for XBRL 2.1
 *
 */
public class Xbrl21DTSQueryFactory extends AbstractDTSQueryFactory
{
    // constants 
    public static final String c_xpath20  = "implementation://caldatro.com/Xbrl/Query#XPath20"; 
    public static final String c_xquery10 = "implementation://caldatro.com/Xbrl/Query#XQuery10"; 
    public static final String c_dtsPath  = "implementation://caldatro.com/Xbrl/Query#DTSPath"; 

    /**
     * this method gets the query URI of the given query object
     * @param query         an instance of a Query Object 
     * @return              a String representing the URI of the given query object class, or null if unknown
     */
    @Override
    public String getQueryUri(IDTSQuery query) {
        String type = null;
        
        // The first matching instanceof wins, so an object that is an instance of more than one of
        // these classes reports the earlier URI. A null query matches none and yields null.
        if (query instanceof DTSPath  ) { type = c_dtsPath;   } 
        else if (query instanceof XPath20) { type = c_xpath20; } 
        else if (query instanceof XQuery10){ type = c_xquery10;} 
        
        return type;
    }
    /**
     * this method creates a query object of the given URI with the specified expression
     * @param expression    the query text
     * @param type          the URI of the query implementation to create
     * @param compile       if true then the query text is compiled and syntactically validated
     * @return              an instance of an object which adheres to IDTSQuery interface, or null if the type is unknown
     */
    @Override
    public IDTSQuery create(String expression, String type, boolean compile) throws CoreException
    {
        IDTSQuery queryInstance = null;
        // The type must match one of the constants above exactly, because equals is case
        // sensitive. A null type throws NullPointerException. An unknown type returns null and the
        // expression is never used.
        if ( type.equals(c_dtsPath) ) {
            queryInstance = new DTSPath();
            // With compile set, parse can throw CoreException for bad text. Otherwise the text is
            // stored by setExpression without any syntax check.
            if (compile) queryInstance.parse(expression);
            else queryInstance.setExpression(expression);
        }
        else if ( type.equals(c_xpath20)) { 
            queryInstance = new XPath20();
            if (compile) queryInstance.parse(expression);
            else queryInstance.setExpression(expression);
        }
        else if ( type.equals(c_xquery10)) { 
            queryInstance = new XQuery10();
            if (compile) queryInstance.parse(expression);
            else queryInstance.setExpression(expression);
        }
        
        return queryInstance;
    }
}
