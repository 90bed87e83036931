/*
 * Opens a file-open dialog whose filter is a FileChooserFileFilter built from the extensions xsd,
 * xml, xbrl and dts, and prints the absolute path of the chosen file when the user approves.
 */
package caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src;

import javax.swing.JFileChooser;

public class test
{
    public static void main(String[] args)
    {
        //Create a file chooser
        final JFileChooser fc = new JFileChooser();


        fc.setFileFilter(new FileChooserFileFilter(new String[]{"xsd", "xml", "xbrl", "dts"}));

        int returnVal = fc.showOpenDialog(null);


        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            System.out.println("You chose to open this file: " +
                    fc.getSelectedFile().getAbsoluteFile());
        }

    }
}
