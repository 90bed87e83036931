/*
 * A modal Swing dialog lets the user pick a data source type and a document type from two combo
 * boxes. It publishes the choice through static fields, so callers can read it after the dialog is
 * gone. The constructor builds the controls, resets the statics to File, Taxonomy and a null
 * result, and makes the dialog modal, so showing it blocks the caller until it is hidden. Every
 * combo change and button press goes through actionPerformed, which copies both selected indexes
 * into the statics. Only the OK and Cancel buttons also set dialogResult and close the dialog.
 */
package caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

public class DataSourceChooser extends JDialog implements ActionListener, WindowListener
{

    private JLabel m_dataSourceType;
    private JLabel m_documentType;
    private JButton m_okButton;
    private JButton m_cancelButton;
    private JComboBox m_dataSourceCombo;
    private JComboBox m_documentTypeCombo;

    // static so that even if this dialog is closed, still can get last selection
    static public int dataSourceIndex;            // data source type
    /**
     * Each constant equals the position of its label in the data source combo, so a stored index
     * can be compared with it directly: "Compressed File" is item 2.
     */
    static final public int DataSource_File = 0;       //  File
    static final public int DataSource_SqlBlob = 1;    //  SqlBlob
    static final public int DataSource_Compressed = 2; //  Compressed


    static public int documentTypeIndex;               // document type
    /**
     * These follow the order of the document type combo items, from Taxonomy at 0 to Script at 3.
     */
    static final public int DocumentType_Taxonomy = 0;  // Taxonomy
    static final public int DocumentType_Instance = 1;  // Instance Document
    static final public int DocumentType_Linkbase = 2;  // Linkbase
    static final public int DocumentType_Script = 3;    // Script


    /**
     * Holds "OK" or "CANCEL" once a button closes the dialog; closing the window any other way
     * leaves it null, because nothing else in this class assigns it.
     */
    static public String dialogResult;


    /* the constructor for the dialog */

    public DataSourceChooser()
    {

        Container contentPane = this.getContentPane();
        contentPane.setLayout(new FlowLayout());


        m_dataSourceType = new JLabel("Data Source Type:");
        m_documentType = new JLabel("Document Type:");

        String[] dataSourceComboItems = {"File",
                "SqlBlob",
                "Compressed File"};

        String[] documentTypeComboItems = {"Taxonomy",
                        "Instance Document",
                        "Linkbase",
                        "Script"};



        m_dataSourceCombo = new JComboBox(dataSourceComboItems);
        m_dataSourceCombo.addActionListener(this);

        m_documentTypeCombo = new JComboBox(documentTypeComboItems);
        m_documentTypeCombo.addActionListener(this);

        m_okButton = new JButton("OK");
        m_okButton.addActionListener(this);

        m_cancelButton = new JButton("Cancel");
        m_cancelButton.addActionListener(this);


        contentPane.add(m_dataSourceType);
        contentPane.add(m_dataSourceCombo);

        contentPane.add(m_documentType);
        contentPane.add(m_documentTypeCombo);

        contentPane.add(m_okButton);
        contentPane.add(m_cancelButton);
        setSize(250, 150);


        // Resetting the shared statics here means a new dialog discards the previous dialog's
        // selection even before it is shown.
        dataSourceIndex = DataSource_File;
        documentTypeIndex = DocumentType_Taxonomy;
        dialogResult = null;


        addWindowListener(this);

        setModal(true);


    }

    public int getDataSourceIndex()
    {
        return m_dataSourceCombo.getSelectedIndex();
    }

    public void setDataSourceIndex(int index)
    {
        // Only the upper bound is checked: 3 on the three-item list is ignored, while -1 reaches
        // the combo and clears its selection.
        if (index < m_dataSourceCombo.getItemCount())
        {
            m_dataSourceCombo.setSelectedIndex(index);
        }
    }

    public int getDocumentTypeIndex()
    {
        return m_documentTypeCombo.getSelectedIndex();
    }

    public void setDocumentTypeIndex(int index)
    {
        if (index < m_documentTypeCombo.getItemCount())
        {
            m_documentTypeCombo.setSelectedIndex(index);
        }
    }

    public void actionPerformed(ActionEvent ae)
    {
        System.out.println("clicked " + ae.getSource());
        System.out.println("clicked " + ae.getActionCommand());

        // Combo changes also arrive here, with an action command that matches neither button, so
        // the statics track the selection while the dialog stays open.
        dataSourceIndex = m_dataSourceCombo.getSelectedIndex();
        documentTypeIndex = m_documentTypeCombo.getSelectedIndex();


        // The buttons' action commands default to their labels, so a case-insensitive comparison
        // with "ok" and "cancel" identifies them.
        if (ae.getActionCommand().compareToIgnoreCase("ok") == 0)
        {
            dialogResult = "OK";
            setVisible(false);
            dispose();

        }
        else if (ae.getActionCommand().compareToIgnoreCase("cancel") == 0)
        {
            dialogResult = "CANCEL";
            setVisible(false);
            dispose();
        }

    }

    public static void main(String arg[])
    {
        DataSourceChooser dlg = new DataSourceChooser();

        dlg.show();

    }

    // Ignored Methods
    public void windowOpened(WindowEvent event)
    {
    }

    public void windowClosing(WindowEvent event)
    {

    }

    public void windowClosed(WindowEvent event)
    {

        setVisible(false);
        dispose();
    }

    public void windowIconified(WindowEvent event)
    {
    }

    public void windowDeiconified(WindowEvent event)
    {
    }

    public void windowActivated(WindowEvent event)
    {
    }

    public void windowDeactivated(WindowEvent event)
    {
    }

}
