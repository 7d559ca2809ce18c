package com.ralnetec.bean;

/**
 * Value type of NewClassDetailActivity's user map; no member is read.
 */
public class NaticeUserInfo {
}
