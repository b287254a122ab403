package com.selverix.d2e.transform.component.pdf.generator;

import com.selverix.d2e.transform.component.pdf.common.PdfName;
import com.selverix.d2e.transform.component.pdf.common.PdfObject;
import com.selverix.d2e.util.D2eByteArrayOutputStream;
import com.selverix.d2e.util.debug.Debug;
import com.selverix.d2e.util.debug.DebugContext;

import java.io.IOException;

/**
 * LazyReference is a placeholder for a PdfObject that is resolved later.  Writing and encryption are delegated to it.
 */
class LazyReference extends PdfObject {
	private static final DebugContext logger = Debug.getDC("com.selverix.d2e.transform.component.pdf.generator.qf");

	private String name;
	private PdfName refType;
	private PdfWritable delegate;
	private PdfName resolvedType;
	private String key;
	private boolean loading = false;
	private boolean fulfilled = false;

	LazyReference(String name, PdfName refType, PdfWritable delegate) {
		super(11);
		DebugContext dc = logger;
		dc.entry();

		this.name = name;
		this.refType = refType;
		this.delegate = delegate;
		key = new StringBuffer().append(refType.getName()).append(name).toString();

		if (dc.isEnabled(9)) dc.log(9, toString());

		dc.exit();
	}

	String getName() {
		return name;
	}
	
	/**
	 * Returns the delegate.  The first caller finding none gets null and is expected to load it; later callers wait until it is set.
	 */
	public synchronized PdfWritable get() {
		// The first caller that finds no delegate sets loading and gets null, which makes it the
		// loader. Later callers wait until setDelegate or fulfill. An interrupt ends the wait and
		// returns whatever delegate is there, which may be null.
		while (delegate == null && !fulfilled) {
			if (loading) {
				try {
					wait();
				}
				catch (InterruptedException e) {
					break;
				}
			}
			else {
				loading = true;
				break;
			}
		}
		return delegate;
	}

	String getKey() {
		return key;
	}

	PdfName getRefType() {
		return refType;
	}

	PdfName getResolvedType() {
		return resolvedType;
	}

	void setResolvedType(PdfName resolvedType) {
		this.resolvedType = resolvedType;
	}

	/**
	 * The delegate stands in for the object, and all operations will be delegated to it.
	 */
	public synchronized void setDelegate(PdfWritable delegate) {
		this.delegate = delegate;
		loading = false;
		// Unlike fulfill, this leaves fulfilled false, so setting a null delegate here lets the
		// next get choose a new loader.
		fulfilled = false;
		notifyAll();
	}
	
	/**
	 * Sets the delegate and marks this reference as fulfilled, waking all waiting callers.
	 */
	public synchronized void fulfill(PdfWritable delegate) {
		// Once this is fulfilled, get returns without waiting even when the delegate is null.
		this.delegate = delegate;
		loading = false;
		fulfilled = true;
		notifyAll();
	}

	/**
	 * This is read without synchronization, so it may briefly show a value that is out of date.
	 */
	public boolean isFulfilled() {
		return fulfilled;
	}

	public String toString() {
		return new StringBuffer()
			.toString();
	}

	/**
	 * Fails if no delegate has been set yet.
	 */
	public int writeTo8(D2eByteArrayOutputStream stream) throws IOException {
		return ((PdfObject) delegate).writeTo8(stream);
	}

	public void encrypt(byte[] oKey) {
		((PdfObject) delegate).encrypt(oKey);
	}
}
