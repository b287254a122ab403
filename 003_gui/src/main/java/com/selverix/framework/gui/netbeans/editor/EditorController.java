/*
 * Manages open files as views of a `MultiViewControl`, mapping each view component to its
 * `EditorPane`. Per-document state is kept as `Document` properties ("file", "created",
 * "modified", "undo-manager") rather than as fields. `openFile` reuses a view whose document's
 * "file" equals the requested `File` and otherwise adds a new pane. `save` writes a pane's text,
 * optionally moving the old file aside first as `OptionsProvider` requires. The `ILineProvider`
 * methods move the caret to a line, opening the file first, and `setExecutionPoint` also marks
 * that line in the glyph gutter.
 */
package com.selverix.framework.gui.netbeans.editor;

import com.selverix.framework.gui.MultiViewControl;
import com.selverix.framework.gui.dialog.MessageDialog;
import com.selverix.framework.gui.editor.ILineProvider;

import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTabbedPane;
import javax.swing.text.Document;
import javax.swing.undo.UndoManager;

import org.netbeans.editor.BaseDocument;
import org.netbeans.editor.EditorUI;
import org.netbeans.editor.Utilities;

public class EditorController extends MultiViewControl implements ILineProvider{	
	/**
	 * Keys are view components and values their `EditorPane`; `addEditorPane` uses the pane as its
	 * own key and `closeEditor` removes the entry.
	 */
	private Map m_com2text = new HashMap();
			
	private int m_fileCounter = -1;
    /**
     * Null until the first `setExecutionPoint`.
     */
    private SelverixGlyphGutter m_lastGutter;
	private JTabbedPane m_tab;
	
	public EditorController(){
		setPreferredSize(new Dimension(800, 800));
	}
	
	/**
	 * The pane is added as created, which also marks it modified, so the first save asks before
	 * overwriting an existing file.
	 */
	public void createNewFile(URL template, String filename){
		File file = (new File(filename)).getAbsoluteFile();
		
		EditorPane editorPane = new EditorPane(file);

		addEditorPane(editorPane, true, true);
	}	
	
	public void createNewFile(KitInfo info){
		
	}
	
	public void openFile(File file, boolean focus){
		KitInfo kitInfo = KitInfo.getKitInfoOrDefault(file);
		
		int count = getViewComponentCount();
		// Linear search through the open views. Every view component must have a map entry, since
		// `edit` is dereferenced without a null check. Matching uses `File.equals` on path names,
		// so a relative and an absolute path to one file count as different.
		for(int x=0; x<count; x++){
			Component comp = getViewComponentAt(x);
			EditorPane edit = (EditorPane)m_com2text.get(comp);
			Document doc = edit.getDocument();
			
			File f = (File)doc.getProperty("file");
			if(f.equals(file)){
				setSelectedIndex(x);
				return;
			}
		}
		
		// An opened file starts neither created nor modified.
		EditorPane pane = new EditorPane(file);
		addEditorPane(pane, false, focus);
	}
	
	/**
	 * Views without a pane or without a "file" property are skipped; backslashes become '/', so
	 * "C:\temp\Test.java" is listed as "C:/temp/Test.java".
	 */
	public String[] getOpenedFiles(){
		ArrayList opened = new ArrayList();
		
		int components = getViewComponentCount();
		for(int cntr=0; cntr<components; cntr++){
			Component editorComponent = getViewComponentAt(cntr);
			EditorPane editor = (EditorPane)m_com2text.get(editorComponent);
			
			if(editor != null){
				Document doc = editor.getDocument();
				File file = getFile(doc);
				if(file != null){
					String filename = file.getAbsolutePath();
					filename = filename.replace('\\', '/');
					opened.add(filename);
				}
			}
		}
		
		return (String[])opened.toArray(new String[opened.size()]);
	}
	
	/**
	 * Closes the selected view without checking for unsaved changes.
	 */
	public void closeEditor(){
		Component comp = getSelectedComponent();
		EditorPane textComp = (EditorPane)m_com2text.get(comp);
		if(textComp != null){
			File file = (File)textComp.getDocument().getProperty("file");			
		}
		
		removeViewComponent(comp);
		m_com2text.remove(comp);
	}
	
