/*
 * Edits an integer within a fixed range through a combo box whose editor is a JSpinner and whose
 * popup holds a JSlider. The combo model keeps a single Integer, which is replaced whenever the
 * slider moves. Spinner changes are pushed into the slider, which then updates that item.
 * Releasing the mouse on the slider closes the popup and sets the slider to the combo's selected
 * value. The outer instance listens to both the slider and the spinner model through one
 * stateChanged method and tells them apart by event source.
 */
package com.selverix.framework.gui.toolkit;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Provides a slider in a popup panel and also has an
 * editor that accepts text.
 */
public class SliderComboBox extends CustomComboBox implements ChangeListener, MouseListener
{
	private JSlider m_slider;
	private int m_initial;
	private int m_min;
	private int m_max;
	
	//------------------------------------------------------------
	public SliderComboBox(int initial, int min, int max)
	{
		super();
		m_initial = initial;
		m_min = min;
		m_max = max;
		
		// init reads m_initial, m_min and m_max, so it must run after they are assigned.
		init();
	}
	
	//------------------------------------------------------------
	protected void init()
	{
		// The editor is installed first; its SpinnerNumberModel throws IllegalArgumentException
		// when m_initial lies outside m_min to m_max.
		setEditor(new SpinEditor());
		setEditable(true);
		
		// The initial value is shown as the single combo item, and the slider and spinner start
		// at this value.
		addItem( new Integer(m_initial));
		
		// The slider starts at the midpoint of the range until setValue below moves it.
		m_slider = new JSlider(m_min, m_max);
		try
		{
			// Ticks are fixed rather than derived from the range: with min 0 and max 5000, labels
			// appear at 0, 1000, up to 5000, with minor ticks every 100.
			m_slider.setMajorTickSpacing(1000);
			m_slider.setMinorTickSpacing(100);
			m_slider.setPaintLabels(true);
			m_slider.setPaintTicks(true);
			// Set before the listeners are added, so this initial value does not trigger
			// stateChanged.
			m_slider.setValue(m_initial);
			m_slider.addChangeListener(this);
			m_slider.addMouseListener(this);
			
			// If no popup is found this throws and the catch prints the trace; the slider
			// listeners stay registered, but the slider is not placed in the popup.
			setPopupComponent(m_slider);
			setLightWeightPopupEnabled(false);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	//------------------------------------------------------------
	protected void setPopupComponent(JComponent component) throws Exception
	{
		// Replaces whatever the popup contained with the given component; a null popup from
		// getComboPopup leads to the exception.
		BasicComboPopup comboPopup = getComboPopup();
		if ( comboPopup != null && comboPopup instanceof JPopupMenu)
		{
			comboPopup.removeAll();
			comboPopup.add(component);
			return;
		}
		else
		{
			throw new Exception("This look and feel doesn't support this feature.");
		}		
	}
	
	//------------------------------------------------------------
	protected BasicComboPopup getComboPopup()
	{
		// Walks the UI's accessible children and returns the first BasicComboPopup, or null when
		// the UI exposes none.
		int n = getUI().getAccessibleChildrenCount(this);
		for (int i=0; i<n; ++i)
		{
			Object component = getUI().getAccessibleChild(this, i);
			if (component instanceof BasicComboPopup)
			{
				return (BasicComboPopup) component;
			}
		}
		return null;
	}
	
	//------------------------------------------------------------
	public void stateChanged(ChangeEvent changeEvent)
	{
		// Any source other than the slider is cast to SpinnerNumberModel, so registering this
		// listener elsewhere would throw ClassCastException.
		if (changeEvent.getSource() == m_slider)
		{
			int value = m_slider.getValue();
			// Removing first keeps exactly one item in the model. Example: dragging to 1500
			// replaces the item with Integer 1500.
			removeAllItems();
			addItem(new Integer(value));
		}
		else
		{
			SpinnerNumberModel spin = (SpinnerNumberModel) changeEvent.getSource();
			Integer value = (Integer) spin.getValue();
			
			if (value != null && m_slider != null)
			{
				// Setting the slider fires its own change, which re-enters this method through the
				// slider branch and updates the combo item. With the default slider model, setting
				// the value it already holds fires nothing, which ends the chain.
				m_slider.setValue(value);
			}
		}
	}
	
	//-----------------------------------------------------------
	public void mouseClicked(MouseEvent mouseEvent) {}
	public void mouseEntered(MouseEvent mouseEvent) {}
	public void mouseExited(MouseEvent mouseEvent) {}
	public void mousePressed(MouseEvent mouseEvent) {}
	
	//-----------------------------------------------------------
	public void mouseReleased(MouseEvent mouseEvent) 
	{
		// end of interaction with slider popup
		
		hidePopup();
		
		// Expects the selected item's text to be an integer: a null selection throws
		// NullPointerException and non-numeric text throws NumberFormatException. With item 1500,
		// the slider is set to 1500.
		Object o = getSelectedItem();
		Integer i = Integer.valueOf(o.toString());
		m_slider.setValue(i);
	}
	
	//****************************************************
	class SpinEditor implements ComboBoxEditor
	{
		private JSpinner m_spinner;
		private EventListenerList m_listeners;
		
		//-----------------------------------------------------------------
		public SpinEditor()
		{
			// The spinner starts at the initial value.
			SpinnerNumberModel model = new SpinnerNumberModel(m_initial, m_min, m_max, 1);
			
			// Spinner range matches the slider's, stepping by 1.
			m_spinner = new JSpinner(model);
			m_listeners = new EventListenerList();
			
			// Listens on the spinner's model rather than the spinner, so stateChanged sees the
			// SpinnerNumberModel as its source.
			m_spinner.getModel().addChangeListener(SliderComboBox.this);
		}
		
		//-----------------------------------------------------------------
		public void addActionListener(ActionListener listener)
		{
			m_listeners.add(ActionListener.class, listener);
		}
		
		//-----------------------------------------------------------------
		public void removeActionListener(ActionListener listener) 
		{
			m_listeners.remove(ActionListener.class, listener);
		}
		
		//-----------------------------------------------------------------
		public Component getEditorComponent()
		{
			return m_spinner;
		}
		
		//-----------------------------------------------------------------
		/**
		 * Return the edited item.
		 * 
		 * @return the edited item
		 */
		public Object getItem()
		{
			// Returns the spinner's current value, an Integer from the number model.
			return m_spinner.getValue();
		}

	
		/**
		 * Select all the editor text.
		 */
		public void selectAll() {}

		
		//-----------------------------------------------------------------
		public void setItem(Object value)
		{
			// Null, as when the combo has no selection, is ignored, so the spinner keeps its last
			// value.
			if (value != null)
				m_spinner.setValue(value);
		}
	}
}
