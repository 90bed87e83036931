package caldatro.xbrl.tools.coreUI.src;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.w3c.dom.Node;

import caldatro.xbrl.common.src.IDTS;

/**
 * @class SwingUtils
 */
public class SwingUtils {
	/**
	 * @param JTable
	 *            jtable
	 */
	static protected String copyText(JTable jtable) {
		StringBuffer sbf = new StringBuffer();
		// Check to ensure we have selected only a contiguous block of
		// cells
		int cols = jtable.getSelectedColumnCount();
		int rows = jtable.getSelectedRowCount();
		int[] rowsSelected = jtable.getSelectedRows();
		int[] colsSelected = jtable.getSelectedColumns();

		if (rowsSelected.length == 0 || colsSelected.length == 0
				|| !(rows - 1 == rowsSelected[rowsSelected.length - 1]
				- rowsSelected[0]
				&& rows == rowsSelected.length && cols - 1 == colsSelected[colsSelected.length - 1]
				- colsSelected[0]
				&& cols == colsSelected.length)) {

			JOptionPane.showMessageDialog(null, "Invalid Copy Selection",
					"Invalid Copy Selection", JOptionPane.ERROR_MESSAGE);
			// Callers get an empty string, not null, after the error dialog.
			return "";
		}

		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < cols; j++) {
				// Cells are tab-separated and every row ends in a newline, the last row included.
				// A null cell is appended as "null".
				sbf.append(jtable.getValueAt(rowsSelected[i], colsSelected[j]));
				if (j < cols - 1)
					sbf.append("\t");
			}
			sbf.append("\n");
		}
		return sbf.toString();

	}

	/**
	 * @param JTree
	 *            tree
	 * @param boolean
	 *            expand
	 */
	static protected void expandAll(JTree tree, boolean expand) {
		// The recursion also expands or collapses the root itself, last of all.
		TreeNode root = (TreeNode) tree.getModel().getRoot();
		// Traverse tree from root
		expandAll(tree, new TreePath(root), expand);
	}

	/**
	 * @param JTree
	 *            tree
	 * @param TreePath
	 *            parent
	 * @param boolean
	 *            expand
	 */
	private static void expandAll(JTree tree, TreePath parent, boolean expand) {
		// Traverse children
		TreeNode node = (TreeNode) parent.getLastPathComponent();
		if (node.getChildCount() >= 0) {

			for (Enumeration e = node.children(); e.hasMoreElements();) {
				TreeNode n = (TreeNode) e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				expandAll(tree, path, expand);
			}
		}
		// Expansion or collapse must be done bottom-up
		if (expand) {
			tree.expandPath(parent);
		} else {
			tree.collapsePath(parent);
		}
	}

	/**
	 * @param 
	 *            JPanel jp
	 * @param 
	 *            Component compv
	 * @param 
	 *            GridBagConstraints gbc1
	 * @param 
	 *            int gridx
	 * @param
	 *            int gridy
	 * @param 
	 *            int gridwidth
	 * @param 
	 *            int gridheight
	 */
	static protected void addComp(JPanel jp, Component compv,
			GridBagConstraints gbc1, int gridx, int gridy, int gridwidth,
			int gridheight) {
		// GridBagLayout keeps its own copy of the constraints, so gbc1 can be reused for the next
		// cell. The values set here stay on gbc1 afterwards.
		gbc1.gridx = gridx;
		gbc1.gridy = gridy;
		gbc1.gridwidth = gridwidth;
		gbc1.gridheight = gridheight;
		jp.add(compv, gbc1);
	}

	/**
	 * @param 
	 *            JPanel jp
	 * @param 
	 *            Component compv
	 * @param 
	 *            GridBagConstraints gbc1
	 * @param 
	 *            int gridx
	 * @param
	 *            int gridy
	 */
	static protected void addComp(JPanel jp, Component compv,
			GridBagConstraints gbc1, int gridx, int gridy) {
		// Width and height keep whatever an earlier call left on gbc1.
		gbc1.gridx = gridx;
		gbc1.gridy = gridy;
		jp.add(compv, gbc1);
	}

	/**
	 * @param 
	 *            JTree tree
	 * @return ArrayList
	 */
	public static ArrayList getTreeNodes(JTree tree) {
		// Only the root's direct children are collected, not deeper descendants.
		ArrayList al = new ArrayList();

		TreeNode root = (TreeNode) tree.getModel().getRoot();
		Enumeration nodes = root.children();
		while (nodes.hasMoreElements()) {
			al.add((TreeNode) nodes.nextElement());
		}
		return al;
	}

	/**
	 * @param
	 *            String rootNodeName
	 * @return JTree
	 */
	public static JTree getNewTree(String rootNodeName) {
		MutableTreeNode rootNode = new DefaultMutableTreeNode(rootNodeName);
		return new JTree(rootNode);
	}

	/**
	 * @param
	 *            String rootNodeName
	 * @param 
	 *            ImageIcon iicon
	 * @return JTree
	 */
	public static JTree getNewTree(String rootNodeName, ImageIcon iicon) {
		MutableTreeNode rootNode = new DefaultMutableTreeNode(rootNodeName);
		JTree tree = new JTree(rootNode);
		// The cast assumes the tree still has its default renderer. Only the leaf icon changes.
		DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) tree
				.getCellRenderer();

		renderer.setLeafIcon(iicon);
		return tree;
	}

	/**
	 * @param 
	 *            IDTS rootIDTSNode
	 * @return JTree
	 */
	public static JTree getNewTree(final IDTS rootIDTSNode) {
		MutableTreeNode rootNode = new DefaultMutableTreeNode(rootIDTSNode);
		return new JTree(rootNode);
	}

	/**
	 * @param 
	 *            Node nRoot
	 * @return JTree
	 */
	public static JTree getNewTree(Node nRoot) {
		MutableTreeNode rootNode = new DefaultMutableTreeNode(nRoot);
		return new JTree(rootNode);
	}

	/**
	 * @param 
	 *            TreeNode tNode
	 * @param 
	 *            String leafNodeName
	 * @return JTree
	 */
	public static JTree addTreeNode(TreeNode tNode, String leafNodeName) {
		// tNode must be a DefaultMutableTreeNode. The returned tree is rooted at tNode, not at its
		// top ancestor.
		DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) tNode;
		dmtn.add(new DefaultMutableTreeNode(leafNodeName));
		return new JTree(dmtn);
	}

	/**
	 * @param
	 *            TreeNode node
	 * @return TreePath
	 */
	public static TreePath getTreePath(TreeNode node) {
		List list = new ArrayList();
		TreeNode cn = node;
		while (cn != null) {
			list.add(cn);
			cn = cn.getParent();
		}
		// Nodes were gathered leaf-to-root, so reversing puts the root first, as TreePath expects.
		Collections.reverse(list);
		return new TreePath(list.toArray());
	}

	/**
	 * @param 
	 *            JTree tree
	 * @param
	 *            int rownum
	 * @return JTree
	 */
	public static JTree deleteTreeNode(JTree tree, int rownum) {
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		// rownum is a visible row index. Removing the root fails, because removeNodeFromParent
		// requires a parent.
		TreePath path = tree.getUI().getPathForRow(tree, rownum);
		MutableTreeNode nodeR = (MutableTreeNode) path.getLastPathComponent();
		model.removeNodeFromParent(nodeR);

		return tree;
	}

	/**
	 * @param JTree tree
	 * @return JTree
	 */
	public static JTree deleteAllTreeNodes(JTree tree) {
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		int totalRows = tree.getRowCount();
		for (int i = 1; i < totalRows; i++) {
			// Row 1 is the first node under a visible root. Each removal moves the next node up
			// into row 1, so the row count is read once, before the loop.
			TreePath path = tree.getUI().getPathForRow(tree, 1);
			MutableTreeNode nodeR = (MutableTreeNode) path
					.getLastPathComponent();

			model.removeNodeFromParent(nodeR);
		}

		return tree;
	}

	/**
	 * @param
	 *            JTable table
	 * @param
	 *            int columnNumber
	 * @param 
	 *            int columnWidth
	 * @return
	 * 			JTable
	 */
	public static JTable setColumnWidth(JTable table, int columnNumber,
			int columnWidth) {
		TableColumn col = table.getColumnModel().getColumn(columnNumber);
		// Equal min, max and preferred widths pin the column at columnWidth.
		col.setMinWidth(columnWidth);
		col.setMaxWidth(columnWidth);
		col.setPreferredWidth(columnWidth);
		col.setResizable(true);
		return table;
	}

	/**
	 * @param
	 *            JTable table
	 * @param
	 *            int columnNumber
	 * @param 
	 *            int columnWidth
	 * @param 
	 *            boolean isResizable
	 * @return
	 * 			void
	 */
	public static void setColumnWidth(JTable table, int columnNumber,
			int columnWidth, boolean isResizable) {
		TableColumn col = table.getColumnModel().getColumn(columnNumber);

		// When resizable, only the preferred width changes and any earlier min/max limits stay.
		if (!isResizable) {
			col.setMinWidth(columnWidth);
			col.setMaxWidth(columnWidth);
		}

		col.setPreferredWidth(columnWidth);
	}

	/**
	 * @param
	 *            JTable table
	 * @param
	 *            int columnNumber
	 * @return
	 * 			void
	 */
	public static void hideColumn(JTable table, int columnNumber) {
		TableColumn col = table.getColumnModel().getColumn(columnNumber);

		// The column collapses to zero width but stays in the column model.
		col.setMinWidth(0);
		col.setMaxWidth(0);
	}

	/**
	 * @param 
	 *            String ttext
	 * @param
	 *            int twidth
	 * @return
	 * 			String
	 */
	public static String getWordWrap(String ttext, int twidth) {
		StringTokenizer st = new StringTokenizer(ttext, " ");
		String tip = "";
		String line = "";
		String word = "";
		int lineCount = 0;
		// twidth must be positive. Example: length 95, width 40 gives 95/40+1 = 3, so at most 4
		// lines.
		final int expectedLines = ttext.length() / twidth + 1;
		boolean addLastLine = false;

		for (lineCount = 0; lineCount <= expectedLines; lineCount++) {
			line = word + " ";
			word = "";
			try {
				// The word that overflows a line is carried in word to start the next line. When
				// tokens run out, the pending line is added after the paragraphs without <p> tags.
				// Example: "aa bb cc", width 6 gives "<html><p> aa </p>bb cc </html>".
				while ((line + (word = st.nextToken())).length() < twidth) {
					line = line + word + " ";
				}
			} catch (RuntimeException re) {
				addLastLine = true;
				break;
			}

			tip = tip + "<p>" + line + "</p>";
		}

		tip = "<html>" + tip + (addLastLine ? line : "") + "</html>";
		return tip;
	}

	/**
	 * @param
	 *            JFrame child
	 * @param
	 *            JFrame parent
	 * @return
	 * 			Point
	 */
	static public Point centeredLocation(JFrame child, JFrame parent) {
		// Centers on the parent only if the parent lies more than half the child's size from the
		// screen's top-left corner; otherwise centers on the screen. Example: a 400x300 child on a
		// 1920x1080 screen goes to (760, 390).
		if (parent != null && parent.getLocation().x > child.getSize().width
				/ 2 && parent.getLocation().y > child.getSize().height / 2)
			return new Point(parent.getLocation().x + parent.getSize().width
					/ 2 - child.getSize().width / 2, parent.getLocation().y
					+ parent.getSize().height / 2 - child.getSize().height / 2);
		else {
			Dimension screenRect = Toolkit.getDefaultToolkit().getScreenSize();
			return new Point(screenRect.width / 2 - child.getSize().width / 2,
					screenRect.height / 2 - child.getSize().height / 2);
		}
	}

	/**
	 * @param
	 *            JDialog child
	 * @param
	 *            JFrame parent
	 * @return
	 * 			Point
	 */
	static public Point centeredLocation(JDialog child, JFrame parent) {
		// Same rule as the JFrame version, applied to a dialog.
		if (parent != null && parent.getLocation().x > child.getSize().width
				/ 2 && parent.getLocation().y > child.getSize().height / 2)
			return new Point(parent.getLocation().x + parent.getSize().width
					/ 2 - child.getSize().width / 2, parent.getLocation().y
					+ parent.getSize().height / 2 - child.getSize().height / 2);
		else {
			Dimension screenRect = Toolkit.getDefaultToolkit().getScreenSize();
			return new Point(screenRect.width / 2 - child.getSize().width / 2,
					screenRect.height / 2 - child.getSize().height / 2);
		}
	}
}
