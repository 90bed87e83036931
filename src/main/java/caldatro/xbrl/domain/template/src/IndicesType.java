/*
 * Describes an indices element as a single mixed list of index elements; each nested interface
 * pairs javax.xml.bind.Element with one index type.
 */
package caldatro.xbrl.domain.template.src;

import javax.xml.bind.Element;

public interface IndicesType
{

    /**
     * One untyped list holds every index kind, so callers must check each entry's type.
     */
    java.util.List getFullNameIndexOrLocalNameIndexOrNodeValueIndex();

    public static interface LocalNameIndex extends Element, LocalNameIndexType
    {


    }

    public static interface FullNameIndex extends Element, FullNameIndexType
    {


    }

    public static interface AttributeIndex extends Element, AttributeIndexType
    {


    }

    public static interface NodeValueIndex extends Element, NodeValueIndexType
    {


    }
}
