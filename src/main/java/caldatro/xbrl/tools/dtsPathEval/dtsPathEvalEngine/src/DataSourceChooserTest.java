/*
 * A standalone frame shows the same two combo boxes as the chooser dialog, with only File and
 * SqlBlob as data sources. It prints the current selections to standard output whenever OK or
 * Cancel is pressed. Unlike the dialog, its combos have no listener, so selecting an item prints
 * nothing, and neither button closes the window.
 */
package caldatro.xbrl.tools.dtsPathEval.dtsPathEvalEngine.src;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class DataSourceChooserTest extends JFrame implements ActionListener
{

    private JLabel m_dataSourceType;
    private JLabel m_documentType;
    private JButton m_okButton;
    private JButton m_cancelButton;
    private JComboBox m_dataSourceCombo;
    private JComboBox m_documentTypeCombo;
    private int m_dataSourceIndex;    // data source type
    /**
     * Only two data source constants, matching the two items in this frame's combo.
     */
    final static public int DataSource_File = 0;
    final static public int DataSource_SqlBlob = 1;


    final static public int DocumentType_Taxonomy = 0;  // document type
    final static public int DocumentType_Instance = 1;
    final static public int DocumentType_Linkbase = 2;
    final static public int DocumentType_Script = 3;


    public DataSourceChooserTest()
    {
        Container contentPane = this.getContentPane();
        contentPane.setLayout(new FlowLayout());


        m_dataSourceType = new JLabel("Data Source Type:");
        m_documentType = new JLabel("Document Type:");

        String[] dataSourceComboItems = {"File",
                "SqlBlob"};

        String[] documentTypeComboItems = {"Taxonomy",
                        "Instance Document",
                        "Linkbase",
                        "Script"};


        m_dataSourceCombo = new JComboBox(dataSourceComboItems);

        m_documentTypeCombo = new JComboBox(documentTypeComboItems);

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

        // The frame is shown before the close operation is set; the setting still applies, because
        // it is read only when the user closes the window.
        setVisible(true);

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        m_dataSourceIndex = DataSource_File;


    }

    public int getDataSourceIndex()
    {
        return m_dataSourceCombo.getSelectedIndex();
    }

    public void setDataSourceIndex(int index)
    {
        // As in the dialog, only the upper bound is checked: 2 is ignored here, while -1 clears
        // the selection.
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

    /**
     * Both buttons share this handler and print identical output: index, item text and item count
     * for each combo, for example index 1, SqlBlob, count 2.
     */
    public void actionPerformed(ActionEvent ae)
    {
        System.out.println("Data Source combo Index - " +
                m_dataSourceCombo.getSelectedIndex());

        System.out.println("Data Source combo Item - " +
                m_dataSourceCombo.getSelectedItem());

        System.out.println("Data Source combo count - " +
                m_dataSourceCombo.getItemCount());


        System.out.println("Document type combo Index - " +
                m_documentTypeCombo.getSelectedIndex());

        System.out.println("Document type combo Item - " +
                m_documentTypeCombo.getSelectedItem());

        System.out.println("Document type combo count - " +
                m_documentTypeCombo.getItemCount());
    }

    public static void main(String arg[])
    {
        // The constructor itself makes the frame visible, so creating it is enough; EXIT_ON_CLOSE
        // then ends the program when the window closes.
        new DataSourceChooserTest();

    }
}
