package caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src;

import java.io.File;
import java.util.ArrayList;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter by file extension. Directories are always accepted so the chooser can
 * navigate. It is built from a list of extensions, from one extension and its description, or
 * from a filter string "Description|*.ext" or "Description (*.ext)". A pattern "*.*" or "*"
 * accepts every file. Extensions compare without regard to case.
 */
public class FileChooserFileFilter extends FileFilter
{
    private String[] m_extensions;
    private String m_description;
    private boolean m_allFiles = false;

    public FileChooserFileFilter(String[] extensions)
    {
        m_extensions = extensions;
        StringBuffer patterns = new StringBuffer();
        for (int i = 0; i < extensions.length; i++)
        {
            if (i > 0)
                patterns.append(", ");
            patterns.append("*.").append(extensions[i]);
        }
        m_description = "Files (" + patterns + ")";
    }

    public FileChooserFileFilter(String extension, String description)
    {
        m_description = description;
        setPatterns(extension);
    }

    public FileChooserFileFilter(String filter)
    {
        int bar = filter.indexOf('|');
        if (bar >= 0)
        {
            m_description = filter.substring(0, bar);
            setPatterns(filter.substring(bar + 1));
        }
        else
        {
            m_description = filter;
            int open = filter.lastIndexOf('(');
            int close = filter.lastIndexOf(')');
            setPatterns(open >= 0 && close > open ? filter.substring(open + 1, close) : "*");
        }
    }

    /**
     * patterns: "*.ext", "ext" or several of them separated by ';' or ','.
     */
    private void setPatterns(String patterns)
    {
        ArrayList extensions = new ArrayList();
        String[] parts = patterns.split("[;,]");
        for (int i = 0; i < parts.length; i++)
        {
            String part = parts[i].trim();
            if (part.startsWith("*"))
                part = part.substring(1);
            if (part.startsWith("."))
                part = part.substring(1);
            if (part.length() == 0 || part.equals("*"))
                m_allFiles = true;
            else
                extensions.add(part);
        }
        m_extensions = (String[]) extensions.toArray(new String[extensions.size()]);
    }

    public boolean accept(File file)
    {
        if (file.isDirectory() || m_allFiles)
            return true;
        String name = file.getName().toLowerCase();
        for (int i = 0; i < m_extensions.length; i++)
        {
            if (name.endsWith("." + m_extensions[i].toLowerCase()))
                return true;
        }
        return false;
    }

    public String getDescription()
    {
        return m_description;
    }
}
