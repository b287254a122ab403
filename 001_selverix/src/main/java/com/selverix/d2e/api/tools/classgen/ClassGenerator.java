package com.selverix.d2e.api.tools.classgen;

import com.selverix.framework.util.TemplateMerger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;

/**
 * The ClassGenerator class generates new java files based 
 * on a template spec and merge points placed in the source template. 
 * 
*/
public class ClassGenerator {
    
    public static final String TEMPLATE_PATH_PREFIX = "com/selverix/d2e/api/templates/";
    
    /**
     * Command line interface to the ClassGen functionality
     * 
     * @param args - String[]  templateName, packageName, className, description, companyName, author, outputPath, tempalteLocation(optional)
     */
    public static void main(String[] args) {

        // The template path is optional, so seven arguments is the minimum.
        if (args.length < 7) {
            System.out.println("Usage: ClassGen.main <template name> <package name> <class name> <description> <company name> <author> <outputPath> <templatePath>");
            System.exit(1);
        }
        
        try {
            // Unwrap parameter objects
            String templateName = args[0];
            String packageName = args[1];
            String className = args[2];
            String description = args[3];
            String companyName = args[4];
            String author = args[5];
            String outputPath = args[6];
            // Paths are joined by plain concatenation, so a trailing separator is added when
            // missing.
            if (!outputPath.endsWith("/") && !outputPath.endsWith("\\")) {
                outputPath += "/";
            }
            String templatePath = null;
            if (args.length > 7) {
                templatePath = args[7];
                if (!templatePath.endsWith("/") && !templatePath.endsWith("\\")) {
                    templatePath += "/";
                }
            }
            
            // Invoke API
            new ClassGenerator().generate(
                    templateName, 
                    packageName, 
                    className, 
                    description, 
                    companyName, 
                    author, 
                    outputPath, 
                    templatePath);
        }
        catch(Throwable e) {
            // Failures are printed and the process exits with an error status.
            e.printStackTrace();
            System.exit(1);
        }
    }
    
    
    
    /**
     * Merges the named template and writes the generated class file.
     * 
     * @param templateName
     * @param packageName
     * @param className
     * @param description
     * @param companyName
     * @param author
     * @param outputPath
     * @param templatePath
     * @throws IOException 
     */
    public void generate(
            String templateName, 
            String packageName, 
            String className, 
            String description, 
            String companyName, 
            String author, 
            String outputPath, 
            String templatePath) throws IOException {

        boolean isResource = false;
        
        // With no template path, the template is loaded as a classpath resource under
        // TEMPLATE_PATH_PREFIX instead of from the file system.
        if(templatePath == null) {
            templatePath = TEMPLATE_PATH_PREFIX;
            isResource = true;
        }
        // For example, template name "Foo" with the default prefix loads
        // "com/selverix/d2e/api/templates/Foo.template".
        String templateLocation = templatePath + templateName + ".template";
        TemplateMerger template = loadTemplate(templateLocation, isResource);
        
        HashMap merges = new HashMap();
	    merges.put("className", className);
	    merges.put("packageName", packageName);
	    merges.put("description", description);
	    merges.put("companyName", companyName);
	    merges.put("author", author);
	    template.setMainHash(merges);
        
	    byte[] rendered = render(template);
	    // The class name is appended as the last dotted segment so that prepareOutputPath can
	    // split it back off as the file name.
	    String fileName = prepareOutputPath(outputPath, packageName + "." + className);
	    writeFile(fileName, rendered);
    }
   
    
    /**
     * Generate merged template output in memory.
     * 
     * @param template
     * @return
     */
    private byte[] render(TemplateMerger template) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The PrintWriter encodes with the platform default charset. It must be flushed before
        // toByteArray, or buffered text is lost.
        PrintWriter pw = new PrintWriter(stream);
        template.process(pw);
        pw.flush();
        byte[] rendered = stream.toByteArray();
        return rendered;
    }
    
    
    /**
     * Simple wrapper for loading a class template.  Will attemp to 
     * load either from an exhternal file or from cl resource.
     * 
     * @param templateLocation
     * @param isResource
     * @return
     */
    private TemplateMerger loadTemplate(String templateLocation, boolean isResource) {
        TemplateMerger retval = new TemplateMerger();
        if (isResource) {
            retval.loadTemplate(templateLocation);
        }
        else {
            retval.loadTemplate(new File(templateLocation));
        }
        return retval;
    }
    
    
    
    /**
     * Create the directory structure matching the packageName and return the java file path
     * @param path
     * @param packageName
     */
    private String prepareOutputPath(String path, String packageName) {
        
        String packagePath = packageName.replace('.', '/');
        // For example, "com.acme.Foo" gives directory "com/acme" and name "/Foo", and the result
        // is path + "com/acme/Foo.java". The input must contain at least one '.', or substring
        // fails on index -1.
        String fileName = packagePath.substring(0, packagePath.lastIndexOf('/'));
        String className = packagePath.substring(packagePath.lastIndexOf('/'));
        String directory = path + fileName;
        
        File dirs = new File(directory);
        // mkdirs also returns false when the directory already exists, so the isDirectory check
        // tells that case apart from a real failure.
        boolean ok = dirs.mkdirs();
        if (!ok && !dirs.isDirectory()) {
            throw new RuntimeException("Error creating " + directory);
        }
        
        return path + fileName + className + ".java";
    }
    
    

    
    /**
     * Given a fileName, write byte array to disk.
     *
     * @param fileName File name
     * @param fileBuf File contents
     * @throws IOException if there is an error writing the file.
     */
    private void writeFile(String fileName, byte[] fileBuf) throws IOException {
        File file = new File(fileName);
        // An existing file is never overwritten. A second run for the same class throws instead.
        if (!file.exists()) {
            // The stream is not closed if write throws.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(fileBuf);
            fos.close();
        }
        else {
            throw new RuntimeException("File " + fileName + " already exists.");
        }
    }
    
}
