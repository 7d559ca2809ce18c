package com.ralnetec.bean;

/**
 * The study-hours reply; no member is read.
 */
public class XueShiBean {
}
