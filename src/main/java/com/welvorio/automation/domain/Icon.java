package com.welvorio.automation.domain;

/**
 * An icon a component can show, known by its name.
 */
public class Icon {
    private String name;

    public Icon(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
