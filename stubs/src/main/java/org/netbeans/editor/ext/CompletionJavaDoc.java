/*
 * Stand-in for org.netbeans.editor.ext.CompletionJavaDoc of the old NetBeans editor library,
 * which no served NetBeans release holds. It keeps the completion item whose documentation is
 * asked for (currentContent) and shows prepared HTML in a tool tip window of the editor.
 */
package org.netbeans.editor.ext;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.netbeans.editor.ext.java.JCClass;

public abstract class CompletionJavaDoc implements ActionListener {

    /** The completion item the documentation is for: a JCField, JCMethod or JCConstructor. */
    protected Object currentContent;

    private final ExtEditorUI extEditorUI;

    private JavaDocView view;

    private JWindow window;

    /** Where the prepared documentation is shown. */
    public interface JavaDocView {
        void setContent(String content);
    }

    public CompletionJavaDoc(ExtEditorUI extEditorUI) {
        this.extEditorUI = extEditorUI;
    }

    public ExtEditorUI getExtEditorUI() {
        return extEditorUI;
    }

    public void setContent(Object content) {
        currentContent = content;
    }

    public abstract void actionPerformed(ActionEvent e);

    public JavaDocView getJavaDocView() {
        if (view == null) {
            final JEditorPane pane = new JEditorPane("text/html", "");
            pane.setEditable(false);
            view = new JavaDocView() {
                public void setContent(String content) {
                    pane.setText(content);
                    pane.setCaretPosition(0);
                }
            };
            JTextComponent c = extEditorUI.getComponent();
            window = new JWindow(c == null ? null : SwingUtilities.getWindowAncestor(c));
            window.getContentPane().add(new JScrollPane(pane));
            window.setSize(400, 250);
        }
        return view;
    }

    public void setJavaDocVisible(boolean visible) {
        getJavaDocView();
        window.setVisible(visible);
    }

    /**
     * The HTML shown for a class member: its signature, then the class; text when nothing more is
     * known of the class.
     */
    protected String prepareJavaDocContent(JCClass cls, String signature, String notFound, String javaDoc) {
        StringBuffer sb = new StringBuffer("<html><body>");
        sb.append("<font size=+1>").append(cls.getFullName()).append("</font><br>");
        sb.append(signature).append("<p>");
        sb.append(javaDoc == null ? notFound : javaDoc);
        sb.append("</body></html>");
        return sb.toString();
    }
}