	/**
	 * Returns null when no view is selected.
	 */
	public Document getSelectedDocument(){
		Document document = null;
		
		Component comp = getSelectedComponent();
		if(comp != null){
			EditorPane edit = (EditorPane)m_com2text.get(comp);
			document = edit.getDocument();
		}
		
		return document;
	}
	
	public EditorPane getSelectedTextComponent(){
		EditorPane result = null;
		
		Component comp = getSelectedComponent();
		if(comp != null){
			result = (EditorPane)m_com2text.get(comp);
		}

		return result;
	}
	
	//just for convenience
	public boolean save(){
        Component comp = getSelectedComponent();
		return save(comp);
	}

	/**
	 * Saves back to the document's own file with overwrite allowed, so only a never-saved document
	 * triggers the overwrite prompt.
	 */
	public boolean save(Component comp){
        if(comp == null){
            return false;
        }
        
		EditorPane edit = (EditorPane)m_com2text.get(comp);

		Document doc = edit.getDocument();
		
        File file = getFile(doc);
        return save(comp, file, true);
	}
	
	public boolean save(Component comp, File file, boolean overwrite){
		EditorPane edit = (EditorPane)m_com2text.get(comp);

		Document doc = edit.getDocument();

		boolean created = getCreated(doc);
		// Files never saved before, and saves that may not overwrite, are checked for an existing target.
		if((created || !overwrite) && file.exists()){
			setSelectedComponent(comp);
			String[] options = new String[]{"OPTION_yes", "OPTION_no"};
			String result = MessageDialog.showMessage(this, "File Exists", "File " + file.getName() + " already exists, overwrite?", options, 3);
			
			if(result == "OPTION_no"){
				return false;
			}
		}
		
        // For "Test.java" the original is parked as "Test.java~~" during the write and kept as
        // "Test.java~" when backups are on.
        File safeSaveFile = new File(file.getAbsolutePath() + "~~");
         
        File backupFile = new File(file.getAbsolutePath() + "~");
        
        // The original is moved aside only when safe save or backup is on; otherwise it is
        // overwritten in place.
        if(OptionsProvider.getDefault().getSafeSave() || OptionsProvider.getDefault().getCreateBackup()){
            file.renameTo(safeSaveFile);
        }
        
        FileWriter output = null;
		try{
			output = new FileWriter(file);
            edit.getEditorPane().write(output);

            // Backup wins when both options are on: "~~" is renamed to "~" and nothing is deleted.
            if(OptionsProvider.getDefault().getCreateBackup()){
                safeSaveFile.renameTo(backupFile);
            }
            else{
                if(OptionsProvider.getDefault().getSafeSave()){
                    safeSaveFile.delete();
                }
            }
		}
		catch(IOException exc){
            MessageDialog.showMessage(this, "Error", "Can't write to file '" + file.getName() + "'.", new String[]{"OPTION_ok"}, 1);
             
            // On failure the original is moved back whenever it was moved aside.
            if(OptionsProvider.getDefault().getSafeSave() || OptionsProvider.getDefault().getCreateBackup()){
                safeSaveFile.renameTo(file);
            }
            return false;
		}
        finally{
            // Runs after the catch block's return too, so the writer is closed on both paths.
            if(output != null){
                try{
                    output.close();
                }
                catch(IOException e){
                    e.printStackTrace(System.err);
                }
            }
        }
	 
		// Only reached after a successful write; `file` may differ from the old one, so the
		// document now points at the new location.
		setModified(doc, false);
		setCreated(doc, false);
		setFile(doc, file);
		doc.addDocumentListener(new MarkingDocumentListener(this, comp));
		
		indexOfComponent(comp);
		// The tab title becomes the file's bare name.
		setTitleForComponent(comp, file.getName());
       
		return true;
	}
	
