package com.ralnetec.bean;

/**
 * The learning-record reply; no member is read.
 */
public class XueXiJiLuBean {
}
