package com.selverix.framework.gui.netbeans.editor;

import java.awt.event.ActionEvent;

import org.netbeans.editor.ext.CompletionJavaDoc;
import org.netbeans.editor.ext.ExtEditorUI;
import org.netbeans.editor.ext.java.JCClass;
import org.netbeans.editor.ext.java.JCConstructor;
import org.netbeans.editor.ext.java.JCField;
import org.netbeans.editor.ext.java.JCMethod;

/**
 *
 * Completion documentation for fields, methods and constructors,
 * with the member name shown in bold.
 * 
 */

public class SelverixJavaDocCompletion extends CompletionJavaDoc {
   
    private boolean m_javaSourcesMounted = false;
  
    /**
     * Fallback text passed to prepareJavaDocContent.
     */
    public static final String CONTENT_NOT_FOUND = "Content Not Found";
    
    public SelverixJavaDocCompletion(ExtEditorUI eui) {
        super(eui);
    }
    
    /**
     * Every action re-parses currentContent; the method is synchronized on this instance.
     */
    public synchronized void actionPerformed(ActionEvent e) {
        parseContent();
    }
    
    /**
     * 
     * @param preparedText of the class Documentation
     */
    private void showJavaDoc(String preparedText) {
        getJavaDocView().setContent(preparedText);
        setJavaDocVisible(true);
    }
    
  
    /**
     * Logic to bolden the text of the displayed documentation results.
     * 
     * @param description of the member 
     * @param name is the name that will be bolded within the description text
     * @return the bolded description
     */
    private String getBoldName(String description, String name) {
        // Figure out which part of description to bold
        if (
            description.indexOf(name) > -1
        ) {
            // Only the first occurrence of name is bolded, e.g. "int size()" with name "size"
            // becomes "int <b>size</b>()".
            StringBuffer sb = new StringBuffer();
            
            sb.append(description.substring(0,description.indexOf(name)));
            sb.append("<b>" + name + "</b>");
            sb.append(description.substring(description.indexOf(name) + name.length()));
            // '$' becomes '.', so a nested name like Outer$Inner shows as Outer.Inner, inside the
            // bold part as well.
            return (sb.toString()).replace('$', '.');
        } else {
            // With no match the description comes back unchanged, '$' included.
            return description;
        }
    }
    
   
    protected void parseContent() {
		// With no current content the view is left as it is.
		if (currentContent == null) {
			return;
		}
		
		String preparedText = null;
		
        JCClass cls = null;
        String signature = null,
               name = null;
		
        if (currentContent instanceof JCField) {
            JCField field = (JCField)currentContent;
            cls = field.getClazz();
            signature = field.toString();
            name = field.getName();
            
        } else if (currentContent instanceof JCMethod) {
			JCMethod method = (JCMethod)currentContent;
            cls = method.getClazz();
            signature = method.toString();
            name = method.getName();

        } else if (currentContent instanceof JCConstructor) {
            JCConstructor constructor = (JCConstructor)currentContent;
            cls = constructor.getClazz();
            signature = constructor.toString();
            // For a constructor, the class name is the part that is bolded.
            name = constructor.getClazz().getName();
        }
        
        // Content that is not a field, method or constructor leaves cls null, and nothing is
        // shown.
        if (cls != null) {
            preparedText = prepareJavaDocContent(cls, getBoldName(signature, name), CONTENT_NOT_FOUND, null);
            showJavaDoc(preparedText);
        }
	} 
}
