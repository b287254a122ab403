/*
 * Turns a stream of PostScript tokens into higher-level objects by simulating part of the
 * interpreter. Operands collect on an operand stack and dictionaries on a dictionary stack, and a
 * set of operators consume operands to build dictionaries, arrays, procedures and wrapper arrays.
 * Objects the simulation does not absorb, such as comments and unknown operators, are handed out
 * one at a time through a single lookahead slot. reset must run before hasNext or next, since it
 * supplies the source and primes the lookahead, and both hasNext and next refill the slot through
 * advance.
 */
package com.selverix.d2e.transform.component.ps.parser;

import com.selverix.d2e.transform.component.ps.common.PsArray;
import com.selverix.d2e.transform.component.ps.common.PsComment;
import com.selverix.d2e.transform.component.ps.common.PsDelimiter;
import com.selverix.d2e.transform.component.ps.common.PsDictionary;
import com.selverix.d2e.transform.component.ps.common.PsInteger;
import com.selverix.d2e.transform.component.ps.common.PsName;
import com.selverix.d2e.transform.component.ps.common.PsObject;
import com.selverix.d2e.transform.component.ps.common.PsProcedure;
import com.selverix.d2e.transform.component.ps.common.PsTerminatedArray;

import java.util.Iterator;
import java.util.Stack;

/**
 * Iterator for PSObject instances.  Allows retrieval of subsequent objects simply using the next() method of the
 * Iterator interface.
 * NOTE: This is not synchronized or threadsafe.
 */
public class PsObjectIterator implements Iterator {
	/**
	 * Operands waiting for an operator; any left over are emitted once the source runs dry.
	 */
	Stack operandStack = new Stack();
	/**
	 * Dictionaries created by dict; reset pushes an empty one at the bottom.
	 */
	Stack dictStack  = new Stack();

	Iterator source = null;

	PsDictionary currentDict = null;
	/**
	 * Target of put with an integer index: the array most recently created by the array operator.
	 */
	PsArray currentArray = null;

	/**
	 * One-object lookahead; null means nothing is ready yet.
	 */
	PsObject pending = null;

	/**
	 * Resets this iterator to read from the Iterator <source>.
	 */
	public void reset(Iterator source) {
		this.source = source;

		//clear stacks
		operandStack.clear();
		dictStack.clear();

		//push initial context
		dictStack.push(new PsDictionary());
		currentDict = (PsDictionary)dictStack.peek();

		advance();
	}

