/*
 * Converts values produced by Saxon evaluation into plain Java values: strings, booleans, ints,
 * the objects wrapped by virtual nodes, and iterators over sequences or lists. Each mapper returns
 * a fixed fallback on null input. The mappers built on try blocks catch their own failures and
 * print the stack trace instead of throwing, so callers get a default value rather than an
 * exception. mapEnumerator delegates virtual nodes to mapValueObject and every other item to
 * mapUnknownResult. mapFile reads a file's text, and mapException wraps any exception in a
 * SaxonXmlException.
 */
package caldatro.xbrl.common.xml.saxon.src;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.saxon.om.Item;
import net.sf.saxon.om.SequenceIterator;
import net.sf.saxon.om.VirtualNode;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.common.utility.src.Utility;
import caldatro.xbrl.common.xml.src.ValueObjectRegistry;

/// <summary>
/// 	<para>Maps Saxon evaluation results to plain values for the caller.</para>
/// </summary>
public class SaxonMapper
{
    /// <summary>
    /// Node User Data Key.
    /// </summary>
    public static String c_nodeUserDataKey = "data";

    /// <summary>
    /// Node Factory Key.
    /// </summary>
    public static String c_factoryUserDataKey = "factory";

    /// <summary>
    /// 發現沒有 Context 的 Node。
    /// </summary>
    public static String c_noContextDataKey = "nocontext";

    /// <summary>
    /// ValueObjectRegistry。
    /// </summary>
    private static ValueObjectRegistry s_voRegistry = ValueObjectRegistry.getInstance();

