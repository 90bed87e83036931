/*
 * Exception raised by the registry classes, carrying an error ID string and optional message
 * parameters up to CoreException. Each ID constant names one kind of error as a memo URI. Callers
 * pass one of these IDs, and lookups that miss also pass a one-element array holding the key that
 * was sought.
 */
package caldatro.xbrl.common.registry.src;

import java.io.Serializable;

import caldatro.xbrl.common.exception.src.CoreException;

public class RegistryException extends CoreException implements Serializable {
	public static final String c_invalidPluginID = "memo://caldatro.com/Xbrl/Common/Registry#InvalidPluginID";
	/**
	 * Like several other IDs here, it is declared without static, so it can only be read through
	 * an existing instance and not through the class name.
	 */
	public final String c_registryRootUndefined = "memo://caldatro.com/Xbrl/Common/Registry#RegistryRootUndefined";
	/**
	 * Thrown by ComponentInfo.getCategory when the name is null or not present, with the name as
	 * the single parameter.
	 */
	public static final String c_invalidCategoryID = "memo://caldatro.com/Xbrl/Common/Registry#InvalidCategoryID";
	/**
	 * Thrown by PluginRegisterInfo.getClassInfo when the logical URI is null, and the parameter
	 * array then holds that null.
	 */
	public static final String c_invalidClassID = "memo://caldatro.com/Xbrl/Common/Registry#InvalidClassID";
    public final String c_duplicatePluginID = "memo://caldatro.com/Xbrl/Common/Registry#duplicatePluginID";
    public final String c_duplicateComponentID = "memo://caldatro.com/Xbrl/Common/Registry#duplicateComponentID";
    public static final String c_duplicatePropertyID = "memo://caldatro.com/Xbrl/Common/Registry#duplicatePropertyID";
    public final String c_invalidRegistry = "memo://caldatro.com/Xbrl/Common/Registry#InvalidRegistry";
    public final String c_invalidPluginAlreadyExists = "memo://caldatro.com/Xbrl/Common/Registry#InvalidPluginAlreadyExists";
    public static final String c_invalidLoad = "memo://caldatro.com/Xbrl/Common/Registry#InvalidLoad";
    public static final String c_invalidSave = "memo://caldatro.com/Xbrl/Common/Registry#InvalidSave";
    public static final String c_invalidPluginLocation = "memo://caldatro.com/Xbrl/Common/Registry#InvalidPluginLocation";
    public final String c_invalidPluginClass = "memo://caldatro.com/Xbrl/Common/Registry#InvalidPluginClass";
    public static final String c_invalidRegistryPath = "memo://caldatro.com/Xbrl/Common/Registry#InvalidRegistryPath";
    public static final String c_invalidPlugin = "memo://caldatro.com/Xbrl/Common/Registry#InvalidPlugin";
    public static final String c_invalidComponent = "memo://caldatro.com/Xbrl/Common/Registry#InvalidComponent";
    /**
     * Thrown by ComponentInfo.addCategory when the category is null, with no parameters.
     */
    public static final String c_invalidCategory = "memo://caldatro.com/Xbrl/Common/Registry#InvalidCategory";
    /**
     * Thrown by addProperty in CategoryInfo and by addRegistryProperty in ClassInfo when the
     * property is null, with no parameters.
     */
    public static final String c_invalidProperty = "memo://caldatro.com/Xbrl/Common/Registry#InvalidProperty";
    /**
     * Thrown by the property getters when the name is null or absent, instead of returning null.
     */
    public static final String c_invalidPropertyID = "memo://caldatro.com/Xbrl/Common/Registry#InvalidPropertyID";
    public static final String c_invalidComponentID = "memo://caldatro.com/Xbrl/Common/Registry#InvalidComponentID";
    public static final String c_invalidRegistration = "memo://caldatro.com/Xbrl/Common/Registry#InvalidRegistration";
    public static final String c_invalidPluginUri = "memo://caldatro.com/Xbrl/Common/Registry#InvalidPluginUri";
    public final String c_invalidObjectID = "memo://caldatro.com/Xbrl/Common/Registry#InvalidObjectID";
    /**
     * Thrown by PluginRegisterInfo.addClassInfo when given a null class info.
     */
    public static final String c_invalidClassInfo = "memo://caldatro.com/Xbrl/Common/Registry#InvalidClassInfo";
    public final String c_invalidPluginRegistrationInfo = "memo://caldatro.com/Xbrl/Common/Registry#InvalidPluginRegistrationInfo";
    public static final String c_invalidType = "memo://caldatro.com/Xbrl/Common/Registry#InvalidType";
    public static final String c_InvalidActivation = "memo://caldatro.com/Xbrl/Common/Registry#InvalidActivation";
    public static final String c_DuplicateClassActivation = "memo://caldatro.com/Xbrl/Common/Registry#DuplicateClassActivation";
    public static final String c_NullReference = "memo://caldatro.com/Xbrl/Common/Registry#NullReference";

    /**
     * Used for errors that need no message parameters.
     */
    public RegistryException(String cUnresourceID) {
        super(cUnresourceID);
    }
    /**
     * prms are passed on unchanged, and the callers shown always pass an array of length one.
     */
    public RegistryException(String cUnresourceID, Object[] prms) {
        super(cUnresourceID, prms);
    }
}
