/*
 * Turns a repository path into the fully qualified name of the resource that the filesystem
 * repository finds for it, and returns the path unchanged when no resource is found.
 */
package com.selverix.framework.util.parmobject;

import com.selverix.framework.filesystem.AbstractFileSystemFactory;
import com.selverix.framework.filesystem.IRepository;
import com.selverix.framework.filesystem.IResourceObject;

/**
 * <p>Resolves the location of external po files through the filesystem repository.</p>
 */
public class ExternalPoFileProvider
{
	
	/**
	 * While this is false, getFileLocation skips the repository and returns its argument as given.
	 */
	private static final boolean USE_FILESYSTEM = true;
	
	public static String getFileLocation(String path)
	{
		String result = path;
		if (USE_FILESYSTEM == true)
		{
			AbstractFileSystemFactory fsf = AbstractFileSystemFactory.getFactory();
			IRepository repo = fsf.getRepository();
			IResourceObject res = repo.findResource(path);
			if (res != null)
			{
				result = res.getFullyQualifiedName();
			}
		}
		return result;
	}
}
