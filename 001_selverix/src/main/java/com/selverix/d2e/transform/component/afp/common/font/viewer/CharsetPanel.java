package com.selverix.d2e.transform.component.afp.common.font.viewer;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Panel used to display an AFP charset.
 */
public class CharsetPanel extends JPanel {
    public CharsetPanel() {
        initLayout();
    }

    /**
     * Initialise this component's  layout.
     */
    private void initLayout() {
        setLayout(new BorderLayout());
    }

    /**
     * Set the charset value.
     * @param newCharset New value of the charset field.
     */
    public void setCharset(CharsetRenderer newCharset) {
        charset = newCharset;

        // A null charset drops the image so paintComponent draws only the background.
        if (charset != null) {
            renderCharset();
        } else {
            image = null;
        }
    }

    /**
     * Render the current charset grid into an image and size the panel to it.
     */
    private void renderCharset() {
        Dimension dimension = charset.getGridSize();
        // createImage returns null while the panel is not displayable, so this relies on the panel
        // being shown in the window before a charset is set.
        image = (BufferedImage) createImage(dimension.width, dimension.height);
        Graphics2D g = image.createGraphics();
        // The grid is drawn with the panel's font, which the viewer sets to 11-point Dialog.
        g.setFont(getFont());
        charset.paintGrid(g);

        // Preferred size lets the enclosing scroll pane scroll over the whole grid; invalidate
        // asks for a new layout.
        setPreferredSize(dimension);
        setSize(dimension);
        invalidate();
    }

    /**
     * Paint the rendered charset image, if any.
     */
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image != null) {
            g.drawImage(image, 0, 0, null);
        }
    }

    private CharsetRenderer charset = null;
    private BufferedImage image = null;
}
