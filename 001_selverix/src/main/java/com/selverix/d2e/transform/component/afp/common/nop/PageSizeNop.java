package com.selverix.d2e.transform.component.afp.common.nop;

import com.selverix.d2e.transform.component.afp.common.AfpRecord;

/**
 * The NFP PageSize is a special purpose nop record used to describe the
 * width & height of a page.
 * 
 *
 */
public class PageSizeNop extends NopRecord {

    /**
     * Create a new PageSize.
     * 
     * @param pageWidth page width
     * @param pageHeight page height
     */
    public PageSizeNop(int pageWidth, int pageHeight) {
        super();
        super.setType(NopType.PAGE_SIZE);
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        // Operands hold the text form of the sizes, so writeTo emits for example "PageSize 850
        // 1100" after the marker.
        operands.add("" + pageWidth);
        operands.add("" + pageHeight);
    }

    /**
     * Create a new PageSize.
     * 
     * @param inRecord To parse data from.
     */
    public PageSizeNop(AfpRecord inRecord) {
        super();
        super.setType(NopType.PAGE_SIZE);
        super.readFrom(inRecord);
        // With fewer than two operands both sizes stay 0; a non-numeric operand makes parseInt
        // throw NumberFormatException.
        if (operands != null && operands.size() >= 2) {
            String widthStr = (String) operands.get(0);
            String heightStr = (String) operands.get(1);
            pageWidth = Integer.parseInt(widthStr);
            pageHeight = Integer.parseInt(heightStr);
        }
    }

    /**
     * Create a new PageSize.
     * 
     * @param operandStr Operand string to parse data from.
     */
    public PageSizeNop(String operandStr) {
        super();
        super.setType(NopType.PAGE_SIZE);
        super.parseOperands(operandStr);
        // The string form has the same rule: the first operand is the width and the second is the
        // height, and any further operands are ignored.
        if (operands != null && operands.size() >= 2) {
            String widthStr = (String) operands.get(0);
            String heightStr = (String) operands.get(1);
            pageWidth = Integer.parseInt(widthStr);
            pageHeight = Integer.parseInt(heightStr);
        }
    }

    /**
     * Gets the pageWidth.
     * @return Returns a int
     */
    public int getPageWidth() {
        return pageWidth;
    }

    /**
     * Gets the pageHeight.
     * @return Returns a int
     */
    public int getPageHeight() {
        return pageHeight;
    }

    private int pageWidth = 0;
    private int pageHeight = 0;
}
