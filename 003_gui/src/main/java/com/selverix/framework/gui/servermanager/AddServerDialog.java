/*
 * Dialog that collects a server host name and port, and can test whether a TCP connection to them
 * succeeds. Each edit in either field runs validateInputs, which enables OK and Test only when the
 * trimmed name is non-empty and the port is above zero. The Test button goes through
 * actionPerformed to checkConnection. That method opens and closes a socket inside a SwingWorker
 * and shows the formatted result with setDetails. Callers read getServerName and getPort after
 * showDialog returns.
 */
package com.selverix.framework.gui.servermanager;

import com.selverix.framework.gui.NumericTextField;
import com.selverix.framework.gui.dialog.DetailsDialog;
import com.selverix.framework.gui.layout.LayoutAdapter;
import com.selverix.framework.gui.util.SwingWorker;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.ConnectException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.text.MessageFormat;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This dialog is used to enter the name and port of a server to add.
 *
 **/


public class AddServerDialog extends DetailsDialog
    implements DocumentListener
{
    private JTextField m_txtServer;
    private NumericTextField m_txtPort;
    private JButton m_btnTest;
    
    public AddServerDialog() {
        // The option keys are passed to DetailsDialog, and the OK button is later found by its key
        // in validateInputs.
        super(null, new String[] { "OPTION_ok", "OPTION_cancel" });
        setTitle(getString("add.server"));
    }

    public JPanel createContent() {
        JPanel panel = new JPanel();
        LayoutAdapter adapter = new LayoutAdapter(panel);

        // The Test button must exist before the document listeners are added, because the port
        // setText below already fires validateInputs, which touches m_btnTest.
        m_btnTest = new JButton(getString("test.connection"));
        m_btnTest.addActionListener(this);

        m_txtServer = new JTextField("localhost");
        m_txtServer.getDocument().addDocumentListener(this);
        
        m_txtPort = new NumericTextField();
        m_txtPort.getDocument().addDocumentListener(this);
        m_txtPort.setText(getString("default.port"));
        
        adapter.addComponent(m_txtServer, 
                             getString("label.server"),
                             's');
        adapter.addComponent(m_txtPort, 
                             getString("label.port"),
                             'p');
        adapter.addComponent(m_btnTest, "", '0', 0.0, 1.0,
                             1);

        // The panel keeps its computed preferred height but has its width fixed at 400 pixels.
        Dimension d = panel.getPreferredSize();
        d.width = 400;
        panel.setPreferredSize(d);
        
        return panel;
    }
    
    public String getServerName() {
        return m_txtServer.getText().trim();
    }

    /**
     * Returns 0 for an empty field or for text that does not parse. For example, "99999999999"
     * overflows int, so it becomes 0 and the inputs count as invalid.
     */
    public int getPort() {
        int port = 0;

        try {
            if (m_txtPort.getText().length() > 0) {
                port = Integer.parseInt(m_txtPort.getText());
            }
        }
        catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        return port;
    }

    private void validateInputs() {
        // The null check lets validation run even when no OK button is found for the option key.
        JButton btnOK = getButtonForOption("OPTION_ok");
        boolean enabled = (getServerName().length() > 0) && (getPort() > 0); 
        
        if (btnOK != null)
            btnOK.setEnabled(enabled);

        m_btnTest.setEnabled(enabled);
    }

    public void changedUpdate(DocumentEvent e) {
        validateInputs();
    }

    public void insertUpdate(DocumentEvent e) {
        validateInputs();
    }

    public void removeUpdate(DocumentEvent e) {
        validateInputs();
    }

    private void checkConnection() {
        SwingWorker worker = new SwingWorker() {
            public Object construct() {
                String server = getServerName();
                int port = getPort();
                String message = null;

                // The message arguments are the trimmed host and the port as text. For example,
                // {"localhost", "8080"} fill the placeholders of the resource pattern.
                Object[] args = { getServerName(), String.valueOf(getPort()) };
                
                try {
                    // A connect followed by an immediate close only proves that something accepts
                    // connections on that host and port. No data is exchanged.
                    Socket s = new Socket(server, port);
                    s.close();

                    message = MessageFormat.format(getString("connection.successful"),
                                                   args);
                }
                catch (UnknownHostException uhe) {
                    message = MessageFormat.format(getString("connection.unknownhost"),
                                                   args);
                }
                catch (ConnectException ce) {
                    message = MessageFormat.format(getString("connection.error"),
                                                   args);
                    // Only a refused connection adds the exception text after the formatted
                    // message.
                    message += ce.getMessage();
                }
                catch (IOException ioe) {
                    message = MessageFormat.format(getString("connection.error"),
                                                   args);
                }

                setDetails(message);
                return message;
            }
        };

        worker.start();
    }

    public void actionPerformed(ActionEvent event) {
        if (event.getSource() == m_btnTest) {
            checkConnection();
        }
        else {
            super.actionPerformed(event);
        }
    }

    /**
     * Standalone launch that shows the dialog once and then ends the JVM.
     */
    public static void main(String[] args) {
        AddServerDialog dialog = new AddServerDialog();

        dialog.showDialog();

        System.exit(0);
    }
    
}
