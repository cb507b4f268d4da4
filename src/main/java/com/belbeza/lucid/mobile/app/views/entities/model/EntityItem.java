package com.belbeza.lucid.mobile.app.views.entities.model;

public class EntityItem {
    public EntityItem(com.belbeza.lucid.mobile.core.model.Entity entity) {}
    public int getId() { return 0; }
    public String getName() { return null; }
    public boolean hasFactsheet() { return false; }
    public int getEntityType() { return 0; }
}
