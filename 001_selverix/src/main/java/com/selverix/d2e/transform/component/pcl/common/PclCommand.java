/*
 * Represents a two-letter command with optional float parameters. Each constant packs its two
 * letters as first * 256 + second, the same layout toString unpacks with code / 256 and code %
 * 256. Parameters are attached separately after construction.
 */
package com.selverix.d2e.transform.component.pcl.common;

public class PclCommand implements PclElement {

  /**
   * For example 17231 splits into 67 ('C') and 79 ('O'), which matches the name commandCO. The
   * constants are grouped in blocks, but each follows this layout.
   */
  public static final int commandCO = 17231;
  public static final int commandDF = 17478;
  public static final int commandIN = 18766;
  public static final int commandIP = 18768;
  public static final int commandIR = 18770;
  public static final int commandIW = 18775;
  public static final int commandPG = 20551;
  public static final int commandRO = 21071;
  public static final int commandRP = 21072;
  public static final int commandSC = 21315;

  public static final int commandAA = 16705;
  public static final int commandAR = 16722;
  public static final int commandAT = 16724;
  public static final int commandBR = 16978;
  public static final int commandBZ = 16986;
  public static final int commandCI = 17225;
  public static final int commandPA = 20545;
  public static final int commandPD = 20548;
  public static final int commandPE = 20549;
  public static final int commandPR = 20562;
  public static final int commandPU = 20565;
  public static final int commandRT = 21076;

  public static final int commandEA = 17729;
  public static final int commandEP = 17744;
  public static final int commandER = 17746;
  public static final int commandEW = 17751;
  public static final int commandFP = 18000;
  public static final int commandPM = 20557;
  public static final int commandRA = 21057;
  public static final int commandRR = 21074;
  public static final int commandWG = 22343;

  public static final int commandAD = 16708;
  public static final int commandCF = 17222;
  public static final int commandCP = 17232;
  public static final int commandDI = 17481;
  public static final int commandDR = 17490;
  public static final int commandDT = 17492;
  public static final int commandDV = 17494;
  public static final int commandES = 17747;
  public static final int commandFI = 17993;
  public static final int commandFN = 17998;
  public static final int commandLB = 19522;
  public static final int commandLO = 19535;
  public static final int commandSA = 21313;
  public static final int commandSB = 21314;
  public static final int commandSD = 21316;
  public static final int commandSI = 21321;
  public static final int commandSL = 21324;
  public static final int commandSR = 21330;
  public static final int commandSS = 21331;
  public static final int commandTD = 21572;

  public static final int commandAC = 16707;
  public static final int commandFT = 18004;
  public static final int commandLA = 19521;
  public static final int commandLT = 19540;
  public static final int commandPW = 20567;
  public static final int commandRF = 21062;
  public static final int commandSM = 21325;
  public static final int commandSP = 21328;
  public static final int commandSV = 21334;
  public static final int commandTR = 21586;
  public static final int commandUL = 21836;
  public static final int commandWU = 22357;

  /**
   * Packed pair of letter codes, set once by the constructor and read only by toString.
   */
  int code;

  /**
   * Null until setParams is called, and toString then prints nothing after the command letters.
   * The array reference is stored as given.
   */
  float[] params;

  public PclCommand(int c) {
    code = c;
  }

  public void setParams(float[] p) {
    params = p;
  }

  /**
   * Code 17231 with params {1.0, 2.5} prints "Command = CO[1.0, 2.5]". Each value but the last is
   * followed by ", ", and the last one closes the bracket.
   */
  public String toString() {
    String result = "Command = " + (char) (code / 256) + (char) (code % 256);
    if (params != null) {
      result += "[";
      // The loop stops one short of the end so that the last value is written without a trailing
      // separator.
      for (int i = 0; i < (params.length - 1); i++) {
        result += params[i] + ", ";
      }
      result += params[params.length - 1] + "]";
    }
    return result;
  }

}
