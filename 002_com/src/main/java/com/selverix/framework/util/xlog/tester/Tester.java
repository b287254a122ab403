/*
 * Runs a multi-threaded load test of the transaction recorder and then prints the summary history.
 * main starts a DocPagesSummaryRecorder and the CSTransactionRecorder singleton, then starts six
 * MyThread workers that share that recorder and one ModifiableInt. The ModifiableInt is first a
 * start gate: workers block while it is 0 and are released together when main sets it to the
 * thread count. It then counts down: each worker decrements it when done, and main waits for it to
 * reach 0. Only then does main shut down both recorders and print the summary.
 */
package com.selverix.framework.util.xlog.tester;

import com.selverix.d2e.util.ModifiableInt;
import com.selverix.framework.util.xlog.AbstractSummaryRecorder;
import com.selverix.framework.util.xlog.Formatter;
import com.selverix.framework.util.xlog.ITransactionRecorder;
import com.selverix.framework.util.xlog.RecorderIdentification;
import com.selverix.framework.util.xlog.impl.BlobTransaction;
import com.selverix.framework.util.xlog.impl.CSTransactionRecorder;
import com.selverix.framework.util.xlog.impl.DocPagesSummaryRecorder;
import com.selverix.framework.util.xlog.impl.EDocTransaction;
import com.selverix.framework.util.xlog.impl.SimpleTransaction;

import java.io.File;

public class Tester {

	/**
	 * Fixed ids shared by every worker; BPM_UID is passed as the second setCommon argument of the
	 * FE and DT start records.
	 */
	static public String BPM_UID = "Job-20131115_0735_001";
	static public String FE_UID = "Job-20131115_0735_002";
	static public String DT_UID = "Job-20131115_0735_003";
	
	public static void main(String[] args) {
		try {
			AbstractSummaryRecorder ssr = new DocPagesSummaryRecorder(new File("c:/bg/run"), RecorderIdentification.constructInstance("noLicId", "noConfidId", "noCust", "tester"));
			// The summary log is started before any transaction recorder exists or any record is
			// written.
			ssr.startSummaryLog(false);
			
			// Write entries
			long time = System.currentTimeMillis();

			// initInstance must run before getInstance; the single instance it creates is handed
			// to every worker, so recordTransaction is called from six threads at once.
			CSTransactionRecorder.initInstance (new File("c:/bg/run"), "user01", null);
			ITransactionRecorder x = CSTransactionRecorder.getInstance();
			// Shared monitor and counter: 0 keeps workers waiting, main sets it to the thread
			// count, and each worker decrements it on exit.
			ModifiableInt mi = new ModifiableInt(0);
			
			int threads = 6;
			for (int i = 0; i < threads; i++) {
				Thread t = new MyThread (x,mi); t.start();
			}

			// Setting the count and calling notifyAll under the same lock releases all waiting
			// workers; a worker that reaches its wait loop later sees a nonzero count and does not
			// block.
			synchronized (mi) {
				mi.m_i = threads;
				mi.notifyAll();
			}
			
			synchronized (mi) {
				// The loop re-checks the count after every wakeup, so only the last worker's
				// notify, which happens at 0, ends the wait.
				while (mi.m_i > 0) {
					System.out.println ("Main thread waiting...");
					mi.wait();
				}
			}
			System.out.println ("Main thread shutting down...");
			
			// Close log
			time = System.currentTimeMillis() - time;
			System.out.println ("Finished in " + time + "ms.");
			// Recorders are shut down only after every worker has decremented the count, so no
			// thread is still recording.
			x.shutdown();
			ssr.shutdown();
			StringBuilder sb = new StringBuilder();
			ssr.getSummaryHistory().toStringBuilder(sb, 'M');
			System.out.println (sb.toString());
			
		} catch (Exception e) { e.printStackTrace(); };
	}

