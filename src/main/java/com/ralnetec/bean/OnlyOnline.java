package com.ralnetec.bean;

/**
 * The reply of the online check; no member is read.
 */
public class OnlyOnline {
}
