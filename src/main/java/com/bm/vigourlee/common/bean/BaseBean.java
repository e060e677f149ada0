/*
 * Empty serializable base type that carries a fixed serialVersionUID for subclasses.
 */
package com.bm.vigourlee.common.bean;

import java.io.Serializable;

public class BaseBean  implements Serializable{
	private static final long serialVersionUID = 7668491342104483489L;
	
   	public BaseBean() {
    }
}
