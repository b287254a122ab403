package com.selverix.d2e.transform.common.pagefilter;

import com.selverix.d2e.exceptions.ExceptionUtil;
import com.selverix.d2e.mail.messages.Message;
import com.selverix.d2e.mail.messages.XftMessages;
import com.selverix.d2e.parm.ParmException;
import com.selverix.d2e.transform.common.xft.parm.InvalidActionEnum;
import com.selverix.d2e.transform.common.xft.parm.NameValueAccessor;
import com.selverix.d2e.transform.common.xft.parm.qt;
import com.selverix.d2e.transform.common.xft.parm.XftRowBreakerSettingsParmHandler;
import com.selverix.d2e.transform.common.xft.parm.XftThresholdParmHandler;
import com.selverix.d2e.transform.common.xft.parm.RowValidationSettings;
import com.selverix.d2e.transform.common.xft.parm.TableFieldParm;
import com.selverix.d2e.transform.common.xft.parm.XftFieldProperties;
import com.selverix.d2e.transform.common.xft.parm.XftIdentifierList;
import com.selverix.d2e.transform.common.xft.parm.XftTableFieldParmHandler;
import com.selverix.d2e.transform.common.xif.TextElement;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Set;

/**
 * <p>
 *  Class implementing a table on a document page.
 * </p>
 */
public class RuleInput extends XftField
{

	/** Type name for config files */
	private static final String TYPE_NAME="XftTableField";

