package com.selverix.framework.gui.netbeans;

import com.selverix.framework.gui.netbeans.property.editors.EnumEditor;
import com.selverix.framework.gui.util.ReflectionUtil;

import java.beans.PropertyEditorManager;
import java.util.Enumeration;

import org.netbeans.api.java.classpath.ClassPath;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;
import org.openide.modules.ModuleInstall;

public class Setup extends ModuleInstall {

    /**
     * Runs when the module starts. It registers EnumEditor for Enumeration-typed properties and
     * routes ReflectionUtil class loading through the IDE's compile classpath.
     */
    public void restored() {
        System.out.println("Module Restored" );
        PropertyEditorManager.registerEditor( Enumeration.class, EnumEditor.class );

        ReflectionUtil.setDelegate( new NBClassLoader() );
    }

    /**
     * Class loader delegate for the ReflectionUtil that loads classes through
     * the compile classpath known to NetBeans.
     */
    public class NBClassLoader implements ReflectionUtil.IClassLoaderDelegate {

        /**
         * Only the enclosing Setup creates instances.
         */
        private NBClassLoader(){}

        /**
         * Retrieve the class @param clsName from the classpath that is known to the Netbeans
         * classloader.
         *
         * @param clsName
         * @return the class @param clsName from the Netbeans classloader.
         * @throws ClassNotFoundException
         */
        public Class loadClass(String clsName) throws ClassNotFoundException {
            // The package folder of clsName is used as the resource path for findResource and
            // clsName as the class name for loadClass. If findResource finds nothing, the
            // FileObject passed to getClassPath is null.
            Repository repo = Repository.getDefault();
            int lastDot = clsName.lastIndexOf('.');
            String pkgPath = lastDot < 0 ? "" : clsName.substring(0, lastDot).replace('.', '/');
            FileObject fo = repo.findResource(pkgPath);
            ClassPath cp = ClassPath.getClassPath(fo, org.netbeans.api.java.classpath.ClassPath.COMPILE);
            ClassLoader loader = cp.getClassLoader(false);
            return loader.loadClass(clsName);
        }
    }
}
