/*
 * Runs javac as a separate process on a set of source files and passes its error output to an
 * error listener. Settings are held in fields filled by the constructors or setters. compile
 * rebuilds the command line from them, splits it into arguments, starts the process and reads its
 * error stream. Each line of the form file:number:message starts a new group of lines, and each
 * group is parsed into file name, path, line number and description for the listener. The exit
 * code of javac is returned, or -1 when the process could not be run.
 */
package com.selverix.framework.gui.compiler;

import com.selverix.framework.gui.output.IErrorListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Encapsulates functionality to spawn and control the behaviour of a javac
 * process. Allows to set output path, target, encoding etc.
 */

public class CompilerStrategy {
    private static final int INITIAL_SIZE = 3;
    /**
     * A constant switch: debug prints to standard error only when this is true.
     */
    private static final boolean DEBUG = false;

    private String m_javaHome;
    private String m_javac;
    private String m_classPath;
    private String m_sourcePath;
    private String m_outputPath;
    private String m_target;
    private String m_encoding;
    private String[] m_files;

    /**
     * The command line being built; init replaces it with a new buffer, so repeated compiles do
     * not pile up options.
     */
    private StringBuffer m_command;
    private IErrorListener m_listener;


    public CompilerStrategy() {

    }

    /**
     * Target and encoding stay null here, so their options are left out of the command.
     */
    public CompilerStrategy(String javaHome, String classPath, String sourcePath, String outputPath,
                            String[] files, IErrorListener listener) {
        setJavaHome(javaHome);
        setClassPath(classPath);
        setSourcePath(sourcePath);
        setOutputPath(outputPath);
        setFiles(files);
        m_listener = listener;
    }

    public CompilerStrategy(String javaHome, String classPath, String sourcePath, String outputPath,
                            String target, String encoding, String[] files, IErrorListener listener) {
        this(javaHome, classPath, sourcePath, outputPath, files, listener);
        setTarget(target);
        setEncoding(encoding);
    }


    public void setJavaHome(String javaHome) {
        m_javaHome = javaHome;
    }

    public String getJavaHome() {
        return m_javaHome;
    }

    public void setClassPath(String classPath) {
        m_classPath = classPath;
    }

    public String getClassPath() {
        return m_classPath;
    }

    public void setSourcePath(String sourcePath) {
        m_sourcePath = sourcePath;
    }

    public String getSourcePath() {
        return m_sourcePath;
    }

    public void setOutputPath(String outputPath) {
        m_outputPath = outputPath;
    }

    public String getOutputPath() {
        return m_outputPath;
    }

    public void setFiles(String[] files) {
        m_files = files;
    }

    public String[] getFiles() {
        return m_files;
    }

    public void setTarget(String target) {
        m_target = target;
    }

    public String getTarget() {
        return m_target;
    }

    public void setEncoding(String encoding) {
        m_encoding = encoding;
    }

    public String getEncoding() {
        return m_encoding;
    }

    public void setListener(IErrorListener listener) {
        m_listener = listener;
    }

    public IErrorListener getListener() {
        return m_listener;
    }

    private void init() {
        m_command = new StringBuffer();

        // With javaHome "/opt/jdk" and File.separator "/", the executable path becomes
        // "/opt/jdk/bin/javac".
        m_javac = new StringBuffer()
            .append(m_javaHome)
            .append(File.separator)
            .append("bin")
            .append(File.separator)
            .append("javac")
            .toString();

        String classpath = prepareClasspath(getClassPath());

        // An empty option name puts two spaces before the value; toArguments drops the empty piece
        // between them.
        addOption("", addQuote(m_javac));
        addOption("", "-g");
        addOption("-classpath", classpath);
        addOption("-sourcepath", addQuote(getSourcePath()));
        // addOption skips a null or blank value, so an unset target or encoding adds nothing.
        addOption("-target", getTarget());
        addOption("-encoding", getEncoding());
        addOption("-d", addQuote(getOutputPath()));
        addFiles(getFiles());
    }