	/**
	 * Advances the "pending" item one step forward
	 */
	public void advance() {
    // Once the source is exhausted, each call hands out one leftover operand, top of stack first,
    // until the stack is empty and pending stays null.
    if (!source.hasNext()) {
      if (operandStack.size() > 0) {
        pending = (PsObject)operandStack.pop();
      }
    	return;
    }

  	// Runs until some branch sets pending; tokens that only change the stacks are consumed without
  	// being emitted.
  	while (pending == null && source.hasNext()) {
  		PsObject obj = (PsObject)source.next();

  		if (obj instanceof PsComment) {
  			pending = obj;

  			continue;
  		}

  		if (obj instanceof PsDelimiter) {
  			PsDelimiter op = (PsDelimiter)obj;

  			// dict pops its size and pushes a new dictionary, which becomes current only on begin,
  			// so a def before begin still goes to the earlier dictionary.
  			if (op.equals("dict")) {
  				PsInteger num = (PsInteger)operandStack.pop();
  				PsDictionary dict = new PsDictionary(num.intValue());
  				dictStack.push(dict);
  			} else if (op.equals("array")) {
  				PsInteger num = (PsInteger)operandStack.pop();
  				currentArray = new PsArray(num.intValue());
  				operandStack.push(currentArray);
  			} else if (op.equals("begin")) {
  				currentDict = (PsDictionary)dictStack.peek();
  			} else if (op.equals("def")) {
					// The key was pushed before the value, so the value comes off first: "/x 5
					// def" stores 5 under x in currentDict.
					PsObject value = (PsObject)operandStack.pop();
  				PsName key = (PsName)operandStack.pop();

  				currentDict.put(key, value);
  			} else if (op.equals("end")) {
  				// The top dictionary moves onto the operand stack, so it is later consumed as an
  				// operand or emitted when input ends.
  				operandStack.push(dictStack.pop());
  				if (dictStack.size() > 0) {
  					currentDict = (PsDictionary) dictStack.peek();
  				} else {
  					currentDict = null;
  				}
  			} else if (op.equals("eexec")) {
  				// The operand of eexec is wrapped in a terminated array tagged with the operator,
  				// and that array is emitted.
  				PsArray arr = new PsTerminatedArray(op);

					PsObject arg = (PsObject)operandStack.pop();
  				arr.add(arg);

					pending = arr;
  			} else if (op.equals("for")) {
					// Removes the procedure and three integer operands of for; nothing is emitted
					// for it.
					PsObject proc = (PsObject)operandStack.pop();

  				PsInteger step = (PsInteger)operandStack.pop();
  				PsInteger limit = (PsInteger)operandStack.pop();
  				PsInteger initial = (PsInteger)operandStack.pop();
  			} else if (op.equals("ifelse")) {
  				PsArray arr = new PsTerminatedArray(op);

					// Operands come off in reverse, so the wrapper holds the condition, the
					// then-branch and the else-branch in source order.
					PsObject elseArg = (PsObject)operandStack.pop();
					PsObject thenArg = (PsObject)operandStack.pop();
					PsObject boolCond = (PsObject)operandStack.pop();

					arr.add(boolCond);
  				arr.add(thenArg);
  				arr.add(elseArg);

  				pending = arr;
  			} else if (op.equals(PsDelimiter.PROC_START)) {
  				// obj is still the opening brace on the first pass, so depth starts at 1 and the
  				// outer procedure is pushed; a nested closing brace folds the inner procedure into
  				// the one below it, so "{ 1 { 2 } }" leaves one procedure holding 1 and the inner
  				// procedure on the stack.
  				int depth = 0;
  				PsArray current = null;

  				while (true) {
  					if (!(obj instanceof PsDelimiter)) {
  						current.add(obj);
  					} else {
  						if (obj == PsDelimiter.PROC_START) {
  							depth++;
  							current = new PsProcedure();
  							operandStack.push(current);
  						} else if (obj == PsDelimiter.PROC_END ) {
  							depth--;
  							if (depth > 0) {
  								PsProcedure proc = (PsProcedure)operandStack.pop();
  								current = (PsProcedure)operandStack.peek();

  								current.add(proc);
  							} else {
  								break;
  							}
  						} else {
  							// Operators inside a procedure are stored without being run.
  							current.add(obj);
  						}
  					}

  					obj = (PsObject)source.next();
  				}
  			} else if (op.equals(PsDelimiter.ARRAY_START)) {
  				PsArray arr = new PsArray();
  				// Holds the enclosing arrays while a nested one is filled; a closing bracket with
  				// nothing stacked ends the outermost array, so "[1 [2] 3]" pushes one array
  				// holding 1, [2] and 3.
  				Stack outerArrays = new Stack();

  				while (true) {
  					obj = (PsObject)source.next();
  					if (obj instanceof PsDelimiter && ((PsDelimiter)obj).equals(PsDelimiter.ARRAY_START)) {
  						PsArray inner = new PsArray();
  						arr.add(inner);
  						outerArrays.push(arr);
  						arr = inner;
  						continue;
  					}
  					if (obj instanceof PsDelimiter && ((PsDelimiter)obj).equals(PsDelimiter.ARRAY_END)) {
  						if (outerArrays.isEmpty()) {
  							break;
  						}
  						arr = (PsArray)outerArrays.pop();
  						continue;
  					}

  					arr.add(obj);
  				}

  				operandStack.push(arr);
  			} else if (op.equals("put")) {
					PsObject value = (PsObject)operandStack.pop();
					PsObject index = (PsObject)operandStack.pop();

  				// Integer indexes go to currentArray and name indexes to currentDict; any other
  				// index leaves both operands on the stack in their original order.
  				if (index instanceof PsInteger) {
  					currentArray.set(((PsInteger)index).intValue(), value);
					} else if (index instanceof PsName) {
						currentDict.put((PsName)index, value);
					} else {
						operandStack.push(index);
						operandStack.push(value);
  				}
  			} else if (op.equals("known")) {
  				PsObject value = (PsObject)operandStack.pop();

  				// known is not evaluated; its operand is wrapped and pushed back as a single
  				// operand.
  				PsArray arg1 = new PsTerminatedArray(op);
  				arg1.add(value);

  				operandStack.push(arg1);
  			} else if (op.equals("dup")) {
            /* intentionally ignored */
  			} else if (op.equals("readonly")) {
  			/* intentionally ignored */
  			} else {
  				// Any other operator is emitted unchanged.
  				pending = obj;
  			}
  		} else {
 				// Tokens that are not operators are pushed as operands.
 				operandStack.push(obj);
  		}
  	}
	}

	/**
	 * Fulfills Iterator requirement; returns true if more items are on <code>source</code>
	 */
	public boolean hasNext() {
		// Fills the lookahead only when it is empty, so repeated calls read no further input.
		if (pending == null)
			advance();

		return (pending != null);
	}

	/**
	 * Fulfills Iterator requirement; returns the next PSObject item in <code>source</code>.
	 */
	public Object next() {
		// Returns the current lookahead and loads the next one; once nothing is left, this returns
		// null instead of throwing.
		PsObject next = pending;
		pending = null;

		advance();

		return next;
	}

	/**
	 * Fulfills Iterator requirement; does nothing.
	 */
	public void remove() {
	}
}
