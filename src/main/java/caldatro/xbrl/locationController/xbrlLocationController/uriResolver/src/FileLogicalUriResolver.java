/*
 * Recognizes file system paths and file: URIs and resolves relative references against them.
 * isRecognizedUri strips a file: scheme, switches to the platform separator, accepts only
 * drive-letter paths or paths starting with the separator, and canonicalizes them through
 * normalizeFilePath. resolve checks the parent the same way and joins relative input onto the
 * parent's directory.
 */
package caldatro.xbrl.locationController.xbrlLocationController.uriResolver.src;

import java.io.File;
import java.io.IOException;

import caldatro.xbrl.common.utility.src.CommonUtilities;
import caldatro.xbrl.locationController.src.LocationControllerException;
import caldatro.xbrl.locationController.uriResolver.src.AbstractLogicalUriResolver;

public class FileLogicalUriResolver extends AbstractLogicalUriResolver
{
    public static String isRecognizedUri(String uri)
    {
        /* Is file system path */
        if (uri == null)
            return null;

        String savedUri = uri;
        uri = new String(uri);
        uri = CommonUtilities.replace(uri, "\\", "/");
        String pathSeparator = System.getProperty("file.separator");
        if (uri.startsWith("file:///"))
        {
            uri = uri.substring("file:///".length());
            if (pathSeparator.equals("/"))
                uri = pathSeparator + uri;
        }           
        if (uri.startsWith("file:"))
            uri = uri.substring("file:".length());

        if (pathSeparator.equals("\\"))
            uri = CommonUtilities.replace(uri, "/", "\\");

        // Only a drive letter followed by ':' and the separator (C:\a.xsd) or a leading separator
        // (/home/a.xsd) is accepted; relative paths and other schemes give null.
        if (uri.indexOf(":" + pathSeparator) != 1 && !uri.startsWith(pathSeparator))
        {
            return null;
        }                                
        try
        {
            uri = normalizeFilePath(uri);
            return uri;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    private static String normalizeFilePath(String filePath)
    {
        String canonicalPath = null;
        try
        {
            File originalFile = new File(filePath);
            // File.compareTo ignores case on Windows and respects it on Unix-like systems, so
            // equality with the lowercased copy yields a lowercased canonical path there, e.g.
            // C:\Data\A.xsd gives c:\data\a.xsd; an IOException gives null.
            File lowerCasedFile = new File(filePath.toLowerCase());
            /* This handles case sensitive and case insensitive file systems */
            if (originalFile.compareTo(lowerCasedFile) == 0)
                canonicalPath = lowerCasedFile.getCanonicalPath().toLowerCase();
            else
                canonicalPath = originalFile.getCanonicalPath();
        }
        catch (IOException e)
        {
        }                        
        return canonicalPath;
    }

    /* Returns the normalized file system path for a file: uri or a full file system path,
       e.g., C:\WINDOWS\SYSTEM32\FILE.TXT, or null if the uri is not of that format
    */
    @Override
    public String recognizedUri(String uri)
    {
        return isRecognizedUri(uri);
    }

    @Override
    public String resolve(String inputUri, String parentUri) throws LocationControllerException
    {
        if (inputUri == null || inputUri.length() == 0)
            throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/ErrorInLogicalPhysicalUriLookup");

        String resolvedUri = null;

        String parentPath = recognizedUri(parentUri);
        if (parentPath == null)
            throw new LocationControllerException("memo://caldatro.com/Xbrl/LocationController/ErrorInTranslatingPhysicalUri");

        // Input holding ":\" or "://", or an absolute file system path, is taken as absolute and
        // returned as given, without normalizing.
        if (inputUri.indexOf(":\\") != -1 || inputUri.indexOf("://") != -1 || recognizedUri(inputUri) != null)
            resolvedUri = inputUri;
        else 
        {
            // Example: parent /tax/base.xsd with ../common/c.xsd gives /tax/../common/c.xsd,
            // canonicalized to /common/c.xsd.
            resolvedUri = new File(parentPath).getParent() + System.getProperty("file.separator") + inputUri;
            resolvedUri = normalizeFilePath(resolvedUri);
        }

        return resolvedUri;
    }    
}
