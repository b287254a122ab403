/*
 * Generates test stacked files, each with a matching index file, from an IndexBuilderParm. setParm
 * must run first: it builds value generators for file-level and document-level properties, placing
 * each one in either a resetable or a fixed array, and it prepares the output directory and the
 * optional binary document content. doit then loops over sections; writeSection draws file values
 * and resolves each file name through job variables fed by those values, and writeFile writes each
 * document's pages into the stacked file while recording topics and address ranges in an
 * Index50Storage that is saved in re-format. Resetable generators restart after every section,
 * while fixed ones keep running across the whole job.
 */
package com.selverix.d2e.util.repositoryindex;

import com.selverix.d2e.util.repositoryindex.parm.CounterParm;
import com.selverix.d2e.util.repositoryindex.parm.IndexBuilderParm;
import com.selverix.d2e.util.repositoryindex.parm.ListParm;
import com.selverix.d2e.util.repositoryindex.parm.NameParm;
import com.selverix.d2e.util.repositoryindex.parm.NumberParm;
import com.selverix.d2e.util.repositoryindex.parm.PropertyDefParm;
import com.selverix.d2e.util.repositoryindex.parm.WeightedFormulaParm;
import com.selverix.framework.util.FileUtil;
import com.selverix.framework.util.JobVarResolver;
import com.selverix.framework.util.parmobject.ParmObjectReader;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;

/*
 * Builds a test job
 */
public class IndexBuilder
{

	private IndexBuilderParm parm;
	private File baseDir;
	private File outputDir;
	
	private String[] filePropertyNames;
	/**
	 * Parallel to filePropertyNames. Each slot holds its generator in exactly one of the resetable
	 * or fixed arrays and null in the other, or null in both when createGenerator returns null.
	 */
	private AbstractValueGenerator[] resetableFileGenerators;
	private AbstractValueGenerator[] fixedFileGenerators;
	/**
	 * Current file values. nextValues overwrites the slots and also publishes each value to
	 * jobProperties.
	 */
	private String[] fileValues;
	private String[] docPropertyNames;
	private AbstractValueGenerator[] resetableDocGenerators;
	private AbstractValueGenerator[] fixedDocGenerators;
	/**
	 * Nothing ever writes into this array. writeFile clones it, so each document starts from an
	 * array of nulls.
	 */
	private String[] docValues;
	/**
	 * Slot of the extra doc property that carries the page count, or -1 when no page count index
	 * name is configured.
	 */
	private int pageIndexPos = -1;
	private WeightedFormulaGenerator pageCountGenerator = null;
	/**
	 * Stays null unless a binary doc file is configured; when it is set, every document consists
	 * of these bytes.
	 */
	private byte[] binaryDocBytes;
	
	/**
	 * Shared by both resolvers. nextValues stores file property values here under their property
	 * names.
	 */
	private Properties jobProperties;
	private JobVarResolver jobVarResolver;
	/**
	 * Swapped with jobVarResolver for every file in writeSection.
	 */
	private JobVarResolver spareJobVarResolver;
	
	
	private String parmFileName= "IndexBuilderParm.txt";
	
