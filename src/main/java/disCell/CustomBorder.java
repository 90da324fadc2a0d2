/*
 * Draws the chosen edges of a cell on the table's line canvas. cellLayout saves the graphics
 * state, lets the subclass set the dash pattern, adds one path segment per side set in the mask,
 * strokes them, then restores the state so the dash does not carry over to later drawing.
 */
package disCell;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;

/**
 * Cell event that draws the sides of a cell named in border (a Rectangle.TOP / BOTTOM / LEFT /
 * RIGHT bit mask). Subclasses choose the line style in setLineDash.
 */
public abstract class CustomBorder implements PdfPCellEvent {

    protected int border = 0;

    public CustomBorder(int border) {
        this.border = border;
    }

    public abstract void setLineDash(PdfContentByte canvas);

    @Override
    public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {
        PdfContentByte canvas = canvases[PdfPTable.LINECANVAS];
        canvas.saveState();
        setLineDash(canvas);
        // Each side is tested on its own, so a mask such as TOP | BOTTOM draws two lines and 0
        // draws none.
        if ((border & Rectangle.TOP) == Rectangle.TOP) {
            canvas.moveTo(position.getRight(), position.getTop());
            canvas.lineTo(position.getLeft(), position.getTop());
        }
        if ((border & Rectangle.BOTTOM) == Rectangle.BOTTOM) {
            canvas.moveTo(position.getRight(), position.getBottom());
            canvas.lineTo(position.getLeft(), position.getBottom());
        }
        if ((border & Rectangle.RIGHT) == Rectangle.RIGHT) {
            canvas.moveTo(position.getRight(), position.getTop());
            canvas.lineTo(position.getRight(), position.getBottom());
        }
        if ((border & Rectangle.LEFT) == Rectangle.LEFT) {
            canvas.moveTo(position.getLeft(), position.getTop());
            canvas.lineTo(position.getLeft(), position.getBottom());
        }
        // A single stroke paints every segment added above, all in the subclass's dash style.
        canvas.stroke();
        canvas.restoreState();
    }
}
