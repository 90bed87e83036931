package caldatro.xbrl.validation.xbrl21Validation.resolvers.src;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

import caldatro.xbrl.common.exception.src.CoreException;
import caldatro.xbrl.common.registry.src.IClassInfo;
import caldatro.xbrl.common.registry.src.IPropertyInfo;
import caldatro.xbrl.common.registry.src.PropertyInfo;
import caldatro.xbrl.common.src.IDTS;
import caldatro.xbrl.common.src.ISimpleProgressNotify;
import caldatro.xbrl.common.src.IXbrlDomain;
import caldatro.xbrl.common.utility.src.ResetableIterator;
import caldatro.xbrl.validation.src.AbstractFunctionUriResolver;
import caldatro.xbrl.validation.src.IFunctionUriResolverArgs;
import caldatro.xbrl.validation.src.ValidationException;

/**
 * Type:          FRISFunctionUriResolver
 *
 * Description: FRIS validation functions
 */


public class FRISFunctionUriResolver extends AbstractFunctionUriResolver
                          implements IClassInfo, ISimpleProgressNotify, Serializable
  {
    /**
     * Name under which this resolver is registered; getRegistryLogicalUri returns it.
     */
    private final String c_logicalUri = "FRISResolver";
    private final String c_uri = "CaldaTro.Xbrl.Validation.Xbrl21Validation.Resolvers.FRISFunctionUriResolver";
    private final String c_author = "CaldaTro";
    private final String c_description = "FRIS validation functions";
    private final String c_version = "1.0";

    private static char[] s_frtaNonNameChars = "()*+[]?\\/^{}|@#%=~`\"';:,<>&$\u20ac\u00a1\u00ea".toCharArray();

    // validatexbrlinstancefile
    private final String c_ValidateXbrlInstanceFile = "validatexbrlinstancefile";
    // validatexbrlinstancefileextension
    private final String c_ValidateXbrlInstanceFileExtension = "validatexbrlinstancefileextension";


    /**
     * Both names are lower case, and executeMethod matches args.getName() against these same
     * strings with a case-sensitive equals.
     */
    public FRISFunctionUriResolver() {
      super();
      registerMethod(c_ValidateXbrlInstanceFile);
      registerMethod(c_ValidateXbrlInstanceFileExtension);
    }

    /**
     * executeMethod
     *
     */
    public java.util.Iterator executeMethod(IFunctionUriResolverArgs args)
      throws CoreException, ParseException
    {
      // The base class gets the first chance to resolve the call.

      if (args == null) {
        throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
      }

      String name = args.getName();
      Iterator outputSet = null;

      // The base class gets the first chance. Local methods run only when it returns null, and an
      // unknown name returns null.
      outputSet = super.executeMethod(args);

      // try matching it to one of our locally defined Methods
      if (outputSet == null) {
        if(name.equals(c_ValidateXbrlInstanceFile)) {
          outputSet = validateXbrlInstanceFile(args);
        }
        else if(name.equals(c_ValidateXbrlInstanceFileExtension)) {
          outputSet = validateXbrlInstanceFileExtension(args);
        }
      }

      return outputSet;
    }

    //validatexbrlinstancefileextension
    protected Iterator validateXbrlInstanceFileExtension(IFunctionUriResolverArgs args)
      throws ValidationException
    {
      // Returns a subset of what we got..
      // Just need to add those that are generating errors to the
      // subset and return the resulting object iterator.

      if (args == null) {
        throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
      }

      IDTS dts = args.getDTS();

      String[] s = { args.getName() };

      if (dts == null) {
        throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", s);
      }

      ArrayList arrOutput = new ArrayList();

      Iterator inputSet = args.getInputSet();

      IXbrlDomain domainObject;

      String fileName = "";
      String physicalUri = "";
      String fileNameExtension = "";

      int pos = -1;

      String pathSeparator = System.getProperty( "file.separator" );

      while (inputSet.hasNext()) {
        domainObject = (IXbrlDomain) inputSet.next();

        // The URI comes from the DTS primary location, not from the domain object. So every object
        // in the input set gets the same verdict: all are returned or none are.
        physicalUri = dts.getPrimaryLocationHandle().getPhysicalUri();

        // The split uses the platform file separator. On a "\" platform, a URI written only with
        // "/" gives -1, and nothing is flagged. A separator at index 0 is also skipped.
        pos = physicalUri.lastIndexOf(pathSeparator);

        if (pos > 0)
        {
          fileName = physicalUri.substring(pos+1);

          // The extension starts after the last dot. "C:\dir\report.v2.xbrl" gives "xbrl",
          // which passes. A name with no dot, or whose only dot is its first character, is never flagged.
          pos = fileName.lastIndexOf(".");

          if (pos > 0)
          {
            fileNameExtension = fileName.substring(pos+1);

            // The comparison is case-sensitive, so "report.XBRL" is flagged.
            if (fileNameExtension.equals("xbrl") == false)
            {
              // this is an error, add one
              arrOutput.add(domainObject);
            }
          }
        }
      }   // while

      // Only the offending objects are returned; an empty iterator means the check passed.
      return ResetableIterator.getIterator(arrOutput);
    }  // validateXbrlInstanceFileExtension


    //validatexbrlinstancefile
    protected Iterator validateXbrlInstanceFile(IFunctionUriResolverArgs args)
      throws ValidationException
    {
      // Returns a subset of what we got..
      // Just need to add those that are generating errors to the
      // subset and return the resulting object iterator.

      if (args == null) {
        throw new ValidationException("memo://caldatro.com/Xbrl/Validation#NullParameter");
      }

      IDTS dts = args.getDTS();

      String[] s = { args.getName() };

      if (dts == null) {
        throw new ValidationException("memo://caldatro.com/Xbrl/Validation#DtsNotDefined", s);
      }

      ArrayList arrOutput = new ArrayList();

      Iterator inputSet = args.getInputSet();

      IXbrlDomain domainObject;

      String fileName = "";
      String physicalUri = "";

      int pos = -1;

      // matches any character not allowed in an instance file name
      String regex = "[^a-zA-Z0-9._-]";
      // find() flags a name holding any character other than a letter, digit, dot, underscore or
      // hyphen. "my report.xbrl" is flagged for its space, while "my_report.xbrl" passes.
      Pattern pattern = Pattern.compile(regex);

      String pathSeparator = System.getProperty( "file.separator" );

      while (inputSet.hasNext()) {
        domainObject = (IXbrlDomain) inputSet.next();

        physicalUri = dts.getPrimaryLocationHandle().getPhysicalUri();

        // Only the part after the last separator is tested, so odd characters in directory names
        // are not flagged.
        pos = physicalUri.lastIndexOf(pathSeparator);

        if (pos > 0)
        {
          fileName = physicalUri.substring(pos+1);
          if (pattern.matcher(fileName).find()) {
            // this is an error, add one
            arrOutput.add(domainObject);
          }

        }
      } // while

        return ResetableIterator.getIterator(arrOutput);
    }  // validateXbrlInstanceFile


  // IClassInfo
   public String getRegistryVersion() {
     return c_version;
   }

   /**
    * GetRegistryUri()
    */
   public String getRegistryUri() {
     return c_uri;
   }

   /**
    * getRegistryAuthor()
    */
    public String getRegistryAuthor() {
      return c_author;
    }

   /**
    * getRegistryActivateFlag()
    */
   public boolean getRegistryActivateFlag() {
      return true;
    }

   /**
    * getRegistryLogicalUri()
    */
   public String getRegistryLogicalUri() {
     return c_logicalUri;
   }

   /**
    * getRegistryProperties()
    */
   public Iterator getRegistryProperties() {
     // No registry properties are exposed; the iterator is always empty.
     return new HashMap().entrySet().iterator();
   }

   /**
    * getRegistryProperty(String name)
    */
   public IPropertyInfo getRegistryProperty(String name) {
     return new PropertyInfo();
   }

   /**
    * getRegistryDescription()
    */
   public String getRegistryDescription() {
     return c_description;
   }

   public void initializeFromRegistry (Iterator properties) {
   }

   /**
    * ISimpleProgressNotify
    */

   public void onStart(Object type, long start, long stop, boolean cancelAllowed, String message) {
   }

   /**
    * Always returns false.
    */
   public boolean onProgress(Object type, long rate, Object[] parameters) {
     return false;
   }

   public void onStop(Object type, String message) {
   }

   public void cancel() {
   }

   public void pause(boolean pause) {
   }

} // FRISFunctionUriResolver