	//DebugContext 
	private static final String CLASS_NAME="com.selverix.d2e.transform.common.xft.oqa";
	private static final DebugContext debug=Debug.getDC(CLASS_NAME);
	private static final DebugContext loadParmsDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"loadParms");
	private static final DebugContext addColumnDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"addColumn");
	private static final DebugContext removeColumnDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"removeColumn");
	private static final DebugContext getRowValidationSettingsDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"getRowValidationSettings");
	private static final DebugContext setRowValidationSettingsDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"setRowValidationSettings");
	private static final DebugContext getRowBreakerSettingsDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"getRowBreakerSettings");
	private static final DebugContext setRowBreakerSettingDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"setRowBreakerSetting");
	private static final DebugContext setRowBreakerClassDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"getRowBreakerClass");
	private static final DebugContext setRowValidationClassDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"getRowValidationClass");
	private static final DebugContext getRowBreakerClassDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"getRowBreakerClass");
	private static final DebugContext getRowValidationClassDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"getRowValidationClass");
	private static final DebugContext processPageDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"processPage");
	private static final DebugContext processRowDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"processRow");
	private static final DebugContext processCellDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"processCell");
	private static final DebugContext setSectionDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"setSection");
	private static final DebugContext validateTableRowDebug=
		Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"validateTableRow");
	private static final DebugContext validateCellDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"validateCell");
	private static final DebugContext identifyStartDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"identifyStart");
	private static final DebugContext identifyEndDebug=
			Debug.getDC("com.selverix.d2e.transform.common.xft."+TYPE_NAME+"identifyEnd");	
	
	/** Collection of columns associated with this table */
	private Hashtable columns;

	/** Class used to break page into rows */
	private FragmentLayout rowBreaker;

	/** class used to validate row */
	private Constraint rowValidation;

	/** Has start of table been found yet? */
	private boolean started=false;

	/** used to locate start of the table */
	private Identifier startIdentifier;

	/** used to locate end of the table */
	private Identifier endIdentifier;

	/** Parm holder */
	private TableFieldParm parm;

	/** Reference to application interface */
	private XftApplication application;

	/** Reference to actual table object */
	private XftTable table;

	/** Current page being processed */
	private PageLocator pageLocator;

	/** Table start flag */
	private boolean tableStartPending=false;

	/** Bounds of the table on the current page */
	private Rectangle tableBounds;

	/** Font name filter */
	private FontNameFilter fontFilter;

	/**
	 * <p>
	 *  Constructor.
	 * </p>
	 * 
	 * @param p Parm containing control infos for this field.
	 * @param s Document this field is part of.
	 */
	public RuleInput(TableFieldParm p,XftSection s) 
			throws XftFieldException,ParmException
	{
		// The section is attached before loadParms because loadParms builds the identifiers from
		// getDocument() and reads the logger from application.
		debug.entry();
		this.setDocument(s);
		columns=new Hashtable();
		// loadParms must run before init, since init reads the field and field name through parm,
		// which loadParms assigns.
		loadParms(p);
		init(((XftTableFieldParmHandler)parm).getField(),s,
				((XftTableFieldParmHandler)parm).getName());
		this.application=s.getManager();
		debug.exit();

	}

	/**
	 * <p>
	 *  Accessor method used to access the actual table. 
	 * </p>
	 * @return
	 */
	public XftTable getTable()
	{
		// Null until locateOnPage runs after a successful identifyStart. Each later start replaces
		// it with a new XftTable.
		return this.table;
	}

	/**
	 * <p>
	 *  Add a column to this field (table).
	 * </p>
	 * @param c Column to be added.
	 * @throws XftFieldException
	 */
	public void addColumn(XftColumn c) throws XftFieldException
	{
		addColumnDebug.entry();
		if(addColumnDebug.isEnabled(5))
		{
			addColumnDebug.log(5, c.getName());
		}
		// Column names are unique keys; a second column with the same name is rejected instead of
		// replacing the first.
		if(columns.containsKey(c.getName()))
		{
			throw new XftFieldException(new Message(
					XftMessages.COLUMN_ALREADY_EXISTS,c.getName()));
		}
		// The column is stored under its own name, which is the key getColumn and removeColumn
		// look up.
		columns.put(c.getName(),c);
		// The column is already in the map at this point, so a ParmException from the parm handler
		// is ignored and does not undo the put.
		try
		{
			((XftTableFieldParmHandler)parm).addColumn(c.getParm());
		}
		catch (ParmException pE)
		{
			//already in list no worries.
		}
		addColumnDebug.exit();

	}

	/**
	 * <p>
	 *  Accessor method used to access a column 
	 *  associated with this object.
	 * </p>
	 * @param name Name of the column to be retrieved.
	 * @return Column object representing that column.
	 */
	public XftColumn getColumn(String name)
	{
		return(XftColumn)columns.get(name);
	}

	/**
	 * <p>
	 *  remove a column from this table
	 * </p>
	 * @param name  Name of the column to be removed.
	 */
	public void removeColumn(String name)
	{
		// Removing an unknown name is not checked here; the map removal simply does nothing for a
		// missing key.
		removeColumnDebug.entry();
		if(removeColumnDebug.isEnabled(5))
		{
			removeColumnDebug.log(5, name);
		}
		// The column leaves both the map and the parm, so a later loadParms does not bring it
		// back.
		columns.remove(name);
		((XftTableFieldParmHandler)parm).removeColumn(name);
		removeColumnDebug.exit();
	}

	/**
	 * <p>
	 *  Replace the section associated with this object.
	 * </p>
	 * @param s Section interface to be associated with this table.
	 */
	public void setDocument(XftSection s)
	{
		setSectionDebug.entry();
		super.setDocument(s);
		this.application=s.getManager();
		setSectionDebug.exit();
	}

	/**
	 * <p>
	 *  Return the names of the columns currently associated with this table.
	 * </p>
	 * @return Set of strings which can be used to access the columns.
	 */
	public Set getColumnNames()
	{
		// The returned set is a view of the live key set, so it reflects later adds and removals.
		return columns.keySet();
	}

	/**
	 * <p>
	 *  Return an instance of a table breaker class.
	 * </p>
	 * @return Object used for the FragmentLayout interface used by
	 * the table to divide the page up into table records.
	 * @throws XftFieldException
	 */
	public FragmentLayout getRowBreaker() throws XftFieldException
	{
		// An empty class name means no row breaker is configured, and null is returned. A null
		// name would throw NullPointerException here, before the try block.
		String cname=((XftTableFieldParmHandler)parm).getRowBreakerClass();
		getRowBreakerClassDebug.entry();
		try
		{
			if(cname.length()==0)
			{
				return null;
			}
			// The instance is created once and cached, but loadConfig runs on every call, so
			// setting changes made after creation still reach it.
			if(rowBreaker==null)
			{
				// Class.forName loads the name with this class's loader. newInstance needs a
				// public no-argument constructor, and if there is none the general catch below
				// reports it.
				Class clazz=Class.forName(cname);
				rowBreaker=(FragmentLayout) clazz.newInstance();
			}
			// An XftFieldException from here is rethrown as it is and keeps the cached instance.
			// Any other exception clears the cache, so the next call builds a new one.
			rowBreaker.loadConfig(getRowBreakerSettings(),
					application.getLogger());
			getRowBreakerClassDebug.exit();
			return rowBreaker;
		}
		catch (ClassNotFoundException nfE)
		{
			rowBreaker=null;
			getRowBreakerClassDebug.exception(nfE);
			throw new XftFieldException(new Message(
					XftMessages.XFT_EXTENSION_CLASS_NOT_FOUND,
					new Object[]
					{cname,"IXftTableRowBreaker",
							TYPE_NAME+":"+this.getName()}));
		}
		catch (XftFieldException oE)
		{
			getRowBreakerClassDebug.exception(oE);
			throw oE;
		}
		catch (Exception gE)
		{
			rowBreaker=null;
			getRowBreakerClassDebug.exception(gE);
			throw new XftFieldException(new Message(
					XftMessages.EXCEPTION_ENCOUNTERED,
					"("+cname+")"+
					"@["+TYPE_NAME+":"+this.getName()+"]"+
					ExceptionUtil.getFullString(gE)));
		}
	}

	/**
	 * <p>
	 *  Set the fragment (row) breaker class for this table.
	 * </p>
	 * <p>
	 *  The class must implement the FragmentLayout interface.
	 * </p>
	 * @param fl FragmentLayout instance used to break the table into rows.
	 * @throws ParmException. A parmerror preventing the rowbreaker class from 
	 * being set.
	 */
	public void setRowBreaker(FragmentLayout fl) throws ParmException
	{
		setRowBreakerClassDebug.entry();
		if(setRowBreakerClassDebug.isEnabled(5))
		{
			setRowBreakerClassDebug.log(5,
					fl.getClass().getName());
		}
		// The instance is cached directly, so getRowBreaker will not create a new one while this
		// one is set. Only the class name is stored in the parm.
		this.rowBreaker=fl;
		((XftTableFieldParmHandler)parm).setRowBreakerClass(fl.getClass().getName());
		setRowBreakerClassDebug.exit();
	}

	/**
	 * <p>
	 *  Return the row breaker settings for this field.
	 * </p>
	 * @return Properties object containing the settings
	 *  for the row breaker class.
	 */
	public Properties getRowBreakerSettings()
	{
		getRowBreakerSettingsDebug.entry();
		// A new Properties object is built on each call, so changes to it do not reach the parm.
		// Use setRowBreakerSetting for that.
		Properties breakerSettings=new Properties();
		// Settings are read fresh from the parm on each call, so getRowBreaker always passes the
		// current values to loadConfig.
		XftRowBreakerSettingsParmHandler pl=((XftTableFieldParmHandler)parm).getRowBreakerSettings();
		Enumeration enum1=pl.getBreakerSettingsKeys();
		while(enum1.hasMoreElements())
		{
			String key=(String)enum1.nextElement();
			NameValueAccessor nvp=pl.getBreakerSetting(key);
			// The property takes its name from the entry, not from the enumeration key. Properties
			// rejects null, so a null name or value throws NullPointerException.
			breakerSettings.setProperty(nvp.getName(),nvp.getValue());
		}
		getRowBreakerSettingsDebug.exit(breakerSettings);
		return breakerSettings;
	}

	/**
	 * <p>
	 *  Set a particular row breaker setting.
	 * </p>
	 * @param propertyName Name of the property.
	 * @param value Value of the property.
	 * @throws ParmException If parm error prevents the setting from being set.
	 */
	public void setRowBreakerSetting(String propertyName, String value) 
			throws ParmException
	{
		setRowBreakerSettingDebug.entry();
		// This is written to the parm only. A cached breaker receives it the next time
		// getRowBreaker calls loadConfig.
		qt nv= new qt();
		nv.setName(propertyName);
		nv.setValue(value);
		((XftTableFieldParmHandler)parm).getRowBreakerSettings().putBreakerSetting(nv);
		setRowBreakerSettingDebug.exit();
	}

	/**
	 * <p>
	 *  return the column header height for this table.
	 * </p>
	 * @return Column header height.
	 */
	public int getColumnHeaderHeight()
	{
		return ((XftTableFieldParmHandler)parm).getColumnHeaderHeight();
	}

	/**
	 * <p>
	 *  Set the column header height for this table.
	 * </p>
	 * @param i Column header height.
	 * @throws ParmException If a parm error prevents the value from being set.
	 */
	public void setColumnHeaderHeight(int i) throws ParmException
	{
		((XftTableFieldParmHandler)parm).setColumnHeaderHeight(i);
	}

	/**
	 * <p>
	 *  Return an object used to validate each row 
	 *  as being part of the table.
	 * </p>
	 * @return Object used to support row validation.
	 * @throws XftFieldException If field error prevents the interface
	 * from being loaded.
	 */
	public Constraint getRowValidation() throws XftFieldException
	{
		// As with the row breaker, a null class name throws NullPointerException here, before the
		// try block.
		String cname=((XftTableFieldParmHandler)parm).getRowValidationClass();
		getRowValidationClassDebug.entry();
		try
		{
			// As with the row breaker, an empty class name means there is no row validation, and
			// null is returned.
			if(cname.length()==0)
			{
				return null;
			}
			// The validator is initialized only once, when it is created. Settings changed
			// afterwards do not reach an existing instance.
			if(rowValidation==null)
			{
				Class clazz=Class.forName(cname);
				rowValidation=(Constraint) clazz.newInstance();
				rowValidation.initialize(application.getLogger(),
						getRowValidationSettings());
			}
			getRowValidationClassDebug.exit();
			return rowValidation;
		}
		catch (ClassNotFoundException nfE)
		{
			rowBreaker=null;
			getRowValidationClassDebug.exception(nfE);
			throw new XftFieldException(new Message(
					XftMessages.XFT_EXTENSION_CLASS_NOT_FOUND,
					new Object[]
					{cname,"IXftValidateTableRow",
							TYPE_NAME+":"+this.getName()}));            
		}
		catch (Exception gE)
		{
			rowBreaker=null;
			getRowValidationClassDebug.exception(gE);
			throw new XftFieldException(new Message(
					XftMessages.EXCEPTION_ENCOUNTERED,
					"("+cname+")"+
					"@["+TYPE_NAME+":"+this.getName()+"]"+
					ExceptionUtil.getFullString(gE)));
		}
	}

	/**
	 * <p>
	 *  Set the class used to validate the table rows.
	 * </p>
	 * <p>
	 *  This class must comply with the Constraint interface.
	 * </p>
	 * @param cst Contraint.
	 * @throws ParmException If parm error prevents the class from being set up.
	 */
	public void setRowValidation(Constraint cst) throws ParmException
	{
		setRowValidationClassDebug.entry();
		if(setRowValidationClassDebug.isEnabled(5))
		{
			setRowValidationClassDebug.log(5,
					cst.getClass().getName());
		}
		// The supplied instance is cached as it is and is never initialized here. Only its class
		// name is saved in the parm.
		this.rowValidation=cst;
		((XftTableFieldParmHandler)parm).setRowValidationClass(cst.getClass().getName());
		setRowValidationClassDebug.exit();
	}

	/**
	 * <p>
	 *  Return the properties for the row validation process.
	 * </p>
	 * @return properties object.
	 */
	public Properties getRowValidationSettings()
	{
		getRowValidationSettingsDebug.entry();
		Properties validationSettings=new Properties();
		RowValidationSettings pl=((XftTableFieldParmHandler)parm).getRowValidationSettings();
		Enumeration enum1=pl.keys();
		while(enum1.hasMoreElements())
		{
			String key=(String)enum1.nextElement();
			NameValueAccessor nvp=pl.get(key);
			// As with the breaker settings, the entry's own name becomes the key, and a null name
			// or value throws NullPointerException.
			validationSettings.setProperty(nvp.getName(),nvp.getValue());
		}
		getRowValidationSettingsDebug.exit(validationSettings);
		return validationSettings;
	}

	/**
	 * <p>
	 *  Set a particular row validation setting.
	 * </p>
	 * @param propertyName Name of the property.
	 * @param value Value of the property.
	 * @throws ParmException If parm error prevents the setting from being set.
	 */
	public void setRowValidationSetting(String propertyName, String value) 
			throws ParmException
	{
		setRowValidationSettingsDebug.entry();
		qt nv= new qt();
		nv.setName(propertyName);
		nv.setValue(value);
		// The setting is stored in the parm. It only takes effect on a validator that has not yet
		// been created.
		RowValidationSettings rvs=((XftTableFieldParmHandler)parm).getRowValidationSettings();
		rvs.put(nv);
		setRowValidationSettingsDebug.exit();
	}

	/**
	 * <p>
	 *  Attempt to locate the field on the page.
	 * </p>
	 * <p>
	 *  This method should return the starting point for
	 *  locating field on the subsequent page.
	 * </p>
	 * @param p Locator to search for field with.
	 * @param startPoint Position field should start looking at.
	 * @return
	 */
	public Point locateOnPage(PageLocator p,Point startPoint)
			throws IllegalStateException,PageLocatorException
	{
		// This may only be called between a successful identifyStart and the matching identifyEnd,
		// and it throws IllegalStateException otherwise.
		processPageDebug.entry();
		if(started==false)
		{
			throw new IllegalStateException();
		}
		if(processPageDebug.isEnabled(5))
		{
			processPageDebug.log(5, "pg#="+p.
					getPageLength()+",sp="+
					startPoint.toString());
		}
		try
		{
			// The configured bounds are cloned before being translated, so the field's stored
			// bounds are never shifted by the page offset.
			Rectangle tablePos=(Rectangle)super.getBounds().clone();
			// The configured bounds are relative to the start point. For example, bounds at
			// (10,20) with a start point of (0,500) become (10,520).
			tablePos.translate((int) startPoint.getX(),(int) startPoint.getY());
			// A field that is not fixed lets the mapper find the box on the page from the
			// translated bounds, and its result replaces them.
			if(super.isFixed()==false)
			{
				//there is a mapper active
				tablePos=getMapper().getBoundingBox(
						p,tablePos,startPoint,((XftTableFieldParmHandler)this.parm).getName());
			}
			// The returned point is the bottom-right corner of the located table. For example, a
			// table at (10,100) sized 200x50 returns (210,150).
			Point lastPagePosition=(Point)tablePos.getLocation().clone();
			lastPagePosition.translate((int) tablePos.getWidth(),
					(int) tablePos.getHeight());
			if(processPageDebug.isEnabled(5))
			{
				processPageDebug.log(5, "tablePos="+
						tablePos.toString());
			}
			// This is kept so identifyEnd can clip the table to the box found on the last page
			// located.
			tableBounds=tablePos;
			// The XftTable object is created only on the first page after the start is identified.
			// Later pages keep adding rows to the same table.
			if(tableStartPending)
			{
				tableStartPending=false;
				table=
						new XftTable(this.getDocument().getResult(),
								this.getName());
				// The start offset is the page length at the time the table is first located.
				table.setStartOffset(p.getPageLength());
				table.setBounds(tablePos);
				if(application.isDocumentEnded())
				{
					if(application.isDocumentEnded())
					{
						this.getDocument().getResult().
							putTable(getName(),table);
					}
				}
				// handleTableStart runs once per table, before the handleTableLocated call that is
				// made for every page.
				application.handleTableStart(p,table,this.getName());
			}
			// The first row starts below the column header. For example, a table at y=100 with a
			// header height of 20 puts the first row at y=120.
			Point firstRowLocator=new Point(tablePos.getLocation());
			// A header height of zero or less leaves the first row at the table's top edge.
			if(this.getColumnHeaderHeight()>0)
			{
				firstRowLocator.translate(0,this.getColumnHeaderHeight());
			}
			if(processPageDebug.isEnabled(5))
			{
				processPageDebug.log(5, "1st-Row="+
						firstRowLocator.toString());
			}
			application.handleTableLocated(p,table,this.getName(),tablePos);
			// This dereferences the breaker directly, so a table processed without a row breaker
			// class fails here with a PageLocatorException.
			Rectangle[] rowRegions=getRowBreaker().layoutFragments(p,
					this,table,tablePos,firstRowLocator);
			// With no regions, the column bounds are not computed and the table position stays as
			// it was.
			int rCount=rowRegions.length;
			if(rCount>0)
			{
				if(processPageDebug.isEnabled(5))
				{
					processPageDebug.log(5,
							"# Rows Created:"+rCount);
				}
				// When column positions repeat across pages, the column rectangles are computed
				// once, while the table is not yet enabled. Otherwise they are recomputed on every
				// page.
				boolean doCP=false;
				//check to see if we have processed this table before
				if(((XftTableFieldParmHandler)this.parm).getRepeatedColumnPosition()==true)
				{
					// setColumnBounds enables the table, so after its first run the column
					// rectangles from the earlier page are reused.
					if(table.isEnabled()==false)
					{
						//we haven't processed it before
						doCP=true;
					}
				}
				else
				{
					//we should grab state on every page
					doCP=true;
				}
				if(doCP==true)
				{
					setColumnBounds(firstRowLocator,tablePos,p);
				}
				// Row numbers continue from the table's running position across pages. For
				// example, at position 7 with 3 regions, rows 7, 8 and 9 are processed and the
				// position becomes 10.
				for(long ix=table.getPosition();ix<
		(table.getPosition()+rCount);ix++)
				{
					// The loop relies on getPosition staying unchanged until setPosition below.
					// The region index then runs from 0 to rCount-1.
					processRow(ix,rowRegions[(int) 
					                         (ix-table.getPosition())],p);
				}
				table.setPosition(table.getPosition()+rCount);
			}
			processPageDebug.exit(lastPagePosition);
			return lastPagePosition;
		}
		catch (XftFieldException xE)
		{
			processPageDebug.exception(xE);
			// Only exceptions raised inside the try are turned into PageLocatorException. The
			// IllegalStateException for a table that has not started reaches the caller as it is.
			throw new PageLocatorException(xE.getUserMessage());
		}
		catch (Exception e)
		{
			// Any other failure, including one from the row breaker or the mapper, is wrapped
			// together with its full exception text.
			processPageDebug.exception(e);
			throw new PageLocatorException(
					new Message(XftMessages.EXCEPTION_ENCOUNTERED,
							ExceptionUtil.getFullString(e)));
		}
	}

	/**
	 * <p>
	 *  Check to see if the table has started.
	 * </p>
	 * @return True if the field has been started and is
	 * not completed yet.
	 */
	public boolean isStarted()
	{
		return started;
	}

	/**
	 * <p>
	 *  Does the table repeat the column header
	 *  on each page.
	 * </p>
	 * @return True if the column head repeats.
	 */
	public boolean getRepeatedColumnHeader()
	{
		return ((XftTableFieldParmHandler)parm).getRepeatedColumnHeader();
	}

	/**
	 * <p>
	 *  Set to true if the table is repeated on 
	 *  each page.
	 * </p>
	 * @param b Set to true if the table is to be repeated.
	 * @throws ParmException If parm error prevents value from being set.
	 */
	public void setRepeatedColumnHeader(boolean b) 
		throws ParmException
	{
		((XftTableFieldParmHandler)parm).setRepeatedColumnHeader(b);
	}

	/**
	 * <p>
	 * @return True if the columns are located in the same position
	 * on different pages.
	 */
	public boolean getRepeatedColumnPosition()
	{
		return ((XftTableFieldParmHandler)parm).getRepeatedColumnPosition();
	}

	/**
	 * <p>
	 * @param b States if the columns are located in the 
	 * same position on different pages.
	 * @throws ParmException If parm error prevents column 
	 * position from being saved
	 */
	public void setRepeatedColumnPosition(boolean b) 
			throws ParmException
	{
		((XftTableFieldParmHandler)parm).setRepeatedColumnPosition(b);
	}

	/**
	 * <p>
	 *  Identify the starting point of table on page. 
	 * </p>
	 * @param p
	 * @param startPoint
	 * @return
	 */
	public boolean identifyStart(PageLocator p,Point startPoint)
			throws IllegalStateException,PageLocatorException
	{
		identifyStartDebug.entry();
		// A table that is still open cannot be started again. identifyEnd has to close it first.
		if(started==true)
		{
			IllegalStateException iE=new IllegalStateException();
			identifyStartDebug.exception(iE);
			throw iE;
		}
		boolean result;
		// An identifier that is absent or not wrapped counts as matching at once, so the table
		// starts at the first point it is tried.
		if(startIdentifier!=null&&startIdentifier.isWrapped())
		{
			// matchesAt decides the start at this point on this page. A false result leaves the
			// field not started, so it can be tried again.
			result=startIdentifier.matchesAt(p,startPoint);
		}
		else
		{
			//this field doesn't have an identifier
			result=true;
		}
		// tableStartPending defers creating the XftTable until locateOnPage, where the page bounds
		// become known.
		if(result==true)
		{
			this.started=true;
			this.tableStartPending=true;
		}
		identifyStartDebug.exit(result);
		return result;
	}

	/**
	 * <p>
	 *  Identify the ending point of table on page. 
	 * </p>
	 * @param p
	 * @param endPoint
	 * @return
	 */
	public boolean identifyEnd(PageLocator p, Point endPoint,
			boolean forceComplete) throws IllegalStateException,
			PageLocatorException
	{
		identifyEndDebug.entry();
		if(started==false)
		{
			IllegalStateException iE=new IllegalStateException();
			identifyEndDebug.exception(iE);
			throw iE;
		}
		boolean result;
		// forceComplete closes the table without checking the end identifier.
		if(forceComplete==true)
		{
			result=true;
		}
		else
		{
			// Without an end identifier, the table only ends through forceComplete.
			if(endIdentifier!=null&&endIdentifier.isWrapped())
			{
				result=endIdentifier.matchesAt(p,endPoint);
			}
			else
			{
				//this field doesn't have an end identifier
				result=false;
			}
		}
		// Only a true result clears started. A false one keeps the table open for the next page.
		if(result==true)
		{
			started=false;
			// table is created only in locateOnPage. Ending a table that was started but never
			// located would dereference null here.
			table.setEndOffset(p.getPageLength());
			// The clip is the bounds found by the last locateOnPage, which may come from an
			// earlier page than the one where the end is identified.
			table.setClip(tableBounds);
			getDocument().getManager().handleTableEnd(p,table,
					this.getName());
		}
		identifyEndDebug.exit(result);
		return result;
	}

	/**
	 * <p>
	 *  Return the number of columns this table defines.
	 * </p>
	 * @return # of columns associated with this table
	 */
	public int getColumnCount()
	{
		return columns.size();
	}

	/**
	 * <p>
	 *  Return the parms associated with this class.
	 * </p>
	 * @return Parms associated with this field.
	 */
	public TableFieldParm getParm()
	{
		return parm;
	}

	/**
	 * <p>
	 *  Load properties associated with this class.
	 * </p>
	 * @param p Parms for this table.
	 */
	public void loadParms(TableFieldParm p) 
			throws XftFieldException,ParmException
	{
		loadParmsDebug.entry();
		// parm is assigned first, because every later step reads from it.
		parm=p;
		// Existing columns are dropped and rebuilt from the parm, so columns added at runtime but
		// not in the parm are lost.
		columns.clear();
		Enumeration colsEnum=((XftTableFieldParmHandler)parm).getColumnsKeys();
		while(colsEnum.hasMoreElements())
		{
			XftColumn c=new XftColumn(this,
					((XftTableFieldParmHandler)parm).getColumnByKey((String)colsEnum.nextElement()));
			// Columns are keyed by their own name rather than by the parm key. A repeated name
			// replaces the earlier column without error, unlike in addColumn.
			columns.put(c.getName(),c);
		}
		// A missing identifier list gives an identifier that is not enabled, as for a document.
		XftIdentifierList start=p.getStartIdentifier();
		XftIdentifierList end=p.getEndIdentifier();
		startIdentifier=new Identifier(this.getDocument().getTransform(),
				this.getDocument(),start!=null?start:new XftIdentifierList());
		endIdentifier=new Identifier(this.getDocument().getTransform(),
				this.getDocument(),end!=null?end:new XftIdentifierList());
		// These calls are made here so that a missing or faulty extension class fails while the
		// parms load, not partway through a page.
		getRowBreaker();
		getRowValidation();
		// The font filter is rebuilt on each load, so names from an earlier parm do not carry
		// over.
		fontFilter=new FontNameFilter();
		for(int ix=0;ix<((XftFieldProperties)((XftTableFieldParmHandler)parm).getField()).getFontFilterCount();ix++)
		{
			fontFilter.addFontName(((XftFieldProperties)((XftTableFieldParmHandler)parm).getField()).getFontFilter(ix));
		}
		// getFontFilterInclusive decides whether the listed names are the ones let through or the
		// ones kept out.
		fontFilter.setAllowList(((XftFieldProperties)((XftTableFieldParmHandler)parm).getField()).getFontFilterInclusive());
		loadParmsDebug.exit();
	}

	/**
	 * <p>
	 *  Set the column regions of the table, starting at the first row.
	 * </p>
	 * @param th
	 * @param tb
	 * @param p
	 */
	private void setColumnBounds(Point th,Rectangle tb,PageLocator p)
	{
		// Hashtable enumeration has no fixed order, so columns are visited in no particular
		// sequence.
		Enumeration enum1=columns.keys();
		while(enum1.hasMoreElements())
		{
			XftColumn c=(XftColumn)columns.get((String)enum1.nextElement());
			Rectangle r=c.getBounds();
			// Each column's x offset is relative to the table. The rectangle runs from the first
			// row to the table bottom. For example, with the table at (50,100) and height 300, the
			// first row at y=120, and a column x of 30, the result is x=80, y=120, height 280.
			r.setRect(tb.getX()+r.getX(),th.getY(),
					r.getWidth(),tb.getHeight()-(th.getY()-tb.getY()));
			// A locator, when present, may replace the computed rectangle with one found from the
			// page content.
			if(c.isNullLocator()==false)
			{
				r=c.getLocator().findArea(this,c,p,r);
			}
			// The table stores the column rectangle by column name, and processRow later reshapes
			// it for each row.
			table.setCellRect(c.getName(),r);
		}
		// Enabling the table marks the column rectangles as computed, which locateOnPage checks
		// when column positions repeat.
		table.setEnabled(true);
	}

	/**
	 * <p>
	 *  Process an individual row.
	 * </p>
	 * @param rowNo Row reference number
	 * @param rowRegion location of row on the page
	 * @param p Page locator object used for location.
	 */
	private void processRow(long rowNo,Rectangle rowRegion,
			PageLocator p) throws PageLocatorException
	{
		processRowDebug.entry();
		if(processRowDebug.isEnabled(5))
		{
			processRowDebug.log(5, this.getLogName()+
					",row#="+rowNo+",pg#="+p.getPageLength());
		}
		// One Region collects the cells of this row, added in the same unordered column sequence
		// as in setColumnBounds.
		Region r=new Region(table,rowRegion,rowNo,p);
		Enumeration colsEnum=columns.keys();
		while(colsEnum.hasMoreElements())
		{
			XftColumn c=(XftColumn)columns.get((String)colsEnum.nextElement());
			// The stored column rectangle is changed in place to this row's y and height. Each row
			// overwrites it, and only the x extent carries over between rows.
			Rectangle cellRect=table.getCellRect(c.getName());
			cellRect.setRect(cellRect.getX(),rowRegion.getY(),
					cellRect.getWidth(),rowRegion.getHeight());
			FragmentWrapper cell=createCell(c,cellRect,p);
			// Each cell is validated before the row, so a STOPJOB cell failure stops processing
			// before row validation runs.
			validateCell(cell, rowNo, p.getPageLength());
			r.putCell(cell);
		}
		validateTableRow(r,rowNo,p.getPageLength());
		// Rows are added to the table only while isDocumentEnded is true, but handleTableRow is
		// told of every row.
		if(application.isDocumentEnded())
		{
			table.addRow(r);
		}
		application.handleTableRow(p,table,this.getName(),r);
		processRowDebug.exit();
	}

	/**
	 * Validates a <code>Cell</code>. If the cell is invalid, the failure is
	 * logged or a PageLocatorException is thrown, depending on the invalid action.
	 * @param cell
	 * @param rowNo
	 * @param pageLen
	 * @throws PageLocatorException
	 */
	public void validateCell(FragmentWrapper cell, long rowNo, long pageLen) throws PageLocatorException{
		validateCellDebug.entry();
		// Columns without validation are left with their default selection state.
		if (cell.getSource().getValidation() != null){
			// The result of matches is stored on the cell as its selection state before any action
			// is taken on a failure.
			cell.setSelected(
				cell.getSource().getValidation().matches(table, cell.getSource(), cell.getFragmentText()));				
			if (cell.isSelected() == false){
				// Any invalid action other than LOG or STOPJOB ignores the failure silently.
				if (getFieldType().equals(InvalidActionEnum.LOG)) {
					application.getLogger().logMessage(new Message(
						XftMessages.XFT_TABLE_CELL_INVALID, this.getName(), cell.getSource().getName(), Long
								.toString(rowNo), Long.toString(pageLen)));
				} else if (getFieldType().equals(InvalidActionEnum.STOPJOB)) {
					PageLocatorException pE = new PageLocatorException(new Message(
						XftMessages.XFT_TABLE_CELL_INVALID, this.getName(), cell.getSource().getName(), Long
								.toString(rowNo), Long.toString(pageLen)));
					validateCellDebug.exception(pE);
					throw pE;				
				}
			}
		}
		validateCellDebug.exit();
	}
	
	/**
	 * <p>
	 *  Return the name to be used for debug logging.
	 * </p>
	 * @return
	 */
	public String getLogName()
	{
		// For example, transform T, document D and table X give "[T/D/X]".
		StringBuffer name= new StringBuffer();
		name.append("[").append(this.getDocument().getTransform().getName());
		name.append("/").append(this.getDocument().getName()).append("/");
		name.append(this.getName()).append("]");
		return name.toString();
	}

	/**
	 * <p>
	 *  Return the XML version of this object.
	 * </p>
	 * @return XML String representing this object.
	 */
	public String toString()
	{
		StringBuffer tString= new StringBuffer(256);
		tString.append("<").append(RuleInput.TYPE_NAME);
		tString.append(" name=\"").append(this.getLogName());
		tString.append("\"/>\r\n");
		tString.append("<columns>").append("\r\n");
		// Columns appear in Hashtable order, which is not fixed.
		Enumeration enum1=columns.keys();
		while(enum1.hasMoreElements())
		{
			XftColumn c=(XftColumn)columns.get((String)enum1.nextElement());
			tString.append(c.toString());
		}
		tString.append("</columns>");
		tString.append("</").append(RuleInput.TYPE_NAME).append(">");
		return tString.toString();
	}

	/**
	 * <p>
	 *  perform table row validation.
	 * </p>
	 * @param table
	 */
	private void validateTableRow(Region table,long rowNo,long pageNo)
			throws PageLocatorException
	{
		validateTableRowDebug.entry();
		try
		{
			// An empty row validation class name skips row validation entirely, so no dirty check
			// or failure action happens.
			if(((XftTableFieldParmHandler)parm).getRowValidationClass().length()>0)
			{
				// A true result from evaluate marks the row dirty. A row already dirty counts as
				// valid even if evaluate returns false.
				if(getRowValidation().evaluate(this, table)==true)
				{
					table.setDirty(true);
				}
				if(table.isDirty()==false)
				{
					if (getFieldType().equals(InvalidActionEnum.LOG))
					{
						application.getLogger().
							logMessage(new Message(
								XftMessages.XFT_ROW_VALIDATION_FAILED,
								this.getName(),Long.toString(rowNo),
								Long.toString(pageNo)));
					} 
					else if (getFieldType().equals(InvalidActionEnum.STOPJOB)) 
					{
						PageLocatorException pE = new PageLocatorException(new Message(
							XftMessages.XFT_ROW_VALIDATION_FAILED, this.getName(), Long
									.toString(rowNo), Long.toString(pageNo)));
						validateTableRowDebug.exception(pE);
						throw pE;				
					}
				}
			}
		}
		catch (XftFieldException xE)
		{
			// A failure while loading the validator is reported with the user message of the field
			// exception.
			PageLocatorException pE = new PageLocatorException(xE.getUserMessage());
			validateTableRowDebug.exception(pE);
			throw pE;
		}
		catch (PageLocatorException pE)
		{
			// A PageLocatorException from a STOPJOB failure is passed on unchanged instead of
			// being rewrapped by the general handler below.
			throw pE;
		}
		catch (Exception e)
		{
			PageLocatorException pE = new PageLocatorException(
				new Message(XftMessages.TABLE_PROCESSING_EXCEPTION, new Object[] {
					this.getLogName(), new Long(table.getValue()), "-", 
					ExceptionUtil.getFullString(e), "-"}));
			validateTableRowDebug.exception(pE);
			throw pE;
		}
		validateTableRowDebug.exit();
	}	

	/**
	 * <p>
	 *  Create a cell to be added to this row.
	 * </p>
	 * @param c Column to be added to cell.
	 * @param cellRect Cell region.
	 * @param p page locator used to search for row
	 * @return Row cell.
	 */
	private FragmentWrapper createCell(XftColumn c,Rectangle cellRect,PageLocator p)
	{
		FragmentWrapper ret;
		processCellDebug.entry();
		// outOfBounds is the bottom-right corner of the cell, and the scan stops at the first
		// element ordered after it.
		Point outOfBounds=new Point();
		outOfBounds.setLocation(cellRect.getX()+cellRect.getWidth(),
				cellRect.getY()+cellRect.getHeight());
		// Elements come sorted for the field's rotation, and the column's enabled flag is passed
		// to the sort.
		TextElement[] pageElmts = p.getPage().getTextElementsSortedByDirection(
				((XftTableFieldParmHandler)this.parm).getField().getRotationDegrees()
				, c.isEnabled());
		// The column's baseline threshold goes into the comparator that both the search and the
		// end test below use, so both follow the same ordering.
		PointOrderComparator poc=new PointOrderComparator(null,
				((XftThresholdParmHandler)c.getThreshold()).getBaseLineThreshold());
		// The binary search assumes pageElmts is sorted in the order defined by poc. A miss
		// returns -(insertion point)-1, which is turned back into the insertion point. For
		// example, -4 becomes 3.
		int startElmt=Arrays.binarySearch(pageElmts,cellRect.getLocation(),poc);
		if(startElmt<0)
		{
			startElmt=Math.abs(startElmt)-1;
		}
		if(processCellDebug.isEnabled(5))
		{
			
			processCellDebug.log(5, "startElmt="+
					startElmt+"/"+pageElmts.length);
		}
		ThresholdProcessor tsp=
				new ThresholdProcessor(c.getThreshold());
		int finalElmt=startElmt;
		while(finalElmt<pageElmts.length)
		{
			// An element ordered at or before the bottom-right corner is still inside the cell.
			// The first one after it ends the scan.
			if(poc.compare(pageElmts[finalElmt],
					outOfBounds)<=0)
			{
				int ex=pageElmts[finalElmt].getX();
				pageElmts[finalElmt].getY();
				// Elements within the vertical range are still filtered by x. The left edge is
				// inclusive and the right edge is exclusive.
				if(ex>=cellRect.getX()&&
						ex<(cellRect.getX()+cellRect.getWidth()))
				{
					// Only elements whose font passes the filter are added. Excluded ones are
					// logged at debug level 9.
					if(fontFilter.isFontAllowed(
							pageElmts[finalElmt].getFont().getFontName()))
						tsp.addTextElement(pageElmts[finalElmt]);
					else
						if(processCellDebug.isEnabled(9))
						{
							processCellDebug.log(9, 
									"text element "+finalElmt+
									" has been excluded by font filter.");
						}
				}
			}
			else
			{
				if(processCellDebug.isEnabled(5))
				{
					processCellDebug.log(5, "EndElmt="+finalElmt);
				}
				break;
			}
			finalElmt++;
		}
		processCellDebug.exit();
		// A cell is built even when no element was added, so every column yields a cell for each
		// row.
		ret=new FragmentWrapper(c,new TextFragmentSource(tsp,cellRect));
		return ret;
	}
}
