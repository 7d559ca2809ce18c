package com.ralnetec.bean;

/**
 * The class user info reply; no member is read.
 */
public class UserInfoResultBean {
}
