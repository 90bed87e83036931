package caldatro.xbrl.tools.coreUI.src;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the parameter grids of TransformDTS. Column 0 is the non-editable marker column:
 * it is drawn in the header colour, with no text. The other columns render as usual.
 */
public class CustomTableCellRenderer extends DefaultTableCellRenderer
{
	private Color colorHeader = new Color(240,250,230);

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		if (column == 0)
		{
			super.getTableCellRendererComponent(table, null, false, false, row, column);
			setBackground(colorHeader);
			return this;
		}
		// DefaultTableCellRenderer keeps a background once set, so clear it for the other columns.
		setBackground(null);
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
