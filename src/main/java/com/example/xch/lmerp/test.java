/*
 * Declares an empty public class with no fields or methods.
 */
package com.example.xch.lmerp;

public class test {


}