    /// <summary>
    /// 對應回 String。
    /// </summary>
    /// <param name="result">表示式執行結果</param>
    /// <returns>對應後結果</returns>
    public static String mapString(Object result)
    {
        // Null maps to null. A non-Item result raises a SaxonXmlException inside the try, which is
        // caught and printed, so that case also returns null.
        if (result == null)
        {
            return null;
        }

        String returnResult = null;
        try
        {
            if (!(result instanceof Item))
            {
                throw new SaxonXmlException("memo://caldatro.com/Xbrl/Common/Xml#InvalidEvaluationResultMapping");
            }

            Item item = (Item) result;
            returnResult = item.getStringValue();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return returnResult;
    }

    /// <summary>
    /// Map File contents to string.
    /// </summary>
    /// <param name="document">The file path.</param>
    /// <returns>The contents read from file.</returns>
    public static String mapFile(String document)
    {
        // A missing file yields the empty string, and a read error keeps whatever characters were
        // read before it. FileReader decodes with the platform default charset, and characters are
        // appended one at a time until read returns -1.
        String contents = "";
        File file = new File(document);

        FileReader reader = null;
        try
        {
            reader = new FileReader(file);
        }
        catch (FileNotFoundException fnfe)
        {
            fnfe.printStackTrace();
            return "";
        }

        int filechar;
        try
        {
            for (filechar = reader.read(); filechar != -1; filechar = reader.read())
            {
                contents += (char)filechar;
            }
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
        }
        finally
        {
            try
            {
                // reader is non-null here because the not-found path has already returned.
                reader.close();
            }
            catch (IOException ioe)
            {
                ioe.printStackTrace();
            }
        }

        return contents;
    }

    /// <summary>
    /// 對應回 Boolean。
    /// </summary>
    /// <param name="result">表示式執行結果結果</param>
    /// <returns>對應後結果</returns>
    public static boolean mapBoolean(Object result)
    {
        // Null and non-Item results both give false; otherwise the item's string value goes to
        // Utility.parseBoolean with true as its second argument.
        if (result == null)
        {
            return false;
        }

        boolean returnValue = false;
        try
        {
            if (!(result instanceof Item))
            {
                throw new SaxonXmlException("memo://caldatro.com/Xbrl/Common/Xml#InvalidEvaluationResultMapping");
            }

            Item item = (Item) result;
            returnValue = Utility.parseBoolean(item.getStringValue(), true);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return returnValue;
    }

    /// <summary>
    /// 對應回 Number。
    /// </summary>
    /// <param name="result">表示式執行結果</param>
    /// <returns>對應後結果</returns>
    public static int mapNumber(Object result)
    {
        // Null maps to -1, but a non-Item result or a non-integer string value maps to 0, because
        // returnValue starts at 0 and the exception is swallowed. For example, a string value of
        // "42" gives 42, while "3.5" makes parseInt throw and gives 0.
        if (result == null)
        {
            return -1;
        }

        int returnValue = 0;
        try
        {
            if (!(result instanceof Item))
            {
                throw new SaxonXmlException("memo://caldatro.com/Xbrl/Common/Xml#InvalidEvaluationResultMapping");
            }

            Item item = (Item) result;
            returnValue = Integer.parseInt(item.getStringValue());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return returnValue;
    }

    /// <summary>
    /// 對應回 Value Object。
    /// </summary>
    /// <param name="result">表示式執行結果</param>
    /// <returns>對應後結果</returns>
    public static Object mapValueObject(Object result)
    {
        // Only VirtualNode results are unwrapped, through getUnderlyingNode, to the object they
        // wrap; any other result gives null.
        if (result == null)
        {
            return null;
        }

        if (!(result instanceof VirtualNode))
        {
            return null;
        }

        VirtualNode node = (VirtualNode) result;
        return node.getUnderlyingNode();
    }

    /// <summary>
    /// 對應回列舉。
    /// </summary>
    /// <param name="result">表示式執行結果</param>
    /// <returns>對應後結果</returns>
    public static Iterator mapEnumerator(Object result)
    {
        // The default is an iterator over an empty list, so null input yields an empty iterator.
        // An unsupported type, or any exception while reading items, yields null instead.
        ArrayList arr = new ArrayList();
        Iterator e = arr.iterator();
        if (result == null)
        {
            return e;
        }

        try
        {
            if (result instanceof SequenceIterator)
            {
                SequenceIterator list = (SequenceIterator)result;
                Item item = null;
                // Items are pulled until next returns null, which marks the end of a Saxon
                // sequence. Non-virtual items, such as atomic values, go through mapUnknownResult.
                while ((item = list.next()) != null)
                {
                    if (item instanceof VirtualNode)
                    {
                        arr.add(mapValueObject(item));
                    }
                    else
                    {
                        arr.add(mapUnknownResult(item));
                    }
                }
                e = ResetableIterator.getIterator(arr);
            }
            else if (result instanceof List) 
            {
                // The List is copied element by element into the new list, so later changes to the
                // source list do not show in the returned iterator.
                List list = (List)result;
                Object item = null;
                for (int i = 0; i < list.size(); i++)
                {
                    item = list.get(i);
                    arr.add(item);
                }
                e = ResetableIterator.getIterator(arr);
            }
            else
            {
                throw new SaxonXmlException("memo://caldatro.com/Xbrl/Common/Xml#InvalidEvaluationResultMapping");
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }

        return e;
    }
    
    /// <summary>
    /// 對應未知的結果。
    /// <para>Saxon 會產生出 <c>net.sf.saxon.value.BooleanValue@1af27a0</c>，為內部結果。 </para>
    /// </summary>
    /// <param name="unknown">未知的結果</param>
    /// <returns>對應後結果</returns>
    public static Object mapUnknownResult(Object unknown)
    {
        // Each boxed numeric or character type is rebuilt from its own toString text, so it keeps
        // its type; for example, Integer 7 becomes "7" and then Integer 7 again. Any other object,
        // including Saxon value objects, becomes its toString text. A null argument fails at
        // toString with a NullPointerException.
        Object ret = null;
        String serialized = unknown.toString();
        if (unknown instanceof String)
        {
           ret = serialized;
        }
        else if (unknown instanceof Character)
        {
            ret = new Character(serialized.charAt(0));
        }
        else if (unknown instanceof Boolean)
        {
            ret = new Boolean(Utility.parseBoolean(serialized, true));
        }
        else if (unknown instanceof Double)
        {
            ret = new Double(Double.parseDouble(serialized));
        }
        else if (unknown instanceof Float)
        {
            ret = new Float(Float.parseFloat(serialized));
        }
        else if (unknown instanceof Short)
        {
            ret = new Short(Short.parseShort(serialized));
        }
        else if (unknown instanceof Integer)
        {
            ret = new Integer(Integer.parseInt(serialized));
        }
        else if (unknown instanceof Long)
        {
            ret = new Long(Long.parseLong(serialized));
        }
        else if (unknown instanceof Byte)
        {
            ret = new Byte(Byte.parseByte(serialized));
        }
        else
        {
            ret = serialized;
        }
        return ret;
    }

    /// <summary>
    /// 對應錯誤。
    /// </summary>
    /// <param name="ex">Exception。</param>
    /// <returns>Saxon Xml Exception。</returns>
    public static CoreException mapException(Exception ex)
    {
        // Null stays null. Otherwise the caught exception is kept as the inner exception of a new
        // SaxonXmlException, so its details travel with the wrapper.
        if (ex == null)
        {
            return null;
        }

        CoreException e = new SaxonXmlException("memo://caldatro.com/Xbrl/Common/Xml/Saxon#InternalProcessingError");
        e.setInnerException(ex);

        return e;
    }
}
