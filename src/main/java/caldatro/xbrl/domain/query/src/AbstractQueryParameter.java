/*
 * Holds a query parameter's name, type and position, which default to empty strings and -1; setPos
 * is the setter paired with getPosition.
 */
package caldatro.xbrl.domain.query.src;

public class AbstractQueryParameter implements IQueryParameter
{

    private String m_name = "";

    private String m_type = "";

    /**
     * -1 marks a position that was never set.
     */
    private int m_pos = -1;

    /**
     * CONSTRUCTOR
     */
    public AbstractQueryParameter()
    {
    }

    public String getName()
    {
        return m_name;
    }

    public int getPosition()
    {
        return m_pos;
    }

    public String getType()
    {
        return m_type;
    }

    public void setName(String name)
    {
        m_name = name;
    }

    public void setPos(int pos)
    {
        m_pos = pos;
    }

    public void setType(String type)
    {
        m_type = type;
    }

}
