/*
 * Fixed set of node-kind constants, each holding the integer code passed to the private
 * constructor, so no other instances can be created.
 */
package caldatro.xbrl.common.xml.src;

public class NodeType
{
    /**
     * Codes 1 to 12 follow the DOM Node type numbering; 99 marks an end element, which has no DOM
     * code.
     */
    public static NodeType NodeElement = new NodeType(1);
    public static NodeType NodeAttribute = new NodeType(2);
    public static NodeType NodeText = new NodeType(3);
    public static NodeType NodeCDataSection = new NodeType(4);
    public static NodeType NodeEntity = new NodeType(6);
    public static NodeType NodeProcessingInstruction = new NodeType(7);
    public static NodeType NodeComment = new NodeType(8);
    public static NodeType NodeDocument = new NodeType(9);
    public static NodeType NodeNotation = new NodeType(12);
    public static NodeType NodeEndElement = new NodeType(99);

    /**
     * The code has no accessor and equals is not overridden, so constants are compared by
     * identity.
     */
    private int m_value;

    private NodeType(int val)
    {
        m_value = val;
    }
}