    /**
     * Quotes each entry that contains a space and joins the entries again with the platform
     * separator. With ":" as separator, lib/a.jar:my libs/b.jar becomes lib/a.jar:"my libs/b.jar".
     * Empty entries vanish, because StringTokenizer skips runs of separators.
     */
    private String prepareClasspath(String classpath) {
        // No classpath given: the option is left out
        if (classpath == null) {
            return null;
        }

        StringBuffer buffer = new StringBuffer();
        String delim = String.valueOf(File.pathSeparatorChar);

        StringTokenizer tok = new StringTokenizer(classpath, delim);

        while (tok.hasMoreElements()) {
            String token = tok.nextElement().toString();
            token = addQuote(token);

            if (buffer.length() > 0) {
                buffer.append(delim);
            }

            buffer.append(token);
        }

        return buffer.toString();
    }

    /**
     * Wraps the value in double quotes only when it is non-blank and contains a space; null and
     * all other values come back unchanged.
     */
    private String addQuote(String value) {
        String result = value;

        if (result != null && result.trim().length() > 0 && result.indexOf(" ") >= 0) {
            result = new StringBuffer().append("\"").append(result).append("\"").toString();
        }

        return result;
    }

    /**
     * Splits at spaces outside double quotes and drops the quote marks; runs of spaces give no
     * empty arguments. For example, "/my jdk/bin/javac" -g gives the two arguments /my
     * jdk/bin/javac and -g.
     */
    private String[] toArguments(String command) {
        List args = new ArrayList();
        StringBuffer arg = new StringBuffer();
        boolean quoted = false;

        for (int i = 0; i < command.length(); i++) {
            char c = command.charAt(i);

            if (c == '"') {
                quoted = !quoted;
            } else if (c == ' ' && !quoted) {
                if (arg.length() > 0) {
                    args.add(arg.toString());
                    arg.setLength(0);
                }
            } else {
                arg.append(c);
            }
        }

        if (arg.length() > 0) {
            args.add(arg.toString());
        }

        return (String[]) args.toArray(new String[args.size()]);
    }

    /**
     * The files array must not be null; each file is appended after a space and is quoted if it
     * holds a space.
     */
    private void addFiles(String[] files) {
        for (int x = 0; x < files.length; x++) {
            m_command.append(" ");
            String file = files[x];
            file = addQuote(file);
            m_command.append(file);
        }
    }

    /**
     * The space, the option name, another space and the value are written together or not at all,
     * so for example "-d" never appears without its path.
     */
    private void addOption(String option, String value) {
        if (value != null && value.trim().length() > 0) {
            m_command.append(" ");
            m_command.append(option);
            m_command.append(" ");
            m_command.append(value);
        }
    }

    /**
     * Compile files represented by this obj.
     *
     * @return Result of compilation, return code of javac.
     */

    public int compile() {
        init();

        // Status messages show only the last path part of the first file, so at least one file is
        // required. With separator "/", src/Test.java gives Test.java.
        String target = getFiles()[0];
        target = target.substring(target.lastIndexOf(File.separator) + 1, target.length());

        if (getListener() != null) {
            getListener().clear();
            getListener().printStatus(new StringBuffer().append("Compiling ").append(target).toString());
        }

        debug(new StringBuffer().append("Compiling ").append(m_files).toString());
        debug(new StringBuffer().append("Using: ").append(m_command.toString()).toString());

        // Stays -1 if starting the process or waiting for it fails.
        int result = -1;
        int errorCount = 0;

        try {
            Runtime runtime = Runtime.getRuntime();
            // The command is split into arguments at spaces outside quotes, and the added quotes
            // are removed, so quoted values stay grouped.
            Process process = runtime.exec(toArguments(m_command.toString()), null);

            InputStream stderr = process.getErrorStream();
            InputStreamReader isr = new InputStreamReader(stderr);

            BufferedReader br = new BufferedReader(isr);
            String line = null;

            List lines = new ArrayList(INITIAL_SIZE);

            while ((line = br.readLine()) != null) {
                // A header line closes the group gathered so far and starts a new one. The size
                // check keeps a header on the very first line from firing an empty group.
                if (split(line) && lines.size() > 0) {
                    fireError(lines);
                    lines = new ArrayList(INITIAL_SIZE);
                }

                lines.add(line);
                debug(line);
            }

            // The last group is fired after the stream ends, and only it is counted. So the
            // success message appears only when javac wrote nothing to its error stream and exited
            // with 0.
            if (lines.size() > 0) {
                fireError(lines);
                errorCount++;
            }

            result = process.waitFor();
        } catch (InterruptedException ie) {
            // Empty
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            debug(new StringBuffer().append("Done with exit code: ").append(result).toString());
        }

        if (errorCount == 0 && result == 0 && getListener() != null) {
            getListener().printStatus(new StringBuffer().append(target).append(" compiled successfully").toString());
        }

        return result;
    }

