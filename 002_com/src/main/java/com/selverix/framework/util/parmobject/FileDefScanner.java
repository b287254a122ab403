/*
 * Walks a ParmHandler tree depth-first and collects each FileDefList that carries FiledefInfo into
 * a HashArray, keyed by its dotted property path. scanForFileDefs seeds one shared StringBuilder
 * with the root name. scan appends ".name" before it descends and truncates back to its saved
 * length afterwards, so each branch sees only its own path. Collection properties go through
 * scanCollection, which recurses into each ParmHandler element, and getParmByName resolves every
 * property value through up to three lookups in turn.
 */
package com.selverix.framework.util.parmobject;

import com.selverix.d2e.parm.FileDef;
import com.selverix.d2e.parm.FileDefList;
import com.selverix.d2e.parm.FiledefInfo;
import com.selverix.d2e.parm.IParmInfo;
import com.selverix.d2e.parm.ParmHandler;
import com.selverix.d2e.parm.PropertyInfo;
import com.selverix.d2e.parmdef.parm.ModeEnum;
import com.selverix.d2e.system.parm.InputCollectionParm;
import com.selverix.framework.util.HashArray;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>Scan a ParmObject for FileDefList instances with file def info, and provide access 
 * to their contents.</p>
 */
public class FileDefScanner extends AbstractParmScanner
{
	
	/**
	 * <p>Scan a po for FileDef properties.</p>  
	 * @param parm
	 * @param rootName
	 * @return a hash array of all of the filedefs for a given po
	 */
	public HashArray scanForFileDefs(ParmHandler parm, String rootName)
	{
		HashArray fileDefs = new HashArray();
		StringBuilder sb = new StringBuilder(200);
		sb.append(rootName);
		scan(parm, fileDefs, sb);
		return fileDefs;
	}
	
	private void scan(ParmHandler mainPo, HashArray fileDefs, StringBuilder sb)
	{
		// oldLen is the path length at this level; every append made in the loop is undone back to
		// it, so each property starts from the same prefix.
		int oldLen = sb.length();
		IParmInfo pi = mainPo.getParmInfo();
		PropertyInfo[] parmProps = pi.getProperties();
		PropertyInfo prop = null;
		int type = 0;
		int multiple = 0;
		String name = null;
		Object collection = null;
		for (int i = 0; i < parmProps.length; i++)
		{
			prop = parmProps[i];
			type = prop.getType();
			multiple = prop.getMultiple();
			name = prop.getName();
			// Properties whose multiple is neither 1 nor 2 are handled here by their type; values
			// 1 and 2 go to scanCollection in the else branch.
			if ((multiple != 2) &&
				(multiple != 1))
			{
				if (type == 6)
				{
					ParmHandler po = (ParmHandler)getParmByName(mainPo, name);
					// A null nested value is skipped before anything is appended, so the path
					// needs no reset in that case.
					if (po != null)
					{
						sb.append('.').append(name);
						scan(po,fileDefs,sb);
						sb.setLength(oldLen);
					}
				}
				else if (type == 5)
				{
					ParmHandler p = (ParmHandler)getParmByName(mainPo, name);
					if (p instanceof FileDef)
					{
						FileDef fd = (FileDef)p;
					}
					else if (p instanceof FileDefList)
					{
						FileDefList fdl = (FileDefList)p;
						FiledefInfo info = fdl.getInfo();
						// A FileDefList without FiledefInfo is not collected.
						if (info != null)
						{
							ModeEnum mode = info.getMode();
							// Example: with root "root", nested property "Inner" and list "Files",
							// the key is "root.Inner.Files"; the path is truncated before the
							// wrapper is built, so the next sibling starts from "root.Inner".
							sb.append('.').append(name);
							String key = sb.toString();
							sb.setLength(oldLen);
							FileDefWrapper fdw = new FileDefWrapper(fdl,prop,key,mode);
							fileDefs.put(key, fdw);
						}		
					}		
				}			
			}
			else
			{
				// its a vector or hash table
				collection = getParmByName(mainPo,name);
				sb.append('.').append(name);
				scanCollection(collection, fileDefs, sb, multiple, pi);
				sb.setLength(oldLen);
			}
		}
	}