	/**
	 * Worker that waits on the shared gate, records one fixed script of transactions through the
	 * shared recorder, then counts itself out.
	 */
	private static class MyThread extends Thread {
		ITransactionRecorder recorder;
		ModifiableInt mi;
		MyThread (ITransactionRecorder x, ModifiableInt m) { recorder = x;  mi = m; }
		@Override public void run() {
			synchronized (mi) {
				// An interrupt is only printed, and the loop goes back to waiting until the count
				// is nonzero.
				while (mi.m_i == 0) {
					try {
						mi.wait();
					} catch (InterruptedException ex) {
						ex.printStackTrace();						
					}
				}
			}			
			try {
				Formatter formatter = Formatter.borrowFormatter();
				
				// One SimpleTransaction is reused through reset and setCommon for every record
				// this thread writes.
				SimpleTransaction t = new SimpleTransaction ("BPM", ""); 
				t.setCommon(BPM_UID, "", ""); 
				recorder.recordTransaction (t, formatter);
				
				t.reset ("BSV", "xFileEvent");
				t.setCommon(FE_UID, BPM_UID, ""); 
				t.setCols(new String[] {"/path/foo.xFileEvent"});
				recorder.recordTransaction (t, formatter);

				t.reset ("BSV", "d2esys");
				t.setCommon(DT_UID, BPM_UID, ""); 
				t.setCols(new String[] {"/path/foo.d2esys"});
				recorder.recordTransaction (t, formatter);
				
				t.reset("PPJ", "");
				t.setCommon("Prof-001", null, null);
				t.setCols (new String[] {"xProcessFlow", "/path/afp2pdf.xProcessFlow", "d2eproj", "custom"});
				recorder.recordTransaction(t, formatter);

				t.reset("PDJ", "");
				t.setCommon("Prof-002", null, null);
				t.setCols (new String[] {"d2eproj", "/path/afp2pdf.d2eproj", "VAFPP", "VPDFG"});
				recorder.recordTransaction(t, formatter);

				String pj = "Job-20131115_0736_00";
				String dj1 = "afp2pdf_";
				String dj2 = "_1384522541961";
				
				EDocTransaction edoc = new EDocTransaction(); 
				
				// Per thread, five opening records plus 28000 iterations of four records, 5600
				// blob records and three closing records give 117608 records; six threads give
				// 705648.
				for (int i = 1; i <= 28000; i++) {
					String pjob = pj+i;
					String djob = dj1+i+dj2;

					// pjob is pj with i appended and djob is i between dj1 and dj2; the BDOC
					// record names pjob as the second setCommon argument.
					t.reset("BPJ", "FE");
					t.setCommon(pjob, FE_UID, "Prof-001");
					t.setCols(new String[] {"watchdir/path/File_"+i+".afp"});
					recorder.recordTransaction(t, formatter);
					
					t.reset("BDOC", "");
					t.setCommon(djob, pjob, "Prof-002");
					t.setCols(null);
					recorder.recordTransaction(t, formatter);

					// On every fifth iteration (i = 5, 10, …, 28000, which is 5600 times), edoc
					// gets 4 instead of 0 in its fourth argument, and a MSG blob linked to djob is
					// written.
					if (i % 5 == 0) {
						edoc.setValues(djob, 222, true, 4, 1, 10, 1, 10);
						recorder.recordTransaction(edoc, formatter);
						
						BlobTransaction blob = new BlobTransaction ("MSG");
						blob.setCommon("BLOB-1", djob, null);
						String bs = "Warning\tFontNotLocated(FontEnvironment)\tFont \"Arial Bold\" is defined in the OpenType font catalog but could not be loaded from a repository.";
						blob.setBlobData(bs);
						recorder.recordTransaction(blob, formatter);
					}
					else {
						edoc.setValues(djob, 222, true, 0, 1, 10, 1, 10);
						recorder.recordTransaction(edoc, formatter);
					}
					
					t.reset("EPJ", "");
					t.setCommon(pjob, "", "");
					t.setMeta("x=y;z=3");
					recorder.recordTransaction(t, formatter);
				}
				
				t.reset ("ESV", "xFileExent");
				t.setCommon(FE_UID, "", ""); 
				t.setMeta("files=5");
				recorder.recordTransaction(t, formatter);
				
				t.reset ("ESV", "d2esys");
				t.setCommon(DT_UID, "", ""); 
				t.setMeta("jobcount=5");
				recorder.recordTransaction(t, formatter);
				
				t.reset ("EPM", "");
				t.setCommon(BPM_UID, "", ""); 
				recorder.recordTransaction(t, formatter);

				System.out.println ("Thread ending...");
			
			} catch (Exception ex2) {
				ex2.printStackTrace();				
			}
			// This runs even when recording threw, because that exception is caught above, so main
			// is never left waiting for this worker; only the worker that brings the count to 0
			// wakes main.
			synchronized (mi) { mi.m_i--; if (mi.m_i == 0) mi.notifyAll(); }			
		}
	}
}