	private void addEditorPane(EditorPane pane, boolean created, boolean focus){
		//1. Need to set filename
		File file = pane.getFile();
		
		//2. Create component variable
		Component c = pane;
		
		Document doc = pane.getEditorPane().getDocument();		
		// Edits then go through a `MarkingDocumentListener` bound to this view.
		doc.addDocumentListener(new MarkingDocumentListener(this, c));
		
		setFile(doc, file);
		// True also sets "modified", through `setCreated`.
		setCreated(doc, created);
		
		// Each document gets its own undo history, stored under "undo-manager" where other code
		// can look it up.
		UndoManager um = new UndoManager();
		doc.addUndoableEditListener(um);
		doc.putProperty("undo-manager", um);
		
		// The map entry exists before the pane joins the view, so lookups by component already
		// succeed once it is shown.
		m_com2text.put(c, pane);
		addComponent(pane);
		
		if(focus){
			setSelectedComponent(c);
			pane.requestFocus();
		}
	}
	
	public void setModified(Document doc){
		setModified(doc, true);
	}
	
	public void setModified(Document doc, boolean isModified){
		Boolean flag = (isModified ? Boolean.TRUE : Boolean.FALSE);
		doc.putProperty("modified", flag);
	}
	
	/**
	 * A missing property counts as false.
	 */
	public boolean getModified(Document doc){
		Boolean result = (Boolean)doc.getProperty("modified");
		result = (result == null ? Boolean.FALSE : result);
		return result.booleanValue();
	}	
	
	public void setCreated(Document doc){
		setCreated(doc, true);
	}
	
	public void setCreated(Document doc, boolean isCreated){
		Boolean flag = (isCreated ? Boolean.TRUE : Boolean.FALSE);
		doc.putProperty("created", flag);
		
		// Created implies modified; clearing "created" leaves "modified" as it was.
		if(isCreated){
			setModified(doc, true);
		}
	}
	
	public boolean getCreated(Document doc){
		Boolean result = (Boolean)doc.getProperty("created");
		result = (result == null ? Boolean.FALSE : result);
		return result.booleanValue();
	}
	
	public void setFile(Document doc, File file){
		doc.putProperty("file", file);
	}
	
	/**
	 * Returns null for a component that has no pane in the map.
	 */
	public File getFile(Component comp){
		File result = null;
		
        EditorPane editor = (EditorPane)m_com2text.get(comp);
        if(editor != null){
            result = getFile(editor.getDocument());
        }

		return result;
	}
	
	public File getFile(Document doc){
		return (File)doc.getProperty("file");
	}
        
        
    public ILineProvider getLineProvider() {
        return this;
    }
    

    // -------------------------------------------------------------------------
    // Implementation of ILineProvider interface
    // -------------------------------------------------------------------------

	private EditorUI setLine(String document, int line){
        // A null document means the currently selected pane; otherwise the file is opened, or its
        // existing view selected, with focus.
        if (document != null) {
            File file = new File(document);
            openFile(file, true);
        }

        // Needs a selected pane; with none, `text` is null and the next call fails.
        EditorPane text = getSelectedTextComponent();
        BaseDocument doc = (BaseDocument)getSelectedDocument();
        EditorUI editorUI = Utilities.getEditorUI(text.getEditorPane());
        int offset = Utilities.getRowStartFromLineOffset(doc, line);
        
        editorUI.getComponent().getCaret().setDot(offset);
		
        return editorUI;
	}
	
	public void gotoLine(String document, int line){
        setLine(document, line);
	}

	
	/**
	 * Does nothing beyond `gotoLine`: both only move the caret.
	 */
	public void highlightLine(String document, int line){
        setLine(document, line);
	}
	
	/**
	 * The gutter must be a SelverixGlyphGutter. Only the latest gutter is remembered, so
	 * clearExecutionPoint clears that one alone, and an earlier marker in another gutter is not
	 * cleared here.
	 */
	public void setExecutionPoint(String document, int line){
        EditorUI editorUI = setLine(document, line);
     
        SelverixGlyphGutter gutter = (SelverixGlyphGutter)editorUI.getGlyphGutter();
        gutter.setExecutionAnno(line);
        
        // A later call replaces the remembered gutter.
        m_lastGutter = gutter;
	}
	
	/**
	 * Does nothing until an execution point has been set.
	 */
	public void clearExecutionPoint(){
        if(m_lastGutter != null){
            m_lastGutter.clearExecutionPoint();
        }
	}
}