    /**
     * Reads from the right: message, then a number, then a file part; a missing part throws and
     * gives false.
     */
    private boolean split(String line) {
        boolean result = false;
        BackwardsTokenizer tok = new BackwardsTokenizer(line, ":");

        try {
            String chunk = null;
            // For src/Test.java:7: bad, the chunks are " bad", then "7", which must parse as a
            // number, then the file part. A line such as 7: bad fails at the third call, because
            // nothing is left.
            chunk = tok.nextElement();

            chunk = tok.nextElement();
            Integer.parseInt(chunk);

            chunk = tok.nextElement();

            result = true;
        } catch (StringIndexOutOfBoundsException sioob) {
            // Empty
        } catch (NumberFormatException nfe) {
            // Empty
        }

        return result;
    }

    private void fireError(List lines) {
        String file = null;
        String num = null;
        String desc = null;

        if (lines.get(0) == null) {
            return;
        }

        String line = lines.get(0).toString();

        // With separator "/", src/Test.java:7: bad gives desc " bad" with its leading space, num
        // "7" kept as text, name "Test.java" and path "src/".
        BackwardsTokenizer tok = new BackwardsTokenizer(line, ":");

        // If a part is missing, the group is dropped and the listener is not called.
        try {
            desc = tok.nextElement();
            num = tok.nextElement();
            file = tok.nextElement();

            File f = new File(file);
            String name = f.getName();
            String path = f.getPath();
            path = path.substring(0, path.indexOf(name));

            // The second line of the group, if there is one, adds the text after its last colon to
            // the description.
            String symbol = getSymbol(lines.size() > 1 ? (String) lines.get(1) : null);

            if (symbol != null) {
                desc = new StringBuffer().append(desc).append(" ").append(symbol).toString();
            }

            if (m_listener != null) {
                m_listener.error(num, desc, name, path);
            }
        } catch (StringIndexOutOfBoundsException sioob) {
            // Empty
        }
    }

    /**
     * Returns the text after the line's last colon, or null for a null line or a line without a
     * colon.
     */
    private String getSymbol(String line) {
        String result = null;

        if (line != null) {
            BackwardsTokenizer tok = new BackwardsTokenizer(line, ":");

            if (tok.hasMoreElements()) {
                result = tok.nextElement();
            }
        }

        return result;
    }

    private void debug(String message) {
        if (DEBUG) {
            System.err.println(message);
        }
    }

    /**
     * Compiles one sample file with the same folder as source and output, no classpath and no
     * listener, and ignores the exit code.
     */
    public static void main(String[] args) {
        String javaHome = "C:/j2sdk1.4.2_05";
        String path = "C:/TEMP/sources";
        String[] files = {"C:/TEMP/sources/Test.java"};

        CompilerStrategy compiler = new CompilerStrategy(javaHome, null, path, path, files, null);
        compiler.compile();
    }


    /**
     * Tokenizer that hands out the pieces of a string from the end towards the start.
     */
    private class BackwardsTokenizer {
        private String m_decomposed;
        private String m_delim;

        public BackwardsTokenizer(String text, String delim) {
            m_decomposed = text;
            m_delim = delim;
        }

        /**
         * True only while a delimiter remains, so it is already false before the leftmost piece is
         * taken.
         */
        public boolean hasMoreElements() {
            return (m_decomposed.indexOf(m_delim) >= 0);
        }

        public String nextElement() {
            // Splits at the last delimiter; with none, the whole remaining text is returned, and
            // a call with nothing left throws.
            int index = m_decomposed.lastIndexOf(m_delim);
            if (index < 0 && m_decomposed.length() == 0) {
                throw new StringIndexOutOfBoundsException(index);
            }
            // For "a:b:c", successive calls return "c", "b", then "a"; after that the text is
            // empty and the next call throws.
            String result = m_decomposed.substring(index + 1, m_decomposed.length());
            m_decomposed = index < 0 ? "" : m_decomposed.substring(0, index);

            return result;
        }
    }
}