	/**
	 * Reads parameters from IndexBuilderParm.txt in the working directory. getParentFile() of a
	 * bare name is null, and new File(null, child) resolves the child against the working
	 * directory, so the output path is relative to it as well. Exceptions are printed, and "Done!"
	 * is printed in every case.
	 */
	public static void main(String[] args)
	{
		try
		{
			IndexBuilder driver = new IndexBuilder();
			IndexBuilderParm parm = new IndexBuilderParm();
			
			File file = new File("IndexBuilderParm.txt");
			ParmObjectReader.importParmObject(file,parm,null);
			
			driver.setParm(parm,file.getParentFile());
			driver.doit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		System.out.println("Done!");
	}
	
	public void setParm(IndexBuilderParm parm,File baseDir)
	{
		this.parm = parm;
		
		jobProperties = new Properties();
		// Both resolvers wrap the parm's original resolver under the "job" name and read the same
		// jobProperties, so values stored once are visible through either one.
		jobVarResolver = new JobVarResolver(this.parm.getPoJobVarResolver(),"job",jobProperties);
		spareJobVarResolver = new JobVarResolver(this.parm.getPoJobVarResolver(), "job", jobProperties);
		this.parm.setPoJobVarResolver(jobVarResolver);
		
		this.baseDir = baseDir;
		this.outputDir = new File(this.baseDir,this.parm.getOutputPath());
		this.outputDir.mkdirs();
		
		String binfile = parm.getBinaryDocFile();
		// An empty name means documents are written as generated text instead of a fixed binary.
		if (binfile.length() > 0)
		{
			try
			{
				binaryDocBytes = FileUtil.getFileBytes(new File(baseDir,binfile));
			} catch (Exception e)
			{
				throw new RuntimeException("Cannot read binary doc file: " + binfile,e);
			}
		}
		
		int count = this.parm.getFilePropertiesCount();
		this.filePropertyNames = new String[count];
		this.fileValues = new String[count];
		this.resetableFileGenerators = new AbstractValueGenerator[count];
		this.fixedFileGenerators = new AbstractValueGenerator[count];
		
		for (int i = 0; i < count; i++)
		{
			PropertyDefParm pd = this.parm.getFileProperties(i);
			this.filePropertyNames[i] = pd.getName();
			AbstractValueGenerator gen = createGenerator(pd);
			if (pd.getResetable())
				this.resetableFileGenerators[i] = gen;
			else
				this.fixedFileGenerators[i] = gen;
		}

		count = this.parm.getDocPropertiesCount();
		int size = count;
		String pageIndexName = this.parm.getPageCountIndexName();
		this.pageIndexPos = -1;
		String pageCountFormula = this.parm.getPagesPerDoc();
		// An empty formula defaults to "1", which gives every document one page.
		if (pageCountFormula.length() == 0) pageCountFormula = "1";
		this.pageCountGenerator = WeightedFormulaGenerator.getInstance(pageCountFormula,0L); 
		// The page count gets its own index slot after the configured doc properties; for example,
		// 3 doc properties put it in slot 3 and make the arrays size 4.
		if (pageIndexName.length() > 0)
		{
			pageIndexPos = count;
			size++;
		}
		this.docPropertyNames = new String[size];
		this.docValues = new String[size];
		this.resetableDocGenerators = new AbstractValueGenerator[size];
		this.fixedDocGenerators = new AbstractValueGenerator[size];

		for (int i = 0; i < count; i++)
		{
			PropertyDefParm pd = this.parm.getDocProperties(i);
			this.docPropertyNames[i] = pd.getName();
			AbstractValueGenerator gen = createGenerator(pd);
			if (pd.getResetable())
				this.resetableDocGenerators[i] = gen;
			else
				this.fixedDocGenerators[i] = gen;
		}
		if (this.pageIndexPos > -1)
		{
			this.docPropertyNames[this.pageIndexPos] = pageIndexName;
			// Placing it in the resetable array lets nextValues draw it once per document and lets
			// doit reset it after each section.
			this.resetableDocGenerators[this.pageIndexPos] = pageCountGenerator;
		}
		
	}

	public void doit() throws Exception
	{
		int sections = parm.getNumberOfSections();
		int files = parm.getNumberOfFilesPerSection();
		
		for(int s=0;s<sections;s++)
		{
			writeSection(files,s);
			
			// Reset for next group - this makes sure groups look different to each other!
			resetGenerators(resetableFileGenerators);
			// Fixed generators are never reset, so their sequences continue across sections.
			resetGenerators(resetableDocGenerators);
		}
	}
	
	private void writeSection(int fileCount,int section) throws Exception
	{
		// Fixed file values are drawn once per section and stay in their slots while the resetable
		// slots change per file, because nextValues skips null generators.
		nextValues(fixedFileGenerators,fileValues);

		for(int i=0;i<fileCount;i++)
		{
			// Resetable file values are generated per file, fixed ones once per section.
			nextValues(resetableFileGenerators,fileValues);
			
			// Swap resolvers so the file name pattern is resolved with the current values
			JobVarResolver jvr = this.jobVarResolver;
			// nextValues has just stored the file values in jobProperties; the parm then resolves
			// the file name pattern through the resolver swapped in here.
			this.parm.setPoJobVarResolver(spareJobVarResolver);
			this.jobVarResolver = spareJobVarResolver;
			this.spareJobVarResolver = jvr;
			String stackedFn = this.parm.getFilenamePattern();
			System.out.println("Starting file " + stackedFn);
			String indexFn = stackedFn + ".index";
			
			writeFile(stackedFn, indexFn, parm.getNumberOfDocPerFile());
		}
	}

	private void writeFile(String stackedFn, String indexFn, int docCount) throws Exception
	{
		OutputStream stackedFos = null;
		OutputStream indexFos = null;
		try
		{
			stackedFos = new FileOutputStream(new File(this.outputDir, stackedFn));
			stackedFos = new BufferedOutputStream(stackedFos, 60000);
			indexFos = new FileOutputStream(new File(this.outputDir, indexFn));
			indexFos = new BufferedOutputStream(indexFos, 60000);
	
			Index50Storage is = new Index50Storage(docCount);
			// The file index is set only when at least one file property exists.
			if (filePropertyNames.length > 0)
			{
				is.setFileIndex(filePropertyNames, fileValues);
			}
			is.setDocIndexNames(docPropertyNames);
	
			// Addresses are 1-based byte positions within the stacked file. Section numbers s
			// restart at 1 for every file.
			long offset = 1;
			long length = 0L;
			StringBuffer data = new StringBuffer(200);
			int pagesPerSection = parm.getPagesPerSection();
			
			int s = 1;
			for (int i = 0; i < docCount; i++)
			{
				String[] docIndexValues = docValues.clone();
				// Doc generators of both kinds produce a new value for each document. The
				// resetable pass must run first, because it draws the page count that lastInt
				// reads below.
				nextValues(resetableDocGenerators, docIndexValues);
				nextValues(fixedDocGenerators, docIndexValues);
	
				Index50Topic topic = new Index50Topic();
				topic.setValues(docIndexValues);
				
				int pageCount = 1;
				// With a page count index, the page count reuses the value already stored in the
				// document's index, so the two match. Otherwise a fresh value is drawn.
				if (this.pageIndexPos != -1) pageCount = this.pageCountGenerator.lastInt();
				else pageCount = this.pageCountGenerator.nextInt();
				
				if (binaryDocBytes != null)
				{
					stackedFos.write(binaryDocBytes);
					length = binaryDocBytes.length;
					topic.addSectionNumber(s,s);
					s++;
					// The whole binary is one section that claims pageCount pages. For example,
					// 500 bytes at offset 1 cover 1 to 500, and the next document starts at 501,
					// with no separator byte.
					is.addSection(offset, offset + length - 1, pageCount);
					offset += length;
				}
				else
				{
					data.setLength(0);
					int pins = 0;
					for(int p=1;p<=pageCount;p++)
					{
						// Pages within one section are separated by a form feed inside the data.
						if (data.length() > 0) data.append('\f');
						data.append("Hi, this is a test document, page=");
						data.append(p);
						data.append(", section=").append(s);
						data.append("\n");
						for (int x = 0; x < docIndexValues.length; x++)
						{
							data.append(this.docPropertyNames[x]);
							data.append(" = ");
							data.append(docIndexValues[x]);
							data.append("\n");
						}
						pins++;
			
						// A section is flushed after pagesPerSection pages or on the last page;
						// for example, 5 pages with 2 per section give sections of 2, 2 and 1
						// pages. A pagesPerSection of zero or less never matches pins, so each
						// document becomes a single section.
						if (pins == pagesPerSection || p == pageCount)
						{
							// getBytes() uses the platform default charset, so the byte lengths
							// depend on it.
							byte[] bytes = data.toString().getBytes();
							stackedFos.write(bytes);
							stackedFos.write(12);
							length = bytes.length;
							topic.addSectionNumber(s,s);
							is.addSection(offset, offset + length - 1,pins);
							// For example, 100 bytes written at offset 1 make section 1 to 100,
							// the form feed sits at 101, and the next section starts at 102.
							offset = offset + length + 1; // +1 due to FF
							s++;
							data.setLength(0);
							pins = 0;
						}
					}
				}
				is.addTopic(topic);
			}
			
			is.saveIndexReFormat(indexFos);
			indexFos.close();
			// Nulling after a successful close stops the finally block from closing the stream
			// again; on an exception, the finally block closes whatever is still open.
			indexFos = null;
			stackedFos.close();
			stackedFos = null;
		}
		finally
		{
			closeQuietly(indexFos);
			closeQuietly(stackedFos);
		}
	}
	
	private void closeQuietly(Closeable stream)
	{
		if (stream != null)
		{
			try
			{
				stream.close();
			}
			catch (IOException closeEx)
			{}
		}
	}
	
	private void nextValues(AbstractValueGenerator[] gen,String[] values)
	{
		// An identity check: only the fileValues array itself triggers publishing to
		// jobProperties. Doc values go into a clone, so they never do.
		boolean isFile = values == this.fileValues;
		for(int i=0;i<gen.length;i++)
		{
			AbstractValueGenerator g = gen[i];
			// A null slot keeps whatever value the array already holds, which lets the fixed and
			// resetable passes fill different slots of the same array.
			if (g != null)
			{
				String v = g.next();
				values[i] = v;
				if (isFile)
				{
					String n = filePropertyNames[i];
					this.jobProperties.setProperty(n,v);
				}
			}
		}
	}
	
	private void resetGenerators(AbstractValueGenerator[] gen)
	{
		for(int i=0;i<gen.length;i++)
		{
			AbstractValueGenerator g = gen[i];
			if (g != null)
			{
				g.reset();
			}
		}		
	}
	
	/**
	 * Returns null for any parm type not listed, which leaves that property without a generator.
	 */
	private AbstractValueGenerator createGenerator(PropertyDefParm pd)
	{
		AbstractValueGenerator gen = null;
		
		if (pd instanceof CounterParm)
		{
			CounterParm cp = (CounterParm) pd;
			CounterGenerator cg = new CounterGenerator(cp.getStart(), cp.getSeed());
			gen = cg;
		}
		else if (pd instanceof ListParm)
		{
			ListParm lp = (ListParm) pd;
			int vc = lp.getValueCount();
			String[] values = new String[vc];
			int wc = lp.getWeightCount();
			int[] weight = null;
			// Weights are used only when there is exactly one weight per value; otherwise the list
			// generator is built without weights.
			if (wc == vc)
			{
				weight = new int[wc];
			}
			for (int j = 0; j < vc; j++)
			{
				values[j] = lp.getValue(j);
				if (weight != null)
				{
					weight[j] = lp.getWeight(j);
				}
			}
			
			ListValueGenerator lg;
			if (weight != null)
				lg = new ListValueGenerator(values,weight,lp.getSeed());
			else
				lg = new ListValueGenerator(values,lp.getSeed());
				
			gen = lg;
		}
		else if (pd instanceof NumberParm)
		{
			NumberParm np = (NumberParm) pd;
			int vc = np.getValueCount();
			int[] min = new int[vc];
			int[] max = new int[vc];
			for (int j = 0; j < vc; j++)
			{
				String v = np.getValue(j);
				int pos = v.indexOf('-');
				// A '-' after the first character splits a range: "5-10" gives 5 to 10, while "20"
				// gives 1 to 20. A leading minus, as in "-5", is not treated as a separator.
				if (pos > 0)
				{
					min[j] = Integer.parseInt(v.substring(0, pos));
					max[j] = Integer.parseInt(v.substring(pos + 1));
				} else
				{
					min[j] = 1;
					max[j] = Integer.parseInt(v);
				}
			}
			NumberValueGenerator ng = new NumberValueGenerator(min, max, np.getDecimal(), np.getMultiply(), np.getPad(), np.getSeed());
			gen = ng;
		}
		else if (pd instanceof NameParm)
		{
			NameParm np = (NameParm) pd;
			NameGenerator ng = new NameGenerator(new File(np.getCsvFileOfNames()),pd.getSeed());
			gen = ng;
		}
		else if (pd instanceof WeightedFormulaParm)
		{
			WeightedFormulaParm wf = (WeightedFormulaParm) pd;
			WeightedFormulaGenerator wfg = WeightedFormulaGenerator.getInstance(wf.getFormula(),pd.getSeed()); 
			gen = wfg;
		}
		
		return gen;
	}
}
