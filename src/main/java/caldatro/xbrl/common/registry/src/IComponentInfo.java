package caldatro.xbrl.common.registry.src;

import java.util.Iterator;

/**
 * A named collection of categories, looked up by name through IRegistry.getComponentInfo. In
 * ComponentInfo, an existing name is replaced when added again, and unknown names throw.
 */
public interface IComponentInfo {
	/**
	 * Return the name of the component.
	 * @return The component name.
	 */
	public String getName();
	/**
	 * Set the name of the component.
	 * @param name The name of the component.
	 */
	public void setName(String name);
	/**
	 * Return an iterator over all the categories contained in the collection.
	 * 
	 * This method returns an iterator which can then be used to iterate 
	 * through the collection of categories. 
	 * 
	 * @return An interator over the categories collection.
	 */
	public Iterator getCategories();
	/**
	 * Return the category with the provided key.
	 * 
	 * @param categoryID The ID of the category to return.
	 * 
	 * @return The category with the provided key.
	 */
	public ICategoryInfo getCategory(String categoryID) throws RegistryException;
	/**
	 * Add a new category to the collection.
	 * @param category The category to add.
	 */
	public void addCategory(ICategoryInfo category) throws RegistryException;
}
