/*
 * Swing window for viewing a single AFP character set. The user picks a file through the File
 * menu, loadCharset reads records up to the begin-font structured field and wraps the resulting
 * FontCharset in a CharsetRenderer, and showCharset copies the renderer's attributes into
 * read-only text fields and hands it to a CharsetPanel, shown in a scroll pane, for the glyph
 * grid. The charset field is shared state: loadCharset sets or clears it, and showCharset and the
 * description menu item read it. Both Exit and closing the window end the JVM.
 */
package com.selverix.d2e.transform.component.afp.common.font.viewer;

import com.selverix.d2e.io.D2EInputStream;
import com.selverix.d2e.io.IoUtility;
import com.selverix.d2e.transform.component.afp.common.font.FontCharset;
import com.selverix.d2e.transform.component.afp.common.AfpRecord;
import com.selverix.d2e.transform.component.afp.common.StructuredFieldId;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugConfigException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * A simple AFP Charset viewer.
 *
 */
public class CharsetViewer extends JFrame {
    /**
     * Only builds the components; the window stays hidden until the caller shows it, as main does.
     */
    public CharsetViewer() {
        buildUi();
    }

    /**
     * Build the window's components and menus.
     */
    private void buildUi() {
        // Every component is created before any is configured, because the code below adds labels
        // and fields to infoPanel and items to menus by reference.
        scrollPane = new JScrollPane();
        previewPanel = new CharsetPanel();
        infoPanel = new JPanel();
        charsetLabel = new JLabel();
        typefaceLabel = new JLabel();
        weightLabel = new JLabel();
        styleLabel = new JLabel();
        resolutionLabel = new JLabel();
        pointSizeLabel = new JLabel();
        widthLabel = new JLabel();
        charsetField = new JTextField();
        typefaceField = new JTextField();
        weightField = new JTextField();
        styleField = new JTextField();
        resolutionField = new JTextField();
        pointSizeField = new JTextField();
        widthField = new JTextField();
        technologyLabel = new JLabel();
        technologyField = new JTextField();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        openItem = new JMenuItem();
        separator = new JSeparator();
        exitItem = new JMenuItem();
        viewMenu = new JMenu();
        descriptionItem = new JMenuItem();
        helpMenu = new JMenu();
        aboutItem = new JMenuItem();

        setTitle("AFP Charset Viewer");
        // Closing the frame is routed to exitApplication, so closing the window ends the process
        // instead of only hiding the frame (the JFrame default).
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onWindowClosing(e);
            }
        });

        scrollPane.setBorder(new BevelBorder(BevelBorder.LOWERED));
        // CharsetPanel copies its own font into the image graphics before calling paintGrid, so
        // this font is what the rendered grid uses.
        previewPanel.setFont(new Font("Dialog", Font.PLAIN, 11));
        scrollPane.setViewportView(previewPanel);

        getContentPane().add(scrollPane, BorderLayout.CENTER);

        // With a null layout nothing is arranged automatically; every child needs the explicit
        // setBounds call that follows it.
        infoPanel.setLayout(null);

        // A null layout computes no preferred size, so this fixed size is what gives the NORTH
        // region its height. The bottom row starts at y 100 and its fields are 21 high, ending at
        // 121, inside the 130.
        infoPanel.setPreferredSize(new java.awt.Dimension(500, 130));
        charsetLabel.setText("Charset");
        infoPanel.add(charsetLabel);
        charsetLabel.setBounds(10, 10, 45, 17);

        typefaceLabel.setText("Typeface");
        infoPanel.add(typefaceLabel);
        typefaceLabel.setBounds(10, 40, 52, 17);

        weightLabel.setText("Weight");
        infoPanel.add(weightLabel);
        weightLabel.setBounds(10, 70, 40, 17);

        styleLabel.setText("Style");
        infoPanel.add(styleLabel);
        styleLabel.setBounds(10, 100, 28, 17);

        resolutionLabel.setText("Resolution");
        infoPanel.add(resolutionLabel);
        // The second column repeats the first column's pattern, with labels at x 280 and fields at
        // x 360, against 10 and 80 on the left. Rows sit 30 pixels apart, starting at y 10.
        resolutionLabel.setBounds(280, 10, 60, 17);

        pointSizeLabel.setText("Point Size");
        infoPanel.add(pointSizeLabel);
        pointSizeLabel.setBounds(280, 40, 56, 17);

        widthLabel.setText("Width");
        infoPanel.add(widthLabel);
        widthLabel.setBounds(280, 70, 33, 17);

        charsetField.setEditable(false);
        infoPanel.add(charsetField);
        charsetField.setBounds(80, 10, 160, 21);

        typefaceField.setEditable(false);
        infoPanel.add(typefaceField);
        typefaceField.setBounds(80, 40, 160, 21);

        weightField.setEditable(false);
        infoPanel.add(weightField);
        weightField.setBounds(80, 70, 160, 21);

        styleField.setEditable(false);
        infoPanel.add(styleField);
        styleField.setBounds(80, 100, 160, 21);

        resolutionField.setEditable(false);
        infoPanel.add(resolutionField);
        resolutionField.setBounds(360, 10, 160, 21);

        pointSizeField.setEditable(false);
        infoPanel.add(pointSizeField);
        pointSizeField.setBounds(360, 40, 160, 21);

        widthField.setEditable(false);
        infoPanel.add(widthField);
        widthField.setBounds(360, 70, 160, 21);

        technologyLabel.setText("Technology");
        infoPanel.add(technologyLabel);
        technologyLabel.setBounds(280, 100, 65, 17);

        technologyField.setEditable(false);
        infoPanel.add(technologyField);
        technologyField.setBounds(360, 100, 160, 21);

        getContentPane().add(infoPanel, BorderLayout.NORTH);

        fileMenu.setMnemonic('F');
        fileMenu.setText("File");
        openItem.setMnemonic('O');
        openItem.setText("Open...");
        openItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onOpen(e);
            }
        });

        fileMenu.add(openItem);
        fileMenu.add(separator);
        exitItem.setMnemonic('x');
        exitItem.setText("Exit");
        exitItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onExit(e);
            }
        });

        fileMenu.add(exitItem);
        menuBar.add(fileMenu);

        viewMenu.setMnemonic('V');
        viewMenu.setText("View");
        descriptionItem.setMnemonic('C');
        descriptionItem.setText("Complete Description...");
        descriptionItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onDescription(e);
            }
        });

        viewMenu.add(descriptionItem);
        menuBar.add(viewMenu);

        helpMenu.setMnemonic('H');
        helpMenu.setText("Help");
        aboutItem.setMnemonic('A');
        aboutItem.setText("About...");
        aboutItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onAbout(e);
            }
        });

        helpMenu.add(aboutItem);
        menuBar.add(helpMenu);

        setJMenuBar(menuBar);

        pack();

        // Center the window on the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The size set here replaces the one pack chose. The centring uses the same 600 by 500, so
        // on a 1920 by 1080 screen the window lands at (660, 290).
        setSize(new Dimension(600, 500));
        setLocation((screenSize.width - 600) / 2, (screenSize.height - 500) / 2);
    }

    /**
     * Show the complete description of the loaded charset.
     */
    private void onDescription(ActionEvent event) {
        // Does nothing before a charset has loaded or after a failed load. Each use opens a new
        // frame whose text is the renderer's toString.
        if (charset != null) {
            CharsetDescriptionFrame viewer = new CharsetDescriptionFrame();
            viewer.setDescriptionText(charset.toString());
            viewer.show();
            return;
        }
    }

    /**
     * Show the about box.
     */
    private void onAbout(ActionEvent event) {
        JOptionPane.showMessageDialog(this, "AFP Charset Viewer (c) Example Soft 2001",
                "About",
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Exit menu handler.
     */
    private void onExit(ActionEvent event) {
        exitApplication();
    }

    /**
     * Let the user choose a charset file and load it.
     */
    private void onOpen(ActionEvent event) {
        JFileChooser fileChooser = new JFileChooser();
        // currentDirectory starts as null, which JFileChooser treats as the user's default
        // directory.
        fileChooser.setCurrentDirectory(currentDirectory);
        fileChooser.setDialogTitle("Open AFP Charset...");
        int result = fileChooser.showOpenDialog(this);
        if (result == JFileChooser.APPROVE_OPTION) {
            loadCharset(fileChooser.getSelectedFile().getPath());
        }
        // The directory is stored even when the dialog is cancelled, so the next Open starts
        // wherever the user last browsed.
        currentDirectory = fileChooser.getCurrentDirectory();
    }

    /**
     * Window closing handler.
     */
    private void onWindowClosing(WindowEvent event) {
        exitApplication();
    }

    /**
     * Main for charset viewer.
     */
    public static void main(String[] args) {
        // The optional first argument is a debug configuration file. If it cannot be read, the
        // problem is printed and the viewer still starts.
        if (args.length >= 1) {
            // configure debug
            try {
                System.out.println("configuring debug utility...");
                // Debug configuration is read before any window or reader exists, so debug
                // contexts used later see the configured settings.
                Debug.getInstance().readConfigFile(new File(args[0]));
            } catch (DebugConfigException dce) {
                System.out.println("Unable to configure debug : " + dce);
            }
        }

        CharsetViewer viewer = new CharsetViewer();
        viewer.show();
    }

    /**
     * Clean up & exit.
     */
    private void exitApplication() {
        // The frame is hidden before System.exit, so it disappears even while shutdown is still
        // running.
        setVisible(false);
        System.exit(0);
    }

    /**
     * Load the specified charset.
     * 
     * @param filename charset file name
     */
    private void loadCharset(String filename) {
        try {
            IoUtility io = new IoUtility();
            // Input is opened through IoUtility with these fixed arguments, not with a plain file
            // stream.
            D2EInputStream input = io.createInputStream("{afp}", filename, "");

            AfpRecord record;
            record = new AfpRecord();
            record.setInputStream(input);

            // Read records until the begin font field is reached
            while (record.currentSfid != StructuredFieldId.BEGIN_FONT) {
                record.readNextRecord();
            }
            // requestSkip is called on the begin-font record before the record is handed to the
            // FontCharset constructor, which reads the charset from it.
            record.requestSkip();

            charset = new CharsetRenderer(new FontCharset(record));
        } catch (Exception e) {
            // Any failure discards a previously loaded charset as well. The description item then
            // does nothing and the display step below is skipped, so the fields and preview keep
            // whatever they last showed.
            charset = null;
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Unable to open Charset:-\n" + e.toString(),
                    "Open Charset Error",
                    JOptionPane.ERROR_MESSAGE);
        }
        // Loading and display are kept in separate try blocks so each reports its own error
        // message. The title changes only when showCharset completes.
        if (charset != null) {
            try {
                showCharset();
                setTitle("AFP Charset Viewer - " + filename);
            } catch (Exception e) {
                e.printStackTrace();
                JOptionPane.showMessageDialog(this, "Unable to display Charset:-\n" + e.toString(),
                        "Open Charset Error",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Preview the current charset.
     */
    private void showCharset() {
        // Load fields
        charsetField.setText(charset.getCharsetName());
        // Each getter below feeds a field; the pairings (typeface shows the code page, point size
        // shows the size text) are as the renderer provides them.
        typefaceField.setText(charset.getCodePage());
        // Weight and width come from separate renderer getters, but their fields sit in different
        // columns: weight on the left, width on the right.
        weightField.setText(charset.getWeightName());
        widthField.setText(charset.getWidthName());
        styleField.setText(charset.getStyleDescription());
        resolutionField.setText(charset.getResolution());
        pointSizeField.setText(charset.getSizeText());
        technologyField.setText(charset.getDeviceTypeName());

        // For these fonts the text fields are still filled. setCharset(null) drops the panel's
        // image, so no grid from an earlier charset stays visible.
        if (charset.isNotLaserMatrix()) {
            previewPanel.setCharset(null);
            JOptionPane.showMessageDialog(this, "Unable to preview Outline fonts.",
                    "Open Charset",
                    JOptionPane.WARNING_MESSAGE);
        } else {
            // setCharset renders the whole grid into an image at once and sizes the panel to it;
            // the scroll pane then scrolls over that size.
            previewPanel.setCharset(charset);
        }
    }

    private JMenu fileMenu;
    private JMenu helpMenu;
    private JTextField typefaceField;
    private JScrollPane scrollPane;
    private JMenuItem exitItem;
    private CharsetPanel previewPanel;
    private JTextField technologyField;
    private JMenuItem descriptionItem;
    private JTextField weightField;
    private JMenuItem openItem;
    private JTextField charsetField;
    private JTextField resolutionField;
    private JTextField pointSizeField;
    private JMenuBar menuBar;
    private JLabel technologyLabel;
    private JLabel widthLabel;
    private JLabel pointSizeLabel;
    private JLabel resolutionLabel;
    private JLabel styleLabel;
    private JMenuItem aboutItem;
    private JTextField widthField;
    private JLabel weightLabel;
    private JLabel typefaceLabel;
    private JLabel charsetLabel;
    private JTextField styleField;
    private JSeparator separator;
    private JMenu viewMenu;
    private JPanel infoPanel;
    /**
     * Remembered between Open dialogs and updated only by onOpen.
     */
    private File currentDirectory = null;

    /**
     * Null until a load succeeds and reset to null by a failed load; onDescription and showCharset
     * depend on it.
     */
    private CharsetRenderer charset;
}
