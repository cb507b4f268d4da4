package com.belbeza.lucid.mobile.core.keys;

/**
 * A named key of the app; its data is the asset keys/NAME.sql.
 */
public class Key {

    private final String name;

    public Key(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getDataPath() {
        return "keys/" + name + ".sql";
    }

    @Override
    public String toString() {
        return "Key[name=" + name + "]";
    }
}
