/*
 * Declares an empty adapter class with no members or behavior.
 */
package com.bm.tpybh.adapter;

public class MyAdapter {

}
