/*
 * A file chooser filter that rejects every file and reports a null description.
 */
package caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class myFileFilter extends FileFilter
{
    public boolean accept(File file)
    {
        return false;
    }

    public String getDescription()
    {
        return null;
    }
}
