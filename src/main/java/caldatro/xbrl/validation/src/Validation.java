package caldatro.xbrl.validation.src;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A node in a validation graph. It can have several parents and children, and it holds the
 * validators run for it.
 */
public class Validation 
	implements IValidation, Serializable
{
	private String m_classificationUri = "";
	private String m_logicalUri = "";
	private String m_depends = "";
	private ArrayList m_children = new ArrayList();
	private ArrayList m_parents = new ArrayList();
	private ArrayList m_validators = new ArrayList();

	@Override
	public String getClassificationUri()
	{
		return m_classificationUri;
	}

	@Override
	public void setClassificationUri( String val )
	{
		m_classificationUri = val;
	}
	
	@Override
	public String getLogicalUri()
	{
		return m_logicalUri;
	}

	@Override
	public void setLogicalUri( String val )
	{
		m_logicalUri = val;
	}

	/**
	 * Returns true when the URI is this node's own logical URI or that of any ancestor. It returns
	 * false for null or empty input. The search stops at the first parent that matches.
	 */
	@Override
	public boolean isParent( String logicalUri )
	{
		boolean status = false;

		// verify for a null value
		if( logicalUri == null || logicalUri.equals("") )
		{
			return status;
		}

		// verify if the parm matches the current logical uri
		if( getLogicalUri().equals( logicalUri ) == false )
		{
			// verify if any parents exist
			Iterator itr = getParents();			
			if( itr == null ) 
			{
				return false;
			}
			
			// process each parent object
			while( itr.hasNext() )
			{
				IValidation parent = (IValidation)itr.next();				
				status = parent.isParent( logicalUri );
				if( status == true )
				{
					break;
				}
			}
		}
		else
		{
			status = true;
		}
		
		// return status
		return status;
	}

	/**
	 * Returns null, not an empty iterator, when there are no children. Callers must check for
	 * null.
	 */
	@Override
	public Iterator getChildren()
	{
		// verify if no entries exist
		if( m_children.size() == 0 )
		{
			return null;
		}
		else
		{
			return m_children.iterator();
		}
	}

	@Override
	public void addChild( IValidation validation )
	{
		m_children.add( validation );
	}

	/**
	 * Returns the top-level ancestors, or this node itself when it has no parents. A root reached
	 * through two paths is listed once per path.
	 */
	@Override
	public Iterator getRoots()
	{
		ArrayList al = new ArrayList();

		// recursively process the roots
		getRoots( al );

		// verify if any entries found
		if( al.size() == 0 )
		{
			return null;
		}
		else
		{
			// return the roots
			return al.iterator();
		}
	}

	protected void getRoots( ArrayList roots )
	{
		// obtain all parents
		Iterator itr = getParents();
		if( itr != null )
		{
			// process each entry as recursively
			while( itr.hasNext() )
			{
				// process the parent as recursively until the top-level node
				// is found.
				Validation parent = (Validation)itr.next();
				parent.getRoots( roots );
			}
		}
		else
		{
			// add the root 
			roots.add( this );
		}
	}

	@Override
	public void addParent( IValidation validation )
	{
		// Removing before adding keeps each parent once and moves a re-added parent to the end,
		// which changes search and root order.
		if( m_parents.contains( validation ) )
		{
			m_parents.remove( validation );
		}
		m_parents.add( validation );
	}

	@Override
	public Iterator getParents()
	{
		// verify if any parents exist
		if( m_parents.size() == 0 )
		{
			return null;
		}
		else
		{
			return m_parents.iterator();
		}
	}

	@Override
	public void setDepends( String val )
	{
		m_depends = val;
	}

	@Override
	public String getDepends()
	{
		return m_depends;
	}

	@Override
	public void addValidator( IValidator validator )
	{
		m_validators.add( validator );
	}

	@Override
	public Iterator getValidators()
	{
		// verify if any validators exist
		if( m_validators.size() == 0 )
		{
			return null;
		}
		else
		{
			return m_validators.iterator();
		}
	}
}
