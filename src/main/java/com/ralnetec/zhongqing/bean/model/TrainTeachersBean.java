package com.ralnetec.zhongqing.bean.model;

import java.io.Serializable;

/**
 * A teacher of a training: name and introduction. Passed as a Serializable Intent extra.
 */
public class TrainTeachersBean implements Serializable {
    private String name;
    private String introduction;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
}