	private void scanCollection(Object collection, HashArray fileDefs, StringBuilder rootName, int collectionType,
			IParmInfo parentInfo)
	{
		if (collectionType == 2)
		{
			// handle two possible cases:
			//
			//	1) the collection is a Hashtable
			//	2) the collection is a HashArray
			//
			boolean isParm = false;
			// Any value that is not a HashArray is cast to Hashtable.
			if (!(collection instanceof HashArray))
			{
				isParm = true;
			}
			if (isParm == true)
			{
				Hashtable temp = (Hashtable)collection;
				// Hashtable key order is unspecified, so entries from this branch reach fileDefs
				// in hash order, while the HashArray branch follows index order.
				Object[] array = temp.keySet().toArray();
				for (int i = 0; i < array.length; i++)
				{
					Object key = array[i];
					Object o = temp.get(key);
					if (o instanceof ParmHandler)
					{
						// Each keyed entry adds its key as a path segment, so file defs under
						// different entries get distinct keys.
						int oldLen = rootName.length();
						rootName.append('.').append(key);
						scan((ParmHandler)o,fileDefs,rootName);
						rootName.setLength(oldLen);
					}
				}
			}
			else
			{
				HashArray temp = (HashArray)collection;
				int size = temp.size();
				for (int i = 0; i < size; i++)
				{
					Object key = temp.getKeyFor(i);					
					Object o = temp.get(key);
					if (o instanceof ParmHandler)
					{
						int oldLen = rootName.length();
						rootName.append('.').append(key);
						scan((ParmHandler)o,fileDefs,rootName);
						rootName.setLength(oldLen);
					}
				}
			}
			
		}
		else if (collectionType == 1)
		{
			// oldLen is taken once before the loop, and each element's segment is removed after
			// its scan.
			int oldLen = rootName.length();			
			Vector temp = (Vector)collection;
			Object[] array = temp.toArray();
			for (int i = 0; i < array.length; i++) 
			{
				Object o = array[i];
				if (o instanceof ParmHandler)
				{
					// Each element adds its own "Name" value as a segment; for example, parent
					// path "root.Items" and element "A" give "root.Items.A". An element with a
					// null name that is not an InputCollectionParm leaves sb null and is skipped.
					String name = (String)getParmByName(o, "Name");
					StringBuilder sb = null;
					if (name != null)
					{
						rootName.append('.').append(name);
						sb = rootName;
					}
					else if ((name == null) && o instanceof InputCollectionParm)
					{
						// if no name -- and this is a collection -- then its simply the 
						// parent's name
						sb = rootName;
					}
					if (sb != null)
					{
						scan((ParmHandler)o,fileDefs,sb);	
						rootName.setLength(oldLen);				
					}
				}
			}
		}
	}

	/**
	 * Tries getParmByName first, then getParmObjectByName, then a public no-argument method
	 * "get"+name found by reflection. A missing method leaves the result null, and a failing
	 * invoke is printed by invokeMethod and also yields null. o must be a ParmHandler, or the cast
	 * throws ClassCastException.
	 */
	private Object getParmByName(Object o, String name)
	{
		ParmHandler p = (ParmHandler)o;
		Object obj = p.getParmByName(name);
		if (obj == null)
		{
			obj = p.getParmObjectByName(name);
		}
		if (obj == null)
		{
			String methodName = "get"+name;
			try
			{
				Method m = o.getClass().getMethod(methodName, EMPTY_CLASS_ARRAY);
				obj = invokeMethod(m, o, EMPTY_OBJECT_ARRAY);
			}
			catch (NoSuchMethodException ex)
			{
			}
		}
		return obj;
	}
}
