/*
 * Holds one constant notice string and no other members or logic.
 */
package com.ibm.xtools.analysis.codereview.java.j2ee;

public class CopyRight {

	public static final transient String IBMCopyRight = "\ufffd Copyright Example Vendor 2005, 2017. All rights reserved."; 
}
