/*
 * Lays out rows of text as fixed-width columns for printing; missing or null cells print as
 * blanks, and cells beyond the last column width are dropped.
 */
package roco.iot.sdk;

/**
 * 文字表格：每格按列宽补空格（全角字符占两列），过长截断，每行以换行结束
 */
public class Table {
    private final int[] columnWidth;
    private final String[][] rows;

    public Table(int[] columnWidth, String[]... rows) {
        this.columnWidth = columnWidth;
        this.rows = rows;
    }

    public String getTableText() {
        StringBuilder sb = new StringBuilder();
        for (String[] row : rows) {
            for (int c = 0; c < columnWidth.length; c++) {
                String cell = c < row.length && row[c] != null ? row[c] : "";
                int used = 0;
                for (int i = 0; i < cell.length(); i++) {
                    // Characters above 0xFF take two columns: in a column of width 4, "AB中文" keeps
                    // "AB中", and "中" alone is padded with two spaces.
                    int cw = cell.charAt(i) > 0xFF ? 2 : 1;
                    if (used + cw > columnWidth[c]) break;
                    sb.append(cell.charAt(i));
                    used += cw;
                }
                for (; used < columnWidth[c]; used++) sb.append(' ');
            }
            sb.append('\n');
        }
        return sb.toString();
    }
}
