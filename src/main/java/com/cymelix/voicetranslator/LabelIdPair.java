/*
 * Holds a text label with an Integer id, set once in the constructor and exposed only through
 * getters.
 */
package com.cymelix.voicetranslator;

public class LabelIdPair {
    private String label;
    private Integer id;

    public LabelIdPair(String label, Integer id) {
        this.label = label;
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public Integer getId() {
        return id;
    }
}
